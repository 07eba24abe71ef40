/*
 * Registers VoiceCommandsViewModel in Hilt's view model maps under a lazy class key. BindsModule
 * maps the key to the view model itself, and KeyModule maps the same key to true.
 */
package com.seldezo.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * The Module class to place the @Bind and @Provides dependencies for Hilt.
 */
public final class VoiceCommandsViewModel_HiltModules {
  private VoiceCommandsViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(VoiceCommandsViewModel.class)
    public abstract ViewModel binds(VoiceCommandsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(VoiceCommandsViewModel.class)
    public static boolean provide() {
      // Only the key's presence matters, and the mapped value is true.
      return true;
    }
  }
}
