/*
 * Builds a BaseEvent from an integer type and posts it to the given PttBus.
 */
package com.seldezo.client.core;

import com.seldezo.client.core.events.BaseEvent;
import com.seldezo.pttbus.PttBus;

public abstract class PttEventSender {

    public static void postEvent(int type, PttBus bus) {
        BaseEvent bv = new BaseEvent(type);
        bus.post(bv);
    }
}
