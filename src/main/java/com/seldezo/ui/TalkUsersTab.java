package com.seldezo.ui;

import android.view.View;

import androidx.core.widget.TextViewKt;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.ChannelUserImpl;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.User;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.ScreenType;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.databinding.DetailsUsersBinding;
import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.extensions.FlowLifecycleExtensionsKt;
import com.seldezo.util.Compare;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The talk page's users tab (details_users): the selected channel's connected users as
 * ContactRowPresenter rows in CHANNEL_USERS mode, in sections (admins, friends, users), filtered by
 * the search field. A tap talks to the user; a long press offers the ContactMenuItem actions that
 * the user's channel profile offers (ProfileActivity's moderation calls).
 */
class TalkUsersTab {
    private final MainActivity activity;
    private final TalkPage page;
    private final DetailsUsersBinding binding;
    private final ContactManager contactManager;
    private final GetActiveAccountUseCase activeAccount;
    private final FirebaseConfig firebaseConfig;
    private final DisplayNames displayNames;
    private final SignInManager signInManager;
    private final LanguageManager languageManager;
    private final ListAdapter adapter = new ListAdapter();
    private ChannelContact2 channel;
    private ChannelContact2 requested;
    private String filter;

    TalkUsersTab(MainActivity activity, TalkPage page, DetailsUsersBinding binding, StateFlow<Integer> bottomInset,
                 ContactManager contactManager, GetActiveAccountUseCase activeAccount, FirebaseConfig firebaseConfig,
                 DisplayNames displayNames, SignInManager signInManager, LanguageManager languageManager) {
        this.activity = activity;
        this.page = page;
        this.binding = binding;
        this.contactManager = contactManager;
        this.activeAccount = activeAccount;
        this.firebaseConfig = firebaseConfig;
        this.displayNames = displayNames;
        this.signInManager = signInManager;
        this.languageManager = languageManager;
        binding.detailsUsersList.setAdapter(adapter);
        binding.detailsUsersList.setOnItemClickListener((parent, view, position, id) -> {
            ChannelUser user = userAt(position);
            Object item = adapter.getItem(position);
            // "All admins" and "All untrusted" select the channel's subchannel of that name.
            String subchannel = (item instanceof ModeratorStatusItem) ? ((ModeratorStatusItem) item).subtitle : null;
            if ((user != null) || (subchannel != null)) {
                activity.selectContact(channel, subchannel, user, ScreenType.TalkScreen);
                page.showTalk();
            }
        });
        binding.detailsUsersList.setOnItemLongClickListener((parent, view, position, id) -> {
            ChannelUser user = userAt(position);
            if (user != null) {
                showMenu(((ContactListItem) adapter.getItem(position)).getContact(), user);
            }
            return user != null;
        });
        // The search icon flips to the search field; the typed text filters the rows.
        ThemedImages.setIcon4(binding.detailsUsersSearchIcon, "ic_search");
        binding.detailsUsersSearchIcon.setContentDescription(languageManager.getString("search_in_channel_users"));
        binding.detailsUsersSearchIcon.setOnClickListener(v -> {
            binding.detailsUsersSearchFlipper.setDisplayedChild(1);
            binding.detailsUsersSearch.requestFocus();
        });
        binding.detailsUsersSearch.setHint(languageManager.getString("search_in_channel_users"));
        binding.detailsUsersSearch.setClearButtonDrawable(ThemedImages.loadFilledIconTyped("ic_clear_text", ImageColorScheme.DEFAULT));
        TextViewKt.doAfterTextChanged(binding.detailsUsersSearch, text -> {
            filter = (text == null) || (text.length() == 0) ? null : text.toString();
            refresh();
            return Unit.INSTANCE;
        });
        FlowLifecycleExtensionsKt.collectInActivityConsumer(bottomInset, activity,
                value -> UiUtils.setLayoutHeight(binding.detailsUsersBottomEdge, value));
    }

    void setContact(Contact contact) {
        channel = (contact instanceof ChannelContact2) ? (ChannelContact2) contact : null;
    }

