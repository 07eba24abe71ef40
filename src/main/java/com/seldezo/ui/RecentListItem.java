/*
 * Turns a Recent, or an Adhoc contact when there is no recent, into the texts, icons and click
 * handlers of one contact-list row. bindRecent stores the recent and passes its contact (or the
 * adhoc) to ContactListItem.bind. refreshFromContact then copies the recent's flags, URL text,
 * timestamps and sent state into fields. The text getters switch on the copied flags to read those
 * fields. The view-binding overrides set or clear listeners, and each handler reads its target
 * back from the view's tag. clearRequests wipes all per-recent state so the item can be bound
 * again.
 */
package com.seldezo.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.contacts.AdhocContact;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.core.CoreClient;
import com.seldezo.client.history.HistoryStore;
import com.seldezo.client.recents.RecentItem;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.Adhoc;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.Recent;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.ScreenType;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.core.links.DetectedLink;
import com.seldezo.core.links.LinkDetector;
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.ImageUtils;
import com.seldezo.transcriptions.HistoryListItemTranscriptionState;
import com.seldezo.ui.callbacks.ViewVisibilityEvents;
import com.seldezo.ui.history.HistoryTextFactory;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

class RecentListItem extends ContactListItem implements ViewVisibilityEvents {

    /**
     * Weak so that the row does not keep the listener alive; null when no listener is set or after
     * clearRequests.
     */
    private WeakReference<RecentsListener> listenerRef;

    /**
     * Null when the row was bound to an adhoc contact or has been cleared; most icon and label
     * logic skips recent-specific work in that case.
     */
    private Recent recent;
    /**
     * Copy of recent.getFlags() taken by refreshFromContact, or 0 when there is no recent or no
     * contact; the text getters and clearPinView switch on this copy, not on the live recent.
     */
    private int recentType;
    /**
     * Holds the recent's URL only for types 2 and 512, and channelText holds it only for types
     * 4096 and 8, so at most one of the two is non-null after a refresh.
     */
    private String messageText;
    private String channelText;
    /**
     * Lazy cache of links found in channelText or messageText; null means not computed yet.
     */
    private List<DetectedLink> clickableLinks;
    /**
     * Last update time of the recent, or of the contact when there is no recent; updateTimeText
     * formats it into timeText.
     */
    private long timestamp;
    /**
     * Relative time shown as the info text, possibly prefixed with a channel author by
     * refreshFromContact.
     */
    private String timeText;

    /**
     * From recent.isVerified(); for type 512 it decides whether the text appears as data text
     * (sent) or more text (not sent).
     */
    private boolean isSent;

    /**
     * Used only by onBindExtras to turn a recent's transcription and translation into displayable
     * state.
     */
    private final HistoryListItemTranscriptionStateUseCase transcriptionUseCase;

    public RecentListItem(HistoryListItemTranscriptionStateUseCase transcriptionUseCase, FirebaseConfig config, GetActiveAccountUseCase getActiveAccountUseCase, DisplayNames displayNames, SignInManager signInManager) {
        super(config, getActiveAccountUseCase, displayNames, signInManager);
        this.transcriptionUseCase = transcriptionUseCase;
    }

    /**
     * The format takes the author first and the time second, matching the String.format call in
     * refreshFromContact.
     */
    private String getAuthorFormat() {
        return ServiceLocator.getLocalizer().getString("recents_channel_author_format");
    }

    /**
     * Detects links in the text
     */
    private List<DetectedLink> getClickableLinks() {
        // Cached until channelText or messageText changes. Every place that assigns them also
        // resets this cache to null.
        if (clickableLinks == null) {
            // Prefers channelText; since refreshFromContact fills at most one of the two fields,
            // this picks whichever one the current type uses.
            String text = channelText != null ? channelText : messageText;
            clickableLinks = LinkDetector.detectLinks(text, 7);
        }
        return clickableLinks;
    }

    private void updateTimeText() {
        // Reads timestamp, so callers must assign it first; refreshFromContact does this in both
        // of its branches.
        timeText = UiUtils.formatTimeAgo(this.timestamp, ServerClock.getLocalTime());
    }

