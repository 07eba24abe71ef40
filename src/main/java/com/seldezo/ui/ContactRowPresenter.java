/*
 * Presents one contact row, either a user or a channel, and derives its status text, icons,
 * avatar, name, layout and click behavior from the contact, list mode, status code, selected
 * channel and active account. updateStatusText builds the status lazily and caches it in
 * statusText together with showStatusIcon. getInfoText, getLeftDrawable and getRightDrawable all
 * trigger that build, and refreshFromContact, setChannel and clearRequests reset the cache so the
 * next read rebuilds it. The connect switch and connect button read their channel from the view
 * tag but read statusCode from the presenter when clicked.
 */
package com.seldezo.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.accounts.StringConcatUtils;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.ChannelUserImpl;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.Crosslink;
import com.seldezo.contacts.User;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ImageUtils;
import com.seldezo.plugins.EntryPoints;
import com.seldezo.plugins.PlugInInviteCoworkers;
import com.seldezo.utils.StringHelper;

import java.text.NumberFormat;
import java.util.List;

import kotlin.Unit;

public class ContactRowPresenter extends ContactListItem {

    /**
     * Channel the row is shown within; null outside a channel, which changes the status, start
     * icon and profile action. Set through setChannel and cleared by clearRequests.
     */
    protected Channel selectedChannel;
    /**
     * Cached result of updateStatusText, where null means rebuild. A computed null status is
     * therefore rebuilt on every read.
     */
    protected CharSequence statusText;
    /**
     * Side result of updateStatusText; getLeftDrawable and getRightDrawable call that method
     * before reading it.
     */
    protected boolean showStatusIcon;
    /**
     * Returned unchanged by getFeatureLabel; null after clearRequests.
     */
    protected String detailText;
    /**
     * Fetched in refreshFromContact only when null and dropped in clearRequests. Each pending
     * check on this field treats null like a non-pending account.
     */
    private Account account;

    public ContactRowPresenter(FirebaseConfig flags, GetActiveAccountUseCase getActiveAccountUseCase, DisplayNames displayNames, SignInManager signInManager) {
        super(flags, getActiveAccountUseCase, displayNames, signInManager);
    }

    // Used as animated icon for a channel when connecting, i.e. "ic_connecting_channel".
    private AnimatedRotateDrawable connectingAnimation;

    /**
     * Builds the animation on first use and starts it at once, then returns the same instance
     * until stopConnectingAnimation drops it. Bounds come from the intrinsic size because a
     * freshly loaded drawable has empty bounds and would draw nothing.
     */
    private AnimatedRotateDrawable getConnectingAnimation() {
        if (connectingAnimation == null) {
            Drawable drawable = ThemedImages.loadFilledIcon("ic_connecting_channel");
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            connectingAnimation = new AnimatedRotateDrawable(drawable, 40, 2000L);
            connectingAnimation.start();
        }
        return connectingAnimation;
    }

