/*
 * Wraps an InternalAnalyticsEvent for talk screen views. create fills in the properties, and every
 * AnalyticsEvent member forwards to the wrapped event, so flags, sendability and property lookups
 * are the inner event's. The private constructor makes create the only way to build one.
 */
package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsEvent
import com.seldezo.analytics.InternalAnalyticsEvent
import com.seldezo.contacts.Contact
import com.seldezo.core.AppSection

class TalkScreenViewEvent private constructor(private val event: InternalAnalyticsEvent) : AnalyticsEvent {
    companion object {
        private const val TALK_SCREEN_VIEW_NAME = "talk_screen_view"
        private const val TYPE_KEY = "type"
        private const val SOURCE_KEY = "source"

        @JvmStatic
        fun create(contact: Contact?, source: AppSection?): TalkScreenViewEvent {
            val event = InternalAnalyticsEvent(TALK_SCREEN_VIEW_NAME)
            // With a null contact neither property is set, and source is added only when a contact
            // exists. For example, create(null, section) gives an event with no type and no
            // source.
            contact?.let {
                event.withProperty(TYPE_KEY, it.typeName)
                source?.let { s ->
                    event.withProperty(SOURCE_KEY, s.propertyName)
                }
            }
            return TalkScreenViewEvent(event)
        }
    }

    override fun getPropertiesFor(requiredFlags: Int): Map<String, Any?>? {
        return event.getPropertiesFor(requiredFlags)
    }

    override val flags: Int
        get() = event.flags

    override val properties: Map<String, Any?>
        get() = event.properties

    override fun hasProperty(key: String): Boolean {
        return event.hasProperty(key)
    }

    override fun getFlagsLabel(flags: Int): String {
        return event.getFlagsLabel(flags)
    }

    override fun hasFlag(flag: Int): Boolean {
        return event.hasFlag(flag)
    }

    override fun getFlagName(flag: Int): String {
        return event.getFlagName(flag)
    }

    override val isSendable: Boolean
        get() = event.isSendable

    /**
     * Returns whatever the inner withProperty returns, not this wrapper.
     */
    override fun withProperty(key: String, property: Any?): AnalyticsEvent {
        return event.withProperty(key, property)
    }
}
