/*
 * Builds the text-headed packets and small JSON replies this client sends, and holds the
 * protocol's field names and values as string constants. The packet builders each start with an LT
 * line, then write key:value lines and a blank line; only data packets add a payload after that
 * blank line. The public buildPacket, buildMessage and buildMessageWithKey overloads all end in
 * buildSignedPacket. That method may compress the body, may then encrypt it under a fresh or given
 * AES key wrapped with an RSA public key, and then asks buildPacketBody for a header describing
 * those steps. Lookup helpers turn status, presence, platform and codec names into numbers or
 * back, and client platform, version and locale are process-wide static state set through setters.
 */
package com.seldezo.network;

import com.seldezo.util.Base64Codec;
import com.seldezo.core.Endpoint;
import com.seldezo.core.ServiceLocator;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.RsaKeyPair;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.util.ArrayUtils2;
import com.seldezo.util.StringUtils;
import com.seldezo.util.ZlibCompressor;

/**
 * Every member is static and no instance state exists, so callers use the class name directly. Its
 * non-final static fields are shared by every caller in the process.
 */
public class ProtocolMessages {
	
	/**
	 * Protocol field names, command names and status values kept as string constants. Header keys
	 * such as cmd, ct, cl, un and rid are written as literals in the builders below, not taken
	 * from this list. Several constants hold the same string, so matching a received value against
	 * one of them also matches its twins.
	 */
	public static final String COMMAND = "command";
	public static final String BULK_COMMAND = "bulk_command";
	public static final String COMMANDS = "commands";
	public static final String STATUS = "status";
	public static final String SUCCESS = "success";
	public static final String ERROR = "error";
	public static final String FIND_NEAREST = "find_nearest";
	public static final String GET_BUDDY_LIST = "get_buddy_list";
	public static final String GET_CONVERSATION_LIST = "get_conversation_list";
	public static final String LOCATION = "location";
	public static final String MKEY = "mkey";
	public static final String OMD = "omd";
	public static final String FIND_CHANNEL = "find_channel";
	public static final String FIND_NODE = "find_node";
	public static final String SIGNUP = "signup";
	public static final String SIGN_UP = "sign_up";
	public static final String REMOVE_ACCOUNT = "remove_account";
	public static final String SETPASS = "setpass";
	public static final String SET_PASSWORD = "set_password";
	public static final String CHANNEL_CREATE = "channel_create";
	public static final String GET_CHANNEL_INFO = "get_channel_info";
	public static final String LOGON = "logon";
	public static final String SIGN_IN = "sign_in";
	public static final String LOGON_INIT = "logon_init";
	public static final String CHECK_USERNAME = "check_username";
	public static final String STATUS_UPDATE = "status_update";
	public static final String VERIFY_AUTH_TOKEN = "verify_auth_token";
	public static final String CONNECTION_UNRELIABLE = "connection_unreliable";
	public static final String USERNAME = "username";
	public static final String NETWORK = "network";
	public static final String TRIAL_NETWORK = "trial_network";
	public static final String NETWORK_ENABLED = "network_enabled";
	public static final String TRIAL_NETWORK_DAYS_LEFT = "trial_network_days_left";
	public static final String NETWORK_WAS_IAP_ACTIVE = "network_was_iap_active";
	public static final String NETWORK_IAP_PLATFORM = "network_iap_platform";
	public static final String NETWORK_IAP_TRANSACTION_HASH = "network_iap_transaction_hash";
	public static final String NETWORK_IS_IAP_ELIGIBLE = "network_is_iap_eligible";
	public static final String NETWORK_IS_IAP_ACTIVE = "network_is_iap_active";
	public static final String NETWORK_IS_IAP_OWNER = "network_is_iap_owner";
	public static final String INVITATION_ACCEPTED = "invitation_accepted";
	public static final String IP = "ip";
	public static final String USER = "user";
	public static final String NAME = "name";
	public static final String ADMIN = "admin";
	public static final String RESULT = "result";
	public static final String MODERATOR = "moderator";
	public static final String OWNER = "owner";
	public static final String LAST_SEEN = "last_seen";
	public static final String VALUE = "value";
	/**
	 * Holds the same value as STATUS. The same pairing holds for RECONNECT_FIELD with RECONNECT
	 * and MESSAGE_FIELD with MESSAGE, so either name of a pair produces the same key.
	 */
	public static final String STATUS_FIELD = "status";
	public static final String RECEIVED = "received";
	public static final String VIEWED = "viewed";
	public static final String ERROR_RESEND = "error_resend";
	public static final String ERROR_FATAL = "error_fatal";
	public static final String IMAGES = "images";
	public static final String IMG = "img";
	public static final String TO = "to";
	public static final String RANK = "rank";
	public static final String REP = "rep";
	public static final String SIX_MONTHS = "six_months";
	public static final String PER_PAGE = "per_page";
	public static final String HISTORY = "history";
	public static final String CHART = "chart";
	public static final String RANK_6M = "rank6m";
	public static final String REP_6M = "rep6m";
	public static final String APP = "app";
	public static final String FROM = "from";
	public static final String CODE = "code";
	public static final String REDIRECT = "redirect";
	public static final String REDIRECT_TO = "redirect_to";
	public static final String SUBSCRIBE = "subscribe";
	public static final String UNSUBSCRIBE = "unsubscribe";
	public static final String GET_METADATA = "get_metadata";
	public static final String RECONNECT = "reconnect";
	public static final String PART_UNSUBSCRIBE = "part_unsubscribe";
	public static final String GET_PUBLIC_KEY = "get_public_key";
	public static final String FIND_USERNAME = "find_username";
	public static final String STATUS_MESSAGE = "status_message";
	public static final String NEVER_SIGNED_IN = "never_signed_in";
	public static final String MESSAGE = "message";
	public static final String END_MESSAGE = "end_message";
	public static final String MESSAGE_SETUP = "message_setup";
	public static final String MESSAGE_PAUSE = "message_pause";
	public static final String MESSAGE_CANCEL = "message_cancel";
	public static final String MESSAGE_CANCEL_ALL = "message_cancel_all";
	public static final String MESSAGE_KA = "message_ka";
	public static final String SET_BUDDY_LIST = "set_buddy_list";
	public static final String BUDDY_LIST = "buddy_list";
	public static final String MY_CHANNEL_LIST = "my_channel_list";
	public static final String CONVERSATIONS = "conversations";
	public static final String CHANNELS_SETTINGS = "channels_settings";
	public static final String DISPATCH = "dispatch";
	public static final String CALLS = "calls";
	public static final String DISPATCHER = "dispatcher";
	public static final String GET_CALLS = "get_calls";
	public static final String BROADCAST = "broadcast";
	public static final String CALL_ID = "call_id";
	public static final String CLIENT_SETTINGS = "client_settings";
	public static final String CONTACT_LIST = "contact_list";
	public static final String SLEEP = "sleep";
	public static final String WAKE = "wake";
	public static final String CHECK_USER = "check_user";
	public static final String ALERT = "alert";
	public static final String CHANNEL_ALERT = "channel_alert";
	public static final String SET_CHANNEL_ALERT = "set_channel_alert";
	public static final String GET_CHANNEL_ALERT = "get_channel_alert";
	public static final String TEXT_MESSAGE = "text_message";
	public static final String CHANNEL_TEXT_MESSAGE = "channel_text_message";
	public static final String IMAGE = "image";
	public static final String ALLOW_TEXT_MESSAGES = "allow_text_messages";
	public static final String ALLOW_LOCATIONS = "allow_locations";
	public static final String AUTO_DISCONNECT_TIMEOUT = "auto_disconnect_timeout";
	public static final String AUDIO = "audio";
	public static final String RECEIPT = "receipt";
	public static final String PUSH = "push";
	public static final String ACTION = "action";
	public static final String GET_LOG = "get_log";
	public static final String OPEN = "open";
	public static final String TARGET = "target";
	public static final String CONTACT = "contact";
	public static final String TALK = "talk";
	public static final String IS_CHANNEL = "is_channel";
	public static final String RECONNECT_FIELD = "reconnect";
	public static final String UPDATE_PUSH_TOKEN = "update_push_token";
	public static final String UPDATE_PROFILE = "update_profile";
	public static final String UPDATE_AUTH_TOKEN = "update_auth_token";
	public static final String ADDRESS = "address";
	public static final String METHOD = "method";
	public static final String QUICK = "quick";
	public static final String DELAYED = "delayed";
	public static final String FULL = "full";
	public static final String UPDATE_FEATURE_FLAGS = "update_feature_flags";
	public static final String CONTACT_INVITATION_RESPONSE = "contact_invitation_response";
	public static final String MESSAGE_FIELD = "message";
	public static final String PRESIGNED_URL = "presigned_url";
	public static final String PINNED_BY = "pinned_by";
	public static final String UNPINNED_BY = "unpinned_by";
	public static final String PIN_MESSAGE = "pin_message";
	public static final String UNPIN_MESSAGE = "unpin_message";
	public static final String GET_PINNED_MESSAGES = "get_pinned_messages";
	public static final String GET_SUBSCRIBERS_EX = "get_subscribers_ex";
	public static final String CHANNEL_BLOCK = "channel_block";
	public static final String CHANNEL_UNBLOCK = "channel_unblock";
	public static final String CHANNEL_MUTE = "channel_mute";
	public static final String CHANNEL_UNMUTE = "channel_unmute";
	public static final String CHANNEL_KICK = "channel_kick";
	public static final String CHANNEL_INVITE = "channel_invite";
	public static final String CHANNEL_UPDATE = "channel_update";
	public static final String PASSWORD = "password";
	public static final String PH = "ph";
	public static final String PASSHASH = "passhash";
	public static final String OLD_PASSHASH = "old_passhash";
	public static final String INVITE_HASH = "invite_hash";
	public static final String LISTHASH = "listhash";
	public static final String CHANNEL_ADMIN_DETAILS = "channel_admin_details";
	public static final String GET_BLOCKED_EX = "get_blocked_ex";
	public static final String GET_TRUSTED_EX = "get_trusted_ex";
	public static final String GET_MUTED_EX = "get_muted_ex";
	public static final String GET_CHANNEL_ALERT_SUBSCRIBERS = "get_channel_alert_subscribers";
	public static final String CHANNEL_USER_DETAILS = "channel_user_details";
	public static final String ADD_MODERATOR = "add_moderator";
	public static final String REMOVE_MODERATOR = "remove_moderator";
	public static final String ADD_ADMIN = "add_admin";
	public static final String REMOVE_ADMIN = "remove_admin";
	public static final String ADD_TRUSTED = "add_trusted";
	public static final String REMOVE_TRUSTED = "remove_trusted";
	public static final String BLOCK_UPDATE = "block_update";
	public static final String MUTED = "muted";
	public static final String UNMUTED = "unmuted";
	public static final String KICKED = "kicked";
	public static final String KICK_MESSAGE = "kick_message";
	public static final String KICK_SIGNATURE = "kick_signature";
	public static final String BLOCKED = "blocked";
	public static final String UNBLOCKED = "unblocked";
	public static final String CHANNEL_UPDATE_INFO = "channel_update_info";
	public static final String CHANNEL_SET_OPTIONS = "channel_set_options";
	public static final String REMOVE_CHANNEL = "remove_channel";
	public static final String GET_USER_INFO = "get_user_info";
	public static final String UPDATE_INFO = "update_info";
	public static final String SUBSCRIBERS = "subscribers";
	public static final String SUBSCRIBERS_OFFLINE = "subscribers_offline";
	public static final String KEY_R = "r";
	public static final String KEY_U = "u";
	public static final String KEY_N = "n";
	public static final String KEY_C = "c";
	public static final String MESSAGE_ID = "message_id";
	public static final String ID = "id";
	public static final String PID = "pid";
	public static final String LEVEL = "level";
	public static final String UID = "uid";
	public static final String VID = "vid";
	public static final String WAIT = "wait";
	public static final String SERVER = "server";
	public static final String ALT_SERVER = "alt_server";
	public static final String KEY_S = "s";
	public static final String STS = "sts";
	public static final String TTS = "tts";
	public static final String RECEIVE_TS = "receive_ts";
	public static final String RESPONSE_TS = "response_ts";
	public static final String CT = "ct";
	public static final String CAMERA = "camera";
	public static final String LIBRARY = "library";
	public static final String CODEC_HEADER = "codec_header";
	public static final String AUTHOR = "author";
	public static final String AUTHOR_FULL_NAME = "author_full_name";
	public static final String CHANNEL = "channel";
	public static final String PLATFORM = "platform";
	public static final String TYPE = "type";
	public static final String TITLE = "title";
	public static final String LOGONLY = "logonly";
	public static final String SINCE = "since";
	public static final String ONLINE = "online";
	public static final String OFFLINE = "offline";
	public static final String AWAY = "away";
	public static final String BUSY = "busy";
	public static final String HEADPHONES = "headphones";
	public static final String FINAL_PART = "final_part";
	public static final String TIMEOUT = "timeout";
	public static final String UDP_TIMEOUT = "udp_timeout";
	public static final String CONNECTION_COOKIE = "connection_cookie";
	public static final String STANDBY = "standby";
	public static final String AUTO_STANDBY = "auto_standby";
	public static final String OFFLINE_GET = "offline_get";
	public static final String USERS = "users";
	public static final String CHANNELS = "channels";
	public static final String AWAITING_AUTH = "awaiting_auth";
	public static final String IGNORE_LIST = "ignore_list";
	public static final String USERS_ONLINE = "users_online";
	public static final String USERS_OFFLINE = "users_offline";
	public static final String USERS_COUNT = "users_count";
	public static final String USERS_READONLY = "users_readonly";
	public static final String USERS_ANONYMOUS = "users_anonymous";
	public static final String AUTHORIZE = "authorize";
	public static final String PUBLIC_KEY = "public_key";
	public static final String KEY = "key";
	public static final String EID = "eid";
	public static final String IS_INTRO = "is_intro";
	public static final String DURATION = "duration";
	public static final String ON_BEHALF = "on_behalf";
	public static final String ENABLE_OFFLINE = "enable_offline";
	public static final String TIMESTAMP = "timestamp";
	public static final String TS = "ts";
	public static final String AUTH = "auth";
	public static final String PN = "pn";
	public static final String FCM_TOKEN = "fcm_token";
	public static final String FCM_PROJECT = "fcm_project";
	/**
	 * These letters overlap with the KEY_ constants: PARAM_C and KEY_C are both "c", PARAM_N and
	 * KEY_N are both "n", and PARAM_F and KEY_F are both "f". Two names for one letter still send
	 * identical text.
	 */
	public static final String PARAM_A = "a";
	public static final String PARAM_C = "c";
	public static final String PARAM_I = "i";
	public static final String PARAM_L = "l";
	public static final String PARAM_T = "t";
	public static final String PARAM_J = "j";
	public static final String PARAM_N = "n";
	public static final String NAV = "nav";
	public static final String BODY = "body";
	public static final String VARIANT = "variant";
	public static final String EMAIL = "email";
	public static final String PAYPAL = "paypal";
	public static final String PAYPAL_TYPE = "paypal_type";
	public static final String PHONE = "phone";
	public static final String PHONE_VERIFIED = "phone_verified";
	public static final String EMAIL_VERIFIED = "email_verified";
	public static final String CODEC = "codec";
	public static final String AMR = "amr";
	public static final String OPUS = "opus";
	/**
	 * CODEC_SETTINGS and SETTINGS both hold "settings", and PN_OPTION repeats PN as "pn", so these
	 * pairs cannot be told apart by value.
	 */
	public static final String CODEC_SETTINGS = "settings";
	public static final String BITRATE = "bitrate";
	public static final String SAMPLE_RATE = "sampleRate";
	public static final String FRAME_SIZE = "frameSize";
	public static final String FRAMES_PER_PACKET = "framesPerPacket";
	public static final String PRIORITY_TALK = "priorityTalk";
	public static final String CR = "cr";
	public static final String READ_ONLY = "read_only";
	public static final String PLAY_INTRO = "play_intro";
	public static final String STATUS_ONLY = "status_only";
	public static final String LANGUAGE = "language";
	public static final String DID = "did";
	/**
	 * Unlike most keys, this value contains a space, as do INVALID_CODE and most of the phrases
	 * near the end of the list. Matching them must compare the whole phrase, spaces included.
	 */
	public static final String INACTIVE_ACCOUNT = "inactive account";
	public static final String TWO_FA = "2fa";
	public static final String TWO_FA_CODE = "2fa_code";
	public static final String TWO_FA_ADDRESS = "2fa_address";
	public static final String INVALID_CODE = "invalid code";
	public static final String SF = "sf";
	public static final String MPS = "mps";
	public static final String PN_OPTION = "pn";
	public static final String REPORTED_USER = "reported_user";
	public static final String IMAGE_ID = "image_id";
	public static final String CHANNEL_PROTECTED = "channel_protected";
	public static final String CHANNEL_READONLY = "channel_readonly";
	public static final String CHANNEL_OPTIONS = "channel_options";
	public static final String CHANNEL_DESCRIPTION = "channel_description";
	public static final String ROLE = "role";
	public static final String FOR_ROLE = "for_role";
	public static final String CHANNEL_OWNER = "channel_owner";
	public static final String OFFSET = "offset";
	public static final String LIMIT = "limit";
	public static final String FILTER = "filter";
	public static final String EXACT_MATCH = "exact_match";
	public static final String KEY_V = "v";
	public static final String VERSION = "version";
	public static final String APP_VERSION = "app_version";
	public static final String STRERROR = "strerror";
	public static final String JSON = "json";
	public static final String J_PLUS = "j+";
	public static final String IMAGE_JPEG = "image/jpeg";
	/**
	 * MODE_OPEN, ACCESS_OPEN and OPEN all hold "open". MODE_ADMIN, ACCESS_ADMIN, SUBCHANNEL_ADMIN
	 * and ADMIN all hold "admin". Which name a caller picks changes nothing in the text sent.
	 */
	public static final String MODE_OPEN = "open";
	public static final String MODE_PREMOD = "premod";
	public static final String MODE_ADMIN = "admin";
	public static final String ACCESS_OPEN = "open";
	public static final String ACCESS_ADMIN = "admin";
	public static final String ROLLBACK = "rollback";
	public static final String LOCAL = "local";
	public static final String DATA = "data";
	public static final String DETAILS = "details";
	public static final String ITEM = "item";
	public static final String ITEMS = "items";
	public static final String MUTE = "mute";
	public static final String UNMUTE = "unmute";
	public static final String ADD = "add";
	public static final String REM = "rem";
	public static final String RSA = "rsa";
	public static final String TLS = "tls";
	public static final String USE_AUTH_TOKENS = "use_auth_tokens";
	public static final String RELEASE = "release";
	public static final String INVITE = "invite";
	public static final String KEY_F = "f";
	public static final String FEATURES = "features";
	public static final String FOFF = "foff";
	public static final String DF = "df";
	public static final String SHIFT_TIMEOUT_SEC = "shift_timeout_sec";
	public static final String ALT_LOCATION = "alt_location";
	public static final String REMOVE = "remove";
	public static final String SIZE = "size";
	public static final String CHANNEL_ALERTS = "channel_alerts";
	public static final String PARAM_F = "f";
	public static final String MTS = "mts";
	public static final String SETTINGS = "settings";
	public static final String MANAGER = "manager";
	public static final String NO_DISCONNECT = "no_disconnect";
	public static final String HIDE_POWER_BUTTON = "hide_power_button";
	public static final String LISTEN_ONLY = "listen_only";
	public static final String EMERGENCY_ONLY = "emergency_only";
	public static final String EMERGENCY_ALLOW_END = "emergency_allow_end";
	public static final String EMERGENCY_ALLOW_END_OWN = "emergency_allow_end_own";
	public static final String ALLOW_ALERTS = "allow_alerts";
	public static final String DISABLE_UDP = "disable_udp";
	public static final String ENABLE_UDP = "enable_udp";
	public static final String RECIPIENTS = "recipients";
	public static final String FINISHED = "finished";
	public static final String ACCEPTED = "accepted";
	public static final String SUPERNODES = "supernodes";
	public static final String SERVERS = "servers";
	public static final String ALWAYS_ON = "always_on";
	public static final String CONNECTED = "connected";
	public static final String DISCONNECTED = "disconnected";
	public static final String CROSSLINKS = "crosslinks";
	public static final String CROSSLINK = "crosslink";
	public static final String PARAMS = "params";
	public static final String COMPANY_PROFILE = "company_profile";
	public static final String COMPANY_LOGO = "company_logo";
	public static final String COMPANY_NAME = "company_name";
	public static final String ORIGINAL_SENDER = "original_sender";
	public static final String SHARED_WITH = "shared_with";
	public static final String LCID = "lcid";
	public static final String SEND_LOCATION = "send_location";
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	public static final String RGL = "rgl";
	public static final String ACC = "acc";
	public static final String EXPIRES = "expires";
	public static final String CUSTOM = "custom";
	public static final String LICENSED = "licensed";
	public static final String HOST = "host";
	public static final String LOGON_COOKIE = "logon_cookie";
	public static final String PARTICIPANTS = "participants";
	public static final String NEW_USERS = "new_users";
	public static final String USERS_LEFT = "users_left";
	public static final String INVITED_BY = "invited_by";
	public static final String INVITED_ON = "invited_on";
	public static final String RENAMED_BY = "renamed_by";
	public static final String CREATE_CONVERSATION = "create_conversation";
	public static final String ADD_TO_CONVERSATION = "add_to_conversation";
	public static final String RENAME_CONVERSATION = "rename_conversation";
	public static final String LEAVE_CONVERSATION = "leave_conversation";
	public static final String CONVERSATION_INVITE = "conversation_invite";
	public static final String CONVERSATION_UPDATE = "conversation_update";
	public static final String DELIVERY = "delivery";
	public static final String DELIVERY_UPDATE = "delivery_update";
	public static final String CONVERSATION_NAME = "conversation_name";
	public static final String CTS = "cts";
	public static final String VERIFY_PHONE = "verify_phone";
	public static final String TIME = "time";
	public static final String TIME_TO_REDELIVER_SEC = "time_to_redeliver_sec";
	public static final String PACKAGE_NAME = "packageName";
	public static final String PRODUCT_ID = "productId";
	public static final String TOKEN = "token";
	public static final String TOKEN_TYPE = "tokenType";
	public static final String KEY_E = "e";
	public static final String LOAD_HISTORY = "load_history";
	public static final String LOAD_HISTORY_MESSAGES = "load_history_messages";
	public static final String MESSAGES = "messages";
	public static final String TEXT = "text";
	public static final String SENDER = "sender";
	public static final String MEDIA = "media";
	public static final String MEDIA_DATA = "media_data";
	public static final String MEDIA_THUMB = "media_thumb";
	public static final String MEDIA_TYPE = "media_type";
	public static final String START = "start";
	public static final String STOP = "stop";
	public static final String RID = "rid";
	public static final String AGC = "agc";
	public static final String EMERGENCY_ID = "emergency_id";
	public static final String EMERGENCY_END = "emergency_end";
	public static final String EMERGENCY_START = "emergency_start";
	public static final String GET_EMERGENCIES = "get_emergencies";
	public static final String EMERGENCIES = "emergencies";
	public static final String REASON = "reason";
	public static final String DISCONNECT = "disconnect";
	public static final String MAX_VOICE_MESSAGE_DURATION = "maxVoiceMessageDuration";
	public static final String EXTENDED_TIMEOUT = "extended_timeout";
	public static final String USER_INTERACTIONS = "user_interactions";
	public static final String ENABLE_USER_INTERACTIONS = "enable_user_interactions";
	public static final String UUMID = "uumid";
	public static final String METHOD_FIELD = "method";
	public static final String TRANSCRIPTION = "transcription";
	public static final String TRANSCRIPTION_ERROR = "transcription_error";
	public static final String TRANSLATIONS = "translations";
	public static final String TRUNCATED = "truncated";
	public static final String CONFIDENCE = "confidence";
	public static final String TRANSLATIONS_ENABLED = "translations_enabled";
	public static final String COUNT = "count";
	public static final String FORMAT = "format";
	public static final String CONTENT = "content";
	public static final String ADDRESS_FIELD = "address";
	public static final String HASH = "hash";
	public static final String MODE = "mode";
	public static final String AI_MESSAGE_ERROR = "ai_message_error";
	public static final String TTS_FIELD = "tts";
	public static final String AI_ONBOARDING = "ai_onboarding";
	public static final String FOR = "for";
	public static final String SUBCHANNEL = "subchannel";
	public static final String SUBCHANNEL_ADMIN = "admin";
	public static final String SUBCHANNEL_MUTE = "mute";
	public static final String CLTS = "clts";
	public static final String ADD_CONTACT = "add_contact";
	public static final String REMOVE_CONTACT = "remove_contact";
	public static final String DECLINE_CONTACT = "decline_contact";
	public static final String BLOCK_CONTACT = "block_contact";
	public static final String UNBLOCK_CONTACT = "unblock_contact";
	public static final String CHANNEL_CONNECT = "channel_connect";
	public static final String CHANNEL_DISCONNECT = "channel_disconnect";
	public static final String EDIT_BUDDY_LIST = "edit_buddy_list";
	public static final String EDIT_MUTED_LIST = "edit_muted_list";
	public static final String EDIT_LIST = "edit_list";
	public static final String PROFILE = "profile";
	public static final String PROFILES = "profiles";
	public static final String PROFILE_TS = "profile_ts";
	public static final String TI = "ti";
	public static final String PROFILE_UPDATE = "update_profile";
	public static final String PICTURE = "picture";
	public static final String PICTURE_THUMB = "picture_thumb";
	public static final String DELETE_PICTURE = "delete_picture";
	public static final String CHANNEL_CHECK_PATH = "channel_check_path";
	public static final String PATH = "path";
	public static final String AVAILABLE = "available";
	public static final String UPLOAD_IMAGE_THUMB = "upload_image_thumb";
	public static final String UPLOAD_IMAGE = "upload_image";
	public static final String REMOVE_IMAGE = "remove_image";
	public static final String DOWNLOAD_IMAGE_THUMB = "download_image_thumb";
	public static final String DOWNLOAD_IMAGE = "download_image";
	public static final String REVIEW = "review";
	public static final String REVIEWED_BY = "reviewed_by";
	public static final String APPROVED = "approved";
	public static final String ALREADY_APPROVED = "already approved";
	public static final String ALREADY_DECLINED = "already declined";
	public static final String UPDATE_LOCATION = "update_location";
	public static final String LOCATION_FIELD = "location";
	public static final String LOCATION_LATITUDE = "latitude";
	public static final String LOCATION_LONGITUDE = "longitude";
	public static final String ACCURACY = "accuracy";
	public static final String ALTITUDE = "altitude";
	public static final String HEADING = "heading";
	public static final String SPEED = "speed";
	public static final String BATTERY_LEVEL = "batteryLevel";
	public static final String CHARGING_STATUS = "chargingStatus";
	public static final String SIGNAL_STRENGTH = "signalStrength";
	public static final String CREATE_TIME = "createTime";
	public static final String RTT = "rtt";
	public static final String DEVICE_PLATFORM = "platform";
	public static final String OPTIONS = "options";
	public static final String HEADER = "header";
	public static final String LAYOUT_CONTENT = "content";
	public static final String LAYOUT_IMAGE = "image";
	public static final String HEADER_TITLE = "title";
	public static final String HEADER_SUBTITLE = "subtitle";
	public static final String CONTENT_TITLE = "title";
	public static final String CONTENT_SUBTITLE = "subtitle";
	public static final String BUTTON_TEXT = "buttonText";
	public static final String BUTTON_URL = "buttonUrl";
	public static final String KEYWORD = "keyword";
	public static final String EXTRAS = "extras";
	public static final String UPSELL_TITLE = "upsellTitle";
	public static final String UPSELL_SUBTITLE = "upsellSubtitle";
	public static final String SELDEZO_WORK_DESCRIPTION = "seldezoWorkDescription";
	public static final String DEVICE_NAME = "deviceName";
	public static final String THEME = "theme";
	public static final String LANG = "lang";
	public static final String LANG_EN = "en";
	public static final String CHANNEL_REPORT_MUTE = "channel_report_mute";
	/**
	 * From here most values are space-separated phrases rather than snake_case keys.
	 * ERROR_CHANNEL_READONLY and CHANNEL_CLOSED keep underscores, and IOS_IN_BACKGROUND is mixed
	 * case, so a case-sensitive comparison needs the exact spelling.
	 */
	public static final String UNSUPPORTED_CODEC = "unsupported codec";
	public static final String INVALID = "invalid";
	public static final String ERROR_BUSY = "busy";
	public static final String RETRY = "retry";
	public static final String AUTHORISE = "authorise";
	public static final String INVALID_USERNAME = "invalid username";
	public static final String INVALID_PASSWORD = "invalid password";
	public static final String INVALID_CREDENTIALS = "invalid credentials";
	public static final String BAD_TIMESTAMP = "bad timestamp";
	public static final String NOT_SUPPORTED = "not supported";
	public static final String BANNED = "banned";
	public static final String BRUTE_FORCE = "brute force";
	public static final String CHANNEL_BUSY = "channel busy";
	public static final String ERROR_CHANNEL_READONLY = "channel_readonly";
	public static final String CHANNEL_FULL = "channel full";
	public static final String ERROR_BLOCKED = "blocked";
	public static final String ERROR_KICKED = "kicked";
	public static final String WOODPECKER_PROHIBITED = "woodpecker prohibited";
	public static final String EMPTY_MESSAGE = "empty message";
	public static final String PENALTY = "penalty";
	public static final String NO_RECIPIENT = "no recipient";
	public static final String NO_HOST = "no host";
	public static final String EMPTY = "empty";
	public static final String ERROR_MUTED = "muted";
	public static final String CHANNEL_CLOSED = "channel_closed";
	public static final String DUPLICATE_NAME = "duplicate name";
	public static final String DAILY_RATE_EXCEEDED = "daily rate exceeded";
	public static final String WEEKLY_RATE_EXCEEDED = "weekly rate exceeded";
	public static final String MONTHLY_RATE_EXCEEDED = "monthly rate exceeded";
	public static final String INVALID_CHARACTER = "invalid character";
	public static final String INVALID_EMAIL = "invalid email";
	public static final String INAPPROPRIATE_TERM = "inappropriate term";
	public static final String INVALID_REQUEST = "invalid request";
	public static final String UPDATE = "update";
	public static final String LICENSE_ERROR = "license error";
	public static final String EXPIRED = "expired";
	public static final String WRONG_NETWORK = "wrong network";
	public static final String SUSPENDED = "suspended";
	public static final String DISABLED = "disabled";
	/**
	 * USER_MUTED, ERROR_MUTED and MUTED all hold "muted". Likewise ERROR_BUSY and BUSY hold
	 * "busy", ERROR_BLOCKED and BLOCKED hold "blocked", and ERROR_KICKED and KICKED hold "kicked".
	 */
	public static final String USER_MUTED = "muted";
	public static final String UNKNOWN_ERROR = "unknown";
	public static final String NOT_FOUND = "not found";
	public static final String LOST_PACKETS = "lost packets";
	public static final String INBOX_FULL = "inbox full";
	public static final String IOS_IN_BACKGROUND = "iOS in background";
	public static final String INVALID_PATH = "invalid path";
	public static final String NO_PERMISSION = "no permission";
	public static final String NO_PHONE = "no phone";
	public static final String DEVICE_ID_MISMATCH = "device_id mismatch";
	public static final String RATE_LIMIT_EXCEEDED = "rate limit exceeded";
	public static final String ROTATE_KEY = "rotate key";
	/**
	 * DESKTOP, MOBILE, WINDOWS, ANDROID, IOS and RADIO_GATEWAY use the same spellings that
	 * getPlatformId matches, ignoring case. NOKIAX has no branch there and maps to 0.
	 */
	public static final String DESKTOP = "desktop";
	public static final String MOBILE = "mobile";
	public static final String WINDOWS = "windows";
	public static final String ANDROID = "android";
	public static final String NOKIAX = "nokiax";
	public static final String IOS = "ios";
	public static final String RADIO_GATEWAY = "radio gateway";
	public static final String INFO_NAME = "name";
	public static final String INFO_CHANNEL = "channel";
	public static final String TAGS = "tags";
	public static final String JOB_TITLE = "job_title";
	public static final String FULL_NAME = "full_name";
	public static final String INFO_CONNECTED = "connected";
	public static final String INFO_IMAGES = "images";
	public static final String INFO_ALLOW_TEXT_MESSAGES = "allow_text_messages";
	public static final String IGNORE_UNTRUSTED = "ignore_untrusted";
	public static final String PASSWORD_ONLY_HASH = "passwordonlyhash";
	public static final String INFO_AWAITING_AUTH = "awaiting_auth";
	public static final String INFO_OWNER = "owner";
	public static final String INFO_SUBSCRIBERS = "subscribers";
	public static final String ONLINE_COUNT = "onlineCount";
	public static final String DESCRIPTION = "description";
	public static final String INFO_PROFILE = "profile";


