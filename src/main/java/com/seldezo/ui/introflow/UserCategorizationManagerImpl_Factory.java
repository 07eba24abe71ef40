/*
 * Builds a new UserCategorizationSurvey with no arguments on every get or newInstance call.
 */
package com.seldezo.ui.introflow;

import dagger.internal.Factory;

public final class UserCategorizationManagerImpl_Factory implements Factory<UserCategorizationSurvey> {
  @Override
  public UserCategorizationSurvey get() {
    return newInstance();
  }

  public static UserCategorizationManagerImpl_Factory create() {
    // The factory keeps no state, so create hands back one shared instance held by the nested
    // holder class, which the JVM initializes on first use.
    return UserCategorizationManagerImplInstanceHolder.INSTANCE;
  }

  public static UserCategorizationSurvey newInstance() {
    return new UserCategorizationSurvey();
  }

  public static final class UserCategorizationManagerImplInstanceHolder {
    private static final UserCategorizationManagerImpl_Factory INSTANCE = new UserCategorizationManagerImpl_Factory();

    private UserCategorizationManagerImplInstanceHolder() {
    }
  }
}
