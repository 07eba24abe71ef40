/*
 * Builds HistoryViewModelMain instances for Dagger. The constructor, or the static create(),
 * stores 32 providers. Each get() call turns those providers into constructor arguments and hands
 * them to newInstance, which calls the view model constructor. Eighteen dependencies are resolved
 * at once with Provider.get(). Six are passed as the Provider itself, so the view model can ask
 * for them later. Eight are wrapped with DoubleCheck.lazy, so each is fetched on first use and
 * then reused. The factory keeps no other state and caches nothing, so each get() yields a new
 * view model.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AppClosedAnalytics;
import com.seldezo.analytics.TranscriptionsAnalytics;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.history.HistoryQueryProvider;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Permissions;
import com.seldezo.core.SignInManager;
import com.seldezo.core.ToggleTranslationsUseCase;
import com.seldezo.core.UiManager;
import com.seldezo.history.ChannelHistoryDownloadUseCase;
import com.seldezo.history.History;
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase;
import com.seldezo.history.HistoryPlayer;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.pttbus.PttBus;
import com.seldezo.recents.Recents;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.history.HistoryRowProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Implements Dagger's Factory, which lets the graph use this object as a Provider of
 * HistoryViewModelMain. It does no scoping of its own.
 */
public final class HistoryViewModelMain_Factory implements Factory<HistoryViewModelMain> {
  /**
   * get() resolves this provider with get() on every call. Whether each view model gets a fresh or
   * a shared Accounts therefore depends only on how this provider is bound.
   */
  private final Provider<Accounts> accountsProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<Config> configProvider;

  /**
   * Not resolved here. The Provider itself goes to the view model, which can call get() whenever
   * it needs an AudioManager, possibly more than once.
   */
  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<Recents> recentsProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  /**
   * Passed through unresolved, the same way as audioManagerProvider.
   */
  private final Provider<MessageManager> messageManagerProvider;

  /**
   * get() wraps this provider with DoubleCheck.lazy. The view model's first Lazy.get() calls it
   * once, and later calls return that same ContactManager. A new wrapper is made for each view
   * model, so the cached instance is not shared through it.
   */
  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<AppClosedAnalytics> appClosedAnalyticsProvider;

  private final Provider<TranscriptionsAnalytics> transcriptionsAnalyticsProvider;

  /**
   * This is the only analytics dependency passed as a raw Provider.
   * transcriptionsAnalyticsProvider is wrapped lazily, and appClosedAnalyticsProvider is resolved
   * at once.
   */
  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<PhoneCallStateMonitor> callStateMonitorProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  /**
   * Resolved eagerly, so each view model receives one dispatcher, fixed when it is constructed.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Passed as a Provider, as are listCellResolverProvider and historyPlayerProvider.
   * historyLoaderProvider, which sits between them, is the only one of these four that is resolved
   * eagerly.
   */
  private final Provider<History> historyProvider;

  private final Provider<HistoryRowProvider> listCellResolverProvider;

  private final Provider<HistoryQueryProvider> historyLoaderProvider;

  private final Provider<HistoryPlayer> historyPlayerProvider;

  private final Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateProvider;

  private final Provider<ToggleTranslationsUseCase> toggleTranslationsProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  /**
   * Supplies a ContactMenuProvider, and get() wraps it lazily, like the other seven
   * DoubleCheck.lazy arguments.
   */
  private final Provider<ContactMenuProvider> detailsDlgMenuActionsHelperProvider;

  private final Provider<CanCurrentUserSpeakInChannelUseCase> canContactSpeakUseCaseProvider;

  /**
   * Resolved eagerly in get(), and the result is passed to the view model as an
   * ImageButtonVisibilityUseCase instance.
   */
  private final Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider;