	/**
	 * Process-wide client identity. Each starts as an empty string until its setter runs, and
	 * every user of this class then sees the last value assigned.
	 */
	public static String CLIENT_PLATFORM = "";
	public static String CLIENT_VERSION = "";
	public static String CLIENT_LOCALE = "";

	/**
	 * Single-letter media codes declared without final, so an assignment anywhere changes them for
	 * the whole process. CLIENT_OS sits among them with its own fixed default.
	 */
	public static String MEDIA_TYPE_AUDIO = "m";
	public static String MEDIA_TYPE_TEXT = "t";
	public static String MEDIA_TYPE_CHANNEL_ALERT = "c";
	public static String CLIENT_OS = "linuxoid";
	public static String MEDIA_TYPE_IMAGE = "i";
	public static String MEDIA_TYPE_ALERT = "a";
	public static String MEDIA_TYPE_LOCATION = "l";
	public static final int MAX_ATTEMPTS = 3;
	
	/**
	 * Overwrites the shared platform value for every caller. A null argument is stored as given,
	 * replacing the empty-string default.
	 */
	public static void setClientPlatform(String platform) {
		CLIENT_PLATFORM = platform;
	}
	
	public static void setClientVersion(String version) {
		CLIENT_VERSION = version;
	}
	
	public static void setClientLocale(String locale) {
		CLIENT_LOCALE = locale;
	}

