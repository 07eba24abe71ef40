/*
 * Holds the string literals that analytics code uses as event names, property keys and property
 * values, so call sites share one constant instead of repeating text. In this code, admin is the
 * property key that AdminFlagDecorator checks and writes, and subscriptionStarted and
 * appNetworkCreated seed the sets in AnalyticsEventSets. Values come in two spellings: lower
 * snake_case, and PascalCase for labels such as button and screen names. Several identifiers share
 * one value, so a value cannot always be traced back to a single constant.
 */
package com.seldezo.analytics

/**
 * Every member is a const val, so Kotlin inlines each string into the code that uses it. A changed
 * value reaches a caller only when that caller is compiled again.
 */
object AnalyticsEventNames {

    /**
     * Holds subscription_started, which is a different string from subscriptionStart
     * (subscription_start) further down. AnalyticsEventSets builds its subscription set from this
     * member, so the two are not interchangeable.
     */
    const val subscriptionStarted = "subscription_started"
    const val myMessages = "my_messages"
    /**
     * PascalCase values like this one differ from snake_case ones in case and separators. For
     * example, contactsScreen holds Contacts while contactsTab holds contacts, and string equality
     * treats them as distinct.
     */
    const val scanQrCode = "ScanQrCode"
    /**
     * The identifier has a Key suffix that the value lacks; the stored string is just id.
     */
    const val idKey = "id"
    /**
     * userLabel further down and AnalyticsIdentity.userType hold the same text, user, so any of
     * the three yields an identical string.
     */
    const val user = "user"
    const val audioDevice = "audio_device"
    const val setUpMyTeamForWork = "SetUpMyTeamForWork"
    const val signOut = "sign_out"
    const val contactMyTeam = "ContactMyTeam"
    const val settingsChanged = "settings_changed"
    const val talkScreen = "talk_screen"
    const val email = "email"
    /**
     * zwTab, zwTabExpTrial, zwTabActiveTrial and zwTabStartTrial each spell out the zw_tab prefix
     * on their own, so changing the prefix means editing every one of them.
     */
    const val zwTab = "zw_tab"
    const val connectedTime = "connected_time"
    const val signUp = "sign_up"
    const val mapOpen = "map_open"
    const val tryAgain = "TryAgain"
    const val talk = "Talk"
    const val dontTellMeAgain = "DontTellMeAgain"
    const val instancy = "instancy"
    const val emergencyUpsellTest = "emergency_upsell_test"
    const val plus = "Plus"
    const val link = "link"
    const val plusSign = "[+]"
    const val imNotJoiningThisTeam = "ImNotJoiningThisTeam"
    const val payForSubscription = "pay_for_subscription"
    const val signinFailed = "signin_failed"
    const val bluetooth = "bluetooth"
    const val networkState = "network_state"
    /**
     * signUp holds sign_up and signUpLabel holds SignUp. Here the Label suffix marks the
     * PascalCase spelling of the same words.
     */
    const val signUpLabel = "SignUp"
    const val success = "success"
    /**
     * Bracketed values such as [+], [none] and [no tag], and the angle-bracketed <Not set>, are
     * literal text whose brackets are part of the string, unlike the snake_case keys.
     */
    const val notSet = "<Not set>"
    const val zwTabExpTrial = "zw_tab_exp_trial"
    const val voiceValue = "voice_value"
    const val contacts = "contacts"
    const val newSku = "new_sku"
    /**
     * The identifier ends in Ide while the value is user_id, so a search by value is the way to
     * find it.
     */
    const val userIde = "user_id"
    const val zwTabActiveTrial = "zw_tab_active_trial"
    const val previousSku = "previous_sku"
    const val next = "Next"
    const val joinAnExistingTeam = "JoinAnExistingTeam"
    const val subscribe = "Subscribe"
    const val startTrial = "StartTrial"
    const val network = "network"
    const val yesContactMyTeam = "YesContactMyTeam"
    const val appExit = "app_exit"
    const val error = "error"
    /**
     * seldezoWorkName holds seldezo_work and seldezoWork holds SeldezoWork. They differ in case
     * and underscore and are separate strings.
     */
    const val seldezoWorkName = "seldezo_work"
    const val clickText = "click_text"
    const val screenLocation = "screen_location"
    const val type = "type"
    const val onboarding = "onboarding"
    const val dismiss = "dismiss"
    const val actionType = "action_type"
    const val result = "result"
    const val iAlreadyHaveAnAccount = "IAlreadyHaveAnAccount"
    const val textValue = "text_value"
    const val failReason = "fail_reason"
    const val bluetoothDisconnectionEvent = "bluetooth_disconnection_event"
    const val upgrade = "Upgrade"
    const val value = "value"
    const val addUsers = "AddUsers"
    const val addByEmailOrSms = "AddByEmailOrSms"
    const val bluetoothDevicePaired = "bluetooth_device_paired"
    const val engageWithFriendsAndFamily = "EngageWithFriendsAndFamily"
    const val yes = "Yes"
    const val signonLink = "signon_link"
    const val subscriptionChanged = "subscription_changed"
    const val seldezoWork = "SeldezoWork"
    const val done = "Done"
    const val screenView = "screen_view"
    const val permissionsGranted = "permissions_granted"
    const val noContinueSigningUp = "NoContinueSigningUp"
    /**
     * success and successStatus both hold success. Editing one leaves the other unchanged, even
     * though the two cannot be told apart by value.
     */
    const val successStatus = "success"
    const val screenName = "screen_name"
    /**
     * type and type2 hold the same text, type; the digit exists only in the identifier.
     */
    const val type2 = "type"
    const val subscriptionCancel = "subscription_cancel"
    const val cancel = "Cancel"
    const val phone = "phone"

