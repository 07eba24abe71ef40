/*
 * Base for buttons reached over a Bluetooth audio link: it passes the activation data to
 * PttButtonBase, lazily builds one BluetoothAudioMonitor per button and derives signal strength
 * from that monitor's connection state. The constructor's enableForCurrentContactOnly value is
 * stored as the compare-name-as-id flag, which also decides whether the monitor gets the button's
 * address or null. copyTo carries that flag to other instances of this base.
 */
package com.seldezo.platform.buttons;

import com.seldezo.audio.AudioManager;
import com.seldezo.client.core.PttButtonBase;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.ServiceLocator;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.pttbuttons.BluetoothAudioMonitor;
import com.seldezo.pttbuttons.ConnectedPttButton;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtonMode;
import com.seldezo.pttbuttons.PttConnectionMonitor;

import dagger.Lazy;

/**
 * Base class for ConnectedPttButton implementations.
 * It provides a shared BluetoothAudioMonitor object.
 */
public abstract class BaseConnectedPttButton extends PttButtonBase implements ConnectedPttButton {

    public BaseConnectedPttButton(
        String buttonId,
        String buttonName, 
        PttButtonMode mode,
        ActivationSource activationSource,
        boolean handleInBackground, 
        boolean enableForCurrentContactOnly,
        Lazy<Diagnostics> diagnostics) {
        super(buttonId, buttonName, mode, activationSource, handleInBackground, diagnostics);
        setHandleInBackground2(enableForCurrentContactOnly);
    }

    @Override
    public PttConnectionMonitor getConnectionMonitor() {
        // The monitor is built on the first call and reused after that, so the address and compare
        // flag are read only once; changing them later does not rebuild it.
        if (monitor == null) {
            String address = isCompareNameAsId() ? null : getAddress();
            AudioManager s = ServiceLocator.getAudioManager();
            // A missing AudioManager gives the monitor a null Bluetooth audio source instead of
            // failing here; the last argument is an empty list of strings.
            monitor = new BluetoothAudioMonitor(s != null ? s.getBluetoothAudio() : null, address, java.util.Collections.<String>emptyList());
        }
        return monitor;
    }

    @Override
    public void resetConnection() {
        // Not implemented.
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof BaseConnectedPttButton) && super.equals(obj);
    }

    // Value returned by isCompareNameAsId(); set in the constructor and copied by copyTo().
    private boolean handleInBackground2;

    private void setHandleInBackground2(boolean value) {
        handleInBackground2 = value;
    }

    @Override
    public boolean isCompareNameAsId() {
        return handleInBackground2;
    }

    @Override
    public int getSignalStrength() {
        // A fixed strength of 4 while connected, -1 otherwise.
        return getConnectionMonitor().isConnected() ? 4 : -1;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void copyTo(PttButton other) {
        super.copyTo(other);
        // Targets of another type still receive the base state from super.copyTo; only the compare
        // flag is skipped.
        if (!(other instanceof BaseConnectedPttButton)) {
            return;
        }

        BaseConnectedPttButton hpb = (BaseConnectedPttButton)other;
        hpb.setHandleInBackground2(this.handleInBackground2);
    }

    /** 
     * Connection monitor, created on first use.
     */
    private BluetoothAudioMonitor monitor;
}
