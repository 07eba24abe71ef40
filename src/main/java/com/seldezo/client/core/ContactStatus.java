package com.seldezo.client.core;

/**
 * A presence status code with the text that goes with it (status message or display name), as
 * last sent for the signed-in account.
 */
public class ContactStatus {

	private int status;
	private String text;

	public int getStatus() {
		return status;
	}

	public String getText() {
		return text;
	}

	public void set(int status, String text) {
		this.status = status;
		this.text = text;
	}

	public void reset() {
		status = 0;
		text = null;
	}

	/**
	 * A null status matches nothing. Texts are compared after normalize, so null and "" match.
	 */
	public static boolean matches(ContactStatus s, int status, String text) {
		return (s != null) && (s.status == status) && normalize(s.text).equals(normalize(text));
	}

	/**
	 * The text as sent to the server: trimmed, and "" for null.
	 */
	public static String normalize(String text) {
		return (text == null) ? "" : text.trim();
	}
}
