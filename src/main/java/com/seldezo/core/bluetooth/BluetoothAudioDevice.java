package com.seldezo.core.bluetooth;

import java.util.Objects;

/**
 * A Bluetooth device known to the audio side: its display name and its hardware address.
 * Two entries are the same device when name and address match.
 */
public class BluetoothAudioDevice {
    private final String name;
    private final String address;

    public BluetoothAudioDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BluetoothAudioDevice)) {
            return false;
        }
        BluetoothAudioDevice other = (BluetoothAudioDevice) o;
        return Objects.equals(name, other.name) && Objects.equals(address, other.address);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, address);
    }

    @Override
    public String toString() {
        return name + " (" + address + ")";
    }
}
