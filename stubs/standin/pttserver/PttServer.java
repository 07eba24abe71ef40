/*
 * Stand-in for the push-to-talk server that can't be had. A small working replacement that
 * speaks the client's own wire protocol on this machine only (binds 127.0.0.1), for the app's
 * runs and tests. Accounts and channels come from a data file (see Directory); everything else
 * (presence, channel connections, relayed messages and voice, group conversations, emergencies,
 * dispatch calls, uploaded images) is real state kept while it runs.
 *
 * Start:  java -cp target/classes standin.pttserver.PttServer
 *              --data src/test/resources/pttserver/accounts.json [--host 127.x.y.z] [--port N]
 *              [--tls]
 *         (host: a loopback address, 127.0.0.1 by default; port 0 = ephemeral; --tls serves the
 *          certificate of TlsMaterial.SERVER_KEYSTORE, and then accepts TLS and plain connections
 *          on the same port)
 *
 * Pointing the app at it (settings, no code change), any one of:
 *   - the account's network = this server's address without a port (SDK
 *     SeldezoCredentials.network, the sign-in screen's network field, or the MDM extra "network")
 *     with the server on port 80: the client keeps only the host of a network URL
 *     (ClientAccount.normalizeNetwork), downloads http://<host>/download/android-servers.config
 *     from here (OemConfig) and signs in to the "logins" it lists (here: this address);
 *   - the stored server config (persistent storage key "servers", core/ServerCustomizations,
 *     set through Customizations.setServerConfig) = that same JSON;
 *   - the app config's alternate login servers, key "loginServers" = ["127.0.0.1:<port>"]
 *     (config/ConfigStore.applyLoginServers).
 *   With TLS on (app config "disableTls" false, the default) the app trusts the stand-in's CA
 *   through its assets "zes-root-ca.crt"/"zes-root-ca-legacy.crt" (see TlsMaterial); with
 *   "disableTls": true it speaks plain TCP.
 * It prints "PttServer listening on 127.0.0.1:<port> (tcp+udp, tls|plain)". From code:
 * PttServer.start(directory, port, keystoreOrNull) / getPort() / close().
 *
 * ============================================================================ WIRE PROTOCOL
 * Worked out from the client's code (paths under src/main/java/com/<vendor>/):
 *
 * Framing (network/PacketParser.parseHeader, network/ProtocolMessages.buildPacketBody):
 *   "LT\n" + "key:value\n" lines + "\n" + body of "cl" bytes. Headers the client reads: ct, cl,
 *   un (sender), nw, rt, to, key/ocl/icl, mid, pid, dur, cid, rid, res, sign, c. A request the
 *   client encrypted (ProtocolMessages.buildSignedPacket) carries "key" = Base64 of its AES key
 *   under an RSA key, the body AES-128-CTR (zero IV) of the JSON, zlib-compressed first when "icl"
 *   (its inflated size) is set: for a channel (e.g. EmergencyConnection, dispatch requests) under
 *   that channel's key, for a user or this server (e.g. client/core/SendTextMessageRequest) under
 *   the key that get_public_key handed out; this server opens it before reading the command (the
 *   forms of standin.nativelayer.NativeCrypto); other requests come in plaintext. "sign" is not
 *   checked. Content types (PacketParser.typeCode): json=0, a=1 (voice data), confirm=2,
 *   snka=3 (keep-alive), snal=4 (contact list changed), clka=5. Also the 8-byte binary voice
 *   frame [len u16][mid u32][pid u16] (network/SocketSender over UDP). Requests carry the JSON
 *   command in the body ("command" key) or, for uploads, in the "cmd" header with a binary body
 *   (JSON first when "jl" is set). Every reply is a ct:json packet, "un" = this server's name
 *   (or, for a request down the pipe, its "cid": the client routes the reply to the connection
 *   named in "un", network/ServerConnection.handleCommandObject), "rid"/"cid" echoed (with a
 *   "cid", "nw" = the request's "rid": the client's pending send is matched by both,
 *   ServerConnection.findPendingSend); a failure is {"error":"<text>"} (ProtocolMessages.errorResponse), a
 *   success carries {"status":"success"} (ProtocolMessages.successResponse) plus data.
 *   TCP and UDP on the same port; pushes (commands to a client) go down its subscribed TCP pipe.
 *   A TCP connection opening with a TLS handshake is served over TLS (when started with --tls).
 *
 * HTTP on the same port (platform/OemConfig.fetchConfig / getConfigDownloadUrl / loadFromJson,
 * called from client/core/CoreClient.11 performSignIn -> downloadConfig for a network URL):
 *   GET /download/android-servers.config -> {network, logins[], supernodes[], use_auth_tokens, web}
 *   GET /history/image/<id>[/thumb] (ChannelHistory) and /pictures/<user> (ProfilePictures).
 *
 * Login server role (network/LoginServerConnector, client/core/CoreClient.11 performSignIn,
 * client/core/login/LoginState.applyResponse, core/login/LoginResponse):
 *   logon_init                      -> {rsa, v, tls, use_auth_tokens, f, foff, timestamp}
 *   logon | sign_in {username, password | passhash | auth (a token SsoProvider or this server issued), network}
 *                                   -> {logon_cookie, auth, host, supernodes[], licensed, v, tls,
 *                                       use_auth_tokens, f, foff, timestampMs, firstSignIn,
 *                                       trialNetwork, trialNetworkDaysLeft, invitationAccepted,
 *                                       full_name, users[], channels[], conversations[],
 *                                       contacts[] (users and channels, each with type 0 user / 1
 *                                       channel: the list the client loads,
 *                                       ContactListImpl.readFromJson), adhocs[] (= conversations),
 *                                       server_config (app settings by config name from the data
 *                                       file, e.g. emergencyEnabled, adHocConversations; a user's
 *                                       own, e.g. smartLockEnabled, over the network's)}
 *                                       and the user's work network flags from the data file
 *                                       ("network_flags": admin, team_admin, share_invites, ...)
 *                                      wrong password -> {"error":"invalid password"},
 *                                      unknown user -> {"error":"invalid username"},
 *                                      other network -> {"error":"wrong network"}
 *   verify_auth_token {token}       (client/core/VerifyAuthTokenCall)
 *   check_username {username}       -> {available}
 *   set_password | setpass {password|passhash, old_password|old_passhash}
 *                                   (LoginServerConnector.changePassword, AccountDeleter.verifyPassword)
 *   remove_account {password|passhash} (account deletion)
 *   signup | sign_up {username, password, email, phone} (LoginServerConnector.signUp)
 *   get_public_key {username | ip | nothing} -> {public_key} (client/core/PublicKeyRequest,
 *     NetworkRouter.fetchPublicKey): Base64 X.509 of this server's RSA pair for any known user
 *     and for the server itself (every user's endpoint is this server, which opens what is
 *     encrypted for them and relays it); unknown user -> {"error":"not found"}
 *   get_buddy_list | contact_list | my_channel_list | get_conversation_list -> contact list
 *   channel_create {name, password, description, type} -> {timestamp} (new channel, creator a
 *     member), get_channel_info {name} -> {name, users_count, users_online}, remove_channel {name},
 *     find_username {username | query} -> {users[]} (network/NetworkRouter, protocol version 1
 *     paths and user search) and the same names as {username[], phone[], email[]}
 *     (client/core/FindUsernameRequest, the add-user screen's search)
 *   get_metadata {users[], channels[]} -> {users[{user, name, ts}], channels[{channel, name, ts}]}
 *     (client/core/ProfilesRequest: profiles for the profile screen; a user's picture and
 *     picture_thumb where his data names a picture file, ProfilePictures)
 *   load_history_messages {channel, timestamp} -> {messages[]}: a channel's kept messages for a
 *     member who missed them (client/core/HistoryLoadRequest; ChannelHistory)
 * Supernode role (client/core/SnConnectionRequest.buildPushPayload / onParsed):
 *   subscribe {v, did, location[], timeout, udp_timeout, connection_cookie, ...} on TCP
 *     -> {location[], timestamp (s), receive_ts, response_ts, omd, mps, sf}; the socket then stays
 *        open as the client's pipe (network/ServerConnection: ct:json commands, snka, snal).
 *        Then, 300 ms later (the client hands the socket to its pipe reader only after it read
 *        the reply), every contact's and channel's status_update is pushed down the pipe
 *        (un = this server's name, which the client takes as the supernode's, verifySender).
 *   subscribe {channels|users|awaiting_auth[]} (client/core/SubscribeTask) -> statuses pushed.
 *   A subscribe's fcm_token (SnConnectionRequest, PushSettingsRequest) is kept as the user's push token (pushToken).
 *   snka (keep-alive, ProtocolMessages.buildHandshake) -> snka back.
 *   "RL"+cookie datagram (relay keep-alive, network/ServerConnection rlka) -> echoed byte for byte.
 *   status_update {status online|busy|away|standby|headphones, status_message, public_key}
 *     (public_key, the client's own key, is kept: NetworkApi checks the network API's signatures with it)
 *     (client/core/StatusUpdateCommand) -> pushed to contacts as
 *     {command:status_update, username, status, status_message, location[], f, public_key}; a signed-in user's
 *     public_key is this server's, as get_public_key answers for any user (StatusUpdateTask keeps it as the contact's
 *     key: ChannelInviteRequest encrypts with it and sends nothing without it); a signed-in user's
 *     "f" = its client's features (32: takes location messages; 4096: takes direct text and voice messages; 32768: takes group conversations,
 *     when server_config adHocConversations is on; StatusUpdateTask keeps it as the contact's type
 *     flags, the group-conversation picker lists users that have it), its location is this server with weight 30 ("host:port 30", core/Endpoint), the endpoint that
 *     reaches any contact (client/core/SendTextMessageRequest, LocationSendRequest); the client
 *     sends to it down its pipe with a "to:host:port" header line first (network/DataSender).
 *     (client/core/StatusUpdateTask: users by "username", channels by "name" + users_online).
 *   channel_connect / channel_disconnect {name, passhash, read_only} (client/core/ChannelConnectRequest)
 *     -> {name, status, users_online, users_count}; members get the channel's status_update. A
 *     channel with a password in the data file takes the password's hex MD5 (the password dialog's
 *     Crypto.hashString) or SHA-1, or the password itself; else {"error":"invalid password"}, and
 *     the user is pushed the channel's offline status with that "error" (the client then asks for
 *     the password, ClientMessageEnvironment.handleSendError).
 *   A channel's status carries public_key (Base64 X.509 of the channel's own RSA pair, made when
 *     first asked for; StatusUpdateTask keeps it while the channel is online and shows the channel
 *     connected only with a key), client_settings (the channel's options from the data file) and
 *     location = this server with weight 30, as a user's: requests to the channel's addresses
 *     (client/core/EmergencyConnection, ChannelTextRequest) come down the pipe with a "to:host:port"
 *     header (over TCP only a location of weight > 10 is sent to, network/DataSender), and one
 *     opened with a channel's key is for that channel.
 *   A request that comes both over UDP and down the pipe (ServerConnection.send modes 0/1: same
 *   "cid", "rid" and body) is handled once.
 * Relayed content (client/core/CoreClient.16 handleServerCommand, CoreClient.17 handleMessage,
 * client/core/messages/*): the sender gets {status:success, rid, ts, recipients}; each recipient's
 * pipe gets the command with "on_behalf"=sender (user target) or "channel"+"author" (channel or
 * conversation target), "ts" in seconds, "un" header = this server (relayed by the supernode):
 *   text_message {to, message, id, uid, author_full_name, sts, uumid} (SendTextMessageRequest)
 *   channel_text_message {message, id, uid, sts, ...} (ChannelTextRequest)
 *   alert {to, message, ...} (CallAlertRequest); channel_alert {message, level, ...} (ChannelAlert):
 *     level 0/1 = connected members, 2+ = every signed-in member; get_channel_alert /
 *     set_channel_alert {name, level} keep each member's level.
 *   send_location {to, rgl, latitude, longitude, acc, emergency_id, ...} (LocationSendRequest)
 *   upload_image_thumb (binary) -> {id, server}; upload_image {id} (binary) (ImageUploadCommand);
 *   image {to, id, s, server, ...} (ImageSendCommand); download_image(_thumb) {id} -> binary
 *   ct:image/jpeg packet or {"error":"not found"} (ImageDownloadTask); remove_image {id}.
 *   receipt {for, to, id, ts, status} (ReceiptRequest) -> to the original sender.
 *   channel_invite {name, to, ph} (ChannelInviteRequest, to an online contact) -> to that user.
 * Voice (client/core/TunnelSetupRequest, EndMessageRequest, network/SocketSender):
 *   message_setup {to, codec, duration, codec_header, key, uid, uumid, for, subchannel} -> {status:success,
 *   message_id} (on a channel "for" names the one member it goes to, "subchannel" "admin" its
 *   administrators and moderators, "mute" its untrusted members); recipients get {command:message,
 *   message_id, codec, codec_header, duration,...};
 *   on a channel they get it, its end, pause and cancel from the channel itself, as an emergency's
 *   (CoreClient.handleVoiceMessage / handleMessageEnd: "un" = the channel, signed with its key, "channel":
 *   true, "author" = the speaker);
 *   then ct:a packets (or binary frames) from the sender are sent on to every recipient as
 *   "LT ct:a mid:<message_id> pid dur"; end_message {message_id, to, size} ends it (recipients
 *   get end_message); message_pause / message_cancel / message_ka are passed on or acknowledged.
 *   A client's own message {command:message, message_id (its own), to, codec, duration,
 *   codec_header, ...} (client/core/ConnectRequest, over UDP or TCP) is set up the same way:
 *   {status:success, message_id, recipients} (the client sends it over UDP and TCP at once: the
 *   second copy, same sender and message_id, answers with the voice already set up, announced once,
 *   and its UDP address is the one the binary frames come from); its audio follows (SocketSender: binary frames
 *   over UDP, which name no user and belong to the voice their address set up under their mid;
 *   ct:a over TCP under its own mid, whichever copy set the voice up) and its end_message names its
 *   own message_id.
 * Group conversations (client/core/CreateConversationRequest, AddToConversationRequest,
 * RenameConversationRequest, LeaveConversationCommand, AdhocManager):
 *   create_conversation {users[], conversation_name} -> {id, conversation_name, participants[],
 *     users_count, cts}; invitees get conversation_invite {id, conversation_name, participants,
 *     users_count, connected, on_behalf, invited_by, invited_on, cts}.
 *   add_to_conversation {users[], id} -> {users_count, conversation_name, participants[], cts},
 *   rename_conversation {id, conversation_name}, leave_conversation {id} -> members get
 *   conversation_update {id, channel, new_users | renamed_by | users_left, conversation_name,
 *     participants[], users_count, cts} (the client's AdhocContact.updateFromJson takes a message
 *     with any of conversation_name / participants / users_count as the whole set).
 * Emergencies (client/core/EmergencyConnection, EmergenciesRequest, emergencies/EmergencyManager):
 *   emergency_start / emergency_end {emergency_id} on a channel (or encrypted to its key, "cid" the
 *   channel) -> every signed-in member gets the command from the channel itself: header "un" = the
 *   channel, "sign" = SHA1withRSA of the body with the channel's key, body {command, emergency_id,
 *   channel: true, author, author_full_name, ts} (CoreClient.handleMessage reads "channel" as a
 *   flag and the sender as the channel); get_emergencies {channel} -> {emergencies[]}.
 * Dispatch (dispatch/DispatchRequest, dispatch/DispatchCallParser, client/core/dispatch/DispatchManager):
 *   a dispatch channel's status_update carries dispatch:true, dispatcher (this user takes calls),
 *   calls[] (the open calls), role 0x100 for a dispatcher (client/core/StatusUpdateTask: the
 *   channel then holds a DispatchCallStore and is the SDK's dispatch channel) and public_key, the
 *   channel's own RSA key (Base64 X.509): the client sends its dispatch requests
 *   (client/core/dispatch/DispatchRequest, over UDP, no channel name in them) encrypted for it
 *   ("key" header, as ProtocolMessages.buildSignedPacket), and the channel whose key opens a
 *   request is the one it is for;
 *   a message from a non-dispatcher to a "dispatch" channel opens a pending call, pushed to the
 *   dispatchers as call_update; get_calls -> {calls[]}; take_call {id|user} -> {call} and
 *   call_taken (by user with no open call: the dispatcher's call to that member, opened active);
 *   end_call {id, reason} -> call_ended.
 * Location tracking (client/core/LocationUpdateRequest): update_location {location: {latitude,
 *   longitude, accuracy, ...}} keeps the user's last fix (lastLocation(user) from code). The client
 *   tracks for a network account whose server_config has smartLockEnabled (CoreClient.canTrackLocation,
 *   Svc.updateLocationTracking): the data file gives it per user.
 * Contact requests (personal accounts: the client takes them only when its account has no network,
 *   client/core/StatusUpdateTask): add_contact {name} of a user who is no contact yet and last
 *   signed in with no network (logon's "network" empty) is kept as a request (to any other user it
 *   links both at once) and the requested user gets the requester's status_update (no users_online), pushed
 *   again at each of its sign-ins while unanswered; add_contact from the requested user back (its
 *   accept, ContactManager.setUserAuthorized) links both and tells both lists (snal);
 *   contactRequestsTo(user) reads the waiting requesters.
 * disable_udp (client/core/DisableUdpCommand) is kept for the user (isTcpOnly(user)); this server
 *   sends every client its commands and voice down its TCP pipe anyway.
 * offline_check {external} (client/core/OfflineCheckRequest, the connection quality check) ->
 *   {status:success}: the client reads only that a reply came and measures its round trip.
 * Channel moderation (ChannelRoles; a channel's "admins" and "moderators" from the data file):
 *   a channel status' "role" carries the user's role bits in it (client/core/StatusUpdateTask,
 *   contacts/ContactRole): 0x80 administrator, 0x02 moderator, 0x04 trusted, 0x40 muted.
 *   Commands of client/core/ChannelCommandRequest {command, username, duration, release (s)},
 *   encrypted to the channel's key (the channel is the one whose key opens it), from an
 *   administrator or moderator (else {"error":"no permission"}); the member must be the channel's
 *   (else "not found"); each answers {status:success} and every signed-in member gets the
 *   channel's status again:
 *   channel_block / channel_unblock: a blocked member is disconnected and pushed the channel's
 *     offline status with error "blocked", duration and release; its channel_connect answers
 *     {"error":"blocked", duration, release} and pushes that status again, until unblocked or
 *     released;
 *   channel_mute / channel_unmute: a muted member's text, alert, location, image or voice to the
 *     channel answers {"error":"muted", release} (ClientMessageEnvironment's send errors);
 *   channel_kick: the member is disconnected and pushed the channel's offline status with error
 *     "kicked" (StatusUpdateTask: "Admin kicked us"); it may connect again;
 *   add_trusted / remove_trusted; add_moderator / remove_moderator, add_admin / remove_admin (an
 *     administrator only; a user is one of the two at most).
 *   Lists, for an administrator or moderator, the channel in "name" (over a TCP connection of its
 *   own, client/core/UserListRequest, ChannelAdminDetailsRequest, ChannelUserDetailsRequest):
 *   get_blocked_ex / get_muted_ex {name, offset, limit, filter (a name's start)} ->
 *     {users_blocked | users_muted (the total), blocked | muted: [{n, m (by), t (when), r (until;
 *     0 = no end)}]}; get_trusted_ex -> {trusted_users, trusted: [name]};
 *   channel_admin_details {name} -> {owner (""), admin[], moderator[]};
 *   channel_user_details {name, username[]} -> {users: [{n, r (role bits), b (blocked)}]}.
 *   get_channel_users {name} (any member) -> {users (connected), offline_users: [{t, n, fn, r}]}.
 *   A channel's type from the data file ("type": protected | protected+ | broadcast; ChannelType's keys) is its
 *     status' channel_options (0x04, 0x40, 0x02: the bits ChannelSearch.channelType reads).
 * User blocks (client/core/BlockContactRequest, UnblockContactRequest; kept in Blocks):
 *   block_contact / unblock_contact {name | names[]} -> {status:success}; the user's pipes get
 *   {command: block_contact | unblock_contact, name[], clts} (CoreClient.applyContactBlock ends the
 *   client's pending change with it), and at each pipe subscribe block_contact with the whole list.
 *   A blocked user's texts, alerts, locations, images and voice to the user who blocked him are not
 *   relayed (he gets {"error":"offline"}), nor is his contact request kept; a block drops a waiting one.
 * Contact-list properties (client/core/EditBuddyList: a user's full_name as the rename dialog sets it,
 *   a channel's images, texts, ignore_untrusted...): edit_buddy_list {name, item user|channel, value
 *   {property: value}} is kept as the user's own (buddyProperty(user, item, name, property) from code)
 *   -> {status:success}; the user's pipes get the command back with a contact list time "clts", which
 *   confirms the client's pending change (CoreClient.applyServerUpdates; else it rolls it back after 30 s).
 * Channel commands carry their channel in "to", "channel", "name" or "id" (JSON), or in a header.
 * Served by the web stand-in (standin.web.WebHosts, reached through the JVM's proxy setting), not
 * here: what the client sends to fixed outside addresses that no setting or downloaded config
 * changes: problem reports (DefaultCustomization.getReportUrl), abuse reports
 * (ClientConfig.getAbusiveUserUrl/getAbusiveChannelUrl), invitations (ClientConfig.getBaseUrl),
 * channel search, the work API (SeldezoWorkApiRequestHelper) and the work sign-up.
 * ============================================================================================
 */
