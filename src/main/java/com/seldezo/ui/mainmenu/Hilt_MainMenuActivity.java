/*
 * Injects MainMenuActivity's members once a Context is available: the constructor registers a
 * listener, the listener calls inject(), and inject() passes this activity to
 * MainMenuActivity_GeneratedInjector.
 */
package com.seldezo.ui.mainmenu;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainMenuActivity extends SeldezoActivity {
  private boolean injected = false;

  public Hilt_MainMenuActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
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
    // Repeat calls return early, so members are injected at most once per instance.
    if (injected) {
      return;
    }
    injected = true;
    // Assumes this object implements GeneratedComponentManagerHolder and is a MainMenuActivity;
    // otherwise a ClassCastException results.
    MainMenuActivity_GeneratedInjector injector = ((MainMenuActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
    injector.injectMainMenuActivity((MainMenuActivity) UnsafeCasts.<MainMenuActivity>unsafeCast(this));
  }
}
