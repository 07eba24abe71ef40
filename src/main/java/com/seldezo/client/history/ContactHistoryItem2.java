/*
 * Keeps a contact alert in history: its extra text, alert level, channel user, caption, a second
 * contact id, and a status with its time. Every constructor ends in the full one, which seeds
 * messageId with the entry timestamp. Status and messageId then decide whether the entry is
 * resendable, needs a resend, is unreviewed or is new. Numbered int fields map params 0, 1, 2 and
 * 7 to its own members, and other int params read 0 and are dropped on write without reaching the
 * base class.
 */
package com.seldezo.client.history;

import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.ChannelUserImpl;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.messages.AlertMessage;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.ServerClock;
import com.seldezo.core.ServiceLocator;

public class ContactHistoryItem2 extends BaseHistoryItem
{
	// property outgoing: bool
	private final boolean outgoing;

	public ContactHistoryItem2(boolean outgoing)
	{
		this.outgoing = outgoing;
	}

	@Override
	public boolean isIncoming()
	{
		// Returns the flag the constructor received as outgoing. getPrimaryAction and isUnreviewed
		// read it through this method, while isResendable and isNew read the field directly.
		return outgoing;
	}

	// property to2: String
	private String contactId2;

	@Override
	public String getText()
	{
		return contactId2;
	}

	@Override
	public void setText(String value)
	{
		contactId2 = value;
	}

	// property status4: int
	private int status4;

	/**
	 * Returns the history entry status.
	 */
	@Override
	public int getStatus()
	{
		return status4;
	}

	/**
	 * Sets the history entry status.
	 */
	@Override
	public void setStatusTime(int status, long modifiedAt)
	{
		status4 = status;
		// The time shares messageId with the constructor's timestamp and long field 0, so a status
		// update also changes the value isResendable checks for nonzero.
		messageId = modifiedAt;
	}

	public int getSecondaryAction()
	{
		return 1;
	}

	// property channel: int
	private int channel;

	public int getAlertLevel()
	{
		return channel;
	}

	// property caption: String, the alert's text
	private String caption;

	public String getCaption()
	{
		return caption;
	}

	public void setCaption(String value)
	{
		caption = value;
	}

	// property channelUser: ChannelUser
	private ChannelUser channelUser;

	public ChannelUser getChannelUser()
	{
		return channelUser;
	}

	public void setChannelUser(ChannelUser value)
	{
		channelUser = value;
	}

	// property extra: String
	private String extra;

	public String getExtra()
	{
		return extra;
	}

	public void setExtra(String value)
	{
		extra = value;
	}

	// property displayName: String
	private String displayName;

	@Override
	public String getDisplayName()
	{
		return displayName;
	}

	// property reviewed: int
	private int reviewed;

	/**
	 * Returns a value stored in the "reviewed" flag.
	 */
	@Override
	public int getReviewed()
	{
		return reviewed;
	}

	/**
	 * Sets a value to be stored in the "reviewed" flag.
	 */
	public void setReview(int value)
	{
		reviewed = value;
	}

	// property messageId: long
	private long messageId;

	@Override
	public long getStatusTime()
	{
		return messageId;
	}

	// property sentTime: long
	private long sentTime;

	public long getSentTime()
	{
		return sentTime;
	}

	// property position: int
	private int position;

	@Override
	public int getPosition()
	{
		return position;
	}

	@Override
	public void setRecipients(int value)
	{
		position = value;
	}

	public int getPrimaryAction()
	{
		return isIncoming() ? 8 : 2;
	}

	// property remote: bool
	private boolean remote;

	@Override
	public boolean isRemote()
	{
		return remote;
	}

	public void setRemote(boolean value)
	{
		remote = value;
	}

	public boolean isResendable()
	{
		// Holds only for non-local entries with a nonzero messageId, and when the outgoing flag is
		// set contactId2 must also be non-empty; local false, messageId 5, outgoing true and an
		// empty contactId2 give false.
		return !local && messageId != 0 && (!outgoing || !ImageUtils.isNullOrEmpty(contactId2));
	}

	public boolean needsResend()
	{
		return (isResendable() && status4 == 0);
	}

	public boolean isUnreviewed()
	{
		// A review value of Integer.MAX_VALUE keeps the entry out. Only outgoing, non-remote
		// entries that need a resend count.
		return !isIncoming() && !isRemote() && getReviewed() != Integer.MAX_VALUE && needsResend();
	}

	public boolean isNew()
	{
		// True only when the outgoing flag is clear and the status is 0.
		return !outgoing && getStatus() == 0;
	}

