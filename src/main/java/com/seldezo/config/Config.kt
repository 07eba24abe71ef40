/*
 * Declares the central settings store. Whole JSON documents come in through load, applyJson and
 * mergeJson, and single values are read and written by entry name as arrays, ints, longs, strings
 * and booleans. Each setting is also exposed as a typed ConfigEntry that carries default, server
 * and local values. Typed reads with an explicit default and a ConfigValueScope, along with
 * observer registration, live in configBase, and defaults live in defaultValues.
 * ConfigEntry.attach takes a Config, so each entry is bound to a store, and change notices go out
 * through ConfigEntryObserver, ConfigEntryValueObserver and ConfigEvents.
 */
package com.seldezo.config

import com.seldezo.util.Theme

import org.json.JSONArray
import org.json.JSONObject

/**
 * Extends LoginServersConfig, so every implementation must also store and return the login
 * endpoint list.
 */
interface Config : LoginServersConfig {

    /**
     * The events listener is passed in along with the JSON; ConfigEvents offers onConfigLoaded and
     * onConfigChanged, and both receive this Config.
     */
    fun load(config: JSONObject, events: ConfigEvents)
    /**
     * Identifies the entry by name, as the getEntry and set methods below do.
     */
    fun removeEntry(entryName: String)

    /**
     * Provides typed reads that take a caller's default and a ConfigValueScope, and registers
     * per-entry and per-value observers.
     */
    val configBase: ConfigBase
    /**
     * Looks up a ConfigValueHolder by key and lists every default key; getDefault can return null.
     */
    val defaultValues: DefaultValues

    /**
     * This property is nullable, so readers must handle a null document.
     */
    val rawConfigJson: JSONObject?

    fun applyJson(json: JSONObject?)
    /**
     * applyJson above accepts null, while mergeJson requires a document.
     */
    fun mergeJson(json: JSONObject)

    /**
     * Array reads are nullable, and array writes accept null.
     */
    fun getEntryArray(entryName: String): JSONArray?
    fun setArrayValue(entryName: String, value: JSONArray?)

    /**
     * Int, long and boolean reads return plain values with no null case, unlike the string and
     * array reads.
     */
    fun getEntryInt(entryName: String): Int
    fun setIntValue(entryName: String, value: Int)

    /**
     * Long values have their own getter and setter, but unlike the other types they have no typed
     * ConfigEntry property below.
     */
    fun getEntryLong(entryName: String): Long
    fun setLongValue(entryName: String, value: Long)

    /**
     * The string setter takes a non-null String, while the getter may return null.
     */
    fun getEntryString(entryName: String): String?
    fun setStringValue(entryName: String, value: String)
    /**
     * Both the key and the result are nullable, and the returned entry is typed for String? values
     * only.
     */
    fun getEntryByKey(key: String?): ConfigEntry<String?>?

    fun getEntryBoolean(entryName: String): Boolean
    /**
     * Writes a boolean by name; the read counterpart above returns a plain Boolean.
     */
    fun setBooleanValue(entryName: String, value: Boolean)

    /**
     * Checks by entry name whether a value is present, separately from reading that value.
     */
    fun hasEntryValue(entryName: String): Boolean
    /**
     * ConfigEntry exposes a like-named isOverridden flag alongside its localValue and serverValue.
     */
    fun isEntryOverridden(entryName: String): Boolean

