package com.seldezo.ui

/**
 * Immutable view state holding a title, an empty-list text and an add-button flag. Its
 * hand-written equals and hashCode compare all three fields and combine their hashes with the
 * usual 31 multiplier, which matches what a data class generates.
 */
internal data class ContactsDlgScreenChannelsViewState(
    val title: String,
    val emptyText: String,
    val showAddButton: Boolean
) {
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + emptyText.hashCode()
        result = 31 * result + showAddButton.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactsDlgScreenChannelsViewState) return false

        if (title != other.title) return false
        if (emptyText != other.emptyText) return false
        if (showAddButton != other.showAddButton) return false

        return true
    }
}
