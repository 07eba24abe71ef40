/*
 * Describes a configured Bluetooth LE accessory button as a Moshi-serialisable data class. The
 * service and characteristic UUID strings say where button input comes from, and they are parsed
 * again on each check against discovered GATT services or characteristics. The mutable buttonState
 * sits outside the constructor, so the data class's equals, hashCode, copy and toString leave it
 * out, and the JSON adapter restores it separately. Four comparators match devices and plain
 * strings by name, either exactly ignoring case or by a case-insensitive prefix.
 */
package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothGattService
import com.squareup.moshi.JsonClass
import com.seldezo.util.Compare
import com.seldezo.util.StringUtils
import java.util.UUID

@JsonClass(generateAdapter = true)
data class BluetoothLeDevice(
    val name: String,
    val audioDeviceName: String?,
    val buttonService: String,
    val buttonCharacteristic: String,
    val buttonMode: ButtonMode,
    val preferSpp: Boolean,
    val automaticallyAddButton: Boolean,
    val createBond: Boolean,
    val profile: BluetoothLeProfile,
    val rawButtonStringList: String?,
) {
    /**
     * Declared in the body rather than the constructor, so two devices that differ only in this
     * value are equal; it stays 0 until set.
     */
    var buttonState: Int = 0

    /**
     * Compares the raw stored string to one fixed UUID ignoring case, without parsing it as a
     * UUID.
     */
    fun isVendorButtonService(): Boolean =
        buttonService.equals("127FACE1-CB21-11E5-93D0-0002A5D5C51B", ignoreCase = true)

    /**
     * Parses the stored string on each call. A null argument gives false, and a non-null argument
     * cannot equal a null parse result, so that case is false as well.
     */
    fun matchesButtonCharacteristic(characteristic: UUID?): Boolean {
        return characteristic != null && characteristic == BluetoothGattUtils.parseUuid(buttonCharacteristic)
    }

    fun containsButtonService(services: List<BluetoothGattService>): Boolean {
        // An unparsable service string means no service can match.
        val buttonServiceId = BluetoothGattUtils.parseUuid(buttonService)
        if (buttonServiceId == null) return false

        // Works like any(): it is true once one service's UUID text equals the parsed button
        // service. The comparison ignores case because UUID.toString gives lower case.
        return services.firstOrNull { service ->
            val uuid = service.uuid.toString()

            // The standard battery service never counts as the button service.
            if (!uuid.equals("0000180F-0000-1000-8000-00805F9B34FB", ignoreCase = true)) {
                if (buttonServiceId.toString().equals(uuid, ignoreCase = true)) {
                    return@firstOrNull true
                }
            }

            false
        } != null
    }

    internal object AudioNameComparator : Compare {
        override fun compare(obj1: Any?, obj2: Any?): Int {
            // A device is keyed by audioDeviceName, falling back to name when that is null; a
            // string is used as given.
            val str1 = when (obj1) {
                is String -> obj1
                is BluetoothLeDevice -> obj1.audioDeviceName ?: obj1.name
                else -> ""
            }

            val str2 = when (obj2) {
                is String -> obj2
                is BluetoothLeDevice -> obj2.audioDeviceName ?: obj2.name
                else -> ""
            }

            return StringUtils.compareIgnoreCase(str1, str2)
        }
    }

    /**
     * Uses the same keys as AudioNameComparator but reports equality when the shorter name is a
     * case-insensitive prefix of the longer. For example, "Headset" against "HEADSET Pro" gives 0;
     * other pairs get the plain case-insensitive order.
     */
    internal object FuzzyAudioNameComparator : Compare {
        override fun compare(obj1: Any?, obj2: Any?): Int {
            val str1 = when (obj1) {
                is String -> obj1
                is BluetoothLeDevice -> obj1.audioDeviceName ?: obj1.name
                else -> ""
            }

            val str2 = when (obj2) {
                is String -> obj2
                is BluetoothLeDevice -> obj2.audioDeviceName ?: obj2.name
                else -> ""
            }

            // On equal length the first argument counts as the longer, so the prefix test becomes
            // a full case-insensitive match.
            val (longerString, shorterString) = if (str1.length >= str2.length) {
                Pair(str1, str2)
            } else {
                Pair(str2, str1)
            }

            val startsWith = StringUtils.startsWithIgnoreCase(longerString, shorterString)
            return if (startsWith) 0 else StringUtils.compareIgnoreCase(str1, str2)
        }
    }

    /**
     * Like AudioNameComparator, but keyed on name alone, ignoring audioDeviceName.
     */
    internal object NameComparator : Compare {
        override fun compare(obj1: Any?, obj2: Any?): Int {
            val str1 = when (obj1) {
                is String -> obj1
                is BluetoothLeDevice -> obj1.name
                else -> ""
            }

            val str2 = when (obj2) {
                is String -> obj2
                is BluetoothLeDevice -> obj2.name
                else -> ""
            }

            return StringUtils.compareIgnoreCase(str1, str2)
        }
    }

    /**
     * Prefix-matching counterpart of NameComparator: two names are equal when one begins the other
     * ignoring case, and otherwise they are ordered as NameComparator would order them.
     */
    internal object FuzzyNameComparator : Compare {
        override fun compare(obj1: Any?, obj2: Any?): Int {
            val str1 = when (obj1) {
                is String -> obj1
                is BluetoothLeDevice -> obj1.name
                else -> ""
            }

            val str2 = when (obj2) {
                is String -> obj2
                is BluetoothLeDevice -> obj2.name
                else -> ""
            }

            val (longerString, shorterString) = if (str1.length >= str2.length) {
                Pair(str1, str2)
            } else {
                Pair(str2, str1)
            }

            val startsWith = StringUtils.startsWithIgnoreCase(longerString, shorterString)
            return if (startsWith) 0 else StringUtils.compareIgnoreCase(str1, str2)
        }
    }
}
