/*
 * Builds MainMenuItemsProvider objects, the type that GetMainMenuDestinationUseCase_Factory passes
 * into MainMenuIntentProvider. It holds six Providers: active account, language manager, settings
 * root environment, config, sign-in manager and online status. get() resolves them all and hands
 * them to newInstance, which forwards them to the MainMenuItemsProvider constructor in the same
 * order.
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

public final class GetMainMenuOptionsUseCase_Factory implements Factory<MainMenuItemsProvider> {
  private final Provider<GetActiveAccountUseCase> getActiveAccountProvider;

  /**
   * Named localeProvider but typed as a LanguageManager provider; newInstance receives its value
   * as the locale argument.
   */
  private final Provider<LanguageManager> localeProvider;

  private final Provider<SettingsRootEnvironment> environmentProvider;

  private final Provider<Config> configProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<OnlineStatusUseCase> onlineStatusProvider;

  public GetMainMenuOptionsUseCase_Factory(Provider<GetActiveAccountUseCase> getActiveAccountProvider,
      Provider<LanguageManager> localeProvider,
      Provider<SettingsRootEnvironment> environmentProvider, Provider<Config> configProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<OnlineStatusUseCase> onlineStatusProvider) {
    this.getActiveAccountProvider = getActiveAccountProvider;
    this.localeProvider = localeProvider;
    this.environmentProvider = environmentProvider;
    this.configProvider = configProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.onlineStatusProvider = onlineStatusProvider;
  }

  @Override
  public MainMenuItemsProvider get() {
    // Each of the six providers is asked once per call, in parameter order, so get() makes a new
    // MainMenuItemsProvider every time it runs.
    return newInstance(getActiveAccountProvider.get(), localeProvider.get(), environmentProvider.get(), configProvider.get(), signInManagerProvider.get(), onlineStatusProvider.get());
  }

  public static GetMainMenuOptionsUseCase_Factory create(
      Provider<GetActiveAccountUseCase> getActiveAccountProvider,
      Provider<LanguageManager> localeProvider,
      Provider<SettingsRootEnvironment> environmentProvider, Provider<Config> configProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<OnlineStatusUseCase> onlineStatusProvider) {
    // Static way to build the factory, taking the constructor's parameters in the same order.
    return new GetMainMenuOptionsUseCase_Factory(getActiveAccountProvider, localeProvider, environmentProvider, configProvider, signInManagerProvider, onlineStatusProvider);
  }

  /**
   * Direct construction for callers that already have the six dependencies, skipping the
   * Providers.
   */
  public static MainMenuItemsProvider newInstance(GetActiveAccountUseCase getActiveAccount,
      LanguageManager locale, SettingsRootEnvironment environment, Config config,
      SignInManager signInManager, OnlineStatusUseCase onlineStatus) {
    return new MainMenuItemsProvider(getActiveAccount, locale, environment, config, signInManager, onlineStatus);
  }
}
