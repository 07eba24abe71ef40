/*
 * Holds the string constants that name configuration entries, plus a few short words that sit
 * among them. There is no logic here, so other code depends only on the exact text of each string.
 * Every field is a static final String initialised with a literal, so Java treats it as a
 * compile-time constant and copies the text into each class that reads it. A changed value
 * therefore reaches a caller only after that caller is recompiled. Some constant names differ from
 * their stored text in case or spelling, and several constants share identical text.
 */
package com.seldezo.config;

/**
 * Every member is static and no constructor is declared, so Java supplies a default public
 * constructor; an instance would carry no state of its own.
 */
public class ConfigKeys {
    public static final String accountLockdown = "accountLockdown";
    public static final String ainaPttSpp = "ainaPttSpp";

    public static final String audioPttUp = "audioPttUp";

    public static final String customAppOptionDescription = "customAppOptionDescription";
    public static final String customAppOptionTitle = "customAppOptionTitle";
    public static final String customAppOptionUrl = "customAppOptionUrl";

    public static final String fileAdhoc = "fileAdhoc";

    public static final String filePttUp = "filePttUp";
    public static final String filePttUpOffline = "filePttUpOffline";

    public static final String geotracking = "geotracking";
    public static final String geotrackingRequirePower = "geotrackingRequirePower";
    /**
     * Unlike the keys around them, alwaysMode, indexed and smart hold short words that differ from
     * their constant names. The text "always" is identical to activateIncomingAlways further down.
     * Identical string literals are the same String instance in Java, so neither equals nor == can
     * tell which of the two constants a value came from.
     */
    public static final String alwaysMode = "always";
    public static final String indexed = "indexed";
    public static final String smart = "smart";

    public static final String hasInteractedWithWorkChannelCreation = "hasInteractedWithWorkChannelCreation";

    public static final String recordHighQualityBluetooth = "recordHighQualityBluetooth";

    public static final String legacyBt = "legacyBt";

    public static final String loginServers = "loginServers";

    public static final String manualMdmConfig = "manualMdmConfig";

    public static final String mdmMessageRestrictionActive = "mdmMessageRestrictionActive";
    public static final String mdmMessageRestrictionReason = "mdmMessageRestrictionReason";

    public static final String optionsHideAccounts = "optionsHideAccounts";
    public static final String optionsHideNotifications = "optionsHideNotifications";

    public static final String recentOverlay = "recentOverlay";
    public static final String recents = "recents";

    public static final String usbHeadsetMode = "usbHeadsetMode";
    public static final String hardwareKnobMode = "hardwareKnobMode";

    public static final String voiceToTextTranscriptionEnabled = "voiceToTextTranscriptionEnabled";

    /**
     * The stored text starts with a capital letter while the constant name does not. Java string
     * comparison is case-sensitive, so "StatusLockdown" and "statusLockdown" are different keys,
     * and the text must be kept exactly as written for existing lookups to keep matching.
     */
    public static final String statusLockdown = "StatusLockdown";

    @Deprecated
    public static final String history = "history";
    public static final String serverHistory = "serverHistory";

    public static final String reselectDefaultContact = "reselectDefaultContact";

    public static final String useSystemCamera = "useSystemCamera";

    public static final String saveCameraPhotos = "saveCameraPhotos";

    public static final String removeAccountOnExit = "removeAccountOnExit";

    public static final String alwaysShowContacts = "alwaysShowContacts";

    public static final String contactImages = "contactImages";
    public static final String profileImagesEnabled = "profileImagesEnabled";
    public static final String channelUsersImages = "channelUsersImages";

    public static final String username = "username";

    /**
     * "PresetupEnabled" also begins with a capital, so a lookup with a hand-typed lower-case
     * "presetupEnabled" would miss any value stored under this constant.
     */
    public static final String presetupEnabled = "PresetupEnabled";

    public static final String playbackAutomaticGainEnabled = "playbackAutomaticGainEnabled";

    /**
     * The two amplifier gain keys are capitalised, while the automatic-gain switches declared just
     * above each of them are not. The four gain-related keys therefore do not share one casing
     * pattern, and each has to be used exactly as written.
     */
    public static final String playbackAmplifierGain = "PlaybackAmplifierGain";

    public static final String recordingAutomaticGainEnabled = "recordingAutomaticGainEnabled";

    public static final String recordAmplifierGain = "RecordAmplifierGain";

