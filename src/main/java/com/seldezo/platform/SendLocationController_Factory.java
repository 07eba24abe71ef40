/*
 * Dagger factory that builds SendLocationController from a location manager, a logger, the
 * accounts service and a UI runner. create stores the four providers; get resolves them and hands
 * them to newInstance, which calls the constructor. Three dependencies are resolved at
 * construction time, while accounts is handed over as a Lazy so its creation is deferred until the
 * controller first asks for it.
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

public final class SendLocationController_Factory implements Factory<SendLocationController> {
  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Runner> uiRunnerProvider;

  public SendLocationController_Factory(Provider<LocationManager> locationManagerProvider,
      Provider<Logger> loggerProvider, Provider<Accounts> accountsProvider,
      Provider<Runner> uiRunnerProvider) {
    this.locationManagerProvider = locationManagerProvider;
    this.loggerProvider = loggerProvider;
    this.accountsProvider = accountsProvider;
    this.uiRunnerProvider = uiRunnerProvider;
  }

  @Override
  public SendLocationController get() {
    // DoubleCheck.lazy wraps the accounts provider so Accounts is fetched on the first Lazy.get
    // and that same instance is returned afterwards; the other three providers are called right
    // away, once per get.
    return newInstance(locationManagerProvider.get(), loggerProvider.get(), DoubleCheck.lazy(accountsProvider), uiRunnerProvider.get());
  }

  public static SendLocationController_Factory create(
      Provider<LocationManager> locationManagerProvider, Provider<Logger> loggerProvider,
      Provider<Accounts> accountsProvider, Provider<Runner> uiRunnerProvider) {
    // Only stores the providers; nothing is resolved until get is called.
    return new SendLocationController_Factory(locationManagerProvider, loggerProvider, accountsProvider, uiRunnerProvider);
  }

  /**
   * Takes an already built Lazy, so callers outside Dagger decide themselves when Accounts gets
   * created.
   */
  public static SendLocationController newInstance(LocationManager locationManager, Logger logger,
      Lazy<Accounts> accounts, Runner uiRunner) {
    return new SendLocationController(locationManager, logger, accounts, uiRunner);
  }
}
