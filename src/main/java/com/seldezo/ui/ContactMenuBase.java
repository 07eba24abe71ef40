/*
 * Builds, shows and refreshes a bottom-sheet options menu for the contact a subclass supplies. The
 * menu has a per-user volume slider, a switch that mutes untrusted channel users, and spinners for
 * a channel's image, alert and text settings. show() caches the contact and its channel users,
 * inflates the layout and calls updateViews, which decides each row's visibility, fills the
 * controls and wires listeners that write changes through ContactManager or MessageEnvironment.
 * The sheet is only shown when hasVisibleItems ends up true. While a menu is built, onEvent
 * patches cached users' roles or refreshes through hideMenu, and shouldShowMenu predicts the
 * outcome without inflating anything.
 */
package com.seldezo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldezo.R;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.events.ChannelAdminUserListEvent;
import com.seldezo.client.profiles.ChannelSettingsProfile;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactRole;
import com.seldezo.contacts.SelectedContact;
import com.seldezo.contacts.User;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.events.ContactListChangedEvent;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.platform.ImageUtils;
import com.seldezo.ui.profile.ProfileAlertsReceiveOptions;
import com.seldezo.ui.profile.SectionedTextSource;
import com.seldezo.ui.profile.YesNoOptions;
import com.seldezo.util.OnItemSelectedAdapter;
import com.seldezo.util.OnSeekBarAdapter;
import com.seldezo.util.StringUtils;
import com.seldezo.util.ThemeUtils;

import java.text.NumberFormat;

import kotlin.Unit;

public abstract class ContactMenuBase implements CompoundButton.OnCheckedChangeListener {
    private static final String LOG_TAG = "(TalkScreen)";
    /**
     * Maps gain to seek-bar progress: updateViews sets the bar's max to 80, so progress 0..80
     * stands for gain -40..+40; a gain of -6 shows as progress 34, and progress 52 writes back a
     * gain of 12.
     */
    private static final int VOLUME_OFFSET = 40;

    /**
     * Supplies the contact the menu is built for; read afresh by show() and shouldShowMenu on each
     * call.
     */
    public abstract Contact getContact();
    /**
     * Supplies the subclass's channel user, cached as ownUser and passed to the volume-user
     * resolution.
     */
    public abstract ChannelUser getChannelUser();
    /**
     * Shows a feedback text; used when changing a channel's alert type fails.
     */
    public abstract void showMessage(CharSequence message);

    private final Logger logger;
    private final LanguageManager languages;
    private final MessageEnvironment environment;
    private final ContactManager contacts;
    private final UserVolumeUseCase volumeUseCase;
    private final DisplayNames displayNames;

    public ContactMenuBase(Logger logger, LanguageManager languages,
                           MessageEnvironment environment, ContactManager contacts,
                           UserVolumeUseCase volumeUseCase, DisplayNames displayNames) {
        this.logger = logger;
        this.languages = languages;
        this.environment = environment;
        this.contacts = contacts;
        this.volumeUseCase = volumeUseCase;
        this.displayNames = displayNames;
    }

    private View menuView;        // View inflated from XML layout for the menu or null
    private Dialog sheet;         // Dialog showing the menu or null
    private Contact contact;      // Contact for that the menu was created
    private String contactName;   // Title of the selected contact or null
    private ChannelUser selectedUser; // Selected channel user or null
    private ChannelUser channelUser;  // Current user of the channel contact or null
    private ChannelUser ownUser;      // Channel user provided by the subclass or null
    private ChannelUser author;       // Default channel user, set only when nothing is selected, or null
    private boolean expanded;     // Hides the volume option when set
    /**
     * Theme flag captured in show(); passed to the dialog and to the volume label formatting.
     */
    private boolean lightTheme;
    /**
     * Option sources for the three spinners: getSectionStart maps a current setting to a spinner
     * position, and getItemIndex maps a chosen position back to a setting.
     */
    private final SectionedTextSource imageOptions = new YesNoOptions();
    private final SectionedTextSource alertOptions = new ProfileAlertsReceiveOptions();
    private final SectionedTextSource textOptions = new YesNoOptions();

    // True if the menu has at least one contact option item to display. Updated by
    // {@code updateViews} as it processes all the options
    private boolean hasVisibleItems;
    /**
     * Set while a selection is made in code, so the alerts, texts and volume listeners ignore the
     * callbacks it causes; cleared by a runnable posted after the selection.
     */
    private boolean updatingUi;

