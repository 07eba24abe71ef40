/*
 * Groups the steps of an emergency flow in one injected class: opening the emergency UI for a
 * contact or launching the alert screen, checking config, contact availability and permissions,
 * sending channel alerts and locations through the message environment, and reporting start and
 * end events to analytics. The methods share no mutable state, so they can be called in any order.
 * The analytics controller is fetched from its Provider on each tracking call rather than once at
 * construction.
 */
package com.seldezo.platform

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEventImpl
import com.seldezo.config.Config
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.core.AppSection
import com.seldezo.core.Logger
import com.seldezo.core.Permissions
import com.seldezo.core.UiManager
import com.seldezo.emergency.EmergencyButtonType
import com.seldezo.emergency.EmergencyExitMethod
import com.seldezo.emergency.EmergencyInitiateResult
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.ui.SendEmergencyAlertActivity
import com.seldezo.ui.SeldezoActivity
import com.seldezo.util.Time
import javax.inject.Inject
import javax.inject.Provider

class EmergencyController @Inject constructor(
    private val uiManager: UiManager,
    private val config: Config,
    private val permissions: Permissions,
    private val logger: Logger,
    private val analyticsProvider: Provider<AnalyticsController>,
    private val messageEnvironment: MessageEnvironment,
    private val languageManager: LanguageManager,
    private val time: Time,
) {
    fun startEmergency(contact: Contact) {
        uiManager.openChannelUser(contact, null, null, AppSection.Emergency)
    }

    /**
     * Launches the alert screen by sending an immutable PendingIntent with request code 0, so the
     * launch can carry background-activity-start options. FLAG_ACTIVITY_NEW_TASK is set because
     * the given context need not be an Activity.
     */
    fun startEmergencyActivity(context: Context?) {
        val intent = Intent(context, SendEmergencyAlertActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        val options = ActivityOptions.makeBasic()
        // From API 34 up, the sender of the PendingIntent opts in to starting an activity from the
        // background. Without this, Android can block the launch while the app is not in the
        // foreground.
        when (Build.VERSION.SDK_INT) {
            in 34..Int.MAX_VALUE -> options.apply {
                options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
            }
        }
        // From API 35 the creator of the PendingIntent must opt in separately, so newer devices
        // get both modes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            options.setPendingIntentCreatorBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
        }
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                options.toBundle(),
            )
        try {
            pendingIntent.send()
        } catch (e: PendingIntent.CanceledException) {
            // If the PendingIntent was cancelled, the same intent is started directly. With a null
            // context nothing is launched beyond this log entry.
            logger.logError("(EMERGENCY) Failed to start an emergency activity using pending intent", e)
            context?.startActivity(intent)
        }
    }

    fun openContact(contact: Contact, startTexting: Boolean) {
        uiManager.openContactChat(contact, startTexting)
    }

    fun trackEmergencyInitiated(
        initiateResult: EmergencyInitiateResult,
        buttonType: EmergencyButtonType?,
        emergencyId: String,
    ) {
        val event = AnalyticsEventImpl.emergencyModeInitiated(buttonType, initiateResult, emergencyId)
        analyticsProvider.get().trackEvent(event)
    }

    /**
     * Records the same initiated event as trackEmergencyInitiated, but with a null emergency ID,
     * for callers that have no ID.
     */
    fun trackEmergencyButton(
        initiateResult: EmergencyInitiateResult,
        buttonType: EmergencyButtonType?,
    ) {
        val event = AnalyticsEventImpl.emergencyModeInitiated(buttonType, initiateResult, null)
        analyticsProvider.get().trackEvent(event)
    }

    fun trackEmergencyEnded(
        exitMethod: EmergencyExitMethod,
        emergencyId: String?,
        startTime: Long,
        lastKnownNetworkName: String,
        endedByInitiator: Boolean,
    ) {
        // Do not track if there was no emergency ID associated with it
        val emergencyId = emergencyId ?: return
        // The duration is the current time in seconds minus startTime, so startTime must also be
        // in seconds: a start of 1000 read at 1090 gives 90.
        val event =
            AnalyticsEventImpl.emergencyModeEnded(
                exitMethod.name,
                emergencyId,
                time.currentSeconds() - startTime,
                lastKnownNetworkName,
                endedByInitiator,
            )
        analyticsProvider.get().trackEvent(event)
    }

    fun recordExit(
        exitMethod: EmergencyExitMethod,
        startTime: Long,
    ) {}

    /**
     * True only when emergencies are enabled in config and the contact passes the availability
     * check. The config flag is read first, so the availability check is skipped when the feature
     * is disabled.
     */
    fun canStartEmergency(contact: Contact): Boolean =
        config.emergencyEnabled.value &&
            SeldezoActivity.checkContactAvailability(contact, null, null, false)

    /**
     * Either coarse location or phone being enabled is enough; if neither holds, this returns
     * false.
     */
    fun hasRequiredPermissions() = permissions.isCoarseLocationGranted() || permissions.isPhoneEnabled()

    fun sendChannelAlert(
        contact: Contact,
        emergencyId: String?,
        buttonType: EmergencyButtonType?,
    ) {
        // Only channels get an alert; for any other contact this does nothing. HARDWARE maps to a
        // hardware activation source, while null or any other button type counts as an on-screen
        // activation.
        if (contact is Channel) {
            val source =
                when (buttonType) {
                    EmergencyButtonType.HARDWARE -> ActivationSource.Hardware
                    else -> ActivationSource.Screen
                }
            messageEnvironment.sendChannelAlertEmergency(contact, languageManager.getString("emergency_call_alert"), emergencyId, source)
        }
    }

    fun sendLocation(
        contact: Contact,
        latitude: Double,
        longitude: Double,
        reverseGeocodedLocation: String?,
        accuracy: Double,
        emergencyId: String?,
    ) {
        // Forwards the position unchanged with a null final argument; emergencyId may be null
        // here.
        messageEnvironment.sendLocation(contact, latitude, longitude, reverseGeocodedLocation, accuracy, emergencyId, null)
    }
}
