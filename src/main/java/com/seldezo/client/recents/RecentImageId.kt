/*
 * Builds, checks and parses fixed-layout names for recent-image files, and lists or deletes them
 * per account by name prefix in PersistingStorage. A name is recent-image, the account id, a
 * 16-digit zero-padded timestamp, the contact id, the history id and a 0 or 1 flag, all joined by
 * dashes. The readers use fixed offsets that hold only when each id is 32 characters, which gives
 * 130 characters in all.
 */
package com.seldezo.client.recents

import com.seldezo.core.PersistingStorage
import com.seldezo.utils.StringHelper

// Ids look like recent-image-<account>-<timestamp>-<contactId>-<historyId>-<0|1>
class RecentImageId {
    companion object {
        const val VERSION: Int = 0

        private const val PREFIX = "recent-image"
        private const val TIMESTAMP_WIDTH = 16
        private const val ID_LENGTH = 32

        @JvmStatic
        fun deleteForAccount(storage: PersistingStorage, accountId: String) {
            // The trailing dash keeps account abc from matching the names of account abcd; a null
            // listing deletes nothing.
            storage.listFiles("$PREFIX-${accountId}-")?.let { list ->
                for (v in list) storage.delete2(v)
            }
        }

        @JvmStatic
        fun getContactId(name: String): String {
            val copy = name
            // Skips the prefix, account id, two dashes, timestamp and one more dash: 12 + 32 + 2 +
            // 16 + 1 = 63.
            val start = RecentImageId.PREFIX.length + ID_LENGTH + 2 + TIMESTAMP_WIDTH + 1
            return copy.substring(start, start + ID_LENGTH)
        }

        @JvmStatic
        fun getTimestamp(name: String): Long {
            return StringHelper.parseLongRadix(name, RecentImageId.PREFIX.length + ID_LENGTH + 2, TIMESTAMP_WIDTH, 10)
        }

        @JvmStatic
        fun getHistoryId(name: String): String {
            val copy = name
            // Starts past the contact id and its dash: 63 + 32 + 1 = 96.
            val start = RecentImageId.PREFIX.length + ID_LENGTH + 2 + TIMESTAMP_WIDTH + 1 + ID_LENGTH + 1
            return copy.substring(start, start + ID_LENGTH)
        }

        @JvmStatic
        fun listForAccount(storage: PersistingStorage, accountId: String): Array<String>? {
            return storage.listFiles("$PREFIX-${accountId}-")
        }

        @JvmStatic
        fun isValidId(name: String?, large: Boolean): Boolean {
            // Checks the dashes at 62 and 128, the flag at 129 against large, decimal digits at 46
            // to 61, and hex ids at 63 to 94 and 96 to 127.
            return (name != null
                    && name.length == PREFIX.length + ID_LENGTH + 2 + TIMESTAMP_WIDTH + ID_LENGTH * 2 + 4
                    && name[PREFIX.length + TIMESTAMP_WIDTH + ID_LENGTH + 2] == '-'
                    && name[PREFIX.length + ID_LENGTH + 2 + TIMESTAMP_WIDTH + ID_LENGTH + 1 + ID_LENGTH + 1] == '-'
                    && name[PREFIX.length + ID_LENGTH + 2 + TIMESTAMP_WIDTH + ID_LENGTH + 1 + ID_LENGTH + 2] == (if (large) '1' else '0')
                    && StringHelper.isDecimalRange(name, PREFIX.length + ID_LENGTH + 2, TIMESTAMP_WIDTH)
                    && StringHelper.isHexRange(name, PREFIX.length + ID_LENGTH + TIMESTAMP_WIDTH + 3, ID_LENGTH)
                    && StringHelper.isHexRange(name, PREFIX.length + ID_LENGTH + TIMESTAMP_WIDTH + 3 + ID_LENGTH + 1, ID_LENGTH))
        }

        @JvmStatic
        fun buildId(accountId: String, timestamp: Long, contactId: String, historyId: String, large: Boolean): String {
            val buf = StringBuffer()
            buf.append(PREFIX).append("-").append(accountId).append("-")
            val ts = timestamp.toString()
            // Zero padding lets getTimestamp read exactly 16 digits; for example, 1234 becomes
            // 0000000000001234.
            if (ts.length < TIMESTAMP_WIDTH) {
                val add = TIMESTAMP_WIDTH - ts.length
                for (i in 0 until add) buf.append("0")
            }
            buf.append(ts)
            buf.append("-").append(contactId)
            buf.append("-").append(historyId)
            buf.append(if (large) "-1" else "-0")
            return buf.toString()
        }

    }
}
