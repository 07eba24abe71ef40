package com.seldezo.client.core;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Crosslink;
import com.seldezo.core.CallAlertFilter;
import com.seldezo.messages.TextMessage;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.Compare;
import com.seldezo.util.ServerClock;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Keeps recent alert entries sorted by AlertEntry's comparator, so a message that matches a stored
 * entry within its time window is treated as a repeat. The same list also caches command
 * responses. Every access to the list holds its lock.
 */
public class AlertHistoryFilter implements CallAlertFilter {
	private final List<AlertEntry> entries = new ArrayList<AlertEntry>();
	private AlertEntry scratchEntry;
	private final int windowMs;

	private final static int defaultWindowMs = 5000;

	@Inject
	public AlertHistoryFilter() {
		this.windowMs = defaultWindowMs;
	}

	/**
	 * Drops entries whose age exceeds their own window. The i-- keeps the index on the element
	 * that shifts into the removed slot.
	 */
	private void prune() {
		synchronized (entries) {
			for (int i = 0; i < entries.size(); i++) {
				AlertEntry e = entries.get(i);
				if (e.isExpired()) {
					entries.remove(i);
					i--;
				}
			}
		}
	}

	@Override
	public boolean shouldAlert(TextMessage message, boolean ignoreRepeats, boolean removeMatches) {
		// Puts the message on the elapsed-realtime scale, shifted by how far its send time is from
		// the system clock. A message sent 2000 ms ago gives elapsedRealtime - 2000. A sent time
		// of 0 means the receive time is used.
		long t = ServerClock.elapsedRealtime();
		if (message.getTimestampValue() != 0) {
			long sc = ServerClock.systemTimeMillis();
			t += (message.getTimestampValue() - sc);
		}
		boolean result = false;
		synchronized (entries) {
			ChannelUser author = message.getAuthor();
			AlertEntry newEntry = obtainEntry(t, message.getSender().getName(), author, message.getText(), windowMs);
			// An insertion index with no equal entry at it, or an index at the end, means no
			// recent match, so the alert goes ahead.
			int i = CollectionUtils.lowerBoundIndex(entries, AlertEntry.getComparator(), newEntry);
			if ((i == entries.size()) || (AlertEntry.getComparator().compare(newEntry, entries.get(i)) != 0)) {
				if (ignoreRepeats) {
					// A new object is stored because the scratch entry is reused and reset below.
					entries.add(i, new AlertEntry(t, message.getSender().getName(), author, message.getText(), windowMs));
				}
				result = true;
			} else {
				if (removeMatches) {
					entries.remove(i);
				}
			}
			// Resets the scratch entry so it holds no references to this message between calls.
			newEntry.reset();
		}
		// Runs outside the block above. prune() takes the same lock itself.
		prune();
		return result;
	}

	@Override
	public void clear() {
		synchronized (entries) {
			entries.clear();
		}
	}

	/**
	 * Returns the single shared scratch entry. Callers use it only while holding the entries lock
	 * and reset it afterwards.
	 */
	private AlertEntry obtainEntry(long t, String senderName, ChannelUser author, String messageText, int window) {
		if (scratchEntry == null) {
			scratchEntry = new AlertEntry();
		}
		scratchEntry.update(t, senderName, author, messageText, window);
		return scratchEntry;
	}

	@Override
	public String getCommandResponse(String senderName, String messageText) {
		synchronized (entries) {
			// Command entries are keyed by sender and text only, with no author, and match within
			// twice the alert window.
			AlertEntry newEntry = obtainEntry(ServerClock.elapsedRealtime(), senderName, null, messageText, windowMs * 2);
			String res = null;
			AlertEntry e = CollectionUtils.findSorted(AlertEntry.getComparator(), entries, newEntry);
			newEntry.reset();
			if (e != null) {
				res = e.getExtra();
			}
			return res;
		}
	}

	@Override
	public void recordCommandResponse(String senderName, String message, String response) {
		long t = ServerClock.elapsedRealtime();
		// Twice the 5000 ms default gives a 10000 ms match tolerance.
		AlertEntry newEntry = new AlertEntry(t, senderName, null, message, windowMs * 2);
		newEntry.setExtra(response);
		synchronized (entries) {
			int i = CollectionUtils.lowerBoundIndex(entries, AlertEntry.getComparator(), newEntry);
			// Replaces an equal entry, so at most one response is kept per sender and text.
			if ((i < entries.size()) && (AlertEntry.getComparator().compare(newEntry, entries.get(i)) == 0)) {
				entries.remove(i);
			}
			entries.add(i, newEntry);
		}
	}

	@Override
	public void reset() {
		clear();
	}

	@Override
	public void onMessageReceived(String from, ChannelUser messageAuthor, String messageText, long messageSentAt) {
		long t = ServerClock.elapsedRealtime();
		if (messageSentAt != 0) {
			long sc = ServerClock.systemTimeMillis();
			t += (messageSentAt - sc);
		}
		synchronized (entries) {
			AlertEntry newEntry = obtainEntry(t, from, messageAuthor, messageText, windowMs);
			// A received message removes the pending entry it matches, if there is one.
			CollectionUtils.removeSorted(AlertEntry.getComparator(), entries, newEntry);
			newEntry.reset();
		}
	}

