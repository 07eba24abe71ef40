/*
 * Contract for a Bluetooth LE client. It covers scan control, per-address connection checks, RSSI
 * and battery queries, the device list, event and extras listener registration, and lifecycle
 * calls from initialize through close.
 */
package com.seldezo.core.bluetooth;

import com.seldezo.pttbuttons.PttButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface BluetoothLeClientInterface {
     boolean isActive();
     boolean isEnabled();
     void setActive(boolean active);
     boolean isAdvertising();
     boolean isConnected(String address);
     boolean isConnecting();
     /**
      * Returns a boxed Integer, so null is a legal result. Callers must check for null before
      * unboxing, and the same holds for getBatteryLevel.
      */
     Integer getRssi(String address);
     Integer getBatteryLevel(String address);
     void setDevices(BluetoothLeDevice[] devices);
     void addEventListener(BluetoothLeEvents listener);
     boolean isPaired(String address, String name);
     void addExtrasListener(BluetoothLeExtrasEvents listener);
     /**
      * The handler is a Kotlin Function2 taking a PttButton and a Boolean. A Java lambda
      * implementing it must return Unit.INSTANCE.
      */
     void setButtonHandler(String address, String name, boolean pair, Function2<? super PttButton, ? super Boolean, Unit> handler);
     void removeDevice(String address);
     void removeEventListener(BluetoothLeEvents listener);
     void removeExtrasListener(BluetoothLeExtrasEvents listener);
     void clearDevices();
     void startScan();
     void stopScan();
     void connectDevice(String address);
     boolean isGattConnecting(String address);
     void initialize();
     void reset();
     void release();
     void close();
}
