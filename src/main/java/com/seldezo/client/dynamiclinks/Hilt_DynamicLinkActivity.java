/*
 * Makes DynamicLinkActivity inject itself once: the constructor registers a listener that calls
 * inject() as soon as a Context is available, and inject() asks the activity's component, viewed
 * as DynamicLinkActivity_GeneratedInjector, to fill the fields.
 */
package com.seldezo.client.dynamiclinks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.InvisibleActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DynamicLinkActivity extends InvisibleActivity {
  private boolean injected = false;

  public Hilt_DynamicLinkActivity() {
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
    // Returns early on a second call, whether from the listener or a direct inject() call.
    if (injected) {
      return;
    }
    // Set before the component call, so a re-entrant inject() during injection also returns early.
    injected = true;
    ((DynamicLinkActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectDynamicLinkActivity(((DynamicLinkActivity) UnsafeCasts.<Object>unsafeCast(this)));
  }
}
