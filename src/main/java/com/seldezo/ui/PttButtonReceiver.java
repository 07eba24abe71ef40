/*
 * Turns hardware-button broadcasts from many device types into PTT, emergency and accessory events
 * for the PttKeyProcessor. Handling waits until a core client exists and stops when sign-in is
 * locked out. It then decides whether the app may come to the foreground and tries a fixed chain
 * of handlers; the first one that claims the action ends the search. Presses and releases become
 * AccessoryPttButtonEvents. Emergency-style keys go through dispatchButtonKey, which flags the
 * button as an emergency button before calling processButtonDown or processButtonUp. Foreground
 * switches are throttled by a static timestamp that all instances share.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.seldezo.client.core.CoreClient;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInMode;
import com.seldezo.core.UiManager;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.buttons.AlpsKeyMapper;
import com.seldezo.platform.buttons.ButtonKeyMap;
import com.seldezo.platform.buttons.CameraKeyUtils;
import com.seldezo.platform.buttons.CrosscallKeyMapper;
import com.seldezo.platform.buttons.HardwarePttButton;
import com.seldezo.platform.buttons.HoneywellAudioPttParser;
import com.seldezo.platform.buttons.KnoxButtonSupport;
import com.seldezo.platform.buttons.S700Buttons;
import com.seldezo.platform.buttons.UlefoneButtons;
import com.seldezo.platform.input.AccessoryPttButtonEvent;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.pttbuttons.AccessoryButtonEvent;
import com.seldezo.pttbuttons.HardwareButtonId;
import com.seldezo.pttbuttons.HardwareKeyIdentifier;
import com.seldezo.pttbuttons.HardwareKeyRegistry;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtonAction;
import com.seldezo.pttbuttons.PttButtonMode;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.util.ServerClock;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;

public class PttButtonReceiver extends PttButtonReceiverBase {
    /**
     * Used only for the PTT and button log lines in this receiver.
     */
    @Inject protected Logger _logger;
    /**
     * Lazy, so Diagnostics is resolved only when a button object or event is built, and is then
     * passed along to those constructors.
     */
    @Inject protected Lazy<Diagnostics> _diagnosticsProvider;
    @Inject protected Lazy<PluginRegistry> _pluginRegistryProvider;
    /**
     * A Provider, so each handleIntent call asks it for a processor and passes that one instance
     * down to every helper.
     */
    @Inject protected Provider<PttKeyProcessor> _pttKeyProcessorProvider;
    /**
     * Holds work tagged HANDLE_INTENT_TAG until the core client is available.
     */
    @Inject protected AppInitDelayedAction _appInitDelayedAction;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class handling runs before the null checks, so it sees every delivery,
        // including ones with a null intent or context.
        super.onReceive(context, intent);
        if ((intent == null) || (context == null)) {
            return;
        }
        // If the intent is successfully handled, abort the broadcast
        // Otherwise, send it to other receivers for handling
        if (handleIntent(context, intent) && isOrderedBroadcast()) {
            // The guard is needed because aborting is only meaningful for ordered broadcasts. A
            // false result from handleIntent leaves the broadcast going to later receivers.
            abortBroadcast();
        }
    }

    /**
     * Returns true when this receiver claims the action. The handlers are tried in order, so an
     * action that matches several of them goes to the first. For example, a KEY_EVENT broadcast
     * that the hardware key identifier also recognizes never reaches the vendor PTT handler.
     */
    private boolean handleIntent(Context context, Intent intent) {
        // Check if the core is initialized
        CoreClient client = ClientHolder.getClient();
        if ((client == null)) {
            _logger.info("(PTT) Delaying processing of a broadcast");
            _appInitDelayedAction.schedule(HANDLE_INTENT_TAG, () -> {
                    handleIntent(context, intent);
                    return Unit.INSTANCE;
                }
            );
            // The broadcast counts as handled now, so an ordered broadcast is aborted even though
            // the real handling runs later and its result is discarded.
            return true;
        }
        String action = intent.getAction();
        _logger.info("(PTT) Received ptt button broadcast with action: " + action);
        Bundle extras = intent.getExtras();
        if ((extras != null) && !extras.isEmpty()) {
            _logger.info("(PTT) Extras: " + extras);
        }
        if (action == null) {
            _logger.error("(PTT) Missing the action");
            // A missing action or a locked-out app returns false, so other receivers may still
            // take the broadcast.
            return false;
        }
        Config config = ServiceLocator.getConfig();

        // Check if the app is locked out
        if (_pluginRegistryProvider.get().getActiveItems().getValue().contains(SignInMode.lockedOut)) {
            _logger.error("(PTT) App is locked out");
            return false;
        }

        int keyCode;
        PttKeyProcessor pttKeyProcessor = _pttKeyProcessorProvider.get();
        // Only an overridden value counts here. A value that was never set falls back to the extra
        // and identifier rule below.
        ConfigEntry<Boolean> serverApp = config.getBooleanSetting71();
        boolean stayHidden;

        // If the config value is set, use it (true = bring to foreground, false = stay hidden)
        // Otherwise stay hidden if the intent has the stay hidden extra or the hardware key identifier is ready
        HardwareKeyIdentifier identifier = HardwareKeyRegistry.getHardwareKeyIdentifier();
        if (serverApp.isOverridden()) {
            boolean isForeground = serverApp.getValue();
            stayHidden = !isForeground;
            _logger.info("(PTT) Ptt button server app foreground flag: " + isForeground);
        } else {
            // For example, with no override, no stay-hidden extra and an identifier that exists
            // but is not ready, stayHidden is false and a press may bring the app forward.
            stayHidden = intent.hasExtra(STAY_HIDDEN_EXTRA) || ((identifier != null) && identifier.isReady());
            _logger.info("(PTT) Ptt button broadcast hidden flag: " + stayHidden);
        }

        // Check if this is a toggle action and dispatch
        if (handleToggleAction(action, intent, stayHidden, client, pttKeyProcessor)) {
            return true;
        }

        // Check if there is a hardware key identifier that handles the action
        if ((identifier != null) && handleHardwareKey(action, intent, stayHidden, pttKeyProcessor, identifier)) {
            return true;
        }

        // Handle Kyocera PTT button actions
        if (handleKyoceraPttAction(context, action, intent, stayHidden, serverApp.isOverridden(), pttKeyProcessor)) {
            return true;
        }

        // Handle button1Key system broadcasts
        if (handleButton1Key(action, intent, stayHidden, pttKeyProcessor)) {
            return true;
        }

        // Handle MCX critical communication key actions
        if (handleMcxKey(action, intent, stayHidden, serverApp.isOverridden(), pttKeyProcessor)) {
            return true;
        }

        // containsString matches exactly and is case-sensitive, unlike the handlers above, which
        // compare ignoring case. For that reason the lists below carry both case variants where
        // they are needed.
        if (containsString(action, DOWN_ACTIONS)) {
            keyCode = getKeyCode(action, intent);
            pressButton(keyCode, null, pttKeyProcessor, stayHidden);
            return true;
        }

        if (containsString(action, UP_ACTIONS)) {
            keyCode = getKeyCode(action, intent);
            // A null identifier marks a broadcast that the hardware key identifier did not
            // resolve.
            releaseButton(keyCode, null, pttKeyProcessor);
            return true;
        }

        if (containsString(action, SOS_ACTIONS)) {
            handleSosAction(action, intent, pttKeyProcessor, _diagnosticsProvider);
            return true;
        }

        if (containsString(action, MISC_ACTIONS)) {
            // Unlike the branches above, this one reports the result of the accessory parsers, so
            // an intent they cannot parse falls through to other receivers.
            return handleAccessoryIntent(intent, pttKeyProcessor, _diagnosticsProvider);
        }

        return false;
    }

    /**
     * Acts as a press while there is no outgoing message and as a release while one exists, so
     * repeated toggle broadcasts alternate between talking and stopping.
     */
    private boolean handleToggleAction(String action, Intent intent, boolean stayHidden, CoreClient client,
                                       PttKeyProcessor pttKeyProcessor) {
        if (!"com.seldezo.ptt.toggle".equalsIgnoreCase(action)) {
            return false;
        }
        if ((client.getMessageManager().getOutgoingMessage() == null)) {
            pressButton(getKeyCode(action, intent), null, pttKeyProcessor, stayHidden);
        } else {
            releaseButton(getKeyCode(action, intent), null, pttKeyProcessor);
        }
        return true;
    }

    // Handles Kyocera and Kodiak PTT button actions carrying a key event extra
    private boolean handleKyoceraPttAction(Context context, String action, Intent intent,
                                           boolean stayHidden, boolean serverAppFlag, PttKeyProcessor pttKeyProcessor) {
        if (!"com.kyocera.intent.action.PTT_BUTTON".equalsIgnoreCase(action)
                && !"com.kodiak.intent.action.PTT_BUTTON".equalsIgnoreCase(action)
                && !"com.kyocera.android.intent.action.PTT_BUTTON".equalsIgnoreCase(action)) {
            return false;
        }

        Bundle extras = intent.getExtras();
        if (extras == null) {
            // The action is claimed even without extras, so a matching broadcast with no data is
            // consumed and nothing happens.
            return true;
        }

        Object eventObj = extras.get("android.intent.extra.KEY_EVENT");
        if (eventObj instanceof KeyEvent) {
            KeyEvent event = (KeyEvent) eventObj;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (!serverAppFlag) {
                    // Without a config override, a press stays hidden exactly when the device
                    // supports the camera key. The value computed earlier from the extra and the
                    // identifier is replaced here.
                    stayHidden = CameraKeyUtils.supportsCameraKey(context);
                }
                // ACTION_MULTIPLE and any other event action are claimed but ignored.
                pressButton(getKeyCode(action, intent), null, pttKeyProcessor, stayHidden);
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                releaseButton(getKeyCode(action, intent), null, pttKeyProcessor);
            }
        }
        return true;
    }

    // Handles system broadcasts sent as button1Key / button2Key based on a keycode stored in the intent extras
    private boolean handleButton1Key(String action, Intent intent, boolean stayHidden, PttKeyProcessor pttKeyProcessor) {
        if (!"android.intent.action.button1Key".equals(action)
                && !"android.intent.action.button2Key".equals(action)) {
            return false;
        }

        Bundle extras = intent.getExtras();
        if (extras == null) {
            return true;
        }
        // The extra only chooses between press and release. The key code comes from getKeyCode,
        // not from this extra. Values other than 1, 2 or 3, including the default of -1 when the
        // extra is missing, are claimed and ignored.
        int keycode = extras.getInt("keycode", -1);
        if ((keycode == 1) || (keycode == 2)) {
            pressButton(getKeyCode(action, intent), null, pttKeyProcessor, stayHidden);
        } else if (keycode == 3) {
            releaseButton(getKeyCode(action, intent), null, pttKeyProcessor);
        }
        return true;
    }

    // Handles MCX Critical Communication keys (CONTROL_KEY and SOS_KEY)
    private boolean handleMcxKey(String action, Intent intent, boolean stayHidden,
                                 boolean serverAppFlag, PttKeyProcessor pttKeyProcessor) {
        if (!"com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY".equalsIgnoreCase(action)
                && !"com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY".equalsIgnoreCase(action)) {
            return false;
        }

        boolean isDown;
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return true;
        }

        Object eventObj = extras.get("android.intent.extra.KEY_EVENT");
        if (eventObj instanceof KeyEvent) {
            KeyEvent event = (KeyEvent) eventObj;
            // Any event action other than ACTION_DOWN counts as a release.
            isDown = event.getAction() == KeyEvent.ACTION_DOWN;
            if ("com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY".equalsIgnoreCase(action)) {
                // The SOS key goes to the emergency path with the event's own key code. getKeyCode
                // is not consulted for it.
                dispatchButtonKey(pttKeyProcessor, event.getKeyCode(), isDown, null, _diagnosticsProvider);
            } else {
                if (isDown) {
                    pressButton(getKeyCode(action, intent), null, pttKeyProcessor,
                            !serverAppFlag || stayHidden);
                } else {
                    releaseButton(getKeyCode(action, intent), null, pttKeyProcessor);
                }
            }
        }
        return true;
    }

    // Handles actions recognized by the hardware key identifier: special buttons are passed to the processor directly,
    // other keys are dispatched, pressed or released
    private boolean handleHardwareKey(String action, Intent intent, boolean stayHidden,
                                      PttKeyProcessor pttKeyProcessor, HardwareKeyIdentifier identifier) {
        // An action this identifier does not accept, or one whose action code is -1, returns false
        // so the vendor-specific handlers still get a chance.
        if (!identifier.isPressAction(action, intent)) {
            return false;
        }
        int keyCode = identifier.getActionCode(action, intent);
        if (keyCode == -1) {
            return false;
        }
        HardwareButtonId subtype = identifier.getSubtypeForKey(keyCode);
        if (subtype != null) {
            _logger.info("(BUTTONS) Got special button event: " + keyCode);
            // A special button is sent as a single PRESSED event carrying its subtype, and the
            // action is claimed without a down/up split.
            AccessoryPttButtonEvent event = new AccessoryPttButtonEvent(keyCode,
                    PttButtonAction.PRESSED, subtype, _diagnosticsProvider);
            pttKeyProcessor.processAccessoryEvent(event, identifier);
            return true;
        }
        // Accessory keys take the emergency dispatch path only while no PTT press is active.
        // During a press they are pressed and released like ordinary buttons.
        boolean isDispatchButton = !pttKeyProcessor.isPressed()
                && identifier.isAccessoryKey(keyCode);
        boolean isDown = identifier.handlesAction(action, intent);
        if (isDispatchButton) {
            dispatchButtonKey(pttKeyProcessor, keyCode, isDown, identifier, _diagnosticsProvider);
        } else if (isDown) {
            pressButton(keyCode, identifier, pttKeyProcessor, stayHidden);
        } else {
            releaseButton(keyCode, identifier, pttKeyProcessor);
        }
        return true;
    }

    // Presses the button for the key code, creating a new one if none is defined,
    // and brings the app to the foreground when the button definition requires it
    private void pressButton(int keyCode, HardwareKeyIdentifier identifier, PttKeyProcessor pttProcessor, boolean stayHidden) {
        PttButton button = ServiceLocator.getPttButtons().findButtonByKeyCode(keyCode);
        if (button == null) {
            // A key code of -1 means no code was found, so the ad-hoc button gets a null code
            // string instead of "-1".
            String hashCode = (keyCode != -1) ? Integer.toString(keyCode) : null;
            button = new HardwarePttButton(ServiceLocator.getCrypto().getKeyId(),
                    hashCode, PttButtonMode.HOLD_TO_TALK, true, _diagnosticsProvider);
        }

        AccessoryPttButtonEvent event = new AccessoryPttButtonEvent(button, PttButtonAction.PRESSED, HardwareButtonId.Ptt1);
        // Nothing more happens when the processor rejects the event or the caller asked to stay
        // hidden.
        if (!pttProcessor.processAccessoryEvent(event, identifier) || stayHidden) {
            return;
        }

        // Reloads the stored definition by address. An ad-hoc button created above has no stored
        // entry here, so it yields null.
        PttButton button1 = ServiceLocator.getPttButtons().getButtonById(button.getAddress());

        // If there's still a definition that doesn't require app in the foreground, don't bring the app to the foreground
        if ((button1 != null) && button1.isBlacklisted()) {
            return;
        }

        // If there's no definition and no hardware key identifier, don't bring forward the app
        if ((button1 == null) && (identifier == null)) {
            return;
        }

        bringToForeground(pttProcessor);
    }

    private static void releaseButton(int keyCode, HardwareKeyIdentifier identifier, PttKeyProcessor pttProcessor) {
        // A key code with no stored button produces no release event.
        PttButton button = ServiceLocator.getPttButtons().findButtonByKeyCode(keyCode);
        if (button == null) {
            return;
        }
        AccessoryPttButtonEvent event = new AccessoryPttButtonEvent(button, PttButtonAction.RELEASED, HardwareButtonId.Ptt1);
        pttProcessor.processAccessoryEvent(event, identifier);
    }

    // Resolves the SOS keycode and press/release state for the current action, then dispatches it
    private static void handleSosAction(String action, Intent intent, PttKeyProcessor pttProcessor,
                                        Lazy<Diagnostics> diagnosticsProvider) {
        // -1 is the "no match" value. Actions in SOS_ACTIONS that no branch matches dispatch
        // nothing, yet handleIntent still reports them as handled. Examples are the extKey.one
        // pair, and SOS.down on a device that is not an S700.
        int keyCode = -1;
        boolean isDown = false;
        if ("com.kyocera.android.intent.action.PHONE_SPEAKER_KEY".equalsIgnoreCase(action)
                || "com.kyocera.intent.action.SOS_BUTTON".equalsIgnoreCase(action)) {
            // A missing or malformed KEY_EVENT extra counts as a release.
            isDown = isKeyDownEvent(intent);
            keyCode = CameraKeyUtils.getCameraKeyCode();
        } else if ("com.kyocera.intent.EXTEND_ACTION_CAMERAKEYEVENT".equalsIgnoreCase(action)) {
            keyCode = CameraKeyUtils.getCameraKeyCode();
            // This action carries no down/up state and is always treated as a press.
            isDown = true;
        } else if ("com.seldezo.intent.buttonSOS.down".equalsIgnoreCase(action)
                || "com.bittium.emergencybutton.EMERGENCY_DOWN".equalsIgnoreCase(action)) {
            isDown = true;
            keyCode = ButtonKeyMap.getDefaultCode();
        } else if ("com.seldezo.intent.buttonSOS.up".equalsIgnoreCase(action)
                || "com.bittium.emergencybutton.EMERGENCY_UP".equalsIgnoreCase(action)) {
            isDown = false;
            keyCode = ButtonKeyMap.getDefaultCode();
        } else if ("android.intent.action.SOS.down".equalsIgnoreCase(action)
                && (S700Buttons.isS700())) {
            isDown = true;
            keyCode = S700Buttons.getS700ButtonCode();
        } else if ("android.intent.action.SOS.up".equalsIgnoreCase(action)
                && (S700Buttons.isS700())) {
            isDown = false;
            keyCode = S700Buttons.getS700ButtonCode();
        }
        if (keyCode != -1) {
            dispatchButtonKey(pttProcessor, keyCode, isDown, null, diagnosticsProvider);
        }
    }

    // Gets the button for the key code or creates a new one, marks it as a dispatch button,
    // then passes the down or up event to the processor
    private static void dispatchButtonKey(PttKeyProcessor pttKeyProcessor, int keyCode, boolean isDown,
                                          HardwareKeyIdentifier identifier, Lazy<Diagnostics> diagnosticsProvider) {
        // Stored buttons for these key codes must be HardwarePttButton instances, or the casts
        // throw ClassCastException.
        PttButton button = ServiceLocator.getPttButtons().findButtonByKeyCode(keyCode);
        if (button == null) {
            // A new ad-hoc button is flagged as emergency in memory but is not saved.
            button = new HardwarePttButton(ServiceLocator.getCrypto().getKeyId(), Integer.toString(keyCode),
                    PttButtonMode.HOLD_TO_TALK, true, diagnosticsProvider);
            ((HardwarePttButton) button).setEmergency(true);
        } else if (!((HardwarePttButton) button).getEmergency()) {
            ((HardwarePttButton) button).setEmergency(true);
            // A stored button is saved only when its emergency flag actually changes, so repeated
            // presses do not rewrite it.
            ServiceLocator.getPttButtons().saveButton(button);
        }
        if (isDown) {
            pttKeyProcessor.processButtonDown(button, null, identifier);
        } else {
            pttKeyProcessor.processButtonUp(button, null, identifier);
        }
    }

    // Tries to parse the Intent as a Honeywell or KNOX button event
    private static boolean handleAccessoryIntent(Intent intent, PttKeyProcessor pttKeyProcessor,
                                                 Lazy<Diagnostics> diagnosticsProvider) {
        // The Honeywell parser is tried first and KNOX second. The first non-null event is
        // processed, and its result decides whether the broadcast counts as handled.
        AccessoryButtonEvent event = HoneywellAudioPttParser.fromIntent(intent,
                ServiceLocator.getPttButtons(), diagnosticsProvider);
        if (event != null) {
            return pttKeyProcessor.processAccessoryEvent(event, null);
        }
        event = KnoxButtonSupport.createAccessoryEvent(intent,
                ServiceLocator.getPttButtons(), diagnosticsProvider);
        if (event != null) {
            return pttKeyProcessor.processAccessoryEvent(event, null);
        }
        return false;
    }

    private void bringToForeground(PttKeyProcessor pttKeyProcessor) {
        // The app is not raised while a press is already active, while it is already in the
        // foreground, or within FOREGROUND_INTERVAL_MS of the last time it was raised.
        if (pttKeyProcessor.isPressed()) {
            return;
        }
        UiManager manager = ServiceLocator.getUiManager();
        if (manager.isInForeground()) {
            return;
        }
        long now = ServerClock.getLocalTime();
        // For example, with a last raise at 10000 ms, a call at 10400 is skipped because 10500 >
        // 10400, while a call at 10500 proceeds.
        if (lastForegroundTime + FOREGROUND_INTERVAL_MS > now) {
            return;
        }
        _logger.info("(PTT) Bringing the app to the foreground");
        lastForegroundTime = now;
        manager.navigateHome(true, false);
    }

    /**
     * Prefers the key code from the KEY_EVENT extra and falls back to the action-name mappers
     * whenever that extra is absent, of the wrong type, or carries -1.
     */
    private static int getKeyCode(String action, Intent intent) {
        // If the intent doesn't contain an extra, try and get the keycode from the action
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return getButtonCodeForAction(action);
        }
        // If the extra is not the correct object type, try and get the keycode from the action
        Object data = extras.get("android.intent.extra.KEY_EVENT");
        if (!(data instanceof KeyEvent)) {
            return getButtonCodeForAction(action);
        }
        // If the keycode from the extra is -1, try and get the keycode from the action
        int keyCode = ((KeyEvent) data).getKeyCode();
        if (keyCode != -1) {
            return keyCode;
        }
        return getButtonCodeForAction(action);
    }

    /**
     * Reports a press only when a real KeyEvent with ACTION_DOWN is present. Any other case counts
     * as not down.
     */
    private static boolean isKeyDownEvent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return false;
        }
        Object data = extras.get("android.intent.extra.KEY_EVENT");
        if (!(data instanceof KeyEvent)) {
            return false;
        }
        return ((KeyEvent) data).getAction() == KeyEvent.ACTION_DOWN;
    }

    /**
     * Each mapper returns -1 for actions it does not know, and the first non-negative code wins.
     * ButtonKeyMap's result is returned as it is, so -1 can still come back.
     */
    private static int getButtonCodeForAction(String action) {
        int keyCode = AlpsKeyMapper.getKeyCode(action);
        if (keyCode != -1) {
            return keyCode;
        }
        keyCode = S700Buttons.codeForAction(action);
        if (keyCode != -1) {
            return keyCode;
        }
        keyCode = CrosscallKeyMapper.keyCodeForAction(action);
        if (keyCode != -1) {
            return keyCode;
        }
        keyCode = UlefoneButtons.getPttKeyCode(action);
        if (keyCode != -1) {
            return keyCode;
        }
        return ButtonKeyMap.keyCodeForAction(action);
    }

    /**
     * Null-safe for both arguments. A null element inside the array would throw, which the
     * constant arrays below avoid.
     */
    private static boolean containsString(String key, String[] values) {
        if ((values == null) || (key == null)) {
            return false;
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(key)) {
                return true;
            }
        }
        return false;
    }

    // Runbo
    public static final String RUNBO_KEY_DOWN = "com.runbo.ptt.key.down";
    public static final String RUNBO_KEY_UP = "com.runbo.ptt.key.up";

    // Ruggear
    public static final String RUGGEAR_CHANNEL_NEXT = "com.ruggear.intent.action.PTT.CHANNEL.next";
    public static final String RUGGEAR_CHANNEL_PREV = "com.ruggear.intent.action.PTT.CHANNEL.prev";
    public static final String RUGGEAR_SOS = "com.ruggear.intent.action.SOS";

    // Kodiak
    public static final String KODIAK_PTT_BUTTON = "com.kodiak.intent.action.PTT_BUTTON";
    public static final String KODIAK_KEYCODE_SOS = "com.kodiak.intent.action.KEYCODE_SOS";

    // DFL A9
    public static final String DFL_CAMERA_DOWN = "com.dfl.a9.camdown";
    public static final String DFL_CAMERA_UP = "com.dfl.a9.camup";

    // Sonim
    public static final String SONIM_PTT_KEY_DOWN = "com.sonim.intent.action.PTT_KEY_DOWN";
    public static final String SONIM_PTT_KEY_UP = "com.sonim.intent.action.PTT_KEY_UP";
    public static final String SONIM_SOS_KEY_DOWN = "com.sonim.intent.action.SOS_KEY_DOWN";
    public static final String SONIM_SOS_KEY_UP = "com.sonim.intent.action.SOS_KEY_UP";
    public static final String ANDROID_PTT_DOWN = "com.android.ptt.down";
    public static final String ANDROID_PTT_UP = "com.android.ptt.up";

    // Honeywell
    public static final String HONEYWELL_AUDIO_PTT_STATE_CHANGE = "com.honeywell.intent.action.AUDIO_PTT_STATE_CHANGE";

    // Android Extensions
    public static final String EXT_VOICE_DOWN = "com.android.extKey.voice.down";
    public static final String EXT_VOICE_UP = "com.android.extKey.voice.up";
    public static final String EXT_ONE_DOWN = "com.android.extKey.one.down";
    public static final String EXT_ONE_UP = "com.android.extKey.one.up";
    public static final String EXT_TWO_DOWN = "com.android.extKey.two.down";
    public static final String EXT_TWO_UP = "com.android.extKey.two.up";
    public static final String EXT_THREE_DOWN = "com.android.extKey.three.down";
    public static final String EXT_THREE_UP = "com.android.extKey.three.up";

    // Elektrobit
    public static final String ELEKTROBIT_PTT_DOWN = "com.elektrobit.pttbutton.PTTBUTTON_DOWN";
    public static final String ELEKTROBIT_PTT_UP = "com.elektrobit.pttbutton.PTTBUTTON_UP";

    // Bittium
    public static final String BITTIUM_EMERGENCY_DOWN = "com.bittium.emergencybutton.EMERGENCY_DOWN";
    public static final String BITTIUM_EMERGENCY_UP = "com.bittium.emergencybutton.EMERGENCY_UP";

    // The app's own intents
    public static final String APP_PTT_TOGGLE = "com.seldezo.ptt.toggle";
    public static final String APP_PTT_DOWN = "com.seldezo.ptt.down";
    public static final String APP_PTT_UP = "com.seldezo.ptt.up";
    public static final String APP_BUTTON_EXTRA1_DOWN = "com.seldezo.intent.buttonExtra1.down";
    public static final String APP_BUTTON_EXTRA1_UP = "com.seldezo.intent.buttonExtra1.up";
    public static final String APP_BUTTON_EXTRA2_DOWN = "com.seldezo.intent.buttonExtra2.down";
    public static final String APP_BUTTON_EXTRA2_UP = "com.seldezo.intent.buttonExtra2.up";
    public static final String APP_BUTTON_EXTRA3_DOWN = "com.seldezo.intent.buttonExtra3.down";
    public static final String APP_BUTTON_EXTRA3_UP = "com.seldezo.intent.buttonExtra3.up";
    public static final String APP_BUTTON_EXTRA4_DOWN = "com.seldezo.intent.buttonExtra4.down";
    public static final String APP_BUTTON_EXTRA4_UP = "com.seldezo.intent.buttonExtra4.up";
    public static final String APP_BUTTON_SOS_DOWN = "com.seldezo.intent.buttonSOS.down";
    public static final String APP_BUTTON_SOS_UP = "com.seldezo.intent.buttonSOS.up";

    // Apollo
    public static final String APOLLO_PTT_BUTTON = "com.apollo.intent.action.PTT_BUTTON";
    public static final String APOLLO_PANIC_BUTTON = "com.apollo.intent.action.PANIC_BUTTON";

    // Function keys
    public static final String FUNCTION_KEY_DOWN_PRESSED = "android.intent.action.FUNCTION_KEY_DOWN_PRESSED";
    public static final String FUNCTION_KEY_RELEASED = "android.intent.action.FUNCTION_KEY_RELEASED";
    public static final String FUNCTION_KEY1_DOWN_PRESSED = "android.intent.action.FUNCTION_KEY1_DOWN_PRESSED";
    public static final String FUNCTION_KEY1_RELEASED = "android.intent.action.FUNCTION_KEY1_RELEASED";

    // MCX critical communication keys
    public static final String MCX_CRITICAL_CONTROL_KEY = "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY";
    public static final String MCX_CRITICAL_SOS_KEY = "com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY";

    // Samsung KNOX button intent
    public static final String KNOX_HARD_KEY_REPORT = "com.samsung.android.knox.intent.action.HARD_KEY_REPORT";

    public static final String BUTTON1_KEY = "android.intent.action.button1Key";
    public static final String BUTTON2_KEY = "android.intent.action.button2Key";
    public static final String PTT_UP_ACTION = "android.intent.action.PTT.up";
    public static final String PTT_DOWN_ACTION = "android.intent.action.PTT.down";
    public static final String SOS_DOWN_ACTION = "android.intent.action.SOS.down";
    public static final String SOS_UP_ACTION = "android.intent.action.SOS.up";
    public static final String FUNC_LONG_PRESS_ACTION = "android.intent.action.FUNC_LONG_PRESS";
    public static final String KEYCODE_FORWARD_ACTION = "com.android.action.KEYCODE_FORWARD_NEW";
    public static final String KEYCODE_BACKWARD_ACTION = "com.android.action.KEYCODE_BACKWARD";
    public static final String KEYCODE_SURE_ACTION = "com.android.action.KEYCODE_SURE";

    public static final String SYMBOL_L2_BUTTON = "com.symbol.button.L2";
    public static final String SYMBOL_R2_BUTTON = "com.symbol.button.R2";

    /**
     * The handlers above compare against literal copies of these strings, so changing a constant
     * here does not change what those handlers match.
     */
    public static final String KYOCERA_PHONE_SPEAKER_KEY = "com.kyocera.android.intent.action.PHONE_SPEAKER_KEY";
    public static final String KYOCERA_CAMERA_KEY_EVENT = "com.kyocera.intent.EXTEND_ACTION_CAMERAKEYEVENT";
    public static final String KYOCERA_SOS_BUTTON = "com.kyocera.intent.action.SOS_BUTTON";
    public static final String KYOCERA_PTT_BUTTON_ACTION = "com.kyocera.android.intent.action.PTT_BUTTON";
    public static final String KYOCERA_PTT_BUTTON = "com.kyocera.intent.action.PTT_BUTTON";

    /**
     * Static, so throttling spans all receiver instances. Starting at 0 lets the first raise pass
     * for any real clock value. Only bringToForeground reads or writes it, with no
     * synchronization.
     */
    private static long lastForegroundTime = 0;

    /**
     * Minimum gap in milliseconds between two raises of the app.
     */
    private static final long FOREGROUND_INTERVAL_MS = 500;

    /**
     * Only the presence of this extra is checked. Its value is ignored.
     */
    private static final String STAY_HIDDEN_EXTRA = "com.seldezo.stayHidden";
    private static final String HANDLE_INTENT_TAG = "PttButtonReceiver_handleIntent";

    /**
     * Exact-match list for plain press actions. The extKey.one pair is not here but in
     * SOS_ACTIONS, so that key goes to the SOS path.
     */
    private static final String[] DOWN_ACTIONS = new String[] {
            APP_PTT_DOWN, APP_BUTTON_EXTRA1_DOWN,
            APP_BUTTON_EXTRA2_DOWN, APP_BUTTON_EXTRA3_DOWN, APP_BUTTON_EXTRA4_DOWN,
            RUNBO_KEY_DOWN, DFL_CAMERA_DOWN, EXT_VOICE_DOWN, EXT_TWO_DOWN, EXT_THREE_DOWN,
            PTT_DOWN_ACTION, ELEKTROBIT_PTT_DOWN, FUNCTION_KEY_DOWN_PRESSED, FUNCTION_KEY1_DOWN_PRESSED,
            ANDROID_PTT_DOWN,
    };

    private static final String[] UP_ACTIONS = new String[] {
            APP_PTT_UP, APP_BUTTON_EXTRA1_UP, APP_BUTTON_EXTRA2_UP, APP_BUTTON_EXTRA3_UP,
            APP_BUTTON_EXTRA4_UP, RUNBO_KEY_UP, DFL_CAMERA_UP, EXT_VOICE_UP, EXT_TWO_UP, EXT_THREE_UP,
            PTT_UP_ACTION, ELEKTROBIT_PTT_UP, FUNCTION_KEY_RELEASED, FUNCTION_KEY1_RELEASED, ANDROID_PTT_UP,
    };

    public static final String SOS_LOWER_DOWN_ACTION = "android.intent.action.sos.down";
    public static final String SOS_LOWER_UP_ACTION = "android.intent.action.sos.up";

    /**
     * Both the upper- and lower-case sos actions are listed because containsString matches
     * exactly. handleSosAction then compares ignoring case.
     */
    private static final String[] SOS_ACTIONS = new String[] {
            KYOCERA_PHONE_SPEAKER_KEY, KYOCERA_CAMERA_KEY_EVENT, KYOCERA_SOS_BUTTON,
            APP_BUTTON_SOS_DOWN, APP_BUTTON_SOS_UP,
            SOS_DOWN_ACTION, SOS_LOWER_DOWN_ACTION, SOS_UP_ACTION, SOS_LOWER_UP_ACTION,
            EXT_ONE_DOWN, EXT_ONE_UP, BITTIUM_EMERGENCY_DOWN, BITTIUM_EMERGENCY_UP
    };

    /**
     * These actions go only to the accessory parsers, so the processor's result decides whether
     * they count as handled.
     */
    private static final String[] MISC_ACTIONS = new String[] {
            HONEYWELL_AUDIO_PTT_STATE_CHANGE, KNOX_HARD_KEY_REPORT, RUGGEAR_CHANNEL_NEXT,
            RUGGEAR_CHANNEL_PREV,
    };
}
