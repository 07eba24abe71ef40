/*
 * Presents a contact request or channel invitation as a row in the contact list, on top of
 * ContactRowPresenter. setNotification turns the event into a placeholder UserContact or
 * ChannelContact2, binds it through the base class and then stores the event. Most overrides
 * branch on whether that event is present: info text, avatar, counter and image depend on the
 * event type and the list mode. When the row view reports a visibility change, the stored event
 * and its item kind go to a weakly held RecentsListener, and clearRequests drops both.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.User;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.events.ChannelInvitationEvent;
import com.seldezo.events.ContactRequestEvent;
import com.seldezo.events.NotificationEvent;
import com.seldezo.platform.ImageUtils;
import com.seldezo.ui.callbacks.ViewVisibilityEvents;
import com.seldezo.util.ServerClock;

import java.lang.ref.WeakReference;

/**
 * Row for a contact request or channel invitation. setContact reuses it as a group row with no
 * event, and getSubtitle and bindImage then fall back to header text and add icons.
 */
class NotificationRowHolder extends ContactRowPresenter implements ViewVisibilityEvents {
    /**
     * Held weakly so this row does not keep the listener reachable; null when no listener is set
     * or after clearRequests.
     */
    private WeakReference<RecentsListener> listenerRef;
    /**
     * Null for group rows set through setContact and after clearRequests; most overrides check it
     * to choose between notification and group behaviour.
     */
    private NotificationEvent notificationEvent;

    public NotificationRowHolder(FirebaseConfig firebaseConfig, GetActiveAccountUseCase getActiveAccountUseCase, DisplayNames displayNames, SignInManager signInManager) {
        super(firebaseConfig, getActiveAccountUseCase, displayNames, signInManager);
    }

    // Newer notifications sort first
    @Override
    public long getStableId() {
        // A timestamp of 2000 gives -2000 and one of 1000 gives -1000, so the larger timestamp
        // yields the smaller id; a row without an event always gets -1.
        NotificationEvent notificationEvent = this.notificationEvent;
        if (notificationEvent != null) {
            return -notificationEvent.getTimestamp();
        }
        return -1L;
    }

    public NotificationEvent getNotification() {
        return this.notificationEvent;
    }

    @Override
    public int getViewType() {
        return ContactListItem.ListItemType.INVITE.ordinal();
    }

    @Override
    public boolean isAvailable() {
        return this.notificationEvent != null;
    }

    /**
     * Anything but a ChannelContact2, including a null contact, reports 1; channel rows report 4,
     * and this value goes to the listener in onVisibilityChanged.
     */
    public int getItemKind() {
        Contact contact = this.contact;
        if (contact == null || !(contact instanceof ChannelContact2)) {
            return 1;
        }
        return 4;
    }

    @Override
    public Drawable getAvatar(boolean z5) {
        Contact contact = this.contact;
        // A null contact counts as status 0 and gets the user icon. When z5 is set (details view), the
        // details icon size replaces the list status icon size.
        return ThemedImages.loadOptimizedIcon((contact != null ? contact.getStatus() : 0) == 0 ? "ic_status_user_awaiting_authorization" : "ic_status_channel_offline", ImageColorScheme.GREY, z5 ? ServiceLocator.getUiManager().getDetailsIconSize() : ContactPictureBinder.getStatusIconSize(false));
    }

    @Override
    public CharSequence getInfoText() {
        String replace;
        NotificationEvent notificationEvent = this.notificationEvent;
        if (notificationEvent instanceof ContactRequestEvent) {
            // Outside the notifications list a contact request shows a fixed localized line
            // instead of its time.
            if (this.mode != ContactListItem.ListMode.NOTIFICATIONS) {
                return ServiceLocator.getLocalizer().getString("contact_request_info");
            }
            // The event timestamp is converted to server time once, so the date and time parts
            // come from the same value.
            long serverTime = ServerClock.toServerTime(notificationEvent.getTimestamp());
            return ServerClock.formatDate(serverTime) + " " + ServerClock.formatTime(serverTime);
        }
        if (!(notificationEvent instanceof ChannelInvitationEvent)) {
            return null;
        }
        String inviterName = ((ChannelInvitationEvent) notificationEvent).getInviter();
        // The raw inviter name is kept when no matching user is found.
        User user = getClient().getContactsProvider().findUser(inviterName);
        if (user != null) {
            inviterName = user.getDisplayName();
        }
        long timestamp = notificationEvent.getTimestamp();
        // The long template, which adds a date, is used only in NOTIFICATIONS mode with a positive
        // timestamp; a timestamp of 0 falls back to the short text.
        if (this.mode != ContactListItem.ListMode.NOTIFICATIONS || timestamp <= 0) {
            replace = ServiceLocator.getLocalizer().getString("channel_invite_info_short").replace("%username%", ImageUtils.nullToEmpty(inviterName));
        } else {
            replace = ServiceLocator.getLocalizer().getString("channel_invite_info_long").replace("%username%", ImageUtils.nullToEmpty(inviterName)).replace("%date%", ServerClock.formatDate(ServerClock.toServerTime(timestamp)));
        }
        return replace;
    }

    @Override
    public long getStatusKind() {
        return -1L;
    }

