/*
 * Activity base that injects AddPttButtonActivity members through the Hilt component as soon as
 * the activity's context becomes available, using a listener registered in its constructor.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class PttButtonActivityBase extends SeldezoActivityBase {
  private boolean injected = false;

  public PttButtonActivityBase() {
    registerContextListener();
  }

  private void registerContextListener() {
    // The listener is registered in the constructor, so it is already in place when the context
    // becomes available and the callback fires.
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    // Ensures injection runs once, even if the callback fires again or inject is also
    // called directly.
    if (injected) {
      return;
    }
    injected = true;
    ((AddPttButtonActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAddPttButtonActivity(UnsafeCasts.<AddPttButtonActivity>unsafeCast(this));
  }
}
