/*
 * Adds the flag's Boolean.hashCode (1231 or 1237) to seed, then multiplies.
 */
package com.seldezo.ui;

public abstract class HashUtils
{
	public static int combineHash(boolean value, int seed, int multiplier)
	{
		int h = seed + Boolean.hashCode(value);
		return h * multiplier;
	}
}
