/*
 * Tracks one Bluetooth headset on Android and opens or closes its SCO voice link. init registers
 * two broadcast receivers and starts a search. The search asks the adapter for a HEADSET profile
 * proxy, and its callback either stores the first connected device or starts two retry timers.
 * start builds a ranked list of SCO APIs and hands the attempt and teardown to scoController; stop
 * tears down with the API the ranking last settled on. Headset fields, headsetConnecting and
 * retryTimers are guarded by lock, the listener list by its own monitor, and every listener
 * callback goes through dispatchEvents, which runs it on the main thread. disconnect undoes init:
 * it unregisters the receivers, stops audio and releases the profile proxy.
 */
package com.seldezo.platform;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import com.seldezo.audio.SilencePlayer;
import com.seldezo.client.core.LogHelper2;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.TimeDisplayMode;
import com.seldezo.core.bluetooth.BluetoothAdapterWrapper;
import com.seldezo.core.bluetooth.BluetoothAudio;
import com.seldezo.core.bluetooth.BluetoothAudioEvents;
import com.seldezo.core.bluetooth.BluetoothAudioScoApiRanking;
import com.seldezo.core.bluetooth.BluetoothConnectionState2;
import com.seldezo.core.bluetooth.BluetoothHeadsetHelper;
import com.seldezo.core.bluetooth.BluetoothMode;
import com.seldezo.core.bluetooth.BluetoothSafeCalls;
import com.seldezo.core.bluetooth.BluetoothScoApi;
import com.seldezo.util.DeviceInfo;
import com.seldezo.util.IntentExtras;
import com.seldezo.util.PackageUtils;
import com.seldezo.util.Runner;
import com.seldezo.util.StringUtils;
import com.seldezo.util.Time;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs from several threads: receivers, profile-proxy callbacks, power-manager timers and runner
 * tasks. Only the headset fields and the retry pair are read and written under lock; the other
 * fields are used without a lock.
 */
public class BluetoothAudioManager implements BluetoothAudio {
    /**
     * Never throws for a missing service. A failed audio-manager lookup leaves audioManager null,
     * which every audio path checks before use. A failed adapter lookup still yields a wrapper,
     * whose getAdapter() then returns null and stops each search early.
     */
    public BluetoothAudioManager(
        Context context,
        Logger logger,
        Runner runner,
        PowerManager powerManager,
        Time time,
        Config config,
        SilencePlayer silencePlayer,
        ScoController scoController)
    {
        this.context = context;
        this.logger = logger;
        this.runner = runner;
        this.powerManager = powerManager;
        this.time = time;
        // Kept as an entry rather than a value, so updateKeepOn reads the current setting each
        // time and can observe changes.
        this.keepOnConfig = config.getBooleanSetting94();

        try {
            audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) {
                logger.warn("(AUDIO) Can't get system audio manager");
            }
        } catch (Throwable ex) {
            this.logger.logError("(AUDIO) Failed to get system audio manager", ex);
        }

        BluetoothAdapter nativeAdapter = null;
        try {
            nativeAdapter = BluetoothAdapter.getDefaultAdapter();
        } catch (Throwable ex) {
            this.logger.logError("(AUDIO) Failed to get bluetooth adapter", ex);
        }
        // Built even around a null adapter, so adapterWrapper is never null and callers test
        // getAdapter() instead.
        adapterWrapper = new BluetoothAdapterWrapper(nativeAdapter);

