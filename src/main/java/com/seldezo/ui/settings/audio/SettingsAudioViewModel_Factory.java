/*
 * Creates SettingsAudioViewModel instances from two providers, one of AudioSettings and one of
 * FirebaseConfig. get resolves both providers on each call and passes the values, in that order,
 * to newInstance, which invokes the view model constructor; create only wraps this factory's
 * constructor.
 */
package com.seldezo.ui.settings.audio;

import com.seldezo.config.FirebaseConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsAudioViewModel_Factory implements Factory<SettingsAudioViewModel> {
  private final Provider<AudioSettings> environmentProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  public SettingsAudioViewModel_Factory(Provider<AudioSettings> environmentProvider,
      Provider<FirebaseConfig> firebaseConfigProvider) {
    this.environmentProvider = environmentProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
  }

  @Override
  public SettingsAudioViewModel get() {
    // Both dependencies are fetched before construction starts, so a provider that throws stops
    // the view model from being built at all.
    return newInstance(environmentProvider.get(), firebaseConfigProvider.get());
  }

  public static SettingsAudioViewModel_Factory create(Provider<AudioSettings> environmentProvider,
      Provider<FirebaseConfig> firebaseConfigProvider) {
    return new SettingsAudioViewModel_Factory(environmentProvider, firebaseConfigProvider);
  }

  public static SettingsAudioViewModel newInstance(AudioSettings environment,
      FirebaseConfig firebaseConfig) {
    return new SettingsAudioViewModel(environment, firebaseConfig);
  }
}
