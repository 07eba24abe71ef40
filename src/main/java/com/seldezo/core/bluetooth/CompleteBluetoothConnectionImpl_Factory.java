/*
 * Dagger factory for CompleteBluetoothConnectionImpl that hands the AudioManager provider itself
 * to the constructor instead of resolving it, so no AudioManager is obtained while the object is
 * built.
 */
package com.seldezo.core.bluetooth;

import com.seldezo.audio.AudioManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompleteBluetoothConnectionImpl_Factory implements Factory<CompleteBluetoothConnectionImpl> {
  private final Provider<AudioManager> audioManagerProvider;

  public CompleteBluetoothConnectionImpl_Factory(Provider<AudioManager> audioManagerProvider) {
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public CompleteBluetoothConnectionImpl get() {
    // The provider is passed unresolved, so the implementation decides when, if ever, it calls get
    // on it.
    return newInstance(audioManagerProvider);
  }

  public static CompleteBluetoothConnectionImpl_Factory create(
      Provider<AudioManager> audioManagerProvider) {
    return new CompleteBluetoothConnectionImpl_Factory(audioManagerProvider);
  }

  public static CompleteBluetoothConnectionImpl newInstance(
      Provider<AudioManager> audioManagerProvider) {
    return new CompleteBluetoothConnectionImpl(audioManagerProvider);
  }
}
