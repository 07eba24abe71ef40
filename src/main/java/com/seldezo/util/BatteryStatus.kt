/*
 * Reads the last battery-changed broadcast into a fixed snapshot of status, level and scale, then
 * derives charging state and a rounded percentage from it. The values never update, so callers
 * call readBatteryStatus again for fresh readings.
 */
package com.seldezo.util

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

class BatteryStatus private constructor(
    private val status: Int,
    private val level: Int,
    private val scale: Int
) {
    companion object {
        @JvmStatic
        fun readBatteryStatus(context: Context): BatteryStatus? {
            // With a null receiver nothing stays registered and only the sticky battery intent
            // comes back; if none is returned, no snapshot is made.
            val intent = PackageUtils.registerExportedReceiver(context, null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return null

            return BatteryStatus(
                status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1),
                level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1),
                scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            )
        }
    }

    fun isCharging(): Boolean {
        return status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL
    }

    fun isStatusUnknown(): Boolean {
        return status == BatteryManager.BATTERY_STATUS_UNKNOWN
    }

    fun getLevel(): Int = level

    fun getScale(): Int = scale

    fun getPercent(): Int {
        // Level 45 on scale 100 gives 45; level 7 on scale 15 gives 46.67, which rounds to 47.
        return Math.round(level * 100.0 / scale).toInt()
    }

    fun getStatus(): Int = status
}
