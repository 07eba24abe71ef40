/*
 * Injects ShiftCountdownActivity's dependencies once the activity's context becomes available: the
 * constructor registers a listener, and that listener calls inject, which takes the injector from
 * the activity's component and passes the activity to it.
 */
package com.seldezo.ui.shareddevicesplugin;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivityBase;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ShiftCountdownActivity extends SeldezoActivityBase {
    private boolean injected = false;

    public Hilt_ShiftCountdownActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {

            @Override // androidx.activity.contextaware.OnContextAvailableListener
            public void onContextAvailable(Context context) {
                Hilt_ShiftCountdownActivity.this.inject();
            }
        });
    }

    @Override
    public void inject() {
        // The flag makes every later call do nothing; the casts below throw ClassCastException
        // unless this object is both a GeneratedComponentManagerHolder and a
        // ShiftCountdownActivity.
        if (!this.injected) {
            this.injected = true;
            ((ShiftCountdownActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectShiftCountdownActivity((ShiftCountdownActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
