/*
 * Produces OverlayManager2 objects for Dagger from nine providers; OverlayManager2 is the type
 * named by both its Factory interface and newInstance. On each get(), the context, accounts,
 * config, logger, language manager and PTT bus are fetched at once. The shifts and UI manager
 * providers go through as Providers the manager can call later. Permissions is wrapped in
 * DoubleCheck.lazy, so it is built at most once and only when first used. create and newInstance
 * offer the factory construction and the plain constructor call as static methods.
 */
package com.seldezo.ui.overlay;

import android.content.Context;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.Config;
import com.seldezo.core.Logger;
import com.seldezo.core.Permissions;
import com.seldezo.core.UiManager;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverlaysImpl_Factory implements Factory<OverlayManager2> {
  private final Provider<Context> contextProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Config> configProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Shifts> shiftsProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<PttBus> pttBusProvider;

  /**
   * Only stores the providers; none is called or checked for null here.
   */
  public OverlaysImpl_Factory(Provider<Context> contextProvider,
      Provider<Accounts> accountsProvider, Provider<Config> configProvider,
      Provider<Logger> loggerProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<Shifts> shiftsProvider, Provider<UiManager> uiManagerProvider,
      Provider<Permissions> permissionsProvider, Provider<PttBus> pttBusProvider) {
    this.contextProvider = contextProvider;
    this.accountsProvider = accountsProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.shiftsProvider = shiftsProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.permissionsProvider = permissionsProvider;
    this.pttBusProvider = pttBusProvider;
  }

  @Override
  public OverlayManager2 get() {
    // Each call builds a new OverlayManager2 and a new Lazy, so the cached permissions object
    // belongs to one manager, while the shifts and UI manager providers are shared by every
    // manager this factory makes.
    return newInstance(contextProvider.get(), accountsProvider.get(), configProvider.get(), loggerProvider.get(), languageManagerProvider.get(), shiftsProvider, uiManagerProvider, DoubleCheck.lazy(permissionsProvider), pttBusProvider.get());
  }

  /**
   * Static entry point that calls the constructor with the same nine providers in the same order.
   */
  public static OverlaysImpl_Factory create(Provider<Context> contextProvider,
      Provider<Accounts> accountsProvider, Provider<Config> configProvider,
      Provider<Logger> loggerProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<Shifts> shiftsProvider, Provider<UiManager> uiManagerProvider,
      Provider<Permissions> permissionsProvider, Provider<PttBus> pttBusProvider) {
    return new OverlaysImpl_Factory(contextProvider, accountsProvider, configProvider, loggerProvider, languageManagerProvider, shiftsProvider, uiManagerProvider, permissionsProvider, pttBusProvider);
  }

  /**
   * Lets callers that already hold the resolved values, the Providers and the Lazy build a manager
   * without a factory.
   */
  public static OverlayManager2 newInstance(Context context, Accounts accounts, Config config,
      Logger logger, LanguageManager languageManager, Provider<Shifts> shifts,
      Provider<UiManager> uiManager, Lazy<Permissions> permissions, PttBus pttBus) {
    return new OverlayManager2(context, accounts, config, logger, languageManager, shifts, uiManager, permissions, pttBus);
  }
}