    const val sendInviteLinkClicked = "send_invite_link_clicked"
    const val invitePage = "invite_page"
    const val shareSheet = "share_sheet"
    const val copyLink = "copy_link"
    const val audioDeviceName = "audio_device_name"
    const val connectionQuality = "connection_quality"
    const val btDevice = "bt_device"
    /**
     * This value runs audiodevice together as one word, unlike audioDeviceName just above, whose
     * value keeps the underscore as audio_device_name.
     */
    const val audioDeviceMenuOpened = "audiodevice_menu_opened"
    const val audioDeviceSelected = "audiodevice_selected"
    const val secondary = "secondary"
    const val addressBook = "address_book"

    const val emergencyAlert = "emergency_alert"
    const val translatedState = "translated_state"
    const val recipients = "recipients"
    const val freeUserCreated = "free_user_created"
    const val language = "language"
    const val languageTranslated = "language_translated"
    const val controlInteraction = "control_interaction"
    const val untranslated = "untranslated"
    const val textToSpeech = "text_to_speech"
    const val manual = "manual"
    const val automatic = "automatic"
    const val none = "[none]"
    const val audioAccessory = "audio_accessory"

    /**
     * toValue and fromValue end in _value, while to and from just below hold the bare words.
     * toFromValue further down is a third, separate string.
     */
    const val toValue = "to_value"
    const val fromValue = "from_value"
    const val to = "to"
    const val from = "from"

    const val talkToggle = "talk_toggle"
    const val statusToggle = "status_toggle"

    const val carModeEnded = "car_mode_ended"
    const val carModeAction = "car_mode_action"

    const val trialNetwork = "trial_network"
    const val trialAiAgent = "trial_ai_agent"

    /**
     * disconnectionTime and disconnectedTime differ by one word and hold different strings:
     * disconnection_time and disconnected_time.
     */
    const val disconnectionTime = "disconnection_time"
    const val disconnectedTime = "disconnected_time"
    const val pairNewDevice = "pair_new_device"

    /**
     * reconnection_time has two variants with _loginserver and _supernode suffixes.
     * countFailsLoginserver and countFailsSupernode further down follow the same split.
     */
    const val reconnectionTime = "reconnection_time"
    const val reconnectionTimeLoginserver = "reconnection_time_loginserver"
    const val reconnectionTimeSupernode = "reconnection_time_supernode"
    const val reconnectionId = "reconnection_id"

    /**
     * Like failure_reason, button_used and a few others, this identifier uses underscores itself
     * and must be referenced by that exact spelling.
     */
    const val language_toggled = "language_toggled"

    /**
     * The value adds a _view suffix that the identifier does not show.
     */
    const val welcomeZellowork = "welcome_zellowork_view"
    const val trialEngagement = "trial_engagement"
    const val contentType = "content_type"
    const val resend = "resend"

