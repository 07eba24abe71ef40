/*
 * Dagger factory that creates a new MainMenuViewModel on each `get()` from eight dependencies held
 * as providers. `create` wraps the providers, `get()` resolves each one in constructor order, and
 * `newInstance` performs the construction. Nothing here caches the result, so keeping one view
 * model per screen relies on Hilt's ViewModel bindings declared in MainMenuViewModel_HiltModules
 * rather than on this class.
 */
package com.seldezo.ui.mainmenu;

import com.seldezo.accounts.GetAccountPictureUseCase;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.Config;
import com.seldezo.core.DisplayNames;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.ui.settings.root.SettingsRootEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainMenuViewModel_Factory implements Factory<MainMenuViewModel> {
  /**
   * Supplies the LanguageManager that the constructor receives as its first argument, `locale`.
   */
  private final Provider<LanguageManager> localeProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  /**
   * Provider for GetAccountPictureUseCase, passed third to the constructor.
   */
  private final Provider<GetAccountPictureUseCase> getAccountPictureProvider;

  private final Provider<GetActiveAccountUseCase> getActiveAccountProvider;

  private final Provider<SettingsRootEnvironment> settingsRootEnvironmentProvider;

  private final Provider<Config> configProvider;

  /**
   * Supplies the MainMenuItemsProvider passed seventh, as `getMainMenuOptionsUseCase`.
   */
  private final Provider<MainMenuItemsProvider> getMainMenuOptionsUseCaseProvider;

  private final Provider<PttBus> pttBusProvider;

  /**
   * Only stores the providers; no dependency is created until `get()` runs.
   */
  public MainMenuViewModel_Factory(Provider<LanguageManager> localeProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<GetAccountPictureUseCase> getAccountPictureProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountProvider,
      Provider<SettingsRootEnvironment> settingsRootEnvironmentProvider,
      Provider<Config> configProvider,
      Provider<MainMenuItemsProvider> getMainMenuOptionsUseCaseProvider,
      Provider<PttBus> pttBusProvider) {
    this.localeProvider = localeProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.getAccountPictureProvider = getAccountPictureProvider;
    this.getActiveAccountProvider = getActiveAccountProvider;
    this.settingsRootEnvironmentProvider = settingsRootEnvironmentProvider;
    this.configProvider = configProvider;
    this.getMainMenuOptionsUseCaseProvider = getMainMenuOptionsUseCaseProvider;
    this.pttBusProvider = pttBusProvider;
  }

  @Override
  public MainMenuViewModel get() {
    // Calls all eight providers in parameter order before constructing, so a failure in, say,
    // `configProvider` (sixth) leaves the first five already resolved while no view model is made.
    return newInstance(localeProvider.get(), displayNamesProvider.get(), getAccountPictureProvider.get(), getActiveAccountProvider.get(), settingsRootEnvironmentProvider.get(), configProvider.get(), getMainMenuOptionsUseCaseProvider.get(), pttBusProvider.get());
  }

  public static MainMenuViewModel_Factory create(Provider<LanguageManager> localeProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<GetAccountPictureUseCase> getAccountPictureProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountProvider,
      Provider<SettingsRootEnvironment> settingsRootEnvironmentProvider,
      Provider<Config> configProvider,
      Provider<MainMenuItemsProvider> getMainMenuOptionsUseCaseProvider,
      Provider<PttBus> pttBusProvider) {
    // New factory per call with the same argument order as the constructor; mismatched orders of
    // same-typed providers would not be caught, but here all eight types differ.
    return new MainMenuViewModel_Factory(localeProvider, displayNamesProvider, getAccountPictureProvider, getActiveAccountProvider, settingsRootEnvironmentProvider, configProvider, getMainMenuOptionsUseCaseProvider, pttBusProvider);
  }

  /**
   * Builds the view model from values already in hand, with no providers involved; parameter order
   * mirrors MainMenuViewModel's constructor.
   */
  public static MainMenuViewModel newInstance(LanguageManager locale, DisplayNames displayNames,
      GetAccountPictureUseCase getAccountPicture, GetActiveAccountUseCase getActiveAccount,
      SettingsRootEnvironment settingsRootEnvironment, Config config,
      MainMenuItemsProvider getMainMenuOptionsUseCase, PttBus pttBus) {
    return new MainMenuViewModel(locale, displayNames, getAccountPicture, getActiveAccount, settingsRootEnvironment, config, getMainMenuOptionsUseCase, pttBus);
  }
}
