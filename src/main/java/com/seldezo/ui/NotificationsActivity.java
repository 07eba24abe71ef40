package com.seldezo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.seldezo.client.core.notifications.PendingNotificationManager;
import com.seldezo.databinding.ActivityNotificationsBinding;
import com.seldezo.events.ChannelInvitationEvent;
import com.seldezo.events.ContactRequestEvent;
import com.seldezo.events.Event;
import com.seldezo.events.NotificationEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the pending invitations of one kind, as opened by MainActivity.openNotifications: kind 1
 * lists contact requests and kind 4 channel invitations (the item kinds of NotificationRowHolder).
 * A row opens the invitation; the buttons decline, or for contact requests block, every listed
 * one.
 */
public class NotificationsActivity extends NotificationsActivityBase {

    @Inject
    protected PendingNotificationManager _invitationNotificationManager;

    private ActivityNotificationsBinding binding;
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 1);
        binding = ActivityNotificationsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.notifyDeclineAll.setOnClickListener(v -> declineAll(false));
        binding.notifyBlockAll.setOnClickListener(v -> declineAll(true));
        // Blocking applies to contact requests only.
        binding.notifyBlockAll.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        binding.notifyList.setOnItemClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof NotificationRowHolder) {
                MainActivity.openInvitation(this, ((NotificationRowHolder) item).getNotification());
            }
        });
        onPttStop();
        refreshList();
    }

    private boolean isListed(Object event) {
        return (type == 1) ? (event instanceof ContactRequestEvent) : (event instanceof ChannelInvitationEvent);
    }

    private List<NotificationEvent> getListedEvents() {
        ArrayList<NotificationEvent> result = new ArrayList<>();
        List<Object> events = _invitationNotificationManager.getEvents();
        synchronized (events) {
            for (Object event : events) {
                if (isListed(event)) {
                    result.add((NotificationEvent) event);
                }
            }
        }
        return result;
    }

    private void refreshList() {
        if (binding == null) {
            return;
        }
        ArrayList<ListAdapter.Item> items = new ArrayList<>();
        for (NotificationEvent event : getListedEvents()) {
            items.add(ContactListItem.newNotificationRow(event, false, false, _firebaseConfigProvider.get(),
                    _activeAccount.get(), _displayNamesProvider.get(), _signInManager.get()));
        }
        ListAdapter adapter = UiUtils.toListAdapter(binding.notifyList);
        if (adapter == null) {
            adapter = new ListAdapter();
        }
        List<ListAdapter.Item> oldItems = adapter.getItems();
        adapter.setItems(items);
        ContactListItem.recycleItems(oldItems);
        binding.notifyList.setAdapter(adapter);
        binding.notifyDeclineAll.setEnabled(!items.isEmpty());
        binding.notifyBlockAll.setEnabled(!items.isEmpty());
    }

    /**
     * Does nothing unless connected, as for a single invitation on the profile screen.
     */
    private void declineAll(boolean block) {
        if (!_signInManager.get().isSignedIn()) {
            return;
        }
        ArrayList<ChannelInvitationEvent> channelInvitations = new ArrayList<>();
        for (NotificationEvent event : getListedEvents()) {
            if (event instanceof ContactRequestEvent) {
                String name = ((ContactRequestEvent) event).getContactName();
                if (block) {
                    _contactManager.setUserAuthorized(name, false, com.seldezo.analytics.AnalyticsEventWrapper.EventSource.INVITATION);
                } else {
                    _contactManager.setUserAuthorized(name, false, com.seldezo.analytics.AnalyticsEventWrapper.EventSource.INVITATION);
                }
            } else {
                channelInvitations.add((ChannelInvitationEvent) event);
            }
            _invitationNotificationManager.removeEvent(event);
        }
        if (!channelInvitations.isEmpty()) {
            _contactManager.declineInvitations(channelInvitations);
        }
        refreshList();
    }

    @Override
    public void onPttStop() {
        super.onPttStop();
        setTitle(_locale.getString(type == 1 ? "contact_requests_title" : "channel_invites_title"));
        if (binding != null) {
            binding.notifyDeclineAll.setText(_locale.getString("decline_all"));
            binding.notifyBlockAll.setText(_locale.getString("block_all"));
        }
    }

    @Override
    public void onEvent(Event event) {
        super.onEvent(event);
        // 68 reports a removed notification; a posted notification arrives as itself.
        if ((event.getType() == 68) || (event instanceof NotificationEvent)) {
            refreshList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 31) {
            refreshList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            ListAdapter adapter = UiUtils.toListAdapter(binding.notifyList);
            if (adapter != null) {
                ContactListItem.recycleItems(adapter.getItems());
            }
            binding = null;
        }
    }
}