    const val alertSent = "alert_sent"

    const val nameId = "name_id"

    const val formName = "form_name"

    const val longPress = "long_press"

    /**
     * The value runs offlinemessages together without an underscore.
     */
    const val retrieveOfflineMessages = "retrieve_offlinemessages"

    /**
     * fail_2fa, fail_password, fail_username, fail_other and fail_inactive further down share the
     * fail_ prefix. server_error and timeout here do not.
     */
    const val serverError = "server_error"
    const val timeout = "timeout"
    const val fail2fa = "fail_2fa"
    const val failPassword = "fail_password"
    const val failUsername = "fail_username"
    const val failOther = "fail_other"
    const val requests = "requests"

    const val permissions = "permissions"

    const val clickLocation = "click_location"

    const val inviteCoworkers = "invite_coworkers"

    /**
     * The channel create and add-users members come in started and completed pairs that share the
     * same stem.
     */
    const val channelCreateStarted = "channel_create_started"
    const val channelCreateCompleted = "channel_create_completed"
    const val channelId = "channel_id"
    const val channelAddUsersStarted = "channel_add_users_started"
    const val channelAddUsersCompleted = "channel_add_users_completed"
    /**
     * channelLabel, channel and channelForm all hold channel. channelsScreen holds Channels, with
     * a capital letter and a trailing s.
     */
    const val channelLabel = "channel"
    const val duration = "duration"
    const val pttButtonMapAdded = "ptt_button_map_added"
    const val primary = "primary"
    const val tertiary = "tertiary"
    const val pttButtonMapRemoved = "ptt_button_map_removed"

    const val messageMenuSelection = "message_menu_selection"
    const val inviteCoworkersAccepted = "invite_coworkers_accepted"
    const val menuItem = "menu_item"
    const val signonLinkSent = "signon_link_sent"
    const val bluetoothDevicePairingUnsuccessful = "bluetooth_device_pairing_unsuccessful"
    const val messagePinFailed = "message_pin_failed"
    const val messagePinned = "message_pinned"
    const val messagePinRemoved = "message_pin_removed"
    /**
     * Holds AddUsers, the same text as addUsers near the top, so both give an identical value.
     */
    const val addUsersScreen = "AddUsers"
    const val selectUserCount = "select_user_count"
    const val openCamera = "OpenCamera"
    const val linkAccepted = "link_accepted"
    const val viewPinnedMessage = "view_pinned_message"
    const val selectedPinnedMessage = "selected_pinned_message"
    const val pinnerUserId = "pinner_user_id"
    const val pinExists = "pin_exists"
    const val pinnedMessage = "pinned_message"
    const val supernodePort = "supernode_port"
    const val channelUserAdded = "channel_user_added"
    const val contactCard = "contact_card"
    const val messageReceived = "message_received"
    const val messageDelayed = "message_delayed"
    const val delay = "delay"
    const val noDelay = "no_delay"
    const val messageReceivedCount = "message_received_count"
    const val channelConnectionChanged = "channel_connection_changed"
    /**
     * Holds view_time, the same text as viewTime further down. The identifier says duration but
     * the stored string says time.
     */
    const val viewDuration = "view_time"
    /**
     * Holds contacts, the same as contacts above. contactsScreen holds Contacts, so only case
     * separates it from these two.
     */
    const val contactsTab = "contacts"
    const val contactsMenu = "contacts_menu"
    const val contactsPlaceholderButton = "contacts_placeholder_cta"
    const val profilePictureAdded = "profile_picture_added"
    const val bluetoothDeviceUnpaired = "bluetooth_device_unpaired"
    const val profile = "profile"
    const val signupLinkCopied = "signup_link_copied"
    const val signupScreenView = "signup_screen_view"
    const val displayNameAdded = "display_name_added"
    const val profileSection = "profile"
    const val wired = "wired"
    const val wearable = "wearable"
    const val messageReplay = "message_replay"
    const val displayMainMenu = "display_main_menu"
    const val contactsScreen = "Contacts"
    const val inviteCoworkersScreen = "InviteCoworkers"
    const val inviteCoworkersView = "invite_coworkers_view"
    const val dropdownMenu = "dropdown_menu"
    const val inviteCoworkersAddressbookView = "invite_coworkers_addressbook_view"
    const val shareLinkView = "share_link_view"
    const val inviteCoworkersGenerated = "invite_coworkers_generated"
    const val pushNotificationReceived = "push_notification_received"
    const val pushNotificationOpened = "push_notification_opened"
    /**
     * Holds ShareLinkView, while shareLinkView holds share_link_view. The identifiers differ by
     * one letter's case but the values differ entirely.
     */
    const val shareLinkScreen = "ShareLinkView"
    const val screenTime = "screen_time"
    const val connectionType = "connection_type"
    const val supernodeConnectionType = "supernode_connection_type"
    const val port = "port"
    const val poorSenderConnection = "poor_sender_connection"
    const val poorReceiverConnection = "poor_receiver_connection"
    const val deliveryDelay = "delivery_delay"
    const val delayedReason = "delayed_reason"
    const val delete = "delete"
    const val userInitiatedCancellation = "user_initiated_cancellation"
    const val displaySubscriptionUserOptions = "display_subscription_user_options"
    const val selectPricingPlan = "select_pricing_plan"
    const val startFreeTrial = "StartFreeTrial"
    const val secondaryCta = "secondary_cta"
    const val primaryCta = "primary_cta"
    const val cta = "cta"
    /**
     * failure_reason and failureReason both hold failure_reason. failReason earlier holds
     * fail_reason, a different string.
     */
    const val failure_reason = "failure_reason"
    const val failureReason = "failure_reason"
    const val countFailsLoginserver = "count_fails_loginserver"
    const val countFailsSupernode = "count_fails_supernode"
    const val appClose = "app_close"
    const val appReconnected = "app_reconnected"
    /**
     * Holds signon_link, the same text as signonLink.
     */
    const val signonLinkEvent = "signon_link"
    const val appNetworkCreated = "app_network_created"