	/**
	 * Builds the opening header of a connection. It writes an LT line, a fixed ct line, the
	 * username line, cl:0 because no payload follows, an optional network line and a terminating
	 * blank line, then encodes the text as UTF-8. For username user1 and network n1 the lines are
	 * LT, ct:snka, un:user1, cl:0, nw:n1 and an empty line, in that order.
	 */
	public static byte[] buildHandshake(String username, String network) {
		StringBuilder buf = new StringBuilder();
		buf.append("LT\n");
		buf.append("ct:snka\n");
		buf.append("un:");
		buf.append(username);
		buf.append("\n");
		buf.append("cl:0\n");
		// A null or empty network leaves out the nw line entirely instead of writing an empty
		// value.
		if (!StringUtils.isNullOrEmpty(network)) {
			buf.append("nw:");
			buf.append(network);
			buf.append("\n");
		}
		// The empty line ends the header block, as in every other builder here. In data packets
		// the payload follows this blank line, so the layout stays the same even when there is no
		// payload.
		buf.append("\n");
		return StringUtils.toUtf8Bytes(buf.toString());
	}

	/**
	 * Entry point for unsigned messages. It forces compression for large bodies and then calls the
	 * buildPacket overload that takes sign and an AES key, with sign false and no key. That
	 * overload adds a null mt and reaches buildSignedPacket with jsonLength 0 and alwaysInclude
	 * false. Because sign is false, no sign line is written even when callbackKey is valid, and
	 * any encryption with pk uses a fresh key from defaultAesKey.
	 */
	public static byte[] buildMessage(boolean includeKeepAlive, byte[] buf, String username, String channel, String mid,
			String toNetwork, Endpoint toEndpoint, String contentType, String ct2, String media, RsaKeyPublic pk, boolean compress,
			RsaKeyPair callbackKey) {
		// The compress flag is passed on as the headers argument, and that argument is what
		// triggers zlib in buildSignedPacket. A 1025-byte body turns it on even if the caller
		// passed false, while a 1024-byte body keeps the caller's choice. A null buf also keeps
		// the caller's choice, and buildSignedPacket then returns null.
		compress = compress || ((buf != null) && (buf.length > 1024));
		return buildPacket(includeKeepAlive, buf, username, channel, mid, false, toNetwork, toEndpoint, contentType, ct2, media, pk, null,
				compress, callbackKey);
	}
	
