/*
 * Builds named analytics events and exposes them through AnalyticsEvent by forwarding every member
 * to a wrapped InternalAnalyticsEvent. The companion factories create an InternalAnalyticsEvent
 * with a name, sometimes flag 16, and properties keyed by the private constants, then usually wrap
 * it. carModeStatus and both emergency factories return the unwrapped InternalAnalyticsEvent, and
 * signIn and signOut return lists. The status factories all map their code through statusName.
 * Property changes are made on the wrapped event, so the wrapper always reflects its current
 * state.
 */
package com.seldezo.analytics

import com.seldezo.accounts.Account
import com.seldezo.core.ExitReason
import com.seldezo.core.analytics.SignInContext
import com.seldezo.core.analytics.SignInSource
import com.seldezo.emergency.EmergencyButtonType
import com.seldezo.emergency.EmergencyInitiateResult

/**
 * Holds no state of its own; every override forwards to internalEvent.
 */
open class AnalyticsEventImpl(
    private val internalEvent: InternalAnalyticsEvent
) : AnalyticsEvent {

    /**
     * BUTTON and BUTTON_CLICK hold the same value, "button", as do AUTOMATIC, CHARGE, OTHER and
     * EXIT with their ShiftEndMethod entries.
     */
    companion object AnalyticsEventFactory {
      private const val IS_NEW = "is_new"
      private const val BUTTON = "button"
      private const val OUTCOME = "outcome"
      private const val NAME = "name"
      private const val PHOTO = "photo"
      private const val SOURCE = "source"
      private const val MENU = "menu"
      private const val SILENT_MODE = "silent_mode"
      private const val NOTIFICATION = "notification"
      private const val CAR_MODE = "car_mode"
      private const val BUTTON_CLICK = "button"

        private const val AUTOMATIC = "automatic"
        private const val CHARGE = "charge"
        private const val OTHER = "other"

        private const val EXIT = "exit"
        private const val BUSY = "busy"
        private const val AVAILABLE = "available"
        private const val OFFLINE = "offline"
        private const val SOLO = "solo"
        private const val FULL = "full"
        private const val SINGLE = "single"
        private const val EMERGENCY_ID = "emergency_id"
        private const val DURATION = "duration"
        private const val NETWORK = "network"
        private const val EXIT_METHOD = "exit_method"
        private const val ENDED_BY_INITIATOR = "ended_by_initiator"
        private const val SIGN_UP = "sign_up"
        private const val STATUS_CHANGED = "status_changed"

        private const val EMERGENCY_MODE_INITIATED = "emergency_mode_initiated"
        private const val EMERGENCY_MODE_ENDED = "emergency_mode_ended"

        private const val WELCOME_SCREEN_VIEW = "welcome_screen_view"
        private const val ZELLOWORK_PROMO_VIEW = "zellowork_promo_view"
        private const val OPTIONS_VIEW = "options_view"
        private const val ADHOC_CREATION_VIEW = "adhoc_creation_view"
        private const val QUESTIONNAIRE_OPENED = "questionnaire_opened"

        private const val SHIFT_STARTED = "shift_started"
        private const val SHIFT_ENDED = "shift_ended"
        private const val PHONE = "phone"
        private const val MEDIA = "media"
        private const val CALLS = "calls"
        private const val CONTACTS = "contacts"
        private const val METHOD = "method"
        private const val SSO  = "sso"
        private const val MDM = "mdm"

        // Status codes: 0 is offline, 2 is available (or solo), 3 is busy
        private fun statusName(status: Int, solo: Boolean): String {
            // Example: status 2 with solo true gives "solo", and with solo false gives
            // "available". Any other code, such as 1, gives an empty type string.
            return when (status) {
                0 -> AnalyticsEventImpl.OFFLINE
                2 -> if (solo) AnalyticsEventImpl.SOLO else AnalyticsEventImpl.AVAILABLE
                3 -> AnalyticsEventImpl.BUSY
                else -> ""
            }
        }

        /**
         * Carries flag 16, the same flag set by seldezoWorkPromoView, seldezoWorkPromoViewBanner
         * and signUp.
         */
        @JvmStatic
        fun welcomeScreenView(): AnalyticsEventImpl {
            return InternalAnalyticsEvent(WELCOME_SCREEN_VIEW)
                .addFlags(16)
                .let { internalEvent -> AnalyticsEventImpl(internalEvent) }
        }

        @JvmStatic
        fun seldezoWorkPromoView(): AnalyticsEventImpl {
            return InternalAnalyticsEvent(ZELLOWORK_PROMO_VIEW)
                .addFlags(16)
                .let { internalEvent -> AnalyticsEventImpl(internalEvent)
            }
        }

        /**
         * Has no flags and no properties, only the event name.
         */
        @JvmStatic
        fun questionnaireOpened(): AnalyticsEventImpl = AnalyticsEventImpl(InternalAnalyticsEvent(QUESTIONNAIRE_OPENED))

        @JvmStatic
        fun optionsView(): AnalyticsEventImpl {
            return InternalAnalyticsEvent(OPTIONS_VIEW)
                .let { internalEvent -> AnalyticsEventImpl(internalEvent) }
        }

        @JvmStatic
        fun seldezoWorkPromoViewBanner(): AnalyticsEventImpl {
            // Gives the same name and flag as seldezoWorkPromoView, so the two cannot be told apart
            // once sent.
            val internalEvent = InternalAnalyticsEvent(ZELLOWORK_PROMO_VIEW)
                .addFlags(16)
            return AnalyticsEventImpl(internalEvent)
        }

        /**
         * The five status factories build the same status_changed event and differ only in the
         * method value; this one uses "silent_mode".
         */
        @JvmStatic
        fun silentModeStatus(status: Int, solo: Boolean): AnalyticsEventImpl {
            val internalEvent = InternalAnalyticsEvent(STATUS_CHANGED)
                .withProperty(AnalyticsEventImpl.METHOD, AnalyticsEventImpl.SILENT_MODE)
                .withProperty("type", statusName(status, solo))
            return AnalyticsEventImpl(internalEvent)
        }

        @JvmStatic
        fun menuStatus(status: Int, solo: Boolean): AnalyticsEventImpl {
            val internalEvent = InternalAnalyticsEvent(STATUS_CHANGED)
                .withProperty(AnalyticsEventImpl.METHOD, AnalyticsEventImpl.MENU)
                .withProperty("type", statusName(status, solo))
            return AnalyticsEventImpl(internalEvent)
        }

        @JvmStatic
        fun busyStatus(status: Int, solo: Boolean): AnalyticsEventImpl {
            val internalEvent = InternalAnalyticsEvent(STATUS_CHANGED)
                .withProperty(AnalyticsEventImpl.METHOD, AnalyticsEventImpl.AUTOMATIC)
                .withProperty("type", statusName(status, solo))
            return AnalyticsEventImpl(internalEvent)
        }

        @JvmStatic
        fun adhocCreationView(source: AnalyticsEventWrapper.EventSource): AnalyticsEventImpl {
            val internalEvent = InternalAnalyticsEvent(ADHOC_CREATION_VIEW)
                .withProperty(AnalyticsEventImpl.SOURCE, source.sourceName)
            return AnalyticsEventImpl(internalEvent)
        }

        /**
         * Returns the unwrapped InternalAnalyticsEvent, unlike the other status factories.
         */
        @JvmStatic
        fun carModeStatus(status: Int, solo: Boolean): InternalAnalyticsEvent {
            val internalEvent = InternalAnalyticsEvent(STATUS_CHANGED)
                .withProperty(AnalyticsEventImpl.METHOD, AnalyticsEventImpl.CAR_MODE)
                .withProperty("type", statusName(status, solo))
            return internalEvent
        }

        @JvmStatic
        fun notificationStatus(status: Int, solo: Boolean): AnalyticsEventImpl {
            val internalEvent = InternalAnalyticsEvent(STATUS_CHANGED)
                .withProperty(AnalyticsEventImpl.METHOD, AnalyticsEventImpl.NOTIFICATION)
                .withProperty("type", statusName(status, solo))
            return AnalyticsEventImpl(internalEvent)
        }

        /**
         * The phone property records only whether a non-null, non-empty number was given; the
         * number itself is never sent. Each permission flag is converted with booleanToInt.
         */
        @JvmStatic
        fun signUp(
            phoneNumber: String?,
            mediaGranted: Boolean,
            callGranted: Boolean,
            contactsGranted: Boolean
        ): AnalyticsEventImpl {
            return InternalAnalyticsEvent(SIGN_UP)
                .addFlags(16)
                .withProperty(AnalyticsEventImpl.PHONE, AnalyticsIdentity.booleanToInt(phoneNumber != null && !phoneNumber.isEmpty()))
                .withProperty(AnalyticsEventImpl.CALLS, AnalyticsIdentity.booleanToInt(callGranted))
                .withProperty(AnalyticsEventImpl.CONTACTS, AnalyticsIdentity.booleanToInt(contactsGranted))
                .withProperty(AnalyticsEventImpl.MEDIA, AnalyticsIdentity.booleanToInt(mediaGranted))
                .let { analyticsProperties -> return@signUp AnalyticsEventImpl(analyticsProperties)
            }
        }

        /**
         * Returns null for error 47, for a null context, or for a context with no method.
         * Otherwise it returns a list holding a single sign_in event. The default error of -1 is
         * reported as "success".
         */
        @JvmStatic
        fun signIn(
            context: SignInContext?,
            account: Account,
            trialNetwork: Boolean,
            firstSignIn: Boolean,
            error: Int = -1,
            invitationAccepted: Boolean = false
        ): MutableList<AnalyticsEvent>? {


            if (error == 47) {
                return null // This result is not reported
            }

            if (context == null) {
                return null
            }

            // An accepted invitation changes the reported method only for LINK, which becomes
            // "invite_coworkers", and COPY_LINK, which becomes "copy_link". The elvis return exits
            // signIn itself, not just the let block.
            val method = context.method?.let {
                return@let if (it == SignInSource.LINK && invitationAccepted) {
                    "invite_coworkers"
                } else if (it == SignInSource.COPY_LINK && invitationAccepted) {
                    "copy_link"
                } else {
                    it.analyticsName //See SignInSource for names
                }
            } ?: return null

            var list = mutableListOf<AnalyticsEvent>()

            val onboardingProviderProp = normalizeProvider(account.provider)

            // Codes 2 and 50 both map to "fail_password". Any code not listed, such as 3, maps to
            // "fail_other".
            val errorText = when (error) {
                -1 -> "success"
                1 -> "fail_username"
                2 -> "fail_password"
                49 -> "fail_inactive"
                48 -> "fail_2fa"
                50 -> "fail_password"
                else -> "fail_other"
            }

            //COMMON EVENT
            var internalEvent = InternalAnalyticsEvent("sign_in")
                .withProperty(AnalyticsEventImpl.IS_NEW, AnalyticsIdentity.booleanToInt(firstSignIn))
                .withProperty(AnalyticsEventImpl.METHOD, method)
                .withProperty("result", errorText)

            AnalyticsEventImpl(internalEvent).let { analyticsEvent ->
                list.add(analyticsEvent)
            }

            // Provider and MDM properties go onto the event already in the list
            internalEvent
                .withProperty(AnalyticsEventImpl.SSO, onboardingProviderProp)
                .withProperty(AnalyticsEventImpl.MDM, if (account.isAuthorized) 1 else 0)

            return list
        }

        /**
         * Both null and "" become "none"; a blank string such as " " is kept as it is.
         */
        private fun normalizeProvider(incomingProp: String?): String {
            return if (incomingProp.isNullOrEmpty()) "none" else incomingProp
        }

        /**
         * Always returns a list holding a single sign_out event.
         */
        @JvmStatic
        fun signOut(disconnectType: ExitReason): MutableList<AnalyticsEvent> {
            var list = mutableListOf<AnalyticsEvent>()

            InternalAnalyticsEvent("sign_out")
                .withProperty(AnalyticsEventImpl.METHOD, disconnectType.analyticsName)
                .let { analyticsEvent -> list.add(AnalyticsEventImpl(analyticsEvent)) }

            return list
        }

        /**
         * A null source gives a null button property. The event is returned unwrapped.
         */
        @JvmStatic
        fun emergencyModeInitiated(
            source: EmergencyButtonType?,
            outcome: EmergencyInitiateResult,
            emergencyId: String?
        ): InternalAnalyticsEvent {
            return InternalAnalyticsEvent(EMERGENCY_MODE_INITIATED)
                .withProperty(AnalyticsEventImpl.OUTCOME, outcome.analyticsName)
                .withProperty(AnalyticsEventImpl.BUTTON, source?.analyticsName)
                .withProperty(AnalyticsEventImpl.EMERGENCY_ID, emergencyId)
        }

        /**
         * Duration and the other values are stored exactly as passed, with no change of units. The
         * event is returned unwrapped.
         */
        @JvmStatic
        fun emergencyModeEnded(
            exitMethod: String,
            emergencyId: String,
            duration: Long,
            networkName: String,
            endedByInitiator: Boolean
        ): InternalAnalyticsEvent {
            return InternalAnalyticsEvent(EMERGENCY_MODE_ENDED)
                .withProperty(AnalyticsEventImpl.EXIT_METHOD, exitMethod)
                .withProperty(AnalyticsEventImpl.DURATION, duration)
                .withProperty(AnalyticsEventImpl.EMERGENCY_ID, emergencyId)
                .withProperty(AnalyticsEventImpl.NETWORK, networkName)
                .withProperty(AnalyticsEventImpl.ENDED_BY_INITIATOR, endedByInitiator)
        }

        /**
         * "full" when the trimmed name still contains a space. Example: "Ann Lee" gives full,
         * while " Ann " trims to "Ann" and gives single.
         */
        @JvmStatic
        fun shiftStarted(name: String, hasPhoto: Boolean): AnalyticsEventImpl {
            val nameFull = name
                .trim()
                .contains(" ")

            return InternalAnalyticsEvent(SHIFT_STARTED)
                .withProperty(NAME, if (nameFull) FULL else SINGLE)
                .withProperty(PHOTO, AnalyticsIdentity.booleanToInt(hasPhoto))
                .let{ internalEvent ->
                    AnalyticsEventImpl(internalEvent)
                }
        }

        @JvmStatic
        fun shiftEnded(method: ShiftEndMethod): AnalyticsEventImpl {
            return InternalAnalyticsEvent(SHIFT_ENDED)
                .withProperty(METHOD, method.text)
                .let{ internalEvent ->
                    AnalyticsEventImpl(internalEvent)
                }
        }
    }

    /**
     * Each entry's text is the value sent as the shift_ended method, for example BUTTON sends
     * "button".
     */
    enum class ShiftEndMethod(val text: String) {
        BUTTON(AnalyticsEventImpl.BUTTON_CLICK),
        AUTOMATIC(AnalyticsEventImpl.AUTOMATIC),
        CHARGE(AnalyticsEventImpl.CHARGE),
        EXIT(AnalyticsEventImpl.EXIT),
        OTHER(AnalyticsEventImpl.OTHER)
    }

    /**
     * The returned object comes from the wrapped event, not from this wrapper.
     */
    override fun withProperty(key: String, property: Any?): AnalyticsEvent {
        return internalEvent.withProperty(key, property)
    }

    override fun getPropertiesFor(requiredFlags: Int): Map<String, Any?>? {
        return internalEvent.getPropertiesFor(requiredFlags)
    }

    override fun hasProperty(key: String): Boolean {
        return internalEvent.hasProperty(key)
    }

    override fun hasFlag(flag: Int): Boolean {
        return internalEvent.hasFlag(flag)
    }

    override fun getFlagsLabel(flags: Int): String {
        return internalEvent.getFlagsLabel(flags)
    }

    override fun getFlagName(flag: Int): String {
        return internalEvent.getFlagName(flag)
    }

    override fun toString(): String {
        return internalEvent.toString()
    }

    /**
     * This getter, flags and isSendable read the wrapped event live on every access, so later
     * property changes show here.
     */
    override val properties: Map<String, Any?>
        get() = internalEvent.properties

    override val flags: Int
        get() = internalEvent.flags

    override val isSendable: Boolean
        get() = internalEvent.isSendable
}
