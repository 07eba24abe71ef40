/*
 * Describes one cached profile picture file. Its name holds a 64-character hex hash, a one-digit
 * type code and two times padded to ten digits: the server timestamp, then the last use. parse
 * turns such a name into an instance, and buildFilename writes one in the same layout. Two lazily
 * built comparators order entries: typeComparator by type then hash, which also lets a
 * PictureRequest be compared with cached files, and timeComparator by last use first. A one-slot
 * pool, guarded by the class lock, lets obtain and recycle reuse an instance.
 */
package com.seldezo.client.profiles

import com.seldezo.platform.ImageUtils
import com.seldezo.util.Compare
import com.seldezo.utils.StringHelper

/**
 * contactType is kept only as its type code; lastUsed and timestamp are the two times in the file
 * name, while contactName is not part of the name and starts null from parse and obtain.
 */
class CachedProfileFile(contactType: Int, private var contactName: String?, private var lastUsed: Long, private var timestamp: Long, private var filename: String) {
    companion object CachedProfileFileFactory {
        private const val HASH_LENGTH = 64
        private const val TIMESTAMP_DIGITS = 10
        /**
         * This is 66: the hash, its dash and the type digit, which makes it the index of the
         * second dash.
         */
        private const val FILENAME_PREFIX_LENGTH = HASH_LENGTH + 2
        private const val VERSION = 1

        @JvmStatic
        var typeComparator: Compare? = null
            get() {
                // The getter builds the comparator on first use, stores it through the private
                // setter and returns the stored one on later calls.
                if (field != null) {
                    return field
                }
                typeComparator = Compare { lhs, rhs ->
                    fun typeCode(contactType: Int): Int {
                        // User: 0; Channel or unknown type: 1
                        return if (contactType == 0) 0 else 1
                    }

                    // A null operand, or one of any other class, compares as type code 0 with an
                    // empty name.
                    var lhsCode = 0
                    var lhsName = ""
                    var rhsCode = 0
                    var rhsName = ""
                    when (lhs) {
                        null -> Unit
                        is CachedProfileFile -> {
                            // A CachedProfileFile already holds a type code, while a
                            // PictureRequest gives its contact type, which is reduced to 0 or 1
                            // here.
                            lhsCode = lhs.type
                            lhsName = ImageUtils.nullToEmpty(lhs.filename)
                        }
                        is PictureRequest -> {
                            lhsCode = typeCode(lhs.getContactType())
                            lhsName = lhs.getContactHash()
                        }
                    }
                    when (rhs) {
                        null -> Unit
                        is CachedProfileFile -> {
                            rhsCode = rhs.type
                            rhsName = ImageUtils.nullToEmpty(rhs.filename)
                        }
                        is PictureRequest -> {
                            rhsCode = typeCode(rhs.getContactType())
                            rhsName = rhs.getContactHash()
                        }
                    }

                    // Ordered by type code, then by the hash part of the file name.
                    if (lhsCode != rhsCode) {
                        if (lhsCode < rhsCode) -1 else 1
                    } else StringHelper.compareRegionIgnoreCase(lhsName, 0, rhsName, 0, HASH_LENGTH)
                }
                return typeComparator
            }
            private set

        @JvmStatic
        var timeComparator: Compare? = null
            get() {
                if (field != null) {
                    return field
                }
                timeComparator = Compare { lhs, rhs ->
                    var lhsTime : Long = 0
                    var lhsCode = 0
                    var lhsName = ""
                    var rhsTime : Long = 0
                    var rhsCode = 0
                    var rhsName = ""
                    when (lhs) {
                        null -> Unit
                        is CachedProfileFile -> {
                            lhsTime = lhs.lastUsed
                            lhsCode = typeCode(lhs.type)
                            lhsName = ImageUtils.nullToEmpty(lhs.filename)
                        }
                    }
                    when (rhs) {
                        null -> Unit
                        is CachedProfileFile -> {
                            rhsTime = rhs.lastUsed
                            rhsCode = typeCode(rhs.type)
                            rhsName = ImageUtils.nullToEmpty(rhs.filename)
                        }
                    }

                    // Ordered by last use, then by type code, then by the hash part of the file name.
                    if (lhsTime != rhsTime) {
                        if (lhsTime < rhsTime) -1 else 1
                    } else if (lhsCode != rhsCode) {
                        if (lhsCode < rhsCode) -1 else 1
                    } else StringHelper.compareRegionIgnoreCase(lhsName, 0, rhsName, 0, HASH_LENGTH)
                }
                return timeComparator
            }
            private set

        /**
         * One spare instance shared by obtain and recycle; both touch it only while holding the
         * CachedProfileFile class lock.
         */
        private var pooled: CachedProfileFile? = null

        @JvmStatic
        fun obtain(contactType: Int, filename: String): CachedProfileFile {
            var file: CachedProfileFile
            synchronized(CachedProfileFile::class.java) {
                val result = pooled
                // When the slot is empty, a fresh instance with zero times is built. Otherwise the
                // slot is emptied under the lock, so the pooled instance goes to one caller, and
                // only its type code and filename are replaced; its times, contactName and valid
                // flag stay as they were.
                if (result == null) {
                    file = CachedProfileFile(contactType, null, 0, 0, filename)
                } else {
                    pooled = null
                    file = result
                    file.type = typeCode(contactType)
                    file.filename = filename
                }
            }
            return file
        }

        @JvmStatic
        fun recycle(test: CachedProfileFile) {
            synchronized(CachedProfileFile::class.java) {
                // Keeps at most one instance; when the slot is already taken, the argument is not
                // kept.
                if (pooled == null) {
                    pooled = test
                }
            }
        }

        // Filenames are: {hash:64}-{type:1}-{time:10}-{last_use:10}
        @JvmStatic
        fun parse(filename: String?): CachedProfileFile? {
            if (filename.isNullOrEmpty()) {
                return null
            }
            // The name needs more than 66 characters, with dashes at index 64 and 66 around the
            // type digit.
            if (filename.length <= FILENAME_PREFIX_LENGTH || filename[HASH_LENGTH] != '-' || filename[FILENAME_PREFIX_LENGTH] != '-') {
                return null
            }
            // The first dash after index 67 ends the server time; everything after it is the
            // last-use time.
            val lastSeparator = filename.indexOf('-', FILENAME_PREFIX_LENGTH + 1)
            if (lastSeparator <= FILENAME_PREFIX_LENGTH) {
                return null
            }
            // Example: a 64-character hash followed by -1-0000001234-0000005678 is 88 long and its
            // last dash is at 77, so each time part is 10 digits. Each part must have at least 10
            // digits, and the hash must be hex.
            val timePart = lastSeparator - FILENAME_PREFIX_LENGTH - 1
            val lastUsePart = filename.length - lastSeparator - 1
            if (timePart < TIMESTAMP_DIGITS || lastUsePart < TIMESTAMP_DIGITS || !StringHelper.isHexRange(filename, 0, HASH_LENGTH)) {
                return null
            }
            var contactType: Int
            try {
                contactType = StringHelper.parseIntRadix(filename, HASH_LENGTH + 1, 1, 10)
                // Type digits 0, 1 and 3 are accepted; the constructor then reduces 3 to type code
                // 1.
                if (!(contactType == 0 || contactType == 1 || contactType == 3)){
                    return null
                }
                val serverTimestamp = StringHelper.parseLongRadix(filename, FILENAME_PREFIX_LENGTH + 1, timePart, 10)
                val localTimestamp = StringHelper.parseLongRadix(filename, lastSeparator + 1, lastUsePart, 10)
                // The server time becomes timestamp and the last-use time becomes lastUsed, so the
                // example yields timestamp 1234 and lastUsed 5678.
                val file = CachedProfileFile(contactType, null, localTimestamp, serverTimestamp, filename)
                file.valid = true
                return file
            } catch (e: Throwable) {
            }
            // A parse failure inside the try is swallowed and ends here as null.
            return null
        }

        @JvmStatic
        fun buildFilename(contactType: Int, lastUseTime: Long, timestamp: Long, hash: String): String {
            // Writes the layout that parse reads: hash, type code, timestamp and last-use time,
            // joined by dashes.
            val sb = StringBuilder()
            sb.append(hash).append("-")
                .append(typeCode(contactType)).append("-")
            var timeText = timestamp.toString()
            var needLength = timeText.length
            // Pads to ten digits with leading zeros, so 1234 becomes 0000001234; a longer number
            // is written in full.
            if (needLength < TIMESTAMP_DIGITS) {
                needLength = TIMESTAMP_DIGITS - timeText.length
                for (i in 0 until needLength) {
                    sb.append("0")
                }
            }
            sb.append(timeText).append("-")
            timeText = lastUseTime.toString()
            needLength = timeText.length
            if (needLength < TIMESTAMP_DIGITS) {
                needLength = TIMESTAMP_DIGITS - timeText.length
                for (i in 0 until needLength) {
                    sb.append("0")
                }
            }
            sb.append(timeText)
            return sb.toString()
        }

        private fun typeCode(contactType: Int): Int {
            // Users: 0; Channel/unknown: 1
            return if (contactType == 0) 0 else 1
        }
    }

    private var type = typeCode(contactType)
    /**
     * parse sets this true and reset sets it false.
     */
    private var valid = false

    fun getContactName(): String? {
        return contactName
    }

    fun setContactName(value: String?) {
        contactName = value
    }

    fun getFilename(): String {
        return filename
    }

    fun setFilename(value: String) {
        filename = value
    }

    fun getType(): Int {
        return type
    }

    fun isValid(): Boolean {
        return valid
    }

    fun getLastUsed(): Long {
        return lastUsed
    }

    fun setLastUsed(value: Long) {
        lastUsed = value
    }

    fun getTimestamp(): Long {
        return timestamp
    }

    fun setTimestamp(value: Long) {
        timestamp = value
    }

    override fun toString(): String {
        // Type code 0 prints as user and any other code as channel.
        return "${if (type == 0) "user " else "channel "}${this.contactName}"
    }

    /**
     * Points the instance at another file; the type and contactName are left unchanged and valid
     * is cleared.
     */
    fun reset(lastUsed: Long, timestamp: Long, filename: String) {
        this.lastUsed = lastUsed
        this.timestamp = timestamp
        this.filename = filename
        valid = false
    }
}