        this.silencePlayer = silencePlayer;
        this.scoController = scoController;
    }

    private final Context context;
    private final Logger logger;
    private final Runner runner;
    private final PowerManager powerManager;
    private final Time time;
    private final ConfigEntry<Boolean> keepOnConfig;
    private AudioManager audioManager;
    private final BluetoothAdapterWrapper adapterWrapper;
    private final SilencePlayer silencePlayer;
    private final ScoController scoController;

    /**
     * Guards headset, headsetDevice, headsetName, headsetConnecting, retryTimers and scoPlan; it
     * is entered again from inside itself, for example buildScoPlan calling isSupportedDevice,
     * which works because Java monitors are reentrant.
     */
    private final Object lock = new Object();

    /**
     * Profile proxy for the held headset. It stays open until disconnectHeadset closes it, so it
     * is released once per found headset.
     */
    private BluetoothHeadset headset;
    private BluetoothDevice headsetDevice;
    private String headsetName;
    /**
     * True while a HEADSET proxy request is outstanding; start, the retry timer and the delayed
     * audio check all back off while it is set.
     */
    private boolean headsetConnecting;
    /**
     * Set when a search found SCO available and cleared when the headset is dropped; isReady also
     * needs both headset fields set.
     */
    private boolean headsetReady;
    /**
     * Retry timer ids: first is the 15 s timer that ends retrying, second is the 1 s tick. Null
     * means no retry is running.
     */
    private Pair<Long, Long> retryTimers;
    private BroadcastReceiver adapterReceiver;
    private BroadcastReceiver audioStateReceiver;
    /**
     * Timer id of the keep-on repeating timer; 0 means no timer is running.
     */
    private long keepOnSince;
    /**
     * Time CONNECTING was entered, or 0 in any other state; setState uses it to log how long a
     * connect attempt took.
     */
    private long stateChangedAt;
    private BluetoothConnectionState2 state = BluetoothConnectionState2.DISCONNECTED;
    private final List<BluetoothAudioEvents> listeners = new ArrayList<>();
    private BluetoothMode mode = BluetoothMode.AUTO;
    /**
     * Ranking that the running SCO attempt walks. stop clears it, and trySco sets it to null when
     * every tier fails.
     */
    private BluetoothAudioScoApiRanking scoPlan = null;
    private BluetoothAudioEvents events;
    /**
     * True until the A2DP check finds the headset connected on that profile. It is reset on every
     * new search and on disconnect, and isRecording returns it.
     */
    private boolean headsetOnly = true;
    private boolean started;
    /**
     * STREAM_VOICE_CALL volume saved before an SCO attempt; -1 means nothing is saved.
     */
    private int savedVolume = -1;

    private static final String[] UNSUPPORTED_MODELS = {"PLT_M70", "PERFORM 45"};
    /**
     * 20 * 60 * 1000 = 1,200,000 ms between keep-on silence plays.
     */
    private static final int KEEP_ON_INTERVAL_MS = 20 * 60 * 1000;

    /**
     * Order matters: the listener is added before the receivers and the search, so it gets every
     * event they raise. The search runs as a user request, so a miss is reported at once through
     * onConnectResult instead of starting retry timers.
     */
    @Override
    public void init(BluetoothAudioEvents events) {
        addEventsListener(events);
        this.events = events;
        registerAdapterReceiver();
        registerAudioStateReceiver();
        startHeadsetSearch(true);
    }

    @Override
    public void releaseHeadset() {
        disconnectHeadset();
    }

    @Override
    public String getName() {
        return headsetName;
    }

    @Override
    public boolean isRecording() {
        return headsetOnly;
    }

    @Override
    public boolean isReady() {
        return headsetReady && (headset != null) && (headsetDevice != null);
    }

    @Override
    public BluetoothConnectionState2 getStatus() {
        return state;
    }

    /**
     * Only starts adapter discovery; the held headset and audio state are left alone.
     */
    @Override
    public void reset() {
        adapterWrapper.startDiscovery();
    }

    /**
     * Only cancels adapter discovery; nothing else changes.
     */
    @Override
    public void refresh() {
        adapterWrapper.cancelDiscovery();
    }

    @Override
    public void connect() {
        // Skips when a headset is already held or a retry is pending, so two searches are not
        // started at once; otherwise it runs a user-requested search that reports a miss right
        // away.
        synchronized (lock) {
            if ((headset != null) || (retryTimers != null)) {
                return;
            }
        }
        startHeadsetSearch(true);
    }

    @Override
    public void start() {
        BluetoothHeadset headsetRef;
        BluetoothDevice headsetDeviceRef;
        boolean headsetConnectingRef;
        BluetoothAudioScoApiRanking scoPlanRef;
        // Fields are copied under lock and used outside it. The plan is rebuilt on every start
        // from the current mode and headset name, so mode or headset changes since the last start
        // take effect. started is set even when the method then returns early, so a later setMode
        // restart still knows audio was wanted.
        synchronized (lock) {
            headsetRef = headset;
            headsetDeviceRef = headsetDevice;
            started = true;
            headsetConnectingRef = headsetConnecting;
            scoPlanRef = buildScoPlan();
            scoPlan = scoPlanRef;
        }
        // No SCO work without a stored headset, or while a search is still filling one in.
        if ((headsetRef == null) || (headsetDeviceRef == null) || headsetConnectingRef) {
            return;
        }
        if (state == BluetoothConnectionState2.CONNECTING) {
            return;
        }
        // Already connected: listeners get CONNECTED as both new and previous state, which reports
        // the current state without restarting SCO.
        if (state == BluetoothConnectionState2.CONNECTED) {
            dispatchEvents((events) -> {
                events.onStateChanged(headsetDeviceRef, BluetoothConnectionState2.CONNECTED, BluetoothConnectionState2.CONNECTED);
                return Unit.INSTANCE;
            });
            return;
        }
        startSco(headsetDeviceRef, headsetRef, scoPlanRef);
    }

    @Override
    public void stop() {
        BluetoothHeadset headsetRef;
        BluetoothDevice headsetDeviceRef;
        BluetoothAudioScoApiRanking scoPlanRef;
        // Clearing scoPlan here means a second stop finds no plan and skips the API teardown.
        // stopSco still sets DISCONNECTED and notifies listeners.
        synchronized (lock) {
            headsetRef = headset;
            headsetDeviceRef = headsetDevice;
            started = false;
            scoPlanRef = scoPlan;
            scoPlan = null;
        }
        stopSco(headsetDeviceRef, headsetRef, scoPlanRef);
    }

    @Override
    public void disconnect() {
        // Receivers go first so broadcasts raised during teardown cannot start a new search. stop
        // runs before disconnectHeadset because stopScoMode returns early once headset and device
        // are null. Nulling audioManager afterwards turns later trySco, isScoAvailable and volume
        // calls into no-ops.
        unregisterAdapterReceiver();
        unregisterAudioStateReceiver();
        stop();
        disconnectHeadset();
        audioManager = null;
        // Removes only the listener that init registered; listeners added through
        // addEventsListener stay registered.
        BluetoothAudioEvents events = this.events;
        if (events != null) {
            removeEventsListener(events);
            this.events = null;
        }
    }

    @Override
    public void addEventsListener(BluetoothAudioEvents listener) {
        // Duplicates are allowed, and such a listener is called once per entry;
        // removeEventsListener drops one entry per call.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeEventsListener(BluetoothAudioEvents listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public boolean isConnected() {
        // Reports only whether the adapter is enabled, not whether a headset is held or audio is
        // up.
        return adapterWrapper.isEnabled();
    }

    @Override
    public BluetoothDevice getDevice() {
        return headsetDevice;
    }

    /**
     * Restarts only when audio is not DISCONNECTED and the new mode changes the API order. The
     * restart waits 1000 ms after stop so teardown can finish, and it calls start only if the
     * state is still DISCONNECTED and started was set before the stop.
     */
    @Override
    public void setMode(BluetoothMode mode) {
        boolean restart = false;
        synchronized (lock) {
            if (mode != this.mode) {
                this.mode = mode;
                BluetoothAudioScoApiRanking newPlan = buildScoPlan();
                restart = ((state != BluetoothConnectionState2.DISCONNECTED) && !newPlan.equals(scoPlan));
            }
        }
        if (restart) {
            logger.info("(AUDIO) Restarting bluetooth audio");
            runner.post(() -> {
                boolean wasStarted = started;
                stop();
                runner.postDelayed(() -> {
                    if (state == BluetoothConnectionState2.DISCONNECTED) {
                        if (wasStarted) {
                            start();
                        }
                    }
                }, 1000);
            });
        }
    }

    @Override
    public boolean isDeviceSupported(String address) {
        // A device counts as supported only while the adapter exists, is enabled and reports
        // STATE_ON.
        if ((adapterWrapper.getAdapter() == null) || !adapterWrapper.isEnabled() || (adapterWrapper.getState() != BluetoothAdapter.STATE_ON)) {
            return false;
        }
        Set<BluetoothDevice> devices = adapterWrapper.getBondedDevices();
        if (devices != null) {
            for (BluetoothDevice device : devices) {
                String deviceAddress = StringUtils.nullToEmpty(device.getAddress());
                // Addresses are compared case-insensitively, and a null bonded address becomes
                // empty so it cannot throw; the device must also pass the class test in
                // supportsHeadset.
                if (deviceAddress.equalsIgnoreCase(address) && supportsHeadset(device)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void startSco(BluetoothDevice device, BluetoothHeadset headset, BluetoothAudioScoApiRanking ranking) {
        // previousState is captured before CONNECTING is set, so the failure callback reports the
        // real transition. Setting CONNECTING first makes start() return early until this attempt
        // ends, and setState records when the attempt began.
        BluetoothConnectionState2 previousState = state;
        setState(BluetoothConnectionState2.CONNECTING);
        BluetoothScoApi api = ranking.getCurrentApi();
        logger.info("(AUDIO) Starting SCO in " + api.getLabel() + " mode for " + BluetoothSafeCalls.describeDevice(device));
        // Three callbacks go to scoController: the attempt, a teardown that reads the ranking's
        // current API at call time (trySco may have advanced it), and a failure path that drops to
        // DISCONNECTED and tells listeners.
        scoController.startSco(
            () -> trySco(device, headset, ranking),
            () -> {
                stopScoMode(device, headset, ranking.getCurrentApi());
                return Unit.INSTANCE;
            },
            () -> {
                setState(BluetoothConnectionState2.DISCONNECTED);
                // api was captured when the attempt started, so this log names the first API tried
                // even if trySco moved further down the ranking.
                logger.warn("(AUDIO) Failed to start SCO in " + api.getLabel() + " mode for " + BluetoothSafeCalls.describeDevice(device));
                dispatchEvents((events) -> {
                    events.onStateChanged(device, state, previousState);
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            });
    }

    private void stopSco(BluetoothDevice device, BluetoothHeadset headset, BluetoothAudioScoApiRanking ranking) {
        // Captured before setState so listeners see the state that existed before the stop.
        BluetoothConnectionState2 previousState = this.state;
        BluetoothScoApi api = ranking == null ? null : ranking.getCurrentApi();
        // A null ranking (stop before start, or a failed attempt) skips the API teardown, but the
        // state still drops to DISCONNECTED and listeners are still told.
        if (api != null) {
            LogHelper2.appendAndLog(new StringBuilder("(AUDIO) Stopping SCO in ").append(api.getLabel()).append(" mode for "),
                device != null ? BluetoothSafeCalls.describeDevice(device) : "unknown", logger);
            stopScoMode(device, headset, api);
        }
        setState(BluetoothConnectionState2.DISCONNECTED);
        dispatchEvents((events) -> {
            events.onStateChanged(device, state, previousState);
            return Unit.INSTANCE;
        });
    }

    /**
     * Walks the ranking from its current API, calling nextApi after each tier that fails, so the
     * ranking ends up naming the API that is actually in use; stopScoMode relies on this. Returns
     * true when a tier succeeds. For the legacy tier, success means only that startBluetoothSco
     * did not throw.
     */
    private boolean trySco(BluetoothDevice device, BluetoothHeadset headset, BluetoothAudioScoApiRanking ranking) {
        AudioManager am = audioManager;
        if (am == null) {
            return false;
        }
        // Saved before any tier runs, so setState can restore the call volume once CONNECTED
        // arrives.
        saveStreamVolume();
        // Try SetCommunicationDevice
        BluetoothScoApi api = ranking.getCurrentApi();
        // Below Android 12 this tier is skipped without a log, and the ranking still moves on to
        // the next API.
        if (api == BluetoothScoApi.SetCommunicationDevice) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                for (AudioDeviceInfo device2 : am.getAvailableCommunicationDevices()) {
                    // The audio device must match the headset's address, ignoring case, and be of
                    // SCO type; an A2DP entry for the same address is passed over.
                    if (StringUtils.nullToEmpty(device2.getAddress()).equalsIgnoreCase(device.getAddress()) &&
                        (device2.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO)) {
                        if (am.setCommunicationDevice(device2)) {
                            return true;
                        }
                    }
                }
                logger.warn("(AUDIO) SCO device " + device.getAddress() + " wasn't found");
            }
            api = ranking.nextApi();
        }
        // Try StartVoiceRecognition
        if (api != BluetoothScoApi.StartBluetoothSco) {
            if (BluetoothHeadsetHelper.startVoiceRecognition(headset, device)) {
                return true;
            }
            api = ranking.nextApi();
        }
        // StartBluetoothSco
        try {
            // A failure to turn the SCO flag on is ignored; only a throw from startBluetoothSco
            // decides failure.
            am.setBluetoothScoOn(true);
        } catch (Throwable ignored) {
        }
        try {
            am.startBluetoothSco();
            return true;
        } catch (Throwable ignored) {
        }
        // Drops the stored plan after total failure, so a later stop does not try to undo an API
        // that never started.
        scoPlan = null;
        return false;
    }

    private void stopScoMode(BluetoothDevice device, BluetoothHeadset headset, BluetoothScoApi api) {
        AudioManager am = this.audioManager;
        // Needs the manager, device and headset; with any of them missing it does nothing.
        if ((am == null) || (device == null) || (headset == null)) {
            return;
        }
        // Below Android 12 a SetCommunicationDevice value falls through to the legacy block.
        // StartBluetoothSco, and any API not handled above, also ends there.
        if (api == BluetoothScoApi.SetCommunicationDevice) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                am.clearCommunicationDevice();
                return;
            }
        } else if (api == BluetoothScoApi.StartVoiceRecognition) {
            BluetoothHeadsetHelper.stopVoiceRecognition(headset, device);
            return;
        }
        {
            // Both legacy calls are attempted, each ignoring its own error, so a throw from the
            // first does not skip the second.
            try {
                am.setBluetoothScoOn(false);
            } catch (Throwable ignored) {
            }
            try {
                am.stopBluetoothSco();
            } catch (Throwable ignored) {
            }
        }
    }

    private BluetoothAudioScoApiRanking buildScoPlan() {
        // ON forces the legacy API alone.
        if (mode == BluetoothMode.ON) {
            return new BluetoothAudioScoApiRanking(Collections.singletonList(BluetoothScoApi.StartBluetoothSco));
        }
        List<BluetoothScoApi> apis = new ArrayList<>();
        // On Android 12 and later, setting the communication device always ranks first outside ON
        // mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            apis.add(BluetoothScoApi.SetCommunicationDevice);
        }
        // Voice recognition ranks ahead of legacy SCO in any non-AUTO mode, and in AUTO when both
        // device checks pass. Example: AUTO on Android 12 with a headset name containing a listed
        // model gives SetCommunicationDevice, StartBluetoothSco, StartVoiceRecognition. The result
        // depends on headsetName, which is why start rebuilds the plan after a headset is stored.
        if ((mode != BluetoothMode.AUTO) || (isSupportedDevice() && isNotNexus7())) {
            apis.add(BluetoothScoApi.StartVoiceRecognition);
            apis.add(BluetoothScoApi.StartBluetoothSco);
        } else {
            apis.add(BluetoothScoApi.StartBluetoothSco);
            apis.add(BluetoothScoApi.StartVoiceRecognition);
        }
        return new BluetoothAudioScoApiRanking(apis);
    }

    private boolean isSupportedDevice() {
        synchronized (lock) {
            // The name is upper-cased with the root locale so the match ignores case and does not
            // vary with the device language; a null name becomes empty and so passes.
            String name = StringUtils.nullToEmpty(headsetName).toUpperCase(Locale.ROOT);
            for (String model : UNSUPPORTED_MODELS) {
                if (name.contains(model)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean isNotNexus7() {
        // Returns false when the lower-cased device model contains the fixed model text.
        return !ImageUtils.toLowerCaseChars(DeviceInfo.getModel()).contains("nexus 7");
    }

    private void logDeviceClass(BluetoothDevice device) {
        BluetoothClass bluetoothClass = BluetoothSafeCalls.getBluetoothClass(device);
        if (bluetoothClass != null) {
            // The class is printed in hex after a fixed "0x0" prefix; a class of 512 logs
            // "0x0200".
            logger.info("(AUDIO) Bluetooth device class 0x0" + Integer.toString(bluetoothClass.getDeviceClass(), 16) +
                ", audio: " + bluetoothClass.hasService(BluetoothClass.Service.AUDIO) +
                ", telephony: " + bluetoothClass.hasService(BluetoothClass.Service.TELEPHONY) +
                ", render: " + bluetoothClass.hasService(BluetoothClass.Service.RENDER));
        } else {
            logger.info("(AUDIO) Unknown bluetooth device");
        }
    }

    private boolean supportsHeadset(BluetoothDevice device) {
        BluetoothClass bluetoothClass = device.getBluetoothClass();
        // A device with no class is never counted as a headset.
        if (bluetoothClass == null) {
            return false;
        }
        // Accepts the RENDER or AUDIO service bits, or one of three fixed device-class values.
        boolean result = bluetoothClass.hasService(BluetoothClass.Service.RENDER) ||
            bluetoothClass.hasService(BluetoothClass.Service.AUDIO) ||
            (bluetoothClass.getDeviceClass() == 1032) || (bluetoothClass.getDeviceClass() == 1056) || (bluetoothClass.getDeviceClass() == 1028);
        // The class is logged only while a headset is ready, so it is not logged while nothing is
        // connected.
        if (result && isReady()) {
            logDeviceClass(device);
        }
        return result;
    }

    private void disconnectHeadset() {
        // Flags and state are reset before lock is taken; fields and retry timers are cleared
        // under lock, and the old proxy and device are kept in locals for teardown outside it.
        headsetReady = false;
        setState(BluetoothConnectionState2.DISCONNECTED);
        headsetOnly = true;
        BluetoothHeadset headsetRef;
        BluetoothDevice deviceRef;
        synchronized (lock) {
            headsetRef = headset;
            deviceRef = headsetDevice;
            headset = null;
            headsetDevice = null;
            headsetName = null;
            headsetConnecting = false;
            cancelRetry();
        }
        // Runs after headset is null, so the keep-on timer is cancelled and the silence player
        // stopped.
        updateKeepOn();
        keepOnConfig.reset();
        // With no headset held, only the state and keep-on reset above take effect, so the method
        // can be called more than once.
        if (headsetRef == null) {
            return;
        }
        if (deviceRef != null) {
            // Voice recognition is stopped whichever API was used, then the proxy is closed last.
            BluetoothHeadsetHelper.stopVoiceRecognition(headsetRef, deviceRef);
            logger.info("(AUDIO) Disconnected from headset " + BluetoothSafeCalls.describeDevice(deviceRef));
        }
        adapterWrapper.closeProfileProxy(BluetoothProfile.HEADSET, headsetRef);
    }

    private void startHeadsetSearch(boolean userRequest) {
        // A search needs both an adapter and SCO available outside a call; otherwise listeners get
        // a failed connect result with a null device.
        boolean available = (adapterWrapper.getAdapter() != null) && isScoAvailable();
        if (available) {
            headsetReady = true;
            synchronized (lock) {
                // Only one headset is held, so a search is skipped while one is stored. Running
                // retry timers are cancelled first, so the new search decides for itself whether
                // to start them.
                if (headset == null) {
                    logger.info("(AUDIO) Looking for a headset");
                    cancelRetry();
                    enumerateHeadsets(false, userRequest);
                }
            }
        } else {
            headsetReady = false;
            setState(BluetoothConnectionState2.DISCONNECTED);
            notifyDeviceAvailable(null, false);
        }
    }

    private void notifyDeviceAvailable(BluetoothDevice device, boolean available) {
        dispatchEvents((events) -> {
            events.onConnectResult(device, available);
            return Unit.INSTANCE;
        });
    }

    private void setDeviceAvailable(BluetoothDevice device, boolean available) {
        // onScoAvailabilityChanged is always sent first; onAvailabilityChanged is sent only when
        // neither branch below returns.
        dispatchEvents((eventsListener) -> {
            eventsListener.onScoAvailabilityChanged(device, available);
            return Unit.INSTANCE;
        });
        synchronized (lock) {
            if (available) {
                // A device appearing while none is held starts a non-user search, which may start
                // retry timers, and skips onAvailabilityChanged.
                if (headsetDevice == null) {
                    startHeadsetSearch(false);
                    return;
                }
            } else if ((headsetDevice != null) && (StringUtils.compareIgnoreCase(device.getAddress(), headsetDevice.getAddress()) == 0)) {
                disconnectHeadset();
                notifyDeviceAvailable(device, false);
                return;
            }
        }
        dispatchEvents((ev) -> {
            ev.onAvailabilityChanged(device, available);
            return Unit.INSTANCE;
        });
    }

    /**
     * Each call site holds lock, which keeps the timer pair and its cancellation consistent.
     */
    private void cancelRetry() {
        if (retryTimers != null) {
            powerManager.cancelTimer(retryTimers.getFirst());
            powerManager.cancelTimer(retryTimers.getSecond());
            retryTimers = null;
        }
    }

    /**
     * Retry timers call this from a power-manager timer, and the work is moved onto runner. The 15
     * s timer ends the retry: it cancels both timers and clears the pair, and the enumeration it
     * then runs reports failure if nothing is found. The 1 s timer keeps both timers running. Any
     * other id is ignored while the pair is set.
     */
    private void onRetryTimeout(long id) {
        runner.post(() -> {
            synchronized (lock) {
                if (retryTimers != null) {
                    // The first id is the 15 s timer, so this is the final attempt and both timers
                    // stop.
                    if (retryTimers.getFirst() == id) {
                        powerManager.cancelTimer(retryTimers.getFirst());
                        powerManager.cancelTimer(retryTimers.getSecond());
                        retryTimers = null;
                    } else if (retryTimers.getSecond() != id) {
                        return;
                    }
                }
                // No new proxy request while one is outstanding; the next tick tries again.
                if (!headsetConnecting) {
                    // waitForSco is true, so the attempt aborts and cancels the timers when SCO is
                    // not available, and a miss never starts new timers. While the pair is still
                    // set a miss stays silent; after the 15 s timer has cleared it, a miss is
                    // logged and reported.
                    enumerateHeadsets(true, false);
                }
            }
        });
    }

    private void dispatchEvents(Function1<BluetoothAudioEvents, Unit> action) {
        // Compares thread ids with the main looper's thread. Off that thread the call is reposted
        // through runner and the check runs again, so callbacks run only on the main thread.
        if (Thread.currentThread().getId() == context.getMainLooper().getThread().getId()) {
            ArrayList<BluetoothAudioEvents> listenersCopy;
            synchronized (listeners) {
                // The copy lets listeners add or remove listeners during a callback without
                // changing the list being walked.
                listenersCopy = new ArrayList<>(listeners);
            }
            for (BluetoothAudioEvents l : listenersCopy) {
                action.invoke(l);
            }
        } else {
            runner.post(() -> dispatchEvents(action));
        }
    }

    private boolean isScoAvailable() {
        final AudioManager am = audioManager;
        if (am == null) {
            return false;
        }
        try {
            // A throw from the platform call counts as unavailable.
            return am.isBluetoothScoAvailableOffCall();
        } catch (Throwable ignored) {
        }
        return false;
    }

    private void setState(BluetoothConnectionState2 newState) {
        // Repeating the current state does nothing, so nothing is logged twice and the volume is
        // not restored again.
        if (state != newState) {
            long now = time.currentMillis();
            // A duration exists only when the previous state was CONNECTING. Example: CONNECTING
            // at 1000 and CONNECTED at 1350 gives diff 350, logs "in 350 ms" and resets
            // stateChangedAt to 0.
            long diff = (stateChangedAt > 0) ? (now - stateChangedAt) : 0;
            stateChangedAt = (newState == BluetoothConnectionState2.CONNECTING) ? now : 0;
            state = newState;
            if (state == BluetoothConnectionState2.CONNECTED) {
                LogHelper2.appendAndLog(new StringBuilder("(AUDIO) SCO connected"), (diff > 0) ? (" in " + diff + " ms") : "", logger);
                restoreStreamVolume();
            } else if (state == BluetoothConnectionState2.DISCONNECTED) {
                if (diff > 0) {
                    logger.info("(AUDIO) SCO failed to connect in " + diff + " ms");
                } else {
                    logger.info("(AUDIO) SCO disconnected");
                }
            }
        }
    }

    private void saveStreamVolume() {
        final AudioManager am = audioManager;
        if (am != null) {
            savedVolume = am.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            logger.info("(AUDIO) Saving stream " + AudioManager.STREAM_VOICE_CALL + " volume " + savedVolume);
        } else {
            savedVolume = -1;
        }
    }

    private void restoreStreamVolume() {
        if ((audioManager != null) && (savedVolume > -1)) {
            logger.info("(AUDIO) Restoring stream " + AudioManager.STREAM_VOICE_CALL + " volume " + savedVolume);
            // Flags 0 sets the volume without showing UI; resetting savedVolume means each save is
            // restored at most once.
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, savedVolume, 0);
            savedVolume = -1;
        }
    }

    private void enumerateHeadsets(boolean waitForSco, boolean userCheckRequest) {
        // Only retry-timer calls pass waitForSco true; they give up and stop the timers while SCO
        // is unavailable.
        boolean available = !waitForSco || isScoAvailable();
        if (!available) {
            // SCO is not available yet
            cancelRetry();
            return;
        }

        if (adapterWrapper.getAdapter() == null) {
            return;
        }
        // Set before the asynchronous proxy request. The callback clears it on the found,
        // already-held, retry and failure paths, and onServiceDisconnected clears it too.
        headsetConnecting = true;
        headsetOnly = true;
        try {
            BluetoothProfile.ServiceListener listener = new BluetoothProfile.ServiceListener() {
                @Override
                public void onServiceConnected(int profile, final BluetoothProfile proxy) {
                    // A null or non-headset proxy ends the callback here; only a wrong-type proxy
                    // is closed.
                    if (proxy == null) {
                        return;
                    }
                    if (!(proxy instanceof BluetoothHeadset)) {
                        // Unexpected
                        adapterWrapper.closeProfileProxy(profile, proxy);
                        return;
                    }
                    final BluetoothHeadset h = (BluetoothHeadset)proxy;
                    // Device lookup and storing move onto runner; the connected-device queries run
                    // outside lock, and only the stores are locked.
                    runner.post(() -> {
                        BluetoothDevice activeDevice = getActiveDevice();
                        // On Android 13 and later only the active audio device can match; earlier,
                        // the first device connected on the profile wins.
                        BluetoothDevice device = findConnectedDevice(proxy, activeDevice);
                        if (device != null) {
                            synchronized (lock) {
                                // Another search stored a headset first, so this duplicate proxy
                                // is closed and the first one kept.
                                if (headset != null) {
                                    // Already connected
                                    adapterWrapper.closeProfileProxy(profile, proxy);
                                    headsetConnecting = false;
                                    return;
                                }
                                logger.info("(AUDIO) Connected to headset " + BluetoothSafeCalls.describeDevice(device));
                                logDeviceClass(device);
                                headset = h;
                                headsetDevice = device;
                                headsetName = BluetoothSafeCalls.getDeviceName(device);
                                // Starts from the headset's current audio state, so audio already
                                // up reads as CONNECTED without a new SCO attempt.
                                setState(BluetoothHeadsetHelper.isAudioConnected(h, device) ? BluetoothConnectionState2.CONNECTED : BluetoothConnectionState2.DISCONNECTED);
                                cancelRetry();
                                // Runs a separate A2DP check, which may clear headsetOnly and send
                                // onConnected later.
                                enumerateA2dp(device);
                                headsetConnecting = false;
                            }
                            updateKeepOn();
                            // Changes to the keep-on setting re-run updateKeepOn on runner; the
                            // observer is added each time a headset is stored.
                            keepOnConfig.addObserver((entry) -> BluetoothAudioManager.this.runner.post(BluetoothAudioManager.this::updateKeepOn));
                            notifyDeviceAvailable(device, true);
                            return;
                        }
                        // Timers start only for a search that is neither user-requested nor
                        // timer-driven, and only when none are already running. The 15 s timer
                        // ends retrying and the 1 s timer retries each tick; both call
                        // onRetryTimeout.
                        if (!userCheckRequest && !waitForSco && (retryTimers == null)) {
                            synchronized (lock) {
                                adapterWrapper.closeProfileProxy(profile, proxy);
                                headsetConnecting = false;

                                retryTimers = new Pair<>(
                                    powerManager.startRepeatingTimer(15000, BluetoothAudioManager.this::onRetryTimeout, "retry bt connect"),
                                    powerManager.startRepeatingTimerWithOptions(1000, BluetoothAudioManager.this::onRetryTimeout, "retry bt connect", TimeDisplayMode.UI)
                                );
                            }
                            return;
                        }
                        // Failure path. A timer-driven attempt stays silent while the pair is set;
                        // otherwise the miss is logged and listeners get a null-device failure.
                        synchronized (lock) {
                            adapterWrapper.closeProfileProxy(profile, proxy);
                            headsetConnecting = false;
                            if ((retryTimers != null) && !userCheckRequest) {
                                return;
                            }
                            logger.info("(AUDIO) Couldn't find a headset device");
                        }
                        notifyDeviceAvailable(null, false);
                    });
                }

                @Override
                public void onServiceDisconnected(int profile) {
                    synchronized (lock) {
                        // Clears the flag if the proxy service goes away mid-search, so later
                        // searches and timer ticks are not blocked.
                        if (headsetConnecting) {
                            headsetConnecting = false;
                        }
                    }
                }
            };
            adapterWrapper.getProfileProxy(context, listener, BluetoothProfile.HEADSET);
        } catch (Throwable ex) {
            logger.logError("(AUDIO) Failed to enumerate devices with the headset profile", ex);
            cancelRetry();
        }
    }

    /**
     * Opens an A2DP proxy only to check whether the headset is also connected there; the proxy is
     * closed after the check whether or not it matched.
     */
    private void enumerateA2dp(final BluetoothDevice device) {
        if (adapterWrapper.getAdapter() == null) {
            return;
        }
        try {
            BluetoothProfile.ServiceListener listener = new BluetoothProfile.ServiceListener() {
                @Override
                public void onServiceConnected(int profile, BluetoothProfile proxy) {
                    logger.info("(AUDIO) a2dp service connected");
                    if (proxy == null) {
                        logger.info("(AUDIO) Proxy is null");
                        return;
                    }
                    // The headset is passed as the active device, so only its address can match on
                    // the A2DP profile.
                    BluetoothDevice d = findConnectedDevice(proxy, device);
                    if (d != null) {
                        headsetOnly = false;
                        logger.info("(AUDIO) Bluetooth device supports A2DP");
                        notifyA2dpSupported();
                    }
                    logger.info("(AUDIO) a2dp closing profile proxy");
                    adapterWrapper.closeProfileProxy(profile, proxy);
                }

                @Override
                public void onServiceDisconnected(int profile) {
                }
            };
            adapterWrapper.getProfileProxy(context, listener, BluetoothProfile.A2DP);
        } catch (Throwable ex) {
            logger.logError("(AUDIO) Failed to enumerate devices with the A2DP profile", ex);
        }
    }

    private void notifyA2dpSupported() {
        dispatchEvents(events -> {
            // headsetDevice is read when the callback runs on the main thread, not when A2DP was
            // checked.
            events.onConnected(headsetDevice);
            return null;
        });
    }

    private BluetoothDevice findConnectedDevice(BluetoothProfile proxy, BluetoothDevice activeDevice) {
        // A throw while listing devices is logged and treated as no devices, so the method returns
        // null.
        List<BluetoothDevice> devices = null;
        try {
            devices = proxy.getConnectedDevices();
        } catch (Throwable ex) {
            logger.logError("(AUDIO) Got error while obtaining connected devices", ex);
        }
        if (devices == null) {
            logger.info("(AUDIO) No devices found");
            return null;
        }
        for (BluetoothDevice d : devices) {
            // With an active device given, other addresses are skipped (compared
            // case-sensitively); with none, any device qualifies.
            if ((activeDevice != null) && !activeDevice.getAddress().equals(d.getAddress())) {
                continue;
            }

            try {
                // A throw for one device is logged and the loop moves on, so one bad device does
                // not hide a later connected one.
                int state = proxy.getConnectionState(d);
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    return d;
                }
            } catch (Throwable ex) {
                logger.logError("(AUDIO) Got error while checking connection state", ex);
            }
        }
        logger.info("(AUDIO) No devices out of " + devices.size() + " were connected");
        return null;
    }

    private BluetoothDevice getActiveDevice() {
        // Below Android 13 there is no active device, so lookups fall back to any connected device
        // and the delayed check in the audio receiver never switches devices.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ?
            findScoDevice() :
            null;
    }

    private void registerAdapterReceiver() {
        // Registering twice is a no-op, so the receiver exists at most once.
        if (adapterReceiver != null) {
            return;
        }
        adapterReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = StringUtils.nullToEmpty(intent.getAction());
                switch (action) {
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        // Missing state defaults to Integer.MIN_VALUE, which matches no case and
                        // is ignored, as are the transitional adapter states.
                        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
                        switch (state) {
                            case BluetoothAdapter.STATE_OFF:
                                logger.info("(AUDIO) Bluetooth off");
                                disconnectHeadset();
                                notifyDeviceAvailable(null, false);
                            break;
                            case BluetoothAdapter.STATE_ON:
                                logger.info("(AUDIO) Bluetooth on");
                                // The headset is dropped first so the new search is not skipped by
                                // a stale stored headset.
                                disconnectHeadset();
                                startHeadsetSearch(false);
                            break;
                        }
                        break;
                    case BluetoothDevice.ACTION_ACL_CONNECTED:
                        // Connections are followed only while no headset is held.
                        if (headset == null) {
                            BluetoothDevice d = IntentExtras.getParcelableExtraAs(intent, BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
                            if (d != null) {
                                logger.info("(AUDIO) Bluetooth device available " + BluetoothSafeCalls.describeDevice(d));
                                setDeviceAvailable(d, true);
                            }
                        }
                        break;
                    case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                        BluetoothDevice currentDevice = headsetDevice;
                        BluetoothHeadset currentHeadset = headset;
                        if ((currentDevice != null) && (currentHeadset != null)) {
                            // The broadcast may be for some other device, so the held one is
                            // dropped only when the headset profile no longer lists it as
                            // connected (the active device on Android 13 and later).
                            if (!currentDevice.equals(findConnectedDevice(currentHeadset, getActiveDevice()))) {
                                logger.info("(AUDIO) Bluetooth device unavailable " + BluetoothSafeCalls.describeDevice(currentDevice));
                                setDeviceAvailable(currentDevice, false);
                            }
                        }
                        break;
                    case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
                        BluetoothDevice device = IntentExtras.getParcelableExtraAs(intent, BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
                        int connectionState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                        if ((device != null) && device.equals(headsetDevice)) {
                            if (connectionState == BluetoothProfile.STATE_DISCONNECTED) {
                                BluetoothHeadset headsetRef = headset;
                                // An A2DP drop removes the headset only when the headset profile
                                // is not connected to it either; with HEADSET still connected it
                                // is kept.
                                if ((headsetRef == null) || (BluetoothHeadsetHelper.getConnectionState(headsetRef, device) != BluetoothProfile.STATE_CONNECTED)) {
                                    logger.info("(AUDIO) A2DP Service disconnected for device " + BluetoothSafeCalls.describeDevice(device));
                                    setDeviceAvailable(device, false);
                                }
                            }
                            if (connectionState == BluetoothProfile.STATE_DISCONNECTING) {
                                logger.info("(AUDIO) A2DP Service disconnecting for device " + BluetoothSafeCalls.describeDevice(device));
                            }
                            if (connectionState == BluetoothProfile.STATE_CONNECTING) {
                                logger.info("(AUDIO) A2DP Service connecting for device " + BluetoothSafeCalls.describeDevice(device));
                            }
                            if (connectionState == BluetoothProfile.STATE_CONNECTED) {
                                // An A2DP reconnect re-runs the A2DP check, which can clear
                                // headsetOnly again.
                                enumerateA2dp(device);
                            }
                        }
                        break;
                }
            }
        };

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        PackageUtils.registerPrivateReceiver(context, adapterReceiver, filter);
    }

    private void registerAudioStateReceiver() {
        // Registering twice is a no-op.
        if (audioStateReceiver != null) {
            return;
        }
        audioStateReceiver  = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                BluetoothDevice device = IntentExtras.getParcelableExtraAs(intent, BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
                // Audio state broadcasts for devices other than the held one are ignored.
                if ((device == null) || !device.equals(headsetDevice)) {
                    return;
                }
                if (BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(action)) {
                    int newState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
                    // Unlisted values map to UNKNOWN, which changes state without a log.
                    BluetoothConnectionState2 deviceState = toDeviceState(newState);
                    BluetoothConnectionState2 previousState = state;
                    setState(deviceState);
                    dispatchEvents((events) -> {
                        events.onStateChanged(device, state, previousState);
                        return Unit.INSTANCE;
                    });
                    if (deviceState == BluetoothConnectionState2.DISCONNECTED) {
                        // Try find out what happened
                        runner.postDelayed(() -> {
                            if (!headsetConnecting) {
                                BluetoothDevice newDevice = getActiveDevice();
                                BluetoothDevice previousDevice = headsetDevice;
                                if ((newDevice != null) && !newDevice.equals(previousDevice)) {
                                    logger.info("(AUDIO) Bluetooth device activated " + BluetoothSafeCalls.describeDevice(newDevice));
                                    if (previousDevice != null) {
                                        setDeviceAvailable(previousDevice, false);
                                    }
                                    setDeviceAvailable(newDevice, true);
                                }
                            }
                        }, 1000);
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        PackageUtils.registerPrivateReceiver(context, audioStateReceiver, intentFilter);
    }

    private void unregisterAdapterReceiver() {
        // Safe to call repeatedly; nulling the field lets registerAdapterReceiver register again.
        if (adapterReceiver == null) {
            return;
        }
        PackageUtils.unregisterReceiverSafely(context, adapterReceiver);
        adapterReceiver = null;
    }

    private void unregisterAudioStateReceiver() {
        // Safe to call repeatedly; nulling the field lets registerAudioStateReceiver register
        // again.
        if (audioStateReceiver == null) {
            return;
        }
        PackageUtils.unregisterReceiverSafely(context, audioStateReceiver);
        audioStateReceiver = null;
    }

    private void notifyKeepOn() {
        logger.info("(AUDIO) Bluetooth audio keep on");
        // Plays silence through the headset with a completion callback that does nothing.
        silencePlayer.play(() -> Unit.INSTANCE);
    }

    private void updateKeepOn() {
        // The timer runs only while a headset is held and the setting is on; keepOnSince 0 means
        // it has not started yet, so repeated calls start it once. The first play comes after one
        // 20 minute interval.
        if ((headset != null) && keepOnConfig.getValue()) {
            if (keepOnSince == 0) {
                logger.info("(AUDIO) Bluetooth audio keep on is active every " + (KEEP_ON_INTERVAL_MS / 1000 / 60) + " min");
                keepOnSince = powerManager.startRepeatingTimer(KEEP_ON_INTERVAL_MS, (id) -> this.runner.post(this::notifyKeepOn), "bluetooth audio keep on");
            }
        } else {
            if (keepOnSince != 0) {
                logger.info("(AUDIO) Bluetooth audio keep on is inactive");
                powerManager.cancelTimer(keepOnSince);
                keepOnSince = 0;
            }
            // The silence player is stopped every time keep-on is inactive, even if no timer was
            // running.
            silencePlayer.stop();
        }
    }

    /**
     * Maps headset audio states to connection states; any other value gives UNKNOWN.
     */
    private static BluetoothConnectionState2 toDeviceState(int state) {
        switch (state) {
            case BluetoothHeadset.STATE_AUDIO_CONNECTED: return BluetoothConnectionState2.CONNECTED;
            case BluetoothHeadset.STATE_AUDIO_DISCONNECTED: return BluetoothConnectionState2.DISCONNECTED;
            case BluetoothHeadset.STATE_AUDIO_CONNECTING: return BluetoothConnectionState2.CONNECTING;
        }
        return BluetoothConnectionState2.UNKNOWN;
    }

    private BluetoothDevice findBondedDevice(AudioDeviceInfo device) {
        BluetoothAdapter adapter = adapterWrapper.getAdapter();
        if (adapter == null) {
            return null;
        }
        Set<BluetoothDevice> devices = adapterWrapper.getBondedDevices();
        if (devices != null) {
            for (BluetoothDevice d : devices) {
                // Exact, case-sensitive address match among bonded devices; null when there is no
                // adapter or no match.
                if (device.getAddress().equals(d.getAddress())) {
                    return d;
                }
            }
        }
        return null;
    }

    private BluetoothDevice findScoDevice() {
        AudioManager am = this.audioManager;
        if (am == null) {
            return null;
        }
        AudioDeviceInfo[] outputs = am.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        // The first A2DP output is tried before any SCO output. An A2DP output with no bonded
        // match falls through to the SCO lookup.
        AudioDeviceInfo a2dp = Arrays.stream(outputs).filter((d) -> d.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP).findFirst().orElse(null);
        if (a2dp != null) {
            BluetoothDevice device = findBondedDevice(a2dp);
            if (device != null) {
                return device;
            }
        }
        AudioDeviceInfo sco = Arrays.stream(outputs).filter((d) -> d.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO).findFirst().orElse(null);
        if (sco != null) {
            return findBondedDevice(sco);
        }
        return null;
    }
}
