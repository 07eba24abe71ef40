/*
 * Turns the message queue of a dispatch channel into local history. download takes a lock on
 * audioDownloader and walks the channel's messages in order, then calls cancel before it lets go
 * of the lock. For each message, downloadMessage skips it if there is no url or if history already
 * holds it. Alert, text and location messages are reported to analytics and stored as history
 * items. Pictures go to imageProcessor, and voice messages become a HistoryRecord that is
 * registered and then fetched. Anything else is only logged.
 */
package com.seldezo.client.core.dispatch

import com.seldezo.analytics.AnalyticsController
import com.seldezo.audio.AudioManager
import com.seldezo.audio.CodecFactory
import com.seldezo.client.core.analytics.MessageAnalyticsEvent
import com.seldezo.client.core.messages.MessageFilter
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.client.history.ContactHistoryItem2
import com.seldezo.client.history.LocationHistoryItem
import com.seldezo.client.history.TextHistoryItem
import com.seldezo.core.Logger
import com.seldezo.crypto.Crypto
import com.seldezo.history.History
import com.seldezo.history.HistoryDownloader
import com.seldezo.history.HistoryRecord
import com.seldezo.history.HistoryRecorder
import com.seldezo.messages.AlertMessage
import com.seldezo.messages.LocationMessage
import com.seldezo.messages.Message
import com.seldezo.messages.PictureMessage
import com.seldezo.messages.TextMessage
import com.seldezo.messages.VoiceMessage
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.plugins.dispatch.DispatchQueueDownloader
import com.seldezo.ui.BackgroundHelper
import dagger.Lazy

class DispatchMessageDownloader(
    private val logger: Logger,
    private val crypto: Crypto,
    private val history: History?,
    private val audioDownloader: HistoryDownloader,
    private val imageProcessor: MessageFilter<PictureMessage>,
    private val codecFactoryProvider: Lazy<CodecFactory>,
    private val analytics: AnalyticsController,
    private val backgroundHelper: BackgroundHelper,
    private val audioManager: AudioManager,
    private val downloadedAudioProcessor: HistoryRecorder,
) : DispatchQueueDownloader {

    /**
     * Returns early unless history exists and the channel info reports isDispatcher as true. A null
     * info also returns early.
     */
    override fun download(channel: DispatchChannel) {
        if (channel.info?.isDispatcher != true || history == null) {
            return
        }
        // info is read again instead of reusing the earlier check; if it is null by now, messages
        // is null and the forEach is skipped.
        val messages = channel.info?.messages
        // Locking on audioDownloader keeps whole channel passes from interleaving with other code
        // that synchronizes on the same object, and cancel runs inside the lock after every
        // message has been handled.
        synchronized(audioDownloader) {
            messages?.forEach(::downloadMessage)
            audioDownloader.cancel()
        }
    }

    private fun downloadMessage(message: Message) {
        // defaultText is used as the download url and is also copied into the voice HistoryRecord;
        // when it is null the message is dropped with a warning before any history or analytics
        // work.
        val url = message.defaultText ?: run {
            logger.warn("(DISPATCH) No url provided for message from ${message.messageId}")
            return
        }

        // Duplicates are matched on sender, author name, type and messageId, so a message already
        // in history is neither tracked in analytics again nor downloaded again.
        val existingItem = history?.findItem(message.sender, message.author?.name, message.type, message.messageId)
        if (existingItem != null) {
            logger.info("(DISPATCH) Not downloading message from $url (message exists)")
            return
        }

        // Only the alert, text and location branches set this; pictures, voice and any other type
        // leave it null and fall through to the checks below.
        var historyItem: BaseHistoryItem? = null
        when (message) {
            is AlertMessage -> {
                // Every event that alertReceived returns is tracked separately, and the same
                // pattern holds for text and location.
                MessageAnalyticsEvent.alertReceived(
                        message.sender, message.text, message.serverId,
                        message.timestampCompat, message.isBackground, message.isOffline).forEach {
                    analytics.trackEvent(it)
                }
                historyItem = ContactHistoryItem2(true, message)
            }

            is TextMessage -> {
                MessageAnalyticsEvent.textReceived(message.sender, message.text,
                        message.serverId, message.timestampCompat,
                        message.isBackground, false, message.isOffline).forEach {
                    analytics.trackEvent(it)
                }

                // Unlike the alert and location items, the text item is built with crypto's
                // current key id.
                historyItem = TextHistoryItem(true, message, crypto.getKeyId())
            }

            is LocationMessage -> {
                MessageAnalyticsEvent.locationReceived(
                        message.sender, message.serverId,
                        message.messageId, message.isBackground, message.isOffline).forEach {
                    analytics.trackEvent(it)
                }
                historyItem = LocationHistoryItem(message)
            }
        }

        // Alert, text and location messages end here. The safe call skips addItem if history is
        // null, a case download has already ruled out.
        if (historyItem != null) {
            history?.addItem(historyItem)
            return
        }

        if (message is PictureMessage) {
            // Pictures are handed to imageProcessor only, and no history item is added on this
            // path.
            imageProcessor.matches(message)
            return
        }

        if (message is VoiceMessage) {
            // The record is built by position. The author name falls back to the sender's name,
            // and the codec id becomes a name through the lazily created CodecFactory. The -1, the
            // zeros and the nulls fill the remaining positions.
            val record = HistoryRecord(
                    message.sender,
                    message.messageId,
                    message.author?.name ?: message.sender.name,
                    message.subchannel,
                    "audio",
                    codecFactoryProvider.get().getCodecName(message.codec),
                    message.header,
                    -1,
                    message.packetDuration,
                    message.key,
                    message.defaultText,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    message.recordingId,
                    0,
                    0,
                    message.timestampValue,
                    0.0,
                    0.0,
                    null,
                    null,
                    message.serverId,
            )

            // Registering the record comes before audioDownloader.download, so the processor
            // already has it when that call and its callback run.
            downloadedAudioProcessor.addHistoryWithResponse(record, null, message.sender, null)
            // The callback acts only when its first argument is true. It passes the index of the
            // record it receives and the current background state to voiceReceivedFromHistory.
            audioDownloader.download(record, url, message.sender) { incoming, historyRecord ->
                if (incoming) {
                    MessageAnalyticsEvent.voiceReceivedFromHistory(
                            message, historyRecord.index, backgroundHelper.isInBackground, audioManager)
                }
            }
            return
        }

        // Reached only by a message type that matches none of the branches above.
        logger.warn("(DISPATCH) Unable to attempt download for $message")
    }
}
