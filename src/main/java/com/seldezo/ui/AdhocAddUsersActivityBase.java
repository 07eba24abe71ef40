/*
 * Wires dependency injection into an AdhocAddUsersActivity at construction. It registers a
 * context-available listener whose only job is to call inject, and inject asks the activity's own
 * component for the matching injector.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class AdhocAddUsersActivityBase extends AdhocUsersActivity {
    public AdhocAddUsersActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        // androidx fires this at the start of onCreate, so fields are filled before subclass code
        // that runs after super.onCreate reads them.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * This flag guards against injecting twice and is flipped before the injector call, so later
     * calls return immediately.
     */
    private boolean injected14 = false;

    // Injects the activity's dependencies only once.
    @Override
    public void inject() {
        if (!injected14) {
            injected14 = true;
            AdhocAddUsersActivity_GeneratedInjector injector = ((AdhocAddUsersActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
            injector.injectAdhocAddUsersActivity((AdhocAddUsersActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
