/*
 * Routes the app's audio between a Bluetooth headset, the speakerphone, the earpiece and wired or
 * USB headsets, and reports the chosen route to the rest of the client. Callers take and release
 * counted requests (push-to-talk, activity, device and focus locks). Two paths turn these requests
 * into routing. In IMMEDIATE mode, tryStartBluetoothAudio and applyAudioModeNow open and close
 * Bluetooth audio. In ONDEMAND mode, applyAudioRoute switches the route and audio focus on and
 * off. Bluetooth events (onStateChanged, onConnectResult, onAvailabilityChanged) update the shared
 * flags and finish callbacks that wait in timeout maps. setConnectionMonitor must run first,
 * because it creates the BluetoothAudio and registers the listeners that stop later removes.
 */
package com.seldezo.platform;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.os.Build;

import com.seldezo.audio.AudioManager;
import com.seldezo.audio.MediaSession;
import com.seldezo.audio.SilencePlayer;
import com.seldezo.audio.WirelessHeadsetConnectionEvents;
import com.seldezo.client.core.CoreClient;
import com.seldezo.client.core.LogHelper2;
import com.seldezo.client.core.events.WearablesChangedEvent;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.bluetooth.BluetoothAudio;
import com.seldezo.core.bluetooth.BluetoothAudioDevice;
import com.seldezo.core.bluetooth.BluetoothAudioEvents;
import com.seldezo.core.bluetooth.BluetoothConnectionState2;
import com.seldezo.core.bluetooth.BluetoothDisconnectionAlertManager;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.bluetooth.BluetoothMode;
import com.seldezo.core.bluetooth.BluetoothSppClient;
import com.seldezo.core.bluetooth.BluetoothSppEvents;
import com.seldezo.core.usb.UsbDataSource;
import com.seldezo.di.ForegroundScope;
import com.seldezo.di.SilencePlayerAudioTrackQualifier;
import com.seldezo.di.SilencePlayerMediaPlayerQualifier;
import com.seldezo.messages.MessageManager;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.phonecallstate.PhoneCallStateMonitorEvents;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttConnectionMonitor;
import com.seldezo.ui.AudioFocusHandler;
import com.seldezo.ui.MediaButtonHandler;
import com.seldezo.ui.Svc;
import com.seldezo.ui.extensions.FlowLifecycleExtensionsKt;
import com.seldezo.util.DeviceInfo;
import com.seldezo.util.Runner;
import com.seldezo.util.Time;
import com.seldezo.util.coroutines.CoroutineScopes;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.LongHolder;
import com.seldezo.utils.StringHelper;
import com.seldezo.wearable.WearableItem;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

/**
 * Routing state is split by thread. The focus counter, the device counter and most route flags
 * change inside runnables posted to the runner. The ptt and activity counters change under the
 * instance lock on the caller's thread.
 */
public class AudioRouter implements AudioManager, PowerManager.PowerManagerTimerCallback, BluetoothAudioEvents, PhoneCallStateMonitorEvents {

    private static final boolean FLAG_DISABLED = false;

    // Время (в мс) до проверки состояния аудио устройств
    private static final int BLUETOOTH_STATE_DELAY_MS = 3000;

    // Таймаут (в мс) ожидания соединения SCO
    private static final int SCO_TIMEOUT_MS = 1500;

    /**
     * Zero means no audio focus is held. Otherwise it is the focus hint last granted in
     * applyAudioRoute. It drops back to zero when a transient focus loss is reported, so the next
     * applyAudioRoute requests focus again.
     */
    private int audioFocusType;
    /**
     * Raised by acquireFocus, lowered by releaseFocus and zeroed by resetFocus. It is only changed
     * inside runnables posted to the runner.
     */
    private int focusLockCount;
    /**
     * Built once and cached, so every acquireFocus posts the same runnable instance.
     */
    private Runnable focusLockRunnable;
    /**
     * Counts outstanding addRouteCallback requests. removeRouteCallback lowers it and resetFocus
     * zeroes it. In ONDEMAND mode a non-zero count lets the Bluetooth route become active.
     */
    private int deviceLockCount;
    /**
     * Cached the same way as focusLockRunnable, for releaseFocus.
     */
    private Runnable focusUnlockRunnable;
    /**
     * Last value seen from hasHeadset. onHeadsetStateChanged acts only when the new value differs
     * from this one.
     */
    private boolean headsetConnected;

    /**
     * Keys are power-manager timer ids and values are caller callbacks. Each entry runs once:
     * either clearCallbacks runs it when Bluetooth audio settles, or its SCO_TIMEOUT_MS timer
     * removes it and runs it.
     */
    private final Map<Long, Runnable> activateCallbacks = new HashMap<>();
    private final Map<Long, Runnable> deactivateCallbacks = new HashMap<>();

    /**
     * A set, so adding the same listener twice registers it once. Notifications iterate over a
     * copy, so a listener may add or remove listeners while it is being called.
     */
    private final Set<WirelessHeadsetConnectionEvents> wirelessListeners = new HashSet<>();

    // Режим телефона
    private boolean phoneCallActive;
    /**
     * Set when a phone call ends while Bluetooth was active. onTimer then forces the Bluetooth
     * route back on instead of running the usual availability check.
     */
    private boolean callHeld;

    // Настройки
    private boolean wearableEnabled;

    /**
     * Идентификатор выбранного носимого устройства из настроек
     */
    private String wearableUserId;

    // Аудио
    private boolean bluetoothActive;
    /**
     * The requested speaker state, paired with bluetoothActive. Both are written together by
     * applySpeakerAndBluetooth.
     */
    private boolean speakerOn;
    private boolean scoActive;          // Bluetooth SCO канал уже открыт
    /**
     * Set when applySpeakerAndBluetooth starts applying a route, and cleared inside the runnable
     * of applyAudioModeNow once the mode is applied. isRouteActive reports it.
     */
    private boolean speakerPending;
    /**
     * True after connectSppDevices connected every known device. retainSppDevices clears it, and
     * applyBluetoothMode uses it to choose between connecting devices and connecting buttons.
     */
    private boolean sppActive;
    private BluetoothSppClient sppClient;
    private BluetoothAudio bluetoothAudio;  // Объект для соединения с BT-гарнитурой
    private WearableItem selectedWearable;
    private final List<WearableItem> wearables = new ArrayList<WearableItem>();
    private final List<BluetoothSppEvents> sppEvents = new ArrayList<BluetoothSppEvents>();
    /**
     * Holds the id of the pending Bluetooth-state timer, or 0 when none is pending. It is also the
     * monitor that guards that id between resetBluetoothTimer and onTimer.
     */
    private final LongHolder lock = new LongHolder();
    /**
     * The bluetooth and speaker choices used when the ONDEMAND route was last switched on. While
     * the route stays active, applyAudioRoute compares them with the current choices to detect a
     * change.
     */
    private boolean bluetoothSwitchedOn;
    private boolean speakerSwitchPending;
    /**
     * True while an ONDEMAND activation waits for Bluetooth audio to connect. onStateChanged
     * clears it on every state change other than CONNECTING.
     */
    private boolean btSwitchPending;
    /**
     * True while an ONDEMAND deactivation waits for Bluetooth audio to reach DISCONNECTED. An
     * activation that arrives meanwhile is retried instead of applied.
     */
    private boolean btRevertPending;
    /**
     * Whether Bluetooth audio was already up before the ONDEMAND route became active. In this
     * class it is only written and logged.
     */
    private boolean btRevertFlag;
    /**
     * Speakerphone state captured just before the ONDEMAND route became active. Deactivation
     * restores it.
     */
    private boolean speakerRevertState;
    /**
     * Counts the 100 ms retries of an activation that waits for a pending revert. The cap of 10
     * bounds the wait to about one second.
     */
    private int retryCount;
    /**
     * Push-to-talk requests. It is raised and lowered under the instance lock, and releasePtt does
     * not re-apply the route.
     */
    private int pttCount;
    private int activityCount;
    private MediaSession mediaSession;
    private String routeLabel;

