package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class PerformMeshSigninActivityBase extends SeldezoActivity {
  public PerformMeshSigninActivityBase() {
    super();
    registerContextListener();
  }

  private boolean injected28 = false;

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
    // The listener fires once the context is attached. The flag keeps injection to a single run,
    // even if inject is also called directly.
    if (injected28) {
      return;
    }

    injected28 = true;
    ((PerformMeshSigninActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPerformMeshSigninActivity(UnsafeCasts.<PerformMeshSigninActivity>unsafeCast(this));
  }
}
