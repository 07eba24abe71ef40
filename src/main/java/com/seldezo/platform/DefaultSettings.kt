/*
 * Supplies built-in configuration defaults through the DefaultValues interface. A single settings
 * map, filled from one literal, pairs each key with a ConfigValueHolder. getDefaultKeys and
 * getDefault are thin readers of that map. getDefaultKeys hands back the keys present at the
 * moment of the call in a new set. getDefault returns the stored holder itself, so both reflect
 * any earlier change to the map.
 */
package com.seldezo.platform

import com.seldezo.client.core.BoolConfig
import com.seldezo.config.ConfigValueHolder
import com.seldezo.config.DefaultValues
import com.seldezo.core.bluetooth.BluetoothMode
import com.seldezo.history.PlaybackSpeed
import com.seldezo.pttbuttons.HeadsetType
import com.seldezo.pttbuttons.PttButtonMapMode
import org.json.JSONArray

/**
 * DefaultSettings defines configuration keys and their default values.
 */
object DefaultSettings : DefaultValues {

    /**
     * Default value for each configuration key.
     */
    val settings: HashMap<String, ConfigValueHolder> = run {
        // Built once, when the object is first used. A key listed twice keeps the value of its
        // later pair, and no error is raised. Keys are matched as exact, case-sensitive strings,
        // so "PresetupEnabled" and "presetupEnabled" would be different entries. Plain entries are
        // written as key to holder, with the key first. The factory calls take the default first
        // and the key second. Entries
        // that read an enum store its converted form (configKey, value, toValue), not the enum, so
        // a stored value must be compared against that form. Several sound keys share one file,
        // such as snd/image.wav. Editing one of those entries changes only that key. The
        // "pttButtons" default is a single JSONArray instance, so any change made to it is seen by
        // every later reader of the default. The map is public and mutable, so a put or remove
        // from any caller changes what getDefaultKeys() and getDefault() report from then on.
        hashMapOf<String, ConfigValueHolder>(
                "enableNoiseSuppression" to ConfigValueHolder(false),
                "imagePreviewsEnabled" to ConfigValueHolder(true),
                "imageMessagesEnabled" to ConfigValueHolder(true),
                ConfigPairFactory.configPair(false, "playbackAutomaticGainEnabled"),
                ConfigPairFactory.configPair(false, "recordingAutomaticGainEnabled"),
                "PresetupEnabled" to ConfigValueHolder(true),
                ConfigPairFactory.configPair(true, "AsynchronousEnabled"),
                ConfigPairFactory.configPair(true, "autoBusy"),
                ConfigPairFactory.configPair(true, "autoAvailable"),
                ConfigPairFactory.configPair(false, "useOnlyTcpWiFi"),
                ConfigPairFactory.configPair(false, "useOnlyTcp"),
                ConfigPairFactory.configPair(true, "alwaysOn"),
                ConfigPairFactory.configPair(false, "disableTls"),
                ConfigPairFactory.configPair(false, "notificationIncoming"),
                "systemNotifications" to ConfigValueHolder(""),
                ConfigPairFactory.configPair(true, "audioCTS"),
                ConfigPairFactory.configPair(false, "audioPttUp"),
                ConfigPairFactory.configPair(true, "audioPttUpOffline"),
                ConfigPairFactory.configPair(true, "audioEmergencyOutgoingCountdown"),
                ConfigPairFactory.configPair(false, "audioIncomingMessage"),
                ConfigPairFactory.configPair(false, "audioIncomingOver"),
                ConfigPairFactory.configPair(true, "audioCallAlert"),
                ConfigPairFactory.configPair(true, "audioChannelAlert"),
                ConfigPairFactory.configPair(true, "audioEmergencyIncoming"),
                ConfigPairFactory.configPair(true, "newConversationAlertSound"),
                ConfigPairFactory.configPair(true, "audioDefaultContactSelected"),
                ConfigPairFactory.configPair(false, "audioConnectionLost"),
                ConfigPairFactory.configPair(false, "audioConnectionRestored"),
                ConfigPairFactory.configPair(true, "audioError"),
                ConfigPairFactory.configPair(true, "autostart"),
                ConfigPairFactory.configPair(false, "showOnIncoming"),
                ConfigPairFactory.configPair(false, "showOnIncomingDisplayOn"),
                ConfigPairFactory.configPair(false, "saveCameraPhotos"),
                ConfigPairFactory.configPair(false, "useSystemCamera"),
                ConfigPairFactory.configPair(true, "enablePush"),
                ConfigPairFactory.configPair(true, "startOnAudioPush"),
                ConfigPairFactory.configPair(false, "setVoiceVolume"),
                ConfigPairFactory.configPair(true, "backgroundRemoteControl"),
                ConfigPairFactory.configPair(false, "disableAnalytics"),
                ConfigPairFactory.configPair(false, "onDemandAudioMode"),
                ConfigPairFactory.configPair(false, "pttScreenKeyToggle"),
                ConfigPairFactory.configPair(false, "pttKeyToggle"),
                ConfigPairFactory.configPair(false, "voxEnabled"),
                ConfigPairFactory.configPair(false, "recentOverlay"),
                BoolPairFactory.boolPair(false, "enableIPQoS"),
                BoolPairFactory.boolPair(false, "disablePerUserVolume"),
                ConfigPairFactory.configPair(false, "disableExitMenuItem"),
                BoolPairFactory.boolPair(false, "disableContactMute"),
                BoolPairFactory.boolPair(false, "notifyAboutUnansweredMessages"),
                BoolPairFactory.boolPair(false, "offline"),
                BoolPairFactory.boolPair(true, "firstRun"),
                BoolPairFactory.boolPair(false, "alwaysShowContacts"),
                BoolPairFactory.boolPair(true, "autoConnectChannels"),
                BoolPairFactory.boolPair(false, "userWantsBluetooth"),
                BoolPairFactory.boolPair(false, "autoActivateBtAudio"),
                BoolPairFactory.boolPair(true, "historyAutoAdvance"),
                BoolPairFactory.boolPair(false, "serverHistory"),
                BoolPairFactory.boolPair(false, "profileImagesEnabled"),
                BoolPairFactory.boolPair(false, "autoRunNoteDisplayed"),
                BoolPairFactory.boolPair(false, "batteryOptimizationShown"),
                BoolPairFactory.boolPair(false, "drawOverlaysShown"),
                BoolPairFactory.boolPair(false, "ignoreSonimPttButton"),
                ConfigPairFactory.configPair(false, "StatusLockdown"),
                ConfigPairFactory.configPair(false, "accountLockdown"),
                ConfigPairFactory.configPair(false, "sortChannelsByStatus"),
                BoolPairFactory.boolPair(false, "allowMessagesPlaybackDuringPhoneCall"),
                BoolPairFactory.boolPair(false, "geotracking"),
                BoolPairFactory.boolPair(false, "geotrackingRequirePower"),
                BoolPairFactory.boolPair(false, "geotrackingReduceAccuracy"),
                BoolPairFactory.boolPair(false, "geotrackingKeepAliveOnly"),
                BoolPairFactory.boolPair(false, "adHocConversations"),
                BoolPairFactory.boolPair(false, "forceComplexPasswords"),
                BoolPairFactory.boolPair(false, "passwordsNonAlphaNumeric"),
                BoolPairFactory.boolPair(false, "passwordsNumber"),
                BoolPairFactory.boolPair(false, "passwordsUpperAndLowerCaseLetters"),
                ConfigPairFactory.configPair(true, "incomingChatMessage"),
                ConfigPairFactory.configPair(true, "incomingAlertMessage"),
                ConfigPairFactory.configPair(true, "incomingChatMessageVibrate"),
                ConfigPairFactory.configPair(true, "vibrateCTS"),
                ConfigPairFactory.configPair(false, "vibrateIncoming"),
                BoolPairFactory.boolPair(true, "audioLevelMeters"),
                BoolPairFactory.boolPair(true, "expandedNotification"),
                BoolPairFactory.boolPair(true, "recordHighQualityBluetooth"),
                BoolPairFactory.boolPair(false, "recordWorkaround"),
                BoolPairFactory.boolPair(true, "disableLockScreen"),
                BoolPairFactory.boolPair(true, "allowImageMessage"),
                BoolPairFactory.boolPair(true, "allowTextMessage"),
                BoolPairFactory.boolPair(true, "allowCallAlertMessage"),
                BoolPairFactory.boolPair(true, "enableSendLocation"),
                BoolPairFactory.boolPair(false, "restrictCreateAccounts"),
                BoolPairFactory.boolPair(false, "restrictContactRequests"),
                BoolPairFactory.boolPair(false, "restrictAddChannels"),
                BoolPairFactory.boolPair(false, "restrictAddContacts"),
                BoolPairFactory.boolPair(true, "addressBookEnabled"),
                BoolPairFactory.boolPair(true, "contactImages"),
                BoolPairFactory.boolPair(true, "channelUsersImages"),
                BoolPairFactory.boolPair(false, "ProtectHistory"),
                BoolPairFactory.boolPair(false, "emergencyButtonRequireConfirmation"),
                BoolPairFactory.boolPair(true, "foregroundOnPtt"),
                BoolPairFactory.boolPair(false, "removeAccountOnExit"),
                BoolPairFactory.boolPair(false, "mdmMessageRestrictionActive"),
                ConfigPairFactory.configPair(true, "ainaPttSpp"),
                BoolPairFactory.boolPair(false, "enableSharedDeviceAccounts"),
                BoolPairFactory.boolPair(false, "requirePhotoToStartShift"),
                BoolPairFactory.boolPair(false, "groupContactsByPosition"),
                BoolPairFactory.boolPair(true, "requireNameToStartShift"),
                BoolPairFactory.boolPair(false, "endShiftOnAppExit"),
                BoolPairFactory.boolPair(false, "endShiftOnDeviceCharging"),
                ConfigPairFactory.configPair(true, "enableNewConversationNotifications"),
                ConfigPairFactory.configPair(false, "allowNonDispatchUsersToEndDispatchCall"),
                ConfigPairFactory.configPair(false, "enableContentReporting"),
                BoolPairFactory.boolPair(false, "enableCarMode"),
                BoolPairFactory.boolPair(false, "voiceToTextTranscriptionEnabled"),
                BoolPairFactory.boolPair(true, "voiceToTextTranslationEnabled"),
                BoolPairFactory.boolPair(false, "allowUsersToInviteCoworkers"),
                BoolPairFactory.boolPair(false, "enableMobileChannelManagement"),
                ConfigPairFactory.configPair(false, "disableInviteCoworkers"),
                BoolPairFactory.boolPair(false, "disableVox"),
                BoolPairFactory.boolPair(false, "optionsHideAccounts"),
                BoolPairFactory.boolPair(false, "optionsHideAppearance"),
                BoolPairFactory.boolPair(false, "optionsHideAudio"),
                BoolPairFactory.boolPair(false, "optionsHidePttButtons"),
                BoolPairFactory.boolPair(false, "optionsHideBehavior"),
                BoolPairFactory.boolPair(false, "optionsHideNotifications"),
                BoolPairFactory.boolPair(false, "optionsHideHistory"),
                BoolPairFactory.boolPair(false, "optionsHideSupport"),
                BoolPairFactory.boolPair(false, "enableSlo"),
                BoolPairFactory.boolPair(false, "enableBluetoothManagingInApps"),
                BoolPairFactory.boolPair(true, "enableLastMessageReplay"),
                BoolPairFactory.boolPair(false, "vibrateOnBtAccessoryDisconnect"),
                BoolPairFactory.boolPair(false, "autoSignOutWhenCharging"),
                BoolPairFactory.boolPair(false, "offlineChannelMessagesEnabled"),
                BoolPairFactory.boolPair(false, "pinnedMessagesEnabled"),
                BoolPairFactory.boolPair(false, "autoBusyOnHeadsetDisconnect"),

                "language" to ConfigValueHolder(""),
                "activateIncoming" to ConfigValueHolder("background"),
                "did" to BoolConfig(null),
                "masterApp" to BoolConfig(null),
                "masterPackage" to BoolConfig(null),
                StringPairFactory.stringPair("", "userWantsWearable"),
                StringPairFactory.stringPair("", "installDay"),
                "gcmId" to BoolConfig(null),

                // Sound files.
                StringPairFactory.stringPair("snd/emergency_incoming.wav", "fileEmergencyIncoming"),
                StringPairFactory.stringPair("snd/emergency_outgoing_start.wav", "fileEmergencyOutgoingCountdownStart"),
                StringPairFactory.stringPair("snd/emergency_outgoing_middle.wav", "fileEmergencyOutgoingCountdownMiddle"),
                StringPairFactory.stringPair("snd/emergency_outgoing_end.wav", "fileEmergencyOutgoingCountdownEnd"),
                StringPairFactory.stringPair("snd/call_accepted.wav", "fileDispatchCallAcceptedAlert"),
                StringPairFactory.stringPair("snd/call_ended.wav", "fileDispatchCallEndedAlert"),
                StringPairFactory.stringPair("snd/call_received.wav", "fileDispatchCallReceivedAlert"),
                StringPairFactory.stringPair("snd/call_pending.wav", "fileDispatchCallPendingAlert"),
                StringPairFactory.stringPair("snd/channel_alert.wav", "fileDispatchBroadcastAlert"),
                StringPairFactory.stringPair("snd/outgoing.wav", "fileCTS"),
                StringPairFactory.stringPair("snd/pttup.wav", "filePttUp"),
                StringPairFactory.stringPair("snd/pttup_offline.wav", "filePttUpOffline"),
                StringPairFactory.stringPair("snd/incoming.wav", "fileIncoming"),
                StringPairFactory.stringPair("snd/over.wav", "fileIncomingOver"),
                StringPairFactory.stringPair("snd/image.wav", "fileIncomingBusy"),
                StringPairFactory.stringPair("snd/alert.wav", "fileCallAlert"),
                StringPairFactory.stringPair("snd/alert.wav", "fileChannelAlert"),
                StringPairFactory.stringPair("snd/image.wav", "fileUserTextMessage"),
                StringPairFactory.stringPair("snd/image.wav", "fileChannelTextMessage"),
                StringPairFactory.stringPair("snd/image.wav", "fileImage"),
                StringPairFactory.stringPair("snd/image.wav", "fileLocation"),
                StringPairFactory.stringPair("snd/incoming.wav", "fileNewConversationAlert"),
                StringPairFactory.stringPair("snd/image.wav", "fileAdhoc"),
                StringPairFactory.stringPair("snd/default_contact_selected.wav", "fileDefaultContactSelected"),
                StringPairFactory.stringPair("snd/connection_lost.wav", "fileConnectionLost"),
                StringPairFactory.stringPair("snd/connection_found.wav", "fileConnectionRestored"),
                StringPairFactory.stringPair("snd/error.wav", "fileError"),

                "newConversationVibration" to ConfigValueHolder(2),
                "hardwareKnobMode" to ConfigValueHolder("indexed"),
                "bluetoothAccessorySelectorMode" to ConfigValueHolder("recents"),
                "customAppOptionUrl" to BoolConfig(null),
                "customAppOptionTitle" to BoolConfig(null),
                "customAppOptionDescription" to BoolConfig(null),
                "autoManageBtPttButtons" to BoolConfig(PttButtonMapMode.DISABLED.configKey),
                "usbHeadsetMode" to ConfigValueHolder(HeadsetType.NOT_SET.serverName),
                "PlaybackAmplifierGain" to ConfigValueHolder(0),
                "legacyBt" to ConfigValueHolder(BluetoothMode.toValue(BluetoothMode.AUTO)),
                "snkaInterval" to ConfigValueHolder(230),
                "snkaIntervalWiFi" to ConfigValueHolder(230),
                "rlkaInterval" to ConfigValueHolder(30),
                "rlkaIntervalWiFi" to ConfigValueHolder(30),
                "alertsVolume" to ConfigValueHolder(50),
                "RecordAmplifierGain" to ConfigValueHolder(0),
                "historyRetention" to ConfigValueHolder(-2),
                "historyVoiceSize" to ConfigValueHolder(256),
                "historyImageSize" to ConfigValueHolder(1000),
                "historyAlertSize" to ConfigValueHolder(10000),
                "historyAdminSize" to ConfigValueHolder(5000),
                "historyLocationSize" to ConfigValueHolder(10000),
                "historyTextMessageSize" to ConfigValueHolder(10000),
                "historyEmergencySize" to ConfigValueHolder(1000),
                "theme" to ConfigValueHolder(-1),
                "fixed_orientation" to ConfigValueHolder(-1),
                "fontBoost" to ConfigValueHolder(0),
                ConfigPairFactory.configPair(true, "enableFavorites"),
                ConfigPairFactory.configPair(false, "enableOverlays"),
                ConfigPairFactory.configPair(false, "enableVoiceCommands"),

                "voiceVolume" to ConfigValueHolder(100),
                "voxSensitivity" to ConfigValueHolder(2),
                "voxActivationTime" to ConfigValueHolder(500),
                "voxDectivationTime" to ConfigValueHolder(2000),
                "voxVoiceTailoring" to ConfigValueHolder(1),

                "pttKey" to BoolConfig(-1),
                "headsetMode" to BoolConfig(-1),
                "historyPlaybackSpeed" to ConfigValueHolder(PlaybackSpeed.SPEED_1.rawValue),
                "MaxAlertRepeats" to BoolConfig(0),
                "callAlertRepeatInterval" to BoolConfig(60),

                // Channel alerts
                "MaxChannelAlertRepeats" to BoolConfig(1),
                "channelAlertRepeatInterval" to BoolConfig(60),

                // Miscellaneous numerical values.
                "verifyTokenInterval" to BoolConfig(0),
                "clientListeningPort" to BoolConfig(0),
                "offlineUserImages" to BoolConfig(100),
                "offlineUserVoices" to BoolConfig(100),
                "offlineUserAlerts" to BoolConfig(100),
                "offlineUserTexts" to BoolConfig(100),
                "offlineChannelImages" to BoolConfig(0),
                "offlineChannelTexts" to BoolConfig(100),
                "offlineLocations" to BoolConfig(100),

                // Codec values
                "jitterBufferSize" to BoolConfig(800),
                "BufferThreshold" to BoolConfig(96),
                "amrBitrate" to BoolConfig(12200),
                "amrFramesPerPacket" to BoolConfig(10),
                "opusBitrate" to BoolConfig(-1),
                "opusFrameSize" to BoolConfig(60),
                "opusFramesPerPacket" to BoolConfig(0),
                "opusSampleRate" to BoolConfig(0),

                "HideOnInactivity" to BoolConfig(0),
                "geotrackingMinBatteryLevel" to BoolConfig(0),
                "geotrackingReportInterval" to BoolConfig(10),
                "debugLevel" to BoolConfig(0),
                "passwordsMinLength" to BoolConfig(8),
                "maxVoiceMessageDuration" to BoolConfig(0),
                "reselectDefaultContact" to BoolConfig(20000),
                "timeoutBetweenConversations" to BoolConfig(2),
                "shiftTimeoutSeconds" to BoolConfig(1800),
                "autoIncreaseVolume" to BoolConfig(-1),
                "shiftTimeoutSeconds" to BoolConfig(1800),
                "activeCallIdleCloseTimeoutMs" to BoolConfig(0),
                "emergencyButtonHardwarePressDuration" to BoolConfig(500),
                "accessoryBluetoothInitializationDelay" to BoolConfig(150),


                // Complex mixed-type stuff.
                "pttButtons" to BoolConfig(JSONArray())

        )
    }

    /**
     * Returns a copy of all known keys.
     */
    override fun getDefaultKeys(): Iterable<String> {
        // A new set is filled on each call. Callers may add to it or remove from it without
        // touching settings. Keys put into settings afterwards do not show up in a set already
        // returned.
        val keys = HashSet<String>()
        // Each map key appears once. A key listed twice in the literal, such as
        // shiftTimeoutSeconds, therefore yields one element, and an empty map gives an empty set.
        keys.addAll(settings.keys)
        return keys
    }

    /**
     * Returns the default value for the key, if any.
     */
    override fun getDefault(key: String): ConfigValueHolder? {
        // Lookup is an exact string match, and an unknown key, or one differing only in case,
        // gives null. The holder returned is the stored instance, not a copy, so any state it
        // carries is shared with later callers.
        return settings[key]
    }

}
