/*
 * Builds MainMenuItemsProvider objects from six injected providers. The constructor and create
 * only store the providers, and nothing is resolved until get() runs. get() then pulls one value
 * from each provider and hands all six to newInstance. newInstance passes them to the
 * MainMenuItemsProvider constructor by position, so a change to that constructor's parameters has
 * to be mirrored in the fields, the constructor, create, get and newInstance.
 */
package com.seldezo.ui.mainmenu;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.Config;
import com.seldezo.core.OnlineStatusUseCase;
import com.seldezo.core.SignInManager;
import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.settings.root.SettingsRootEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainMenuItemsProvider_Factory implements Factory<MainMenuItemsProvider> {
  private final Provider<GetActiveAccountUseCase> getActiveAccountProvider;

  private final Provider<LanguageManager> localeProvider;

  private final Provider<SettingsRootEnvironment> environmentProvider;

  private final Provider<Config> configProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<OnlineStatusUseCase> onlineStatusProvider;

  public MainMenuItemsProvider_Factory(Provider<GetActiveAccountUseCase> getActiveAccountProvider,
      Provider<LanguageManager> localeProvider,
      Provider<SettingsRootEnvironment> environmentProvider,
      Provider<Config> configProvider, Provider<SignInManager> signInManagerProvider,
      Provider<OnlineStatusUseCase> onlineStatusProvider) {
    this.getActiveAccountProvider = getActiveAccountProvider;
    this.localeProvider = localeProvider;
    this.environmentProvider = environmentProvider;
    this.configProvider = configProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.onlineStatusProvider = onlineStatusProvider;
  }

  /**
   * Every call resolves all six providers eagerly and constructs a new MainMenuItemsProvider. No
   * result is cached here, so two calls give two distinct objects, and an exception from any
   * provider's get() propagates out of this method.
   */
  @Override
  public MainMenuItemsProvider get() {
    return newInstance(getActiveAccountProvider.get(), localeProvider.get(), environmentProvider.get(), configProvider.get(), signInManagerProvider.get(), onlineStatusProvider.get());
  }

  public static MainMenuItemsProvider_Factory create(
      Provider<GetActiveAccountUseCase> getActiveAccountProvider,
      Provider<LanguageManager> localeProvider,
      Provider<SettingsRootEnvironment> environmentProvider,
      Provider<Config> configProvider, Provider<SignInManager> signInManagerProvider,
      Provider<OnlineStatusUseCase> onlineStatusProvider) {
    return new MainMenuItemsProvider_Factory(getActiveAccountProvider, localeProvider, environmentProvider, configProvider, signInManagerProvider, onlineStatusProvider);
  }

  /**
   * Takes already-resolved values, so a caller that already holds the dependencies can build the
   * object without going through providers. The arguments are passed in the same order as the
   * constructor parameters.
   */
  public static MainMenuItemsProvider newInstance(GetActiveAccountUseCase getActiveAccount,
      LanguageManager locale, SettingsRootEnvironment environment,
      Config config, SignInManager signInManager, OnlineStatusUseCase onlineStatus) {
    return new MainMenuItemsProvider(getActiveAccount, locale, environment, config, signInManager, onlineStatus);
  }
}
