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

class ConfigStore @Inject constructor(
    @ConfigEntryQualifierLightTheme private val lightTheme: ConfigEntryDecentralized<Theme>,
    @ConfigEntryQualifierFontBoost private val fontBoost: ConfigEntryDecentralized<Int>,
    @ConfigEntryQualifierFixedOrientation private val fixedOrientation: ConfigEntryDecentralized<Int>,
    private val optionalExternalConfigSetup: Optional<ExternalConfigSetup>,
    private val logger: Logger
) : Config, ConfigBase {

    private var localConfig: JSONObject? = null
    private var serverConfig: JSONObject? = null
    private var events: ConfigEvents? = null
    private val defaultValues: DefaultSettings = DefaultSettings
    override val platform: DefaultSettings get() = defaultValues
    private val loginServers: ArrayList<Endpoint> = ArrayList()
    /**
     * Observer pairs are keyed by entry name. This map is guarded by its own monitor, not by lock.
     */
    private val entryObservers = HashMap<String, MutableList<Pair<ConfigEntry<*>, ConfigEntryObserver>>>()
    private val valueObservers = HashSet<ConfigEntryValueObserver>()
    /**
     * Guards localConfig and loginServers. serverConfig is read and replaced without it.
     */
    private val lock: Any = Any()

    private val recentOverlayFlag = FlagEntry("recentOverlay", "Enable recent overlay")
    private val enableOverlaysFlag = FlagEntry("enableOverlays", "Enable contact overlays")
    private val autoActivateBtAudioFlag = FlagEntry("autoActivateBtAudio", "Activate bluetooth mode on device connect")
    private val keepBtAudioOnFlag = FlagEntry("keepBtAudioOn", "Keep bluetooth audio accessory on")
    private val transcriptionFlag = FlagEntry("voiceToTextTranscriptionEnabled", "Transcriptions experiment")

    /**
     * Returning null for an empty list makes the later put remove the loginServers key rather than
     * storing an empty array.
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

    private fun putBoolean(entryName: String, value: Boolean) {
        val oldValue: Boolean
        val entryNameForChange: String?
        synchronized(lock) {
            val configObject = localConfig ?: return
            val default = defaultValues.getDefault(entryName)
            val defaultValue = (default?.value as Boolean?) ?: false
            oldValue = configObject.optBoolean(entryName, defaultValue)
            // When the key is absent but the new value equals the default, the value is still
            // written so the key becomes explicit, yet entryNameForChange stays null. Only
            // onConfigChanged fires then, and entry and value observers are not called. Example:
            // default false, key absent, put false stores false and calls no observer.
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

            entryNameForChange = if (isSame) {
                null
            } else {
                entryName
            }
        }

        // Observers are called after the lock is released, so a callback that reads or writes this
        // store does not run inside it. optBoolean gives false when the server config lacks the
        // key, so observers cannot tell an absent server value from false. The value is null only
        // when there is no server config at all.
        val serverValue = getRawConfigJson()?.optBoolean(entryName)
        notifyChanged(entryNameForChange, value, oldValue, serverValue)
    }

    /**
     * Follows the same rules as putBoolean; an absent key reads as its Int default or 0, and the
     * server value reads as 0 when the key is missing.
     */
    private fun putInt(entryName: String, value: Int) {
        var entryNameForChange: String?
        var oldValue: Int
        synchronized(lock) {
            val configObject = localConfig ?: return
            val default = defaultValues.getDefault(entryName)
            val defaultValue = (default?.value as Int?) ?: 0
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
        val serverValue: Int? = getRawConfigJson()?.optInt(entryName)
        notifyChanged(entryNameForChange, value, oldValue, serverValue)
    }

    override fun getRawConfigJson(): JSONObject? = serverConfig

    /**
     * Every getter builds a new entry object per call. Observer pairs are compared with ==, so
     * removal may need the same entry instance that was registered.
     */
    override fun getIntSetting2(): ConfigEntry<Int> =
        IntConfigEntry(this, "passwordsMinLength", defaultValues)

    override fun getBooleanSetting1(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "enableNoiseSuppression", defaultValues)

    override fun getBooleanSetting2(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "recordingAutomaticGainEnabled", defaultValues)

    override fun getIntSetting4(): ConfigEntry<Int> =
        IntConfigEntry(this, "MaxAlertRepeats", defaultValues)

    override fun getIntSetting5(): ConfigEntry<Int> =
        IntConfigEntry(this, "voiceVolume", defaultValues)

    /**
     * True once load has run, since load is the only place localConfig is set.
     */
    override fun isLegacyModeEnabled(): Boolean = localConfig != null

    override fun getBooleanSetting3(): ConfigEntry<Boolean> =
        BooleanConfigEntry2(this, "allowTextMessage", defaultValues)

    override fun getBooleanSetting4(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "disableContactMute", defaultValues)

    override fun getBooleanSetting5(): ConfigEntry<Boolean> =
        BooleanConfigEntry2(this, "channelUsersImages", defaultValues)

    override fun getBooleanSetting6(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "audioError", defaultValues)

    override fun getBooleanSetting7(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "profileImagesEnabled", defaultValues)

    override fun getStringSetting1(): ConfigEntry<String> =
        StringConfigEntry2(this, "gcmId", defaultValues)

    override fun getIntSetting1(): ConfigEntryDecentralized<Int> = fontBoost

    override fun getBooleanSetting8(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "enableNewConversationNotifications", defaultValues)

    override fun getBooleanSetting9(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "accountLockdown", defaultValues)

    override fun getIntSetting6(): ConfigEntry<Int> =
        IntConfigEntry(this, "timeoutBetweenConversations", defaultValues)

    override fun getBooleanSetting10(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "disableInviteCoworkers", defaultValues)

    override fun getNamedValueSetting(): ConfigEntryDecentralized<Theme> = lightTheme

    override fun getStringSetting2(): ConfigEntry<String> =
        StringConfigEntry2(this, "filePttUp", defaultValues)

    override fun getBooleanSetting11(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "incomingChatMessage", defaultValues)

    override fun getBooleanSetting12(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "vibrateCTS", defaultValues)

    /**
     * Returns the same incomingChatMessage entry as getBooleanSetting11, so both getters share
     * stored value and observers.
     */
    override fun getBooleanSetting13(): ConfigEntry<Boolean> =
        getBooleanSetting11()

    override fun getStringSetting3(): ConfigEntry<String> =
        StringConfigEntry2(this, "language", defaultValues)

    override fun getBooleanSetting14(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "notificationIncoming", defaultValues)

    override fun getBooleanSetting15(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "enableMobileChannelManagement", defaultValues)

    override fun getIntSetting7(): ConfigEntry<Int> =
        IntConfigEntry(this, "offlineUserAlerts", defaultValues)

    override fun getBooleanSetting16(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "autoBusy", defaultValues)

    /**
     * Negates the stored disableTls value, so it reads true when disableTls is false; the
     * migration in load writes this key.
     */
    override fun getBooleanSetting17(): ConfigEntry<Boolean> =
        NegatedConfigEntry(BooleanConfigEntry(this, "disableTls", defaultValues))

    override fun getStringSetting4(): ConfigEntry<String> =
        StringConfigEntry2(this, "fileCallAlert", defaultValues)

    override fun getIntSetting8(): ConfigEntry<Int> =
        IntConfigEntry(this, "offlineChannelImages", defaultValues)

    /**
     * Shares the incomingAlertMessage entry with getBooleanSetting126.
     */
    override fun getBooleanSetting18(): ConfigEntry<Boolean> =
        getBooleanSetting126()

    override fun getStringSetting5(): ConfigEntry<String> =
        StringConfigEntry2(this, "fileConnectionRestored", defaultValues)

    override fun getBooleanSetting19(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "playbackAutomaticGainEnabled", defaultValues)

    override fun getIntSetting9(): ConfigEntry<Int> =
        IntConfigEntry(this, "activeCallIdleCloseTimeoutMs", defaultValues)

    override fun getStringSetting6(): ConfigEntry<String> =
        StringConfigEntry(this, "fileEmergencyOutgoingCountdownMiddle", defaultValues)

    override fun getIntSetting10(): ConfigEntry<Int> =
        IntConfigEntry(this, "HideOnInactivity", defaultValues)

    override fun getBooleanSetting20(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "endShiftOnDeviceCharging", defaultValues)

    override fun getBooleanSetting21(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "disablePerUserVolume", defaultValues)

    override fun getStringSetting7(): ConfigEntry<String> =
        StringConfigEntry(this, "fileEmergencyIncoming", defaultValues)

    /**
     * Shares the fileUserTextMessage entry with getStringSetting35.
     */
    override fun getStringSetting8(): ConfigEntry<String> =
        getStringSetting35()

    override fun getIntSetting11(): ConfigEntry<Int> =
        IntConfigEntry(this, "clientListeningPort", defaultValues)

    override fun getBooleanSetting22(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "requireNameToStartShift", defaultValues)

    override fun getBooleanSetting23(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "AsynchronousEnabled", defaultValues)

    override fun getBooleanSetting24(): ConfigEntry<Boolean> =
        getBooleanSetting11()

    override fun getBooleanSetting25(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "useOnlyTcpWiFi", defaultValues)

    override fun getBooleanSetting26(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "audioConnectionLost", defaultValues)

    override fun getBooleanSetting27(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "optionsHideBehavior", defaultValues)

    override fun getBooleanSetting28(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "autostart", defaultValues)

    override fun getBooleanSetting29(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "setVoiceVolume", defaultValues)

    override fun getStringSetting9(): ConfigEntry<String> =
        StringConfigEntry2(this, "filePttUpOffline", defaultValues)

    override fun getBooleanSetting30(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "optionsHidePttButtons", defaultValues)

    override fun getBooleanSetting31(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "audioCTS", defaultValues)

    override fun getBooleanSetting32(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "enablePush", defaultValues)

    override fun getBooleanSetting33(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "disableAnalytics", defaultValues)

    override fun getBooleanSetting34(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "geotrackingRequirePower", defaultValues)

    override fun getBooleanSetting35(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "allowMessagesPlaybackDuringPhoneCall", defaultValues)

    override fun getBooleanSetting36(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "StatusLockdown", defaultValues)

    override fun getBooleanSetting37(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "incomingChatMessageVibrate", defaultValues)

    override fun getIntSetting12(): ConfigEntry<Int> =
        IntConfigEntry(this, "opusFramesPerPacket", defaultValues)

    override fun getBooleanSetting38(): ConfigEntry<Boolean> =
        BooleanConfigEntry2(this, "expandedNotification", defaultValues)

    override fun getBooleanSetting39(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "PresetupEnabled", defaultValues)

    override fun getBooleanSetting40(): ConfigEntry<Boolean> =
        BooleanConfigEntry2(this, "allowCallAlertMessage", defaultValues)

    override fun getBooleanSetting41(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "enableIPQoS", defaultValues)

    override fun getStringSetting10(): ConfigEntry<String> =
        getStringSetting35()

    override fun getIntSetting13(): ConfigEntry<Int> =
        IntConfigEntry(this, "reselectDefaultContact", defaultValues)

    override fun getBooleanSetting42(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "ainaPttSpp", defaultValues)

    override fun getBooleanSetting43(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "autoConnectChannels", defaultValues)

    override fun getIntSetting14(): ConfigEntry<Int> =
        IntConfigEntry(this, "callAlertRepeatInterval", defaultValues)

    override fun getBooleanSetting44(): ConfigEntry<Boolean> =
        BooleanConfigEntry2(this, "contactImages", defaultValues)

    override fun getBooleanSetting45(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "enableSharedDeviceAccounts", defaultValues)

    override fun getBooleanSetting46(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "forceComplexPasswords", defaultValues)

    override fun getIntSetting15(): ConfigEntry<Int> =
        IntConfigEntry(this, "shiftTimeoutSeconds", defaultValues)

    override fun getStringSetting11(): ConfigEntry<String> =
        StringConfigEntry(this, "fileDispatchCallAcceptedAlert", defaultValues)

    override fun getBooleanSetting47(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "showOnIncoming", defaultValues)

    override fun getBooleanSetting48(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "optionsHideNotifications", defaultValues)

    override fun getStringSetting12(): ConfigEntry<String> =
        StringConfigEntry2(this, "customAppOptionUrl", defaultValues)

    override fun getStartOnAudioPush(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "startOnAudioPush", defaultValues)

    override fun getBooleanSetting50(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "passwordsNumber", defaultValues)

    override fun getStringSetting13(): ConfigEntry<String> =
        StringConfigEntry2(this, "emergencyButtonChannelName", defaultValues)

    override fun getBooleanSetting51(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "onDemandAudioMode", defaultValues)

    override fun getBooleanSetting52(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "enableCarMode", defaultValues)

    override fun getIntSetting16(): ConfigEntry<Int> =
        IntConfigEntry(this, "accessoryBluetoothInitializationDelay", defaultValues)

    override fun getBooleanSetting53(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "audioEmergencyOutgoingCountdown", defaultValues)

    override fun getStringSetting14(): ConfigEntry<String> =
        StringConfigEntry2(this, "fileIncoming", defaultValues)

    override fun getIntSetting17(): ConfigEntry<Int> =
        IntConfigEntry(this, "jitterBufferSize", defaultValues)

    override fun getBooleanSetting54(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "endShiftOnAppExit", defaultValues)

    override fun getStringSetting15(): ConfigEntry<String> =
        StringConfigEntry2(this, "systemNotifications", defaultValues)

    override fun getIntSetting18(): ConfigEntry<Int> =
        IntConfigEntry(this, "pttKey", defaultValues)

    override fun getBooleanSetting55(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "disableVox", defaultValues)

    override fun getStringSetting16(): ConfigEntry<String> =
        StringConfigEntry2(this, "fileCTS", defaultValues)

    override fun getBooleanSetting56(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "pinnedMessagesEnabled", defaultValues)

    override fun getStringSetting17(): ConfigEntry<String> =
        StringConfigEntry(this, "fileDispatchBroadcastAlert", defaultValues)

    override fun getIntSetting19(): ConfigEntry<Int> =
        IntConfigEntry(this, "maxVoiceMessageDuration", defaultValues)

    override fun getBooleanSetting57(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "passwordsNonAlphaNumeric", defaultValues)

    override fun getBooleanSetting58(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "optionsHideHistory", defaultValues)

    override fun getBooleanSetting59(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "optionsHideAppearance", defaultValues)

    override fun getBooleanSetting60(): ConfigEntry<Boolean> =
        BooleanConfigEntry2(this, "recordHighQualityBluetooth", defaultValues)

    override fun getIntSetting20(): ConfigEntry<Int> =
        IntConfigEntry(this, "opusSampleRate", defaultValues)

    override fun getBooleanSetting61(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "voiceToTextTranslationEnabled", defaultValues)

    override fun getStringSetting18(): ConfigEntry<String> =
        StringConfigEntry2(this, "fileDefaultContactSelected", defaultValues)

    override fun getStringSetting19(): ConfigEntry<String> =
        StringConfigEntry2(this, "manualMdmConfig", defaultValues)

    override fun getIntSetting21(): ConfigEntry<Int> =
        IntConfigEntry(this, "headsetMode", defaultValues)

    override fun getStringSetting20(): ConfigEntry<String> =
        getStringSetting35()

    /**
     * Negates restrictAddChannels, so it reads true when the restriction flag is false.
     */
    override fun getBooleanSetting62(): ConfigEntry<Boolean> =
        NegatedConfigEntry(BooleanConfigEntry2(this, "restrictAddChannels", defaultValues))

    override fun getStringSetting21(): ConfigEntry<String> =
        StringConfigEntry(this, "fileDispatchCallEndedAlert", defaultValues)

    override fun getIntSetting22(): ConfigEntry<Int> =
        IntConfigEntry(this, "offlineUserTexts", defaultValues)

    override fun getBooleanSetting63(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "userWantsBluetooth", defaultValues)

    override fun getBooleanSetting64(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "sortChannelsByStatus", defaultValues)

    override fun getIntSetting23(): ConfigEntry<Int> =
        IntConfigEntry(this, "MaxChannelAlertRepeats", defaultValues)

    override fun getBooleanSetting65(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "optionsHideAudio", defaultValues)

    override fun getBooleanSetting66(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "audioConnectionRestored", defaultValues)

    override fun getBooleanSetting67(): ConfigEntry<Boolean> =
        BooleanConfigEntry2(this, "audioLevelMeters", defaultValues)

    override fun getStringSetting22(): ConfigEntry<String> =
        getStringSetting35()

    override fun getBooleanSetting68(): ConfigEntry<Boolean> =
        BooleanConfigEntry2(this, "recordWorkaround", defaultValues)

    override fun getStringSetting23(): ConfigEntry<String> =
        StringConfigEntry(this, "fileEmergencyOutgoingCountdownStart", defaultValues)

    override fun getBooleanSetting69(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "audioPttUp", defaultValues)

    /**
     * serverConfig is swapped before notifying, so observers that read getRawConfigJson see the
     * new object. onConfigLoaded fires twice per call: once inside notifyServerChanged and once
     * here.
     */
    override fun applyJson(value: JSONObject?) {
        val oldValue = serverConfig
        serverConfig = value
        notifyServerChanged(value, oldValue)
        events?.onConfigLoaded(this)
    }

    override fun getEnableOverlaysEntry(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "enableOverlays", defaultValues, enableOverlaysFlag)

    override fun getBooleanSetting70(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "offlineChannelMessagesEnabled", defaultValues)

    override fun getStringSetting24(): ConfigEntry<String> =
        StringConfigEntry2(this, "userWantsWearable", defaultValues)

    /**
     * Exposes the incomingChatMessageVibrate boolean as one of the two strings given here.
     */
    override fun getStringSetting25(): ConfigEntry<String> =
        YesNoConfigEntry("always", "never", getBooleanSetting37())

    override fun getBooleanSetting71(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "foregroundOnPtt", defaultValues)

    override fun getBooleanSetting72(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "enableSendLocation", defaultValues)

    override fun getBooleanSetting73(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "vibrateOnBtAccessoryDisconnect", defaultValues)

    override fun getBooleanSetting74(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "autoSignOutWhenCharging", defaultValues)

    override fun getStringSetting26(): ConfigEntry<String> =
        getStringSetting35()

    override fun getBooleanSetting75(): ConfigEntry<Boolean> =
        NegatedConfigEntry(BooleanConfigEntry2(this, "restrictCreateAccounts", defaultValues))

    override fun getStringSetting27(): ConfigEntry<String> =
        StringConfigEntry2(this, "customAppOptionDescription", defaultValues)

    override fun getBooleanSetting76(): ConfigEntry<Boolean> =
        NegatedConfigEntry(BooleanConfigEntry2(this, "restrictAddContacts", defaultValues))

    /**
     * Returns a copy of the list, so callers cannot modify the stored list through it. An empty
     * list gives null, never an empty array.
     */
    override fun getLoginServers(): Array<Endpoint>? {
        synchronized(lock) {
            if (loginServers.isNotEmpty()) {
                return loginServers.toTypedArray()
            }
        }
        return null
    }

    override fun getIntSetting24(): ConfigEntry<Int> =
        IntConfigEntry(this, "PlaybackAmplifierGain", defaultValues)

    override fun getIntSetting25(): ConfigEntry<Int> =
        IntConfigEntry(this, "opusFrameSize", defaultValues)

    override fun getBooleanSetting77(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "geotracking", defaultValues)

    override fun getIntSetting26(): ConfigEntry<Int> =
        IntConfigEntry(this, "alertsVolume", defaultValues)

    override fun getIntSetting27(): ConfigEntry<Int> =
        IntConfigEntry(this, "snkaIntervalWiFi", defaultValues)

    override fun getBooleanSetting78(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "recentOverlay", defaultValues, recentOverlayFlag)

    override fun getBooleanSetting79(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "backgroundRemoteControl", defaultValues)

    override fun getIntSetting28(): ConfigEntry<Int> =
        IntConfigEntry(this, "rlkaInterval", defaultValues)

    /**
     * A key that was not stored causes no notification. The removed value is reported as the old
     * local value, with null as the new one.
     */
    override fun removeEntry(entryName: String) {
        val oldValue: Any?
        synchronized(lock) {
            val configObject = localConfig ?: return
            oldValue = configObject.remove(entryName)
            if (oldValue == null) {
                // This entry wasn't in the config.
                return
            }
        }
        val serverValue = getRawConfigJson()?.opt(entryName)
        notifyChanged(entryName, null, oldValue, serverValue)
    }

    override fun getIntSetting29(): ConfigEntry<Int> =
        IntConfigEntry(this, "geotrackingMinBatteryLevel", defaultValues)

    /**
     * Shares the fileCallAlert entry with getStringSetting4.
     */
    override fun getStringSetting28(): ConfigEntry<String> =
        getStringSetting4()

    override fun getBooleanSetting80(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "optionsHideAccounts", defaultValues)

    override fun getBooleanSetting81(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "enableSlo", defaultValues)

    override fun getEntryLong(entryName: String): Long {
        val default = defaultValues.getDefault(entryName)
        // The platform default for this name must be a Long or absent; any other type makes the
        // cast throw. Only the local config is read.
        val defaultValue = (default?.value as Long?) ?: 0L
        return getLongValue(entryName, defaultValue, ConfigValueScope.LOCAL)
    }

    override fun getStringSetting29(): ConfigEntry<String> =
        StringConfigEntry2(this, "fileConnectionLost", defaultValues)

    override fun getStringSetting30(): ConfigEntry<String> =
        StringConfigEntry2(this, "customAppOptionTitle", defaultValues)

    override fun getBooleanSetting82(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "allowNonDispatchUsersToEndDispatchCall", defaultValues)

    override fun getBooleanSetting83(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "allowUsersToInviteCoworkers", defaultValues)

    override fun getBooleanSetting84(): ConfigEntry<Boolean> =
        BooleanConfigEntry2(this, "allowImageMessage", defaultValues)

    override fun getBooleanSetting85(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "audioEmergencyIncoming", defaultValues)

    override fun getIntSetting30(): ConfigEntry<Int> =
        IntConfigEntry(this, "newConversationVibration", defaultValues)

    override fun getBooleanSetting86(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "geotrackingReduceAccuracy", defaultValues)

    override fun getBooleanSetting87(): ConfigEntry<Boolean> =
        getBooleanSetting11()

    override fun getBooleanSetting88(): ConfigEntry<Boolean> =
        getBooleanSetting11()

    override fun getBooleanSetting89(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "enableContentReporting", defaultValues)

    override fun getBooleanSetting90(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "vibrateIncoming", defaultValues)

    override fun getBooleanSetting91(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "autoBusyOnHeadsetDisconnect", defaultValues)

    override fun getBooleanSetting92(): ConfigEntry<Boolean> =
        getBooleanSetting126()

    override fun getBooleanSetting93(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "keepBtAudioOn", defaultValues, keepBtAudioOnFlag)

    override fun getBooleanSetting94(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "enableLastMessageReplay", defaultValues)

    /**
     * A null key gives null instead of an entry; any other key is treated as a string entry.
     */
    override fun getEntryByKey(key: String?): ConfigEntry<String>? {
        if (key == null) return null
        return StringConfigEntry2(this, key, defaultValues)
    }

    override fun getIntSetting31(): ConfigEntry<Int> =
        IntConfigEntry(this, "amrBitrate", defaultValues)

    override fun getStringSetting31(): ConfigEntry<String> =
        StringConfigEntry2(this, "activateIncoming", defaultValues)

    override fun getIntSetting32(): ConfigEntry<Int> =
        IntConfigEntry(this, "snkaInterval", defaultValues)

    override fun getBooleanSetting95(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "historyAutoAdvance", defaultValues)

    override fun getEntryArray(entryName: String): JSONArray? {
        return getArrayValue(entryName, null, ConfigValueScope.LOCAL)
    }

    override fun getStringSetting32(): ConfigEntry<String> =
        StringConfigEntry(this, "fileEmergencyOutgoingCountdownEnd", defaultValues)

    override fun getIntSetting33(): ConfigEntry<Int> =
        IntConfigEntry(this, "offlineLocations", defaultValues)

    override fun getBooleanSetting96(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "disableExitMenuItem", defaultValues)

    override fun getBooleanSetting97(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "voiceToTextTranscriptionEnabled", defaultValues, transcriptionFlag)

    override fun getBooleanSetting98(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "newConversationAlertSound", defaultValues)

    override fun getBooleanSetting99(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "showOnIncomingDisplayOn", defaultValues)

    override fun getIntSetting34(): ConfigEntry<Int> =
        IntConfigEntry(this, "channelAlertRepeatInterval", defaultValues)

    override fun getIntSetting35(): ConfigEntry<Int> =
        IntConfigEntry(this, "offlineUserImages", defaultValues)

    override fun getStringSetting33(): ConfigEntry<String> =
        StringConfigEntry2(this, "hardwareKnobMode", defaultValues)

    override fun getIntSetting36(): ConfigEntry<Int> =
        IntConfigEntry(this, "emergencyButtonHardwarePressDuration", defaultValues)

    override fun getStringSetting34(): ConfigEntry<String> =
        StringConfigEntry(this, "fileDispatchCallPendingAlert", defaultValues)

    override fun getBooleanSetting101(): ConfigEntry<Boolean> =
        getBooleanSetting11()

    override fun getEntryInt(entryName: String): Int {
        val default = defaultValues.getDefault(entryName)
        // The platform default for this name must be an Int or absent, or the cast throws. Only
        // the local config is read, with 0 as the last fallback.
        val defaultValue = (default?.value as Int?) ?: 0
        return getIntValue(entryName, defaultValue, ConfigValueScope.LOCAL)
    }

    override fun getBooleanSetting102(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "audioDefaultContactSelected", defaultValues)

    override fun getBooleanSetting103(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "voxEnabled", defaultValues)

    override fun getBooleanSetting104(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "alwaysOn", defaultValues)

    override fun getBooleanSetting105(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "audioIncomingOver", defaultValues)

    override fun getIntSetting37(): ConfigEntry<Int> =
        IntConfigEntry(this, "rlkaIntervalWiFi", defaultValues)

    override fun getBooleanSetting106(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "enableVoiceCommands", defaultValues)

    override fun getIntSetting38(): ConfigEntry<Int> =
        IntConfigEntry(this, "geotrackingReportInterval", defaultValues)

    override fun getIntSetting3(): ConfigEntryDecentralized<Int> = fixedOrientation

    override fun getStringSetting35(): ConfigEntry<String> =
        StringConfigEntry2(this, "fileUserTextMessage", defaultValues)

    override fun getBooleanSetting107(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "audioPttUpOffline", defaultValues)

    override fun getBooleanSetting108(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "passwordsUpperAndLowerCaseLetters", defaultValues)

    override fun getBooleanSetting109(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "hideSignout", defaultValues)

    override fun getDebugSummary(): String {
        synchronized(lock) {
            // Before load this returns the string "null".
            return localConfig.toString()
        }
    }

    override fun getBooleanSetting110(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "enableBluetoothManagingInApps", defaultValues)

    override fun getIntSetting39(): ConfigEntry<Int> =
        IntConfigEntry(this, "autoIncreaseVolume", defaultValues)

    override fun getBooleanSetting111(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "groupContactsByPosition", defaultValues)

    override fun getBooleanSetting112(): ConfigEntry<Boolean> =
        BooleanConfigEntry2(this, "requirePhotoToStartShift", defaultValues)

    override fun getIntSetting40(): ConfigEntry<Int> =
        IntConfigEntry(this, "BufferThreshold", defaultValues)

    override fun getStringSetting36(): ConfigEntry<String> =
        StringConfigEntry2(this, "fileError", defaultValues)

    override fun getBooleanSetting113(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "saveCameraPhotos", defaultValues)

    override fun getStringSetting37(): ConfigEntry<String> =
        StringConfigEntry2(this, "fileNewConversationAlert", defaultValues)

    override fun getStringSetting38(): ConfigEntry<String> =
        StringConfigEntry2(this, "fileIncomingOver", defaultValues)

    override fun getStringSetting39(): ConfigEntry<String> =
        StringConfigEntry2(this, "usbHeadsetMode", defaultValues)

    override fun getStringSetting40(): ConfigEntry<String> =
        StringConfigEntry2(this, "bluetoothAccessorySelectorMode", defaultValues)

    override fun getBooleanSetting114(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "autoAvailable", defaultValues)

    override fun getBooleanSetting115(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "adHocConversations", defaultValues)

    override fun getIntSetting41(): ConfigEntry<Int> =
        IntConfigEntry(this, "offlineChannelTexts", defaultValues)

    override fun getBooleanSetting116(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "emergencyButtonRequireConfirmation", defaultValues)

    override fun getIntSetting42(): ConfigEntry<Int> =
        IntConfigEntry(this, "legacyBt", defaultValues)

    override fun getVerifyTokenInterval(): ConfigEntry<Int> =
        IntConfigEntry(this, "verifyTokenInterval", defaultValues)

    override fun getIntSetting43(): ConfigEntry<Int> =
        IntConfigEntry(this, "RecordAmplifierGain", defaultValues)

    override fun getStringSetting41(): ConfigEntry<String> =
        StringConfigEntry2(this, "autoManageBtPttButtons", defaultValues)

    override fun getBooleanSetting117(): ConfigEntry<Boolean> =
        NegatedConfigEntry(BooleanConfigEntry2(this, "restrictContactRequests", defaultValues))

    override fun getIntSetting44(): ConfigEntry<Int> =
        IntConfigEntry(this, "amrFramesPerPacket", defaultValues)

    override fun getIntSetting45(): ConfigEntry<Int> =
        IntConfigEntry(this, "opusBitrate", defaultValues)

    override fun getBooleanSetting118(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "enableFavorites", defaultValues)

    override fun getBooleanSetting119(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "useOnlyTcp", defaultValues)

    override fun getBooleanSetting120(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "serverHistory", defaultValues)

    override fun getBooleanSetting121(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "optionsHideSupport", defaultValues)

    override fun getIntSetting46(): ConfigEntry<Int> =
        IntConfigEntry(this, "offlineUserVoices", defaultValues)

    override fun getBooleanSetting122(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "notifyAboutUnansweredMessages", defaultValues)

    override fun getBooleanSetting123(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "geotrackingKeepAliveOnly", defaultValues)

    override fun getBooleanSetting124(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "audioIncomingMessage", defaultValues)

    override fun getBooleanSetting125(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "autoActivateBtAudio", defaultValues, autoActivateBtAudioFlag)

    override fun getBooleanSetting126(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "incomingAlertMessage", defaultValues)

    override fun getIntSetting47(): ConfigEntry<Int> =
        IntConfigEntry(this, "debugLevel", defaultValues)

    override fun getBooleanSetting127(): ConfigEntry<Boolean> =
        BooleanConfigEntry2(this, "disableLockScreen", defaultValues)

    override fun getBooleanSetting128(): ConfigEntry<Boolean> =
        BooleanConfigEntry(this, "useSystemCamera", defaultValues)

    override fun getBooleanSetting129(): ConfigEntry<Boolean> =
        getBooleanSetting11()

    override fun getStringSetting42(): ConfigEntry<String> =
        StringConfigEntry(this, "fileDispatchCallReceivedAlert", defaultValues)

    /**
     * events is set first because the migration below notifies through it. localConfig is the
     * caller's object and is mutated in place by every put and remove.
     */
    override fun load(config: JSONObject, events: ConfigEvents) {
        this.events = events
        synchronized(lock) {
            this.localConfig = config
        }
        // getEntryBoolean only reports whether the key exists in the local config, so this
        // migration runs once: enableTls is removed two lines below. The inverted value is written
        // before the removal because getBooleanValue still has to read enableTls. A stored true
        // becomes disableTls false, and a value that is not a boolean falls back to true, which
        // also gives false.
        if (getEntryBoolean("enableTls")) {
            // Migrate the legacy enableTls entry to the inverted disableTls entry.
            putBoolean("disableTls", !getBooleanValue("enableTls", true, ConfigValueScope.LOCAL))
            removeEntry("enableTls")
        }
        // The decentralized entries are attached to this store on every load, before login servers
        // are read.
        getNamedValueSetting().attach(this)
        getIntSetting1().attach(this)
        getIntSetting3().attach(this)
        // A change in login servers carries no entry name, so only onConfigChanged fires.
        val loginServersChanged: Boolean = applyLoginServers(config.optJSONArray("loginServers"))
        if (loginServersChanged) {
            notifyChanged(null, null, null, null)
        }
        // The five flag entries are unregistered from the external setup's config when one is
        // present.
        if (optionalExternalConfigSetup.isPresent) {
            optionalExternalConfigSetup.get().config?.let {
                it.unregister(recentOverlayFlag)
                it.unregister(enableOverlaysFlag)
                it.unregister(autoActivateBtAudioFlag)
                it.unregister(keepBtAudioOnFlag)
                it.unregister(transcriptionFlag)
            }
        }
    }

    override fun isEntryOverridden(entryName: String): Boolean {
        val default = defaultValues.getDefault(entryName)
        // This returns the stored local boolean, not whether the key is present; it falls back to
        // the platform default or false.
        val defaultValue = (default?.value as Boolean?) ?: false
        return getBooleanValue(entryName, defaultValue, ConfigValueScope.LOCAL)
    }

    /**
     * Returns key presence in the local config, not its boolean value, and false before load.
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
     * Walking the keys and comparing is the same as a single lookup by key. onConfigLoaded is
     * fired before any observer is called.
     */
    private fun notifyKeyObservers(key: String) {
        events?.onConfigLoaded(this)
        synchronized(entryObservers) {
            for (existingKey in entryObservers.keys) {
                if (existingKey == key) {
                    val list = entryObservers.get(existingKey)
                    notifyObserverPairs(list)
                }
            }
        }
    }

    /**
     * Only the three decentralized entries get special handling, and each accepts just one value
     * type; other types are dropped. For the rest, Int is tested before Long because org.json
     * parses numbers that fit into an int as Int, so Long only catches larger values. Doubles,
     * nested objects and JSONObject.NULL match none of the tests and are ignored.
     */
    override fun mergeJson(json: JSONObject) {
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = json.opt(key) ?: continue
            // Theme.
            if (key == getNamedValueSetting().name) {
                if (value is Boolean) {
                    // The incoming boolean selects the theme: true gives LIGHT, false gives DARK.
                    val theme = if (value) Theme.LIGHT else Theme.DARK
                    getNamedValueSetting().value = theme
                }
                continue
            }
            // Font size.
            if (key == getIntSetting1().name) {
                if (value is Int) {
                    getIntSetting1().value = value
                }
                continue
            }
            // Fixed orientation.
            if (key == getIntSetting3().name) {
                if (value is Int) {
                    getIntSetting3().value = value
                }
                continue
            }
            // Normal entries.
            if (value is String) {
                putString(key, value)
                continue
            }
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

    override fun getStringValue(entryName: String): String? {
        val default = defaultValues.getDefault(entryName)
        val defaultValue = default?.value as String?
        return getStringValue(entryName, defaultValue, ConfigValueScope.LOCAL)
    }

    /**
     * Follows the same rules as putBoolean; the platform default must be a Long or absent, or the
     * cast throws.
     */
    private fun putLong(entryName: String, value: Long) {
        val oldValue: Long
        var entryNameForChange: String?
        synchronized(lock) {
            val configObject = localConfig ?: return
            val default = defaultValues.getDefault(entryName)
            val defaultValue = (default?.value as Long?) ?: 0L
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
        val serverValue: Long? = getRawConfigJson()?.optLong(entryName)
        notifyChanged(entryNameForChange, value, oldValue, serverValue)
    }

    override fun setArrayValue(entryName: String, value: JSONArray?) {
        putJsonArray(entryName, value)
    }

    /**
     * A null name means only the events listener hears about the change; entry and value observers
     * are not called. putBoolean, putInt, putLong and putString pass null when only the stored
     * representation changed.
     */
    private fun notifyChanged(entryName: String?, localValue: Any?, oldLocalValue: Any?, serverValue: Any?) {
        events?.onConfigChanged(this)
        if (entryName != null) {
            notifyObservers(entryName, localValue, oldLocalValue, serverValue)
        }
    }

    /**
     * Pairs are not deduplicated; registering the same pair twice produces two callbacks per
     * change.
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

    override fun addValueObserver(observer: ConfigEntryValueObserver) {
        synchronized(valueObservers) {
            valueObservers.add(observer)
        }
    }

    /**
     * Only keys that have entry observers are examined. Observers of a key are called when the key
     * was added to or removed from the server config, or when its value differs by equals. Value
     * observers are not called for server changes.
     */
    private fun notifyServerChanged(newServerConfig: JSONObject?, oldServerConfig: JSONObject?) {
        events?.onConfigLoaded(this)
        synchronized(entryObservers) {
            for (key in entryObservers.keys) {
                val newHas = if (newServerConfig?.has(key) == true) true else false
                val oldHas = if (oldServerConfig?.has(key) == true) true else false
                if (newHas != oldHas) {
                    val list = entryObservers.get(key)
                    notifyObserverPairs(list)
                    continue
                }
                val newValue = newServerConfig?.opt(key)
                val oldValue = oldServerConfig?.opt(key)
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
            val defaultValue = (default?.value as String?) ?: ""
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
        // optString gives "" for a key the server config lacks, so an absent server value and an
        // empty one look alike to observers.
        val serverValue = getRawConfigJson()?.optString(entryName)
        notifyChanged(entryNameForChange, value, oldValue, serverValue)
    }

    /**
     * There is no equality check, so every call notifies observers of this name, even when the
     * array is unchanged. Passing null removes the key, since org.json drops a mapping that is put
     * with a null value. Nothing happens before load.
     */
    private fun putJsonArray(entryName: String, value: JSONArray?) {
        val oldValue: JSONArray?
        synchronized(lock) {
            try {
                val configObject = localConfig ?: return
                oldValue = configObject.optJSONArray(entryName)
                configObject.put(entryName, value)
            } catch (e: JSONException) {
                return
            }
        }
        val serverValue = getRawConfigJson()?.optJSONArray(entryName)
        notifyChanged(entryName, value, oldValue, serverValue)
    }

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
     * A null array clears the list. Unlike applyLoginServers, entries are neither checked for a
     * host nor deduplicated, and the change is reported even when the list is unchanged.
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
                // A null from serializeLoginServers removes the key; a JSONException leaves the
                // in-memory list updated anyway.
                localConfig?.put("loginServers", serializeLoginServers())
            } catch (e: JSONException) {
            }
        }
        // Since we're not also notifying anyone with the value, tell
        // everyone that the value was changed (so they can re-check).
        notifyChanged(null, null, null, null)
    }

    /**
     * The entryObservers monitor is taken before the valueObservers monitor; other code that takes
     * both must use the same order. Callbacks run while the map and lists are being iterated, so a
     * callback must not add or remove observers of this store. Value observers hear only changes
     * with a specific name.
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
                synchronized(valueObservers) {
                    for (observer in valueObservers) {
                        observer.onValueChanged(entryName, localValue, oldLocalValue, serverValue)
                    }
                }
            }
        }
    }

    private fun notifyObserverPairs(observers: List<Pair<ConfigEntry<*>, ConfigEntryObserver>>?) {
        if (observers == null) {
            return
        }
        for (pair in observers) {
            pair.second.onEntryChanged(pair.first)
        }
    }

    /**
     * Entries without a host are skipped, and an array with no usable entry counts as no array. In
     * that case the stored list is cleared and the loginServers key removed, but only if something
     * was stored. The logged count is taken before duplicates are removed. Example: ["a", "a", ""]
     * logs 2 and stores one endpoint.
     */
    private fun applyLoginServers(json: JSONArray?): Boolean {
        var servers: ArrayList<Endpoint>? = null
        if (json != null) {
            val length = json.length()
            for (i in 0..<length) {
                val address = json.optString(i)
                val endpoint = Endpoint(address)
                if (endpoint.hasHost()) {
                    if (servers == null) {
                        servers = ArrayList()
                    }
                    servers.add(endpoint)
                }
            }
        }

        CollectionUtils.removeDuplicates(Endpoint.getAddressComparator(), loginServers)
        if (servers != null) {
            logger.info("(SETTINGS) Loaded " + servers.size + " alternate login servers")
        }

        var changed = false
        synchronized(lock) {
            if (servers == null) {
                changed = !loginServers.isEmpty()
                if (changed) {
                    loginServers.clear()
                    localConfig?.remove("loginServers")
                }
            } else {
                CollectionUtils.removeDuplicates(Endpoint.getAddressComparator(), servers)
                // The stored list and the config key are rewritten only when membership differs,
                // so a reordered but equal list returns false and causes no notification.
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
     * Removes every pair that matches both this entry and this observer. The list stays in the map
     * even when it becomes empty.
     */
    override fun addObserver(entry: ConfigEntry<*>, observer: ConfigEntryObserver) {
        synchronized(entryObservers) {
            val list = entryObservers.get(entry.name)
            if (list != null) {
                list.removeAll { isSameObserverPair(entry, observer, it) }
                return
            }
        }
    }

    /**
     * Both parts of the pair are compared with equals.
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
     * Removes every pair for this entry, whatever its observer is.
     */
    override fun registerEntry(entry: ConfigEntry<*>) {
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
     * Only the server config is consulted; local values never count here. An empty name gives
     * false.
     */
    override fun hasEntryValue(entryName: String): Boolean {
        val configObject = getRawConfigJson()
        if ((configObject == null) || ImageUtils.isNullOrEmpty(entryName)) {
            return false
        }
        return configObject.has(entryName)
    }

    /**
     * ANY reads the server config first, but only when it holds the key; otherwise it falls
     * through to local. Once a local config exists the local branch always returns, and a null
     * default turns into "". Example: ANY, key absent on both sides, default null returns "" after
     * load and null before it.
     */
    override fun getStringValue(entryName: String, defaultValue: String?, source: ConfigValueScope): String? {
        if (source == ConfigValueScope.ANY || source == ConfigValueScope.SERVER) {
            getRawConfigJson()?.let {
                if (it.has(entryName)) {
                    return it.optString(entryName, defaultValue ?: "")
                }
            }
        }
        if (source == ConfigValueScope.ANY || source == ConfigValueScope.LOCAL) {
            synchronized(lock) {
                localConfig?.let {
                    return it.optString(entryName, defaultValue ?: "")
                }
            }
        }
        return defaultValue
    }

    override fun getBooleanValue(entryName: String, defaultValue: Boolean, source: ConfigValueScope): Boolean {
        if (source == ConfigValueScope.ANY || source == ConfigValueScope.SERVER) {
            getRawConfigJson()?.let {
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

    override fun getIntValue(entryName: String, defaultValue: Int, source: ConfigValueScope): Int {
        if (source == ConfigValueScope.ANY || source == ConfigValueScope.SERVER) {
            getRawConfigJson()?.let {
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

    override fun getLongValue(entryName: String, defaultValue: Long, source: ConfigValueScope): Long {
        if (source == ConfigValueScope.ANY || source == ConfigValueScope.SERVER) {
            getRawConfigJson()?.let {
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
     * Unlike the scalar getters, the local branch here checks for the key, so an absent local key
     * returns defaultValue. A key that holds a non-array value returns null from either side, not
     * defaultValue.
     */
    override fun getArrayValue(entryName: String, defaultValue: JSONArray?, source: ConfigValueScope): JSONArray? {
        if (source == ConfigValueScope.ANY || source == ConfigValueScope.SERVER) {
            getRawConfigJson()?.let {
                if (it.has(entryName)) {
                    return it.optJSONArray(entryName)
                }
            }
        }
        if (source == ConfigValueScope.ANY || source == ConfigValueScope.LOCAL) {
            synchronized(lock) {
                localConfig?.let {
                    if (it.has(entryName)) {
                        return it.optJSONArray(entryName)
                    }
                }
            }
        }
        return defaultValue
    }

    override fun getConfigBase(): ConfigBase = this

    /**
     * The initial value comes from the platform default for the key, or false when there is none.
     * A change is not written to the local config; it only fires onConfigLoaded and calls entry
     * observers registered under the same key.
     */
    inner class FlagEntry(key: String, prettyName: String) : ConfigValue<Boolean>( key, prettyName, false, ConfigCategory.CONFIG, { loadFlag(key) }) {
        init {
            setOnChange { storeFlag(key) }
        }
    }

    private fun loadFlag(key: String): Boolean = defaultValues.getDefault(key)?.value as Boolean? ?: false

    private fun storeFlag(key: String) {
        notifyKeyObservers(key)
    }
}
