/*
 * Creates SettingsBehaviorViewModel instances from one SettingsBehaviorEnvironment provider: get
 * resolves the provider per call and passes the result to newInstance, which runs the view model
 * constructor.
 */
package com.seldezo.ui.settings.behavior;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsBehaviorViewModel_Factory implements Factory<SettingsBehaviorViewModel> {
  private final Provider<SettingsBehaviorEnvironment> environmentProvider;

  public SettingsBehaviorViewModel_Factory(
      Provider<SettingsBehaviorEnvironment> environmentProvider) {
    this.environmentProvider = environmentProvider;
  }

  @Override
  public SettingsBehaviorViewModel get() {
    return newInstance(environmentProvider.get());
  }

  public static SettingsBehaviorViewModel_Factory create(
      Provider<SettingsBehaviorEnvironment> environmentProvider) {
    return new SettingsBehaviorViewModel_Factory(environmentProvider);
  }

  /**
   * Static path for callers that already hold an environment and need no provider or factory.
   */
  public static SettingsBehaviorViewModel newInstance(SettingsBehaviorEnvironment environment) {
    return new SettingsBehaviorViewModel(environment);
  }
}
