/*
 * Builds AudioSettingsImpl objects for Dagger from a held SettingsEnvironment provider. Each get
 * call takes one environment from the provider and passes it to the static newInstance, which runs
 * the constructor.
 */
package com.seldezo.ui.settings.audio;

import com.seldezo.ui.settings.SettingsEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioSettingsImpl_Factory implements Factory<AudioSettingsImpl> {
  private final Provider<SettingsEnvironment> settingsEnvironmentProvider;

  public AudioSettingsImpl_Factory(Provider<SettingsEnvironment> settingsEnvironmentProvider) {
    this.settingsEnvironmentProvider = settingsEnvironmentProvider;
  }

  @Override
  public AudioSettingsImpl get() {
    // The provider is asked again on every call, so whether two instances share one environment
    // depends on what that provider returns.
    return newInstance(settingsEnvironmentProvider.get());
  }

  public static AudioSettingsImpl_Factory create(Provider<SettingsEnvironment> settingsEnvironmentProvider) {
    return new AudioSettingsImpl_Factory(settingsEnvironmentProvider);
  }

  public static AudioSettingsImpl newInstance(SettingsEnvironment settingsEnvironment) {
    return new AudioSettingsImpl(settingsEnvironment);
  }
}
