/*
 * Implements HistoryImageEvents with no side effects: it approves every image load and ignores all
 * data, ready and state notifications, so it can stand in wherever no image callbacks are needed.
 */
package com.seldezo.client.history;

import com.seldezo.core.images.ReferencedImage;
import com.seldezo.history.HistoryImageEvents;

public class NoOpHistoryImageEvents implements HistoryImageEvents {

    @Override
    public boolean shouldLoadImage(String historyItemId, boolean isPreview) {
        // By default, try to load the image.
        return true;
    }

    @Override
    public void onImageDataReceived(String historyItemId, byte[] imageData, boolean isLarge, String filePath) {
        // Do nothing.
    }

    @Override
    public void onImageReady(String historyItemId, ReferencedImage image, boolean isLarge) {
        // Do nothing.
    }

    @Override
    public void onImageStateChanged(String historyItemId, boolean isLarge) {
        // Do nothing.
    }
}
