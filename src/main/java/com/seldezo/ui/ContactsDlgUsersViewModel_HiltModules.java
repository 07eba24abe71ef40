/*
 * Registers ContactsDlgUsersViewModel in two Dagger map multibindings under the same lazy class
 * key. BindsModule maps the key to the ViewModel itself, and KeyModule maps it to true.
 */
package com.seldezo.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContactsDlgUsersViewModel_HiltModules {
  private ContactsDlgUsersViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ContactsDlgUsersViewModel.class)
    public abstract ViewModel binds(ContactsDlgUsersViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ContactsDlgUsersViewModel.class)
    public static boolean provide() {
      // Constant true; the map entry carries no other data.
      return true;
    }
  }
}