    @Override
    public CharSequence getDataText() {
        // Only types 512 and 2 give data text; a type 512 recent that is not yet sent returns null
        // here and shows through getMoreText instead.
        switch (recentType) {
            case 512:
                if (!isSent)
                    return null;
                // fallthrough
            case 2:
                // An empty or null message falls back to the localized default alert text;
                // otherwise the text gets clickable spans for the cached links.
                return ImageUtils.isNullOrEmpty(messageText)
                        ? ServiceLocator.getLocalizer().getString("default_call_alert_text") : Clickify.linkifyRanges(messageText, getClickableLinks());
        }
        return null;
    }

    @Override
    public CharSequence getInfoText() {
        // Already formatted by refreshFromContact, so no work is done at bind time.
        return timeText;
    }

    @Override
    public CharSequence getLabelText() {
        // Reads the live recent, not the copied recentType, so a recent bound but not yet
        // refreshed can still give a label.
        if (recent == null)
            return null;
        switch (recentType) {
            case 32768:
                // For type 32768 the label is just the recent's detail, formatted.
                return formatLabel(recent.getDetail());

            case 8192: {
                ChannelUser cu = recent.getUser();
                String description = recent.getDescription();
                // Null user names and descriptions become empty strings before formatting, so a
                // channel recent with no user still gets a label.
                return formatChannelLabel(activeAccountUseCase.invoke().getUsername(),
                        StringUtils.nullToEmpty(cu != null ? cu.getName() : null),
                        StringUtils.nullToEmpty(description),
                        recent.isRead(),
                        recent.isFavorite(),
                        recent.getHistoryState());
            }
        }
        return null;
    }

    @Override
    public CharSequence getMoreText() {
        // Complements getDataText: only an unsent type 512 recent has more text, with an empty
        // message replaced by the localized default.
        switch (recentType) {
            case 512:
                if (!isSent) {
                    return ImageUtils.isNullOrEmpty(messageText)
                            ? ServiceLocator.getLocalizer().getString("send_location_default") : messageText;
                }
        }
        return null;
    }

    @Override
    public int getUnreadCount() {
        Contact c = this.contact;
        // A channel that is not connected always reports zero unread, whatever its badge
        // says.
        if ((c == null) || ((c instanceof ChannelContact2) && (!((ChannelContact2)c).isConnected())))
            return 0;
        return contact.getBadge().getCount();
    }

    @Override
    public boolean showCounter() {
        // The row never shows the unread counter, whatever getUnreadCount returns.
        return false;
    }

    @Override
    public CharSequence getPrimaryText() {
        // Only types 4096 and 8 have primary text, taken from channelText.
        switch (recentType) {
            case 4096:
            case 8:
                // An empty channelText yields null rather than an empty string, so the row gets no
                // primary text at all.
                if (ImageUtils.isNullOrEmpty(channelText))
                    return ImageUtils.emptyToNull(channelText);
                Contact c = contact;
                // Without a contact the text is only linkified. With one, the contact's name and
                // whether it is a channel shape the text.
                return c == null ? Clickify.linkifyRanges(channelText, getClickableLinks()) :
                        HistoryTextFactory.createNotificationText(c.getName(), c.isChannel(), channelText, getClickableLinks(), ServiceLocator.getLocalizer());
        }
        return null;
    }

    @Override
    public void clearBackground(View view) {
    }

