/*
 * Declares an untyped list: indexed get, set, insert and remove, removal by value, Compare-driven
 * sorting, truncation to a size, reset and copying to an array.
 */
package com.seldezo.utils;

import com.seldezo.util.Compare;

public interface ObjectList {

    void truncate(int size);

    void insert(int index, Object object);

    void sort(Compare c);

    boolean isEmpty();

    boolean add(Object item);

    boolean contains(Object item);

    Object[] copy();

    Object get(int index);

    void remove(int index);

    boolean remove(Object item);

    void reset();

    void set(int index, Object item);

    int size();

    @Override
    String toString();

}
