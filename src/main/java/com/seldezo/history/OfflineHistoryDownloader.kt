/*
 * Fetches offline history once channels are connected. It first checks the history retention value
 * and a feature setting. It then picks which connected channel to fetch and passes the fetched
 * records to per-type recorders and a media downloader. invoke takes one of three paths: the
 * selected channel, the only connected channel, or a count-only request covering all connected
 * channels. The first two paths wrap the request in markChannelDownloading and
 * finishChannelDownload, which share the channel's downloading flag and failure counter, and run
 * downloadItems in the request's completion callback. Media failures reach handleDownloadResult,
 * which patches existing history or creates image entries and recents.
 */
package com.seldezo.history

import com.seldezo.accounts.AccountSyncState
import com.seldezo.audio.AudioManager
import com.seldezo.client.contacts.ChannelUserImpl
import com.seldezo.client.core.HistoryLoadRequest
import com.seldezo.client.core.LoadHistoryRequest
import com.seldezo.client.core.events.HistoryItemsEvent
import com.seldezo.client.history.LocationHistoryItem
import com.seldezo.client.recents.RecentItem
import com.seldezo.config.Config
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.User
import com.seldezo.core.Diagnostics
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.BackgroundHelper
import com.seldezo.util.StringUtils
import com.seldezo.util.Time
import java.util.UUID
import javax.inject.Inject
import kotlin.math.max

