/*
 * Event type 108 wrapping a list of history items, stored and returned as the same list reference.
 */
package com.seldezo.client.core.events;

import com.seldezo.history.HistoryItem;

import java.util.List;

public class HistoryListEvent extends BaseEvent {

    private final List<HistoryItem> items;

    public HistoryListEvent(List<HistoryItem> items) {
        super(108);
        this.items = items;
    }

    public List<HistoryItem> getItems() {
        return items;
    }
    
}