    /**
     * Called by a UI surface after it hides the menu for any reason
     */
    public void reset() {
        // Releases the inflated view before dropping it; sheet is not touched here, it is cleared
        // by the dialog's cancel listener.
        UiUtils.releaseView(menuView);
        menuView = null;
        contact = null;
        contactName = null;
        selectedUser = null;
        channelUser = null;
        ownUser = null;
        author = null;
    }

    /**
     * Refreshes the menu and cancels it if there are no visible items left.
     */
    public void dismiss() {
        hideMenu();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only the mute switch is handled; contacts of type 1 are treated as channels, and the new
        // checked state is passed straight to ContactManager.
        if (compoundButton.getId() == R.id.mute_untrusted) {
            Contact currentContact = contact;
            if ((currentContact != null) && (currentContact.getType() == 1)) {
                contacts.setChannelMuted((Channel) contact, b);
            }
        }
    }

    /**
     * Updates the user roles or refreshes the menu when the menu's contact changes
     */
    public void onEvent(Event e) {
        // Events only matter while a menu is built; after reset or a cancelled sheet they are
        // ignored.
        if ((menuView == null) || (contact == null)) {
            return;
        }
        switch (e.getType())
        {
            // Event type 85 carries a channel name, a user name and an action code; actions 3 to
            // 10 come in grant/revoke pairs for the trust, moderator, admin and muted roles,
            // applied only when the event names the menu's channel. Other actions are ignored.
            case 85:
                // Roles of a channel user changed
                ChannelAdminUserListEvent channelAdminEvent = (ChannelAdminUserListEvent) e;
                if ((contact.getType() == 1) && (contact.hasName(channelAdminEvent.getChannelName()))) {
                    // A null user name becomes empty before it is matched against the cached
                    // users.
                    String userName = ImageUtils.nullToEmpty(channelAdminEvent.getUserName());
                    switch (channelAdminEvent.getAction())
                    {
                        case 3: {
                            grantRole(userName, ContactRole.ROLE_TRUST);
                            break;
                        }
                        case 4: {
                            revokeRole(userName, ContactRole.ROLE_TRUST);
                            break;
                        }
                        case 5: {
                            grantRole(userName, ContactRole.ROLE_MODER);
                            break;
                        }
                        case 6: {
                            revokeRole(userName, ContactRole.ROLE_MODER);
                            break;
                        }
                        case 7: {
                            grantRole(userName, ContactRole.ROLE_ADMIN);
                            break;
                        }
                        case 8: {
                            revokeRole(userName, ContactRole.ROLE_ADMIN);
                            break;
                        }
                        case 9: {
                            grantRole(userName, ContactRole.ROLE_MUTED);
                            break;
                        }
                        case 10: {
                            revokeRole(userName, ContactRole.ROLE_MUTED);
                            break;
                        }
                    }
                }
                break;
            // Event type 7: only a change that includes this channel contact refreshes the menu.
            case 7:
                // The contact list changed for this channel
                if ((contact.getType() == 1)
                        && (((ContactListChangedEvent) e).containsContact(contact))) {
                    // Unless the contact has status 2, the cached title and users are dropped, so
                    // the refresh cannot keep showing users captured before the change; the volume
                    // row is then resolved from null users.
                    if (contact.getType() == 1 && contact.getStatus() != 2) {
                        contactName = null;
                        selectedUser = null;
                        channelUser = null;
                        ownUser = null;
                        author = null;
                    }
                    // Re-runs updateViews on the shown sheet and cancels the sheet when no row is
                    // left.
                    hideMenu();
                }
                break;
        }
    }

    /**
     * Grants {@code role} to the known users named {@code userName}.
     * Returns the result reported by the last matching user.
     */
    private boolean grantRole(final String userName, final ContactRole role)
    {
        // Every cached user whose name matches is updated, so one event can change several of
        // them; ownUser is not checked.
        boolean result = false;

        if ((selectedUser != null) && (selectedUser.hasName(userName))) {
            result = selectedUser.set(role);
        }
        if ((channelUser != null) && (channelUser.hasName(userName))) {
            result = channelUser.set(role);
        }
        if ((author != null) && author.hasName(userName)) {
            result = author.set(role);
        }
        return result;
    }

