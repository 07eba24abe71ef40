/*
 * Keeps the app's saved accounts in memory as a list sorted by ClientAccount's comparator, and
 * exposes them through the Accounts interface while also serving per-account config entries
 * through AccountsConfig. The list is loaded from, and written back to, one storage string holding
 * a JSON array; writes are handed to a named power-manager task rather than done inline. The
 * accounts list and the configObservers map each serve as their own lock. Config values are read
 * from the settings JSON set by loadFromJson, and observers registered by entry name are told when
 * it changes. Picture loads come back through onPictureUpdatedWithImage, which finds the account
 * from its name@url key.
 */
package com.seldezo.client.accounts;

import androidx.core.util.Pair;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.accounts.AccountSettingsProvider;
import com.seldezo.accounts.AccountType;
import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.AccountsConfig;
import com.seldezo.accounts.AccountsEvents;
import com.seldezo.client.history.HistoryRetentionMigration;
import com.seldezo.client.history.HistoryStore;
import com.seldezo.client.profiles.PictureCacheManager2;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.config.ConfigEntryObserver;
import com.seldezo.config.ConfigEntryRefCount;
import com.seldezo.config.DefaultValues;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.contacts.UpsellTagManager;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.Customization;
import com.seldezo.core.Customizations;
import com.seldezo.core.PersistingStorage;
import com.seldezo.core.ServiceLocator;
import com.seldezo.crypto.Crypto;
import com.seldezo.platform.DefaultSettings;
import com.seldezo.platform.ImageUtils;
import com.seldezo.profiles.CrosslinkPictureCacheManager;
import com.seldezo.profiles.PictureCacheManagerEvents;
import com.seldezo.recents.Recents;
import com.seldezo.util.StringUtils;
import com.seldezo.util.Time;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.DefaultCustomization;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class AccountsImpl implements PictureCacheManagerEvents, Accounts, AccountsConfig {

	public static final String ADDRESS_BOOK_CHECK_TIME = "addressBookCheckTime";
	public static final String ADDRESS_BOOK_KNOWN_NAMES = "addressBookKnownNames";
	public static final String BACKGROUND_LOCATION_TRACKING_SHOWN = "backgroundLocationTrackingShown";

	/**
	 * Kept in comparator order by addSorted, so the sorted lookups findSorted, removeSorted and
	 * binarySearchIndex work on it. The list itself is the lock that guards its contents.
	 */
	private final List<PictureAccount> accounts = new ArrayList<>();
	/**
	 * Keyed by entry name. Each pair holds one retain on its entry, which unregisterObserver or
	 * unregisterObservers releases.
	 */
	private final HashMap<String, List<Pair<ConfigEntry<Object>, ConfigEntryObserver>>> configObservers = new HashMap<>();
	/**
	 * Single listener slot: addListener replaces any earlier listener instead of adding another.
	 */
	private AccountsEvents eventsListener = null;
	private final Lazy<Recents> recentsProvider;
	private final Lazy<PersistingStorage> storageProvider;
	private final Time time;
	private final Config config;
	private final Crypto crypto;
	private final Lazy<Customizations> customizationsProvider;
	private final Lazy<AccountSettingsProvider> accountSettingsProvider;
	private final Lazy<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider;
	private final Lazy<UpsellTagManager> upsellTagManagerProvider;
	private final Lazy<ContactListProvider> contactListProvider;
	/**
	 * Template account built in the constructor. It is never inserted into accounts, but lookups
	 * such as findAccountEntry(defaultAccount) use it to find the stored entry that compares equal
	 * to it.
	 */
	private final PictureAccount defaultAccount;
	/**
	 * Loads profile pictures; its results reach this object through the PictureCacheManagerEvents
	 * callbacks set in the constructor.
	 */
	private final PictureCacheManager2 profileImageLoader;
	private final DefaultValues defaultValues;
	/**
	 * Set by loadFromJson. While it is null, every read returns its default and hasEntry returns
	 * false.
	 */
	private JSONObject settings;

	@Inject
	public AccountsImpl(
			Lazy<Recents> recentsProvider,
			Lazy<PersistingStorage> storageProvider,
			Time time, Config config, Crypto crypto,
			Lazy<Customizations> customizationsProvider,
			Lazy<AccountSettingsProvider> accountSettingsProvider,
			Lazy<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider,
			Lazy<UpsellTagManager> upsellTagManagerProvider,
			Lazy<ContactListProvider> contactListProvider
	) {
		this.recentsProvider = recentsProvider;
		this.storageProvider = storageProvider;
		this.time = time;
		this.config = config;
		this.crypto = crypto;
		this.customizationsProvider = customizationsProvider;
		this.accountSettingsProvider = accountSettingsProvider;
		this.crosslinkPictureCacheManagerProvider = crosslinkPictureCacheManagerProvider;
		this.upsellTagManagerProvider = upsellTagManagerProvider;
		this.contactListProvider = contactListProvider;
		// Built eagerly, so the storage, customizations, account-settings and contact-list lazies
		// are resolved during construction rather than on first use.
		defaultAccount = new PictureAccount(time, config, crypto, storageProvider.get(), this, customizationsProvider.get(), accountSettingsProvider.get(), contactListProvider.get());
		profileImageLoader = new PictureCacheManager2(storageProvider);
		profileImageLoader.setEvents(this, null);
		defaultValues = DefaultSettings.INSTANCE;
	}

	private void notifyAccountsChanged() {
		AccountsEvents listener = getEventsListener();
		if (listener != null) {
			listener.onAccountsUpdated(this);
		}
	}

	/**
	 * Listeners are told first, and only then is the save task queued.
	 */
	private void saveAndNotifyChanged() {
		notifyAccountsChanged();
		saveAccounts();
	}

	/**
	 * Passes whatever getActiveAccountOrDefault resolves, which can be a freshly built
	 * PictureAccount that is not in the list.
	 */
	private void notifyActiveAccountChanged() {
		AccountsEvents listener = getEventsListener();
		if (listener != null) {
			listener.onAccountUpdated(this, getActiveAccountOrDefault());
		}
	}

	private String readSavedAccountsJson() {
		return storageProvider.get().getString(getStorageKey());
	}

	/**
	 * serializeAccounts runs inside the posted task, so the list is captured as it is when the
	 * task runs. Any Throwable is logged and not rethrown.
	 */
	private void saveAccounts() {
		ServiceLocator.getPowerManager().postNamed(() -> {
			try {
				storageProvider.get().putString(getStorageKey(), serializeAccounts());
			} catch (Throwable e) {
				ServiceLocator.getAppLogger().logException("Failed to save accounts", e);
			}
		}, "save accounts");
	}

	/**
	 * The list lock is held only while each account is converted. An empty list serializes to
	 * "[]".
	 */
	private String serializeAccounts() {
		JSONArray array = new JSONArray();
		synchronized (accounts) {
			for (int i = 0; i < accounts.size(); ++i) {
				PictureAccount account = accounts.get(i);
				JSONObject json = account.toJson2();
				array.put(json);
			}
		}
		return array.toString();
	}

	/**
	 * Clears the services tied to the given user and network.
	 */
	private void clearAccountServices(String username, String networkUrl) {
		// A null or empty username means there is no per-user state to touch, so nothing is
		// called.
		if (ImageUtils.isNullOrEmpty(username)) {
			return;
		}

		accountSettingsProvider.get().ensureSettings(username, networkUrl);
		contactListProvider.get().setNetworkUrl(username, networkUrl);
		crosslinkPictureCacheManagerProvider.get().refreshPicture(username, networkUrl);
	}

	/**
	 * The key comes from PictureAccount.buildKey with the injected crypto, so only the same
	 * username and URL pair reaches the file stored for that account.
	 */
	private void deleteAccountFile(String username, String networkUrl) {
		if (!StringUtils.isNullOrEmpty(username)) {
			storageProvider.get().delete2(PictureAccount.buildKey(username, networkUrl, crypto));
		}
	}

	/**
	 * Accounts no longer in the list are ignored. Otherwise, an account on the same network as
	 * defaultAccount is linked into the template, and the list is saved in either case.
	 */
	private void onAccountAuthChanged(Account account) {
		if (findAccountEntry(account) == null) {
			return;
		}
		if (defaultAccount.isSameNetwork(account)) {
			defaultAccount.addLinkedAccount(account);
		}
		saveAccounts();
	}

	@Override
	public Account getCurrentAccount() {
		return getActiveAccountOrDefault();
	}

	/**
	 * Resolution order: the stored entry equal to defaultAccount; otherwise defaultAccount itself
	 * when the remove-on-exit setting is true; otherwise a new PictureAccount built on every call,
	 * so two calls can return different objects.
	 */
	private PictureAccount getActiveAccountOrDefault() {
		PictureAccount account = findAccountEntry(defaultAccount);
		if (account != null) {
			return account;
		}
		if (getRemoveAccountOnExitEntry().getValue()) {
			return defaultAccount;
		}
		return new PictureAccount(time, config, crypto, storageProvider.get(), this, customizationsProvider.get(), accountSettingsProvider.get(), contactListProvider.get());
	}

	private AccountsEvents getEventsListener() {
		return eventsListener;
	}

	@Override
	public Account findByNetwork(String networkAddress) {
		// Builds an unsaved SSO account with only the network address set. Because the phone is
		// null, createAuthAccount leaves it disabled, and the result is never added to accounts.
		Account account = createAuthAccount(null, null, networkAddress, null, null, AccountType.Sso);

		Customization customization = customizationsProvider.get().getOverrideCustomization();
		account.applyCustomization(customization, "");
		return account;
	}

	@Override
	public void saveAccount(Account account) {
		// Links the account into the template. If that changes which ContactList the template
		// reports, the old list is deactivated, the upsell tags are cleared and the new list is
		// activated, in that order, and the listener is told after the lock is released. If the
		// list stays the same, the method returns without notifying or saving.
		synchronized (accounts) {
			ContactList oldContactList = defaultAccount.getContactList();
			defaultAccount.addLinkedAccount(account);
			ContactList contactList = defaultAccount.getContactList();
			if (oldContactList == contactList) {
				return;
			}
			oldContactList.setActive(false);
			upsellTagManagerProvider.get().clearTags();
			contactList.setActive(true);
		}
		notifyActiveAccountChanged();
	}

	@Override
	public boolean isMultiAccount() {
		// True as soon as any stored entry reports isPending(); an empty list gives false.
		synchronized (accounts) {
			for (int i = 0; i < accounts.size(); ++i) {
				PictureAccount account = accounts.get(i);
				if (account.isPending()) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public Account getLinkedAccount(Account account) {
		// Linear scan by isSameAccount rather than by the sort comparator; the first match in list
		// order wins, and no match gives null.
		synchronized (accounts) {
			for (Account acct : accounts) {
				if (acct.isSameAccount(account)) {
					return acct;
				}
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public void setActiveAccount(Account value) {
		// Label and phone are captured now and used as username and network URL throughout the
		// task. The task deletes history, then recents, then calls clearAccountServices, then
		// deletes the account file, in that order.
		final String username = value.getDisplayLabel();
		final String networkUrl = value.getPhone();
		ServiceLocator.getPowerManager().postNamed(() -> {
			HistoryStore.deleteHistory(username, networkUrl);
			recentsProvider.get().deleteRecents(username, networkUrl);
			clearAccountServices(username, networkUrl);
			deleteAccountFile(username, networkUrl);
		}, "delete account files");
	}

	@Override
	public void reload() {
		ArrayList<PictureAccount> copy;
		synchronized (accounts) {
			// Snapshot, taken under the lock, of every entry not on defaultAccount's network; they
			// are disposed only after the lock is released.
			copy = accounts.stream().filter(x -> !x.isSameNetwork(defaultAccount)).collect(Collectors.toCollection(ArrayList::new));
		}
		disposeAccounts(copy);
	}

	@Override
	public ConfigEntry<Integer> getHistoryImageSizeEntry() {
		// Each history getter builds a new entry bound to the account resolved at call time.
		return new HistoryImageSizeEntry(this, getActiveAccountOrDefault());
	}

	@Override
	public ConfigEntry<Integer> getHistoryEmergencySizeEntry() {
		return new HistoryEmergencySizeEntry(this, getActiveAccountOrDefault());
	}

	@Override
	public ConfigEntry<Integer> getHistoryTextMessageSizeEntry() {
		return new HistoryTextMessageSizeSetting(this, getActiveAccountOrDefault());
	}

	@Override
	public ConfigEntry<Boolean> getProtectHistoryEntry() {
		return new ProtectHistorySetting(this, getActiveAccountOrDefault());
	}

	@Override
	public void clearSavedAccounts() {
		// Rebuilds the in-memory list from the stored JSON. A parse error is logged and returns
		// before anything is cleared, while a null or empty string clears the list and loads
		// nothing.
		String savedAccounts = readSavedAccountsJson();
		JSONArray array = null;
		if (savedAccounts != null && !savedAccounts.isEmpty()) {
			try {
				array = new JSONArray(savedAccounts);
			} catch (JSONException je) {
				ServiceLocator.getAppLogger().logError("Error parsing accounts: " + je);
				return;
			}
		}

		boolean save = false;
		synchronized (accounts) {
			// Detaches the old entries' callbacks so they can no longer send notifications or
			// saves through this object.
			for (PictureAccount account : accounts) {
				account.setEvents(null);
			}
			accounts.clear();

			if (array != null) {
				for (int i = 0; i < array.length(); ++i) {
					JSONObject json = array.optJSONObject(i);
					// The migration runs on the raw JSON before loading, and if it reports a
					// change, a save happens even when the account then fails to load.
					save |= new HistoryRetentionMigration(json).migrate();
					PictureAccount account = new PictureAccount(time, config, crypto, storageProvider.get(), this, customizationsProvider.get(), accountSettingsProvider.get(), contactListProvider.get());
					// Only entries that load are kept; the others are left out of the next save.
					if (account.loadFromJson2(json)) {
						account.setEvents(
								(acct, accountChanged, authChanged) -> {
									// Add a delegate that notifies listeners when
									// a child account has changed.
									if (accountChanged) {
										notifyAccountsChanged();
									}
									if (authChanged) {
										onAccountAuthChanged(acct);
									}
								});
						account.updateHasPicture();
						// Inserted in comparator order; a dirty entry marks the list for saving.
						CollectionUtils.addSorted(ClientAccount.getComparator(), accounts, account);
						save |= account.isDirty2();
					}
				}
			}

			// Accounts without an id get a newly generated one.
			for (int i = 0; i < accounts.size(); ++i) {
				// getActiveUsername, called here with the list lock held, takes the same lock
				// inside isUniqueAccountId; Java monitors are reentrant, so this does not block.
				ClientAccount account = accounts.get(i);
				if (account.getPasswordHash() == null) {
					account.setProvider(getActiveUsername());
					save = true;
				}
			}
		}

		// The save is queued only after the list lock is released.
		if (save) {
			saveAccounts();
		}
	}

	@Override
	public Account getFirstAccount() {
		synchronized (accounts) {
			for (PictureAccount account : accounts) {
				// First authorized entry in sort order, or null when there is none.
				if (account.isAuthorized()) {
					return account;
				}
			}
		}
		return null;
	}

	@Override
	public Account getLastAccount() {
		// getNextAccount only looks up the stored entry equal to its argument, so this returns the
		// stored twin of defaultAccount and falls back to the template itself.
		Account last = getNextAccount(defaultAccount);
		return last != null ? last : defaultAccount;
	}

	@Override
	public ConfigEntry<Integer> getHistoryAlertSizeEntry() {
		return new HistoryAlertSizeEntry(this, getActiveAccountOrDefault());
	}

	@Override
	public ConfigEntry<Boolean> getKeepSignedIn() {
		return new AccountSettingsFlag("keepSignedIn", this, getActiveAccountOrDefault());
	}

	@Override
	public ConfigEntry<Boolean> getRememberAll() {
		return new AccountSettingsFlag("rememberAll", this, getActiveAccountOrDefault());
	}

	@Override
	public ConfigEntry<Boolean> customizationApplied() {
		return new AccountSettingsFlag("customizationApplied", this, getActiveAccountOrDefault());
	}

	@Override
	public ConfigEntry<Boolean> getRemoveAccountOnExitEntry() {
		// Bound to the default account, not the active one.
		return new RemoveAccountOnExitSetting(this, defaultAccount);
	}

	@Override
	public ConfigEntry<Integer> getHistoryRetentionEntry() {
		PictureAccount account = getActiveAccountOrDefault();
		// The account is resolved once for the retention entry and its setting entry, while
		// getProtectHistoryEntry resolves the active account again on its own.
		return new HistoryRetentionEntry(this, account, getProtectHistoryEntry(), account.getSettingEntry());
	}

	@Override
	public void refresh() {
		ArrayList<PictureAccount> copy;
		synchronized (accounts) {
			// Unlike reload, this snapshot includes the entry on the default network, so every
			// entry is disposed.
			copy = new ArrayList<>(accounts);
		}
		disposeAccounts(copy);
	}

	@Override
	public Account getPrimaryAccount() {
		// Returns a new, unsaved ClientAccount on every call; it is not added to accounts.
		return new ClientAccount(time, config, crypto, storageProvider.get(), this, customizationsProvider.get(), accountSettingsProvider.get(), contactListProvider.get());
	}

	@Override
	public ConfigEntry<Integer> getHistoryAdminSizeEntry() {
		return new HistoryAdminSizeEntry(this, getActiveAccountOrDefault());
	}

	@Override
	public ConfigEntry<Integer> getMaxEntry() {
		return new HistoryLocationSizeSetting(this, getActiveAccountOrDefault());
	}

	@Override
	public void addListener(AccountsEvents listener) {
		eventsListener = listener;
	}

	private static String getStorageKey() {
		return "accounts";
	}

	@Override
	public Account[] getAccounts() {
		synchronized (accounts) {
			// Returns a separate array, so callers can iterate it without holding the lock; its
			// element type is ClientAccount.
			return accounts.toArray(new ClientAccount[0]);
		}
	}

	@Override
	public boolean isRemovable(Account account) {
		// Non-trial accounts leave the list untouched and give false.
		if (!account.isTrial()) {
			return false;
		}

		// Anonymous accounts are never removable here. For all other accounts, the remove-on-exit
		// value is read through an entry bound to the given account, not to the template.
		final boolean removable = account.isAnonymous()
				? false
				: new RemoveAccountOnExitSetting(this, account).getValue();

		PictureAccount found = null;
		boolean save = false;
		synchronized (accounts) {
			// The position comes from the sort comparator, so a hit means an entry equal under the
			// comparator, not necessarily the same object.
			int index = CollectionUtils.binarySearchIndex(ClientAccount.getComparator(), accounts, account);
			if (index >= 0) {
				if (removable) {
					// Remove the account.
					found = accounts.get(index);
					// The entry is detached inside the lock; its cleanup runs only after the lock
					// is released.
					accounts.remove(index);
					found.setEvents(null);
					save = true;
				} else {
					// A comparator match that is not isSameAccount gets the account linked in. One
					// that is the same account but has a different display label gets that label
					// written through setNetworkUrl.
					PictureAccount current = accounts.get(index);
					if (!current.isSameAccount(account)) {
						current.addLinkedAccount(account);
						save = true;
					} else if (!current.getDisplayLabel().equals(account.getDisplayLabel())) {
						current.setNetworkUrl(account.getDisplayLabel());
						save = true;
					}
				}
			} else if (!removable) {
				// There is no stored match and the account is not removable, so a new entry is
				// created, linked to the account and inserted in sort order.
				PictureAccount newAccount = new PictureAccount(time, config, crypto, storageProvider.get(), this, customizationsProvider.get(), accountSettingsProvider.get(), contactListProvider.get());
				newAccount.addLinkedAccount(account);
				if (!isUniqueAccountId(account.getPasswordHash())) {
					// Generate a new id when the account's id is missing or already taken.
					newAccount.setProvider(getActiveUsername());
				}
				// Same callback as in clearSavedAccounts: an account change notifies listeners,
				// and an auth change goes through onAccountAuthChanged.
				newAccount.setEvents(
						(acct, accountChanged, authChanged) -> {
							// Add a delegate that notifies listeners when
							// a child account has changed.
							if (accountChanged) {
								notifyAccountsChanged();
							}
							if (authChanged) {
								onAccountAuthChanged(acct);
							}
						});
				CollectionUtils.addSorted(ClientAccount.getComparator(), accounts, newAccount);
				save = true;
			}
		}

		// Cleanup happens outside the lock: the removed account's data deletion is queued, then
		// its picture is cleared and it is reset.
		if (found != null) {
			setActiveAccount(found);
			found.clearPicture();
			found.reset();
		}

		// Returns true only when the list changed. For example, a trial, non-anonymous, removable
		// account with no stored match has index < 0 and removable true, so neither branch runs
		// and the method returns false.
		if (save) {
			saveAndNotifyChanged();
			return true;
		}

		return false;
	}

	@Override
	public Account findSsoCounterpart(Account account) {
		// Matches an SSO entry that is not ready, has the same authorization state as the argument
		// and is isSameAccount; the first match in list order wins.
		synchronized (accounts) {
			for (Account acct : accounts) {
				if (acct.getAccountType() == AccountType.Sso) {
					if (!acct.isReady() && account.isAuthorized() == acct.isAuthorized() && acct.isSameAccount(account)) {
						return acct;
					}
				}
			}
		}
		return null;
	}

	@Override
	public String getActiveUsername() {
		// Uses the crypto from ServiceLocator, not the injected one. The first four characters of
		// getKeyId() are taken on each pass until isUniqueAccountId accepts them.
		Crypto crypto = ServiceLocator.getCrypto();
		for (; ; ) {
			String value = crypto.getKeyId().substring(0, 4);
			if (isUniqueAccountId(value)) {
				return value;
			}
		}
	}

	/**
	 * A null argument gives null. Otherwise this is a sorted lookup, so the result is the stored
	 * entry that compares equal to the argument.
	 */
	private PictureAccount findAccountEntry(Account account) {
		if (account == null) {
			return null;
		}
		synchronized (accounts) {
			return CollectionUtils.findSorted(ClientAccount.getComparator(), accounts, account);
		}
	}

	@Override
	public Account parseAccount(String value) {
		try {
			// A null string is parsed as empty, which makes JSONObject throw; that exception and
			// any other give null.
			JSONObject json = new JSONObject(value != null ? value : "");
			return createFromJson(json);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public boolean containsAccount(Account account) {
		return findAccountEntry(account) != null;
	}

	@Override
	public Account getDefaultAccount() {
		synchronized (accounts) {
			// The first entry in sort order, or null when the list is empty.
			return accounts.isEmpty() ? null : accounts.get(0);
		}
	}

	/**
	 * A null key notifies every registered observer; otherwise only those registered under that
	 * name are told. The callbacks run while configObservers is locked.
	 */
	private void notifyConfigObservers(String key) {
		synchronized (configObservers) {
			if (key == null) {
				for (List<Pair<ConfigEntry<Object>, ConfigEntryObserver>> list : configObservers.values()) {
					notifyObservers(list);
				}
			} else {
				notifyObservers(configObservers.get(key));
			}
		}
	}

	@Override
	public boolean removeAccount(Account account, boolean reset) {
		PictureAccount removed;
		synchronized (accounts) {
			// Removes the entry that compares equal under the sort comparator; everything after
			// this runs outside the lock.
			removed = CollectionUtils.removeSorted(ClientAccount.getComparator(), accounts, account);
		}

		if (removed == null) {
			return false;
		}

		removed.setEvents(null);
		// With reset, deletion is queued using the caller's account values rather than the removed
		// entry's.
		if (reset) {
			setActiveAccount(account);
		}

		removed.clearPicture();
		saveAndNotifyChanged();

		return true;
	}

	@Override
	public Account getNextAccount(Account account) {
		return findAccountEntry(account);
	}

	/**
	 * Linear scan by matchesAccountId; a null or empty id gives null without scanning.
	 */
	private PictureAccount findAccountById(String accountId) {
		if (StringUtils.isNullOrEmpty(accountId)) {
			return null;
		}
		synchronized (accounts) {
			for (int i = 0; i < accounts.size(); ++i) {
				PictureAccount acct = accounts.get(i);
				if (acct.matchesAccountId(accountId)) {
					return acct;
				}
			}
		}
		return null;
	}

	@Override
	public ConfigEntry<String> getDefaultContactEntry() {
		return new DefaultChannelNameEntry(this, getActiveAccountOrDefault());
	}

	@Override
	public void saveAll() {
		// Releases each stored entry's picture while holding the list lock; nothing is written to
		// storage.
		synchronized (accounts) {
			for (int i = 0; i < accounts.size(); ++i) {
				PictureAccount account = accounts.get(i);
				account.releasePicture();
			}
		}
	}

	private String readStringSetting(String key, String defaultValue) {
		JSONObject json = settings;
		// Falls back to defaultValue, or to "" when that is null, both when the key is absent and
		// inside optString.
		return (json != null && json.has(key)) ? json.optString(key, defaultValue != null ? defaultValue : "") : (defaultValue != null ? defaultValue : "");
	}

	/**
	 * Null or empty ids are never unique, so isRemovable gives such accounts a generated id.
	 */
	private boolean isUniqueAccountId(String accountId) {
		if (StringUtils.isNullOrEmpty(accountId)) {
			return false;
		}
		synchronized (accounts) {
			for (int i = 0; i < accounts.size(); ++i) {
				ClientAccount acct = (ClientAccount) accounts.get(i);
				if (acct.matchesAccountId(accountId)) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public Account findByDeviceId(String accountId) {
		return findAccountById(accountId);
	}

	@Override
	public ConfigEntry<Integer> pinnedMessagesLevel() {
		return new PinnedMessagesLevelEntry(this, getActiveAccountOrDefault());
	}

	@Override
	public ConfigEntry<Integer> getSettingsEntry() {
		return new RevisionEntry("settingsRevision", this, getActiveAccountOrDefault());
	}

	@Override
	public ConfigEntry<Integer> getRevisionEntry() {
		return new RevisionEntry("accountRevision", this, getActiveAccountOrDefault());
	}

	@Override
	public ConfigEntry<Integer> getHistoryVoiceSizeEntry() {
		return new HistoryVoiceSizeSetting(this, getActiveAccountOrDefault());
	}

	@Override
	public void loadFromJson(JSONObject json) {
		// Replaces the settings snapshot as a whole and notifies every observer, since any key may
		// have changed.
		settings = json;
		notifyConfigObservers(null);
	}

	@Override
	public void registerObserver(ConfigEntryRefCount<Object> entry, ConfigEntryObserver observer) {
		// The same entry and observer pair can be added more than once. Each add takes one retain,
		// and the retain is taken after the lock is released.
		synchronized (configObservers) {
			List<Pair<ConfigEntry<Object>, ConfigEntryObserver>> list = configObservers.get(entry.getName());
			if (list == null) {
				list = new ArrayList<>();
				configObservers.put(entry.getName(), list);
			}
			list.add(new Pair(entry, observer));
		}
		entry.retain();
	}

	@Override
	public void unregisterObserver(ConfigEntryRefCount<Object> entry, ConfigEntryObserver observer) {
		boolean found = false;
		// Removes only the first identical pair and releases once for it. When there is no list or
		// no match, nothing is released.
		synchronized (configObservers) {
			List<Pair<ConfigEntry<Object>, ConfigEntryObserver>> list = configObservers.get(entry.getName());
			if (list == null) {
				return;
			}
			for (Iterator<Pair<ConfigEntry<Object>, ConfigEntryObserver>> iterator = list.iterator(); iterator.hasNext(); ) {
				Pair<ConfigEntry<Object>, ConfigEntryObserver> pair = iterator.next();
				if (pair.first == entry && pair.second == observer) {
					iterator.remove();
					found = true;
					break;
				}
			}
		}
		if (found) {
			entry.release();
		}
	}

	@Override
	public Account createAuthAccount(String displayName, String password, String networkUrl, String phone, String server, AccountType accountType) {
		ClientAccount acct = new ClientAccount(time, config, crypto, storageProvider.get(), this, customizationsProvider.get(), accountSettingsProvider.get(), contactListProvider.get(), displayName, password, networkUrl, ServiceLocator.getCustomizations().getOverrideCustomization());
		acct.setDisplayName(StringUtils.nullToEmpty(phone));
		acct.setProvider(StringUtils.nullToEmpty(server));
		acct.setEnabled(!StringUtils.isNullOrEmpty(phone));
		acct.setAccountType(accountType);
		return acct;
	}

	@Override
	public Account createAccount(String displayName, String password, String networkUrl, Customization customization) {
		return new ClientAccount(time, config, crypto, storageProvider.get(), this, customizationsProvider.get(), accountSettingsProvider.get(), contactListProvider.get(), displayName, password, networkUrl, customization);
	}

	@Override
	public boolean containsProfile(Profile profile) {
		// Applies the profile to the template under the lock and returns whether that changed it.
		// The stored entry also gets the profile, and only a change there triggers a save and a
		// notification.
		PictureAccount account;
		boolean changed;
		synchronized (accounts) {
			changed = defaultAccount.applyProfile(profile);
			account = findAccountEntry(defaultAccount);
		}
		if (account != null && account.applyProfile(profile)) {
			saveAndNotifyChanged();
		}
		return changed;
	}

	@Override
	public Account findAccount(String displayName, String networkUrl) {
		// An empty name returns null; otherwise a throwaway key account with that name and URL is
		// built only to find the stored entry equal to it.
		if (StringUtils.isNullOrEmpty(displayName)) {
			return null;
		}
		return getNextAccount(new ClientAccount(time, config, crypto, storageProvider.get(), this, customizationsProvider.get(), accountSettingsProvider.get(), contactListProvider.get(), displayName, null, networkUrl, DefaultCustomization.INSTANCE));
	}

	/**
	 * A null list means nothing was registered under that name.
	 */
	private void notifyObservers(List<Pair<ConfigEntry<Object>, ConfigEntryObserver>> list) {
		if (list != null) {
			for (Pair<ConfigEntry<Object>, ConfigEntryObserver> pair : list) {
				pair.second.onEntryChanged(pair.first);
			}
		}
	}

	@Override
	public boolean isExpired(long pictureTs) {
		// Timestamps of 2 or less are never expired. Otherwise the stored twin of defaultAccount
		// decides, and the result is false when there is none.
		if (pictureTs <= 2L) {
			return false;
		}
		PictureAccount account = findAccountEntry(defaultAccount);
		return account != null && account.needsPictureUpdate(pictureTs);
	}

	@Override
	public AccountProfileImage getProfileImage(Account account) {
		if (account == null) {
			return null;
		}

		if (StringUtils.isNullOrEmpty(account.getDisplayLabel())) {
			return null;
		}

		PictureAccount found;
		synchronized (accounts) {
			found = findAccountEntry(account);
		}

		// No stored entry, or a picture timestamp of 2 or less, means no image.
		if (found == null || found.getPictureTs2() <= 2L) {
			return null;
		}

		// A cached image is returned at once. Without one, but with hasPicture true, a load is
		// requested and null is returned, and the image arrives later through
		// onPictureUpdatedWithImage.
		AccountProfileImage result = found.getPicture2();
		if (result != null) {
			return result;
		}

		if (!found.hasPicture()) {
			return null;
		}

		String key = found.getStorageKey();
		if (key != null) {
			// The request key is label@phone. For a label "a@b" and phone "c" the key is "a@b@c",
			// which onPictureUpdatedWithImage splits at the last '@' back into "a@b" and "c".
			profileImageLoader.requestPicture(
					account.getDisplayLabel() + "@" + StringUtils.nullToEmpty(account.getPhone()),
					key,
					null,
					null,
					0);
		}
		return null;
	}

	@Override
	public Account createFromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		// Returns a new, unsaved entry with no event callback set, or null when the JSON is null
		// or fails to load.
		PictureAccount account = new PictureAccount(time, config, crypto, storageProvider.get(), this, customizationsProvider.get(), accountSettingsProvider.get(), contactListProvider.get());
		if (!account.loadFromJson2(json)) {
			return null;
		}
		return account;
	}

	@Override
	public void removeEntry(String key) {
		// Only notifies the observers of that key; the settings JSON is left unchanged.
		notifyConfigObservers(key);
	}

	@Override
	public void onPictureUpdated(Object cache, int flags, String key) {
	}

	@Override
	public void onPictureUpdatedWithImage(Object cache, int flags, String key, AccountProfileImage profileImage) {
		// The key is split at its last '@'; a key without one is ignored.
		int nameLength = key.lastIndexOf('@');
		if (nameLength < 0) {
			return;
		}
		String displayName = key.substring(0, nameLength);
		String networkUrl = key.substring(nameLength + 1);
		synchronized (accounts) {
			// A temporary account is built only to find the stored entry under the comparator; an
			// unknown key is dropped without notifying.
			PictureAccount found = CollectionUtils.findSorted(ClientAccount.getComparator(), accounts, new ClientAccount(time, config, crypto, storageProvider.get(), this, customizationsProvider.get(), accountSettingsProvider.get(), contactListProvider.get(), displayName, null, networkUrl, DefaultCustomization.INSTANCE));
			if (found == null) {
				return;
			}
			found.setPicture(profileImage);
		}

		// Listeners are notified only after the list lock is released.
		notifyAccountsChanged();
	}

	@Override
	public DefaultValues getDefaults() {
		return defaultValues;
	}

	@Override
	public void unregisterObservers(ConfigEntryRefCount<Object> entry) {
		// Removes every pair for this entry, whatever its observer, then releases once per removed
		// pair, so two registrations give two releases.
		int refCount = 0;
		synchronized (configObservers) {
			List<Pair<ConfigEntry<Object>, ConfigEntryObserver>> list = configObservers.get(entry.getName());
			if (list == null) {
				return;
			}
			for (Iterator<Pair<ConfigEntry<Object>, ConfigEntryObserver>> iterator = list.iterator(); iterator.hasNext(); ) {
				Pair<ConfigEntry<Object>, ConfigEntryObserver> pair = iterator.next();
				if (pair.first == entry) {
					refCount++;
					iterator.remove();
				}
			}
		}
		for (int i = 0; i < refCount; ++i) {
			entry.release();
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getValue(String key, T defaultValue) {
		// The type is chosen from the default's runtime class, so a null default or any other type
		// gives null; for example, getValue(k, 5L) gives null because Long is not Integer.
		if (defaultValue instanceof Boolean) {
			return (T) readBooleanSetting(key, (Boolean) defaultValue);
		}
		if (defaultValue instanceof Integer) {
			return (T) readIntSetting(key, (Integer) defaultValue);
		}
		if (defaultValue instanceof String) {
			return (T) readStringSetting(key, (String) defaultValue);
		}
		return null;
	}

	@Override
	public boolean hasEntry(String key) {
		// An empty key is rejected before the settings are consulted.
		if (key.isEmpty()) {
			return false;
		}
		JSONObject json = settings;
		return json != null && json.has(key);
	}

	/**
	 * A null default is read as false.
	 */
	private Boolean readBooleanSetting(String key, Boolean defaultValue) {
		boolean d = (defaultValue != null) ? defaultValue : false;
		JSONObject json = settings;
		return (json != null && json.has(key)) ? json.optBoolean(key, d) : d;
	}

	/**
	 * A null default is read as 0, and optInt also falls back to the default when the stored value
	 * is not a number.
	 */
	private Integer readIntSetting(String key, Integer defaultValue) {
		JSONObject json = settings;
		return (json != null && json.has(key)) ? json.optInt(key, defaultValue != null ? defaultValue : 0) : (defaultValue != null ? defaultValue : 0);
	}

	/**
	 * An empty list returns before saving, so nothing is written. Otherwise each account is
	 * detached, has its data deletion queued and is reset, and then one save and one notification
	 * cover all of them.
	 */
	private void disposeAccounts(List<PictureAccount> copy) {
		if (copy.isEmpty()) {
			return;
		}
		for (PictureAccount account : copy) {
			account.setEvents(null);
			setActiveAccount(account);
			account.reset();
		}
		saveAndNotifyChanged();
	}
}
