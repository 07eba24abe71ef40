package com.seldezo.client.core.notifications;

import com.seldezo.addressbook.AddressBookContact;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.events.NotificationsTypeEvent;
import com.seldezo.contacts.Contact;
import com.seldezo.events.ContactRequestEvent;
import com.seldezo.events.NotificationEvent;
import com.seldezo.notifications.NotificationEventManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.ui.extensions.FlowLifecycleExtensionsKt;
import com.seldezo.util.Compare;
import com.seldezo.util.coroutines.CoroutineScopes;
import com.seldezo.util.coroutines.FlowHelper;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.Counter;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Keeps a sorted list of contact-request events and an address-book contact list. Event state is
 * guarded by the events lock and contacts by this object's lock. The published total is contacts
 * plus unread.
 */
@Singleton
public class PendingNotificationManager implements NotificationEventManager {
	/**
	 * Search probe that the comparator matches as (eventId, name). One instance is reused under
	 * the events lock.
	 */
	public static class EventLookupKey {
		public int eventId;
		public String name;

		private EventLookupKey() {
		}
	}

	public class EventList extends ArrayList<Object> {
		private EventList() {
			super();
		}

		/**
		 * Returns null for a null item, an unrecognized type, or an id of zero or less. Unread is
		 * decremented only while the event is still silent, matching addItem.
		 */
		private NotificationEvent removeItem(Object item) {
			int id = -1;
			if (item != null) {
				if (item instanceof NotificationEvent) {
					id = ((NotificationEvent) item).getPriority();
				} else if (item instanceof EventLookupKey) {
					id = ((EventLookupKey) item).eventId;
				}
			}
			if (id <= 0) {
				return null;
			}

			NotificationEvent event = null;
			int index = findIndex(item);
			if (index >= 0) {
				event = (NotificationEvent) super.get(index);
				if (id == 1) {
					--requestCount;
					if (event.isSilent()) {
						--unreadCount;
						unreadCountFlow.setValue(unreadCount);
					}
				}
				super.remove(index);
			}
			return event;
		}

		public int findIndex(Object item) {
			if (item != null) {
				Compare comparer = getComparator();
				int index = CollectionUtils.lowerBoundIndex(this, comparer, item);
				// The lower bound is only an insertion point, so equality is checked: it may point
				// at a larger item or past the end.
				if (index >= 0 && index < size() && comparer.compare(item, super.get(index)) == 0) {
					return index;
				}
			}
			return -1;
		}

		@Override
		public void clear() {
			super.clear();
			requestCount = 0;
			unreadCount = 0;
			// Takes the manager lock while the events lock is held. Clearing events also drops the
			// pending contacts.
			synchronized (PendingNotificationManager.this) {
				contacts = null;
				hasContacts = false;
			}
			pendingCount = 0;
			contactCountFlow.setValue(0);
			unreadCountFlow.setValue(0);
		}

		@Override
		public boolean isEmpty() {
			synchronized (this) {
				// Counters and contacts are included, so clearEvents still resets them when the
				// list itself is empty.
				if (super.isEmpty() && pendingCount == 0 && requestCount == 0 && unreadCount == 0 && contacts == null) {
					return true;
				}
			}
			return false;
		}

		// Direct modification is blocked; items go through addItem and removeItem
		@Override
		public boolean add(Object item) {
			return false;
		}

		@Override
		public Object remove(int index) {
			return null;
		}

		@Override
		public void add(int index, Object item) {
		}

		@Override
		public Object set(int index, Object item) {
			return null;
		}

		/**
		 * Accepts only priority 1 and rejects a duplicate with the same priority and name.
		 * Inserting at the lower bound keeps the order: with "a" and "c" present, "b" goes to
		 * index 1.
		 */
		private boolean addItem(NotificationEvent value) {
			if (value == null) {
				return false;
			}

			int id = value.getPriority();
			Compare comparer = getComparator();
			int index = CollectionUtils.lowerBoundIndex(this, comparer, value);
			if (id == 1) {
				if (index >= 0 && index < size() && comparer.compare(value, super.get(index)) == 0) {
					return false;
				}
			} else {
				return false;
			}

			super.add(index, value);
			++requestCount;
			++unreadCount;
			value.setSilent(true);
			unreadCountFlow.setValue(unreadCount);
			return true;
		}
	}

	@Inject
	public PendingNotificationManager(Lazy<PttBus> pttBus) {
		this.pttBus = pttBus;
		contactCountFlow.setValue(0);
		unreadCountFlow.setValue(0);
		// The total is recomputed on the main scope whenever either count changes.
		FlowLifecycleExtensionsKt.collectInScope(
			FlowHelper.combine(contactCountFlow, unreadCountFlow, (contacts, unread) -> (Integer.sum(contacts, unread))),
			CoroutineScopes.main(),
			totalCountFlow::setValue
		);
	}

