/*
 * Restarts the Pulse foreground service after the device boots or the app package is replaced, and
 * records each attempt through PulseNativeStorage. onReceive records the attempt, skips with a
 * stored reason when no configuration is saved or auto-start is disabled, and otherwise starts
 * PulseForegroundService with the START action and the reason as an extra. Any throwable along the
 * way is logged, stored with a flag marking platform start restrictions, and turned into a
 * notification that opens the app so the user can start the service by hand.
 */
package com.selvolio.pulseforegroundservice

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import java.time.Instant

class PulseBootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // One ISO-8601 timestamp shared by every record written for this broadcast, so attempt,
        // skip and error entries can be matched.
        val startedAt = Instant.now().toString()
        // Any other action returns before anything is recorded.
        val reason = when (intent?.action) {
            Intent.ACTION_BOOT_COMPLETED -> "boot"
            Intent.ACTION_MY_PACKAGE_REPLACED -> "package_replaced"
            else -> return
        }

        try {
            // Recorded first so the attempt exists even when later steps skip or throw.
            PulseNativeStorage.recordBootAttempt(context, startedAt, reason)
            val config = PulseNativeStorage.readConfig(context)
            if (config == null) {
                Log.i(TAG, "Pulse boot recovery skipped: no saved device configuration.")
                // Skips are stored as boot errors but raise no notification.
                PulseNativeStorage.recordBootError(
                    context,
                    startedAt,
                    reason,
                    "Boot recovery skipped: no saved Pulse device configuration.",
                )
                return
            }
            if (!PulseNativeStorage.isServiceEnabled(context)) {
                Log.i(TAG, "Pulse boot recovery skipped: auto-start is disabled.")
                PulseNativeStorage.recordBootError(
                    context,
                    startedAt,
                    reason,
                    "Boot recovery skipped: Pulse auto-start is disabled.",
                )
                return
            }
            PulseNativeStorage.recordBoot(context, startedAt, reason)
            Log.i(TAG, "Pulse boot recovery starting foreground service. reason=$reason")

            val serviceIntent = Intent(context, PulseForegroundService::class.java).apply {
                action = "com.selvolio.pulseforegroundservice.START"
                putExtra("recoveryReason", reason)
            }
            // From Android O a background start must use startForegroundService, after which the
            // service has to call startForeground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent)
            } else {
                context.startService(serviceIntent)
            }
        } catch (error: Throwable) {
            // Falls back to the class name, so the stored error and notification always carry
            // text.
            val message = error.message ?: error.javaClass.simpleName
            val startBlocked = error.isAndroidBootStartBlocked()
            Log.e(TAG, "Pulse boot recovery failed safely.", error)
            // runCatching keeps a storage failure from stopping the notification below.
            runCatching {
                PulseNativeStorage.recordBootError(
                    context,
                    startedAt,
                    reason,
                    message,
                    startBlocked,
                )
            }
            postReconnectNotification(context, message)
        }
    }

    /**
     * Each guard returns early with a log, and the outer catch swallows anything else, so a
     * notification problem never escapes onReceive.
     */
    private fun postReconnectNotification(context: Context, reason: String) {
        try {
            // From Android 13 posting needs the runtime grant; without it only the log and the
            // stored error remain.
            if (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                Log.w(TAG, "Pulse reconnect notification skipped: POST_NOTIFICATIONS is not granted.")
                return
            }

            val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            if (launchIntent == null) {
                Log.w(TAG, "Pulse reconnect notification skipped: launch intent is unavailable.")
                return
            }

            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists leaves a single channel, so this can
                // run on every failure.
                manager.createNotificationChannel(
                    NotificationChannel(
                        RECONNECT_NOTIFICATION_CHANNEL_ID,
                        "Pulse Alerts reconnect",
                        NotificationManager.IMPORTANCE_HIGH,
                    ).apply {
                        description = "Alerts when Pulse needs to reconnect after phone reboot."
                    },
                )
            }

            // FLAG_IMMUTABLE is required when targeting Android 12 or later; request code 0 with
            // UPDATE_CURRENT reuses one PendingIntent across failures.
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            val notification = (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Notification.Builder(context, RECONNECT_NOTIFICATION_CHANNEL_ID)
                } else {
                    @Suppress("DEPRECATION")
                    Notification.Builder(context)
                }
                )
                .setContentTitle("Pulse Alerts needs reconnect")
                .setContentText("Pulse Alerts needs reconnect. Tap to start service.")
                .setStyle(
                    Notification.BigTextStyle().bigText(
                        "Pulse Alerts needs reconnect. Tap to start service.\n$reason",
                    ),
                )
                .setSmallIcon(context.applicationInfo.icon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setOngoing(false)
                .build()
            // The fixed id makes a later failure replace the earlier notification instead of
            // stacking another.
            manager.notify(RECONNECT_NOTIFICATION_ID, notification)
        } catch (notificationError: Throwable) {
            Log.e(TAG, "Pulse reconnect notification failed safely.", notificationError)
        }
    }

    /**
     * Classifies by text rather than type, so it needs no platform exception class. Example:
     * ForegroundServiceStartNotAllowedException lowercases to
     * "foregroundservicestartnotallowedexception …" and matches; any message containing
     * "foreground service" matches too.
     */
    private fun Throwable.isAndroidBootStartBlocked(): Boolean {
        val normalizedReason = listOfNotNull(javaClass.simpleName, message)
            .joinToString(" ")
            .lowercase()
        return normalizedReason.contains("foregroundservicestartnotallowed") ||
            normalizedReason.contains("backgroundservicestartnotallowed") ||
            normalizedReason.contains("not allowed to start service") ||
            normalizedReason.contains("foreground service")
    }

    companion object {
        private const val TAG = "PulseBootReceiver"
        private const val RECONNECT_NOTIFICATION_CHANNEL_ID = "pulse_alerts_reconnect"
        private const val RECONNECT_NOTIFICATION_ID = 4102
    }
}
