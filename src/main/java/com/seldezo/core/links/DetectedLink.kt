/*
 * Holds one detected link: its type flag (1 web, 2 mail, 4 phone), its span, and a normalized
 * value. Mail and phone values are stored without their scheme, and toString adds it back.
 */
package com.seldezo.core.links

import com.seldezo.util.StringUtils

class DetectedLink(
    link: String,
    type: Int,
    start: Int,
    end: Int,
) {
    var value : String? = null
    var type: Int = 0
    var start: Int  = 0
    var end: Int  = 0

    /**
     * An empty link leaves every field at its default, so toString returns an empty string.
     */
    init {
        if (!StringUtils.isNullOrEmpty(link)) {
            this.type = type
            this.start = start
            this.end = end
            // 1: web, 2: mail, 4: phone
            when (type) {
                1 -> value = if (!link.contains("://")) { "$HTTP_PREFIX$link" } else { link }
                2 -> value = if (!StringUtils.containsIgnoreCase(link, MAILTO_PREFIX)) { link } else { link.substring(MAILTO_PREFIX.length) }
                4 -> value = if (!StringUtils.containsIgnoreCase(link, TEL_PREFIX)) { link } else { link.substring(TEL_PREFIX.length) }
            }
        }
    }

    override fun toString(): String {
        return when (type) {
            1 -> ensurePrefix(value, HTTP_PREFIX)
            2 -> MAILTO_PREFIX + value
            4 -> TEL_PREFIX + value
            else -> ""
        }
    }

    private companion  object {
        private const val MAILTO_PREFIX = "mailto:"
        private const val HTTP_PREFIX = "http://"
        private const val TEL_PREFIX = "tel:"

        private fun ensurePrefix(link: String?, proto: String) : String {
            if (link?.startsWith(proto, ignoreCase = true) == true) {
                return proto + link?.substring(proto.length)
            }
            return link.orEmpty()
        }
    }
}
