/*
 * Supplies AudioSettingsImpl instances to Dagger from a stored SettingsEnvironment provider. get
 * reads the provider once per call and hands the value to newInstance, which runs the
 * AudioSettingsImpl constructor; create only wraps the constructor of this factory.
 */
package com.seldezo.ui.settings.audio;

import com.seldezo.ui.settings.SettingsEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsAudioEnvironmentImpl_Factory implements Factory<AudioSettingsImpl> {
  private final Provider<SettingsEnvironment> settingsEnvironmentProvider;

  public SettingsAudioEnvironmentImpl_Factory(
      Provider<SettingsEnvironment> settingsEnvironmentProvider) {
    this.settingsEnvironmentProvider = settingsEnvironmentProvider;
  }

  public static SettingsAudioEnvironmentImpl_Factory create(
      Provider<SettingsEnvironment> settingsEnvironmentProvider) {
    return new SettingsAudioEnvironmentImpl_Factory(settingsEnvironmentProvider);
  }

  /**
   * Static, so a caller that already holds an environment can build the object without a factory
   * or provider.
   */
  public static AudioSettingsImpl newInstance(SettingsEnvironment settingsEnvironment) {
    return new AudioSettingsImpl(settingsEnvironment);
  }

  @Override
  public AudioSettingsImpl get() {
    return newInstance(settingsEnvironmentProvider.get());
  }
}
