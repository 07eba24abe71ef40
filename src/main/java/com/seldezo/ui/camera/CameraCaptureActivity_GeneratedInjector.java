/*
 * Declares the single method that injects dependencies into a CameraCaptureActivity instance.
 */
package com.seldezo.ui.camera;

public interface CameraCaptureActivity_GeneratedInjector {
  void injectCameraCaptureActivity(CameraCaptureActivity cameraCaptureActivity);
}
