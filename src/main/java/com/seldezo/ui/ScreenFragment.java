package com.seldezo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.ChannelUserImpl;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.CoreClient;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.config.FirebaseConfigImpl;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.messages.IncomingVoiceMessage;
import com.seldezo.messages.OutgoingVoiceMessage;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.ImageUtils;
import com.seldezo.ui.ContactListItem.ListMode;
import com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingContact;
import com.seldezo.util.ServerClock;

/**
 * Talk-screen row for one contact; primary and secondary rows differ in view ids, clickability,
 * subtitle and icons. It is a Runnable so it can re-post itself to refresh the message duration.
 */
class ScreenFragment extends ContactRowPresenter implements Runnable {
	private final boolean primary;
	private final IsChatbotOnboardingContact onboardingPredicate;

	public ScreenFragment(
			boolean primary,
			FirebaseConfig firebaseConfig,
			GetActiveAccountUseCase activeAccount,
			IsChatbotOnboardingContact onboardingPredicate,
			DisplayNames displayNames,
			SignInManager signInManager
	) {
		super(firebaseConfig, activeAccount, displayNames, signInManager);
		this.onboardingPredicate = onboardingPredicate;
		this.primary = primary;
		// Mode is always TALK_SCREEN; clearRequests() restores it after the base reset.
		setMode(ListMode.TALK_SCREEN);
	}

	private LinearLayout rootLayout;
	private IncomingVoiceMessage incomingMessage;
	private OutgoingVoiceMessage outgoingMessage;
	private TextView infoMoreText;
	private boolean updatePending;
	private boolean statusDirty;
	private CharSequence statusText2;
	private boolean selected2;
	private boolean showMutedIcon;
	private Drawable mutedIcon;

	/**
	 * Recomputes only after statusDirty is set. Priority: outgoing connecting, then the state's
	 * status key (only with no incoming message), then message duration, then removed-channel or
	 * base info text. At most one of statusText and statusText2 ends non-null.
	 */
	private void updateStatusText()
	{
		if (!statusDirty)
			return;
		statusDirty = false;

		String ss = (contact == null) ? null : contact.getBadge().getTextKey();
		CharSequence m1 = null;
		String m2 = null;
		if ((contact != null) && (outgoingMessage != null) && !outgoingMessage.isStarted())
		{
			m1 = ServiceLocator.getLocalizer().getString("status_channel_connecting");
		}
		else if ((incomingMessage == null) && (ss != null))
		{
			m1 = ServiceLocator.getLocalizer().getString(ss);
		}
		else if ((contact != null) && (primary || !(contact instanceof Channel) || (incomingMessage != null) || (outgoingMessage != null)))
		{
			m2 = buildMessageText();
			if (m2 == null)
			{
				if (primary || (contact instanceof Channel))
				{
					// A removed channel with status 0 shows the removed text instead of the base
					// info text.
					if ((contact instanceof Channel) && ((Channel)contact).isDeleted() && (contact.getStatus() == 0))
					{
						m1 = ServiceLocator.getLocalizer().getString("status_channel_removed");
					}
					else
					{
						// super is used because this class's getInfoText() only returns
						// statusText, the field being computed here.
						m1 = super.getInfoText();
					}
				}
			}
		}

		statusText = m1;
		statusText2 = m2;

		// Keep refreshing the message text while there is one to show
		if (infoMoreText != null)
		{
			// updatePending keeps at most one refresh callback posted; it is cancelled once the
			// message text is null or empty.
			if (!ImageUtils.isNullOrEmpty(statusText2))
			{
				if (!updatePending)
				{
					infoMoreText.postDelayed(this, ScreenFragment.UPDATE_DELAY_MS);
					updatePending = true;
				}
			}
			else if (updatePending)
			{
				infoMoreText.removeCallbacks(this);
				updatePending = false;
			}
		}
	}

	/**
	 * selected2 is what isErrorState() reports; changing it marks the status text for
	 * recomputation.
	 */
	@Override
	public void setCompact(boolean value)
	{
		if (selected2 != value)
		{
			selected2 = value;
			statusDirty = true;
		}
	}