class OfflineHistoryDownloader @Inject constructor(
    private val networkCoreEnvironment: NetworkCoreEnvironment,
    private val historyDownloader: HistoryDownloader,
    private val config: Config,
    private val time: Time,
    private val pttBus: PttBus,
    private val diagnostics: Diagnostics,
    private val backgroundHelper: BackgroundHelper,
    private val audioManager: AudioManager,
    private val analytics: OfflineMessageAnalytics,
    private val contactSelector: ContactSelector,
    private val contactManager: ContactManager,
    private val downloadedTextMessageProcessor: HistoryItemRecorder,
    private val downloadedCallAlertProcessor: HistoryEntryRecorder,
    private val downloadedAudioProcessor: HistoryRecorder,
) : ChannelHistoryDownloadUseCase {

    companion object {
        /**
         * Prefix used by every log line this class writes.
         */
        private const val LOG_PREFIX = "(HISTORY)"
    }

    /**
     * Does nothing when the retention value is missing or 0, or when booleanSetting70 is not true;
     * a null setting counts as disabled.
     */
    override fun invoke(channelDataSnapshot: List<AccountSyncState>, isManual: Boolean) {
        val historyDuration =
            networkCoreEnvironment.getAccounts().historyRetentionEntry.value ?: 0
        if (historyDuration == 0) {
            networkCoreEnvironment.logger.info("$LOG_PREFIX Skipping offline download (history is disabled)")
            return
        }
        if (config.booleanSetting70.value != true) {
            networkCoreEnvironment.logger.info("$LOG_PREFIX Skipping offline download (setting is disabled)")
            return
        }
        // Only connected accounts take part; the snapshot passed in is not changed.
        val activeSnapshot = channelDataSnapshot.filter { it.isConnected }.toMutableList()
        val activeContact = contactSelector.selectedContact.contact
        // activeChannelData is non-null only when the selected contact is a Channel and a
        // connected entry has the same accountName, which is why activeChannel!! below cannot
        // fail.
        val activeChannel = if (activeContact is Channel)
            activeSnapshot.firstOrNull { it.accountName == activeContact.name } else null
        val activeChannelData = if (activeChannel != null) activeContact as Channel else null
        // start is the newest lastHistoryTimestamp across connected entries; an empty list gives
        // 0, and a result of -1 is also turned into 0.
        var start = if (activeSnapshot.isNotEmpty())
            activeSnapshot.maxOf { it.lastHistoryTimestamp } else 0L
        if (start == -1L) start = 0
        // Any retention other than -1 or -2 caps how far back start may go: with 24, start is
        // raised to at least currentSeconds() - 86,400,000. start is used only for the log line
        // and the count request; the two single-channel requests use their own timestamps.
        if (historyDuration != -1 && historyDuration != -2)
            start = max(start, time.currentSeconds() - historyDuration.toLong() * 1000 * 60 * 60)
        networkCoreEnvironment.logger.info("$LOG_PREFIX Downloading message metadata for ${activeSnapshot.size} channels starting from $start")
        val history = networkCoreEnvironment.history
        // Download metadata for the active channel
        if (activeChannelData != null) {
            val requestForActiveChannel = HistoryLoadRequest(networkCoreEnvironment, activeChannelData.name,
                activeChannel!!.lastHistoryTimestamp, time)
            networkCoreEnvironment.logger.info("$LOG_PREFIX Downloading message metadata for active channel " +
                "${activeChannelData.name}")
            val timeStarted = time.currentSeconds()
            markChannelDownloading(activeChannelData, timeStarted)
            // An empty HistoryItemsEvent is posted here and again in finishChannelDownload, so
            // listeners receive one at the start and one at the end.
            pttBus.post(HistoryItemsEvent(emptyList(), emptyList(), emptyList(), true))
            val requestId = UUID.randomUUID().toString()
            analytics.trackDownloadStarted(requestId, activeChannelData, isManual)
            // downloadItems runs before finishChannelDownload, so the failure counter it reads
            // does not yet include this request's outcome.
            requestForActiveChannel.start {
                downloadItems(activeChannelData, requestForActiveChannel.messages, history, requestId,
                    timeStarted, isManual, requestForActiveChannel.errorReason, requestForActiveChannel.isSuccessful())
                finishChannelDownload(activeChannelData, requestForActiveChannel.isSuccessful())
            }
        } else if (activeSnapshot.size == 1) {
            val onlyChannel = activeSnapshot.getOrNull(0)
            val activeChannelName = onlyChannel?.accountName
            if (onlyChannel != null && activeChannelName != null) {
                // A missingHistoryTimestamp of 0 or more takes priority; a negative value falls
                // back to lastHistoryTimestamp.
                val startTime =
                    if (onlyChannel.missingHistoryTimestamp >= 0) onlyChannel.missingHistoryTimestamp
                    else onlyChannel.lastHistoryTimestamp
                val requestForOnlyConnectedChannel =
                    HistoryLoadRequest(networkCoreEnvironment, activeChannelName, startTime, time)
                networkCoreEnvironment.logger.info("$LOG_PREFIX Downloading message metadata for only channel " +
                    activeChannelName)
                val channelByAccountName = networkCoreEnvironment.account.findContact(activeChannelName, true)
                val channel = if (channelByAccountName is Channel) channelByAccountName else null
                val timeStarted = time.currentSeconds()
                // With no Channel found, the flag and counter updates are skipped, but the items
                // are still downloaded and analytics get a null channel.
                if (channel != null) markChannelDownloading(channel, timeStarted)
                val requestId = UUID.randomUUID().toString()
                analytics.trackDownloadStarted(requestId, channel, isManual)
                requestForOnlyConnectedChannel.start {
                    downloadItems(channel, requestForOnlyConnectedChannel.messages, history, requestId, timeStarted,
                        isManual, requestForOnlyConnectedChannel.errorReason,
                        requestForOnlyConnectedChannel.isSuccessful())
                    if (channel != null) finishChannelDownload(channel, requestForOnlyConnectedChannel.isSuccessful())
                }
            }
        } else {
            // Zero or several connected channels with no selected match: only history counts are
            // requested from start, and the callback just logs.
            val accountNames = activeSnapshot.mapNotNull { it.accountName }
            val historyCountRequest = LoadHistoryRequest(networkCoreEnvironment, accountNames, time, start)
            historyCountRequest.start { networkCoreEnvironment.logger.info("$LOG_PREFIX Got counts for channels") }
        }
    }

    /**
     * Sets the downloading flag. Once a failure has been counted, the start time from the first
     * attempt in the failing run is kept.
     */
    private fun markChannelDownloading(channel: Channel, time: Long) {
        channel.setHistoryDownloading(true)
        if (channel.getHistoryDownloadFailures() != 0) return
        // Record the start time only while no download has failed yet.
        channel.setHistoryDownloadStartTime(time)
    }

    /**
     * Clears the downloading flag and adds one to the failure counter on failure. This method only
     * ever increments that counter.
     */
    private fun finishChannelDownload(channel: Channel, success: Boolean) {
        channel.setHistoryDownloading(false)
        if (!success) {
            channel.setHistoryDownloadFailures(channel.getHistoryDownloadFailures() + 1)
        }
        pttBus.post(HistoryItemsEvent(emptyList(), emptyList(), emptyList(), true))
    }

    /**
     * Sends each record to the handler for its type, then fetches media for queued images and
     * audio and reports completion to analytics under requestId.
     */
    private fun downloadItems(
        channel: Channel?,
        items: List<HistoryRecord>?,
        history: History?,
        requestId: String,
        timeStarted: Long,
        isManual: Boolean,
        failureReason: String?,
        success: Boolean
    ) {
        // A null or empty result still counts as a completed download with zero failures, carrying
        // the request's own success flag and reason.
        if (items == null || items.isEmpty()) {
            val timeElapsed = time.currentSeconds() - timeStarted
            analytics.trackDownloadCompleted(requestId, channel, timeElapsed, isManual, 0,
                emptyList(), success, failureReason)
            // The counter is read before finishChannelDownload adds this request's failure. A
            // report is therefore sent on the third consecutive empty result that follows two
            // failures.
            if (channel != null && channel.getHistoryDownloadFailures() == 2) {
                diagnostics.submitReport("Automatic log on failed history download")
            }
            return
        }
        val downloads = ArrayList<HistoryRecord>()
        val isInBackground = backgroundHelper.isInBackground
        // Volume is stored as a whole percentage, truncated: 0.756 gives 75.
        val volumeLevel = (audioManager.volumeLevel * 100).toInt()
        for (i in items) {
            val type = i.type
            // Analytics skip records whose sessionId is the local username.
            if (i.sessionId != networkCoreEnvironment.account.username) {
                analytics.trackMessageEvent(channel, i, audioManager, isInBackground, volumeLevel)
            }
            // Types not listed here are ignored. The continue only skips saving the location when
            // booleanSetting72 is not true.
            when (type) {
                "send_location" -> {
                    if (config.booleanSetting72.value != true) continue
                    saveLocationItem(i)
                }
                "image" -> downloads.add(i)
                "text_message", "channel_text_message" ->
                    if (config.booleanSetting3.value == true) {
                        downloadedTextMessageProcessor.addHistoryItem(i, i.contact, contactManager)
                    }
                "alert", "channel_alert" ->
                    if (config.booleanSetting40.value == true) {
                        downloadedCallAlertProcessor.addHistoryEntry(i, i.contact, contactManager)
                    }
                "message" ->
                    if (downloadedAudioProcessor.addHistoryWithResponse(i, null, i.contact, contactManager)) {
                        downloads.add(i)
                    }
            }
        }
        // When nothing needs media, the run is reported as successful with zero failures and the
        // full item list.
        if (downloads.isEmpty()) {
            val timeElapsed = time.currentSeconds() - timeStarted
            analytics.trackDownloadCompleted(requestId, channel, timeElapsed, isManual, 0, items,
                true, null)
            networkCoreEnvironment.logger.info("$LOG_PREFIX History download finished (no downloadable items)")
            return
        }
        networkCoreEnvironment.logger.info("$LOG_PREFIX Downloading media for ${downloads.size} items")
        var failCount = 0
        // Queued items are processed newest-queued first: [A, B, C] is downloaded as C, B, A.
        for (i in downloads.reversed()) {
            // The media id is the path, or the name when the path is null or empty. Items with
            // neither are skipped and not counted as failed.
            var id = StringUtils.nullIfEmpty(i.path)
            if (id == null) {
                id = i.name
            }
            if (!id.isNullOrEmpty()) {
                // Each callback handles the result, counts a failure and then calls
                // historyDownloader.cancel().
                historyDownloader.download(i, id as String, i.contact) { ok, item ->
                    handleDownloadResult(history, i.contact, ok, item)
                    if (!ok) failCount++
                    historyDownloader.cancel()
                }
            }
        }
        // failCount holds the failures the callbacks have reported by the time this line runs.
        val timeElapsed = time.currentSeconds() - timeStarted
        analytics.trackDownloadCompleted(requestId, channel, timeElapsed, isManual, failCount,
            items, true, null)

    }

    /**
     * Acts only on failed downloads and only when history is available. It marks a matching
     * history item, or creates an image entry when none exists.
     */
    private fun handleDownloadResult(
        history: History?, contact: Contact, success: Boolean, item: HistoryRecord?
    ) {
        if (success || history == null) return
        // Images are looked up by transcription through findItem, and audio by the same value as a
        // server id.
        val historyItem = when (item?.type) {
            "image" -> history.findItem(item.transcription)
            "message" -> history.findItemByServerId(item.transcription)
            else -> null
        }
        if (historyItem != null) {
            history.updateDownloaded(historyItem, 3)
        } else if (item != null && item.type == "image") {
            saveImageRecent(item, history, contact)
        }
    }

    /**
     * Creates a history entry and a recent item for an image whose download failed. The entry is
     * incoming when sessionId differs from the local username and outgoing otherwise.
     */
    private fun saveImageRecent(item: HistoryRecord, history: History, contact: Contact) {
        var r: RecentItem? = null
        if (item.sessionId != networkCoreEnvironment.account.username) {
            val address = networkCoreEnvironment.getCurrentSupernode()
            // The single id is "host:port" of the current supernode. With no supernode, string
            // concatenation yields "null:null".
            val ids = arrayOf("" + address?.host + ":" + address?.port)
            val h = history.addMessageIn(contact, ChannelUserImpl.FACTORY.createFromName(
                item.sessionId), null, null, ids, item.transcription, item.subtitle,
                item.startTime, item.size, item.title, true, item.recordingId, 1, 1,
                3, null, true, item.imageUrl)
            // Only the incoming branch sets the contact's last history item; when addMessageIn
            // returns null, no recent item is added.
            if (h != null) {
                contact.setLastHistoryItem(h)
                h.setTransferred(3)
                r = RecentItem(h.getVersion(), StringUtils.nullToEmpty(contact.id), item.startTime,
                    !h.isOutgoing(), h.getTranscription(), contact.type, contact.name,
                    contact.fullName, h.getText())
            }
        } else {
            val h2 = history.addPictureItem(contact, null, null, null, null, item.subtitle,
                item.startTime, item.size, item.title, 2, false, item.imageUrl)
            if (h2 != null) {
                h2.setRecording(contact, item.recordingId)
                h2.setTransferred(3)
                // The status update passes 2 for User contacts and 3 for any other contact type.
                history.tryUpdateStatusWithRecipients(h2, if (contact is User) 2 else 3,
                    item.startTime, item.quality)
                r = RecentItem(h2.getVersion(), StringUtils.nullToEmpty(contact.id), item.startTime,
                    !h2.isOutgoing(), h2.getTranscription(), contact.type, contact.name,
                    contact.fullName, h2.getText())
            }
        }
        // Both branches share this recent-item setup; it is skipped when neither history call
        // produced an item.
        if (r != null) {
            val recentItem = r
            recentItem.setContact(contact)
            recentItem.setAvatar(item.transcription)
            recentItem.setLastActivity(item.startTime)
            recentItem.setEnabled(true)
            networkCoreEnvironment.getRecents().add(recentItem, null, null, null)
        }
    }

    /**
     * Archives a location record and adds a recent item for it. It does nothing when there is no
     * history store.
     */
    private fun saveLocationItem(item: HistoryRecord) {
        val history = networkCoreEnvironment.history ?: return
        val incoming = (item.sessionId != networkCoreEnvironment.account.username)
        val contact = item.contact
        val h = LocationHistoryItem(item.startTime, item.transcription, incoming, contact.name,
            contact is Channel, ChannelUserImpl.FACTORY.createFromName(item.sessionId),
            item.latitude, item.longitude, item.mimeType,
            0.0, null, item.imageUrl)
        history.archiveItem(h)
        // Unlike the image path, the contact's last history item is set only for the local user's
        // own locations.
        if (!incoming) {
            contact.setLastHistoryItem(h)
        }
        // The recent item passes mimeType where the image path passes the transcription.
        val recentItem = RecentItem(h.version, StringUtils.nullToEmpty(contact.id), item.startTime, incoming,
            item.mimeType, contact.type, contact.name, contact.fullName, h.getText())
        recentItem.setContact(contact)
        recentItem.setAvatar(item.transcription)
        recentItem.setLastActivity(item.startTime)
        recentItem.setDistance(item.latitude)
        recentItem.setLongitude(item.longitude)
        networkCoreEnvironment.getRecents().add(recentItem, existed = null)
    }

}
