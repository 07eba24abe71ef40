/*
 * Lets the user choose contacts to add to an existing adhoc group, looked up from the intent's
 * "id" extra. It then submits them through Adhocs and closes on success or shows an error.
 * onCreate resolves the group. isLoadingUsers fills primaryUsers and secondaryUsers, either
 * directly when both lists are ready or through an asynchronous GetChannelUsers load, and
 * isVisibleContact then searches those lists by name. The create, send and skip buttons all lead
 * to addUsers, where inProgress drops repeated taps while a request is pending.
 */
package com.seldezo.ui;

import android.os.Bundle;

import com.seldezo.client.contacts.AdhocContact;
import com.seldezo.client.contacts.ChannelUserImpl;
import com.seldezo.client.core.CoreClient;
import com.seldezo.client.core.GetChannelUsers;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.ClientHolder;
import com.seldezo.util.BooleanHolder;
import com.seldezo.utils.CollectionUtils;

import dagger.Lazy;
import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

@AndroidEntryPoint
public class AdhocAddUsersActivity extends AdhocAddUsersActivityBase {

    @Inject protected Lazy<Adhocs> _adhocsProvider;
    @Inject protected Lazy<NetworkCoreEnvironment> _networkEnvironment;

    private AdhocContact adhocGroup;
    private List<ChannelUser> primaryUsers;
    private List<ChannelUser> secondaryUsers;
    private GetChannelUsers usersLoader;
    /**
     * Set while an add request is pending. It is cleared by a 500 ms timer or when the result is
     * handled, whichever comes first.
     */
    private boolean inProgress;

    public static final String EXTRA_ID2 = "id";

    @Override
    public void onRunnable(Runnable runnable) {
        // No action required
    }

    @Override
    public String getCreateTitle() {
        return _locale.getString("button_add");
    }

    @Override
    public String getTitleText() {
        return _locale.getString("adhoc_add_users_title");
    }

    @Override
    public String getActivityName() {
        return "add adhoc users";
    }

    /**
     * Both lists are searched by name with the default comparator, the same one the loader
     * callback sorts them with. A list that is still null is skipped, and a contact found in
     * neither list is hidden.
     */
    @Override
    public boolean isVisibleContact(Contact contact) {
        ChannelUser item;
        if (primaryUsers != null) {
            item = CollectionUtils.findSorted(ChannelUserImpl.getDefaultComparator(),
                primaryUsers, contact.getName());
            if (item != null) {
                return true;
            }
        }
        if (secondaryUsers != null) {
            item = CollectionUtils.findSorted(ChannelUserImpl.getDefaultComparator(),
                    secondaryUsers, contact.getName());
            if (item != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getAnalyticsName() {
        return "AddParticipants";
    }

    @Override
    public void onCreateClicked() {
        addUsers();
    }

    @Override
    public void onSendClicked() {
        sendNoSupportAlerts();
        addUsers();
    }

    @Override
    public void onSkipClicked() {
        addUsers();
    }

    /**
     * Returns true only while a load is pending. False means either the lists are settled or there
     * is nothing to load (no client or no group).
     */
    @Override
    public boolean isLoadingUsers() {
        CoreClient client = ClientHolder.getClient();
        if (client == null) {
            return false;
        }
        // Once primaryUsers is set, loading is over, so later calls return false without querying
        // again.
        if (adhocGroup == null || primaryUsers != null) {
            return false;
        }
        if (usersLoader != null) {
            return true;
        }

        BooleanHolder complete1 = new BooleanHolder();
        BooleanHolder complete2 = new BooleanHolder();
        List<ChannelUser> users1 = adhocGroup.getUserList().getUsersIfReady(complete1, null);
        List<ChannelUser> users2 = adhocGroup.getParticipants().getUsersIfReady(complete2, null);
        // If either list is not ready, both are fetched by GetChannelUsers, and the partial lists
        // returned here are discarded.
        if (!complete1.getValue() || !complete2.getValue()) {
            usersLoader = new GetChannelUsers(_networkEnvironment.get(), adhocGroup);
            usersLoader.start(_uiRunner, () -> {
                // onDestroy nulls usersLoader, so a result that arrives after teardown is ignored.
                if (!isAlive() || usersLoader == null) {
                    return;
                }
                // On failure both lists are left empty rather than null. Loading still ends, and
                // isVisibleContact then finds no one.
                primaryUsers = new ArrayList<>();
                secondaryUsers = new ArrayList<>();
                if (usersLoader.isSuccessful()) {
                    primaryUsers.addAll(usersLoader.getUsers());
                    //noinspection unchecked
                    primaryUsers.sort(ChannelUserImpl.getDefaultComparator());
                    secondaryUsers.addAll(usersLoader.getOfflineUsers());
                    //noinspection unchecked
                    secondaryUsers.sort(ChannelUserImpl.getDefaultComparator());
                }
                // Clearing the loader before re-filtering means the next isLoadingUsers call sees
                // primaryUsers set and returns false.
                usersLoader = null;
                markMainFiltered();
            });
            return true;
        }

        primaryUsers = users1;
        secondaryUsers = users2;
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CoreClient client = ClientHolder.getClient();
        if (client != null) {
            adhocGroup = (AdhocContact)client.getContactsProvider().findContact(
                getIntent().getStringExtra(EXTRA_ID2), 4);
        }
        // This covers both a missing client and an unknown id.
        if (adhocGroup == null) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        usersLoader = null;
    }

    private void addUsers() {
        if (inProgress) {
            return;
        }
        if (ClientHolder.getClient() == null) {
            return;
        }
        inProgress = true;
        // Even if the add callback never arrives, taps are accepted again after 500 ms.
        _uiRunner.postDelayed(() -> inProgress = false, 500);
        String[] users = getSelectedNames();
        showDialog(_locale.getString("adhoc_add_users_progress"));
        // The callback gets a boolean success flag. Both outcomes post back through _uiRunner
        // before touching the dialog.
        _adhocsProvider.get().addUsers(success -> {
            if (success) {
                onAddSucceeded();
            } else {
                showAddError();
            }
            return Unit.INSTANCE;
        }, adhocGroup, users);
    }

    private void onAddSucceeded(){
        if (isAlive()) {
            _uiRunner.postDelayed(() -> {
                inProgress = false;
                dismissCurrentDialogIfOwned();
                finish();
            }, 0);
        }
    }

    private void showAddError() {
        if (isAlive()) {
            _uiRunner.postDelayed(() -> {
                inProgress = false;
                // isAlive is checked again inside the posted task because the activity may have
                // gone away between posting and running.
                if (isAlive()) {
                    dismissCurrentDialogIfOwned();
                    showError(_locale.getString("adhoc_add_users_error"));
                }
            }, 0);
        }
    }
}
