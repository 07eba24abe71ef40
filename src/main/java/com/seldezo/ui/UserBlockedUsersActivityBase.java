/*
 * Gives a UserBlockedUsersActivity one-time dependency injection. A listener registered in the
 * constructor calls inject once the context exists, and inject fetches the activity's own
 * component and passes the activity to the UserBlockedUsersActivity injector.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class UserBlockedUsersActivityBase extends UserListActivity {
    public UserBlockedUsersActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // This callback fires from the start of onCreate, so injected fields are ready
                // before subclass code after super.onCreate runs.
                inject();
            }
        });
    }

    /**
     * This flag is set before injection, so any repeat call to inject becomes a no-op.
     */
    private boolean injected41 = false;

    // Injects the activity's dependencies only once.
    @Override
    public void inject() {
        if (!injected41) {
            injected41 = true;
            // This cast chain assumes the object holds a component and is a
            // UserBlockedUsersActivity; otherwise a ClassCastException is thrown.
            UserBlockedUsersActivity_GeneratedInjector injector = ((UserBlockedUsersActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
            injector.injectUserBlockedUsersActivity((UserBlockedUsersActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
