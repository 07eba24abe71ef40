/*
 * Hands out new IntroFlowRepository objects under the injection Factory contract: get delegates to
 * newInstance, so each call yields a separate repository, while create returns one shared factory.
 */
package com.seldezo.ui.introflow.model;

import dagger.internal.Factory;

public final class IntroFlowRepository_Factory implements Factory<IntroFlowRepository> {
    @Override
    public IntroFlowRepository get() {
        return newInstance();
    }

    public static IntroFlowRepository_Factory create() {
        return SingletonHolder.INSTANCE;
    }

    public static IntroFlowRepository newInstance() {
        return new IntroFlowRepository();
    }

    /**
     * INSTANCE is built when create first loads this holder; the private constructor keeps the
     * holder itself from being instantiated.
     */
    public static final class SingletonHolder {
        private static final IntroFlowRepository_Factory INSTANCE = new IntroFlowRepository_Factory();

        private SingletonHolder() {}
    }

}
