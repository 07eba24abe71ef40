/*
 * Contract for a Bluetooth SPP client. It covers device listing and pairing checks, connect and
 * disconnect by address, listener and button-handler registration, status updates, and four
 * connection state codes.
 */
package com.seldezo.core.bluetooth;

import com.seldezo.audio.AudioProvider;
import com.seldezo.pttbuttons.PttButton;

import kotlin.jvm.functions.Function1;

public interface BluetoothSppClient {
     void close();
     void setStatus(boolean disabled, String version);
     void notifyStatus(boolean loading, String error);
     void setAudioProvider(AudioProvider audioProvider);
     void addEventListener(BluetoothSppEvents listener);
     void removeEventListener(BluetoothSppEvents listener);
     void setButtonHandler(Function1<PttButton, Boolean> handler);
     BluetoothAudioDevice[] getDevices(boolean filterBonded);
     boolean isDevicePaired(String address);
     void disconnectDevice(String address);
     void connectDevice(String address);

     /**
      * Interface fields are implicitly public static final. The four codes run from 0 to 3 and
      * must stay distinct.
      */
     public static final int STATE_DISCONNECTED = 0;
     public static final int STATE_CONNECTING = 1;
     public static final int STATE_CONNECTED = 2;
     public static final int STATE_FAILED = 3;
}
