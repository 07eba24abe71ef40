/*
 * Builds and binds one row of the chat history list for a single history entry. The entry can be a
 * message, an audio clip, a picture, a location, an alert, a channel membership or moderation
 * event, or a call. The constructor takes the entry, the conversation contact and the display-name
 * supplier from a HistoryEnvironment. getView2 reuses or inflates the row view and works out
 * per-type text, icons and flags into local variables. It then applies them to the child views in
 * one pass and finishes with bindDetailsClick, bindTextInfo, setChecked and applyMode. Instance
 * state (item, contact, resolved sender, links, callback, highlight) lives until release clears
 * it, and asynchronous text results check the text view's tag against getId before binding.
 */
package com.seldezo.ui;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.history.AlertHistoryItem;
import com.seldezo.client.history.AudioHistoryItem;
import com.seldezo.client.history.AudioHistoryItem2;
import com.seldezo.client.history.BaseHistoryItem;
import com.seldezo.client.history.CallHistoryItem;
import com.seldezo.client.history.ChannelEventItem;
import com.seldezo.client.history.ChannelHistoryItem;
import com.seldezo.client.history.ContactHistoryItem2;
import com.seldezo.client.history.ContactHistoryItem3;
import com.seldezo.client.history.EmergencyHistoryItem;
import com.seldezo.client.history.HistoryStore;
import com.seldezo.client.history.ContactHistoryItem;
import com.seldezo.client.history.LocationHistoryItem;
import com.seldezo.client.history.MultiLineHistoryEntry;
import com.seldezo.client.history.NoticeHistoryItem;
import com.seldezo.client.history.PictureHistoryItem;
import com.seldezo.client.history.TextHistoryEntry;
import com.seldezo.client.history.TextHistoryItem;
import com.seldezo.client.history.TextHistoryItem2;
import com.seldezo.client.history.UserHistoryEntry;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.UserResolver;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.DisplayTextSupplier;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.UiManager;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.PulsingDrawable;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.core.links.DetectedLink;
import com.seldezo.core.links.LinkDetector;
import com.seldezo.history.History;
import com.seldezo.history.HistoryItem;
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase;
import com.seldezo.history.HistoryListItemTranslationStateUseCase;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ImageUtils;
import com.seldezo.plugins.dispatch.DispatchCall;
import com.seldezo.plugins.dispatch.DispatchCallStatus;
import com.seldezo.plugins.dispatch.DispatchChannel;
import com.seldezo.transcriptions.HistoryListItemTranscriptionState;
import com.seldezo.ui.history.HistoryEnvironment;
import com.seldezo.ui.history.HistoryItemAction;
import com.seldezo.ui.history.HistoryDestination;
import com.seldezo.ui.history.HistoryItemHost;
import com.seldezo.ui.history.HistoryItemListener;
import com.seldezo.ui.history.HistoryListItemTextInfo;
import com.seldezo.ui.history.HistoryTextFactory;
import com.seldezo.ui.history.ItemDisplayNameProvider;
import com.seldezo.util.Compare;
import com.seldezo.util.DeviceInfo;
import com.seldezo.util.ServerClock;
import com.seldezo.util.ThemeUtils;

import java.text.NumberFormat;
import java.util.List;

/**
 * supportsAudio, isMine, showsSubtitle, showsEndIcon and showsInfoMore are public and non-final,
 * so a subclass can override them to switch sections of the row off.
 */
public class HistoryListItem extends BaseListItem implements HistoryItemHost {

	// -------------------------------------------------------
	// Host
	// -------------------------------------------------------

	private final HistoryEnvironment host;

	/**
	 * The cast means a thumbnail view that is not a TiledImageView throws; a layout with no
	 * thumbnail id gives null, which getView2 checks before use.
	 */
	@Override
	public TiledImageView findThumbnailView(View view) { return (TiledImageView)view.findViewById(R.id.thumbnail); }

	// The row's details button, as contact rows name it; history layouts may have none.
	private View getDetailsView(View view) { return view.findViewById(R.id.details); }

	/**
	 * Selection follows the host's current active state and is not cached on the row.
	 */
	public boolean isSelectable() {
		return host.isActive();
	}

	/**
	 * Prefers the sender resolved by bindDetailsClick and falls back to the conversation contact.
	 * resolvedContact is null before the first bind, after release, and whenever no sender name
	 * could be found.
	 */
	public Contact getProfileContact() {
		Contact c = resolvedContact;
		return c != null ? c : contact;
	}

	// -------------------------------------------------------
	// Data
	// -------------------------------------------------------

	private BaseHistoryItem historyItem;
	/**
	 * The conversation the entry belongs to, taken from the host; release sets it to null.
	 */
	private Contact contact;
	/**
	 * Contact of the entry's sender, rebuilt on every bindDetailsClick from the user name chosen
	 * for the entry type; canOpenProfile and getProfileContact read it.
	 */
	private Contact resolvedContact;
	/**
	 * Selection flag for delete mode; it is kept even when no view is given, so getView2 can
	 * reapply it to whatever view the row is bound to next.
	 */
	private boolean checked;
	/**
	 * Links found in the entry's text, from the alert branch of getView2 or from the text info
	 * passed to bindTextInfo; reset to null at the start of each getView2 and in release.
	 */
	private List<DetectedLink> links;
	/**
	 * Holds highlight, dim and active flags that updateBackground reads; applyMode sets the active
	 * flag for the audio item being played.
	 */
	private final ListItemBackgroundState highlightState = new ListItemBackgroundState();
	/**
	 * Set only when getView2 registered an onItemAction observer, so release knows it must
	 * deregister it with a null action.
	 */
	private boolean callbackAttached;
	private HistoryItemListener callback;

	/**
	 * Computed once in the constructor from the item and contact given at that time; it does not
	 * follow later changes to either.
	 */
	private final String cacheKey;

	/**
	 * Supplies sender and participant display names for getTitle, getView2 and the
	 * membership-change text.
	 */
	private final ItemDisplayNameProvider presenterFactory;

	private final HistoryListItemTranscriptionStateUseCase transcriptionState;
	private final HistoryListItemTranslationStateUseCase translationState;

	/**
	 * Running background colour animation, or null; cancelHighlight stops it and clears the field.
	 */
	private Animator highlightAnimator;

	/**
	 * Created on the first getSortComparator call and reused by every later call and every
	 * instance.
	 */
	private static Compare sortComparator;

	@Override
	public ListItemBackgroundState getDecoration() { return highlightState; }

	/**
	 * The superclass gets the config, account use case, display names and sign-in manager from the
	 * host. The item and contact are read from the host before cacheKey is derived from them, so
	 * the host must already hold both.
	 */
	public HistoryListItem(
		HistoryEnvironment host,
		HistoryListItemTranscriptionStateUseCase transcriptionState,
		HistoryListItemTranslationStateUseCase translationState,
		GetActiveAccountUseCase getActiveAccount,
		DisplayNames displayNames
	) {
		super(host.getFirebaseConfig(), getActiveAccount, displayNames, host.getSignInManager());
		historyItem = host.getHistoryItem();
		contact = host.getContact();
		presenterFactory = host.getDisplayNameSupplier();
		cacheKey = presenterFactory.getCacheEntry(historyItem, contact).getKey();
		this.host = host;
		this.transcriptionState = transcriptionState;
		this.translationState = translationState;
	}

	/**
	 * True only when a listener is set and it reports pinned messages enabled; this gates the pin
	 * icon in getView2 and any highlight in updateBackground.
	 */
	private boolean hasCallback() {
		HistoryItemListener cb = callback;
		return cb != null && cb.isPinnedMessagesEnabled();
	}

	/**
	 * Clearing the field after cancel keeps the animation's end callback, which also calls this,
	 * from cancelling an animator that has already finished.
	 */
	private void cancelHighlight() {
		if (highlightAnimator != null)
			highlightAnimator.cancel();
		highlightAnimator = null;
	}

	/**
	 * Ranks values by a group number, then by a collated name. A null or unknown object is group 0
	 * with an empty name. A HistoryListItem uses getGroup() (1 here) and its id, and a plain
	 * String or BaseHistoryItem is group 1 with itself or its id. This lets a row be compared
	 * against a bare id or a history entry used as the lookup key.
	 */
	public static Compare getSortComparator() {
		Compare comparator = sortComparator;
		if (comparator != null)
			return comparator;
		sortComparator = comparator = (lhs, rhs) -> {
			int lhsGroup;
			String lhsName;
			if (lhs == null) {
				lhsGroup = 0;
				lhsName = "";
			}
			else {
				if (lhs instanceof HistoryListItem) {
					HistoryListItem item = (HistoryListItem)lhs;
					lhsGroup = item.getGroup();
					lhsName = ImageUtils.emptyIfNull(item.getId());
				}
				else if (lhs instanceof String) {
					lhsGroup = 1;
					lhsName = (String)lhs;
				}
				else if (lhs instanceof BaseHistoryItem) {
					lhsGroup = 1;
					// getId may return null here; the comparison step below turns null into an
					// empty string before building the sort key.
					lhsName = ((BaseHistoryItem)lhs).getId();
				}
				else {
					lhsGroup = 0;
					lhsName = "";
				}
			}
			int rhsGroup;
			String rhsName;
			if (rhs == null) {
				rhsGroup = 0;
				rhsName = "";
			}
			else {
				if (rhs instanceof HistoryListItem) {
					HistoryListItem item = (HistoryListItem)rhs;
					rhsGroup = item.getGroup();
					rhsName = ImageUtils.emptyIfNull(item.getId());
				}
				else if (rhs instanceof String) {
					rhsGroup = 1;
					rhsName = (String)rhs;
				}
				else if (rhs instanceof BaseHistoryItem) {
					rhsGroup = 1;
					rhsName = ((BaseHistoryItem)rhs).getId();
				}
				else {
					rhsGroup = 0;
					rhsName = "";
				}
			}
			// Example: a row with id "b" against the String "a" puts both in group 1, so their
			// toSortKey forms decide. Two group-0 values always compare equal.
			if (lhsGroup == rhsGroup) {
				if (lhsGroup == 1) {
					// names must be collated
					return ImageUtils.toSortKey(ImageUtils.emptyIfNull(lhsName))
							.compareTo(ImageUtils.toSortKey(ImageUtils.emptyIfNull(rhsName)));
				}
				return 0;
			}
			// Different groups: group 0 sorts before group 1, whatever the names are.
			return lhsGroup < rhsGroup ? -1 : 1;
		};
		return comparator;
	}

