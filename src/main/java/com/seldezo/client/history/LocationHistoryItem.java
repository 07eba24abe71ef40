/*
 * Represents a shared location in the history list as item type 512, version 1. It keeps latitude,
 * longitude and accuracy, an address, a text and a set of numbered fields. The base class reads
 * and writes these through getIntField, getLongField, getSerializedField and their setters, and
 * several named getters are aliases over the same fields. The delivery getters isSent, isRead,
 * isSaved and isTranslated are derived from the local flag, the sender, the time, the state and
 * the count rather than stored.
 */
package com.seldezo.client.history;

import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.ChannelUserImpl;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.core.ServiceLocator;
import com.seldezo.messages.LocationMessage;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.ServerClock;

public class LocationHistoryItem extends BaseHistoryItem {

    public LocationHistoryItem(boolean in) {
        incoming = in;
    }

    /**
     * Location text, readable as getSid and string field 7 and replaced by setServerId.
     */
    private String summary;
    /**
     * Geocoded address, exposed as getTranscription and string field 5.
     */
    private String place;
    private double latitude;
    private double longitude;
    private double accuracy;

    private final boolean incoming;

    /**
     * Status code held as int field 0 and returned by getSize; 0 means read once the item is sent.
     */
    private int state;
    /**
     * Server time, first set from the item id; long field 0 and getServerTime.
     */
    private long time;
    private ChannelUser sender;

    /**
     * Retry count: int field 2 and getReviewed.
     */
    private int count;
    /**
     * Contact key from setRecording, or string field 6.
     */
    private String displayName;

    /**
     * History id set by setText; string field 1 and getReviewer.
     */
    private String text4;

    /**
     * Value passed to setRecording as its duration; long field 2.
     */
    private long duration;

    /**
     * Int field 7, also set by setRecipients and returned by getPosition.
     */
    private int priority;

    public LocationHistoryItem(LocationMessage message) {
        // The message id doubles as item id and time, the sender counts as local when it is a
        // ChannelContact2, and the server id is kept as recipient.
        this(message.getMessageId(), ServiceLocator.getCrypto().getKeyId(), true,
                message.getSender().getIdentity(), message.getSender() instanceof ChannelContact2, (ChannelUserImpl)message.getAuthor(),
                message.getLatitude(), message.getLongitude(), message.getGeocodedAddress(),
                message.getAccuracy(), message.getLocationText(), message.getServerId());
        setSubchannel(message.getSubchannel());
        setArrivalTime(message.getTimestampValue());
        setText(message.getHistoryId());
        // The recording id is stored as duration and also feeds the contact key built for
        // displayName.
        setRecording(message.getSender(), message.getRecordingId());
        // The accuracy level lands in priority.
        setRecipients(message.getAccuracyLevel());
        setHidden(false);
    }

    public LocationHistoryItem(long time, boolean incoming, String contactId,
        boolean local, ChannelUser sender, double latitude, double longitude, String address,
        double accuracy, String text, String statusMessageId)
    {
        // A zero time is replaced by the current local time from ServerClock; any other value is
        // used as both id and server time.
        this((time == 0) ? ServerClock.getLocalTime() : time,
            ServiceLocator.getCrypto().getKeyId(), incoming, contactId, local, sender, latitude, longitude, address, accuracy, text, statusMessageId);
    }

    public LocationHistoryItem(long id, String key, boolean incoming, String contactId,
        boolean local, ChannelUser sender, double latitude, double longitude, String address,
        double accuracy, String text, String statusMessageId)
    {
        super(id, true, key);
        this.time = id;
        this.incoming = incoming;
        this.contactId = contactId;
        this.local = local;
        this.sender = sender;
        this.latitude = latitude;
        this.longitude = longitude;
        this.place = address;
        this.accuracy = accuracy;
        this.summary = text;
        this.recipient = statusMessageId;
    }

    @Override
    public boolean acceptsField(int field) {
        return (field == 0) || (field == 2);
    }