    public static final String enableNoiseSuppression = "enableNoiseSuppression";

    public static final String timeoutBetweenConversations = "timeoutBetweenConversations";

    public static final String headsetMode = "headsetMode";

    public static final String keepBtAudioOn = "keepBtAudioOn";

    public static final String autoAvailable = "autoAvailable";

    public static final String autoBusy = "autoBusy";

    public static final String audioIncomingMessage = "audioIncomingMessage";
    public static final String audioConnectionLost = "audioConnectionLost";
    public static final String audioConnectionRestored = "audioConnectionRestored";
    public static final String audioError = "audioError";
    public static final String audioPttUpOffline = "audioPttUpOffline";
    public static final String audioIncomingOver = "audioIncomingOver";

    public static final String audioCallAlert = "audioCallAlert";
    public static final String newConversationAlertSound = "newConversationAlertSound";
    public static final String audioChannelAlert = "audioChannelAlert";
    public static final String audioEmergencyIncoming = "audioEmergencyIncoming";
    public static final String audioEmergencyOutgoingCountdown = "audioEmergencyOutgoingCountdown";
    public static final String audioCTS = "audioCTS";

    public static final String autoIncreaseVolume = "autoIncreaseVolume";

    public static final String channels = "channels";

    public static final String timeBeforeFirstReceivedMessage = "timeBeforeFirstReceivedMessage";
    public static final String timeBeforeFirstSentMessage = "timeBeforeFirstSentMessage";

    public static final String fileConnectionLost = "fileConnectionLost";
    public static final String fileConnectionRestored = "fileConnectionRestored";
    public static final String fileError = "fileError";
    public static final String fileEmergencyIncoming = "fileEmergencyIncoming";
    public static final String fileEmergencyOutgoingCountdownStart = "fileEmergencyOutgoingCountdownStart";
    public static final String fileEmergencyOutgoingCountdownMiddle = "fileEmergencyOutgoingCountdownMiddle";
    public static final String fileEmergencyOutgoingCountdownEnd = "fileEmergencyOutgoingCountdownEnd";
    public static final String fileCallAlert = "fileCallAlert";
    /**
     * The constant name and its text put the words in a different order
     * ("fileNewConversationAlert"), while the file constants around it store text equal to their
     * names. A search for the constant name will not find the stored key text, so code should
     * refer to the constant rather than retype the string.
     */
    public static final String newConversationFileAlert = "fileNewConversationAlert";
    public static final String fileDispatchCallReceivedAlert = "fileDispatchCallReceivedAlert";
    public static final String fileDispatchCallPendingAlert = "fileDispatchCallPendingAlert";
    public static final String fileDispatchCallAcceptedAlert = "fileDispatchCallAcceptedAlert";
    public static final String fileDispatchCallEndedAlert = "fileDispatchCallEndedAlert";
    public static final String fileDispatchBroadcastAlert = "fileDispatchBroadcastAlert";
    public static final String fileChannelAlert = "fileChannelAlert";
    public static final String fileIncoming = "fileIncoming";
    public static final String fileUserTextMessage = "fileUserTextMessage";
    public static final String fileChannelTextMessage = "fileChannelTextMessage";
    public static final String fileIncomingBusy = "fileIncomingBusy";
    public static final String fileLocation = "fileLocation";
    public static final String fileDefaultContactSelected = "fileDefaultContactSelected";
    public static final String fileImage = "fileImage";
    public static final String fileIncomingOver= "fileIncomingOver";
    public static final String fileCTS = "fileCTS";

    public static final String theme = "theme";

    public static final String debugLevel = "debugLevel";

    public static final String allowImageMessage = "allowImageMessage";
    public static final String allowTextMessage = "allowTextMessage";
    public static final String allowCallAlertMessage = "allowCallAlertMessage";
    public static final String allowNonDispatchUsersToEndDispatchCall = "allowNonDispatchUsersToEndDispatchCall";

    public static final String opusBitrate = "opusBitrate";
    public static final String amrBitrate = "amrBitrate";
    public static final String opusSampleRate = "opusSampleRate";

    public static final String fontBoost = "fontBoost";

    public static final String enableSlo = "enableSlo";

    /**
     * all and none are single common words equal to their constant names, and their text is not
     * tied to any one setting. Matching a stored value against them therefore says nothing about
     * which key that value was read under.
     */
    public static final String all = "all";

    public static final String none = "none";

