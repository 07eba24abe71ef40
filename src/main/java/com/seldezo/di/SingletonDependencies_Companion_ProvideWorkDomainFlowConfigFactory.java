/*
 * Gives Dagger the WorkDomainFlowConfig made by SingletonDependencies.Companion, using one shared
 * Factory with no state. Both get() and the static provider end in the same companion call.
 */
package com.seldezo.di;

import com.seldezo.config.WorkDomainFlowConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory implements Factory<WorkDomainFlowConfig> {
    public static SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory create() {
        return SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory.InstanceHolder.INSTANCE;
    }

    public static WorkDomainFlowConfig provideWorkDomainFlowConfig() {
        // checkNotNullFromProvides turns a null companion result into a NullPointerException at
        // this point.
        return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideWorkDomainFlowConfig());
    }

    @Override
    public WorkDomainFlowConfig get() {
        return provideWorkDomainFlowConfig();
    }

    public static final class InstanceHolder {
        /**
         * Building this instance is deferred until create() first touches InstanceHolder; it is
         * then reused.
         */
        private static final SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory INSTANCE = new SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory();

        private InstanceHolder() {
        }
    }
}
