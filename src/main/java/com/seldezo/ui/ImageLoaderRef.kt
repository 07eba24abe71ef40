/*
 * Function object that loads a history item's pin thumbnail through the view model and returns a
 * nullable bitmap.
 */
package com.seldezo.ui

import android.graphics.Bitmap
import com.seldezo.history.HistoryItem

internal class ImageLoaderRef(val receiver: PinnedMessagesViewModel) : (HistoryItem) -> Bitmap? {
    override operator fun invoke(p0: HistoryItem) = receiver.loadPinThumbnail(p0)
}