    public static final String maxVoiceMessageDuration = "maxVoiceMessageDuration";

    public static final String amrFramesPerPacket = "amrFramesPerPacket";
    public static final String opusFramesPerPacket = "opusFramesPerPacket";

    public static final String opusFrameSize = "opusFrameSize";

    /**
     * bufferThreshold stores "BufferThreshold" with a capital, while jitterBufferSize next to it
     * stores lower camel case. Both texts must match character for character wherever they are
     * used.
     */
    public static final String bufferThreshold = "BufferThreshold";
    public static final String jitterBufferSize = "jitterBufferSize";

    public static final String voiceVolume = "voiceVolume";
    public static final String setVoiceVolume = "setVoiceVolume";
    public static final String alertsVolume = "alertsVolume";

    public static final String requireNameToStartShift = "requireNameToStartShift";
    public static final String requirePhotoToStartShift = "requirePhotoToStartShift";

    public static final String offline = "offline";

    public static final String restrictCreateAccounts = "restrictCreateAccounts";
    public static final String restrictAddContacts = "restrictAddContacts";
    public static final String restrictAddChannels = "restrictAddChannels";

    public static final String networkUrl = "networkUrl";
    public static final String historyRetention = "historyRetention";
    public static final String historyVoiceSize = "historyVoiceSize";
    public static final String historyImageSize = "historyImageSize";
    public static final String historyAlertSize = "historyAlertSize";
    public static final String historyAdminSize = "historyAdminSize";
    public static final String historyLocationSize = "historyLocationSize";
    public static final String historyTextMessageSize = "historyTextMessageSize";
    public static final String historyEmergencySize = "historyEmergencySize";
    public static final String historyPlaybackSpeed = "historyPlaybackSpeed";
    public static final String firstRun = "firstRun";
    public static final String notifyAboutUnansweredMessages = "notifyAboutUnansweredMessages";
    public static final String clientListeningPort = "clientListeningPort";
    /**
     * Each of the four settings below comes in two forms: one with a "WiFi" suffix and one
     * without. The two members of each pair are separate strings, so a value stored under one is
     * never returned for the other. For example, snkaIntervalWiFi and snkaInterval name two
     * distinct entries.
     */
    public static final String useOnlyTcpWiFi = "useOnlyTcpWiFi";
    public static final String useOnlyTcp = "useOnlyTcp";
    public static final String snkaIntervalWiFi = "snkaIntervalWiFi";
    public static final String snkaInterval = "snkaInterval";
    public static final String rlkaIntervalWiFi = "rlkaIntervalWiFi";
    public static final String rlkaInterval = "rlkaInterval";
    /**
     * enableTls and disableTls are two distinct strings. Storing a value under one leaves whatever
     * is stored under the other untouched, and nothing in this class relates the two.
     */
    public static final String enableTls = "enableTls";
    public static final String disableTls = "disableTls";
    public static final String disableAnalytics = "disableAnalytics";
    public static final String alwaysOn = "alwaysOn";
    public static final String restrictContactRequests = "restrictContactRequests";
    public static final String autostart = "autostart";
    public static final String autoConnectChannels = "autoConnectChannels";
    public static final String showOnIncoming = "showOnIncoming";
    public static final String showOnIncomingDisplayOn = "showOnIncomingDisplayOn";
    public static final String disableLockScreen = "disableLockScreen";
    public static final String language = "language";
    /**
     * fixedOrientation stores "fixed_orientation", the only text in the class that uses an
     * underscore. Code that builds key text from constant names by camel-case rules would produce
     * the wrong key here.
     */
    public static final String fixedOrientation = "fixed_orientation";
    public static final String enableFavorites = "enableFavorites";
    public static final String enableOverlays = "enableOverlays";
    public static final String enableVoiceCommands = "enableVoiceCommands";

    public static final String recordWorkaround = "recordWorkaround";
    public static final String pttKeyToggle = "pttKeyToggle";
    public static final String pttScreenKeyToggle = "pttScreenKeyToggle";
    public static final String pttKey = "pttKey";
    public static final String disableVox = "disableVox";
    public static final String enablePush = "enablePush";
    public static final String startOnAudioPush = "startOnAudioPush";
    public static final String vibrateCTS = "vibrateCTS";
    public static final String vibrateIncoming = "vibrateIncoming";

