/*
 * Orders recent-list rows by handing each row's recent entry to the shared RecentsComparator. When
 * a row has no recent entry but its contact is an AdhocContact, that contact is compared instead.
 */
package com.seldezo.ui;

import com.seldezo.client.contacts.AdhocContact;
import com.seldezo.client.recents.RecentsComparator;
import com.seldezo.contacts.Contact;
import com.seldezo.util.Compare;

public class RecentItemComparator implements Compare {
	private RecentItemComparator() {}

	// Singleton
	private static Compare instance;
	/**
	 * The instance is created lazily on the first call and then cached in a static field.
	 */
	public static Compare getInstance() {
		Compare ref = instance;
		if (ref == null) {
			ref = new RecentItemComparator();
			instance = ref;
		}
		return ref;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		Object lhsRecent = null;
		// Anything that is not a RecentListItem, or a row with neither a recent entry nor an adhoc
		// contact, reaches RecentsComparator as null, and that comparator decides where it goes.
		if (lhs instanceof RecentListItem) {
			RecentListItem l = (RecentListItem)lhs;
			lhsRecent = l.getRecent();
			if (lhsRecent == null) {
				Contact contact = l.getContact();
				if (contact instanceof AdhocContact) {
					lhsRecent = contact;
				}
			}
		}
		Object rhsRecent = null;
		if (rhs instanceof RecentListItem) {
			RecentListItem r = (RecentListItem)rhs;
			rhsRecent = r.getRecent();
			if (rhsRecent == null) {
				Contact contact = r.getContact();
				if (contact instanceof AdhocContact) {
					rhsRecent = contact;
				}
			}
		}
		return RecentsComparator.getInstance().compare(lhsRecent, rhsRecent);
	}
}
