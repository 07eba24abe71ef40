/*
 * Holds one entry of the recents list and converts it to and from a flat JSONObject. fromJson
 * passes the required and basic keys to the constructor, then feeds the remaining keys through
 * Recent setters. Each of those setters writes the field that toJson reads for the same key, so
 * values written by toJson come back into the same fields. The Recent accessors map onto fields by
 * the code, not by their names: a setter and the getter of the same name may touch different
 * fields, and the comments below name the field for each. Two orderings exist: getComparator sorts
 * by time ascending, and compareTo sorts by index.
 */
package com.seldezo.client.recents;

import com.seldezo.client.contacts.ChannelUserImpl;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.Crosslink;
import com.seldezo.contacts.Recent;
import com.seldezo.history.DisconnectReason;
import com.seldezo.json.JsonLibraryFacade;
import com.seldezo.platform.ImageUtils;
import com.seldezo.transcriptions.Transcription;
import com.seldezo.util.Compare;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.JsonUtils;
import com.seldezo.utils.LongHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentItem implements Recent {
    private static final String ID_KEY = "id";
    private static final String TIME_KEY = "time";
    private static final String DTIME_KEY = "dtime";
    private static final String INCOMING_KEY = "incoming";
    private static final String ITEM_TYPE_KEY = "itemType";
    private static final String TEXT_KEY = "text";
    private static final String LEVEL_KEY = "level";
    private static final String TYPE_KEY = "type";
    private static final String NAME_KEY = "name";
    private static final String FULL_NAME_KEY = "full_name";
    private static final String AUTHOR_KEY = "author";
    private static final String AUTHOR_FULL_NAME_KEY = "author_full_name";
    private static final String SUBCHANNEL_KEY = "subchannel";
    private static final String CHANNEL_USER_KEY = "channel_user";
    private static final String CROSSLINK_ID_KEY = "crosslink_id";
    private static final String CROSSLINK_COMPANY_KEY = "crosslink_company";
    private static final String CROSSLINK_SENDER_KEY = "crosslink_sender";
    private static final String HID_KEY = "hid";
    private static final String ST_KEY = "st";
    private static final String TRANSCRIPTION_KEY = "transcription";
    private static final String STS_KEY = "sts";
    private static final String TR_KEY = "tr";
    private static final String RCP_KEY = "rcp";
    private static final String RC_KEY = "rc";
    private static final String SRV_KEY = "srv";
    private static final String SID_KEY = "sid";
    private static final String TTS_KEY = "tts";
    private static final String SRC_KEY = "src";
    private static final String LAT_KEY = "lat";
    private static final String LON_KEY = "lon";
    private static final String ACC_KEY = "acc";
    private static final String EMERGENCY_ID_KEY = "emergency_id";
    private static final String EMERGENCY_START_KEY = "emergency_start";
    private static final String EMERGENCY_END_REASON_KEY = "emergency_end_reason";

    /**
     * Sets only the basic fields; every other field keeps its Java default (0, false, null) until
     * a setter or clone fills it. name is final, so this is the only place it is set.
     */
    public RecentItem(int itemType, String id, long time, boolean incoming, String text, int type, final String name, String fullName, String hid) {
        this.itemType = itemType;
        this.id = id;
        this.time = time;
        this.incoming = incoming;
        this.text = text;
        this.type = type;
        this.name = name;
        this.fullName = fullName;
        this.hid = hid;
        this.trState = 0;
    }

    public static RecentItem fromJson(JSONObject jo) {
        return parseJson(jo);
    }

    private static RecentItem parseJson(JSONObject jo) {
        if(jo == null) {
            return null;
        }

        try {
            // A missing itemType counts as 1, so an object without the key is still restored.
            int it = jo.optInt(ITEM_TYPE_KEY, 1);
            // Only the known item types are restored
            if(it != 1 &&
                    it != 2 &&
                    it != 8 &&
                    it != 512 &&
                    it != 4096 &&
                    it != 8192 &&
                    it != 32768) {
                // An unknown type yields null, just as a malformed object does, so callers get
                // null in both cases.
                return null;
            }

            // id, time and incoming are required: getString, getLong and getBoolean throw
            // JSONException when the key is missing or of the wrong type, and the catch below
            // turns that into a null result.
            String id = jo.getString(ID_KEY);
            long time = jo.getLong(TIME_KEY);
            boolean incoming = jo.getBoolean(INCOMING_KEY);
            String text = jo.optString(TEXT_KEY);

            // A missing type becomes -1, which toString reports as a channel.
            int type = jo.optInt(TYPE_KEY, -1);

            String name = jo.optString(NAME_KEY);
            String fullName = jo.optString(FULL_NAME_KEY);
            String hid = jo.optString(HID_KEY);

            RecentItem ri = new RecentItem(it, id, time, incoming, text, type, name, fullName, hid);

            long dtime = jo.optLong(DTIME_KEY);
            // setLastActivity is the setter that writes dtime; a missing key gives 0, so
            // getLastUpdateTime then falls back to time.
            ri.setLastActivity(dtime);

            String author = jo.optString(AUTHOR_KEY);
            String authorFullName = jo.optString(AUTHOR_FULL_NAME_KEY);
            String crosslinkId = jo.optString(CROSSLINK_ID_KEY);
            String crosslinkCompany = jo.optString(CROSSLINK_COMPANY_KEY);
            String crosslinkSender = jo.optString(CROSSLINK_SENDER_KEY);
            // A user is built even when every author and crosslink key is missing, from the empty
            // strings that optString returns, with two fixed zeros and a null as the other
            // arguments.
            ChannelUser user = ChannelUserImpl.createCrosslinked(author, authorFullName, 0, 0,
                    crosslinkId, crosslinkCompany, null, crosslinkSender);
            // setUser keeps value.copy() rather than this instance.
            ri.setUser(user);

            String icon = jo.optString(SUBCHANNEL_KEY);
            // setLabel writes subchannel and setIcon writes channelUserName, the two fields toJson
            // writes back under these keys; empty strings become null.
            ri.setLabel(StringUtils.nullIfEmpty(icon));

            icon = jo.optString(CHANNEL_USER_KEY);
            ri.setIcon(StringUtils.nullIfEmpty(icon));

            int st = jo.optInt(ST_KEY);
            long sts = jo.optLong(STS_KEY);
            ri.setStatusAt(st, sts);

            // optInt returns -1 for a boolean value, which then goes through optBoolean: true
            // becomes 1 and false becomes 0. A stored int such as 3 is kept as 3, but a stored -1
            // also takes the boolean path and becomes 0.
            if(jo.has(TR_KEY)) { // Boolean or Int
                int trState = jo.optInt(TR_KEY, -1);
                if(trState == -1) {
                    boolean trBool = jo.optBoolean(TR_KEY);
                    trState = trBool ? 1 : 0;
                }
                ri.setType(trState);
            }

            // rcp, rc, srv, sid and src go in through setCount, setStatus, setTags, setAvatar and
            // setPath, which write the fields read for those keys.
            int rcp = jo.optInt(RCP_KEY);
            ri.setCount(rcp);

            int rc = jo.optInt(RC_KEY);
            ri.setStatus(rc);

            // srv may hold a single string or an array, the two forms toJson writes.
            ri.setTags(JsonUtils.toStringArray(jo.opt(SRV_KEY), 1));
            ri.setAvatar(jo.optString(SID_KEY));

            ri.setPath(jo.optString(SRC_KEY));

            // The transcription is kept as JSON text; an empty or missing value leaves the field
            // null instead of being parsed.
            String transcriptionJSON = StringUtils.nullIfEmpty(jo.optString(TRANSCRIPTION_KEY));
            if(transcriptionJSON != null) {
                ri.setTranscription(JsonLibraryFacade.INSTANCE.fromJson(transcriptionJSON, Transcription.class));
            }

            ri.setTimestamp(jo.optLong(TTS_KEY));

            ri.setRank(jo.optInt(LEVEL_KEY));

            // setDistance writes latitude and setRating writes acc; a missing coordinate defaults
            // to 0.
            ri.setDistance(jo.optDouble(LAT_KEY, 0));
            ri.setLongitude(jo.optDouble(LON_KEY, 0));
            ri.setRating(jo.optDouble(ACC_KEY, 0));

            // setAddress writes emergencyId, which isEmergency and getAvatar read; setPinned
            // writes emergencyStart, which isRead returns.
            ri.setAddress(jo.optString(EMERGENCY_ID_KEY));
            ri.setPinned(jo.optBoolean(EMERGENCY_START_KEY));
            // A missing end reason passes code 0 to DisconnectReason.fromCode.
            ri.setHistoryState(DisconnectReason.fromCode(jo.optInt(EMERGENCY_END_REASON_KEY)));
            return ri;
        }
        catch(JSONException e) {
        }

        // Reached when a required key is missing or mistyped, or when any other JSONException
        // occurs while reading.
        return null;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        // A JSONException, for example from a NaN or infinite double given to put, stops the
        // filling; the object is still returned with the keys put before it.
        try {
            jo.put(ITEM_TYPE_KEY, itemType);
            jo.put(ID_KEY, id);
            jo.put(TIME_KEY, time);
            jo.put(DTIME_KEY, dtime);
            jo.put(INCOMING_KEY, incoming);

            // text and hid are written only when non-empty, so fromJson reads an absent value back
            // as an empty string.
            if(!ImageUtils.isNullOrEmpty(text)) {
                jo.put(TEXT_KEY, text);
            }
            // A level of 0 is left out, and fromJson's optInt turns the missing key back into 0.
            if(level != 0) {
                jo.put(LEVEL_KEY, level);
            }
            jo.put(TYPE_KEY, type);
            // put removes the key when the value is null, so a null name, fullName, subchannel,
            // channelUserName, sid or src is simply absent. fromJson turns an absent name,
            // fullName, sid or src into an empty string, and an absent subchannel or
            // channelUserName into null.
            jo.put(NAME_KEY, name);
            jo.put(FULL_NAME_KEY, fullName);

            ChannelUser user = this.channelUser;
            if (user != null) {
                jo.put(AUTHOR_KEY, user.getName());
                jo.put(AUTHOR_FULL_NAME_KEY, user.getFullName());
                Crosslink link = user.getCrosslink();
                // Crosslink keys are written only when the user has a crosslink; otherwise
                // fromJson passes empty strings for them.
                if (link != null) {
                    jo.put(CROSSLINK_ID_KEY, link.getName());
                    jo.put(CROSSLINK_COMPANY_KEY, link.getLabel());
                    jo.put(CROSSLINK_SENDER_KEY, user.getCrosslinkSenderName());
                }
            }
            jo.put(SUBCHANNEL_KEY, subchannel);
            jo.put(CHANNEL_USER_KEY, channelUserName);

            if(!ImageUtils.isNullOrEmpty(hid)) {
                jo.put(HID_KEY, hid);
            }
            jo.put(ST_KEY, st);
            jo.put(STS_KEY, sts);
            jo.put(RC_KEY, rc);
            // A single server is written as a bare string; any other count, zero included, is
            // written as an array. Null servers write nothing.
            if(servers != null) {
                if(servers.length == 1) {
                    jo.put(SRV_KEY, servers[0]);
                }
                else {
                    JSONArray arr = new JSONArray();
                    for (String tag : servers) {
                        arr.put(tag);
                    }
                    jo.put(SRV_KEY, arr);
                }
            }
            jo.put(SID_KEY, sid);
            // trState is always written as an int; fromJson also accepts a boolean under this key.
            jo.put(TR_KEY, trState);
            jo.put(RCP_KEY, rcp);
            jo.put(SRC_KEY, src);

            if(transcription != null) {
                Class<Transcription> transcriptionClass = Transcription.class;
                // The transcription is serialised to a string and nested as a text value, the form
                // that fromJson parses back.
                jo.put(TRANSCRIPTION_KEY, JsonLibraryFacade.INSTANCE.toJson(transcription, transcriptionClass));
            }

            jo.put(TTS_KEY, tts);

            jo.put(LAT_KEY, latitude);
            jo.put(LON_KEY, lon);
            jo.put(ACC_KEY, acc);

            if(!ImageUtils.isNullOrEmpty(emergencyId)) {
                jo.put(EMERGENCY_ID_KEY, emergencyId);
            }
            jo.put(EMERGENCY_START_KEY, emergencyStart);
            DisconnectReason endReason = emergencyEndReason;
            // A null end reason writes nothing, which fromJson reads as code 0.
            if (endReason != null) {
                jo.put(EMERGENCY_END_REASON_KEY, DisconnectReason.toCode(endReason));
            }
        }
        catch(JSONException e) {
        }

        return jo;
    }

    /**
     * Orders oldest first by getTimestamp, which reads time; this is the reverse direction of
     * RecentsComparator. A LongHolder compares by its value, so a bare time can be compared
     * against items. Null and other types count as 0. The comparator is created on the first call
     * and then shared.
     */
    public static Compare getComparator() {
        if(comparator == null) {
            comparator = new Compare() {
                @Override
                public int compare(Object object1, Object object2) {
                    long time1 = 0;
                    long time2 = 0;

                    Recent recent;
                    LongHolder lh;
                    if(object1 != null) {
                        // The test is for Recent, not RecentItem, so any Recent implementation is
                        // compared by its own getTimestamp.
                        if (object1 instanceof Recent) {
                            recent = (Recent) object1;
                            time1 = recent.getTimestamp();
                        } else if (object1 instanceof LongHolder) {
                            lh = (LongHolder) object1;
                            time1 = lh.getValue();
                        }
                    }
                    if(object2 != null) {
                        if (object2 instanceof Recent) {
                            recent = (Recent) object2;
                            time2 = recent.getTimestamp();
                        }
                        else if (object2 instanceof LongHolder) {
                            lh = (LongHolder) object2;
                            time2 = lh.getValue();
                        }
                    }

                    // Long.compare avoids the overflow that subtracting two longs could cause. An
                    // item with time 100 against a LongHolder of 200 returns -1, so the item comes
                    // first.
                    return Long.compare(time1, time2);
                }
            };
        }
        return comparator;
    }

    @Override
    public Recent clone() {
        // A shallow copy: contact, channelUser, servers, transcription and the other references
        // are shared, so changing the servers array through one item changes it for both. flagged,
        // hidden and source are not copied and stay at their defaults.
        RecentItem cloned = new RecentItem(itemType, id, time, incoming, text, type, name, fullName, hid);
        cloned.dtime = dtime;
        cloned.sortTime = sortTime;
        cloned.contact = contact;
        cloned.channelUser = channelUser;
        cloned.subchannel = subchannel;
        cloned.channelUserName = channelUserName;
        cloned.st = st;
        cloned.sts = sts;
        cloned.servers = servers;
        cloned.sid = sid;
        // trState is assigned after the constructor has reset it to 0.
        cloned.trState = trState;
        cloned.rcp = rcp;
        cloned.rc = rc;
        cloned.src = src;
        cloned.transcription = transcription;
        cloned.conversationId = conversationId;
        cloned.tts = tts;
        cloned.level = level;
        cloned.latitude = latitude;
        cloned.lon = lon;
        cloned.acc = acc;
        cloned.emergencyId = emergencyId;
        cloned.emergencyStart = emergencyStart;
        cloned.emergencyEndReason = emergencyEndReason;
        cloned.index = index;
        cloned.imageOrder = imageOrder;
        cloned.adhocData = adhocData;
        cloned.translation = translation;
        return cloned;
    }

    /** Local Recent methods and getters/setters */

    @Override
    public int compareTo(Recent o) {
        // The recents list is kept in ascending index order, which RecentsManager's binary search
        // relies on; a null argument counts as index 0.
        return Integer.compare(index, (o instanceof RecentItem) ? ((RecentItem) o).index : 0);
    }

    @Override
    public void setIndex(int value) {
        this.index = value;
    }

    @Override
    public void setImageOrder(long value) {
        this.imageOrder = value;
    }

    @Override
    public long getImageOrder() {
        return this.imageOrder;
    }

    @Override
    public void setAdhocData(String value) {
        this.adhocData = value;
    }

    @Override
    public String getAdhocData() {
        return this.adhocData;
    }

    @Override
    public void setTranslation(String value) {
        this.translation = value;
    }

    @Override
    public String getTranslation() {
        return this.translation;
    }

    @Override
    public String toString() {
        // Only type 0 reads as a user; any other value, including the -1 that fromJson uses for a
        // missing type, reads as a channel. Name "ops" with type 1 gives "ops channel".
        return this.name + (this.type == 0 ? " user" : " channel");
    }

    @Override
    public void setDuration(long value) {
        // Writes time, the value that getTimestamp and both comparators sort on, so changing it
        // moves the item within a sorted list.
        this.time = value;
    }

    @Override
    public long getDuration() {
        return this.time;
    }

    @Override
    public void setCreatedTime(long value) {
        // sortTime is written only here and copied by clone; getCreatedTime reads dtime instead.
        this.sortTime = value;
    }

    @Override
    public long getCreatedTime() {
        return this.dtime;
    }

    @Override
    public void setLastActivity(long value) {
        this.dtime = value;
    }

    @Override
    public long getLastActivity() {
        // Returns tts, which setTimestamp writes, not the dtime that setLastActivity writes.
        return this.tts;
    }

    @Override
    public void setKey(final String value) {
        // Writes text, which getUrl reads; getKey reads id, which setSummary writes.
        this.text = value;
    }

    @Override
    public String getKey() {
        return this.id;
    }

    @Override
    public void setFavorite(boolean value) {
        // Writes incoming; isSent returns its negation.
        this.incoming = value;
    }

    @Override
    public boolean isFavorite() {
        return this.incoming;
    }

    @Override
    public void setFlags(int value) {
        // itemType drives isHidden, isEnabled and getPath.
        this.itemType = value;
    }

    @Override
    public int getFlags() {
        return this.itemType;
    }

    @Override
    public void setDisplayText(final String value) {
        this.fullName = value;
    }

    @Override
    public String getDetail() {
        return this.fullName;
    }

    @Override
    public void setUrl(String value) {
        // Writes conversationId, which getAddress reads; getUrl reads text.
        this.conversationId = value;
    }

    @Override
    public String getUrl() {
        return this.text;
    }

    @Override
    public void setSize(int value) {
        // type is also returned by getPriority and tested by toString.
        this.type = value;
    }

    @Override
    public int getSize() {
        return type;
    }

    @Override
    public void setRank(int value) {
        // level is tested by isHidden for item type 2, and toJson omits it when it is 0.
        this.level = value;
    }

    @Override
    public int getRank() {
        return level;
    }

    @Override
    public void setLabel(final String value) {
        // Writes subchannel, which getIcon reads; getLabel reads the final name.
        this.subchannel = value;
    }

    @Override
    public String getLabel() {
        return this.name;
    }

    @Override
    public void setDescription(String value) {
        // Not stored
    }

    @Override
    public String getDescription() {
        // Returns channelUserName, which setIcon writes.
        return this.channelUserName;
    }

    @Override
    public void setIcon(String value) {
        this.channelUserName = value;
    }

    @Override
    public String getIcon() {
        return this.subchannel;
    }

    @Override
    public void setAvatar(String value) {
        // Writes sid, read back by getSid; getAvatar reads emergencyId.
        this.sid = value;
    }

    @Override
    public String getSid() {
        return this.sid;
    }

    @Override
    public String getAvatar() {
        return this.emergencyId;
    }

    @Override
    public void setSummary(final String value) {
        this.id = value;
    }

    @Override
    public String getSummary() {
        // Returns hid, which setNote writes.
        return this.hid;
    }

    @Override
    public void setNote(String value) {
        this.hid = value;
    }

    @Override
    public String getNote() {
        // Returns src, the same field that getAudioPath returns and setPath writes.
        return this.src;
    }

    @Override
    public void setStatus(int httpStatusCode) {
        this.rc = httpStatusCode;
    }

    @Override
    public int getStatus() {
        return this.rc;
    }

    @Override
    public void setStatusAt(int status, long time) {
        // st and sts are set together; isHidden tests st for type 1 and sts for types 2, 512 and
        // 4096.
        this.st = status;
        this.sts = time;
    }

    @Override
    public int getState() {
        return this.st;
    }

    @Override
    public boolean isHidden() {
        // Type 1 is hidden when outgoing with a non-zero st, for example incoming false and st 3.
        // Type 2 is hidden when sts is set, there is no channel user and level is 0. Type 8 is
        // always hidden. Type 512 is hidden when sts is set, and type 4096 when sts is set and
        // there is no channel user. Every other type, 8192 and 32768 included, is shown.
        switch (this.itemType) {
            case 1:
                return !this.incoming && this.st != 0;
            case 2:
                return this.sts != 0 && this.channelUser == null && this.level == 0;
            case 8:
                return true;
            case 512:
                return this.sts != 0;
            case 4096:
                return this.sts != 0 && this.channelUser == null;
        }
        return false;
    }

    @Override
    public void setVerified(boolean value) {
        // Writes hidden, which only isVerified reads; isHidden does not look at it.
        this.hidden = value;
    }

    @Override
    public boolean isVerified() {
        return this.hidden;
    }

    @Override
    public void setDistance(double value) {
        this.latitude = value;
    }

    @Override
    public double getDistance() {
        return this.latitude;
    }

    @Override
    public void setAddress(String value) {
        // Writes emergencyId; getAddress reads conversationId.
        this.emergencyId = value;
    }

    @Override
    public String getAddress() {
        return this.conversationId;
    }

    @Override
    public void setPinned(boolean value) {
        this.emergencyStart = value;
    }

    @Override
    public void setRating(double value) {
        this.acc = value;
    }

    @Override
    public double getRating() {
        return this.acc;
    }

    @Override
    public void setHistoryState(DisconnectReason value) {
        this.emergencyEndReason = value;
    }

    @Override
    public DisconnectReason getHistoryState() {
        return this.emergencyEndReason;
    }

    @Override
    public void setTags(String[] value) {
        this.servers = value;
    }

    @Override
    public String[] getTags() {
        return this.servers;
    }

    @Override
    public void setContact(Contact value) {
        this.contact = value;
    }

    @Override
    public Contact getContact() {
        return this.contact;
    }

    @Override
    public void setUser(ChannelUser value) {
        // null clears the user; any other value is stored as value.copy().
        this.channelUser = value != null ? value.copy() : null;
    }

    @Override
    public ChannelUser getUser() {
        return this.channelUser;
    }

    @Override
    public int getType() {
        return this.trState;
    }

    @Override
    public void setType(int value) {
        this.trState = value;
    }

    @Override
    public void setTranscription(Transcription value) {
        this.transcription = value;
    }

    @Override
    public Transcription getTranscription() {
        return this.transcription;
    }

    @Override
    public void setPath(String value) {
        this.src = value;
    }

    public void setSource(String value) {
        this.source = value;
    }

    @Override
    public void setCount(int value) {
        this.rcp = value;
    }

    @Override
    public int getCount() {
        return this.rcp;
    }

    @Override
    public long getTimestamp() {
        return this.time;
    }

    @Override
    public long getLastUpdateTime() {
        // Prefers dtime when it is positive: dtime 0 with time 500 gives 500, and dtime 900 gives
        // 900.
        if (this.dtime > 0) {
            return dtime;
        }
        return time;
    }

    @Override
    public String getPath() {
        // Only item type 8 has a path, and it is a fixed content type; the stored src is read
        // through getNote and getAudioPath.
        if (this.itemType == 8) {
            return "image/jpeg";
        }
        return null;
    }

    @Override
    public boolean isEnabled() {
        // Only item type 512 can be enabled, and only when it has a non-zero latitude or longitude
        // or non-empty text: type 512 with both coordinates 0 and text "" is disabled. The flagged
        // value set by setEnabled is not consulted.
        if(this.getFlags() != 512) {
            return false;
        }
        if(this.getDistance() == 0 && this.getLongitude() == 0 && StringUtils.isNullOrEmpty(this.getUrl())) {
            return false;
        }
        return true;
    }

    @Override
    public void setEnabled(boolean value) {
        // Writes flagged, which isAudible returns.
        this.flagged = value;
    }

    @Override
    public boolean isRead() {
        return this.emergencyStart;
    }

    @Override
    public boolean isAudible() {
        return this.flagged;
    }

    public boolean isVisible() {
        Contact c = this.contact;
        // A null contact counts as not visible.
        if (c != null && c.isVisible()) {
            return true;
        }
        return false;
    }

    public boolean isEmergency() {
        // True when emergencyId, set by setAddress or by the emergency_id key, is non-empty.
        return !ImageUtils.isNullOrEmpty(this.emergencyId);
    }

    /**
     * The id that setPath stored (an image's id for image recents).
     */
    @Override
    public String getAudioPath() {
        return this.src;
    }

    /**
     * The contact type the recent was made for: 0 for a user, 1 for a channel.
     */
    @Override
    public int getPriority() {
        return this.type;
    }

    @Override
    public boolean isSent() {
        return !this.incoming;
    }

    @Override
    public void setTimestamp(long value) {
        this.tts = value;
    }

    @Override
    public void setLongitude(double value) {
        this.lon = value;
    }

    @Override
    public double getLongitude() {
        return this.lon;
    }

    /** Fields */

    private static Compare comparator;

    private int itemType;
    private String id;
    /**
     * Sort key for getComparator and RecentsComparator, and the fallback of getLastUpdateTime.
     */
    private long time;
    private boolean incoming;
    private String text;
    private int type;
    private int level;
    private final String name;
    private String fullName;
    private String hid;
    private long dtime;
    /**
     * Set through setUser as a copy; clone shares the same instance.
     */
    private ChannelUser channelUser;
    private String channelUserName;
    private String subchannel;
    private Contact contact;
    private int st;
    private long sts;
    /**
     * Stored under tr; fromJson accepts it as an int or a boolean.
     */
    private int trState;
    private int rcp;
    private int rc;
    private String src;
    /**
     * The content type of the picture the item was made for.
     */
    private String source;
    private Transcription transcription;
    private String  sid;
    private String[] servers;
    /**
     * Written by setCreatedTime and copied by clone.
     */
    private long sortTime;
    private String conversationId;
    private long tts;
    private boolean flagged;
    private double latitude;
    private double lon;
    private double acc;
    private String emergencyId;
    private boolean emergencyStart;
    private DisconnectReason emergencyEndReason;
    private boolean hidden;
    /**
     * Order key for compareTo.
     */
    private int index;
    private long imageOrder;
    private String adhocData;
    private String translation;
}
