/*
 * An ArrayList of TimestampedName items that also carries a revision counter and nextIndex, the
 * next timestamp to hand out. Single adds increment nextIndex and bulk adds set it to the size.
 * Removals set it to one past the last element's timestamp, or to zero when the list is empty. The
 * size, contains and index lookups go through open methods so subclasses can override them, and
 * normalize renumbers timestamps once nextIndex reaches Long.MAX_VALUE.
 */
package com.seldezo.utils

import java.util.Collections

@Suppress("unused")
open class IndexedArrayList<T : TimestampedName>: ArrayList<T>() {
    var revision: Long = 0
    var nextIndex: Long = 0

    open fun containsElement(element: T): Boolean {
        return super.contains(element)
    }

    open fun indexOfElement(element: T): Int {
        return super.indexOf(element)
    }

    open fun lastIndexOfElement(element: T): Int {
        return super.lastIndexOf(element)
    }

    open fun count(): Int {
        return super.size
    }

    /**
     * An override of count also changes size, which addAll and normalize read.
     */
    override val size: Int
        get() = count()

    override fun contains(element: T): Boolean {
        return containsElement(element)
    }

    override fun indexOf(element: T): Int {
        return indexOfElement(element)
    }

    override fun lastIndexOf(element: T): Int {
        return lastIndexOfElement(element)
    }

    override fun add(element: T): Boolean {
        val result = super.add(element)
        if (result) {
            ++nextIndex
        }
        return result
    }

    override fun addAll(elements: Collection<T>): Boolean {
        val result = super.addAll(elements)
        // Takes the count after the add, whatever the items' timestamps; e.g. 2 items followed by
        // addAll of 3 gives 5.
        nextIndex = size.toLong()
        return result
    }

    override fun remove(element: T): Boolean {
        val result = super.remove(element)
        if (result) {
            val last = lastOrNull()
            // Relies on the last element holding the highest timestamp; e.g. if the last item's
            // timestamp is 7, nextIndex becomes 8.
            nextIndex = if (last != null) (last.timestamp + 1) else 0
        }
        return result
    }

    override fun add(index: Int, element: T) {
        super.add(index, element)
        ++nextIndex
    }

    override fun removeAt(index: Int): T {
        val result = super.removeAt(index)
        if (result != null) {
            val last = lastOrNull()
            nextIndex = if (last != null) (last.timestamp + 1) else 0
        }
        return result
    }

    public override fun removeRange(fromIndex: Int, toIndex: Int) {
        super.removeRange(fromIndex, toIndex)
        val last = lastOrNull()
        nextIndex = if (last != null) (last.timestamp + 1) else 0
    }

    override fun clear() {
        super.clear()
        // Resets revision as well, which none of the other mutators touch.
        revision = 0
        nextIndex = 0
    }

    open fun onChanged() {}
    companion object {
        @JvmStatic
        fun <T: TimestampedName> normalize(items: IndexedArrayList<T>) {
            if (items.nextIndex == Long.MAX_VALUE) {
                // Sorts by time so that renumbering to 0..n-1 keeps relative age, then sorts again
                // by name; e.g. timestamps 5, 9, 2 become 1, 2, 0.
                Collections.sort(items, TimestampedName.byTime())
                val length = items.size
                for (i in 0 until length) {
                    items[i]?.timestamp = i.toLong()
                }
                Collections.sort(items, TimestampedName.byName())
                items.nextIndex = items.size.toLong()
            }
        }
    }
}
