/*
 * Returns (s.hashCode() + multiplier) * hash, wrapping on int overflow.
 */
package com.seldezo.client.core;

public abstract class HashUtil
{
	public static int combineHash(String s, int multiplier, int hash)
	{
		return (s.hashCode() + multiplier) * hash;
	}
}
