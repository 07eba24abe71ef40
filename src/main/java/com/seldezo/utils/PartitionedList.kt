/*
 * An IndexedArrayList with two extra lists, primary and secondary, that clear empties along with
 * the main list; nothing here fills them.
 */
package com.seldezo.utils

@Suppress("unused")
open class PartitionedList<T : TimestampedName>: IndexedArrayList<T>() {

    val primaryItems: MutableList<T> = ArrayList()
    val secondaryItems: MutableList<T> = ArrayList()

    override fun clear() {
        super.clear()
        primaryItems.clear()
        secondaryItems.clear()
    }

    fun hasPrimaryItems(): Boolean {
        return primaryItems.isNotEmpty()
    }

    fun hasSecondaryItems(): Boolean {
        return secondaryItems.isNotEmpty()
    }
}
