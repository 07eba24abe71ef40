/*
 * Builds SettingsBehaviorEnvironmentImpl objects for Dagger from an Overlays provider and a
 * SettingsEnvironment provider. Each get call resolves both providers, overlays first, and passes
 * the values to newInstance, which calls the constructor; create and the constructor only store
 * the two providers.
 */
package com.seldezo.ui.settings.behavior;

import com.seldezo.overlay.Overlays;
import com.seldezo.ui.settings.SettingsEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BehaviorEnvironmentImpl_Factory implements Factory<SettingsBehaviorEnvironmentImpl> {
  private final Provider<Overlays> overlaysProvider;

  private final Provider<SettingsEnvironment> settingsEnvironmentProvider;

  public BehaviorEnvironmentImpl_Factory(Provider<Overlays> overlaysProvider,
      Provider<SettingsEnvironment> settingsEnvironmentProvider) {
    this.overlaysProvider = overlaysProvider;
    this.settingsEnvironmentProvider = settingsEnvironmentProvider;
  }

  @Override
  public SettingsBehaviorEnvironmentImpl get() {
    // Providers are read per call rather than in the constructor, so this factory can exist before
    // either dependency has been built.
    return newInstance(overlaysProvider.get(), settingsEnvironmentProvider.get());
  }

  public static BehaviorEnvironmentImpl_Factory create(Provider<Overlays> overlaysProvider,
      Provider<SettingsEnvironment> settingsEnvironmentProvider) {
    return new BehaviorEnvironmentImpl_Factory(overlaysProvider, settingsEnvironmentProvider);
  }

  public static SettingsBehaviorEnvironmentImpl newInstance(Overlays overlays,
      SettingsEnvironment settingsEnvironment) {
    return new SettingsBehaviorEnvironmentImpl(overlays, settingsEnvironment);
  }
}
