/*
 * Stores history items as rows of one SQLite table and rebuilds typed item objects from those rows
 * at startup. The caller sets the base path and then calls load, which opens or recreates the
 * database file, creates or widens the table, and returns every row it can turn into an item. The
 * database field stays null until load opens a file, and each public method that touches it checks
 * for null first. add, update and deleteItems write rows, while the find methods return only the
 * id and timestamp of one matching row. The counts of int, long, string and double field columns
 * (10, 6, 14 and 3) are repeated in table creation, column upgrade, row writing and row reading,
 * and must stay equal in all four.
 */
package com.seldezo.platform.history;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.seldezo.client.contacts.ChannelUserImpl;
import com.seldezo.client.core.LogHelper;
import com.seldezo.client.history.BaseHistoryItem;
import com.seldezo.client.history.AudioHistoryItem;
import com.seldezo.client.history.ChannelEventItem;
import com.seldezo.client.history.ChannelHistoryItem;
import com.seldezo.client.history.AlertHistoryItem;
import com.seldezo.client.history.CallHistoryItem;
import com.seldezo.client.history.ContactHistoryItem2;
import com.seldezo.client.history.ContactHistoryItem3;
import com.seldezo.client.history.ContactHistoryItem;
import com.seldezo.client.history.EmergencyHistoryItem;
import com.seldezo.client.history.HistoryFileCache;
import com.seldezo.client.history.HistoryImageCache;
import com.seldezo.client.history.HistoryStore2;
import com.seldezo.client.history.LocationHistoryItem;
import com.seldezo.client.history.MultiLineHistoryEntry;
import com.seldezo.client.history.NoticeHistoryItem;
import com.seldezo.client.history.PictureHistoryItem;
import com.seldezo.client.history.PinnableHistoryItem;
import com.seldezo.client.history.TextHistoryEntry;
import com.seldezo.client.history.TextHistoryItem;
import com.seldezo.client.history.TextHistoryItem2;
import com.seldezo.client.history.UserHistoryEntry;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Crosslink;
import com.seldezo.crypto.Crypto;
import com.seldezo.platform.SafeFile;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.ServerClock;
import com.seldezo.utils.Counter;
import com.seldezo.utils.CrashReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One instance holds one database handle, opened by load and closed by close.
 */
public class SqliteHistoryIndex implements HistoryStore2 {
	// Keeps history items in an SQLite database so that they can be searched.

	// Private data -- General
	private String basePath;
	/**
	 * Set only by load; it stays null until then, and also after both open attempts fail.
	 */
	private SQLiteDatabase database;
	
	// Private data -- SQLite schema -- DB
	
	private static final int MAX_DELETE_BATCH = 50;

	/**
	 * Appended directly to basePath with no separator added, so any separator must already be part
	 * of basePath. The journal file is deleted together with it by clear and by the recovery path
	 * in load.
	 */
	private static final String DB_NAME = "db";
	private static final String DB_JOURNAL_NAME = "db-journal";
	private static final String TABLE_ITEMS = "items";
	/**
	 * Index names; each index leads with a different string field column, as set up in
	 * createIndexes.
	 */
	private static final String INDEX_SID = "idx_sid";
	private static final String INDEX_RSH = "idx_rsh";
	private static final String INDEX_EMG = "idx_emg";
	
	// Private data -- SQLite schema -- ITEMS
	
	private static final String COLUMN_ID = "id";
	/**
	 * Holds the item type number that readItems switches on; rows with a number it does not know
	 * stay in the table but are skipped on load.
	 */
	private static final String COLUMN_TYPE = "type";
	private static final String COLUMN_INCOMING = "incoming";
	private static final String COLUMN_TS = "ts";
	private static final String COLUMN_READ = "read";
	private static final String COLUMN_CONTACT_NAME = "contact_name";
	private static final String COLUMN_CONTACT_TYPE = "contact_type";
	private static final String COLUMN_CODEC = "codec";
	private static final String COLUMN_OFFSET = "offset";
	private static final String COLUMN_SIZE = "size";
	private static final String COLUMN_DURATION = "duration";
	private static final String COLUMN_AUTHOR = "author";
	private static final String COLUMN_AUTHOR_FULL_NAME = "author_full_name";
	private static final String COLUMN_CROSSLINK_ID = "crosslink_id";
	private static final String COLUMN_CROSSLINK_COMPANY_NAME = "crosslink_company_name";
	private static final String COLUMN_CROSSLINK_SENDER_NAME = "crosslink_sender_name";
	private static final String COLUMN_UUMID = "uumid";
	private static final String COLUMN_SUBCHANNEL = "subchannel";
	private static final String COLUMN_CHANNEL_USER = "channel_user";
	private static final String COLUMN_TEXT = "text";

	@Override
	public void setBasePath(String basePath) {
		// Only stores the path; nothing is opened until load.
		this.basePath = basePath;
	}
	
	@Override
	public void clear() {
		// Read into a local so that the null check and both deletes use the same value.
		String basePath = this.basePath;
		if (null == basePath) {
			return;
		}
		LogHelper.logInfo("(HISTORY) SQLite index removing " + basePath);
		// Deletes the two files only; the database field is not touched here.
		SafeFile.deleteFile(basePath + DB_NAME);
		SafeFile.deleteFile(basePath + DB_JOURNAL_NAME);
	}

