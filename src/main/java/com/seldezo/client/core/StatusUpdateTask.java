/*
 * Applies one presence update, given as a JSON object from the server, to a user or channel in the
 * current account's contact list, on a Runnable that is pooled and reused. obtain takes the most
 * recently pooled instance or builds one, and prepare records the account, the current session key
 * and the JSON. run drops the update if the session key has changed since then. Otherwise it reads
 * locations and codec bits, then passes the update to applyUserStatus, handleAuthorizationRequest
 * or applyChannelStatus, and retries queued history items when a contact's locations change. Every
 * run ends in recycle, which clears the instance and returns it to the static pool shared by all
 * threads.
 */
package com.seldezo.client.core;

import com.seldezo.platform.ClientHolder;

import com.seldezo.accounts.Account;
import com.seldezo.client.contacts.AdhocContact;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.events.ContactMessageEvent;
import com.seldezo.client.core.events.IncomingContactRequestEvent;
import com.seldezo.contacts.Adhoc;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactInviteCode;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactRole;
import com.seldezo.core.Endpoint;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.events.ChannelInvitationEvent;
import com.seldezo.events.TextNoticeType;
import com.seldezo.history.History;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.platform.ImageUtils;
import com.seldezo.platform.audio.EncoderSettings;
import com.seldezo.util.ServerClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A pooled instance keeps the environment it was built with; the environment passed to a later
 * obtain is used only when the pool is empty.
 */
class StatusUpdateTask implements Runnable {
    
    /**
     * Per-status log lines are written only while the contact list has at most this many entries;
     * with 501 contacts no per-status lines are logged.
     */
    private static final int verboseContactLimit = 500;
    
    private final NetworkCoreEnvironment environment;
    /**
     * The session key at obtain time; run compares it with the current key so that an update
     * queued before a reconnect is discarded.
     */
    private String connectionKey;
    /**
     * The account captured by prepare, used for the isWork checks; cleared by recycle.
     */
    private Account account;
    /**
     * The JSON to apply; null while the instance sits in the pool.
     */
    private JSONObject pendingStatus;
    /**
     * Recomputed at the start of each applied run, so a recycled instance never carries the
     * previous value into use.
     */
    private boolean verboseLogging;
    /**
     * LIFO store of idle instances, guarded by synchronizing on the list itself; recycle caps it
     * at 20 entries.
     */
    private static final List<StatusUpdateTask> pool = new ArrayList<StatusUpdateTask>();
    
    private StatusUpdateTask(NetworkCoreEnvironment environment) {
        this.environment = environment;
    }
    
    /**
     * Only the pool access is synchronized; prepare runs outside the lock because the popped or
     * new instance is now held by this caller alone. run ends by returning the instance to the
     * pool, where a later obtain may hand it out with new data.
     */
    public static StatusUpdateTask obtain(NetworkCoreEnvironment environment, JSONObject status) {
        StatusUpdateTask instance = null;
        synchronized (pool) {
            if (!pool.isEmpty()) {
                // Taking the last element means removing it shifts no other entries in the
                // ArrayList.
                instance = pool.get(pool.size() - 1);
                pool.remove(pool.size() - 1);
            }
        }
        if (instance == null) {
            instance = new StatusUpdateTask(environment);
        }
        instance.prepare(status);
        return instance;
    }
    
    private LoginServerConnector getLoginServerConnector() {
        return environment.getLoginServerConnector();
    }
    
    /**
     * Dropping the references keeps pooled instances from holding a JSON object or an account;
     * once 20 instances are pooled, further ones are simply left for the garbage collector.
     */
    private void recycle() {
        this.connectionKey = null;
        this.pendingStatus = null;
        this.account = null;
        synchronized (pool) {
            if (pool.size() < 20) {
                pool.add(this);
            }
        }
    }

