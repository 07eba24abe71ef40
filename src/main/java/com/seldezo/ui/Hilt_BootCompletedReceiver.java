/*
 * Base receiver whose onReceive injects BootCompletedReceiver's dependencies the first time any
 * broadcast is delivered, so a subclass onReceive must call super first to have its fields set.
 */
package com.seldezo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BootCompletedReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;
  private final Object lock = new Object();

  public void inject(Context context) {
    if (!injected) {
      synchronized (lock) {
        // Second check under the lock: two broadcasts that both pass the volatile read still
        // inject only once.
        if (!injected) {
          ((BootCompletedReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context))
              .injectBootCompletedReceiver((BootCompletedReceiver) UnsafeCasts.unsafeCast(this));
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
