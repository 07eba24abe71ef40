/*
 * Builds analytics events for message traffic: sends, receipts, listens, deliveries and delays of
 * voice, text, alert, location and image messages. Each public factory in the companion starts an
 * InternalAnalyticsEvent with a fixed event name. It fills that event through chained withProperty
 * calls, using values read from contacts, message objects and the audio manager, and usually wraps
 * it in MessageAnalyticsEvent, which forwards the AnalyticsEvent members it overrides to that
 * inner event. Shared private helpers turn buttons, audio routes, contact status codes and
 * timestamps into the string or number values the properties carry. Most factories return a list
 * holding one event; historyItemReceived returns a single nullable event.
 */
package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsEvent
import com.seldezo.analytics.AnalyticsIdentity
import com.seldezo.analytics.FlaggedAnalyticsEvent
import com.seldezo.analytics.InternalAnalyticsEvent
import com.seldezo.audio.AudioManager
import com.seldezo.client.core.OutgoingMessage
import com.seldezo.client.history.AudioHistoryItem2
import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryRecord
import com.seldezo.messages.IncomingVoiceMessage
import com.seldezo.messages.MessageSource
import com.seldezo.messages.VoiceMessage
import com.seldezo.platform.buttons.AinaBluetoothLeButton
import com.seldezo.platform.buttons.AtCommandButton
import com.seldezo.platform.buttons.ButtonKeyMap
import com.seldezo.platform.buttons.HardwarePttButton
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.pttbuttons.ConnectedPttButton
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.util.ServerClock

/**
 * Because the constructor is private, instances come only from the companion factories. The
 * wrapper holds no state of its own, so its flags, properties, sendability and string form are
 * whatever the wrapped event reports.
 */
