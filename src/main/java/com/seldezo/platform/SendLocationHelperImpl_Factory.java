/*
 * Builds SendLocationController instances from four providers. get() fetches the location manager,
 * the logger and the UI runner immediately. Accounts are wrapped in a Lazy, so they resolve only
 * when the controller first uses them and are then cached for that controller.
 */
package com.seldezo.platform;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Logger;
import com.seldezo.location.LocationManager;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @see SendLocationController
 */
public final class SendLocationHelperImpl_Factory implements Factory<SendLocationController> {
  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Runner> uiRunnerProvider;

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public SendLocationHelperImpl_Factory(Provider<LocationManager> locationManagerProvider,
      Provider<Logger> loggerProvider, Provider<Accounts> accountsProvider,
      Provider<Runner> uiRunnerProvider) {
    this.locationManagerProvider = locationManagerProvider;
    this.loggerProvider = loggerProvider;
    this.accountsProvider = accountsProvider;
    this.uiRunnerProvider = uiRunnerProvider;
  }

  public static SendLocationHelperImpl_Factory create(
      Provider<LocationManager> locationManagerProvider, Provider<Logger> loggerProvider,
      Provider<Accounts> accountsProvider, Provider<Runner> uiRunnerProvider) {
    return new SendLocationHelperImpl_Factory(locationManagerProvider, loggerProvider, accountsProvider, uiRunnerProvider);
  }

  /**
   * Constructs the controller from values the caller supplies, including the Lazy accounts handle,
   * so the caller decides when accounts resolve.
   */
  public static SendLocationController newInstance(LocationManager locationManager, Logger logger,
      Lazy<Accounts> accountsLazy, Runner uiRunner) {
    return new SendLocationController(locationManager, logger, accountsLazy, uiRunner);
  }

  @Override
  public SendLocationController get() {
    // A new controller and a new Lazy wrapper are created on every call, so no two controllers
    // share a cached accounts handle.
    return newInstance(locationManagerProvider.get(), loggerProvider.get(), DoubleCheck.lazy(accountsProvider), uiRunnerProvider.get());
  }
}
