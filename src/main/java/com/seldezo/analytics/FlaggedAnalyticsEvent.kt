/*
 * Holds an analytics event's identifier, a bit set of flags and its properties, and hands out the
 * properties only for flag sets the event fully carries. The id is either a plain string or a
 * MaskedValue resolved per flag set. Each property is stored in one map that holds every property,
 * and also in either a plain map or a masked map by its kind. getPropertiesFor copies the plain
 * values and resolves each masked one against the requested flags. The mutators return this so
 * calls can be chained.
 */
package com.seldezo.analytics

@Suppress("MemberVisibilityCanBePrivate")
open class FlaggedAnalyticsEvent private constructor(
	private val id: String?,
	private val maskedId: MaskedValue<String>?
) : AnalyticsEvent {
	constructor(id: String?) : this(id, null)

	constructor(maskedId: MaskedValue<String>) : this(null, maskedId)

	companion object {
		// Every new event starts with this flag value until clearFlags, addFlags or removeFlags
		// changes it.
		const val DEFAULT_FLAGS = 2
	}
	
	/**
	 * Keeps every stored property, plain or masked, for hasProperty and the text dumps.
	 */
	private val allProperties = HashMap<String, Any?>()

	private val maskedProperties = HashMap<String, MaskedValue<*>>()

	private val plainProperties = HashMap<String, Any?>()

	open fun clearFlags(): FlaggedAnalyticsEvent {
		flags = 0
		return this
	}

	/**
	 * True only when all bits of flag are set. With flags 18, hasFlag(16) and hasFlag(18) hold but
	 * hasFlag(20) does not.
	 */
	override fun hasFlag(flag: Int) = ((flags and flag) == flag)

	override fun getFlagsLabel(flags: Int): String {
		// Uses the same all-bits check as getPropertiesFor. Masked values below are resolved
		// against the requested flags, not the event's own flags.
		if ((this.flags and flags) != flags) {
			return "No event will be sent for flags: $flags"
		}

		val id = id ?: maskedId?.getValueForFlags(flags)

		var result = "Analytics Event: $id\n"
		result += "Flags: $flags\n"
		for (property in allProperties) {
			val value = property.value
			if (value is MaskedValue<*>) {
				result += "${property.key} : ${value.getValueForFlags(flags)},\n"
			}
			else {
				result += "${property.key} : ${property.value},\n"
			}
		}

		return result
	}

	/**
	 * A masked id takes precedence. If it has no value for flag, or is absent, the plain id is
	 * used, and otherwise the empty string.
	 */
	override fun getFlagName(flag: Int) = maskedId?.getValueForFlags(flag) ?: id ?: ""

	open fun addFlags(flag: Int): FlaggedAnalyticsEvent {
		flags = flags or flag
		return this
	}

	open fun removeFlags(flag: Int): FlaggedAnalyticsEvent {
		// Clears only the given bits: with flags 18, removeFlags(2) leaves 16.
		flags = flags and flag.inv()
		return this
	}

	override val isSendable get() = enabled

	override fun getPropertiesFor(requiredFlags: Int): Map<String, Any?>? {
		// Example: with flags 18, requiredFlags 16 passes because 18 and 16 is 16. requiredFlags 4
		// gives 0, so the method returns null.
		if ((flags and requiredFlags) != requiredFlags) {
			return null
		}

		val result = HashMap<String, Any?>()
		// A new map is built on each call, so changes to the returned map do not reach the event.
		// Plain values are copied first and masked values written after them.
		result.putAll(plainProperties)

		// Masked properties are resolved for the requested flags; unresolved ones are skipped
		for (property in maskedProperties) {
			val value = property.value
			val filtered = value.getValueForFlags(requiredFlags)
			if (filtered == null) {
				continue
			}

			result[property.key] = filtered
		}
		return result
	}

	override fun toString(): String {
		val id = id ?: maskedId?.toString()
		var result = "Analytics Event: $id\n"
		result += "Flags: $flags\n"
		for (property in allProperties) {
			result += "${property.key} : ${property.value},\n"
		}

		return result
	}

	override fun withProperty(key: String, property: Any?): FlaggedAnalyticsEvent {
		// Null values return early without touching any map, so a null never clears or replaces an
		// earlier value for the key.
		if (property == null) {
			return this
		}
		allProperties[key] = property
		if (property is MaskedValue<*>) {
			maskedProperties[key] = property
		}
		else {
			plainProperties[key] = property
		}
		return this
	}

	override fun hasProperty(key: String) = allProperties.containsKey(key)

	/**
	 * The setter is private, so flags change only through clearFlags, addFlags and removeFlags.
	 */
	final override var flags = DEFAULT_FLAGS
		private set

	private val enabled: Boolean = true

}
