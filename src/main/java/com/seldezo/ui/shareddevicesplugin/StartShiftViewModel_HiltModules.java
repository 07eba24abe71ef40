/*
 * Registers StartShiftViewModel under the same class key in two maps. BindsModule.binds puts the
 * injected StartShiftViewModel into a ViewModel map, and KeyModule.provide puts true into a
 * Boolean map. Private constructors keep the holder classes from being instantiated.
 */
package com.seldezo.ui.shareddevicesplugin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StartShiftViewModel_HiltModules {
    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @LazyClassKey(StartShiftViewModel.class)
        @Binds
        @IntoMap
        public abstract ViewModel binds(StartShiftViewModel start);
    }

    private StartShiftViewModel_HiltModules() {
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @LazyClassKey(StartShiftViewModel.class)
        @Provides
        @IntoMap
        public static boolean provide() {
            return true;
        }
    }
}
