/*
 * Presents one row of the picture history list, backed by a PictureHistoryItem or, when that is
 * absent, by a Recent entry. bindHistory stores both, then bindContactRow decides which user and
 * channel the row shows and writes them into the inherited contact and selectedChannel fields. It
 * then runs the inherited contact binding through getView2, which adds a review status line. Users
 * and channels missing from the account's contact list are replaced by placeholder contacts that
 * the row keeps and reuses. clearRequests resets all bound state so the row object can serve
 * another item, and subclasses supply the status code and the admin-animation decision.
 */
package com.seldezo.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.history.PictureHistoryItem;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.Recent;
import com.seldezo.contacts.User;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.ServerClock;

import java.lang.ref.WeakReference;

abstract class HistoryRowBase extends ContactRowPresenter implements View.OnClickListener {

	/**
	 * Binds with a null contact in talk-screen list mode at construction, so the inherited row
	 * state is set up before any item is attached.
	 */
	public HistoryRowBase(boolean allow_id2_fields, FirebaseConfig firebaseConfig, GetActiveAccountUseCase getActiveAccount, DisplayNames displayNames, SignInManager signInManager) {
		super(firebaseConfig, getActiveAccount, displayNames, signInManager);
		bind(null, ContactListItem.ListMode.TALK_SCREEN, true, allow_id2_fields);
	}

	// The corresponding history item.
	private PictureHistoryItem historyItem;

	public PictureHistoryItem getHistoryItem() {
		return this.historyItem;
	}

	// Recent item shown when there is no history item.
	private Recent recent;

	// Row state
	private WeakReference<View> viewRef;
	/**
	 * Row kind set by setRowState; clearRequests resets it to 0.
	 */
	private int rowType;
	private boolean expanded2;
	private boolean highlighted;
	/**
	 * Set once bindContactRow has localized the approve and decline labels; clearing it makes the
	 * next bind write them again.
	 */
	private boolean buttonsBound;
	/**
	 * clearRequests sets this to true rather than false.
	 */
	private boolean needsRefresh;

	/**
	 * The view is held only weakly, so getViewRef returns null once a detached view has been
	 * collected.
	 */
	public void setRowState(View view, int row_type) {
		this.viewRef = new WeakReference<View>(view);
		this.rowType = row_type;
	}

	public int getRowType() {
		return this.rowType;
	}

	public View getViewRef() {
		WeakReference<View> r = this.viewRef;
		if (r != null) {
			return r.get();
		}
		return null;
	}

	public Recent getRecent() {
		return this.recent;
	}

	public boolean getHighlighted() {
		return this.highlighted;
	}

	public boolean getExpanded() {
		return this.expanded2;
	}

	public void clearButtonsBound() {
		this.buttonsBound = false;
	}

	public void setHighlighted(boolean value) {
		this.highlighted = value;
	}

	public void setExpanded2(boolean value) {
		this.expanded2 = value;
	}

	@Override
	public void onClick(View view) {
		// Registered on the details view by bindContactRow. Opens a channel-scoped profile when a
		// channel is selected, otherwise the plain contact profile; it does nothing without a
		// contact or when no activity can be found from the view.
		if (this.contact != null) {
			Activity activity = UiUtils.getActivityFromView(view);
			if (activity != null) {
				if (this.selectedChannel != null) {
					MainActivity.openChannelUserProfile(activity, this.contact.getName(), this.selectedChannel.getName());
					return;
				}
				MainActivity.openContactProfile(activity, this.contact);
			}
		}
	}

	public CharSequence getTimeText() {
		// The history item's hash and timestamp win over the recent entry's address and timestamp;
		// with neither bound the result is an empty string.
		PictureHistoryItem i = this.historyItem;
		if (i != null) {
			return formatTime(i.getHash(), i.getTimestamp());
		}
		Recent r = this.recent;
		if (r != null) {
			return formatTime(r.getAddress(), r.getTimestamp());
		}
		return "";
	}

	private CharSequence formatTime(String path, long time) {
		// An empty path yields only the relative time. Otherwise HistoryListItem.isFromCamera
		// picks the camera or library template, and its %time% placeholder is replaced with that
		// relative time.
		if (ImageUtils.isNullOrEmpty(path)) {
			return UiUtils.formatTimeAgo(time, ServerClock.getLocalTime());
		}
		boolean fromCamera = HistoryListItem.isFromCamera(path);
		return ServiceLocator.getLocalizer()
				.getString(fromCamera ? "history_image_time_from_camera" : "history_image_time_from_library")
				.replace("%time%", ImageUtils.asString(UiUtils.formatTimeAgo(time, ServerClock.getLocalTime())));
	}

