/*
 * Asks the current supernode over TCP for one channel's pinned messages and keeps the parsed list.
 * One attempt is queued at construction. buildPacket sends a JSON get_pinned_messages command with
 * the channel name and the previous hash. onParsed decodes the reply body into
 * PinnedItemResponseMultiple and stores its messages. getPinnedItems exposes them as a list that
 * stays empty until a usable reply has been parsed.
 */
package com.seldezo.client.core

import com.seldezo.contacts.Contact
import com.seldezo.json.JsonLibraryFacade
import com.seldezo.messages.NetworkPinMessageGet
import com.seldezo.network.Connection
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.ProtocolMessages
import com.seldezo.network.TcpConnection
import com.seldezo.pin.PinnedItem
import com.seldezo.pin.PinnedItemResponseMultiple
import com.seldezo.utils.StringHelper
import org.json.JSONObject

internal class GetPinnedMessagesRequest(environment: NetworkCoreEnvironment, contact: Contact,
    oldMessagesHash: String?
): NetworkDialogueBase(environment), NetworkPinMessageGet {

    private val oldHash: String? = oldMessagesHash
    val contact: Contact = contact
    /**
     * Null until a reply is parsed.
     */
    private var pinnedItems: List<PinnedItem>? = null

    override fun setPinnedItems(pinnedItems: List<PinnedItem?>?) {
        // Null entries are removed before storing, so [a, null, b] is stored as [a, b]. A null
        // list stays null, which getPinnedItems turns into an empty list.
        this.pinnedItems = pinnedItems?.filterNotNull()
    }

    override fun getPinnedItems(): List<PinnedItem> = pinnedItems ?: emptyList()

    init {
        // The only attempt targets the supernode that is current at construction, not at send
        // time.
        attempts.add(Attempt(environment.getCurrentSupernode()))
    }

    override fun onParsed(context: Attempt) {
        val json = context.parser.getBodyString()
        val keyPair = environment.account.keyPair
        // Parsing is skipped, and earlier items are kept, when the body is null or blank or the
        // account has no key pair.
        if (json != null && json.isNotBlank() && keyPair != null) {
            var obj: PinnedItemResponseMultiple? = null
            try {
                obj = JsonLibraryFacade.fromJson(
                        json,
                        PinnedItemResponseMultiple::class.java
                )
            } catch (e: Throwable) {
                // An unparsable response leaves no pinned items
            }
            setPinnedItems(obj?.messages)
        }
    }

    override fun onReadError(context: Attempt) {
        errorMessage = "read error"
        // Only errorMessage is set here; failed is not touched before the base handler runs.
        environment.logger.info("Failed to fetch pinned message from ${this.contact} (${context.contact}, read error)")
        super.onReadError(context);
    }

    override fun onSendFailed(context: Attempt) {
        errorMessage = "send error"
        environment.logger.info("Failed to fetch pinned message from ${this.contact} (${context.contact}, send error)")
        super.onSendFailed(context);
    }

    override fun createConnection(context: Attempt): Connection? {
        return TcpConnection()
    }

    override fun buildPacket(context: Attempt): ByteArray? {
        // An attempt without a connection gets no packet.
        val connection = context.connection ?: return null
        val obj = JSONObject()
        obj.put("command", "get_pinned_messages");
        obj.put("channel", this.contact.name);
        // org.json drops a key whose value is null, so without an old hash the request carries no
        // hash field.
        obj.put("hash", this.oldHash);
        return ProtocolMessages.buildPacket(
            false,
            StringHelper.getBytes(obj.toString()),
            username,
            connection.address,
            connection.localHost,
            true,
            authToken,
            environment.getCurrentSupernode(),
            null,
            "json",
            null,
            null,
            null,
            false,
            ProtocolMessages.MEDIA_TYPE_TEXT,
            environment.keyPair
        );
    }

    override fun getRetryDelay(): Int {
        // Fixed delay for every outcome, shorter than the 60000 used by LoadHistoryRequest.
        return 5000;
    }
}
