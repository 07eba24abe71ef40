/*
 * Declares a minimal Object-keyed map with get, put, remove, containsKey, size and clear.
 */
package com.seldezo.utils;

public interface SimpleMap
{
	void   clear();
	Object get(Object key);
	Object put(Object key, Object value);
	Object remove(Object key);
	boolean containsKey(Object key);
	int  size();
}
