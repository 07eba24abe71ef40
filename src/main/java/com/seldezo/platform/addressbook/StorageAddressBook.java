/*
 * Forwards address-book calls to whichever AddressBookStorage the ServiceLocator returns, looking
 * it up again on every call. When none is available, the name and the image are null and the
 * contact list is empty.
 */
package com.seldezo.platform.addressbook;

import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.addressbook.AddressBook;
import com.seldezo.addressbook.AddressBookContact;
import com.seldezo.addressbook.AddressBookStorage;
import com.seldezo.client.addressbook.ClientAddressBookContact;
import com.seldezo.core.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Delegates all calls to available AddressBookStorage.
 */
public class StorageAddressBook implements AddressBook {
	@Override
	public String getName() {
		final AddressBookStorage storage = ServiceLocator.getAddressBookStorage();
		if (null == storage)
			return null;
		return storage.getName();

	}
	/**
	 * Sorts the returned list in place with the letter comparator before handing it on, so callers
	 * get that order whatever order the storage used.
	 */
	@Override
	public List<AddressBookContact> getContacts() {
		final AddressBookStorage storage = ServiceLocator.getAddressBookStorage();
		if (null == storage)
			return new ArrayList<AddressBookContact>();
		final List<AddressBookContact> cc = storage.getContacts();
		cc.sort(ClientAddressBookContact.getLetterComparator());
		return cc;
	}
	@Override
	public AccountProfileImage getProfileImage(long contactId) {
		final AddressBookStorage storage = ServiceLocator.getAddressBookStorage();
		if (null == storage)
			return null;
		return storage.getProfileImage(contactId);
	}
}
