/*
 * Base for PlugInActivity that runs its field injection once a Context becomes available. The
 * constructor registers a listener that calls inject(), which gets the component through this
 * object and passes the activity to injectPlugInActivity.
 */
package com.seldezo.platform.plugins;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PlugInActivity extends SeldezoActivity {
  private boolean injected5 = false;

  public Hilt_PlugInActivity() {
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
    if (injected5) {
      return;
    }
    // The flag is set before the call, so a second inject(), including one made during injection,
    // returns early.
    injected5 = true;
    ((PlugInActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPlugInActivity((PlugInActivity) UnsafeCasts.<Object>unsafeCast(this));
  }
}