	/**
	 * Goes straight to buildSignedPacket with alwaysInclude true, so the header gains ka:1. The
	 * caller's sign flag, AES key and headers flag pass through unchanged. Unlike buildMessage it
	 * applies no 1024-byte threshold, so the body is compressed only when headers is true.
	 * jsonLength is fixed at 0, so no jl line appears.
	 */
	public static byte[] buildMessageWithKey(boolean includeKeepAlive, byte[] buf, String username, String channel, String mid,
			boolean sign, String toNetwork, Endpoint toEndpoint, String contentType, String ct2, String media, RsaKeyPublic pk, AesKey k, boolean headers,
			RsaKeyPair callbackKey) {
		return buildSignedPacket(includeKeepAlive, buf, username, channel, mid, sign, toNetwork, toEndpoint, contentType, 0, ct2, media, pk, k, headers, true,
				null, callbackKey);
	}
	
	/**
	 * Maps a numeric status to its wire name and is the inverse of getPresenceId for 0 to 5. For
	 * example, 3 gives busy, and getPresenceId("busy") gives 3 back. Likewise 0 gives offline,
	 * which getPresenceId maps back to 0 through its fallback.
	 */
	public static String getStatusName(int status) {
		switch (status) {
		case 1: return STANDBY;
		case 2: return ONLINE;
		case 3: return BUSY;
		case 4: return AWAY;
		case 5: return "headphones";
		case 0: return "offline";
		}
		// Any other number, negative or above 5, is reported as online, not offline.
		// Round-tripping 9 through getPresenceId therefore yields 2, not 9.
		return ONLINE;
	}
	
