/*
 * Base activity, on top of AddressBookActivity, that injects ImportUsersActivity's fields once a
 * context exists. The constructor adds a context-available listener that calls inject(), and the
 * injected21 flag makes later calls no-ops.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ImportUsersActivity extends AddressBookActivity {
  private boolean injected21 = false;

  public Hilt_ImportUsersActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_ImportUsersActivity.this.inject();
      }
    });
  }

  @Override
  public void inject() {
    if (!injected21) {
      // The flag is set before injecting, so an injection that throws is not repeated on later
      // calls.
      injected21 = true;
      ((ImportUsersActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectImportUsersActivity((ImportUsersActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
