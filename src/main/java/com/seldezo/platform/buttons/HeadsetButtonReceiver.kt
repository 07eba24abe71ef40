/*
 * Receives Bluetooth headset broadcasts, works out which device sent them and hands button events
 * to vendor-specific processors. onReceive first resolves a device address, name and object from
 * the intent extras. It then drops devices that are on the name ignore list or blacklisted as AT,
 * and finally dispatches on the intent action. The flag needsToDividifyedTap stays true unless a
 * non-empty address is found, and it is forwarded to every processor. The nested functions share
 * the outer locals, and parseDeviceData also assigns the outer device variable as a side effect.
 */
package com.seldezo.platform.buttons

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.seldezo.core.Logger
import com.seldezo.core.bluetooth.BluetoothLinkType
import com.seldezo.core.bluetooth.BluetoothSafeCalls
import com.seldezo.crypto.Crypto
import com.seldezo.util.StringUtils
import com.seldezo.pttbuttons.BlackListInricoB01UseCase
import com.seldezo.pttbuttons.CodaWheelIntentProcessorUseCase
import com.seldezo.pttbuttons.CustomVendorSpecificIntentProcessorUseCase
import com.seldezo.pttbuttons.PlantronicsIntentProcessorUseCase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class HeadsetButtonReceiver : Hilt_HeadsetButtonReceiver() {

    @Inject
    lateinit var customVendorSpecificIntentProcessorUseCase: CustomVendorSpecificIntentProcessorUseCase

    @Inject
    lateinit var codaWheelIntentProcessorUseCase: CodaWheelIntentProcessorUseCase

    @Inject
    lateinit var plantronicsIntentProcessorUseCase: PlantronicsIntentProcessorUseCase

    @Inject
    lateinit var blackListInricoB01UseCase: BlackListInricoB01UseCase

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var crypto: Crypto

    override fun onReceive(context: Context, intent: Intent) {
        // The generated Hilt base injects the @Inject fields here, so this call must come before
        // any of them is used.
        super.onReceive(context, intent)

        val extras = intent.extras
        val intentAction = intent.action
        // Starts as crypto.getKeyId() and keeps that value when there are no extras or no
        // non-empty address is found.
        var deviceAddress: String? = crypto.getKeyId()
        var needsToDividifyedTap = true
        var deviceObjectName: String? = null
        var device: BluetoothDevice? = null

        fun parseDeviceData(extras: Bundle, deviceAddress: String?, needsToDividifyedTap: Boolean) : Triple<String?, Boolean, String?> {
            var needsToDividifyedTap1 = needsToDividifyedTap
            var deviceObjectName1: String? = null
            var deviceAddress1 = deviceAddress
            // A non-empty "extra_address" wins and clears the flag; when it is given, the device
            // object is never read, so the name stays null.
            extras.getString("extra_address")?.let { address ->
                needsToDividifyedTap1 = StringUtils.isNullOrEmpty(address)
                if (!needsToDividifyedTap1) {
                    deviceAddress1 = address
                }
            }
            // Reached when "extra_address" is absent or empty; the attached device supplies the
            // address if it has a non-empty one, and supplies its name in either case.
            if (needsToDividifyedTap1) {
                // Fall back to the address of the attached device object
                device = extras.get(BluetoothDevice.EXTRA_DEVICE) as? BluetoothDevice
                device?.let { btDevice ->
                    btDevice.address?.takeIf { !StringUtils.isNullOrEmpty(it) }?.let { address ->
                        needsToDividifyedTap1 = false
                        deviceAddress1 = address
                    }
                    deviceObjectName1 = BluetoothSafeCalls.getDeviceName(btDevice)
                }
            }
            return Triple(deviceObjectName1, needsToDividifyedTap1, deviceAddress1)
        }

        extras?.let {
            val triple = parseDeviceData(
                extras = it,
                deviceAddress = deviceAddress,
                needsToDividifyedTap = needsToDividifyedTap
            )
            deviceObjectName = triple.first
            needsToDividifyedTap = triple.second
            deviceAddress = triple.third
        }

        // Case-insensitive match against IGNORED_DEVICE_NAMES; a null name matches nothing.
        fun isDeviceIgnored(name: String?): Boolean {
            return IGNORED_DEVICE_NAMES.any { it.equals(name, ignoreCase = true) }
        }

        // Devices on the ignore list and devices whose blacklist entry is AT are not handled
        if (isDeviceIgnored(deviceObjectName) || blackListInricoB01UseCase.getBlacklistEntry(deviceObjectName) == BluetoothLinkType.AT) {
            logger.info("$LOG_PREFIX ignoring the AT command from $deviceObjectName as it is blacklisted")
            return
        }

        fun processDeviceButton(extras: Bundle?, device: BluetoothDevice?, intentAction: String?, deviceAddress: String?, deviceObjectName: String?, needsToDividifyedTap: Boolean) {
            when (intentAction) {
                DEVICE_BUTTON_ACTION -> {
                    // Reads the status from the outer intent, defaulting to 0, and passes it with
                    // the resolved address to codaWheelIntentProcessorUseCase.
                    val code = intent.getIntExtra("extra_status", 0)
                    codaWheelIntentProcessorUseCase.process(
                        code,
                        deviceAddress!!,
                        deviceObjectName,
                        needsToDividifyedTap
                    )
                }

                BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT -> {
                    // The event args must be an array whose first entry is a String and whose
                    // second is an Int. Anything else, or a missing device object, ends handling,
                    // silently or with a log line.
                    val args = extras?.get(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_ARGS) as? Array<Any?>
                        ?: return
                    if (args.size <= 1 || args[0] as? String == null || args[1] as? Int == null) {
                        return
                    }

                    if (device == null) {
                        logger.info("$LOG_PREFIX BT device object not available")
                        return
                    }

                    // The first argument decides between the Plantronics processor and the generic
                    // vendor processor; the two take the device and the flag in different argument
                    // orders.
                    if (PlantronicsIntentProcessor.isButtonAction(args[0] as String)) {
                        plantronicsIntentProcessorUseCase.process(
                            args,
                            needsToDividifyedTap,
                            device
                        )
                    } else {
                        customVendorSpecificIntentProcessorUseCase.process(
                            args,
                            device,
                            needsToDividifyedTap
                        )
                    }
                }
                else -> {
                    logger.info("$LOG_PREFIX unsupported intent action: $intentAction for the device: $deviceObjectName")
                }
            }

        }
        processDeviceButton(
            extras = extras,
            device = device,
            intentAction = intentAction,
            deviceAddress = deviceAddress,
            deviceObjectName = deviceObjectName,
            needsToDividifyedTap = needsToDividifyedTap
        )
    }

    companion object {
        private val IGNORED_DEVICE_NAMES = listOf("B02PTT")
        const val DEVICE_BUTTON_ACTION = "kr.co.enus.android.button.DEVICE"
        const val COMPANY_ID_CATEGORY = "android.bluetooth.headset.intent.category.companyid.85"
        private const val LOG_PREFIX = "(HEADSET)"
    }
}