    const val messageListened = "message_listened"

    const val reconnected = "reconnected"
    const val disconnected = "disconnected"
    const val reconnectAttempts = "reconnect_attempts"
    /**
     * The identifier says Fail, but the value spells out time_to_failure.
     */
    const val timeToFail = "time_to_failure"
    /**
     * Holds back, while backLabel further down holds Back.
     */
    const val backButton = "back"
    const val signIn = "sign_in"
    const val limitedFeatureEngagement = "limited_feature_engagement"
    const val createWorkspace = "CreateWorkspace"
    const val limitedFeatureIndicator = "limited_feature_indicator"
    const val messageDelivered = "message_delivered"
    const val enablePermissions = "enable_permissions"
    const val volume = "volume"

    const val status = "status"

    const val source = "source"
    const val delayed = "delayed"
    const val next_recent = "next_recent"
    const val previous_recent = "previous_recent"
    /**
     * The value adds _name to the identifier's word.
     */
    const val icon = "icon_name"
    /**
     * otherCategory, otherHardware and otherError all hold the same string, other.
     */
    const val otherCategory = "other"

    const val upsellClick = "upsell_click"
    const val privacyPolicy = "PrivacyPolicy"

    const val button_used = "button_used"
    const val failed_load = "failed_load"
    const val actionCount = "action_count"
    const val bluetoothDeviceType = "bluetooth_device_type"

    const val finished = "finished"
    const val gesture = "gesture"

    const val rating = "rating"
    const val action = "action"

    const val channelsScreen = "Channels"
    const val channel = "channel"

    const val translationsToggle = "translations_toggle"
    const val active = "active"
    /**
     * The nine unbond_reason_ values share one prefix and differ only in the suffix, and each is a
     * distinct string.
     */
    const val unbondReasonAuthCanceled = "unbond_reason_auth_canceled"
    const val unbondReasonAuthTimeout = "unbond_reason_auth_timeout"
    const val unbondReasonAuthRejected = "unbond_reason_auth_rejected"
    const val unbondReasonAuthFailed = "unbond_reason_auth_failed"
    const val unbondReasonDiscoveryInProgress = "unbond_reason_discovery_in_progress"
    const val unbondReasonRemoteDeviceDown = "unbond_reason_remote_device_down"
    const val unbondReasonRepeatedAttempts = "unbond_reason_repeated_attempts"
    const val unbondReasonRemoved = "unbond_reason_removed"
    const val unbondReasonRemoteAuthCanceled = "unbond_reason_remote_auth_canceled"
    const val selectionCta = "selection_cta"
    const val totalPinnedMessages = "total_pinned_messages"
    const val noTag = "[no tag]"
    const val failInactive = "fail_inactive"

