package com.seldezo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.seldezo.R;
import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.ChannelUserImpl;
import com.seldezo.client.contacts.ContactCrosslink;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.CoreClient;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.config.FirebaseConfigImpl;
import com.seldezo.contacts.Adhoc;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.Crosslink;
import com.seldezo.contacts.Recent;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.core.images.SeldezoImage;
import com.seldezo.events.Event;
import com.seldezo.events.NotificationEvent;
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.ImageUtils;
import com.seldezo.profiles.PictureCacheManagerEvents;
import com.seldezo.util.Compare;

import java.text.NumberFormat;
import java.util.List;

public abstract class ContactListItem extends ContactPictureBinder implements ListAdapter.Item {

	protected Contact contact;
	protected ListMode mode;
	protected int statusCode;
	protected String contactName;
	protected String subtitle;
	protected String title;
	protected boolean selected;
	protected boolean visible;
	protected boolean compact;
	protected boolean expanded;
	protected int unreadCount;
	protected boolean hideCounter;
	protected boolean inList;
	protected boolean fromRecents;

	/**
	 * @return Returns the default comparator.
	 */
	public static Compare defaultComparator() {
		return RecentItemComparator.getInstance();
	}

	public static ContactListItem create(
			Contact contact,
			ContactListItem.ListMode mode,
			boolean selected,
			boolean compact,
			FirebaseConfig firebaseConfig,
			GetActiveAccountUseCase getActiveAccountUseCase,
			DisplayNames displayNames,
			SignInManager signInManager) {
		ContactListItem item = new ContactSearchPage(firebaseConfig, getActiveAccountUseCase, displayNames, signInManager);
		// The returned item is already bound, so its name, status and title are cached before it
		// is first drawn.
		item.bind(contact, mode, selected, compact);
		return item;
	}

	/**
	 * List item types.
	 */
	public enum ListItemType {
		/**
		 * Separator.
		 */
		SEPARATOR,
		/**
		 * Regular contact.
		 */
		USER,
		/**
		 * Channel item for search results.
		 */
		CHANNEL_SEARCH,
		/**
		 * Contact item for search results.
		 */
		CONTACT_SEARCH,
		/**
		 * Invite item.
		 */
		INVITE,
		/**
		 * Address book section header.
		 */
		ADDRESS_BOOK,
		/**
		 * Update available.
		 */
		UPDATE,
		/**
		 * Search suggestion cell.
		 */
		SEARCH_SUGGESTION,
		/**
		 * Search suggestion cell for "More results..."
		 */
		SEARCH_SUGGESTION_MORE,

		/**
		 * Placeholder account cell.
		 */
		PLACEHOLDER_ACCOUNT,

		/**
		 * Invite friends cell.
		 */
		INVITE_FRIENDS
	}

	/**
	 * List modes.
	 */
	public enum ListMode {
		/**
		 * Contact list.
		 */
		CONTACT_LIST,
		/**
		 * A list for adding contacts.
		 */
		ADD_CONTACT,
		/**
		 * A list for joining channels.
		 */
		ADD_CHANNEL,
		/**
		 * A list for notifications.
		 */
		NOTIFICATIONS,
		/**
		 * Group users list.
		 */
		GROUP_USERS,
		/**
		 * Channel users list.
		 */
		CHANNEL_USERS,
		/**
		 * Channel admin list.
		 */
		CHANNEL_ADMIN,
		/**
		 * Talk screen contacts list.
		 */
		TALK_SCREEN,
		/**
		 * Action bar picker.
		 */
		ACTION_BAR,
		/**
		 * User Blocked Contacts.
		 */
		USER_BLOCKED_CONTACTS,
		/**
		 * Top users.
		 */
		TOP_USERS
	}

	/**
	 * A contact list item constructor.
	 */
	public ContactListItem(
			FirebaseConfig firebaseConfig,
			GetActiveAccountUseCase getActiveAccountUseCase,
			DisplayNames displayNames,
			SignInManager signInManager) {
		super(firebaseConfig, getActiveAccountUseCase, displayNames, signInManager);
		// A new item starts visible, in contact-list mode, with no status.
		statusCode = 0;
		mode = ListMode.CONTACT_LIST;
		visible = true;
	}

	/**
	 * Returns this item's key.
	 * @return Item's key.
	 */
	@Override
	public String getKey() {
		return null;
	}

	/**
	 * Returns whether this item is selectable.
	 */
	@Override
	public boolean isEnabled() {
		return true;
	}

	/**
	 * Returns the item's stable ID.
	 */
	public long getStableId() {
		// Every base item returns 0, so items are not told apart by this id unless a subclass
		// overrides it.
		return 0;
	}

	/**
	 * @return Returns the contact status kind.
	 */
	public long getStatusKind() {
		// Contact state is mapped to a kind: 0 gives 2, 1 and 3 give 0, 4 gives 1, and anything
		// else, including no contact (read as -1), gives 3.
		switch (contact != null ? contact.getState() : -1) {
			case 0:
				return 2;
			case 1:
			case 3:
				return 0;
			case 4:
				return 1;
			default:
				return 3;
		}
	}

