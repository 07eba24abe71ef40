/*
 * Collects device, app and runtime state as text for diagnostic reports, and hands report bodies
 * to a background feedback task. Each property getter computes its value on demand from system
 * services, the installed Google Play services package or the battery broadcast. sendLogs reads
 * several of these getters (appVersion, accountName, osVersion, lastReportTime) and appends one
 * newline-terminated line per fact to a list supplied by the caller. startTime and initError are
 * the only mutable state: setStartTime and setReportTag write them, and lastReportTime and
 * username read them back. Collaborators arrive as dagger Lazy wrappers, so each is resolved with
 * get() only when a method needs it.
 */
package com.seldezo.core

import android.app.ActivityManager
import android.content.Context
import android.content.IntentFilter
import android.content.res.Resources
import android.os.Build
import android.os.StatFs
import android.os.SystemClock
import android.util.DisplayMetrics
import com.google.android.gms.common.GooglePlayServicesUtil
import com.seldezo.audio.AudioManager
import com.seldezo.client.contacts.BaseContact2
import com.seldezo.client.core.SubmitFeedbackTask
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.DeviceUtils
import com.seldezo.platform.NetworkMonitor
import com.seldezo.platform.OverlayPermissionHelper
import com.seldezo.util.BatteryOptimizationHelper
import com.seldezo.util.DeviceInfo
import com.seldezo.util.PackageUtils
import com.seldezo.util.ServerClock
import com.seldezo.util.StringUtils
import com.seldezo.utils.CrashReporter
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

