/*
 * Recycles Runnable objects that hand a loaded profile, picture or address-book contact back to a
 * DisplayCallback for a given View. A caller acquires an AsyncRunnable, fills it through one reset
 * overload, and runs or posts it. run delivers through the callback method that matches the filled
 * fields, then clears itself with reset() and goes back to the shared pool. acquire and release
 * both lock the pool object, so runnables can be taken and returned on different threads.
 */
package com.seldezo.ui;

import android.view.View;

import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.addressbook.AddressBookContact;
import com.seldezo.client.profiles.AccountProfileImageImpl;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.platform.pools.Pool;
import com.seldezo.platform.pools.Poolable;
import com.seldezo.platform.pools.PoolableManager;
import com.seldezo.platform.pools.Pools;
import com.seldezo.platform.pools.ReflectivePoolableManager;

import java.lang.ref.WeakReference;

public class PictureAndProfileRunnablePool {

	/**
	 * One method is called per run, chosen by which fields the reset overload filled.
	 */
	public interface DisplayCallback {
		
		void deliverProfile(int tag, String name, View view, Profile profile);
		void deliverPicture(int tag, String name, View view, AccountProfileImage picture);
		void deliverAddressBookContact(AddressBookContact contact, View view, AccountProfileImage picture);
	}
	
	public static AsyncRunnable acquire() {
		synchronized (_asyncRunnablePool) {
			return _asyncRunnablePool.acquire();
		}
	}
	
	/**
	 * Holds the callback and the view only through weak references, so a queued runnable does not
	 * keep them alive; if either is gone by the time it runs, nothing is delivered, but the
	 * runnable is still recycled.
	 */
	public static class AsyncRunnable implements Runnable, Poolable<AsyncRunnable> {

		private int _type;
		private String _name;
		private WeakReference<DisplayCallback> _item;
		private WeakReference<Object> _root;
		private Profile _profile;
		private AccountProfileImage _picture;
		private AddressBookContact _addressBookContact;
		
		@Override
		public void run() {
			// A profile wins first, then an address-book contact, and otherwise the picture is
			// delivered, possibly null; without a name, nothing is delivered.
			if (_name != null) {
				if ((_item != null) && (_root != null)) {
					DisplayCallback callback = _item.get();
					if (callback != null) {
						Object root = _root.get();
						if (root instanceof View) {
							Profile profile = _profile;
							if (profile != null) {
								callback.deliverProfile(_type, _name, (View)root, profile);
							}
							else {
								AddressBookContact addressBookContact = _addressBookContact;
								if (addressBookContact == null) {
									callback.deliverPicture(_type, _name, (View)root, _picture);
								}
								else {
									callback.deliverAddressBookContact(addressBookContact, (View)root, _picture);
								}
							}
						}
					}
				}
			}
			
			// Cleared before release so that a pooled runnable holds no references and drops its
			// picture; run must therefore not be called twice for one acquisition.
			reset();
			
			synchronized (_asyncRunnablePool) {
				_asyncRunnablePool.release(this);
			}
		}

		/**
		 * Link used by the pool to chain idle runnables.
		 */
		private AsyncRunnable _next;

		@Override
		public AsyncRunnable getNextPoolable() {
			return _next;
		}

		@Override
		public void setNextPoolable(AsyncRunnable next) {
			_next = next;
		}
		
		/**
		 * Releasing the picture here balances the addRef taken by the filling overloads.
		 */
		public void reset() {
			_type = -1;
			_name = null;
			_profile = null;
			_addressBookContact = null;
			_item = null;
			_root = null;
			if (_picture != null) {
				_picture.release();
				_picture = null;
			}
		}
		
		/**
		 * Leaves _picture and _addressBookContact untouched, relying on reset() having cleared
		 * them before the runnable went back to the pool.
		 */
		public void reset(int type, String name, DisplayCallback item, Object view, Profile profile) {
			_type = type;
			_name = name;
			_item = new WeakReference<>(item);
			_root = new WeakReference<>(view);
			_profile = profile;
		}

		public void reset(int type, String name, DisplayCallback item, Object view, AccountProfileImageImpl picture) {
			_type = type;
			_name = name;
			_item = new WeakReference<>(item);
			_root = new WeakReference<>(view);
			if (picture != null) {
				_picture = picture;
				picture.addRef();
			}
		}

		public void reset(int type, String name, DisplayCallback item, Object view, AccountProfileImage picture) {
			_type = type;
			_name = name;
			_item = new WeakReference<>(item);
			_root = new WeakReference<>(view);
			if (picture != null) {
				_picture = picture;
				picture.addRef();
			}
		}

		/**
		 * Does not set _type, which the address-book path ignores; contact must not be null, since
		 * getName is called on it.
		 */
		public void reset(AddressBookContact contact, DisplayCallback item, Object view, AccountProfileImage picture) {
			_addressBookContact = contact;
			_name = contact.getName();
			_item = new WeakReference<>(item);
			_root = new WeakReference<>(view);
			if (picture != null) {
				_picture = picture;
				picture.addRef();
			}
		}
	}
	
	private static final PoolableManager<AsyncRunnable> _asyncRunnableMng = new ReflectivePoolableManager<>(AsyncRunnable.class);
	
	/**
	 * Shared by every caller; every access is inside synchronized(_asyncRunnablePool), in acquire
	 * and at the end of run.
	 */
	private static final Pool<AsyncRunnable> _asyncRunnablePool = Pools.create(_asyncRunnableMng, 10);
}
