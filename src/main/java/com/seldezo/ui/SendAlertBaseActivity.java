/*
 * Injects a SendAlertActivity's dependencies through Hilt once the activity's context becomes
 * available. The constructor registers a context-available listener that calls inject. The
 * injected flag turns every later inject call into a no-op, so each instance is injected at most
 * once.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class SendAlertBaseActivity extends SeldezoActivity {
    public SendAlertBaseActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    @Override
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((SendAlertActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                    .generatedComponent())
                    .injectSendAlertActivity(UnsafeCasts.<SendAlertActivity>unsafeCast(this));
        }
    }

    private boolean injected = false;
}
