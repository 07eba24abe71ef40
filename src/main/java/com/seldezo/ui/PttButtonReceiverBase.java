package com.seldezo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base receiver that injects the subclass on its first broadcast.
 */
abstract class PttButtonReceiverBase extends BroadcastReceiver {
    private volatile boolean injected = false;
    private final Object injectLock = new Object();

    public PttButtonReceiverBase() {}

    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
    }

    /**
     * Double-checked: the volatile flag skips the lock after the first injection, and the lock
     * keeps concurrent broadcasts from injecting twice.
     */
    public void inject(Context context) {
        if (injected) {
            return;
        }
        synchronized (injectLock) {
            if (injected) {
                return;
            }
            // Hilt generates this interface.
            PttButtonReceiver_GeneratedInjector injector =
                    ((PttButtonReceiver_GeneratedInjector)
                            BroadcastReceiverComponentManager.generatedComponent(context));
            injector.injectPttButtonReceiver(UnsafeCasts.unsafeCast(this));
            injected = true;
        }
    }
}
