/*
 * Function object that scrolls the screen to its selected pinned message.
 */
package com.seldezo.ui

internal class PinClickRef(val receiver: HistoryDetailsScreen) : () -> Unit {
    override operator fun invoke() = receiver.scrollToSelectedPinnedMessage()
}
