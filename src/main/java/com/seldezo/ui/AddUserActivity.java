/*
 * Lets the user look up other users by a typed query and open a found user's profile to add them
 * as a contact. The screen also links to contact import and QR scanning, and offers an email
 * invite when nothing is found. performSearch hands a non-empty query to findUsers, whose callback
 * onUsersFound stores the list on the UI thread and marks users already in the active account's
 * contact list. resetSearch later rebuilds the list adapter from that stored list. Child screens
 * are all started with request code 11, and onActivityResult closes this screen for result codes
 * 14 and 12. The email invite path chains sendInvitations, invite link creation, finish and a
 * share step.
 */
package com.seldezo.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.analytics.AnalyticsEventWrapper;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.InvitationSender;
import com.seldezo.client.dynamiclinks.InviteLinkGenerator;
import com.seldezo.client.dynamiclinks.LinkType;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.FindUsersUseCase;
import com.seldezo.contacts.User;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.Permissions;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.events.ErrorEvent;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ImageUtils;
import com.seldezo.platform.dynamiclinks.AppDynamicLinksConfig;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;

public class AddUserActivity extends AddUserActivityBase {

    @Inject
    protected FindUsersUseCase findUsers;
    @Inject
    protected Permissions permissions;

    /**
     * These views are found in initialize and cleared in releaseResources. Code that touches them,
     * such as updateTexts, performSearch and onUsersFound, does not null-check them, so it must
     * run between those two calls.
     */
    private TextView importTitleView;
    private TextView notFoundView;
    private MaterialButton inviteButton;
    private MaterialButton importContactsButton;
    private MaterialButton scanQrButton;
    /**
     * Holds the most recent result list from onUsersFound. resetSearch and restoreSearch read it,
     * so they redraw the last search without querying again.
     */
    private List<? extends User> searchResults;

    @Override
    public void updateTexts() {
        LanguageManager locale = ServiceLocator.getLocalizer();

        setTitle(locale.getString("add_contact_title"));
        searchButton.setContentDescription(locale.getString("button_search"));
        searchEdit.setHint(UiUtils.toCharSequence(locale.getString("add_contact_enter_name_no_email")));
        importTitleView.setText(locale.getString("add_contact_import_title"));
        importContactsButton.setText(locale.getString("add_contact_import_contacts"));
        scanQrButton.setText(locale.getString("add_contact_scan_contact"));
        notFoundView.setText(locale.getString("add_contact_no_users_found"));
        inviteButton.setText(
                locale.getString("invite_email_to_install")
                        .replace("%email%", ImageUtils.nullToEmpty(currentQuery))
        );
    }

    @Override
    public void releaseResources() {
        importTitleView = null;
        notFoundView = null;
        inviteButton = null;
        importContactsButton = null;
        scanQrButton = null;
    }

    @Override
    public void resetSearch() {
        List<? extends User> contacts = searchResults;
        OverscrollListView listView = resultsList;
        if (listView == null) {
            return;
        }

        // Reuses the adapter already attached to the list when there is one, so only its items
        // change. A new adapter is made only when the list has none.
        ListAdapter adapter = UiUtils.toListAdapter(listView);
        if (adapter == null) {
            adapter = new ListAdapter();
        }

        ArrayList<ListAdapter.Item> items = new ArrayList<>();
        if (contacts != null) {
            boolean lightTheme = isLightTheme();
            for (User c : contacts) {
                // Only UserContact results become rows. Any other User subtype in the results is
                // silently left out of the list.
                if (c instanceof UserContact) {
                    ContactListItem item = ContactListItem.create(
                            c,
                            ContactListItem.ListMode.ADD_CONTACT,
                            true,
                            lightTheme,
                            _firebaseConfigProvider.get(),
                            _activeAccount.get(),
                            _displayNamesProvider.get(),
                            _signInManager.get()
                    );
                    items.add(item);
                }
            }
        }
        // The old items are taken before the new ones are set and are recycled only afterwards.
        // The adapter therefore never holds items that have already been recycled.
        List<ListAdapter.Item> oldItems = adapter.getItems();
        adapter.setItems(items);
        ContactListItem.recycleItems(oldItems);
        resultsList.setAdapter(adapter);
    }

    @Override
    public void restoreSearch() {
        // Rebuilds from the stored searchResults rather than repeating the search.
        resetSearch();
    }

