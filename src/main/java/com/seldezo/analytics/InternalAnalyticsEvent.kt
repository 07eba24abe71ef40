/*
 * Narrows the chaining methods of FlaggedAnalyticsEvent to return InternalAnalyticsEvent, so a
 * chain such as withProperty followed by addFlags keeps this type. It also adds putValue, which
 * stores a number or a masked number under the "value" key.
 */
package com.seldezo.analytics

class InternalAnalyticsEvent : FlaggedAnalyticsEvent {
	constructor(id: String): super(id)
	constructor(maskedId: MaskedValue<String>) : super(maskedId)

	override fun clearFlags(): InternalAnalyticsEvent {
		super.clearFlags()
		return this
	}

	override fun addFlags(flag: Int): InternalAnalyticsEvent {
		super.addFlags(flag)
		return this
	}

	override fun removeFlags(flag: Int): InternalAnalyticsEvent {
		super.removeFlags(flag)
		return this
	}

	fun putValue(property: Number) = withProperty(VALUE_KEY, property)

	fun putValue(property: MaskedValue<Number>) = withProperty(VALUE_KEY, property)

	override fun withProperty(key: String, property: Any?): InternalAnalyticsEvent {
		super.withProperty(key, property)
		return this
	}

	companion object {
		const val VALUE_KEY = "value"
	}
}
