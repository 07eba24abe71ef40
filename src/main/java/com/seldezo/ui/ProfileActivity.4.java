package com.seldezo.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.seldezo.accounts.Account;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AnalyticsEvents;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.contacts.ContactNames;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.notifications.PendingNotificationManager;
import com.seldezo.client.core.ChannelUserInfo;
import com.seldezo.client.profiles.ChannelSettingsProfile;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelType;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.User;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.contacts.profiles.ProfileCacheLoadEvents;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.events.NotificationEvent;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.StringHelper;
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
import com.seldezo.util.StringUtils;

import javax.inject.Inject;

public class ProfileActivity extends ProfileBaseActivity implements
		PictureCacheManagerEvents,
		ProfileCacheLoadEvents,
		Clickify.Span.OnClickListener,
		ProfileImageListener
{
	public static final String CONTACT_TYPE_KEY = "contact_type";

	/**
	 * Keys for the saved instance state. The restore code reads them, so renaming one drops that
	 * value on restore.
	 */
	private static final String KEY_ABOUT_ME = "aboutMe";
	private static final String KEY_LOCATION = "location";
	private static final String WEBSITE_KEY = "website";
	private static final String KEY_LANGUAGES = "languages";
	private static final String KEY_TYPE2 = "type";

	private static final String EXPANDED_KEY = "expanded";
	private static final String KEY_SCROLL_POSITION = "scrollPosition";
	private static final String ADMIN_INTERRUPT_TIME_KEY = "adminInterruptTime";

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

	private Profile profile;
	private String phone; // Только для каналов
	private boolean channelNeedsSave;
	private boolean isGagged;
	private boolean contactCheckPending;
	private boolean creatingContact;
	private boolean channelEditedExisting;
	private boolean contactExists;
	private ViewGroup channelActionsContainer;
	private MaterialButton addContactButton;
	private String notificationId;
	private MaterialButton removeContactButton;
	private MaterialButton muteButton;
	private MaterialButton unmuteButton;
	private MaterialButton grantAdminButton;
	private MaterialButton revokeAdminButton;
	private MaterialButton grantModeratorButton;
	private Drawable connectingIcon;
	private MaterialButton revokeModeratorButton;
	private ScrollViewEx scrollView;
	private View blockView;
	private View collapseView;
	private TextView collapseButton;
	private MaterialButton unblockButton;
	private View trustView;
	private MaterialButton shareButton;
	private MaterialButton untrustButton;
	private ImageView pictureView;
	private MaterialButton channelListButton;

	@Inject
	protected AnalyticsController analytics;

	private ImageView pictureBadgeView;
	private ViewGroup inviteButtonsContainer;
	private LabeledModeControlledEditText aboutField;
	private MaterialButton acceptInviteButton;

	@Inject
	protected PendingNotificationManager contactInvitationNotificationManager;

	private LabeledModeControlledEditText locationField;
	private MaterialButton declineInviteButton;
	private LabeledModeControlledEditText websiteField;
	private MaterialButton blockInviterButton;
	private LabeledModeControlledEditText pathField;
	private MaterialButton pendingRequestButton;
	private LabeledModeControlledButton languagesButton;
	private MaterialButton removedChannelButton;
	private View detailsSection;
	private ViewGroup adminButtonsContainer;
	private MaterialButton editPictureButton;
	private MaterialButton adminTransferButton;
	private LabeledModeControlledEditText seldezoNameField;
	private MaterialButton adminSettingsButton;
	private LabeledModeControlledEditText nameField;
	private MaterialButton adminInterruptButton;
	private LabeledModeControlledButton categoriesButton;
	private MaterialButton adminVoteButton;
	private LabeledModeControlledCompoundButton allowVotingSwitch;
	private MaterialButton adminLockButton;
	private LabeledModeControlledCompoundButton verifiedEmailSwitch;
	private MaterialButton adminStatusButton;
	private LabeledModeControlledIntSpinner phoneVerificationSpinner;
	private MaterialButton adminInvisibleButton;
	private LabeledModeControlledCompoundButton talkToAdminsSwitch;
	private LabeledModeControlledCompoundButton anonymousListenersSwitch;
	private LabeledModeControlledIntSpinner channelTypeSpinner;
	private LabeledModeControlledIntSpinner channelImagesSpinner;
	private LabeledModeControlledIntSpinner channelTextsSpinner;
	private LabeledModeControlledCompoundButton locationsSwitch;
	private LabeledModeControlledIntSpinner userInterruptSpinner;
	private boolean editMode;
	private LabeledModeControlledIntSpinner adminInterruptSpinner;
	private Contact contact;
	private LabeledModeControlledCompoundButton requirePasswordSwitch;
	private Bundle savedState;
	private String channelName;
	private EditText passwordEdit;
	private ChannelUserInfo channelEditor;
	private TextView statusTextView;
	private boolean phoneVerified;
	private ProfileMode mode = ProfileMode.UNKNOWN;

	public enum ProfileMode {
		UNKNOWN,
		ACCOUNT,
		CONTACT,
		INVITE,
		ADD,
		CREATE_ACCOUNT,
		CREATE_CHANNEL;

		/**
		 * Matches exact constant names, case-sensitive. Null, empty or unknown text gives UNKNOWN
		 * rather than throwing as valueOf would.
		 */
		public static ProfileMode fromString(String s) {
			if (StringUtils.isNullOrEmpty(s))
				return UNKNOWN;
			if (s.equals(ACCOUNT.toString()))
				return ACCOUNT;
			if (s.equals(CONTACT.toString()))
				return CONTACT;
			if (s.equals(INVITE.toString()))
				return INVITE;
			if (s.equals(ADD.toString()))
				return ADD;
			if (s.equals(CREATE_ACCOUNT.toString()))
				return CREATE_ACCOUNT;
			if (s.equals(CREATE_CHANNEL.toString()))
				return CREATE_CHANNEL;
			return UNKNOWN;
		}
	}

	/**
	 * Обновляем меню и индикатор занятости
	 */
	private void updateBusyState() {
		supportInvalidateOptionsMenu();
		// Busy while any edit, check, creation or gag flag is set. The menu is invalidated so its
		// items are rebuilt for the new state.
		setBusy(channelNeedsSave || contactCheckPending || creatingContact || channelEditedExisting || isGagged);
	}

	/**
	 * Открываем профиль пользователя в текущем канале
	 */
	private void openUserInChannel() {
		Account account = _activeAccount.get().invoke();
		// Only user contacts can be opened inside the channel; without an active account nothing
		// happens.
		if ((account != null) && (contact instanceof User)) {
			showUserProfile(account.getContactList().getChannel(channelName), contact.getName(), ((UserContact) contact).getFullName(), null);
		}
	}

	/**
	 * Показываем кнопки администрирования канала или нет
	 */
	private void updateAdminButtons() {
		// A null scrollView means the views are not bound yet, so there is nothing to update.
		if (scrollView == null)
			return;

		boolean signedIn = _signInManager.get().isSignedIn();
		boolean editingProfile = channelNeedsSave || contactCheckPending;
		Profile p = profile;
		// hasProfile reflects only the loaded profile field. The fallback to the contact's profile
		// below is used just to find the channel settings type.
		boolean hasProfile = (p != null) && !isGagged;
		if (p == null)
			p = contact.getProfile();
		ChannelSettingsProfile profileChannel = ((p instanceof ChannelSettingsProfile) ? (ChannelSettingsProfile) p : null);
		ChannelContact contactChannel = null;
		if (contact.getType() == 1)
			contactChannel = (ChannelContact) contact;
		Account account = _activeAccount.get().invoke();
		boolean isOwner = (contact instanceof ChannelContact) && (account != null)
				&& ContactNames.namesEqual(account.getName(), ((ChannelContact) contact).getOwnerName());
		boolean isAdmin = (contactChannel != null) && contactChannel.hasAdminRights();
		boolean isMember = (contactChannel != null) && contactChannel.hasModeratorRights();
		int contactStatus = contact.getStatus();
		// Admin buttons need all of these: signed in, a channel settings profile, a channel
		// contact, no edit or check pending, no loaded profile, not gagged, the contact exists,
		// the user is owner or moderator, and the contact status is 2.
		boolean visible = signedIn && (profileChannel != null) && (contactChannel != null) && !editingProfile && !hasProfile
				&& !isGagged && contactExists && (isOwner || isMember) && (contactStatus == 2);
		boolean interruptVisible = signedIn && visible && contactChannel.allowsMuting();
		boolean voteVisible = signedIn && visible && isAdmin;
		boolean lockVisible = signedIn && visible && isOwner;
		boolean transferVisible = signedIn && visible;
		// This flag does not depend on "visible". The owner gets the button even when the contact
		// is missing or has another status, but not for a removed channel or while a profile is
		// loaded or gagged.
		boolean invisibleVisible = signedIn && isOwner && !((contactChannel != null) && contactChannel.isRemoved()) && !hasProfile && !isGagged;

		adminInterruptButton.setVisibility(interruptVisible ? View.VISIBLE : View.GONE);
		adminVoteButton.setVisibility(voteVisible ? View.VISIBLE : View.GONE);
		adminLockButton.setVisibility(lockVisible ? View.VISIBLE : View.GONE);
		adminStatusButton.setVisibility(voteVisible ? View.VISIBLE : View.GONE);
		adminTransferButton.setVisibility(transferVisible ? View.VISIBLE : View.GONE);
		adminSettingsButton.setVisibility(transferVisible ? View.VISIBLE : View.GONE);
		adminSettingsButton.setVisibility(transferVisible ? View.VISIBLE : View.GONE);

		adminInvisibleButton.setVisibility(invisibleVisible ? View.VISIBLE : View.GONE);

		// The status and settings buttons share the vote and transfer flags, so these four flags
		// cover them for the container.
		adminButtonsContainer.setVisibility(((interruptVisible || voteVisible) || (lockVisible || transferVisible)) ? View.VISIBLE : View.GONE);
	}

	/**
	 * Возвращает отображаемое имя владельца канала
	 */
	private String getChannelOwnerLabel() {
		Account account = _activeAccount.get().invoke();
		if (account != null) {
			Contact contact = this.contact;
			if ((contact != null) && (contact.getType() == 1)) {
				String owner = ((ChannelContact) this.contact).getOwnerName();
				// namesEqual is used instead of equals so the owner check matches the contact
				// list's name comparison.
				if (ContactNames.namesEqual(owner, account.getName())) {
					return ServiceLocator.getLocalizer().getString("contacts_you");
				}
				User user = account.getContactList().getUser(owner);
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
		if (scrollView == null)
			return;

		boolean visible;
		if (_signInManager.get().isConnected() && !StringUtils.isNullOrEmpty(channelName) && (contact != null)) {
			Account account = _activeAccount.get().invoke();
			Channel c;
			if (account != null) {
				c = account.getContactList().getChannel(channelName);
			} else {
				c = null;
			}
			// Actions are hidden when the profile is the signed-in account's own name.
			if ((c != null) && !ContactNames.hasName(contact, account.getName())) {
				String contactName = StringUtils.nullToEmpty(contact.getName());
				boolean isContact = _contactManager.isContact(contactName);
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
				// Per-user actions need moderator rights in the channel, channel status 2, an
				// account that is not pending, and loaded channelEditor data. Otherwise every
				// action flag is false.
				if (isMember && (c.getStatus() == 2) && !account.isPending() && ((channel = channelEditor) != null)) {
					// A target who is an admin, moderator or owner cannot be muted, blocked or
					// trusted from here.
					if (!channel.isAdmin() && !channelEditor.isModerator() && !channelEditor.isOwner()) {
						// Mute and unmute never show together. Blocked users and channels that do
						// not allow muting get neither.
						if (!channelEditor.isBlocked() && c.allowsMuting()) {
							canUnmute = channelEditor.isMuted();
							canMute = !canUnmute;
						} else {
							canUnmute = false;
							canMute = false;
						}
						canUnblock = channelEditor.isBlocked();
						canBlock = !canUnblock;
						if (!channelEditor.isBlocked()) {
							canUntrust = channelEditor.isTrusted();
							canTrust = !canUntrust;
							// The channel user list is loaded before the lookup, so isListed
							// checks the current list.
							loadChannelUsers();
							isListed = c.getUserList().find(contactName) != null;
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
					if (c.canManageModerators() && !channelEditor.isBlocked()) {
						canRevokeModerator = channelEditor.isModerator();
						canGrantModerator = !canRevokeModerator;
					} else {
						canRevokeModerator = false;
						canGrantModerator = false;
					}
					// Admin rights can be changed only for a plain, unblocked member. At most one
					// of grant or revoke admin is shown.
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
				// Add and remove contact are exclusive and do not depend on channel rights.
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
	 * Built once and cached. If the icon fails to load, this returns null and tries again on the
	 * next call.
	 */
	private Drawable getConnectingIcon() {
		if (connectingIcon == null) {
			Drawable icon = ThemedImages.loadFilledIcon("ic_connecting_channel");
			if (icon != null) {
				// Bounds must be set before the drawable is wrapped, because compound drawables
				// are drawn using their own bounds.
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
		if ((collapseButton == null) || (collapseView == null))
			return;
		boolean isChannel2 = profile instanceof ChannelSettingsProfile;
		// Channels start with details collapsed behind the button. Other profiles always show
		// details and have no button.
		collapseView.setVisibility(isChannel2 ? View.GONE : View.VISIBLE);
		collapseButton.setVisibility((isChannel2 && !isGagged) ? View.VISIBLE : View.GONE);
		if (isChannel2 && !isGagged) {
			// setCompoundDrawables does not size drawables itself, so bounds are set from the
			// intrinsic size first.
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
		// Keeps only digits: "+1 (555) 010-0199" becomes "15550100199". A null phone gives "".
		return StringHelper.nullToEmpty(phone).replaceAll("[^\\d]", "");
	}

	/**
	 * Выводит на кнопке "Подробнее..." соответственное сообщение
	 */
	private void updateExpandLabel() {
		// The label follows collapseView's visibility, so call this after changing that
		// visibility.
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
		if ((contact != null) && (account != null) && _signInManager.get().isConnected()) {
			int type = this.contact.getType();
			ProfileMode mode = this.mode;
			// In invite mode, accept and decline are offered unless the channel was removed, in
			// which case only the removed button shows.
			if (mode == ProfileMode.INVITE) {
				showRemoved = (type == 1) && ((ChannelContact) this.contact).isRemoved();
				showAccept = !showRemoved;
				// Блокировать можно только приглашение от пользователя
				showBlock = type == 0;
				showRequest = false;
			} else {
				// A pending request is shown only for a user contact in CONTACT mode that was not
				// opened from a channel.
				if ((mode == ProfileMode.CONTACT) && (type == 0) && (channelName == null)) {
					showRequest = account.getContactList().isPendingContact(this.contact.getName());
				} else {
					showRequest = false;
				}
				showBlock = false;
				showRemoved = false;
				showAccept = false;
			}
			// Decline always mirrors accept.
			showDecline = showAccept;
			acceptInviteButton.setVisibility(showAccept ? View.VISIBLE : View.GONE);
			declineInviteButton.setVisibility(showDecline ? View.VISIBLE : View.GONE);
			blockInviterButton.setVisibility(showBlock ? View.VISIBLE : View.GONE);
			pendingRequestButton.setVisibility(showRequest ? View.VISIBLE : View.GONE);
			removedChannelButton.setVisibility(showRemoved ? View.VISIBLE : View.GONE);
		} else {
			showBlock = false;
			showRequest = false;
			showRemoved = false;
			showAccept = false;
			showDecline = false;
		}
		// When disconnected or without an account, the individual buttons keep their old state;
		// hiding the container hides them all.
		inviteButtonsContainer.setVisibility(showAccept || showDecline || showBlock || showRequest || showRemoved ? View.VISIBLE : View.GONE);
	}

	/**
	 * Отклоняем приглашение и закрываем окно
	 */
	private void declineInvite(boolean block) {
		// Does nothing unless connected and in invite mode. An empty name or a type other than 0
		// or 1 leaves the window open.
		if (_signInManager.get().isConnected() && (mode == ProfileMode.INVITE)) {
			String name = contact.getName();
			if (!StringUtils.isNullOrEmpty(name)) {
				int type = contact.getType();
				if (type == 0) {
					if (block) {
						analytics.track(AnalyticsEvents.inviteBlocked());
						_contactManager.blockUserInvite(name);
					} else {
						analytics.track(AnalyticsEvents.inviteDeclined());
						_contactManager.declineUserInvite(name);
					}
				} else {
					if (type != 1) {
						return;
					}
					_contactManager.declineChannelInvite(name);
				}
				// The invitation notification is removed before finishing, and the result reports
				// it as not accepted.
				NotificationEvent event = contactInvitationNotificationManager.find(notificationId);
				if (event != null) {
					contactInvitationNotificationManager.remove(event);
				}
				Intent intent = new Intent();
				intent.putExtra("notification_accepted", false);
				setResult(32, intent);
				finish();
			}
		}
	}

	/**
	 * Non-channel contacts get an empty string. Removed channels get the removed text, and every
	 * other channel gets the reported text.
	 */
	private String getChannelStatusText() {
		if (contact.getType() != 1) {
			return "";
		}
		LanguageManager manager = ServiceLocator.getLocalizer();
		if (((ChannelContact) contact).isRemoved()) {
			return manager.getString("channel_details_removed");
		}
		return manager.getString("channel_details_reported");
	}

	/**
	 * Восстанавливаем сохранённое состояние экрана
	 */
	private void restoreSavedState() {
		// Restore only into a live activity with an active account; otherwise the bundle is kept
		// for a later call.
		if ((savedState != null) && isActivityAlive() && !isFinishing()) {
			Account account = _activeAccount.get().invoke();
			if (account != null) {
				boolean editingProfile = savedState.getBoolean("editingProfile");
				editMode = savedState.getBoolean("edit");
				if (editingProfile) {
					// Edit mode is entered before the fields are filled, so the values go into
					// editable controls.
					setEditing(true, false);
					nameField.setValue(savedState.getCharSequence("editName"));
					// The key depends on the contact type: type 0 reads "aboutMe", any other type
					// reads "channelDescription". Saving must use the same keys.
					aboutField.setValue(savedState.getCharSequence(this.contact.getType() == 0 ? KEY_ABOUT_ME : "channelDescription"));
					locationField.setValue(savedState.getCharSequence(KEY_LOCATION));
					websiteField.setValue(savedState.getCharSequence(WEBSITE_KEY));
					if (profile != null) {
						String[] languages = savedState.getStringArray(KEY_LANGUAGES);
						profile.setLanguages(languages);
						ProfileViews.bindNamesButton(true, true, languages, LANGUAGE_NAMES, languagesButton);
						if (profile instanceof ChannelSettingsProfile) {
							seldezoNameField.setValue(savedState.getCharSequence("editSeldezoName"));
							// A missing key reads as 0, so the channel type falls back to whatever
							// ChannelType.fromValue(0) returns.
							ChannelType type = ChannelType.fromValue(savedState.getInt(KEY_TYPE2));
							((ChannelSettingsProfile) profile).setChannelType(type);
							ProfileViews.bindSpinner(true, true, type.getValue(), CHANNEL_TYPE_OPTIONS, channelTypeSpinner, true);
							String[] categories = savedState.getStringArray("categories");
							((ChannelSettingsProfile) profile).setCategories(categories);
							ProfileViews.bindNamesButton(true, true, categories, CATEGORY_NAMES, categoriesButton);
							ProfileViews.bindSpinner(true, true, savedState.getInt("channelImages"), CHANNEL_IMAGES_OPTIONS, channelImagesSpinner, true);
							ProfileViews.bindSpinner(true, true, savedState.getInt("channelTexts"), CHANNEL_TEXTS_OPTIONS, channelTextsSpinner, true);
							phone = savedState.getString("phone");
							phoneVerified = savedState.getBoolean("phoneVerified");
							requirePasswordSwitch.setValue(savedState.getBoolean("requirePasswordChecked"));
							passwordEdit.setText(savedState.getCharSequence("channelPassword"));
							// The password field shows only while the switch itself is visible and
							// checked.
							passwordEdit.setVisibility((requirePasswordSwitch.getVisibility() == View.VISIBLE) && requirePasswordSwitch.getValue() ? View.VISIBLE : View.GONE);
							pathField.setValue(savedState.getCharSequence("path"));
							allowVotingSwitch.setValue(savedState.getBoolean("allowVotingChecked"));
							verifiedEmailSwitch.setValue(savedState.getBoolean("requireVerifiedEmailChecked"));
							talkToAdminsSwitch.setValue(savedState.getBoolean("allowUsersToTalkToAdminsChecked"));
							anonymousListenersSwitch.setValue(savedState.getBoolean("allowAnonymousListenersChecked"));
							locationsSwitch.setValue(savedState.getBoolean("locationsChecked"));
							int userInterruptTime = savedState.getInt("userInterruptTime");
							((ChannelSettingsProfile) profile).setUserInterruptTime(userInterruptTime);
							int adminInterruptTime = savedState.getInt(ADMIN_INTERRUPT_TIME_KEY);
							((ChannelSettingsProfile) profile).setAdminInterruptTime(adminInterruptTime);
							int phoneVerification = savedState.getInt("extraPhoneVerification");
							((ChannelSettingsProfile) profile).setPhoneVerification(phoneVerification);
							ChannelContact channel;
							if (this.contact.getType() == 1) {
								channel = (ChannelContact) this.contact;
							} else {
								channel = null;
							}
							boolean isAdmin = (channel != null) && channel.hasAdminRights();
							ProfileViews.bindSpinner(isAdmin, true, adminInterruptTime, INTERRUPT_TIME_OPTIONS, adminInterruptSpinner, true);
							ProfileViews.bindSpinner((channel != null) && channel.hasAdminRights(), true, userInterruptTime, INTERRUPT_TIME_OPTIONS, userInterruptSpinner, true);
							AccountVerifier verifier = _accountVerifierProvider.get();
							ProfileViews.bindSpinner((channel != null) && channel.hasAdminRights() && (verifier != null) && verifier.isSupported(account), true, phoneVerification, PHONE_VERIFICATION_OPTIONS, phoneVerificationSpinner,
									true);
							// Details are expanded only when editing a channel profile that was
							// expanded when saved.
							if (savedState.getBoolean(EXPANDED_KEY)) {
								expandDetails(false);
							}
						}
					}
				}
				// While ProfileImageState reports pending work, the saved picture is neither
				// applied nor cleared.
				if (!ProfileImageState.isPending()) {
					if (savedState.getBoolean("hasProfilePicture")) {
						byte[] largeImage = savedState.getByteArray("largeImageBytes");
						byte[] smallImage = savedState.getByteArray("smallImageBytes");
						// Both byte arrays are needed; if either is missing, the current picture
						// is left as it is.
						if ((largeImage != null) && (smallImage != null)) {
							setPicture(largeImage, smallImage);
						}
					} else {
						clearPicture();
					}
				}
				// With no saved position the view scrolls to the top.
				int scrollPosition = savedState.getInt(KEY_SCROLL_POSITION, 0);
				// The scroll restore is deferred through the UI runner, so it runs after this
				// method returns; the activity may have finished by then, which is why liveness is
				// checked again inside the callback.
				_uiRunner.runDelayed(() -> {
					if (isActivityAlive() && !isFinishing()) {
						View view = scrollView;
						if (view != null) {
							view.scrollTo(0, scrollPosition);
							onScrollRestored();
						}
					}
				}, 0);
				// Clearing the bundle makes the restore run only once; later calls stop at the
				// null check at the top.
				savedState = null;
				refreshProfile(false);
			}
		}
	}
}