	@Override
	public boolean postNotification(NotificationEvent value) {
		synchronized (events) {
			if (!events.addItem(value)) {
				return false;
			}
		}
		// Posted outside the lock, and only when the event was actually added.
		pttBus.get().post(value);
		return true;
	}

	public NotificationEvent removeEvent(NotificationEvent event) {
		NotificationEvent result = null;
		synchronized (events) {
			result = events.removeItem(event);
		}
		if (result != null) {
			pttBus.get().post(new NotificationsTypeEvent(event.getPriority()));
		}
		return result;
	}

	public NotificationEvent findContactRequest(String name) {
		synchronized (events) {
			// Shares lookupKey with removeContactRequest, so both must hold the events lock.
			if (lookupKey == null) {
				lookupKey = new EventLookupKey();
			}
			lookupKey.name = name;
			lookupKey.eventId = 1;
			int idx = events.findIndex(lookupKey);
			if (idx >= 0) {
				return (NotificationEvent) events.get(idx);
			}
		}
		return null;
	}

	public NotificationEvent findEventByKey(String key) {
		if (key == null) {
			return null;
		}
		synchronized (events) {
			// Linear scan by text, because the list is sorted by priority and name, not text.
			for (int i = 0; i < events.size(); ++i) {
				if (key.equals(((NotificationEvent) events.get(i)).getText())) {
					return (NotificationEvent) events.get(i);
				}
			}
		}
		return null;
	}

	public List<Object> getEvents() {
		// Returns the live list. Its add, remove and set overrides do nothing.
		return events;
	}

	public boolean removeContact(String name) {
		boolean removed = false;
		if (name != null) {
			synchronized (this) {
				if (contacts != null) {
					// The index advances only when a contact is kept, so no element is skipped
					// after a removal.
					for (int i = 0; i < contacts.size(); ) {
						AddressBookContact contact = contacts.get(i);
						if (contact.matchesName(name) && !contact.isVisible()) {
							contacts.remove(i);
							removed = true;
						} else {
							++i;
						}
					}
				}
			}
		}
		if (removed) {
			pttBus.get().post(new NotificationsTypeEvent(16));
		}
		return removed;
	}

