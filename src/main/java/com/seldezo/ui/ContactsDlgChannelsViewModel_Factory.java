/*
 * Builds ContactsDlgChannelsViewModel instances from nineteen providers. A factory is made once
 * through create or the constructor. Each get() then pulls one value from every provider and
 * passes the values to newInstance, which calls the view model's constructor. newInstance can also
 * be called directly with ready-made values, bypassing the providers. The factory holds no view
 * model of its own, so every get() returns a new one.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.core.notifications.BadgeNotificationManager;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.DefaultContactTracker;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.ui.channelmanagement.domain.CreateChannelPromptCondition;
import com.seldezo.ui.channelmanagement.domain.SetCreateChannelFlagAction;
import com.seldezo.ui.channelmanagement.domain.ShouldShowCreateChannelUseCase;
import com.seldezo.ui.favorites.FavoritesStore;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Factory extends Provider, so this class can be used wherever a Provider of
 * ContactsDlgChannelsViewModel is expected.
 */
public final class ContactsDlgChannelsViewModel_Factory implements Factory<ContactsDlgChannelsViewModel> {
  private final Provider<PttBus> pttBusProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Config> configProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<FavoritesStore> favoritesProvider;

  private final Provider<Time> timeProvider;

  private final Provider<DefaultContactTracker> defaultContactTrackerProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * The field is typed BadgeNotificationManager and feeds the constructor's
   * contactListNotificationManager parameter, in the eleventh position.
   */
  private final Provider<BadgeNotificationManager> contactListNotificationManagerProvider;

  /**
   * The dispatcher is fetched again on each get(), so each view model receives whatever the
   * provider returns at that moment.
   */
  private final Provider<CoroutineDispatcher> computationDispatcherProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider;

  /**
   * The field name does not match its type. This field holds a CreateChannelPromptCondition, and
   * the next field holds a SetCreateChannelFlagAction. Arguments are matched by position, so the
   * declared order is what ties each one to the constructor.
   */
  private final Provider<CreateChannelPromptCondition> shouldShowCreateChannelTooltipUseCaseProvider;

  private final Provider<SetCreateChannelFlagAction> markChannelCreationInteractedUseCaseProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  /**
   * Only stores the providers and checks none of them. A null provider would surface on the first
   * get().
   */
  public ContactsDlgChannelsViewModel_Factory(Provider<PttBus> pttBusProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Accounts> accountsProvider,
      Provider<Config> configProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<FavoritesStore> favoritesProvider, Provider<Time> timeProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<Logger> loggerProvider,
      Provider<BadgeNotificationManager> contactListNotificationManagerProvider,
      Provider<CoroutineDispatcher> computationDispatcherProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider,
      Provider<CreateChannelPromptCondition> shouldShowCreateChannelTooltipUseCaseProvider,
      Provider<SetCreateChannelFlagAction> markChannelCreationInteractedUseCaseProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<DisplayNames> displayNamesProvider) {
    this.pttBusProvider = pttBusProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.accountsProvider = accountsProvider;
    this.configProvider = configProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.favoritesProvider = favoritesProvider;
    this.timeProvider = timeProvider;
    this.defaultContactTrackerProvider = defaultContactTrackerProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.loggerProvider = loggerProvider;
    this.contactListNotificationManagerProvider = contactListNotificationManagerProvider;
    this.computationDispatcherProvider = computationDispatcherProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.shouldShowCreateChannelUseCaseProvider = shouldShowCreateChannelUseCaseProvider;
    this.shouldShowCreateChannelTooltipUseCaseProvider = shouldShowCreateChannelTooltipUseCaseProvider;
    this.markChannelCreationInteractedUseCaseProvider = markChannelCreationInteractedUseCaseProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
    this.displayNamesProvider = displayNamesProvider;
  }

  /**
   * Forwards to the constructor with the same nineteen arguments in the same order, and returns a
   * new factory on each call.
   */
  public static ContactsDlgChannelsViewModel_Factory create(Provider<PttBus> pttBusProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Accounts> accountsProvider,
      Provider<Config> configProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<FavoritesStore> favoritesProvider, Provider<Time> timeProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<Logger> loggerProvider,
      Provider<BadgeNotificationManager> contactListNotificationManagerProvider,
      Provider<CoroutineDispatcher> computationDispatcherProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider,
      Provider<CreateChannelPromptCondition> shouldShowCreateChannelTooltipUseCaseProvider,
      Provider<SetCreateChannelFlagAction> markChannelCreationInteractedUseCaseProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<DisplayNames> displayNamesProvider) {
    return new ContactsDlgChannelsViewModel_Factory(pttBusProvider, signInManagerProvider, accountsProvider, configProvider, languageManagerProvider, favoritesProvider, timeProvider, defaultContactTrackerProvider, diagnosticsProvider, loggerProvider, contactListNotificationManagerProvider, computationDispatcherProvider, activeAccountProvider, contactManagerProvider, shouldShowCreateChannelUseCaseProvider, shouldShowCreateChannelTooltipUseCaseProvider, markChannelCreationInteractedUseCaseProvider, firebaseConfigProvider, displayNamesProvider);
  }

  /**
   * Passes its arguments straight to the view model constructor in the same positions. Callers
   * must therefore supply them in exactly this order; for example, time is seventh and
   * displayNames nineteenth.
   */
  public static ContactsDlgChannelsViewModel newInstance(PttBus pttBus,
      SignInManager signInManager, Accounts accounts, Config config,
      LanguageManager languageManager, FavoritesStore favorites, Time time,
      DefaultContactTracker defaultContactTracker, Diagnostics diagnostics, Logger logger,
      BadgeNotificationManager contactListNotificationManager,
      CoroutineDispatcher computationDispatcher, GetActiveAccountUseCase activeAccount,
      ContactManager contactManager,
      ShouldShowCreateChannelUseCase shouldShowCreateChannelUseCase,
      CreateChannelPromptCondition shouldShowCreateChannelTooltipUseCase,
      SetCreateChannelFlagAction markChannelCreationInteractedUseCase,
      FirebaseConfig firebaseConfig, DisplayNames displayNames) {
    return new ContactsDlgChannelsViewModel(pttBus, signInManager, accounts, config, languageManager, favorites, time, defaultContactTracker, diagnostics, logger, contactListNotificationManager, computationDispatcher, activeAccount, contactManager, shouldShowCreateChannelUseCase, shouldShowCreateChannelTooltipUseCase, markChannelCreationInteractedUseCase, firebaseConfig, displayNames);
  }

  @Override
  public ContactsDlgChannelsViewModel get() {
    // Java evaluates the nineteen get() calls left to right before newInstance runs. If one
    // throws, no view model is built, and any values already obtained from earlier providers are
    // simply dropped.
    return newInstance(pttBusProvider.get(), signInManagerProvider.get(), accountsProvider.get(), configProvider.get(), languageManagerProvider.get(), favoritesProvider.get(), timeProvider.get(), defaultContactTrackerProvider.get(), diagnosticsProvider.get(), loggerProvider.get(), contactListNotificationManagerProvider.get(), computationDispatcherProvider.get(), activeAccountProvider.get(), contactManagerProvider.get(), shouldShowCreateChannelUseCaseProvider.get(), shouldShowCreateChannelTooltipUseCaseProvider.get(), markChannelCreationInteractedUseCaseProvider.get(), firebaseConfigProvider.get(), displayNamesProvider.get());
  }
}
