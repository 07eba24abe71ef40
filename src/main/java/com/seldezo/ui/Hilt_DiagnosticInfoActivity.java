/*
 * Base activity for DiagnosticInfoActivity that injects its fields when the context becomes
 * available, through a listener added in the constructor. The instance must be a
 * GeneratedComponentManagerHolder at runtime, or the casts in inject() throw ClassCastException.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DiagnosticInfoActivity extends SeldezoActivityBase {
  private boolean injected18 = false;

  public Hilt_DiagnosticInfoActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_DiagnosticInfoActivity.this.inject();
      }
    });
  }

  @Override
  public void inject() {
    if (!injected18) {
      // The flag is set first, so later context callbacks return at once, even after a failed
      // attempt.
      injected18 = true;
      ((DiagnosticInfoActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectDiagnosticInfoActivity((DiagnosticInfoActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
