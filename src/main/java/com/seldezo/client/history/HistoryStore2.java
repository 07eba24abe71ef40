package com.seldezo.client.history;

import com.seldezo.crypto.Crypto;
import com.seldezo.utils.Counter;

import java.util.List;

/**
 * Store of history entries addressed by dataId. Each create, get or find hands back an EntryRef
 * carrying the stored key and position.
 */
public interface HistoryStore2
{
	EntryRef create(String dataId, boolean channel, int type, int reference, long time, String key, long id);

	EntryRef create(String dataId, boolean channel, int type, int reference, String key);

	EntryRef create(String dataId, boolean channel, int type, long time, String key);

	void delete(String dataId);

	EntryRef createOrUpdate(String dataId, boolean channel, int type, int reference, String key);

	List<BaseHistoryItem> loadAll(Crypto crypto, Counter total, Counter messages, Counter contactMessages, Counter channelMessages, Counter unreadMessages, Counter unreadContactMessages, Counter unreadChannelMessages);

	void clear();

	void close();

	EntryRef replace(String dataId, boolean channel, int type, int reference, String key);

	void save(BaseHistoryItem entry);

	void save(BaseHistoryItem entry, HistoryFileCache fileCache, HistoryImageCache imageCache);

	void saveAll(List<BaseHistoryItem> entries);

	EntryRef get(String dataId);

	EntryRef find(String dataId);

	/**
	 * Result of a store call: the entry's key and its position in the store.
	 */
	public class EntryRef
	{
		public String key;
		public long position;
	}
}
