package com.seldezo.core.bluetooth;

import java.util.UUID;

public final class BluetoothConstants {
    public static final boolean ENABLED_FLAG = true;
    public static final boolean SECONDARY_ENABLED_FLAG = true;
    public static final boolean DISABLED_FLAG = false;

    /**
     * Appending this suffix to an 8-digit short ID gives a full UUID, e.g. "00002A19" + suffix =
     * "00002A19-0000-1000-8000-00805F9B34FB".
     */
    public static final String BASE_UUID_SUFFIX = "-0000-1000-8000-00805F9B34FB";
    public static final String HEX_PREFIX = "0x";

    // Service and characteristic constants

    /**
     * Battery service UUID.
     */
    public static final String BATTERY_SERVICE_UUID = "0000180F" + BASE_UUID_SUFFIX;

    /**
     * Battery level characteristic UUID.
     */
    public static final String BATTERY_LEVEL_CHARACTERISTIC_UUID =
            "00002A19" + BASE_UUID_SUFFIX;

    /**
     * CODA Wheel device name
     */
    public static final String CODA_WHEEL_DEVICE_NAME = "CODAWheel";
    /**
     * CODA Click device name
     */
    public static final String CODA_CLICK_DEVICE_NAME = "CODAClick";

    /**
     * CODA service UUID
     */
    public static final String CODA_SERVICE_UUID = "127FACE1-CB21-11E5-93D0-0002A5D5C51B";

    /**
     * Client Configuration Descriptor. Use to enable notifications.
     */
    public static final UUID CLIENT_CONFIG_DESCRIPTOR_UUID =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