    /**
     * Revokes {@code role} from the known users named {@code userName}.
     * Returns the result reported by the last matching user.
     */
    private boolean revokeRole(final String userName, final ContactRole role)
    {
        // Same matching rules as grantRole, clearing the role instead of setting it.
        boolean result = false;

        if ((selectedUser != null) && (selectedUser.hasName(userName))) {
            result = selectedUser.clear(role);
        }
        if ((channelUser != null) && (channelUser.hasName(userName))) {
            result = channelUser.clear(role);
        }
        if ((author != null) && author.hasName(userName)) {
            result = author.clear(role);
        }
        return result;
    }

    /**
     * Moves {@code spinner} selection to {@code index}
     * @param spinner - object to manipulate
     * @param index - selection index
     */
    private void setSpinnerSelection(Spinner spinner, int index) {
        // The flag is cleared by a runnable posted to the spinner, so selection callbacks
        // delivered before that runnable runs are treated as coming from code, not from the user.
        updatingUi = true;
        spinner.setSelection(index);
        spinner.post(() -> updatingUi = false);
    }

    /**
     * Fills a {@code spinner} with options from {@code source} unless the
     * spinner's adapter already has items
     * @param spinner - object to inspect and populate
     * @param source - section names and section items source
     */
    private void fillSpinner(Spinner spinner, SectionedTextSource source) {
        // A TwoLineArrayAdapter that already has items is kept, so repeated updateViews calls do
        // not duplicate options; an empty one, such as the one the alerts row installs while the
        // alert type is unknown, is filled in place.
        SpinnerAdapter adapter = spinner.getAdapter();
        TwoLineArrayAdapter tl = (adapter instanceof TwoLineArrayAdapter ? (TwoLineArrayAdapter) adapter : null);
        if ((tl != null) && (tl.getCount() >= 1)) {
            return;
        }
        if (tl == null) {
            tl = createSpinnerAdapter(spinner);
        }
        // Each option adds its item text, with its section text as the second line.
        for (int index = 0; index < source.getCount(); index++) {
            tl.addTwoLine(source.getItemText(index), source.getSectionText(index));
        }
        tl.setDropDownViewResource(com.seldezo.core.R.layout.spinner_drop_item);
        tl.setTwoLine(true);
        spinner.setAdapter(tl);
    }

    /**
     * Creates an empty adapter for {@code spinner}
     * @param spinner - object to create the adapter for
     */
    private TwoLineArrayAdapter createSpinnerAdapter(Spinner spinner) {
        return new TwoLineArrayAdapter(spinner.getContext(), com.seldezo.core.R.layout.spinner_view_item);
    }

    /**
     * Shows the contact options menu.
     * @param activity    - parent activity
     * @param is_expanded - if set, the volume option is not shown
     * @return the shown dialog or null if there is nothing to show
     */
    public BottomSheetDialog show(Activity activity, boolean is_expanded) {
        // Replacing an open sheet: cancelling it runs its cancel listener, which only clears state
        // if that sheet is still the current one.
        if (sheet != null) {
            sheet.cancel();
            menuView = null;
        }
        expanded = is_expanded;
        contact = getContact();
        lightTheme = ThemeUtils.hasLightTheme(activity);
        contactName = null;
        selectedUser = null;
        ownUser = null;
        channelUser = null;
        author = null;
        // Channel users are only gathered for ChannelContact2 contacts; the title and selected
        // user come from the environment's selected contact, and only for type 1.
        if (contact instanceof ChannelContact2) {
            if (contact.getType() == 1) {
                SelectedContact selected = environment.getSelectedContact();
                contactName = ImageUtils.emptyToNull(selected.getDisplayTitle());
                selectedUser = selected.getChannelUser();
            }
            ownUser = getChannelUser();
            channelUser = ((ChannelContact2) contact).getCurrentSpeaker();
            // author is a fallback kept only when neither a title nor a selected user is known;
            // role events keep it up to date.
            if ((contactName == null) && (selectedUser == null)) {
                author = ((ChannelContact2) contact).getActiveUser();
            }
        }
        try {
            // On failure the error is logged and menuView stays null, so updateViews returns
            // without building anything.
            menuView = activity.getLayoutInflater().inflate(R.layout.details_menu_options, null);
        } catch (Throwable ex) {
            logger.logError(LOG_TAG + " Can't inflate contact options", ex);
        }
        updateViews();
        // Nothing to show: state is cleared and no dialog is created, so callers must handle a
        // null result.
        if (!hasVisibleItems) {
            reset();
            return null;
        }
        BottomSheetListDialog sheet = new BottomSheetListDialog(activity, lightTheme);
        sheet.onSetContent(menuView);
        // Cancelling the sheet drops it and its view; the identity check keeps a sheet replaced by
        // a later show() from clearing the newer sheet's state.
        sheet.setOnCancelListener(dialog -> {
            if (this.sheet == dialog) {
                this.sheet = null;
                menuView = null;
            }
        });
        this.sheet = sheet;
        sheet.show();
        return sheet;
    }

