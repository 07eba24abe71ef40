/*
 * Builds BootCompletedHelper objects for Dagger. The constructor and create only keep nine
 * providers. Each get() call then pulls a value from eight of them at that moment and passes the
 * ninth, the SvcWrapper provider, wrapped in a Lazy. newInstance is the one place the helper's
 * constructor is called, so get() and any caller holding already resolved values build the helper
 * the same way. Helpers share nothing beyond whatever the providers themselves return.
 */
package com.seldezo.ui;

import android.content.Context;

import com.seldezo.config.Config;
import com.seldezo.core.Logger;
import com.seldezo.core.PersistingStorage;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BootCompletedHelper_Factory implements Factory<BootCompletedHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<SvcWrapper> svcWrapperProvider;

  private final Provider<AppInitDelayedAction> appInitDelayedActionProvider;

  private final Provider<Time> timeProvider;

  private final Provider<PersistingStorage> storageProvider;

  private final Provider<SignInManager> signInManagerProvider;

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public BootCompletedHelper_Factory(Provider<Context> contextProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<SvcWrapper> svcWrapperProvider,
      Provider<AppInitDelayedAction> appInitDelayedActionProvider, Provider<Time> timeProvider,
      Provider<PersistingStorage> storageProvider, Provider<SignInManager> signInManagerProvider) {
    this.contextProvider = contextProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.svcWrapperProvider = svcWrapperProvider;
    this.appInitDelayedActionProvider = appInitDelayedActionProvider;
    this.timeProvider = timeProvider;
    this.storageProvider = storageProvider;
    this.signInManagerProvider = signInManagerProvider;
  }

  @Override
  public BootCompletedHelper get() {
    // Every call builds a new helper and a new Lazy. DoubleCheck.lazy defers
    // svcWrapperProvider.get() until the helper first calls get() on the Lazy, then keeps that
    // value for this helper only. So no SvcWrapper is made when the helper is built. The other
    // eight values are resolved right here, in argument order, and an exception from any of them
    // ends the call with no helper built.
    return newInstance(contextProvider.get(), powerManagerProvider.get(), loggerProvider.get(), configProvider.get(), DoubleCheck.lazy(svcWrapperProvider), appInitDelayedActionProvider.get(), timeProvider.get(), storageProvider.get(), signInManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; like it, this resolves nothing.
   */
  public static BootCompletedHelper_Factory create(Provider<Context> contextProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<SvcWrapper> svcWrapperProvider,
      Provider<AppInitDelayedAction> appInitDelayedActionProvider, Provider<Time> timeProvider,
      Provider<PersistingStorage> storageProvider, Provider<SignInManager> signInManagerProvider) {
    return new BootCompletedHelper_Factory(contextProvider, powerManagerProvider, loggerProvider, configProvider, svcWrapperProvider, appInitDelayedActionProvider, timeProvider, storageProvider, signInManagerProvider);
  }

  /**
   * Argument order must match the BootCompletedHelper constructor.
   */
  public static BootCompletedHelper newInstance(Context context, PowerManager powerManager,
      Logger logger, Config config, Lazy<SvcWrapper> svcWrapper,
      AppInitDelayedAction appInitDelayedAction, Time time, PersistingStorage storage,
      SignInManager signInManager) {
    return new BootCompletedHelper(context, powerManager, logger, config, svcWrapper, appInitDelayedAction, time, storage, signInManager);
  }
}
