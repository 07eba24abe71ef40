package com.seldezo.client.core;

import java.util.Objects;

/**
 * A status code with its text, as the client reports it for the signed-in account.
 */
public class ContactStatus {

	private int status;
	private String text;

	public synchronized int getStatus() {
		return status;
	}

	public synchronized String getText() {
		return text;
	}

	public synchronized void set(int status, String text) {
		this.status = status;
		this.text = text;
	}

	public synchronized void reset() {
		status = 0;
		text = null;
	}

	/**
	 * A null holder matches nothing.
	 */
	public static boolean matches(ContactStatus holder, int status, String text) {
		if (holder == null) {
			return false;
		}
		synchronized (holder) {
			return holder.status == status && Objects.equals(holder.text, text);
		}
	}
}
