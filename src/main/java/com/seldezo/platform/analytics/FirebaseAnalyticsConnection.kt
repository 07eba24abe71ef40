/*
 * Sends analytics events and user properties to Firebase Analytics, buffering them until flush
 * initializes the connection. While the connection is uninitialized, trackEvent,
 * trackUserProperties and setUserName queue their input under a lock. flush marks the connection
 * initialized once, gets the Firebase instance only when reportEvents is true, and then replays
 * both queues through the normal send path. Event parameters are converted to a Bundle, with
 * strings truncated. When there is no Firebase instance, sends are still written to the optional
 * logger.
 */
package com.seldezo.platform.analytics

import android.content.Context
import android.os.Bundle
import app.avo.inspector.AvoInspector
import com.google.firebase.analytics.FirebaseAnalytics
import com.seldezo.analytics.AnalyticsApiConnection
import com.seldezo.analytics.AnalyticsEvent
import com.seldezo.analytics.FlaggedAnalyticsEvent
import com.seldezo.core.Diagnostics
import com.seldezo.core.Logger
import com.seldezo.util.StringUtils

/**
 * Implements Firebase connector for analytics events.
 * @param context The Android Platform context.
 * @param logger The logger (optional).
 * @param diagnostics Diagnostics.
 * @param reportEvents Do we report events (regardless of [logger] argument value).
 */
