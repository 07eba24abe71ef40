package com.seldezo.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.widget.TextViewKt;

import com.google.android.material.button.MaterialButton;
import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AnalyticsEventWrapper;
import com.seldezo.analytics.PhotoSource;
import com.seldezo.client.contacts.AdhocContact;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.ContactGroup;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.ChannelCheckRequest;
import com.seldezo.client.core.ProfilesRequest;
import com.seldezo.client.profiles.ChannelSettingsProfile;
import com.seldezo.client.profiles.NetworkProfile;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelType;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.contacts.profiles.ProfileCacheLoadEvents;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.ImageUtils;
import com.seldezo.profiles.AccountVerifier;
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
import com.seldezo.util.IntentExtras;
import com.seldezo.util.Runner;
import com.seldezo.util.StringUtils;

import dagger.Lazy;

import java.text.NumberFormat;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;

/**
 * Profile screen for the account, users, channels, groups, adhoc contacts and invites. The mode is
 * taken from the intent's "type" extra.
 */
public class ProfileActivity extends ProfileBaseActivity implements PictureCacheManagerEvents, ProfileCacheLoadEvents, Clickify.Span.OnClickListener, ProfileImageListener {

	public final static String CONTACT_FULL_NAME_KEY = "contact_full_name";
	public final static String CHANNEL_INFO_KEY = "channel_info";
	public final static String CHANNEL_SUBSCRIBERS_KEY = "channel_subscribers";
	public final static String CHANNEL_ABOUT_KEY = "channel_about";
	public final static String CHANNEL_OWNER_KEY = "channel_owner";
	public final static String CHANNEL_NAME_KEY = "channel_name";
	public final static String CHANNEL_TYPE_KEY = "channel_type";
	public final static String CHANNEL_PASS_PROTECTED_KEY = "channel_pass_protected";
	public final static String CHANNEL_PASSHASH_KEY = "channel_passhash";
	public final static String NOTIFICATION_ID_KEY = "notification_id";
	public final static String NOTIFICATION_ACCEPTED_KEY = "notification_accepted";
	public final static String CONTEXT_KEY = "context";
	private final static String EDIT_MODE_KEY = "edit";
	private final static String EDITING_PROFILE_KEY = "editingProfile";
	private final static String EDIT_NAME_KEY = "editName";
	private final static String KEY_ABOUT_ME = "aboutMe";
	private final static String WEBSITE_KEY = "website";
	private final static String KEY_LANGUAGES = "languages";
	private final static String EXPANDED_KEY = "expanded";
	private final static String KEY_REQUIRE_PASSWORD = "requirePasswordChecked";
	private final static String CATEGORIES_KEY = "categories";

	@Inject
	protected Provider<AppIntentManager> appIntentManagerProvider;

	@Inject
	protected AnalyticsController analytics;

	@Inject
	protected Lazy<MessageEnvironment> messageEnvironmentProvider;

	@Inject
	protected NetworkCoreEnvironment _networkEnvironment;

	private Intent intent;
	/**
	 * Set once initFromIntent has taken the intent, so later calls leave the screen as built.
	 */
	private boolean intentConsumed;

	private ProfileMode mode = ProfileMode.UNKNOWN;
	private String channelName;
	private String channelName2;
	private boolean canEdit;
	private Contact contact;
	private Profile profile;
	private AnalyticsEventWrapper.EventSource analyticsSource;
	private PhotoSource analyticsResult;
	private boolean isPictureLoaded;
	private Rect pictureBounds;
	private TiledImageView pictureView;

	private ScrollViewEx scrollView;

	private ProfileFrameLayout frameLayout;
	private ImageView changePictureButton;
	private ImageView addIcon;
	private ImageView iconImage;
	private ImageView avatarImage;

	private View cancelView;
	private View categoryView;
	private View collapseView;
	private TextView collapseButton;

	private View infoBanner;
	private TextView statusView;
	private TextView channelSubscribersText;
	private TextView channelOwnerLabel;
	private TextView channelOwnerText;

	private TextView volumeLabel;
	private TextView memberCountView;
	private TextView hintView;
	private TextView idValue;

	private SeekBar volumeSeekBar;

