/*
 * Declares the audio control surface on top of AudioProvider's lifecycle. It covers route
 * selection and labelling, Bluetooth, wearable and wired headset state, focus and PTT or activity
 * holds, stream types, volume and mute, and voice calls. Headset listeners and route callbacks are
 * registered and removed in matching add/remove pairs.
 */
package com.seldezo.audio;

import com.seldezo.core.bluetooth.BluetoothAudio;
import com.seldezo.core.bluetooth.BluetoothAudioDevice;
import com.seldezo.pttbuttons.PttConnectionMonitor;
import com.seldezo.wearable.WearableItem;

import java.util.List;

public interface AudioManager extends AudioProvider {

    /**
     * Each constant overrides toString to return its lowercase name, so string conversion gives
     * "speaker" while name() still gives "SPEAKER".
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

    /**
     * Activity, focus and PTT each have an acquire method with a matching release method further
     * down; resetFocus is a third focus operation.
     */
    void acquireActivity();

    void acquireFocus();

    void acquirePtt();

    void addHeadsetListener(WirelessHeadsetConnectionEvents wirelessHeadsetConnectionEvents);

    /**
     * Callbacks are plain Runnables, so they receive no route value and must query getRoute or
     * getRouteLabel themselves.
     */
    void addRouteCallback(Runnable runnable);

    void connectSppButtons();

    void connectSppDevices();

    BluetoothAudio getActiveBluetoothAudio();

    BluetoothAudioDevice[] getBluetoothDevices(boolean z);

    int getBluetoothStreamType();

    int getFocusStreamType();

    String getRouteLabel();

    AudioRoute getRoute();

    int getSelectedWearableIndex();

    String getStreamName(int i);

    int getStreamType();

    float getVolumeLevel();

    int getWearableCount();

    WearableItem getWearableDevice();

    void getWearableDevices(List<WearableItem> list);

    /**
     * PTT, activity or device locks are held, so audio is in use.
     */
    boolean hasActiveAudioRequests();

    boolean isHeadsetPlugged();

    boolean isRouteActive();

    boolean isSpeakerOn();

    boolean isSppActive();

    boolean isWearableConnected();

    boolean isWiredHeadsetConnected();

    void refreshMediaSession();

    void releaseActivity();

    void releaseFocus();

    void releasePtt();

    void removeHeadsetListener(WirelessHeadsetConnectionEvents wirelessHeadsetConnectionEvents);

    void removeRouteCallback(Runnable runnable);

    void resetFocus();

    void retainSppDevices(List<String> list);

    void selectWearable(int i);

    void setBluetooth(boolean z);

    void setConnectionMonitor(PttConnectionMonitor pttConnectionMonitor);

    void setMuted(boolean z);

    void setRouteLabel(String str);

    void setSpeaker(boolean z);

    void setWearableDevice(WearableItem wearableItem);

    void startVoiceCall();

    void stop();

    void stopVoiceCall();
}