	// -------------------------------------------------------
	// Links
	// -------------------------------------------------------

	/**
	 * a list of currently detected links in this item's text or null
	 */
	public List<DetectedLink> getLinks() {
		// Null until a bind finds links and again after release.
		return links;
	}

	// -------------------------------------------------------
	// History item
	// -------------------------------------------------------

	/**
	 * returns a history item or null
	 */
	public BaseHistoryItem getHistoryItem() {
		return historyItem;
	}

	/**
	 * the sender's name as the row shows it, the title of the item's menu
	 */
	public String getTitle() {
		// Uses the same supplier as the name line in getView2; a null supplier gives a null title.
		DisplayTextSupplier sender = presenterFactory.getContactDisplayName(historyItem, contact);
		return sender == null ? null : sender.getText();
	}

	/**
	 * The entry's timestamp serves as the numeric id, so two entries with the same time share one;
	 * a released row reports -1.
	 */
	@Override
	public long getItemId2() {
		BaseHistoryItem item = historyItem;
		return item == null ? -1 : item.getTime();
	}

	/**
	 * gets a unique identifier for this item
	 */
	public String getId() {
		// A released row reports the empty string. getView2 stores this value in the text view's
		// tag for bindTextInfo's check.
		BaseHistoryItem item = historyItem;
		return item == null ? "" : item.getId();
	}

	/**
	 * returns true if both items refer to the same history item
	 */
	@Override
	public boolean isSameItem(BaseListItem other) {
		// Matches by history entry id through matchesId; a row whose item or whose other's item is
		// null never matches, even when compared with itself.
		if (!(other instanceof HistoryListItem))
			return false;
		BaseHistoryItem item = historyItem;
		if (item != null) {
			BaseHistoryItem otherItem = ((HistoryListItem)other).historyItem;
			if (otherItem != null && item.matchesId(otherItem.getId()))
				return true;
		}
		return false;
	}

	/**
	 * Message rows share one view type, apart from the date header (0), loading (4), truncation
	 * (5), pin and call status (6) and offline (7) rows, so their views are never mixed.
	 */
	@Override
	public int getViewType() {
		return 2;
	}

