/*
 * Models an ad hoc conversation contact that is loaded from and saved to JSON. fromJson3 builds
 * one from an object with an id, then hands the conversation name, user count and participant
 * names to updateFromJson, which reports whether anything changed. toJson writes the same keys
 * back, converting invitation time from milliseconds in memory to seconds in JSON. Name lists are
 * guarded by locking on the list itself. The copy methods only act when the target is also an
 * AdhocContact.
 */
package com.seldezo.client.contacts;

import com.seldezo.client.profiles.BaseProfile;
import com.seldezo.contacts.Adhoc;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactAction;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.Compare;
import com.seldezo.utils.LongHolder;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdhocContact extends ChannelContact2 implements Adhoc {

    /**
     * Invitation time in ms; it also serves as the last activity time and the sort key.
     */
    private long invitedOn;

    /**
     * Names set by setUsernames and returned as a copy by getUserNames; the list is cleared when
     * the role becomes 0.
     */
    private final List<String> tags;
    /**
     * Users returned by getOnlineUsers; addUsers puts names here only when they are not already in
     * knownUsers.
     */
    private final ChannelUserList members2;
    // Users the conversation was started with or that joined it since.
    private final ChannelUserList knownUsers = new ChannelUserList();
    // Users who were in the conversation and are now disconnected.
    private final ChannelUserList offlineMembers = new ChannelUserList();

    /**
     * Count taken from users_count in JSON.
     */
    private int usersCount;
    /**
     * Names from the participants array; toJson writes them back and getOnlineUserNames returns a
     * copy.
     */
    private final List<String> participantNames;

    private static final String ADHOC_PREFIX = "c##";

    /**
     * Built lazily on the first getComparator call and reused after that.
     */
    private static Compare comparator;

    private String invitedBy;

    public AdhocContact(String id) {
        this(id, null);
    }

    // Orders by invitation time, newest first
    public static Compare getComparator() {
        if (comparator == null) {
            comparator = new Compare() {
                @Override
                public int compare(Object o1, Object o2) {
                    // Objects that are neither AdhocContact nor LongHolder count as 0, and a
                    // LongHolder can be compared against contacts. E.g. invitedOn 5000 against
                    // 3000 gives Long.compare(3000, 5000) < 0, so the later invitation sorts
                    // first.
                    long c1 = 0;
                    if (o1 instanceof AdhocContact) {
                        c1 = ((AdhocContact)o1).invitedOn;
                    }
                    else if (o1 instanceof LongHolder) {
                        c1 = ((LongHolder)o1).getValue();
                    }
                    long c2 = 0;
                    if (o2 instanceof AdhocContact) {
                        c2 = ((AdhocContact)o2).invitedOn;
                    }
                    else if (o2 instanceof LongHolder) {
                        c2 = ((LongHolder)o2).getValue();
                    }
                    return Long.compare(c2, c1);
                }
            };
        }
        return comparator;
    }

    public static boolean isAdhocId(String id) {
        // Only ids starting with c## count; null gives false.
        return (id != null) && id.startsWith(ADHOC_PREFIX);
    }

    /**
     * Returns null for a null object or an id that isNullOrEmpty flags. connected defaults to
     * true, and invited_by passes through emptyToNull. invited_on is read in seconds and stored in
     * ms, so 42 becomes 42000.
     */
    public static AdhocContact fromJson3(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        String id = obj.optString("id", "");
        if (ImageUtils.isNullOrEmpty(id)) {
            return null;
        }

        AdhocContact result = new AdhocContact(id);
        result.setEnabled(obj.optBoolean("connected", true));
        result.setInvitedBy(ImageUtils.emptyToNull(obj.optString("invited_by", "")));
        result.setInvitedOn(obj.optLong("invited_on") * 1000);
        result.updateFromJson(obj);
        return result;
    }

    public String getInvitedBy() {
        return invitedBy;
    }

    @Override
    public ChannelUserList getParticipants() {
        return knownUsers;
    }

    public ChannelUserList getOfflineMembers() {
        return offlineMembers;
    }

    @Override
    public ChannelUserList getOnlineUsers() {
        return members2;
    }

    @Override
    public List<String> getUserNames() {
        // Returns null rather than an empty list; otherwise returns a copy taken under the lock.
        synchronized(tags) {
            return tags.isEmpty() ? null : new ArrayList<String>(tags);
        }
    }

    public void setInvitedBy(String value) {
        invitedBy = value;
    }

    @Override
    public int getUsersCount() {
        return usersCount;
    }

    @Override
    public void setUsersCount(int value) {
        usersCount = value;
    }

    @Override
    public List<ContactAction> getMessageTypes() {
        ArrayList<ContactAction> items = new ArrayList<ContactAction>(super.getMessageTypes());
        items.add(ContactAction.QR);
        return items;
    }

    @Override
    public Contact clone() {
        // The contact's name is passed as the new id, and then the general and state fields are
        // copied.
        AdhocContact result = new AdhocContact(name, conversationName);
        copyTo(result);
        copyStateTo(result);
        return result;
    }

    /**
     * Having left the conversation marks the contact removed; a failed leave clears the mark.
     */
    @Override
    public void setLeft(boolean left) {
        markRemoved(left);
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        // A JSONException stops filling early, and the partly filled object is still returned.
        try {
            obj.put("id", name);
            // Type 4 matches the value passed to the superclass constructor.
            obj.put("type", 4);
            obj.put("name", name);
            obj.put("connected", enabled2);
            obj.put("conversation_name", conversationName);
            obj.put("invited_by", invitedBy);
            // Converted back to seconds: 42000 ms is written as 42.
            obj.put("invited_on", invitedOn / 1000L);
            obj.put("users_count", usersCount);

            JSONArray jnames = new JSONArray();
            synchronized (participantNames) {
                for (int i = 0; i < participantNames.size(); i++) {
                    jnames.put(participantNames.get(i));
                }
            }
            obj.put("participants", jnames);
        }
        catch (JSONException ignored) {
        }
        return obj;
    }

    public void setMemberUsers(List<ChannelUserImpl> users) {
        // Ignored while getStatus() is 0.
        if (getStatus() != 0) {
            synchronized (members2) {
                members2.setUsers(users);
            }
        }
    }

    public void setInvitedOn(long value) {
        invitedOn = value;
    }

    @Override
    public List<String> getOnlineUserNames() {
        synchronized (participantNames) {
            // Returns null when empty; otherwise a copy made under the lock.
            return participantNames.isEmpty() ? null : new ArrayList<String>(participantNames);
        }
    }

    @Override
    public long getLastUpdateTime() {
        // Update time and activity time are both the invitation time.
        return getLastActivityTime();
    }

    @Override
    public String getTypeName() {
        return "adhoc";
    }

    @Override
    public long getLastActivityTime() {
        return invitedOn;
    }

    private void copyParticipants(AdhocContact to) {
        // Both lists are locked, target first, so neither changes while the target is replaced by
        // a copy of this one.
        synchronized (to.participantNames) {
            synchronized (participantNames) {
                to.participantNames.clear();
                to.participantNames.addAll(participantNames);
            }
        }
    }

    private void copyTags(AdhocContact to) {
        synchronized (to.tags) {
            synchronized (tags) {
                to.tags.clear();
                to.tags.addAll(tags);
            }
        }
    }

    @Override
    public void copyUsersTo(Channel to) {
        // Targets of other types are left untouched, including the superclass part.
        if (!(to instanceof AdhocContact)) {
            return;
        }
        super.copyUsersTo(to);
        AdhocContact named = (AdhocContact)to;
        synchronized (named.members2) {
            named.members2.copyFrom(members2);
        }
    }

    @Override
    public void copyTo(BaseContact2 to) {
        if (!(to instanceof AdhocContact)) {
            return;
        }
        super.copyTo(to);
    }

    @Override
    public boolean copyStateTo(BaseContact2 to) {
        if (!(to instanceof AdhocContact)) {
            return false;
        }
        // Copies the invitation data, user count, participant names and tags. members2, knownUsers
        // and offlineMembers are not copied here.
        boolean result = super.copyStateTo(to);
        AdhocContact named = (AdhocContact)to;
        named.invitedBy = invitedBy;
        named.invitedOn = invitedOn;
        named.usersCount = usersCount;

        copyParticipants(named);
        copyTags(named);
        return result;
    }

    @Override
    public void copyStateTo(ChannelContact2 to) {
        // Performs the same copy as the BaseContact2 overload, but returns no result.
        if (!(to instanceof AdhocContact)) {
            return;
        }

        super.copyStateTo(to);
        AdhocContact named = (AdhocContact)to;
        named.invitedBy = invitedBy;
        named.invitedOn = invitedOn;
        named.usersCount = usersCount;

        copyParticipants(named);
        copyTags(named);
    }

    @Override
    public void resetState() {
        // usersCount, knownUsers and offlineMembers keep their values.
        super.resetState();

        // invitedOn goes back to 0, which places the contact last under the comparator.
        invitedBy = null;
        invitedOn = 0L;

        members2.clear();

        synchronized (participantNames) {
            participantNames.clear();
        }

        synchronized (tags) {
            tags.clear();
        }
    }

    @Override
    public void setUsernames(List<String> value) {
        synchronized(tags) {
            tags.clear();
            // A null value just empties the list.
            if (value != null) {
                tags.addAll(value);
            }
        }
    }

    @Override
    public void setRole(int role) {
        super.setRole(role);

        // Role 0 also drops the tag names.
        if (role == 0) {
            synchronized (tags) {
                tags.clear();
            }
        }
    }

    @Override
    public boolean isUserType() {
        return false;
    }

    @Override
    public boolean isChannel() {
        return false;
    }

    public boolean isPersistent() {
        return false;
    }

    @Override
    public int getSortGroup() {
        return 2;
    }

    @Override
    public boolean isAllowed(boolean requireEnabled) {
        return true;
    }

    @Override
    public boolean addUsers(String[] userNames) {
        // Null or empty input changes nothing.
        if (userNames == null || userNames.length == 0) {
            return false;
        }

        boolean changed = false;
        for (String userName : userNames) {
            if (knownUsers.getUser(userName) == null) {
                // addUser runs before the OR, so it is called for every name and is not skipped
                // once changed is already true.
                boolean addChanged = members2.addUser(userName);
                changed = changed || addChanged;
            }
        }
        return changed;
    }

    @Override
    public BaseProfile createProfile() {
        return null;
    }

    @Override
    public boolean isSearchable() {
        return true;
    }

    @Override
    public boolean isAlwaysVisible() {
        return true;
    }

    @Override
    public boolean isRemovable() {
        return true;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    /**
     * Returns true if the user count, the conversation name or the participant list changed.
     */
    @Override
    public boolean updateFromJson(JSONObject obj) {
        boolean changed = false;
        JSONArray jnames = obj.optJSONArray("participants");
        String conversationName = obj.optString("conversation_name", "");
        // Integer.MIN_VALUE marks a missing users_count; a missing conversation_name reads as an
        // empty string.
        int usersCount = obj.optInt("users_count", Integer.MIN_VALUE);

        if (jnames == null && ImageUtils.isNullOrEmpty(conversationName) && usersCount == Integer.MIN_VALUE) {
            // nothing to load
            return false;
        }

        if (usersCount != Integer.MIN_VALUE && usersCount != this.usersCount){
            this.usersCount = usersCount;
            changed = true;
        }

        // An absent conversation_name is compared as an empty string, so it may replace the
        // current name when other keys are present.
        if (StringHelper.compareNullSafe(this.conversationName, conversationName) != 0) {
            setConversationName(conversationName);
            changed = true;
        }

        synchronized(participantNames) {
            // A missing participants array clears the list.
            if (jnames == null) {
                if (participantNames.size() != 0) {
                    participantNames.clear();
                    changed = true;
                }
            }
            else {
                boolean equals = false;
                // The lists count as equal when they have the same length and the same name at
                // each position; then the list is left as is.
                if (jnames.length() == participantNames.size()) {
                    equals = true;
                    for (int i = 0; (i < jnames.length()) && equals; i++) {
                        String comingName = jnames.optString(i, null);
                        String existingName = participantNames.get(i);
                        equals = (StringHelper.compareNullSafe(comingName, existingName) == 0);
                    }
                }
                if (!equals) {
                    // Rebuilt from the array, skipping entries that isNullOrEmpty flags.
                    participantNames.clear();
                    for (int i = 0; i < jnames.length(); i++) {
                        if (!ImageUtils.isNullOrEmpty(jnames.optString(i, null))) {
                            participantNames.add(jnames.optString(i, null));
                        }
                    }
                    changed = true;
                }
            }
        }

        return changed;
    }

    public AdhocContact(String id, String name) {
        super(id, false, true, 4);
        setConversationName(name);
        members2 = new ChannelUserList();
        participantNames = new ArrayList<String>();
        tags = new ArrayList<String>();
    }

    @Override
    public String toString() {
        return "adhoc " + name;
    }
}