    @Override
    public void run() {

        // A local snapshot of the JSON, since recycle nulls the field at the end of run.
        JSONObject contactStatus = pendingStatus;
        String key = environment.getSessionKey();
        // The update is applied only under the session it was queued in; when it is skipped, the
        // instance is still recycled below.
        if ((contactStatus != null) && key.equals(connectionKey)) {
        
            // Process status items.
            ContactList cl = environment.getAccount().getContactList();
            History history = ClientHolder.getClient().getHistory();
            // Evaluated per run against the list's current size.
            verboseLogging = cl.size() <= verboseContactLimit;

            // Determine if it's a user or channel.
            boolean isChannel = contactStatus.optInt("users_online", -1) >= 0;
            String uid = contactStatus.optString(isChannel ? "name" : "username");
            Contact contact2 = isChannel ? cl.findChannel(uid) : cl.findUser(uid);
            // The same presence id is parsed again inside applyUserStatus and applyChannelStatus.
            int status = ProtocolMessages.getPresenceId(contactStatus.optString("status"));

            // Collect valid locations.
            ArrayList<Endpoint> endpoints = null;
            // Locations are read only for a non-zero status. Invalid entries are skipped, and the
            // list stays null rather than empty when no entry is valid, which matters for
            // listsEqual and the null check below.
            if (status != 0) {
                JSONArray locations = contactStatus.optJSONArray("location");
                if (locations != null) {
                    for (int i = 0; i < locations.length(); i++) {
                        Endpoint e = new Endpoint(locations.optString(i));
                        if (e.isValid()) {
                            if (endpoints == null) {
                                endpoints = new ArrayList<Endpoint>();
                            }
                            endpoints.add(e);
                        }
                    }
                }
            }
            
            // "codec" may be a single name or an array of names whose ids are ORed together; if
            // two names map to ids 1 and 4, codecs becomes 5. Any other type leaves 0.
            Object ocodecs = contactStatus.opt("codec");
            int codecs = 0;
            if (ocodecs != null) {
                if (ocodecs instanceof String) {
                    codecs = ProtocolMessages.getCodecId((String)ocodecs);
                } else if (ocodecs instanceof JSONArray) {
                    JSONArray arr = (JSONArray)ocodecs;
                    for (int i = 0; i < arr.length(); i++) {
                        codecs |= ProtocolMessages.getCodecId(arr.optString(i));
                    }
                }
            }
            // A missing "cr" gives a limit of 20.
            int remoteChannelLimit = contactStatus.optInt("cr", 20);

            // Computed before setMembers replaces the stored endpoints; always false when the
            // contact is not in the list.
            boolean changed = (contact2 != null) && !Endpoint.listsEqual(endpoints, contact2.getEndpoints());
            // A null location list replaces the stored members only when the contact's stored
            // status is 0; otherwise the old endpoints are kept. The stored status is read here
            // before the apply methods change it.
            if ((contact2 != null) && (endpoints != null || contact2.getStatus() == 0)) {
                contact2.setMembers(endpoints);
            }
            // For an unknown user, a non-work account treats the status as an authorization
            // request; a work account ignores it.
            if (!isChannel) {
                if (contact2 != null) {
                    applyUserStatus((UserContact)contact2, contactStatus, changed);
                } else if (!account.isWork()) {
                    handleAuthorizationRequest(uid, contactStatus);
                }
                // Pending list edits, for example from the invite and authorization handling, are
                // flushed through the contact manager after each user status.
                if (cl.hasPendingChanges()) {
                    environment.getContactManager().onContactListChanged();
                }
            } else if (contact2 != null) {
                applyChannelStatus((ChannelContact2)contact2, contactStatus);
            } else {
                // A status for a channel not in the list is only logged; nothing else is applied.
                environment.getLogger().logError("(STATUS) Status for an unknown channel " + uid);
            }
            if (contact2 != null) {
                // The pending mark is cleared as soon as a status other than 1 arrives.
                if ((status != 1) && contact2.isPending()) {
                    contact2.clearPending();
                }
                // Codecs and channel limit are stored for both kinds of contact, even when
                // applyChannelStatus returned early.
                contact2.setCodecs(codecs);
                contact2.setChannelLimit(remoteChannelLimit);
                if (changed) {
                    // Queued history items are retried only when the endpoints changed and at
                    // least one valid location is now known; resetRetries runs before the queue is
                    // fetched and replayed.
                    if ((endpoints != null) && !endpoints.isEmpty() && (history != null)) {
                        history.resetRetries(contact2);
                        List queue = contact2.getRetryItems();
                        if (queue != null) {
                            history.retry(queue);
                            environment.getLogger().logInfo("(RETRY) " + contact2 + " signed in with locations [" + endpoints + "], retrying items: " + queue.size());
                        }
                    }
                }
            }
        }
        
        // Reached on every path, whether or not the update was applied.
        recycle();
    }

    /**
     * Shows at most the first 16 characters of the key, so a 40-character key logs as "key: " plus
     * 16 characters; a null or empty key gives "key: none".
     */
    private String describeKey(String key) {
        if (ImageUtils.isEmpty((CharSequence)key)) {
            return "key: none";
        }
        key = key.substring(0, Math.min(key.length(), 16));
        return "key: " + key;
    }
    
    /**
     * Empties the pool; instances still running return to it through recycle afterwards.
     */
    public static void clearPool() {
        synchronized (pool) {
            pool.clear();
        }
    }
    
