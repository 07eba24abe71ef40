/*
 * Generic base activity that keeps the Helper type parameter of MeshBaseProfileActivity and
 * injects MeshUserProfileActivity's fields when the context becomes available. A listener added in
 * the constructor calls inject(), which runs once per instance.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MeshUserProfileActivity<Helper extends ProfileHelper> extends MeshBaseProfileActivity<Helper> {
  private boolean injected22 = false;

  public Hilt_MeshUserProfileActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_MeshUserProfileActivity.this.inject();
      }
    });
  }

  @Override
  public void inject() {
    if (!injected22) {
      // The flag is set first, so a second context callback or a failed attempt leads to no
      // further injection.
      injected22 = true;
      ((MeshUserProfileActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectMeshUserProfileActivity((MeshUserProfileActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
