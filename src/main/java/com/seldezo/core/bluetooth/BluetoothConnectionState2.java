/*
 * Lists the connection states and maps each one to a lowercase label for display.
 */
package com.seldezo.core.bluetooth;

public enum BluetoothConnectionState2 {
    UNKNOWN,
    CONNECTING,
    CONNECTED,
    DISCONNECTED;

    /**
     * UNKNOWN has no case and falls through to "unknown"; a null state throws NullPointerException
     * at the switch.
     */
    public static String toDisplayString(BluetoothConnectionState2 state) {
        switch (state) {
            case CONNECTING:
                return "connecting";
            case CONNECTED:
                return "connected";
            case DISCONNECTED:
                return "disconnected";
        }
        return "unknown";
    }

}
