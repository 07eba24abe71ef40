/*
 * Injects the AdhocUsersActivity's dependencies at most once. The constructor registers a
 * context-available callback that calls inject(), which casts the activity to the component holder
 * and hands it to the component's AdhocUsersActivity injector.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class for AdhocUsersActivity that performs its Hilt injection.
 */
abstract class AdhocUsersActivityBase extends SeldezoActivity {
    private boolean injected = false;
    public AdhocUsersActivityBase() {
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
        // The flag turns later calls into no-ops, so a repeated callback or a subclass call does
        // not inject twice.
        if (!this.injected) {
            this.injected = true;
            ((AdhocUsersActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAdhocUsersActivity((AdhocUsersActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