	private LabeledModeControlledEditText nameEdit;
	private LabeledModeControlledEditText nameField;
	private LabeledModeControlledEditText pathField;
	private LabeledModeControlledEditText locationEdit;

	private LabeledModeControlledEditText aboutField;

	private LabeledModeControlledEditText websiteField;

	private LabeledModeControlledButton languageButton;
	private LabeledModeControlledButton categoriesButton;

	private LabeledModeControlledIntSpinner accessSpinner;

	private LabeledModeControlledCompoundButton allowVotingCheckbox;

	private LabeledModeControlledCompoundButton allowVotingSwitch;

	private LabeledModeControlledIntSpinner adminSpinner;

	private LabeledModeControlledCompoundButton allowAnonymousToggle;
	private LabeledModeControlledCompoundButton adminTalkCheckbox;

	private LabeledModeControlledIntSpinner prioritySpinner;
	private LabeledModeControlledIntSpinner prioritySpinner2;

	private LabeledModeControlledCompoundButton anonymousListenersSwitch;
	private LabeledModeControlledIntSpinner channelTextsSpinner;
	private LabeledModeControlledIntSpinner adminIntTimeSpinner;

	private LabeledModeControlledCompoundButton passwordSwitch;
	private EditText passwordEdit;

	private MaterialButton actionButton;

	private MaterialButton addButton;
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
	private MaterialButton adminInterruptButton;
	private MaterialButton adminVoteButton;
	private MaterialButton adminLockButton;
	private MaterialButton adminInvisibleButton;

	private MaterialButton addContactButton;
	private MaterialButton removeContactButton;
	private MaterialButton blockButton;
	private MaterialButton callButton;
	private MaterialButton channelAdminButton;
	private MaterialButton channelMemberButton;
	private MaterialButton channelBlockButton;
	private MaterialButton changePasswordButton;
	private MaterialButton blockButton2;
	private MaterialButton deleteButton2;
	private MaterialButton reportButton2;
	private MaterialButton cancelButton5;
	private MaterialButton openButton3;
	private MaterialButton cancelButton6;

	private MaterialButton acceptInviteButton;
	private MaterialButton blockInviteButton;

	private MaterialButton deleteContactButton;

	private ViewGroup channelActionsContainer, accountSection, deleteAccountContainer, adminButtonsContainer;
	private View channelLeaveView;

	private final static ProfileNameResolver defaultMapper = new DefaultProfileNames();

	private final static SectionedTextSource channelModeMapper = new ChannelTypeOptions();
	private final static SectionedTextSource intTimeMapper = new TimeoutOptions();
	private final static SectionedTextSource channelImageItems = new ChannelImagesOptions();
	private final static SectionedTextSource channelTextItems = new ChannelTextsOptions();
	private final static SectionedTextSource DEFAULT_PROFILE_HELPER = new ChannelVerifiedPhoneOptions();

	private boolean isDetailsExpanded;
	private boolean hasAcceptIcon;
	private boolean channelNeedsSave;
	private boolean channelEditedExisting;
	private boolean isAdminChanged;
	private boolean isGagged;
	private boolean contactExists;
	private String phone;

	private String notificationId;
	private boolean contactCheckPending;

	private Drawable connectingIcon;

