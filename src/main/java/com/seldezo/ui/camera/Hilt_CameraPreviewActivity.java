/*
 * Runs dependency injection for the preview activity a single time, triggered by a listener added
 * in the constructor that fires when the activity's context becomes available.
 */
package com.seldezo.ui.camera;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivityBase;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CameraPreviewActivity extends SeldezoActivityBase {
  private boolean injected = false;

  public Hilt_CameraPreviewActivity() {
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
    // Later calls return here, so the component injects this activity only once.
    if (injected) {
      return;
    }
    injected = true;
    ((CameraPreviewActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCameraPreviewActivity((CameraPreviewActivity) UnsafeCasts.unsafeCast(this));
  }
}
