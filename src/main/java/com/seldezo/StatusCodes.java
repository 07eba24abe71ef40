/*
 * Four public static ints valued 0 to 3, none of them declared final.
 */
package com.seldezo;

public class StatusCodes {
	
	public static int stateFirst = 1;
	
	public static int stateSecond = 2;

	public static int stateThird = 3;
	
	public static int stateNone = 0;

}
