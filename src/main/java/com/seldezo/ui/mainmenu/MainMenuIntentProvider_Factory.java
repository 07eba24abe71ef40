/*
 * Dagger factory that builds a new MainMenuIntentProvider on each `get()`, drawing its five
 * dependencies from the providers it was created with. `get()` fetches the values and passes them
 * to `newInstance`, which calls the constructor. This class keeps no instance between calls.
 */
package com.seldezo.ui.mainmenu;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.core.UiManager;
import com.seldezo.ui.settings.root.GetSettingsOptionsUseCase;
import com.seldezo.ui.settings.root.SettingsRootEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainMenuIntentProvider_Factory implements Factory<MainMenuIntentProvider> {
  private final Provider<UiManager> uiManagerProvider;

  /**
   * Supplies the MainMenuItemsProvider passed as the constructor's second argument.
   */
  private final Provider<MainMenuItemsProvider> getMainMenuOptionsUseCaseProvider;

  private final Provider<GetSettingsOptionsUseCase> getSettingsOptionsUseCaseProvider;

  private final Provider<GetActiveAccountUseCase> getActiveAccountProvider;

  private final Provider<SettingsRootEnvironment> settingsRootEnvironmentProvider;

  public MainMenuIntentProvider_Factory(Provider<UiManager> uiManagerProvider,
      Provider<MainMenuItemsProvider> getMainMenuOptionsUseCaseProvider,
      Provider<GetSettingsOptionsUseCase> getSettingsOptionsUseCaseProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountProvider,
      Provider<SettingsRootEnvironment> settingsRootEnvironmentProvider) {
    this.uiManagerProvider = uiManagerProvider;
    this.getMainMenuOptionsUseCaseProvider = getMainMenuOptionsUseCaseProvider;
    this.getSettingsOptionsUseCaseProvider = getSettingsOptionsUseCaseProvider;
    this.getActiveAccountProvider = getActiveAccountProvider;
    this.settingsRootEnvironmentProvider = settingsRootEnvironmentProvider;
  }

  @Override
  public MainMenuIntentProvider get() {
    return newInstance(uiManagerProvider.get(), getMainMenuOptionsUseCaseProvider.get(), getSettingsOptionsUseCaseProvider.get(), getActiveAccountProvider.get(), settingsRootEnvironmentProvider.get());
  }

  /**
   * Returns a new factory every time; the providers are stored without being called.
   */
  public static MainMenuIntentProvider_Factory create(Provider<UiManager> uiManagerProvider,
      Provider<MainMenuItemsProvider> getMainMenuOptionsUseCaseProvider,
      Provider<GetSettingsOptionsUseCase> getSettingsOptionsUseCaseProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountProvider,
      Provider<SettingsRootEnvironment> settingsRootEnvironmentProvider) {
    return new MainMenuIntentProvider_Factory(uiManagerProvider, getMainMenuOptionsUseCaseProvider, getSettingsOptionsUseCaseProvider, getActiveAccountProvider, settingsRootEnvironmentProvider);
  }

  /**
   * Argument order must follow MainMenuIntentProvider's constructor. This method takes ready
   * values and involves no providers.
   */
  public static MainMenuIntentProvider newInstance(UiManager uiManager,
      MainMenuItemsProvider getMainMenuOptionsUseCase,
      GetSettingsOptionsUseCase getSettingsOptionsUseCase,
      GetActiveAccountUseCase getActiveAccount,
      SettingsRootEnvironment settingsRootEnvironment) {
    return new MainMenuIntentProvider(uiManager, getMainMenuOptionsUseCase, getSettingsOptionsUseCase, getActiveAccount, settingsRootEnvironment);
  }
}