	// Channel contact
	private ChannelContact2 channelContact;

	/**
	 * Provides a channel object if found, or creates a channel contact object for preview.
	 */
	private Channel resolveChannel(String channel_name) {
		// A channel found in the account's contact list always wins; only unknown channels fall
		// back to the placeholder.
		Channel ch = getAccount().getContactList().findChannel(channel_name);
		if (ch != null) {
			return ch;
		}
		// Or reuse or create a temporary channel contact
		BaseContact2 contact = this.channelContact;
		// One placeholder per row, created non-persistent on first need; later calls reset and
		// rename it only when the name differs, so rebinding the same channel keeps its state.
		if (contact == null) {
			contact = new ChannelContact2(channel_name);
			contact.setPersistent(false);
			this.channelContact = (ChannelContact2)contact;
		} else {
			if (!contact.hasName(channel_name)) {
				contact.resetState();
				contact.setName(channel_name);
			}
		}
		return (ChannelContact2)contact;
	}

	/**
	 * Returns a string "You".
	 */
	private CharSequence getYouLabel() {
		return ServiceLocator.getLocalizer().getString("contacts_you");
	}

	// Temporary user contact
	private UserContact selfContact;

	/**
	 * Reuses or creates a temporary user contact for the given name.
	 */
	private User resolveContact(String username) {
		// A single placeholder serves every unknown user on this row, so a call with a new name
		// resets and renames the object an earlier call returned.
		BaseContact2 contact = this.selfContact;
		if (contact == null) {
			contact = new UserContact(username);
			contact.setPersistent(false);
			this.selfContact = (UserContact)contact;
			Account account = getAccount();
			// The account profile is copied only when the placeholder is first created for the
			// account's own username; a placeholder renamed later does not receive it.
			if (contact.hasName(account.getUsername())) {
				contact.setProfile(account.getProfile());
			}
		} else {
			if (!contact.hasName(username)) {
				contact.resetState();
				contact.setName(username);
			}
		}
		return (UserContact)contact;
	}

	private User lookupUser(String username) {
		// A contact-list user takes priority; the shared placeholder is used only when the lookup
		// fails.
		User contact = getAccount().getContactList().findUser(username);
		if (contact == null) {
			contact = resolveContact(username);
		}
		return contact;
	}

	public Drawable getSecondaryIcon() {
		return null;
	}

	public void bindExtras(View view) {
	}

	@Override
	public void clearRequests() {
		// Runs the parent cleanup first, then drops the bound item, the entry, both placeholders
		// and every row flag.
		super.clearRequests();
		this.viewRef = null;
		this.rowType = 0;
		this.recent = null;
		this.historyItem = null;
		this.selfContact = null;
		this.channelContact = null;
		this.expanded2 = false;
		this.highlighted = false;
		this.needsRefresh = true;
		this.buttonsBound = false;
	}

	/**
	 * Drops the row's picture requests and bound state when the list lets it go.
	 */
	public void release() {
		clearRequests();
	}

