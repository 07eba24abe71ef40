/*
 * Models one client account: credentials, SSO and SLO addresses, network host, status, trial data,
 * an RSA key pair and a profile, all persisted through toJson2 and loadFromJson2. Many interface
 * accessors read or write a field other than the one their name suggests (getUsername returns
 * customStatus, setDisplayName writes token), and addLinkedAccount and isSameAccount read another
 * account through those same accessors. Per-account storage entries (contacts, adhocs, settings)
 * are named by hashing the lowercased username and network in deriveKey. storageKey must be
 * recomputed after every change to username or networkUrl, which each mutator of those fields does
 * last. The with* methods and clone build a full copy through the private copy constructor and
 * then change one field.
 */
package com.seldezo.client.accounts;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountSettings;
import com.seldezo.accounts.AccountSettingsProvider;
import com.seldezo.accounts.AccountType;
import com.seldezo.accounts.GatewayInspection;
import com.seldezo.accounts.Accounts;
import com.seldezo.client.core.ClientConfig;
import com.seldezo.client.profiles.NetworkProfile;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.Customization;
import com.seldezo.core.Customizations;
import com.seldezo.core.Endpoint;
import com.seldezo.core.PersistingStorage;
import com.seldezo.core.login.LoginResponse;
import com.seldezo.crypto.Crypto;
import com.seldezo.crypto.RsaKeyPair;
import com.seldezo.platform.RsaKeys;
import com.seldezo.platform.RsaPrivateKeyHolder;
import com.seldezo.platform.RsaPublicKeyHolder;
import com.seldezo.ui.shareddevices.SharedDeviceAccountsSetting;
import com.seldezo.util.Compare;
import com.seldezo.util.StringUtils;
import com.seldezo.util.Time;
import com.seldezo.utils.DefaultCustomization;
import com.seldezo.utils.JsonUtils;
import com.seldezo.utils.StringHelper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientAccount implements com.seldezo.accounts.Account {
    private static final String CONTACTS_KEY = "contacts";
    private static final String ADHOCS_KEY = "adhocs";
    private static final String RECENTS_KEY = "recents";
    private static final String SETTINGS_KEY = "settings";
    private static final String PICTURE_KEY = "picture";
    private static final String USERNAME_KEY = "username";
    private static final String PASSWORD_KEY = "password";
    private static final String TOKEN_KEY = "token";
    private static final String SSO_PROVIDER_KEY = "ssoProvider";
    private static final String SSO_URL_KEY = "ssoUrl";
    private static final String SLO_REQUIRED_KEY = "sloRequired";
    private static final String SLO_URL_KEY = "sloUrl";
    private static final String USE_AUTH_TOKENS_KEY = "useAuthTokens";
    private static final String TOKEN_TYPE_KEY = "tokenType";
    private static final String CUSTOM_STATUS_KEY = "customStatus";
    private static final String STATUS_KEY = "status";
    private static final String SOLO_KEY = "solo";
    private static final String NETWORK_URL_KEY = "networkUrl";
    private static final String SERVERS_CONFIG_KEY = "serversConfig";
    private static final String PROFILE_KEY = "profile";
    private static final String DEVICE_ID_KEY = "deviceUniqueIdentifier";
    private static final String MDM_ACCOUNT_KEY = "mdmAccount";
    private static final String TRIAL_NETWORK_KEY = "trialNetwork";
    private static final String TRIAL_NETWORK_DAYS_LEFT_KEY = "trialNetworkDaysLeft";
    private static final String TRIAL_NETWORK_START_KEY = "trialNetworkDaysLeftStartTime";
    private static final String TRIAL_ACCOUNT_KEY = "trialAccount";
    private static final String TRIAL_ACCOUNT_START_KEY = "trialAccountStartTime";
    private static final String RSA_PUBLIC_KEY_KEY = "rsaPublicKey";
    private static final String RSA_PRIVATE_KEY_KEY = "rsaPrivateKey";
    private static final String RSA_TIMESTAMP_KEY = "rsaKeyPairTimestamp";
    private static final String LOGIN_SERVER_CACHE_KEY = "loginServerCache";
    /**
     * isKeyPairFresh converts this to seconds before comparing: 14 × 86,400 gives 1,209,600
     * seconds of validity for a key pair.
     */
    private static final long TWO_WEEKS_MS = TimeUnit.DAYS.toMillis(14);
    /**
     * Built on the first getComparator call and returned on every later call.
     */
    private static Compare comparator;
    protected final Time time;
    protected final Config config;
    protected final Crypto crypto;
    protected final PersistingStorage storage;
    protected final Accounts accounts;
    protected final Customizations customizations;
    protected final AccountSettingsProvider accountSettingsProvider;
    protected final ContactListProvider contactListProvider;
    private String username = "";
    private String password = "";
    private String token = "";
    private String ssoProvider = "";
    private String ssoUrl;
    private String sloUrl;
    private boolean sloRequired;
    private AccountType type = AccountType.Seldezo;
    private boolean useAuthTokens;
    private String customStatus = "";
    /**
     * normalizeStatus accepts only 2 or 3, and reset and loadFromJson2 fall back to 2.
     */
    private int status = 2;
    private boolean solo;
    /**
     * Hash from deriveKey, or the empty string while username is empty, since deriveKey skips
     * hashing then; getName returns it.
     */
    private String storageKey = "";
    protected String networkUrl = "";
    protected String serversConfig;
    /**
     * Starts null. It is filled only by setChannels or addLinkedAccount and is neither written by
     * toJson2 nor read by loadFromJson2, so a reload keeps whatever list was already here.
     */
    private List<Endpoint> servers;
    private final NetworkProfile profile;
    private boolean locked;
    private String deviceUniqueIdentifier;
    private boolean mdmAccount;
    private boolean trialNetwork;
    private int trialNetworkDaysLeft;
    private long trialNetworkDaysLeftStartTime;
    /**
     * Persisted as a nested JSON string and rebuilt through accounts.parseAccount;
     * getSiblingAccount returns it.
     */
    private Account trialAccount;
    private long trialAccountStartTime;
    private RsaKeyPair rsaKeyPair;
    private long rsaKeyPairTimestamp;
    /**
     * Set by resetState; while it is true, isSignedIn generates a new key pair even when the
     * current one is still fresh.
     */
    private boolean forceKeyRefresh;
    private Customization customization;
    private boolean sdkAccount;
    private boolean gatewayAccount;
    private final GatewayInspection gatewayInspection = new GatewayInspection();
    private com.seldezo.config.DefaultValues defaults;
    /**
     * savedCount and savedTime change only through saveContactCount.
     */
    private int savedCount;
    private long savedTime;
    private boolean signedIn;
    private String lastChannelPassword;
    private boolean ringerOverridden;

    /**
     * Produces an empty account: no username, no network, the default customization and a fresh
     * profile.
     */
    public ClientAccount(Time time, Config config, Crypto crypto, PersistingStorage storage, Accounts accounts,
        Customizations customizations, AccountSettingsProvider accountSettingsProvider,
        ContactListProvider contactListProvider) {
        this.time = time;
        this.config = config;
        this.crypto = crypto;
        this.storage = storage;
        this.accounts = accounts;
        this.customizations = customizations;
        this.accountSettingsProvider = accountSettingsProvider;
        this.contactListProvider = contactListProvider;
        // With the empty initial username, deriveKey returns the empty string without calling the
        // hash.
        this.storageKey = ClientAccount.deriveKey(this.username, this.networkUrl, crypto);
        this.customization = DefaultCustomization.INSTANCE;
        this.profile = new NetworkProfile();
    }

    /**
     * Builds an account from raw input: the username is trimmed, a null password becomes empty,
     * and the network is reduced to its host.
     */
    public ClientAccount(Time time, Config config, Crypto crypto, PersistingStorage storage, Accounts accounts, Customizations customizations,
        AccountSettingsProvider accountSettingsProvider, ContactListProvider contactListProvider, String username,
        String password, String network, Customization customization) {
        this.time = time;
        this.config = config;
        this.crypto = crypto;
        this.storage = storage;
        this.accounts = accounts;
        this.customizations = customizations;
        this.accountSettingsProvider = accountSettingsProvider;
        this.contactListProvider = contactListProvider;
        this.username = trimToEmpty(username);
        this.password = StringUtils.nullToEmpty(password);
        this.networkUrl = normalizeNetwork(network);
        this.customization = customization;
        this.profile = new NetworkProfile();
        // Must run after username and networkUrl are assigned, because the key hashes their
        // normalized values.
        this.storageKey = ClientAccount.deriveKey(this.username, this.networkUrl, crypto);
    }

    /**
     * Copy constructor behind clone and the with* methods: it starts from the empty state and then
     * copies every field of the source through addLinkedAccount. A null source leaves the account
     * reset.
     */
    private ClientAccount(Time time, Config config, Crypto crypto, PersistingStorage storage, Accounts accounts,
        Customizations customizations, AccountSettingsProvider accountSettingsProvider, ContactListProvider contactProvider,
                          com.seldezo.accounts.Account source) {
        this(time, config, crypto, storage, accounts, customizations, accountSettingsProvider, contactProvider);
        addLinkedAccount(source);
    }

    /**
     * Restores the cached login response saved by toJson2 and hands it to this account's contact
     * list. It does nothing when the key is absent.
     */
    private void loadLoginCache(JSONObject json) {
        JSONObject cacheJson = json.optJSONObject(LOGIN_SERVER_CACHE_KEY);
        if (cacheJson != null) {
            LoginResponse response = new LoginResponse(cacheJson);
            getContactList().setLoginResponse(response);
        }
    }

    /**
     * All stored networks pass through here, so the network comparisons in matchesNetwork and the
     * comparator work on the extracted host.
     */
    public static String normalizeNetwork(String network) {
        return StringHelper.extractHost(network);
    }

    /**
     * Keeps the status on one line. For example, "a\r\nb" becomes "a\r b" after the newline step
     * and "a b" after the carriage return is removed. Null input becomes "".
     */
    private static String sanitizeStatus(String status) {
        String value = StringHelper.replaceAll(StringUtils.nullToEmpty(status), "\n", " ");
        value = StringHelper.replaceAll(value, "\r", "");
        return value;
    }

    public static String trimToEmpty(String value) {
        if (value == null) {
            return "";
        }
        return value.trim();
    }

    /**
     * Returns customStatus. setToken writes that field, and isSameAccount and addLinkedAccount
     * read it through this accessor.
     */
    @Override
    public String getUsername() {
        return this.customStatus;
    }

    /**
     * Starts from the client version code and ORs in bit 14 (16384) when isAnonymous holds and bit
     * 21 (2097152) when isConfigEnabled holds. For example, version 100 with both conditions gives
     * 100 + 16384 + 2097152 = 2113636. Bits already set in the version code stay set.
     */
    @Override
    public long getLastUpdateTime() {
        long result = ClientConfig.getVersionCode();
        if (this.isAnonymous()) {
            result |= (1L << 14);
        }
        if (this.isConfigEnabled()) {
            result |= (1L << 21);
        }
        return result;
    }

    /**
     * Returns sloUrl, the value that setSsoUrl writes and the comparator uses as its last
     * tie-breaker.
     */
    @Override
    public String getNetworkName() {
        return this.sloUrl;
    }

    @Override
    public RsaKeyPair getKeyPair() {
        return this.rsaKeyPair;
    }

    /**
     * For any type other than SSO this is true. For an SSO account with an explicit ssoUrl it is
     * true only when no sloUrl is stored. For an SSO account without an ssoUrl it is true only
     * when sloRequired is false.
     */
    @Override
    public boolean isSsoAccount() {
        if (this.type != AccountType.Sso) {
            return true;
        }
        if (this.ssoUrl != null) {
            return this.sloUrl == null;
        }
        return !this.isRemote();
    }

    @Override
    public String getAccountId() {
        // A missing device identifier becomes the empty string rather than null.
        return StringUtils.nullToEmpty(this.deviceUniqueIdentifier);
    }

    @Override
    public boolean isActive() {
        // Returns solo, which setStatus stores as its auto flag.
        return this.solo;
    }

    @Override
    public boolean isTrial() {
        // True once a username is set, or for an SSO account whose getSsoUrl resolves to a
        // non-null address; loadFromJson2 returns this value.
        return this.isReady() || this.isDirty();
    }

    @Override
    public boolean isLocked() {
        // Reports only whether a non-empty password is stored.
        return !StringUtils.isNullOrEmpty(this.password);
    }

    @Override
    public boolean isDeleted() {
        // Returns the trialNetwork flag set by setTrialNetwork.
        return this.trialNetwork;
    }

    /**
     * Non-SSO accounts get null. An SSO account gets its explicit ssoUrl, or otherwise the address
     * the customization derives from the network.
     */
    @Override
    public String getSsoUrl() {
        if (this.type != AccountType.Sso) {
            return null;
        }
        String result = this.ssoUrl;
        if (result != null) {
            return result;
        }
        return Customization.getSsoUrlFor(this.networkUrl);
    }

    @Override
    public List<Endpoint> getChannels() {
        // When the feature flag is off and alternative servers are configured, that fixed-size
        // array view replaces the stored list. Otherwise the stored list is returned and may be
        // null.
        if (ClientConfig.isFeatureDisabled()) {
            Endpoint[] endpoints = ClientConfig.getAltServers();
            if (endpoints != null) {
                return Arrays.asList(endpoints);
            }
        }
        return this.servers;
    }

    @Override
    public boolean isAuthorized() {
        // Returns mdmAccount, which setSilent writes.
        return this.mdmAccount;
    }

    @Override
    public boolean isReady() {
        return !StringUtils.isNullOrEmpty(this.username);
    }

    /**
     * Accepts the record and stores nothing.
     */
    @Override
    public void addMessageRecord(String phone, boolean incoming, long time, int type) { }

    @Override
    public String getProvider() {
        return this.ssoProvider;
    }

    @Override
    public AccountSettings getSettings() {
        // Asks the provider on every call; nothing is cached here.
        return this.accountSettingsProvider.getSettingsFor(this);
    }

    @Override
    public ConfigEntry<Boolean> getAutoSignInEntry() {
        // Each call builds a new entry bound to the account collection and this account.
        return new WorkChannelCreationInteractionSetting(this.accounts, this);
    }

    /**
     * Returns serversConfig, the raw configuration that applyCustomization or loadFromJson2
     * stores.
     */
    @Override
    public String getServerUrl() {
        return this.serversConfig;
    }

    @Override
    public String getPasswordHash() {
        // Returns the device identifier, the value setDeviceId and loadFromJson2 store.
        return this.deviceUniqueIdentifier;
    }

    @Override
    public Customization getCustomization() {
        return this.customization;
    }

    /**
     * Copies this account, stores the token through setDisplayName (which writes the token field),
     * re-applies the type and sets useAuthTokens through setEnabled. A null token becomes "".
     */
    @Override
    public ClientAccount withAuthToken(boolean enabled, String token) {
        ClientAccount account = new ClientAccount(
            this.time, this.config, this.crypto, this.storage, this.accounts, this.customizations,
            this.accountSettingsProvider, this.contactListProvider, this);
        account.setDisplayName(StringUtils.nullToEmpty(token));
        account.setAccountType(this.getAccountType());
        account.setEnabled(enabled);
        return account;
    }

    /**
     * Raising the flag before the call makes isSignedIn skip its freshness test and always replace
     * the key pair; the returned value is discarded.
     */
    @Override
    public void resetState() {
        this.forceKeyRefresh = true;
        this.isSignedIn();
    }

    /**
     * Parses every value into locals first and assigns the fields afterwards, because the defaults
     * for useAuthTokens depend on the customization chosen above. Fields with no key in the JSON
     * fall back to the defaults given to the opt calls. The result is isTrial after loading.
     */
    public boolean loadFromJson2(JSONObject json) {
        // Seldezo or SSO
        String username = trimToEmpty(json.optString(USERNAME_KEY));
        String networkUrl = json.optString(NETWORK_URL_KEY);
        String ssoUrl = StringUtils.nullIfEmpty(json.optString(SSO_URL_KEY));
        AccountType type;
        Customization customization;
        String serversConfig;
        // With neither a network nor an SSO address, the account is treated as the default type
        // with the default customization and no servers config; the stored token type is ignored.
        if (StringUtils.isNullOrEmpty(networkUrl) && ssoUrl == null) {
            type = AccountType.Seldezo;
            customization = this.customizations.getDefaultCustomization();
            serversConfig = null;
        } else {
            type = AccountType.parse(json.optString(TOKEN_TYPE_KEY));
            // A stored servers config is parsed into its own customization. Without one, the brand
            // customization is kept only when its network URL equals the stored network string
            // exactly, before normalization; otherwise the default customization is used.
            if (json.has(SERVERS_CONFIG_KEY)) {
                serversConfig = json.optString(SERVERS_CONFIG_KEY);
                customization = this.customizations.parseCustomization(serversConfig);
            } else {
                customization = this.customizations.getBrandCustomization();
                if (!networkUrl.equals(customization.getNetworkUrl())) {
                    customization = DefaultCustomization.INSTANCE;
                }
                serversConfig = null;
            }
        }
        String password = StringUtils.nullToEmpty(json.optString(PASSWORD_KEY));
        String token = StringUtils.nullToEmpty(json.optString(TOKEN_KEY));
        String ssoProvider = StringUtils.nullToEmpty(json.optString(SSO_PROVIDER_KEY));
        // The key pair is rebuilt only when the timestamp is positive and both key strings are
        // present and valid after their verify calls. Otherwise it stays null, so the next
        // isSignedIn call generates a new pair.
        long rsaKeyPairTimestamp = json.optLong(RSA_TIMESTAMP_KEY, 0);
        String rsaPublicKey = json.optString(RSA_PUBLIC_KEY_KEY);
        RsaPublicKeyHolder publicKey = null;
        if (!StringUtils.isNullOrEmpty(rsaPublicKey)) {
            publicKey = new RsaPublicKeyHolder();
            publicKey.verifyString(rsaPublicKey);
        }
        String rsaPrivateKey = json.optString(RSA_PRIVATE_KEY_KEY);
        RsaPrivateKeyHolder privateKey = null;
        if (!StringUtils.isNullOrEmpty(rsaPrivateKey)) {
            privateKey = new RsaPrivateKeyHolder();
            privateKey.verifySignature(rsaPrivateKey);
        }
        RsaKeyPair rsaKeyPair = null;
        if (rsaKeyPairTimestamp > 0 && publicKey != null && privateKey != null && publicKey.isValid() && privateKey.isValid()) {
            rsaKeyPair = new RsaKeys(publicKey, privateKey);
        }
        String sloUrl = StringUtils.nullIfEmpty(json.optString(SLO_URL_KEY));
        boolean sloRequired = json.optBoolean(SLO_REQUIRED_KEY, false);
        // A missing flag takes the chosen customization's default.
        boolean useAuthTokens = json.optBoolean(USE_AUTH_TOKENS_KEY, customization.isUseAuthTokens());
        String customStatus = sanitizeStatus(json.optString(CUSTOM_STATUS_KEY));
        // Any stored status other than 2 or 3, including a missing one, becomes 2.
        int status = normalizeStatus(json.optInt(STATUS_KEY, 2));
        boolean solo = json.optBoolean(SOLO_KEY, false);
        this.username = username;
        this.password = password;
        this.token = token;
        this.ssoProvider = ssoProvider;
        this.ssoUrl = ssoUrl;
        this.sloUrl = sloUrl;
        this.sloRequired = sloRequired;
        this.type = type;
        this.useAuthTokens = useAuthTokens;
        this.customStatus = customStatus;
        this.status = status;
        this.solo = solo;
        this.networkUrl = normalizeNetwork(networkUrl);
        this.customization = customization;
        this.serversConfig = serversConfig;
        this.rsaKeyPair = rsaKeyPair;
        this.rsaKeyPairTimestamp = rsaKeyPairTimestamp;
        // An empty device identifier is stored as null, matching setDeviceId.
        this.deviceUniqueIdentifier = (String) StringUtils.nullIfEmpty(json.optString(DEVICE_ID_KEY, ""));
        this.mdmAccount = json.optBoolean(MDM_ACCOUNT_KEY);
        this.trialNetwork = json.optBoolean(TRIAL_NETWORK_KEY);
        this.trialNetworkDaysLeft = json.optInt(TRIAL_NETWORK_DAYS_LEFT_KEY);
        this.trialNetworkDaysLeftStartTime = json.optLong(TRIAL_NETWORK_START_KEY);
        // The sibling is stored as a nested JSON string; an empty one is passed on as null to
        // parseAccount.
        this.trialAccount = this.accounts.parseAccount((String) StringUtils.nullIfEmpty(
            json.optString(TRIAL_ACCOUNT_KEY)));
        this.trialAccountStartTime = json.optLong(TRIAL_ACCOUNT_START_KEY);
        // The profile is read first and its name is then overwritten with the loaded username.
        this.profile.loadFromJson(json.optJSONObject(PROFILE_KEY));
        this.profile.setName(username);
        // Recomputed only after username and networkUrl are assigned, so storage lookups use the
        // loaded values.
        this.storageKey = ClientAccount.deriveKey(this.username, this.networkUrl, this.crypto);
        // Runs last, once this account holds its loaded identity, because the contact list is
        // fetched from the provider for this account.
        this.loadLoginCache(json);
        return this.isTrial();
    }

    @Override
    public boolean hasPendingChanges() {
        // Returns locked, which setMuted writes; isAnonymous requires it to be false.
        return this.locked;
    }

    @Override
    public String getNetworkLabel() {
        // Returns ssoUrl, the value that setEmail writes and isSameAccount2 compares.
        return this.ssoUrl;
    }

    /**
     * Copies this account and then changes its network through setNetwork, which also recomputes
     * the storage key.
     */
    @Override
    public Account withNetwork(String value) {
        ClientAccount account = new ClientAccount(
            this.time, this.config, this.crypto, this.storage, this.accounts, this.customizations,
            this.accountSettingsProvider, this.contactListProvider, this);
        account.setNetwork(value);
        return account;
    }

    /**
     * Generates a new RSA key pair unless the current one is still fresh and no refresh was forced.
     */
    @Override
    public boolean isSignedIn() {
        // A fresh pair is kept unless resetState has raised the refresh flag; isKeyPairFresh also
        // treats any anonymous account as not fresh.
        if (!this.forceKeyRefresh && this.isKeyPairFresh()) {
            return false;
        }
        // The timestamp is in seconds, the unit isKeyPairFresh compares against.
        this.rsaKeyPair = this.crypto.getKeyPair();
        this.rsaKeyPairTimestamp = this.time.currentSeconds();
        return true;
    }

    @Override
    public com.seldezo.accounts.Account getSiblingAccount() {
        return this.trialAccount;
    }

    @Override
    public JSONObject toJson2() {
        JSONObject json = new JSONObject();
        try {
            json.put(USERNAME_KEY, this.username);
            json.put(PASSWORD_KEY, this.password);
            json.put(TOKEN_KEY, this.token);
            // Uses the same validity and positive-timestamp condition as loadFromJson2, so a pair
            // that would be rejected on load is not written.
            if (this.rsaKeyPair != null && this.rsaKeyPair.isValid() && this.rsaKeyPairTimestamp > 0) {
                json.put(RSA_PUBLIC_KEY_KEY,
                    this.rsaKeyPair.getPublicKey().getKeyString());
                json.put(RSA_PRIVATE_KEY_KEY,
                    this.rsaKeyPair.getPrivateKey().getKeyString());
                json.put(RSA_TIMESTAMP_KEY, rsaKeyPairTimestamp);
            }
            json.put(SSO_PROVIDER_KEY, this.ssoProvider);
            // Null addresses, a null device identifier and a null servers config are left out, and
            // loadFromJson2 then reads them back as null.
            if (this.ssoUrl != null) {
                json.put(SSO_URL_KEY, this.ssoUrl);
            }
            if (this.sloUrl != null) {
                json.put(SLO_URL_KEY, this.sloUrl);
            }
            json.put(SLO_REQUIRED_KEY, this.sloRequired);
            // The prefix is written so that AccountType.parse can map it back on load.
            json.put(TOKEN_TYPE_KEY, this.type.getPrefix());
            json.put(USE_AUTH_TOKENS_KEY, this.useAuthTokens);
            json.put(CUSTOM_STATUS_KEY, this.customStatus);
            json.put(STATUS_KEY, this.status);
            json.put(SOLO_KEY, this.solo);
            if (this.deviceUniqueIdentifier != null) {
                json.put(DEVICE_ID_KEY, this.deviceUniqueIdentifier);
            }
            json.put(NETWORK_URL_KEY, this.networkUrl);
            final String serversConfig = this.serversConfig;
            if (serversConfig != null) {
                json.put(SERVERS_CONFIG_KEY, serversConfig);
            }
            json.put(PROFILE_KEY, this.profile.toJson());
            json.put(MDM_ACCOUNT_KEY, this.mdmAccount);
            json.put(TRIAL_NETWORK_KEY, this.trialNetwork);
            json.put(TRIAL_NETWORK_DAYS_LEFT_KEY, this.trialNetworkDaysLeft);
            json.put(TRIAL_NETWORK_START_KEY, this.trialNetworkDaysLeftStartTime);
            // The sibling is embedded as a string, and its start time is written only when a
            // sibling exists.
            if (this.trialAccount != null) {
                json.put(TRIAL_ACCOUNT_KEY, this.trialAccount.toJson2().toString());
                json.put(TRIAL_ACCOUNT_START_KEY, this.trialAccountStartTime);
            }

            // The contact list's login response is saved as a cache for loadLoginCache.
            ContactList contactList = this.getContactList();
            LoginResponse loginResponse = contactList.getLoginResponse();
            if (loginResponse != null) {
                json.put(LOGIN_SERVER_CACHE_KEY, loginResponse.toJson());
            }
        } catch (JSONException ex) {
        }
        return json;
    }

    @Override
    public boolean isSsoEnabled() {
        // True whenever a token is stored, whatever the account type.
        return !StringUtils.isNullOrEmpty(this.token);
    }

    @Override
    public void setDisplayName(String value) {
        // Writes the token field; null becomes "".
        this.token = StringUtils.nullToEmpty(value);
    }

    @Override
    public long getExpiryTime() {
        // Returns the trial network start time set by setTrialNetwork.
        return trialNetworkDaysLeftStartTime;
    }

    @Override
    public void setProvider(String value) {
        // Stores the provider name; null becomes "".
        this.ssoProvider = StringUtils.nullToEmpty(value);
    }

    @Override
    public ConfigEntry<Boolean> getSettingEntry() {
        return new SharedDeviceAccountsSetting(this.accounts, this);
    }

    @Override
    public Account withUsername(String value) {
        // Copies this account and then calls setNetworkUrl, which replaces the username (trimmed)
        // and recomputes the storage key.
        ClientAccount account = new ClientAccount(
            this.time, this.config, this.crypto, this.storage, this.accounts, this.customizations,
            this.accountSettingsProvider, this.contactListProvider, this);
        account.setNetworkUrl(value);
        return account;
    }

    @Override
    public boolean isDirty() {
        // Only SSO accounts can be true here, since getSsoUrl returns null for every other type.
        return this.getSsoUrl() != null;
    }

    /**
     * Returns the persisted fields to their constructor defaults. servers, the refresh flag, the
     * saved count and time, and the sdk, gateway and signed-in flags are left as they are.
     */
    public void reset() {
        this.username = "";
        this.password = "";
        this.token = "";
        this.rsaKeyPair = null;
        this.rsaKeyPairTimestamp = 0;
        this.ssoProvider = "";
        this.ssoUrl = null;
        this.sloUrl = null;
        this.sloRequired = false;
        this.type = AccountType.Seldezo;
        this.useAuthTokens = false;
        this.customStatus = "";
        this.status = 2;
        this.solo = false;
        this.networkUrl = "";
        this.customization = DefaultCustomization.INSTANCE;
        this.serversConfig = null;
        this.profile.reset();
        this.locked = false;
        this.deviceUniqueIdentifier = null;
        this.mdmAccount = false;
        this.trialNetwork = false;
        this.trialNetworkDaysLeft = 0;
        this.trialNetworkDaysLeftStartTime = 0;
        this.trialAccount = null;
        this.trialAccountStartTime = 0;
        // With the username now empty, the key becomes the empty string.
        this.storageKey = ClientAccount.deriveKey(this.username, this.networkUrl, this.crypto);
    }

    @Override
    public long getCreatedTime() {
        // Returns the key pair timestamp in seconds; addLinkedAccount copies it back into the same
        // field.
        return this.rsaKeyPairTimestamp;
    }

    @Override
    public void setEmail(String value) {
        // Writes ssoUrl; an empty value is stored as null.
        this.ssoUrl = StringUtils.nullIfEmpty(value);
    }

    @Override
    public int getUserLevel() {
        // Subtracts the whole days between the stored start and the current uptime from the days
        // left. For example, 10 days left, a start of 0 and an uptime of 302,400,000 ms (3.5 days)
        // give 10 − 3 = 7. The result can go below zero.
        int elapsed = (int) TimeUnit.MILLISECONDS.toDays(
            this.time.uptimeMillis() - this.trialNetworkDaysLeftStartTime);
        return this.trialNetworkDaysLeft - elapsed;
    }

    @Override
    public boolean isSsoUrl(String value) {
        // Case-insensitive match against the stored ssoUrl.
        return StringUtils.compareIgnoreCase(this.ssoUrl, value) == 0;
    }

    @Override
    public boolean isVerified() {
        // True only when neither an SSO address nor a network is stored.
        return this.ssoUrl == null && StringUtils.isNullOrEmpty(this.networkUrl);
    }

    /**
     * Copies this account, replaces the password and clears the token stored through
     * setDisplayName.
     */
    @Override
    public Account withPassword(String value) {
        ClientAccount account = new ClientAccount(
            this.time, this.config, this.crypto, this.storage, this.accounts, this.customizations,
            this.accountSettingsProvider, this.contactListProvider, this);
        account.setPassword(value);
        account.setDisplayName("");
        return account;
    }

    @Override
    public boolean isPending() {
        // The same condition under which loadFromJson2 parses a stored type instead of using the
        // default.
        return !StringUtils.isNullOrEmpty(this.networkUrl) || !StringUtils.isNullOrEmpty(this.ssoUrl);
    }

    @Override
    public boolean isRemote() {
        // Returns sloRequired, which setLocked writes.
        return this.sloRequired;
    }

    @Override
    public boolean isOffline() {
        // Fetches the settings from the provider on every call.
        AccountSettings settings = this.getSettings();
        return settings.isStale();
    }

    @Override
    public String getSecondaryToken() {
        // Non-SSO accounts get null. An explicit sloUrl wins; without one, an address is derived
        // from the network only when sloRequired is set.
        if (this.type != AccountType.Sso) {
            return null;
        }
        String result = this.sloUrl;
        if (result != null) {
            return result;
        }
        if (!this.isRemote()) {
            return null;
        }
        return Customization.getSloUrlFor(this.networkUrl);
    }

    /**
     * Normalizes the network to its host and then recomputes the storage key from it.
     */
    public void setNetwork(String network) {
        this.networkUrl = normalizeNetwork(network);
        this.storageKey = ClientAccount.deriveKey(this.username, this.networkUrl, this.crypto);
    }

    @Override
    public long getSessionId() {
        // Returns trialAccountStartTime, which clearPasswordHash stamps.
        return this.trialAccountStartTime;
    }

    /**
     * Full copy through addLinkedAccount. The sibling account is cloned, while the key pair and
     * the servers list are the same objects the source returns.
     */
    @Override
    public Account clone() {
        return new ClientAccount(
            this.time, this.config, this.crypto, this.storage, this.accounts, this.customizations,
            this.accountSettingsProvider, this.contactListProvider, this);
    }

    @Override
    public Contact findContact(String name, boolean otherAliases) {
        // Performs no lookup; every call returns null.
        return null;
    }

    @Override
    public JSONObject getSettingsJson() {
        // Reads the entry stored under the contacts key, the entry updateFromJson writes and
        // isSharedDeviceAllowed reads its settings object from.
        final String key = ClientAccount.contactsKey(this.username, this.networkUrl, this.crypto);
        return JsonUtils.parseObject(this.storage.getString(key));
    }

    @Override
    public AccountType getAccountType() {
        return this.type;
    }

    @Override
    public String getLoginToken() {
        return this.password;
    }

    @Override
    public String toString() {
        // Formats the account as username@network. Without a username, SSO accounts show "SSO" and
        // other types the empty username; without a network, only the username is shown.
        String result = this.username;
        if (StringUtils.isNullOrEmpty(result)) {
            if (this.type == AccountType.Sso) {
                return "SSO";
            }
            return result;
        }
        final String accountNetworkUrl = this.networkUrl;
        if (StringUtils.isNullOrEmpty(accountNetworkUrl)) {
            return result;
        }
        return StringConcatUtils.concat(result,  "@").append(accountNetworkUrl).toString();
    }

    @Override
    public boolean isAnonymous() {
        // Every condition must hold. Because of short-circuiting, the settings provider and the
        // stored settings JSON are consulted only after the cheaper field checks pass.
        return this.isPending() && !this.hasPendingChanges() &&
            this.getSettings().hasPendingUpdates() && this.isSharedDeviceAllowed() &&
            this.isOffline();
    }

    @Override
    public int getRetryCount() {
        // Returns trialNetworkDaysLeft.
        return this.trialNetworkDaysLeft;
    }

    @Override
    public JSONObject getProfileJson() {
        // Reads the entry under the adhocs key, the entry loadFromJson writes.
        final String key = ClientAccount.adhocsKey(this.username, this.networkUrl, this.crypto);
        return JsonUtils.parseObject(this.storage.getString(key));
    }

    @Override
    public ContactList getContactList() {
        // Fetched from the provider on every call for this account.
        return this.contactListProvider.getContactList(this);
    }

    @Override
    public String getPhone() {
        // Returns networkUrl; addLinkedAccount, the comparator and isSameAccount2 read the network
        // through this accessor.
        return this.networkUrl;
    }

    @Override
    public String getAddress() {
        // With an SSO address the result is toString followed by a space and that address, for
        // example "user@host addr".
        final String ssoUrl = this.getSsoUrl();
        if (!StringUtils.isNullOrEmpty(ssoUrl)) {
            return this + " " + ssoUrl;
        }
        return this.toString();
    }

    @Override
    public boolean isPremium() {
        // Returns useAuthTokens, which setEnabled writes.
        return this.useAuthTokens;
    }

    @Override
    public boolean isSuspended() {
        // True for every account type except SSO.
        return this.type != AccountType.Sso;
    }

    @Override
    public String getNickname() {
        // Returns the token that setDisplayName writes.
        return this.token;
    }

    @Override
    public void clearPasswordHash() {
        // Stamps trialAccountStartTime with the uptime in milliseconds.
        this.trialAccountStartTime = this.time.uptimeMillis();
    }

    private boolean isKeyPairFresh() {
        // A pair is fresh while timestamp + 1,209,600 seconds is still later than now. For
        // example, a pair stamped at 1,000,000 s stays fresh until the clock reaches 2,209,600 s.
        // A missing pair or an anonymous account is never fresh.
        return this.rsaKeyPair != null && !this.isAnonymous() && rsaKeyPairTimestamp +
            TimeUnit.MILLISECONDS.toSeconds(TWO_WEEKS_MS) > this.time.currentSeconds();
    }

    @Override
    public int getStatus() {
        return this.status;
    }

    @Override
    public void applyDefaults(com.seldezo.config.DefaultValues defaults) {
        this.defaults = defaults;
    }

    @Override
    public void applyCustomization(Customization customization, String config) {
        // Replaces the customization and the raw config together; the storage key is unaffected.
        this.customization = customization;
        this.serversConfig = config;
    }

    /**
     * A null source resets the profile and returns true. Otherwise the source's fields are copied
     * into the profile when their timestamps differ, and the result says whether they were.
     */
    public boolean applyProfile(Profile source) {
        if (source == null) {
            this.profile.reset();
            return true;
        }
        return this.profile.updateFrom(source);
    }

    @Override
    public boolean isSameAccount(com.seldezo.accounts.Account value) {
        // Compares almost every persisted field, reading the other account through the same
        // accessors addLinkedAccount uses. The customization, the locked flag, the profile, the
        // device identifier and the two timestamps are not compared.
        if (value == null) {
            return false;
        }
        if (this.isSameNetwork(value) &&
                this.password.equals(value.getLoginToken()) &&
                this.token.equals(value.getNickname()) &&
                this.type == value.getAccountType() &&
                this.useAuthTokens == value.isPremium()) {
            if (!StringUtils.nullToEmpty(this.ssoProvider).equals(
                    StringUtils.nullToEmpty(value.getProvider()))) {
                return false;
            }
            if (!StringUtils.nullToEmpty(this.ssoUrl).equals(
                    StringUtils.nullToEmpty(value.getNetworkLabel()))) {
                return false;
            }
            if (!StringUtils.nullToEmpty(this.sloUrl).equals(
                    StringUtils.nullToEmpty(value.getNetworkName()))) {
                return false;
            }
            if (this.isRemote() != value.isRemote()) {
                return false;
            }
            if (this.customStatus.equals(value.getUsername())) {
                if (this.status == value.getStatus()) {
                    if (this.solo == value.isActive()) {
                        String otherConfig = value.getServerUrl();
                        // The servers configs must be both null or both set, and a set pair must
                        // also compare equal.
                        if ((this.serversConfig == null) == (otherConfig == null)) {
                            if (StringHelper.compareNullSafe(this.serversConfig, otherConfig) != 0) {
                                return false;
                            }
                            if (this.mdmAccount == value.isAuthorized()) {
                                if (this.trialNetwork == value.isDeleted()) {
                                    if (this.trialNetworkDaysLeft == value.getRetryCount()) {
                                        if (this.trialNetworkDaysLeftStartTime == value.getExpiryTime()) {
                                            com.seldezo.accounts.Account valueSibling = value.getSiblingAccount();
                                            // When the other account has a sibling, it must match
                                            // ours through its own isSameAccount; when it has
                                            // none, ours must be null too.
                                            if (valueSibling != null ?
                                                    !valueSibling.isSameAccount(this.trialAccount) :
                                                    this.trialAccount != null) {
                                                return false;
                                            }
                                            // Key pairs are compared by reference, so only
                                            // accounts holding the same pair object pass.
                                            if (value.getKeyPair() != this.getKeyPair()) {
                                                return false;
                                            }
                                            // The other side is read through getChannels, which
                                            // may return the alternative server list instead of
                                            // the stored one.
                                            if (!this.serversEqual(value.getChannels(), this.servers)) {
                                                return false;
                                            }
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        return false;
    }

    @Override
    public String getDisplayLabel() {
        // Returns the username; addLinkedAccount, the comparator and isSameNetwork read it through
        // this accessor.
        return this.username;
    }

    @Override
    public void setSsoUrl(String value) {
        // Writes sloUrl; an empty value is stored as null.
        this.sloUrl = StringUtils.nullIfEmpty(value);
    }

    @Override
    public void addLinkedAccount(com.seldezo.accounts.Account source) {
        // A null source clears this account instead of copying.
        if (source == null) {
            this.reset();
            return;
        }
        // Each field is read through the source's accessor that this class maps to the same field,
        // so copying from another ClientAccount reproduces its values. The network is copied as
        // given, without normalizing again.
        this.username = source.getDisplayLabel();
        this.password = source.getLoginToken();
        this.token = source.getNickname();
        this.rsaKeyPairTimestamp = source.getCreatedTime();
        this.rsaKeyPair = source.getKeyPair();
        this.servers = source.getChannels();
        this.ssoProvider = source.getProvider();
        this.ssoUrl = source.getNetworkLabel();
        this.sloUrl = source.getNetworkName();
        this.sloRequired = source.isRemote();
        this.type = source.getAccountType();
        this.useAuthTokens = source.isPremium();
        this.customStatus = source.getUsername();
        this.status = source.getStatus();
        this.solo = source.isActive();
        this.networkUrl = source.getPhone();
        this.serversConfig = source.getServerUrl();
        this.customization = source.getCustomization();
        // The source's profile fills this account's own profile object; the final profile field is
        // never replaced.
        source.getProfile().copyTo(this.profile);
        this.locked = source.hasPendingChanges();
        this.deviceUniqueIdentifier = source.getPasswordHash();
        this.mdmAccount = source.isAuthorized();
        this.trialNetwork = source.isDeleted();
        this.trialNetworkDaysLeft = source.getRetryCount();
        this.trialNetworkDaysLeftStartTime = source.getExpiryTime();
        com.seldezo.accounts.Account account = source.getSiblingAccount();
        // The sibling is cloned so that the copy and the source never share it.
        this.trialAccount = account != null ? account.clone() : null;
        this.trialAccountStartTime = source.getSessionId();
        // Runs last, once username and network hold the copied values.
        this.storageKey = ClientAccount.deriveKey(this.username, this.networkUrl, this.crypto);
    }

    @Override
    public boolean matchesNetwork(String network, String username) {
        // Both the username and the network must match, ignoring case.
        return StringUtils.compareIgnoreCase(this.username, username) == 0 &&
            StringUtils.compareIgnoreCase(this.networkUrl, network) == 0;
    }

    @Override
    public void setMuted(boolean value) {
        this.locked = value;
    }

    @Override
    public boolean matchesCredentials(String network, String username, String password) {
        // The password is compared the same way as the username and network, ignoring case.
        return this.matchesNetwork(network, username) &&
            StringUtils.compareIgnoreCase(this.password, password) == 0;
    }

    @Override
    public void updateFromJson(JSONObject json) {
        // Writes to the contacts key; null input stores "{}".
        final String key = ClientAccount.contactsKey(this.username, this.networkUrl, this.crypto);
        this.storage.putString(key, json != null ? json.toString() : "{}");
    }

    @Override
    public boolean isSameAccount2(com.seldezo.accounts.Account value) {
        // When this account has an SSO address, only that address decides the match. Otherwise the
        // other account must have no SSO address and the same network, ignoring case. Usernames
        // are not compared.
        String network = this.getNetworkLabel();
        if (!StringUtils.isNullOrEmpty(network)) {
            return this.isSsoUrl(value.getNetworkLabel());
        }
        return StringUtils.isNullOrEmpty(value.getNetworkLabel()) &&
            StringUtils.compareIgnoreCase(this.getPhone(), value.getPhone()) == 0;
    }

    public static Compare getComparator() {
        if (comparator != null) {
            return comparator;
        }
        // Orders accounts by network, then username, then ssoUrl, then sloUrl, all ignoring case.
        // An operand that is null or not an Account contributes null for every field.
        return comparator = (lhs, rhs) -> {
            String leftUsername = null;
            String leftPhone = null;
            String leftNetwork = null;
            String leftSso = null;
            String rightUsername = null;
            String rightPhone = null;
            String rightNetwork = null;
            String rightSso = null;

            if (lhs != null && lhs instanceof Account) {
                final Account account = (Account) lhs;
                leftUsername = account.getDisplayLabel();
                leftPhone = account.getPhone();
                leftNetwork = account.getNetworkLabel();
                leftSso = account.getNetworkName();
            }
            if (rhs != null && rhs instanceof Account) {
                final Account account = (Account) rhs;
                rightUsername = account.getDisplayLabel();
                rightPhone = account.getPhone();
                rightNetwork = account.getNetworkLabel();
                rightSso = account.getNetworkName();
            }

            int result = StringUtils.compareIgnoreCase(leftPhone, rightPhone);
            if (result != 0) {
                return result;
            }
            result = StringUtils.compareIgnoreCase(leftUsername, rightUsername);
            if (result != 0) {
                return result;
            }
            result = StringUtils.compareIgnoreCase(leftNetwork, rightNetwork);
            if (result != 0) {
                return result;
            }
            return StringUtils.compareIgnoreCase(leftSso, rightSso);
        };
    }

    private boolean serversEqual(List<Endpoint> first, List<Endpoint> second) {
        boolean f = first == null;
        boolean s = second == null;
        // Two null lists are equal and a single null list is unequal; otherwise List.equals
        // compares the elements in order.
        if (f && s) {
            return true;
        }
        if (f || s) {
            return false;
        }
        return first.equals(second);
    }

    @Override
    public String getName() {
        // Returns the hashed storage key, or "" while the username is empty.
        return this.storageKey;
    }

    @Override
    public boolean matchesAccountId(String value) {
        // Case-insensitive match against the device identifier.
        return StringUtils.compareIgnoreCase(value, this.deviceUniqueIdentifier) == 0;
    }

    @Override
    public void setChannels(List<? extends Endpoint> endpoints) {
        // Keeps the caller's list object after an unchecked cast, so later changes to that list
        // show through here.
        this.servers = (List<Endpoint>) endpoints;
    }

    @Override
    public void setAccountType(AccountType type) {
        this.type = type;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.useAuthTokens = enabled;
    }

    @Override
    public void setStatus(int status, boolean auto) {
        // The status is forced into 2 or 3, and the auto flag is stored in solo.
        this.status = normalizeStatus(status);
        this.solo = auto;
    }

    @Override
    public void setNetworkUrl(String value) {
        // Replaces the username, not the network, and recomputes the storage key.
        this.username = trimToEmpty(value);
        this.storageKey = ClientAccount.deriveKey(this.username, this.networkUrl, this.crypto);
    }

    @Override
    public void loadFromJson(JSONObject json) {
        // Writes to the adhocs key, the entry getProfileJson reads; null input stores "{}".
        final String key = ClientAccount.adhocsKey(this.username, this.networkUrl, this.crypto);
        this.storage.putString(key, json != null ? json.toString() : "{}");
    }

    public static String deriveKey(String username, String network, Crypto crypto) {
        // An empty username yields "" without hashing, and every stored file name then becomes
        // null through buildFileName.
        if (StringUtils.isNullOrEmpty(username)) {
            return "";
        }
        username = StringUtils.toLowerCase(StringUtils.nullToEmpty(username));
        // With a network, the hash input is the lowercased username, a newline and the lowercased
        // network; "User" with network "Net" hashes "user\nnet". Without a network, the lowercased
        // username alone is hashed, so names differing only in case share keys.
        if (!StringUtils.isNullOrEmpty(network)) {
            network = StringUtils.toLowerCase(network);
            username = StringConcatUtils.concat(username, "\n").append(network).toString();
        }
        return crypto.hashString(username);
    }

    @Override
    public void setDeviceId(String value) {
        // An empty value is stored as null.
        this.deviceUniqueIdentifier = (String) StringUtils.nullIfEmpty(value);
    }

    @Override
    public void setLocked(boolean value) {
        // Writes sloRequired, the flag isRemote returns.
        this.sloRequired = value;
    }

    @Override
    public NetworkProfile getProfile() {
        return this.profile;
    }

    /**
     * Yields the storage key plus ".contacts", or null when the username is empty.
     */
    public static String contactsKey(String username, String network, Crypto crypto) {
        return buildFileName(username, network, CONTACTS_KEY, crypto);
    }

    @Override
    public void setPassword(String value) {
        this.password = StringUtils.nullToEmpty(value);
    }

    private boolean isConfigEnabled() {
        // Requires a network or SSO address and the config setting to be on.
        return this.isPending() && this.config.getBooleanSetting98().getValue();
    }

    public static String recentsKey(String username, String network, Crypto crypto) {
        return buildFileName(username, network, RECENTS_KEY, crypto);
    }

    /**
     * Neither lowercased nor hashed: a username "u" with network host "h" gives "u@h", and without
     * a network the username alone is returned.
     */
    public static String buildAccountId(String username, String networkUrl) {
        username = StringUtils.nullToEmpty(username);
        networkUrl = ClientAccount.normalizeNetwork(networkUrl);
        if (!StringUtils.isNullOrEmpty(networkUrl)) {
            username = username + "@" + networkUrl;
        }
        return username;
    }

    public static String chooseAccountId(String username, String networkUrl, String accountId) {
        // A non-empty stored id wins over one built from the username and network.
        if (!StringUtils.isNullOrEmpty(accountId)) {
            return accountId;
        }
        return ClientAccount.buildAccountId(username, networkUrl);
    }

    public static String settingsKey(String username, String network, Crypto crypto) {
        return buildFileName(username, network, SETTINGS_KEY, crypto);
    }

    @Override
    public void mergeFrom(Account source) {
        // Stores the given account as the sibling directly, without cloning it as addLinkedAccount
        // does.
        this.trialAccount = source;
    }

    public static String pictureKey(String username, String network, Crypto crypto) {
        return buildFileName(username, network, PICTURE_KEY, crypto);
    }

    private static String buildFileName(String key, String network, String suffix, Crypto crypto) {
        // Returns null rather than "" for an empty username, which lets callers such as clearData
        // skip the storage call.
        if (StringUtils.isNullOrEmpty(key)) {
            return null;
        }
        return ClientAccount.deriveKey(key, network, crypto) + "." + suffix;
    }

    @Override
    public void setTrialNetwork(boolean enabled, int daysLeft, long start) {
        this.trialNetwork = enabled;
        this.trialNetworkDaysLeft = daysLeft;
        this.trialNetworkDaysLeftStartTime = start;
    }

    /**
     * A null value is treated as a non-pending Seldezo account with empty strings.
     */
    @Override
    public boolean isSameNetwork(com.seldezo.accounts.Account value) {
        boolean otherPending = value != null && value.isPending();
        AccountType otherType = value != null ? value.getAccountType() : AccountType.Seldezo;
        String otherUsername = value == null ? "" : value.getDisplayLabel();
        String otherPhone = value == null ? "" : value.getPhone();
        String otherSso = value == null ? "" : value.getNetworkLabel();
        String otherSloUrl = value != null ? value.getNetworkName() : "";
        // Both accounts must agree on whether they are pending, on the type, and on ssoUrl and
        // sloUrl ignoring case, and then match on network and username through matchesNetwork.
        return this.isPending() == otherPending && this.type == otherType &&
            StringUtils.compareIgnoreCase(this.ssoUrl, otherSso) == 0 &&
            StringUtils.compareIgnoreCase(this.sloUrl, otherSloUrl) == 0 &&
            this.matchesNetwork(otherPhone, otherUsername);
    }

    @Override
    public void setToken(String value) {
        // Stores the sanitized value as customStatus, the field getUsername returns.
        this.customStatus = sanitizeStatus(value);
    }

    @Override
    public void setSilent(boolean value) {
        // Writes mdmAccount, the flag isAuthorized returns.
        this.mdmAccount = value;
    }

    public static String adhocsKey(String username, String network, Crypto crypto) {
        return buildFileName(username, network, ADHOCS_KEY, crypto);
    }

    private boolean isSharedDeviceAllowed() {
        // Looks for a settings object inside the JSON stored under the contacts key. A missing
        // entry, a missing object or a missing flag all give false.
        JSONObject object = this.getSettingsJson();
        if (object != null) {
            JSONObject settings = object.optJSONObject(SETTINGS_KEY);
            if (settings != null) {
                return settings.optBoolean("enableSharedDeviceAccounts");
            }
        }
        return false;
    }

    private static int normalizeStatus(int status) {
        // Any value other than 2 or 3 becomes 2; for example 5 becomes 2 and 3 stays 3.
        if (status != 2 && status != 3) {
            return 2;
        }
        return status;
    }

    /**
     * Accepts the packets and does nothing with them.
     */
    @Override
    public void addPacket(byte[][] packets, long sessionId) { }

    /**
     * An account that names a network is a work one, before the network's config is downloaded
     * too (CoreClient's sign-in downloads it for a work account whose customization isn't valid).
     */
    @Override
    public boolean isWork() {
        return !StringUtils.isNullOrEmpty(this.networkUrl) || getCustomization().isWork();
    }

    @Override
    public boolean isSdkAccount() {
        return this.sdkAccount;
    }

    @Override
    public boolean isGatewayAccount() {
        return this.gatewayAccount;
    }

    @Override
    public GatewayInspection getGatewayInspection() {
        return this.gatewayInspection;
    }

    @Override
    public int getSavedCount() {
        return this.savedCount;
    }

    @Override
    public long getSavedTime() {
        return this.savedTime;
    }

    /**
     * The time moves on only when the count differs from the one stored before.
     */
    @Override
    public void saveContactCount(int count, int savedCount, long savedTime) {
        // For example, with a stored count of 5, a count of 5 keeps the earlier time, while a
        // count of 6 records the current time in milliseconds.
        this.savedTime = (count == savedCount) ? savedTime : this.time.currentMillis();
        this.savedCount = count;
    }

    /**
     * Removes the contact list and adhoc records stored under this account's keys.
     */
    @Override
    public void clearData() {
        String contacts = ClientAccount.contactsKey(this.username, this.networkUrl, this.crypto);
        String adhocs = ClientAccount.adhocsKey(this.username, this.networkUrl, this.crypto);
        // Both keys are null while the username is empty, and then nothing is removed.
        if (contacts != null) {
            this.storage.remove(contacts);
        }
        if (adhocs != null) {
            this.storage.remove(adhocs);
        }
    }

    @Override
    public void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
    }

    @Override
    public String getLastChannelPassword() {
        return this.lastChannelPassword;
    }

    @Override
    public boolean isRingerOverridden() {
        return this.ringerOverridden;
    }
}
