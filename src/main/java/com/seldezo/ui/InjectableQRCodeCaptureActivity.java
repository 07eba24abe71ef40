/*
 * Runs Hilt member injection for the QR code capture activity as soon as its context becomes
 * available. The constructor registers a context-available listener whose only job is to call
 * inject. inject fetches the generated component from this activity, treats it as the activity's
 * generated injector, and injects this instance into it. The injected flag turns every later call
 * into a no-op.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A {@link QRCodeCaptureActivityBase} extension for setting up the dependency injection.
 */
abstract class InjectableQRCodeCaptureActivity extends QRCodeCaptureActivityBase {

    /**
     * Set before the injector runs, so a repeated context callback or a direct call cannot inject
     * twice.
     */
    private boolean injected = false;

    public InjectableQRCodeCaptureActivity() {
        super();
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
        if (!injected) {
            injected = true;
            // Both casts assume this object is a GeneratedComponentManagerHolder and a
            // QRCodeCaptureActivity; if it is not, a ClassCastException is thrown after the flag
            // is already set.
            QRCodeCaptureActivity_GeneratedInjector injector = (QRCodeCaptureActivity_GeneratedInjector)
                    ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
            injector.injectQRCodeCaptureActivity((QRCodeCaptureActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