  private final Provider<ChannelHistoryDownloadUseCase> downloadOfflineChannelMessagesProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  /**
   * Stores every provider without calling it, so building the factory creates no dependency;
   * nothing is created until get() runs. Null arguments are not checked here.
   */
  public HistoryViewModelMain_Factory(Provider<Accounts> accountsProvider,
      Provider<Permissions> permissionsProvider, Provider<Config> configProvider,
      Provider<AudioManager> audioManagerProvider, Provider<Recents> recentsProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ContactManager> contactManagerProvider, Provider<UiManager> uiManagerProvider,
      Provider<PttBus> pttBusProvider, Provider<SignInManager> signInManagerProvider,
      Provider<AppClosedAnalytics> appClosedAnalyticsProvider,
      Provider<TranscriptionsAnalytics> transcriptionsAnalyticsProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<PhoneCallStateMonitor> callStateMonitorProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<History> historyProvider,
      Provider<HistoryRowProvider> listCellResolverProvider,
      Provider<HistoryQueryProvider> historyLoaderProvider,
      Provider<HistoryPlayer> historyPlayerProvider,
      Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateProvider,
      Provider<ToggleTranslationsUseCase> toggleTranslationsProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ContactMenuProvider> detailsDlgMenuActionsHelperProvider,
      Provider<CanCurrentUserSpeakInChannelUseCase> canContactSpeakUseCaseProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider,
      Provider<ChannelHistoryDownloadUseCase> downloadOfflineChannelMessagesProvider,
      Provider<FirebaseConfig> firebaseConfigProvider) {
    // Each assignment copies the parameter of the same name one to one. All 32 providers have
    // distinct element types, so a mismatched pair would not compile.
    this.accountsProvider = accountsProvider;
    this.permissionsProvider = permissionsProvider;
    this.configProvider = configProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.recentsProvider = recentsProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.pttBusProvider = pttBusProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.appClosedAnalyticsProvider = appClosedAnalyticsProvider;
    this.transcriptionsAnalyticsProvider = transcriptionsAnalyticsProvider;
    this.analyticsProvider = analyticsProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.callStateMonitorProvider = callStateMonitorProvider;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.historyProvider = historyProvider;
    this.listCellResolverProvider = listCellResolverProvider;
    this.historyLoaderProvider = historyLoaderProvider;
    this.historyPlayerProvider = historyPlayerProvider;
    this.transcriptionStateProvider = transcriptionStateProvider;
    this.toggleTranslationsProvider = toggleTranslationsProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.detailsDlgMenuActionsHelperProvider = detailsDlgMenuActionsHelperProvider;
    this.canContactSpeakUseCaseProvider = canContactSpeakUseCaseProvider;
    this.imageButtonVisibilityUseCaseProvider = imageButtonVisibilityUseCaseProvider;
    this.downloadOfflineChannelMessagesProvider = downloadOfflineChannelMessagesProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
  }

  @Override
  public HistoryViewModelMain get() {
    // Arguments must follow newInstance's parameter order exactly. Each call builds new Lazy
    // wrappers. For example, calling get() twice calls accountsProvider.get() twice.
    // contactManagerProvider.get() is not called at all until a view model calls get() on its own
    // Lazy, and then once per view model at most.
    return newInstance(accountsProvider.get(), permissionsProvider.get(), configProvider.get(), audioManagerProvider, recentsProvider.get(), languageManagerProvider.get(), contactSelectorProvider.get(), messageManagerProvider, DoubleCheck.lazy(contactManagerProvider), DoubleCheck.lazy(uiManagerProvider), pttBusProvider.get(), signInManagerProvider.get(), appClosedAnalyticsProvider.get(), DoubleCheck.lazy(transcriptionsAnalyticsProvider), analyticsProvider, activeAccountProvider.get(), displayNamesProvider.get(), DoubleCheck.lazy(callStateMonitorProvider), accessibilityManagerProvider.get(), ioDispatcherProvider.get(), historyProvider, listCellResolverProvider, historyLoaderProvider.get(), historyPlayerProvider, DoubleCheck.lazy(transcriptionStateProvider), DoubleCheck.lazy(toggleTranslationsProvider), DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(detailsDlgMenuActionsHelperProvider), canContactSpeakUseCaseProvider.get(), imageButtonVisibilityUseCaseProvider.get(), downloadOfflineChannelMessagesProvider.get(), firebaseConfigProvider.get());
  }

