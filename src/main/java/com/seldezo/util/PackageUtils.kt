/*
 * Wraps package manager lookups and receiver registration so that API 33 flag types are handled
 * and failures come back as null or a log entry instead of exceptions. Lookups choose between the
 * flags-object overload on API 33 and later and the plain int overload before that. Registration
 * goes through registerReceiverCompat with either the exported or the not-exported flag.
 */
package com.seldezo.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import androidx.core.content.ContextCompat
import com.seldezo.core.BroadcastRegisterListener
import com.seldezo.core.ServiceLocator

object PackageUtils {
    @JvmStatic
    fun queryActivities(
        context: Context,
        intent: Intent,
        flags: Int = 0
    ): List<ResolveInfo> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.queryIntentActivities(
                intent,
                PackageManager.ResolveInfoFlags.of(flags.toLong())
            )
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.queryIntentActivities(intent, flags)
        }
    }

    @JvmStatic
    fun getPackageInfo2(
        context: Context,
        packageName: String = context.packageName,
        flags: Int = 0
    ): PackageInfo? {
        // Any Exception, such as a package-not-found error, gives null; the default arguments look
        // up this app itself.
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(packageName, flags)
            }
        } catch (t: Exception) {
            null
        }
    }

    @JvmStatic
    fun getApplicationInfo2(
        context: Context,
        packageName: String = context.packageName,
        flags: Int = 0
    ): ApplicationInfo? {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(flags.toLong()))
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getApplicationInfo(packageName, flags)
            }
        } catch (t: Exception) {
            null
        }
    }

    @JvmStatic
    fun unregisterReceiverSafely(ctx: Context, receiver: BroadcastReceiver) {
        // On failure the error is logged and, if the application context implements
        // BroadcastRegisterListener, the receiver is passed to its onRegister.
        var failed = false
        try {
            ctx.unregisterReceiver(receiver)
        } catch (t: Throwable) {
            failed = true
            ServiceLocator.logger.logError("(RECEIVER) Error unregistering receiver", t)
        } finally {
            if (failed) {
                val app = ctx.applicationContext
                (app as? BroadcastRegisterListener)?.onRegister(receiver)
            }
        }
    }

    @JvmStatic
    fun registerExportedReceiver(ctx: Context, receiver: BroadcastReceiver?, filter: IntentFilter): Intent? {
        // With a null receiver nothing is registered and only the current sticky intent, if any,
        // comes back; BatteryStatus reads the battery this way.
        return registerReceiverCompat(ctx, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
    }

    @JvmStatic
    fun registerPrivateReceiver(ctx: Context, receiver: BroadcastReceiver?, filter: IntentFilter): Intent? {
        return registerReceiverCompat(ctx, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    private fun registerReceiverCompat(ctx: Context, receiver: BroadcastReceiver?, filter: IntentFilter, flags: Int): Intent? {
        // Because the return sits in finally, a failed registration is logged and gives null,
        // while a successful one gives the sticky intent or null.
        var result: Intent? = null
        try {
            result = ContextCompat.registerReceiver(ctx, receiver, filter, flags)
        } catch (t: Throwable) {
            ServiceLocator.logger.logError("(RECEIVER) Error registering receiver", t)
        } finally {
            return result
        }
    }
}
