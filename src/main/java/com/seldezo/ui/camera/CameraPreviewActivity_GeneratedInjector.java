/*
 * Declares the single method a component implements to inject a CameraPreviewActivity's fields.
 */
package com.seldezo.ui.camera;

public interface CameraPreviewActivity_GeneratedInjector {
  void injectCameraPreviewActivity(CameraPreviewActivity cameraPreviewActivity);
}