    /**
     * Runs at obtain time, not run time, so the session comparison in run detects a session change
     * that happens while the task waits in a queue.
     */
    private void prepare(JSONObject status) {
        this.account = environment.getAccount();
        this.connectionKey = environment.getSessionKey();
        this.pendingStatus = status;
    }
    
    /**
     * Updates a listed user from its status. It fills key, platforms, version, message, images and
     * flags, marks the user authorized, and raises events for status, profile, key and pending
     * channel invitations.
     */
    private void applyUserStatus(UserContact contact, JSONObject contactStatus, boolean changed) {
        Account account = environment.getAccount();
        ContactList cl = account.getContactList();
        int prevStatus = contact.getStatus();
        String statusString = contactStatus.optString("status");
        int status = ProtocolMessages.getPresenceId(statusString);
        String publicKeyBase64 = contactStatus.optString("public_key");
        RsaKeyPublic keyPublic = null;
        // The key is replaced only when the status carries one; an absent key leaves the stored
        // key untouched, and one that fails verifyString is stored as null.
        if (publicKeyBase64.length() > 0) {
            keyPublic = environment.getCrypto().getPublicKey();
            boolean keyOk = keyPublic.verifyString(publicKeyBase64);
            if (!keyOk) {
                keyPublic = null;
                environment.getLogger().logError("(STATUS) Failed to deserialize public key for " + contact);
            }
            contact.setPublicKey(keyPublic);
        }
        if (verboseLogging) {
            environment.getLogger().logInfo(joinDetails("(STATUS) " + contact + ": " + statusString,
                describeKey(publicKeyBase64), detailsLine(contactStatus.optString("details"))));
        }
        // Read before anything below changes the contact, so the log and notifyChanged at the end
        // of the invite block fire only for a user not approved before.
        boolean prevApproved = contact.isApproved();
        // Like "codec", "platform" may be a single name or an array whose ids are ORed together.
        Object platform = contactStatus.opt("platform");
        int platformBits = 0;
        if (platform != null) {
            if (platform instanceof String) {
                platformBits = ProtocolMessages.getPlatformId((String)platform);
            } else {
                JSONArray arr = (JSONArray)platform;
                for (int i = 0; i < arr.length(); i++) {
                    platformBits |= ProtocolMessages.getPlatformId(arr.optString(i));
                }
            }
        }
        String altLocation = contactStatus.optString("alt_location");
        // An empty "alt_location" gives no endpoint; a non-empty one that fails isValid is also
        // stored as null below.
        Endpoint altCollector = ImageUtils.isEmpty((CharSequence)altLocation) ? null : new Endpoint(altLocation);
        int version = contactStatus.optInt("v", 0);
        // Every status received for a listed user marks that user authorized.
        contact.setAuthorized(true);
        if (!this.account.isWork()) {
            // An outgoing invite waiting on this user is now confirmed with the server through a
            // one-item InvitationBatch.
            ContactInviteCode invite = cl.findInviteForUser(contact.getName());
            if (invite != null) {
                environment.getLogger().logInfo("(STATUS) User " + contact.getName() + " confirmed invitation " + invite.getCode());
                InvitationBatch.outgoingContactInvites(environment, null, Collections.singletonList(invite)).start(null);
            }
            if (!prevApproved) {
                environment.getLogger().logInfo("(STATUS) User " + contact.getName() + " accepted authorization request");
                cl.notifyChanged();
            }
        }
        contact.setStatus(status);
        contact.setAltLocation(((altCollector != null) && altCollector.isValid()) ? altCollector : null);
        contact.setPlatforms(platformBits);
        contact.setVersion(version);
        contact.setStatusMessage(contactStatus.optString("status_message"));
        contact.setNeverSignedIn(contactStatus.optBoolean("never_signed_in"));
        // Images and flags are stored only for a non-zero status. The avatar state is 0 when
        // "images" is absent, 1 when false and 2 when true, and it is saved with the flags in the
        // account settings under the normalized name.
        if (status != 0) {
            int avatarStatus;
            if (contactStatus.has("images")) {
                if (contactStatus.optBoolean("images")) {
                    avatarStatus = 2;
                } else {
                    avatarStatus = 1;
                }
            } else {
                avatarStatus = 0;
            }
            long f = contactStatus.optLong("f", 0);
            long df = contactStatus.optLong("df", 0);
            contact.setImages(avatarStatus);
            contact.setTypeFlags(f);
            contact.setExtraFlags(df);
            environment.getAccount().getSettings().addChannel(ImageUtils.normalize(contact.getName()), contact.getType(), avatarStatus, f, df);
        }
        // The first argument is true only when the previous status was neither 0 nor 1.
        if (changed && (status != prevStatus)) {
            environment.onContactStatus(
                (prevStatus != 0) && (prevStatus != 1), contact);
        }
        // A profile is requested when "profile_ts" is present and the stored profile is not up to
        // date, or, on a work account, when the status moves from non-zero to 0.
        boolean notify = false;
        if (contactStatus.has("profile_ts")) {
            contact.setProfileTimestamp(contactStatus.optLong("profile_ts", -1));
            notify = !contact.isProfileUpToDate();
        }
        if (account.isWork() && (prevStatus != 0) && (status == 0)) {
            environment.getLogger().logInfo("(STATUS) " + contact + " ended a shift");
            notify = true;
        }
        if (notify) {
            environment.getContactManager().requestProfile(contact);
        }
        // Raised after the status change, and only when a new key was verified in this update.
        if (keyPublic != null) {
            environment.onContactPublicKeyChanged(contact, true);
        }
        // Raised for every user status, in addition to the conditional call above.
        environment.onContactStatus(false, contact);
        // When a user on a non-work account moves from status 0 or 1 to any other status, each
        // stored channel invitation for that user is sent as a ChannelInviteRequest, and then the
        // whole list is accepted at once.
        if (!this.account.isWork() && ((prevStatus == 0) || (prevStatus == 1)) && ((status != 0) && (status != 1))) {
            List<ChannelInvitationEvent> invites = cl.getChannelInvitations(contact.getName());
            if (invites != null) {
                for (int i = 0; i < invites.size(); i++) {
                    ChannelInvitationEvent invite = invites.get(i);
                    new ChannelInviteRequest(environment, contact, invite.getChannelName(), invite.getPasswordHash()).start(null);
                }
                environment.getContactManager().acceptInvitations(invites);
            }
        }
    }
    
