/*
 * Hooks a ConsoleAsoSettingsActivity into Hilt. The constructor registers a context listener that
 * triggers inject(). inject() casts the activity to GeneratedComponentManagerHolder, takes its
 * component as ConsoleAsoSettingsActivity_GeneratedInjector and asks it to fill this activity's
 * fields.
 */
package com.seldezo.ui.adminconsolebanner;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ConsoleAsoSettingsActivity extends SeldezoActivity {
  private boolean injected = false;

  public Hilt_ConsoleAsoSettingsActivity() {
    registerContextListener();
  }

  // Dependencies are injected once the activity's context becomes available.
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_ConsoleAsoSettingsActivity.this.inject();
      }
    });
  }

  @Override
  public void inject() {
    // The injected flag makes later calls no-ops, so the fields are filled at most once per
    // activity instance.
    if (injected) {
      return;
    }
    injected = true;
    ((ConsoleAsoSettingsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectConsoleAsoSettingsActivity(UnsafeCasts.<ConsoleAsoSettingsActivity>unsafeCast(this));
  }
}
