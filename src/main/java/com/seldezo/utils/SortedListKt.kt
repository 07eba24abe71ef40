/*
 * Helpers for lists kept in ascending natural order, using binary search to find or insert items.
 */
package com.seldezo.utils

fun <T : Comparable<T>> MutableList<T>.insertSorted(obj: T) {
    val index = binarySearchIndex(obj)
    // An element equal to one already present is not added twice; e.g. inserting 4 into [1, 3, 5]
    // lands at index 2.
    if ((index < 0) || (index >= size) || (this[index].compareTo(obj) != 0)) {
        add(index, obj)
    }
}

fun <T : Comparable<T>> List<T>.findSorted(obj: T): T? {
    val index = binarySearchIndex(obj)
    return if ((index < 0) || (index >= size) || (this[index].compareTo(obj) != 0)) {
        null
    } else this[index]
}

fun <T : Comparable<T>> List<T>.binarySearchIndex(obj: T?): Int {
    val result = binarySearch(obj)
    return if (result < 0) -result - 1 else result
}
