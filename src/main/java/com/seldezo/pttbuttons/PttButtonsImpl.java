/*
 * Keeps the in-memory list of push-to-talk buttons and a blacklist of removed ones, and stores
 * both under the "pttButtons" config entry as one JSON object split into per-type sections.
 * addChangeListener first seeds a default stored entry when none exists (removeAll) and then loads
 * it (save). After that, processButton, saveButton and blacklistButton change the list, rewrite
 * the whole stored entry through saveButtons and notify the single change listener through reset.
 * Server config and settings decide which key-code, headset and media buttons get created, while
 * the Bluetooth LE and SPP handlers feed discovered devices back through processButton. Both lists
 * are guarded by locking on the list object itself, and list readers hand out new lists rather
 * than the live one.
 */
package com.seldezo.pttbuttons;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldezo.accounts.Account;
import com.seldezo.client.core.PttButtonBase;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactList;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.bluetooth.BluetoothSppClient;
import com.seldezo.platform.buttons.AinaBluetoothLeButton;
import com.seldezo.platform.buttons.BlacklistPttButton;
import com.seldezo.platform.buttons.BlueParrottPttButton;
import com.seldezo.platform.buttons.BluetoothLeButton2;
import com.seldezo.platform.buttons.BluetoothSppButton;
import com.seldezo.platform.buttons.CodaWheelButton;
import com.seldezo.platform.buttons.HardwarePttButton;
import com.seldezo.platform.buttons.HeadsetPttButton;
import com.seldezo.platform.buttons.JsonPttButton;
import com.seldezo.platform.buttons.KeyCodeButton;
import com.seldezo.platform.buttons.MediaPttButton;
import com.seldezo.platform.buttons.PlantronicsButton;
import com.seldezo.platform.buttons.RecentOverlayPttButton;
import com.seldezo.platform.buttons.ScreenButton;
import com.seldezo.platform.buttons.UsbPttButton;
import com.seldezo.platform.buttons.VoxPttButton;
import com.seldezo.platform.input.PttButtonMapper;
import com.seldezo.util.ArrayUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.CrashReporter;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * processButton, saveButton and blacklistButton each end with saveButtons followed by reset, so
 * after any successful add, update or removal both the stored entry and the change listener are up
 * to date.
 */
public class PttButtonsImpl implements PttButtons {
    private final Logger logger;
    /**
     * Lazy, so Diagnostics is only obtained when an error is reported; the same Lazy handle is
     * given to every button created or loaded here.
     */
    private final Lazy<Diagnostics> diagnostics;
    private final Config config;
    /**
     * connectButton and addButton(String, ...) check the result of get() for null before using it,
     * while save passes get() straight to BluetoothLeButton2.fromJson for each stored BLE entry.
     */
    private final Lazy<BluetoothLeClientInterface> bluetoothLeClient;

    /**
     * The constructor only stores dependencies; no buttons exist until addChangeListener runs
     * removeAll and save.
     */
    @Inject
    public PttButtonsImpl(
        Config config,
        Logger logger,
        Lazy<Diagnostics> diagnostics,
        Lazy<BluetoothLeClientInterface> bluetoothLeClient) {
        this.config = config;
        this.logger = logger;
        this.diagnostics = diagnostics;
        this.bluetoothLeClient = bluetoothLeClient;
    }

    /**
     * Live button list; every read and write locks on this list object, and indexOfButton expects
     * its caller to hold that lock already.
     */
    private final List<PttButton> buttons = new ArrayList<PttButton>();

    /**
     * Buttons removed with fromListener true, guarded by locking on itself. In save the buttons
     * lock is taken while this lock is held, whereas processButton and blacklistButton release the
     * buttons lock before taking this one.
     */
    private final List<PttButton> blacklist = new ArrayList<>();

    /**
     * Section keys of the single object stored under "pttButtons"; saveButtons, save and removeAll
     * all use these names, so renaming one leaves data already stored under the old name unread.
     */
    private static final String BLACKLIST_KEY = "blacklist";

    private static final String SCREEN_KEY = "screen";

    /**
     * Has no section in the stored object; it is only passed to the overlay button's constructor.
     */
    private static final String RECENT_OVERLAY_KEY = "recentOverlay";

    private static final String VOX_KEY = "vox";

    private static final String HARDWARE_KEY = "hardware";

    private static final String USB_KEY = "usb";

    private static final String BLUETOOTH_SPP_KEY = "bluetoothspp";

    private static final String MEDIA_KEY = "media";

    private static final String HEADSET_KEY = "headset";

    private static final String BLUETOOTH_LE_KEY = "bluetoothle";

    private static final String CODAWHEEL_KEY = "codawheel";

    private static final String PLANTRONICS_KEY = "plantronics";

    private static final String DELLKING_KEY = "dellking";

    private static final String BLUE_PARROTT_KEY = "blueParrott";

    @Nullable
    private ScreenButton findScreenButton() {
        // getButtonsOfType returns null rather than an empty list when there are none, hence both
        // checks; with several screen buttons the first in list order wins.
        List<ScreenButton> screenButtons = this.getButtonsOfType(ActivationSource.Screen);
        if ((screenButtons != null) && !screenButtons.isEmpty()) {
            return screenButtons.get(0);
        }

        return null;
    }

    @Nullable
    private VoxPttButton findVoxButton() {
        // Same lookup as findScreenButton for the VOX type: the first VOX button in list order, or
        // null.
        List<VoxPttButton> voxButtons = this.getButtonsOfType(ActivationSource.Vox);
        if ((voxButtons != null) && !voxButtons.isEmpty()) {
            return voxButtons.get(0);
        }

        return null;
    }

    /**
     * Adds a headset button for the headset type stored in the config.
     */
    private void addDefaultHeadsetButton() {
        // The stored setting holds a server name; fromServerName turns it into a HeadsetType and
        // the mapper turns that into an ActivationSource, which is null when the type has no
        // headset button, in which case nothing is added.
        HeadsetType headsetType = HeadsetType.Companion.fromServerName(config.getHeadsetTypeSetting().getValue());
        ActivationSource headsetButtonType = PttButtonMapper.toActivationSource(headsetType);
        if (headsetButtonType == null) {
            return;
        }
        String id = ServiceLocator.getCrypto().getKeyId();
        // Uses the play/pause key code with the icon shown. addButton routes it through
        // processButton, so an equal or matching stored button is replaced rather than duplicated,
        // and the list is saved and the listener notified.
        addButton(new HeadsetPttButton(
            id,
            Integer.toString(KeyCodes.getMediaPlayPauseKeyCode()),
            PttButtonMapper.toPttMode(headsetButtonType),
            headsetButtonType,
            true /* enabled */,
            true /* showPlayPauseIcon */,
            diagnostics));
    }

    /**
     * Adds a new button of the type matching the key code from the server config.
     */
    private void addServerConfigButton(int keyCode) {
        logger.info("(BUTTONS) Adding new server config button");
        String id = ServiceLocator.getCrypto().getKeyId();
        PttButton newButton;
        // Order matters: headset-hook and play/pause keys are tested before isMediaButton, so they
        // become HeadsetPttButton (Headset1, without and with the play/pause icon) even where
        // isMediaButton would also accept them.
        if (KeyCodes.isHeadsetHookKey(keyCode)) {
            newButton = new HeadsetPttButton(
                id,
                Integer.toString(keyCode),
                PttButtonMapper.toPttMode(ActivationSource.Headset1),
                ActivationSource.Headset1,
                true /* enabled */,
                false /* showPlayPauseIcon */,
                diagnostics);
        } else if (KeyCodes.isPlayPauseKey(keyCode)) {
            newButton = new HeadsetPttButton(
                id,
                Integer.toString(keyCode),
                PttButtonMapper.toPttMode(ActivationSource.Headset1),
                ActivationSource.Headset1,
                true /* enabled */,
                true /* showPlayPauseIcon */,
                diagnostics);
        } else if (KeyCodes.isMediaButton(keyCode)) {
            // Stores the normalized key code, which is why getButtonByKeyCode normalizes both
            // sides when looking a media button up again.
            newButton = new MediaPttButton(
                id,
                Integer.toString(KeyCodes.normalizeKeyCode(keyCode)),
                PttButtonMapper.toPttMode(ActivationSource.Media),
                true /* enabled */,
                diagnostics);
        } else {
            // Any key that none of the KeyCodes tests accepts becomes a hardware button, found
            // again later by exact key code in findButtonByKeyCode.
            newButton = new HardwarePttButton(
                id,
                Integer.toString(keyCode),
                PttButtonMapper.toPttMode(ActivationSource.Hardware),
                true /* enabled */,
                diagnostics);
        }
        addButton(newButton);
    }

