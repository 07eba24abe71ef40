/*
 * Builds PinnedMessagesViewModel instances for Dagger. The factory keeps one Provider per
 * constructor dependency. Each get() call asks every provider for a value and passes the ten
 * results to newInstance, which calls the view model's constructor in the same parameter order.
 * create() wraps a set of providers in a factory, and newInstance can also be called directly with
 * ready dependencies.
 */
package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.PinnedMessagesAnalytics;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.DisplayNames;
import com.seldezo.history.History;
import com.seldezo.localization.LanguageManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.pin.PinMessageProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PinnedMessagesViewModel_Factory implements Factory<PinnedMessagesViewModel> {
  private final Provider<NetworkCoreEnvironment> environmentProvider;

  private final Provider<History> historyProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<ContactManager> contactManagerProvider;

  /**
   * Two separate LanguageManager providers are kept, this one and languageManagerProvider. They
   * feed the fifth and eighth constructor arguments, so swapping them would still compile but
   * would put each value in the other slot.
   */
  private final Provider<LanguageManager> localeProvider;

  private final Provider<Config> configProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<PinnedMessagesAnalytics> analyticsProvider;

  private final Provider<PinMessageProcessor> pinMessageProcessorProvider;

  /**
   * Stores each provider as given. None is called here, so building the factory never creates a
   * dependency.
   */
  public PinnedMessagesViewModel_Factory(Provider<NetworkCoreEnvironment> environmentProvider,
      Provider<History> historyProvider, Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactManager> contactManagerProvider, Provider<LanguageManager> localeProvider,
      Provider<Config> configProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<PinnedMessagesAnalytics> analyticsProvider,
      Provider<PinMessageProcessor> pinMessageProcessorProvider) {
    this.environmentProvider = environmentProvider;
    this.historyProvider = historyProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.localeProvider = localeProvider;
    this.configProvider = configProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.pinMessageProcessorProvider = pinMessageProcessorProvider;
  }

  @Override
  public PinnedMessagesViewModel get() {
    // The providers are queried on every call and a new view model is constructed each time.
    // Whether the dependencies themselves are shared depends on how each Provider is bound.
    return newInstance(environmentProvider.get(), historyProvider.get(), activeAccountProvider.get(), contactManagerProvider.get(), localeProvider.get(), configProvider.get(), displayNamesProvider.get(), languageManagerProvider.get(), analyticsProvider.get(), pinMessageProcessorProvider.get());
  }

  /**
   * Static construction path. It only stores the providers and resolves nothing until get() runs.
   */
  public static PinnedMessagesViewModel_Factory create(
      Provider<NetworkCoreEnvironment> environmentProvider, Provider<History> historyProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactManager> contactManagerProvider, Provider<LanguageManager> localeProvider,
      Provider<Config> configProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<PinnedMessagesAnalytics> analyticsProvider,
      Provider<PinMessageProcessor> pinMessageProcessorProvider) {
    return new PinnedMessagesViewModel_Factory(environmentProvider, historyProvider, activeAccountProvider, contactManagerProvider, localeProvider, configProvider, displayNamesProvider, languageManagerProvider, analyticsProvider, pinMessageProcessorProvider);
  }

  /**
   * Arguments go straight to the constructor in declaration order. Any change to
   * PinnedMessagesViewModel's parameter list must be mirrored here, in get() and in the fields.
   */
  public static PinnedMessagesViewModel newInstance(NetworkCoreEnvironment environment,
      History history, GetActiveAccountUseCase activeAccount, ContactManager contactManager,
      LanguageManager locale, Config config, DisplayNames displayNames,
      LanguageManager languageManager, PinnedMessagesAnalytics analytics,
      PinMessageProcessor pinMessageProcessor) {
    return new PinnedMessagesViewModel(environment, history, activeAccount, contactManager, locale, config, displayNames, languageManager, analytics, pinMessageProcessor);
  }
}
