/*
 * Supplies CameraPreviewViewModel instances for Dagger. create returns one shared factory held in
 * InstanceHolder, and each get call builds a new view model through newInstance, which takes no
 * dependencies.
 */
package com.seldezo.ui.camera;

import dagger.internal.Factory;

public final class CameraPreviewViewModel_Factory implements Factory<CameraPreviewViewModel> {
  @Override
  public CameraPreviewViewModel get() {
    return newInstance();
  }

  public static CameraPreviewViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CameraPreviewViewModel newInstance() {
    return new CameraPreviewViewModel();
  }

  public static final class InstanceHolder {
    private static final CameraPreviewViewModel_Factory INSTANCE = new CameraPreviewViewModel_Factory();

    private InstanceHolder() {
    }
  }
}
