/*
 * Injects a SendLocationActivity's dependencies through Hilt when the activity's context becomes
 * available, via a listener registered in the constructor. The injected flag makes repeated inject
 * calls do nothing, so each instance is injected at most once.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class SendLocationBaseActivity extends SeldezoActivity {
  public SendLocationBaseActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    if (!injected) {
      injected = true;
      ((SendLocationActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
          .generatedComponent()).injectSendLocationActivity(UnsafeCasts.<SendLocationActivity>unsafeCast(this));
    }
  }

  private boolean injected = false;
}
