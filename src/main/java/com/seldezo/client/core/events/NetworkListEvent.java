/*
 * Event type 113 wrapping a list of strings, returned as the same reference it was given.
 */
package com.seldezo.client.core.events;

import java.util.List;

public class NetworkListEvent extends BaseEvent {

    private final List<String> values;

    public NetworkListEvent(List<String> values) {
        super(113);
        this.values = values;
    }
    
    public List<String> getValues() {
        return values;
    }   
}
