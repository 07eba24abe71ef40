/*
 * Injects a SeldezoActivity's dependencies once its context becomes available. The constructor
 * registers a listener, and that listener calls inject, which obtains the activity's component and
 * hands the activity to the SeldezoActivity injector.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class SeldezoActivityBase2 extends SeldezoActivityBase {
    public SeldezoActivityBase2() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // androidx dispatches this at the start of onCreate, before subclass code that
                // follows the super call.
                inject();
            }
        });
    }

    /**
     * This flag is flipped before the injector call, so later inject calls return immediately.
     */
    private boolean injected4 = false;

    // Injects the activity's dependencies only once.
    @Override
    public void inject() {
        if (!injected4) {
            injected4 = true;
            // This requires the runtime object to hold a component and to be a SeldezoActivity;
            // otherwise a ClassCastException is thrown.
            SeldezoActivity_GeneratedInjector injector = ((SeldezoActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
            injector.injectSeldezoActivity((SeldezoActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
