/*
 * Holds the client-side model of one channel: its descriptive properties, role, state, feature and
 * permission bit sets, the known users with sorted name lists as a fallback, speaker tracking,
 * connect timing, optional dispatch information and JSON persistence. Server and settings updates
 * arrive through setters such as setPermissionFlags, setChannelType, setRoleFlags and the user
 * add, remove and mute methods. These setters keep related fields consistent: they clear users
 * when protection changes, strip the muted role when a higher role is granted, and erase the
 * stored hash when protection is turned off. setState resets or stamps the timing fields that
 * isConnectTimedOut and getRemainingProgressTime later compare with the time source. Each name
 * list is guarded by locking on the list itself, and copyStateTo, clone, toJson and fromJson2 move
 * this state between instances and storage.
 */
package com.seldezo.client.contacts;

import com.seldezo.audio.EncoderConfig;
import com.seldezo.client.history.TextHistoryItem2;
import com.seldezo.client.profiles.BaseProfile;
import com.seldezo.client.profiles.ChannelSettingsProfile;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelType;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactBadge;
import com.seldezo.contacts.ContactRole;
import com.seldezo.contacts.Crosslink;
import com.seldezo.contacts.User;
import com.seldezo.contacts.profiles.ChannelProfile;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.dispatch.DispatchCallStore;
import com.seldezo.platform.ImageUtils;
import com.seldezo.plugins.dispatch.DispatchChannel;
import com.seldezo.plugins.dispatch.DispatchInfo;
import com.seldezo.util.BooleanHolder;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is one channel seen both as a contact through BaseContact2 and as a Channel and
 * DispatchChannel. Several interface queries are answered from the same field: getOnlineCount,
 * getOnlineMemberCount and getOnlineUserCount all return onlineCount.
 */
public class ChannelContact2 extends BaseContact2 implements DispatchChannel, Channel {

    // Initial connecting/synching state is allowed to span no more than this time.
    protected static final int REQUEST_TIMEOUT_MS = 15000;

    // Length of the connecting progress window (milliseconds).
    private static final int MAX_REMAINING_MS = 5000;

    /**
     * Masks over stateFlags2. Only the bits under HIGH_MASK are carried to another instance by
     * either copyStateTo, so a value of 0x10003 arrives at the target as 0x10000. resetState still
     * clears all of them.
     */
    public static class StateMasks {

        public static final int HIGH_MASK = 0xFFFF0000;

        public static final int BIT_1 = 1;
        public static final int BIT_2 = 2;

        /**
         * HIGH_BIT_1 and HIGH_BIT_2 lie inside HIGH_MASK, so they are the only named state bits
         * that survive a copy. BIT_1 and BIT_2 in the low half do not.
         */
        public static final int HIGH_BIT_1 = 0x10000;
        public static final int HIGH_BIT_2 = 0x20000;

    }

    /**
     * Single-bit masks for featureFlags, each read by a hasFeatureN method and written by a
     * setFeatureN method that sets or clears only that bit. resetState zeroes them all.
     * copyStateTo(ChannelContact2) copies them, while copyStateTo(BaseContact2) leaves the
     * target's bits as they were.
     */
    public static class FeatureFlags {

        public static final int FLAG_1 = 1;
        public static final int FLAG_2 = 2;
        public static final int FLAG_4 = 4;
        public static final int FLAG_8 = 8;
        public static final int FLAG_16 = 16;
        public static final int FLAG_32 = 32;
        public static final int FLAG_64 = 64;
        public static final int FLAG_128 = 128;
        public static final int FLAG_256 = 256;

    }

    /**
     * Masks for flags3 as setPermissionFlags receives it. FLAG_1 drives passwordProtected through
     * isFlagSet. FLAG_2, FLAG_8 and FLAG_4, checked in that order, pick the channel type in
     * accessTypeFromFlags. FLAG_16 is read by hasPermission16.
     */
    public static class PermissionFlags {

        public static final int FLAG_1 = 1;
        public static final int FLAG_2 = 2;
        public static final int FLAG_4 = 4;
        public static final int FLAG_8 = 8;
        public static final int FLAG_16 = 16;

    }

    /**
     * JSON keys shared by toJson and fromJson2; renaming one means channels stored under the old
     * key are read back with that value missing.
     */
    public final static String CHANNEL_TYPE_KEY = "channelType";
    public final static String PRIORITY_MODE_KEY = "priorityMode";
    public final static String PASSWORD_PROTECTED_KEY = "passwordProtected";
    public final static String OFFLINE_MESSAGE_COUNT_KEY = "offlineMessageCount";
    public final static String OFFLINE_MESSAGE_TIMESTAMP_KEY = "offlineMessageTimestamp";

    // Channel information.
    protected DispatchInfo dispatchInfo;
    /**
     * setDescription and applyProfileState store this through ImageUtils.nullToEmpty, and
     * resetState sets it back to an empty string.
     */
    protected String description = "";
    /**
     * setCrosslinks stores the given list itself; getCrosslinks hands out a fresh copy, or null
     * when the list is null or empty.
     */
    protected List<Crosslink> crosslinks;
    /**
     * Source for getCompany (the link's label) and getCompanyLogo (the link's description); when
     * it is null, both return null.
     */
    protected Crosslink primaryCrosslink;
    /**
     * Compared case-insensitively by isOwnerName; setOwner stores whatever it is given, null
     * included.
     */
    protected String owner = "";
    /**
     * Change this through setChannelType or setPermissionFlags, so that moving between a protected
     * and an unprotected type also clears the user list.
     */
    protected ChannelType accessType = ChannelType.OPEN;
    /**
     * Counts as last set from outside. getTotalCount and getUsersCount add onlineCount and
     * offlineCount, while getSubscriberCount and getTotalUserCount return subscriberCount.
     */
    protected int activeCount;
    protected int onlineCount;
    protected int offlineCount;
    protected int subscriberCount;

    // Known channel users.
    protected final ChannelUserList users;

    // Subscribers, listeners, muted, and online users.
    protected final List<String> subscriberNames;
    /**
     * Each name list is replaced wholesale by its setter, sorted with StringHelper's comparator,
     * and guarded by synchronizing on the list itself. The isUserX lookups consult these lists
     * only for names missing from users.
     */
    protected final List<String> listenerNames;
    protected final List<String> mutedUserNames;
    protected final List<String> onlineUserNames;

    // Current speaker and last speaker.
    protected ChannelUser currentSpeaker;
    /**
     * updateSpeaker only stores a speaker here when its getUsers() is 0. The reference is dropped
     * when that user goes online, is muted, or is named in clearActiveUser. addUserRole and
     * removeUserRole edit only this user.
     */
    protected ChannelUser activeUser;

    // Property - whether enabled by user.
    protected boolean enabled2 = true;
    /**
     * Copied by both copyStateTo variants but left alone by resetState.
     */
    protected boolean listed;
    // Property - whether pinned.
    protected boolean pinned2 = false;
    // Property - whether restricted.
    protected boolean restricted = false;
    // Property - access password.
    protected String passwordHash = null;
    /**
     * Independent of passwordHash: hasPasswordProtection is true when either this flag is set or a
     * hash is held. Turning the flag off through setPasswordProtected erases the hash as well.
     */
    protected boolean passwordProtected;
    // Property - whether to ignore untrusted users.
    protected boolean ignoreUntrusted;
    /**
     * Returned by both getPendingMode and isPendingConnect.
     */
    protected boolean pendingMode;
    // Property - volume.
    protected int volume = -1;
    protected boolean allowsRecording = true;
    // Property - whether images can be sent to this contact.
    protected boolean imagesAllowed = true;
    // Property - whether messages can be sent to this contact.
    protected boolean allowTextMessages = true;
    // Property - whether call alerts can be sent to this channel.
    protected boolean allowAlerts;
    // Property - priority mode.
    protected boolean priorityMode;
    // Property - encoder config.
    protected EncoderConfig encoderConfig;
    // Property - encoder mode.
    protected int encoderMode;

    // Properties - offline messages.
    protected int offlineMessageCount = 0;
    /**
     * Stays -1 until set. fromJson2 reads it with optLong, which gives 0 when the key is missing,
     * so a restored channel never shows -1.
     */
    protected long offlineMessageTimestamp = -1;

    /**
     * Carried to copies only by copyStateTo(ChannelContact2).
     */
    protected int queuedCount = 0;

    protected boolean active = false;

    // Last time when talking took place.
    protected long lastTalkTime = -1;
    /**
     * Absolute time compared with getTime().currentMillis(), not with uptime. A value of 0 means
     * no timeout, and setTimeoutUntil turns any value at or below 0 into 0.
     */
    protected long timeoutUntil;

    // Time when connecting started.
    protected long lastEventTime;
    // Start of the connecting progress window.
    protected long progressStartTime;
    /**
     * Uptime stamp recorded on the first entry into state 2. Values below 1 count as unset, and
     * entering state 0 zeroes it so the next state 2 stamps it again.
     */
    protected long lastOpenedTime;

    // Various role flags, described in ContactRole.
    protected int roleFlags;
    // State flags 2.
    protected int stateFlags2;
    // Feature flags.
    protected int featureFlags;
    // Permission flags.
    protected int flags3;
    /**
     * Also acts as the unread count, since setUnreadCount writes here.
     */
    protected int pendingCount;
    // Sort order.
    protected int sortOrder;

    /**
     * Defaults: no conversation name, not owner, enabled, state 1.
     */
    public ChannelContact2(String name) {
        this(name, null, false, true, 1);
    }

    /**
     * Same as the full constructor with no conversation name and state 1.
     */
    public ChannelContact2(String name, boolean isOwner, boolean isEnabled) {
        this(name, null, isOwner, isEnabled, 1);
    }

    /**
     * Same as the full constructor with no conversation name.
     */
    public ChannelContact2(String name, boolean isOwner, boolean isEnabled, int state) {
        this(name, null, isOwner, isEnabled, state);
    }

    /**
     * Not owner, enabled, state 1.
     */
    public ChannelContact2(String name, String conversationName) {
        this(name, conversationName, false, true, 1);
    }

