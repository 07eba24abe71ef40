/*
 * Injects a WidgetProvider's dependencies the first time a broadcast arrives. onReceive injects
 * before delegating to AppWidgetProvider, and a lock with a volatile flag lets only one thread
 * perform the injection.
 */
package com.seldezo.ui;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class WidgetProviderBase extends AppWidgetProvider {
    private final Object lock = new Object();

    private volatile boolean injected = false;

    public WidgetProviderBase() {}

    // Injects the provider's dependencies only once.
    public void inject(Context context) {
        // Double-checked locking: the volatile read skips the lock after injection, and the second
        // check stops two racing broadcasts from both injecting.
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    WidgetProvider_GeneratedInjector injector =
                            ((WidgetProvider_GeneratedInjector) BroadcastReceiverComponentManager
                                    .generatedComponent(context));
                    injector.injectWidgetProvider((WidgetProvider) UnsafeCasts.unsafeCast(this));
                    // The flag is set only after the injector returns, so a throwing injection is
                    // attempted again on the next broadcast.
                    injected = true;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injecting first means the widget callbacks that super.onReceive dispatches see filled
        // fields.
        inject(context);
        super.onReceive(context, intent);
    }
}