    const val userLabel = "user"

    /**
     * The identifier's _long suffix is not in the value, which is just version.
     */
    const val version_long = "version"

    const val recents = "recents"

    const val subscriptionEligible = "subscription_eligible"
    const val library = "library"

    const val upsellBannerClicked = "upsell_banner_clicked"
    const val upsellBannerDisplayed = "upsell_banner_displayed"
    const val upsellFeature = "upsell_feature"
    const val upsellDetail = "upsell_detail"
    const val upsellLocation = "upsell_location"
    const val upsellIntent = "upsell_intent"
    const val deepLink = "deep_link"
    const val toFromValue = "to_from_value"
    /**
     * AdminFlagDecorator uses this key both to test whether an event already has the property and
     * to add it. Changing the value therefore changes both steps together.
     */
    const val admin = "admin"
    const val messageReplaced = "message_replaced"
    const val inviteShareCardUsed = "invite_share_card_used"
    const val hardwareConnectionType = "hardware_connection_type"
    const val mapNewPttButton = "map_new_ptt_button"
    const val fromRobot = "from_robot"
    const val toRobot = "to_robot"
    const val key = "key"
    const val screenViewed = "screen_viewed"
    const val settingValue = "setting_value"
    const val timeToMapPtt = "time_to_map_ptt"
    const val connectChannel = "connect_channel"
    const val buttonClick = "button_click"
    const val modalClick = "modal_click"
    const val method = "method"
    const val backLabel = "Back"
    const val otherHardware = "other"
    const val opened = "opened"
    const val subscriptionStart = "subscription_start"
    const val sourceId = "source_id"
    const val core = "Core"
    const val inviteeId = "invitee_id"
    const val iconTapped = "icon_tapped"
    const val suggestedNetwork = "suggested_network"
    const val btIndicator = "bt_indicator"
    const val transcriptionRated = "transcription_rated"
    const val timeToPair = "time_to_pair"
    const val banner = "banner"
    const val earpiece = "earpiece"
    const val speaker = "speaker"
    const val inBackground = "in_background"
    const val offlineMessage = "offline_message"
    const val provisionedUsers = "provisioned_users"
    const val add = "add"
    const val change = "change"
    const val adhoc = "adhoc"
    const val echo = "echo"
    const val camera = "camera"
    const val newScreen = "new_screen"
    const val channelName = "channel_name"
    const val messageSent = "message_sent"
    const val tags = "tags"
    const val usersAdded = "users_added"
    const val newChannel = "new_channel"
    const val channelCreated = "channel_created"
    const val backgroundTime = "background_time"
    const val inactive = "inactive"
    const val contactsPlaceholderName = "contacts_placeholder_name"
    const val viewTime = "view_time"
    const val zwTabStartTrial = "zw_tab_start_trial"
    const val formOpened = "form_opened"
    const val formClosed = "form_closed"
    const val displayContextMenu = "display_context_menu"
    const val subscriptionSupportFormSubmissionFailed = "subscription_support_form_submission_failed"
    const val inviteCoworkersSelected = "invite_coworkers_selected"
    const val inviteCoworkersEnterNameView = "invite_coworkers_enter_name_view"
    const val uumid = "uumid"
    const val timeToRedeliver = "time_to_redeliver"
    const val recipientsConfirmed = "recipients_confirmed"
    const val pttButtonDefaultAssigned = "ptt_button_default_assigned"
    const val pinDuration = "pin_duration"
    const val termsOfService = "TermsOfService"
    const val supernodeReconnectionFailed = "supernode_reconnection_failed"
    /**
     * Holds screen_name, the same text as screenName.
     */
    const val iconScreenName = "screen_name"
    const val otherError = "other"
    const val channelForm = "channel"
    const val serverInvitation = "server_invitation"
    /**
     * The value stops at subscription_support, while subscriptionSupportFormSubmissionFailed
     * spells out its full name.
     */
    const val subscriptionSupportForm = "subscription_support"
}
