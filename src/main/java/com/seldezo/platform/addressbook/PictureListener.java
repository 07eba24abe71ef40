/*
 * Callbacks through which the picture loader reports, per contact and caller tag, a loaded picture
 * or none found.
 */
package com.seldezo.platform.addressbook;

import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.addressbook.AddressBookContact;

public interface PictureListener {
	void onPictureLoaded(Object tag, AddressBookContact contact, AccountProfileImage image);
	void onPictureMissing(Object tag, AddressBookContact contact);
}
