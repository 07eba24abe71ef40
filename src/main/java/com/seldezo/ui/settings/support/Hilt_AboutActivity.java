/*
 * Abstract parent for AboutActivity that injects its fields once the activity has a Context. The
 * constructor registers a listener that calls inject(), which fetches this activity's component
 * and fills the fields through AboutActivity_GeneratedInjector.
 */
package com.seldezo.ui.settings.support;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AboutActivity extends SeldezoActivity {
  private boolean injected = false;

  public Hilt_AboutActivity() {
    super();

    init();
  }

  private void init() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    // inject is public and can be called again, so this guard keeps fields from being
    // injected twice.
    if (injected) {
      return;
    }
    // The flag is set before the component call below, so a failure there is not retried. The
    // checked casts there throw ClassCastException unless this object is an AboutActivity whose
    // component implements AboutActivity_GeneratedInjector.
    injected = true;
    ((AboutActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAboutActivity((AboutActivity) UnsafeCasts.unsafeCast(this));
  }
}