    /**
     * Rebuilds the rows from the channel's user list; an unloaded list shows the loading text and
     * is asked for, as the channel user's profile asks for it.
     */
    void refresh() {
        ChannelContact2 c = channel;
        Account account = activeAccount.invoke();
        List<ChannelUser> users = (c == null) ? null : c.getUserList().getUsersIfReady(null, null);
        // Asked for once while the channel is connected (again after it reconnects): a failed answer
        // posts a channel event, which must not ask again at once.
        boolean loading = (c != null) && (users == null) && (c.getStatus() == 2);
        if (!loading) {
            requested = null;
        } else if ((requested != c) && !c.isLoading()) {
            requested = c;
            ServiceLocator.getNetworkCoreEnvironment().onChannelUsersChanged(c);
        }
        List<ListAdapter.Item> items = new ArrayList<>();
        boolean others = false;
        if ((users != null) && (account != null)) {
            ContactList contacts = account.getContactList();
            List<ContactListItem> admins = new ArrayList<>();
            List<ContactListItem> friends = new ArrayList<>();
            List<ContactListItem> rest = new ArrayList<>();
            for (ChannelUser user : users) {
                String name = user.getName();
                boolean self = BaseContact2.namesEqual(name, account.getDisplayLabel());
                others |= !self;
                User listed = self ? null : contacts.findUser(name);
                UserContact contact = (listed instanceof UserContact) ? (UserContact) ((UserContact) listed).clone() : new UserContact(name, user.getFullName());
                if (listed == null) {
                    // Listed in the channel as connected.
                    contact.setStatus(2);
                }
                contact.setChannelUser((user instanceof ChannelUserImpl) ? (ChannelUserImpl) user : null);
                if (!contact.matchesSearch(filter, null)) {
                    continue;
                }
                // A group conversation's (type 4) members are GROUP_USERS rows, a channel's CHANNEL_USERS.
                ContactRowPresenter row = ContactListItem.newContactRow(contact,
                        c.getType() == 4 ? ContactListItem.ListMode.GROUP_USERS : ContactListItem.ListMode.CHANNEL_USERS, false, false,
                        firebaseConfig, activeAccount, displayNames, signInManager);
                row.setChannel(c);
                (user.isModeratorOrAbove() || c.isOwnerName(name) ? admins : (listed != null ? friends : rest)).add(row);
            }
            Compare compare = ContactListItem.newComparator(true, filter, displayNames);
            // All admins: for those who may talk to them (the channel's restricted feature); all untrusted: for its
            // moderators, where trust counts.
            addSection(items, "details_group_admins", admins, compare, c.canUseRestrictedFeature() ? groupRow(c, "admin") : null);
            addSection(items, "details_group_friends", friends, compare, null);
            addSection(items, "details_group_users", rest, compare, null);
            addSection(items, "details_group_untrusted", new ArrayList<>(), compare,
                    c.canModerate() && c.isTrustSupported() ? groupRow(c, "mute") : null);
        }
        adapter.setItems(others ? items : new ArrayList<>());
        adapter.notifyDataSetChanged();
        binding.detailsUsersEmpty.setText(languageManager.getString(loading ? "details_users_loading" : "details_users_empty"));
        binding.detailsUsersEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void addSection(List<ListAdapter.Item> items, String key, List<ContactListItem> rows, Compare compare, ContactListItem first) {
        if (rows.isEmpty() && (first == null)) {
            return;
        }
        rows.sort(compare);
        items.add(ContactListItem.newTextRow(languageManager.getString(key), null, false, 0, false, firebaseConfig, activeAccount, displayNames, signInManager));
        if (first != null) {
            items.add(first);
        }
        items.addAll(rows);
    }

    /** The channel's subchannel row ("admin" or "mute"), shown by ModeratorStatusItem as "All admins" or "All untrusted". */
    private ModeratorStatusItem groupRow(ChannelContact2 c, String subchannel) {
        if ((filter != null) && (StringHelper.indexOfIgnoreCase(languageManager.translate(subchannel), filter) < 0)) {
            return null;
        }
        ModeratorStatusItem row = new ModeratorStatusItem(firebaseConfig, activeAccount, displayNames, signInManager);
        row.bind(c, ContactListItem.ListMode.CHANNEL_USERS, false, false);
        row.subtitle = subchannel;
        return row;
    }

    private ChannelUser userAt(int position) {
        Object item = (position >= 0) && (position < adapter.getCount()) ? adapter.getItem(position) : null;
        Contact contact = (item instanceof ContactRowPresenter) ? ((ContactRowPresenter) item).getContact() : null;
        return (contact instanceof User) && (channel != null) ? ((User) contact).getChannelUser() : null;
    }

    /**
     * The user's actions: those ProfileActivity offers a channel user (moderation for a channel the
     * account moderates, never on admins, moderators or the owner), talk and report.
     */
    private void showMenu(Contact contact, ChannelUser user) {
        ChannelContact2 c = channel;
        Account account = activeAccount.invoke();
        String name = user.getName();
        if ((c == null) || (account == null) || BaseContact2.namesEqual(name, account.getDisplayLabel())) {
            return;
        }
        List<ActionListItem> items = new ArrayList<>();
        items.add(ContactMenuItem.OpenTalk.INSTANCE);
        items.add(ContactMenuItem.ReportUser.INSTANCE);
        if (!account.getContactList().contains(name)) {
            items.add(ContactMenuItem.AddToContacts.INSTANCE);
        }
        if (c.allowsMuting()) {
            items.add(contactManager.isUserBlocked(name) ? new ContactMenuItem.UnmuteUser(contact) : new ContactMenuItem.MuteUser(contact));
        }
        if (c.canModerate() && !user.isModeratorOrAbove() && !c.isOwnerName(name) && !c.getModerators().contains(name)) {
            items.add(user.isMuted() ? ContactMenuItem.RemoveGag.INSTANCE : ContactMenuItem.AddGag.INSTANCE);
            if (c.isTrustSupported()) {
                items.add(user.isTrusted() ? ContactMenuItem.RemoveTrust.INSTANCE : ContactMenuItem.AddTrust.INSTANCE);
            }
            items.add(ContactMenuItem.BlockUser.INSTANCE);
            items.add(ContactMenuItem.KickUser.INSTANCE);
        }
        if (c.canManageModerators() && !user.isAdmin() && !user.isOwner()) {
            items.add(user.isModerator() ? ContactMenuItem.RemoveModer.INSTANCE : ContactMenuItem.AddModer.INSTANCE);
        }
        if (c.hasAdminRights() && !user.isModerator() && !user.isOwner()) {
            items.add(user.isAdmin() ? ContactMenuItem.RemoveAdmin.INSTANCE : ContactMenuItem.AddAdmin.INSTANCE);
        }
        BottomSheetListDialog menu = new BottomSheetListDialog(activity, activity.isLightTheme());
        menu.setTitle(displayNames.getChannelUserDisplayName(user, false));
        menu.setItems(items);
        menu.setItemClickListener((item, id) -> {
            onMenuItem(c, contact, user, id);
            return Unit.INSTANCE;
        });
        activity.setCurrentDialog(menu);
        menu.show();
    }

    private void onMenuItem(ChannelContact2 c, Contact contact, ChannelUser user, int id) {
        String channelName = c.getName();
        String name = user.getName();
        String label = displayNames.getChannelUserDisplayName(user, false);
        if (id == R.id.menu_open_talk) {
            activity.selectContact(c, null, user, ScreenType.TalkScreen);
            page.showTalk();
        } else if (id == R.id.menu_report_user) {
            activity.reportChannelUser(c, name);
        } else if (id == R.id.menu_add_to_contacts) {
            contactManager.addContact(new UserContact(name));
        } else if (id == R.id.menu_mute_user) {
            contactManager.setUserMuted(channelName, name, true);
        } else if (id == R.id.menu_unmute_user) {
            activity.unmuteUser(c, name, null);
        } else if (id == R.id.menu_add_gag) {
            contactManager.gagUser(channelName, name);
        } else if (id == R.id.menu_add_gag_time) {
            activity.gagUser(c, name, label, null);
        } else if (id == R.id.menu_rem_gag) {
            contactManager.ungagUser(channelName, name);
        } else if (id == R.id.menu_add_trust) {
            contactManager.trustUser(channelName, name);
        } else if (id == R.id.menu_rem_trust) {
            contactManager.untrustUser(channelName, name);
        } else if (id == R.id.menu_block_user) {
            contactManager.blockUser(channelName, name);
        } else if (id == R.id.menu_block_user_time) {
            activity.blockUser(c, name, label, null);
        } else if (id == R.id.menu_kick_user) {
            contactManager.kickUser(channelName, name);
        } else if (id == R.id.menu_add_moder) {
            contactManager.addModerator(channelName, name);
        } else if (id == R.id.menu_rem_moder) {
            contactManager.removeModerator(channelName, name);
        } else if (id == R.id.menu_add_admin) {
            contactManager.addAdmin(channelName, name);
        } else if (id == R.id.menu_rem_admin) {
            contactManager.removeAdmin(channelName, name);
        }
    }
}
