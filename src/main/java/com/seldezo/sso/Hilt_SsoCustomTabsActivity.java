/*
 * Injects the activity's fields once it has a Context. The constructor registers a listener with
 * addOnContextAvailableListener, and the listener's callback calls inject(). inject() gets the
 * generated component from this activity, cast to GeneratedComponentManagerHolder, and passes the
 * activity, cast to SsoCustomTabsActivity, to that component's injector method.
 */
package com.seldezo.sso;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivityBase;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SsoCustomTabsActivity extends SeldezoActivityBase {

    private boolean injected8 = false;

    public Hilt_SsoCustomTabsActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener((new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        }
        ));
    }

    @Override
    public void inject() {
        // The flag is set before the component is called, so repeated calls return here and
        // injection is attempted at most once per instance.
        if (injected8) {
            return;
        }
        injected8 = true;
        ((SsoCustomTabsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSsoCustomTabsActivity(((SsoCustomTabsActivity) UnsafeCasts.unsafeCast(this)));
    }

}
