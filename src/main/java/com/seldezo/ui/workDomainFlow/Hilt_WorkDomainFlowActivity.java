/*
 * Injects the activity's members once, from a context-available listener that the constructor
 * registers, so injection runs as soon as the activity's context becomes available.
 */
package com.seldezo.ui.workDomainFlow;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import com.seldezo.ui.PerformMeshSigninActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WorkDomainFlowActivity extends PerformMeshSigninActivity {

    private boolean injected = false;

    public Hilt_WorkDomainFlowActivity() {
        super();
        registerContextListener();
    }

    private void registerContextListener() {
        // Registered in the constructor, which puts the listener in place before any
        // context-available callback can fire.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(@NonNull Context context) {
                Hilt_WorkDomainFlowActivity.this.inject();
            }
        });
    }

    @Override
    public void inject() {
        if (!injected) {
            // The flag is set before the injector call and never cleared. Any later call to
            // inject, whether from the listener or elsewhere, does nothing.
            injected = true;
            ((WorkDomainFlowActivity_GeneratedInjector)((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).
                injectWorkDomainFlowActivity(UnsafeCasts.unsafeCast(this));
        }
    }
}
