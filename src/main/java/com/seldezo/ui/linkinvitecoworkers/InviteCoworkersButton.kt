/*
 * Supplies a plugin UI button for inviting coworkers and publishes whether it should be active
 * through a state flow. That flag combines three conditions: the invite plugin is registered, the
 * eligibility check passes, and a boolean config entry is true. It is recomputed whenever that
 * entry changes or any of the subscribed bus codes arrive. Clicking opens a bottom sheet. Sharing
 * a link requests one in a background coroutine and then opens the system chooser or shows an OK
 * dialog, while the other option hands off to the plugin. stop() detaches the config observer and
 * cancels the bus subscription.
 */
package com.seldezo.ui.linkinvitecoworkers

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent

import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.FlaggedAnalyticsEvent
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.core.Logger
import com.seldezo.events.Event
import com.seldezo.localization.LanguageManager
import com.seldezo.plugins.PlugInInviteCoworkers
import com.seldezo.plugins.PlugInUiButton
import com.seldezo.plugins.PluginRegistry
import com.seldezo.pttbus.PttBus
import com.seldezo.quickjoin.QuickJoinSurface
import com.seldezo.ui.AlertDialogHelper
import com.seldezo.ui.BottomSheetListDialog
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.linkinvitecoworkers.domain.AccountInviteEligibility
import com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase
import com.seldezo.ui.linkinvitecoworkers.model.LinkInviteOption
import com.seldezo.ui.linkinvitecoworkers.model.LinkInviteResult
import com.seldezo.util.Runner
import com.seldezo.util.ThemeUtils
import com.seldezo.util.coroutines.CoroutineScopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class InviteCoworkersButton(
    private val shouldShowLinkInviteScreenUseCase: AccountInviteEligibility,
    private val logger: Logger,
    config: Config,
    private val languageManager: LanguageManager,
    private val uiRunner: Runner,
    pttBus: PttBus,
    pluginRegistry: PluginRegistry,
    private val analytics: AnalyticsController,
    private val requestInviteLinkUseCase: RequestInviteLinkUseCase,
) : PlugInUiButton {
    /**
     * Scope the link request launches in; it is separate from observerScope, so stop() does not
     * cancel it.
     */
    private val scope: CoroutineScope = CoroutineScopes.ioScope()
    /**
     * Null when no such plugin is registered, which keeps isAvailable false and turns the SmsEmail
     * option into a no-op.
     */
    private val inviteCoworkersPlugIn: PlugInInviteCoworkers? = pluginRegistry.getPlugin(PlugInInviteCoworkers::class.java)
    /**
     * Kept as a field so stop() can cancel the bus subscription.
     */
    private var observerScope: CoroutineScope? = null
    /**
     * The observer and entry are held so stop() can remove exactly the observer that was added.
     */
    private var configObserver: ConfigEntryObserver? = null
    private var linkEntry: ConfigEntry<Boolean>? = null
    /**
     * Assigned last in init, after linkEntry is set, so its first value already reflects the
     * config entry.
     */
    private val buttonState: MutableStateFlow<Boolean>

    init {
        val setting = config.booleanSetting84
        val observer = object : ConfigEntryObserver {
            override fun onEntryChanged(entry: ConfigEntry<*>) {
                // Ignores which entry changed and recomputes all three conditions.
                getActiveFlow().value = isAvailable()
            }
        }
        setting.addObserver(observer)
        configObserver = observer
        linkEntry = setting

        val newObserverScope = CoroutineScopes.supervisedMain()
        observerScope = newObserverScope
        // Subscribing in observerScope ties the bus subscription's lifetime to that scope, so
        // cancelling it in stop() ends event delivery.
        pttBus.subscribeScopedCodes(
            scope = newObserverScope,
            codes = intArrayOf(0, 1, 2, 21, 22, 23, 72, 7),
        ) { event -> onPttBusEvent(event) }

        buttonState = MutableStateFlow(isAvailable())
    }

    private fun isAvailable(): Boolean {
        // With the plugin present and eligibility true, an entry value of null or false still
        // gives false, because only a non-null true passes the comparison.
        return inviteCoworkersPlugIn != null && shouldShowLinkInviteScreenUseCase() && linkEntry?.value == true
    }

    override fun getActiveFlow(): MutableStateFlow<Boolean> {
        return buttonState
    }

    override fun getLabel(): String {
        return languageManager.getString("invite_coworkers_button")
    }

    override fun isEnabled(): Boolean {
        return false
    }

    /**
     * Returns the last published value rather than recomputing the conditions.
     */
    override fun isActive(): Boolean {
        return buttonState.value
    }

    override fun isVisible(): Boolean {
        return true
    }

    private fun onPttBusEvent(event: Event) {
        // The event's content is unused; any subscribed code triggers a full recompute.
        getActiveFlow().value = isAvailable()
    }

    override fun click(activity: Activity) {
        logger.info("$LOG_PREFIX Invite coworkers button pressed - show bottom sheet")
        showShareSheet(activity)
    }

    override fun stop() {
        // Copies the fields to locals so both can be null-checked and used together.
        val observer = configObserver
        val entry = linkEntry
        if (observer != null && entry != null) {
            entry.removeObserver(observer)
        }
        linkEntry = null
        configObserver = null

        observerScope?.cancel()
        observerScope = null
    }

    private fun showShareSheet(activity: Activity) {
        val language = languageManager
        val shareSheet = BottomSheetListDialog(
            ctx = activity,
            lightTheme = ThemeUtils.hasLightTheme(activity),
        )
        shareSheet.setItems(listOf(LinkInviteOption.ShareLink, LinkInviteOption.SmsEmail))
        shareSheet.itemClickListener = { clicked, _ ->
            when (clicked) {
                is LinkInviteOption.ShareLink -> {
                    // show progress while fetching link
                    (activity as SeldezoActivity).showDialog(language.getString("invite_coworkers_link_please_wait_progress_text"))

                    scope.launch {
                        requestInviteLinkUseCase(
                            QuickJoinSurface.CONTACTS_MENU.analyticsName,
                        ).collect { state ->
                            val (result, invite) = state
                            (activity as SeldezoActivity).dismissCurrentDialogIfOwned()

                            // Status is "1" only for a Success result, even when another result
                            // arrives together with an invite.
                            trackLinkCopied(linkReceived = result is LinkInviteResult.Success)

                            // A present invite wins over the result. NetworkFull gets its own
                            // message, and every other case, including a Success with no invite,
                            // gets the generic one.
                            when {
                                invite != null -> shareLink(
                                    activity = activity as SeldezoActivity,
                                    link = invite.inviteLink,
                                )

                                result is LinkInviteResult.NetworkFull -> {
                                    showLinkDialog(activity, language.getString("invite_coworkers_link_error_network_full_text"))
                                }

                                else -> {
                                    showLinkDialog(activity, language.getString("invite_coworkers_link_error_generic_text"))
                                }
                            }
                        }
                    }
                }
                is LinkInviteOption.SmsEmail -> {
                    // "contacts" is passed as the analytics source for this path.
                    inviteCoworkersPlugIn?.showInviteFrom(analyticsSource = "contacts")
                }
            }
        }

        shareSheet.show()
    }

    private fun shareLink(activity: SeldezoActivity, link: String?) {
        val sendIntent = Intent()
        sendIntent.setAction(Intent.ACTION_SEND)
        // The link is put into the extra as given, even when it is null.
        sendIntent.putExtra(Intent.EXTRA_TEXT, link)
        sendIntent.setType("text/plain")
        // The chooser is created with no title.
        activity.startActivity(Intent.createChooser(sendIntent, null))
    }

    private fun showLinkDialog(activity: Activity, message: String) {
        // Posted through uiRunner because this is reached from the collect block running in the
        // background scope.
        uiRunner.post {
            showOkDialog(
                activity = activity,
                message = message,
            )
        }
    }

    private fun showOkDialog(activity: Activity?, message: String) {
        val dialog = MessageDialog()
        dialog.createDialog(activity, null, null, false)
        dialog.setMessage(message)
        dialog.setPositiveButton(
            languageManager.getString("button_ok"),
            null,
            { dialogInterface, _ -> dismissDialog(dialogInterface, 0) },
        )
        dialog.showDialog()
    }

    private fun dismissDialog(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }

    private fun trackLinkCopied(linkReceived: Boolean) {
        // Records both the success and the failure outcome, with source fixed to "contacts_menu".
        analytics.trackEvent(
            FlaggedAnalyticsEvent("signup_link_copied")
                .withProperty("source", "contacts_menu")
                .withProperty("result", if (linkReceived) "opened" else "failed_load")
                .withProperty("status", if (linkReceived) "1" else "0"),
        )
    }

    /**
     * Concrete subclass that showOkDialog instantiates.
     */
    class MessageDialog : AlertDialogHelper(true, true, true)

    companion object {
        private const val LOG_PREFIX = "(INVITELINK)"
    }
}
