package com.seldezo.audio;

import com.seldezo.core.bluetooth.BluetoothAudio;
import com.seldezo.core.bluetooth.BluetoothAudioDevice;
import com.seldezo.pttbuttons.PttConnectionMonitor;
import com.seldezo.wearable.WearableItem;

import java.util.List;

/**
 * Audio routing, focus, Bluetooth SCO and voice-call control, layered on the initialize, isReady
 * and release lifecycle from AudioProvider.
 */
public interface AudioManager extends AudioProvider {

    /**
     * Each constant's toString is its lowercase label, not the constant name, so renaming a label
     * changes every string built from a route.
     */
    public enum AudioRoute {
        BLUETOOTH {
            @Override
            public String toString() {
                return "bluetooth";
            }
        },
        EARPIECE {
            @Override
            public String toString() {
                return "earpiece";
            }
        },
        WEARABLE {
            @Override
            public String toString() {
                return "wearable";
            }
        },
        SPEAKER {
            @Override
            public String toString() {
                return "speaker";
            }
        }
    }

    void abandonFocus();

    void activate();

    void addHeadsetListener(WirelessHeadsetConnectionEvents wirelessHeadsetConnectionEvents);

    void addRouteCallback(Runnable runnable);

    void deactivate();

    void enableSpeakerOutput();

    BluetoothAudioDevice[] getBluetoothDevices(boolean z);

    int getAudioSource();

    int getAudioState();

    int getPreferredRoute();

    String getRouteLabel();

    AudioRoute getRoute();

    String getRouteName(int i);

    int getStreamType();

    WearableItem getWearableDevice();

    float getVolumeLevel();

    int getVolume();

    boolean isBluetoothConnected();

    boolean isHeadsetPlugged();

    boolean isRouteActive();

    boolean isSpeakerOn();

    boolean isWearableConnected();

    void removeHeadsetListener(WirelessHeadsetConnectionEvents wirelessHeadsetConnectionEvents);

    void removeRouteCallback(Runnable runnable);

    void requestFocus();

    void resetAudio();

    void resetRoute();

    void setConnectionMonitor(PttConnectionMonitor pttConnectionMonitor);

    void setMode(int i);

    void setMuted(boolean z);

    void setRoute(String str);

    void setRouteNames(List<String> list);

    void setScoEnabled(boolean z);

    void setSpeakerphone(boolean z);

    void setWearableDevice(WearableItem wearableItem);

    void setWearableDevices(List<WearableItem> list);

    void startBluetoothSco();

    void startVoiceCall();

    void stop();

    void stopBluetoothSco();

    void stopVoiceCall();

    void updateRoute();

    /**
     * Declared alongside getBluetoothAudio inherited from AudioProvider; the interface exposes
     * both.
     */
    BluetoothAudio getActiveBluetoothAudio();
}
