package com.seldezo.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.accounts.DeleteAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.PhotoSource;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.core.LogHelper;
import com.seldezo.client.core.ChannelUserInfo;
import com.seldezo.client.core.events.ChannelActivityEvent;
import com.seldezo.client.core.events.ChannelAdminUserListEvent;
import com.seldezo.client.core.events.ChannelEvent;
import com.seldezo.client.core.events.ChannelRemovedEvent;
import com.seldezo.client.core.events.ContactEvent;
import com.seldezo.client.core.events.NameFlagEvent;
import com.seldezo.client.profiles.ChannelSettingsProfile;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelOperationEvents;
import com.seldezo.contacts.ChannelType;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.contacts.profiles.ProfileCacheLoadEvents;
import com.seldezo.core.Customization;
import com.seldezo.core.ServiceLocator;
import com.seldezo.events.Event;
import com.seldezo.events.InvalidChannelPasswordEvent;
import com.seldezo.events.ProfilesReceivedEvent;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ImageUtils;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.profiles.PictureCacheManagerEvents;
import com.seldezo.ui.profile.ChannelVerifiedPhoneOptions;
import com.seldezo.ui.profile.SectionedTextSource;
import com.seldezo.ui.widget.LabeledModeControlledButton;
import com.seldezo.ui.widget.LabeledModeControlledCompoundButton;
import com.seldezo.ui.widget.LabeledModeControlledEditText;
import com.seldezo.ui.widget.LabeledModeControlledIntSpinner;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;

import dagger.Lazy;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * Shows, edits or creates a profile depending on mode. Server, contact and picture events are
 * applied only once the views and the contact exist.
 */