    /**
     * Populates the bottom sheet's view.
     */
    private void updateViews() {
        View view = menuView;
        if (view == null) {
            return;
        }

        View volumeView = view.findViewById(R.id.volume);
        TextView volumeLabel = (TextView) volumeView.findViewById(R.id.volume_label);
        TextView volumeValue = (TextView) volumeView.findViewById(R.id.volume_value);
        SeekBar volumeSeek = (SeekBar) volumeView.findViewById(R.id.volume_seek);
        CompoundButton muteUntrusted = (CompoundButton) menuView.findViewById(R.id.mute_untrusted);

        LinearLayout imagesAndAlerts = (LinearLayout) menuView.findViewById(R.id.images_alerts);
        View images = imagesAndAlerts.findViewById(R.id.images);
        TextView imagesLabel = (TextView) images.findViewById(R.id.images_label);
        Spinner imagesSpin = (Spinner) images.findViewById(R.id.images_spin);
        View alerts = imagesAndAlerts.findViewById(R.id.alerts);
        TextView alertsLabel = (TextView) alerts.findViewById(R.id.alerts_label);
        Spinner alertsSpin = (Spinner) alerts.findViewById(R.id.alerts_spin);
        View texts = imagesAndAlerts.findViewById(R.id.texts);
        TextView textsLabel = (TextView) texts.findViewById(R.id.texts_label);
        Spinner textsSpin = (Spinner) texts.findViewById(R.id.texts_spin);

        // If any control is missing from the layout, the menu counts as empty and show() or
        // hideMenu will drop it.
        if ((volumeLabel == null) || (volumeValue == null) || (volumeSeek == null) || (muteUntrusted == null) ||
                (imagesLabel == null) || (imagesSpin == null) || (alertsLabel == null) || (alertsSpin == null) ||
                (textsLabel == null) || (textsSpin == null)) {
            hasVisibleItems = false;
            logger.warn(LOG_TAG + " Invalid layout");
            return;
        }

        // Prepare the controls and decide which items are visible
        volumeSeek.setVisibility(View.VISIBLE);
        // Resets the bar to the neutral position (gain 0) before any row is decided, so a hidden
        // bar never keeps an earlier user's value.
        volumeSeek.setMax(80);
        volumeSeek.setProgress(VOLUME_OFFSET);
        muteUntrusted.setOnCheckedChangeListener(this);
        boolean hasVolume = false;
        boolean hasVisibleMute = false;
        boolean hasVisibleImages = false;
        boolean hasVisibleAlerts = false;
        boolean hasVisibleTexts = false;
        ChannelContact2 currentContact = null;
        // Channel rows need a type-1 contact, no outgoing restriction from
        // checkOutgoingRestriction(false) and channel options enabled; alerts are then always
        // shown, images and texts follow non-zero profile flags, and the mute switch needs status
        // 2, admin rights and a moderated channel.
        boolean isVoiceMessage = environment.isChannelOptionsEnabled();
        if ((contact != null) && !environment.checkOutgoingRestriction(false) && (contact.getType() == 1)) {
            currentContact = (ChannelContact2) contact;
            if (isVoiceMessage) {
                hasVisibleMute = (currentContact.getStatus() == 2) && currentContact.hasAdminRights() && currentContact.isModerated();
                hasVisibleAlerts = true;
                ChannelSettingsProfile profile = (ChannelSettingsProfile) currentContact.getProfile();
                if (profile != null) {
                    hasVisibleImages = profile.getImg() != 0;
                    hasVisibleTexts = profile.getAllowTextMessages() != 0;
                }
            }
        }
        // Volume is shown for users and for channels with a resolvable user
        // unless the menu is expanded
        if (contact != null) {
            // Volume goes to the resolved channel user if there is one, else to the contact itself
            // for user contacts; the row also needs a non-expanded menu and unlocked gain.
            ChannelUser effectiveAuthor = getVolumeUser();
            if ((contact instanceof UserContact) || (effectiveAuthor != null)) {
                boolean expandedCommon = !expanded && !environment.isGainLocked();
                if (expandedCommon) {
                    hasVolume = true;
                    // Gain is looked up by name: a stored gain of 5 shows as 5 in the value text
                    // and as progress 45. SeekBar clamps progress to 0..80, so gains beyond ±40
                    // sit at an end of the bar while the text keeps the real value.
                    int vol = environment.getUserGain(effectiveAuthor != null ? effectiveAuthor.getName() : contact.getName());
                    volumeLabel.setText(getVolumeLabel());
                    volumeValue.setText(languages.getString("profile_user_volume_db").replace("%value%", NumberFormat.getInstance().format(vol)));
                    volumeSeek.setProgress(vol + VOLUME_OFFSET);
                }
            }
        }
        volumeView.setVisibility(hasVolume ? View.VISIBLE : View.GONE);
        // The switch mirrors the channel's ignore-untrusted flag; contact is a Channel here
        // because hasVisibleMute requires a type-1 contact.
        if (hasVisibleMute) {
            muteUntrusted.setText(getMuteLabel());
            muteUntrusted.setChecked(((Channel) contact).isIgnoreUntrusted());
        }
        muteUntrusted.setVisibility(hasVisibleMute ? View.VISIBLE : View.GONE);
        if (hasVisibleImages) {
            imagesLabel.setText(getImagesLabel());
            fillSpinner(imagesSpin, imageOptions);
            // Selects the first position of section 1 when images are enabled, or of section 0
            // otherwise; the listener maps positions back through getItemIndex, where any non-zero
            // index means enabled.
            setSpinnerSelection(imagesSpin, imageOptions.getSectionStart(currentContact.areImagesEnabled() ? 1 : 0));
            UiUtils.setLinearLayoutWidthAndWeight(images, ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        images.setVisibility(hasVisibleImages ? View.VISIBLE : View.GONE);

        if (hasVisibleAlerts) {
            alertsLabel.setText(getAlertsLabel());
            int alertType = currentContact.getAlertType();
            // A negative alert type is not known yet: the spinner is disabled and given an empty
            // adapter, and for -1 ContactManager.selectChannel is called; a later refresh finds
            // that empty adapter and fills it.
            alertsSpin.setEnabled(alertType >= 0);
            if (alertType < 0) {
                // Alert type is not known yet
                alertsSpin.setAdapter(createSpinnerAdapter(alertsSpin));
                if (alertType == -1) {
                    contacts.selectChannel(currentContact.getName());
                }
            } else {
                fillSpinner(alertsSpin, alertOptions);
                setSpinnerSelection(alertsSpin, alertOptions.getSectionStart(alertType));
            }
            UiUtils.setLinearLayoutWidthAndWeight(alerts, ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        alerts.setVisibility(hasVisibleAlerts ? View.VISIBLE : View.GONE);

        if (hasVisibleTexts) {
            textsLabel.setText(getTextsLabel());
            fillSpinner(textsSpin, textOptions);
            setSpinnerSelection(textsSpin, textOptions.getSectionStart(currentContact.areTextsEnabled() ? 1 : 0));
            UiUtils.setLinearLayoutWidthAndWeight(texts, ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        texts.setVisibility(hasVisibleTexts ? View.VISIBLE : View.GONE);

        // The shared container hides when none of its three rows is shown.
        imagesAndAlerts.setVisibility((hasVisibleImages || hasVisibleAlerts || hasVisibleTexts) ? View.VISIBLE : View.GONE);

        // Listeners are set on every pass, replacing earlier ones. The images listener does not
        // check updatingUi; it writes through setChannelFavorite only when the chosen value
        // differs from the channel's current images setting.
        imagesSpin.setOnItemSelectedListener(new OnItemSelectedAdapter() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Contact localContact = contact;

                if ((position < 0) || !(localContact instanceof Channel) || (menuView == null)) {
                    return;
                }
                SectionedTextSource source = imageOptions;
                boolean enable = source.getItemIndex(position) != 0;
                Channel channel = (Channel) localContact;
                if (channel.areImagesEnabled() != enable) {
                    contacts.setChannelFavorite(channel, enable);
                }
            }
        });
        alertsSpin.setOnItemSelectedListener(new OnItemSelectedAdapter() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (updatingUi || (position < 0) || !(contact instanceof Channel) || (menuView == null)) {
                    return;
                }
                SectionedTextSource source = alertOptions;
                int alertType = source.getItemIndex(position);
                // Writes only when the chosen type is valid and differs from the channel's; the
                // previous type and the contact are captured for the failure path.
                if ((alertType > -1) && (((Channel) contact).getAlertType() != alertType)) {
                    int currentAlerts = ((Channel) contact).getAlertType();
                    Contact boundContact = contact;
                    // On failure the callback posts to the spinner's parent, then restores the old
                    // selection and shows a message only if the menu is still open for the same
                    // contact, since the sheet may have been closed or rebuilt meanwhile.
                    contacts.setChannelAlerts((Channel) boundContact, alertType, success -> {
                        if (!success) {
                            // Restore the previous selection
                            parent.post(() -> {
                                if ((menuView != null) && (boundContact == contact)) {
                                    setSpinnerSelection(alertsSpin, alertOptions.getSectionStart(currentAlerts));
                                    showMessage(languages.getString("toast_set_channel_alert_failed"));
                                }
                            });
                        }
                        // The callback is a Kotlin function, so it must return Unit.
                        return Unit.INSTANCE;
                    });
                }
            }
        });
        textsSpin.setOnItemSelectedListener(new OnItemSelectedAdapter() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (updatingUi || (position < 0) || !(contact instanceof Channel) || (menuView == null)) {
                    return;
                }
                SectionedTextSource source = textOptions;
                // A non-zero item index means texts are enabled; ContactManager.setChannelEnabled
                // is called only when that differs from the channel's state.
                boolean enable = source.getItemIndex(position) != 0;
                if (((Channel) contact).areTextsEnabled() != enable) {
                    contacts.setChannelEnabled((Channel) contact, enable);
                }
            }
        });
        volumeSeek.setOnSeekBarChangeListener(new OnSeekBarAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b)
            {
                // Only user-made changes are applied; the value shown and stored is progress minus
                // the offset, so progress 28 gives -12.
                if (updatingUi || !b ) {
                    return;
                }
                ChannelUser volumeAuthor = getVolumeUser();
                // Without a resolved channel user, only User contacts have a volume target.
                if (!(contact instanceof User) && (volumeAuthor == null)) {
                    return;
                }
                // Update the displayed volume value and apply the new volume
                int vol = progress - VOLUME_OFFSET;
                volumeValue.setText(languages.getString("profile_user_volume_db").replace("%value%", NumberFormat.getInstance().format(vol)));
                String volumeName = volumeAuthor != null ? volumeAuthor.getName() : contact.getName();
                // An empty name has no gain entry, so nothing is stored, though the value text
                // still updates.
                if (!StringUtils.isNullOrEmpty(volumeName)) {
                    environment.setUserGain(volumeName, vol);
                }
            }
        });
        // Visible if any of the three top-level parts is shown; show() and hideMenu read this to
        // decide whether the sheet stays.
        hasVisibleItems = (imagesAndAlerts.getVisibility() == View.VISIBLE)
                || (volumeView.getVisibility() == View.VISIBLE)
                || (muteUntrusted.getVisibility() == View.VISIBLE);
    }

    // Volume label for the resolved channel user or for the contact itself
    private CharSequence getVolumeLabel() {
        Contact localContact = contact;
        if (localContact == null) {
            return "";
        }
        if (localContact.isChannel()) {
            return volumeUseCase.formatUserName(getVolumeUser(), lightTheme);
        } else {
            return volumeUseCase.formatUsername(contact.getName(), lightTheme);
        }
    }

    /**
     * Delegates the choice among selected, own and current-speaker users to the volume use case;
     * the cached author is not part of it.
     */
    private ChannelUser getVolumeUser() {
        return volumeUseCase.resolveAuthor(selectedUser, ownUser, channelUser);
    }

    /**
     * Each label getter needs menuView for its context and returns empty text without it; %name%
     * in the localized template becomes the contact's display name as a span styled as a white
     * link when the configured named value is light, else as a black link.
     */
    private CharSequence getImagesLabel() {
        if (menuView == null) {
            return "";
        }
        String template = languages.getString("profile_channel_enable_images");
        return UiHelper.replacePlaceholderSpan(menuView.getContext(), template, "%name%",
                displayNames.getContactDisplayName(contact), environment.getConfig().getNamedValueSetting().getValue().isLight()
                        ? R.style.TextStyle_White_Link : R.style.TextStyle_Black_Link);
    }

    /**
     * Same pattern as getImagesLabel, with the alerts template.
     */
    private CharSequence getAlertsLabel() {
        if (menuView == null) {
            return "";
        }
        String template = languages.getString("profile_channel_enable_alerts");
        return UiHelper.replacePlaceholderSpan(menuView.getContext(), template, "%name%",
                displayNames.getContactDisplayName(contact), environment.getConfig().getNamedValueSetting().getValue().isLight()
                        ? R.style.TextStyle_White_Link : R.style.TextStyle_Black_Link);
    }

    /**
     * Same pattern as getImagesLabel, with the texts template.
     */
    private CharSequence getTextsLabel() {
        if (menuView == null) {
            return "";
        }
        String template = languages.getString("profile_channel_enable_texts");
        return UiHelper.replacePlaceholderSpan(menuView.getContext(), template, "%name%",
                displayNames.getContactDisplayName(contact), environment.getConfig().getNamedValueSetting().getValue().isLight()
                        ? R.style.TextStyle_White_Link : R.style.TextStyle_Black_Link);
    }

    /**
     * Same as the other label getters, but also empty for contacts that are not ChannelContact2.
     */
    private CharSequence getMuteLabel() {
        if ((!(contact instanceof ChannelContact2)) || (menuView == null)) {
            return "";
        }
        String template = languages.getString("details_menu_mute_untrusted");
        return UiHelper.replacePlaceholderSpan(menuView.getContext(), template, "%name%",
                displayNames.getContactDisplayName(contact), environment.getConfig().getNamedValueSetting().getValue().isLight()
                        ? R.style.TextStyle_White_Link : R.style.TextStyle_Black_Link);
    }

    // Refreshes the shown menu and cancels it when nothing is left to show
    private void hideMenu() {
        // Does nothing unless a sheet is open; cancelling runs the sheet's cancel listener, which
        // clears sheet and menuView.
        if (sheet != null) {
            updateViews();
            if (!hasVisibleItems) {
                sheet.cancel();
            }
        }
    }

    /**
     * Evaluates whether the contact menu should be shown for the current contact
     * @return - true if the contact has any options available for the menu.
     * For a null contact, returns false
     */
    public boolean shouldShowMenu()
    {
        // Mirrors the checks in show() and updateViews without inflating views or caching state,
        // so it ignores the expanded flag and the per-row channel profile flags.
        Contact localContact = getContact();
        if (localContact == null) {
            return false;
        }
        boolean hasAlertsAuthor = false;
        boolean hasImageOptions = false;
        // Current user of the channel
        ChannelUser audioSender = null;
        // Channel user provided by the subclass
        ChannelUser currentAuthor = null;

        int contactType = localContact.getType();
        ChannelUser selectedUser = null;
        if (contactType == 1) {
            selectedUser = environment.getSelectedContact().getChannelUser();
        }
        // Own user and current speaker are taken for any contact reporting isChannel, while show()
        // takes them only for ChannelContact2.
        if (localContact.isChannel()) {
            currentAuthor = getChannelUser();
            audioSender = ((Channel) localContact).getCurrentSpeaker();
        }
        // Volume is available for users and for channels with a resolvable user
        if (!environment.isGainLocked()) {
            // Volume counts when gain is not locked and the contact is a UserContact, or a
            // ChannelContact2 for which resolveAuthor finds a user.
            hasAlertsAuthor = (localContact instanceof UserContact) ||
                    ((localContact instanceof ChannelContact2) && (volumeUseCase.resolveAuthor(
                        selectedUser, currentAuthor, audioSender) != null));
        }
        // Otherwise channel options decide
        if (!hasAlertsAuthor) {
            // Without volume, a type-1 contact with no outgoing restriction qualifies if channel
            // options are enabled, the same condition under which updateViews shows the alerts
            // row.
            if (!environment.checkOutgoingRestriction(false) && (contactType == 1)) {
                hasImageOptions = environment.isChannelOptionsEnabled();
            }
        }
        return hasAlertsAuthor || hasImageOptions;
    }
}