    /**
     * Removes an existing button matching the given key code if it exists.
     * If more than one button matches the given key code, only the first
     * one is removed.
     */
    private void removeServerConfigButton(int keyCode) {
        KeyCodeButton buttonToRemove = null;
        // Follows the same branch order as addServerConfigButton so the lookup hits the kind of
        // button that key code would have created. Headset lookups ignore the key code and take
        // the first HeadsetPttButton with the matching isUsb flag: an old play/pause key picks the
        // first one whose isUsb is true.
        if (KeyCodes.isHeadsetHookKey(keyCode)) {
            buttonToRemove = getUsbButton(false);
        } else if (KeyCodes.isPlayPauseKey(keyCode)) {
            buttonToRemove = getUsbButton(true);
        } else if (KeyCodes.isMediaButton(keyCode)) {
            buttonToRemove = getButtonByKeyCode(keyCode);
        } else {
            buttonToRemove = findButtonByKeyCode(keyCode);
        }
        // Null when no button of that kind exists, for example when the user has already removed
        // it; nothing is saved or announced then.
        if (buttonToRemove == null) {
            return;
        }
        logger.info("(BUTTONS) Removing old server config button");
        // removeButton calls blacklistButton with fromListener true, so the old button is also
        // put on the blacklist. A non-primary button is left in place.
        removeButton(buttonToRemove);
    }

    @NonNull
    private RecentOverlayPttButton addRecentOverlayButton() {
        RecentOverlayPttButton newButton = new RecentOverlayPttButton(
            ServiceLocator.getCrypto().getKeyId(),
            RECENT_OVERLAY_KEY,
            diagnostics);
        // Appended directly, not through processButton, so there is no duplicate check, save
        // or change event. Its only caller holds the buttons lock.
        buttons.add(newButton);
        return newButton;
    }

    @NonNull
    private ScreenButton restoreScreenButton() {
        logger.info("(BUTTONS) Restoring screen button");
        String id = ServiceLocator.getCrypto().getKeyId();
        // TOGGLE only when the "pttScreenKeyToggle" entry is overridden in config, otherwise
        // HOLD_TO_TALK; removeAll applies the same rule to the seeded screen entry.
        PttButtonMode mode = config.isEntryOverridden("pttScreenKeyToggle")
            ? PttButtonMode.TOGGLE
            : PttButtonMode.HOLD_TO_TALK;
        ScreenButton newButton = new ScreenButton(id, SCREEN_KEY, mode, true /*enabled*/, diagnostics);
        // addButton saves the whole list and fires the change listener, so a call to
        // getSelectedButton can end in a config write.
        addButton(newButton);
        return newButton;
    }

    @NonNull
    private VoxPttButton restoreVoxButton() {
        VoxPttButton newButton = newVoxButton();
        // Like restoreScreenButton, it goes through addButton, so the new VOX button is stored and
        // announced.
        addButton(newButton);
        return newButton;
    }

    /** A new VOX button with a fresh id: toggle mode, enabled, motion off. */
    @NonNull
    private VoxPttButton newVoxButton() {
        return new VoxPttButton(
            ServiceLocator.getCrypto().getKeyId(),
            VOX_KEY,
            VoxPttButton.TOGGLE_MODE,
            true /*enabled*/,
            false /*motionEnabled*/,
            diagnostics);
    }

    @Override
    @NonNull
    public ScreenButton getSelectedButton() {
        // The result is never null: a missing screen button is created, saved and announced before
        // it is returned.
        ScreenButton existingButton = findScreenButton();
        if (existingButton != null) {
            return existingButton;
        }
        return restoreScreenButton();
    }

    @Override
    @NonNull
    public VoxPttButton getDefaultButton() {
        // Same pattern for VOX. save adds a VOX button on every load that finds stored data, so
        // creation here mostly happens before the first load or after the list was cleared.
        VoxPttButton button = findVoxButton();
        if (button != null) {
            return button;
        }
        return restoreVoxButton();
    }

