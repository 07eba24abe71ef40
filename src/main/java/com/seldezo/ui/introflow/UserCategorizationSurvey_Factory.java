/*
 * Builds a new UserCategorizationSurvey on every get or newInstance call. create returns one
 * shared factory instance, made when the private InstanceHolder class is first initialized.
 */
package com.seldezo.ui.introflow;

import dagger.internal.Factory;

public final class UserCategorizationSurvey_Factory implements Factory<UserCategorizationSurvey> {
    @Override
    public UserCategorizationSurvey get() {
        return newInstance();
    }

    public static UserCategorizationSurvey_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static UserCategorizationSurvey newInstance() {
        return new UserCategorizationSurvey();
    }

    private static final class InstanceHolder {
        private static final UserCategorizationSurvey_Factory INSTANCE = new UserCategorizationSurvey_Factory();
    }
}
