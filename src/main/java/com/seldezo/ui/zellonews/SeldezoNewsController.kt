/*
 * Keeps a news bot contact in the last account's contact list and starts or stops a NewsLoader
 * session in response to PttBus events. Contact, sign-in, stop and remote-config events lead to
 * loadContact, stop or startIfEnabled, which share the mutable session and scope fields.
 * startIfEnabled checks the remote config flag, an optional activity gate and whether a session
 * config can be built before starting a loader. Once a session runs, a coroutine in scope watches
 * upsell tags and restarts the session when they differ from those it was built with. stop clears
 * both fields, so a later start always builds a fresh loader and collector.
 */
package com.seldezo.ui.zellonews

import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsIdentity
import com.seldezo.client.contacts.NewsBotContact
import com.seldezo.client.contacts.NewsBotProfile
import com.seldezo.client.core.messages.MessageFilter
import com.seldezo.client.core.messages.PictureMessageHandler
import com.seldezo.client.core.messages.TextMessageHandler
import com.seldezo.client.core.zellonews.NewsApi
import com.seldezo.client.core.zellonews.NewsClient
import com.seldezo.client.core.zellonews.NewsHistoryCallback
import com.seldezo.client.core.zellonews.NewsLoader
import com.seldezo.client.core.zellonews.NewsMessageEnvironment
import com.seldezo.client.core.zellonews.NewsPictureHistoryItem
import com.seldezo.client.core.zellonews.NewsRecentsCallback
import com.seldezo.config.Config
import com.seldezo.config.FirebaseConfigImpl
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.UpsellTagManager
import com.seldezo.core.Customizations
import com.seldezo.core.Logger
import com.seldezo.core.PersistingStorage
import com.seldezo.core.PowerManager
import com.seldezo.events.Event
import com.seldezo.history.History
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageImageLoader
import com.seldezo.messages.PictureMessage
import com.seldezo.messages.TextMessage
import com.seldezo.network.HttpClient
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.platform.timers.BackgroundTimer
import com.seldezo.pttbus.PttBus
import com.seldezo.recents.Recents
import com.seldezo.util.DeviceInfo
import com.seldezo.util.ServerClock
import com.seldezo.util.coroutines.CoroutineScopes

import dagger.Lazy

import javax.inject.Provider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map

