/*
 * Base activity for ReportProblemActivity, on top of SeldezoActivity, that injects its fields once
 * a context is available. A listener added in the constructor calls inject(), which is guarded by
 * injected23.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ReportProblemActivity extends SeldezoActivity {
  private boolean injected23 = false;

  public Hilt_ReportProblemActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_ReportProblemActivity.this.inject();
      }
    });
  }

  @Override
  public void inject() {
    if (!injected23) {
      // The flag is set before the call, so neither a repeat callback nor a failed attempt injects
      // a second time.
      injected23 = true;
      ((ReportProblemActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectReportProblemActivity((ReportProblemActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
