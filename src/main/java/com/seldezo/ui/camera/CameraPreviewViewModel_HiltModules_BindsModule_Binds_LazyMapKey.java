/*
 * Holds the fully qualified class name that BindsModule's LazyClassKey entry uses as its map key,
 * as a string constant.
 */
package com.seldezo.ui.camera;

/**
 * Class key name used for {@link CameraPreviewViewModel_HiltModules.BindsModule}.
 */
public final class CameraPreviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.camera.CameraPreviewViewModel";

  private CameraPreviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }
}
