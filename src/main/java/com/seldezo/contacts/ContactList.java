package com.seldezo.contacts;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The contacts of one account: users, channels, groups and adhoc conversations, looked up by name
 * and type (names compare without regard to case).
 */
public interface ContactList {

	boolean isLoaded();

	boolean isEmpty();

	int size();

	List<Contact> getContacts();


	int getUserCount();

	int getChannelCount();

	boolean hasContacts();

	/**
	 * The listed contact of the same type and name as the given one, or null.
	 */

	Contact findContact(Contact contact);

	Contact findContact(String name);

	Contact findContact(String name, int type);

	Contact findContact(Function1<? super Contact, Boolean> predicate);






	/**
	 * The listed copy of the contact when there is one, else the contact itself.
	 */
	Contact getCurrent(Contact contact);


	Contact getContactById(String id);



	Channel findChannel(String name);


	User findUser(String name);


	List<Adhoc> getAdhocs();

	boolean contains(String name);


	boolean add(Contact contact);

	boolean remove(Contact contact);

	void forEachContact(Function1<? super Contact, Unit> action);

	/**
	 * Runs the operation over every contact, handing each call the result of the previous one.
	 */
	<R> R fold(R initial, Function2<? super Contact, ? super R, ? extends R> operation);

	String getCompanyName();

	String getCompanyLogo();

	void notifyChanged();

	void save();
}
