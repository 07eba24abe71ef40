/*
 * Requests missed history for a set of channels and turns each reply entry into a missed count and
 * a recents entry. The request is a JSON load_history command listing the channels and, when the
 * start is not negative, the start timestamp. It is framed for TLS or, without TLS, with the
 * supernodes' public key. onParsed walks the reply's messages array and updates each matching
 * Channel, the settings' missing-history record and the recents list. Every failure path goes
 * through setError.
 */
package com.seldezo.client.core

import com.seldezo.contacts.Channel
import com.seldezo.client.recents.RecentItem
import com.seldezo.network.Connection
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.ProtocolMessages
import com.seldezo.utils.StringHelper
import com.seldezo.util.Time
import org.json.JSONArray
import org.json.JSONObject

internal class LoadHistoryRequest(environment: NetworkCoreEnvironment, channels: List<String>,
        time: Time, start: Long): NetworkDialogueBase(environment) {

    private val channels: List<String> = channels.filterNotNull()
    private val time: Time = time
    /**
     * A negative start leaves the timestamp out of the request; for example, -1 is omitted while 0
     * is sent as 0. It is still stored on each channel in onParsed.
     */
    private val startTimestamp = start

    init {
        // The single attempt is created without a supernode argument, unlike the pin requests.
        attempts.add(Attempt())
    }

    private fun buildRequestBytes(): ByteArray {
        val body = JSONObject()
        body.put("command", "load_history")
        val channels = JSONArray()
        for (channel in this.channels) {
            channels.put(channel)
        }
        body.put("channels", channels)
        if (startTimestamp >= 0) {
            body.put("timestamp", startTimestamp)
        }
        return StringHelper.getBytes(body.toString())
    }

    override fun createConnection(context: Attempt): Connection? {
        return createMessage(0)
    }

    override fun buildPacket(context: Attempt): ByteArray? {
        val connection = context.connection ?: return null
        // With TLS the message is built without a key. Otherwise the supernodes' public key is
        // required, and no packet is built when that key is missing.
        if (environment.getSupernodes().isTlsEnabled()) {
            return ProtocolMessages.buildMessage(
                    false, buildRequestBytes(), username, connection.address, connection.localHost,
                    authToken, null, null, null, null, null, false,
                    environment.keyPair)
        } else {
            val endpoint = environment.getSupernodes().getPublicKey() ?: return null
            return ProtocolMessages.buildPacket(
                    false, buildRequestBytes(), username, connection.address, connection.localHost,
                    authToken, null, null, null, null,
                    endpoint, false,
                    environment.keyPair)
        }
    }

    override fun onConnectError(context: Attempt) {
        setError("connect error")
    }

    override fun onParsed(context: Attempt) {
        val parser = context.parser
        // Only a parser of type 0 is read; a missing parser or any other type counts as an unknown
        // response.
        if (parser != null && parser.getType() == 0) {
            try {
                val json = JSONObject(parser.getBodyString() ?: "")
                val error = json.optString("error", "")
                // A non-empty error field ends handling with that error before any channel is
                // touched.
                if (!error.isEmpty()) {
                    setError(error)
                    return
                }
                // A reply without a messages array ends handling with no error set and nothing
                // changed.
                val items = json.optJSONArray("messages") ?: return
                for (i in 0 until items.length()) {
                    val item = items.getJSONObject(i)
                    val channel = item.optString("channel")
                    // optInt gives 0 when count is absent.
                    val userCount = item.optInt("count")

                    val account = environment.account
                    val contact = account.findContact(channel, true) as? Channel
                    // Entries whose channel is unknown or not a Channel are skipped without an
                    // error.
                    if (contact == null) {
                        continue
                    }
                    contact.setMissedCount(userCount)
                    // The request's start timestamp is stored as given, including a negative one.
                    contact.setHistoryTimestamp(startTimestamp)
                    environment.account.settings.setMissingHistory(channel, startTimestamp)

                    // Each handled channel adds a recents entry stamped with the current time in
                    // seconds.
                    val recentItem = RecentItem(
                            1,
                            contact.id,
                            time.currentSeconds(),
                            true,
                            null,
                            contact.type,
                            contact.name,
                            contact.fullName,
                            contact.id)

                    recentItem.setContact(contact)
                    environment.getRecents().add(recentItem)
                }
            } catch (e: Throwable) {
                // An exception stops the loop but keeps the updates already made for earlier
                // entries. The error text is the exception class name and its message.
                setError(e.javaClass.name + "; " + e.message)
            }
        } else {
            setError("unknown response")
        }
    }

    /**
     * Like onConnectError and onSendFailed, this only records the error; the base handler is not
     * called.
     */
    override fun onReadError(context: Attempt) {
        setError("read error")
    }

    override fun onSendFailed(context: Attempt) {
        setError("send error")
    }

    /**
     * All error paths here end in this method, so errorMessage and failed always change together.
     */
    override fun setError(description: String?) {
        errorMessage = description
        failed = true
    }

    override fun getRetryDelay(): Int {
        // Retry delay 60000, twelve times the 5000 of the pinned-messages request.
        return 60000
    }
}
