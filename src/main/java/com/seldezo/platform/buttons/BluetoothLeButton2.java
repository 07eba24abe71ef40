/*
 * Represents a push-to-talk button reached over Bluetooth LE. Its connection state, signal level
 * and removal all go through the injected BluetoothLeClientInterface, keyed by getAddress(). Each
 * call to getConnectionMonitor builds a fresh BluetoothLeMonitor from that address and client, and
 * getSignalStrength and isMapped consult that monitor before anything else. fromJson restores a
 * saved button by trying two other parsers first. It builds a plain instance only when both return
 * null, then loads contacts onto whichever object it got.
 */
package com.seldezo.platform.buttons;

import com.seldezo.client.core.PttButtonBase;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.pttbuttons.BluetoothLeMonitor;
import com.seldezo.pttbuttons.ConnectedPttButton;
import com.seldezo.pttbuttons.PttButtonMode;
import com.seldezo.pttbuttons.PttConnectionMonitor;

import dagger.Lazy;

import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothLeButton2 extends PttButtonBase implements ConnectedPttButton {

    /**
     * Can be null: readRssi and disconnect then skip the client, while getConnectionMonitor hands
     * it to the monitor as it is.
     */
    private final BluetoothLeClientInterface bluetoothLeClient;
    /**
     * Written only by setRssi and read only by getRssi; getSignalStrength asks the client for a
     * reading instead.
     */
    private int rssi;

    public BluetoothLeButton2(String flicDeviceId, String flicButtonId, PttButtonMode mode, long lastKnownPressTime, long lastPressedTime, boolean handleInBackground, BluetoothLeClientInterface bluetoothLeClient, Lazy<Diagnostics> diagnostics) {
        super(flicDeviceId, flicButtonId, mode, ActivationSource.BluetoothLe, lastKnownPressTime, lastPressedTime, handleInBackground, diagnostics);
        this.bluetoothLeClient = bluetoothLeClient;
    }

    /**
     * Returns null both when no client is set and when the client returns null, so callers cannot
     * tell the two cases apart.
     */
    private Integer readRssi() {
        BluetoothLeClientInterface client = this.bluetoothLeClient;
        return (client == null) ? null : client.getRssi(this.getAddress());
    }

    public int getRssi() {
        return this.rssi;
    }

    // -1 when not connected, -2 when no reading is available, otherwise a level from 0 to 4
    @Override
    public int getSignalStrength() {
        // The connection check runs first, so a disconnected button reports -1 without the client
        // being asked for a reading.
        PttConnectionMonitor monitor = this.getConnectionMonitor();
        if (!monitor.isConnected())
            return -1;
        Integer rssi = readRssi();
        if (rssi == null)
            return -2;
        int rssiValue = rssi.intValue();
        // Bands are checked from strongest down: -50 or above gives 4 and -60 gives 3. Exactly -75
        // falls to 2 because the lower bounds are strict, -90 gives 1, and -95 or below gives 0.
        if (rssiValue >= -50) {
            return 4;
        }
        if (rssiValue > -75) {
            return 3;
        }
        if (rssiValue > -85) {
            return 2;
        }
        if (rssiValue > -95) {
            return 1;
        }
        return 0;
    }

    @Override
    public boolean isMapped() {
        return getConnectionMonitor().isConnected();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isPrimary() {
        return true;
    }

    @Override
    public boolean isEmergencyCapable() {
        return false;
    }

    @Override
    public boolean supportsContacts() {
        return true;
    }

    @Override
    public boolean isCompareNameAsId() {
        return false;
    }

    @Override
    public String getId() {
        return this.buttonName;
    }

    @Override
    public PttConnectionMonitor getConnectionMonitor() {
        // A new monitor object is created on each call rather than kept in a field.
        return new BluetoothLeMonitor(this.getAddress(), this.bluetoothLeClient);
    }

    @Override
    public PttButtonBase clone() {
        // The constructor receives the current ids, mode, times and flags, then copyTo applies
        // whatever state the constructor does not take.
        BluetoothLeButton2 button = new BluetoothLeButton2(this.buttonId, this.buttonName, this.mode, this.lastConnectTime, this.lastDisconnectTime, this.handleInBackground, this.bluetoothLeClient, this.diagnostics);
        copyTo(button);
        return button;
    }

    @Override
    public void resetConnection() {
    }

    @Override
    public void disconnect() {
        BluetoothLeClientInterface bluetoothLeClient;
        // Only the client's device entry for this address is removed; when no client is set the
        // call does nothing.
        if ((bluetoothLeClient = this.bluetoothLeClient) != null) {
            bluetoothLeClient.removeDevice(this.getAddress());
        }
    }

    @Override
    public boolean equals(Object other) {
        // A null argument also fails the instanceof test, so it returns false before the base
        // comparison runs.
        if (!(other instanceof BluetoothLeButton2))
            return false;
        return super.equals(other);
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public static BluetoothLeButton2 fromJson(JSONObject json, BluetoothLeClientInterface bluetoothLeClient, Lazy<Diagnostics> diagnostics)
    {
        if (json == null)
            return null;
        try
        {
            // Order matters: the two specialised parsers get the first chance at the JSON, and
            // only a null from both falls through to the generic fields below.
            BluetoothLeButton2 button = AinaBluetoothLeButton.fromJson5(json, bluetoothLeClient, diagnostics);
            if(button == null) button = BluetoothLeButton.fromJsonOrNull(json, bluetoothLeClient, diagnostics);
            if(button == null)
            {
                // id, name, mode and handleInBackground are required, and a missing one throws
                // JSONException, which makes the method return null. The two times use optLong and
                // default to 0 when absent.
                button = new BluetoothLeButton2(
                    json.getString("id"),
                    json.getString("name"),
                    PttButtonMode.fromCode(json.getInt("mode")),
                    json.optLong("lastConnectTime"),
                    json.optLong("lastDisconnectTime"),
                    json.getBoolean("handleInBackground"),
                    bluetoothLeClient,
                    diagnostics);
            }
            button.loadButtonContacts(json);
            return button;
        }
        catch (JSONException e)
        {
            return null;
        }
    }

    public static boolean isApttName(String name)
    {
        // Case-sensitive prefix test; a null name returns false.
        return name != null && name.startsWith("APTT");
    }

    public static boolean isB02PTTDevice(String name)
    {
        // Matches the marker anywhere in the name, not only at the start; a null name returns
        // false.
        return name != null && name.contains("B02PTT");
    }

}