    /**
     * Every other constructor ends here. Only the owner role can be given at construction; every
     * other role bit starts clear.
     */
    public ChannelContact2(String name, String conversationName, boolean isOwner, boolean isEnabled, int state) {
        super(state);

        // Properties.
        this.name = name;
        this.conversationName = conversationName;
        // ROLE_OWNER's flag or nothing; setOwnerRole and setRoleFlags change it afterwards.
        roleFlags = isOwner ? ContactRole.ROLE_OWNER.getFlag() : 0;
        enabled2 = isEnabled;

        // Users.
        users = new ChannelUserList();
        // The lists are created here and the fields are final, so every later synchronized block
        // has a non-null lock.
        onlineUserNames = new ArrayList<String>();
        mutedUserNames = new ArrayList<String>();
        listenerNames = new ArrayList<String>();
        subscriberNames = new ArrayList<String>();

        // Make sure profile name is set correctly.
        if (profile != null) {
            profile.setName(name);
        }
    }

    /**
     * After the base reset, clears the counts, users and name lists and returns most booleans and
     * flags to their field defaults. Some fields are left as they are, among them listed,
     * priorityMode, allowAlerts, the offline message values, crosslinks, dispatchInfo,
     * encoderConfig, lastTalkTime and progressStartTime.
     */
    @Override
    public void resetState() {
        super.resetState();

        // Reset users.
        activeCount = 0;
        onlineCount = 0;
        offlineCount = 0;
        subscriberCount = 0;
        users.clear();
        // Each list is cleared under its own lock, the same lock its readers take when copying it.
        synchronized (subscriberNames) {
            subscriberNames.clear();            
        }
        synchronized (listenerNames) {
            listenerNames.clear();            
        }
        synchronized (mutedUserNames) {
            mutedUserNames.clear();            
        }
        synchronized (onlineUserNames) {
            onlineUserNames.clear();            
        }

        // Reset properties.
        enabled2 = true;
        lastEventTime = 0;
        description = "";
        owner = "";
        passwordHash = null;
        pinned2 = false;
        restricted = false;
        stateFlags2 = 0;
        ignoreUntrusted = false;
        allowsRecording = true;
        imagesAllowed = true;
        allowTextMessages = true;
        volume = -1;
        currentSpeaker = null;
        activeUser = null;
        passwordProtected = false;
        accessType = ChannelType.OPEN;
        // Zeroing roleFlags also removes the owner role that the constructor may have set.
        roleFlags = 0;
        timeoutUntil = 0;
        flags3 = 0;
        featureFlags = 0;
        pendingCount = 0;
        lastOpenedTime = 0;
        sortOrder = 0;
        encoderMode = 0;
    }

    /**
     * Stores the state in the base class, then acts on three values. State 6 stamps both connect
     * timers. State 0 clears users, speakers, the timeout and dispatch calls. State 2 closes the
     * progress window and stamps lastOpenedTime once. Any other state only reaches the base call.
     */
    @Override
    public void setState(int newState) {
        super.setState(newState);
        if (newState == 6) {
            // Both fields take the same uptime reading, so isConnectTimedOut and
            // getRemainingProgressTime measure from the same instant.
            progressStartTime = lastEventTime = getTime().uptimeMillis();
            return;
        }
        // Returns early, so state 0 never reaches the lastOpenedTime stamping below.
        if (newState == 0) {
            users.clear();
            currentSpeaker = null;
            activeUser = null;
            timeoutUntil = 0;
            // The DispatchInfo object is kept and only emptied with clear(), so isDispatch and
            // getTypeName still report a dispatch channel afterwards.
            DispatchInfo info = dispatchInfo;
            if (info != null) {
                info.clear();
            }
            lastOpenedTime = 0;
            return;
        }
        if (newState == 2) {
            // With progressStartTime at 0, getRemainingProgressTime returns 0 straight away.
            progressStartTime = 0;
            // Only the first state 2 after lastOpenedTime was zeroed records a time; later entries
            // into state 2 keep the earlier stamp.
            if (lastOpenedTime < 1) {
                lastOpenedTime = getTime().uptimeMillis();
            }
        }
    }

    @Override
    public int getState() {
        // Returns the raw field that setState stores through the base class.
        return state;
    }

    @Override
    public String toString() {
        return "channel " + name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String value) {
        // A null argument does not reach the field directly; it passes through
        // ImageUtils.nullToEmpty first.
        description = ImageUtils.nullToEmpty(value);
    }

    public void setCrosslinks(List<Crosslink> value) {
        // No copy is made, so changes the caller makes to the list later are seen here.
        crosslinks = value;
    }

    @Override
    public int getRoleFlags() {
        return roleFlags;
    }

    @Override
    public List<String> getListenerNames() {
        // Returns a snapshot copied under the list's lock, so callers can iterate it without
        // holding the lock and later changes do not show through.
        synchronized (listenerNames) {
            return new ArrayList<String>(listenerNames);
        }
    }

    @Override
    public List<String> getSubscriberNames() {
        // Snapshot copied under the lock, as for the listener names.
        synchronized (subscriberNames) {
            return new ArrayList<String>(subscriberNames);
        }
    }

    @Override
    public ChannelUserList getUserList() {
        // Returns the live list rather than a copy, so callers see later setUsers and clear calls.
        return users;
    }    

    @Override
    public boolean hasUser(String username) {
        // Looks only in users, never in the name lists, so a name known only from onlineUserNames
        // gives false.
        return users.getUser(username) != null;
    }

    @Override
    public ChannelUser getUser(User user) {
        // A null User gives null; otherwise the lookup goes by the user's name.
        return (user == null) ? null : getUser(user.getName());
    }

    @Override
    public ChannelUser getUser(String username) {
        // Null or empty names return null without consulting users.
        return ImageUtils.isNullOrEmpty(username) ? null : users.getUser(username);
    }

    @Override
    public List<String> getOnlineUserNames() {
        // Snapshot copied under the list's lock.
        synchronized (onlineUserNames) {
            return new ArrayList<String>(onlineUserNames);
        }
    }

    @Override
    public List<String> getMutedUserNames() {
        // Snapshot copied under the list's lock.
        synchronized (mutedUserNames) {
            return new ArrayList<String>(mutedUserNames);
        }
    }

    @Override
    public List<String> getUserNames() {
        // Names come from users only, not from the separate name lists.
        return users.getUserNames();
    }

    @Override
    public void setSubscriberNames(List<String> list) {
        // Replaces the list with a sorted copy of the given contents. A null argument leaves the
        // list empty, and the sort matches the one used by the other name setters.
        synchronized (subscriberNames) {
            subscriberNames.clear();
            if (list != null) {
                subscriberNames.addAll(list);
                subscriberNames.sort(StringHelper.getStringComparator());
            }
        }
    }

    @Override
    public void setListenerNames(List<String> list) {
        // Same replace-and-sort pattern as setSubscriberNames.
        synchronized (listenerNames) {
            listenerNames.clear();
            if (list != null) {
                listenerNames.addAll(list);
                listenerNames.sort(StringHelper.getStringComparator());
            }
        }
    }

    @Override
    public void setMutedUserNames(List<String> list) {
        // Same replace-and-sort pattern as setSubscriberNames.
        synchronized (mutedUserNames) {
            mutedUserNames.clear();
            if (list != null) {
                mutedUserNames.addAll(list);
                mutedUserNames.sort(StringHelper.getStringComparator());
            }
        }
    }

    @Override
    public void setOnlineUserNames(List<String> list) {
        // Same replace-and-sort pattern as setSubscriberNames.
        synchronized (onlineUserNames) {
            onlineUserNames.clear();
            if (list != null) {
                onlineUserNames.addAll(list);
                onlineUserNames.sort(StringHelper.getStringComparator());
            }
        }
    }

    @Override
    public boolean isPasswordProtected() {
        return passwordProtected;
    }

    @Override
    public boolean isUserListComplete() {
        // Completeness is tracked by the ChannelUserList itself, and resetState's users.clear()
        // decides what happens to it.
        return users.isComplete();
    }

    @Override
    public void setUserListComplete(boolean value) {
        users.setComplete(value);
    }

    @Override
    public boolean isOwner() {
        // The role queries below test single bits of roleFlags; the setters further down keep the
        // muted bit off when a higher role is granted.
        return (roleFlags & ContactRole.ROLE_OWNER.getFlag()) != 0;
    }

    @Override
    public boolean isAdmin() {
        return (roleFlags & ContactRole.ROLE_ADMIN.getFlag()) != 0;
    }

    @Override
    public boolean isMuted() {
        return (roleFlags & ContactRole.ROLE_MUTED.getFlag()) != 0;
    }

    @Override
    public boolean isModerator() {
        return (roleFlags & ContactRole.ROLE_MODER.getFlag()) != 0;
    }

    @Override
    public boolean isTrusted() {
        return (roleFlags & ContactRole.ROLE_TRUST.getFlag()) != 0;
    }

    @Override
    public boolean isOwnerOrAdmin() {
        // True when the owner bit, the admin bit, or both are set; canManageModerators uses this
        // check.
        return ((roleFlags & ContactRole.ROLE_OWNER.getFlag()) != 0) || ((roleFlags & ContactRole.ROLE_ADMIN.getFlag()) != 0);
    }

    @Override
    public boolean canModerate() {
        // Owner, admin or moderator. hasModeratorRights, canListAdministrators, canListModerators,
        // canManageUsers and canUseRestrictedFeature all build on it.
        return ((roleFlags & ContactRole.ROLE_OWNER.getFlag()) != 0) || ((roleFlags & ContactRole.ROLE_ADMIN.getFlag()) != 0) || ((roleFlags & ContactRole.ROLE_MODER.getFlag()) != 0);
    }

    @Override
    public boolean isOwnerName(String name) {
        // A null or empty name never matches. Otherwise case is ignored, so an owner of "Ops"
        // matches "ops".
        return !ImageUtils.isNullOrEmpty(name) && ImageUtils.nullToEmpty(owner).equalsIgnoreCase(name);
    }

    @Override
    public String getOwner() {
        return owner;
    }

    @Override
    public void setOwner(String value) {
        owner = value;
    }

    @Override
    public int getOnlineCount() {
        return onlineCount;
    }

    @Override
    public int getOnlineMemberCount() {
        // Same value as getOnlineCount.
        return onlineCount;
    }

