/*
 * Event type 43 carrying up to three history item lists and an enabled flag, with a lookup that
 * checks chosen lists for one item by identity.
 */
package com.seldezo.client.core.events;

import com.seldezo.client.history.BaseHistoryItem;
import com.seldezo.history.HistoryItem;

import java.util.List;

public class HistoryItemsEvent extends BaseEvent {
    public final List<HistoryItem> primaryItems;
    public final List<HistoryItem> secondaryItems;
    public final List<HistoryItem> tertiaryItems;
    public final boolean enabled;

    public HistoryItemsEvent(List<HistoryItem> aItems, List<HistoryItem> bItems, List<HistoryItem> cItems, boolean enabled) {
        super(43);
        this.primaryItems = aItems;
        this.secondaryItems = bItems;
        this.tertiaryItems = cItems;
        this.enabled = enabled;
    }

    /**
     * Searches only the lists selected by the three flags, skipping null lists, and compares by
     * reference, so an equal but distinct item is not found; e.g. with primary false an item held
     * only in primaryItems gives false.
     */
    public boolean containsItem(BaseHistoryItem item, boolean primary, boolean secondary, boolean tertiary) {
        if (item == null) {
            return false;
        }
        if (primary && primaryItems != null) {
            for (Object possibleItem : primaryItems) {
                if (possibleItem == item) {
                    return true;
                }
            }
        }
        if (secondary && secondaryItems != null) {
            for (Object possibleItem : secondaryItems) {
                if (possibleItem == item) {
                    return true;
                }
            }
        }
        if (tertiary && tertiaryItems != null) {
            for (Object possibleItem : tertiaryItems) {
                if (possibleItem == item) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasItems() {
        // Looks only at primaryItems; null or empty gives false even when the other lists hold
        // items.
        return primaryItems != null && !primaryItems.isEmpty();
    }
}
