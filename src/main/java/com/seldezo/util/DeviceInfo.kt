/*
 * Gathers device and app facts from Build, the package manager and system services into strings
 * and flags used for product naming and a user agent. All platform checks go through
 * getManufacturer and getModel, and getPlatformName picks BB10, NokiaX or Android from those two
 * values. The app version is looked up once and then kept in companion state for the rest of the
 * process.
 */
package com.seldezo.util

import android.app.KeyguardManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.PowerManager
import com.seldezo.core.ServiceLocator
import java.util.Locale

/**
 * Returns e.g. "SeldezoWork/Android" in the work environment, or "Seldezo/BB10" on a device whose
 * manufacturer is "RIM".
 */
class DeviceInfo {
    companion object {
        @JvmStatic
        fun getProductName(): String {
            val customization = ServiceLocator.customizations.localCustomization
            val prefix = if (customization.isWork()) "SeldezoWork" else "Seldezo"
            return prefix + "/" + getPlatformName()
        }

        @JvmStatic
        fun getUserAgent(): String {
            val context = ServiceLocator.context
            val productName = context.applicationInfo.loadLabel(context.packageManager).toString()
            val version = getAppVersion()
            // Gives the shape label/version (Android 14; Maker Model), with the version from
            // getAppVersion and the platform from getPlatformName.
            return "$productName/$version (${getPlatformName()} ${Build.VERSION.RELEASE}; ${getManufacturer()} ${getModel()})"
        }

        /**
         * Set once the lookup has run, even when it found no version name, so a failed lookup is
         * never retried and "1.0" stays.
         */
        private var versionLoaded = false
        private var versionName = "1.0"

        @JvmStatic
        fun getAppVersion(): String {
            if (!versionLoaded) {
                val contacts = ServiceLocator.context
                val packageInfo = PackageUtils.getPackageInfo2(contacts)
                val name = packageInfo?.versionName
                if (name != null) {
                    versionName = name
                }
                versionLoaded = true
            }
            return versionName
        }

        @JvmStatic
        fun getDeviceDescription(): String {
            return "${getManufacturer()} ${getModel()}"
        }

        @JvmStatic
        fun getManufacturer(): String {
            return try {
                // Read by reflection; a missing field, a value that is not a string, an empty
                // value or any exception all give "Unknown manufacturer".
                val field = Build::class.java.getField("MANUFACTURER")
                val value = field.get(null)
                if (value is String && value.isNotEmpty()) value else "Unknown manufacturer"
            } catch (error: Exception) {
                "Unknown manufacturer"
            }
        }

        @JvmStatic
        fun getModel(): String {
            // A null model becomes an empty string, and surrounding whitespace is trimmed.
            return Build.MODEL?.trim().orEmpty()
        }

        @JvmStatic
        fun getOsVersion(): String {
            return Build.VERSION.RELEASE
        }

        @JvmStatic
        fun getPlatformName(): String {
            // Only the exact manufacturer RIM, or a Nokia with a NOKIA_X model, gets a special
            // name; every other device, Amazon included, is Android.
            if (isBlackBerry()) {
                return "BB10"
            }
            if (isNokiaX()) {
                return "NokiaX"
            }
            return "Android"
        }

        @JvmStatic
        fun getTargetSdkVersion(): Int {
            val contacts = ServiceLocator.context
            val info = PackageUtils.getApplicationInfo2(contacts)
            // Falls back to the R constant (API 30) when the application info can't be read.
            return info?.targetSdkVersion ?: Build.VERSION_CODES.R
        }

        @JvmStatic
        fun isAmazonDevice(): Boolean {
            val manufacturer = getManufacturer().uppercase(Locale.ROOT)
            // A case-insensitive prefix test, so "Amazon" and "AMAZON" both match.
            return manufacturer.startsWith("AMAZON")
        }

        @JvmStatic
        fun isBlackBerry(): Boolean {
            val manufacturer = getManufacturer().uppercase(Locale.ROOT)
            return manufacturer == "RIM"
        }

        @JvmStatic
        fun isScreenInteractive(): Boolean {
            val contacts = ServiceLocator.context
            val manager = contacts.getSystemService(Context.POWER_SERVICE) as? PowerManager
            // A missing power service counts as not interactive.
            return manager?.isInteractive ?: false
        }

        @JvmStatic
        fun isDeviceLocked(): Boolean {
            val contacts = ServiceLocator.context
            val keyguard = contacts.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
            // Unlike isScreenInteractive, a missing keyguard service is treated as locked.
            return keyguard?.isDeviceLocked ?: true
        }

        @JvmStatic
        fun isNokiaX(): Boolean {
            val manufacturer = getManufacturer().uppercase(Locale.ROOT)
            val model = getModel().uppercase(Locale.ROOT)
            // Manufacturer "Nokia" and model "Nokia_X2" uppercase to NOKIA and NOKIA_X2, which
            // matches.
            return (manufacturer == "NOKIA") && model.contains("NOKIA_X")
        }

        @JvmStatic
        fun isTablet(): Boolean {
            val contacts = ServiceLocator.context
            // Masks screenLayout down to its size bits; LARGE and XLARGE count as tablets, NORMAL
            // and SMALL don't.
            val screenSize = contacts.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            return (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) ||
                (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE)
        }

        @JvmStatic
        fun isSmallScreen(): Boolean {
            val contacts = ServiceLocator.context
            val screenSize = contacts.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            return screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL
        }
    }
}
