/*
 * Wraps an ArrayList of objects behind the project's own list interface, passing most calls
 * straight through, so index errors from get, set, remove and insert surface as the ArrayList's
 * usual exceptions.
 */
package com.seldezo.platform;

import com.seldezo.util.Compare;

import java.util.ArrayList;
import java.util.Collections;

/**
 * ObjectList is a list implementation backed by ArrayList
 *
 */
public class ObjectList implements com.seldezo.utils.ObjectList {
	
	private final ArrayList<Object> items = new ArrayList<Object>();
	
	@Override
	public boolean isEmpty() {
		return items.isEmpty();
	}

	@Override
	public boolean add(Object object) {
		items.add(object);
		return true;
	}

	@Override
	public boolean contains(Object object) {
		return items.contains(object);
	}

	/**
	 * An empty list yields null rather than an empty array, so callers must check for null before
	 * iterating.
	 */
	@Override
	public Object[] copy() {
		if (items.size() <= 0)
			return null;
		return items.toArray();
	}

	@Override
	public Object get(int index) {
		return items.get(index);
	}

	@Override
	public void remove(int index) {
		items.remove(index);
	}

	@Override
	public void reset() {
		items.clear();
	}

	@Override
	public void set(int index, Object object) {
		items.set(index, object);
	}

	@Override
	public int size() {
		return items.size();
	}
	
	/**
	 * Null elements are skipped and the separator goes only between printed items; for elements
	 * "a", null, "b" the result is "a; b".
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < size(); i++) {
			Object o = get(i);
			if (o != null) {
				if (builder.length() > 0)
					builder.append("; ");
				builder.append(o.toString());
			}
		}
		return builder.toString();
	}

	@Override
	public void truncate(int size) {
		if (size <= 0)
			return;
		items.ensureCapacity(size);
	}

	@Override
	public boolean remove(Object object) {
		return items.remove(object);
	}

	@Override
	public void insert(int index, Object object) {
		items.add(index, object);
	}

	/**
	 * A null comparator leaves the order unchanged instead of falling back to natural ordering.
	 */
	@Override
	public void sort(Compare comp) {
		if (null == comp)
			return;
		Collections.sort(items, comp);
	}

}
