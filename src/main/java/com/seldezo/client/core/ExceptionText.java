/*
 * Appends an exception's fully qualified class name, then the separator, and returns the same
 * builder.
 */
package com.seldezo.client.core;

public abstract class ExceptionText {
	public static StringBuilder appendExceptionName(Throwable ex, StringBuilder builder, String separator) {
		return builder.append(ex.getClass().getName()).append(separator);
	}
}
