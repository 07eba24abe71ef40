package com.seldezo.accounts

import com.seldezo.util.Compare
import com.seldezo.util.StringUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Sync state of one account. The timestamps only move forward through the update methods, and -1
 * means none was stored.
 */
class AccountSyncState(
    val accountName: String?,
    isConnected: Boolean,
    lastHistoryTimestamp: Long,
    missingHistoryTimestamp: Long
) {
    var isConnected: Boolean = isConnected
        private set

    var lastHistoryTimestamp: Long = lastHistoryTimestamp
        private set

    var missingHistoryTimestamp: Long = missingHistoryTimestamp
        private set

    var isSelected: Boolean = false
        set(value) {
            field = value
        }

    /**
     * Creates and returns a JSON object representation of this class.
     */
    fun toJson(): JSONObject {
        // When accountName is null, put drops the key, so fromJson rejects the result.
        val json = JSONObject()
        try {
            json.put(JSON_KEY_NAME, accountName)
            json.put(JSON_KEY_CONNECTED, isConnected)
            json.put(JSON_KEY_TIMESTAMP, lastHistoryTimestamp)
            json.put(JSON_KEY_MISSING_TIMESTAMP, missingHistoryTimestamp)
        }
        catch (ignored: JSONException) {
        }
        return json
    }

    /**
     * Sets a new missing history message timestamp if it is higher than the current one.
     *
     * @param value
     * New missing history message timestamp.
     * @return true if the value was changed.
     */
    fun updateMissingHistoryTimestamp(value: Long): Boolean {
        // Only a strictly higher value is taken. An equal or older timestamp leaves the state as
        // is and returns false.
        if (missingHistoryTimestamp < value) {
            missingHistoryTimestamp = value
            return true
        }
        return false
    }

    /**
     * Sets the network connection status if it differs from the current one.
     *
     * @param value
     * New value for the network connection status.
     * @return true if the value was changed.
     */
    fun updateConnected(value: Boolean): Boolean {
        if (isConnected != value) {
            isConnected = value
            return true
        }
        return false
    }

    /**
     * Sets a new timestamp of the last read message in the conversation history if it is higher
     * than the current one.
     *
     * @param value
     * New timestamp of the last read message in the conversation history.
     * @return true if the value was changed.
     */
    fun updateLastHistoryTimestamp(value: Long): Boolean {
        // Only a strictly higher value is taken, so the last-read mark never moves back.
        if (lastHistoryTimestamp < value) {
            lastHistoryTimestamp = value
            return true
        }
        return false
    }

    override fun toString(): String {
        return "$accountName: ${if (isConnected) "connected" else "disconnected"}"
    }

    companion object {
        /*
         * Name of the JSON property that contains the account name.
         */
        private const val JSON_KEY_NAME = "n"

        /*
         * Name of the JSON property that contains information about the network connection status.
         */
        private const val JSON_KEY_CONNECTED = "c"

        /*
         * Name of the JSON property that contains information about the most recent history message timestamp.
         */
        private const val JSON_KEY_TIMESTAMP = "ts"

        /*
         * Name of the JSON property that contains the missing history message timestamp.
         */
        private const val JSON_KEY_MISSING_TIMESTAMP = "missing_ts"

        /*
         * A singleton instance of AccountSyncState object comparator.
         */
        private var comparator: Compare? = null

        /**
         * Returns a shared instance of the default [AccountSyncState] comparator.
         */
        @JvmStatic
        val sharedComparator: Compare
            get() {
                // Built once on first use and cached in comparator for later calls.
                var compare = comparator
                if (compare == null) {
                    // Either side may be an AccountSyncState or a plain String name, so a list can
                    // be searched by name. Any other type compares as an empty string. The match
                    // ignores case, so "alice" against a state named "Alice" gives 0.
                    compare = Compare { left, right ->
                        var leftValue: String? = ""
                        if (left is AccountSyncState) {
                            leftValue = StringUtils.nullToEmpty(left.accountName)
                        }
                        else if (left is String) {
                            leftValue = left
                        }
                        var rightValue: String? = ""
                        if (right is AccountSyncState) {
                            rightValue = StringUtils.nullToEmpty(right.accountName)
                        }
                        else if (right is String) {
                            rightValue = right
                        }
                        StringUtils.compareIgnoreCase(leftValue, rightValue)
                    }
                    // set the new value
                    comparator = compare
                }
                return compare
            }

        /**
         * Parses the specified JSON object and returns a new instance of the [AccountSyncState]
         * class if input data is valid, otherwise returns null.
         */
        @JvmStatic
        fun fromJson(json: JSONObject?): AccountSyncState? {
            // validate the input parameter
            if (json == null)
                return null

            // validate the account name
            val name = json.optString(JSON_KEY_NAME)
            // optString yields an empty string for a missing key, so a missing or empty name
            // rejects the whole record.
            if (StringUtils.isNullOrEmpty(name))
                return null

            // create an object representation of the specified object
            return AccountSyncState(name, json.optBoolean(JSON_KEY_CONNECTED, true),
                                    json.optLong(JSON_KEY_TIMESTAMP, -1L),
                                    json.optLong(JSON_KEY_MISSING_TIMESTAMP, -1L))
        }
    }
}
