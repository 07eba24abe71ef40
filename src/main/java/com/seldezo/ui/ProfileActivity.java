/*
 * Shows the profile of the signed-in account, of a user or channel contact, or of a contact
 * invitation, and also creates new accounts and channels. onCreate copies the launching intent,
 * and initFromIntent turns it into a ProfileMode and a working Contact, binds every view and
 * listener, and starts the server lookups the screen needs. The field profile is the edit copy:
 * null means view mode, saveProfile(true, false) clones the contact's profile into it, and
 * saveProfile(false, true) checks the form, sends channel settings and then the profile to the
 * server, and leaves edit mode when the answer arrives. updateFields redraws every editor from
 * profile or from the contact's own profile, while the update* helpers recompute buttons, banner
 * and menu from flags such as channelNeedsSave, contactCheckPending and isGagged, which onEvent
 * changes as contact, channel and profile events arrive. onSaveInstanceState and restoreSavedState
 * carry unsaved edits and a newly picked picture across recreation.
 */
package com.seldezo.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.util.Pair;
import androidx.core.widget.TextViewKt;
import com.google.android.material.button.MaterialButton;
import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.accounts.DeleteAccountUseCase;
import com.seldezo.accounts.SendActiveAccountStatusUpdateUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AnalyticsEventWrapper;
import com.seldezo.analytics.AnalyticsEvents;
import com.seldezo.analytics.EntryPoint;
import com.seldezo.analytics.PhotoSource;
import com.seldezo.client.contacts.AdhocContact;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.ChannelUserImpl;
import com.seldezo.client.contacts.ContactGroup;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.ChannelCheckRequest;
import com.seldezo.client.core.ChannelUserDetailsRequest;
import com.seldezo.client.core.ChannelUserDetailsRequest.ChannelUserInfo;
import com.seldezo.client.core.ClientConfig;
import com.seldezo.client.core.CoreClient;
import com.seldezo.client.core.LogHelper;
import com.seldezo.client.core.ProfilesRequest;
import com.seldezo.client.core.UserInfoRequest;
import com.seldezo.client.core.analytics.ProfilePictureAddedEvent;
import com.seldezo.client.core.events.ChannelActivityEvent;
import com.seldezo.client.core.events.ChannelAdminUserListEvent;
import com.seldezo.client.core.events.ChannelEvent;
import com.seldezo.client.core.events.ChannelRemovedEvent;
import com.seldezo.client.core.events.ContactEvent;
import com.seldezo.client.core.events.NameFlagEvent;
import com.seldezo.client.core.notifications.PendingNotificationManager;
import com.seldezo.client.dynamiclinks.InviteLinkGenerator;
import com.seldezo.client.profiles.AccountProfileImageImpl;
import com.seldezo.client.profiles.ChannelCategories.ChannelCategory;
import com.seldezo.client.profiles.ChannelSettingsProfile;
import com.seldezo.client.profiles.ContactLanguageList.ContactLanguage;
import com.seldezo.client.profiles.NetworkProfile;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfigImpl;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelOperationEvents;
import com.seldezo.contacts.ChannelType;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactAction;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.NetworkProfileUpdateEvents;
import com.seldezo.contacts.NetworkProfileUpdater;
import com.seldezo.contacts.User;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.contacts.profiles.ProfileCacheLoadEvents;
import com.seldezo.core.AppSection;
import com.seldezo.core.Customization;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.images.BitmapImage;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.core.links.LinkDetector;
import com.seldezo.core.session.SessionEnvironment;
import com.seldezo.events.Event;
import com.seldezo.events.InvalidChannelPasswordEvent;
import com.seldezo.events.NotificationEvent;
import com.seldezo.events.ProfilesReceivedEvent;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.AudioActivityState;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.navigation.NavigationTarget;
import com.seldezo.navigation.Navigator;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.ImageUtils;
import com.seldezo.platform.dynamiclinks.AppDynamicLinksConfig;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.profiles.PictureCacheManagerEvents;
import com.seldezo.ui.profile.CatalogProfileNames;
import com.seldezo.ui.profile.CategoryLabeler;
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
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.IntentExtras;
import com.seldezo.util.PackageUtils;
import com.seldezo.util.Runner;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.StringHelper;
import com.seldezo.utils.SyncHolder;
import dagger.Lazy;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;
import javax.inject.Provider;
import kotlin.Unit;

/**
 * A profile screen which supports browsing and editing user, contact or channel profiles.
 */
