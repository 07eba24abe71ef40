package com.seldezo.conversationsplugin

import com.seldezo.config.Config
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.core.AlertChain
import com.seldezo.events.Event
import com.seldezo.events.MessageOutStartAttemptEvent
import com.seldezo.events.NotificationDismissedEvent
import com.seldezo.events.SignInCompletedEvent
import com.seldezo.messages.Message
import com.seldezo.messages.OutgoingMessage
import com.seldezo.messages.VoiceMessage
import com.seldezo.messages.VoiceMessageAlertResolver
import com.seldezo.messages.VoiceOutEnd
import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInContactsList
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInMessages
import com.seldezo.plugins.PlugInTalkScreen
import com.seldezo.plugins.PlugInToolbar
import com.seldezo.ui.extensions.collectFlowInScope
import com.seldezo.util.coroutines.CoroutineScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow

class ConversationPlugIn(
    private val trackerFactory: ConversationTrackerFactory,
    private val profileImageHelper: ProfileImageHelper,
    private val profileImageSize: Int,
    private val enabledInFirebase: Boolean,
    private val experimentsEnabledInFirebase: Boolean
) : PlugIn,
    PlugInToolbar,
    PlugInContactsList, PlugInTalkScreen, PlugInMessages {
    private lateinit var environment: PlugInEnvironment

    companion object{
        private const val MAX_PROFILE_SIZE = 5
    }

    private fun updateConfigFlags(config: Config, isMesh: Boolean){
        config.defaultValues.getDefault(config.booleanSetting8.name)?.setValue(!isMesh)
        if(experimentsEnabledInFirebase || environment.isSignedIn) {
            config.defaultValues.getDefault(config.intSetting6.name)?.setValue(MAX_PROFILE_SIZE)
        }
    }

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        this.environment = environment
        this.environment.pttBus.run {
            subscribeToCodes(intArrayOf(1)){
                onSignInCompleted(environment, it)
            }
            subscribeToCodes(intArrayOf(71)){
                onMessageOutStart(it)
            }
            subscribeToCodes(intArrayOf(170)){
                onNotificationDismissed(it)
            }
            subscribeToCodes(intArrayOf(142)){
                this@ConversationPlugIn.stop()
            }
        }
        onComplete()
    }

    private fun onSignInCompleted(environment: PlugInEnvironment, event: Event) {
        if (!isEnabled) {
            stop()
            return
        }
        if ((event as? SignInCompletedEvent)?.isReconnect == true || conversationTracker != null) {
            return
        }
        updateConfigFlags(environment.config, environment.isSignedIn)
        val tracker = trackerFactory.createTracker(environment, profileImageHelper)
        tracker.start()
        profileImageHelper.subscribeWithSize(tracker, profileImageSize)
        val resolver = ConversationAlertResolver(environment.config, tracker)
        // Conversation alerts are resolved first, then the previously installed resolver
        environment.messageManager.setAlertResolver(
            AlertChain(resolver).chainWith(environment.messageManager.getAlertResolver()))
        conversationTracker = tracker
        scope = CoroutineScopes.supervisedMain()
            .collectFlowInScope(tracker.unreadFlow) {
                toolbarState.value = it ?: 0
            }
            .collectFlowInScope(tracker.countFlow) {
                events.value = it ?: 0
            }
    }

    private fun onMessageOutStart(event: Event) {
        (event as? MessageOutStartAttemptEvent)?.getContact()?.id?.let { contactId ->
            conversationTracker?.trackContact(contactId)
        }
    }

    private fun onNotificationDismissed(event: Event) {
        conversationTracker?.removeContact((event as NotificationDismissedEvent).getNotificationId())
    }

    private var conversationTracker: ConversationTracker? = null
    private var scope: CoroutineScope? = null
    private val conversationCountFlow = MutableStateFlow(0)
    private val badgeCountFlow = toolbarState
    private val activeFlow = MutableStateFlow(0)

    val isEnabled
        get() = enabledInFirebase || environment.isSignedIn
    override val toolbarState: MutableStateFlow<Int>
        get() = conversationCountFlow

    override fun isContactsListEnabled(): Boolean {
        return (conversationTracker?.unreadCount ?: 0) > 0
    }

    override val events: MutableStateFlow<Int>
        get() = activeFlow
    override fun observeGroups(): MutableStateFlow<Int> = badgeCountFlow


    override fun stop() {
        scope?.cancel()
        scope = null
        conversationTracker?.run {
            refresh()
            stop()
        }
        conversationTracker = null
        profileImageHelper.release()
        environment.messageManager.setAlertResolver(VoiceMessageAlertResolver(environment.config))
    }

    override fun onMessageSent(message: OutgoingMessage) {
        conversationTracker?.trackContact(message.contact.id)
    }

    override fun onMessage(message: Message) {
        if (message is VoiceMessage) {
            return
        }
        conversationTracker?.shouldTrack(message)
    }

    override fun onPlaybackEnd(end: VoiceOutEnd) {
        conversationTracker?.trackContact(end.contact.id)
    }
}
