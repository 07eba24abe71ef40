/*
 * Injects SettingsRootActivity once its Context is ready. The constructor registers a listener
 * that calls inject(), and inject() passes this activity to the injector it gets from the
 * component manager. The casts throw ClassCastException if this object is not a
 * SettingsRootActivity or not a GeneratedComponentManagerHolder.
 */
package com.seldezo.ui.settings.root;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SettingsRootActivity extends SeldezoActivity {
  private boolean injected = false;

  public Hilt_SettingsRootActivity() {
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
    // The flag is set before injecting, so every later call returns at once, even if the first
    // injection threw.
    if (injected) {
      return;
    }
    injected = true;
    ((SettingsRootActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSettingsRootActivity((SettingsRootActivity) UnsafeCasts.<Object>unsafeCast(this));
  }
}
