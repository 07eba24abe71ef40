package com.seldezo.client.history;

import com.seldezo.contacts.Contact;
import com.seldezo.json.JsonLibraryFacade;
import com.seldezo.platform.ImageUtils;
import com.seldezo.transcriptions.Transcription;
import com.seldezo.ui.history.WaveformData;

import java.util.List;

/**
 * Base for entries with a chunked payload. getStatus returns size, and the storage offset and
 * length live in the fields type and recipients.
 */
public abstract class AudioHistoryItem2 extends BaseHistoryItem
{
	// property language: String
	private String language;

	@Override
	public String getLanguage()
	{
		return language;
	}

	@Override
	public void setLanguage(String value)
	{
		language = value;
	}

	// property size: int
	protected int size;

	@Override
	public int getStatus()
	{
		return size;
	}

	// property startTime: long
	private long startTime;

	@Override
	public long getStatusTime()
	{
		return startTime;
	}

	@Override
	public void setStatusTime(int size, long ts)
	{
		this.size = size;
		this.startTime = ts;
	}

	// property filePath: String
	protected String filePath;

	public String getFilePath()
	{
		return filePath;
	}

	@Override
	public void setFilePath(String value)
	{
		filePath = value;
	}

	// property hash: String
	protected String hash;

	public String getContent()
	{
		return hash;
	}

	public void setContent(String value)
	{
		hash = value;
	}

	// property chunkSize: int
	int chunkSize;

	// property transferred: int
	private int transferred = 0;

	@Override
	public int getTransferred()
	{
		return transferred;
	}

	@Override
	public void setTransferred(int value)
	{
		transferred = value;
	}

	public boolean isAvailable()
	{
		// Remote items are unavailable, and so are items whose transferred value is 1 or 3.
		return !isRemote() && transferred != 1 && transferred != 3;
	}

	// property caption: String
	private String caption;

	public String getCaption()
	{
		return caption;
	}

	public void setCaption(String value)
	{
		caption = value;
	}

	// property playCount: int
	protected int playCount;

	public boolean hasCaption()
	{
		return !ImageUtils.isNullOrEmpty(caption);
	}

	@Override
	public int getPlayCount()
	{
		return playCount;
	}

	@Override
	public void setPlayCount(int value)
	{
		playCount = value;
	}

	/**
	 * The duration in ms is held as playCount, as the player, the pins and the payload's chunk count read it.
	 */
	@Override
	public long getDuration()
	{
		return playCount;
	}

	@Override
	public void setDuration(long value)
	{
		playCount = (int)value;
	}

	// property type: int
	protected int type;

	@Override
	public int getOffset()
	{
		return type;
	}

	@Override
	public void setOffset(int value)
	{
		type = value;
	}

	// property recipients: int
	protected int recipients;

	@Override
	public int getSize()
	{
		return recipients;
	}

	@Override
	public void setSize(int value)
	{
		recipients = value;
	}

	public void resetStorage()
	{
		// Offset 0 marks the payload as not yet stored, so acceptsCache will write it again.
		recipients = 0;
		type = 0;
	}

	// property sentTime: long
	private long sentTime;

	public long getSentTime()
	{
		return sentTime;
	}

	// property transcription: Transcription
	private Transcription transcription;

	public Transcription getTranscription2()
	{
		return transcription;
	}

	public void setTranscription(Transcription value)
	{
		transcription = value;
	}

	// Whether the item waits for its transcription to be downloaded.
	private boolean pendingDownload;

	public void setPendingDownload(boolean value)
	{
		pendingDownload = value;
	}

	public boolean isTranslating()
	{
		return pendingDownload;
	}

	// property waveform: WaveformData
	private WaveformData waveform;

	public WaveformData getWaveform()
	{
		return waveform;
	}

	public void setWaveform(WaveformData value)
	{
		waveform = value;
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

	public AudioHistoryItem2()
	{
	}

	public AudioHistoryItem2(long timestamp, boolean incoming, String historyId, String language, int type, int recipients, int playCount, String filePath, String hash)
	{
		super(timestamp, incoming, historyId);
		this.language = language;
		this.type = type;
		this.recipients = recipients;
		this.playCount = playCount;
		this.filePath = filePath;
		this.hash = hash;
	}

	@Override
	public void setRecording(Contact contact, long ts)
	{
		sentTime = ts;
		displayName = BaseHistoryItem.buildContactKey(contact, ts);
	}

	/**
	 * Int params: 0 size, 2 review, 8 transferred; the rest go to the base class.
	 */
	@Override
	public int getIntField(int param)
	{
		switch (param)
		{
			case 8:
				return transferred;
			case 0:
				return getStatus();
			case 2:
				return getReviewed();
		}
		return super.getIntField(param);
	}

	@Override
	public void setIntField(int param, int value)
	{
		switch (param)
		{
			case 0:
				size = value;
				break;
			case 8:
				transferred = value;
				break;
			case 2:
				reviewed = value;
				break;
			default:
				super.setIntField(param, value);
				break;
		}
	}

	@Override
	public String getSerializedField(int param)
	{
		switch (param)
		{
			case 6:
				return ImageUtils.nullToEmpty(displayName);
			case 7:
				return ImageUtils.nullToEmpty(caption);
			case 10:
				// JSON params 10 and 13 read as null when the object is absent, and setting null
				// clears it.
				if (transcription != null)
					return JsonLibraryFacade.INSTANCE.toJson(transcription, Transcription.class);
				return null;
			case 13:
				if (waveform != null)
					return JsonLibraryFacade.INSTANCE.toJson(waveform, WaveformData.class);
				return null;
		}
		return super.getSerializedField(param);
	}

	@Override
	public void setStringField(int param, String value)
	{
		switch (param)
		{
			case 6:
				displayName = value;
				break;
			case 7:
				caption = value;
				break;
			case 10:
				transcription = value != null ? JsonLibraryFacade.INSTANCE.fromJson(value, Transcription.class) : null;
				break;
			case 13:
				waveform = value != null ? JsonLibraryFacade.INSTANCE.fromJson(value, WaveformData.class) : null;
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
			case 2:
			case 5:
			case 6:
			case 8:
				return true;
		}
		return super.acceptsField(param);
	}

	@Override
	public boolean isCallType(int param)
	{
		switch (param)
		{
			case 0:
			case 2:
				return true;
			default:
				return super.isCallType(param);
		}
	}

	@Override
	public boolean isPinnedField(int param)
	{
		switch (param)
		{
			case 4:
			case 6:
			case 7:
			case 10:
			case 13:
				return true;
		}
		return super.isPinnedField(param);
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
				startTime = value;
				break;
			default:
				super.setLongField(param, value);
				break;
		}
	}