	/**
	 * Builds the contact and the whole screen from the launching intent. It runs at most once per
	 * intent and returns without effect when there is no intent or no active account.
	 */
	private void initFromIntent() {
		if (intentConsumed || intent == null) {
			return;
		}

		Account account = _activeAccount.get().invoke();
		if (account == null) {
			return;
		}

		// This is set only after an account is present. A call made before the account exists
		// returns early, so a later call can still consume the intent.
		intentConsumed = true;

		mode = ProfileMode.fromString(intent.getStringExtra("type"));
		String name = intent.getStringExtra("contact_name");
		int type = intent.getIntExtra("contact_type", 0);
		channelName2 = intent.getStringExtra(CHANNEL_NAME_KEY);

		// Without a context extra the analytics source is UNKNOWN.
		analyticsSource = IntentExtras.getSerializableExtraAs(intent, CONTEXT_KEY, AnalyticsEventWrapper.EventSource.class);
		if (analyticsSource == null) {
			analyticsSource = AnalyticsEventWrapper.EventSource.UNKNOWN;
		}

		this.pictureBounds = null;

		Runner runner = ServiceLocator.getUiRunner();
		LanguageManager languageManager = ServiceLocator.getLocalizer();
		// Opening a user (type 0) whose name matches the account's display label, ignoring case,
		// shows the account view instead of a contact view.
		if ((mode == ProfileMode.CONTACT || mode == ProfileMode.ADD)
				&& type == 0
				&& account.getDisplayLabel().equalsIgnoreCase(name)) {
			mode = ProfileMode.ACCOUNT;
		}
		// The lookup runs before the switch, so contactExists reflects the contact list even for
		// modes that build a fresh contact.
		Contact contact = account.getContactList().getContact(name, type);
		contactExists = contact != null;
		String iconName = null;
		switch (mode) {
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
				if (contact == null) {
					Profile inProfile = null;
					// Types other than 0, 1, 3 and 4 leave contact null, which finishes the
					// activity below. Groups (3) and adhoc contacts (4) get no profile here.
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
						// An intent profile with a created time above 0 is used as it is. It also
						// sets isAdminChanged, which suppresses the network refresh further down.
						// Otherwise the cached profile for the name (empty if null), account phone
						// and type is used when there is one.
						if ((inProfile != null) && (inProfile.getCreatedTime() > 0L)) {
							isAdminChanged = true;
						} else {
							inProfile = _uiManager.getProfileCache().getProfile(StringUtils.nullToEmpty(this.contact.getName()), account.getPhone(), this.contact.getType());
						}
						if (inProfile != null) {
							this.contact.setProfile(inProfile);
						}
					}
				} else {
					this.contact = contact.clone();
					// An existing contact is shown through its clone. A profile extra in the
					// intent still sets isAdminChanged and so skips the refresh, although that
					// extra is not applied on this path.
					isAdminChanged = (intent.getStringExtra("contact_profile") != null);
				}
				if (this.contact != null) {
					// Editing is allowed only for a channel that is already in the contact list
					// and that canManageChannel() accepts. Other contacts are shown read-only.
					this.canEdit = (type == 1) && (contact != null) && canManageChannel();
				}
				break;
			// INVITE reads the notification id and then falls through to ADD, which builds the
			// contact the same way.
			case INVITE:
				notificationId = intent.getStringExtra(NOTIFICATION_ID_KEY);
			case ADD:
				// ADD handles only types 0 and 1. Any other type leaves contact null, and the
				// activity finishes below.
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
							inProfile = _uiManager.getProfileCache().getProfile(StringUtils.nullToEmpty(this.contact.getName()), account.getPhone(), this.contact.getType());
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
				// A new channel starts with an empty name. The name field watcher fills in the
				// contact and profile names as the user types.
				ChannelContact2 channel = new ChannelContact2("", true, true);
				this.contact = channel;
				ChannelSettingsProfile channelProfile = (ChannelSettingsProfile)channel.getProfile();
				if (channelProfile != null) {
					// Defaults for a new channel
					channelProfile.setImg(1);
					channelProfile.setAllowTextMessages(1);
					channelProfile.setAllowLocations(true);
					AccountVerifier v = _accountVerifierProvider.get();
					// A verified phone is required by default only when a verifier exists and
					// reports the account as verified.
					channelProfile.setRequireVerifiedPhone(((v != null) && v.isVerified(account)) ? 1 : 0);
					// Anonymous listeners start allowed unless the type is PROTECTED_PLUS. This
					// matches the toggle being hidden for that type in the type spinner handler.
					channelProfile.setAllowAnonymousListeners((channelProfile.getType() != ChannelType.PROTECTED_PLUS));
				}
				canEdit = true;
				iconName = "ic_accept";
				break;
			}
			default:
				break;
		}

		// This branch is reached for UNKNOWN or unhandled modes and for contact types the chosen
		// mode does not build.
		if (this.contact == null) {
			finish();
			return;
		} else if (!this.contact.isProfileSupported()) {
			// Contacts without profile support are flagged the same way as an intent-supplied
			// profile, so no profile request is made for them.
			isAdminChanged = true;
		}
		// The built contact is marked with whether it was found in the contact list above.
		this.contact.setInContactList(contactExists);

		boolean channel = (this.contact.getType() == 1);
		boolean userInvite = (this.contact instanceof UserContact);

		if (channel) {
			// Channel details from the intent are copied into the contact and mirrored into its
			// profile when there is one. The type extra defaults to OPEN's level and the
			// subscriber count defaults to 0.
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

				// Both branches mark the channel for saving and request fresh channel info.
				channelNeedsSave = true;
				_contactManager.requestChannelInfo((Channel)this.contact);
			} else if (mode == ProfileMode.CONTACT || mode == ProfileMode.ADD || mode == ProfileMode.INVITE) {
				channelNeedsSave = true;
				_contactManager.requestChannelInfo((Channel)this.contact);
			}

			// Only a channel opened as a contact that is already in the list is refreshed and
			// flagged as edited.
			if (mode == ProfileMode.CONTACT && contactExists) {
				channelEditedExisting = true;
				_contactManager.refreshChannel((Channel)this.contact);
			}
			showConfirmChannelDialog();
		}

		showConfirmContactDialog();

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

		Clickify.enableLinks(this.websiteField.getDisplayView());
		Clickify.enableLinks(this.channelOwnerText);
		Clickify.enableLinks(this.pathField.getDisplayView());

		// The bar spans 0 to 80 with 40 as the neutral point. The listener subtracts 40, so
		// progress 55 stores a volume of 15 and progress 0 stores -40.
		this.volumeSeekBar.setMax(80);
		this.volumeSeekBar.setProgress(40);

		// One listener serves every action button and dispatches on the view id. Channel
		// moderation calls act on the contact's name within the channel named by channelName2.
		View.OnClickListener listener = v -> {
			int id = v.getId();
			String contactName = this.contact.getName();
			if (id == R.id.profile_channel_user_actions_add_mute) {
				_contactManager.setUserMuted(this.channelName2, contactName, true);
			} else if (id == R.id.profile_channel_user_actions_rem_mute) {
				_contactManager.setUserMuted(this.channelName2, contactName, false);
			} else if (id == R.id.profile_channel_user_actions_add_trust) {
				_contactManager.addTrusted(this.channelName2, contactName);
			} else if (id == R.id.profile_channel_user_actions_rem_trust) {
				_contactManager.removeTrusted(this.channelName2, contactName);
			} else if (id == R.id.profile_channel_user_actions_add_moder) {
				_contactManager.addModerator(this.channelName2, contactName);
			} else if (id == R.id.profile_channel_user_actions_rem_moder) {
				_contactManager.removeModerator(this.channelName2, contactName);
			} else if (id == R.id.profile_channel_user_actions_add_admin) {
				_contactManager.addAdmin(this.channelName2, contactName);
			} else if (id == R.id.profile_channel_user_actions_rem_admin) {
				_contactManager.removeAdmin(this.channelName2, contactName);
			} else if (id == R.id.profile_channel_user_actions_add_gag) {
				_contactManager.gagUser(this.channelName2, contactName, 0L);
			} else if (id == R.id.profile_channel_user_actions_rem_gag) {
				_contactManager.ungagUser(this.channelName2, contactName);
			} else if (id == R.id.profile_channel_user_actions_kick) {
				_contactManager.kickUser(this.channelName2, contactName);
			} else if (id == R.id.profile_channel_user_actions_add_block) {
				_contactManager.blockUser(this.channelName2, contactName, 0L);
			} else if (id == R.id.profile_channel_user_actions_rem_block) {
				_contactManager.unblockUser(this.channelName2, contactName);
			}else if (id == R.id.profile_channel_user_actions_tmp_block) {
				showTempBlockDialog();
			} else if (id == R.id.profile_channel_user_actions_tmp_gag) {
				startChatWithUser();
			} else if (id == R.id.profile_channel_admin_block) {
				openContactChat();
			} else if (id == R.id.profile_channel_admin_muted) {
				openContactHistory();
			} else if (id == R.id.profile_channel_admin_trust) {
				openContactChat2();
			} else if (id == R.id.profile_channel_admin_moder) {
				openChat();
			} else if (id == R.id.profile_channel_admin_admin) {
				openChannelMessages();
			} else if (id == R.id.profile_channel_admin_alert) {
				openContactMessages();
			} else if (id == R.id.profile_channel_admin_close) {
				confirmDeleteChannel();
			} else if (id == R.id.profile_account_password) {
				openChangePassword();
			} else if (id == R.id.profile_account_private_info) {
				openPrivateInfo();
			} else if (id == R.id.profile_account_blocked_users) {
				openBlockedUsers();
			} else if (id == R.id.profile_account_delete) {
				confirmDeleteAccount();
			} else if (id == R.id.profile_contact_request_actions_accept) {
				acceptInvitation();
			} else if (id == R.id.profile_contact_request_actions_decline) {
				respondToInvite(false);
			} else if (id == R.id.profile_contact_request_actions_block) {
				respondToInvite(true);
			} else if (id == R.id.profile_contact_request_actions_unblock) {
				deleteContact();
			} else if (id == R.id.profile_contact_request_actions_remove) {
				respondToInvite(false);
			}
		};
		// Channel user actions are wired only when the intent named a channel. Otherwise their
		// buttons get no listener from here.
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
			// This button is looked up from the scroll view rather than from
			// adminButtonsContainer, so it is given the listener directly.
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
			// The delete button is looked up outside deleteAccountContainer, so it is given the
			// listener directly.
			this.deleteContactButton.setOnClickListener(listener);
			UiUtils.setButtonsOnClick(this.deleteAccountContainer, listener);
			this.languagesButton.setIcon(ThemedImages.loadFilledIconTyped("ic_change_password", ImageColorScheme.WHITE));
			this.hideButton.setIcon(ThemedImages.loadFilledIconTyped("ic_locked", ImageColorScheme.WHITE));
			this.cancelButton4.setIcon(ThemedImages.loadFilledIconTyped("ic_blocked_users", ImageColorScheme.WHITE));
			this.deleteContactButton.setIcon(ThemedImages.loadFilledIconTyped("ic_delete", ImageColorScheme.WHITE));
		}

		// Sentence capitalization is offered only when naming a new channel. Suggestions are off
		// in every mode.
		if (mode == ProfileMode.CREATE_CHANNEL) {
			nameEdit.getEditableView().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		} else {
			nameEdit.getEditableView().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		}

		this.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int value = progress - 40;
				memberCountView.setText(languageManager.getString("profile_user_volume_db")
						.replace("%value%", NumberFormat.getInstance().format(value)));
				String name = ProfileActivity.this.contact.getName();
				// A contact without a name still gets the label updated, but no volume is stored.
				if (name != null) {
					messageEnvironmentProvider.get().setContactVolume(name, value);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// The picture size is recomputed whenever the scroll view reports a new size.
		scrollView.setEvents((w, h) -> updatePictureSize());

		// The check button is hidden for empty text or for text that isProfileName() accepts.
		TextViewKt.doOnTextChanged(this.pathField.getEditableView(), (text, start, before, count) -> {
			if (this.addButton2 != null) {
				boolean hidden = ((text.length() == 0) || isProfileName(text.toString()));
				this.addButton2.setVisibility(hidden ? View.GONE : View.VISIBLE);
			}
			return Unit.INSTANCE;
		});

		this.addButton2.setOnClickListener(v -> {
			if (this.pathField == null) {
				return;
			}
			// An empty text, or one that isProfileName() already accepts, is answered locally
			// without a network request.
			String text = ImageUtils.nullToEmpty(this.pathField.getValue()).toString();
			if (StringUtils.isNullOrEmpty(text)) {
				showToast(languageManager.getString("profile_path_empty"));
				return;
			} else if (isProfileName(text)) {
				showToast(languageManager.getString("profile_path_available"));
				return;
			}

			ChannelCheckRequest request = new ChannelCheckRequest(_networkEnvironment, text);
			showMessage("profile_path_checking");
			request.start(_uiRunner, () -> {
				if (!isAlive()) {
					return;
				} else if ("profile_path_checking".equals(this.channelName)) {
					dismissProgress();
				}
				if (request.isInvalid()) {
					showToast(languageManager.getString("profile_path_invalid"));
				} else if (request.isAvailable()) {
					showToast(languageManager.getString("profile_path_available"));
				} else {
					showToast(languageManager.getString("profile_path_not_available"));
				}
			});
		});

		this.languageButton.setOnClickListener(v -> {
			if (profile == null) {
				return;
			}

			// The first callback shows progress and the second runs when loading ends. The profile
			// and isGagged are checked again at that point instead of relying on the check above.
			CatalogProfileNames.loadProfiles(this, () -> {
				if (isAlive()) {
					showMessage("profile_languages_loading");
				}
			}, () -> {
				if (isAlive()) {
					if ("profile_languages_loading".equals(this.channelName)) {
						dismissProgress();
					}
					updateFields(false);
					if ((profile != null) && !isGagged) {
						editLanguages();
					}
				}
			});
		});

		this.categoriesButton.setOnClickListener(v -> {
			if (!(this.profile instanceof ChannelSettingsProfile)) {
				return;
			}

			// This follows the same load-then-edit sequence as the languages button, but it
			// requires a channel profile both before and after loading.
			CatalogProfileNames.loadProfiles(this, () -> {
				if (isAlive()) {
					showMessage(ServiceLocator.getLocalizer().getString("profile_category_loading"));
				}
			}, () -> {
				if (isAlive()) {
					if ("profile_category_loading".equals(this.channelName)) {
						dismissProgress();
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

				// getItemIndex maps the spinner position to a stored value. A result of -1 means
				// no mapping, and the profile is left unchanged; every spinner below follows the
				// same rule.
				int value = channelModeMapper.getItemIndex(position);
				if (value > -1) {
					ChannelType type = ChannelType.fromCode(value);
					((ChannelSettingsProfile)profile).setType(type);
					// PROTECTED_PLUS channels hide the anonymous listeners toggle. The password
					// switch hides it too while a password is on.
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

		this.anonymousListenersSwitch.getEditableView().setOnCheckedChangeListener((buttonView, isChecked) -> {
			// While isPictureLoaded is true, check changes are not written to the profile. Every
			// toggle below has the same guard.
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

		this.allowVotingCheckbox.getEditableView().setOnCheckedChangeListener((compoundButton, isChecked) -> {
			if (isPictureLoaded) {
				return;
			}

			if (profile instanceof ChannelSettingsProfile) {
				((ChannelSettingsProfile)profile).setReputationEnabled(isChecked);
			}
		});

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

		this.passwordSwitch.getEditableView().setOnCheckedChangeListener((compoundButton, isChecked) -> {
			if (isPictureLoaded || (this.passwordEdit == null)) {
				return;
			}

			if (this.profile instanceof ChannelSettingsProfile) {
				((ChannelSettingsProfile)this.profile).setHasPassword(isChecked);
				// Turning the password on shows and focuses the password field and hides the
				// anonymous listeners toggle. Turning it off reverses both.
				this.passwordEdit.setVisibility(isChecked ? View.VISIBLE : View.GONE);
				if (isChecked) {
					this.passwordEdit.requestFocus();
				}
				this.allowAnonymousToggle.setVisibility(isChecked ? View.GONE : View.VISIBLE);
			}
		});

		// Tag flags: [0] the user has typed a password, [1] the text is being replaced by code
		this.passwordEdit.setTag(new boolean[]{ false, false });
		// Focus changes rewrite the text, so tag[1] is raised around them to keep the watcher
		// below from counting that text as typing. Leaving focus without typing restores the
		// placeholder for a protected channel. Gaining focus without typing clears the field so
		// the user starts from empty.
		this.passwordEdit.setOnFocusChangeListener((v, hasFocus) -> {
			if (isPictureLoaded || (this.passwordEdit == null) || (this.contact == null)) {
				return;
			}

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
				if (!tag[0]) {
					this.passwordEdit.setText("");
				}
			}
			tag[1] = false;
		});
		// A password counts as typed only for edits made while the field has focus and outside the
		// focus handler's own rewrite. Without the tag[1] check, the placeholder would be taken as
		// a user-entered password.
		TextViewKt.doAfterTextChanged(this.passwordEdit, s -> {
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

		// In create-channel mode the contact and profile names follow the trimmed text. Nothing is
		// written while no profile is set.
		TextViewKt.doAfterTextChanged(this.nameEdit.getEditableView(), s -> {
			if ((this.mode == ProfileMode.CREATE_CHANNEL) && (this.profile != null)) {
				this.contact.setName(s.toString().trim());
				this.profile.setName(this.contact.getName());
			}
			return Unit.INSTANCE;
		});

		ThemedImages.setIcon3(this.changePictureButton, "ic_camera");
		this.changePictureButton.setOnClickListener(v -> pickProfileImage());

		ThemedImages.setIcon3(addIcon, "ic_share");
		this.addIcon.setOnClickListener(v -> shareChannel());

		ThemedImages.setIcon3(this.iconImage, "ic_qrcode");
		this.iconImage.setOnClickListener(v -> showQRCode());

		ThemedImages.setIconTyped(this.avatarImage, "ic_flag", ImageColorScheme.RED);
		this.avatarImage.setOnClickListener(v -> showContactDetails());

		this.collapseButton.setOnClickListener(v -> toggleDetails(true));

		// When the manager returns no intent, the toggle shows no info icon and its click does
		// nothing.
		final Intent info = appIntentManagerProvider.get().createIntent();
		this.allowAnonymousToggle.setInfoButtonImage((info != null) ? "ic_info" : null, ImageColorScheme.BLUE);
		this.allowAnonymousToggle.setInfoButtonClickListener(v -> {
			if (info != null) {
				startActivity(info);
			}
		});

		// Only the create modes set iconName, so only they get a save action on this button.
		this.hasAcceptIcon = false;
		if (iconName != null) {
			this.actionButton.setIcon(ThemedImages.loadFilledIconTyped(iconName, ImageColorScheme.WHITE));
			this.actionButton.setOnClickListener(v -> saveProfile(false, true));
			hasAcceptIcon = true;
		}

		// The profile is fetched only for an existing contact with a non-empty name whose profile
		// did not come with the intent. It is also fetched only when profile info is missing, a
		// channel's status is anything other than 2, or a user lacks user details. The create
		// modes never fetch.
		if (mode != ProfileMode.CREATE_ACCOUNT && mode != ProfileMode.CREATE_CHANNEL
				 && !StringUtils.isNullOrEmpty(this.contact.getName()) && !this.isAdminChanged
				 && (!this.contact.hasProfileInfo() || (channel && this.contact.getStatus() != 2) || (userInvite && !this.contact.hasUserDetails()))) {

			this.contactCheckPending = true;
			new ProfilesRequest(_networkEnvironment, this.contact.getName(), this.contact.getType(), false).start(runner, () -> {
				// The response refreshes the screen at most once. The refresh is skipped if the
				// flag was cleared before the response arrived or the activity is no longer alive.
				if (contactCheckPending) {
					contactCheckPending = false;
					if (ProfileActivity.this.isAlive()) {
						updateLayout(false);
						refreshOptionsMenu();
						updateFields(true);
						updateChannelActions();
						updateInviteButtons();
					}
				}
			});
		}

		saveContactAndNavigate();

		// The create modes save immediately with the first flag set. Other type 0 contacts fetch
		// the channel user instead.
		if ((mode == ProfileMode.CREATE_ACCOUNT) || (mode == ProfileMode.CREATE_CHANNEL)) {
			saveProfile(true, false);
		} else if (type == 0) {
			fetchChannelUser();
		}
		updateExpandButton();
		onPttStop();
		refreshOptionsMenu();
		updateButtonVisibility2();
		updateChannelActions();
		updateInviteButtons();
		updateLayout(true);

		ProfileImage.addListener(this);
		// The account state check runs only for channel creation while no phone is known.
		if ((mode == ProfileMode.CREATE_CHANNEL) && (this.phone == null)) {
			checkAccountState((Runnable)null, (Runnable)null);
		}
		updatePictureSize();

		focusChannelField();
	}
}
