package com.seldezo.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;
import com.seldezo.accounts.Account;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.PhotoSource;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.core.LogHelper;
import com.seldezo.client.profiles.AccountProfileImageImpl;
import com.seldezo.client.profiles.ChannelSettingsProfile;
import com.seldezo.client.profiles.ChannelCategory;
import com.seldezo.client.profiles.ContactLanguage;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.contacts.profiles.ProfileCacheLoadEvents;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ImageUtils;
import com.seldezo.profiles.PictureCacheManagerEvents;
import com.seldezo.ui.profile.CatalogProfileNames;
import com.seldezo.ui.profile.CategoryLabeler;
import com.seldezo.ui.profile.DefaultProfileNames;
import com.seldezo.ui.widget.LabeledModeControlledButton;
import com.seldezo.ui.widget.LabeledModeControlledCompoundButton;
import com.seldezo.ui.widget.LabeledModeControlledIntSpinner;
import com.seldezo.util.StringUtils;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProfileActivity extends ProfileBaseActivity implements PictureCacheManagerEvents, ProfileCacheLoadEvents,
		Clickify.Span.OnClickListener, ProfileImageListener {
	public static final String NOTIFICATION_ID_KEY = "notification_id";
	public static final String NOTIFICATION_ACCEPTED_KEY = "notification_accepted";
	public static final String CONTEXT_KEY = "context";

	private static final String EDIT_MODE_KEY = "edit";
	private static final String EDITING_PROFILE_KEY = "editingProfile";
	private static final String EDIT_NAME_KEY = "editName";
	private static final String KEY_EDIT_SELDEZO_NAME = "editSeldezoName";
	private static final String KEY_LANGUAGES = "languages";
	private static final String KEY_CHANNEL_TEXTS = "channelTexts";

	private Profile profile;
	private boolean isGagged;
	private ProfilePictureView pictureView;
	private MaterialButton chatButton;
	private MaterialButton adminsButton;
	private MaterialButton qrCodeButton;
	@Inject
	protected AnalyticsController analytics;
	private ViewGroup buttonsContainer;
	private MaterialButton deleteChannelButton;
	private MaterialButton removeContactButton;
	private MaterialButton detailsButton;
	private LabeledModeControlledButton languageButton;
	private View headerView;
	private MaterialButton pictureButton;
	private MaterialButton editButton;
	private LabeledModeControlledButton categoriesButton;
	private LabeledModeControlledCompoundButton visibilitySwitch;
	private LabeledModeControlledIntSpinner ageSpinner;
	private ViewGroup deleteAccountContainer;
	private LabeledModeControlledIntSpinner genderSpinner;
	private MaterialButton deleteAccountButton;
	private MaterialButton deleteContactButton;
	private boolean hasPendingChanges;
	private PhotoSource analyticsResult;
	private byte[] largeImageBytes;
	private byte[] smallImageBytes;
	private Contact contact;
	private ProfileMode mode = ProfileMode.UNKNOWN;

	public enum ProfileMode {
		UNKNOWN,
		ACCOUNT,
		CONTACT,
		INVITE,
		ADD,
		CREATE_ACCOUNT,
		CREATE_CHANNEL;

		public static ProfileMode fromString(String value) {
			if (!StringUtils.isNullOrEmpty(value)) {
				if (value.equals(ACCOUNT.toString()))
					return ACCOUNT;
				if (value.equals(CONTACT.toString()))
					return CONTACT;
				if (value.equals(INVITE.toString()))
					return INVITE;
				if (value.equals(ADD.toString()))
					return ADD;
				if (value.equals(CREATE_ACCOUNT.toString()))
					return CREATE_ACCOUNT;
				if (value.equals(CREATE_CHANNEL.toString()))
					return CREATE_CHANNEL;
			}
			return UNKNOWN;
		}
	}

	/**
	 * Offers the catalog categories for a channel profile, with any selected codes the catalog no
	 * longer has listed ahead of them. Does nothing when the catalog list is null. The cast
	 * requires profile to be a ChannelSettingsProfile.
	 */
	private void editCategories() {
		LanguageManager localizer = ServiceLocator.getLocalizer();
		List<ChannelCategory> profiles = CatalogProfileNames.getProfiles();
		if (profiles != null) {
			String[] selected = ((ChannelSettingsProfile)profile).getCategories();
			String[] arguments;
			// The catalog list is read under its own lock, so the array length taken from size()
			// matches the number of codes copied into it.
			synchronized (profiles) {
				List<String> previouslySelected = null;
				if (selected != null) {
					for (String s: selected) {
						boolean found = false;
						for (int j = 0; j < profiles.size(); j++) {
							ChannelCategory entry = profiles.get(j);
							if (entry.matchesCode(s)) {
								found = true;
								break;
							}
						}
						// A selected code that matches no catalog entry is kept, so a stale
						// selection still shows up and can be unchecked.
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
				// Shared write index across both parts. With 2 unknown codes and 10 catalog
				// entries the array has 12 slots and the catalog codes land at 2 through 11.
				int offset = 0;
				if (previouslySelected != null) {
					for (int j = 0; j < previouslySelected.size(); j++) {
						arguments[offset] = previouslySelected.get(j);
						offset++;
					}
				}
				for (int j = 0; j < profiles.size(); j++) {
					arguments[offset] = profiles.get(j).getCode();
					offset++;
				}
			}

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
							// The profile is checked again because this callback runs after the
							// dialog closes.
							if (profile instanceof ChannelSettingsProfile) {
								((ChannelSettingsProfile)profile).setCategories(categories);
								categoriesButton.setValue(categories);
							}
						}
					});
		}
	}

	private void pickProfileImage() {
		if (profile == null) {
			return;
		}
		ServiceLocator.getImagePickUIHelper().capturePhotoWithImagePicker(this,
				new ImagePickEvents() {
					@Override
					public int getImageCount() {
						return 960;
					}

					@Override
					public int getMaxImageCount() {
						// One extra item (delete) when there is a picture to remove
						Profile p = contact.getProfile();
						// Delete is offered when the contact has a stored picture id and no local
						// change is pending, or when a new local image exists. The contact must be
						// non-null here.
						return ((p != null) && !StringUtils.isNullOrEmpty(p.getPictureId()) && !hasPendingChanges) || (largeImageBytes != null) ? 1 : 0;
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
						ProfileActivity.this.showError(title);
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
						ProfileActivity.this.setBusy(refresh);
					}

					@Override
					public boolean isLoading() {
						return false;
					}

					@Override
					public void removeImage(int index) {
						// Only the single delete item at index 0 is acted on.
						if (0 == index) {
							ProfileImage.clearImage();
						}
					}

					@Override
					public boolean addImages(ImagePickEvents.ImageBundle... images) {
						LogHelper.logInfo("(PROFILE) onImage() callback");

						ImagePickEvents.ImageBundle image;
						// Only the first bundle is used. An empty array returns false.
						if (images.length > 0) {
							image = images[0];
						}
						else {
							image = null;
						}
						if (image == null) {
							return false;
						}

						// Set before any processing, so the source is recorded even when resizing
						// fails.
						analyticsResult = image.camera ? PhotoSource.FROM_CAMERA : PhotoSource.FROM_LIBRARY;
						Bitmap bitmap = image.bitmap;
						// Cropping first gives the large and small images the same square framing.
						// A null result is reported and still counts as handled.
						bitmap = ImageUtils.cropToSquare(bitmap);
						if (bitmap == null) {
							ProfileActivity.this.showError(ServiceLocator.getLocalizer().getString("profile_error_picture_resize"));
							return true;
						}
						try {

							// Generating the large image.

							Bitmap scaledBitmap = ImageUtils.scaleBitmap(bitmap, 640, true);
							if (scaledBitmap == null) {
								ProfileActivity.this.showError(ServiceLocator.getLocalizer().getString("profile_error_picture_resize"));
								return true;
							}

							byte[] largeImage = ImageUtils.compressToJpeg(scaledBitmap, 153600);
							// Recycle only a bitmap that scaleBitmap newly created. If it returned
							// the cropped bitmap itself, that one is still needed for the small
							// image.
							if (scaledBitmap != bitmap) {
								scaledBitmap.recycle();
							}

							// Generating the small image.

							scaledBitmap = ImageUtils.scaleBitmap(bitmap, 160, true);
							if (scaledBitmap == null) {
								ProfileActivity.this.showError(ServiceLocator.getLocalizer().getString("profile_error_picture_resize"));
								return true;
							}
							byte[] smallImage = ImageUtils.compressToJpeg(scaledBitmap, 20480);
							if (scaledBitmap != bitmap) {
								scaledBitmap.recycle();
							}

							// Applying the images.

							ProfileImage.setImage(largeImage, smallImage);
						}
						finally {
							// Runs on the early returns too. Only a copy made by cropToSquare is
							// recycled; the picker's own bitmap is left alone.
							if (bitmap != image.bitmap) {
								bitmap.recycle();
							}
						}
						return true;
					}
				}, true, null);
	}

	/**
	 * Same layout as editCategories: tag codes with no known language come first, then every known
	 * language ordered by code.
	 */
	private void editLanguages() {
		LanguageManager localizer = ServiceLocator.getLocalizer();
		List<ContactLanguage> profiles = DefaultProfileNames.getProfiles();
		if (profiles == null) {
			return;
		}
		String[] normalized = DefaultProfileNames.normalizeCategories(profile.getTags());
		// Sorts the list returned by getProfiles in place.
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
		// Any contact type other than 0 counts as a channel; a null contact does not.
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
						// The profile may have been reset to null while the dialog was open.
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
		// Only in ACCOUNT mode, on a live activity, with no other dialog showing, so repeated taps
		// cannot stack dialogs.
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
		passwordEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(40) });

		final AlertDialogHelper dialog = new AlertDialogHelper(false, true, true) {
			@Override
			public void onShow() {
				super.onShow();
				KeyboardHelper.showKeyboardWhenReady(passwordEdit);
			}
		};
		dialog.bindListeners(getDialogActivity());
		dialog.setMessage(localizer.getString("delete_account_message").replace("%username%", username));
		showDialog(dialog.createDialog(this, localizer.getString("delete_account_title"), view));
		// The OK button and the keyboard Done action share this listener, so both take the same
		// path: hide the keyboard, dismiss, then delete.
		final DialogInterface.OnClickListener onYes = (dialogInterface, which) -> {
			String password = ImageUtils.nullToEmpty(passwordEdit.getText().toString());
			KeyboardHelper.hideKeyboard(passwordEdit);
			dialog.dismissDialog();
			deleteAccount(password);
		};
		passwordEdit.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				// onYes ignores its arguments, so a null dialog is accepted.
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
		if (contact != null) {
			Intent intent = new Intent(this, QRCodeDisplayActivity.class);
			intent.putExtra("contact_name", contact.getName());
			intent.putExtra("contact_type", contact.getType());
			startActivity(intent);
		}
	}

	private void confirmDeleteChannel() {
		if (!((mode == ProfileMode.CONTACT) || (mode == ProfileMode.ADD)) || !isAlive() || isFinishing() || isDialogVisible()) {
			return;
		}
		final LanguageManager localizer = ServiceLocator.getLocalizer();
		String title = localizer.getString("delete_channel_title");
		String message = localizer.getString("delete_channel_message");
		// A localized message without the placeholder gets it prepended, so the channel name is
		// always shown.
		if (!message.contains("%name%")) {
			message = "%name% " + message;
		}
		final AlertDialogHelper dialog = new AlertDialogHelper(true, true, true);
		dialog.bindListeners(getDialogActivity());
		dialog.setMessage(UiHelper.replacePlaceholderSpan(this, message, "%name%", _displayNamesProvider.get().getDisplayName(contact),
				isDarkTheme() ? com.seldezo.R.style.TextStyle_White_Link : com.seldezo.R.style.TextStyle_Black_Link));
		showDialog(dialog.createDialog(this, title, null));
		// The delete request starts before the dialog is dismissed.
		dialog.setPositiveButton(localizer.getString("button_yes"), null, (dialogInterface, which) -> {
			deleteChannel();
			dialog.dismissDialog();
		});
		dialog.setNegativeButton(localizer.getString("button_no"), null, (dialogInterface, which) -> dialog.dismissDialog());
		dialog.showDialog();
	}

	private void showContactDetails() {
		if (contact != null) {
			openContact(contact);
		}
	}

	/**
	 * Marks a pending change and drops any local bytes, so the picker no longer offers to delete
	 * the stored picture. The view then shows the fallback image.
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
			if ((contact != null) && contact.isGroup()) {
				imageProfile = ProfileImageLoader.createProfileFor(isDarkTheme(), contact);
			}
			else {
				imageProfile = ProfileImageLoader.contactProfile(contact, isDarkTheme());
			}
			pictureView.setImage(imageProfile, null);
			imageProfile.getFallback();
		}
	}

	private void openChannelAdmins() {
		MainActivity.openChannelAdminUsers(this, contact.getName(), 2);
	}

	private void deleteChannel() {
		// Only channel contacts can be deleted. While offline an error is shown and no request is
		// sent.
		if (!(contact instanceof ChannelContact)) {
			return;
		}
		if (!_signInManager.get().isOnline()) {
			showError(ServiceLocator.getLocalizer().getString("error_not_signed_in"));
			return;
		}
		showProgress("delete_channel_progress");
		// Both results are handled on the UI thread. Success closes the activity; failure keeps it
		// open and shows an error.
		_contactManager.deleteChannel((Channel)contact, () -> {
			runOnUiThread(() -> {
				dismissCurrentDialogIfOwned();
				finish();
			});
		}, () -> {
			runOnUiThread(() -> {
				dismissCurrentDialogIfOwned();
				showError(ServiceLocator.getLocalizer().getString("delete_channel_error"));
			});
		});
	}

	private void deleteContact() {
		// Needs a signed-in user and CONTACT mode. Only a contact of type 0 is removed, and the
		// activity then closes. Other types do nothing.
		if (!_signInManager.get().isSignedIn() || !(mode == ProfileMode.CONTACT)) {
			return;
		}
		String name = contact.getName();
		if (StringUtils.isNullOrEmpty(name)) {
			return;
		}
		if (contact.getType() == 0) {
			_contactManager.removeContact(name);
			finish();
		}
	}

	/**
	 * All per-profile state is cleared before the layout is rebuilt, so updateLayout sees no
	 * profile.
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

	/**
	 * The delete-account area is shown only when no profile can be opened (none loaded, or
	 * gagged), sign-in is complete and not in transition, the contact type is 0, and the mode is
	 * ACCOUNT. The contact must be non-null.
	 */
	private void updateButtonVisibility() {
		SignInManager signInManager = _signInManager.get();
		boolean showOpen = (profile != null) && !isGagged;
		boolean connected = signInManager.isSignedIn() && !signInManager.isSigningIn() && !signInManager.isSigningOut();
		boolean pending = (contact.getType() == 0) && (mode == ProfileMode.ACCOUNT);
		boolean showDelete = !showOpen && connected && pending;
		deleteAccountContainer.setVisibility(showDelete ? View.VISIBLE : View.GONE);
		Account a = _activeAccount.get().invoke();
		boolean activatePending = (a != null) && a.isPending();
		// The delete-account button is updated only while its container is visible, and is hidden
		// while the active account is pending.
		if (showDelete) {
			deleteAccountButton.setVisibility(activatePending ? View.GONE : View.VISIBLE);
		}
		// Visible only when the delete-account area is shown and the active account is not
		// pending.
		deleteContactButton.setVisibility(!showDelete || activatePending ? View.GONE : View.VISIBLE);
	}
}
