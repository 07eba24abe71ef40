/*
 * Appends value as a JSON string literal, then suffix, and returns sb for chaining.
 */
package com.seldezo.client.core;

import org.json.JSONObject;

public abstract class JsonAppender
{
	public static StringBuilder appendQuoted(String value, StringBuilder sb, String suffix)
	{
		return sb.append(JSONObject.quote(value)).append(suffix);
	}
}