	@Override
	public void close() {
		SQLiteDatabase database = this.database;
		// Nothing to close when load never opened a database.
		if (null == database) {
			return;
		}
		database.close();
	}
	
	private void createIndexes() {
		// The leading string-field column of each index is the one the matching finder filters on:
		// field 1 for findByContact, 6 for findByKey6 and 7 for findByKey7.
		createIndex(INDEX_SID, 1);
		createIndex(INDEX_RSH, 6);
		createIndex(INDEX_EMG, 7);
	}
	
	@Override
	public List<BaseHistoryItem> load(Crypto crypto, Counter voice,
               				Counter callAlert, Counter image, Counter other, Counter location,
               				Counter text, Counter emergency) {
		// Returned empty rather than null on every early exit, so callers can always iterate the
		// result.
		ArrayList<BaseHistoryItem> items = new ArrayList<BaseHistoryItem>();
		String basePath = this.basePath;
		if (null == basePath) {
			return items;
		}

		LogHelper.logInfo("(HISTORY) SQLite index opening " + basePath);
		boolean shouldCreate = false;
		try {
			// CREATE_IF_NECESSARY turns a missing file into a new empty database. Any exception is
			// only logged, so that the recovery step below can run.
			database = SQLiteDatabase.openDatabase(basePath + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		catch (Throwable t) {
			LogHelper.logException("(HISTORY) SQLite index failed to open the db", t);
		}
		if (null == database) {
			// The db could not be opened; start over with a fresh file
			SafeFile.deleteFile(basePath + DB_NAME);
			SafeFile.deleteFile(basePath + DB_JOURNAL_NAME);
			try {
				database = SQLiteDatabase.openDatabase(basePath + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			}
			catch (Throwable t) {
				LogHelper.logException("(HISTORY) SQLite index failed to create the db", t);
			}
			// A fresh file has no table, so creation is forced without asking sqlite_master.
			shouldCreate = true;
		}
		else {
			// An existing file may still lack the table, for example when an earlier createTable
			// call failed after the file was made.
			shouldCreate = !tableExists(TABLE_ITEMS);
		}
		// Both open attempts failed; the instance stays without a database and later calls do
		// nothing.
		if (null == database) {
			return items;
		}
		// A newly created table holds no rows, so this branch returns an empty list. If
		// createTable fails, the indexes are skipped and the list is still empty.
		if (shouldCreate) {
			if (createTable()) {
				createIndexes();
				LogHelper.logInfo("(HISTORY) SQLite index created");
			}
		}
		else {
			// Older files may lack later columns, so these are added before readItems looks up
			// columns with getColumnIndexOrThrow; a missing column would otherwise make that
			// lookup throw and end the read with no items.
			addMissingColumns();
			items.addAll(readItems(crypto, voice, callAlert, image, other, location, text, emergency));
		}
		return items;
	}

	private boolean tableExists(String name) {
		SQLiteDatabase database = this.database;
		if (null == database) {
			return false;
		}
		Cursor cursor = null;
		try {
			// Limit "1" is enough, since only whether any row exists matters. The name is written
			// into the SQL text rather than bound; the only caller passes TABLE_ITEMS.
			cursor = database.query("sqlite_master", null, "(type='table') AND (name='" + name + "')", null, null, null, null, "1");
			return cursor.moveToFirst();
		}
		catch (Throwable t) {
			LogHelper.logException("(HISTORY) SQLite index failed to check if table " + name + " exists", t);
		}
		finally {
			closeCursor(cursor);
		}
		// An error reports the table as absent, so load then runs createTable, whose IF NOT EXISTS
		// leaves an existing table unchanged.
		return false;
	}
	
	private boolean createTable() {
		// Builds one CREATE TABLE with 20 fixed columns plus 10 int, 6 long, 14 string and 3
		// double field columns, 53 in all. Because id is the primary key, a second row with the
		// same id is refused.
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ");
		sb.append(TABLE_ITEMS);
		sb.append("(");
		sb.append(COLUMN_ID);
		sb.append(" TEXT PRIMARY KEY,");
		sb.append(COLUMN_TYPE);
		sb.append(" INTEGER,");
		sb.append(COLUMN_INCOMING);
		sb.append(" INTEGER,");
		sb.append(COLUMN_TS);
		sb.append(" INTEGER,");
		sb.append(COLUMN_READ);
		sb.append(" INTEGER,");
		sb.append(COLUMN_CONTACT_NAME);
		sb.append(" TEXT,");
		sb.append(COLUMN_CONTACT_TYPE);
		sb.append(" INTEGER,");
		sb.append(COLUMN_CODEC);
		sb.append(" TEXT,");
		sb.append(COLUMN_OFFSET);
		sb.append(" INTEGER,");
		sb.append(COLUMN_SIZE);
		sb.append(" INTEGER,");
		sb.append(COLUMN_DURATION);
		sb.append(" INTEGER,");
		sb.append(COLUMN_AUTHOR);
		sb.append(" TEXT,");
		sb.append(COLUMN_AUTHOR_FULL_NAME);
		sb.append(" TEXT,");
		sb.append(COLUMN_CROSSLINK_ID);
		sb.append(" TEXT,");
		sb.append(COLUMN_CROSSLINK_COMPANY_NAME);
		sb.append(" TEXT,");
		sb.append(COLUMN_CROSSLINK_SENDER_NAME);
		sb.append(" TEXT,");
		sb.append(COLUMN_UUMID);
		sb.append(" TEXT,");
		sb.append(COLUMN_SUBCHANNEL);
		sb.append(" TEXT,");
		sb.append(COLUMN_CHANNEL_USER);
		sb.append(" TEXT,");
		sb.append(COLUMN_TEXT);
		sb.append(" TEXT");
		// These loop bounds are repeated in toContentValues, addMissingColumns and readItems, and
		// all four must agree.
		for (int i = 0; i < 10; i++) {
			sb.append(",");
			sb.append(BaseHistoryItem.getIntFieldKey(i));
			sb.append(" INTEGER");
		}
		for (int i = 0; i < 6; i++) {
			sb.append(",");
			sb.append(BaseHistoryItem.getLongFieldKey(i));
			sb.append(" INTEGER");
		}
		for (int i = 0; i < 14; i++) {
			sb.append(",");
			sb.append(BaseHistoryItem.getStringFieldKey(i));
			sb.append(" TEXT");
		}
		for (int i = 0; i < 3; i++) {
			sb.append(",");
			sb.append(BaseHistoryItem.getDoubleFieldKey(i));
			sb.append(" REAL");
		}
		sb.append(")");
		try {
			// Returns false instead of throwing; load then skips index creation.
			database.execSQL(sb.toString());
			return true;
		}
		catch (SQLException e) {
			LogHelper.logException("(HISTORY) SQLite index failed to create table", e);
			return false;
		}
	}

	@Override
	public void add(BaseHistoryItem bhi, HistoryFileCache fc, HistoryImageCache ic) {
		// The item is silently dropped when load has not opened a database.
		if (null == database) {
			return;
		}
		
		// Called on the item before toContentValues reads it.
		bhi.acceptsCache(fc, ic);
		long result = -1;
		try {
			// With includeKeys true, id, type, incoming and ts are written as well. insertOrThrow
			// throws on a duplicate id because of the primary key; that exception is logged below
			// rather than passed on.
			result = database.insertOrThrow(TABLE_ITEMS, null, toContentValues(bhi, true, null));
			// insertOrThrow returns the new rowid, so a negative value is only a second check.
			if (result < 0) {
				LogHelper.logWarning("(HISTORY) SQLite index failed to add an item " + bhi.getText() + " (result " + result + ")");
			}
		}
		catch (Throwable t) {
			LogHelper.logException("(HISTORY) SQLite index failed to add an item " + bhi.getText(), t);
		}
	}

	@Override
	public void update(BaseHistoryItem bhi) {
		if ((null == database) || (null == bhi)) {
			return;
		}
		try {
			// With includeKeys false, id, type, incoming and ts stay unchanged, so an update
			// cannot move a row to another id or type. The row is matched by bhi.getText(), which
			// add stored as its id.
			int r = database.update(TABLE_ITEMS, toContentValues(bhi, false, null), "id=?", new String[] { bhi.getText() });
			// update returns the number of rows changed; 0 means no row had that id, and no row is
			// inserted in that case.
			if (r < 1) {
				LogHelper.logWarning("(HISTORY) SQLite index failed to update an item " + bhi.getText() + " (item doesn't exist)");
			}
		}
		catch (Throwable t) {
			LogHelper.logException("(HISTORY) SQLite index failed to update an item " + bhi.getText(), t);
		}
	}
	
	/**
	 * Fills one ContentValues from bhi, creating it when result is null; every caller shown passes
	 * null.
	 */
	private static ContentValues toContentValues(BaseHistoryItem bhi, boolean includeKeys, ContentValues result) {
		if (null == result) {
			result = new ContentValues();
		}
		if (includeKeys) {
			result.put(COLUMN_ID, bhi.getText());
			result.put(COLUMN_TYPE, bhi.getType());
			result.put(COLUMN_INCOMING, bhi.isIncoming() ? 1 : 0);
			result.put(COLUMN_TS, bhi.getLastModified());
		}
		// Booleans are stored as 1 or 0, the form in which readItems and queryEntry test them.
		result.put(COLUMN_READ, bhi.isRead() ? 1 : 0);
		result.put(COLUMN_CONTACT_NAME, ImageUtils.normalize(bhi.getChannel()));
		result.put(COLUMN_CONTACT_TYPE, bhi.isValid() ? 1 : 0);
		result.put(COLUMN_CODEC, bhi.getCodec());
		result.put(COLUMN_OFFSET, bhi.getOffset());
		result.put(COLUMN_SIZE, bhi.getSize());
		result.put(COLUMN_DURATION, bhi.getDuration());
		String authorName = null;
		String authorFullName = null;
		String senderName = null;
		String crosslinkId = null;
		String crosslinkCompanyName = null;
		// With no author, the values passed on for all five author and crosslink columns start as
		// null. With an author but no crosslink, only the three crosslink values stay null.
		ChannelUser author = bhi.getAuthor();
		if (null != author) {
			authorName = author.getName();
			authorFullName = author.getFullName();
			Crosslink crosslink = author.getCrosslink();
			if (null != crosslink) {
				crosslinkId = crosslink.getName();
				crosslinkCompanyName = crosslink.getLabel();
				senderName = author.getCrosslinkSenderName();
			}
		}
		result.put(COLUMN_AUTHOR, ImageUtils.normalize(authorName));
		result.put(COLUMN_AUTHOR_FULL_NAME, authorFullName);
		result.put(COLUMN_CROSSLINK_ID, ImageUtils.normalize(crosslinkId));
		result.put(COLUMN_CROSSLINK_COMPANY_NAME, crosslinkCompanyName);
		result.put(COLUMN_CROSSLINK_SENDER_NAME, ImageUtils.normalize(senderName));
		result.put(COLUMN_UUMID, bhi.getUumid());
		result.put(COLUMN_SUBCHANNEL, ImageUtils.normalize(bhi.getSubchannel()));
		// Only the channel user's name is stored; readItems passes that name string back to
		// setChannelUser.
		result.put(COLUMN_CHANNEL_USER, ImageUtils.normalize(bhi.getChannelUser() != null ? bhi.getChannelUser().getName() : null));
		result.put(COLUMN_TEXT, bhi.getContentType());
		// Slot i goes to the column named by the matching key function, so values line up with the
		// columns of createTable by index.
		for (int i = 0; i < 10; i++) {
			result.put(BaseHistoryItem.getIntFieldKey(i), bhi.getIntField(i));
		}
		for (int i = 0; i < 6; i++) {
			result.put(BaseHistoryItem.getLongFieldKey(i), bhi.getLongField(i));
		}
		for (int i = 0; i < 14; i++) {
			result.put(BaseHistoryItem.getStringFieldKey(i), bhi.getSerializedField(i));
		}
		for (int i = 0; i < 3; i++) {
			result.put(BaseHistoryItem.getDoubleFieldKey(i), bhi.getDoubleField(i));
		}
		return result;
	}
			
	/**
	 * Reads at most one row just to learn the column names. This works on an empty table too,
	 * because the cursor still carries column names; a negative getColumnIndex means the column is
	 * absent.
	 */
	private void addMissingColumns() {
		Cursor cursor = null;
		try {
			cursor = database.query(TABLE_ITEMS, null, null, null, null, null, null, "1");
			for (int i = 0; i < 10; i++) {
				String key = BaseHistoryItem.getIntFieldKey(i);
				if (cursor.getColumnIndex(key) < 0) {
					addColumn(key, "INTEGER");
				}
			}
			for (int i = 0; i < 6; i++) {
				String key = BaseHistoryItem.getLongFieldKey(i);
				if (cursor.getColumnIndex(key) < 0) {
					addColumn(key, "INTEGER");
				}
			}
			for (int i = 0; i < 14; i++) {
				String key = BaseHistoryItem.getStringFieldKey(i);
				if (cursor.getColumnIndex(key) < 0) {
					addColumn(key, "TEXT");
				}
			}
			for (int i = 0; i < 3; i++) {
				String key = BaseHistoryItem.getDoubleFieldKey(i);
				if (cursor.getColumnIndex(key) < 0) {
					addColumn(key, "REAL");
				}
			}
			// These five fixed columns are checked too; the other fixed columns of createTable are
			// not.
			if (cursor.getColumnIndex(COLUMN_AUTHOR_FULL_NAME) < 0) {
				addColumn(COLUMN_AUTHOR_FULL_NAME, "TEXT");
			}
			if (cursor.getColumnIndex(COLUMN_CROSSLINK_ID) < 0) {
				addColumn(COLUMN_CROSSLINK_ID, "TEXT");
			}
			if (cursor.getColumnIndex(COLUMN_CROSSLINK_COMPANY_NAME) < 0) {
				addColumn(COLUMN_CROSSLINK_COMPANY_NAME, "TEXT");
			}
			if (cursor.getColumnIndex(COLUMN_CROSSLINK_SENDER_NAME) < 0) {
				addColumn(COLUMN_CROSSLINK_SENDER_NAME, "TEXT");
			}
			if (cursor.getColumnIndex(COLUMN_UUMID) < 0) {
				addColumn(COLUMN_UUMID, "TEXT");
			}
		}
		catch (Throwable t) {
		}
		finally {
			// Errors are swallowed above, including a failed ALTER that stops the remaining
			// checks. readItems then throws on getColumnIndexOrThrow for any column still missing
			// and returns no items.
			closeCursor(cursor);
		}
	}
	
	/**
	 * kindIndex picks the string field column that leads the index. IF NOT EXISTS makes a repeated
	 * call do nothing.
	 */
	private void createIndex(String name, int kindIndex) {
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("CREATE INDEX IF NOT EXISTS ");
			sb.append(name);
			sb.append(" ON ");
			sb.append(TABLE_ITEMS);
			sb.append("(");
			// Column order matters, because SQLite can use the index only for queries that
			// constrain its leading column; here that is the string field the matching finder
			// filters on.
			sb.append(BaseHistoryItem.getStringFieldKey(kindIndex));
			sb.append(",");
			sb.append(COLUMN_TYPE);
			sb.append(",");
			sb.append(COLUMN_INCOMING);
			sb.append(",");
			sb.append(COLUMN_CONTACT_NAME);
			sb.append(",");
			sb.append(COLUMN_CONTACT_TYPE);
			sb.append(",");
			sb.append(COLUMN_ID);
			sb.append(",");
			sb.append(COLUMN_TS);
			sb.append(")");
			database.execSQL(sb.toString());
		}
		catch (Throwable e) {
			LogHelper.logException("(HISTORY) SQLite index failed to create " + name + " index", e);
		}
	}
	
	/**
	 * Throws SQLException on failure; its only caller, addMissingColumns, catches it.
	 */
	private void addColumn(String column, String type) {
		StringBuilder sb = new StringBuilder();
		sb.append("ALTER TABLE ");
		sb.append(TABLE_ITEMS);
		sb.append(" ADD COLUMN ");
		sb.append(column);
		sb.append(" ");
		sb.append(type);
		database.execSQL(sb.toString());
	}
	
	@Override
	public void deleteItems(List<BaseHistoryItem> items) {
		SQLiteDatabase database = this.database;
		// A null or empty list returns at once, so no empty IN () statement is ever built.
		if ((null == database) || (null == items) || (items.isEmpty())) {
			return;
		}
		try {
			// All batches run in one transaction, so a failing batch undoes the earlier ones too.
			database.beginTransaction();
			StringBuilder sb = null;
			ArrayList<Object> args = null;
			int count = 0;
			for (int i = 0; i < items.size(); i++) {
				if (null == sb) {
					sb = new StringBuilder();
					args = new ArrayList<Object>();
				}
				if (count == 0) {
					sb.append("DELETE FROM ");
					sb.append(TABLE_ITEMS);
					sb.append(" WHERE ");
					sb.append(COLUMN_ID);
					sb.append(" IN (");
				}
				else {
					sb.append(",");
				}
				sb.append("?");
				// Each row is matched by the text of the item's original, which add stored in the
				// id column.
				args.add(items.get(i).getOriginal().getText());
				count++;
				// A batch closes at MAX_DELETE_BATCH placeholders or at the last item. For 120
				// items, this gives three statements with 50, 50 and 20 placeholders.
				if ((count == MAX_DELETE_BATCH) || (i == (items.size() - 1))) {
					sb.append(")");
					database.execSQL(sb.toString(), args.toArray());
					count = 0;
					sb = null;
					args = null;
				}
			}
			// Reached only when every batch ran; if any batch threw, endTransaction below rolls
			// all of them back.
			database.setTransactionSuccessful();
		}
		catch (Throwable t) {
			LogHelper.logException("(HISTORY) SQLite index failed to delete items", t);
		}
		finally {
			try {
				// Always ends the transaction begun above; an error from ending it is ignored.
				database.endTransaction();
			}
			catch (Throwable t) {
			}
		}
	}
	
	@Override
	public HistoryStore2.EntryRef findByContact(String contactName, boolean contactType, int item, int direction, String contactAuthor) {
		// Matches contactAuthor against string field 1, the leading column of idx_sid; an empty
		// contactAuthor returns null without a query.
		return queryEntryByColumn(contactName, contactType, item, direction, BaseHistoryItem.getStringFieldKey(1), contactAuthor);
	}

	@Override
	public HistoryStore2.EntryRef findById(String id) {
		// Unlike the other finders, this one applies no type or direction filter, so any row with
		// this id is found.
		if ((null == database) || (ImageUtils.isEmpty(id))) {
			return null;
		}
		Cursor cursor = null;
		try {
			cursor = database.query(TABLE_ITEMS, null, "(" + COLUMN_ID + "=?)", new String[] { id }, null, null, null, "1");
			if (cursor.moveToFirst()) {
				EntryRef result = new EntryRef();
				// Only id and ts are copied into the result.
				result.id = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ID));
				result.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_TS));
				return result;
			}
		}
		catch (Throwable t) {
			LogHelper.logException("(HISTORY) SQLite index failed to find an entry by id " + id, t);
		}
		finally {
			closeCursor(cursor);
		}
		return null;
	}

	@Override
	public HistoryStore2.EntryRef findByKey6(String contactName, boolean contactType, int item, int direction, String key6) {
		// Works like findByContact but on string field 6, the leading column of idx_rsh.
		return queryEntryByColumn(contactName, contactType, item, direction, BaseHistoryItem.getStringFieldKey(6), key6);
	}

	@Override
	public HistoryStore2.EntryRef findByKey7(String contactName, boolean contactType, int item, int direction, String key7) {
		// Works like findByContact but on string field 7, the leading column of idx_emg.
		return queryEntryByColumn(contactName, contactType, item, direction, BaseHistoryItem.getStringFieldKey(7), key7);
	}
	
	@Override
	public HistoryStore2.EntryRef findByUumid(String uumid) {
		// There is no contact filter, and item and direction are -1, so only uumid, the default
		// type list and incoming 0 or 1 constrain the row.
		return queryEntryByColumn(null, false, -1, -1, COLUMN_UUMID, uumid);
	}
	
	@Override
	public HistoryStore2.EntryRef findByAuthorAndTime(String contactName, boolean contactType, int item, long timestamp, String author) {
		String authorName = ImageUtils.normalize(author);
		// A timestamp of 0 or less becomes null, and queryEntry drops a null value together with
		// its column, so the search then ignores time.
		String timestampText = timestamp > 0 ? Long.toString(timestamp) : null;
		// A direction of -1 accepts both incoming and outgoing rows.
		return queryEntry(contactName, contactType, item, -1, new String[] { COLUMN_AUTHOR, COLUMN_TS }, new String[] { authorName, timestampText });
	}

	@Override
	public HistoryStore2.EntryRef findBySlotAndTime(String contactName, boolean contactType, int item, int direction, long timestamp, String author, long slotValue) {
		String kindColumnName = BaseHistoryItem.getLongFieldKey(5);
		// The slot value is bound as text, and SQLite applies the column's INTEGER affinity to it;
		// slotValue 42, bound as "42", therefore matches a stored 42.
		String kindColumnValue = Long.toString(slotValue);
		String authorName = ImageUtils.normalize(author);
		String timestampText = timestamp > 0 ? Long.toString(timestamp) : null;
		return queryEntry(contactName, contactType, item, direction, new String[] { COLUMN_AUTHOR, kindColumnName, COLUMN_TS }, new String[] { authorName, kindColumnValue, timestampText });
	}

	private HistoryStore2.EntryRef queryEntryByColumn(String contactName, boolean contactType, int item, int direction, String columnName, String columnValue) {
		// An empty value returns null before any query.
		if ((null == database) || (ImageUtils.isEmpty(columnValue))) {
			return null;
		}
		return queryEntry(contactName, contactType, item, direction, new String[] { columnName }, new String[] { columnValue });
	}
	
	private HistoryStore2.EntryRef queryEntry(String contactName, boolean contactType, int item, int direction, String[] columns, String[] values) {
		// Columns and values are paired by position, so arrays of different lengths return null.
		if ((null == database) || (0 == columns.length) || (values.length != columns.length)) {
			return null;
		}
		Cursor cursor = null;
		try {
			StringBuilder sb = new StringBuilder();
			ArrayList<String> c = new ArrayList<String>();
			ArrayList<String> v = new ArrayList<String>();
			// A null value removes its column from the filter. For example, columns {author, ts}
			// with values {"A", null} write only "(author=?)", and the args are {"A"}.
			for (int i = 0; i < columns.length; i++) {
				String value = values[i];
				if (null != value) {
					c.add(columns[i]);
					v.add(value);
				}
			}
			// The contact filter uses both columns, and contactType is bound as "1" or "0", the
			// form in which toContentValues stores it.
			if (!ImageUtils.isEmpty(contactName)) {
				c.add(COLUMN_CONTACT_NAME);
				v.add(ImageUtils.normalize(contactName));
				c.add(COLUMN_CONTACT_TYPE);
				v.add(contactType ? "1" : "0");
			}
			for (String cc : c) {
				if (sb.length() > 0) {
					sb.append(" AND ");
				}
				sb.append("(");
				sb.append(cc);
				sb.append("=?)");
			}
			if (sb.length() > 0) {
				sb.append(" AND ");
			}
			// type and incoming are written as quoted literals, not placeholders, so the args in v
			// still match the "?" marks one to one.
			sb.append("(");
			sb.append(COLUMN_TYPE);
			if (item >= 0) {
				sb.append("='");
				sb.append(item);
				sb.append("')");
			}
			else {
				// With item below 0, the row must have one of these listed type numbers. 4194304
				// and 8388608, which readItems also loads, are not in the list.
				sb.append(" IN ('");
				sb.append(1);
				sb.append("','");
				sb.append(8);
				sb.append("','");
				sb.append(2);
				sb.append("','");
				sb.append(512);
				sb.append("','");
				sb.append(4);
				sb.append("','");
				sb.append(16);
				sb.append("','");
				sb.append(32);
				sb.append("','");
				sb.append(64);
				sb.append("','");
				sb.append(128);
				sb.append("','");
				sb.append(256);
				sb.append("','");
				sb.append(1024);
				sb.append("','");
				sb.append(2048);
				sb.append("','");
				sb.append(4096);
				sb.append("','");
				sb.append(32768);
				sb.append("','");
				sb.append(65536);
				sb.append("','");
				sb.append(131072);
				sb.append("','");
				sb.append(1048576);
				sb.append("','");
				sb.append(2097152);
				sb.append("','");
				sb.append(8192);
				sb.append("'))");
			}
			sb.append(" AND (");
			sb.append(COLUMN_INCOMING);
			// A direction of 0 or 1 selects that value; any negative direction accepts both.
			if (direction >= 0) {
				sb.append("='");
				sb.append(direction);
				sb.append("')");
			}
			else {
				sb.append(" IN ('0','1'))");
			}
			String query = sb.toString();
			String[] args = v.toArray(new String[0]);
			// Only id and ts are fetched, with limit 1 and no ORDER BY, so when several rows
			// match, the query does not fix which one comes back.
			cursor = database.query(TABLE_ITEMS, new String[] { COLUMN_ID, COLUMN_TS }, query, args, null, null, null, "1");
			if (cursor.moveToFirst()) {
				EntryRef result = new EntryRef();
				result.id = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ID));
				result.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_TS));
				return result;
			}
		}
		catch (Throwable t) {
			LogHelper.logException("(HISTORY) SQLite index failed to find an entry by " + Arrays.toString(columns), t);
		}
		finally {
			closeCursor(cursor);
		}
		return null;
	}
	
	/**
	 * Reads every row ordered by ts and builds one item for each row whose type it knows. It
	 * increments one counter per loaded item and returns the list sorted by BaseHistoryItem's time
	 * comparator.
	 */
	private List<BaseHistoryItem> readItems(Crypto crypto, Counter voice,
               					Counter callAlert, Counter image, Counter other, Counter location,
               					Counter text, Counter emergency) {
		ArrayList<BaseHistoryItem> items = new ArrayList<BaseHistoryItem>();
		long time = ServerClock.systemTimeMillis();
		Cursor cursor = null;
		try {
			// rowid is fetched too, so that a row with an empty id can still be addressed by the
			// repair below.
			cursor = database.query(TABLE_ITEMS, new String[] { "rowid", "*" }, null, null, null, null, COLUMN_TS, null);
			// An empty table logs and returns the empty list before any column lookup.
			if (!cursor.moveToFirst()) {
				LogHelper.logInfo("(HISTORY) SQLite index is empty");
				return items;
			}
			// Column positions are looked up once. getColumnIndexOrThrow throws for any missing
			// column, which ends the read through the outer catch with no items.
			int indexRowId = cursor.getColumnIndexOrThrow("rowid");
			int indexId = cursor.getColumnIndexOrThrow(COLUMN_ID);
			int indexType = cursor.getColumnIndexOrThrow(COLUMN_TYPE);
			int indexIncoming = cursor.getColumnIndexOrThrow(COLUMN_INCOMING);
			int indexTs = cursor.getColumnIndexOrThrow(COLUMN_TS);
			int indexRead = cursor.getColumnIndexOrThrow(COLUMN_READ);
			int indexContactName = cursor.getColumnIndexOrThrow(COLUMN_CONTACT_NAME);
			int indexContactType = cursor.getColumnIndexOrThrow(COLUMN_CONTACT_TYPE);
			int indexCodec = cursor.getColumnIndexOrThrow(COLUMN_CODEC);
			int indexOffset = cursor.getColumnIndexOrThrow(COLUMN_OFFSET);
			int indexSize = cursor.getColumnIndexOrThrow(COLUMN_SIZE);
			int indexDuration = cursor.getColumnIndexOrThrow(COLUMN_DURATION);
			int indexAuthor = cursor.getColumnIndexOrThrow(COLUMN_AUTHOR);
			int indexAuthorFullName = cursor.getColumnIndexOrThrow(COLUMN_AUTHOR_FULL_NAME);
			int indexUumid = cursor.getColumnIndexOrThrow(COLUMN_UUMID);
			int indexSubchannel = cursor.getColumnIndexOrThrow(COLUMN_SUBCHANNEL);
			int indexChannelUser = cursor.getColumnIndexOrThrow(COLUMN_CHANNEL_USER);
			int indexText = cursor.getColumnIndexOrThrow(COLUMN_TEXT);
			int[] indexTypes = new int[10], indexSlots = new int[6], indexKinds = new int[14], indexIndices = new int[3];
			for (int i = 0; i < indexTypes.length; i++) {
				indexTypes[i] = cursor.getColumnIndexOrThrow(BaseHistoryItem.getIntFieldKey(i));
			}
			for (int i = 0; i < indexSlots.length; i++) {
				indexSlots[i] = cursor.getColumnIndexOrThrow(BaseHistoryItem.getLongFieldKey(i));
			}
			for (int i = 0; i < indexKinds.length; i++) {
				indexKinds[i] = cursor.getColumnIndexOrThrow(BaseHistoryItem.getStringFieldKey(i));
			}
			for (int i = 0; i < indexIndices.length; i++) {
				indexIndices[i] = cursor.getColumnIndexOrThrow(BaseHistoryItem.getDoubleFieldKey(i));
			}

			// In a do-while loop, continue jumps to moveToNext, so skipped rows still advance the
			// cursor.
			do {
				int type = -1;
				try {
					type = cursor.getInt(indexType);
				}
				catch (Throwable t) {
				}
				// A type that cannot be read stays -1, and the row is skipped.
				if (type < 0) {
					continue;
				}

				// A row that fails to load is skipped
				try {
					long ts = cursor.getLong(indexTs);
					String id = cursor.getString(indexId);
					if (ImageUtils.isEmpty(id)) {
						// A row with no id gets one generated from its ts, written back by rowid
						// so the next load sees it. A failed write is logged, and the item still
						// loads with the new id.
						id = BaseHistoryItem.generateId(ts);
						CrashReporter.trackEvent("Empty history ID");
						try {
							ContentValues values = new ContentValues();
							values.put(COLUMN_ID, id);
							String rowid = cursor.getString(indexRowId);
							database.update(TABLE_ITEMS, values, "rowid=?", new String[] { rowid });
						}
						catch (Throwable t) {
							LogHelper.logException("(HISTORY) SQLite index failed to update item id " + id, t);
						}
					}
					
					BaseHistoryItem item = null;
					boolean incoming = false;
					// Any non-zero value counts as incoming.
					if (cursor.getInt(indexIncoming) != 0) {
						incoming = true;
					}
					switch (type) {
						case 1:
							// Type 1 picks its class by direction, type 32768 ignores direction,
							// and the four call types share CallHistoryItem, which receives the
							// type itself.
							item = incoming ? new TextHistoryItem2() : new ContactHistoryItem3();
							break;
						case 2:
							item = new ContactHistoryItem2(incoming);
							break;
						case 4:
							item = new UserHistoryEntry(incoming);
							break;
						case 8:
							item = new PictureHistoryItem(incoming);
							break;
						case 16:
							item = new AudioHistoryItem(incoming);
							break;
						case 32:
							item = new ChannelHistoryItem(incoming);
							break;
						case 64:
							item = new NoticeHistoryItem(incoming);
							break;
						case 128:
							item = new AlertHistoryItem(incoming);
							break;
						case 256:
							item = new ChannelEventItem(incoming);
							break;
						case 512:
							item = new LocationHistoryItem(incoming);
							break;
						case 1024:
							item = new MultiLineHistoryEntry(incoming);
							break;
						case 2048:
							item = new TextHistoryEntry(incoming);
							break;
						case 4096:
							item = new TextHistoryItem(incoming);
							break;
						case 8192:
							item = new EmergencyHistoryItem(incoming);
							break;
						case 32768:
							item = new ContactHistoryItem(crypto.getKeyId());
							break;
						case 65536:
						case 131072:
						case 1048576:
						case 2097152:
							item = new CallHistoryItem(incoming, type, 0L, crypto.getKeyId());
							break;
						case 4194304:
							item = new PinnableHistoryItem.ProtectedHistoryItem(incoming);
							break;
						case 8388608:
							item = new PinnableHistoryItem.ExpiringHistoryItem(incoming);
							break;
					}
					// Types not handled by the switch leave item null; those rows are skipped
					// without counting.
					if (null == item) {
						continue;
					}
						
					// Column values go to these setters. contact_name feeds setTranscription,
					// contact_type feeds setTranscribed, and the text column feeds setLanguage.
					item.setChannel(id);
					item.setTimeSent(ts);
					item.setRead(cursor.getInt(indexRead) != 0);
					item.setTranscription(cursor.getString(indexContactName));
					item.setTranscribed(cursor.getInt(indexContactType) != 0);
					item.setCodec(cursor.getString(indexCodec));
					item.setOffset(cursor.getInt(indexOffset));
					item.setSize(cursor.getInt(indexSize));
					item.setDuration(cursor.getInt(indexDuration));
					// The author name and full name are combined into a new ChannelUserImpl; the
					// crosslink columns are not read back here.
					item.setSender(ChannelUserImpl.createWithFullName(cursor.getString(indexAuthor), cursor.getString(indexAuthorFullName)));
					item.setUumid(cursor.getString(indexUumid));
					item.setSubchannel(cursor.getString(indexSubchannel));
					item.setChannelUser(cursor.getString(indexChannelUser));
					item.setLanguage(cursor.getString(indexText));
					// Each field slot is set only when the item's predicate accepts that index. A
					// slot whose read throws keeps whatever value the item already had.
					for (int i = 0; i < indexTypes.length; i++) {
						if (!item.acceptsField(i)) {
							continue;
						}
						try {
							item.setIntField(i, cursor.getInt(indexTypes[i]));
						}
						catch (Throwable t) {
						}
					}
					for (int i = 0; i < indexSlots.length; i++) {
						if (!item.isCallType(i)) {
							continue;
						}
						try {
							item.setLongField(i, cursor.getLong(indexSlots[i]));
						}
						catch (Throwable t) {
						}
					}
					for (int i = 0; i < indexKinds.length; i++) {
						if (!item.isPinnedField(i)) {
							continue;
						}
						try {
							item.setStringField(i, cursor.getString(indexKinds[i]));
						}
						catch (Throwable t) {
						}
					}
					for (int i = 0; i < indexIndices.length; i++) {
						if (!item.isSimpleField(i)) {
							continue;
						}
						try {
							item.setCoordinate(i, cursor.getDouble(indexIndices[i]));
						}
						catch (Throwable t) {
						}
					}
					
					// Null counters are skipped. Every loaded type not listed here, including 4,
					// 16 and the call types, increments other.
					switch (type) {
						case 1:
							if (null != voice) {
								voice.increment();
							}
							break;
						case 2:
							if (null != callAlert) {
								callAlert.increment();
							}
							break;
						case 8:
							if (null != image) {
								image.increment();
							}
							break;
						case 512:
							if (null != location) {
								location.increment();
							}
							break;
						case 4096:
							if (null != text) {
								text.increment();
							}
							break;
						case 8192:
							if (null != emergency) {
								emergency.increment();
							}
							break;
						default:
							if (null != other) {
								other.increment();
							}
							break;
					}
						
					// Reached only when every step above succeeded for this row; an exception
					// anywhere in the row is swallowed, and the row is left out.
					items.add(item);
				}
				catch (Throwable t) {
				}
				
			} while (cursor.moveToNext());
			// The time logged covers the whole query and the row loop.
			LogHelper.logInfo("(HISTORY) SQLite index reading of " + items.size() + " items took " + (ServerClock.systemTimeMillis() - time) + " ms");
		}
		catch (Throwable t) {
			LogHelper.logException("(HISTORY) SQLite index read failed to read entries", t);
		}
		finally {
			closeCursor(cursor);
		}
		// Sorting runs after the cursor is closed, even after a failed read, so a partial list
		// still comes back sorted.
		items.sort(BaseHistoryItem.getTimeComparator());
		return items;
	}

	private void closeCursor(Cursor cursor) {
		// Accepts null, so that finally blocks can call it even when the query itself threw.
		if (null == cursor) {
			return;
		}
		try {
			cursor.close();
		}
		catch (Throwable t) {
		}
	}

	private boolean dropTable(String name) {
		SQLiteDatabase database = this.database;
		if (null == database) {
			return false;
		}
		try {
			// The name is quoted as an SQL identifier and dropped without IF EXISTS, so a missing
			// table throws and the method returns false.
			database.execSQL("DROP TABLE \"" + name + "\"");
			return true;
		}
		catch (Throwable t) {
			LogHelper.logException("(HISTORY) SQLite index failed to delete table " + name, t);
		}
		return false;
	}

}
