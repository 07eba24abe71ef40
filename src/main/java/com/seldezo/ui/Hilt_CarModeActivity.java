/*
 * Base activity that injects CarModeActivity's dependencies once a context is available: the
 * constructor registers a listener, and its callback runs inject(), which the injected16 flag
 * limits to one run per instance.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CarModeActivity extends SeldezoActivityBase {
  private boolean injected16 = false;

  public Hilt_CarModeActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_CarModeActivity.this.inject();
      }
    });
  }

  @Override
  public void inject() {
    if (!injected16) {
      // The flag is set before the injection call, so an injection that throws is not retried.
      injected16 = true;
      ((CarModeActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectCarModeActivity((CarModeActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