class FirebaseAnalyticsConnection(
    private val context: Context,
    private val logger: Logger?,
    private val diagnostics: Diagnostics,
    private val reportEvents: Boolean
) : AnalyticsApiConnection {

    companion object BundleMapper {
        private const val LOG_PREFIX = "(FIREBASE)"
        /**
         * Upper length passed to StringUtils.truncate for string parameter values before they go
         * into the Bundle.
         */
        private const val MAX_VALUE_LENGTH = 100

        private fun mapToBundle(map: Map<String, Any?>): Bundle {
            val bundle = Bundle()
            for (item in map.entries) {
                bundle.putValue(item.key, item.value)
            }
            return bundle
        }

        /**
         * Picks the Bundle putter from the runtime type; any other object array becomes a string
         * array, so arrayOf(1, null) is stored as ["1", ""], and values of unlisted types or null
         * are dropped without notice.
         */
        private fun Bundle.putValue(key: String, property: Any?) {
            when (property) {
                is Boolean -> putBoolean(key, property)
                is Byte -> putByte(key, property)
                is Char -> putChar(key, property)
                is Int -> putInt(key, property)
                is Short -> putShort(key, property)
                is Long -> putLong(key, property)
                is Float -> putFloat(key, property)
                is Double -> putDouble(key, property)
                is String -> {
                    val s = StringUtils.truncate(property, MAX_VALUE_LENGTH)
                    putString(key, s)
                }
                is Bundle -> putBundle(key, property)
                is BooleanArray -> putBooleanArray(key, property)
                is ByteArray -> putByteArray(key, property)
                is CharArray -> putCharArray(key, property)
                is IntArray -> putIntArray(key, property)
                is ShortArray -> putShortArray(key, property)
                is LongArray -> putLongArray(key, property)
                is FloatArray -> putFloatArray(key, property)
                is DoubleArray -> putDoubleArray(key, property)
                is Array<*> -> putStringArray(key, property.toStringArray())
                else -> {}
            }
        }

        private fun Array<*>.toStringArray(): Array<String> = this.map { it?.toString() ?: "" }.toTypedArray()
    }

    /**
     * Stays null until flush, and afterwards too if reportEvents is false or getInstance throws;
     * every use goes through ?. so Firebase calls then do nothing.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var avoInspector: AvoInspector? = null
    /**
     * Last name passed to setUserName, also exposed as sessionId.
     */
    private var screenName: String? = null
    /**
     * Both queues are guarded by lock; pendingProperties keeps masked values, and a later value
     * for the same key replaces the earlier one.
     */
    private val pendingEvents = arrayListOf<AnalyticsEvent>()
    private val pendingProperties = hashMapOf<String, Any?>()
    private var initialized = false
    private val lock = Any()

    private fun setUserProperty(key: String, value: String?) {
        // The key "user_id" is routed to setUserId instead of being stored as an ordinary
        // property.
        if (key == "user_id") {
            firebaseAnalytics?.setUserId(value)
            logger?.info("$LOG_PREFIX Set user id: $value")
        } else {
            firebaseAnalytics?.setUserProperty(key, value)
            logger?.info("$LOG_PREFIX Set user property: $key=$value")
        }
    }

    /**
     * Runs outside the lock after initialized is set; all queued properties are sent before any
     * queued event, whatever order they arrived in, and events with no flag name are skipped.
     */
    private fun flushPending() {
        if (pendingProperties.isNotEmpty()) {
            // Queued properties stay masked while they wait and are unmasked only here, the same
            // way trackUserProperties handles them once initialized.
            sendProperties(unmaskUserProperties(pendingProperties, 2))
            pendingProperties.clear()
        }
        if (pendingEvents.isNotEmpty()) {
            for (event in pendingEvents) {
                sendEvent(event.getFlagName(2) ?: continue, event.getPropertiesFor(2))
            }
            pendingEvents.clear()
        }
    }

    /**
     * The initialized check happens under the lock, but the send happens after the lock is
     * released.
     */
    override fun trackEvent(event: AnalyticsEvent) {
        synchronized(lock) {
            if (!initialized) {
                pendingEvents.add(event)
                return
            }
        }
        // Events with no flag name are dropped silently.
        sendEvent(event.getFlagName(2) ?: return, event.getPropertiesFor(2))
    }

    override val sessionId: String?
        get() = screenName

    /**
     * Initializes the connection, marks the connection as ready to send events and user properties.
     */
    override fun flush() {
        // Together with the lock, the flag lets only the first flush initialize; later calls
        // return at once.
        synchronized(lock) {
            if (initialized) {
                return
            }
            initialized = true
        }
        logger?.info("$LOG_PREFIX Init")
        val analytics = if (reportEvents) {
            try {
                FirebaseAnalytics.getInstance(context).apply {
                    setUserProperty(
                        "play_services_version", diagnostics.deviceModel
                    )
                    // Clears any stored user id before queued properties, which may include
                    // user_id, are replayed.
                    setUserId(null)
                }
            } catch (ex: Exception) {
                // Errors are logged and the connection keeps going without Firebase, so later
                // sends only log.
                logger?.logError("$LOG_PREFIX Failed to initialize Firebase Analytics", ex)
                null
            }
        } else {
            null
        }
        firebaseAnalytics = analytics
        // Replayed after the assignment so that queued items reach the new instance.
        flushPending()
    }

    private fun sendProperties(properties: Map<String, String?>) {
        properties.forEach { setUserProperty(it.key, it.value) }
    }

    override fun trackUserProperties(maskedProperties: Map<String, *>) {
        synchronized(lock) {
            if (!initialized) {
                pendingProperties.putAll(maskedProperties)
                return
            }
        }
        sendProperties(unmaskUserProperties(maskedProperties, 2))
    }

    private fun sendEvent(id: String, parameters: Map<String, Any?>?) {
        // Null parameters skip the event entirely, including the log line.
        if (parameters == null) {
            return
        }
        val bundle = mapToBundle(parameters)
        firebaseAnalytics?.logEvent(id, bundle)
        avoInspector?.trackSchemaFromEvent(id, parameters)
        logger?.info("$LOG_PREFIX Send event: $id ${StringUtils.valueToString(parameters)}")
    }

    /**
     * An empty name still updates sessionId but sends no screen_view event.
     */
    override fun setUserName(name: String) {
        screenName = name
        if (name.isNotEmpty()) {
            val e = FlaggedAnalyticsEvent("screen_view").withProperty("screen_name", name)
            synchronized(lock) {
                if (!initialized) {
                    pendingEvents.add(e)
                    return
                }
            }
            sendEvent(e.getFlagName(2), e.getPropertiesFor(2))
        }
    }
}
