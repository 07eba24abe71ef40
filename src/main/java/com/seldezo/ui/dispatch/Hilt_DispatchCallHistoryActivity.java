/*
 * Superclass that makes a DispatchCallHistoryActivity inject itself. The constructor registers a
 * context-available listener, and when the context arrives the listener calls inject(), which asks
 * the generated component to fill the activity's fields.
 */
package com.seldezo.ui.dispatch;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DispatchCallHistoryActivity extends SeldezoActivity {
    // Set once members have been injected, so injection runs only once.
    private boolean injected;

    public Hilt_DispatchCallHistoryActivity() {
        this.injected = false;
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
                @Override
                public void onContextAvailable(final Context context) {
                    Hilt_DispatchCallHistoryActivity.this.inject();
                }
            });
    }

    @Override
    public void inject() {
        if (this.injected) {
            return;
        }
        // The flag is set before injecting, so a re-entrant or later call returns at once. If
        // injection throws, the flag stays true and injection is not retried.
        this.injected = true;
        ((DispatchCallHistoryActivity_GeneratedInjector)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast((Object)this)).generatedComponent()).injectDispatchCallHistoryActivity((DispatchCallHistoryActivity)UnsafeCasts.unsafeCast((Object)this));
    }
}
