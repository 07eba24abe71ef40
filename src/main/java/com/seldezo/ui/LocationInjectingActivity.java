/*
 * Base activity that runs Hilt member injection for LocationActivity once, started from the
 * listener that fires when the activity's context becomes available.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class LocationInjectingActivity extends SeldezoActivity {
    private boolean injected25 = false;
    public LocationInjectingActivity() {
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

        // Both the context listener and direct callers reach inject; the flag lets only the first
        // call proceed.
        if (injected25) {
            return;
        }

        // The casts assume this object is a LocationActivity whose generated component implements
        // LocationActivity_GeneratedInjector.
        injected25 = true;
        ((LocationActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectLocationActivity((LocationActivity) UnsafeCasts.unsafeCast(this));
    }
}
