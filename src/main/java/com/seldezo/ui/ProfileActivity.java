package com.seldezo.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.DeleteAccountUseCase;
import com.seldezo.accounts.SendActiveAccountStatusUpdateUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AnalyticsEventWrapper;
import com.seldezo.analytics.PhotoSource;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.ChannelUserDetailsRequest;
import com.seldezo.client.core.LogHelper;
import com.seldezo.client.core.notifications.PendingNotificationManager;
import com.seldezo.client.dynamiclinks.InviteLinkGenerator;
import com.seldezo.client.profiles.ChannelSettingsProfile;
import com.seldezo.client.profiles.NetworkProfile;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.NetworkProfileUpdater;
import com.seldezo.contacts.User;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.contacts.profiles.ProfileCacheLoadEvents;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.session.SessionEnvironment;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.navigation.Navigator;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.ImageUtils;
import com.seldezo.platform.dynamiclinks.AppDynamicLinksConfig;
import com.seldezo.profiles.PictureCacheManagerEvents;
import com.seldezo.ui.profile.CatalogProfileNames;
import com.seldezo.ui.profile.ChannelImagesOptions;
import com.seldezo.ui.profile.ChannelTextsOptions;
import com.seldezo.ui.profile.ChannelTypeOptions;
import com.seldezo.ui.profile.ChannelVerifiedPhoneOptions;
import com.seldezo.ui.profile.DefaultProfileNames;
import com.seldezo.ui.profile.ProfileNameResolver;
import com.seldezo.ui.profile.SectionedTextSource;
import com.seldezo.ui.profile.TimeoutOptions;
import com.seldezo.ui.widget.LabeledModeControlledButton;
import com.seldezo.ui.widget.LabeledModeControlledCompoundButton;
import com.seldezo.ui.widget.LabeledModeControlledEditText;
import com.seldezo.ui.widget.LabeledModeControlledIntSpinner;
import com.seldezo.util.Runner;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * A profile screen which supports browsing and editing user, contact or channel profiles.
 */
