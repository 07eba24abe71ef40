package com.seldezo.addressbook;

import com.seldezo.accounts.AccountProfileImage;

import java.util.List;

public interface AddressBookStorage {
	String getName();
	List<AddressBookContact> getContacts();
	AccountProfileImage getProfileImage(long id);

	/**
	 * Strips one character from each end only when both ends are quote characters; they need not
	 * form a pair, so "<x»" becomes "x".
	 */
	public static String stripQuotes(String value) {
		// A null value or one under three characters is returned unchanged.
		if (value == null || value.length() < 3) {
			return value;
		}
		if (quoteChars.indexOf(value.charAt(0)) >= 0 && quoteChars.indexOf(value.charAt(value.length() - 1)) >= 0) {
			return value.substring(1, value.length() - 1); // Strip quoting characters at both ends
		}
		return value;
	}

	String quoteChars = "'`‘“”„‘’<>«»‹›";
}