    @Override
    public void onEvent(Event e) {
        super.onEvent(e);
        if (contentSwitcher != null) {
            int type = e.getType();
            // The cast assumes that every event of type 4 is an ErrorEvent. Only error code 4
            // produces a toast; other error codes are ignored here.
            if (type == 4) {
                ErrorEvent event = (ErrorEvent)e;
                int errorCode = event.getErrorCode();
                if (errorCode == 4) {   //  already added
                    showToast(ServiceLocator.getLocalizer().getString("add_contact_duplicate"));
                }
            }
        }
    }

    @Override
    public void stopSearch() {
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_user);

        contentSwitcher = findViewById(R.id.add_contact_flipper);
        resultsList = findViewById(R.id.add_contact_search_list);
        searchEdit = findViewById(R.id.add_contact_name);
        searchButton = findViewById(R.id.add_contact_search);
        importTitleView = findViewById(R.id.add_contact_import_title);
        importContactsButton = findViewById(R.id.add_contact_import_contacts);
        scanQrButton = findViewById(R.id.add_contact_scan_contact);
        notFoundView = findViewById(R.id.add_contact_search_not_found);
        inviteButton = findViewById(R.id.add_contact_search_invite);

        // Caps the query at 64 characters. Longer input, including pasted text, is cut to that
        // length.
        searchEdit.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(64) });

        ThemedImages.setIcon4(searchButton, "ic_search");
        // The search icon is shown but disabled and unfocusable, so this button cannot start a
        // search.
        searchButton.setEnabled(false);
        searchButton.setFocusable(false);

        inviteButton.setOnClickListener((View v) -> {
            String query = currentQuery;
            // indexOf("@") > 0 requires at least one character before the @. For example, "a@b"
            // sends an invite, while "@b" and "ab" do nothing. This check is looser than
            // StringHelper.isUserEmail, which decides whether the button is shown.
            if ((query != null) && (query.indexOf("@") > 0)) {
                sendEmailInvite(query);
            }
        });
        inviteButton.setIcon(ThemedImages.loadFilledIconTyped("ic_email", ImageColorScheme.WHITE));
        resultsList.setOnItemClickListener((parent, v, position, id) -> {
            ListAdapter adapter = UiUtils.toListAdapter(parent);
            if (adapter == null) {
                return;
            }

            // Looks the item up by the row id cast to int, not by position. This relies on the
            // adapter's ids matching item indexes.
            Object item = adapter.getItem((int) id);
            if (!(item instanceof ContactListItem)) {
                return;
            }
            Contact c = ((ContactListItem)item).getContact();
            if (!(c instanceof UserContact)) {
                return;
            }

            // Opens the profile in ADD mode with the contact's name, type and event source. The
            // profile JSON is added only when a profile exists. Request code 11 is shared with the
            // QR scanner and the import screen.
            Intent intent = new Intent(AddUserActivity.this, ProfileActivity.class);
            intent.putExtra("type", ProfileActivity.ProfileMode.ADD.toString());
            intent.putExtra("contact_name", c.getName());
            intent.putExtra("contact_type", c.getType());
            intent.putExtra("context", AnalyticsEventWrapper.EventSource.SEARCH_USER);
            Profile profile = c.getProfile();
            if (profile != null) {
                intent.putExtra("contact_profile", profile.toJson().toString());
            }

            startActivityForResult(intent, 11);
        });
        importContactsButton.setOnClickListener(v -> importContacts());
        importContactsButton.setIcon(ThemedImages.loadFilledIconTyped("ic_address_book", ImageColorScheme.WHITE));
        scanQrButton.setOnClickListener(v -> scanQrCode());
        scanQrButton.setIcon(ThemedImages.loadFilledIconTyped("ic_qrcode", ImageColorScheme.WHITE));
    }

    @Override
    public void performSearch(String query) {
        if (contentSwitcher != null) {
            // An empty or null query leaves search mode and refreshes the page through setLoading.
            // A non-empty query enters search mode and starts an asynchronous lookup that reports
            // back to onUsersFound.
            if (StringUtils.isNullOrEmpty(query)) {
                setSearching(false);
                setLoading(true);
            } else {
                setSearching(true);
                findUsers.invoke(query, this::onUsersFound);
            }
            LanguageManager locale = ServiceLocator.getLocalizer();
            // The label reads the currentQuery field, not the query argument passed to this
            // method.
            inviteButton.setText(locale.getString("invite_email_to_install").replace("%email%", ImageUtils.nullToEmpty(currentQuery)));
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Picks the page status from the text box and the list. Empty text gives 1. Otherwise an
        // adapter with rows gives 0, an adapter with no rows gives 2, and a missing list or
        // adapter gives 3. For example, "bob" with an empty adapter gives 2.
        int status;
        if (StringUtils.isNullOrEmpty(UiUtils.getTextString(searchEdit))) {
            status = 1;
        } else {
            OverscrollListView list = resultsList;
            if (list != null) {
                ListAdapter adapter = UiUtils.toListAdapter(list);
                if (adapter != null) {
                    status = adapter.getCount() > 0 ? 0 : 2;
                } else {
                    status = 3;
                }
            } else {
                status = 3;
            }
        }
        showPage(loading, status);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 14 forwards both the code and the data, then closes. Code 12 forwards the
        // code only, then closes. Any other code goes to the QR handler first and reaches super
        // only if that handler does not take it.
        if (resultCode == 14) {
            setResult(resultCode, data);
            finish();
        } else if (resultCode == 12) {
            setResult(resultCode);
            finish();
        } else if (!handleQrResult(resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ServiceLocator.getAnalytics().trackScreen("AddUser");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the shared dialog state after the base class has written its own state.
        saveSharedDialogState(savedInstanceState);
    }

    private void importContacts() {
        KeyboardHelper.hideActivityKeyboard(this);
        // When this check is true, the explanation dialog opens and no permission request is made.
        if (permissions.isContactsPermanentlyDenied(this)) {
            showContactsPermissionDialog();
            return;
        }
        // The permission is requested only when it is not granted yet. Otherwise the import screen
        // opens directly.
        if (!permissions.isContactsGranted()) {
            // The result can arrive after the activity has died, so isAlive is checked before any
            // UI call. A denial leads to the same dialog as the permanently denied case.
            requestPermissions(false, Set.of(Manifest.permission.READ_CONTACTS), (grantedPermissions, blockedPermissions) -> {
                boolean importAllowed = grantedPermissions.contains(Manifest.permission.READ_CONTACTS);
                if (isAlive()) {
                    if (importAllowed) {
                        openImportUsers();
                    } else {
                        showContactsPermissionDialog();
                    }
                }
            });
        } else {
            openImportUsers();
        }
    }

    private void scanQrCode() {
        KeyboardHelper.hideActivityKeyboard(this);
        // Uses the permissions object from ServiceLocator rather than the injected field. The
        // callback checks isCameraGranted again instead of reading its grantedPermissions
        // argument.
        Permissions permissions = ServiceLocator.getPermissions();
        if (permissions.isCameraGranted()) {
            launchQrScanner();
        } else {
            requestCameraPermission((grantedPermissions, blockedPermissions) -> {
                if (permissions.isCameraGranted()) {
                    if (isAlive()) {
                        launchQrScanner();
                    }
                } else {
                    showQrPermissionError();
                }
            });
        }
    }

    private void launchQrScanner() {
        Intent intent = QRCodeCaptureActivity.createIntent(
            this, QRCodeCaptureActivity.CaptureMode.ANY, "add_contact");
        startActivityForResult(intent, 11);
    }

    private void showQrPermissionError() {
        if (isAlive()) {
            String text = ServiceLocator.getLocalizer().getString("toast_qrcode_permission_error");
            showToast(text);
        }
    }

    private void showInvitingMessage() {
        showDialog(ServiceLocator.getLocalizer().getString("invite_friends_inviting"));
    }

    private void showContactsPermissionDialog() {
        // Returns early without showing anything once the activity is dead or finishing, because a
        // dialog cannot be attached then.
        if (!isAlive() || isFinishing()) {
            return;
        }

        // Closes any other dialog first, so this one is registered as the current dialog on its
        // own.
        dismissAllDialogs();

        String title = _locale.getString("add_contact_read_contacts_permission_missing_title");
        String message = _locale.getString("add_contact_read_contacts_permission_missing_text");

        AlertDialogHelper dialogHelper = new AlertDialogHelper(true, true, true);
        dialogHelper.setMessage(message);
        setCurrentDialog(dialogHelper.createDialog(this, title, null));
        // Both button handlers dismiss the dialog themselves. Only the positive one opens the
        // app's system settings page, and only if the activity is still alive.
        dialogHelper.setPositiveButton(_locale.getString("mic_permission_error_app_manager"), null, (dialogInterface, i) -> {
            dialogHelper.dismissDialog();
            if (isAlive()) {
                UiHelper.openAppSettings(AddUserActivity.this, getPackageName());
            }
        });
        dialogHelper.setNegativeButton(_locale.getString("button_close"), null, (dialogInterface, i) -> dialogHelper.dismissDialog());
        dialogHelper.showDialog();

        // The flag is applied after showDialog, to the dialog instance that is now showing.
        UiHelper.setDialogFlag(dialogHelper.getDialog(), true);
    }

    private void openImportUsers() {
        startActivityForResult(ImportUsersActivity.createIntent(this, false, false, null), 11);
    }

    private Unit onUsersFound(List<? extends User> contacts) {
        // The lookup may call back on another thread, so every field and view change is posted to
        // the UI thread.
        runOnUiThread(() -> {
            searchResults = contacts;
            Account account = _activeAccount.get().invoke();
            if ((contacts != null) && (account != null)) {
                for (User user : contacts) {
                    // Only users of type 0 are matched against the active account's contact list,
                    // by name. A match sets the in-list flag and copies the stored profile onto
                    // the search result. With no active account, nothing is marked.
                    if (user.getType() == 0) {
                        User existing = account.getContactList().findUser(user.getName());
                        user.setInList(existing != null);
                        if (existing != null) {
                            user.setProfile(existing.getProfile());
                        }
                    }
                }
            }
            resetView();

            // Null or empty results show the not-found text. The invite button appears only when
            // the query passes isUserEmail. Any non-empty result hides both.
            if ((contacts == null) || searchResults.isEmpty()) {
                notFoundView.setVisibility(View.VISIBLE);
                inviteButton.setVisibility(StringHelper.isUserEmail(currentQuery) ? View.VISIBLE : View.GONE);
            } else {
                notFoundView.setVisibility(View.GONE);
                inviteButton.setVisibility(View.GONE);
            }
        });

        // Returns right away, before the posted UI update has run.
        return Unit.INSTANCE;
    }

    private void sendEmailInvite(String email) {
        Account account = _activeAccount.get().invoke();
        // Does nothing when there is no active account or the address is empty, so no dialog or
        // invite is started.
        if (account == null || StringUtils.isNullOrEmpty(email)) {
            return;
        }
        InvitationSender sender = new InvitationSender() {

            @Override
            public void onInvitationsCreated(String contactId, final List<String> emails, List<String> phones) {
                // Once the link exists, the code dismisses the dialog and calls finish, then
                // shares the invite. finish does not stop the lambda, so addContactToAccount still
                // runs afterwards.
                new InviteLinkGenerator(new AppDynamicLinksConfig(getPackageName())).createInviteLink(
                        contactId,
                        LinkType.USER,
                        link -> runOnUiThread(() -> {
                            dismissDialog();
                            finish();
                            addContactToAccount(contactId, emails, phones, link);
                        }),
                        account.getProfile()
                );
            }

            @Override
            public void onBeforeSend() {
                runOnUiThread(() -> showInvitingMessage());
            }

            @Override
            public void onInvitationsFailed() {
                runOnUiThread(() -> {
                    dismissDialog();
                    String message = ServiceLocator.getLocalizer().getString("invite_friends_invitation_service_error");
                    showToast(message);
                });
            }
        };

        // Only the single typed address is sent, in a one-element list.
        ArrayList<String> inviteEmails = new ArrayList<>();
        inviteEmails.add(email);
        sender.sendInvitations(account.getAddress(), inviteEmails, null, null, true);
    }

    private void addContactToAccount(String contactId, final List<String> emails, List<String> phones, String link) {
        Account account = _activeAccount.get().invoke();
        if (account == null) {
            return;
        }

        if (!StringUtils.isNullOrEmpty(contactId)) {
            // Counts one per email and one per phone, treating null as zero. For example, one
            // email and null phones gives 1.
            int unreadCount = (emails == null ? 0 : emails.size()) + (phones == null ? 0 : phones.size());
            _contactManager.setUnreadCount(contactId, unreadCount);
        }

        SocialShareHelper.sendInvite(this, account.getAddress(), link, emails, phones, AnalyticsEventWrapper.EventSource.SEARCH_USER);
    }
}