	/**
	 * Loaded lazily and kept until release(). A null result is not cached, so loading is retried
	 * on the next call. Bounds are a square the size of list item text.
	 */
	private Drawable getMutedIcon2()
	{
		Drawable drawable = mutedIcon;
		if (drawable == null)
		{
			drawable = ThemedImages.loadIcon("ic_muted_users", ImageColorScheme.RED);
			if (drawable != null)
			{
				int size = UiUtils.getDimensionPixelSize(R.dimen.list_item_text);
				drawable.setBounds(0, 0, size, size);
			}
			mutedIcon = drawable;
		}
		return drawable;
	}

	/**
	 * An outgoing message wins over an incoming one. Returns null with neither, which also ends
	 * the refresh loop in run().
	 */
	private String buildMessageText()
	{
		OutgoingVoiceMessage out = outgoingMessage;
		if (out != null)
			return ServerClock.formatDuration(out.getSize(), true);

		IncomingVoiceMessage in = incomingMessage;
		if (in != null)
		{
			if (in.isTranslating())
			{
				return ServiceLocator.getLocalizer().getString("history_translating");
			}
			return ServerClock.formatDuration(incomingMessage.getDuration(), true);
		}

		return null;
	}

	public boolean isLayoutVisible()
	{
		LinearLayout layout = rootLayout;
		if (layout == null)
			return false;
		return layout.getVisibility() == View.VISIBLE;
	}

	@Override
	public void hideButton(ImageButton button)
	{
	}

	@Override
	public void resetActions(View v)
	{
	}

	/**
	 * Callbacks are removed while the view is still reachable. mutedIcon is reloaded on next use.
	 */
	public void release()
	{
		View infoMore = infoMoreText;
		if (infoMore != null)
		{
			infoMore.removeCallbacks(this);
		}
		updatePending = false;
		rootLayout = null;
		infoMoreText = null;
		mutedIcon = null;
	}

	public View getProfileView()
	{
		LinearLayout v = getLayout();
		return v == null ? null : findThumbnailParent(v);
	}

	public LinearLayout getLayout()
	{
		return rootLayout;
	}

	/**
	 * 50 ms gives about 20 duration refreshes per second while a message is shown.
	 */
	public static final int UPDATE_DELAY_MS = 50;

	public void setInteractive(boolean value) {
		View view = getProfileView();
		if (view != null) {
			view.setClickable(value);
			view.setFocusable(value);
		}
	}

	@Override
	public void clearRequests()
	{
		super.clearRequests();
		setMode(ListMode.TALK_SCREEN);
		selected2 = false;
	}

	/**
	 * Clears both texts and marks them dirty, so the next getInfoText() recomputes. A
	 * ChannelContact2 with status 0 keeps a message count of 0, matching getUnreadCount().
	 */
	public void bindContact(Contact contact, OutgoingVoiceMessage outgoingMessageViz, IncomingVoiceMessage incomingMessageViz, boolean proximity)
	{
		super.bind(contact, ListMode.TALK_SCREEN, true, proximity);

		statusDirty = true;
		outgoingMessage = outgoingMessageViz;
		incomingMessage = incomingMessageViz;

		unreadCount = 0;
		hideCounter = false;
		statusText2 = null;
		statusText = null;
		if ((contact != null) && !((contact instanceof ChannelContact2) && (contact.getStatus() == 0)))
		{
			unreadCount = contact.getUnreadCount();
		}
	}

