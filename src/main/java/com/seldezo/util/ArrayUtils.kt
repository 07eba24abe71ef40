/*
 * Joins byte arrays end to end into one new array, and wraps Array.contains for Java callers.
 */
package com.seldezo.util

object ArrayUtils {

    /**
     * Null input gives null and an empty collection gives an empty array. The total is summed
     * first so the result is allocated once, and o is the write offset: [1,2] then [3] gives size
     * 3, second copy at 2.
     */
    @JvmStatic
    fun concat(data: Array<ByteArray>?): ByteArray? =
        data?.run {
            val m = sumOf { it.size }
            val r = ByteArray(m)
            var o = 0
            for (it in this) {
                System.arraycopy(it, 0, r, o, it.size)
                o += it.size
            }
            r
        }

    @JvmStatic
    fun concat(data: Iterable<ByteArray>?): ByteArray? =
        data?.run {
            val m = sumOf { it.size }
            val r = ByteArray(m)
            var o = 0
            for (it in this) {
                System.arraycopy(it, 0, r, o, it.size)
                o += it.size
            }
            r
        }

    @JvmStatic
    fun <T> contains(array: Array<T>, target: T): Boolean {
        return array.contains(target)
    }
}