	/**
	 * Builds a confirm header naming a channel and a rid, with cl:0 and no payload. It returns
	 * null instead of a packet when either value is null, so callers must handle a null result.
	 * Empty strings pass the check and are written as empty values.
	 */
	public static byte[] buildConfirmPacket(String channel, String rid, Endpoint toEndpoint) {
		if (channel == null || rid == null) {
			return null;
		}
		StringBuilder buf = new StringBuilder();
		buf.append("LT\n");
		buf.append("ct:confirm\n");
		buf.append("cid:"); buf.append(channel); buf.append("\n");
		buf.append("rid:"); buf.append(rid); buf.append("\n");
		buf.append("cl:0\n");
		if (toEndpoint != null) {
			// The to line passes true to Endpoint.format here, whereas buildPacketBody passes
			// false for its rt line. The endpoint text may therefore differ between the two packet
			// kinds.
			buf.append("to:"); buf.append(toEndpoint.format(true)); buf.append("\n");
		}
		buf.append("\n");
		return StringUtils.toUtf8Bytes(buf.toString());
	}
	
	/**
	 * Fixed JSON text whose key and value match STATUS and SUCCESS. errorResponse builds the
	 * failure counterpart.
	 */
	public static String successResponse() {
		return "{\"status\":\"success\"}";
	}
	