	/**
	 * Secondary rows: type 1 contacts show only localized "admin" or "mute". Users are formatted
	 * against the account's contact list, and other contacts by their active-account entry. The
	 * raw subtitle is the fallback.
	 */
	@Override
	public CharSequence getSubtitle(View v)
	{
		if (primary)
			return super.getSubtitle(v);

		if ((contact == null) || (subtitle == null))
			return null;

		if (contact.getType() == 1)
		{
			if (subtitle.equals("admin") || subtitle.equals("mute"))
				return ServiceLocator.getLocalizer().translate(subtitle);

			return null;
		}

		CoreClient client = ClientHolder.getClient();
		if (client == null)
			return subtitle;

		if (contact instanceof UserContact)
		{
			Account account = client.getAccount();
			ContactList users = account.getContactList();
			ChannelUserImpl user = ((UserContact)contact).getChannelUser();
			if (user != null)
			{
				return displayNames.getChannelUserDisplayNameSupplier(users, account, user, false).getText();
			}
			return displayNames.getContactDisplayName(contact, null, false);
		}

		Contact channel = getAccount().getContactList().findContact(contact);
		if (channel != null)
			return displayNames.getContactDisplayName(channel);

		return subtitle;
	}

	/**
	 * Inactive while the contact itself is unavailable (none, an echo user, or muted while
	 * connected).
	 */
	private boolean isInactive()
	{
		return !super.isAvailable();
	}

	/**
	 * Only primary rows are available, and never while inactive.
	 */
	@Override
	public boolean isAvailable()
	{
		if (isInactive())
			return false;
		return primary;
	}

	@Override
	public boolean showCounter()
	{
		return !FirebaseConfigImpl.getInstance().isContactUnreadCountEnabled();
	}

	/**
	 * Secondary type 1 rows get an admin or mute icon, otherwise none, never the base icon.
	 */
	@Override
	public Drawable getStartIcon()
	{
		if (!primary && (subtitle != null) && (contact != null) && (contact.getType() == 1))
		{
			if ("admin".equals(subtitle))
			{
				return ThemedImages.loadOptimizedIcon("ic_moderator", ImageColorScheme.DEFAULT_PRIMARY, ContactPictureBinder.getListItemTextSize());
			}
			if ("mute".equals(subtitle))
			{
				return ThemedImages.loadOptimizedIcon("ic_untrusted", ImageColorScheme.DEFAULT_PRIMARY, ContactPictureBinder.getListItemTextSize());
			}
			return null;
		}
		return super.getStartIcon();
	}

	/**
	 * Ids match those set in getView2(). On a secondary row the root and thumbnail share one id,
	 * and findViewById matches the view itself first, so the root is returned.
	 */
	@Override
	public View findThumbnailParent(View v)
	{
		return (v == null) ? null : v.findViewById(primary ? R.id.details_primary_profile : R.id.details_secondary_contact);
	}

	@Override
	public boolean isErrorState()
	{
		return selected2;
	}

	@Override
	public CharSequence getInfoText()
	{
		// Onboarding bots get empty text; statusDirty stays set.
		if (contact != null && contact.isRobot() && onboardingPredicate.invoke(getAccount(), contact))
		{
			return "";
		}

		updateStatusText();
		return statusText;
	}

	@Override
	public CharSequence getSecondaryText(boolean isTablet)
	{
		updateStatusText();
		return statusText2;
	}

	@Override
	public int getUnreadCount()
	{
		if ((contact != null) && !((contact instanceof ChannelContact2) && (contact.getStatus() == 0)))
		{
			return contact.getBadge().getCount();
		}
		return 0;
	}

	@Override
	public Drawable getRightDrawable(View v)
	{
		// The status icon shows only with no message in progress; otherwise the muted icon, if the
		// incoming message is muted.
		if ((incomingMessage == null) && (outgoingMessage == null) && showStatusIcon)
		{
			return super.getRightDrawable(v);
		}
		else if (showMutedIcon)
		{
			return getMutedIcon2();
		}
		else
		{
			return null;
		}
	}

	@Override
	public Drawable getLeftDrawable(View v)
	{
		// No left icon during a message, nor for secondary channel rows. Text views with a status
		// key get a half-size record dot.
		if ((outgoingMessage != null) || (incomingMessage != null))
			return null;

		if (!primary && (contact instanceof ChannelContact2))
			return null;

		if (v instanceof TextView)
		{
			if ((contact != null) && (contact.getBadge().getTextKey() != null))
				return ThemedImages.loadOptimizedIcon("ic_record", ImageColorScheme.RED, ContactPictureBinder.getListItemTextSize() / 2);
		}

		return super.getLeftDrawable(v);
	}