    /**
     * The device from the latest successful onConnectResult. The delayed check in onConnectResult
     * compares addresses against it to make sure the same headset is still current.
     */
    private BluetoothDevice bluetoothDevice;
    /**
     * Only describeDevice reads this map. Device types missing from it are described as "Unknown".
     */
    private static final Map<Integer, String> DEVICE_TYPE_NAMES;
    static {
        // Double-brace initialisation fills an anonymous HashMap subclass once, when the class is
        // loaded.
        DEVICE_TYPE_NAMES = new HashMap<Integer, String>() {{
            put(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, "Built-in earpiece");
            put(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, "Built-in speaker");
            put(AudioDeviceInfo.TYPE_WIRED_HEADSET, "Wired headset");
            put(AudioDeviceInfo.TYPE_WIRED_HEADPHONES, "Wired headphones");
            put(AudioDeviceInfo.TYPE_LINE_ANALOG, "Line analog");
            put(AudioDeviceInfo.TYPE_LINE_DIGITAL, "Line digital");
            put(AudioDeviceInfo.TYPE_BLUETOOTH_SCO, "Bluetooth SCO headset");
            put(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, "Bluetooth A2DP");
            put(AudioDeviceInfo.TYPE_HDMI, "HDMI");
            put(AudioDeviceInfo.TYPE_HDMI_ARC, "HDMI ARC");
            put(AudioDeviceInfo.TYPE_USB_DEVICE, "USB device");
            put(AudioDeviceInfo.TYPE_USB_HEADSET, "USB headset");
            put(AudioDeviceInfo.TYPE_TELEPHONY, "Telephony");
            put(AudioDeviceInfo.TYPE_AUX_LINE, "Aux line");
            put(AudioDeviceInfo.TYPE_IP, "IP");
            put(AudioDeviceInfo.TYPE_BUS, "Bus");
            put(AudioDeviceInfo.TYPE_FM, "FM");
        }};
    }

    /**
     * The user's speaker-versus-earpiece preference. setSpeaker writes it, and it is forced to
     * true when Bluetooth drops and no wired headset is plugged in.
     */
    private boolean speakerDefault = true;

    // Текущее состояние (по настройкам)
    private HeadsetPolicy routeHandler;
    /**
     * The mode that is in effect now. getRouteHandler builds its handler for this mode.
     */
    private TransferMode routeMode;       // Current status
    /**
     * The chained assignment starts both modes at IMMEDIATE. The preferred mode follows the
     * smart-audio setting. applyAudioRoute copies it into routeMode only when no device or focus
     * lock is held, so the mode never changes while a route is active.
     */
    private TransferMode preferredRouteMode = routeMode = TransferMode.IMMEDIATE; // Configured value
    /**
     * The shouldBeActive value from the previous applyAudioRoute call. It is used to detect the
     * rising and falling edges of the ONDEMAND route.
     */
    private boolean lastRouteActive;

    /**
     * Set to true by the only constructor shown.
     */
    private final boolean created;
    private final Context context;
    private final Config config;
    private final Logger logger;
    private final Runner runner;
    private final PowerManager powerManager;
    private final Time time;
    private final Lazy<PhoneCallStateMonitor> phoneCallMonitor;
    private final Lazy<PttBus> pttBus;
    private final Lazy<BluetoothLeClientInterface> bluetoothLeClient;
    private final ConfigEntry<Boolean> smartModeEntry;
    private final ConfigEntry<Integer> legacyModeEntry;
    private final BluetoothDisconnectionAlertManager disconnectionAlertManager;
    private final MediaButtonHandler mediaButtonHandler;
    private final Provider<UsbDataSource> usbDevices;
    private final SilencePlayer audioTrackSilencePlayer;
    private final SilencePlayer mediaPlayerSilencePlayer;
    private final ScoController bluetoothAudioHelper;
    /**
     * Null when the system audio service could not be obtained. Most helpers check for null and
     * fall back to a default value.
     */
    protected android.media.AudioManager audioManager;

    // Инициализация
    private AudioFocusHandler audioFocusListener;
    /**
     * Non-null while the wired-headset connection flow is being collected. cancelMonitorScope
     * cancels it and sets it back to null.
     */
    private CoroutineScope monitorScope;
    /**
     * Created and registered in setConnectionMonitor, and unregistered in stop.
     */
    private AudioDeviceCallback deviceCallback;

