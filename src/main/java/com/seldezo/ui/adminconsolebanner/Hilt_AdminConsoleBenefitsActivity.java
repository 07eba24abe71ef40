/*
 * Wires an AdminConsoleBenefitsActivity into Hilt. The constructor registers a listener, and when
 * the activity's context becomes available, inject() gets the component from the activity and has
 * it fill the fields. A boolean flag limits injection to once per instance.
 */
package com.seldezo.ui.adminconsolebanner;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AdminConsoleBenefitsActivity extends SeldezoActivity {
  private boolean injected = false;

  public Hilt_AdminConsoleBenefitsActivity() {
    registerContextListener();
  }

  // Dependencies are injected once the activity's context becomes available.
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_AdminConsoleBenefitsActivity.this.inject();
      }
    });
  }

  @Override
  public void inject() {
    if (injected) {
      return;
    }
    // The flag is set before the component call, so any repeated call returns early, even one made
    // after a failed first attempt.
    injected = true;
    ((AdminConsoleBenefitsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAdminConsoleBenefitsActivity(UnsafeCasts.<AdminConsoleBenefitsActivity>unsafeCast(this));
  }
}
