package com.seldezo.ui

import com.seldezo.utils.StringHelper

/**
 * Describes an app bar button.
 */
data class AppBarItem @JvmOverloads constructor(
        val id: Int,
        val text: String?,
        val mode: Int,
        val icon: String?,
        val buttonEvents: ActionBarButtonEvents?,
        val enabled: Boolean,
        var badgeCount: Int = 0
) {
    /**
     * Equality ignores buttonEvents and badgeCount, so changing the mutable badgeCount never makes
     * two items unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppBarItem) return false

        if (id != other.id) return false
        // Text and icon are compared with StringHelper.compareNullSafe rather than ==; any result
        // other than 0 counts as different.
        if (StringHelper.compareNullSafe(text, other.text) != 0) return false
        if (mode != other.mode) return false
        if (StringHelper.compareNullSafe(icon, other.icon) != 0) return false
        if (enabled != other.enabled) return false // ignore buttonEvents and badgeCount

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + mode
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + enabled.hashCode() // ignore buttonEvents and badgeCount
        return result
    }
}