    /**
     * Writes every button as a one-element array holding one object keyed by section. Each section
     * holds only buttons of one ActivationSource, and types without a section are not stored. Any
     * exception, including getJson output that does not parse, abandons the whole write, so the
     * stored value stays as it was.
     */
    public void saveButtons() {
        logger.info("(BUTTONS) Saving buttons");
        try {
            // This local named config shadows the field, so the final write has to go through
            // this.config.
            JSONArray config = new JSONArray();
            JSONObject z = new JSONObject();
            // save reads back only element 0 with optJSONObject(0), so z must stay the sole
            // element.
            config.put(z);

            // Screen button.
            StringBuilder screen = new StringBuilder();
            // Each section is text that is parsed back: getJson outputs are joined with commas
            // inside brackets. Two hardware buttons whose getJson gives {"a":1} and {"b":2}
            // produce [{"a":1},{"b":2}]; the comma is added only before the second and later
            // items.
            screen.append("[");
            PttButton screenButton = findScreenButton();
            if (screenButton != null) {
                // Only the first screen button is written, so any extra screen buttons are gone
                // after the next load.
                screen.append(screenButton.getJson());
            }
            screen.append("]");
            z.put(SCREEN_KEY, new JSONArray(screen.toString()));

            // Hardware buttons.
            StringBuilder hardware = new StringBuilder();
            hardware.append("[");
            // Hardware section: getUnmappedButtons returns the ActivationSource.Hardware buttons;
            // a null result leaves the section as [].
            List<PttButton> usbButtons = getUnmappedButtons();
            if (usbButtons != null) {
                for (int i = 0; i < usbButtons.size(); i++) {
                    if (i > 0) {
                        hardware.append(",");
                    }
                    hardware.append(usbButtons.get(i).getJson());
                }
            }
            hardware.append("]");
            z.put(HARDWARE_KEY, new JSONArray(hardware.toString()));

            // USB buttons.
            StringBuilder usb = new StringBuilder();
            usb.append("[");
            // USB section: getAvailableButtons returns the ActivationSource.Usb buttons.
            List<PttButton> availableButtons = getAvailableButtons();
            if (availableButtons != null) {
                for (int i = 0; i < availableButtons.size(); i++) {
                    if (i > 0) {
                        usb.append(",");
                    }
                    usb.append(availableButtons.get(i).getJson());
                }
            }
            usb.append("]");
            z.put(USB_KEY, new JSONArray(usb.toString()));

            // Bluetooth SPP buttons.
            StringBuilder bluetoothspp = new StringBuilder();
            bluetoothspp.append("[");
            // Bluetooth SPP section: getButtons returns the ActivationSource.BluetoothSpp buttons.
            List<PttButton> bluetoothSppButtons = getButtons();
            if (bluetoothSppButtons != null) {
                for (int i = 0; i < bluetoothSppButtons.size(); i++) {
                    if (i > 0) {
                        bluetoothspp.append(",");
                    }
                    bluetoothspp.append(bluetoothSppButtons.get(i).getJson());
                }
            }
            bluetoothspp.append("]");
            z.put(BLUETOOTH_SPP_KEY, new JSONArray(bluetoothspp.toString()));

            // Media buttons.
            StringBuilder med = new StringBuilder();
            med.append("[");
            // Media section: getEnabledButtons returns the ActivationSource.Media buttons.
            List<PttButton> enabledButtons = getEnabledButtons();
            if (enabledButtons != null) {
                for (int i = 0; i < enabledButtons.size(); i++) {
                    if (i > 0) {
                        med.append(",");
                    }
                    med.append(enabledButtons.get(i).getJson());
                }
            }
            med.append("]");
            z.put(MEDIA_KEY, new JSONArray(med.toString()));

            // Headset buttons.
            StringBuilder headset = new StringBuilder();
            headset.append("[");
            // The headset section holds at most two entries: the first HeadsetPttButton whose
            // isUsb is false and the first whose isUsb is true. The comma goes in only when both
            // exist, so a lone usb=true button gives a one-element array.
            PttButton usb1 = getUsbButton(false);
            if (usb1 != null) {
                headset.append(usb1.getJson());
            }
            PttButton usb2 = getUsbButton(true);
            if (usb2 != null) {
                if (usb1 != null) {
                    headset.append(",");
                }
                headset.append(usb2.getJson());
            }
            headset.append("]");
            z.put(HEADSET_KEY, new JSONArray(headset.toString()));

            // Bluetooth Low Energy buttons.
            StringBuilder bluetoothle = new StringBuilder();
            bluetoothle.append("[");
            // BLE section: getMappedButtons returns the ActivationSource.BluetoothLe buttons.
            List<PttButton> mappedButtons = getMappedButtons();
            if (mappedButtons != null) {
                for (int i = 0; i < mappedButtons.size(); i++) {
                    if (i > 0) {
                        bluetoothle.append(",");
                    }
                    bluetoothle.append(mappedButtons.get(i).getJson());
                }
            }
            bluetoothle.append("]");
            z.put(BLUETOOTH_LE_KEY, new JSONArray(bluetoothle.toString()));

            // CodaWheel buttons.
            StringBuilder codawheel = new StringBuilder();
            codawheel.append("[");
            // CodaWheel section: the ActivationSource.CodaWheel buttons.
            List<CodaWheelButton> codaWheelButtons = getCodaWheelButtons();
            if (codaWheelButtons != null) {
                for (int i = 0; i < codaWheelButtons.size(); i++) {
                    if (i > 0) {
                        codawheel.append(",");
                    }
                    codawheel.append(codaWheelButtons.get(i).getJson());
                }
            }
            codawheel.append("]");
            z.put(CODAWHEEL_KEY, new JSONArray(codawheel.toString()));

            // Plantronics buttons.
            StringBuilder plantronics = new StringBuilder();
            plantronics.append("[");
            // Plantronics section: getBluetoothButtons returns the ActivationSource.Plantronics
            // buttons.
            List<PttButton> bluetoothButtons = getBluetoothButtons();
            if (bluetoothButtons != null) {
                for (int i = 0; i < bluetoothButtons.size(); i++) {
                    if (i > 0) {
                        plantronics.append(",");
                    }
                    plantronics.append(bluetoothButtons.get(i).getJson());
                }
            }
            plantronics.append("]");
            z.put(PLANTRONICS_KEY, new JSONArray(plantronics.toString()));

            // DellKing buttons.
            StringBuilder dellking = new StringBuilder();
            dellking.append("[");
            // Dellking section: the ActivationSource.Dellking buttons, typed as JsonPttButton.
            List<JsonPttButton> dellKingButtons = getDellKingButtons();
            if (dellKingButtons != null) {
                for (int i = 0; i < dellKingButtons.size(); i++) {
                    if (i > 0) {
                        dellking.append(",");
                    }
                    dellking.append(dellKingButtons.get(i).getJson());
                }
            }
            dellking.append("]");
            z.put(DELLKING_KEY, new JSONArray(dellking.toString()));

            // BlueParrott buttons.
            StringBuilder blueParrott = new StringBuilder();
            blueParrott.append("[");
            // BlueParrott section: getActiveButtons returns the ActivationSource.BlueParrott
            // buttons.
            List<PttButton> activeButtons = getActiveButtons();
            if (activeButtons != null) {
                for (int i = 0; i < activeButtons.size(); i++) {
                    if (i > 0) {
                        blueParrott.append(",");
                    }
                    blueParrott.append(activeButtons.get(i).getJson());
                }
            }
            blueParrott.append("]");
            z.put(BLUE_PARROTT_KEY, new JSONArray(blueParrott.toString()));

            // PTT blacklist.
            StringBuilder blacklisted = new StringBuilder();
            blacklisted.append("[");
            // getBlacklist copies the list under its lock, so the blacklist can change while this
            // string is built without affecting the snapshot.
            List<PttButton> blacklistedButtons = getBlacklist();
            if (blacklistedButtons != null) {
                for (int i = 0; i < blacklistedButtons.size(); i++) {
                    if (i > 0) {
                        blacklisted.append(",");
                    }
                    blacklisted.append(blacklistedButtons.get(i).getJson());
                }
            }
            blacklisted.append("]");
            z.put(BLACKLIST_KEY, new JSONArray(blacklisted.toString()));

            // VOX setting.
            StringBuilder vox = new StringBuilder();
            vox.append("[");
            // Only the first VOX button is stored; save rebuilds exactly one VOX button from this
            // section or makes a new one.
            PttButton voxButton = findVoxButton();
            if (voxButton != null) {
                vox.append(voxButton.getJson());
            }
            vox.append("]");
            z.put(VOX_KEY, new JSONArray(vox.toString()));

            // The whole stored array is replaced in one call, after every section has been built.
            this.config.setArrayValue("pttButtons", config);
        } catch (Throwable t) {
            logger.warn("(BUTTONS) Button save failure");
            diagnostics.get().reportError(t);
        }
    }

    /**
     * Returns the hardware button with the given key code, or null if there's none.
     */
    @Nullable
    @Override
    public HardwarePttButton findButtonByKeyCode(int keyCode) {
        // Searches only the ActivationSource.Hardware buttons and compares raw key codes, unlike
        // getButtonByKeyCode, which normalizes; the first match in list order is returned.
        List<PttButton> unmappedButtons = getUnmappedButtons();
        if (unmappedButtons == null) {
            return null;
        }
        for (int i = 0; i < unmappedButtons.size(); i++) {
            PttButton button = unmappedButtons.get(i);
            if ((button instanceof HardwarePttButton) && button.getKeyCode() == keyCode) {
                return (HardwarePttButton)button;
            }
        }
        return null;
    }

    @Override
    public void connectButton(@NonNull PttButton button) {
        // hasUsbButton returns the paused flag set by setUsbMode, so while it is true no
        // connection attempt is made for any button type.
        if (!hasUsbButton()) {
            switch (button.getType()) {
                case BluetoothLe:
                    // BLE connects by the button's address through the lazily obtained client and
                    // is skipped when the Lazy yields null.
                    BluetoothLeClientInterface bleClient = bluetoothLeClient.get();
                    if (bleClient != null) {
                        bleClient.connectDevice(button.getAddress());
                    }
                    break;
                case BluetoothSpp:
                    // SPP connects by address through the locator's SPP client.
                    ServiceLocator.getSppClient().connectDevice(button.getAddress());
                    break;
                case BlueParrott:
                    // BlueParrott starts the SDK connection without using the button's address.
                    ServiceLocator.getBlueParrottSdkConnection().start();
                    break;
                // Every other type needs no connection step here.
                default:
                    break;
            }
        }
    }

    @Override
    public List<PttButton> getAvailableButtons() {
        // Null rather than an empty list when no Usb buttons exist, because getButtonsOfType
        // returns null then.
        return getButtonsOfType(ActivationSource.Usb);
    }