	/**
	 * Signed variant that carries jsonLength. It fixes sign true, no AES key, headers false and mt
	 * null. The body therefore goes out uncompressed, is encrypted only when pk is given, and gets
	 * a jl line when jsonLength is positive. A sign line still needs a non-null username and a
	 * valid callbackKey.
	 */
	public static byte[] buildPacket(boolean includeKeepAlive, byte[] buf, String username, String channel, String mid,
			String toNetwork, Endpoint toEndpoint, String contentType, int jsonLength, String ct2, String media, RsaKeyPublic pk, RsaKeyPair callbackKey) {
		return buildSignedPacket(includeKeepAlive, buf, username, channel, mid, true, toNetwork,
				toEndpoint, contentType, jsonLength, ct2, media, pk, null, false, false, null, callbackKey);
		
	}
		
	/**
	 * Signed packet with an optional compression request. It forwards to the overload that takes
	 * mt, passing sign true, no AES key and mt null.
	 */
	public static byte[] buildPacket(boolean includeKeepAlive, byte[] buf, String username, String channel, String mid,
			String toNetwork, Endpoint toEndpoint, String contentType, String ct2, String media, RsaKeyPublic pk, boolean headers,
			RsaKeyPair callbackKey) {
		// Same rule as buildMessage: a body longer than 1024 bytes is always zlib-compressed, and
		// its original length is then sent as icl.
		headers = headers || ((buf != null) && (buf.length > 1024));
		return buildPacket(includeKeepAlive, buf, username, channel, mid, true, toNetwork, toEndpoint, contentType, ct2, media, pk, null,
				headers, null, callbackKey);
	}

	/**
	 * Same as the overload above, except that mt passes through. buildPacketBody writes it as an
	 * mt line when it is non-empty.
	 */
	public static byte[] buildPacket(boolean includeKeepAlive, byte[] buf, String username, String channel, String mid,
			String toNetwork, Endpoint toEndpoint, String contentType, String ct2, String media, RsaKeyPublic pk, boolean headers,
			String mt, RsaKeyPair callbackKey) {
		headers = headers || ((buf != null) && (buf.length > 1024));
		return buildPacket(includeKeepAlive, buf, username, channel, mid, true, toNetwork, toEndpoint, contentType, ct2, media, pk, null,
				headers, mt, callbackKey);
	}
	
	/**
	 * Fills mt with null and delegates. buildMessage reaches buildSignedPacket through this
	 * overload with sign false.
	 */
	public static byte[] buildPacket(boolean includeKeepAlive, byte[] buf, String username, String channel, String mid,
			boolean sign, String toNetwork, Endpoint toEndpoint, String contentType, String ct2, String media, RsaKeyPublic pk, AesKey k, boolean headers,
			RsaKeyPair callbackKey) {
		return buildPacket(includeKeepAlive, buf, username, channel, mid, sign, toNetwork, toEndpoint, contentType, ct2, media, pk, k, headers,
				null, callbackKey);
	}
	
	/**
	 * Common target of the overloads above. It passes jsonLength 0 and alwaysInclude false to
	 * buildSignedPacket, so neither a jl nor a ka line appears.
	 */
	public static byte[] buildPacket(boolean includeKeepAlive, byte[] buf, String username, String channel, String mid,
			boolean sign, String toNetwork, Endpoint toEndpoint, String contentType, String ct2, String media, RsaKeyPublic pk, AesKey k, boolean headers,
			String mt, RsaKeyPair callbackKey) {
		return buildSignedPacket(includeKeepAlive, buf, username, channel, mid, sign, toNetwork, toEndpoint, contentType, 0, ct2, media, pk, k, headers, false,
				mt, callbackKey);
	}
	
