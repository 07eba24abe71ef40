/*
 * Dagger factory for BluetoothRepository that resolves only the CoroutineScope up front. Each
 * get() constructs a new repository.
 */
package com.seldezo.core.bluetooth;

import com.seldezo.audio.AudioManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class BluetoothRepository_Factory implements Factory<BluetoothRepository> {
  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<CoroutineScope> backgroundScopeProvider;

  public BluetoothRepository_Factory(Provider<AudioManager> audioManagerProvider,
      Provider<CoroutineScope> backgroundScopeProvider) {
    this.audioManagerProvider = audioManagerProvider;
    this.backgroundScopeProvider = backgroundScopeProvider;
  }

  @Override
  public BluetoothRepository get() {
    // audioManagerProvider is handed over as a Provider rather than through get(). Building the
    // repository therefore never obtains an AudioManager; the repository must call the provider
    // itself.
    return newInstance(audioManagerProvider, backgroundScopeProvider.get());
  }

  public static BluetoothRepository_Factory create(
      Provider<AudioManager> audioManagerProvider,
      Provider<CoroutineScope> backgroundScopeProvider) {
    return new BluetoothRepository_Factory(audioManagerProvider, backgroundScopeProvider);
  }

  /**
   * Takes Provider<AudioManager> rather than an AudioManager, mirroring the constructor, while the
   * scope arrives already resolved.
   */
  public static BluetoothRepository newInstance(Provider<AudioManager> audioManagerProvider,
      CoroutineScope backgroundScope) {
    return new BluetoothRepository(audioManagerProvider, backgroundScope);
  }
}