public class ProfileActivity extends ProfileBaseActivity
        implements PictureCacheManagerEvents, ProfileCacheLoadEvents,
        Clickify.Span.OnClickListener, ProfileImageListener
{
    private Profile profile;
    private Contact contact;
    private boolean isGagged;

    private ProfileFrameLayout frameLayout;
    private ScrollViewEx scrollView;
    private TextView statusView;
    private MaterialButton adminTransferButton;
    private MaterialButton acceptInviteButton;
    private MaterialButton privateInfoButton;

    private ImageView iconImage;

    private TextView channelOwnerText;
    private TiledImageView pictureView;
    private ImageView avatarImage;
    private LabeledModeControlledEditText locationEdit;
    private LabeledModeControlledEditText aboutField;
    private LabeledModeControlledEditText websiteField;

    private LabeledModeControlledEditText pathField;
    private MaterialButton cancelButton4;
    private boolean contactExists;
    private MaterialButton adminSettingsButton;
    private MaterialButton addButton;
    private LabeledModeControlledCompoundButton allowAnonymousToggle;

    // Edit fields
    private LabeledModeControlledEditText nameEdit;
    private LabeledModeControlledCompoundButton passwordSwitch;
    private EditText passwordEdit;
    private LabeledModeControlledIntSpinner prioritySpinner;
    private LabeledModeControlledButton categoriesButton;
    private LabeledModeControlledCompoundButton requireVerifiedEmailCheckbox;
    private LabeledModeControlledCompoundButton allowVotingCheckbox;
    private LabeledModeControlledCompoundButton locationsCheckbox;
    private MaterialButton adminInterruptButton;
    private LabeledModeControlledCompoundButton adminTalkCheckbox;
    private LabeledModeControlledEditText nameField;

    // State
    private String phone;

    private String channelUserName;
    private String progressMessage;
    private boolean canEdit;
    private long joinDelayEnd;


    private boolean isDetailsExpanded;

    private MaterialButton channelBlockButton;
    private boolean channelNeedsSave;
    private boolean channelEditedExisting;
    private ChannelUserInfo channelEditor;

    /**
     * Set while a picture change has not been saved yet. It keeps cached images from replacing the
     * user's choice.
     */
    private boolean hasPendingChanges = false;

    private PhotoSource analyticsResult;

    /**
     * Id of the UI thread. updateLayout compares it with the caller to decide whether to repost.
     */
    private long uiThreadId;

    private boolean phoneVerified = false;

    public static final String KEY_TYPE = "type";
    public static final String KEY_CONTACT_NAME = "contact_name";
    public static final String CONTACT_FULL_NAME_KEY = "contact_full_name";
    public static final String CONTACT_TYPE_KEY = "contact_type";
    public static final String CHANNEL_ABOUT_KEY = "channel_about";
    private static final String KEY_EDIT_SELDEZO_NAME = "editSeldezoName";
    private static final String KEY_ABOUT_ME = "aboutMe";
    private static final String KEY_LOCATION = "location";
    private static final String WEBSITE_KEY = "website";
    private static final String KEY_LANGUAGES = "languages";
    private static final String EXPANDED_KEY = "expanded";
    private static final String KEY_SCROLL_POSITION = "scrollPosition";
    private static final String KEY_REQUIRE_PASSWORD = "requirePasswordChecked";
    private static final String KEY_CHANNEL_PASSWORD = "channelPassword";

    private boolean contactCheckPending;
    /**
     * State waiting to be restored. While set, onSaveInstanceState passes it on unchanged.
     */
    private Bundle savedState;


    private byte[] largeImageBytes;
    private byte[] smallImageBytes;


    private static final SectionedTextSource DEFAULT_PROFILE_HELPER = new ChannelVerifiedPhoneOptions();


    protected @Inject AnalyticsController analytics;
    protected @Inject Lazy<DeleteAccountUseCase> deleteAccount;

    public enum ProfileMode {
        UNKNOWN,
        ACCOUNT,
        CONTACT,
        INVITE,
        ADD,
        CREATE_ACCOUNT,
        CREATE_CHANNEL;

        /**
         * Matches the enum names exactly. Null, empty or unknown text yields UNKNOWN instead of
         * throwing as valueOf would.
         */
        public static ProfileMode fromString(String value) {
            if (!StringUtils.isNullOrEmpty(value)) {
                if (value.equals(ACCOUNT.toString())) {
                    return ACCOUNT;
                } else if (value.equals(CONTACT.toString())) {
                    return CONTACT;
                } else if (value.equals(INVITE.toString())) {
                    return INVITE;
                } else if (value.equals(ADD.toString())) {
                    return ADD;
                } else if (value.equals(CREATE_ACCOUNT.toString())) {
                    return CREATE_ACCOUNT;
                } else if (value.equals(CREATE_CHANNEL.toString())) {
                    return CREATE_CHANNEL;
                }
            }

            return UNKNOWN;
        }
    }
    
    private ProfileMode mode = ProfileMode.UNKNOWN;

    @Override
    public void onResume() {
        super.onResume();
        
        joinChannelIfAllowed();
        analytics.trackScreen("Profile");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // A pending state bundle is handed over unchanged and then cleared. This keeps a state
        // that was never applied from being overwritten by fields that may not be filled yet. The
        // next save writes the live fields again.
        if (savedState != null) {
            outState.putAll(savedState);
            savedState = null;
            return;
        }

        // Without a scroll view the views are not built, so there is nothing to save.
        if (scrollView == null) {
            return;
        }

        outState.putInt(KEY_SCROLL_POSITION, scrollView.getScrollY());

        // In read-only mode only the scroll position is kept.
        if (!canEdit) {
            return;
        }

        outState.putBoolean("edit", true);
        outState.putBoolean("editingProfile", profile != null);
        outState.putCharSequence("editName", nameField.getValue());
        outState.putCharSequence(KEY_EDIT_SELDEZO_NAME, nameEdit.getValue());

        String aboutKey;
        // The about text is saved under a different key for type 0 than for other types. Restoring
        // it must read the matching key.
        if (contact.getType() == 0) {
            aboutKey = KEY_ABOUT_ME;
        } else {
            aboutKey = "channelDescription";
        }
        outState.putCharSequence(aboutKey, aboutField.getValue());

        outState.putCharSequence(KEY_LOCATION, locationEdit.getValue());
        outState.putCharSequence(WEBSITE_KEY, websiteField.getValue());

        if (profile != null) {
            outState.putStringArray(KEY_LANGUAGES, profile.getLanguages());
        }
        if (profile instanceof ChannelSettingsProfile) {
            outState.putInt(KEY_TYPE, ((ChannelSettingsProfile) profile).getType().getValue());
            outState.putStringArray("categories", ((ChannelSettingsProfile) profile).getCategories());
            outState.putInt("channelImages", ((ChannelSettingsProfile) profile).getChannelImages());
            outState.putInt("channelTexts", ((ChannelSettingsProfile) profile).getChannelTexts());
            outState.putInt("userInterruptTime", ((ChannelSettingsProfile) profile).getUserInterruptTime());
            outState.putInt("adminInterruptTime", ((ChannelSettingsProfile) profile).getAdminInterruptTime());
            outState.putInt("extraPhoneVerification", ((ChannelSettingsProfile) profile).getExtraPhoneVerification());
        }

        outState.putBoolean(KEY_REQUIRE_PASSWORD, passwordSwitch.getValue());
        outState.putCharSequence(KEY_CHANNEL_PASSWORD, passwordEdit.getText().toString());
        outState.putCharSequence("path", pathField.getValue());

        outState.putBoolean("allowVotingChecked", allowVotingCheckbox.getValue());
        outState.putBoolean("requireVerifiedEmailChecked", requireVerifiedEmailCheckbox.getValue());
        outState.putBoolean("allowUsersToTalkToAdminsChecked", adminTalkCheckbox.getValue());
        outState.putBoolean("allowAnonymousListenersChecked", allowAnonymousToggle.getValue());
        outState.putBoolean("locationsChecked", locationsCheckbox.getValue());

        // A picture counts as present when both freshly picked byte arrays exist. It also counts
        // when the view already shows images and nothing is pending, so a cleared but unsaved
        // picture is saved as absent.
        boolean hasPicture = (largeImageBytes != null && smallImageBytes != null) ||
                (pictureView.hasImages() && !hasPendingChanges);
        outState.putBoolean("hasProfilePicture", hasPicture);
        outState.putByteArray("largeImageBytes", largeImageBytes);
        outState.putByteArray("smallImageBytes", smallImageBytes);

        outState.putBoolean(EXPANDED_KEY, isDetailsExpanded);
        outState.putString("phone", phone);
        outState.putBoolean("phoneVerified", phoneVerified);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAccessibilityChanged(boolean enabled) {
        updateLayout(false);
    }

    // Shows the loading state while the profile is not yet loaded;
    // calls from other threads are posted to the UI thread.
    private void updateLayout(boolean afterSave) {
        // A save, or any call from a thread other than the one recorded in uiThreadId, is reposted
        // with a zero delay and returns. The layout change then runs later on the UI thread, after
        // the current work finishes. If frameLayout is still null, the call is dropped rather than
        // reposted.
        if (afterSave || uiThreadId != Thread.currentThread().getId()) {
            if (frameLayout != null) {
                _uiRunner.runDelayed(() -> updateLayout(false), 0);
            }

            return;
        }

        if (frameLayout != null) {
            // With accessibility on, the content is shown even before a profile is loaded.
            boolean loading = profile == null && !isAccessibilityEnabled();
            frameLayout.setLoading(loading);
        }
    }

    private boolean isChannelReady(Channel channel) {
        // The channel is reported as not ready while it has no last error recorded.
        if (channel.getLastError() == null) {
            return false;
        }

        // A joinDelayEnd below 1 means there is no delay. Otherwise the channel is not ready until
        // joinDelayEnd + getDelayMs() has passed on ServerClock.elapsedRealtime(). For example, an
        // end of 10000 with a delay of 5000 gives ready from 15000.
        if (joinDelayEnd >= 1 && joinDelayEnd + getDelayMs() > ServerClock.elapsedRealtime()) {
            return false;
        }

        return true;
    }

    private void deleteAccount(String password) {
        // show progress
        showMessage("delete_account_progress");

        // Both callbacks may arrive off the UI thread, so they post their work. They return
        // Unit.INSTANCE because they are Kotlin function types.
        deleteAccount.get().invoke(
                password,
                () -> {
                    _uiRunner.post(this::saveAndExit);
                    return Unit.INSTANCE;
                },
                (error) -> {
                    _uiRunner.post(() -> showDeleteAccountError(error.intValue()));
                    return Unit.INSTANCE;
                }
        );
    }

    private boolean isProfileName(String profileName) {
        if (!(profile instanceof ChannelSettingsProfile)) {
            return false;
        }

        // profileName must not be null. The match against the owner name is case-sensitive.
        return profileName.equals(((ChannelSettingsProfile) profile).getOwnerName());
    }

    private void showDeleteAccountError(int error) {
        // The error can arrive after the activity has finished, in which case it is ignored.
        if (!isAlive()) {
            return;
        }

        dismissCurrentDialogIfOwned();

        String errorString;

        // Code 2 gets the invalid current password message, and every other code gets the generic
        // one.
        if (error == 2) {
            errorString = ServiceLocator.getLocalizer().getString("error_invalid_current_password");
        } else {
            errorString = ServiceLocator.getLocalizer().getString("delete_account_error");
        }

        showError(errorString);
    }

    @Override
    public void onEvent(Event ev) {
        super.onEvent(ev);
        // Events are ignored until the views and the contact exist, and whenever no account is
        // active.
        if ((scrollView == null) || (contact == null)) {
            return;
        }
        Account account = _activeAccount.get().invoke();
        if (account == null) {
            return;
        }
        String accountPhone = account.getPhone();
        switch (ev.getType()) {
            // After refetching the channel user, this case falls through to the shared refresh
            // below on purpose.
            case 1:
                fetchChannelUser();
                // fall through
            case 0:
            case 2:
            case 21:
            case 22:
            case 23:
                // The cached per-user channel info is dropped. Admin list updates are ignored
                // while it is null, because they require a non-null channelEditor.
                channelEditor = null;
                refreshOptionsMenu();
                updateButtonVisibility2();
                updateButtonVisibility();
                updateAdminButtons();
                updateChannelActions();
                updateInviteButtons();
                break;
            case 7:
                // The displayed contact is synced from the contact list entry. When the entry is
                // gone, its status drops to 0 and contactExists becomes false.
                if (mode == ProfileMode.CONTACT || mode == ProfileMode.ADD) {
                    Contact listed = account.getContactList().find(contact);
                    contactExists = listed != null;
                    if (listed != null && listed.getType() == 1) {
                        canEdit = canManageChannel();
                    }
                    if (!contact.contentEquals(listed)) {
                        if (listed != null) {
                            listed.copyTo(contact);
                        } else {
                            contact.setStatus(0);
                        }
                        updateButtonVisibility2();
                        updateAdminButtons();
                        refreshOptionsMenu();
                    }
                    refreshOptionsMenu();
                }
                updateChannelActions();
                break;
            case 15: {
                Contact removed = ((ContactEvent) ev).getContact();
                // If the contact shown is removed, the screen closes with result 12.
                if ((mode == ProfileMode.ADD || mode == ProfileMode.CONTACT) && removed.isSame(contact)) {
                    setResult(12);
                    finish();
                }
                break;
            }
            case 37:
                if (!StringUtils.isNullOrEmpty(channelUserName)
                        && ((ChannelRemovedEvent) ev).getChannel().isModerator(channelUserName)) {
                    updateChannelActions();
                }
                break;
            case 39:
                // Channel updates act here only while a save is pending. A different instance for
                // the same channel has its attributes copied onto the displayed contact so the
                // view and the list stay consistent.
                if (channelNeedsSave) {
                    Channel chan = ((ChannelActivityEvent) ev).getChannel();
                    if (chan.isSame(contact)) {
                        channelNeedsSave = false;
                        if (chan != contact) {
                            // Copy the updated channel attributes onto the displayed contact.
                            ((ChannelContact2) contact).setOwner(chan.getOwner());
                            ((ChannelContact2) contact).setSubscriberCount(chan.getSubscriberCount());
                            ((ChannelContact2) contact).setChannelImages(chan.getChannelImages());
                            ((ChannelContact2) contact).setChannelTexts(chan.getChannelTexts());
                            ((ChannelContact2) contact).setOnlineCount(chan.getOnlineCount());
                            ((ChannelContact2) contact).setFlags(chan.getFlags());
                            ((ChannelContact2) contact).setCreatedTime(chan.getCreatedTime());
                        }
                        canEdit = canManageChannel();
                        showConfirmChannelDialog();
                        ChannelSettingsProfile cp = (ChannelSettingsProfile) contact.getProfile();
                        if (cp != null) {
                            cp.setChannelImages(chan.getChannelImages());
                            cp.setChannelTexts(chan.getChannelTexts());
                        }
                        if (isAlive()) {
                            refreshOptionsMenu();
                            // Fields are filled from the contact only while no profile is being
                            // edited. Saved state is applied afterwards, so restored edits take
                            // precedence over the freshly loaded values.
                            if (profile == null) {
                                updateFields(true);
                                restoreSavedState();
                            }
                            updateInfoBanner();
                            if (profile != null) {
                                updateButtonVisibility2();
                                updateAdminButtons();
                            }
                        }
                    }
                    if (!StringUtils.isNullOrEmpty(channelUserName) &&
                            (channelEditor != null) &&
                            chan.isModerator(channelUserName)) {
                        channelEditor.setModerator(contact.isModerator(chan.getOwner()));
                        updateChannelActions();
                    }
                } else if (!StringUtils.isNullOrEmpty(channelUserName)) {
                    updateChannelActions();
                }
                break;
            case 47: {
                InvalidChannelPasswordEvent ce = (InvalidChannelPasswordEvent) ev;
                // The handled flag lets only one listener show the password dialog. It is claimed
                // only when this activity is in the foreground and shows that same channel.
                if (!ce.isHandled() && isInForeground()) {
                    Channel channel = ce.getChannel();
                    if (contact.isSame(channel)) {
                        ce.setHandled();
                        showChannelPasswordDialog(channel.getName(), false);
                    }
                }
                break;
            }
            case 50:
                if (contact.getType() == 1) {
                    String newName = ((NameFlagEvent) ev).getName();
                    // Null names compare as empty, and the comparison ignores case.
                    if (ImageUtils.nullToEmpty(contact.getName()).equalsIgnoreCase(ImageUtils.nullToEmpty(newName))) {
                        channelEditedExisting = false;
                        Channel c = account.getContactList().getChannel(newName);
                        if (c != null) {
                            c.copyChannelTo((Channel) contact);
                            ((Channel) contact).setFlags(c.getFlags());
                            canEdit = canManageChannel();
                            showConfirmChannelDialog();
                        }

                        if (isAlive() && profile == null) {
                            refreshOptionsMenu();
                            updateFields(true);
                            restoreSavedState();
                        }
                        refreshOptionsMenu();
                    }
                }
                updateChannelActions();
                break;
            case 58:
                updateButtonVisibility2();
                break;
            case 67:
                // Only the first profile matching both the channel/non-channel kind and the name,
                // compared case-insensitively, is applied. The loop then stops.
                for (Profile p : ((ProfilesReceivedEvent) ev).getProfiles()) {
                    boolean isChannel = contact instanceof ChannelContact2;
                    boolean isChannelProfile = p.isChannel();
                    String contactName = ImageUtils.nullToEmpty(contact.getName());
                    String profileName = ImageUtils.nullToEmpty(p.getName());
                    if (isChannel != isChannelProfile
                            || !contactName.equalsIgnoreCase(profileName)) {
                        continue;
                    }

                    // If new profile value differs - repaint
                    boolean didProfileValueChange = contact.updateProfile(p);
                    contactCheckPending = false;

                    if (isAlive() && profile == null) {
                        updateLayout(false);
                        refreshOptionsMenu();
                        updateFields(true);
                        AccountProfileImage accountProfileImage;

                        // The picture is looked up in this order: self image, then the picture
                        // cache (with this activity as listener for a later update), then the
                        // profile image cache, and finally an image generated from the contact.
                        if (contact.isSelf()) {
                            accountProfileImage = ProfileImageLoader.selfProfile(isDarkTheme(), contact);
                        } else {
                            accountProfileImage = _uiManager.getPictureCacheManager().get(
                                contact.getProfile(),
                                accountPhone,  this, null, null
                            );
                        }

                        // The view is only repainted when the profile value changed or the first
                        // lookup already hit. This avoids flashing a fallback image over a picture
                        // that is still loading.
                        if (didProfileValueChange || accountProfileImage != null) {

                            if (accountProfileImage == null) {
                                accountProfileImage = _uiManager.getProfileImageCache().get(
                                    contact.getProfile(),
                                    accountPhone,  null, null, null
                                );
                            }

                            if (accountProfileImage == null) {
                                accountProfileImage = ProfileImageLoader.contactProfile(contact, isDarkTheme());
                            }

                            pictureView.setImage(accountProfileImage, null);
                        }

                        // This releases the reference obtained by the lookups above once it has
                        // been passed to the view, whether or not it was shown.
                        if (accountProfileImage != null) {
                            accountProfileImage.release();
                        }

                        updateChannelActions();
                        updateInviteButtons();
                        restoreSavedState();
                    }

                    break;
                }

                // No matching profile arrived, but saved state is still restored while no profile
                // is being edited.
                if (isAlive() && profile == null) {
                    restoreSavedState();
                }
                break;
            case 74:
                showError(ServiceLocator.getLocalizer().getString("error_unknown"));
                break;
            case 85:
                if (!StringUtils.isNullOrEmpty(channelUserName)) {
                    ChannelAdminUserListEvent ae = (ChannelAdminUserListEvent) ev;
                    if (BaseContact2.namesEqual(ae.getUserName(), channelUserName) &&
                            (channelEditor != null)) {
                        // Odd action codes set a flag and the following even code clears it.
                        // Unknown codes change nothing but still refresh the actions.
                        switch (ae.getAction()) {
                            case 1:
                                channelEditor.setAdmin(true);
                                break;
                            case 2:
                                channelEditor.setAdmin(false);
                                break;
                            case 3:
                                channelEditor.setUserInterrupt(true);
                                break;
                            case 4:
                                channelEditor.setUserInterrupt(false);
                                break;
                            case 5:
                                channelEditor.setAdminInterrupt(true);
                                break;
                            case 6:
                                channelEditor.setAdminInterrupt(false);
                                break;
                            case 7:
                                channelEditor.setLocationsRequired(true);
                                break;
                            case 8:
                                channelEditor.setLocationsRequired(false);
                                break;
                            case 9:
                                channelEditor.setVotingAllowed(true);
                                break;
                            case 10:
                                channelEditor.setVotingAllowed(false);
                                break;
                            default:
                                break;
                        }
                        updateChannelActions();
                    }
                }
                break;
            case 86:
                if (!StringUtils.isNullOrEmpty(channelUserName)) {
                    updateChannelActions();
                }
                break;
            case 123: {
                ChannelEvent ce = (ChannelEvent) ev;
                if (isInForeground()) {
                    showChannelStatus(ce.getChannel());
                }
                break;
            }
            case 124:
                updateFields(false);
                break;
            default:
                break;
        }
    }

    private void createContact(
            String about,
            String website,
            ChannelType type,
            String path,
            ChannelOperationEvents events
    )
    {
        Account account = _activeAccount.get().invoke();
        if (account == null) {
            return;
        }

        AccountVerifier verifier = _accountVerifierProvider.get();
        // Channel creation goes ahead directly when the phone is already verified, no verifier
        // exists, or verification is not required. Otherwise it waits for verification, whose
        // callbacks re-enter beginSave or confirmSaveChanges on the UI thread.
        if (phoneVerified || verifier == null || !verifier.isVerificationRequired(account)) {
            _contactManager.createChannel(about, website, type, path, events);
            return;
        }

        verifier.showVerification(
            this,
                getPhoneDigits(),
            null,
            _locale.getString("create_channel_verify_phone_title"),
            _locale.getString("create_channel_verify_phone_subtitle"),
            () -> runOnUiThread(this::beginSave),
            () -> runOnUiThread(this::confirmSaveChanges)
        );
    }

    @Override
    public void onImageCleared() {
        analyticsResult = PhotoSource.DELETED;
        deletePicture();
    }

    private void shareChannelWith(String pack) {
        String name = contact.getName();
        if (StringUtils.isNullOrEmpty(name)) {
            dismissCurrentDialogIfOwned();
            showError(ServiceLocator.getLocalizer().getString("share_channel_error"));
            LogHelper.logError("(SHARE) Failed to share (empty name)");
            return;
        }

        // Result 0 means sharing is done, and 2 opens a picker of share targets. Any other result
        // is reported as a failure.
        int result = SocialShareHelper.shareText(this, pack, name);
        switch (result) {
            case 0: {
                dismissCurrentDialogIfOwned();
                return;
            }
            case 2: {
                showShareDialog(SocialShareHelper.queryShareTargets((Context) this, pack, contact.getName()), pack);
                dismissCurrentDialogIfOwned();
                return;
            }
        }

        showError(ServiceLocator.getLocalizer().getString("share_channel_error"));
        LogHelper.logError("(SHARE) Failed to share using the system selector");
        dismissCurrentDialogIfOwned();
    }

    public void showMessage(String code) {
        // The code is kept rather than the localized text, so the message can be resolved again
        // later.
        progressMessage = code;
        showProgressDialog(ServiceLocator.getLocalizer().getString(code));
    }

    private static String formatTimestamp(long unix) {
        // The input is in seconds and is converted to milliseconds, so 1700 becomes 1700000. Zero
        // or negative values yield null.
        if (unix > 0) {
            return ServerClock.formatDate(ServerClock.toServerTime(unix*1000));
        }
        return null;
    }

    @Override
    public void onPictureUpdatedWithImage(Object context, int position, String key, AccountProfileImage image) {
        if (!isAlive()) {
            return;
        }

        // The image is retained before the hop to the UI thread because it is only used there
        // later. Every path inside the posted block releases it exactly once, including the one
        // where the activity has died meanwhile.
        image.retain();

        runOnUiThread(() -> {
            if (!isAlive()) {
                image.release();
                return;
            }

            // If the profile is being edited and a picture is pending or freshly picked, a cache
            // update must not replace what the user chose. Only in the remaining cases does the
            // incoming image reach the view.
            boolean editingWithImageResult = profile != null
                    && hasPendingChanges
                    && !StringUtils.isNullOrEmpty(profile.getPictureId());

            boolean editingProfileWithImageData = profile != null &&
                    largeImageBytes != null;

            if (!editingWithImageResult && !editingProfileWithImageData) {
                pictureView.setImage(image, null);
            }

            image.release();
        });
    }

    private void onProfileSaved(final int result, final boolean dataChanged) {
        if (isAlive()) {
            isGagged = false;
            runOnUiThread(() -> {
                refreshOptionsMenu();
                updateFields(true);
                updateExpandButton();
                if (dataChanged) {
                    LanguageManager l = ServiceLocator.getLocalizer();
                    String s;
                    if (contact.getType() == 0) {
                        s = l.getString("toast_profile_update_failed");
                    } else {
                        // A result of -1 carries no error code. For channel creation it falls back
                        // to the message for code 6, and otherwise to a generic channel message.
                        if (result != -1) {
                            s = l.getErrorMessage(result, (Customization) null);
                        } else if (mode == ProfileMode.CREATE_CHANNEL) {
                            s = l.getErrorMessage(6, (Customization) null);
                        } else {
                            s = l.getString("toast_channel_profile_update_failed");
                        }
                    }
                    showError(s);
                } else if (mode == ProfileMode.CREATE_CHANNEL) {
                    // Result 22 is set only when channel creation saved without a data change
                    // error.
                    setResult(22);
                    finish();
                }
            });
        }
    }

    private void updateTitle() {
        String s;
        if (mode == ProfileMode.CREATE_ACCOUNT) {
            s = _locale.getString("profile_create_profile_title");
        }
        else if (mode == ProfileMode.CREATE_CHANNEL) {
            s = _locale.getString("profile_create_channel_title");
        }
        else if (contact != null) {
            // When no display name is set, the name of the contact type is shown instead.
            if (contact.usesDisplayName()) {
                s = contact.getDisplayName();
                if (StringUtils.isNullOrEmpty(s)) {
                    s = _displayNamesProvider.get().getTypeName(contact.getType());
                }
            }
            else {
                s = contact.getName();
            }
        }
        else {
            s = null;
        }
        setTitle(s);
    }

    @Override
    public void onLinkClick(String id, View view) {
        // Links are dispatched by the view they came from: the owner text opens the owner profile
        // and the path field shares the channel.
        if (view == channelOwnerText) {
            if (contact instanceof ChannelContact2) {
                MainActivity.openContactProfile(this, ((ChannelContact2)contact).getOwner(), 0);
            }
        } else if (view == pathField.getDisplayView()) {
            shareChannel();
        }
    }

}
