package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that injects the accounts activity once its context is available.
 */
public abstract class Hilt_AccountsActivity extends SeldezoActivity {
  private boolean injectionDone = false;

  public Hilt_AccountsActivity() {
    super();
    registerContextListener();
  }

  // Runs the injection as soon as the activity's context becomes available.
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_AccountsActivity.this.inject();
      }
    });
  }

  @Override
  public void inject() {
    // The flag is set before injecting, so later calls are no-ops and never overwrite fields. A
    // failed injection is not retried.
    if (!injectionDone) {
      injectionDone = true;
      ((AccountsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<AccountsActivity>unsafeCast(this)).generatedComponent()).injectAccountsActivity(UnsafeCasts.<AccountsActivity>unsafeCast(this));
    }
  }
}
