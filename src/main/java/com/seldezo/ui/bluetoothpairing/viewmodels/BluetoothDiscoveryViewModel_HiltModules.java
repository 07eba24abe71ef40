/*
 * Registers BluetoothDiscoveryViewModel in Hilt's view-model multibindings. BindsModule puts it
 * into a map of ViewModel bindings, and KeyModule puts true into a parallel Boolean map, both
 * under the same lazy class key.
 */
package com.seldezo.ui.bluetoothpairing.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BluetoothDiscoveryViewModel_HiltModules {
  /**
   * The private constructor stops the outer holder from being instantiated.
   */
  private BluetoothDiscoveryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BluetoothDiscoveryViewModel.class)
    public abstract ViewModel binds(BluetoothDiscoveryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BluetoothDiscoveryViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
