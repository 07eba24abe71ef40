/*
 * Appends a throwable's message to the builder, returning all text.
 */
package com.seldezo.client.core;

public abstract class ErrorMessages
{
	public static String appendMessage(Throwable ex, StringBuilder sb)
	{
		return sb.append(ex.getMessage()).toString();
	}
}