    public static final String audioDefaultContactSelected = "audioDefaultContactSelected";
    public static final String incomingChatMessage = "incomingChatMessage";
    public static final String incomingAlertMessage = "incomingAlertMessage";
    public static final String incomingChatMessageVibrate = "incomingChatMessageVibrate";
    /**
     * neverMode holds "never", the same interned text as activateIncomingNever below. A value
     * equal to one of them is equal to both.
     */
    public static final String neverMode = "never";
    public static final String notificationIncoming = "notificationIncoming";
    public static final String systemNotifications = "systemNotifications";
    /**
     * systemNotificationsUsers holds "users", which is identical to the users constant declared
     * later. A stored "users" value therefore matches either constant, and changing one of them
     * would no longer keep the two equal.
     */
    public static final String systemNotificationsUsers = "users";
    public static final String batteryOptimizationShown = "batteryOptimizationShown";
    public static final String drawOverlaysShown = "drawOverlaysShown";
    public static final String did = "did";
    /**
     * MaxAlertRepeats and MaxChannelAlertRepeats are capitalised, while the neighbouring
     * callAlertRepeatInterval and channelAlertRepeatInterval are not. The count keys and the
     * interval keys each have to be read with their own casing.
     */
    public static final String maxAlertRepeats = "MaxAlertRepeats";
    public static final String callAlertRepeatInterval = "callAlertRepeatInterval";
    public static final String verifyTokenInterval = "verifyTokenInterval";
    public static final String maxChannelAlertRepeats = "MaxChannelAlertRepeats";
    public static final String channelAlertRepeatInterval = "channelAlertRepeatInterval";
    /**
     * "ProtectHistory" begins with a capital letter even though the constant name does not, like
     * the other capitalised keys in this class.
     */
    public static final String protectHistory = "ProtectHistory";
    public static final String gcmId = "gcmId";
    public static final String backgroundRemoteControl = "backgroundRemoteControl";
    public static final String audioLevelMeters = "audioLevelMeters";
    public static final String expandedNotification = "expandedNotification";
    public static final String historyAutoAdvance = "historyAutoAdvance";
    public static final String userWantsBluetooth = "userWantsBluetooth";
    public static final String autoActivateBtAudio = "autoActivateBtAudio";
    public static final String userWantsWearable = "userWantsWearable";
    public static final String installDay = "installDay";
    public static final String masterApp = "masterApp";
    public static final String masterPackage = "masterPackage";
    public static final String autoRunNoteDisplayed = "autoRunNoteDisplayed";
    public static final String disablePerUserVolume = "disablePerUserVolume";
    public static final String disableExitMenuItem = "disableExitMenuItem";
    public static final String disableContactMute = "disableContactMute";
    /**
     * "AsynchronousEnabled" is capitalised while onDemandAudioMode and enableIPQoS beside it are
     * not, so casing cannot be inferred from the neighbouring keys.
     */
    public static final String asynchronousEnabled = "AsynchronousEnabled";
    public static final String onDemandAudioMode = "onDemandAudioMode";
    public static final String enableIPQoS = "enableIPQoS";

    public static final String offlineUserImages = "offlineUserImages";
    public static final String offlineChannelImages = "offlineChannelImages";
    public static final String offlineUserVoices = "offlineUserVoices";
    public static final String offlineUserAlerts = "offlineUserAlerts";
    public static final String offlineLocations = "offlineLocations";
    public static final String offlineUserTexts = "offlineUserTexts";
    public static final String offlineChannelTexts = "offlineChannelTexts";

    /**
     * activateIncoming is followed by three constants whose texts are plain words, "background",
     * "always" and "never", not names that echo their constants. Two of those words also appear in
     * alwaysMode and neverMode, so these constants cannot be told apart by their text alone.
     */
    public static final String activateIncoming = "activateIncoming";
    public static final String activateIncomingBackground = "background";
    public static final String activateIncomingAlways = "always";
    public static final String activateIncomingNever = "never";
    public static final String bluetoothAccessorySelectorMode = "bluetoothAccessorySelectorMode";
    public static final String users = "users";
    public static final String hideSignout = "hideSignout";
    /**
     * "HideOnInactivity" carries a leading capital, while hideSignout just above stores lower
     * camel case.
     */
    public static final String hideOnInactivity = "HideOnInactivity";
    public static final String sortChannelsByStatus = "sortChannelsByStatus";
    public static final String allowMessagesPlaybackDuringPhoneCall = "allowMessagesPlaybackDuringPhoneCall";
    public static final String geotrackingReportInterval = "geotrackingReportInterval";
    public static final String geotrackingMinBatteryLevel = "geotrackingMinBatteryLevel";
    public static final String geotrackingReduceAccuracy = "geotrackingReduceAccuracy";
    public static final String geotrackingKeepAliveOnly = "geotrackingKeepAliveOnly";
    public static final String enableSendLocation = "enableSendLocation";
    public static final String adHocConversations = "adHocConversations";
    public static final String foregroundOnPtt = "foregroundOnPtt";
    public static final String defaultChannelName = "defaultChannelName";
    public static final String enableSharedDeviceAccounts = "enableSharedDeviceAccounts";
    public static final String shiftTimeoutSeconds = "shiftTimeoutSeconds";
    public static final String groupContactsByPosition = "groupContactsByPosition";

