package com.seldezo.client.contacts;

import com.seldezo.accounts.Account;
import com.seldezo.contacts.Adhoc;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactIdUseCase;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.User;
import com.seldezo.contacts.UserInfo;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.login.LoginResponse;
import com.seldezo.util.Compare;
import com.seldezo.util.ObservableCounter;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

import com.seldezo.contacts.UserInfo;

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
	private static final String KEY_IAP_ENABLED = "iap_enabled";
	private static final String KEY_ADMIN_ACCESS = "admin_access";
	private static final String KEY_MANAGED_BY_CONSOLE = "managed_by_console";
	private static final String KEY_TAB_VISIBLE = "tab_visible";
	private static final String KEY_REQUIRES_PERMISSION = "requires_permission";
	private static final String KEY_HAS_NETWORK = "has_network";
	private static final String KEY_WORK_TAB = "work_tab";
	private static final String KEY_CONSOLE_ENABLED = "console_enabled";
	private static final String KEY_DESKTOP_ASO = "desktop_aso";
	private static final String KEY_CONSOLE_ONLY = "console_only";
	private static final String KEY_CONSOLE_AUTHENTICATED = "console_authenticated";
	private static final String KEY_CONSOLE_AUTHORIZED = "console_authorized";
	private static final String KEY_SIGN_IN_ENABLED = "sign_in_enabled";
	private static final String KEY_SIGN_IN_ALLOWED = "sign_in_allowed";
	private static final String KEY_ALREADY_SIGNED_IN = "already_signed_in";
	private static final String KEY_DELETED = "deleted";
	private static final String KEY_CHANNELS = "has_channels";
	private static final String KEY_AD_ATTRIBUTION = "ad_attribution";
	private static final String KEY_OWNER = "owner";
	private static final String KEY_WRITABLE = "writable";
	private static final String KEY_RESTRICTED = "restricted";
	private static final String KEY_SERVER_LIST = "server_list";
	private static final String KEY_PARTICIPANT_RESTRICTIONS = "participant_restrictions";
	private static final String KEY_REMOTE = "remote";
	private static final String KEY_PRIVACY = "privacy";
	private static final String KEY_SHOW_FULL_NAMES = "show_full_names";
	private static final String KEY_CREATE_CHANNELS = "create_channels";
	private static final String KEY_SEND_LOCATION = "send_location";
	private static final String KEY_PTT_BUTTON_AUTO_MAP = "ptt_button_auto_map";
	private static final String KEY_ALERT_PERMISSIONS = "alert_permissions";
	private static final String KEY_COWORKER_JOIN_NOTIFICATION = "coworker_join_notification";
	private static final String KEY_ONLINE_STATUS_ALLOWED = "online_status_allowed";
	private static final String KEY_DISPATCH = "dispatch";
	private static final String[] FLAG_KEYS = {
			KEY_TRIAL, KEY_ACTIVE, KEY_ELIGIBLE, KEY_PAID,
			KEY_ALLOWS_PURCHASE, KEY_SUBSCRIBED, KEY_ADMIN, KEY_TEAM_ADMIN,
			KEY_SHARE_INVITES, KEY_ADMIN_WELCOME, KEY_IAP_ENABLED, KEY_ADMIN_ACCESS,
			KEY_MANAGED_BY_CONSOLE, KEY_TAB_VISIBLE, KEY_REQUIRES_PERMISSION, KEY_HAS_NETWORK,
			KEY_WORK_TAB, KEY_CONSOLE_ENABLED, KEY_DESKTOP_ASO, KEY_CONSOLE_ONLY,
			KEY_CONSOLE_AUTHENTICATED, KEY_CONSOLE_AUTHORIZED, KEY_SIGN_IN_ENABLED, KEY_SIGN_IN_ALLOWED,
			KEY_ALREADY_SIGNED_IN, KEY_DELETED, KEY_CHANNELS, KEY_AD_ATTRIBUTION,
			KEY_OWNER, KEY_WRITABLE, KEY_RESTRICTED, KEY_SERVER_LIST,
			KEY_PARTICIPANT_RESTRICTIONS, KEY_REMOTE, KEY_PRIVACY, KEY_SHOW_FULL_NAMES,
			KEY_CREATE_CHANNELS, KEY_SEND_LOCATION, KEY_PTT_BUTTON_AUTO_MAP, KEY_ALERT_PERMISSIONS,
			KEY_COWORKER_JOIN_NOTIFICATION, KEY_ONLINE_STATUS_ALLOWED, KEY_DISPATCH
	};
	private static final String KEY_BILLING_PLATFORM = "billing_platform";
	private static final String KEY_BILLING_TOKEN = "billing_token";
	private static final String KEY_ROLE = "role";
	private static final String KEY_OWNER_NAME = "owner_name";
	private static final String KEY_COMPANY_NAME = "company_name";
	private static final String KEY_COMPANY_LOGO = "company_logo";
	private static final String KEY_SERVER_CONFIG = "server_config";
	private static final String KEY_SERVER_TIME = "server_time";
	private static final String KEY_SETTINGS_TIME = "settings_time";
	private static final String KEY_DEFAULT_CHANNEL = "default_channel";

	private static Compare comparator;

	private final Logger logger;
	private final ContactIdUseCase idUseCase;
	private final DisplayNames displayNames;
	private final List<Contact> contacts = new ArrayList<>();
	private Account account;
	private boolean loaded;

	// The keys of the network's flags that are set, under the contacts lock; a flag the record
	// doesn't hold is false.
	private final Set<String> flags = new HashSet<>();
	private String billingPlatform;
	private String billingToken;
	private String role;
	private String ownerName;
	private String companyName;
	private String companyLogo;
	private JSONObject serverConfig;
	private long serverTime;
	private long settingsTime;
	private String defaultChannel;
	// What the last load changed in contacts listed before and after it, until checkChanges reads it.
	private boolean nameChanged, addressChanged, permissionsChanged, hiddenChanged;
	private volatile boolean loading;
	private volatile LoginResponse loginResponse;

	/**
	 * The ignore list (blocked users), by name without regard to case. A name is BLOCKED once the
	 * server holds it; BLOCKING and UNBLOCKING mark a change that was sent and is not confirmed yet.
	 */
	private final Map<String, Integer> ignored = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final Map<String, ContactInfo> userInfos = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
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
		loading = true;
		try {
			readFromJson(contactsJson, adhocsJson, account);
		} finally {
			loading = false;
		}
	}

	private void readFromJson(JSONObject contactsJson, JSONObject adhocsJson, Account account) {
		List<Contact> loadedContacts = new ArrayList<>();
		Map<String, ContactInfo> loadedInfos = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		JSONArray array = (contactsJson != null) ? contactsJson.optJSONArray(KEY_CONTACTS) : null;
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				BaseContact2 c = BaseContact2.fromJson(array.optJSONObject(i));
				if (c != null) {
					CollectionUtils.addSorted(getComparator(), loadedContacts, c);
				}
				ContactInfo info = ContactInfo.fromJson(array.optJSONObject(i));
				if (info != null) {
					loadedInfos.put(info.getName(), info);
					if (c instanceof UserContact) {
						c.setConversationName(info.getFullName());
					}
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
		JSONObject record = (contactsJson != null) ? contactsJson : new JSONObject();
		synchronized (contacts) {
			this.account = account;
			userInfos.clear();
			userInfos.putAll(loadedInfos);
			contacts.clear();
			contacts.addAll(loadedContacts);
			for (Contact c : loadedContacts) {
				c.setCallbacks(missedCounter);
				c.setInList(true);
			}
			flags.clear();
			for (String key : FLAG_KEYS) {
				if (record.optBoolean(key)) {
					flags.add(key);
				}
			}
			billingPlatform = record.optString(KEY_BILLING_PLATFORM, null);
			billingToken = record.optString(KEY_BILLING_TOKEN, null);
			role = record.optString(KEY_ROLE, null);
			ownerName = record.optString(KEY_OWNER_NAME, null);
			companyName = record.optString(KEY_COMPANY_NAME, null);
			companyLogo = record.optString(KEY_COMPANY_LOGO, null);
			serverConfig = record.optJSONObject(KEY_SERVER_CONFIG);
			serverTime = record.optLong(KEY_SERVER_TIME);
			settingsTime = record.optLong(KEY_SETTINGS_TIME);
			defaultChannel = record.optString(KEY_DEFAULT_CHANNEL, null);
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
				for (String key : FLAG_KEYS) {
					record.put(key, flags.contains(key));
				}
				record.putOpt(KEY_BILLING_PLATFORM, billingPlatform).putOpt(KEY_BILLING_TOKEN, billingToken)
						.putOpt(KEY_ROLE, role).putOpt(KEY_OWNER_NAME, ownerName)
						.putOpt(KEY_COMPANY_NAME, companyName).putOpt(KEY_COMPANY_LOGO, companyLogo).putOpt(KEY_SERVER_CONFIG, serverConfig)
						.put(KEY_SERVER_TIME, serverTime).put(KEY_SETTINGS_TIME, settingsTime).putOpt(KEY_DEFAULT_CHANNEL, defaultChannel);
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
		publishCounters();
	}

	/**
	 * The list of the account in use publishes its counters; a list set aside publishes zeros, so
	 * no badge of another account stays visible.
	 */
	@Override
	public void setActive(boolean active) {
		inUse = active;
		publishCounters();
	}

	private void publishCounters() {
		boolean active = inUse;
		badgeCounter.setCount(active ? getTotalBadgeCount() : 0);
		unreadCounter.setCount(active ? unreadCount() : 0);
		emergencyCounter.setCount(active ? countEmergencyChannels() : 0);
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
		return (ChannelContact2) findContact((c) -> (c instanceof ChannelContact2) && c.hasName(name));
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


	@Override
	public boolean isPendingContact(String name) {
		UserContact user = findUser(name);
		return (user != null) && user.isPending();
	}

	/**
	 * The contacts whose name contains a match of the regular expression, ignoring case, in list
	 * order; with usersOnly, users only.
	 */
	@Override
	public List<Contact> searchContacts(String pattern, boolean usersOnly) {
		Pattern regex = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
		List<Contact> result = new ArrayList<>();
		for (Contact c : copyContacts()) {
			if ((!usersOnly || (c.getType() == 0)) && (c.getName() != null) && regex.matcher(c.getName()).find()) {
				result.add(c);
			}
		}
		return result;
	}

	@Override
	public boolean hasPendingChanges() {
		if (hasPendingBlockedChanges()) {
			return true;
		}
		for (Contact c : copyContacts()) {
			if (c.hasPendingAction()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void setServerTime(long serverTime) {
		synchronized (contacts) {
			this.serverTime = serverTime;
		}
	}

	/**
	 * The user after the given contact in list order, wrapping to the first; the first user when
	 * the contact is not a listed user. Null when no user is listed.
	 */
	public Contact nextContact(Contact current) {
		return adjacentOfType(current, 0, 1);
	}

	/**
	 * The user before the given contact in list order, wrapping to the last.
	 */
	public Contact firstContactInOrder(Contact current) {
		return adjacentOfType(current, 0, -1);
	}

	/**
	 * The channel after the given contact in list order, wrapping to the first.
	 */
	public Contact nextInvitedContact(Contact current) {
		return adjacentOfType(current, 1, 1);
	}

	/**
	 * The channel before the given contact in list order, wrapping to the last.
	 */
	public Contact previousContact(Contact current) {
		return adjacentOfType(current, 1, -1);
	}

	/**
	 * Steps by offset through the contacts of the type; a contact that is not among them counts as
	 * standing just before the first, so +1 gives the first and -1 the last.
	 */
	private Contact adjacentOfType(Contact current, int type, int offset) {
		List<Contact> ofType = new ArrayList<>();
		synchronized (contacts) {
			for (Contact c : contacts) {
				if (c.getType() == type) {
					ofType.add(c);
				}
			}
		}
		if (ofType.isEmpty()) {
			return null;
		}
		int index = -1;
		if (current != null) {
			for (int i = 0; i < ofType.size(); i++) {
				if (getComparator().compare(ofType.get(i), current) == 0) {
					index = i;
					break;
				}
			}
		}
		if (index < 0) {
			return (offset > 0) ? ofType.get(0) : ofType.get(ofType.size() - 1);
		}
		int size = ofType.size();
		return ofType.get(((index + offset) % size + size) % size);
	}

	/**
	 * Adds the contact unless one of the same type and name is listed; true when it was added.
	 */
	@Override
	public boolean add(Contact contact) {
		if (contact == null) {
			return false;
		}
		contact.setCallbacks(missedCounter);
		contact.setInList(true);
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
		return flag(KEY_TRIAL);
	}

	@Override
	public boolean isActive() {
		return flag(KEY_ACTIVE);
	}

	@Override
	public boolean isEligible() {
		return flag(KEY_ELIGIBLE);
	}

	@Override
	public boolean isPaid() {
		return flag(KEY_PAID);
	}

	@Override
	public boolean allowsPurchase() {
		return flag(KEY_ALLOWS_PURCHASE);
	}

	@Override
	public boolean isSubscribed() {
		return flag(KEY_SUBSCRIBED);
	}

	@Override
	public boolean isAdmin() {
		return flag(KEY_ADMIN);
	}

	@Override
	public boolean isTeamAdmin() {
		return flag(KEY_TEAM_ADMIN);
	}

	@Override
	public boolean canShareInvites() {
		return flag(KEY_SHARE_INVITES);
	}

	@Override
	public boolean isAdminWelcomeEnabled() {
		return flag(KEY_ADMIN_WELCOME);
	}

	@Override
	public boolean isIapEnabled() {
		return flag(KEY_IAP_ENABLED);
	}

	@Override
	public boolean isCoworkerJoinNotificationEnabled() {
		return flag(KEY_COWORKER_JOIN_NOTIFICATION);
	}

	@Override
	public boolean getHasAdminAccess() {
		return flag(KEY_ADMIN_ACCESS);
	}

	@Override
	public boolean isManagedByConsole() {
		return flag(KEY_MANAGED_BY_CONSOLE);
	}

	@Override
	public boolean isTabVisible() {
		return flag(KEY_TAB_VISIBLE);
	}

	@Override
	public boolean requiresPermission() {
		return flag(KEY_REQUIRES_PERMISSION);
	}

	@Override
	public boolean hasNetwork() {
		return flag(KEY_HAS_NETWORK);
	}

	@Override
	public boolean hasWorkTab() {
		return flag(KEY_WORK_TAB);
	}

	@Override
	public boolean isConsoleEnabled() {
		return flag(KEY_CONSOLE_ENABLED);
	}

	@Override
	public boolean isDesktopAsoEnabled() {
		return flag(KEY_DESKTOP_ASO);
	}

	@Override
	public boolean isConsoleOnly() {
		return flag(KEY_CONSOLE_ONLY);
	}

	@Override
	public boolean isConsoleAuthenticated() {
		return flag(KEY_CONSOLE_AUTHENTICATED);
	}

	@Override
	public boolean isConsoleAuthorized() {
		return flag(KEY_CONSOLE_AUTHORIZED);
	}

	@Override
	public boolean isSignInEnabled() {
		return flag(KEY_SIGN_IN_ENABLED);
	}

	@Override
	public boolean isSignInAllowed() {
		return flag(KEY_SIGN_IN_ALLOWED);
	}

	@Override
	public boolean isAlreadySignedIn() {
		return flag(KEY_ALREADY_SIGNED_IN);
	}

	@Override
	public boolean isDeleted() {
		return flag(KEY_DELETED);
	}

	@Override
	public boolean getChannels() {
		return flag(KEY_CHANNELS);
	}

	@Override
	public boolean isAdAttributionEnabled() {
		return flag(KEY_AD_ATTRIBUTION);
	}

	@Override
	public boolean isOwner() {
		return flag(KEY_OWNER);
	}

	@Override
	public boolean isWritable() {
		return flag(KEY_WRITABLE);
	}

	@Override
	public boolean isRestricted() {
		return flag(KEY_RESTRICTED);
	}

	@Override
	public boolean isServerList() {
		return flag(KEY_SERVER_LIST);
	}

	@Override
	public boolean canDoParticipantRestrictions() {
		return flag(KEY_PARTICIPANT_RESTRICTIONS);
	}

	@Override
	public boolean isRemote() {
		return flag(KEY_REMOTE);
	}

	@Override
	public boolean privacySupported() {
		return flag(KEY_PRIVACY);
	}

	@Override
	public boolean showFullNames() {
		return flag(KEY_SHOW_FULL_NAMES);
	}

	@Override
	public boolean canCreateChannels() {
		return flag(KEY_CREATE_CHANNELS);
	}

	@Override
	public boolean canSendLocation() {
		return flag(KEY_SEND_LOCATION);
	}

	@Override
	public boolean isPttButtonAutoMapAllowed() {
		return flag(KEY_PTT_BUTTON_AUTO_MAP);
	}

	@Override
	public boolean isOnlineStatusAllowed() {
		return flag(KEY_ONLINE_STATUS_ALLOWED);
	}

	@Override
	public boolean isDispatch() {
		return flag(KEY_DISPATCH);
	}

	@Override
	public boolean usesAlertPermissions() {
		return flag(KEY_ALERT_PERMISSIONS);
	}

	@Override
	public String getCompanyName() {
		synchronized (contacts) {
			return companyName;
		}
	}

	@Override
	public String getCompanyLogo() {
		synchronized (contacts) {
			return companyLogo;
		}
	}

	private boolean flag(String key) {
		synchronized (contacts) {
			return flags.contains(key);
		}
	}

	private void setFlag(String key, boolean value) {
		if (value) {
			flags.add(key);
		} else {
			flags.remove(key);
		}
	}

	@Override
	public String getRole() {
		synchronized (contacts) {
			return role;
		}
	}

	@Override
	public String getOwnerName() {
		synchronized (contacts) {
			return ownerName;
		}
	}

	/**
	 * The settings the server sent for the network, or null.
	 */
	@Override
	public UserInfo findUserInfo(String name) {
		synchronized (contacts) {
			return userInfos.get(name);
		}
	}

	@Override
	public JSONObject getServerConfig() {
		synchronized (contacts) {
			return serverConfig;
		}
	}

	@Override
	public Account getAccount() {
		synchronized (contacts) {
			return account;
		}
	}

	/**
	 * True while the stored contacts are being read.
	 */
	@Override
	public boolean isLoading() {
		return loading;
	}

	@Override
	public void setTrialState(boolean trial, boolean active, boolean eligible) {
		synchronized (contacts) {
			setFlag(KEY_TRIAL, trial);
			setFlag(KEY_ACTIVE, active);
			setFlag(KEY_ELIGIBLE, eligible);
		}
	}

	/**
	 * The network's store billing: whether it is subscribed through the store, whether a purchase
	 * may be made, and the store's platform and purchase token (null when it has none).
	 */
	@Override
	public void setBillingInfo(boolean subscribed, boolean allowsPurchase, String platform, String token) {
		synchronized (contacts) {
			setFlag(KEY_SUBSCRIBED, subscribed);
			setFlag(KEY_ALLOWS_PURCHASE, allowsPurchase);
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
	@Override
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

	@Override
	public boolean isDeclined(String name) {
		if ((name == null) || name.isEmpty()) {
			return false;
		}
		synchronized (ignored) {
			Integer state = ignored.get(name);
			return (state != null) && (state == BLOCKING);
		}
	}

	@Override
	public boolean isChannelClosed(String name) {
		Channel channel = findChannel(name);
		return (channel != null) && !channel.isEnabled();
	}

	@Override
	public boolean isExcluded(Contact contact) {
		Contact listed = findContact(contact);
		return (listed != null) && listed.isHidden();
	}

	@Override
	public boolean isBlocked(String name) {
		if ((name == null) || name.isEmpty()) {
			return false;
		}
		synchronized (ignored) {
			Integer state = ignored.get(name);
			return (state != null) && (state != UNBLOCKING);
		}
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


	/**
	 * The contact list timestamp the server sent last (setServerTime).
	 */
	public long getServerTime() {
		synchronized (contacts) {
			return serverTime;
		}
	}

	/**
	 * The channels the user blocked and the users muted in channels, by name without regard to
	 * case. Both lists are edited the way the ignore list is: a change is marked pending when it is
	 * sent and set once the server confirms it, or undone when it fails.
	 */
	private final PendingNames blockedChannels = new PendingNames();
	private final PendingNames mutedUsers = new PendingNames();

	/**
	 * Marks the blocked channel as being unblocked and returns it; null when it is not blocked.
	 */
	public ChannelContact findBlockedChannel(String name) {
		return blockedChannels.startRemove(name);
	}

	/**
	 * Marks the channel as being blocked and returns its entry; null when it is blocked already.
	 * When the list grows past its limit the oldest blocked channels are marked as being
	 * unblocked and go to excess.
	 */
	public ChannelContact addBlockedNameAndCollect(String name, List<ChannelContact> excess) {
		return blockedChannels.startAdd(name, excess);
	}

	/**
	 * Ends the block of the channel: with success it stays blocked (finished is set when the
	 * block was pending), without it a pending block is dropped and the channels in excess that
	 * were being unblocked for it are blocked again. With success a channel not blocked yet is
	 * blocked. True when the list changed.
	 */
	public boolean setChannelBlocked(String name, boolean success, com.seldezo.util.BooleanHolder finished, List<ChannelContact> excess) {
		return blockedChannels.finishAdd(name, success, finished, excess);
	}

	/**
	 * Ends the unblock of the channel: with success it leaves the list (finished is set when the
	 * unblock was pending), without it a pending unblock is undone. With success a blocked channel
	 * is unblocked. True when the list changed.
	 */
	public boolean setChannelUnblocked(String name, boolean success, com.seldezo.util.BooleanHolder finished) {
		return blockedChannels.finishRemove(name, success, finished);
	}

	/**
	 * Blocks the channel at once, with nothing to confirm; true when it was not blocked.
	 */
	public boolean addBlockedChannelByName(String name) {
		return blockedChannels.add(name);
	}

	/**
	 * Unblocks the channel at once; true when it was on the list.
	 */
	public boolean removeBlockedChannel(String name) {
		return blockedChannels.remove(name);
	}

	/**
	 * Marks the user as being muted; true unless muted already. When the list grows past its
	 * limit the oldest muted users are marked as being unmuted and their names go to excess.
	 */
	public boolean startUserMute(String name, List<String> excess) {
		List<ChannelContact> entries = new ArrayList<>();
		if (mutedUsers.startAdd(name, entries) == null) {
			return false;
		}
		for (ChannelContact c : entries) {
			excess.add(c.getName());
		}
		return true;
	}

	/**
	 * Ends the mute of the user as setChannelBlocked ends a block; the names in excess are the
	 * users whose unmute went with the mute.
	 */
	public boolean applyMute(String name, boolean success, com.seldezo.util.BooleanHolder finished, List<String> excess) {
		return mutedUsers.finishAdd(name, success, finished, mutedUsers.entries(excess));
	}

	/**
	 * Marks the muted user as being unmuted; true when the user was muted.
	 */
	public boolean removeMutedChannel(String name) {
		return mutedUsers.startRemove(name) != null;
	}

	/**
	 * Ends the unmute of the user as setChannelUnblocked ends an unblock.
	 */
	public boolean applyUnmute(String name, boolean success, com.seldezo.util.BooleanHolder finished) {
		return mutedUsers.finishRemove(name, success, finished);
	}

	/**
	 * Mutes the user at once, with nothing to confirm.
	 */
	public boolean muteUser(String name) {
		return mutedUsers.add(name);
	}

	/**
	 * True while the user is muted or being muted.
	 */
	public boolean isUserMuted(String name) {
		return mutedUsers.isSet(name);
	}

	/**
	 * Unmutes the user at once.
	 */
	public boolean unmuteUser(String name) {
		return mutedUsers.remove(name);
	}

	/**
	 * Names with a state: set, being added or being removed, oldest first. The names being
	 * removed don't count against the limit.
	 */
	private static final class PendingNames {
		private final Map<String, ChannelContact> entries = new java.util.LinkedHashMap<>();
		private final Map<String, Integer> states = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

		private static String key(String name) {
			return name.toLowerCase(java.util.Locale.ROOT);
		}

		private void put(String name, int state) {
			entries.remove(key(name));
			entries.put(key(name), new ChannelContact(name, com.seldezo.util.ServerClock.getServerTime()));
			states.put(name, state);
		}

		private void drop(String name) {
			entries.remove(key(name));
			states.remove(name);
		}

		synchronized List<ChannelContact> entries(List<String> names) {
			List<ChannelContact> result = new ArrayList<>();
			if (names != null) {
				for (String name : names) {
					ChannelContact c = entries.get(key(name));
					if (c != null) {
						result.add(c);
					}
				}
			}
			return result;
		}

		synchronized ChannelContact startAdd(String name, List<ChannelContact> excess) {
			if ((name == null) || name.isEmpty()) {
				return null;
			}
			Integer state = states.get(name);
			if ((state != null) && (state != UNBLOCKING)) {
				return null;
			}
			put(name, BLOCKING);
			int count = 0;
			for (Integer s : states.values()) {
				if (s != UNBLOCKING) {
					count++;
				}
			}
			for (ChannelContact c : entries.values()) {
				if (count <= com.seldezo.client.core.ClientConfig.MAX_BLOCK_SIZE) {
					break;
				}
				if (states.get(c.getName()) == BLOCKED) {
					states.put(c.getName(), UNBLOCKING);
					excess.add(c);
					count--;
				}
			}
			return entries.get(key(name));
		}

		synchronized ChannelContact startRemove(String name) {
			Integer state = (name == null) ? null : states.get(name);
			if ((state == null) || (state == UNBLOCKING)) {
				return null;
			}
			states.put(name, UNBLOCKING);
			return entries.get(key(name));
		}

		synchronized boolean finishAdd(String name, boolean success, com.seldezo.util.BooleanHolder finished, List<ChannelContact> excess) {
			if ((name == null) || name.isEmpty()) {
				return false;
			}
			Integer state = states.get(name);
			if ((state != null) && (state == BLOCKING)) {
				if (success) {
					states.put(name, BLOCKED);
					if (finished != null) {
						finished.setValue(true);
					}
				} else {
					drop(name);
					if (excess != null) {
						for (ChannelContact c : excess) {
							Integer s = states.get(c.getName());
							if ((s != null) && (s == UNBLOCKING)) {
								states.put(c.getName(), BLOCKED);
							}
						}
					}
				}
				return true;
			}
			if (success && ((state == null) || (state == UNBLOCKING))) {
				put(name, BLOCKED);
				return true;
			}
			return false;
		}

		synchronized boolean finishRemove(String name, boolean success, com.seldezo.util.BooleanHolder finished) {
			Integer state = (name == null) ? null : states.get(name);
			if (state == null) {
				return false;
			}
			if (state == UNBLOCKING) {
				if (success) {
					drop(name);
					if (finished != null) {
						finished.setValue(true);
					}
				} else {
					states.put(name, BLOCKED);
				}
				return true;
			}
			if (success && (state == BLOCKED)) {
				drop(name);
				return true;
			}
			return false;
		}

		synchronized boolean isSet(String name) {
			Integer state = (name == null) ? null : states.get(name);
			return (state != null) && (state != UNBLOCKING);
		}

		synchronized void clear() {
			entries.clear();
			states.clear();
		}

		synchronized boolean add(String name) {
			if ((name == null) || name.isEmpty()) {
				return false;
			}
			Integer state = states.get(name);
			if ((state != null) && (state == BLOCKED)) {
				return false;
			}
			put(name, BLOCKED);
			return true;
		}

		synchronized boolean remove(String name) {
			if ((name == null) || !states.containsKey(name)) {
				return false;
			}
			drop(name);
			return true;
		}
	}


	/**
	 * Removes the contacts whose type flags hold any bit of the mask; true when any was removed.
	 */
	public boolean removeByType(long mask) {
		boolean removed = false;
		synchronized (contacts) {
			for (int i = contacts.size() - 1; i >= 0; i--) {
				if ((contacts.get(i).getTypeFlags() & mask) != 0) {
					contacts.remove(i);
					removed = true;
				}
			}
		}
		return removed;
	}

	public void setVisibleAll(boolean value) {
		for (Contact c : copyContacts()) {
			c.setVisible(value);
		}
	}

	/**
	 * Every contact goes offline (status 0), as when the connections were dropped.
	 */
	public void resetContacts() {
		for (Contact c : copyContacts()) {
			c.setStatus(0);
		}
	}

	/**
	 * Empties the list in memory; the stored contacts stay for the next load.
	 */
	public void reset() {
		synchronized (contacts) {
			contacts.clear();
			loaded = false;
		}
	}

	/**
	 * Loads the contacts the server sent for the account. The adhoc conversations not listed before
	 * go to newAdhocs; what changed in contacts listed before and after is kept for checkChanges.
	 */
	public void load(JSONObject contactsJson, JSONObject adhocsJson, JSONArray myChannels, Account account, int protocolVersion,
			List muted, List blocked, List invitedContacts, List requestedContacts, List invitedMembers,
			List requestedMembers, List invitedAdmins, List<Adhoc> newAdhocs) {
		List<Contact> old = copyContacts();
		loadFromJson(contactsJson, adhocsJson, account);
		// The server's contacts are shown (those restored from a record start hidden), and the
		// channels of its channel list are the account's own.
		for (Contact c : copyContacts()) {
			c.setVisible(true);
		}
		for (int i = 0; (myChannels != null) && (i < myChannels.length()); i++) {
			JSONObject channel = myChannels.optJSONObject(i);
			Contact c = (channel != null) ? findContact(channel.optString("name"), 1) : null;
			if (c instanceof ChannelContact2) {
				((ChannelContact2) c).setListed(true);
			}
		}
		for (Contact c : copyContacts()) {
			Contact before = CollectionUtils.findSorted(getComparator(), old, c);
			if (before == null) {
				if ((c instanceof Adhoc) && (newAdhocs != null)) {
					newAdhocs.add((Adhoc) c);
				}
				continue;
			}
			synchronized (contacts) {
				nameChanged |= !java.util.Objects.equals(before.getDisplayName(), c.getDisplayName());
				addressChanged |= !java.util.Objects.equals(before.getEndpoints(), c.getEndpoints());
				permissionsChanged |= before.getUserRole() != c.getUserRole();
				hiddenChanged |= before.isHidden() != c.isHidden();
			}
		}
	}

	/**
	 * Sets each holder whose kind of change the loads since the last call made, and starts over.
	 */
	public void checkChanges(com.seldezo.util.BooleanHolder name, com.seldezo.util.BooleanHolder address,
			com.seldezo.util.BooleanHolder permissions, com.seldezo.util.BooleanHolder hidden) {
		synchronized (contacts) {
			name.setValue(nameChanged);
			address.setValue(addressChanged);
			permissions.setValue(permissionsChanged);
			hidden.setValue(hiddenChanged);
			nameChanged = addressChanged = permissionsChanged = hiddenChanged = false;
		}
	}

	/**
	 * Before a sign-in: changed when changes wait for the server, reset when nothing is loaded;
	 * overflow and outdated are the permission and visibility changes of checkChanges.
	 */
	public void checkState(com.seldezo.util.BooleanHolder changed, com.seldezo.util.BooleanHolder reset,
			com.seldezo.util.BooleanHolder overflow, com.seldezo.util.BooleanHolder outdated) {
		checkChanges(new com.seldezo.util.BooleanHolder(), new com.seldezo.util.BooleanHolder(), overflow, outdated);
		changed.setValue(hasPendingChanges());
		reset.setValue(!isLoaded());
	}

	/**
	 * The contacts subscribed on the last connection, to subscribe again; null when there are none.
	 * A disabled channel among them sets unsubscribeChannels instead of being listed.
	 */
	public List<Contact> getContactsToResubscribe(com.seldezo.util.BooleanHolder unsubscribeChannels) {
		List<Contact> result = new ArrayList<>();
		for (Contact c : copyContacts()) {
			if (!(c instanceof BaseContact2) || !((BaseContact2) c).subscribed) {
				continue;
			}
			if (c.isChannel() && !c.isEnabled()) {
				unsubscribeChannels.setValue(true);
			} else {
				result.add(c);
			}
		}
		return result.isEmpty() ? null : result;
	}

	/**
	 * The enabled contacts not subscribed go to subscribe, the subscribed ones disabled to unsubscribe.
	 */
	public void getSubscriptionChanges(List<Contact> subscribe, List<Contact> unsubscribe) {
		for (Contact c : copyContacts()) {
			boolean subscribed = (c instanceof BaseContact2) && ((BaseContact2) c).subscribed;
			if (c.isEnabled() && !subscribed) {
				subscribe.add(c);
			} else if (!c.isEnabled() && subscribed) {
				unsubscribe.add(c);
			}
		}
	}

	public long getSettingsTimestamp() {
		synchronized (contacts) {
			return settingsTime;
		}
	}

	public String getDefaultChannel() {
		synchronized (contacts) {
			return defaultChannel;
		}
	}

	/**
	 * The listed contacts of those names are in step with the server.
	 */
	public void markSynced(List<String> names) {
		for (String name : names) {
			Contact c = findContact(name);
			if (c != null) {
				c.setSynced(true);
			}
		}
	}

	/**
	 * The published counters go to zero until the list publishes again.
	 */
	public void resetContactCount() {
		badgeCounter.setCount(0);
		unreadCounter.setCount(0);
		emergencyCounter.setCount(0);
	}

	public void resetSilence() {
		for (Contact c : copyContacts()) {
			c.setSilenced(false);
		}
	}

	/**
	 * Forgets the muted users of the session, with their pending mutes and unmutes.
	 */
	public void resetMuteStates() {
		mutedUsers.clear();
	}

	/**
	 * Takes the contacts from the account's stored records, in place of the server; on a reconnect
	 * a list already loaded stays.
	 */
	public void restore(boolean reconnect) {
		Account account = getAccount();
		if ((account != null) && !(reconnect && isLoaded())) {
			loadFromJson(account.getSettingsJson(), account.getProfileJson(), account);
		}
	}

	/**
	 * The login result the stored list stands for: its account at its first server, with the last
	 * login response; null without an account or a server.
	 */
	public com.seldezo.network.LoginResult getLoginResult() {
		Account account = getAccount();
		List<com.seldezo.core.Endpoint> servers = (account != null) ? account.getChannels() : null;
		if ((servers == null) || servers.isEmpty()) {
			return null;
		}
		return new com.seldezo.network.LoginResult(account, servers.get(0), loginResponse);
	}

	/**
	 * The incoming channel invitations, one per channel, sorted by channel name; changed is set
	 * when one is added or removed and cleared by hasInvitationChanges.
	 */
	private final List<com.seldezo.client.core.ChannelInvitation> channelInvites = new ArrayList<>();
	private boolean channelInvitesChanged;

	/**
	 * Adds the invitation to the channel from the user (with the channel's password hash); an
	 * earlier invitation to the same channel is replaced and goes to replaced when that is given.
	 * Null when the name or the user is empty.
	 */
	public com.seldezo.client.core.ChannelInvitation addChannelInvitation(String channelName, String userName, String passwordHash, List<com.seldezo.events.ChannelInvitationEvent> replaced) {
		if ((channelName == null) || channelName.isEmpty() || (userName == null) || userName.isEmpty()) {
			return null;
		}
		com.seldezo.client.core.ChannelInvitation invite = new com.seldezo.client.core.ChannelInvitation(channelName, passwordHash, userName, com.seldezo.util.ServerClock.systemTimeMillis(), true);
		Compare c = com.seldezo.client.core.ChannelInvitation.getChannelNameComparator();
		synchronized (channelInvites) {
			com.seldezo.client.core.ChannelInvitation old = CollectionUtils.removeSorted(c, channelInvites, channelName);
			if ((old != null) && (replaced != null)) {
				replaced.add(old);
			}
			CollectionUtils.addSorted(c, channelInvites, invite);
			channelInvitesChanged = true;
		}
		return invite;
	}

	/**
	 * Removes the invitation to the channel and returns it; null when there is none.
	 */
	public com.seldezo.client.core.ChannelInvitation removeChannelInvitation(String channelName) {
		synchronized (channelInvites) {
			com.seldezo.client.core.ChannelInvitation old = CollectionUtils.removeSorted(com.seldezo.client.core.ChannelInvitation.getChannelNameComparator(), channelInvites, channelName);
			if (old != null) {
				channelInvitesChanged = true;
			}
			return old;
		}
	}

	public com.seldezo.client.core.ChannelInvitation findChannelInvite(String channelName) {
		synchronized (channelInvites) {
			return CollectionUtils.findSorted(com.seldezo.client.core.ChannelInvitation.getChannelNameComparator(), channelInvites, channelName);
		}
	}

	/**
	 * The incoming channel invitations not expired yet.
	 */
	public List<com.seldezo.client.core.ChannelInvitation> getPendingChannels() {
		List<com.seldezo.client.core.ChannelInvitation> result = new ArrayList<>();
		synchronized (channelInvites) {
			for (com.seldezo.client.core.ChannelInvitation invite : channelInvites) {
				if (!invite.isExpired()) {
					result.add(invite);
				}
			}
		}
		return result;
	}

	public boolean hasInvites() {
		synchronized (channelInvites) {
			return !channelInvites.isEmpty();
		}
	}

	/**
	 * True when invitations were added or removed since the last call.
	 */
	public boolean hasInvitationChanges() {
		synchronized (channelInvites) {
			boolean changed = channelInvitesChanged;
			channelInvitesChanged = false;
			return changed;
		}
	}

	/**
	 * The invitations sent to users with their add requests, one per user, sorted by user name.
	 */
	private final List<com.seldezo.contacts.ContactInviteCode> userInvites = new ArrayList<>();

	/**
	 * Records the invitation sent to the user; an earlier one to the same user is replaced and goes
	 * to replaced when that is given. Null when the invitation or the user is empty.
	 */
	public com.seldezo.contacts.ContactInviteCode addInvitation(String code, String username, List<com.seldezo.contacts.ContactInviteCode> replaced) {
		if ((code == null) || code.isEmpty() || (username == null) || username.isEmpty()) {
			return null;
		}
		com.seldezo.contacts.ContactInviteCode invite = new com.seldezo.contacts.ContactInviteCode(code, username, com.seldezo.util.ServerClock.systemTimeMillis());
		Compare c = com.seldezo.contacts.ContactInviteCode.usernameComparator();
		synchronized (userInvites) {
			com.seldezo.contacts.ContactInviteCode old = CollectionUtils.removeSorted(c, userInvites, username);
			if ((old != null) && (replaced != null)) {
				replaced.add(old);
			}
			CollectionUtils.addSorted(c, userInvites, invite);
		}
		return invite;
	}

	/**
	 * The invitation sent to the user, or null when none is recorded.
	 */
	public com.seldezo.contacts.ContactInviteCode getLinkedContact(String username) {
		synchronized (userInvites) {
			for (com.seldezo.contacts.ContactInviteCode invite : userInvites) {
				if ((username != null) && username.equalsIgnoreCase(invite.getUsername())) {
					return invite;
				}
			}
		}
		return null;
	}

	/**
	 * The invitations sent to the user: none or one.
	 */
	public List<com.seldezo.contacts.ContactInviteCode> getLinksForUser(String username) {
		com.seldezo.contacts.ContactInviteCode invite = getLinkedContact(username);
		return (invite != null) ? java.util.Collections.singletonList(invite) : java.util.Collections.emptyList();
	}

	public void removeLinks(List<com.seldezo.contacts.ContactInviteCode> links) {
		synchronized (userInvites) {
			userInvites.removeAll(links);
		}
	}

	/**
	 * The stored info records of the user: none or one.
	 */
	public List<com.seldezo.contacts.UserInfo> getRecordsForUser(String username) {
		ContactInfo info;
		synchronized (contacts) {
			info = (username != null) ? userInfos.get(username) : null;
		}
		return (info != null) ? java.util.Collections.singletonList(info) : java.util.Collections.emptyList();
	}

	public void removeRecords(List<? extends com.seldezo.contacts.UserInfo> records) {
		synchronized (contacts) {
			for (com.seldezo.contacts.UserInfo info : records) {
				userInfos.remove(info.getName());
			}
		}
	}

	/**
	 * The invitation codes handed out for a number of uses, sorted by code.
	 */
	private final List<com.seldezo.contacts.ContactInviteCode> codeInvites = new ArrayList<>();

	/**
	 * Records an invitation code good for that many uses; an earlier one with the same code is
	 * replaced and goes to replaced when that is given. Null when the code is empty or has no use.
	 */
	public com.seldezo.contacts.ContactInviteCode addOutgoingInvite(String code, int remaining, List<com.seldezo.contacts.ContactInviteCode> replaced) {
		com.seldezo.contacts.ContactInviteCode invite = new com.seldezo.contacts.ContactInviteCode(code, remaining, com.seldezo.util.ServerClock.systemTimeMillis());
		if (!invite.isValid()) {
			return null;
		}
		Compare c = com.seldezo.contacts.ContactInviteCode.codeComparator();
		synchronized (codeInvites) {
			com.seldezo.contacts.ContactInviteCode old = CollectionUtils.removeSorted(c, codeInvites, code);
			if ((old != null) && (replaced != null)) {
				replaced.add(old);
			}
			CollectionUtils.addSorted(c, codeInvites, invite);
		}
		return invite;
	}

	@Override
	public com.seldezo.contacts.ContactInviteCode findInviteByCode(String code, List<com.seldezo.contacts.ContactInviteCode> outOfGroup) {
		synchronized (codeInvites) {
			com.seldezo.contacts.ContactInviteCode invite = CollectionUtils.findSorted(com.seldezo.contacts.ContactInviteCode.codeComparator(), codeInvites, code);
			if ((invite != null) && !invite.isExpired() && invite.consumeRemaining()) {
				return invite;
			}
		}
		synchronized (userInvites) {
			for (com.seldezo.contacts.ContactInviteCode invite : userInvites) {
				if (StringHelper.compareIgnoreCaseNullSafe(invite.getCode(), code) == 0) {
					if (invite.isExpired()) {
						return null;
					}
					userInvites.remove(invite);
					if (outOfGroup != null) {
						outOfGroup.add(invite);
					}
					return invite;
				}
			}
		}
		return null;
	}

	/**
	 * The unexpired invitation sent to the user, or null.
	 */
	@Override
	public com.seldezo.contacts.ContactInviteCode findInviteForUser(String username) {
		synchronized (userInvites) {
			com.seldezo.contacts.ContactInviteCode invite = CollectionUtils.findSorted(com.seldezo.contacts.ContactInviteCode.usernameComparator(), userInvites, username);
			return ((invite != null) && !invite.isExpired()) ? invite : null;
		}
	}

	/**
	 * The text of the unexpired invitation sent to the user (its code), or null.
	 */
	public String getInvitationText(String username) {
		com.seldezo.contacts.ContactInviteCode invite = findInviteForUser(username);
		return (invite != null) ? invite.getCode() : null;
	}

	/**
	 * The channel invitations waiting to go to users, sorted by invited user, then channel. Each
	 * names the invited user (not the inviter) and carries the channel's password hash.
	 */
	private final List<com.seldezo.client.core.ChannelInvitation> outgoingChannelInvites = new ArrayList<>();

	/**
	 * Queues an invitation to the channel for each user; one queued earlier for the same user and
	 * channel is replaced and goes to replaced when that is given. The new invitations, or null
	 * when there are none.
	 */
	public List<com.seldezo.events.ChannelInvitationEvent> addOutgoingChannelInvites(Channel channel, List<String> users, List<com.seldezo.events.ChannelInvitationEvent> replaced) {
		List<com.seldezo.events.ChannelInvitationEvent> created = new ArrayList<>();
		Compare c = com.seldezo.client.core.ChannelInvitation.getInvitedByChannelComparator();
		long now = com.seldezo.util.ServerClock.systemTimeMillis();
		synchronized (outgoingChannelInvites) {
			for (String user : users) {
				if ((user == null) || user.isEmpty()) {
					continue;
				}
				com.seldezo.client.core.ChannelInvitation invite = new com.seldezo.client.core.ChannelInvitation(channel.getName(), channel.getPasswordHash(), user, now, false);
				com.seldezo.client.core.ChannelInvitation old = CollectionUtils.removeSorted(c, outgoingChannelInvites, invite);
				if ((old != null) && (replaced != null)) {
					replaced.add(old);
				}
				CollectionUtils.addSorted(c, outgoingChannelInvites, invite);
				created.add(invite);
			}
		}
		return created.isEmpty() ? null : created;
	}

	/**
	 * The channel invitations queued for the user; null when there are none.
	 */
	@Override
	public List<com.seldezo.events.ChannelInvitationEvent> getChannelInvitations(String user) {
		List<com.seldezo.events.ChannelInvitationEvent> result = new ArrayList<>();
		synchronized (outgoingChannelInvites) {
			for (com.seldezo.client.core.ChannelInvitation invite : outgoingChannelInvites) {
				if ((user != null) && user.equalsIgnoreCase(invite.getInviter())) {
					result.add(invite);
				}
			}
		}
		return result.isEmpty() ? null : result;
	}

	/**
	 * The crosslink of that name among the listed channels' crosslinks, or null.
	 */
	@Override
	public com.seldezo.contacts.Crosslink findCrosslinkByName(String name) {
		if ((name == null) || name.isEmpty()) {
			return null;
		}
		for (Contact c : copyContacts()) {
			if (!(c instanceof ChannelContact2)) {
				continue;
			}
			List<com.seldezo.contacts.Crosslink> crosslinks = ((ChannelContact2) c).getCrosslinks();
			if (crosslinks != null) {
				for (com.seldezo.contacts.Crosslink crosslink : crosslinks) {
					if (name.equalsIgnoreCase(crosslink.getName())) {
						return crosslink;
					}
				}
			}
		}
		return null;
	}

	private volatile boolean inUse = true;
	private final ObservableCounter missedCounter = new ObservableCounter();
	private final ObservableCounter badgeCounter = new ObservableCounter();
	private final ObservableCounter unreadCounter = new ObservableCounter();
	private final ObservableCounter emergencyCounter = new ObservableCounter();

	@Override
	public int unreadCount() {
		int count = 0;
		for (Contact c : copyContacts()) {
			if (c instanceof Channel) {
				count += c.getUnreadCount();
			}
		}
		return count;
	}

	private int countEmergencyChannels() {
		int count = 0;
		for (Contact c : copyContacts()) {
			if ((c instanceof Channel) && ((Channel) c).isEmergencyOnly() && (c.getUnreadCount() > 0)) {
				count++;
			}
		}
		return count;
	}

	@Override
	public com.seldezo.events.ChannelInvitationEvent topNotification() {
		List<com.seldezo.client.core.ChannelInvitation> pending = getPendingChannels();
		return pending.isEmpty() ? null : pending.get(0);
	}

	@Override
	public int notificationCount() {
		return getPendingChannels().size();
	}

	@Override
	public int getTotalBadgeCount() {
		int count = 0;
		for (Contact c : copyContacts()) {
			com.seldezo.contacts.ContactBadge badge = c.getBadge();
			if (badge != null) {
				count += badge.getCount();
			}
		}
		return count;
	}

	@Override
	public int getPendingCount() {
		int count = 0;
		for (Contact c : copyContacts()) {
			if (c instanceof Channel) {
				count += ((Channel) c).getPendingCount();
			}
		}
		return count;
	}

	@Override
	public boolean isSynced() {
		synchronized (contacts) {
			return serverTime > 0;
		}
	}

	@Override
	public boolean isComplete() {
		return !loading && !hasPendingChanges();
	}

	@Override
	public int getMissedCount() {
		return missedCounter.getCount();
	}

	@Override
	public void clearMissedCount() {
		missedCounter.setCount(0);
	}

	@Override
	public Flow<Integer> getMissedCountFlow() {
		return missedCounter.getCountFlow();
	}

	@Override
	public Flow<Integer> getBadgeCountFlow() {
		return badgeCounter.getCountFlow();
	}

	@Override
	public Flow<Integer> getUnreadCountFlow() {
		return unreadCounter.getCountFlow();
	}

	@Override
	public Flow<Integer> getEmergencyCountFlow() {
		return emergencyCounter.getCountFlow();
	}
}
