package com.seldezo.client.contacts;

import com.seldezo.accounts.Account;
import com.seldezo.contacts.Adhoc;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactIdUseCase;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.User;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.login.LoginResponse;
import com.seldezo.util.Compare;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The contacts of one account, kept sorted by getComparator(): by type, then by name without regard
 * to case. Users, channels and groups are stored in the account's contacts record, adhoc
 * conversations in its adhocs record.
 */
public class ContactListImpl implements ContactList {

	private static final String ECHO_NAME = "echo";
	private static final String KEY_CONTACTS = "contacts";
	private static final String KEY_ADHOCS = "adhocs";
	private static final String KEY_TRIAL = "trial";
	private static final String KEY_ACTIVE = "active";
	private static final String KEY_ELIGIBLE = "eligible";
	private static final String KEY_PAID = "paid";
	private static final String KEY_ALLOWS_PURCHASE = "allows_purchase";
	private static final String KEY_SUBSCRIBED = "subscribed";
	private static final String KEY_ADMIN = "admin";
	private static final String KEY_TEAM_ADMIN = "team_admin";
	private static final String KEY_SHARE_INVITES = "share_invites";
	private static final String KEY_ADMIN_WELCOME = "admin_welcome";
	private static final String KEY_BILLING_PLATFORM = "billing_platform";
	private static final String KEY_BILLING_TOKEN = "billing_token";

	private static Compare comparator;

	private final Logger logger;
	private final ContactIdUseCase idUseCase;
	private final DisplayNames displayNames;
	private final List<Contact> contacts = new ArrayList<>();
	private Account account;
	private boolean loaded;

	// The network's flags, under the contacts lock; false until the record or a setter sets them.
	private boolean trial;
	private boolean active;
	private boolean eligible;
	private boolean paid;
	private boolean allowsPurchase;
	private boolean subscribed;
	private boolean admin;
	private boolean teamAdmin;
	private boolean shareInvites;
	private boolean adminWelcome;
	private String billingPlatform;
	private String billingToken;
	private volatile LoginResponse loginResponse;

	/**
	 * The ignore list (blocked users), by name without regard to case. A name is BLOCKED once the
	 * server holds it; BLOCKING and UNBLOCKING mark a change that was sent and is not confirmed yet.
	 */
	private final Map<String, Integer> ignored = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private static final int BLOCKED = 0;
	private static final int BLOCKING = 1;
	private static final int UNBLOCKING = 2;

	public ContactListImpl(Logger logger, ContactIdUseCase idUseCase, DisplayNames displayNames) {
		this.logger = logger;
		this.idUseCase = idUseCase;
		this.displayNames = displayNames;
	}

	/**
	 * Orders contacts by type, then by name ignoring case. Two contacts of the same type and name
	 * compare equal, so a sorted list holds each contact once.
	 */
	public static Compare getComparator() {
		Compare c = comparator;
		if (c == null) {
			c = (a, b) -> {
				Contact left = (Contact) a;
				Contact right = (Contact) b;
				int result = Integer.compare(left.getType(), right.getType());
				return (result != 0) ? result : StringHelper.compareIgnoreCaseNullSafe(left.getName(), right.getName());
			};
			comparator = c;
		}
		return c;
	}

	public static boolean isEchoName(String name) {
		return ECHO_NAME.equalsIgnoreCase(name);
	}

	/**
	 * Adds the user unless a user of the same name is already listed.
	 */
	public static void addUserToList(List<User> list, User user) {
		if ((user != null) && !containsUserInList(list, user)) {
			list.add(user);
		}
	}

