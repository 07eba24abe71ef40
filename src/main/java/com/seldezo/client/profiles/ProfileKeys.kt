/*
 * Builds and parses the string keys for cached profiles and provides comparators over them.
 * createKey joins the combined sort key of name and network, a type flag, a zero-padded timestamp
 * and a zero-padded lastUsed value with '-'. The parsers and isValidKey read fields at fixed
 * offsets: they assume a 64-character name part followed by '-' at index 64, the type digit at 65
 * and '-' at 66. The timestamp therefore starts at index 67.
 */
package com.seldezo.client.profiles

import com.seldezo.util.Compare
import com.seldezo.utils.StringHelper

class ProfileKeys {
    companion object {
        private const val nameLength = 64
        private const val typeLength = 1
        private const val timestampLength = 10
        /**
         * Padding source whose length of 10 matches timestampLength.
         */
        private val zeroPad = "0000000000".toCharArray()

        /**
         * Created on the first call to the matching obtain method and reused after that.
         */
        private var nameOrder: Compare? = null
        private var lastUsedOrder: Compare? = null

        @JvmStatic
        fun createKey(
            contactName: String,
            network: String?,
            contactType: Int,
            lastUsed: Long,
            timestamp: Long
        ): String {
            val sb = StringBuilder()
            sb.append(BaseProfile.combineSortKeys(contactName, network))
                .append('-')
                .append(toTypeFlag(contactType))
                .append('-')
            val timestampString = timestamp.toString()
            // Left-pads to ten digits: timestamp 12345 becomes 0000012345, while a value of ten or
            // more digits is written as is.
            if (timestampString.length < zeroPad.size) {
                sb.append(zeroPad, 0, zeroPad.size - timestampString.length)
            }
            sb.append(timestampString)
                .append('-')
            val lastUsedString = lastUsed.toString()
            if (lastUsedString.length < zeroPad.size) {
                sb.append(zeroPad, 0, zeroPad.size - lastUsedString.length)
            }
            sb.append(lastUsedString)
            return sb.toString()
        }

        @JvmStatic
        fun parseTimestamp(key: String?): Long {
            var result: Long = 0
            // 88 = 64 + 1 + 2 * 10 + 3 is the shortest well-formed key; a shorter key or one
            // without '-' at index 66 yields 0.
            if (key != null && key.length >= nameLength + typeLength + 2 * timestampLength + 3 && key[nameLength + typeLength + 1] == '-') {
                val timestampStart = nameLength + typeLength + 2
                // The timestamp runs up to the next '-', which is index 77 in an 88-character key.
                val timestampEnd = key.indexOf('-', timestampStart)
                if (timestampEnd < timestampStart) {
                    return 0
                }
                val len = timestampEnd - timestampStart
                try {
                    // A parse failure is ignored and leaves result at 0.
                    result = StringHelper.parseLongRadix(key, timestampStart, len, 10)
                } catch (ignored: Exception) {
                }
            }
            return result
        }

        @JvmStatic
        fun parseLastUsed(key: String?): Long {
            var result: Long = 0
            if (key != null && key.length >= nameLength + typeLength + 2 * timestampLength + 3 && key[nameLength + typeLength + 1] == '-') {
                val timestampStart = nameLength + typeLength + 2
                var timestampEnd = key.indexOf('-', timestampStart)
                if (timestampEnd < timestampStart) {
                    return 0
                }
                // lastUsed runs from just after that '-' to the end; in an 88-character key that
                // is indices 78 to 87, so len is 10.
                val len = key.length - timestampEnd - 1
                timestampEnd++
                try {
                    result = StringHelper.parseLongRadix(key, timestampEnd, len, 10)
                } catch (ignored: Exception) {
                }
            }
            return result
        }

        @JvmStatic
        fun obtainNameOrder(): Compare {
            var result = nameOrder
            if (result == null) {
                result = Compare { data1, data2 -> compareByName(data1, data2) }
                nameOrder = result
            }
            return result
        }

        @JvmStatic
        fun obtainLastUsedOrder(): Compare {
            var result = lastUsedOrder
            if (result == null) {
                result = Compare { data1, data2 -> compareByLastUsed(data1, data2) }
                lastUsedOrder = result
            }
            return result
        }

        @JvmStatic
        fun isValidKey(key: String?): Boolean {
            // Requires '-' at both index 64 and index 66.
            if (key == null || key.length <= nameLength + 1 + typeLength || key[nameLength] != '-' || key[nameLength + typeLength + 1] != '-') {
                return false
            }
            val timestampStart = nameLength + typeLength + 2
            val timestampEnd = key.indexOf('-', timestampStart)
            if (timestampEnd < timestampStart) {
                return false
            }
            val tsLen = timestampEnd - timestampStart
            val lastUsedLen = key.length - timestampEnd - 1
            // Both numeric fields must be at least ten characters long, matching the padding
            // createKey applies.
            if (tsLen < timestampLength || lastUsedLen < timestampLength) {
                return false
            }
            // The first 64 characters must pass StringHelper.isHexRange.
            if (!StringHelper.isHexRange(key, 0, nameLength)) {
                return false
            }
            try {
                val type = StringHelper.parseIntRadix(key, nameLength + typeLength, 1, 10)
                // Only type digits 0, 1 and 3 pass, while toTypeFlag writes only 0 or 1.
                if (type != 0 && type != 1 && type != 3) {
                    return false
                }
                // These parses only check that the fields are numeric; any Throwable makes the key
                // invalid.
                StringHelper.parseLongRadix(key, timestampStart, tsLen, 10)
                StringHelper.parseLongRadix(key, timestampEnd + 1, lastUsedLen, 10)
            } catch (ignored: Throwable) {
                return false
            }
            return true
        }

        private fun compareByName(data1: Any?, data2: Any?): Int {
            // Values that are not Strings are compared as empty strings.
            var key1 = if (data1 != null && data1 is String) {
                data1
            } else {
                ""
            }
            var key2 = if (data2 != null && data2 is String) {
                data2
            } else {
                ""
            }
            // Only the first 67 characters are compared, ignoring case: the name part, its dash,
            // the type flag and the dash after it, so timestamp and lastUsed do not affect the
            // order.
            return StringHelper.compareRegionIgnoreCase(key1, 0, key2, 0, nameLength + typeLength + 2)
        }

        private fun compareByLastUsed(data1: Any?, data2: Any?): Int {
            var key1 = ""
            var time1: Long = 0
            if (data1 != null && data1 is String) {
                key1 = data1
                time1 = parseLastUsed(key1)
            }
            var key2 = ""
            var time2: Long = 0
            if (data2 != null && data2 is String) {
                key2 = data2
                time2 = parseLastUsed(key2)
            }
            // Smaller lastUsed sorts first, so 100 comes before 200, and equal times fall back to
            // the same 67-character name comparison.
            return when {
                time1 < time2 -> -1
                time1 > time2 -> 1
                else -> StringHelper.compareRegionIgnoreCase(key1, 0, key2, 0, nameLength + typeLength + 2)
            }
        }

        private fun toTypeFlag(contactType: Int): Int {
            // Type 0 stays 0, and every other value, including negatives, becomes 1.
            return when (contactType) {
                0 -> 0
                else -> 1
            }
        }
    }
}