public class ProfileActivity extends BaseActivity implements PictureCacheManagerEvents, ProfileCacheLoadEvents,
        Clickify.Span.OnClickListener, ContactImageListener {

    /**
     * Possible screen modes for an incoming <code>ProfileActivity</code> intent.
     */
    public enum ProfileMode {
        UNKNOWN,
        ACCOUNT,
        CONTACT,
        INVITE,
        ADD,
        CREATE_ACCOUNT,
        CREATE_CHANNEL;

        /**
         * Returns the specific <code>ProfileMode</code> to be used, depending on the specified
         * string value. If the specified string is <code>null</code> or empty, or if it does not
         * match any listed <code>ProfileMode</code> values, then UNKNOWN will be returned.
         * @param name The name.
         * @return The matching profile mode.
         */
        public static ProfileMode fromString(String name) {
            // Matching is exact and case-sensitive against each constant's toString(), which this
            // enum does not override, so only the exact constant name, such as "ACCOUNT", maps to
            // a mode. "account", a null or an empty string all give UNKNOWN.
            if (!StringUtils.isNullOrEmpty(name)) {
                if (name.equals(ACCOUNT.toString())) {
                    return ACCOUNT;
                }

                if (name.equals(CONTACT.toString())) {
                    return CONTACT;
                }

                if (name.equals(INVITE.toString())) {
                    return INVITE;
                }

                if (name.equals(ADD.toString())) {
                    return ADD;
                }

                if (name.equals(CREATE_ACCOUNT.toString())) {
                    return CREATE_ACCOUNT;
                }

                if (name.equals(CREATE_CHANNEL.toString())) {
                    return CREATE_CHANNEL;
                }
            }

            return UNKNOWN;
        }
    }

    public static final String KEY_TYPE = "type";
    public static final String KEY_CONTACT_NAME = "contact_name";
    public static final String CONTACT_FULL_NAME_KEY = "contact_full_name";
    public static final String CONTACT_TYPE_KEY = "contact_type";
    public static final String CONTACT_PROFILE_KEY = "contact_profile";
    public static final String CHANNEL_INFO_KEY = "channel_info";
    public static final String CHANNEL_SUBSCRIBERS_KEY = "channel_subscribers";
    public static final String CHANNEL_ABOUT_KEY = "channel_about";
    public static final String CHANNEL_OWNER_KEY = "channel_owner";
    public static final String CHANNEL_NAME_KEY = "channel_name";
    public static final String CHANNEL_TYPE_KEY = "channel_type";
    public static final String CHANNEL_PASS_PROTECTED_KEY = "channel_pass_protected";
    public static final String CHANNEL_PASSHASH_KEY = "channel_passhash";
    public static final String NOTIFICATION_ID_KEY = "notification_id";
    public static final String NOTIFICATION_ACCEPTED_KEY = "notification_accepted";
    public static final String CONTEXT_KEY = "context";
    private static final String EDIT_MODE_KEY = "edit";
    private static final String EDITING_PROFILE_KEY = "editingProfile";
    private static final String EDIT_NAME_KEY = "editName";
    private static final String KEY_EDIT_SELDEZO_NAME = "editSeldezoName";
    private static final String KEY_ABOUT_ME = "aboutMe";
    private static final String KEY_LOCATION = "location";
    private static final String WEBSITE_KEY = "website";
    private static final String KEY_LANGUAGES = "languages";
    /**
     * Holds the same string as KEY_TYPE, so both constants address one and the same bundle entry.
     */
    private static final String KEY_TYPE2 = "type";
    private static final String EXPANDED_KEY = "expanded";
    private static final String KEY_SCROLL_POSITION = "scrollPosition";
    private static final String KEY_REQUIRE_PASSWORD = "requirePasswordChecked";
    private static final String KEY_CHANNEL_PASSWORD = "channelPassword";
    private static final String CHANNEL_DESCRIPTION_KEY = "channelDescription";
    private static final String PATH_KEY = "path";
    private static final String CATEGORIES_KEY = "categories";
    private static final String CHANNEL_IMAGES_KEY = "channelImages";
    private static final String KEY_CHANNEL_TEXTS = "channelTexts";
    private static final String LOCATIONS_CHECKED_KEY = "locationsChecked";
    private static final String ALLOW_VOTING_CHECKED_KEY = "allowVotingChecked";
    private static final String REQUIRE_VERIFIED_EMAIL_CHECKED_KEY = "requireVerifiedEmailChecked";
    private static final String ALLOW_TALK_TO_ADMINS_CHECKED_KEY = "allowUsersToTalkToAdminsChecked";
    private static final String ALLOW_ANONYMOUS_LISTENERS_CHECKED_KEY = "allowAnonymousListenersChecked";
    private static final String USER_INTERRUPT_TIME_KEY = "userInterruptTime";
    private static final String ADMIN_INTERRUPT_TIME_KEY = "adminInterruptTime";
    private static final String SMALL_IMAGE_BYTES_KEY = "smallImageBytes";
    private static final String KEY_LARGE_IMAGE_BYTES = "largeImageBytes";
    private static final String HAS_PROFILE_PICTURE_KEY = "hasProfilePicture";
    private static final String PHONE_KEY = "phone";
    private static final String PHONE_VERIFIED_KEY = "phoneVerified";
    private static final String EXTRA_PHONE_VERIFICATION_KEY = "extraPhoneVerification";
    private static final ProfileNameResolver defaultMapper = new DefaultProfileNames();
    private static final ProfileNameResolver categoryItems = new CatalogProfileNames();
    private static final SectionedTextSource channelModeMapper = new ChannelTypeOptions();
    private static final SectionedTextSource intTimeMapper = new TimeoutOptions();
    private static final SectionedTextSource channelImageItems = new ChannelImagesOptions();
    private static final SectionedTextSource channelTextItems = new ChannelTextsOptions();
    private static final SectionedTextSource DEFAULT_PROFILE_HELPER = new ChannelVerifiedPhoneOptions();
    private static final String VALUE_PLACEHOLDER = "%value%";
    private static final String PLACEHOLDER_HASH = "00000000";
    /**
     * Result code passed to onProfileSaved when a save is confirmed.
     */
    private static final int SAVE_RESULT_CODE = 40;

    private ProfileMode mode = ProfileMode.UNKNOWN;
    private Contact contact;
    private Bundle savedState;

    /**
     * Indicates whether the current user has the right to modify the profile.
     */
    private boolean canEdit;

    private boolean isCreating;
    private boolean isDetailsExpanded;
    private boolean hasPendingChanges;
    private boolean isAdminChanged;
    private boolean isGagged;
    private boolean channelNeedsSave;
    private boolean channelEditedExisting;

    /**
     * Time of the last channel connection attempt.
     */
    private long joinDelayEnd;

    private boolean contactCheckPending;
    private boolean creatingContact;
    private boolean contactExists;
    private boolean intentConsumed;
    private boolean saveRequested;

    private PhotoSource analyticsResult;
    private AnalyticsEventWrapper.EventSource analyticsSource;
    private long uiThreadId;

    private boolean isPictureLoaded;
    private Rect pictureBounds;

    private byte[] largeImageBytes;
    private byte[] smallImageBytes;

    private Profile profile;
    private Intent intent;
    private String phone;
    private String contactFullName;
    private String channelName;
    private String notificationId;

    private boolean phoneVerified;
    private Drawable connectingIcon;

    private ChannelUserDetailsRequest.ChannelUserInfo channelEditor;
    private ListPickerDialog displayState;

    private TextView idValue;
    private TextView statusView;
    private TextView ownerText;
    private TextView subscribersText;
    private TextView aboutText;
    private TextView locationText;
    private TextView websiteText;
    private TextView languagesText;
    private TextView seekBarLabel;
    private SeekBar seekBar;
    private TiledImageView pictureView;
    private ProfileFrameLayout frameLayout;
    private ImageView changePictureButton;
    private ImageView iconImage;
    private ImageView avatarImage;
    private ImageView addIcon;
    private ViewGroup actionButtonsContainer;
    private ViewGroup channelActionsContainer;
    private ViewGroup adminButtonsContainer;
    private ViewGroup accountSection;

    private LabeledModeControlledCompoundButton passwordSwitch;
    private LabeledModeControlledCompoundButton locationsSwitch;
    private LabeledModeControlledCompoundButton allowVotingSwitch;
    private LabeledModeControlledCompoundButton requireVerifiedEmailSwitch;
    private LabeledModeControlledCompoundButton adminTalkSwitch;
    private LabeledModeControlledCompoundButton anonymousListenersSwitch;

    private ScrollViewEx scrollView;
    private View infoBanner;
    private View headerView;
    private View adminButtonsDivider;
    private View channelButtonsDivider;
    private View passwordSection;

    private LabeledModeControlledEditText nameEdit;
    private LabeledModeControlledEditText nameField;
    private LabeledModeControlledEditText locationEdit;
    private LabeledModeControlledEditText aboutField;
    private LabeledModeControlledEditText websiteField;
    private LabeledModeControlledEditText pathField;

    private LabeledModeControlledButton languagesPicker;
    private LabeledModeControlledButton categoriesPicker;

    private LabeledModeControlledIntSpinner channelTypeSpinner;
    private LabeledModeControlledIntSpinner channelImagesSpinner;
    private LabeledModeControlledIntSpinner channelTextsSpinner;
    private LabeledModeControlledIntSpinner verifiedPhoneSpinner;
    private LabeledModeControlledIntSpinner userInterruptSpinner;
    private LabeledModeControlledIntSpinner adminInterruptSpinner;

    private MaterialButton actionButton;
    private MaterialButton changePasswordButton;
    private MaterialButton privateInfoButton;
    private MaterialButton blockedUsersButton;
    private MaterialButton deleteAccountButton;
    private MaterialButton sendMessageButton;
    private MaterialButton talkButton;
    private MaterialButton historyButton;
    private MaterialButton shareButton;
    private MaterialButton addButton;
    private MaterialButton removeButton;
    private MaterialButton blockButton;
    private MaterialButton acceptInviteButton;
    private MaterialButton declineInviteButton;
    private MaterialButton blockInviteButton;
    private MaterialButton reportButton;
    private MaterialButton channelAdminButton;
    private MaterialButton channelMemberButton;
    private MaterialButton channelBlockButton;
    private MaterialButton channelMutedButton;
    private MaterialButton channelTrustedButton;
    private MaterialButton adminInterruptButton;
    private MaterialButton adminVoteButton;
    private MaterialButton adminGagButton;
    private MaterialButton adminKickButton;
    private MaterialButton adminBanButton;
    private MaterialButton adminUnbanButton;
    private MaterialButton adminRolesButton;
    private MaterialButton cancelButton;
    private MaterialButton saveButton;
    private MaterialButton editButton;
    private MaterialButton deleteButton;

    private EditText passwordEdit;

    @Inject
    protected NetworkCoreEnvironment _networkEnvironment;

    @Inject
    protected Provider<SessionEnvironment> _sessionEnvironmentProvider;

    @Inject
    protected AnalyticsController analytics;

    @Inject
    protected Provider<AppIntentManager> appIntentManagerProvider;

    @Inject
    protected Lazy<SendActiveAccountStatusUpdateUseCase> sendActiveAccountStatusUpdate;

    @Inject
    protected Lazy<MessageEnvironment> messageEnvironmentProvider;

    @Inject
    protected Provider<Navigator> navigator;

    @Inject
    protected Provider<MessageManager> messageManagerProvider;

    @Inject
    protected PendingNotificationManager contactInvitationNotificationManager;

    @Inject
    protected NetworkProfileUpdater networkProfileUpdater;

    @Inject
    protected Lazy<DeleteAccountUseCase> deleteAccount;

    @Inject
    protected ContactSelector contactSelector;

    /**
     * Closes the dialog, keyboard and pending tasks before finishing, so none of them outlives the
     * activity. This does nothing once the activity is no longer alive.
     */
    private void saveAndExit() {
        if (!isAlive()) {
            return;
        }

        dismissCurrentDialogIfOwned();
        hideSoftKeyboard();
        cancelPendingTasks();
        finish();
    }

    private void confirmSaveChanges() {
        if (!isAlive()) {
            return;
        }

        onProfileSaved(ProfileActivity.SAVE_RESULT_CODE, true);
    }

    private void acceptInvitation() {
        if (mode != ProfileMode.INVITE) {
            return;
        }

        // The acceptance is tracked before the name and type checks, so it is recorded even when
        // nothing is added below.
        analytics.track(AnalyticsEventWrapper.contactInvitationAccepted());
        String name = contact.getName();
        if (StringUtils.isNullOrEmpty(name)) {
            return;
        }

        // Type 0 adds a user and type 1 adds a channel, reusing the invitation's stored password
        // hash. Any other type returns with no result set and without finishing.
        int type = contact.getType();
        if (type == 0) {
            _contactManager.addUser(name, true, null);
        } else if (type == 1) {
            _contactManager.addChannel(name, ((ChannelContact2)contact).getPasswordHash(),
                    ((ChannelContact2)contact).isPasswordProtected(),
                    AnalyticsEventWrapper.EventSource.INVITATION);
        } else {
            return;
        }

        // The caller gets result 32 with NOTIFICATION_ACCEPTED_KEY set only after an add call was
        // made.
        Intent intent = new Intent();
        intent.putExtra(NOTIFICATION_ACCEPTED_KEY, true);
        setResult(32, intent);
        finish();
    }

    private void beginSave() {
        if (!isAlive()) {
            return;
        }

        // The flag is set before saveProfile runs, so it is already true for the whole save.
        saveRequested = true;
        saveProfile(false, true);
    }

    private void addContact() {
        if (mode != ProfileMode.ADD && mode != ProfileMode.CONTACT) {
            return;
        }

        // Adding needs a signed-in session. Otherwise an error toast is shown and nothing is
        // added.
        if (!_signInManager.get().isSignedIn()) {
            showErrorToast(ServiceLocator.getLocalizer().getString("error_not_signed_in"));
            return;
        }

        String name = contact.getName();
        if (StringUtils.isNullOrEmpty(name)) {
            return;
        }

        int type = contact.getType();
        if (type == 0) {
            _contactManager.addUser(name, false, analyticsSource);
        } else if (type == 1) {
            // Unlike an accepted invitation, a channel added here is passed an empty password
            // hash.
            _contactManager.addChannel(name, "", ((ChannelContact2)contact).isPasswordProtected(), analyticsSource);
        } else {
            return;
        }

        Intent intent = ServiceLocator.getUiManager().createMainIntent();
        // "&" binds tighter than "|", so REORDER_TO_FRONT is cleared first and then CLEAR_TOP is
        // added. Activities above the main screen are removed rather than the main screen being
        // moved to the front.
        intent.setFlags(intent.getFlags() & (~Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void fetchChannelUser() {
        Account account = _activeAccount.get().invoke();
        // A null scrollView marks the views as gone. Every callback below re-checks it before
        // touching the UI.
        if (account == null || account.isOffline() || contact == null || scrollView == null) {
            return;
        }

        // Nothing is fetched when the contact is the signed-in account itself.
        if (BaseContact2.hasName(contact, account.getDisplayLabel())) {
            return;
        }

        if (StringUtils.isNullOrEmpty(channelName)) {
            return;
        }

        Runner runner = ServiceLocator.getUiRunner();
        Channel channel = account.getContacts().findChannel(channelName);
        // Members are looked up only on a connected channel with status 2. Otherwise nothing is
        // fetched and channelEditor keeps its old value.
        if ((channel != null) && channel.isConnected() && channel.getStatus() == 2) {
            ChannelUser user = channel.findUser(contact.getName());
            if (user != null) {
                // A member already known locally is used directly, with no network request.
                channelEditor = new ChannelUserDetailsRequest.ChannelUserInfo(
                        user.getName(), user.getRoles(), false);
                updateChannelActions();
            } else {
                ChannelUserDetailsRequest request = new ChannelUserDetailsRequest(
                                _networkEnvironment, channelName, contact.getName());
                request.send(null, () -> {
                    if (scrollView == null) {
                        return;
                    }

                    final ChannelUserDetailsRequest.ChannelUserInfo info =
                            request.getUserInfo(contact.getName());
                    if (info == null) {
                        // Retry later until the user details arrive
                        runner.postDelayed(() -> {
                            if (scrollView != null) {
                                fetchChannelUser();
                                refreshOptionsMenu();
                            }
                        }, 5000);

                        // The busy flag is cleared while waiting, so the menu does not stay in its
                        // busy state between retries.
                        runner.post(() -> {
                            creatingContact = false;
                            refreshOptionsMenu();
                        });
                        return;
                    }

                    runner.post(() -> {
                        if (scrollView != null) {
                            channelEditor = info;
                            creatingContact = false;
                            updateChannelActions();
                            refreshOptionsMenu();
                            updateButtonVisibility2();
                        }
                    });
                });

                // Set after send() returns. The callback clears the flag only through runner.post,
                // which runs after this assignment.
                creatingContact = true;
            }
        }
    }

    private void confirmDiscardChanges() {
        // This prevents a second dialog from stacking on one already shown, or from opening while
        // the activity is finishing.
        if (!isAlive() || isFinishing() || isDialogShowing()) {
            return;
        }

        LanguageManager localizer = ServiceLocator.getLocalizer();
        DialogBuilder dialogBuilder = new DialogBuilder(true, true, true);
        dialogBuilder.setMessage(localizer.getString("profile_changed_alert"));
        // A title is shown only when creating an account.
        setCurrentDialog(dialogBuilder.create(this, mode == ProfileMode.CREATE_ACCOUNT
                ? localizer.getString("profile_create_profile_title") : null, null));
        // "Yes" finishes the activity without saving the edits.
        dialogBuilder.setPositiveButton(localizer.getString("button_yes"), null, (dialog, which) -> {
            dialogBuilder.dismiss();
            finish();
        });
        dialogBuilder.setNegativeButton(localizer.getString("button_no"), null,
                (dialog, which) -> dialogBuilder.dismiss());
        dialogBuilder.show();
    }

    private void retryChannelConnect() {
        if (!isAlive() || !isForeground() || StringUtils.isNullOrEmpty(channelName)) {
            return;
        }

        Account account = _activeAccount.get().invoke();
        if (account == null) {
            return;
        }

        Channel channel = account.getContacts().findChannel(channelName);
        // A retry is made only for a channel that exists and is currently disconnected.
        if (channel == null || !channel.getConnectionState().isDisconnected()) {
            return;
        }

        if (isRetryDue(channel)) {
            // Recording the attempt time here is what scheduleChannelConnectRetry measures the
            // next wait from.
            joinDelayEnd = ServerClock.getTickCount();
            _contactManager.connectChannel(channel);
            return;
        }

        // It is too early to retry, so the attempt is deferred. This loop ends once the activity
        // leaves the foreground or the channel is no longer disconnected.
        scheduleChannelConnectRetry();
    }

    private void openChannelUserActions() {
        Account account = _activeAccount.get().invoke();
        if (account != null && contact instanceof User) {
            showChannelUserActions(account.getContacts().findChannel(channelName), contact.getName(),
                    ((UserContact)contact).getFullName(), null);
        }
    }

    private void scheduleChannelConnectRetry() {
        if (!isAlive() || !isForeground() || StringUtils.isNullOrEmpty(channelName)) {
            return;
        }

        // Wait for whatever is left of the retry interval since the last attempt
        long delay = 0L;
        // A value of 1 or less means no attempt has been recorded, so the retry runs at once.
        // Example: getDelayMs() is 10000 and the last attempt was 4000 ms ago, so remaining is
        // 6000. After 12000 ms remaining would be -2000, which is clamped to 0.
        if (joinDelayEnd > 1L) {
            long remaining = getDelayMs() - (ServerClock.getTickCount() - joinDelayEnd);
            if (remaining >= 0L) {
                delay = remaining;
            }
        }

        // The delay is narrowed to int for postDelayed.
        _uiRunner.postDelayed(this::retryChannelConnect, (int) delay);
    }

    private boolean canManageChannel() {
        Account account = _activeAccount.get().invoke();
        if (account == null || contact == null || !contact.isChannel()) {
            return false;
        }

        // The account owns the channel if its label matches the owner name by
        // BaseContact2.namesEqual. Channel admins may also manage it.
        return BaseContact2.namesEqual(account.getDisplayLabel(), ((Channel)contact).getOwner()) ||
                ((Channel)contact).isAdmin();
    }

    private void focusChannelField() {
        if (mode == ProfileMode.CREATE_CHANNEL) {
            // Focus is requested 200 ms later. The null check covers nameEdit not being set by
            // then.
            _uiRunner.postDelayed(() -> {
                View nameFieldView = nameEdit;
                if (nameFieldView != null) {
                    nameFieldView.requestFocus();
                }
            }, 200);
        }
    }

    private void openPasswordChange() {
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        intent.putExtra("mesh", false);
        try {
            // If the activity cannot be started, the exception is swallowed and the screen stays
            // as it is. The result comes back under request code 37.
            startActivityForResult(intent, 37);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    private void saveContactAndNavigate() {
        if (contact == null) {
            return;
        }

        Account account = _activeAccount.get().invoke();
        if (account != null) {
            String networkName = account.getNetworkName();
            // Recents and history recents are updated only when creating an account with an active
            // account and a non-null contact name.
            if (mode == ProfileMode.CREATE_ACCOUNT) {
                String contactName = contact.getName();
                if (contactName != null) {
                    _uiManager.getRecents().add(contactName, networkName, contact.getType());
                    _uiManager.getHistoryRecents().add(contactName, networkName, contact.getType());
                }
            }
        }

        // The creation modes load the image without a listener. Other modes pass this activity so
        // it receives ContactImageListener callbacks.
        if (mode == ProfileMode.CREATE_ACCOUNT || mode == ProfileMode.CREATE_CHANNEL) {
            ProfileViews.loadContactImage(contact, pictureView, isDarkTheme());
        } else {
            ProfileViews.loadContactImage(contact, pictureView, isDarkTheme(), this);
        }
    }

    private void openPrivateInfo() {
        Intent intent = new Intent(this, PrivateInfoActivity.class);
        try {
            startActivityForResult(intent, 38);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    private void startChannelShare() {
        AppDynamicLinksConfig appDynamicLinksConfig = new AppDynamicLinksConfig(getPackageName());
        InviteLinkGenerator tokenHelper = new InviteLinkGenerator(appDynamicLinksConfig);
        // Only channels (type 1) can be shared.
        if (contact == null || contact.getType() != 1) {
            return;
        }

        showMessage(ServiceLocator.getLocalizer().getString("share_channel_preparing"));

        // The link arrives through a callback, so it is posted to the UI runner. The activity is
        // re-checked because it may have closed in the meantime.
        tokenHelper.generateLink(contact.getProfile(), key -> ServiceLocator.getUiRunner().post(() -> {
            if (!isAlive()) {
                return;
            }

            // An empty key means no link was produced. The progress message is closed, the error
            // is shown and logged, and nothing is shared.
            if (StringUtils.isNullOrEmpty(key)) {
                dismissCurrentDialogIfOwned();
                showErrorToast(ServiceLocator.getLocalizer().getString("share_channel_error"));
                LogHelper.logError("(SHARE) Failed to obtain channel key for " + contact);
                return;
            }

            shareChannelLink(key);
        }));
    }

    private void showConfirmChannelDialog() {
        if (!isAlive() || contact == null || contact.getType() != 1) {
            return;
        }

        // Loads the catalog profile names and refreshes the fields once they arrive, but only if
        // the screen still has its views.
        CatalogProfileNames.loadProfiles(this, null, () -> {
            if (isAlive() && scrollView != null) {
                updateFields(false);
            }
        });
    }

    private void openChannelMessages() {
        MainActivity.openChannelAdminUsers(this, contact.getName(), 4);
    }

    private void showConfirmContactDialog() {
        if (!isAlive() || contact == null) {
            return;
        }

        // Same as the channel variant, but with the default profile names.
        DefaultProfileNames.loadProfiles(this, null, () -> {
            if (isAlive() && scrollView != null) {
                updateFields(false);
            }
        });
    }

    private void openContactMessages() {
        MainActivity.openChannelAdminUsers(this, contact.getName(), 6);
    }

    private void updatePictureSize() {
        // Resizing waits until the scroll view knows its size, and is redone only when the content
        // rectangle changes.
        if (scrollView != null && scrollView.getSizeKnown()) {
            Rect rect = getContentRect();
            if (!rect.equals(pictureBounds)) {
                pictureBounds = rect;
                // The content is hidden during the resize so the old picture size is not shown.
                // showContentIfReady makes it visible again.
                scrollView.setVisibility(View.INVISIBLE);
                // Posting with zero delay runs the resize after the current pass, once the scroll
                // view has its new width and height.
                ServiceLocator.getUiRunner().postDelayed(() -> {
                    if (!isAlive()) return;

                    ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                    if (layoutParams != null) {
                        int basePixelSize = UiUtils.getDimensionPixelSize(
                                com.seldezo.R.dimen.profile_picture_size);

                        // The picture stays square and never exceeds the smaller side of the
                        // scroll view. Example: with a base size of 300 px and a 1080x250 scroll
                        // view, the picture is 250x250 px.
                        int scrollViewMinSize = Math.min(scrollView.getWidth(),
                                scrollView.getHeight());
                        int desiredSize = Math.min(basePixelSize, scrollViewMinSize);
                        layoutParams.width = desiredSize;
                        layoutParams.height = desiredSize;
                    }

                    frameLayout.requestLayout();
                    scrollView.requestLayout();
                    isCreating = true;
                    showContentIfReady();
                }, 0);
            }
        }
    }

    private void openBlockedUsers() {
        startActivity(new Intent(this, UserBlockedUsersActivity.class));
    }

    /**
     * @return true if any field has been modified; otherwise <code>false</code>.
     */
    private boolean hasProfileChanges() {
        // Only an editor who has a profile can have changes. The comparison below uses the
        // contact's own profile.
        if (!canEdit || profile == null) {
            return false;
        }

        Profile profile = contact.getProfile();
        if (profile == null) {
            return false;
        }

        // A clone is edited so the contact's profile stays untouched and can still serve as the
        // baseline for equals().
        profile = profile.clone();
        // Null field values become empty strings and are trimmed. Whitespace-only edits therefore
        // count as no change.
        String about = ImageUtils.nullToEmptyChars(aboutField.getValue()).toString().trim();
        String name = ImageUtils.nullToEmptyChars(nameField.getValue()).toString().trim();
        String location = ImageUtils.nullToEmptyChars(locationEdit.getValue()).toString().trim();
        String website = ImageUtils.nullToEmptyChars(websiteField.getValue()).toString().trim();
        String path = ImageUtils.nullToEmptyChars(pathField.getValue()).toString().trim();

        // The about text is compared only for network profiles, and the path only for channel
        // settings profiles.
        if (profile instanceof NetworkProfile) {
            profile.setAbout(about);
        } else  if (profile instanceof ChannelSettingsProfile) {
            ((ChannelSettingsProfile)profile).setPath(path);
        }

        profile.setName(name);
        profile.setLocation(location);
        profile.setWebsite(website);

        // Pending changes count only when the profile has a non-empty status.
        if (hasPendingChanges && !StringUtils.isNullOrEmpty(profile.getStatus())) {
            return true;
        }

        // A new picture counts only when both the small and large image bytes are present. Having
        // only one of them does not count.
        return (smallImageBytes != null && largeImageBytes != null)
                || !profile.equals(contact.getProfile());
    }

    private void openContactChat() {
        MainActivity.openChannelAdminUsers(this, contact.getName(), 1);
    }

    private void showContentIfReady() {
        // Content is shown only after sizing has run. When a saved state exists, the scroll view
        // is not made visible here.
        if (!isCreating || savedState != null || scrollView == null) {
            return;
        }

        scrollView.setVisibility(View.VISIBLE);
    }

    private void openContactHistory() {
        MainActivity.openChannelAdminUsers(this, contact.getName(), 5);
    }

}
