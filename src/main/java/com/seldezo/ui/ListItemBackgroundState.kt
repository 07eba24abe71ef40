package com.seldezo.ui

data class ListItemBackgroundState(
	var active: Boolean = false,
    var highlighted: Boolean = false
){
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var dirty: Boolean = false
	fun setHighlightedAndClearDirty(highlighted: Boolean) {
		this.highlighted = highlighted
		dirty = false
	}
}
