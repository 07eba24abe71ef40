/*
 * Presents the call running on the selected dispatch channel as LiveData for the view. Every value
 * is derived from the chain of selected contact, its channel, the channel's current call, and the
 * contact found by that call's channel name. update() recomputes the fields from the current
 * selection, and profile images for the contact can also arrive later through onImageReady. The
 * object subscribes to the image helper when it is built and releases it in onCleared.
 */
package com.seldezo.dispatch.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldezo.R
import com.seldezo.config.Config
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactListProvider2
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.contacts.profiles.ProfileImageHelperEvents
import com.seldezo.core.DisplayNames
import com.seldezo.core.UiManager
import com.seldezo.core.images.ReferencedImage
import com.seldezo.localization.LanguageManager
import com.seldezo.navigation.NavigationTarget
import com.seldezo.plugins.dispatch.DispatchAnalytics
import com.seldezo.plugins.dispatch.DispatchApiConnection
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.ui.UiHelper
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class DispatchActiveCallViewModel @AssistedInject constructor(
    private val contactSelector: ContactSelector,
    private val getContacts: ContactListProvider2,
    private val displayNames: DisplayNames,
    private val languageManager: LanguageManager,
    private val profileImageHelper: ProfileImageHelper,
    private val config: Config,
    private val uiManager: UiManager,
    private val api: DispatchApiConnection,
) : DispatchViewModelBase(languageManager), DispatchViewModel, ProfileImageHelperEvents {
    @AssistedFactory
    interface DispatchActiveCallViewModelFactory {
        fun create(): DispatchActiveCallViewModel
    }

    private val imageSource = MutableLiveData<ReferencedImage?>()
    private val titleSource = MutableLiveData<String?>("")
    /**
     * Filled once at construction from the current selection, so it has a value before the first
     * update(); it is null when no dispatch channel is selected.
     */
    private val channelNameSource = MutableLiveData<String?>(findChannel()?.let { displayNames.getContactDisplayName(it) })
    private val endCallTextSource = MutableLiveData(languageManager.getString("dispatch_end_call"))

    private val navigationSource = MutableLiveData<NavigationTarget?>()
    /**
     * Read-only view of the one-shot navigation stream; only postNavigation writes to
     * navigationSource.
     */
    private val navigationEvents: LiveData<NavigationTarget?> = navigationSource

    val image: LiveData<ReferencedImage?> = imageSource
    val title: LiveData<String?> = titleSource
    val channelName: LiveData<String?> = channelNameSource
    val endCallText: LiveData<String?> = endCallTextSource
    val navigation: LiveData<NavigationTarget?> get() = navigationEvents

    init {
        // Registers this object for onImageReady callbacks; the matching release happens in
        // onCleared.
        profileImageHelper.subscribe(this, R.dimen.dispatch_queue_profile_image_size)
    }

    private fun resolveTitle(): String {
        val call = findCall()
        // A non-empty call note wins; an empty or missing note falls back to the contact's display
        // name.
        val note = call?.note?.takeIf { it.isNotEmpty() } ?: displayNames.getContactDisplayName(findContact())
        // A null result from the name formatter becomes an empty title.
        return displayNames.getUserDisplayName(findContact().name ?: "", note, false) ?: ""
    }

    private fun findCall(): DispatchCall? {
        return findChannel()?.info?.currentCall
    }

    private fun findChannel(): DispatchChannel? {
        return contactSelector.selectedContact.contact as? DispatchChannel
    }

    private fun findContact(): Contact {
        // With no current call this looks up an empty name.
        return getContacts().findContact(findCall()?.channelName ?: "", 0)
    }

    private fun postNavigation() {
        val call = findCall() ?: return
        val channelName = findChannel()?.let { displayNames.getContactDisplayName(it) }
        val contactName = call.channelName
        val note = call.note
        val timestamp = call.startTime
        navigationSource.value = NavigationTarget.CallHistory(channelName, contactName, note, timestamp)
        // Observers that are active receive the target first, then the reset to null, so a later
        // subscriber does not replay the old navigation.
        navigationSource.value = null
    }

    /**
     * Returns true for every instance.
     */
    override val isActive: Boolean
        get() = true

    /**
     * Rebuilds all four display fields from the current selection.
     */
    override fun update() {
        val channel = findChannel()
        channelNameSource.value = channel?.let { displayNames.getContactDisplayName(it) }
        titleSource.value = resolveTitle()
        imageSource.value = profileImageHelper.createImage(findContact(), config.namedValueSetting.value.isLight(), true, 0f, 0f)
        endCallTextSource.value = languageManager.getString("dispatch_end_call")
    }

    override fun onCleared() {
        super.onCleared()
        profileImageHelper.release()
    }

    fun endCall() {
        // The call comes from the selected channel, so this branch runs only when a channel was
        // found; the channel is looked up again for the request.
        findCall()?.let { call ->
            api.endDispatchCall(
                findChannel()!!,
                call,
                null,
            )
        }
    }

    fun openCallLocation() {
        postNavigation()
    }

    fun openCallLocationDetails() {
        postNavigation()
    }

    /**
     * Returns true for every input and only shows the "in call" error toast.
     */
    override fun handleUserAction(channelUser: ChannelUser, analyticsMethod: DispatchAnalytics.AnalyticsMethod): Boolean {
        uiManager.showToast(languageManager.getString("dispatch_error_dispatcher_in_call"))
        return true
    }

    override fun onImageReady(image: ReferencedImage, contact: Contact) {
        // Images for any contact other than the one currently resolved for the call are dropped.
        if (contact.matchesName(findContact())) {
            imageSource.value = image
        }
    }
}