class DeviceDiagnostics @Inject constructor(
    @ApplicationContext private val context: Context,
    private val customizationsProvider: Lazy<Customizations>,
    private val uiManagerProvider: Lazy<UiManager>,
    private val powerManagerProvider: Lazy<PowerManager>,
    private val audioManagerProvider: Lazy<AudioManager>,
    private val diagnosticsProvider: Lazy<Diagnostics>,
    private val onlineStatus: OnlineStatusUseCase
) : Diagnostics {

    /**
     * Starts as the elapsed-realtime at construction. sendLogs measures "Run time" from this
     * value, so calling setStartTime moves that baseline.
     */
    private var startTime = SystemClock.elapsedRealtime()
    /**
     * Holds the value last passed to setReportTag, and username exposes it; null means nothing is
     * recorded.
     */
    private var initError: String? = null
    /**
     * Read from the system Resources on every access rather than cached, so it reflects the
     * current metrics.
     */
    private val displayMetrics: DisplayMetrics
        get() = Resources.getSystem().displayMetrics

    /**
     * Version name of the installed Google Play services package. It falls back to "unknown" when
     * the package info or its name is absent, or when emptyToNull yields null.
     */
    override val appVersion: String
        get() = PackageUtils.getPackageInfo2(context, "com.google.android.gms", 0)?.versionName
            ?.let { StringUtils.emptyToNull(it) } ?: "unknown"

    override val deviceModel: String
        get() {
            // Version code of the same package, or -1 when the package info is unavailable.
            return (PackageUtils.getPackageInfo2(context, "com.google.android.gms", 0)?.versionCode ?: -1).toString()
        }

    /**
     * A fixed "23.0.0" prefix followed by the networkType value in parentheses.
     */
    override val accountName: String
        get() = "23.0.0 (" + networkType + ")"

    override val lastReportTime: Long
        get() = startTime

    override val username: String?
        get() = initError

    override val networkType: String
        get() = try {
            // Reads the Play services version integer from the app's resources. Any Throwable,
            // such as a missing resource, gives "unknown".
            ServiceLocator.context.resources
                .getInteger(com.google.android.gms.common.R.integer.google_play_services_version).toString()
        } catch (th: Throwable) {
            "unknown"
        }

    override val osVersion: String
        get() {
            val sbLog = StringBuilder()
            try {
                val pi = PackageUtils.registerPrivateReceiver(context, null, IntentFilter("android.intent.action.BATTERY_CHANGED"))
                // A null result means no battery intent was obtained, and the text says so.
                if (pi != null) {
                    val level = pi.getIntExtra("level", -1)
                    val scale = pi.getIntExtra("scale", -1)
                    val status = pi.getIntExtra("status", -1)
                    // Scales level to a percentage with integer division, e.g. level 37 with scale
                    // 50 gives "74% ". The trailing space separates it from the status word.
                    sbLog.append("${level * 100 / scale}% ")
                    val s: String
                    // Status values follow the platform BatteryManager codes. Any other value is
                    // shown raw inside "unknown (...)".
                    when (status) {
                        2 -> s = "charging"
                        3 -> s = "discharging"
                        4 -> s = "not charging"
                        5 -> s = "full"
                        else -> s = "unknown ($status)"
                    }
                    sbLog.append(s)
                } else {
                    sbLog.append("can't obtain info")
                }
            } catch (e: Throwable) {
                // Failures are folded into the returned text, so sendLogs's battery line never
                // throws from here.
                sbLog.append("exception: ${e}")
            }
            return sbLog.toString()
        }

    override val reportCount: Int
        get() = try {
            // The Play services availability result code; -1 marks that the check itself threw.
            GooglePlayServicesUtil.isGooglePlayServicesAvailable(ServiceLocator.context)
        } catch (th: Throwable) {
            -1
        }


    fun setStartTime(time: Long) {
        startTime = time
    }

    /**
     * Stores the value that username returns. A non-null value is also logged as a fatal init
     * error, while null clears it without logging.
     */
    override fun setReportTag(value: String?) {
        initError = value
        if (value != null) {
            ServiceLocator.appLogger.log("(INIT) Fatal error: $value")
        }
    }

    /**
     * Without a client nothing is sent, and only onError runs, if one is given. Otherwise each
     * Kotlin callback is wrapped as a Runnable (a null callback stays null), and a
     * SubmitFeedbackTask is started with the lazily resolved Diagnostics, which then decides which
     * callback runs.
     */
    override fun submitReport(body: String, onSuccess: (() -> Unit)?, onError: (() -> Unit)?, logOnly: Boolean, since: Long) {
        val client = ClientHolder.client
        if (client != null) {
            val diagnostics = diagnosticsProvider.get()
            val successCallback = if (onSuccess != null) Runnable { onSuccess() } else null
            val errorCallback = if (onError != null) Runnable { onError() } else null
            val feedbackTask = SubmitFeedbackTask(client, diagnostics, body, logOnly, since, successCallback, errorCallback)
            feedbackTask.start()
        } else if (onError != null) {
            onError()
        }
    }

    override fun reportError(body: String) {
        // Appends the audio-record diagnostics to the body and submits it, leaving submitReport's
        // other parameters at their defaults.
        submitReport(body + "\n" + DeviceUtils.getAudioRecordDiagnostics())
    }

    override fun reportError(t: Throwable) {
        // Throwables go to CrashReporter rather than the feedback path.
        CrashReporter.recordException(t)
    }

    /**
     * Appends one newline-terminated line per item to the list. Failures in the heap, RAM,
     * storage, volume and run-time sections are caught and written as a line, so the later
     * sections still run.
     */
    override fun sendLogs(to: MutableList<String>) {
        val customization = customizationsProvider.get().localCustomization
        val appInfo = uiManagerProvider.get().appName + " " + DeviceInfo.getAppVersion()
        // The brand is the local customization's display name, falling back to the default
        // customization's. If neither yields a non-null value, the first line has no brand suffix.
        val brand = customization.getDisplayName()?.let { StringUtils.emptyToNull(it) }
            ?: StringUtils.emptyToNull(customizationsProvider.get().defaultCustomization.getDisplayName())
        to.add(appInfo + if (brand != null) " \\ $brand\n" else "\n")
        to.add(DeviceUtils.getDeviceDescription() + "\n")
        to.add(Build.SUPPORTED_ABIS.joinToString() + "\n")
        to.add("Threads: " + powerManagerProvider.get().threadsInfo + "\n")
        to.add(context.packageName + "\n")
        to.add(
            Build.VERSION.RELEASE + " (API + " + DeviceUtils.getSdkVersion() + ", " + Build.VERSION.CODENAME + " " +
                (if (DeviceUtils.isPreviewSdk()) " developer preview" else "") + ")\n"
        )
        to.add("Git branch: \n")
        to.add("Git commit: \n")
        to.add("Build time: " + DeviceUtils.formatTimestamp() + "\n")
        val buildName = StringUtils.emptyToNull("")
        if (buildName != null) {
            to.add("Build name: $buildName\n")
        }
        to.add("GMS app " + appVersion + "\n")
        to.add("GMS lib " + accountName + "\n")
        val metrics = displayMetrics
        to.add("${metrics.widthPixels}x${metrics.heightPixels}\n")
        to.add("Draw overlay enabled: " + OverlayPermissionHelper.canDrawOverlays(context) + "\n")
        to.add("Battery optimization disabled: " + BatteryOptimizationHelper.isBatteryOptimizationIgnored(context) + "\n")
        try {
            val runtime = Runtime.getRuntime()
            val maxMemory = runtime.maxMemory()
            val freeMemory = runtime.freeMemory()
            val totalMemory = runtime.totalMemory()
            // Used heap as a share of totalMemory, computed in bytes before the integer division.
            // For example, a 200 MB total with 50 MB free gives 75%.
            to.add("HEAP load: " + (totalMemory - freeMemory) * 100 / totalMemory + "%\n")
            val kb = 1024L
            // Each figure is divided by 1024 twice to turn bytes into whole megabytes, dropping
            // any fraction.
            to.add(
                "HEAP (free/total/max): " + freeMemory / kb / kb + "/" + totalMemory / kb / kb + "/" +
                    maxMemory / kb / kb + " MB\n"
            )
        } catch (e: Throwable) {
            to.add("HEAP: Error collecting data\n")
        }
        try {
            val info = ActivityManager.MemoryInfo()
            (context.getSystemService("activity") as ActivityManager).getMemoryInfo(info)
            val totalMem = info.totalMem
            val availMem = info.availMem
            // Same percentage scheme applied to system RAM: 4096 MB total with 1024 MB available
            // gives 75%.
            to.add("RAM load: " + (totalMem - availMem) * 100 / totalMem + "%\n")
            val kb = 1024L
            to.add("RAM (free/total): " + availMem / kb / kb + "/" + totalMem / kb / kb + " MB\n")
        } catch (e: Throwable) {
            to.add("Exception: " + e.javaClass.name + " (" + e.message + ")\n")
        }
        try {
            val path = ServiceLocator.pathsProvider.getBasePath()
            if (path != null) {
                to.add("Storage path: $path\n")
                val fs = StatFs(path)
                // Sizes are block size times block count. Free space uses availableBlocksLong, the
                // blocks available to applications.
                val total = fs.blockSizeLong * fs.blockCountLong
                val free = fs.blockSizeLong * fs.availableBlocksLong
                val kb = 1024L
                to.add("Storage (free/total): " + free / kb / kb + "/" + total / kb / kb + "\n")
            } else {
                to.add("Storage: No storage\n")
            }
        } catch (e: Throwable) {
            to.add("Exception: " + e.javaClass.name + " (" + e.message + ")\n")
        }
        val audioManager = audioManagerProvider.get()
        // Shown as available only when an active Bluetooth audio device exists and its isReady()
        // returns true.
        to.add("Bluetooth: " + (if (audioManager.getActiveBluetoothAudio()?.isReady() == true) "available" else "not available") + "\n")
        to.add("Audio: " + audioManager.route + "\n")
        val systemAudioManager = context.getSystemService("audio") as? android.media.AudioManager
        if (systemAudioManager != null) {
            try {
                to.add("Volumes\n")
                // The first volume line uses the stream type reported by the app's own audio
                // manager. The lines after it use fixed platform stream constants that match their
                // labels.
                to.add(
                    "Talkbox: " + systemAudioManager.getStreamVolume(audioManager.getStreamType()) + "/" +
                        systemAudioManager.getStreamMaxVolume(audioManager.getStreamType()) + "\n"
                )
                to.add("Music: " + systemAudioManager.getStreamVolume(3) + "/" + systemAudioManager.getStreamMaxVolume(3) + "\n")
                to.add("Voice call: " + systemAudioManager.getStreamVolume(0) + "/" + systemAudioManager.getStreamMaxVolume(0) + "\n")
                to.add("Notification: " + systemAudioManager.getStreamVolume(5) + "/" + systemAudioManager.getStreamMaxVolume(5) + "\n")
                to.add("Ring: " + systemAudioManager.getStreamVolume(2) + "/" + systemAudioManager.getStreamMaxVolume(2) + "\n")
            } catch (e: Throwable) {
                to.add("Exception: " + e.javaClass.name + " (" + e.message + ")\n")
            }
        }
        to.add("Mic: " + DeviceUtils.canRecordAudio() + "\n")
        to.add("Tel: " + DeviceUtils.hasTelephony(context) + "\n")
        to.add("Bluetooth LE: " + DeviceUtils.hasBluetoothLe(context) + "\n")
        // osVersion supplies the battery percentage and charging status built above.
        to.add("Battery: " + osVersion + "\n")
        to.add("Time correction: " + ServerClock.getServerOffset() + " ms\n")
        to.add("Time zone: " + TimeZone.getDefault().displayName + "\n")
        to.add("DST: " + ServerClock.isDaylightTime() + "\n")
        to.add("System time: " + ServerClock.systemTimeMillis() + "\n")
        to.add("Elapsed realtime: " + ServerClock.elapsedRealtime() + " ms\n")
        to.add("Connection: " + NetworkMonitor.getInstance().name + "\n")
        to.add("In call: " + (ClientHolder.client?.isInCall() == true) + "\n")
        to.add("Silent: " + (ClientHolder.client?.isSilent() == true) + "\n")
        to.add("Effective status: " + BaseContact2.getStatusName(onlineStatus.getOnlineStatus(true, true)) + "\n")
        try {
            // Minutes since lastReportTime, rounded by %.0f; for example, 150000 ms gives 2.5,
            // which prints as "3 minutes". Locale.US keeps the digit format independent of the
            // device locale.
            val runTime = String.format(
                Locale.US, "%.0f minutes\n",
                (SystemClock.elapsedRealtime() - lastReportTime) / 60000.0f
            )
            to.add("Run time: $runTime")
        } catch (e: Throwable) {
            to.add("Exception: " + e.javaClass.name + " (" + e.message + ")\n")
        }
    }

}
