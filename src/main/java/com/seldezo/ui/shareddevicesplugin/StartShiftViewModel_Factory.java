/*
 * Creates StartShiftViewModel objects from a PlugInEnvironment provider: create wraps the
 * provider, and each get call resolves an environment and passes it to newInstance, which calls
 * the constructor.
 */
package com.seldezo.ui.shareddevicesplugin;

import com.seldezo.plugins.PlugInEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartShiftViewModel_Factory implements Factory<StartShiftViewModel> {
    private final Provider<PlugInEnvironment> environmentProvider;

    public StartShiftViewModel_Factory(Provider<PlugInEnvironment> environmentProvider) {
        this.environmentProvider = environmentProvider;
    }

    @Override // javax.inject.Provider
    public StartShiftViewModel get() {
        return newInstance(this.environmentProvider.get());
    }

    public static StartShiftViewModel_Factory create(Provider<PlugInEnvironment> environmentProvider) {
        return new StartShiftViewModel_Factory(environmentProvider);
    }

    public static StartShiftViewModel newInstance(PlugInEnvironment environment) {
        return new StartShiftViewModel(environment);
    }
}
