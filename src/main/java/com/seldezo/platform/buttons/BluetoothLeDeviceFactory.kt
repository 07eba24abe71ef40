/*
 * Builds a BluetoothLeDevice from a JSON description of a button accessory. The keys name,
 * buttonService, buttonCharacteristic and buttonMode are required, and the other keys fall back to
 * defaults. The profile string chooses which LE profile object handles the device. The optional
 * buttons array is flattened into one comma-separated string. A JSONException raised anywhere
 * during parsing, including inside joinButtons, makes fromJson return null instead of throwing.
 */
package com.seldezo.platform.buttons

import com.seldezo.core.bluetooth.BluetoothLeDevice
import com.seldezo.core.bluetooth.ButtonMode
import com.seldezo.util.StringUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class BluetoothLeDeviceFactory {

    companion object {

        const val BLUETOOTH_LE_TYPE = "bluetoothle"

        private const val NAME_KEY = "name"
        private const val AUDIO_DEVICE_NAME_KEY = "audioDeviceName"
        private const val BUTTON_SERVICE_KEY = "buttonService"
        private const val BUTTON_CHARACTERISTIC_KEY = "buttonCharacteristic"
        private const val BUTTON_MODE_KEY = "buttonMode"
        private const val PREFER_SPP_KEY = "preferSPP"
        private const val AUTO_ADD_BUTTON_KEY = "automaticallyAddButton"
        private const val CREATE_BOND_KEY = "createBond"
        private const val PROFILE_KEY = "profile"
        private const val BUTTONS_KEY = "buttons"

        private const val VXI_ID = "vxi"
        private const val APTT_ID = "aptt"
        private const val PROTAC_ID = "protac"
        private const val BLUSKYE_ID = "bluskye"
        private const val CROSSCALL_ID = "crosscall"
        private const val HERDA_ID = "herda"
        private const val SELDEZO_ID = "seldezo"

        @JvmStatic
        fun fromJson(json: JSONObject?) : BluetoothLeDevice? {
            // A null input returns null before any key is read.
            json ?: return null
            try {
                val name = json.getString(NAME_KEY)
                // The value is optional, so a missing key does not throw, and it is lowercased
                // before it is stored.
                val audioDeviceName = StringUtils.toLowerCase(json.optString(AUDIO_DEVICE_NAME_KEY))
                val buttons = json.optJSONArray(BUTTONS_KEY)
                val buttonsService = json.getString(BUTTON_SERVICE_KEY)
                val buttonsCharacteristic = json.getString(BUTTON_CHARACTERISTIC_KEY)
                val buttonsMode = json.getInt(BUTTON_MODE_KEY)
                // When the keys are absent, preferSPP and automaticallyAddButton default to true
                // and createBond defaults to false.
                val preferSpp = json.optBoolean(PREFER_SPP_KEY, true)
                val autoAddButton = json.optBoolean(AUTO_ADD_BUTTON_KEY, true)
                val createBond = json.optBoolean(CREATE_BOND_KEY, false)
                val profile = json.optString(PROFILE_KEY)
                // The match is exact and case-sensitive, so "VXI" or a missing profile both fall
                // through to NullLeProfile.
                val leProfile = when (profile) {
                    VXI_ID -> DeviceFilterLeProfile()
                    APTT_ID -> BluetoothLeProfileTwoPtt()
                    PROTAC_ID -> AllButtonsLeProfile()
                    BLUSKYE_ID -> BluetoothLeProfileReplay()
                    CROSSCALL_ID -> PttSosLeProfile()
                    HERDA_ID -> Ptt1Ptt2LeProfile()
                    SELDEZO_ID -> BluetoothLeProfileSeldezo()
                    else -> NullLeProfile()
                }

                val buttonMode = ButtonMode.fromCode(buttonsMode)
                // This is null when the buttons key is absent.
                val buttonsStr =  joinButtons(buttons)

                return BluetoothLeDevice(
                    name,
                    audioDeviceName,
                    buttonsService,
                    buttonsCharacteristic,
                    buttonMode,
                    preferSpp,
                    autoAddButton,
                    createBond,
                    leProfile,
                    buttonsStr)
            }
            catch (ex: JSONException) {
                // A missing required key or a value of the wrong type ends here, and the caller
                // gets no device at all rather than a partial one.
                return null
            }
        }

        /**
         * Joins the array elements with commas, so ["ptt","sos"] becomes "ptt,sos", and an empty
         * array gives an empty string.
         */
        private fun joinButtons(jsonArray: JSONArray?): String? {
            jsonArray ?: return null
            val b = StringBuilder()
            for(i in 0 until jsonArray.length()) {
                b.append(jsonArray.getString(i))
                // The separator is added only between elements, so there is no trailing comma.
                if (i < jsonArray.length() - 1) {
                    b.append(",")
                }
            }

            return b.toString()
        }
    }
}
