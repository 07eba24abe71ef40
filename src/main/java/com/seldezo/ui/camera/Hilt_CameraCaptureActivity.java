/*
 * Injects the capture activity's dependencies once, as soon as the activity's context becomes
 * available, by asking its component holder for the matching injector.
 */
package com.seldezo.ui.camera;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_CameraCaptureActivity extends CameraActivity {
  private boolean injected = false;

  public Hilt_CameraCaptureActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    // The flag makes any later call return at once, so dependencies are set only once.
    if (injected) {
      return;
    }
    injected = true;
    ((CameraCaptureActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCameraCaptureActivity((CameraCaptureActivity) UnsafeCasts.unsafeCast(this));
  }
}
