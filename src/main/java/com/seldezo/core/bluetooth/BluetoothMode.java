/*
 * Bluetooth mode setting with conversions to and from a stored integer and a text label.
 */
package com.seldezo.core.bluetooth;

public enum BluetoothMode {
    AUTO,
    ON,
    OFF;

    /**
     * AUTO maps to 0, ON to 1 and OFF to 2; fromValue reverses this mapping.
     */
    public static int toValue(BluetoothMode mode) {
        switch (mode) {
            case ON:
                return 1;
            case OFF:
                return 2;
            case AUTO:
            default:
                return 0;
        }
    }

    /**
     * Any integer other than 1 or 2, negatives included, reads back as AUTO.
     */
    public static BluetoothMode fromValue(int i) {
        switch (i) {
            case 1:
                return ON;
            case 2:
                return OFF;
            case 0:
            default:
                return AUTO;
        }
    }

    public static String toLabel(BluetoothMode mode) {
        switch (mode) {
            case ON:
                return "on";
            case OFF:
                return "off";
            case AUTO:
                return "auto";
            default:
                return "unknown";
        }
    }

}
