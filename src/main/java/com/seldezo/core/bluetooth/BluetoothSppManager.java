/*
 * Keeps one serial-port (SPP) connection per Bluetooth address for push-to-talk accessories and
 * turns the text they send into press and release events for registered listeners. scanDevices
 * filters bonded classic devices by name and feeds both getDevices and setButtonHandler. A device
 * chosen there, or passed to connectDevice, is added to connectionQueue and, once the adapter is
 * on, gets an SppConnection stored in connectionsByAddress. A device queued while the adapter is
 * off is connected later, when setStatus reports it connected. The queue and map are guarded by
 * the manager's own lock, the listener list by its own.
 */
package com.seldezo.core.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.seldezo.audio.AudioProvider;
import com.seldezo.client.core.LogHelper;
import com.seldezo.client.core.CoreClient;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.BluetoothDeviceInfo;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.ImageUtils;
import com.seldezo.platform.SppConnection;
import com.seldezo.platform.buttons.AccessoryPttButton;
import com.seldezo.platform.buttons.AtCommandButton;
import com.seldezo.platform.buttons.BluSkyeButtonIdentifier;
import com.seldezo.platform.buttons.BluetoothSppButton;
import com.seldezo.pttbuttons.BlackListInricoB01UseCase;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtonMode;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.ParamConsumer;
import com.seldezo.utils.StringHelper;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import kotlin.jvm.functions.Function1;

public class BluetoothSppManager implements BluetoothSppClient {

    // Device names that are excluded from the SPP lookup.
    private static final String[] knownDeviceNames = new String[] {
        "NEXTAV PTT",
        "Dellking PTT Mic"
    };

    // Internal components.
    private final Logger logger;
    /**
     * Consulted only by scanDevices, to skip bonded devices that it reports as paired while it is
     * advertising.
     */
    private final BluetoothLeClientInterface bluetoothLeClient;
    private final LanguageManager languageManager;
    /**
     * Looked up by address in onData so that a BluetoothSppButton can parse the received text and
     * supply the volume value.
     */
    private final PttButtons pttButtons;
    /**
     * Asked once per device name in scanDevices; an SPP entry adds B01 to the names skipped for
     * that device.
     */
    private final BlackListInricoB01UseCase blackListInricoB01UseCase;
    /**
     * Passed on, unresolved, to each BluetoothSppButton that setButtonHandler builds.
     */
    private final Lazy<Diagnostics> diagnostics;

    /**
     * Creates a new manager.
     */
    @Inject
    public BluetoothSppManager(
        Logger logger,
        BluetoothLeClientInterface bluetoothLeClient,
        LanguageManager languageManager,
        PttButtons pttButtons,
        BlackListInricoB01UseCase blackListInricoB01UseCase,
        Lazy<Diagnostics> diagnostics)
    {
        this.logger = logger;
        this.bluetoothLeClient = bluetoothLeClient;
        this.languageManager = languageManager;
        this.pttButtons = pttButtons;
        this.blackListInricoB01UseCase = blackListInricoB01UseCase;
        this.diagnostics = diagnostics;
    }

    // Bluetooth adapter (retrieved lazily).
    private BluetoothAdapter bluetoothAdapter;

