/*
 * Dagger factory for CompleteBluetoothConnectionImpl. It passes the AudioManager provider through
 * unresolved, so building the object never obtains an AudioManager. Each get() constructs a new
 * instance.
 */
package com.seldezo.core.bluetooth;

import com.seldezo.audio.AudioManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompleteBluetoothConnectionUseCaseImpl_Factory implements Factory<CompleteBluetoothConnectionImpl> {
  private final Provider<AudioManager> audioManagerProvider;

  public CompleteBluetoothConnectionUseCaseImpl_Factory(
      Provider<AudioManager> audioManagerProvider) {
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public CompleteBluetoothConnectionImpl get() {
    // No get() is called on audioManagerProvider here; the constructed object receives the
    // provider itself.
    return newInstance(audioManagerProvider);
  }

  public static CompleteBluetoothConnectionUseCaseImpl_Factory create(
      Provider<AudioManager> audioManagerProvider) {
    return new CompleteBluetoothConnectionUseCaseImpl_Factory(audioManagerProvider);
  }

  public static CompleteBluetoothConnectionImpl newInstance(
      Provider<AudioManager> audioManagerProvider) {
    return new CompleteBluetoothConnectionImpl(audioManagerProvider);
  }
}