	public static boolean containsUserInList(List<User> list, User user) {
		for (User u : list) {
			if (u.hasName(user.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Replaces the list with the contacts stored for the account: users, channels and groups from
	 * its contacts record, adhoc conversations from its adhocs record.
	 */
	public void loadFromJson(JSONObject contactsJson, JSONObject adhocsJson, Account account) {
		List<Contact> loadedContacts = new ArrayList<>();
		JSONArray array = (contactsJson != null) ? contactsJson.optJSONArray(KEY_CONTACTS) : null;
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				BaseContact2 c = BaseContact2.fromJson(array.optJSONObject(i));
				if (c != null) {
					CollectionUtils.addSorted(getComparator(), loadedContacts, c);
				}
			}
		}
		array = (adhocsJson != null) ? adhocsJson.optJSONArray(KEY_ADHOCS) : null;
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				AdhocContact c = AdhocContact.fromJson3(array.optJSONObject(i));
				if (c != null) {
					CollectionUtils.addSorted(getComparator(), loadedContacts, c);
				}
			}
		}
		JSONObject flags = (contactsJson != null) ? contactsJson : new JSONObject();
		synchronized (contacts) {
			this.account = account;
			contacts.clear();
			contacts.addAll(loadedContacts);
			trial = flags.optBoolean(KEY_TRIAL);
			active = flags.optBoolean(KEY_ACTIVE);
			eligible = flags.optBoolean(KEY_ELIGIBLE);
			paid = flags.optBoolean(KEY_PAID);
			allowsPurchase = flags.optBoolean(KEY_ALLOWS_PURCHASE);
			subscribed = flags.optBoolean(KEY_SUBSCRIBED);
			admin = flags.optBoolean(KEY_ADMIN);
			teamAdmin = flags.optBoolean(KEY_TEAM_ADMIN);
			shareInvites = flags.optBoolean(KEY_SHARE_INVITES);
			adminWelcome = flags.optBoolean(KEY_ADMIN_WELCOME);
			billingPlatform = flags.optString(KEY_BILLING_PLATFORM, null);
			billingToken = flags.optString(KEY_BILLING_TOKEN, null);
			loaded = true;
		}
		if (logger != null) {
			logger.info("Loaded " + loadedContacts.size() + " contacts");
		}
	}

	/**
	 * Writes the list back to the account it was loaded for; a list that was never loaded for an
	 * account keeps its contacts in memory only.
	 */
	@Override
	public void save() {
		Account account;
		JSONArray users = new JSONArray();
		JSONArray adhocs = new JSONArray();
		JSONObject record = new JSONObject();
		synchronized (contacts) {
			account = this.account;
			if (account == null) {
				return;
			}
			try {
				record.put(KEY_TRIAL, trial).put(KEY_ACTIVE, active).put(KEY_ELIGIBLE, eligible).put(KEY_PAID, paid)
						.put(KEY_ALLOWS_PURCHASE, allowsPurchase).put(KEY_SUBSCRIBED, subscribed).put(KEY_ADMIN, admin)
						.put(KEY_TEAM_ADMIN, teamAdmin).put(KEY_SHARE_INVITES, shareInvites).put(KEY_ADMIN_WELCOME, adminWelcome)
						.putOpt(KEY_BILLING_PLATFORM, billingPlatform).putOpt(KEY_BILLING_TOKEN, billingToken);
			} catch (JSONException e) {
			}
			for (Contact c : contacts) {
				JSONObject json = c.toJson();
				if (json == null) {
					continue;
				}
				if (c instanceof Adhoc) {
					adhocs.put(json);
				} else {
					users.put(json);
				}
			}
		}
		try {
			account.updateFromJson(record.put(KEY_CONTACTS, users));
			account.loadFromJson(new JSONObject().put(KEY_ADHOCS, adhocs));
		} catch (JSONException e) {
			if (logger != null) {
				logger.logError("Failed to save contacts", e);
			}
		}
	}

	/**
	 * A contact of the list changed in place: the list is written back to the account.
	 */
	@Override
	public void notifyChanged() {
		save();
	}

	/**
	 * A copy of the contacts in list order, so the caller may keep it while the list changes.
	 */
	public List<Contact> getContacts() {
		return copyContacts();
	}

	@Override
	public boolean isLoaded() {
		synchronized (contacts) {
			return loaded;
		}
	}

	@Override
	public boolean isEmpty() {
		synchronized (contacts) {
			return contacts.isEmpty();
		}
	}

	@Override
	public int size() {
		synchronized (contacts) {
			return contacts.size();
		}
	}


	@Override
	public boolean hasContacts() {
		return !isEmpty();
	}

	@Override
	public int getUserCount() {
		return countOfType(0);
	}

	@Override
	public int getChannelCount() {
		return countOfType(1);
	}

	private int countOfType(int type) {
		int count = 0;
		synchronized (contacts) {
			for (Contact c : contacts) {
				if (c.getType() == type) {
					count++;
				}
			}
		}
		return count;
	}

	@Override
	public Contact findContact(Contact contact) {
		if (contact == null) {
			return null;
		}
		synchronized (contacts) {
			return CollectionUtils.findSorted(getComparator(), contacts, contact);
		}
	}