    /**
     * Updates output properties (text, etc).
     */
    private void updateStatusText() {
        if (statusText != null)
            return;

        // The flag is reset on every rebuild, so only a branch below that sets it true shows the
        // status icon.
        showStatusIcon = false;
        Contact contact = this.contact;
        Channel selectedChannel = this.selectedChannel;
        String status = null;

        // Only these five modes get status text; in any other mode, or with no contact, statusText
        // ends up null.
        if ((contact != null) && ((mode == ListMode.CONTACT_LIST) || (mode == ListMode.TALK_SCREEN) || (mode == ListMode.CHANNEL_USERS) || (mode == ListMode.GROUP_USERS) || (mode == ListMode.ACTION_BAR))) {
            if (contact instanceof UserContact) {
                ChannelUserImpl user = ((UserContact)contact).getChannelUser();

                Crosslink detail = (user == null) ? null : user.getCrosslink();

                // Show muted and gagged users
                boolean isMuted = false;
                boolean isGagged = false;
                // Mute and gag flags are only computed in CHANNEL_USERS with a selected channel
                // and a channel user. isMuted also needs the contact manager to be disconnected
                // and the user to be blocked there.
                if ((selectedChannel != null) && (mode == ListMode.CHANNEL_USERS) && (user != null)) {
                    ContactManager contactManager = ServiceLocator.getContactManager();
                    isMuted = !contactManager.isConnected() && contactManager.isUserBlocked(user.getName());
                    isGagged = user.isMuted();
                }

                // Falling through needs all of these: CHANNEL_USERS, a selected channel, neither
                // flag set, and not an online user without a crosslink. Then any user with a
                // crosslink gets the count, and an offline user without one gets the profile name.
                if (isMuted || isGagged || ((contact.isOnline() && detail == null)) || (selectedChannel == null) || (mode != ListMode.CHANNEL_USERS)) {
                    status = ContactPictureBinder.getContactHint(contact, true, isMuted, isGagged, account != null && account.isDeleted(), statusCode, mode);

                } else if (detail != null) {
                    NumberFormat formatter = NumberFormat.getInstance();
                    // Uses the locale's number format, e.g. 1234 becomes "1,234" under an English
                    // locale; the person icon is shown beside it.
                    status = formatter.format(user.getUsers());
                    showStatusIcon = true;

                } else {
                    // Uses the field, not getAccount(). The profile name is shown only when
                    // no account is loaded or it is not pending; otherwise status stays null.
                    Account account = this.account;
                    if (account == null || !account.isPending()) {
                        status = ContactPictureBinder.getProfileName(contact, subtitle);
                    }
                }

            } else if (contact instanceof ChannelContact2) {
                ChannelContact2 channelContact = (ChannelContact2)contact;

                int type = contact.getType();

                // The outer check allows five modes and this check excludes four of them, so this
                // branch runs only in GROUP_USERS.
                if ((mode != ListMode.CONTACT_LIST) && (mode != ListMode.TALK_SCREEN) && (mode != ListMode.ACTION_BAR) && (mode != ListMode.CHANNEL_USERS)) {
                    showStatusIcon = true;

                    // For example, statusCode 3 with 5 online of 12 gives "5/12", while statusCode
                    // 0 or 6 shows only the total "12".
                    if ((statusCode != 0) && (statusCode != 6)) {
                        status = NumberFormat.getInstance().format(channelContact.getOnlineUserCount()) + "/";
                    }

                    status = ((status == null) ? "" : status) + NumberFormat.getInstance().format(channelContact.getTotalUserCount());

                } else {
                    LanguageManager localizer = ServiceLocator.getLocalizer();

                        // The order sets priority: invalid password, then phone verification, then
                        // counts. The first two are suppressed when statusCode is 2.
                        if (channelContact.isPasswordInvalid() && (statusCode != 2)) {
                            status = localizer.getString("status_invalid_password");

                        } else if ((channelContact.getVerificationRequirement() != 0) && (statusCode != 2)) {
                            status = localizer.getString("status_verified_phone_required");

                        } else if ((statusCode == 2) || (mode == ListMode.CHANNEL_USERS)) {
                            List<ChannelUser> users = channelContact.getUserList().getUsers();
                        // Anonymous users are not counted. For example, 3 online with 2 anonymous
                        // leaves 1, so the row says only you are connected and hides the icon.
                        if ((channelContact.getOnlineCount() - channelContact.getAnonymousUserCount()) < 2) {
                            showStatusIcon = false;
                            status = localizer.getString("status_only_you_connected");
                        } else if ((users != null) && (users.size() == 2)) {
                            Account account = getAccount();
                            for (ChannelUser user: users) {
                                if (account == null) {
                                    break;
                                }
                                String name = user.getName();
                                if (account.matchesNetwork(account.getPhone(), name)) {
                                    // Skipping.
                                } else {
                                    showStatusIcon = false;
                                    String displayName = ServiceLocator.getDisplayNames().getChannelUserDisplayName(user, false);
                                    status = StringHelper.replaceAll(localizer.getString("status_you_and_one_user_connected"), "%name%", displayName);
                                    break;
                                }
                            }
                        }
                            // Fallback: the online count, plus "/total" for types 3 and 4 when the
                            // total is positive, e.g. "4/10". Setting showStatusIcon true here is
                            // what lets getRightDrawable show a role icon.
                            if (status == null) {
                                showStatusIcon = true;
                                NumberFormat formatter = NumberFormat.getInstance();
                                status = formatter.format(channelContact.getOnlineUserCount());
                                if (((type == 3) || (type == 4)) && (channelContact.getTotalUserCount() > 0)) {
                                    status = StringConcatUtils.concat(status, "/").append(formatter.format(channelContact.getTotalUserCount())).toString();
                                }
                            }
                        } else {
                            // Reached only when statusCode is not 2 and the mode is not
                            // CHANNEL_USERS, with neither password nor verification text chosen;
                            // the localizer then builds generic text from type and status code.
                            status = localizer.getContactStatusText(type, statusCode, true, true, true, false, false, false);
                        }
                }
            }
        }

        this.statusText = status;
    }

