package com.seldezo.pin

import com.seldezo.accounts.Account
import com.seldezo.client.history.AudioHistoryItem2
import com.seldezo.client.history.PinnableHistoryItem
import com.seldezo.contacts.Contact
import com.seldezo.crypto.Crypto
import com.seldezo.di.BackgroundScope
import com.seldezo.history.History
import com.seldezo.history.HistoryItem
import com.seldezo.json.JsonLibraryFacade
import com.seldezo.messages.NetworkPinMessageGet
import com.seldezo.network.NetworkCoreEnvironment
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PinMessageProcessorImpl @Inject constructor(@BackgroundScope private val scope: CoroutineScope) : PinMessageProcessor {

    /**
     * Pins are ordered by pinnedAt so the signature does not depend on the order of the history
     * list.
     */
    private class PinnedDataTimeComparator : Comparator<PinnedStoredData> {
        override fun compare(
            o1: PinnedStoredData,
            o2: PinnedStoredData
        ): Int = compareValues(o1.pinnedAt, o2.pinnedAt)
    }

    private val _historyFlow: MutableStateFlow<Pair<Contact, List<HistoryItem>?>?> = MutableStateFlow(null)
    override val historyFlow: MutableStateFlow<Pair<Contact, List<HistoryItem>?>?> = _historyFlow

    private fun fetchPins(environment: NetworkCoreEnvironment, contact: Contact): List<HistoryItem>? {
        val account = environment.account
        val history = environment.history
        val crypto = environment.crypto
        // Without a history, the method returns null and sends no request.
        if (history == null) return null
        val currentPins: List<HistoryItem> = loadHistoryPins(environment, contact)

        // Request fresh pins from the network.
        val pinMessagesCommand: NetworkPinMessageGet = environment.getMessageEnvironment()
            .createPinMessageGet(contact, computeSignature(crypto, currentPins))
        pinMessagesCommand.run()
        // When the server returns no list, the local pins are returned unchanged and no stale pins
        // are removed.
        val serverItems = pinMessagesCommand.getPinnedItems() ?: return currentPins

        // Resolve each server-pinned item into a local HistoryItem (decrypting
        // payloads as needed). Drop any that fail to resolve.
        val resolved = mutableListOf<HistoryItem>()
        for (item in serverItems) {
            val h = resolvePin(item, history, crypto, contact, account)
            if (h != null) resolved.add(h)
        }

        // Diff against existing local pins: any local pin missing from the
        // server's response loses its pin data and is no longer exposed.
        removeStalePins(resolved, currentPins, history)
        return resolved
    }

    private fun writePin(
        history: History,
        incoming: Boolean,
        timestamp: Long,
        channelName: String?,
        peerName: String?,
        uumid: String
    ) {
        val pinData = PinnedStoredData(peerName, timestamp, uumid)
        history.archiveItem(
            PinnableHistoryItem.ExpiringHistoryItem(
                incoming,
                timestamp,
                channelName,
                peerName,
                pinData
            )
        )
    }

    private fun writeUnpin(
        history: History,
        incoming: Boolean,
        timestamp: Long,
        channelName: String?,
        peerName: String?,
        uumid: String
    ) {
        // Same fields as writePin, but stored as a ProtectedHistoryItem instead of an
        // ExpiringHistoryItem.
        val pinData = PinnedStoredData(peerName, timestamp, uumid)
        history.archiveItem(
            PinnableHistoryItem.ProtectedHistoryItem(
                incoming,
                timestamp,
                channelName,
                peerName,
                pinData
            )
        )
    }

    private fun loadHistoryPins(environment: NetworkCoreEnvironment, contact: Contact): List<HistoryItem> {
        return environment.history?.getUserItems(contact) ?: listOf()
    }

    override fun loadHistory(environment: NetworkCoreEnvironment, contact: Contact?) {
        if (contact == null) {
            _historyFlow.value = null
            return
        }

        // Emit local history immediately so UI can show pinned items without waiting on the network.
        val localPinnedMessages = loadHistoryPins(environment, contact)
        // The first emission carries local pins. The second one, after the network call, replaces
        // it.
        _historyFlow.value = contact to localPinnedMessages

        // Fetch pins from server.
        val fetchedPins = fetchPins(environment, contact)
        // This can emit a null list when the environment has no history.
        _historyFlow.value = contact to fetchedPins
    }

    private fun computeSignature(crypto: Crypto, oldPins: List<HistoryItem>): String? {
        val infoMsgs: List<PinnedStoredData> = oldPins.mapNotNull {
            it.getPinnedData()
        }.sortedWith(PinnedDataTimeComparator())
        val sig = StringBuilder()
        for (msg: PinnedStoredData in infoMsgs) {
            // The time is truncated to whole seconds, so 1500 ms contributes 1. The uumid and
            // seconds are appended with no separator.
            sig.append(msg.pinnedUumid).append(msg.pinnedAt / 1000L)
        }
        // No signature when no pins are stored locally.
        if (sig.length == 0) return null
        return crypto.hashString(sig.toString())
    }

    private fun resolvePin(
        pin: PinnedItem,
        history: History,
        crypto: Crypto,
        contact: Contact,
        account: Account
    ): HistoryItem? {
        // Try to find the pinned message in the local history first.
        var pinnedHistoryItem: HistoryItem? = history.findItemByUid(pin.uumid)
        // Decoding and archiving happen only for pins with no matching local item.
        if (pinnedHistoryItem == null) {
            // Otherwise the pin is what creates the local history entry, so
            // decode the item content for the correct object to write.
            account.keyPair?.let { keyPair ->
                PinCodec.decodePin(pin, keyPair)?.let {
                    pinnedHistoryItem = createItem(it, history, contact, account)
                    // Type 1 items get audio frames, type 8 items the binary payload.
                    when (pinnedHistoryItem?.getType()) {
                        // The version was just read from pinnedHistoryItem, so it is non-null in
                        // these branches.
                        1 -> attachAudio(history, crypto, pinnedHistoryItem!!, it)
                        8 -> attachData(history, pinnedHistoryItem!!, it)
                    }
                }
            }
        }

        // Pin data and exposure are set only when the server names pinnedBy. A pin without it is
        // still returned.
        pin.pinnedBy?.let { pinnedBy ->
            pinnedHistoryItem?.let { item ->
                item.setPinnedData(
                    PinnedStoredData(
                        pinnedBy,
                        pin.correctedTimestamp,
                        pin.uumid
                    )
                )
                history.setItemExposed(item, true)
            }
        }

        return pinnedHistoryItem
    }

    /**
     * Fills an audio history item with the frames and codec header carried by
     * an audio pin, then passes the item to the history.
     *
     * The total duration is divided by the number of frames to get the
     * per-frame duration. Does nothing if the pin has no payload or is not
     * an audio pin.
     */
    private fun attachAudio(
        history: History,
        crypto: Crypto,
        historyItem: HistoryItem,
        pin: PinBase?
    ) {
        val payload: ByteArray? = pin?.payload
        if (payload == null) return

        val audio: PinAudio? = pin as? PinAudio
        if (audio == null) return

        val packedFrames: List<ByteArray> = PinCodec.unpackFrames(payload)
        // Integer division drops the remainder: a duration of 1000 over 3 frames gives 333 per
        // frame. With no frames the result is 0 instead of a division by zero.
        val chunkDuration: Int = if (packedFrames.isEmpty()) 0 else (audio.duration / packedFrames.size)
        val codecHeader: ByteArray = crypto.stringToBytes(audio.codecHeader)
        val audioHistoryItem: AudioHistoryItem2? = historyItem as? AudioHistoryItem2
        audioHistoryItem?.setPayload(audio.codec, codecHeader, packedFrames, chunkDuration)
        history.commitItem(historyItem)
    }

    /**
     * Hands the binary payload of the pin to the history for the given item.
     */
    private fun attachData(
        history: History,
        historyItem: HistoryItem,
        pin: PinBase?
    ) {
        // Returns without touching the history when the pin has no payload.
        val payload: ByteArray? = pin?.payload ?: return
        history.updateThumbnails(historyItem, null, payload)
    }

    private fun createItem(
        pinBase: PinBase,
        history: History,
        contact: Contact,
        account: Account
    ): HistoryItem? {
        val item = pinBase.toHistoryItem(contact, account)
        item?.let { history.archiveItem(it) }
        return item;
    }

    override fun sendCommand(
        environment: NetworkCoreEnvironment,
        command: String,
        json: String,
        contact: Contact
    ) {
        scope.launch {
            val history = environment.history ?: return@launch
            // JSON that fails to parse ends the coroutine without writing anything or refetching.
            val cmd = runCatching { JsonLibraryFacade.fromJson(json, PinCommand::class.java) }.getOrNull() ?: return@launch
            // pinnedBy wins over unpinnedBy. When neither is present, nothing is
            // written.
            val peerName = cmd.pinnedBy ?: cmd.unpinnedBy ?: return@launch
            // The entry counts as incoming when the peer is not the local account's display label.
            val incoming = environment.account.displayLabel != peerName

            // Any other command string writes nothing but still triggers the refetch below.
            if ("pin_message" == command) {
                writePin(
                    history,
                    incoming,
                    cmd.timestampMillis,
                    contact.name,
                    peerName,
                    cmd.uumid
                )
            } else if ("unpin_message" == command) {
                writeUnpin(
                    history,
                    incoming,
                    cmd.timestampMillis,
                    contact.name,
                    peerName,
                    cmd.uumid
                )
            }

            // The refetch runs after the local write, so the emitted list reflects the server's
            // state.
            val fetchedPins = fetchPins(environment, contact)
            _historyFlow.value = contact to fetchedPins
        }
    }

    private fun removeStalePins(
        newPins: List<HistoryItem>,
        oldPins: List<HistoryItem>,
        history: History
    ) {
        oldLoop@ for (old in oldPins) {
            for (new in newPins) {
                // Old and new pins are matched by emergencyId.
                if (new.getEmergencyId() == old.getEmergencyId()) continue@oldLoop
            }
            // Unmatched old pins lose their pin data and are hidden from the exposed history.
            old.setPinnedData(null)
            history.setItemExposed(old, false)
        }
    }
}
