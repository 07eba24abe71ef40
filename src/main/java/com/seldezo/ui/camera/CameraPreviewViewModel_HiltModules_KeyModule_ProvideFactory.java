/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. create hands out the one shared
 * instance from InstanceHolder, and get boxes the true returned by provide on every call.
 */
package com.seldezo.ui.camera;

import dagger.internal.Factory;

public final class CameraPreviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CameraPreviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static, so the value can be obtained without a factory instance.
   */
  public static boolean provide() {
    return CameraPreviewViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final CameraPreviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CameraPreviewViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
