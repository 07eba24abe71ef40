/*
 * Holds a badge count with an optional text key, and folds several badges into one.
 */
package com.seldezo.contacts

data class ContactBadge(
    val count: Int,
    val textKey: String?
) {
    /**
     * Counts add and the first non-null textKey wins: (2, null) merged with (3, "a") gives (5,
     * "a"); a null other returns this unchanged.
     */
    fun merge(other: ContactBadge?): ContactBadge = when {
        other == null -> this
        else -> ContactBadge(count + other.count, textKey ?: other.textKey)
    }

    companion object {
        @JvmField
        val EMPTY: ContactBadge = ContactBadge(0, null)

        @JvmStatic
        fun combine(badges: List<ContactBadge>): ContactBadge = when {
            badges.isEmpty() -> EMPTY
            badges.size == 1 -> badges[0]
            else -> badges.reduce(ContactBadge::merge)
        }
    }
}
