/*
 * Reads the device's Android contacts and account list through the ContentResolver and
 * AccountManager. getContacts merges phone rows and then email rows into one list kept sorted by
 * the name comparator, so rows whose names share a normalized key collapse into one contact with
 * several numbers or addresses. getProfileImage tries three photo sources in turn and wraps the
 * first decoded picture for the client. Each query swallows its errors and closes its cursor, so a
 * failure yields fewer contacts or no image rather than an exception.
 */
package com.seldezo.platform.addressbook;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import com.seldezo.addressbook.AddressBookContact;
import com.seldezo.addressbook.AddressBookStorage;
import com.seldezo.client.addressbook.ClientAddressBookContact;
import com.seldezo.client.profiles.AccountProfileImageImpl;
import com.seldezo.core.images.BitmapImage;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.Compare;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.StringHelper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AndroidAddressBookStorage implements AddressBookStorage{
	public AndroidAddressBookStorage(Context context)
	{
		this.context = context;
	}

	private final Context context; 
	
	/**
	 * Returns the contact's photo URI only when the Data table holds a photo row for that contact,
	 * so openPhotoStream does not try to open a contact that has no picture.
	 */
	private Uri getPhotoUri(long contactId) {
		Cursor cursor = null;
		Uri uri = null;
		try {
			ContentResolver cr = context.getContentResolver();
			cursor = cr.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID + "=" + contactId + " AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'", null, null);
			if ((null == cursor) || !cursor.moveToFirst())
				return null;
			Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
			uri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
		} catch (Throwable ex) {
		} finally {
			closeQuietly(cursor);
		}
		return uri;
	}

	/**
	 * Opens the full-size display photo through an asset file descriptor; returns null when the
	 * provider has none or opening fails.
	 */
	private InputStream openDisplayPhoto(long contactId) {
		Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
		Uri photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);     
		try {
			ContentResolver cr = context.getContentResolver();
			AssetFileDescriptor fd = cr.openAssetFileDescriptor(photoUri, "r");
			if (null != fd)
				return fd.createInputStream();
		} catch(Throwable ex) {
		}
		return null;

	}

	private InputStream openPhotoStream(long contactId) {
		Uri photoUri = getPhotoUri(contactId);
		if (null != photoUri) {
			try {
				ContentResolver cr = context.getContentResolver();
				return cr.openInputStream(photoUri);
			} catch (Throwable ex) {
			}
		}
		return null;
	}

	/**
	 * Reads the photo bytes stored in the contact's photo column; a missing row or a null blob
	 * gives null.
	 */
	private InputStream openBlobPhoto(long contactId) {
		Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
		Uri photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
		Cursor cursor = null;
		try {
			ContentResolver cr = context.getContentResolver();
			cursor = cr.query(photoUri, new String [] {ContactsContract.CommonDataKinds.Photo.PHOTO}, null, null, null);
			if (cursor == null || !cursor.moveToFirst()) {
			    return null;
			}
			byte[] data = cursor.getBlob(0);
			if (data == null) {
			    return null;
			}
			return new ByteArrayInputStream(data);
		} catch(Throwable ex) {
		} finally {
			closeQuietly(cursor);
		}
		return null;
	}
	
	/**
	 * Phones are read first, so a contact with both kinds of row is created by addPhones and then
	 * gains its addresses in addEmails.
	 */
	@Override
	public List<AddressBookContact> getContacts() {
		List<AddressBookContact> contacts = new ArrayList<AddressBookContact>();
		addPhones(contacts);
		addEmails(contacts);
		return contacts;
	}

	/**
	 * Returns the first device account whose name is a valid email address, or null when there is
	 * none or the account query fails.
	 */
	@Override
	public String getName() {
		Account[] accounts = null;
		try {
			AccountManager manager = AccountManager.get(context);
			accounts = manager.getAccounts();
		} catch (Throwable t) {
		}
		if (null != accounts) {
			for (Account account : accounts) {
				if ((null != account.name) && StringUtils.isValidEmail(account.name)) {
					return account.name;
				}
			}
		}
		return null;
	}

	/**
	 * Tries the stored photo blob, then the display photo, then the photo URI, using the first
	 * stream that opens. The stream is closed even if decoding throws. A stream that opens but
	 * does not decode still gives null, without trying the later sources.
	 */
	@Override
	public AccountProfileImageImpl getProfileImage(long contactId) {
		Bitmap picture = null;
		InputStream input = openBlobPhoto(contactId);
		if (null == input)
			input = openDisplayPhoto(contactId);
		if (null == input)
			input = openPhotoStream(contactId);
		if (null != input) {
			try {
				picture = BitmapFactory.decodeStream(input);
			} finally {
				try {
					input.close();
				} catch (Throwable ex) {
				}
			}
		}
		if (null != picture) {
			BitmapImage img = new BitmapImage(picture);
			AccountProfileImageImpl ni = new AccountProfileImageImpl(img, "address book picture", 0);
			ni.getReference();
			return ni;
		}
		return null;
	}


	/**
	 * Only addresses that pass isUserEmail are kept, and a row with no display name is named by
	 * its address.
	 */
	private void addEmails(List<AddressBookContact> contacts) {
		Cursor cursor = null;
	
		String[] needed = new String[] {
				ContactsContract.CommonDataKinds.Email.DISPLAY_NAME,
			    ContactsContract.CommonDataKinds.Email.DATA,
			    ContactsContract.CommonDataKinds.Email.CONTACT_ID
		};          
		try
		{
			ContentResolver cr = context.getContentResolver();
			cursor = cr.query(
				    ContactsContract.CommonDataKinds.Email.CONTENT_URI,
				    needed, null, null, null);
			if (null == cursor)
				return;
			if (!cursor.moveToFirst())
			{
				closeQuietly(cursor);
				return;
			}
			Compare wcc = ClientAddressBookContact.getNameComparator();
			do
			{
				try
				{
					String email = cursor.getString(1);
					// In this do-while, continue jumps to moveToNext, and the per-row catch also
					// lets the loop go on, so a skipped or failing row never ends the scan.
					if (!StringHelper.isUserEmail(email))
						continue;
					String name = cursor.getString(0);
					if (ImageUtils.isNullOrEmpty(name))
						name = email;
					name = AddressBookStorage.stripQuotes(name);
					String key = ImageUtils.normalize(name);
					long id = cursor.getLong(2);
					// lowerBoundIndex gives the position where the key belongs in the sorted list.
					// An equal name there means a contact already exists and receives the email;
					// otherwise a new contact is inserted at that position, keeping the list
					// sorted for later lookups.
					int index = CollectionUtils.lowerBoundIndex(contacts, wcc, key);
					if ((index < 0) || (index >= contacts.size()) || (wcc.compare(contacts.get(index), key) != 0))
					{
						contacts.add(index, new ClientAddressBookContact(key, name, null, email, id));
					}
					else
					{
						contacts.get(index).addEmail(email);
					}
				}
				catch (Throwable t)
				{
				}
			}
			while (cursor.moveToNext());
		}
		catch (Throwable t)
		{
		}
		closeQuietly(cursor);
	}

	/**
	 * Only numbers that pass containsSevenDigits are kept, and a row with no display name is named
	 * by its number; the contact ID is read from the fourth requested column.
	 */
	private void addPhones(List<AddressBookContact> contacts) {
		Cursor cursor = null;
	
		String[] needed = new String[] {
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
			    ContactsContract.CommonDataKinds.Phone.NUMBER,
			    ContactsContract.CommonDataKinds.Phone.TYPE,
			    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
		};          
		try
		{
			ContentResolver cr = context.getContentResolver();
			cursor = cr.query(
				    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				    needed, null, null, null);
			if (null == cursor)
				return;
			if (!cursor.moveToFirst())
			{
				closeQuietly(cursor);
				return;
			}
			Compare wcc = ClientAddressBookContact.getNameComparator();
			do
			{
				try
				{
					String phone = cursor.getString(1);
					if (!StringHelper.containsSevenDigits(phone))
						continue;
					String name = cursor.getString(0);
					if (ImageUtils.isNullOrEmpty(name))
						name = phone;
					name = AddressBookStorage.stripQuotes(name);
					String key = ImageUtils.normalize(name);
					long id = cursor.getLong(3);
					// Same sorted insert-or-merge as in addEmails: a second number under an
					// existing name key is added to that contact rather than creating a duplicate.
					int pos = CollectionUtils.lowerBoundIndex(contacts, wcc, key);
					if ((pos < 0) || (pos >= contacts.size()) || (wcc.compare(contacts.get(pos), key) != 0))
					{
						contacts.add(pos, new ClientAddressBookContact(key, name, phone, null, id));
					}
					else
					{
						contacts.get(pos).addPhone(phone);
					}
				}
				catch (Throwable t)
				{
				}
			}
			while (cursor.moveToNext());
		}
		catch (Throwable t)
		{
		}
		closeQuietly(cursor);
	}

    /**
     * Errors from close are ignored so cleanup never replaces the result being returned.
     */
    private static void closeQuietly(Cursor cursor) {
        if (null != cursor) {
            try {
                cursor.close();
            } catch (Throwable t) {
            }
        }
    }

}
