/*
 * Produces SettingsBehaviorEnvironmentImpl instances for Dagger from two stored providers, one of
 * Overlays and one of SettingsEnvironment. get pulls a value from each, overlays first, and
 * forwards both to newInstance, which calls the constructor; create and the constructor do nothing
 * but keep the providers.
 */
package com.seldezo.ui.settings.behavior;

import com.seldezo.overlay.Overlays;
import com.seldezo.ui.settings.SettingsEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsBehaviorEnvironmentImpl_Factory implements Factory<SettingsBehaviorEnvironmentImpl> {
  private final Provider<Overlays> overlaysProvider;

  private final Provider<SettingsEnvironment> settingsEnvironmentProvider;

  public SettingsBehaviorEnvironmentImpl_Factory(Provider<Overlays> overlaysProvider,
      Provider<SettingsEnvironment> settingsEnvironmentProvider) {
    this.overlaysProvider = overlaysProvider;
    this.settingsEnvironmentProvider = settingsEnvironmentProvider;
  }

  @Override
  public SettingsBehaviorEnvironmentImpl get() {
    // Both providers are resolved again on every call, so this factory itself caches nothing
    // between instances it returns.
    return newInstance(overlaysProvider.get(), settingsEnvironmentProvider.get());
  }

  public static SettingsBehaviorEnvironmentImpl_Factory create(Provider<Overlays> overlaysProvider,
      Provider<SettingsEnvironment> settingsEnvironmentProvider) {
    return new SettingsBehaviorEnvironmentImpl_Factory(overlaysProvider, settingsEnvironmentProvider);
  }

  public static SettingsBehaviorEnvironmentImpl newInstance(Overlays overlays,
      SettingsEnvironment settingsEnvironment) {
    return new SettingsBehaviorEnvironmentImpl(overlays, settingsEnvironment);
  }
}
