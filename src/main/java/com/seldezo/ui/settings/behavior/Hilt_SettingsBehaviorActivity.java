/*
 * Base activity that injects a SettingsBehaviorActivity once it has a context. The constructor
 * registers a context-available listener, the listener calls inject, and inject casts this to a
 * component holder, takes its component as SettingsBehaviorActivity_GeneratedInjector and passes
 * itself to injectSettingsBehaviorActivity.
 */
package com.seldezo.ui.settings.behavior;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.AdvancedViewModelActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SettingsBehaviorActivity extends AdvancedViewModelActivity {
  private boolean injected = false;

  public Hilt_SettingsBehaviorActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    // The flag makes every call after the first do nothing; it is set before the casts, so a
    // failed injection is not retried.
    if (injected) {
      return;
    }
    injected = true;
    SettingsBehaviorActivity_GeneratedInjector injector = (SettingsBehaviorActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
    injector.injectSettingsBehaviorActivity((SettingsBehaviorActivity) UnsafeCasts.unsafeCast(this));
  }
}