    @Override
    public CharSequence getSubtitle(View view) {
        // With an event the base subtitle applies; only group rows without an event get a header
        // title below.
        if (this.notificationEvent != null) {
            return super.getSubtitle(view);
        }
        Contact contact = this.contact;
        if (contact != null) {
            if (contact instanceof UserContact) {
                return ServiceLocator.getLocalizer().getString("contact_requests_title");
            }
            if (contact instanceof ChannelContact2) {
                return ServiceLocator.getLocalizer().getString("channel_invites_title");
            }
        }
        // A null contact or another contact type gets an empty subtitle rather than null.
        return "";
    }

    @Override
    public void hideButton(ImageButton imageButton) {
        // Clears the listener, focus, click state and description as well as hiding it (8 is
        // View.GONE), so a recycled button keeps no stale action.
        imageButton.setOnClickListener(null);
        imageButton.setFocusable(false);
        imageButton.setClickable(false);
        imageButton.setVisibility(8);
        imageButton.setContentDescription("");
    }

    @Override
    public void resetClickState(View view) {
        clearClickState(view);
    }

    @Override
    public void resetActions(View view) {
        clearActions(view);
    }

    @Override
    public void bindCounter(View view) {
        // A row not marked visible hides its counter without touching its text or listeners.
        if (!this.visible) {
            view.setVisibility(8);
            return;
        }
        String str = null;
        if (this.mode == ContactListItem.ListMode.CONTACT_LIST) {
            int count = this.unreadCount;
            // Only the contact list shows a counter, and a count of 0 or below is formatted as 1;
            // in other modes str stays null and the counter is hidden.
            str = ImageUtils.formatCount(count > 0 ? count : 1);
        }
        view.setOnClickListener(null);
        view.setTag(null);
        view.setFocusable(false);
        view.setClickable(false);
        ((TextView) view.findViewById(R.id.counter_text)).setText(str);
        // 0 is View.VISIBLE and 8 is View.GONE.
        view.setVisibility(str != null ? 0 : 8);
    }

    /**
     * Registers this holder with the row's LinearLayoutEx so that its visibility events reach
     * onVisibilityChanged; the cast fails if the bound view is another type.
     */
    @Override
    public void onBindExtras(View view) {
        ((LinearLayoutEx) view).setVisibilityEvents(this);
    }

    @Override
    public void clearRequests() {
        super.clearRequests();
        // Cleared after the base cleanup so a recycled holder reports no old event to an old
        // listener.
        this.notificationEvent = null;
        this.listenerRef = null;
    }

    public void setNotification(NotificationEvent notificationEvent, boolean z5, boolean z6) {
        // Stays null for a null event or any event type other than the two handled, and bind then
        // gets false as its third argument.
        BaseContact2 baseContact2 = null;
        if (notificationEvent != null) {
            if (notificationEvent instanceof ContactRequestEvent) {
                baseContact2 = new UserContact(((ContactRequestEvent) notificationEvent).getContactName());
                baseContact2.setPending(false);
            } else if (notificationEvent instanceof ChannelInvitationEvent) {
                baseContact2 = new ChannelContact2(((ChannelInvitationEvent) notificationEvent).getChannelName());
                ((ChannelContact2) baseContact2).setPendingMode(false);
            }
        }
        // z6 picks CONTACT_LIST mode, otherwise NOTIFICATIONS; z5 is passed on unchanged.
        super.bind(baseContact2, z6 ? ContactListItem.ListMode.CONTACT_LIST : ContactListItem.ListMode.NOTIFICATIONS, baseContact2 != null, z5);
        // Assigned only after super.bind returns, so anything bind triggers still sees the
        // previous event.
        this.notificationEvent = notificationEvent;
    }

    public void setListener(RecentsListener recentsListener) {
        this.listenerRef = recentsListener != null ? new WeakReference<>(recentsListener) : null;
    }

    public void setContact(BaseContact2 baseContact2, int i6) {
        // Pending tile and image requests are cancelled before the contact is swapped, so late
        // results cannot land on the new contact; notificationEvent is left as it is.
        cancelTileRequests();
        cancelPendingRequest();
        this.contact = baseContact2;
        this.unreadCount = i6;
    }

    @Override
    public void applyAvatar(TiledImageView profilePictureView, boolean z5) {
    }

    @Override
    public void onVisibilityChanged(View view) {
        WeakReference<RecentsListener> weakReference = this.listenerRef;
        if (weakReference != null) {
            RecentsListener recentsListener = weakReference.get();
            if (recentsListener != null) {
                // The event may be null here, as for group rows, and is passed on as is.
                recentsListener.onNotification(this.notificationEvent, getItemKind());
            }
        }
    }

    @Override
    public void bindImage(View view, TiledImageView profilePictureView, ProfileImageHelper.ProfileImageMode profileImageMode, boolean z5, ContactListItem.ListMode listMode, boolean z6) {
        // Group rows, and rows whose image mode shows no UI, get a cleared picture with an add
        // icon instead of a profile image.
        if (this.notificationEvent == null || !profileImageMode.getShowsUi()) {
            profilePictureView.reset();
            profilePictureView.setBadgeDrawable(null, 0.0f);
            profilePictureView.setForegroundDrawable(null);
            Contact contact = this.contact;
            // Only a non-null contact with status 0 gets the user icon; a null contact gets the
            // channel icon, unlike getAvatar, where null counts as status 0.
            if (contact != null && contact.getStatus() == 0) {
                ThemedImages.setIcon4(profilePictureView, "ic_add_user");
                return;
            } else {
                ThemedImages.setIcon4(profilePictureView, "ic_add_channel");
                return;
            }
        }
        super.bindImage(view, profilePictureView, profileImageMode, z5, listMode, z6);
    }
}