package standin.pttserver;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PttServer implements AutoCloseable {

    static final String HOST = "127.0.0.1";
    static final String SERVER_NAME = "local-sn";
    static final int MAX_PACKET_SIZE = 256 * 1024;

    final Directory dir;
    /** The loopback address it binds (127.0.0.1 unless given). */
    private final String host;
    private final ServerSocket listener;
    private final DatagramSocket udp;
    private final boolean tls;
    /** Wraps accepted connections that open with a TLS handshake; null = no TLS. */
    private final javax.net.ssl.SSLSocketFactory tlsFactory;
    private volatile boolean closed;

    /** Signed-in users' sessions (the pipes), by user name (lower case). */
    private final Map<String, List<Session>> pipes = new HashMap<>();
    /** Tokens handed out at sign-in: token -> user name. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Tokens that the identity-provider stand-in (SsoProvider) issued: token -> user name. */
    private final Map<String, String> ssoTokens = new HashMap<>();
    /** Users of a network that a work trial made (standin.web.WorkSignup), by user name (lower case) -> {network, its host}. */
    private final Map<String, String[]> trialNetworks = new HashMap<>();
    /** Status word and status message of each user while signed in. */
    private final Map<String, String[]> presence = new HashMap<>();
    /** The push token each user's device last subscribed with. */
    private final Map<String, String> pushTokens = new HashMap<>();
    /** The public key (Base64 X.509) each user's client last sent with its status (StatusUpdateCommand). */
    private final Map<String, String> userKeys = new HashMap<>();
    /** Each user's last location update (update_location), by lower-case name. */
    private final Map<String, Map<String, Object>> trackedLocations = new HashMap<>();
    /** Users that last signed in on a personal account (no network), by lower-case name. */
    private final Set<String> personalAccounts = new HashSet<>();
    /** Contact requests waiting for an answer: requested user (lower case) -> requesters. */
    private final Map<String, Set<String>> contactRequests = new HashMap<>();
    /** The users each user blocked (block_contact / unblock_contact). */
    private final Blocks blocks = new Blocks();
    /** Users whose client asked for TCP only (disable_udp), by lower-case name. */
    private final Set<String> tcpOnlyUsers = new HashSet<>();
    /** Users that signed in at least once while running. */
    private final Map<String, Boolean> signedInOnce = new HashMap<>();
    /** Channel moderation: roles, blocks, mutes and trust per channel. */
    private final ChannelRoles roles = new ChannelRoles();
    /** Each channel's relayed messages, for members who missed them (load_history_messages). */
    private final ChannelHistory history = new ChannelHistory();
    /** Channel alert level per member: "channel\nuser" -> level. */
    private final Map<String, Long> alertLevels = new HashMap<>();
    /** Each user's own contact-list properties (edit_buddy_list): "item\nname\nuser" -> {property: value}. */
    private final Map<String, Map<String, Object>> buddyProperties = new HashMap<>();
    /** Voice messages being relayed, by message id. */
    private final Map<Long, Voice> voices = new HashMap<>();
    /** Who sent each relayed item, for receipts: "kind\nid\nrecipient" -> sender. */
    private final Map<String, String> senders = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Object lock = new Object();
    /** Pushes made while a request is handled; they are sent after its reply. */
    private final ThreadLocal<List<Runnable>> deferred = new ThreadLocal<>();

    private PttServer(Directory dir, String host, int port, Path keystore) throws Exception {
        this.dir = dir;
        this.host = host;
        InetAddress loopback = InetAddress.getByName(host);
        if (!loopback.isLoopbackAddress()) {
            throw new IllegalArgumentException("not a loopback address: " + host);
        }
        if (keystore != null) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = java.nio.file.Files.newInputStream(keystore)) {
                ks.load(in, TlsMaterial.PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, TlsMaterial.PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            tlsFactory = ctx.getSocketFactory();
            tls = true;
        } else {
            tlsFactory = null;
            tls = false;
        }
        listener = new ServerSocket(port, 50, loopback);
        udp = new DatagramSocket(new InetSocketAddress(loopback, listener.getLocalPort()));
    }

    /** Starts a server on 127.0.0.1:port (0 = ephemeral); keystore null = plain TCP. */
    public static PttServer start(Path dataFile, int port, Path keystore) throws Exception {
        return start(dataFile, HOST, port, keystore);
    }

    /**
     * Starts a server on host:port, host a loopback address (127.x.y.z). The client downloads the
     * network config from the account network's host on the default HTTP port (ClientAccount keeps
     * only the host of the network URL), so a server that the app finds by its network alone
     * listens on port 80 of an address of its own.
     */
    public static PttServer start(Path dataFile, String host, int port, Path keystore) throws Exception {
        PttServer server = new PttServer(Directory.load(dataFile), host, port, keystore);
        server.startThreads();
        return server;
    }

    /** Same, with the data file's text given directly. */
    public static PttServer startWithData(String dataJson, int port, Path keystore) throws Exception {
        PttServer server = new PttServer(Directory.parse(dataJson), HOST, port, keystore);
        server.startThreads();
        return server;
    }

    /** The push token that the user's device subscribed with, or null. */
    public String pushToken(String user) {
        synchronized (lock) {
            return pushTokens.get(key(user));
        }
    }

    public int getPort() {
        return listener.getLocalPort();
    }

    /** The public key the signed-in user's client last sent with its status; null while not signed in. */
    public String userKey(String user) {
        synchronized (lock) {
            return pipes.containsKey(key(user)) ? userKeys.get(key(user)) : null;
        }
    }

    /** Whether the user signed in to the login server since it started. */
    public boolean hasSignedIn(String user) {
        synchronized (lock) {
            return signedInOnce.containsKey(key(user));
        }
    }

    /** Whether it holds an account of that name. */
    public boolean hasUser(String user) {
        synchronized (lock) {
            return dir.users.containsKey(user);
        }
    }

    /**
     * The channels it holds (group conversations left out), as the web stand-ins (standin.web) read
     * them: each {name, members, online (members connected), password_protected, listen_only, owner
     * (its creator, for a channel created while running; else "")}.
     */
    public List<Map<String, Object>> channels() {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (lock) {
            for (Directory.Channel c : dir.channels.values()) {
                if (!c.conversation) {
                    out.add(Json.of("name", c.name, "members", (long) c.members.size(), "online", (long) c.connected.size(),
                            "password_protected", !c.password.isEmpty(), "listen_only", c.option("listen_only", false),
                            "owner", c.createdSec > 0 && !c.members.isEmpty() ? c.members.iterator().next() : ""));
                }
            }
        }
        return out;
    }

    /** A token the identity provider issued to the user: a logon may carry it as "auth". */
    void acceptSsoToken(String token, String user) {
        synchronized (lock) {
            ssoTokens.put(token, user);
        }
    }

    /**
     * A work trial's new network and its admin (standin.web.WorkSignup): the admin is made as a user of
     * that network (no contacts, no channels, no password) and signs in to it, by its name or its host (the
     * account's network as the client sends it), with the returned token as "auth".
     */
    public String addTrialAdmin(String network, String networkHost, String user, String fullName) {
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (lock) {
            dir.users.put(user, new Directory.User(user, null, fullName));
            trialNetworks.put(key(user), new String[] {network, networkHost});
            ssoTokens.put(token, user);
        }
        return token;
    }

    /** The identity provider's sign-out: its tokens sign no one in any more. */
    void withdrawSsoTokens() {
        synchronized (lock) {
            ssoTokens.clear();
        }
    }

    /** The address to put in the app's login server setting. */
    public String getAddress() {
        return host + ":" + getPort();
    }

    public boolean isTls() {
        return tls;
    }

    /** The network's name (the data file's "network"), for the web API stand-in (standin.web.WorkApi). */
    public String network() {
        return dir.network;
    }

    /** The network's user names. */
    public List<String> userNames() {
        synchronized (lock) {
            List<String> names = new ArrayList<>();
            for (Directory.User u : dir.users.values()) {
                names.add(u.name);
            }
            return names;
        }
    }

    /**
     * A channel as the web API tells of it: {name, members[], dispatch, emergency_only, created (s)};
     * null when there is none of that name (group conversations are not channels).
     */
    public Map<String, Object> channel(String name) {
        synchronized (lock) {
            Directory.Channel c = dir.channels.get(name);
            if (c == null || c.conversation) {
                return null;
            }
            return Json.of("name", c.name, "members", new ArrayList<>(c.members), "dispatch", c.dispatch,
                    "emergency_only", c.option("emergency_only", false), "created", c.createdSec);
        }
    }

    /** Makes a channel with these members (the console's way); false when the name is taken. */
    public boolean createChannel(String name, List<String> members) {
        synchronized (lock) {
            if (name.isEmpty() || dir.channels.containsKey(name) || dir.users.containsKey(name)) {
                return false;
            }
            Directory.Channel c = new Directory.Channel(name, "", new LinkedHashMap<>(), false, false);
            c.createdSec = nowSec();
            for (String m : members) {
                if (dir.users.containsKey(m)) {
                    c.members.add(canonical(m));
                }
            }
            dir.channels.put(name, c);
        }
        log("channel " + name + " created with " + members);
        for (String m : members) {
            pushControl(m, "snal");
            pushStatuses(m, Collections.singletonList(name));
        }
        return true;
    }

    /**
     * Adds (or removes) a channel member as the network's console does: the member's client is told
     * that its list changed (snal) and, when added, gets the channel's status. False when the channel
     * or the user is unknown.
     */
    public boolean setChannelMember(String channel, String user, boolean member) {
        synchronized (lock) {
            Directory.Channel c = dir.channels.get(channel);
            if (c == null || c.conversation || !dir.users.containsKey(user)) {
                return false;
            }
            if (member) {
                if (!Directory.containsIgnoreCase(c.members, user)) {
                    c.members.add(canonical(user));
                }
            } else {
                Directory.removeIgnoreCase(c.members, user);
                Directory.removeIgnoreCase(c.connected, user);
            }
        }
        log(user + (member ? " added to " : " removed from ") + channel);
        pushControl(user, "snal");
        if (member) {
            pushStatuses(user, Collections.singletonList(channel));
        }
        return true;
    }

    @Override
    public void close() {
        closed = true;
        try {
            listener.close();
        } catch (IOException ignored) {
        }
        udp.close();
        List<Session> all = new ArrayList<>();
        synchronized (lock) {
            for (List<Session> list : pipes.values()) {
                all.addAll(list);
            }
        }
        for (Session s : all) {
            s.close();
        }
    }

    public static void main(String[] args) throws Exception {
        Path data = null;
        int port = 0;
        String host = HOST;
        boolean tls = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--data": data = Paths.get(args[++i]); break;
                case "--port": port = Integer.parseInt(args[++i]); break;
                case "--host": host = args[++i]; break;
                case "--tls": tls = true; break;
                default:
                    System.err.println("usage: PttServer --data <accounts.json> [--host 127.x.y.z] [--port N] [--tls]");
                    System.exit(2);
            }
        }
        if (data == null) {
            System.err.println("usage: PttServer --data <accounts.json> [--host 127.x.y.z] [--port N] [--tls]");
            System.exit(2);
        }
        Path keystore = tls ? TlsMaterial.SERVER_KEYSTORE : null;
        PttServer server = start(data, host, port, keystore);
        System.out.println("PttServer listening on " + server.getAddress() + " (tcp+udp, "
                + (server.tls ? "tls" : "plain") + ")");
        System.out.flush();
        Runtime.getRuntime().addShutdownHook(new Thread(server::close));
        Thread.currentThread().join();
    }

    private void startThreads() {
        Thread accept = new Thread(() -> {
            while (!closed) {
                try {
                    Socket socket = listener.accept();
                    socket.setTcpNoDelay(true);
                    Session s = new Session();
                    Thread t = new Thread(() -> s.run(socket), "ptt-session");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    if (!closed) {
                        log("accept failed: " + e);
                    }
                }
            }
        }, "ptt-accept");
        accept.setDaemon(true);
        accept.start();
        Thread datagrams = new Thread(this::runUdp, "ptt-udp");
        datagrams.setDaemon(true);
        datagrams.start();
    }

    static void log(String s) {
        System.out.println("[pttserver] " + s);
    }

    // ================================================================== sessions

    /**
     * An accepted socket whose first bytes were read to tell TLS from plain: it hands them out
     * again before the rest, so a TLS layer on top of it (the TLS provider takes a connected socket
     * and its streams) sees the whole handshake.
     */
    static final class Replayed extends Socket {
        private final Socket socket;
        private final InputStream in;

        Replayed(Socket socket, byte[] consumed) throws IOException {
            this.socket = socket;
            this.in = new java.io.SequenceInputStream(new java.io.ByteArrayInputStream(consumed), socket.getInputStream());
        }

        @Override public InputStream getInputStream() { return in; }
        @Override public java.io.OutputStream getOutputStream() throws IOException { return socket.getOutputStream(); }
        @Override public boolean isConnected() { return socket.isConnected(); }
        @Override public boolean isClosed() { return socket.isClosed(); }
        @Override public boolean isInputShutdown() { return socket.isInputShutdown(); }
        @Override public boolean isOutputShutdown() { return socket.isOutputShutdown(); }
        @Override public InetAddress getInetAddress() { return socket.getInetAddress(); }
        @Override public InetAddress getLocalAddress() { return socket.getLocalAddress(); }
        @Override public int getPort() { return socket.getPort(); }
        @Override public int getLocalPort() { return socket.getLocalPort(); }
        @Override public java.net.SocketAddress getRemoteSocketAddress() { return socket.getRemoteSocketAddress(); }
        @Override public java.net.SocketAddress getLocalSocketAddress() { return socket.getLocalSocketAddress(); }
        @Override public void setSoTimeout(int timeout) throws java.net.SocketException { socket.setSoTimeout(timeout); }
        @Override public int getSoTimeout() throws java.net.SocketException { return socket.getSoTimeout(); }
        @Override public void setTcpNoDelay(boolean on) throws java.net.SocketException { socket.setTcpNoDelay(on); }
        @Override public void shutdownInput() throws IOException { socket.shutdownInput(); }
        @Override public void shutdownOutput() throws IOException { socket.shutdownOutput(); }
        @Override public void close() throws IOException { socket.close(); }
    }

    /** One client connection (TCP), or the sender of one datagram (UDP, socket null). */
    final class Session {
        volatile Socket socket;
        final SocketAddress udpPeer;
        private volatile OutputStream out;
        String user;
        boolean pipe;

        Session() {
            this.udpPeer = null;
        }

        Session(SocketAddress peer, String user) {
            this.udpPeer = peer;
            this.user = user;
        }

        void send(byte[] packet) {
            try {
                if (udpPeer == null) {
                    synchronized (out) {
                        out.write(packet);
                        out.flush();
                    }
                } else {
                    udp.send(new DatagramPacket(packet, packet.length, udpPeer));
                }
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }

        /**
         * Tells the three kinds of connection apart by their first byte: a TLS handshake (0x16,
         * then the LT protocol inside), an HTTP request (the network config download), or LT
         * packets in the clear.
         */
        void run(Socket accepted) {
            socket = accepted;
            try {
                InputStream raw = accepted.getInputStream();
                int first = raw.read();
                if (first < 0) {
                    return;
                }
                byte[] consumed = new byte[] {(byte) first};
                InputStream in;
                if (first == 0x16 && tlsFactory != null) {
                    javax.net.ssl.SSLSocket ssl = (javax.net.ssl.SSLSocket) tlsFactory.createSocket(
                            new Replayed(accepted, consumed), host, accepted.getPort(), true);
                    ssl.setUseClientMode(false);
                    socket = ssl;
                    in = new BufferedInputStream(ssl.getInputStream());
                } else {
                    in = new BufferedInputStream(new java.io.SequenceInputStream(
                            new java.io.ByteArrayInputStream(consumed), raw));
                }
                out = socket.getOutputStream();
                if (first == 'G' || first == 'H') {
                    serveHttp(this, in);
                    return;
                }
                while (!closed) {
                    Packet p = Packet.read(in);
                    if (p == null) {
                        break;
                    }
                    onPacket(this, p);
                }
            } catch (IOException e) {
                // Connection ended.
            } finally {
                close();
                onClosed(this);
            }
        }
    }

    /**
     * The network config download (platform/OemConfig.getConfigDownloadUrl: the network URL +
     * "download/android-servers.config", read by OemConfig.loadFromJson), so an account whose
     * network URL is "127.0.0.1:<port>" is pointed at this server.
     */
    private void serveHttp(Session s, InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        String requestLine = null;
        while (true) {
            int c = in.read();
            if (c < 0) {
                return;
            }
            if (c == '\r') {
                continue;
            }
            if (c != '\n') {
                line.append((char) c);
                continue;
            }
            if (line.length() == 0) {
                break;
            }
            if (requestLine == null) {
                requestLine = line.toString();
            }
            line.setLength(0);
        }
        String[] parts = (requestLine == null) ? new String[0] : requestLine.split(" ");
        String path = (parts.length > 1) ? parts[1] : "";
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int status;
        byte[] body;
        if (path.equals("/download/android-servers.config")) {
            status = 200;
            body = Json.write(Json.of(
                    "network", dir.network,
                    "logins", Collections.singletonList(getAddress()),
                    "supernodes", Collections.singletonList(getAddress()),
                    "use_auth_tokens", true,
                    "web", "http://" + getAddress() + "/")).getBytes(StandardCharsets.UTF_8);
        } else if ((body = media(path)) != null) {
            status = 200;
        } else {
            status = 404;
            body = Json.write(error("not found")).getBytes(StandardCharsets.UTF_8);
        }
        log("http " + requestLine + " -> " + status);
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: application/json\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        s.send(head.getBytes(StandardCharsets.US_ASCII));
        s.send(body);
    }

    private void runUdp() {
        byte[] buf = new byte[65536];
        while (!closed) {
            try {
                DatagramPacket dp = new DatagramPacket(buf, buf.length);
                udp.receive(dp);
                if (dp.getLength() >= 2 && buf[0] == 'R' && buf[1] == 'L') {
                    // Relay keep-alive: echoed byte for byte (network/ServerConnection.handleRlka).
                    udp.send(new DatagramPacket(buf, dp.getLength(), dp.getSocketAddress()));
                    continue;
                }
                Packet p = Packet.parse(dp.getData(), dp.getLength());
                if (p == null) {
                    continue;
                }
                String un = p.header("un");
                Session s = new Session(dp.getSocketAddress(), isSignedIn(un) ? canonical(un) : null);
                onPacket(s, p);
            } catch (IOException e) {
                if (!closed) {
                    log("udp: " + e);
                }
            }
        }
    }

    private void onClosed(Session s) {
        String user = s.user;
        if (user == null || !s.pipe) {
            return;
        }
        boolean wentOffline;
        List<Voice> ended = new ArrayList<>();
        synchronized (lock) {
            List<Session> list = pipes.get(key(user));
            if (list != null) {
                list.remove(s);
            }
            wentOffline = (list == null) || list.isEmpty();
            if (wentOffline) {
                pipes.remove(key(user));
                presence.remove(key(user));
                for (Directory.Channel c : dir.channels.values()) {
                    if (!c.conversation) {
                        Directory.removeIgnoreCase(c.connected, user);
                    }
                }
            }
            for (Voice v : voices.values()) {
                if (v.sender == s) {
                    ended.add(v);
                }
            }
            for (Voice v : ended) {
                voices.remove(v.id);
            }
        }
        for (Voice v : ended) {
            Map<String, Object> end = Json.of("command", "end_message", "message_id", Long.toString(v.id), "size", 0L);
            relayVoice(v, v.mark(end));
        }
        if (wentOffline) {
            log(user + " signed out");
            announceUser(user);
            for (Directory.Channel c : dir.channelsOf(user)) {
                announceChannel(c);
            }
        }
    }

    // ================================================================== packets

    private void onPacket(Session s, Packet p) {
        p = openedForChannel(p);
        String ct = p.contentType();
        switch (ct) {
            case "snka":
                s.send(Packet.control(SERVER_NAME, "snka"));
                return;
            case "a":
                onVoiceData(s, p);
                return;
            case "confirm":
            case "clka":
            case "snal":
                return;
            default:
                break;
        }
        if (isRepeat(p)) {
            return;
        }
        p = opened(p);
        Map<String, Object> cmd = null;
        byte[] binary = null;
        int jl = (int) parseLong(p.header("jl"), 0);
        if (jl > 0 && jl <= p.body.length) {
            cmd = Json.parseObject(new String(p.body, 0, jl, StandardCharsets.UTF_8));
            binary = java.util.Arrays.copyOfRange(p.body, jl, p.body.length);
        } else if (ct.isEmpty() || ct.equals("json") || ct.equals("j+")) {
            cmd = Json.parseObject(p.bodyText());
            if (cmd == null && !p.header("cmd").isEmpty()) {
                binary = p.body;
            }
        } else {
            binary = p.body;
        }
        if (cmd == null) {
            cmd = new LinkedHashMap<>();
        }
        String name = Json.str(cmd, "command");
        if (name.isEmpty()) {
            name = p.header("cmd");
        }
        if (name.isEmpty()) {
            reply(s, p, error("invalid request"));
            return;
        }
        if (!p.header("id").isEmpty() && !cmd.containsKey("id")) {
            cmd.put("id", p.header("id"));
        }
        Map<String, Object> answer;
        List<Runnable> pushes = new ArrayList<>();
        deferred.set(pushes);
        try {
            answer = handle(s, p, name, cmd, binary);
        } catch (RuntimeException e) {
            log("failed " + name + ": " + e);
            answer = error("unknown");
        } finally {
            deferred.remove();
        }
        if (answer != null) {
            reply(s, p, answer);
        }
        for (Runnable push : pushes) {
            push.run();
        }
    }

    /** Requests handled lately, by connection id, request id and body: "cid\nrid\nhash" -> time (ms). */
    private final Map<String, Long> handled = new LinkedHashMap<>();

    /**
     * Whether this request was handled already: the client sends one request both over UDP and
     * down its pipe (network/ServerConnection.send, modes 0 and 1, to a location of weight 30),
     * the same connection id, request id and body each way; it is handled once.
     */
    private boolean isRepeat(Packet p) {
        if (p.header("cid").isEmpty()) {
            return false;
        }
        String id = p.header("cid") + "\n" + p.header("rid") + "\n" + java.util.Arrays.hashCode(p.body);
        long now = System.currentTimeMillis();
        synchronized (handled) {
            handled.values().removeIf(t -> t < now - 60_000);
            return handled.put(id, now) != null;
        }
    }

    private void reply(Session s, Packet request, Map<String, Object> payload) {
        Map<String, String> h = new LinkedHashMap<>();
        h.put("ct", "json");
        // A request down the pipe names its connection in "cid"; the client takes the reply for
        // the connection named in "un" (network/ServerConnection.handleCommandObject). Otherwise on
        // a pipe the supernode names itself by the user it serves (see pushTo).
        String cid = request.header("cid");
        h.put("un", !cid.isEmpty() ? cid : s.pipe && s.user != null ? s.user : SERVER_NAME);
        // The client drops a command whose "un" and "nw" pair it has seen lately
        // (ServerConnection.handleCommandObject); each reply down a pipe gets its own: the
        // request's "rid" (its connection's local host id) where it has one, as the client ends a
        // send to a contact's location when a reply names its connection and that id
        // (ServerConnection.findPendingSend), else a fresh one.
        if (!cid.isEmpty()) {
            h.put("nw", !request.header("rid").isEmpty() ? request.header("rid") : Long.toString(ids.incrementAndGet()));
        } else if (!dir.network.isEmpty()) {
            h.put("nw", dir.network);
        }
        if (!request.header("cid").isEmpty()) {
            h.put("cid", request.header("cid"));
        }
        if (!request.header("rid").isEmpty()) {
            h.put("rid", request.header("rid"));
        }
        s.send(Packet.build(h, Json.write(payload).getBytes(StandardCharsets.UTF_8)));
    }

    static Map<String, Object> error(String text) {
        return Json.of("error", text);
    }

    static Map<String, Object> success() {
        return Json.of("status", "success");
    }

    private Map<String, Object> handle(Session s, Packet p, String name, Map<String, Object> cmd, byte[] binary) {
        switch (name) {
            case "logon_init":
                return withLoginFields(success());
            case "logon":
            case "sign_in":
                return logon(s, cmd);
            case "check_username": {
                Map<String, Object> r = success();
                r.put("available", !dir.users.containsKey(Json.str(cmd, "username")));
                return r;
            }
            case "signup":
            case "sign_up":
                return signUp(cmd);
            case "get_public_key":
                return publicKey(cmd);
            case "verify_auth_token": {
                String owner;
                synchronized (lock) {
                    owner = tokens.get(Json.str(cmd, "token"));
                }
                return (owner != null) ? success() : error("invalid credentials");
            }
            default:
                break;
        }
        String user = authorize(s, p, cmd);
        if (user == null) {
            log(name + " refused: " + p.headers + " " + cmd);
            return error("invalid credentials");
        }
        switch (name) {
            case "subscribe":
                if (cmd.containsKey("fcm_token")) {
                    synchronized (lock) {
                        pushTokens.put(key(user), Json.str(cmd, "fcm_token"));
                    }
                }
                return cmd.containsKey("location") || cmd.containsKey("did") ? subscribePipe(s, p, user) : subscribeStatuses(s, user, cmd);
            case "status_update":
                return statusUpdate(user, cmd);
            case "get_buddy_list":
            case "contact_list":
            case "my_channel_list":
            case "get_conversation_list":
            case "buddy_list": {
                Map<String, Object> r = success();
                r.putAll(contactList(user));
                return withClientLists(user, r);
            }
            case "set_password":
            case "setpass":
                return setPassword(user, cmd);
            case "remove_account":
                return removeAccount(user, cmd);
            case "add_contact":
                return Json.bool(cmd, "channel", false) ? editContact(user, true, cmd) : requestContact(user, Json.str(cmd, "name"));
            case "remove_contact":
                return editContact(user, false, cmd);
            case "channel_create":
                return createChannel(user, cmd);
            case "remove_channel":
                return editContact(user, false, Json.of("name", Json.str(cmd, "name"), "channel", true));
            case "get_channel_info":
                return channelInfo(Json.str(cmd, "name"));
            case "get_metadata":
                return metadata(cmd);
            case "load_history_messages":
                return history.load(this, dir, user, cmd);
            case "find_username":
                log(user + " searched users for \"" + Json.str(cmd, "username") + Json.str(cmd, "query") + "\""
                        + (p.header("key").isEmpty() ? "" : " (encrypted)"));
                return findUsers(Json.str(cmd, "username").isEmpty() ? Json.str(cmd, "query") : Json.str(cmd, "username"));
            case "channel_connect":
            case "channel_disconnect":
                return channelConnect(user, name.equals("channel_connect"), p, cmd);
            case "get_channel_alert":
            case "set_channel_alert":
                return channelAlertLevel(user, name.equals("set_channel_alert"), p, cmd);
            case "text_message":
            case "channel_text_message":
            case "alert":
            case "channel_alert":
            case "send_location":
            case "image":
                return relayContent(user, name, p, cmd);
            case "receipt":
                return receipt(user, cmd);
            case "upload_image_thumb":
            case "upload_image":
                return uploadImage(name.equals("upload_image"), cmd, binary);
            case "download_image_thumb":
            case "download_image":
                return downloadImage(s, p, name.equals("download_image"), cmd);
            case "remove_image":
                synchronized (lock) {
                    dir.images.remove(Json.str(cmd, "id"));
                }
                return success();
            case "message_setup":
            case "message":
                return voiceSetup(s, user, p, cmd);
            case "end_message":
            case "message_cancel":
            case "message_pause":
                return voiceControl(user, name, cmd);
            case "message_cancel_all":
                return voiceCancelAll(s);
            case "message_ka":
                return success();
            case "create_conversation":
                return createConversation(user, cmd);
            case "add_to_conversation":
                return addToConversation(user, cmd);
            case "rename_conversation":
                return renameConversation(user, cmd);
            case "leave_conversation":
                return leaveConversation(user, cmd);
            case "emergency_start":
            case "emergency_end":
                return emergency(user, name.equals("emergency_start"), p, cmd);
            case "get_emergencies":
                return getEmergencies(user, p, cmd);
            case "get_calls":
                return getCalls(user, p, cmd);
            case "take_call":
                return takeCall(user, p, cmd);
            case "end_call":
                return endCall(user, p, cmd);
            case "update_location":
                return updateLocation(user, cmd);
            case "disable_udp":
                return disableUdp(user);
            case "offline_check":
                return success();
            case "channel_block": case "channel_unblock": case "channel_mute": case "channel_unmute": case "channel_kick":
            case "add_trusted": case "remove_trusted": case "add_moderator": case "remove_moderator":
            case "add_admin": case "remove_admin":
                return moderate(user, name, p, cmd);
            case "get_channel_users":
                return channelUsers(user, p, cmd);
            case "get_blocked_ex": case "get_muted_ex": case "get_trusted_ex":
            case "channel_admin_details": case "channel_user_details": {
                Directory.Channel c = findChannel(user, p, cmd);
                return c == null || c.conversation ? error("not found") : roles.list(user, c, name, cmd);
            }
            case "edit_buddy_list":
                return editBuddyList(user, cmd);
            case "block_contact":
            case "unblock_contact":
                return blockContacts(user, name.equals("block_contact"), Blocks.names(cmd));
            case "channel_invite": {
                Map<String, Object> out = new LinkedHashMap<>(cmd);
                out.remove("to");
                out.put("on_behalf", user);
                log(user + " invites " + Json.str(cmd, "to") + " to " + Json.str(cmd, "name"));
                return pushTo(canonical(Json.str(cmd, "to")), out) > 0 ? success() : error("offline");
            }
            default:
                return error("not supported");
        }
    }

    /**
     * update_location {location: {latitude, longitude, accuracy, altitude, speed, heading,
     * batteryLevel, createTime, ...}} (client/core/LocationUpdateRequest, location tracking): the
     * fix is kept as the user's last location; lastLocation(user) reads it back.
     */
    private Map<String, Object> updateLocation(String user, Map<String, Object> cmd) {
        Map<String, Object> fix = Json.obj(cmd, "location");
        if (fix == null) {
            return error("no location");
        }
        synchronized (lock) {
            trackedLocations.put(key(user), fix);
        }
        return success();
    }

    /** The last location update of a user (update_location), or null. */
    public Map<String, Object> lastLocation(String user) {
        synchronized (lock) {
            return trackedLocations.get(key(user));
        }
    }

    /**
     * disable_udp (client/core/DisableUdpCommand, sent when the client goes TCP only): kept for the
     * user; everything this server sends a client already goes down its TCP pipe.
     * isTcpOnly(user) reads it back.
     */
    private Map<String, Object> disableUdp(String user) {
        synchronized (lock) {
            tcpOnlyUsers.add(key(user));
        }
        return success();
    }

    /** Whether the user's client asked for TCP only (disable_udp). */
    public boolean isTcpOnly(String user) {
        synchronized (lock) {
            return tcpOnlyUsers.contains(key(user));
        }
    }

    /** The users the user blocked (block_contact). */
    public List<String> blockedBy(String user) {
        return blocks.of(user);
    }

    /**
     * block_contact / unblock_contact (see Blocks): a block also drops the blocked user's waiting
     * contact request; the user's clients are told the change down their pipes.
     */
    private Map<String, Object> blockContacts(String user, boolean block, List<String> names) {
        if (names.isEmpty()) {
            return error("invalid request");
        }
        blocks.set(user, names, block);
        if (block) {
            synchronized (lock) {
                Set<String> waiting = contactRequests.get(key(user));
                for (String n : (waiting == null) ? Collections.<String>emptyList() : names) {
                    waiting.remove(n);
                }
            }
        }
        log(user + (block ? " blocked " : " unblocked ") + names);
        pushTo(user, Blocks.notice(block, names));
        return success();
    }

    /**
     * edit_buddy_list {name, item: "user"|"channel", value: {property: value}} (client/core/EditBuddyList:
     * a channel's images, texts, ignore_untrusted...): kept as the user's own, and pushed back to the
     * user's sessions as the server's confirmation (CoreClient.applyServerUpdates).
     */
    private Map<String, Object> editBuddyList(String user, Map<String, Object> cmd) {
        Map<String, Object> value = Json.obj(cmd, "value");
        if (value == null || Json.str(cmd, "name").isEmpty()) {
            return error("invalid request");
        }
        synchronized (lock) {
            buddyProperties.computeIfAbsent(Json.str(cmd, "item") + "\n" + key(Json.str(cmd, "name")) + "\n" + key(user),
                    k -> new LinkedHashMap<>()).putAll(value);
        }
        log(user + " sets " + value + " on " + Json.str(cmd, "item") + " " + Json.str(cmd, "name"));
        Map<String, Object> notice = new LinkedHashMap<>(cmd);
        notice.put("clts", nowSec());
        pushTo(user, notice);
        return success();
    }

    /** A user's own property of a channel or user in the contact list (edit_buddy_list), or null. */
    public Object buddyProperty(String user, String item, String name, String property) {
        synchronized (lock) {
            Map<String, Object> m = buddyProperties.get(item + "\n" + key(name) + "\n" + key(user));
            return m == null ? null : m.get(property);
        }
    }

    // ================================================================== sign-in

    private Map<String, Object> withLoginFields(Map<String, Object> r) {
        r.put("rsa", 512L);
        r.put("v", 2L);
        r.put("tls", tls);
        r.put("use_auth_tokens", true);
        r.put("f", 0L);
        r.put("foff", 0L);
        r.put("timestamp", nowSec());
        return r;
    }

    private Map<String, Object> logon(Session s, Map<String, Object> cmd) {
        String username = Json.str(cmd, "username");
        if (username.isEmpty()) {
            username = Json.str(cmd, "name");
        }
        Directory.User u;
        synchronized (lock) {
            u = dir.users.get(username);
        }
        if (u == null) {
            return error("invalid username");
        }
        String network = Json.str(cmd, "network");
        String[] trial;
        synchronized (lock) {
            trial = trialNetworks.get(key(u.name));
        }
        String own = trial == null ? dir.network : trial[0];
        // The account's network is the data file's network name (a trial's admin: the trial's name or host), or
        // this server's own address when the app was pointed at it by address (the client sends the network URL's host).
        if (!network.isEmpty() && !own.isEmpty() && !network.equalsIgnoreCase(own)
                && !network.equalsIgnoreCase(host) && !(trial != null && network.equalsIgnoreCase(trial[1]))) {
            return error("wrong network");
        }
        String hash = Json.str(cmd, "passhash");
        if (hash.isEmpty()) {
            hash = Json.str(cmd, "ph");
        }
        String sso;
        synchronized (lock) {
            sso = ssoTokens.getOrDefault(Json.str(cmd, "auth"), tokens.get(Json.str(cmd, "auth")));
        }
        if (!u.checkPassword(Json.str(cmd, "password"), hash) && !u.name.equals(sso)) {
            log(u.name + " sign-in refused (invalid password)");
            return error("invalid password");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        boolean first;
        synchronized (lock) {
            tokens.put(token, u.name);
            first = signedInOnce.put(key(u.name), Boolean.TRUE) == null;
            if (network.isEmpty()) {
                personalAccounts.add(key(u.name));
            } else {
                personalAccounts.remove(key(u.name));
            }
        }
        s.user = u.name;
        log(u.name + " signed in to the login server");
        Map<String, Object> r = withLoginFields(success());
        r.put("username", u.name);
        r.put("full_name", u.fullName);
        r.put("network", own);
        r.put("logon_cookie", token);
        r.put("auth", token);
        r.put("token", token);
        r.put("host", getAddress());
        r.put("supernodes", Collections.singletonList(getAddress()));
        r.put("servers", Collections.singletonList(getAddress()));
        r.put("licensed", "");
        r.put("timestampMs", System.currentTimeMillis());
        r.put("firstSignIn", first);
        r.put("trialNetwork", false);
        r.put("trialNetworkDaysLeft", 0L);
        r.put("invitationAccepted", false);
        r.putAll(contactList(u.name));
        return withClientLists(u.name, r);
    }

    private Map<String, Object> signUp(Map<String, Object> cmd) {
        String username = Json.str(cmd, "username");
        String password = Json.str(cmd, "password");
        if (username.isEmpty() || password.isEmpty()) {
            return error("invalid request");
        }
        synchronized (lock) {
            if (dir.users.containsKey(username)) {
                return error("duplicate name");
            }
            dir.users.put(username, new Directory.User(username, password, Json.str(cmd, "full_name")));
        }
        return success();
    }

    /**
     * The user a request comes from: the session's signed-in user, else the "un" header's user
     * when the packet carries one of that user's tokens or password hashes (any header or token/auth
     * field) or that user has a live pipe.
     */
    private String authorize(Session s, Packet p, Map<String, Object> cmd) {
        if (s.user != null) {
            return s.user;
        }
        String un = p.header("un");
        if (un.isEmpty()) {
            return null;
        }
        synchronized (lock) {
            List<String> candidates = new ArrayList<>(p.headers.values());
            candidates.add(Json.str(cmd, "token"));
            candidates.add(Json.str(cmd, "auth"));
            Directory.User u = dir.users.get(un);
            for (String c : candidates) {
                String owner = tokens.get(c);
                if (owner == null && u != null && u.checkPassword(null, c)) {
                    owner = u.name;
                }
                if (owner != null && owner.equalsIgnoreCase(un)) {
                    s.user = owner;
                    return owner;
                }
            }
        }
        return isSignedIn(un) ? canonical(un) : null;
    }

    private Map<String, Object> subscribePipe(Session s, Packet p, String user) {
        if (s.udpPeer != null) {
            return error("not supported");
        }
        synchronized (lock) {
            s.pipe = true;
            pipes.computeIfAbsent(key(user), k -> new ArrayList<>()).add(s);
            presence.putIfAbsent(key(user), new String[] {"online", ""});
        }
        log(user + " connected its pipe");
        long now = System.currentTimeMillis();
        Map<String, Object> r = success();
        r.put("location", Collections.singletonList(getAddress()));
        r.put("timestamp", now / 1000);
        r.put("receive_ts", now);
        r.put("response_ts", now);
        r.put("omd", 5L);
        r.put("mps", (long) MAX_PACKET_SIZE);
        r.put("sf", 0L);
        // The reply goes first, then the statuses down the new pipe. The client reads the reply on
        // its request and only then hands the socket to its pipe reader (SupernodeManager ->
        // Server.setTcpPipe): bytes it read past the reply are lost, so the statuses follow a moment
        // later.
        reply(s, p, r);
        Thread later = new Thread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
            pushStatuses(user, null);
            announceUser(user);
            pushContactRequests(user);
            List<String> blocked = blocks.of(user);
            if (!blocked.isEmpty()) {
                pushTo(user, Blocks.notice(true, blocked));
            }
        }, "pttserver statuses");
        later.setDaemon(true);
        later.start();
        return null;
    }

    private Map<String, Object> subscribeStatuses(Session s, String user, Map<String, Object> cmd) {
        List<String> names = new ArrayList<>(Json.strings(cmd, "users"));
        names.addAll(Json.strings(cmd, "awaiting_auth"));
        names.addAll(Json.strings(cmd, "channels"));
        pushStatuses(user, names);
        return success();
    }

    /** Pushes the status of each contact, channel and conversation (or of the named ones). */
    private void pushStatuses(String user, List<String> only) {
        // Under the lock until sent, so no later change (a rename's conversation_update) can go out
        // ahead of these older statuses and be undone by them.
        synchronized (lock) {
            Map<String, Object> list = contactList(user);
            for (String section : new String[] {"users", "channels", "conversations"}) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> items = (List<Map<String, Object>>) list.get(section);
                for (Map<String, Object> item : items) {
                    String n = Json.str(item, item.containsKey("username") ? "username" : "name");
                    if (only != null && !containsIgnoreCase(only, n)) {
                        continue;
                    }
                    Map<String, Object> push = new LinkedHashMap<>();
                    push.put("command", "status_update");
                    push.putAll(item);
                    pushTo(user, push);
                }
            }
        }
    }

    private Map<String, Object> statusUpdate(String user, Map<String, Object> cmd) {
        String status = Json.str(cmd, "status");
        if (status.isEmpty()) {
            status = "online";
        }
        String text = Json.str(cmd, "status_message");
        if (!Json.str(cmd, "public_key").isEmpty()) {
            synchronized (lock) {
                userKeys.put(key(user), Json.str(cmd, "public_key"));
            }
        }
        if (status.equalsIgnoreCase("offline")) {
            synchronized (lock) {
                presence.remove(key(user));
            }
        } else {
            synchronized (lock) {
                presence.put(key(user), new String[] {status.toLowerCase(), text});
            }
        }
        announceUser(user);
        return success();
    }

    private Map<String, Object> setPassword(String user, Map<String, Object> cmd) {
        Directory.User u;
        synchronized (lock) {
            u = dir.users.get(user);
        }
        if (u == null) {
            return error("invalid username");
        }
        String oldPlain = Json.str(cmd, "old_password");
        String oldHash = Json.str(cmd, "old_passhash");
        if ((!oldPlain.isEmpty() || !oldHash.isEmpty()) && !u.checkPassword(oldPlain, oldHash)) {
            return error("invalid password");
        }
        String plain = Json.str(cmd, "password");
        if (plain.isEmpty()) {
            // Without a new password this only checks the given one (the password check).
            String hash = Json.str(cmd, "passhash");
            return (oldPlain.isEmpty() && oldHash.isEmpty() && !u.checkPassword(null, hash)) ? error("invalid password") : success();
        }
        synchronized (lock) {
            u.password = plain;
        }
        return success();
    }

    private Map<String, Object> removeAccount(String user, Map<String, Object> cmd) {
        Directory.User u;
        synchronized (lock) {
            u = dir.users.get(user);
        }
        if (u == null) {
            return error("invalid username");
        }
        if (!u.checkPassword(Json.str(cmd, "password"), Json.str(cmd, "passhash"))) {
            return error("invalid password");
        }
        List<Session> sessions;
        synchronized (lock) {
            dir.users.remove(user);
            tokens.values().removeIf(n -> n.equalsIgnoreCase(user));
            for (Directory.User other : dir.users.values()) {
                Directory.removeIgnoreCase(other.contacts, user);
            }
            for (Directory.Channel c : dir.channels.values()) {
                Directory.removeIgnoreCase(c.members, user);
                Directory.removeIgnoreCase(c.connected, user);
            }
            sessions = new ArrayList<>(pipes.getOrDefault(key(user), Collections.emptyList()));
        }
        log(user + " account removed");
        for (String contact : new ArrayList<>(u.contacts)) {
            pushControl(contact, "snal");
        }
        for (Session s : sessions) {
            s.close();
        }
        return success();
    }

    /** channel_create {name, password, description, type}: a new channel with its creator as member. */
    private Map<String, Object> createChannel(String user, Map<String, Object> cmd) {
        String name = Json.str(cmd, "name");
        if (name.isEmpty()) {
            return error("invalid request");
        }
        synchronized (lock) {
            if (dir.channels.containsKey(name) || dir.users.containsKey(name)) {
                return error("duplicate name");
            }
            Directory.Channel c = new Directory.Channel(name, Json.str(cmd, "password"), new LinkedHashMap<>(), false, false);
            c.createdSec = nowSec();
            c.members.add(user);
            dir.channels.put(name, c);
        }
        log(user + " created channel " + name);
        pushControl(user, "snal");
        Map<String, Object> r = success();
        r.put("timestamp", nowSec());
        return r;
    }

    /** get_channel_info {name} -> {name, users_count, users_online}. */
    private Map<String, Object> channelInfo(String name) {
        synchronized (lock) {
            Directory.Channel c = dir.channels.get(name);
            if (c == null || c.conversation) {
                return error("not found");
            }
            Map<String, Object> r = success();
            r.put("name", c.name);
            r.put("users_count", (long) c.members.size());
            r.put("users_online", (long) c.connected.size());
            return r;
        }
    }

    /**
     * find_username {username | query} -> {users: [{name, full_name}]}, names containing the text;
     * the same matches also as the parallel arrays username[], phone[], email[] that the client's
     * own search reads (client/core/FindUsernameRequest.onParsed: all three of
     * username, phone and email, matched by index; no phone or email is kept here, so those are "").
     */
    private Map<String, Object> findUsers(String text) {
        List<Object> found = new ArrayList<>();
        List<Object> names = new ArrayList<>();
        List<Object> blanks = new ArrayList<>();
        if (!text.isEmpty()) {
            String needle = text.toLowerCase(Locale.ROOT);
            synchronized (lock) {
                for (Directory.User u : dir.users.values()) {
                    if (u.name.toLowerCase(Locale.ROOT).contains(needle)) {
                        found.add(Json.of("name", u.name, "full_name", u.fullName));
                        names.add(u.name);
                        blanks.add("");
                    }
                }
            }
        }
        Map<String, Object> r = success();
        r.put("users", found);
        r.put("username", names);
        r.put("phone", blanks);
        r.put("email", new ArrayList<>(blanks));
        return r;
    }

    /**
     * get_metadata {users[], channels[]} (client/core/ProfilesRequest: the profile screen's lookup
     * of the contact it shows) -> {users[{user, name, ts}], channels[{channel, name, ts}]}: a
     * profile (client/profiles/BaseProfile, NetworkProfile, ChannelSettingsProfile) for each name
     * this server knows, its full name as the display name; the client keeps none without a ts.
     */
    /** Files on the HTTP port: kept channel pictures (ChannelHistory) and users' pictures (ProfilePictures). */
    private byte[] media(String path) {
        synchronized (lock) {
            byte[] body = ChannelHistory.media(dir, path);
            return (body != null) ? body : ProfilePictures.file(dir, path);
        }
    }

    private Map<String, Object> metadata(Map<String, Object> cmd) {
        List<Object> users = new ArrayList<>();
        List<Object> channels = new ArrayList<>();
        long ts = System.currentTimeMillis() / 1000;
        synchronized (lock) {
            for (String name : Json.strings(cmd, "users")) {
                Directory.User u = dir.users.get(name);
                if (u != null) {
                    users.add(ProfilePictures.describe(this, u, Json.of("user", u.name, "name", u.fullName, "ts", ts)));
                }
            }
            for (String name : Json.strings(cmd, "channels")) {
                Directory.Channel c = dir.channels.get(name);
                if (c != null && !c.conversation) {
                    channels.add(Json.of("channel", c.name, "name", c.displayName, "ts", ts));
                }
            }
        }
        Map<String, Object> r = success();
        r.put("users", users);
        r.put("channels", channels);
        return r;
    }

    private Map<String, Object> editContact(String user, boolean add, Map<String, Object> cmd) {
        String name = Json.str(cmd, "name");
        boolean channel = Json.bool(cmd, "channel", false);
        synchronized (lock) {
            if (channel) {
                Directory.Channel c = dir.channels.get(name);
                if (c == null || c.conversation) {
                    return error("not found");
                }
                if (add) {
                    if (!c.password.isEmpty() && !Directory.containsIgnoreCase(c.members, user)
                            && !c.password.equals(Json.str(cmd, "password"))
                            && !Json.str(cmd, "passhash").equalsIgnoreCase(Directory.hex("MD5", c.password))) {
                        return error("invalid password");
                    }
                    c.members.add(user);
                } else {
                    Directory.removeIgnoreCase(c.members, user);
                    Directory.removeIgnoreCase(c.connected, user);
                }
            } else {
                Directory.User me = dir.users.get(user);
                Directory.User other = dir.users.get(name);
                if (me == null || other == null) {
                    return error("not found");
                }
                if (add) {
                    me.contacts.add(other.name);
                    other.contacts.add(me.name);
                } else {
                    Directory.removeIgnoreCase(me.contacts, other.name);
                    Directory.removeIgnoreCase(other.contacts, me.name);
                }
            }
        }
        pushControl(user, "snal");
        if (!channel) {
            pushControl(name, "snal");
        }
        return success();
    }

    /**
     * add_contact {name} of a user (client/core/AddContactRequest: a contact request, or the answer
     * to one when the user accepts, ContactManager.setUserAuthorized): a user who asked for this
     * one before, or one whose last sign-in was on a network account (whose client takes no
     * requests), is linked with it at once (both lists change: snal); otherwise the request is kept
     * and the requested user is told of it as the requester's status_update (no users_online; the
     * client takes the status of a user outside its list as an authorization request,
     * client/core/StatusUpdateTask.handleAuthorizationRequest), now and at each of its sign-ins
     * while it is unanswered. contactRequestsTo(user) reads the waiting requesters.
     */
    private Map<String, Object> requestContact(String user, String name) {
        boolean accepted;
        synchronized (lock) {
            Directory.User me = dir.users.get(user);
            Directory.User other = dir.users.get(name);
            if (me == null || other == null) {
                return error("not found");
            }
            if (Directory.containsIgnoreCase(me.contacts, other.name) || blocks.isBlocked(other.name, me.name)) {
                return success();
            }
            Set<String> mine = contactRequests.getOrDefault(key(me.name), new HashSet<>());
            accepted = Directory.removeIgnoreCase(mine, other.name) || !personalAccounts.contains(key(other.name));
            if (accepted) {
                me.contacts.add(other.name);
                other.contacts.add(me.name);
            } else {
                contactRequests.computeIfAbsent(key(other.name), k -> new java.util.TreeSet<>(String.CASE_INSENSITIVE_ORDER))
                        .add(me.name);
            }
        }
        if (accepted) {
            log(user + " accepted the contact request of " + name);
            pushControl(user, "snal");
            pushControl(name, "snal");
            announceUser(user);
            announceUser(name);
        } else {
            log(user + " asked " + name + " to be a contact");
            pushContactRequests(name);
        }
        return success();
    }

    /** Sends the user each contact request waiting for it, as the requester's status_update. */
    private void pushContactRequests(String user) {
        List<Map<String, Object>> requests = new ArrayList<>();
        synchronized (lock) {
            for (String from : contactRequests.getOrDefault(key(user), Collections.emptySet())) {
                Map<String, Object> status = Json.of("command", "status_update", "username", from, "status", "offline",
                        "full_name", fullName(from));
                requests.add(status);
            }
        }
        for (Map<String, Object> status : requests) {
            pushTo(user, status);
        }
    }

    /** The users whose contact request to this user waits for an answer. */
    public List<String> contactRequestsTo(String user) {
        synchronized (lock) {
            return new ArrayList<>(contactRequests.getOrDefault(key(user), Collections.emptySet()));
        }
    }

    // ================================================================== contact list and presence

    Map<String, Object> contactList(String user) {
        List<Object> users = new ArrayList<>();
        List<Object> channels = new ArrayList<>();
        List<Object> conversations = new ArrayList<>();
        synchronized (lock) {
            Directory.User me = dir.users.get(user);
            if (me != null) {
                for (String c : me.contacts) {
                    if (dir.users.containsKey(c)) {
                        users.add(userStatus(c));
                    }
                }
            }
            for (Directory.Channel c : dir.channelsOf(user)) {
                (c.conversation ? conversations : channels).add(channelStatus(c, user));
            }
        }
        // The client loads its list from "contacts" (ContactListImpl.readFromJson,
        // BaseContact2.fromJson: name + type 0 user, 1 channel); conversations go as "adhocs".
        List<Object> contacts = new ArrayList<>();
        for (Object[] kind : new Object[][] {{users, 0L}, {channels, 1L}}) {
            for (Object o : (List<?>) kind[0]) {
                Map<String, Object> m = new LinkedHashMap<>((Map<String, Object>) o);
                m.put("type", kind[1]);
                contacts.add(m);
            }
        }
        return Json.of("users", users, "channels", channels, "conversations", conversations, "contacts", contacts);
    }

    /**
     * Adds to a contact list reply what the client reads beside the contacts
     * (ContactListImpl.readFromJson): the conversations as "adhocs" (AdhocContact.fromJson3) and
     * the network's console settings as "server_config" (CoreClient.applyServerConfig), with the
     * user's own settings from the data file over them.
     */
    private Map<String, Object> withClientLists(String user, Map<String, Object> r) {
        r.put("adhocs", r.get("conversations"));
        Map<String, Object> config = new LinkedHashMap<>();
        Directory.User u = dir.users.get(user);
        for (Map<String, Object> part : Arrays.asList(dir.serverConfig, u == null ? null : u.serverConfig)) {
            if (part != null) {
                config.putAll(part);
            }
        }
        if (!config.isEmpty()) {
            r.put("server_config", config);
        }
        // The user's work network flags from the data file, each a key at the top (ContactListImpl.readFromJson).
        if (u != null && u.networkFlags != null) {
            r.putAll(u.networkFlags);
        }
        return r;
    }

    private Map<String, Object> userStatus(String name) {
        Directory.User u = dir.users.get(name);
        String[] p = presence.get(key(name));
        boolean online = pipes.containsKey(key(name));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("username", u.name);
        m.put("name", u.name);
        m.put("full_name", u.fullName);
        m.put("status", online && p != null ? p[0] : "offline");
        m.put("status_message", online && p != null ? p[1] : "");
        m.put("never_signed_in", !signedInOnce.containsKey(key(name)));
        if (online) {
            m.put("location", Collections.singletonList(getAddress() + " 30"));
            m.put("f", clientFeatures());
            try {
                m.put("public_key", standin.nativelayer.NativeCrypto.serialize(rsa().getPublic()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return m;
    }

    /**
     * The features of a signed-in user's client, which a contact keeps as its type flags
     * (client/core/StatusUpdateTask "f"): 32 = takes location messages
     * (BaseContact2.isLocationSupported), 4096 = takes direct text and voice messages
     * (BaseContact2.refreshMessageTypes; without it getDisabledActions holds both), 32768 = takes group conversations
     * (BaseContact2.isAdhocSupported, read by the group-conversation picker AdhocUsersActivity and
     * the SDK's SeldezoUser.SupportedFeatures) when the network allows them (server_config
     * adHocConversations).
     */
    private long clientFeatures() {
        return 32L | 4096L | (Boolean.TRUE.equals(dir.serverConfig == null ? null : dir.serverConfig.get("adHocConversations")) ? 32768L : 0L);
    }

    private Map<String, Object> channelStatus(Directory.Channel c, String forUser) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", c.name);
        int online = 0;
        for (String member : c.members) {
            if (pipes.containsKey(key(member)) && (c.conversation || Directory.containsIgnoreCase(c.connected, member))) {
                online++;
            }
        }
        boolean connected = c.conversation || Directory.containsIgnoreCase(c.connected, forUser);
        m.put("status", connected ? "online" : "offline");
        m.put("users_online", (long) online);
        m.put("users_count", (long) c.members.size());
        m.put("location", Collections.singletonList(getAddress() + " 30"));
        m.put("public_key", standin.nativelayer.NativeCrypto.serialize(channelKey(c.name).getPublic()));
        if (c.conversation) {
            m.put("id", c.name);
            m.put("conversation_name", c.displayName);
            m.put("participants", new ArrayList<>(c.members));
            m.put("connected", true);
            m.put("cts", c.createdSec);
        } else {
            m.put("options", c.options);
            m.put("client_settings", c.options);
            for (Map.Entry<String, Object> e : c.options.entrySet()) {
                m.put(e.getKey(), e.getValue());
            }
            m.put("channel_protected", !c.password.isEmpty());
            // The channel's features (StatusUpdateTask "f", its type flags): 32 = takes location messages.
            m.put("f", Boolean.TRUE.equals(c.options.get("allow_locations")) ? 32L : 0L);
            // The type bits that the client reads (ChannelSearch.channelType, ChannelContact2.isModerated).
            m.put("channel_options", c.type.equals("protected+") ? 0x40L : c.type.equals("protected") ? 0x04L
                    : c.type.equals("broadcast") ? 0x02L : 0L);
            m.put("dispatch", c.dispatch);
            if (c.dispatch) {
                // The client's status handling (StatusUpdateTask): "dispatcher" = this user takes
                // calls, "calls" = the open calls; role flag 0x100 = dispatcher (ContactRole).
                boolean dispatcher = Directory.containsIgnoreCase(c.dispatchers, forUser);
                m.put("dispatcher", dispatcher);
                List<Object> calls = new ArrayList<>();
                for (Map<String, Object> call : c.calls.values()) {
                    if (!"ended".equals(Json.str(call, "status"))) {
                        calls.add(call);
                    }
                }
                m.put("calls", calls);
            }
            m.put("role", (Directory.containsIgnoreCase(c.dispatchers, forUser) ? 0x100L : 0L) | roles.role(c, forUser));
        }
        return m;
    }

    /** Tells the user's contacts about its presence. */
    private void announceUser(String user) {
        List<String> watchers = new ArrayList<>();
        Map<String, Object> status;
        synchronized (lock) {
            Directory.User u = dir.users.get(user);
            if (u == null) {
                return;
            }
            watchers.addAll(u.contacts);
            status = userStatus(user);
        }
        status.put("command", "status_update");
        for (String w : watchers) {
            pushTo(w, status);
        }
    }

    /** Tells each signed-in member the channel's status as that member sees it. */
    private void announceChannel(Directory.Channel c) {
        // Each member's status is worked out as it is sent (after the request's reply), one announcement of a
        // channel at a time: an announcement made earlier never lands after a newer one with its older state.
        Runnable announce = () -> {
            synchronized (c) {
                List<String> members;
                synchronized (lock) {
                    members = new ArrayList<>(c.members);
                }
                for (String m : members) {
                    Map<String, Object> status;
                    synchronized (lock) {
                        status = channelStatus(c, m);
                    }
                    status.put("command", "status_update");
                    pushTo(m, status);
                }
            }
        };
        List<Runnable> later = deferred.get();
        if (later != null) {
            later.add(announce);
        } else {
            announce.run();
        }
    }

    // ================================================================== channels

    /** The channel or conversation a command is for, from its JSON or its headers. */
    private Directory.Channel findChannel(String user, Packet p, Map<String, Object> cmd) {
        List<String> names = new ArrayList<>();
        for (String k : new String[] {"to", "channel", "name", "id"}) {
            names.add(Json.str(cmd, k));
        }
        for (String k : new String[] {"to", "cid", "rid", "nw", "rt"}) {
            names.add(p.header(k));
        }
        synchronized (lock) {
            for (String n : names) {
                Directory.Channel c = n.isEmpty() ? null : dir.channels.get(n);
                if (c != null && Directory.containsIgnoreCase(c.members, user)) {
                    return c;
                }
            }
        }
        return null;
    }

    private Map<String, Object> channelConnect(String user, boolean connect, Packet p, Map<String, Object> cmd) {
        Directory.Channel c;
        Directory.Channel named;
        synchronized (lock) {
            named = connect ? dir.channels.get(Json.str(cmd, "name")) : null;
        }
        if (named != null && !named.conversation && roles.blocked(named, user) != null) {
            return tellRemoved(user, named, "blocked", roles.blocked(named, user));
        }
        synchronized (lock) {
            c = dir.channels.get(Json.str(cmd, "name"));
            if (c == null) {
                return error("not found");
            }
            if (!Directory.containsIgnoreCase(c.members, user)) {
                return error("no permission");
            }
            if (connect) {
                String hash = Json.str(cmd, "passhash");
                if (!c.password.isEmpty() && !c.password.equals(hash) && !hash.equalsIgnoreCase(Directory.hex("MD5", c.password))
                        && !hash.equalsIgnoreCase(Directory.hex("SHA-1", c.password))) {
                    // The client asks for the password when the channel's status says so
                    // (StatusUpdateTask -> ClientMessageEnvironment.handleSendError).
                    Map<String, Object> refused = channelStatus(c, user);
                    refused.put("command", "status_update");
                    refused.put("error", "invalid password");
                    pushTo(user, refused);
                    log(user + " refused on " + c.name + " (invalid password)");
                    return error("invalid password");
                }
                if (!c.conversation) {
                    c.connected.add(user);
                }
            } else {
                if (!c.conversation) {
                    if (c.option("no_disconnect", false)) {
                        return error("no permission");
                    }
                    Directory.removeIgnoreCase(c.connected, user);
                }
            }
        }
        log(user + (connect ? " connected to " : " disconnected from ") + c.name);
        Map<String, Object> r;
        synchronized (lock) {
            r = channelStatus(c, user);
        }
        r.put("status", "success");
        announceChannel(c);
        return r;
    }

    /**
     * A moderation command (client/core/ChannelCommandRequest, encrypted to the channel's key, so
     * the channel is the one whose key opened it) by a channel administrator or moderator about
     * the member "username" (ChannelRoles.apply). A blocked or kicked member is disconnected from
     * the channel and told (tellRemoved); every signed-in member gets the channel's status again,
     * with its own role bits.
     */
    /**
     * get_channel_users {name} (client/core/GetChannelUsers, over a TCP connection of its own):
     * {users: the members connected to the channel, offline_users: the others}, each
     * {t:"cuwfnar", n, fn (full name), r (role bits)} as ChannelUserImpl.parse reads a user with roles.
     */
    private Map<String, Object> channelUsers(String user, Packet p, Map<String, Object> cmd) {
        Directory.Channel c = findChannel(user, p, cmd);
        if (c == null || c.conversation) {
            return error("not found");
        }
        List<Object> online = new ArrayList<>();
        List<Object> offline = new ArrayList<>();
        synchronized (lock) {
            for (String member : c.members) {
                Directory.User u = dir.users.get(member);
                long role = (Directory.containsIgnoreCase(c.dispatchers, member) ? 0x100L : 0L) | roles.role(c, member);
                boolean connected = pipes.containsKey(key(member)) && Directory.containsIgnoreCase(c.connected, member);
                (connected ? online : offline).add(Json.of("t", "cuwfnar", "n", member, "fn", u == null ? "" : u.fullName, "r", role));
            }
        }
        Map<String, Object> r = success();
        r.put("users", online);
        r.put("offline_users", offline);
        return r;
    }

    private Map<String, Object> moderate(String user, String name, Packet p, Map<String, Object> cmd) {
        Directory.Channel c = findChannel(user, p, cmd);
        if (c == null || c.conversation) {
            return error("not found");
        }
        String target = canonical(Json.str(cmd, "username"));
        Map<String, Object> r = roles.apply(user, c, name, target, cmd);
        log(user + " " + name + " " + target + " in " + c.name + (r.containsKey("error") ? ": " + r.get("error") : ""));
        if (r.containsKey("error")) {
            return r;
        }
        if (name.equals("channel_block") || name.equals("channel_kick")) {
            synchronized (lock) {
                Directory.removeIgnoreCase(c.connected, target);
            }
            tellRemoved(target, c, name.equals("channel_block") ? "blocked" : "kicked", roles.blocked(c, target));
        }
        announceChannel(c);
        return r;
    }

    /**
     * Tells a member that the channel put it out (client/core/StatusUpdateTask: an offline status
     * with "error" "blocked" or "kicked"; for a block "duration" and "release", s) and returns the
     * same error, the answer to its connect while blocked.
     */
    private Map<String, Object> tellRemoved(String member, Directory.Channel c, String why, ChannelRoles.Entry block) {
        Map<String, Object> status;
        synchronized (lock) {
            status = channelStatus(c, member);
        }
        status.put("command", "status_update");
        status.put("error", why);
        Map<String, Object> r = error(why);
        if (block != null) {
            status.putAll(ChannelRoles.entryFields(block));
            r.putAll(ChannelRoles.entryFields(block));
        }
        pushTo(member, status);
        return r;
    }

    private Map<String, Object> channelAlertLevel(String user, boolean set, Packet p, Map<String, Object> cmd) {
        Directory.Channel c = findChannel(user, p, cmd);
        if (c == null) {
            return error("not found");
        }
        String k = key(c.name) + "\n" + key(user);
        synchronized (lock) {
            if (set) {
                alertLevels.put(k, Json.num(cmd, "level", 1));
            }
            Map<String, Object> r = success();
            r.put("level", alertLevels.getOrDefault(k, 1L));
            return r;
        }
    }

    // ================================================================== relayed content

    /** The recipients of a message from user to a channel, or null if user may not send. */
    private List<String> channelRecipients(String user, Directory.Channel c, boolean everyone) {
        List<String> out = new ArrayList<>();
        synchronized (lock) {
            boolean dispatcher = Directory.containsIgnoreCase(c.dispatchers, user);
            for (String m : c.members) {
                if (m.equalsIgnoreCase(user) || !pipes.containsKey(key(m))) {
                    continue;
                }
                if (!everyone && !c.conversation && !Directory.containsIgnoreCase(c.connected, m)) {
                    continue;
                }
                // On a dispatch channel callers reach the dispatchers only.
                if (c.dispatch && !dispatcher && !Directory.containsIgnoreCase(c.dispatchers, m)) {
                    continue;
                }
                out.add(m);
            }
        }
        return out;
    }

    private Map<String, Object> relayContent(String user, String name, Packet p, Map<String, Object> cmd) {
        long now = nowSec();
        long rid = ids.incrementAndGet();
        Map<String, Object> out = new LinkedHashMap<>(cmd);
        out.remove("to");
        out.put("ts", now);
        Directory.User target;
        synchronized (lock) {
            target = dir.users.get(Json.str(cmd, "to"));
        }
        Map<String, Object> r = success();
        r.put("rid", rid);
        r.put("ts", now);
        if (target != null && !name.startsWith("channel_")) {
            out.put("on_behalf", user);
            if (!out.containsKey("author_full_name")) {
                out.put("author_full_name", fullName(user));
            }
            rememberSender(name, cmd, target.name, user);
            int delivered = blocks.isBlocked(target.name, user) ? 0 : pushTo(target.name, out);
            if (delivered == 0) {
                return error("offline");
            }
            r.put("recipients", 1L);
            log(user + " -> " + target.name + ": " + name);
            return r;
        }
        Directory.Channel c = findChannel(user, p, cmd);
        if (c == null) {
            return error("no recipient");
        }
        if (!c.conversation) {
            if ((name.endsWith("alert") && !c.option("allow_alerts", true))
                    || (name.endsWith("text_message") && !c.option("allow_text_messages", true))
                    || (name.equals("send_location") && !c.option("allow_locations", true))) {
                return error("disabled");
            }
            if (c.option("listen_only", false) && !Directory.containsIgnoreCase(c.dispatchers, user)) {
                return error("channel_readonly");
            }
            if (roles.refuseMuted(c, user) != null) {
                return roles.refuseMuted(c, user);
            }
        }
        long level = Json.num(cmd, "level", 1);
        List<String> recipients = callRecipients(user, c, cmd);
        if (recipients == null) {
            recipients = channelRecipients(user, c, name.equals("channel_alert") && level >= 2);
        }
        if (name.equals("alert")) {
            out.put("command", "channel_alert");
        } else if (name.equals("text_message")) {
            out.put("command", "channel_text_message");
        }
        out.put("channel", c.name);
        out.put("author", user);
        if (!out.containsKey("author_full_name")) {
            out.put("author_full_name", fullName(user));
        }
        for (String m : recipients) {
            rememberSender(name, cmd, m, user);
            pushTo(m, out);
        }
        history.keep(c.name, out);
        openCall(user, c);
        r.put("recipients", (long) recipients.size());
        if (name.endsWith("alert")) {
            r.put("level", Math.max(0, Math.min(3, level)));
        }
        log(user + " -> " + c.name + " (" + recipients.size() + "): " + name);
        return r;
    }

    private void rememberSender(String kind, Map<String, Object> cmd, String recipient, String sender) {
        String id = Json.str(cmd, "uid");
        if (id.isEmpty()) {
            id = Json.str(cmd, "id");
        }
        synchronized (lock) {
            senders.put(receiptKind(kind) + "\n" + id + "\n" + key(recipient), sender);
        }
    }

    private static String receiptKind(String command) {
        switch (command) {
            case "alert":
            case "channel_alert": return "alert";
            case "send_location": return "location";
            case "message_setup": return "audio";
            case "image": return "image";
            default: return "text_message";
        }
    }

    private Map<String, Object> receipt(String user, Map<String, Object> cmd) {
        String kind = Json.str(cmd, "for");
        String id = Json.str(cmd, "id");
        String sender;
        synchronized (lock) {
            sender = senders.get(("channel_text_message".equals(kind) ? "text_message" : kind) + "\n" + id + "\n" + key(user));
        }
        if (sender == null) {
            sender = Json.str(cmd, "to");
        }
        Map<String, Object> out = new LinkedHashMap<>(cmd);
        out.remove("to");
        out.put("on_behalf", user);
        if (pushTo(sender, out) == 0) {
            return error("offline");
        }
        return success();
    }

    /** This server's RSA pair, made at first use: the key of every user's endpoint (get_public_key). */
    private java.security.KeyPair rsa;

    private synchronized java.security.KeyPair rsa() throws Exception {
        if (rsa == null) {
            rsa = standin.nativelayer.NativeCrypto.generateRsa(2048);
        }
        return rsa;
    }

    private Map<String, Object> publicKey(Map<String, Object> cmd) {
        String username = Json.str(cmd, "username");
        synchronized (lock) {
            if (!username.isEmpty() && !dir.users.containsKey(username)) {
                return error("not found");
            }
        }
        try {
            Map<String, Object> r = success();
            r.put("public_key", standin.nativelayer.NativeCrypto.serialize(rsa().getPublic()));
            return r;
        } catch (Exception e) {
            return error("unknown");
        }
    }

    /**
     * The packet with its body opened: decrypted with the AES key of its "key" header (under this
     * server's RSA key), then inflated to its "icl" size; as it is when it has neither.
     */
    private Packet opened(Packet p) {
        String key = p.header("key");
        if (key.isEmpty() && p.header("icl").isEmpty()) {
            return p;
        }
        try {
            byte[] body = p.body;
            if (!key.isEmpty()) {
                byte[] aes = standin.nativelayer.NativeCrypto.rsaDecrypt(rsa().getPrivate(), java.util.Base64.getMimeDecoder().decode(key));
                body = standin.nativelayer.NativeCrypto.aes(aes, body, 0, body.length, 0);
            }
            if (!p.header("icl").isEmpty()) {
                java.util.zip.Inflater inflater = new java.util.zip.Inflater();
                inflater.setInput(body);
                byte[] out = new byte[(int) parseLong(p.header("icl"), 0)];
                body = java.util.Arrays.copyOf(out, inflater.inflate(out));
                inflater.end();
            }
            return new Packet(p.headers, body, false);
        } catch (Exception e) {
            log("can't open packet " + p.headers + ": " + e);
            return p;
        }
    }

    // ================================================================== images

    private Map<String, Object> uploadImage(boolean full, Map<String, Object> cmd, byte[] data) {
        if (data == null || data.length == 0) {
            return error("empty");
        }
        String id = Json.str(cmd, "id");
        synchronized (lock) {
            // A thumbnail upload starts a new image; the full upload names it by "id".
            if (id.isEmpty() || !dir.images.containsKey(id)) {
                id = "img" + ids.incrementAndGet();
                dir.images.put(id, new byte[2][]);
            }
            dir.images.get(id)[full ? 1 : 0] = data;
        }
        Map<String, Object> r = success();
        r.put("id", id);
        r.put("server", getAddress());
        return r;
    }

    private Map<String, Object> downloadImage(Session s, Packet p, boolean full, Map<String, Object> cmd) {
        byte[] data;
        synchronized (lock) {
            byte[][] image = dir.images.get(Json.str(cmd, "id"));
            data = (image == null) ? null : (full ? image[1] : image[0]);
            if (data == null && image != null) {
                data = full ? image[0] : image[1];
            }
        }
        if (data == null) {
            return error("not found");
        }
        Map<String, String> h = new LinkedHashMap<>();
        h.put("ct", "image/jpeg");
        h.put("un", SERVER_NAME);
        if (!p.header("rid").isEmpty()) {
            h.put("rid", p.header("rid"));
        }
        s.send(Packet.build(h, data));
        return null;
    }

    // ================================================================== voice

    /** A voice message being relayed from one sender session. */
    final class Voice {
        final long id;
        final Session sender;
        final List<String> recipients;
        final String senderName;
        final String channel;
        /** The id a client's own "message" command gave it (its end_message names that id). */
        String clientId = "";
        /** The sender's UDP address once it set the voice up over UDP (its binary frames come from there). */
        SocketAddress udpPeer;

        Voice(long id, Session sender, String senderName, List<String> recipients, String channel) {
            this.id = id;
            this.sender = sender;
            this.senderName = senderName;
            this.recipients = recipients;
            this.channel = channel;
        }

        Map<String, Object> mark(Map<String, Object> m) {
            if (channel != null) {
                // From the channel itself (relayVoice): the client reads "channel" as a flag
                // (CoreClient.handleVoiceMessage, handleMessageEnd).
                m.put("channel", true);
                m.put("author", senderName);
            } else {
                m.put("on_behalf", senderName);
            }
            return m;
        }
    }

    private Map<String, Object> voiceSetup(Session s, String user, Packet p, Map<String, Object> cmd) {
        Directory.User target;
        synchronized (lock) {
            target = dir.users.get(Json.str(cmd, "to"));
        }
        List<String> recipients;
        String channel = null;
        Directory.Channel c = null;
        if (target != null) {
            if (!isSignedIn(target.name) || blocks.isBlocked(target.name, user)) {
                return error("offline");
            }
            recipients = new ArrayList<>(Collections.singletonList(target.name));
        } else {
            c = findChannel(user, p, cmd);
            if (c == null) {
                return error("no recipient");
            }
            if (!c.conversation && c.option("listen_only", false) && !Directory.containsIgnoreCase(c.dispatchers, user)) {
                return error("channel_readonly");
            }
            if (!c.conversation && !Directory.containsIgnoreCase(c.connected, user)) {
                return error("no permission");
            }
            if (!c.conversation && roles.refuseMuted(c, user) != null) {
                return roles.refuseMuted(c, user);
            }
            channel = c.name;
            recipients = callRecipients(user, c, cmd);
            if (recipients == null) {
                recipients = channelRecipients(user, c, false);
            }
            // A message "for" one member (a channel user selected on the talk screen) reaches only that member.
            String only = Json.str(cmd, "for");
            if (!only.isEmpty()) {
                recipients.removeIf(r -> !r.equalsIgnoreCase(only));
            }
            // Its "subchannel": "admin" reaches the channel's administrators and moderators, "mute" its untrusted members.
            String sub = Json.str(cmd, "subchannel");
            Directory.Channel ch = c;
            long staff = ChannelRoles.ADMIN | ChannelRoles.MODERATOR;
            if (sub.equals("admin")) {
                recipients.removeIf(r -> (roles.role(ch, r) & staff) == 0);
            } else if (sub.equals("mute")) {
                recipients.removeIf(r -> (roles.role(ch, r) & (staff | ChannelRoles.TRUSTED)) != 0);
            }
        }
        Voice v;
        synchronized (lock) {
            // The client's two copies are read on two threads (UDP and its pipe), often at once: the
            // look-up and the set-up are one step, so one voice is set up and announced.
            Voice same = sameClientVoice(s, user, Json.str(cmd, "message_id"));
            if (same != null) {
                Map<String, Object> r = success();
                r.put("message_id", same.id);
                r.put("recipients", (long) same.recipients.size());
                return r;
            }
            v = new Voice(ids.incrementAndGet(), s, user, recipients, channel);
            v.clientId = Json.str(cmd, "message_id");
            v.udpPeer = s.udpPeer;
            voices.put(v.id, v);
        }
        long id = v.id;
        Map<String, Object> start = new LinkedHashMap<>(cmd);
        start.remove("to");
        start.put("command", "message");
        start.put("message_id", Long.toString(id));
        start.put("rid", id);
        start.put("ts", nowSec());
        if (!start.containsKey("author_full_name")) {
            start.put("author_full_name", fullName(user));
        }
        for (String r : recipients) {
            rememberSender("message_setup", cmd, r, user);
        }
        relayVoice(v, v.mark(start));
        if (c != null) {
            openCall(user, c);
        }
        log(user + " -> " + (channel != null ? channel : target.name) + ": voice " + id + " (" + recipients.size() + ")");
        Map<String, Object> r = success();
        r.put("message_id", id);
        r.put("recipients", (long) recipients.size());
        return r;
    }

    /**
     * The voice a client's own message id already set up: the client sends its "message" over UDP and TCP at
     * once (client/core/ConnectRequest), one message; its UDP address is kept for the binary frames. The two
     * copies are two attempts, each on its own connection: same body, other "cid" and "rid", so isRepeat lets
     * both through.
     */
    private Voice sameClientVoice(Session s, String user, String clientId) {
        synchronized (lock) {
            for (Voice x : voices.values()) {
                if (!clientId.isEmpty() && clientId.equals(x.clientId) && x.senderName.equalsIgnoreCase(user)) {
                    if (s.udpPeer != null) {
                        x.udpPeer = s.udpPeer;
                    }
                    return x;
                }
            }
        }
        return null;
    }

    private Voice findVoice(Session s, String mid) {
        synchronized (lock) {
            // A client's audio over TCP names its own message id, whichever of its two copies (UDP or
            // the pipe) set the voice up.
            for (Voice x : voices.values()) {
                if (!mid.isEmpty() && mid.equals(x.clientId) && x.senderName.equalsIgnoreCase(s.user)) {
                    return x;
                }
            }
            Voice v = voices.get(parseLong(mid, -1));
            if (v != null && v.sender.user != null && v.sender.user.equalsIgnoreCase(s.user)) {
                return v;
            }
            // The client's TCP audio header need not carry the message id: take the sender's
            // newest voice message.
            Voice newest = null;
            for (Voice x : voices.values()) {
                if (x.sender == s || (s.udpPeer != null && s.user != null && s.user.equalsIgnoreCase(x.senderName))) {
                    if (newest == null || x.id > newest.id) {
                        newest = x;
                    }
                }
            }
            return newest;
        }
    }

    /** The voice a binary frame (it names no user) belongs to: set up over UDP from its address under its id. */
    private Voice findUdpVoice(Session s, String mid) {
        synchronized (lock) {
            for (Voice x : voices.values()) {
                if (s.udpPeer != null && s.udpPeer.equals(x.udpPeer) && !x.clientId.isEmpty() && x.clientId.equals(mid)) {
                    return x;
                }
            }
        }
        return null;
    }

    private void onVoiceData(Session s, Packet p) {
        Voice binary = (s.user == null) ? findUdpVoice(s, p.header("mid")) : null;
        if (s.user == null && binary == null) {
            String un = p.header("un");
            if (!isSignedIn(un)) {
                return;
            }
            s.user = canonical(un);
        }
        Voice v = (binary != null) ? binary : findVoice(s, p.header("mid"));
        if (v == null) {
            return;
        }
        Map<String, String> h = new LinkedHashMap<>();
        h.put("ct", "a");
        h.put("un", SERVER_NAME);
        h.put("mid", Long.toString(v.id));
        h.put("pid", p.header("pid").isEmpty() ? "0" : p.header("pid"));
        h.put("dur", p.header("dur").isEmpty() ? "0" : p.header("dur"));
        byte[] packet = Packet.build(h, p.body);
        for (String r : v.recipients) {
            send(pipesOf(r), packet);
        }
    }

    private Map<String, Object> voiceControl(String user, String name, Map<String, Object> cmd) {
        long mid = parseLong(Json.str(cmd, "message_id"), -1);
        Voice v;
        synchronized (lock) {
            v = voices.get(mid);
            if (v == null || !v.senderName.equalsIgnoreCase(user)) {
                v = null;
                // message_pause and message_cancel name no id: the user's newest message; a
                // client's end_message names the id of its own "message" command (its second copy,
                // once that voice ended, ends no other).
                for (Voice x : voices.values()) {
                    if (!x.senderName.equalsIgnoreCase(user)) {
                        continue;
                    }
                    if (!x.clientId.isEmpty() && x.clientId.equals(Json.str(cmd, "message_id"))) {
                        v = x;
                        break;
                    }
                    if (Json.str(cmd, "message_id").isEmpty() && (v == null || x.id > v.id)) {
                        v = x;
                    }
                }
            }
            if (v == null || !v.senderName.equalsIgnoreCase(user)) {
                return name.equals("end_message") ? error("not found") : success();
            }
            if (!name.equals("message_pause")) {
                voices.remove(v.id);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>(cmd);
        out.remove("to");
        out.put("message_id", Long.toString(v.id));
        relayVoice(v, v.mark(out));
        return success();
    }

    private Map<String, Object> voiceCancelAll(Session s) {
        List<Voice> mine = new ArrayList<>();
        synchronized (lock) {
            for (Voice v : voices.values()) {
                if (v.sender == s) {
                    mine.add(v);
                }
            }
            for (Voice v : mine) {
                voices.remove(v.id);
            }
        }
        for (Voice v : mine) {
            relayVoice(v, v.mark(Json.of("command", "message_cancel", "message_id", Long.toString(v.id))));
        }
        return success();
    }

    // ================================================================== group conversations

    private Map<String, Object> createConversation(String user, Map<String, Object> cmd) {
        List<String> invited = new ArrayList<>();
        Directory.Channel c;
        synchronized (lock) {
            for (String u : Json.strings(cmd, "users")) {
                Directory.User du = dir.users.get(u);
                if (du != null && !du.name.equalsIgnoreCase(user) && !invited.contains(du.name)) {
                    invited.add(du.name);
                }
            }
            if (invited.isEmpty()) {
                return error("invalid request");
            }
            String id = "conv" + ids.incrementAndGet();
            c = new Directory.Channel(id, "", new LinkedHashMap<>(), true, false);
            c.displayName = Json.str(cmd, "conversation_name");
            c.createdSec = nowSec();
            c.members.add(canonical(user));
            c.members.addAll(invited);
            dir.channels.put(id, c);
        }
        log(user + " created conversation " + c.name + " with " + invited);
        Map<String, Object> r;
        synchronized (lock) {
            r = channelStatus(c, user);
        }
        r.put("status", "success");
        r.put("invited_by", user);
        r.put("invited_on", c.createdSec);
        for (String u : invited) {
            pushTo(u, invitation(c, user));
        }
        return r;
    }

    private Map<String, Object> invitation(Directory.Channel c, String by) {
        Map<String, Object> m;
        synchronized (lock) {
            m = channelStatus(c, by);
        }
        m.put("command", "conversation_invite");
        m.put("on_behalf", by);
        m.put("invited_by", by);
        m.put("invited_on", nowSec());
        m.put("cts", nowSec());
        return m;
    }

    private Directory.Channel conversation(String user, Map<String, Object> cmd) {
        synchronized (lock) {
            Directory.Channel c = dir.channels.get(Json.str(cmd, "id"));
            return (c != null && c.conversation && Directory.containsIgnoreCase(c.members, user)) ? c : null;
        }
    }

    private void conversationUpdate(Directory.Channel c, Map<String, Object> fields, String except) {
        List<String> members;
        synchronized (lock) {
            members = new ArrayList<>(c.members);
        }
        for (String m : members) {
            Map<String, Object> out = Json.of("command", "conversation_update", "id", c.name, "channel", c.name,
                    "conversation_name", c.displayName, "users_count", (long) members.size(), "cts", nowSec());
            out.put("participants", members);
            out.putAll(fields);
            if (except == null || !m.equalsIgnoreCase(except)) {
                pushTo(m, out);
            }
        }
    }

    private Map<String, Object> addToConversation(String user, Map<String, Object> cmd) {
        Directory.Channel c = conversation(user, cmd);
        if (c == null) {
            return error("not found");
        }
        List<String> added = new ArrayList<>();
        synchronized (lock) {
            for (String u : Json.strings(cmd, "users")) {
                Directory.User du = dir.users.get(u);
                if (du != null && !Directory.containsIgnoreCase(c.members, du.name)) {
                    c.members.add(du.name);
                    added.add(du.name);
                }
            }
        }
        for (String u : added) {
            pushTo(u, invitation(c, user));
        }
        if (!added.isEmpty()) {
            Map<String, Object> fields = Json.of("new_users", added, "invited_by", user);
            synchronized (lock) {
                fields.put("participants", new ArrayList<>(c.members));
            }
            conversationUpdate(c, fields, null);
        }
        Map<String, Object> r = success();
        r.put("cts", nowSec());
        r.put("users_count", (long) c.members.size());
        r.put("conversation_name", c.displayName);
        synchronized (lock) {
            r.put("participants", new ArrayList<>(c.members));
        }
        return r;
    }

    private Map<String, Object> renameConversation(String user, Map<String, Object> cmd) {
        Directory.Channel c = conversation(user, cmd);
        if (c == null) {
            return error("not found");
        }
        synchronized (lock) {
            c.displayName = Json.str(cmd, "conversation_name");
        }
        conversationUpdate(c, Json.of("renamed_by", user), null);
        Map<String, Object> r = success();
        r.put("cts", nowSec());
        return r;
    }

    private Map<String, Object> leaveConversation(String user, Map<String, Object> cmd) {
        Directory.Channel c = conversation(user, cmd);
        if (c == null) {
            return error("not found");
        }
        boolean empty;
        synchronized (lock) {
            Directory.removeIgnoreCase(c.members, user);
            empty = c.members.isEmpty();
            if (empty) {
                dir.channels.remove(c.name);
            }
        }
        if (!empty) {
            Map<String, Object> fields = Json.of("users_left", Collections.singletonList(user));
            synchronized (lock) {
                fields.put("participants", new ArrayList<>(c.members));
            }
            conversationUpdate(c, fields, null);
        }
        Map<String, Object> r = success();
        r.put("cts", nowSec());
        return r;
    }

    // ================================================================== emergencies

    private Map<String, Object> emergency(String user, boolean start, Packet p, Map<String, Object> cmd) {
        String id = Json.str(cmd, "emergency_id");
        if (id.isEmpty()) {
            return error("invalid");
        }
        Directory.Channel c = findChannel(user, p, cmd);
        if (c == null) {
            // Without a named channel: the sender's emergency-only channel, or its only one.
            synchronized (lock) {
                for (Directory.Channel x : dir.channelsOf(user)) {
                    if (x.option("emergency_only", false) || x.emergencies.containsKey(id)) {
                        c = x;
                    }
                }
            }
        }
        if (c == null) {
            return error("no recipient");
        }
        Map<String, Object> out = new LinkedHashMap<>(cmd);
        out.remove("to");
        out.put("channel", c.name);
        out.put("author", user);
        if (!out.containsKey("author_full_name")) {
            out.put("author_full_name", fullName(user));
        }
        out.put("ts", nowSec());
        synchronized (lock) {
            if (start) {
                c.emergencies.put(id, out);
            } else {
                c.emergencies.remove(id);
            }
        }
        List<String> recipients = channelRecipients(user, c, true);
        Map<String, Object> fromChannel = new LinkedHashMap<>(out);
        fromChannel.put("channel", true);
        for (String m : recipients) {
            pushFromChannel(m, c, fromChannel);
        }
        log(user + (start ? " started" : " ended") + " emergency " + id + " in " + c.name);
        Map<String, Object> r = success();
        r.put("recipients", (long) recipients.size());
        r.put("ts", nowSec());
        return r;
    }

    private Map<String, Object> getEmergencies(String user, Packet p, Map<String, Object> cmd) {
        Directory.Channel c = findChannel(user, p, cmd);
        if (c == null) {
            return error("not found");
        }
        Map<String, Object> r = success();
        synchronized (lock) {
            r.put("emergencies", new ArrayList<>(c.emergencies.values()));
        }
        return r;
    }

    /**
     * A command from the channel itself (CoreClient.handleMessage: "channel" true, the sender "un"
     * = the channel, signed with the channel's key, which the client has from the channel's
     * status "public_key").
     */
    private void pushFromChannel(String user, Directory.Channel c, Map<String, Object> command) {
        byte[] body = Json.write(command).getBytes(StandardCharsets.UTF_8);
        Map<String, String> h = new LinkedHashMap<>();
        h.put("ct", "json");
        h.put("un", c.name);
        h.put("nw", Long.toString(ids.incrementAndGet()));
        try {
            h.put("sign", standin.nativelayer.NativeCrypto.sign(channelKey(c.name).getPrivate(), body, 0, body.length));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        send(pipesOf(user), Packet.build(h, body));
    }

    // ================================================================== channel keys

    /** Each channel's RSA pair, made when first asked for (NativeCrypto's forms, as the client's). */
    private final Map<String, java.security.KeyPair> channelKeys = new HashMap<>();

    private java.security.KeyPair channelKey(String channel) {
        synchronized (channelKeys) {
            return channelKeys.computeIfAbsent(key(channel), k -> {
                try {
                    return standin.nativelayer.NativeCrypto.generateRsa(2048);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    // ================================================================== dispatch

    /**
     * On a dispatch channel a dispatcher's message with a call_id goes to that call's caller
     * only; otherwise null (the usual recipients).
     */
    private List<String> callRecipients(String user, Directory.Channel c, Map<String, Object> cmd) {
        if (!c.dispatch || !cmd.containsKey("call_id")) {
            return null;
        }
        synchronized (lock) {
            if (!Directory.containsIgnoreCase(c.dispatchers, user)) {
                return null;
            }
            Map<String, Object> call = c.calls.get(Json.num(cmd, "call_id", -1));
            if (call == null) {
                return null;
            }
            String caller = Json.str(call, "user");
            return pipes.containsKey(key(caller)) ? new ArrayList<>(Collections.singletonList(caller)) : new ArrayList<>();
        }
    }

    /** A caller's message on a dispatch channel opens a pending call unless one is open. */
    private void openCall(String user, Directory.Channel c) {
        if (!c.dispatch) {
            return;
        }
        Map<String, Object> call;
        synchronized (lock) {
            if (Directory.containsIgnoreCase(c.dispatchers, user)) {
                return;
            }
            for (Map<String, Object> x : c.calls.values()) {
                if (Json.str(x, "user").equalsIgnoreCase(user) && !"ended".equals(Json.str(x, "status"))) {
                    return;
                }
            }
            long id = ids.incrementAndGet();
            call = Json.of("id", id, "status", "pending", "user", canonical(user), "dispatcher", "",
                    "ts", nowSec(), "messages", new ArrayList<>(), "transfers", new ArrayList<>());
            c.calls.put(id, call);
        }
        log("dispatch call " + call.get("id") + " pending in " + c.name + " from " + user);
        callEvent(c, "call_update", call);
    }

    private void callEvent(Directory.Channel c, String event, Map<String, Object> call) {
        List<String> to;
        synchronized (lock) {
            to = new ArrayList<>(c.dispatchers);
            to.add(Json.str(call, "user"));
        }
        Map<String, Object> out = new LinkedHashMap<>(call);
        out.put("command", event);
        out.put("channel", c.name);
        out.put("call", call);
        List<String> done = new ArrayList<>();
        for (String m : to) {
            if (!containsIgnoreCase(done, m)) {
                done.add(m);
                pushTo(m, out);
            }
        }
    }

    private Map<String, Object> getCalls(String user, Packet p, Map<String, Object> cmd) {
        Directory.Channel c = findChannel(user, p, cmd);
        if (c == null || !c.dispatch) {
            return error("not found");
        }
        List<Object> calls = new ArrayList<>();
        synchronized (lock) {
            for (Map<String, Object> call : c.calls.values()) {
                if (!"ended".equals(Json.str(call, "status"))) {
                    calls.add(call);
                }
            }
        }
        Map<String, Object> r = success();
        r.put("calls", calls);
        return r;
    }

    private Map<String, Object> takeCall(String user, Packet p, Map<String, Object> cmd) {
        Directory.Channel c = findChannel(user, p, cmd);
        if (c == null || !c.dispatch || !Directory.containsIgnoreCase(c.dispatchers, user)) {
            return error("no permission");
        }
        Map<String, Object> call = null;
        synchronized (lock) {
            long id = Json.num(cmd, "id", -1);
            String caller = Json.str(cmd, "user");
            for (Map<String, Object> x : c.calls.values()) {
                boolean match = (id >= 0) ? Json.num(x, "id", -2) == id : Json.str(x, "user").equalsIgnoreCase(caller);
                if (match && !"ended".equals(Json.str(x, "status"))) {
                    call = x;
                }
            }
            if (call != null) {
                if ("active".equals(Json.str(call, "status"))) {
                    return error("taken");
                }
                call.put("status", "active");
                call.put("dispatcher", canonical(user));
            } else if (id < 0 && Directory.containsIgnoreCase(c.members, caller) && !Directory.containsIgnoreCase(c.dispatchers, caller)) {
                // A dispatcher's call to a member (TakeCallByUserRequest) opens an active call.
                long newId = ids.incrementAndGet();
                call = Json.of("id", newId, "status", "active", "user", canonical(caller), "dispatcher", canonical(user),
                        "ts", nowSec(), "messages", new ArrayList<>(), "transfers", new ArrayList<>());
                c.calls.put(newId, call);
            }
        }
        if (call == null) {
            return error("not found");
        }
        callEvent(c, "call_taken", call);
        Map<String, Object> r = new LinkedHashMap<>(call);
        r.put("call", call);
        return r;
    }

    private Map<String, Object> endCall(String user, Packet p, Map<String, Object> cmd) {
        Directory.Channel c = findChannel(user, p, cmd);
        if (c == null || !c.dispatch) {
            return error("not found");
        }
        Map<String, Object> call;
        synchronized (lock) {
            call = c.calls.get(Json.num(cmd, "id", -1));
            if (call == null) {
                return error("not found");
            }
            call.put("status", "ended");
            call.put("reason", Json.str(cmd, "reason"));
            c.calls.remove(Json.num(call, "id", -1));
        }
        callEvent(c, "call_ended", call);
        return success();
    }

    /** The RSA pair a dispatch channel holds (see channelKey(String)). */
    private java.security.KeyPair channelKey(Directory.Channel c) {
        return channelKey(c.name);
    }

    /**
     * A body encrypted for a channel (ProtocolMessages.buildSignedPacket: AES key RSA-wrapped in
     * the "key" header, AES-CTR body) opened: the channel whose private key unwraps it is the one
     * it is for ("to"); a compressed body ("icl") is inflated later by opened(Packet). As it is
     * when it has no "key" or no channel key opens it.
     */
    private Packet openedForChannel(Packet p) {
        if (p.header("key").isEmpty()) {
            return p;
        }
        byte[] wrapped = java.util.Base64.getMimeDecoder().decode(p.header("key"));
        List<Map.Entry<String, java.security.KeyPair>> keys;
        synchronized (channelKeys) {
            keys = new ArrayList<>(channelKeys.entrySet());
        }
        for (Map.Entry<String, java.security.KeyPair> e : keys) {
            byte[] aes;
            try {
                aes = standin.nativelayer.NativeCrypto.rsaDecrypt(e.getValue().getPrivate(), wrapped);
                Map<String, String> h = new LinkedHashMap<>(p.headers);
                h.remove("key");
                h.put("to", e.getKey());
                return new Packet(h, standin.nativelayer.NativeCrypto.aes(aes, p.body, 0, p.body.length, 0), false);
            } catch (Exception wrongKey) {
                // Not this channel's key.
            }
        }
        return p;
    }

    // ================================================================== delivery helpers

    private List<Session> pipesOf(String user) {
        synchronized (lock) {
            List<Session> list = pipes.get(key(user));
            return (list == null) ? Collections.emptyList() : new ArrayList<>(list);
        }
    }

    /**
     * Pushes a command down each of the user's pipes (after the reply of the request being
     * handled, if any); returns how many pipes it goes to.
     */
    private int pushTo(String user, Map<String, Object> command) {
        List<Session> list = pipesOf(user);
        if (list.isEmpty()) {
            return 0;
        }
        // "un" = the user itself: the client takes a pipe command from its supernode when "un" is its
        // supernode's name (SnConnectionRequest: the subscribe reply's "un") and, on a TLS pipe, its
        // own name (ClientMessageEnvironment.verifySender; CoreClient.handleVoiceMessage "isMine").
        byte[] packet = Packet.json(canonical(user), null, command);
        send(list, packet);
        return list.size();
    }

    private void send(List<Session> sessions, byte[] packet) {
        Runnable push = () -> {
            for (Session s : sessions) {
                s.send(packet);
            }
        };
        List<Runnable> later = deferred.get();
        if (later != null) {
            later.add(push);
        } else {
            push.run();
        }
    }

    /** A voice's commands to its recipients: a channel's come from the channel itself (pushFromChannel), a user's from this server. */
    private void relayVoice(Voice v, Map<String, Object> command) {
        Directory.Channel c;
        synchronized (lock) {
            c = v.channel == null ? null : dir.channels.get(v.channel);
        }
        if (c == null) {
            relayTo(v.recipients, command);
            return;
        }
        for (String u : v.recipients) {
            pushFromChannel(u, c, command);
        }
    }

    private void relayTo(List<String> users, Map<String, Object> command) {
        for (String u : users) {
            pushTo(u, command);
        }
    }

    private void pushControl(String user, String type) {
        send(pipesOf(user), Packet.control(SERVER_NAME, type));
    }

    private boolean isSignedIn(String user) {
        synchronized (lock) {
            return user != null && pipes.containsKey(key(user));
        }
    }

    private String canonical(String user) {
        synchronized (lock) {
            Directory.User u = dir.users.get(user);
            return (u != null) ? u.name : user;
        }
    }

    private String fullName(String user) {
        synchronized (lock) {
            Directory.User u = dir.users.get(user);
            return (u != null) ? u.fullName : "";
        }
    }

    private static String key(String user) {
        return user.toLowerCase(java.util.Locale.ROOT);
    }

    private static boolean containsIgnoreCase(List<String> names, String name) {
        for (String n : names) {
            if (n.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    private static long nowSec() {
        return System.currentTimeMillis() / 1000;
    }

    private static long parseLong(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
