/*
 * Reports whether the system exempts this app's package from battery optimizations, and treats a
 * missing power service as already exempt.
 */
package com.seldezo.util

import android.content.Context
import android.os.PowerManager

@Suppress("unused")
object BatteryOptimizationHelper {
    @JvmStatic
    fun isBatteryOptimizationIgnored(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return true
        return powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }
}
