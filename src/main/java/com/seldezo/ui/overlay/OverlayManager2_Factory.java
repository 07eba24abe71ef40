/*
 * Builds OverlayManager2 instances for Dagger from nine providers. Each get() resolves the
 * context, accounts, config, logger, language manager and PTT bus at once. It hands the shifts and
 * UI manager providers over unchanged, so the manager can ask them for a value whenever it needs
 * one. Permissions is wrapped in DoubleCheck.lazy, so it is created at most once and only on first
 * use. create builds the factory, and newInstance calls the constructor directly.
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

public final class OverlayManager2_Factory implements Factory<OverlayManager2> {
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
   * Keeps the providers as passed, with no null checks; nothing is resolved until get().
   */
  public OverlayManager2_Factory(Provider<Context> contextProvider,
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
    // A raw Provider may yield a new object on every get() unless its binding is scoped, while the
    // Lazy made here caches its first result for this one OverlayManager2; each call produces a
    // new manager and a new Lazy.
    return newInstance(contextProvider.get(), accountsProvider.get(), configProvider.get(), loggerProvider.get(), languageManagerProvider.get(), shiftsProvider, uiManagerProvider, DoubleCheck.lazy(permissionsProvider), pttBusProvider.get());
  }

  public static OverlayManager2_Factory create(Provider<Context> contextProvider,
      Provider<Accounts> accountsProvider, Provider<Config> configProvider,
      Provider<Logger> loggerProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<Shifts> shiftsProvider, Provider<UiManager> uiManagerProvider,
      Provider<Permissions> permissionsProvider, Provider<PttBus> pttBusProvider) {
    return new OverlayManager2_Factory(contextProvider, accountsProvider, configProvider, loggerProvider, languageManagerProvider, shiftsProvider, uiManagerProvider, permissionsProvider, pttBusProvider);
  }

  /**
   * Takes values that are already resolved, two Providers and one Lazy, the same mix that get()
   * builds.
   */
  public static OverlayManager2 newInstance(Context context, Accounts accounts, Config config,
      Logger logger, LanguageManager languageManager, Provider<Shifts> shifts,
      Provider<UiManager> uiManager, Lazy<Permissions> permissions, PttBus pttBus) {
    return new OverlayManager2(context, accounts, config, logger, languageManager, shifts, uiManager, permissions, pttBus);
  }
}
