package com.seldezo.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.google.android.material.button.MaterialButton;
import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.core.LogHelper;
import com.seldezo.client.core.UserInfoRequest;
import com.seldezo.client.profiles.AccountProfileImageImpl;
import com.seldezo.client.profiles.ChannelSettingsProfile;
import com.seldezo.client.profiles.NetworkProfile;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelOperationEvents;
import com.seldezo.contacts.ChannelType;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.contacts.profiles.ProfileCacheLoadEvents;
import com.seldezo.core.Customization;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.images.BitmapImage;
import com.seldezo.localization.LanguageManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.ImageUtils;
import com.seldezo.profiles.PictureCacheManagerEvents;
import com.seldezo.ui.profile.CategoryLabeler;
import com.seldezo.ui.widget.LabeledModeControlledButton;
import com.seldezo.ui.widget.LabeledModeControlledCompoundButton;
import com.seldezo.ui.widget.LabeledModeControlledEditText;
import com.seldezo.ui.widget.LabeledModeControlledIntSpinner;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.PackageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.StringHelper;
import com.seldezo.utils.SyncHolder;

import java.text.NumberFormat;
import java.util.List;

import javax.inject.Inject;

/**
 * Screen that shows and edits the profile of the account, of a contact or of a channel,
 * and that is also used to create accounts and channels.
 */
