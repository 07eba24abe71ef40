/*
 * Forwards a filtered subset of analytics events to the Facebook app events logger, starting the
 * SDK lazily and shutting it down again when ads become disallowed. trackEvent filters by the
 * event name at index 2 and, under a shared lock, starts the SDK only when report is true and
 * setAccountCustomization has set adsEnabled. Each sent event is turned into a Bundle and flushed
 * right away. flush and setAccountCustomization can clear adsEnabled and tear the SDK down, and
 * user properties are ignored.
 */
package com.seldezo.platform.analytics

import android.content.Context
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.seldezo.accounts.Account
import com.seldezo.analytics.AnalyticsApiConnection
import com.seldezo.analytics.AnalyticsEvent
import com.seldezo.analytics.AnalyticsEventSets
import com.seldezo.core.Customization
import com.seldezo.core.Logger
import com.seldezo.util.StringUtils

/**
 * Reports selected analytics events to the Facebook app events logger for ad attribution.
 */
class FacebookAnalyticsConnection(
    private val context: Context,
    private val logger: Logger?,
    private val report: Boolean,
    private val manuallyTrackPurchaseEvents: Boolean
) : AnalyticsApiConnection {

    companion object {
        private const val LOG_PREFIX = "(AD ATTRIBUTION)"
        /**
         * Limit passed to StringUtils.truncate for string values; other types are stored as given.
         */
        private const val MAX_PROPERTY_LENGTH = 100
        private fun toBundle(map: Map<String, Any?>): Bundle {
            val result = Bundle()
            for ((k, v) in map) {
                putProperty(result, k, v)
            }
            return result
        }

        /**
         * Null values and any type not listed, such as a List or Map, match no branch, so that key
         * is left out of the bundle.
         */
        private fun putProperty(bundle: Bundle, key: String, property: Any?) {
            when (property) {
                is Boolean -> bundle.putBoolean(key, property)
                is Byte -> bundle.putByte(key, property)
                is Char -> bundle.putChar(key, property)
                is Short -> bundle.putShort(key, property)
                is Int -> bundle.putInt(key, property)
                is Long -> bundle.putLong(key, property)
                is Float -> bundle.putFloat(key, property)
                is Double -> bundle.putDouble(key, property)
                is String -> bundle.putString(key, StringUtils.truncate(property, MAX_PROPERTY_LENGTH))
                is Bundle -> bundle.putBundle(key, property)
                is BooleanArray -> bundle.putBooleanArray(key, property)
                is ByteArray -> bundle.putByteArray(key, property)
                is CharArray -> bundle.putCharArray(key, property)
                is ShortArray -> bundle.putShortArray(key, property)
                is IntArray -> bundle.putIntArray(key, property)
                is LongArray -> bundle.putLongArray(key, property)
                is FloatArray -> bundle.putFloatArray(key, property)
                is DoubleArray -> bundle.putDoubleArray(key, property)
                is Array<*> -> bundle.putStringArray(key, property.toStringArray())
            }
        }

        /**
         * Null elements become empty strings and the rest use toString, so an array of 1 and null
         * becomes "1" and "".
         */
        private fun Array<*>.toStringArray(): Array<String?> {
            return asIterable()
                .map { it?.toString() ?: "" }
                .toTypedArray()
        }
    }

    private var initialized = false
    private var appEventsLogger: AppEventsLogger? = null
    private var adsEnabled = false
    /**
     * The public methods read and write initialized, appEventsLogger and adsEnabled only while
     * holding this lock.
     */
    private val lock = object {}
    /**
     * initialized becomes true only after every SDK call has succeeded; if one throws, the
     * exception is logged and initialized stays false.
     */
    private fun initialize() {
        fun callInitialize() {
            if (appEventsLogger != null) {
                return
            }
            FacebookSdk.fullyInitialize()
            // With explicit-only flushing, events go out through the flush call in sendEvent.
            AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY)
            FacebookSdk.setAutoLogAppEventsEnabled(true)
            FacebookSdk.setAdvertiserIDCollectionEnabled(true)
            appEventsLogger = AppEventsLogger.newLogger(context)

            initialized = true
            logger?.info("$LOG_PREFIX initialized analytics SDK")
        }
        try {
            callInitialize()
        } catch (ex: Exception) {
            logger?.logError("$LOG_PREFIX Failed to initialize", ex)
        }
    }

    /**
     * The logger reference is cleared first, so the null-checked calls in sendEvent do nothing
     * even if a later SDK call throws and initialized stays true.
     */
    private fun teardown() {
        fun callTearDown() {
            appEventsLogger = null
            AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY)
            FacebookSdk.setAutoInitEnabled(false)
            FacebookSdk.setAutoLogAppEventsEnabled(false)
            FacebookSdk.setAdvertiserIDCollectionEnabled(false)
            initialized = false
            logger?.info("$LOG_PREFIX SDK torn down")
        }
        try {
            callTearDown()
        } catch (ex: Exception) {
            logger?.logError("$LOG_PREFIX Failed to tear down analytics", ex)
        }
    }

    override fun trackUserProperties(maskedProperties: Map<String, *>) {
        // User properties are not reported by this connection
    }

    /**
     * Disables ads and tears down a running SDK rather than sending buffered events; trackEvent
     * will not start it again until setAccountCustomization sets adsEnabled.
     */
    override fun flush() {
        synchronized(lock) {
            adsEnabled = false
            if (initialized) {
                logger?.info("$LOG_PREFIX onAppInit teardown")
                teardown()
            }
        }
    }

    override fun setAccountCustomization(account: Account, customization: Customization) {
        synchronized(lock) {
            // Acts only on a change: false to allowed sets adsEnabled without starting the SDK,
            // which waits for the next qualifying event, while true to disallowed also tears down
            // a running SDK.
            if (adsEnabled != isAdsAllowed(account)) {
                adsEnabled = !adsEnabled
                if (!adsEnabled && initialized) {
                    teardown()
                }
            }
        }
    }

    /**
     * True only when all three flags are set.
     */
    private fun isAdsAllowed(account: Account): Boolean {
        val contactList = account.contactList
        return contactList.isDeleted && account.isPending && contactList.isAdAttributionEnabled
    }

    override fun trackEvent(event: AnalyticsEvent) {
        // Names outside appNetworkEvents are dropped, and subscription events are also dropped
        // unless manuallyTrackPurchaseEvents is true.
        if (!AnalyticsEventSets.appNetworkEvents.contains(event.getFlagName(2))
            || (AnalyticsEventSets.subscriptionEvents.contains(event.getFlagName(2)) && !manuallyTrackPurchaseEvents)
        ) {
            return
        }
        synchronized(lock) {
            // The SDK starts lazily on the first qualifying event and only when reporting is on
            // and the account allows ads, so a teardown is not undone by the next event.
            // If it fails to start, initialized stays false and the send is skipped.
            if (!initialized && report && adsEnabled) {
                initialize()
            }
            if (initialized && report) {
                // A null flag name returns from trackEvent without sending.
                sendEvent(event.getFlagName(2) ?: return, event.getPropertiesFor(2))
            }
        }
    }

    /**
     * A null property map skips the event; any exception while logging or flushing is reported as
     * a warning without its cause.
     */
    private fun sendEvent(id: String, properties: Map<String, Any?>?) {
        if (properties == null) {
            return
        }
        try {
            appEventsLogger?.logEvent(id, toBundle(properties))
            appEventsLogger?.flush()
            logger?.info("$LOG_PREFIX Send event: $id ${StringUtils.valueToString(properties)}")
        } catch (_: Exception) {
            logger?.warn("$LOG_PREFIX Failed to send event")
        }
    }
}
