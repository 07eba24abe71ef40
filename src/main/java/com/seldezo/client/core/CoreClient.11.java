package com.seldezo.client.core;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountSettings;
import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AnalyticsEvent;
import com.seldezo.audio.CodecFactory;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.Customization;
import com.seldezo.core.EventBus;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.Crypto;
import com.seldezo.crypto.RsaKeyPair;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.lifecycle.ForegroundBackgroundHandler;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.Server;
import com.seldezo.network.Supernodes;
import com.seldezo.phonecallstate.PhoneCallStateMonitorEvents;
import com.seldezo.pin.PinMessageProcessor;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.recents.Recents;
import com.seldezo.recents.RecentsEvents;

import dagger.Lazy;
import java.util.List;
import java.util.Set;
import javax.inject.Singleton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import org.json.JSONObject;

/// Controls the client core functionality.

@Singleton
public final class CoreClient implements RecentsEvents, EventBus, ForegroundBackgroundHandler, PhoneCallStateMonitorEvents {

    private static final int[] RECONNECT_DELAYS = { 5, 10, 20, 30, 30, 60, 60, 60, 300 };

    private final UiManager uiManager;
    private final Config config;
    private final Accounts accounts;
    private final Lazy<NetworkCoreEnvironment> networkEnvironment;
    private final Lazy<ContactManager> contactManager2;
    private final com.seldezo.core.OnlineStatusController connectionState;
    private final CommandRunner commandRunner;
    private final Logger logger;
    private final Crypto crypto;
    private final Lazy<AnalyticsController> analyticsController;
    private final ConfigEntry<Boolean> autoBusyEntry;
    private final Lazy<PowerManager> powerManager;

    private ConfigEntry<Integer> accountRevisionEntry;
    private boolean statusRequested;
    private long lastLoginTime;
    private int loginRetries;
    private int statusRetries;
    private int reconnectAttempts;
    private String lastStatusText;
    private long lastSupernodeTime;
    private List<com.seldezo.core.ServerAddress> serverAddresses;
    private boolean newAccount;
    private boolean loginConfirmed;
    private com.seldezo.util.CancellationToken signInCancellation;
    private boolean supernodeConnected;
    private final com.seldezo.core.login.LoginTracker loginTracker = new com.seldezo.core.login.LoginTracker();
    private final StatusMessage statusMessage = new StatusMessage();
    private final com.seldezo.client.core.notifications.NotificationsController notifications;
    private final Lazy<PluginRegistry> pluginRegistry;
    private final Lazy<CodecFactory> codecFactory;
    private final PinMessageProcessor pinMessageProcessor;
    private final Lazy<Shifts> shifts;
    private final com.seldezo.platform.history.HistoryStore history;
    private final ConfigEntry<Boolean> primaryOptionEntry;
    private final ConfigEntry<Boolean> secondaryOptionEntry;
    private final ConfigEntry<Integer> limitEntry;
    private boolean workMode;
    private final com.seldezo.utils.Dispatcher dispatcher;
    private final Recents recents;
    private final Adhocs adhocs;
    private final MessageManager messageManager;
    private final ChannelAutoDisconnect channelAutoDisconnect;
    private final ServerListener serverListener;

