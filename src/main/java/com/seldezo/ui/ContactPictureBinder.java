package com.seldezo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.addressbook.AddressBookContact;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.ChannelUserImpl;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.CoreClient;
import com.seldezo.client.profiles.BaseProfile;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactRole;
import com.seldezo.contacts.Crosslink;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.contacts.profiles.ProfileCacheLoadEvents;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.DisplayTextSupplier;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.history.DisconnectReason;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.ImageUtils;
import com.seldezo.profiles.PictureCacheManager;
import com.seldezo.profiles.PictureCacheManagerEvents;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.WaitSignal;

import java.util.List;

/**
 * Base of the list rows that show a contact: holds the row's services, binds the contact's
 * picture (or its status icon) to the row's thumbnail and hands asynchronously loaded profiles and
 * pictures back to the row on the UI thread. The statics build the status icons, hints, labels and
 * text styles that contact rows and menus share.
 */
public abstract class ContactPictureBinder implements PictureAndProfileRunnablePool.DisplayCallback, PictureCacheManagerEvents, ProfileCacheLoadEvents {

	protected final FirebaseConfig firebaseConfig;
	protected final GetActiveAccountUseCase activeAccountUseCase;
	protected final DisplayNames displayNames;
	protected final SignInManager signInManager;

	/**
	 * Signals of the picture loads started for the bound row; cancelTileRequests signals them so
	 * results for a recycled row are dropped.
	 */
	protected WaitSignal[] tileRequests;

	/**
	 * Signal of the profile or picture request started by bindImage.
	 */
	private WaitSignal pendingRequest;

	public ContactPictureBinder(
			FirebaseConfig firebaseConfig,
			GetActiveAccountUseCase activeAccountUseCase,
			DisplayNames displayNames,
			SignInManager signInManager) {
		this.firebaseConfig = firebaseConfig;
		this.activeAccountUseCase = activeAccountUseCase;
		this.displayNames = displayNames;
		this.signInManager = signInManager;
	}

	// -------------------------------------------------------
	// Row state (overridden by the rows)
	// -------------------------------------------------------

	/**
	 * @return Returns the contact the row shows, or null.
	 */
	public Contact getContact() {
		return null;
	}

	public boolean isSelected() {
		return false;
	}

	public boolean isExpanded() {
		return false;
	}

	/**
	 * Called when the row's view is bound again without being rebuilt, e.g. when its profile
	 * arrives.
	 */
	public void onViewBound2(View view) {
	}

	/**
	 * @param thumbnail Whether the picture goes to the thumbnail.
	 * @return Returns whether the contact's picture is shown rather than its status icon.
	 */
	public boolean shouldShowPicture(boolean thumbnail) {
		return true;
	}

	/**
	 * Drops the outstanding picture requests.
	 */
	public void clearRequests() {
		cancelTileRequests();
		cancelPendingRequest();
	}

	public Account getAccount() {
		return activeAccountUseCase.invoke();
	}

	public CoreClient getClient() {
		return ClientHolder.getClient();
	}

	/**
	 * @return Returns the style of the message status icons: the selected row's style while the row
	 * is selected.
	 */
	public boolean getIconStyle() {
		return isSelected();
	}

	// -------------------------------------------------------
	// Views
	// -------------------------------------------------------

	public TiledImageView findThumbnailView(View view) {
		return view != null ? view.findViewById(R.id.thumbnail) : null;
	}

	public TiledImageView findCrosslinkView(View view) {
		return view != null ? view.findViewById(R.id.crosslink_profile) : null;
	}

	public View findThumbnailParent(View view) {
		return view != null ? view.findViewById(R.id.thumbnail_parent) : null;
	}

	// -------------------------------------------------------
	// Pictures
	// -------------------------------------------------------

	public void cancelTileRequests() {
		WaitSignal[] requests = tileRequests;
		tileRequests = null;
		if (requests != null) {
			for (WaitSignal request : requests) {
				if (request != null) {
					request.signal();
				}
			}
		}
	}

