/*
 * Public integer bounds from 0 to 100 in steps of 20, held as constants.
 */
package com.seldezo.client.audio;

public class JitterBounds {
	public static final int MIN = 0;
	public static final int LOW = 20;
	public static final int MID_LOW = 40;
	public static final int MID = 60;
	public static final int MID_HIGH = 80;
	public static final int MAX = 100;
	public static final int STEP = 20;
}
