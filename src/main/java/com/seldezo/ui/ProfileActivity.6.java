package com.seldezo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.seldezo.R;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.core.ClientConfig;
import com.seldezo.client.core.CoreClient;
import com.seldezo.client.core.LogHelper;
import com.seldezo.config.Config;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.contacts.profiles.ProfileCacheLoadEvents;
import com.seldezo.core.AppSection;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.AudioActivityState;
import com.seldezo.messages.MessageManager;
import com.seldezo.navigation.NavigationTarget;
import com.seldezo.navigation.Navigator;
import com.seldezo.platform.ClientHolder;
import com.seldezo.profiles.PictureCacheManagerEvents;
import com.seldezo.ui.widget.LabeledModeControlledButton;
import com.seldezo.ui.widget.LabeledModeControlledCompoundButton;
import com.seldezo.ui.widget.LabeledModeControlledEditText;
import com.seldezo.ui.widget.LabeledModeControlledIntSpinner;
import com.seldezo.util.StringUtils;

import javax.inject.Inject;
import javax.inject.Provider;

public class ProfileActivity extends ProfileBaseActivity
	implements PictureCacheManagerEvents, ProfileCacheLoadEvents, Clickify.Span.OnClickListener, ProfileImageListener {

	private static final String KEY_LANGUAGES = "languages";
	private static final String KEY_TYPE2 = "type";
	private static final String KEY_SCROLL_POSITION = "scrollPosition";
	private static final String KEY_CHANNEL_PASSWORD = "channelPassword";

	/**
	 * Profile editor modes of operation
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
		public static ProfileMode fromString(String value) {
			// Null and empty strings fall through to UNKNOWN. Matching uses the constant's
			// toString(), so it is exact and case-sensitive, and "UNKNOWN" itself also ends up at
			// the final return.
			if (!StringUtils.isNullOrEmpty(value)) {
				// Each mode needs its own branch here. A new constant without a branch always
				// parses as UNKNOWN.
				if (value.equals(ACCOUNT.toString())) {
					return ACCOUNT;
				}
				if (value.equals(CONTACT.toString())) {
					return CONTACT;
				}
				if (value.equals(INVITE.toString())) {
					return INVITE;
				}
				if (value.equals(ADD.toString())) {
					return ADD;
				}
				if (value.equals(CREATE_ACCOUNT.toString())) {
					return CREATE_ACCOUNT;
				}
				if (value.equals(CREATE_CHANNEL.toString())) {
					return CREATE_CHANNEL;
				}
			}
			return UNKNOWN;
		}
	}

	@Inject
	protected Provider<MessageManager> messageManagerProvider;
	@Inject
	protected Provider<Navigator> navigator;

	/**
	 * Stays UNKNOWN until the intent has been read, so mode-dependent label and menu choices fall
	 * to their defaults before then.
	 */
	private ProfileMode mode = ProfileMode.UNKNOWN;
	private Contact contact;
	private Profile profile;
	private String channelName;
	private String dialogMessageId;
	private String pendingText;
	private boolean canEdit;
	private boolean contactCheckPending;
	private boolean isGagged;
	private boolean channelNeedsSave;
	private boolean contactExists;
	private boolean intentConsumed;

	private long uiThreadId;
	private Bundle savedState;
	private ScrollViewEx scrollView;
	private Intent intent;
	private boolean isCreating;
	private byte[] smallImageBytes;

	private ProfileFrameLayout frameLayout;
	private TiledImageView pictureView;
	private View infoBanner;

	private TextView collapseButton;
	private View collapseView;
	private ImageView changePictureButton;
	private ImageView addIcon;
	private ImageView iconImage;
	private ImageView avatarImage;

	private LabeledModeControlledEditText nameField;

	private LabeledModeControlledEditText aboutField;
	private LabeledModeControlledEditText locationEdit;
	private LabeledModeControlledEditText websiteField;
	private LabeledModeControlledEditText pathField;
	private LabeledModeControlledButton languageButton;
	private View categoryView;
	private MaterialButton addButton2;

	private LabeledModeControlledEditText nameEdit;
	private LabeledModeControlledButton categoriesButton;
	private LabeledModeControlledCompoundButton allowVotingCheckbox;
	private LabeledModeControlledCompoundButton allowVotingSwitch;
	private LabeledModeControlledIntSpinner accessSpinner;
	private LabeledModeControlledCompoundButton adminTalkCheckbox;
	private LabeledModeControlledCompoundButton allowAnonymousToggle;
	private LabeledModeControlledIntSpinner adminSpinner;
	private LabeledModeControlledIntSpinner adminIntTimeSpinner;
	private LabeledModeControlledIntSpinner prioritySpinner2;
	private LabeledModeControlledIntSpinner prioritySpinner;
	private LabeledModeControlledIntSpinner channelTextsSpinner;
	private LabeledModeControlledCompoundButton anonymousListenersSwitch;
	private LabeledModeControlledCompoundButton passwordSwitch;
	private EditText passwordEdit;
	private TextView statusView;
	private TextView channelSubscribersText;
	private TextView channelOwnerLabel;
	private TextView channelOwnerText;
	private TextView hintView;
	private TextView idValue;
	private TextView volumeLabel;
	private SeekBar volumeSeekBar;
	private TextView memberCountView;
	private MaterialButton actionButton;

	private ViewGroup channelActionsContainer;
	private MaterialButton addContactButton;
	private MaterialButton removeContactButton;
	private MaterialButton blockButton;
	private MaterialButton callButton;
	private MaterialButton channelAdminButton;
	private MaterialButton channelMemberButton;
	private MaterialButton channelBlockButton;
	private MaterialButton changePasswordButton;
	private View channelLeaveView;
	private MaterialButton privateInfoButton;
	private MaterialButton reportButton;

	private MaterialButton deleteButton;
	private View cancelView;
	private MaterialButton cancelButton;
	private MaterialButton openButton;
	private MaterialButton cancelButton2;
	private MaterialButton blockUserButton;
	private ViewGroup accountSection;
	private MaterialButton acceptInviteButton;
	private MaterialButton clearButton;
	private MaterialButton cancelButton3;

	private MaterialButton blockInviteButton;
	private MaterialButton addButton;

	private ViewGroup adminButtonsContainer;
	private MaterialButton adminTransferButton;
	private MaterialButton adminSettingsButton;
	private MaterialButton adminInterruptButton;
	private MaterialButton adminVoteButton;
	private MaterialButton adminLockButton;
	private MaterialButton adminStatusButton;
	private MaterialButton adminInvisibleButton;

	private ViewGroup deleteAccountContainer;
	private MaterialButton languagesButton;
	private MaterialButton hideButton;
	private MaterialButton cancelButton4;
	private MaterialButton deleteContactButton;

	@Override
	public void onPttStop() {
		// onDestroy nulls scrollView, so this return also covers calls that arrive after the views
		// are released. Past this point every view field and contact are dereferenced without a
		// check.
		if (!isAlive() || scrollView == null) {
			return;
		}

		LanguageManager localizer = ServiceLocator.getLocalizer();
		boolean isChannel = contact instanceof ChannelContact2;
		// A type of 1 is the one cast to Channel elsewhere in this class. Any type other than 0
		// gets the channel wording for the about label.
		int gt = contact.getType();
		changePictureButton.setContentDescription(localizer.getString("menu_change_picture"));
		addIcon.setContentDescription(localizer.getString("menu_share_channel"));
		iconImage.setContentDescription(localizer.getString("menu_view_qr_code"));
		avatarImage.setContentDescription(localizer.getString("menu_report_profile"));
		aboutField.setLabelText(localizer.getString(gt == 0 ? "profile_about" : "profile_channel_about"));
		locationEdit.setLabelText(localizer.getString("profile_location"));
		websiteField.setLabelText(localizer.getString("profile_website"));
		pathField.setLabelText(localizer.getString("profile_path"));
		// The path field shows the server domain followed by a slash as its prefix.
		pathField.setOptionalPrefixText(ClientConfig.getServerDomain() + "/");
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

		// The channel moderation buttons are relabeled only when a channel name is known.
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

		// Modes other than CREATE_ACCOUNT and CREATE_CHANNEL get an empty label rather than
		// keeping stale text.
		String actionButtonText = "";
		if (mode == ProfileMode.CREATE_ACCOUNT) {
			actionButtonText = localizer.getString("menu_save");
		} else if (mode == ProfileMode.CREATE_CHANNEL) {
			actionButtonText = localizer.getString("menu_create");
		}
		actionButton.setText(actionButtonText);

		// An open dialog keeps its string id, so its message can be fetched again in the current
		// language.
		if (isDialogShowing()) {
			String message = ServiceLocator.getLocalizer().getString(dialogMessageId);
			updateDialogMessage(message);
		}

		// The fields and title are refreshed after the labels are set, and then the confirm
		// dialogs and the banner are refreshed as well.
		updateFields(false);
		updateTitle();
		showConfirmChannelDialog();
		showConfirmContactDialog();
		updateExpandLabel();
		updateInfoBanner();
	}

	@Override
	public void finishActivity() {
		// Once a profile is loaded, leaving goes through a save or a discard prompt instead of
		// closing at once. Only without a profile does the base class handle finishing.
		if (profile != null) {
			if (mode == ProfileMode.CREATE_ACCOUNT) {
				// A new account with no edits closes silently. With edits, the user is asked
				// before they are dropped.
				if (hasProfileChanges()) {
					showDiscardChangesDialog();
				} else {
					finish();
				}
			} else {
				// In the other modes, closing saves without entering edit mode and without the
				// explicit-save path.
				saveProfile(false, false);
			}
			return;
		}
		super.finishActivity();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result codes are compared as raw numbers. Only 24 and 32 close this activity; 33
		// opens the main screen but leaves this one running.
		if (resultCode == 24) {
			finish();
		} else if (resultCode == 32) {
			Intent result = new Intent();
			// data must be non-null for codes 32 and 33. The accepted flag is passed back to the
			// caller with the same result code, 32.
			boolean accepted = data.getBooleanExtra("notification_accepted", false);
			result.putExtra("notification_accepted", accepted);
			setResult(32, result);
			finish();
		} else if (resultCode == 33) {
			Intent i = ServiceLocator.getUiManager().getMainIntent();
			// The flags come from the returned intent. Reorder-to-front is removed and clear-top
			// is added, so the main activity is brought up by clearing the activities above it.
			int flags = data.getFlags();
			flags &= ~Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
			flags |= Intent.FLAG_ACTIVITY_CLEAR_TOP;
			i.setFlags(flags);
			startActivity(i);
		}

		// The base class still sees every result, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogHelper.logInfo("(PROFILE) ProfileActivity opening");

		// A layout that fails to inflate is logged and the activity closes, instead of crashing
		// later on views that were never bound.
		try {
			setContentView(R.layout.activity_profile);
		} catch (Throwable ex) {
			LogHelper.logException("(PROFILE) Can't start profile activity", ex);
			finish();
			return;
		}

		// The id of the thread that ran onCreate is kept for later thread comparisons.
		uiThreadId = Thread.currentThread().getId();
		// This works on a copy, so changes to the copy do not touch the Intent returned by
		// getIntent().
		intent = new Intent(getIntent());
		// An empty saved bundle is treated the same as having no saved state.
		savedState = savedInstanceState != null && savedInstanceState.isEmpty()
			? null
			: savedInstanceState;
		isCreating = false;
		// If the UI manager is not ready, the intent is not read here, and mode, contact and
		// profile keep their defaults.
		if (!_uiManager.isReady()) {
			return;
		}

		initFromIntent();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogHelper.logInfo("(PROFILE) ProfileActivity destroyed");
		// The audio restrictions for profile playback and recording are lifted whether or not this
		// screen ever set them.
		MessageManager messageManager = messageManagerProvider.get();
		if (messageManager != null) {
			messageManager.removeRestriction(AudioActivityState.PROFILE_PLAYING);
			messageManager.removeRestriction(AudioActivityState.PROFILE_RECORDING);
		}
		if (pictureView != null) {
			// Cached images are released before the reference is dropped.
			pictureView.clearImages();
			pictureView = null;
		}
		if (scrollView != null) {
			// The scroll listener is detached first, so the view no longer calls back into a
			// destroyed activity.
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
		// Unregistering the image listener lets this activity stop receiving image callbacks.
		ProfileImage.removeListener(this);
		ViewUtils.releaseActivityViews(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			// This mirrors finishActivity, except that without a profile it calls finish()
			// directly.
			if (profile != null) {
				if (mode == ProfileMode.CREATE_ACCOUNT) {
					if (hasProfileChanges()) {
						showDiscardChangesDialog();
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
			saveProfile(true, false);
			return true;
		} else if (id == R.id.menu_apply || id == R.id.menu_save || id == R.id.menu_create) {
			saveProfile(false, true);
			return true;
		} else if (id == R.id.menu_add) {
			addContact();
			return true;
		} else if (id == R.id.menu_send_message) {
			// The dialogs are closed and the activity finishes before the contact is opened. The
			// local copy keeps the contact for the call that follows.
			prepareFinish();
			closeDialogs();
			finish();

			Contact contact = this.contact;
			ServiceLocator.getUiManager().openContact(contact, null, null, AppSection.Profile);
			return true;
		} else if (id == R.id.menu_connect_channel) {
			// The type check guards the cast to Channel.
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
			// Navigation starts before this screen finishes, so the history screen opens from a
			// live activity.
			navigator.get().navigateTo(
				new NavigationTarget.History2(contact.getName(), false), null);
			prepareFinish();
			closeDialogs();
			finish();
			return true;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// The keyboard is hidden only when the activity is really closing, not on every pause.
		if (isFinishing()) {
			KeyboardHelper.hideActivityKeyboard(this);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt from scratch on every call. Until the contact is known and the
		// intent has been consumed, it stays empty.
		menu.clear();
		if (contact == null || !intentConsumed) {
			return true;
		}

		CoreClient client = ClientHolder.getClient();
		Config config = ServiceLocator.getConfig();

		// Because && short-circuits, the cast to ChannelContact2 only runs for type 1. Channels
		// that need saving or are still pending get no edit, add or save items.
		boolean canLoadMenu = !((contact.getType() == 1) && (channelNeedsSave
			|| ((ChannelContact2) contact).isPending()));
		boolean canClickEditButton = canEditProfile();
		boolean addedToContacts = profile != null;
		int status = contact.getStatus();
		int type = contact.getType();
		boolean contractIsStranger = !contact.isBlocked() && (mode == ProfileMode.CONTACT || mode == ProfileMode.ADD);
		// A contact counts as having history if it exists, or if it is found among the client's
		// recents.
		boolean hasHistoryItem = contactExists || (client != null && client.getRecents().find(contact) != null);
		boolean hasHistoryItemsInList = client != null && client.hasActiveHistory();
		// Each type is addable only when its own config switch is on. Types other than 0 and 1 are
		// never addable.
		boolean canAddToContacts = (type == 1 && ((Boolean) config.getAddChannelsEnabled().getValue()).booleanValue())
			|| (type == 0 && ((Boolean) config.getAddUsersEnabled().getValue()).booleanValue());

		LanguageManager localizer = ServiceLocator.getLocalizer();
		// index raises the order for each item that is added, so the items appear in the order of
		// the blocks below.
		int index = 0;

		// Edit is offered only before a profile is loaded. Once a profile is loaded, save takes
		// its place.
		if (canLoadMenu && canClickEditButton && canEdit && !addedToContacts && !contactCheckPending && !channelNeedsSave && !isGagged) {
			MenuItem item = menu.add(0, R.id.menu_edit, index, localizer.getString("menu_edit"));
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			configureMenuItem(item, false, true, "ic_edit");
			index++;
		}

		if (canLoadMenu && canClickEditButton && canAddToContacts) {
			if ((mode == ProfileMode.ADD || mode == ProfileMode.CONTACT) && !contactCheckPending && !contactExists) {
				MenuItem item = menu.add(0, R.id.menu_add, index, localizer.getString("button_add"));
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
				configureMenuItem(item, true, true, "ic_add");
				index++;
			}
		}

		// The connect, disconnect and connecting items depend on status 0, 2 and 6 respectively,
		// so at most one of them is shown. All three are hidden while active history exists.
		if (canClickEditButton && !addedToContacts && contactExists && contractIsStranger) {
			if ((status == 0) && (type == 1) && !hasHistoryItemsInList) {
				MenuItem item = menu.add(0, R.id.menu_connect_channel, index, localizer.getString("menu_connect_channel"));
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				configureMenuItem(item, false, true, "ic_connect_channel");
				index++;
			}
		}

		if (canClickEditButton && !addedToContacts && contactExists && contractIsStranger) {
			if ((status == 2) && (type == 1) && !hasHistoryItemsInList) {
				MenuItem item = menu.add(0, R.id.menu_disconnect_channel, index, localizer.getString("menu_disconnect_channel"));
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				configureMenuItem(item, false, true, "ic_connect_channel", ImageColorScheme.GREEN);
				index++;
			}
		}

		if (canClickEditButton && !addedToContacts && contactExists && contractIsStranger) {
			if ((status == 6) && (type == 1) && !hasHistoryItemsInList) {
				MenuItem item = menu.add(0, R.id.menu_connecting_channel, index, localizer.getString("status_channel_connecting"));
				item.setIcon(getConnectingIcon());
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				// The connecting item only shows progress. It is disabled and has no handler in
				// onOptionsItemSelected.
				item.setEnabled(false);
				configureMenuItem(item, false, false);
				index++;
			}
		}

		// History is offered only for contacts that do not exist, when recents has an entry for
		// them.
		if (!addedToContacts && !contactExists && hasHistoryItem && mode != ProfileMode.ACCOUNT) {
			MenuItem item = menu.add(0, R.id.menu_show_history, index, localizer.getString("menu_show_history"));
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			configureMenuItem(item, false, true, "ic_history");
			index++;
		}

		if (canClickEditButton && !addedToContacts && contactExists && contractIsStranger) {
			MenuItem item = menu.add(0, R.id.menu_send_message, index, localizer.getString("menu_send_message"));
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			configureMenuItem(item, false, true, "ic_microphone");
			index++;
		}

		// menu_apply and menu_save show the same label and trigger the same save. They differ only
		// in the mode that adds them, and neither is added while creating a channel.
		if (canLoadMenu && canEdit && addedToContacts && !contactCheckPending && !channelNeedsSave && !isGagged) {
			if (mode != ProfileMode.CREATE_ACCOUNT && mode != ProfileMode.CREATE_CHANNEL) {
				MenuItem item = menu.add(0, R.id.menu_apply, index, localizer.getString("menu_save"));
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
				configureMenuItem(item, true, true, "ic_save");
				index++;
			}
		}

		if (canLoadMenu && canEdit && addedToContacts && !contactCheckPending && !channelNeedsSave && !isGagged) {
			if (mode == ProfileMode.CREATE_ACCOUNT) {
				MenuItem item = menu.add(0, R.id.menu_save, index, localizer.getString("menu_save"));
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
				configureMenuItem(item, true, true, "ic_save");
				index++;
			}
		}

		return true;
	}

	@Override
	public void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);

		// Only the two create modes restore their state here. The labels and fields are then
		// refreshed so they show the restored values.
		if (mode == ProfileMode.CREATE_CHANNEL || mode == ProfileMode.CREATE_ACCOUNT) {
			restoreSavedState();
			onPttStop();
		}
	}

}
