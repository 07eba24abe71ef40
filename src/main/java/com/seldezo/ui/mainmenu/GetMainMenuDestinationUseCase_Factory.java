/*
 * Builds MainMenuIntentProvider objects from five dependencies: UI manager, main menu items
 * provider, settings options use case, active account use case and settings root environment. The
 * constructor, or create, stores one Provider per dependency; get() resolves all five and passes
 * them to newInstance, which calls the MainMenuIntentProvider constructor.
 */
package com.seldezo.ui.mainmenu;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.core.UiManager;
import com.seldezo.ui.settings.root.GetSettingsOptionsUseCase;
import com.seldezo.ui.settings.root.SettingsRootEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMainMenuDestinationUseCase_Factory implements Factory<MainMenuIntentProvider> {
  private final Provider<UiManager> uiManagerProvider;

  /**
   * Despite its name, this supplies a MainMenuItemsProvider, the type that
   * GetMainMenuOptionsUseCase_Factory builds.
   */
  private final Provider<MainMenuItemsProvider> getMainMenuOptionsUseCaseProvider;

  private final Provider<GetSettingsOptionsUseCase> getSettingsOptionsUseCaseProvider;

  private final Provider<GetActiveAccountUseCase> getActiveAccountProvider;

  private final Provider<SettingsRootEnvironment> settingsRootEnvironmentProvider;

  public GetMainMenuDestinationUseCase_Factory(Provider<UiManager> uiManagerProvider,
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
    // Every call asks each of the five providers once, in argument order, and builds a new
    // MainMenuIntentProvider; any sharing of dependencies between results comes from how those
    // providers are scoped.
    return newInstance(uiManagerProvider.get(), getMainMenuOptionsUseCaseProvider.get(), getSettingsOptionsUseCaseProvider.get(), getActiveAccountProvider.get(), settingsRootEnvironmentProvider.get());
  }

  public static GetMainMenuDestinationUseCase_Factory create(Provider<UiManager> uiManagerProvider,
      Provider<MainMenuItemsProvider> getMainMenuOptionsUseCaseProvider,
      Provider<GetSettingsOptionsUseCase> getSettingsOptionsUseCaseProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountProvider,
      Provider<SettingsRootEnvironment> settingsRootEnvironmentProvider) {
    // Static counterpart of the constructor, taking the same providers in the same order.
    return new GetMainMenuDestinationUseCase_Factory(uiManagerProvider, getMainMenuOptionsUseCaseProvider, getSettingsOptionsUseCaseProvider, getActiveAccountProvider, settingsRootEnvironmentProvider);
  }

  /**
   * Lets code that already holds the five dependencies build the object without Providers; the
   * argument order must match the MainMenuIntentProvider constructor.
   */
  public static MainMenuIntentProvider newInstance(UiManager uiManager,
      MainMenuItemsProvider getMainMenuOptionsUseCase,
      GetSettingsOptionsUseCase getSettingsOptionsUseCase,
      GetActiveAccountUseCase getActiveAccountUseCase,
      SettingsRootEnvironment settingsRootEnvironment) {
    return new MainMenuIntentProvider(uiManager, getMainMenuOptionsUseCase, getSettingsOptionsUseCase, getActiveAccountUseCase, settingsRootEnvironment);
  }
}
