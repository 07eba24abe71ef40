/*
 * Base activity that injects SettingsNotificationsActivity's members as soon as a context is
 * available, through a listener registered in the constructor.
 */
package com.seldezo.ui.settings.notifications;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SettingsNotificationsActivity extends SeldezoActivity   {
  /**
   * Guards inject(), so repeated calls, from the listener or elsewhere, inject at most once.
   */
  private boolean injected = false;

  public Hilt_SettingsNotificationsActivity(){
    super();
    registerContextListener();
  }

  private void registerContextListener(){
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    if (injected) return;
    // The casts below require this object to be both a GeneratedComponentManagerHolder and a
    // SettingsNotificationsActivity, or a ClassCastException is thrown.
    injected = true;
    ((SettingsNotificationsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder)
        UnsafeCasts.unsafeCast(this)).generatedComponent())
        .injectSettingsNotificationsActivity((SettingsNotificationsActivity) UnsafeCasts.unsafeCast(this));
  }
}