	public synchronized int getContactCount() {
		// Returns 0 after resetContactsFlag even though the list is still held. countContacts
		// ignores the flag.
		return (contacts != null && hasContacts) ? contacts.size() : 0;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public Flow<Integer> getUnreadCountFlow() {
		return unreadCountFlow;
	}

	/**
	 * Hands the list to the caller; afterwards the manager holds none.
	 */
	public List<AddressBookContact> takeContacts() {
		List<AddressBookContact> result = null;
		synchronized (this) {
			result = contacts;
			contacts = null;
			hasContacts = false;
			contactCountFlow.setValue(0);
		}
		if (result != null) {
			pttBus.get().post(new NotificationsTypeEvent(16));
		}
		return result;
	}

	public boolean resetContactsFlag() {
		boolean changed = false;
		synchronized (this) {
			if (hasContacts) {
				changed = true;
				hasContacts = false;
				contactCountFlow.setValue(0);
			}
		}
		return changed;
	}

	public boolean resetUnreadCount() {
		synchronized (events) {
			if (unreadCount > 0) {
				unreadCount = 0;
				unreadCountFlow.setValue(0);
				return true;
			}
		}
		return false;
	}

	@Override
	public Flow<Integer> getCountFlow() {
		return totalCountFlow;
	}

	@Override
	public int getCount() {
		// Reads the counts directly, so it can briefly differ from totalCountFlow, which updates
		// on the main scope.
		return getContactCount() + unreadCount;
	}

	@Override
	public void clear() {
		resetUnreadCount();
		resetContactsFlag();
	}

	public NotificationEvent removeContactRequest(String name) {
		NotificationEvent event = null;
		if (name != null) {
			synchronized (events) {
				if (lookupKey == null) {
					lookupKey = new EventLookupKey();
				}
				lookupKey.eventId = 1;
				lookupKey.name = name;
				event = events.removeItem(lookupKey);
			}
		}
		if (event != null) {
			pttBus.get().post(event);
		}
		return event;
	}

	/**
	 * The argument is a gate: false leaves everything in place and returns false.
	 */
	public boolean clearEvents(boolean cleared) {
		synchronized (events) {
			if (!events.isEmpty() && cleared) {
				events.clear();
				cleared = true;
			} else {
				cleared = false;
			}
		}
		return cleared;
	}

	public ContactRequestEvent getContactRequest() {
		synchronized (events) {
			// Returns the request only when exactly one is pending.
			return (requestCount == 1) ? (ContactRequestEvent) findEventById(1) : null;
		}
	}

	public List<AddressBookContact> getContacts() {
		synchronized (this) {
			return contacts != null ? new ArrayList<AddressBookContact>(contacts) : null;
		}
	}

	public int getRequestCount() {
		return requestCount;
	}

	public boolean removeContacts(List<AddressBookContact> toRemove, List<String> names) {
		boolean changed = false;
		synchronized (this) {
			if (contacts != null) {
				for (int i = 0; i < contacts.size(); ) {
					AddressBookContact contact = contacts.get(i);
					// addNames runs only for contacts not already matched by toRemove.
					if (contact.matchesAny(toRemove)) {
						contacts.remove(i);
					} else if (contact.addNames(names) && !contact.isVisible()) {
						contacts.remove(i);
					} else {
						++i;
						continue;
					}
					changed = true;
				}
			}
		}
		if (changed) {
			pttBus.get().post(new NotificationsTypeEvent(16));
		}
		return changed;
	}

	public synchronized int countContacts() {
		return (contacts != null) ? contacts.size() : 0;
	}

	public static Compare getComparator() {
		// Ordered by key, then by name. UserContact compares as key 1 and Counter by its value
		// alone. Null and unknown types get key 0, which sorts before any positive key.
		if (sharedComparator == null) {
			sharedComparator = new Compare() {
				@Override
				public int compare(Object obj1, Object obj2) {
					String name1 = null;
					String name2 = null;
					int key1 = 0;
					int key2 = 0;
					if (obj1 != null) {
						if (obj1 instanceof EventLookupKey) {
							EventLookupKey key = (EventLookupKey) obj1;
							name1 = key.name;
							key1 = key.eventId;
						} else if (obj1 instanceof ContactRequestEvent) {
							ContactRequestEvent event = (ContactRequestEvent) obj1;
							name1 = event.getContactName();
							key1 = event.getPriority();
						} else if (obj1 instanceof UserContact) {
							UserContact contact = (UserContact) obj1;
							name1 = contact.getName();
							key1 = 1;
						} else if (obj1 instanceof Counter) {
							key1 = ((Counter) obj1).getValue();
						}
					}
					if (obj2 != null) {
						if (obj2 instanceof EventLookupKey) {
							EventLookupKey key = (EventLookupKey) obj2;
							name2 = key.name;
							key2 = key.eventId;
						} else if (obj2 instanceof ContactRequestEvent) {
							ContactRequestEvent event = (ContactRequestEvent) obj2;
							name2 = event.getContactName();
							key2 = event.getPriority();
						} else if (obj2 instanceof UserContact) {
							UserContact contact = (UserContact) obj2;
							name2 = contact.getName();
							key2 = 1;
						} else if (obj2 instanceof Counter) {
							key2 = ((Counter) obj2).getValue();
						}
					}
					if (key1 != key2) {
						return (key1 < key2) ? -1 : 1;
					}
					return Contact.compareNames(name1, name2);
				}
			};
		}
		return sharedComparator;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setContacts(List<AddressBookContact> list) {
		synchronized (this) {
			contacts = list;
			// Any non-null list sets the flag, including an empty one.
			hasContacts = (list != null);
		}
		contactCountFlow.setValue(getContactCount());
		pttBus.get().post(new NotificationsTypeEvent(16));
	}

	private NotificationEvent findEventById(int id) {
		Compare comparer = getComparator();
		Counter key = new Counter(id);
		int index = CollectionUtils.lowerBoundIndex(events, comparer, key);
		if (index >= 0 && index < events.size()) {
			NotificationEvent item = (NotificationEvent) events.get(index);
			// The lower bound may land on another priority, so only an exact id match counts. Any
			// event with this id can be returned, whatever its name.
			if (item.getPriority() == id) {
				return item;
			}
		}
		return null;
	}

	private int pendingCount;
	private int requestCount;
	private int unreadCount;
	private List<AddressBookContact> contacts;
	private boolean hasContacts;
	private boolean enabled;
	private final EventList events = new EventList();
	private final MutableStateFlow<Integer> totalCountFlow = FlowHelper.createStateFlow(0);
	private final MutableStateFlow<Integer> contactCountFlow = FlowHelper.createStateFlow(0);
	private final MutableStateFlow<Integer> unreadCountFlow = FlowHelper.createStateFlow(0);
	private EventLookupKey lookupKey;
	private final Lazy<PttBus> pttBus;

	protected static Compare sharedComparator;

}