public class ProfileActivity extends ProfileBaseActivity implements PictureCacheManagerEvents, ProfileCacheLoadEvents,
		Clickify.Span.OnClickListener, ProfileImageListener {

    /**
     * Intent extras this screen reads. initFromIntent spells most of them as string literals, so
     * each value here and the matching literal must stay the same. KEY_TYPE holds the declared
     * name of a ProfileMode constant, parsed by ProfileMode.fromString, which is how
     * createAccountIntent writes it.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_CONTACT_NAME = "contact_name";
    public static final String CONTACT_FULL_NAME_KEY = "contact_full_name";
    public static final String CONTACT_TYPE_KEY = "contact_type";
    public static final String CONTACT_PROFILE_KEY = "contact_profile";
    public static final String CHANNEL_INFO_KEY = "channel_info";
    /**
     * The CHANNEL_* extras are read only when CHANNEL_INFO_KEY is true and the contact is a
     * channel; they are copied onto the ChannelContact2 and its ChannelSettingsProfile before the
     * channel is opened. A missing subscriber count reads as 0, and a missing type reads as
     * ChannelType.OPEN's level.
     */
    public static final String CHANNEL_SUBSCRIBERS_KEY = "channel_subscribers";
    public static final String CHANNEL_ABOUT_KEY = "channel_about";
    public static final String CHANNEL_OWNER_KEY = "channel_owner";
    public static final String CHANNEL_NAME_KEY = "channel_name";
    public static final String CHANNEL_TYPE_KEY = "channel_type";
    public static final String CHANNEL_PASS_PROTECTED_KEY = "channel_pass_protected";
    /**
     * Read only for a channel in INVITE or ADD mode that is not yet in the contact list; it
     * becomes the new ChannelContact2's password hash, which acceptInvitation later passes to
     * addChannel.
     */
    public static final String CHANNEL_PASSHASH_KEY = "channel_passhash";
    /**
     * Read only in INVITE mode; declineInvite uses it to find and remove the pending invitation
     * notification.
     */
    public static final String NOTIFICATION_ID_KEY = "notification_id";
    /**
     * Boolean put in the result intent that goes out with result code 32: acceptInvitation writes
     * true, declineInvite writes false, and onActivityResult passes on what a child screen sent
     * back.
     */
    public static final String NOTIFICATION_ACCEPTED_KEY = "notification_accepted";
    /**
     * Holds a serializable AnalyticsEventWrapper.EventSource that addContact passes to the contact
     * manager; when the extra is missing (null) initFromIntent uses EventSource.UNKNOWN instead.
     */
    public static final String CONTEXT_KEY = "context";
    /**
     * Keys of the saved-state bundle, written by onSaveInstanceState and read by
     * restoreSavedState. Both methods also spell several keys as literals, so a key changed here
     * has to be changed at every literal that spells it.
     */
    private static final String EDIT_MODE_KEY = "edit";
    private static final String EDITING_PROFILE_KEY = "editingProfile";
    private static final String EDIT_NAME_KEY = "editName";
    private static final String KEY_EDIT_SELDEZO_NAME = "editSeldezoName";
    private static final String KEY_ABOUT_ME = "aboutMe";
    private static final String KEY_LOCATION = "location";
    private static final String WEBSITE_KEY = "website";
    private static final String KEY_LANGUAGES = "languages";
    /**
     * Holds the same string as KEY_TYPE. onSaveInstanceState writes the channel type under
     * KEY_TYPE and restoreSavedState reads it back under this constant, which works only while the
     * two strings stay equal.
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
    /**
     * The two encodings of a newly picked picture are saved next to hasProfilePicture;
     * restoreSavedState applies them only when the flag is set and both arrays are present.
     */
    private static final String SMALL_IMAGE_BYTES_KEY = "smallImageBytes";
    private static final String KEY_LARGE_IMAGE_BYTES = "largeImageBytes";
    private static final String HAS_PROFILE_PICTURE_KEY = "hasProfilePicture";
    private static final String PHONE_KEY = "phone";
    private static final String PHONE_VERIFIED_KEY = "phoneVerified";
    private static final String EXTRA_PHONE_VERIFICATION_KEY = "extraPhoneVerification";
    /**
     * Static label and option tables shared by every instance. The resolvers turn language and
     * category codes into labels, and the text sources map spinner positions to stored setting
     * values through getItemIndex, where -1 stands for no value and is ignored by the spinner
     * listeners.
     */
    private static final ProfileNameResolver defaultMapper = new DefaultProfileNames();
    private static final ProfileNameResolver categoryItems = new CatalogProfileNames();
    private static final SectionedTextSource channelModeMapper = new ChannelTypeOptions();
    private static final SectionedTextSource intTimeMapper = new TimeoutOptions();
    private static final SectionedTextSource channelImageItems = new ChannelImagesOptions();
    private static final SectionedTextSource channelTextItems = new ChannelTextsOptions();
    private static final SectionedTextSource DEFAULT_PROFILE_HELPER = new ChannelVerifiedPhoneOptions();
    /**
     * Token in the localized volume text that is replaced by the formatted gain; updateFields and
     * the seek bar listener spell the same token as a literal.
     */
    private static final String VALUE_PLACEHOLDER = "%value%";
    /**
     * Text written into the channel password field to stand for an existing password the user has
     * not retyped. The focus listener and saveProfile write it as a literal, and the tag flags on
     * the field keep the text watcher from taking it as typing.
     */
    private static final String PLACEHOLDER_HASH = "00000000";
    /**
     * Result code that confirmSaveChanges hands to onProfileSaved; for a channel contact it is
     * looked up with getErrorMessage to build the error toast text.
     */
    private static final int SAVE_RESULT_CODE = 40;

    /**
     * Stays UNKNOWN until initFromIntent parses the type extra; an UNKNOWN mode builds no contact
     * there, which closes the screen.
     */
    private ProfileMode mode = ProfileMode.UNKNOWN;
    /**
     * The contact on screen: a clone of the listed contact when one exists, one built from the
     * extras otherwise, or a UserContact for the account itself in the two account modes. onEvent
     * copies later list changes into it.
     */
    private Contact contact;
    /**
     * Saved-instance bundle still waiting to be applied, or null when there is none or the bundle
     * is empty. While it is non-null, showContentIfReady keeps the content hidden and
     * onSaveInstanceState passes it on unchanged; restoreSavedState sets it back to null once it
     * has applied it.
     */
    private Bundle savedState;

    /**
     * Indicates whether the current user has the right to modify the profile.
     */
    private boolean canEdit;

    /**
     * Set once updatePictureSize has sized the picture frame; showContentIfReady makes the scroll
     * view visible only after that. onCreate resets it to false.
     */
    private boolean isCreating;
    /**
     * Records whether toggleDetails last opened the channel details section, and is saved so
     * restoreSavedState can reopen it.
     */
    private boolean isDetailsExpanded;
    /**
     * True when removing the current picture is waiting to be saved: deletePicture sets it,
     * processNewImage clears it, and saveProfile keeps it only while the edit copy still has a
     * picture URL before passing it to the profile updater.
     */
    private boolean hasPendingChanges;
    /**
     * When true, initFromIntent does not ask the server for the profile. It is set when the extras
     * carried a profile with a creation time above 0, when a listed contact came with a profile
     * extra, or when the contact is not requestable.
     */
    private boolean isAdminChanged;
    /**
     * True while saveProfile's changes are on their way to the server; resetProfile and
     * onProfileSaved clear it. While set, the editors render as not editing, the menu leaves out
     * edit and save, and the action button is hidden.
     */
    private boolean isGagged;
    // Только для каналов
    private boolean channelNeedsSave;
    /**
     * Set when an already listed channel is refreshed in CONTACT mode; the NameFlagEvent handler
     * clears it when the matching channel name arrives.
     */
    private boolean channelEditedExisting;

    /**
     * Time of the last channel connection attempt.
     */
    private long joinDelayEnd;

    /**
     * True from the start of the ProfilesRequest in initFromIntent until its callback runs or a
     * matching ProfilesReceivedEvent arrives; fields are read-only and several menu items are left
     * out meanwhile.
     */
    private boolean contactCheckPending;
    /**
     * True while fetchChannelUser waits for a ChannelUserDetailsRequest; the request callback
     * clears it on the UI runner whether or not the user was found.
     */
    private boolean creatingContact;
    /**
     * Whether the account's contact list holds this contact; set in initFromIntent and refreshed
     * by contact-list events in CONTACT and ADD modes.
     */
    private boolean contactExists;
    /**
     * Makes initFromIntent run only once; onPrepareOptionsMenu shows an empty menu until it is
     * set.
     */
    private boolean intentConsumed;
    private boolean saveRequested;

    /**
     * Photo source sent with the ProfilePictureAddedEvent when the profile is saved to the server:
     * the picker's camera flag picks camera or library, clearing the picture sets DELETED, and it
     * stays null when neither happened.
     */
    private PhotoSource analyticsResult;
    private AnalyticsEventWrapper.EventSource analyticsSource;
    /**
     * Id of the thread that ran onCreate; updateLayout compares the current thread with it and
     * reposts itself when called from another thread.
     */
    private long uiThreadId;

    /**
     * True only while updateFields writes values into the controls. The check-change listeners
     * return early while it is set, so values written by code are not copied back into the edit
     * copy.
     */
    private boolean isPictureLoaded;
    /**
     * Screen rect seen at the last picture resize; updatePictureSize does its work only when the
     * rect differs, and initFromIntent clears it so the first measured size always leads to a
     * resize.
     */
    private Rect pictureBounds;

    /**
     * Encoded large and small versions of a newly picked picture, stored by processNewImage. Both
     * being non-null counts as a change and they are uploaded with the profile; resetProfile and
     * deletePicture drop them.
     */
    private byte[] largeImageBytes;
    private byte[] smallImageBytes;

    /**
     * Edit copy of the contact's profile, non-null only in edit mode. The form listeners write
     * straight into it, and the one-argument saveProfile sends it to the server.
     */
    private Profile profile;
    /**
     * Copy of the launching intent taken in onCreate; initFromIntent reads all extras from it.
     */
    private Intent intent;
    // State
    private String phone;
    private String contactFullName;
    private String channelName;
    private String notificationId;

    /**
     * Whether the server reported the account phone as verified; a true value lets createContact
     * create a channel without the verification prompt.
     */
    private boolean phoneVerified;
    /**
     * Rotating icon for the disabled connecting menu item, built on first use by
     * getConnectingIcon.
     */
    private Drawable connectingIcon;

    /**
     * Roles of the shown user inside the channel named channelName, taken from the channel's local
     * user list or a ChannelUserDetailsRequest. updateChannelActions decides the role buttons from
     * it; several events set it back to null, and the admin user list event flips single roles in
     * it.
     */
    private ChannelUserDetailsRequest.ChannelUserInfo channelEditor;
    /**
     * The share target picker currently shown, kept so that opening a new one first dismisses the
     * old one.
     */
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

    // Edit fields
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

    /**
     * Injected collaborators. Provider fields are asked with get() at each use and Lazy fields
     * create their value on the first get(), so the deletion and status use cases exist only once
     * used.
     */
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
	private MaterialButton chatButton;
	private MaterialButton adminsButton;
	private MaterialButton qrCodeButton;
	private ViewGroup buttonsContainer;
	private MaterialButton deleteChannelButton;
	private MaterialButton removeContactButton;
	private MaterialButton detailsButton;
	private LabeledModeControlledButton languageButton;
	private MaterialButton pictureButton;
	private LabeledModeControlledButton categoriesButton;
	private LabeledModeControlledCompoundButton visibilitySwitch;
	private LabeledModeControlledIntSpinner ageSpinner;
	private ViewGroup deleteAccountContainer;
	private LabeledModeControlledIntSpinner genderSpinner;
	private MaterialButton deleteContactButton;
	/**
	 * Holds the same channel name as channelName (initFromIntent assigns both from one extra); the
	 * channel user action clicks read this one.
	 */
	private String channelName2;

	private View cancelView;
	private View categoryView;
	private View collapseView;
	private TextView collapseButton;
	private TextView channelSubscribersText;
	private TextView channelOwnerLabel;
	private TextView channelOwnerText;

	private TextView volumeLabel;
	private TextView memberCountView;
	private TextView hintView;

	private SeekBar volumeSeekBar;

	private LabeledModeControlledIntSpinner accessSpinner;

	private LabeledModeControlledCompoundButton allowVotingCheckbox;

	private LabeledModeControlledIntSpinner adminSpinner;

	private LabeledModeControlledCompoundButton allowAnonymousToggle;
	private LabeledModeControlledCompoundButton adminTalkCheckbox;

	private LabeledModeControlledIntSpinner prioritySpinner;
	private LabeledModeControlledIntSpinner prioritySpinner2;
	private LabeledModeControlledIntSpinner adminIntTimeSpinner;
	private MaterialButton cancelButton3;

	private MaterialButton cancelButton4;
	private MaterialButton languagesButton;

	private MaterialButton clearButton;

	private MaterialButton hideButton;
	private MaterialButton blockUserButton;
	private MaterialButton adminStatusButton;
	private MaterialButton addButton2;

	private MaterialButton adminTransferButton;
	private MaterialButton adminSettingsButton;
	private MaterialButton adminLockButton;
	private MaterialButton adminInvisibleButton;

	private MaterialButton addContactButton;
	private MaterialButton callButton;
	private MaterialButton blockButton2;
	private MaterialButton deleteButton2;
	private MaterialButton reportButton2;
	private MaterialButton cancelButton5;
	private MaterialButton openButton3;
	private MaterialButton cancelButton6;
	private View channelLeaveView;
	/**
	 * Set when initFromIntent gives the action button an icon, which happens only in the two
	 * creation modes; updateFields shows that button only while this is true and no save is in
	 * flight.
	 */
	private boolean hasAcceptIcon;

	// Названия языков профиля
	private static final ProfileNameResolver LANGUAGE_NAMES = new DefaultProfileNames();

	// Категории каналов
	private static final ProfileNameResolver CATEGORY_NAMES = new CatalogProfileNames();

	// Значения - типы каналов
	private static final SectionedTextSource CHANNEL_TYPE_OPTIONS = new ChannelTypeOptions();

	// Интервалы
	private static final SectionedTextSource INTERRUPT_TIME_OPTIONS = new TimeoutOptions();

	private static final SectionedTextSource CHANNEL_IMAGES_OPTIONS = new ChannelImagesOptions();
	private static final SectionedTextSource CHANNEL_TEXTS_OPTIONS = new ChannelTextsOptions();
	private static final SectionedTextSource PHONE_VERIFICATION_OPTIONS = new ChannelVerifiedPhoneOptions();
	private View muteButton;
	private MaterialButton unmuteButton;
	private MaterialButton grantAdminButton;
	private MaterialButton revokeAdminButton;
	private MaterialButton grantModeratorButton;
	private MaterialButton revokeModeratorButton;
	private View blockView;
	private MaterialButton unblockButton;
	private View trustView;
	private MaterialButton untrustButton;
	private MaterialButton channelListButton;

	private ImageView pictureBadgeView;

	private LabeledModeControlledEditText locationField;
	private View detailsSection;
	private MaterialButton editPictureButton;
	private LabeledModeControlledEditText seldezoNameField;
	private LabeledModeControlledCompoundButton verifiedEmailSwitch;
	private LabeledModeControlledIntSpinner phoneVerificationSpinner;
	private LabeledModeControlledCompoundButton talkToAdminsSwitch;
	private boolean editMode;
	private LabeledModeControlledCompoundButton requirePasswordSwitch;
	private TextView statusTextView;
	private String dialogMessageId;
	private String pendingText;
	private MaterialButton openButton;
	private MaterialButton cancelButton2;
    private LabeledModeControlledCompoundButton requireVerifiedEmailCheckbox;
    private LabeledModeControlledCompoundButton locationsCheckbox;

    private String channelUserName;
    /**
     * Localization key of the progress dialog last opened by showMessage. Async callbacks compare
     * against it so they close only their own progress dialog, and onPttStop re-localizes the
     * shown message from it.
     */
    private String progressMessage;

    /**
     * Runs on the UI runner after the account deletion succeeds; the isAlive check matters because
     * the server answer can come after the screen is gone.
     */
    private void saveAndExit() {
        if (!isAlive()) {
            return;
        }

        dismissCurrentDialogIfOwned();
        KeyboardHelper.hideActivityKeyboard(this);
        cancelEventScope();
        finish();
    }

    /**
     * Runs when the phone verification prompt in createContact reports its second outcome: the
     * save is reported through onProfileSaved with SAVE_RESULT_CODE and dataChanged true, which
     * redraws the form and shows the error text for that code on a channel.
     */
    private void confirmSaveChanges() {
        if (!isAlive()) {
            return;
        }

        onProfileSaved(ProfileActivity.SAVE_RESULT_CODE, true);
    }

    /**
     * Accepts an invitation; in any other mode the call does nothing. The accepted event is
     * tracked before the name is checked, so it is logged even when an empty name then ends the
     * call.
     */
    private void acceptInvitation() {
        if (mode != ProfileMode.INVITE) {
            return;
        }

        analytics.trackEvent(AnalyticsEventWrapper.newContactAccepted());
        String name = contact.getName();
        if (StringUtils.isNullOrEmpty(name)) {
            return;
        }

        // Type 0 users are authorized; type 1 channels are added with the password hash and
        // protection flag they arrived with. Any other type returns without setting a result,
        // leaving the screen open.
        int type = contact.getType();
        if (type == 0) {
            _contactManager.setUserAuthorized(name, true, null);
        } else if (type == 1) {
            _contactManager.addChannel(name, ((ChannelContact2)contact).getPasswordHash(),
                    ((ChannelContact2)contact).isPasswordProtected(),
                    AnalyticsEventWrapper.EventSource.INVITATION);
        } else {
            return;
        }

        // Result code 32 carries the accepted flag back to the caller; declineInvite uses the same
        // code with false.
        Intent intent = new Intent();
        intent.putExtra(NOTIFICATION_ACCEPTED_KEY, true);
        setResult(32, intent);
        finish();
    }

    /**
     * Success callback of the phone verification prompt in createContact; it marks the save as
     * requested and runs the save branch of saveProfile once more with the edit copy still in
     * place.
     */
    private void beginSave() {
        if (!isAlive()) {
            return;
        }

        saveRequested = true;
        saveProfile(false, true);
    }

    private void addContact() {
        // Only ADD and CONTACT modes, and only after the sign-in check: type 0 users are added
        // unauthorized with the screen's analytics source and type 1 channels with an empty
        // password hash; other types return without navigating.
        if (mode != ProfileMode.ADD && mode != ProfileMode.CONTACT) {
            return;
        }

        if (!_signInManager.get().isSignedIn()) {
            showToast(ServiceLocator.getLocalizer().getString("error_not_signed_in"));
            return;
        }

        String name = contact.getName();
        if (StringUtils.isNullOrEmpty(name)) {
            return;
        }

        int type = contact.getType();
        if (type == 0) {
            _contactManager.setUserAuthorized(name, false, analyticsSource);
        } else if (type == 1) {
            _contactManager.addChannel(name, "", ((ChannelContact2)contact).isPasswordProtected(), analyticsSource);
        } else {
            return;
        }

        Intent intent = ServiceLocator.getUiManager().getSettingsIntent();
        // & binds tighter than |, so this is (flags & ~FLAG_ACTIVITY_REORDER_TO_FRONT) |
        // FLAG_ACTIVITY_CLEAR_TOP: the reorder flag is removed and clear-top is always added
        // before the settings screen opens.
        intent.setFlags(intent.getFlags() & (~Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Fills channelEditor with the shown user's roles in the channel named channelName. It skips
     * when the account is missing or offline, when the views are gone (scrollView is null after
     * onDestroy), when the shown user is the account itself, or when there is no channel name, and
     * acts only on a connected channel reporting status 2.
     */
    private void fetchChannelUser() {
        Account account = _activeAccount.get().invoke();
        if (account == null || account.isOffline() || contact == null || scrollView == null) {
            return;
        }

        if (BaseContact2.hasName(contact, account.getDisplayLabel())) {
            return;
        }

        if (StringUtils.isNullOrEmpty(channelName)) {
            return;
        }

        Runner runner = ServiceLocator.getUiRunner();
        Channel channel = account.getContactList().findChannel(channelName);
        if ((channel != null) && channel.isConnected() && channel.getStatus() == 2) {
            // A user already in the channel's local list gives the roles at once, without a server
            // request, and the channel action buttons are redrawn straight away.
            ChannelUser user = channel.findUser(contact.getName());
            if (user != null) {
                channelEditor = new ChannelUserDetailsRequest.ChannelUserInfo(
                        user.getName(), user.getRoles(), false);
                updateChannelActions();
            } else {
                // Otherwise the roles are asked from the server. start gets no runner, so the
                // callback hands all UI work to the UI runner, and it checks scrollView first
                // because the screen can be destroyed before the answer comes.
                ChannelUserDetailsRequest request = new ChannelUserDetailsRequest(
                                _networkEnvironment, channelName, contact.getName());
                request.start(null, () -> {
                    if (scrollView == null) {
                        return;
                    }

                    final ChannelUserDetailsRequest.ChannelUserInfo info =
                            request.findUser(contact.getName());
                    // No info for this user yet: the lookup is retried after 5000 ms as long as
                    // the views still exist, and creatingContact is cleared meanwhile so the menu
                    // no longer waits on this request.
                    if (info == null) {
                        // Retry later until the user details arrive
                        runner.postDelayed(() -> {
                            if (scrollView != null) {
                                fetchChannelUser();
                                supportInvalidateOptionsMenu();
                            }
                        }, 5000);

                        runner.post(() -> {
                            creatingContact = false;
                            supportInvalidateOptionsMenu();
                        });
                        return;
                    }

                    runner.post(() -> {
                        if (scrollView != null) {
                            channelEditor = info;
                            creatingContact = false;
                            updateChannelActions();
                            supportInvalidateOptionsMenu();
                            updateButtonVisibility2();
                        }
                    });
                });

                // Set after start returns; when this runs on the UI thread, the callback's
                // clearing is queued through runner.post and so lands after this line.
                creatingContact = true;
            }
        }
    }

    /**
     * Asks whether to drop unsaved changes; only the CREATE_ACCOUNT exit paths call it when
     * hasProfileChanges is true. Yes finishes without saving, No only closes the dialog, and
     * nothing opens while another dialog is visible.
     */
    private void confirmDiscardChanges() {
        if (!isAlive() || isFinishing() || isDialogVisible()) {
            return;
        }

        LanguageManager localizer = ServiceLocator.getLocalizer();
        AlertDialogHelper dialogBuilder = new AlertDialogHelper(true, true, true);
        dialogBuilder.setMessage(localizer.getString("profile_changed_alert"));
        setCurrentDialog(dialogBuilder.createDialog(this, mode == ProfileMode.CREATE_ACCOUNT
                ? localizer.getString("profile_create_profile_title") : null, null));
        dialogBuilder.setPositiveButton(localizer.getString("button_yes"), null, (dialog, which) -> {
            dialogBuilder.dismissDialog();
            finish();
        });
        dialogBuilder.setNegativeButton(localizer.getString("button_no"), null,
                (dialog, which) -> dialogBuilder.dismissDialog());
        dialogBuilder.showDialog();
    }

    /**
     * Connects the channel named channelName when it reports status 0 and isChannelReady allows
     * it, recording the time in joinDelayEnd; otherwise it schedules itself again. The two methods
     * keep calling each other until a connect happens, the channel leaves status 0, or the screen
     * stops being resumed, and onResume starts it again.
     */
    private void retryChannelConnect() {
        if (!isAlive() || !isActivityResumed() || StringUtils.isNullOrEmpty(channelName)) {
            return;
        }

        Account account = _activeAccount.get().invoke();
        if (account == null) {
            return;
        }

        Channel channel = account.getContactList().findChannel(channelName);
        if (channel == null || channel.getStatus() != 0) {
            return;
        }

        if (isChannelReady(channel)) {
            joinDelayEnd = ServerClock.elapsedRealtime();
            _contactManager.connectChannel(channel, false, false);
            return;
        }

        scheduleChannelConnectRetry();
    }

    /**
     * Opens the channel with the user selected, where the actions on that user are offered.
     */
    private void showChannelUserActions(Channel channel, String userName, String fullName, String subchannel) {
        // A channel missing from the contact list (null) makes this do nothing; the full name goes
        // into the ChannelUserImpl handed to the UI manager.
        if (channel != null) {
            _uiManager.openChannelUser(channel, subchannel, ChannelUserImpl.createWithFullName(userName, fullName), AppSection.Profile);
        }
    }

    /**
     * Opens the profile of the user as a member of the channel.
     */
    private void showUserProfile(Channel channel, String userName, String fullName, String subchannel) {
        // Only the user name and the channel name reach MainActivity; the full name and subchannel
        // are not passed on.
        if (channel != null) {
            MainActivity.openChannelUserProfile(this, userName, channel.getName());
        }
    }

    /**
     * Asks the server again for the user list of the channel on screen while it is incomplete.
     */
    private void loadChannelUsers() {
        Account account = _activeAccount.get().invoke();
        Channel channel = ((account != null) && !StringUtils.isNullOrEmpty(channelName)) ? account.getContactList().findChannel(channelName) : null;
        // Asks only when the local user list is incomplete; updateChannelActions calls this right
        // before checking whether the shown user is in that list.
        if ((channel != null) && !channel.isUserListComplete()) {
            _networkEnvironment.onChannelUsersChanged(channel);
        }
    }

    /**
     * Shows the state of the channel on screen again; other channels are ignored.
     */
    private void showChannelStatus(Channel channel) {
        // Events for other channels are ignored by matching the channel's name against the shown
        // contact.
        if ((channel != null) && channel.matchesName(contact)) {
            updateInfoBanner();
            supportInvalidateOptionsMenu();
        }
    }

    private void openChannelUserActions() {
        Account account = _activeAccount.get().invoke();
        if (account != null && contact instanceof User) {
            showChannelUserActions(account.getContactList().findChannel(channelName), contact.getName(),
                    ((UserContact)contact).getFullName(), null);
        }
    }

    private void scheduleChannelConnectRetry() {
        if (!isAlive() || !isActivityResumed() || StringUtils.isNullOrEmpty(channelName)) {
            return;
        }

        // Wait for whatever is left of the retry interval since the last attempt
        long delay = 0L;
        // A value of 1 or less means no attempt has been recorded, so the retry runs at once.
        // Example: getStatusDelayMs() is 10000 and the last attempt was 4000 ms ago, so remaining is
        // 6000. After 12000 ms remaining would be -2000, which is clamped to 0.
        if (joinDelayEnd > 1L) {
            long remaining = getStatusDelayMs() - (ServerClock.elapsedRealtime() - joinDelayEnd);
            if (remaining >= 0L) {
                delay = remaining;
            }
        }

        // remaining is at most getStatusDelayMs(), 2000 ms, as long as the elapsed time is not
        // negative, so the cast to int keeps the value.
        _uiRunner.postDelayed(this::retryChannelConnect, (int) delay);
    }

    /**
     * True when the account's display label equals the channel owner under
     * BaseContact2.namesEqual, or when the channel reports isAdmin(); always false without an
     * account and for contacts that are not channels.
     */
    private boolean canManageChannel() {
        Account account = _activeAccount.get().invoke();
        if (account == null || contact == null || !contact.isChannel()) {
            return false;
        }

        return BaseContact2.namesEqual(account.getDisplayLabel(), ((Channel)contact).getOwner()) ||
                ((Channel)contact).isAdmin();
    }

    private void focusChannelField() {
        // Only in CREATE_CHANNEL; the focus request runs 200 ms later and checks nameEdit again,
        // since onDestroy may have set it to null by then.
        if (mode == ProfileMode.CREATE_CHANNEL) {
            _uiRunner.postDelayed(() -> {
                View nameFieldView = nameEdit;
                if (nameFieldView != null) {
                    nameFieldView.requestFocus();
                }
            }, 200);
        }
    }

    private void openPasswordChange() {
        // Uses request code 37, so the child's result arrives in onActivityResult; a missing
        // activity is silently ignored.
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        intent.putExtra("mesh", false);
        try {
            startActivityForResult(intent, 37);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    private void saveContactAndNavigate() {
        // Adds a new account to the recents and history recents (CREATE_ACCOUNT only, and only
        // with a name), then loads the contact's picture; outside the two creation modes this
        // activity is passed along as the picture listener.
        if (contact == null) {
            return;
        }

        Account account = _activeAccount.get().invoke();
        if (account != null) {
            String networkName = account.getNetworkName();
            if (mode == ProfileMode.CREATE_ACCOUNT) {
                String contactName = contact.getName();
                if (contactName != null) {
                    _uiManager.getRecents().add(contactName, networkName, contact.getType());
                    _uiManager.getHistoryRecents().add(contactName, networkName, contact.getType());
                }
            }
        }

        if (mode == ProfileMode.CREATE_ACCOUNT || mode == ProfileMode.CREATE_CHANNEL) {
            ProfileViews.loadContactImage(contact, pictureView, isLightTheme());
        } else {
            ProfileViews.loadContactImage(contact, pictureView, isLightTheme(), this);
        }
    }

    private void openPrivateInfo() {
        // Uses request code 38; a missing activity is silently ignored.
        Intent intent = new Intent(this, PrivateInfoActivity.class);
        try {
            startActivityForResult(intent, 38);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    private void startChannelShare() {
        AppDynamicLinksConfig appDynamicLinksConfig = new AppDynamicLinksConfig(getPackageName());
        InviteLinkGenerator tokenHelper = new InviteLinkGenerator(appDynamicLinksConfig);
        // Sharing works only for channels (type 1). The link is built asynchronously; its callback
        // posts to the UI runner, checks the screen is still alive, and on an empty key closes the
        // progress dialog with an error toast and a log line instead of sharing.
        if (contact == null || contact.getType() != 1) {
            return;
        }

        showMessage(ServiceLocator.getLocalizer().getString("share_channel_preparing"));

        tokenHelper.createChannelLink(contact.getProfile(), key -> ServiceLocator.getUiRunner().post(() -> {
            if (!isAlive()) {
                return;
            }

            if (StringUtils.isNullOrEmpty(key)) {
                dismissCurrentDialogIfOwned();
                showToast(ServiceLocator.getLocalizer().getString("share_channel_error"));
                LogHelper.logError("(SHARE) Failed to obtain channel key for " + contact);
                return;
            }

            shareChannelWith(key);
        }));
    }

    private void showConfirmChannelDialog() {
        // Shows no dialog itself: for channel contacts it loads the channel category catalog and,
        // once loaded, redraws the fields if the views still exist.
        if (!isAlive() || contact == null || contact.getType() != 1) {
            return;
        }

        CatalogProfileNames.loadProfiles(this, null, () -> {
            if (isAlive() && scrollView != null) {
                updateFields(false);
            }
        });
    }

    private void openChannelMessages() {
        // The channel admin list buttons each open MainActivity's list of this channel's users;
        // the last argument selects the list and differs per helper, from 1 to 6.
        MainActivity.openChannelAdminUsers(this, contact.getName(), 4);
    }

    private void showConfirmContactDialog() {
        // Loads the language catalog for any contact and redraws the fields when it arrives, if
        // the views still exist.
        if (!isAlive() || contact == null) {
            return;
        }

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
        // Resizes the picture frame once the scroll view knows its size and the screen rect has
        // changed. The scroll view is hidden first, and the posted step sets the square frame to
        // the smaller of the profile_picture_size dimension and the scroll view's shorter side.
        if (scrollView != null && scrollView.getSizeKnown()) {
            Rect rect = getScreenRect2();
            if (!rect.equals(pictureBounds)) {
                pictureBounds = rect;
                scrollView.setVisibility(View.INVISIBLE);
                ServiceLocator.getUiRunner().postDelayed(() -> {
                    if (!isAlive()) return;

                    ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                    if (layoutParams != null) {
                        int basePixelSize = UiUtils.getDimensionPixelSize(
                                com.seldezo.R.dimen.profile_picture_size);

                        int scrollViewMinSize = Math.min(scrollView.getWidth(),
                                scrollView.getHeight());
                        // Example: a 300 px dimension in a 1080 by 600 scroll view gives 300; in a
                        // 250 by 600 scroll view it gives 250, so the square frame always fits the
                        // view.
                        int desiredSize = Math.min(basePixelSize, scrollViewMinSize);
                        layoutParams.width = desiredSize;
                        layoutParams.height = desiredSize;
                    }

                    frameLayout.requestLayout();
                    scrollView.requestLayout();
                    // This is the only place isCreating becomes true, so the content is shown only
                    // after the frame has been sized, and still only once no saved state is
                    // waiting.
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
        // False outside edit mode and when the contact has no stored profile. Otherwise the text
        // fields are written into a clone of the contact's profile (about into the address,
        // location into the phone, website into the description) and the clone is compared with
        // the stored profile.
        if (!canEdit || profile == null) {
            return false;
        }

        Profile profile = contact.getProfile();
        if (profile == null) {
            return false;
        }

        // The clone leaves the contact's profile unchanged, so the equals below compares the form
        // against the stored values.
        profile = profile.clone();
        String about = ImageUtils.nullToEmptyChars(aboutField.getValue()).toString().trim();
        String name = ImageUtils.nullToEmptyChars(nameField.getValue()).toString().trim();
        String location = ImageUtils.nullToEmptyChars(locationEdit.getValue()).toString().trim();
        String website = ImageUtils.nullToEmptyChars(websiteField.getValue()).toString().trim();
        String path = ImageUtils.nullToEmptyChars(pathField.getValue()).toString().trim();

        // About goes into the address only for a NetworkProfile; a channel profile takes the path
        // field instead.
        if (profile instanceof NetworkProfile) {
            profile.setAddress(about);
        } else  if (profile instanceof ChannelSettingsProfile) {
            ((ChannelSettingsProfile)profile).setPath(path);
        }

        profile.setName(name);
        profile.setPhone(location);
        profile.setDescription(website);

        // A pending picture removal counts as a change here only when the edited clone carries a
        // non-empty status.
        if (hasPendingChanges && !StringUtils.isNullOrEmpty(profile.getStatus())) {
            return true;
        }

        // Both image encodings being set means a new picture was picked, which is a change on its
        // own whatever the text fields hold.
        return (smallImageBytes != null && largeImageBytes != null)
                || !profile.equals(contact.getProfile());
    }

    private void openContactChat() {
        MainActivity.openChannelAdminUsers(this, contact.getName(), 1);
    }

    private void showContentIfReady() {
        // The content stays hidden until the picture frame has been sized (isCreating) and no
        // saved state is left to apply; restoreSavedState calls this again after restoring the
        // scroll position.
        if (!isCreating || savedState != null || scrollView == null) {
            return;
        }

        scrollView.setVisibility(View.VISIBLE);
    }

    private void openContactHistory() {
        MainActivity.openChannelAdminUsers(this, contact.getName(), 5);
    }

    /*
     * Profile editor modes of operation
     */
    /**
     * Possible screen modes for an incoming <code>ProfileActivity</code> intent.
     */
    public enum ProfileMode {
        /**
         * Unknown mode.
         */
        UNKNOWN,
        /**
         * Editing your own account profile.
         */
        ACCOUNT,
        /**
         * Viewing a contact's profile.
         */
        CONTACT,
        /**
         * Viewing an invite.
         */
        INVITE,
        /**
         * Adding a contact.
         */
        ADD,
        /**
         * Creating a new account.
         */
        CREATE_ACCOUNT,
        /**
         * Creating a new channel.
         */
        CREATE_CHANNEL;

        /**
         * Returns a mode based on a string value. If the string value is
         * empty or does not represent a known mode, it returns
         * {@code ProfileMode.UNKNOWN}.
         * @param value
         *  String value.
         * @return
         *  Mode.
         */
        /**
         * Returns the specific <code>ProfileMode</code> to be used, depending on the specified
         * string value. If the specified string is <code>null</code> or empty, or if it does not
         * match any listed <code>ProfileMode</code> values, then UNKNOWN will be returned.
         * @param name The name.
         * @return The matching profile mode.
         */
        public static ProfileMode fromString(String name) {
            // Compares with each constant's toString(), which is its declared name because the
            // enum does not override it, and the comparison is case-sensitive: "ACCOUNT" gives
            // ACCOUNT while "account" gives UNKNOWN.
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

	/**
	 * Builds the category picker for a channel being edited; callers reach it only when profile is
	 * a ChannelSettingsProfile. Nothing happens while the category catalog is not loaded (null).
	 */
	private void editCategories() {
		LanguageManager localizer = ServiceLocator.getLocalizer();
		List<ChannelCategory> profiles = CatalogProfileNames.getProfiles();
		if (profiles != null) {
			String[] selected = ((ChannelSettingsProfile)profile).getTags2();
			String[] arguments;
			// The catalog is read while holding the list's monitor, and the option array is built
			// inside that block.
			synchronized (profiles) {
				List<String> previouslySelected = null;
				if (selected != null) {
					// Selected codes that no longer match any catalog entry are collected, so they
					// still appear in the picker and can be unchecked.
					for (String s: selected) {
						boolean found = false;
						for (int j = 0; j < profiles.size(); j++) {
							ChannelCategory entry = profiles.get(j);
							if (entry.matchesCode(s)) {
								found = true;
								break;
							}
						}
						if (!found) {
							if (previouslySelected == null) {
								previouslySelected = new ArrayList<String>();
							}
							previouslySelected.add(s);
						}
					}
				}
				// Selected categories that are no longer in the catalog go first
				arguments = new String[profiles.size() + ((previouslySelected != null) ? previouslySelected.size() : 0)];
				int offset = 0;
				if (previouslySelected != null) {
					for (int j = 0; j < previouslySelected.size(); j++) {
						arguments[offset] = previouslySelected.get(j);
						offset++;
					}
				}
				// Catalog codes follow the unknown ones in catalog order; example: selected [x,
				// music] with catalog codes [music, news] gives [x, music, news].
				for (int j = 0; j < profiles.size(); j++) {
					arguments[offset] = profiles.get(j).getCode();
					offset++;
				}
			}

			// At most 3 categories can be picked. On OK the picked codes, in list order, are
			// written into the edit copy and shown on the categories button; null is passed on
			// when nothing is picked.
			showMultiSelectDialog(arguments, selected,
					3,
					localizer.getString("profile_channel_categories_title"),
					new CategoryLabeler() {
						@Override
						public String getLabel(String category) {
							return CatalogProfileNames.resolveLabel(category);
						}

						@Override
						public void sortCategories(String[] categories) {
							if (profile instanceof ChannelSettingsProfile) {
								((ChannelSettingsProfile)profile).setCategories(categories);
								categoriesButton.setValue(categories);
							}
						}
					});
		}
	}

	/**
	 * Opens the picture picker, only in edit mode. The anonymous ImagePickEvents tells the picker
	 * how to behave and receives the picked images; the single extra list entry it describes is
	 * the delete action.
	 */
	private void pickProfileImage() {
		if (profile == null) {
			return;
		}
		_uiManager.startProfileImagePick(this,
				new ImagePickEvents() {
					@Override
					public int getImageCount() {
						return 960;
					}

					@Override
					public int getMaxImageCount() {
						// One extra item (delete) when there is a picture to remove
						Profile p = contact.getProfile();
						// The ternary covers the whole || expression. Example: a stored picture
						// URL with no pending removal gives 1; the same URL with a removal pending
						// gives 0 unless newly picked bytes exist, which give 1 on their own.
						return ((p != null) && !StringUtils.isNullOrEmpty(p.getPictureUrl()) && !hasPendingChanges) || (largeImageBytes != null) ? 1 : 0;
					}

					@Override
					public ImageSource getAdapter() {
						return ImageSource.BROWSE_AND_CAMERA;
					}

					@Override
					public SeldezoActivity getActivity() {
						return ProfileActivity.this;
					}

					@Override
					public boolean canTakePhoto() {
						return false;
					}

					@Override
					public boolean allowsMultiple() {
						return true;
					}

					@Override
					public CharSequence getTitle() {
						return ServiceLocator.getLocalizer().getString("select_image");
					}

					@Override
					public void setTitle(CharSequence title) {
						// Messages the picker reports through setTitle are shown as error toasts.
						ProfileActivity.this.showToast(title, getErrorIcon());
					}

					@Override
					public Drawable getThumbnail(int index) {
						return ThemedImages.loadFilledIcon("ic_delete");
					}

					@Override
					public CharSequence getItemTitle(int index) {
						return ServiceLocator.getLocalizer().getString("delete_picture");
					}

					@Override
					public void reset() {
					}

					@Override
					public boolean handleEvent(Event e) {
						return false;
					}

					@Override
					public boolean isSendable() {
						return false;
					}

					@Override
					public void refresh(boolean refresh) {
						// The picker's refresh flag is passed straight to the activity's presenter
						// state.
						ProfileActivity.this.setPresenterEnabled(refresh);
					}

					@Override
					public boolean isLoading() {
						return false;
					}

					@Override
					public void removeImage(int index) {
						// Only the first entry, the delete item, has an action; it clears
						// ProfileImage, whose listener this activity is, and onImageCleared then
						// removes the picture from the form.
						if (0 == index) {
							ProfileImage.clearImage();
						}
					}

					@Override
					public boolean addImages(ImagePickEvents.ImageBundle... images) {
						LogHelper.logInfo("(PROFILE) onImage() callback");

						ImagePickEvents.ImageBundle image;
						// Only the first image is used even though multiple selection is allowed;
						// an empty result returns false.
						if (images.length > 0) {
							image = images[0];
						}
						else {
							image = null;
						}
						if (image == null) {
							return false;
						}

						// The source is recorded before any resizing, so it changes even when a
						// resize below fails.
						analyticsResult = image.camera ? PhotoSource.FROM_CAMERA : PhotoSource.FROM_LIBRARY;
						Bitmap bitmap = image.bitmap;
						// cropToSquare may return a new bitmap; the finally block recycles it only
						// when it is a different object from the picker's own bitmap.
						bitmap = ImageUtils.cropToSquare(bitmap);
						if (bitmap == null) {
							ProfileActivity.this.showToast(ServiceLocator.getLocalizer().getString("profile_error_picture_resize"), getErrorIcon());
							// Resize failures show a toast but still return true.
							return true;
						}
						try {

							// Generating the large image.

							Bitmap scaledBitmap = ImageUtils.scaleBitmap(bitmap, 640, true);
							if (scaledBitmap == null) {
								ProfileActivity.this.showToast(ServiceLocator.getLocalizer().getString("profile_error_picture_resize"), getErrorIcon());
								return true;
							}

							// The scaled copy is recycled right after compressing, but only when
							// scaleBitmap returned a new object rather than its input, because the
							// square bitmap is still needed to build the small version.
							byte[] largeImage = ImageUtils.compressToJpeg(scaledBitmap, 153600);
							if (scaledBitmap != bitmap) {
								scaledBitmap.recycle();
							}

							// Generating the small image.

							scaledBitmap = ImageUtils.scaleBitmap(bitmap, 160, true);
							if (scaledBitmap == null) {
								ProfileActivity.this.showToast(ServiceLocator.getLocalizer().getString("profile_error_picture_resize"), getErrorIcon());
								return true;
							}
							// Same steps for the small version. The pair then goes to
							// ProfileImage; this activity is registered as its listener in
							// initFromIntent, and onImageSet passes pairs to processNewImage.
							byte[] smallImage = ImageUtils.compressToJpeg(scaledBitmap, 20480);
							if (scaledBitmap != bitmap) {
								scaledBitmap.recycle();
							}

							// Applying the images.

							ProfileImage.setImage(largeImage, smallImage);
						}
						finally {
							if (bitmap != image.bitmap) {
								bitmap.recycle();
							}
						}
						return true;
					}
				}, true, null);
	}

	/**
	 * Builds the language picker the same way as editCategories: selected codes missing from the
	 * catalog first, then every catalog language.
	 */
	private void editLanguages() {
		LanguageManager localizer = ServiceLocator.getLocalizer();
		List<ContactLanguage> profiles = DefaultProfileNames.getProfiles();
		// Nothing happens while the language catalog is not loaded.
		if (profiles == null) {
			return;
		}
		// The normalized form of the stored tags is used both to find unknown codes and as the
		// picker's initial selection.
		String[] normalized = DefaultProfileNames.normalizeCategories(profile.getTags());
		// Sorts the returned catalog list itself, in place, by code, so the picker lists languages
		// in code order.
		profiles.sort(ContactLanguage.getCodeComparator());
		String[] arguments;
		List<String> unknown = null;
		if (normalized != null) {
			for (String category: normalized) {
				boolean found = false;
				for (int i = 0; i < profiles.size(); i++) {
					ContactLanguage lang = profiles.get(i);
					if (lang.matchesCode(category)) {
						found = true;
						break;
					}
				}
				if (!found) {
					if (unknown == null) {
						unknown = new ArrayList<String>();
					}
					unknown.add(category);
				}
			}
		}
		int count = (unknown != null) ? unknown.size() : 0;
		arguments = new String[count + profiles.size()];
		int offset = 0;
		if (unknown != null) {
			for (int i = 0; i < unknown.size(); i++) {
				arguments[offset] = unknown.get(i);
				offset++;
			}
		}
		for (int j = 0; j < profiles.size(); j++) {
			ContactLanguage lang = profiles.get(j);
			arguments[offset] = lang.getCode();
			offset++;
		}
		// Any contact type other than 0 counts as a channel here: channels allow 2 languages and
		// user profiles 3, with their own dialog titles.
		boolean isChannel = (contact != null) && (contact.getType() != 0);
		showMultiSelectDialog(arguments, normalized,
				isChannel ? 2 : 3,
				localizer.getString(isChannel ? "profile_channel_languages_title" : "profile_languages_title"),
				new CategoryLabeler() {
					@Override
					public String getLabel(String category) {
						return DefaultProfileNames.resolveLabel(category);
					}

					@Override
					public void sortCategories(String[] categories) {
						// The picker passes null when nothing is selected, and that null is stored
						// as the profile's tags and shown on the languages button.
						if (profile != null) {
							profile.setTags(categories);
							languageButton.setValue(categories);
						}
					}
				});
	}

	private void openChat() {
		MainActivity.openChannelAdminUsers(this, contact.getName(), 3);
	}

	private void confirmDeleteAccount() {
		// Only in ACCOUNT mode, for a live screen, and when no other dialog is showing.
		if (!(mode == ProfileMode.ACCOUNT) || !isAlive() || isFinishing() || isDialogVisible()) {
			return;
		}
		final String username = contact.getName();
		if (StringUtils.isNullOrEmpty(username)) {
			return;
		}

		final LanguageManager localizer = ServiceLocator.getLocalizer();
		final View view = getLayoutInflater().inflate(com.seldezo.R.layout.dialog_password, null);
		final EditText passwordEdit = (EditText)view.findViewById(com.seldezo.R.id.edit);
		// The password field accepts at most 40 characters.
		passwordEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(40) });

		final AlertDialogHelper dialog = new AlertDialogHelper(false, true, true) {
			@Override
			public void onShow() {
				super.onShow();
				KeyboardHelper.showKeyboardWhenReady(passwordEdit);
			}
		};
		dialog.bindListeners(this);
		dialog.setMessage(localizer.getString("delete_account_message").replace("%username%", username));
		setCurrentDialog(dialog.createDialog(this, localizer.getString("delete_account_title"), view));
		// Shared by the OK button and the keyboard's Done action; the Done path passes a null
		// dialog, which the handler never reads.
		final DialogInterface.OnClickListener onYes = (dialogInterface, which) -> {
			String password = ImageUtils.nullToEmpty(passwordEdit.getText().toString());
			KeyboardHelper.hideKeyboard(passwordEdit);
			dialog.dismissDialog();
			// The password is passed on even when empty; deleteAccount shows progress and the
			// server's answer decides the outcome.
			deleteAccount(password);
		};
		passwordEdit.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				onYes.onClick(null, DialogInterface.BUTTON_POSITIVE);
				return true;
			}
			return false;
		});
		dialog.setPositiveButton(localizer.getString("button_ok"), null, onYes);
		dialog.setNegativeButton(localizer.getString("button_cancel"), null, (dialogInterface, which) -> {
			KeyboardHelper.hideKeyboard(passwordEdit);
			dialog.dismissDialog();
		});
		dialog.showDialog();
	}

	private void showQRCode() {
		// Hands the contact's name and type to the QR screen; nothing opens without a contact.
		if (contact != null) {
			Intent intent = new Intent(this, QRCodeDisplayActivity.class);
			intent.putExtra("contact_name", contact.getName());
			intent.putExtra("contact_type", contact.getType());
			startActivity(intent);
		}
	}

	private void confirmDeleteChannel() {
		// Only in CONTACT and ADD modes, for a live screen, and when no other dialog is showing.
		if (!((mode == ProfileMode.CONTACT) || (mode == ProfileMode.ADD)) || !isAlive() || isFinishing() || isDialogVisible()) {
			return;
		}
		final LanguageManager localizer = ServiceLocator.getLocalizer();
		String title = localizer.getString("delete_channel_title");
		String message = localizer.getString("delete_channel_message");
		// The message must name the channel: a text without %name% gets it put in front, so "will
		// be removed" becomes "%name% will be removed", and the placeholder is then replaced by a
		// styled span of the display name.
		if (!message.contains("%name%")) {
			message = "%name% " + message;
		}
		final AlertDialogHelper dialog = new AlertDialogHelper(true, true, true);
		dialog.bindListeners(this);
		dialog.setMessage(UiHelper.replacePlaceholderSpan(this, message, "%name%", _displayNamesProvider.get().getContactDisplayName(contact),
				isLightTheme() ? com.seldezo.R.style.TextStyle_White_Link : com.seldezo.R.style.TextStyle_Black_Link));
		setCurrentDialog(dialog.createDialog(this, title, null));
		// Yes starts deleteChannel before closing this dialog; deleteChannel then opens its own
		// progress dialog.
		dialog.setPositiveButton(localizer.getString("button_yes"), null, (dialogInterface, which) -> {
			deleteChannel();
			dialog.dismissDialog();
		});
		dialog.setNegativeButton(localizer.getString("button_no"), null, (dialogInterface, which) -> dialog.dismissDialog());
		dialog.showDialog();
	}

	private void showContactDetails() {
		// Wired to the report icon on the picture frame; it opens the contact through the UI
		// manager.
		if (contact != null) {
			ServiceLocator.getUiManager().openContact(contact);
		}
	}

	/**
	 * Marks the picture for removal and shows an image from ProfileImageLoader in its place; the
	 * removal reaches the server with the next save through hasPendingChanges.
	 */
	private void deletePicture() {
		LogHelper.logInfo("(PROFILE) Deleting profile picture");
		hasPendingChanges = true;
		largeImageBytes = null;
		smallImageBytes = null;
		if (pictureView != null) {
			pictureView.clearImages();
			pictureView.setTileCount(1);
			AccountProfileImageImpl imageProfile;
			// Groups get their image from createProfileFor; every other contact gets the
			// contactProfile image.
			if ((contact != null) && contact.isGroup()) {
				imageProfile = ProfileImageLoader.createProfileFor(isLightTheme(), contact);
			}
			else {
				imageProfile = ProfileImageLoader.contactProfile(contact, isLightTheme());
			}
			pictureView.setImage(imageProfile, null);
			imageProfile.getFallback();
		}
	}

	private void openChannelAdmins() {
		MainActivity.openChannelAdminUsers(this, contact.getName(), 2);
	}

	/**
	 * Needs a Channel contact and a signed-in session. The contact manager call reports success or
	 * failure through two callbacks, and each switches to the UI thread before touching the
	 * dialog.
	 */
	private void deleteChannel() {
		if (!(contact instanceof Channel)) {
			return;
		}
		if (!_signInManager.get().isSignedIn()) {
			showToast(ServiceLocator.getLocalizer().getString("error_not_signed_in"), getErrorIcon());
			return;
		}
		showMessage("delete_channel_progress");
		// Success closes the progress dialog and the screen; failure closes it and shows an error
		// toast, leaving the screen open.
		_contactManager.joinChannel((Channel)contact, () -> {
			runOnUiThread(() -> {
				dismissCurrentDialogIfOwned();
				finish();
			});
		}, () -> {
			runOnUiThread(() -> {
				dismissCurrentDialogIfOwned();
				showToast(ServiceLocator.getLocalizer().getString("delete_channel_error"), getErrorIcon());
			});
		});
	}

	private void deleteContact() {
		// Only in CONTACT mode while signed in, and only for type 0 contacts; other types do
		// nothing. The contact is removed and the screen closes right away.
		if (!_signInManager.get().isSignedIn() || !(mode == ProfileMode.CONTACT)) {
			return;
		}
		String name = contact.getName();
		if (StringUtils.isNullOrEmpty(name)) {
			return;
		}
		if (contact.getType() == 0) {
			_contactManager.removeContact(contact);
			finish();
		}
	}

	/**
	 * Leaves edit mode without saving: clears the in-flight flag, the pending picture removal, any
	 * picked picture and the edit copy, then recomputes the frame's loading state and the expand
	 * button.
	 */
	private void resetProfile() {
		isGagged = false;
		hasPendingChanges = false;
		largeImageBytes = null;
		smallImageBytes = null;
		profile = null;
		updateLayout(false);
		updateExpandButton();
	}

	private void updateButtonVisibility() {
		SignInManager signInManager = _signInManager.get();
		// showOpen is true while editing with no save in flight; the account actions stay hidden
		// then.
		boolean showOpen = (profile != null) && !isGagged;
		boolean connected = signInManager.isSignedIn() && !signInManager.isSignInPending() && !signInManager.isSigningOut();
		boolean pending = (contact.getType() == 0) && (mode == ProfileMode.ACCOUNT);
		// The account actions show only in ACCOUNT mode for a user contact, when not editing or
		// while a save is in flight, and only while fully signed in, not signing in and not
		// signing out.
		boolean showDelete = !showOpen && connected && pending;
		deleteAccountContainer.setVisibility(showDelete ? View.VISIBLE : View.GONE);
		Account a = _activeAccount.get().invoke();
		boolean activatePending = (a != null) && a.isPending();
		if (showDelete) {
			deleteAccountButton.setVisibility(activatePending ? View.GONE : View.VISIBLE);
		}
		// deleteContactButton and deleteAccountButton are the same view (initFromIntent assigns
		// one to the other), so this second call decides; it agrees with the first: visible only
		// when the section shows and the account is not pending.
		deleteContactButton.setVisibility(!showDelete || activatePending ? View.GONE : View.VISIBLE);
	}

	private void initFromIntent() {
		// Runs once per activity. Without an active account it returns before marking the intent
		// consumed.
		if (intentConsumed || intent == null) {
			return;
		}

		Account account = _activeAccount.get().invoke();
		if (account == null) {
			return;
		}

		intentConsumed = true;

		// An unknown or missing type gives UNKNOWN, which builds no contact and closes the screen
		// below.
		mode = ProfileMode.fromString(intent.getStringExtra("type"));
		String name = intent.getStringExtra("contact_name");
		// A missing contact type reads as 0, which the switch below treats as a user.
		int type = intent.getIntExtra("contact_type", 0);
		// The channel-user parts (labels, actions, member lookup) read the channel under channelName.
		channelName = channelName2 = intent.getStringExtra(CHANNEL_NAME_KEY);

		analyticsSource = IntentExtras.getSerializableExtraAs(intent, CONTEXT_KEY, AnalyticsEventWrapper.EventSource.class);
		if (analyticsSource == null) {
			analyticsSource = AnalyticsEventWrapper.EventSource.UNKNOWN;
		}

		this.pictureBounds = null;

		Runner runner = ServiceLocator.getUiRunner();
		LanguageManager languageManager = ServiceLocator.getLocalizer();
		// Opening your own user profile as a contact is treated as ACCOUNT mode; the comparison
		// ignores case, so "Abc" matches a display label "abc".
		if ((mode == ProfileMode.CONTACT || mode == ProfileMode.ADD)
				&& type == 0
				&& account.getDisplayLabel().equalsIgnoreCase(name)) {
			mode = ProfileMode.ACCOUNT;
		}
		// contactExists reflects the contact list at this moment; onEvent updates it later.
		Contact contact = account.getContactList().findContact(name, type);
		contactExists = contact != null;
		String iconName = null;
		switch (mode) {
			// Both account modes show the account as a UserContact carrying the account's profile
			// and are always editable; CREATE_ACCOUNT also puts the save icon on the action
			// button.
			case ACCOUNT:
			case CREATE_ACCOUNT:
			{
				this.contact = new UserContact(account.getDisplayLabel());
				this.contact.setProfile(account.getProfile());
				this.canEdit = true;
				if (mode == ProfileMode.CREATE_ACCOUNT) {
					iconName = "ic_save";
				}
				break;
			}
			case CONTACT:
				// A contact not in the list is built from the extras by type: 0 and 1 parse a JSON
				// profile extra, 3 builds a group and 4 an adhoc contact with the full-name extra;
				// any other type leaves contact null, which closes the screen.
				if (contact == null) {
					Profile inProfile = null;
					switch (type) {
						case 0:
							this.contact = new UserContact(name);
							inProfile = NetworkProfile.fromJsonString(intent.getStringExtra("contact_profile"));
							break;
						case 1:
							ChannelContact2 channelContact = new ChannelContact2(name);
							this.contact = channelContact;
							channelContact.setAllowsRecording(false);
							inProfile = ChannelSettingsProfile.fromJsonString(intent.getStringExtra("contact_profile"));
							break;
						case 3:
							this.contact = new ContactGroup(name);
							break;
						case 4:
							this.contact = new AdhocContact(name, intent.getStringExtra(CONTACT_FULL_NAME_KEY));
							break;
					}

					if (this.contact != null) {
						// A parsed profile with a creation time above 0 is used as it is and marks
						// isAdminChanged, which skips the server profile request; otherwise the
						// profile cache is tried with the name, the account phone and the type,
						// and a miss leaves the contact without a profile.
						if ((inProfile != null) && (inProfile.getCreatedTime() > 0L)) {
							isAdminChanged = true;
						} else {
							inProfile = _uiManager.getProfileCache().loadProfile(StringUtils.nullToEmpty(this.contact.getName()), account.getPhone(), this.contact.getType());
						}
						if (inProfile != null) {
							this.contact.setProfile(inProfile);
						}
					}
				} else {
					// A listed contact is cloned; a profile extra then only marks isAdminChanged.
					this.contact = contact.clone();
					isAdminChanged = (intent.getStringExtra("contact_profile") != null);
				}
				if (this.contact != null) {
					// CONTACT mode is editable only for listed channels the account manages;
					// canManageChannel reads this.contact, so it must run after the assignment
					// above.
					this.canEdit = (type == 1) && (contact != null) && canManageChannel();
				}
				break;
			case INVITE:
				// INVITE keeps the notification id and then falls through into ADD, as there is no
				// break between them.
				notificationId = intent.getStringExtra(NOTIFICATION_ID_KEY);
			case ADD:
				// ADD and INVITE build only users (0) and channels (1); a new channel takes its
				// password hash from the extras.
				if (contact == null) {
					Profile inProfile = null;
					switch (type) {
						case 0:
							this.contact = new UserContact(name);
							inProfile = NetworkProfile.fromJsonString(intent.getStringExtra("contact_profile"));
							break;
						case 1:
							ChannelContact2 channelContact = new ChannelContact2(name);
							this.contact = channelContact;
							String channelPassword = intent.getStringExtra(CHANNEL_PASSHASH_KEY);
							channelContact.setPasswordHash(channelPassword);
							channelContact.setAllowsRecording(false);
							inProfile = ChannelSettingsProfile.fromJsonString(intent.getStringExtra("contact_profile"));
							break;
					}

					if (this.contact != null) {
						if ((inProfile != null) && (inProfile.getCreatedTime() > 0L)) {
							isAdminChanged = true;
						} else {
							inProfile = _uiManager.getProfileCache().loadProfile(StringUtils.nullToEmpty(this.contact.getName()), account.getPhone(), this.contact.getType());
						}
						if (inProfile != null) {
							this.contact.setProfile(inProfile);
						}
					}
				} else {
					isAdminChanged = (intent.getStringExtra("contact_profile") != null);
					this.contact = contact.clone();
				}
				break;
			case CREATE_CHANNEL:
			{
				// A new channel starts with an empty name, which the name field's watcher fills as
				// the user types, and with default settings: verified phone is required (1) only
				// when the account is verified, and anonymous listeners are allowed unless the
				// default type is PROTECTED_PLUS.
				ChannelContact2 channel = new ChannelContact2("", true, true);
				this.contact = channel;
				ChannelSettingsProfile channelProfile = (ChannelSettingsProfile)channel.getProfile();
				if (channelProfile != null) {
					// Defaults for a new channel
					channelProfile.setImg(1);
					channelProfile.setAllowTextMessages(1);
					channelProfile.setAllowLocations(true);
					AccountVerifier v = _accountVerifierProvider.get();
					channelProfile.setRequireVerifiedPhone(((v != null) && v.isVerified(account)) ? 1 : 0);
					channelProfile.setAllowAnonymousListeners((channelProfile.getType() != ChannelType.PROTECTED_PLUS));
				}
				canEdit = true;
				iconName = "ic_accept";
				break;
			}
			default:
				break;
		}

		// No contact means an unknown mode or type, so the screen closes. Contacts that are not
		// requestable skip the server profile request, like those with a profile from the extras.
		if (this.contact == null) {
			finish();
			return;
		} else if (!this.contact.isRequestable()) {
			isAdminChanged = true;
		}
		this.contact.setInList(contactExists);

		boolean channel = (this.contact.getType() == 1);
		boolean userInvite = (this.contact instanceof UserContact);

		if (channel) {
			// With CHANNEL_INFO_KEY the caller supplies channel details, copied onto the contact
			// and its profile before the channel is opened. In CONTACT, ADD and INVITE modes the
			// channel is opened either way, and channelNeedsSave keeps the form read-only until
			// the channel's activity event arrives; CREATE_CHANNEL without the info extra opens
			// nothing.
			if (intent.getBooleanExtra(CHANNEL_INFO_KEY, false)) {
				ChannelContact2 channelExtraInfo = (ChannelContact2)this.contact;
				channelExtraInfo.setDescription(intent.getStringExtra(CHANNEL_ABOUT_KEY));
				channelExtraInfo.setOwner(intent.getStringExtra(CHANNEL_OWNER_KEY));
				channelExtraInfo.setSubscriberCount(intent.getIntExtra(CHANNEL_SUBSCRIBERS_KEY, 0));
				channelExtraInfo.setChannelType(ChannelType.fromCode(intent.getIntExtra(CHANNEL_TYPE_KEY, ChannelType.OPEN.getLevel())));
				channelExtraInfo.setPasswordProtected(intent.getBooleanExtra(CHANNEL_PASS_PROTECTED_KEY, false));

				ChannelSettingsProfile channelProfile = (ChannelSettingsProfile)this.contact.getProfile();
				if (channelProfile != null) {
					channelProfile.setDescription(channelExtraInfo.getDescription());
					channelProfile.setType(channelExtraInfo.getChannelType());
					channelProfile.setHasPassword(channelExtraInfo.isPasswordProtected());
				}

				channelNeedsSave = true;
				_contactManager.openChannel((Channel)this.contact);
			} else if (mode == ProfileMode.CONTACT || mode == ProfileMode.ADD || mode == ProfileMode.INVITE) {
				channelNeedsSave = true;
				_contactManager.openChannel((Channel)this.contact);
			}

			// An already listed channel in CONTACT mode is also refreshed; channelEditedExisting
			// stays set until its NameFlagEvent arrives.
			if (mode == ProfileMode.CONTACT && contactExists) {
				channelEditedExisting = true;
				_contactManager.refreshChannel((Channel)this.contact);
			}
			// Channels load the category catalog, and every contact loads the language catalog;
			// both redraw the fields once loaded.
			showConfirmChannelDialog();
		}

		showConfirmContactDialog();

		// Views are looked up by id from here on; go by the id, not the field name, to know which
		// control a field holds.
		this.scrollView = (ScrollViewEx)this.findViewById(R.id.profile_scroll);
		infoBanner = scrollView.findViewById(R.id.profile_warning_view);

		collapseView = scrollView.findViewById(R.id.profile_collapse);
		collapseButton = (TextView)scrollView.findViewById(R.id.profile_collapse_button);

		this.frameLayout = (ProfileFrameLayout)scrollView.findViewById(R.id.profile_picture_wrapper);
		this.pictureView = (TiledImageView)frameLayout.findViewById(R.id.profile_picture);
		this.changePictureButton = (ImageView)frameLayout.findViewById(R.id.profile_change_picture);

		this.addIcon = (ImageView)frameLayout.findViewById(R.id.profile_share_channel);
		this.iconImage = (ImageView)frameLayout.findViewById(R.id.profile_view_qr_code);
		this.avatarImage = (ImageView)frameLayout.findViewById(R.id.profile_report_profile);

		this.aboutField = (LabeledModeControlledEditText)scrollView.findViewById(R.id.profile_about_edit);

		this.locationEdit = (LabeledModeControlledEditText)scrollView.findViewById(R.id.profile_location_edit);

		this.websiteField = (LabeledModeControlledEditText)scrollView.findViewById(R.id.profile_website_edit);

		this.languageButton = (LabeledModeControlledButton)scrollView.findViewById(R.id.profile_languages_button);

		this.categoryView = scrollView.findViewById(R.id.profile_path_layout);
		this.pathField = (LabeledModeControlledEditText)categoryView.findViewById(R.id.profile_path_edit);
		this.addButton2 = (MaterialButton)categoryView.findViewById(R.id.profile_check_path_button);

		this.nameEdit = (LabeledModeControlledEditText)scrollView.findViewById(R.id.profile_name_edit);

		this.nameField = (LabeledModeControlledEditText)scrollView.findViewById(R.id.profile_user_name_edit);

		this.categoriesButton = (LabeledModeControlledButton)scrollView.findViewById(R.id.profile_channel_categories_button);

		this.allowVotingCheckbox = (LabeledModeControlledCompoundButton)scrollView.findViewById(R.id.profile_channel_voting_check);

		this.allowVotingSwitch = (LabeledModeControlledCompoundButton)scrollView.findViewById(R.id.profile_channel_require_verified_email_check);

		this.accessSpinner = (LabeledModeControlledIntSpinner)scrollView.findViewById(R.id.profile_channel_require_verified_phone_spinner);

		this.adminTalkCheckbox = (LabeledModeControlledCompoundButton)scrollView.findViewById(R.id.profile_channel_allow_talking_to_admin_check);

		this.allowAnonymousToggle = (LabeledModeControlledCompoundButton)scrollView.findViewById(R.id.profile_channel_allow_anonymous_listeners_check);

		this.adminSpinner = (LabeledModeControlledIntSpinner)scrollView.findViewById(R.id.profile_channel_type_spinner);

		this.prioritySpinner = (LabeledModeControlledIntSpinner)scrollView.findViewById(R.id.profile_channel_images_spinner);

		this.anonymousListenersSwitch = (LabeledModeControlledCompoundButton)scrollView.findViewById(R.id.profile_channel_locations_check);

		this.channelTextsSpinner = (LabeledModeControlledIntSpinner)scrollView.findViewById(R.id.profile_channel_texts_spinner);

		this.prioritySpinner2 = (LabeledModeControlledIntSpinner)scrollView.findViewById(R.id.profile_channel_usr_int_time_spinner);

		this.adminIntTimeSpinner = (LabeledModeControlledIntSpinner)scrollView.findViewById(R.id.profile_channel_adm_int_time_spinner);

		this.passwordSwitch = (LabeledModeControlledCompoundButton)scrollView.findViewById(R.id.profile_channel_password_check);
		this.passwordEdit = (EditText)scrollView.findViewById(R.id.profile_channel_password_edit);
		// Saving and restoring the screen's state reads these views under second names (nothing else set them).
		this.locationField = locationEdit;
		this.seldezoNameField = nameEdit;
		this.requireVerifiedEmailCheckbox = this.verifiedEmailSwitch = allowVotingSwitch;
		this.phoneVerificationSpinner = accessSpinner;
		this.talkToAdminsSwitch = adminTalkCheckbox;
		this.channelTypeSpinner = adminSpinner;
		this.channelImagesSpinner = prioritySpinner;
		this.locationsCheckbox = this.locationsSwitch = anonymousListenersSwitch;
		this.userInterruptSpinner = prioritySpinner2;
		this.adminInterruptSpinner = adminIntTimeSpinner;
		this.requirePasswordSwitch = passwordSwitch;

		this.statusView = (TextView)scrollView.findViewById(R.id.profile_channel_subscribers_label);

		this.channelSubscribersText = (TextView)scrollView.findViewById(R.id.profile_channel_subscribers_text);

		this.channelOwnerLabel = (TextView)scrollView.findViewById(R.id.profile_channel_owner_label);

		this.channelOwnerText = (TextView)scrollView.findViewById(R.id.profile_channel_owner_text);

		this.hintView = (TextView)scrollView.findViewById(R.id.profile_user_member_since_label);

		this.idValue = (TextView)scrollView.findViewById(R.id.profile_user_member_since_text);

		this.actionButton = (MaterialButton)scrollView.findViewById(R.id.profile_done);

		this.volumeLabel = (TextView)scrollView.findViewById(R.id.profile_user_volume_label);

		this.memberCountView = (TextView)scrollView.findViewById(R.id.profile_user_volume_value);

		this.volumeSeekBar = (SeekBar)scrollView.findViewById(R.id.profile_user_volume_sb);

		this.channelActionsContainer = (ViewGroup)scrollView.findViewById(R.id.profile_channel_user_actions);
		this.addContactButton = (MaterialButton)channelActionsContainer.findViewById(R.id.profile_channel_user_actions_add_mute);
		this.removeContactButton = (MaterialButton)channelActionsContainer.findViewById(R.id.profile_channel_user_actions_rem_mute);
		this.blockButton = (MaterialButton)channelActionsContainer.findViewById(R.id.profile_channel_user_actions_add_trust);
		this.callButton = (MaterialButton)channelActionsContainer.findViewById(R.id.profile_channel_user_actions_rem_trust);
		this.channelAdminButton = (MaterialButton)channelActionsContainer.findViewById(R.id.profile_channel_user_actions_add_moder);
		this.channelMemberButton = (MaterialButton)channelActionsContainer.findViewById(R.id.profile_channel_user_actions_rem_moder);
		this.channelBlockButton = (MaterialButton)channelActionsContainer.findViewById(R.id.profile_channel_user_actions_add_admin);
		this.changePasswordButton = (MaterialButton)channelActionsContainer.findViewById(R.id.profile_channel_user_actions_rem_admin);
		this.channelLeaveView = channelActionsContainer.findViewById(R.id.profile_channel_user_actions_add_block_buttons);
		this.blockButton2 = (MaterialButton)channelLeaveView.findViewById(R.id.profile_channel_user_actions_add_block);
		this.deleteButton2 = (MaterialButton)channelLeaveView.findViewById(R.id.profile_channel_user_actions_tmp_block);
		this.reportButton2 = (MaterialButton)channelActionsContainer.findViewById(R.id.profile_channel_user_actions_rem_block);
		this.cancelView = channelActionsContainer.findViewById(R.id.profile_channel_user_actions_add_gag_buttons);
		this.cancelButton5 = (MaterialButton)cancelView.findViewById(R.id.profile_channel_user_actions_add_gag);
		this.openButton3 = (MaterialButton)cancelView.findViewById(R.id.profile_channel_user_actions_tmp_gag);
		this.cancelButton6 = (MaterialButton)channelActionsContainer.findViewById(R.id.profile_channel_user_actions_rem_gag);
		this.blockUserButton = (MaterialButton)channelActionsContainer.findViewById(R.id.profile_channel_user_actions_kick);
		// The labels (onPttStop) and updateChannelActions read these views under second names that nothing
		// else set: the labels name their view; updateChannelActions' flags name theirs (the channel mute is the
		// gag of the click handler, the timed one beside it in its group as blocking's; trust, moderator, admin).
		this.privateInfoButton = blockButton2;
		this.reportButton = reportButton2;
		this.deleteButton = deleteButton2;
		this.cancelButton = cancelButton5;
		this.openButton = cancelButton6;
		this.cancelButton2 = openButton3;
		this.muteButton = cancelView;
		this.unmuteButton = cancelButton6;
		this.grantAdminButton = channelBlockButton;
		this.revokeAdminButton = changePasswordButton;
		this.grantModeratorButton = channelAdminButton;
		this.revokeModeratorButton = channelMemberButton;
		this.blockView = channelLeaveView;
		this.unblockButton = reportButton2;
		this.trustView = blockButton;
		this.untrustButton = callButton;
		this.channelListButton = blockUserButton;

		this.accountSection = (ViewGroup)findViewById(R.id.profile_contact_request_actions);
		this.acceptInviteButton = (MaterialButton)accountSection.findViewById(R.id.profile_contact_request_actions_accept);
		this.clearButton = (MaterialButton)accountSection.findViewById(R.id.profile_contact_request_actions_decline);
		this.cancelButton3 = (MaterialButton)accountSection.findViewById(R.id.profile_contact_request_actions_block);
		this.blockInviteButton = (MaterialButton)accountSection.findViewById(R.id.profile_contact_request_actions_unblock);
		this.addButton = (MaterialButton)accountSection.findViewById(R.id.profile_contact_request_actions_remove);

		this.adminButtonsContainer = (ViewGroup)scrollView.findViewById(R.id.profile_channel_admin_actions);
		this.adminTransferButton = (MaterialButton)adminButtonsContainer.findViewById(R.id.profile_channel_admin_block);
		this.adminSettingsButton = (MaterialButton)adminButtonsContainer.findViewById(R.id.profile_channel_admin_muted);
		this.adminInterruptButton = (MaterialButton)adminButtonsContainer.findViewById(R.id.profile_channel_admin_trust);
		this.adminVoteButton = (MaterialButton)adminButtonsContainer.findViewById(R.id.profile_channel_admin_moder);
		this.adminLockButton = (MaterialButton)adminButtonsContainer.findViewById(R.id.profile_channel_admin_admin);
		this.adminStatusButton = (MaterialButton)adminButtonsContainer.findViewById(R.id.profile_channel_admin_alert);
		this.adminInvisibleButton = (MaterialButton)scrollView.findViewById(R.id.profile_channel_admin_close);

		this.deleteAccountContainer = (ViewGroup)scrollView.findViewById(R.id.profile_account_actions);
		this.languagesButton = (MaterialButton)deleteAccountContainer.findViewById(R.id.profile_account_password);
		this.hideButton = (MaterialButton)deleteAccountContainer.findViewById(R.id.profile_account_private_info);
		this.cancelButton4 = (MaterialButton)deleteAccountContainer.findViewById(R.id.profile_account_blocked_users);
		this.deleteContactButton = (MaterialButton)scrollView.findViewById(R.id.profile_account_delete);
		// updateButtonVisibility reads the account's delete button under this name too (nothing else set it).
		this.deleteAccountButton = this.deleteContactButton;

		// Links in these views call onLinkClick: the owner text opens the owner's profile and the
		// path field starts sharing the channel.
		Clickify.enableLinks(this.websiteField.getDisplayView());
		Clickify.enableLinks(this.channelOwnerText);
		Clickify.enableLinks(this.pathField.getDisplayView());

		// The seek bar spans 0 to 80, and its middle, 40, is zero gain in the listener below.
		this.volumeSeekBar.setMax(80);
		this.volumeSeekBar.setProgress(40);

		// One listener serves every action button and dispatches on view id; the channel user
		// actions act on channelName2 and the contact's name.
		View.OnClickListener listener = v -> {
			int id = v.getId();
			String contactName = this.contact.getName();
			if (id == R.id.profile_channel_user_actions_add_mute) {
				_contactManager.setUserMuted(this.channelName2, contactName, true);
			} else if (id == R.id.profile_channel_user_actions_rem_mute) {
				_contactManager.setUserMuted(this.channelName2, contactName, false);
			} else if (id == R.id.profile_channel_user_actions_add_trust) {
				_contactManager.trustUser(this.channelName2, contactName);
			} else if (id == R.id.profile_channel_user_actions_rem_trust) {
				_contactManager.untrustUser(this.channelName2, contactName);
			} else if (id == R.id.profile_channel_user_actions_add_moder) {
				_contactManager.addModerator(this.channelName2, contactName);
			} else if (id == R.id.profile_channel_user_actions_rem_moder) {
				_contactManager.removeModerator(this.channelName2, contactName);
			} else if (id == R.id.profile_channel_user_actions_add_admin) {
				_contactManager.addAdmin(this.channelName2, contactName);
			} else if (id == R.id.profile_channel_user_actions_rem_admin) {
				_contactManager.removeAdmin(this.channelName2, contactName);
			} else if (id == R.id.profile_channel_user_actions_add_gag) {
				_contactManager.gagUser(this.channelName2, contactName);
			} else if (id == R.id.profile_channel_user_actions_rem_gag) {
				_contactManager.ungagUser(this.channelName2, contactName);
			} else if (id == R.id.profile_channel_user_actions_kick) {
				_contactManager.kickUser(this.channelName2, contactName);
			} else if (id == R.id.profile_channel_user_actions_add_block) {
				_contactManager.blockUser(this.channelName2, contactName);
			} else if (id == R.id.profile_channel_user_actions_rem_block) {
				_contactManager.unblockUser(this.channelName2, contactName);
			}else if (id == R.id.profile_channel_user_actions_tmp_block) {
				// The timed block and gag buttons open the inherited dialogs with the channel
				// looked up by name; a missing account or channel passes null.
				Account acc = _activeAccount.get().invoke();
				blockUser(acc != null ? acc.getContactList().findChannel(this.channelName2) : null, contactName,
						_displayNamesProvider.get().getContactDisplayName(this.contact), null);
			} else if (id == R.id.profile_channel_user_actions_tmp_gag) {
				Account acc = _activeAccount.get().invoke();
				gagUser(acc != null ? acc.getContactList().findChannel(this.channelName2) : null, contactName,
						_displayNamesProvider.get().getContactDisplayName(this.contact), null);
			} else if (id == R.id.profile_channel_admin_block) {
				// The admin list buttons map to helpers that pass different numbers to
				// MainActivity.openChannelAdminUsers: block 1, muted 5, trust 2, moder 3, admin 4,
				// alert 6; the close button asks to delete the channel.
				openContactChat();
			} else if (id == R.id.profile_channel_admin_muted) {
				openContactHistory();
			} else if (id == R.id.profile_channel_admin_trust) {
				openChannelAdmins();
			} else if (id == R.id.profile_channel_admin_moder) {
				openChat();
			} else if (id == R.id.profile_channel_admin_admin) {
				openChannelMessages();
			} else if (id == R.id.profile_channel_admin_alert) {
				openContactMessages();
			} else if (id == R.id.profile_channel_admin_close) {
				confirmDeleteChannel();
			} else if (id == R.id.profile_account_password) {
				openPasswordChange();
			} else if (id == R.id.profile_account_private_info) {
				openPrivateInfo();
			} else if (id == R.id.profile_account_blocked_users) {
				openBlockedUsers();
			} else if (id == R.id.profile_account_delete) {
				confirmDeleteAccount();
			} else if (id == R.id.profile_contact_request_actions_accept) {
				// Invitation buttons: accept, decline, block (declineInvite with block set), the
				// unblock id removes the contact, and remove declines the invitation.
				acceptInvitation();
			} else if (id == R.id.profile_contact_request_actions_decline) {
				declineInvite(false);
			} else if (id == R.id.profile_contact_request_actions_block) {
				declineInvite(true);
			} else if (id == R.id.profile_contact_request_actions_unblock) {
				deleteContact();
			} else if (id == R.id.profile_contact_request_actions_remove) {
				declineInvite(false);
			}
		};
		// Each group gets the listener and icons only when it applies: channel user actions when a
		// channel name was given, request actions in INVITE and CONTACT modes, admin actions for
		// channels, account actions in ACCOUNT mode.
		if (!StringUtils.isNullOrEmpty(this.channelName2)) {
			UiUtils.setButtonsOnClick(this.channelActionsContainer, listener);
			this.addContactButton.setIcon(ThemedImages.loadFilledIconTyped("ic_mute_contact", ImageColorScheme.WHITE));
			this.removeContactButton.setIcon(ThemedImages.loadFilledIconTyped("ic_speaker_audio", ImageColorScheme.WHITE));
			this.blockButton.setIcon(ThemedImages.loadFilledIconTyped("ic_trust_user", ImageColorScheme.WHITE));
			this.callButton.setIcon(ThemedImages.loadFilledIconTyped("ic_untrust_user", ImageColorScheme.WHITE));
			this.channelAdminButton.setIcon(ThemedImages.loadFilledIconTyped("ic_add_moderator", ImageColorScheme.WHITE));
			this.channelMemberButton.setIcon(ThemedImages.loadFilledIconTyped("ic_remove_moderator", ImageColorScheme.WHITE));
			this.channelBlockButton.setIcon(ThemedImages.loadFilledIconTyped("ic_add_administrator", ImageColorScheme.WHITE));
			this.changePasswordButton.setIcon(ThemedImages.loadFilledIconTyped("ic_remove_administrator", ImageColorScheme.WHITE));
			this.blockButton2.setIcon(ThemedImages.loadFilledIconTyped("ic_block_user", ImageColorScheme.WHITE));
			this.reportButton2.setIcon(ThemedImages.loadFilledIconTyped("ic_unblock_user", ImageColorScheme.WHITE));
			this.deleteButton2.setIcon(ThemedImages.loadFilledIconTyped("ic_clock", ImageColorScheme.WHITE));
			this.cancelButton5.setIcon(ThemedImages.loadFilledIconTyped("ic_gag_user", ImageColorScheme.WHITE));
			this.cancelButton6.setIcon(ThemedImages.loadFilledIconTyped("ic_ungag_user", ImageColorScheme.WHITE));
			this.openButton3.setIcon(ThemedImages.loadFilledIconTyped("ic_clock", ImageColorScheme.WHITE));
			this.blockUserButton.setIcon(ThemedImages.loadFilledIconTyped("ic_kick_user", ImageColorScheme.WHITE));
		}

		if ((mode == ProfileMode.INVITE) || (mode == ProfileMode.CONTACT)) {
			UiUtils.setButtonsOnClick(this.accountSection, listener);
			this.acceptInviteButton.setIcon(ThemedImages.loadFilledIconTyped("ic_accept_contact", ImageColorScheme.WHITE));
			this.clearButton.setIcon(ThemedImages.loadFilledIconTyped("ic_decline_contact", ImageColorScheme.WHITE));
			this.cancelButton3.setIcon(ThemedImages.loadFilledIconTyped("ic_block_user", ImageColorScheme.WHITE));
			this.blockInviteButton.setIcon(ThemedImages.loadFilledIconTyped("ic_unblock_user", ImageColorScheme.WHITE));
			this.addButton.setIcon(ThemedImages.loadFilledIconTyped("ic_decline_contact", ImageColorScheme.WHITE));
		}

		if (this.contact.getType() == 1) {
			this.adminInvisibleButton.setOnClickListener(listener);
			UiUtils.setButtonsOnClick(this.adminButtonsContainer, listener);
			this.adminTransferButton.setIcon(ThemedImages.loadFilledIconTyped("ic_blocked_users", ImageColorScheme.WHITE));
			this.adminSettingsButton.setIcon(ThemedImages.loadFilledIconTyped("ic_gagged_users", ImageColorScheme.WHITE));
			this.adminInterruptButton.setIcon(ThemedImages.loadFilledIconTyped("ic_trusted_users", ImageColorScheme.WHITE));
			this.adminVoteButton.setIcon(ThemedImages.loadFilledIconTyped("ic_moderators", ImageColorScheme.WHITE));
			this.adminLockButton.setIcon(ThemedImages.loadFilledIconTyped("ic_administrators", ImageColorScheme.WHITE));
			this.adminStatusButton.setIcon(ThemedImages.loadFilledIconTyped("ic_channel_alert_subscribers", ImageColorScheme.WHITE));
			this.adminInvisibleButton.setIcon(ThemedImages.loadFilledIconTyped("ic_delete", ImageColorScheme.WHITE));
		}

		if (mode == ProfileMode.ACCOUNT) {
			this.deleteContactButton.setOnClickListener(listener);
			UiUtils.setButtonsOnClick(this.deleteAccountContainer, listener);
			this.languagesButton.setIcon(ThemedImages.loadFilledIconTyped("ic_change_password", ImageColorScheme.WHITE));
			this.hideButton.setIcon(ThemedImages.loadFilledIconTyped("ic_locked", ImageColorScheme.WHITE));
			this.cancelButton4.setIcon(ThemedImages.loadFilledIconTyped("ic_blocked_users", ImageColorScheme.WHITE));
			this.deleteContactButton.setIcon(ThemedImages.loadFilledIconTyped("ic_delete", ImageColorScheme.WHITE));
		}

		if (mode == ProfileMode.CREATE_CHANNEL) {
			// New channel names capitalize sentences while user names do not; suggestions are off
			// in both cases.
			nameEdit.getEditableView().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		} else {
			nameEdit.getEditableView().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		}

		this.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Gain is progress minus 40, so progress 55 gives +15 and 0 gives -40. The gain is
				// stored for the contact's name on every change, including the setProgress calls
				// made by updateFields.
				int value = progress - 40;
				memberCountView.setText(languageManager.getString("profile_user_volume_db")
						.replace("%value%", NumberFormat.getInstance().format(value)));
				String name = ProfileActivity.this.contact.getName();
				if (name != null) {
					messageEnvironmentProvider.get().setUserGain(name, value);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// Size changes of the scroll view lead to a picture frame resize.
		scrollView.setEvents((w, h) -> updatePictureSize());

		TextViewKt.doOnTextChanged(this.pathField.getEditableView(), (text, start, before, count) -> {
			if (this.addButton2 != null) {
				// The availability button hides when the path is empty or equals the channel owner
				// name, as checked by isProfileName.
				boolean hidden = ((text.length() == 0) || isProfileName(text.toString()));
				this.addButton2.setVisibility(hidden ? View.GONE : View.VISIBLE);
			}
			return Unit.INSTANCE;
		});

		this.addButton2.setOnClickListener(v -> {
			if (this.pathField == null) {
				return;
			}
			String text = ImageUtils.nullToEmptyChars(this.pathField.getValue()).toString();
			if (StringUtils.isNullOrEmpty(text)) {
				showToast(languageManager.getString("profile_path_empty"));
				return;
			} else if (isProfileName(text)) {
				// A path equal to the owner name is reported as available without asking the
				// server.
				showToast(languageManager.getString("profile_path_available"));
				return;
			}

			ChannelCheckRequest request = new ChannelCheckRequest(_networkEnvironment, text);
			showMessage("profile_path_checking");
			// The progress dialog is closed only if it is still the path check's own, so a newer
			// progress dialog stays open.
			request.start(_uiRunner, () -> {
				if (!isAlive()) {
					return;
				} else if ("profile_path_checking".equals(this.progressMessage)) {
					dismissCurrentDialogIfOwned();
				}
				if (request.isInvalidPath()) {
					showToast(languageManager.getString("profile_path_invalid"));
				} else if (request.isAvailable()) {
					showToast(languageManager.getString("profile_path_available"));
				} else {
					showToast(languageManager.getString("profile_path_not_available"));
				}
			});
		});

		// The picker opens only in edit mode. loadProfiles takes a progress callback and then a
		// done callback, and the done callback checks the edit state again, since edit mode may
		// have ended while loading.
		this.languageButton.setOnClickListener(v -> {
			if (profile == null) {
				return;
			}

			CatalogProfileNames.loadProfiles(this, () -> {
				if (isAlive()) {
					showMessage("profile_languages_loading");
				}
			}, () -> {
				if (isAlive()) {
					if ("profile_languages_loading".equals(this.progressMessage)) {
						dismissCurrentDialogIfOwned();
					}
					updateFields(false);
					if ((profile != null) && !isGagged) {
						editLanguages();
					}
				}
			});
		});

		// Same flow for categories, and only when the edit copy is a channel profile.
		this.categoriesButton.setOnClickListener(v -> {
			if (!(this.profile instanceof ChannelSettingsProfile)) {
				return;
			}

			CatalogProfileNames.loadProfiles(this, () -> {
				if (isAlive()) {
					showMessage(ServiceLocator.getLocalizer().getString("profile_category_loading"));
				}
			}, () -> {
				if (isAlive()) {
					if ("profile_category_loading".equals(this.progressMessage)) {
						dismissCurrentDialogIfOwned();
					}
					updateFields(false);
					if ((this.profile instanceof ChannelSettingsProfile) && !isGagged) {
						editCategories();
					}
				}
			});
		});

		this.adminSpinner.getEditableView().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (!(profile instanceof ChannelSettingsProfile)) {
					return;
				}

				// Spinner positions map to stored values through the option table; -1 means no
				// value and is ignored. Choosing PROTECTED_PLUS hides the anonymous listeners
				// toggle.
				int value = channelModeMapper.getItemIndex(position);
				if (value > -1) {
					ChannelType type = ChannelType.fromCode(value);
					((ChannelSettingsProfile)profile).setType(type);
					allowAnonymousToggle.setVisibility((type == ChannelType.PROTECTED_PLUS) ? View.GONE : View.VISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		this.prioritySpinner.getEditableView().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (!(profile instanceof ChannelSettingsProfile)) {
					return;
				}
				// The channel images setting is written straight into the edit copy.
				int value = channelImageItems.getItemIndex(position);
				if (value > -1) {
					((ChannelSettingsProfile)profile).setImg(value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		this.channelTextsSpinner.getEditableView().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (!(profile instanceof ChannelSettingsProfile)) {
					return;
				}
				int value = channelTextItems.getItemIndex(position);
				if (value > -1) {
					((ChannelSettingsProfile)profile).setAllowTextMessages(value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// This control (the locations check, by id) writes the allow-locations setting; like every
		// check listener it ignores changes while updateFields is writing.
		this.anonymousListenersSwitch.getEditableView().setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isPictureLoaded) {
				return;
			}

			if (profile instanceof ChannelSettingsProfile) {
				((ChannelSettingsProfile)profile).setAllowLocations(isChecked);
			}
		});

		this.adminIntTimeSpinner.getEditableView().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (!(profile instanceof ChannelSettingsProfile)) {
					return;
				}
				// Both interrupt time spinners map positions through the same option table.
				int value = intTimeMapper.getItemIndex(position);
				if (value > -1) {
					((ChannelSettingsProfile)profile).setAdminInterruptTime(value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		this.prioritySpinner2.getEditableView().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (!(profile instanceof ChannelSettingsProfile)) {
					return;
				}
				int value = intTimeMapper.getItemIndex(position);
				if (value > -1) {
					((ChannelSettingsProfile)profile).setUserInterruptTime(value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// The voting check sets the reputation flag of the edit copy.
		this.allowVotingCheckbox.getEditableView().setOnCheckedChangeListener((compoundButton, isChecked) -> {
			if (isPictureLoaded) {
				return;
			}

			if (profile instanceof ChannelSettingsProfile) {
				((ChannelSettingsProfile)profile).setReputationEnabled(isChecked);
			}
		});

		// This control (the verified email check, by id) writes the require-verified-email
		// setting.
		this.allowVotingSwitch.getEditableView().setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isPictureLoaded) {
				return;
			}

			if (this.profile instanceof ChannelSettingsProfile) {
				((ChannelSettingsProfile)profile).setRequireVerifiedEmail(isChecked);
			}
		});

		this.accessSpinner.getEditableView().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (!(profile instanceof ChannelSettingsProfile)) {
					return;
				}
				// The verified phone requirement maps positions through its own option table.
				int value = DEFAULT_PROFILE_HELPER.getItemIndex(position);
				if (value > -1) {
					((ChannelSettingsProfile)profile).setRequireVerifiedPhone(value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		this.adminTalkCheckbox.getEditableView().setOnCheckedChangeListener((compoundButton, isChecked) -> {
			if (isPictureLoaded) {
				return;
			}

			if (profile instanceof ChannelSettingsProfile) {
				((ChannelSettingsProfile)profile).setAllowTalkingToAdmins(isChecked);
			}
		});

		this.allowAnonymousToggle.getEditableView().setOnCheckedChangeListener((compoundButton, isChecked) -> {
			if (isPictureLoaded) {
				return;
			}

			if (profile instanceof ChannelSettingsProfile) {
				((ChannelSettingsProfile)profile).setAllowAnonymousListeners(isChecked);
			}
		});

		// Turning the password on shows and focuses the password field and hides the anonymous
		// listeners toggle; turning it off hides the field and shows the toggle.
		this.passwordSwitch.getEditableView().setOnCheckedChangeListener((compoundButton, isChecked) -> {
			if (isPictureLoaded || (this.passwordEdit == null)) {
				return;
			}

			if (this.profile instanceof ChannelSettingsProfile) {
				((ChannelSettingsProfile)this.profile).setHasPassword(isChecked);
				this.passwordEdit.setVisibility(isChecked ? View.VISIBLE : View.GONE);
				if (isChecked) {
					this.passwordEdit.requestFocus();
				}
				this.allowAnonymousToggle.setVisibility(isChecked ? View.GONE : View.VISIBLE);
			}
		});

		// Tag flags: [0] the user has typed a password, [1] the text is being replaced by code
		this.passwordEdit.setTag(new boolean[]{ false, false });
		this.passwordEdit.setOnFocusChangeListener((v, hasFocus) -> {
			if (isPictureLoaded || (this.passwordEdit == null) || (this.contact == null)) {
				return;
			}

			// tag[1] is raised while code replaces the text, so the text watcher below does not
			// take the change as typing.
			boolean[] tag = (boolean[])this.passwordEdit.getTag();
			if ((tag == null) || (tag.length <= 1)) {
				return;
			}

			tag[1] = true;
			if (!hasFocus) {
				// Placeholder shown for an existing password that was not changed
				if (((ChannelContact2)this.contact).isPasswordProtected() && !tag[0]) {
					this.passwordEdit.setText("00000000");
				}
			} else {
				// Focusing a field the user has not typed in clears the placeholder, so typing
				// starts from empty.
				if (!tag[0]) {
					this.passwordEdit.setText("");
				}
			}
			tag[1] = false;
		});
		TextViewKt.doAfterTextChanged(this.passwordEdit, s -> {
			// Only changes made while the field has focus, and not made by code, count as typing;
			// once set, tag[0] keeps the typed password from being replaced by the placeholder on
			// blur.
			if (isPictureLoaded || (this.passwordEdit == null) || !this.passwordEdit.isFocused()) {
				return Unit.INSTANCE;
			}

			boolean[] tag = (boolean[])this.passwordEdit.getTag();
			if ((tag == null) || (tag.length <= 1)) {
				return Unit.INSTANCE;
			}

			if (!tag[1]) {
				tag[0] = true;
			}
			return Unit.INSTANCE;
		});

		TextViewKt.doAfterTextChanged(this.nameEdit.getEditableView(), s -> {
			// While creating a channel, the typed name, trimmed, becomes both the contact name and
			// the profile name; "  News " becomes "News".
			if ((this.mode == ProfileMode.CREATE_CHANNEL) && (this.profile != null)) {
				this.contact.setName(s.toString().trim());
				this.profile.setName(this.contact.getName());
			}
			return Unit.INSTANCE;
		});

		// Picture frame icons for change picture, share channel, QR code and report, each wired to
		// its helper.
		ThemedImages.setIcon4(this.changePictureButton, "ic_camera");
		this.changePictureButton.setOnClickListener(v -> pickProfileImage());

		ThemedImages.setIcon4(addIcon, "ic_share");
		this.addIcon.setOnClickListener(v -> startChannelShare());

		ThemedImages.setIcon4(this.iconImage, "ic_qrcode");
		this.iconImage.setOnClickListener(v -> showQRCode());

		ThemedImages.setIconTyped(this.avatarImage, "ic_flag", ImageColorScheme.RED);
		this.avatarImage.setOnClickListener(v -> showContactDetails());

		// Tapping the collapse button toggles the details with the animation.
		this.collapseButton.setOnClickListener(v -> toggleDetails(true));

		// When there is no manager (its provider hands null until one is set, and injection sites
		// must accept that) or it returns no intent, the toggle shows no info icon and its click
		// does nothing.
		final AppIntentManager intentManager = appIntentManagerProvider.get();
		final Intent info = (intentManager != null) ? intentManager.createIntent() : null;
		this.allowAnonymousToggle.setInfoButtonImage((info != null) ? "ic_info" : null, ImageColorScheme.BLUE);
		this.allowAnonymousToggle.setInfoButtonClickListener(v -> {
			if (info != null) {
				startActivity(info);
			}
		});

		this.hasAcceptIcon = false;
		// Only the creation modes set an icon name, so only they get a visible action button,
		// which runs the same save as the save menu item.
		if (iconName != null) {
			this.actionButton.setIcon(ThemedImages.loadFilledIconTyped(iconName, ImageColorScheme.WHITE));
			this.actionButton.setOnClickListener(v -> saveProfile(false, true));
			hasAcceptIcon = true;
		}

		// Asks the server for the profile unless creating, unnamed, or already supplied
		// (isAdminChanged), and only when the profile is not loaded, a channel is not at status 2,
		// or a UserContact has no profile.
		if (mode != ProfileMode.CREATE_ACCOUNT && mode != ProfileMode.CREATE_CHANNEL
				 && !StringUtils.isNullOrEmpty(this.contact.getName()) && !this.isAdminChanged
				 && (!this.contact.isProfileLoaded() || (channel && this.contact.getStatus() != 2) || (userInvite && !this.contact.hasProfile()))) {

			this.contactCheckPending = true;
			new ProfilesRequest(_networkEnvironment, this.contact.getName(), this.contact.getType(), false).start(runner, () -> {
				// A ProfilesReceivedEvent for this contact may already have cleared the flag, and
				// then this callback does nothing.
				if (contactCheckPending) {
					contactCheckPending = false;
					if (ProfileActivity.this.isAlive()) {
						updateLayout(false);
						supportInvalidateOptionsMenu();
						updateFields(true);
						updateChannelActions();
						updateInviteButtons();
					}
				}
			});
		}

		saveContactAndNavigate();

		// Creation modes enter edit mode at once; user contacts look up their roles in the channel
		// named in the extras.
		if ((mode == ProfileMode.CREATE_ACCOUNT) || (mode == ProfileMode.CREATE_CHANNEL)) {
			saveProfile(true, false);
		} else if (type == 0) {
			fetchChannelUser();
		}
		updateExpandButton();
		// Sets every label in the current language, which also redraws the fields.
		onPttStop();
		supportInvalidateOptionsMenu();
		updateButtonVisibility2();
		updateChannelActions();
		updateInviteButtons();
		updateLayout(true);

		// Registered here and removed in onDestroy; picture picks and clears arrive through
		// onImageSet and onImageCleared.
		ProfileImage.addListener(this);
		// For a new channel the account's phone and its verification state are fetched in advance;
		// with both callbacks null, the request only fills those fields.
		if ((mode == ProfileMode.CREATE_CHANNEL) && (this.phone == null)) {
			checkAccountState((Runnable)null, (Runnable)null);
		}
		updatePictureSize();

		focusChannelField();
	}

	/**
	 * Обновляем меню и индикатор занятости
	 */
	private void updateBusyState() {
		supportInvalidateOptionsMenu();
		setPresenterEnabled(channelNeedsSave || contactCheckPending || creatingContact || channelEditedExisting || isGagged);
	}

	/**
	 * Открываем профиль пользователя в текущем канале
	 */
	private void openUserInChannel() {
		Account account = _activeAccount.get().invoke();
		if ((account != null) && (contact instanceof User)) {
			showUserProfile(account.getContactList().findChannel(channelName), contact.getName(), ((UserContact) contact).getFullName(), null);
		}
	}

	/**
	 * Показываем кнопки администрирования канала или нет
	 */
	private void updateAdminButtons() {
		// Shows the channel admin panel for a listed channel at status 2, with its channel profile
		// loaded, when nothing is loading, outside edit mode and with no save in flight, and only
		// when the account owns the channel or has moderator rights.
		if (scrollView == null)
			return;

		boolean signedIn = _signInManager.get().isSignedIn();
		boolean editingProfile = channelNeedsSave || contactCheckPending;
		Profile p = profile;
		// hasProfile means editing with no save in flight; p falls back to the contact's profile
		// in view mode.
		boolean hasProfile = (p != null) && !isGagged;
		if (p == null)
			p = contact.getProfile();
		ChannelSettingsProfile profileChannel = ((p instanceof ChannelSettingsProfile) ? (ChannelSettingsProfile) p : null);
		Channel contactChannel = null;
		if (contact.getType() == 1)
			contactChannel = (Channel) contact;
		Account account = _activeAccount.get().invoke();
		// Ownership here compares the owner with account.getName().
		boolean isOwner = (contact instanceof Channel) && (account != null)
				&& BaseContact2.namesEqual(account.getName(), ((Channel) contact).getOwner());
		boolean isAdmin = (contactChannel != null) && contactChannel.hasAdminRights();
		boolean isMember = (contactChannel != null) && contactChannel.hasModeratorRights();
		int contactStatus = contact.getStatus();
		boolean visible = signedIn && (profileChannel != null) && (contactChannel != null) && !editingProfile && !hasProfile
				&& !isGagged && contactExists && (isOwner || isMember) && (contactStatus == 2);
		// Within the panel, the interrupt button needs muting allowed, vote and alert need admin
		// rights, lock needs ownership, and transfer and settings show whenever the panel does.
		boolean interruptVisible = signedIn && visible && contactChannel.allowsMuting();
		boolean voteVisible = signedIn && visible && isAdmin;
		boolean lockVisible = signedIn && visible && isOwner;
		boolean transferVisible = signedIn && visible;
		// The delete button does not depend on the panel: owner only, for a channel not marked
		// deleted, outside edit mode and with no save in flight.
		boolean invisibleVisible = signedIn && isOwner && !((contactChannel != null) && contactChannel.isDeleted()) && !hasProfile && !isGagged;

		adminInterruptButton.setVisibility(interruptVisible ? View.VISIBLE : View.GONE);
		adminVoteButton.setVisibility(voteVisible ? View.VISIBLE : View.GONE);
		adminLockButton.setVisibility(lockVisible ? View.VISIBLE : View.GONE);
		adminStatusButton.setVisibility(voteVisible ? View.VISIBLE : View.GONE);
		adminTransferButton.setVisibility(transferVisible ? View.VISIBLE : View.GONE);
		adminSettingsButton.setVisibility(transferVisible ? View.VISIBLE : View.GONE);
		adminSettingsButton.setVisibility(transferVisible ? View.VISIBLE : View.GONE);

		adminInvisibleButton.setVisibility(invisibleVisible ? View.VISIBLE : View.GONE);

		// The container shows when any of the four panel flags is set; alert and settings follow
		// the vote and transfer flags, so they are covered too.
		adminButtonsContainer.setVisibility(((interruptVisible || voteVisible) || (lockVisible || transferVisible)) ? View.VISIBLE : View.GONE);
	}

	/**
	 * Возвращает отображаемое имя владельца канала
	 */
	private String getChannelOwnerLabel() {
		// Returns the "contacts_you" text for the account's own channel, else the display name of
		// a listed owner, else the raw owner name; null without an account or for contacts that
		// are not channels.
		Account account = _activeAccount.get().invoke();
		if (account != null) {
			Contact contact = this.contact;
			if ((contact != null) && (contact.getType() == 1)) {
				String owner = ((Channel) this.contact).getOwner();
				if (BaseContact2.namesEqual(owner, account.getName())) {
					return ServiceLocator.getLocalizer().getString("contacts_you");
				}
				User user = account.getContactList().findUser(owner);
				if (user != null) {
					String displayName = user.getDisplayName();
					if (!StringUtils.isNullOrEmpty(displayName)) {
						return displayName;
					}
				}
				return owner;
			}
		}
		return null;
	}

	/**
	 * Создаём или обновляем панель действий канала
	 */
	private void updateChannelActions() {
		// Shows the actions on the shown user inside the channel named channelName, and hides the
		// whole panel when any requirement fails.
		if (scrollView == null)
			return;

		boolean visible;
		if (_signInManager.get().isSignedIn() && !StringUtils.isNullOrEmpty(channelName) && (contact != null)) {
			Account account = _activeAccount.get().invoke();
			Channel c;
			if (account != null) {
				c = account.getContactList().findChannel(channelName);
			} else {
				c = null;
			}
			// No panel when the channel is not in the list or the shown user is the account
			// itself.
			if ((c != null) && !BaseContact2.hasName(contact, account.getName())) {
				String contactName = StringUtils.nullToEmpty(contact.getName());
				// The first button pair is switched by whether the user's name is in the account's
				// contact list, regardless of roles.
				boolean isContact = account.getContactList().contains(contactName);
				boolean isMember = c.hasModeratorRights();
				visible = true;
				ChannelUserInfo channel;
				boolean canUnmute;
				boolean canMute;
				boolean canUnblock;
				boolean canBlock;
				boolean canUntrust;
				boolean canTrust;
				boolean isListed;
				boolean canRevokeModerator;
				boolean canGrantModerator;
				boolean canRevokeAdmin;
				boolean canGrantAdmin;
				// Role buttons need moderator rights on the channel, status 2, an account that is
				// not pending, and roles loaded in channelEditor; otherwise all of them stay
				// hidden.
				if (isMember && (c.getStatus() == 2) && !account.isPending() && ((channel = channelEditor) != null)) {
					// Admins, moderators and the owner get no mute, block, trust or kick buttons
					// here.
					if (!channel.isAdmin() && !channelEditor.isModerator() && !channelEditor.isOwner()) {
						// The mute pair needs an unblocked user in a channel that allows muting;
						// exactly one of the pair shows.
						if (!channelEditor.isBlocked() && c.allowsMuting()) {
							canUnmute = channelEditor.isMuted();
							canMute = !canUnmute;
						} else {
							canUnmute = false;
							canMute = false;
						}
						canUnblock = channelEditor.isBlocked();
						canBlock = !canUnblock;
						// Trust and kick are only for unblocked users; the kick button also needs
						// the user in the channel's current user list, which loadChannelUsers asks
						// for again when incomplete.
						if (!channelEditor.isBlocked()) {
							canUntrust = channelEditor.isTrusted();
							canTrust = !canUntrust;
							loadChannelUsers();
							isListed = c.getUserList().getUser(contactName) != null;
						} else {
							isListed = false;
							canUntrust = false;
							canTrust = false;
						}
					} else {
						canUnmute = false;
						isListed = false;
						canMute = false;
						canUnblock = false;
						canBlock = false;
						canUntrust = false;
						canTrust = false;
					}
					// Granting or revoking moderator needs the channel's moderator management
					// right and an unblocked user.
					if (c.canManageModerators() && !channelEditor.isBlocked()) {
						canRevokeModerator = channelEditor.isModerator();
						canGrantModerator = !canRevokeModerator;
					} else {
						canRevokeModerator = false;
						canGrantModerator = false;
					}
					// Granting or revoking admin needs admin rights and excludes blocked users,
					// the owner and moderators; with moderators excluded, canRevokeModerator is
					// false here, so a plain admin shows revoke and anyone else shows grant.
					if (c.hasAdminRights() && !channelEditor.isBlocked() && !channelEditor.isOwner() && !channelEditor.isModerator()) {
						canRevokeAdmin = !canRevokeModerator && channelEditor.isAdmin();
						canGrantAdmin = !canRevokeModerator && !canRevokeAdmin;
					} else {
						canRevokeAdmin = false;
						canGrantAdmin = false;
					}
				} else {
					canUnmute = false;
					canRevokeAdmin = false;
					isListed = false;
					canMute = false;
					canUnblock = false;
					canBlock = false;
					canUntrust = false;
					canTrust = false;
					canRevokeModerator = false;
					canGrantModerator = false;
					canGrantAdmin = false;
				}
				addContactButton.setVisibility(!isContact ? View.VISIBLE : View.GONE);
				removeContactButton.setVisibility(isContact ? View.VISIBLE : View.GONE);
				muteButton.setVisibility(canMute ? View.VISIBLE : View.GONE);
				unmuteButton.setVisibility(canUnmute ? View.VISIBLE : View.GONE);
				grantAdminButton.setVisibility(canGrantAdmin ? View.VISIBLE : View.GONE);
				revokeAdminButton.setVisibility(canRevokeAdmin ? View.VISIBLE : View.GONE);
				grantModeratorButton.setVisibility(canGrantModerator ? View.VISIBLE : View.GONE);
				revokeModeratorButton.setVisibility(canRevokeModerator ? View.VISIBLE : View.GONE);
				blockView.setVisibility(canBlock ? View.VISIBLE : View.GONE);
				unblockButton.setVisibility(canUnblock ? View.VISIBLE : View.GONE);
				trustView.setVisibility(canTrust ? View.VISIBLE : View.GONE);
				untrustButton.setVisibility(canUntrust ? View.VISIBLE : View.GONE);
				channelListButton.setVisibility(isListed ? View.VISIBLE : View.GONE);
			} else {
				visible = false;
			}
		} else {
			visible = false;
		}
		channelActionsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Built once and cached; when the icon cannot be loaded it stays null and the next call tries
	 * again.
	 */
	private Drawable getConnectingIcon() {
		if (connectingIcon == null) {
			Drawable icon = ThemedImages.loadFilledIcon("ic_connecting_channel");
			if (icon != null) {
				icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
				connectingIcon = new AnimatedRotateDrawable(icon, 40, 2000L);
			}
		}
		return connectingIcon;
	}

	/**
	 * Показываем кнопку "подробнее..." на вкладке "Основные"
	 * или нет
	 */
	private void updateExpandButton() {
		// In channel edit mode the details section starts collapsed behind the expand button,
		// which is hidden while a save is in flight; in every other state the section is shown and
		// the button hidden.
		if ((collapseButton == null) || (collapseView == null))
			return;
		boolean isChannel2 = profile instanceof ChannelSettingsProfile;
		collapseView.setVisibility(isChannel2 ? View.GONE : View.VISIBLE);
		collapseButton.setVisibility((isChannel2 && !isGagged) ? View.VISIBLE : View.GONE);
		if (isChannel2 && !isGagged) {
			Drawable icon = ThemedImages.loadFilledIcon("ic_expand");
			if (icon != null)
				icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
			collapseButton.setCompoundDrawables(null, null, icon, null);
			updateExpandLabel();
		}
	}

	/**
	 * Возвращает цифры, предоставленные
	 * пользователем, в телефонном номере
	 */
	private String getPhoneDigits() {
		// Keeps only digits, so "+1 (555) 010" gives "1555010"; a null phone gives an empty
		// string.
		return ImageUtils.nullToEmpty(phone).replaceAll("[^\\d]", "");
	}

	/**
	 * Выводит на кнопке "Подробнее..." соответственное сообщение
	 */
	private void updateExpandLabel() {
		// The label follows the section's visibility; nothing changes while the button is hidden.
		if ((collapseButton == null) || (collapseView == null) || (collapseButton.getVisibility() != View.VISIBLE))
			return;
		if (collapseView.getVisibility() == View.VISIBLE)
			collapseButton.setText(ServiceLocator.getLocalizer().getString("profile_show_less"));
		else
			collapseButton.setText(ServiceLocator.getLocalizer().getString("profile_show_more"));
	}

	/**
	 * Обновляем состояние кнопок приглашений и заявок
	 */
	private void updateInviteButtons() {
		if (scrollView == null)
			return;
		Account account = _activeAccount.get().invoke();
		Contact contact = this.contact;
		boolean showBlock;
		boolean showRequest;
		boolean showRemoved;
		boolean showAccept;
		boolean showDecline;
		if ((contact != null) && (account != null) && _signInManager.get().isSignedIn()) {
			int type = this.contact.getType();
			ProfileMode mode = this.mode;
			// In INVITE mode accept and decline show unless the channel is deleted, in which case
			// only remove shows; block shows only for user invites.
			if (mode == ProfileMode.INVITE) {
				showRemoved = (type == 1) && ((Channel) this.contact).isDeleted();
				showAccept = !showRemoved;
				// Блокировать можно только приглашение от пользователя
				showBlock = type == 0;
				showRequest = false;
			} else {
				// Outside invites, the unblock button shows only for a pending user contact in
				// CONTACT mode opened without a channel name.
				if ((mode == ProfileMode.CONTACT) && (type == 0) && (channelName == null)) {
					showRequest = account.getContactList().isPendingContact(this.contact.getName());
				} else {
					showRequest = false;
				}
				showBlock = false;
				showRemoved = false;
				showAccept = false;
			}
			showDecline = showAccept;
			acceptInviteButton.setVisibility(showAccept ? View.VISIBLE : View.GONE);
			clearButton.setVisibility(showDecline ? View.VISIBLE : View.GONE);
			cancelButton3.setVisibility(showBlock ? View.VISIBLE : View.GONE);
			blockInviteButton.setVisibility(showRequest ? View.VISIBLE : View.GONE);
			addButton.setVisibility(showRemoved ? View.VISIBLE : View.GONE);
		} else {
			showBlock = false;
			showRequest = false;
			showRemoved = false;
			showAccept = false;
			showDecline = false;
		}
		// The section shows when any button does; without a contact, an account or sign-in the
		// buttons keep their state and only the section is hidden.
		accountSection.setVisibility(showAccept || showDecline || showBlock || showRequest || showRemoved ? View.VISIBLE : View.GONE);
	}

	/**
	 * Отклоняем приглашение и закрываем окно
	 */
	private void declineInvite(boolean block) {
		// Only in INVITE mode while signed in. Users are blocked or declined and channels removed;
		// other types return without a result.
		if (_signInManager.get().isSignedIn() && (mode == ProfileMode.INVITE)) {
			String name = contact.getName();
			if (!StringUtils.isNullOrEmpty(name)) {
				int type = contact.getType();
				if (type == 0) {
					if (block) {
						analytics.trackEvent(AnalyticsEventWrapper.newContactBlocked());
						// The client's user block: ContactManager.removeChannels -> CoreClient.blockUsers (block_contact).
						_contactManager.removeChannels(java.util.Collections.singletonList(name));
					} else {
						analytics.trackEvent(AnalyticsEventWrapper.newContactDeclined());
						_contactManager.setUserAuthorized(name, false, AnalyticsEventWrapper.EventSource.INVITATION);
					}
				} else {
					if (type != 1) {
						return;
					}
					_contactManager.removeChannel(name);
				}
				// The matching invitation notification is removed, then result 32 with accepted
				// set to false goes back to the caller.
				NotificationEvent event = contactInvitationNotificationManager.findEventByKey(notificationId);
				if (event != null) {
					contactInvitationNotificationManager.removeEvent(event);
				}
				Intent intent = new Intent();
				intent.putExtra("notification_accepted", false);
				setResult(32, intent);
				finish();
			}
		}
	}

	/**
	 * Banner text: empty for contacts that are not channels, the removed note for deleted
	 * channels, the reported note otherwise.
	 */
	private String getChannelStatusText() {
		if (contact.getType() != 1) {
			return "";
		}
		LanguageManager manager = ServiceLocator.getLocalizer();
		if (((Channel) contact).isDeleted()) {
			return manager.getString("channel_details_removed");
		}
		return manager.getString("channel_details_reported");
	}

	/**
	 * Восстанавливаем сохранённое состояние экрана
	 */
	private void restoreSavedState() {
		// Applies the saved bundle when the screen is alive, not finishing and an account exists;
		// otherwise the bundle stays for a later call from onRestoreInstanceState or onEvent.
		if ((savedState != null) && isAlive() && !isFinishing()) {
			Account account = _activeAccount.get().invoke();
			if (account != null) {
				boolean editingProfile = savedState.getBoolean("editingProfile");
				editMode = savedState.getBoolean("edit");
				if (editingProfile) {
					// Edit mode is entered first so the edit copy exists; the writes below go into
					// it.
					saveProfile(true, false);
					nameField.setValue(savedState.getCharSequence("editName"));
					// The about key depends on the contact type, matching the key
					// onSaveInstanceState chose.
					aboutField.setValue(savedState.getCharSequence(this.contact.getType() == 0 ? KEY_ABOUT_ME : "channelDescription"));
					locationField.setValue(savedState.getCharSequence(KEY_LOCATION));
					websiteField.setValue(savedState.getCharSequence(WEBSITE_KEY));
					if (profile != null) {
						String[] languages = savedState.getStringArray(KEY_LANGUAGES);
						profile.setTags(languages);
						ProfileViews.setButtonCallback(true, true, languages, LANGUAGE_NAMES, languageButton);
						if (profile instanceof ChannelSettingsProfile) {
							seldezoNameField.setValue(savedState.getCharSequence("editSeldezoName"));
							// A missing key reads as 0, so the channel type falls back to whatever
							// ChannelType.fromCode(0) returns.
							ChannelType type = ChannelType.fromCode(savedState.getInt(KEY_TYPE2));
							((ChannelSettingsProfile) profile).setType(type);
							ProfileViews.setSpinnerValue(true, true, type.getLevel(), CHANNEL_TYPE_OPTIONS, channelTypeSpinner, true);
							String[] categories = savedState.getStringArray("categories");
							((ChannelSettingsProfile) profile).setCategories(categories);
							ProfileViews.setButtonCallback(true, true, categories, CATEGORY_NAMES, categoriesButton);
							ProfileViews.setSpinnerValue(true, true, savedState.getInt("channelImages"), CHANNEL_IMAGES_OPTIONS, channelImagesSpinner, true);
							ProfileViews.setSpinnerValue(true, true, savedState.getInt("channelTexts"), CHANNEL_TEXTS_OPTIONS, channelTextsSpinner, true);
							phone = savedState.getString("phone");
							phoneVerified = savedState.getBoolean("phoneVerified");
							requirePasswordSwitch.setValue(savedState.getBoolean("requirePasswordChecked"));
							passwordEdit.setText(savedState.getCharSequence("channelPassword"));
							// The password field shows only when the switch is visible and on.
							passwordEdit.setVisibility((requirePasswordSwitch.getVisibility() == View.VISIBLE) && requirePasswordSwitch.getValue() ? View.VISIBLE : View.GONE);
							pathField.setValue(savedState.getCharSequence("path"));
							allowVotingCheckbox.setValue(savedState.getBoolean("allowVotingChecked"));
							verifiedEmailSwitch.setValue(savedState.getBoolean("requireVerifiedEmailChecked"));
							talkToAdminsSwitch.setValue(savedState.getBoolean("allowUsersToTalkToAdminsChecked"));
							allowAnonymousToggle.setValue(savedState.getBoolean("allowAnonymousListenersChecked"));
							locationsSwitch.setValue(savedState.getBoolean("locationsChecked"));
							int userInterruptTime = savedState.getInt("userInterruptTime");
							((ChannelSettingsProfile) profile).setUserInterruptTime(userInterruptTime);
							int adminInterruptTime = savedState.getInt(ADMIN_INTERRUPT_TIME_KEY);
							((ChannelSettingsProfile) profile).setAdminInterruptTime(adminInterruptTime);
							int phoneVerification = savedState.getInt("extraPhoneVerification");
							((ChannelSettingsProfile) profile).setRequireVerifiedPhone(phoneVerification);
							Channel channel;
							if (this.contact.getType() == 1) {
								channel = (Channel) this.contact;
							} else {
								channel = null;
							}
							boolean isAdmin = (channel != null) && channel.hasAdminRights();
							ProfileViews.setSpinnerValue(isAdmin, true, adminInterruptTime, INTERRUPT_TIME_OPTIONS, adminInterruptSpinner, true);
							ProfileViews.setSpinnerValue((channel != null) && channel.hasAdminRights(), true, userInterruptTime, INTERRUPT_TIME_OPTIONS, userInterruptSpinner, true);
							AccountVerifier verifier = _accountVerifierProvider.get();
							ProfileViews.setSpinnerValue((channel != null) && channel.hasAdminRights() && (verifier != null) && verifier.isVerified(account), true, phoneVerification, PHONE_VERIFICATION_OPTIONS, phoneVerificationSpinner,
									true);
							// Reopens the details without animation or scrolling.
							if (savedState.getBoolean(EXPANDED_KEY)) {
								toggleDetails(false);
							}
						}
					}
				}
				// While ProfileImage reports a pending pair, the saved picture is neither
				// applied nor cleared.
				if (!ProfileImage.isPending()) {
					// A missing picture flag removes the picture, so a removal survives
					// recreation; a set flag with only one of the two encodings changes nothing.
					if (savedState.getBoolean("hasProfilePicture")) {
						byte[] largeImage = savedState.getByteArray("largeImageBytes");
						byte[] smallImage = savedState.getByteArray("smallImageBytes");
						if ((largeImage != null) && (smallImage != null)) {
							processNewImage(largeImage, smallImage);
						}
					} else {
						deletePicture();
					}
				}
				int scrollPosition = savedState.getInt(KEY_SCROLL_POSITION, 0);
				// Scrolling is posted so it runs after layout; by then savedState is null, which
				// lets showContentIfReady show the content.
				_uiRunner.postDelayed(() -> {
					if (isAlive() && !isFinishing()) {
						View view = scrollView;
						if (view != null) {
							view.scrollTo(0, scrollPosition);
							showContentIfReady();
						}
					}
				}, 0);
				// Set to null before the redraw, so updateFields and later calls no longer see
				// pending state.
				savedState = null;
				updateFields(false);
			}
		}
	}

	/*
	 * Activity for editing contact channel and account profiles.
	 */
	private void saveProfile(final boolean needSaveToServer) {
		// Sends the edit copy to the server when needSaveToServer is true, otherwise only leaves
		// edit mode on the UI thread; returns at once outside edit mode.
		if (profile == null) {
			return;
		}

		profile.setVersion(-1L);

		// Snapshot of the profile being saved. The callback copies into this object even if the
		// profile field is replaced before the server answers.
		final Profile currentProfile = profile;
		final NetworkProfileUpdateEvents uiEvents = new NetworkProfileUpdateEvents() {
			@Override
			public void onProfileUpdated(final Profile updatedProfile) {
				// The server's copy is written into the snapshot even if profile was replaced
				// meanwhile; creation modes then finish with result 22, and other modes leave edit
				// mode and redraw.
				if (isAlive() && (contact != null)) {
					updatedProfile.copyTo(currentProfile);
					if ((mode == ProfileMode.CREATE_ACCOUNT) || (mode == ProfileMode.CREATE_CHANNEL)) {
						runOnUiThread(() -> {
							// If we OK'd account and/or channel creation then we're done
							setResult(22);
							finish();
						});
					} else {
						// Get ready to show new profile
						runOnUiThread(() -> {
							resetProfile();
							supportInvalidateOptionsMenu();
							updateFields(true);
						});
					}
				}
				// In ACCOUNT mode the account status update is sent even when the screen is gone,
				// since it sits outside the isAlive check.
				if (mode == ProfileMode.ACCOUNT) {
					sendActiveAccountStatusUpdate.get().invoke();
				}
			}

			@Override
			public void onProfileUpdateFailed() {
				// Failure goes through onProfileSaved with -1: an error toast in most modes, while
				// in CREATE_CHANNEL dataChanged is false and the screen finishes with result 22.
				ProfileActivity.this.onProfileSaved(-1, mode != ProfileMode.CREATE_CHANNEL);
			}
		};

		if (needSaveToServer) {
			NetworkProfileUpdater updater = this.networkProfileUpdater;
			// The saved profile must carry the contact's name: a mismatch, ignoring case, is
			// logged and replaced; an empty name is only logged and still sent.
			int profileNameComparison = StringHelper.compareIgnoreCase(ImageUtils.nullToEmpty(currentProfile.getName()), ImageUtils.nullToEmpty(contact.getName()));
			if (profileNameComparison != 0) {
				// Make the saved profile carry the name of the contact being edited
				LogHelper.logError("Detected wrong profile name (" + currentProfile.getName() + " / " + contact.getName() + ")");
				currentProfile.setName(contact.getName());
			}
			if (StringUtils.isNullOrEmpty(currentProfile.getName())) {
				LogHelper.logError("Detected empty profile name");
			}

			// The picture flag reads the contact's stored profile, not the bytes about to be
			// uploaded.
			boolean isImageAdded = contact != null && contact.getProfile() != null && contact.getProfile().hasPicture();
			final EntryPoint entryPoint = mode == ProfileMode.CREATE_ACCOUNT ? EntryPoint.FROM_SIGN_UP : EntryPoint.FROM_PROFILE;

			analytics.trackEvent(new ProfilePictureAddedEvent(analyticsResult, isImageAdded, entryPoint));

			// Null byte arrays mean no new picture; hasPendingChanges carries a pending removal.
			updater.updateProfile(currentProfile, largeImageBytes, smallImageBytes, hasPendingChanges, uiEvents);
		} else {
			runOnUiThread(() -> {
				resetProfile();
				supportInvalidateOptionsMenu();
				updateFields(true);
			});
		}
	}

	private boolean canEditProfile() {
		// True only while signed in, not signing out and isConnected() is false; it gates the
		// picture buttons and several menu items.
		SignInManager signIn = _signInManager.get();
		return signIn.isSignedIn() && !signIn.isSigningOut() && !signIn.isConnected();
	}

	private void updateButtonVisibility2() {
		Account acc = _activeAccount.get().invoke();
		boolean profileEditable = canEditProfile();
		// havePicture is true only while editing with no save in flight.
		boolean havePicture = profile != null && !isGagged;
		int contactType = contact.getType();
		// canSave marks a listed channel that this account cannot manage.
		boolean canSave = (contactType == 1) && !canEdit
			&& acc != null && acc.getContactList().contains(StringUtils.nullToEmpty(contact.getName()));
		boolean isFavorite = contact.getType() == 1 && ((ChannelContact2)contact).isFavorite();
		boolean showReport = !contact.isSystem() && !contact.getRestrictedActions().contains(ContactAction.REPORT);
		boolean hasQr = contact.getRestrictedActions().contains(ContactAction.QR);
		// For channels the picture buttons wait until the channel has loaded and are withheld for
		// favorite channels.
		boolean showChangePicture = (contact.getType() != 1) || (!channelNeedsSave && !isFavorite);
		frameLayout.setVisibility(View.VISIBLE);
		// Change picture shows only while havePicture is true and canEditProfile allows it, in
		// ACCOUNT, CONTACT or the creation modes.
		changePictureButton.setVisibility(showChangePicture && profileEditable && havePicture && ((mode == ProfileMode.ACCOUNT) || (mode == ProfileMode.CONTACT) || (mode == ProfileMode.CREATE_ACCOUNT) || (mode == ProfileMode.CREATE_CHANNEL)) ? View.VISIBLE : View.GONE);
		// Share shows for channels in CONTACT or ADD mode while havePicture is false.
		addIcon.setVisibility(showChangePicture && !havePicture && (contactType == 1) && ((mode == ProfileMode.CONTACT) || (mode == ProfileMode.ADD)) ? View.VISIBLE : View.GONE);
		// The QR icon shows while havePicture is false, unless QR is among the contact's
		// restricted actions.
		iconImage.setVisibility(!havePicture && !hasQr ? View.VISIBLE : View.GONE);
		// Report shows for users and channels this account does not edit, that are not listed
		// unmanaged channels or system contacts, and whose REPORT action is not restricted.
		avatarImage.setVisibility(showChangePicture && profileEditable && !canSave && showReport && !canEdit && ((contactType == 1) || (contactType == 0)) ? View.VISIBLE : View.GONE);
		updateInfoBanner();
	}

	private void toggleDetails(boolean fromTapping) {
		// Opens or closes the channel details; only in channel edit mode and only while the views
		// exist.
		if (collapseButton == null) {
			return;
		}

		if (!(profile instanceof ChannelSettingsProfile)) {
			return;
		}

		if (collapseView == null) {
			return;
		}

		boolean isShowing = collapseView.getVisibility() == View.VISIBLE;
		isDetailsExpanded = !isShowing;
		Drawable drawable = isDetailsExpanded ? ThemedImages.loadFilledIcon("ic_collapse") : ThemedImages.loadFilledIcon("ic_expand");
		if ((drawable != null) && fromTapping) {
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			// When tapped, the arrow turns with a short animation; otherwise the icon is swapped
			// at once.
			AnimatedRotateDrawable arrow = new AnimatedRotateDrawable(drawable, isDetailsExpanded ? -180f : 180f, 0f, 10, 250L);
			arrow.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			collapseButton.setCompoundDrawables(null, null, arrow, null);
			arrow.start();
		} else
			collapseButton.setCompoundDrawables(null, null, drawable, null);

		if (isDetailsExpanded) {
			collapseView.setVisibility(View.VISIBLE);
			updateExpandLabel();

			// After opening from a tap, the view scrolls to the collapse button once the section
			// has been laid out.
			if (fromTapping)
				_uiRunner.postDelayed(() -> {
                    if (collapseButton != null && collapseView.getVisibility() == View.VISIBLE)
                        scrollView.smoothScrollTo(0, collapseButton.getTop());
                }, 100);
			return;
		}

		KeyboardHelper.hideActivityKeyboard(ProfileActivity.this);

		// Scrolled less than 50dp: hide the details without scrolling back
		int topScroll = scrollView.getScrollY();
		// Example: at density 3, 50 dp is 150 px, so a scroll of 120 px hides the section at once.
		if ((topScroll <= 0) || (topScroll < (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getResources().getDisplayMetrics()))) {
			collapseView.setVisibility(View.GONE);
			updateExpandLabel();
			return;
		}

		// Farther down, the section is made invisible first so its space stays while the view
		// scrolls to the top; 250 ms later it is removed, unless it is already gone.
		collapseView.setVisibility(View.INVISIBLE);

		if (fromTapping) {
			scrollView.smoothScrollTo(0, 0);
			_uiRunner.postDelayed(() -> {
                if (collapseButton != null && collapseView.getVisibility() != View.GONE) {
                    collapseView.setVisibility(View.GONE);
                    updateExpandLabel();
                }
            }, 250);
			return;
		}

		// Without a tap the scroll and the removal happen at once.
		scrollView.scrollTo(0, 0);
		collapseView.setVisibility(View.GONE);
		updateExpandLabel();
	}

	private void updateInfoBanner() {
		View banner = infoBanner;
		if (banner == null)
			return;
		Account account = _activeAccount.get().invoke();
		ImageColorScheme scheme = null;
		String icon = null;
		// The banner shows only for loaded channels: favorites get the blue info icon, listed
		// channels this account cannot edit get the orange alert, and any other channel hides it.
		boolean visible = (account != null) && (contact != null) && (contact.getType() == 1) && !contactCheckPending && !channelNeedsSave;
		if (visible) {
			if (((Channel)contact).isFavorite()) {
				scheme = ImageColorScheme.BLUE;
				icon = "ic_info";
			} else if (!canEdit && account.getContactList().contains(StringUtils.nullToEmpty(contact.getName()))) {
				scheme = ImageColorScheme.ORANGE;
				icon = "ic_alert";
			} else
				visible = false;
		}

		banner.setVisibility(visible ? View.VISIBLE : View.GONE);

		if (visible) {
			ImageView bannerIcon = banner.findViewById(R.id.profileInfoIcon);
			TextView bannerText = banner.findViewById(R.id.profileInfoText);
			TextView bannerMore = banner.findViewById(R.id.profileInfoMore);
			bannerText.setText(getChannelStatusText());
			ThemedImages.setIconTyped(bannerIcon, icon, scheme);
			bannerMore.setVisibility(View.GONE);
		}
	}

	/**
	 * Redraws every editor and label from the edit copy, or from the contact's profile in view
	 * mode, then recomputes the button groups.
	 */
	private void updateFields(boolean animated) {
		boolean hasNameEdit;
		boolean allowNameEdit;
		boolean disableCheckboxes;
		boolean allowCheckboxEdit;

		SignInManager signIn = _signInManager.get();
		// A signed-out session that is not offline closes the screen.
		if ((!signIn.isSignedIn()) && !signIn.isOffline()) {
			finish();
			return;
		}

		if (!isAlive()) {
			return;
		}

		// Fields are read-only while the profile or the channel is still loading.
		boolean disableFields = contactCheckPending || channelNeedsSave;
		boolean haveProfile = profile != null && !isGagged;
		Profile theProfile = (profile != null) ? profile : contact.getProfile();
		NetworkProfile np = (theProfile instanceof NetworkProfile) ? (NetworkProfile)theProfile : null;
		ChannelSettingsProfile cp = (theProfile instanceof ChannelSettingsProfile) ? (ChannelSettingsProfile)theProfile : null;
		ChannelContact2 c = (contact.getType() == 1) ? (ChannelContact2)contact : null;
		// Detailed fields show while editing or once the profile version is above 1.
		boolean advanced = haveProfile || ((theProfile != null) && (theProfile.getVersion() > 1L));
		String website = (theProfile != null) ? theProfile.getAvatarUrl() : null;

		// Raised for the writes below so the check listeners ignore them, and lowered at the end.
		isPictureLoaded = true;

		// hasNameEdit is true only when creating a channel with nothing loading.
		hasNameEdit = !disableFields && (mode == ProfileMode.CREATE_CHANNEL);
		ProfileViews.setEditableText(hasNameEdit, haveProfile, contact.getName(), null, nameEdit, animated);

		allowNameEdit = !disableFields;
		// About shows the sanitized address, location the description, website the avatar URL with
		// links found in it, and the languages button the normalized tags.
		ProfileViews.setEditableText(allowNameEdit, haveProfile, (theProfile != null) ? StringHelper.sanitize(theProfile.getAddress()) : null, null, aboutField, animated);
		ProfileViews.setEditableText(allowNameEdit, haveProfile, (theProfile != null) ? theProfile.getDescription() : null, null, locationEdit, animated);
		ProfileViews.setEditableText(allowNameEdit, haveProfile, website, Clickify.linkifyRanges(website, LinkDetector.detectLinks(website, 7)), websiteField, animated);
		ProfileViews.setButtonCallback(allowNameEdit, haveProfile, (theProfile != null) ? DefaultProfileNames.normalizeCategories(theProfile.getTags()) : null, defaultMapper, languageButton);

		boolean validProfile = advanced && (np != null);

		// nameField shows the NetworkProfile email; its flag needs detailed fields and a user
		// profile.
		ProfileViews.setEditableText(validProfile && !disableFields, haveProfile, (np != null) ? np.getEmail() : null, null, nameField, animated);
		// The creation time is formatted by formatTimestamp and labelled in view mode only.
		ProfileViews.setLabeledText(!disableFields && (theProfile != null) && !haveProfile, (theProfile != null) ? formatTimestamp(theProfile.getCreatedTime()) : null, hintView, idValue);

		// Channel settings need detailed fields, a channel profile and a channel contact, and
		// nothing loading.
		disableCheckboxes = advanced && (cp != null) && (c != null);
		allowCheckboxEdit = disableCheckboxes && !disableFields;
		Account currentAccount = _activeAccount.get().invoke();
		AccountVerifier verifier = _accountVerifierProvider.get();
		// canVerifyCurrentAccount adds the account's own verification to allowCheckboxEdit for the
		// verified phone spinner.
		boolean canVerifyCurrentAccount = allowCheckboxEdit && (currentAccount != null) && (verifier != null) && verifier.isVerified(currentAccount);

		ProfileViews.setSpinnerValue(allowCheckboxEdit, haveProfile, (cp != null) ? cp.getType().getLevel() : -1, channelModeMapper, adminSpinner, animated);
		ProfileViews.setSpinnerValue(allowCheckboxEdit, haveProfile, (cp != null) ? cp.getImg() : -1, channelImageItems, prioritySpinner, animated);
		ProfileViews.setSpinnerValue(allowCheckboxEdit, haveProfile, (cp != null) ? cp.getAllowTextMessages() : -1, channelTextItems, channelTextsSpinner, animated);

		ProfileViews.setModeAndValue(allowCheckboxEdit, haveProfile, (cp == null) || cp.isAllowAnonymousListeners(), anonymousListenersSwitch, animated);
		ProfileViews.setModeAndValue(allowCheckboxEdit, haveProfile, (cp != null) && cp.isDefault(), allowVotingCheckbox, animated);
		ProfileViews.setModeAndValue(allowCheckboxEdit, haveProfile, (cp != null) && cp.isDefault(), allowVotingSwitch, animated);
		ProfileViews.setSpinnerValue(canVerifyCurrentAccount, haveProfile, (cp != null) ? cp.getMaxUsers() : -1, DEFAULT_PROFILE_HELPER, accessSpinner, animated);
		ProfileViews.setModeAndValue(allowCheckboxEdit, haveProfile, (cp != null) && cp.isAllowTalkingToAdmins(), adminTalkCheckbox, animated);
		// The && order keeps cp safe: allowCheckboxEdit is true only when cp is non-null, so the
		// cp calls after it never see null. The toggle's flag also drops for isReadOnly and
		// PROTECTED_PLUS channels.
		ProfileViews.setModeAndValue(allowCheckboxEdit && !cp.isReadOnly() && (cp.getType() != ChannelType.PROTECTED_PLUS), haveProfile, (cp != null) && cp.isAllowAnonymousListeners(), allowAnonymousToggle, animated);

		// The owner line shows in view mode for channels with detailed fields; its link opens the
		// owner through onLinkClick.
		ProfileViews.setLabeledText(advanced && (cp != null) && (c != null) && !disableFields && !haveProfile,
			Clickify.linkifyAll(getChannelOwnerLabel(), this),
			channelOwnerLabel,
			channelOwnerText);
		// The subscriber count shows in view mode; formatMemberCount gives null for a count of 0
		// or less.
		ProfileViews.setLabeledText(allowCheckboxEdit && !haveProfile, formatMemberCount(c), statusView, channelSubscribersText);
		// The categories button's flag drops when creating a channel while FirebaseConfigImpl
		// reports the categories survey enabled.
		ProfileViews.setButtonCallback(allowCheckboxEdit && !((mode == ProfileMode.CREATE_CHANNEL) && FirebaseConfigImpl.getInstance().isChannelCategoriesSurveyEnabled()), haveProfile, (cp != null) ? cp.getTags2() : null, categoryItems, categoriesButton);

		// Outside edit mode the password switch's flag depends only on allowCheckboxEdit; while
		// editing it also needs the channel to report isOwner(), and allowCheckboxEdit guarantees
		// c is non-null there.
		ProfileViews.setCheckValue(allowCheckboxEdit && (!haveProfile || c.isOwner()), haveProfile, (cp != null) && cp.isReadOnly(), passwordSwitch, passwordEdit, animated);
		// The path shows as a link to the web base URL followed by the path; an empty path shows
		// none.
		CharSequence editTextAfterButton = ((cp == null) || StringUtils.isNullOrEmpty(cp.getPath())) ? null : Clickify.linkifyAll(ClientConfig.getWebUrlBaseValue() + "/" + cp.getPath(), this);
		ProfileViews.setPathFieldState(allowCheckboxEdit, haveProfile && (c != null) && c.isOwner(), cp, addButton2, categoryView, pathField, editTextAfterButton, animated);
		// While editing the interrupt spinners need only allowCheckboxEdit; outside edit mode the
		// channel must also report isAdmin(), and c is non-null whenever it is reached.
		ProfileViews.setSpinnerValue(allowCheckboxEdit && (haveProfile || c.isAdmin()), haveProfile, (cp != null) ? cp.getAdminInterruptTime() : -1, intTimeMapper, adminIntTimeSpinner, animated);
		ProfileViews.setSpinnerValue(allowCheckboxEdit && (haveProfile || c.isAdmin()), haveProfile, (cp != null) ? cp.getUserInterruptTime() : -1, intTimeMapper, prioritySpinner2, animated);

		// The volume control shows only for other users' profiles in view mode, not for editable
		// or own profiles.
		boolean showUser = (np != null) && !canEdit && !disableFields && !contact.isSelf();
		if (!showUser) {
			memberCountView.setVisibility(View.GONE);
			volumeLabel.setVisibility(View.GONE);
			volumeSeekBar.setVisibility(View.GONE);
		} else {
			memberCountView.setVisibility(View.VISIBLE);
			volumeLabel.setVisibility(View.VISIBLE);
			volumeSeekBar.setVisibility(View.VISIBLE);
			// Example: a stored gain of -5 puts the bar at 35; setProgress also fires the
			// listener, which stores the same gain again.
			int gain = messageEnvironmentProvider.get().getUserGain(StringUtils.nullToEmpty(np.getName()));
			String volumeSummary = ServiceLocator.getLocalizer().getString("profile_user_volume_db");
			volumeSummary = volumeSummary.replace("%value%", NumberFormat.getInstance().format(gain));
			memberCountView.setText(volumeSummary);
			// Seek bar position is the gain shifted by 40
			volumeSeekBar.setProgress(gain + 40);
		}

		updateButtonVisibility2();
		updateButtonVisibility();
		updateAdminButtons();
		// The action button shows only in the creation modes and hides while a save is in flight.
		actionButton.setVisibility((hasAcceptIcon && !isGagged) ? View.VISIBLE : View.GONE);
		isPictureLoaded = false;
	}

	/**
	 * Sets every label from the localizer in the current language, then redraws fields, title,
	 * catalogs and banner; initFromIntent calls it, and so does the state restore in the creation
	 * modes.
	 */
	@Override
	public void onPttStop() {
		if (!isAlive() || scrollView == null) {
			return;
		}

		LanguageManager localizer = ServiceLocator.getLocalizer();
		boolean isChannel = contact instanceof ChannelContact2;
		int gt = contact.getType();
		changePictureButton.setContentDescription(localizer.getString("menu_change_picture"));
		addIcon.setContentDescription(localizer.getString("menu_share_channel"));
		iconImage.setContentDescription(localizer.getString("menu_view_qr_code"));
		avatarImage.setContentDescription(localizer.getString("menu_report_profile"));
		aboutField.setLabelText(localizer.getString(gt == 0 ? "profile_about" : "profile_channel_about"));
		locationEdit.setLabelText(localizer.getString("profile_location"));
		websiteField.setLabelText(localizer.getString("profile_website"));
		pathField.setLabelText(localizer.getString("profile_path"));
		pathField.setOptionalPrefixText(ClientConfig.getWebDomain() + "/");
		languageButton.setLabelText(localizer.getString("profile_languages"));
		languageButton.getEditableView().setText(localizer.getString("button_choose"));
		addButton2.setText(localizer.getString("button_check_availability"));
		nameEdit.setLabelText(localizer.getString(mode == ProfileMode.CREATE_CHANNEL ? "profile_channel_name" : "profile_user_name"));
		nameField.setLabelText(localizer.getString("profile_user_name"));
		categoriesButton.setLabelText(localizer.getString("profile_channel_categories"));
		categoriesButton.getEditableView().setText(localizer.getString("button_choose"));
		allowVotingCheckbox.setLabelText(localizer.getString("profile_channel_voting"));
		allowVotingCheckbox.getEditableView().setText(localizer.getString("profile_channel_voting"));
		allowVotingSwitch.setLabelText(localizer.getString("profile_channel_require_verified_email"));
		allowVotingSwitch.getEditableView().setText(localizer.getString("profile_channel_require_verified_email"));
		accessSpinner.setLabelText(localizer.getString("profile_channel_require_verified_phone"));
		adminTalkCheckbox.setLabelText(localizer.getString("profile_channel_allow_talking_to_admin"));
		adminTalkCheckbox.getEditableView().setText(localizer.getString("profile_channel_allow_talking_to_admin"));
		allowAnonymousToggle.setLabelText(localizer.getString("profile_channel_allow_anonymous_listeners"));
		allowAnonymousToggle.getEditableView().setText(localizer.getString("profile_channel_allow_anonymous_listeners"));
		adminSpinner.setLabelText(localizer.getString("profile_channel_type"));
		adminIntTimeSpinner.setLabelText(localizer.getString("profile_channel_admin_int_time"));
		prioritySpinner2.setLabelText(localizer.getString("profile_channel_user_int_time"));
		prioritySpinner.setLabelText(localizer.getString("profile_channel_images"));
		channelTextsSpinner.setLabelText(localizer.getString("profile_channel_texts"));
		anonymousListenersSwitch.setLabelText(localizer.getString("profile_channel_locations"));
		anonymousListenersSwitch.getEditableView().setText(localizer.getString("profile_channel_locations"));
		passwordSwitch.setLabelText(localizer.getString("profile_channel_password"));
		passwordSwitch.getEditableView().setText(localizer.getString("profile_channel_password"));
		statusView.setText(localizer.getString("profile_channel_subscribers"));
		channelOwnerLabel.setText(localizer.getString("profile_channel_owner"));
		hintView.setText(localizer.getString(isChannel ? "profile_channel_creation_time" : "profile_user_member_since"));
		volumeLabel.setText(localizer.getString("profile_user_volume"));

		// Channel action labels are set only when a channel name was given; several go to views
		// through the second names set in initFromIntent.
		if (!StringUtils.isNullOrEmpty(channelName)) {
			addContactButton.setText(localizer.getString("menu_mute_user"));
			removeContactButton.setText(localizer.getString("menu_unmute_user"));
			blockButton.setText(localizer.getString("menu_add_trusted"));
			callButton.setText(localizer.getString("menu_remove_trusted"));
			channelAdminButton.setText(localizer.getString("menu_add_moderator"));
			channelMemberButton.setText(localizer.getString("menu_remove_moderator"));
			channelBlockButton.setText(localizer.getString("menu_add_admin"));
			changePasswordButton.setText(localizer.getString("menu_remove_admin"));
			privateInfoButton.setText(localizer.getString("menu_block_user"));
			reportButton.setText(localizer.getString("unblock"));
			deleteButton.setContentDescription(localizer.getString("block_temp"));
			cancelButton.setText(localizer.getString("menu_add_gagged"));
			openButton.setText(localizer.getString("menu_remove_gagged"));
			cancelButton2.setContentDescription(localizer.getString("gag_temp"));
			blockUserButton.setText(localizer.getString("menu_kick_user"));
		}

		if (mode == ProfileMode.INVITE || mode == ProfileMode.CONTACT) {
			acceptInviteButton.setText(localizer.getString("accept"));
			clearButton.setText(localizer.getString("decline"));
			cancelButton3.setText(localizer.getString("block"));
			blockInviteButton.setText(localizer.getString("unblock"));
			addButton.setText(localizer.getString("remove"));
		}

		if (gt == 1) {
			adminTransferButton.setText(localizer.getString("channel_details_blocked_users"));
			adminSettingsButton.setText(localizer.getString("channel_details_gagged_users"));
			adminInterruptButton.setText(localizer.getString("channel_details_trusted_users"));
			adminVoteButton.setText(localizer.getString("channel_details_moderators"));
			adminLockButton.setText(localizer.getString("channel_details_admins"));
			adminStatusButton.setText(localizer.getString("channel_details_alert_subscribers"));
			adminInvisibleButton.setText(localizer.getString("button_delete"));
		}

		if (mode == ProfileMode.ACCOUNT) {
			languagesButton.setText(localizer.getString("profile_change_password"));
			hideButton.setText(localizer.getString("profile_private_info"));
			cancelButton4.setText(localizer.getString("profile_blocked_contacts"));
			deleteContactButton.setText(localizer.getString("profile_delete_account"));
		}

		String actionButtonText = "";
		if (mode == ProfileMode.CREATE_ACCOUNT) {
			actionButtonText = localizer.getString("menu_save");
		} else if (mode == ProfileMode.CREATE_CHANNEL) {
			actionButtonText = localizer.getString("menu_create");
		}
		actionButton.setText(actionButtonText);

		// A showing progress dialog is re-localized from the stored key.
		if (isDialogHelperShowing()) {
			String message = ServiceLocator.getLocalizer().getString(progressMessage);
			getCurrentDialogHelper().setMessage(message);
		}

		updateFields(false);
		updateTitle();
		showConfirmChannelDialog();
		showConfirmContactDialog();
		updateExpandLabel();
		updateInfoBanner();
	}

	/**
	 * While editing, CREATE_ACCOUNT asks before dropping changes and other modes leave edit mode
	 * without saving (which in CREATE_CHANNEL closes the screen); in view mode the base class
	 * handles it.
	 */
	@Override
	public void finishActivity() {
		if (profile != null) {
			if (mode == ProfileMode.CREATE_ACCOUNT) {
				if (hasProfileChanges()) {
					confirmDiscardChanges();
				} else {
					finish();
				}
			} else {
				saveProfile(false, false);
			}
			return;
		}
		super.finishActivity();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Child result codes: 24 closes this screen, 32 passes the invitation outcome on to the
		// caller and reads the data intent, 33 opens the settings screen with clear-top and
		// without reorder-to-front; the base class sees every result afterwards.
		if (resultCode == 24) {
			finish();
		} else if (resultCode == 32) {
			Intent result = new Intent();
			boolean accepted = data.getBooleanExtra("notification_accepted", false);
			result.putExtra("notification_accepted", accepted);
			setResult(32, result);
			finish();
		} else if (resultCode == 33) {
			Intent i = ServiceLocator.getUiManager().getSettingsIntent();
			int flags = data.getFlags();
			flags &= ~Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
			flags |= Intent.FLAG_ACTIVITY_CLEAR_TOP;
			i.setFlags(flags);
			startActivity(i);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogHelper.logInfo("(PROFILE) ProfileActivity opening");

		// A layout that fails to inflate is logged and closes the screen.
		try {
			setContentView(R.layout.activity_profile);
		} catch (Throwable ex) {
			LogHelper.logException("(PROFILE) Can't start profile activity", ex);
			finish();
			return;
		}

		uiThreadId = Thread.currentThread().getId();
		// A copy of the launching intent is kept, so later changes to the activity's intent do not
		// reach initFromIntent.
		intent = new Intent(getIntent());
		// An empty bundle counts as no saved state.
		savedState = savedInstanceState != null && savedInstanceState.isEmpty()
			? null
			: savedInstanceState;
		isCreating = false;
		// initFromIntent runs only once the UI manager is ready; otherwise onCreate returns before
		// it.
		if (!_uiManager.isReady()) {
			return;
		}

		initFromIntent();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogHelper.logInfo("(PROFILE) ProfileActivity destroyed");
		// Audio restrictions are lifted and the views dropped; nulling scrollView is what the
		// async callbacks check before touching the UI.
		MessageManager messageManager = messageManagerProvider.get();
		if (messageManager != null) {
			messageManager.removeRestriction(AudioActivityState.PROFILE_PLAYING);
			messageManager.removeRestriction(AudioActivityState.PROFILE_RECORDING);
		}
		if (pictureView != null) {
			pictureView.clearImages();
			pictureView = null;
		}
		if (scrollView != null) {
			scrollView.setEvents(null);
			scrollView = null;
		}
		collapseView = null;
		collapseButton = null;
		frameLayout = null;
		changePictureButton = null;
		addIcon = null;
		iconImage = null;
		avatarImage = null;
		infoBanner = null;
		aboutField = null;
		locationEdit = null;
		websiteField = null;
		pathField = null;
		languageButton = null;
		categoryView = null;
		addButton2 = null;
		nameEdit = null;
		nameField = null;
		categoriesButton = null;
		allowVotingCheckbox = null;
		allowVotingSwitch = null;
		accessSpinner = null;
		adminTalkCheckbox = null;
		allowAnonymousToggle = null;
		adminSpinner = null;
		adminIntTimeSpinner = null;
		prioritySpinner2 = null;
		prioritySpinner = null;
		channelTextsSpinner = null;
		anonymousListenersSwitch = null;
		passwordSwitch = null;
		passwordEdit = null;
		statusView = null;
		channelSubscribersText = null;
		channelOwnerLabel = null;
		channelOwnerText = null;
		hintView = null;
		idValue = null;
		volumeLabel = null;
		volumeSeekBar = null;
		memberCountView = null;
		actionButton = null;
		channelActionsContainer = null;
		addContactButton = null;
		removeContactButton = null;
		blockButton = null;
		callButton = null;
		channelAdminButton = null;
		channelMemberButton = null;
		channelBlockButton = null;
		changePasswordButton = null;
		channelLeaveView = null;
		privateInfoButton = null;
		reportButton = null;
		deleteButton = null;
		cancelView = null;
		cancelButton = null;
		openButton = null;
		cancelButton2 = null;
		blockUserButton = null;
		accountSection = null;
		acceptInviteButton = null;
		clearButton = null;
		cancelButton3 = null;
		blockInviteButton = null;
		addButton = null;
		adminButtonsContainer = null;
		adminTransferButton = null;
		adminSettingsButton = null;
		adminInterruptButton = null;
		adminVoteButton = null;
		adminLockButton = null;
		adminStatusButton = null;
		adminInvisibleButton = null;
		deleteAccountContainer = null;
		languagesButton = null;
		hideButton = null;
		cancelButton4 = null;
		deleteContactButton = null;
		// Unregisters the listener added in initFromIntent.
		ProfileImage.removeListener(this);
		UiUtils.releaseActivityViews(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Home works like finishActivity while editing; in view mode it simply finishes.
		if (id == android.R.id.home) {
			if (profile != null) {
				if (mode == ProfileMode.CREATE_ACCOUNT) {
					if (hasProfileChanges()) {
						confirmDiscardChanges();
					} else {
						finish();
					}
				} else {
					saveProfile(false, false);
				}
				return true;
			}
			finish();
			return true;
		} else if (id == R.id.menu_edit) {
			// Edit enters edit mode; apply, save and create all run the save path.
			saveProfile(true, false);
			return true;
		} else if (id == R.id.menu_apply || id == R.id.menu_save || id == R.id.menu_create) {
			saveProfile(false, true);
			return true;
		} else if (id == R.id.menu_add) {
			addContact();
			return true;
		} else if (id == R.id.menu_send_message) {
			// The screen closes before the contact opens; the local copy holds the contact for the
			// call.
			cancelEventScope();
			dismissAllDialogs();
			finish();

			Contact contact = this.contact;
			ServiceLocator.getUiManager().openContact(contact);
			return true;
		} else if (id == R.id.menu_connect_channel) {
			// Connect and disconnect act only on channels.
			if (contact.getType() == 1) {
				_contactManager.connectChannel((Channel) contact, false, false);
			}
			return true;
		} else if (id == R.id.menu_disconnect_channel) {
			if (contact.getType() == 1) {
				_contactManager.disconnectChannel((Channel) contact, false, false);
			}
			return true;
		} else if (id != R.id.menu_show_history) {
			return false;
		} else {
			// History navigates first, then closes the screen.
			navigator.get().navigateTo(
				new NavigationTarget.HistoryTarget(contact.getName(), false), null);
			cancelEventScope();
			dismissAllDialogs();
			finish();
			return true;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		if (isFinishing()) {
			KeyboardHelper.hideActivityKeyboard(this);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Rebuilt from scratch on each invalidation; stays empty until initFromIntent has consumed
		// the intent.
		menu.clear();
		if (contact == null || !intentConsumed) {
			return true;
		}

		CoreClient client = ClientHolder.getClient();
		Config config = ServiceLocator.getConfig();

		// canLoadMenu is false for channels still loading or pending, which leaves out edit, add
		// and save.
		boolean canLoadMenu = !((contact.getType() == 1) && (channelNeedsSave
			|| ((ChannelContact2) contact).isPending()));
		boolean canClickEditButton = canEditProfile();
		boolean addedToContacts = profile != null;
		int status = contact.getStatus();
		int type = contact.getType();
		boolean contractIsStranger = !contact.isBlocked() && (mode == ProfileMode.CONTACT || mode == ProfileMode.ADD);
		boolean hasHistoryItem = contactExists || (client != null && client.getRecents().getRecent(contact) != null);
		boolean hasHistoryItemsInList = client != null && client.hasActiveHistory();
		// Adding depends on per-type config settings: setting 62 for channels and setting 76 for
		// users.
		boolean canAddToContacts = (type == 1 && config.getBooleanSetting62().getValue().booleanValue())
			|| (type == 0 && config.getBooleanSetting76().getValue().booleanValue());

		LanguageManager localizer = ServiceLocator.getLocalizer();
		// index keeps the items in the order they are added.
		int index = 0;

		// Edit appears in view mode for editable contacts once nothing is loading and no save is
		// in flight.
		if (canLoadMenu && canClickEditButton && canEdit && !addedToContacts && !contactCheckPending && !channelNeedsSave && !isGagged) {
			MenuItem item = menu.add(0, R.id.menu_edit, index, localizer.getString("menu_edit"));
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			addActionBarButton(item, false, true, "ic_edit");
			index++;
		}

		if (canLoadMenu && canClickEditButton && canAddToContacts) {
			if ((mode == ProfileMode.ADD || mode == ProfileMode.CONTACT) && !contactCheckPending && !contactExists) {
				MenuItem item = menu.add(0, R.id.menu_add, index, localizer.getString("button_add"));
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
				addActionBarButton(item, true, true, "ic_add");
				index++;
			}
		}

		// For a listed contact that is not blocked, in CONTACT or ADD mode and view mode, with
		// canEditProfile true, a channel at status 0 gets connect, at 2 disconnect and at 6 a
		// disabled item with the rotating icon, none of them while active history exists.
		if (canClickEditButton && !addedToContacts && contactExists && contractIsStranger) {
			if ((status == 0) && (type == 1) && !hasHistoryItemsInList) {
				MenuItem item = menu.add(0, R.id.menu_connect_channel, index, localizer.getString("menu_connect_channel"));
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				addActionBarButton(item, false, true, "ic_connect_channel");
				index++;
			}
		}

		if (canClickEditButton && !addedToContacts && contactExists && contractIsStranger) {
			if ((status == 2) && (type == 1) && !hasHistoryItemsInList) {
				MenuItem item = menu.add(0, R.id.menu_disconnect_channel, index, localizer.getString("menu_disconnect_channel"));
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				addActionBarButton(item, false, true, "ic_connect_channel", ImageColorScheme.GREEN);
				index++;
			}
		}

		if (canClickEditButton && !addedToContacts && contactExists && contractIsStranger) {
			if ((status == 6) && (type == 1) && !hasHistoryItemsInList) {
				MenuItem item = menu.add(0, R.id.menu_connecting_channel, index, localizer.getString("status_channel_connecting"));
				item.setIcon(getConnectingIcon());
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setEnabled(false);
				addActionBarButton(item, false, false);
				index++;
			}
		}

		// History shows for unlisted contacts with a recent entry, outside ACCOUNT mode and view
		// mode only.
		if (!addedToContacts && !contactExists && hasHistoryItem && mode != ProfileMode.ACCOUNT) {
			MenuItem item = menu.add(0, R.id.menu_show_history, index, localizer.getString("menu_show_history"));
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			addActionBarButton(item, false, true, "ic_history");
			index++;
		}

		if (canClickEditButton && !addedToContacts && contactExists && contractIsStranger) {
			MenuItem item = menu.add(0, R.id.menu_send_message, index, localizer.getString("menu_send_message"));
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			addActionBarButton(item, false, true, "ic_microphone");
			index++;
		}

		// While editing, non-creation modes get apply and CREATE_ACCOUNT gets save; CREATE_CHANNEL
		// gets neither and uses the action button.
		if (canLoadMenu && canEdit && addedToContacts && !contactCheckPending && !channelNeedsSave && !isGagged) {
			if (mode != ProfileMode.CREATE_ACCOUNT && mode != ProfileMode.CREATE_CHANNEL) {
				MenuItem item = menu.add(0, R.id.menu_apply, index, localizer.getString("menu_save"));
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
				addActionBarButton(item, true, true, "ic_save");
				index++;
			}
		}

		if (canLoadMenu && canEdit && addedToContacts && !contactCheckPending && !channelNeedsSave && !isGagged) {
			if (mode == ProfileMode.CREATE_ACCOUNT) {
				MenuItem item = menu.add(0, R.id.menu_save, index, localizer.getString("menu_save"));
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
				addActionBarButton(item, true, true, "ic_save");
				index++;
			}
		}

		return true;
	}

	@Override
	public void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);

		// Only the creation modes restore here, since they enter edit mode in initFromIntent;
		// other modes restore from onEvent once their profile or channel arrives.
		if (mode == ProfileMode.CREATE_CHANNEL || mode == ProfileMode.CREATE_ACCOUNT) {
			restoreSavedState();
			onPttStop();
		}
	}

    @Override
    public void onResume() {
        super.onResume();
        
        // Resumes the connect retry loop for a channel named in the extras.
        retryChannelConnect();
        analytics.trackScreen("Profile");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // A bundle not yet applied is passed on unchanged and dropped here; nothing from the
        // current views is saved then.
        if (savedState != null) {
            outState.putAll(savedState);
            savedState = null;
            return;
        }

        if (scrollView == null) {
            return;
        }

        // The scroll position is saved for every screen, the form only when the contact is
        // editable.
        outState.putInt(KEY_SCROLL_POSITION, scrollView.getScrollY());

        if (!canEdit) {
            return;
        }

        outState.putBoolean("edit", true);
        // editingProfile tells restoreSavedState whether to enter edit mode again.
        outState.putBoolean("editingProfile", profile != null);
        outState.putCharSequence("editName", nameField.getValue());
        outState.putCharSequence(KEY_EDIT_SELDEZO_NAME, nameEdit.getValue());

        String aboutKey;
        if (contact.getType() == 0) {
            aboutKey = KEY_ABOUT_ME;
        } else {
            aboutKey = "channelDescription";
        }
        outState.putCharSequence(aboutKey, aboutField.getValue());

        outState.putCharSequence(KEY_LOCATION, locationEdit.getValue());
        outState.putCharSequence(WEBSITE_KEY, websiteField.getValue());

        if (profile != null) {
            outState.putStringArray(KEY_LANGUAGES, profile.getTags());
        }
        if (profile instanceof ChannelSettingsProfile) {
            outState.putInt(KEY_TYPE, ((ChannelSettingsProfile) profile).getType().getLevel());
            outState.putStringArray("categories", ((ChannelSettingsProfile) profile).getTags2());
            outState.putInt("channelImages", ((ChannelSettingsProfile) profile).getImg());
            outState.putInt("channelTexts", ((ChannelSettingsProfile) profile).getAllowTextMessages());
            outState.putInt("userInterruptTime", ((ChannelSettingsProfile) profile).getUserInterruptTime());
            outState.putInt("adminInterruptTime", ((ChannelSettingsProfile) profile).getAdminInterruptTime());
            outState.putInt("extraPhoneVerification", ((ChannelSettingsProfile) profile).getMaxUsers());
        }

        outState.putBoolean(KEY_REQUIRE_PASSWORD, passwordSwitch.getValue());
        outState.putCharSequence(KEY_CHANNEL_PASSWORD, passwordEdit.getText().toString());
        outState.putCharSequence("path", pathField.getValue());

        outState.putBoolean("allowVotingChecked", allowVotingCheckbox.getValue());
        outState.putBoolean("requireVerifiedEmailChecked", requireVerifiedEmailCheckbox.getValue());
        outState.putBoolean("allowUsersToTalkToAdminsChecked", adminTalkCheckbox.getValue());
        outState.putBoolean("allowAnonymousListenersChecked", allowAnonymousToggle.getValue());
        outState.putBoolean("locationsChecked", locationsCheckbox.getValue());

        // A picture counts as present when picked bytes exist, or when the view shows an image and
        // no removal is pending; after deletePicture the flag is false, so the restore removes the
        // picture again.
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
        // The loading state depends on accessibility, so it is recomputed.
        updateLayout(false);
    }

    // Shows the loading state while the profile is not yet loaded;
    // calls from other threads are posted to the UI thread.
    private void updateLayout(boolean afterSave) {
        // afterSave always reposts, deferring the update even on the UI thread; the frame shows
        // loading while no edit copy exists and accessibility is off.
        if (afterSave || uiThreadId != Thread.currentThread().getId()) {
            if (frameLayout != null) {
                _uiRunner.postDelayed(() -> updateLayout(false), 0);
            }

            return;
        }

        if (frameLayout != null) {
            boolean loading = profile == null && !isAccessibilityEnabled();
            frameLayout.setLoading(loading);
        }
    }

    private boolean isChannelReady(Channel channel) {
        // Without a last error the channel is never ready, so retryChannelConnect keeps
        // rescheduling.
        if (channel.getLastError() == null) {
            return false;
        }

        // A joinDelayEnd below 1 means there is no delay. Otherwise the channel is not ready until
        // joinDelayEnd + getStatusDelayMs() has passed on ServerClock.elapsedRealtime(). For example, an
        // end of 10000 with a delay of 5000 gives ready from 15000.
        if (joinDelayEnd >= 1 && joinDelayEnd + getStatusDelayMs() > ServerClock.elapsedRealtime()) {
            return false;
        }

        return true;
    }

    private void deleteAccount(String password) {
        // show progress
        showMessage("delete_account_progress");

        // Both callbacks post to the UI runner: success closes the screen through saveAndExit, and
        // failure passes the integer code to showDeleteAccountError.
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
        // False for edit copies that are not channel profiles; otherwise an exact, case-sensitive
        // match with the owner name.
        if (!(profile instanceof ChannelSettingsProfile)) {
            return false;
        }

        return profileName.equals(((ChannelSettingsProfile) profile).getOwnerName());
    }

    private void showDeleteAccountError(int error) {
        if (!isAlive()) {
            return;
        }

        dismissCurrentDialogIfOwned();

        String errorString;

        // Error 2 shows the wrong-password text; every other code shows the generic deletion
        // error.
        if (error == 2) {
            errorString = ServiceLocator.getLocalizer().getString("error_invalid_current_password");
        } else {
            errorString = ServiceLocator.getLocalizer().getString("delete_account_error");
        }

        showToast(errorString, getErrorIcon());
    }

    @Override
    public void onEvent(Event ev) {
        super.onEvent(ev);
        // Events after onDestroy, or before a contact exists, are ignored.
        if ((scrollView == null) || (contact == null)) {
            return;
        }
        Account account = _activeAccount.get().invoke();
        if (account == null) {
            return;
        }
        String accountPhone = account.getPhone();
        switch (ev.getType()) {
            // Case 1 fetches the shown user's channel roles again and falls through into the
            // general refresh.
            case 1:
                fetchChannelUser();
                // fall through
            case 0:
            case 2:
            case 21:
            case 22:
            case 23:
                // The cached roles are dropped and every button group is recomputed.
                channelEditor = null;
                supportInvalidateOptionsMenu();
                updateButtonVisibility2();
                updateButtonVisibility();
                updateAdminButtons();
                updateChannelActions();
                updateInviteButtons();
                break;
            case 7:
                // In CONTACT and ADD modes the contact is looked up again: existence, channel edit
                // rights and state are synced from the list, and a contact gone from the list
                // drops to status 0.
                if (mode == ProfileMode.CONTACT || mode == ProfileMode.ADD) {
                    Contact listed = account.getContactList().findContact(contact);
                    contactExists = listed != null;
                    if (listed != null && listed.getType() == 1) {
                        canEdit = canManageChannel();
                    }
                    if (!contact.hasSameState(listed)) {
                        if (listed != null) {
                            listed.copyTo(contact);
                        } else {
                            contact.setStatus(0);
                        }
                        updateButtonVisibility2();
                        updateAdminButtons();
                        supportInvalidateOptionsMenu();
                    }
                    supportInvalidateOptionsMenu();
                }
                updateChannelActions();
                break;
            case 15: {
                // A ContactEvent whose contact is the one shown closes the screen with result 12.
                Contact removed = ((ContactEvent) ev).getContact();
                if ((mode == ProfileMode.ADD || mode == ProfileMode.CONTACT) && removed.matchesName(contact)) {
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
                // The first activity event for the channel opened in initFromIntent ends loading:
                // details are copied onto the shown contact, edit rights recomputed, categories
                // loaded and, in view mode, the fields redrawn and the saved state applied.
                if (channelNeedsSave) {
                    Channel chan = ((ChannelActivityEvent) ev).getChannel();
                    if (chan.matchesName(contact)) {
                        channelNeedsSave = false;
                        // Copying is needed only when the event carries another object than the
                        // shown contact.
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
                        // The stored channel profile takes the images and texts settings from the
                        // channel.
                        ChannelSettingsProfile cp = (ChannelSettingsProfile) contact.getProfile();
                        if (cp != null) {
                            cp.setImg(chan.getChannelImages());
                            cp.setAllowTextMessages(chan.getChannelTexts());
                        }
                        if (isAlive()) {
                            supportInvalidateOptionsMenu();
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
                        channelEditor.setModerator(((Channel) contact).isModerator(chan.getOwner()));
                        updateChannelActions();
                    }
                } else if (!StringUtils.isNullOrEmpty(channelUserName)) {
                    updateChannelActions();
                }
                break;
            case 47: {
                InvalidChannelPasswordEvent ce = (InvalidChannelPasswordEvent) ev;
                // The first resumed screen showing this channel handles the wrong password event
                // and marks it handled, so other listeners skip it.
                if (!ce.isHandled() && isActivityResumed()) {
                    Channel channel = ce.getChannel();
                    if (contact.matchesName(channel)) {
                        ce.setHandled(true);
                        showChannelPasswordDialog(channel.getName(), false);
                    }
                }
                break;
            }
            case 50:
                if (contact.getType() == 1) {
                    String newName = ((NameFlagEvent) ev).getName();
                    // A name match, ignoring case, ends the existing-channel refresh and copies
                    // the listed channel and its flags onto the shown contact.
                    if (ImageUtils.nullToEmpty(contact.getName()).equalsIgnoreCase(ImageUtils.nullToEmpty(newName))) {
                        channelEditedExisting = false;
                        Channel c = account.getContactList().findChannel(newName);
                        if (c != null) {
                            c.copyChannelTo((Channel) contact);
                            ((Channel) contact).setFlags(c.getFlags());
                            canEdit = canManageChannel();
                            showConfirmChannelDialog();
                        }

                        if (isAlive() && profile == null) {
                            supportInvalidateOptionsMenu();
                            updateFields(true);
                            restoreSavedState();
                        }
                        supportInvalidateOptionsMenu();
                    }
                }
                updateChannelActions();
                break;
            case 58:
                updateButtonVisibility2();
                break;
            case 67:
                // Only the first profile matching the contact's kind (channel or not) and name,
                // ignoring case, is used, and the break ends the loop after it; the restore after
                // the loop runs whether or not a match was found.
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
                    // The profile request counts as answered even when its own callback has not
                    // run yet.
                    contactCheckPending = false;

                    if (isAlive() && profile == null) {
                        updateLayout(false);
                        supportInvalidateOptionsMenu();
                        updateFields(true);
                        AccountProfileImage accountProfileImage;

                        // The account itself gets the createProfileFor image; others ask the
                        // picture cache with this activity as listener, then without a listener,
                        // then fall back to the contactProfile image.
                        if (contact.isSelf()) {
                            accountProfileImage = ProfileImageLoader.createProfileFor(isLightTheme(), contact);
                        } else {
                            accountProfileImage = _uiManager.getPictureCacheManager().fetchProfileImage(
                                contact.getProfile(),
                                accountPhone,  this, null, null
                            );
                        }

                        // The view is replaced only when the profile changed or a cached picture
                        // was found.
                        if (didProfileValueChange || accountProfileImage != null) {

                            if (accountProfileImage == null) {
                                accountProfileImage = _uiManager.getPictureCacheManager().fetchProfileImage(
                                    contact.getProfile(),
                                    accountPhone,  null, null, null
                                );
                            }

                            if (accountProfileImage == null) {
                                accountProfileImage = ProfileImageLoader.contactProfile(contact, isLightTheme());
                            }

                            pictureView.setImage(accountProfileImage, null);
                        }

                        if (accountProfileImage != null) {
                            accountProfileImage.getFallback();
                        }

                        updateChannelActions();
                        updateInviteButtons();
                        restoreSavedState();
                    }

                    break;
                }

                if (isAlive() && profile == null) {
                    restoreSavedState();
                }
                break;
            case 74:
                showToast(ServiceLocator.getLocalizer().getString("error_unknown"), getErrorIcon());
                break;
            case 85:
                if (!StringUtils.isNullOrEmpty(channelUserName)) {
                    ChannelAdminUserListEvent ae = (ChannelAdminUserListEvent) ev;
                    if (BaseContact2.namesEqual(ae.getUserName(), channelUserName) &&
                            (channelEditor != null)) {
                        switch (ae.getAction()) {
                            // Admin list actions flip single roles: 1 and 7 set admin, 2 and 8
                            // clear it, 3 and 4 set and clear trust, 5 and 6 moderator, 9 and 10
                            // mute; other actions only redraw.
                            case 1:
                                channelEditor.setAdmin(true);
                                break;
                            case 2:
                                channelEditor.setAdmin(false);
                                break;
                            case 3:
                                channelEditor.setTrusted(true);
                                break;
                            case 4:
                                channelEditor.setTrusted(false);
                                break;
                            case 5:
                                channelEditor.setModerator(true);
                                break;
                            case 6:
                                channelEditor.setModerator(false);
                                break;
                            case 7:
                                channelEditor.setAdmin(true);
                                break;
                            case 8:
                                channelEditor.setAdmin(false);
                                break;
                            case 9:
                                channelEditor.setMuted(true);
                                break;
                            case 10:
                                channelEditor.setMuted(false);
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
                // Channel status changes redraw only while the screen is resumed.
                if (isActivityResumed()) {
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
        // Creates the channel at once when phoneVerified is set, when no verifier exists, or when
        // the verifier does not report the account verified; only a verified account with
        // phoneVerified false sees the prompt first.
        Account account = _activeAccount.get().invoke();
        if (account == null) {
            return;
        }

        AccountVerifier verifier = _accountVerifierProvider.get();
        if (phoneVerified || verifier == null || !verifier.isVerified(account)) {
            // The arguments pass through to createChannel in the order given; success and failure
            // reach the ChannelOperationEvents callback built in saveProfile.
            _contactManager.createChannel(about, website, type, path, events);
            return;
        }

        // The prompt gets the account phone's digits; its first outcome runs the save again and
        // the second reports the SAVE_RESULT_CODE error.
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
        // The deletion is recorded for the analytics event of the next server save.
        analyticsResult = PhotoSource.DELETED;
        deletePicture();
    }

    private void shareChannelWith(String pack) {
        String name = contact.getName();
        if (StringUtils.isNullOrEmpty(name)) {
            dismissCurrentDialogIfOwned();
            showToast(ServiceLocator.getLocalizer().getString("share_channel_error"), getErrorIcon());
            LogHelper.logError("(SHARE) Failed to share (empty name)");
            return;
        }

        // Result 0 only closes the progress dialog, 2 opens this screen's own target picker built
        // from queryShareTargets, and any other value shows the error toast; the progress dialog
        // closes in every case.
        int result = SocialShareHelper.shareText(this, pack, name);
        switch (result) {
            case 0: {
                dismissCurrentDialogIfOwned();
                return;
            }
            case 2: {
                showShareDialog(SocialShareHelper.queryShareTargets(this, pack, contact.getName()), pack);
                dismissCurrentDialogIfOwned();
                return;
            }
        }

        showToast(ServiceLocator.getLocalizer().getString("share_channel_error"), getErrorIcon());
        LogHelper.logError("(SHARE) Failed to share using the system selector");
        dismissCurrentDialogIfOwned();
    }

    public void showMessage(String code) {
        // Keeps the key so callbacks can tell whether the showing dialog is theirs; the dialog
        // itself shows the localized text.
        progressMessage = code;
        showDialog(ServiceLocator.getLocalizer().getString(code));
    }

    private static String formatTimestamp(long unix) {
        // The value is multiplied by 1000 before toServerTime; 0 or a negative value gives null.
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

        // getReference is taken before posting, and getFallback runs on every path of the posted
        // code.
        image.getReference();

        runOnUiThread(() -> {
            if (!isAlive()) {
                image.getFallback();
                return;
            }

            // A cached image does not replace a picture being edited: a pending removal on a
            // profile with a picture URL, or newly picked bytes.
            boolean editingWithImageResult = profile != null
                    && hasPendingChanges
                    && !StringUtils.isNullOrEmpty(profile.getPictureUrl());

            boolean editingProfileWithImageData = profile != null &&
                    largeImageBytes != null;

            if (!editingWithImageResult && !editingProfileWithImageData) {
                pictureView.setImage(image, null);
            }

            image.getFallback();
        });
    }

    private void onProfileSaved(final int result, final boolean dataChanged) {
        // The in-flight flag is cleared right away, and the redraw runs on the UI thread.
        if (isAlive()) {
            isGagged = false;
            runOnUiThread(() -> {
                supportInvalidateOptionsMenu();
                updateFields(true);
                updateExpandButton();
                // On a reported failure users get a generic toast; channels get the error text for
                // result, the text for code 6 when creating, or a generic channel toast.
                // Objects.toString yields null when no message exists.
                if (dataChanged) {
                    LanguageManager l = ServiceLocator.getLocalizer();
                    String s;
                    if (contact.getType() == 0) {
                        s = l.getString("toast_profile_update_failed");
                    } else {
                        if (result != -1) {
                            s = java.util.Objects.toString(l.getErrorMessage(result, (Customization) null), null);
                        } else if (mode == ProfileMode.CREATE_CHANNEL) {
                            s = java.util.Objects.toString(l.getErrorMessage(6, (Customization) null), null);
                        } else {
                            s = l.getString("toast_channel_profile_update_failed");
                        }
                    }
                    showToast(s, getErrorIcon());
                } else if (mode == ProfileMode.CREATE_CHANNEL) {
                    // Without a change to report, channel creation ends with result 22.
                    setResult(22);
                    finish();
                }
            });
        }
    }

    private void updateTitle() {
        String s;
        // Creation modes use their fixed titles; other contacts show the display name or, when
        // empty, the name of the contact type, or the plain name for contacts that do not use
        // display names.
        if (mode == ProfileMode.CREATE_ACCOUNT) {
            s = _locale.getString("profile_create_profile_title");
        }
        else if (mode == ProfileMode.CREATE_CHANNEL) {
            s = _locale.getString("profile_create_channel_title");
        }
        else if (contact != null) {
            if (contact.usesDisplayName()) {
                s = contact.getDisplayName();
                if (StringUtils.isNullOrEmpty(s)) {
                    s = _displayNamesProvider.get().getContactTypeDisplayName(contact.getType());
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
        // The owner link opens the owner's profile as a user (type 0); the path link shares the
        // channel.
        if (view == channelOwnerText) {
            if (contact instanceof ChannelContact2) {
                MainActivity.openContactProfile(this, ((ChannelContact2)contact).getOwner(), 0);
            }
        } else if (view == pathField.getDisplayView()) {
            startChannelShare();
        }
    }

    /*
     * Screen that shows and edits the profile of the account, of a contact or of a channel,
     * and that is also used to create accounts and channels.
     */
    public static Intent createAccountIntent(Context context) {
        // Only the mode extra is needed; in ACCOUNT mode initFromIntent takes the name and profile
        // from the active account.
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("type", ProfileMode.ACCOUNT.toString());
        return intent;
    }

    @Override
    public void onLoadComplete(Object picObj, String forJid, int size) {
    }

    @Override
    public void onPictureUpdated(Object picObj, int size, String forJid) {
    }

    @Override
    public void onImageSet(byte[] largeImageBytes, byte[] smallImageBytes) {
        processNewImage(largeImageBytes, smallImageBytes);
    }

    @Override
    public void onProfileLoaded(Object profileObj, String forJid, int size, Profile profile) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is filled by onPrepareOptionsMenu on each invalidation.
        return true;
    }

    private long getStatusDelayMs() {
        // Fixed wait between connect attempts; with the last attempt 500 ms ago,
        // scheduleChannelConnectRetry waits 1500 ms more.
        return 2000L;
    }

    private void showShareDialog(List<Pair<ActivityInfo, Intent>> targets, String body) {
        // The picker lists the share targets followed by one clipboard entry.
        final int shareCount = targets.size();
        final int itemCount = shareCount + 1;                       // +1 for system clipboard

        if (displayState != null) {
            displayState.dismissDialog();
        }

        displayState = new ListPickerDialog(false, true) {
            @Override
            public int getItemCount() {
                return itemCount;
            }

            @Override
            public void onItemClicked(View view, int position) {
                if (position < 0 || position > itemCount) {
                    return;
                }

                // The last position, equal to shareCount, copies the share text to the clipboard;
                // with 3 targets, positions 0 to 2 launch targets and 3 copies.
                if (position == shareCount) {                       // system clipboard
                    ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        String text = SocialShareHelper.buildShareBody(body, ImageUtils.nullToEmpty(contact.getName()));
                        ClipData clip = ClipData.newPlainText(null, text);
                        clipboard.setPrimaryClip(clip);
                        showToast(ServiceLocator.getLocalizer().getString("toast_channel_share_copied"));
                    } else {
                        ServiceLocator.getAppLogger().error("(SHARE) Filed to copy text (null clipboard manager)");
                        showToast(ServiceLocator.getLocalizer().getString("error_unknown"));
                    }
                } else {                                            // targets
                    try {
                        // Positions below shareCount index the targets directly.
                        int index = shareCount < position ? position - 1 : position;
                        Intent intent = targets.get(index).second;
                        // A failed launch shows an error and leaves the picker open, returning
                        // before the dismiss.
                        startActivity(intent);
                    } catch (Throwable e) {
                        showToast(ServiceLocator.getLocalizer().getString("share_channel_error"));
                        LogHelper.logError("(SHARE) Failed to share using the custom selector");
                        return;
                    }
                }

                dismissDialog();
            }

            @Override
            public void bindItemView(View view, int position) {
                if (position < 0 || position > itemCount) {
                    return;
                }

                ImageView iconView = view.findViewById(R.id.info_icon);
                TextView textView = view.findViewById(R.id.name_text);
                PackageManager pm = getPackageManager();

                if (position == shareCount) {
                    // The clipboard entry shows this app's icon, or none if the package is not
                    // found.
                    try {
                        Drawable icon = pm.getApplicationIcon(getPackageName());
                        iconView.setImageDrawable(icon);
                    } catch (PackageManager.NameNotFoundException ex) {
                        iconView.setImageDrawable(null);
                    }
                    textView.setText(ServiceLocator.getLocalizer().getString("menu_channel_share_copy"));
                    return;
                }

                int index = shareCount < position ? position - 1 : position;
                ActivityInfo info = targets.get(index).first;
                Drawable icon = null;
                CharSequence text = "";
                if (info != null) {
                    // The label is the target app's label, else its package name, else the
                    // activity name; any lookup error leaves the icon empty.
                    if (!StringUtils.isNullOrEmpty(info.packageName)) {
                        try {
                            ApplicationInfo applicationInfo = PackageUtils.getApplicationInfo2(ProfileActivity.this, info.packageName, 0);
                            if (applicationInfo != null) {
                                text = pm.getApplicationLabel(applicationInfo);
                            } else {
                                text = info.packageName;
                            }

                            icon = pm.getApplicationIcon(info.packageName);
                        } catch (Throwable e) {
                            // Do nothing
                        }
                    }

                    if (StringUtils.isNullOrEmpty(text)) {
                        text = info.name;
                    }
                }

                textView.setText(text);
                iconView.setImageDrawable(icon);
            }
        };

        Dialog dialog = displayState.createDialog(this, null, R.layout.menu_check);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Enters edit mode when {@code needUpdateProfileImage} is true; otherwise leaves it,
     * either saving the edits ({@code notifyServerIfPossible}) or discarding them.
     */
    private void saveProfile(boolean needUpdateProfileImage, boolean notifyServerIfPossible) {
        // Needs an active account; without one nothing changes.
        Account account = _activeAccount.get().invoke();
        if (account == null) {
            return;
        }

        // Acts only when editable, the password field exists, and the request fits the state:
        // entering edit mode needs profile null, leaving it needs profile set. Otherwise only the
        // expand button is refreshed, so tapping edit while already editing does nothing.
        if (canEdit && needUpdateProfileImage == (profile == null) && passwordEdit != null) {
            final boolean[] passwordFlags = (boolean[])passwordEdit.getTag();

            if (needUpdateProfileImage) {
                // A contact without a profile cannot enter edit mode.
                Profile tmp = contact.getProfile();
                if (tmp == null) {
                    return;
                }

                // Edit a copy of the contact's profile
                profile = tmp.clone();
                profile.setName(contact.getName());
                // Password flags reset: nothing typed yet, and tag[1] is raised while the
                // placeholder may be written so the text watcher ignores it.
                passwordFlags[0] = false;
                passwordFlags[1] = true;

                if ((profile instanceof ChannelSettingsProfile) && mode != ProfileMode.CREATE_CHANNEL) {
                    ChannelSettingsProfile channelProfile = ((ChannelSettingsProfile)profile);
                    // Channels reporting isReadOnly show the placeholder password, and the type
                    // spinner takes focus.
                    if (channelProfile.isReadOnly()) {
                        passwordEdit.setText("00000000");
                    }

                    adminSpinner.requestFocus();
                }

                passwordFlags[1] = false;
            } else if (notifyServerIfPossible) {
                KeyboardHelper.hideActivityKeyboard(this);

                // Signed out: a toast, and the screen stays in edit mode.
                if (!_signInManager.get().isSignedIn()) {
                    showToast(ServiceLocator.getLocalizer().getString("error_not_signed_in"));
                } else {
                    LanguageManager localizer = ServiceLocator.getLocalizer();
                    String originalName = contact.getName();
                    // A new channel needs a name before anything is sent.
                    if (mode == ProfileMode.CREATE_CHANNEL && StringUtils.isNullOrEmpty(originalName)) {
                        showToast(localizer.getString("error_empty_channel_name"));
                        nameEdit.getEditableView().requestFocus();
                        return;
                    }

                    ChannelContact2 inputContact = null;
                    if ((profile instanceof ChannelSettingsProfile) && (contact instanceof ChannelContact2)) {
                        inputContact = (ChannelContact2)contact;
                    }

                    // The password text is read only for contacts marked password protected.
                    boolean isPasswordProtected = (inputContact != null) ? inputContact.isPasswordProtected() : false;
                    // Trimmed text of the five text fields; null reads as empty.
                    String newName = ImageUtils.nullToEmptyChars(nameField.getValue()).toString().trim();
                    String newDescription = ImageUtils.nullToEmptyChars(aboutField.getValue()).toString().trim();
                    String newEmail = ImageUtils.nullToEmptyChars(locationEdit.getValue()).toString().trim();
                    String newPhone = ImageUtils.nullToEmptyChars(websiteField.getValue()).toString().trim();
                    String newPath = ImageUtils.nullToEmptyChars(pathField.getValue()).toString().trim();

                    String newPassword = null;
                    if (isPasswordProtected) {
                        newPassword = passwordEdit.getText().toString();
                    }

                    // The holders let the callbacks below read these values.
                    final BooleanHolder isPublic = new BooleanHolder(false);
                    final SyncHolder<ChannelType> type = new SyncHolder<>(ChannelType.OPEN);
                    boolean updateSettings = false;
                    boolean updatePassword = false;
                    Runnable passwordUpdateRunnable = null;
                    Runnable settingsUpdateRunnable = null;
                    if (inputContact != null) {
                        ChannelSettingsProfile tmpProfile = (ChannelSettingsProfile)profile;
                        isPublic.setValue(tmpProfile.isReadOnly());
                        type.getAndSet(tmpProfile.getType());

                        // The path goes into the edit copy before any comparison.
                        tmpProfile.setPath(newPath);

                        // The password has to be entered when the channel doesn't have one yet
                        if (isPublic.getValue() && isPasswordProtected && !(inputContact).hasPassword()) {
                            // Forces the password check below even when nothing was typed.
                            passwordFlags[0] = true;
                        }

                        // Settings count as changed when protection, type or description differ
                        // from the contact's.
                        updateSettings =
                            (isPublic.getValue() != inputContact.isPasswordProtected()) ||
                            (type.get() != inputContact.getChannelType()) ||
                            !newDescription.equals(inputContact.getDescription());

                        if (isPublic.getValue() && isPasswordProtected && passwordFlags[0]) {
                            // A password under 4 characters stops the save with a toast and focus
                            // on the field; empty and short get different texts, so "abc" gets the
                            // short one.
                            if (newPassword.length() < 4) {
                                if (newPassword.isEmpty()) {
                                    showToast(localizer.getString("error_empty_password"));
                                } else {
                                    showToast(localizer.getString("error_short_password"));
                                }
                                passwordEdit.requestFocus();
                                return;
                            }
                            // Only hashes are compared, and updatePassword is set when the new
                            // hash differs from the stored one; the contact takes the new hash
                            // only after the server accepts.
                            String safePassword = ServiceLocator.getCrypto().hashString(newPassword);
                            updatePassword = !safePassword.equals(ImageUtils.nullToEmpty(inputContact.getPasswordHash()));
                            final ChannelContact2 c = inputContact;
                            passwordUpdateRunnable = () -> {
                                c.setPasswordHash(safePassword);
                                c.setPasswordRejected(false);
                            };
                        }

                        // Applied to the contact once the server accepts the change
                        final ChannelContact2 c = inputContact;
                        // Applies type, protection and description to the contact once the channel
                        // update succeeds.
                        settingsUpdateRunnable = () -> {
                            c.setChannelType(type.get());
                            c.setPasswordProtected(isPublic.getValue());
                            c.setDescription(newDescription);
                        };

                        // isReadOnly or PROTECTED_PLUS channels turn anonymous listeners off in
                        // the edit copy.
                        if (isPublic.getValue()
                            || (type.get() == ChannelType.PROTECTED_PLUS)) {
                            ((ChannelSettingsProfile)profile).setAllowAnonymousListeners(false);
                        }
                    } else if (profile instanceof NetworkProfile) {
                        // For user profiles the name field's text becomes the key.
                        profile.setKey(newName);
                    }

                    // Common settings
                    profile.setAddress(newDescription);
                    profile.setPhone(newEmail);
                    profile.setDescription(newPhone);

                    // A pending removal survives only when the edit copy has a picture URL;
                    // without one it is dropped here.
                    hasPendingChanges &= !StringUtils.isNullOrEmpty(profile.getPictureUrl());

                    // Creation modes always count as changed.
                    boolean profileChanged = updateSettings || hasPendingChanges
                        || (largeImageBytes != null && smallImageBytes != null)
                        || !profile.equals(contact.getProfile())
                        || mode == ProfileMode.CREATE_ACCOUNT
                        || mode == ProfileMode.CREATE_CHANNEL;

                    boolean isDirty = updatePassword || profileChanged;
                    // Marked in flight before any branch; resetProfile or onProfileSaved clear it.
                    isGagged = true;
                    // Nothing to send outside channel creation, so edit mode ends locally.
                    if (!isDirty && mode != ProfileMode.CREATE_CHANNEL) {
                        resetProfile();
                    } else {
                        // Channel changes go first: onChannelUpdated applies the pending contact
                        // changes and then saves the profile, while a status error is reported
                        // through onProfileSaved.
                        if ((profile instanceof ChannelSettingsProfile) &&
                            (updateSettings || updatePassword || mode == ProfileMode.CREATE_CHANNEL)) {

                            final Runnable passwordFinal = passwordUpdateRunnable;
                            final Runnable settingsFinal = settingsUpdateRunnable;
                            final boolean profileChangedFinal = profileChanged;
                            ChannelOperationEvents callback = new ChannelOperationEvents() {
                                @Override
                                public void onChannelUpdated(final Channel channel) {
                                    if (passwordFinal != null) {
                                        passwordFinal.run();
                                    }

                                    if (settingsFinal != null) {
                                        settingsFinal.run();
                                    }

                                    saveProfile(profileChangedFinal);
                                }

                                @Override
                                public void onChannelStatusChanged(final Channel channel, final int error) {
                                    onProfileSaved(error, true);
                                }
                            };

                            if (mode == ProfileMode.CREATE_CHANNEL) {
                                // Without a known phone the account info is fetched first; a
                                // failed fetch shows the error text for code 6.
                                if (phone == null) {
                                    final String finalName = originalName;
                                    final String finalPassword = newPassword;
                                    checkAccountState(
                                        () -> createContact(finalName, newDescription, type.get(), finalPassword, callback),
                                        () -> showToast(localizer.getErrorMessage(6, (Customization) null)));
                                } else {
                                    createContact(originalName, newDescription, type.get(), newPassword, callback);
                                }
                            } else {
                                // Updates an existing channel; a new password is sent only when
                                // the channel is protected and the password changed.
                                String safeName = StringUtils.nullToEmpty(originalName);
                                _contactManager.updateChannel(safeName, newDescription, type.get(), isPasswordProtected, isPublic.getValue(),
                                    isPasswordProtected && updatePassword ? newPassword : null, callback);
                            }
                        } else {
                            // Profile-only save; false just leaves edit mode.
                            saveProfile(profileChanged);
                        }
                    }
                }
            } else {
                // Cancel: the creation modes close the screen; others drop the edit copy and load
                // the stored picture again.
                if (mode == ProfileMode.CREATE_ACCOUNT || mode == ProfileMode.CREATE_CHANNEL) {
                    finish();
                    return;
                }

                KeyboardHelper.hideActivityKeyboard(this);

                resetProfile();

                AccountProfileImage image;
                // Channels get the createProfileFor image; users ask the picture cache, with the
                // contactProfile image as fallback.
                if (contact.isChannel()) {
                    image = ProfileImageLoader.createProfileFor(isLightTheme(), contact);
                } else {
                    image = _uiManager.getPictureCacheManager().fetchProfileImage(contact.getProfile(), account.getPhone(),
                        this, null, null);
                }

                if (image == null) {
                    image = ProfileImageLoader.contactProfile(contact, isLightTheme());
                }
                pictureView.setImage(image, null);
                image.getFallback();
            }

            // Common tail: menu, fields and frame are redrawn, and after entering edit mode
            // outside the creation modes the first editor takes focus.
            supportInvalidateOptionsMenu();
            updateFields(true);
            updateLayout(false);
            if (mode != ProfileMode.CREATE_ACCOUNT && mode != ProfileMode.CREATE_CHANNEL) {
                if (profile != null) {
                    if (profile instanceof NetworkProfile) {
                        nameField.getEditableView().requestFocus();
                    } else {
                        adminSpinner.requestFocus();
                    }
                }
            }
        }

        updateExpandButton();
    }

    private void processNewImage(byte[] largeImageBytes, byte[] smallImageBytes) {
        LogHelper.logInfo("(PROFILE) Processing new image");
        // Bytes are kept only in edit mode, and a new picture cancels a pending removal.
        if (isAlive() && profile != null) {
            this.largeImageBytes = largeImageBytes;
            this.smallImageBytes = smallImageBytes;
            hasPendingChanges = false;
            runOnUiThread(() -> {
                // Checked again on the UI thread because the screen or edit mode may have ended
                // meanwhile; the large bytes are decoded for the preview.
                if (isAlive() && profile != null) {
                    AccountProfileImageImpl image = new AccountProfileImageImpl(
                        new BitmapImage(ImageUtils.decodeBitmap(this, this.largeImageBytes)), "new profile picture", 0L);
                    image.getReference();
                    pictureView.setImage(image, null);
                    image.getFallback();
                    LogHelper.logInfo("(PROFILE) Processed new image");
                }
            });
        }
    }

    private void checkAccountState(Runnable signedIn, final Runnable notSignedIn) {
        // Fetches the account's phone and verification state; success stores them, turning a null
        // phone into an empty string so phone is non-null afterwards, and runs the first callback,
        // while failure runs the second.
        UserInfoRequest userInfoRequest = new UserInfoRequest(_networkEnvironment, _networkEnvironment.getAccountId());
        final UserInfoRequest userInfoRunner = userInfoRequest;
        userInfoRequest.start(_uiRunner, () -> {
            if (userInfoRunner.isSuccessful()) {
                phone = ImageUtils.nullToEmpty(userInfoRunner.getPhone());
                phoneVerified = userInfoRunner.isPhoneVerified();
                if (signedIn != null) {
                    signedIn.run();
                }
            } else {
                if (notSignedIn != null) {
                    notSignedIn.run();
                }
            }
        });
    }

    private static String formatMemberCount(ChannelContact2 contact) {

        // Null without a channel or for a count of 0 or less; otherwise formatted for the default
        // locale, so 1234 becomes "1,234" in an English locale.
        if (contact != null) {
            int c = contact.getMemberCount();
            if (c > 0) {
                return NumberFormat.getInstance().format(c);
            }
        }

        return null;
    }

    private void showMultiSelectDialog(final String[] orderedItems, final String[] selectedItems,
        final int maxSelected, String dialogTitle, final CategoryLabeler labeler) {

        // Nothing opens while another dialog shows.
        if (!isAlive() || isFinishing() || isDialogVisible()) {
            return;
        }

        // Items present in selectedItems start checked.
        final boolean[] selected = new boolean[orderedItems.length];
        for (int i = 0; i < orderedItems.length; i++) {
            selected[i] = CollectionUtils.indexOf(selectedItems, orderedItems[i]) >= 0;
        }

        final ListPickerDialog picker = new ListPickerDialog(false, false, true, false) {
            @Override
            public int getItemCount() {
                return orderedItems.length;
            }

            @Override
            public void onItemClicked(View view, int position) {
                if (position < 0 || position >= orderedItems.length) {
                    return;
                }

                // Deselecting is always allowed; selecting only while fewer than maxSelected
                // items are selected.
                int count = 0;
                // count stays 0 when the tapped item is already checked, which lets unchecking
                // pass the test; example: with maxSelected 3 and three items checked, tapping a
                // fourth does nothing.
                if (!selected[position]) {
                    for (int i = 0, k = selected.length; i < k; i++) {
                        if (selected[i]) {
                            count++;
                        }
                    }
                }

                if (count < maxSelected) {
                    selected[position] = !selected[position];
                    ((CheckBox)view.findViewById(R.id.check)).setChecked(selected[position]);
                }
            }

            @Override
            public void bindItemView(View view, int position) {
                if (position < 0 || position >= orderedItems.length) {
                    return;
                }

                ImageView imageView = view.findViewById(R.id.info_icon);
                TextView textView = view.findViewById(R.id.name_text);
                View checkParent = view.findViewById(R.id.check_parent);
                CheckBox checkBox = checkParent.findViewById(R.id.check);

                textView.setText(labeler.getLabel(orderedItems[position]));
                checkBox.setChecked(selected[position]);
                checkParent.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
            }
        };

        Dialog dialog = picker.createDialog(this, dialogTitle, R.layout.menu_check);
        setCurrentDialog(dialog);

        // Only OK writes back; closing the picker any other way leaves the stored value unchanged.
        picker.setPositiveButton(ServiceLocator.getLocalizer().getString("button_ok"), null, (dialog1, which) -> {
            picker.dismissDialog();
            // Copy the selected ones into a new array which is sorted in the same way as the generating one
            String[] selectedResult = null;
            int selectedCount = 0;

            for (int i = 0, k = selected.length; i < k; i++) {
                if (selected[i]) {
                    selectedCount++;
                }
            }

            // No selection gives null to the labeler; with orderedItems [a, b, c] and b and c
            // checked, the result is [b, c].
            if (selectedCount > 0) {
                selectedResult = new String[selectedCount];
                for (int i = 0, k = 0; i < selected.length && k < selectedCount; i++) {
                    if (selected[i]) {
                        selectedResult[k++] = orderedItems[i];
                    }
                }
            }

            labeler.sortCategories(selectedResult);
        });

        picker.showDialog();
    }

}
