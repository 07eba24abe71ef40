/*
 * A view implementing this accepts listeners for layout, size, attachment and visibility changes.
 */
package com.seldezo.ui.callbacks

interface EventView {

    fun setLayoutEvents(layoutEvents: ViewLayoutEvents)

    fun setSizeEvents(sizeEvents: ViewSizeEvents)

    fun setAttachEvents(attachEvents: ViewAttachEvents)

    fun setVisibilityEvents(visibilityEvents: ViewVisibilityEvents)
}
