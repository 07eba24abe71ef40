/*
 * Base for push-to-talk buttons, keeping a button's id, name, mode, activation source,
 * background-handling flag, last pairing and disconnect times, and a table of contact mappings.
 * That table maps a contact or channel name to a map from key code, stored as a decimal string, to
 * a contact id, and every read or write of it synchronizes on the outer map. writeTo and
 * loadButtonContacts save and restore the button as JSON, and copyTo, setMappings and
 * setTranslator move or rename the mappings. Subclasses supply clone and the four capability
 * checks, of which supportsContacts decides whether mappings are kept and written at all.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.ContactList;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.ServiceLocator;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtonMode;
import com.seldezo.util.StringUtils;

import dagger.Lazy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PttButtonBase implements PttButton {

    public final static String USB_VALUE = "usb";

    public final static String BUTTON_CONTACTS_KEY = "buttonContacts";

    public final static String COMPARE_NAME_AS_ID_KEY = "compareNameAsId";

    public final static String KEEP_ENABLED_WHEN_LOCKED_KEY = "keepEnabledWhenScreenLocked";

    public final static String EMERGENCY_ONLY_KEY = "emergencyOnly";

    public final static String IS_EMERGENCY_KEY = "isEmergency";

    public final static String BLUETOOTH_LE_DEVICE_KEY = "bluetoothLeDevice";

    public final static String ID_KEY = "id";

    public final static String NAME_KEY = "name";

    public final static String TYPE_KEY = "type";

    public final static String MODE_KEY = "mode";

    public final static String LAST_CONNECT_TIME_KEY = "lastConnectTime";

    public final static String LAST_DISCONNECT_TIME_KEY = "lastDisconnectTime";

    public final static String HANDLE_IN_BACKGROUND_KEY = "handleInBackground";

    public final static String IS_AINA_KEY = "isAINA";

    public final static String USB_PTT_VALUE = "usb-ptt";

    /**
     * Leaves both times at 0, which writeTo reads as "not set" and omits.
     */
    public PttButtonBase(String buttonId, String buttonName, PttButtonMode mode, ActivationSource type, boolean handleInBackground, Lazy<Diagnostics> diagnostics) {
        this.buttonId = buttonId;
        this.buttonName = buttonName;
        this.mode = mode;
        this.type = type;
        this.handleInBackground = handleInBackground;
        this.diagnostics = diagnostics;
    }

    /**
     * @param lastConnectTime
     *                When the button was last paired. Pass 0 if not paired.
     * @param lastDisconnectTime
     *                When the button was disconnected
     */
    public PttButtonBase(String buttonId, String buttonName, PttButtonMode mode, ActivationSource type, long lastConnectTime,
            long lastDisconnectTime, boolean handleInBackground, Lazy<Diagnostics> diagnostics) {
        this(buttonId, buttonName, mode, type, handleInBackground, diagnostics);
        this.lastConnectTime = lastConnectTime;
        this.lastDisconnectTime = lastDisconnectTime;
    }

    public void setHandleInBackground(boolean value) {
        handleInBackground = value;
    }

    public void setType(ActivationSource value) {
        type = value;
    }

    @Override
    public ActivationSource getType() {
        return type;
    }

    @Override
    public String getName() {
        return buttonName;
    }

    /**
     * Reports the last pairing time, not a creation time.
     */
    @Override
    public long getTimestamp() {
        return lastConnectTime;
    }

    /**
     * Reports the last disconnect time.
     */
    @Override
    public long getCreatedAt() {
        return lastDisconnectTime;
    }

    @Override
    public boolean isBluetooth() {
        return true;
    }

    @Override
    public boolean isMapped() {
        return false;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public boolean isAccessory() {
        return false;
    }

    @Override
    public boolean isWireless() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * True only in TOGGLE mode; the same test as isVisible.
     */
    @Override
    public boolean isDirty() {
        return mode == PttButtonMode.TOGGLE;
    }

    @Override
    public boolean isVisible() {
        // The toggle flag, as the screen buttons' view model reads it (a toggle button starts and
        // stops on release; any other is held to talk). Background handling stays under
        // isBlacklisted, which its readers (PttButtonReceiver, the configure screen) ask.
        return mode == PttButtonMode.TOGGLE;
    }

    @Override
    public boolean isBlacklisted() {
        return handleInBackground;
    }

    /**
     * Addresses are compared after nullToEmpty, so two buttons with null ids match. The name
     * fallback is decided by this button's isCompareNameAsId alone, so a.matches2(b) can differ
     * from b.matches2(a).
     */
    @Override
    public boolean matches2(PttButton button) {
        if (button == null)
            return false;

        // ID comparison
        if (StringUtils.nullToEmpty(getAddress()).equals(StringUtils.nullToEmpty(button.getAddress())))
            return true;

        // Name comparison when names are used as ids
        if (isCompareNameAsId() && StringUtils.nullToEmpty(getName()).equals((StringUtils.nullToEmpty(button.getName()))))
            return true;

        return false;
    }

    /**
     * 1 when the button supports contacts, otherwise 0.
     */
    public int getStateCode() {
        return (supportsContacts() ? 1 : 0);
    }

    public boolean supportsAction(int keyCode) {
        return false;
    }

    public boolean isLocked(int keyCode) {
        return false;
    }

    public boolean hasFlag(int action) {
        return false;
    }

    public boolean isHidden(int action) {
        return false;
    }

    public int getPriority(int property) {
        return 0;
    }

    @Override
    public String getAddress() {
        return buttonId;
    }

    @Override
    public PttButtonMode getConfig() {
        return mode;
    }

    @Override
    public void setConfig(PttButtonMode mode) {
        this.mode = mode;
    }

    /**
     * Uses the enum position of the activation source, so reordering ActivationSource changes this
     * value.
     */
    @Override
    public int getFlags() {
        return type.ordinal();
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    /**
     * Compares id, name, mode, type and background flag only; times and contact mappings are
     * ignored. This side's null id or name is treated as empty, the other side's is compared as it
     * is.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PttButtonBase))
            return false;
        String id = StringUtils.nullToEmpty(buttonId);
        PttButtonBase other = (PttButtonBase) obj;
        return (id.equals(other.buttonId) && StringUtils.nullToEmpty(buttonName).equals(other.buttonName) && mode == other.mode && type == other.type && handleInBackground == other.handleInBackground);
    }

    @Override
    public String toString() {
        return getDisplayName();
    }

    @Override
    public boolean isDefault() {
        return mode == PttButtonMode.DISABLED;
    }

    /**
     * Reads the name as a key code: "24" gives 24, while "Clip", an empty name or a null name all
     * give 0 because the parse failure is swallowed.
     */
    @Override
    public int getKeyCode() {
        try {
            return Integer.parseInt(StringUtils.nullToEmpty(getName()));
        } catch (Throwable t) {
        }
        return 0;
    }

    /**
     * For id "btn1" and name "Clip" this gives "btn1 (Clip)"; a null field prints as "null".
     */
    @Override
    public String getDisplayName() {
        return buttonId + " (" + buttonName + ")";
    }

    /**
     * Does nothing on buttons without contact support or with an empty name or id. Key code 79 is
     * stored under "79", and a second call with the same key replaces the earlier contact id.
     */
    public void addContactMapping(int keyCode, String contactName, String contactId) {
        if (!supportsContacts()) {
            return;
        }
        if ((StringUtils.isNullOrEmpty(contactName)) || (StringUtils.isNullOrEmpty(contactId))) {
            return;
        }
        synchronized (buttonContacts) {
            Map<String, String> mappings = buttonContacts.get(contactName);
            if (mappings == null) {
                mappings = new HashMap<String, String>();
            }
            mappings.put(Integer.toString(keyCode), contactId);
            buttonContacts.put(contactName, mappings);
        }
    }

    /**
     * Removing the last key leaves an empty inner map under the name rather than dropping the
     * name.
     */
    public void removeContactMapping(int keyCode, String contactName) {
        if (!supportsContacts()) {
            return;
        }
        if ((StringUtils.isNullOrEmpty(contactName))) {
            return;
        }
        synchronized (buttonContacts) {
            Map<String, String> mappings = buttonContacts.get(contactName);
            if (mappings == null) {
                return;
            }
            mappings.remove(Integer.toString(keyCode));
            buttonContacts.put(contactName, mappings);
        }
    }

    /**
     * Returns the contact id bound to this key for the given name, or null when either is unknown.
     */
    @Override
    public String resolveName(int keyCode, String contactName) {
        if (StringUtils.isNullOrEmpty(contactName)) {
            return null;
        }
        synchronized (buttonContacts) {
            Map<String, String> mappings = buttonContacts.get(contactName);
            if (mappings == null) {
                return null;
            }
            return mappings.get(Integer.toString(keyCode));
        }
    }

    /**
     * Copies only the outer map; the inner maps are the same objects as those held by this button.
     */
    @Override
    public Map<String, Map<String, String>> getMappings() {
        synchronized (buttonContacts) {
            return new HashMap<String, Map<String, String>>(buttonContacts);
        }
    }

    /**
     * The identity check matters because clearing the map first would empty the source of the
     * copy. Inner maps are stored as given, so later changes to them through the caller show here.
     */
    @Override
    public void setMappings(Map<String, ? extends Map<String, String>> mappings) {
        if (buttonContacts == mappings) {
            return;
        }
        synchronized (buttonContacts) {
            buttonContacts.clear();
            if (mappings != null) {
                buttonContacts.putAll(mappings);
            }
        }
    }

    @Override
    public abstract PttButton clone();

    @Override
    public JSONObject getJson() throws JSONException {
        JSONObject root = new JSONObject();
        writeTo(root);
        return root;
    }

    /**
     * Copies everything but the final name and the diagnostics reference. This button's lock is
     * held while the destination takes its own lock in setMappings, and the inner mapping maps end
     * up shared by both buttons.
     */
    @Override
    public void copyTo(PttButton other) {
        if ((this == other) || (!(other instanceof PttButtonBase))) {
            return;
        }
        PttButtonBase destination = (PttButtonBase) other;
        destination.setConfig(mode);
        destination.setType(type);
        destination.setHandleInBackground(handleInBackground);
        destination.buttonId = buttonId;
        destination.lastConnectTime = lastConnectTime;
        destination.lastDisconnectTime = lastDisconnectTime;
        synchronized(buttonContacts) {
            destination.setMappings(buttonContacts);
        }
    }

    /**
     * Drops key bindings whose contact id is no longer in the contact list; null ids are kept.
     * Keys are collected first and removed afterwards so the key set is not changed while it is
     * iterated.
     */
    @Override
    public void setContacts(String channelName, ContactList contactList) {
        synchronized (buttonContacts) {
            Map<String, String> mappings = buttonContacts.get(channelName);
            if (mappings == null) {
                return;
            }
            if (mappings.isEmpty()) {
                return;
            }
            HashSet<String> keysToRemove = new HashSet<String>();
            for (String key : mappings.keySet()) {
                String contactUser = mappings.get(key);
                if (contactUser != null && contactList.findContact(contactUser) == null) {
                    keysToRemove.add(key);
                }
            }
            for (String key : keysToRemove) {
                mappings.remove(key);
            }
            buttonContacts.put(channelName, mappings);
        }
    }

    public abstract boolean isEmergencyCapable();

    public abstract boolean isAvailable();

    public abstract boolean supportsContacts();

    public abstract boolean isCompareNameAsId();

    protected Lazy<Diagnostics> diagnostics;

    /**
     * Also the lock for all mapping reads and writes; it is never reassigned, so synchronizing on
     * it stays valid.
     */
    private final Map<String, Map<String, String>> buttonContacts = new HashMap<String, Map<String, String>>();

    /**
     * Not final because copyTo overwrites it on the destination.
     */
    protected String buttonId;

    protected final String buttonName;

    protected PttButtonMode mode;

    protected ActivationSource type;

    // If the button should be handled by the app if it isn't focused.
    protected boolean handleInBackground;

    /**
     * Time when button was last paired.
     */
    protected long lastConnectTime;

    /**
     * Time when button was last disconnected.
     */
    protected long lastDisconnectTime;

    /**
     * Expects an object under "buttonContacts" mapping names to objects of key code to string. A
     * missing entry leaves the mappings as they were; a malformed one throws before setMappings
     * runs, so the old mappings also stay, and the error is logged and reported.
     */
    public void loadButtonContacts(JSONObject root) {
        try {
            // read mappings
            JSONObject buttonContacts = (JSONObject) root.opt(BUTTON_CONTACTS_KEY);
            if (buttonContacts == null) {
                return;
            }
            Map<String, Map<String, String>> allMappings = new HashMap<String, Map<String, String>>();
            for (Iterator<String> it = buttonContacts.keys(); it.hasNext();) {
                // contact name
                String contactName = it.next();
                // Names whose value is JSON null or absent are skipped; a value of another type
                // makes the cast throw and ends the whole load.
                JSONObject contactMappings = (JSONObject) buttonContacts.opt(contactName);
                if (contactMappings == null) {
                    continue;
                }
                // mappings for a contact
                Map<String, String> contactAllMappings = new HashMap<String, String>();
                for (Iterator<String> cit = contactMappings.keys(); cit.hasNext();) {
                    // key code
                    String keyCode = cit.next();
                    // key binding
                    String keyBinding = contactMappings.getString(keyCode);
                    contactAllMappings.put(keyCode, keyBinding);
                }
                allMappings.put(contactName, contactAllMappings);
            }
            setMappings(allMappings);
        } catch (Throwable t) {
            ServiceLocator.getAppLogger().warn("(BUTTONS) Button contacts failure");
            this.diagnostics.get().reportError(t);
        }
    }

    public void setLastConnectTime(long connectTime) {
        lastConnectTime = connectTime;
    }

    public void setLastDisconnectTime(long disconnectTime) {
        lastDisconnectTime = disconnectTime;
    }

    /**
     * Times are written only when above 0, and mappings only when the button supports contacts.
     * The handle-in-background key is filled from isBlacklisted, which returns the same flag. JSON
     * errors from these puts are swallowed, so a caller may get a partly filled object.
     */
    public void writeTo(JSONObject root) throws JSONException {
        try {
            root.put(NAME_KEY, getName());
            root.put(TYPE_KEY, getType().name());
            root.put(MODE_KEY, getConfig().getCode());
            if (lastConnectTime > 0) {
                root.put(LAST_CONNECT_TIME_KEY, lastConnectTime);
            }
            if (lastDisconnectTime > 0) {
                root.put(LAST_DISCONNECT_TIME_KEY, lastDisconnectTime);
            }
            root.put(COMPARE_NAME_AS_ID_KEY, isCompareNameAsId());
            // address
            root.put(ID_KEY, getAddress());
            // handle in background
            root.put(HANDLE_IN_BACKGROUND_KEY, isBlacklisted());
            if (!supportsContacts()) {
                return;
            }
            // button contacts
            synchronized (buttonContacts) {
                JSONObject contactsRoot = new JSONObject();
                // An error inside the mapping loop is ignored and the mappings built so far are
                // still written.
                try {
                    for (Map.Entry<String, Map<String, String>> e1 : buttonContacts.entrySet()) {
                        Map<String, String> mappings = e1.getValue();
                        if (mappings == null) {
                            continue;
                        }
                        JSONObject mappingsRoot = new JSONObject();
                        for (Map.Entry<String, String> e2 : mappings.entrySet()) {
                            mappingsRoot.put(e2.getKey(), e2.getValue());
                        }
                        contactsRoot.put(e1.getKey(), mappingsRoot);
                    }
                } catch (Throwable t) {
                }
                root.put(BUTTON_CONTACTS_KEY, contactsRoot);
            }
        } catch (JSONException e) {
            // ignore serialization errors
        }
    }

    /**
     * Renames each outer key through the converter and drops entries it maps to null. If two names
     * convert to the same result only one survives, and which one depends on HashMap iteration
     * order. The new map is built under the lock and installed through setMappings.
     */
    @Override
    public void setTranslator(Function1<? super String, String> converter) {
        Map<String, Map<String, String>> newButtonContacts = new HashMap<>();
        synchronized (buttonContacts) {
            for (Map.Entry<String, Map<String, String>> next : buttonContacts.entrySet()) {
                String name = converter.invoke(next.getKey());
                if (name != null) {
                    newButtonContacts.put(name, next.getValue());
                }
            }
        }
        setMappings(newButtonContacts);
    }
}
