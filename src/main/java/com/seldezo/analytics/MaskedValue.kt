/*
 * Holds several values of one property, keyed by flag sets, and picks the one that fits a given
 * set of flags. getValueForFlags returns the first entry, in map iteration order, whose key bits
 * are all present in the flags, or null when none fit. Equality and hash depend only on the map.
 */
package com.seldezo.analytics

import kotlin.text.removeRange

data class MaskedValue<T>(private val valueMap: Map<Int, T>) {

	internal val values: Map<Int, T>
		get() = valueMap

	fun getValueForFlags(flag: Int): T? {
		for (value in values) {
			if ((value.key and flag) != value.key) {
				continue
			}

			return value.value
		}
		return null
	}

	constructor(flag: Int, parameterValue: T) : this(mapOf(flag to parameterValue))

	override fun toString(): String {
		var result = "Masked value ( "
		for (pair in values) {
			result += "${pair.value} for API ${pair.key}, "
		}

		result += ")"
		// Removes the trailing ", " before the closing parenthesis, so "Masked value ( a for API
		// 4, )" becomes "Masked value ( a for API 4)".
		result = result.removeRange(result.length - 3, result.length - 1)

		return result
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is MaskedValue<*>) return false

		if (valueMap != other.valueMap) return false

		return true
	}

	override fun hashCode() = valueMap.hashCode()

}
