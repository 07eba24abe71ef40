/*
 * Runs member injection for a ReportActivity once its context is available. The constructor
 * registers a context listener that calls inject. The injected flag makes later calls do nothing,
 * and the cast means this only completes for a ReportActivity instance.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class ReportActivityBase extends SeldezoActivity {
  private boolean injected = false;
  public ReportActivityBase() {
    super();
    this.registerContextListener();
  }
  private void registerContextListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        ReportActivityBase.this.inject();
      }
    });
  }
  @Override
  public void inject()
  {
    if (!this.injected) {
      // The flag is set before injecting, so a call made during injection does not inject a second
      // time.
      this.injected = true;
      ((ReportActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectReportActivity((ReportActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
