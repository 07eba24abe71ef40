/*
 * Registers LinkInviteCoworkersViewModel with Hilt's view model maps: BindsModule puts the
 * injected view model into a map of ViewModel bindings, and KeyModule adds a true entry under the
 * same class key so Hilt's view model factory treats the class as one it can inject.
 */
package com.seldezo.ui.linkinvitecoworkers;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LinkInviteCoworkersViewModel_HiltModules {
    /**
     * Private constructor: the outer class only groups the two modules and is never instantiated.
     */
    private LinkInviteCoworkersViewModel_HiltModules() {}

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {}

        @Binds
        @IntoMap
        @LazyClassKey(LinkInviteCoworkersViewModel.class)
        public abstract ViewModel binds(LinkInviteCoworkersViewModel vm);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {}

        @Provides
        @IntoMap
        @LazyClassKey(LinkInviteCoworkersViewModel.class)
        public static boolean provide() {
            return true;
        }
    }
}
