/*
 * Builds ContactsDlgRecentsViewModel instances for Dagger from twenty-four providers, one per
 * constructor dependency. The constructor and create() only store the providers, and nothing is
 * resolved until get() runs. get() resolves twenty-two providers at once and wraps the
 * ContactManager and LaunchQuickJoinUseCase providers in DoubleCheck.lazy. It then hands
 * everything to newInstance(), which calls the ViewModel constructor in the same positional order.
 * Each get() call therefore yields a new ViewModel, while whether its dependencies are new or
 * shared depends on how each binding is scoped.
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
import com.seldezo.core.Permissions;
import com.seldezo.core.SignInManager;
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase;
import com.seldezo.localization.LanguageManager;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.pttbus.PttBus;
import com.seldezo.recents.Recents;
import com.seldezo.ui.emptystate.EmptyStateFactory;
import com.seldezo.ui.emptystate.EmptyStateVisibilityPredicate;
import com.seldezo.ui.favorites.FavoritesStore;
import com.seldezo.ui.quickjoin.LaunchQuickJoinUseCase;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ContactsDlgRecentsViewModel_Factory implements Factory<ContactsDlgRecentsViewModel> {
  /**
   * Every field keeps a provider unresolved, so building the factory costs nothing and dependency
   * lookup waits until each get() call.
   */
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<Config> configProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Recents> recentsProvider;

  private final Provider<RecentsTimer> recentsTimerProvider;

  private final Provider<SignInManager> signInManagerProvider;

  /**
   * Supplies a PluginRegistry, which reaches the ViewModel under the parameter name
   * plugInContactsList, so the field name does not follow the type.
   */
  private final Provider<PluginRegistry> plugInContactsListProvider;

  private final Provider<BadgeNotificationManager> contactListNotificationManagerProvider;

  /**
   * Supplies the CoroutineDispatcher passed as computationDispatcher, the only dispatcher this
   * factory hands to the ViewModel.
   */
  private final Provider<CoroutineDispatcher> computationDispatcherProvider;

  private final Provider<DefaultContactTracker> defaultContactTrackerProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<FavoritesStore> favoritesProvider;

  private final Provider<Time> timeProvider;

  /**
   * get() never calls this directly but wraps it with DoubleCheck.lazy, so ContactManager is
   * resolved only when the ViewModel first asks for it.
   */
  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateUseCaseProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  /**
   * Supplies an EmptyStateVisibilityPredicate despite the use-case name, and the ViewModel
   * receives it as showInviteFriendsCellUseCase.
   */
  private final Provider<EmptyStateVisibilityPredicate> showInviteFriendsCellUseCaseProvider;

  /**
   * Supplies an EmptyStateFactory, passed on as emptyStateUseCase.
   */
  private final Provider<EmptyStateFactory> emptyStateUseCaseProvider;

  /**
   * Like contactManagerProvider, get() wraps this in DoubleCheck.lazy rather than resolving it up
   * front.
   */
  private final Provider<LaunchQuickJoinUseCase> launchQuickJoinUseCaseProvider;

  /**
   * Takes the providers in the same order as create() and newInstance(). No provider is checked
   * for null, so a null one fails only when get() later uses it.
   */
  public ContactsDlgRecentsViewModel_Factory(Provider<LanguageManager> languageManagerProvider,
      Provider<Accounts> accountsProvider, Provider<Permissions> permissionsProvider,
      Provider<Config> configProvider, Provider<PttBus> pttBusProvider,
      Provider<Logger> loggerProvider, Provider<Recents> recentsProvider,
      Provider<RecentsTimer> recentsTimerProvider, Provider<SignInManager> signInManagerProvider,
      Provider<PluginRegistry> plugInContactsListProvider,
      Provider<BadgeNotificationManager> contactListNotificationManagerProvider,
      Provider<CoroutineDispatcher> computationDispatcherProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<FavoritesStore> favoritesProvider,
      Provider<Time> timeProvider, Provider<ContactManager> contactManagerProvider,
      Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateUseCaseProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<EmptyStateVisibilityPredicate> showInviteFriendsCellUseCaseProvider,
      Provider<EmptyStateFactory> emptyStateUseCaseProvider,
      Provider<LaunchQuickJoinUseCase> launchQuickJoinUseCaseProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.accountsProvider = accountsProvider;
    this.permissionsProvider = permissionsProvider;
    this.configProvider = configProvider;
    this.pttBusProvider = pttBusProvider;
    this.loggerProvider = loggerProvider;
    this.recentsProvider = recentsProvider;
    this.recentsTimerProvider = recentsTimerProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.plugInContactsListProvider = plugInContactsListProvider;
    this.contactListNotificationManagerProvider = contactListNotificationManagerProvider;
    this.computationDispatcherProvider = computationDispatcherProvider;
    this.defaultContactTrackerProvider = defaultContactTrackerProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.favoritesProvider = favoritesProvider;
    this.timeProvider = timeProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.transcriptionStateUseCaseProvider = transcriptionStateUseCaseProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.showInviteFriendsCellUseCaseProvider = showInviteFriendsCellUseCaseProvider;
    this.emptyStateUseCaseProvider = emptyStateUseCaseProvider;
    this.launchQuickJoinUseCaseProvider = launchQuickJoinUseCaseProvider;
  }

  /**
   * Resolves the dependencies again on every call, so two get() calls yield two separate
   * ViewModels. Providers are called left to right in argument order, so if one throws, the ones
   * after it are never called and no ViewModel is built.
   */
  @Override
  public ContactsDlgRecentsViewModel get() {
    // DoubleCheck.lazy returns a new Lazy per call, so each ViewModel gets its own holder. Its
    // first get() calls the provider, later calls return that same instance, and the first call is
    // synchronised across threads. A ViewModel that never reads ContactManager or
    // LaunchQuickJoinUseCase never triggers their providers.
    return newInstance(languageManagerProvider.get(), accountsProvider.get(), permissionsProvider.get(), configProvider.get(), pttBusProvider.get(), loggerProvider.get(), recentsProvider.get(), recentsTimerProvider.get(), signInManagerProvider.get(), plugInContactsListProvider.get(), contactListNotificationManagerProvider.get(), computationDispatcherProvider.get(), defaultContactTrackerProvider.get(), diagnosticsProvider.get(), favoritesProvider.get(), timeProvider.get(), DoubleCheck.lazy(contactManagerProvider), transcriptionStateUseCaseProvider.get(), activeAccountProvider.get(), firebaseConfigProvider.get(), displayNamesProvider.get(), showInviteFriendsCellUseCaseProvider.get(), emptyStateUseCaseProvider.get(), DoubleCheck.lazy(launchQuickJoinUseCaseProvider));
  }

  /**
   * Static entry point equivalent to the constructor. It forwards the same twenty-four providers
   * unchanged and adds no caching, so each call returns a new factory.
   */
  public static ContactsDlgRecentsViewModel_Factory create(
      Provider<LanguageManager> languageManagerProvider, Provider<Accounts> accountsProvider,
      Provider<Permissions> permissionsProvider, Provider<Config> configProvider,
      Provider<PttBus> pttBusProvider, Provider<Logger> loggerProvider,
      Provider<Recents> recentsProvider, Provider<RecentsTimer> recentsTimerProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<PluginRegistry> plugInContactsListProvider,
      Provider<BadgeNotificationManager> contactListNotificationManagerProvider,
      Provider<CoroutineDispatcher> computationDispatcherProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<FavoritesStore> favoritesProvider,
      Provider<Time> timeProvider, Provider<ContactManager> contactManagerProvider,
      Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateUseCaseProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<EmptyStateVisibilityPredicate> showInviteFriendsCellUseCaseProvider,
      Provider<EmptyStateFactory> emptyStateUseCaseProvider,
      Provider<LaunchQuickJoinUseCase> launchQuickJoinUseCaseProvider) {
    // Arguments are positional, but every provider type here differs from the others, so swapping
    // two of them would not compile.
    return new ContactsDlgRecentsViewModel_Factory(languageManagerProvider, accountsProvider, permissionsProvider, configProvider, pttBusProvider, loggerProvider, recentsProvider, recentsTimerProvider, signInManagerProvider, plugInContactsListProvider, contactListNotificationManagerProvider, computationDispatcherProvider, defaultContactTrackerProvider, diagnosticsProvider, favoritesProvider, timeProvider, contactManagerProvider, transcriptionStateUseCaseProvider, activeAccountProvider, firebaseConfigProvider, displayNamesProvider, showInviteFriendsCellUseCaseProvider, emptyStateUseCaseProvider, launchQuickJoinUseCaseProvider);
  }

  /**
   * Builds the ViewModel from already resolved values and bypasses the providers entirely. The two
   * Lazy parameters must still be Lazy wrappers, so a caller holding plain instances has to wrap
   * them first.
   */
  public static ContactsDlgRecentsViewModel newInstance(LanguageManager languageManager,
      Accounts accounts, Permissions permissions, Config config, PttBus pttBus, Logger logger,
      Recents recents, RecentsTimer recentsTimer, SignInManager signInManager,
      PluginRegistry plugInContactsList,
      BadgeNotificationManager contactListNotificationManager,
      CoroutineDispatcher computationDispatcher,
      DefaultContactTracker defaultContactTracker, Diagnostics diagnostics,
      FavoritesStore favoritesStore, Time time, Lazy<ContactManager> contactManagerLazy,
      HistoryListItemTranscriptionStateUseCase transcriptionStateUseCase,
      GetActiveAccountUseCase activeAccount, FirebaseConfig firebaseConfig,
      DisplayNames displayNames, EmptyStateVisibilityPredicate showInviteFriendsCellUseCase,
      EmptyStateFactory emptyStateUseCase,
      Lazy<LaunchQuickJoinUseCase> launchQuickJoinUseCaseLazy) {
    // Argument order here must match the ViewModel constructor exactly, and this method adds no
    // checks or defaults of its own.
    return new ContactsDlgRecentsViewModel(languageManager, accounts, permissions, config, pttBus, logger, recents, recentsTimer, signInManager, plugInContactsList, contactListNotificationManager, computationDispatcher, defaultContactTracker, diagnostics, favoritesStore, time, contactManagerLazy, transcriptionStateUseCase, activeAccount, firebaseConfig, displayNames, showInviteFriendsCellUseCase, emptyStateUseCase, launchQuickJoinUseCaseLazy);
  }
}
