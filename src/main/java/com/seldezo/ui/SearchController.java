/*
 * Builds a custom action bar from an inflated layout and drives a view flipper with four pages:
 * header, voice message, search field and empty. updateActionBar picks the page from search mode
 * and from the pending outgoing and incoming voice messages. It stores the chosen contact and
 * speaker in fields that the message page's click handler and startMessage read later, then flips
 * pages with direction-aware animations. Calls from a thread other than the constructing one are
 * reposted through a SafeHandler. While the message page is shown, a self-rescheduling timer
 * refreshes its info text. reset drops listeners, handler and views.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.Config;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.SelectedContact;
import com.seldezo.core.AppSection;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.DisplayTextSupplier;
import com.seldezo.core.HistoryDisplayNameSupplierFactory;
import com.seldezo.core.UiManager;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ReferencedImage;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.events.SafeHandler;
import com.seldezo.events.SafeHandlerEvents;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.IncomingVoiceMessage;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.OutgoingVoiceMessage;
import com.seldezo.platform.ImageUtils;
import com.seldezo.ui.callbacks.ViewAttachEvents;
import com.seldezo.ui.history.ContactHistoryDisplayNames;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.util.coroutines.FlowHelper;

import dagger.Lazy;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public class SearchController implements SafeHandlerEvents, TextWatcher, ClearButtonEditText.KeyPreImeListener, ViewAttachEvents {
	/**
	 * Captures the calling thread as the UI thread and wires every view. If inflation fails or any
	 * required view is missing, the catch clears the fields and returns, leaving flipper null:
	 * hasFlipper then reports false and updateActionBar returns at once.
	 */
	public SearchController(
			SeldezoActivity activity,
			Config config,
			LanguageManager languageManager,
			UiManager uiManager,
			Lazy<GetActiveAccountUseCase> activeAccountUseCase,
			Lazy<ContactSelector> contactSelector,
			Lazy<DisplayNames> displayNames,
			Lazy<MessageManager> messageManager) {
		this.activity = activity;
		this.config = config;
		this.languageManager = languageManager;
		this.uiManager = uiManager;
		this.activeAccountUseCase = activeAccountUseCase;
		this.contactSelector = contactSelector;
		this.displayNames = displayNames;
		this.messageManager = messageManager;
		// updateActionBar compares against this id; calls from any other thread only post
		// MSG_REFRESH, which the handler delivers back to this thread.
		threadId = Thread.currentThread().getId();
		handler = new SafeHandler(this);
		LinearLayoutEx custom;
		try {
			custom = (LinearLayoutEx)activity.getLayoutInflater().inflate(R.layout.appbar_custom, null);
			flipper = (FocusRememberingFlipper)custom.findViewById(R.id.actionbar_flipper);
			simpleTitle = (TextView)custom.findViewById(R.id.actionbar_title_simple);
			titleSpace = custom.findViewById(R.id.actionbar_title_space);

			header = custom.findViewById(R.id.actionbar_header);
			titleText = (TextView)header.findViewById(R.id.actionbar_title_text);
			subtitleText = (TextView)header.findViewById(R.id.actionbar_subtitle_text);
			profileView = (TiledImageView) header.findViewById(R.id.actionbar_profile);

			// The message page is taken by child index, so the flipper's children in appbar_custom
			// must be ordered as the PAGE_ constants.
			incomingView = flipper.getChildAt(PAGE_INCOMING);
			incomingName = (TextView)incomingView.findViewById(R.id.actionbar_incoming_name);
			incomingInfo = (TextView)incomingView.findViewById(R.id.actionbar_incoming_info);
			incomingImage = (ImageView)incomingView.findViewById(R.id.actionbar_incoming_image);
			searchField = (ClearButtonEditText)flipper.findViewById(R.id.actionbar_search);
			progressView = custom.findViewById(R.id.actionbar_progress);

			twoLineView = custom.findViewById(R.id.actionbar_two_line);
			oneLineTitle = (TextView) custom.findViewById(R.id.actionbar_one_line_title);

			// Any missing view is turned into an exception so the single catch below handles it
			// the same way as an inflation failure.
			if (
					(titleText == null) ||
					(subtitleText == null) ||
					(incomingView == null) ||
					(incomingName == null) ||
					(incomingInfo == null) ||
					(incomingImage == null) ||
					(searchField == null) ||
					(profileView == null) ||
					(titleSpace == null) ||
					(progressView == null) ||
					(oneLineTitle == null) ||
					(twoLineView == null) ||
					(simpleTitle == null)) {
				throw new Exception("bad layout");
			}
		} catch (Throwable ignore) {
			flipper = null;
			titleText = null;
			subtitleText = null;
			incomingView = null;
			incomingName = null;
			incomingInfo = null;
			incomingImage = null;
			searchField = null;
			profileView = null;
			progressView = null;
			return;
		}
		// Lets onViewAttached disable clipping on the bar's parent once the custom view is
		// attached.
		custom.setAttachEvents(this);

		titleText.setText(activity.getTitle());
		// Acts on the snapshot that the last updateActionBar stored in currentContact,
		// currentChannelUser, speakerUser and speakerName.
		incomingView.setOnClickListener(v -> {
			SeldezoActivity a = this.activity;
			if (a == null) {
				return;
			}

			Account account = activeAccountUseCase.get().invoke();
			// With no active account, or a contact missing from the account's contact list, the
			// contact profile is opened instead of starting a message.
			if ((account != null ? account.getContactList().findContact(currentContact) : null) == null) {
				MainActivity.openContactProfile(a, currentContact);
				return;
			}
			ChannelUser to = null;
			String name = null;
			// A target is chosen only for a type 1 contact, which is cast to Channel, with a known
			// channel user and a non-pending account. In every other case startMessage receives
			// two nulls.
			if (currentContact != null && !account.isPending() && currentContact.getType() == 1 && currentChannelUser != null) {
				Channel channel = (Channel)currentContact;
				boolean channelExists = channel.allowsUserDetails();
				// With a crosslink, a speaker whose name matches the account's display label leads
				// to the channel user when user details are allowed, otherwise only to the speaker
				// name. Any other speaker is targeted only when details are allowed.
				if ((currentChannelUser.getCrosslink() != null)) {
					if ((speakerUser != null) && speakerUser.hasName(account.getDisplayLabel())) {
						if (channelExists) {
							to = currentChannelUser;
						} else {
							name = speakerName;
						}
					} else if (channelExists) {
						to = speakerUser;
						name = speakerName;
					}
				} else {
					// Without a crosslink, history opens only when details are allowed and either
					// the channel is moderated with a visible user or the contact matches the
					// currently selected contact.
					boolean showHistory = channelExists && (channel.isModerated() && !currentChannelUser.isHidden() || currentContact.matchesName(contactSelector.get().getSelectedContact().getContact()));
					if (showHistory) {
						to = currentChannelUser;
						name = speakerName;
					}
				}
			}
			startMessage(to, name);
		});
		searchField.addTextChangedListener(this);
		searchField.setEvents(this);
		searchField.setClearButtonDrawable(ThemedImages.loadFilledIcon("ic_clear_text"));
		activity.actionBarSetCustomView(custom);
		activity.setCustomDisplay(true);
		updateSearchHint();
	}

	/**
	 * Loads the red muted-users icon once and caches it. A null load result is stored too, so the
	 * next call tries again. Bounds must be set because setCompoundDrawables draws the drawable at
	 * its existing bounds.
	 */
	private Drawable getMutedIcon() {
		Drawable mutedIcon = this.mutedIcon;
		SeldezoActivity activity = this.activity;
		if ((mutedIcon == null) && (activity != null)) {
			mutedIcon = ThemedImages.loadFilledIconTyped("ic_muted_users", ImageColorScheme.RED);
			if (mutedIcon != null) {
				int size = UiUtils.getDimensionPixelSize(R.dimen.list_item_text);
				mutedIcon.setBounds(0, 0, size, size);
			}
			this.mutedIcon = mutedIcon;
		}
		return mutedIcon;
	}

	/**
	 * Supplied to beginSearch: getMaxLength sizes the input filter, getHint feeds the field hint,
	 * and onQueryChanged receives the text after every edit.
	 */
	public interface SearchCallbacks {
		int getMaxLength();
		String getHint();
		void onQueryChanged(String query);
	}

	private final Config config;
	private final LanguageManager languageManager;
	private final UiManager uiManager;
	private final Lazy<GetActiveAccountUseCase> activeAccountUseCase;
	private final Lazy<ContactSelector> contactSelector;
	private final Lazy<DisplayNames> displayNames;
	private final Lazy<MessageManager> messageManager;
	private SeldezoActivity activity;
	private final long threadId;
	private SearchCallbacks searchCallbacks;
	private ToolbarListener listener;
	private boolean showingIncoming;
	private Drawable mutedIcon;
	/**
	 * True while the MSG_TIMER loop runs. switchToPage sets it on entering the message page and
	 * clears it on leaving, and reset clears it too.
	 */
	private boolean timerScheduled;
	/**
	 * These four fields are written only together at the end of updateActionBar (or cleared by
	 * reset), so the click handler sees one consistent snapshot.
	 */
	private Contact currentContact;
	private ChannelUser currentChannelUser;
	private String speakerName;
	private ChannelUser speakerUser;

	// Whether the voice message page is shown.
	private final MutableStateFlow<Boolean> messageVisible = FlowHelper.createStateFlow(false);

	/**
	 * Messages posted to handler and dispatched in onMessage.
	 */
	private static final int MSG_REFRESH = 1;
	private static final int MSG_TIMER = 2;
	/**
	 * Child indices in the flipper.
	 */
	private static final int PAGE_HEADER = 0;
	private static final int PAGE_INCOMING = 1;
	private static final int PAGE_SEARCH = 2;
	private static final int PAGE_EMPTY = 3;

	/**
	 * Delay between info refreshes, giving about 20 updates per second while the message page is
	 * visible.
	 */
	private static final int TIMER_DELAY_MS = 50;

	private SafeHandler handler;
	private FocusRememberingFlipper flipper;
	private TextView titleText;
	private TextView subtitleText;
	private TextView simpleTitle;
	private TextView incomingName;
	private TextView incomingInfo;
	private ImageView incomingImage;
	private DisplayTextSupplier displayTextSupplier;
	private View header;
	private ClearButtonEditText searchField;
	private View incomingView;
	private View twoLineView;
	private TextView oneLineTitle;
	private TiledImageView profileView;
	/**
	 * Selects PAGE_EMPTY instead of PAGE_HEADER when neither a search nor a message page applies.
	 * It starts true, setTitleText sets it from its text and bindHeader clears it.
	 */
	private boolean searchEmpty = true;
	private View progressView;
	private View titleSpace;

	private int lastAnimRes; // In-animation resource used by the last page switch

	// Updates the action bar.
	public void updateActionBar() {
		// Nothing to update after reset or a failed layout.
		if (activity == null || !activity.isAlive() || flipper == null) {
			return;
		}

		// Off-thread callers only request a refresh, and the work reruns on the constructing
		// thread.
		if (threadId != Thread.currentThread().getId()) {
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(MSG_REFRESH));
			}
			return;
		}

		MessageManager messages = messageManager.get();
		Account account = activeAccountUseCase.get().invoke();
		// This is the default page when neither search mode nor a visible message applies.
		int page = searchEmpty ? PAGE_EMPTY : PAGE_HEADER;
		OutgoingVoiceMessage pending = messages.getOutgoingMessage();
		IncomingVoiceMessage incoming = messages.getIncomingMessage();
		SelectedContact selectedContact = contactSelector.get().getSelectedContact();
		Contact selected = selectedContact.getContact();
		CharSequence name = "";
		String text = "";
		boolean received = false;
		String speakerName = null;
		ChannelUser speakerUser = null;
		Drawable icon = null;
		Contact currentContact = null;
		ChannelUser currentChannelUser = null;
		DisplayTextSupplier displayTextSupplier = null;

		boolean showingIncoming = false;

		// Search mode overrides both messages, so all snapshot fields end up null.
		if (searchCallbacks != null) {
			page = PAGE_SEARCH;
		} else {
			// Keeps the pending message's value when the incoming message has no contact.
			boolean visible = false;

			// pending message
			if (pending != null) {
				currentContact = pending.getContact();
				if (currentContact != null) {
					speakerName = ImageUtils.emptyToNull(pending.getText());
					speakerUser = pending.getUser();
					// The message is hidden only when all of these hold. For example, on
					// MainActivity with the same contact selected and active, and no toolbar badge
					// possible, visible is false and the bar keeps its header page.
					visible = !(
							selected != null &&
							activity instanceof MainActivity &&
							messages.isSelectedMatch(currentContact, speakerName, speakerUser, null, selectedContact) &&
							messages.isActiveMatch(currentContact, speakerName, speakerUser, null, pending.getContact(), pending.getText(), pending.getUser()) &&
							!activity.canShowToolbarBadge());
				}
				// Not shown, so the pending values are cleared and cannot leak into the snapshot.
				if (visible) {
					page = PAGE_INCOMING;
					name = displayNames.get().getContactDisplayName(currentContact);
					text = getStatusText();
				} else {
					currentContact = null;
					speakerName = null;
					speakerUser = null;
				}
			}

			// incoming message
			if (incoming != null) {
				// The incoming message replaces any pending contact and speaker values, so it
				// takes priority when both exist.
				currentContact = incoming.getContact();
				if (currentContact != null) {
					currentChannelUser = incoming.getAuthor();
					speakerName = ImageUtils.emptyToNull(incoming.getText());
					speakerUser = incoming.getUser();
					visible = !(
							selected != null &&
							activity instanceof MainActivity &&
							messages.isSelectedMatch(currentContact, speakerName, speakerUser, currentChannelUser, selectedContact) &&
							(pending == null || messages.isActiveMatch(currentContact, speakerName, speakerUser, currentChannelUser, pending.getContact(), pending.getText(), pending.getUser())) &&
							!activity.canShowToolbarBadge());
				}
				if (visible) {
					received = incoming.isReceived();
				} else {
					currentContact = null;
					currentChannelUser = null;
					speakerName = null;
					speakerUser = null;
				}
				// Name, text and page are replaced only with an active account. Otherwise page
				// remains whatever the pending branch chose and showingIncoming stays false.
				if (visible && account != null) {
					HistoryDisplayNameSupplierFactory displayNameFactory = new ContactHistoryDisplayNames(
							account.getContactList(),
							languageManager,
							account,
							displayNames.get(),
							config
					);
					name = displayNameFactory.createContactItemDisplayNameSupplier(incoming.getHistoryItem(), currentContact).getTextSequence();
					displayTextSupplier = displayNameFactory.createItemDisplayNameSupplier(incoming.getHistoryItem(), currentContact);
					text = buildIncomingText(displayTextSupplier);
					// Both branches show the message page. A received message additionally gets
					// the muted icon beside its info text.
					if (received) {
						page = PAGE_INCOMING;
						showingIncoming = true;
						icon = getMutedIcon();
					} else {
						page = PAGE_INCOMING;
						showingIncoming = true;
					}
				}
			}
		}

		this.currentContact = currentContact;
		this.currentChannelUser = currentChannelUser;
		this.displayTextSupplier = displayTextSupplier;
		this.speakerUser = speakerUser;
		this.speakerName = speakerName;
		this.showingIncoming = showingIncoming;

		// Empty name or text makes the view INVISIBLE rather than GONE, so the row keeps its
		// layout space.
		if (page == PAGE_INCOMING) {
			if (incomingName != null) {
				incomingName.setText(name);
				incomingName.setVisibility((name != null && name.length() > 0) ? View.VISIBLE : View.INVISIBLE);
			}
			if (incomingInfo != null) {
				incomingInfo.setText(text);
				incomingInfo.setCompoundDrawables(null, null, icon, null);
				incomingInfo.setVisibility((text != null && text.length() > 0) ? View.VISIBLE : View.INVISIBLE);
			}
			// The outgoing icon appears when only a pending message is shown, because
			// showingIncoming stays false in that case.
			ThemedImages.setIconTyped(incomingImage, showingIncoming ? "ic_message_incoming" : "ic_message_outgoing", ImageColorScheme.DEFAULT_SECONDARY);
			// Observers of getMessageVisible learn whether the message page is the target.
			messageVisible.setValue(true);
		} else {
			messageVisible.setValue(false);
		}

		// switchToPage does nothing when the page is unchanged.
		switchToPage(activity, page);
	}

	// Refresh the action bar search field hint.
	public void refreshSearchHint() {
		updateSearchHint();
	}
	
	// Updates the search field hint from the current search callback.
	private void updateSearchHint() {
		if (searchField == null) {
			return;
		}
		// Outside search mode the hint is cleared with null.
		searchField.setHint(searchCallbacks != null ? UiUtils.toCharSequence(searchCallbacks.getHint()) : null);
	}

	// Refreshes the incoming message info, if any.
	private void refreshIncomingInfo() {
		// The loop ends once switchToPage or reset clears timerScheduled. Otherwise each run
		// reschedules itself 50 ms later.
		if ((incomingInfo == null) || (handler == null) || !timerScheduled) {
			return;
		}
		// Reuses the supplier captured by the last updateActionBar, so only the status part
		// (duration or translating text) changes between ticks.
		incomingInfo.setText(showingIncoming ?
			buildIncomingText(displayTextSupplier) :
			getStatusText());
		handler.sendMessageDelayed(handler.obtainMessage(MSG_TIMER), TIMER_DELAY_MS);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (searchCallbacks != null) {
			// A null Editable is reported as an empty query.
			searchCallbacks.onQueryChanged((s != null) ? s.toString() : "");
		}
	}

	@Override
	public void onMessage(Message msg) {
		if (msg.what == MSG_REFRESH) {
			updateActionBar();
		} else if (msg.what == MSG_TIMER) {
			refreshIncomingInfo();
		}
	}

	@Override
	public void onRunnable(Runnable runnable) {
	}

	public boolean isSearching() {
		return searchCallbacks != null;
	}

	public boolean hasFlipper() {
		return flipper != null;
	}

	@Override
	public boolean handleKeyPreIme(int keyCode, KeyEvent event) {
		// Returning false leaves the key event unconsumed.
		return false;
	}

	public void setTitleText(CharSequence text) {
		if (simpleTitle == null) {
			return;
		}
		// A null or empty title makes the empty page the default in updateActionBar.
		searchEmpty = StringUtils.isNullOrEmpty(text);
		simpleTitle.setText(text);
		simpleTitle.setVisibility(View.VISIBLE);
		// Shows the plain title in place of the header and clears the header's profile image.
		header.setVisibility(View.INVISIBLE);
		profileView.setImage((ReferencedImage) null, (String) null);
		updateActionBar();
	}

	@Override
	public void onViewAttached(View view) {
		// Turns off clipping on the parent, so children drawn inside it may paint outside their
		// own bounds.
		if (view != null) {
			ViewParent parent = view.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup)parent).setClipChildren(false);
			}
		}
	}

	@Override
	public void onViewDetached(View view) {
	}

	private void startMessage(ChannelUser to, String name) {
		// Either missing value leaves the block and nothing is opened.
		late: {
			SeldezoActivity a = activity;
			if (a == null) {
				break late;
			}
			Contact contact = currentContact;
			if (contact == null) {
				break late;
			}
			uiManager.openChannelUser(contact, name, to, AppSection.MessageManager);
			return;
		}
	}

	public void reset() {
		currentContact = null;
		currentChannelUser = null;
		speakerUser = null;
		speakerName = null;
		timerScheduled = false;
		// Removing queued refresh and timer messages before dropping the handler stops them from
		// running after reset.
		if (handler != null) {
			handler.removeMessages(MSG_REFRESH);
			handler.removeMessages(MSG_TIMER);
			handler = null;
		}
		flipper = null;
		titleText = null;
		incomingName = null;
		incomingInfo = null;
		// Unhooks this controller so later edits reach no callbacks.
		if (searchField != null) {
			searchField.removeTextChangedListener(this);
			searchField.setEvents(null);
			searchField = null;
		}
		activity = null;
		searchCallbacks = null;
		listener = null;
		mutedIcon = null;
		incomingView = null;
	}

	public void setListener(ToolbarListener listener) {
		this.listener = listener;
	}

	// Shows or hides the search progress circle.
	public void setProgressVisible(boolean value) {
		if (progressView == null) {
			return;
		}
		progressView.setVisibility(value ? View.VISIBLE : View.GONE);	}

	// Returns the outgoing message status text.
	private String getStatusText() {
		// Returns "" when there is no outgoing message, the connecting string before it has
		// started, and otherwise its size formatted as a duration.
		String text = "";
		MessageManager manager = messageManager.get();
		OutgoingVoiceMessage msg = (manager != null) ? manager.getOutgoingMessage() : null;
		if (msg != null) {
			if (!msg.isStarted()) {
				text = languageManager.getString("status_channel_connecting");
			} else {
				text = ServerClock.formatDuration(msg.getSize(), true);
			}
		}
		return text;
	}

	// Hides or shows the space at the beginning of the action bar title
	public void setTitleSpaceHidden(boolean hidden) {
		if (titleSpace != null) {
			titleSpace.setVisibility(hidden ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Binds the custom action bar header.
	 */
	public void bindHeader(ToolbarHeaderState h) {
		if (titleText == null) {
			return;
		}
		// Marks the bar as having a header, so PAGE_HEADER becomes the default page.
		searchEmpty = false;
		Function0<?> onLeftClick = h.getOnClick();
		Function0<?> onLeftLongClick = h.getOnLongClick();
		// The header is clickable, enabled and focusable only if at least one of the two callbacks
		// exists.
		boolean canInvoke = (onLeftClick != null) || (onLeftLongClick != null);
		header.setClickable(canInvoke);
		header.setEnabled(canInvoke);
		header.setFocusable(canInvoke);
		header.setOnClickListener(onLeftClick == null ? null : v -> onLeftClick.invoke());
		header.setOnLongClickListener(onLeftLongClick == null ? null : v -> {
			onLeftLongClick.invoke();
			// Reports the long click as handled.
			return true;
		});

		// A non-empty subtitle selects the two-line layout. Otherwise the title goes to the
		// single-line view.
		boolean hasSubtitle = !StringUtils.isNullOrEmpty(h.getSubtitle());
		if (hasSubtitle) {
			twoLineView.setVisibility(View.VISIBLE);
			oneLineTitle.setVisibility(View.GONE);
			titleText.setText(h.getTitle());
			subtitleText.setText(h.getSubtitle());
		} else {
			twoLineView.setVisibility(View.GONE);
			oneLineTitle.setVisibility(View.VISIBLE);
			oneLineTitle.setText(h.getTitle());
		}

		AccountProfileImage image = h.getProfileImage();
		profileView.setImage(image, null);
		profileView.setBadgeDrawable(h.getBadge(), uiManager.getScale());
		// The profile view takes no space when there is no image.
		profileView.setVisibility(image != null ? View.VISIBLE : View.GONE);

		simpleTitle.setVisibility(View.INVISIBLE);
		header.setVisibility(View.VISIBLE);

		updateActionBar();
	}

	public MutableStateFlow<Boolean> getMessageVisible() {
		return messageVisible;
	}

	/**
	 * Sets the description of the action bar title.
	 */
	public void setTitleDescription(CharSequence text) {
		if (titleText == null) {
			return;
		}
		titleText.setContentDescription(text);
	}

	/**
	 * Starts the search mode.
	 */
	public boolean beginSearch(SearchCallbacks callbacks) {
		if (searchField == null) {
			return false;
		}
		// Callbacks are set before updateActionBar so PAGE_SEARCH is chosen. Passing null ends
		// search mode, and updateActionBar then leaves the search page.
		searchCallbacks = callbacks;
		updateActionBar();
		// Clearing the field fires afterTextChanged, so active callbacks first receive an empty
		// query.
		searchField.setText("");

		if (searchCallbacks != null) {
			updateSearchHint();
			searchField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(searchCallbacks.getMaxLength()) });
			searchField.requestFocus();
			KeyboardHelper.showKeyboard(searchField);
		} else {
			KeyboardHelper.hideKeyboard(searchField);
		}
		// Returns false only when the layout had no search field.
		return true;
	}

	/**
	 * Starts the search mode with a predefined text and new callbacks.
	 */
	public void beginSearchWithText(String text, SearchCallbacks callbacks) {
		if (searchField == null) {
			return;
		}
		searchCallbacks = callbacks;
		// The filter is installed before setText, so the given text is passed through it. setText
		// then reports the text to onQueryChanged, and the cursor is placed at its end.
		searchField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(searchCallbacks.getMaxLength()) });
		updateActionBar();
		searchField.setText(text);
		searchField.setSelection(text.length());
	}

	// Switches the action bar page.
	private void switchToPage(SeldezoActivity activity, int displayIndex) {
		// A null handler means reset ran, so no switch or timer work happens.
		if (handler == null) {
			return;
		}
		int currentIndex = flipper.getDisplayedChild();
		// Staying on the same page leaves the animations and timer state as they are.
		if ((flipper == null) || (currentIndex == displayIndex)) {
			return;
		}
		boolean animate = activity.isAnimationEnabled();
		Animation inAni = null;
		Animation outAni = null;
		int inAniId = 0;
		int outAniId = 0;
		if (animate) {
			// Header switches alternate direction based on the last in-animation. For example,
			// after search (ani_in_from_top) the header comes in from the bottom and the old page
			// goes out to the top. From the empty page, or to the empty page, no animation is
			// used.
			if (displayIndex == PAGE_HEADER
					&& currentIndex != PAGE_EMPTY) {
				inAniId = lastAnimRes == R.anim.ani_in_from_bottom
						? R.anim.ani_in_from_top
						: R.anim.ani_in_from_bottom;
				outAniId = lastAnimRes == R.anim.ani_in_from_bottom
						? R.anim.ani_out_to_bottom
						: R.anim.ani_out_to_top;
			} else if (displayIndex == PAGE_INCOMING) {
				// The incoming message slides in from the top and an outgoing one from the bottom.
				inAniId = showingIncoming
						? R.anim.ani_in_from_top
						: R.anim.ani_in_from_bottom;
				outAniId = showingIncoming
						? R.anim.ani_out_to_bottom
						: R.anim.ani_out_to_top;
			} else if (displayIndex == PAGE_SEARCH) {
				inAniId = R.anim.ani_in_from_top;
				outAniId = R.anim.ani_out_to_bottom;
			}
		}
		// If loading fails, inAni and outAni stay null and the flipper switches without animation.
		try {
			if (inAniId != 0) {
				Animation loadedIn = AnimationUtils.loadAnimation(activity, inAniId);
				Animation loadedOut = AnimationUtils.loadAnimation(activity, outAniId);
				long duration = UiUtils.getScaledPaddingSize(activity.getApplicationContext());
				loadedIn.setDuration(duration);
				loadedOut.setDuration(duration);
				loadedIn.setInterpolator(new DecelerateInterpolator());
				loadedOut.setInterpolator(new DecelerateInterpolator());
				inAni = loadedIn;
				outAni = loadedOut;
			}
		} catch (Throwable ignore) {
		}
		// 0 is stored for unanimated switches, and the next header switch treats 0 like any value
		// other than ani_in_from_bottom.
		lastAnimRes = inAniId;

		flipper.setInAnimation(inAni);
		flipper.setOutAnimation(outAni);
		flipper.setDisplayedChild(displayIndex);

		// Entering the message page starts the refresh loop once. Any other page stops it and
		// removes the queued tick.
		if (displayIndex == PAGE_INCOMING) {
			if (!timerScheduled) {
				handler.sendMessageDelayed(handler.obtainMessage(MSG_TIMER), TIMER_DELAY_MS);
				timerScheduled = true;
			}
		} else if (timerScheduled) {
			timerScheduled = false;
			handler.removeMessages(MSG_TIMER);
		}
	}

	// Returns incoming message information.
	private String buildIncomingText(DisplayTextSupplier name) {
		// Returns "" unless the incoming message is live. The status is the translating string or
		// the formatted duration, prefixed with the author name through the format string when a
		// supplier is given.
		String text = "";
		MessageManager manager = messageManager.get();
		IncomingVoiceMessage msg = (manager != null) ? manager.getIncomingMessage() : null;
		if ((msg != null) && msg.isLive()) {
			String status;
			if (msg.isTranslating()) {
				status = languageManager.getString("history_translating");
			} else {
				status = ServerClock.formatDuration(msg.getDuration(), true);
			}
			if (name != null) {
				text = String.format(languageManager.getString("recents_channel_author_format"), name.getText(), status);
			} else {
				text = status;
			}
		}
		return text;
	}
}
