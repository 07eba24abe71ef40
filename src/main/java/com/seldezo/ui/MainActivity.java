/*
 * Runs the app's main screen: a view flipper holding three pages (the accounts start page, the
 * contacts page and the talk page), with updateUi choosing the visible page from the client's
 * sign-in state, the selected contact and the paywall state. A static weak reference keeps track
 * of one live instance; onCreate sets it, releaseCurrentInstance clears it, and the static helpers
 * and deliverIntent route work through it. onCreate leaves the activity in a creating state with
 * an empty root layout until the UI manager is ready; finishCreating then inflates the layout,
 * builds the pages, takes network holds and binds the service. Client events arrive in onEvent, go
 * to every page, and then drive refreshes of the menu, title, connection banner and navigation.
 * Permission prompts run in a fixed chain (standard, then background location, then overlay),
 * gated by flags that live in the view model and are saved in the instance state bundle.
 */
package com.seldezo.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.core.splashscreen.SplashScreen;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.TrialEngagementPushNotificationAnalytics;
import com.seldezo.config.Config;
import com.seldezo.contacts.Adhoc;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.Recent;
import com.seldezo.contacts.SelectedContact;
import com.seldezo.contacts.User;
import com.seldezo.contacts.profiles.ChannelProfile;
import com.seldezo.core.Alerter;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DisplayTextSupplier;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusUseCase;
import com.seldezo.core.Permissions;
import com.seldezo.core.PowerManager;
import com.seldezo.core.Vibrator;
import com.seldezo.core.links.DynamicLinkHandler;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.emergency.Emergency;
import com.seldezo.events.ChannelCreatedEvent;
import com.seldezo.events.ChannelInvitationEvent;
import com.seldezo.events.ContactRequestEvent;
import com.seldezo.events.Event;
import com.seldezo.events.InvalidChannelPasswordEvent;
import com.seldezo.events.NotificationEvent;
import com.seldezo.events.SafeHandlerEvents;
import com.seldezo.events.SignInFailedEvent;
import com.seldezo.events.SignOutStartedEvent;
import com.seldezo.history.History;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.messages.OutgoingVoiceMessage;
import com.seldezo.navigation.Navigator;
import com.seldezo.network.HttpClient;
import com.seldezo.network.NetworkDialogueCore;
import com.seldezo.network.QualityOfService;
import com.seldezo.overlay.Overlays;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.speech.VoiceCommands;
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity;
import com.seldezo.ui.channelmanagement.CreateChannelActivity;
import com.seldezo.ui.history.HistoryActivity;
import com.seldezo.ui.introflow.IntroActivity;
import com.seldezo.ui.locationtracking.LocationTrackingActivity;
import com.seldezo.ui.settings.behavior.SettingsBehaviorActivity;
import com.seldezo.ui.settings.support.AboutActivity;

import dagger.Lazy;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * SafeHandlerEvents lets the SafeHandler created in finishCreating deliver messages and runnables
 * back to onMessage and onRunnable on the UI thread. The Clickify listener receives clicks on the
 * link in the init-error text, and TitleTracker is served by updateTitle.
 */