class SeldezoNewsController(
    private val logger: Logger,
    private val languageManager: LanguageManager,
    private val config: Config,
    private val storage: PersistingStorage,
    private val powerManager: PowerManager,
    private val networkEnvironmentProvider: Lazy<NetworkCoreEnvironment>,
    private val analyticsProvider: Lazy<AnalyticsController>,
    private val messageImageLoaderProvider: Provider<MessageImageLoader>,
    private val customizationsProvider: Lazy<Customizations>,
    private val upsellTagManagerProvider: Lazy<UpsellTagManager>,
    private val contactManagerProvider: Lazy<ContactManager>,
    private val httpClientFactory: Provider<HttpClient>,
    private val historyProvider: Provider<History>,
    private val recentsProvider: Lazy<Recents>,
    private val accountsProvider: Lazy<Accounts>,
    pttBusProvider: Lazy<PttBus>,
) {

    /**
     * Null until startIfEnabled has started a loader, and reset to null by stop.
     */
    private var session: NewsLoader? = null
    /**
     * Holds the coroutine that collects upsell tag changes for the current session; it is
     * cancelled whenever the session is torn down or about to be replaced.
     */
    private var scope: CoroutineScope? = null
    /**
     * Lazy, so the analytics controller is only resolved when event 42 first registers this
     * listener.
     */
    private val analyticsTracker by lazy {
        NewsHistoryCallback(analyticsProvider.get())
    }
    /**
     * A single lazily built instance, so the callback removed when the bot is disabled is the same
     * object added in onContactChanged.
     */
    private val analyticsReporter by lazy {
        NewsRecentsCallback(analyticsProvider.get())
    }
    private var selfContact = NewsBotContact()

    /**
     * Prefers a same-named contact already in the list over the fresh instance, so the bot is not
     * added twice, then subscribes to every bus event on the main scope.
     */
    init {
        selfContact = getContactList()
            .findContact(selfContact.getName()) as? NewsBotContact
            ?: selfContact
        loadContact()
        pttBusProvider.get().subscribeAll(CoroutineScopes.main()) { e ->
            handleEvent(e)
        }
    }

    private fun getUpsellTags(): Set<String> {
        return upsellTagManagerProvider.get().tags.value.orEmpty()
    }

    /**
     * Builds the per-account suffix "<accountId>:<label>", used for the stored conversation name
     * and passed into the session config.
     */
    private fun getAccountKey(): String {
        return "${accountsProvider.get().lastAccount.accountId}:" +
                AnalyticsIdentity.getAccountLabel(
                    customizationsProvider.get().localCustomization
                )
    }

    private fun onRemoteConfigChanged() {
        startIfEnabled()
    }

    private fun onSignInChanged() {
        // Resets the contact status and reports it to the network environment before trying to
        // start again.
        selfContact.setStatus(2)
        networkEnvironmentProvider.get().onContactStatus(false, selfContact)
        startIfEnabled()
    }

    /**
     * Stops the running loader, then rebuilds the contact, reusing any same-named contact in the
     * current list, and registers the recents callback.
     */
    private fun onContactChanged() {
        session?.stop2()
        selfContact = NewsBotContact()
        selfContact = getContactList()
            .findContact(selfContact.getName()) as? NewsBotContact
            ?: selfContact
        loadContact()
        recentsProvider.get().addCallback(analyticsReporter)
    }

    private fun onStopRequested() {
        stop()
    }

    /**
     * With no session this only cancels and clears the scope.
     */
    private fun stop() {
        session?.let { session ->
            logger.info("(NEWS) Stopping")
            session.stop2()
        }
        session = null
        scope?.cancel()
        scope = null
    }

    private fun startIfEnabled() {
        // Cancels any tag collection first unless a session is active; a new one is launched only
        // when a new session starts below.
        if (session?.isActive != true) {
            scope?.cancel()
        }

        // When disabled, the session is torn down and the recents callback is unregistered.
        if (!FirebaseConfigImpl.instance.isNewsbotEnabled) {
            stop()
            logger.info("(NEWS) Not starting (disabled by the remote config)")
            recentsProvider.get().let {
                it.removeCallback(analyticsReporter)
                it.hasContact(selfContact)
            }
            return
        }

        // An active session is left running, together with the collector kept by the first check.
        if (session?.isActive == true) {
            return
        }

        // Clears any inactive leftover session and its scope before a new one is built.
        stop()

        if (FirebaseConfigImpl.instance.isNewsbotDelayedUntilActivity) {
            val lastSent = config.getEntryLong("timeBeforeFirstSentMessage")
            val lastReceived = config.getEntryLong("timeBeforeFirstReceivedMessage")
            // Both timestamps at 0 means no message has been sent or received, so nothing starts;
            // any nonzero value lets startup continue.
            if (lastSent == 0L && lastReceived == 0L) {
                logger.info("(NEWS) Not starting (user has not sent a message yet)")
                return
            }
        }

        // Null when no message image loader is available yet.
        val config = createSessionConfig()
        if (config == null) {
            logger.info("(NEWS) Not starting (app is initializing)")
            return
        }

        val newSession = NewsLoader(config)
        logger.info("(NEWS) Starting")
        newSession.start()
        session = newSession
        // Captured as the session start time, which the collector uses for its five-minute wait.
        val time = ServerClock.getServerTime()
        scope = CoroutineScope(Dispatchers.Main).apply {
            launch {
                upsellTagManagerProvider.get().tags
                    .map { it.orEmpty() }
                    .drop(1)
                    .collect(UpsellTagsCollector(time))
            }
        }
    }

    /**
     * Applies the stored name to the current instance. If the list already holds a same-named
     * contact, that contact is used and given the name; otherwise the current one is added and
     * recents are rebound. Listeners are notified in both cases.
     */
    private fun loadContact() {
        selfContact.setConversationName(storage.getString("last_checked_name${getAccountKey()}"))
        val profile = selfContact.getProfile()
        if (profile is NewsBotProfile) {
            profile.setLanguageManager(languageManager)
        }
        val contactList = getContactList()
        selfContact = (contactList.findContact(selfContact.getName()) as? NewsBotContact)
            ?.also { it.setConversationName(storage.getString("last_checked_name${getAccountKey()}")) }
            ?: run {
                contactList.add(selfContact)
                recentsProvider.get().bindContacts()
                selfContact
            }
        contactList.notifyChanged()
    }

    private fun handleEvent(e: Event) {
        // Event types not listed here are ignored.
        when (e.getType()) {
            0 -> {
                onContactChanged()
            }
            1 -> {
                onSignInChanged()
            }
            22, 23 -> {
                onStopRequested()
            }
            142 -> {
                loadContact()
            }
            176, 177 -> {
                onRemoteConfigChanged()
            }
            42 -> {
                // A listener is added every time this event arrives.
                historyProvider.get()?.addListener(analyticsTracker)
            }
        }
    }

    /**
     * The text handler is always built; only a missing picture handler aborts the config.
     */
    private fun createSessionConfig(): NewsLoader.Config2? {
        val textMessages = createTextMessages()
        val pictureMessages = createPictureMessages()
        if (pictureMessages == null) {
            return null
        }
        return NewsLoader.Config2(
            selfContact,
            createSessionListener(),
            storage,
            powerManager,
            analyticsProvider.get(),
            null,
            getContactList(),
            textMessages,
            pictureMessages,
            languageManager,
            BackgroundTimer(),
            // one day
            24 * 60 * 60 * 1000L,
            customizationsProvider.get().localCustomization.getCompanyId(),
            DeviceInfo.getProductName(),
            customizationsProvider.get().localCustomization,
            getAccountKey(),
            getUpsellTags()
        )
    }

    private fun createPictureMessages(): MessageFilter<PictureMessage>? {
        val networkEnvironment = networkEnvironmentProvider.get().getMessageEnvironment()
        // A null loader from the provider makes the whole session config null.
        val messageImageLoader = messageImageLoaderProvider.get() ?: return null
        return PictureMessageHandler(
            NewsMessageEnvironment(networkEnvironment),
            messageImageLoader,
            contactManagerProvider.get(),
            historyItemFactory = NewsPictureHistoryItem.NewsPictureFactory
        )
    }

    private fun createTextMessages(): MessageFilter<TextMessage> {
        val networkEnvironment = networkEnvironmentProvider.get().getMessageEnvironment()
        return TextMessageHandler(
            NewsMessageEnvironment(networkEnvironment),
            contactManagerProvider.get()
        )
    }

    private fun getContactList(): ContactList {
        return accountsProvider.get().lastAccount.contactList
    }

    private fun createSessionListener(): NewsApi {
        return NewsClient(
            httpClientFactory,
            logger,
            selfContact
        )
    }

    /**
     * Restarts the running session when the upsell tags change, waiting until
     * at least five minutes have passed since the session was started.
     */
    private inner class UpsellTagsCollector(private val startTime: Long) : FlowCollector<Set<String>> {

        /**
         * Flow collection is sequential, so while onTagsChanged is waiting, later tag emissions
         * wait behind it.
         */
        override suspend fun emit(value: Set<String>) {
            onTagsChanged(value)
        }

        private suspend fun onTagsChanged(tags: Set<String>) {
            val now = ServerClock.getServerTime()
            // Example: tags change two minutes after start, so the wait is 300000 - 120000 =
            // 180000 ms; changes after five minutes proceed at once.
            if (now - startTime < 5 * 60 * 1000) {
                delay(5 * 60 * 1000 - (now - startTime))
            }

            // Compares against the tags the running session was built with, so a change that ends
            // up matching them causes no restart.
            if (session?.isActive == true &&
                session?.config?.upsellTags != getUpsellTags()) {
                // stop cancels the scope running this collector, and startIfEnabled then launches
                // a new collector with a fresh start time.
                stop()
                startIfEnabled()

            }
        }
    }
}
