/*
 * Dagger factory that builds ContactSendEnabler objects from nine providers. get resolves every
 * provider and passes the results to newInstance, which calls the constructor. Nothing is cached
 * here, so each get call builds a new instance. create is the static way to build the factory from
 * its providers.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.Config;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.History;
import com.seldezo.localization.LanguageManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingContact;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertButtonVisibilityUseCaseImpl_Factory implements Factory<ContactSendEnabler> {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Config> configProvider;

  private final Provider<History> historyProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<OnlineStatusController> onlineStateManagerProvider;

  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<Emergency> emergencyProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<IsChatbotOnboardingContact> showSpecialChatbotOnboardingFeaturesUseCaseProvider;

  /**
   * Only stores the providers. No dependency is resolved until get is called.
   */
  public AlertButtonVisibilityUseCaseImpl_Factory(
      Provider<LanguageManager> languageManagerProvider, Provider<Config> configProvider,
      Provider<History> historyProvider, Provider<Accounts> accountsProvider,
      Provider<OnlineStatusController> onlineStateManagerProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<Emergency> emergencyProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<IsChatbotOnboardingContact> showSpecialChatbotOnboardingFeaturesUseCaseProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.configProvider = configProvider;
    this.historyProvider = historyProvider;
    this.accountsProvider = accountsProvider;
    this.onlineStateManagerProvider = onlineStateManagerProvider;
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.emergencyProvider = emergencyProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.showSpecialChatbotOnboardingFeaturesUseCaseProvider = showSpecialChatbotOnboardingFeaturesUseCaseProvider;
  }

  @Override
  public ContactSendEnabler get() {
    // Calls all nine providers eagerly on every call, in the order of the constructor parameters.
    return newInstance(languageManagerProvider.get(), configProvider.get(), historyProvider.get(), accountsProvider.get(), onlineStateManagerProvider.get(), networkEnvironmentProvider.get(), emergencyProvider.get(), displayNamesProvider.get(), showSpecialChatbotOnboardingFeaturesUseCaseProvider.get());
  }

  /**
   * Same result as the constructor. Generated component code uses this static entry point.
   */
  public static AlertButtonVisibilityUseCaseImpl_Factory create(
      Provider<LanguageManager> languageManagerProvider, Provider<Config> configProvider,
      Provider<History> historyProvider, Provider<Accounts> accountsProvider,
      Provider<OnlineStatusController> onlineStateManagerProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<Emergency> emergencyProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<IsChatbotOnboardingContact> showSpecialChatbotOnboardingFeaturesUseCaseProvider) {
    return new AlertButtonVisibilityUseCaseImpl_Factory(languageManagerProvider, configProvider, historyProvider, accountsProvider, onlineStateManagerProvider, networkEnvironmentProvider, emergencyProvider, displayNamesProvider, showSpecialChatbotOnboardingFeaturesUseCaseProvider);
  }

  /**
   * Builds directly from instances already in hand. The argument order must match the
   * ContactSendEnabler constructor.
   */
  public static ContactSendEnabler newInstance(LanguageManager languageManager, Config config,
      History history, Accounts accounts, OnlineStatusController onlineStateManager,
      NetworkCoreEnvironment networkEnvironment, Emergency emergency, DisplayNames displayNames,
      IsChatbotOnboardingContact showSpecialChatbotOnboardingFeaturesUseCase) {
    return new ContactSendEnabler(languageManager, config, history, accounts, onlineStateManager, networkEnvironment, emergency, displayNames, showSpecialChatbotOnboardingFeaturesUseCase);
  }
}