	@Override
	public Drawable getAvatar(boolean detailsView)
	{
		Contact c = contact;
		if (c instanceof UserContact)
		{
			UserContact user = (UserContact)c;
			ChannelUserImpl u = user.getChannelUser();
			if ((u != null) && !user.isApproved())
			{
				return ThemedImages.loadOptimizedIcon("ic_status_user_awaiting_authorization", ImageColorScheme.GREY, detailsView ? ServiceLocator.getUiManager().getDetailsIconSize() : ContactPictureBinder.getStatusIconSize(false));
			}
		}
		return super.getAvatar(detailsView);
	}

	/**
	 * Shows the message direction icon, incoming first, and hides the view when there is none.
	 */
	@Override
	public void hideImage(ImageView imageView, boolean detailsView)
	{
		String icon = (incomingMessage != null) ? "ic_message_incoming" :
				((outgoingMessage != null) ? "ic_message_outgoing" :
					null);

		ThemedImages.setIconTyped(imageView, icon, ImageColorScheme.DEFAULT_SECONDARY);
		imageView.setVisibility((icon == null) ? View.GONE : View.VISIBLE);
	}

	public void setRowClickListener(View.OnClickListener listener)
	{
		final LinearLayout layout = rootLayout;
		if (layout != null)
		{
			layout.setOnClickListener(listener);
			layout.setClickable(listener != null);
			layout.setFocusable(listener != null);
		}
	}

	public void setRowBackground(Integer color)
	{
		final LinearLayout layout = rootLayout;
		if (layout != null)
		{
			if (color == null)
				layout.setBackground(null);
			else
				layout.setBackgroundColor(color);
		}
	}

	@Override
	public synchronized View getView2(View convertView, ViewGroup parent)
	{
		// The muted icon applies only to an incoming message with no outgoing one.
		showMutedIcon = false;
		statusDirty = true;
		if ((outgoingMessage == null) && (incomingMessage != null))
		{
			showMutedIcon = incomingMessage.isSenderMuted();
		}
		Context context = parent.getContext();
		// Without convertView this only inflates and assigns ids, returning the unbound layout.
		// Inflation errors are swallowed and give null. Binding happens on the later call with
		// convertView.
		if (convertView == null)
		{
			try
			{
				LayoutInflater inflater = LayoutInflater.from(context);
				rootLayout = (LinearLayout)inflater.inflate(R.layout.contact_talk, null);
				ContactPictureBinder.applyContactTextStyles(rootLayout);
			}
			catch (Throwable ignored)
			{
			}

			LinearLayout resultLayout = rootLayout;
			if (resultLayout != null)
			{
				resultLayout.setId(primary
								? R.id.details_primary_contact
								: R.id.details_secondary_contact);

				View v2 = resultLayout.findViewById(R.id.thumbnail_parent);
				v2.setId(primary ? R.id.details_primary_profile : R.id.details_secondary_contact);

				TextView infoMore = (TextView)resultLayout.findViewById(R.id.info_more);
				infoMoreText = infoMore;

			}
			return resultLayout;
		}

		View result = super.getView2(convertView, parent);
		result.setEnabled(true);
		// Clickable only when the account is unlocked and the contact is primary or type 0.
		boolean clickable = !(getAccount().isLocked()) &&
			((contact != null) && (primary || contact.getType() == 0));
		result.setClickable(clickable);
		result.setFocusable(clickable);

		return result;
	}

	@Override
	public void run()
	{
		// Stops once updateStatusText() clears the flag, the view is released, or no message text
		// remains. Otherwise it re-posts itself.
		if (!updatePending)
			return;
		final TextView e = infoMoreText;
		if (e != null)
		{
			String message = buildMessageText();
			if (message != null)
			{
				e.setText(message);
				e.invalidate();
				e.postDelayed(this, ScreenFragment.UPDATE_DELAY_MS);
				return;
			}
		}
		updatePending = false;
	}
}