public class ProfileActivity extends BaseActivity implements PictureCacheManagerEvents,
    ProfileCacheLoadEvents, Clickify.Span.OnClickListener, ImagePickerEvents {

    /**
     * Keys for saved instance state; each one must stay unique within the bundle.
     */
    private static final String KEY_LARGE_IMAGE_BYTES = "largeImageBytes";
    private static final String KEY_ABOUT_ME = "aboutMe";
    private static final String KEY_LANGUAGES = "languages";
    private static final String CATEGORIES_KEY = "categories";
    private static final String KEY_CHANNEL_TEXTS = "channelTexts";
    private static final String ADMIN_INTERRUPT_TIME_KEY = "adminInterruptTime";

    private ImageView avatarImage;
    private LabeledModeControlledEditText nameField;
    private LabeledModeControlledEditText aboutField;
    private LabeledModeControlledEditText locationEdit;
    private LabeledModeControlledEditText websiteField;
    private LabeledModeControlledEditText pathField;
    private LabeledModeControlledButton languageButton;
    private LabeledModeControlledIntSpinner accessSpinner;
    private LabeledModeControlledCompoundButton allowAnonymousToggle;
    private LabeledModeControlledIntSpinner prioritySpinner;
    private LabeledModeControlledCompoundButton passwordSwitch;
    private LabeledModeControlledIntSpinner adminSpinner;
    private LabeledModeControlledCompoundButton adminTalkCheckbox;
    private EditText passwordEdit;

    @Inject
    protected NetworkCoreEnvironment _networkEnvironment;

    private MaterialButton languagesButton;
    private MaterialButton acceptInviteButton;
    private MaterialButton addButton;
    private MaterialButton addButton2;
    private MaterialButton cancelButton3;
    private MaterialButton cancelButton4;
    private MaterialButton adminTransferButton;
    private MaterialButton adminInterruptButton;

    private Profile profile;
    private Contact contact;

    private ProfilePictureView pictureView;
    private ListPickerDialog displayState;

    private ProfileMode mode = ProfileMode.UNKNOWN;
    private boolean isGagged;
    private boolean canEdit;
    private byte[] smallImageBytes;
    private byte[] largeImageBytes;
    private boolean hasPendingChanges;

    private boolean phoneVerified;
    private String phone;

    public enum ProfileMode {
        UNKNOWN,
        ACCOUNT,
        CONTACT,
        INVITE,
        ADD,
        CREATE_ACCOUNT,
        CREATE_CHANNEL;

        /**
         * Matches only the exact constant names, case-sensitively. Null, empty or unknown text
         * gives UNKNOWN, never an exception.
         */
        public static ProfileMode fromString(String modeStr) {
            if (!StringUtils.isNullOrEmpty(modeStr)) {
                if (modeStr.equals(ACCOUNT.toString())) {
                    return ACCOUNT;
                } else if (modeStr.equals(CONTACT.toString())) {
                    return CONTACT;
                } else if (modeStr.equals(INVITE.toString())) {
                    return INVITE;
                } else if (modeStr.equals(ADD.toString())) {
                   return ADD;
                } else if (modeStr.equals(CREATE_ACCOUNT.toString())) {
                    return CREATE_ACCOUNT;
                } else if (modeStr.equals(CREATE_CHANNEL.toString())) {
                    return CREATE_CHANNEL;
                }
            }

            return UNKNOWN;
        }
    }

    public static Intent createAccountIntent(Context context) {
        Intent intent = new Intent(context, ProfileActivity.class);
        // The mode travels as the constant name, which fromString maps back to ACCOUNT.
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
        // The image is kept only while the activity is alive and a profile is being edited.
        processNewImage(largeImageBytes, smallImageBytes);
    }

    @Override
    public void onProfileLoaded(Object profileObj, String forJid, int size, Profile profile) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    private long getStatusDelayMs() {
        return 2000L;
    }

    /**
     * Rows 0 to shareCount-1 are the share targets and row shareCount is the clipboard entry. For
     * example, 3 targets give 4 rows, with the clipboard entry in row 3.
     */
    private void showShareDialog(List<Pair<ActivityInfo, Intent>> targets, String body) {
        final int shareCount = targets.size();
        final int itemCount = shareCount + 1;                       // +1 for system clipboard

        // Only one share picker exists at a time; the earlier one is closed before it is replaced.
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

                if (position == shareCount) {                       // system clipboard
                    ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        // The copied text combines the body with the contact name, and a null name
                        // counts as empty.
                        String text = SocialShareHelper.buildShareBody(body, ImageUtils.nullToEmpty(contact.getName()));
                        ClipData clip = ClipData.newPlainText(null, text);
                        clipboard.setPrimaryClip(clip);
                        showToast(ServiceLocator.getLocalizer().getString("toast_channel_share_copied"));
                    } else {
                        ServiceLocator.getAppLogger().error("(SHARE) Filed to copy text (null clipboard manager)");
                        showToast(ServiceLocator.getLocalizer().getString("error_unknown"));
                    }
                } else {                                            // targets
                    // A target that can't be launched shows a toast and returns early, so the
                    // picker stays open for another choice.
                    try {
                        int index = shareCount < position ? position - 1 : position;
                        Intent intent = targets.get(index).second;
                        startActivity(intent);
                    } catch (Throwable e) {
                        showToast(ServiceLocator.getLocalizer().getString("share_channel_error"));
                        LogHelper.logError("(SHARE) Failed to share using the custom selector");
                        return;
                    }
                }

                // Reached after the clipboard branch whatever its outcome, or after a launch that
                // didn't throw.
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

                // The clipboard row shows this app's own icon, or no icon if the lookup fails.
                if (position == shareCount) {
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
                // The label falls back from application label to package name to activity name. If
                // a lookup throws, the icon stays null and any label found so far is kept.
                if (info != null) {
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

        // If no dialog is created, nothing is shown and displayState still holds the picker.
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
        Account account = _activeAccount.get().invoke();
        if (account == null) {
            return;
        }

        // The call acts only when the edit state matches the request. Entering edit needs no
        // working copy yet, and leaving needs one. The password field's tag must be a boolean
        // array of at least two flags.
        if (canEdit && needUpdateProfileImage == (profile == null) && passwordEdit != null) {
            final boolean[] passwordFlags = (boolean[])passwordEdit.getTag();

            if (needUpdateProfileImage) {
                Profile tmp = contact.getProfile();
                if (tmp == null) {
                    return;
                }

                // Edit a copy of the contact's profile
                profile = tmp.clone();
                profile.setName(contact.getName());
                // Flag 0 marks that the password must be checked and sent. Flag 1 is held true
                // only while the field is filled from code.
                passwordFlags[0] = false;
                passwordFlags[1] = true;

                if ((profile instanceof ChannelSettingsProfile) && mode != ProfileMode.CREATE_CHANNEL) {
                    ChannelSettingsProfile channelProfile = ((ChannelSettingsProfile)profile);
                    if (channelProfile.isPublic()) {
                        passwordEdit.setText("00000000");
                    }

                    // Channel profiles open with focus on the admin control, and other profiles on
                    // the name field.
                    adminSpinner.requestFocus();
                }

                passwordFlags[1] = false;
            } else if (notifyServerIfPossible) {
                KeyboardHelper.hide(this);

                // When signed out, the working copy is kept, so the screen stays in edit mode and
                // saving can be retried.
                if (!_signInManager.get().isSignedIn()) {
                    showToast(ServiceLocator.getLocalizer().getString("error_not_signed_in"));
                } else {
                    LanguageManager localizer = ServiceLocator.getLocalizer();
                    String originalName = contact.getName();
                    // The contact's name is checked here, not the name field.
                    if (mode == ProfileMode.CREATE_CHANNEL && StringUtils.isNullOrEmpty(originalName)) {
                        showToast(localizer.getString("error_empty_channel_name"));
                        nameField.getEditableView().requestFocus();
                        return;
                    }

                    ChannelContact2 inputContact = null;
                    if ((profile instanceof ChannelSettingsProfile) && (contact instanceof ChannelContact2)) {
                        inputContact = (ChannelContact2)contact;
                    }

                    // Only a channel contact edited through a channel settings profile can carry a
                    // password.
                    boolean isPasswordProtected = (inputContact != null) ? inputContact.isPasswordProtected() : false;
                    // Field values are trimmed, and null becomes empty.
                    String newName = ImageUtils.nullToEmptyChars(nameField.getValue()).toString().trim();
                    String newDescription = ImageUtils.nullToEmptyChars(aboutField.getValue()).toString().trim();
                    String newEmail = ImageUtils.nullToEmptyChars(locationEdit.getValue()).toString().trim();
                    String newPhone = ImageUtils.nullToEmptyChars(websiteField.getValue()).toString().trim();
                    String newPath = ImageUtils.nullToEmptyChars(pathField.getValue()).toString().trim();

                    String newPassword = null;
                    // The password is read untrimmed and only for protected channels, so elsewhere
                    // it stays null.
                    if (isPasswordProtected) {
                        newPassword = passwordEdit.getText().toString();
                    }

                    // Holders are used because the values are captured by the callbacks below,
                    // which need effectively final references.
                    final BooleanHolder isPublic = new BooleanHolder(false);
                    final SyncHolder<ChannelType> type = new SyncHolder<>(ChannelType.OPEN);
                    boolean updateSettings = false;
                    boolean updatePassword = false;
                    Runnable passwordUpdateRunnable = null;
                    Runnable settingsUpdateRunnable = null;
                    if (inputContact != null) {
                        ChannelSettingsProfile tmpProfile = (ChannelSettingsProfile)profile;
                        isPublic.setValue(tmpProfile.isPublic());
                        type.getAndSet(tmpProfile.getChannelType());

                        tmpProfile.setPath(newPath);

                        // The password has to be entered when the channel doesn't have one yet
                        if (isPublic.getValue() && isPasswordProtected && !(inputContact).isPasswordSet()) {
                            // A public, protected channel with no stored password forces the
                            // password to be validated and sent.
                            passwordFlags[0] = true;
                        }

                        // Settings go to the server only if public, type or description differ
                        // from the contact.
                        updateSettings =
                            (isPublic.getValue() != inputContact.isPublic()) ||
                            (type.get() != inputContact.getChannelType()) ||
                            !newDescription.equals(inputContact.getDescription());

                        if (isPublic.getValue() && isPasswordProtected && passwordFlags[0]) {
                            // At least 4 characters are required. For example, "" gets the
                            // empty-password message and "abc" the short one. newPassword can't be
                            // null here because the channel is protected.
                            if (newPassword.length() < 4) {
                                if (newPassword.isEmpty()) {
                                    showToast(localizer.getString("error_empty_password"));
                                } else {
                                    showToast(localizer.getString("error_short_password"));
                                }
                                passwordEdit.requestFocus();
                                return;
                            }
                            String safePassword = StringHelper.toSafeString(newPassword);
                            // The password counts as changed only when its safe form differs from
                            // the stored one, and a null stored password counts as empty.
                            updatePassword = !safePassword.equals(ImageUtils.nullToEmpty(inputContact.getPassword()));
                            final ChannelContact2 c = inputContact;
                            // The contact itself isn't touched until the server confirms in
                            // onChannelUpdated.
                            passwordUpdateRunnable = () -> {
                                c.setPassword(safePassword);
                                c.setPasswordPending(false);
                            };
                        }

                        // Applied to the contact once the server accepts the change
                        final ChannelContact2 c = inputContact;
                        settingsUpdateRunnable = () -> {
                            c.setChannelType(type.get());
                            c.setPublic(isPublic.getValue());
                            c.setDescription(newDescription);
                        };

                        // Public and PROTECTED_PLUS channels never allow anonymous listeners.
                        if (isPublic.getValue()
                            || (type.get() == ChannelType.PROTECTED_PLUS)) {
                            ((ChannelSettingsProfile)profile).setAllowAnonymousListeners(false);
                        }
                    } else if (profile instanceof NetworkProfile) {
                        profile.setDisplayName(newName);
                    }

                    // Common settings
                    profile.setAddress(newDescription);
                    profile.setPhone(newEmail);
                    profile.setDescription(newPhone);

                    // Pending changes survive only if the profile has an image id.
                    hasPendingChanges &= !StringUtils.isNullOrEmpty(profile.getImageId());

                    // Comparing with the contact's profile works because the working copy is a
                    // clone. A new image counts only when both sizes are present. Creation modes
                    // always count as changed.
                    boolean profileChanged = updateSettings || hasPendingChanges
                        || (largeImageBytes != null && smallImageBytes != null)
                        || !profile.equals(contact.getProfile())
                        || mode == ProfileMode.CREATE_ACCOUNT
                        || mode == ProfileMode.CREATE_CHANNEL;

                    boolean isDirty = updatePassword || profileChanged;
                    isGagged = true;
                    // With nothing changed, the edits are dropped, except when creating a channel,
                    // which always goes on.
                    if (!isDirty && mode != ProfileMode.CREATE_CHANNEL) {
                        resetProfile();
                    } else {
                        // Only channel settings, password changes or channel creation need a
                        // server round trip. Everything else is applied directly.
                        if ((profile instanceof ChannelSettingsProfile) &&
                            (updateSettings || updatePassword || mode == ProfileMode.CREATE_CHANNEL)) {

                            final Runnable passwordFinal = passwordUpdateRunnable;
                            final Runnable settingsFinal = settingsUpdateRunnable;
                            final boolean profileChangedFinal = profileChanged;
                            ChannelOperationEvents callback = new ChannelOperationEvents() {
                                @Override
                                public void onChannelUpdated(final Channel channel) {
                                    // The password is applied before the settings, then the
                                    // profile changes. Server errors arrive through
                                    // onChannelStatusChanged instead.
                                    if (passwordFinal != null) {
                                        passwordFinal.run();
                                    }

                                    if (settingsFinal != null) {
                                        settingsFinal.run();
                                    }

                                    applyProfileChanges(profileChangedFinal);
                                }

                                @Override
                                public void onChannelStatusChanged(final Channel channel, final int error) {
                                    onProfileSaved(error, true);
                                }
                            };

                            if (mode == ProfileMode.CREATE_CHANNEL) {
                                // A null phone means the account details haven't been fetched yet.
                                // They are requested first, and the request failing shows an error
                                // instead of creating the channel.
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
                                // The password is sent only when the channel is protected and the
                                // password changed; otherwise null is passed.
                                String safeName = StringUtils.nullToEmpty(originalName);
                                _contactManager.updateChannel(safeName, newDescription, type.get(), isPasswordProtected, isPublic.getValue(),
                                    isPasswordProtected && updatePassword ? newPassword : null, callback);
                            }
                        } else {
                            applyProfileChanges(profileChanged);
                        }
                    }
                }
            } else {
                // Cancelling a creation closes the screen instead of returning to view mode.
                if (mode == ProfileMode.CREATE_ACCOUNT || mode == ProfileMode.CREATE_CHANNEL) {
                    finish();
                    return;
                }

                KeyboardHelper.hide(this);

                resetProfile();

                // After a cancel, the picture is reloaded from the contact, so any unsaved new
                // picture is no longer shown.
                AccountProfileImage image;
                if (contact.isChannel()) {
                    image = ProfileImageLoader.createProfileFor(isDarkTheme(), contact);
                } else {
                    image = _uiManager.getPictureCacheManager().loadProfileImage(contact.getProfile(), account.getPhone(),
                        this, null, null);
                }

                if (image == null) {
                    image = ProfileImageLoader.contactProfile(contact, isDarkTheme());
                }
                pictureView.setImage(image, null);
                // The local reference is released once the view has the image.
                image.release();
            }

            // Runs after entering edit, saving and cancelling alike.
            refreshOptionsMenu();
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

        // Runs even when the call changed nothing.
        updateExpandButton();
    }

    private void processNewImage(byte[] largeImageBytes, byte[] smallImageBytes) {
        LogHelper.logInfo("(PROFILE) Processing new image");
        // New image bytes are ignored unless a profile is being edited.
        if (isAlive() && profile != null) {
            this.largeImageBytes = largeImageBytes;
            this.smallImageBytes = smallImageBytes;
            hasPendingChanges = false;
            runOnUiThread(() -> {
                // Checked again on the UI thread, because the activity may have closed or left
                // edit mode in the meantime.
                if (isAlive() && profile != null) {
                    AccountProfileImageImpl image = new AccountProfileImageImpl(
                        new BitmapImage(ImageUtils.decodeBitmap(this, this.largeImageBytes)), "new profile picture", 0L);
                    // The addRef and release pair brackets the hand-off to the view.
                    image.addRef();
                    pictureView.setImage(image, null);
                    image.release();
                    LogHelper.logInfo("(PROFILE) Processed new image");
                }
            });
        }
    }

    /**
     * Both callbacks run through _uiRunner. On success the phone is cached, with null becoming
     * empty, so later channel creations skip this request.
     */
    private void checkAccountState(Runnable signedIn, final Runnable notSignedIn) {
        UserInfoRequest userInfoRequest = new UserInfoRequest(_networkEnvironment, _networkEnvironment.getSession());
        final UserInfoRequest userInfoRunner = userInfoRequest;
        userInfoRequest.send(_uiRunner, () -> {
            if (userInfoRunner.isSucceeded()) {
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

    /**
     * Returns null for a null contact or a count of zero or less. Otherwise the count is grouped
     * for the default locale, for example 12345 becomes "12,345" in US English.
     */
    private static String formatMemberCount(ChannelContact2 contact) {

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

        // Nothing is shown while another dialog is visible or the activity is going away.
        if (!isAlive() || isFinishing() || isDialogVisible()) {
            return;
        }

        // Initial checks come from selectedItems; entries not in orderedItems are ignored.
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
                // The count is only taken when selecting, so deselecting always passes with count
                // 0 unless maxSelected is 0 or less. For example, with maxSelected 3 and three
                // items checked, clicking a fourth item does nothing.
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

            // With nothing selected, selectedResult stays null and null is passed on.
            if (selectedCount > 0) {
                selectedResult = new String[selectedCount];
                // The result keeps the order of orderedItems, not the order of clicks.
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