	/**
	 * Returns whether this item is available.
	 * @return <code>true</code> if the contact is available.
	 */
	public boolean isAvailable() {
		// No contact, or an echo user, is never available. The muted flag makes a contact
		// unavailable only while the UI manager reports a connection.
		if ((contact != null) && !contact.isEchoUser()) {
			if (contact.isMuted() && ServiceLocator.getUiManager().isConnected()) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Refreshes cached values from the contact.
	 */
	public void refreshFromContact() {
		// The title is reset first so that a non-user contact does not keep a title from the
		// contact previously bound.
		title = null;
		if (contact == null) {
			contactName = null;
			subtitle = null;
			statusCode = 0;
			return;
		}
		contactName = contact.getName();
		statusCode = contact.getStatus();
		// resolveName can return contactName, so contactName must be assigned before this call.
		subtitle = resolveName();
		if (contact instanceof UserContact) {
			title = ((UserContact)contact).getTitle();
		}
	}

	/**
	 * @return Returns the item's avatar.
	 */
	public Drawable getAvatar(boolean crosslink) {
		ThemedImages.ImageSpec spec = getStatusIcon(contact, statusCode, signInManager);
		String name = spec.getName();
		ImageColorScheme scheme = spec.getType();
		int count;
		if (crosslink) {
			// With crosslink set, the size passed to loadDrawable comes from the UI manager's view
			// count instead of getStatusIconSize.
			count = ServiceLocator.getUiManager().getViewCount();
		} else {
			// These are the same modes that inflateLayout treats as small rows.
			count = getStatusIconSize(mode == ListMode.CHANNEL_USERS || mode == ListMode.GROUP_USERS ||
				mode == ListMode.CHANNEL_ADMIN || mode == ListMode.USER_BLOCKED_CONTACTS || mode == ListMode.TOP_USERS);
		}
		return ThemedImages.loadOptimizedIcon(name, scheme, count);
	}

	/**
	 * @return Returns optional icon to show in the beginning.
	 */
	public Drawable getStartIcon() {
		return null;
	}

	public Drawable getTrailingIcon() {
		return null;
	}

	public Drawable getMutedIcon() {
		// The muted icon appears only in the talk screen and contact list, for a muted contact,
		// and only while the contact manager is not suppressed.
		if ((mode == ListMode.TALK_SCREEN || mode == ListMode.CONTACT_LIST) && (contact != null) && contact.isMuted()) {
			if (ServiceLocator.getContactManager().isConnected()) {
				return ThemedImages.loadFilledIconTyped("ic_muted_users", ImageColorScheme.RED);
			}
		}
		return null;
	}

	/**
	 * @return Returns optional status icon to show at the end after the title text.
	 */
	public Drawable getStatusIcon() {
		if (contact == null) {
			return null;
		}

		// A default contact shows the default-set icon even when it is also a favorite.
		if (contact.isDefaultContact()) {
			return getDefaultSetIcon();
		}

		if (contact.isFavorite()) {
			return getFavoriteIcon();
		}

		return null;
	}

	/**
	 * @return Returns the text to show in the UI.
	 */
	public CharSequence getPrimaryText() {
		return null;
	}

	/**
	 * @return Returns whether the primary text is showing an error state.
	 */
	public boolean isErrorState() {
		return false;
	}

	/**
	 * @param landscape Whether the current orientation is landscape.
	 * @return Returns the secondary text to show in the UI.
	 */
	public CharSequence getSecondaryText(boolean landscape) {
		return null;
	}

	/**
	 * @param current Row view.
	 * @return Returns the subtitle.
	 */
	public CharSequence getSubtitle(View current) {
		return subtitle;
	}

	/**
	 * @param view Title view.
	 * @return Returns the title.
	 */
	public CharSequence bindTitle(TextView view) {
		// Align to start
		view.setGravity(view.getGravity() & ~0x800007 | 0x800003);
		// The gravity change above clears only the relative horizontal bits (0x800007) and sets
		// START (0x800003), so the vertical gravity from the layout is kept.
		return title;
	}

	/**
	 * @return Returns the data text to show in the UI.
	 */
	public CharSequence getDataText() {
		return null;
	}

	/**
	 * @return Returns the more text to show in the UI.
	 */
	public CharSequence getMoreText() {
		return null;
	}

	/**
	 * @return Returns the label text to show in the UI.
	 */
	public CharSequence getLabelText() {
		return null;
	}

	/**
	 * @return Returns the feature label to show.
	 */
	public String getFeatureLabel() {
		return null;
	}

	/**
	 * @return Returns the info text to show in the UI.
	 */
	public CharSequence getInfoText() {
		return null;
	}

	/**
	 * Updates the description view.
	 * @param view Description view.
	 */
	public void styleDescription(TextView view) {
	}

	/**
	 * @return Returns whether the item is selected.
	 */
	@Override
	public boolean isSelected() {
		return selected;
	}

	/**
	 * @return Returns optional contact properties.
	 */
	@Override
	public Contact getContact() {
		return contact;
	}

	/**
	 * @param current Info text view.
	 * @return Returns the left drawable to show in the UI.
	 */
	public Drawable getLeftDrawable(View current) {
		return null;
	}

	/**
	 * @param current Info text view.
	 * @return Returns the right drawable to show in the UI.
	 */
	public Drawable getRightDrawable(View current) {
		return null;
	}

	/**
	 * @return Whether to show the switch instead of the details button.
	 */
	public boolean isSwitchMode() {
		return false;
	}

	/**
	 * @return Returns the current mode.
	 */
	public ListMode getMode() {
		return mode;
	}

	/**
	 * Sets the current active mode.
	 * @param mode New mode.
	 */
	public void setMode(ListMode mode) {
		this.mode = mode;
	}

	/**
	 * @param compact Whether to use the compact layout.
	 */
	public void setCompact(boolean compact) {
	}

	/**
	 * @param expanded Whether the item is expanded.
	 */
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	/**
	 * @param inList Whether the item is shown in a contact list.
	 */
	public void setInList(boolean inList) {
		this.inList = inList;
	}

	/**
	 * @param recent Whether the item comes from the recents.
	 */
	public void setRecent(boolean recent) {
		this.fromRecents = recent;
	}

	/**
	 * @return Returns whether the current item is expanded.
	 */
	@Override
	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * @return Returns whether there is notification to show.
	 */
	public boolean hasNotification() {
		return false;
	}

	/**
	 * @return Returns the current unread count.
	 */
	public int getUnreadCount() {
		return 0;
	}

	/**
	 * @param hide Whether to hide the counter.
	 */
	public void setHideCounter(boolean hide) {
		this.hideCounter = hide;
	}

	/**
	 * Refreshes the item and binds it to the view.
	 * @param view Row view.
	 */
	@Override
	public void onViewBound2(View view) {
		refreshFromContact();
		bindRow(view, true);
	}

	/**
	 * Resets click state for a row icon.
	 * @param v View to update.
	 */
	public void resetClickState(View v) {
		clearClickState(v);
	}

	/**
	 * Clears click state for a row icon.
	 */
	public void clearClickState(View v) {
		if (v != null) {
			v.setOnClickListener(null);
			v.setFocusable(false);
			v.setClickable(false);
			v.setContentDescription("");
		}
	}

	/**
	 * Resets click state and tag for a view.
	 * @param v View to update.
	 */
	public void resetActions(View v) {
		clearActions(v);
	}

	/**
	 * Unlike clearClickState, this also drops the view's tag.
	 */
	public void clearActions(View v) {
		if (v != null) {
			v.setOnClickListener(null);
			v.setFocusable(false);
			v.setClickable(false);
			v.setTag(null);
			v.setContentDescription("");
		}
	}

	public void bindCrosslink(View v) {
		if (v == null) {
			return;
		}
		Crosslink crosslink = null;
		String desc = "";
		Contact c = getContact();

		if (c instanceof ChannelContact2) {
			crosslink = ((ChannelContact2)c).getPrimaryCrosslink();
		} else if (c instanceof UserContact) {
			ChannelUserImpl u = ((UserContact)c).getChannelUser();
			if (u != null) {
				crosslink = u.getCrosslink();
			}
		}

		View.OnClickListener oc;
		if (crosslink != null) {
			oc = view -> {
				Object tag = view.getTag();
				// The popup opens only when the tag is a ContactCrosslink. The tag is set below
				// from the bound crosslink, so any other Crosslink type makes the click do
				// nothing.
				if (tag instanceof ContactCrosslink) {
					showCrosslinkPopup(view, (ContactCrosslink) tag);
				}
			};
			desc = ServiceLocator.getLocalizer().translate("details_crosslink");
		} else {
			oc = null;
		}
		v.setOnClickListener(oc);
		// The tag is read back by the click listener above, so it must stay in step with the
		// listener.
		v.setTag(crosslink);

		boolean focusable = false;
		// The crosslink view takes focus only in the talk screen and action bar. Elsewhere it is
		// clickable but skipped by focus navigation.
		if (oc != null) {
			focusable = mode == ListMode.TALK_SCREEN || mode == ListMode.ACTION_BAR;
		}
		v.setFocusable(focusable);
		v.setClickable(oc != null);
		v.setContentDescription(desc);
	}

	/**
	 * Binds the unread counter view.
	 * @param view Counter view.
	 */
	public void bindCounter(View view) {
		Contact c = contact;
		// An item marked invisible hides the counter without touching its listener or tag.
		if (!visible) {
			view.setVisibility(View.GONE);
			return;
		}
		if (!hideCounter && unreadCount > 0 && c != null && (c instanceof UserContact || c instanceof ChannelContact2)
				&& !ImageUtils.isNullOrEmpty((CharSequence) c.getName())) {
			// The counter is shown only for a named user or channel with a positive unread count
			// and the counter not hidden. Clicking it opens that contact.
			view.setOnClickListener(v -> ServiceLocator.getUiManager().openContact(c));
			((TextView)view.findViewById(R.id.counter_text)).setText(ImageUtils.formatCount(unreadCount));
			view.setFocusable(mode == ListMode.TALK_SCREEN);
			view.setClickable(true);
			view.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
			return;
		}
		view.setOnClickListener(null);
		view.setTag(null);
		view.setFocusable(false);
		view.setClickable(false);
		view.setVisibility(View.GONE);
	}

	private static void showCrosslinkPopup(View anchor, ContactCrosslink link) {
		CoreClient client = ClientHolder.getClient();
		// Nothing is shown when there is no client or link, or when the view's context is not a
		// SeldezoActivityBase, because popups are attached through that activity.
		if ((client == null) || (link == null)) {
			return;
		}
		Context context = anchor.getContext();
		if (!(context instanceof SeldezoActivityBase)) {
			return;
		}

		((SeldezoActivityBase)context).showPopup(new PopupEvents() {
			private Popup popup;
			private AccountProfileImage currentImage;

			@Override
			public int getDuration() {
				return 0;
			}

			@Override
			public Drawable getIcon() {
				AccountProfileImage image = null;
				String contactId = link.getName();
				if (contactId != null) {
					image = ServiceLocator.getUiManager().getCrosslinkPictureCache().fetchImage(
							contactId,
							client.getAccount().getPhone(),
							1,
							link.getExpiresAt(),
							link.getDescription(),
							new PictureCacheManagerEvents() {
								@Override
								public void onPictureUpdatedWithImage(Object parameter, int width, String key, AccountProfileImage image) {
									// The image is retained before it crosses to the UI thread and
									// is released there after the open popup, if any, is
									// dismissed. Each retain here is matched by exactly one
									// release.
									image.getReference();
									anchor.post(() -> {
										Popup p = popup;
										if (p != null) {
											p.dismiss();
										}
										image.getFallback();
									});
								}

								@Override
								public void onPictureUpdated(Object parameter, int width, String key) {
								}
							},
							null,
							null);
				}
				// A newly returned image replaces the one kept from an earlier getIcon call, and
				// the earlier one is released first. close releases whatever is still held.
				if (image != null) {
					if (currentImage != null) {
						currentImage.getFallback();
					}
					currentImage = image;

					SeldezoImage zimg = image.getImage();
					return (zimg == null) ? null : zimg.get();
				}
				// This fallback icon is used when the link has no name or the cache returns no
				// image. Otherwise the cached picture is returned, which may be null when it has
				// no bitmap yet.
				return ThemedImages.loadFilledIcon("ic_crosslink");
			}

			@Override
			public CharSequence getTitle() {
				return link.getIcon();
			}

			@Override
			public void setPopup(Popup popup) {
				this.popup = popup;
			}

			@Override
			public boolean handleEvent(Event e) {
				return false;
			}

			@Override
			public void close() {
				if (currentImage != null) {
					currentImage.getFallback();
					currentImage = null;
				}
			}
		});
	}

	/**
	 * Hides the specified button.
	 * @param button Button to hide.
	 */
	public void hideButton(ImageButton button) {
		button.setOnClickListener(null);
		button.setFocusable(false);
		button.setClickable(false);
		button.setVisibility(View.GONE);
		button.setContentDescription("");
	}

	public void hideSwitch(SwitchEx view) {
		view.setOnClickListener(null);
		view.setFocusable(false);
		view.setClickable(false);
		view.setVisibility(View.GONE);
		view.setContentDescription("");
	}

	/**
	 * Hides the specified button.
	 * @param button Button to hide.
	 */
	public void hideButton(Button button) {
		button.setOnClickListener(null);
		button.setFocusable(false);
		button.setClickable(false);
		button.setVisibility(View.GONE);
	}

	/**
	 * Resets the item's state.
	 */
	@Override
	public void clearRequests() {
		super.clearRequests();

		// visible and compact are not reset here, so a reused item keeps them until it is bound
		// again.
		contact = null;
		mode = ListMode.CONTACT_LIST;
		statusCode = 0;
		contactName = null;
		subtitle = null;
		title = null;
		selected = false;
		expanded = false;
		unreadCount = 0;
		hideCounter = false;
	}

	/**
	 * Sets the item's properties.
	 * @param contact Contact to display.
	 * @param mode Display mode.
	 */
	public void bind(Contact contact, ListMode mode, boolean selected, boolean compact) {
		// Outstanding tile and picture requests are cancelled before the contact changes, so
		// results started for the previous contact are dropped.
		cancelTileRequests();
		cancelPendingRequest();

		this.contact = contact;
		this.mode = mode;
		this.selected = selected;
		this.compact = compact;

		// The unread count is captured once, here, after contact and mode are set. onViewBound2
		// refreshes names and status but not this count, so a changed count shows only after bind
		// runs again.
		unreadCount = getUnreadCount();
		refreshFromContact();
	}

	/**
	 * @return Returns the current name to display.
	 */
	public String resolveName() {
		// An unlisted user in the contact list or talk screen shows its raw name instead of the
		// display name.
		if (((mode == ListMode.CONTACT_LIST) || (mode == ListMode.TALK_SCREEN)) && (contact instanceof UserContact) && !contact.isListed()) {
			return contactName;
		}
		return displayNames.getContactDisplayName(contact);
	}

	/**
	 * Draws the contact on the specified list item.
	 * @param async Whether the call is async.
	 */
	public void bindRow(View view, boolean async) {
		UiManager uiManager = ServiceLocator.getUiManager();
		ProfileImageHelper.ProfileImageMode profileImageMode = uiManager.getProfileImageHelperState();
		boolean profileMode = uiManager.isProfileMode();
		boolean landscape = UiHelper.isLandscape(view.getContext());
		bindRowViews(view, async, landscape, profileImageMode, profileMode);
	}

	/**
	 * Draws the contact on the specified list item.
	 * @param async Whether the call is async.
	 */
	public View bindRowViews(View view, boolean async, boolean landscape, ProfileImageHelper.ProfileImageMode profileImageMode, boolean profileMode) {
		// Also cancels here because rows are rebound on reuse without going through bind.
		cancelTileRequests();
		cancelPendingRequest();

		// Views other than LinearLayoutEx, including null when getView2 had no context to inflate
		// with, are returned untouched.
		if (!(view instanceof LinearLayoutEx)) {
			return view;
		}
		onBindExtras(view);

		View background = view.findViewById(R.id.background);
		TiledImageView thumbnail = findThumbnailView(view);
		View thumbnailParent = findThumbnailParent(view);
		TiledImageView crosslink = findCrosslinkView(view);

		TextView primary = (TextView)view.findViewById(R.id.name_text);
		TextView title = (TextView)view.findViewById(R.id.name_title);
		ImageView startImageView = (ImageView)view.findViewById(R.id.bonus);
		TextView text = (TextView)view.findViewById(R.id.text);
		TextView data = (TextView)view.findViewById(R.id.data);
		TextView moreText = (TextView)view.findViewById(R.id.more);
		TextView labelText = (TextView)view.findViewById(R.id.label);
		TextView descText = (TextView)view.findViewById(R.id.desc);
		View infoParent = view.findViewById(R.id.info_parent);
		ImageView infoImageView = (ImageView)view.findViewById(R.id.info_extra);
		TextView scoreText = (TextView)view.findViewById(R.id.info_extra_text);
		ImageView infoIconView = (ImageView)view.findViewById(R.id.info_icon);
		TextView infoText = (TextView)view.findViewById(R.id.info_text);
		TextView infoMoreText = (TextView)view.findViewById(R.id.info_more);
		TextView counter = (TextView)view.findViewById(R.id.name_pending);
		View accountConnectedView = view.findViewById(R.id.check_parent);
		Button detailsButton = (Button)view.findViewById(R.id.info_button);
		TextView featureLabel = (TextView)view.findViewById(R.id.feature_label);
		if (accountConnectedView != null) {
			accountConnectedView.setVisibility(View.GONE);
		}

		if (detailsButton != null) {
			detailsButton.setVisibility(View.GONE);
		}

		// A reused row may still carry the previous contact's images, so the thumbnail is emptied
		// before bindImage and applyAvatar run.
		if (thumbnail != null) {
			thumbnail.setCircular(profileImageMode.showsUI());
			thumbnail.clearImages();
			thumbnail.setImageDrawable(null);
			thumbnail.setBadgeDrawable(null, 0f);
			thumbnail.setForegroundDrawable(null);
		}

		// Padding and picture clearing run only on synchronous binds from getView2. Async rebinds
		// from onViewBound2 leave both as they were.
		if (!async && (crosslink != null)) {
			int iconSize = UiUtils.getDimensionPixelSize(R.dimen.button_icon_size);
			// Centers the icon inside an action-bar-wide slot and adds an eighth of the icon size.
			// For example, a 48px width and a 24px icon give (48 - 24) / 2 = 12, plus 24 / 8 = 3,
			// so 15px on each side.
			int padding = (UiUtils.getDimensionPixelSize(R.dimen.actionbar_button_width) - iconSize) / 2;
			padding += iconSize / 8;
			crosslink.setPadding(padding, 0, padding, 0);
		}

		clearBackground(background);
		resetActions(thumbnailParent != null ? thumbnailParent : thumbnail);
		bindImage(view, thumbnail, profileImageMode, profileMode, mode, compact);
		resetClickState(crosslink);
		bindCrosslinkImage(view, crosslink);
		applyAvatar(thumbnail, profileImageMode.showsUI());

		if (text != null) {
			CharSequence textCharSequence = getPrimaryText();
			text.setText(textCharSequence);
			text.setVisibility(ImageUtils.isNullOrEmpty(textCharSequence) ? View.GONE : View.VISIBLE);
		}
		if (data != null) {
			CharSequence dataCharSequence = getDataText();
			data.setText(dataCharSequence);
			data.setVisibility(ImageUtils.isNullOrEmpty(dataCharSequence) ? View.GONE : View.VISIBLE);
		}
		if (moreText != null) {
			CharSequence moreCharSequence = getMoreText();
			moreText.setText(moreCharSequence);
			moreText.setVisibility(ImageUtils.isNullOrEmpty(moreCharSequence) ? View.GONE : View.VISIBLE);
		}
		if (labelText != null) {
			CharSequence labelCharSequence = getLabelText();
			labelText.setText(labelCharSequence);
			labelText.setVisibility(ImageUtils.isNullOrEmpty(labelCharSequence) ? View.GONE : View.VISIBLE);
		}
		if (descText != null) {
			styleDescription(descText);
			// Visibility follows whatever text the view already holds after styleDescription. The
			// base styleDescription sets none, so a recycled view keeps its earlier text unless a
			// subclass overrides it.
			descText.setVisibility(ImageUtils.isNullOrEmpty(descText.getText()) ? View.GONE : View.VISIBLE);
		}
		if (featureLabel != null) {
			String featureLabelString = getFeatureLabel();
			featureLabel.setText(featureLabelString);
			featureLabel.setVisibility(ImageUtils.isNullOrEmpty((CharSequence) featureLabelString) ? View.GONE : View.VISIBLE);
		}

		if (!async) {
			View picParent = view.findViewById(R.id.picture_parent);
			if (picParent != null) {
				clearView(picParent, (HistoryImageView)picParent.findViewById(R.id.picture));
			}
		}

		ImageButtonEx pin = (ImageButtonEx)view.findViewById(R.id.contact_pin);
		if (pin != null) {
			clearPinView(pin);
		}

		if (startImageView != null) {
			Drawable icon = getTrailingIcon();
			startImageView.setImageDrawable(icon);
			startImageView.setVisibility(icon != null ? View.VISIBLE : View.GONE);
		}

		if (primary != null) {
			CharSequence textCharSequence = getSubtitle(view);
			primary.setText(textCharSequence);
			primary.setVisibility(ImageUtils.isNullOrEmpty(textCharSequence) ? View.GONE : View.VISIBLE);

			Drawable startDrawable = getStartIcon();
			Drawable endDrawable = getStatusIcon();
			// Relative drawables follow layout direction, so in right-to-left layouts the status
			// icon ends up on the left.
			TextViewCompat.setCompoundDrawablesRelative(primary, startDrawable, null, endDrawable, null);
		}

		if (title != null) {
			CharSequence titleCharSequence = bindTitle(title);
			title.setText(titleCharSequence);
			title.setVisibility(ImageUtils.isNullOrEmpty(titleCharSequence) ? View.GONE : View.VISIBLE);
		}

		int flagCount = 0;
		// flagCount stays 0 unless the dark theme is on, a contact is bound and the counter is not
		// hidden. At 0, the score text and the counter view below both stay GONE.
		if (ServiceLocator.getUiManager().isDarkTheme() && contact != null && !hideCounter) {
			if (FirebaseConfigImpl.getInstance().isContactUnreadCountEnabled()) {
				flagCount = this.contact.getUnreadCount();
			} else {
				flagCount = this.contact.getLegacyMessageCount();
			}
		}
		// This is formatted with the default locale, so 1234 may read "1,234". The same string is
		// used for the score text and the counter.
		String count = NumberFormat.getInstance().format(flagCount);
		boolean icons = false;
		if (infoImageView != null) {
			hideImage(infoImageView, profileImageMode.showsUI());
			icons = infoImageView.getVisibility() == View.VISIBLE;
			if (FirebaseConfigImpl.getInstance().isContactUnreadCountEnabled() && icons && flagCount > 0 && scoreText != null) {
				// The singular key is used only for exactly 1. It is used only when unread counts are
				// on and the extra image stayed visible after hideImage.
				String key = flagCount == 1 ? "message_count_singular" : "message_count_plural";
				scoreText.setText(ServiceLocator.getLocalizer().translate(key).replace("%count%", count));
				scoreText.setVisibility(View.VISIBLE);
			} else {
				if (scoreText != null) {
					scoreText.setVisibility(View.GONE);
				}
			}
		}

		if ((counter != null) && showCounter()) {
			// The leading icon is shown only together with a non-zero count.
			Drawable drawable = flagCount > 0 ? getDefaultPrimaryIcon() : null;
			counter.setText(count);
			TextViewCompat.setCompoundDrawablesRelative(counter, drawable, null, null, null);
			counter.setVisibility(flagCount > 0 ? View.VISIBLE : View.GONE);
		}

		// Muted icon (used for muted contacts).
		if (infoIconView != null) {
			Drawable icon = getMutedIcon();
			infoIconView.setVisibility(icon != null ? View.VISIBLE : View.GONE);
			icons |= icon != null;
			infoIconView.setImageDrawable(icon);
		}

		if (infoText != null) {
			CharSequence infoTextCharSequence = getInfoText();
			Drawable startDrawable = getLeftDrawable(infoText);
			Drawable endDrawable = getRightDrawable(infoText);
			boolean info = !ImageUtils.isNullOrEmpty(infoTextCharSequence) || ((startDrawable != null) || (endDrawable != null));
			infoText.setText(infoTextCharSequence);
			infoText.setVisibility(info ? View.VISIBLE : View.GONE);
			TextViewCompat.setCompoundDrawablesRelative(infoText, startDrawable, null, endDrawable, null);
			applyStyle(infoText);
			icons = info;
		}

		if (infoMoreText != null) {
			CharSequence infoMoreCharSequence = getSecondaryText(landscape);
			icons |= !ImageUtils.isNullOrEmpty(infoMoreCharSequence);
			infoMoreText.setText(infoMoreCharSequence);
			infoMoreText.setVisibility(ImageUtils.isNullOrEmpty(infoMoreCharSequence) ? View.GONE : View.VISIBLE);
		}

		if (infoParent != null) {
			infoParent.setVisibility(icons ? View.VISIBLE : View.GONE);
		}

		View flag = view.findViewById(R.id.counter);
		if (flag != null) {
			bindCounter(flag);
			flag.setDuplicateParentStateEnabled(false);
		}

		ImageButton detailsView = (ImageButton)view.findViewById(R.id.details);
		SwitchEx switchView = (SwitchEx)view.findViewById(R.id.contact_details_switch_connect);
		updateActions(detailsView, switchView);

		Button sendLinkButton = (Button)view.findViewById(R.id.send_link_button);
		if (sendLinkButton != null) {
			hideButton(sendLinkButton);
			sendLinkButton.setDuplicateParentStateEnabled(false);
		}

		((LinearLayoutEx)view).setTopRightDrawable(hasNotification() ? ThemedImages.loadFilledIconTyped("contact_notification", ImageColorScheme.RED) : null);
		return view;
	}

	/**
	 * Updates optional action UI elements.
	 * @param detailsView
	 */
	private void updateActions(ImageButton detailsView, SwitchEx switchView) {
		// In both branches the details button and the switch end up GONE. The branch decides which
		// one also loses its listener and focus.
		if (isSwitchMode()) {
			if (switchView != null) {
				hideSwitch(switchView);
				// Stops the view from mirroring the row's pressed or selected state.
				switchView.setDuplicateParentStateEnabled(false);
			}
			if (detailsView != null) {
				detailsView.setVisibility(View.GONE);
			}
		} else {
			if (detailsView != null) {
				hideButton(detailsView);
				detailsView.setDuplicateParentStateEnabled(false);
			}
			if (switchView != null) {
				switchView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Hides optional bitmap.
	 */
	public void hideImage(ImageView v, boolean hideTile) {
		v.setVisibility(View.GONE);
	}

	/**
	 * Clears picture view.
	 */
	public void clearView(View viewParent, HistoryImageView imageView) {
		if (viewParent != null) {
			viewParent.setTag(null);
			viewParent.setOnClickListener(null);
			viewParent.setFocusable(false);
			viewParent.setClickable(false);
			viewParent.setContentDescription("");
			viewParent.setVisibility(View.GONE);
		}
		if (imageView != null) {
			imageView.reset();
		}
	}

	/**
	 * Clears pin view.
	 */
	public void clearPinView(ImageButtonEx pin) {
		if (pin == null) {
			return;
		}
		pin.setTag(null);
		pin.setOnClickListener(null);
		pin.setFocusable(false);
		pin.setClickable(false);
		pin.setVisibility(View.GONE);
		pin.setContentDescription("");
	}

	/**
	 * Clears background view.
	 */
	public void clearBackground(View view) {
		if (view == null) {
			return;
		}
		// 0 is a fully transparent color, which clears any highlight left from a previous bind.
		view.setBackgroundColor(0);
	}

	/**
	 * Draws the picture on the specified image view.
	 */
	public void applyAvatar(TiledImageView thumbnail, boolean async) {
		if (thumbnail == null) {
			return;
		}

		// Picture and badge are exclusive: when async is false only the main drawable is set and
		// the badge is cleared; when async is true the main drawable is cleared and a badge
		// appears only for an available contact in CONTACT_LIST, CHANNEL_USERS, GROUP_USERS,
		// TALK_SCREEN or NOTIFICATIONS mode.
		boolean crosslink = isAvailable() && ((mode == ListMode.CONTACT_LIST) || (mode == ListMode.CHANNEL_USERS) ||
			(mode == ListMode.GROUP_USERS) || (mode == ListMode.TALK_SCREEN) || (mode == ListMode.NOTIFICATIONS));

		Drawable drawable = async ? null : getAvatar(false);
		Drawable badgeDrawable = async && crosslink ? getAvatar(true) : null;

		thumbnail.setImageDrawable(drawable);
		thumbnail.setBadgeDrawable(badgeDrawable, ServiceLocator.getUiManager().getScale());
	}

	/**
	 * @return Returns whether the picture should be shown.
	 */
	@Override
	public boolean shouldShowPicture(boolean thumbnail) {
		// Add modes show a picture even with no contact bound. Other modes not listed below, such
		// as CHANNEL_ADMIN, TOP_USERS and ACTION_BAR, never show one.
		if ((mode == ContactListItem.ListMode.ADD_CONTACT) || (mode == ContactListItem.ListMode.ADD_CHANNEL)) {
			return true;
		}

		if ((mode != ContactListItem.ListMode.CONTACT_LIST) && (mode != ContactListItem.ListMode.TALK_SCREEN) &&
				(mode != ContactListItem.ListMode.CHANNEL_USERS) && (mode != ContactListItem.ListMode.GROUP_USERS) && (mode != ContactListItem.ListMode.NOTIFICATIONS) &&
				(mode != ContactListItem.ListMode.USER_BLOCKED_CONTACTS)) {
			return false;
		}

		Contact c = contact;
		// Needs a contact and also one of three things: a thumbnail request, a listed contact, or
		// a state other than 0.
		return (c != null) && (thumbnail || c.isListed() || (c.getState() != 0));
	}

	private void applyStyle(TextView infoText) {
		boolean isError = isErrorState();
		int styleAttr = isError ? com.seldezo.core.R.attr.errorTextStyle : com.seldezo.core.R.attr.contactTextSecondaryStyle;

		TypedValue value = new TypedValue();
		infoText.getContext().getTheme().resolveAttribute(styleAttr, value, true);
		TextViewCompat.setTextAppearance(infoText, value.data);
	}


	/**
	 * Returns whether to show the counter.
	 * @return <code>true</code> if the counter field should be visible.
	 */
	public boolean showCounter() {
		return true;
	}

	/**
	 * @return Returns a new contact row.
	 */
	public static ContactRowPresenter newContactRow(
			Contact c,
			ListMode mode,
			boolean selected,
			boolean compact,
			FirebaseConfig firebaseConfig,
			GetActiveAccountUseCase getActiveAccountUseCase,
			DisplayNames displayNames,
			SignInManager signInManager) {
		ContactRowPresenter row = new ContactRowPresenter(firebaseConfig, getActiveAccountUseCase, displayNames, signInManager);
		row.bind(c, mode, selected, compact);
		return row;
	}

	/**
	 * @return Returns a new text row.
	 */
	public static SeparatorListItem newTextRow(
			String text,
			String detail,
			boolean highlighted,
			int value,
			boolean enabled,
			FirebaseConfig firebaseConfig,
			GetActiveAccountUseCase getActiveAccountUseCase,
			DisplayNames displayNames,
			SignInManager signInManager) {
		return new SeparatorListItem(text, detail, highlighted, value, enabled, firebaseConfig, getActiveAccountUseCase, displayNames, signInManager);
	}

	/**
	 * @return Returns a new address book row.
	 */
	public static AddressBookRow newSectionRow(int contactCount, boolean placeholder, FirebaseConfig firebaseConfig, GetActiveAccountUseCase getActiveAccountUseCase, DisplayNames displayNames, SignInManager signInManager) {
		AddressBookRow row = new AddressBookRow(firebaseConfig, getActiveAccountUseCase, displayNames, signInManager);
		row.setCallbacks((RecentsListener)null);
		row.setContactCount(contactCount, placeholder);
		return row;
	}

	/**
	 * @return Returns a new search suggestion.
	 */
	public static SearchSuggestionItem newSearchRow(String filter, boolean afterContacts, SearchSuggestionItem.SearchSuggestionType type, FirebaseConfig firebaseConfig, GetActiveAccountUseCase getActiveAccountUseCase, DisplayNames displayNames, SignInManager signInManager) {
		return new SearchSuggestionItem(filter, afterContacts, type, firebaseConfig, getActiveAccountUseCase, displayNames, signInManager);
	}

	/**
	 * @return Returns a new channel row.
	 */
	public static ChannelSearchItem newChannelRow(
			ChannelContact2 c,
			ListMode mode,
			boolean selected,
			boolean compact,
			FirebaseConfig firebaseConfig,
			GetActiveAccountUseCase getActiveAccountUseCase,
			DisplayNames displayNames,
			SignInManager signInManager
	) {
		ChannelSearchItem row = new ChannelSearchItem(firebaseConfig, getActiveAccountUseCase, displayNames, signInManager);
		row.bind(c, mode, selected, compact);
		return row;
	}

	public static RecentListItem newRecentRow(Recent r, Adhoc a, boolean selected, HistoryListItemTranscriptionStateUseCase transcriptionStateUseCase, FirebaseConfig firebaseConfig, GetActiveAccountUseCase getActiveAccountUseCase, DisplayNames displayNames, SignInManager signInManager) {
		RecentListItem row = new RecentListItem(transcriptionStateUseCase, firebaseConfig, getActiveAccountUseCase, displayNames, signInManager);
		row.setListener((RecentsListener)null);
		row.bindRecent(r, a, selected);
		return row;
	}

	public static NotificationRowHolder newNotificationRow(NotificationEvent n, boolean selected, boolean compact, FirebaseConfig firebaseConfig, GetActiveAccountUseCase getActiveAccountUseCase, DisplayNames displayNames, SignInManager signInManager) {
		NotificationRowHolder row = new NotificationRowHolder(firebaseConfig, getActiveAccountUseCase, displayNames, signInManager);
		row.setListener((RecentsListener)null);
		row.setNotification(n, selected, compact);
		return row;
	}

	public static PlaceholderAccountItem newAddressRow(String displayName, String avatarString, boolean error, ValueCallback callback, FirebaseConfig firebaseConfig, GetActiveAccountUseCase getActiveAccountUseCase, DisplayNames displayNames, SignInManager signInManager) {
		PlaceholderAccountItem row = new PlaceholderAccountItem(displayName, avatarString, callback, firebaseConfig, getActiveAccountUseCase, displayNames, signInManager);
		row.setFilter(displayName, error);
		return row;
	}

	public static SearchMoreSuggestionItem newPlaceholderRow(boolean switchConversation, FirebaseConfig firebaseConfig, GetActiveAccountUseCase getActiveAccountUseCase, DisplayNames displayNames, SignInManager signInManager) {
		return new SearchMoreSuggestionItem(switchConversation, firebaseConfig, getActiveAccountUseCase, displayNames, signInManager);
	}

	public static void releaseItem(ContactListItem item) {
		if (item != null) {
			// Unlike recycleItems, this path uses clearRequests, which also resets the bound
			// contact and flags.
			item.clearRequests();
		}
	}

	/**
	 * Releases all cached bitmaps for items.
	 */
	public static void recycleListView(ListView list) {
		if (list != null) {
			// Child views are recycled first, while they are still attached to the list.
			for (int i = 0; i < list.getChildCount(); i++) {
				recycleView(list.getChildAt(i));
			}

			ListAdapter adapter = UiUtils.toListAdapter(list);
			// Any failure while detaching the adapter is ignored, so the items below are still
			// released.
			try {
				list.setAdapter(null);
			} catch (Throwable t) {
				// ignored
			}

			if (adapter != null) {
				// Items are taken before the adapter is emptied, so they can be released after the
				// list no longer shows them.
				List<ListAdapter.Item> items = adapter.getItems();
				adapter.setItems(null);
				adapter.notifyDataSetChanged();
				recycleItems(items);
			}
		}
	}

	public static void recycleItems(List<ListAdapter.Item> items) {
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				ListAdapter.Item item = items.get(i);
				// Only ContactListItem entries hold requests. Other item types are skipped.
				if (item instanceof ContactListItem) {
					((ContactListItem)item).cancelTileRequests();
					((ContactListItem)item).cancelPendingRequest();
				}
			}
		}
	}


	/**
	 * Releases images held by the view and its children.
	 */
	private static void recycleView(View view) {
		// Image views are reset and not descended into. Only other view groups are walked
		// recursively.
		if (view instanceof HistoryImageView) {
			HistoryImageView imageView = (HistoryImageView)view;
			imageView.reset();
		} else if (view instanceof TiledImageView) {
			TiledImageView imageView = (TiledImageView) view;
			imageView.clearImages();
			imageView.setBadgeDrawable(null, 0f);
			imageView.setForegroundDrawable(null);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup)view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				recycleView(child);
			}
		}
	}

	public View inflateLayout(Context context, boolean landscape) {
		if (context == null) {
			return null;
		}

		LayoutInflater inflater = LayoutInflater.from(context);
		if (inflater == null) {
			return null;
		}

		// Channel users, group users, channel admin, blocked contacts and top users use the small
		// layouts. All other modes use the regular ones.
		boolean small = (mode == ContactListItem.ListMode.CHANNEL_USERS) || (mode == ContactListItem.ListMode.GROUP_USERS) ||
				(mode == ListMode.CHANNEL_ADMIN) || (mode == ContactListItem.ListMode.USER_BLOCKED_CONTACTS) || (mode == ContactListItem.ListMode.TOP_USERS);
		if (small) {
			// Inflated with no parent, so layout params on the XML root are not applied until the
			// list attaches the view.
			return inflater.inflate(landscape ? R.layout.contact_small_landscape : R.layout.contact_small_portrait, null);
		}
		return inflater.inflate(landscape ? R.layout.contact_landscape : R.layout.contact_portrait, null);
	}

	public void onBindExtras(View v) {
		// Optional method for inherited classes.
	}

	@Override
	public View getView2(View view, ViewGroup parent) {
		// The parent's context is preferred. Without a parent or a view there is no context,
		// nothing is inflated, and null is returned.
		Context context = null;
		if (parent != null) {
			context = parent.getContext();
		} else if (view != null) {
			context = view.getContext();
		}
		UiManager uiManager = ServiceLocator.getUiManager();
		ProfileImageHelper.ProfileImageMode profileImageMode = uiManager.getProfileImageHelperState();
		boolean profileMode = uiManager.isProfileMode();
		boolean landscape = (context != null) && UiHelper.isLandscape(context);

		if ((view == null) && (context != null)) {
			view = inflateLayout(context, landscape);
			// Text styles are applied only to freshly inflated rows. Reused rows keep the styles
			// set when they were created.
			ContactPictureBinder.applyContactTextStyles(view);
		}
		return bindRowViews(view, false, landscape, profileImageMode, profileMode);
	}

	@Override
	public TiledImageView findCrosslinkView(View view) {
		return (TiledImageView)view.findViewById(R.id.crosslink_profile);
	}

	@Override
	public TiledImageView findThumbnailView(View view) {
		return (TiledImageView)view.findViewById(R.id.thumbnail);
	}

	public static Compare newComparator(DisplayNames displayNames) {
		return new ContactComparator(true, false, displayNames);
	}

	public static Compare newComparator(boolean first, DisplayNames displayNames) {
		// The remaining flags default to false.
		return newComparator(first, false, false, false, displayNames);
	}

	public static Compare newComparator(boolean first, String filter, DisplayNames displayNames) {
		return newComparator(first, false, false, filter, displayNames);
	}

	public static Compare newComparator(boolean first, boolean second, boolean third, boolean fourth, DisplayNames displayNames) {
		return new ContactComparator(false, first, second, third, fourth, displayNames);
	}

	public static Compare newComparator(boolean first, boolean second, boolean third, String filter, DisplayNames displayNames) {
		return new ContactComparator(false, first, second, third, filter, displayNames);
	}
}
