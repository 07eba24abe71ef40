package com.seldezo.ui;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.SendActiveAccountStatusUpdateUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.EntryPoint;
import com.seldezo.analytics.PhotoSource;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.core.ClientConfig;
import com.seldezo.client.core.LogHelper;
import com.seldezo.client.core.analytics.ProfilePictureAddedEvent;
import com.seldezo.client.profiles.ChannelSettingsProfile;
import com.seldezo.client.profiles.NetworkProfile;
import com.seldezo.config.FirebaseConfigImpl;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelType;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactAction;
import com.seldezo.contacts.NetworkProfileUpdateEvents;
import com.seldezo.contacts.NetworkProfileUpdater;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.contacts.profiles.ProfileCacheLoadEvents;
import com.seldezo.core.LocaleLibrary;
import com.seldezo.core.SignInManager;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.core.links.LinkDetector;
import com.seldezo.messages.MessageEnvironment;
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
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import dagger.Lazy;

import java.text.NumberFormat;

import javax.inject.Inject;

/**
 * Activity for editing contact channel and account profiles.
 */

public class ProfileActivity extends ProfileBaseActivity implements PictureCacheManagerEvents, ProfileCacheLoadEvents, Clickify.Span.OnClickListener, ProfileImageListener {

	@Inject
	protected Lazy<MessageEnvironment> messageEnvironmentProvider;
	@Inject
	protected NetworkProfileUpdater networkProfileUpdater;
	@Inject
	protected Lazy<SendActiveAccountStatusUpdateUseCase> sendActiveAccountStatusUpdate;
	@Inject
	protected AnalyticsController analytics;

	public enum ProfileMode
	{
		UNKNOWN,
		ACCOUNT,
		CONTACT,
		INVITE,
		ADD,
		CREATE_ACCOUNT,
		CREATE_CHANNEL;

		public static ProfileMode fromString(String s) {
			if (!StringUtils.isNullOrEmpty(s)) {
				if (s.equals(ProfileMode.ACCOUNT.toString()))
					return ACCOUNT;
				if (s.equals(ProfileMode.CONTACT.toString()))
					return CONTACT;
				if (s.equals(ProfileMode.INVITE.toString()))
					return INVITE;
				if (s.equals(ProfileMode.ADD.toString()))
					return ADD;
				if (s.equals(ProfileMode.CREATE_ACCOUNT.toString()))
					return CREATE_ACCOUNT;
				if (s.equals(ProfileMode.CREATE_CHANNEL.toString()))
					return CREATE_CHANNEL;
			}
			// Matching is exact and case-sensitive against the constant names. Null, empty or
			// unmatched input gives UNKNOWN instead of throwing like valueOf.
			return UNKNOWN;
		}
	}

