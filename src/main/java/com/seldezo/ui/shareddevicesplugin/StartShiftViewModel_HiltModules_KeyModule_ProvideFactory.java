/*
 * Supplies KeyModule's true value through the Factory interface. create always returns the one
 * shared instance held in SingletonHolder, and get boxes the result of the static provide.
 */
package com.seldezo.ui.shareddevicesplugin;

import dagger.internal.Factory;

public final class StartShiftViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    public static StartShiftViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static boolean provide() {
        return StartShiftViewModel_HiltModules.KeyModule.provide();
    }

    @Override // javax.inject.Provider
    public Boolean get() {
        return provide();
    }

    /**
     * The nested holder delays building INSTANCE until create first reads it, which triggers class
     * initialization.
     */
    public static final class SingletonHolder {
        private static final StartShiftViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StartShiftViewModel_HiltModules_KeyModule_ProvideFactory();

        private SingletonHolder() {
        }
    }
}
