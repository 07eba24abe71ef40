/*
 * Base activity holding what the app's screens share: a static weak reference to the last resumed
 * activity, the last interaction time, a toolbar SearchController, and a single current dialog.
 * Values that must survive recreation go in the static instanceStates map, keyed by an id saved in
 * the instance bundle. The ASO sign-in flow parks its callbacks there so that restoreDialog can
 * reattach a recreated activity to a request still in flight. Other methods check account, sign-in
 * and permission before sending images, alerts or locations, moderating channel users, or asking
 * for channel passwords.
 */
package com.seldezo.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountType;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AnalyticsEventWrapper;
import com.seldezo.analytics.AnalyticsIdentity;
import com.seldezo.analytics.FlaggedAnalyticsEvent;
import com.seldezo.client.accounts.AccountRemover;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.AsoCredentialsClient;
import com.seldezo.client.core.ClientListener;
import com.seldezo.client.core.CoreClient;
import com.seldezo.client.core.TokenIntervalDebugger;
import com.seldezo.client.profiles.ChannelSettingsProfile;
import com.seldezo.config.ConfigEntry;
import com.seldezo.config.ConfigEntryObserver;
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.CustomizationCallback;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Permissions;
import com.seldezo.core.ScreenType;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.analytics.SignInContext;
import com.seldezo.core.analytics.SignInSource;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.core.links.DetectedLink;
import com.seldezo.emergency.EmergencyExitMethod;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.LocationEvents;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.DeviceUtils;
import com.seldezo.platform.EmergencyController;
import com.seldezo.platform.ImageUtils;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.ui.consumerchannelquestionnaire.ConsumerChannelQuestionnaireActivity;
import com.seldezo.ui.mainmenu.MainMenuIntentProvider;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.IntentExtras;
import com.seldezo.util.MultiTapDetector;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;
import com.seldezo.utils.StringHolder;
import com.seldezo.zac.AppFlags;