    @Override
    public int getSubscriberCount() {
        return subscriberCount;
    }

    @Override
    public boolean isImagesAllowed() {
        return imagesAllowed;
    }

    @Override
    public boolean hasStateFlag1() {
        // The state flag getters each test one mask in stateFlags2; their setters change only that
        // bit.
        return (stateFlags2 & StateMasks.BIT_1) != 0;
    }

    @Override
    public boolean hasStateFlag2() {
        return (stateFlags2 & StateMasks.BIT_2) != 0;
    }

    @Override
    public boolean hasHighStateFlag1() {
        return (stateFlags2 & StateMasks.HIGH_BIT_1) != 0;
    }

    @Override
    public boolean hasHighStateFlag2() {
        return (stateFlags2 & StateMasks.HIGH_BIT_2) != 0;
    }

    @Override
    public boolean hasFeature32() {
        // Each feature getter tests one FeatureFlags bit in featureFlags.
        return (featureFlags & FeatureFlags.FLAG_32) != 0;
    }

    @Override
    public boolean hasFeature1() {
        return (featureFlags & FeatureFlags.FLAG_1) != 0;
    }

    @Override
    public boolean hasFeature2() {
        return (featureFlags & FeatureFlags.FLAG_2) != 0;
    }

    @Override
    public boolean hasFeature4() {
        return (featureFlags & FeatureFlags.FLAG_4) != 0;
    }

    @Override
    public boolean hasFeature16() {
        return (featureFlags & FeatureFlags.FLAG_16) != 0;
    }

    @Override
    public boolean hasFeature64() {
        return (featureFlags & FeatureFlags.FLAG_64) != 0;
    }

    @Override
    public boolean hasFeature256() {
        return (featureFlags & FeatureFlags.FLAG_256) != 0;
    }

    @Override
    public boolean hasFeature128() {
        return (featureFlags & FeatureFlags.FLAG_128) != 0;
    }

    @Override
    public boolean hasPermission16() {
        // Reads the permission flags (flags3), not featureFlags.
        return (flags3 & PermissionFlags.FLAG_16) != 0;
    }

    @Override
    public boolean hasFeature8() {
        return (featureFlags & FeatureFlags.FLAG_8) != 0;
    }

    @Override
    public boolean isBroadcast() {
        return accessType == ChannelType.BROADCAST;
    }

    @Override
    public boolean isProtected() {
        ChannelType type = accessType;
        // PROTECTED and PROTECTED_PLUS both count, and isPrivate and isModerated build on this.
        return type == ChannelType.PROTECTED || type == ChannelType.PROTECTED_PLUS;
    }

    /**
     * A moderated channel is a PROTECTED or PROTECTED_PLUS one: its own type, or the type bits of
     * its status' channel_options as ChannelSearch.channelType reads them (0x40, 0x04).
     */
    @Override
    public boolean isModerated() {
        return isProtected() || ((channelOptions & (0x40 | 0x04)) != 0);
    }

    /**
     * Trust counts only in a moderated channel (canUseRestrictedFeature; the channel menu offers
     * "Mute untrusted users" only there).
     */
    @Override
    public boolean isTrustSupported() {
        return isModerated();
    }

    /** The channel's members online (the status' users_online). */
    @Override
    public int getOnlineUserCount() {
        return onlineCount;
    }

    /** The channel's members (the status' users_count, as get_channel_info's). */
    @Override
    public int getTotalUserCount() {
        return subscriberCount;
    }

    @Override
    public ContactBadge getBadge() {
        // The base badge is merged with one whose count is the dispatch call count; without
        // dispatch info, null is passed to merge.
        ContactBadge result = super.getBadge();
        ContactBadge dispatchBadge = (dispatchInfo != null) ? new ContactBadge(dispatchInfo.getCallCount(), null) : null;
        return result.merge(dispatchBadge);
    }    

    @Override
    public boolean isFavorite() {
        // Favorite state is the pinned2 field, set through setFavorite.
        return pinned2;
    }

    @Override
    public boolean isRestricted() {
        return restricted;
    }

    // Returns the hash of password to authorize for this channel.
    // This function generates password hash based on challenge.
    public String getChallengeHash(String challenge) {
        // The stored hash is passed as the sequence and the challenge as the password, so the
        // challenge is the part run through toUpperCaseChars. With no stored hash, or with an
        // empty challenge, the result is null.
        return buildPasswordHash(passwordHash, challenge);
    }

    @Override
    public String getPasswordHash() {
        return passwordHash;
    }

    public boolean hasPassword() {
        // Empty hashes never get stored, because setPasswordHash turns them into null.
        return !ImageUtils.isNullOrEmpty(passwordHash);
    }

    @Override
    public ChannelType getChannelType() {
        return accessType;
    }

    @Override
    public int getPermissionFlags() {
        // Returns the raw value last given to setPermissionFlags, before the password flag and
        // channel type were derived from it.
        return flags3;
    }

    @Override
    public boolean hasPasswordProtection() {
        // Example: a channel whose permission flags carry FLAG_1 but that has no hash yet still
        // reports protection.
        return passwordProtected || hasPassword();
    }

    @Override
    public void copyUsersTo(Channel value) {
        // Pushes this channel's four name lists and its user list into value through value's
        // setters, holding each source lock only for its own step. A null target is ignored. When
        // the target is a ChannelContact2, its setUsers does nothing while its state is 0.
        if (value != null) {
            new ChannelUserList();

            // Copy subscribers.
            synchronized (subscriberNames) {
                value.setSubscriberNames(subscriberNames);
            }

            // Copy listeners.
            synchronized (listenerNames) {
                value.setListenerNames(listenerNames);
            }

            // Copy muted users.
            synchronized (mutedUserNames) {
                value.setMutedUserNames(mutedUserNames);
            }

            // Copy online users.
            synchronized (onlineUserNames) {
                value.setOnlineUserNames(onlineUserNames);
            }

            // Copy all users.
            synchronized (users) {
                // The users lock is held while getUsers is read and handed to the target.
                value.setUsers(users.getUsers());
            }
        }
    }

    @Override
    public int getActiveCount() {
        return activeCount;
    }

