/*
 * Builds ContactsDlgUsersViewModel instances for Dagger from twenty-three providers, one per
 * constructor dependency. The constructor and create() only store the providers. get() resolves
 * twenty-one of them immediately, wraps the MessageEnvironment and LaunchQuickJoinUseCase
 * providers in DoubleCheck.lazy, and passes everything to newInstance(), which calls the ViewModel
 * constructor in the same positional order. Unlike the recents factory, ContactManager is resolved
 * eagerly here, so its provider runs on every get(). Each call yields a new ViewModel, and whether
 * its dependencies are shared depends on how each binding is scoped.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.client.core.notifications.PendingNotificationManager;
import com.seldezo.config.AddressbookConfig;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.config.IapConfig;
import com.seldezo.config.PlaceholderAccountsConfig;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.DefaultContactTracker;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.pttbus.PttBus;
import com.seldezo.ui.emptystate.EmptyStateVisibilityPredicate;
import com.seldezo.ui.favorites.FavoritesStore;
import com.seldezo.ui.quickjoin.LaunchQuickJoinUseCase;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ContactsDlgUsersViewModel_Factory implements Factory<ContactsDlgUsersViewModel> {
  /**
   * Each field holds an unresolved provider, and resolution happens only inside get(), once per
   * call.
   */
  private final Provider<Accounts> accountsProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Config> configProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  /**
   * Supplies a PendingNotificationManager. create() calls this parameter
   * pendingNotificationManagerProvider, but the constructor and newInstance() use manager.
   */
  private final Provider<PendingNotificationManager> managerProvider;

  private final Provider<AddressbookConfig> addressbookConfigProvider;

  /**
   * Supplies a FavoritesStore, which newInstance() receives as favoritesStore.
   */
  private final Provider<FavoritesStore> favoritesProvider;

  private final Provider<Time> timeProvider;

  private final Provider<DefaultContactTracker> defaultContactTrackerProvider;

  /**
   * get() never calls this directly but wraps it in DoubleCheck.lazy, so MessageEnvironment is
   * resolved only when the ViewModel first asks for it.
   */
  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  /**
   * Supplies a PlaceholderAccountsConfig, passed on as placeholderAccounts.
   */
  private final Provider<PlaceholderAccountsConfig> placeholderAccountsProvider;

  private final Provider<IapConfig> iapConfigProvider;

  /**
   * Supplies the CoroutineDispatcher passed as computationDispatcher, the only dispatcher this
   * factory hands to the ViewModel.
   */
  private final Provider<CoroutineDispatcher> computationDispatcherProvider;

  /**
   * Supplies a GetActiveAccountUseCase, passed on under the name activeAccount.
   */
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  /**
   * Resolved eagerly on each get(), so an exception from this provider stops ViewModel
   * construction at once.
   */
  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  /**
   * Supplies an EmptyStateVisibilityPredicate, passed on as showInviteFriendsCellUseCase.
   */
  private final Provider<EmptyStateVisibilityPredicate> showInviteFriendsCellUseCaseProvider;

  /**
   * get() wraps this lazily, like messageEnvironmentProvider.
   */
  private final Provider<LaunchQuickJoinUseCase> launchQuickJoinUseCaseProvider;

  /**
   * Stores the providers as given with no null checks, so a null provider fails only once get()
   * uses it.
   */
  public ContactsDlgUsersViewModel_Factory(Provider<Accounts> accountsProvider,
      Provider<PttBus> pttBusProvider, Provider<Config> configProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Logger> loggerProvider,
      Provider<Diagnostics> diagnosticsProvider,
      Provider<PendingNotificationManager> managerProvider,
      Provider<AddressbookConfig> addressbookConfigProvider,
      Provider<FavoritesStore> favoritesProvider, Provider<Time> timeProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<PlaceholderAccountsConfig> placeholderAccountsProvider,
      Provider<IapConfig> iapConfigProvider,
      Provider<CoroutineDispatcher> computationDispatcherProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<EmptyStateVisibilityPredicate> showInviteFriendsCellUseCaseProvider,
      Provider<LaunchQuickJoinUseCase> launchQuickJoinUseCaseProvider) {
    this.accountsProvider = accountsProvider;
    this.pttBusProvider = pttBusProvider;
    this.configProvider = configProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.loggerProvider = loggerProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.managerProvider = managerProvider;
    this.addressbookConfigProvider = addressbookConfigProvider;
    this.favoritesProvider = favoritesProvider;
    this.timeProvider = timeProvider;
    this.defaultContactTrackerProvider = defaultContactTrackerProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.placeholderAccountsProvider = placeholderAccountsProvider;
    this.iapConfigProvider = iapConfigProvider;
    this.computationDispatcherProvider = computationDispatcherProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.showInviteFriendsCellUseCaseProvider = showInviteFriendsCellUseCaseProvider;
    this.launchQuickJoinUseCaseProvider = launchQuickJoinUseCaseProvider;
  }

  /**
   * Produces a new ViewModel on every call. Providers are invoked left to right in argument order,
   * so if one throws, none after it runs and nothing is built.
   */
  @Override
  public ContactsDlgUsersViewModel get() {
    // Each DoubleCheck.lazy call creates a separate Lazy for this ViewModel. Its first get() calls
    // the provider, later calls return the cached instance, and the first call is synchronised
    // across threads. If the ViewModel never reads MessageEnvironment or LaunchQuickJoinUseCase,
    // those providers are never called.
    return newInstance(accountsProvider.get(), pttBusProvider.get(), configProvider.get(), languageManagerProvider.get(), signInManagerProvider.get(), loggerProvider.get(), diagnosticsProvider.get(), managerProvider.get(), addressbookConfigProvider.get(), favoritesProvider.get(), timeProvider.get(), defaultContactTrackerProvider.get(), DoubleCheck.lazy(messageEnvironmentProvider), placeholderAccountsProvider.get(), iapConfigProvider.get(), computationDispatcherProvider.get(), activeAccountProvider.get(), contactManagerProvider.get(), analyticsProvider.get(), firebaseConfigProvider.get(), displayNamesProvider.get(), showInviteFriendsCellUseCaseProvider.get(), DoubleCheck.lazy(launchQuickJoinUseCaseProvider));
  }

  /**
   * Static equivalent of the constructor with no caching, so every call returns a new factory
   * holding the same providers.
   */
  public static ContactsDlgUsersViewModel_Factory create(Provider<Accounts> accountsProvider,
      Provider<PttBus> pttBusProvider, Provider<Config> configProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Logger> loggerProvider,
      Provider<Diagnostics> diagnosticsProvider,
      Provider<PendingNotificationManager> pendingNotificationManagerProvider,
      Provider<AddressbookConfig> addressbookConfigProvider,
      Provider<FavoritesStore> favoritesProvider, Provider<Time> timeProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<PlaceholderAccountsConfig> placeholderAccountsProvider,
      Provider<IapConfig> iapConfigProvider,
      Provider<CoroutineDispatcher> computationDispatcherProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<EmptyStateVisibilityPredicate> showInviteFriendsCellUseCaseProvider,
      Provider<LaunchQuickJoinUseCase> launchQuickJoinUseCaseProvider) {
    // Arguments are positional, but each provider type appears once, so a swapped pair would fail
    // to compile.
    return new ContactsDlgUsersViewModel_Factory(accountsProvider, pttBusProvider, configProvider, languageManagerProvider, signInManagerProvider, loggerProvider, diagnosticsProvider, pendingNotificationManagerProvider, addressbookConfigProvider, favoritesProvider, timeProvider, defaultContactTrackerProvider, messageEnvironmentProvider, placeholderAccountsProvider, iapConfigProvider, computationDispatcherProvider, activeAccountProvider, contactManagerProvider, analyticsProvider, firebaseConfigProvider, displayNamesProvider, showInviteFriendsCellUseCaseProvider, launchQuickJoinUseCaseProvider);
  }

  /**
   * Builds the ViewModel directly from resolved values without touching any provider. The two Lazy
   * parameters still need Lazy wrappers, so plain instances must be wrapped first.
   */
  public static ContactsDlgUsersViewModel newInstance(Accounts accounts, PttBus pttBus,
      Config config, LanguageManager languageManager, SignInManager signInManager, Logger logger,
      Diagnostics diagnostics, PendingNotificationManager manager,
      AddressbookConfig addressbookConfig, FavoritesStore favoritesStore, Time time,
      DefaultContactTracker defaultContactTracker,
      Lazy<MessageEnvironment> messageEnvironmentLazy,
      PlaceholderAccountsConfig placeholderAccounts, IapConfig iapConfig,
      CoroutineDispatcher computationDispatcher, GetActiveAccountUseCase activeAccount,
      ContactManager contactManager, AnalyticsController analytics, FirebaseConfig firebaseConfig,
      DisplayNames displayNames, EmptyStateVisibilityPredicate showInviteFriendsCellUseCase,
      Lazy<LaunchQuickJoinUseCase> launchQuickJoinUseCaseLazy) {
    // Argument order must match the ViewModel constructor, and no checks or defaults are added
    // here.
    return new ContactsDlgUsersViewModel(accounts, pttBus, config, languageManager, signInManager, logger, diagnostics, manager, addressbookConfig, favoritesStore, time, defaultContactTracker, messageEnvironmentLazy, placeholderAccounts, iapConfig, computationDispatcher, activeAccount, contactManager, analytics, firebaseConfig, displayNames, showInviteFriendsCellUseCase, launchQuickJoinUseCaseLazy);
  }
}
