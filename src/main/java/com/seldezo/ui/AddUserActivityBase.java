/*
 * Injects an AddUserActivity's dependencies once its context exists. The constructor registers a
 * listener, and that listener calls inject, which gets the component from the activity itself and
 * passes the activity to its injector.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class AddUserActivityBase extends AddContactActivity {
    public AddUserActivityBase() {
        // Registering in the constructor means the listener is in place before androidx dispatches
        // context availability at the start of onCreate.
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

    /**
     * This flag is set before the injector runs, so a repeated callback or a direct inject call
     * returns at once.
     */
    private boolean injected12 = false;

    // Injects the activity's dependencies only once.
    @Override
    public void inject() {
        if (!injected12) {
            injected12 = true;
            // Both casts require the runtime object to implement GeneratedComponentManagerHolder
            // and to be an AddUserActivity; otherwise a ClassCastException is thrown here.
            AddUserActivity_GeneratedInjector injector = ((AddUserActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
            injector.injectAddUserActivity((AddUserActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