    /**
     * Runs one sign-in attempt. Early exits call onFailure. onSuccess runs once the login server
     * accepts, or when an unconfirmed saved account stops early, and never on the quick-login
     * path. A later supernode failure does not call onFailure. The rest of the outcome is
     * delivered through posted events and onSignInResult.
     */
    private void performSignIn(Account account, String loginToken, com.seldezo.core.SignInReason signInReason,
            boolean useNetworkConfig, com.seldezo.core.analytics.SignInAnalytics signInAnalytics,
            com.seldezo.core.SignInOptions options, Function0<Unit> onSuccess, Function0<Unit> onFailure) {
        // Checked before the null check, so a null account is logged as "null".
        if (((Set) pluginRegistry.get().getFlags().getValue()).contains(com.seldezo.core.AppFlag.lockedOut)) {
            logger.warn("Not signing in as " + account + " (the app is locked out)");
            if (onFailure != null) {
                onFailure.invoke();
            }
            return;
        }
        // Only one sign-in runs at a time. A second request while signing in fails immediately.
        if (account == null || connectionState.isSigningIn()) {
            if (onFailure != null) {
                onFailure.invoke();
            }
            return;
        }
        Account optionsAccount = options != null ? options.getPreviousAccount() : null;
        // False only when the options carry a previous account that has credentials and equals
        // this one. Used below to suppress the auto-busy announcement on such a re-sign-in.
        boolean newSession = !(optionsAccount != null && optionsAccount.hasCredentials() && account.equals(optionsAccount));
        // Null means NORMAL here. Several later checks compare the raw signInReason instead, where
        // null matches none of the named reasons.
        final com.seldezo.core.SignInReason reason = signInReason != null ? signInReason : com.seldezo.core.SignInReason.NORMAL;
        Account currentAccount = accounts.getCurrent();
        boolean sameAccount = currentAccount.isSame(account);
        com.seldezo.core.AccountSwitchCheck switchCheck = null;
        if (!sameAccount) {
            // Built only when switching to a different account. The same account never needs
            // permission.
            switchCheck = new com.seldezo.core.AccountSwitchCheck(accounts.getCurrent(), com.seldezo.core.CoreLocator.getConfig(),
                    shifts.get(), new com.seldezo.core.AccountSwitch.Current(accounts.getCurrent()));
        }
        // A refused switch leaves the current account inactive. The event carries the request so
        // the sign-in can be repeated later.
        if (switchCheck != null && !switchCheck.isAllowed()) {
            com.seldezo.core.WorkflowContext request = new com.seldezo.core.WorkflowContext(account, signInAnalytics, options);
            com.seldezo.client.core.events.AccountSwitchEvent event =
                    new com.seldezo.client.core.events.AccountSwitchEvent(false, switchCheck, null, request);
            setAccountActive(false);
            postEvent(event);
            if (onFailure != null) {
                onFailure.invoke();
            }
            return;
        }
        // Grouped as (useNetworkConfig and a network URL is set) or no login server is set. A
        // missing login server therefore always goes through the network configuration check.
        if (useNetworkConfig && !com.seldezo.util.Strings.isNullOrEmpty(account.getNetworkUrl())
                || com.seldezo.util.Strings.isNullOrEmpty(account.getLoginServer())) {
            Customization customization = account.isWork() ? account.getCustomization() : null;
            // A work account without a customization cannot sign in and fails with code 22.
            if (customization == null && account.isWork()) {
                onSignInResult(account, 22, null, reason, false);
                if (onFailure != null) {
                    onFailure.invoke();
                }
                return;
            }
            // The network configuration has to be downloaded before signing in
            if (customization != null && !customization.isValid()
                    && (!customization.isCached() || customization.isExpired())) {
                String configUrl = com.seldezo.platform.Urls.toConfigUrl(com.seldezo.platform.Urls.normalize(account.getNetworkUrl()));
                if (configUrl != null) {
                    downloadConfig(customization, account, null, configUrl, reason, signInAnalytics);
                }
                if (onFailure != null) {
                    onFailure.invoke();
                }
                return;
            }
        }
        boolean reconnect = reason == com.seldezo.core.SignInReason.RECONNECT;
        // Each attempt gets its own token. The callbacks below capture this local token, not the
        // field.
        com.seldezo.util.CancellationToken cancellation = new com.seldezo.util.CancellationToken();
        signInCancellation = cancellation;
        setConnecting(false);
        Customization customization = account.getCustomization();
        if (customization.isValid() && customization.hasServerName()) {
            logger.info("Signing in as " + account + "@" + customization.getServerName());
        } else {
            logger.info("Signing in as " + account);
        }
        // A reconnect keeps the running reconnect schedule; any other sign-in stops it.
        if (!reconnect) {
            stopReconnect("signing in");
        }
        // Switching accounts drops the previous account's data, server key, contacts and
        // notifications before its session closes. History is closed only for a previous account
        // that had credentials.
        if (!sameAccount) {
            clearAccountData();
            networkEnvironment.get().getKeys().setServerKey(null);
            contactManager2.get().clear();
            notifications.setEnabled(false);
            if (connectionState.isSignedIn()) {
                setAccountActive(false);
                closeSession(false, accounts.getCurrent(), false, null, null);
            } else {
                if (currentAccount.hasCredentials()) {
                    history.close();
                }
                applyServerConfig((JSONObject) null);
            }
        } else if (connectionState.isSignedIn()) {
            closeSession(true, accounts.getCurrent(), true, null, null);
        }
        // Fails when the username is missing, or when neither a password nor a token is set. The
        // previous session has already been torn down by this point.
        if (!account.hasUsername() || !account.hasPassword() && !account.hasToken()) {
            com.seldezo.core.CoreLocator.getLogger().warn("Not signing in as " + account + " (account is incomplete)");
            if (onFailure != null) {
                onFailure.invoke();
            }
            uiManager.showSignIn(account);
            return;
        }
        account.prepareForSignIn();
        String userId;
        if (!com.seldezo.platform.Text.isEmpty(account.getUsername())) {
            userId = "" + account.getUsername();
        } else {
            userId = "";
        }
        // A username u1 on network n is reported as "u1@n"; without a network URL it is just "u1".
        com.seldezo.utils.CrashReports.setUser(!com.seldezo.platform.Text.isEmpty(account.getNetworkUrl())
                ? com.seldezo.client.accounts.Builders.concat(userId, "@").append(account.getNetworkUrl()).toString() : userId);
        NetworkCoreEnvironment environment = networkEnvironment.get();
        if (!cancellation.isCancelled()) {
            environment.reset();
            loginRetries = 0;
            lastLoginTime = 0L;
            loginConfirmed = false;
            newAccount = !account.isWork() && reason == com.seldezo.core.SignInReason.NEW_ACCOUNT;
            statusMessage.clear();
            loginTracker.reset();
            statusRetries = 0;
            lastStatusText = null;
            statusRequested = false;
            Account previousAccount = accounts.getCurrent();
            // The same account with a changed signature has its stored data cleared first.
            if (previousAccount.isSame(account) && !previousAccount.getSignature().equals(account.getSignature())) {
                previousAccount.clearData();
            }
            // Evaluated after any clearing above. The settings were taken from the previous
            // account and are reset only on a switch.
            boolean sameAsPrevious = previousAccount.isSame(account);
            AccountSettings settings = accounts.getCurrent().getSettings();
            accounts.setCurrent(account);
            // Only the current account's revision is observed. Its updates are posted rather than
            // run inline.
            ConfigEntry<Integer> entry = accountRevisionEntry;
            if (entry != null) {
                entry.removeObservers();
            }
            accountRevisionEntry = accounts.getRevisionEntry();
            accountRevisionEntry.observe(value -> post(() -> updateAccounts((Runnable) null)));
            AnalyticsController controller = analyticsController.get();
            controller.track(new com.seldezo.client.core.analytics.SessionEvent(false, isWorkMode()).toEvent());
            updateUserProperties();
            if (!sameAsPrevious) {
                settings.reset();
            }
            loadAccountSettings();
            int errorCode;
            String errorText;
            boolean loggedIn;
            String redirectUrl;
            // No network activity happens without credentials; the result is code 1.
            if (!account.hasCredentials()) {
                logger.info("Empty username or password");
                connectionState.setSigningIn(false);
                errorCode = 1;
                errorText = null;
                loggedIn = false;
                redirectUrl = null;
            } else {
                setOnline(true);
                prepareSession();
                boolean credentialsSaved = accounts.isSaved(account) || (Boolean) accounts.getRememberAll().getValue();
                connectionState.setSigningIn(true);
                // Session id, start time and cause are set only when no reconnect attempts are
                // counted. Reconnects therefore keep the session id of the first attempt.
                if (reconnectAttempts == 0) {
                    connectionState.setSessionId(crypto.newSessionId());
                    connectionState.setStartTime(com.seldezo.util.ServerClock.systemTimeMillis());
                    // AUTO or MDM triggers count as launch, a RECONNECT reason as reconnect,
                    // anything else as other.
                    if (signInAnalytics != null && (signInAnalytics.getTrigger() == com.seldezo.core.analytics.SignInTrigger.AUTO
                            || signInAnalytics.getTrigger() == com.seldezo.core.analytics.SignInTrigger.MDM)) {
                        connectionState.setCause(com.seldezo.core.SignInCause.launch);
                    } else if (signInReason == com.seldezo.core.SignInReason.RECONNECT) {
                        connectionState.setCause(com.seldezo.core.SignInCause.reconnect);
                    } else {
                        connectionState.setCause(com.seldezo.core.SignInCause.other);
                    }
                }
                postEvent(new com.seldezo.client.core.events.SigningInEvent(reconnect, account));
                // With saved credentials the account is made active before the server answers.
                // Otherwise this happens only after a successful login.
                if (credentialsSaved) {
                    config.putString("username", account.getUsername());
                    config.putString("networkUrl", account.getNetworkUrl());
                    postEventLater(new com.seldezo.client.core.events.CredentialsSavedEvent());
                    setAccountActive(true);
                    if (!sameAsPrevious) {
                        postEvent(new com.seldezo.client.core.events.AccountChangedEvent(reason));
                        onAccountSwitched();
                    }
                    // An unconfirmed sign-in stops before any network call. It posts status 72 and
                    // calls onSuccess, not onFailure.
                    if (options != null && !options.isConfirmed()) {
                        connectionState.setSigningIn(false);
                        postEvent(new com.seldezo.client.core.events.StatusCodeEvent(72));
                        if (sameAsPrevious) {
                            logger.info("Shared account detected, cancel signing in");
                            postEvent(new com.seldezo.client.core.events.AccountChangedEvent(reason));
                        }
                        if (onSuccess != null) {
                            onSuccess.invoke();
                        }
                        SignInReporter.report(174, this);
                        return;
                    }
                }
                if (options != null && options.shouldClearSelection()) {
                    selectContact((Contact) null);
                }
                // The encryption setting comes from the work entry on a work network, otherwise
                // from the general one.
                boolean encryption = (Boolean) (environment.isWorkNetwork() ? config.getWorkEncryption() : config.getEncryption()).getValue();
                int connectTimeout = (Integer) config.getConnectTimeout().getValue();
                boolean keepAlive = (Boolean) config.getKeepAlive().getValue();
                LoginServerConnector connector = environment.getLoginConnector();
                messageManager.reset();
                Server server = environment.getServer();
                server.configure(environment.getDispatcher(), environment.getTimer(), serverListener, environment.getDns(),
                        connectTimeout, encryption, environment.getProxy(), getSessionId(), keepAlive);
                // Traffic stays disabled and the session key is cleared until the new session is
                // established.
                environment.getIncoming().setEnabled(false);
                environment.getOutgoing().setEnabled(false);
                // The field and the environment receive the same address list.
                environment.setServers(serverAddresses = server.getAddresses());
                environment.getKeys().setSessionKey((AesKey) null);
                errorCode = -1;
                errorText = null;
                loggedIn = false;
                redirectUrl = null;
                Account signInAccount = null;
                com.seldezo.network.LoginResult loginResult = null;
                try {
                    com.seldezo.client.contacts.ContactList contacts = getContactList();
                    boolean cachedLogin = connector.hasCachedLogin();
                    boolean quickLogin = false;
                    // The login server can be skipped when the server key and the contact list are unchanged
                    if (cachedLogin && account.getAuthType() != com.seldezo.accounts.AuthType.Sso) {
                        List<com.seldezo.core.ServerAddress> supernodeAddresses = account.getSupernodes();
                        if (supernodeAddresses != null && !supernodeAddresses.isEmpty()) {
                            RsaKeyPair pair = account.getKeyPair();
                            // The key check is created only when the contact list has data.
                            PublicKeyCheck keyCheck = null;
                            if (pair == null || !pair.isValid()) {
                                logger.warn("Invalid rsa key pair");
                            } else if (contacts.hasData()) {
                                keyCheck = new PublicKeyCheck(environment, account.getUsername(), true, true);
                            }
                            if (keyCheck != null) {
                                keyCheck.run();
                                RsaKeyPublic publicKey = keyCheck.getPublicKey();
                                if (publicKey != null && contacts.hasData()
                                        && pair.getPublic().encode().equals(publicKey.encode())) {
                                    long listVersion = keyCheck.getListVersion();
                                    if (listVersion < 0L || listVersion == contacts.getVersion()) {
                                        logger.info("Public key matches and list is not empty, simplify login");
                                        boolean available = connectionState.isAvailable();
                                        postEvent(new com.seldezo.client.core.events.ListUpdatedEvent(true, true, true, available));
                                        quickLogin = true;
                                    }
                                }
                            }
                        }
                    }
                    com.seldezo.util.Flag listChanged = new com.seldezo.util.Flag();
                    com.seldezo.util.Flag listReset = new com.seldezo.util.Flag();
                    com.seldezo.util.Flag listOverflow = new com.seldezo.util.Flag();
                    com.seldezo.util.Flag listOutdated = new com.seldezo.util.Flag();
                    // The flags are filled in by checkState. listChanged is read again if sending
                    // the status fails.
                    contacts.checkState(listChanged, listReset, listOverflow, listOutdated);
                    if (listOverflow.isSet()) {
                        postEvent(new com.seldezo.client.core.events.StatusCodeEvent(75));
                    }
                    if (listOutdated.isSet()) {
                        postEvent(new com.seldezo.client.core.events.StatusCodeEvent(58));
                    }
                    signInAccount = account;
                    if (!cancellation.isCancelled()) {
                        if (!quickLogin) {
                            // Stored network and account configs are cleared unless a local config
                            // exists.
                            if (!hasLocalConfig()) {
                                config.setNetworkConfig((JSONObject) null);
                                accounts.setConfig((JSONObject) null);
                            }
                            // When adding an account, the network type follows the current
                            // customization. A clone is used so the passed account is not changed.
                            if (signInReason == com.seldezo.core.SignInReason.ADD_ACCOUNT) {
                                Customization currentCustomization = getCustomization();
                                if (account.getNetworkType() != currentCustomization.getNetworkType()) {
                                    signInAccount = account.clone();
                                    signInAccount.setNetworkType(currentCustomization.getNetworkType());
                                }
                            }
                            Account loginAccount;
                            // A missing install id is filled in on a clone, leaving the passed
                            // account unchanged.
                            if (com.seldezo.util.Strings.isNullOrEmpty(signInAccount.getInstallId())) {
                                loginAccount = signInAccount.clone();
                                loginAccount.setInstallId(accounts.getInstallId());
                            } else {
                                loginAccount = signInAccount;
                            }
                            signInAccount = loginAccount;
                            long loginStart = com.seldezo.util.ServerClock.systemTimeMillis();
                            com.seldezo.core.login.LoginResponse response = connector.signIn(loginAccount, environment.getDeviceInfo(),
                                    loginToken, getDeviceId(), cancellation, reason, customization, getAlternateServers(account));
                            long loginTime = com.seldezo.util.ServerClock.systemTimeMillis() - loginStart;
                            getLoginDiagnostics().setLoginTime((int) loginTime);
                            loginResult = response.getResult();
                            // Work accounts learn from the server whether they are new; other
                            // accounts from the NEW_ACCOUNT reason.
                            if (account.isWork() && loginResult != null) {
                                newAccount = loginResult.isNewAccount();
                            }
                            account.getSession().update(loginResult);
                            signInAccount = response.getAccount();
                            recents.migrate(previousAccount);
                            logger.info("Logged in successfully");
                            if (onSuccess != null) {
                                onSuccess.invoke();
                            }
                        } else {
                            // The cached contact list supplies the contacts, recents and login
                            // result in place of the server.
                            logger.info("Skipping signing into the login server");
                            connector.skip(account);
                            contacts.restore(reconnect);
                            recents.load();
                            loginResult = contacts.getLoginResult();
                            restoreSession(true, true);
                        }
                        AnalyticsController sessionController = analyticsController.get();
                        boolean admin = loginResult != null && loginResult.isAdmin();
                        sessionController.track(new com.seldezo.client.core.analytics.SessionEvent(admin, account.isWork()).toEvent());
                        loggedIn = true;
                        // Work accounts are marked shared when the zwShared flag is set.
                        if (signInAccount.isWork()) {
                            if (((Set) pluginRegistry.get().getFlags().getValue()).contains(com.seldezo.core.AppFlag.zwShared)) {
                                signInAccount.setShared(true);
                            }
                        }
                        // The account returned by the login server, or a clone, becomes current
                        // and is saved, not the passed object.
                        accounts.setCurrent(signInAccount);
                        accounts.save(signInAccount);
                        if (loginResult != null) {
                            if (loginResult.isAdmin()) {
                                com.seldezo.admin.AdminAccounts.register(signInAccount);
                            }
                            accounts.getCurrent().setPermissions(loginResult.isAdmin(), loginResult.getPermissions(),
                                    loginResult.getRestrictions());
                        }
                        updateUserProperties();
                        setOnline(true);
                        boolean available = connectionState.isAvailable();
                        postEvent(new com.seldezo.client.core.events.ListUpdatedEvent(true, true, true, available));
                        // Without saved credentials the account becomes active only now, after a
                        // successful login.
                        if (!credentialsSaved) {
                            config.putString("username", account.getUsername());
                            config.putString("networkUrl", account.getNetworkUrl());
                            setAccountActive(true);
                            if (!sameAsPrevious) {
                                postEvent(new com.seldezo.client.core.events.AccountChangedEvent(reason));
                                onAccountSwitched();
                            }
                        }
                        postEvent(new com.seldezo.client.core.events.StatusCodeEvent(141));
                        // A caller-supplied onSignedIn ends the attempt here. The auto-busy
                        // announcement, account info request, shared-account check and supernode
                        // sign-in are skipped, and so are onSignInResult and the trailing reset
                        // after the try. The finally block still records analytics.
                        if (options != null && options.getOnSignedIn() != null) {
                            options.getOnSignedIn().invoke();
                            return;
                        }
                        // The announcement needs a new session, the auto-busy setting and the
                        // auto-busy state together.
                        if (newSession && (autoBusyEntry.getValue().booleanValue() && connectionState.isAutoBusy())) {
                            com.seldezo.events.AnnouncementType type = com.seldezo.events.AnnouncementType.TT_AUTO_BUSY_ON;
                            postEvent(new com.seldezo.client.core.events.AnnouncementEvent(type, null, null, null, 0L));
                        }
                        if (!account.isWork()) {
                            AnalyticsController infoController = analyticsController.get();
                            String infoSessionId = getSessionId();
                            // The result is posted to the dispatcher and dropped if the session id
                            // changed meanwhile.
                            Function1<com.seldezo.client.core.analytics.AccountInfoRequest, Unit> callback = request -> {
                                post(() -> {
                                    // Results of an earlier session are dropped
                                    if (request.getSessionId().equals(getSessionId())) {
                                        infoController.track(request.getEvent());
                                    }
                                });
                                return Unit.INSTANCE;
                            };
                            new com.seldezo.client.core.analytics.AccountInfoRequest(infoSessionId, callback)
                                    .send(environment, account.getUsername());
                        }
                        boolean shared = signInAccount.isShared();
                        Shifts currentShifts = shifts.get();
                        boolean onShift = currentShifts != null && currentShifts.isOnShift();
                        boolean confirmShared;
                        if (signInReason != com.seldezo.core.SignInReason.ADD_ACCOUNT) {
                            confirmShared = options != null && options.isSharedCheckRequired();
                        } else {
                            confirmShared = true;
                        }
                        // A shared account not on shift is halted after the login succeeded. The
                        // token is cancelled so nothing later proceeds. ADD_ACCOUNT always
                        // requires this check; other reasons only when the options ask for it.
                        if (shared && !onShift && confirmShared) {
                            logger.info("Shared account detected, halt signing in");
                            cancellation.cancel();
                            connectionState.setSigningIn(false);
                            postEvent(new com.seldezo.client.core.events.StatusCodeEvent(174));
                            return;
                        }
                        Supernodes supernodes = environment.getSupernodes();
                        // If cancelled by now, the supernodes are told to disconnect instead of
                        // signing in.
                        if (cancellation.isCancelled()) {
                            supernodes.disconnect(getCurrentUsername(), getAuthToken());
                        } else {
                            lastSupernodeTime = 0L;
                            supernodes.setAddresses(signInAccount.getSupernodes());
                            long supernodeStart = com.seldezo.util.ServerClock.systemTimeMillis();
                            // A quick login passes false here, since the login server was skipped.
                            com.seldezo.network.SupernodeResult result = supernodes.signIn(signInAccount, !quickLogin,
                                    getCurrentUsername(), getAuthToken(), connector.isSecure(), customization.isEncrypted(),
                                    getLoginDiagnostics().getServerName(), cancellation);
                            long supernodeTime = com.seldezo.util.ServerClock.systemTimeMillis() - supernodeStart;
                            String supernodeHost;
                            if (result instanceof com.seldezo.network.SupernodeResult.Success) {
                                supernodeHost = ((com.seldezo.network.SupernodeResult.Success) result).getSupernode().getAddress().getHost();
                            } else {
                                supernodeHost = "";
                            }
                            getLoginDiagnostics().setSupernodeTime((int) supernodeTime);
                            getLoginDiagnostics().setSupernodeIndex(supernodes.getCurrent().getIndex());
                            getLoginDiagnostics().setSupernodeHost(supernodeHost);
                            logger.info("Signed in supernode successfully");
                            if (!cancellation.isCancelled()) {
                                environment.getServer().setLocations(environment.getLocations());
                                logger.info("Client locations " + environment.describeLocations());
                                supernodeConnected = true;
                                logger.info("Sending status");
                                // The session id and a clone of the account are captured. The
                                // callbacks can then ignore results that arrive after another
                                // session or account has taken over.
                                Account statusAccount = account.clone();
                                String sessionId = getSessionId();
                                fillStatus(connectionState, statusMessage, null);
                                if (!cancellation.isCancelled()) {
                                    prepareStatus();
                                    // A late result for a session that is still current but
                                    // cancelled closes that session instead of completing the
                                    // sign-in.
                                    Runnable onSent = () -> {
                                        logger.info("Sent status successfully");
                                        if (getSessionId().equals(sessionId) && account.isSame(statusAccount)) {
                                            if (!cancellation.isCancelled()) {
                                                onStatusSent(statusAccount, reconnect, sessionId, cancellation, signInAnalytics,
                                                        signInReason);
                                                logger.info("Getting profiles");
                                                requestProfile((Contact) new com.seldezo.client.contacts.ProfileContact(getCurrentUsername()),
                                                        (Runnable) null);
                                                // Follow-up work runs 2000 units later through the
                                                // command runner.
                                                commandRunner.postDelayed(() -> afterSignIn(signInReason), 2000);
                                                return;
                                            }
                                            connectionState.setSigningIn(false);
                                            closeSession(false, statusAccount, false, null, null);
                                        }
                                    };
                                    // Acts only while the connection is still active and the
                                    // session and account match. Cancellation resets the
                                    // connection. Otherwise code 10 is reported with loggedIn
                                    // true.
                                    Runnable onFailed = () -> {
                                        if (connectionState.isActive() && getSessionId().equals(sessionId)
                                                && account.isSame(statusAccount)) {
                                            if (cancellation.isCancelled()) {
                                                resetConnection(false);
                                                return;
                                            }
                                            logger.warn("Failed to send status update");
                                            onSignInResult(statusAccount, 10, null, reason, true);
                                            if (listChanged.isSet()) {
                                                postEvent(new com.seldezo.client.core.events.ListUpdatedEvent(true, true, true,
                                                        connectionState.isAvailable()));
                                            }
                                        }
                                    };
                                    supernodes.sendStatus(statusMessage.getStatus(), statusMessage.getText(), getDeviceId(),
                                            commandRunner, onSent, onFailed, cancellation);
                                    // This path finishes through the onSent and onFailed
                                    // callbacks. The onSignInResult call after the try is not
                                    // reached, but the finally block still runs.
                                    return;
                                }
                            }
                        }
                    }
                } catch (com.seldezo.network.LoginException e) {
                    if (onFailure != null) {
                        onFailure.invoke();
                    }
                    if (!cancellation.isCancelled()) {
                        getLoginDiagnostics().onLoginFailed();
                        reportServerFailure(getLoginDiagnostics().getServerName(), com.seldezo.network.ServerRole.LOGIN_SERVER);
                        logger.error("Failed to sign in server", e);
                        errorCode = e.getErrorCode();
                        errorText = e.getErrorText();
                        redirectUrl = e.getConfigRedirectUrl();
                        // This error carries a network list. It is posted as an event and then
                        // reported as code 1 with no text.
                        if (errorCode == 36) {
                            List<String> networks = ((com.seldezo.client.core.events.NetworksException) e).getNetworks();
                            postEvent(new com.seldezo.client.core.events.NetworkListEvent(networks));
                            errorCode = 1;
                            errorText = null;
                        } else if (errorCode == 47) {
                            String twoFactorToken = e.getTwoFactorToken();
                            postEvent(new com.seldezo.core.twofa.TwoFactorRequest(twoFactorToken, signInAnalytics, signInReason,
                                    account));
                        } else {
                            String details = e.getDetails();
                            postEvent(new com.seldezo.client.core.events.SignInFailedEvent(errorCode, errorText, details));
                        }
                        // Points the attempt counter at the last table index, 8, whose entry is
                        // 300.
                        if (errorCode == 16) {
                            reconnectAttempts = RECONNECT_DELAYS.length - 1;
                        } else if (errorCode == 50) {
                            Account existing = accounts.find(account);
                            if (existing != null) {
                                if (existing.getAuthType() == com.seldezo.accounts.AuthType.Sso) {
                                    setAccountActive(false);
                                    signOutAccount(existing, (Runnable) null);
                                    Account replacement = accounts.getReplacement(account);
                                    if (replacement != null) {
                                        uiManager.showSignIn(replacement);
                                    }
                                } else {
                                    accounts.save(existing.copyWith(existing.getNetworkType(), null));
                                }
                            }
                        }
                    } else {
                        errorText = null;
                        redirectUrl = null;
                    }
                } catch (com.seldezo.network.SupernodeException e) {
                    if (!cancellation.isCancelled()) {
                        getLoginDiagnostics().onSupernodeFailed();
                        reportServerFailure(getLoginDiagnostics().getServerName(), com.seldezo.network.ServerRole.SUPERNODE);
                        getAlternateServers(account).setServers(null);
                        LoginLog.log("Reset alternate login servers: all supernodes failed");
                        errorCode = e.getErrorCode();
                        if (9 == e.getErrorCode()) {
                            logger.warn("Force full relogin");
                        }
                        String message = e.getMessage();
                        postEvent(new com.seldezo.client.core.events.SignInFailedEvent(errorCode, null, message));
                    }
                } finally {
                    // Runs on every exit from the try, including the returns for onSignedIn, a
                    // shared account and status sending. errorCode is still -1 when no failure was
                    // recorded.
                    boolean firstLogin = loginResult != null && loginResult.isFirstLogin();
                    List<AnalyticsEvent> events = com.seldezo.analytics.SignInEvents.create(signInAnalytics, signInAccount,
                            loginResult != null && loginResult.isAdmin(), newAccount, errorCode, firstLogin);
                    if (events != null) {
                        for (AnalyticsEvent event : events) {
                            analyticsController.get().track(event);
                        }
                    }
                    if (signInAnalytics != null) {
                        analyticsController.get().trackSignIn(signInAnalytics.getTrigger());
                    }
                }
                // Credentials that were not saved up front are dropped when the sign in fails
                if (!cancellation.isCancelled() && !credentialsSaved) {
                    accounts.setCurrent(accounts.getActive());
                    ConfigEntry<Integer> revisionEntry = accountRevisionEntry;
                    if (revisionEntry != null) {
                        revisionEntry.removeObservers();
                        accountRevisionEntry = null;
                    }
                }
            }
            // Reached only when the try did not return: on failures, or when cancellation stopped
            // the supernode steps. A redirect URL from the login server starts a config download
            // after the alternate servers are cleared.
            if (!cancellation.isCancelled()) {
                onSignInResult(account, errorCode, errorText, reason, loggedIn);
                if (!com.seldezo.util.Strings.isNullOrEmpty(redirectUrl)) {
                    logger.info("(LOGIN) Login server redirected config download to " + redirectUrl);
                    getAlternateServers(account).setServers(null);
                    downloadConfig(getCustomization(), account, null, redirectUrl, reason, signInAnalytics);
                }
            }
        }
        // Any cancellation, from this method or elsewhere, ends with a connection reset.
        if (cancellation.isCancelled()) {
            resetConnection(false);
        }
    }

}
