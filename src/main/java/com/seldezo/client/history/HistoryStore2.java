package com.seldezo.client.history;

import com.seldezo.crypto.Crypto;
import com.seldezo.utils.Counter;

import java.util.List;

/**
 * Index of history entries. Each find hands back an EntryRef carrying the stored id and time
 * stamp.
 */
public interface HistoryStore2
{
	void setBasePath(String basePath);

	EntryRef findBySlotAndTime(String contactName, boolean contactType, int item, int direction, long timestamp, String author, long slotValue);

	EntryRef findByContact(String contactName, boolean contactType, int item, int direction, String contactAuthor);

	EntryRef findByAuthorAndTime(String contactName, boolean contactType, int item, long timestamp, String author);

	EntryRef findByKey6(String contactName, boolean contactType, int item, int direction, String key6);

	List<BaseHistoryItem> load(Crypto crypto, Counter voice, Counter callAlert, Counter image, Counter other, Counter location, Counter text, Counter emergency);

	void clear();

	void close();

	EntryRef findByKey7(String contactName, boolean contactType, int item, int direction, String key7);

	void update(BaseHistoryItem entry);

	void add(BaseHistoryItem entry, HistoryFileCache fileCache, HistoryImageCache imageCache);

	void deleteItems(List<BaseHistoryItem> entries);

	EntryRef findById(String id);

	EntryRef findByUumid(String uumid);

	/**
	 * Result of a store call: the entry's id and its time stamp.
	 */
	public class EntryRef
	{
		public String id;
		public long timestamp;
	}
}