	public void cancelPendingRequest() {
		WaitSignal request = pendingRequest;
		pendingRequest = null;
		if (request != null) {
			request.signal();
		}
	}

	/**
	 * Shows the bound contact on the thumbnail: its picture when the image mode shows images (a
	 * picture still loading arrives through deliverPicture), a picture drawn from its name when the
	 * mode shows profile UI, else its status icon.
	 * @param parent Row view, handed back with the loaded picture.
	 * @param ic Thumbnail; nothing is done without one.
	 * @param mode Profile image mode.
	 * @param setEmptyImage Whether the thumbnail is emptied before the new image is set.
	 * @param listMode The list the row is in; member lists use the small status icon.
	 * @param compact Whether the row is compact, which also uses the small status icon.
	 */
	public void bindImage(View parent, TiledImageView ic, ProfileImageHelper.ProfileImageMode mode, boolean setEmptyImage, ContactListItem.ListMode listMode, boolean compact) {
		if (ic == null) {
			return;
		}
		cancelPendingRequest();
		if (setEmptyImage) {
			ic.clearImages();
			ic.setImageDrawable(null);
		}
		Contact contact = getContact();
		if ((contact != null) && mode.showsImages() && shouldShowPicture(true)) {
			WaitSignal signal = new WaitSignal();
			pendingRequest = signal;
			AccountProfileImage image = loadContactImage(getAccount(), contact, signal, this, parent, this, false, null, mode.showsUI());
			if (image != null) {
				ic.setCircular(mode.showsUI());
				ic.setImage(image, contact.getName());
				image.release();
				return;
			}
		}
		if ((contact != null) && mode.showsUI()) {
			boolean light = ServiceLocator.getConfig().getNamedValueSetting().getValue().isLight();
			AccountProfileImage image = ProfileImageLoader.contactProfile(contact, !light);
			ic.setCircular(true);
			ic.setImage(image, contact.getName());
			image.release();
			return;
		}
		boolean small = compact || (listMode == ContactListItem.ListMode.CHANNEL_USERS) || (listMode == ContactListItem.ListMode.GROUP_USERS)
				|| (listMode == ContactListItem.ListMode.CHANNEL_ADMIN) || (listMode == ContactListItem.ListMode.USER_BLOCKED_CONTACTS)
				|| (listMode == ContactListItem.ListMode.TOP_USERS);
		ThemedImages.ImageSpec spec = getStatusIcon(contact, contact != null ? contact.getStatus() : 0, signInManager);
		ic.clearImages();
		ThemedImages.setIconSized(ic, spec.getName(), spec.getType(), getStatusIconSize(small));
	}

