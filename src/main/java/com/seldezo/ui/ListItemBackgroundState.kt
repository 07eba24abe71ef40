package com.seldezo.ui

data class ListItemBackgroundState(
	var active: Boolean = false,
    var highlighted: Boolean = false
){
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var dirty: Boolean = false
	/** The current row, or one already highlighted, shows the highlight. */
	fun canHighlight(): Boolean = active || highlighted

	/** An already highlighted row takes the colour at once, without the animation. */
	fun isForceHighlight(): Boolean = highlighted

	fun isForceDim(): Boolean = dirty

	fun setHighlightedAndClearDirty(highlighted: Boolean) {
		this.highlighted = highlighted
		dirty = false
	}
}
