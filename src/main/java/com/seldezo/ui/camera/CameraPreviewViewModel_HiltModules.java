/*
 * Registers CameraPreviewViewModel in two Dagger map multibindings, both keyed lazily by its
 * class. BindsModule maps that key to the view model itself, typed as ViewModel, and KeyModule
 * maps the same key to true.
 */
package com.seldezo.ui.camera;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A container of nested static classes carrying Hilt Modules for {@link
 * CameraPreviewViewModel}.
 */
public final class CameraPreviewViewModel_HiltModules {
  private CameraPreviewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CameraPreviewViewModel.class)
    public abstract ViewModel binds(CameraPreviewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true; this map carries information only through which class keys have
     * entries.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CameraPreviewViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
