/*
 * Injects dependencies into a PowerOffReceiver the first time a broadcast arrives, using the Hilt
 * component reached through the receiving Context.
 */
package com.seldezo.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PowerOffReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;
  private final Object injectLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  /**
   * Injects this BroadcastReceiver if it has not already been injected.
   *
   * @param context the context
   */
  public void inject(Context context) {
    // The volatile flag lets later calls skip the lock once injection is done, and the second
    // check inside the lock stops two concurrent broadcasts from injecting twice.
    if (!injected) {
      synchronized (injectLock) {
        if (!injected) {
          PowerOffReceiver_GeneratedInjector injector = ((PowerOffReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context));
          PowerOffReceiver receiver = UnsafeCasts.unsafeCast(this);
          injector.injectPowerOffReceiver(receiver);
          // The flag is set only after injection returns, so if injectPowerOffReceiver throws, the
          // next call tries again.
          injected = true;
        }
      }
    }
  }
}
