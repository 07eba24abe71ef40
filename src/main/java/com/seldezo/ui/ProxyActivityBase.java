/*
 * Injects ProxyActivity's dependencies once, on the first context-available callback registered
 * from the constructor. inject() casts this to a component holder, fetches its component and calls
 * injectProxyActivity. The injected32 flag makes repeated calls, from the listener or elsewhere,
 * do nothing.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class ProxyActivityBase extends SeldezoActivityBase {
  private boolean injected32 = false;

  public ProxyActivityBase() {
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
    if (!injected32) {
      injected32 = true;
      ((ProxyActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
          .generatedComponent()).injectProxyActivity((ProxyActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