	private void saveProfile(final boolean needSaveToServer) {
		if (profile == null) {
			return;
		}

		// The version is reset to -1 on every save, including local-only refreshes. Since
		// updateFields treats only versions above 1 as advanced, a reset profile no longer counts
		// as advanced by version alone.
		profile.setVersion(-1L);

		// Snapshot of the profile being saved. The callback copies from this object even if the
		// profile field is replaced before the server answers.
		final Profile currentProfile = profile;
		final NetworkProfileUpdateEvents uiEvents = new NetworkProfileUpdateEvents() {
			@Override
			public void onProfileUpdated(final Profile updatedProfile) {
				// The result may arrive after the screen is gone, so the returned profile is
				// touched only while the activity is alive and a contact is set.
				if (isAlive() && (contact != null)) {
					updatedProfile.copyFrom(currentProfile);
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
							refreshOptionsMenu();
							updateFields(true);
						});
					}
				}
				// This runs even when the activity is no longer alive, so the account status
				// update goes out after every successful account save.
				if (mode == ProfileMode.ACCOUNT) {
					sendActiveAccountStatusUpdate.get().invoke();
				}
			}

			@Override
			public void onProfileUpdateFailed() {
				// The second argument is false only when creating a channel. In every other mode
				// it is true.
				ProfileActivity.this.onProfileSaved(-1, mode != ProfileMode.CREATE_CHANNEL);
			}
		};

		// When false, nothing is sent and the fields are just rebuilt from the current state.
		if (needSaveToServer) {
			NetworkProfileUpdater updater = this.networkProfileUpdater;
			// Names are compared case-insensitively, with null treated as empty. A profile name
			// that differs only in case is left as it is.
			int profileNameComparison = StringHelper.compareIgnoreCase(ImageUtils.nullToEmpty(currentProfile.getName()), ImageUtils.nullToEmpty(contact.getName()));
			if (profileNameComparison != 0) {
				// Make the saved profile carry the name of the contact being edited
				LogHelper.logError("Detected wrong profile name (" + currentProfile.getName() + " / " + contact.getName() + ")");
				currentProfile.setName(contact.getName());
			}
			// An empty name is only logged. The save still proceeds.
			if (StringUtils.isNullOrEmpty(currentProfile.getName())) {
				LogHelper.logError("Detected empty profile name");
			}

			// This reads the contact's stored profile, not the profile being saved.
			boolean isImageAdded = contact != null && contact.getProfile() != null && contact.getProfile().hasPicture();
			final EntryPoint entryPoint = mode == ProfileMode.CREATE_ACCOUNT ? EntryPoint.FROM_SIGN_UP : EntryPoint.FROM_PROFILE;

			// The analytics event is sent before the update starts, so it is recorded whether or
			// not the update succeeds.
			analytics.trackEvent(new ProfilePictureAddedEvent(analyticsResult, isImageAdded, entryPoint));

			updater.updateProfile(currentProfile, largeImageBytes, smallImageBytes, hasPendingChanges, uiEvents);
		} else {
			runOnUiThread(() -> {
				resetProfile();
				refreshOptionsMenu();
				updateFields(true);
			});
		}
	}

	private boolean canEditProfile() {
		SignInManager signIn = _signInManager.get();
		return signIn.isSignedIn() && !signIn.isSigningOut() && !signIn.isConnected();
	}

	private void updateButtonVisibility2() {
		Account acc = _activeAccount.get().invoke();
		boolean profileEditable = canEditProfile();
		boolean havePicture = profile != null && !isGagged;
		int contactType = contact.getType();
		// Only type-1 contacts that are not editable and that are already in the active account's
		// contact list count here. A missing account gives false.
		boolean canSave = (contactType == 1) && !canEdit
			&& acc != null && acc.getContactList().contains(StringUtils.nullToEmpty(contact.getName()));
		boolean isFavorite = contact.getType() == 1 && ((ChannelContact2)contact).isFavorite();
		boolean showReport = !contact.isSystem() && !contact.getRestrictedActions().contains(ContactAction.REPORT);
		boolean hasQr = contact.getRestrictedActions().contains(ContactAction.QR);
		// Contacts that are not type 1 can always show it. Type-1 contacts show it only when no
		// channel save is pending and the channel is not a favorite.
		boolean showChangePicture = (contact.getType() != 1) || (!channelNeedsSave && !isFavorite);
		frameLayout.setVisibility(View.VISIBLE);
		changePictureButton.setVisibility(showChangePicture && profileEditable && havePicture && ((mode == ProfileMode.ACCOUNT) || (mode == ProfileMode.CONTACT) || (mode == ProfileMode.CREATE_ACCOUNT) || (mode == ProfileMode.CREATE_CHANNEL)) ? View.VISIBLE : View.GONE);
		addIcon.setVisibility(showChangePicture && !havePicture && (contactType == 1) && ((mode == ProfileMode.CONTACT) || (mode == ProfileMode.ADD)) ? View.VISIBLE : View.GONE);
		iconImage.setVisibility(!havePicture && !hasQr ? View.VISIBLE : View.GONE);
		avatarImage.setVisibility(showChangePicture && profileEditable && !canSave && showReport && !canEdit && ((contactType == 1) || (contactType == 0)) ? View.VISIBLE : View.GONE);
		updateInfoBanner();
	}

	private void toggleDetails(boolean fromTapping) {
		if (collapseButton == null) {
			return;
		}

		if (!(profile instanceof ChannelSettingsProfile)) {
			return;
		}

		if (collapseView == null) {
			return;
		}

		// The new state comes from the view's actual visibility, not the stored flag, so repeated
		// calls always alternate with what is on screen.
		boolean isShowing = collapseView.getVisibility() == View.VISIBLE;
		isDetailsExpanded = !isShowing;
		Drawable drawable = isDetailsExpanded ? ThemedImages.loadFilledIcon("ic_collapse") : ThemedImages.loadFilledIcon("ic_expand");
		// The rotation animation is used only for taps. Programmatic calls swap the icon directly.
		if ((drawable != null) && fromTapping) {
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			AnimatedRotateDrawable arrow = new AnimatedRotateDrawable(drawable, isDetailsExpanded ? -180f : 180f, 0f, 10, 250L);
			arrow.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			collapseButton.setCompoundDrawables(null, null, arrow, null);
			arrow.start();
		} else
			collapseButton.setCompoundDrawables(null, null, drawable, null);

		if (isDetailsExpanded) {
			collapseView.setVisibility(View.VISIBLE);
			updateExpandLabel();

			// The scroll is delayed and checks visibility again, because the details may have been
			// collapsed in the meantime.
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
		// The dp threshold scales with density. For example, at density 2.0, 50 dp is 100 px, so a
		// scroll of 99 px hides the details in place.
		if ((topScroll <= 0) || (topScroll < (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getResources().getDisplayMetrics()))) {
			collapseView.setVisibility(View.GONE);
			updateExpandLabel();
			return;
		}

		// INVISIBLE keeps the details' space while the view scrolls back to the top. They are
		// removed only once the delay has passed.
		collapseView.setVisibility(View.INVISIBLE);

		if (fromTapping) {
			scrollView.smoothScrollTo(0, 0);
			_uiRunner.postDelayed(() -> {
                // If the details are already gone, nothing is changed and the label is not updated
                // twice.
                if (collapseButton != null && collapseView.getVisibility() != View.GONE) {
                    collapseView.setVisibility(View.GONE);
                    updateExpandLabel();
                }
            }, 250);
			return;
		}

		// Outside of taps, the scroll jumps without animation and the details are hidden at once.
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
		// The banner can appear only for type-1 contacts with an active account, and only while no
		// contact check or channel save is pending.
		boolean visible = (account != null) && (contact != null) && (contact.getType() == 1) && !contactCheckPending && !channelNeedsSave;
		if (visible) {
			// Favorite takes precedence over the alert case. A channel that is neither a favorite
			// nor a non-editable listed contact keeps the banner hidden.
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

	private void updateFields(boolean animated) {
		boolean hasNameEdit;
		boolean allowNameEdit;
		boolean disableCheckboxes;
		boolean allowCheckboxEdit;

		SignInManager signIn = _signInManager.get();
		// The screen closes when the user is neither signed in nor offline. This check comes
		// before the liveness check.
		if ((!signIn.isSignedIn()) && !signIn.isOffline()) {
			finish();
			return;
		}

		if (!isAlive()) {
			return;
		}

		boolean disableFields = contactCheckPending || channelNeedsSave;
		boolean haveProfile = profile != null && !isGagged;
		// Falls back to the contact's own profile when no edited profile is held. Either may still
		// be null.
		Profile theProfile = (profile != null) ? profile : contact.getProfile();
		NetworkProfile np = (theProfile instanceof NetworkProfile) ? (NetworkProfile)theProfile : null;
		ChannelSettingsProfile cp = (theProfile instanceof ChannelSettingsProfile) ? (ChannelSettingsProfile)theProfile : null;
		// Only type-1 contacts are cast to ChannelContact2. Any other type leaves c null.
		ChannelContact2 c = (contact.getType() == 1) ? (ChannelContact2)contact : null;
		// The contact counts as advanced once a usable edited profile exists or the profile
		// version is above 1. For example, version 2 counts, while 1 or -1 does not.
		boolean advanced = haveProfile || ((theProfile != null) && (theProfile.getVersion() > 1L));
		String website = (theProfile != null) ? theProfile.getWebsite() : null;

		// This flag is true only while the fields below are being filled in, and it is cleared
		// again at the end of this method.
		isPictureLoaded = true;

		hasNameEdit = !disableFields && (mode == ProfileMode.CREATE_CHANNEL);
		ProfileViews.setEditableText(hasNameEdit, haveProfile, contact.getName(), null, nameEdit, animated);

		allowNameEdit = !disableFields;
		ProfileViews.setEditableText(allowNameEdit, haveProfile, (theProfile != null) ? StringHelper.sanitize(theProfile.getAbout()) : null, null, aboutField, animated);
		ProfileViews.setEditableText(allowNameEdit, haveProfile, (theProfile != null) ? theProfile.getLocation() : null, null, locationEdit, animated);
		ProfileViews.setEditableText(allowNameEdit, haveProfile, website, Clickify.linkify(website, LinkDetector.detectLinks(website, 7)), websiteField, animated);
		ProfileViews.setButtonCallback(allowNameEdit, haveProfile, (theProfile != null) ? DefaultProfileNames.toDisplayName(theProfile.getLanguage()) : null, defaultMapper, languageButton);

		boolean validProfile = advanced && (np != null);

		ProfileViews.setEditableText(validProfile && !disableFields, haveProfile, (np != null) ? np.getFullName() : null, null, nameField, animated);
		ProfileViews.setLabeledText(!disableFields && (theProfile != null) && !haveProfile, (theProfile != null) ? formatTimestamp(theProfile.getTimestamp()) : null, hintView, idValue);

		disableCheckboxes = advanced && (cp != null) && (c != null);
		allowCheckboxEdit = disableCheckboxes && !disableFields;
		Account currentAccount = _activeAccount.get().invoke();
		AccountVerifier verifier = _accountVerifierProvider.get();
		// Phone verification mode is editable only when the active account itself passes
		// verification, on top of the normal checkbox rules.
		boolean canVerifyCurrentAccount = allowCheckboxEdit && (currentAccount != null) && (verifier != null) && verifier.isVerified(currentAccount);

		ProfileViews.setSpinnerValue(allowCheckboxEdit, haveProfile, (cp != null) ? cp.getChannelType().getValue() : -1, channelModeMapper, adminSpinner, animated);
		ProfileViews.setSpinnerValue(allowCheckboxEdit, haveProfile, (cp != null) ? cp.getImagesMode() : -1, channelImageItems, prioritySpinner, animated);
		ProfileViews.setSpinnerValue(allowCheckboxEdit, haveProfile, (cp != null) ? cp.getTextsMode() : -1, channelTextItems, channelTextsSpinner, animated);

		// With no channel profile, anonymous listeners show as allowed, while the other toggles
		// show as off.
		ProfileViews.setModeAndValue(allowCheckboxEdit, haveProfile, (cp == null) || cp.isAnonymousListenersAllowed(), anonymousListenersSwitch, animated);
		ProfileViews.setModeAndValue(allowCheckboxEdit, haveProfile, (cp != null) && cp.isVotingAllowed(), allowVotingCheckbox, animated);
		ProfileViews.setModeAndValue(allowCheckboxEdit, haveProfile, (cp != null) && cp.isVotingEnabled(), allowVotingSwitch, animated);
		ProfileViews.setSpinnerValue(canVerifyCurrentAccount, haveProfile, (cp != null) ? cp.getVerifiedPhoneMode() : -1, DEFAULT_PROFILE_HELPER, accessSpinner, animated);
		ProfileViews.setModeAndValue(allowCheckboxEdit, haveProfile, (cp != null) && cp.isAdminTalkPriority(), adminTalkCheckbox, animated);
		ProfileViews.setModeAndValue(allowCheckboxEdit && !cp.isPasswordRequired() && (cp.getChannelType() != ChannelType.PROTECTED_PLUS), haveProfile, (cp != null) && cp.isAnonymousAllowed(), allowAnonymousToggle, animated);

		ProfileViews.setLabeledText(advanced && (cp != null) && (c != null) && !disableFields && !haveProfile,
			Clickify.makeClickable(getContactDisplayName(), this),
			channelOwnerLabel,
			channelOwnerText);
		ProfileViews.setLabeledText(allowCheckboxEdit && !haveProfile, formatMemberCount(c), statusView, channelSubscribersText);
		// Category editing is switched off while creating a channel if the categories survey is
		// enabled in remote config.
		ProfileViews.setButtonCallback(allowCheckboxEdit && !((mode == ProfileMode.CREATE_CHANNEL) && FirebaseConfigImpl.getInstance().isChannelCategoriesSurveyEnabled()), haveProfile, (cp != null) ? cp.getCategory() : null, categoryItems, categoriesButton);

		ProfileViews.setCheckValue(allowCheckboxEdit && (!haveProfile || c.isOwner()), haveProfile, (cp != null) && cp.isPasswordRequired(), passwordSwitch, passwordEdit, animated);
		// The link is the website URL, a slash and the custom path. For example, path "team" gives
		// ".../team". With no path, no link is shown.
		CharSequence editTextAfterButton = ((cp == null) || StringUtils.isNullOrEmpty(cp.getCustomPath())) ? null : Clickify.makeClickable(ClientConfig.getWebsiteUrl() + "/" + cp.getCustomPath(), this);
		ProfileViews.setPathFieldState(allowCheckboxEdit, haveProfile && (c != null) && c.isOwner(), cp, addButton2, categoryView, pathField, editTextAfterButton, animated);
		ProfileViews.setSpinnerValue(allowCheckboxEdit && (haveProfile || c.isAdmin()), haveProfile, (cp != null) ? cp.getAdminTimeout() : -1, intTimeMapper, adminIntTimeSpinner, animated);
		ProfileViews.setSpinnerValue(allowCheckboxEdit && (haveProfile || c.isAdmin()), haveProfile, (cp != null) ? cp.getPriorityTimeout() : -1, intTimeMapper, prioritySpinner2, animated);

		// Volume controls are shown only for a network profile of someone else, on a non-editable
		// contact with nothing pending.
		boolean showUser = (np != null) && !canEdit && !disableFields && !contact.isSelf();
		if (!showUser) {
			memberCountView.setVisibility(View.GONE);
			volumeLabel.setVisibility(View.GONE);
			volumeSeekBar.setVisibility(View.GONE);
		} else {
			memberCountView.setVisibility(View.VISIBLE);
			volumeLabel.setVisibility(View.VISIBLE);
			volumeSeekBar.setVisibility(View.VISIBLE);
			int gain = messageEnvironmentProvider.get().getUserVolume(StringUtils.nullToEmpty(np.getName()));
			String volumeSummary = LocaleLibrary.getInstance().getString("profile_user_volume_db");
			volumeSummary = volumeSummary.replace("%value%", NumberFormat.getInstance().format(gain));
			memberCountView.setText(volumeSummary);
			// Seek bar position is the gain shifted by 40
			volumeSeekBar.setProgress(gain + 40);
		}

		updateButtonVisibility2();
		updateButtonVisibility();
		updateAdminButtons();
		// The action button is hidden while gagged, even if an accept icon is set.
		actionButton.setVisibility((hasAcceptIcon && !isGagged) ? View.VISIBLE : View.GONE);
		isPictureLoaded = false;
	}

	private static final String KEY_EDIT_SELDEZO_NAME = "editSeldezoName";
	private static final String KEY_ABOUT_ME = "aboutMe";
	private static final String KEY_LOCATION = "location";
	private static final String KEY_TYPE2 = "type";
	private static final String KEY_REQUIRE_PASSWORD = "requirePasswordChecked";
	private static final String KEY_CHANNEL_PASSWORD = "channelPassword";

	private static final ProfileNameResolver defaultMapper = new DefaultProfileNames();
	private static final ProfileNameResolver categoryItems = new CatalogProfileNames();
	private static final SectionedTextSource channelModeMapper = new ChannelTypeOptions();
	private static final SectionedTextSource intTimeMapper = new TimeoutOptions();
	private static final SectionedTextSource channelImageItems = new ChannelImagesOptions();
	private static final SectionedTextSource channelTextItems = new ChannelTextsOptions();
	private static final SectionedTextSource DEFAULT_PROFILE_HELPER = new ChannelVerifiedPhoneOptions();

	private ProfileMode mode = ProfileMode.UNKNOWN;

	private PhotoSource analyticsResult;
	private boolean isPictureLoaded;
	private boolean isGagged;
	private Contact contact;
	private Profile profile;
	private TextView statusView;
	private TextView hintView;
	private TextView idValue;
	private TextView volumeLabel;
	private TextView memberCountView;
	private TextView channelSubscribersText;
	private TextView channelOwnerLabel;
	private TextView channelOwnerText;
	private ImageView avatarImage;
	private ImageView addIcon;
	private boolean canEdit;
	private boolean hasPendingChanges;
	private boolean channelNeedsSave;
	private boolean contactCheckPending;
	private boolean isDetailsExpanded;
	private byte[] largeImageBytes;
	private byte[] smallImageBytes;
	private EditText passwordEdit;
	private ViewGroup accountSection;
	private LabeledModeControlledIntSpinner adminSpinner;
	private LabeledModeControlledIntSpinner prioritySpinner;
	private LabeledModeControlledIntSpinner channelTextsSpinner;
	private LabeledModeControlledCompoundButton anonymousListenersSwitch;
	private LabeledModeControlledCompoundButton allowVotingCheckbox;
	private LabeledModeControlledCompoundButton allowVotingSwitch;
	private LabeledModeControlledIntSpinner accessSpinner;
	private LabeledModeControlledCompoundButton adminTalkCheckbox;
	private LabeledModeControlledCompoundButton allowAnonymousToggle;
	private LabeledModeControlledCompoundButton passwordSwitch;
	private LabeledModeControlledIntSpinner adminIntTimeSpinner;
	private LabeledModeControlledIntSpinner prioritySpinner2;
	private LabeledModeControlledEditText nameEdit;
	private LabeledModeControlledEditText aboutField;
	private LabeledModeControlledEditText locationEdit;
	private LabeledModeControlledEditText websiteField;
	private LabeledModeControlledButton languageButton;
	private LabeledModeControlledEditText nameField;
	private LabeledModeControlledButton categoriesButton;
	private LabeledModeControlledEditText pathField;
	private SeekBar volumeSeekBar;
	private boolean hasAcceptIcon;
	private ScrollViewEx scrollView;
	private View infoBanner;
	private View collapseView;
	private TextView collapseButton;
	private View categoryView;
	private ProfileFrameLayout frameLayout;
	private ImageView changePictureButton;
	private ImageView iconImage;
	private ViewGroup adminButtonsContainer;
	private MaterialButton adminVoteButton;
	private MaterialButton adminLockButton;
	private MaterialButton adminTransferButton;
	private MaterialButton actionButton;
	private MaterialButton addButton;
	private MaterialButton cancelButton3;
	private MaterialButton addButton2;

}
