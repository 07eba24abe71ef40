/*
 * Provides a Compare that orders values as ints, treating null and non-Number values as zero; 2.7
 * truncates to 2.
 */
package com.seldezo.util

class IntComparators {
	companion object {
		@JvmStatic
		val defaultComparator: Compare = Compare { o1, o2 ->
			val i1 = (o1 as? Number)?.toInt() ?: 0
			val i2 = (o2 as? Number)?.toInt() ?: 0
			compareInts(i1, i2)
		}

		@JvmStatic
		fun compareInts(i1: Int, i2: Int): Int {
			if (i1 < i2) {
				return -1
			}
			if (i1 > i2) {
				return 1
			}
			return 0
		}
	}
}
