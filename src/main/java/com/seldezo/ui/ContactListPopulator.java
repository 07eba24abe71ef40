/*
 * Fills a contact or recents list view in two stages: rows are built, filtered and sorted in a
 * background task posted through the dispatcher, then a UI task hands them to the adapter and
 * restores the scroll state. If the list view already has an adapter it is reused and the
 * previously selected entry is remembered so its new position can be found by binary search in the
 * sorted rows; otherwise a new adapter is created and attached only in the UI step. Each stage
 * checks dispatcher.isActive and stops quietly once it returns false.
 */
package com.seldezo.ui;

import android.os.Parcelable;
import android.view.View;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.contacts.AdhocContact;
import com.seldezo.client.contacts.ContactListImpl;
import com.seldezo.client.core.CoreClient;
import com.seldezo.client.recents.RecentItem;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.Adhoc;
import com.seldezo.contacts.BaseContact;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase;
import com.seldezo.platform.ClientHolder;
import com.seldezo.recents.Recents;
import com.seldezo.ui.contacts.ContactsDispatcher;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.Compare;
import com.seldezo.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactListPopulator {
    public static void populateRecents(
            final ContactsDispatcher dispatcher,
            final OverscrollListView listView,
            final boolean showDetails,
            GetActiveAccountUseCase getAccountUseCase,
            FirebaseConfig firebaseConfig,
            DisplayNames displayNames,
            SignInManager signInManager,
            Diagnostics diagnostics
    ) {
        // Passes recents as true, which in populateContacts selects channel contacts (types 1 and
        // 3), not recent history; populateRecentItems builds the history list.
        populateContacts(dispatcher, listView, true, showDetails, getAccountUseCase, firebaseConfig, displayNames, signInManager, diagnostics);
    }

    public static void populateSecondaryContacts(
            final ContactsDispatcher dispatcher,
            final OverscrollListView listView,
            final boolean showDetails,
            GetActiveAccountUseCase getAccountUseCase,
            FirebaseConfig firebaseConfig,
            DisplayNames displayNames,
            SignInManager signInManager,
            Diagnostics diagnostics
    ) {
        // Passes recents as false, which selects user contacts (type 0).
        populateContacts(dispatcher, listView, false, showDetails, getAccountUseCase, firebaseConfig, displayNames, signInManager, diagnostics);
    }

    public static void populateRecentItems(
            final ContactsDispatcher dispatcher,
            final OverscrollListView listView,
            final boolean isChatOpen,
            final boolean showDetails,
            final HistoryListItemTranscriptionStateUseCase transcriptionStateUseCase,
            GetActiveAccountUseCase getAccountUseCase,
            Recents recents,
            FirebaseConfig firebaseConfig,
            DisplayNames displayNames,
            SignInManager signInManager,
            Diagnostics diagnostics
    ) {
        // With no list view or no active account nothing is built or posted.
        if (listView == null) return;

        final Account account = getAccountUseCase.invoke();
        if (account == null) return;

        ListAdapter listBuilder = null;
        final RecentListItem selectedItem;
        ListAdapter list = UiUtils.toListAdapter(listView);
        if (list != null) {
            // Put all data asynchronously
            int tempSelectedItemPos = (int) listView.getSelectedItemId();
            if ((tempSelectedItemPos >= 0) && (tempSelectedItemPos < list.getCount())) {
                RecentListItem item = (RecentListItem) list.getItem(tempSelectedItemPos);
                selectedItem = item;
            } else {
                selectedItem = null;
            }
        } else {
            // Create all views asynchronously and then assign
            // the adapter to the list view
            listBuilder = new ListAdapter();
            list = listBuilder;
            selectedItem = null;
        }

        final ListAdapter finalList = list;
        final boolean needAssign = listBuilder != null;

        dispatcher.postBackground(() -> {
            RecentListItem tempSelectedItem1 = null;
            List<ListAdapter.Item> items = new ArrayList<>();
            ContactList contacts = account.getContactList();
            for (BaseContact c : recents.getItems()) {
                // Returning here posts nothing, so the list keeps its previous contents when the
                // dispatcher stops mid-build.
                if (!dispatcher.isActive()) return;

                RecentListItem item = null;
                // Adhoc contact.
                if (c instanceof AdhocContact) {
                    item = ContactListItem.newRecentRow(
                            null,
                            (AdhocContact) c,
                            isChatOpen,
                            transcriptionStateUseCase,
                            firebaseConfig,
                            getAccountUseCase,
                            displayNames,
                            signInManager);
                }

                // Recent item.
                else if (c instanceof RecentItem) {
                    Contact contact = c.getContact();
                    if (contact == null) continue;
                    // A recent entry is dropped when its contact is missing, is ad hoc while
                    // details are hidden, is no longer in the account's contact list, or is
                    // excluded from it.
                    if ((contact instanceof Adhoc) && !showDetails) continue;
                    if (contacts.findContact(contact) == null) continue;
                    if (contacts.isExcluded(contact)) continue;
                    item = ContactListItem.newRecentRow(
                        (RecentItem) c,
                        null,
                        isChatOpen,
                        transcriptionStateUseCase,
                        firebaseConfig,
                        getAccountUseCase,
                        displayNames,
                        signInManager);
                }
                if (item == null) continue;
                item.setInList(true);
                item.setRecent(true);
                items.add(item);
                // Only the first row for the previously selected contact is remembered.
                if ((tempSelectedItem1 == null) && (selectedItem != null) && item.isSameContact(selectedItem))
                    tempSelectedItem1 = item;
            }
            if (!items.isEmpty()) {
                try {
                    // List.sort may throw IllegalArgumentException when the comparator breaks its
                    // contract; the error is logged and reported, the rows keep whatever order
                    // they reached, and the selection is dropped because the binary search below
                    // needs sorted rows.
                    items.sort(ContactListItem.defaultComparator());
                }
                catch (IllegalArgumentException ex) {
                    ServiceLocator.getAppLogger().logError("(CONTACTS) Recent list sorting error", ex);
                    diagnostics.reportError(ex);
                    tempSelectedItem1 = null;
                }

            }
            int selectedItemPos = -1;
            if (tempSelectedItem1 != null)
                selectedItemPos = CollectionUtils.binarySearchIndex(ContactListItem.defaultComparator(), items, tempSelectedItem1);

            final List<ListAdapter.Item> finalItems = items;
            final int finalSelectedItemPos = selectedItemPos;
            dispatcher.postUi(() -> {
                if (!dispatcher.isActive()) return;

                finalList.setItems(finalItems);

                listView.setVisibility(View.VISIBLE);

                // The scroll state is saved before the selection and adapter change and restored
                // afterwards, so the list keeps its scroll position across the refresh.
                Parcelable state = listView.onSaveInstanceState();

                // The found position, or -1 when there is none, goes to both cheater fields, and
                // the regular selection is cleared.
                listView.setCheaterSelectedItemPosition(finalSelectedItemPos);
                listView.setCheaterSelectedItemId(finalSelectedItemPos);

                listView.clearSelectedItemPosition();
                listView.clearSelectedItemId();

                if (needAssign)
                    listView.setAdapter(finalList);
                else
                    finalList.notifyDataSetChanged();

                if (state != null) {
                    listView.onRestoreInstanceState(state);
                }

                // A list with no enabled rows cannot take focus.
                listView.setFocusable(finalList.hasEnabledItems());
            });
        });
    }

    private static void populateContacts(
            final ContactsDispatcher dispatcher,
            final OverscrollListView listView,
            final boolean recents,
            final boolean showDetails,
            GetActiveAccountUseCase getAccountUseCase,
            FirebaseConfig firebaseConfig,
            DisplayNames displayNames,
            SignInManager signInManager,
            Diagnostics diagnostics
    ) {
        if (listView == null) return;

        final CoreClient client = ClientHolder.getClient();
        // Without a client nothing is built or posted.
        if (client == null) return;
        final ContactListImpl contacts = client.getContactsProvider();
        // Sign-in state is captured once here, before the background task runs.
        final boolean signedIn = client.isAccountSignedIn();

        ListAdapter listBuilder = null;
        final Contact selectedContact;
        ListAdapter list = UiUtils.toListAdapter(listView);
        if (list != null) {
            // Put all data asynchronously
            int locationStart = listView.hasFocus() ? ((int) listView.getSelectedItemId()) : -1;
            Contact contact = UiUtils.getContactAt(listView, locationStart);
            selectedContact = contact;
        }
        else {
            // Create all views asynchronously and then assign
            // the adapter to the list view
            listBuilder = new ListAdapter();
            list = listBuilder;
            selectedContact = null;
        }

        final ListAdapter finalList = list;

        final boolean needAssign = listBuilder != null;

        dispatcher.postBackground(() -> {
            // Get lists in background
            List<ListAdapter.Item> items = new ArrayList<>();
            List<ListAdapter.Item> model = new ArrayList<>();
            BooleanHolder secondary = new BooleanHolder();
            // fold walks every contact with an accumulator that starts as null; each step returns
            // the accumulator unchanged except the one that builds the row of the previously
            // selected contact, so the result is that row or null.
            ContactListItem selectedContactRow = contacts.fold(null, (contact, row) -> {
                // Unlisted or non-displayable contacts are skipped, as are all contacts once the
                // dispatcher stops.
                if (!dispatcher.isActive() || !contact.isListed() || !contact.isDisplayable())
                    return row;

                int type = contact.getType();
                // Channels are types 1 and 3, users are type 0
                if ((recents || (type == 0)) && (!recents || (type == 1) || (type == 3))) {
                    secondary.setValue(false);
                    ContactListItem item = ContactListItem.newContactRow((Contact) contact, ContactListItem.ListMode.CONTACT_LIST, false, showDetails, firebaseConfig, getAccountUseCase, displayNames, signInManager);
                    item.setInList(true);
                    if (secondary.getValue()) {
                        items.add(item);
                    } else {
                        model.add(item);
                    }
                    // The accumulated row is kept when one was already found, when there is no
                    // selection, or when the contact list comparator says this contact differs
                    // from the selected one.
                    if ((row != null) || (selectedContact == null) || (ContactListImpl.getComparator().compare(selectedContact, contact) != 0))
                        return row;
                    return item;
                }
                return row;
            });

            if (!dispatcher.isActive()) return;

            int tempSelectedItemIndex = -1;

            Config cfg = ServiceLocator.getConfig();
            // Row order comes from two configuration flags plus the display names, and the same
            // comparator is reused for every search below.
            Compare compare = ContactListItem.newComparator(cfg.getBooleanSetting64().getValue(), true, cfg.getBooleanSetting111().getValue(),
                null, displayNames);

            if (!model.isEmpty()) {
                try {
                    Collections.sort(model, compare);
                }
                catch (IllegalArgumentException ex) {
                    ServiceLocator.getAppLogger().logError("(CONTACTS) Primary " + (recents ? "channel" : "user") + " list sorting error", ex);
                    diagnostics.reportError(ex);
                    // A failed sort drops the selection because binary search over unsorted rows
                    // could return a wrong index.
                    selectedContactRow = null;
                }

                if (selectedContactRow != null) {
                    int index = CollectionUtils.binarySearchIndex(compare, model, selectedContactRow);
                    if (index >= 0) {
                        tempSelectedItemIndex = index;
                        // Clearing the row once it is found stops the secondary loop below from
                        // matching it again.
                        selectedContactRow = null;
                    }
                }
            }

            if (!items.isEmpty()) {

                try {
                    Collections.sort(items, compare);
                }
                catch (IllegalArgumentException ex) {
                    ServiceLocator.getAppLogger().logError("(CONTACTS) Secondary " + (recents ? "channel" : "user") + " list sorting error", ex);
                    diagnostics.reportError(ex);
                }

                for (int i = 0; i < items.size(); i++) {

                    if (!dispatcher.isActive()) return;

                    ListAdapter.Item row = items.get(i);
                    if (selectedContactRow != null) {
                        if (compare.compare(row, selectedContactRow) == 0) {
                            // The index is taken before the row is appended, so it equals the
                            // row's position in the combined list: with 5 model rows, a match on
                            // the second secondary row gives 6, which is where add places it.
                            tempSelectedItemIndex = model.size();
                            selectedContactRow = null;
                        }
                    }
                    model.add(row);
                }
            }

            if (!dispatcher.isActive()) return;

            if (!model.isEmpty()) {
                if (recents) {
                    if (model.size() <= 1) {
                        ContactListItem item = (ContactListItem) model.get(0);
                        if (!(item instanceof NotificationRowHolder)) {
                            item.getContact();
                        }
                    }
                }
                else {
                    boolean needAddUserController = model.size() > 3;
                    if (!needAddUserController) {
                        for (int i = 0; i < model.size(); i++) {

                            if (!dispatcher.isActive()) return;

                            if (needAddUserController) break;
                            ContactListItem item = (ContactListItem) model.get(i);
                            if ((item instanceof NotificationRowHolder) || (item instanceof AddressBookRow))
                                continue;
                            Contact contact = item.getContact();
                            if (contact == null)
                                continue;
                            if (!signedIn && contact.requiresSignIn())
                                continue;

                            needAddUserController = true;

                            break;
                        }
                    }
                }
            }

            final List<ListAdapter.Item> finalItems = model;
            final int finalSelectedItem = tempSelectedItemIndex;

            // Assign the result on main thread
            dispatcher.postUi(() -> {
                if (!dispatcher.isActive()) return;

                finalList.setItems(finalItems);
                listView.setVisibility(View.VISIBLE);

                Parcelable state = listView.onSaveInstanceState();
                listView.setCheaterSelectedItemPosition(finalSelectedItem);
                listView.setCheaterSelectedItemId(finalSelectedItem);
                listView.clearSelectedItemPosition();
                listView.clearSelectedItemId();

                if (needAssign)
                    listView.setAdapter(finalList);
                else
                    finalList.notifyDataSetChanged();

                if (state != null) {
                    listView.onRestoreInstanceState(state);
                }

                listView.setFocusable(finalList.hasEnabledItems());
            });
        });
    }
}