    /**
     * Field 0 is latitude, 1 is longitude and 2 is accuracy; other numbers read 0.0, and
     * setCoordinate ignores them.
     */
    public double getCoordinate(int field) {
        switch (field) {
            case 0:
                return latitude;
            case 1:
                return longitude;
            case 2:
                return accuracy;
        }
        return 0.0;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public double getAccuracy() {
        return accuracy;
    }

    @Override
    public long getLongField(int field) {
        switch (field) {
            case 0:
                return getServerTime();
            case 2:
                return duration;
        }
        return super.getLongField(field);
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public int getPriority(){
        // Incoming items rank 8 and outgoing ones 16.
        return isIncoming()?8:16;
    }

    @Override
    public int getPosition() {
        return priority;
    }

    public boolean hasSummary() {
        return !ImageUtils.isNullOrEmpty(summary);
    }

    @Override
    public int getSize() {
        return state;
    }

    @Override
    public String getSid() {
        return summary;
    }

    @Override
    public String getTranscription() {
        return place;
    }

    @Override
    public String getSerializedField(int field) {
        // Null strings are returned as empty strings; unknown fields go to the base class.
        switch (field) {
            case 1:
                return ImageUtils.nullToEmpty(text4);
            case 5:
                return ImageUtils.nullToEmpty(place);
            case 7:
                return ImageUtils.nullToEmpty(summary);
            case 6:
                return ImageUtils.nullToEmpty(displayName);
        }
        return super.getSerializedField(field);
    }

    @Override
    public ChannelUser getAuthor() {
        return sender;
    }

    @Override
    public String getReviewer() {
        return text4;
    }

    @Override
    public boolean isIncoming() {
        return incoming;
    }

    @Override
    public boolean isSimpleField(int field) {
        return (field == 0) || (field == 1) || (field == 2);
    }

    @Override
    public void setSender(ChannelUser user) {
        this.sender = user;
    }

    @Override
    public void setText(String text) {
        this.text4 = text;
    }

    @Override
    public boolean isSent() {
        // A local item, one with no time, or one with a sender set is never sent. Otherwise an
        // outgoing item counts as sent, and an incoming one counts only once setText has stored a
        // non-empty history id.
        if (local || time == 0) {
            return false;
        }
        if (sender != null) {
            return false;
        }
        return !incoming || !ImageUtils.isNullOrEmpty(text4);
    }

    @Override
    public boolean isRead() {
        return isSent() && state == 0;
    }

    @Override
    public boolean isSaved() {
        // Only outgoing items with state 0 count as saved; unlike isRead, this does not need
        // isSent.
        return !incoming && getSize() == 0;
    }

    @Override
    public boolean isTranslated() {
        // A count of Integer.MAX_VALUE keeps an otherwise read, outgoing, non-remote item from
        // counting as translated.
        return !isIncoming() && !isRemote() && (getReviewed() != Integer.MAX_VALUE) && isRead();
    }

    @Override
    public int getReviewed() {
        return count;
    }

    @Override
    public long getServerTime() {
        return time;
    }

    @Override
    public void setIntField(int field, int value) {
        switch (field) {
            case 0:
                this.state = value;
                break;
            case 2:
                this.count = value;
                break;
            case 7:
                this.priority = value;
                break;
        }
    }

    @Override
    public void setRecipients(int recipients) {
        this.priority = recipients;
    }

    @Override
    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    @Override
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void setCoordinate(int field, double value) {
        switch (field) {
            case 0:
                this.latitude = value;
                break;
            case 1:
                this.longitude = value;
                break;
            case 2:
                this.accuracy = value;
                break;
        }
    }

    @Override
    public void setLongField(int field, long value) {
        switch (field) {
            case 0:
                time = value;
                break;
            case 2:
                duration = value;
                break;
            default:
                super.setLongField(field, value);
                break;
        }
    }

    @Override
    public void setStatusTime(int status, long time) {
        // Sets state and time together, so a status change also moves the server time that isSent
        // checks.
        this.state = status;
        this.time = time;
    }

    @Override
    public void setRetryCount(int count) {
        this.count = count;
    }

    @Override
    public void setRecording(Contact sender, long duration) {
        this.duration = duration;
        displayName = buildContactKey(sender, duration);
    }

    @Override
    public void setStringField(int field, String value) {
        switch (field) {
            case 1:
                text4 = value;
                break;
            case 5:
                place = value;
                break;
            case 7:
                summary = value;
                break;
            case 6:
                displayName = value;
                break;
            default:
                super.setStringField(field, value);
        }
    }

    @Override
    public void setServerId(String serverId) {
        summary = serverId;
    }

    @Override
    public boolean isCallType(int field) {
        return (super.isCallType(field) ||
                (field == 0) ||
                (field == 2));
    }

    @Override
    public boolean isPinnedField(int field) {
        // Marks the four string fields stored here, 1, 5, 6 and 7, and defers the rest to the base
        // class.
        switch (field) {
            case 1:
            case 5:
            case 6:
            case 7:
                return true;
            default:
                return (super.isPinnedField(field));
        }
    }

    @Override
    public int getIntField(int field) {
        switch (field) {
            case 0:
                return getSize();
            case 2:
                return getReviewed();
            case 7:
                return priority;
            default:
                // Int fields other than 0, 2 and 7 read 0 and are not passed to the base class.
                return 0;
        }
    }

    @Override
    public int getType() {
        return 512;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
