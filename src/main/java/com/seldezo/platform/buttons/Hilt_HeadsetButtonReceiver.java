/*
 * Receiver base whose onReceive() injects this receiver's fields through the component reached
 * from the passed Context, and does so only on the first successful call for each object.
 */
package com.seldezo.platform.buttons;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_HeadsetButtonReceiver extends BroadcastReceiver {
  /**
   * Volatile so that a true set under the lock is seen by the unlocked first check; if injection
   * throws, the flag stays false and the next call tries again.
   */
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  // Injects the receiver's members once, guarded by double-checked locking.
  public void inject(Context context) {
    if ((!injected)) {
      synchronized (injectedLock) {
        if ((!injected)) {
          ((HeadsetButtonReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectHeadsetButtonReceiver(((HeadsetButtonReceiver) UnsafeCasts.unsafeCast(this)));
          injected = true;
        }
      }
    }
  }
}