	public static class AlertEntry {
		private static final String KEY_TIME = "t";
		private static final String KEY_USER = "u";
		private static final String KEY_AUTHOR = "a";
		private static final String KEY_MESSAGE = "m";
		private static final String KEY_RECEIVED = "r";
		private static final String KEY_ID = "i";
		private static final String KEY_OPTIONS = "o";

		private long timestamp;
		private String name;
		private ChannelUser user;
		private String text;
		private long sortTime;
		private int window;
		private String extra;

		public AlertEntry() {
		}

		private static Compare comparator;

		/**
		 * Order: sender name, author name, crosslink name, role (all case-insensitive and
		 * null-safe), then text, then timestamps. Timestamps closer together than the larger
		 * window compare equal.
		 */
		public static Compare getComparator() {
			if (comparator == null) {
				comparator = new Compare() {
					@Override
					public int compare(Object o1, Object o2) {
						long t1 = 0;
						long t2 = 0;
						String from1 = null;
						String from2 = null;
						ChannelUser user1 = null;
						ChannelUser user2 = null;
						String text1 = null;
						String text2 = null;
						long sortTime1 = 0;
						long sortTime2 = 0;
						int w1 = 0;
						int w2 = 0;
						// A null or non-AlertEntry argument compares as if every field were zero
						// or null.
						if ((o1 != null) && (o1 instanceof AlertEntry)) {
							AlertEntry m1 = ((AlertEntry)o1);
							t1 = m1.timestamp;
							from1 = m1.name;
							user1 = m1.user;
							text1 = m1.text;
							sortTime1 = m1.sortTime;
							w1 = m1.window;
						}
						if ((o2 != null) && (o2 instanceof AlertEntry)) {
							AlertEntry m2 = ((AlertEntry)o2);
							t2 = m2.timestamp;
							from2 = m2.name;
							user2 = m2.user;
							text2 = m2.text;
							sortTime2 = m2.sortTime;
							w2 = m2.window;
						}

						// name
						int c = StringHelper.compareIgnoreCaseNullSafe(from1, from2);
						if (c != 0) {
							return c;
						}

						// user
						c = StringHelper.compareIgnoreCaseNullSafe((user1 != null) ? user1.getName() : null, (user2 != null) ? user2.getName() : null);
						if (c != 0) {
							return c;
						}

						// crosslink
						Crosslink x1 = (user1 != null) ? user1.getCrosslink() : null;
						Crosslink x2 = (user2 != null) ? user2.getCrosslink() : null;
						c = StringHelper.compareIgnoreCaseNullSafe((x1 != null) ? x1.getName() : null, (x2 != null) ? x2.getName() : null);
						if (c != 0) {
							return c;
						}

						// role
						c = StringHelper.compareIgnoreCaseNullSafe((user1 != null) ? Integer.toString(user1.getRoles()) : null, (user2 != null) ? Integer.toString(user2.getRoles()) : null);
						if (c != 0) {
							return c;
						}

						// time
						if ((sortTime1 <= 0) || (sortTime2 <= 0)) {
							c = ImageUtils.nullToEmpty(text1).compareTo(ImageUtils.nullToEmpty(text2));
							if (c != 0) {
								return c;
							}
						} else {
							if (sortTime1 != sortTime2) {
								return (sortTime1 < sortTime2)
									? -1
									: 1;
							}

							return ImageUtils.nullToEmpty(text1).compareTo(ImageUtils.nullToEmpty(text2));
						}
						// Example: t1=10000, t2=14000, w=5000 gives e=-4000, which is inside the
						// window, so the result is 0. With t2=16000, e=-6000 and the result is -1.
						long e = t1 - t2;
						int w = Math.max(w1, w2);
						return (e < -w)
							? -1
							: ((e > w)
								? 1
								: 0);
					}
				};
			}
			return comparator;
		}

		public String getExtra() {
			return extra;
		}

		/**
		 * An entry is expired when it is older than its window on the elapsed-realtime clock.
		 */
		public boolean isExpired() {
			return ((ServerClock.elapsedRealtime() - timestamp) > window);
		}

		public void reset() {
			update(0, null, null, null, 0);
		}

		public AlertEntry(long timestamp, String name, ChannelUser user, String text, int window) {
			update(timestamp, name, user, text, window);
		}

		public void update(long timestamp, String name, ChannelUser user, String text, int window) {
			this.timestamp = timestamp;
			this.name = name;
			this.user = user;
			this.text = text;
			// A negative window acts like its positive size.
			this.window = Math.abs(window);
			// Every update clears extra, so a reused or reset entry never carries an old response.
			this.extra = null;
		}

		public void setExtra(String extra) {
			this.extra = extra;
		}
	}
}