	/**
	 * Full form that also forwards jsonLength. With all other arguments equal it gives the same
	 * packet as the overload before it, plus a jl line when jsonLength is positive.
	 */
	public static byte[] buildPacket(boolean includeKeepAlive, byte[] buf, String username, String channel, String mid,
			boolean sign, String toNetwork, Endpoint toEndpoint, String contentType, String ct2, String media, RsaKeyPublic pk, AesKey k, boolean headers,
			String mt, RsaKeyPair callbackKey, int jsonLength) {
		return buildSignedPacket(includeKeepAlive, buf, username, channel, mid, sign, toNetwork, toEndpoint, contentType, jsonLength, ct2, media, pk, k,
				headers, false, mt, callbackKey);
	}

	/**
	 * Turns a body into header plus payload in a fixed order: compress when headers is true,
	 * encrypt when pk is given, build the header from the final bytes, then concatenate. The order
	 * matters because cl, ocl, icl and the signature all describe the bytes after these steps. The
	 * signature covers the compressed and encrypted payload, not the original body. A null buf, a
	 * null compression result or a null or empty wrapped key makes it return null.
	 */
	private static byte[] buildSignedPacket(boolean includeKeepAlive, byte[] buf, String username, String channel, String mid,
			boolean sign, String toNetwork, Endpoint toEndpoint, String contentType, int jsonLength, String ct2, String media, RsaKeyPublic pk, AesKey k, boolean headers,
			boolean alwaysInclude, String mt, RsaKeyPair callbackKey) {
		// Without a body there is nothing to size or sign, so no header is produced either.
		if (buf == null) {
			return null;
		}
		
		byte[] content = buf;
		int innerSize = -1;
		byte[] innerContent = null;
		// icl records the uncompressed size. innerContent is the same array as buf, not a copy.
		// Example: a 3000-byte body that compresses to 800 bytes gives innerSize 3000, and content
		// becomes those 800 bytes.
		if (headers) {
			innerSize = buf.length;
			innerContent = content; 
			ZlibCompressor deflator = new ZlibCompressor();
			content = deflator.compress(innerContent);
			// A failed compression drops the whole packet rather than sending the body
			// uncompressed with a misleading icl line.
			if (content == null) {
				return null;
			}
		}
		
		String key = null;
		int outerSize = -1;
		// ocl records the size after compression but before encryption. With the example above,
		// ocl is 800, while cl is the length that k.encrypt returns.
		if (pk != null) {
			outerSize = content.length;
			// Without a key from the caller, a new random AES key is made for this packet alone.
			// Only its RSA-wrapped form travels in the key line.
			if (k == null) {
				k = defaultAesKey();
			}
			key = encryptKeyToString(pk, k);
			// A null or empty wrapped key stops the build here, so the method returns null instead
			// of falling back to a plaintext body.
			if ((key == null) || (key.length() == 0)) {
				return null;
			}
			
			// Encryption replaces content. From here on, content is the byte array that is signed,
			// counted in cl and appended after the header.
			content = k.encrypt(content);
		}
		
		// outerSize and innerSize stay at -1 when their step was skipped. buildPacketBody writes
		// ocl and icl only for positive values, so skipped steps leave no size lines.
		byte[] packetHeaders = buildPacketBody(includeKeepAlive, content, username, channel,
			mid, sign, toEndpoint, toNetwork, key, outerSize, innerSize, jsonLength, contentType, ct2, media, alwaysInclude, mt, callbackKey);
		// The header bytes come first and the payload follows. The header's closing blank line is
		// what separates the two.
		return ArrayUtils2.concat(packetHeaders, content);
	}

	/**
	 * Writes the header text for a payload in a fixed line order: LT, cmd, ct, ka, ki, id, then un
	 * with its dependent cid, rid, rt and sign lines, then nw, key, ocl, icl, mt, jl, and finally
	 * cl and a blank line. Values are appended as given, so each must fit on one line for the
	 * blank line to stay the end of the header. A null content yields null.
	 */
	private static byte[] buildPacketBody(boolean includeKeepAlive, byte[] content, String username, String channel, String mid,
		boolean includeSignature, Endpoint toEndpoint, String toNetwork, String key, int outerSize, int innerSize, int jsonLength, String contentType, String ct2,
		String media, boolean alwaysInclude, String mt, RsaKeyPair callbackKey) {
	
		if (content == null) {
			return null;
		}
	
		StringBuilder buf = new StringBuilder();
		buf.append("LT\n");
		// contentType becomes the cmd line, while ct2 fills the ct line. The parameter names do
		// not match the keys they produce.
		if (!StringUtils.isNullOrEmpty(contentType)) {			
			buf.append("cmd:");
			buf.append(contentType);
			buf.append("\n");
		}
		// A null or empty ct2 falls back to json, so every data packet carries exactly one ct
		// line.
		buf.append("ct:");
		if (!StringUtils.isNullOrEmpty(ct2)) {			
			buf.append(ct2);
			buf.append("\n");
		} else {
			buf.append("json\n");
		}
		// alwaysInclude is true only on the buildMessageWithKey path, so ka:1 appears only on
		// packets built there.
		if (alwaysInclude) {
			buf.append("ka:1\n");
		}
		// ki:3 is written only when the caller asks for it and no network is named. A non-empty
		// toNetwork suppresses it even when includeKeepAlive is true.
		if (includeKeepAlive && StringUtils.isNullOrEmpty(toNetwork)) {
			buf.append("ki:3\n");
		}
		// The media argument is written under the id key, and only when it is non-empty.
		if (!StringUtils.isNullOrEmpty(media)) {
			buf.append("id:");
			buf.append(media);
			buf.append("\n");
		}
	
		// cid, rid, rt and sign all depend on a non-null username. With username null none of them
		// is written, even if channel or mid is set. An empty username still writes an empty un
		// line and allows the dependent lines.
		if (username != null) {
			buf.append("un:");
			buf.append(username);
			buf.append("\n");
			if (!StringUtils.isNullOrEmpty(channel)) {
				buf.append("cid:");
				buf.append(channel);
				buf.append("\n");
			}
			if (!StringUtils.isNullOrEmpty(mid)) {
				buf.append("rid:");
				buf.append(mid);
				buf.append("\n");
			}
			if (toEndpoint != null) {
				buf.append("rt:");
				buf.append(toEndpoint.format(false));
				buf.append("\n");
			}
			// A sign line is added only when signing was requested, callbackKey is present and
			// valid, and the signature text is non-empty. Otherwise the line is left out and the
			// packet is still built, unsigned. The signed bytes are the final payload, after
			// compression and encryption.
			if (includeSignature) {
				String sign = null;
				if (callbackKey != null && callbackKey.isValid()) {
					sign = callbackKey.getPrivateKey().sign(content);
				}
				if (!StringUtils.isNullOrEmpty(sign)) {
					buf.append("sign:");
					buf.append(sign);
					buf.append("\n");
				}
			}
		}
	
		// nw, key and the size lines do not depend on username and are written whenever their
		// values are present.
		if (!StringUtils.isNullOrEmpty(toNetwork)) {
			buf.append("nw:");
			buf.append(toNetwork);
			buf.append("\n");
		}
	
		if (key != null) {
			buf.append("key:");
			buf.append(key);
			buf.append("\n");
		}
	
		// Sizes of zero or below are skipped, so the -1 markers from buildSignedPacket never
		// appear. An empty body with headers true also gets no icl line, because its innerSize is
		// 0.
		if (outerSize > 0) {
			buf.append("ocl:"); buf.append(outerSize); buf.append("\n");
		}
		if (innerSize > 0) {
			buf.append("icl:"); buf.append(innerSize); buf.append("\n");
		}
		if (!StringUtils.isNullOrEmpty(mt)) {
			buf.append("mt:"); buf.append(mt); buf.append("\n");
		}
		// jl appears only for a positive jsonLength, and only the overloads that take jsonLength
		// can supply one. All other paths pass 0.
		if (jsonLength > 0) {
			buf.append("jl:"); buf.append(jsonLength); buf.append("\n");
		}
		// cl is always written and equals the length of the bytes that buildSignedPacket appends
		// after this header.
		buf.append("cl:"); buf.append(content.length); buf.append("\n");
	
		// The blank line closes the header, and the payload bytes start right after it.
		buf.append("\n");
		return StringUtils.toUtf8Bytes(buf.toString());
	}
	