    /**
     * Handles a status from a user not in the list. Declined or blocked users are ignored; without
     * a matching invite code a request notification is posted; with one, the user is added as
     * authorized and the invite is confirmed with the server.
     */
    private void handleAuthorizationRequest(String from, JSONObject contactStatus) {
        ContactList cl = environment.getAccount().getContactList();
        // Ignore requests from declined or blocked users
        boolean suspended = cl.isDeclined(from);
        if (suspended || cl.isBlocked(from)) {
            environment.getLogger().logInfo("(STATUS) Ignoring authorization request for " + (suspended ? "declined user " : "blocked user ") + from);
            return;
        }
        environment.getLogger().logInfo("(STATUS) Authorization request for user " + from);
        // "ts" is in seconds and becomes milliseconds on the server time base; a status ts of 120
        // gives 120000 plus the time base, and a missing or zero ts uses the current server time.
        long ts = contactStatus.optLong("ts") * 1000;
        if (ts != 0) {
            ts += ServerClock.getTimeBase();
        } else {
            ts = ServerClock.getServerTime();
        }
        // Check for incoming contact invite
        ArrayList<ContactInviteCode> outOfGroup = null;
        ContactInviteCode invite = null;
        String inviteStr = contactStatus.optString("invite");
        if (!ImageUtils.isEmpty((CharSequence)inviteStr)) {
            outOfGroup = new ArrayList<ContactInviteCode>();
            invite = cl.findInviteByCode(inviteStr, outOfGroup);
        }
        // Without an "invite" string, or when the code matches no known invite, the status is
        // treated as a plain authorization request.
        if (invite == null) {
            // No invite, show authorization request
            IncomingContactRequestEvent e = new IncomingContactRequestEvent(from, ts);
            environment.getNotificationEvents().postNotification(e);
            return;
        }
        // Process invite
        environment.getLogger().logInfo("(STATUS) Incoming contact invite " + inviteStr + " from user " + from);
        // Create contact if missing
        if (cl.findUser(from) == null) {
            environment.getLogger().logInfo("(SMART) Adding authorized user " + from);
            environment.getContactManager().setUserAuthorized(from, true, null);
        }
        // Confirm the invite with the server
        final InvitationBatch task = InvitationBatch.outgoingContactInvites(environment,
            invite.isInGroup() ? Collections.singletonList(invite) : null, outOfGroup);
        // The key is captured so that the completion callback logs a failure only while the
        // account is still signed in under the same session.
        final String key = environment.getSessionKey();
        task.start(null, new Runnable() {
            @Override
            public void run() {
                if (!task.isSuccessful() && (environment.getAccount().isSignedIn()) && key.equals(environment.getSessionKey())) {
                    environment.getLogger().logError("(SMART) Failed to edit out user invitation (" + task.getError() + ")");
                }
            }
        });
    }
    