	/**
	 * Writes the header and chunks held in memory to the file cache.
	 * Returns false if nothing could be stored.
	 */
	@Override
	public boolean acceptsCache(HistoryFileCache cache, HistoryImageCache imageCache)
	{
		// A null cache or a remote item counts as success with nothing written.
		if (cache == null)
			return true;

		if (isRemote())
			return true;

		List<byte[]> chunks = getChunks();
		byte[] header = getHeader();
		// A nonzero offset means the payload is already stored. With no chunks there is nothing to
		// write; both count as success.
		if (type != 0 || chunks == null || chunks.size() < 1)
			return true;

		// The in-memory payload is released before writing, so it is dropped however the write
		// turns out. The local copies feed the loop.
		setChunks(null);
		setHeader(null);
		recipients = 0;

		// getWritePosition returns the storage offset, and 0 means writing could not start.
		type = cache.getWritePosition();
		if (type != 0)
		{
			ShortPairBuffer buffer = new ShortPairBuffer();
			// Every record is a length pair followed by its bytes; the header pair is (header
			// length, 0). recipients sums the bytes written. Example: if a pair takes 4 bytes, a
			// 10-byte header and one 100-byte chunk give 4+10+4+100 = 118.
			buffer.setPair((header == null) ? 0 : header.length, 0);
			recipients += buffer.appendTo(cache);
			recipients += cache.append(header);
			for (int i = 0; i < chunks.size(); ++i)
			{
				byte[] chunk = chunks.get(i);
				// A null chunk writes no record at all.
				if (chunk == null)
					continue;
				buffer.setPair(chunk.length, chunkSize);
				recipients += buffer.appendTo(cache);
				recipients += cache.append(chunk);
			}
		}

		// saveHeader is called even when getWritePosition returned 0.
		cache.saveHeader();
		if (type == 0 || recipients == 0)
			return false; // Nothing was stored

		return true;
	}

	/**
	 * Does nothing here. getChunks therefore stays null and acceptsCache writes nothing unless a
	 * subclass keeps the chunks.
	 */
	public void setChunks(List<byte[]> chunks)
	{
	}

	public void setPayload(String language, byte[] firstChunk, List<byte[]> otherChunks, int maxChunkSize)
	{
		// Resets the play count; chunkSize is assigned only after setChunks has run.
		playCount = 0;
		this.language = language;
		setHeader(firstChunk);
		setChunks(otherChunks);
		this.chunkSize = maxChunkSize;
	}

	public void setHeader(byte[] header)
	{
	}

	/**
	 * Returns the chunks to store; none by default.
	 */
	public List<byte[]> getChunks()
	{
		return null;
	}

	/**
	 * Returns the starting chunk to store with the other chunks.
	 */
	public byte[] getHeader()
	{
		return null;
	}

	/**
	 * Argument order is length, offset, play count, unlike the constructor, which takes offset
	 * before length.
	 */
	public void setRange(int recipients, int type, int playCount)
	{
		this.recipients = recipients;
		this.type = type;
		this.playCount = playCount;
	}

	/**
	 * 120000 ms is two minutes, the age at which TextHistoryItem2 entries expire.
	 */
	final static int EXPIRY_MILLIS = 120000;

	@Override
	public int getType()
	{
		return 1;
	}

	/**
	 * Returns true if the stored range overlaps the range of len items starting at off.
	 */
	@Override
	public boolean isInRange(int off, int len)
	{
		// A zero or negative length overlaps nothing.
		if (len < 1)
			return false;
		int x1 = off;
		int x2 = type;
		int x3 = x2 + recipients - 1;
		int y1 = off + len - 1;
		int y2 = type;
		return (x1 >= x2 && x1 <= x3) || (x3 >= x1 && x3 <= y1) ||
			(y1 >= x2 && y1 <= x3) || (y2 >= x1 && y2 <= y1);
	}
}
