/*
 * Injects the activity's fields once its context becomes available: the constructor registers a
 * listener that calls inject, and inject, run at most once, looks up this activity's component and
 * passes the activity to it.
 */
package com.seldezo.ui.bluetoothpairing;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BluetoothDiscoveryActivity extends SeldezoActivity {
  /**
   * Set before the component lookup, so any later call returns at once, even if injection threw.
   */
  private boolean injected44;

  public Hilt_BluetoothDiscoveryActivity() {
    injected44 = false;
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
    if(!injected44) {
      injected44 = true;
      BluetoothDiscoveryActivity_GeneratedInjector _injector;
      // The activity must be a GeneratedComponentManagerHolder whose component implements
      // BluetoothDiscoveryActivity_GeneratedInjector, or a ClassCastException follows.
      _injector = ((BluetoothDiscoveryActivity_GeneratedInjector)((GeneratedComponentManagerHolder)UnsafeCasts.<Object>unsafeCast(this)).generatedComponent());
      _injector.injectBluetoothDiscoveryActivity(UnsafeCasts.<BluetoothDiscoveryActivity>unsafeCast(this));
    }
  }
}
