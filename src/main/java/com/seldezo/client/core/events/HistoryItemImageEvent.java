/*
 * Event type 44 delivering image bytes for one history item, together with an image id and a
 * cached flag.
 */
package com.seldezo.client.core.events;

import com.seldezo.history.HistoryItem;

public class HistoryItemImageEvent extends BaseEvent {
    public HistoryItemImageEvent(HistoryItem item, byte[] imageData, boolean cached, String imageId) {
        super(44);
        this.item = item;
        // The array is kept and returned as the same reference, so changes made by either side are
        // visible to the other.
        this.imageData = imageData;
        this.cached = cached;
        this.imageId = imageId;
    }

    public boolean isCached() {
        return cached;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public HistoryItem getItem() {
        return item;
    }

    public String getImageId() {
        return imageId;
    }

    private final byte[] imageData;
    private final boolean cached;
    private final HistoryItem item;
    private final String imageId;
}