    public static final String endShiftOnAppExit = "endShiftOnAppExit";
    public static final String endShiftOnDeviceCharging = "endShiftOnDeviceCharging";
    public static final String newConversationVibration = "newConversationVibration";
    public static final String enableContentReporting = "enableContentReporting";
    public static final String offlineChannelMessagesEnabled = "offlineChannelMessagesEnabled";
    public static final String pinnedMessagesEnabled = "pinnedMessagesEnabled";
    public static final String optionsHideAppearance = "optionsHideAppearance";
    public static final String optionsHideAudio = "optionsHideAudio";
    public static final String optionsHidePttButtons = "optionsHidePttButtons";
    public static final String optionsHideBehavior = "optionsHideBehavior";
    public static final String optionsHideHistory = "optionsHideHistory";
    public static final String optionsHideSupport = "optionsHideSupport";
    public static final String pttButtons = "pttButtons";
    public static final String simulateToggleMode = "simulateToggleMode";
    public static final String ignoreSonimPttButton = "ignoreSonimPttButton";
    public static final String consumerUpsellContentLoadTime = "consumerUpsellContentLoadTime";
    public static final String startTrackVoiceMessagesTime = "startTrackVoiceMessagesTime";

    public static final String voxEnabled = "voxEnabled";
    public static final String voxSensitivity = "voxSensitivity";
    public static final String voxVoiceTailoring = "voxVoiceTailoring";
    public static final String voxActivationTime = "voxActivationTime";
    public static final String voxDeactivationTime = "voxDectivationTime";
    public static final String lastProfilesGetVersion = "lastProfilesGetVersion";
    public static final String forceComplexPasswords = "forceComplexPasswords";
    public static final String passwordsMinLength = "passwordsMinLength";
    public static final String passwordsNonAlphaNumeric = "passwordsNonAlphaNumeric";
    public static final String passwordsNumber = "passwordsNumber";
    public static final String passwordsUpperAndLowerCaseLetters = "passwordsUpperAndLowerCaseLetters";
    public static final String emergencyButtonChannelName = "emergencyButtonChannelName";
    public static final String emergencyButtonHardwarePressDuration = "emergencyButtonHardwarePressDuration";
    public static final String emergencyButtonRequireConfirmation = "emergencyButtonRequireConfirmation";
    public static final String shiftStartDeviceUpTime = "shiftStartDeviceUpTime";
    public static final String allowUsersToInviteCoworkers = "allowUsersToInviteCoworkers";
    public static final String disableInviteCoworkers = "disableInviteCoworkers";
    public static final String activeCallIdleCloseTimeoutMs = "activeCallIdleCloseTimeoutMs";
    public static final String accessoryBluetoothInitializationDelay = "accessoryBluetoothInitializationDelay";
    public static final String enableMobileChannelManagement = "enableMobileChannelManagement";
    public static final String enableCarMode = "enableCarMode";
    public static final String voiceToTextTranslationEnabled = "voiceToTextTranslationEnabled";
    public static final String autoManageBtPttButtons = "autoManageBtPttButtons";
    public static final String enableBluetoothManagingInApps = "enableBluetoothManagingInApps";
    public static final String enableLastMessageReplay = "enableLastMessageReplay";
    public static final String vibrateOnBtAccessoryDisconnect = "vibrateOnBtAccessoryDisconnect";
    public static final String autoSignOutWhenCharging = "autoSignOutWhenCharging";
    public static final String autoBusyOnHeadsetDisconnect = "autoBusyOnHeadsetDisconnect";
    public static final String enableNewConversationNotifications = "enableNewConversationNotifications";
}