import dagger.Lazy;
import dagger.hilt.android.EntryPointAccessors;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class SeldezoActivity extends SeldezoActivityBase2 {
    /**
     * Intent extra key that carries a contact id; sendAlert uses it to tell SendAlertActivity
     * which contact to alert.
     */
    public static final String EXTRA_ID = "com.seldezo.id";

    /**
     * Used twice: as the key of the dialog bundle inside the activity's saved state, and as the
     * field inside that bundle naming which ASO dialog it is.
     */
    private static final String SHOWN_DIALOG_KEY = "shown_dialog";
    private static final String SIGNIN_TYPE_KEY = "signin_type";
    private static final String SIGNIN_ANALYTICS_KEY = "signin_analytics";
    private static final String INSTANCE_ID_KEY = "instance_id";

    static final String ASO_DISPLAY_NAME_KEY = "aso_display_name";

    private static final String ASO_LINK_PROGRESS_KEY = "aso_link_progress";
    private static final String ASO_SIGNIN_CONFIRM_KEY = "aso_signin_confirm";
    private static final String ASO_SIGNIN_PROGRESS_KEY = "aso_signin_progress";

    /**
     * Id under which startAsoSignIn schedules the sign-in work with _appInitDelayedAction.
     */
    private static final String ASO_ACTION_ID = "SeldezoActivity_ASO";   // Delayed action ID.

    /**
     * Held weakly so this static field does not keep a destroyed activity alive. onResume sets it,
     * and onDestroy clears it only when it still points at the activity being destroyed.
     */
    private static WeakReference<SeldezoActivity> currentActivity;
    /**
     * Source of fresh instance ids; ids start at 0 in each process, because the counter is static.
     */
    private static final AtomicLong instanceIdCounter = new AtomicLong();
    /**
     * Per-instance state, keyed by instanceId. onCreate adds an entry only on a fresh start, and
     * onDestroy removes it only when the activity is finishing, so a recreated activity finds its
     * predecessor's entry. Being static, the map is empty again after the process is restarted.
     */
    private static final Map<Long, InstanceState> instanceStates = new ArrayMap<>();
    /**
     * Time in ServerClock.elapsedRealtime milliseconds, set by onResume and onUserInteraction
     * through updateInteractionTime.
     */
    private static long lastInteractionTime;

    /**
     * Idle once 10 seconds have passed since the last interaction. For example, an interaction at
     * 5000 ms gives false at 14999 and true from 15000 on.
     */
    public static boolean isIdle() {
        return (lastInteractionTime + 10000L <= ServerClock.elapsedRealtime());
    }

    /**
     * A second press of the same key code within 500 ms of the last accepted press is a duplicate.
     * Duplicates do not move lastKeyTime, so the window is measured from the first press: presses
     * at 0, 300 and 600 ms give false, true, false.
     */
    public boolean isDuplicateClick(int param6) {
        long time = ServerClock.elapsedRealtime();
        if (param6 == this.lastKeyCode && this.lastKeyTime + 500 > time) {
            return true;
        }
        this.lastKeyTime = time;
        this.lastKeyCode = param6;
        return false;
    }

    /**
     * Returns the last resumed activity even if it has since paused, and null once it is destroyed
     * or collected.
     */
    public static SeldezoActivity getCurrentActivity() {
        WeakReference ref = currentActivity;
        if (ref != null) {
            return ((SeldezoActivity) ref.get());
        }
        return null;
    }

    /**
     * Narrower than getCurrentActivity: the activity must be resumed, or at least started while it
     * still holds foreground references.
     */
    public static SeldezoActivity getVisibleActivity() {
        WeakReference ref = currentActivity;
        if(ref != null) {
            SeldezoActivity activity = ((SeldezoActivity) ref.get());
            if (activity != null && (activity.isActivityResumed() || activity.isStarted() && activity.hasForegroundReferences())) {
                return activity;
            }
        }
        return null;
    }

    public static long getLastInteractionTime() {
        return lastInteractionTime;
    }

    /**
     * The return value says whether the contact can take the action. The holder, when given,
     * separately gets whether the sender side is ready, which defaults to true. A null contact or
     * a missing client returns false and leaves both holders untouched. Contacts that are neither
     * channels nor users return false, with the holder set to true.
     */
    public static boolean checkContactAvailability(Contact contact, BooleanHolder booleanHolder, StringHolder stringHolder, boolean param3) {
        if(contact == null) {
            return false;
        }
        CoreClient client = ClientHolder.getClient();
        if(client == null) {
            return false;
        }
        boolean b = true;
        boolean z = false;
        // A channel qualifies when it supports location for the current sign-in state and is
        // online, unless the account is signed in but cannot speak there. The speak check comes
        // from a Hilt entry point because this static method has no injected fields.
        if(contact instanceof ChannelContact2) {
            boolean accountSignedIn = client.isAccountSignedIn();
            boolean canSpeak = EntryPointAccessors
                    .fromApplication(ServiceLocator.getContext(), SeldezoActivity.CanSpeakOnlyUseCaseEntryPoint.class)
                    .createUseCase()
                    .invoke((ChannelContact2) contact);
            boolean cannotSpeak = accountSignedIn && !canSpeak;
            if(contact.isLocationSupported(accountSignedIn) && contact.isOnline() && !cannotSpeak) {
                z = true;
            }
        }
        else if(contact instanceof UserContact) {
            // The holder becomes false when there is no active session and either there is no
            // history, or param3 is false and the contact cannot be called. In that case the
            // sign-in toast text, with the contact's name, is put in the string holder.
            UserContact user = (UserContact) contact;
            if(!client.isSessionActive() && (client.getHistory() == null || !param3 && !client.canCallContact(contact, false))) {
                if(stringHolder != null) {
                    stringHolder.setText(ServiceLocator.getLocalizer().getString("toast_location_send_sign_in").replace("%name%", contact.getDisplayName()));
                }
                b = false;
            }
            else {
                b = true;
            }
            // The result for a user is independent of the sign-in check above: it depends only on
            // the contact not being an echo, being approved, and not having a name on the client's
            // network URL.
            if(!user.isEcho() && user.isApproved() && !user.hasName(client.getNetworkUrl())) {
                z = true;
            }
        }
        if(booleanHolder != null) {
            booleanHolder.setValue(b);
        }
        return z;
    }

    /**
     * Returns Unit so it can serve as the Kotlin callback of the multi-tap detector built in
     * onCreate. Each entry opens a submenu through showDebugMenu, which replaces this list in the
     * current dialog.
     */
    public Unit showDeveloperMenu() {
        // Turns on test mode, which populateOptionsMenu reads to show the Developer item from then
        // on.
        TokenIntervalDebugger.setTestModeActive(true);
        List<ActionItem> items = new ArrayList<ActionItem>();

        items.add(new ActionItem("Connection", null, "ic_move_crop_right", () -> {
            showConnectionDebugMenu();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Contacts", null, "ic_move_crop_right", () -> {
            showContactsDebugMenu();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("SSO", null, "ic_move_crop_right", () -> {
            showSsoDebugMenu();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("MDM", null, "ic_move_crop_right", () -> {
            showMdmDebugMenu();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("IAP", null, "ic_move_crop_right", () -> {
            showIapDebugMenu();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Miscellaneous", null, "ic_move_crop_right", () -> {
            showMiscDebugMenu();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Experiments", null, "ic_move_crop_right", () -> {
            showExperimentsDebugMenu();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Growth", null, "ic_move_crop_right", () -> {
            showGrowthDebugMenu();
            return Unit.INSTANCE;
        }));

        showDebugMenu(items);
        return Unit.INSTANCE;
    }

    /**
     * Each debug submenu gets the TokenIntervalDebugger from its Lazy provider, so it is created
     * only when a debug menu is first opened. The submenu then wraps each action in an ActionItem
     * whose lambda returns Unit.
     */
    private void showConnectionDebugMenu() {
        TokenIntervalDebugger debugUtils = this._debugUtilsProvider.get();

        List<ActionItem> items = new ArrayList<ActionItem>();

        items.add(new ActionItem("Simulate keep alive timing out", null, null, () -> {
            debugUtils.reconnect();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Simulate broken connection", null, null, () -> {
            debugUtils.reportBrokenConnection();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Simulate unreliable connection", null, null, () -> {
            debugUtils.resetProfiles();
            return Unit.INSTANCE;
        }));

        showDebugMenu(items);
    }

    private void showContactsDebugMenu() {
        TokenIntervalDebugger debugUtils = this._debugUtilsProvider.get();

        List<ActionItem> items = new ArrayList<ActionItem>();

        items.add(new ActionItem("Reset contact profile cache", null, null, () -> {
            debugUtils.resetProfiles();
            return Unit.INSTANCE;
        }));

        showDebugMenu(items);
    }

    private void showSsoDebugMenu() {
        TokenIntervalDebugger debugUtils = this._debugUtilsProvider.get();

        List<ActionItem> items = new ArrayList<ActionItem>();

        items.add(new ActionItem("Add testnet (production)", null, null, () -> {
            debugUtils.loginSso();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Add testnet (beta)", null, null, () -> {
            debugUtils.loginBetaSso();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Invalidate token", null, null, () -> {
            debugUtils.invalidateToken(this._signInManager.get().isSignedIn());
            return Unit.INSTANCE;
        }));

        // The token-verification item appears only for a trial last account. Its label and action
        // follow the current token config: enforce when it is unchanged, reset once it has been
        // changed.
        if (this._accounts.get().getLastAccount().isTrial()) {
            if (!debugUtils.isTokenConfigChanged()) {
                items.add(new ActionItem("Enforce token verification", null, null, () -> {
                    debugUtils.setShortKeepAliveIntervals();
                    return Unit.INSTANCE;
                }));
            } else {
                items.add(new ActionItem("Reset token verification", null, null, () -> {
                    debugUtils.resetTokenIntervals();
                    return Unit.INSTANCE;
                }));
            }
        }

        showDebugMenu(items);
    }

    private void showMdmDebugMenu() {
        TokenIntervalDebugger debugUtils = this._debugUtilsProvider.get();

        List<ActionItem> items = new ArrayList<ActionItem>();

        // The remove item is listed only when a custom server is set, so it never shows on a
        // default setup.
        if (debugUtils.hasCustomServer()) {
            items.add(new ActionItem("Remove MDM config", null, null, () -> {
                debugUtils.resetServer();
                return Unit.INSTANCE;
            }));
        }

        items.add(new ActionItem("Procure mesh MDM (production)", null, null, () -> {
            debugUtils.connectMdmProduction();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Procure mesh MDM (staging)", null, null, () -> {
            debugUtils.connectMdmStage();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Procure mesh MDM (beta)", null, null, () -> {
            debugUtils.connectMdmBeta();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Procure testnet SSO MDM (production)", null, null, () -> {
            debugUtils.connectRetailSso();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Procure testnet SSO MDM (staging)", null, null, () -> {
            debugUtils.connectRetailSsoStage();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Procure testnet SSO MDM (beta)", null, null, () -> {
            debugUtils.connectRetailSsoBeta();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Procure Northwind's SSO MDM (production)", null, null, () -> {
            debugUtils.connectNetwork();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Procure Northwind's SSO MDM (staging)", null, null, () -> {
            debugUtils.connectStage();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Procure Northwind's SSO MDM (beta)", null, null, () -> {
            debugUtils.connectBetaNetwork();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Procure Contoso's SSO MDM (staging)", null, null, () -> {
            debugUtils.connectRetailCaSsoStage();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Procure Contoso's SSO MDM (production)", null, null, () -> {
            debugUtils.connectRetailCaSso();
            return Unit.INSTANCE;
        }));

        showDebugMenu(items);
    }

    private void showIapDebugMenu() {
        TokenIntervalDebugger debugUtils = this._debugUtilsProvider.get();

        List<ActionItem> items = new ArrayList<ActionItem>();

        items.add(new ActionItem("Launch in-app purchase flow", null, null, () -> {
            debugUtils.startIapFlow(this);
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Launch an-app purchase cancellation flow", null, null, () -> {
            debugUtils.purchaseSubscription(this);
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Decrease trial days", null, null, () -> {
            debugUtils.decreaseTrialDays();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Convert trial to paid", null, null, () -> {
            debugUtils.convertTrialToPaid();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Speed up trial day rollover", null, null, () -> {
            debugUtils.startTrialCountdown();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Convert to paid IAP", null, null, () -> {
            debugUtils.convertToGooglePlayBilling();
            return Unit.INSTANCE;
        }));

        showDebugMenu(items);
    }

    private void showMiscDebugMenu() {
        TokenIntervalDebugger debugUtils = this._debugUtilsProvider.get();

        List<ActionItem> items = new ArrayList<ActionItem>();

        items.add(new ActionItem("View app log", null, null, () -> {
            debugUtils.openDiagnosticInfo(this);
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("View Firebase ID", null, null, () -> {
            debugUtils.showFirebaseIdDialog(this);
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Open a chrome custom tab", null, null, () -> {
            debugUtils.openWebsite(this);
            return Unit.INSTANCE;
        }));

        // The label is read once, when the menu is built, so it shows the flag's state at that
        // moment, for example "Disable" while the flag is on.
        com.seldezo.zac.ConfigValue<Boolean> flag = AppFlags.analyticsDebug;
        String str = flag.get().booleanValue() ? "Disable" : "Enable";

        items.add(new ActionItem(str + " debug analytics", null, null, () -> {
            debugUtils.toggleAnalyticsDebug();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Populate fake history", null, null, () -> {
            debugUtils.toggleDebugHistory();
            return Unit.INSTANCE;
        }));

        showDebugMenu(items);
    }

    private void showExperimentsDebugMenu() {
        TokenIntervalDebugger debugUtils = this._debugUtilsProvider.get();

        List<ActionItem> items = new ArrayList<ActionItem>();

        items.add(new ActionItem(debugUtils.getVoiceCommandsLabel(), null, null, () -> {
            debugUtils.toggleVoiceCommands();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem(debugUtils.getTranscriptionsLabel(), null, null, () -> {
            debugUtils.toggleTranscriptions();
            return Unit.INSTANCE;
        }));

        showDebugMenu(items);
    }

    private void showGrowthDebugMenu() {
        TokenIntervalDebugger debugUtils = this._debugUtilsProvider.get();

        final List<ActionItem> items = new ArrayList<ActionItem>();

        items.add(new ActionItem("Set Emergency Upsell to expire", null, null, () -> {
            debugUtils.expireEmergencyUpsell();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Restore Emergency Upsell Button", null, null, () -> {
            debugUtils.resetEmergencyUpsell();
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Display Emergency Upsell screen", null, null, () -> {
            debugUtils.openEmergencyUpsell(this);
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Display Admin Console Benefits screen", null, null, () -> {
            debugUtils.openAdminConsoleBenefits(this);
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Display Create Channel screen", null, null, () -> {
            debugUtils.openCreateChannel(this);
            return Unit.INSTANCE;
        }));

        items.add(new ActionItem("Display Add Channel Users screen", null, null, () -> {
            debugUtils.openAddUsersToChannel(this);
            return Unit.INSTANCE;
        }));

        showDebugMenu(items);
    }

    /**
     * Maps a progress code from requestContactInfo to a toast text: 2 and 3 have their own
     * strings, and any other code gives the generic error.
     */
    private String getConnectErrorMessage(int code) {
        switch(code) {
            case 2:
                return this._locale.getString("add_contact_duplicate");
            case 3:
                return this._locale.getString("error_not_signed_in");
            default:
                return this._locale.getString("error_unknown");
        }
    }

    /**
     * Only refreshes the toolbar so that it reflects the new push-to-talk state.
     */
    @Override
    public void onPttStart() {
        refreshPresenter();
    }

    private void markThemeApplied() {
        this.themeApplied = true;
    }

    /**
     * Handles a result code of 49 that comes with data. It looks up the named channel in the
     * active account and, if it is a Channel, records the channel-created analytics with the
     * questionnaire's choices and then offers to import users.
     */
    @Override
    public void onActivityResult(int request, int result, Intent intent) {
        super.onActivityResult(request, result, intent);
        if(result == 49 && intent != null) {
            String channel = intent.getStringExtra("channelName");
            Account account = _activeAccount.get().invoke();
            if(account != null) {
                Contact contact = account.getContactList().findContact(channel, 1);
                if(contact instanceof Channel) {
                    Profile profile = contact.getProfile();
                    int choice = intent.getIntExtra("extraCategoryChoiceAnalyticsValue", 0);
                    String workChoiceValue = intent.getStringExtra("extraWorkChoiceAnalyticsValue");
                    AnalyticsController analytics = ServiceLocator.getAnalytics();
                    analytics.trackEvent(AnalyticsEventWrapper.newChannelCreated((Channel) contact, profile != null ? (ChannelSettingsProfile) profile : null, choice, workChoiceValue));
                    showImportUsers((Channel) contact);
                }
            }
        }
    }

    /**
     * Any setting value other than 0, 1, 8 or 9 is replaced with 2 before being applied. For
     * example, a stored 5 becomes 2.
     */
    public void applyOrientation() {
        int obj = this.config.getIntSetting3().getValue();
        switch(obj) {
            case 0:
            case 1:
            case 8:
            case 9:
                break;
            default:
                obj = 2;
                break;
        }

        // A failure to set the orientation is logged and swallowed, so it cannot break onCreate or
        // the config observer.
        try {
            this.setRequestedOrientation(obj);
        }
        catch(Throwable v0) {
            this.logger.logError("Failed to set the orientation", v0);
        }
    }

    public boolean hasToolbar() {
        return true;
    }

    /**
     * Runs on every setContentView, so the toolbar is looked up again each time. setupToolbar
     * creates the presenter only once per activity.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        this.setupToolbar();
        this.refreshVisibility();
    }

    /**
     * The instance id must be set before super.onCreate, which may restore dialogs that call
     * getSavedState. A restored id reuses the existing map entry; after a process restart, that
     * entry no longer exists.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if(bundle != null) {
            this.instanceId = bundle.getLong("instance_id");
        }
        else {
            this.instanceId = SeldezoActivity.instanceIdCounter.getAndIncrement();
            SeldezoActivity.instanceStates.put(Long.valueOf(this.instanceId), new InstanceState());
        }

        // initLayout is the hook where subclasses build their views, and it runs before the
        // orientation is applied.
        super.onCreate(bundle);
        this.initLayout();

        this.applyOrientation();

        // Guarded so the observer is registered once; onDestroy removes it and nulls the field.
        if(this.configObserver == null) {
            this.configObserver = entry -> applyOrientation();
            this.config.getIntSetting3().addObserver(this.configObserver);
        }

        // The detector exists only in activities whose shouldTrackTouches returns true, and a
        // detected gesture opens the developer menu.
        if(this.shouldTrackTouches()) {
            this.touchGestureDetector = new MultiTapDetector(4, 10, ServiceLocator.getTime(), () -> showDeveloperMenu());
        }
    }

    /**
     * Order matters: the static reference and the config observer are released first, then dialogs
     * and the toolbar presenter are released before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if(this.isCurrentActivity()) {
            SeldezoActivity.currentActivity = null;
        }

        if(this.configObserver != null) {
            this.config.getIntSetting3().removeObserver(this.configObserver);
            this.configObserver = null;
        }

        this.dismissDialog();
        this.releasePresenter();
        super.onDestroy();
        this.animationsPending = false;
        UiUtils.releaseActivityViews(this);
        // The state entry is dropped only when the activity really finishes. A configuration
        // change keeps it for the next instance, which reads the same id from the bundle.
        if(this.isFinishing()) {
            InstanceState state = SeldezoActivity.instanceStates.remove(Long.valueOf(this.instanceId));
            if(state != null) {
                state.clear();
            }
        }
        this.touchGestureDetector = null;
    }

    /**
     * Returns true, meaning the key is treated as consumed, when the activity is not alive or the
     * default handler throws.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if(this.isAlive()) {
            try {
                ret = super.onKeyDown(keyCode, event);
            }
            catch(Throwable e) {
                this.logger.logError("Failed to call the default key handler", e);
            }
        }

        return ret;
    }

    /**
     * Hook, false by default; returning true enables the multi-tap developer gesture in onCreate.
     */
    public boolean shouldTrackTouches() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.animationsPending = false;
    }

    /**
     * Records this activity as current and counts resuming as a user interaction.
     */
    @Override
    public void onResume() {
        super.onResume();
        SeldezoActivity.currentActivity = new WeakReference<SeldezoActivity>(this);
        SeldezoActivity.updateInteractionTime();
        // When animations are pending, the default window animations are set back only after 500
        // ms, so the transition now running is not replaced.
        if (this.animationsPending) {
            this._uiRunner.postDelayed(() -> getWindow().setWindowAnimations(com.seldezo.R.style.AnimationDefault), 500);
            this.animationsPending = false;
        } else {
            this.getWindow().setWindowAnimations(com.seldezo.R.style.AnimationDefault);
        }

        // Activities that are not allowed in the background refresh the service's battery and
        // overlay warnings each time they resume.
        if (!this.isBackgroundAllowed()) {
            this.refreshService();
        }

        this._overlays.get().refreshForActivity(this);
        this.startEmergencyFlow();
    }

    /**
     * Saves the id so that onCreate can find this instance's entry in instanceStates after
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        out.putLong("instance_id", this.instanceId);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        updateInteractionTime();
    }

    /**
     * The requested theme id is ignored in favour of getThemeStyle. themeApplied is set here, and
     * showLinkSelectionMenu and showChannelPasswordDialog check it before building dialogs.
     */
    @Override
    public void setTheme(int theme) {
        super.setTheme(this.getThemeStyle());
        this.markThemeApplied();
    }

    @Override
    public void setTitle(CharSequence chseq) {
        try {
            super.setTitle(chseq);
        }
        catch(Throwable e) {
            this.logger.logError("Failed to set the title", e);
        }

        SearchController presenter = this.toolbarPresenter;
        if (presenter != null) {
            presenter.setTitleText(chseq);
        }
    }

    public static void updateInteractionTime() {
        SeldezoActivity.lastInteractionTime = ServerClock.elapsedRealtime();
    }

    @Override
    public void takeKeyEvents(boolean get) {
        try {
            super.takeKeyEvents(get);
        }
        catch(Throwable exc) {
            this.logger.logError("Can't set up ptt key in the main activity", exc);
        }
    }

    @Override
    public boolean supportsForegroundTracking() {
        return true;
    }

    private boolean isCurrentActivity() {
        WeakReference ref = SeldezoActivity.currentActivity;
        if(ref != null) {
            if(this == ((SeldezoActivity) ref.get())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Does nothing until both the client and the service instance exist.
     */
    public void refreshService() {
        if(ClientHolder.getClient() != null) {
            Svc svc = Svc.getInstance();
            if(svc != null) {
                svc.updateBatteryOptimizationWarning();
                svc.updateOverlaysWarning();
            }
        }
    }

    /**
     * Opens the emergency screen on every resume for as long as an emergency is active.
     */
    public void startEmergencyFlow() {
        if (this._emergencyProvider.get().isEmergencyActive()) {
            this._emergencyHelper.startEmergencyActivity(this);
        }
    }

    /**
     * The presenter needs the toolbar from the layout, a live activity and hasToolbar being true;
     * without a toolbar view nothing is set up.
     */
    public void setupToolbar() {
        Toolbar toolbar = ((Toolbar) findViewById(com.seldezo.core.R.id.toolbar));
        if(toolbar != null) {
            this.setSupportActionBar(toolbar);
            if(this.toolbarPresenter == null && this.isAlive() && this.hasToolbar()) {
                this.toolbarPresenter = new SearchController(this, this.config, this._locale, this._uiManager, this._activeAccount, this._contactSelectorProvider, this._displayNamesProvider, this._messageManagerProvider);
                this.toolbarPresenter.updateActionBar();
            }
        }
    }

    /**
     * Nulling the field after reset makes later toolbar calls such as setTitle and
     * refreshPresenter do nothing.
     */
    private void releasePresenter() {
        SearchController presenter = this.toolbarPresenter;
        if(presenter != null) {
            presenter.reset();
            this.toolbarPresenter = null;
        }
    }

    public boolean canShowToolbarBadge() {
        return true;
    }

    /**
     * Bounds are set to the intrinsic size so the drawable can be drawn without a further
     * setBounds call; a null icon is returned as is.
     */
    public Drawable getErrorIcon() {
        Drawable d = ThemedImages.loadOptimizedIcon("ic_error", ImageColorScheme.RED, UiUtils.getDimensionPixelSize(com.seldezo.R.dimen.notification_icon_size));
        if(d != null) {
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        return d;
    }

    public Drawable getAlertIcon() {
        Drawable d = ThemedImages.loadFilledIconTyped("ic_alert", ImageColorScheme.ORANGE);
        if(d != null) {
            d.setBounds(0,0,d.getIntrinsicWidth(),d.getIntrinsicHeight());
        }
        return d;
    }

    /**
     * The dimension is capped by the shorter of the two screen sides. For example, a dimension of
     * 600 on a 1080 by 2280 screen gives min(600, 1080) = 600.
     */
    public int getProfilePictureSize() {
        return Math.min(UiUtils.getDimensionPixelSize(com.seldezo.R.dimen.profile_picture_size), Math.min(ImageUtils.getScreenLongSideIfLandscape(this),ImageUtils.getScreenShortSideIfLandscape(this)));
    }

    /**
     * Same size as getProfilePictureSize minus small_padding on both sides; with 600 and a padding
     * of 8 this gives 584.
     */
    public int getProfilePictureSizeMinusSmallPadding() {
        return Math.min(UiUtils.getDimensionPixelSize(com.seldezo.R.dimen.profile_picture_size), Math.min(ImageUtils.getScreenLongSideIfLandscape(this), ImageUtils.getScreenShortSideIfLandscape(this))) - 2 * UiUtils.getDimensionPixelSize(com.seldezo.core.R.dimen.small_padding);
    }

    /**
     * As above, but two grid4 margins are taken off instead of small_padding.
     */
    public int getProfilePictureSizeMinusGridPadding() {
        return Math.min(UiUtils.getDimensionPixelSize(com.seldezo.R.dimen.profile_picture_size), Math.min(ImageUtils.getScreenLongSideIfLandscape(this),ImageUtils.getScreenShortSideIfLandscape(this))) - 2 * UiUtils.getDimensionPixelSize(com.seldezo.core.R.dimen.grid4);
    }

    public void refreshPresenter() {
        if(this.isAlive()) {
            SearchController presenter = this.toolbarPresenter;
            if(presenter != null) {
                presenter.updateActionBar();
            }
        }
    }

    /**
     * Hook, false by default; when false, onResume calls refreshService.
     */
    public boolean isBackgroundAllowed() {
        return false;
    }

    /**
     * Returns 0 when no block was set or it has expired. For example, blockedUntil 1250 at time
     * 1100 gives 150.
     */
    public long getBlockedMillisRemaining() {
        long ret = this.blockedUntil;
        if(ret <= 0) {
            return 0;
        }

        return Math.max(0, ret - ServerClock.elapsedRealtime());
    }

    /**
     * Event types 7, 25, 69 and 181 refresh the toolbar, type 92 finishes the activity, and any
     * other type changes nothing here beyond the base handling.
     */
    @Override
    public void onEvent(Event event) {
        super.onEvent(event);
        switch(event.getType()) {
            case 7: {
                break;
            }
            case 25: {
                break;
            }
            case 69: {
                break;
            }
            case 92: {
                this.finish();
                return;
            }
            case 181: {
                break;
            }
            default: {
                return;
            }
        }

        this.refreshPresenter();
    }

    /**
     * Without a window manager an empty 0 by 0 rect is returned rather than null.
     */
    public Rect getScreenRect2() {
        WindowManager wm = (WindowManager)this.getSystemService("window");
        if(wm == null) {
            return new Rect(0, 0, 0, 0);
        }

        Display disp = wm.getDefaultDisplay();
        return new Rect(0, 0, disp.getWidth(), disp.getHeight());
    }

    public SearchController getPresenter() {
        return this.toolbarPresenter;
    }

    public void refreshVisibility() {
        this.onVisibilityChanged(true);
    }

    /**
     * The gesture detector sees the event after normal dispatch and does not change the returned
     * value.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = super.dispatchTouchEvent(ev);
        MultiTapDetector md = this.touchGestureDetector;
        if(md != null) {
            md.onTouchEvent(ev);
        }
        return ret;
    }

    /**
     * The presenter receives the visibility flag as setTitleSpaceHidden's argument.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        SearchController presenter = this.toolbarPresenter;
        if(presenter != null) {
            presenter.setTitleSpaceHidden(visible);
        }
    }

    /**
     * Only menu_options, menu_developer and menu_exit are matched here. Any other id returns
     * false, which tells the caller the item was not handled.
     */
    public boolean handleMenuId(int id) {
        boolean result = true;
        if(id == com.seldezo.R.id.menu_options) {
            String source = "dropdown_menu";
            this.openMainMenu(source);
        } else {
            if(id == com.seldezo.R.id.menu_developer) {
                showDeveloperMenu();
            } else {
                if(id == com.seldezo.R.id.menu_exit) {
                    this.logger.logInfo("Menu > Exit");
                    // Exit waits until the UI manager lets it proceed, then records app_exit with
                    // the default customization's account label before exiting the app.
                    _uiManager.runWhenCanProceed(() -> {
                            FlaggedAnalyticsEvent fae = new FlaggedAnalyticsEvent("app_exit");
                            String network = AnalyticsIdentity.INSTANCE.getAccountLabel(SeldezoActivity.this._customizations.get().getDefaultCustomization());
                            fae = fae.withProperty("network", network);
                            ServiceLocator.getAnalytics().trackEvent(fae);
                            SeldezoActivity.this._uiManager.exitApp();
                            return Unit.INSTANCE;
                        });
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Puts the status text under the toolbar title; this does nothing when no presenter exists.
     */
    public void onPresenterStatusChange(CharSequence charseq) {
        SearchController presenter = this.toolbarPresenter;
        if(presenter != null) {
            presenter.setTitleDescription(charseq);
        }
    }

    /**
     * The activity's handler of clicked links, when it is one.
     */
    public Clickify.Span.OnClickListener getLinkClickHandler() {
        return (this instanceof Clickify.Span.OnClickListener) ? (Clickify.Span.OnClickListener) this : null;
    }

    /**
     * Despite the name, this toggles the toolbar's progress indicator; ImageSendEvents.refresh and
     * sendLocation pass it their busy state.
     */
    public void setPresenterEnabled(boolean v) {
        SearchController presenter = this.toolbarPresenter;
        if(presenter != null) {
            presenter.setProgressVisible(v);
        }
    }

    public void setTitleInfo(ToolbarHeaderState info) {
        SearchController presenter = this.toolbarPresenter;
        if(presenter != null) {
            presenter.bindHeader(info);
        }
    }

    public void setToolbarListener(ToolbarListener listener) {
        SearchController presenter = this.toolbarPresenter;
        if(presenter != null) {
            presenter.setListener(listener);
        }
    }

    /**
     * The click_text property is added only when the menu is opened from the dropdown, whose label
     * is "Options".
     */
    private void trackMenuOpen(String refSource) {
        AnalyticsController analytics = ServiceLocator.getAnalytics();
        FlaggedAnalyticsEvent eAppStrings = new FlaggedAnalyticsEvent("button_click")
                .withProperty("screen_name", analytics.getCurrentScreenName())
                .withProperty("action_type", "display_main_menu");
        eAppStrings = eAppStrings.withProperty("source", refSource);
        if("dropdown_menu".equals(refSource)) {
            eAppStrings = eAppStrings.withProperty("click_text", "Options");
        }

        analytics.trackEvent(eAppStrings);
    }

    /**
     * Picks the light or dark no-action-bar style; setTheme always goes through this method.
     */
    public int getThemeStyle() {
        if(this.isLightThemeConfigured()) {
            return com.seldezo.R.style.White_NoActionBar;
        }

        return com.seldezo.R.style.Black_NoActionBar;
    }

    /**
     * Needs a non-pending active account, a signed-in user and a channel. The result for request
     * 49 is handled in onActivityResult.
     */
    public void showConsumerQuestionnaire(Channel channel) {
        Account acc = _activeAccount.get().invoke();
        if(acc != null && !acc.isPending()) {
            if(this._signInManager.get().isSignedIn() && channel != null) {
                Intent intent = new Intent(SeldezoActivity.this, ConsumerChannelQuestionnaireActivity.class);
                intent.putExtra("channelName", channel.getName());
                this.startActivityForResult(intent, 49);
            }
        }
    }

    /**
     * Ignored when the badge state is unchanged or the activity is not resumed. In the second case
     * badgeVisible is left as it was, so the same call later does take effect. With animation, the
     * badge fades over 500 ms.
     */
    public void setBadgeVisible(boolean visible, boolean animate) {
        if(this.badgeVisible == visible) {
            return;
        }

        if(!this.isActivityResumed()) {
            return;
        }

        this.badgeVisible = visible;
        Animation anim = null;
        if(animate) {
            if(visible) {
                anim = new AlphaAnimation(0.f, 1.f);
            }
            else {
                anim = new AlphaAnimation(1.f, 0.f);
            }

            anim.setDuration(500);
        }

        View v = this.findViewById(com.seldezo.core.R.id.toolbar_badge);
        v.setAnimation(anim);
        v.setVisibility(visible ? View.VISIBLE: View.INVISIBLE);
    }


    /**
     * Progress of an ASO link or sign-in callback; notifyResult acts only on FAILED or SUCCEEDED.
     */
    public enum SignInStatus {
        PROGRESS,
        FAILED,
        SUCCEEDED
    }

    /**
     * Stored in saved dialog bundles by its code, so reordering the constants would change the
     * meaning of saved codes.
     */
    public enum SignInType {
        ASO,
        QR;

        public int getCode() {
            return ordinal();
        }

        /**
         * Any code other than QR's ordinal, including unknown ones, maps to ASO.
         */
        public static SignInType fromCode(int n) {
            if (n == QR.ordinal()) {
                return QR;
            }
            return ASO;
        }
    }

    /**
     * Values for one activity instance, held in the static map so they outlive recreation. The
     * private constructor means only SeldezoActivity creates them.
     */
    public static class InstanceState {
        /**
         * Keyed by the ASO dialog constants; getSavedState is the only writer shown.
         */
        private final Map<String, Object> values = new ArrayMap<>();

        private InstanceState() {

        }

        public void clear() {
            values.clear();
        }

        /**
         * A null value removes the key. Either way, the previous value or null is returned, which
         * lets getSavedState read and remove in one call.
         */
        public Object setValue(String name, Object value) {
            Object prev;
            if (value == null) {
                prev = values.remove(name);
            }
            else {
                prev = values.put(name, value);
            }

            return prev;
        }
    }

    /**
     * Request code 11; this does nothing without a non-pending active account, a signed-in user
     * and a channel.
     */
    public void showImportUsers(Channel channel) {
        Account account = _activeAccount.get().invoke();
        if (account != null && !account.isPending()) {
            if (_signInManager.get().isSignedIn() && channel != null) {
                startActivityForResult(ImportUsersActivity.createIntent(this, false, false, channel.getName()), 11);
            }
        }
    }

    /**
     * Receives the ASO credentials and decides how to sign in with them. The result is kept in
     * fields, so a recreated activity can attach later and still have notifyResult act on it.
     */
    public static class AsoLinkCallback implements AsoCredentialsClient.CredentialsListener {
        private String username;
        private String password;
        private String token;
        private String displayName;
        private String networkUrl;
        /**
         * Weak references, so a callback parked in instanceStates does not keep an old activity or
         * its dialog alive.
         */
        private WeakReference<SeldezoActivity> activityRef;
        private WeakReference<ProgressDialogController> resultRef;
        private SignInStatus status = SignInStatus.PROGRESS;
        private AccountType tokenType = AccountType.Seldezo;
        private final SeldezoActivity.SignInType type;
        private final String loginKey;
        private final SignInContext analytics;

        public AsoLinkCallback(SignInType type, String loginKey, SignInContext analytics) {
            this.type = type;
            this.loginKey = loginKey;
            this.analytics = analytics;
        }

        public void attach(SeldezoActivity activity, ProgressDialogController resultHelper) {
            this.activityRef = new WeakReference<SeldezoActivity>(activity);
            this.resultRef = new WeakReference<ProgressDialogController>(resultHelper);
        }

        /**
         * Returns false while still in progress, which tells the show-progress methods to display
         * a dialog. It returns true once a result exists, even if no live activity could take it.
         */
        public boolean notifyResult() {
            if (status != SignInStatus.SUCCEEDED && status != SignInStatus.FAILED) {
                return false;
            }

            SeldezoActivity activity = null;
            if (activityRef != null) {
                activity = activityRef.get();
            }

            // With no live activity the result is not acted on here. restoreDialog finds this
            // callback again and calls notifyResult once a new instance attaches.
            if (activity == null || !activity.isAlive()) {
                return true;
            }

            AlertDialogHelper dialogHelper = null;
            WeakReference resultHelperRef = resultRef;
            if (resultHelperRef != null) {
                dialogHelper = (AlertDialogHelper)resultHelperRef.get();
            }

            // Closes the progress dialog only if it is still the activity's current dialog.
            activity.dismissDialogIfOwned(dialogHelper);

            if (status == SignInStatus.FAILED) {
                if (activity.isActivityResumed()) {
                    activity.showToast(ServiceLocator.getLocalizer().getString("toast_bad_aso"));
                }

                return true;
            }

            Account acc = activity._activeAccount.get().invoke();
            SignInManager mgr = activity._signInManager.get();
            // When the active account is the one the credentials belong to, a signed-in user only
            // gets the stored token or password updated; otherwise sign-in starts without asking.
            if (acc != null && acc.matchesNetwork(loginKey, username)) {
                if (!mgr.isSignedIn()) {
                    activity.startAsoSignIn(type, username, password, token, tokenType, loginKey, analytics);
                } else {
                    Account newAcc;
                    if (!StringUtils.isNullOrEmpty(token)) {
                        newAcc = acc.withAuthToken(true, token);
                        newAcc.setDisplayName(token);
                        newAcc.setAccountType(tokenType);
                    } else {
                        newAcc = acc.withPassword(password);
                    }

                    activity._updateAccount.get().update(newAcc);
                }

                return true;
            }

            // For another account, sign-in starts directly only when fully signed out with no auto
            // sign-in pending; otherwise the user is asked to confirm switching.
            if (mgr.isSignedOut() && !mgr.isAutoSignInPending()) {
                activity.startAsoSignIn(type, username, password, token, tokenType, loginKey, analytics);
            } else {
                activity.showSignInConfirm(type, username, password, token, tokenType, loginKey, displayName, networkUrl, analytics);
            }

            return true;
        }

        @Override
        public void onCredentials(String userId,
                                  String name,
                                  String password,
                                  String authToken,
                                  AccountType tokenType,
                                  String networkUrl,
                                  String displayName) {
            status = SignInStatus.SUCCEEDED;
            this.username = name;
            this.password = password;
            this.token = authToken;
            this.tokenType = tokenType;
            // An empty display name falls back to the user id, which is what the confirm dialog
            // shows.
            this.displayName = !StringUtils.isNullOrEmpty(displayName) ? displayName : userId;
            this.networkUrl = networkUrl;
            notifyResult();
        }

        @Override
        public void onFailure(int reason) {
            status = SignInStatus.FAILED;
            notifyResult();
        }
    }

    /**
     * Contact type 0 is reported as a user and types 1, 3 and 4 as a channel. Other types return
     * without opening the report screen. Request code 23.
     */
    public void openReport(Contact contact) {
        Intent intent = new Intent(this, ReportActivity.class);
        String name = contact.getName();
        switch (contact.getType()) {
            case 0: {
                intent.putExtra("user", name);
                intent.putExtra("type", "user");
                break;
            }
            case 1:
            case 3:
            case 4: {
                intent.putExtra("channel", name);
                intent.putExtra("type", "channel");
                break;
            }
            default: {
                return;
            }
        }

        intent.putExtra("displayName", ServiceLocator.getDisplayNames().getContactDisplayName(contact, null, true));
        this.startActivityForResult(intent, 23);
    }

    /**
     * Existing dialogs are closed before checking. Users need an extra server check before the
     * alert screen opens, while channels open it straight away once validation allows it. Any
     * reason text from validation becomes a toast. Contacts of other kinds are ignored.
     */
    public void sendAlert(final Contact contact) {
        if (contact == null) {
            return;
        }
        if (ClientHolder.getClient() == null) {
            return;
        }

        dismissAllDialogs();

        final BooleanHolder allowed = new BooleanHolder();
        final StringHolder reason = new StringHolder();
        if (contact instanceof UserContact) {
            if (ServiceLocator.getMessageEnv().checkOutgoingRestriction(true)) {
                return;
            }

            if (_alertButtonVisibilityUseCase.validateContactAction(contact, allowed, reason, false, false, null) && allowed.getValue()) {
                // The answer can arrive off the UI thread, so it is posted back, and the activity
                // is checked to still be alive before acting on it.
                _contactManager.requestContactInfo(contact, (alertSendAllowed) -> {
                    runOnUiThread(() -> {
                        if (this.isAlive()) {
                            if (alertSendAllowed) {
                                Intent intent = new Intent(SeldezoActivity.this, SendAlertActivity.class);
                                intent.putExtra(EXTRA_ID, contact.getId());
                                startActivity(intent);
                            } else {
                                showToast(_locale.getString("toast_alert_send_sign_in").replace("%name%", _displayNamesProvider.get().getContactDisplayName(contact)));
                            }
                        }
                    });
                    return Unit.INSTANCE;
                });
            } else if (reason.getText() != null) {
                showToast(reason.getText());
            }
        } else if (contact instanceof ChannelContact2) {
            // A channel whose check fails still shows the reason toast, if validation gave one.
            if (_alertButtonVisibilityUseCase.validateContactAction(contact, allowed, reason, false, false, null)) {
                if (allowed.getValue()) {
                    Intent intent = new Intent(this, SendAlertActivity.class);
                    intent.putExtra(EXTRA_ID, contact.getId());
                    startActivity(intent);
                    return;
                }
            }

            if (reason.getText() != null) {
                showToast(reason.getText());
            }
        }
    }

    @Inject
    protected Provider<AccountVerifier> _accountVerifierProvider;
    @Inject
    protected EmergencyController _emergencyHelper;
    @Inject
    protected Lazy<DisplayNames> _displayNamesProvider;
    @Inject
    protected Lazy<MessageManager> _messageManagerProvider;
    @Inject
    protected Provider<Overlays> _overlays;
    @Inject
    protected Lazy<ContactSelector> _contactSelectorProvider;
    @Inject
    protected AppInitDelayedAction _appInitDelayedAction;
    @Inject
    protected AlertButtonVisibilityUseCase _alertButtonVisibilityUseCase;
    @Inject
    protected ImageButtonVisibilityUseCase _imageButtonVisibilityUseCase;
    @Inject
    protected MainMenuIntentProvider _getMainMenuDestinationUseCase;
    /**
     * Lazy, so the debug helper is built only when a debug menu is opened.
     */
    @Inject
    protected Lazy<TokenIntervalDebugger> _debugUtilsProvider;
    @Inject
    protected Lazy<AccountRemover> _updateAccount;
    /**
     * Last badge state applied by setBadgeVisible, compared first to skip repeat calls.
     */
    private boolean badgeVisible;
    /**
     * Elapsed-realtime ms until which the activity counts as blocked; 0 means never set.
     */
    private long blockedUntil;
    protected SearchController toolbarPresenter;
    /**
     * When true, onResume delays restoring the default window animations by 500 ms. onPause and
     * onDestroy clear it.
     */
    private boolean animationsPending;
    private ConfigEntryObserver configObserver;
    /**
     * Key into instanceStates, kept across recreation through the saved-state bundle.
     */
    private long instanceId;
    private int lastKeyCode;
    private long lastKeyTime;
    private MultiTapDetector touchGestureDetector;
    /**
     * Set by setTheme and required before dialogs that depend on the theme are built.
     */
    private boolean themeApplied;
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started. The result is handed to showMenuOnResume.
     */
    private final ActivityResultLauncher<Intent> mainMenuLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        showMenuOnResume(result.getResultCode());
    });

    /**
     * Sends only if the contact supports location for the account's pending state. Otherwise a
     * toast naming the contact is posted after 200 ms, styled as a link that matches the light or
     * dark setting.
     */
    public void sendLocationMessage(final Contact contact, final double lat, final double lng, final String accuracy, final double heading, final String formattedAddress) {
        if (contact == null) {
            return;
        }
        Account acc = this._activeAccount.get().invoke();
        if (acc == null) {
            return;
        }
        if (contact.isLocationSupported(acc.isPending())) {
            ServiceLocator.getMessageEnv().sendLocation(contact, lat, lng, accuracy, heading, formattedAddress, new LocationEvents() {
                @Override
                public void onSuccess() {
                    // Toasts are skipped while the app is in the background, in both callbacks.
                    if (BackgroundTracker.getInstance().isInBackground()) {
                        return;
                    }
                    showLocationSentToast();
                }

                @Override
                public void onFailure() {
                    if (BackgroundTracker.getInstance().isInBackground()) {
                        return;
                    }
                    showLocationFailedToast(contact);
                }
            });
        } else {
            ServiceLocator.getUiRunner().postDelayed(() -> {
                ServiceLocator.getUiManager().showToast(UiHelper.replacePlaceholderSpan(ServiceLocator.getContext(), ServiceLocator.getLocalizer().getString("toast_user_location_sharing_not_supported"), "%user%", _displayNamesProvider.get().getContactDisplayName(contact), ServiceLocator.getConfig().getNamedValueSetting().getValue().isLight() ? com.seldezo.R.style.TextStyle_White_Link : com.seldezo.R.style.TextStyle_Black_Link), null);
            }, 200);
        }
    }

    /**
     * A plain image send requires at least one image.
     */
    public void sendImage(final Contact contact, final ImageSource source, final String id, final ChannelUser channelUser) {
        sendImageInternal(contact, source, id, channelUser, 1);
    }

    /**
     * Checks, in order: contact, client, active account, the outgoing restriction, then
     * image-button visibility. Only after all of these and an asynchronous permission check does
     * it open the picker, with an ImageSendEvents that receives the chosen images.
     */
    public void sendImageInternal(final Contact contact, final ImageSource imageSource, final String id, final ChannelUser channelUser, final int minImageCount) {
        if (contact == null) {
            return;
        }
        if (ClientHolder.getClient() == null) {
            return;
        }
        Account account = this._activeAccount.get().invoke();
        if (account == null) {
            return;
        }
        MessageEnvironment environment = ServiceLocator.getMessageEnv();
        if (environment.checkOutgoingRestriction(true)) {
            return;
        }

        dismissAllDialogs();

        final BooleanHolder allowed = new BooleanHolder();
        final StringHolder reason = new StringHolder();
        // Refuses when the button is hidden, not allowed, or any reason text was produced, even
        // with allowed set to true.
        if (!this._imageButtonVisibilityUseCase.isVisible(contact, allowed, reason, false, null) || !allowed.getValue() || reason.getText() != null) {
            if (reason.getText() != null) {
                showToast(reason.getText());
            }
            return;
        }
        // The answer is posted to the UI thread, so the toast or picker start always happens
        // there.
        this._uiManager.checkImageSendAllowed(contact, (imageSendAllowed) -> {
            runOnUiThread(() -> {
                if (!imageSendAllowed) {
                    showToast(ServiceLocator.getLocalizer().getString("toast_image_send_sign_in").replace("%name%", _displayNamesProvider.get().getContactDisplayName(contact)));
                    return;
                }
                // The ImageSendEvents gets account.clone(), which addImages later compares with
                // the active account to drop images if the network has changed.
                Account account2 = account.clone();
                SendImageParams params = environment.getSendImageParams();
                ServiceLocator.getUiManager().startImagePick(this, new ImageSendEvents(this, minImageCount, account2, contact, imageSource, params, environment, id, channelUser), null);
            });
        });
    }

    /**
     * The listener's progress codes are turned into error toasts through getConnectErrorMessage,
     * and only while the activity is alive.
     */
    public void requestContactInfo(UserContact user) {
        CoreClient coreclient = ClientHolder.getClient();
        if (coreclient == null) {
            return;
        }
        coreclient.sendContactMessage(user, new ClientListener() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onProgress(int progress) {
                if (isAlive()) {
                    showToast(getConnectErrorMessage(progress));
                }
            }
        });
    }

    public boolean handleOptionsItem(MenuItem item) {
        return handleMenuId(item.getItemId());
    }

    /**
     * Skipped for an empty list, or before the theme is applied, or when the activity is not alive
     * or is finishing.
     */
    public void showLinkSelectionMenu(Context context, List<DetectedLink> links) {
        if (links == null || links.isEmpty()) {
            return;
        }
        if (!themeApplied || !isAlive() || isFinishing()) {
            return;
        }

        dismissDialog();
        closeContextMenu();

        // On close, the current dialog is cleared only if it is still this menu's dialog, so a
        // dialog opened later is not lost.
        AlertDialogHelper menu = new LinkListMenu(links, _signInManager) {
            @Override
            public void onMenuClosed(boolean cancelled) {
                AlertDialogHelper dialogHelper = getMenu();
                if (dialogHelper != null) {
                    SeldezoActivity.this.clearDialogIfCurrent(dialogHelper.getDialog());
                }
            }
        }.createMenu(context);
        Dialog dialog = null;
        if (menu != null) {
            dialog = menu.getDialog();
        }
        setCurrentDialog(dialog);
    }

    /**
     * The flow starts only for a non-empty name that is not the user's own, in a channel the user
     * can moderate, and never for its owner or moderators. The chosen duration is applied by
     * blockUserForDuration.
     */
    public void blockUser(final Channel channel, final String blockedName, final String blockedLabel, final Runnable onSuccess) {
        Account acc = this._activeAccount.get().invoke();
        if (acc == null) {
            return;
        }
        if (channel == null) {
            return;
        }
        if (ImageUtils.isNullOrEmpty((CharSequence)blockedName) || BaseContact2.namesEqual(blockedName, acc.getDisplayLabel())) {
            return;
        }

        // Runs before the moderation checks, so an open dialog is closed even when no menu
        // follows.
        dismissDialog();

        if (!channel.canModerate() || channel.isOwnerName(blockedName) || channel.getModerators().contains(blockedName)) {
            return;
        }

        String title = ServiceLocator.getLocalizer().getString("block_title").replace("%user%", blockedLabel);
        List<BlockDuration> durations = new ArrayList();
        durations.add(BlockDuration.Time5Minutes.INSTANCE);
        durations.add(BlockDuration.Time1Hour.INSTANCE);
        durations.add(BlockDuration.Time5Hour.INSTANCE);
        durations.add(BlockDuration.Time1Day.INSTANCE);
        durations.add(BlockDuration.TimeForever.INSTANCE);

        // Sign-in is checked again when the user picks a duration, since it may have ended while
        // the sheet was open.
        Function2 onClick = new Function2<ActionListItem, Integer, Unit>() {
            @Override
            public Unit invoke(ActionListItem item, Integer p2) {
                if (_signInManager.get().isSignedIn()) {
                    if (item instanceof BlockDuration) {
                        blockUserForDuration(channel, blockedName, ((BlockDuration)item).getTimeMillis(), onSuccess);
                    }
                }
                return null;
            }
        };

        showOptionsDialog(title, durations, onClick);
    }

    /**
     * Same checks and durations as blockUser, but the chosen duration is passed to
     * gagUserForDuration, which mutes instead of blocking.
     */
    public void gagUser(final Channel channel, final String blockedName, final String blockedLabel, final Runnable onSuccess) {
        Account acc = this._activeAccount.get().invoke();
        if (acc == null) {
            return;
        }
        if (channel == null) {
            return;
        }
        if (ImageUtils.isNullOrEmpty((CharSequence)blockedName) || BaseContact2.namesEqual(blockedName, acc.getDisplayLabel())) {
            return;
        }

        this.dismissDialog();

        if (channel.canModerate() && !channel.isOwnerName(blockedName) && !channel.getModerators().contains(blockedName)) {
            String title = ServiceLocator.getLocalizer().getString("gag_title").replace("%user%", blockedLabel);
            ArrayList durations = new ArrayList();
            durations.add(BlockDuration.Time5Minutes.INSTANCE);
            durations.add(BlockDuration.Time1Hour.INSTANCE);
            durations.add(BlockDuration.Time5Hour.INSTANCE);
            durations.add(BlockDuration.Time1Day.INSTANCE);
            durations.add(BlockDuration.TimeForever.INSTANCE);
            Function2 onClick = new Function2<ActionListItem, Integer, Unit>() {
                @Override
                public Unit invoke(ActionListItem item, Integer p2) {
                    if (_signInManager.get().isSignedIn()) {
                        if (item instanceof BlockDuration) {
                            gagUserForDuration(channel, blockedName, ((BlockDuration)item).getTimeMillis(), onSuccess);
                        }
                    }
                    return null;
                }
            };

            showOptionsDialog(title, durations, onClick);
        }
    }

    /**
     * onSuccess runs as soon as the unmute call returns, without waiting for any reply.
     */
    public void unmuteUser(Channel channel, String who, Runnable onSuccess) {
        if (channel == null) {
            return;
        }
        if (ImageUtils.isNullOrEmpty((CharSequence)who)) {
            return;
        }
        this._contactManager.unmuteUser(channel.getName(), who);
        if (onSuccess != null) {
            onSuccess.run();
        }
    }

    /**
     * Used by the blockUser sheet; onSuccess runs right after the request call returns.
     */
    public void blockUserForDuration(Channel channel, String blockedName, long durationMillis, Runnable onSuccess) {
        if (channel == null) {
            return;
        }
        if (ImageUtils.isNullOrEmpty((CharSequence)blockedName)) {
            return;
        }
        this._contactManager.blockUserFor(channel.getName(), blockedName, durationMillis);
        if (onSuccess != null) {
            onSuccess.run();
        }
    }

    /**
     * Used by the gagUser sheet; same flow as blockUserForDuration, but calling muteUserFor.
     */
    public void gagUserForDuration(Channel channel, String blockedName, long durationMillis, Runnable onSuccess) {
        if (channel == null) {
            return;
        }
        if (ImageUtils.isNullOrEmpty((CharSequence)blockedName)) {
            return;
        }
        this._contactManager.muteUserFor(channel.getName(), blockedName, durationMillis);
        if (onSuccess != null) {
            onSuccess.run();
        }
    }

    /**
     * Stops early if outgoing messages are restricted or location services are off. With fine
     * location granted, the send flow starts at once; otherwise the permission is requested first.
     */
    public void sendLocation(Contact to) {
        if (to == null) {
            return;
        }
        if (ServiceLocator.getMessageEnv().checkOutgoingRestriction(true)) {
            return;
        }

        dismissAllDialogs();

        if (!DeviceUtils.isLocationEnabled(this.getApplicationContext())) {
            showToast((CharSequence) _locale.getString("send_location_disabled_error"), (Drawable) null);
            return;
        }
        Permissions p = ServiceLocator.getPermissions();
        if (p.isFineLocationGranted()) {
            UiUtils.startSendLocation(this, to, this::setPresenterEnabled);
            return;
        }
        if (p.isFineLocationGranted()) {
            UiUtils.startSendLocation(this, to, this::setPresenterEnabled);
            return;
        }
        // Read before the request so that the callback can tell apart a user who saw the rationale
        // and denied again, who gets the settings dialog, from a first-time denial, which gets a
        // toast.
        boolean showRationale = p.shouldShowLocationRationale(this);
        requestFineLocationPermission((granted, denied) -> {
            if (this.isAlive() && p.isFineLocationGranted()) {
                UiUtils.startSendLocation(this, to, this::setPresenterEnabled);
                return;
            }
            if (showRationale) {
                this.showLocationPermissionError();
                return;
            }
            this._uiManager.showToast((CharSequence) ServiceLocator.getLocalizer().getString("send_location_location_permission"), (Drawable) null);
        });
    }

    /**
     * Sent-location analytics are recorded right away, and the toast is posted 200 ms later.
     */
    private void showLocationSentToast() {
        ServiceLocator.getAppClosedAnalytics().trackLocationSent();
        ServiceLocator.getUiRunner().postDelayed(() -> {
            LanguageManager manager = ServiceLocator.getLocalizer();
            ServiceLocator.getUiManager().showToast((CharSequence) manager.getString("toast_location_sent"), (Drawable) null);
        }, 200);
    }

    private void showLocationFailedToast(Contact to) {
        ServiceLocator.getUiRunner().postDelayed(() -> {
            ServiceLocator.getUiManager().showToast(UiHelper.replacePlaceholderSpan(ServiceLocator.getContext(), ServiceLocator.getLocalizer().getString("toast_location_failed"), "%user%", _displayNamesProvider.get().getContactDisplayName(to), ServiceLocator.getConfig().getNamedValueSetting().getValue().isLight() ? com.seldezo.R.style.TextStyle_White_Link : com.seldezo.R.style.TextStyle_Black_Link), null);
        }, 200);
    }

    /**
     * Not shown while another dialog is visible, so it never replaces one.
     */
    private void showLocationPermissionError() {
        if (!this.isAlive()) {
            return;
        }
        if (this.isFinishing()) {
            return;
        }
        if (this.isDialogVisible()) {
            return;
        }
        LanguageManager manager = ServiceLocator.getLocalizer();
        String title = manager.getString("location_permission_error");
        String text = manager.getString("location_permission_error_info");
        AlertDialogHelper dialogHelper = new AlertDialogHelper(true, true, true, null);
        dialogHelper.setMessage(text);
        Dialog dialog = dialogHelper.createDialog(this, title, null);
        this.setCurrentDialog(dialog);
        // The positive button opens the app's settings screen, so the user can grant location
        // there.
        dialogHelper.setPositiveButton(manager.getString("location_permission_error_app_manager"), null, (which, param4) -> {
            dialogHelper.dismissDialog();
            if (this.isAlive()) {
                UiUtils.openAppSettingsForActivity(this);
            }
        });
        dialogHelper.setNegativeButton(manager.getString("button_close"), null, (which, param3) -> {
            dialogHelper.dismissDialog();
        });
        dialogHelper.showDialog();
        UiUtils.setDialogFlag(dialogHelper.getDialog(), true);
    }

    /**
     * Waits until the UI manager allows it; the emergency dialog then replaces any dialog already
     * open.
     */
    public void showEmergencyAlert(final EmergencyExitMethod originDevice, final Contact contact, final String placeOrAddress, final ChannelUser originUser, ScreenType screenType) {
        if (this.isFinishing()) {
            return;
        }
        this._uiManager.runWhenCanProceed(() -> {
            this.dismissDialog();
            EmergencyExitDialog2 dialog = new EmergencyExitDialog2(originDevice, contact, placeOrAddress, originUser, screenType);
            this.setCurrentDialog(dialog.createDialog(this, null));
            return Unit.INSTANCE;
        });
    }

    /**
     * Rebuilds one of the three ASO dialogs from the bundle written by saveSharedDialogState. The
     * progress dialogs get their callbacks back from instanceStates. Reading with a null value
     * removes the stored callback, and the show method stores it again. Returns false when nothing
     * was restored.
     */
    public boolean restoreDialog(Bundle savedState) {
        AsoSignInCallback signCb;
        if (savedState == null) {
            return false;
        }
        Bundle dialogState = savedState.getBundle("shown_dialog");
        if (dialogState == null) {
            return false;
        }

        String type = dialogState.getString("shown_dialog");
        if (StringHelper.compareNullSafe(type, ASO_LINK_PROGRESS_KEY) == 0) {
            AsoLinkCallback linkCb = (AsoLinkCallback)this.getSavedState(ASO_LINK_PROGRESS_KEY, null);
            return this.showAsoLinkProgress(linkCb);
        }

        // Every field the confirm dialog needs is read from the bundle; a missing token type falls
        // back to AccountType.Seldezo.
        if (StringHelper.compareNullSafe(type, ASO_SIGNIN_CONFIRM_KEY) == 0) {
            SignInType SiType = SignInType.fromCode(dialogState.getInt(SIGNIN_TYPE_KEY));
            String user = dialogState.getString("username");
            String pass = dialogState.getString("password");
            String token = dialogState.getString("token");
            AccountType tokenType = IntentExtras.getSerializableAs(dialogState, "tokenType", AccountType.class);
            String networkUrl = dialogState.getString("com.seldezo.networkUrl");
            String netName = dialogState.getString("networkName");
            String userName = dialogState.getString(ASO_DISPLAY_NAME_KEY);
            SignInContext siAnalytics = IntentExtras.getSerializableAs(dialogState, SIGNIN_ANALYTICS_KEY, SignInContext.class);
            return this.showSignInConfirm(SiType, user, pass, token, tokenType == null ? AccountType.Seldezo : tokenType, networkUrl, netName, userName, siAnalytics);
        }

        if (StringHelper.compareNullSafe(type, ASO_SIGNIN_PROGRESS_KEY) == 0) {
            signCb = (AsoSignInCallback)this.getSavedState(ASO_SIGNIN_PROGRESS_KEY, null);
            return this.showAsoSignInProgress(signCb);
        }

        return false;
    }

    /**
     * Saves the current dialog's state only when it is one of the three ASO dialogs; other dialogs
     * are not restored after recreation.
     */
    public void saveSharedDialogState(Bundle bundle) {
        if (bundle == null || this.getCurrentDialog() == null) {
            return;
        }
        Dialog dialog = this.getCurrentDialog();
        if (dialog == null) {
            return;
        }

        Bundle dialogState = dialog.onSaveInstanceState();
        String type = dialogState.getString(SHOWN_DIALOG_KEY);
        if (StringHelper.compareNullSafe(type, ASO_LINK_PROGRESS_KEY) == 0 || StringHelper.compareNullSafe(type, ASO_SIGNIN_CONFIRM_KEY) == 0 || StringHelper.compareNullSafe(type, ASO_SIGNIN_PROGRESS_KEY) == 0) {
            bundle.putBundle(SHOWN_DIALOG_KEY, dialogState);
        }
    }

    /**
     * Only handles request code 16, and only while the activity is alive and not finishing. Empty
     * password and token extras become null. The user is then asked to confirm, with no network or
     * display name given.
     */
    public boolean handleQrResult(int requestCode, Intent intent) {
        if (requestCode != 16) {
            return false;
        }

        if (!this.isAlive() || this.isFinishing()) {
            return false;
        }

        String loginKey = intent.getStringExtra("username");
        String password = (String)ImageUtils.emptyToNull((CharSequence) intent.getStringExtra("password"));
        String token = (String)ImageUtils.emptyToNull((CharSequence) intent.getStringExtra("token"));
        AccountType tokenType = IntentExtras.getSerializableExtraAs(intent, "tokenType", AccountType.class);
        String networkUrl = intent.getStringExtra("com.seldezo.networkUrl");
        SignInContext analytics = new SignInContext(SignInSource.QR_ASO);
        this.showSignInConfirm(SignInType.QR, loginKey, password, token, tokenType == null ? AccountType.Seldezo : tokenType, networkUrl, null, null, analytics);
        return true;
    }

    /**
     * keyName is what the credentials are requested with, and keyValue is the login key that
     * AsoLinkCallback later compares with the active account.
     */
    public void startAsoLinkFlow(String keyName, String keyValue, SignInContext analytics) {
        this.dismissDialog();
        closeContextMenu();

        AsoLinkCallback linkCb = new AsoLinkCallback(SignInType.ASO, keyValue, analytics);
        AsoCredentialsClient credClient = new AsoCredentialsClient(this._uiRunner, linkCb);
        this.showAsoLinkProgress(linkCb);
        credClient.requestCredentials(keyName);
    }

    /**
     * The callback is stored and the progress dialog shown before the work is scheduled, so a
     * recreation in between still finds it. The sign-in result comes back through the callback
     * wrapped with the UI runner.
     */
    private void startAsoSignIn(final SignInType type, final String username, final String password, final String accessToken, final AccountType accountType, final String accountHost, final SignInContext siAnalytics) {
        final AsoSignInCallback signCb = new AsoSignInCallback(type);
        this.getSavedState(SeldezoActivity.ASO_SIGNIN_PROGRESS_KEY, signCb);
        this.showAsoSignInProgress(signCb);
        this._appInitDelayedAction.schedule(ASO_ACTION_ID, () -> {
            SignInManager mgr = this._signInManager.get();
            Account account = this._accounts.get().createAuthAccount(username, password, accountHost, accessToken, null, accountType);
            account.applyCustomization(this._customizations.get().getOverrideCustomization(), "");
            mgr.signInWithHandler(account, CustomizationCallback.wrapWithRunner(signCb, this._uiRunner), null, siAnalytics);
            return Unit.INSTANCE;
        });
    }

    /**
     * Uses the network-specific message when clientName is given, and shows displayName or, when
     * it is empty, username. The confirm dialog is tagged with ASO_SIGNIN_CONFIRM_KEY. OK closes
     * the dialog and starts the sign-in.
     */
    private boolean showSignInConfirm(final SignInType type, final String username, final String password, final String accessToken, final AccountType tokenType, String accountHost, String clientName, final String displayName, final SignInContext analytics) {
        this.dismissDialog();
        this.closeOptionsMenu();

        LanguageManager manager = ServiceLocator.getLocalizer();
        String title = manager.getString("login_sign_in");
        String message = clientName != null? "login_sign_in_as_with_network": "login_sign_in_as";
        String user = StringUtils.isNullOrEmpty((CharSequence) displayName) ? username: displayName;
        message = StringHelper.replaceAll(manager.getString(message), "%username%", user);
        if (clientName != null) {
            message = StringHelper.replaceAll(message, "%network%", clientName);
        }

        // Every argument is saved with the dialog so restoreDialog can call this method again
        // after recreation: accountHost under the network URL key and clientName under
        // networkName.
        Bundle savedState = new Bundle();
        savedState.putString(SHOWN_DIALOG_KEY, ASO_SIGNIN_CONFIRM_KEY);
        savedState.putInt(SIGNIN_TYPE_KEY, type.getCode());
        savedState.putSerializable(SIGNIN_ANALYTICS_KEY, analytics);
        savedState.putString("username", username);
        savedState.putString("password", password);
        savedState.putString("token", accessToken);
        savedState.putSerializable("tokenType", tokenType);
        savedState.putString("com.seldezo.networkUrl", accountHost);
        savedState.putString("networkName", clientName);
        savedState.putString(ASO_DISPLAY_NAME_KEY, displayName);

        final AlertDialogHelper dialog = new AlertDialogHelper(true, true, true);
        dialog.setSavedState(savedState);
        dialog.setMessage(message);
        Dialog d = dialog.createDialog(this, title, null);
        this.setCurrentDialog(d);

        dialog.setNegativeButton(manager.getString("button_cancel"), null, (dialogInterface, which) -> this.dismissDialogIfOwned(dialog));
        dialog.setPositiveButton(manager.getString("button_ok"), null, (dialogInterface, which) -> {
            this.dismissDialogIfOwned(dialog);
            this.startAsoSignIn(type, username, password, accessToken, tokenType, accountHost, analytics);
        });
        // Registered as the current dialog again with the Dialog that showDialog returns.
        d = dialog.showDialog();
        UiUtils.setDialogFlag(d, true);
        this.setCurrentDialog(d);
        return true;
    }

    /**
     * Returns false and shows nothing when there is no callback or when notifyResult has already
     * handled a finished result. Otherwise it tags the progress dialog for saving, attaches the
     * callback, and stores the callback for this instance.
     */
    private boolean showAsoLinkProgress(AsoLinkCallback callback) {
        if (callback == null) {
            return false;
        }

        if (callback.notifyResult()) {
            return false;
        }

        Bundle state = new Bundle();
        state.putString(SHOWN_DIALOG_KEY, ASO_LINK_PROGRESS_KEY);
        this.showDialog(ServiceLocator.getLocalizer().getString("aso_preparing"));
        ProgressDialogController prog = this.getCurrentDialogHelper();
        if (prog != null) {
            prog.setSavedState(state);
        }

        callback.attach(this, prog);
        this.getSavedState(ASO_LINK_PROGRESS_KEY, callback);
        return true;
    }

    /**
     * Same pattern as showAsoLinkProgress, for a sign-in callback stored under
     * ASO_SIGNIN_PROGRESS_KEY.
     */
    private boolean showAsoSignInProgress(AsoSignInCallback callback) {
        if (callback == null) {
            return false;
        }

        if (callback.notifyResult()) {
            return false;
        }

        Bundle state = new Bundle();
        state.putString(SHOWN_DIALOG_KEY, ASO_SIGNIN_PROGRESS_KEY);
        this.showDialog(ServiceLocator.getLocalizer().getString("initial_setup_downloading"));
        ProgressDialogController prog = this.getCurrentDialogHelper();
        if (prog != null) {
            prog.setSavedState(state);
        }

        callback.attach(this, prog);
        this.getSavedState(ASO_SIGNIN_PROGRESS_KEY, callback);
        return true;
    }

    // Stores the value for this instance (removes it when null) and returns the previous one.
    private Object getSavedState(String key, Object value) {
        if (key == null) {
            return null;
        }

        // No entry exists when the id came from a bundle after a process restart, and the method
        // then returns null as if nothing were stored.
        InstanceState state = instanceStates.get(Long.valueOf(this.instanceId));
        if (state == null) {
            return null;
        }
        return state.setValue(key, value);
    }

    /**
     * Collects the sign-in result and shows it on whichever activity is attached. Like
     * AsoLinkCallback, it keeps its status, so the result can still be shown after the activity is
     * recreated.
     */
    public static class AsoSignInCallback extends CustomizationCallback {
        private WeakReference<SeldezoActivity> activityRef;
        private WeakReference<ProgressDialogController> resultRef;
        private CustomizationError error;
        private SignInStatus status = SignInStatus.PROGRESS;
        private final SeldezoActivity.SignInType type;

        public AsoSignInCallback(SignInType type) {
            this.type = type;
        }

        public void attach(SeldezoActivity activity, ProgressDialogController resultHelper) {
            this.activityRef = new WeakReference<SeldezoActivity>(activity);
            this.resultRef = new WeakReference<ProgressDialogController>(resultHelper);
        }

        /**
         * Returns false while in progress and true once a result exists. Failures show toasts only
         * on a resumed activity. Success finishes the attached activity when it is no longer the
         * current one.
         */
        public boolean notifyResult() {
            if (status != SignInStatus.SUCCEEDED && status != SignInStatus.FAILED) {
                return false;
            }

            SeldezoActivity activity = null;
            if (activityRef != null) {
                activity = activityRef.get();
            }
            if (activity == null || !activity.isAlive()) {
                return true;
            }

            AlertDialogHelper dialogHelper = null;
            WeakReference resultHelperRef = resultRef;
            if (resultHelperRef != null) {
                dialogHelper = (AlertDialogHelper)resultHelperRef.get();
            }

            activity.dismissDialogIfOwned(dialogHelper);

            // A network error gets a message that depends on the sign-in type, ASO or QR; every
            // other error shows the generic ASO failure toast.
            if (status == SignInStatus.FAILED) {
                if (!activity.isActivityResumed()) {
                    return true;
                }
                switch(error) {
                    case NETWORK: {
                        switch(type) {
                            case ASO: {
                                activity.showToast(ServiceLocator.getLocalizer().getString("aso_network_error"));
                                break;
                            }
                            case QR: {
                                activity.showToast(ServiceLocator.getLocalizer().getString("qr_capture_network_error"));
                                break;
                            }
                        }
                        return true;
                    }
                }

                activity.showToast(ServiceLocator.getLocalizer().getString("toast_bad_aso"));
                return true;
            }

            if (!activity.isCurrentActivity()) {
                activity.finish();
            }

            return true;
        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onFetched() {
            status = SignInStatus.SUCCEEDED;
            notifyResult();
        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onError(CustomizationCallback.CustomizationError error) {
            status = SignInStatus.FAILED;
            this.error = error;
            notifyResult();
        }
    }

    /**
     * Each call shows one list of actions. A click runs the item's action, which may open another
     * list that closes this one.
     */
    private void showDebugMenu(List<ActionItem> actions) {
        final List<ActionItem> items = actions;

        Dialog dialog = new ListPickerDialog(true, true) {
            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public void onItemClicked(View view, int index) {
                items.get(index).getAction().invoke();
            }

            @Override
            public void bindItemView(View view, int index) {
                TextView text = (TextView)view.findViewById(com.seldezo.R.id.name_text);
                text.setText(items.get(index).getName());
                ImageView image = (ImageView)view.findViewById(com.seldezo.R.id.info_icon);
                String iconStr = items.get(index).getIcon();
                ThemedImages.setIcon4(image, iconStr);
                // Left and right icons are hidden when an item has no icon name, so their space
                // collapses.
                int visibility = (iconStr != null) ? View.VISIBLE: View.GONE;
                image.setVisibility(visibility);
                image = (ImageView)view.findViewById(com.seldezo.R.id.extra_icon);
                iconStr = items.get(index).getRightIcon();
                ThemedImages.setIcon4(image, iconStr);
                visibility = (iconStr == null) ? View.GONE: View.VISIBLE;
                image.setVisibility(visibility);
            }
        }.createDialog(this, null, com.seldezo.R.layout.menu_check);
        // Existing dialogs are closed before the new one is shown, and the new one becomes the
        // current dialog.
        if (dialog != null) {
            this.dismissAllDialogs();
            dialog.show();
            this.setCurrentDialog(dialog);
        }
    }

    /**
     * Sheet with one row per duration; it becomes the current dialog, so the next dismissDialog
     * closes it.
     */
    private void showOptionsDialog(String title, List<BlockDuration> items, Function2<? super ActionListItem, Integer, Unit> onclickListener) {
        this.dismissDialog();
        BottomSheetListDialog menu = new BottomSheetListDialog(this, this.isLightTheme());
        menu.setTitle(title);
        menu.setItems(items);
        menu.setItemClickListener(onclickListener);
        this.setCurrentDialog(menu);
        menu.show();
    }

    /**
     * If inflating fails, the menu is left empty after clear and the error is logged.
     */
    public void populateOptionsMenu(Menu menu) {
        MenuItem menuItem;
        MenuInflater menuInflater;
        menu.clear();
        menuInflater = this.getMenuInflater();
        try {
            menuInflater.inflate(com.seldezo.R.menu.signup, menu);
        }
        catch (Throwable e) {
            this.logger.logError("Can't inflate base options menu", e);
            return;
        }
        LanguageManager localizer = ServiceLocator.getLocalizer();
        menuItem = UiUtils.findMenuItem(menu, com.seldezo.R.id.menu_options);
        if (menuItem != null) {
            menuItem.setVisible(true);
            menuItem.setTitle(localizer.getString("menu_options"));
        }
        menuItem = UiUtils.findMenuItem(menu, com.seldezo.R.id.menu_developer);
        if (menuItem != null) {
            // Hidden until showDeveloperMenu has turned on test mode.
            menuItem.setVisible(TokenIntervalDebugger.isTestModeActive());
            menuItem.setTitle("Developer");
        }
        if ((menuItem = UiUtils.findMenuItem(menu, com.seldezo.R.id.menu_exit)) != null) {
            menuItem.setVisible(true);
            menuItem.setTitle(localizer.getString("menu_exit"));
        }
    }

    /**
     * Returns false if tracking, building the intent or launching throws, leaving the caller to
     * fall back.
     */
    public boolean openMainMenu(String refSource) {
        try {
            trackMenuOpen(refSource);
            Intent intent = _getMainMenuDestinationUseCase.invoke();
            mainMenuLauncher.launch(intent);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Defers the action until ON_RESUME and then removes the observer, so it runs once. If the
     * activity is already resumed, the lifecycle sends ON_RESUME to the new observer straight
     * away.
     */
    private void showMenuOnResume(final int resultCode) {
        getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    handleMainMenuResult(resultCode);
                    getLifecycle().removeObserver(this);
                }
            }
        });
    }

    // Maps the main menu screen's result codes to menu actions.
    private void handleMainMenuResult(int resultCode) {
        switch (resultCode) {
            case 52: {
                handleMenuId(com.seldezo.core.R.id.menu_sign_out);
                return;
            }
            case 53: {
                handleMenuId(com.seldezo.R.id.menu_exit);
                return;
            }
            case 54: {
                handleMenuId(com.seldezo.core.R.id.menu_end_shift);
                return;
            }
            default:
                return;
        }
    }

    public void showChannelPasswordDialog(String channelLabel, final boolean doReconnect) {
        // Must run on the UI thread. It also requires the theme to be applied, a signed-in user, a
        // live activity that is not finishing, an active account and a known channel.
        if (this.getMainLooper().getThread().getId() != Thread.currentThread().getId()) {
            this.logger.logWarning("Can't show channel password dialog from non-ui thread");
            return;
        } else if (!themeApplied) {
            return;
        } else if (!this._signInManager.get().isSignedIn()) {
            return;
        }

        if (!isAlive()) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        final Account acc = this._activeAccount.get().invoke();
        if (acc == null) {
            return;
        }

        // The label is looked up among the active account's channels; an unknown label shows
        // nothing.
        final Channel channel = acc.getContactList().findChannel(channelLabel);
        if (channel == null) {
            return;
        }

        this.dismissDialog();
        View view = this.getLayoutInflater().inflate(com.seldezo.R.layout.dialog_password, null);
        final EditText edit = (EditText)view.findViewById(com.seldezo.R.id.edit);
        // Pre-filled with the last channel password and limited to 40 characters.
        edit.setText(acc.getLastChannelPassword());
        edit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(40)});
        final LanguageManager localizer = ServiceLocator.getLocalizer();
        final AlertDialogHelper dialogHelper = new AlertDialogHelper(false, true, true);
        Dialog dialog = dialogHelper.createDialog(this, localizer.getString("enter_channel_password"), view);
        if (dialog == null) {
            return;
        }

        final DialogInterface.OnClickListener onOkButtonClicked = (param2, param3) -> {
            // Only the hash of the typed text is passed on, never the text itself.
            String password = ServiceLocator.getCrypto().hashString(edit.getText().toString());
            // With doReconnect set, the password is only stored on the channel, as the log line
            // says, and the import-users screen opens. Otherwise the channel is unlocked with it.
            if (doReconnect) {
                logger.logInfo("Password request from invite - no need to re-connect");
                _contactManager.setChannelPassword(channel, password);
                showImportUsers(channel);
            } else {
                _contactManager.unlockChannel(channel, password);
            }

            KeyboardHelper.hideDialogKeyboard(dialog);
            dialogHelper.dismissDialog();
        };

        // IME done runs the same handler as OK and reports the action as handled; other IME
        // actions are left to the default.
        edit.setOnEditorActionListener((param2, param3, param4) -> {
            boolean isOkButtonClicked = param3 == EditorInfo.IME_ACTION_DONE;
            if (isOkButtonClicked) {
                onOkButtonClicked.onClick(null, DialogInterface.BUTTON_POSITIVE);
            }

            return isOkButtonClicked;
        });

        dialogHelper.setPositiveButton(localizer.getString("button_ok"), null, onOkButtonClicked);
        dialogHelper.setNegativeButton(localizer.getString("button_cancel"), null, (param2, param3) -> {
            KeyboardHelper.hideKeyboard(edit);
            dialogHelper.dismissDialog();
        });

        edit.selectAll();
        dialog.show();
        // The keyboard is requested 50 ms after showing, once the dialog window can take focus.
        this._uiRunner.postDelayed(() -> KeyboardHelper.showKeyboard(edit), 50);
    }

    public void showPhoneVerificationRequired(Channel channel) {
        Account acc = _activeAccount.get().invoke();
        if (acc == null) {
            return;
        }

        AccountVerifier verifier = _accountVerifierProvider.get();
        if (verifier == null) {
            return;
        }

        if (!verifier.isVerified(acc)) {
            return;
        }

        LanguageManager manager = ServiceLocator.getLocalizer();
        String title = manager.getString("verified_phone_required_title");
        // A channel requirement of 1 selects the "to speak" text; any other value gets the general
        // one.
        String message = channel.getVerificationRequirement() == 1
                ? manager.getString("verified_phone_required_to_speak_message")
                : manager.getString("verified_phone_required_message");
        CharSequence charseq = UiHelper.replacePlaceholderSpan(this, message, "%name%", _displayNamesProvider.get().getContactDisplayName(channel), isLightTheme() ? com.seldezo.R.style.TextStyle_White_Link : com.seldezo.R.style.TextStyle_Black_Link);
        verifier.showVerification(this, "", channel.getName(), title, charseq, null, null);
    }

    /**
     * Takes the later of the current block and now + delay + 50 ms, so a shorter request never
     * cuts a longer block short. For example, at 1000 a delay of 200 gives 1250. Delays below 1
     * are ignored.
     */
    public void blockFor(long delay) {
        if(delay < 1) {
            return;
        }

        long tmp = ServerClock.elapsedRealtime() + delay + 50;
        if(tmp > this.blockedUntil) {
            this.blockedUntil = tmp;
        }
    }

    /**
     * Hook called from onCreate right after super.onCreate and before the orientation is applied.
     */
    public void initLayout() {
    }

    /**
     * Hilt entry point used by the static checkContactAvailability to get the can-speak use case
     * without field injection.
     */
    public interface CanSpeakOnlyUseCaseEntryPoint {
        CanCurrentUserSpeakInChannelUseCase createUseCase();
    }
}
