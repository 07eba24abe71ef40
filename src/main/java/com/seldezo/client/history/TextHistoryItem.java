/*
 * Represents a text message in the history list as item type 4096, version 1. The message
 * constructor copies the message data in, and it is then kept in numbered int, long and string
 * fields. The base class reads and writes these through getIntField, getLongField,
 * getSerializedField and their setters, with named getters as aliases over the same fields.
 * Translations are held as a list and converted to and from JSON through Moshi when string field
 * 10 is read or written.
 */
package com.seldezo.client.history;

import com.squareup.moshi.Types;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.json.JsonLibraryFacade;
import com.seldezo.messages.TextMessage;
import com.seldezo.platform.ImageUtils;
import com.seldezo.transcriptions.Translation;

import java.lang.reflect.Type;
import java.util.List;

public class TextHistoryItem extends BaseHistoryItem {

    private final boolean incoming;

    public TextHistoryItem(boolean incoming) {
        this.incoming = incoming;
    }

    private ChannelUser sender;
    /**
     * Message text, returned by getTranscription and replaced by setEmergencyId.
     */
    private String caption;
    /**
     * History id from setText; string field 1 and getReviewer.
     */
    private String text5;
    /**
     * Server time, first set from the item id; long field 0.
     */
    private long time;
    /**
     * Int field 8 and getStatus, also written by setTransferred.
     */
    private int subtype = 0;
    /**
     * Status code: int field 0 and getSize.
     */
    private int state;
    /**
     * Retry count: int field 2, getReviewed and setRetryCount.
     */
    private int count;
    /**
     * Long field 2, set by setRecording and returned by getDuration.
     */
    private long sourceId;
    /**
     * Long field 3, set by setTimestamp and returned by getTimeTaken.
     */
    private long secondaryId;
    private String displayName;
    /**
     * Int field 7, filled from the message length by setRecipients and returned by getPosition.
     */
    private int priority;
    private List<Translation> translations;

    /**
     * publicChannelId is passed in the key position, and the message id becomes both the item id
     * and the time. The setters then fill priority from the length, sourceId and displayName via
     * setRecording, secondaryId via setTimestamp, the sent time via setTimeSent and the dispatch
     * call start via setArrivalTime.
     */
    public TextHistoryItem(boolean incoming, TextMessage message, String publicChannelId) {
        // The sender counts as local when it is a ChannelContact2, and the message server id is
        // kept as recipient.
        this(message.getMessageId(), publicChannelId, incoming, message.getSender().getIdentity(), message.getSender() instanceof ChannelContact2,
                message.getText(), message.getAuthor(),
                message.getServerId());
        // The subchannel, history id and translations are copied as well; setText stores the
        // history id in text5.
        setSubchannel(message.getSubchannel());
        setArrivalTime(message.getTimestampValue());
        setText(message.getHistoryId());
        setRecipients(message.getLength());
        setRecording(message.getSender(), message.getRecordingId());
        setTimestamp(message.getDefaultTimestamp());
        setTimeSent(message.getTimestampCompat());
        setTranslations(message.getTranslations());
    }

    public TextHistoryItem(long time, String key, boolean incoming,
        String contactId, boolean local, String text, ChannelUser sender,
        String statusMessageId)
    {
        super(time, true, key);
        this.incoming = incoming;
        this.contactId = contactId;
        this.local = local;
        caption = text;
        this.time = time;
        this.sender = sender;
        this.recipient = statusMessageId;
    }

    @Override
    public boolean acceptsField(int field) {
         return (field == 0) || (field == 1) || (field == 2) ||
                 (field == 4) || (field == 5) || (field == 6) ||
                 (field == 7);
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public long getDuration() {
        return sourceId;
    }

    @Override
    public long getLongField(int field) {
        switch (field) {
            case 0:
                return getServerTime();
            case 2:
                return sourceId;
            case 3:
                return secondaryId;
            case 4:
                // Long field 4 is read and written through the base class's getLastPlayed and
                // setDuration rather than a field of this class.
                return getLastPlayed();

        }
        return super.getLongField(field);
    }

    @Override
    public int getPosition() {
        return priority;
    }

    @Override
    public int getPriority(){
        // Incoming items rank 8 and outgoing ones 32.
        return isIncoming()?8:32;
    }

    @Override
    public int getSize() {
        return state;
    }

    @Override
    public int getStatus() {
        return subtype;
    }

    @Override
    public String getTranscription() {
        return caption;
    }

    @Override
    public ChannelUser getAuthor() {
        return sender;
    }

    @Override
    public String getReviewer() {
        return text5;
    }

    @Override
    public String getSerializedField(int field) {
        switch (field) {
            case 1:
                return ImageUtils.nullToEmpty(text5);
            case 6:
                return ImageUtils.nullToEmpty(displayName);
            case 10:
                // Without translations, field 10 serializes to null, not to an empty string as
                // fields 1 and 6 do.
                if (translations != null) {
                    return JsonLibraryFacade.INSTANCE.toJson(translations, getTranslationsType());
                }
                return null;
        }
        return super.getSerializedField(field);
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
            case 8:
                return subtype;
            default:
                // Int fields other than 0, 2, 7 and 8 read 0 without asking the base class.
                return 0;
        }
    }

