package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base activity that injects the subclass once its context becomes available.
 */
abstract class PttButtonsActivityBase extends SeldezoActivity {
    private boolean injected34 = false;

    public PttButtonsActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        // The context-available callback runs before onCreate, so injected fields are ready there.
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    @Override
    public void inject() {
        // Not locked or volatile, so this relies on calls on the main thread. The flag is set
        // before injecting, so injection runs at most once even if it throws.
        if (!injected34) {
            injected34 = true;

            // Hilt generates this interface.
            PttButtonsActivity_GeneratedInjector injector =
                    ((PttButtonsActivity_GeneratedInjector)
                            ((GeneratedComponentManagerHolder) (UnsafeCasts.<Object>unsafeCast(this)))
                                    .generatedComponent());
            injector.injectPttButtonsActivity(UnsafeCasts.<PttButtonsActivity>unsafeCast(this));
        }
    }

}
