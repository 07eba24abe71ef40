/*
 * Wraps an event id in a BaseEvent and posts it through the given core.
 */
package com.seldezo.client.core;

import com.seldezo.client.core.events.BaseEvent;

public abstract class EventUtils
{
	public static void postEvent(int eventId, CoreClient core)
	{
		core.post(new BaseEvent(eventId));
	}
}
