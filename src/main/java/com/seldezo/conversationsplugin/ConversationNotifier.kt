/*
 * Shows one status-bar notification per conversation id and turns the user's taps on it into
 * navigation, analytics properties and emissions on the conversations flow. postConversation
 * creates a notification on the first post for an id, with respond, ignore and optional replay
 * actions. On every post it adds the primary action and refreshes the lines, image and visibility,
 * with the notification map guarded by its own lock. Respond and cell taps record the response and
 * open the talk screen. Ignore and dismissal set method and emit the conversation, and
 * dismissConversation hides and forgets the notification.
 */
package com.seldezo.conversationsplugin

import com.seldezo.analytics.AnalyticsIdentity
import com.seldezo.conversationsplugin.analytics.ConversationEvent
import com.seldezo.conversationsplugin.analytics.NotificationResponse
import com.seldezo.core.R
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageSource
import com.seldezo.messages.MessageManager
import com.seldezo.navigation.NavigationSource
import com.seldezo.navigation.NavigationTarget
import com.seldezo.navigation.Navigator
import com.seldezo.plugins.PlugInNotification
import com.seldezo.plugins.PlugInNotificationAction
import com.seldezo.plugins.PlugInNotificationManager
import com.seldezo.util.ServerClock
import kotlinx.coroutines.flow.MutableStateFlow

class ConversationNotifier(
    private val notificationManager: PlugInNotificationManager,
    private val navigator: Navigator,
    private val languageManager: LanguageManager,
    private val messageManager: MessageManager
) : ConversationStore {

    /**
     * Keyed by conversation id; postConversation adds entries and dismissConversation removes
     * them.
     */
    private val notifications = hashMapOf<String, PlugInNotification?>()

    /**
     * Holds only the latest handled conversation; as Conversation keeps identity equality,
     * assigning the same object again emits nothing.
     */
    override val conversations = MutableStateFlow<Conversation?>(null)

    override fun postConversation(conversation: Conversation) {
        synchronized(notifications) {
            // Reusing the stored notification makes a repeat post update it, so buildActions runs
            // once per id and the replay choice is fixed at the first post.
            val notification = notifications[conversation.id] ?: createNotification(conversation)
            // The title fills %name% with the display name, or with an empty string when there is
            // none.
            notification.addAction(
                PlugInNotificationAction(
                    id = "primary",
                    text = languageManager.getString("new_conversations_notification_title")
                        .replace("%name%", conversation.displayName.getText() ?: ""),
                    body = null,
                    localizeText = false,
                    dismissOnTap = true,
                    opensUi = true,
                ) {
                    onCellClicked(conversation)
                }
            )
            // With a sender name, the item-with-name template gets both %time% and %name%; without
            // one, the plain item template gets only %time%. The time is the message's timestamp,
            // converted to server time before formatting.
            val lines = conversation.messages.map { message ->
                message.displayName?.getText()?.let { name ->
                    languageManager.getString("new_conversations_notification_item_with_name")
                        .replace("%time%", ServerClock.formatTime(ServerClock.toServerTime(message.messageId)))
                        .replace("%name%", name)
                } ?: languageManager.getString("new_conversations_notification_item")
                    .replace("%time%", ServerClock.formatTime(ServerClock.toServerTime(message.messageId)))
            }
            notification.lines = lines
            notification.image = conversation.profileImage
            notification.setVisible(true)
            notifications[conversation.id] = notification
        }
    }

    private fun createNotification(conversation: Conversation): PlugInNotification {
        return notificationManager.createStatusBarNotification(true).apply {
            // Any dismissal, whatever its source, goes to onNotificationAction.
            dismissHandler = { source ->
                onNotificationAction(conversation, source)
            }
            subtitleRes = R.drawable.ic_notification
            titleRes = com.seldezo.R.color.new_conversations_notification_color
            // Built once, when the notification is created.
            actions = buildActions(conversation)
        }
    }

    private fun onNotificationAction(
        conversation: Conversation,
        source: PlugInNotification.DismissalSource
    ) {
        // Only a dismissal via Seldezo sets NOTIFICATIONS_CLEARED. Any other source leaves method as
        // it was, but the conversation is still emitted.
        if (source == PlugInNotification.DismissalSource.VIA_SELDEZO) {
            conversation.method = ConversationEvent.NOTIFICATIONS_CLEARED
        }
        // Emitted for every dismissal source, with method possibly still unset.
        conversations.value = conversation
    }

    override fun dismissConversation(id: String) {
        synchronized(notifications) {
            // An unknown id does nothing; the notification is hidden before it is forgotten.
            notifications[id]?.setVisible(false)
            notifications.remove(id)
        }
    }

    /**
     * Respond and ignore are always added, in that order, with their texts given as keys to
     * localize.
     */
    private fun buildActions(conversation: Conversation): List<PlugInNotificationAction> = buildList {
        add(
            PlugInNotificationAction(
                id = "respond",
                text = "new_conversations_respond",
                body = null,
                localizeText = true,
                dismissOnTap = true,
                opensUi = true,
            ) {
                onRespondClicked(conversation)
            }
        )
        add(
            PlugInNotificationAction(
                id = "ignore",
                text = "new_conversations_ignore",
                body = null,
                localizeText = true,
                dismissOnTap = true,
                opensUi = false,
            ) {
                onIgnoreClicked(conversation)
            }
        )
        // Replay is offered only when messageManager matches the conversation id, and it is added
        // with dismissOnTap set to false.
        if (messageManager.isContactIdMatch(conversation.id)) {
            add(
                PlugInNotificationAction(
                    id = "replay",
                    text = "new_conversations_replay",
                    body = null,
                    localizeText = true,
                    dismissOnTap = false,
                    opensUi = false,
                ) {
                    onReplayClicked(conversation)
                }
            )
        }
    }

    private fun onRespondClicked(conversation: Conversation) {
        recordAndNavigate(conversation, NotificationResponse.NOTIF_RESPOND_BTN)
    }

    /**
     * Shared by the respond button and cell taps, which differ only in the recorded response;
     * neither sets method nor emits on conversations.
     */
    private fun recordAndNavigate(
        conversation: Conversation,
        method: NotificationResponse,
    ) {
        // Overwrites the NOT_USED value the event was created with.
        conversation.dismissedEvent.withProperty("system_notif_respond", method.analyticsName)
        navigator.navigateTo(
            target = NavigationTarget.TalkTarget(
                contactId = conversation.id
            ),
            source = NavigationSource.NOTIFICATION
        )
    }

    private fun onCellClicked(conversation: Conversation) {
        recordAndNavigate(conversation, NotificationResponse.NOTIF_CELL_CLICK)
    }

    private fun onIgnoreClicked(conversation: Conversation) {
        // The setter also writes this onto dismissedEvent before the emit.
        conversation.method = ConversationEvent.NOTIFICATION_IGNORE_BTN
        conversations.value = conversation
    }

    private fun onReplayClicked(conversation: Conversation) {
        // Overwrites the false replay value set at creation, then passes the conversation id to
        // messageManager with a notification source.
        conversation.dismissedEvent.withProperty("replay", AnalyticsIdentity.booleanToInt(true))
        messageManager.isContactSource(
            contactId = conversation.id,
            source = MessageSource.NOTIFICATION
        )
    }
}