	/**
	 * Every row of this class lands in group 1 of the sort comparator.
	 */
	public int getGroup() {
		return 1;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	// -------------------------------------------------------
	// Checked
	// -------------------------------------------------------

	public boolean isChecked() {
		return checked;
	}

	/**
	 * The view argument may be null; the flag is still stored, and the check box is updated only
	 * when the view contains one.
	 */
	public void setChecked(boolean value, View view) {
		checked = value;
		if (view != null) {
			final CheckBox check = view.findViewById(R.id.check);
			if (check != null)
				check.setChecked(checked);
		}
	}

	@Override
	public void setCallbacks(HistoryItemListener callbacks) {
		this.callback = callbacks;
	}

	@Override
	public HistoryItemListener getCallbacks() {
		return callback;
	}

	/**
	 * A button press can always open a profile; a tap elsewhere needs a resolved sender that has a
	 * profile, which only exists after bindDetailsClick found a user name.
	 */
	public boolean canOpenProfile(boolean fromButton) {
		return (fromButton || (resolvedContact != null && resolvedContact.hasProfile()));
	}

	/**
	 * The picture's hash value is compared with the literal "camera" to choose between the camera
	 * and library time templates in getView2.
	 */
	public static boolean isFromCamera(String name) {
		return (name != null && name.equals("camera"));
	}

	// -------------------------------------------------------
	// Highlight
	// -------------------------------------------------------

	public void updateBackground(View favList) {
		// Three outcomes. Highlight applies only with a pinned-enabled listener and a state that
		// allows it: a forced highlight sets the colour at once, otherwise the colour is animated
		// in and the state marked highlighted. Otherwise a forced dim paints the divider colour
		// and every other case clears the background.
		if (hasCallback() && highlightState.canHighlight()) { // if can highlight
			int highlightColor = UiUtils.getThemeColor(favList.getContext(), com.seldezo.core.R.attr.listHighlightedColor);
			if (highlightState.isForceHighlight()) { // force highlight
				cancelHighlight();
				favList.setBackgroundColor(highlightColor);
			}
			else { // animate highlight
				startHighlight(favList, highlightColor);
				highlightState.setHighlighted(true);
			}
		}
		else if (highlightState.isForceDim()) { // force dim
			cancelHighlight();
			favList.setBackgroundColor(UiUtils.getThemeColor(favList.getContext(), com.seldezo.core.R.attr.listViewDividerColor));
		}
		else { // remove highlight
			cancelHighlight();
			// Colour 0 is fully transparent, which removes a colour left on a recycled view.
			favList.setBackgroundColor(0);
		}
	}

	/**
	 * Animates from transparent to the theme highlight colour. The end callback clears the field
	 * through cancelHighlight and returns null because the callback type requires a return value.
	 */
	private void startHighlight(View view, int color) {
		highlightAnimator = ColorAnimations.animateBackgroundColor(view, 0, color, () -> {
			cancelHighlight();
			return null;
		});
	}

	// -------------------------------------------------------
	// Details Panel
	// -------------------------------------------------------

	public void bindDetailsClick(View detailsClickListener) {
		View.OnClickListener l;
		String description;
		boolean clickable;
		Contact c = contact;
		BaseHistoryItem item = historyItem;
		// Cleared first so a row rebound to another entry never keeps the previous sender.
		resolvedContact = null;
		if (c != null && item != null && supportsAudio()) {
			String userName = null;
			clickable = true;
			if (item instanceof TextHistoryItem2) {
				TextHistoryItem2 text = (TextHistoryItem2)item;
				// In channels the sender is the profile to open, and without one the row is not
				// clickable. For other contacts, outgoing items use the active account name and
				// incoming items leave userName null; the row stays clickable.
				if (c instanceof ChannelContact2) {
					ChannelUser user = text.getAuthor();
					if (user != null)
						userName = user.getName();
					else
						clickable = false;
				}
				else if (!text.isIncoming()) {
					userName = getAccount().getUsername();
				}
			}
			else if (item instanceof ContactHistoryItem3) {
				// Both directions use the active account's name for this type.
				userName = getAccount().getUsername();
			}
			else if (item instanceof PictureHistoryItem) {
				PictureHistoryItem picture = (PictureHistoryItem)item;
				if (picture.isIncoming()) {
					ChannelUser user = picture.getAuthor();
					if (user != null)
						userName = user.getName();
					else
						userName = picture.getContactName();
				}
				else {
					userName = getAccount().getUsername();
				}
			}
			else if (item instanceof ContactHistoryItem2) {
				// The author is consulted only in channels; elsewhere, or when the author is
				// missing, the item's contact name is used.
				ContactHistoryItem2 contactItem = (ContactHistoryItem2)item;
				if (contactItem.isIncoming()) {
					if (c instanceof ChannelContact2) {
						ChannelUser user = contactItem.getAuthor();
						if (user != null)
							userName = user.getName();
					}
					if (userName == null)
						userName = contactItem.getContactName();
				}
				else {
					userName = getAccount().getUsername();
				}
			}
			else if (item instanceof ChannelEventItem || item instanceof AlertHistoryItem || item instanceof NoticeHistoryItem || item instanceof UserHistoryEntry
					|| item instanceof AudioHistoryItem || item instanceof ChannelHistoryItem) {
				userName = item.getContactName();
				clickable = !ImageUtils.isNullOrEmpty(userName);
			}
			else if (item instanceof LocationHistoryItem) {
				LocationHistoryItem location = (LocationHistoryItem)item;
				if (location.isIncoming()) {
					ChannelUser user = location.getAuthor();
					if (user != null)
						userName = user.getName();
					else
						userName = location.getContactName();
				}
				else {
					userName = getAccount().getUsername();
				}
			}
			else if (item instanceof MultiLineHistoryEntry || item instanceof TextHistoryEntry) {
				if (item.isIncoming()) {
					ChannelUser user = item.getAuthor();
					if (user != null)
						userName = user.getName();
					else {
						if (item instanceof MultiLineHistoryEntry) {
							String[] names = ((MultiLineHistoryEntry)item).getLines();
							if (names != null && names.length == 1)
								userName = names[0];
						}
					}
				}
				else {
					userName = getAccount().getUsername();
				}
			}
			else if (item instanceof TextHistoryItem) {
				TextHistoryItem textItem = (TextHistoryItem)item;
				if (textItem.isIncoming()) {
					if (c instanceof ChannelContact2) {
						ChannelUser user = textItem.getAuthor();
						if (user != null)
							userName = user.getName();
					}
					if (userName == null)
						userName = textItem.getContactName();
				}
				else {
					userName = getAccount().getUsername();
				}
			}
			else if (item instanceof EmergencyHistoryItem) {
				EmergencyHistoryItem emergency = (EmergencyHistoryItem)item;
				if (emergency.isIncoming()) {
					if (c instanceof ChannelContact2) {
						ChannelUser user = emergency.getAuthor();
						if (user != null)
							userName = user.getName();
					}
					if (userName == null)
						userName = emergency.getContactName();
				}
				else {
					userName = getAccount().getUsername();
				}
			}
			else if (item instanceof CallHistoryItem) {
				// Calls need a name, from the author when incoming or the account when outgoing;
				// without one the details view is not clickable.
				if (item.isIncoming()) {
					ChannelUser user = item.getAuthor();
					userName = user != null ? user.getName() : null;
				}
				else {
					userName = getAccount().getUsername();
				}
				clickable = !ImageUtils.isNullOrEmpty(userName);
			}
			else {
				// Entry types not listed above get no details action.
				clickable = false;
			}

			// A clickable row with an empty name still gets a listener, but no resolvedContact is
			// created.
			if (clickable) {
				if (!ImageUtils.isNullOrEmpty(userName))
					resolvedContact = UserResolver.findOrCreateUser(activeAccountUseCase, userName);
				// Copied to a final local so the click lambda can capture it.
				final String un = userName;
				// The listener reads the callback at click time, so a later setCallbacks or
				// release is honoured. Group contacts report the chosen user and channel name; in
				// direct chats incoming entries open the chat contact and outgoing ones a new
				// UserContact for the chosen name.
				l = v -> {
					HistoryItemListener cb = callback;
					if (cb == null)
						return;
					if (c.isGroup()) {
						cb.onChannelAction(un, c.getName());
					} else {
						if (item.isIncoming()) {
							cb.onContactAction(c, c.getName());
						} else {
							cb.onContactAction(new UserContact(un), un);
						}
					}
				};
				// The accessibility description is set only when the view is clickable and cleared
				// otherwise.
				description = ServiceLocator.getLanguageManager().getString("details_profile");
			}
			else {
				l = null;
				description = null;
			}
		}
		else {
			l = null;
			clickable = false;
			description = null;
		}
		// Applied in every case so a recycled view loses the listener, clickability and
		// description of its previous entry; focus stays off the details view.
		detailsClickListener.setOnClickListener(l);
		detailsClickListener.setFocusable(false);
		detailsClickListener.setClickable(clickable);
		detailsClickListener.setContentDescription(description);
	}

	// -------------------------------------------------------
	// Other
	// -------------------------------------------------------

	@Override
	public void release() {
		// Deregisters the observer only when getView2 attached one, then clears every field so the
		// row holds no entry; afterwards getId returns "" and getItemId2 returns -1.
		super.release();
		HistoryItemListener cb = callback;
		if (cb != null) {
			BaseHistoryItem item = historyItem;
			if (item != null && callbackAttached)
				cb.onItemAction(item, null);
		}
		historyItem = null;
		contact = null;
		resolvedContact = null;
		callback = null;
		callbackAttached = false;
		checked = false;
		links = null;
	}

	/**
	 * Binds only while the text view's tag still equals this row's id, which guards the
	 * asynchronous text callback. Example: a view bound to entry A and then recycled for entry B
	 * carries tag B, so A's late result is dropped, and its links are not stored either.
	 */
	private void bindTextInfo(TextView view, Button button, HistoryListItemTextInfo info) {
		Object tag = view.getTag();
		String id = getId();
		if (tag instanceof String && tag.equals(id)) {
			View.OnClickListener listener = null;
			CharSequence text;
			if (info != null) {
				text = info.getText();
				links = info.getLinks();
			}
			else {
				text = null;
			}
			view.setText(text == null ? "" : text);
			// A null text hides the view rather than showing an empty line.
			view.setVisibility(text != null ? View.VISIBLE : View.GONE);
			String buttonText = info != null ? info.getButtonText() : null;
			HistoryDestination action = info != null ? info.getButtonType() : null;
			String actionValue = info != null ? info.getButtonUrl() : null;
			// A click listener is made only when both the destination type and its value are
			// present; the button can still be visible with no listener when only its text is set.
			if (action != null && actionValue != null) {
				listener = v -> {
					HistoryItemListener cb = callback;
					if (cb != null)
						cb.onButtonClicked(action, actionValue);
				};
			}
			button.setOnClickListener(listener);
			button.setVisibility(buttonText != null ? View.VISIBLE : View.GONE);
			button.setEnabled(info != null && info.getButtonEnabled());
			button.setText(buttonText);
			button.setFocusable(false);
		}
	}

	/**
	 * Runs only with both a view and a listener. For an AudioHistoryItem2 the listener reports
	 * whether this entry is the current one and whether it plays. Only the current entry gets the
	 * seek bar bound, with visibility from the default view state. Non-audio entries are never
	 * current.
	 */
	@Override
	public void applyMode(HistoryItemAction mode, View view, boolean animate) {
		super.applyMode(mode, view, animate);
		if (view != null && callback != null) {
			SeekBar seek = view.findViewById(R.id.seek);
			TextView infoMore = view.findViewById(R.id.info_more);
			BaseHistoryItem item = historyItem;
			boolean isAudio = item instanceof AudioHistoryItem2;
			boolean current;
			boolean playing;
			boolean seekVisible;
			if (isAudio) {
				HistoryItemListener.ItemActiveState state = callback.getItemState(item);
				current = state.isActive();
				if (current) {
					playing = state.isPlaying();
					seekVisible = callback.getDefaultViewState().getVisible();
				}
				else {
					playing = false;
					seekVisible = false;
				}
			}
			else {
				playing = false;
				current = false;
				seekVisible = false;
			}
			if (seek != null) {
				if (current)
					callback.bindSeekBar(seek, infoMore);
				// The tag holds the entry only while it is current, so a recycled seek bar does
				// not point at an old entry.
				seek.setTag(current ? historyItem : null);
				seek.setVisibility(seekVisible ? View.VISIBLE : View.GONE);
			}
			if (infoMore != null)
				infoMore.setSelected(playing);
			// The active flag changes the highlight decision, so the background is refreshed right
			// after it.
			highlightState.setActive(current);
			updateBackground(view);
			SlidingLinearLayout checkParent = view.findViewById(R.id.check_parent);
			View details = getDetailsView(view);
			if (details != null)
				details.setClickable(mode == HistoryItemAction.NONE && details.hasOnClickListeners());
			if (checkParent != null) {
				// In NONE mode the check box's visibility is left as it is while its parent slides
				// away; in other modes INVISIBLE keeps the box's space when not in DELETE mode.
				if (mode != HistoryItemAction.NONE)
					checkParent.findViewById(R.id.check).setVisibility(mode == HistoryItemAction.DELETE ? View.VISIBLE : View.INVISIBLE);
				checkParent.setVisibleAnimated(mode != HistoryItemAction.NONE, animate, null);
			}
		}
	}

	// -------------------------------------------------------
	// Builder
	// -------------------------------------------------------

	@Override
	public View getView2(View convertView, ViewGroup parent) {
		// Cancels image requests still running from an earlier bind of this row before the view is
		// reused.
		cancelTileRequests();
		cancelPendingRequest();
		UiManager ocm = ServiceLocator.getUiManager();
		ProfileImageHelper.ProfileImageMode profileMode = ocm.getProfileImageHelperState();
		boolean allowLargeProfilePicture = ocm.isProfileMode();
		// Context comes from the parent, else from the recycled view; with neither, inflateView
		// returns null and so does this method.
		Context cx = parent == null ? (convertView == null ? null : convertView.getContext()) : parent.getContext();
		boolean landscape = UiHelper.isLandscape(cx);
		// The orientation layout is chosen only at inflation, so a recycled view keeps the layout
		// of the orientation it was created for.
		View convertView2 = convertView != null ? convertView : inflateView(cx, landscape);
		if (convertView2 == null)
			return null;
		final boolean lightTheme = ThemeUtils.hasLightTheme(cx);

		final LanguageManager lp = ServiceLocator.getLanguageManager();
		final History history = ServiceLocator.getHistory();

		final TiledImageView thumbnail = findThumbnailView(convertView2);
		final View details = getDetailsView(convertView2);
		final ConstraintLayout constraints = convertView2.findViewById(R.id.message_constraints);
		final View picsContainer = constraints.findViewById(R.id.picture_parent_container);
		final View pics = constraints.findViewById(R.id.picture_parent);
		final ImageView iconsr = convertView2.findViewById(R.id.icon_right);
		final HistoryImageView image = pics.findViewById(R.id.picture);
		final LinearLayout infoParent = convertView2.findViewById(R.id.info_parent);
		final TextView name = convertView2.findViewById(R.id.name_text);
		final TextView nameMore = convertView2.findViewById(R.id.name_more);
		final TextView label = convertView2.findViewById(R.id.label);
		final TextView desc = convertView2.findViewById(R.id.desc);
		final TextView text = convertView2.findViewById(R.id.text);
		final TextView data = convertView2.findViewById(R.id.data);
		final TextView transcription = convertView2.findViewById(R.id.transcription_text);
		final TextView transcriptionStatus = convertView2.findViewById(R.id.transcription_status);
		final ImageButton translationToggle = convertView2.findViewById(R.id.translation_toggle);
		final TextView more = convertView2.findViewById(R.id.more);
		final TextView infoText = infoParent.findViewById(R.id.info_text);
		final TextView infoMore = infoParent.findViewById(R.id.info_more);
		final ImageView infoExtra = infoParent.findViewById(R.id.info_extra);
		final ImageView historyEndIcon = convertView2.findViewById(R.id.historyEndIcon);
		final ImageView historyPinIcon = convertView2.findViewById(R.id.historyPinIcon);
		final Button infoButton = convertView2.findViewById(R.id.info_button);

		// Set before any text info is built so that the asynchronous callback from
		// createTextInfoAsync can tell whether the view still belongs to this item.
		text.setTag(getId());

		// Pinned icon
		historyPinIcon.setVisibility((hasCallback() && historyItem.isPinned()) ? View.VISIBLE : View.GONE);

		// On tablets in landscape the text's right edge is pinned to the guideline; the change
		// stays on the view, because the ConstraintSet is applied to it directly.
		if (landscape && DeviceInfo.isTablet()) {
			ConstraintSet cs = new ConstraintSet();
			cs.clone(constraints);
			cs.connect(R.id.text, ConstraintSet.RIGHT, R.id.guideline, ConstraintSet.LEFT);
			cs.applyTo(constraints);
		}

		// Clear the existing picture
		if (thumbnail != null) {
			thumbnail.setCircular(profileMode.getShowsUi());
			thumbnail.clearImages();
			thumbnail.setImageDrawable(null);
			thumbnail.setBadgeDrawable(null, 0.0F);
			thumbnail.setForegroundDrawable(null);
		}

		// Flushes the entry in the history store before its fields are read below.
		if (history != null && historyItem != null)
			history.flushItem(historyItem);

		// --- render ---

		ImageColorScheme colorScheme = ImageColorScheme.DEFAULT;
		// Base time text in server time. Later branches may replace it or wrap it in a template
		// where "%time%" stands for this text.
		CharSequence timeStr = ServerClock.formatTime(ServerClock.toServerTime(historyItem.getTime()));
		final boolean isAudio = historyItem instanceof AudioHistoryItem2;
		boolean hasStatus = historyItem.isSent();
		// Transfer state values 1 and 3 select the "missing" and "failed" paths used by the audio
		// and picture branches and by the unread badge.
		boolean fileTransferMissing = historyItem.getTransferred() == 1;
		boolean fileTransferFailed = historyItem.getTransferred() == 3;
		int status = historyItem.getStatus();

		Account acc = getAccount();
		// Outgoing entries in a type-0 contact named like the active account; status icons are
		// suppressed for such rows.
		boolean isMyselfContact = !historyItem.isIncoming() && contact != null && contact.getType() == 0 && BaseContact2.namesEqual(contact.getName(), acc.getUsername());

		// Reset so links from an earlier bind are never reported for this entry.
		links = null;

		// Default icon for incoming rows; each branch may replace it, set it to null for no icon,
		// or set iconError, which shows the error icon instead.
		String iconName = "ic_message_incoming";
		boolean iconError = false;
		Drawable transcriptionStatusIcon = null;
		String transcriptionText = null;
		String transcriptionStatusText = null;
		String moreText = null;
		boolean showImage = false;
		boolean showEndIcon = false;
		boolean isText = false;
		boolean isAlert = false;
		CharSequence dataText = null;
		boolean multiLine = false;
		String nameMoreText = null;
		HistoryListItemTextInfo textInfo = null;
		SpannableStringBuilder descText = null;
		String rightIconName = null;
		CharSequence labelText = null;
		CharSequence nameText = null;
		Drawable translationIcon = null;
		View.OnClickListener translationListener = null;
		int recipientCount = 0;

		// AudioHistoryItem2 rows: the name line comes from the supplier, then translation or
		// transcription state, then per-subtype duration and status icons.
		if (isAudio) {
			AudioHistoryItem2 audio = (AudioHistoryItem2)historyItem;
			nameText = presenterFactory.getContactDisplayName(historyItem, contact).getText();

			// While translating, a pulsing translation icon is shown without a listener, so the
			// toggle is visible but disabled.
			if (audio.isTranslating()) {
				int size = UiUtils.getDimensionPixelSize(R.dimen.transcription_toggle_button_icon_size);
				int color = cx.getResources().getColor(
						lightTheme ? com.seldezo.core.R.color.ic_secondary_light : com.seldezo.core.R.color.ic_secondary_dark, null);
				translationIcon = new PulsingDrawable(ThemedImages.loadOptimizedIcon("ic_translation", ImageColorScheme.WHITE, size), color, 0.25F, 1000);
			}
			else {
				// The state is null when there is nothing to show. An error shows the unavailable
				// notice with an info icon; otherwise the message becomes the transcription line
				// and the optional toggle asks for the opposite translation state.
				final HistoryListItemTranscriptionState state = transcriptionState.invoke(audio.getTranscription2(), audio.getLanguage());
				if (state != null) {
					if (!state.getError()) {
						transcriptionText = state.getMessage();
						if (state.getToggleShown()) {
							translationIcon = ThemedImages.loadOptimizedIcon("ic_translation", ImageColorScheme.DEFAULT_SECONDARY,
									UiUtils.getDimensionPixelSize(R.dimen.transcription_toggle_button_icon_size));
							translationListener = v -> {
								HistoryItemListener listener = callback;
								if (listener != null) {
									BaseHistoryItem item = historyItem;
									if (item != null)
										listener.onTranslationRequested(item, state.getLanguage(), !state.getTranslated());
								}
							};
							if (state.getTranslated()) {
								// Example: with a template containing "%time%" and a time text of
								// "10:42", the info line reads the template with "10:42" in that
								// place.
								timeStr = lp.getString("history_translation_translated").replace("%time%", timeStr);
							}
							else {
								timeStr = lp.getString("history_translation_original").replace("%time%", timeStr);
							}
						}
					}
					else {
						transcriptionStatusText = lp.getString("transcription_unavailable");
						transcriptionStatusIcon = ThemedImages.loadOptimizedIcon("ic_info", ImageColorScheme.DEFAULT_SECONDARY,
								UiUtils.getDimensionPixelSize(R.dimen.normal_text_size));
					}
				}
			}

			// The subtitle shows translating, receiving or the duration, formatted from the
			// duration cast to int; a missing or failed transfer replaces the time text instead.
			if (historyItem instanceof TextHistoryItem2) {
				int mode = historyItem.getStatus();
				if (fileTransferMissing) {
					timeStr = lp.getString("history_downloading");
				}
				else if (!fileTransferFailed) {
					nameMoreText = audio.isTranslating() ? lp.getString("history_translating")
							: historyItem.isLive() ? lp.getString("history_receiving")
							: ServerClock.formatDuration((int) historyItem.getDuration(), true);
				}
				else {
					timeStr = lp.getString("history_failed_download_audio");
				}

				// Downloading icon for a missing transfer or status 6, error icon for a failed
				// one; other cases keep the default incoming icon.
				if (fileTransferMissing) {
					iconName = "ic_message_downloading";
				}
				else if (fileTransferFailed) {
					iconName = null;
					iconError = true;
				}
				else if (mode == 6) {
					iconName = "ic_message_downloading";
				}
			}
			else if (historyItem instanceof ContactHistoryItem3) {
				int mode = historyItem.getStatus();
				// Status icons apply only to sent entries. Status 1, or retries at the store's
				// limit for this status, shows the error icon; for the account's own contact no
				// status icon is shown.
				if (hasStatus) {
					if (mode == 1 || historyItem.getRetryCount() >= HistoryStore.maxRetries(status)) {
						iconName = null;
						iconError = true;
					}
					else if (!isMyselfContact) {
						if (mode == 6) {
							iconName = ThemedImages.IconNames.getPendingIcon(getIconStyle());
						}
						else if (mode == 2) {
							iconName = ThemedImages.IconNames.getMessageStatusIcon(getIconStyle(), contact.getStatusIconVariant());
						}
						else {
							iconName = null;
						}
					}
					else {
						iconName = null;
					}
				}
				else {
					iconName = null;
				}

				if (fileTransferMissing) {
					timeStr = lp.getString("history_downloading");
				}
				else if (!fileTransferFailed) {
					nameMoreText = historyItem.isLive() ? lp.getString("history_recording")
							: ServerClock.formatDuration((int) historyItem.getDuration(), true);
				}
				else {
					timeStr = lp.getString("history_failed_download_audio");
				}

				// When no status icon was picked, the transfer state decides: downloading, error,
				// or the plain outgoing icon.
				if (iconName == null) {
					if (fileTransferMissing) {
						iconName = "ic_message_downloading";
					}
					else if (fileTransferFailed) {
						iconError = true;
					}
					else {
						iconName = "ic_message_outgoing";
					}
				}
			}
			else {
				// Other audio subtypes show no icon.
				iconName = null;
			}
		}
		else if (historyItem instanceof PictureHistoryItem) {
			PictureHistoryItem picture = (PictureHistoryItem)historyItem;
			boolean incoming = historyItem.isIncoming();
			int mode = historyItem.getStatus();
			nameText = presenterFactory.getContactDisplayName(historyItem, contact).getText();

			// With a history store and a status other than 5 the picture is loaded into the row.
			// The isShowing check skips reloading an image already displayed for this id;
			// otherwise a cancel icon replaces the picture and the content description is cleared.
			if (history != null && mode != 5) {
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				if (!image.isShowing(historyItem.getId(), true)) {
					image.updateImageState(historyItem.getId(), true);
					history.loadImage(picture, image, true, true);
				}
				pics.setContentDescription(ServiceLocator.getLanguageManager().getString("menu_open_image"));
			}
			else {
				image.reset();
				image.setScaleType(ImageView.ScaleType.CENTER);
				ThemedImages.setIcon4(image, "ic_cancel");
				pics.setContentDescription("");
			}

			// icon
			String statusIconName;
			// Status 5 gets no status icon. A missing transfer shows downloading and a failed one
			// the error icon. Otherwise, below the retry limit and not status 1, incoming rows
			// show downloading until upload stage 1 and outgoing rows show pending until stage 1.
			// After that, rows for other people show the contact's status icon for status 2, none
			// for 3 or 4, and the uploaded icon otherwise. Example: outgoing, status 2, stage 1
			// shows the contact's status icon.
			if (mode != 5) {
				int upload = picture.getUploadStage();
				if (!fileTransferMissing) {
					if (!fileTransferFailed) {
						if (mode != 1 && historyItem.getRetryCount() < HistoryStore.maxRetries(status)) {
							if (incoming) {
								statusIconName = upload != 1 ? "ic_message_downloading" : null;
							}
							else if (upload != 1) {
								statusIconName = ThemedImages.IconNames.getPendingIcon(getIconStyle());
							}
							else if (!isMyselfContact) {
								if (mode == 2) {
									statusIconName = ThemedImages.IconNames.getMessageStatusIcon(getIconStyle(), contact.getStatusIconVariant());
								}
								else if (mode != 3 && mode != 4) {
									statusIconName = ThemedImages.IconNames.getUploadedIcon(getIconStyle());
								}
								else {
									statusIconName = null;
								}
							}
							else {
								statusIconName = null;
							}
						}
						else if (incoming && upload == 1) {
							statusIconName = null;
						}
						else {
							statusIconName = null;
							iconError = true;
						}
					}
					else {
						statusIconName = null;
						iconError = true;
					}
				}
				else {
					statusIconName = "ic_message_downloading";
				}
			}
			else {
				statusIconName = null;
			}
			// Outgoing pictures without a status icon fall back to the outgoing arrow; incoming
			// ones keep the default incoming icon.
			if (statusIconName == null) {
				if (!incoming)
					iconName = "ic_message_outgoing";
			}
			else {
				iconName = statusIconName;
			}

			// text and failure icon overlay
			if (fileTransferMissing) {
				timeStr = lp.getString("history_downloading");
				showImage = true;
			}
			else if (fileTransferFailed) {
				showImage = image.hasImageFor(historyItem.getId());
				timeStr = lp.getString("history_failed_download_image");
			}
			else {
				if (!ImageUtils.isNullOrEmpty(picture.getHash())) {
					timeStr = lp.getString(isFromCamera(picture.getHash()) ? "history_image_time_from_camera"
							: "history_image_time_from_library").replace("%time%", timeStr);
				}
				showImage = true;
			}

			// Review notes apply in channels only. Non-moderators see nothing for review states 1
			// and 2. Otherwise the note shows when the user can manage images on incoming
			// pictures, or for outgoing pictures with status 2, 3 or 4. State 0 shows the review
			// note, except incoming pictures without a subtitle; 3 shows expired.
			if (contact instanceof ChannelContact2) {
				int reviewStatus = picture.getReviewed();
				boolean isModerator = contact.getUserRole() == 3;
				if (!isModerator && (reviewStatus == 1 || reviewStatus == 2)) {
					descText = null;
				}
				else if ((incoming && ((ChannelContact2)contact).canManageImages()) || (!incoming && (mode == 2 || mode == 3 || mode == 4))) {
					if (reviewStatus == 0) {
						if (incoming && ImageUtils.isNullOrEmpty(picture.getSubtitle())) {
							descText = null;
						}
						else {
							descText = new SpannableStringBuilder(lp.getString("img_status_review"));
						}
					}
					else if (reviewStatus != 1 && reviewStatus != 2) {
						if (reviewStatus == 3) {
							descText = new SpannableStringBuilder(lp.getString("img_status_expired"));
						}
					}
					else if (isModerator) {
						// Moderators see approved or declined for states 1 and 2. The subtitle
						// names the moderator, and when it equals the account name the "by you"
						// keys are used; a decline with no name gives the plain declined note.
						boolean isApproved = reviewStatus == 1;
						String moderatorName = picture.getSubtitle();
						if (!ImageUtils.isNullOrEmpty(moderatorName)) {
							if (BaseContact2.namesEqual(moderatorName, acc.getUsername())) {
								descText = formatHistoryText(isApproved ? "img_status_approved_by_you"
										: "img_status_declined_by_you", null, null, null, -1L, null);
							}
							else {
								descText = formatHistoryText(isApproved ? "img_status_approved_by_moderator"
										: "img_status_declined_by_moderator", null, null, moderatorName, -1L, null);
							}
						}
						else if (!isApproved) {
							descText = new SpannableStringBuilder(lp.getString("img_status_declined"));
						}
					}
				}
			}

			// Picture captions are built at once, so only the synchronous bindTextInfo call binds
			// them.
			textInfo = HistoryTextFactory.createTextInfo(contact.getName(), contact.isGroup(), picture.getText(), picture, incoming, lp);
			multiLine = true;
		}
		else if (historyItem instanceof ContactHistoryItem2) {
			ContactHistoryItem2 alert = (ContactHistoryItem2)historyItem;
			boolean incoming = historyItem.isIncoming();
			int mode = historyItem.getStatus();
			nameText = presenterFactory.getContactDisplayName(historyItem, contact).getText();
			// Recipient counts are shown only in channels; elsewhere the count stays 0 and the
			// count view is hidden.
			recipientCount = contact instanceof ChannelContact2 ? alert.getRecipients() : 0;
			String statusIconName = null;
			// Status icons need a sent entry and a status other than 5. Below the retry limit,
			// outgoing rows to others show pending for status 0 and the contact's status icon for
			// 2. At the limit or status 1, only outgoing rows get the error icon.
			if (hasStatus && mode != 5) {
				if (mode != 1 && historyItem.getRetryCount() < HistoryStore.maxRetries(status)) {
					if (!incoming && !isMyselfContact) {
						if (mode == 0) {
							statusIconName = ThemedImages.IconNames.getPendingIcon(getIconStyle());
						}
						else if (mode == 2) {
							statusIconName = ThemedImages.IconNames.getMessageStatusIcon(getIconStyle(), contact.getStatusIconVariant());
						}
					}
				}
				else {
					iconError = !incoming;
				}
			}
			if (statusIconName == null) {
				if (!incoming)
					iconName = "ic_message_outgoing";
			}
			else {
				iconName = statusIconName;
			}
			String alertText = alert.getText();
			// An empty alert text uses the default alert text; otherwise links are detected, kept
			// in the links field and made clickable in the data line.
			dataText = ImageUtils.isNullOrEmpty(alertText) ? lp.getString("default_call_alert_text")
					: Clickify.linkifyRanges(alertText, links = LinkDetector.detectLinks(alert.getText(), 7));
			isAlert = true;
			multiLine = true;
		}
		else if (historyItem instanceof UserHistoryEntry) {
			UserHistoryEntry item = (UserHistoryEntry)historyItem;
			// Membership and moderation events show an icon chosen by the entry's flag and a
			// description from the matching format helper; the subject is the item's contact name
			// and the moderator the author.
			iconName = item.isEnabled() ? "ic_block_user" : "ic_unblock_user";
			ChannelUser user = historyItem.getAuthor();
			// The stored duration is multiplied by 1000 before formatting, so it is taken as
			// seconds: 300 becomes 300000 ms.
			descText = formatBlockChange(historyItem.getContactName(), user != null ? user.getName() : null, historyItem.isIncoming(),
					item.isEnabled(), historyItem.getDuration() * 1000L);
		}
		else if (historyItem instanceof AlertHistoryItem) {
			AlertHistoryItem item = (AlertHistoryItem)historyItem;
			iconName = item.isFlagged() ? "ic_add_moderator" : "ic_remove_moderator";
			ChannelUser user = historyItem.getAuthor();
			descText = formatModeratorChange(historyItem.getContactName(), user != null ? user.getName() : null, historyItem.isIncoming(), item.isFlagged());
		}
		else if (historyItem instanceof ChannelEventItem) {
			ChannelEventItem item = (ChannelEventItem)historyItem;
			iconName = item.isSilent() ? "ic_add_administrator" : "ic_remove_administrator";
			ChannelUser user = historyItem.getAuthor();
			descText = formatAdminChange(historyItem.getContactName(), user != null ? user.getName() : null, historyItem.isIncoming(), item.isSilent());
		}
		else if (historyItem instanceof NoticeHistoryItem) {
			NoticeHistoryItem item = (NoticeHistoryItem)historyItem;
			iconName = item.isFlagged() ? "ic_trust_user" : "ic_untrust_user";
			ChannelUser user = historyItem.getAuthor();
			descText = formatTrustChange(historyItem.getContactName(), user != null ? user.getName() : null, historyItem.isIncoming(), item.isFlagged());
		}
		else if (historyItem instanceof AudioHistoryItem) {
			AudioHistoryItem item = (AudioHistoryItem)historyItem;
			iconName = item.isPlayed() ? "ic_gag_user" : "ic_ungag_user";
			ChannelUser user = historyItem.getAuthor();
			descText = formatGagChange(historyItem.getContactName(), user != null ? user.getName() : null, historyItem.isIncoming(),
					item.isPlayed(), historyItem.getDuration() * 1000L);
		}
		else if (historyItem instanceof ChannelHistoryItem) {
			ChannelUser user = historyItem.getAuthor();
			descText = formatKick(historyItem.getContactName(), user != null ? user.getName() : null, historyItem.isIncoming());
			iconName = "ic_kick_user";
		}
		else if (historyItem instanceof LocationHistoryItem) {
			LocationHistoryItem location = (LocationHistoryItem)historyItem;
			// The end icon image is set here but shown only when showsEndIcon also allows it.
			ThemedImages.setIcon4(historyEndIcon, "ic_user_list_location");
			boolean incoming = historyItem.isIncoming();
			int mode = historyItem.getStatus();
			nameText = presenterFactory.getContactDisplayName(historyItem, contact).getText();
			recipientCount = contact instanceof ChannelContact2 ? location.getRecipients() : 0;
			String statusIconName = null;
			// Same icon rules as alerts, except that the entry does not need to be sent.
			if (mode != 5) {
				if (mode != 1 && historyItem.getRetryCount() < HistoryStore.maxRetries(status)) {
					if (!incoming && !isMyselfContact) {
						if (mode == 0) {
							statusIconName = ThemedImages.IconNames.getPendingIcon(getIconStyle());
						}
						else if (mode == 2) {
							statusIconName = ThemedImages.IconNames.getMessageStatusIcon(getIconStyle(), contact.getStatusIconVariant());
						}
					}
				}
				else {
					iconError = !incoming;
				}
			}
			if (statusIconName == null) {
				if (!incoming)
					iconName = "ic_message_outgoing";
			}
			else {
				iconName = statusIconName;
			}

			// With an address present the item's text goes to the data line, otherwise to the more
			// line; whichever line is used falls back to the default location text when empty.
			boolean hasAddress = !ImageUtils.isNullOrEmpty(location.getTranscription());
			if (!ImageUtils.isNullOrEmpty(location.getTranscription())) {
				dataText = location.getText();
			}
			else {
				moreText = location.getText();
			}

			if (hasAddress && ImageUtils.isNullOrEmpty(dataText)) {
				dataText = ServiceLocator.getLanguageManager().getString("send_location_default");
			}
			else if (!hasAddress && ImageUtils.isNullOrEmpty((CharSequence)moreText)) {
				moreText = ServiceLocator.getLanguageManager().getString("send_location_default");
			}
			showEndIcon = true;
			multiLine = true;
		}
		else if (historyItem instanceof MultiLineHistoryEntry) {
			MultiLineHistoryEntry item = (MultiLineHistoryEntry)historyItem;
			iconName = item.isEnabled() ? "ic_accept_contact" : "ic_decline_contact";
			ChannelUser user = historyItem.getAuthor();
			// Participant names come from the supplier; a null list selects the invite keys
			// without participants in formatAdhocInvite.
			List<DisplayTextSupplier> users = presenterFactory.getDisplayNames(item);
			descText = formatAdhocInvite(user != null ? user.getName() : null, users, historyItem.isIncoming(), item.isEnabled());
		}
		else if (historyItem instanceof TextHistoryEntry) {
			ChannelUser user = historyItem.getAuthor();
			descText = formatAdhocRename(user != null ? user.getName() : null, ((TextHistoryEntry)historyItem).getMessageText(), historyItem.isIncoming());
			iconName = "ic_rename_adhoc";
		}
		else if (historyItem instanceof TextHistoryItem) {
			TextHistoryItem textItem = (TextHistoryItem)historyItem;
			boolean incoming = historyItem.isIncoming();
			int mode = historyItem.getStatus();
			nameText = presenterFactory.getContactDisplayName(historyItem, contact).getText();
			recipientCount = contact instanceof ChannelContact2 ? textItem.getRecipients() : 0;
			String statusIconName = null;
			// Same status icon rules as locations.
			if (mode != 5) {
				if (mode != 1 && historyItem.getRetryCount() < HistoryStore.maxRetries(status)) {
					if (!incoming && !isMyselfContact) {
						if (mode == 0) {
							statusIconName = ThemedImages.IconNames.getPendingIcon(getIconStyle());
						}
						else if (mode == 2) {
							statusIconName = ThemedImages.IconNames.getMessageStatusIcon(getIconStyle(), contact.getStatusIconVariant());
						}
					}
				}
				else {
					iconError = !incoming;
				}
			}
			if (statusIconName == null) {
				if (!incoming)
					iconName = "ic_message_outgoing";
			}
			else {
				iconName = statusIconName;
			}

			// Translation state decides which text is shown and whether the translation toggle
			// appears.
			final HistoryListItemTranscriptionState translation = translationState.invoke(textItem.getTranscription(), textItem.getTranslations(), textItem.getLanguage());
			// Returns the text available now and may later call back with final text. The callback
			// goes through bindTextInfo, whose tag check drops it if the view has been rebound to
			// another entry.
			textInfo = HistoryTextFactory.createTextInfoAsync(contact.getName(), contact.isGroup(), translation.getMessage(), textItem, incoming, lp, info -> {
				bindTextInfo(text, infoButton, info);
				return null;
			});
			if (translation.getToggleShown()) {
				translationIcon = ThemedImages.loadOptimizedIcon("ic_translation", ImageColorScheme.DEFAULT_SECONDARY,
						UiUtils.getDimensionPixelSize(R.dimen.transcription_toggle_button_icon_size));
				translationListener = v -> {
					HistoryItemListener listener = callback;
					if (listener != null) {
						BaseHistoryItem item = historyItem;
						if (item != null)
							listener.onTranslationRequested(item, translation.getLanguage(), !translation.getTranslated());
					}
				};
				// The info line says whether the shown text is the translation or the original,
				// with the time put in place of "%time%".
				if (translation.getTranslated()) {
					timeStr = lp.getString("history_translation_translated").replace("%time%", timeStr);
				}
				else {
					timeStr = lp.getString("history_translation_original").replace("%time%", timeStr);
				}
			}
			isText = true;
			multiLine = true;
		}
		else if (historyItem instanceof EmergencyHistoryItem) {
			// Emergencies use the red colour scheme and show a label line instead of a name.
			if (!historyItem.isIncoming())
				iconName = "ic_message_outgoing";
			colorScheme = ImageColorScheme.RED;
			ChannelUser user = historyItem.getAuthor();
			String targetName = historyItem.getContactName();
			String username = getAccount().getUsername();
			String senderName = user != null ? user.getName() : null;
			labelText = formatEmergencyLabel(username, senderName, targetName,
					((EmergencyHistoryItem)historyItem).getFilePath(),
					historyItem.isIncoming(),
					!((EmergencyHistoryItem)historyItem).isStartEvent());
		}
		else if (historyItem instanceof ContactHistoryItem) {
			// This type shows only a label from its display name and no icon.
			labelText = formatLabel(((ContactHistoryItem)historyItem).getDisplayName());
			iconName = null;
		}
		else if (historyItem instanceof CallHistoryItem) {
			Contact callContact = contact;
			// The matching dispatch call is looked up by comparing its numeric call id as a string
			// with the entry's call id; for other contact types no call is looked up and pending
			// stays false.
			DispatchCall call = callContact instanceof DispatchChannel
					? ((DispatchChannel)callContact).getInfo().findCall(c -> String.valueOf(c.getCallId()).equals(historyItem.getCallId())) : null;
			boolean pending = call != null && call.getStatus() == DispatchCallStatus.PENDING;
			// Status 524288 shows start and, when the end time is positive, end; any other status
			// shows only the start, with the fourth argument set to true.
			if (status == 524288) {
				nameText = presenterFactory.getDisplayName(historyItem).getText();
				long endTime = ((CallHistoryItem)historyItem).getCallEndTime();
				String key = endTime > 0L ? "history_call_started_and_ended" : "history_call_started";
				timeStr = formatCallTime(key, historyItem.getTime(), endTime, false, pending);
			}
			else {
				nameText = presenterFactory.getDisplayName(historyItem).getText();
				timeStr = formatCallTime("history_call_started", historyItem.getTime(), -1L, true, pending);
			}
			rightIconName = "ic_move_crop_right";
			iconName = null;
		}
		else {
			iconName = null;
		}

		// show/hide sections

		bindDetailsClick(details != null ? details : thumbnail);
		ContactListItem.ListMode iconMode = ContactListItem.ListMode.CONTACT_LIST;
		String key = cacheKey;
		final View itemView = convertView2;
		bindImage(itemView, thumbnail, profileMode, false, iconMode, lightTheme);
		boolean circular = profileMode.getShowsUi();
		String errorIconName = "ic_error";
		// In circular mode the status or error icon goes beside the time and hides when there is
		// neither. Otherwise the small icon shows only errors and the status icon is drawn in the
		// thumbnail. Example: circular, no icon and no error hides it.
		if (circular) {
			infoExtra.setVisibility(!iconError && iconName == null ? View.GONE : View.VISIBLE);
			ThemedImages.setIconTyped(infoExtra, !iconError ? iconName : errorIconName,
					iconError ? ImageColorScheme.RED : colorScheme != null ? colorScheme : ImageColorScheme.DEFAULT_SECONDARY);
		}
		else {
			infoExtra.setVisibility(iconError ? View.VISIBLE : View.GONE);
			ThemedImages.setIconTyped(infoExtra, !iconError ? null : errorIconName, ImageColorScheme.RED);
			ThemedImages.setIconTyped(thumbnail, iconName, colorScheme);
		}
		ThemedImages.setIconTyped(iconsr, rightIconName, colorScheme);
		iconsr.setVisibility(rightIconName != null ? View.VISIBLE : View.GONE);
		// A null text gives an empty string and hides the view, so no text from a previous entry
		// remains visible.
		name.setText(nameText == null ? "" : nameText.subSequence(0, nameText.length()));
		name.setVisibility(nameText != null ? View.VISIBLE : View.GONE);
		label.setText(labelText == null ? "" : labelText.subSequence(0, labelText.length()));
		label.setVisibility(labelText != null ? View.VISIBLE : View.GONE);
		desc.setText(descText == null ? "" : descText.subSequence(0, descText.length()));
		desc.setVisibility(descText != null ? View.VISIBLE : View.GONE);
		nameMore.setText(nameMoreText == null ? "" : nameMoreText);
		// The subtitle needs both the subclass switch and a text from the audio branch.
		nameMore.setVisibility(showsSubtitle() && nameMoreText != null ? View.VISIBLE : View.GONE);
		// Multi-line entries allow up to 100 lines without an ellipsis; other rows are cut to one
		// line with an ellipsis at the end.
		text.setMaxLines(multiLine ? 100 : 1);
		text.setEllipsize(multiLine ? null : TextUtils.TruncateAt.END);
		data.setText(dataText == null ? "" : dataText);
		data.setVisibility(dataText != null ? View.VISIBLE : View.GONE);
		data.setMaxLines(multiLine ? 100 : 1);
		data.setEllipsize(multiLine ? null : TextUtils.TruncateAt.END);
		transcription.setText(transcriptionText);
		transcription.setVisibility(transcriptionText != null ? View.VISIBLE : View.GONE);
		transcriptionStatus.setText(transcriptionStatusText);
		transcriptionStatus.setVisibility(transcriptionStatusText != null ? View.VISIBLE : View.GONE);
		transcriptionStatus.setCompoundDrawablesRelative(transcriptionStatusIcon, null, null, null);
		translationToggle.setFocusable(false);
		translationToggle.setImageDrawable(translationIcon);
		translationToggle.setOnClickListener(translationListener);
		// The toggle is enabled only with a listener, so during translation it is visible but
		// disabled.
		translationToggle.setEnabled(translationListener != null);
		translationToggle.setVisibility(translationIcon != null ? View.VISIBLE : View.GONE);
		more.setText(moreText == null ? "" : moreText);
		more.setVisibility(moreText != null ? View.VISIBLE : View.GONE);
		more.setMaxLines(multiLine ? 100 : 1);
		more.setEllipsize(multiLine ? null : TextUtils.TruncateAt.END);
		infoText.setText(timeStr);

		// The unread badge is shown for incoming content rows (audio, picture, location, text,
		// alert) whose transfer neither is missing nor failed. It is shown while audio has never
		// been played or while the listener says the entry can still be shown. Other rows and view
		// classes get no badge.
		if (itemView instanceof LinearLayoutEx) {
			boolean unread;
			boolean observed;
			if (isMine() && historyItem.isIncoming()) {
				if ((isAudio || showImage || showEndIcon || isText || isAlert) && !fileTransferMissing && !fileTransferFailed) {
					unread = isAudio && historyItem.getPlayCount() == 0;
					HistoryItemListener cb = callback;
					if (cb != null) {
						observed = cb.canShowItem((HistoryItem)historyItem);
						if (observed) {
							// Marks the observer as registered so release deregisters it.
							callbackAttached = true;
							callback.onItemAction(historyItem, () -> {
								// When the observer fires, the badge is removed once the entry is
								// no longer showable and, for audio, has been played at least
								// once.
								if (!callback.canShowItem((HistoryItem)historyItem) && (!isAudio || historyItem.getPlayCount() > 0)) {
									((LinearLayoutEx)itemView).setTopRightDrawable(null);
								}
							});
						}
					}
					else {
						observed = false;
					}
				}
				else {
					observed = false;
					unread = false;
				}
			}
			else {
				observed = false;
				unread = false;
			}
			((LinearLayoutEx)itemView).setTopRightDrawable(!unread && !observed ? null
					: ThemedImages.loadIcon("contact_notification", ImageColorScheme.RED));
		}

		image.setVisibility(showImage ? View.VISIBLE : View.GONE);
		// A hidden image is also reset, so a recycled row does not keep the previous picture or
		// its description.
		if (!showImage) {
			image.reset();
			pics.setContentDescription("");
		}
		historyEndIcon.setVisibility(showsEndIcon() && showEndIcon ? View.VISIBLE : View.GONE);
		// Recipient counts use the default locale's number format; 1234 reads "1,234" in an
		// English locale.
		infoMore.setVisibility(showsInfoMore() && recipientCount > 0 ? View.VISIBLE : View.GONE);
		infoMore.setCompoundDrawables(recipientCount > 0 ? ContactPictureBinder.getRecipientsIcon() : null, null, null, null);
		if (recipientCount > 0)
			infoMore.setText(NumberFormat.getInstance().format(recipientCount));
		// The text tag was set to getId at the top of this method, so this direct call always
		// binds; a null textInfo hides the text.
		bindTextInfo(text, infoButton, textInfo);
		picsContainer.setVisibility(showImage ? View.VISIBLE : View.GONE);
		// Must follow bindTextInfo, because the text's visibility decides whether the message
		// block is hidden when there is also no image.
		constraints.setVisibility(!showImage && text.getVisibility() != View.VISIBLE ? View.GONE : View.VISIBLE);
		// A recycled view may carry another item's check and selection state, so both are
		// reapplied. applyMode also refreshes the background.
		setChecked(checked, itemView);
		applyMode(getMode(), itemView, false);
		return itemView;
	}

	/**
	 * Inflated without a parent; each text view is prepared by ContactPictureBinder, with the name
	 * line set up differently from the rest.
	 */
	private View inflateView(Context cx, boolean landscape) {
		if (cx == null)
			return null;
		View convertView = LayoutInflater.from(cx).inflate(landscape ? R.layout.history_landscape : R.layout.history_portrait, null);
		ContactPictureBinder.setupTextView(convertView, R.id.name_text, true);
		ContactPictureBinder.setupTextView(convertView, R.id.name_more, false);
		ContactPictureBinder.setupTextView(convertView, R.id.label, false);
		ContactPictureBinder.setupTextView(convertView, R.id.desc, false);
		ContactPictureBinder.setupTextView(convertView, R.id.text, false);
		ContactPictureBinder.setupTextView(convertView, R.id.data, false);
		ContactPictureBinder.setupTextView(convertView, R.id.more, false);
		ContactPictureBinder.setupTextView(convertView, R.id.transcription_text, false);
		ContactPictureBinder.setupTextView(convertView, R.id.transcription_status, false);
		ContactPictureBinder.setupTextView(convertView, R.id.info_extra_text, false);
		ContactPictureBinder.setupTextView(convertView, R.id.info_text, false);
		ContactPictureBinder.setupTextView(convertView, R.id.info_more, false);
		return convertView;
	}

	/**
	 * Callers pass isIncoming() as isMine. In that case the account as subject gets the short
	 * keys, and any other subject gets keys naming the user, with a moderator variant; otherwise
	 * the "_you" keys are used. Example: an incoming trust grant to someone else by a named
	 * moderator uses "history_user_trust_add_mod".
	 */
	private SpannableStringBuilder formatTrustChange(String who, String moderator, boolean isMine, boolean trusted) {
		SpannableStringBuilder result;
		if (isMine) {
			Account acc = getAccount();
			if (BaseContact2.namesEqual(acc.getUsername(), who)) {
				if (trusted) {
					if (moderator != null) {
						result = formatHistoryText("history_trust_add_mod", null, null, moderator, -1, null);
					}
					else {
						result = formatHistoryText("history_trust_add", null, null, null, -1, null);
					}
				}
				else {
					result = formatHistoryText("history_trust_rem", null, null, null, -1, null);
				}
			}
			else if (trusted) {
				if (moderator != null) {
					result = formatHistoryText("history_user_trust_add_mod", who, null, moderator, -1, null);
				}
				else {
					result = formatHistoryText("history_user_trust_add", who, null, null, -1, null);
				}
			}
			else if (moderator != null) {
				result = formatHistoryText("history_user_trust_rem_mod", who, null, moderator, -1, null);
			}
			else {
				result = formatHistoryText("history_user_trust_rem", who, null, null, -1, null);
			}
		}
		else if (trusted) {
			result = formatHistoryText("history_user_trust_add_you", who, null, null, -1, null);
		}
		else {
			result = formatHistoryText("history_user_trust_rem_you", who, null, null, -1, null);
		}
		return result;
	}

	/**
	 * Same shape as formatTrustChange: isIncoming selects between subject-based keys and "_you"
	 * keys, and a non-null moderator selects the "_by" variants.
	 */
	private SpannableStringBuilder formatModeratorChange(String who, String moderator, boolean isMine, boolean added) {
		SpannableStringBuilder result;
		if (isMine) {
			Account acc = getAccount();
			if (BaseContact2.namesEqual(acc.getUsername(), who)) {
				if (added) {
					if (moderator != null) {
						result = formatHistoryText("history_mod_add_by", null, null, moderator, -1, null);
					}
					else {
						result = formatHistoryText("history_mod_add", null, null, null, -1, null);
					}
				}
				else {
					result = formatHistoryText("history_mod_rem", null, null, null, -1, null);
				}
			}
			else if (added) {
				if (moderator != null) {
					result = formatHistoryText("history_user_mod_add_by", who, null, moderator, -1, null);
				}
				else {
					result = formatHistoryText("history_user_mod_add", who, null, null, -1, null);
				}
			}
			else if (moderator != null) {
				result = formatHistoryText("history_user_mod_rem_by", who, null, moderator, -1, null);
			}
			else {
				result = formatHistoryText("history_user_mod_rem", who, null, null, -1, null);
			}
		}
		else if (added) {
			result = formatHistoryText("history_user_mod_add_you", who, null, null, -1, null);
		}
		else {
			result = formatHistoryText("history_user_mod_rem_you", who, null, null, -1, null);
		}
		return result;
	}

	/**
	 * @param gagged is a gag. Otherwise this is an un-gag
	 * @param duration is a duration of the gag, in milliseconds
	 */
	private SpannableStringBuilder formatGagChange(String who, String moderator, boolean isMine, boolean gagged, long duration) {
		// A positive duration selects the "_duration" keys and passes the milliseconds on; 0 or a
		// negative value uses the keys without a duration.
		SpannableStringBuilder result = null;
		if (isMine) {
			Account acc = getAccount();
			if (gagged) {
				if (BaseContact2.namesEqual(acc.getUsername(), who)) {
					if (duration > 0) {
						result = formatHistoryText("history_gagged_duration", null, null, null, duration, null);
					}
					else {
						result = formatHistoryText("history_gagged", null, null, null, -1, null);
					}
				}
				else {
					if (duration > 0) {
						if (moderator != null) {
							result = formatHistoryText("history_user_gagged_by_moderator_duration", who, null, moderator, duration, null);
						}
						else {
							result = formatHistoryText("history_user_gagged_duration", who, null, null, duration, null);
						}
					}
					else if (moderator != null) {
						result = formatHistoryText("history_user_gagged_by_moderator", who, null, moderator, -1, null);
					}
					else {
						result = formatHistoryText("history_user_gagged", who, null, null, -1, null);
					}
				}
			}
			else if (BaseContact2.namesEqual(acc.getUsername(), who)) {
				if (moderator != null) {
					result = formatHistoryText("history_ungagged_by", null, null, moderator, -1, null);
				}
				else {
					result = formatHistoryText("history_ungagged", null, null, null, -1, null);
				}
			}
			else {
				if (moderator != null) {
					result = formatHistoryText("history_user_ungagged_by_moderator", who, null, moderator, -1, null);
				}
				else {
					result = formatHistoryText("history_user_ungagged", who, null, null, -1, null);
				}
			}
		}
		else if (gagged) {
			if (duration > 0)
				result = formatHistoryText("history_user_gagged_by_you_duration", who, null, null, duration, null);
			else
				result = formatHistoryText("history_user_gagged_by_you", who, null, null, -1, null);
		}
		else {
			result = formatHistoryText("history_user_ungagged_by_you", who, null, null, -1, null);
		}
		return result;
	}

	/**
	 * The account as subject gets the plain kicked key; another subject names the moderator when
	 * known; outgoing kicks use the "_by_you" key.
	 */
	private SpannableStringBuilder formatKick(String who, String moderator, boolean isMine) {
		SpannableStringBuilder result = null;
		if (isMine) {
			Account acc = getAccount();
			if (BaseContact2.namesEqual(acc.getUsername(), who)) {
				result = formatHistoryText("history_kicked", null, null, null, -1, null);
			}
			else {
				if (moderator != null) {
					result = formatHistoryText("history_user_kicked_by_moderator", who, null, moderator, -1, null);
				}
				else {
					result = formatHistoryText("history_user_kicked", who, null, null, -1, null);
				}
			}
		}
		else {
			result = formatHistoryText("history_user_kicked_by_you", who, null, null, -1, null);
		}
		return result;
	}

	/**
	 * An incoming unblock whose subject is the account matches no branch and returns null, so
	 * getView2 hides the description.
	 */
	private SpannableStringBuilder formatBlockChange(String who, String moderator, boolean isMine, boolean blocked, long duration) {
		SpannableStringBuilder result = null;
		if (isMine) {
			Account acc = getAccount();
			if (BaseContact2.namesEqual(acc.getUsername(), who)) {
				if (blocked) {
					if (duration > 0) {
						result = formatHistoryText("history_blocked_duration", null, null, null, duration, null);
					}
					else {
						result = formatHistoryText("history_blocked", null, null, null, -1, null);
					}
				}
			}
			else if (blocked) {
				// Blocking others picks keys by duration and moderator, following the same pattern
				// as formatGagChange.
				if (duration > 0) {
					if (moderator != null) {
						result = formatHistoryText("history_user_blocked_by_moderator_duration", who, null, moderator, duration, null);
					}
					else {
						result = formatHistoryText("history_user_blocked_duration", who, null, null, duration, null);
					}
				}
				else if (moderator != null) {
					result = formatHistoryText("history_user_blocked_by_moderator", who, null, moderator, -1, null);
				}
				else {
					result = formatHistoryText("history_user_blocked", who, null, null, -1, null);
				}
			}
			else if (moderator != null) {
				result = formatHistoryText("history_user_unblocked_by_moderator", who, null, moderator, -1, null);
			}
			else {
				result = formatHistoryText("history_user_unblocked", who, null, null, -1, null);
			}
		}
		else if (blocked) {
			if (duration > 0) {
				result = formatHistoryText("history_user_blocked_by_you_duration", who, null, null, duration, null);
			}
			else {
				result = formatHistoryText("history_user_blocked_by_you", who, null, null, -1, null);
			}
		}
		else {
			result = formatHistoryText("history_user_unblocked_by_you", who, null, null, -1, null);
		}
		return result;
	}

	/**
	 * Admin grants and removals follow the moderator-change pattern, with separate keys for the
	 * account, other users, and changes made by the account.
	 */
	private SpannableStringBuilder formatAdminChange(String who, String moderator, boolean isMine, boolean added) {
		SpannableStringBuilder result = null;
		if (isMine) {
			Account acc = getAccount();
			if (BaseContact2.namesEqual(acc.getUsername(), who)) {
				if (added) {
					if (moderator != null) {
						result = formatHistoryText("history_admin_add_by", null, null, moderator, -1, null);
					}
					else {
						result = formatHistoryText("history_admin_add", null, null, null, -1, null);
					}
				}
				else {
					result = formatHistoryText("history_admin_rem", null, null, null, -1, null);
				}
			}
			else {
				if (added) {
					if (moderator != null) {
						result = formatHistoryText("history_user_admin_add_by", who, null, moderator, -1, null);
					}
					else {
						result = formatHistoryText("history_user_admin_add", who, null, null, -1, null);
					}
				}
				else if (moderator != null) {
					result = formatHistoryText("history_user_admin_rem_by", who, null, moderator, -1, null);
				}
				else {
					result = formatHistoryText("history_user_admin_rem", who, null, null, -1, null);
				}
			}
		}
		else {
			if (added) {
				result = formatHistoryText("history_user_admin_add_you", who, null, null, -1, null);
			}
			else {
				result = formatHistoryText("history_user_admin_rem_you", who, null, null, -1, null);
			}
		}
		return result;
	}

	/**
	 * A null users list selects the keys without a list where such keys exist; otherwise the
	 * plural key is used. A single user selects the singular keys.
	 * Outgoing items with no users give an empty builder, which keeps the description visible but
	 * blank.
	 */
	private SpannableStringBuilder formatAdhocInvite(String who, List<DisplayTextSupplier> users, boolean isMine, boolean accepted) {
		SpannableStringBuilder result = null;
		// For incoming entries a known author selects the "_by_user" keys with the author as the
		// named moderator argument; declines always use the "left" keys, which also receive a null
		// list.
		if (isMine) {
			if (accepted) {
				if (who != null) {
					if (users == null) {
						result = formatHistoryText("history_adhoc_invited_by_user", null, null, who, -1, null);
					}
					else {
						String text = "history_adhoc_users_invited_by_user";
						if (users.size() == 1)
							text = "history_adhoc_user_invited_by_user";
						result = formatHistoryText(text, null, users, who, -1, null);
					}
				}
				else {
					if (users == null) {
						result = formatHistoryText("history_adhoc_invited", null, null, null, -1, null);
					}
					else {
						String text = "history_adhoc_users_invited";
						if (users.size() == 1)
							text = "history_adhoc_user_invited";
						result = formatHistoryText(text, null, users, null, -1, null);
					}
				}
			}
			else {
				String text = "history_adhoc_users_left";
				if (users != null && users.size() == 1)
					text = "history_adhoc_user_left";
				result = formatHistoryText(text, null, users, null, -1, null);
			}
		}
		else {
			if (users == null) {
				result = new SpannableStringBuilder("");
			}
			else {
				String text = "history_adhoc_users_invited_by_you";
				if (users.size() == 1)
					text = "history_adhoc_user_invited_by_you";
				result = formatHistoryText(text, null, users, null, -1, null);
			}
		}
		return result;
	}

	/**
	 * An empty or null new name selects the reset keys; otherwise the name goes in the last
	 * argument, and a known author selects the "_by_user" keys for incoming entries.
	 */
	private SpannableStringBuilder formatAdhocRename(String who, String name, boolean isMine) {
		SpannableStringBuilder result = null;
		if (isMine) {
			if (ImageUtils.isNullOrEmpty(name)) {
				if (who == null) {
					result = formatHistoryText("history_adhoc_name_reset", null, null, null, -1, null);
				}
				else {
					result = formatHistoryText("history_adhoc_name_reset_by_user", null, null, who, -1, null);
				}
			}
			else {
				if (who == null) {
					result = formatHistoryText("history_adhoc_renamed", null, null, null, -1, name);
				}
				else {
					result = formatHistoryText("history_adhoc_renamed_by_user", null, null, who, -1, name);
				}
			}
		}
		else {
			if (ImageUtils.isNullOrEmpty(name)) {
				result = formatHistoryText("history_adhoc_name_reset_by_you", null, null, null, -1, null);
			}
			else {
				result = formatHistoryText("history_adhoc_renamed_by_you", null, null, null, -1, name);
			}
		}
		return result;
	}

	/**
	 * These switches all return true here; bindDetailsClick, getView2 and the unread badge logic
	 * consult them each time a row is bound.
	 */
	public boolean supportsAudio() {
		return true;
	}

	public boolean isMine() {
		return true;
	}

	public boolean showsSubtitle() {
		return true;
	}

	public boolean showsEndIcon() {
		return true;
	}

	public boolean showsInfoMore() {
		return true;
	}
}