    /**
     * Stores the injected dependencies and resolves the system audio manager at once. Diagnostics
     * is resolved only if that lookup fails, and the other lazy dependencies are left unresolved
     * until they are used. The legacy mode entry is the same int setting that
     * refreshBluetoothLegacyMode reads.
     */
    @Inject
    public AudioRouter(Context context, Config config, Logger logger, @ForegroundScope Runner runner,
            PowerManager powerManager, Time time, Lazy<PhoneCallStateMonitor> phoneCallMonitor,
            Lazy<Diagnostics> diagnostics, Lazy<PttBus> pttBus, Lazy<BluetoothLeClientInterface> bluetoothLeClient,
            BluetoothDisconnectionAlertManager disconnectionAlertManager, MediaButtonHandler mediaButtonHandler,
            Provider<UsbDataSource> usbDevices,
            @SilencePlayerAudioTrackQualifier SilencePlayer audioTrackSilencePlayer,
            @SilencePlayerMediaPlayerQualifier SilencePlayer mediaPlayerSilencePlayer,
            ScoController bluetoothAudioHelper) {
        created = true;
        this.context = context;
        this.config = config;
        this.logger = logger;
        this.runner = runner;
        this.powerManager = powerManager;
        this.time = time;
        this.phoneCallMonitor = phoneCallMonitor;
        this.pttBus = pttBus;
        this.bluetoothLeClient = bluetoothLeClient;
        smartModeEntry = config.getSmartAudio();
        legacyModeEntry = config.getIntSetting42();
        this.disconnectionAlertManager = disconnectionAlertManager;
        this.mediaButtonHandler = mediaButtonHandler;
        this.usbDevices = usbDevices;
        this.audioTrackSilencePlayer = audioTrackSilencePlayer;
        this.mediaPlayerSilencePlayer = mediaPlayerSilencePlayer;
        this.bluetoothAudioHelper = bluetoothAudioHelper;
        try {
            // Assigns the manager and tests it in one step. A null result is only logged here.
            if ((audioManager = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE)) == null) {
                logger.warn("(AUDIO) Can't get system audio manager");
            }
        } catch (Throwable error) {
            this.logger.logError("(AUDIO) Failed to get system audio manager", error);
        }
        // Covers both failure cases, a null service and a thrown error, because the field stays
        // null either way.
        if (audioManager == null) {
            diagnostics.get().reportError("can't obtain the audio manager");
        }
    }

    // Хэндлеры
    private BluetoothSppClient getSppClient() {
        // Fast path without the lock once a client has been stored.
        BluetoothSppClient c = sppClient;
        if (c != null) {
            return c;
        }
        // Two threads racing here may each fetch a client and set its audio provider. Only the
        // first one stored is kept, and both threads return that stored client.
        c = ServiceLocator.getSppClient();
        c.setAudioProvider(this);
        synchronized(this) {
            if (sppClient == null) {
                sppClient = c;
            }
            return sppClient;
        }
    }

    /**
     * Returns null while bluetoothAudio is null. A cached handler whose mode differs from
     * routeMode gets onReset and is replaced.
     */
    private HeadsetPolicy getRouteHandler() {
        HeadsetPolicy result = routeHandler;
        // A cached handler built for an older routeMode is reset and dropped. For example, after a
        // switch from IMMEDIATE to ONDEMAND the ImmediateRouteHandler gets onReset and an
        // OnDemandRouteHandler replaces it.
        if (result != null && result.getMode() != routeMode) {
            result.onReset();
            result = null;
        }
        if (result == null) {
            BluetoothAudio bluetooth = bluetoothAudio;
            if (bluetooth != null) {
                // Any mode other than IMMEDIATE or ONDEMAND gets a DefaultRouteHandler.
                switch (routeMode) {
                    case IMMEDIATE:
                        result = new ImmediateRouteHandler(bluetooth, this);
                        break;
                    case ONDEMAND:
                        result = new OnDemandRouteHandler(bluetooth, this);
                        break;
                    default:
                        result = new DefaultRouteHandler(bluetooth, this);
                        break;
                }
            }
        }
        // A null result is cached too, so the next call builds a handler once bluetoothAudio
        // exists.
        routeHandler = result;
        return result;
    }

    /**
     * Returns false when there is no manager. applyAudioRoute uses it only to capture
     * speakerRevertState.
     */
    private boolean isSpeakerphoneOn() {
        final android.media.AudioManager t = audioManager;
        if (t == null) {
            return false;
        }
        try {
            return t.isSpeakerphoneOn();
        } catch (Throwable error) {
            // A failing query counts as speakerphone on.
            return true;
        }
    }

    @Override
    public void retainSppDevices(List<String> devices) {
        // Does nothing until a client has been created through getSppClient.
        BluetoothSppClient c = sppClient;
        if (c == null) {
            return;
        }
        // Lists only connected devices (false) and disconnects each one whose address is absent
        // from the list. Addresses are compared as exact strings.
        final BluetoothAudioDevice[] all = getBluetoothDevices(false);
        for (BluetoothAudioDevice device : all) {
            if (!devices.contains(device.getAddress())) {
                c.disconnectDevice(device.getAddress());
            }
        }
        // Cleared so that applyBluetoothMode then connects PTT buttons instead of every device.
        sppActive = false;
    }

    private void applyBluetoothMode() {
        // Skipped until a client exists, so this never creates one.
        final BluetoothSppClient client = sppClient;
        if (client == null) {
            return;
        }
        if (sppActive) {
            connectSppDevices();
        } else {
            connectSppButtons();
        }
    }

    private void refreshBluetoothState() {
        startLeScan();
        applyBluetoothMode();
    }

    private void startLeScan() {
        // Scans only when a core client exists and one of the configured PTT buttons uses
        // Bluetooth LE.
        if (ClientHolder.getClient() != null && ServiceLocator.getPttButtons().hasType(ActivationSource.BluetoothLe)) {
            BluetoothLeClientInterface o = bluetoothLeClient.get();
            if (o != null) {
                o.startScan();
            }
        }
    }

    private void refreshBluetoothLegacyMode() {
        if (bluetoothAudio == null) {
            return;
        }
        // Reads the int setting on every call, because this also runs as the observer of that
        // setting.
        final BluetoothMode mode = BluetoothMode.fromValue(((Integer) config.getIntSetting42().getValue()).intValue());
        logger.info("(AUDIO) Bluetooth legacy mode: " + BluetoothMode.toLabel(mode));
        bluetoothAudio.setMode(mode);
    }

    private void releaseBluetoothAudio() {
        BluetoothAudio a = bluetoothAudio;
        if (a != null) {
            a.disconnect();
            bluetoothAudio = null;
        }
    }

    private void onHeadsetStateChanged() {
        boolean connected = hasHeadset();
        // Edge detection: repeated device callbacks that leave the headset state unchanged do
        // nothing.
        if (connected == headsetConnected) {
            return;
        }
        headsetConnected = connected;
        logger.info("(AUDIO) Headset connected state changed: " + connected);
        // Auto-busy follows the headset only when the first setting is on and the second one is
        // off. Unplugging the last headset sets auto-busy to true, and plugging one in sets it to
        // false.
        if ((Boolean) config.getBooleanSetting91().getValue()) {
            if ((Boolean) config.getBooleanSetting36().getValue()) {
                logger.info("(AUDIO) Don't set auto-busy while in status lockdown");
                return;
            }
            CoreClient client = ClientHolder.getClient();
            if (client != null) {
                logger.info("(AUDIO) Setting auto-busy: " + !connected);
                client.setAutoBusy(!connected);
            }
        }
    }

    private void onWiredHeadsetChanged(boolean b) {
        StringBuilder sb = new StringBuilder();
        sb.append("(AUDIO) Wired headset is ");
        if (!b) {
            sb.append("not ");
        }
        sb.append("connected");
        logger.info(sb.toString());
        // Re-applies the current speaker and Bluetooth choices, so the speakerphone is checked
        // again against isWiredHeadsetConnected.
        applySpeakerAndBluetooth(speakerOn, bluetoothActive);
    }

    private void onSmartModeChanged(boolean z) {
        // Only the preferred mode changes here. The posted applyAudioRoute copies it into
        // routeMode once no device or focus lock is held.
        preferredRouteMode = (z ? TransferMode.ONDEMAND : TransferMode.IMMEDIATE);
        logger.info("(AUDIO) Smart mode " + (z ? "on" : "off"));
        scheduleRouteUpdate();
    }

    private void scheduleRouteUpdate() {
        // Posted so that the route logic runs on the runner thread like the other route changes.
        runner.post(() -> applyAudioRoute(null));
    }

    private void restartMediaSession() {
        synchronized (this) {
            MediaSession mediaSession = this.mediaSession;
            if (mediaSession != null) {
                mediaSession.stop();
            }
            // The old session is stopped before the new one is stored, both under the same lock
            // that setMuted and refreshMediaSession use.
            this.mediaSession = createMediaSession();
        }
    }

    private void stopMediaSession() {
        synchronized (this) {
            MediaSession currentSession = mediaSession;
            if (currentSession == null) {
                return;
            }
            // Deactivated rather than stopped, and then dropped, so later refreshMediaSession and
            // setMuted calls do nothing.
            currentSession.deactivate();
            mediaSession = null;
        }
    }

    private void cancelMonitorScope() {
        CoroutineScope scope = this.monitorScope;
        if (scope == null) {
            return;
        }
        CoroutineScopes.cancel(scope);
        this.monitorScope = null;
    }

    private void stopSppClient() {
        BluetoothSppClient c = sppClient;
        if (c == null) {
            return;
        }
        // Only closes the client. The sppClient field keeps its reference.
        c.close();
    }

    private void clearActivateCallbacks() {
        clearCallbacks(activateCallbacks);
    }

    private void clearDeactivateCallbacks() {
        clearCallbacks(deactivateCallbacks);
    }

    private void startMonitorScope(PttConnectionMonitor monitor) {
        // Idempotent: a second monitor is ignored while a scope is already collecting.
        if (monitorScope != null) {
            return;
        }
        // Each value from the connection flow goes to onWiredHeadsetChanged in a new scope built
        // on the default scope.
        monitorScope = FlowLifecycleExtensionsKt.collectInScope(monitor.getConnectionFlow(), CoroutineScopes.defaultScope(), this::onWiredHeadsetChanged);
    }

    private void sendConnectionEvent() {
        // Posts a WearablesChangedEvent with false. Most state changes in this class end with this
        // call so that subscribers refresh.
        pttBus.get().post(new WearablesChangedEvent(false));
    }

    private void updateMessages() {
        ServiceLocator.getMessageManager().onAudioRouteChanged();
    }

    private void createBluetoothAudio() {
        TransferMode mode;
        // Both modes are set from the smart-audio setting before the handler is built, so
        // getRouteHandler creates the matching handler type.
        if (smartModeEntry.getValue().booleanValue()) {
            mode = TransferMode.ONDEMAND;
        } else {
            mode = TransferMode.IMMEDIATE;
        }
        preferredRouteMode = mode;
        routeMode = mode;
        // Must be assigned before getRouteHandler and refreshBluetoothLegacyMode run, because both
        // do nothing or return null without it.
        bluetoothAudio = new BluetoothAudioManager(context, logger, runner, powerManager, time, config, mediaPlayerSilencePlayer, bluetoothAudioHelper);
        // getRouteHandler is non-null here because bluetoothAudio was just assigned.
        logger.info("(AUDIO) Mode: " + getRouteHandler().getMode());
        refreshBluetoothLegacyMode();
        // Registers this object for Bluetooth audio events only after the legacy mode has been
        // applied.
        bluetoothAudio.init(this);
        restartMediaSession();
        // Seeds the ONDEMAND revert speaker state with the user's speaker preference.
        speakerRevertState = speakerDefault;
    }

    // Вызывается по таймеру через BLUETOOTH_STATE_DELAY_MS после изменения состояния гарнитуры
    @Override
    public void onTimer(long id) {
        // Runs before the id check, so a stale or superseded timer still retries opening
        // IMMEDIATE-mode audio.
        tryStartBluetoothAudio(null);
        synchronized (lock) {
            // Ignores timers that resetBluetoothTimer replaced. Only the latest id clears the slot
            // and goes on.
            if (lock.getValue() != id) {
                return;
            }
            lock.setValue(0L);
        }
        // With Bluetooth not requested there is nothing to verify, so only listeners are
        // refreshed.
        if (!bluetoothActive) {
            sendConnectionEvent();
            return;
        }
        // Just after a phone call ended on Bluetooth, the Bluetooth route is forced back on with
        // the speaker off, and the ONDEMAND path is re-evaluated.
        if (callHeld) {
            applySpeakerAndBluetooth(false, true);
            scheduleRouteUpdate();
            return;
        }
        // The check runs as a named power-manager task. Example: Bluetooth is requested but SCO is
        // off, no wired headset is plugged in and the headset is no longer ready. speakerDefault
        // becomes true and the route falls back to speaker with Bluetooth off.
        powerManager.postNamed(() -> {
            if (bluetoothActive && !isBluetoothScoOn()) {
                if (!isWiredHeadsetConnected()) {
                    // Without a wired headset, the fallback is the loudspeaker rather than the
                    // earpiece.
                    speakerDefault = true;
                }
                // Only the warnings are suppressed in ONDEMAND mode. The fallback itself runs in
                // every mode.
                if (!isReady()) {
                    if (routeMode != TransferMode.ONDEMAND) {
                        logger.warn("Bluetooth headset is no longer available, switching to normal mode");
                    }
                    // Возвращаем обычный режим
                    applySpeakerAndBluetooth(speakerDefault, false);
                    return;
                }
                if (routeMode != TransferMode.ONDEMAND) {
                    logger.warn("Bluetooth headset is still available but not connected, reconnect it");
                }
                // Переключение на Bluetooth и принудительное переподключение
                applySpeakerAndBluetooth(speakerDefault, true);
                return;
            }
            sendConnectionEvent();
        }, "check audio device");
    }

    private boolean applyAudioRoute(Runnable callback) {
        // Returns true only when the callback was queued or a retry was scheduled. In those cases
        // the callback runs later. On false, callers such as addRouteCallback and
        // removeRouteCallback run the callback themselves.
        if (phoneCallActive || bluetoothAudio == null || audioManager == null) {
            return false;
        }
        boolean shouldBeActive;
        synchronized (this) {
            // && binds tighter than ||. Example: ONDEMAND mode, deviceLockCount 1, activityCount 0
            // and pttCount 1 while not recording gives false. The same case while recording gives
            // true.
            shouldBeActive = routeMode == TransferMode.ONDEMAND && (deviceLockCount > 0 || focusLockCount > 0)
                    && (activityCount > 0 || pttCount > 0 && bluetoothAudio.isRecording());
        }

        boolean result;
        // Even when the active state is unchanged, a new bluetooth or speaker choice made since
        // activation forces a re-apply. Example: Bluetooth was switched on at activation and the
        // user has since turned it off.
        boolean unchanged = shouldBeActive == lastRouteActive;
        if (unchanged && shouldBeActive) {
            boolean switchedOn = bluetoothSwitchedOn && !btRevertPending;
            if (switchedOn != bluetoothActive || !bluetoothActive && speakerSwitchPending != speakerOn) {
                unchanged = false;
            }
        }
        // Nothing to switch. A callback waits only if a switch in the same direction is still in
        // flight. Otherwise false tells the caller to run the callback now.
        if (unchanged) {
            // Маршрут не меняется, ждём завершения уже начатого переключения
            if (shouldBeActive && btSwitchPending) {
                addActivateCallback(callback);
                result = callback != null;
            } else if (!shouldBeActive && btRevertPending) {
                addDeactivateCallback(callback);
                result = callback != null;
            } else {
                result = false;
            }
        } else {
            // Activating while a deactivation still waits for DISCONNECTED: the same callback is
            // retried every 100 ms, up to 10 times. After that the activation goes ahead anyway.
            if (shouldBeActive && btRevertPending && retryCount < 10) {
                retryCount++;
                runner.postDelayed(() -> applyAudioRoute(callback), 100);
                return true;
            }
            // Reached only when the route really changes, so the retry budget starts again for the
            // next pending revert.
            retryCount = 0;
            BluetoothConnectionState2 status = bluetoothAudio.getStatus();
            // On the rising edge, the pre-activation state is recorded for the later revert. The
            // Bluetooth flag is kept while a switch is in flight, and an UNKNOWN status counts as
            // not connected.
            if (shouldBeActive && !lastRouteActive) {
                if (status != BluetoothConnectionState2.UNKNOWN) {
                    if (!btSwitchPending && !btRevertPending) {
                        btRevertFlag = status != BluetoothConnectionState2.DISCONNECTED;
                    }
                } else {
                    btRevertFlag = false;
                }
                // A speakerphone forced on by a wired headset being absent is not remembered as
                // on.
                speakerRevertState = isSpeakerphoneOn() && !isWiredHeadsetConnected();
            }
            boolean speaker;
            boolean useBluetooth;
            // The falling edge restores the captured speaker state and always turns Bluetooth off.
            if (!shouldBeActive) {
                speaker = speakerRevertState;
                logger.info("(AUDIO) Reverting to bt = " + btRevertFlag + ", spk = " + speakerRevertState);
                useBluetooth = false;
            } else {
                // The choices are recorded so that the change detection above can compare them on
                // later calls.
                useBluetooth = bluetoothActive;
                bluetoothSwitchedOn = useBluetooth;
                speaker = speakerOn;
                speakerSwitchPending = speaker;
                logger.info("(AUDIO) Switching to bt = " + bluetoothSwitchedOn + ", spk = " + speakerSwitchPending);
            }
            lastRouteActive = shouldBeActive;
            if (useBluetooth) {
                // Already connected and no revert pending: the caller runs the callback at once.
                // Otherwise the callback waits in activateCallbacks for onStateChanged or the SCO
                // timeout. start() is called in both cases.
                if (status == BluetoothConnectionState2.CONNECTED && !btRevertPending) {
                    result = false;
                } else {
                    result = shouldBeActive && callback != null;
                    if (shouldBeActive) {
                        addActivateCallback(callback);
                        btSwitchPending = true;
                    }
                }
                bluetoothAudio.start();
            } else {
                // The callback is held until Bluetooth reports DISCONNECTED, unless the status
                // already says so.
                if (!shouldBeActive && status != BluetoothConnectionState2.DISCONNECTED) {
                    result = callback != null;
                    addDeactivateCallback(callback);
                    btRevertPending = true;
                } else {
                    result = false;
                }
                btSwitchPending = false;
                bluetoothAudio.stop();
            }
            // The speakerphone is set only on non-Bluetooth routes and stays off while a wired or
            // USB headset is plugged in.
            if (!useBluetooth) {
                applySpeakerphone(speaker && !isWiredHeadsetConnected());
            }
        }
        // Because && binds tighter than ||, any focus lock requests focus in every mode, while
        // device locks count only in ONDEMAND mode.
        if (routeMode == TransferMode.ONDEMAND && deviceLockCount > 0 || focusLockCount > 0) {
            int focusType;
            if (activityCount > 0) {
                focusType = 2;
            } else {
                focusType = 3;
            }
            // Example: an activity starts while ducking focus (3) is held. The wanted type becomes
            // 2, so focus is requested again as full.
            if (focusType != audioFocusType) {
                if (audioFocusListener == null) {
                    // Created once and reused, so abandonAudioFocus below is given the same
                    // listener that was used for the request.
                    audioFocusListener = new AudioFocusHandler() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            // Only transient losses reset the stored type. Permanent loss and gain
                            // changes are ignored.
                            if (focusChange != android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                                    && focusChange != android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                                return;
                            }
                            runner.post(() -> {
                                audioFocusType = 0;
                                logger.info("(AUDIO) lost audio focus");
                            });
                        }
                    };
                }
                // A status of -1 comes from requestAudioFocus when there is no manager or the call
                // threw. That case is already logged there.
                int status = requestAudioFocus(audioFocusListener.getFocusListener(), getFocusStreamType(), focusType);
                if (status == android.media.AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    audioFocusType = focusType;
                    StringBuilder sb = new StringBuilder();
                    sb.append("(AUDIO) Acquired ");
                    sb.append((focusType == 3) ? "ducking" : "full");
                    sb.append(" audio focus");
                    logger.info(sb.toString());
                } else if (status != -1) {
                    logger.warn("(AUDIO) Failed to acquire audio focus (" + status + ")");
                }
            }
        } else if (audioFocusType != 0) {
            // Reset before abandoning, so the next lock requests focus again even if abandoning
            // fails.
            audioFocusType = 0;
            int status = abandonAudioFocus(audioFocusListener.getFocusListener());
            if (status == android.media.AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                logger.info("(AUDIO) Released audio focus");
            } else if (status != -1) {
                logger.warn("(AUDIO) Failed to release audio focus (" + status + ")");
            }
        }
        // A mode change from the smart-audio setting takes effect only when no device or focus
        // lock is held.
        if (deviceLockCount == 0 && focusLockCount == 0) {
            TransferMode currentRouteMode = routeMode;
            TransferMode nextRouteMode = preferredRouteMode;
            if (currentRouteMode != nextRouteMode) {
                routeMode = nextRouteMode;
                // Entering ONDEMAND stops Bluetooth audio and turns the speakerphone on unless a
                // wired headset is plugged in. The method then returns early, skipping the general
                // re-apply below.
                if (nextRouteMode == TransferMode.ONDEMAND) {
                    btRevertFlag = false;
                    speakerRevertState = !isWiredHeadsetConnected();
                    bluetoothAudio.stop();
                    applySpeakerphone(speakerRevertState);
                    return result;
                }
                // Leaving ONDEMAND falls back to speaker on with Bluetooth off.
                applySpeakerAndBluetooth(true, false);
            }
        }
        return result;
    }

    private void resetBluetoothTimer() {
        // Debounces headset changes. Each call restarts a BLUETOOTH_STATE_DELAY_MS timer, so a
        // burst of changes produces one onTimer call. The log line is written only when no timer
        // was pending.
        synchronized (lock) {
            if (lock.getValue() > 0L) {
                powerManager.cancelTimer(lock.getValue());
            } else {
                logger.info("(AUDIO) Bluetooth headset changed");
            }
            lock.setValue(powerManager.startTimer(BLUETOOTH_STATE_DELAY_MS, this, "bluetooth state"));
        }
    }

    private void clearCallbacks(Map<Long, Runnable> map) {
        // Every callback runs while the map lock is held. A timeout that fires at the same time
        // blocks on the lock and then finds its entry gone.
        synchronized (map) {
            for (Map.Entry<Long, Runnable> entry : map.entrySet()) {
                powerManager.cancelTimer(entry.getKey().longValue());
                entry.getValue().run();
            }
            map.clear();
        }
    }

    private void addActivateCallback(Runnable callback) {
        addTimeoutCallback(activateCallbacks, callback);
    }

    private void addDeactivateCallback(Runnable callback) {
        addTimeoutCallback(deactivateCallbacks, callback);
    }

    private void addTimeoutCallback(Map<Long, Runnable> map, Runnable callback) {
        // A null callback is not stored, so nothing waits and no timer is started.
        if (callback == null) {
            return;
        }
        // The map lock is held across startTimer, so the timer's own remove cannot run before the
        // entry exists.
        synchronized (map) {
            // When the timer fires, it removes its own entry by id. If clearCallbacks already took
            // the entry, nothing happens.
            map.put(powerManager.startTimer(SCO_TIMEOUT_MS, id -> {
                Runnable r;
                synchronized (map) {
                    r = map.remove(Long.valueOf(id));
                }
                if (r == null) {
                    return;
                }
                logger.warn("(AUDIO) SCO timed out");
                r.run();
            }, "sco timeout"), callback);
        }
    }

    private boolean tryStartBluetoothAudio(Runnable runnable) {
        // Only for non-ONDEMAND modes, outside phone calls, while SCO is not yet marked active and
        // some request is held. Returns true only when a callback was passed on, meaning
        // applyAudioModeNow now runs it.
        if (!phoneCallActive && routeMode != TransferMode.ONDEMAND && !scoActive
                && (pttCount > 0 || activityCount > 0 || deviceLockCount > 0)) {
            applyAudioModeNow(runnable);
            if (runnable != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCallStateChanged(PhoneCallStateMonitor monitor, boolean active) {
        // Repeated reports of the same call state are ignored.
        if (phoneCallActive == active) {
            return;
        }
        phoneCallActive = active;
        // A new call on Bluetooth cancels a pending restore after an earlier call.
        if (active) {
            if (bluetoothActive) {
                callHeld = false;
            }
        } else if (bluetoothActive) {
            // After a call on Bluetooth ends, Bluetooth audio is stopped outside ONDEMAND mode.
            // The debounce timer is then started so that onTimer restores the Bluetooth route 3000
            // ms later.
            callHeld = true;
            if (routeMode != TransferMode.ONDEMAND) {
                BluetoothAudio r = bluetoothAudio;
                if (r != null) {
                    r.stop();
                }
            }
            resetBluetoothTimer();
        }
    }

    private void applyAudioModeNow(Runnable callback) {
        // Listeners are notified before the mode is applied and again after.
        sendConnectionEvent();
        // Only IMMEDIATE mode opens SCO here. Other modes run the callback at once.
        if (routeMode != TransferMode.IMMEDIATE) {
            Runner.runOn(callback, null);
            return;
        }
        final Runnable r = callback;
        // foundSco tells whether the callback was handed to a timeout map. If it stays false, the
        // callback runs at the end of this runnable.
        Runnable newCallback = () -> {
            boolean foundSco = false;
            // Conditions are checked again because the runnable may run later on the runner.
            if (routeMode != TransferMode.ONDEMAND && bluetoothAudio != null && !phoneCallActive) {
                if (pttCount > 0 || activityCount > 0 || deviceLockCount > 0 || scoActive) {
                    foundSco = true;
                    // Example: Bluetooth requested, pttCount 1 and a callback r. SCO is marked
                    // active and Bluetooth starts. r waits in activateCallbacks until the state
                    // leaves CONNECTING or 1500 ms pass.
                    if (bluetoothActive) {
                        if (!scoActive) {
                            logger.info("(AUDIO) Applying audio mode");
                        }
                        scoActive = true;
                        addActivateCallback(r);
                        bluetoothAudio.start();
                        if (r == null) {
                            foundSco = false;
                        }
                    } else if (scoActive) {
                        // Bluetooth is no longer requested but SCO was open. Bluetooth is stopped,
                        // the speakerphone is restored unless a wired headset is plugged in, and r
                        // waits for DISCONNECTED.
                        addDeactivateCallback(r);
                        bluetoothAudio.stop();
                        foundSco = r != null;
                        applySpeakerphone(speakerOn && !isWiredHeadsetConnected());
                    } else {
                        foundSco = false;
                    }
                } else {
                    foundSco = false;
                }
                speakerPending = false;
                sendConnectionEvent();
            }
            // Covers a null r as well. In that case runOn is given null.
            if (!foundSco) {
                Runner.runOn(r, null);
            }
        };
        // Runs inline on the main thread. From any other thread it is posted to the runner.
        if (context.getMainLooper().isCurrentThread()) {
            newCallback.run();
        } else {
            runner.post(newCallback);
        }
    }

    private void applySpeakerAndBluetooth(boolean speakerOn, boolean bluetoothOn) {
        // Records the request even during a call or in ONDEMAND mode. applyAudioRoute and later
        // calls read these fields.
        bluetoothActive = bluetoothOn;
        this.speakerOn = speakerOn;
        // Applied at once only outside calls and outside ONDEMAND mode.
        if (!phoneCallActive && routeMode != TransferMode.ONDEMAND) {
            speakerPending = true;
            callHeld = false;
            StringBuilder sb = new StringBuilder();
            sb.append("(AUDIO) Speaker ");
            sb.append(speakerOn ? "on" : "off");
            sb.append(", bluetooth ");
            LogHelper2.appendAndLog(sb, bluetoothOn ? "on" : "off", logger);
            applyAudioModeNow(null);
        } else {
            // Marking SCO inactive lets the next tryStartBluetoothAudio open it again.
            scoActive = false;
            sendConnectionEvent();
        }
        updateMessages();
    }

    /**
     * Возвращает true, если подключено USB аудио устройство, Bluetooth-гарнитура или проводная гарнитура.
     */
    @Override
    public boolean isHeadsetPlugged() {
        // A new UsbDataSource is taken from the provider on every call. Any attached USB device of
        // the audio class counts as a headset.
        if (usbDevices.get().getDevices().stream().anyMatch(device -> device.getDeviceClass() == UsbConstants.USB_CLASS_AUDIO)) {
            return true;
        }
        if (getBluetoothAudio() != null && getBluetoothAudio().getDevice() != null) {
            return true;
        }
        return isWiredHeadsetConnected();
    }

    /**
     * Turns the speakerphone on or off. A missing manager or a thrown error is logged and ignored.
     */
    public void applySpeakerphone(boolean on) {
        final android.media.AudioManager t = audioManager;
        if (t == null) {
            logger.warn("(AUDIO) Failed to set the speakerphone on (no audio manager)");
            return;
        }
        try {
            t.setSpeakerphoneOn(on);
        } catch (Throwable error) {
            logger.logError("(AUDIO) Failed to set the speakerphone on", error);
        }
    }

    /**
     * Returns -1 as a sentinel for no manager or a thrown error. applyAudioRoute skips its warning
     * for that value.
     */
    private int requestAudioFocus(android.media.AudioManager.OnAudioFocusChangeListener listener, int streamType, int durationHint) {
        android.media.AudioManager t = audioManager;
        if (t == null) {
            logger.warn("(AUDIO) Failed to request audio focus (no audio manager)");
            return -1;
        }
        try {
            return t.requestAudioFocus(listener, streamType, durationHint);
        } catch (Throwable error) {
            logger.logError("(AUDIO) Failed to request audio focus", error);
            return -1;
        }
    }

    /**
     * Uses the same -1 sentinel as requestAudioFocus.
     */
    private int abandonAudioFocus(android.media.AudioManager.OnAudioFocusChangeListener listener) {
        android.media.AudioManager t = audioManager;
        if (t == null) {
            logger.warn("(AUDIO) Failed to abandon audio focus (no audio manager)");
            return -1;
        }
        try {
            return t.abandonAudioFocus(listener);
        } catch (Throwable error) {
            logger.logError("(AUDIO) Failed to abandon audio focus", error);
            return -1;
        }
    }

    @Override
    public AudioManager.AudioRoute getRoute() {
        // Route priority: a selected wearable, then a ready and requested Bluetooth headset, then
        // the earpiece if the device has telephony and the speaker is not preferred, and otherwise
        // the speaker.
        if (selectedWearable != null) {
            return AudioManager.AudioRoute.WEARABLE;
        }
        if (isReady() && bluetoothActive) {
            return AudioManager.AudioRoute.BLUETOOTH;
        }
        if (DeviceUtils.hasTelephony(context) && !speakerDefault) {
            return AudioManager.AudioRoute.EARPIECE;
        }
        return AudioManager.AudioRoute.SPEAKER;
    }

    @Override
    public void initialize() {
        // Two seconds after start, a ready headset switches the route to Bluetooth and keeps the
        // speaker preference.
        runner.postDelayed(() -> {
            if (isReady()) {
                applySpeakerAndBluetooth(speakerDefault, true);
            }
        }, 2000);
    }

    @Override
    public void release() {
        // One second later, if the headset is not ready, Bluetooth is turned off and the speaker
        // preference is kept.
        runner.postDelayed(() -> {
            if (!isReady()) {
                applySpeakerAndBluetooth(speakerDefault, false);
            }
        }, 1000);
    }

    @Override
    public BluetoothAudio getActiveBluetoothAudio() {
        return getBluetoothAudio();
    }

    @Override
    public void setConnectionMonitor(PttConnectionMonitor monitor) {
        // Must come first. The calls below and getRouteHandler rely on the BluetoothAudio it
        // creates.
        createBluetoothAudio();
        wearableEnabled = (Boolean) config.getBooleanSetting63().getValue();
        wearableUserId = config.getEntryString("userWantsWearable");
        BluetoothAudio audio;
        // Bluetooth is chosen at startup only when the saved setting enables it and the headset is
        // already ready.
        applySpeakerAndBluetooth(speakerDefault, wearableEnabled && (audio = bluetoothAudio) != null && audio.isReady());
        startMonitorScope(monitor);

        // Each observer reads the current setting again instead of using the value it is passed.
        smartModeEntry.addObserver(entry -> onSmartModeChanged(smartModeEntry.getValue().booleanValue()));
        legacyModeEntry.addObserver(entry -> refreshBluetoothLegacyMode());
        // Phone call
        PhoneCallStateMonitor callMonitor = phoneCallMonitor.get();
        // The call state is read before the listener is added, so onCallStateChanged sees only
        // changes after this point.
        phoneCallActive = callMonitor.isInCall();
        callMonitor.addListener(this);
        // Headset
        headsetConnected = hasHeadset();
        // headsetConnected was seeded just above, so these callbacks act only on real connect or
        // disconnect edges. Each callback first logs the devices that were added or removed.
        deviceCallback = new AudioDeviceCallback() {
            @Override
            public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
                for (AudioDeviceInfo device : addedDevices) {
                    logger.info("(AUDIO) Device connected: " + describeDevice(device));
                }
                onHeadsetStateChanged();
            }

            @Override
            public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
                for (AudioDeviceInfo device : removedDevices) {
                    logger.info("(AUDIO) Device removed: " + describeDevice(device));
                }
                onHeadsetStateChanged();
            }
        };
        // A null handler delivers the callbacks on the main looper.
        audioManager.registerAudioDeviceCallback(deviceCallback, null);
    }

    /**
     * Formats a device as product name, numeric type and label. A type that is not in
     * DEVICE_TYPE_NAMES gives "<name> (<type>) - Unknown".
     */
    public static String describeDevice(AudioDeviceInfo device) {
        int type = device.getType();
        String name = DEVICE_TYPE_NAMES.getOrDefault(type, "Unknown");
        return String.format("%s (%d) - %s", device.getProductName(), type, name);
    }

    /**
     * Возвращает true, если к устройству подключена проводная или USB гарнитура.
     */
    @Override
    public boolean isWiredHeadsetConnected() {
        // A missing manager, a null device list or a thrown error all count as not connected.
        android.media.AudioManager audioManager = this.audioManager;
        if (audioManager == null) {
            return false;
        }
        AudioDeviceInfo[] deviceInfos;
        try {
            deviceInfos = audioManager.getDevices(android.media.AudioManager.GET_DEVICES_OUTPUTS);
            if (deviceInfos == null) {
                return false;
            }
        } catch (Throwable th) {
            return false;
        }
        for (AudioDeviceInfo deviceInfo : deviceInfos) {
            // A USB headset counts as wired here. Bluetooth outputs do not.
            if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || deviceInfo.getType() == AudioDeviceInfo.TYPE_USB_HEADSET) {
                return true;
            }
        }
        return false;
    }

    /**
     * Broader than isWiredHeadsetConnected: Bluetooth A2DP and SCO outputs count too, and so do
     * BLE headsets on API 31 and later. It feeds the auto-busy edge detection.
     */
    public boolean hasHeadset() {
        for (AudioDeviceInfo deviceInfo : audioManager.getDevices(android.media.AudioManager.GET_DEVICES_OUTPUTS)) {
            int type = deviceInfo.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                    type == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                    type == AudioDeviceInfo.TYPE_USB_HEADSET ||
                    type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
                    type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                    (Build.VERSION.SDK_INT >= 31 && type == AudioDeviceInfo.TYPE_BLE_HEADSET))
                return true;
        }
        return false;
    }

    public boolean isBluetoothActive() {
        return bluetoothActive;
    }

    /**
     * The focus lock count is not included.
     */
    public boolean hasActiveAudioRequests() {
        return pttCount > 0 || activityCount > 0 || deviceLockCount > 0;
    }

    public boolean isPhoneCallActive() {
        return phoneCallActive;
    }

    public boolean isBluetoothScoOn() {
        try {
            // SCO is queried only while the BluetoothAudio reports ready. Errors are swallowed and
            // read as off.
            if (isReady()) {
                android.media.AudioManager audioManager = this.audioManager;
                if (audioManager != null) {
                    return audioManager.isBluetoothScoOn();
                }
            }
        } catch (Throwable th) {
        }
        return false;
    }

    @Override
    public void connectSppButtons() {
        // Creates the client lazily. This is the only method that calls getSppClient.
        BluetoothSppClient client = getSppClient();
        if (ClientHolder.getClient() != null) {
            List<PttButton> devices = ServiceLocator.getPttButtons().getButtons();
            // Every button with a non-empty address is connected, but only when the service is
            // created and the button list exists.
            if (Svc.isCreated() && devices != null) {
                for (int i = 0; i < devices.size(); i++) {
                    String address = devices.get(i).getAddress();
                    if (!ImageUtils.isNullOrEmpty(address)) {
                        client.connectDevice(address);
                    }
                }
            } else if (!sppActive) {
                // With no buttons to serve and device mode off, the client is closed.
                client.close();
            }
        }
    }

    @Override
    public void connectSppDevices() {
        // Unlike connectSppButtons, this does nothing until a client exists.
        BluetoothSppClient client = sppClient;
        if (client != null) {
            // Lists all devices (true) and connects each one by address.
            sppActive = true;
            BluetoothAudioDevice[] devices = getBluetoothDevices(true);
            for (BluetoothAudioDevice device : devices) {
                client.connectDevice(device.getAddress());
            }
        }
    }

    @Override
    public void acquireFocus() {
        // Posting keeps every focusLockCount change on the runner thread, so no lock is needed.
        Runnable runnable = focusLockRunnable;
        if (runnable == null) {
            runnable = () -> {
                focusLockCount++;
                applyAudioRoute(null);
            };
            focusLockRunnable = runnable;
        }
        // The route is re-evaluated right after the count changes.
        runner.post(runnable);
    }

    @Override
    public void releaseFocus() {
        Runnable runnable = focusUnlockRunnable;
        if (runnable == null) {
            runnable = () -> {
                // Never goes below zero. An extra release only logs a warning.
                if (focusLockCount > 0) {
                    focusLockCount--;
                    applyAudioRoute(null);
                    return;
                }
                logger.warn("(AUDIO) Focus underlock attempted");
            };
            focusUnlockRunnable = runnable;
        }
        runner.post(runnable);
    }

    @Override
    public void resetFocus() {
        // Zeroes both focus and device locks and re-evaluates once, which can release focus and
        // revert an ONDEMAND route.
        runner.post(() -> {
            if (focusLockCount != 0) {
                logger.info("(AUDIO) Focus reset: " + focusLockCount);
                focusLockCount = 0;
            }
            if (deviceLockCount != 0) {
                logger.info("(AUDIO) Device reset: " + deviceLockCount);
                deviceLockCount = 0;
            }
            applyAudioRoute(null);
        });
    }

    @Override
    public void acquirePtt() {
        synchronized (this) {
            // Raised under the instance lock that applyAudioRoute also uses to read the counters.
            pttCount++;
            // In IMMEDIATE mode, a first push-to-talk can open SCO at once.
            tryStartBluetoothAudio(null);
        }
    }

    @Override
    public void releasePtt() {
        // Only lowers the count. The route is not re-evaluated here.
        synchronized (this) {
            pttCount--;
        }
    }

    @Override
    public void acquireActivity() {
        // Unlike acquirePtt, this does not try to open Bluetooth audio.
        synchronized (this) {
            activityCount++;
        }
    }

    @Override
    public void releaseActivity() {
        synchronized (this) {
            activityCount--;
        }
    }

    @Override
    public boolean isSppActive() {
        return sppActive;
    }

    @Override
    public void refreshMediaSession() {
        synchronized (this) {
            // Activates the current session, if any, under the lock that guards the session swap.
            MediaSession mediaSession = this.mediaSession;
            if (mediaSession == null) {
                return;
            }
            mediaSession.activate();
        }
    }

    /**
     * Включает или выключает медиа-сессию.
     */
    @Override
    public void setMuted(boolean muted) {
        // True starts the current session and false stops it. The session is read under the same
        // lock as restartMediaSession.
        synchronized (this) {
            MediaSession mediaSession = this.mediaSession;
            if (mediaSession == null) {
                return;
            }
            if (muted) {
                mediaSession.start();
            } else {
                mediaSession.stop();
            }
        }
    }

    /**
     * Each call builds a new controller. restartMediaSession keeps the one it stores.
     */
    public MediaSession createMediaSession() {
        return new MediaSessionController(mediaButtonHandler);
    }

    @Override
    public BluetoothAudio getBluetoothAudio() {
        return bluetoothAudio;
    }

    @Override
    public void stop() {
        // Clearing the device first means a pending delayed check in onConnectResult finds no
        // match and does nothing.
        bluetoothDevice = null;
        cancelMonitorScope();
        stopSppClient();
        smartModeEntry.reset();
        legacyModeEntry.reset();
        phoneCallMonitor.get().removeListener(this);
        phoneCallActive = false;
        // Unregisters the callback added in setConnectionMonitor. The media session and
        // BluetoothAudio are released only after the listeners are gone.
        audioManager.unregisterAudioDeviceCallback(deviceCallback);
        stopMediaSession();
        releaseBluetoothAudio();
    }

    @Override
    public void startVoiceCall() {
        // Starts Bluetooth audio directly, without the counters or mode checks. Nothing happens if
        // no BluetoothAudio exists.
        BluetoothAudio a = bluetoothAudio;
        if (a == null) {
            return;
        }
        a.start();
    }

    @Override
    public void stopVoiceCall() {
        BluetoothAudio a = bluetoothAudio;
        if (a == null) {
            return;
        }
        a.stop();
    }

    @Override
    public String getRouteLabel() {
        return routeLabel;
    }

    @Override
    public void setRouteLabel(String routeLabel) {
        this.routeLabel = routeLabel;
    }

    @Override
    public String getStreamName(int streamType) {
        // 0 is "phone call", 2 is "ring", 6 is "bluetooth", and any other value is "music".
        return streamType != 0 ? (streamType == 2 ? "ring" : (streamType == 6 ? "bluetooth" : "music")) : "phone call";
    }

    @Override
    public int getBluetoothStreamType() {
        // Without Bluetooth the stream is 0, which getStreamName calls "phone call".
        if (!bluetoothActive) {
            return 0;
        }
        // Исключение для устройств ASUS P001
        if (StringHelper.indexOfIgnoreCase(DeviceInfo.getManufacturer(), "asus") >= 0
                && StringHelper.indexOfIgnoreCase(DeviceInfo.getModel(), "P001") >= 0) {
            // Devices whose manufacturer contains "asus" and model contains "P001", ignoring case,
            // stay on stream 0 even with Bluetooth.
            return 0;
        }
        return 6;
    }

    /**
     * Возвращает уровень громкости от 0.0f до 1.0f.
     */
    @Override
    public float getVolumeLevel() {
        // Uses the stream chosen by getStreamType.
        int streamType = getStreamType();
        int maxVolume = audioManager.getStreamMaxVolume(streamType);
        int currentVolume = audioManager.getStreamVolume(streamType);
        // Guards against a zero maximum. Otherwise, for example, 7 out of 15 gives about 0.467.
        if (maxVolume == 0) {
            return 0.0f;
        }
        return ((float) currentVolume) / maxVolume;
    }

    @Override
    public void onConnectResult(BluetoothDevice device, boolean isConnected) {
        // A headset connected while Bluetooth is not yet requested, or while no SPP client exists,
        // is checked again after 500 ms.
        if (isConnected && (sppClient == null || !bluetoothActive)) {
            String address = device != null ? device.getAddress() : null;
            if (address != null) {
                // The address is captured now. By the time the check runs, bluetoothDevice has
                // been set further down.
                runner.postDelayed(() -> {
                    BluetoothDevice current = bluetoothDevice;
                    // Acts only if the same headset is still current, so a quick disconnect or
                    // switch cancels the activation.
                    if (current != null && address.equals(current.getAddress())) {
                        if (!bluetoothActive) {
                            // With this setting on, setBluetooth also saves the choice. Otherwise
                            // the route is restored without saving, and only if Bluetooth was
                            // enabled before.
                            if ((Boolean) config.getBooleanSetting125().getValue()) {
                                logger.info("(AUDIO) Activating bluetooth mode");
                                setBluetooth(true);
                            } else if (wearableEnabled) {
                                logger.info("(AUDIO) Restoring bluetooth mode");
                                applySpeakerAndBluetooth(speakerDefault, true);
                            }
                        }
                        refreshBluetoothState();
                    }
                }, 500);
            }
        } else {
            // Other results refresh scanning and SPP connections on the next runner turn, but only
            // for a connect.
            runner.postDelayed(() -> {
                if (isConnected) {
                    refreshBluetoothState();
                }
            }, 0);
        }
        // A disconnect drops the Bluetooth request, goes back to the speaker preference and
        // applies it at once.
        if (!isConnected) {
            bluetoothActive = false;
            speakerOn = speakerDefault;
            applyAudioModeNow(null);
            updateMessages();
            BluetoothDevice current = bluetoothDevice;
            bluetoothDevice = null;
            if (current != null) {
                disconnectionAlertManager.showAlert(current);
                // Listeners and the alert fire only if a device had been recorded, so repeated
                // disconnect reports notify once.
                for (Iterator<WirelessHeadsetConnectionEvents> it = new HashSet<>(wirelessListeners).iterator(); it.hasNext();) {
                    WirelessHeadsetConnectionEvents listener = it.next();
                    listener.onConnectionStateChanged(current, false);
                }
            }
            return;
        }
        // The device is recorded before the listeners run, so they and the delayed check above see
        // it.
        bluetoothDevice = device;
        if (device != null) {
            disconnectionAlertManager.dismissAlert(device);
            for (Iterator<WirelessHeadsetConnectionEvents> it2 = new HashSet<>(wirelessListeners).iterator(); it2.hasNext();) {
                WirelessHeadsetConnectionEvents listener = it2.next();
                listener.onConnectionStateChanged(device, true);
            }
        }
        sendConnectionEvent();
    }

    @Override
    public void onScoAvailabilityChanged(BluetoothDevice device, boolean isScoAvailable) {
        BluetoothSppClient c = sppClient;
        if (c != null) {
            // Forwards the SCO availability, with a null address when no device is given.
            c.notifyStatus(isScoAvailable, device != null ? device.getAddress() : null);
        }
    }

    @Override
    public void onConnected(BluetoothDevice device) {
        // Only refreshes listeners. The routing flags are left unchanged.
        sendConnectionEvent();
    }

    @Override
    public void onAvailabilityChanged(BluetoothDevice device, boolean available) {
        // Forwards availability to the SPP client when one exists.
        BluetoothSppClient c = sppClient;
        if (c != null) {
            c.setStatus(available, device != null ? device.getAddress() : null);
        }
        // A lost headset that had the Bluetooth route is re-checked on the runner. If it is ready
        // again by then, nothing changes.
        if (!available && bluetoothActive) {
            runner.post(() -> {
                // Otherwise Bluetooth is dropped. The speaker is forced on when no wired headset
                // is plugged in, and that route is applied.
                if (isReady()) {
                    return;
                }
                bluetoothActive = false;
                if (!isWiredHeadsetConnected()) {
                    speakerDefault = true;
                }
                applySpeakerAndBluetooth(speakerDefault, false);
            });
        }
        sendConnectionEvent();
    }

    @Override
    public void onStateChanged(BluetoothDevice device, BluetoothConnectionState2 newState, BluetoothConnectionState2 oldState) {
        // Repeated reports of the same state are ignored.
        if (oldState == newState) {
            return;
        }
        // The route handler sees each real change before the flags below are updated.
        getRouteHandler().onStateChanged(newState, oldState);
        // The first known state records whether Bluetooth audio was already up.
        if (oldState == BluetoothConnectionState2.UNKNOWN) {
            btRevertFlag = newState != BluetoothConnectionState2.DISCONNECTED;
        }
        // CONNECTING is an intermediate state. Pending callbacks and flags wait for the outcome.
        if (newState == BluetoothConnectionState2.CONNECTING) {
            return;
        }
        // Leaving CONNECTING ends the wait, whether the result is CONNECTED or a failure. Every
        // queued activation callback runs now.
        if (oldState == BluetoothConnectionState2.CONNECTING) {
            clearActivateCallbacks();
        }
        // Example: CONNECTED to DISCONNECTED while Bluetooth is requested and a message is being
        // sent. The message is ended and the deactivation callbacks run.
        if (newState == BluetoothConnectionState2.DISCONNECTED) {
            MessageManager messages = ServiceLocator.getMessageManager();
            // The outgoing message is ended only when Bluetooth audio that was connected and
            // requested goes away.
            if (oldState == BluetoothConnectionState2.CONNECTED && bluetoothActive && messages.getOutgoingMessage() != null) {
                logger.info("(AUDIO) Message end (bluetooth audio disconnected)");
                messages.onDisconnect();
            }
            // In ONDEMAND mode, reaching DISCONNECTED completes a pending revert.
            if (routeMode == TransferMode.ONDEMAND) {
                if (btRevertPending) {
                    btRevertPending = false;
                }
            } else if (!phoneCallActive && bluetoothActive && bluetoothAudio != null) {
                // In other modes, marking SCO inactive lets the next request open it again.
                scoActive = false;
                logger.info("(AUDIO) SCO inactive");
            }
            clearDeactivateCallbacks();
        }
        // Any settled state ends a pending ONDEMAND switch.
        btSwitchPending = false;
    }

    @Override
    public int getWearableCount() {
        // The size is read without the wearables lock.
        return wearables.size();
    }

    @Override
    public int getSelectedWearableIndex() {
        synchronized (wearables) {
            // The binary search relies on the list being sorted by the default title comparator.
            return CollectionUtils.binarySearchIndex(WearableItem.getDefaultTitleComparator(), wearables, selectedWearable);
        }
    }

    @Override
    public void selectWearable(int index) {
        synchronized (wearables) {
            // An out-of-range index falls back to the first wearable.
            if (index < 0 || wearables.size() <= index) {
                index = 0;
            }
            // An empty list leaves the selection unchanged.
            if (wearables.size() > index) {
                setWearableDevice(wearables.get(index));
            }
        }
    }

    @Override
    public BluetoothAudioDevice[] getBluetoothDevices(boolean all) {
        // Returns an empty array when no SPP client exists.
        BluetoothSppClient c = sppClient;
        if (c != null) {
            return c.getDevices(all);
        }
        return new BluetoothAudioDevice[0];
    }

    @Override
    public void setSpeaker(boolean on) {
        // Choosing the speaker or the earpiece also clears the wearable selection and the
        // Bluetooth preference.
        boolean enabled = wearableEnabled;
        boolean changed;
        synchronized (wearables) {
            selectedWearable = null;
            // The | evaluates both sides. The settings are saved only if Bluetooth was enabled or
            // a wearable id was stored.
            changed = enabled | !ImageUtils.isNullOrEmpty(wearableUserId);
            wearableUserId = null;
        }
        speakerDefault = on;
        wearableEnabled = false;
        // The two settings are cleared only when something changed, so repeated calls do not write
        // the config again.
        if (changed) {
            config.getBooleanSetting63().setValue(Boolean.FALSE);
            config.getStringSetting24().setValue(null);
        }
        applySpeakerAndBluetooth(on, false);
    }

    @Override
    public void setBluetooth(boolean on) {
        // Saving is needed when the enabled flag flips or a stored wearable id must be cleared.
        boolean changed = this.wearableEnabled != on;
        boolean save;
        synchronized (wearables) {
            selectedWearable = null;
            // The selection is cleared under the wearables lock.
            save = changed | !ImageUtils.isNullOrEmpty(wearableUserId);
            wearableUserId = null;
        }
        wearableEnabled = on;
        if (save) {
            // Saves the new Bluetooth preference and clears the stored wearable.
            config.getBooleanSetting63().setValue(wearableEnabled);
            config.getStringSetting24().setValue(null);
        }
        applySpeakerAndBluetooth(speakerDefault, on);
    }

    @Override
    public int getFocusStreamType() {
        // Same rules as getStreamType. With Bluetooth, stream 3 is used only in ONDEMAND mode with
        // no activity and no recording. Otherwise stream 0 is used.
        if (bluetoothActive) {
            if (routeMode == TransferMode.ONDEMAND && activityCount == 0) {
                BluetoothAudio a = bluetoothAudio;
                if (a == null || !a.isRecording()) {
                    return 3;
                }
            }
            return 0;
        }
        // Without Bluetooth, an earpiece preference gives 0 and a speaker preference gives 3.
        if (!speakerDefault) {
            return 0;
        }
        return 3;
    }

    @Override
    public int getStreamType() {
        // Example: ONDEMAND mode, Bluetooth requested, activityCount 0, not recording gives 3. A
        // recording in progress gives 0.
        if (bluetoothActive) {
            if (routeMode == TransferMode.ONDEMAND && activityCount == 0) {
                BluetoothAudio a = bluetoothAudio;
                if (a == null || !a.isRecording()) {
                    return 3;
                }
            }
            return 0;
        }
        if (!speakerDefault) {
            return 0;
        }
        return 3;
    }

    @Override
    public boolean isRouteActive() {
        // True only between applySpeakerAndBluetooth starting a route change and the mode runnable
        // finishing it.
        return speakerPending;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    @Override
    public boolean isReady() {
        // False while no BluetoothAudio exists.
        BluetoothAudio a = bluetoothAudio;
        return a != null && a.isReady();
    }

    @Override
    public void addHeadsetListener(WirelessHeadsetConnectionEvents listener) {
        // Adding a listener that is already present has no effect.
        wirelessListeners.add(listener);
    }

    @Override
    public void removeHeadsetListener(WirelessHeadsetConnectionEvents listener) {
        // Removing an unknown listener has no effect.
        wirelessListeners.remove(listener);
    }

    @Override
    public void addRouteCallback(Runnable runnable) {
        // Колбэк, который сначала проигрывает тишину
        Runnable silenceCallback = () -> audioTrackSilencePlayer.play(() -> {
            if (runnable != null) {
                runnable.run();
            }
            return Unit.INSTANCE;
        });
        // Checked on the caller's thread before posting. When a Bluetooth device is present, the
        // callback is wrapped so that silence is played first.
        boolean hasDevice = getBluetoothAudio() != null && getBluetoothAudio().getDevice() != null;
        // Both routing paths get the callback, and at most one of them keeps it.
        Runnable task = () -> {
            Runnable callback = silenceCallback;
            // Raised on the thread that runs the task. removeRouteCallback lowers it.
            deviceLockCount++;
            // Without a headset device, the callback is used as is.
            if (!hasDevice) {
                callback = runnable;
            }
            // The IMMEDIATE path runs first. The ONDEMAND path also runs so that device locks and
            // audio focus are applied.
            boolean started = tryStartBluetoothAudio(callback);
            boolean applied = applyAudioRoute(callback);
            // Neither path kept the callback, so it runs now.
            if (!started && !applied) {
                Runner.runOn(callback, null);
            }
        };
        // On the main thread, the task runs inline.
        if (context.getMainLooper().isCurrentThread()) {
            task.run();
            return;
        }
        runner.post(task);
    }

    @Override
    public void removeRouteCallback(Runnable callback) {
        // Posted with no delay, so the count changes on the runner thread.
        runner.postDelayed(() -> {
            if (deviceLockCount > 0) {
                deviceLockCount--;
                // If applyAudioRoute queued the callback to wait for disconnect, it runs later
                // instead of here.
                if (applyAudioRoute(callback)) {
                    return;
                }
            } else {
                logger.warn("(AUDIO) Device underlock attempted");
            }
            // The callback still runs after an underlock, so callers always get it.
            Runner.runOn(callback, null);
        }, 0);
    }

    @Override
    public void getWearableDevices(List<WearableItem> result) {
        // A null list is ignored. Otherwise the wearables are added to the caller's list under the
        // lock.
        if (result == null) {
            return;
        }
        synchronized (wearables) {
            result.addAll(wearables);
        }
    }

    @Override
    public boolean isWearableConnected() {
        // False when no core client exists.
        if (ClientHolder.getClient() == null) {
            return false;
        }
        BluetoothLeClientInterface o = bluetoothLeClient.get();
        // Reports whether the LE client is currently connecting.
        return o != null && o.isConnecting();
    }

    @Override
    public WearableItem getWearableDevice() {
        return selectedWearable;
    }

    @Override
    public void setWearableDevice(WearableItem item) {
        boolean changed;
        // Assumes the setting must be written unless the stored id already matches.
        boolean userChanged = true;
        String title = null;
        synchronized (wearables) {
            if (item == null) {
                if (selectedWearable == null) {
                    changed = false;
                } else {
                    selectedWearable = null;
                    changed = true;
                }
            } else {
                // The item is resolved to the list's own instance with the title comparator. An
                // unknown item clears the selection.
                WearableItem current = CollectionUtils.findSorted(WearableItem.getDefaultTitleComparator(), wearables, item);
                if (current != null) {
                    if (selectedWearable == current) {
                        changed = false;
                    } else {
                        selectedWearable = current;
                        changed = true;
                    }
                } else if (selectedWearable == null) {
                    // An unknown item with nothing selected changes nothing.
                    changed = false;
                } else {
                    selectedWearable = null;
                    changed = true;
                }
            }
            WearableItem selected = selectedWearable;
            // Compares the stored id with the new title, null-safe and ignoring case, so a match
            // skips the config write.
            if (StringHelper.compareIgnoreCaseNullSafe(wearableUserId, selected != null ? selected.getTitle() : null) == 0) {
                userChanged = false;
            }
            if (selectedWearable != null) {
                title = selectedWearable.getTitle();
            }
            // The stored id always follows the current selection, including null when nothing is
            // selected.
            wearableUserId = title;
        }
        // Events and the config write happen outside the lock, and only when the selection really
        // changed.
        if (changed) {
            sendConnectionEvent();
            if (userChanged) {
                config.getStringSetting24().setValue(title);
            }
        }
    }
}