    @Override
    public void setActiveCount(int value) {
        activeCount = value;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setActive(boolean value) {
        active = value;
    }

    @Override
    public boolean isUserOnline(String userName) {
        // Null or empty names are never online. A known ChannelUser's own flag decides first; the
        // online name list is consulted only for names missing from users.
        if (!ImageUtils.isNullOrEmpty(userName)) {
            ChannelUser user = users.getUser(userName);
            if (user != null) {
                return user.isOnline();
            }
            synchronized (onlineUserNames) {
                return CollectionUtils.containsSorted(onlineUserNames, userName);
            }
        }
        return false;
    }

    @Override
    public boolean isUserMuted(String userName) {
        // Same precedence as isUserOnline: a known user's muted flag wins over the muted name
        // list.
        if (!ImageUtils.isNullOrEmpty(userName)) {
            ChannelUser user = users.getUser(userName);
            if (user != null) {
                return user.isMuted();
            }
            synchronized (mutedUserNames) {
                return CollectionUtils.containsSorted(mutedUserNames, userName);
            }
        }
        return false;
    }

    @Override
    public boolean isUserSubscriber(String userName) {
        // A known user's subscriber flag wins; otherwise the sorted subscriber list is searched
        // for the name.
        ChannelUser user = users.getUser(userName);
        if (user != null) {
            return user.isSubscriber();
        }
        synchronized (subscriberNames) {
            return CollectionUtils.containsSorted(subscriberNames, userName);
        }
    }

    public boolean isUserListener(String userName) {
        // A known user's listener flag wins; otherwise the listener name list is searched.
        ChannelUser user = users.getUser(userName);
        if (user != null) {
            return user.isListener();
        }
        synchronized (listenerNames) {
            return CollectionUtils.containsSorted(listenerNames, userName);
        }
    }

    @Override
    public void setUserOnline(String userName) {
        // Marks a known user online and adds the name to the online list, then takes it out of the
        // muted and subscriber lists. A ChannelUser's own muted flag is not touched, so for a
        // known user isUserMuted may still be true. If the name is activeUser, that reference is
        // dropped.
        if (!ImageUtils.isNullOrEmpty(userName)) {
            ChannelUser user = users.getUser(userName);
            if (user != null) {
                user.setOnline(true);
            }
            synchronized (onlineUserNames) {
                CollectionUtils.addIfAbsent(onlineUserNames, userName);
            }
            synchronized (mutedUserNames) {
                CollectionUtils.removeString(mutedUserNames, userName);
            }
            synchronized (subscriberNames) {
                CollectionUtils.removeString(subscriberNames, userName);
            }
            if ((activeUser != null) && (activeUser.hasName(userName))) {
                activeUser = null;
            }
        }
    }

    @Override
    public void setUserOffline(String userName) {
        // Only the online flag and the online list change; the muted, subscriber and activeUser
        // values stay as they were.
        if (!ImageUtils.isNullOrEmpty(userName)) {
            ChannelUser user = users.getUser(userName);
            if (user != null) {
                user.setOnline(false);
            }
            synchronized (onlineUserNames) {
                CollectionUtils.removeString(onlineUserNames, userName);
            }
        }
    }

    @Override
    public ChannelUser getCurrentSpeaker() {
        // May be a crosslinked user, unlike activeUser; see updateSpeaker.
        return currentSpeaker;
    }

    // Adds the role to the last speaker if it is the specified user.
    @Override
    public void addUserRole(String userName, ContactRole role) {
        // Applied only outside state 0, and only to activeUser when its name matches. Other
        // entries in users are not updated here.
        if ((state != 0) && (!ImageUtils.isNullOrEmpty(userName)))  {
            ChannelUser user = activeUser;
            if ((user != null) && (user.hasName(userName))) {
                user.set(role);
            }
        }
    }

    // Removes the role from the last speaker if it is the specified user.
    @Override
    public void removeUserRole(String userName, ContactRole role) {
        // Same conditions as addUserRole: not in state 0, and only for a matching activeUser.
        if ((state != 0) && (!ImageUtils.isNullOrEmpty(userName)))  {
            ChannelUser user = activeUser;
            if ((user != null) && (user.hasName(userName))) {
                user.clear(role);
            }
        }
    }

    @Override
    public void clearActiveUser(String userName) {
        // Null or empty names, and names other than the active user's, leave activeUser in place.
        if (!ImageUtils.isNullOrEmpty(userName)) {
            ChannelUser user = activeUser;
            if ((user != null) && (user.hasName(userName))) {
                activeUser = null;
            }
        }
    }

    @Override
    public void setUsers(List<? extends ChannelUser> list) {
        // Ignored in state 0, the state in which setState empties users, so a list arriving then
        // leaves the channel empty.
        if (state != 0) {            
            users.setUsers(list);
        }
    }

    @Override
    public boolean isLocationAllowed(boolean req) {
        // With req true, the answer is the FLAG_16 feature bit. Otherwise it comes from the
        // settings profile's allow-locations setting, and a null profile gives false.
        if (req) {
            return hasFeature16();
        }
        ChannelSettingsProfile settings = (ChannelSettingsProfile) profile;
        return settings != null && settings.isAllowLocations();
    }

    @Override
    public boolean canUseRestrictedFeature() {
        // Owners, admins and moderators always pass. Others need a ChannelSettingsProfile that
        // allows talking to admins: a protected channel then also requires the trusted role, and
        // any other type passes unless it is broadcast. For example, an OPEN channel with that
        // setting on gives true, while a PROTECTED one without ROLE_TRUST gives false.
        if (canModerate()) {
            return true;
        }
        BaseProfile current = profile;
        if ((current instanceof ChannelSettingsProfile) && ((ChannelSettingsProfile) current).isAllowTalkingToAdmins()) {
            if (isProtected()) {
                return isTrusted();
            }
            return !isBroadcast();
        }
        return false;
    }

    @Override
    public boolean isConnectTimedOut(BooleanHolder outEncrypted) {
        // Only an enabled channel in state 6 is considered. It has timed out once 15000 ms of
        // uptime have passed since lastEventTime: stamped at 1000 and asked at 16000, 16000 - 1000
        // = 15000 >= 15000 gives true.
        if ((state == 6) && enabled2) {
            long now = getTime().uptimeMillis();
            if (now - lastEventTime >= REQUEST_TIMEOUT_MS) {
                return true;
            } else {
                // At least one connecting channel exists.
                outEncrypted.setValue(true);
            }
        }
        return false;
    }

    @Override
    public int getRemainingProgressTime() {
        // Zero means no progress window is open, either after state 2 or before any state 6.
        if (progressStartTime == 0) {
            return 0;
        }
        // Example: window opened at 10000 and asked at 12000 gives elapsed 2000 and a result of
        // 3000; asked at 16000 gives elapsed 6000, which is above 5000, so the result is 0.
        long elapsed = getTime().uptimeMillis() - progressStartTime;
        if (elapsed < 0) {
            // A stamp later than the current uptime reading gives the full 5000 ms window.
            return MAX_REMAINING_MS;
        }
        if (elapsed > MAX_REMAINING_MS) {
            return 0;
        }
        return (int) (MAX_REMAINING_MS - elapsed);
    }

    @Override
    public long getTimeoutRemaining() {
        // Example: timeoutUntil 50000 and a wall clock of 48000 give 2000; at or after 50000, or
        // with no timeout set, the result is 0.
        if (timeoutUntil > 0) {
            long now = getTime().currentMillis();
            if (now < timeoutUntil) {
                return timeoutUntil - now;
            }
        }
        return 0;
    }

    @Override
    public long getTimeoutUntil() {
        return timeoutUntil;
    }

    public void updateSpeaker(ChannelUser user, String userName, ChannelUser prev, TextHistoryItem2 item) {
        // Calls are ignored in state 0. Crosslinked users (standing for others) become the current
        // speaker but never replace the last single speaker in activeUser.
        if ((state != 0) && (user != null)) {
            currentSpeaker = user;
            if (user.getUsers() == 0) {
                activeUser = user;
            }
        }
    }

    public void setChannelType(ChannelType value) {
        // Only the move between protected (PROTECTED or PROTECTED_PLUS) and unprotected types
        // matters. OPEN to PROTECTED clears the users, while PROTECTED to PROTECTED_PLUS or OPEN
        // to BROADCAST keeps them.
        boolean oldPassword = (accessType == ChannelType.PROTECTED) || (accessType == ChannelType.PROTECTED_PLUS);
        boolean newPassword = (value == ChannelType.PROTECTED) || (value == ChannelType.PROTECTED_PLUS);
        if (oldPassword != newPassword) {
            // Protection changed; drop the known users.
            users.clear();
        }
        accessType = value;
    }

    @Override
    public DispatchInfo getInfo() {
        return dispatchInfo;
    }

    @Override
    public void setInfo(DispatchInfo info) {
        // Four cases. With no current info, a null argument does nothing and any other argument is
        // stored as that same object. With current info, a null argument drops it and anything
        // else is merged into the existing object, which keeps its identity.
        if (dispatchInfo == null) {
            if (info == null) {
                return;
            }
            dispatchInfo = info;
            return;
        }
        if (info == null) {
            dispatchInfo = null;
            return;
        }
        dispatchInfo.merge(info);
    }

    @Override
    public boolean isNotDispatch() {
        // Whether a channel is a dispatch channel depends only on dispatchInfo being present;
        // clearing it in state 0 does not change the answer.
        return dispatchInfo == null;
    }

    @Override
    public boolean isDispatch() {
        return dispatchInfo != null;
    }

    @Override
    public JSONObject toJson() {
        // Some keys are always written, while passwordonlyhash appears only when a hash is held,
        // images only when images are off, and ignore_untrusted only when it is on. A
        // JSONException stops the remaining puts, and the object built so far is returned.
        JSONObject json = new JSONObject();
        try {
            // Written as the constant 1 for every channel, dispatch or not.
            json.put("type", 1);
            json.put("name", name);
            json.put("full_name", ImageUtils.nullToEmpty(conversationName));
            json.put("channel", true);
            json.put("connected", enabled2);
            if (passwordHash != null) {
                json.put("passwordonlyhash", passwordHash);
            }
            if (!imagesAllowed) {
                json.put("images", false);
            }
            json.put("allow_text_messages", allowTextMessages);
            if (ignoreUntrusted) {
                json.put("ignore_untrusted", true);
            }

            json.put("owner", owner);
            json.put("subscribers", getSubscriberCount());
            json.put("onlineCount", getOnlineMemberCount());
            json.put("description", getDescription());
            // Stored as the type's level; fromJson2 turns it back with ChannelType.fromCode.
            json.put(CHANNEL_TYPE_KEY, getChannelType().getLevel());
            json.put(PASSWORD_PROTECTED_KEY, isPasswordProtected());
            json.put(PRIORITY_MODE_KEY, priorityMode);
            json.put(OFFLINE_MESSAGE_COUNT_KEY, offlineMessageCount);
            json.put(OFFLINE_MESSAGE_TIMESTAMP_KEY, offlineMessageTimestamp);
            if (profile != null) {
                json.put("profile", profile.toJson());
            }

        } catch (JSONException e) {
            // Ignore.
        }

        return json;
    }

    // Creates a channel from its JSON representation.
    public static ChannelContact2 fromJson2(JSONObject json) {
        // Returns null for a null object, a missing or empty name, or an ad hoc id. Only the
        // counts, owner, type, password flag, description, priority mode, offline message values
        // and profile are read back. Keys such as connected or passwordonlyhash are not, so those
        // fields keep the constructor's defaults.
        if (json == null) {
            return null;
        }
        String name = json.optString("name", "");
        if (ImageUtils.isNullOrEmpty(name)) {
            return null;
        }
        if (AdhocContact.isAdhocId(name)) {
            return null;
        }
        // Built with the one-argument constructor, so the result starts enabled, not owner, and in
        // state 1.
        ChannelContact2 result = new ChannelContact2(name);
        result.setSubscriberCount(json.optInt("subscribers"));
        result.setOwner(json.optString("owner"));
        // When the key is missing, the value defaults to OPEN's level.
        result.setChannelType(ChannelType.fromCode(json.optInt(CHANNEL_TYPE_KEY, ChannelType.OPEN.getLevel())));
        result.setPasswordProtected(json.optBoolean(PASSWORD_PROTECTED_KEY));
        result.setDescription(json.optString("description"));
        result.setOnlineCount(json.optInt("onlineCount"));
        result.setLastSeen(0L);
        result.setPriorityMode(json.optBoolean(PRIORITY_MODE_KEY));
        result.setOfflineMessageTimestamp(json.optLong(OFFLINE_MESSAGE_TIMESTAMP_KEY));
        // A non-zero count adds a status badge event to the new contact through
        // setOfflineMessageCount.
        result.setOfflineMessageCount(json.optInt(OFFLINE_MESSAGE_COUNT_KEY));
        JSONObject profile = json.optJSONObject("profile");
        if (profile != null) {
            // Applied last. If the profile held afterwards is a ChannelProfile, its address
            // replaces the description read above.
            result.applyProfileState(ChannelSettingsProfile.fromJson(profile));
        }
        return result;
    }

    @Override
    public String getTypeName() {
        // Follows isDispatch, so the name changes as soon as setInfo adds or drops the dispatch
        // info.
        return dispatchInfo != null ? "dispatch_channel" : "channel";
    }

    @Override
    public void copyRolesTo(Contact value) {
        // After the base copy, a ChannelContact2 target also receives this roleFlags value bit for
        // bit, owner bit included.
        super.copyRolesTo(value);
        if (value instanceof ChannelContact2) {
            ChannelContact2 c = (ChannelContact2)value;
            c.roleFlags = roleFlags;
        }
    }

    @Override
    public void copyTo(BaseContact2 target) {
        // The base copy runs only for ChannelContact2 targets; any other target is left untouched.
        if (target instanceof ChannelContact2) {
            super.copyTo(target);
        }
    }

    @Override
    public Contact clone() {
        // The new channel starts with the same name, owner bit and enabled flag. Since result is
        // typed ChannelContact2, Java picks the copyStateTo(ChannelContact2) overload, so the base
        // copyStateTo is not run by clone.
        ChannelContact2 result = new ChannelContact2(name, isOwner(), enabled2);
        copyTo(result);
        copyStateTo(result);
        return result;
    }

    /**
    * Copies contact's state information to the specified target contact.
    */
    @Override
    public boolean copyStateTo(BaseContact2 target) {
        // Returns true only when the target's enabled flag changed. It copies the role, counts,
        // settings and speaker fields, but not the feature, permission, pending, crosslink,
        // offline message or queued values; only the ChannelContact2 overload carries those. The
        // profile, speakers and encoder config are shared by reference.
        super.copyStateTo(target);
        boolean disabled = false;
        if (target instanceof ChannelContact2) {
            ChannelContact2 c = (ChannelContact2)target;
            // Only this comparison feeds the return value; every other field is overwritten
            // without a change check.
            if (c.enabled2 != enabled2) {
                c.enabled2 = enabled2;
                disabled = true;
            }
            c.activeCount = activeCount;
            c.onlineCount = onlineCount;
            c.offlineCount = offlineCount;
            c.subscriberCount = subscriberCount;
            c.description = description;
            c.owner = owner;
            c.passwordHash = passwordHash;
            c.pinned2 = pinned2;
            c.restricted = restricted;
            c.passwordProtected = passwordProtected;
            c.accessType = accessType;
            c.roleFlags = roleFlags;
            c.timeoutUntil = timeoutUntil;
            c.stateFlags2 = stateFlags2 & StateMasks.HIGH_MASK; // Only preserve high flags.
            c.profile = profile;
            c.ignoreUntrusted = ignoreUntrusted;
            c.pendingMode = pendingMode;
            c.allowsRecording = allowsRecording;
            c.imagesAllowed = imagesAllowed;
            c.allowTextMessages = allowTextMessages;
            c.volume = volume;
            c.listed = listed;
            c.currentSpeaker = currentSpeaker;
            c.activeUser = activeUser;
            c.sortOrder = sortOrder;
            c.priorityMode = priorityMode;
            c.encoderConfig = encoderConfig;
            c.encoderMode = encoderMode;
            // Name lists and users go through copyUsersTo, so the target's own setters sort them
            // and its state-0 rule applies to users.
            copyUsersTo((Channel)c);
            // The target gets a new DispatchCallStore built from this info rather than the same
            // object, or null when there is none.
            c.dispatchInfo = copyDispatchInfo();
        }
        return disabled;
    }

    public void copyStateTo(ChannelContact2 target) {
        // Runs before the null check below, which copyUsersTo tolerates on its own. This overload
        // does not call the base copyStateTo and reports no change.
        copyUsersTo((Channel)target);
        if (target != null) {
            target.activeCount = activeCount;
            target.onlineCount = onlineCount;
            target.offlineCount = offlineCount;
            target.subscriberCount = subscriberCount;
            target.description = description;
            target.owner = owner;
            target.passwordHash = passwordHash;
            target.pinned2 = pinned2;
            target.restricted = restricted;
            target.passwordProtected = passwordProtected;
            target.accessType = accessType;
            target.roleFlags = roleFlags;
            target.timeoutUntil = timeoutUntil;
            target.stateFlags2 = stateFlags2 & StateMasks.HIGH_MASK; // Only preserve high flags.
            target.enabled2 = enabled2;
            target.profile = profile;
            target.ignoreUntrusted = ignoreUntrusted;
            target.pendingMode = pendingMode;
            target.allowsRecording = allowsRecording;
            target.imagesAllowed = imagesAllowed;
            target.allowTextMessages = allowTextMessages;
            target.volume = volume;
            target.listed = listed;
            target.currentSpeaker = currentSpeaker;
            target.activeUser = activeUser;
            target.flags3 = flags3;
            target.featureFlags = featureFlags;
            target.pendingCount = pendingCount;
            target.lastOpenedTime = lastOpenedTime;
            target.primaryCrosslink = primaryCrosslink;
            // The crosslink list is shared by reference with the target, while dispatch info below
            // gets a new store.
            target.crosslinks = crosslinks;
            target.sortOrder = sortOrder;
            target.priorityMode = priorityMode;
            target.encoderConfig = encoderConfig;
            target.encoderMode = encoderMode;
            target.offlineMessageTimestamp = offlineMessageTimestamp;
            target.offlineMessageCount = offlineMessageCount;
            target.queuedCount = queuedCount;
            target.dispatchInfo = copyDispatchInfo();
        }
    }

    @Override
    public boolean isIdentical(Contact target) {
        // Beyond being the same contact, only role flags are compared; counts, lists and settings are
        // not.
        if (isSameContact(this, target) && (target instanceof ChannelContact2)) {
            // Any difference in role bits makes two otherwise matching channels not identical.
            ChannelContact2 channel = (ChannelContact2)target;
            if (roleFlags != channel.roleFlags) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void resetSettings(boolean value) {
        // The two low state flags are always cleared and the volume is always set back to -1;
        // ignoreUntrusted is cleared only when value is false.
        if (!value) {
            ignoreUntrusted = false;
        }
        setStateFlag1(false);
        setStateFlag2(false);
        volume = -1;
    }

    @Override
    public boolean applyProfileState(BaseProfile profile) {
        // After the base applies the argument, the profile then held in this.profile, not the
        // argument, decides whether the description is replaced by its address.
        boolean result = super.applyProfileState(profile);
        BaseProfile current = this.profile;
        if (current instanceof ChannelProfile) {
            description = ImageUtils.nullToEmpty(current.getAddress());
        }
        return result;
    }

    public boolean applyChannelProfile(BaseProfile profile) {
        // Calls super.applyProfileState directly, so a subclass override of applyProfileState is
        // bypassed; otherwise it does the same as applyProfileState.
        boolean result = super.applyProfileState(profile);
        BaseProfile current = this.profile;
        if (current instanceof ChannelProfile) {
            description = ImageUtils.nullToEmpty(current.getAddress());
        }
        return result;
    }

    @Override
    public BaseProfile createProfile() {
        // The default profile type for channels; several settings accessors below act only when
        // the profile is this type.
        return new ChannelSettingsProfile();
    }

    public void setPasswordHash(String value) {
        // Null and empty values are both stored as null, so hasPassword and toJson treat them as
        // absent.
        if (!ImageUtils.isNullOrEmpty(value)) {
            passwordHash = value;
        } else {
            passwordHash = null;
        }
    }

    public void setPrimaryCrosslink(Crosslink value) {
        primaryCrosslink = value;
    }

    @Override
    public Crosslink getPrimaryCrosslink() {
        return primaryCrosslink;
    }

    public static String buildPasswordHash(String seq, String password) {
        // Returns null if either part is null or empty. Otherwise seq is concatenated with the
        // password after ImageUtils.toUpperCaseChars, and the result is hashed by the crypto
        // service from ServiceLocator.
        if (ImageUtils.isNullOrEmpty(seq) || ImageUtils.isNullOrEmpty(password)) {
            return null;
        }
        return com.seldezo.core.ServiceLocator.getCrypto().hashString(seq + ImageUtils.toUpperCaseChars(password));
    }

    public void setEncoderMode(int value) {
        encoderMode = value;
    }

    @Override
    public void setPendingMode(boolean value) {
        pendingMode = value;
    }

    public void setEncoderConfig(EncoderConfig value) {
        encoderConfig = value;
    }

    public boolean getAllowsRecording() {
        return allowsRecording;
    }

    public void setAllowsRecording(boolean value) {
        allowsRecording = value;
    }

    @Override
    public boolean getPendingMode() {
        return pendingMode;
    }

    public boolean isListed() {
        return listed;
    }

    public void setListed(boolean value) {
        listed = value;
    }

    @Override
    public boolean isPriorityMode() {
        return priorityMode;
    }

    public void setPriorityMode(boolean value) {
        priorityMode = value;
    }

    public void setVolume(int value) {
        // The value -1 is what resetState and resetSettings put back.
        volume = value;
    }

    @Override
    public int getVolume() {
        return volume;
    }

    @Override
    public void setStateFlag1(boolean value) {
        // Sets or clears only BIT_1, leaving the other bits of stateFlags2, high ones included,
        // unchanged.
        stateFlags2 = value ? (stateFlags2 | StateMasks.BIT_1) : (stateFlags2 & ~StateMasks.BIT_1);
    }

    public void setStateFlag2(boolean value) {
        stateFlags2 = value ? (stateFlags2 | StateMasks.BIT_2) : (stateFlags2 & ~StateMasks.BIT_2);
    }

    @Override
    public void setFavorite(boolean value) {
        pinned2 = value;
    }

    @Override
    public void setRestricted(boolean value) {
        restricted = value;
    }

    @Override
    public void muteUser(String value) {
        // Moves a name from the online and subscriber lists into the muted list, marks a known
        // user muted, and drops activeUser when it is this user. unmuteUser does not put the name
        // back into the online list.
        if (!ImageUtils.isNullOrEmpty(value)) {
            ChannelUser user = users.getUser(value);
            if (user != null) {
                user.setMuted(true);
            }
            synchronized (onlineUserNames) {
                CollectionUtils.removeString(onlineUserNames, value);
            }
            synchronized (subscriberNames) {
                CollectionUtils.removeString(subscriberNames, value);
            }
            synchronized (mutedUserNames) {
                CollectionUtils.addIfAbsent(mutedUserNames, value);
            }
            if ((activeUser != null) && (activeUser.hasName(value))) {
                activeUser = null;
            }
        }
    }

    @Override
    public void setTimeoutUntil(long value) {
        // Example: -5 and 0 both store 0, which getTimeoutRemaining treats as no timeout.
        timeoutUntil = (value <= 0) ? 0 : value;
    }

    @Override
    public void addListener(String value) {
        // Listener state is independent of the online and muted lists: only the user's listener
        // flag and listenerNames change.
        if (!ImageUtils.isNullOrEmpty(value)) {
            ChannelUser user = users.getUser(value);
            if (user != null) {
                user.setListener(true);
            }
            synchronized (listenerNames) {
                CollectionUtils.addIfAbsent(listenerNames, value);
            }
        }
    }

    @Override
    public void removeListener(String value) {
        // A null or empty name leaves both the user and the list unchanged.
        if (!ImageUtils.isNullOrEmpty(value)) {
            ChannelUser user = users.getUser(value);
            if (user != null) {
                user.setListener(false);
            }
            synchronized (listenerNames) {
                CollectionUtils.removeString(listenerNames, value);
            }
        }
    }

    @Override
    public void addSubscriber(String value) {
        // Unlike setUserOnline, this changes only the subscriber flag and list, not the online or
        // muted ones.
        if (!ImageUtils.isNullOrEmpty(value)) {
            ChannelUser user = users.getUser(value);
            if (user != null) {
                user.setSubscriber(true);
            }
            synchronized (subscriberNames) {
                CollectionUtils.addIfAbsent(subscriberNames, value);
            }
        }
    }

    @Override
    public void removeSubscriber(String value) {
        if (!ImageUtils.isNullOrEmpty(value)) {
            ChannelUser user = users.getUser(value);
            if (user != null) {
                user.setSubscriber(false);
            }
            synchronized (subscriberNames) {
                CollectionUtils.removeString(subscriberNames, value);
            }
        }
    }

    @Override
    public void setSubscriberCount(int value) {
        subscriberCount = value;
    }

    public void setOnlineCount(int value) {
        onlineCount = value;
    }

    public void setOfflineCount(int value) {
        offlineCount = value;
    }

    public int getOfflineCount() {
        return offlineCount;
    }

    public int getTotalCount() {
        // Online plus offline, for example 7 + 5 = 12; subscriberCount is not part of it.
        return onlineCount + offlineCount;
    }

    @Override
    public void setHighStateFlag1(boolean value) {
        // Sets or clears only HIGH_BIT_1, which is one of the bits copies keep.
        stateFlags2 = value ? (stateFlags2 | StateMasks.HIGH_BIT_1) : (stateFlags2 & ~StateMasks.HIGH_BIT_1);
    }

    @Override
    public void setHighStateFlag2(boolean value) {
        stateFlags2 = value ? (stateFlags2 | StateMasks.HIGH_BIT_2) : (stateFlags2 & ~StateMasks.HIGH_BIT_2);
    }

    @Override
    public void unmuteUser(String value) {
        // Clears only the muted flag and muted list entry; the online and subscriber lists stay as
        // they are.
        if (!ImageUtils.isNullOrEmpty(value)) {
            ChannelUser user = users.getUser(value);
            if (user != null) {
                user.setMuted(false);
            }
            synchronized (mutedUserNames) {
                CollectionUtils.removeString(mutedUserNames, value);
            }
        }
    }

    @Override
    public void setFeature1(boolean value) {
        // Each feature setter ORs in or masks out exactly one FeatureFlags bit.
        featureFlags = value ? (featureFlags | FeatureFlags.FLAG_1) : (featureFlags & ~FeatureFlags.FLAG_1);
    }

    @Override
    public void setFeature2(boolean value) {
        featureFlags = value ? (featureFlags | FeatureFlags.FLAG_2) : (featureFlags & ~FeatureFlags.FLAG_2);
    }

    public void setImagesAllowed(boolean value) {
        imagesAllowed = value;
    }

    @Override
    public void setFeature16(boolean value) {
        featureFlags = value ? (featureFlags | FeatureFlags.FLAG_16) : (featureFlags & ~FeatureFlags.FLAG_16);
    }

    @Override
    public void setFeature8(boolean value) {
        featureFlags = value ? (featureFlags | FeatureFlags.FLAG_8) : (featureFlags & ~FeatureFlags.FLAG_8);
    }

    @Override
    public void setFeature64(boolean value) {
        featureFlags = value ? (featureFlags | FeatureFlags.FLAG_64) : (featureFlags & ~FeatureFlags.FLAG_64);
    }

    @Override
    public void setFeature256(boolean value) {
        featureFlags = value ? (featureFlags | FeatureFlags.FLAG_256) : (featureFlags & ~FeatureFlags.FLAG_256);
    }

    @Override
    public void setFeature128(boolean value) {
        featureFlags = value ? (featureFlags | FeatureFlags.FLAG_128) : (featureFlags & ~FeatureFlags.FLAG_128);
    }

    @Override
    public void setFeature4(boolean value) {
        featureFlags = value ? (featureFlags | FeatureFlags.FLAG_4) : (featureFlags & ~FeatureFlags.FLAG_4);
    }

    @Override
    public void setFeature32(boolean value) {
        featureFlags = value ? (featureFlags | FeatureFlags.FLAG_32) : (featureFlags & ~FeatureFlags.FLAG_32);
    }

    @Override
    public void setTrustedRole(boolean value) {
        // Only ROLE_TRUST changes; unlike the owner, admin and moderator setters, no other bit is
        // cleared.
        roleFlags = value ? (roleFlags | ContactRole.ROLE_TRUST.getFlag()) : (roleFlags & ~ContactRole.ROLE_TRUST.getFlag());
    }

    @Override
    public boolean isEnabled() {
        return enabled2;
    }

    @Override
    public void setOwnerRole(boolean value) {
        // Granting owner also removes the muted role. Revoking owner leaves the admin and
        // moderator bits as they are.
        if (value) {
            roleFlags |= ContactRole.ROLE_OWNER.getFlag();
            roleFlags &= ~ContactRole.ROLE_MUTED.getFlag();
        } else {
            roleFlags &= ~ContactRole.ROLE_OWNER.getFlag();
        }
    }

    @Override
    public void setRoleFlags(int flags) {
        // The highest role present decides what is stripped before storing. With owner, only muted
        // goes and admin or moderator may stay; with admin, muted and moderator go; with
        // moderator, muted goes. With none of them, the flags are stored unchanged. Example:
        // admin|moderator|muted becomes admin.
        if ((ContactRole.ROLE_OWNER.getFlag() & flags) != 0) {
            flags &= ~ContactRole.ROLE_MUTED.getFlag();
        } else if ((ContactRole.ROLE_ADMIN.getFlag() & flags) != 0) {
            flags &= ~(ContactRole.ROLE_MUTED.getFlag() | ContactRole.ROLE_MODER.getFlag());
        } else if ((ContactRole.ROLE_MODER.getFlag() & flags) != 0) {
            flags &= ~(ContactRole.ROLE_MUTED.getFlag());
        }
        roleFlags = flags;
    }

    /**
     * A channel is muted through its muted role.
     */
    @Override
    public void setMuted(boolean value) {
        setMutedRole(value);
    }

    @Override
    public void setMutedRole(boolean value) {
        // Sets or clears the muted bit alone, with no check of the owner, admin or moderator bits.
        roleFlags = value ? (roleFlags | ContactRole.ROLE_MUTED.getFlag()) : (roleFlags & ~ContactRole.ROLE_MUTED.getFlag());
    }

    @Override
    public void setAdminRole(boolean value) {
        // Granting admin clears muted and moderator; revoking admin touches nothing else.
        if (value) {
            roleFlags |= ContactRole.ROLE_ADMIN.getFlag();
            roleFlags &= ~(ContactRole.ROLE_MUTED.getFlag() | ContactRole.ROLE_MODER.getFlag());
        } else {
            roleFlags &= ~ContactRole.ROLE_ADMIN.getFlag();
        }
    }

    @Override
    public void setModeratorRole(boolean value) {
        // Granting moderator clears admin and muted, so whichever of setAdminRole and
        // setModeratorRole runs last decides between the two.
        if (value) {
            roleFlags |= ContactRole.ROLE_MODER.getFlag();
            roleFlags &= ~(ContactRole.ROLE_ADMIN.getFlag() | ContactRole.ROLE_MUTED.getFlag());
        } else {
            roleFlags &= ~ContactRole.ROLE_MODER.getFlag();
        }
    }

    public void setIgnoreUntrusted(boolean value) {
        ignoreUntrusted = value;
    }

    @Override
    public boolean isIgnoreUntrusted() {
        return ignoreUntrusted;
    }

    @Override
    public void setPasswordProtected(boolean value) {
        // Turning protection on keeps any stored hash.
        passwordProtected = value;
        if (!value) {
            // No point in storing password if it is not protected.
            setPasswordHash(null);
        }
    }

    @Override
    public boolean setEnabled(boolean value) {
        // Returns true only when the value actually changed, for example false then true.
        if (enabled2 != value) {
            enabled2 = value;
            return true;
        }
        return false;
    }

    @Override
    public void setPermissionFlags(int value) {
        // Stores the raw flags, then derives the password flag from FLAG_1 and the type from the
        // other bits. Example: 5 (FLAG_1|FLAG_4) gives password protected and PROTECTED. 4 alone
        // gives PROTECTED but clears the stored hash, since FLAG_1 is off, and the type change may
        // also clear users through setChannelType.
        flags3 = value;
        setPasswordProtected(isFlagSet(value));
        setChannelType(accessTypeFromFlags(value));
    }

    @Override
    public void setOfflineMessageCount(int value) {
        // Example: going from 3 to 5 removes the badge for 3 and adds a status event for 5; going
        // from 0 to 0 touches no badge.
        if (offlineMessageCount != 0) {
            removeBadge(new ContactBadge(offlineMessageCount, null));
        }
        if (value != 0) {
            addStatusEvent(new ContactBadge(value, null));
        }
        offlineMessageCount = value;
    }

    @Override
    public int getOfflineMessageCount() {
        return offlineMessageCount;
    }

    @Override
    public void setOfflineMessageTimestamp(long value) {
        offlineMessageTimestamp = value;
    }

    @Override
    public long getOfflineMessageTimestamp() {
        return offlineMessageTimestamp;
    }

    @Override
    public void setPendingCount(int value) {
        pendingCount = value;
    }

    @Override
    public int getPendingCount() {
        return pendingCount;
    }

    @Override
    public void setLastOpenedTime(long value) {
        // Setting 0 here makes the next entry into state 2 stamp a fresh uptime value.
        lastOpenedTime = value;
    }

    @Override
    public long getLastOpenedTime() {
        return lastOpenedTime;
    }

    @Override
    public void setQueuedCount(int value) {
        queuedCount = value;
    }

    @Override
    public int getQueuedCount() {
        return queuedCount;
    }

    @Override
    public boolean isSubscribable() {
        return true;
    }

    @Override
    public void setLastTalkTime(long value) {
        lastTalkTime = value;
    }

    @Override
    public long getLastTalkTime() {
        return lastTalkTime;
    }

    @Override
    public int getEncoderMode() {
        return encoderMode;
    }

    public EncoderConfig getEncoderConfig() {
        return encoderConfig;
    }

    public List<Crosslink> getCrosslinks() {
        // An empty list is reported as null, the same as no list at all.
        if ((crosslinks != null) && (crosslinks.isEmpty() == false)) {
            return new ArrayList<Crosslink>(crosslinks);
        }
        return null;
    }

    @Override
    public ChannelUser getActiveUser() {
        return activeUser;
    }

    @Override
    public boolean getAllowTextMessages() {
        return allowTextMessages;
    }

    public void setAllowTextMessages(boolean value) {
        allowTextMessages = value;
    }

    @Override
    public boolean getAllowAlerts() {
        return allowAlerts;
    }

    @Override
    public void setAllowAlerts(boolean value) {
        allowAlerts = value;
    }

    @Override
    public boolean isConversation() {
        return true;
    }

    @Override
    public int getSortOrder() {
        return sortOrder;
    }

    public boolean isAdhoc() {
        return false;
    }

    @Override
    public void setSortOrder(int value) {
        sortOrder = value;
    }

    @Override
    public boolean isGroup() {
        return true;
    }

    @Override
    public boolean isChannel() {
        return true;
    }

    @Override
    public boolean isUser() {
        return false;
    }

    public boolean shouldIgnoreUntrusted() {
        // A pending action of kind 5 overrides the stored setting with its hasPayload result; any
        // other action, or none, falls back to ignoreUntrusted.
        if ((pendingAction != null) && (pendingAction.getKind() == 5)) {
            return pendingAction.hasPayload();
        }
        return ignoreUntrusted;
    }

    public boolean shouldAllowImages() {
        // A pending action of kind 4 overrides imagesAllowed with its isPayloadSet result;
        // otherwise the stored value is returned.
        if ((pendingAction != null) && (pendingAction.getKind() == 4)) {
            return pendingAction.isPayloadSet();
        }
        return imagesAllowed;
    }

    private static ChannelType accessTypeFromFlags(int flags) {
        // Checked in a fixed order, so 2|8 gives BROADCAST and 8|4 gives PROTECTED_PLUS; with none
        // of the three bits set the type is OPEN.
        if ((flags & PermissionFlags.FLAG_2) != 0) {
            return ChannelType.BROADCAST;
        } else if ((flags & PermissionFlags.FLAG_8) != 0) {
            return ChannelType.PROTECTED_PLUS;
        } else if ((flags & PermissionFlags.FLAG_4) != 0) {
            return ChannelType.PROTECTED;
        }
        return ChannelType.OPEN;
    }

    private DispatchInfo copyDispatchInfo() {
        // Each copy gets its own new DispatchCallStore built from this info, not the same object.
        return (dispatchInfo == null) ? null : new DispatchCallStore(dispatchInfo);
    }

    // Bit 1 of the permission flags marks a password protected channel.
    private static boolean isFlagSet(int flags) {
        return (flags & 1) != 0;
    }


    // Values the status update and the client settings of a channel set.
    protected boolean listenOnly;
    protected boolean emergencyOnly;
    protected boolean emergencyAllowEnd;
    /**
     * Unlike the other fields here, this one starts true.
     */
    protected boolean emergencyAllowEndOwn = true;
    protected boolean noDisconnect;
    protected boolean hidePowerButton;
    /**
     * Set through setEmergencyEndTime; kept as given.
     */
    protected long emergencyEndTime;
    protected int phoneMode;

    // Offline history download of this channel.
    protected boolean historyDownloading;
    protected long historyDownloadStartTime;
    /**
     * Stored and returned as given; nothing in this class counts the failures itself.
     */
    protected int historyDownloadFailures;

    public void setListenOnly(boolean value) {
        listenOnly = value;
    }

    // The network the channel was added on, whether the user added it (not an invitation), and
    // whether its user list is being fetched.
    protected String networkUrl;
    protected boolean addedByUser;
    protected boolean loading;

    public void setNetworkUrl(String value) {
        networkUrl = value;
    }

    public void setAddedByUser(boolean value) {
        addedByUser = value;
    }

    @Override
    public void setLoading(boolean value) {
        loading = value;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean isListenOnly() {
        return listenOnly;
    }

    public void setEmergencyOnly(boolean value) {
        emergencyOnly = value;
    }

    @Override
    public boolean isEmergencyOnly() {
        return emergencyOnly;
    }

    public void setEmergencyAllowEnd(boolean value) {
        emergencyAllowEnd = value;
    }

    public void setEmergencyAllowEndOwn(boolean value) {
        emergencyAllowEndOwn = value;
    }

    @Override
    public boolean isEmergencyCancelAllowed() {
        return emergencyAllowEnd;
    }

    @Override
    public void setEmergencyEndTime(long time) {
        emergencyEndTime = time;
    }

    public void setNoDisconnect(boolean value) {
        noDisconnect = value;
    }

    @Override
    public boolean isAutoDisconnectDisabled() {
        // Auto-disconnect is reported as disabled exactly when noDisconnect is set.
        return noDisconnect;
    }

    public void setHidePowerButton(boolean value) {
        hidePowerButton = value;
    }

    @Override
    public boolean isConnectionManaged() {
        // The connection counts as managed exactly when the power button is hidden.
        return hidePowerButton;
    }

    @Override
    public int getPhoneMode() {
        return phoneMode;
    }

    @Override
    public void setPhoneMode(int mode) {
        phoneMode = mode;
    }

    @Override
    public boolean hasModeratorRights() {
        return canModerate();
    }

    @Override
    public boolean canListAdministrators() {
        return canModerate();
    }

    @Override
    public boolean canListModerators() {
        return canModerate();
    }

    @Override
    public boolean canManageUsers() {
        return canModerate();
    }

    @Override
    public boolean canManageModerators() {
        // Only owner or admin; a moderator can manage users but not moderators.
        return isOwnerOrAdmin();
    }

    @Override
    public boolean isAdministrator(String userName) {
        // Reads the admin flag on a known ChannelUser, unlike isAdmin(String), which searches
        // adminNames.
        ChannelUser user = getUser(userName);
        return (user != null) && user.isAdmin();
    }

    @Override
    public List<String> getAdministrators() {
        List<String> result = new ArrayList<String>();
        // Built from users on every call, so only admins present in the user list are returned.
        for (ChannelUser user : users.getUsers()) {
            if (user.isAdmin()) {
                result.add(user.getName());
            }
        }
        return result;
    }

    @Override
    public List<String> getModerators() {
        List<String> result = new ArrayList<String>();
        // Same approach as getAdministrators, using each user's moderator flag.
        for (ChannelUser user : users.getUsers()) {
            if (user.isModerator()) {
                result.add(user.getName());
            }
        }
        return result;
    }

    @Override
    public ChannelUser findUser(String userName) {
        return getUser(userName);
    }

    @Override
    public int getAccessMode() {
        // Same level value that toJson writes under channelType.
        return accessType.getLevel();
    }

    @Override
    public String getChannelKey() {
        return channelId;
    }

    @Override
    public long getCreatedTime() {
        // Without a profile the created time is 0.
        return (profile != null) ? profile.getCreatedTime() : 0;
    }

    @Override
    public long getLastMessageTime() {
        return lastDateTime();
    }

    @Override
    public int getHistoryLimit() {
        return channelLimit;
    }

    @Override
    public int getVerificationRequirement() {
        return getVerifiedPhoneRequirement();
    }

    @Override
    public boolean hasStoredPassword() {
        return hasPassword();
    }

    /**
     * Connecting is not offered to a disabled channel (as ContactsDlgChannelsViewModel's Connect item); a channel
     * the user turned off (enabled2) can be connected again.
     */
    @Override
    public boolean isConnectDisabled() {
        return isDisabled();
    }

    @Override
    public boolean isConnecting() {
        // State 6 is the state that setState stamps connect timers for and that isConnectTimedOut
        // checks.
        return state == 6;
    }

    @Override
    public boolean isPendingConnect() {
        return pendingMode;
    }

    @Override
    public boolean isSameChannel(Channel channel) {
        // A null channel never matches; otherwise type and name are compared through
        // matchesTypeAndName.
        return (channel != null) && matchesTypeAndName(channel.getType(), channel.getName());
    }

    @Override
    public boolean isTargetedBy(Contact contact) {
        return (contact != null) && matchesName(contact);
    }

    @Override
    public int getUsersCount() {
        // Online plus offline, as in getTotalCount.
        return getTotalCount();
    }

    @Override
    public void setFullName(String fullName) {
        setConversationName(fullName);
    }

    @Override
    public int getHistoryDownloadFailures() {
        return historyDownloadFailures;
    }

    @Override
    public void setHistoryDownloadFailures(int failures) {
        historyDownloadFailures = failures;
    }

    @Override
    public void setHistoryDownloadStartTime(long time) {
        historyDownloadStartTime = time;
    }

    @Override
    public void setHistoryDownloading(boolean value) {
        historyDownloading = value;
    }

    @Override
    public void setHistoryTimestamp(long time) {
        // The history timestamp and the offline message timestamp are the same field.
        setOfflineMessageTimestamp(time);
    }

    @Override
    public void setMissedCount(int count) {
        // Goes through setOfflineMessageCount, so the badge add and remove steps there apply.
        setOfflineMessageCount(count);
    }

    /**
     * The company of the channel's primary crosslink, for channels shared with another company;
     * null otherwise.
     */
    @Override
    public String getCompany() {
        Crosslink link = primaryCrosslink;
        return (link != null) ? link.getLabel() : null;
    }

    /**
     * The logo of the primary crosslink's company, or null.
     */
    @Override
    public String getCompanyLogo() {
        Crosslink link = primaryCrosslink;
        return (link != null) ? link.getDescription() : null;
    }

    /**
     * Images of the channel are managed when its image setting has them premoderated or limited to
     * admins.
     */
    @Override
    public boolean canManageImages() {
        BaseProfile current = profile;
        if (!(current instanceof ChannelSettingsProfile)) {
            return false;
        }
        int img = ((ChannelSettingsProfile) current).getImg();
        return (img == ChannelSettingsProfile.ImageCodec.PREMODERATED) || (img == ChannelSettingsProfile.ImageCodec.ADMIN);
    }

    /**
     * Whether the user asked to connect the channel (CoreClient.connectChannel sets it, a protocol 2
     * resubscribe clears it): an "invalid password" answer then asks for the password
     * (ClientMessageEnvironment posts ChannelPasswordEvent), a "no phone" one marks the connect as
     * needing a verified phone.
     */
    @Override
    public boolean hasPhoneSupport() {
        return subscribed;
    }

    /**
     * Private channels are the protected ones: only trusted users and the owner take part fully.
     */
    @Override
    public boolean isPrivate() {
        return isProtected();
    }

    /**
     * Being off (enabled2) doesn't disable a channel: Connect is offered to a disconnected channel
     * only while it is not disabled (ContactsDlgChannelsViewModel), and an emergency starts on the
     * emergency channel while it is off, connecting it during the countdown
     * (EmergencyManager.beginCountdown), so the SOS key's EmergencyButton.create takes it.
     */
    @Override
    public boolean isDisabled() {
        return false;
    }

    /**
     * Emergencies run on the configured emergency channel only while its settings make it an
     * emergency channel (emergency_only).
     */
    @Override
    public boolean isEmergencyDisabled() {
        return !isEmergencyOnly();
    }

    /**
     * A channel can be joined unless the user turned its connection off.
     */
    @Override
    public boolean canJoin() {
        return enabled2;
    }

    /**
     * A channel with cloud history keeps its images on the server.
     */
    @Override
    public boolean keepsImages() {
        BaseProfile current = profile;
        return (current instanceof ChannelSettingsProfile) && ((ChannelSettingsProfile) current).isCloudHistory();
    }

    /**
     * The channel's unread messages are its pending count.
     */
    @Override
    public void setUnreadCount(int count) {
        setPendingCount(count);
    }

    @Override
    public void setInContacts(boolean value) {
        // Delegates to the base setInList.
        setInList(value);
    }

    @Override
    public void setPasswordInvalid(boolean value) {
        // Delegates to the base setPasswordRejected.
        setPasswordRejected(value);
    }

    public void clearUsers() {
        // Empties only users; the name lists are left as they are.
        users.clear();
    }

    @Override
    public boolean isAutoReconnect() {
        // Reconnecting follows the enabled flag, as canJoin does.
        return enabled2;
    }

    @Override
    public void copyChannelTo(Channel channel) {
        // Delegates to copyTo, whose base copy runs only for ChannelContact2 targets.
        copyTo(channel);
    }

    @Override
    public boolean allowsEmptyAlerts() {
        // The inverse of the base skipsEmptyAlerts.
        return !skipsEmptyAlerts();
    }

    /**
     * The channel's moderators and administrators as the admin details request last gave them,
     * sorted; whether that request has answered yet.
     */
    protected final List<String> moderatorNames = new ArrayList<>();
    protected final List<String> adminNames = new ArrayList<>();
    protected boolean adminDetailsLoaded;

    public void setModerators(List<String> list) {
        // Replaced wholesale and sorted, like the other name setters.
        setNames(moderatorNames, list);
    }

    public void setAdmins(List<String> list) {
        setNames(adminNames, list);
    }

    public boolean isModerator(String userName) {
        // A case-insensitive scan of the names from the admin details request; isModerator()
        // without arguments reads roleFlags instead.
        return containsName(moderatorNames, userName);
    }

    public boolean isAdmin(String userName) {
        // A case-insensitive scan of adminNames; isAdministrator uses the user list instead.
        return containsName(adminNames, userName);
    }

    public boolean isAdminDetailsLoaded() {
        return adminDetailsLoaded;
    }

    public void setAdminDetailsLoaded(boolean value) {
        adminDetailsLoaded = value;
    }

    private static void setNames(List<String> names, List<String> list) {
        // Locks on the target list and replaces its contents with a sorted copy; null leaves it
        // empty.
        synchronized (names) {
            names.clear();
            if (list != null) {
                names.addAll(list);
                names.sort(StringHelper.getStringComparator());
            }
        }
    }

    private static boolean containsName(List<String> names, String userName) {
        // Does not rely on the sort: it scans every entry ignoring case, so "Ann" matches "ann".
        // Null or empty names give false.
        if (ImageUtils.isNullOrEmpty(userName)) {
            return false;
        }
        synchronized (names) {
            for (String name : names) {
                if (userName.equalsIgnoreCase(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Values the server's channel status carries.
    protected long restrictionTimestamp;
    protected boolean downRate;
    protected int readOnlyUserCount;
    protected boolean personalLocations;
    protected int anonymousUserCount;
    /**
     * Stored raw by setChannelOptions and read on every call to isModerated and allowsMuting, so a
     * new value takes effect at once.
     */
    protected int channelOptions;
    protected int maxVoiceMessageDuration;
    /**
     * Starts true, so allowsUserDetails is true until a status turns it off.
     */
    protected boolean userProfileVisible = true;
    protected boolean ownerOnly;
    protected long reconnectDelay;
    protected String lastError;
    protected boolean allowsMuting;
    protected boolean allowsUserDetails;
    protected int autoDisconnectTimeout;

    public void setRestrictionTimestamp(long value) {
        restrictionTimestamp = value;
    }

    public void setDownRate(boolean value) {
        downRate = value;
    }

    public void setReadOnlyUserCount(int value) {
        readOnlyUserCount = value;
    }

    public void setPersonalLocations(boolean value) {
        personalLocations = value;
    }

    public void setAnonymousUserCount(int value) {
        anonymousUserCount = value;
    }

    public void setChannelOptions(int value) {
        channelOptions = value;
    }

    public void setMaxVoiceMessageDuration(int value) {
        maxVoiceMessageDuration = value;
    }

    @Override
    public int getMaxDuration() {
        // Returns maxVoiceMessageDuration as set.
        return maxVoiceMessageDuration;
    }

    @Override
    public boolean isUserProfileVisible() {
        return userProfileVisible;
    }

    public void setUserProfileVisible(boolean value) {
        userProfileVisible = value;
    }

    @Override
    public boolean isOwnerOnly() {
        return ownerOnly;
    }

    public void setOwnerOnly(boolean value) {
        ownerOnly = value;
    }

    @Override
    public long getReconnectDelay() {
        return reconnectDelay;
    }

    public void setReconnectDelay(long value) {
        reconnectDelay = value;
    }

    @Override
    public String getLastError() {
        return lastError;
    }

    public void setLastError(String value) {
        lastError = value;
    }

    /**
     * Gagging and a trusted list are about who may talk: a broadcast channel (its own type, or
     * channel_options 0x02 without the moderated bits, ChannelSearch.channelType) has only its
     * administrators talk.
     */
    @Override
    public boolean allowsMuting() {
        // Example: an OPEN channel with options 0x02 gives false; options 0x42 make it moderated
        // and give true; a BROADCAST channel always gives false.
        return !isBroadcast() && (isModerated() || ((channelOptions & 0x02) == 0));
    }

    public void setAllowsMuting(boolean value) {
        allowsMuting = value;
    }

    /** The channel's users' details are shown while it shows its users' profiles. */
    @Override
    public boolean allowsUserDetails() {
        return isUserProfileVisible();
    }

    public void setAllowsUserDetails(boolean value) {
        allowsUserDetails = value;
    }

    @Override
    public int getAutoDisconnectTimeout() {
        return autoDisconnectTimeout;
    }

    public void setAutoDisconnectTimeout(int value) {
        autoDisconnectTimeout = value;
    }

    /**
     * The channel's contact type: ChannelAutoDisconnectManager arms a timer for types 1 and 3
     * (channels and groups, as elsewhere), not for ad hoc conversations (4).
     */
    @Override
    public int getUserStatus() {
        // Returns the base type field as is.
        return type;
    }

    public ChannelUserList getOnlineMembers() {
        // Returns the same live list as getUserList, not only the online users.
        return users;
    }

    /** The channel's settings profile (see isLocationAllowed), or null. */
    public ChannelSettingsProfile getClientSettings() {
        // The profile is cast directly; null stays null.
        return (ChannelSettingsProfile) profile;
    }

    public void setAllowLocations(boolean value) {
        // Does nothing when there is no profile.
        ChannelSettingsProfile settings = getClientSettings();
        if (settings != null) {
            settings.setAllowLocations(value);
        }
    }

    public void setUpdateTime(long value) {
        // Writes the base field lastUpdated.
        lastUpdated = value;
    }

    public int getAnonymousUserCount() {
        return anonymousUserCount;
    }

    public void setCreatedTime(long value) {
        // Stored as the profile's version; nothing is stored when profile is null.
        BaseProfile current = profile;
        if (current != null) {
            current.setVersion(value);
        }
    }

    @Override
    public int getChannelImages() {
        BaseProfile current = profile;
        // Without a ChannelSettingsProfile the answer is ImageCodec.NONE, which canManageImages
        // also treats as unmanaged.
        return (current instanceof ChannelSettingsProfile) ? ((ChannelSettingsProfile) current).getImg() : ChannelSettingsProfile.ImageCodec.NONE;
    }

    public void setChannelImages(int value) {
        // Ignored unless the profile is a ChannelSettingsProfile.
        BaseProfile current = profile;
        if (current instanceof ChannelSettingsProfile) {
            ((ChannelSettingsProfile) current).setImg(value);
        }
    }

    @Override
    public int getChannelTexts() {
        BaseProfile current = profile;
        // Returns the profile's text permission code, which is separate from this class's boolean
        // allowTextMessages; without a ChannelSettingsProfile the answer is
        // TextPermissionCodec.NONE.
        return (current instanceof ChannelSettingsProfile) ? ((ChannelSettingsProfile) current).getAllowTextMessages() : ChannelSettingsProfile.TextPermissionCodec.NONE;
    }

    public void setChannelTexts(int value) {
        // Ignored unless the profile is a ChannelSettingsProfile.
        BaseProfile current = profile;
        if (current instanceof ChannelSettingsProfile) {
            ((ChannelSettingsProfile) current).setAllowTextMessages(value);
        }
    }
}