	@Override
	public Contact getCurrent(Contact contact) {
		Contact listed = findContact(contact);
		return (listed != null) ? listed : contact;
	}

	/**
	 * The first contact of any type with the name; users come first since they sort first.
	 */
	@Override
	public Contact findContact(String name) {
		return findContact((c) -> c.hasName(name));
	}

	@Override
	public Contact findContact(String name, int type) {
		return findContact((c) -> (c.getType() == type) && c.hasName(name));
	}

	@Override
	public Contact findContact(Function1<? super Contact, Boolean> predicate) {
		synchronized (contacts) {
			for (Contact c : contacts) {
				if (predicate.invoke(c)) {
					return c;
				}
			}
		}
		return null;
	}







	@Override
	public Contact getContactById(String id) {
		return findContact((c) -> c.hasId(id));
	}

	@Override
	public ChannelContact2 findChannel(String name) {
		return (ChannelContact2) findContact((c) -> (c instanceof ChannelContact2) && (c.getType() == 1) && c.hasName(name));
	}


	@Override
	public UserContact findUser(String name) {
		return (UserContact) findContact((c) -> (c instanceof UserContact) && c.hasName(name));
	}


	@Override
	public List<Adhoc> getAdhocs() {
		List<Adhoc> result = new ArrayList<>();
		synchronized (contacts) {
			for (Contact c : contacts) {
				if (c instanceof Adhoc) {
					result.add((Adhoc) c);
				}
			}
		}
		return result;
	}

	@Override
	public boolean contains(String name) {
		return findContact(name) != null;
	}


	/**
	 * Adds the contact unless one of the same type and name is listed; true when it was added.
	 */
	@Override
	public boolean add(Contact contact) {
		if (contact == null) {
			return false;
		}
		synchronized (contacts) {
			return CollectionUtils.addSorted(getComparator(), contacts, contact);
		}
	}

	@Override
	public boolean remove(Contact contact) {
		if (contact == null) {
			return false;
		}
		synchronized (contacts) {
			Contact listed = CollectionUtils.findSorted(getComparator(), contacts, contact);
			return (listed != null) && contacts.remove(listed);
		}
	}

	/**
	 * Runs over a copy, so the action may change the list.
	 */
	@Override
	public void forEachContact(Function1<? super Contact, Unit> action) {
		for (Contact c : copyContacts()) {
			action.invoke(c);
		}
	}

	@Override
	public <R> R fold(R initial, Function2<? super Contact, ? super R, ? extends R> operation) {
		R result = initial;
		for (Contact c : copyContacts()) {
			result = operation.invoke(c, result);
		}
		return result;
	}

	private List<Contact> copyContacts() {
		synchronized (contacts) {
			return new ArrayList<>(contacts);
		}
	}

	@Override
	public boolean isTrial() {
		synchronized (contacts) {
			return trial;
		}
	}

	@Override
	public boolean isActive() {
		synchronized (contacts) {
			return active;
		}
	}

	@Override
	public boolean isEligible() {
		synchronized (contacts) {
			return eligible;
		}
	}

	@Override
	public boolean isPaid() {
		synchronized (contacts) {
			return paid;
		}
	}

	@Override
	public boolean allowsPurchase() {
		synchronized (contacts) {
			return allowsPurchase;
		}
	}

	@Override
	public boolean isSubscribed() {
		synchronized (contacts) {
			return subscribed;
		}
	}

	@Override
	public boolean isAdmin() {
		synchronized (contacts) {
			return admin;
		}
	}

	@Override
	public boolean isTeamAdmin() {
		synchronized (contacts) {
			return teamAdmin;
		}
	}

	@Override
	public boolean canShareInvites() {
		synchronized (contacts) {
			return shareInvites;
		}
	}

	@Override
	public boolean isAdminWelcomeEnabled() {
		synchronized (contacts) {
			return adminWelcome;
		}
	}

	@Override
	public void setTrialState(boolean trial, boolean active, boolean eligible) {
		synchronized (contacts) {
			this.trial = trial;
			this.active = active;
			this.eligible = eligible;
		}
	}

	/**
	 * The network's store billing: whether it is subscribed through the store, whether a purchase
	 * may be made, and the store's platform and purchase token (null when it has none).
	 */
	@Override
	public void setBillingInfo(boolean subscribed, boolean allowsPurchase, String platform, String token) {
		synchronized (contacts) {
			this.subscribed = subscribed;
			this.allowsPurchase = allowsPurchase;
			this.billingPlatform = platform;
			this.billingToken = token;
		}
	}

