/*
 * Injects PttButtonConfigureActivity's dependencies once, from a context-available listener that
 * the constructor registers. inject() casts this to a component holder, fetches its component and
 * calls injectPttButtonConfigureActivity. The injected33 flag turns every later call, whether from
 * the listener or a direct call, into a no-op.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class PttButtonConfigureActivityBase extends SeldezoActivity {
  private boolean injected33 = false;

  public PttButtonConfigureActivityBase() {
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
    if (!injected33) {
      injected33 = true;
      ((PttButtonConfigureActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
          .generatedComponent())
          .injectPttButtonConfigureActivity((PttButtonConfigureActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
