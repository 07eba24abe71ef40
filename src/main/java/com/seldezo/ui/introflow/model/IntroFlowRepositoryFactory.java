/*
 * Supplies IntroFlowRepository objects through the injection Factory interface, building a fresh
 * repository on each get call while create always returns one shared factory.
 */
package com.seldezo.ui.introflow.model;

import dagger.internal.Factory;

public final class IntroFlowRepositoryFactory implements Factory<IntroFlowRepository> {
    public static IntroFlowRepositoryFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static IntroFlowRepository newInstance() {
        return new IntroFlowRepository();
    }
    @Override
    public IntroFlowRepository get() {
        return newInstance();
    }

    /**
     * Holder class delays building the shared stateless factory until create first touches it; JVM
     * class initialization makes that happen once even under concurrent calls.
     */
    private static final class InstanceHolder {
        private static final IntroFlowRepositoryFactory INSTANCE =
                new IntroFlowRepositoryFactory();
    }
}