	@Override
	public LoginResponse getLoginResponse() {
		return loginResponse;
	}

	@Override
	public void setLoginResponse(LoginResponse response) {
		loginResponse = response;
	}

	/**
	 * The names the server is to ignore: blocked ones and those being blocked.
	 */
	public List<String> getIgnoreList() {
		List<String> result = new ArrayList<>();
		synchronized (ignored) {
			for (Map.Entry<String, Integer> e : ignored.entrySet()) {
				if (e.getValue() != UNBLOCKING) {
					result.add(e.getKey());
				}
			}
		}
		return result;
	}

	/**
	 * Blocks the names at once, with nothing left to confirm; true when any name was not blocked.
	 */
	public boolean blockContacts(List<String> names) {
		boolean changed = false;
		synchronized (ignored) {
			for (String name : names) {
				if ((name != null) && !name.isEmpty() && !Integer.valueOf(BLOCKED).equals(ignored.put(name, BLOCKED))) {
					changed = true;
				}
			}
		}
		return changed;
	}

	/**
	 * Unblocks the names at once; true when any of them was on the ignore list.
	 */
	public boolean unblockContacts(List<String> names) {
		boolean changed = false;
		synchronized (ignored) {
			for (String name : names) {
				if ((name != null) && (ignored.remove(name) != null)) {
					changed = true;
				}
			}
		}
		return changed;
	}

	/**
	 * Marks the names not blocked yet as being blocked and returns them; null when there are none.
	 */
	public List<String> startBlocking(List<String> names) {
		return startChange(names, BLOCKING);
	}

	/**
	 * Marks the blocked names as being unblocked and returns them; null when there are none.
	 */
	public List<String> startUnblocking(List<String> names) {
		return startChange(names, UNBLOCKING);
	}

	private List<String> startChange(List<String> names, int pending) {
		List<String> result = new ArrayList<>();
		synchronized (ignored) {
			for (String name : names) {
				if ((name == null) || name.isEmpty()) {
					continue;
				}
				Integer state = ignored.get(name);
				boolean blocked = (state != null) && (state != UNBLOCKING);
				if ((pending == BLOCKING) != blocked) {
					ignored.put(name, pending);
					result.add(name);
				}
			}
		}
		return result.isEmpty() ? null : result;
	}

	/**
	 * Ends the blocks of the names: with success they stay blocked, without it the pending ones are
	 * dropped. Names whose pending block ended go to finished. With success, names the list did not
	 * block yet are blocked too and returned; null when there are none.
	 */
	public List<String> finishBlocking(List<String> names, boolean success, List<String> finished) {
		return finishChange(names, success, finished, BLOCKING);
	}

	/**
	 * Ends the unblocks of the names: with success they leave the list, without it the pending
	 * ones are blocked again. Names whose pending unblock ended go to finished. With success, names
	 * still blocked are unblocked too and returned; null when there are none.
	 */
	public List<String> finishUnblocking(List<String> names, boolean success, List<String> finished) {
		return finishChange(names, success, finished, UNBLOCKING);
	}

	private List<String> finishChange(List<String> names, boolean success, List<String> finished, int pending) {
		List<String> changed = new ArrayList<>();
		boolean block = (pending == BLOCKING);
		synchronized (ignored) {
			for (String name : names) {
				if ((name == null) || name.isEmpty()) {
					continue;
				}
				Integer state = ignored.get(name);
				if ((state != null) && (state == pending)) {
					// A confirmed block or a failed unblock leaves the name blocked.
					if (success == block) {
						ignored.put(name, BLOCKED);
					} else {
						ignored.remove(name);
					}
					finished.add(name);
				} else if (success && (block == (state == null))) {
					if (block) {
						ignored.put(name, BLOCKED);
					} else {
						ignored.remove(name);
					}
					changed.add(name);
				}
			}
		}
		return changed.isEmpty() ? null : changed;
	}

	/**
	 * True while a block or unblock is waiting for the server.
	 */
	public boolean hasPendingBlockedChanges() {
		synchronized (ignored) {
			for (Integer state : ignored.values()) {
				if (state != BLOCKED) {
					return true;
				}
			}
		}
		return false;
	}
}