    /**
     * Stops and drops the animation so the next connecting state builds and starts a fresh one.
     */
    private void stopConnectingAnimation() {
        if (connectingAnimation != null) {
            connectingAnimation.stop();
            connectingAnimation = null;
        }
    }

    @Override
    public Drawable getTrailingIcon() {
        Contact contact = this.contact;
        if (contact == null)
            return null;

        // Only user rows in channel or group user lists get a trailing icon, and type 0 contacts
        // are cast to UserContact here. The gagged icon takes precedence; the blocked-user icon
        // shows only while the contact manager is disconnected.
        if ((mode == ListMode.CHANNEL_USERS) || (mode == ListMode.GROUP_USERS)) {
            if (contact.getType() == 0) {
                ChannelUserImpl user = ((UserContact)contact).getChannelUser();

                if (user != null) {
                    // Show gagged icon.
                    if (user.isMuted()) {
                        return ThemedImages.loadOptimizedIcon("ic_gagged_users", ImageColorScheme.RED, ContactPictureBinder.getIconSize());
                    }
                    // Show muted icon.
                    else {
                        ContactManager contactManager = ServiceLocator.getContactManager();
                        if (!contactManager.isConnected()) {
                            boolean isMuted = contactManager.isUserBlocked(user.getName());
                            if (isMuted) {
                                return ThemedImages.loadOptimizedIcon("ic_muted_users", ImageColorScheme.RED, ContactPictureBinder.getIconSize());
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    @Override
    public String getFeatureLabel() {
        return detailText;
    }

    @Override
    public CharSequence getInfoText() {
        // Rebuilds only when the cache was reset.
        updateStatusText();
        return statusText;
    }

    @Override
    public Drawable getStartIcon() {
        Contact contact = this.contact;
        if (contact == null)
            return null;

        // Start icons exist only for type 0 contacts. CHANNEL_USERS and TALK_SCREEN get a role
        // icon from the selected channel, or no icon without one; USER_BLOCKED_CONTACTS gets the
        // blocked icon.
        if (contact.getType() == 0) {
            if ((mode == ListMode.CHANNEL_USERS) || (mode == ListMode.TALK_SCREEN)) {
                Channel selectedChannel = this.selectedChannel;
                if (selectedChannel != null) {
                    User user = (User)contact;
                    String resourceName = getChannelUserIconName(user.getChannelUser(), selectedChannel);
                    return ThemedImages.loadOptimizedIcon(resourceName, ImageColorScheme.DEFAULT_PRIMARY, ContactPictureBinder.getIconSize());
                }
            } else if (mode == ListMode.USER_BLOCKED_CONTACTS) {
                return ThemedImages.loadOptimizedIcon("ic_blocked_user", ImageColorScheme.DEFAULT_PRIMARY, ContactPictureBinder.getIconSize());
            }
        }

        return null;
    }

    @Override
    public boolean isSwitchMode() {
        // Channel rows use the switch only when the config flag enables the channel connect UI.
        return (contact instanceof Channel) && this.firebaseConfig.isChannelConnectUiEnabled();
    }

    @Override
    public boolean isAvailable() {
        // Invite-coworkers rows always report unavailable, before the superclass check runs.
        if (isInviteCoworkersRow()) {
            return false;
        }
        return super.isAvailable();
    }

    @Override
    public void refreshFromContact() {
        // Clears the cached status before the superclass refresh so the next read rebuilds it. The
        // account is fetched only when none is held, so it stays the same until clearRequests.
        statusText = null;
        showStatusIcon = false;
        if (account == null) {
            account = activeAccountUseCase.invoke();
        }
        super.refreshFromContact();
    }

    public boolean isInviteCoworkersRow() {
        // True only when all of these hold: the invite feature is on, the contact is a type 0 user
        // with a pending invite, the counter is shown, and the mode is CONTACT_LIST or
        // TALK_SCREEN.
        if (ServiceLocator.getUiManager().isInviteCoworkersEnabled()) {
            Contact contact = this.contact;
            if (contact != null && contact.getType() == 0) {
                if (!hideCounter && contact.isInvitePending()) {
                    if (mode == ListMode.CONTACT_LIST || mode == ListMode.TALK_SCREEN) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void setChannel(Channel value) {
        // The status depends on the channel, so the cache is cleared along with the change.
        selectedChannel = value;
        statusText = null;
        showStatusIcon = false;
    }

    public void setDetailText(String value) {
        detailText = value;
    }

    @Override
    public Drawable getAvatar(boolean minimal) {
        Contact contact = this.contact;
        if (contact == null)
            return null;

        // In channel and group user lists, a user with a crosslink gets the grey online-channel
        // icon, small when minimal. A minimal row for an offline user without a crosslink, or for
        // a non-user, gets no avatar. Everything else falls to the superclass.
        if ((mode == ListMode.CHANNEL_USERS) || (mode == ListMode.GROUP_USERS)) {
            if (contact.getType() == 0) {
                ChannelUserImpl channelUser = ((UserContact)contact).getChannelUser();
                if ((channelUser == null) || (channelUser.getCrosslink() == null)) {
                    if (minimal && (!contact.isOnline())) {
                        return null;
                    }
                } else {
                    return ThemedImages.loadOptimizedIcon("ic_status_channel_online", ImageColorScheme.GREY,
                            minimal ? ServiceLocator.getUiManager().getSmallIconSize() :
                                    ContactPictureBinder.getStatusIconSize(true));
                }
            } else {
                if (minimal) {
                    return null;
                }
            }
        }

        return super.getAvatar(minimal);
    }

    @Override
    public Drawable getLeftDrawable(View view) {
        if (contact == null)
            return null;

        // Uses the same five modes as updateStatusText and shows the person icon whenever that
        // method set showStatusIcon, e.g. for a user's crosslink count in CHANNEL_USERS.
        if ((mode == ListMode.CONTACT_LIST) || (mode == ListMode.TALK_SCREEN) || (mode == ListMode.CHANNEL_USERS) || (mode == ListMode.GROUP_USERS) || (mode == ListMode.ACTION_BAR)) {
            updateStatusText();
            if (showStatusIcon)
                return ContactPictureBinder.getPersonIcon();
        }

        return null;
    }

    @Override
    public Drawable getRightDrawable(View view) {
        // No icon while the account is pending (no active account is not pending, as the rows' other checks read it)
        Account current = getAccount();
        if (current != null && current.isPending()) {
            return null;
        }

        Contact contact = this.contact;
        if ((contact == null) || ((mode != ListMode.CONTACT_LIST) && (mode != ListMode.TALK_SCREEN)))
            return null;

        int type = contact.getType();
        // Only type 1 rows in CONTACT_LIST or TALK_SCREEN get here. For those, updateStatusText
        // sets showStatusIcon only in its count fallback, so the role icon appears only next to a
        // user count.
        if (type != 1) // ChannelContact
            return null;

        updateStatusText();

        if (showStatusIcon) {
            ChannelContact2 channelContact = (ChannelContact2)contact;
            String iconName = ContactPictureBinder.getRoleIconName(channelContact.getRoleFlags(), channelContact);
            return ThemedImages.loadOptimizedIcon(iconName, ImageColorScheme.DEFAULT_SECONDARY, ContactPictureBinder.getIconSize());
        } else {
            return null;
        }
    }

    @Override
    public void resetClickState(View view) {
        bindCrosslink(view);
    }

    @Override
    public void resetActions(View view) {
        if (view == null)
            return;

        Contact contact = this.contact;

        View.OnClickListener listener = null;
        Object tag = null;
        // These defaults mean no action: no listener, no tag and an empty description. All are
        // written to the view at the end, so a reused view drops its previous action.
        String hint = "";

        // Details.
        if (!hideCounter && (contact != null)) {
            int type = contact.getType();
            // A profile action needs a user or channel with a non-empty name, a non-pending or
            // absent account, and a mode other than the blocked list or notifications.
            if (((type == 0) || (type == 1)) && (!ImageUtils.isNullOrEmpty(contact.getName()))) {
                Account account = this.account;
                if (((account == null) || !account.isPending()) && (mode != ListMode.USER_BLOCKED_CONTACTS) && (mode != ListMode.NOTIFICATIONS)) {
                    Channel channel = this.selectedChannel;
                    // Without a selected channel, any such contact qualifies. Inside a channel
                    // only a user does, and not when it matches the account's own label, the
                    // channel hides user profiles, or it has no channel user. A channel contact
                    // there gets no action.
                    if (channel == null || (type == 0
                        && !((account != null && contact.matchesLabel(account.getDisplayLabel()))
                        || !channel.isUserProfileVisible() || ((UserContact)this.contact).getChannelUser() == null))) {
                        listener = view1 -> {
                            Object viewTag = view1.getTag();
                            // The contact and channel come from the two-element tag set below. The
                            // channel entry may be null; then, or outside CHANNEL_USERS and
                            // TALK_SCREEN, the plain contact profile opens.
                            if ((viewTag instanceof Object[])) {
                                Object[] values = (Object[]) viewTag;
                                if (values.length > 1) {
                                    BaseContact2 listedContact = (BaseContact2) values[0];
                                    BaseContact2 listedChannel = (ChannelContact2) values[1];
                                    Activity activity = UiUtils.getActivityFromView(view1);
                                    if (activity != null) {
                                        // Show the channel user's profile
                                        if ((mode == ListMode.CHANNEL_USERS || mode == ListMode.TALK_SCREEN)
                                            && listedChannel != null) {
                                            MainActivity.openChannelUserProfile(activity, listedContact.getName(), listedChannel.getName());
                                        } else {
                                            MainActivity.openContactProfile(activity, listedContact.getName(), listedContact.getType());
                                        }
                                    }
                                }
                            }
                        };
                        tag = new Object[]{contact, channel};
                        hint = ServiceLocator.getLocalizer().getString("details_profile");
                    }
                }
            }
        }

        view.setOnClickListener(listener);
        view.setTag(tag);
        // Any action makes the view clickable, but it is focusable only in TALK_SCREEN or
        // ACTION_BAR.
        view.setFocusable((listener != null) && ((mode == ListMode.TALK_SCREEN) || (mode == ListMode.ACTION_BAR)));
        view.setClickable(listener != null);
        view.setContentDescription(hint);
    }

    @Override
    public void clearRequests() {
        // Resets every per-row field, stopping the animation first, so a reused presenter keeps
        // nothing from its previous contact.
        super.clearRequests();
        stopConnectingAnimation();
        selectedChannel = null;
        statusText = null;
        showStatusIcon = false;
        detailText = null;
        account = null;
    }

    @Override
    public String resolveName() {
        Contact contact = this.contact;
        // Non-users and users without a channel user use the superclass name.
        if ((contact == null) || (contact.getType() != 0)) {
            return super.resolveName();
        }

        ChannelUser user = ((User)this.contact).getChannelUser();
        if (user == null) {
            return super.resolveName();
        }

        // A pending account in CHANNEL_USERS asks for the offline form of the display name.
        boolean offline = ((mode == ListMode.CHANNEL_USERS) && account != null && account.isPending());
        return ServiceLocator.getDisplayNames().getChannelUserDisplayName(user, offline);
    }

    @Override
    public int getViewType() {
        // Every row from this presenter shares the USER view type, whatever its mode or layout.
        return ListItemType.USER.ordinal();
    }

    @Override
    public View inflateLayout(Context context, boolean dualPanelMode) {
        View view = null;

        // Returns null when there is no context or no inflater.
        if (context != null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (inflater != null) {
                // ACTION_BAR and TALK_SCREEN ignore dualPanelMode. The compact user-list modes
                // pick a small layout and the rest the full one, each in landscape when
                // dualPanelMode is set. Inflating with no parent means the root's layout params
                // are not applied.
                if (mode == ListMode.ACTION_BAR) {
                    view = inflater.inflate(R.layout.contact_landscape, null);
                } else if (mode == ListMode.TALK_SCREEN) {
                    view = inflater.inflate(R.layout.contact_talk, null);
                } else {
                    view = inflater.inflate(((mode == ListMode.CHANNEL_USERS) || (mode == ListMode.GROUP_USERS) || (mode == ListMode.CHANNEL_ADMIN) || (mode == ListMode.USER_BLOCKED_CONTACTS) || (mode == ListMode.TOP_USERS) ? (dualPanelMode ? R.layout.contact_small_landscape : R.layout.contact_small_portrait) : (dualPanelMode ? R.layout.contact_landscape : R.layout.contact_portrait)), null);
                }
            }
        }

        return view;
    }

    @Override
    public void hideSwitch(SwitchEx button) {
        if ((mode == ListMode.CONTACT_LIST) && (contact instanceof Channel)) {
            Channel channel = (Channel)contact;

            // The control appears only for unmanaged channels in CONTACT_LIST with the counter
            // shown. A connect-disabled channel shows it only when its status is not 0.
            if (!hideCounter && !channel.isConnectionManaged() && (!channel.isConnectDisabled() || (statusCode != 0))) {
                // Statuses 0 and 2 get a live switch; any other status shows it disabled.
                if ((statusCode == 2) || (statusCode == 0)) {
                    CompoundButton.OnCheckedChangeListener listener = (view, isChecked) -> {
                        Contact contact1 = (Contact) view.getTag();
                        if (contact1 instanceof Channel) {
                            Channel channel1 = (Channel) contact1;
            
                            if (!channel1.isConnectionManaged()) {
                                // The listener reads statusCode when toggled: 0 enables the
                                // channel if connecting is allowed, 2 disables it, and any other
                                // value does nothing.
                                if ((statusCode == 0) && !channel1.isConnectDisabled()) {
                                    ServiceLocator.getContactManager().setChannelEnabled(channel1, true);
                                } else if (statusCode == 2) {
                                    ServiceLocator.getContactManager().setChannelEnabled(channel1, false);
                                }
                            }
                        }
                    };
    
                    button.setTag(contact);
                    button.setFocusable(false);
                    button.setClickable(true);
                    button.setEnabled(signInManager.isSignedIn());
                    // The listener is detached while the checked state is set, so the programmatic
                    // change does not toggle the channel. jumpDrawablesToCurrentState skips the
                    // switch animation on a rebound row.
                    button.setOnCheckedChangeListener(null);
                    // Checked whenever the status is not 0, so status 2 shows as on.
                    button.setChecked(statusCode != 0);
                    button.jumpDrawablesToCurrentState();
                    button.setOnCheckedChangeListener(listener);
                    button.setContentDescription(ContactPictureBinder.getConnectMenuLabel(contact, statusCode == 0));
                    button.setVisibility(View.VISIBLE);
                    return;
                } else {
                    // Connection in progress: show the switch, but disabled
                    button.setOnClickListener(null);
                    button.setTag(null);
                    button.setFocusable(false);
                    button.setClickable(false);
                    button.setEnabled(false);
                    button.setVisibility(View.VISIBLE);
                    button.setContentDescription("");
                    return;
                }
            }
        }

        // Any other row hides the switch and clears its tag and click listener.
        button.setOnClickListener(null);
        button.setTag(null);
        button.setFocusable(false);
        button.setClickable(false);
        button.setVisibility(View.GONE);
        button.setContentDescription("");
    }

    @Override
    public void hideButton(ImageButton button) {
        if ((mode == ListMode.CONTACT_LIST) && (contact instanceof Channel)) {
            Channel channel = (Channel)contact;

            if (!hideCounter && !channel.isConnectionManaged() && (!channel.isConnectDisabled() || (statusCode != 0))) {
                // Statuses 0 and 2 stop the animation, so a row still connecting keeps its
                // running one across binds.
                if ((statusCode == 2) || (statusCode == 0)) {
                    stopConnectingAnimation();
                }

                // Statuses 0 and 2 get a working connect button, tinted green at status 2. Its
                // handler follows the same status rules as the switch listener.
                if ((statusCode == 2) || (statusCode == 0)) {
                    View.OnClickListener listener = view -> {
                        Contact contact1 = (Contact) view.getTag();
                        if (contact1 instanceof Channel) {
                            Channel channel1 = (Channel) contact1;

                            if (!channel1.isConnectionManaged()) {
                                if ((statusCode == 0) && !channel1.isConnectDisabled()) {
                                    ServiceLocator.getContactManager().setChannelEnabled(channel1, true);
                                } else if (statusCode == 2) {
                                    ServiceLocator.getContactManager().setChannelEnabled(channel1, false);
                                }
                            }
                        }
                    };

                    button.setOnClickListener(listener);

                    button.setTag(contact);
                    button.setFocusable(false);
                    button.setClickable(true);
                    button.setEnabled(signInManager.isSignedIn());
                    ThemedImages.setIconTyped(button, "ic_connect_channel", (statusCode != 0) ? ImageColorScheme.GREEN : ImageColorScheme.DEFAULT);
                    button.setContentDescription(ContactPictureBinder.getConnectMenuLabel(contact, statusCode == 0));
                    button.setVisibility(View.VISIBLE);
                    return;

                } else {
                    button.setOnClickListener(null);
                    button.setTag(null);
                    button.setFocusable(false);
                    button.setClickable(false);
                    // Other statuses show the shared rotating animation with no action.
                    button.setImageDrawable(getConnectingAnimation());
                    button.setVisibility(View.VISIBLE);
                    button.setContentDescription("");
                    return;
                }
            }
        }

        button.setOnClickListener(null);
        button.setTag(null);
        button.setFocusable(false);
        button.setClickable(false);
        button.setVisibility(View.GONE);
        button.setContentDescription("");
    }

    @Override
    public void hideButton(Button button) {
        // Rows that are not invite rows keep the superclass button.
        if (!isInviteCoworkersRow()) {
            super.hideButton(button);
            return;
        }

        // Without the plugin the listener stays null and the button is hidden below.
        PlugInInviteCoworkers plugIn = EntryPoints.get(button.getContext().getApplicationContext()).getPlugin(PlugInInviteCoworkers.class);
        View.OnClickListener listener = plugIn == null ? null : view -> {
            BaseContact2 contact1 = (BaseContact2) view.getTag();
            if (contact1 == null) {
                return;
            }
            Activity activity = UiUtils.getActivityFromView(view);
            // A SeldezoActivityBase is required because the failure callback casts the activity to
            // show a toast.
            if (!(activity instanceof SeldezoActivityBase)) {
                return;
            }

            // The dialog cannot be cancelled and is dismissed by either callback.
            ProgressDialogController progressDialog = new ProgressDialogController();
            progressDialog.showProgress(activity, ServiceLocator.getLocalizer().getString("invite_sending"));
            progressDialog.updateCancelable(false);

            // Both callbacks return Unit.INSTANCE because the plugin takes Kotlin functions; the
            // failure path also shows an error toast.
            plugIn.inviteContact(
                contact1,
                "contacts",
                () -> {
                    progressDialog.dismissDialog();
                    return Unit.INSTANCE;
                },
                () -> {
                    progressDialog.dismissDialog();
                    ((SeldezoActivityBase)activity).showToast(
                        (CharSequence) ServiceLocator.getLocalizer().getString("alert_error"),
                        (Drawable)null
                    );
                    return Unit.INSTANCE;
                }
            );
        };
        button.setOnClickListener(listener);
        button.setTag(contact);
        button.setFocusable(false);
        button.setClickable(true);
        button.setEnabled(true);
        button.setText(ServiceLocator.getLocalizer().getString("button_send_link"));
        // Visible only when the plugin exists and the user is signed in.
        button.setVisibility((plugIn == null || !signInManager.isSignedIn()) ? View.GONE : View.VISIBLE);
    }
}
