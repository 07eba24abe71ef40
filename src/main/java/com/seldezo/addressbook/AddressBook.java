package com.seldezo.addressbook;

import com.seldezo.accounts.AccountProfileImage;

import java.util.List;

/**
 * Exposes an address book's name, its contacts and a profile image for a given account ID.
 */
public interface AddressBook {
	/**
	 * @return Address book name.
	 */
	String getName();

	/**
	 * @return Contacts in the address book.
	 */
	List<AddressBookContact> getContacts();

	/**
	 * Returns an account profile image by ID.
	 * @param id Account ID.
	 * @return Account profile image.
	 */
	AccountProfileImage getProfileImage(long id);
}
