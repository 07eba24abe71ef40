/*
 * Holds a two-factor method number and code, where method -1 means nothing is set: isSet tests for
 * it, clear restores it, and copyFrom copies both fields but ignores a null source.
 */
package com.seldezo.core.login;

public class TwoFactorState {
	public boolean isSet() {
		return method != -1;
	}

	public void set(int method, String code) {
		this.method = method;
		this.code = code;
	}

	public void clear() {
		method = -1;
		code = null;
	}

	public void copyFrom(TwoFactorState other) {
		if (other == null) {
			return;
		}
		method = other.method;
		code = other.code;
	}

	public int getMethod() {
		return method;
	}

	public String getCode() {
		return code;
	}

	private int method = -1;
	private String code;
}
