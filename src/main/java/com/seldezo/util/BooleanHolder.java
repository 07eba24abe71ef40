/*
 * Mutable boolean box that stays false unless the constructor or setter sets it.
 */
package com.seldezo.util;

public class BooleanHolder {
	public BooleanHolder() {
	}

	public BooleanHolder(boolean value) {
		this.value = value;
	}

	private boolean value;

	public boolean getValue() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
	}
}
