/*
 * Function object that passes its Int argument to the screen's openPinnedItemData.
 */
package com.seldezo.ui

internal class DisabledItemClickRef(val receiver: HistoryDetailsScreen) : (Int) -> Unit {
    override operator fun invoke(p0: Int) = receiver.openPinnedItemData(p0)
}
