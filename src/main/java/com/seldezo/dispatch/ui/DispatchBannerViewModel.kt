/*
 * Turns the call on the currently selected dispatch channel into LiveData for a banner: name,
 * status text, colors, profile image, whether the main button is enabled, and an end-call control.
 * Every resolve function reads the call status afresh through getters on the contact selector.
 * update() recomputes all values at once. A config observer and the profile image callback each
 * push some values outside update(). The end-call control is shown for a pending call, or for an
 * active call when the config flag is on, and its enabled flag is always the inverse of its
 * visibility.
 */
package com.seldezo.dispatch.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldezo.R
import com.seldezo.client.contacts.UserContact
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactListProvider2
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.contacts.profiles.ProfileImageHelperEvents
import com.seldezo.core.DisplayNames
import com.seldezo.core.images.ReferencedImage
import com.seldezo.di.ForegroundScope
import com.seldezo.localization.LanguageManager
import com.seldezo.plugins.dispatch.DispatchApiConnection
import com.seldezo.plugins.dispatch.DispatchCallStatus
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.util.Runner
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class DispatchBannerViewModel @AssistedInject constructor(
    private val languageManager: LanguageManager,
    private val contactSelector: ContactSelector,
    private val config: Config,
    @ForegroundScope private val uiRunner: Runner,
    private val profileImageHelper: ProfileImageHelper,
    private val displayNames: DisplayNames,
    private val getContacts: ContactListProvider2,
    private val api: DispatchApiConnection,
) : DispatchViewModelBase(languageManager), DispatchViewModel, ProfileImageHelperEvents {
    private val endCallConfigEntry = config.booleanSetting82
    /**
     * Recomputes only the end-call visibility and enabled flags when the flag entry changes,
     * posting the writes to the foreground runner rather than setting them in the callback.
     */
    private val endCallObserver = object : ConfigEntryObserver {
        override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
            uiRunner.post {
                val shouldShow = shouldShowEndCall()
                endCallVisibleSource.value = shouldShow
                endCallEnabledSource.value = !shouldShow
            }
        }
    }

    private var buttonPressed = false
    private var callState: DispatchCallStatus? = callStatus
    /**
     * buttonPressed is already false here, so the initial enabled state depends only on the call
     * status; for example, a pending call starts enabled.
     */
    private val buttonEnabledSource = MutableLiveData<Boolean>(resolveButtonEnabled(false))
    private val imageSource = MutableLiveData<ReferencedImage>()
    private val nameSource = MutableLiveData<String?>(resolveName())
    private val statusSource = MutableLiveData<String?>(resolveStatus())
    private val backgroundColorSource = MutableLiveData<Int?>(resolveBackgroundColor())
    private val textColorSource = MutableLiveData<Int?>(resolveTextColor())
    /**
     * Visible and enabled start as opposites: a pending call gives visible true and enabled false.
     */
    private val endCallVisibleSource = MutableLiveData<Boolean>(shouldShowEndCall())
    private val endCallTextSource = MutableLiveData<String>(languageManager.getString("dispatch_end_call"))
    private val endCallColorSource = MutableLiveData<Int?>(resolveEndCallColor())
    private val endCallEnabledSource = MutableLiveData<Boolean>(!shouldShowEndCall())

    init {
        // Registered once the sources it writes exist; onCleared removes it.
        endCallConfigEntry.addObserver(endCallObserver)
    }

    val image: LiveData<ReferencedImage> = imageSource
    val name: LiveData<String?> = nameSource
    val status: LiveData<String?> = statusSource
    val textColor: LiveData<Int?> = textColorSource
    var buttonEnabled: LiveData<Boolean> = buttonEnabledSource
    val backgroundColor: LiveData<Int?> = backgroundColorSource
    val endCallVisible: LiveData<Boolean> = endCallVisibleSource
    val endCallText: LiveData<String> = endCallTextSource
    val endCallColor: LiveData<Int?> = endCallColorSource
    val endCallEnabled: LiveData<Boolean> = endCallEnabledSource

    /**
     * These getters are evaluated on every access, so each resolver follows the current selection.
     * If the selection is not a DispatchChannel, the status is null and the resolvers fall to
     * their else branches, giving null or false.
     */
    private val contact get() = resolveContact()
    private val activeChannel get() = contactSelector.selectedContact.contact as? DispatchChannel
    private val callStatus get() = activeChannel?.info?.currentCall?.status

    private fun shouldShowEndCall(): Boolean {
        if (callStatus == DispatchCallStatus.PENDING) {
            return true
        }
        // PENDING shows the control whatever the flag is; ACTIVE shows it only while the flag is
        // true; any other status hides it.
        return callStatus == DispatchCallStatus.ACTIVE && config.booleanSetting82.value
    }

    override fun update() {
        // While the button is pressed and the enabled value is false or unset, the whole refresh
        // is skipped and every value keeps its last state.
        if (buttonPressed && !(buttonEnabledSource.value ?: false)) {
            return
        }
        // A fresh image is built on each refresh; onImageReady may replace it later when a
        // matching image arrives.
        imageSource.value = profileImageHelper.createImage(contact, config.namedValueSetting.value.isLight(), true, 0f, 0f)
        callState = callStatus
        nameSource.value = resolveName()
        statusSource.value = resolveStatus()
        backgroundColorSource.value = resolveBackgroundColor()
        textColorSource.value = resolveTextColor()
        // The current enabled value is passed on as previousState. Because of the early return
        // above, a pressed button reaches this point only when it was enabled.
        buttonEnabledSource.value = resolveButtonEnabled(buttonEnabledSource.value ?: false)
        val showEndCall = shouldShowEndCall()
        endCallVisibleSource.value = showEndCall
        endCallTextSource.value = languageManager.getString("dispatch_end_call")
        endCallColorSource.value = resolveEndCallColor()
        // The control is disabled exactly when it is visible, matching the observer above.
        endCallEnabledSource.value = !showEndCall
    }

    // A pending call keeps the button enabled unless it was pressed while disabled
    private fun resolveButtonEnabled(previousState: Boolean): Boolean {
        // With no current call the button is disabled.
        val call = activeChannel?.info?.currentCall ?: return false
        val callStatus = call.status
        return when {
            callStatus == DispatchCallStatus.PENDING && (!buttonPressed || previousState) -> true
            // The local callStatus shadows the property here, so this branch reads the property
            // through its getter again. For example, ACTIVE, ENDED or DISCONNECTED give true
            // whether or not the button is pressed.
            this.callStatus == DispatchCallStatus.ACTIVE ||
                this.callStatus == DispatchCallStatus.ENDED ||
                this.callStatus == DispatchCallStatus.DISCONNECTED
            -> true
            else -> false
        }
    }

    private fun resolveBackgroundColor(): Int? {
        return when {
            callStatus == DispatchCallStatus.ACTIVE -> R.attr.dispatchBackgroundActiveColor
            // ENDED and DISCONNECTED share the panel color; only the text color tells them apart,
            // using the error color for DISCONNECTED.
            callStatus == DispatchCallStatus.ENDED || callStatus == DispatchCallStatus.DISCONNECTED -> com.seldezo.core.R.attr.talkPanelColor
            callStatus == DispatchCallStatus.PENDING -> R.attr.dispatchBackgroundWaitingColor
            else -> null
        }
    }

    private fun resolveTextColor(): Int? {
        return when {
            callStatus == DispatchCallStatus.ACTIVE -> R.attr.dispatchTextNormalColor
            callStatus == DispatchCallStatus.ENDED -> R.attr.dispatchTextNormalColor
            callStatus == DispatchCallStatus.DISCONNECTED -> R.attr.dispatchTextErrorColor
            callStatus == DispatchCallStatus.PENDING -> R.attr.dispatchTextNormalColor
            else -> null
        }
    }

    private fun resolveEndCallColor(): Int? {
        return when {
            callStatus == DispatchCallStatus.PENDING -> R.attr.dispatchEndCallTextWaitingColor
            callStatus == DispatchCallStatus.ACTIVE -> R.attr.dispatchEndCallTextActiveColor
            else -> null
        }
    }

    private fun resolveDispatcherName(dispatcher: String?): String {
        if (dispatcher == null) {
            return ""
        }
        // Both a null dispatcher and a dispatcher with no display name produce an empty string.
        return displayNames.getUserDisplayName(dispatcher, null, false) ?: ""
    }

    private fun resolveName(): String? {
        val currentStatus = callStatus
        return when {
            // Before and after an active call the name line shows the channel. During the call it
            // shows the dispatcher, and the status line shows the channel name instead.
            currentStatus == DispatchCallStatus.PENDING ||
                currentStatus == DispatchCallStatus.ENDED ||
                currentStatus == DispatchCallStatus.DISCONNECTED
            -> activeChannel?.name
            currentStatus == DispatchCallStatus.ACTIVE -> resolveDispatcherName(activeChannel?.info?.currentCall?.name)
            else -> null
        }
    }

    private fun resolveStatus(): String? {
        return when {
            callStatus == DispatchCallStatus.PENDING -> languageManager.getString("dispatch_connecting")
            callStatus == DispatchCallStatus.ACTIVE -> activeChannel?.name
            callStatus == DispatchCallStatus.ENDED -> languageManager.getString("dispatch_call_ended")
            callStatus == DispatchCallStatus.DISCONNECTED -> languageManager.getString("dispatch_call_disconnected")
            else -> null
        }
    }

    private fun resolveContact(): Contact {
        // Reads the same current-call name that resolveName shows for an active call, so the image
        // and the name refer to one person.
        val dispatcher = activeChannel?.info?.currentCall?.name
        // A null or empty dispatcher name falls back to the channel as the contact; a dispatcher
        // who is not in the contact list gets a temporary user contact, as history rows do.
        return if (dispatcher.isNullOrEmpty()) {
            getContacts().findChannel(activeChannel?.name)
        } else {
            getContacts().findContact(dispatcher, 0) ?: UserContact(dispatcher).apply { setPersistent(false) }
        }
    }

    override fun onImageReady(image: ReferencedImage, contact: Contact) {
        // Images for any contact other than the one resolved now are dropped, for example after
        // the selection has changed.
        if (!contact.matchesName(this.contact)) {
            return
        }

        imageSource.value = image
    }

    override fun setButtonPressed(pressed: Boolean) {
        buttonPressed = pressed
    }

    fun endCall() {
        // Without a current call this does nothing; the channel is read again through its getter
        // for the API call.
        val call = activeChannel?.info?.currentCall ?: return
        api.endDispatchCall(activeChannel!!, call, null)
    }

    @AssistedFactory
    interface DispatchBannerViewModelFactory {
        fun create(): DispatchBannerViewModel
    }

    override fun onCleared() {
        super.onCleared()
        // Undoes both init blocks: removes the config observer, then releases the image helper
        // subscribed below.
        endCallConfigEntry.removeObserver(endCallObserver)
        profileImageHelper.release()
    }

    init {
        // Runs after every property initializer above and registers this object as the listener
        // that receives onImageReady.
        profileImageHelper.subscribe(this, R.dimen.dispatch_queue_profile_image_size)
    }
}