  /**
   * Static counterpart of the constructor. It takes the same 32 providers in the same order and
   * adds nothing beyond calling new.
   */
  public static HistoryViewModelMain_Factory create(Provider<Accounts> accountsProvider,
      Provider<Permissions> permissionsProvider, Provider<Config> configProvider,
      Provider<AudioManager> audioManagerProvider, Provider<Recents> recentsProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ContactManager> contactManagerProvider, Provider<UiManager> uiManagerProvider,
      Provider<PttBus> pttBusProvider, Provider<SignInManager> signInManagerProvider,
      Provider<AppClosedAnalytics> appClosedAnalyticsProvider,
      Provider<TranscriptionsAnalytics> transcriptionsAnalyticsProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<PhoneCallStateMonitor> callStateMonitorProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<History> historyProvider,
      Provider<HistoryRowProvider> listCellResolverProvider,
      Provider<HistoryQueryProvider> historyLoaderProvider,
      Provider<HistoryPlayer> historyPlayerProvider,
      Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateProvider,
      Provider<ToggleTranslationsUseCase> toggleTranslationsProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ContactMenuProvider> detailsDlgMenuActionsHelperProvider,
      Provider<CanCurrentUserSpeakInChannelUseCase> canContactSpeakUseCaseProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider,
      Provider<ChannelHistoryDownloadUseCase> downloadOfflineChannelMessagesProvider,
      Provider<FirebaseConfig> firebaseConfigProvider) {
    return new HistoryViewModelMain_Factory(accountsProvider, permissionsProvider, configProvider, audioManagerProvider, recentsProvider, languageManagerProvider, contactSelectorProvider, messageManagerProvider, contactManagerProvider, uiManagerProvider, pttBusProvider, signInManagerProvider, appClosedAnalyticsProvider, transcriptionsAnalyticsProvider, analyticsProvider, activeAccountProvider, displayNamesProvider, callStateMonitorProvider, accessibilityManagerProvider, ioDispatcherProvider, historyProvider, listCellResolverProvider, historyLoaderProvider, historyPlayerProvider, transcriptionStateProvider, toggleTranslationsProvider, messageEnvironmentProvider, detailsDlgMenuActionsHelperProvider, canContactSpeakUseCaseProvider, imageButtonVisibilityUseCaseProvider, downloadOfflineChannelMessagesProvider, firebaseConfigProvider);
  }

  /**
   * Builds a view model from arguments that are already prepared. A caller can supply plain
   * instances, Provider values or Lazy values directly, without going through a factory.
   */
  public static HistoryViewModelMain newInstance(Accounts accounts, Permissions permissions,
      Config config, Provider<AudioManager> audioManagerProvider, Recents recents,
      LanguageManager languageManager, ContactSelector contactSelector,
      Provider<MessageManager> messageManagerProvider, Lazy<ContactManager> contactManagerLazy,
      Lazy<UiManager> uiManagerLazy, PttBus pttBus, SignInManager signInManager,
      AppClosedAnalytics appClosedAnalytics,
      Lazy<TranscriptionsAnalytics> transcriptionsAnalyticsLazy,
      Provider<AnalyticsController> analyticsProvider, GetActiveAccountUseCase activeAccountUseCase,
      DisplayNames displayNames, Lazy<PhoneCallStateMonitor> callStateMonitorLazy,
      AccessibilityManager accessibilityManager, CoroutineDispatcher ioDispatcher,
      Provider<History> historyProvider, Provider<HistoryRowProvider> listCellResolverProvider,
      HistoryQueryProvider historyLoader, Provider<HistoryPlayer> historyPlayerProvider,
      Lazy<HistoryListItemTranscriptionStateUseCase> transcriptionStateLazy,
      Lazy<ToggleTranslationsUseCase> toggleTranslationsLazy,
      Lazy<MessageEnvironment> messageEnvironmentLazy,
      Lazy<ContactMenuProvider> detailsDlgMenuActionsHelperLazy,
      CanCurrentUserSpeakInChannelUseCase canContactSpeakUseCase,
      ImageButtonVisibilityUseCase imageButtonVisibilityUseCase,
      ChannelHistoryDownloadUseCase downloadOfflineChannelMessages,
      FirebaseConfig firebaseConfig) {
    // Forwards all 32 arguments by position to the HistoryViewModelMain constructor. Adding,
    // removing or reordering a dependency means changing this call, get(), create() and the
    // factory constructor together.
    return new HistoryViewModelMain(accounts, permissions, config, audioManagerProvider, recents, languageManager, contactSelector, messageManagerProvider, contactManagerLazy, uiManagerLazy, pttBus, signInManager, appClosedAnalytics, transcriptionsAnalyticsLazy, analyticsProvider, activeAccountUseCase, displayNames, callStateMonitorLazy, accessibilityManager, ioDispatcher, historyProvider, listCellResolverProvider, historyLoader, historyPlayerProvider, transcriptionStateLazy, toggleTranslationsLazy, messageEnvironmentLazy, detailsDlgMenuActionsHelperLazy, canContactSpeakUseCase, imageButtonVisibilityUseCase, downloadOfflineChannelMessages, firebaseConfig);
  }
}
