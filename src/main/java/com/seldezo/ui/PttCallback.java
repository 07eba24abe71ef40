/*
 * Declares a callback receiving an Event plus a String argument.
 */
package com.seldezo.ui;

import com.seldezo.events.Event;

public interface PttCallback {
	void onEvent(Event e, String onBase);
}
