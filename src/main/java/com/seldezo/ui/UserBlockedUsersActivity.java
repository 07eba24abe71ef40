/*
 * Shows the active account's blocked users as sorted contact rows and offers a menu on each row to
 * unblock that user. The base list screen runs loadItems from refresh, and events of types 75 and
 * 96 start that refresh again. A long-press reaches showItemMenu, which builds a one-entry picker
 * whose choice calls unblockContact while signed in. getEmptyText picks its string from the
 * unavailable flag, which loadItems resets on each load.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.client.core.LogHelper;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.User;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.utils.Counter;

import java.util.ArrayList;
import java.util.List;

public class UserBlockedUsersActivity extends UserBlockedUsersActivityBase {
	
	/**
	 * getEmptyText reads this to choose the unavailable text over the empty text, and loadItems
	 * sets it to false at the start of every load.
	 */
	private boolean unavailable;
	
	@Override
	public void handleIntent(Intent intent, Bundle state) {
		// No intent data is used here.
	}

	@Override
	public String getScreenName() {
		return "BlockedContacts";
	}
	
	@Override
	public void handleEvent(Event e) {
		// Only these two event types reload the list; all other types are ignored.
		switch (e.getType()) {
			case 75:
			case 96:
				refresh();
				break;
		}
	}

	@Override
	public List<ListAdapter.Item> loadItems(String searchCriteria,
			boolean accessibilityEnabled, boolean touchModeOn, boolean isLightTheme) {
		ArrayList<ListAdapter.Item> arr = new ArrayList<>();
		unavailable = false;
		// With no active account the result is an empty list, so refresh shows only the empty
		// view.
		Account account = this._activeAccount.get().invoke();
		if (account == null) {
			return arr;
		}

		ContactList contactList = account.getContactList();

		// The mapper turns the ignore list into User objects, with an empty list as its second
		// argument.
		List<User> blockedUsers = com.seldezo.ui.channelmanagement.domain.OfflineUsersMapper.INSTANCE.invoke(contactList.getIgnoreList(), java.util.Collections.emptyList());
		if (!blockedUsers.isEmpty()) {
			boolean lightTheme = isLightTheme();
			for(User user : blockedUsers) {
				arr.add(ContactListItem.newContactRow(user,
						ContactListItem.ListMode.USER_BLOCKED_CONTACTS, true, lightTheme,
						_firebaseConfigProvider.get(), _activeAccount.get(),
						_displayNamesProvider.get(), this._signInManager.get()));
			}

			arr.sort(ContactListItem.newComparator(_displayNamesProvider.get()));
		} else {
			LogHelper.logInfo("No blocked contacts");
		}
		return arr;
	}

	@Override
	public String getSearchQuery() {
		// loadItems ignores searchCriteria, so this list is never filtered.
		return null;
	}

	private void unblockAllUsers() {
	}

	private void unblockContact(String contactName) {
		// When signed out, the unblock request is skipped without feedback.
		if (_signInManager.get().isSignedIn()) {
			_contactManager.unblockUser(contactName);
		}
	}

	@Override
	public void onContactClicked(View selectedView, ContactListItem contactItem, Contact contact,
			String contactName) {
		MainActivity.openContactProfile(this, contactName, 0);
	}

	@Override
	public String getTitleText(LanguageManager lm) {
		return lm.getString("blocked_contacts");
	}

	@Override
	public String getEmptyText(LanguageManager lm) {
		if (unavailable)
		{
			return lm.getString("blocked_contacts_unavailable");
		}
		else
		{
			return lm.getString("blocked_contacts_empty");
		}
	}

	@Override
	public void showItemMenu(int itemIndex) {
		final OverscrollListView liveList = getListView();
		if (liveList == null) {
			return;
		}

		final ListAdapter la = UiUtils.toListAdapter(liveList);
		// itemIndex comes from the long-pressed row's id, so it is checked against the adapter's
		// count before use.
		if (la == null
				|| itemIndex < 0
				|| itemIndex >= la.getCount()) {
			return;
		}

		// The earlier dialog is dismissed before the checks below, so a long-press on a row that
		// is not a contact still closes it.
		dismissDialog();

		Object listItem = la.getItem(itemIndex);
		if (!(listItem instanceof ContactListItem)) {
			return;
		}

		final Contact contact = ((ContactListItem)listItem).getContact();
		if (contact == null) {
			return;
		}

		class ContextMenu extends ListPickerDialog {
			public ContextMenu(boolean darkTheme, boolean twoButtons) {
				super(darkTheme, twoButtons);
			}

			/**
			 * This holds one entry, the single-user unblock id, so the menu shows one row.
			 */
			private List<Counter> menuItems = new ArrayList<>();

			{
				menuItems.add(new Counter(R.id.menu_unblock_user));
			}

			@Override
			public void onShow() {
				// Passes the shown dialog to setCurrentDialog so the activity can track it.
				UserBlockedUsersActivity.this.setCurrentDialog(getDialog());
			}
			
			@Override
			public void onItemClicked(View selectedView, int itemIndex) {
				// Out-of-range indexes are ignored, and the contact captured from the long-pressed
				// row is the one unblocked.
				if ((itemIndex < 0) || (itemIndex >= menuItems.size())) {
					return;
				}
				int itemID = menuItems.get(itemIndex).getValue();
				if (itemID == R.id.menu_unblock_user) {
					unblockContact(contact.getName());
				} else if (itemID == R.id.menu_unblock_all_users) {
					unblockAllUsers();
				}
			}

			@Override
			public void bindItemView(View itemView, int position) {
				LanguageManager localizer = ServiceLocator.getLocalizer();
				ImageView icon = (ImageView)itemView.findViewById(R.id.info_icon);
				TextView nameText = (TextView)itemView.findViewById(R.id.name_text);
				String iconName = null;
				String text = null;
				// For an unknown or out-of-range position, text and iconName stay null, so the
				// label is cleared and the icon hidden.
				if ((position >= 0) && (position < menuItems.size())) {
					int id = menuItems.get(position).getValue();
					if (id == R.id.menu_unblock_user) {
						iconName = "ic_unblock_user";
						text = localizer.getString("unblock");
					} else if (id == R.id.menu_unblock_all_users) {
						iconName = "ic_unblock_user";
						text = localizer.getString("unblock_all");
					}
				}
				nameText.setText(text);
				icon.setVisibility((iconName != null) ? View.VISIBLE : View.GONE);
				ThemedImages.setIcon4(icon, iconName);

				boolean enabled = isItemEnabled(position);
				icon.setEnabled(enabled);
				itemView.setEnabled(enabled);
			}

			@Override
			public int getItemCount() {
				return menuItems.size();
			}

			@Override
			public boolean isItemEnabled(int position) {
				// Items are disabled unless signed in, the check unblockContact makes.
				return (position >= 0)
					&& (position < menuItems.size())
					&& _signInManager.get().isSignedIn();
			}
		};

		// Both flags are true, for dark theme and two buttons, and the dialog is titled with the
		// contact's name.
		ContextMenu dialog = new ContextMenu(true, true);
		dialog.showDialog(this, contact.getName(), R.layout.menu_check);
	}
}