    @Override
    public void refreshFromContact() {
        Recent r = recent;
        // Only a bound recent replaces the contact; with no recent the contact set by bind (for
        // example an adhoc) is kept.
        if (r != null) contact = r.getContact();

        // Cleared on every refresh, in both the empty and the populated cases.
        title = null;

        // With no contact every derived field is reset and the method returns, so the getters
        // produce null or zero.
        if (contact == null) {
            contactName = null;
            subtitle = null;
            statusCode = 0;
            unreadCount = 0;
            messageText = null;
            channelText = null;
            clickableLinks = null;
            recentType = 0;
            timestamp = 0;
            timeText = null;
            isSent = false;
            return;
        }

        contactName = contact.getName();
        statusCode = contact.getStatus();
        // Goes through getUnreadCount, so a disconnected channel stores 0 here.
        unreadCount = getUnreadCount();

        if (r != null) {
            recentType = r.getFlags();
            messageText = (recentType == 2) || (recentType == 512)
                    ? recent.getUrl() : null;
            channelText = (recentType == 4096) || (recentType == 8)
                    ? recent.getUrl() : null;
            // The texts may have changed, so the link cache must be dropped or getClickableLinks
            // would return links for the old text.
            clickableLinks = null;
            timestamp = recent.getLastUpdateTime();
            isSent = recent.isVerified();
            // The recent's detail feeds into the display name, unlike the no-recent branch which
            // uses the contact alone.
            subtitle = displayNames.getContactDisplayName(contact, recent.getDetail(), true);
            updateTimeText();
            // Prefix the time with the author in channels
            if (recent.getPriority() == 1) {
                ChannelUser cu = recent.getUser();
                if (cu != null) {
                    String author = displayNames.getChannelUserDisplayName(cu, true);
                    if (!ImageUtils.isNullOrEmpty(author))
                        timeText = String.format(getAuthorFormat(), author, timeText);
                }
            }
        } else {
            recentType = 0;
            messageText = null;
            channelText = null;
            clickableLinks = null;
            // Without a recent the contact's own update time drives the time text, and no message
            // or channel text is shown.
            timestamp = contact.getLastUpdateTime();
            isSent = false;
            subtitle = displayNames.getContactDisplayName(contact);
            updateTimeText();
        }
    }

    public Recent getRecent() {
        return recent;
    }

    public boolean isSameContact(RecentListItem theOtherItem) {
        // False when either side is null; otherwise the contacts are compared by name, not by
        // identity.
        return (theOtherItem != null) && (contact != null) && contact.matchesName(theOtherItem.getContact());
    }

    @Override
    public int getViewType() {
        // Every recent row reports the same view type, so all rows share one layout.
        return ListItemType.CHANNEL_SEARCH.ordinal();
    }

    @Override
    public void resetClickState(View view) {
        // Click state is reset by rebinding the crosslink, not by clearing listeners here.
        bindCrosslink(view);
    }

    @Override
    public void resetActions(View view) {
        if (view == null)
            return;
        // Defaults leave the view unclickable with no listener, tag or description; only the check
        // below can change them.
        View.OnClickListener onClickListener = null;
        Object tag = null;
        boolean clickable = false;
        String contentDescription = "";
        Contact c = contact;
        // The profile opens only for named contacts of type 0 or 1, with the counter not hidden,
        // an unrestricted contact list, and a list mode other than blocked contacts.
        if ((c != null) && !hideCounter && ((c.getType() == 0) ||
                    (c.getType() == 1)) && !ImageUtils.isNullOrEmpty(c.getName()) &&
                    !getAccount().getContactList().isRestricted() && (mode != ListMode.USER_BLOCKED_CONTACTS)) {
            tag = c;
            clickable = true;
            contentDescription = ServiceLocator.getLocalizer().getString("details_profile");
            // The handler reads the contact from the view's tag, so a recycled view uses whatever
            // contact was tagged last, not the one captured at bind time.
            onClickListener = v -> {
                Activity activity = UiUtils.getActivityFromView(v);
                if (activity == null) return;
                MainActivity.openContactProfile(activity, (BaseContact2) v.getTag());
            };
        }
        view.setOnClickListener(onClickListener);
        view.setTag(tag);
        // Set in every case, so the row itself never takes focus.
        view.setFocusable(false);
        view.setClickable(clickable);
        view.setContentDescription(contentDescription);
    }

