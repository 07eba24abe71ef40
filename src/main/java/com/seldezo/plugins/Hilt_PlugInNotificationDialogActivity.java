/*
 * Injects this activity's dependencies exactly once: the constructor registers a context-available
 * listener that calls inject(), which casts this to GeneratedComponentManagerHolder and passes it,
 * cast to PlugInNotificationDialogActivity, to the component's
 * injectPlugInNotificationDialogActivity.
 */
package com.seldezo.plugins;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivityBase;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PlugInNotificationDialogActivity extends SeldezoActivityBase {
  /**
   * Makes inject() a no-op after its first call, whether it is reached through the listener or
   * called directly.
   */
  private boolean injected6 = false;

  public Hilt_PlugInNotificationDialogActivity() {
    super();
    _init();
  }

  private void _init() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
    
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    // Inject the generated component only once.
    if (!injected6) {
      injected6 = true;
      GeneratedComponentManagerHolder m = (GeneratedComponentManagerHolder) UnsafeCasts
          .<Object>unsafeCast(this);
      ((PlugInNotificationDialogActivity_GeneratedInjector) m.generatedComponent())
          .injectPlugInNotificationDialogActivity(UnsafeCasts
          .<PlugInNotificationDialogActivity>unsafeCast(this));
    }
  }
}
