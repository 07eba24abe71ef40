package com.seldezo.ui.camera;

/**
 * Class key name used for {@link CameraPreviewViewModel_HiltModules.KeyModule}.
 */
public final class CameraPreviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal the name used by the binds module's key so the two map entries line up.
   */
  public static final String lazyClassKeyName = "com.seldezo.ui.camera.CameraPreviewViewModel";

  private CameraPreviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }
}
