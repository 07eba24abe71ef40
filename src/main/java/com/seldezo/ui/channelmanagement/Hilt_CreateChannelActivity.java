/*
 * Fills CreateChannelActivity's fields when its context becomes available. The listener registered
 * in the constructor calls inject, and inject obtains the component through the holder cast and
 * passes the activity to injectCreateChannelActivity.
 */
package com.seldezo.ui.channelmanagement;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CreateChannelActivity extends SeldezoActivity {
  private boolean injected46 = false;

  public Hilt_CreateChannelActivity() {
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
    if (injected46) {
      return;
    }
    // Setting the flag first keeps injection to one attempt, even if that attempt throws.
    injected46 = true;
    ((CreateChannelActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCreateChannelActivity(UnsafeCasts.unsafeCast(this));
  }
}
