/*
 * Runs app startup once per call on a background coroutine. It loads the config, restarts the UI
 * and obtains the client. It then copies four timeout settings into ClientConfig, installs
 * analytics and an intent manager, runs any host setup, registers notification managers and
 * message restrictions, and publishes the client with its listener attached. Finally it starts
 * contact tracking and contact-list loading for every account, then hands control back through
 * onComplete on the main thread. The order matters: listeners and managers are registered before
 * the client is published and its initial account is set.
 */
package com.seldezo.ui

import android.content.Context
import android.content.Intent
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsStarter
import com.seldezo.client.core.CoreClient
import com.seldezo.client.core.ClientConfig
import com.seldezo.client.core.PttEventSender
import com.seldezo.client.core.analytics.PushPermissionPropertySupplier
import com.seldezo.client.core.notifications.PendingNotificationManager
import com.seldezo.config.Config
import com.seldezo.contacts.ContactListProvider
import com.seldezo.contacts.DefaultContactTracker
import com.seldezo.core.EventBusListener
import com.seldezo.core.Logger
import com.seldezo.core.ServiceLocator
import com.seldezo.core.UiManager
import com.seldezo.di.SingletonDependencies
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageNotificationManager
import com.seldezo.notifications.NotificationStateHub
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.addressbook.AndroidAddressBookStorage
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.messages.MessageRestrictionSetup
import com.seldezo.util.Time
import com.seldezo.zac.ExternalConfigSetup
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Optional
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Starts the application.
 */
@Singleton
class AppStarter @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val logger: Logger,
    private val lazyClient: dagger.Lazy<CoreClient>,
    private val languageManager: LanguageManager,
    private val contactInvitationNotificationManagerProvider: dagger.Lazy<PendingNotificationManager>,
    private val uiManagerProvider: dagger.Lazy<UiManager>,
    private val messageEnvironmentProvider: dagger.Lazy<MessageEnvironment>,
    private val pttBusProvider: dagger.Lazy<PttBus>,
    private val defaultContactTrackerProvider: dagger.Lazy<DefaultContactTracker>,
    private val accountsProvider: dagger.Lazy<Accounts>,
    private val externalConfigSetup: Optional<ExternalConfigSetup>,
    private val messageNotificationManagerProvider: dagger.Lazy<MessageNotificationManager>,
    private val time: Time,
    private val contactListProvider: dagger.Lazy<ContactListProvider>
) {

    /**
     * Built on first use by startAsync. Its Default dispatcher keeps config loading, client
     * creation and the rest of startup off the caller's thread.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Default)
    }

    /**
     * Returns at once, and the work runs later on the scope. Each call launches its own run of the
     * whole sequence below.
     */
    fun startAsync(
        loadConfig: () -> Config,
        mainEventBusListener: EventBusListener,
        analyticsStarter: AnalyticsStarter?,
        additionalSetup: ((ExternalConfigSetup?) -> Unit)?,
        onComplete: () -> Unit
    ) {
        scope.launch {
            // Taken before loadConfig so that the log after setInitialAccount covers config
            // loading and client setup together.
            val startTime = time.currentMillis()
            logger.info("Creating client instance (thread ${Thread.currentThread().id})")
            // Runs on the Default dispatcher, so the supplied loader may block without stalling
            // the main thread.
            val config = loadConfig()
            uiManagerProvider.get().restartUi()
            val pttButtons = ServiceLocator.pttButtons
            // Each change to the PTT buttons posts a fresh event carrying the PTT bus, through
            // initPttBus.
            pttButtons.addChangeListener { initPttBus() }
            // Assigned before lazyClient.get() on the next line first resolves the client.
            ServiceLocator.addressBookStorage = AndroidAddressBookStorage(context)
            // dagger.Lazy creates the client on the first get() and returns that same instance
            // afterwards.
            val client = lazyClient.get()

            // The setting must be a Number, or the cast throws and ends this coroutine. The value
            // is multiplied by 1000, so a setting of 30 becomes 30000. The next three settings
            // follow the same rule.
            val keepAliveTimeout = ((config.intSetting32.value as Number).toInt() * 1000)
            ClientConfig.setKeepAliveTimeout(keepAliveTimeout)

            val maxTimeout = ((config.intSetting27.value as Number).toInt() * 1000)
            ClientConfig.setMaxTimeout(maxTimeout)

            val socketTimeout = ((config.intSetting28.value as Number).toInt() * 1000)
            ClientConfig.setSocketTimeout(socketTimeout)

            val retryDelay = ((config.intSetting37.value as Number).toInt() * 1000)
            ClientConfig.setRetryDelay(retryDelay)

            // Unwraps the Optional to a nullable, so analytics and additionalSetup both receive
            // null when no external setup is bound.
            val setup = if (externalConfigSetup.isPresent) externalConfigSetup.get() else null
            // If analyticsStarter is null or createController returns null,
            // SingletonDependencies.analytics is left as it was.
            analyticsStarter
                ?.createController(setup)
                ?.also {
                    // User properties are tracked before the controller is published, so the first
                    // reader of SingletonDependencies.analytics gets a controller that already has
                    // them.
                    it.trackUserProperties(PushPermissionPropertySupplier(context).getUserProperties())
                    SingletonDependencies.analytics = it
                }
            // The profile's allow-anonymous-listeners toggle opens its info screen through this
            // manager; nothing else sets it, and a host's own manager is kept.
            if (SingletonDependencies.appIntentManager == null) {
                SingletonDependencies.appIntentManager = object : AppIntentManager {
                    override fun createIntent() = Intent(context, AllowAnonymousListenersInfoActivity::class.java)
                }
            }
            // Runs after analytics and the intent manager are assigned, and before languages are
            // reloaded and the client is subscribed.
            additionalSetup?.invoke(setup)
            languageManager.reload()
            // Both notification managers are registered before the client is subscribed and
            // published.
            NotificationStateHub.registerManager(messageNotificationManagerProvider.get())
            NotificationStateHub.registerManager(contactInvitationNotificationManagerProvider.get())
            MessageRestrictionSetup.install(
                context,
                client,
                messageEnvironmentProvider.get(),
                uiManagerProvider.get()
            )
            // The main listener hears the client's events from before the client is published and
            // its initial account is set.
            client.subscribe(mainEventBusListener)
            ClientHolder.client = client
            client.setInitialAccount()
            // Elapsed time is now minus startTime; a start of 1000 and a now of 1450 log 450 ms.
            logger.info("Created client instance (thread ${Thread.currentThread().id}) in ${time.currentMillis() - startTime} ms")
            defaultContactTrackerProvider.get().start()
            // The returned lists are discarded, so this loop runs getContactList once per account
            // only for what that call does.
            accountsProvider.get().accounts.forEach {
                contactListProvider.get().getContactList(it)
            }
            // Startup here runs on Default, so immediate still dispatches to the main thread. join
            // keeps this coroutine open until onComplete has returned.
            launch(Dispatchers.Main.immediate) {
                onComplete()
            }.join()
        }
    }

    /**
     * Resolves the PTT bus lazily on each button change and posts it as an event.
     */
    private fun initPttBus() {
        PttEventSender.postEvent(118, pttBusProvider.get())
    }
}
