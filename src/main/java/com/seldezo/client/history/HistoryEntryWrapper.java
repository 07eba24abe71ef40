package com.seldezo.client.history;

import com.seldezo.history.HistoryItem;

import java.util.List;

/**
 * Wraps another history item and forwards most reads and writes to it,
 * while keeping its own chunks and header.
 */
public class HistoryEntryWrapper extends ContactHistoryItem3 {
	
	private final ContactHistoryItem3 delegate;
	private List<byte[]> chunks;
	private byte[] extraBytes;
	
	/**
	 * Superclass fields are filled once from the passed item; the getters forwarded below read the
	 * live delegate instead.
	 */
	public HistoryEntryWrapper(ContactHistoryItem3 delegate) {
		super(delegate.getLastModified(), delegate.isReady(), delegate.getText(), delegate.getLanguage(), delegate.getType(), delegate.getRecipients(), delegate.getPlayCount(), delegate.getFilePath(), delegate.getHash());
		// Keeps the passed item's own getOriginal() result, not the passed item. The cast throws
		// if that result is not a ContactHistoryItem3.
		this.delegate = (ContactHistoryItem3)delegate.getOriginal();
	}
	
	@Override
	public boolean isSent() {
		return delegate.isSent();
	}

	@Override
	public int getStatus() {
		return delegate.getStatus();
	}

	@Override
	public String getChannel() {
		return delegate.getChannel();
	}

	@Override
	public boolean isRead() {
		return delegate.isRead();
	}

	@Override
	public String getText() {
		return delegate.getText();
	}

	@Override
	public boolean isValid() {
		return delegate.isValid();
	}

	@Override
	public void setChunks(List<byte[]> chunks) {
		this.chunks = chunks;
	}

	@Override
	public long getDuration() {
		return delegate.getDuration();
	}

	@Override
	public boolean isBusy() {
		return delegate.isBusy();
	}

	@Override
	public int getIntField(int field) {
		return delegate.getIntField(field);
	}

	@Override
	public void clearCaches() {
		super.clearCaches();
		delegate.clearCaches();
	}

	public String getDisplayName() {
		return delegate.getDisplayName();
	}

	@Override
	public long getLongField(int field) {
		return delegate.getLongField(field);
	}

	@Override
	public long getLastModified() {
		return delegate.getLastModified();
	}

	@Override
	public List<byte[]> getChunks() {
		// Chunks and header live only in this wrapper and are never forwarded. Both stay null
		// until their setters run.
		return chunks;
	}

	@Override
	public byte[] getHeader() {
		return extraBytes;
	}

	@Override
	public String getReviewer() {
		return delegate.getReviewer();
	}

	public BaseHistoryItem getOriginal() {
		return delegate;
	}

	@Override
	public boolean isSameItem(HistoryItem i) {
		// Also matches the unwrapped delegate by identity, so lookups by either object find this
		// item.
		return (i == delegate) || super.isSameItem(i);
	}

	@Override
	public void setTransferred(int value) {
		delegate.setTransferred(value);
	}

	@Override
	public String getSerializedField(int field) {
		return delegate.getSerializedField(field);
	}

	@Override
	public void setLongField(int field, long value) {
		// Writes both copies so the superclass value and the delegate stay in step.
		super.setLongField(field, value);
		delegate.setLongField(field, value);
	}

	@Override
	public void setHeader(byte[] header) {
		this.extraBytes = header;
	}

	@Override
	public boolean acceptsCache(HistoryFileCache fileCache, HistoryImageCache imageCache) {
		boolean result = super.acceptsCache(fileCache, imageCache);
		// Runs after super.acceptsCache so the delegate gets the range as it is after attaching.
		delegate.setRange(recipients, type, playCount);
		return result;
	}

	@Override
	public void setPayload(String id, byte[] header, List<byte[]> chunks, int transferred) {
		super.setPayload(id, header, chunks, transferred);
		// The offset is reset after super.setPayload has run. Only the id reaches the delegate;
		// header and chunks stay here.
		type = 0;
		delegate.setLanguage(id);
	}

}
