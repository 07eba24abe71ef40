/*
 * Holds one widget's state: the contact it shows, a profile image helper, and a weak link to the
 * WidgetManager, which onImageReady asks to redraw the widget. Getters look the stored contact up
 * again in the active account's contact list. getDisplayContact, getDisplayName and getChannelUser
 * fall back to the UI selection when that lookup finds nothing. release() drops both the helper
 * and the contact, so the next getProfileImage call takes a fresh helper from the provider.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.contacts.profiles.ProfileImageHelperEvents;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.images.ReferencedImage;

import dagger.Lazy;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

public class WidgetState implements ProfileImageHelperEvents {
	public int requestId;
	public boolean pendingUpdate;
	public boolean enabled;
	public int imageSize = 4;
	
	public WidgetState(
		int widgetId,
		WidgetManager listener,
		Provider<ProfileImageHelper> imageHelperProvider,
		GetActiveAccountUseCase activeAccountUseCase,
		Lazy<ContactSelector> contactSelector
	) {
		this.requestId = widgetId;
		// The weak reference lets the manager be collected while this state lives; onImageReady
		// then does nothing.
		this.listener = new WeakReference<>(listener);
		this.imageHelperProvider = imageHelperProvider;
		this.activeAccountUseCase = activeAccountUseCase;
		this.contactSelector = contactSelector;
	}

	/**
	 * Returns the profile image.
	 */
	public AccountProfileImage getProfileImage(int px) {
		if (this.imageHelper == null) {
			this.imageHelper = imageHelperProvider.get();
		} else if (px != this.imageHelper.getImageSize()) { // image size changed: reset the helper
			this.imageHelper.release();
		}

		this.imageHelper.subscribeWithSize(this, px);
		if (this.imageHelper == null) {
			return null;
		}

		Contact contact = getDisplayContact();
		// Returns null when neither the tracked contact nor the selected contact is available.
		return (contact == null) ? null : this.imageHelper.createImage(contact, false, true, 0.0F, 0.0F);
	}

	/**
	 * Returns the contact, included selected contact from UI.
	 */
	public Contact getDisplayContact() {
		Account activeAccount = activeAccountUseCase.invoke();
		if (activeAccount == null) {
			return null;
		}

		Contact contact = activeAccount.getContactList().findContact(this.contact);
		// The fallback reads the selector from ServiceLocator, not from the injected Lazy
		// selector.
		return (contact != null) ? contact : ServiceLocator.getContactSelector().getSelectedContact().getContact();
	}

	/**
	 * Returns the contact instance was set on state change.
	 */
	public Contact getContact() {
		Account activeAccount = activeAccountUseCase.invoke();
		if (activeAccount == null) {
			// Without an active account the stored contact is returned unchecked; otherwise the
			// result is null if the account no longer lists it.
			return contact;
		}

		return activeAccount.getContactList().findContact(this.contact);
	}

	/**
	 * Returns the name of selected contact.
	 */
	public String getDisplayName() {
		Account activeAccount = activeAccountUseCase.invoke();
		if (activeAccount == null) {
			return null;
		}

		Contact contact = activeAccount.getContactList().findContact(this.contact);
		if (contact != null) {
			// A tracked contact gives null here; only the UI selection supplies a name.
			return null;
		}

		return contactSelector.get().getSelectedContact().getName();
	}

	/**
	 * Releases the image helper.
	 */
	public void release() {
		if (this.imageHelper != null) {
			this.imageHelper.release();
			this.imageHelper = null;
		}

		this.contact = null;
	}

	/**
	 * Refresh contact.
	 */
	public void refreshContact() {
		Account activeAccount = activeAccountUseCase.invoke();
		if (activeAccount == null) {
			contact = null;
		} else {
			// The stored contact is replaced by the lookup result, so a contact no longer in the
			// list becomes null.
			Contact contact = activeAccount.getContactList().findContact(this.contact);
			this.contact = contact;
		}

		if (contact == null) {
			setContact(null);
		}
	}

	/**
	 * Returns the channelUser,included selected channelUser from UI.
	 */
	public ChannelUser getChannelUser() {
		Account activeAccount = activeAccountUseCase.invoke();
		if (activeAccount == null) {
			return null;
		}

		Contact contact = activeAccount.getContactList().findContact(this.contact);
		if (contact != null) {
			return null;
		}

		return contactSelector.get().getSelectedContact().getChannelUser();
	}

	private final WeakReference<WidgetManager> listener;

	// Provides image helpers on demand
	private final Provider<ProfileImageHelper> imageHelperProvider;
	private ProfileImageHelper imageHelper;
	private final GetActiveAccountUseCase activeAccountUseCase;
	private final Lazy<ContactSelector> contactSelector;

	public void setContact(Contact contact) {
		this.contact = contact;
	}

	private Contact contact;

	@Override
	public void onImageReady(ReferencedImage image, Contact contact) {
		WidgetManager manager = listener.get();
		if (manager == null) {
			return;
		}

		manager.updateWidget(this);
	}
}