public class MainActivity extends MainActivityBase
                          implements SafeHandlerEvents, Clickify.Span.OnClickListener, TitleTracker {
    /**
     * The network URL, credentials URL and sign-in info extras are read together by handleIntent
     * when EXTRA_FROM_ASO is set, and passed to startAsoLinkFlow.
     */
    public static final String EXTRA_NETWORK_URL = "com.seldezo.networkUrl";
    public static final String EXTRA_CREDENTIALS_URL = "com.seldezo.credentialsUrl";
    public static final String EXTRA_SIGN_IN_INFO = "com.seldezo.SignInInfo";
    /**
     * Bundle keys written by onSaveInstanceState and read back by onRestoreInstanceState. They
     * carry the view model's skip and defer permission flags across process recreation.
     */
    public static final String STATE_SKIP_ALL_PERMISSIONS_ON_RESUME = "com.seldezo.skipAllPermissionsOnResume";
    public static final String STATE_DEFER_STANDARD_PERMISSIONS_ON_RESUME = "com.seldezo.deferStandardPermissionsOnResume";
    /**
     * Per-account boolean setting. requestOverlayPermission sets it just before opening the
     * overlay settings, so each account is sent there at most once.
     */
    public static final String ACCOUNT_OPTION_ASKED_FOR_OVERLAY = "askedForOverlay";
    /**
     * Page indices must match the child order of the flipper in activity_main. initPages reads the
     * flipper children at these indices and builds the pages array in the same order, and
     * showPage, getPageTitle and isAppBarVisible all index by them.
     */
    private static final int PAGE_START = 0;
    private static final int PAGE_CONTACTS = 1;
    private static final int PAGE_TALK = 2;
    /**
     * Message.what for the one-second connection banner refresh loop that
     * updateConnectionStatusTimer starts and stops and onMessage keeps re-posting.
     */
    private static final int MESSAGE_UPDATE_CONNECTION_STATUS = 2;
    /**
     * setFlipperHidden(true) undoes itself after this many milliseconds. For example, a welcome
     * screen launch hides the flipper and it comes back 2000 ms later even if no result has
     * arrived yet.
     */
    private static final int FLIPPER_HIDE_TIMEOUT_MS = 2000;
    /**
     * Held weakly so the static field does not keep a destroyed activity alive; getCurrent returns
     * null once the referent has been collected or the field is cleared.
     */
    private static WeakReference<MainActivity> instanceRef;
    public static final String TAG = "(MainActivity)";
    public static final String EXTRA_CONTACT_INVITATION = "com.seldezo.contactInvitation";
    public static final String EXTRA_CHANNEL_HASHES = "com.seldezo.channelHashes";
    public static final String EXTRA_CHANNEL_CONNECTION = "com.seldezo.channelConnection";
    public static final String EXTRA_FROM_STATUS = "com.seldezo.fromStatus";
    public static final String EXTRA_FROM_CHANNELS = "com.seldezo.fromChannels";
    public static final String EXTRA_ACTIVATE_CONTACT = "com.seldezo.activateContact";
    public static final String EXTRA_FROM_ASO = "com.seldezo.fromAso";
    public static final String EXTRA_FROM_BATTERY_OPTIMIZATIONS = "com.seldezo.fromBatteryOptimizations";
    public static final String EXTRA_FROM_DRAW_OVERLAYS = "com.seldezo.fromDrawOverlays";
    public static final String EXTRA_OPEN_TALK_SCREEN = "com.seldezo.openTalkScreen";
    public static final String EXTRA_OPEN_HISTORY_SCREEN = "com.seldezo.openHistoryScreen";
    public static final String EXTRA_OPEN_USERS_SCREEN = "com.seldezo.openUsersScreen";
    public static final String EXTRA_OPEN_SUBSCRIPTION_SCREEN = "com.seldezo.openSubscriptionScreen";
    public static final String EXTRA_OPEN_CHANNELS_SCREEN = "com.seldezo.openChannelsScreen";
    public static final String EXTRA_PUSH_NOTIFICATION_VARIANT = "com.seldezo.pushNotificationVariant";
    public static final String EXTRA_PUSH_NOTIFICATION_FOR_NETWORK_OWNER = "com.seldezo.pushNotificationForNetworkOwner";
    public static final String EXTRA_START_TEXTING = "com.seldezo.startTexting";
    public static final String EXTRA_CONNECT_CHANNEL = "com.seldezo.connectChannel";
    public static final String EXTRA_ACCOUNT_CREATION_STARTED = "com.seldezo.accountCreationStarted";
    public static final String EXTRA_NAME = "com.seldezo.name";
    public static final String EXTRA_CHANNEL = "com.seldezo.channel";
    public static final String EXTRA_ACCOUNT_ID = "com.seldezo.accountId";
    public static final String EXTRA_SUBCHANNEL = "com.seldezo.subchannel";
    public static final String EXTRA_CHANNEL_USER = "com.seldezo.channelUser";
    public static final String EXTRA_CHANNEL_USER_ROLES = "com.seldezo.channelUserRoles";
    public static final String EXTRA_CONTACT_SELECTION_SOURCE = "com.seldezo.contactSelectionSource";
    /**
     * When true, connectToService skips the automatic relogin it otherwise starts for a fresh
     * launch that carries an invitation.
     */
    private static final String EXTRA_DISABLE_AUTO_SIGNIN = "com.seldezo.disableAutoSignin";
    public static final String EXTRA_UNLOCK_SCREEN = "com.seldezo.unlockScreen";
    /**
     * Stays null until initPages runs. Many methods treat a null flipper as "main UI not built
     * yet" and return early.
     */
    private FocusRememberingFlipper flipper;
    private SvcWrapper serviceWrapper;
    /**
     * Always in PAGE_START, PAGE_CONTACTS, PAGE_TALK order, so pages[i] is the panel of flipper
     * child i. Set to null in onDestroy after each page is detached.
     */
    private MainActivityPanel[] pages;
    /**
     * The bundle passed to onCreate. A null value means a fresh start, which is the only case
     * where finishCreating handles the launch intent, connectToService may relogin, and slave mode
     * redirects to the about screen.
     */
    private Bundle savedState;
    /**
     * Created in finishCreating only when the main UI could be built. While it is null, the
     * connection timer and the posted menu refresh in onConfigurationChanged silently do nothing.
     */
    private com.seldezo.events.SafeHandler handler;
    /**
     * Set by account event 0 (AccountEvent.enabled) and sign-out event 21 (isAccountSwitch);
     * cleared by events 1, 2 and 22. While true, updateUi does not fall back to the start page and
     * the selected contact is not cleared.
     */
    private boolean switchingAccount;
    /**
     * True from onCreate so that the first showPage call runs its page setup (onStart, onAttach,
     * menu and title) even when the target index equals the flipper's initially displayed child.
     */
    private boolean forcePageUpdate;
    private ConnectionStatusView connectionStatus;
    /**
     * True from onCreate until finishCreating. While it is true, the splash screen stays up, the
     * flipper is hidden, the menu is empty, permission checks are skipped and onResume does not
     * call onUiResumed; finish() then also launches the plugin intents.
     */
    private boolean creating;
    /**
     * The last value computed by updateActiveState. Only a change of this value activates or
     * deactivates the pages, so repeated calls are cheap.
     */
    private boolean active;
    private boolean flipperHidden;
    /**
     * Set from openMainMenu's result in showMenu and cleared in onUserLeaveHint. While true,
     * stopOutgoingMessage will not end a message on leaving.
     */
    private boolean menuShown;
    /**
     * Guards the static provider on ContactSelector, so setContactProvider installs it once and
     * clearContactProvider removes it only if this instance installed it.
     */
    private boolean contactProviderSet;
    /**
     * Tracks whether a MESSAGE_UPDATE_CONNECTION_STATUS message is scheduled, so starting the
     * timer does not post duplicates and onMessage knows whether to re-post.
     */
    private boolean connectionTimerRunning;
    /**
     * The last list built by buildMenuItems. updateMenu compares a fresh build against it with
     * equals and only invalidates the options menu on a difference; onPrepareOptionsMenu renders
     * it.
     */
    private ArrayList<AppBarItem> menuItems;
    /**
     * Collects the plugin toolbar state and the screen lock flow. It is recreated by each
     * finishCreating after cancelling the previous one, and cancelled in onDestroy.
     */
    private CoroutineScope lockScope;
    private MainActivityViewModel model;
    /**
     * keyEventsScope and notificationsScope live from onResume to onPause. voiceCommandsScope
     * lives from finishCreating to onDestroy.
     */
    private CoroutineScope keyEventsScope;
    private CoroutineScope notificationsScope;
    private CoroutineScope voiceCommandsScope;
    @Inject
    protected Lazy<com.seldezo.client.core.status.StatusMenuController> _accountStatusSelectorProvider;
    @Inject
    protected Lazy<Adhocs> _adhocsProvider;
    @Inject
    protected com.seldezo.ui.chatbotOnboarding.domain.ChatbotOnboardingAnalytics _chatbotOnboardingAnalytics;
    @Inject
    protected com.seldezo.ui.chatbotOnboarding.domain.IncrementChatbotOnboardingCount _chatbotResponseReceivedUseCase;
    @Inject
    protected Lazy<ContactManager> _contactManagerProvider;
    @Inject
    protected Lazy<ContactMenuProvider> _detailsDlgMenuActionsHelperProvider;
    @Inject
    protected Lazy<Diagnostics> _diagnosticsProvider;
    @Inject
    protected DynamicLinkHandler _dynamicLinkHandler;
    @Inject
    protected com.seldezo.ui.chatbotOnboarding.domain.ChatbotOnboardingCompletionCheck _finishChatbotOnboardingUseCase;
    @Inject
    protected Lazy<com.seldezo.platform.history.HistoryRetentionController> _historyRetentionIntegration;
    @Inject
    protected Lazy<OnlineStatusUseCase> _onlineStatusProvider;
    @Inject
    protected Lazy<Overlays> _overlaysProvider;
    /**
     * Holds push-notification navigation that must survive an account switch.
     * onPushNotificationClicked fills it, and trackPendingPushNotification reads and clears it
     * after the sign-in event.
     */
    @Inject
    protected NavigationState _pendingPushNotificationNavigationManager;
    @Inject
    protected Lazy<PluginRegistry> _pluginRegistryProvider;
    @Inject
    protected Lazy<PowerManager> _powerManagerProvider;
    /**
     * The primary and secondary network cores are always held together: resumeNetwork acquires
     * both and releaseCurrentInstance releases both.
     */
    @Inject
    protected Lazy<NetworkDialogueCore> _primaryNetworkCore;
    @Inject
    protected Lazy<QualityOfService> _qosProvider;
    @Inject
    protected Lazy<NetworkDialogueCore> _secondaryNetworkCore;
    @Inject
    protected Lazy<com.seldezo.ui.settings.PowerSettingsController> _settingsSetupUseCase;
    @Inject
    protected Lazy<Shifts> _shifts;
    @Inject
    protected com.seldezo.ui.chatbotOnboarding.domain.ShouldShowChatbotOnboardingUseCase _shouldShowChatbotOnboarding;
    @Inject
    protected com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingContact _showChatbotSpecialFeatures;
    @Inject
    protected com.seldezo.ui.chatbotOnboarding.domain.CompleteChatbotOnboardingUseCase _skipChatbotOnboardingUseCase;
    @Inject
    protected com.seldezo.ui.chatbotOnboarding.domain.ChatbotOnboardingStarter _startChatbotOnboardingUseCase;
    /**
     * Consulted only through useNewHistoryScreen, which decides whether a chatbot contact opens
     * HistoryActivity instead of the talk page.
     */
    @Inject
    protected com.seldezo.ui.history.ContactAccountFilter _useNewHistoryScreenUseCase;
    @Inject
    protected com.seldezo.ui.chatbotOnboarding.domain.OnboardingState _useTrialAiAnalyticsUseCase;
    @Inject
    protected Lazy<Vibrator> _vibratorProvider;
    @Inject
    protected ViewStateTextResolver _viewStateTextResolver;
    @Inject
    protected Lazy<VoiceCommands> _voiceCommands;
    @Inject
    protected Lazy<Alerter> alerterProvider;
    @Inject
    protected SeldezoStarter appInit;
    @Inject
    protected com.seldezo.ui.bluetoothpairing.analytics.PairingAnalytics bluetoothPairingAnalyticEvents;
    @Inject
    protected CanCurrentUserSpeakInChannelUseCase canCurrentUserSpeakInChannelUseCase;
    @Inject
    protected Lazy<Config> configProvider;
    @Inject
    protected ContactSelector contactSelector;
    @Inject
    protected com.seldezo.dispatch.ui.DispatchViewModelFactory dispatchViewModelFactory;
    @Inject
    protected Emergency emergency;
    @Inject
    protected ClipFrameHost emergencyButtonAnimationHelper;
    @Inject
    protected EmergencyDialogFactory emergencyCancelHandler;
    @Inject
    protected Lazy<com.seldezo.ui.favorites.FavoritesStore> favorites;
    @Inject
    protected Provider<com.seldezo.ui.introflow.domain.IntroFlowSource> getActiveAccountIntroFlowUseCase;
    @Inject
    protected com.seldezo.ui.channelmanagement.domain.ChannelUsersLoader getAllChannelUsersUseCase;
    @Inject
    protected Provider<HttpClient> httpClientFactory;
    @Inject
    protected ImageButtonVisibilityUseCase imageButtonVisibilityUseCase;
    @Inject
    protected Lazy<MessageEnvironment> messageEnvironmentProvider;
    @Inject
    protected Lazy<MessageNotificationManager> messageNotificationManagerProvider;
    @Inject
    protected Provider<Navigator> navigator;
    @Inject
    protected Lazy<com.seldezo.ui.settings.root.SettingsRootEnvironment> settingsRootEnvironment;
    @Inject
    protected com.seldezo.ui.channelmanagement.domain.ShouldShowCreateChannelUseCase shouldShowCreateChannelUseCase;
    @Inject
    protected Provider<SvcWrapper> svcWrapper;
    @Inject
    protected TrialEngagementPushNotificationAnalytics trialEngagementPushNotificationAnalytics;
    private AccountsPanel startPage;
    @Inject
    protected Lazy<UserVolumeUseCase> userVolumeUseCase;
    private ContactsScreen contactsPage;
    private TalkPage talkPage;
    private LinearLayout rootLayout;
    private View mainView;
    private TextView errorView;
    /**
     * Set once the standard permission request's callback has run. With auto sign-in enabled,
     * checkPermissions will not move on to the location and overlay prompts until this is true.
     */
    private boolean permissionsRequested = false;
    /**
     * Event types filled in onCreate. onResume turns them into an int array for the PTT bus
     * subscription that refreshes the title.
     */
    private final Set<Integer> observedEventIds = new HashSet<>();
    /**
     * Written by applyInsets with the bottom system inset. It is shared with the connection banner
     * and all three pages so they can keep their content clear of the bottom bar themselves,
     * because the root view gets only top padding.
     */
    private final MutableStateFlow<Integer> bottomInset = com.seldezo.util.coroutines.FlowHelper.createStateFlow(0);

    /**
     * The account-creation flag is set before launching, so checkFirstRun will not launch a second
     * welcome screen while this one is open. Request code 1 comes back in onActivityResult, which
     * clears the flag. Returns whether the activity was actually started.
     */
    private boolean showWelcomeScreen() {
        this.model.setAccountCreationStarted(true);
        this.logger.info("(MainActivity) Show the welcome screen");
        return startActivityForResultTracked(new Intent(this, WelcomeActivity.class), 1);
    }

    /**
     * Swaps the main UI for a centred, empty TextView. A null mainView makes isMainUiUnavailable
     * true, and onLanguageChanged later fills errorView with the message and report link. If
     * building the view fails, errorView stays null and onLanguageChanged skips it.
     */
    private void showInitError() {
        this.mainView = null;

        // Try and show the error message
        try {
            LinearLayout layout = new LinearLayout(this);
            layout.setGravity(Gravity.CENTER);
            // Both -2 values are ViewGroup.LayoutParams.WRAP_CONTENT, so the text sits centred
            // inside the full-size wrapper layout.
            layout.addView(this.errorView = new TextView(this), -2, -2);
            this.rootLayout.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        catch (Throwable e) {
            this.errorView = null;
            this.logger.error("(MainActivity) Failed to display the init error", e);
        }
    }

    /**
     * Needs an active account with a phone value; without one it returns quietly. The dialog
     * body's %network% placeholder is replaced with that phone value.
     */
    private void showManageChannelDialog() {
        final Account account = this._activeAccount.get().invoke();
        if (account == null) {
            return;
        }

        final String network = account.getPhone();
        if (network == null) {
            return;
        }

        final String title = this._locale.getString("channel_management_manage_channel_dialog_title");
        final String message = this._locale.getString("channel_management_manage_channel_dialog_body").replace("%network%", network);

        final AlertDialogHelper dlg = new AlertDialogHelper(true, true, false);
        dlg.setMessage(message);
        setCurrentDialog(dlg.createDialog(this, title, null, false));
        dlg.setPositiveButton(this._locale.getString("button_ok"), null, (dialog, which) -> dlg.dismissDialog());
        dlg.showDialog();
    }

    /**
     * The status menu is not opened while the main UI is unavailable (error screen, diagnostics
     * problem or locked screen).
     */
    private void showStatusSelector() {
        if (isMainUiUnavailable()) {
            return;
        }
        this._accountStatusSelectorProvider.get().openStatusMenu(this, this._inactivityTimerProvider.get());
    }

    /**
     * Decides whether a first run with no accounts should launch the welcome screen or the sign-in
     * screen. It backs out when there is no client, the intent came from the ASO flow, the current
     * page refuses, or the EULA is not accepted yet.
     */
    private void checkFirstRun() {
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client == null) {
            return;
        }
        Intent intent = getIntent();
        if ((intent != null) && intent.hasExtra(EXTRA_FROM_ASO)) {
            return;
        }
        MainActivityPanel page = getCurrentPage();
        if ((page != null) && !page.canShowWelcomeScreen()) {
            return;
        }
        if (!com.seldezo.core.ServiceLocator.getCustomizations().getEula().isAccepted()) {
            return;
        }

        Account account = this._accounts.get().getLastAccount();
        // Any sign of an existing account (a sign-in in progress, stored credentials or a saved
        // account) resets the creation flag, so a later state with no accounts can run this flow
        // again.
        if (client.getOnlineStatus().isSigningIn() || account.hasCredentials() || this._accounts.get().getCount() > 0) {
            // There are accounts already
            this.model.setAccountCreationStarted(false);
            return;
        }

        // Set by showWelcomeScreen or showSignInScreen and restored from the bundle in onCreate.
        // It stops a second launch while one of those screens is still pending.
        if (this.model.isAccountCreationStarted()) {
            return;
        }

        com.seldezo.core.WorkflowState signInConfig = new com.seldezo.core.WorkflowState(
            account, com.seldezo.core.ServiceLocator.getCustomizations(), this._shifts.get(), com.seldezo.core.WorkflowType.Standard.INSTANCE);
        Set<com.seldezo.core.SignInMode> features = this._pluginRegistryProvider.get().getActiveItems().getValue();
        // A standard, uncustomized workflow without the zwSignIn mode goes to the welcome screen;
        // any other setup goes straight to sign-in. In both cases the flipper is hidden only if
        // the activity really started, and for FLIPPER_HIDE_TIMEOUT_MS at most.
        if (!signInConfig.isCustomized() && !features.contains(com.seldezo.core.SignInMode.zwSignIn)) {
            if (showWelcomeScreen()) {
                setFlipperHidden(true);
            }
        }
        else if (showSignInScreen()) {
            setFlipperHidden(true);
        }
    }

    /**
     * Uses the same request code 1 as the welcome screen, so both results are handled by one
     * onActivityResult branch.
     */
    private boolean showSignInScreen() {
        this.model.setAccountCreationStarted(true);
        Intent intent = new Intent(this, SigninActivity.class);
        intent.putExtra("mesh", true);
        intent.putExtra("context", "accounts_no_accounts");
        intent.putExtra("welcome", true);
        return startActivityForResultTracked(intent, 1);
    }

    /**
     * Runs only after the user confirms. If sign-out is configured to exit, the app exits.
     * Otherwise the action is tracked, and unless setting 109 blocks it, the user is signed out. A
     * read-only workflow stays on the refreshed main UI; any other workflow opens the sign-in
     * screen.
     */
    private void signOut() {
        // Make sure that the user knows what they might be losing
        this._uiManager.confirmSignOut(() -> {
            if (config.getSignOutExits().getValue()) {
                this._uiManager.exitApp();
            }
            else {
                com.seldezo.core.ServiceLocator.getAnalytics().trackEvent(new com.seldezo.analytics.InternalAnalyticsEvent("SignOut"));
                if (!config.getBooleanSetting109().getValue()) {
                    Account account = this._activeAccount.get().invoke();
                    // The workflow state is built from the account before signOut runs, so
                    // isReadOnly reflects the account as it was while signed in.
                    com.seldezo.core.WorkflowState signInConfig = new com.seldezo.core.WorkflowState(
                            account, this._customizations.get(), this._shifts.get(), new com.seldezo.core.WorkflowType.AccountBoundType(account));
                    _signInManager.get().signOut("menu");
                    updateConnectionStatus();

                    // Show the sign in screen
                    if (!signInConfig.isReadOnly()) {
                        showSignInScreen();
                    }
                    else {
                        updateUi(true);
                    }
                }
            }
        });
    }

    /**
     * Clearing the static provider only when this instance installed it keeps onDestroy from
     * removing another owner's provider.
     */
    private void clearContactProvider() {
        if (!this.contactProviderSet) {
            return;
        }
        ContactSelector.setContactProvider(null);
        this.contactProviderSet = false;
    }

    private void cancelSignIn() {
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client == null) {
            return;
        }
        client.cancelSignIn();
    }

    /**
     * Called on finishCreating and after account, sign-in and sign-out events, so both cores are
     * re-held whenever the session changes.
     */
    private void resumeNetwork() {
        this._primaryNetworkCore.get().acquireHold(true);
        this._secondaryNetworkCore.get().acquireHold(true);
    }

    /**
     * The flipper is hidden while creating or while temporarily hidden. INVISIBLE, unlike GONE,
     * keeps its place in the layout, so pages do not re-measure when it returns.
     */
    private void updateFlipperVisibility() {
        if (this.flipper == null) {
            return;
        }
        boolean hide = this.creating || this.flipperHidden;
        setActionBarVisible(!hide);
        this.flipper.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The outgoing message is checked first, so a message held by a button that may lose key
     * routing is ended before takeKeyEvents switches. Key events are only taken when PTT buttons
     * are configured.
     */
    private void updateKeyEvents() {
        stopOutgoingMessage(false);
        takeKeyEvents(needsKeyEvents());
    }

    /**
     * Pushes the current Configuration.screenLayout into every page. It does nothing before the
     * pages and main view exist.
     */
    private void updateScreenLayout() {
        MainActivityPanel[] pages = this.pages;
        if ((pages == null) || (this.mainView == null)) {
            return;
        }
        for (MainActivityPanel page : pages) {
            page.setScreenLayout(getResources().getConfiguration().screenLayout);
        }
    }

    /**
     * Keeps the one-second banner refresh running only while the banner exists, the activity is
     * alive and visible (resumed or in multi-window mode) and the client is reconnecting.
     * Otherwise it stops the loop and removes pending messages. Repeated calls do not post
     * duplicates.
     */
    private void updateConnectionStatusTimer() {
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if ((this.connectionStatus != null)
            && isAlive()
            && (isActivityResumed() || UiHelper.isInMultiWindowMode(this))
            && (client != null)
            && client.isReconnecting()) {
            if (!this.connectionTimerRunning) {
                this.connectionTimerRunning = true;
                Handler handler = this.handler;
                if (handler != null) {
                    handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_UPDATE_CONNECTION_STATUS), 1000L);
                }
            }
        }
        else if (this.connectionTimerRunning) {
            this.connectionTimerRunning = false;
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeMessages(MESSAGE_UPDATE_CONNECTION_STATUS);
            }
        }
    }

    /**
     * A null banner means the UI was never built or was torn down. Every banner update also
     * rechecks whether the refresh timer should run.
     */
    private void updateConnectionStatus() {
        ConnectionStatusView status = this.connectionStatus;
        if (status == null) {
            return; // UI not initialized
        }
        status.update();
        updateConnectionStatusTimer();
    }

    /**
     * Acts only if this object is the registered instance, so a duplicate instance finishing in
     * onCreate cannot clear the first one's reference or release its holds. It ends any outgoing
     * message as a departure, releases the holds taken in resumeNetwork and saves all accounts.
     */
    private void releaseCurrentInstance() {
        if (getCurrent() == this) {
            instanceRef = null;
            if (com.seldezo.platform.ClientHolder.getClient() != null) {
                stopOutgoingMessage(true);
                this._primaryNetworkCore.get().releaseHold(true);
                this._secondaryNetworkCore.get().releaseHold(true);
                this._accounts.get().saveAll();
            }
        }
    }

    /**
     * The screen is kept on only while the activity is resumed and an incoming message is playing;
     * every other case clears the flag. Event 25 refreshes this.
     */
    private void updateKeepScreenOn() {
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client == null) {
            return;
        }
        if (isActivityResumed() && (client.getMessageManager().getIncomingMessage() != null)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Binds the service wrapper (updateUi does nothing until it is set) and starts any contact or
     * channel invitation carried by the launch intent. A fresh, non-disabled launch with an
     * invitation relogs in when contacts are unusable. The UI refresh is posted 100 ms later
     * instead of running now.
     */
    private void connectToService() {
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client == null) {
            return;
        }

        this.logger.info("(MainActivity) Connecting to the service");
        this.serviceWrapper = this.svcWrapper.get();
        this.serviceWrapper.bind(this);

        Intent intent = getIntent();
        String contactInvitation = intent.getStringExtra(EXTRA_CONTACT_INVITATION);
        String[] channelHashes = intent.getStringArrayExtra(EXTRA_CHANNEL_HASHES);
        if (contactInvitation != null) {
            client.startInvitationWithAddresses(contactInvitation, channelHashes);
        }
        String channelConnection = intent.getStringExtra(EXTRA_CHANNEL_CONNECTION);
        if (channelConnection != null) {
            client.startInvitation(channelConnection);
        }

        if ((this.savedState == null)
            && !intent.getBooleanExtra(EXTRA_DISABLE_AUTO_SIGNIN, false)
            && ((contactInvitation != null) || (channelConnection != null))
            && !client.canUseContacts()) {
            client.reloginCurrentAccount();
        }

        this._powerManagerProvider.get().postDelayed(() -> updateUi(true), 100L);
    }

    /**
     * Called often, must be quick (no i/o).
     */
    private ArrayList<AppBarItem> buildMenuItems() {
        // Order matters: the current page's own buttons come first, then the global overflow
        // items, and finally the page's filterMenuItems can drop or reorder the whole list. With
        // the main UI unavailable, only the page buttons survive.
        ArrayList<AppBarItem> items = new ArrayList<>();

        if (this.creating) {
            return items;
        }

        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client == null) {
            return items;
        }

        MainActivityPanel page = getCurrentPage();
        if (page != null) {
            page.populateButtons(items);
        }

        boolean unavailable = isMainUiUnavailable();

        MainActivityViewModel vm = this.model;
        // A blocking paywall removes the status, options and replay items but keeps sign-out and
        // exit, so a user stuck behind the paywall can still leave.
        boolean paywallBlocking = false;
        if (vm != null) {
            com.seldezo.ui.iap.domain.PaywallState value = vm.getPaywall().getState().getValue();
            if (value instanceof com.seldezo.ui.iap.domain.PaywallState.Visible) {
                paywallBlocking = ((com.seldezo.ui.iap.domain.PaywallState.Visible) value).isBlocking();
            }
        }

        if (!unavailable) {
            boolean signedIn = client.canUseContacts();
            boolean offline = client.isOfflineMode();
            LanguageManager l = this._locale;

            // Change status
            if (!paywallBlocking && !_signInManager.get().isAccountLocked() && (signedIn || offline)) {
                items.add(new AppBarItem(com.seldezo.core.R.id.menu_change_status,
                    l.getString("menu_change_status"),
                    MenuItem.SHOW_AS_ACTION_NEVER,
                    null,
                    null,
                    true));
            }

            // Cancel reconnect
            if (client.isReconnecting()) {
                items.add(new AppBarItem(com.seldezo.core.R.id.menu_cancel_reconnect,
                    l.getString("menu_cancel_reconnect"),
                    MenuItem.SHOW_AS_ACTION_NEVER,
                    null,
                    null,
                    true));
            }

            // Options
            if (!paywallBlocking) {
                items.add(new AppBarItem(com.seldezo.R.id.menu_options,
                    l.getString("menu_options"),
                    MenuItem.SHOW_AS_ACTION_NEVER,
                    null,
                    null,
                    true));
            }

            // Developer
            if (com.seldezo.client.core.TokenIntervalDebugger.isTestModeActive()) {
                items.add(new AppBarItem(com.seldezo.R.id.menu_developer,
                    "Developer",
                    MenuItem.SHOW_AS_ACTION_NEVER,
                    null,
                    null,
                    true));
            }

            // Replay last message
            if (!paywallBlocking && signedIn && client.getMessageManager().canReplayLast()) {
                String replayLast = l.getString("menu_replay_last_message");
                items.add(new AppBarItem(com.seldezo.core.R.id.menu_replay_last_message,
                        replayLast,
                        MenuItem.SHOW_AS_ACTION_NEVER,
                        null,
                        null,
                        true));
            }

            // Clear notifications
            if (signedIn && (this.messageNotificationManagerProvider.get().getCount() > 0)) {
                String clearNotifications = l.getString("menu_notifications_clear");
                items.add(new AppBarItem(com.seldezo.core.R.id.menu_clear_notifications,
                        clearNotifications,
                        MenuItem.SHOW_AS_ACTION_NEVER,
                        null,
                        null,
                        true));
            }

            // Sign out
            boolean signOutNeeded = !config.getBooleanSetting109().getValue() && (signedIn || offline);
            if (signOutNeeded) {
                items.add(new AppBarItem(com.seldezo.core.R.id.menu_sign_out,
                    l.getString("menu_sign_out"),
                    MenuItem.SHOW_AS_ACTION_NEVER,
                    null,
                    null,
                    true));
            }

            // Exit
            if (!config.getBooleanSetting96().getValue() && (!config.getSignOutExits().getValue() || !signOutNeeded)) {
                items.add(new AppBarItem(com.seldezo.R.id.menu_exit,
                    l.getString("menu_exit"),
                    MenuItem.SHOW_AS_ACTION_NEVER,
                    null,
                    null,
                    true));
            }

            // The flow's current Boolean is unboxed by the if. Voice commands is the only item
            // here shown always as an icon in the app bar.
            Boolean enabledVC = this._voiceCommands.get().isEnabled().getValue();
            if (enabledVC) {
                String voiceCommands = l.getString("menu_voice_commands");
                items.add(new AppBarItem(com.seldezo.R.id.menu_voice_commands, voiceCommands, MenuItem.SHOW_AS_ACTION_ALWAYS, "ic_voice_commands", null, true));
            }
        }

        if (page != null) {
            items = page.filterMenuItems(items);
        }

        return items;
    }

    /**
     * Marks every page inactive and paused, then tells the UI manager the talk screen is not
     * visible. The pages are touched even without a client.
     */
    private void deactivatePages() {
        MainActivityPanel[] pages = this.pages;
        if (pages != null) {
            for (MainActivityPanel page : pages) {
                page.setActive(false);
                page.onPause();
            }
        }
        if (com.seldezo.platform.ClientHolder.getClient() == null) {
            return;
        }
        this._uiManager.setTalkScreenVisible(false);
    }

    /**
     * Runs whenever the resumed activity has its UI built. It refreshes the active state first; if
     * that started a permission request, the rest waits for the next resume so no dialog opens
     * over the prompt.
     */
    private void onUiResumed() {
        if (isFinishing()) {
            return;
        }

        com.seldezo.util.BooleanHolder stateResult = new com.seldezo.util.BooleanHolder();
        updateActiveState(stateResult);
        if (stateResult.getValue()) {
            return;
        }

        updateConnectionStatusTimer();
        this._uiManager.setScreenOff(!com.seldezo.util.DeviceInfo.isScreenInteractive());
        TalkPage talkPage = this.talkPage;
        com.seldezo.core.MainTab visibleScreen = talkPage != null && talkPage.isShown() ? this.talkPage.getVisibleScreen() : null;
        this._uiManager.setTalkScreenVisible(visibleScreen != null);
        // An invalid-password event kept from app startup takes precedence: its password dialog
        // replaces the first-run check on this resume, and the event is dismissed so it is not
        // shown again.
        InvalidChannelPasswordEvent e = this.appInit.getInvalidPasswordEvent();
        if (e == null) {
            checkFirstRun();
            onUiReady();
            BluetoothPermissionHandler.INSTANCE.onPermissionsChanged(this._bleClient.get());
            return;
        }
        e.dismiss();
        showChannelPasswordDialog(e.getChannel().getName(), false);
        if (!config.getEntryBoolean("autoRunNoteDisplayed") && this._signInManager.get().isAutoSignInEnabled()) {
            showAutoStartNote();
        }
    }

    /**
     * The note opens once per install, because showAutoStartNote records autoRunNoteDisplayed in
     * config before showing it.
     */
    private void onUiReady() {
        if (!config.getEntryBoolean("autoRunNoteDisplayed") && this._signInManager.get().isAutoSignInEnabled()) {
            showAutoStartNote();
        }
    }

    /**
     * Returns null when the flipper's displayed index is outside both its child count and the
     * pages array. For example, index 2 with only two pages built gives null, not an exception.
     */
    private MainActivityPanel getCurrentPage() {
        FocusRememberingFlipper f = this.flipper;
        MainActivityPanel[] pages = this.pages;
        if ((f == null) || (pages == null)) {
            return null;
        }
        int i = f.getDisplayedChild();
        if ((i < 0) || (i >= f.getChildCount()) || (pages.length <= i)) {
            return null;
        }
        return pages[i];
    }

    /**
     * Used as the task description, for example "AppName - Contacts"; an empty page title leaves
     * just the app name.
     */
    private String getDescription() {
        if (com.seldezo.platform.ClientHolder.getClient() == null) {
            return "";
        }
        String title = this._uiManager.getAppName();
        String pageTitle = getPageTitle();
        return !com.seldezo.platform.ImageUtils.isEmpty(pageTitle) ? title + " - " + pageTitle : title;
    }

    /**
     * Reads the title from the panel of the displayed index. It returns null when the UI is
     * unavailable, the flipper is missing or the page field is not built.
     */
    private String getPageTitle() {
        if (isMainUiUnavailable()) {
            return null;
        }
        ViewAnimator animator = this.flipper;
        if (animator != null) {
            int i = animator.getDisplayedChild();
            if (i == PAGE_START) {
                AccountsPanel page = this.startPage;
                return page != null ? page.getTitle() : null;
            }
            if (i == PAGE_CONTACTS) {
                ContactsScreen page = this.contactsPage;
                return page != null ? page.getTitle() : null;
            }
            if (i == PAGE_TALK) {
                TalkPage page = this.talkPage;
                if (page != null) {
                    return page.getTitle();
                }
            }
        }
        return null;
    }

    /**
     * Returns true when the main screen can't be shown (failed to load, system problem or a locked screen).
     */
    private boolean isMainUiUnavailable() {
        // A non-null diagnostics username marks a system problem; onLanguageChanged uses the same
        // test to pick error_system_problem over error_reinstall_application.
        ScreenLock lock = getScreenLock();
        Diagnostics diagnostics = this._diagnosticsProvider.get();
        return this.mainView == null || diagnostics.getUsername() != null || lock != null && !lock.isUnlocked();
    }

    private ScreenLock getScreenLock() {
        return this._pluginRegistryProvider.get().getPlugin(ScreenLock.class);
    }

    /**
     * Same as getCurrent.
     */
    public static MainActivity getInstance() {
        return getCurrent();
    }

    public static void openContactProfile(Activity activity, String contactName, int contactType) {
        openProfile(activity, contactName, contactType, null, null);
    }

    /**
     * Only accounts with credentials that are not work accounts need GET_ACCOUNTS;
     * requestStandardPermissions adds it only then.
     */
    private boolean needsAccountsPermission() {
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client == null) {
            return false;
        }
        Account account = client.getAccount();
        return account.hasCredentials() && !account.isWork();
    }

    /**
     * The instance is looked up again on the UI thread because it can be released between posting
     * and running. Returns true when an instance existed at call time, even if the intent is then
     * dropped.
     */
    public static boolean deliverIntent(Intent intent) {
        Activity activity = getCurrent();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                MainActivity current = getCurrent();
                if (current != null) {
                    current.onNewIntent(intent);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Returns the current instance of the main activity, if any.
     */
    public static MainActivity getCurrent() {
        // The raw Reference is cast back to MainActivity; null covers both "never set" and
        // "already collected".
        Reference reference = instanceRef;
        if (reference != null) {
            return (MainActivity) reference.get();
        }
        return null;
    }

    /**
     * The tap is reported only when the pending navigation is ready, belongs to the active account
     * and has both a flag and a variant. The pending entry is cleared in every case, so it is
     * reported at most once.
     */
    private void trackPendingPushNotification() {
        final String accountId = this._activeAccount.get().invoke().getAccountId();
        if (this._pendingPushNotificationNavigationManager.isReady()
                && accountId != null
                && this._pendingPushNotificationNavigationManager.hasAccount(accountId)) {
            Boolean forNetworkOwner = this._pendingPushNotificationNavigationManager.getFlag();
            final String variant = this._pendingPushNotificationNavigationManager.getVariant();
            if (forNetworkOwner != null && variant != null) {
                this.trialEngagementPushNotificationAnalytics.trackTrialPushTapped(forNetworkOwner.booleanValue(), variant, this._activeAccount.get().invoke().getPhone());
            }
        }
        this._pendingPushNotificationNavigationManager.clear();
    }

    /**
     * Any failure here throws RuntimeException; finishCreating catches it, nulls mainView and
     * falls back to the error screen.
     */
    private void initPages() {
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client == null) {
            throw new RuntimeException("null client");
        }

        this.flipper = (FocusRememberingFlipper) this.mainView.findViewById(com.seldezo.R.id.flipper);

        // The feature flag chooses between a floating banner and an inline one. Only the inline
        // one also receives this activity and the bottom inset flow.
        if (com.seldezo.config.FeatureFlags.getInstance().useFloatingConnectionStatus()) {
            this.connectionStatus = new FloatingConnectionStatusView(
                (ViewGroup) this.mainView.findViewById(com.seldezo.R.id.connection_status_floating),
                this::onRetryConnection,
                this::onCancelConnection);
        }
        else {
            this.connectionStatus = new InlineConnectionStatusView(
                (ViewGroup) this.mainView.findViewById(com.seldezo.R.id.connection_status_inline),
                this::onRetryConnection,
                this::onCancelConnection,
                this,
                this.bottomInset);
        }

        // Layout problems are detected before any page is built, so the catch below never sees
        // half-built panels for a missing flipper.
        if ((this.flipper == null) || !this.connectionStatus.isValid()) {
            throw new RuntimeException("broken layout");
        }

        try {
            ViewGroup page1 = (ViewGroup) this.flipper.getChildAt(PAGE_START);
            ViewGroup page2 = (ViewGroup) this.flipper.getChildAt(PAGE_CONTACTS);
            ViewGroup page3 = (ViewGroup) this.flipper.getChildAt(PAGE_TALK);
            if ((page1 == null) || (page2 == null) || (page3 == null)) {
                throw new RuntimeException("broken flipper");
            }
            // The banner's visibility flow is shared with the three pages so they can adjust their
            // layout while the banner shows.
            StateFlow<Boolean> displayPanel = this.connectionStatus.getVisibilityFlow();

            this.startPage = new AccountsPanel(this,
                page1,
                client,
                displayPanel,
                this.bottomInset);

            this.contactsPage = new ContactsScreen(this,
                this.model,
                page2,
                client,
                displayPanel,
                this.bottomInset,
                this._pluginRegistryProvider,
                this._pendingPushNotificationNavigationManager,
                this._firebaseConfigProvider,
                this._signInManager,
                this._accounts,
                logger,
                this._requestInviteLinkUseCase,
                this.savedState);
            // ViewModelProvider(this) scopes these models to the activity, so history, pinned
            // messages, indicators and PTT state survive configuration changes.
            HistoryViewModel historyVM = new ViewModelProvider(this).get(HistoryViewModelMain.class);
            PinnedMessagesViewModel pinnedMessagesVM = new ViewModelProvider(this).get(PinnedMessagesViewModel.class);
            HistoryMessageIndicatorsViewModel indicatorsVM =
                new ViewModelProvider(this).get(HistoryMessageIndicatorsViewModel.class);
            PttButtonViewModel pttButtonVM = new ViewModelProvider(this).get(PttButtonViewModel.class);

            this.talkPage = new TalkPage(this,
                    page3,
                    this.savedState,
                    this.dispatchViewModelFactory,
                    client,
                    this.logger,
                    displayPanel,
                    this.bottomInset,
                    this._overlaysProvider,
                    this._pluginRegistryProvider,
                    this.messageEnvironmentProvider,
                    this.configProvider,
                    this._accounts,
                    historyVM,
                    indicatorsVM,
                    pttButtonVM,
                    pinnedMessagesVM,
                    this._viewStateTextResolver,
                    this._detailsDlgMenuActionsHelperProvider,
                    this.navigator.get(),
                    this.bluetoothPairingAnalyticEvents,
                    this._activeAccount.get(),
                    this._contactManagerProvider.get(),
                    this._uiManager,
                    this.contactSelector,
                    this._inactivityTimerProvider.get(),
                    this.canCurrentUserSpeakInChannelUseCase,
                    this.imageButtonVisibilityUseCase,
                    this.emergencyCancelHandler,
                    this.emergencyButtonAnimationHelper,
                    this._alertButtonVisibilityUseCase,
                    this.shouldShowCreateChannelUseCase,
                    this.getAllChannelUsersUseCase,
                    this._showChatbotSpecialFeatures,
                    this._skipChatbotOnboardingUseCase,
                    this._chatbotResponseReceivedUseCase,
                    this._useTrialAiAnalyticsUseCase,
                    this._chatbotOnboardingAnalytics,
                    this._displayNamesProvider.get(),
                    this.userVolumeUseCase.get(),
                    this._locale,
                    this.emergency,
                    this._messageManagerProvider.get(),
                    this._historyRetentionIntegration.get(),
                    this._firebaseConfigProvider,
                    this._signInManager,
                    this._onlineStatusProvider,
                    this._vibratorProvider);

            this.pages = new MainActivityPanel[] { this.startPage, this.contactsPage, this.talkPage };
        } catch (RuntimeException e) {
            // On failure only startPage is detached before all three references are cleared and
            // the error is rethrown with the original message.
            AccountsPanel startPage = this.startPage;
            if (startPage != null) {
                startPage.detach();
            }
            this.startPage = null;
            this.contactsPage = null;
            this.talkPage = null;
            throw new RuntimeException("broken layout " + e.getMessage());
        }

        // Enabled only after every page exists, so each flipper child can restore its own focused
        // view.
        this.flipper.setFocusMemoryEnabled(true);
    }

    /**
     * Runs on every sign-in event. It skips accounts rejected by AccountContactsPredicate and
     * activates AdaptyManager with the account's network name, or an empty string when that is
     * null.
     */
    private void initAdapty() {
        Account current = this._activeAccount.get().invoke();
        if (current == null) {
            return;
        }
        // Skips accounts whose contact list is not loaded, synced and complete; this runs on every
        // sign-in.
        if (!new com.seldezo.iap.domain.AccountContactsPredicate().invoke(current)) {
            return;
        }

        this.logger.info("(IAP) Initializing Adapty");
        String networkName = current.getNetworkName();
        new com.seldezo.analytics.AdaptyManager().activate(getApplicationContext(), networkName != null ? networkName : "", this.logger);
    }

    /**
     * True only while the flipper displays PAGE_TALK; a missing flipper counts as not shown.
     */
    private boolean isTalkScreenShown() {
        ViewAnimator animator = this.flipper;
        return animator != null && animator.getDisplayedChild() == PAGE_TALK;
    }

    /**
     * Setting the same value again is a no-op. Hiding schedules a reset after
     * FLIPPER_HIDE_TIMEOUT_MS, so the flipper comes back even if nothing else shows it. For
     * example, hidden at t=0, it is visible again at t=2000 ms.
     */
    private void setFlipperHidden(boolean hidden) {
        if (this.flipperHidden == hidden) {
            return;
        }
        this.flipperHidden = hidden;
        updateFlipperVisibility();
        if (hidden) {
            this._powerManagerProvider.get().postDelayed(() -> {
                setFlipperHidden(false);
                updateFlipperVisibility();
            }, FLIPPER_HIDE_TIMEOUT_MS);
        }
    }

    /**
     * Builds the main UI once the UI manager is ready. With no client it logs and returns with
     * creating still true, so a later tryFinishCreating can retry. A lockedOut sign-in mode
     * finishes the activity instead.
     */
    private void finishCreating(boolean animate) {
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client == null) {
            this.logger.warn("(MainActivity) Can't finish creating");
            return;
        }
        if (this._pluginRegistryProvider.get().getActiveItems().getValue().contains(com.seldezo.core.SignInMode.lockedOut)) {
            finish();
            return;
        }
        // Cleared before inflation. The splash screen's keep-on condition reads this flag, so the
        // splash is released, and the visibility and menu code below see the UI as no longer
        // creating.
        this.creating = false;

        long start = com.seldezo.util.ServerClock.systemTimeMillis();

        // Load the main layout
        try {
            View view = this.mainView = getLayoutInflater().inflate(com.seldezo.R.layout.activity_main, null, false);
            this.rootLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            onContentChanged();
        }
        catch (Throwable e) {
            this.logger.error("(MainActivity) Can't load the main screen", e);
            this._diagnosticsProvider.get().reportError(e);
            this.mainView = null;
        }

        if (this.mainView != null) {
            try {
                initPages();
            }
            catch (Throwable e) {
                this.logger.error("(MainActivity) Can't init the main screen", e);
                this._diagnosticsProvider.get().reportError(e);
                this.mainView = null;
            }
        }

        // Slave mode on a fresh start replaces this activity with the about screen, without
        // animation when animate is false, and stops here.
        if ((this.savedState == null) && !isMainUiUnavailable() && this._uiManager.isSlaveMode()) {
            this.logger.info("(MainActivity) App is in slave mode, launching the about screen");
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClassName(getPackageName(), AboutActivity.class.getName());
            intent.putExtra("hide_back", true);
            if (!animate) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            }
            startActivity(intent);
            finish();
            return;
        }

        if (isMainUiUnavailable()) {
            showInitError();
        }
        else {
            updateFlipperVisibility();
            Intent intent = getIntent();

            // Process events on the UI thread
            this.handler = new com.seldezo.events.SafeHandler(this);

            // The launch intent is handled only on a fresh start. A recreated activity does not
            // replay it; onNewIntent covers later intents.
            if (this.savedState == null) {
                handleIntent(intent, true);
            }

            // A share left running is switched off, and the talk page starts collapsed.
            if (!client.getShareManager().isIdle()) {
                client.setShareActive(false);
            }
            this.talkPage.setExpanded(false);
            resumeNetwork();
            this._settingsSetupUseCase.get().applyPowerSettings();
            connectToService();
            updateScreenLayout();

            MainActivityPanel[] pages = this.pages;
            // Every page gets onCreate, then the first page choice is applied without animation.
            // The pages then start inactive; updateActiveState activates them when the activity
            // becomes active.
            for (MainActivityPanel page : pages) {
                page.onCreate();
            }
            updateUi(false);
            deactivatePages();
        }

        // These steps run whether or not the UI was built, so the error screen also gets its
        // localized text and title.
        onLanguageChanged();
        updateTitle();
        this.logger.info("(MainActivity) Activity ui update completed in " + (com.seldezo.util.ServerClock.systemTimeMillis() - start) + " ms");

        restoreDialog(this.savedState);
        setContactProvider();
        BluetoothPermissionHandler.INSTANCE.onPermissionsChanged(this._bleClient.get());

        // Cancelling the previous scope first prevents duplicate collectors if finishCreating runs
        // again.
        CoroutineScope scope = this.lockScope;
        if (scope != null) {
            com.seldezo.util.coroutines.CoroutineScopes.cancel(scope);
        }

        ScreenLock lock = getScreenLock();
        if (lock != null) {
            this.lockScope = com.seldezo.util.coroutines.CoroutineScopes.defaultScope();

            // Plugin toolbar count changes refresh the badge. A locked screen hides the badge and
            // back navigation, and unlocking recomputes them.
            com.seldezo.ui.extensions.FlowLifecycleExtensionsKt.collectInScope(this._pluginRegistryProvider.get().getToolbarState(), this.lockScope, (Integer count) -> {
                updateNavigation();
            });

            com.seldezo.ui.extensions.FlowLifecycleExtensionsKt.collectInScope(lock.lockedFlow(), this.lockScope, (Boolean locked) -> {
                if (locked) {
                    setBadgeVisible(false, false);
                }
                else {
                    updateNavigation();
                }
            });
        }

        this._overlays.get().start();

        // The menu is rebuilt whenever the voice-command setting flips, so its app-bar icon
        // appears or disappears.
        this.voiceCommandsScope = com.seldezo.util.coroutines.CoroutineScopes.main();
        com.seldezo.ui.extensions.FlowLifecycleExtensionsKt.collectInScope(this._voiceCommands.get().isEnabled(), this.voiceCommandsScope, this::onVoiceCommandsChanged);
    }

    /**
     * Returns Unit so it can be passed as a Kotlin function to collectInScope.
     */
    private Unit onVoiceCommandsChanged(boolean enabled) {
        updateMenu();
        return Unit.INSTANCE;
    }

    /**
     * Starts at most one permission prompt and returns true if one was started. There is no check
     * without a client, while creating, when the view model forbids it, or when neither resumed
     * nor called from resume.
     */
    private boolean checkPermissions(boolean onResume) {
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client == null) {
            return false;
        }
        if (this.creating) {
            return false;
        }
        if (!this.model.isPermissionsRequestAllowed()) {
            return false;
        }
        if (!isActivityResumed() && !onResume) {
            return false;
        }
        boolean requested;
        // With no saved accounts and no signed-in account, the standard prompt is skipped
        // entirely. After the standard prompt's callback, the chain goes on to location and then
        // overlay.
        if (this._accounts.get().getCount() <= 0 && !client.isAccountSignedIn()) {
            requested = false;
        }
        else {
            requested = requestStandardPermissions(onResume, () -> {
                this.model.setSkipAllPermissions(false);
                this.permissionsRequested = true;
                if (!requestLocationTracking(onResume)) {
                    requestOverlayPermission(onResume);
                }
            });
        }
        // If no standard prompt started and the activity is active, the chain waits under auto
        // sign-in until the standard prompt has run once. Otherwise background location is tried,
        // and overlay only if location did not start.
        if (!requested && this.active) {
            if (this._signInManager.get().isAutoSignInEnabled() && !this.permissionsRequested) {
                return false;
            }
            requested = requestLocationTracking(onResume);
            if (!requested) {
                return requestOverlayPermission(onResume);
            }
        }
        return requested;
    }

    /**
     * Applies only in enterprise mode, when location tracking (setting 77) or emergency location
     * is on. A recorded refusal or already granted permissions stop it. A started prompt sets the
     * skip and defer flags so the resume after returning does not re-prompt; the result arrives as
     * request 45.
     */
    private boolean requestLocationTracking(boolean onResume) {
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client != null && (!onResume || !this.model.isSkipAllPermissions()) && client.isEnterpriseMode()
                && (config.getBooleanSetting77().getValue() || config.getEmergencyLocation().getValue())) {
            if (this._accounts.get().getLastAccount().getSettings().getBoolValue("backgroundLocationTrackingShown", false)) {
                this.logger.info("(LOCATION) Not asking for access to background location as it was previously declined");
                return false;
            }
            Permissions permissions = com.seldezo.core.ServiceLocator.getPermissions();
            if (permissions.isFineLocationGranted() && permissions.isBackgroundLocationEnabled()) {
                return false;
            }
            boolean started = startActivityForResultTracked(new Intent(this, LocationTrackingActivity.class), 45);
            if (started) {
                this.model.setSkipAllPermissions(true);
                this.model.setDeferStandardPermissions(true);
                com.seldezo.ui.introflow.IntroPermissions.setLocationPrimingDisplayed(true);
            }
            return started;
        }
        return false;
    }

    /**
     * Only on a resume without skip or defer flags, and only for an account with credentials.
     */
    private boolean requestOverlayPermission(boolean onResume) {
        if (com.seldezo.platform.ClientHolder.getClient() != null
                && (!onResume || !this.model.isSkipAllPermissions())
                && (!onResume || !this.model.isDeferStandardPermissions())) {
            Account account = this._accounts.get().getLastAccount();
            if (!account.hasCredentials()) {
                return false;
            }
            Shifts shifts = this._shifts.get();
            Emergency emergencyService = com.seldezo.core.ServiceLocator.getEmergency();
            PttButtons buttons = com.seldezo.core.ServiceLocator.getPttButtons();
            // Needs an interactive screen plus one reason for an overlay: lock-screen overlay on
            // API 29 and above, an active shift, an emergency button, or always-show. It also
            // needs _overlays to report no support and the account not to have been sent before.
            // The flag is set first, so this happens once.
            if (com.seldezo.util.DeviceInfo.isScreenInteractive()
                    && (Build.VERSION.SDK_INT >= 29 && config.getOverlayOnLockScreen().getValue()
                    || shifts != null && shifts.isShiftActive()
                    || emergencyService.isEnabled() && buttons.hasType(com.seldezo.pttbuttons.ActivationSource.Emergency)
                    || config.getAlwaysShowOverlay().getValue())
                    && !this._overlays.get().isSupported()
                    && !account.getSettings().getBoolValue(ACCOUNT_OPTION_ASKED_FOR_OVERLAY, false)) {
                account.getSettings().setBoolValue(ACCOUNT_OPTION_ASKED_FOR_OVERLAY, true);
                UiUtils.openOverlaySettings(this);
                return true;
            }
        }
        return false;
    }

    /**
     * Called from onCreate, onPostResume and event 175. It acts only once because finishCreating
     * clears creating. If the activity is already resumed, onUiResumed runs now, since onResume
     * skipped it while creating.
     */
    private void tryFinishCreating(boolean animate) {
        if (isAlive() && this.creating && this._uiManager.isReady()) {
            finishCreating(animate);
            updateMenu();
            if (isActivityResumed()) {
                onUiResumed();
            }
        }
    }

    /**
     * Chooses the page for the client state and applies it together with the status banner,
     * navigation and menu. It does nothing before the flipper and service wrapper exist or when
     * the UI is unavailable.
     */
    private void updateUi(boolean animate) {
        if (this.flipper == null || !isAlive() || isMainUiUnavailable() || this.serviceWrapper == null) {
            return;
        }
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        String problem = this._diagnosticsProvider.get().getUsername();
        boolean visible = client != null && problem == null;
        // Changing the main view's visibility turns off animation for this pass, so the page
        // appears without sliding.
        if (visible != (this.mainView.getVisibility() == View.VISIBLE)) {
            this.mainView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            animate = false;
        }
        if (visible) {
            int displayedChild = this.flipper.getDisplayedChild();
            boolean signingIn = client.getOnlineStatus().isSigningIn();
            boolean signingOut = client.getOnlineStatus().isAppInForeground();
            Account account = this._activeAccount.get().invoke();
            String status = null;
            boolean showProgress = false;
            boolean cancelable = false;
            // With no sign-in or sign-out in progress, unusable contacts (not offline and not
            // switching accounts) send the user to the start page, showing a downloading note
            // while config loads. Otherwise a selected contact opens the talk page; with no
            // contact, the contacts page shows, and chatbot onboarding may start first.
            if (!signingIn && !signingOut) {
                if (!client.canUseContacts() && !this.switchingAccount && !client.isOfflineMode()) {
                    if (client.getOnlineStatus().isConfigLoading()) {
                        status = this._locale.getString("initial_setup_downloading");
                    }
                    displayedChild = PAGE_START;
                }
                else {
                    Contact contact = this.contactSelector.getSelectedContact().getContact();
                    if (contact != null && !useNewHistoryScreen(contact)) {
                        displayedChild = PAGE_TALK;
                    }
                    else {
                        if (this._shouldShowChatbotOnboarding.invoke(account)) {
                            Contact chatbot = account.findContact("e##", false);
                            this.contactSelector.setSelectedContact(chatbot, null, null, com.seldezo.core.AppSection.None, com.seldezo.core.ScreenType.TalkScreen);
                            this._startChatbotOnboardingUseCase.startOnboarding(account, chatbot);
                        }
                        displayedChild = PAGE_CONTACTS;
                    }
                }
            }
            else {
                // During sign-in or sign-out, cached and loaded contacts under auto sign-in, or
                // offline mode, keep the contact pages usable. Otherwise the banner shows signing
                // in (cancelable, with progress unless cancelled) or signing out.
                boolean cachedContacts = account != null && account.hasCachedData() && account.getContactList().isLoaded()
                        && this._signInManager.get().isAutoSignInEnabled();
                boolean showContacts = account != null && (cachedContacts || client.isOfflineMode());
                if (showContacts) {
                    Contact contact = this.contactSelector.getSelectedContact().getContact();
                    if (contact != null && !useNewHistoryScreen(contact)) {
                        displayedChild = PAGE_TALK;
                    }
                    else if (displayedChild == PAGE_TALK) {
                        displayedChild = PAGE_CONTACTS;
                    }
                    // Raises the start page to contacts: for example, displayed child 0 becomes 1,
                    // while 2 stays 2.
                    displayedChild = Math.max(displayedChild, PAGE_CONTACTS);
                }
                else if (signingIn) {
                    status = this._locale.getString(client.isSignInCanceled() ? "cancelling_sign_in" : "signing_in");
                    showProgress = !client.isSignInCanceled();
                    cancelable = true;
                }
                else {
                    status = this._locale.getString("signing_out");
                }
            }
            // The action bar is hidden only on the talk page when config asks for that.
            setActionBarVisible(!(displayedChild == PAGE_TALK && config.getHideToolbarOnTalkScreen().getValue()));
            showPage(displayedChild, animate && isActivityResumed());
            updateStatus(status, cancelable, showProgress);
        }
        else {
            updateTitle();
        }
        updateConnectionStatus();
        updateNavigation();
        updateMenu();
    }

    /**
     * Back is consumed only if the current page can navigate up itself.
     */
    private boolean handleBack() {
        MainActivityPanel page = getCurrentPage();
        return page != null && page.navigateUp();
    }

    /**
     * Cancel means "stop signing in" while signing in, and "stop reconnecting" otherwise.
     */
    private Unit onCancelConnection() {
        Unit unit = Unit.INSTANCE;
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client == null) {
            return unit;
        }
        if (client.getOnlineStatus().isSigningIn()) {
            client.cancelSignIn();
            return unit;
        }
        client.stopReconnect("tapped cancel on connection status");
        return unit;
    }

    /**
     * The new history screen (HistoryActivity, whose view model shows AI assistant contacts only)
     * takes the assistant; users and channels keep the talk page and its history tab.
     */
    private boolean useNewHistoryScreen(Contact contact) {
        return contact != null && contact.isChatbot() && this._useNewHistoryScreenUseCase.invoke(contact);
    }

    /**
     * Runs on event 181 and each time the activity becomes active. A chatbot contact opens
     * HistoryActivity, reusing an existing instance through REORDER_TO_FRONT and SINGLE_TOP, and
     * the pages are not told. Otherwise every page learns the contact and the page choice is
     * redone.
     */
    private void onSelectedContactChanged() {
        if (!isAlive() || (com.seldezo.platform.ClientHolder.getClient() == null)) {
            return;
        }

        Contact contact = this.contactSelector.getSelectedContact().getContact();

        if (useNewHistoryScreen(contact)) {
            Intent intent = new Intent(this, HistoryActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            return;
        }

        MainActivityPanel startPage = this.startPage;
        if (startPage != null) {
            startPage.onContactChanged(contact);
        }
        MainActivityPanel contactsPage = this.contactsPage;
        if (contactsPage != null) {
            contactsPage.onContactChanged(contact);
        }
        TalkPage talkPage = this.talkPage;
        if (talkPage != null) {
            talkPage.onContactSelected(contact);
        }
        updateUi(isActivityResumed());
    }

    private Unit onRetryConnection() {
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client != null) {
            client.reloginCurrentAccount();
        }
        return Unit.INSTANCE;
    }

    /**
     * Installs a static provider that reports the displayed page's contact only while this
     * activity is resumed, built and signed in or offline; every other case gives null.
     */
    private void setContactProvider() {
        if (this.contactProviderSet) {
            return;
        }
        this.contactProviderSet = true;

        ContactSelector.setContactProvider(() -> {
            if (isActivityResumed() && (flipper != null) && (pages != null)) {
                com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
                if (client != null && (client.canUseContacts() || client.isOfflineMode())) {
                    int i = flipper.getDisplayedChild();
                    if (i >= 0) {
                        MainActivityPanel[] pages = this.pages;
                        // The pages field is re-read inside the lambda, so the bound check uses
                        // the array that is current at call time.
                        if (i < pages.length) {
                            return pages[i].getContact();
                        }
                    }
                }
            }
            return null;
        });
    }

    /**
     * False without a client, so takeKeyEvents is released when the client is gone.
     */
    private boolean needsKeyEvents() {
        if (com.seldezo.platform.ClientHolder.getClient() == null) {
            return false;
        }
        return com.seldezo.core.ServiceLocator.getPttButtons().hasButtons();
    }

    /**
     * autoRunNoteDisplayed is written before the dialog shows, so the note is not repeated even if
     * the dialog is closed another way. The settings button opens the behavior settings.
     */
    private void showAutoStartNote() {
        if (isAlive() && !isFinishing() && !isDialogVisible()) {
            LanguageManager l = this._locale;
            final String title = l.getString("app_started_automatically");
            final String message = l.getString("app_started_automatically_note");
            final AlertDialogHelper dlg = new AlertDialogHelper(true, true, true);
            dlg.setMessage(message);

            setCurrentDialog(dlg.createDialog(this, title, null));

            // Don't show the note next time
            config.setBooleanValue("autoRunNoteDisplayed", true);

            dlg.setPositiveButton(l.getString("button_ok"), null, (dialog, which) -> dlg.dismissDialog());

            dlg.setNegativeButton(l.getString("button_settings"), null, (dialog, which) -> {
                dlg.dismissDialog();
                startActivity(new Intent(this, SettingsBehaviorActivity.class));
            });

            dlg.showDialog();

            UiHelper.setDialogFlag(dlg.getDialog(), true);
        }
    }

    /**
     * Starts quality checks and shows a popup whose icon and title are computed from the current
     * stats each time the popup asks.
     */
    public void showConnectionQuality() {
        if (!isAlive()) {
            return;
        }
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client == null) {
            return;
        }
        final QualityOfService qos = this._qosProvider.get();
        if (qos == null) {
            return;
        }
        client.startQualityChecks();
        showPopup(new PopupEvents() {
            @Override
            public Drawable getIcon() {
                String id = switch (qos.getStats()) {
                    case BAD -> "ic_cellular_signal_0_bar";
                    case POOR -> "ic_cellular_signal_1_bar";
                    case MEDIUM -> "ic_cellular_signal_2_bar";
                    case GOOD -> "ic_cellular_signal_3_bar";
                    case EXCELLENT -> "ic_cellular_signal_4_bar";
                    case RECONNECTING, ERROR, UNKNOWN -> "ic_cellular_signal_no_internet";
                };
                return com.seldezo.core.images.ThemedImages.loadIcon(id, com.seldezo.core.images.ImageColorScheme.WHITE);
            }

            @Override
            public CharSequence getTitle() {
                StringBuilder sb = new StringBuilder();
                LanguageManager l = MainActivity.this._locale;

                // Latency is shown only for measured states. For example, 350 ms goes through
                // formatDuration, while 2500 ms becomes formatSeconds(2, "%d") because of integer
                // division.
                long latency;
                switch (qos.getStats()) {
                    case BAD:
                        sb.append(l.getString("conn_bad"));
                        latency = qos.getResponseTime();
                        break;
                    case POOR:
                        sb.append(l.getString("conn_poor"));
                        latency = qos.getResponseTime();
                        break;
                    case MEDIUM:
                        sb.append(l.getString("conn_medium"));
                        latency = qos.getResponseTime();
                        break;
                    case GOOD:
                        sb.append(l.getString("conn_good"));
                        latency = qos.getResponseTime();
                        break;
                    case EXCELLENT:
                        sb.append(l.getString("conn_excellent"));
                        latency = qos.getResponseTime();
                        break;
                    case RECONNECTING:
                        sb.append(l.getString("conn_reconnecting"));
                        latency = 0L;
                        break;
                    case ERROR:
                        sb.append(l.getString("conn_error"));
                        latency = 0L;
                        break;
                    default:
                        latency = 0L;
                        break;
                }
                if (latency > 0L) {
                    String t = latency < 1000L ? l.formatDuration(latency) : l.formatSeconds((int) (latency / 1000L), "%d");
                    sb.append("\n").append(l.getString("conn_speed").replace("%time%", t));
                }

                return sb.toString();
            }

            @Override
            public boolean handleEvent(Event e) {
                return e.getType() == 112;
            }

            @Override
            public void setPopup(Popup popup) {}

            @Override
            public int getDuration() {
                return 0;
            }

            @Override
            public void close() {}
        });
    }

    /**
     * Signed-out users get a toast instead. The result returns as request 50, where
     * onActivityResult shows the success or failure dialog.
     */
    public void createChannel() {
        if (!_signInManager.get().isSignedIn()) {
            showToast(this._locale.getString("error_not_signed_in"));
            return;
        }
        startActivityForResult(new Intent(this, CreateChannelActivity.class), 50);
        com.seldezo.core.ServiceLocator.getAnalytics().trackEvent(new com.seldezo.analytics.InternalAnalyticsEvent(
                                "button_click")
                                .withProperty("screen_name", "Channels")
                                .withProperty("action_type", "channel_create_started"));
    }

    public void manageChannel() {
        if (!_signInManager.get().isSignedIn()) {
            showToast(this._locale.getString("error_not_signed_in"));
            return;
        }

        showManageChannelDialog();
    }

    /**
     * Refreshes every localized surface: title, pages, menu and banner. When the main UI is
     * unavailable, it also rebuilds the error text.
     */
    public void onLanguageChanged() {
        updateTitle();
        MainActivityPanel[] pages = this.pages;
        if (pages != null) {
            for (MainActivityPanel page : pages) {
                page.onLanguageChanged();
            }
        }
        updateMenu();
        updateConnectionStatus();
        ConnectionStatusView status = this.connectionStatus;
        if (status != null) {
            status.onLanguageChanged();
        }

        if (isMainUiUnavailable()) {
            TextView view = this.errorView;
            if (view != null) {
                try {
                    Clickify.enableLinks(view);

                    LanguageManager l = this._locale;
                    // Padding is 10 dp in pixels; for example, at density 2.0 that is 20 px, used
                    // for padding and icon spacing.
                    int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, getResources().getDisplayMetrics());
                    String err = l.getString(this._diagnosticsProvider.get().getUsername() != null ? "error_system_problem" : "error_reinstall_application");
                    // The %submit_feedback% placeholder becomes a link labelled report_a_problem,
                    // and its click comes back to onLinkClick with that placeholder as the URL.
                    this.errorView.setText(Clickify.linkifyFirst(err, "%submit_feedback%", l.getString("report_a_problem"), this));
                    this.errorView.setCompoundDrawables(null, getErrorIcon(), null, null);
                    this.errorView.setPadding(p, p, p, p);
                    this.errorView.setCompoundDrawablePadding(p);
                    this.errorView.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                catch (Throwable e) {
                    this.logger.error("(MainActivity) Failed to update the localization", e);
                }
            }
        }
    }

    /**
     * Invalidating only when the list really changed avoids redrawing the menu on every event.
     */
    public void updateMenu() {
        ArrayList<AppBarItem> updated = buildMenuItems();
        ArrayList<AppBarItem> current = this.menuItems;
        if (current != null && current.equals(updated)) {
            return;
        }
        this.menuItems = updated;
        invalidateMenu();
    }

    /**
     * While creating, back closes the activity at once. Afterwards the current page gets the first
     * chance to navigate up.
     */
    @Override
    public void finishActivity() {
        if (this.creating) {
            finish();
            return;
        }
        if (!handleBack()) {
            super.finishActivity();
        }
    }

    /**
     * Navigation and the badge show only when a visible main view has a page that wants
     * navigation. The badge also needs a positive plugin toolbar count.
     */
    public void updateNavigation() {
        MainActivityPanel page = getCurrentPage();
        View mainView = this.mainView;
        boolean showsNavigation;
        if (page != null && this.flipper != null && mainView != null && mainView.getVisibility() == View.VISIBLE) {
            showsNavigation = page.showsNavigation();
        }
        else {
            showsNavigation = false;
        }
        setHomeAsUpEnabled(showsNavigation);
        setBadgeVisible(showsNavigation && this._pluginRegistryProvider.get().getToolbarState().getValue() > 0, showsNavigation);
    }

    /**
     * An index outside the three known pages returns true; an unavailable UI or a missing flipper
     * returns false.
     */
    public boolean isAppBarVisible() {
        if (!isMainUiUnavailable()) {
            ViewAnimator animator = this.flipper;
            if (animator != null) {
                int childId = animator.getDisplayedChild();
                if (childId == PAGE_START) {
                    MainActivityPanel f = this.startPage;
                    return (f != null) && f.showsAppBar();
                }
                if (childId == PAGE_CONTACTS) {
                    MainActivityPanel f = this.contactsPage;
                    return (f != null) && f.showsAppBar();
                }
                if (childId == PAGE_TALK) {
                    TalkPage f = this.talkPage;
                    return (f != null) && f.showsAppBar();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Looks the name up in the contacts first, then in recents, and does nothing if neither finds
     * it. The texting flag picks the texting screen over the history screen.
     */
    public void openHistory(String contactName, boolean texting) {
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client != null) {
            Contact contact = client.getContactsProvider().findContact(contactName);
            if (contact == null) {
                Recent recent = client.getRecents().getRecentByName(contactName, false);
                if (recent != null) {
                    contact = recent.getContact();
                }
            }
            if (contact != null) {
                selectContact(contact, null, null, texting ? com.seldezo.core.ScreenType.TextingScreen : com.seldezo.core.ScreenType.HistoryScreen);
            }
        }
    }

    /**
     * Plugins get the item first, then the current page, then the ids handled here; anything left
     * goes to the base class.
     */
    @Override
    public boolean handleMenuId(int id) {
        if (this._pluginRegistryProvider.get().onMenuItemSelected(id)) {
            return true;
        }

        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client != null) {
            MainActivityPanel page = getCurrentPage();
            if ((page == null) || !page.handleMenuItemId(id)) {
                if (id == android.R.id.home) {
                    handleBack();
                    return true;
                }
                if (id == com.seldezo.R.id.menu_options) {
                    showMenu("dropdown_menu");
                    return true;
                }
                if (id == com.seldezo.core.R.id.menu_change_status) {
                    showStatusSelector();
                    return true;
                }
                if (id == com.seldezo.core.R.id.menu_cancel_reconnect) {
                    this.logger.info("(MainActivity) Menu > Cancel reconnect");
                    client.stopReconnect("menu cancel reconnect");
                    return true;
                }
                if (id == com.seldezo.core.R.id.menu_sign_out) {
                    this.logger.info("(MainActivity) Menu > Sign Out");
                    signOut();
                    return true;
                }
                if (id == com.seldezo.core.R.id.menu_replay_last_message) {
                    this._messageManagerProvider.get().replayLast(com.seldezo.messages.ReplaySource.APP_MENU);
                    return true;
                }
                if (id == com.seldezo.core.R.id.menu_clear_notifications) {
                    this.messageNotificationManagerProvider.get().clearAll();
                    return true;
                }
                if (id == com.seldezo.R.id.menu_report) {
                    Contact contact = this.contactSelector.getSelectedContact().getContact();
                    if (contact != null) {
                        openReport(contact);
                    }
                    return true;
                }
                if (id == com.seldezo.R.id.menu_voice_commands) {
                    this._uiManager.startVoiceCommand(this);
                    return true;
                }
            }
        }

        return super.handleMenuId(id);
    }

    /**
     * The view and the instance are released before super.finish. An activity still creating then
     * starts each plugin intent, logging each target's component or action.
     */
    @Override
    public void finish() {
        this.mainView = null;
        releaseCurrentInstance();
        super.finish();
        if (this.creating) {
            Intent[] intents = this._pluginRegistryProvider.get().getIntents();
            if (intents.length > 0) {
                this.logger.info("(MainActivity) Closing to show a custom screen");
                for (Intent intent : intents) {
                    ComponentName component = intent.getComponent();
                    this.logger.info("(MainActivity) Opening "
                            + (component != null ? component.getPackageName() + "/" + component.getClassName()
                            : intent.getAction()));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Schedules a full finish one second later.
     */
    @Override
    public void finishAfterTransition() {
        if (getCurrent() == null) {
            instanceRef = null;
        }
        super.finishAfterTransition();
        com.seldezo.core.ServiceLocator.getUiRunner().postDelayed(this::finish, 1000);
    }

    /**
     * A linear search of the last built list; returns null before any build.
     */
    public AppBarItem findMenuItem(int id) {
        ArrayList<AppBarItem> items = this.menuItems;
        if (items != null) {
            for (AppBarItem item : items) {
                if (item.getId() == id) {
                    return item;
                }
            }
        }
        return null;
    }

    public void invalidateMenu() {
        supportInvalidateOptionsMenu();
    }

    public void onWindowStateChanged() {
        updateActiveState(null);
    }

    public void onScreenLayoutChanged() {
        updateScreenLayout();
    }

    /**
     * Renaming is offered for users (type 0), adhocs (type 4) and channels outside enterprise
     * mode, with names limited to 85 characters. Users are prefilled with their local name, others
     * with their display name.
     */
    public void showRenameDialog(Contact contact) {
        if (!isAlive() || isFinishing() || contact == null) {
            return;
        }
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client == null) {
            return;
        }
        int type = contact.getType();
        if (!(type == 0 || type == 4 || type == 1 && !client.isEnterpriseMode())) {
            return;
        }
        dismissPopup();
        View view = getLayoutInflater().inflate(com.seldezo.R.layout.dialog_edit_text, null);
        TextInputLayout layout = (TextInputLayout) view.findViewById(com.seldezo.R.id.edit_layout);
        layout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        EditText editText = layout.getEditText();
        if (editText == null) {
            return;
        }
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(85)});
        editText.setText(type == 0 ? contact.getLocalName() : contact.getDisplayName());
        editText.selectAll();
        AlertDialogHelper dlg = new AlertDialogHelper(false, true, true) {
            private CoroutineScope scope;

            // The bus subscription lives only while the dialog is shown, so a hidden dialog stops
            // reacting to connection events.
            @Override
            public void onHide() {
                com.seldezo.util.coroutines.CoroutineScopes.cancel(scope);
                scope = null;
            }

            @Override
            public void onShow() {
                scope = com.seldezo.util.coroutines.CoroutineScopes.main();
                MainActivity.this._pttBusProvider.get().subscribeAll(scope, event -> {
                    // Enable the OK button only while online
                    switch (event.getType()) {
                        case 0:
                        case 1:
                        case 54:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                            setPositiveEnabled(client.isConnected());
                            break;
                        default:
                            break;
                    }
                    return Unit.INSTANCE;
                });
            }
        };
        String key = type == 0 ? "rename_user_desc" : type == 4 ? "rename_adhoc_desc" : "rename_channel_desc";
        setCurrentDialog(dlg.createDialog(this,
                this._locale.getString(key)
                .replace("%name%",
                type == 0 ? com.seldezo.util.StringUtils.cleanName(contact.getName())
                : this._displayNamesProvider.get().getContactDisplayName(contact)), view));
        EditText text = editText;
        // A tap while disconnected does nothing and leaves the dialog open. Users and channels are
        // renamed through the client with the cleaned name; adhocs go through _adhocsProvider.
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            if (!client.isConnected()) {
                return;
            }
            String newName = UiUtils.getTextString(text);
            if (type != 0 && type != 1) {
                this._adhocsProvider.get().renameAdhoc((Adhoc) contact, newName);
            }
            else {
                client.rename(com.seldezo.util.StringUtils.cleanName(contact.getName()), newName, type);
            }
            KeyboardHelper.hideDialogKeyboard(dlg.getDialog());
            dlg.dismissDialog();
        };
        // The keyboard's Done action runs the same handler as OK.
        text.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
                return true;
            }
            return false;
        });
        dlg.setPositiveButton(this._locale.getString("button_ok"), null, listener);
        dlg.setNegativeButton(this._locale.getString("button_cancel"), null, (dialog, which) -> {
            KeyboardHelper.hideDialogKeyboard(dlg.getDialog());
            dlg.dismissDialog();
        });
        dlg.showDialog();
        UiHelper.setDialogFlag(dlg.getDialog(), true);
        KeyboardHelper.showKeyboardWhenReady(text);
    }

    /**
     * Shutdown happens only if the service instance exists.
     */
    public void onShutdownRequested() {
        Svc svc = Svc.getInstance();
        if (svc != null) {
            svc.shutdown();
        }
    }

    public void onBluetoothPermissionsChanged() {
        BluetoothPermissionHandler.INSTANCE.onPermissionsChanged(this._bleClient.get());
    }

    public void onBluetoothStateChanged() {
        BluetoothPermissionHandler.INSTANCE.onPermissionsChanged(this._bleClient.get());
    }

    /**
     * Request 45 (background location) is handled before any page sees the result. Every other
     * result goes to the current page first, then to the branches here, and always reaches super
     * at the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.logger.info("(MainActivity) Got result " + resultCode + " from " + requestCode);
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (requestCode == 45) { // Background location
            super.onActivityResult(requestCode, resultCode, data);
            // A cancel clears the skip flag so the next resume can prompt again. Any other result
            // records backgroundLocationTrackingShown, so requestLocationTracking never asks again
            // for that account. The overlay prompt is then tried as if not on resume.
            if (resultCode == Activity.RESULT_CANCELED) {
                this.model.setSkipAllPermissions(false);
            }
            else {
                Permissions permissions = com.seldezo.core.ServiceLocator.getPermissions();
                if (!permissions.isFineLocationGranted()) {
                    this.logger.info("(LOCATION) The user has declined access to location");
                }
                else if (!permissions.isBackgroundLocationEnabled()) {
                    this.logger.info("(LOCATION) The user has declined access to background location");
                }
                this._accounts.get().getLastAccount().getSettings().setBoolValue("backgroundLocationTrackingShown", true);
            }
            requestOverlayPermission(false);
            return;
        }

        MainActivityPanel page = getCurrentPage();
        if ((page == null) || !page.onActivityResult(requestCode, resultCode, data)) {
            // A result code of 14 with a non-empty EXTRA_NAME authorizes that user, with an
            // UNKNOWN source when none is given.
            if (resultCode == 14) {
                if (data != null) {
                    String contactName = data.getStringExtra(EXTRA_NAME);
                    com.seldezo.analytics.AnalyticsEventWrapper.EventSource source = com.seldezo.util.IntentExtras.getSerializableExtraAs(data, "context", com.seldezo.analytics.AnalyticsEventWrapper.EventSource.class);
                    if (source == null) {
                        source = com.seldezo.analytics.AnalyticsEventWrapper.EventSource.UNKNOWN;
                    }
                    if (!com.seldezo.platform.ImageUtils.isEmpty(contactName)) {
                        this._contactManager.setUserAuthorized(contactName, true, source);
                    }
                }
            }
            else if (requestCode == 26) {
                // After request 26, an unaccepted EULA closes the activity; otherwise the language
                // is refreshed.
                if (!com.seldezo.core.ServiceLocator.getCustomizations().getEula().isAccepted()) {
                    finish();
                    return;
                }
                onLanguageChanged();
            }
            else if (requestCode == 1) { // Return from the welcome or sign in screen
                // If nothing was created, the activity closes. If accounts exist but none is
                // signed in, the first account is signed in through its workflow.
                this.model.setAccountCreationStarted(false);
                if (!client.isAccountSignedIn() && (this._accounts.get().getCount() < 1)) {
                    this.logger.warn("(MainActivity) Got result from welcome screen but no accounts are present, closing activity");
                    finish();
                    return;
                }
                if (!client.isAccountSignedIn()) {
                    Account account = this._accounts.get().getFirstAccount();
                    if ((account != null) && !account.isSignedIn()) {
                        this._signInManager.get().signInWithWorkflow(account, null, null);
                    }
                }
            }
            else if (requestCode == 50) {
                if (resultCode == Activity.RESULT_OK) {
                    showDialog(
                        this._locale.getString("channel_management_create_channel_dialog_creation_successful_title"),
                        this._locale.getString("channel_management_create_channel_dialog_creation_successful_body"));
                }
                else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                    String failure = data.getStringExtra("channelCreationFailure");
                    if (failure != null && failure.equals("error")) {
                        showDialog(
                            this._locale.getString("channel_management_create_channel_dialog_creation_failed_title"),
                            this._locale.getString("channel_management_create_channel_dialog_creation_failed_body"));
                    }
                }
            }
            else if (requestCode == 51) {
                if (resultCode == Activity.RESULT_OK) {
                    showMessage(this._locale.getString("channel_management_add_users_existing_channel_dialog_successful_body"));
                }
                else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                    String failure = data.getStringExtra("addUsersExistingChannelFailure");
                    if (failure != null && failure.equals("error")) {
                        showMessage(this._locale.getString("channel_management_add_users_existing_channel_dialog_failed_body"));
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration c) {
        this.logger.info("(MainActivity) Device configuration changed");
        super.onConfigurationChanged(c);
        // The menu rebuild is posted, so it runs after the current configuration callback
        // finishes. Without the handler (UI never built) nothing is posted.
        final Handler events = this.handler;
        if (events != null) {
            events.post(() -> updateMenu());
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        MainActivityPanel page = getCurrentPage();
        if ((page != null) && page.onMenuItemSelected(item)) {
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Sets up the model, the single-instance guard, the splash screen and an empty root layout,
     * then tries to build the UI right away.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        com.seldezo.core.ServiceLocator.getLogger().info("(MainActivity) Main activity created (" + getIntent().getCategories() + ")");
        long start = com.seldezo.util.ServerClock.systemTimeMillis();
        MainActivityViewModel model;
        try {
            model = this.model = new ViewModelProvider(this).get(MainActivityViewModel.class);
        }
        catch (Throwable e) {
            this.logger.error("(MainActivity) Failed to create the model", e);
            finish();
            return;
        }
        if (bundle != null) {
            model.setAccountCreationStarted(bundle.getBoolean(EXTRA_ACCOUNT_CREATION_STARTED, false));
        }
        this.creating = true;
        this.forcePageUpdate = true;
        // A second instance forwards its intent to handling and finishes. Its finish does not
        // clear the first instance, because releaseCurrentInstance checks identity.
        if (getCurrent() != null) {
            com.seldezo.core.ServiceLocator.getLogger().warn("(MainActivity) Detected a second instance of the main activity");
            handleIntent(getIntent(), false);
            finish();
            return;
        }
        instanceRef = new WeakReference<>(this);
        if (Build.VERSION.SDK_INT >= 31) {
            // On Android 12 and above, the splash screen stays up while creating is true.
            SplashScreen.installSplashScreen(this).setKeepOnScreenCondition(() -> this.creating);
        }
        // An empty LinearLayout is the placeholder; finishCreating later adds either the main
        // layout or the error view to it.
        setContentView(this.rootLayout = new LinearLayout(this));
        setActionBarVisible(false);
        updateTitle();
        this.savedState = bundle;
        tryFinishCreating(true);
        this.logger.info("(MainActivity) App screen onCreate done in " + (com.seldezo.util.ServerClock.systemTimeMillis() - start) + " ms");
        // Events that refresh the title through onResume's PTT bus subscription.
        this.observedEventIds.add(24);
        this.observedEventIds.add(21);
        this.observedEventIds.add(67);
        this.observedEventIds.add(164);
        this.observedEventIds.add(7);
        this.observedEventIds.add(6);
        this.observedEventIds.add(66);
    }

    @Override
    public CharSequence onCreateDescription() {
        return getDescription();
    }

    /**
     * Cancels scopes, detaches pages and drops view references. With connectionStatus already
     * null, updateConnectionStatusTimer takes its stop branch and removes any pending refresh
     * message.
     */
    @Override
    public void onDestroy() {
        this.logger.info("(MainActivity) Main activity destroyed");
        this.creating = false;
        releaseCurrentInstance();
        clearContactProvider();
        CoroutineScope scope = this.lockScope;
        if (scope != null) {
            com.seldezo.util.coroutines.CoroutineScopes.cancel(scope);
        }
        MainActivityPanel[] pages = this.pages;
        if (pages != null) {
            for (MainActivityPanel page : pages) {
                page.detach();
            }
            this.pages = null;
        }
        this.mainView = null;
        this.rootLayout = null;
        this.errorView = null;
        this.flipper = null;
        ConnectionStatusView status = this.connectionStatus;
        if (status != null) {
            status.reset();
            this.connectionStatus = null;
        }
        this.startPage = null;
        this.contactsPage = null;
        this.talkPage = null;
        dismissPopup();

        super.onDestroy();

        updateConnectionStatusTimer();

        CoroutineScope keyScope = this.keyEventsScope;
        if (keyScope != null) {
            com.seldezo.util.coroutines.CoroutineScopes.cancel(keyScope);
            this.keyEventsScope = null;
        }
        CoroutineScope voiceScope = this.voiceCommandsScope;
        if (voiceScope != null) {
            com.seldezo.util.coroutines.CoroutineScopes.cancel(voiceScope);
            this.voiceCommandsScope = null;
        }
        this.serviceWrapper = null;
    }

    /**
     * Forwards low-memory calls to each built page.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        MainActivityPanel[] pages = this.pages;
        if (pages != null) {
            for (MainActivityPanel page : pages) {
                page.onLowMemory();
            }
        }
    }

    /**
     * Pages are told only when a real menu opens.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            MainActivityPanel page = getCurrentPage();
            if (page != null) {
                page.onMenuOpened();
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * Multi-window changes can flip the active state, because a started activity in multi-window
     * mode counts as active.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        updateActiveState(null);
    }

    /**
     * Later intents skip forceStartUi, unlike the first launch intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (handleMenuId(item.getItemId())) {
            return true;
        }
        return super.handleOptionsItem(item);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        MainActivityPanel page = getCurrentPage();
        if (page != null) {
            page.onMenuClosed();
        }
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        MainActivityPanel page = getCurrentPage();
        if (page != null) {
            page.onMenuClosed();
        }
        super.onPanelClosed(featureId, menu);
    }

    /**
     * Ends the subscriptions started in onResume and tells the message manager the UI is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        updateActiveState(null);
        com.seldezo.util.coroutines.CoroutineScopes.cancel(this.notificationsScope);
        this.notificationsScope = null;
        com.seldezo.util.coroutines.CoroutineScopes.cancel(this.keyEventsScope);
        this.keyEventsScope = null;
        this._messageManagerProvider.get().onUiPaused();
    }

    /**
     * Building after the slowest part of resuming lets the first frame and splash show first.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();
        if (this.creating) {
            // Finish loading after the slowest part of onResume
            com.seldezo.core.ServiceLocator.getUiRunner().post(() -> tryFinishCreating(true));
        }
    }

    /**
     * Rebuilds the menu from the cached list in list order, using menu.size() as the order value.
     * Items with an icon become app bar buttons, and plugins add their own items last.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();

        if (this.menuItems == null) {
            this.menuItems = buildMenuItems();
        }
        Iterator<AppBarItem> iterator = this.menuItems.iterator();
        while (iterator.hasNext()) {
            AppBarItem item = iterator.next();
            MenuItem mi = menu.add(Menu.NONE, item.getId(), menu.size(), item.getText());
            mi.setShowAsAction(item.getMode());

            if (item.getIcon() != null) {
                addActionBarButton(mi,
                    (item.getMode() & MenuItem.SHOW_AS_ACTION_WITH_TEXT) != 0,
                    item.getBadgeCount(),
                    true,
                    item.getIcon(),
                    com.seldezo.core.images.ImageColorScheme.APPBAR,
                    item.getButtonEvents());
            }

            mi.setEnabled(item.getEnabled());
        }

        this._pluginRegistryProvider.get().createMenu(menu);

        return true;
    }

    /**
     * Flags are copied only when present, so a bundle without them leaves the model's values as
     * they are.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey(STATE_SKIP_ALL_PERMISSIONS_ON_RESUME)) {
            this.model.setSkipAllPermissions(savedInstanceState.getBoolean(STATE_SKIP_ALL_PERMISSIONS_ON_RESUME));
        }
        if (savedInstanceState.containsKey(STATE_DEFER_STANDARD_PERMISSIONS_ON_RESUME)) {
            this.model.setDeferStandardPermissions(savedInstanceState.getBoolean(STATE_DEFER_STANDARD_PERMISSIONS_ON_RESUME));
        }
    }

    /**
     * Notification count changes are debounced by 15 ms and PTT events by 1 second before they
     * refresh the menu or title, so bursts cause one update.
     */
    @Override
    public void onResume() {
        super.onResume();
        long start = com.seldezo.util.ServerClock.systemTimeMillis();
        if (!this.creating) {
            onUiResumed();
        }
        this.logger.info("(MainActivity) App screen onResume done in " + (com.seldezo.util.ServerClock.systemTimeMillis() - start) + " ms");

        com.seldezo.util.coroutines.CoroutineScopes.cancel(this.notificationsScope);
        this.notificationsScope = com.seldezo.util.coroutines.CoroutineScopes.main();
        Flow notificationsFlow = com.seldezo.util.coroutines.FlowHelper.debounce(this.messageNotificationManagerProvider.get().getCountFlow(), 15L, TimeUnit.MILLISECONDS);
        com.seldezo.ui.extensions.FlowLifecycleExtensionsKt.collectFlowInScope(this.notificationsScope, notificationsFlow, count -> {
            updateMenu();
        });

        updateTitle();

        com.seldezo.util.coroutines.CoroutineScopes.cancel(this.keyEventsScope);
        this.keyEventsScope = com.seldezo.util.coroutines.CoroutineScopes.main();
        // The event id set is turned into an int array for getEvents.
        int[] events = this.observedEventIds.stream().mapToInt(Integer::intValue).toArray();
        Flow flow = com.seldezo.util.coroutines.FlowHelper.debounce(this._pttBusProvider.get().getEvents(events), 1L, TimeUnit.SECONDS);
        com.seldezo.ui.extensions.FlowLifecycleExtensionsKt.collectFlowInScope(this.keyEventsScope, flow, event -> {
            updateTitle();
        });
    }

    /**
     * Each page is handed outState, then shared dialog state and the three model flags are
     * written. Nothing is written while the pages are not built.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MainActivityPanel[] pages = this.pages;
        if (pages == null) {
            return;
        }
        for (MainActivityPanel page : pages) {
            page.restoreState(outState);
        }
        saveSharedDialogState(outState);
        outState.putBoolean(STATE_SKIP_ALL_PERMISSIONS_ON_RESUME, this.model.isSkipAllPermissions());
        outState.putBoolean(STATE_DEFER_STANDARD_PERMISSIONS_ON_RESUME, this.model.isDeferStandardPermissions());
        outState.putBoolean(EXTRA_ACCOUNT_CREATION_STARTED, this.model.isAccountCreationStarted());
    }

    /**
     * Leaving the app may end an outgoing message. menuShown is cleared here so
     * stopOutgoingMessage evaluates later departures fresh.
     */
    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        this.logger.info("(MainActivity) User leaves the app");
        if (com.seldezo.platform.ClientHolder.getClient() != null) {
            stopOutgoingMessage(true);
        }
        this.menuShown = false;
    }

    /**
     * Only outside enterprise mode, and only if the service instance exists.
     */
    public void onServiceNotificationRequested() {
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client != null && !client.isEnterpriseMode()) {
            Svc svc = Svc.getInstance();
            if (svc != null) {
                svc.setForegroundEnabled(true);
            }
        }
    }

    /**
     * Power settings are applied before client settings.
     */
    public void applyConfig() {
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client == null) {
            return;
        }
        this._settingsSetupUseCase.get().applyPowerSettings();
        client.applySettings();
    }

    @Override
    public void onNavigationModeChanged() {
        updateNavigation();
    }

    public static void openChannelUserProfile(Activity activity, String contactName, String channelName) {
        openProfile(activity, contactName, 0, channelName, com.seldezo.analytics.AnalyticsEventWrapper.EventSource.CHANNEL);
    }

    /**
     * menuShown records whether the main menu actually opened.
     */
    private void showMenu(String source) {
        this.menuShown = super.openMainMenu(source);
    }

    /**
     * Profiles are not opened without an activity, for an empty name, without a client or in
     * enterprise mode. All profile launches use request code 31.
     */
    private static void openProfile(Activity activity, String contactName, int contactType, String channelName, com.seldezo.analytics.AnalyticsEventWrapper.EventSource source) {
        if ((activity == null) || com.seldezo.platform.ImageUtils.isEmpty(contactName)) {
            return;
        }
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if ((client == null) || client.isEnterpriseMode()) {
            return;
        }
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra("type", ProfileActivity.ProfileMode.CONTACT.toString());
        if (!com.seldezo.platform.ImageUtils.isEmpty(channelName)) {
            intent.putExtra("channel_name", channelName);
        }
        intent.putExtra("contact_name", contactName);
        intent.putExtra("contact_type", contactType);
        intent.putExtra("context", source);
        activity.startActivityForResult(intent, 31);
    }

    /**
     * Only users (type 0) get a default alert. The send goes ahead only if outgoing messages are
     * not restricted and validation allows it with no tip; otherwise any tip becomes a toast. The
     * online check comes back on another thread, so the result is handled on the UI thread.
     */
    private void sendDefaultAlert(Contact c) {
        if ((c == null) || (com.seldezo.platform.ClientHolder.getClient() == null) || (c.getType() != 0)) {
            return;
        }

        MessageEnvironment env = com.seldezo.core.ServiceLocator.getMessageEnvironment();
        if (env.checkOutgoingRestriction(true)) {
            return;
        }

        com.seldezo.util.BooleanHolder canSend = new com.seldezo.util.BooleanHolder();
        com.seldezo.utils.StringHolder tip = new com.seldezo.utils.StringHolder();
        if (this._alertButtonVisibilityUseCase.validateContactAction(c, canSend, tip, false, false, null) && canSend.getValue() && (tip.getText() == null)) {
            this._contactManager.requestContactInfo(c, (online) -> {
                runOnUiThread(() -> {
                    if (online) {
                        env.sendUserAlert((User) c, "", new CallAlertListener(this, c), true);
                        return;
                    }
                    showToast(this._locale.getString("toast_alert_send_sign_in")
                            .replace("%name%", this._displayNamesProvider.get().getContactDisplayName(c)));
                });
                return Unit.INSTANCE;
            });
            return;
        }
        if (tip.getText() != null) {
            showToast(tip.getText());
        }
    }

    /**
     * Completes the outgoing voice message when the PTT button that started it can't keep it going.
     */
    private void stopOutgoingMessage(boolean leaving) {
        // A message is kept while the talk page is visible and the user is not leaving.
        if (!leaving) {
            ViewAnimator animator = this.flipper;
            if (animator != null && animator.getDisplayedChild() == PAGE_TALK) {
                return;
            }
        }
        OutgoingVoiceMessage message = this._messageManagerProvider.get().getOutgoingMessage();
        if (message == null) {
            return;
        }
        PttButton button = message.getButton();
        // With no button recorded, the default PTT button stands in, except for emergency-started
        // messages, which are then left running.
        if (button == null && message.getButtonType() != com.seldezo.pttbuttons.ActivationSource.Emergency) {
            button = com.seldezo.core.ServiceLocator.getPttButtons().getDefaultButton();
        }
        if (button == null) {
            return;
        }
        // Screen and Vox messages end on a page change but not on leaving. For other buttons bound
        // to the message's contact (resolveName 0 or 1), the message ends only on leaving when the
        // menu is closed, the button is hidden and it is not hardware. Unbound buttons end on a
        // page change, or on leaving under those same conditions.
        if (button.getType() != com.seldezo.pttbuttons.ActivationSource.Screen && button.getType() != com.seldezo.pttbuttons.ActivationSource.Vox) {
            Account account = this._accounts.get().getLastAccount();
            ContactList list = account.getContactList();
            String network = account.getName();
            Contact contact = message.getContact();
            if (contact != null && (contact.matchesName(list.findContact(button.resolveName(0, network))) || contact.matchesName(list.findContact(button.resolveName(1, network))))) {
                if (leaving && !this.menuShown && !button.isVisible() && button.getType() != com.seldezo.pttbuttons.ActivationSource.Hardware) {
                    this._messageManagerProvider.get().onDisconnect();
                }
            }
            else {
                if (!leaving) {
                    this._messageManagerProvider.get().onDisconnect();
                    return;
                }
                if (!this.menuShown && !button.isVisible() && button.getType() != com.seldezo.pttbuttons.ActivationSource.Hardware) {
                    this._messageManagerProvider.get().onDisconnect();
                }
            }
        }
        else if (!leaving) {
            this._messageManagerProvider.get().onDisconnect();
        }
    }

    /**
     * Chooses the dialog text by type and ownership. The channel owner gets the delete-channel
     * text and an alert icon; other types get leave or delete text with %name% prepended when
     * missing, and the placeholder becomes a styled name.
     */
    private void confirmDelete(Contact contact) {
        if (contact == null) {
            return;
        }
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client == null) {
            return;
        }
        int type = contact.getType();
        LanguageManager l = this._locale;
        dismissAllDialogs();
        DisplayTextSupplier supplier = new com.seldezo.client.core.StaticDisplayText(this._displayNamesProvider.get().getContactDisplayName(contact));
        String title;
        String message;
        Drawable icon;
        if (type == 1) {
            if (((Channel) contact).isOwnerName(this._accounts.get().getLastAccount().getUsername())) {
                title = l.getString("delete_channel_title");
                message = l.getString("delete_channel_message");
                icon = getAlertIcon();
            }
            else {
                title = l.getString("menu_delete_channel");
                message = l.getString("confirm_channel_delete");
                if (!message.contains("%name%")) {
                    message = "%name% ".concat(message);
                }
                icon = null;
            }
        }
        else {
            if (type == 4) {
                title = l.getString("menu_leave_adhoc");
                message = l.getString("confirm_adhoc_delete");
            }
            else {
                title = l.getString("menu_delete_contact");
                message = l.getString("confirm_contact_delete");
                if (!message.contains("%name%")) {
                    message = "%name% ".concat(message);
                }
            }
            icon = null;
        }
        AlertDialogHelper dlg = new AlertDialogHelper(true, true, true);
        dlg.setIcon(icon);
        dlg.setMessage(UiHelper.replacePlaceholderSpan(this, message, "%name%", com.seldezo.util.StringUtils.cleanName(supplier.getText()),
                isLightTheme() ? com.seldezo.R.style.TextStyle_White_Link : com.seldezo.R.style.TextStyle_Black_Link));
        setCurrentDialog(dlg.createDialog(this, title, null));
        // Confirming while signed out only shows a toast. A listed channel goes through
        // joinChannel, removing the contact in its first callback and toasting
        // delete_channel_error in the second. An adhoc is left and its history deleted; other
        // contacts are removed.
        dlg.setPositiveButton(l.getString("button_yes"), null, (dialog, which) -> {
            dlg.dismissDialog();
            if (this._signInManager.get().isSignedIn()) {
                if (type == 1 && client.getContactsProvider().findChannel(contact.getName()) != null) {
                    this._contactManager.joinChannel((Channel) contact, () -> runOnUiThread(() -> client.removeContact(contact.getName())),
                            () -> runOnUiThread(() -> showToast(this._locale.getString("delete_channel_error"))));
                    return;
                }
                if (type == 4) {
                    this._adhocsProvider.get().leaveAdhoc(null, (Adhoc) contact, com.seldezo.analytics.AnalyticsEventWrapper.EventSource.RECENTS);
                    History history = client.getHistory();
                    if (history != null) {
                        history.deleteContactHistory(contact);
                    }
                    return;
                }
                this._contactManager.removeContact(contact);
                return;
            }
            showToast(this._locale.getString("error_not_signed_in"));
        });
        dlg.setNegativeButton(l.getString("button_no"), null, (dialog, which) -> dlg.dismissDialog());
        dlg.showDialog();
    }

    /**
     * The bottom inset is only published to the flow, and the pages handle it. The root view takes
     * the top inset as padding and the side insets as margins, and the window background is
     * redrawn for these insets.
     */
    @Override
    public void applyInsets(Window window, View view, int left, int top, int right, int bottom) {
        this.bottomInset.setValue(bottom);
        applyMargins(view, left, 0, right, 0);
        view.setPadding(0, top, 0, 0);
        window.setBackgroundDrawable(createWindowBackground(top, left, right));
    }

    /**
     * Request 51 comes back to onActivityResult, which shows the success or failure message.
     */
    public void addUsersToChannel(String channelName) {
        if (!_signInManager.get().isSignedIn()) {
            showToast(this._locale.getString("error_not_signed_in"));
            return;
        }
        Intent intent = new Intent(this, AddUsersExistingChannelActivity.class);
        intent.putExtra("existingChannelName", channelName);
        startActivityForResult(intent, 51);
        com.seldezo.core.ServiceLocator.getAnalytics()
                .trackEvent(new com.seldezo.analytics.InternalAnalyticsEvent("button_click").withProperty("screen_name", "Talk").withProperty("action_type",
                "channel_add_users_started").withProperty("click_text", "AddUsers"));
    }

    /**
     * Always runs on the main thread, reposting itself if needed. The contact is replaced by the
     * client's current copy when one exists, and a channel user is matched to that channel's own
     * entry.
     */
    public void selectContact(Contact contact, String channelName, ChannelUser user, com.seldezo.core.ScreenType screenTarget, com.seldezo.core.AppSection source) {
        if (getMainLooper().getThread().getId() != Thread.currentThread().getId()) {
            runOnUiThread(() -> selectContact(contact, channelName, user, screenTarget, source));
            return;
        }

        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if ((client == null) || !isAlive()) {
            return;
        }

        Contact resolved = client.getContactsProvider().getCurrent(contact);
        if (resolved == null) {
            resolved = contact;
        }

        ChannelUser messageTarget;
        if (resolved == null || resolved.getType() != 1 || user == null
                || (messageTarget = ((com.seldezo.client.contacts.ChannelContact2) resolved).findUser(user.getName())) == null) {
            messageTarget = user;
        }

        // A pending share for this target is delivered instead of changing the selection; only the
        // talk page's tab is switched.
        if (client.getShareManager().hasPendingFor(resolved, channelName, messageTarget)) {
            client.getShareManager().deliver(resolved, channelName, messageTarget, com.seldezo.core.AppSection.None);
            TalkPage talkPage = this.talkPage;
            if (talkPage != null) {
                if ((screenTarget != com.seldezo.core.ScreenType.HistoryScreen) && (screenTarget != com.seldezo.core.ScreenType.TextingScreen)) {
                    talkPage.showTalk();
                    return;
                }
                talkPage.showHistory(screenTarget == com.seldezo.core.ScreenType.TextingScreen);
            }
            return;
        }

        this.contactSelector.setSelectedContact(resolved, channelName, messageTarget, source, screenTarget);
        // A history or texting target opens the talk page on its history tab, as a delivered share
        // does above.
        TalkPage page = this.talkPage;
        if ((page != null) && ((screenTarget == com.seldezo.core.ScreenType.HistoryScreen) || (screenTarget == com.seldezo.core.ScreenType.TextingScreen))) {
            page.showHistory(screenTarget == com.seldezo.core.ScreenType.TextingScreen);
        }
    }

    public static void openContactProfile(Activity activity, Contact c) {
        if (c != null) {
            openContactProfile(activity, c.getName(), c.getType());
        }
    }

    public void showContactsTab(ContactsListBinder.ContactsTab tab) {
        ContactsScreen contactsPage = this.contactsPage;
        if (contactsPage == null) {
            return;
        }
        contactsPage.selectTab(tab);
    }

    /**
     * Only contact requests and channel invitations open the invite profile; contact requests
     * become type 0 and channel invitations type 1, with the password hash.
     */
    public static void openInvitation(Activity activity, NotificationEvent n) {
        if (n == null) {
            return;
        }

        boolean contactRequest = n instanceof ContactRequestEvent;
        if (!contactRequest && !(n instanceof ChannelInvitationEvent)) {
            return;
        }

        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra("type", ProfileActivity.ProfileMode.INVITE.toString());
        intent.putExtra("notification_id", n.getText());
        if (contactRequest) {
            intent.putExtra("contact_name", ((ContactRequestEvent) n).getContactName());
            intent.putExtra("contact_type", 0); // user
        }
        else {
            intent.putExtra("context", com.seldezo.analytics.AnalyticsEventWrapper.EventSource.INVITATION);
            ChannelInvitationEvent ci = (ChannelInvitationEvent) n;
            intent.putExtra("contact_name", ci.getChannelName());
            intent.putExtra("contact_type", 1); // channel
            intent.putExtra("channel_passhash", ci.getPasswordHash());
        }
        activity.startActivityForResult(intent, 31);
    }

    /**
     * Opens the notifications screen for the given type with request code 31.
     */
    public static void openNotifications(Activity activity, int type) {
        Intent intent = new Intent(activity, NotificationsActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 31);
    }

    public static void openChannelAdminUsers(Activity activity, String channelName, int type) {
        Intent intent = new Intent(activity, ChannelAdminUserListActivity.class);
        intent.putExtra("channel_name", channelName);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * The base class sees the event first. Events 175 and 182 are handled before the pages check
     * because they can arrive before the pages exist; after that, every page gets the event before
     * the cases below.
     */
    @Override
    public void onEvent(Event e) {
        super.onEvent(e);
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client == null) {
            return;
        }
        int id = e.getType();
        if (id == 175) {
            tryFinishCreating(false);
        }
        else if (id == 182) {
            onLanguageChanged();
        }
        MainActivityPanel[] pages = this.pages;
        if (pages == null) {
            return;
        }
        for (MainActivityPanel page : pages) {
            page.onEvent(e);
        }
        switch (id) {
            case 0: {
                resumeNetwork();
                this.switchingAccount = ((com.seldezo.client.core.events.AccountEvent) e).enabled;
                if (!this.switchingAccount && !client.isOfflineMode()) {
                    this.contactSelector.setSelectedContact(null, null, null, com.seldezo.core.AppSection.None, com.seldezo.core.ScreenType.TalkScreen);
                }
                updateUi(true);
                break; }
            // Users who still need onboarding get the intro screen, with permissions blocked until
            // later. Everyone else gets the permission chain now. Pending push navigation and the
            // in-app purchase setup follow.
            case 1: { // Signed in
                if (this.switchingAccount) {
                    client.selectContact((Contact) null);
                }
                updateUi(true);
                this.switchingAccount = false;
                if (getActiveAccountIntroFlowUseCase.get().shouldShowOnboarding()) {
                    startActivity(new Intent(this, IntroActivity.class));
                    this.model.setSkipAllPermissions(true);
                    this.model.setDeferStandardPermissions(true);
                    this.model.setPermissionsRequestAllowed(false);
                }
                else {
                    this.model.setSkipAllPermissions(false);
                    this.model.setDeferStandardPermissions(false);
                    this.model.setPermissionsRequestAllowed(true);
                    checkPermissions(false);
                }
                if (this._pendingPushNotificationNavigationManager.isReady()) {
                    trackPendingPushNotification();
                }
                initAdapty();
                break; }
            case 2: { // Sign in failed
                SignInFailedEvent ev = (SignInFailedEvent) e;
                int reason = ev.getErrorCode();
                // For these error codes, an account with credentials is sent back to the sign-in
                // screen with the error, and the selection is cleared first.
                if (reason == 2 || reason == 1 || reason == 42 || reason == 50) {
                    Account account = ev.getAccount();
                    if (account.hasCredentials()) {
                        this.contactSelector.setSelectedContact(null, null, null, com.seldezo.core.AppSection.None, com.seldezo.core.ScreenType.TalkScreen);
                        Intent intent = new Intent(this, SigninActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("errorCode", reason);
                        intent.putExtra("errorText", ev.getErrorText());
                        intent.putExtra("context", "error");
                        intent.putExtra("account", account.getAccountId());
                        intent.putExtra("mesh", account.isWork());
                        startActivity(intent);
                    }
                }
                updateUi(true);
                this.switchingAccount = false;
                resumeNetwork();
                break; }
            case 6:
            case 61:
            case 62:
                updateMenu();
                break;
            case 7: {
                // A changed contact list re-resolves the selection against it (kept while listed).
                if (this.contactSelector.getSelectedContact().getContact() != null) {
                    client.reselectContact();
                    updateUi(true);
                }
                Account account = this._activeAccount.get().invoke();
                // The contact list change may also start chatbot onboarding on the contact found
                // under that fixed name.
                if (this._shouldShowChatbotOnboarding.invoke(account)) {
                    Contact contact = account.findContact("e##", false);
                    this.contactSelector.setSelectedContact(contact, null, null, com.seldezo.core.AppSection.None, com.seldezo.core.ScreenType.TalkScreen);
                    this._startChatbotOnboardingUseCase.startOnboarding(account, contact);
                }
                break; }
            case 21: {
                this.switchingAccount = ((SignOutStartedEvent) e).isAccountSwitch();
                updateUi(true);
                break; }
            case 22: {
                if (!this.switchingAccount && !client.isOfflineMode()) {
                    this.contactSelector.setSelectedContact(null, null, null, com.seldezo.core.AppSection.None, com.seldezo.core.ScreenType.TalkScreen);
                }
                updateConnectionStatus();
                updateUi(true);
                this.switchingAccount = false;
                resumeNetwork();
                break; }
            case 23: {
                if (!this.switchingAccount && !client.isOfflineMode()) {
                    this.contactSelector.setSelectedContact(null, null, null, com.seldezo.core.AppSection.None, com.seldezo.core.ScreenType.TalkScreen);
                }
                updateUi(true);
                resumeNetwork();
                break; }
            case 24:
                resumeNetwork();
                break;
            case 25:
                updateKeepScreenOn();
                applyConfig();
                this._finishChatbotOnboardingUseCase.completeIfEligible();
                break;
            case 26: {
                // With the flag on, the new channel opens in the talk screen; otherwise creation
                // is tracked and the import-users flow starts.
                Channel channel = ((ChannelCreatedEvent) e).getChannel();
                if (com.seldezo.config.FeatureFlags.getInstance().useChannelCreatedScreen()) {
                    selectContact(channel, null, null, com.seldezo.core.ScreenType.TalkScreen, com.seldezo.core.AppSection.None);
                    break;
                }
                com.seldezo.core.ServiceLocator.getAnalytics()
                        .trackEvent(com.seldezo.analytics.AnalyticsEventWrapper.newChannelCreated(channel,
                        (ChannelProfile) channel.getProfile(), null, null));
                showImportUsers(channel);
                break; }
            case 33: {
                if (isActivityResumed()) {
                    Contact c = ((com.seldezo.client.core.events.MicPermissionErrorEvent) e).getContact();
                    showToast(this._locale.getString("toast_mic_permission_error").replace("%user%", this._displayNamesProvider.get().getContactDisplayName(c)));
                }
                break; }
            case 35:
                updateConnectionStatus();
                updateMenu();
                break;
            case 47: {
                InvalidChannelPasswordEvent ev = (InvalidChannelPasswordEvent) e;
                if (!ev.isHandled() && isActivityResumed()) {
                    ev.dismiss();
                    showChannelPasswordDialog(ev.getChannel().getName(), false);
                }
                break; }
            case 52: {
                int count = ((com.seldezo.client.core.events.ContactListEvent3) e).getContacts().size();
                // Toasts only for more than one added user, using a locale-formatted count.
                if (count > 1) {
                    showToast(this._locale.getString("add_contact_added_many").replace("%users%", NumberFormat.getInstance().format(count)));
                }
                break; }
            case 70: {
                int count = ((com.seldezo.client.core.events.ContactListEvent) e).getChannels().size();
                showToast(this._locale.getString("add_channel_added_many").replace("%channels%", NumberFormat.getInstance().format(count)));
                break; }
            case 72:
                updateUi(true);
                break;
            case 74:
                if (isActivityResumed()) {
                    showToast(this._locale.getString("error_unknown"));
                }
                break;
            case 78: {
                if (isActivityResumed()) {
                    Contact c = ((com.seldezo.client.core.events.RecordingDeviceErrorEvent) e).getContact();
                    showToast(this._locale.getString("toast_recording_device_error").replace("%user%", this._displayNamesProvider.get().getContactDisplayName(c)));
                }
                break; }
            case 100:
                updateKeyEvents();
                updateMenu();
                break;
            case 104: {
                if (isActivityResumed()) {
                    Contact c = ((com.seldezo.client.core.events.RecordingOfflineLimitEvent) e).getContact();
                    showToast(this._locale.getString("toast_recording_offline_limit_error").replace("%user%", this._displayNamesProvider.get().getContactDisplayName(c)));
                }
                break; }
            case 105: {
                if (isActivityResumed()) {
                    Contact c = ((com.seldezo.client.core.events.RecordingInboxLimitEvent) e).getContact();
                    showToast(this._locale.getString("toast_recording_inbox_limit_error").replace("%user%", this._displayNamesProvider.get().getContactDisplayName(c)));
                }
                break; }
            case 118:
                updateKeyEvents();
                break;
            case 123: {
                com.seldezo.client.core.events.ErrorMessageEvent ev = (com.seldezo.client.core.events.ErrorMessageEvent) e;
                if (isActivityResumed()) {
                    showToast(ev.getErrorMessage());
                }
                break; }
            case 153: {
                if (!isActivityResumed()) {
                    break;
                }
                // The emergency alert opens only while resumed.
                com.seldezo.client.core.events.SubchannelTargetEvent ev = (com.seldezo.client.core.events.SubchannelTargetEvent) e;
                showEmergencyAlert(com.seldezo.emergency.EmergencyExitMethod.OTHER, ev.getContact(), ev.getSubchannel(),
                        ev.getChannelUser(), ev.getTarget());
                break; }
            case 181:
                onSelectedContactChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the title and tells each page whether soft navigation keys are present.
     */
    public void onDisplayModeChanged(boolean enabled) {
        updateTitle();
        MainActivityPanel[] pages = this.pages;
        if (pages != null) {
            for (MainActivityPanel page : pages) {
                page.onOrientationChanged(hasSoftNavigationKeys());
            }
        }
    }

    @Override
    public void onRunnable(Runnable r) {
        // Runnables posted through SafeHandler run directly on the UI thread here.
        r.run();
    }

    @Override
    public void onMessage(Message message) {
        // The next tick is re-posted before updating, so the banner refreshes once a second until
        // the timer flag is cleared.
        if (message.what == MESSAGE_UPDATE_CONNECTION_STATUS) {
            if (this.connectionTimerRunning) {
                Handler handler = this.handler;
                if (handler != null) {
                    handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_UPDATE_CONNECTION_STATUS), 1000L);
                }
            }
            updateConnectionStatus();
        }
    }

    @Override
    public void onLinkClick(String url, View widget) {
        // Only the submit-feedback placeholder link is handled.
        if ((url != null) && url.equals("%submit_feedback%")) {
            startActivity(new Intent(this, ReportProblemActivity.class));
        }
    }

    /**
     * The first matching extra wins and the rest are ignored: status, channels tab, ASO,
     * notification click, history, talk screen, the three push-notification screens, unlock, and
     * finally invitations or a dynamic link.
     */
    private void handleIntent(Intent intent, boolean forceStartUi) {
        if (com.seldezo.platform.ClientHolder.getClient() == null) {
            return;
        }
        // A dead or finishing activity forwards the extras onto the settings intent, which is
        // started later through the application context.
        if (!isAlive() || isFinishing()) {
            Intent copy = this._uiManager.getSettingsIntent();
            copy.putExtras(intent);
            com.seldezo.core.ServiceLocator.getUiRunner().post(() -> com.seldezo.core.ServiceLocator.getContext().startActivity(copy));
            return;
        }

        // Change status
        if (intent.getBooleanExtra(EXTRA_FROM_STATUS, false)) {
            showStatusSelector();
            return;
        }

        // -1 means no tab; any other index selects that contacts tab.
        int tab = intent.getIntExtra(EXTRA_FROM_CHANNELS, -1);
        if (tab != -1) {
            ContactsListBinder.ContactsTab mode = ContactsListBinder.ContactsTab.fromIndex(tab);
            this.contactsPage.selectTab(mode);
            return;
        }

        if (intent.getBooleanExtra(EXTRA_FROM_ASO, false)) {
            startAsoLinkFlow(intent.getStringExtra(EXTRA_CREDENTIALS_URL), intent.getStringExtra(EXTRA_NETWORK_URL),
                    com.seldezo.util.IntentExtras.getSerializableExtraAs(intent, EXTRA_SIGN_IN_INFO, com.seldezo.core.analytics.SignInContext.class));
            return;
        }

        boolean setHistoryTab = intent.getBooleanExtra(EXTRA_OPEN_HISTORY_SCREEN, false);
        boolean setMessagingTab = intent.getBooleanExtra(EXTRA_START_TEXTING, false);

        // Notification click
        if (intent.getBooleanExtra(EXTRA_ACTIVATE_CONTACT, false)) {
            String contactName = intent.getStringExtra(EXTRA_NAME);
            boolean isChannel = intent.getBooleanExtra(EXTRA_CHANNEL, false);
            String accountId = intent.getStringExtra(EXTRA_ACCOUNT_ID);
            boolean connectChannel = intent.getBooleanExtra(EXTRA_CONNECT_CHANNEL, false);
            if (contactName != null) {
                onNotificationClicked(contactName, isChannel, accountId, forceStartUi, connectChannel, setHistoryTab);
            }
            return;
        }

        if (setHistoryTab) {
            openHistory(intent.getStringExtra("com.seldezo.id"), setMessagingTab);
            return;
        }

        // Show the talk screen
        if (intent.getBooleanExtra(EXTRA_OPEN_TALK_SCREEN, false)) {
            com.seldezo.core.AppSection source = com.seldezo.util.IntentExtras.getSerializableExtraAs(intent, EXTRA_CONTACT_SELECTION_SOURCE,
                    com.seldezo.core.AppSection.class);
            openTalkScreen(intent.getStringExtra("com.seldezo.id"), intent.getStringExtra(EXTRA_SUBCHANNEL),
                    com.seldezo.client.contacts.ChannelUserImpl.createWithRoles(intent.getStringExtra(EXTRA_CHANNEL_USER), null,
                    intent.getIntExtra(EXTRA_CHANNEL_USER_ROLES, 0)), source);
            return;
        }

        if (intent.getBooleanExtra(EXTRA_OPEN_USERS_SCREEN, false)) {
            String accountId = intent.getStringExtra(EXTRA_ACCOUNT_ID);
            String variant = intent.getStringExtra(EXTRA_PUSH_NOTIFICATION_VARIANT);
            Boolean forNetworkOwner = intent.getBooleanExtra(EXTRA_PUSH_NOTIFICATION_FOR_NETWORK_OWNER, false);
            if (accountId != null && variant != null) {
                onPushNotificationClicked(accountId, ContactsListBinder.ContactsTab.USERS, forceStartUi, variant, forNetworkOwner);
            }
            return;
        }

        if (intent.getBooleanExtra(EXTRA_OPEN_SUBSCRIPTION_SCREEN, false)) {
            String accountId = intent.getStringExtra(EXTRA_ACCOUNT_ID);
            String variant = intent.getStringExtra(EXTRA_PUSH_NOTIFICATION_VARIANT);
            Boolean forNetworkOwner = intent.getBooleanExtra(EXTRA_PUSH_NOTIFICATION_FOR_NETWORK_OWNER, false);
            if (accountId != null && variant != null) {
                onPushNotificationClicked(accountId, ContactsListBinder.ContactsTab.WORK, forceStartUi, variant, forNetworkOwner);
            }
            return;
        }

        if (intent.getBooleanExtra(EXTRA_OPEN_CHANNELS_SCREEN, false)) {
            String accountId = intent.getStringExtra(EXTRA_ACCOUNT_ID);
            String variant = intent.getStringExtra(EXTRA_PUSH_NOTIFICATION_VARIANT);
            Boolean forNetworkOwner = intent.getBooleanExtra(EXTRA_PUSH_NOTIFICATION_FOR_NETWORK_OWNER, false);
            if (accountId != null && variant != null) {
                onPushNotificationClicked(accountId, ContactsListBinder.ContactsTab.CHANNELS, forceStartUi, variant, forNetworkOwner);
            }
            return;
        }

        // Unlock screen
        if (intent.getBooleanExtra(EXTRA_UNLOCK_SCREEN, false)) {
            UiHelper.unlockScreen(this, "showUi");
            return;
        }

        // An intent with neither invitation extra is treated as a possible dynamic link.
        if (!intent.hasExtra(EXTRA_CONTACT_INVITATION)
            && !intent.hasExtra(EXTRA_CHANNEL_CONNECTION)) {
            // Dynamic link
            new com.seldezo.client.dynamiclinks.DynamicLinkUtils().launchWithHandler(this, intent, _dynamicLinkHandler);
            return;
        }

        handleInvitations(
            intent.getStringExtra(EXTRA_CONTACT_INVITATION),
            intent.getStringExtra(EXTRA_CHANNEL_CONNECTION),
            intent.getStringArrayExtra(EXTRA_CHANNEL_HASHES),
            forceStartUi);
    }

    /**
     * A one-button message dialog with no title.
     */
    private void showMessage(String text) {
        AlertDialogHelper dlg = new AlertDialogHelper(true, true, false);
        dlg.setMessage(text);
        setCurrentDialog(dlg.createDialog(this, null, null, true));
        dlg.setPositiveButton(this._locale.getString("button_ok"), null, (dialog, which) -> dlg.dismissDialog());
        dlg.showDialog();
    }

    /**
     * Active means resumed, or started while in multi-window mode or with an interactive screen.
     * Only changes are acted on. Activation resumes the pages, reapplies the selection and runs
     * the permission chain, and stateResult reports whether a prompt started.
     */
    private void updateActiveState(com.seldezo.util.BooleanHolder stateResult) {
        updateConnectionStatusTimer();
        boolean active = isActivityResumed() || (isStarted() && (UiHelper.isInMultiWindowMode(this) || com.seldezo.util.DeviceInfo.isScreenInteractive()));
        if (this.active == active) {
            return;
        }
        this.active = active;
        if (com.seldezo.platform.ClientHolder.getClient() == null) {
            return;
        }
        if (active) {
            MainActivityPanel[] pages = this.pages;
            if (pages != null) {
                for (MainActivityPanel page : pages) {
                    page.setActive(true);
                    page.onResume();
                }
            }
            onSelectedContactChanged();
            // Flags set by earlier prompts are cleared 500 ms later, if still resumed, so they
            // suppress prompts for just this resume.
            if (this.model.isSkipAllPermissions() || this.model.isDeferStandardPermissions()) {
                com.seldezo.core.ServiceLocator.getUiRunner().postDelayed(() -> {
                    if (isActivityResumed()) {
                        this.model.setSkipAllPermissions(false);
                        this.model.setDeferStandardPermissions(false);
                    }
                }, 500);
            }
            this._pluginRegistryProvider.get().onUiShown();
            if (checkPermissions(true) && stateResult != null) {
                stateResult.setValue(true);
            }
            this._uiManager.setTalkScreenVisible(isTalkScreenShown());
            updateUi(true);
            return;
        }
        deactivatePages();
    }

    /**
     * Called when a message notification has been clicked.
     */
    private void onNotificationClicked(String contactName, boolean isChannel, String accountId, boolean forceStartUi, boolean connectChannel, boolean openHistory) {
        Account current = this._activeAccount.get().invoke();
        String currentAccountId = current == null ? null : current.getAccountId();
        Logger logger = this.logger;
        logger.info("(MainActivity) Clicked on notification for " + (isChannel ? "channel " : "user ") + contactName);

        if (com.seldezo.platform.ImageUtils.isEmpty(accountId)) {
            this.logger.warn("(MainActivity) Notification intent did not supply an account id, assume it was for current account");
        }
        else {
            currentAccountId = accountId;
        }

        if (com.seldezo.platform.ImageUtils.isEmpty(currentAccountId)) {
            boolean valid = current != null && current.hasCredentials();
            this.logger.warn("(MainActivity) Unable to resolve account id for current account (valid: " + valid + ")");
            return;
        }

        // Remove the notification
        this.logger.info("(MainActivity) Attempting to remove notification for " + (!isChannel ? "user " : "channel ") + contactName);
        this.messageNotificationManagerProvider.get().notifyChannel(contactName, isChannel, currentAccountId);

        if ((current != null) && current.matchesAccountId(currentAccountId)) {
            if (_signInManager.get().isSignedIn() || this._signInManager.get().isSignInPending()) {
                ContactList list = current.getContactList();
                Contact contact = isChannel ? list.findChannel(contactName) : list.findUser(contactName);
                if (contact != null) {
                    this.logger.info("(MainActivity) Activate contact: " + contact);
                    if (connectChannel && isChannel) {
                        this._contactManager.setChannelPassword((Channel) contact, null);
                    }
                    com.seldezo.core.ScreenType screenTarget = openHistory ? com.seldezo.core.ScreenType.HistoryScreen : com.seldezo.core.ScreenType.TalkScreen;
                    this.contactSelector.setSelectedContact(contact, null, null, com.seldezo.core.AppSection.PushNotification, screenTarget);
                    this._uiManager.navigateHome(true, false);
                }
                if (!_signInManager.get().isSignedIn()) {
                    this._signInManager.get().resetSignIn();
                }
            }
            return;
        }

        // The notification belongs to another account
        Account match = this._accounts.get().findByDeviceId(currentAccountId);
        if (match == null) {
            this.logger.info("(MainActivity) Can't activate contact (unknown account id: " + currentAccountId + ")");
            return;
        }

        if (forceStartUi) {
            this._signInManager.get().setShowUiOnSignIn(true);
        }

        switchToAccount(match);
    }

    /**
     * With no active account, the target account is signed in directly; otherwise the user
     * confirms the switch first.
     */
    private void switchToAccount(Account match) {
        if (this._activeAccount.get().invoke() == null) {
            com.seldezo.core.analytics.SignInContext props = new com.seldezo.core.analytics.SignInContext(com.seldezo.core.analytics.SignInSource.ACCOUNT_SWITCH);
            this._signInManager.get().signInAccount(match, props);
            return;
        }
        this._uiManager.confirmAccountSwitch(match, this);
    }

    /**
     * Invitations are started on the client, with a relogin when idle and contacts are unusable. A
     * background call opens the settings intent unless the UI is forced.
     */
    private void handleInvitations(String contactInvitation, String channelConnection, String[] channelHashes, boolean forceStartUi) {
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client != null) {
            client.startInvitationWithAddresses(contactInvitation, channelHashes);
            client.startInvitation(channelConnection);

            if (!client.getOnlineStatus().isSigningIn() && !client.canUseContacts()) {
                client.reloginCurrentAccount();
            }

            if (!forceStartUi && !isActivityResumed()) {
                startActivity(this._uiManager.getSettingsIntent());
            }
        }
    }

    /**
     * Duplicate clicks and null contacts are ignored. Returns true when the id was handled, and
     * false for unknown ids.
     */
    public boolean onContactMenuItemSelected(Contact c, int menuItemId, String channelName, ChannelUser user) {
        if ((c == null) || isDuplicateClick(menuItemId)) {
            return false;
        }
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client == null) {
            return false;
        }

        if (menuItemId == com.seldezo.R.id.details_menu_favorite) {
            this.favorites.get().add(c);
        }
        else if (menuItemId == com.seldezo.R.id.details_menu_unfavorite) {
            this.favorites.get().remove(c);
        }
        else if (menuItemId == com.seldezo.R.id.details_menu_create_overlay) {
            this._overlaysProvider.get().showForContact(this, c);
        }
        else if (menuItemId == com.seldezo.R.id.details_menu_remove_overlay) {
            this._overlaysProvider.get().hideForContact(c);
        }
        else if (menuItemId == com.seldezo.R.id.menu_open_talk) {
            selectContact(c, null, null, com.seldezo.core.ScreenType.TalkScreen);
        }
        else if (menuItemId == com.seldezo.R.id.menu_open_history) {
            selectContact(c, null, null, com.seldezo.core.ScreenType.HistoryScreen);
        }
        else if (menuItemId == com.seldezo.R.id.menu_show_contact_profile) {
            openContactProfile(this, c);
        }
        else if (menuItemId == com.seldezo.R.id.menu_connect_channel) {
            this._contactManager.setChannelEnabled((Channel) c, true);
        }
        else if (menuItemId == com.seldezo.R.id.menu_disconnect_channel || menuItemId == com.seldezo.R.id.details_menu_disconnect) {
            this._contactManager.setChannelEnabled((Channel) c, false);
        }
        else if (menuItemId == com.seldezo.R.id.menu_channel_details) {
            openContactProfile(this, c.getName(), c.getType());
        }
        else if (menuItemId == com.seldezo.R.id.menu_delete_contact || menuItemId == com.seldezo.R.id.details_menu_leave) {
            confirmDelete(c);
        }
        else if (menuItemId == com.seldezo.R.id.menu_send_alert) {
            sendAlert(c);
        }
        else if (menuItemId == com.seldezo.R.id.menu_send_default_alert) {
            sendDefaultAlert(c);
        }
        else if (menuItemId == com.seldezo.R.id.menu_send_camera_photo) {
            sendImageInternal(c, com.seldezo.ui.ImageSource.CAMERA, channelName, user, 10);
        }
        else if (menuItemId == com.seldezo.R.id.menu_send_library_photo) {
            sendImageInternal(c, com.seldezo.ui.ImageSource.BROWSE, channelName, user, 10);
        }
        else if (menuItemId == com.seldezo.R.id.menu_send_image) {
            sendImageInternal(c, com.seldezo.ui.ImageSource.BROWSE_AND_CAMERA, channelName, user, 10);
        }
        else if (menuItemId == com.seldezo.R.id.menu_send_location || menuItemId == com.seldezo.R.id.details_menu_send_location) {
            sendLocation(c);
        }
        else if (menuItemId == com.seldezo.R.id.menu_send_text) {
            selectContact(c, null, null, com.seldezo.core.ScreenType.TextingScreen);
        }
        else if (menuItemId == com.seldezo.R.id.menu_set_default_contact || menuItemId == com.seldezo.R.id.details_menu_set_default_contact) {
            client.setDefaultContact(c);
        }
        else if (menuItemId == com.seldezo.R.id.menu_clear_default_contact || menuItemId == com.seldezo.R.id.details_menu_clear_default_contact) {
            client.setDefaultContact(null);
        }
        else if (menuItemId == com.seldezo.R.id.menu_resend_auth_request) {
            if (c instanceof com.seldezo.client.contacts.UserContact) {
                this._contactManager.addContact(c);
            }
            return true;
        }
        else if (menuItemId == com.seldezo.R.id.menu_channel_invite || menuItemId == com.seldezo.R.id.details_menu_invite) {
            if (c instanceof com.seldezo.client.contacts.UserContact) {
                createAdhoc((com.seldezo.client.contacts.UserContact) c, com.seldezo.analytics.AnalyticsEventWrapper.EventSource.TALK_SCREEN);
            }
            else if (c instanceof com.seldezo.client.contacts.AdhocContact) {
                addUsersToAdhoc((com.seldezo.client.contacts.AdhocContact) c);
            }
            else if (c instanceof com.seldezo.client.contacts.ChannelContact2) {
                showChannelInvite((com.seldezo.client.contacts.ChannelContact2) c);
            }
            return true;
        }
        else if (menuItemId == com.seldezo.R.id.menu_show_talk) {
            SelectedContact selected = this.contactSelector.getSelectedContact();
            this.contactSelector.setSelectedContact(selected.getContact(), selected.getSubchannel(), selected.getChannelUser(), com.seldezo.core.AppSection.None,
                    com.seldezo.core.ScreenType.TalkScreen);
            this.talkPage.showTalk();
        }
        else if (menuItemId == com.seldezo.R.id.menu_show_users) {
            this.talkPage.showUsers();
        }
        else if (menuItemId == com.seldezo.R.id.menu_show_history) {
            this.talkPage.showHistory(false);
        }
        else if (menuItemId == com.seldezo.R.id.menu_mute) {
            setMuted(c, true);
        }
        else if (menuItemId == com.seldezo.R.id.menu_unmute) {
            setMuted(c, false);
        }
        else if (menuItemId == com.seldezo.R.id.details_menu_mute) {
            // One item for both: it offers the opposite of the contact's state.
            setMuted(c, !c.isMuted());
        }
        else if (menuItemId == com.seldezo.R.id.details_menu_rename) {
            showRenameDialog(c);
        }
        else if (menuItemId == com.seldezo.R.id.details_menu_manage_channel) {
            manageChannel();
        }
        else if (menuItemId == com.seldezo.R.id.details_menu_add_users) {
            addUsersToChannel(c.getName());
        }
        else if (menuItemId == com.seldezo.R.id.details_menu_mute_channel_sender && c instanceof Channel) {
            muteChannelSender((Channel) c, user);
        }
        else if (c instanceof Channel && moderateChannelUser((Channel) c, menuItemId, user)) {
            return true;
        }
        else {
            return false;
        }

        return true;
    }

    /**
     * Needs usable contacts and uses request 17.
     */
    private void createAdhoc(com.seldezo.client.contacts.UserContact user, com.seldezo.analytics.AnalyticsEventWrapper.EventSource source) {
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client == null) {
            return;
        }
        if (!client.canUseContacts()) {
            showToast(this._locale.getString("error_not_signed_in"));
            return;
        }
        Intent intent = new Intent(this, AdhocCreateNewActivity.class);
        if (user != null) {
            intent.putExtra("user", user.getName());
        }
        intent.putExtra("source", source);
        startActivityForResult(intent, 17);
    }

    /**
     * Applies only to adhocs in state 2 and uses request 19.
     */
    private void addUsersToAdhoc(com.seldezo.client.contacts.AdhocContact adhoc) {
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client != null && adhoc != null && adhoc.getState() == 2) {
            if (!client.canUseContacts()) {
                showToast(this._locale.getString("error_not_signed_in"));
                return;
            }
            Intent intent = new Intent(this, AdhocAddUsersActivity.class);
            intent.putExtra("id", adhoc.getName());
            startActivityForResult(intent, 19);
        }
    }

    /**
     * Personal accounts only. A protected channel without a stored password asks for the password
     * first.
     */
    private void showChannelInvite(com.seldezo.client.contacts.ChannelContact2 channel) {
        Account account = this._activeAccount.get().invoke();
        if (account != null && !account.isWork() && this._signInManager.get().isSignedIn() && channel != null) {
            this.logger.info("Show invite: " + channel);
            if (channel.isPasswordProtected() && !channel.hasStoredPassword()) {
                showChannelPasswordDialog(channel.getName(), true);
                return;
            }
            showImportUsers((Channel) channel);
        }
    }

    /**
     * The talk screen's moderation items, as the member's profile acts: on the selected channel user, or for the
     * _last forms on the channel's last moderatable speaker (ContactMenuProvider.createContactInfo's choice).
     */
    private boolean moderateChannelUser(Channel channel, int id, ChannelUser user) {
        boolean last = id == com.seldezo.R.id.details_menu_trust_last || id == com.seldezo.R.id.details_menu_block_last
                || id == com.seldezo.R.id.details_menu_block_time_last || id == com.seldezo.R.id.details_menu_gag_last
                || id == com.seldezo.R.id.details_menu_gag_time_last || id == com.seldezo.R.id.details_menu_ungag_last
                || id == com.seldezo.R.id.details_menu_kick_last;
        // No target means nothing to moderate, so the caller reports the id as unhandled.
        ChannelUser target = last ? DetailsMenuItem.MenuTextFactory.pickModeratableAuthor(channel, user, channel.getActiveUser()) : user;
        if (target == null) {
            return false;
        }
        String name = target.getName();
        String label = this._displayNamesProvider.get().getChannelUserDisplayName(target, false);
        if (id == com.seldezo.R.id.details_menu_add_trust || id == com.seldezo.R.id.details_menu_trust_last) {
            this._contactManager.trustUser(channel.getName(), name);
        } else if (id == com.seldezo.R.id.details_menu_block || id == com.seldezo.R.id.details_menu_block_last) {
            this._contactManager.blockUser(channel.getName(), name);
        } else if (id == com.seldezo.R.id.details_menu_block_time || id == com.seldezo.R.id.details_menu_block_time_last) {
            blockUser(channel, name, label, null);
        } else if (id == com.seldezo.R.id.details_menu_gag || id == com.seldezo.R.id.details_menu_gag_last) {
            this._contactManager.gagUser(channel.getName(), name);
        } else if (id == com.seldezo.R.id.details_menu_gag_time || id == com.seldezo.R.id.details_menu_gag_time_last) {
            gagUser(channel, name, label, null);
        } else if (id == com.seldezo.R.id.details_menu_ungag || id == com.seldezo.R.id.details_menu_ungag_last) {
            this._contactManager.ungagUser(channel.getName(), name);
        } else if (id == com.seldezo.R.id.details_menu_kick || id == com.seldezo.R.id.details_menu_kick_last) {
            this._contactManager.kickUser(channel.getName(), name);
        } else {
            return false;
        }
        return true;
    }

    /** The menu's sender (the selected user, else the last author) blocked or unblocked as a user, as the menu reads it (isUserBlocked). */
    private void muteChannelSender(Channel channel, ChannelUser user) {
        // With no author found, nothing changes.
        ChannelUser author = DetailsMenuItem.MenuTextFactory.pickModeratableAuthor(channel, user, channel.getCurrentSpeaker());
        if (author == null) {
            return;
        }
        if (this._contactManager.isUserBlocked(author.getName())) {
            this._contactManager.unblockUser(author.getName());
        } else {
            this._contactManager.removeChannels(java.util.Collections.singletonList(author.getName()));
        }
    }

    private void setMuted(Contact contact, boolean muted) {
        this._contactManager.setContactMuted(contact, muted);
    }

    /**
     * Switches pages unless a blocking paywall targets the talk page. Slides go right for higher
     * indices and left for lower ones; the previous page stops after the animation ends.
     * updateKeyEvents always runs, even when the page does not change.
     */
    private void showPage(int index, boolean animate) {
        if (com.seldezo.platform.ClientHolder.getClient() == null) {
            return;
        }
        ViewAnimator animator = this.flipper;
        if (animator == null || this.pages == null) {
            return;
        }
        int displayedChild = animator.getDisplayedChild();
        if (index >= 0 && index < this.flipper.getChildCount() && (index != displayedChild || this.forcePageUpdate)) {
            MainActivityViewModel model = this.model;
            if (model != null) {
                com.seldezo.ui.iap.domain.PaywallState value = model.getPaywall().getState().getValue();
                if (value instanceof com.seldezo.ui.iap.domain.PaywallState.Visible && ((com.seldezo.ui.iap.domain.PaywallState.Visible) value).isBlocking()
                        && this.pages[index] instanceof TalkPage) {
                    return;
                }
            }
            this.forcePageUpdate = false;
            long duration = 0L;
            Animation in = null;
            Animation out = null;
            if (animate && isActivityResumed()) {
                try {
                    Animation loadedIn = AnimationUtils.loadAnimation(this,
                            index > this.flipper.getDisplayedChild() ? com.seldezo.R.anim.ani_in_from_right
                            : com.seldezo.R.anim.ani_in_from_left);
                    Animation loadedOut = AnimationUtils.loadAnimation(this,
                            index > this.flipper.getDisplayedChild() ? com.seldezo.R.anim.ani_out_to_left
                            : com.seldezo.R.anim.ani_out_to_right);
                    // The same value sets both animation durations and the input block time.
                    long d = UiUtils.getScaledIconSize(getApplicationContext());
                    loadedIn.setDuration(d);
                    loadedOut.setDuration(d);
                    blockFor(d);
                    loadedIn.setInterpolator(new DecelerateInterpolator());
                    loadedOut.setInterpolator(new DecelerateInterpolator());
                    in = loadedIn;
                    out = loadedOut;
                    duration = d;
                }
                catch (Throwable t) {
                    this.logger.error("(MainActivity) Failed to load the animation", t);
                }
            }
            this.flipper.setInAnimation(in);
            this.flipper.setOutAnimation(out);
            this.pages[index].setShown(true);
            this.pages[index].onStart();
            this.flipper.setDisplayedChild(index);
            if (displayedChild != index) {
                // Hide the previous page
                final MainActivityPanel previous = this.pages[displayedChild];
                previous.setShown(false);
                if (duration < 1L) {
                    previous.onStop();
                }
                else {
                    com.seldezo.core.ServiceLocator.getUiRunner().postDelayed(() -> {
                        // Hide the previous page after the transition finishes
                        if (isAlive() && !previous.isShown()) {
                            previous.onStop();
                        }
                    }, (int) duration);
                }
            }
            this.pages[index].onAttach();
            updateMenu();
            updateTitle();
            this._uiManager.setTalkScreenVisible(index == PAGE_TALK);
        }
        updateKeyEvents();
    }

    public void selectContact(Contact contact, String channelName, ChannelUser user, com.seldezo.core.ScreenType screenTarget) {
        selectContact(contact, channelName, user, screenTarget, com.seldezo.core.AppSection.None);
    }

    public void reportChannelUser(com.seldezo.client.contacts.ChannelContact2 channel, String user) {
        if (_signInManager.get().isSignedIn() && user != null && channel != null) {
            Intent intent = new Intent(this, ReportActivity.class);
            intent.putExtra("type", "channel_user");
            intent.putExtra("user", user);
            intent.putExtra("channel", channel.getName());
            intent.putExtra("displayName", this._displayNamesProvider.get().getChannelUserDisplayName(user, null, false));
            startActivityForResult(intent, 23);
        }
    }

    /**
     * Requests microphone, phone state and Bluetooth permissions, plus notifications, accounts and
     * storage when allowed. Returns true if a dialog started, and sets the skip flag so the next
     * resume does not re-prompt.
     */
    private boolean requestStandardPermissions(boolean onResume, Runnable onDone) {
        if (com.seldezo.platform.ClientHolder.getClient() == null || (onResume && this.model.isSkipAllPermissions())
                || (onResume && this.model.isDeferStandardPermissions())) {
            return false;
        }
        HashSet<String> set = new HashSet<>();
        set.add("android.permission.RECORD_AUDIO");
        set.add("android.permission.FOREGROUND_SERVICE_MICROPHONE");
        set.add("android.permission.READ_PHONE_STATE");
        set.add("android.permission.BLUETOOTH_SCAN");
        set.add("android.permission.BLUETOOTH_CONNECT");
        Permissions permissions = com.seldezo.core.ServiceLocator.getPermissions();
        if (permissions.isNotificationAllowed()) {
            set.add("android.permission.POST_NOTIFICATIONS");
        }
        if (needsAccountsPermission()) {
            set.add("android.permission.GET_ACCOUNTS");
        }
        if (permissions.isAutostartAllowed()) {
            set.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        this.model.setPermissionsDialogShown(true);
        boolean requested = requestPermissions(true, set, (granted, denied) -> {
            if (onDone != null) {
                onDone.run();
            }
            this.model.setPermissionsDialogShown(false);
        });
        if (requested) {
            this.model.setSkipAllPermissions(true);
            return true;
        }
        this.model.setPermissionsDialogShown(false);
        return false;
    }

    public void openTalkScreen(String contactName, String channelName, ChannelUser user) {
        openTalkScreen(contactName, channelName, user, com.seldezo.core.AppSection.None);
    }

    /**
     * Same-account taps are tracked and open the tab; while sign-in is still pending, the
     * navigation is also stored for later. Another known account stores the navigation and
     * switches.
     */
    public void onPushNotificationClicked(String accountId, ContactsListBinder.ContactsTab tab, Boolean forceStartUi, String variant, Boolean forNetworkOwner) {
        Account current = this._activeAccount.get().invoke();
        if (com.seldezo.platform.ImageUtils.isEmpty(accountId)) {
            this.logger.warn("(MainActivity) Notification intent did not supply an account id");
            return;
        }

        if (current != null && current.matchesAccountId(accountId)) {
            if (_signInManager.get().isSignedIn() || this._signInManager.get().isSignInPending()) {
                this.trialEngagementPushNotificationAnalytics.trackTrialPushTapped(forNetworkOwner.booleanValue(), variant, current.getPhone());
                showContactsTab(tab);
                this._pendingPushNotificationNavigationManager.clear();
                if (!_signInManager.get().isSignedIn()) {
                    this._pendingPushNotificationNavigationManager.navigateTo(accountId, forNetworkOwner.booleanValue(), tab, variant);
                    this._signInManager.get().resetSignIn();
                }
            }
            return;
        }

        Account match = this._accounts.get().findByDeviceId(accountId);
        if (match == null) {
            this.logger.info("(MainActivity) Can't activate contact (unknown account id: " + accountId + ")");
            return;
        }

        if (forceStartUi) {
            this._signInManager.get().setShowUiOnSignIn(true);
        }

        this._pendingPushNotificationNavigationManager.navigateTo(accountId, forNetworkOwner.booleanValue(), tab, variant);
        switchToAccount(match);
    }

    public void openTalkScreen(String contactName, String channelName, ChannelUser user, com.seldezo.core.AppSection source) {
        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        if (client != null) {
            Contact contact = client.getContactsProvider().findContact(contactName);
            if (contact != null) {
                selectContact(contact, channelName, user, com.seldezo.core.ScreenType.TalkScreen, source);
            }
        }
    }

    /**
     * The contacts page gets an account header with name, status and photo. The talk page uses its
     * own header when it has one; other pages get a plain title. An empty username returns without
     * updating the description.
     */
    @Override
    public void updateTitle() {
        if (isMainUiUnavailable() || (this.flipper == null)) {
            setTitle(null);
            return;
        }

        com.seldezo.client.core.CoreClient client = com.seldezo.platform.ClientHolder.getClient();
        Accounts accounts = this._accounts.get();
        int displayedChild = this.flipper.getDisplayedChild();
        if (displayedChild == PAGE_CONTACTS && client != null) {
            Account account = accounts.getLastAccount();
            String username = account.getUsername();
            if (com.seldezo.util.StringUtils.isNullOrEmpty(username)) {
                return;
            }

            String name = this._displayNamesProvider.get().getUserDisplayName(username, null, false);
            String statusText = this._signInManager.get().getStatusText();
            boolean dark = com.seldezo.core.ServiceLocator.getSettings().getNamedValueSetting().getValue().isDark();
            AccountProfileImage image = null;
            if (this._uiManager.isProfileMode()) {
                image = accounts.getProfileImage(account);
            }
            // Falls back to a generated image when profile mode gives no picture.
            AccountProfileImage photo = image == null ? ProfileImageLoader.profileFor(name, 0, dark) : image;

            com.seldezo.client.core.status.OnlineStatus status = com.seldezo.client.core.status.OnlineStatus.resolve(
                this._signInManager.get(),
                this._onlineStatusProvider.get());
            Drawable statusIcon = com.seldezo.core.images.ThemedImages.loadFilledIconTyped(status.getIconName(), status.getImageType());

            Function0<Unit> action = () -> {
                showMenu("profile");
                return Unit.INSTANCE;
            };

            setTitleInfo(new ToolbarHeaderState(name, statusText, photo, statusIcon, action, null));
        }
        else if (displayedChild == PAGE_TALK) {
            TalkPage talkPage = this.talkPage;
            if (talkPage != null) {
                ToolbarHeaderState titleInfo = talkPage.getTitleInfo();
                if (titleInfo != null) {
                    setTitleInfo(titleInfo);
                }
                else {
                    setTitle(getPageTitle());
                }
            }
            else {
                setTitle(getPageTitle());
            }
        }
        else {
            setTitle(getPageTitle());
        }
        onPresenterStatusChange(getDescription());
    }

    /**
     * A null text hides the banner; otherwise it shows, cancelable if asked.
     */
    private void updateStatus(String text, boolean cancelable, boolean showProgress) {
        if (text != null) {
            ConnectionStatusView banner = this.connectionStatus;
            if (banner != null) {
                banner.showStatus(text, cancelable ? this::cancelSignIn : null);
                banner.setProgressVisible(showProgress);
            }
            return;
        }
        ConnectionStatusView banner = this.connectionStatus;
        if (banner != null) {
            banner.hideStatus();
        }
    }

    /**
     * A titled one-button dialog used for channel creation results.
     */
    private void showDialog(String title, String message) {
        AlertDialogHelper dlg = new AlertDialogHelper(true, true, false);
        dlg.setMessage(message);
        setCurrentDialog(dlg.createDialog(this, title, null, false));
        dlg.setPositiveButton(this._locale.getString("button_ok"), null, (dialog, which) -> dlg.dismissDialog());
        dlg.showDialog();
    }

    public void showChannelDisconnectedAlert(View view, Contact contact, boolean showDialog, String titleKey, String messageKey) {
        // The error sound plays first. An interactive device gets a balloon; otherwise a dialog
        // appears only when showDialog is set.
        this.alerterProvider.get().playErrorSound();
        if (com.seldezo.util.DeviceInfo.isScreenInteractive()) {
            TooltipHelper.show(this._locale.getString(titleKey), this._locale.getString(messageKey), 0L, view, this, this);
            return;
        }
        if (showDialog) {
            String title = this._locale.getString(titleKey);
            String message = this._locale.getString(messageKey);
            AlertDialogHelper dlg = new AlertDialogHelper(true, true, true);
            dlg.setMessage(message);
            setCurrentDialog(dlg.createDialog(this, title, null));
            dlg.setPositiveButton(this._locale.getString("channel_disconnected_alert_positive"), null, (dialog, which) -> {
                onContactMenuItemSelected(contact, com.seldezo.R.id.menu_connect_channel, null, null);
                dismissAllDialogs();
            });
            dlg.setNegativeButton(this._locale.getString("channel_disconnected_alert_negative"), null, (dialog, which) -> dismissAllDialogs());
            dlg.showDialog();
        }
    }

    /**
     * True only when the talk page shows history for a contact with the same name.
     */
    public boolean isShowingHistoryFor(Contact c) {
        if (c != null) {
            TalkPage talkPage = this.talkPage;
            if (talkPage != null && c.matchesName(talkPage.getContact()) && this.talkPage.isHistoryShown()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fixed answers: this screen is always the main and root screen, with no back button, so
     * setUpAction has nothing to do.
     */
    public boolean showsBackButton() {
        return false;
    }

    public void setUpAction(Runnable runnable) {}

    public boolean isMainScreen() {
        return true;
    }

    public boolean isRootScreen() {
        return true;
    }
}
