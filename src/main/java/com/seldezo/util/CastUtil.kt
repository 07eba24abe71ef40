/*
 * Returns the given value typed as T through a safe cast, so null stays null.
 */
package com.seldezo.util

object CastUtil {
	@JvmStatic
	fun <T> castOrNull(instance: Any?): T? {
		return instance as? T
	}
}