    /**
     * Each typed entry below carries a name, nullable default, server and local values, a settable
     * value of the entry's type, and its own observer list; reset and refresh act on that one
     * entry only.
     */
    val intSetting1: ConfigEntry<Int>
    val intSetting2: ConfigEntry<Int>
    val intSetting3: ConfigEntry<Int>
    val booleanSetting1: ConfigEntry<Boolean>
    val booleanSetting2: ConfigEntry<Boolean>
    val intSetting4: ConfigEntry<Int>
    val intSetting5: ConfigEntry<Int>
    /**
     * This is a plain Boolean rather than a ConfigEntry, so it has no observers and no separate
     * default, server and local values here.
     */
    val isLegacyModeEnabled: Boolean
    val booleanSetting3: ConfigEntry<Boolean>
    val booleanSetting4: ConfigEntry<Boolean>
    val booleanSetting5: ConfigEntry<Boolean>
    val booleanSetting6: ConfigEntry<Boolean>
    val booleanSetting7: ConfigEntry<Boolean>
    /**
     * String entries use String? as their type, so even value itself may be null.
     */
    val stringSetting1: ConfigEntry<String?>
    val booleanSetting8: ConfigEntry<Boolean>
    val booleanSetting9: ConfigEntry<Boolean>
    val intSetting6: ConfigEntry<Int>
    val booleanSetting10: ConfigEntry<Boolean>
    val stringSetting2: ConfigEntry<String?>
    val booleanSetting11: ConfigEntry<Boolean>
    val booleanSetting12: ConfigEntry<Boolean>
    val booleanSetting13: ConfigEntry<Boolean>
    val stringSetting3: ConfigEntry<String?>
    val booleanSetting14: ConfigEntry<Boolean>
    val booleanSetting15: ConfigEntry<Boolean>
    val intSetting7: ConfigEntry<Int>
    val booleanSetting16: ConfigEntry<Boolean>
    val booleanSetting17: ConfigEntry<Boolean>
    val stringSetting4: ConfigEntry<String?>
    val intSetting8: ConfigEntry<Int>
    val booleanSetting18: ConfigEntry<Boolean>
    val stringSetting5: ConfigEntry<String?>
    val booleanSetting19: ConfigEntry<Boolean>
    val intSetting9: ConfigEntry<Int>
    val stringSetting6: ConfigEntry<String?>
    val intSetting10: ConfigEntry<Int>
    val booleanSetting20: ConfigEntry<Boolean>
    val booleanSetting21: ConfigEntry<Boolean>
    val stringSetting7: ConfigEntry<String?>
    val stringSetting8: ConfigEntry<String?>
    val intSetting11: ConfigEntry<Int>
    val booleanSetting22: ConfigEntry<Boolean>
    val booleanSetting23: ConfigEntry<Boolean>
    val booleanSetting24: ConfigEntry<Boolean>
    val booleanSetting25: ConfigEntry<Boolean>
    val booleanSetting26: ConfigEntry<Boolean>
    val booleanSetting27: ConfigEntry<Boolean>
    val booleanSetting28: ConfigEntry<Boolean>
    val booleanSetting29: ConfigEntry<Boolean>
    val stringSetting9: ConfigEntry<String?>
    val booleanSetting30: ConfigEntry<Boolean>
    val booleanSetting31: ConfigEntry<Boolean>
    val booleanSetting32: ConfigEntry<Boolean>
    val booleanSetting33: ConfigEntry<Boolean>
    val booleanSetting34: ConfigEntry<Boolean>
    val booleanSetting35: ConfigEntry<Boolean>
    val booleanSetting36: ConfigEntry<Boolean>
    val booleanSetting37: ConfigEntry<Boolean>
    val intSetting12: ConfigEntry<Int>
    val booleanSetting38: ConfigEntry<Boolean>
    val booleanSetting39: ConfigEntry<Boolean>
    val booleanSetting40: ConfigEntry<Boolean>
    val booleanSetting41: ConfigEntry<Boolean>
    val stringSetting10: ConfigEntry<String?>
    val intSetting13: ConfigEntry<Int>
    val booleanSetting42: ConfigEntry<Boolean>
    val booleanSetting43: ConfigEntry<Boolean>
    val intSetting14: ConfigEntry<Int>
    val booleanSetting44: ConfigEntry<Boolean>
    val booleanSetting45: ConfigEntry<Boolean>
    val booleanSetting46: ConfigEntry<Boolean>
    val intSetting15: ConfigEntry<Int>
    val stringSetting11: ConfigEntry<String?>
    val booleanSetting47: ConfigEntry<Boolean>
    val booleanSetting48: ConfigEntry<Boolean>
    val stringSetting12: ConfigEntry<String?>
    val booleanSetting49: ConfigEntry<Boolean>
    val booleanSetting50: ConfigEntry<Boolean>
    val stringSetting13: ConfigEntry<String?>
    val booleanSetting51: ConfigEntry<Boolean>
    val booleanSetting52: ConfigEntry<Boolean>
    val intSetting16: ConfigEntry<Int>
    val booleanSetting53: ConfigEntry<Boolean>
    val stringSetting14: ConfigEntry<String?>
    val intSetting17: ConfigEntry<Int>
    val booleanSetting54: ConfigEntry<Boolean>
    val stringSetting15: ConfigEntry<String?>
    val intSetting18: ConfigEntry<Int>
    val booleanSetting55: ConfigEntry<Boolean>
    val stringSetting16: ConfigEntry<String?>
    val booleanSetting56: ConfigEntry<Boolean>
    val stringSetting17: ConfigEntry<String?>
    val intSetting19: ConfigEntry<Int>
    val booleanSetting57: ConfigEntry<Boolean>
    val booleanSetting58: ConfigEntry<Boolean>
    val booleanSetting59: ConfigEntry<Boolean>
    val booleanSetting60: ConfigEntry<Boolean>
    val intSetting20: ConfigEntry<Int>
    val booleanSetting61: ConfigEntry<Boolean>
    val stringSetting18: ConfigEntry<String?>
    val stringSetting19: ConfigEntry<String?>
    val intSetting21: ConfigEntry<Int>
    val stringSetting20: ConfigEntry<String?>
    val booleanSetting62: ConfigEntry<Boolean>
    val stringSetting21: ConfigEntry<String?>
    val intSetting22: ConfigEntry<Int>
    val booleanSetting63: ConfigEntry<Boolean>
    val booleanSetting64: ConfigEntry<Boolean>
    val intSetting23: ConfigEntry<Int>
    val booleanSetting65: ConfigEntry<Boolean>
    val booleanSetting66: ConfigEntry<Boolean>
    val booleanSetting67: ConfigEntry<Boolean>
    val stringSetting22: ConfigEntry<String?>
    val booleanSetting68: ConfigEntry<Boolean>
    val stringSetting23: ConfigEntry<String?>
    val booleanSetting69: ConfigEntry<Boolean>
    val booleanSetting70: ConfigEntry<Boolean>
    val booleanSetting71: ConfigEntry<Boolean>
    val stringSetting24: ConfigEntry<String?>
    val stringSetting25: ConfigEntry<String?>
    val booleanSetting72: ConfigEntry<Boolean>
    val booleanSetting73: ConfigEntry<Boolean>
    val booleanSetting74: ConfigEntry<Boolean>
    val booleanSetting75: ConfigEntry<Boolean>
    val stringSetting26: ConfigEntry<String?>
    val booleanSetting76: ConfigEntry<Boolean>
    val stringSetting27: ConfigEntry<String?>
    val booleanSetting77: ConfigEntry<Boolean>
    val intSetting24: ConfigEntry<Int>
    val intSetting25: ConfigEntry<Int>
    val booleanSetting78: ConfigEntry<Boolean>
    val intSetting26: ConfigEntry<Int>
    val intSetting27: ConfigEntry<Int>
    val booleanSetting79: ConfigEntry<Boolean>
    val booleanSetting80: ConfigEntry<Boolean>
    val intSetting28: ConfigEntry<Int>
    val intSetting29: ConfigEntry<Int>
    val stringSetting28: ConfigEntry<String?>
    val booleanSetting81: ConfigEntry<Boolean>
    val booleanSetting82: ConfigEntry<Boolean>
    val stringSetting29: ConfigEntry<String?>
    val stringSetting30: ConfigEntry<String?>
    val booleanSetting83: ConfigEntry<Boolean>
    val booleanSetting84: ConfigEntry<Boolean>
    val booleanSetting85: ConfigEntry<Boolean>
    val booleanSetting86: ConfigEntry<Boolean>
    val intSetting30: ConfigEntry<Int>
    val booleanSetting87: ConfigEntry<Boolean>
    val booleanSetting88: ConfigEntry<Boolean>
    val booleanSetting89: ConfigEntry<Boolean>
    val booleanSetting90: ConfigEntry<Boolean>
    val booleanSetting91: ConfigEntry<Boolean>
    val booleanSetting92: ConfigEntry<Boolean>
    val booleanSetting93: ConfigEntry<Boolean>
    val booleanSetting94: ConfigEntry<Boolean>
    val booleanSetting95: ConfigEntry<Boolean>
    val intSetting31: ConfigEntry<Int>
    val stringSetting31: ConfigEntry<String?>
    val intSetting32: ConfigEntry<Int>
    val booleanSetting96: ConfigEntry<Boolean>
    val stringSetting32: ConfigEntry<String?>
    val intSetting33: ConfigEntry<Int>
    val booleanSetting97: ConfigEntry<Boolean>
    val booleanSetting98: ConfigEntry<Boolean>
    val booleanSetting99: ConfigEntry<Boolean>
    val booleanSetting100: ConfigEntry<Boolean>
    val intSetting34: ConfigEntry<Int>
    val intSetting35: ConfigEntry<Int>
    val stringSetting33: ConfigEntry<String?>
    val intSetting36: ConfigEntry<Int>
    val stringSetting34: ConfigEntry<String?>
    val booleanSetting101: ConfigEntry<Boolean>
    val booleanSetting102: ConfigEntry<Boolean>
    val booleanSetting103: ConfigEntry<Boolean>
    val booleanSetting104: ConfigEntry<Boolean>
    val booleanSetting105: ConfigEntry<Boolean>
    val intSetting37: ConfigEntry<Int>
    val booleanSetting106: ConfigEntry<Boolean>
    val intSetting38: ConfigEntry<Int>
    val stringSetting35: ConfigEntry<String?>
    val booleanSetting107: ConfigEntry<Boolean>
    val booleanSetting108: ConfigEntry<Boolean>
    val booleanSetting109: ConfigEntry<Boolean>
    /**
     * debugSummary is a plain String rather than an entry, so it cannot be observed or reset
     * through ConfigEntry.
     */
    val debugSummary: String
    val booleanSetting110: ConfigEntry<Boolean>
    val intSetting39: ConfigEntry<Int>
    val booleanSetting111: ConfigEntry<Boolean>
    val booleanSetting112: ConfigEntry<Boolean>
    val settingsVersion: ConfigEntry<Int>
    val stringSetting36: ConfigEntry<String?>
    val booleanSetting113: ConfigEntry<Boolean>
    val stringSetting37: ConfigEntry<String?>
    val stringSetting38: ConfigEntry<String?>
    val stringSetting39: ConfigEntry<String?>
    val stringSetting40: ConfigEntry<String?>
    val booleanSetting114: ConfigEntry<Boolean>
    /**
     * This is the only entry whose type is not Int, Boolean or String?; its values are Theme
     * objects.
     */
    val namedValueSetting: ConfigEntry<Theme>
    val booleanSetting115: ConfigEntry<Boolean>
    val intSetting40: ConfigEntry<Int>
    val booleanSetting116: ConfigEntry<Boolean>
    val intSetting41: ConfigEntry<Int>
    val intSetting42: ConfigEntry<Int>
    val intSetting43: ConfigEntry<Int>
    val stringSetting41: ConfigEntry<String?>
    val booleanSetting117: ConfigEntry<Boolean>
    val intSetting44: ConfigEntry<Int>
    val intSetting45: ConfigEntry<Int>
    val booleanSetting118: ConfigEntry<Boolean>
    val booleanSetting119: ConfigEntry<Boolean>
    val booleanSetting120: ConfigEntry<Boolean>
    val booleanSetting121: ConfigEntry<Boolean>
    val intSetting46: ConfigEntry<Int>
    val booleanSetting122: ConfigEntry<Boolean>
    val booleanSetting123: ConfigEntry<Boolean>
    val booleanSetting124: ConfigEntry<Boolean>
    val booleanSetting125: ConfigEntry<Boolean>
    val booleanSetting126: ConfigEntry<Boolean>
    val intSetting47: ConfigEntry<Int>
    val booleanSetting127: ConfigEntry<Boolean>
    val booleanSetting128: ConfigEntry<Boolean>
    val booleanSetting129: ConfigEntry<Boolean>
    val stringSetting42: ConfigEntry<String?>
    /**
     * The named entries start here, and they follow the same ConfigEntry rules as the numbered
     * ones above.
     */
    val shiftCheckSetting: ConfigEntry<Boolean>
    val notifyInvitations: ConfigEntry<Boolean>
    val notifyUnreadInvitations: ConfigEntry<Boolean>
    val notifyContacts: ConfigEntry<Boolean>
    val hideSignInHint: ConfigEntry<Boolean>
    val emergencyEnabled: ConfigEntry<Boolean>
    val backgroundOperationsSetting: ConfigEntry<Boolean>
    val backgroundPlusPocketSetting: ConfigEntry<Boolean>
    val filterOfflineSetting: ConfigEntry<Boolean>
    val historyContactCheckEnabled: ConfigEntry<Boolean>
    val esAdminAllowVerifiedContacts: ConfigEntry<Boolean>
    val enableLoneWorker: ConfigEntry<Boolean>
    val recentButton: ConfigEntry<Boolean>
    val smartAudio: ConfigEntry<Boolean>
    val showShiftEndedSetting: ConfigEntry<Boolean>
    val shiftAutoStartSetting: ConfigEntry<Boolean>
    val shiftAutoStartTabletsSetting: ConfigEntry<Boolean>
    val shiftStarted: ConfigEntry<Boolean>
    val shiftEnabled: ConfigEntry<Boolean>
    val smartModeFlow: ConfigEntry<Boolean>
    val dataFlagFlow: ConfigEntry<Boolean>
    /**
     * jitterBufferHistory, sensitivity and the three recents settings are Int entries, so each
     * value stays non-null even though each layer may be null.
     */
    val jitterBufferHistory: ConfigEntry<Int>
    val signInEnabled: ConfigEntry<Boolean>
    val reconnectEnabled: ConfigEntry<Boolean>
    val sensitivity: ConfigEntry<Int>
    val recentsDisplaySetting: ConfigEntry<Int>
    val recentsFilterSetting: ConfigEntry<Int>
    val recentsSortSetting: ConfigEntry<Int>
    /**
     * account is the only string entry among the named ones apart from headsetTypeSetting.
     */
    val account: ConfigEntry<String?>
    val autoConnect: ConfigEntry<Boolean>
    val channelSetting: ConfigEntry<Boolean>
    val addressBookEnabled: ConfigEntry<Boolean>
    val alertsEnabled: ConfigEntry<Boolean>
    val channelsEnabled: ConfigEntry<Boolean>
    val analyticsConfig: ConfigEntry<Boolean>
    val connectionTimeout: ConfigEntry<Int>
    val packetLossEnabled: ConfigEntry<Boolean>
    val forceNarrowband: ConfigEntry<Boolean>
    val pttKeyInBackgroundSetting: ConfigEntry<Boolean>
    val locationRecentsEnabled: ConfigEntry<Boolean>
    val connectionSetting: ConfigEntry<Boolean>
    val connectionOptions: ConfigEntry<Boolean>
    val filterOptions: ConfigEntry<Boolean>
    val statusOptions: ConfigEntry<Boolean>
    val secondaryOption: ConfigEntry<Boolean>
    val primaryOption: ConfigEntry<Boolean>
    val blockInvitationSharing: ConfigEntry<Boolean>
    val blockInvitations: ConfigEntry<Boolean>
    val managedOption: ConfigEntry<Boolean>
    val notificationOptions: ConfigEntry<Boolean>
    val sleepWhenIdle: ConfigEntry<Boolean>
    val sleepInBackground: ConfigEntry<Boolean>
    val uxTimers: ConfigEntry<Boolean>
    val packetLossPercent: ConfigEntry<Int>
    val ssoVerifyInterval: ConfigEntry<Int>
    val sleepDelay: ConfigEntry<Int>
    val signOutExits: ConfigEntry<Boolean>
    val emergencyLocation: ConfigEntry<Boolean>
    val overlayOnLockScreen: ConfigEntry<Boolean>
    val alwaysShowOverlay: ConfigEntry<Boolean>
    val hideToolbarOnTalkScreen: ConfigEntry<Boolean>
    val alwaysShowContacts: ConfigEntry<Boolean>
    val autoSignIn: ConfigEntry<Boolean>
    val localControls: ConfigEntry<Boolean>
    val smartLockEnabled: ConfigEntry<Boolean>
    val offlineMode: ConfigEntry<Boolean>
    val encryption: ConfigEntry<Boolean>
    val workEncryption: ConfigEntry<Boolean>
    val keepAlive: ConfigEntry<Boolean>
    val accountEnabledEntry: ConfigEntry<Boolean>
    val retentionCount: ConfigEntry<Int>
    val pingInterval: ConfigEntry<Int>
    val pingTimeout: ConfigEntry<Int>
    val itemLimit: ConfigEntry<Int>
    val maxRetries: ConfigEntry<Int>
    val connectTimeout: ConfigEntry<Int>
    val cameraFlag: ConfigEntry<Boolean>
    val imageSaveToGallery: ConfigEntry<Boolean>
    /** Recent rows show a preview of an image message. */
    val imagePreviewsEnabled: ConfigEntry<Boolean>
    /** Image messages can be viewed and sent from the gallery (pending accounts always can). */
    val imageMessagesEnabled: ConfigEntry<Boolean>
    /** Profile requests go out as RSA-signed packets rather than plain messages. */
    fun useRsaForMetadata(): Boolean
    /**
     * useRsaForMetadata just above is a function that returns a Boolean rather than an entry, so
     * callers must read it each time instead of observing it.
     */
    val sleepMode: ConfigEntry<Boolean>
    val headsetTypeSetting: ConfigEntry<String?>
    val widgetsStatusSetting: ConfigEntry<Boolean>
    val alwaysShowNotificationSetting: ConfigEntry<Boolean>
    val widgetsSetting: ConfigEntry<Boolean>
    val statusNotificationSetting: ConfigEntry<Boolean>
    val retainedEntry: ConfigEntry<Boolean>
    val pluginUiEntry: ConfigEntry<Boolean>
    /**
     * Unlike the properties, the overlays entry is reached through a getter function, but it still
     * returns an ordinary Boolean ConfigEntry.
     */
    fun getEnableOverlaysEntry(): ConfigEntry<Boolean>
}
