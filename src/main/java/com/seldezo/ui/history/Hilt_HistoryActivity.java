/*
 * Base class that fills a HistoryActivity's fields: the constructor registers a context listener,
 * the listener calls inject(), and inject() passes the activity to its component.
 */
package com.seldezo.ui.history;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_HistoryActivity extends SeldezoActivity {
  private boolean injected49 = false;

  public Hilt_HistoryActivity() {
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
    // Guard that makes injection run at most once, however often inject is called.
    if (!this.injected49) {
      // The flag is set before injecting, so an injection that throws is never retried. The casts
      // that follow throw ClassCastException unless this object is a
      // GeneratedComponentManagerHolder and a HistoryActivity, and its component implements
      // HistoryActivity_GeneratedInjector.
      this.injected49 = true;
      ((HistoryActivity_GeneratedInjector)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent()).injectHistoryActivity((HistoryActivity)UnsafeCasts.unsafeCast(this));
    }

  }
}
