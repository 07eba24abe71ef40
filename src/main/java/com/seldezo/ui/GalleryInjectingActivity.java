package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class GalleryInjectingActivity extends SeldezoActivity {
    private boolean injected20 = false;
    public GalleryInjectingActivity() {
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

        // inject can be reached both from the listener and by a direct call. The flag
        // makes only the first call inject.
        if (injected20) {
            return;
        }

        // The casts require this instance to be a GalleryActivity holding a generated component,
        // otherwise they throw ClassCastException.
        injected20 = true;
        ((GalleryActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectGalleryActivity((GalleryActivity) UnsafeCasts.unsafeCast(this));
    }
}