	public CharSequence getTitle(View view) {
		// Builds a prefix followed by " > " and then author and origin joined by ", ", with both
		// separators styled by the shared separator span. Outgoing rows start with the localized
		// "You" label and incoming rows with the inherited title. The result is null when nothing
		// is bound or that title is null. Example: an incoming item titled "Team" with subchannel
		// "admin" and an unrelated user name gives "Team > " plus the all-admins label, ", " and
		// that user's display name.
		PictureHistoryItem item = this.historyItem;
		Recent recent = this.recent;
		if (item == null && recent == null) {
			return null;
		}
		String author;
		String origin;
		ChannelUser author_user;
		SpannableStringBuilder ssb;
		if (item != null) {
			// For a history item the subchannel is the author part and the user name the origin;
			// the author ChannelUser counts only for incoming items.
			author = ImageUtils.asString(item.getSubchannel());
			origin = ImageUtils.asString(item.getUserName());
			if (item.isIncoming()) {
				author_user = item.getAuthor();
			} else {
				author_user = null;
			}
			if (!item.isIncoming()) {
				ssb = new SpannableStringBuilder(getYouLabel());
			} else {
				ssb = null;
			}
		} else {
			// For a recent entry the icon and description stand in for author and origin, and a
			// sent entry is treated as outgoing.
			author = ImageUtils.asString(recent.getIcon());
			origin = ImageUtils.asString(recent.getDescription());
			if (!recent.isSent()) {
				author_user = recent.getUser();
			} else {
				author_user = null;
			}
			if (!!recent.isSent()) {
				ssb = new SpannableStringBuilder(getYouLabel());
			} else {
				ssb = null;
			}
		}
		// Drops the origin when it names the same user as the author, so the name is not shown
		// twice.
		if (author_user != null && author_user.hasName(origin)) {
			origin = "";
		}
		if (ssb == null) {
			CharSequence base_name = title;
			if (base_name == null) {
				return null;
			}
			ssb = new SpannableStringBuilder(base_name);
		}
		LanguageManager l = ServiceLocator.getLocalizer();
		if (author.length() > 0) {
			// The values "admin" and "mute" become localized group labels; any other author string
			// is shown as it is.
			if (author.equals("admin")) {
				author = l.getString("details_all_admins");
			} else if (author.equals("mute")) {
				author = l.getString("details_all_untrusted");
			}
		}
		// " > " is added only when author or origin is non-empty, and ", " only when both are.
		if (!ImageUtils.isNullOrEmpty(author) || !ImageUtils.isNullOrEmpty(origin)) {
			int start = ssb.length();
			ssb.append(" > ");
			ssb.setSpan(ContactPictureBinder.getSeparatorSpan(), start, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			if (!ImageUtils.isNullOrEmpty(author)) {
				ssb.append(author);
			}
			if (!ImageUtils.isNullOrEmpty(origin)) {
				if (!ImageUtils.isNullOrEmpty(author)) {
					start = ssb.length();
					ssb.append(", ");
					ssb.setSpan(ContactPictureBinder.getSeparatorSpan(), start, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				ssb.append(ImageUtils.asString(ServiceLocator.getDisplayNames().getUserDisplayName(origin, null, true)));
			}
		}
		return ssb.subSequence(0, ssb.length());
	}

	public void bindHistory(View row, PictureHistoryItem hi, Recent r) {
		this.historyItem = hi;
		this.recent = r;
		bindContactRow(row);
	}

	/**
	 * Returns early and changes nothing when the view, a ViewGroup with id contact_parent, or that
	 * group's first child is missing.
	 */
	public void bindContactRow(View view) {
		if (view == null) {
			return;
		}

		View parent = view.findViewById(R.id.contact_parent);
		if (!(parent instanceof ViewGroup)) {
			return;
		}

		// Contact row pieces
		ViewGroup parentViewGroup = (ViewGroup)parent;
		View contactRow = parentViewGroup.getChildAt(0);
		if (contactRow == null) {
			return;
		}

		// Resolve the author and channel contacts; other incoming recent types keep the previous ones
		Account account = getAccount();
		PictureHistoryItem history = this.historyItem;
		Recent recent = this.recent;
		Contact contact = this.contact;
		Channel channel = this.selectedChannel;
		// Incoming channel items show the channel author within the channel, and incoming direct
		// items show the sending user. Outgoing items show the account's own user, inside the
		// item's channel when it is a channel item.
		if (history != null) {
			contactRow.setVisibility(View.VISIBLE);
			if (history.isIncoming()) {
				if (history.isChannelItem()) {
					ChannelUser author = history.getAuthor();
					contact = toUser(author);
					channel = resolveChannel(history.getContactName());
				} else {
					String username = history.getContactName();
					contact = lookupUser(username);
					channel = null;
				}
			} else {
				String username = account.getUsername();
				contact = lookupUser(username);
				if (history.isChannelItem()) {
					channel = resolveChannel(history.getContactName());
				} else {
					channel = null;
				}
			}
		} else if (recent != null) {
			contactRow.setVisibility(View.VISIBLE);
			// Priorities 1, 3 and 4 are channel entries and 0 a direct one. For an entry that is
			// not sent, any other priority matches no case and keeps the contact and channel
			// already on the row; for a sent entry it clears the channel.
			int type = recent.getPriority();
			if (!recent.isSent()) {
				ChannelUser author = recent.getUser();
				switch (type) {
					case 1:
					case 3:
					case 4:
						if (author != null) {
							// A missing author leaves the contact null, which disables the profile
							// button below.
							contact = toUser(author);
						} else {
							contact = null;
						}
						channel = resolveChannel(recent.getLabel());
						break;
					case 0:
						String username = recent.getLabel();
						contact = lookupUser(username);
						channel = null;
						break;
				}
			} else {
				String username = account.getUsername();
				contact = lookupUser(username);
				switch (type) {
					case 1:
					case 3:
					case 4:
						channel = resolveChannel(recent.getLabel());
						break;
					default:
						channel = null;
						break;
				}
			}
		} else {
			// With nothing bound the row is hidden, and the placeholders are reset but kept for
			// reuse.
			contactRow.setVisibility(View.GONE);
			contact = null;
			channel = null;
			if (this.selfContact != null) {
				this.selfContact.resetState();
			}
			if (this.channelContact != null) {
				this.channelContact.resetState();
			}
		}

		// These fields must be stored before refreshFromContact, getView2 and
		// updateAdminVisibility run, because those read them.
		this.contact = contact;
		this.selectedChannel = channel;

		// Bind the standard contact row
		refreshFromContact();
		getView2(contactRow, (ViewGroup)null);

		// Common elements
		LanguageManager l = ServiceLocator.getLocalizer();

		// Labels are localized once per binding cycle, until clearButtonsBound or clearRequests
		// resets the flag.
		if (!this.buttonsBound) {
			this.buttonsBound = true;
			View buttons = view.findViewById(R.id.buttons);
			Button approve = (Button)buttons.findViewById(R.id.approve);
			Button decline = (Button)buttons.findViewById(R.id.decline);
			approve.setText(l.getString("approve"));
			decline.setText(l.getString("decline"));
		}

		updateAdminVisibility(view);

		// Profile button
		View details = contactRow.findViewById(R.id.details);
		// The profile button is active only when the contact list is not restricted and a contact
		// was resolved; a restricted list also empties its content description.
		if (details != null) {
			boolean noAccount = account.getContactList().isRestricted();
			details.setOnClickListener(noAccount || (contact == null) ? null : this);
			details.setFocusable(!noAccount && (contact != null));
			details.setClickable(!noAccount && (contact != null));
			details.setContentDescription(noAccount ? "" : l.getString("details_profile"));
		}
	}

	/**
	 * Converts ChannelUser into User to apply standard formatting.
	 */
	private User toUser(ChannelUser channelUser) {
		// A crosslinked channel user maps to a placeholder named after the crosslink sender
		// without any contact-list lookup. Other users are looked up in the contact list first and
		// fall back to the placeholder.
		if (channelUser == null) {
			return null;
		}
		if (channelUser.getCrosslink() != null) {
			return resolveContact(channelUser.getCrosslinkSenderName());
		}
		User user = getAccount().getContactList().findUser(channelUser.getName());
		if (user == null) {
			user = resolveContact(channelUser.getName());
		}
		return user;
	}

	/**
	 * One listener receives clicks from approve, decline and menu, so it has to tell them apart by
	 * view. Also sets white accept and cancel icons, and does nothing for a null view.
	 */
	public void setButtonListeners(View view, View.OnClickListener listener) {
		if (view != null) {
			View buttons = view.findViewById(R.id.buttons);
			MaterialButton approve = (MaterialButton)buttons.findViewById(R.id.approve);
			MaterialButton decline = (MaterialButton)buttons.findViewById(R.id.decline);
			approve.setIcon(ThemedImages.loadIcon("ic_accept", ImageColorScheme.WHITE));
			decline.setIcon(ThemedImages.loadIcon("ic_cancel", ImageColorScheme.WHITE));
			approve.setOnClickListener(listener);
			decline.setOnClickListener(listener);
			view.findViewById(R.id.menu).setOnClickListener(listener);
		}
	}

	public void updateAdminVisibility(View view) {
		if (view != null) {
			View adminView = view.findViewById(R.id.admin);
			HistoryImageView info = (GalleryImageView)view.findViewById(R.id.info_icon);
			PictureHistoryItem item = this.historyItem;
			// The panel shows only for an unreviewed item (review 0) with a subtitle, in a
			// selected level-2 channel the user moderates, with image moderation enabled, the info
			// icon holding the item's image and a status code of -1.
			boolean show = (item != null) && (item.getReviewed() == 0) && (this.selectedChannel != null) && !ImageUtils.isNullOrEmpty(item.getSubtitle()) &&
					(this.selectedChannel.getChannelType().getLevel() == 2) && this.selectedChannel.isModerator() &&
					this.firebaseConfig.isImageModerationEnabled() && info.hasImageFor(item.getImageId()) && (getStatusCode(this, view) == -1);
			boolean visible = adminView.getVisibility() == View.VISIBLE;
			// Visibility is touched only when it differs; shouldShowAdmin chooses a 100 ms fade,
			// and otherwise a null animation clears any earlier one so the change is immediate.
			if (visible != show) {
				Animation animation = null;
				if (shouldShowAdmin(this, view)) {
					animation = new AlphaAnimation(show ? 0f : 1f, show ? 1f : 0f);
					animation.setInterpolator(new DecelerateInterpolator());
					animation.setDuration(100);
				}
				adminView.setAnimation(animation);
				adminView.setVisibility(show ? View.VISIBLE : View.GONE);
			}
		}
	}

	/**
	 * Subclass status for the row's admin action. In getView2, 1 or 2 shows the reviewing text,
	 * and updateAdminVisibility shows the admin panel only at -1.
	 */
	public abstract int getStatusCode(HistoryRowBase base, View view);

	/**
	 * Decides whether admin-panel visibility changes are animated.
	 */
	public abstract boolean shouldShowAdmin(HistoryRowBase base, View view);

	public boolean isSelectable() {
		return false;
	}

	@Override
	public Drawable getAvatar(boolean secondary) {
		if (secondary) {
			return null;
		}
		return buildStatusIcon(false);
	}

	@Override
	public synchronized View getView2(View view, ViewGroup parent) {
		if (view == null) {
			return null;
		}

		super.getView2(view, parent);

		TextView desc = (TextView) view.findViewById(R.id.desc);

		view.getContext();

		SpannableStringBuilder builder = null;

		PictureHistoryItem history = this.historyItem;
		// A status line needs a history item and a selected channel.
		if ((history != null) && (this.selectedChannel != null)) {
			// Review status line
			boolean incoming = history.isIncoming();
			int admin_status = getStatusCode(this, view);
			int review = history.getReviewed();
			String error_user = history.getReviewer();
			// Considered only when the channel state is 3 or the review is neither approved (1)
			// nor declined (2). It then applies to incoming items when the user moderates, and to
			// outgoing items of type 2, 3 or 4.
			if ((this.selectedChannel.getState() == 3) || ((review != 1) && (review != 2))) {
				int type = history.getType();
				if ((incoming && this.selectedChannel.isModerator()) || (!incoming && ((type == 2) || (type == 3) || (type == 4)))) {
					LanguageManager l = ServiceLocator.getLocalizer();
					String text;
					// Admin status 1 or 2 overrides the review value.
					if ((admin_status == 1) || (admin_status == 2)) {
						text = l.getString("img_status_reviewing");
						builder = new SpannableStringBuilder(text);
					} else if (review == 0) {
						// Review 0 prompts for review on outgoing items, and on incoming items
						// only when they have a subtitle.
						if (!incoming || !ImageUtils.isNullOrEmpty(history.getSubtitle())) {
							text = l.getString("img_status_review");
							builder = new SpannableStringBuilder(text);
						}
					} else if ((review == 1) || (review == 2)) {
						boolean approved = (review == 1);
						Account account = getAccount();

						// Reached only in channel state 3, since reviews 1 and 2 are excluded
						// otherwise. With no reviewer only a decline gets a line. A reviewer equal
						// to the account username is shown as "you", for example review 2 gives
						// img_status_declined_by_you. Any other reviewer is named by contact
						// display name, falling back to the raw name.
						if (ImageUtils.isNullOrEmpty(error_user)) {
							if (!approved) {
								builder = new SpannableStringBuilder(l.getString("img_status_declined"));
							}
						} else if (BaseContact2.namesEqual(error_user, account.getUsername())) {
							builder = formatHistoryText(approved ? "img_status_approved_by_you" : "img_status_declined_by_you", null, null, null, -1L, null);
						} else {
							User moderator_user = account.getContactList().findUser(error_user);
							builder = formatHistoryText(approved ? "img_status_approved_by_moderator" : "img_status_declined_by_moderator", null, null, (moderator_user != null) ? moderator_user.getDisplayName() : error_user, -1L, null);
						}
					} else if (review == 3) {
						// Expired
						text = l.getString("img_status_expired");
						builder = new SpannableStringBuilder(text);
					}
				}
			}
		}

		if (desc != null) {
			// Text
			desc.setText((builder == null) ? "" : builder.subSequence(0, builder.length()));

			// Visibility
			desc.setVisibility(ImageUtils.isNullOrEmpty(builder) ? View.GONE : View.VISIBLE);
		}

		return view;
	}

	public void bindStatusIcon(ImageView iconView, boolean secondary) {
		// The secondary slot gets the secondary status icon. For types other than 5, the primary
		// slot shows a red error icon when the type is 1 or the review value (history retry count,
		// recent status) is Integer.MAX_VALUE, unless the item is incoming with status 1. The view
		// is hidden whenever no icon results.
		Drawable icon;
		PictureHistoryItem history = this.historyItem;
		Recent recent = this.recent;
		if ((history != null) || (recent != null)) {
			if (secondary) {
				icon = buildStatusIcon(true);
			} else {
				boolean incoming = (history != null) ? history.isIncoming() : !recent.isSent();
				int type = (history != null) ? history.getType() : recent.getType();
				if (type != 5) {
					int status = (history != null) ? history.getStatus() : recent.getStatus();
					int review = (history != null) ? history.getRetryCount() : recent.getStatus();
					if ((type == 1) || (review == Integer.MAX_VALUE)) {
						if (!incoming || (status != 1)) {
							ImageColorScheme colors = ImageColorScheme.RED;
							icon = ThemedImages.loadIcon("ic_error", colors);
						} else {
						    icon = null;
						}
					} else {
						icon = null;
					}
				} else {
					icon = null;
				}
			}
		} else {
			icon = null;
		}
		iconView.setVisibility((icon != null) ? View.VISIBLE : View.GONE);
		iconView.setImageDrawable(icon);
	}

	private Drawable buildStatusIcon(boolean secondary) {
		// Error items get a red ic_error only in the secondary variant. Incoming items before
		// status 1 show downloading, and outgoing ones before status 1 show pending. Delivered
		// outgoing items show a presence-based icon for type 2, nothing specific for 3 and 4, and
		// the uploaded icon otherwise. Type 5, and every case left without a name, falls back to
		// the plain incoming or outgoing icon.
		if ((this.historyItem == null) && (this.recent == null)) {
			return null;
		}
		String icon = null;
		ImageColorScheme colors = secondary ? ImageColorScheme.DEFAULT_SECONDARY : ImageColorScheme.DEFAULT_PRIMARY;
		boolean incoming = (this.historyItem != null) ? this.historyItem.isIncoming() : !this.recent.isSent();
		int type = (this.historyItem != null) ? this.historyItem.getType() : this.recent.getType();
		if (type != 5) {
			int status = (this.historyItem != null) ? this.historyItem.getStatus() : this.recent.getStatus();
			int review = (this.historyItem != null) ? this.historyItem.getRetryCount() : this.recent.getStatus();
			if ((type == 1) || (review == Integer.MAX_VALUE)) {
				if ((!incoming || (status != 1))) {
					if (secondary) {
						colors = ImageColorScheme.RED;
						icon = "ic_error";
					}
				}
			} else {
				if (incoming) {
					if (status != 1) {
						icon = "ic_message_downloading";
					}
				} else {
					// Outgoing
					if (status != 1) {
						icon = ThemedImages.IconNames.getPendingIcon(isSelected());
					} else {
						switch (type) {
							case 2: {
								boolean selected = isSelected();
								Contact contact = this.contact;
								// Presence is the resolved contact's state, or 0 when no contact
								// is bound.
								int presence = (contact != null) ? contact.getState() : 0;
								icon = ThemedImages.IconNames.getMessageStatusIcon(selected, presence);
								break;
							}
							case 3:
							case 4:
								break;
							default: {
								icon = ThemedImages.IconNames.getUploadedIcon(isSelected());
								break;
							}
						}
					}
				}
			}
		}
		if (icon == null) {
			icon = incoming ? "ic_message_incoming" : "ic_message_outgoing";
		}
		return ThemedImages.loadIcon(icon, colors);
	}
}