    @Override
    public boolean isIncoming() {
        return incoming;
    }

    @Override
    public void setSender(ChannelUser user) {
        this.sender = user;
    }

    @Override
    public void setText(String text) {
        this.text5 = text;
    }

    @Override
    public boolean isSent() {
        // Unlike location items, a set sender does not stop this item from counting as sent. Local
        // or zero-time items are never sent, outgoing ones otherwise always are, and incoming ones
        // need a non-empty history id.
        if (local || time == 0)
            return false;
        return !incoming || !ImageUtils.isNullOrEmpty(text5);
    }

    @Override
    public boolean isRead() {
        return isSent() && state == 0;
    }

    @Override
    public boolean isSaved() {
        // Only outgoing items with state 0 count as saved, whether or not they are sent.
        return !incoming && getSize() == 0;
    }

    @Override
    public boolean isTranslated() {
        // A count of Integer.MAX_VALUE keeps a read, outgoing, non-remote item from counting as
        // translated.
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
    public void setStatusTime(int status, long time) {
        // State and time change together, so a status update also moves the time that isSent
        // checks against zero.
        this.state = status;
        this.time = time;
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
            case 8:
                this.subtype = value;
                break;
        }
    }

    @Override
    public void setRecipients(int recipients) {
        this.priority = recipients;
    }

    @Override
    public void setLongField(int field, long value) {
        switch (field) {
            case 0:
                this.time = value;
                break;
            case 2:
                this.sourceId = value;
                break;
            case 3:
                this.secondaryId = value;
                break;
            case 4:
                setDuration(value);
                break;
            default:
                super.setLongField(field, value);
                break;
        }
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.secondaryId = timestamp;
    }

    @Override
    public void setTransferred(int version) {
        this.subtype = version;
    }

    @Override
    public void setRetryCount(int count) {
        this.count = count;
    }

    @Override
    public void setRecording(Contact sender, long duration) {
        this.sourceId = duration;
        displayName = buildContactKey(sender, duration);
    }

    @Override
    public void setStringField(int field, String value) {
        switch (field) {
            case 1:
                text5 = value;
                break;
            case 6:
                displayName = value;
                break;
            case 10:
                if (value != null) {
                    // A non-null JSON string is parsed into a List of Translation, using the same
                    // parameterized type as serialization; null clears the list.
                    translations = (List<Translation>) JsonLibraryFacade.INSTANCE.fromJson(value, getTranslationsType());
                } else {
                    translations = null;
                }
                break;
            default:
                super.setStringField(field, value);
        }
    }

    @Override
    public void setEmergencyId(String id) {
        caption = id;
        // Replacing the text also resets the inherited links to null.
        links = null;
    }

    @Override
    public boolean isCallType(int field) {
        // Adds fields 0, 2, 3 and 4, the long fields handled in getLongField, to those the base
        // class reports.
        return (super.isCallType(field) ||
                (field == 0) ||
                (field == 2) ||
                (field == 3) ||
                (field == 4));
    }

    @Override
    public long getTimeTaken() {
        return secondaryId;
    }

    @Override
    public int getType() {
        return 4096;
    }

    @Override
    public boolean isPinnedField(int field) {
        // Marks string fields 1, 6 and 10 plus field 4, and defers the rest to the base class.
        switch (field) {
            case 1:
            case 4:
            case 6:
            case 10:
                return true;
            default:
                return (super.isPinnedField(field));
        }
    }

    public List<Translation> getTranslations() {
        return translations;
    }
    public void setTranslations(List<Translation> translations) {
        this.translations = translations;
    }

    private Type getTranslationsType() {
        // Builds the List of Translation type for Moshi on each call.
        return Types.newParameterizedType(List.class, Translation.class);
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