    /**
     * Sets visibility events and the transcription text
     */
    @Override
    public void onBindExtras(View view) {
        if (view instanceof LinearLayoutEx) {
            LinearLayoutEx llTextLayout = (LinearLayoutEx) view;
            // Visibility events are wired only while the contact has unread messages; passing null
            // otherwise stops a recycled view from reporting for this item.
            llTextLayout.setVisibilityEvents(contact != null && contact.getUnreadCount() > 0 ? this : null);

            // Requires the layout to contain a view with this id; this code does not handle its
            // absence.
            TextView transcriptionTextView = view.findViewById(R.id.transcription_text);

            // Only recents with flags 1 look up a transcription. A state in error hides its text.
            HistoryListItemTranscriptionState transcriptionState = this.recent != null && this.recent.getFlags() == 1 ?
                transcriptionUseCase.invoke(this.recent.getTranscription(), this.recent.getTranslation()) : null;
            String text = transcriptionState == null || transcriptionState.getError() ? null : transcriptionState.getMessage();

            transcriptionTextView.setText(text);
            // The view collapses when there is no text, so rows without transcriptions take no
            // space.
            transcriptionTextView.setVisibility(text != null ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void clearRequests() {
        // The base state is cleared first, then every field refreshFromContact fills, so a reused
        // item starts from the same state as one whose contact is null.
        super.clearRequests();
        recent = null;
        listenerRef = null;
        recentType = 0;
        messageText = null;
        channelText = null;
        clickableLinks = null;
        timestamp = 0;
        timeText = null;
        isSent = false;
    }

    public void bindRecent(Recent recent, Adhoc adhoc, boolean previewMode) {
        this.recent = recent;
        // Both paths bind in contact-list mode with the same flags; only the contact source
        // differs.
        if (recent != null) super.bind(recent.getContact(), ContactListItem.ListMode.CONTACT_LIST, true, previewMode);
        else super.bind(adhoc, ContactListItem.ListMode.CONTACT_LIST, true, previewMode);
    }

    /**
     * Sets the listener notified when the item becomes visible
     */
    public void setListener(RecentsListener listener) {
        // Keeps only a weak reference, so the caller must hold a strong reference for callbacks to
        // arrive.
        listenerRef = listener == null ? null : new WeakReference<>(listener);
    }

    @Override
    public void onVisibilityChanged(View view) {
        // No listener set means visibility changes are ignored.
        if (listenerRef == null)
            return;

        RecentsListener listener = listenerRef.get();
        // The listener may have been collected; then nothing happens. The recent passed on can be
        // null when the row holds an adhoc.
        if (listener != null)
            listener.onRecent(recent);
    }

    @Override
    public void hideButton(ImageButton button) {
        // Without a contact the button is fully disabled and hidden, so a recycled view does not
        // keep an old handler.
        if (contact == null) {
            button.setOnClickListener(null);
            button.setTag(null);
            button.setFocusable(false);
            button.setClickable(false);
            button.setVisibility(View.GONE);
            button.setContentDescription("");
            return;
        }

        // A badge text key selects the record button; without one the history button may show
        // instead.
        String callButtonContentDescriptionId = contact.getBadge().getTextKey();
        // Both visible variants need an unread count of 0; any unread count falls through to
        // hiding the button.
        if ((callButtonContentDescriptionId != null) && (unreadCount == 0)) {
            button.setOnClickListener(view -> {
                BaseContact2 c = (BaseContact2) view.getTag();

                if (c == null)
                    return;

                MainActivity mainActivity = MainActivity.getCurrent();
                if (mainActivity == null)
                    return;

                // Open the history when there are unread messages, otherwise the talk screen
                ScreenType screenType = c.getBadge().getCount() > 0 ? ScreenType.HistoryScreen : ScreenType.TalkScreen;
                mainActivity.selectContact(c, null, null, screenType) ;
            });

            button.setTag(contact);
            button.setFocusable(false);
            button.setClickable(true);
            ThemedImages.setIconSized(button, "ic_record", ImageColorScheme.RED, ContactPictureBinder.getListItemTextSize());
            button.setVisibility(View.VISIBLE);
            button.setContentDescription(ServiceLocator.getLocalizer().getString(callButtonContentDescriptionId));
        } else if (!hideCounter && !ImageUtils.isNullOrEmpty(contact.getName()) && (unreadCount == 0)) {
            button.setOnClickListener(view -> {
                BaseContact2 c = (BaseContact2) view.getTag();

                if (c == null)
                    return;

                MainActivity mainActivity = MainActivity.getCurrent();
                if (mainActivity == null)
                    return;

                mainActivity.selectContact(c, null, null, ScreenType.HistoryScreen);
            });

            button.setTag(contact);
            button.setFocusable(false);
            button.setClickable(true);
            ThemedImages.setIcon4(button, "ic_user_list_history");
            button.setVisibility(View.VISIBLE);
            button.setContentDescription(ServiceLocator.getLocalizer().getString("details_history"));
        } else {
            button.setOnClickListener(null);
            button.setTag(null);
            button.setFocusable(false);
            button.setClickable(false);
            button.setVisibility(View.GONE);
            button.setContentDescription("");
        }
    }

    @Override
    public void clearView(View statusView, HistoryImageView statusIcon) {
        CoreClient client = ClientHolder.getClient();
        // Falls back to the base behaviour when there is no client, either view is missing, or
        // image previews are turned off.
        if (client == null || statusView == null || statusIcon == null || !ServiceLocator.getConfig().getImagePreviewsEnabled().getValue()) {
            super.clearView(statusView, statusIcon);
            return;
        }
        // Only type 8 recents with the counter not hidden show a preview here; everything else
        // goes to the base class.
        if ((recent != null) && !hideCounter && (recent.getFlags() == 8)) {
            // State 5 shows a cancel icon with no click action instead of a preview.
            if (recent.getState() != 5) {
                statusIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Images load only when the icon is not already showing this summary, so rebinding
                // the same row does not start the load again.
                if (!statusIcon.isShowing(recent.getSummary(), false)) {
                    statusIcon.updateImageState(recent.getSummary(), false);
                    client.getRecents().loadImages(recent, statusIcon, client.getHistory(), false);
                }

                // The handler reads the recent back from this tag, so it always opens the image of
                // the recent currently bound to the view.
                statusView.setTag(recent);

                statusView.setOnClickListener(v -> {
                    RecentItem ri = (RecentItem) v.getTag();
                    if (ri == null)
                        return;
                    Activity activity = UiUtils.getActivityFromView(v);
                    if (activity == null)
                        return;
                    ServiceLocator.getUiManager().openImage(activity, ri);
                });
                statusView.setClickable(true);
                statusView.setContentDescription(ServiceLocator.getLocalizer().getString("menu_open_image"));
            } else {
                statusIcon.reset();
                statusIcon.setScaleType(ImageView.ScaleType.CENTER);
                ThemedImages.setIcon4(statusIcon, "ic_cancel");
                statusView.setTag(null);
                statusView.setOnClickListener(null);
                statusView.setClickable(false);
                statusView.setContentDescription("");
            }
            // Applies to both the preview and the cancel case.
            statusView.setFocusable(false);
            statusView.setVisibility(View.VISIBLE);
        } else {
            super.clearView(statusView, statusIcon);
        }
    }

    @Override
    public void clearPinView(ImageButtonEx pin) {
        // Type 512 rows get a clickable pin only when a named contact exists and the counter is
        // not hidden; otherwise the base class decides.
        if ((recentType == 512) && (contact != null) && !hideCounter && !ImageUtils.isNullOrEmpty(contact.getName())) {
            pin.setOnClickListener(v -> {
                RecentItem ri = (RecentItem) v.getTag();
                if (ri == null)
                    return;
                Activity activity = UiUtils.getActivityFromView(v);
                if (activity == null)
                    return;
                ServiceLocator.getUiManager().openLocation(activity, ri);
            });
            pin.setFocusable(false);
            pin.setClickable(true);
            // Tagged with the recent, which the handler casts to RecentItem to open the location.
            pin.setTag(recent);
            ThemedImages.setIcon4(pin, "ic_user_list_location");
            pin.setVisibility(View.VISIBLE);
            pin.setContentDescription(ServiceLocator.getLocalizer().getString("details_location"));
        } else {
            super.clearPinView(pin);
        }
    }

    @Override
    public void hideImage(ImageView im, boolean big) {
        // Defaults: secondary colour and no icon chosen yet, which later falls back to the
        // incoming or outgoing arrow.
        ImageColorScheme iconColor = ImageColorScheme.DEFAULT_SECONDARY;
        String selfName = getAccount().getUsername();
        String iconId = null;
        // Stays true when there is neither a recent nor an adhoc contact, so such rows show the
        // incoming icon.
        boolean isIncoming = true;

        if (recent != null) {
            isIncoming = recent.isFavorite();
            int recentType = recent.getFlags();
            boolean isPending = recent.isHidden();
            int state = recent.getState();
            // Outgoing and sent by the signed-in user to their own type 0 contact; such rows skip
            // the pending and status icons in the type 2, 512, 4096 and 1 branches.
            boolean isMine = !isIncoming && (contact != null) && (contact.getType() == 0) && contact.hasName(selfName);

            // Status icons are only shown unless the message is our own default priority one
            if (isIncoming || (recent.getPriority() != 0) || !BaseContact2.namesEqual(recent.getLabel(), selfName)) {
                // For type 8 nothing is chosen in state 5, so the default arrow shows.
                if (recentType == 8) {
                    if (state != 5) {
                        int imageState = recent.getType();
                        // Error when the state is 1 or when recent.getType() has reached
                        // HistoryStore.maxRetries for this type; the same value then decides which
                        // icon shows.
                        if ((state == 1) || (recent.getType() >= HistoryStore.maxRetries(recentType))) {
                            // An incoming recent whose type value is 1 gets no error icon.
                            if (!isIncoming || (imageState != 1)) {
                                iconColor = ImageColorScheme.RED;
                                iconId = "ic_error";
                            }
                        } else if (!isIncoming) {
                            if (imageState != 1) {
                                iconId = ThemedImages.IconNames.getPendingIcon(getIconStyle());
                            } else if (state == 2) {
                                iconId = ThemedImages.IconNames.getMessageStatusIcon(getIconStyle(), contact.getStatusIconVariant());
                            } else if ((state != 3) && (state != 4)) {
                                iconId = ThemedImages.IconNames.getUploadedIcon(getIconStyle());
                            }
                        } else if (imageState != 1) {
                            iconId = "ic_message_downloading";
                        }
                    }
                } else if ((recentType == 2) || (recentType == 512) || (recentType == 4096)) {
                    // Types 2, 512 and 4096 get a status icon only while pending and not in state
                    // 5.
                    if (isPending && (state != 5)) {
                        if ((state != 1) && (recent.getType() < HistoryStore.maxRetries(recentType))) {
                            if (!isIncoming && !isMine) {
                                if (state == 0) {
                                    iconId = ThemedImages.IconNames.getPendingIcon(getIconStyle());
                                } else if (state == 2) {
                                    iconId = ThemedImages.IconNames.getMessageStatusIcon(getIconStyle(), contact.getStatusIconVariant());
                                }
                            }
                        } else if (!isIncoming) {
                            iconColor = ImageColorScheme.RED;
                            iconId = "ic_error";
                        }
                    }
                } else if (recentType == 1) {
                    // For type 1, outgoing recents show icons only while pending; incoming ones
                    // show the downloading icon only in state 6.
                    if (!isIncoming) {
                        if (isPending) {
                            if ((state == 1) || (recent.getType() >= HistoryStore.maxRetries(recentType))) {
                                iconColor = ImageColorScheme.RED;
                                iconId = "ic_error";
                            } else if (!isMine) {
                                if (state == 6) {
                                    iconId = ThemedImages.IconNames.getPendingIcon(getIconStyle());
                                } else if (state == 2) {
                                    iconId = ThemedImages.IconNames.getMessageStatusIcon(getIconStyle(), contact.getStatusIconVariant());
                                }
                            }
                        }
                    } else if (state == 6) {
                        iconId = "ic_message_downloading";
                    }
                }
            }
        } else if (contact instanceof AdhocContact) {
            // An adhoc counts as incoming unless the signed-in user sent the invite.
            isIncoming = !BaseContact2.namesEqual(((AdhocContact)contact).getInvitedBy(), selfName);
        }

        if (iconId == null) {
            // Any case that chose no icon ends with the plain direction arrow.
            iconId = (isIncoming ? "ic_message_incoming" : "ic_message_outgoing");
        }

        im.setVisibility(View.VISIBLE);
        // The icon is sized to the list item text size, so it lines up with the row text.
        ThemedImages.setIconSized(im, iconId, iconColor, ContactPictureBinder.getListItemTextSize());
    }
}
