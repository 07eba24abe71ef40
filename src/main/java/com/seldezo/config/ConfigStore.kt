/*
 * Keeps settings as two JSON objects, a local one handed in by load and a server one handed in by
 * applyJson, and exposes each setting as a typed ConfigEntry wrapper that reads and writes through
 * this store by key name. Reads take a scope: SERVER and ANY look at the server object first, ANY
 * and LOCAL then use the local object, and the given default is the last resort. Writes go only to
 * the local object while holding lock, skip rewriting a value that is present and equal, and
 * notify only after the lock is released: first the ConfigEvents callback, then the entry
 * observers registered under that key name, then the value observers. load must run before the
 * value setters or removeEntry have any effect, because each of them returns early while the local
 * object is null. Login server endpoints live in a separate list that is mirrored into the local
 * object's "loginServers" array.
 */
package com.seldezo.config

import com.seldezo.client.core.BooleanConfigEntry
import com.seldezo.client.core.BooleanConfigEntry2
import com.seldezo.client.core.IntConfigEntry
import com.seldezo.client.core.NegatedConfigEntry
import com.seldezo.client.core.StringConfigEntry
import com.seldezo.client.core.StringConfigEntry2
import com.seldezo.client.core.YesNoConfigEntry
import com.seldezo.core.Endpoint
import com.seldezo.core.Logger
import com.seldezo.di.ConfigEntryQualifierFixedOrientation
import com.seldezo.di.ConfigEntryQualifierFontBoost
import com.seldezo.di.ConfigEntryQualifierLightTheme
import com.seldezo.platform.DefaultSettings
import com.seldezo.platform.ImageUtils
import com.seldezo.util.Theme
import com.seldezo.utils.CollectionUtils
import com.seldezo.utils.StringHelper
import com.seldezo.zac.ConfigCategory
import com.seldezo.zac.ConfigValue
import com.seldezo.zac.ExternalConfigSetup
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Optional
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The three qualified ConfigEntryDecentralized values keep their own storage. This store only
 * attaches them in load and routes their keys to them in mergeJson. The optional external setup is
 * used only in load, to unregister the five FlagEntry values, and the logger is used only when
 * login servers are applied.
 */
