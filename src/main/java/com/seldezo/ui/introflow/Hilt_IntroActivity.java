/*
 * Adds Hilt field injection to IntroActivity. The constructor only registers a context-available
 * listener. When the activity's context becomes available, the listener calls inject, which casts
 * this activity to its component holder and passes it to IntroActivity_GeneratedInjector.
 */
package com.seldezo.ui.introflow;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_IntroActivity extends SeldezoActivity {
  public Hilt_IntroActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {@Override
      public void onContextAvailable(Context context) {
        Hilt_IntroActivity.this.inject();
      }});
  }

  /**
   * Injects this activity through {@link IntroActivity_GeneratedInjector}.
   */
  @Override
  public void inject() {
    // The injected flag makes later calls a no-op, so fields are injected at most once per
    // instance.
    if (!injected) {
      injected = true;
      ((IntroActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectIntroActivity(UnsafeCasts.<IntroActivity>unsafeCast(this));
    }
  }

  private boolean injected = false;
}
