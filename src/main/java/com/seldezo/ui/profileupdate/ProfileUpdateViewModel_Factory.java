/*
 * Builds ProfileUpdateViewModel instances for Dagger from three providers, one per constructor
 * argument. get() asks each provider for a value on every call and passes the values to
 * newInstance, which runs the constructor. Each call therefore yields a new view model, though
 * whether its dependencies are shared depends on the providers. create is the static way to build
 * the factory, and newInstance builds a view model from values already in hand.
 */
package com.seldezo.ui.profileupdate;

import com.seldezo.accounts.SendActiveAccountStatusUpdateUseCase;
import com.seldezo.contacts.NetworkProfileUpdater;
import com.seldezo.plugins.PlugInEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileUpdateViewModel_Factory implements Factory<ProfileUpdateViewModel> {
  /**
   * Providers are held instead of values, so dependencies are resolved only when get() runs.
   */
  private final Provider<PlugInEnvironment> environmentProvider;

  private final Provider<SendActiveAccountStatusUpdateUseCase> sendActiveAccountStatusUpdateProvider;

  private final Provider<NetworkProfileUpdater> networkProfileUpdaterProvider;

  public ProfileUpdateViewModel_Factory(Provider<PlugInEnvironment> environmentProvider,
      Provider<SendActiveAccountStatusUpdateUseCase> sendActiveAccountStatusUpdateProvider,
      Provider<NetworkProfileUpdater> networkProfileUpdaterProvider) {
    this.environmentProvider = environmentProvider;
    this.sendActiveAccountStatusUpdateProvider = sendActiveAccountStatusUpdateProvider;
    this.networkProfileUpdaterProvider = networkProfileUpdaterProvider;
  }

  @Override
  public ProfileUpdateViewModel get() {
    // The argument order must match the ProfileUpdateViewModel constructor: environment,
    // status-update use case, then network profile updater.
    return newInstance(environmentProvider.get(), sendActiveAccountStatusUpdateProvider.get(), networkProfileUpdaterProvider.get());
  }

  public static ProfileUpdateViewModel_Factory create(
      Provider<PlugInEnvironment> environmentProvider,
      Provider<SendActiveAccountStatusUpdateUseCase> sendActiveAccountStatusUpdateProvider,
      Provider<NetworkProfileUpdater> networkProfileUpdaterProvider) {
    return new ProfileUpdateViewModel_Factory(environmentProvider, sendActiveAccountStatusUpdateProvider, networkProfileUpdaterProvider);
  }

  public static ProfileUpdateViewModel newInstance(PlugInEnvironment environment,
      SendActiveAccountStatusUpdateUseCase sendActiveAccountStatusUpdate,
      NetworkProfileUpdater networkProfileUpdater) {
    return new ProfileUpdateViewModel(environment, sendActiveAccountStatusUpdate, networkProfileUpdater);
  }
}
