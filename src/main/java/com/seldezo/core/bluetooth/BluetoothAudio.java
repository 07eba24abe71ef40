package com.seldezo.core.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Contract for a Bluetooth audio link. Listeners can be added and removed one at a time; init
 * adds the first one and starts looking for a headset.
 */
public interface BluetoothAudio {
    boolean isConnected();

    void addEventsListener(BluetoothAudioEvents listener);
    void removeEventsListener(BluetoothAudioEvents listener);
    void init(BluetoothAudioEvents events);

    boolean isReady();
    boolean isDeviceSupported(String name);
    void setMode(BluetoothMode mode);

    void start();
    void stop();
    void reset();
    void releaseHeadset();

    void refresh();

    void connect();
    boolean isRecording();
    void disconnect();
    BluetoothConnectionState2 getStatus();

    String getName();
    BluetoothDevice getDevice();
}
