/*
 * Decides whether an alert can be sent to a user or channel contact, returning that verdict while
 * writing button-enabled, clickable and error-text results into optional holders supplied by the
 * caller. validateContactAction first rejects other contact types and chatbot onboarding contacts,
 * then applies a connectivity check backed by canSendOffline, then branches into separate user and
 * channel rules. The returned flag and the holder values are computed independently and can
 * disagree.
 */
package com.seldezo.ui

import com.seldezo.accounts.Accounts
import com.seldezo.client.contacts.ChannelContact2
import com.seldezo.client.contacts.UserContact
import com.seldezo.config.Config
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactAction
import com.seldezo.core.DisplayNames
import com.seldezo.core.OnlineStatusController
import com.seldezo.emergency.Emergency
import com.seldezo.history.History
import com.seldezo.localization.LanguageManager
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingContact
import com.seldezo.util.BooleanHolder
import com.seldezo.utils.StringHolder
import javax.inject.Inject
import kotlin.math.max

/** Checks whether an alert can be sent to a contact and updates the button state and error text. */
class ContactSendEnabler @Inject constructor(
    private val languageManager: LanguageManager,
    private val config: Config,
    private val history: History?,
    private val accounts: Accounts,
    private val onlineStateManager: OnlineStatusController,
    private val networkEnvironment: NetworkCoreEnvironment,
    private val emergency: Emergency,
    private val displayNames: DisplayNames,
    private val showSpecialChatbotOnboardingFeaturesUseCase: IsChatbotOnboardingContact
) : AlertButtonVisibilityUseCase {

    /**
     * Null holders are skipped, and a holder the code does not reach keeps its previous value, so
     * the early returns never touch enableButton or error.
     */
    override fun validateContactAction(
        contact: Contact,
        enableButton: BooleanHolder?,
        error: StringHolder?,
        skipOfflineModeCheck: Boolean,
        forSendingLocation: Boolean,
        clickable: BooleanHolder?
    ): Boolean {
        if (contact !is UserContact && contact !is ChannelContact2) {
            clickable?.value = false
            return false
        }
        // A null setting counts as off, and this gate feeds the result for both users and
        // channels.
        val alertEnabled = config.booleanSetting40.value == true
        if (showSpecialChatbotOnboardingFeaturesUseCase(accounts.lastAccount, contact)) {
            clickable?.value = false
            return false
        }
        var enabled = true
        val connected = onlineStateManager.isInteractiveForeground
        if (!connected) {
            // offline mode - check if the user can send to this contact anyway
            val offlineSend = history != null && (skipOfflineModeCheck || canSendOffline(contact))
            if (!offlineSend) {
                enabled = false
                if (error != null) {
                    if (forSendingLocation) {
                        error.text = languageManager.getString("toast_location_send_sign_in")
                            .replace("%name%", displayNames.getContactDisplayName(contact, null, true).orEmpty())
                    } else {
                        error.text = languageManager.getString("toast_alert_send_sign_in")
                            .replace("%name%", displayNames.getContactDisplayName(contact, null, true).orEmpty())
                    }
                }
            }
        }
        if (contact is UserContact) {
            val restricted = contact.isRestrictedIn(if (networkEnvironment.account.isWork) 1 else 0)
            val allowed = !contact.isEcho && !contact.getDisabledActions().contains(ContactAction.DIRECT_NON_VOICE_MESSAGE)
            val canSend = alertEnabled && allowed && contact.isApproved && !restricted
            clickable?.value = canSend
            // The button follows only the connectivity check, while clickable and the result
            // follow contact permissions, so when offline a permitted user can be clickable with a
            // disabled button.
            setEnabledButton(enableButton, enabled)
            return canSend
        }
        val channel = contact as Channel
        val supportsCurrent: Boolean = if (accounts.lastAccount.contactList.usesAlertPermissions()) {
            channel.hasPermission16()
        } else {
            channel.getAllowAlerts()
        }
        val alertSupported = alertEnabled && supportsCurrent
        // emergency channels accept alerts only while the emergency is shown
        val sendAllowed: Boolean
        // Worked cases: emergency-only with the emergency shown gives true, emergency-only
        // otherwise gives false, and any other channel gives true unless it is listen-only.
        if (!channel.isEmergencyOnly() || !emergency.isEmergencyVisible) {
            if (channel.isEmergencyOnly()) {
                sendAllowed = false
            } else {
                if (!channel.isListenOnly()) {
                    canSendOffline(channel)
                }
                sendAllowed = !channel.isListenOnly()
            }
        } else {
            sendAllowed = true
        }
        var channelEnabled = false
        // For any status other than 2 the button stays disabled and clickable is untouched; the
        // connect message is only written into an empty error, so an earlier sign-in message wins.
        if (channel.getStatus() != 2) {
            if ((!canSendOffline(channel) || !skipOfflineModeCheck) && error != null && error.text == null) {
                error.text = languageManager.getString("toast_alert_send_connect_channel")
                    .replace("%name%", displayNames.getContactDisplayName(contact, null, true).orEmpty())
            }
        } else {
            // Unlike sendAllowed, this skips the listen-only test, so a listen-only channel stays
            // clickable and shows the cannot-send message instead, replacing any earlier error.
            val canClick = channel.isEmergencyOnly() && emergency.isEmergencyVisible || !channel.isEmergencyOnly()
            clickable?.value = canClick
            if (error != null && channel.isListenOnly()) {
                error.text = languageManager.getString("toast_channel_cant_send_alerts")
                    .replace("%channel%", displayNames.getContactDisplayName(contact, null, true).orEmpty())
            }
            channelEnabled = sendAllowed
        }
        setEnabledButton(enableButton, channelEnabled)
        // Only alert support decides the result, so a listen-only channel with status 2 that
        // allows alerts returns true with its button disabled.
        return alertSupported
    }

    private fun setEnabledButton(enableButton: BooleanHolder?, enable: Boolean) {
        if (enableButton != null) {
            enableButton.value = enable
        }
    }

    /**
     * While interactive-foreground, only user contacts qualify; otherwise a non-echo contact
     * qualifies only with history present, a lastDateTime() of 0 and a positive offline limit. A
     * null contact gives false.
     */
    private fun canSendOffline(contact: Contact?): Boolean {
        if (contact != null) {
            if (onlineStateManager.isInteractiveForeground)
                return contact is UserContact
            if (!contact.isEcho && history != null && contact.lastDateTime() == 0L) {
                return getOfflineLimit() > 0
            }
        }
        return false
    }

    private fun getOfflineLimit(): Int {
        // Null becomes 0 and negatives clamp to 0, so -3 gives 0 and 5 gives 5.
        return max((config.intSetting7.value ?: 0).toDouble(), 0.0).toInt()
    }
}
