package com.seldezo.conversationsplugin

import com.seldezo.analytics.AnalyticsController
import com.seldezo.config.ConfigEntry
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactBadge
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.conversationsplugin.analytics.ConversationEvent
import com.seldezo.core.Logger
import com.seldezo.core.UiManager
import com.seldezo.core.images.ReferencedImage
import com.seldezo.events.SelectedContactChangedEvent
import com.seldezo.messages.Message
import com.seldezo.messages.NotificationDisplayNameSupplierFactory
import com.seldezo.messages.VoiceMessage
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.extensions.collectFlowInScope
import com.seldezo.util.ServerClock
import com.seldezo.util.coroutines.CoroutineScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import java.util.concurrent.TimeUnit

class ConversationManager(
    private val notificationManager: ConversationStore,
    private val profileImageHelper: ProfileImageHelper,
    private val notificationDisplayNames: NotificationDisplayNameSupplierFactory,
    private val interactionTimeoutMinutes: ConfigEntry<Int>,
    private val contactSelector: ContactSelector?,
    private val contacts: ContactList,
    private val logger: Logger? = null,
    private val analytics: AnalyticsController? = null,
    private val pttBus: PttBus,
    private val uiManager: UiManager,
    private val disableChannels: Boolean = false
) : ConversationTracker {
    private var scope: CoroutineScope? = null

    private val _unreadFlow = MutableStateFlow(0)

    private val _countFlow = MutableStateFlow(0)

    private val conversations = HashMap<String, Conversation>()
    private val lastInteractionTimes = HashMap<String, Long>()
    private var currentContactId: String? = null

    override val count: Int
        get() = conversations.size

    override val unreadCount: Int
        get() = unreadFlow.value

    override val unreadFlow: MutableStateFlow<Int>
        get() = _unreadFlow

    override val countFlow: MutableStateFlow<Int>
        get() = _countFlow

    override fun clear() {
        synchronized(conversations) {
            conversations.values.forEach { conversation ->
                notificationManager.dismissConversation(conversation.id)
                onConversationRemoved(conversation)
            }
            conversations.clear()
        }
    }

    override fun refresh() {
        synchronized(conversations) {
            conversations.values.forEach { conversation ->
                notificationManager.dismissConversation(conversation.id)
            }
            clear()
        }
    }

    private fun invalidateCount() {
        // The conversation with the currently open contact is not counted as unread
        if (hasContact(currentContactId)) {
            unreadFlow.value = conversations.size - 1
        } else {
            unreadFlow.value = conversations.size
        }
        countFlow.value = conversations.size
    }

    override fun start() {
        scope = CoroutineScopes.supervisedMain()
            .collectFlowInScope(notificationManager.conversations.filterNotNull()) { conversation ->
                dismissConversation(
                    conversation!!.id,
                    conversation.method ?: ConversationEvent.NOTIFICATION_DISMISSED_IN_SYSTEM
                )
            }
            .collectFlowInScope(uiManager.foregroundFlow) {
                onScreenActive(it == true)
            }
            .collectFlowInScope(pttBus.getEvents(181)) {
                (it as? SelectedContactChangedEvent)?.let { event -> onContactChanged(event.getContact()) }
            }
    }

    override fun stop() {
        scope?.cancel()
        scope = null
    }

    override fun shouldTrack(message: Message): Boolean {
        if (message.sender.isChannel && disableChannels) {
            return false
        }
        synchronized(conversations) {
            val contactId = message.sender.id
            if (contactId.isNotEmpty()) {
                val localTime = ServerClock.getLocalTime()
                val elapsed = computeElapsed(localTime, contactId)
                val last = elapsedSinceLast(localTime, contactId)
                lastInteractionTimes[contactId] = localTime
                if (message !is VoiceMessage) {
                    return false
                }

                conversations[contactId]?.let { conversation ->
                    conversation.addMessage(
                        ConversationMessage(
                            message,
                            notificationDisplayNames.constructMessageDisplayName(message)
                        )
                    )
                    notificationManager.postConversation(conversation)
                }

                if (elapsed <= TimeUnit.MINUTES.toMillis(interactionTimeoutMinutes.value.toLong())) {
                    return false
                }

                if ((conversations[contactId] != null)) {
                    return true
                }

                val image = profileImageHelper.createImage(message.sender, true, true, 0f, 0f)
                val title = message.sender.name?.let { name ->
                    notificationDisplayNames.constructTitleDisplayName(
                        name,
                        message,
                        false,
                        false
                    )
                } ?: return false
                val conversation = Conversation(
                    contactId, arrayListOf(
                        ConversationMessage(
                            message,
                            notificationDisplayNames.constructMessageDisplayName(message)
                        )
                    ), image, title
                )

                conversation.dismissedEvent.withProperty("new_convo_timeout", last)
                notificationManager.postConversation(conversation)
                conversations[contactId] = conversation
                message.sender.addStatusEvent(
                    ContactBadge(
                        0,
                        "new_conversations_talk_badge_text"
                    )
                )
                invalidateCount()
                return true
            } else {
                logger?.warn("(NEW CONVERSATIONS) Unable to handle new conversation for contact without ID")
            }
        }
        return false
    }

    override fun onImageReady(image: ReferencedImage, contact: Contact) {
        synchronized(conversations) {
            conversations[contact.id]?.let { conversation ->
                conversation.profileImage = image
                notificationManager.postConversation(conversation)
            }
        }
    }

    override fun trackContact(toContactId: String) {
        lastInteractionTimes[toContactId] = ServerClock.getLocalTime()
        dismissConversation(toContactId, ConversationEvent.MESSAGE_SENT)
    }

    private fun onScreenActive(active: Boolean) {
        if (!active) {
            currentContactId?.let {
                dismissConversation(it, ConversationEvent.SCREEN_VIEW)
                currentContactId = null
            }
        } else {
            currentContactId = contactSelector?.selectedContact?.contact?.id
            invalidateCount()
        }
    }

    private fun onContactChanged(contact: Contact?) {
        currentContactId?.let {
            dismissConversation(
                it,
                ConversationEvent.SCREEN_VIEW
            )
            currentContactId = contact?.id
            invalidateCount()
        }
    }

    private fun dismissConversation(contactId: String, method: ConversationEvent) {
        synchronized(conversations) {
            val conversation = conversations.remove(contactId)
            val contact = contacts.getContactById(contactId)
            val success =
                contact?.removeBadge(
                    ContactBadge(
                        0,
                        "new_conversations_talk_badge_text"
                    )
                )
            if (conversation != null) {
                if (success != true) {
                    logger?.warn("(NEW CONVERSATIONS) Dismissed new conversation but unable to remove badge.")
                }
                conversation.method = method
                onConversationRemoved(conversation)
                notificationManager.dismissConversation(contactId)
                invalidateCount()
            } else if (success == true) {
                logger?.warn("(NEW CONVERSATIONS) Had no new conversation for ${contact?.name} but still had a badge.")
            }
        }
    }

    private fun computeElapsed(localTime: Long, contactId: String): Long {
        return localTime - (lastInteractionTimes[contactId] ?: 0L)
    }

    private fun elapsedSinceLast(localTime: Long, contactId: String): Long? {
        return lastInteractionTimes[contactId]?.let { localTime - it }
    }

    private fun onConversationRemoved(conversation: Conversation?) {
        conversation?.let {
            conversation.dismissedEvent.withProperty(
                "active_time",
                ServerClock.getLocalTime() - conversation.startTime
            )
            val analytics = analytics
            if (analytics != null) {
                analytics.trackEvent(conversation.dismissedEvent)
            } else {
                logger?.info("(NEW CONVERSATIONS) Unable to log analytics ${conversation.dismissedEvent}")
            }
        }
    }

    override fun hasContact(contactId: String?): Boolean {
        synchronized(conversations) {
            return conversations[contactId] != null
        }
    }

    override fun removeContact(contactId: String) {
        lastInteractionTimes[contactId] = ServerClock.getLocalTime()
    }
}
