/*
 * Hooks dependency injection into QuickJoinActivity. The constructor registers a listener, and
 * once the activity has a Context the listener calls inject(). inject() gets the generated
 * component from this activity and passes the activity to it, and a flag keeps that from happening
 * more than once.
 */
package com.seldezo.ui.quickjoin;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_QuickJoinActivity extends SeldezoActivity {
  /**
   * False until inject() first runs; afterwards every call to inject() skips the component lookup.
   */
  private boolean injected53;

  public Hilt_QuickJoinActivity() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        }
    );
  }

  @Override
  public void inject() {
    if (!injected53) {
    	// Set before injecting, so any later calls to inject() do nothing.
    	injected53 = true;
      
      // Reaching the component needs this object to be a GeneratedComponentManagerHolder; the
      // unchecked casts do not verify that at compile time.
      QuickJoinActivity_GeneratedInjector component =
          (QuickJoinActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent();
      QuickJoinActivity activity = UnsafeCasts.<QuickJoinActivity>unsafeCast(this);
      component.injectQuickJoinActivity(activity);
    }
  }
}
