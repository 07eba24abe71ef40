/*
 * Wraps a possibly null BluetoothAdapter: with no adapter, each call does nothing or returns null,
 * ERROR or false. Only the discovery and bonded-device calls swallow Throwables, so exceptions
 * from the state, enabled and profile-proxy calls reach the caller.
 */
package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context

class BluetoothAdapterWrapper(
    val adapter: BluetoothAdapter?,
) {

    fun cancelDiscovery() {
        try {
            adapter?.cancelDiscovery();
        } catch (e: Throwable) {

        }
    }

    /**
     * Null covers both a missing adapter and a failed query, and callers cannot tell them apart.
     */
    fun getBondedDevices(): Set<BluetoothDevice>? {
        try {
            return adapter?.getBondedDevices()
        } catch (e: Throwable) {

        }

        return null
    }

    fun getState(): Int {
        return adapter?.getState() ?: BluetoothAdapter.ERROR
    }

    fun isEnabled(): Boolean {
        return adapter?.isEnabled() ?: false
    }

    /**
     * The platform's success flag is dropped, so callers do not learn whether discovery started.
     */
    fun startDiscovery() {
        try {
            adapter?.startDiscovery()
        } catch (e: Throwable) {

        }
    }

    fun getProfileProxy(
        context: Context?,
        listener: BluetoothProfile.ServiceListener?,
        profile: Int
    ): Boolean {
        return adapter?.getProfileProxy(context, listener, profile) ?: false
    }

    fun closeProfileProxy(
        profile: Int,
        proxy: BluetoothProfile?
    ) {
        adapter?.closeProfileProxy(profile, proxy)
    }
}