class MessageAnalyticsEvent private constructor(
    private val event: InternalAnalyticsEvent
) : AnalyticsEvent {
    override val properties: Map<String, Any?>
        get() = event.properties
    override val flags: Int
        get() = event.flags

    override fun hasProperty(key: String): Boolean {
        return event.hasProperty(key)
    }

    /**
     * Returns the wrapped event's result directly, so a property chain started on this wrapper
     * goes on with whatever type the inner event returns, not with a MessageAnalyticsEvent.
     */
    override fun withProperty(key: String, property: Any?): AnalyticsEvent {
        return event.withProperty(key, property)
    }

    override fun getFlagsLabel(flags: Int): String {
        return event.getFlagsLabel(flags)
    }

    override fun hasFlag(flag: Int): Boolean {
        return event.hasFlag(flag)
    }

    override fun getFlagName(flag: Int): String {
        return event.getFlagName(flag)
    }

    /**
     * Passes the flag mask straight through; a null result comes from the inner event, not from
     * this wrapper.
     */
    override fun getPropertiesFor(requiredFlags: Int): Map<String, Any?>? {
        return event.getPropertiesFor(requiredFlags)
    }

    override val isSendable: Boolean
        get() = event.isSendable

    override fun toString(): String {
        return event.toString()
    }

    companion object FACTORY {
        // Sources
        private const val OVERLAY = "overlay"
        private const val RECENT_OVERLAY = "recent_overlay"
        private const val VOX = "vox"
        private const val CAR_MODE = "car_mode"
        private const val VOICE_COMMAND = "voice_command"
        private const val HISTORY_PTT = "history_ptt"
        private const val DEVICE_BUTTON = "device_button"

        // Talk modes
        private const val PTT = "ptt"
        private const val TOGGLE = "toggle"
        private const val SPECIAL = "special"
        /**
         * Used as the talk_mode value for every non-voice send (text, alert, location, image),
         * since those have no push-to-talk gesture.
         */
        private const val NO_VOICE = "[no voice]"

        // Message types
        private const val VOICE = "voice"
        private const val TEXT = "text"
        private const val ALERT = "alert"
        private const val LOCATION = "location"
        private const val IMAGE = "image"

        // Instancy values
        private const val LIVE = "live"
        /**
         * Written as instancy for receipts built from stored history, and by voiceReceived when
         * the sender is not muted.
         */
        private const val HISTORY_ONLY = "history only"

        /**
         * Instancy value used by voiceReceived when the sender is muted and playback has not
         * started.
         */
        private const val QUEUE = "queue"

        // Listen modes
        private const val FIRST_TIME = "first time"
        private const val REPEAT = "repeat"

        // Audio
        private const val UNKNOWN = "unknown"
        private const val AINA = "aina"
        /**
         * The audio_accessory value for a wired headset is "headphones", while WIRED below is the
         * audio_mode value for the same condition; the two properties use different words.
         */
        private const val WIRED_ACCESSORY = "headphones"
        private const val WIRED = "wired"
        private const val EARPIECE = "earpiece"
        private const val BLUETOOTH_AUDIO = "bluetooth"
        private const val SPEAKER = "speaker"
        /**
         * Fallback audio_mode when no route matches or the audio manager is null.
         */
        private const val UNKNOWN_AUDIO = "[unknown]"

        // Status
        private const val AVAILABLE = "available"
        private const val BUSY = "busy"
        private const val STANDBY = "standby"
        private const val OFFLINE = "offline"

        // Property names
        private const val EMERGENCY_ID = "emergency_id"
        private const val SOURCE = "source"
        private const val TIME = "time"
        private const val MY_MESSAGES = "my_messages"
        private const val TEXT_VALUE = "text_value"
        private const val VOICE_VALUE = "voice_value"
        private const val TALK_MODE = "talk_mode"
        private const val PTT_DELAY = "ptt_delay"
        private const val SOURCE_ACCESSORY = "source_accessory"
        private const val AUDIO_ACCESSORY = "audio_accessory"
        private const val AUDIO_MODE = "audio_mode"
        private const val RECIPIENT_STATUS = "recipient_status"

        // Misc
        private const val SDK = "sdk"
        private const val ANDROID_WIDGET = "android widget"
        private const val WIRED_TYPE = "wired"
        private const val BLUETOOTH_ACCESSORY = "bluetooth"
        private const val PHONE = "phone"

        @JvmField
        val ANALYTICS_FLAGS: Int = FlaggedAnalyticsEvent.DEFAULT_FLAGS

        /**
         * Receipt for a location message. A null sender writes null for both from and from_value,
         * and timeSent goes through elapsedSince, so a zero send time gives a delay of 0.
         */
        @JvmStatic
        fun locationReceived(
            from: Contact?,
            uumid: String?,
            timeSent: Long,
            inBackground: Boolean,
            offline: Boolean
        ): List<AnalyticsEvent> {
            val events = ArrayList<AnalyticsEvent>()

            // Message actions
            val receipt = MessageAnalyticsEvent(
                InternalAnalyticsEvent("message_received")
                .withProperty("type", LOCATION)
                .withProperty("from_value", from?.displayName)
                .withProperty("from", from?.name)
                .withProperty("delay", elapsedSince(timeSent))
                .withProperty("in_background", inBackground)
                .withProperty("offline_message", offline)
                .withProperty("uumid", uumid))
            events.add(receipt)

            return events
        }

        /**
         * Send event for a voice message, built from the outgoing message context. The source and
         * source_accessory values come from the push-to-talk button that recorded it.
         */
        @JvmStatic
        fun voiceSent(
            context: OutgoingMessage,
            trial: Boolean,
            background: Boolean,
            emergencyIdAnalyticsValue: String?
        ): List<AnalyticsEvent> {
            val events = ArrayList<AnalyticsEvent>()

            val button = context.button
            // Only a HardwarePttButton has a keyCode here; for any other button the safe cast
            // yields null, and that null is what isExtraCode receives. When isExtraCode returns
            // true, the source is reported as the SDK instead of context.buttonType.
            val pttButtonType: ActivationSource =
                if (ButtonKeyMap.isExtraCode((button as? HardwarePttButton)?.keyCode)) ActivationSource.Sdk else context.buttonType

            // Message actions
            val send = InternalAnalyticsEvent("message_sent")
                .withProperty("type", VOICE)
                .withProperty("to_value", context.contact?.displayName)
                .withProperty("to", context.contact?.name ?: "")
                .withProperty("talk_mode", talkMode(context))
                .withProperty("source", pttButtonTypeName(pttButtonType))
                .withProperty("source_accessory", sourceAccessory(button))
                .withProperty("voice_value", context.totalSize)
                .withProperty("in_background", background)
                .withProperty("emergency_id", emergencyIdAnalyticsValue)
            // The == true comparison treats a null contact as not a robot, so to_robot is added
            // only for a robot recipient while trial is set. The return value of withProperty is
            // not kept here or in the two steps below.
            if (context.contact?.isRobot == true && trial) {
                send.withProperty("to_robot", "trial_ai_agent")
            }
            // A zero or negative duration leaves ptt_delay out entirely rather than reporting 0.
            val pttDelay = context.durationMs
            if (pttDelay > 0) {
                send.withProperty("ptt_delay", pttDelay)
            }
            // Null, empty or whitespace-only ids leave uumid out of the event.
            val uumid = context.uid
            if (!uumid.isNullOrBlank()) {
                send.withProperty("uumid", uumid)
            }
            // Adds recipient_status only when the contact's status code maps to a name; see
            // applyRecipientStatus.
            applyRecipientStatus(context.contact, send)
            events.add(MessageAnalyticsEvent(send))

            return events
        }

        /**
         * Picks the audio_accessory value. A wired headset takes priority, then the Bluetooth
         * audio device name; a null manager or a missing or empty name gives "[none]".
         */
        private fun audioAccessory(audio: AudioManager?): String {
            if (audio?.isWiredHeadsetConnected == true) {
                return WIRED_ACCESSORY
            }
            val name = audio?.bluetoothAudio?.name
            if (name.isNullOrEmpty()) {
                return "[none]"
            }
            // Any Bluetooth device whose name begins with "APTT" is reported as "aina"; any other
            // name is sent as-is, so the property may carry arbitrary device names.
            if (name.startsWith("APTT")) {
                return AINA
            }
            return name
        }

        /**
         * Receipt for a voice message replayed from history. Instancy is always "history only" and
         * offline_message is always true here, whatever the caller passes.
         */
        @JvmStatic
        fun voiceReceivedFromHistory(
            message: VoiceMessage,
            durationMs: Int,
            background: Boolean,
            audio: AudioManager?
        ): List<AnalyticsEvent> {
            val events = ArrayList<AnalyticsEvent>()

            // Message actions
            val volume = ((audio?.volumeLevel ?: 0f) * 100).toInt()
            val receipt = InternalAnalyticsEvent("message_received")
                .withProperty("type", VOICE)
                .withProperty("from_value", message.sender.displayName)
                .withProperty("from", message.sender.name)
                .withProperty("instancy", HISTORY_ONLY)
                .withProperty("voice_value", durationMs)
                .withProperty("audio_accessory", audioAccessory(audio))
                .withProperty("audio_mode", audioMode(audio))
                .withProperty("delay", elapsedSince(message.messageId))
                .withProperty("in_background", background)
                .withProperty("offline_message", true)
                .withProperty("volume", volume)
            val uumid = message.serverId
            if (!uumid.isNullOrBlank()) {
                receipt.withProperty("uumid", uumid)
            }
            events.add(MessageAnalyticsEvent(receipt))

            return events
        }

        /**
         * Receipt for a live incoming voice message, drawing sender, size, timing and translation
         * state from the incoming message context.
         */
        @JvmStatic
        fun voiceReceived(
            context: IncomingVoiceMessage,
            audio: AudioManager?,
            trial: Boolean
        ): List<AnalyticsEvent> {
            val events = ArrayList<AnalyticsEvent>()

            // Message actions
            val instancy = if (context.isSenderMuted) {
                if (context.isStarted) LIVE else QUEUE
            } else {
                HISTORY_ONLY
            }
            val volume = ((audio?.volumeLevel ?: 0f) * 100).toInt()
            val receipt = InternalAnalyticsEvent("message_received")
                .withProperty("type", VOICE)
                .withProperty("from_value", context.contact?.displayName)
                .withProperty("from", context.contact?.name)
                .withProperty("instancy", instancy)
                .withProperty("voice_value", context.totalSize)
                .withProperty("audio_accessory", audioAccessory(audio))
                .withProperty("audio_mode", audioMode(audio))
                .withProperty("delay", elapsedSince(context.voiceMessage?.endTime ?: 0L))
                .withProperty("in_background", context.isPlayed)
                .withProperty("offline_message", context.isRecording)
                .withProperty("volume", volume)
            if (context.contact?.isRobot == true && trial) {
                receipt.withProperty("from_robot", "trial_ai_agent")
            }
            val uumid = context.voiceMessage?.uumid
            if (!uumid.isNullOrBlank()) {
                receipt.withProperty("uumid", uumid)
            }
            // language_translated is written only when the context has a state, using that state's
            // analytics value.
            val translation = context.state
            if (translation != null) {
                receipt.withProperty("language_translated", translation.analyticsValue)
            }

            events.add(MessageAnalyticsEvent(receipt))

            return events
        }

        /**
         * Event for playing back a stored message. It takes a non-null audio manager, so
         * audio_mode and audio_accessory never hit their null-manager fallbacks here.
         */
        @JvmStatic
        fun messageListened(
            message: AudioHistoryItem2,
            audio: AudioManager,
            primaryContact: Contact,
            textToSpeech: Boolean,
            listenSource: MessageSource
        ): List<AnalyticsEvent> {
            val events = ArrayList<AnalyticsEvent>()

            // Message actions
            val time = if (!message.isPlayed) FIRST_TIME else REPEAT
            val receipt = InternalAnalyticsEvent("message_listened")
                .withProperty("from", primaryContact.name)
                .withProperty("time", time)
                .withProperty("audio_mode", audioMode(audio))
                .withProperty("audio_accessory", audioAccessory(audio))
                .withProperty(MY_MESSAGES, AnalyticsIdentity.booleanToInt(!message.isIncoming))
                .withProperty("text_to_speech", AnalyticsIdentity.booleanToInt(textToSpeech))
                .withProperty("source", listenSource.analyticsName)
                .withProperty("pinned_message", message.isPinned)
            val uumid = message.uumid
            if (!uumid.isNullOrBlank()) {
                receipt.withProperty("uumid", uumid)
            }
            // from_value is only populated for incoming messages
            if (message.isIncoming) {
                receipt.withProperty("from_value", primaryContact.displayName)
            }
            events.add(MessageAnalyticsEvent(receipt))

            return events
        }

        /**
         * Send event for a text message. text_value is the character count of the text, 0 when it
         * is null, and the source is always "phone".
         */
        @JvmStatic
        fun textSent(
            contact: Contact,
            text: String?,
            uumid: String?,
            background: Boolean,
            trial: Boolean,
            emergencyIdAnalyticsValue: String?
        ): List<AnalyticsEvent> {
            val events = ArrayList<AnalyticsEvent>()

            // Message actions
            val action = InternalAnalyticsEvent("message_sent")
                .withProperty("type", TEXT)
                .withProperty("to_value", contact.displayName)
                .withProperty("to", contact.name)
                .withProperty("talk_mode", NO_VOICE)
                .withProperty("source", PHONE)
                .withProperty("text_value", text?.length ?: 0)
            applyRecipientStatus(contact, action)
            events.add(MessageAnalyticsEvent(action))
            // The list already holds a wrapper around action, so the properties added below reach
            // the returned event only if withProperty adds to that same instance rather than
            // returning a copy.
            val send = action.withProperty("in_background", background)
                .withProperty("emergency_id", emergencyIdAnalyticsValue)
                .withProperty("uumid", uumid)
            // to_robot requires both the trial flag and a robot contact; the contact here is
            // non-null, so no null check is needed.
            if (trial && contact.isRobot) {
                send.withProperty("to_robot", "trial_ai_agent")
            }

            return events
        }

        /**
         * Receipt for a text message. uumid is written even when null, unlike the voice factories,
         * which skip blank ids.
         */
        @JvmStatic
        fun textReceived(
            from: Contact,
            text: String?,
            uumid: String?,
            timeSent: Long,
            inBackground: Boolean,
            trial: Boolean,
            offline: Boolean
        ): List<AnalyticsEvent> {
            val events = ArrayList<AnalyticsEvent>()

            // Message actions
            val receipt = InternalAnalyticsEvent("message_received")
                .withProperty("type", TEXT)
                .withProperty("from", from.name)
                .withProperty("from_value", from.displayName)
                .withProperty("text_value", text?.length ?: 0)
                .withProperty("delay", elapsedSince(timeSent))
                .withProperty("in_background", inBackground)
                .withProperty("offline_message", offline)
                .withProperty("uumid", uumid)
            // from_robot is added only for a robot sender while trial is set.
            if (from.isRobot && trial) {
                receipt.withProperty("from_robot", "trial_ai_agent")
            }
            events.add(MessageAnalyticsEvent(receipt))

            return events
        }

        /**
         * Receipt for an alert. Both sender fields become null when from is null, and text_value
         * falls back to 0 for null text.
         */
        @JvmStatic
        fun alertReceived(
            from: Contact?,
            text: String?,
            uumid: String?,
            timeSent: Long,
            inBackground: Boolean,
            offline: Boolean
        ): List<AnalyticsEvent> {
            val events = ArrayList<AnalyticsEvent>()

            // Message actions
            val receipt = InternalAnalyticsEvent("message_received")
                .withProperty("type", ALERT)
                .withProperty("from_value", from?.displayName)
                .withProperty("from", from?.name)
                .withProperty("text_value", text?.length ?: 0)
                .withProperty("delay", elapsedSince(timeSent))
                .withProperty("in_background", inBackground)
                .withProperty("offline_message", offline)
                .withProperty("uumid", uumid)
            events.add(MessageAnalyticsEvent(receipt))

            return events
        }

        /**
         * Send event for an alert. buttonType defaults to null, which pttButtonTypeName reports as
         * "phone".
         */
        @JvmStatic
        fun alertSent(
            contact: Contact?,
            text: String?,
            uumid: String?,
            buttonType: ActivationSource? = null,
            background: Boolean,
            emergencyIdAnalyticsValue: String?
        ): List<AnalyticsEvent> {
            val events = ArrayList<AnalyticsEvent>()

            // Message actions
            val action = InternalAnalyticsEvent("message_sent")
                .withProperty("type", ALERT)
                .withProperty("to_value", contact?.displayName)
                .withProperty("to", contact?.name)
                .withProperty("talk_mode", NO_VOICE)
                .withProperty("source", pttButtonTypeName(buttonType))
                .withProperty("text_value", text?.length ?: 0)
            applyRecipientStatus(contact, action)
            events.add(MessageAnalyticsEvent(action))
            // Added after the wrapper is already in the list, so these properties depend on
            // withProperty adding to the same instance, as in textSent.
            action.withProperty("in_background", background)
                .withProperty("emergency_id", emergencyIdAnalyticsValue)
                .withProperty("uumid", uumid)

            return events
        }

        /**
         * Send event for a location message. The source is fixed to "phone"; background, emergency
         * id and uumid are appended after the event is listed, as in textSent.
         */
        @JvmStatic
        fun locationSent(
            contact: Contact,
            uumid: String?,
            background: Boolean,
            emergencyIdAnalyticsValue: String?
        ): List<AnalyticsEvent> {
            val events = ArrayList<AnalyticsEvent>()

            // Message actions
            val action = InternalAnalyticsEvent("message_sent")
                .withProperty("type", LOCATION)
                .withProperty("to_value", contact.displayName)
                .withProperty("to", contact.name)
                .withProperty("talk_mode", NO_VOICE)
                .withProperty("source", PHONE)
            applyRecipientStatus(contact, action)
            events.add(MessageAnalyticsEvent(action))
            action.withProperty("in_background", background)
                .withProperty("emergency_id", emergencyIdAnalyticsValue)
                .withProperty("uumid", uumid)

            return events
        }

        /**
         * Send event for an image message. The caller's source string is used as-is, with
         * "unknown" when it is null.
         */
        @JvmStatic
        fun imageSent(
            contact: Contact,
            source: String?,
            uumid: String?,
            background: Boolean,
            emergencyIdAnalyticsValue: String?
        ): List<AnalyticsEvent> {
            val events = ArrayList<AnalyticsEvent>()

            // Message actions
            val action = InternalAnalyticsEvent("message_sent")
                .withProperty("type", IMAGE)
                .withProperty("to_value", contact.displayName)
                .withProperty("to", contact.name)
                .withProperty("talk_mode", NO_VOICE)
                .withProperty("source", source ?: UNKNOWN)
            applyRecipientStatus(contact, action)
            events.add(MessageAnalyticsEvent(action))
            action.withProperty("in_background", background)
                .withProperty("emergency_id", emergencyIdAnalyticsValue)
                .withProperty("uumid", uumid)

            return events
        }

        /**
         * Receipt for an image. It carries the same fields as the location receipt apart from the
         * type value.
         */
        @JvmStatic
        fun imageReceived(
            from: Contact?,
            uumid: String?,
            timeSent: Long,
            inBackground: Boolean,
            offline: Boolean
        ): List<AnalyticsEvent> {
            val events = ArrayList<AnalyticsEvent>()

            // Message actions
            val receipt = InternalAnalyticsEvent("message_received")
                .withProperty("type", IMAGE)
                .withProperty("from_value", from?.displayName)
                .withProperty("from", from?.name)
                .withProperty("delay", elapsedSince(timeSent))
                .withProperty("in_background", inBackground)
                .withProperty("offline_message", offline)
                .withProperty("uumid", uumid)
            events.add(MessageAnalyticsEvent(receipt))

            return events
        }

        /**
         * Delivery report for a sent message. Its type comes from historyTypeName, so an unmapped
         * item type writes null for type.
         */
        @JvmStatic
        fun messageDelivered(
            contact: Contact,
            historyItemType: Int,
            uumid: String?,
            timeToRedeliver: Int,
            recipients: Int,
            finished: Int,
            recipientsConfirmed: Int,
            deliveryDelay: Int
        ): List<AnalyticsEvent> {
            val events = ArrayList<AnalyticsEvent>()

            // Message actions
            val delivered = InternalAnalyticsEvent("message_delivered")
                .withProperty("type", historyTypeName(historyItemType))
                .withProperty("recipients", recipients)
                .withProperty("finished", finished)
                .withProperty("recipients_confirmed", recipientsConfirmed)
                .withProperty("to", contact.name)
            // A negative timeToRedeliver or deliveryDelay omits the key, while 0 is still written;
            // for example -1 leaves time_to_redeliver out and 0 sends it.
            if (timeToRedeliver >= 0)
                delivered.withProperty("time_to_redeliver", timeToRedeliver)
            if (deliveryDelay >= 0)
                delivered.withProperty("delivery_delay", deliveryDelay)
            if (!uumid.isNullOrBlank())
                delivered.withProperty("uumid", uumid)
            events.add(MessageAnalyticsEvent(delivered))

            return events
        }

        /**
         * Event for a delayed message. Unlike the other list factories, it adds the
         * InternalAnalyticsEvent to the list directly without wrapping it in
         * MessageAnalyticsEvent.
         */
        @JvmStatic
        fun messageDelayed(contact: Contact, type: Int, delayReason: String): List<AnalyticsEvent> {
            val events = ArrayList<AnalyticsEvent>()

            val messageType = historyTypeName(type)
            val delayed = InternalAnalyticsEvent("message_delayed")
                .withProperty("delayed_reason", delayReason)
                .withProperty("to_value", contact.displayName)
                .withProperty("to", contact.name)
            // An unmapped type code leaves the type key out rather than writing null.
            if (messageType != null) {
                delayed.withProperty("type", messageType)
            }
            events.add(delayed)

            return events
        }

        /**
         * Maps a history item type code to a message type name; for example 4096 gives "text" and
         * 512 gives "location", while any code not listed, such as 3, gives null.
         */
        fun historyTypeName(historyItemType: Int): String? {
            return when (historyItemType) {
                1 -> VOICE
                8 -> IMAGE
                512 -> LOCATION
                4096 -> TEXT
                2 -> ALERT
                else -> null
            }
        }

        /**
         * Builds a receipt from a stored history record, or returns null when the record has no
         * type or its type string is not one of the handled names. The returned event is not
         * wrapped in MessageAnalyticsEvent.
         */
        fun historyItemReceived(
            contact: Contact,
            item: HistoryRecord,
            audio: AudioManager?,
            background: Boolean,
            volume: Int
        ): AnalyticsEvent? {
            // Channel and non-channel variants of text messages and alerts collapse to the same
            // type name below.
            val type = item.getType() ?: return null
            val messageType = when (type) {
                "text_message",
                "channel_text_message" -> TEXT
                "message" -> VOICE
                "alert",
                "channel_alert" -> ALERT
                "image" -> IMAGE
                "send_location" -> LOCATION
                else -> return null
            }
            val receipt = InternalAnalyticsEvent("message_received")
                .withProperty("type", messageType)
                .withProperty("from_value", contact.displayName)
                .withProperty("from", contact.name)
                .withProperty("instancy", HISTORY_ONLY)
                .withProperty("audio_accessory", audioAccessory(audio))
                .withProperty("audio_mode", audioMode(audio))
                .withProperty("delay", elapsedSince(item.getStartTime()))
                .withProperty("in_background", background)
                .withProperty("offline_message", true)
                .withProperty("volume", volume)
            // voice_value is written only for voice records, taking the record's channel value.
            if (messageType == VOICE) {
                receipt.withProperty("voice_value", item.getChannel())
            }

            return receipt
        }

        /**
         * Maps the activation source to the "source" property value. A null source is treated as
         * Screen, which matches no branch and falls to "phone", as does any other unlisted source.
         * For example, BlueParrott gives "bluetooth" and Headset2 gives "wired".
         */
        private fun pttButtonTypeName(pttButtonType: ActivationSource?): String {
            return when (pttButtonType ?: ActivationSource.Screen) {
                ActivationSource.HomeScreenWidget -> ANDROID_WIDGET
                ActivationSource.Headset1,
                ActivationSource.Headset2,
                ActivationSource.Headset3,
                ActivationSource.Media -> WIRED_TYPE
                ActivationSource.BluetoothLe,
                ActivationSource.BlueParrott,
                ActivationSource.CodaWheel,
                ActivationSource.Plantronics,
                ActivationSource.Wearable,
                ActivationSource.Dellking,
                ActivationSource.BluetoothSpp -> BLUETOOTH_ACCESSORY
                ActivationSource.Sdk -> SDK
                ActivationSource.Overlay -> OVERLAY
                ActivationSource.RecentOverlay -> RECENT_OVERLAY
                ActivationSource.CarMode -> CAR_MODE
                ActivationSource.Vox -> VOX
                ActivationSource.VoiceCommand -> VOICE_COMMAND
                ActivationSource.History -> HISTORY_PTT
                ActivationSource.Hardware -> DEVICE_BUTTON
                else -> PHONE
            }
        }

        /**
         * Derives talk_mode from the button's configured mode. Hold-to-talk gives "ptt" and toggle
         * gives "toggle"; any other mode, a null config or a null button gives "special".
         */
        private fun talkMode(context: OutgoingMessage): String {
            return when (context.button?.config) {
                PttButtonMode.HOLD_TO_TALK -> PTT
                PttButtonMode.TOGGLE -> TOGGLE
                else -> SPECIAL
            }
        }

        /**
         * The Aina and AT-command branches come before ConnectedPttButton, so a button matching
         * both gets "aina" rather than its id. Any other button, or null, gives "[none]".
         */
        private fun sourceAccessory(button: PttButton?): String {
            return when (button) {
                is AinaBluetoothLeButton,
                is AtCommandButton -> AINA
                is ConnectedPttButton -> button.id
                else -> "[none]"
            }
        }

        /**
         * A connected wired headset wins over the current route, so it reports "wired" even when
         * the route is Bluetooth. A null manager gives null for the route and falls through to
         * "[unknown]".
         */
        private fun audioMode(audio: AudioManager?): String {
            if (audio?.isWiredHeadsetConnected == true) {
                return WIRED
            }
            return when(audio?.getRoute()) {
                AudioManager.AudioRoute.BLUETOOTH -> BLUETOOTH_AUDIO
                AudioManager.AudioRoute.EARPIECE -> EARPIECE
                AudioManager.AudioRoute.SPEAKER -> SPEAKER
                else -> UNKNOWN_AUDIO
            }
        }

        /**
         * Returns the milliseconds between timeSent and the ServerClock local time. A zero
         * timeSent means no send time and returns 0. A send time in the future, which gives a
         * negative difference, is clamped to 0; for example, a local time of 10000 and timeSent of
         * 9400 give 600, while timeSent of 10500 gives 0.
         */
        private fun elapsedSince(timeSent: Long): Long {
            if (timeSent == 0L)
                return 0
            val elapsed = ServerClock.getLocalTime() - timeSent
            return if (elapsed < 0L) 0 else elapsed
        }

        /**
         * Maps the contact's numeric status to a name: 2 gives available, 3 busy, 1 standby and 0
         * offline. Any other code or a null contact leaves status null, so no recipient_status key
         * is added.
         */
        private fun applyRecipientStatus(contact: Contact?, event: InternalAnalyticsEvent) {
            var status: String? = null
            when (contact?.getStatus()) {
                2 -> status = AVAILABLE
                3 -> status = BUSY
                1 -> status = STANDBY
                0 -> status = OFFLINE
            }
            if (!status.isNullOrBlank()) {
                event.withProperty(RECIPIENT_STATUS, status)
            }
        }
    }
}
