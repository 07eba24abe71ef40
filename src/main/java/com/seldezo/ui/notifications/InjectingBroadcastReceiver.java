/*
 * Base receiver that injects its fields on the first onReceive and skips injection after that;
 * subclasses must call super.onReceive before they touch any injected field.
 */
package com.seldezo.ui.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class InjectingBroadcastReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object lock = new Object();

  public InjectingBroadcastReceiver() {}

  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  public void inject(Context context) {
    // Double-checked: once the volatile flag is set, later broadcasts skip the lock, and the
    // second check inside the lock stops two threads from both injecting.
    if (!injected) {
      synchronized (lock) {
        if (!injected) {
          // Injects the receiver's fields once, on the first broadcast.
          ((NotificationIconReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectNotificationIconReceiver(UnsafeCasts.<NotificationIconReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
