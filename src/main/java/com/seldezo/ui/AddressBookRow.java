/*
 * Shows a fixed address-book entry in a contact list. It reuses ContactRowPresenter but overrides
 * its bindings, so the row shows a themed icon, a localized title and a contact counter instead of
 * per-contact data. setContactCount stores the count and rebinds through the base bind, and
 * getInfoText and bindCounter then read that count. onBindExtras registers the row as the layout's
 * visibility listener, so onVisibilityChanged forwards a notification to the weakly held
 * RecentsListener, which clearRequests drops.
 */
package com.seldezo.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.platform.ImageUtils;
import com.seldezo.ui.callbacks.ViewVisibilityEvents;

import java.lang.ref.WeakReference;

class AddressBookRow extends ContactRowPresenter implements ViewVisibilityEvents {

	public AddressBookRow(FirebaseConfig fb, GetActiveAccountUseCase getActiveAccountUseCase, DisplayNames dn, SignInManager signInManager) {
		super(fb, getActiveAccountUseCase, dn, signInManager);
	}

	// these properties are used for dynamic content update
	private int contactCount;
	@Override
	public void applyAvatar(TiledImageView ic, boolean animated) {
		// do nothing
	}
	@Override
	public long getStatusKind() {
		return -2;
	}
	@Override
	public long getStableId() {
		return 0;
	}
	@Override
	public CharSequence getInfoText() {
		// Info text appears only for a positive count; zero or a negative count yields null.
		return (contactCount > 0) ? ServiceLocator.getLocalizer().getString("address_book_contacts_info") : null;
	}
	@Override
	public CharSequence getSubtitle(View parent) {
		return ServiceLocator.getLocalizer().getString("address_book_contacts_title");
	}
	@Override
	public boolean isAvailable() {
		return false;
	}
	@Override
	public void resetClickState(View parent) {
		clearClickState(parent);
	}
	@Override
	public void bindCounter(View parent) {
		// Hidden when showCounter is false. A positive count becomes a plain, non-clickable label,
		// with any listener and tag from an earlier binding cleared. Zero or less falls back to
		// the base counter.
		if (!showCounter()) {
			parent.setVisibility(View.GONE);
		}
		else if (contactCount > 0) {
			TextView tv = (TextView)parent.findViewById(R.id.counter_text);
			tv.setText(ImageUtils.formatCount(contactCount));
			parent.setOnClickListener(null);
			parent.setTag(null);
			parent.setFocusable(false);
			parent.setClickable(false);
			parent.setVisibility(View.VISIBLE);
		}
		else {
			super.bindCounter(parent);
		}
	}
	@Override
	public void resetActions(View parent) {
		clearActions(parent);
	}
	@Override
	public void onBindExtras(View parent) {
		// Assumes parent is a LinearLayoutEx; any other view throws ClassCastException.
		final LinearLayoutEx layout = (LinearLayoutEx)parent;
		layout.setVisibilityEvents(this);
	}
	@Override
	public void clearRequests() {
		super.clearRequests();
		callbacks = null;
	}
	public void setContactCount(int value, boolean notify) {
		contactCount = value;
		// Rebinds with a null item so the counter and info text pick up the new count.
		super.bind(null, ContactListItem.ListMode.CONTACT_LIST, false, notify);
	}
	private WeakReference<RecentsListener> callbacks;
	public void setCallbacks(RecentsListener value) {
		// Held weakly so this row does not keep the listener alive; null clears it.
		callbacks = value == null ? null : new WeakReference<RecentsListener>(value);
	}
	@Override
	public void bindImage(
		View parent,
		TiledImageView ic,
		ProfileImageHelper.ProfileImageMode mode,
		boolean setEmptyImage,
		ContactListItem.ListMode listMode,
		boolean groupsColored
	) {
		// Clears images, badge and foreground first so nothing from an earlier binding remains
		// under the icon.
		ic.clearImages();
		ic.setBadgeDrawable(null, 0.0F);
		ic.setForegroundDrawable(null);
		ThemedImages.setIcon4(ic, "ic_address_book");
	}
	@Override
	public void hideButton(ImageButton ic) {
		ic.setOnClickListener(null);
		ic.setFocusable(false);
		ic.setClickable(false);
		ic.setVisibility(View.GONE);
		ic.setContentDescription("");
	}
	@Override
	public void onVisibilityChanged(View parent) {
		if (callbacks != null) {
			// The listener may already be collected, in which case nothing is sent.
			RecentsListener c = callbacks.get();
			if (c != null) {
				c.onNotification(null, 16);
			}
		}
	}
}
