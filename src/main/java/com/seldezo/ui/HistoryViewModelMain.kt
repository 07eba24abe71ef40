/*
 * Binds the shared HistoryViewModel to the @MainHistory data. Dagger builds this class through its
 * @Inject constructor, and every injected dependency is passed, in the same order, straight to the
 * HistoryViewModel constructor. The @MainHistory qualifiers pick which HistoryRowProvider and
 * HistoryQueryProvider bindings are used, and @IoDispatcher picks the coroutine dispatcher. Many
 * dependencies arrive as Provider or dagger Lazy, so their instances are fetched on demand rather
 * than built when this view model is constructed. Four of the arguments are also kept in private
 * fields of this subclass.
 */
package com.seldezo.ui

import com.seldezo.accounts.Accounts
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AppClosedAnalytics
import com.seldezo.analytics.TranscriptionsAnalytics
import com.seldezo.audio.AudioManager
import com.seldezo.config.Config
import com.seldezo.config.FirebaseConfig
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.DisplayNames
import com.seldezo.core.Permissions
import com.seldezo.core.SignInManager
import com.seldezo.core.ToggleTranslationsUseCase
import com.seldezo.core.UiManager
import com.seldezo.di.IoDispatcher
import com.seldezo.di.MainHistory
import com.seldezo.client.history.HistoryQueryProvider
import com.seldezo.history.ChannelHistoryDownloadUseCase
import com.seldezo.history.History
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase
import com.seldezo.history.HistoryPlayer
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import com.seldezo.phonecallstate.PhoneCallStateMonitor
import com.seldezo.pttbus.PttBus
import com.seldezo.recents.Recents
import com.seldezo.ui.accessibility.AccessibilityManager
import com.seldezo.ui.history.HistoryRowProvider

import dagger.Lazy

import javax.inject.Inject
import javax.inject.Provider

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Arguments are forwarded by position, so the order of the superclass call must match
 * HistoryViewModel's parameter list. The compiler rejects a mismatch only when the swapped
 * parameters have different types.
 */
class HistoryViewModelMain @Inject constructor(
    accounts: Accounts,
    permissions: Permissions,
    config: Config,
    audioManager: Provider<AudioManager>,
    recents: Recents,
    languageManager: LanguageManager,
    contactSelector: ContactSelector,
    messageManager: Provider<MessageManager>,
    contactManager: Lazy<ContactManager>,
    uiManagerProvider: Lazy<UiManager>,
    pttBus: PttBus,
    signInManager: SignInManager,
    appClosedAnalytics: AppClosedAnalytics,
    transcriptionsAnalyticsProvider: Lazy<TranscriptionsAnalytics>,
    analytics: Provider<AnalyticsController>,
    activeAccount: GetActiveAccountUseCase,
    displayNames: DisplayNames,
    callStateMonitor: Lazy<PhoneCallStateMonitor>,
    accessibilityManager: AccessibilityManager,
    @IoDispatcher ioDispatcher: CoroutineDispatcher,
    historyProvider: Provider<History>,
    @MainHistory listCellResolverProvider: Provider<HistoryRowProvider>,
    @MainHistory historyLoader: HistoryQueryProvider,
    historyPlayerProvider: Provider<HistoryPlayer>,
    transcriptionStateProvider: Lazy<HistoryListItemTranscriptionStateUseCase>,
    toggleTranslationsProvider: Lazy<ToggleTranslationsUseCase>,
    messageEnvironmentProvider: Lazy<MessageEnvironment>,
    detailsDlgMenuActionsHelper: Lazy<ContactMenuProvider>,
    canContactSpeakUseCase: CanCurrentUserSpeakInChannelUseCase,
    imageButtonVisibilityUseCase: ImageButtonVisibilityUseCase,
    downloadOfflineChannelMessages: ChannelHistoryDownloadUseCase,
    firebaseConfig: FirebaseConfig,
) : HistoryViewModel(
    accounts,
    permissions,
    config,
    audioManager,
    recents,
    languageManager,
    contactSelector,
    messageManager,
    contactManager,
    uiManagerProvider,
    pttBus,
    signInManager,
    appClosedAnalytics,
    transcriptionsAnalyticsProvider,
    analytics,
    activeAccount,
    displayNames,
    callStateMonitor,
    accessibilityManager,
    ioDispatcher,
    historyProvider,
    listCellResolverProvider,
    historyLoader,
    historyPlayerProvider,
    transcriptionStateProvider,
    toggleTranslationsProvider,
    messageEnvironmentProvider,
    detailsDlgMenuActionsHelper,
    canContactSpeakUseCase,
    imageButtonVisibilityUseCase,
    downloadOfflineChannelMessages,
    firebaseConfig,
) {
    // Holds the same Lazy handle given to the superclass. With dagger Lazy, UiManager is created
    // on the first get() call and that instance is returned on every later call through this
    // handle.
    private val uiManager: Lazy<UiManager> = uiManagerProvider
    // Holds the dispatcher chosen by the @IoDispatcher qualifier, the same one passed to the
    // superclass.
    private val ioDispatcher: CoroutineDispatcher = ioDispatcher
    // Holds the Provider rather than a HistoryRowProvider instance, so a row provider is obtained
    // only when get() is called.
    private val listCellResolver: Provider<HistoryRowProvider> = listCellResolverProvider
    // Holds the @MainHistory query provider, the same instance handed to the superclass
    // constructor.
    private val historyLoader: HistoryQueryProvider = historyLoader
}
