package com.seldezo.accounts;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivityBase;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for CustomTabsSeldezoWorkActivity that injects its fields once the activity first receives a
 * context.
 */
public abstract class Hilt_CustomTabsSeldezoWorkActivity extends SeldezoActivityBase {

    private boolean injected2 = false;

    public Hilt_CustomTabsSeldezoWorkActivity() {
        // Injection runs once the context becomes available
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
        // The flag turns later calls into no-ops, so fields are injected at most once per activity
        // instance.
        if (!injected2) {
            // Set before injecting, so a call made during injection does nothing.
            injected2 = true;
            // Inject the activity's fields through the generated Hilt component
            ((CustomTabsSeldezoWorkActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                    .generatedComponent())
                    .injectCustomTabsSeldezoWorkActivity((CustomTabsSeldezoWorkActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
