/*
 * Base for IapManageActivity that injects its fields once a Context is available. The constructor
 * registers an OnContextAvailableListener that calls inject(). inject() casts this activity to
 * GeneratedComponentManagerHolder, gets its component, and passes itself to
 * injectIapManageActivity.
 */
package com.seldezo.ui.iap.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_IapManageActivity extends SeldezoActivity {
    private boolean injected = false;

    public Hilt_IapManageActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public void inject() {
        // The injected flag turns any later call into a no-op, so injection runs at most once per
        // activity instance.
        if (!injected) {
            injected = true;
            ((IapManageActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectIapManageActivity(UnsafeCasts.<IapManageActivity>unsafeCast(this));
        }
    }
}
