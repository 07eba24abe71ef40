/*
 * Base activity for WelcomeActivity that injects its fields when a context becomes available. The
 * constructor adds the listener, and inject() runs once per instance because of the injected24
 * flag.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WelcomeActivity extends SeldezoActivity {
  private boolean injected24 = false;

  public Hilt_WelcomeActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_WelcomeActivity.this.inject();
      }
    });
  }

  @Override
  public void inject() {
    if (!injected24) {
      // The flag is set before injecting, so an injection that throws is not retried on later
      // callbacks.
      injected24 = true;
      ((WelcomeActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectWelcomeActivity((WelcomeActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
