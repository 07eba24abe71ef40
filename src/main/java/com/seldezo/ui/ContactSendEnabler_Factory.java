/*
 * Builds ContactSendEnabler objects for dependency injection by holding one javax.inject Provider
 * per constructor argument and resolving them all on each request. A caller gets the factory
 * through create or the constructor, then calls get whenever a ContactSendEnabler is needed. get
 * pulls a value from every provider and passes them to newInstance, which calls the
 * ContactSendEnabler constructor. The factory keeps no built instance, so whether objects are
 * reused depends only on what the supplied providers return.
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

/**
 * Unchecked and raw-type warnings are suppressed for the whole class. Every field is final and set
 * once, so one factory can serve any number of get calls.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContactSendEnabler_Factory implements Factory<ContactSendEnabler> {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Config> configProvider;

  private final Provider<History> historyProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<OnlineStatusController> onlineStateManagerProvider;

  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<Emergency> emergencyProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  // Supplies an IsChatbotOnboardingContact, whatever the field name says; its value becomes the
  // last constructor argument.
  private final Provider<IsChatbotOnboardingContact> showSpecialChatbotOnboardingFeaturesUseCaseProvider;

  public ContactSendEnabler_Factory(Provider<LanguageManager> languageManagerProvider,
      Provider<Config> configProvider, Provider<History> historyProvider,
      Provider<Accounts> accountsProvider,
      Provider<OnlineStatusController> onlineStateManagerProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<Emergency> emergencyProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<IsChatbotOnboardingContact> showSpecialChatbotOnboardingFeaturesUseCaseProvider) {
    // Providers are stored, not resolved, so no dependency is created until get runs.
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
    // Each call resolves all nine providers left to right in constructor order and builds a new
    // ContactSendEnabler; if any provider throws, no instance is built.
    return newInstance(languageManagerProvider.get(), configProvider.get(), historyProvider.get(), accountsProvider.get(), onlineStateManagerProvider.get(), networkEnvironmentProvider.get(), emergencyProvider.get(), displayNamesProvider.get(), showSpecialChatbotOnboardingFeaturesUseCaseProvider.get());
  }

  public static ContactSendEnabler_Factory create(
      Provider<LanguageManager> languageManagerProvider, Provider<Config> configProvider,
      Provider<History> historyProvider, Provider<Accounts> accountsProvider,
      Provider<OnlineStatusController> onlineStateManagerProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<Emergency> emergencyProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<IsChatbotOnboardingContact> showSpecialChatbotOnboardingFeaturesUseCaseProvider) {
    // Equivalent to the constructor, taking the providers in the same order.
    return new ContactSendEnabler_Factory(languageManagerProvider, configProvider, historyProvider, accountsProvider, onlineStateManagerProvider, networkEnvironmentProvider, emergencyProvider, displayNamesProvider, showSpecialChatbotOnboardingFeaturesUseCaseProvider);
  }

  public static ContactSendEnabler newInstance(LanguageManager languageManager, Config config,
      History history, Accounts accounts, OnlineStatusController onlineStateManager,
      NetworkCoreEnvironment networkEnvironment, Emergency emergency, DisplayNames displayNames,
      IsChatbotOnboardingContact showSpecialChatbotOnboardingFeaturesUseCase) {
    // Builds directly from ready instances and skips the providers; get goes through here, so both
    // paths construct the object the same way.
    return new ContactSendEnabler(languageManager, config, history, accounts, onlineStateManager, networkEnvironment, emergency, displayNames, showSpecialChatbotOnboardingFeaturesUseCase);
  }
}
