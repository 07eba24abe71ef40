/*
 * Base broadcast receiver that injects AppConfigReceiver's fields from the broadcast receiver
 * component on the first broadcast. A subclass that overrides onReceive gets its dependencies only
 * if it calls super.onReceive before using them.
 */
package com.seldezo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AppConfigReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;
  private final Object lock = new Object();

  public void inject(Context context) {
    if (!injected) {
      synchronized (lock) {
        if (!injected) {
          ((AppConfigReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context))
              .injectAppConfigReceiver((AppConfigReceiver) UnsafeCasts.unsafeCast(this));
          // The flag is set only after injection returns, so if the component lookup throws, the
          // next broadcast tries again.
          injected = true;
        }
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }
}
