/*
 * Represents a history entry of type 128 that carries a sender, a caption string and one flag. The
 * caption is what getHash returns and what setFilePath replaces. The flag is read and written only
 * through int field 3, as 0 or 1; every other int field reads as 0 and ignores writes. Each
 * constructor marks the item local.
 */
package com.seldezo.client.history;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.core.ServiceLocator;
import com.seldezo.util.ServerClock;

public class AlertHistoryItem extends BaseHistoryItem {
    private final boolean incoming;
    private ChannelUser sender;
    private String caption;
    private boolean flagged2;

    public AlertHistoryItem(boolean incoming) {
        this.incoming = incoming;
        local = true;
    }

    public AlertHistoryItem(boolean incoming, String publicChannelId, ChannelUser sender, String text, boolean flagged) {
        // The current local time from ServerClock becomes the item id, and the crypto key id is
        // used as the key.
        this(ServerClock.getLocalTime(), ServiceLocator.getCrypto().getKeyId(), incoming, publicChannelId, sender, text, flagged);
    }

    public AlertHistoryItem(long id, String key, boolean incoming, String contactId,
        ChannelUser sender, String text, boolean flagged)
    {
        super(id, true, key);
        this.incoming = incoming;
        this.contactId = contactId;
        local = true;
        this.sender = sender;
        caption = text;
        flagged2 = flagged;
    }

    @Override
    public ChannelUser getAuthor() {
        return sender;
    }

    @Override
    public String getHash() {
        return caption;
    }

    @Override
    public boolean isIncoming() {
        return incoming;
    }

    @Override
    public boolean acceptsField(int field) {
        return field == 3;
    }

    @Override
    public void setSender(ChannelUser user) {
        this.sender = user;
    }

    @Override
    public void setFilePath(String path) {
        caption = path;
    }

    @Override
    public void setIntField(int field, int value) {
        if (field != 3) {
            return;
        }
        // Any nonzero value sets the flag, so writing 5 and then reading field 3 gives 1.
        flagged2 = (value != 0);
    }

    @Override
    public int getIntField(int field) {
        if (field == 3) {
            return flagged2 ? 1 : 0;
        }
        return 0;
    }

    @Override
    public int getType() {
        return 128;
    }

    public boolean isFlagged() {
        return flagged2;
    }
}
