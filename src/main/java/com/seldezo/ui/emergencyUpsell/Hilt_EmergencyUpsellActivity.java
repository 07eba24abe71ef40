/*
 * Base class that injects EmergencyUpsellActivity through the component held by the activity once
 * its context becomes available.
 */
package com.seldezo.ui.emergencyUpsell;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_EmergencyUpsellActivity extends SeldezoActivity {
  private boolean injected = false;

  public Hilt_EmergencyUpsellActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor so the listener is in place before any context arrives.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  // Injects the activity's members only once, on the first context availability.
  @Override
  public void inject() {
    if (injected) {
      return;
    }
    // The flag is set before the injection call, so if injection throws, later calls return early
    // and do not retry.
    injected = true;
    ((EmergencyUpsellActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectEmergencyUpsellActivity(UnsafeCasts.<EmergencyUpsellActivity>unsafeCast(this));
  }
}