    @Override
    public boolean isInitialized() {
        // True as soon as any button reports isBluetooth; an empty list gives false.
        synchronized (this.buttons) {
            for (PttButton button:this.buttons) {
                if (button.isBluetooth()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean hasChanges() {
        // True as soon as any button reports isHidden; an empty list gives false.
        synchronized (this.buttons) {
            for (PttButton button:this.buttons) {
                if (button.isHidden()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void reset() {
        // The field is read once into a local, so the null check and the call use the same
        // listener even if addChangeListener replaces it meanwhile. The button list itself is not
        // touched.
        Function0<Unit> l = this.changeListener;
        if (l != null) {
            l.invoke();
        }
    }

    @Override
    public List<PttButton> getUsbButtons() {
        // Passing null exclusions makes getButtonsExcluding copy every button, so this returns all
        // buttons of any type, always as a list that may be empty.
        return getButtonsExcluding(null);
    }

    @Override
    public List<PttButton> getBluetoothButtons() {
        // The ActivationSource.Plantronics buttons, or null when there are none.
        return getButtonsOfType(ActivationSource.Plantronics);
    }

    @Override
    public void save() {
        // This local shadows the field as well; it holds the stored "pttButtons" array, which may
        // be null.
        JSONArray config = this.config.getEntryArray("pttButtons");

        logger.info("(BUTTONS) Attempting to update buttons");

        // A missing entry, or an array whose first element is not an object, counts as having no
        // stored buttons.
        JSONObject z = (config != null) ? config.optJSONObject(0) : null;

        // No buttons.
        if (z == null) {
            // With no stored data, both lists are emptied and the method returns without the VOX
            // and overlay buttons that a normal load adds.
            synchronized (this.blacklist) {
                this.blacklist.clear();
            }

            synchronized (this.buttons) {
                this.buttons.clear();
            }

            return;
        }

        // Set when a stored blacklist entry matches an attached button or a VOX button is recreated.
        // A single saveButtons at the end, after the blacklist is reloaded, then persists the
        // change, so a dropped entry does not come back on the next load.
        boolean updated = false;
        synchronized (this.buttons) {
            // The list is rebuilt from scratch under one lock; readers also lock it, so they wait
            // until the rebuild, including the VOX and overlay buttons, is done.
            this.buttons.clear();

            // Screen button.
            JSONObject screenButton = null;
            // Only element 0 of the screen section is read, matching saveButtons, which writes at
            // most one. With no screen entry, getSelectedButton creates one on demand.
            JSONArray screenButtons = z.optJSONArray(SCREEN_KEY);
            if ((screenButtons != null) && (screenButtons.length() > 0)) {
                screenButton = screenButtons.optJSONObject(0);
            }
            if (screenButton != null) {
                ScreenButton sb = ScreenButton.fromJson(screenButton, diagnostics);
                if (sb != null) {
                    this.buttons.add(sb);
                } else {
                    logger.warn("(BUTTONS) Can't load the screen button " + screenButton);
                    CrashReporter.trackEvent("can't load the screen button " + screenButton);
                }
            }

            // Hardware buttons.
            JSONArray hardwareButtons = z.optJSONArray(HARDWARE_KEY);
            if (hardwareButtons != null) {
                // Every section follows the same rule: a missing section is skipped, and an entry
                // whose fromJson returns null is logged, reported through CrashReporter and
                // skipped, so one bad entry does not stop the load. The bad entry is then left out
                // the next time saveButtons writes.
                for (int i = 0; i < hardwareButtons.length(); i++) {
                    JSONObject button = hardwareButtons.optJSONObject(i);
                    HardwarePttButton hb = HardwarePttButton.fromJson(button, diagnostics);
                    if (hb != null) {
                        this.buttons.add(hb);
                    } else {
                        logger.warn("(BUTTONS) Can't load a hardware button " + button);
                        CrashReporter.trackEvent("can't load a hardware button " + button);
                    }
                }
            }

            // USB buttons.
            JSONArray usbButtons = z.optJSONArray(USB_KEY);
            if (usbButtons != null) {
                for (int i = 0; i < usbButtons.length(); i++) {
                    JSONObject button = usbButtons.optJSONObject(i);
                    UsbPttButton ub = UsbPttButton.fromJson(button, diagnostics);
                    if (ub != null) {
                        this.buttons.add(ub);
                    } else {
                        logger.warn("(BUTTONS) Can't load a usb button " + button);
                        CrashReporter.trackEvent("can't load a usb button " + button);
                    }
                }
            }

            // Bluetooth SPP buttons.
            JSONArray bluetoothspp = z.optJSONArray(BLUETOOTH_SPP_KEY);
            if (bluetoothspp != null) {
                for (int i = 0; i < bluetoothspp.length(); i++) {
                    JSONObject button = bluetoothspp.optJSONObject(i);
                    // SPP entries are built with createFromJson rather than fromJson.
                    BluetoothSppButton bt = BluetoothSppButton.createFromJson(button, diagnostics);
                    if (bt != null) {
                        this.buttons.add(bt);
                    } else {
                        logger.warn("(BUTTONS) Can't load an spp button " + button);
                        CrashReporter.trackEvent("can't load an spp button " + button);
                    }
                }
            }

            // Media button.
            JSONArray medButtons = z.optJSONArray(MEDIA_KEY);
            if (medButtons != null) {
                for (int i = 0; i < medButtons.length(); i++) {
                    JSONObject button = medButtons.optJSONObject(i);
                    MediaPttButton mb = MediaPttButton.fromJson(button, diagnostics);
                    if (mb != null) {
                        this.buttons.add(mb);
                    } else {
                        logger.warn("(BUTTONS) Can't load a media button " + button);
                        CrashReporter.trackEvent("can't load a media button " + button);
                    }
                }
            }

            // Headset buttons.
            JSONArray headsetButtons = z.optJSONArray(HEADSET_KEY);
            if (headsetButtons != null) {
                for (int i = 0; i < headsetButtons.length(); i++) {
                    JSONObject button = headsetButtons.optJSONObject(i);
                    HeadsetPttButton hb = HeadsetPttButton.fromJson(button, diagnostics);
                    if (hb != null) {
                        this.buttons.add(hb);
                    } else {
                        logger.warn("(BUTTONS) Can't load a headset button " + button);
                        CrashReporter.trackEvent("can't load a headset button " + button);
                    }
                }
            }

            // BLE buttons.
            JSONArray blButtons = z.optJSONArray(BLUETOOTH_LE_KEY);
            if (blButtons != null) {
                for (int i = 0; i < blButtons.length(); i++) {
                    JSONObject button = blButtons.optJSONObject(i);
                    // bluetoothLeClient.get() is called for each BLE entry and handed to the
                    // button, so a stored BLE button makes the load resolve the BLE client.
                    BluetoothLeButton2 btl = BluetoothLeButton2.fromJson(button, bluetoothLeClient.get(), diagnostics);
                    if (btl != null) {
                        this.buttons.add(btl);
                    } else {
                        logger.warn("(BUTTONS) Can't load a ble button " + button);
                        CrashReporter.trackEvent("can't load a ble button " + button);
                    }
                }
            }

            // CodaWheel button.
            JSONArray codaButtons = z.optJSONArray(CODAWHEEL_KEY);
            if (codaButtons != null) {
                for (int i = 0; i < codaButtons.length(); i++) {
                    JSONObject button = codaButtons.optJSONObject(i);
                    CodaWheelButton cb = CodaWheelButton.fromJson(button, diagnostics);
                    if (cb != null) {
                        this.buttons.add(cb);
                    } else {
                        logger.warn("(BUTTONS) Can't load a codawheel button " + button);
                        CrashReporter.trackEvent("can't load a codawheel button " + button);
                    }
                }
            }

            // Plantronics button.
            JSONArray plantronicButtons = z.optJSONArray(PLANTRONICS_KEY);
            if (plantronicButtons != null) {
                for (int i = 0; i < plantronicButtons.length(); i++) {
                    JSONObject button = plantronicButtons.optJSONObject(i);
                    PlantronicsButton pb = PlantronicsButton.fromJson(button, diagnostics);
                    if (pb != null) {
                        this.buttons.add(pb);
                    } else {
                        logger.warn("(BUTTONS) Can't load a plantronics button " + button);
                        CrashReporter.trackEvent("can't load a plantronics button " + button);
                    }
                }
            }

            // DellKing button.
            JSONArray dellkingButtons = z.optJSONArray(DELLKING_KEY);
            if (dellkingButtons != null) {
                for (int i = 0; i < dellkingButtons.length(); i++) {
                    JSONObject button = dellkingButtons.optJSONObject(i);
                    // Dellking entries are loaded as plain JsonPttButton.
                    JsonPttButton db = JsonPttButton.fromJson(button, diagnostics);
                    if (db != null) {
                        this.buttons.add(db);
                    } else {
                        logger.warn("(BUTTONS) Can't load a dellking button " + button);
                        CrashReporter.trackEvent("can't load a dellking button " + button);
                    }
                }
            }

            // BlueParrott button.
            JSONArray blueParrottButtons = z.optJSONArray(BLUE_PARROTT_KEY);
            if (blueParrottButtons != null) {
                for (int i = 0; i < blueParrottButtons.length(); i++) {
                    JSONObject button = blueParrottButtons.optJSONObject(i);
                    BlueParrottPttButton bpb = BlueParrottPttButton.fromJson(button, diagnostics);
                    if (bpb != null) {
                        this.buttons.add(bpb);
                    } else {
                        logger.warn("(BUTTONS) Can't load a blueparrot button " + button);
                        CrashReporter.trackEvent("can't load a blueparrot button " + button);
                    }
                }
            }

            // VOX setting.
            JSONArray voxArray = z.optJSONArray(VOX_KEY);
            // A stored VOX entry is loaded if readable; an unreadable or missing one is replaced
            // by newVoxButton and updated is set so the replacement gets stored. For example, a
            // stored "vox": [] has length 0, takes the else branch and produces a new VOX button
            // with updated true.
            if ((voxArray != null) && (voxArray.length() > 0)) {
                JSONObject voxObject = voxArray.optJSONObject(0);
                VoxPttButton vox = VoxPttButton.fromJson(voxObject, diagnostics);
                if (vox != null) {
                    this.buttons.add(vox);
                } else {
                    logger.warn("(BUTTONS) Can't load a vox button " + voxObject);
                    CrashReporter.trackEvent("can't load a vox button " + voxObject);
                    // Fall back to a new VOX button
                    this.buttons.add(newVoxButton());
                    updated = true;
                }
            } else {
                this.buttons.add(newVoxButton());
                updated = true;
            }

            // The overlay button has no stored section, so a new one with a new id is created on
            // every load.
            addRecentOverlayButton();
        }

        // The blacklist lock is held while the buttons lock is taken below, so code that takes
        // both should take them in this order.
        synchronized (this.blacklist) {
            this.blacklist.clear();

            // Blacklisted buttons.
            JSONArray usbButtons = z.optJSONArray(BLACKLIST_KEY);
            if (usbButtons != null) {
                for (int i = 0; i < usbButtons.length(); i++) {
                    JSONObject button = usbButtons.optJSONObject(i);
                    // Blacklist entries are rebuilt as BlacklistPttButton, whatever type they had
                    // when they were blacklisted.
                    PttButtonBase bl = BlacklistPttButton.fromJson(button, diagnostics);
                    if (bl != null) {
                        int index;
                        synchronized (this.buttons) {
                            // includeKeyCode true matches by equals, then by matches2. A hit means
                            // the button is attached now, so the entry is dropped instead of kept:
                            // a stored entry X plus an attached button matching X gives index 0 or
                            // more, X is skipped and updated becomes true.
                            index = indexOfButton(bl, true);
                        }
                        if (index < 0) {
                            this.blacklist.add(bl);
                        } else {
                            // This button is attached, but also in the blacklist.
                            logger.warn("(BUTTONS) Unblacklisting an incorrectly blacklisted " + bl.getDisplayName());
                            updated = true;
                        }
                    } else {
                        // Unreadable blacklist entries are only reported through CrashReporter,
                        // without a log line.
                        CrashReporter.trackEvent("can't load a blacklisted button " + button);
                    }
                }
            }
        }
        if (updated) {
            saveButtons();
        }

        logger.info("(BUTTONS) Updated buttons");
    }

    /**
     * Returns the Bluetooth (LE, SPP or BlueParrott) button that was mapped most recently.
     * If none of them is mapped, returns the one created most recently.
     * Null is returned if there are no such buttons.
     */
    @Override
    public PttButton getPrimaryButton() {
        if (this.buttons.isEmpty()) {
            return null;
        }

        // Finding the best button based on two factors:
        // - allowed connection types
        // - last time it was mapped
        PttButton lastMappedButton = null;
        // Both times start at 0 and the comparisons use >=, so a candidate with time 0 still
        // qualifies and, on equal times, the later button in list order wins. Example: BLE A
        // mapped at 100, SPP B mapped at 200, BlueParrott C unmapped created at 500 gives B, since
        // any mapped button beats every unmapped one.
        long lastMappedButtonTime = 0;
        PttButton lastCreatedButton = null;
        long lastCreatedButtonTime = 0;
        synchronized (this.buttons) {
            for (PttButton button:this.buttons) {
                ActivationSource type = button.getType();
                // All other button types are ignored, so a list holding only screen, VOX or
                // headset buttons yields null.
                if ((type == ActivationSource.BluetoothLe) || (type == ActivationSource.BluetoothSpp) || (type == ActivationSource.BlueParrott)) {
                    if (button.isMapped()) {
                        long k = button.getTimestamp();
                        if (k >= lastMappedButtonTime) {
                            lastMappedButton = button;
                            lastMappedButtonTime = k;
                        }
                    } else {
                        long k = button.getCreatedAt();
                        if (k >= lastCreatedButtonTime) {
                            lastCreatedButton = button;
                            lastCreatedButtonTime = k;
                        }
                    }
                }
            }
        }
        if (lastMappedButton != null) {
            return lastMappedButton;
        }
        return lastCreatedButton;
    }

    @Override
    public void removeAll() {
        // Runs only when no entry is stored; when one exists, the method does nothing.
        if (config.getEntryArray("pttButtons") == null) {
            JSONArray list = new JSONArray();

            // The arrays are created before the try, so a failure part-way keeps whatever was
            // already added and the second try still stores it. A throw while reading the key
            // setting still leaves the screen and VOX entries to be saved.
            JSONArray screenButtons = new JSONArray();
            JSONArray voxButtons = new JSONArray();
            JSONArray headsetButtons = new JSONArray();
            JSONArray medButtons = new JSONArray();
            JSONArray hardwareButtons = new JSONArray();

            // Preparing the initial button list.
            try {
                logger.info("(BUTTONS) Attempting to build initial button list");
                PttButtonMode screenMode = config.isEntryOverridden("pttScreenKeyToggle")
                    ? PttButtonMode.TOGGLE
                    : PttButtonMode.HOLD_TO_TALK;
                // The screen entry is named by SCREEN_KEY, takes its mode from the same toggle
                // rule as restoreScreenButton and is handled in the background.
                screenButtons.put(createButtonJson(
                    SCREEN_KEY,
                    screenMode.getCode(),
                    true /*handleInBackground*/));

                voxButtons.put(createButtonJson(
                    VOX_KEY,
                    VoxPttButton.TOGGLE_MODE.getCode(),
                    true /*handleInBackground*/));

                // Media keys other than headset hook and play/pause are normalized, matching the
                // normalized code a MediaPttButton stores.
                int keyCode = config.getIntSetting18().getValue();
                if (KeyCodes.isMediaButton(keyCode)
                    && !KeyCodes.isHeadsetHookKey(keyCode)
                    && !KeyCodes.isPlayPauseKey(keyCode)) {
                    keyCode = KeyCodes.normalizeKeyCode(keyCode);
                }
                // A negative key code seeds no key button, leaving only the screen and VOX
                // entries.
                if (keyCode >= 0) {
                    PttButtonMode mode = config.isEntryOverridden("pttKeyToggle")
                        ? PttButtonMode.TOGGLE
                        : PttButtonMode.HOLD_TO_TALK;
                    // The key button's handleInBackground flag comes from the
                    // PTT-key-in-background setting, unlike the screen and VOX entries, which
                    // always use true.
                    JSONObject button = createButtonJson(keyCode, mode.getCode(), config.getPttKeyInBackgroundSetting().getValue() /*handleInBackground*/);
                    if (KeyCodes.isHeadsetHookKey(keyCode) || KeyCodes.isPlayPauseKey(keyCode)) {
                        // The "usb" flag is true for play/pause and false for headset hook, the
                        // same split getUsbButton and removeServerConfigButton use when they
                        // select a headset button by isUsb.
                        button.put("usb", KeyCodes.isPlayPauseKey(keyCode));
                        headsetButtons.put(button);
                    } else if (KeyCodes.isMediaButton(keyCode)) {
                        medButtons.put(button);
                    } else {
                        hardwareButtons.put(button);
                    }
                }

                logger.info("(BUTTONS) Built initial button list");
            } catch (Throwable t) {
                logger.warn("(BUTTONS) Button migration failure");
                diagnostics.get().reportError(t);
            }

            // Saving initial buttons.
            try {
                // Every section key is written, empty where nothing was seeded. save then finds
                // each key and loads the seeded VOX entry instead of falling back.
                JSONObject z = new JSONObject();
                z.put(SCREEN_KEY, screenButtons);
                z.put(VOX_KEY, voxButtons);
                z.put(HEADSET_KEY, headsetButtons);
                z.put(MEDIA_KEY, medButtons);
                z.put(HARDWARE_KEY, hardwareButtons);
                z.put(USB_KEY, new JSONArray());
                z.put(BLUETOOTH_SPP_KEY, new JSONArray());
                z.put(BLUETOOTH_LE_KEY, new JSONArray());
                z.put(CODAWHEEL_KEY, new JSONArray());
                z.put(PLANTRONICS_KEY, new JSONArray());
                z.put(DELLKING_KEY, new JSONArray());
                z.put(BLUE_PARROTT_KEY, new JSONArray());
                z.put(BLACKLIST_KEY, new JSONArray());
                list.put(z);

                config.setArrayValue("pttButtons", list);
            } catch (Throwable t) {
                // A failure here is only logged, not reported to diagnostics, and nothing is
                // stored; save then finds no entry and clears both lists.
                logger.warn("(BUTTONS) Button save failure");
            }
        }
    }

    /**
     * Written only by setUsbMode and returned by hasUsbButton; connectButton does nothing while it
     * is true.
     */
    private boolean paused;

    /**
     * A single listener slot: addChangeListener replaces the previous listener, and reset invokes
     * the current one.
     */
    private Function0<Unit> changeListener;

    @Override
    public List<PttButton> getActiveButtons() {
        return this.getButtonsOfType(ActivationSource.BlueParrott);
    }

    @Override
    public List<PttButton> getEnabledButtons() {
        return this.getButtonsOfType(ActivationSource.Media);
    }

    @Override
    public boolean hasUsbButton() {
        return this.paused;
    }

    public List<PttButton> getBlacklist() {
        synchronized (this.blacklist) {
            // A copy taken under the lock, so callers can iterate it without holding the lock.
            return new ArrayList<>(this.blacklist);
        }
    }

    public List<CodaWheelButton> getCodaWheelButtons() {
        return this.getButtonsOfType(ActivationSource.CodaWheel);
    }

    public List<JsonPttButton> getDellKingButtons() {
        // save loads Dellking entries as JsonPttButton, the element type declared here.
        // getButtonsOfType does no check, so a different class stored with this type would fail
        // only when an element is used.
        return this.getButtonsOfType(ActivationSource.Dellking);
    }

    private void unblacklistButton(@Nullable PttButton button) {
        if (button == null) {
            return;
        }

        // Removes every entry that is equal to or matches the button, not just the first: each
        // pass searches by equals, then by matches2, removes the hit and repeats. Two matching
        // entries take two passes, and the third pass finds nothing and exits.
        synchronized (this.blacklist) {
            int index = -1;
            do {
                index = this.blacklist.indexOf(button);
                if (index < 0) {
                    for (int i = 0; i < this.blacklist.size(); i++) {
                        PttButton entry = this.blacklist.get(i);
                        if (button.matches2(entry)) {
                            index = i;
                            break;
                        }
                    }
                }

                if (index >= 0) {
                    this.blacklist.remove(index);
                    continue;
                } else {
                    break;
                }
            } while (true);
        }
    }

    @Override
    public void addButtonOrUpdate(
        final String address,
        final String name,
        final boolean returnPressEvent,
        final Function2<? super PttButton, ? super Boolean, Unit> callback
    ) {
        BluetoothSppClient sppClient = ServiceLocator.getSppClient();
        logger.info("(BUTTONS) Looking for SPP device " + address + " (" + name + ")");
        // The handler returns true only for the awaited address and only while no stored button
        // has that address; otherwise it returns false without calling the callback.
        sppClient.setButtonHandler(button -> {
            boolean res = address.equals(button.getAddress());
            if (res && (getButtonById(button.getAddress()) == null)) {
                // We are looking for this but no button with that ID allocated.
                res = processButton(button, returnPressEvent);
                callback.invoke(button, res);
                return res;
            }

            return false;
        });
    }

    @Override
    public void addChangeListener(Function0<Unit> l) {
        // The listener is set first; removeAll then seeds a default entry when none is stored, and
        // save loads it. save must follow removeAll so a first run loads the seeded buttons
        // instead of clearing the lists. Neither step calls reset.
        this.changeListener = l;
        removeAll();
        save();
    }

    /**
     * Returns buttons of given type, or null if there are none.
     */
    @SuppressWarnings({"unchecked"})
    private <T extends PttButton> List<T> getButtonsOfType(ActivationSource buttonType) {
        // The result stays null until the first hit, so callers get null rather than an empty
        // list. The cast to T is unchecked, so each caller must choose a T that fits the buttons
        // of that type.
        List<T> res = null;
        synchronized(this.buttons) {
            for (PttButton button:this.buttons) {
                if (button.getType() == buttonType) {
                    if (res == null) {
                        res = new ArrayList<>();
                    }
                    res.add((T)button);
                }
            }
        }

        return res;
    }

    /**
     * Called when a new configuration is loaded from the server.
     * If the PTT key code has changed, adds a button for the new key code and
     * removes the button with the old key code. Then adds the headset buttons.
     */
    @Override
    public void loadFromServerConfig(@NonNull JSONObject config, int oldKeyCode) {
        // optInt gives -1 when "pttKey" is absent or not numeric. Old 5 and new -1 only removes,
        // old -1 and new 5 only adds, and equal values do neither; the new button is added before
        // the old one is removed.
        int newKeyCode = config.optInt("pttKey", -1);
        if (oldKeyCode != newKeyCode) {
            if (newKeyCode >= 0) {
                addServerConfigButton(newKeyCode);
            }
            if (oldKeyCode >= 0) {
                removeServerConfigButton(oldKeyCode);
            }
        }

        // Both headset steps run on every call, even with an unchanged key code. Each goes through
        // processButton, so a button that equals or matches a stored one replaces it rather
        // than being appended.
        addHeadsetButton(config);
        addDefaultHeadsetButton();
    }

    @Override
    public boolean isLoaded() {
        synchronized(this.buttons) {
            for (PttButton button:this.buttons) {
                // True as soon as any button reports isWireless; an empty list gives false.
                if (button.isWireless()) {
                    return true;
                }
            }
        }

        return false;
    }

    private void disconnectButton(PttButton button) {
        // Only ConnectedPttButton instances have a connection to close; any other button, and
        // null, is ignored because instanceof is false for them.
        if (!(button instanceof ConnectedPttButton)) {
            return;
        }

        ConnectedPttButton connectedButton = (ConnectedPttButton)button;
        connectedButton.disconnect();
    }

    /**
     * Returns a button by ID (a generalized value similar to Bluetooth address or device name).
     * Returns null if the ID is empty or no configured button's ID matches the ID supplied.
     * @param id Button ID.
     */
    @Nullable
    @Override
    public PttButton getButtonById(String id) {
        // Buttons with a null address compare as empty and therefore never match the non-empty id.
        // The comparison is exact and case-sensitive, unlike the case-insensitive address match in
        // indexOfButton.
        if (StringUtils.isNullOrEmpty(id)) {
            return null;
        }

        synchronized (this.buttons) {
            for (PttButton button:this.buttons) {
                if (StringUtils.nullToEmpty(button.getAddress()).equals(id)) {
                    return button;
                }
            }
        }

        return null;
    }

    /**
     * Adds a headset button if the new configuration contains headset mode settings.
     */
    private void addHeadsetButton(@NonNull JSONObject config) {
        // headsetMode defaults to -1 and simulateToggleMode to false when absent. With
        // simulateToggleMode true, a null or Headset1 type becomes Headset2, so a headset button
        // is always added in that case; Headset1 plus simulateToggleMode true gives Headset2.
        int headsetMode = config.optInt("headsetMode", -1);
        boolean simulateToggle = config.optBoolean("simulateToggleMode");
        ActivationSource headsetButtonType = PttButtonMapper.headsetTypeForIndex(headsetMode);
        if (simulateToggle && (headsetButtonType == null || headsetButtonType == ActivationSource.Headset1)) {
            headsetButtonType = ActivationSource.Headset2;
        }
        if (headsetButtonType == null) {
            return;
        }

        String id = ServiceLocator.getCrypto().getKeyId();
        // Uses the headset-hook key code, with the play/pause icon hidden.
        PttButtonBase newButton = new HeadsetPttButton(
            id,
            Integer.toString(KeyCodes.getHeadsetHookKeyCode()),
            PttButtonMapper.toPttMode(headsetButtonType),
            headsetButtonType,
            true /* enabled */,
            false /* showPlayPauseIcon */,
            diagnostics);
        // setConfig applies the result of the same toPttMode call as the constructor argument;
        // addButton then replaces any equal or matching stored button.
        PttButtonMode type = PttButtonMapper.toPttMode(headsetButtonType);
        newButton.setConfig(type);
        PttButtonBase button = newButton;
        addButton(button);
    }

    /**
     * Returns a media button that matches given key code or null if no button exists with that key code.
     * @param keyCode A test key code.
     */
    @Nullable
    @Override
    public MediaPttButton getButtonByKeyCode(int keyCode) {
        // Searches media buttons only and normalizes both sides, so a raw code and its normalized
        // form find the same button; the first match wins.
        List<PttButton> mediaButtons = this.getEnabledButtons();
        if (mediaButtons == null) {
            return null;
        }
        for (int i = 0; i < mediaButtons.size(); i++) {
            PttButton button = mediaButtons.get(i);
            if ((button instanceof MediaPttButton) && KeyCodes.normalizeKeyCode(button.getKeyCode()) == KeyCodes.normalizeKeyCode(keyCode)) {
                return (MediaPttButton)button;
            }
        }
        return null;
    }

    @Nullable
    @Override
    public BluetoothSppButton findButtonByAddress(@NonNull String address) {
        // Searches SPP buttons only, with an exact, case-sensitive address comparison.
        List<PttButton> sppButtons = this.getButtons();
        if (sppButtons == null) {
            return null;
        }
        for (int i = 0; i < sppButtons.size(); i++) {
            PttButton button = sppButtons.get(i);
            if ((button instanceof BluetoothSppButton) && StringUtils.nullToEmpty(button.getAddress()).equals(address)) {
                return (BluetoothSppButton)button;
            }
        }
        return null;
    }

    /**
     * Adds or updates a button without checking the blacklist.
     * @param button
     * @return True if the button has been added.
     */
    @Override
    public boolean addButton(@NonNull PttButton button) {
        // Delegates with onlySupported false, so a blacklisted button is added anyway and then
        // dropped from the blacklist by processButton.
        return processButton(button, false);
    }

    /**
     * Adds a button to the list of known buttons. If a matching button exists,
     * replaces it with the new one. Otherwise adds the button.
     * @param button The button to add or update. The button must have a non-blank name and non-blank
     *               address.
     * @param onlySupported Blacklisted buttons are not added if parameter's value is set to true.
     * @return True if the button has been added.
     */
    @Override
    public boolean processButton(@NonNull PttButton button, boolean onlySupported) {
        // These checks run before any list is touched: a null button, an empty address or an empty
        // name returns false with nothing saved or announced.
        if (button == null) {
            logger.warn("(BUTTONS) Add failed (null button)");
            return false;
        }
        if (StringUtils.isNullOrEmpty(button.getAddress())) {
            logger.warn("(BUTTONS) Add failed (tried to add button with null id)");
            return false;
        }
        if (StringUtils.isNullOrEmpty(button.getName())) {
            logger.warn("(BUTTONS) Add failed (tried to add button with null name)");
            return false;
        }
        // isButtonSupported returns true when the button is on the blacklist by equals or
        // matches2, so with onlySupported true a blacklisted button is refused here.
        if (onlySupported) {
            if (this.isButtonSupported(button)) {
                logger.warn("(BUTTONS) Add failed (tried to add blacklisted button)");
                return false;
            }
        }

        boolean added = false;
        int index = -1;
        synchronized(this.buttons) {
            index = this.buttons.indexOf(button);
            if (index < 0) {
                for (int i = 0; i < this.buttons.size(); i++) {
                    PttButton entry = this.buttons.get(i);
                    if (button.matches2(entry)) {
                        index = i;
                        break;
                    }
                }
            }

            // A match is found by equals first, then by matches(). Either way the new object takes
            // the matched slot, so the list no longer holds the old instance even when copyTo
            // ran on it.
            if (index >= 0) {
                // Button already exists.
                PttButton oldb = this.buttons.get(index);

                // copyTo runs only when both objects are of exactly the same class. A different
                // class replaces the entry without copying anything.
                if (oldb.getClass().equals(button.getClass())) {
                    // When the stored button is a HeadsetPttButton of a different type, the new
                    // button's own config is captured before copyTo and set back afterwards. A
                    // stored Headset1 replaced by a new Headset2 therefore keeps the new button's
                    // mode, whatever copyTo does.
                    PttButtonMode oldMode = null;
                    if ((oldb instanceof HeadsetPttButton) && (((HeadsetPttButton) oldb).getType() != button.getType())) {
                        oldMode = button.getConfig();
                    }

                    // Updating the old button.
                    PttButton oldButton = this.buttons.get(index);
                    oldButton.copyTo(button);

                    if (oldMode != null) {
                        button.setConfig(oldMode);
                    }
                }

                logger.info("(BUTTONS) Updated button " + button.getDisplayName());
                this.buttons.set(index, button);
            } else {
                logger.info("(BUTTONS) Added button " + button.getDisplayName());
                this.buttons.add(button);
                added = true;
            }
        }

        // Only a new entry clears matching blacklist entries, and an update leaves the blacklist
        // as it is. This runs after the buttons lock is released, so the two locks are not held
        // together here.
        if (index < 0) {
            unblacklistButton(button);
        }

        // Saving and notifying happen for both adding and updating; the return value tells them
        // apart and is true only for a new entry.
        saveButtons();

        // Triggering change event.
        this.reset();

        return added;
    }

    @Override
    public HeadsetPttButton getUsbButton(boolean simulateToggleMode) {
        // Returns the first HeadsetPttButton whose isUsb equals the argument, skipping all other
        // types; returns null when there is none.
        synchronized (this.buttons) {
            for (PttButton button:this.buttons) {
                if (button instanceof HeadsetPttButton) {
                    HeadsetPttButton hb = (HeadsetPttButton)button;
                    if (hb.isUsb() == simulateToggleMode) {
                        return hb;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Replaces a button similar to the given button.
     * @param button Button to replace.
     */
    @Override
    public void saveButton(PttButton button) {
        if (button == null) {
            return;
        }
        int index = -1;
        synchronized(this.buttons) {
            // Matches on address only, case-insensitively (includeKeyCode false). The given object
            // replaces the entry as it is, without copyTo, and an unknown button is ignored
            // without saving or notifying.
            index = indexOfButton(button, false);
            if (index < 0) {
                return;
            }

            logger.info("(BUTTONS) Saved button " + button.getDisplayName());
            this.buttons.set(index, button);
        }

        saveButtons();

        // Triggering change event.
        this.reset();
    }

    /**
     * Returns a Bluetooth LE button that matches given address.
     * Returns null if no button found.
     * @param address Button address
     */
    @Nullable
    @Override
    public BluetoothLeButton2 getButtonByAddress(@NonNull String address) {
        // Searches BLE buttons only, with an exact address comparison.
        List<PttButton> mediaButtons = this.getMappedButtons();
        if (mediaButtons == null) {
            return null;
        }
        for (int i = 0; i < mediaButtons.size(); i++) {
            PttButton button = mediaButtons.get(i);
            if ((button instanceof BluetoothLeButton2) && StringUtils.nullToEmpty(button.getAddress()).equals(address)) {
                return (BluetoothLeButton2)button;
            }
        }
        return null;
    }

    @Override
    public List<PttButton> getMappedButtons() {
        return this.getButtonsOfType(ActivationSource.BluetoothLe);
    }

    @Override
    public void addButton(
        String address,
        String name,
        boolean returnPressEvent,
        Function2<? super PttButton, ? super Boolean, Unit> callback
    ) {
        // BLE discovery is handed to the client's handler together with the callback, and nothing
        // is added here. With a null client the call does nothing, and the callback is never
        // invoked.
        BluetoothLeClientInterface bleClient = bluetoothLeClient.get();
        if (bleClient == null) {
            return;
        }
        logger.info("(BUTTONS) Looking for BLE device " + address + " (" + name + ")");
        bleClient.setButtonHandler(address, name, returnPressEvent, callback);
    }

    @Override
    public PttButton getButtonByName(String name) {
        synchronized (this.buttons) {
            for (PttButton button:this.buttons) {
                // Only AinaBluetoothLeButton entries are compared; the name test ignores case and
                // the first match wins.
                if (!(button instanceof AinaBluetoothLeButton)) {
                    continue;
                }
                if (StringUtils.compareIgnoreCase(name, button.getName()) == 0) {
                    return button;
                }
            }
        }

        return null;
    }

    @Override
    public List<PttButton> getUnmappedButtons() {
        // The ActivationSource.Hardware buttons, or null when there are none.
        return this.getButtonsOfType(ActivationSource.Hardware);
    }

    @Override
    public boolean hasButtons() {
        synchronized (this.buttons) {
            for (PttButton button:this.buttons) {
                // True as soon as any button reports isAccessory; an empty list gives false.
                if (button.isAccessory()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns Bluetooth SPP buttons.
     */
    @Override
    public List<PttButton> getButtons() {
        // Null rather than an empty list when no SPP buttons exist.
        return this.getButtonsOfType(ActivationSource.BluetoothSpp);
    }

    /**
     * keyCode is an Object so that both a section key string, such as SCREEN_KEY or VOX_KEY, and
     * an int key code can go under "name". Each call takes a new id from getKeyId.
     */
    private JSONObject createButtonJson(Object keyCode, int mode, boolean handleInBackground) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", keyCode);
        json.put("mode", mode);
        json.put("id", ServiceLocator.getCrypto().getKeyId());
        json.put("handleInBackground", handleInBackground);
        return json;
    }

    /**
     * The caller must hold the buttons lock. Matching is by equals first, then by matches2
     * (includeKeyCode true) or by a case-insensitive address comparison, so "AbC" and "abc" match
     * when includeKeyCode is false. Returns -1 when nothing matches.
     */
    private int indexOfButton(PttButton button, boolean includeKeyCode) {
        int res = this.buttons.indexOf(button);
        if (res < 0) {
            for (int i = 0; i < this.buttons.size(); i++) {
                PttButton b = this.buttons.get(i);
                boolean match;
                if (includeKeyCode) {
                    match = button.matches2(b);
                } else {
                    match = StringUtils.compareIgnoreCase(b.getAddress(), button.getAddress()) == 0;
                }
                if (match) {
                    res = i;
                    break;
                }
            }
        }
        return res;
    }

    @Override
    public boolean hasType(ActivationSource type) {
        synchronized (this.buttons) {
            for (PttButton button:this.buttons) {
                // True as soon as any button has the given type; an empty list gives false.
                if (button.getType() == type) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public List<PttButton> getButtonsExcluding(ActivationSource[] exclusions) {
        // Always returns a new list, never null, unlike getButtonsOfType. With exclusions {Vox},
        // every button except VOX ones is returned.
        List<PttButton> res = new ArrayList<PttButton>();
        synchronized (this.buttons) {
            for (PttButton button:this.buttons) {
                if ((exclusions != null) && ArrayUtils.contains(exclusions, button.getType())) {
                    continue;
                }
                res.add(button);
            }
        }

        return res;
    }

    @Override
    public boolean isButtonSupported(PttButton button) {
        if (button == null) {
            return false;
        }

        synchronized (this.blacklist) {
            // True means the button is blacklisted: it is checked by equals, then by matches2
            // against each entry. A null button gives false; processButton refuses a button when
            // this is true.
            if (this.blacklist.contains(button)) {
                return true;
            }

            for (int i = 0; i < this.blacklist.size(); i++) {
                PttButton entry = this.blacklist.get(i);
                if (button.matches2(entry)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean removeButton(PttButton button) {
        // Always blacklists the removed button, since fromListener is passed as true.
        return blacklistButton(button, true);
    }

    @Override
    public boolean blacklistButton(PttButton button, boolean fromListener) {
        // A non-primary button, or one not found by the case-insensitive address match, returns
        // false with nothing removed, saved or announced.
        if (!button.isPrimary()) {
            return false;
        }

        logger.info("(BUTTONS) Attempting to remove a button " + button.getDisplayName());
        int index = -1;
        synchronized (this.buttons) {
            index = indexOfButton(button, false);
            if (index < 0) {
                return false;
            }

            logger.info("(BUTTONS) Removed button " + button.getDisplayName());
            this.buttons.remove(index);
        }

        // Blacklisting the button.
        if (fromListener) {
            // With fromListener false, the button leaves the list without being blacklisted, so a
            // later processButton with onlySupported true can add it back. ArrayList.add always
            // returns true, so the log line always runs.
            synchronized (this.blacklist) {
                if (this.blacklist.add(button)) {
                    logger.info("(BUTTONS) Blacklisted button " + button.getDisplayName());
                }
            }
        }

        // Save.
        saveButtons();

        // Triggering change event.
        this.reset();

        // Disconnecting comes last, after the list has been saved and the listener notified.
        disconnectButton(button);

        return true;
    }

    @Override
    public void load(@NonNull Account account, @NonNull ContactList contactList) {
        // Contacts are pushed to every button only for trial accounts; for any other account the
        // buttons are left unchanged.
        if (!account.isTrial()) {
            return;
        }

        synchronized(this.buttons) {
            for (PttButton button:this.buttons) {
                button.setContacts(account.getName(), contactList);
            }
        }
    }

    @Override
    public boolean isUsbEnabled() {
        synchronized(this.buttons) {
            for (PttButton button : this.buttons) {
                // True when any BluetoothLeButton2's connection monitor reports it is not
                // connected; other types are ignored, and having no BLE buttons gives false.
                if ((button instanceof BluetoothLeButton2) && !((BluetoothLeButton2) button).getConnectionMonitor().isConnected()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void setUsbMode(boolean value) {
        // Sets the flag that hasUsbButton reports and that connectButton checks before connecting
        // anything.
        this.paused = value;
    }
}
