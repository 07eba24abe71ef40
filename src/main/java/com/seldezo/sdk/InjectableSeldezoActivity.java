/*
 * Runs Hilt member injection on this activity at most once: the constructor registers a
 * context-available listener that calls inject(), and a flag makes every later call return at
 * once.
 */
package com.seldezo.sdk;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base activity that runs Hilt member injection once, as soon as a context is available.
 */
abstract class InjectableSeldezoActivity extends SeldezoActivity {

    /**
     * Set before the component call, so neither the listener nor a direct call to inject() can
     * inject twice.
     */
    private boolean injected7 = false;

    public InjectableSeldezoActivity() {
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
        if (injected7) {
            return;
        }
        injected7 = true;
        ((Activity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                .generatedComponent()).injectActivity((Activity) UnsafeCasts.unsafeCast(this));
    }
}