    /**
     * Updates a listed channel from its status. It checks the key and the unexpected-status case
     * first, then handles block and kick notices, counts, images, roles, profile, errors, members,
     * settings and dispatch calls, and finally syncs the enabled flag and feature flags.
     */
    private void applyChannelStatus(ChannelContact2 channel, JSONObject contactStatus) {
        ContactList cl = environment.getAccount().getContactList();
        History history = environment.getHistory();
        int prevStatus = channel.getStatus();
        String statusString = contactStatus.optString("status");
        int status = ProtocolMessages.getPresenceId(statusString);
        boolean canSetTimestamp = contactStatus.has("profile_ts");
        long timestamp = contactStatus.optLong("profile_ts", -1);
        // On protocol versions below 2, status 2 for a disabled channel that is not type 4 makes
        // the client unsubscribe, and nothing else is applied.
        if ((status == 2) &&
            !channel.isEnabled() &&
            (channel.getType() != 4) && 
            (getLoginServerConnector().getProtocolVersion() < 2)) {
            environment.getLogger().logError("(STATUS) Unexpected status for " + channel + ": " + statusString + "; unsubscribing");
            new PartUnsubscribeRequest(environment, channel).start(null);
            return;
        }
        // Saved before setRoleFlags below, so a promotion to moderator, admin or owner can be
        // detected afterwards.
        int oldRemoteOptions = channel.getRoleFlags();
        // The counts are -1 when absent; totalUsers and readonlyUsers are working copies that a
        // bad key resets to 0, while the raw values stay in the *Count variables.
        int anonymousUserCount = contactStatus.optInt("users_anonymous", -1);
        int anonymousUsers = anonymousUserCount;
        int totalUserCount = contactStatus.optInt("users_online", -1);
        int totalUsers = totalUserCount;
        int readonlyUserCount = contactStatus.optInt("users_readonly", -1);
        int readonlyUsers = readonlyUserCount;
        int admin = contactStatus.optInt("role", -1);
        String publicKeyBase64 = contactStatus.optString("public_key");
        RsaKeyPublic keyPublic = null;
        // A key that fails verification also forces status 0 and zero counts, so the rest of the
        // method treats the channel as status 0.
        if (publicKeyBase64.length() > 0) {
            keyPublic = environment.getCrypto().getPublicKey();
            boolean keyOk = keyPublic.verifyString(publicKeyBase64);
            if (!keyOk) {
                keyPublic = null;
                status = 0;
                totalUsers = 0;
                readonlyUsers = 0;
                environment.getLogger().logError("(STATUS) Failed to deserialize public channel key for " + channel);
            }
            channel.setPublicKey(keyPublic);
        }
        if (verboseLogging) {
            environment.getLogger().logInfo(joinDetails("(STATUS) " + channel + ": " + statusString + roleSuffix(admin),
                "users: " + totalUsers, describeKey(publicKeyBase64), detailsLine(contactStatus.optString("details"))));
        }
        // Status 2 with no stored key and no new key is dropped entirely, before setStatus, so the
        // channel keeps its previous state.
        if ((status == 2) &&
            (channel.getPublicKey() == null) && 
            (keyPublic == null)) {
            environment.getLogger().logError("(STATUS) Ignoring status because there's no public channel key for " + channel);
            return;
        }
        // Evaluated on the old and new status before setStatus overwrites the old one.
        boolean show = canRetryChannel(environment, channel, prevStatus, status);
        // Block and kick notices are posted only when the client's own contact is unknown or
        // matches the channel by name, but the history event and log entry do not depend on that.
        if (status == 0) {
            Contact self = ClientHolder.getClient().getStateRegistry().getContact();
            if ("blocked".equals(contactStatus.optString("error"))) {
                // Admin block
                if (prevStatus == 2) {
                    // We were blocked in a channel
                    long remaining = contactStatus.optLong("duration") * 1000;
                    if (history != null) {
                        history.addBlockEvent(channel, null, environment.getAccountId(), true, remaining);
                    }
                    if ((self == null) || (channel.matchesName(self))) {
                        ClientHolder.getClient().post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_ADD_BLOCK, channel, null, null, remaining));
                    }
                    environment.getLogger().logInfo("Admin blocked us in " + channel);
                } else if (prevStatus == 6) {
                    // Server indicating we're still blocked
                    if ((self == null) || (channel.matchesName(self))) {
                        long release = contactStatus.optLong("release") * 1000; // release time
                        // "release" is an absolute time in seconds turned into the milliseconds
                        // left; a missing or zero release gives 0.
                        release = release > 0 ? release - ServerClock.getServerTime() : 0; // remaining time
                        ClientHolder.getClient().post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_BLOCKED_REMAINING, channel, null, null, release));
                    }
                }
            } else if ("kicked".equals(contactStatus.optString("error"))) {
                // Admin kick
                if (prevStatus == 2) {
                    if (history != null) {
                        history.addKickEvent(channel, null, environment.getAccountId());
                    }
                    if ((self == null) || (channel.matchesName(self))) {
                        ClientHolder.getClient().post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_KICK, channel, null, null, 0));
                    }
                    environment.getLogger().logInfo("Admin kicked us from " + channel);
                }
            }
        }
        channel.setStatus(status);
        if (status != 0) {
            // A type 4 channel always gets 2. Otherwise "img" maps, ignoring case, "open" to 2,
            // "premod" to 3 and "admin" to 4, and anything else, including absence, to 1.
            int images;
            if (channel.getType() == 4) {
                images = 2;
            } else {
                String imgstr = contactStatus.optString("img");
                if (imgstr.equalsIgnoreCase("open")) {
                    images = 2;
                } else if (imgstr.equalsIgnoreCase("premod")) {
                    images = 3;
                } else if (imgstr.equalsIgnoreCase("admin")) {
                    images = 4;
                } else {
                    images = 1;
                }
            }
            channel.setImages(images);
            // "mts" is in seconds; a missing value stores 0.
            long restrictionTs = contactStatus.optLong("mts") * 1000;
            channel.setRestrictionTimestamp(restrictionTs);
            channel.setDownRate(false);
            channel.setOnlineCount(totalUsers);
            channel.setReadOnlyUserCount(readonlyUsers);
            channel.setPersonalLocations(false);
            channel.setAnonymousUserCount(anonymousUsers);
            // Fires only when exactly two non-anonymous users are online; with 5 online and 3
            // anonymous it fires, and when both counts are absent (-1 minus -1 is 0) it does not.
            if (totalUsers - anonymousUsers == 2) {
                environment.getContactManager().onTwoUsersOnline(channel);
            }
            if (channel.getType() == 4) {
                Adhocs adhocs = environment.getAdhocs();
                if (adhocs != null) {
                    adhocs.applyUpdate((Adhoc)channel, contactStatus);
                }
            }
        } else {
            // At status 0 the channel's status and a key-removed change are announced here; the
            // key listener is told false.
            environment.onContactStatus(false, channel);
            environment.onContactPublicKeyChanged(channel, false);
        }
        // Channel options
        int options = contactStatus.optInt("channel_options", -1);
        if (options >= 0) {
            channel.setChannelOptions(options);
        }
        // The channel's members (ChannelContact2.getTotalUserCount), kept as get_channel_info's
        channel.setSubscriberCount(contactStatus.optInt("users_count", channel.getSubscriberCount()));
        // Admin state
        if (admin >= 0) {
            channel.setRoleFlags(admin);
            if ((admin & ContactRole.ROLE_OWNER.getFlag()) != 0) {
                channel.setOwner(environment.getAccountId());
            }
            if ((admin & (ContactRole.ROLE_ADMIN.getFlag())) != 0) {
                channel.addUserRole(environment.getAccountId(), ContactRole.ROLE_ADMIN);
            } else {
                channel.removeUserRole(environment.getAccountId(), ContactRole.ROLE_ADMIN);
            }
            if ((admin & (ContactRole.ROLE_MODER.getFlag())) != 0 &&
                (admin & (ContactRole.ROLE_ADMIN.getFlag())) == 0) {
                channel.addUserRole(environment.getAccountId(), ContactRole.ROLE_MODER);
            } else {
                channel.removeUserRole(environment.getAccountId(), ContactRole.ROLE_MODER);
            }
            if ((admin & (ContactRole.ROLE_TRUST.getFlag())) != 0) {
                channel.addUserRole(environment.getAccountId(), ContactRole.ROLE_TRUST);
            }
            // A channel already at status 2 that gains moderator, admin or owner rights where it
            // had none is refreshed from the server.
            if ((prevStatus == 2) &&
                (status == prevStatus) &&
                ((oldRemoteOptions & (ContactRole.ROLE_MODER.getFlag() | ContactRole.ROLE_ADMIN.getFlag() | ContactRole.ROLE_OWNER.getFlag())) == 0) && 
                ((admin & (ContactRole.ROLE_MODER.getFlag() | ContactRole.ROLE_ADMIN.getFlag() | ContactRole.ROLE_OWNER.getFlag())) != 0)) {
                environment.getContactManager().refreshChannel(channel);
            }
        }
        // The timestamp is stored only when the status carries "profile_ts"; a stale profile is
        // then requested.
        if (canSetTimestamp) {
            channel.setProfileTimestamp(timestamp);
            if (!channel.isProfileUpToDate()) {
                environment.getContactManager().requestProfile((Contact)channel);
            }
        }
        if (keyPublic != null) {
            environment.onContactPublicKeyChanged(channel, true);
        }
        // Starts from the retry decision; a status 0 error replaces it with handleSendError's
        // result, and "channel_closed" forces it to true.
        boolean notify = show;
        // The channel keeps the last error its status told (ProfileActivity retries the connect of
        // a channel left with one) until it is connected again.
        if (contactStatus.has("error")) {
            channel.setLastError(contactStatus.optString("error"));
        } else if (status == 2) {
            channel.setLastError(null);
        }
        if ((status == 0) && contactStatus.has("error")) {
            notify = environment.getMessageEnvironment().handleSendError(channel, contactStatus.optString("error"), contactStatus, false, null);
        }
        // optString returns an empty string when "error" is absent, so the comparison needs no
        // null check; the closed notice is posted only if the list does not already mark the
        // channel closed.
        if (contactStatus.optString("error").equalsIgnoreCase("channel_closed")) {
            if (!cl.isChannelClosed(channel.getName())) {
                ClientHolder.getClient().post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_CLOSED, channel, null, null, 0));
            }
            if (!(channel instanceof AdhocContact) && (getLoginServerConnector().getProtocolVersion() < 2)) {
                channel.setEnabled(false);
                cl.notifyChanged();
            }
            notify = true;
        }
        // Online members take "connected" as additions and "disconnected" as removals, checked
        // against "listhash"; for an adhoc channel the offline members take the same lists
        // swapped.
        boolean membersChanged = false;
        String listHash = contactStatus.optString("listhash");
        JSONArray add = contactStatus.optJSONArray("connected");
        JSONArray remove = contactStatus.optJSONArray("disconnected");
        boolean addHashChanged = channel.getOnlineMembers().applyUpdate(listHash, add, remove, cl, channel);
        if (!membersChanged) {
            membersChanged = addHashChanged;
        }
        boolean isAdhoc = channel instanceof AdhocContact;
        if (isAdhoc) {
            addHashChanged = ((AdhocContact)channel).getOfflineMembers().applyUpdate(null, remove, add, cl, channel);
            if (!membersChanged) {
                membersChanged = addHashChanged;
            }
        }
        // Client settings are updated only for a channel that already has them. Without
        // "client_settings", no_disconnect is true only for type 3; emergency_allow_end_own,
        // allow_text_messages and allow_locations default to true, and the other flags to false.
        if ((channel.getClientSettings() != null)) {
            JSONObject settings = contactStatus.optJSONObject("client_settings");
            boolean shouldNeverDisconnect = (channel.getType() == 3);
            channel.setNoDisconnect(settings != null ? settings.optBoolean("no_disconnect", shouldNeverDisconnect) : shouldNeverDisconnect);
            channel.setHidePowerButton(settings != null ? settings.optBoolean("hide_power_button", false) : false);
            channel.setListenOnly(settings != null ? settings.optBoolean("listen_only", false) : false);
            channel.setEmergencyAllowEnd(settings != null ? settings.optBoolean("emergency_allow_end", false) : false);
            channel.setEmergencyAllowEndOwn(settings == null || settings.optBoolean("emergency_allow_end_own", true));
            channel.setEmergencyOnly(settings != null ? settings.optBoolean("emergency_only", false) : false);
            channel.setAllowAlerts(settings != null ? settings.optBoolean("allow_alerts", false) : false);
            channel.setAllowTextMessages(settings == null || settings.optBoolean("allow_text_messages", true));
            channel.setAllowLocations(settings == null || settings.optBoolean("allow_locations", true));
            // The inactivity timeout arrives in seconds (0 or absent: none) and is kept in ms.
            channel.setAutoDisconnectTimeout(settings != null ? settings.optInt(ProtocolMessages.AUTO_DISCONNECT_TIMEOUT, 0) * 1000 : 0);
        }
        JSONObject settings = contactStatus.optJSONObject("settings");
        boolean isPriority = false;
        // Without "settings", the voice duration, codec and priority mode are left unchanged.
        if (settings != null) {
            channel.setMaxVoiceMessageDuration(settings.has("maxVoiceMessageDuration") ? settings.optInt("maxVoiceMessageDuration", 0) : 0);

            JSONObject codec = settings.optJSONObject("codec");

            if (codec != null) {
                EncoderSettings codecSettings = new EncoderSettings();
                // Missing codec keys default to sampleRate 16000, bitrate -1, frameSize 60 and
                // framesPerPacket 2.
                codecSettings.setSampleRate(codec.optInt("sampleRate", 16000));
                codecSettings.setBitrate(codec.optInt("bitrate", -1));
                codecSettings.setFrameDurationMs(codec.optInt("frameSize", 60));
                codecSettings.setChannels(codec.optInt("framesPerPacket", 2));
                channel.setEncoderConfig(codecSettings);
            }
            isPriority = settings.optBoolean("priorityTalk", false);
            channel.setPriorityMode(isPriority);
        }
        // A dispatch channel's status says so ("dispatch"), and whether this user is one of its
        // dispatchers ("dispatcher"); its calls are kept in a DispatchCallStore.
        if (contactStatus.optBoolean(ProtocolMessages.DISPATCH) && channel.getInfo() == null) {
            com.seldezo.dispatch.DispatchCallStore info = new com.seldezo.dispatch.DispatchCallStore();
            info.setDispatcher(contactStatus.optBoolean(ProtocolMessages.DISPATCHER));
            channel.setInfo(info);
        }
        if (channel.getInfo() != null) {
            JSONArray arr = contactStatus.optJSONArray("calls");
            if (arr != null) {
                environment.getDispatch().onCallsReceived(channel, arr);
            }
            // At status 0 the dispatch handler also receives null, after any calls that came in
            // the same status.
            if (status == 0) {
                environment.getDispatch().onCallsReceived(channel, null);
            }
        }
        // Users-changed events follow the status event and are raised only when one of the member
        // updates reported a change.
        environment.onContactStatus(notify, channel);
        if (membersChanged) {
            environment.onChannelUsersChanged(channel);
        }
        channel.touchLastUpdated();
        // For adhoc channels, or on protocol versions above 1, the enabled flag is flipped
        // whenever it disagrees with status 2; on older protocols, non-adhoc channels are enabled
        // or disabled only by the branches above.
        boolean nowEnabled = (status == 2);
        if ((isAdhoc || (getLoginServerConnector().getProtocolVersion() > 1)) && channel.isEnabled() != nowEnabled) {
            channel.setEnabled(!channel.isEnabled());
            if (isAdhoc) {
                cl.notifyChanged();
            } else {
                cl.notifyChanged();
            }
        }
        // A channel's features ("f", kept as its type flags as a user's) are updated only for
        // non-offline statuses, stored with support and default features 0.
        if (status != 0) {
            long f = contactStatus.optLong("f", 0);
            channel.setTypeFlags(f);
            environment.getAccount().getSettings().addChannel(ImageUtils.normalize(channel.getName()), channel.getType(), 0, f, 0);
        }
    }
    
    /**
     * Returns false while the app is shutting down. Otherwise it needs auto-reconnect plus either
     * a move from status 6 to 2 or a channel of type 3 or 4; a type 3 channel with auto-reconnect
     * qualifies on any status change.
     */
    private static boolean canRetryChannel(NetworkCoreEnvironment environment, ChannelContact2 channel, int oldStatus, int newStatus) {
        if (environment.getAppState().isShuttingDown()) {
            return false;
        }
        // Retry if coming back from blocked
        boolean blockDone = oldStatus == 6 && newStatus == 2;
        boolean show = 
            channel.isAutoReconnect() && (
                (blockDone) ||
                (channel.getType() == 3) ||
                (channel.getType() == 4)
            );
        return show;
    }

    /**
     * Null or empty details are skipped, so ("a", null, "b") gives "a; b".
     */
    private String joinDetails(String text, String... details) {
        StringBuilder builder = new StringBuilder(text);
        for (String detail : details) {
            if (!ImageUtils.isEmpty((CharSequence)detail)) {
                builder.append("; ").append(detail);
            }
        }
        return builder.toString();
    }

    /**
     * Read-only wins over status-only when both flags are set; an absent role (-1) adds no suffix.
     */
    private String roleSuffix(int admin) {
        String roleSuffix = admin >= 0
            ? (admin & ContactRole.ROLE_RONLY.getFlag()) != 0
                ? " (read only)"
                : (admin & ContactRole.ROLE_SONLY.getFlag()) != 0
                    ? " (status only)"
                    : ""
            : "";
        return roleSuffix;
    }

    /**
     * Returns null for empty text so that joinDetails leaves the entry out.
     */
    private String detailsLine(String text) {
        return ImageUtils.isEmpty((CharSequence)text) ? null : "details: " + text;
    }
    
}
