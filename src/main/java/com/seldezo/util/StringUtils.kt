/*
 * Null-safe string helpers, all in the companion object and marked @JvmStatic so Java callers can
 * reach them as static methods. The only state kept between calls is two comparators, built on
 * first use. Host extraction runs in steps: normalizeUrl brackets IPv6 literals, extractHost adds
 * a scheme if there is none and parses the result, and stripBrackets removes the brackets from the
 * host. valueToString and mapToString call each other to print nested arrays, collections and
 * maps. encodeHex needs ServiceLocator.crypto to be reachable, but any failure there gives ""
 * rather than an error.
 */
package com.seldezo.util

import com.seldezo.core.ServiceLocator
import com.seldezo.crypto.Crypto
import java.net.URL
import java.text.Normalizer
import java.util.Random
import java.util.regex.Pattern

class StringUtils {

    companion object StringHelpers {

        private const val SCHEME_SEPARATOR = "://"
        private const val SCHEME_HTTP = "http"
        private const val HTTP_PREFIX = "http://"

        @JvmStatic
        fun <T : CharSequence?> nullIfEmpty(target: T?): T? {
            return if (target.isNullOrEmpty()) null else target
        }

        /**
         * Extension form of nullIfEmpty, so a chain can end with it, for example
         * text.orNullIfEmpty() ?: fallback.
         */
        fun <T : CharSequence?> T?.orNullIfEmpty(): T? = nullIfEmpty(this)

        /**
         * A cache key for an address book entry, kept apart from the keys of users and channels.
         */
        @JvmStatic
        fun makeKey(id: String): String = "addressbook:$id"

        /**
         * Built lazily, so the comparator exists only after caseSensitiveOrder is first read. A
         * non-String argument compares as "", so it ties with an empty string.
         */
        private val caseSensitiveLazy = lazy {
            Compare { o1, o2 -> (o1 as? String ?: "").compareTo(o2 as? String ?: "") }
        }

        /**
         * Same as the case-sensitive comparator, but ordering goes through compareIgnoreCase, so
         * "abc" and "ABC" compare as equal.
         */
        private val caseInsensitiveLazy = lazy {
            Compare { o1, o2 -> compareIgnoreCase(o1 as? String ?: "", o2 as? String ?: "") }
        }

        @JvmStatic
        val caseSensitiveOrder: Compare
            get() = caseSensitiveLazy.value

        @JvmStatic
        val caseInsensitiveOrder: Compare
            get() = caseInsensitiveLazy.value

        @JvmStatic
        fun decodeUtf8(data: ByteArray?) = data?.toString(Charsets.UTF_8)

        /**
         * Null chunks are dropped, the rest are passed to ArrayUtils.concat, and that result is
         * decoded once. A null array gives null.
         */
        @JvmStatic
        fun decodeUtf8Chunks(data: Array<out ByteArray?>?) = data?.let { decodeUtf8(ArrayUtils.concat(it.filterNotNull())) }

        @JvmStatic
        fun toLowerCase(s: CharSequence?): String? {
            if (s == null) {
                return null
            }
            // Each char is upper-cased and then lower-cased, one char at a time, so the result has
            // the same length as the input.
            return String(s.mapIndexed { index, c -> Character.toLowerCase(c.toUpperCase()) }.toCharArray())
        }

        @JvmStatic
        fun toUpperCase(s: CharSequence?): String? {
            if (s == null) {
                return null
            }
            return String(s.mapIndexed { index, c -> c.toUpperCase() }.toCharArray())
        }

        @JvmStatic
        fun countChar(source: String?, c: Char): Int {
            return source?.count { it == c } ?: 0
        }

        @JvmStatic
        fun toBinaryByte(i: Int): String {
            // Masking with 0xFF keeps only the low byte, so negative ints work: -1 gives
            // "11111111". Small values are padded on the left to eight digits, so 5 gives
            // "00000101".
            var binaryString = (i and 0xFF).toString(2)
            if (binaryString.length < 8) {
                binaryString = "00000000".substring(0, 8 - binaryString.length) + binaryString
            }
            return binaryString
        }

        @JvmStatic
        fun randomHex32() = randomHex(32)

        @JvmStatic
        fun randomHex(length: Int): String {
            val sb = StringBuilder()
            val rnd = Random()
            for (i in 0 until length) {
                // Each char is drawn from a 16-char alphabet, so the output is lowercase hex
                // exactly length chars long. A length of zero or less gives "".
                val c = "abcdef1234567890"[rnd.nextInt(16)]
                sb.append(c)
            }
            return sb.toString()
        }

        @JvmStatic
        fun split(string: String?, delimiter: String): Array<String> {
            // Null or "" gives an empty array instead of a one-element array holding "". The
            // delimiter is matched as plain text, not as a regex, so "a,,b" split on "," gives
            // "a", "" and "b".
            return if (string.isNullOrEmpty()) {
                emptyArray()
            } else {
                string.split(delimiter).toTypedArray()
            }
        }

        @JvmStatic
        fun hasNonAlphanumeric(s: CharSequence) = Pattern.compile("[^a-zA-Z0-9]").matcher(s).find()

        @JvmStatic
        fun removeBetween(s: String, from: Char, to: Char): String {
            // Removes the first from…to pair, including both delimiters, then recurses until no
            // complete pair is left. For example, "a(b)c(d)e" with '(' and ')' gives "ace". A from
            // with no later to stops the recursion and leaves the rest unchanged.
            val indexFrom = s.indexOf(from)
            if (indexFrom >= 0) {
                val indexTo = s.indexOf(to, indexFrom + 1)
                if (indexTo >= 0) {
                    return removeBetween(s.substring(0, indexFrom) + s.substring(indexTo + 1), from, to)
                }
            }

            return s
        }

        @JvmStatic
        fun orEmpty(target: CharSequence?): CharSequence {
            return target ?: ""
        }

        @JvmStatic
        fun isNullOrEmpty(target: CharSequence?): Boolean {
            return target.isNullOrEmpty()
        }

        @JvmStatic
        fun isNullOrBlank(target: CharSequence?) = target.isNullOrBlank()

        @JvmStatic
        fun compareNullSafe(s1: String?, s2: String?): Int {
            return (s1 ?: "").compareTo(s2 ?: "")
        }

        @JvmStatic
        fun compareIgnoreCase(s1: String?, s2: String?): Int {
            return (s1 ?: "").compareTo(s2 ?: "", true)
        }

        @JvmStatic
        fun nullToEmpty(target: String?): String {
            return target ?: ""
        }

        /**
         * A contact name as shown and sent: surrounding white space dropped; null gives "".
         */
        @JvmStatic
        fun cleanName(name: String?): String = name?.trim().orEmpty()

        @JvmStatic
        fun emptyToNull(target: String?): String? {
            return if (target.isNullOrEmpty()) null else target
        }

        @JvmStatic
        fun normalizeUrl(url: String?): String? {
            // Chars at or below space, meaning control chars and space, are trimmed. The address
            // runs from just past "://" (or from the start if there is none) up to the next "/" or
            // the end.
            val trimmed = url?.trim { it <= ' ' }
            if (trimmed.isNullOrEmpty()) {
                return null
            }

            var addressStart = 0
            val schemeSeparatorIndex = trimmed.indexOf(SCHEME_SEPARATOR)
            if (schemeSeparatorIndex >= 0) {
                addressStart = schemeSeparatorIndex + SCHEME_SEPARATOR.length
            }

            var addressEnd = trimmed.indexOf("/", addressStart)
            if (addressEnd < addressStart) {
                addressEnd = trimmed.length
            }

            val address = trimmed.substring(addressStart, addressEnd)
            if (countChar(address, ':') >= 2) {

                // IPv6 addresses need to be wrapped in []
                if (!address.startsWith("[")) {
                    var adjustedAddress = "[$address"
                    if (!adjustedAddress.endsWith("]")) {
                        adjustedAddress += "]"
                    }

                    val adjustedFullAddress = trimmed.substring(0, addressStart) + adjustedAddress + trimmed.substring(addressEnd)
                    return nullIfEmpty(adjustedFullAddress.trim { it <= ' ' })
                }
            }

            return trimmed
        }

        @JvmStatic
        fun stripBrackets(address: String?): String? {
            if (address == null) {
                return null
            }
            val start = if (address.startsWith("[")) 1 else 0
            val end = if (address.endsWith("]")) address.length - 1 else address.length
            return address.substring(start, end)
        }

        @JvmStatic
        fun extractHost(url: String?): String {
            val normalizedUrl = normalizeUrl(url)
            if (normalizedUrl == null) {
                return ""
            }

            val uri = if (normalizedUrl.indexOf(SCHEME_SEPARATOR) < 0) HTTP_PREFIX + normalizedUrl else normalizedUrl
            try {
                return nullToEmpty(stripBrackets(URL(uri).host))
            } catch (t: Throwable) {
                return ""
            }
        }

        @JvmStatic
        fun valueToString(obj: Any?): String {
            // Primitive arrays are joined directly. Object arrays and collections format each
            // element through this same method, and maps go to mapToString, so nested structures
            // print all the way down. Null gives "null".
            return when (obj) {
                is BooleanArray -> obj.joinToString(", ", "[", "]")
                is ByteArray -> obj.joinToString(", ", "[", "]")
                is ShortArray -> obj.joinToString(", ", "[", "]")
                is IntArray -> obj.joinToString(", ", "[", "]")
                is CharArray -> obj.joinToString(", ", "[", "]")
                is LongArray -> obj.joinToString(", ", "[", "]")
                is FloatArray -> obj.joinToString(", ", "[", "]")
                is DoubleArray -> obj.joinToString(", ", "[", "]")
                is Array<*> -> obj.joinToString(", ", "[", "]") { element -> valueToString(element) }
                is Collection<*> -> obj.joinToString(", ", "[", "]") { element -> valueToString(element) }
                is Map<*, *> -> mapToString(obj)
                else -> obj?.toString() ?: "null"
            }
        }

        @JvmStatic
        fun mapToString(values: Map<*, *>): String {
            val s = StringBuilder("{")
            for (entry in values) {
                // A length above 1 means an entry has already been written after "{", so a
                // separator is needed before this one. A null key is appended as "null".
                if (s.length > 1) {
                    s.append(", ")
                }

                s.append(entry.key?.toString()).append("=").append(valueToString(entry.value))
            }
            s.append("}")
            return s.toString()
        }

        @JvmStatic
        fun truncate(s: String?, limit: Int): String? {
            // Only cuts when the string is longer than the limit and the limit is not negative.
            // For example, ("hello", 3) gives "hel", while a negative limit returns the string
            // unchanged.
            return if (((s?.length ?: 0) > limit && limit >= 0)) s?.substring(0, limit) else s
        }

        @JvmStatic
        fun containsIgnoreCase(source: String?, textToFind: String?): Boolean {
            // A null search text counts as found even in a null source. A null source with a
            // non-null search text never matches.
            if (textToFind == null) {
                return true
            }

            if (source == null) {
                return false
            }

            return source.contains(textToFind, ignoreCase = true)
        }

        @JvmStatic
        fun joinToString(items: Iterable<Any?>?, delimiter: String) =
            items?.joinToString(delimiter) ?: ""

        @JvmStatic
        fun joinArray(items: Array<String>?, delimiter: String) =
            if (items.isNullOrEmpty()) ""
            else items.joinToString(delimiter)

        @JvmStatic
        fun toStringArray(list: List<String>?): Array<String> {
            return if (list == null) emptyArray() else list.toTypedArray()
        }

        @JvmStatic
        fun encodeHex(text: String?): String {
            return try {
                // The text is hashed rather than hex-encoded directly: its UTF-8 bytes, with null
                // treated as "", go through crypto.digest, and the digest is returned as hex. An
                // exception or an empty hex result gives "".
                val bytes = toUtf8Bytes(text ?: "")
                val crypto: Crypto = ServiceLocator.crypto
                val hash = crypto.bytesToHex(crypto.digest(bytes))
                if (hash.isNullOrEmpty()) ""
                else hash
            } catch (t: Throwable) {
                ""
            }
        }

        @JvmStatic
        fun CharSequence.stripDiacritics() =
            Normalizer.normalize(this, Normalizer.Form.NFD).replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")

        @JvmStatic
        fun startsWithIgnoreCase(original: CharSequence, prefix: CharSequence) = original.startsWith(prefix, true)

        @JvmStatic
        fun toUtf8BytesOrEmpty(s: String?): ByteArray {
            return s?.toByteArray(Charsets.UTF_8) ?: ByteArray(0)
        }

        @JvmStatic
        fun toUtf8Bytes(s: String?): ByteArray? {
            return s?.toByteArray(Charsets.UTF_8)
        }

        @JvmStatic
        fun isValidEmail(email: String?): Boolean {
            if (email == null)
                return false
            val index = email.indexOf('@')
            if (index < 1)
                return false
            val end = email.indexOf('@', index + 1)
            if (end > 0)
                return false
            if (email.substring(0, index).trim().isEmpty())
                return false
            val host = email.substring(index + 1).trim()
            if (host.isEmpty() || host.startsWith('.') || host.endsWith('.'))
                return false
            return true
        }
    }
}
