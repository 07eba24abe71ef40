/*
 * Event type 57 delivering image bytes for a recent entry through RecentsImageEvent, along with an
 * image id and a cached flag.
 */
package com.seldezo.client.core.events;

import com.seldezo.contacts.Recent;
import com.seldezo.events.RecentsImageEvent;

public class RecentImageEvent extends BaseEvent implements RecentsImageEvent {
    public RecentImageEvent(Recent recent, byte[] imageData, boolean cached, String imageId) {
        super(57);
        this.recent = recent;
        // Kept by reference; getImageData returns this same array, so neither side gets a private
        // copy.
        this.imageData = imageData;
        this.cached = cached;
        this.imageId = imageId;
    }
    
    @Override
    public boolean isCached() {
        return cached;
    }

    @Override
    public Recent getRecent() {
        return recent;
    }

    @Override
    public byte[] getImageData() {
        return imageData;
    }

    @Override
    public String getImageId() {
        return imageId;
    }

    private final Recent recent;
    private final byte[] imageData;
    private final boolean cached;
    private final String imageId;
}
