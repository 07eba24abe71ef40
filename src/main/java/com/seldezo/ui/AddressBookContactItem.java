/*
 * Turns one address-book contact, or a section header, into a row of the contact list, with a
 * name, a subtitle, a round picture and an add or invite button. The header constructor only sets
 * the title, while the contact constructor works out the subtitle and, when the contact has a
 * username, builds a UserContact that is used for picture binding. getView2 cancels earlier
 * picture requests, then reuses or inflates the row and asks the PictureLoader for an image.
 * Images that arrive later come through onPictureLoaded or onPictureMissing, which post a pooled
 * runnable to the UI runner. deliverAddressBookContact applies an image only while this item still
 * holds the same contact and the thumbnail is still tagged with its key.
 */
package com.seldezo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.seldezo.R;
import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.addressbook.AddressBookContact;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ImageUtils;
import com.seldezo.platform.addressbook.PictureListener;
import com.seldezo.platform.addressbook.PictureLoader;
import com.seldezo.util.WaitSignal;
import com.seldezo.utils.StringHelper;

import java.lang.ref.WeakReference;

/**
 * One object serves as either a header row or a contact row, chosen by which constructor is used,
 * and it is also the PictureListener that the loader calls back.
 */
class AddressBookContactItem extends ContactPictureBinder implements ListAdapter.Item, PictureListener {

    /**
     * Called from the invite button's click handler, after the row has already switched to its
     * in-progress state.
     */
    public interface InviteListener {
        void onContactSelected(AddressBookContact contact);
    }

    /**
     * The subtitle is the username for Seldezo users. Otherwise it is the phone when SMS is
     * available and a phone exists, else the email. It is dropped if it matches the display name.
     */
    public AddressBookContactItem(
            @NonNull Context context,
            @NonNull AddressBookContact contact,
            @NonNull PictureLoader pictureLoader,
            @NonNull FirebaseConfig firebaseConfig,
            @NonNull GetActiveAccountUseCase getActiveAccountUseCase,
            @NonNull DisplayNames data,
            @NonNull SignInManager signInManager) {
        super(firebaseConfig, getActiveAccountUseCase, data, signInManager);
        this.contact = contact;
        this.pictureLoader = pictureLoader;
        String username = contact.getUsername();
        // A non-empty username marks a Seldezo user, and the UserContact built from it is not
        // persisted because it exists only to bind that user's picture.
        if (!ImageUtils.isNullOrEmpty(username)) {
            contactEntry = new UserContact(username);
            contactEntry.setPersistent(false);
        }
        final String email = contact.getFirstEmail();
        final String phone = contact.getFirstPhone();
        displayName = contact.getDisplayName();
        // This is only the starting value, since getView2 reads isFavorite again on each bind.
        inviteSent = contact.isFavorite();
        // The SMS check decides whether a phone number is a more useful subtitle than an email.
        boolean isMobile = SocialShareHelper.isSmsAvailable(context);

        if (!ImageUtils.isNullOrEmpty(username)) {
            defaultIconRes = R.mipmap.ic_launcher;
            subtitle = username;
        } else {
            if (isMobile && !ImageUtils.isNullOrEmpty(phone)) {
                subtitle = phone;
            } else {
                subtitle = email;
            }
            if (StringHelper.compareIgnoreCaseNullSafe(displayName, subtitle) == 0) {
                subtitle = null;
            }
        }
    }

    /**
     * Set to true only by the header constructor, and it drives the view type, isEnabled and the
     * layout choice.
     */
    private boolean isHeader;
    private final String displayName;
    private String subtitle;
    private boolean inviteSent;
    /**
     * Null when the contact has no username, and set to null again by clearRequests, and every
     * bindImage path for a user checks it first.
     */
    private BaseContact2 contactEntry;
    /**
     * Zero means no icon, and only Seldezo users get the launcher icon.
     */
    private int defaultIconRes;
    private PictureLoader pictureLoader;
    private AddressBookContact contact;
    /**
     * Null until setInviteListener is called, and while it is null the invite button stays hidden;
     * held weakly so that the row does not keep the listener alive.
     */
    private WeakReference<InviteListener> inviteListener;

