package com.seldezo.util;

import java.util.Comparator;

/**
 * This is just a rename/replacement of the Java Comparator
 */
public interface Compare extends Comparator<Object> {
}
