/*
 * Minimal lifecycle for an audio backend: initialize, readiness check and release, plus access to
 * Bluetooth audio.
 */
package com.seldezo.audio;

import com.seldezo.core.bluetooth.BluetoothAudio;

public interface AudioProvider {
    BluetoothAudio getBluetoothAudio();

    void initialize();

    boolean isReady();

    void release();
}
