/*
 * Performs dependency injection for the find-channel activity: the constructor registers a
 * listener so inject() runs once a context is available, and inject() fetches the component from
 * the activity and injects it.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class FindChannelActivityBase extends AddContactActivity {
  private boolean injected19 = false;

  public FindChannelActivityBase() {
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
    // The flag turns later calls into no-ops, so injection happens once.
    if (!injected19) {
      injected19 = true;
      FindChannelActivity_GeneratedInjector _generatedComponent = (FindChannelActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
      _generatedComponent.injectFindChannelActivity(UnsafeCasts.<FindChannelActivity>unsafeCast(this));
    }
  }
}