	/**
	 * Draws random bytes from the crypto service and wraps them as an AES key. Each call draws new
	 * bytes, so every packet that falls back to this key gets its own.
	 */
	public static AesKey defaultAesKey() {
		byte[] aesKey = ServiceLocator.getCrypto().getRandomBytes();
		return ServiceLocator.getCrypto().createAesKey(aesKey);
	}
	
	/**
	 * Encrypts the AES key's raw bytes with the RSA public key and Base64-encodes the result for
	 * the key header line. buildSignedPacket calls it only when pk is non-null and treats a null
	 * or empty result as failure.
	 */
	public static String encryptKeyToString(RsaKeyPublic pk, AesKey k) {
		byte[] ec = pk.encrypt(k.getKeyBytes());
		return Base64Codec.encode(ec);
	}
	
	/**
	 * Builds a body-less audio header addressed by the to value, and returns null when to is null.
	 * Its cl line carries the codec argument. Example: to x, mid 7, pid 2, duration 60 and codec 4
	 * give LT, to:x, ct:a, mid:7, pid:2, dur:60, cl:4 and an empty line.
	 */
	public static byte[] buildAudioPacket(String to, int mid, int pid, int duration, int codec) {
		if (to == null) {
			return null;
		}
		// The integers are turned into decimal text by string concatenation, so negative values
		// appear with a minus sign.
		String packet = "LT\n" +
				"to:" + to + "\n" +
				"ct:a\n" +
				"mid:" + mid + "\n" +
				"pid:" + pid + "\n" +
				"dur:" + duration + "\n" +
				"cl:" + codec + "\n" +
				"\n";
		return StringUtils.toUtf8Bytes(packet);
	}
	
	// Little-endian layout: low 16 bits of i3, all 32 bits of i1, low 16 bits of i2
	public static byte[] packIntsToBytes(int i1, int i2, int i3) {
		// Worked example: i1 0x12345678, i2 0xABCD and i3 0x0102 give the bytes 02 01 78 56 34 12
		// CD AB. The upper 16 bits of i2 and i3 are dropped, so an i3 of 0x10002 packs as 02 00,
		// the same as 2.
		byte[] bytes = new byte[8];
		bytes[0] = (byte)(i3 & 0xff);
		bytes[1] = (byte)((i3 & 0xff00) >> 8);
		bytes[2] = (byte)(i1 & 0xff);
		bytes[3] = (byte)((i1 & 0xff00) >> 8);
		bytes[4] = (byte)((i1 & 0xff0000) >> 16);
		// The mask 0xff000000 is a negative int, so the masked value can be negative and the shift
		// sign-extends. The byte cast keeps only the low 8 bits, and these are the top byte of i1
		// in either case.
		bytes[5] = (byte)((i1 & 0xff000000) >> 24);
		bytes[6] = (byte)(i2 & 0xff);
		bytes[7] = (byte)((i2 & 0xff00) >> 8);
		return bytes;
	}
	
	/**
	 * Puts the message in as the value of an error key. A null message becomes empty, giving
	 * {"error":""}. The message is inserted without escaping, so it must contain no quotes or
	 * backslashes for the result to stay valid JSON.
	 */
	public static String errorResponse(String message) {
		return "{\"error\":\"" + (message != null? message: "") + "\"}";
	}
	
	/**
	 * Equals 1 << 16. getPlatformId returns it for the name windows.
	 */
	public static final int WINDOWS_FLAG = 65536;
	
	/**
	 * Maps a platform name to a number, ignoring case: 1 for desktop, 2 for mobile, and the
	 * single-bit values 1 << 16, 1 << 18, 1 << 19 and 1 << 20 for windows, android, ios and radio
	 * gateway. Null and any other name, nokiax included, give 0. Example: "Android" gives 262144.
	 */
	public static int getPlatformId(String platform) {
		if (platform != null) {
			if (platform.equalsIgnoreCase("desktop")) {
				return 1;
			} else if (platform.equalsIgnoreCase("mobile")) {
				return 2;
			} else if (platform.equalsIgnoreCase("windows")) {
				return WINDOWS_FLAG;
			} else if (platform.equalsIgnoreCase("android")) {
				return 262144;
			} else if (platform.equalsIgnoreCase("ios")) {
				return 524288;
			} else if (platform.equalsIgnoreCase("radio gateway")) {
				return 1048576;
			}
		}
		return 0;
	}

	/**
	 * Inverse of getStatusName for the five named presences, ignoring case. Null, offline and
	 * unknown names all give 0, so a 0 result cannot tell offline from an unrecognised value.
	 */
	public static int getPresenceId(String presence) {
		if (presence != null) {
			if (presence.equalsIgnoreCase(ONLINE)) {
				return 2;
			} else if (presence.equalsIgnoreCase(AWAY)) {
				return 4;
			} else if (presence.equalsIgnoreCase(BUSY)) {
				return 3;
			} else if (presence.equalsIgnoreCase("headphones")) {
				return 5;
			} else if (presence.equalsIgnoreCase(STANDBY)) {
				return 1;
			}
		}
		return 0;
	}

	/**
	 * Maps codec names to numbers, ignoring case: amr gives 2, opus gives 4, and null or anything
	 * else gives 0.
	 */
	public static int getCodecId(String codecId) {
		if (codecId != null) {
			if (codecId.equalsIgnoreCase(AMR)) {
				return 2;
			} else if (codecId.equalsIgnoreCase(OPUS)) {
				return 4;
			}
		}
		return 0;
	}

	/**
	 * Puts RL in front of the string and encodes the result as UTF-8. A null string yields just
	 * the two bytes of RL, and "abc" yields the bytes of RLabc.
	 */
	public static byte[] toRlBytes(String s) {
		return StringUtils.toUtf8Bytes(s != null ? "RL" + s : "RL");
	}

	/**
	 * Picks a buffer capacity from a size in steps: below 100 gives 512, 100 to 199 gives 1024,
	 * 200 to 399 gives 2048, 400 to 599 gives 3072, and 600 or more gives 4096. Negative sizes
	 * land in the first step, and 4096 is the ceiling however large size is.
	 */
	public static int getBufferSize(int size) {
		if (size < 100) {
			return 512;
		} else if (size < 200) {
			return 1024;
		} else if (size < 400) {
			return 2048;
		} else if (size < 600) {
			return 3072;
		} else {
			return 4096;
		}
	}
}
