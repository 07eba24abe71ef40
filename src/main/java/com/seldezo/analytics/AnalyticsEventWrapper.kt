/*
 * Builds analytics events for contact, invitation, channel, ad hoc, favorite and default actions.
 * Each static factory assembles an InternalAnalyticsEvent through chained withProperty and
 * addFlags calls, then wraps it. The wrapper forwards every AnalyticsEvent member to that inner
 * event, so flags and properties live only there. Channel events pass through identify, which adds
 * a hashed channel name and labels taken from the channel type and the optional profile, reading
 * customization and crypto from ServiceLocator. Sources arrive as EventSource values and are
 * recorded under the "source" key by their sourceName string.
 */
package com.seldezo.analytics

import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelType
import com.seldezo.contacts.profiles.ChannelProfile
import com.seldezo.core.ServiceLocator
import com.seldezo.util.StringUtils

/**
 * The constructor is private, so instances come only from the companion factories, and each
 * factory wraps a freshly made inner event.
 */
@Suppress("MemberVisibilityCanBePrivate")
class AnalyticsEventWrapper private constructor(
	private val internalEvent: InternalAnalyticsEvent
) : AnalyticsEvent {

	companion object {
		private const val RESULT = "result"

		private const val NUMBER_TOTAL = "number_total"
		private const val NUMBER_ONLINE = "number_online"

		private const val ADDRESS_BOOK_SOURCE = "address book"
		private const val QR_CODE_SOURCE = "qr code"
		private const val POPULAR_SOURCE = "popular"
		private const val CHANNEL_SOURCE = "channel"
		private const val CHANNELS_SOURCE = "channels"
		private const val RECENTS_SOURCE = "recents"
		private const val TALK_SCREEN_SOURCE = "talk_screen"
		private const val INVITATION_SOURCE = "invitation"
		private const val SEARCH_CHANNEL_SOURCE = "find channel"
		private const val SEARCH_USER_SOURCE = "user search"
		private const val SHIFT_END_SOURCE = "shift_end"
		private const val SDK_SOURCE = "sdk"

		private const val ACCEPT = "accept"
		private const val DECLINE = "decline"
		private const val BLOCK = "block"

		private const val EMAIL = "email"

		private const val TEXT = "text"

		private const val ADHOC_CREATED = "adhoc_created"
		private const val ADHOC_DELETED = "adhoc_deleted"
		private const val CHANNEL_SUBSCRIBED = "channel_subscribed"
		private const val CHANNEL_CREATED = "channel_created"
		private const val CONTACT_REQUEST = "contact_request"
		/**
		 * Accept, decline and block responses share this event name and differ only in the
		 * "result" property.
		 */
		private const val CONTACT_RESPONDED = "contact_responded"
		private const val INVITATION_SENT = "invitation_sent"
		private const val INVITATION_ACCEPTED = "invitation_accepted"

		private const val SOURCE_KEY = "source"

		private const val TYPE_KEY = "type"
		private const val LANGUAGE_KEY = "language"
		private const val VERIFIED_PHONE = "verified_phone"
		private const val VERIFIED_EMAIL = "verified_email"
		private const val CATEGORY_KEY = "category"
		private const val SURVEY_CATEGORY = "survey_category"
		private const val SURVEY_WORK_CATEGORY = "survey_work_category"
		private const val PASSWORD = "password"

		private const val ALWAYS = "always"

		private const val NEVER = "never"

		private const val TO_SPEAK = "to speak"

		private const val ANYONE_CAN_TALK = "anyone can talk"

		private const val LISTEN_ONLY = "listen only"

		private const val ZELECT = "zelect"

		private const val ZELECT_PLUS = "zelect+"

		private const val CONTACT = "contact"

		private const val CHANNEL_TYPE = "channel"

		private const val DEFAULT_ADDED = "default_added"

		private const val DEFAULT_REMOVED = "default_removed"

		private const val FAVORITE_ADDED = "favorite_added"

		private const val FAVORITE_REMOVED = "favorite_removed"

		@JvmStatic
		fun newAdhocCreated(size: Int, source: EventSource): AnalyticsEventWrapper {
			// The size is stored under the "value" key via putValue. No flag 16 is added here, so
			// NetworkEventDecorator may still attach a network label.
			val event = InternalAnalyticsEvent(ADHOC_CREATED)
				.putValue(size)
				.withProperty(SOURCE_KEY, source.sourceName)
			return AnalyticsEventWrapper(event)
		}

		@JvmStatic
		fun newContactAccepted(): AnalyticsEventWrapper {
			// Flag 16 is set on the contact, invitation and channel events in this companion.
			// NetworkEventDecorator skips events that carry it, so these events get no network
			// property from it.
			val event = InternalAnalyticsEvent(CONTACT_RESPONDED)
				.withProperty(RESULT, ACCEPT)
				.addFlags(16)
			return AnalyticsEventWrapper(event)
		}

		@JvmStatic
		fun newContactRequest(source: EventSource): AnalyticsEventWrapper {
			val event = InternalAnalyticsEvent(CONTACT_REQUEST)
				.withProperty(SOURCE_KEY, source.sourceName)
				.addFlags(16)
			return AnalyticsEventWrapper(event)
		}

		@JvmStatic
		fun newContactDeclined(): AnalyticsEventWrapper {
			val event = InternalAnalyticsEvent(CONTACT_RESPONDED)
				.withProperty(RESULT, DECLINE)
				.addFlags(16)
			return AnalyticsEventWrapper(event)
		}

		/**
		 * Generates an event "invitation sent"
		 */
		@JvmStatic
		fun newInvitationSent(source: EventSource): AnalyticsEventWrapper {
			val event = InternalAnalyticsEvent(INVITATION_SENT)
				.withProperty(SOURCE_KEY, source.sourceName)
				.withProperty("method", TEXT)
				.addFlags(16)
			return AnalyticsEventWrapper(event)
		}

		/**
		 * Generates an event "invitation sent by email"
		 */
		@JvmStatic
		fun newInvitationSentByEmail(source: EventSource): AnalyticsEventWrapper {
			val event = InternalAnalyticsEvent(INVITATION_SENT)
				.withProperty(SOURCE_KEY, source.sourceName)
				.withProperty("method", EMAIL)
				.addFlags(16)
			return AnalyticsEventWrapper(event)
		}

		@JvmStatic
		fun newInvitationAccepted(newUser: Boolean): AnalyticsEventWrapper {
			// The new-user Boolean is stored under the key "new" as whatever
			// AnalyticsIdentity.booleanToInt returns for it.
			val event = InternalAnalyticsEvent(INVITATION_ACCEPTED)
				.withProperty("new", AnalyticsIdentity.booleanToInt(newUser))
				.addFlags(16)
			return AnalyticsEventWrapper(event)
		}

		@JvmStatic
		fun newChannelSubscribed(
			channel: Channel,
			source: EventSource,
			profile: ChannelProfile?): AnalyticsEventWrapper {

			// A channel without a name is identified by the empty string, which identify still
			// hashes.
			val id = channel.name ?: ""
			val event = InternalAnalyticsEvent(CHANNEL_SUBSCRIBED)
				.addFlags(16)
				.withProperty(SOURCE_KEY, source.sourceName)
				.withProperty(NUMBER_ONLINE, channel.onlineCount)
				.withProperty(NUMBER_TOTAL, channel.usersCount)
			return identify(
				analyticsEvent = event,
				id = id,
				channel = channel,
				profile = profile
			)
		}

		@JvmStatic
		fun newChannelCreated(
			channel: Channel,
			profile: ChannelProfile?,
			surveyCategory: Int?,
			surveyWorkCategory: String?): AnalyticsEventWrapper {

			val id = channel.name ?: ""
			val event = InternalAnalyticsEvent(CHANNEL_CREATED)
				.addFlags(16)
				.withProperty(SURVEY_CATEGORY, surveyCategory)
				.withProperty(SURVEY_WORK_CATEGORY, surveyWorkCategory)
			return identify(
				analyticsEvent = event,
				id = id,
				channel = channel,
				profile = profile
			)
		}

		@JvmStatic
		fun newAdhocDeleted(source: EventSource): AnalyticsEventWrapper {
			val event = InternalAnalyticsEvent(ADHOC_DELETED)
				.withProperty(SOURCE_KEY, source.sourceName)
			return AnalyticsEventWrapper(event)
		}

		@JvmStatic
		fun newContactBlocked(): AnalyticsEventWrapper {
			val event = InternalAnalyticsEvent(CONTACT_RESPONDED)
				.withProperty(RESULT, BLOCK)
				.addFlags(16)
			return AnalyticsEventWrapper(event)
		}

		@JvmStatic
		fun newFavoriteAdded(channel: Boolean): AnalyticsEventWrapper {
			// The Boolean chooses the type label: true gives "channel" and false gives "contact".
			// The next three factories repeat the same choice.
			val event = InternalAnalyticsEvent(FAVORITE_ADDED)
				.withProperty(TYPE_KEY, if (channel) CHANNEL_TYPE else CONTACT)
			return AnalyticsEventWrapper(event)
		}

		@JvmStatic
		fun newFavoriteRemoved(channel: Boolean): AnalyticsEventWrapper {
			val event = InternalAnalyticsEvent(FAVORITE_REMOVED)
				.withProperty(TYPE_KEY, if (channel) CHANNEL_TYPE else CONTACT)
			return AnalyticsEventWrapper(event)
		}

		@JvmStatic
		fun newDefaultAdded(channel: Boolean): AnalyticsEventWrapper {
			val event = InternalAnalyticsEvent(DEFAULT_ADDED)
				.withProperty(TYPE_KEY, if (channel) CHANNEL_TYPE else CONTACT)
			return AnalyticsEventWrapper(event)
		}

		@JvmStatic
		fun newDefaultRemoved(channel: Boolean): AnalyticsEventWrapper {
			val event = InternalAnalyticsEvent(DEFAULT_REMOVED)
				.withProperty(TYPE_KEY, if (channel) CHANNEL_TYPE else CONTACT)
			return AnalyticsEventWrapper(event)
		}

		/**
		 * Adds the channel identity and the profile-derived properties to an event that already
		 * has its name and flags, then wraps it. With a null profile, language, category and
		 * verified_phone become empty strings and are kept, because they are not null.
		 */
		private fun identify(
			analyticsEvent: InternalAnalyticsEvent,
			id: String,
			channel: Channel,
			profile: ChannelProfile?): AnalyticsEventWrapper {

			// The hash inputs are read from ServiceLocator at call time, each time a channel event
			// is built.
			analyticsEvent
				.withProperty("channel_id", AnalyticsIdentity.hashUsername(id, ServiceLocator.customizations.localCustomization, ServiceLocator.crypto))
				.withProperty(TYPE_KEY, contactTypeLabel(channel.channelType))
				.withProperty(LANGUAGE_KEY, joinNonBlank(profile?.tags))
				.withProperty(VERIFIED_PHONE, verificationLabel(profile?.maxUsers))
				.withProperty(VERIFIED_EMAIL, AnalyticsIdentity.booleanToInt(profile?.isLocked2))
				.withProperty(CATEGORY_KEY, joinNonBlank(profile?.tags2))
				.withProperty(PASSWORD, AnalyticsIdentity.booleanToInt(profile?.isReadOnly()))
			return AnalyticsEventWrapper(analyticsEvent)
		}

		/**
		 * Joins the entries that StringUtils.isNullOrEmpty does not reject, separated by ", ". For
		 * example, ["en", "", "de"] gives "en, de". A null array, or one with no kept entries,
		 * gives "".
		 */
		private fun joinNonBlank(array: Array<String>?): String {
			if (array == null) {
				return ""
			}

			val builder = StringBuilder()
			for (item in array) {
				if (!StringUtils.isNullOrEmpty(item)) {
					// The separator goes only before the second and later kept items, so the
					// result has no leading or trailing comma.
					if (builder.isNotEmpty()) {
						builder.append(", ")
					}
					builder.append(item)
				}
			}
			return builder.toString()
		}

		/**
		 * Maps the four listed channel types to their labels. Null or any other type yields an
		 * empty string.
		 */
		private fun contactTypeLabel(type: ChannelType?) = when (type) {
			ChannelType.PROTECTED -> ZELECT
			ChannelType.PROTECTED_PLUS -> ZELECT_PLUS
			ChannelType.BROADCAST -> LISTEN_ONLY
			ChannelType.OPEN -> ANYONE_CAN_TALK
			else -> ""
		}

		/**
		 * Turns the profile's maxUsers value into a label: 0 gives "never", 1 gives "to speak" and
		 * 2 gives "always". Null or any other number gives "".
		 */
		private fun verificationLabel(verification: Int?) = when (verification) {
			0 -> NEVER
			1 -> TO_SPEAK
			2 -> ALWAYS
			else -> ""
		}

	}

	/**
	 * Returns the inner event rather than this wrapper, so calls chained on the result act on the
	 * inner event directly. The wrapper still sees each change because it holds that same object.
	 */
	override fun withProperty(key: String, property: Any?): AnalyticsEvent {
		return internalEvent.withProperty(key, property)
	}

	/**
	 * Like every member below, this only delegates. It yields null when the inner event lacks any
	 * of the requested flag bits.
	 */
	override fun getPropertiesFor(flags: Int): Map<String, Any?>? {
		return internalEvent.getPropertiesFor(flags)
	}

	override fun hasFlag(flag: Int): Boolean {
		return internalEvent.hasFlag(flag)
	}

	override val properties: Map<String, Any?>
		get() = internalEvent.properties

	override val flags: Int
		get() = internalEvent.flags

	override fun hasProperty(key: String): Boolean {
		return internalEvent.hasProperty(key)
	}

	override fun getFlagsLabel(flags: Int): String {
		return internalEvent.getFlagsLabel(flags)
	}

	override fun getFlagName(flag: Int): String {
		return internalEvent.getFlagName(flag)
	}

	override val isSendable: Boolean
		get() = internalEvent.isSendable

	/**
	 * Each sourceName is the string stored under the "source" key. UNKNOWN uses a literal rather
	 * than a companion constant.
	 */
	enum class EventSource(val sourceName: String) {
		SEARCH_CHANNEL(SEARCH_CHANNEL_SOURCE),
		SEARCH_USER(SEARCH_USER_SOURCE),
		QR(QR_CODE_SOURCE),
		POPULAR(POPULAR_SOURCE),
		INVITATION(INVITATION_SOURCE),
		ADDRESS_BOOK(ADDRESS_BOOK_SOURCE),
		CHANNEL(CHANNEL_SOURCE),
		CHANNELS(CHANNELS_SOURCE),
		TALK_SCREEN(TALK_SCREEN_SOURCE),
		RECENTS(RECENTS_SOURCE),
		SHIFT_END(SHIFT_END_SOURCE),
		SDK(SDK_SOURCE),
		UNKNOWN("unknown"),
	}

}
