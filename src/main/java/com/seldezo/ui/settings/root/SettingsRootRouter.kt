/*
 * Decides which settings screens the root page may open, builds their intents and share data, and
 * emits a tick whenever that answer may have changed. A set of config entries is fetched lazily by
 * initEntries, which does nothing while the UI is in the background; addObservers calls it again,
 * so entries missed at construction can be filled in later. Each screen check needs the UI in the
 * foreground, and a screen is blocked when its entry's value is true. The ticker registers a
 * ConfigChangeSender on every cached entry, also listens to the ptt bus, and removes its observers
 * when collection stops.
 */
package com.seldezo.ui.settings.root

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.consumer.ConsumerUpsellManager
import com.seldezo.core.ServiceLocator
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.ui.AccountsActivity
import com.seldezo.ui.MeshUserProfileActivity
import com.seldezo.ui.ProfileActivity
import com.seldezo.ui.PttButtonsActivity
import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.ui.settings.appearance.SettingsAppearanceActivity
import com.seldezo.ui.settings.audio.SettingsAudioActivity
import com.seldezo.ui.settings.behavior.SettingsBehaviorActivity
import com.seldezo.ui.settings.history.SettingsHistoryActivity
import com.seldezo.ui.settings.notifications.SettingsNotificationsActivity
import com.seldezo.ui.settings.support.AboutActivity
import com.seldezo.util.Time
import com.seldezo.util.coroutines.CoroutineScopes
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class SettingsRootRouter @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val uiManager: UiManager,
    private val signInManager: SignInManager,
    private val time: Time,
    private val upsellManagerProvider: Provider<ConsumerUpsellManager>,
    private val settingsEnvironment: SettingsEnvironment,
) : SettingsRootEnvironment, SettingsEnvironment by settingsEnvironment {
    // Cached entries:
    private var accountsEntry: ConfigEntry<Boolean>? = null
    private var appearanceEntry: ConfigEntry<Boolean>? = null
    private var audioEntry: ConfigEntry<Boolean>? = null
    private var pttButtonsEntry: ConfigEntry<Boolean>? = null
    private var behaviorEntry: ConfigEntry<Boolean>? = null
    private var notificationsEntry: ConfigEntry<Boolean>? = null
    private var historyEntry: ConfigEntry<Boolean>? = null
    private var aboutEntry: ConfigEntry<Boolean>? = null
    /**
     * These three string entries feed shareData: the link, its title and an optional description.
     */
    private var uriEntry: ConfigEntry<String?>? = null
    private var titleEntry: ConfigEntry<String?>? = null
    private var subtitleEntry: ConfigEntry<String?>? = null

    /**
     * If the UI is in the background here, every entry stays null until addObservers retries; a
     * null entry counts as not blocking.
     */
    init {
        initEntries()
    }

    // Actions:

    override val accountIntent get() = if (canOpenAccounts()) Intent(appContext, AccountsActivity::class.java) else null
    /**
     * Each getter builds a fresh Intent on every read and yields null when its check fails, so a
     * blocked or backgrounded screen gives callers null.
     */
    override val appearanceIntent get() = if (canOpenAppearance()) Intent(appContext, SettingsAppearanceActivity::class.java) else null
    override val audioIntent get() = if (canOpenAudio()) Intent(appContext, SettingsAudioActivity::class.java) else null
    override val pttIntent get() = if (canOpenPttButtons()) Intent(appContext, PttButtonsActivity::class.java) else null
    override val behaviorIntent get() = if (canOpenBehavior()) Intent(appContext, SettingsBehaviorActivity::class.java) else null
    override val alertsIntent get() = if (canOpenNotifications()) Intent(appContext, SettingsNotificationsActivity::class.java) else null
    override val historyIntent get() = if (canOpenHistory()) Intent(appContext, SettingsHistoryActivity::class.java) else null
    override val iapIntent get() = if (canOpenAbout()) Intent(appContext, AboutActivity::class.java) else null

    /**
     * Needs the foreground plus signed-in or offline state; the activity is then chosen by whether
     * the last account is still pending.
     */
    override val supportIntent: Intent? get() {
        if (!isSignedIn()) return null
        val account = accounts.lastAccount
        return if (account.isPending) {
            MeshUserProfileActivity.createIntent(appContext)
        } else {
            ProfileActivity.createAccountIntent(appContext)
        }
    }

    /**
     * Null unless both the uri and the title are non-empty and the uri yields an intent; only the
     * description may be null.
     */
    override val shareData: Triple<Intent, String, String?>? get() {
        val uri = uriEntry?.value
        if (uri.isNullOrEmpty()) return null
        val title = titleEntry?.value
        if (title.isNullOrEmpty()) return null
        val intent = parseIntent(uri) ?: return null
        val description = subtitleEntry?.value
        return Triple(intent, title, description)
    }

    // Conditions:

    override val isUpsellAvailable get() = uiManager.isInForeground
    /**
     * Offered only in the foreground while About is blocked, that is, while aboutEntry is true.
     */
    override val isDiagnosticsAvailable get() = uiManager.isInForeground && !canOpenAbout()
    override val isAdminConsoleAvailable get() = uiManager.isInForeground

    /**
     * Each collection builds its own sender, bus scope and observer set; the emitted value is the
     * current time and serves only as a change signal.
     */
    override val ticker: Flow<Long>
        get() = channelFlow {
            val sender = ConfigChangeSender(this, time)
            // The flag records whether observers were actually registered, so the finally block
            // removes only what was added and event 175 can retry.
            var addedObservers = addObservers(sender)
            val scope = CoroutineScopes.supervisedMain()
            // The bus subscription lives in its own supervised main scope, not in the flow's
            // scope, so it must be cancelled explicitly in finally.
            ServiceLocator.pttBus.subscribeAll(scope) { event ->
                val what = event.getType()
                when (what) {
                    24, 127 -> {
                        trySend(time.currentMillis())
                    }
                    175 -> {
                        // Registers observers if the first attempt failed in the background, then
                        // ticks; trySend never suspends, and a value the channel cannot take is
                        // dropped.
                        if (!addedObservers) addedObservers = addObservers(sender)
                        trySend(time.currentMillis())
                    }
                }
            }
            try {
                // Holds the producer open until the collector cancels; cancellation then runs the
                // cleanup below.
                awaitCancellation()
            } finally {
                scope.cancel()
                if (addedObservers) removeObservers(sender)
            }
        }

    /**
     * Reads through the Provider on every access instead of holding one instance.
     */
    override val upsellManager get() = upsellManagerProvider.get()
    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.Main

    // Internal mechanics:

    private fun isSignedIn() = uiManager.isInForeground && (signInManager.isSignedIn() || signInManager.isOffline())
    private fun canOpenAccounts() = uiManager.isInForeground && accountsEntry?.value != true
    private fun canOpenAppearance() = uiManager.isInForeground && appearanceEntry?.value != true
    private fun canOpenAudio() = uiManager.isInForeground && audioEntry?.value != true
    private fun canOpenPttButtons() = uiManager.isInForeground && pttButtonsEntry?.value != true
    private fun canOpenBehavior() = uiManager.isInForeground && behaviorEntry?.value != true
    private fun canOpenNotifications() = uiManager.isInForeground && notificationsEntry?.value != true
    /**
     * History is the only screen that also needs isSignedIn.
     */
    private fun canOpenHistory() = uiManager.isInForeground && historyEntry?.value != true && isSignedIn()
    private fun canOpenAbout() = uiManager.isInForeground && aboutEntry?.value != true
    /**
     * The elvis keeps any entry already cached, so later calls only fill gaps and removeObservers
     * acts on the same objects that addObservers registered on.
     */
    private fun initEntries(): Boolean {
        if (!uiManager.isInForeground) return false
        accountsEntry = accountsEntry ?: config.booleanSetting80
        appearanceEntry = appearanceEntry ?: config.booleanSetting59
        audioEntry = audioEntry ?: config.booleanSetting65
        pttButtonsEntry = pttButtonsEntry ?: config.booleanSetting30
        behaviorEntry = behaviorEntry ?: config.booleanSetting27
        notificationsEntry = notificationsEntry ?: config.booleanSetting48
        historyEntry = historyEntry ?: config.booleanSetting58
        aboutEntry = aboutEntry ?: config.booleanSetting121
        uriEntry = uriEntry ?: config.stringSetting12
        titleEntry = titleEntry ?: config.stringSetting30
        subtitleEntry = subtitleEntry ?: config.stringSetting27
        return true
    }

    /**
     * Returns false only when initEntries does; any entry that is still null is skipped by the
     * safe calls.
     */
    private fun addObservers(sender: ConfigEntryObserver): Boolean {
        if (!initEntries()) return false
        accountsEntry?.addObserver(sender)
        appearanceEntry?.addObserver(sender)
        audioEntry?.addObserver(sender)
        pttButtonsEntry?.addObserver(sender)
        behaviorEntry?.addObserver(sender)
        notificationsEntry?.addObserver(sender)
        historyEntry?.addObserver(sender)
        aboutEntry?.addObserver(sender)
        uriEntry?.addObserver(sender)
        titleEntry?.addObserver(sender)
        subtitleEntry?.addObserver(sender)
        return true
    }

    /**
     * Does not call initEntries, so it touches only entries already cached.
     */
    private fun removeObservers(sender: ConfigEntryObserver) {
        accountsEntry?.removeObserver(sender)
        appearanceEntry?.removeObserver(sender)
        audioEntry?.removeObserver(sender)
        pttButtonsEntry?.removeObserver(sender)
        behaviorEntry?.removeObserver(sender)
        notificationsEntry?.removeObserver(sender)
        historyEntry?.removeObserver(sender)
        aboutEntry?.removeObserver(sender)
        uriEntry?.removeObserver(sender)
        titleEntry?.removeObserver(sender)
        subtitleEntry?.removeObserver(sender)
    }

    /**
     * A scheme other than "intent" gives an ACTION_VIEW intent for the whole uri. An "intent" uri
     * uses its host as the package and its "activity" query value as the class name: host a.b with
     * activity=a.b.Main yields component (a.b, a.b.Main). If either part is missing, the result is
     * null.
     */
    private fun parseIntent(uri: String): Intent? {
        val parsed = Uri.parse(uri)
        if (parsed.scheme != "intent") {
            return Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        }
        val packageName = parsed.host ?: return null
        val className = parsed.getQueryParameter("activity") ?: return null
        val intent = Intent()
        intent.component = ComponentName(packageName, className)
        return intent
    }
}
