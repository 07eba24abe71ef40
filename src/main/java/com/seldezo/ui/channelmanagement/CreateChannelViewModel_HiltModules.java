/*
 * Declares the two Dagger map modules for CreateChannelViewModel. BindsModule maps its class key
 * to the view model as a ViewModel, and KeyModule maps the same key to true.
 */
package com.seldezo.ui.channelmanagement;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CreateChannelViewModel_HiltModules {
  private CreateChannelViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CreateChannelViewModel.class)
    public abstract ViewModel binds(CreateChannelViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CreateChannelViewModel.class)
    public static boolean provide() {
      // Only the presence of this entry under the class key is meaningful, not its value.
      return true;
    }
  }
}
