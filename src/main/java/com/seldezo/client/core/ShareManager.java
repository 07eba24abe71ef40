package com.seldezo.client.core;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.core.AppSection;

/**
 * A share in progress: while it is active, the next contact the user picks is taken as the share's
 * target at once, and the share ends.
 */
public class ShareManager {

	private final CoreClient client;
	private boolean active;

	ShareManager(CoreClient client) {
		this.client = client;
	}

	public synchronized boolean isIdle() {
		return !active;
	}

	synchronized void setActive(boolean active) {
		this.active = active;
	}

	public synchronized boolean hasPendingFor(Contact contact, String subchannel, ChannelUser user) {
		return active && (contact != null);
	}

	/** Ends the share and selects its target for talking. */
	public void deliver(Contact contact, String subchannel, ChannelUser user, AppSection source) {
		setActive(false);
		client.startTalkingAs(contact, subchannel, user, source);
	}
}
