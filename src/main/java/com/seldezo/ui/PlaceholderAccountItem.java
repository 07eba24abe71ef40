/*
 * List row for an account placeholder rather than a real contact. It shows title2 as the subtitle,
 * description as the info text and a single-letter avatar built from title2. Its invite button
 * passes title2 to inviteHandler. Both setters change a field and rebind through the base bind in
 * contact-list mode.
 */
package com.seldezo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.profiles.AccountProfileImageImpl;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.images.ThemedImages;

class PlaceholderAccountItem extends ContactListItem {
    String title2;
    private final String description;
    private final ValueCallback inviteHandler;

    public PlaceholderAccountItem(String title, String description, ValueCallback inviteHandler, FirebaseConfig firebaseConfig, GetActiveAccountUseCase getActiveAccount, DisplayNames displayNames, SignInManager signInManager) {
        super(firebaseConfig, getActiveAccount, displayNames, signInManager);
        title2 = title;
        this.description = description;
        this.inviteHandler = inviteHandler;
    }

    @Override
    public CharSequence getInfoText() {
        return description;
    }

    @Override
    public int getViewType() {
        return ListItemType.PLACEHOLDER_ACCOUNT.ordinal();
    }

    @Override
    public CharSequence getSubtitle(View view) {
        return title2;
    }

    @Override
    public void clearRequests() {
        super.clearRequests();
    }

    public void setPosition(int position, boolean selected) {
        // The position is stored in the unreadCount field before rebinding.
        unreadCount = position;
        super.bind(null, ListMode.CONTACT_LIST, false, selected);
    }

    @Override
    public void hideButton(ImageButton button) {
        // The image button stays visible but inert, with the description as its accessibility
        // label.
        button.setOnClickListener(null);
        button.setFocusable(false);
        button.setClickable(false);
        button.setVisibility(View.VISIBLE);
        button.setContentDescription(description);
    }

    @Override
    public void hideButton(Button button) {
        button.setFocusable(false);
        button.setClickable(true);
        button.setEnabled(true);
        button.setVisibility(View.VISIBLE);
        // The label comes from the localizer key invite_button.
        button.setText(ServiceLocator.getLocalizer().getString("invite_button"));
        // title2 is read at click time, so a later setFilter changes what the handler receives.
        button.setOnClickListener(view -> inviteHandler.onValue(title2));
    }

    public void setFilter(String value, boolean selected) {
        title2 = value;
        super.bind(null, ListMode.CONTACT_LIST, false, selected);
    }

    @Override
    public void bindImage(View view, TiledImageView profilePicture, ProfileImageHelper.ProfileImageMode profileImageMode, boolean darkTheme, ListMode mode, boolean ghost) {
        // Clears images, badge and foreground left by an earlier binding of a recycled view before
        // the letter avatar is set.
        profilePicture.clearImages();
        profilePicture.setBadgeDrawable(null, 0F);
        profilePicture.setForegroundDrawable(null);
        AccountProfileImageImpl image = ProfileImageLoader.singleLetterProfile(title2, ghost);
        profilePicture.setImage(image, "");
        ThemedImages.setIcon4(profilePicture, "");
        image.getFallback();
    }

    /**
     * Left empty so the avatar set in bindImage is the only one applied.
     */
    @Override
    public void applyAvatar(TiledImageView profilePicture, boolean darkTheme) {
    }
}