class ConfigStore @Inject constructor(
    @ConfigEntryQualifierLightTheme private val lightTheme: ConfigEntryDecentralized<Theme>,
    @ConfigEntryQualifierFontBoost private val fontBoost: ConfigEntryDecentralized<Int>,
    @ConfigEntryQualifierFixedOrientation private val fixedOrientation: ConfigEntryDecentralized<Int>,
    private val optionalExternalConfigSetup: Optional<ExternalConfigSetup>,
    private val logger: Logger
) : Config, ConfigBase {

    /**
     * Null until load stores the caller's object by reference, so every later put or remove here
     * changes that same JSONObject instance. All access goes through lock.
     */
    private var localConfig: JSONObject? = null
    /**
     * Replaced as a whole by applyJson and read through rawConfigJson. No setter in this class
     * writes into it, and reads of it do not take lock.
     */
    private var serverConfig: JSONObject? = null
    /**
     * Set at the start of load. Until then every notification path skips the callback through the
     * safe call.
     */
    private var events: ConfigEvents? = null
    /**
     * The DefaultSettings object supplies the fallback for each key through getDefault(name). When
     * it has no default, the putters and readers fall back to false, 0, 0L or "" (null for
     * getEntryString).
     */
    override val defaultValues: DefaultSettings = DefaultSettings
    /**
     * Alias of defaultValues under a second name. Both return the same object.
     */
    val platform: DefaultSettings get() = defaultValues
    /**
     * Guarded by lock. getLoginServers returns a copied array, so callers never hold this list
     * itself.
     */
    private val loginServers: ArrayList<Endpoint> = ArrayList()
    /**
     * Entry observers keyed by entry name. Several wrappers that share a key also share one list.
     * The map is guarded by its own monitor, not by lock, and a list stays in the map after its
     * last pair is removed.
     */
    private val entryObservers = HashMap<String, MutableList<Pair<ConfigEntry<*>, ConfigEntryObserver>>>()
    /**
     * Hears every named local change together with the new, old and server values. Adding the same
     * observer twice leaves one copy, because this is a HashSet.
     */
    private val valueObservers = HashSet<ConfigEntryValueObserver>()
    /**
     * Guards localConfig and loginServers only. No method releases a value to observers while
     * holding it, because every notify call comes after the synchronized block ends.
     */
    private val lock: Any = Any()

    /**
     * Five flags bound to keys that the matching boolean getters also use. The flag object is
     * passed as the fourth BooleanConfigEntry argument, and load unregisters all five from the
     * external config when one exists.
     */
    private val recentOverlayFlag = FlagEntry("recentOverlay", "Enable recent overlay")
    private val enableOverlaysFlag = FlagEntry("enableOverlays", "Enable contact overlays")
    private val autoActivateBtAudioFlag = FlagEntry("autoActivateBtAudio", "Activate bluetooth mode on device connect")
    private val keepBtAudioOnFlag = FlagEntry("keepBtAudioOn", "Keep bluetooth audio accessory on")
    private val transcriptionFlag = FlagEntry("voiceToTextTranscriptionEnabled", "Transcriptions experiment")

    /**
     * Callers hold lock. Returns null for an empty list, and JSONObject.put with a null value
     * removes the key. So clearing the servers drops "loginServers" from the local object instead
     * of storing an empty array.
     */
    private fun serializeLoginServers(): JSONArray? {
        if (loginServers.isEmpty()) {
            return null
        }
        val jsonArray = JSONArray()
        for (loginServer in loginServers) {
            jsonArray.put(loginServer.format(true))
        }
        return jsonArray
    }

    /**
     * Writes a boolean into the local object. The old value is read with the key's default, so an
     * absent key compares as if it held that default. Observers hear only a real change of the
     * effective value.
     */
    private fun putBoolean(entryName: String, value: Boolean) {
        val oldValue: Boolean
        val entryNameForChange: String?
        synchronized(lock) {
            // Before load this returns without writing and without notifying anyone.
            val configObject = localConfig ?: return
            val default = defaultValues.getDefault(entryName)
            // Example: if getDefault returns nothing, the fallback is false, so an absent key
            // reads as false when compared.
            val defaultValue = default?.getValue<Boolean>() ?: false
            oldValue = configObject.optBoolean(entryName, defaultValue)
            val isSame = oldValue == value
            // Skips the work only when the key is already stored with the same value. An absent
            // key whose default equals the new value still goes on to be written, so it becomes
            // explicit.
            if (configObject.has(entryName) && isSame) {
                // Value is the same as current value.
                return
            }
            // If the put throws, nothing is stored and nothing is notified.
            try {
                configObject.put(entryName, value)
            } catch (e: JSONException) {
                return
            }

            // isSame can only be true here when the key was absent. Example: default true, key
            // absent, put true writes true but passes a null name, so only events.onConfigChanged
            // runs and no observer is called.
            entryNameForChange = if (isSame) {
                null
            } else {
                entryName
            }
        }

        // Read outside lock. optBoolean without a fallback yields false when the server lacks the
        // key, and the result is null only when no server config has been applied.
        val serverValue = rawConfigJson?.optBoolean(entryName)
        notifyChanged(entryNameForChange, value, oldValue, serverValue)
    }

    /**
     * Same flow as putBoolean with Int values. The fallback for an absent default is 0, so putting
     * 0 on an absent key writes it without notifying observers.
     */
    private fun putInt(entryName: String, value: Int) {
        var entryNameForChange: String?
        var oldValue: Int
        synchronized(lock) {
            val configObject = localConfig ?: return
            val default = defaultValues.getDefault(entryName)
            val defaultValue = default?.getValue<Int>() ?: 0
            oldValue = configObject.optInt(entryName, defaultValue)
            val isSame = oldValue == value
            if (configObject.has(entryName) && isSame) {
                // Value is the same as current value.
                return
            }
            try {
                configObject.put(entryName, value)
            } catch (e: JSONException) {
                return
            }
            entryNameForChange = if (isSame) null else entryName
        }
        // optInt without a fallback gives 0 for an absent server key, so observers cannot tell a
        // server 0 from no server value.
        val serverValue: Int? = rawConfigJson?.optInt(entryName)
        notifyChanged(entryNameForChange, value, oldValue, serverValue)
    }

    /**
     * The current server object exactly as the last applyJson passed it, or null before that.
     */
    override val rawConfigJson: JSONObject? get() = serverConfig

    /**
     * Getters of this form build a new wrapper on each access, bound to this store, the key and
     * defaultValues. The stored state lives in the JSON objects under the key, so two wrappers for
     * one key see the same value, and observers are shared by key name.
     */
    override val intSetting2: ConfigEntry<Int> get() =
        IntConfigEntry(this, "passwordsMinLength", defaultValues)

    override val booleanSetting1: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "enableNoiseSuppression", defaultValues)

    override val booleanSetting2: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "recordingAutomaticGainEnabled", defaultValues)

    override val intSetting4: ConfigEntry<Int> get() =
        IntConfigEntry(this, "MaxAlertRepeats", defaultValues)

    override val intSetting5: ConfigEntry<Int> get() =
        IntConfigEntry(this, "voiceVolume", defaultValues)

    /**
     * Returns the same getter as intSetting5, so it reads and writes the "voiceVolume" key.
     */
    override val settingsVersion: ConfigEntry<Int> get() =
        intSetting5

    /**
     * True once load has stored a local object. load takes a non-null JSONObject, so it stays true
     * from then on.
     */
    override val isLegacyModeEnabled: Boolean get() = localConfig != null

    override val booleanSetting3: ConfigEntry<Boolean> get() =
        BooleanConfigEntry2(this, "allowTextMessage", defaultValues)

    override val booleanSetting4: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "disableContactMute", defaultValues)

    override val booleanSetting5: ConfigEntry<Boolean> get() =
        BooleanConfigEntry2(this, "channelUsersImages", defaultValues)

    override val booleanSetting6: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "audioError", defaultValues)

    override val booleanSetting7: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "profileImagesEnabled", defaultValues)

    override val stringSetting1: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "gcmId", defaultValues)

    /**
     * Returns the injected font-size entry itself, not a new wrapper. Its value is kept by that
     * object, which load attaches to this store.
     */
    override val intSetting1: ConfigEntryDecentralized<Int> get() = fontBoost

    override val booleanSetting8: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "enableNewConversationNotifications", defaultValues)

    override val booleanSetting9: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "accountLockdown", defaultValues)

    override val intSetting6: ConfigEntry<Int> get() =
        IntConfigEntry(this, "timeoutBetweenConversations", defaultValues)

    override val booleanSetting10: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "disableInviteCoworkers", defaultValues)

    /**
     * Returns the injected theme entry. mergeJson turns a Boolean under its name into Theme.LIGHT
     * or Theme.DARK before assigning it.
     */
    override val namedValueSetting: ConfigEntryDecentralized<Theme> get() = lightTheme

    override val stringSetting2: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "filePttUp", defaultValues)

    override val booleanSetting11: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "incomingChatMessage", defaultValues)

    override val booleanSetting12: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "vibrateCTS", defaultValues)

    /**
     * Returns the same incomingChatMessage entry as booleanSetting11, so both getters share
     * stored value and observers.
     */
    override val booleanSetting13: ConfigEntry<Boolean> get() =
        booleanSetting11

    override val stringSetting3: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "language", defaultValues)

    override val booleanSetting14: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "notificationIncoming", defaultValues)

    override val booleanSetting15: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "enableMobileChannelManagement", defaultValues)

    override val intSetting7: ConfigEntry<Int> get() =
        IntConfigEntry(this, "offlineUserAlerts", defaultValues)

    override val booleanSetting16: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "autoBusy", defaultValues)

    /**
     * Wraps the stored "disableTls" boolean in NegatedConfigEntry. load fills "disableTls" from
     * the inverse of a legacy "enableTls" value when that key is found.
     */
    override val booleanSetting17: ConfigEntry<Boolean> get() =
        NegatedConfigEntry(BooleanConfigEntry(this, "disableTls", defaultValues))

    override val stringSetting4: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "fileCallAlert", defaultValues)

    override val intSetting8: ConfigEntry<Int> get() =
        IntConfigEntry(this, "offlineChannelImages", defaultValues)

    /**
     * Shares the incomingAlertMessage entry with booleanSetting126.
     */
    override val booleanSetting18: ConfigEntry<Boolean> get() =
        booleanSetting126

    override val stringSetting5: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "fileConnectionRestored", defaultValues)

    override val booleanSetting19: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "playbackAutomaticGainEnabled", defaultValues)

    override val intSetting9: ConfigEntry<Int> get() =
        IntConfigEntry(this, "activeCallIdleCloseTimeoutMs", defaultValues)

    override val stringSetting6: ConfigEntry<String?> get() =
        StringConfigEntry(this, "fileEmergencyOutgoingCountdownMiddle", defaultValues)

    override val intSetting10: ConfigEntry<Int> get() =
        IntConfigEntry(this, "HideOnInactivity", defaultValues)

    override val booleanSetting20: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "endShiftOnDeviceCharging", defaultValues)

    override val booleanSetting21: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "disablePerUserVolume", defaultValues)

    override val stringSetting7: ConfigEntry<String?> get() =
        StringConfigEntry(this, "fileEmergencyIncoming", defaultValues)

    /**
     * Shares the fileUserTextMessage entry with stringSetting35.
     */
    override val stringSetting8: ConfigEntry<String?> get() =
        stringSetting35

    override val intSetting11: ConfigEntry<Int> get() =
        IntConfigEntry(this, "clientListeningPort", defaultValues)

    override val booleanSetting22: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "requireNameToStartShift", defaultValues)

    override val booleanSetting23: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "AsynchronousEnabled", defaultValues)

    /**
     * Another getter for the "incomingChatMessage" key, like booleanSetting11.
     */
    override val booleanSetting24: ConfigEntry<Boolean> get() =
        booleanSetting11

    override val booleanSetting25: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "useOnlyTcpWiFi", defaultValues)

    override val booleanSetting26: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "audioConnectionLost", defaultValues)

    override val booleanSetting27: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "optionsHideBehavior", defaultValues)

    override val booleanSetting28: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "autostart", defaultValues)

    override val booleanSetting29: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "setVoiceVolume", defaultValues)

    override val stringSetting9: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "filePttUpOffline", defaultValues)

    override val booleanSetting30: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "optionsHidePttButtons", defaultValues)

    override val booleanSetting31: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "audioCTS", defaultValues)

    override val booleanSetting32: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "enablePush", defaultValues)

    override val booleanSetting33: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "disableAnalytics", defaultValues)

    override val booleanSetting34: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "geotrackingRequirePower", defaultValues)

    override val booleanSetting35: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "allowMessagesPlaybackDuringPhoneCall", defaultValues)

    override val booleanSetting36: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "StatusLockdown", defaultValues)

    override val booleanSetting37: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "incomingChatMessageVibrate", defaultValues)

    override val intSetting12: ConfigEntry<Int> get() =
        IntConfigEntry(this, "opusFramesPerPacket", defaultValues)

    override val booleanSetting38: ConfigEntry<Boolean> get() =
        BooleanConfigEntry2(this, "expandedNotification", defaultValues)

    override val booleanSetting39: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "PresetupEnabled", defaultValues)

    override val booleanSetting40: ConfigEntry<Boolean> get() =
        BooleanConfigEntry2(this, "allowCallAlertMessage", defaultValues)

    override val booleanSetting41: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "enableIPQoS", defaultValues)

    /**
     * Another getter for the "fileUserTextMessage" key, through stringSetting35.
     */
    override val stringSetting10: ConfigEntry<String?> get() =
        stringSetting35

    override val intSetting13: ConfigEntry<Int> get() =
        IntConfigEntry(this, "reselectDefaultContact", defaultValues)

    override val booleanSetting42: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "ainaPttSpp", defaultValues)

    override val booleanSetting43: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "autoConnectChannels", defaultValues)

    override val intSetting14: ConfigEntry<Int> get() =
        IntConfigEntry(this, "callAlertRepeatInterval", defaultValues)

    override val booleanSetting44: ConfigEntry<Boolean> get() =
        BooleanConfigEntry2(this, "contactImages", defaultValues)

    override val booleanSetting45: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "enableSharedDeviceAccounts", defaultValues)

    override val booleanSetting46: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "forceComplexPasswords", defaultValues)

    override val intSetting15: ConfigEntry<Int> get() =
        IntConfigEntry(this, "shiftTimeoutSeconds", defaultValues)

    override val stringSetting11: ConfigEntry<String?> get() =
        StringConfigEntry(this, "fileDispatchCallAcceptedAlert", defaultValues)

    override val booleanSetting47: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "showOnIncoming", defaultValues)

    override val booleanSetting48: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "optionsHideNotifications", defaultValues)

    override val stringSetting12: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "customAppOptionUrl", defaultValues)

    override val booleanSetting49: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "startOnAudioPush", defaultValues)

    override val booleanSetting50: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "passwordsNumber", defaultValues)

    override val stringSetting13: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "emergencyButtonChannelName", defaultValues)

    override val booleanSetting51: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "onDemandAudioMode", defaultValues)

    override val booleanSetting52: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "enableCarMode", defaultValues)

    override val intSetting16: ConfigEntry<Int> get() =
        IntConfigEntry(this, "accessoryBluetoothInitializationDelay", defaultValues)

    override val booleanSetting53: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "audioEmergencyOutgoingCountdown", defaultValues)

    override val stringSetting14: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "fileIncoming", defaultValues)

    override val intSetting17: ConfigEntry<Int> get() =
        IntConfigEntry(this, "jitterBufferSize", defaultValues)

    override val booleanSetting54: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "endShiftOnAppExit", defaultValues)

    override val stringSetting15: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "systemNotifications", defaultValues)

    override val intSetting18: ConfigEntry<Int> get() =
        IntConfigEntry(this, "pttKey", defaultValues)

    override val booleanSetting55: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "disableVox", defaultValues)

    override val stringSetting16: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "fileCTS", defaultValues)

    override val booleanSetting56: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "pinnedMessagesEnabled", defaultValues)

    override val stringSetting17: ConfigEntry<String?> get() =
        StringConfigEntry(this, "fileDispatchBroadcastAlert", defaultValues)

    override val intSetting19: ConfigEntry<Int> get() =
        IntConfigEntry(this, "maxVoiceMessageDuration", defaultValues)

    override val booleanSetting57: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "passwordsNonAlphaNumeric", defaultValues)

    override val booleanSetting58: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "optionsHideHistory", defaultValues)

    override val booleanSetting59: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "optionsHideAppearance", defaultValues)

    override val booleanSetting60: ConfigEntry<Boolean> get() =
        BooleanConfigEntry2(this, "recordHighQualityBluetooth", defaultValues)

    override val intSetting20: ConfigEntry<Int> get() =
        IntConfigEntry(this, "opusSampleRate", defaultValues)

    override val booleanSetting61: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "voiceToTextTranslationEnabled", defaultValues)

    override val stringSetting18: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "fileDefaultContactSelected", defaultValues)

    override val stringSetting19: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "manualMdmConfig", defaultValues)

    override val intSetting21: ConfigEntry<Int> get() =
        IntConfigEntry(this, "headsetMode", defaultValues)

    override val stringSetting20: ConfigEntry<String?> get() =
        stringSetting35

    /**
     * The stored key is "restrictAddChannels", wrapped in NegatedConfigEntry around a
     * BooleanConfigEntry2. booleanSetting75, booleanSetting76 and booleanSetting117 follow the
     * same pattern for their own restrict keys.
     */
    override val booleanSetting62: ConfigEntry<Boolean> get() =
        NegatedConfigEntry(BooleanConfigEntry2(this, "restrictAddChannels", defaultValues))

    override val stringSetting21: ConfigEntry<String?> get() =
        StringConfigEntry(this, "fileDispatchCallEndedAlert", defaultValues)

    override val intSetting22: ConfigEntry<Int> get() =
        IntConfigEntry(this, "offlineUserTexts", defaultValues)

    override val booleanSetting63: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "userWantsBluetooth", defaultValues)

    override val booleanSetting64: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "sortChannelsByStatus", defaultValues)

    override val intSetting23: ConfigEntry<Int> get() =
        IntConfigEntry(this, "MaxChannelAlertRepeats", defaultValues)

    override val booleanSetting65: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "optionsHideAudio", defaultValues)

    override val booleanSetting66: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "audioConnectionRestored", defaultValues)

    override val booleanSetting67: ConfigEntry<Boolean> get() =
        BooleanConfigEntry2(this, "audioLevelMeters", defaultValues)

    override val stringSetting22: ConfigEntry<String?> get() =
        stringSetting35

    override val booleanSetting68: ConfigEntry<Boolean> get() =
        BooleanConfigEntry2(this, "recordWorkaround", defaultValues)

    override val stringSetting23: ConfigEntry<String?> get() =
        StringConfigEntry(this, "fileEmergencyOutgoingCountdownStart", defaultValues)

    override val booleanSetting69: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "audioPttUp", defaultValues)

    /**
     * Swaps in the new server object, then compares old and new for every observed key.
     * events.onConfigLoaded runs once inside notifyServerChanged before the observers, and once
     * more here after them. Passing null clears the server layer, so ANY reads fall through to
     * local values.
     */
    override fun applyJson(value: JSONObject?) {
        val oldValue = serverConfig
        serverConfig = value
        notifyServerChanged(value, oldValue)
        events?.onConfigLoaded(this)
    }

    /**
     * A function rather than a property, but it builds the same kind of wrapper, with
     * enableOverlaysFlag attached for the "enableOverlays" key.
     */
    override fun getEnableOverlaysEntry(): ConfigEntry<Boolean>  =
        BooleanConfigEntry(this, "enableOverlays", defaultValues, enableOverlaysFlag)

    override val booleanSetting70: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "offlineChannelMessagesEnabled", defaultValues)

    override val stringSetting24: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "userWantsWearable", defaultValues)

    /**
     * Built over booleanSetting37, the "incomingChatMessageVibrate" entry, with the two strings
     * "always" and "never". It has no key of its own in the JSON objects.
     */
    override val stringSetting25: ConfigEntry<String?> get() =
        YesNoConfigEntry("always", "never", booleanSetting37)

    override val booleanSetting71: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "foregroundOnPtt", defaultValues)

    override val booleanSetting72: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "enableSendLocation", defaultValues)

    override val booleanSetting73: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "vibrateOnBtAccessoryDisconnect", defaultValues)

    override val booleanSetting74: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "autoSignOutWhenCharging", defaultValues)

    override val stringSetting26: ConfigEntry<String?> get() =
        stringSetting35

    override val booleanSetting75: ConfigEntry<Boolean> get() =
        NegatedConfigEntry(BooleanConfigEntry2(this, "restrictCreateAccounts", defaultValues))

    override val stringSetting27: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "customAppOptionDescription", defaultValues)

    override val booleanSetting76: ConfigEntry<Boolean> get() =
        NegatedConfigEntry(BooleanConfigEntry2(this, "restrictAddContacts", defaultValues))

    /**
     * Copies under lock. An empty list gives null, not an empty array, so callers must handle
     * null.
     */
    override fun getLoginServers(): Array<Endpoint>?  {
        synchronized(lock) {
            if (loginServers.isNotEmpty()) {
                return loginServers.toTypedArray()
            }
        }
        return null
    }

    override val intSetting24: ConfigEntry<Int> get() =
        IntConfigEntry(this, "PlaybackAmplifierGain", defaultValues)

    override val intSetting25: ConfigEntry<Int> get() =
        IntConfigEntry(this, "opusFrameSize", defaultValues)

    override val booleanSetting77: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "geotracking", defaultValues)

    override val intSetting26: ConfigEntry<Int> get() =
        IntConfigEntry(this, "alertsVolume", defaultValues)

    override val intSetting27: ConfigEntry<Int> get() =
        IntConfigEntry(this, "snkaIntervalWiFi", defaultValues)

    /**
     * Carries recentOverlayFlag. Changing that flag reaches this key's observers through
     * notifyKeyObservers.
     */
    override val booleanSetting78: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "recentOverlay", defaultValues, recentOverlayFlag)

    override val booleanSetting79: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "backgroundRemoteControl", defaultValues)

    override val intSetting28: ConfigEntry<Int> get() =
        IntConfigEntry(this, "rlkaInterval", defaultValues)

    /**
     * Removes a key from the local object only. A server value for the same key is left as it is
     * and is still seen by SERVER and ANY reads.
     */
    override fun removeEntry(entryName: String) {
        val oldValue: Any?
        synchronized(lock) {
            val configObject = localConfig ?: return
            // JSONObject.remove returns null when the key was absent. In that case nothing is
            // notified.
            oldValue = configObject.remove(entryName)
            if (oldValue == null) {
                // This entry wasn't in the config.
                return
            }
        }
        val serverValue = rawConfigJson?.opt(entryName)
        // The new local value is passed as null. The server value is read with opt, so it keeps
        // its JSON type or is null.
        notifyChanged(entryName, null, oldValue, serverValue)
    }

    override val intSetting29: ConfigEntry<Int> get() =
        IntConfigEntry(this, "geotrackingMinBatteryLevel", defaultValues)

    /**
     * Shares the fileCallAlert entry with stringSetting4.
     */
    override val stringSetting28: ConfigEntry<String?> get() =
        stringSetting4

    override val booleanSetting80: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "optionsHideAccounts", defaultValues)

    override val booleanSetting81: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "enableSlo", defaultValues)

    /**
     * Reads only the local object. When load has not run, the default from defaultValues (or 0L)
     * is returned.
     */
    override fun getEntryLong(entryName: String): Long {
        val default = defaultValues.getDefault(entryName)
        val defaultValue = default?.getValue<Long>() ?: 0L
        return getLongValue(entryName, defaultValue, ConfigValueScope.LOCAL)
    }

    override val stringSetting29: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "fileConnectionLost", defaultValues)

    override val stringSetting30: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "customAppOptionTitle", defaultValues)

    override val booleanSetting82: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "allowNonDispatchUsersToEndDispatchCall", defaultValues)

    override val booleanSetting83: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "allowUsersToInviteCoworkers", defaultValues)

    override val booleanSetting84: ConfigEntry<Boolean> get() =
        BooleanConfigEntry2(this, "allowImageMessage", defaultValues)

    override val booleanSetting85: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "audioEmergencyIncoming", defaultValues)

    override val intSetting30: ConfigEntry<Int> get() =
        IntConfigEntry(this, "newConversationVibration", defaultValues)

    override val booleanSetting86: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "geotrackingReduceAccuracy", defaultValues)

    /**
     * Another getter for the "incomingChatMessage" key. booleanSetting88, booleanSetting101 and
     * booleanSetting129 do the same.
     */
    override val booleanSetting87: ConfigEntry<Boolean> get() =
        booleanSetting11

    override val booleanSetting88: ConfigEntry<Boolean> get() =
        booleanSetting11

    override val booleanSetting89: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "enableContentReporting", defaultValues)

    override val booleanSetting90: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "vibrateIncoming", defaultValues)

    override val booleanSetting91: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "autoBusyOnHeadsetDisconnect", defaultValues)

    /**
     * Another getter for the "incomingAlertMessage" key, the same key used by booleanSetting126
     * and booleanSetting18.
     */
    override val booleanSetting92: ConfigEntry<Boolean> get() =
        booleanSetting126

    /**
     * Carries keepBtAudioOnFlag, one of the five flags that load unregisters from the external
     * config.
     */
    override val booleanSetting93: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "keepBtAudioOn", defaultValues, keepBtAudioOnFlag)

    override val booleanSetting94: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "enableLastMessageReplay", defaultValues)

    /**
     * Builds a string wrapper for any key, including keys that no getter here names. A null key
     * gives null, not an entry.
     */
    override fun getEntryByKey(key: String?): ConfigEntry<String?>? {
        if (key == null) return null
        return StringConfigEntry2(this, key, defaultValues)
    }

    override val intSetting31: ConfigEntry<Int> get() =
        IntConfigEntry(this, "amrBitrate", defaultValues)

    override val stringSetting31: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "activateIncoming", defaultValues)

    override val intSetting32: ConfigEntry<Int> get() =
        IntConfigEntry(this, "snkaInterval", defaultValues)

    override val booleanSetting95: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "historyAutoAdvance", defaultValues)

    /**
     * LOCAL scope with a null default. The result is null when the key is absent, when it holds
     * something that is not an array, or before load.
     */
    override fun getEntryArray(entryName: String): JSONArray? {
        return getArrayValue(entryName, null, ConfigValueScope.LOCAL)
    }

    override val stringSetting32: ConfigEntry<String?> get() =
        StringConfigEntry(this, "fileEmergencyOutgoingCountdownEnd", defaultValues)

    override val intSetting33: ConfigEntry<Int> get() =
        IntConfigEntry(this, "offlineLocations", defaultValues)

    override val booleanSetting96: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "disableExitMenuItem", defaultValues)

    /**
     * Carries transcriptionFlag. The flag's own value is read from defaultValues, not from the
     * JSON objects.
     */
    override val booleanSetting97: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "voiceToTextTranscriptionEnabled", defaultValues, transcriptionFlag)

    override val booleanSetting98: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "newConversationAlertSound", defaultValues)

    override val booleanSetting99: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "showOnIncomingDisplayOn", defaultValues)

    /**
     * Another getter for the "showOnIncomingDisplayOn" key, like booleanSetting99.
     */
    override val booleanSetting100: ConfigEntry<Boolean> get() =
        booleanSetting99

    override val intSetting34: ConfigEntry<Int> get() =
        IntConfigEntry(this, "channelAlertRepeatInterval", defaultValues)

    override val intSetting35: ConfigEntry<Int> get() =
        IntConfigEntry(this, "offlineUserImages", defaultValues)

    override val stringSetting33: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "hardwareKnobMode", defaultValues)

    override val intSetting36: ConfigEntry<Int> get() =
        IntConfigEntry(this, "emergencyButtonHardwarePressDuration", defaultValues)

    override val stringSetting34: ConfigEntry<String?> get() =
        StringConfigEntry(this, "fileDispatchCallPendingAlert", defaultValues)

    override val booleanSetting101: ConfigEntry<Boolean> get() =
        booleanSetting11

    /**
     * LOCAL scope only. The fallback is the key's default or 0, and a server value never takes
     * part.
     */
    override fun getEntryInt(entryName: String): Int {
        val default = defaultValues.getDefault(entryName)
        val defaultValue = default?.getValue<Int>() ?: 0
        return getIntValue(entryName, defaultValue, ConfigValueScope.LOCAL)
    }

    override val booleanSetting102: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "audioDefaultContactSelected", defaultValues)

    override val booleanSetting103: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "voxEnabled", defaultValues)

    override val booleanSetting104: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "alwaysOn", defaultValues)

    override val booleanSetting105: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "audioIncomingOver", defaultValues)

    override val intSetting37: ConfigEntry<Int> get() =
        IntConfigEntry(this, "rlkaIntervalWiFi", defaultValues)

    override val booleanSetting106: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "enableVoiceCommands", defaultValues)

    override val intSetting38: ConfigEntry<Int> get() =
        IntConfigEntry(this, "geotrackingReportInterval", defaultValues)

    /**
     * Returns the injected fixed-orientation entry. mergeJson assigns to it only Int values found
     * under its name.
     */
    override val intSetting3: ConfigEntryDecentralized<Int> get() = fixedOrientation

    /**
     * Base getter for the "fileUserTextMessage" key, which stringSetting8, stringSetting10,
     * stringSetting20, stringSetting22 and stringSetting26 also return.
     */
    override val stringSetting35: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "fileUserTextMessage", defaultValues)

    override val booleanSetting107: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "audioPttUpOffline", defaultValues)

    override val booleanSetting108: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "passwordsUpperAndLowerCaseLetters", defaultValues)

    override val booleanSetting109: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "hideSignout", defaultValues)

    /**
     * Kotlin's toString on a null receiver gives the text "null", so this does not throw before
     * load.
     */
    override val debugSummary: String get() {
        synchronized(lock) {
            return localConfig.toString()
        }
    }

    override val booleanSetting110: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "enableBluetoothManagingInApps", defaultValues)

    override val intSetting39: ConfigEntry<Int> get() =
        IntConfigEntry(this, "autoIncreaseVolume", defaultValues)

    override val booleanSetting111: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "groupContactsByPosition", defaultValues)

    override val booleanSetting112: ConfigEntry<Boolean> get() =
        BooleanConfigEntry2(this, "requirePhotoToStartShift", defaultValues)

    override val intSetting40: ConfigEntry<Int> get() =
        IntConfigEntry(this, "BufferThreshold", defaultValues)

    override val stringSetting36: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "fileError", defaultValues)

    override val booleanSetting113: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "saveCameraPhotos", defaultValues)

    override val stringSetting37: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "fileNewConversationAlert", defaultValues)

    override val stringSetting38: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "fileIncomingOver", defaultValues)

    override val stringSetting39: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "usbHeadsetMode", defaultValues)

    override val stringSetting40: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "bluetoothAccessorySelectorMode", defaultValues)

    override val booleanSetting114: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "autoAvailable", defaultValues)

    override val booleanSetting115: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "adHocConversations", defaultValues)

    override val intSetting41: ConfigEntry<Int> get() =
        IntConfigEntry(this, "offlineChannelTexts", defaultValues)

    override val booleanSetting116: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "emergencyButtonRequireConfirmation", defaultValues)

    override val intSetting42: ConfigEntry<Int> get() =
        IntConfigEntry(this, "legacyBt", defaultValues)

    /**
     * Not an override. It builds an Int wrapper for the "verifyTokenInterval" key in the same way
     * as the properties.
     */
    fun getVerifyTokenInterval(): ConfigEntry<Int>  =
        IntConfigEntry(this, "verifyTokenInterval", defaultValues)

    override val intSetting43: ConfigEntry<Int> get() =
        IntConfigEntry(this, "RecordAmplifierGain", defaultValues)

    override val stringSetting41: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "autoManageBtPttButtons", defaultValues)

    override val booleanSetting117: ConfigEntry<Boolean> get() =
        NegatedConfigEntry(BooleanConfigEntry2(this, "restrictContactRequests", defaultValues))

    override val intSetting44: ConfigEntry<Int> get() =
        IntConfigEntry(this, "amrFramesPerPacket", defaultValues)

    override val intSetting45: ConfigEntry<Int> get() =
        IntConfigEntry(this, "opusBitrate", defaultValues)

    override val booleanSetting118: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "enableFavorites", defaultValues)

    override val booleanSetting119: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "useOnlyTcp", defaultValues)

    override val booleanSetting120: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "serverHistory", defaultValues)

    override val booleanSetting121: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "optionsHideSupport", defaultValues)

    override val intSetting46: ConfigEntry<Int> get() =
        IntConfigEntry(this, "offlineUserVoices", defaultValues)

    override val booleanSetting122: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "notifyAboutUnansweredMessages", defaultValues)

    override val booleanSetting123: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "geotrackingKeepAliveOnly", defaultValues)

    override val booleanSetting124: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "audioIncomingMessage", defaultValues)

    override val booleanSetting125: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "autoActivateBtAudio", defaultValues, autoActivateBtAudioFlag)

    /**
     * Base getter for the "incomingAlertMessage" key shared with booleanSetting18 and
     * booleanSetting92.
     */
    override val booleanSetting126: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "incomingAlertMessage", defaultValues)

    override val intSetting47: ConfigEntry<Int> get() =
        IntConfigEntry(this, "debugLevel", defaultValues)

    override val booleanSetting127: ConfigEntry<Boolean> get() =
        BooleanConfigEntry2(this, "disableLockScreen", defaultValues)

    override val booleanSetting128: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "useSystemCamera", defaultValues)

    override val booleanSetting129: ConfigEntry<Boolean> get() =
        booleanSetting11

    override val stringSetting42: ConfigEntry<String?> get() =
        StringConfigEntry(this, "fileDispatchCallReceivedAlert", defaultValues)

    override val shiftCheckSetting: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "shiftCheckSetting", defaultValues)

    override val notifyInvitations: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "notifyInvitations", defaultValues)

    override val notifyUnreadInvitations: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "notifyUnreadInvitations", defaultValues)

    override val notifyContacts: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "notifyContacts", defaultValues)

    override val hideSignInHint: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "hideSignInHint", defaultValues)

    override val emergencyEnabled: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "emergencyEnabled", defaultValues)

    override val backgroundOperationsSetting: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "backgroundOperationsSetting", defaultValues)

    override val backgroundPlusPocketSetting: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "backgroundPlusPocketSetting", defaultValues)

    override val filterOfflineSetting: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "filterOfflineSetting", defaultValues)

    override val historyContactCheckEnabled: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "historyContactCheckEnabled", defaultValues)

    override val esAdminAllowVerifiedContacts: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "esAdminAllowVerifiedContacts", defaultValues)

    override val enableLoneWorker: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "enableLoneWorker", defaultValues)

    override val recentButton: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "recentButton", defaultValues)

    override val smartAudio: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "smartAudio", defaultValues)

    override val showShiftEndedSetting: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "showShiftEndedSetting", defaultValues)

    override val shiftAutoStartSetting: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "shiftAutoStartSetting", defaultValues)

    override val shiftAutoStartTabletsSetting: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "shiftAutoStartTabletsSetting", defaultValues)

    override val shiftStarted: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "shiftStarted", defaultValues)

    override val shiftEnabled: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "shiftEnabled", defaultValues)

    override val smartModeFlow: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "smartModeFlow", defaultValues)

    override val dataFlagFlow: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "dataFlagFlow", defaultValues)

    override val jitterBufferHistory: ConfigEntry<Int> get() =
        IntConfigEntry(this, "jitterBufferHistory", defaultValues)

    override val signInEnabled: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "signInEnabled", defaultValues)

    override val reconnectEnabled: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "reconnectEnabled", defaultValues)

    /**
     * The stored key is "voxSensitivity", which differs from the property name.
     */
    override val sensitivity: ConfigEntry<Int> get() =
        IntConfigEntry(this, "voxSensitivity", defaultValues)

    override val recentsDisplaySetting: ConfigEntry<Int> get() =
        IntConfigEntry(this, "recentsDisplaySetting", defaultValues)

    override val recentsFilterSetting: ConfigEntry<Int> get() =
        IntConfigEntry(this, "recentsFilterSetting", defaultValues)

    override val recentsSortSetting: ConfigEntry<Int> get() =
        IntConfigEntry(this, "recentsSortSetting", defaultValues)

    override val account: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "account", defaultValues)

    override val autoConnect: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "autoConnect", defaultValues)

    override val channelSetting: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "channelSetting", defaultValues)

    override val addressBookEnabled: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "addressBookEnabled", defaultValues)

    override val alertsEnabled: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "alertsEnabled", defaultValues)

    override val channelsEnabled: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "channelsEnabled", defaultValues)

    override val analyticsConfig: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "analyticsConfig", defaultValues)

    override val connectionTimeout: ConfigEntry<Int> get() =
        IntConfigEntry(this, "connectionTimeout", defaultValues)

    override val packetLossEnabled: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "packetLossEnabled", defaultValues)

    override val forceNarrowband: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "forceNarrowband", defaultValues)

    override val pttKeyInBackgroundSetting: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "pttKeyInBackgroundSetting", defaultValues)

    override val locationRecentsEnabled: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "locationRecentsEnabled", defaultValues)

    override val connectionSetting: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "connectionSetting", defaultValues)

    override val connectionOptions: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "connectionOptions", defaultValues)

    override val filterOptions: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "filterOptions", defaultValues)

    override val statusOptions: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "statusOptions", defaultValues)

    override val secondaryOption: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "secondaryOption", defaultValues)

    override val primaryOption: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "primaryOption", defaultValues)

    override val blockInvitationSharing: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "blockInvitationSharing", defaultValues)

    override val blockInvitations: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "blockInvitations", defaultValues)

    override val managedOption: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "managedOption", defaultValues)

    override val notificationOptions: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "notificationOptions", defaultValues)

    override val sleepWhenIdle: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "sleepWhenIdle", defaultValues)

    override val sleepInBackground: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "sleepInBackground", defaultValues)

    override val uxTimers: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "uxTimers", defaultValues)

    override val packetLossPercent: ConfigEntry<Int> get() =
        IntConfigEntry(this, "packetLossPercent", defaultValues)

    override val ssoVerifyInterval: ConfigEntry<Int> get() =
        IntConfigEntry(this, "ssoVerifyInterval", defaultValues)

    override val sleepDelay: ConfigEntry<Int> get() =
        IntConfigEntry(this, "sleepDelay", defaultValues)

    override val signOutExits: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "signOutExits", defaultValues)

    override val emergencyLocation: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "emergencyLocation", defaultValues)

    override val overlayOnLockScreen: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "overlayOnLockScreen", defaultValues)

    override val alwaysShowOverlay: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "alwaysShowOverlay", defaultValues)

    override val hideToolbarOnTalkScreen: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "hideToolbarOnTalkScreen", defaultValues)

    override val alwaysShowContacts: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "alwaysShowContacts", defaultValues)

    override val autoSignIn: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "autoSignIn", defaultValues)

    override val localControls: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "localControls", defaultValues)

    override val smartLockEnabled: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "smartLockEnabled", defaultValues)

    override val offlineMode: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "offlineMode", defaultValues)

    override val encryption: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "encryption", defaultValues)

    override val workEncryption: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "workEncryption", defaultValues)

    override val keepAlive: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "keepAlive", defaultValues)

    override val accountEnabledEntry: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "accountEnabledEntry", defaultValues)

    override val retentionCount: ConfigEntry<Int> get() =
        IntConfigEntry(this, "retentionCount", defaultValues)

    override val pingInterval: ConfigEntry<Int> get() =
        IntConfigEntry(this, "pingInterval", defaultValues)

    override val pingTimeout: ConfigEntry<Int> get() =
        IntConfigEntry(this, "pingTimeout", defaultValues)

    override val itemLimit: ConfigEntry<Int> get() =
        IntConfigEntry(this, "itemLimit", defaultValues)

    override val maxRetries: ConfigEntry<Int> get() =
        IntConfigEntry(this, "maxRetries", defaultValues)

    override val connectTimeout: ConfigEntry<Int> get() =
        IntConfigEntry(this, "connectTimeout", defaultValues)

    override val cameraFlag: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "cameraFlag", defaultValues)

    override val imageSaveToGallery: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "imageSaveToGallery", defaultValues)

    override val imagePreviewsEnabled: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "imagePreviewsEnabled", defaultValues)

    override val imageMessagesEnabled: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "imageMessagesEnabled", defaultValues)

    /**
     * Builds a new wrapper on every call and returns its current value, so nothing is cached
     * between calls.
     */
    override fun useRsaForMetadata(): Boolean = BooleanConfigEntry(this, "useRsaForMetadata", defaultValues).value

    override val sleepMode: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "sleepMode", defaultValues)

    override val headsetTypeSetting: ConfigEntry<String?> get() =
        StringConfigEntry2(this, "headsetTypeSetting", defaultValues)

    override val widgetsStatusSetting: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "widgetsStatusSetting", defaultValues)

    override val alwaysShowNotificationSetting: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "alwaysShowNotificationSetting", defaultValues)

    override val widgetsSetting: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "widgetsSetting", defaultValues)

    override val statusNotificationSetting: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "statusNotificationSetting", defaultValues)

    override val retainedEntry: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "retainedEntry", defaultValues)

    override val pluginUiEntry: ConfigEntry<Boolean> get() =
        BooleanConfigEntry(this, "pluginUiEntry", defaultValues)

    /**
     * Stores events before the local object, so the migration notifications below already reach
     * the callback. The local object must be set before the migration, because putBoolean and
     * removeEntry do nothing while it is null.
     */
    override fun load(config: JSONObject, events: ConfigEvents) {
        this.events = events
        synchronized(lock) {
            this.localConfig = config
        }
        // getEntryBoolean reports whether the key is present, not its value. So the migration runs
        // whenever a legacy "enableTls" key exists, true or false.
        if (getEntryBoolean("enableTls")) {
            // Migrate the legacy enableTls entry to the inverted disableTls entry.
            putBoolean("disableTls", !getBooleanValue("enableTls", true, ConfigValueScope.LOCAL))
            // Runs after the new key is written, so the inverted value is read from "enableTls"
            // before it is gone. Example: stored enableTls false gives disableTls true, then
            // enableTls is removed and its observers hear a null value.
            removeEntry("enableTls")
        }
        // Attaches the three injected entries only after the local object exists.
        namedValueSetting.attach(this)
        intSetting1.attach(this)
        intSetting3.attach(this)
        // Parses the "loginServers" array from the just-stored local object. A change notifies
        // with a null name, so only events.onConfigChanged runs and no entry observer is called.
        val loginServersChanged: Boolean = applyLoginServers(config.optJSONArray("loginServers"))
        if (loginServersChanged) {
            notifyChanged(null, null, null, null)
        }
        // Runs only when an external setup is bound and its getConfig returns non-null. Then all
        // five FlagEntry values are unregistered from it.
        if (optionalExternalConfigSetup.isPresent) {
            optionalExternalConfigSetup.get().getConfig()?.let {
                it.unregister(recentOverlayFlag)
                it.unregister(enableOverlaysFlag)
                it.unregister(autoActivateBtAudioFlag)
                it.unregister(keepBtAudioOnFlag)
                it.unregister(transcriptionFlag)
            }
        }
    }

    /**
     * Despite the name, returns the LOCAL boolean value of the key, falling back to its default or
     * false, and not whether an override exists.
     */
    override fun isEntryOverridden(entryName: String): Boolean {
        val default = defaultValues.getDefault(entryName)
        val defaultValue = default?.getValue<Boolean>() ?: false
        return getBooleanValue(entryName, defaultValue, ConfigValueScope.LOCAL)
    }

    /**
     * Presence test only: true when the local object has the key, whatever its value. False before
     * load.
     */
    override fun getEntryBoolean(entryName: String): Boolean {
        synchronized(lock) {
            localConfig?.let {
                return it.has(entryName)
            }
        }
        return false
    }

    /**
     * Called when a FlagEntry changes. The callback hears onConfigLoaded, not onConfigChanged, and
     * no value observer is told.
     */
    private fun notifyKeyObservers(key: String) {
        events?.onConfigLoaded(this)
        synchronized(entryObservers) {
            // A linear scan that only ever matches the single list stored under key. Callbacks run
            // while the entryObservers monitor is held.
            for (existingKey in entryObservers.keys) {
                if (existingKey == key) {
                    val list = entryObservers.get(existingKey)
                    notifyObserverPairs(list)
                }
            }
        }
    }

    /**
     * Merges into the local object only, key by key, through the same putters the public setters
     * use. Each changed key therefore notifies separately, and a key whose value is unchanged
     * notifies nobody.
     */
    override fun mergeJson(json: JSONObject) {
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // opt returns null for missing keys. JSONObject.NULL is not null, but it matches none
            // of the type checks below, so it is dropped.
            val value = json.opt(key) ?: continue
            // Theme.
            if (key == namedValueSetting.name) {
                // A non-Boolean value under the theme key is dropped, not stored as a normal
                // entry. The continue on the next lines keeps it out of the local object.
                if (value is Boolean) {
                    val theme = if (value) Theme.LIGHT else Theme.DARK
                    namedValueSetting.value = theme
                }
                continue
            }
            // Font size.
            if (key == intSetting1.name) {
                if (value is Int) {
                    intSetting1.value = value
                }
                continue
            }
            // Fixed orientation.
            if (key == intSetting3.name) {
                if (value is Int) {
                    intSetting3.value = value
                }
                continue
            }
            // Normal entries.
            if (value is String) {
                // Strings go through putString, which compares with StringHelper.compareNullSafe.
                putString(key, value)
                continue
            }
            // Int is tested before Long. Example: 5 parses as Integer and goes to putInt, while
            // 3000000000 does not fit an Int, parses as Long and goes to putLong. Doubles and
            // nested objects match nothing and are dropped.
            if (value is Int) {
                putInt(key, value)
                continue
            }
            if (value is Long) {
                putLong(key, value)
                continue
            }
            if (value is Boolean) {
                putBoolean(key, value)
                continue
            }
            if (value is JSONArray) {
                putJsonArray(key, value)
                continue
            }
        }
    }

    /**
     * The only getEntry reader with a null fallback. After load, though, an absent key still reads
     * as "" because getStringValue passes "" to optString.
     */
    override fun getEntryString(entryName: String): String? {
        val default = defaultValues.getDefault(entryName)
        val defaultValue = default?.getValue<String>()
        return getStringValue(entryName, defaultValue, ConfigValueScope.LOCAL)
    }

    /**
     * Same flow as putBoolean with a 0L fallback. The server value is read with optLong, which
     * gives 0 for an absent key.
     */
    private fun putLong(entryName: String, value: Long) {
        val oldValue: Long
        var entryNameForChange: String?
        synchronized(lock) {
            val configObject = localConfig ?: return
            val default = defaultValues.getDefault(entryName)
            val defaultValue = default?.getValue<Long>() ?: 0L
            oldValue = configObject.optLong(entryName, defaultValue)
            val isSame = oldValue == value
            if (configObject.has(entryName) && isSame) {
                // Value is the same as current value.
                return
            }
            try {
                configObject.put(entryName, value)
            } catch (e: JSONException) {
                return
            }
            entryNameForChange = if (isSame) null else entryName
        }
        val serverValue: Long? = rawConfigJson?.optLong(entryName)
        notifyChanged(entryNameForChange, value, oldValue, serverValue)
    }

    /**
     * Delegates to putJsonArray, which always notifies. A null value removes the local key.
     */
    override fun setArrayValue(entryName: String, value: JSONArray?) {
        putJsonArray(entryName, value)
    }

    /**
     * Every write, change or not, reaches events.onConfigChanged. Observers are called only when a
     * name is given, so a null name is a refresh signal that entry and value observers never see.
     */
    private fun notifyChanged(entryName: String?, localValue: Any?, oldLocalValue: Any?, serverValue: Any?) {
        events?.onConfigChanged(this)
        if (entryName != null) {
            notifyObservers(entryName, localValue, oldLocalValue, serverValue)
        }
    }

    /**
     * Pairs are grouped by entry.name, so a change to a key reaches observers of every wrapper for
     * that key. Adding the same pair twice stores it twice, and it is then notified twice.
     */
    override fun addEntryObserver(entry: ConfigEntry<*>, observer: ConfigEntryObserver) {
        synchronized(entryObservers) {
            var list = entryObservers.get(entry.name)
            if (list == null) {
                list = ArrayList()
                entryObservers.put(entry.name, list)
            }
            list.add(Pair(entry, observer))
        }
    }

    /**
     * Value observers hear every named change through notifyObservers. They are not called for
     * server changes or flag changes.
     */
    override fun addValueObserver(observer: ConfigEntryValueObserver) {
        synchronized(valueObservers) {
            valueObservers.add(observer)
        }
    }

    /**
     * Only keys that have registered observers are compared, so server keys nobody observes are
     * ignored. Presence is checked first, then values with equals. Example: voiceVolume 3 changing
     * to 4 notifies, and absent changing to present notifies through the presence branch.
     */
    private fun notifyServerChanged(newServerConfig: JSONObject?, oldServerConfig: JSONObject?) {
        events?.onConfigLoaded(this)
        synchronized(entryObservers) {
            for (key in entryObservers.keys) {
                // A null server object counts as lacking every key. So applying the first server
                // config notifies each observed key it contains.
                val newHas = if (newServerConfig?.has(key) == true) true else false
                val oldHas = if (oldServerConfig?.has(key) == true) true else false
                if (newHas != oldHas) {
                    val list = entryObservers.get(key)
                    notifyObserverPairs(list)
                    continue
                }
                val newValue = newServerConfig?.opt(key)
                val oldValue = oldServerConfig?.opt(key)
                // Kotlin != calls equals. Boxed numbers of the same type with equal values compare
                // equal and notify nobody.
                if (newValue != oldValue) {
                    val list = entryObservers.get(key)
                    notifyObserverPairs(list)
                    continue
                }
            }
        }
    }

    /**
     * When no default exists, an absent key reads as "", so putting "" on an absent key writes it
     * without notifying observers. Strings are compared through StringHelper.compareNullSafe rather
     * than with ==.
     */
    private fun putString(entryName: String, value: String) {
        val oldValue: String?
        val entryNameForChange: String?
        synchronized(lock) {
            val configObject = localConfig ?: return
            val default = defaultValues.getDefault(entryName)
            // An empty string is the fallback when no default exists. It also becomes the old
            // value passed to value observers when the key was absent.
            val defaultValue = default?.getValue<String>() ?: ""
            oldValue = configObject.optString(entryName, defaultValue)
            val isSame = StringHelper.compareNullSafe(oldValue, value) == 0
            if (configObject.has(entryName) && isSame) {
                // Value is the same as current value.
                return
            }
            try {
                configObject.put(entryName, value)
            } catch (e: JSONException) {
                return
            }
            entryNameForChange = if (isSame) null else entryName
        }
        // optString without a fallback gives "" for a key the server lacks, and null only when no
        // server config has been applied.
        val serverValue = rawConfigJson?.optString(entryName)
        notifyChanged(entryNameForChange, value, oldValue, serverValue)
    }

    /**
     * Unlike the other putters, this has no equality check and no default lookup. It notifies
     * under the key name on every call, even when the array is unchanged.
     */
    private fun putJsonArray(entryName: String, value: JSONArray?) {
        val oldValue: JSONArray?
        synchronized(lock) {
            try {
                val configObject = localConfig ?: return
                // optJSONArray returns null both when the key is absent and when it holds a
                // non-array value.
                oldValue = configObject.optJSONArray(entryName)
                // A null value removes the key in org.json, so clearing an array drops the key and
                // observers receive a null new value.
                configObject.put(entryName, value)
            } catch (e: JSONException) {
                return
            }
        }
        val serverValue = rawConfigJson?.optJSONArray(entryName)
        notifyChanged(entryName, value, oldValue, serverValue)
    }

    /**
     * The public setters map one to one onto the private putters. They inherit their pre-load
     * no-op and their rules for skipping notification.
     */
    override fun setStringValue(entryName: String, value: String) {
        putString(entryName, value)
    }

    override fun setBooleanValue(entryName: String, value: Boolean) {
        putBoolean(entryName, value)
    }

    override fun setIntValue(entryName: String, value: Int) {
        putInt(entryName, value)
    }

    override fun setLongValue(entryName: String, value: Long) {
        putLong(entryName, value)
    }

    /**
     * Replaces the list whether or not it changed and mirrors it into the local object. Before
     * load the list is still updated, but nothing is written because localConfig is null.
     */
    override fun setLoginServers(addresses: Array<Endpoint>?) {
        synchronized(lock) {
            loginServers.clear()
            if (addresses != null) {
                for (endpoint in addresses) {
                    loginServers.add(endpoint)
                }
            }
            try {
                // serializeLoginServers returns null for an empty or null input, and that put
                // removes "loginServers" from the local object.
                localConfig?.put("loginServers", serializeLoginServers())
            } catch (e: JSONException) {
            }
        }
        // Since we're not also notifying anyone with the value, tell
        // everyone that the value was changed (so they can re-check).
        notifyChanged(null, null, null, null)
    }

    /**
     * Calls the entry observers for the name first, then every value observer, while holding the
     * entryObservers monitor and, inside it, the valueObservers monitor. Any code that takes both
     * monitors must take them in that order.
     */
    private fun notifyObservers(entryName: String?, localValue: Any?, oldLocalValue: Any?, serverValue: Any?) {
        synchronized(entryObservers) {
            if (entryName == null) {
                // Everything changed.
                for (entry in entryObservers.values) {
                    notifyObserverPairs(entry)
                }
            } else {
                // Specific entry changed.
                val entry = entryObservers.get(entryName)
                notifyObserverPairs(entry)
                // Value observers run while both observer monitors are held.
                synchronized(valueObservers) {
                    for (observer in valueObservers) {
                        observer.onValueChanged(entryName, localValue, oldLocalValue, serverValue)
                    }
                }
            }
        }
    }

    /**
     * A null list, meaning no observer ever registered for the key, is a no-op. Each pair's
     * observer is handed its own wrapper.
     */
    private fun notifyObserverPairs(observers: List<Pair<ConfigEntry<*>, ConfigEntryObserver>>?) {
        if (observers == null) {
            return
        }
        for (pair in observers) {
            pair.second.onEntryChanged(pair.first)
        }
    }

    /**
     * Returns whether the stored list changed. Example: ["a","a","b"], where every entry has a
     * host, collects 3 endpoints, removes duplicates down to 2, and compares those 2 with the
     * current list as sets of members.
     */
    private fun applyLoginServers(json: JSONArray?): Boolean {
        var servers: ArrayList<Endpoint>? = null
        if (json != null) {
            val length = json.length()
            // An empty or null array never enters the loop, so servers stays null. That path
            // clears any current list.
            for (i in 0..<length) {
                val address = json.optString(i)
                val endpoint = Endpoint(address)
                // Entries without a host are skipped. So an array holding only such entries
                // behaves like an empty one.
                if (endpoint.hasHost()) {
                    if (servers == null) {
                        servers = ArrayList()
                    }
                    servers.add(endpoint)
                }
            }
        }

        synchronized(lock) {
            // Removes duplicates from the current list in place before comparing. This keeps
            // sameMembers from reporting a change caused only by repeated addresses.
            CollectionUtils.removeDuplicates(Endpoint.getAddressComparator(), loginServers)
        }
        if (servers != null) {
            // The count is taken before duplicates are removed from servers. Example: three
            // entries with one repeat log 3.
            logger.info("(SETTINGS) Loaded " + servers.size + " alternate login servers")
        }

        var changed = false
        synchronized(lock) {
            // With no usable servers, a change happens only if the list held entries. Clearing it
            // also removes the key from the local object.
            if (servers == null) {
                changed = !loginServers.isEmpty()
                if (changed) {
                    loginServers.clear()
                    localConfig?.remove("loginServers")
                }
            } else {
                CollectionUtils.removeDuplicates(Endpoint.getAddressComparator(), servers)
                // Rewrites the list and the local array only when the members differ, so reloading
                // the same servers returns false.
                changed = !Endpoint.sameMembers(servers, loginServers)
                if (changed) {
                    loginServers.clear()
                    loginServers.addAll(servers)
                    try {
                        localConfig?.put("loginServers", serializeLoginServers())
                    } catch (e: JSONException) {
                    }
                }
            }
        }
        return changed
    }

    /**
     * Removes every pair that matches both the entry and the observer by ==. Because getters build
     * new wrappers, whether a pair matches depends on how the entry classes define equality.
     */
    override fun removeEntryObserver(entry: ConfigEntry<*>, observer: ConfigEntryObserver) {
        synchronized(entryObservers) {
            val list = entryObservers.get(entry.name)
            if (list != null) {
                list.removeAll { isSameObserverPair(entry, observer, it) }
                return
            }
        }
    }

    /**
     * Both parts are compared with ==, so equals decides and not identity.
     */
    private fun isSameObserverPair(entry: ConfigEntry<*>, observer: ConfigEntryObserver, it: Pair<ConfigEntry<*>, ConfigEntryObserver>): Boolean {
        return (it.first == entry) && (it.second == observer)
    }

    override fun removeValueObserver(observer: ConfigEntryValueObserver) {
        synchronized(valueObservers) {
            valueObservers.remove(observer)
        }
    }

    /**
     * Removes all observers registered with this entry, leaving pairs for other wrappers of the
     * same key.
     */
    override fun removeEntryObservers(entry: ConfigEntry<*>) {
        synchronized(entryObservers) {
            val list = entryObservers.get(entry.name)
            if (list != null) {
                list.removeAll { isSameEntry(entry, it) }
                return
            }
        }
    }

    private fun isSameEntry( entry: ConfigEntry<*>, it: Pair<ConfigEntry<*>, ConfigEntryObserver> ): Boolean {
        return it.first == entry
    }

    /**
     * Looks only at the server object. False before applyJson, after applyJson(null), or for a
     * null or empty name.
     */
    override fun hasEntryValue(entryName: String): Boolean {
        val configObject = rawConfigJson
        if ((configObject == null) || ImageUtils.isNullOrEmpty(entryName)) {
            return false
        }
        return configObject.has(entryName)
    }

    /**
     * Example: scope ANY, no server object, local loaded without "language" and a null default
     * returns "", because optString gets "" in place of null. Only when no local object exists
     * does the null default come back.
     */
    override fun getStringValue(entryName: String, defaultValue: String?, source: ConfigValueScope): String? {
        if (source == ConfigValueScope.ANY || source == ConfigValueScope.SERVER) {
            rawConfigJson?.let {
                if (it.has(entryName)) {
                    // A present server key wins over the local value for ANY. Example: server "x",
                    // local "y", ANY gives "x", LOCAL gives "y".
                    return it.optString(entryName, defaultValue ?: "")
                }
            }
        }
        if (source == ConfigValueScope.ANY || source == ConfigValueScope.LOCAL) {
            synchronized(lock) {
                localConfig?.let {
                    // Returns as soon as the local object exists, whether or not it has the key.
                    // The trailing default is reached only before load or for SERVER scope without
                    // a server key.
                    return it.optString(entryName, defaultValue ?: "")
                }
            }
        }
        return defaultValue
    }

    /**
     * Same scope order as getStringValue. For SERVER scope with the key absent on the server, the
     * default is returned without looking at local values.
     */
    override fun getBooleanValue(entryName: String, defaultValue: Boolean, source: ConfigValueScope): Boolean {
        if (source == ConfigValueScope.ANY || source == ConfigValueScope.SERVER) {
            rawConfigJson?.let {
                if (it.has(entryName)) {
                    return it.optBoolean(entryName, defaultValue)
                }
            }
        }
        if (source == ConfigValueScope.ANY || source == ConfigValueScope.LOCAL) {
            synchronized(lock) {
                localConfig?.let {
                    return it.optBoolean(entryName, defaultValue)
                }
            }
        }
        return defaultValue
    }

    /**
     * Same scope order. Example: server voiceVolume 3, local 7, ANY returns 3 and LOCAL returns 7.
     */
    override fun getIntValue(entryName: String, defaultValue: Int, source: ConfigValueScope): Int {
        if (source == ConfigValueScope.ANY || source == ConfigValueScope.SERVER) {
            rawConfigJson?.let {
                if (it.has(entryName)) {
                    return it.optInt(entryName, defaultValue)
                }
            }
        }
        if (source == ConfigValueScope.ANY || source == ConfigValueScope.LOCAL) {
            synchronized(lock) {
                localConfig?.let {
                    return it.optInt(entryName, defaultValue)
                }
            }
        }
        return defaultValue
    }

    /**
     * Same scope order with Long values. The local branch returns optLong with the default
     * whenever the local object exists.
     */
    override fun getLongValue(entryName: String, defaultValue: Long, source: ConfigValueScope): Long {
        if (source == ConfigValueScope.ANY || source == ConfigValueScope.SERVER) {
            rawConfigJson?.let {
                if (it.has(entryName)) {
                    return it.optLong(entryName, defaultValue)
                }
            }
        }
        if (source == ConfigValueScope.ANY || source == ConfigValueScope.LOCAL) {
            synchronized(lock) {
                localConfig?.let {
                    return it.optLong(entryName, defaultValue)
                }
            }
        }
        return defaultValue
    }

    /**
     * Unlike the scalar readers, both branches require the key to be present. A present non-array
     * value gives null, not the default.
     */
    override fun getArrayValue(entryName: String, defaultValue: JSONArray?, source: ConfigValueScope): JSONArray? {
        if (source == ConfigValueScope.ANY || source == ConfigValueScope.SERVER) {
            rawConfigJson?.let {
                if (it.has(entryName)) {
                    return it.optJSONArray(entryName)
                }
            }
        }
        if (source == ConfigValueScope.ANY || source == ConfigValueScope.LOCAL) {
            synchronized(lock) {
                localConfig?.let {
                    // Without this presence check, an absent local key would return null and hide
                    // a non-null default.
                    if (it.has(entryName)) {
                        return it.optJSONArray(entryName)
                    }
                }
            }
        }
        return defaultValue
    }

    /**
     * Returns this store, which also implements ConfigBase.
     */
    override val configBase: ConfigBase get() = this

    /**
     * A ConfigValue whose value comes from loadFlag, so it reads the key's default from
     * defaultValues and not the JSON objects. An inner class, so the lambdas reach this store's
     * members.
     */
    inner class FlagEntry(key: String, prettyName: String) : ConfigValue<Boolean>( key, prettyName, false, ConfigCategory.CONFIG, { loadFlag(key) }) {
        init {
            // Every change reported by ConfigValue is forwarded to the observers of the same key.
            // The new flag value is not written into the local object.
            setOnChange { storeFlag(key) }
        }
    }

    /**
     * Falls back to false when no default is registered for the key.
     */
    private fun loadFlag(key: String): Boolean = defaultValues.getDefault(key)?.getValue<Boolean>() ?: false

    /**
     * Passes no value along. Observers must read their entry again to see the result.
     */
    private fun storeFlag(key: String) {
        notifyKeyObservers(key)
    }
}