    @Override
    @Nullable
    public BaseContact2 getContact() {
        return contactEntry;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public int getViewType() {
        // Type 0 is the section header and type 1 is a contact row, so a recycled view is only
        // handed back to an item of the same kind.
        return isHeader ? 0 : 1;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    @Nullable
    public TiledImageView findThumbnailView(@NonNull View root) {
        return root.findViewById(R.id.thumbnail);
    }

    @Override
    public boolean isEnabled() {
        // Header rows cannot be selected.
        return !isHeader;
    }

    public void setInviteListener(@Nullable InviteListener l) {
        inviteListener = new WeakReference<>(l);
    }

    @Override
    public void clearRequests() {
        super.clearRequests();
        // After this call a late picture delivery no longer matches this.contact, and getView2
        // skips both the picture request and the button.
        contact = null;
        pictureLoader = null;
        contactEntry = null;
    }

    /**
     * Returns null once clearRequests has run.
     */
    public AddressBookContact getContact2() {
        return contact;
    }

    @Override
    @SuppressLint("SetTextI18n")
    @Nullable
    public View getView2(@Nullable View convertView, @NonNull ViewGroup parent) {
        // Cancel any pending requests before the item is recycled.
        cancelTileRequests();
        // Both kinds of request are cancelled first so that a callback for the row's previous
        // binding cannot draw into this recycled view.
        cancelPendingRequest();

        Context context = parent.getContext();
        boolean isLandscape = UiHelper.isLandscape(context);
        // A reused convertView is assumed to match this item's type, because the header path casts
        // it straight to TextView.
        if (convertView == null) {
            LayoutInflater li = LayoutInflater.from(context);
            if (isHeader) {
                convertView = li.inflate(R.layout.section, null);
            } else {
                // The layout depends on orientation, so portrait and landscape rows differ.
                int res = isLandscape ? R.layout.address_book_landscape : R.layout.address_book_portrait;
                convertView = li.inflate(res, null);
            }
        }
        View view = convertView;
        if (isHeader) {
            ((TextView) view).setText(displayName);
            return convertView;
        }

        ProfileImageHelper.ProfileImageMode imageMode = ServiceLocator.getUiManager().getProfileImageHelperState();
        boolean displaysPicture = imageMode.showsImages();
        TiledImageView thumbnail = findThumbnailView(view);
        // The tag is cleared so that nothing left from the row's previous binding stays attached
        // to the view.
        view.setTag(null);
        TextView nameView = view.findViewById(R.id.name_text);
        View infoContainer = view.findViewById(R.id.info_parent);
        TextView infoView = infoContainer.findViewById(R.id.info_text);
        ImageView statusView = view.findViewById(R.id.bonus);
        ImageView iconView = view.findViewById(R.id.info_extra);
        ImageView seldezoView = view.findViewById(R.id.info_icon);
        View inviteParent = view.findViewById(R.id.invite_btn_parent);
        ContactPictureBinder.setupTextView(view, R.id.name_text, true);
        ContactPictureBinder.setupTextView(view, R.id.info_text, true);
        nameView.setText(displayName);
        infoView.setText(subtitle);
        // The invite area is made visible again because a recycled row may have hidden it, and the
        // button itself is decided further down.
        inviteParent.setVisibility(View.VISIBLE);

        Drawable iconIcon = null;
        if (defaultIconRes != 0) {
            iconIcon = ContextCompat.getDrawable(context, defaultIconRes);
        }

        // The info row is hidden only when there is no subtitle and no icon, for example a
        // non-user whose email equals the name.
        infoContainer.setVisibility(ImageUtils.isNullOrEmpty(subtitle) && iconIcon == null ? View.GONE : View.VISIBLE);
        if (iconView != null) {
            iconView.setImageDrawable(iconIcon);
            iconView.setVisibility(iconIcon != null ? View.VISIBLE : View.GONE);
        }
        if (statusView != null) {
            statusView.setVisibility(View.GONE);
        }
        if (seldezoView != null) {
            seldezoView.setVisibility(View.GONE);
        }
        // Every thumbnail property is reset here because a recycled row may still hold a badge, a
        // foreground or another contact's image.
        thumbnail.setVisibility(displaysPicture ? View.VISIBLE : View.GONE);
        thumbnail.reset();
        thumbnail.setBadgeDrawable(null, 0.0F);
        thumbnail.setForegroundDrawable(null);
        thumbnail.setCircular(displaysPicture);
        if (displaysPicture) {
            boolean isLight = ServiceLocator.getConfig().getNamedValueSetting().getValue().isLight();
            if (contact != null) {
                // The tile signal is kept in tileRequests so that cancelTileRequests can stop it,
                // while hd is a local signal used only to check whether the high-definition
                // request has already finished.
                tileRequests = new WaitSignal[]{ new WaitSignal() };
                WaitSignal hd = new WaitSignal();
                AccountProfileImage loaded = pictureLoader.requestPicture(contact, this, view, tileRequests[0], hd);
                // A non-null result means the loader had an image ready, so tileRequests is
                // cleared and nothing needs cancelling later.
                if (loaded != null) {
                    thumbnail.setImage(loaded, contact.getKey());
                    tileRequests = null; // just to mark we don't need to wait for any pictures
                } else {
                    // The loader had nothing ready, so show a placeholder built from the name.
                    // Bind the Seldezo user's picture only if the hd request has not already
                    // completed.
                    loaded = ProfileImageLoader.profileFor(displayName, 0, isLight);
                    thumbnail.setImage(loaded, contact.getKey());
                    // The user's picture is bound only when hd has not signalled synchronously and
                    // the contact is a Seldezo user.
                    if (!hd.isSignaledSync() && contactEntry != null) {
                        bindImage(view, thumbnail, imageMode, false, ContactListItem.ListMode.CONTACT_LIST, isLight);
                    }
                }
                // Both branches set the image on the thumbnail before this single release of
                // loaded.
                loaded.release();
            } else {
                // With no contact, which happens after clearRequests, binding falls back to
                // bindImage alone.
                bindImage(view, thumbnail, imageMode, false, ContactListItem.ListMode.CONTACT_LIST, isLight);
            }
        }

        LanguageManager lang = ServiceLocator.getLocalizer();
        Button button = view.findViewById(R.id.invite_btn);
        TextView status = view.findViewById(R.id.request_sent_text);
        ProgressBar progress = view.findViewById(R.id.progress);
        if (contact != null) {
            // A visible contact gets the text for a sent request, and any other contact gets the
            // text for a sent invite.
            String key = contact.isVisible() ? "add_contact_request_sent" : "add_contact_invite_sent";
            status.setText(lang.getString(key));
        }
        if (contact != null) {
            inviteSent = contact.isFavorite();
        }
        status.setVisibility(inviteSent ? View.VISIBLE : View.GONE);
        // The progress bar stays up while the contact is marked hidden, which the click handler
        // sets, so it survives a rebind.
        progress.setVisibility(contact != null && contact.isHidden() ? View.VISIBLE : View.GONE);
        // The button is hidden when there is no contact or no listener, when an invite was already
        // sent, or while a send is in progress, and the early return skips setting its text and
        // click handler.
        if (contact == null || inviteListener == null || inviteSent || contact.isHidden()) {
            button.setVisibility(View.GONE);
            return view;
        }

        button.setVisibility(View.VISIBLE);
        // The same isVisible split picks between the add and invite captions.
        String buttonTextKey = contact.isVisible() ? "button_add" : "invite_friends_invite";
        button.setText(lang.getString(buttonTextKey));
        // The UI switches to in-progress and the contact is marked hidden before the listener
        // runs, so a rebind during the call still shows the progress state; if the listener has
        // been garbage-collected, the click does nothing.
        button.setOnClickListener(v -> {
            if (inviteListener != null) {
                InviteListener l = inviteListener.get();
                if (l != null) {
                    progress.setVisibility(View.VISIBLE);
                    button.setVisibility(View.GONE);
                    contact.setHidden(true);
                    l.onContactSelected(contact);
                }
            }
        });
        return view;
    }

    public AddressBookContactItem(
            @NonNull String header,
            @NonNull FirebaseConfig firebaseConfig,
            @NonNull GetActiveAccountUseCase getActiveAccountUseCase,
            @NonNull DisplayNames data,
            @NonNull SignInManager signInManager) {
        super(firebaseConfig, getActiveAccountUseCase, data, signInManager);
        this.isHeader = true;
        this.displayName = header;
    }

    @Override
    public void deliverAddressBookContact(AddressBookContact contact, View view, AccountProfileImage pendingImage) {
        // Identity comparison, so a delivery for a contact that was since replaced or cleared is
        // ignored.
        if (contact == this.contact) {
            TiledImageView thumbnail = findThumbnailView(view);
            // The thumbnail must still carry this contact's key at slot 0, otherwise the recycled
            // view now belongs to another row.
            if ((thumbnail != null) && thumbnail.isTagAt(contact.getKey(), 0)) {
                if (pendingImage != null) {
                    // Pending tile requests are cancelled so they cannot overwrite the image that
                    // has just arrived.
                    cancelTileRequests();
                    thumbnail.setImage(pendingImage, this.contact.getKey());
                } else if (contactEntry != null) {
                    // When no image came back, a Seldezo user falls back to the profile picture,
                    // with images forced on.
                    bindImage(view, thumbnail, ProfileImageHelper.ProfileImageMode.ENABLED, false, ContactListItem.ListMode.CONTACT_LIST, ServiceLocator.getConfig().getNamedValueSetting().getValue().isLight());
                }
            }
        }
    }

    @Override
    public void onPictureLoaded(Object target, AddressBookContact contact, AccountProfileImage pendingImage) {
        // The pool can run out, in which case the result is logged and dropped and the row keeps
        // its placeholder.
        PictureAndProfileRunnablePool.AsyncRunnable runnable = PictureAndProfileRunnablePool.acquire();
        if (runnable == null) {
            ServiceLocator.getAppLogger().warn("Failed to acquire runnable for profile image load");
            return;
        }
        runnable.reset(contact, this, target, pendingImage);
        // A delay of 0 still queues the work on the UI runner instead of running it on the
        // loader's thread.
        ServiceLocator.getUiRunner().postDelayed(runnable, 0);
    }

    @Override
    public void onPictureMissing(Object target, AddressBookContact contact) {
        PictureAndProfileRunnablePool.AsyncRunnable runnable = PictureAndProfileRunnablePool.acquire();
        if (runnable == null) {
            ServiceLocator.getAppLogger().warn("Failed to acquire runnable for profile image load");
            return;
        }
        // This is the same path as onPictureLoaded, but with no image, so the delivery falls back
        // to the user's profile picture.
        runnable.reset(contact, this, target, null);
        ServiceLocator.getUiRunner().postDelayed(runnable, 0);
    }
}
