/*
 * Supplies plug-ins with the app's services behind the PlugInEnvironment interface, drawing them
 * from three sources: constructor-injected instances, dagger Lazy or Provider handles resolved on
 * each property read, and the global ServiceLocator. Most properties are getters, so each read
 * looks the service up again rather than caching it. Only imageLoader, crypto and social are
 * created once per environment instance. A Lazy handle creates its target on the first get and
 * returns that same one afterwards, while a Provider may return a new instance per get depending
 * on its binding's scope.
 */
package com.seldezo.platform.plugins

import android.content.Context
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.audio.AudioManager
import com.seldezo.config.Config
import com.seldezo.config.FirebaseConfig
import com.seldezo.config.FirebaseConfigImpl
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.Alerter
import com.seldezo.core.Customizations
import com.seldezo.core.DisplayNames
import com.seldezo.core.ImageLoader
import com.seldezo.core.Localizer
import com.seldezo.core.Logger
import com.seldezo.core.Permissions
import com.seldezo.core.PersistingStorage
import com.seldezo.core.PowerManager
import com.seldezo.core.PttButtonManager
import com.seldezo.core.ServiceLocator
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.images.DrawableImageLoader
import com.seldezo.core.session.SessionEnvironment
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.crypto.Crypto
import com.seldezo.crypto.CryptoImpl
import com.seldezo.di.ForegroundScope
import com.seldezo.emergency.Emergency
import com.seldezo.invitecoworker.CoworkerJoinNotification
import com.seldezo.json.JsonLibrary
import com.seldezo.json.JsonLibraryFacade
import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageManager
import com.seldezo.network.HttpClient
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInHelper
import com.seldezo.plugins.PlugInNotificationManager
import com.seldezo.plugins.PluginRegistry
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.PttKeyProcessor
import com.seldezo.ui.Social
import com.seldezo.ui.SocialShareHelper
import com.seldezo.ui.profileupdate.CoworkerJoinNotifier
import com.seldezo.util.Runner
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider

/**
 * Lazy parameters defer building their services until a plug-in first reads the matching property,
 * so constructing this environment does not build them. Provider parameters are consulted again on
 * every read.
 */
class PlugInEnvironmentImpl @Inject constructor(
    private val networkEnvironmentProvider: Lazy<NetworkCoreEnvironment>,
    private val pluginRegistry: Lazy<PluginRegistry>,
    private val plugInNotificationManagerProvider: Lazy<PlugInNotificationManager>,
    private val sessionEnvironmentProvider: Lazy<SessionEnvironment>,
    override val pttButtonManager: PttButtonManager,
    private val httpClientFactory: Provider<HttpClient>,
    private val pttbusProvider: Lazy<PttBus>,
    private val pttKeyProvider: Lazy<PttKeyProcessor>,
    private val analyticsProvider: Provider<AnalyticsController>,
    override val shifts : Shifts,
    override val signInManager: SignInManager,
    override val messageManager: MessageManager,
    override val localizer: Localizer,
    @ForegroundScope private val uiRunner: Runner,
    private val accountsProvider: Provider<Accounts>,
) : PlugInEnvironment {
    /**
     * The Provider itself is handed out, so callers decide when and how often to obtain an
     * HttpClient.
     */
    override val httpClientProvider: Provider<HttpClient>
        get() = httpClientFactory
    /**
     * The foreground-scoped Runner is exposed under the general name runner.
     */
    override val runner: Runner
        get() = uiRunner
    override val context: Context
        get() = ServiceLocator.context
    /**
     * These are read from ServiceLocator on each access, so they reflect what the locator holds at
     * read time rather than at construction.
     */
    override val uiManager: UiManager
        get() = ServiceLocator.uiManager
    override val appName: String
        get() = ServiceLocator.uiManager.appName
    override val logger: Logger
        get() = ServiceLocator.logger
    override val config: Config
        get() = ServiceLocator.config
    override val customizations: Customizations
        get() = ServiceLocator.customizations
    override val displayNames: DisplayNames
        get() = ServiceLocator.displayNames
    override val accounts: Accounts
        get() = accountsProvider.get()
    /**
     * contactList, isSignedIn and isSessionActive each read lastAccount anew. After an account
     * switch they reflect the newer account, so two reads in a row may see different accounts.
     */
    override val contactList: ContactList
        get() = accountsProvider.get().lastAccount.contactList
    override val isSignedIn: Boolean
        get() = accountsProvider.get().lastAccount.isSignedIn
    override val isSessionActive: Boolean
        get() = accountsProvider.get().lastAccount.isActive
    /**
     * This is created once with this instance, unlike the getter-based properties around it.
     * crypto and social below behave the same way.
     */
    override val imageLoader: ImageLoader = DrawableImageLoader()
    override val contactSelector: ContactSelector
        get() = ServiceLocator.contactSelector
    override val emergency: Emergency
        get() = ServiceLocator.emergency
    override val powerManager: PowerManager
        get() = ServiceLocator.powerManager
    override val storage: PersistingStorage
        get() = ServiceLocator.persistingStorage
    override val audioManager: AudioManager
        get() = ServiceLocator.audioManager
    override val languageManager: LanguageManager
        get() = ServiceLocator.languageManager
    override val crypto: Crypto = CryptoImpl()
    override val social: Social = SocialShareHelper()
    override val pttBus: PttBus
        get() = pttbusProvider.get()
    override val foregroundTracker: ForegroundActivityTracker
        get() = ServiceLocator.foregroundActivityTracker
    override val networkEnvironment: NetworkCoreEnvironment
        get() = networkEnvironmentProvider.get()
    /**
     * The registry itself is returned as the PlugInHelper.
     */
    override val helper: PlugInHelper
        get() = pluginRegistry.get()
    override val notificationManager: PlugInNotificationManager
        get() = plugInNotificationManagerProvider.get()
    override val alerter: Alerter
        get() = ServiceLocator.alerter
    override val permissions: Permissions
        get() = ServiceLocator.permissions
    /**
     * The shared FirebaseConfigImpl.instance is returned here, and JsonLibraryFacade below is an
     * object, so every environment sees the same ones.
     */
    override val firebaseConfig: FirebaseConfig
        get() = FirebaseConfigImpl.instance
    override val jsonLibrary: JsonLibrary
        get() = JsonLibraryFacade
    override val sessionEnvironment: SessionEnvironment
        get() = sessionEnvironmentProvider.get()
    override val pttKeyProcessor: PttKeyProcessor
        get() = pttKeyProvider.get()
    override val analytics: AnalyticsController
        get() = analyticsProvider.get()
    override val isTablet: Boolean
        get() = !ServiceLocator.foregroundActivityTracker.isForeground

    /**
     * This is false when loginResponse is null or its invitationAccepted is null. Only an explicit
     * true yields true.
     */
    override val isInvitation: Boolean
        get() = accountsProvider.get().lastAccount.contactList.loginResponse?.invitationAccepted
            ?: false

    /**
     * CoworkerJoinNotifier is referenced as a value, so it is a Kotlin object and the same
     * instance is returned on every read.
     */
    override val coworkerJoinNotification: CoworkerJoinNotification
        get() = CoworkerJoinNotifier
}
