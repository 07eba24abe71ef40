/*
 * Fills AddUsersExistingChannelActivity's fields once a context is available. The constructor
 * registers a listener that calls inject, and inject casts the activity to a component holder and
 * passes itself to the component's injector method.
 */
package com.seldezo.ui.channelmanagement;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AddUsersExistingChannelActivity extends SeldezoActivity {
  private boolean injected45 = false;

  public Hilt_AddUsersExistingChannelActivity() {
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
    if (injected45) {
      return;
    }
    // The flag is set before injection runs, so repeat calls return early, and if injection
    // throws, a later call will not retry.
    injected45 = true;
    ((AddUsersExistingChannelActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAddUsersExistingChannelActivity(UnsafeCasts.unsafeCast(this));
  }
}