    // Retrieves Bluetooth adapter lazily.
    private BluetoothAdapter getBluetoothAdapter() {
        // Only a non-null default adapter is cached, so on hardware without an adapter every call
        // asks getDefaultAdapter again and each caller must handle null.
        BluetoothAdapter adapter = this.bluetoothAdapter;
        if (adapter != null) {
            return adapter;
        }
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return null;
        }
        this.bluetoothAdapter = adapter;
        return this.bluetoothAdapter;
    }

    // List of all connections (indexed by device address).
    private final Map<String, SppConnection> connectionsByAddress = new HashMap<>();

    // Devices queued for connection.
    private final List<BluetoothDeviceInfo> connectionQueue = new ArrayList<>();

    // List of listeners of SPP events.
    private final List<BluetoothSppEvents> sppEventListeners = new ArrayList<>();

    // Audio provider that is notified of device state changes.
    private AudioProvider audioProvider;

    @Override
    public void addEventListener(BluetoothSppEvents listener) {
        // The list has its own monitor, separate from the manager lock, so listeners can be added
        // or removed while a synchronized connect is running.
        synchronized (sppEventListeners) {
            sppEventListeners.add(listener);
        }
    }

    @Override
    public void removeEventListener(BluetoothSppEvents listener) {
        synchronized (sppEventListeners) {
            sppEventListeners.remove(listener);
        }
    }

    @Override
    public void setAudioProvider(AudioProvider provider) {
        // Passed to each SppConnection built afterwards and read again in onDisconnect.
        audioProvider = provider;
    }

    /**
     * Passes the connected state to the connection of the device.
     */
    @Override
    public synchronized void notifyStatus(boolean connected, String address) {
        // Only an existing connection is updated; an unknown address is ignored, and no connection
        // is started, unlike in setStatus.
        if (address == null) {
            return;
        }
        SppConnection spp = connectionsByAddress.get(address);
        if (spp != null) {
            spp.setConnected(connected);
        }
    }

    @Override
    public synchronized boolean isDevicePaired(String address) {
        // The first queued entry with a matching address decides, by comparing its state with 2;
        // an address that is not queued yields false even if the system has it bonded.
        for (BluetoothDeviceInfo dev : connectionQueue) {
            if (dev.matchesAddress(address)) {
                return dev.getState() == 2;
            }
        }
        return false;
    }

    /**
     * Connects a queued device when it becomes connected.
     */
    @Override
    public synchronized void setStatus(boolean connected, String address) {
        if (address == null) {
            return;
        }
        // A connect event starts a connection only for an address already in connectionQueue, such
        // as one queued by connectDevice while the adapter was off; disconnect events do nothing
        // here.
        if ((connected) && (CollectionUtils.indexOfEqual(BluetoothDeviceInfo.getAddressComparator(), connectionQueue, address) >= 0)) {
            connectDevice(address);
        }
    }

    /**
     * Connects (if needed) to the device with specified address.
     */
    @Override
    public synchronized void connectDevice(String address) {
        if (ImageUtils.isNullOrEmpty(address)) {
            return;
        }
        SppConnection spp = connectionsByAddress.get(address);
        // A running connection is kept and only its delay is reset, so repeated calls for a live
        // device do not rebuild it.
        if ((spp != null) && (spp.isRunning())) {
            LogHelper.logInfo("(SPP) " + spp + " is already working");
            spp.resetDelay();
            return;
        }
        // The new BluetoothDeviceInfo carries a null name, so onData later reports the localized
        // fallback label for this device.
        connectDevice(new BluetoothDeviceInfo(address, null));
    }

    /**
     * Disconnects all devices.
     */
    @Override
    public void close() {
        // Null takes the clear-everything branch of disconnectDevice2.
        disconnectDevice2(null);
    }

    @Override
    public void disconnectDevice(String address) {
        disconnectDevice2(address);
    }

    /**
     * Disconnects the device with the given address, or all devices if the address is empty.
     */
    private synchronized void disconnectDevice2(String address) {
        // A null or empty address drops every connection and the whole queue; any other address is
        // removed from both collections alone.
        if (ImageUtils.isNullOrEmpty(address)) {
            for (SppConnection spp : connectionsByAddress.values()) {
                spp.start();
            }
            connectionsByAddress.clear();
            connectionQueue.clear();

        } else {
            // Once the map entry is gone, a later connectDevice for this address builds a new
            // SppConnection instead of reusing this one.
            SppConnection spp = connectionsByAddress.remove(address);
            if (spp != null) {
                spp.start();
            }

            // Only the first queue entry with this address is removed.
            int index = CollectionUtils.indexOfEqual(BluetoothDeviceInfo.getAddressComparator(), connectionQueue, address);
            if (index >= 0) {
                connectionQueue.remove(index);
            }
        }
    }

    /**
     * Cancels Bluetooth device discovery.
     */
    private void cancelDiscovery() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null) {
            return;
        }
        // Failures are logged and swallowed, so the connection attempt that follows still goes
        // ahead.
        try {
            adapter.cancelDiscovery();
        } catch (Throwable e) {
            LogHelper.logException("(SPP) Failed to cancel discovery", e);
        }
    }

    /**
     * Offers a PTT button for each paired SPP device to the handler.
     *
     * @param handler The handler must return TRUE to connect to the device.
     */
    @Override
    public void setButtonHandler(Function1<PttButton, Boolean> handler) {
        // Without an adapter the handler is never called.
        if (getBluetoothAdapter() == null) {
            return;
        }
        final Function1<PttButton, Boolean> finalHandler = handler;
        // Dual devices are always skipped here. The handler sees only devices with a non-empty
        // address and name, and each one it accepts goes through the public connectDevice, which
        // takes the manager lock per device.
        scanDevices(true, (ParamConsumer<BluetoothDevice>) param -> {
            String addr = param.getAddress();
            String name = BluetoothSafeCalls.getDeviceName(param);
            if (!ImageUtils.isNullOrEmpty(addr) && !ImageUtils.isNullOrEmpty(name)) {
                BluetoothSppButton button = BluetoothSppButton.create(addr, name, PttButtonMode.HOLD_TO_TALK, System.currentTimeMillis(), 0L, true, diagnostics);
                if (finalHandler.invoke(button)) {
                    connectDevice(addr);
                }
            }
        });
    }

    /**
     * Returns a list of known paired Bluetooth SPP devices (not connections).
     */
    @Override
    public BluetoothAudioDevice[] getDevices(boolean skipDualDevices) {
        // Not synchronized. Results go into a HashSet, so equal BluetoothAudioDevice values
        // collapse to one entry and the array order does not follow the scan order.
        final HashSet<BluetoothAudioDevice> dups = new HashSet<>();
        scanDevices(skipDualDevices, (ParamConsumer<BluetoothDevice>) param -> dups.add(new BluetoothAudioDevice(BluetoothSafeCalls.getDeviceName(param), param.getAddress())));
        return dups.toArray(new BluetoothAudioDevice[dups.size()]);
    }

    /**
     * Scans devices and calls listener on each appropriate device.
     */
    private void scanDevices(boolean skipDualDevices, ParamConsumer<BluetoothDevice> listener) {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null) {
            return;
        }
        try {

            // Retrieves all devices.
            BluetoothAdapterWrapper adapterWrapper = new BluetoothAdapterWrapper(adapter);
            // The bond list is read fresh on each scan; a null list ends the scan with nothing
            // reported.
            Set<BluetoothDevice> dvcs = adapterWrapper.getBondedDevices();
            if (dvcs == null) {
                LogHelper.logError("(SPP) Can't lookup a button (no list of bt devices)");
                return;
            }

            // Call each device.
            for (BluetoothDevice d : dvcs) {
                String address = d.getAddress();
                if (ImageUtils.isNullOrEmpty(address)) {
                    LogHelper.logInfo("(SPP) Unable to retrieve device address (address is empty)");
                    return;
                }
                // Null names become empty strings, so the string tests below never see null.
                String s = ImageUtils.nullToEmpty(BluetoothSafeCalls.getDeviceName(d));
                // An error for one device is logged and the loop moves on to the next device.
                try {
                    if (BluetoothSafeCalls.getDeviceType(d) == 2) { // BLE
                        continue;
                    }
                    // With skipDualDevices set, a device is skipped only when the LE client is
                    // advertising and also reports that same name and address as paired.
                    if (skipDualDevices && (bluetoothLeClient.isAdvertising())) {
                        if (bluetoothLeClient.isPaired(s, address)) {
                            logger.info("(SPP) Ignoring a dual device " + BluetoothSafeCalls.describeDevice(d));
                            continue;
                        }
                    }

                    // Built fresh for each device from knownDeviceNames, so a B01 entry added for
                    // one device does not carry over to the next. Names that containsString finds
                    // here are skipped before the pattern match below, even when they contain PTT,
                    // as NEXTAV PTT does.
                    ArrayList<String> known = new ArrayList<>(Arrays.asList(knownDeviceNames));

                    BluetoothLinkType linkType = blackListInricoB01UseCase.getBlacklistEntry(s);
                    if (linkType == BluetoothLinkType.SPP) {
                        known.add("B01");
                    }
                    if (CollectionUtils.containsString(known, s)) {
                        continue;
                    }

                    // startsWith and contains are case-sensitive: Sonim XP passes by prefix, while
                    // My Sonim and sonim XP do not. Only the final bb radio test goes through
                    // indexOfIgnoreCase. B01 names reach the listener unless the blacklist step
                    // above excluded them.
                    if ((s.startsWith("Savox")) ||
                        (s.startsWith("SCP")) ||
                        (s.startsWith("SHP")) ||
                        (s.startsWith("SHM")) ||
                        (s.startsWith("Shield")) ||
                        (s.startsWith("Orbic")) ||
                        (s.startsWith("Vigilite")) ||
                        (s.startsWith("Sonim")) ||
                        (s.startsWith("NN5")) ||
                        (s.contains("GBH-S700")) ||
                        (s.contains("GBH-S710")) ||
                        (s.contains("GBH-S500")) ||
                        (s.contains("PTT")) ||
                        (s.contains("BTR-155")) ||
                        (s.contains("BTH-101")) ||
                        (s.contains("BTH-600")) ||
                        (s.contains("BTH-300")) ||
                        (s.contains("CODA S")) ||
                        (s.contains("BTLMIC")) ||
                        (s.contains("BluSkye")) ||
                        (s.contains("Shokz")) ||
                        (s.contains("B02PTT")) ||
                        (s.contains("B01")) ||
                        (StringHelper.indexOfIgnoreCase(s, "bb radio") > -1)) {
                        listener.accept(d);
                    }

                } catch (Throwable ee) {
                    LogHelper.logException("(SPP) Can't lookup a button stage 2 for " + BluetoothSafeCalls.describeDevice(d), ee);
                }
            }
        } catch (Throwable e) {
            // Covers failures outside the per-device block, such as reading the bond list; any
            // error here stops the scan.
            LogHelper.logException("(SPP) Can't lookup a button stage 1", e);
        }
    }

    // Queues device.
    private synchronized void connectDevice(BluetoothDeviceInfo deviceInfo) {
        final String address = deviceInfo.getAddress();

        if (ImageUtils.isNullOrEmpty(address)) {
            LogHelper.logError("(SPP) Failed to connect (address is empty)");
            return;
        }

        // Any existing connection for the address and one queue entry for it are dropped first, so
        // the deviceInfo passed in normally replaces the older entry.
        disconnectDevice2(address);

        // Add device to a queue.
        SppConnection spp = null;

        boolean found = false;
        for (BluetoothDeviceInfo dev : connectionQueue) {
            if (dev.matchesAddress(address)) {
                spp = connectionsByAddress.get(address);
                found = true;
                break;
            }
        }

        // The device is queued before the adapter check, so it stays queued while Bluetooth is off
        // and setStatus can connect it later.
        if (!found) {
            connectionQueue.add(deviceInfo);
        }

        BluetoothAdapter adapter = getBluetoothAdapter();
        // Both isEnabled and STATE_ON must hold; while the adapter is turning on or off, only the
        // queue entry is kept.
        if ((adapter == null) || (!adapter.isEnabled()) || (adapter.getState() != BluetoothAdapter.STATE_ON)) {
            return;
        }

        if (spp == null) {
            // Discovery is cancelled before a new connection is built, because an ongoing scan
            // slows Bluetooth connections.
            cancelDiscovery();
            spp = new SppConnection(deviceInfo, logger, audioProvider) {

                @Override
                public BluetoothDevice findDevice() {
                    // Each lookup scans the current bond list for an exact, case-sensitive address
                    // match.
                    return findBondedDevice(address);
                }

                @Override
                public boolean isWaitingForAudio() {
                    // Without a core client this reports false.
                    CoreClient client = ClientHolder.getClient();
                    if (client != null) {
                        return client.canUseProfiles();
                    }
                    return false;
                }

                @Override
                public void onData(byte[] bytes, int count) {
                    // Only the first count bytes of the buffer are decoded.
                    String command = StringHelper.decodeBytes(bytes, 0, count);
                    logger.info("(SPP) Received data: " + command);

                    String deviceName = deviceInfo.getName();
                    // Entries created from a bare address have no name, so listeners get the
                    // localized label instead.
                    if (ImageUtils.isNullOrEmpty(deviceName)) {
                        deviceName = languageManager.getString("configure_ptt_button_bluetooth");
                    }

                    CoreClient client = ClientHolder.getClient();
                    // With no core client the data is logged but no event is sent.
                    if (client == null) {
                        return;
                    }

                    // Let the button parse the received data.
                    PttButton button = pttButtons.findButtonByAddress(address);
                    int volume;
                    // A button of another type, or no button for this address, gives volume 0.
                    if (button instanceof BluetoothSppButton) {
                        volume = ((BluetoothSppButton)button).parseData(command);
                    } else {
                        volume = 0;
                    }

                    // Listeners are called while the list lock is held, so an add or remove from
                    // another thread waits until dispatch ends.
                    synchronized (sppEventListeners) {

                        // On keypress.
                        if ((AtCommandButton.isPressCommand(command)) ||
                            (BluSkyeButtonIdentifier.isPttCommand(command)) ||
                            (command.startsWith("ET=102;")) ||
                            (command.startsWith("AT+P")) ||
                            (command.startsWith("#p")) ||
                            (AccessoryPttButton.startsWithEventPrefix(command))) {
                            // Press patterns are checked before release patterns and end with a
                            // return, so text matching both groups counts as a press; for example
                            // AT+PTT starts with AT+P and is a press, and AT+RLS starts with AT+R
                            // and is a release.
                            for (BluetoothSppEvents listener : sppEventListeners) {
                                listener.onStatusChanged(address, deviceName, true, volume);
                            }
                            return;
                        }

                        // On keyup.
                        if ((AtCommandButton.isReleaseCommand(command)) ||
                            (BluSkyeButtonIdentifier.isSecondaryCommand(command)) ||
                            (command.startsWith("ET=103;")) ||
                            (command.startsWith("AT+R")) ||
                            (command.startsWith("#r")) ||
                            (AccessoryPttButton.startsWithPressPrefix(command))) {
                            // Text matching neither group sends no event, though parseData above
                            // has already run on it.
                            for (BluetoothSppEvents listener : sppEventListeners) {
                                listener.onStatusChanged(address, deviceName, false, volume);
                            }
                        }
                    }
                }

                @Override
                public void onDisconnect() {
                    // The state is read once, so every listener and the audio step below see the
                    // same value.
                    int indicatorState = deviceInfo.getState();
                    int count;
                    BluetoothSppEvents[] listeners;
                    // The list is copied under its lock and the callbacks run after the lock is
                    // released, so a listener may add or remove listeners without disturbing this
                    // loop.
                    synchronized (sppEventListeners) {
                        count = sppEventListeners.size();
                        listeners = new BluetoothSppEvents[count];
                        sppEventListeners.toArray(listeners);
                    }
                    for (int i = 0; i < count; i++) {
                        listeners[i].onDataReceived(address, deviceInfo.getName(), indicatorState);
                    }
                    // Read once into a local, so a concurrent setAudioProvider cannot swap the
                    // provider between the null check and the call.
                    AudioProvider provider = audioProvider;
                    if ((deviceInfo.getConnected()) && (provider != null)) {
                        // State 0 releases the provider and state 2 initializes it; any other
                        // state, or a device that is not connected, leaves the audio provider
                        // untouched.
                        if (indicatorState == 0) {
                            provider.release();
                        } else if (indicatorState == 2) {
                            provider.initialize();
                        }
                    }
                }
            };
            // Stored so that connectDevice(String) and disconnectDevice2 can find this connection
            // by its address.
            connectionsByAddress.put(address, spp);
        }

        spp.stop();
    }

    /**
     * Returns a specific paired Bluetooth SPP device.
     */
    private BluetoothDevice findBondedDevice(String address) {
        // Each call scans the bond list again; a null address, a missing adapter, a null list or
        // no match all give null.
        if (address == null) {
            return null;
        }
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null) {
            return null;
        }
        BluetoothAdapterWrapper adapterWrapper = new BluetoothAdapterWrapper(adapter);
        Set<BluetoothDevice> dvcs = adapterWrapper.getBondedDevices();
        if (dvcs == null) {
            return null;
        }
        for (BluetoothDevice dev : dvcs) {
            if ((dev != null) && (address.equals(dev.getAddress()))) {
                return dev;
            }
        }
        return null;
    }
}
