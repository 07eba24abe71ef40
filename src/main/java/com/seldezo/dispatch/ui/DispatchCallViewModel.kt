/*
 * Presents one queued dispatch call: a caller name taken from the call note or the matching
 * contact, a status line showing the time since the call ended, a profile image, an accept button
 * and the progress of a voice message tied to the call. Between attach and detach it listens on
 * pttBus for two event codes. A start event whose voice message timestamp equals the call's
 * startTime becomes pendingVoiceMessage and starts a loop on the power manager's runner, which
 * posts status updates to uiRunner every 50 ms until that field is cleared. A stop event clears
 * the field and restores the elapsed-time status. accept keeps the button disabled until the take
 * request answers.
 */
package com.seldezo.dispatch.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldezo.R
import com.seldezo.config.Config
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactListProvider2
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.contacts.profiles.ProfileImageHelperEvents
import com.seldezo.core.DisplayNames
import com.seldezo.core.PowerManager
import com.seldezo.core.images.ReferencedImage
import com.seldezo.di.ForegroundScope
import com.seldezo.events.Event
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.IncomingVoiceMessage
import com.seldezo.messages.MessageManager
import com.seldezo.plugins.dispatch.Dispatch
import com.seldezo.plugins.dispatch.DispatchApiConnection
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.plugins.dispatch.DispatchTakeResult
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.UiHelper
import com.seldezo.util.Runner
import com.seldezo.util.ServerClock
import com.seldezo.util.coroutines.CoroutineScopes
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class DispatchCallViewModel @AssistedInject constructor(
    private val languageManager: LanguageManager,
    private val displayNames: DisplayNames,
    private val pttBus: PttBus,
    private val messageManagerProvider: Provider<MessageManager>,
    private val powerManager: PowerManager,
    @ForegroundScope private val uiRunner: Runner,
    private val profileImageHelper: ProfileImageHelper,
    private val config: Config,
    private val dispatch: Dispatch,
    private val api: DispatchApiConnection,
    getContacts: ContactListProvider2,
    @Assisted private val channel: DispatchChannel,
    @Assisted val call: DispatchCall
) : ProfileImageHelperEvents {
    companion object {
        const val GONE = 8
        /**
         * Runs on the power manager's runner, not the UI thread, and re-reads the volatile
         * pendingVoiceMessage on each pass, so clearing that field ends the loop within about one
         * 50 ms sleep.
         */
        private fun pollPendingMessage(viewModel: DispatchCallViewModel) {
            while (true) {
                val message = viewModel.pendingVoiceMessage ?: return
                val formattedDuration = ServerClock.formatDuration(message.size, true)
                viewModel.uiRunner.post({ showMessageStatus(viewModel, formattedDuration, message) })
                Thread.sleep(50)
            }
        }

        /**
         * The 50 ms wait matches the loop's sleep, so a status the loop posted just before the
         * field was cleared is normally queued ahead of the reset.
         */
        private fun clearPendingMessage(viewModel: DispatchCallViewModel) {
            viewModel.pendingVoiceMessage = null
            Thread.sleep(50)
            viewModel.uiRunner.post({ DispatchCallViewModel.resetStatus(viewModel) })
        }

        /**
         * Restores the idle state: time elapsed since the call ended, no active message, progress
         * 0.
         */
        private fun resetStatus(viewModel: DispatchCallViewModel) {
            viewModel.statusText.value =
                viewModel.languageManager.formatDateLong(viewModel.elapsedSince(viewModel.call.endTime))
            viewModel.messageActive.value = false
            viewModel.messageProgress.value = 0
        }

        private fun enableAccept(viewModel: DispatchCallViewModel) {
            viewModel.acceptEnabled.value = true
        }

        private fun showMessageStatus(
            viewModel: DispatchCallViewModel,
            formattedDuration: String?,
            message: IncomingVoiceMessage
        ) {
            viewModel.statusText.value = formattedDuration
            viewModel.messageProgress.value = message.duration
        }

        /**
         * For example, an incoming voice message stamped with the call's startTime becomes
         * pending. If it is a different object from the one already pending, messageActive turns
         * on and a new polling loop starts. A message that does not match, or no message at all,
         * clears pending, which stops any running loop.
         */
        private fun onIncomingMessage(viewModel: DispatchCallViewModel, event: Event) {
            val incomingMessage = viewModel.messageManagerProvider.get()?.getIncomingMessage()
            val existing = viewModel.pendingVoiceMessage
            val matches = if (incomingMessage != null) {
                val voiceMessage = incomingMessage.voiceMessage
                voiceMessage != null && voiceMessage.timestampValue == viewModel.call.startTime
            } else {
                false
            }

            viewModel.pendingVoiceMessage = if (matches) incomingMessage else null
            if (matches && incomingMessage != existing) {
                viewModel.messageActive.value = true
                viewModel.powerManager.getRunner().post({ DispatchCallViewModel.pollPendingMessage(viewModel) })
            }
        }

        /**
         * Clears the field at once so the polling loop exits, then posts the delayed reset.
         */
        private fun onMessageStopped(viewModel: DispatchCallViewModel, event: Event) {
            viewModel.pendingVoiceMessage = null
            viewModel.powerManager.getRunner().post({ DispatchCallViewModel.clearPendingMessage(viewModel) })
        }

        /**
         * Passes the take result, even when null, to dispatch.onCallError, then re-enables accept
         * on the UI runner whatever the outcome.
         */
        private fun onAcceptResult(viewModel: DispatchCallViewModel, result: DispatchTakeResult?) {
            viewModel.dispatch.onCallError(viewModel.channel, viewModel.call, result)
            viewModel.uiRunner.post({ DispatchCallViewModel.enableAccept(viewModel) })
        }
    }

    /**
     * True between attach and detach; refresh rebuilds the image only while this is set.
     */
    private var active: Boolean = false
    /**
     * The scope the pttBus subscriptions are given; it is cancelled in both attach and detach.
     */
    private var scope: CoroutineScope? = null
    private val contact: Contact = getContacts.invoke().findContact(call.channelName, 0)
    private val mutableImage = MutableLiveData<ReferencedImage?>()
    val acceptText = MutableLiveData<String?>().apply {
        value = languageManager.getString("accept")
    }
    val acceptEnabled = MutableLiveData<Boolean?>(true)
    /**
     * For example, a note "Gate 4" is shown as is, while a null or empty note falls back to the
     * contact's display name.
     */
    val callerName = MutableLiveData<String?>().apply {
        value = call.note?.let { note ->
            note.takeIf { it.length != 0 } ?: displayNames.getContactDisplayName(contact)
        } ?: displayNames.getContactDisplayName(contact)
    }
    val statusText = MutableLiveData<String?>().apply {
        value = languageManager.formatDateLong(elapsedSince(call.endTime))
    }
    val messageActive = MutableLiveData<Boolean?>().apply { value = false }
    val messageProgress = MutableLiveData<Int?>().apply { value = 0 }
    /**
     * Read-only views of the mutable fields above, returned by the public getters below.
     */
    private val imageData: LiveData<ReferencedImage?> = mutableImage
    private val acceptTextData: LiveData<String?> = acceptText
    private val acceptEnabledData: LiveData<Boolean?> = acceptEnabled
    private val callerNameData: LiveData<String?> = callerName
    private val statusTextData: LiveData<String?> = statusText
    private val messageActiveData: LiveData<Boolean?> = messageActive
    private val messageProgressData: LiveData<Int?> = messageProgress
    /**
     * Written by event handlers and detach, and read by the polling loop on another thread.
     */
    @Volatile
    private var pendingVoiceMessage: IncomingVoiceMessage? = null

    fun getAcceptEnabled(): LiveData<Boolean?> = acceptEnabledData

    fun getAcceptText(): LiveData<String?> = acceptTextData

    fun getCallerName(): LiveData<String?> = callerNameData

    fun getImage(): LiveData<ReferencedImage?> = imageData

    fun getMessageActive(): LiveData<Boolean?> = messageActiveData

    fun getMessageProgress(): LiveData<Int?> = messageProgressData

    fun getStatusText(): LiveData<String?> = statusTextData

    /**
     * Disabling the button first blocks a second tap while the request is outstanding;
     * onAcceptResult turns it back on.
     */
    fun accept() {
        acceptEnabled.value = false
        api.takeCall(channel, call) { result -> onAcceptResult(this, result) }
    }

    /**
     * Cancels the scope left by an earlier attach before subscribing again. The image is built at
     * once from the light-theme flag in config, and onImageReady may replace it later.
     */
    fun attach() {
        active = true
        scope?.cancel()
        val supervisedScope = CoroutineScopes.supervisedMain()
        scope = supervisedScope
        pttBus.subscribeScopedCodes(
            supervisedScope,
            intArrayOf(110)
        ) { event -> onIncomingMessage(this, event) }
        pttBus.subscribeScopedCodes(
            supervisedScope,
            intArrayOf(111)
        ) { event -> onMessageStopped(this, event) }
        profileImageHelper.subscribeWithSize(
            this,
            UiHelper.getDimensionPixelSize(R.dimen.dispatch_queue_profile_image_size)
        )
        mutableImage.value = profileImageHelper.createImage(
            contact,
            config.namedValueSetting.value.isLight(),
            true,
            0f,
            0f
        )
    }

    /**
     * Clearing pendingVoiceMessage also ends any running polling loop.
     */
    fun detach() {
        active = false
        profileImageHelper.release()
        scope?.cancel()
        scope = null
        pendingVoiceMessage = null
    }

    /**
     * While a message is pending, the status shows its size formatted with false, whereas the
     * polling loop formats the same value with true.
     */
    fun refresh() {
        if (active) {
            val newImage = profileImageHelper.createImage(
                contact,
                config.namedValueSetting.value.isLight(),
                true,
                0f,
                0f
            )
            mutableImage.value = newImage
        }

        val pending = pendingVoiceMessage
        if (pending != null) {
            statusText.value = ServerClock.formatDuration(pending.size, false)
        } else {
            statusText.value = languageManager.formatDateLong(elapsedSince(call.endTime))
        }
    }

    /**
     * Subtracts time from ServerClock.getLocalTime, so time must be in the same unit.
     */
    private fun elapsedSince(time: Long): Long = ServerClock.getLocalTime() - time

    /**
     * Equality and the hash depend only on call, so two models for the same call compare equal.
     */
    override fun equals(other: Any?): Boolean = other is DispatchCallViewModel && other.call == call

    override fun hashCode(): Int = call.hashCode()

    override fun toString(): String = call.toString()

    /**
     * Ignores images for any contact whose name does not match this call's contact.
     */
    override fun onImageReady(image: ReferencedImage, contact: Contact) {
        if (!contact.matchesName(this.contact)) return
        mutableImage.value = image
    }

    @AssistedFactory
    interface DispatchCallViewModelFactory {
        fun create(channel: DispatchChannel, call: DispatchCall): DispatchCallViewModel
    }
}
