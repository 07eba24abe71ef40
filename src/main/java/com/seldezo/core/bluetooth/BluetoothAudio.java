package com.seldezo.core.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Contract for a Bluetooth audio link. Listeners can be added and removed one at a time, or set
 * directly.
 */
public interface BluetoothAudio {
    boolean isConnected();

    void addEventsListener(BluetoothAudioEvents listener);
    void removeEventsListener(BluetoothAudioEvents listener);
    void setEventsListener(BluetoothAudioEvents listener);

    boolean isReady();
    boolean isDeviceSupported(String name);
    void setMode(BluetoothMode mode);

    void start();
    void stop();
    void reset();
    void release();

    void refresh();

    void connect();
    boolean isConnecting();
    void disconnect();
    BluetoothConnectionState2 getStatus();

    String getName();
    BluetoothDevice getDevice();
}
