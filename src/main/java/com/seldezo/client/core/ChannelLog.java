/*
 * Writes one info log line made by joining the event, sub-event, details and channel's string
 * form, with no separators between them.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Channel;
import com.seldezo.core.Logger;

public abstract class ChannelLog {
	public static void logChannelEvent(String event, String subEvent, String details, Channel channel, Logger logger) {
		StringBuilder builder = new StringBuilder(event).append(subEvent).append(details).append(channel);
		logger.info(builder.toString());
	}
}
