package com.seldezo.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.seldezo.R;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.contacts.ChannelUserImpl;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.SelectedContact;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.MainTab;
import com.seldezo.core.SignInManager;
import com.seldezo.databinding.ContactsTabTopBinding;
import com.seldezo.databinding.DetailsBinding;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.IncomingVoiceMessage;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.OutgoingVoiceMessage;
import com.seldezo.messages.ReplaySource;
import com.seldezo.ui.ContactListItem.ListMode;
import com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingContact;
import com.seldezo.ui.extensions.FlowLifecycleExtensionsKt;

import kotlin.Unit;

/**
 * The talk page's header: the selected contact drawn by ScreenFragment rows in details_contact (the contact, and
 * for a channel the member being talked to), a channel's connect switch or buttons as the contact list's rows
 * offer them (ContactRowPresenter), the replay of the last message, and the Talk, Users and History tabs, which
 * run the activity's menu_show_* items.
 */
class TalkHeader {
    private final MainActivity activity;
    private final TalkPage page;
    private final DetailsBinding binding;
    private final MessageManager messageManager;
    private final ScreenFragment primary;
    private final ScreenFragment secondary;
    /** Offers the connect switch and buttons as a contact list row does (CONTACT_LIST mode). */
    private final ContactRowPresenter connectRow;
    private final ViewGroup primaryView;
    private final ViewGroup secondaryView;
    private final View[] tabs = new View[3];

    TalkHeader(MainActivity activity, TalkPage page, DetailsBinding binding, View pttButton, FirebaseConfig firebaseConfig,
               GetActiveAccountUseCase activeAccount, IsChatbotOnboardingContact onboarding, DisplayNames displayNames,
               SignInManager signInManager, MessageManager messageManager, LanguageManager languageManager,
               PttButtonViewModel pttButtonViewModel) {
        this.activity = activity;
        this.page = page;
        this.binding = binding;
        this.messageManager = messageManager;
        primary = new ScreenFragment(true, firebaseConfig, activeAccount, onboarding, displayNames, signInManager);
        secondary = new ScreenFragment(false, firebaseConfig, activeAccount, onboarding, displayNames, signInManager);
        connectRow = new ContactRowPresenter(firebaseConfig, activeAccount, displayNames, signInManager);
        ViewGroup parent = binding.detailsContact;
        primaryView = (ViewGroup) primary.getView2(null, parent);
        secondaryView = (ViewGroup) secondary.getView2(null, parent);
        parent.addView(primaryView);
        parent.addView(secondaryView);

        binding.detailsButtonReplay.setOnClickListener(v -> messageManager.replayLast(ReplaySource.TALK_SCREEN));

        String[] keys = {"menu_talk", "details_users", "details_history"};
        int[] items = {R.id.menu_show_talk, R.id.menu_show_users, R.id.menu_show_history};
        for (int i = 0; i < tabs.length; i++) {
            ViewPagerTabView tab = ContactsTabTopBinding.inflate(activity.getLayoutInflater(), binding.detailsTab, true).getRoot();
            tab.setContent(languageManager.getString(keys[i]), false);
            int item = items[i];
            tab.setOnClickListener(v -> activity.onContactMenuItemSelected(page.getContact(), item, null, null));
            tabs[i] = tab;
        }

        // Push-to-talk pressed on a disconnected channel: the activity's alert offers to connect it.
        FlowLifecycleExtensionsKt.collectInActivity(activity, pttButtonViewModel.getPttActiveFlow(), (pressed, continuation) -> {
            Contact c = page.getContact();
            if (pressed && page.isShown() && (c instanceof Channel) && (c.getStatus() == 0)) {
                activity.showChannelDisconnectedAlert(pttButton, c, true, "channel_disconnected_tooltip_talk_title",
                        "channel_disconnected_tooltip_talk_text");
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Contact list, sign-in and voice message changes redraw the header.
     */
    void onEvent(Event event) {
        int id = event.getType();
        if ((id == 1) || (id == 7) || (id == 22) || ((id >= 184) && (id <= 188))) {
            bind(page.getContact(), page.getVisibleScreen());
        }
    }

    void bind(Contact contact, MainTab tab) {
        SelectedContact selected = activity.contactSelector.getSelectedContact();
        IncomingVoiceMessage in = messageManager.getIncomingMessage();
        OutgoingVoiceMessage out = messageManager.getOutgoingMessage();
        boolean talking = (contact != null) && (out != null) && (out.getContact() != null) && contact.matchesName(out.getContact());
        boolean hearing = (contact != null) && (in != null) && in.isFromContact(contact);
        primary.bindContact(contact, talking ? out : null, hearing ? in : null, false);
        if (contact != null) {
            // ScreenFragment draws a contact of the signed-in account (it reads the account's lock).
            primary.getView2(primaryView, binding.detailsContact);
        }
        primaryView.setVisibility(contact == null ? View.GONE : View.VISIBLE);

        // The channel member being talked to.
        ChannelUser user = (contact instanceof Channel) ? selected.getChannelUser() : null;
        if (user instanceof ChannelUserImpl) {
            UserContact member = new UserContact(user.getName());
            member.setChannelUser((ChannelUserImpl) user);
            secondary.bindContact(member, null, null, false);
            secondary.setChannel((Channel) contact);
            secondary.getView2(secondaryView, binding.detailsContact);
        }
        secondaryView.setVisibility(user instanceof ChannelUserImpl ? View.VISIBLE : View.GONE);

        connectRow.bind(contact, ListMode.CONTACT_LIST, false, false);
        if (connectRow.isSwitchMode()) {
            connectRow.hideSwitch(binding.detailsSwitchConnect);
            showConnectButton(null);
        } else {
            binding.detailsSwitchConnect.setVisibility(View.GONE);
            int status = (contact == null) ? 0 : contact.getStatus();
            showConnectButton(status == 0 ? binding.detailsButtonConnect
                    : (status == 2 ? binding.detailsButtonDisconnect : binding.detailsButtonProgress));
        }

        binding.detailsButtonReplay.setVisibility(messageManager.canReplayLast() ? View.VISIBLE : View.GONE);

        boolean users = contact instanceof Channel; // channels and group conversations
        tabs[MainTab.toCode(MainTab.USERS)].setVisibility(users ? View.VISIBLE : View.GONE);
        for (int i = 0; i < tabs.length; i++) {
            ((ViewPagerTabView) tabs[i]).setChecked(i == MainTab.toCode(tab));
        }
        int tabsVisible = (contact == null) ? View.GONE : View.VISIBLE;
        binding.detailsTab.setVisibility(tabsVisible);
        binding.detailsTabStrip.setVisibility(tabsVisible);
        binding.detailsTabMargin.setVisibility(tabsVisible);
    }

    /**
     * The connect button for the channel's status as the list row shows it (connect, disconnect, or the connecting
     * animation); the other two are hidden.
     */
    private void showConnectButton(ImageButton shown) {
        for (ImageButton b : new ImageButton[] {binding.detailsButtonConnect, binding.detailsButtonDisconnect, binding.detailsButtonProgress}) {
            if (b == shown) {
                connectRow.hideButton(b);
            } else {
                b.setVisibility(View.GONE);
            }
        }
    }

    void release() {
        primary.release();
        secondary.release();
        connectRow.clearRequests();
    }
}
