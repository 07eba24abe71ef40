/*
 * Injects the activity's dependencies once, as soon as its context becomes available: the
 * constructor registers a context listener that calls inject(), which casts this object's
 * component holder to the ChannelAdminUserListActivity injector and runs it.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class ChannelAdminActivityBase extends SeldezoActivity {
  private boolean injected = false;

  public ChannelAdminActivityBase() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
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
    if (injected) {
      return;
    }
    // The flag is set before injecting, so any later call returns at once.
    injected = true;
    ((ChannelAdminUserListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts
        .<Object>unsafeCast(this)).generatedComponent()).injectChannelAdminUserListActivity(UnsafeCasts.<ChannelAdminUserListActivity>unsafeCast(this));
  }
}