	@Override
	public int getType()
	{
		return 2;
	}

	@Override
	public boolean isPinnedField(int param)
	{
		switch (param)
		{
			case 1:
			case 4:
			case 6:
				return true;
		}
		return super.isPinnedField(param);
	}

	public ContactHistoryItem2(boolean outgoing, AlertMessage message)
	{
		// The sender's identity becomes contactId, local is true when the sender is a
		// ChannelContact2, and the message id is the time stamp, which is replaced by the local
		// clock when it is 0. The author cast throws ClassCastException for a non-null author of
		// any other type.
		this(outgoing, message.getSender().getIdentity(), message.getSender() instanceof ChannelContact2, message.getAlertText(), message.getMessageId(), message.getLevel(), (ChannelUserImpl)message.getAuthor());
		setSubchannel(message.getSubchannel());
		setArrivalTime(message.getTimestampValue());
		// After delegation, the history id goes to contactId2 through setText, the length to
		// position through setRecipients, and the sender with the recording id to sentTime and
		// displayName.
		setText(message.getHistoryId());
		setRecipients(message.getLength());
		setRecording(message.getSender(), message.getRecordingId());
		setCaption(message.getCaption());
		setServerId(message.getServerId());
	}

	public ContactHistoryItem2(boolean outgoing, String contactId, boolean local, String extra, long ts, int channel, ChannelUserImpl channelUser)
	{
		// A ts of 0 is replaced by the current local clock time, and the crypto key id becomes the
		// history id.
		this(ts == 0 ? ServerClock.getLocalTime() : ts, ServiceLocator.getCrypto().getKeyId(), outgoing, contactId, local, extra, channel, channelUser);
	}

	public ContactHistoryItem2(long timestamp, String historyId, boolean outgoing, String contactId, boolean local, String extra, int channel, ChannelUser channelUser)
	{
		super(timestamp, true, historyId);
		this.outgoing = outgoing;
		this.contactId = contactId;
		this.local = local;
		this.extra = extra;
		// messageId starts equal to timestamp, so an entry built with a nonzero timestamp passes
		// isResendable's nonzero check.
		this.messageId = timestamp;
		this.channel = channel;
		this.channelUser = channelUser;
	}

	@Override
	public void setRecording(Contact contact, long ts)
	{
		sentTime = ts;
		displayName = BaseHistoryItem.buildContactKey(contact, ts);
	}

	@Override
	public int getIntField(int param)
	{
		switch (param)
		{
			case 0:
				return getStatus();
			case 7:
				return position;
			case 2:
				return getReviewed();
			case 1:
				return getAlertLevel();
		}
		// Other params read 0 without consulting the base class.
		return 0;
	}

	@Override
	public void setIntField(int param, int value)
	{
		switch (param)
		{
			case 0:
				status4 = value;
				break;
			case 7:
				position = value;
				break;
			case 2:
				reviewed = value;
				break;
			case 1:
				channel = value;
				break;
		}
	}

	@Override
	public String getSerializedField(int param)
	{
		switch (param)
		{
			case 1:
				return ImageUtils.nullToEmpty(contactId2);
			case 6:
				return ImageUtils.nullToEmpty(displayName);
		}
		return super.getSerializedField(param);
	}

	@Override
	public void setStringField(int param, String value)
	{
		switch (param)
		{
			case 1:
				contactId2 = value;
				break;
			case 6:
				displayName = value;
				break;
			default:
				super.setStringField(param, value);
				break;
		}
	}

	@Override
	public boolean acceptsField(int param)
	{
		switch (param)
		{
			case 0:
			case 1:
			case 2:
			case 4:
			case 5:
			case 6:
			case 7:
				return true;
		}
		// No base fallback, so only these seven params are accepted.
		return false;
	}

	@Override
	public boolean isCallType(int param)
	{
		switch (param)
		{
			case 0:
			case 2:
				// 0 and 2 are the params for which getLongField also returns this class's own
				// values.
				return true;
			default:
				return super.isCallType(param);
		}
	}

	@Override
	public long getLongField(int param)
	{
		switch (param)
		{
			case 0:
				return getStatusTime();
			case 2:
				return sentTime;
			default:
				return super.getLongField(param);
		}
	}

	@Override
	public void setLongField(int param, long value)
	{
		switch (param)
		{
			case 2:
				sentTime = value;
				break;
			case 0:
				// This is the field that getStatusTime returns and setStatusTime writes.
				messageId = value;
				break;
			default:
				super.setLongField(param, value);
				break;
		}
	}
}
