package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that injects the advanced view model activity once its context is available.
 */
public abstract class Hilt_AdvancedViewModelActivity extends SeldezoActivity {
  private boolean injectionDone = false;

  public Hilt_AdvancedViewModelActivity() {
    super();
    registerContextListener();
  }

  // Runs the injection as soon as the activity's context becomes available.
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_AdvancedViewModelActivity.this.inject();
      }
    });
  }

  @Override
  public void inject() {
    // One-shot guard: only the first call injects, and the flag stays set even if that injection
    // throws.
    if (!injectionDone) {
      injectionDone = true;
      ((AdvancedViewModelActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<AdvancedViewModelActivity>unsafeCast(this)).generatedComponent()).injectAdvancedViewModelActivity(UnsafeCasts.<AdvancedViewModelActivity>unsafeCast(this));
    }
  }
}
