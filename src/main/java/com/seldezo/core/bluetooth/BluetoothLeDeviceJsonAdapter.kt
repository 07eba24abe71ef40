/*
 * Converts BluetoothLeDevice to and from a JSON object for Moshi. fromJson walks the object once
 * and keeps each recognised key in a nullable local. It then builds the device, failing if a
 * required key is absent. buttonState is not a constructor parameter, so it is assigned after
 * construction on read and read from the property on write. toJson writes all eleven keys in a
 * fixed order.
 */
package com.seldezo.core.bluetooth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BluetoothLeDeviceJsonAdapter(moshi: Moshi) : JsonAdapter<BluetoothLeDevice>() {
    /**
     * Each name's position here is the index that selectName returns, so the branch numbers in
     * fromJson must follow this order; a new key needs a slot at the end and a matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name", "audioDeviceName", "buttonService",
        "buttonCharacteristic", "buttonMode", "preferSpp", "automaticallyAddButton", "createBond", "profile",
        "rawButtonStringList", "buttonState"
    )

    /**
     * Shared by the three required string fields name, buttonService and buttonCharacteristic; the
     * caller turns a null result into an error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Same String type as stringAdapter, but used where null is allowed: audioDeviceName and
     * rawButtonStringList.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "audioDeviceName")

    private val bluetoothLeButtonModeAdapter: JsonAdapter<ButtonMode> =
        moshi.adapter(ButtonMode::class.java, emptySet(), "buttonMode")

    /**
     * Reused for preferSpp, automaticallyAddButton and createBond.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "preferSpp")

    private val bluetoothLeProfileAdapter: JsonAdapter<BluetoothLeProfile> =
        moshi.adapter(BluetoothLeProfile::class.java, emptySet(), "profile")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "buttonState")

    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(BluetoothLeDevice)") }

    /**
     * Keys may arrive in any order; a repeated key simply overwrites the earlier value in its
     * local.
     */
    override fun fromJson(reader: JsonReader): BluetoothLeDevice {
        var name: String? = null
        var audioDeviceName: String? = null
        var buttonService: String? = null
        var buttonCharacteristic: String? = null
        var buttonMode: ButtonMode? = null
        var preferSpp: Boolean? = null
        var automaticallyAddButton: Boolean? = null
        var createBond: Boolean? = null
        var profile: BluetoothLeProfile? = null
        var rawButtonStringList: String? = null
        var buttonState: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required field fails here with unexpectedNull. That error is
                // distinct from the missingProperty error raised later when the key is absent
                // altogether.
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                // Nullable fields accept null and stay null when absent.
                1 -> audioDeviceName = nullableStringAdapter.fromJson(reader)
                2 -> buttonService = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("buttonService", "buttonService", reader)
                3 -> buttonCharacteristic = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("buttonCharacteristic", "buttonCharacteristic", reader)
                4 -> buttonMode = bluetoothLeButtonModeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("buttonMode", "buttonMode", reader)
                5 -> preferSpp = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("preferSpp", "preferSpp", reader)
                6 -> automaticallyAddButton = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("automaticallyAddButton", "automaticallyAddButton", reader)
                7 -> createBond = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("createBond", "createBond", reader)
                8 -> profile = bluetoothLeProfileAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("profile", "profile", reader)
                9 -> rawButtonStringList = nullableStringAdapter.fromJson(reader)
                // buttonState may be missing from the input, but when present it may not be null.
                10 -> buttonState = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("buttonState", "buttonState", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Runs before construction; a missing required key then throws with the reader's path at
        // that point.
        reader.endObject()

        val result = BluetoothLeDevice(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            audioDeviceName = audioDeviceName,
            buttonService = buttonService
                ?: throw Util.missingProperty("buttonService", "buttonService", reader),
            buttonCharacteristic = buttonCharacteristic
                ?: throw Util.missingProperty("buttonCharacteristic", "buttonCharacteristic", reader),
            buttonMode = buttonMode ?: throw Util.missingProperty("buttonMode", "buttonMode", reader),
            preferSpp = preferSpp ?: throw Util.missingProperty("preferSpp", "preferSpp", reader),
            automaticallyAddButton = automaticallyAddButton
                ?: throw Util.missingProperty("automaticallyAddButton", "automaticallyAddButton", reader),
            createBond = createBond ?: throw Util.missingProperty("createBond", "createBond", reader),
            profile = profile ?: throw Util.missingProperty("profile", "profile", reader),
            rawButtonStringList = rawButtonStringList,
        )
        // An absent buttonState keeps the property's default, so JSON without the key yields 0.
        result.buttonState = buttonState ?: result.buttonState
        return result
    }

    override fun toJson(writer: JsonWriter, value_: BluetoothLeDevice?) {
        // A null value is rejected rather than written; a caller that needs JSON null must wrap
        // this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("audioDeviceName")
        // A null here is passed to the writer, and the writer's null setting decides whether the
        // key is emitted.
        nullableStringAdapter.toJson(writer, value_.audioDeviceName)
        writer.name("buttonService")
        stringAdapter.toJson(writer, value_.buttonService)
        writer.name("buttonCharacteristic")
        stringAdapter.toJson(writer, value_.buttonCharacteristic)
        writer.name("buttonMode")
        bluetoothLeButtonModeAdapter.toJson(writer, value_.buttonMode)
        writer.name("preferSpp")
        booleanAdapter.toJson(writer, value_.preferSpp)
        writer.name("automaticallyAddButton")
        booleanAdapter.toJson(writer, value_.automaticallyAddButton)
        writer.name("createBond")
        booleanAdapter.toJson(writer, value_.createBond)
        writer.name("profile")
        bluetoothLeProfileAdapter.toJson(writer, value_.profile)
        writer.name("rawButtonStringList")
        nullableStringAdapter.toJson(writer, value_.rawButtonStringList)
        // Written last, matching the options order, although fromJson accepts keys in any order.
        writer.name("buttonState")
        intAdapter.toJson(writer, value_.buttonState)
        writer.endObject()
    }
}