	/**
	 * Shows the crosslink badge when the bound channel or channel user has a crosslink, and hides
	 * the view otherwise.
	 */
	public void bindCrosslinkImage(View parent, TiledImageView crosslink) {
		if (crosslink == null) {
			return;
		}
		Contact contact = getContact();
		Crosslink link = null;
		if (contact instanceof ChannelContact2) {
			link = ((ChannelContact2)contact).getPrimaryCrosslink();
		} else if (contact instanceof UserContact) {
			ChannelUserImpl user = ((UserContact)contact).getChannelUser();
			if (user != null) {
				link = user.getCrosslink();
			}
		}
		crosslink.clearImages();
		if (link == null) {
			crosslink.setImageDrawable(null);
			crosslink.setVisibility(View.GONE);
			return;
		}
		ThemedImages.setIconSized(crosslink, "ic_crosslink", ImageColorScheme.DEFAULT_SECONDARY, getStatusIconSize(true));
		crosslink.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the contact's picture if the picture cache holds it. Otherwise the missing profile or
	 * picture is requested and reported later through the listeners, and progress is set.
	 * @param account Account whose network serves the profile.
	 * @param contact Contact whose picture is wanted.
	 * @param signal Signal that cancels the request.
	 * @param events Receives the picture when it was not cached; null to not wait for it.
	 * @param userData Handed back to the listeners.
	 * @param profileEvents Receives the profile when it was not loaded yet; null to not load it.
	 * @param refresh Unused: the picture cache decides itself when a picture is fetched again.
	 * @param progress Set to true when a result will arrive through a listener; may be null.
	 * @param circular Unused: the thumbnail makes the picture circular.
	 * @return Returns the picture, or null.
	 */
	public static AccountProfileImage loadContactImage(Account account, Contact contact, WaitSignal signal, PictureCacheManagerEvents events, Object userData,
			ProfileCacheLoadEvents profileEvents, boolean refresh, BooleanHolder progress, boolean circular) {
		CoreClient client = ClientHolder.getClient();
		if ((contact == null) || (client == null)) {
			return null;
		}
		BaseProfile profile = contact.getProfile();
		if (profile == null) {
			if ((profileEvents != null) && (account != null)) {
				client.getProfileCache().loadProfileAsync(contact.getName(), account.getPhone(), contact.getType(), profileEvents, userData, signal);
				if (progress != null) {
					progress.setValue(true);
				}
			}
			return null;
		}
		PictureCacheManager pictures = client.getPictureCacheManager();
		if (pictures == null) {
			return null;
		}
		AccountProfileImage image = pictures.fetchProfileImage(profile, null, events, userData, signal);
		if ((image == null) && (events != null) && (progress != null)) {
			progress.setValue(true);
		}
		return image;
	}

	@Override
	public void onPictureUpdated(Object data, int contactType, String name) {
		// Only pictures that come with their image are shown.
	}

	@Override
	public void onPictureUpdatedWithImage(Object data, int contactType, String name, AccountProfileImage image) {
		// Called on the loader's thread: the picture goes to the row on the UI thread.
		PictureAndProfileRunnablePool.AsyncRunnable runnable = PictureAndProfileRunnablePool.acquire();
		if (runnable == null) {
			ServiceLocator.getAppLogger().warn("Failed to acquire runnable for profile image load");
			return;
		}
		runnable.reset(contactType, name, this, data, image);
		ServiceLocator.getUiRunner().postDelayed(runnable, 0);
	}

	@Override
	public void onProfileLoaded(Object data, String name, int type, Profile profile) {
		PictureAndProfileRunnablePool.AsyncRunnable runnable = PictureAndProfileRunnablePool.acquire();
		if (runnable == null) {
			ServiceLocator.getAppLogger().warn("Failed to acquire runnable for profile load");
			return;
		}
		runnable.reset(type, name, this, data, profile);
		ServiceLocator.getUiRunner().postDelayed(runnable, 0);
	}

	@Override
	public void onLoadComplete(Object data, String name, int type) {
		// A profile that could not be loaded leaves the row as it was drawn.
	}

	@Override
	public void deliverProfile(int tag, String name, View view, Profile profile) {
		// The row is drawn again with the profile, unless it shows another contact by now.
		Contact contact = getContact();
		if ((contact != null) && contact.hasName(name)) {
			onViewBound2(view);
		}
	}

	@Override
	public void deliverPicture(int tag, String name, View view, AccountProfileImage picture) {
		Contact contact = getContact();
		if ((picture == null) || (contact == null) || !contact.hasName(name)) {
			return;
		}
		TiledImageView thumbnail = findThumbnailView(view);
		if (thumbnail != null) {
			thumbnail.setImage(picture, name);
		}
	}

	@Override
	public void deliverAddressBookContact(AddressBookContact contact, View view, AccountProfileImage picture) {
		// Only address book rows show address book contacts.
	}

	// -------------------------------------------------------
	// Icons
	// -------------------------------------------------------

	public Drawable getDefaultSetIcon() {
		return sizedIcon("ic_default_set", ImageColorScheme.DEFAULT_PRIMARY);
	}

	public Drawable getFavoriteIcon() {
		return sizedIcon("ic_favorite", ImageColorScheme.YELLOW);
	}

	/**
	 * @return Returns the icon shown before the unread message count.
	 */
	public Drawable getDefaultPrimaryIcon() {
		return sizedIcon("ic_message_incoming", ImageColorScheme.DEFAULT_PRIMARY);
	}

	public static Drawable getPersonIcon() {
		return sizedIcon("ic_person", ImageColorScheme.DEFAULT_SECONDARY);
	}

	public static Drawable getRecipientsIcon() {
		return sizedIcon("ic_users", ImageColorScheme.DEFAULT_SECONDARY);
	}

	/**
	 * An icon the height of the list text, with its bounds set so it can go to
	 * TextView.setCompoundDrawables.
	 */
	private static Drawable sizedIcon(String name, ImageColorScheme scheme) {
		int size = getListItemTextSize();
		Drawable d = ThemedImages.loadOptimizedIcon(name, scheme, size);
		d.setBounds(0, 0, size, size);
		return d;
	}

	/**
	 * @return Returns the icon of a channel user's role in the channel.
	 */
	public String getChannelUserIconName(ChannelUser user, Channel channel) {
		if (user == null) {
			return "ic_person";
		}
		if (user.isOwner() || ((channel != null) && channel.isOwnerName(user.getName()))) {
			return "ic_owner";
		}
		if (user.isAdmin()) {
			return "ic_administrator";
		}
		if (user.isModerator()) {
			return "ic_moderator";
		}
		if (user.isMuted()) {
			return "ic_gagged_user";
		}
		if (user.isTrusted()) {
			return "ic_trusted_user";
		}
		return "ic_person";
	}

	/**
	 * @param role Role flags (ContactRole) of the user in the channel.
	 * @param contact The channel.
	 * @return Returns the icon of the highest role.
	 */
	public static String getRoleIconName(int role, Contact contact) {
		if ((role & ContactRole.ROLE_OWNER.getFlag()) != 0) {
			return "ic_owner";
		}
		if ((role & ContactRole.ROLE_ADMIN.getFlag()) != 0) {
			return "ic_administrator";
		}
		if ((role & ContactRole.ROLE_MODER.getFlag()) != 0) {
			return "ic_moderator";
		}
		if ((role & ContactRole.ROLE_MUTED.getFlag()) != 0) {
			return "ic_gagged_user";
		}
		if ((role & ContactRole.ROLE_TRUST.getFlag()) != 0) {
			return "ic_trusted_user";
		}
		return (contact != null) && contact.isChannel() ? "ic_users" : "ic_person";
	}

	/**
	 * Status icon in the default theme.
	 */
	public static ThemedImages.ImageSpec getStatusIcon(Contact contact, int status, SignInManager signInManager) {
		return getStatusIcon(contact, status, ThemedImages.Theme.DEFAULT, signInManager);
	}

	/**
	 * @param contact Contact; null is drawn as a user.
	 * @param status Contact status: 0 offline, 1 standby, 2 online, 3 busy, 4 away, 5 headphones
	 * for users; 2 online and 6 connecting for channels, groups and adhocs.
	 * @param theme Theme of the colors.
	 * @param signInManager While signed out every contact shows as offline.
	 * @return Returns the status icon and its color.
	 */
	public static ThemedImages.ImageSpec getStatusIcon(Contact contact, int status, ThemedImages.Theme theme, SignInManager signInManager) {
		if ((signInManager != null) && !signInManager.isSignedIn()) {
			status = 0;
		}
		int type = contact != null ? contact.getType() : 0;
		switch (type) {
			case 1:
				if (status == 2) {
					return spec("ic_status_channel_online", ImageColorScheme.GREEN, theme);
				}
				if (status == 6) {
					return spec("ic_status_channel_online", ImageColorScheme.ORANGE, theme);
				}
				return spec("ic_status_channel_offline", ImageColorScheme.GREY, theme);
			case 3:
				return spec("ic_status_group_online", (status == 2) ? ImageColorScheme.GREEN : (status == 6) ? ImageColorScheme.ORANGE : ImageColorScheme.GREY, theme);
			case 4:
				if ((status == 2) || (status == 6)) {
					return spec("ic_status_adhoc_online", (status == 2) ? ImageColorScheme.GREEN : ImageColorScheme.ORANGE, theme);
				}
				return spec("ic_status_adhoc_offline", ImageColorScheme.GREY, theme);
			default:
				if ((contact != null) && contact.isPending()) {
					return spec("ic_status_user_awaiting_authorization", ImageColorScheme.GREY, theme);
				}
				switch (status) {
					case 1:
						return spec("ic_status_user_standby", ImageColorScheme.GREY, theme);
					case 2:
						return spec("ic_status_user_online", ImageColorScheme.GREEN, theme);
					case 3:
						return spec("ic_status_user_busy", ImageColorScheme.ORANGE, theme);
					case 4:
						return spec("ic_status_user_away", ImageColorScheme.YELLOW, theme);
					case 5:
						return spec("ic_status_user_headphones", ImageColorScheme.GREEN, theme);
					default:
						return spec("ic_status_user_offline", ImageColorScheme.GREY, theme);
				}
		}
	}

	private static ThemedImages.ImageSpec spec(String name, ImageColorScheme scheme, ThemedImages.Theme theme) {
		return ThemedImages.ImageSpec.of(name, ThemedImages.Theme.resolve(scheme, theme));
	}

	// -------------------------------------------------------
	// Sizes
	// -------------------------------------------------------

	/**
	 * @param small Whether the row is a small (member list or compact) row.
	 * @return Returns the size of the status icon in pixels.
	 */
	public static int getStatusIconSize(boolean small) {
		return UiUtils.getDimensionPixelSize(small ? R.dimen.contact_profile_icon_size_small : R.dimen.contact_profile_icon_size_medium);
	}

	/**
	 * @return Returns the size of the list text in pixels; inline icons use it too.
	 */
	public static int getListItemTextSize() {
		return UiUtils.getDimensionPixelSize(R.dimen.list_item_text);
	}

	/**
	 * @return Returns the size of the role and state icons of a row in pixels.
	 */
	public static int getIconSize() {
		return UiUtils.getDimensionPixelSize(R.dimen.button_icon_size);
	}

	// -------------------------------------------------------
	// Texts
	// -------------------------------------------------------

	/**
	 * @param contact Contact.
	 * @param full Whether the plain presence text is used when there is no contact-specific one.
	 * @param muted Whether the contact is muted.
	 * @param gagged Whether the user is gagged in the channel.
	 * @param deleted Whether the account is deleted; its contacts show as offline.
	 * @param status Contact status.
	 * @param mode List the hint is shown in.
	 * @return Returns the status line shown under the contact's name, or null.
	 */
	public static String getContactHint(Contact contact, boolean full, boolean muted, boolean gagged, boolean deleted, int status, ContactListItem.ListMode mode) {
		if (contact == null) {
			return null;
		}
		LanguageManager localizer = ServiceLocator.getLocalizer();
		if (deleted) {
			return localizer.getStatusText(0);
		}
		// Outside the contact list and talk screen a contact counts as listed.
		boolean inList = contact.isListed() || ((mode != ContactListItem.ListMode.CONTACT_LIST) && (mode != ContactListItem.ListMode.TALK_SCREEN));
		String hint = localizer.getContactStatusText(contact.getType(), status, !contact.isPending(), inList, true, muted, gagged, false);
		if ((hint == null) && full) {
			hint = localizer.getStatusText(status);
		}
		return hint;
	}

	/**
	 * @return Returns the name from the contact's profile, or the given name when it has none.
	 */
	public static String getProfileName(Contact contact, String name) {
		String fullName = contact != null ? contact.getFullName() : null;
		return ImageUtils.isNullOrEmpty((CharSequence)fullName) ? name : fullName;
	}

	/**
	 * @param mute Whether the item mutes (or unmutes) the contact.
	 */
	public static String getMuteMenuLabel(Contact contact, boolean mute) {
		String kind = contact.getType() == 4 ? "adhoc" : contact.getType() == 0 ? "user" : "channel";
		return ServiceLocator.getLocalizer().getString((mute ? "menu_mute_" : "menu_unmute_") + kind);
	}

	/**
	 * @param connect Whether the action connects (or disconnects) the contact.
	 */
	public static String getConnectMenuLabel(Contact contact, boolean connect) {
		String kind = (contact != null) && (contact.getType() == 4) ? "adhoc" : "channel";
		return ServiceLocator.getLocalizer().getString((connect ? "menu_connect_" : "menu_disconnect_") + kind);
	}

	/**
	 * @return Returns a new span for the separators between names; each use needs its own span.
	 */
	public static Object getSeparatorSpan() {
		Context context = ServiceLocator.getContext();
		boolean light = ServiceLocator.getConfig().getNamedValueSetting().getValue().isLight();
		return new ForegroundColorSpan(ContextCompat.getColor(context, light ? R.color.text_secondary_enabled_light : R.color.text_secondary_enabled_dark));
	}

	/**
	 * Label of a recent entry: the entry's text, translated when it names a text key.
	 */
	public CharSequence formatLabel(String label) {
		if (ImageUtils.isNullOrEmpty((CharSequence)label)) {
			return null;
		}
		return ServiceLocator.getLocalizer().translate(label);
	}

	/**
	 * Label of a channel's recent entry: "author: text", "You" for the own messages, with the
	 * author in bold while the entry is unread; the disconnected text when the entry records a
	 * disconnection.
	 */
	public CharSequence formatChannelLabel(String username, String author, String description, boolean read, boolean favorite, DisconnectReason historyState) {
		if (historyState == DisconnectReason.DISCONNECT) {
			return ServiceLocator.getLocalizer().getString("status_channel_disconnected");
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		if (!ImageUtils.isNullOrEmpty((CharSequence)author)) {
			String name = BaseContact2.namesEqual(author, username) ? ServiceLocator.getLocalizer().getString("contacts_you") : author;
			ssb.append(name);
			if (!read) {
				ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (!ImageUtils.isNullOrEmpty((CharSequence)description)) {
				int start = ssb.length();
				ssb.append(": ");
				ssb.setSpan(getSeparatorSpan(), start, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
		if (description != null) {
			ssb.append(description);
		}
		return ssb;
	}

	/**
	 * Text of a history event: the key's text with %user%, %users%, %moderator%, %time% and
	 * %name% replaced by the given values, the names in bold.
	 * @param duration Duration in seconds; -1 for none.
	 */
	public SpannableStringBuilder formatHistoryText(String key, String who, List<DisplayTextSupplier> users, String moderator, long duration, String name) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(ServiceLocator.getLocalizer().getString(key));
		replaceBold(ssb, "%user%", who);
		if (users != null) {
			SpannableStringBuilder list = new SpannableStringBuilder();
			for (DisplayTextSupplier user : users) {
				if (list.length() > 0) {
					list.append(", ");
				}
				CharSequence text = user != null ? user.getTextSequence() : null;
				if (text != null) {
					list.append(text);
				}
			}
			replaceBold(ssb, "%users%", list);
		}
		replaceBold(ssb, "%moderator%", moderator);
		if (duration >= 0) {
			replace(ssb, "%time%", UiUtils.formatDuration(duration));
		}
		replaceBold(ssb, "%name%", name);
		return ssb;
	}

	/**
	 * Time line of a call: the key's text with %time% as the start and %end% as the end time. A
	 * call still waiting to be answered uses the pending text instead.
	 * @param startOnly Whether only the start is shown; the end time is then not filled in.
	 */
	public String formatCallTime(String key, long startTime, long endTime, boolean startOnly, boolean pending) {
		LanguageManager localizer = ServiceLocator.getLocalizer();
		String text = localizer.getString(pending ? "history_call_pending" : key);
		String start = localizer.formatTime(startTime);
		text = text.replace("%time%", start != null ? start : "");
		if (!startOnly && (endTime > 0L)) {
			String end = localizer.formatTime(endTime);
			text = text.replace("%end%", end != null ? end : "");
		}
		return text;
	}

	/**
	 * Label of an emergency: who started, cancelled or ended it, "you" for the own account, with
	 * %name% as the sender, %user% as the target and the details on a line of their own.
	 */
	public CharSequence formatEmergencyLabel(String username, String senderName, String targetName, String details, boolean incoming, boolean cancelled) {
		boolean byYou = !incoming || BaseContact2.namesEqual(senderName, username);
		String key;
		if (cancelled) {
			key = byYou ? "history_emergency_cancelled_by_you" : (senderName != null ? "history_emergency_cancelled_by_user" : "history_emergency_cancelled");
		} else {
			key = byYou ? "history_emergency_initiated_by_you" : "history_emergency_initiated";
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder(ServiceLocator.getLocalizer().getString(key));
		replaceBold(ssb, "%name%", senderName);
		replaceBold(ssb, "%user%", targetName);
		if (!ImageUtils.isNullOrEmpty((CharSequence)details)) {
			ssb.append('\n').append(details);
		}
		return ssb;
	}

	private static void replaceBold(SpannableStringBuilder ssb, String placeholder, CharSequence value) {
		if (value == null) {
			return;
		}
		int index = ssb.toString().indexOf(placeholder);
		if (index >= 0) {
			ssb.replace(index, index + placeholder.length(), value);
			ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), index, index + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	private static void replace(SpannableStringBuilder ssb, String placeholder, CharSequence value) {
		int index = ssb.toString().indexOf(placeholder);
		if ((index >= 0) && (value != null)) {
			ssb.replace(index, index + placeholder.length(), value);
		}
	}

	// -------------------------------------------------------
	// Text styles
	// -------------------------------------------------------

	/**
	 * Styles a text of a row: the primary text gets the list text size, the others the secondary
	 * contact text style of the theme.
	 * @param root Row view.
	 * @param id Id of the text view; a row without it is left alone.
	 * @param primary Whether it is the row's primary text.
	 */
	public static void setupTextView(View root, int id, boolean primary) {
		if (root == null) {
			return;
		}
		View view = root.findViewById(id);
		if (!(view instanceof TextView)) {
			return;
		}
		TextView text = (TextView)view;
		if (primary) {
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getListItemTextSize());
			return;
		}
		TypedValue value = new TypedValue();
		if (text.getContext().getTheme().resolveAttribute(com.seldezo.core.R.attr.contactTextSecondaryStyle, value, true)) {
			TextViewCompat.setTextAppearance(text, value.data);
		}
	}

	/**
	 * Styles the texts of a freshly inflated contact row.
	 */
	public static void applyContactTextStyles(View row) {
		setupTextView(row, R.id.name_text, true);
		setupTextView(row, R.id.name_title, false);
		setupTextView(row, R.id.text, false);
		setupTextView(row, R.id.data, false);
		setupTextView(row, R.id.more, false);
		setupTextView(row, R.id.label, false);
		setupTextView(row, R.id.desc, false);
		setupTextView(row, R.id.info_text, false);
		setupTextView(row, R.id.info_more, false);
		setupTextView(row, R.id.info_extra_text, false);
	}
}
