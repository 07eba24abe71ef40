/*
 * Keeps one AddressBookPresenter per view model, so the import screen's presenter and its running
 * import survive activity recreation. The first getOrCreateHelper call picks the presenter type
 * from the channel argument, sets its recent-only filter and starts the import. Later calls reuse
 * that presenter whatever their arguments; they only swap in the caller as the weakly held
 * listener and call notifyContactsUpdated. onCleared cancels the import when the view model goes
 * away.
 */
package com.seldezo.ui

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.core.notifications.PendingNotificationManager
import com.seldezo.contactpicker.ContactPicker
import com.seldezo.core.PowerManager
import com.seldezo.core.UiManager
import com.seldezo.localization.LanguageManager
import dagger.Lazy
import java.lang.ref.WeakReference
import javax.inject.Inject

class ImportUsersActivityViewModel @Inject constructor (
    private val contactInvitationNotificationManagerProvider: Lazy<PendingNotificationManager>,
    private val powerManagerProvider: Lazy<PowerManager>,
    private val languageManagerProvider: Lazy<LanguageManager>,
    private val activeAccountUseCase: GetActiveAccountUseCase,
    private val uiManagerProvider: Lazy<UiManager>,
    private val contactPicker: ContactPicker,
) : ViewModel() {
    private var cachedHelper: AddressBookPresenter? = null

    fun getOrCreateHelper(
        listener: AddressBookPresenter.ContactsListener,
        forChannel: String?,
        filterRecent: Boolean,
        isSignUp: Boolean,
        intent: Intent,
    ): AddressBookPresenter {
        // The exact channel string selects the contact-picker flow, any other non-null channel
        // gets a channel-bound invite presenter, and a null channel falls back to the general
        // invite screen.
        val helper  = cachedHelper ?: when {
            forChannel == "contact_picker_channel" -> {
                ContactInviteActivity(
                    intent = intent,
                    contactInvitationNotificationManagerProvider = contactInvitationNotificationManagerProvider,
                    powerManagerProvider = powerManagerProvider,
                    languageManagerProvider = languageManagerProvider,
                    uiManagerProvider = uiManagerProvider,
                    contactPicker = contactPicker,
                )
            }
            forChannel != null -> {
                val account = activeAccountUseCase()
                // The channel is null when no account is active or the name isn't found, and it is
                // then passed on as null.
                val channel = account?.contactList?.findChannel(forChannel)
                InviteAddressBookContacts(
                    channel = channel,
                    activeAccountUseCase = activeAccountUseCase,
                    contactInvitationNotificationManagerProvider = contactInvitationNotificationManagerProvider,
                    powerManagerProvider = powerManagerProvider,
                    languageManagerProvider = languageManagerProvider,
                    uiManagerProvider = uiManagerProvider,
                )
            }
            else -> {
                ContactInviteScreen(
                    isSignUp = isSignUp,
                    contactInvitationNotificationManagerProvider = contactInvitationNotificationManagerProvider,
                    powerManagerProvider = powerManagerProvider,
                    languageManagerProvider = languageManagerProvider,
                    uiManagerProvider = uiManagerProvider,
                )
            }
        }.apply {
            // Runs only for a newly built presenter, so a cached one keeps its filter and is not
            // restarted.
            this.recentOnly = filterRecent
            this.startImport()
        }

        cachedHelper = helper

        // A weak reference, so the presenter, which outlives activities, does not keep one alive.
        helper.listener = WeakReference(listener)
        helper.notifyContactsUpdated()

        return helper
    }

    override fun onCleared() {
        super.onCleared()

        cachedHelper?.cancelImport()
    }
}
