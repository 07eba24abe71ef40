/*
 * Screen that turns the selected usernames into a conversation. onCreate preselects the user named
 * by EXTRA_USER, reads the analytics source (falling back to TALK_SCREEN with a warning), records
 * a view event and only then calls super.onCreate. The create, send and skip buttons all lead to
 * startCreate. One name starts talking to that user directly, while two or more go through
 * Adhocs.createAdhoc. Both outcomes are posted to _uiRunner, which clears the creating flag,
 * dismisses the dialog and either finishes or shows an error.
 */
package com.seldezo.ui;

import android.os.Bundle;

import com.seldezo.analytics.AnalyticsEventImpl;
import com.seldezo.analytics.AnalyticsEventWrapper;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.CoreClient;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.Contact;
import com.seldezo.core.AppSection;
import com.seldezo.core.ServiceLocator;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.IntentExtras;

import dagger.Lazy;

import javax.inject.Inject;

import kotlin.Unit;

public class AdhocCreateNewActivity extends AdhocCreateNewActivityBase {

    /**
     * Имя extra‑параметра для передачи пользователя, который станет
     * первым участником новой конференции.
     */
    public static final String EXTRA_USER = "user";

    /**
     * Extra‑параметр, задающий источник события аналитики.
     */
    public static final String EXTRA_SOURCE = "source";

    /**
     * Blocks a second start while one is running; set in startCreate and cleared only inside the
     * posted error or success callbacks.
     */
    private boolean creating;
    private AnalyticsEventWrapper.EventSource analyticsSource;

    @Inject
    protected Lazy<Adhocs> _adhocsProvider;

    private void showCreateError() {
        if (!isAlive()) {
            return;
        }
        _uiRunner.post(() -> {
            creating = false;
            // Checked again inside the post because the activity may be destroyed between posting
            // and running.
            if (!isAlive()) {
                return;
            }
            dismissCurrentDialogIfOwned();
            showError(ServiceLocator.getLocalizer().getString("adhoc_create_error"));
        });
    }

    private void onCreateSucceeded() {
        if (!isAlive()) {
            return;
        }
        _uiRunner.post(() -> {
            if (!isAlive()) {
                return;
            }
            ServiceLocator.getUiManager().refresh();
            creating = false;
            dismissCurrentDialogIfOwned();
            finish();
        });
    }

    /**
     * Example: names [a] looks up user a and starts talking without a dialog; names [a, b] shows
     * the progress dialog and asks Adhocs to create; an empty list or a null client goes straight
     * to the error path.
     */
    private void startCreate() {
        if (creating) {
            return;
        }
        creating = true;
        String[] usernames = getSelectedNames();
        if (usernames.length == 0) {
            showCreateError();
            return;
        }
        CoreClient client = ClientHolder.getClient();
        if (client == null) {
            showCreateError();
            return;
        }
        // A single user is opened directly instead of creating an adhoc
        if (usernames.length == 1) {
            UserContact user = client.getContactsProvider().findUser(usernames[0]);
            if (user != null) {
                client.startTalking(user, AppSection.AdhocCreation);
                onCreateSucceeded();
                return;
            }
            // A single name that findUser cannot resolve is not retried as an adhoc; the error is
            // shown instead.
            showCreateError();
            return;
        }

        showDialog(ServiceLocator.getLocalizer().getString("adhoc_create_progress"));
        // The callback returns Unit.INSTANCE to satisfy a Kotlin function type, and a null adhoc
        // counts as failure.
        _adhocsProvider.get().createAdhoc(adhoc -> {
            if (adhoc != null) {
                onCreateSucceeded();
            } else {
                showCreateError();
            }
            return Unit.INSTANCE;
        }, usernames, null, analyticsSource);
    }

    @Override
    public String getCreateTitle() {
        return ServiceLocator.getLocalizer().getString("button_start");
    }

    @Override
    public String getTitleText() {
        return ServiceLocator.getLocalizer().getString("adhoc_create_title");
    }

    @Override
    public String getActivityName() {
        return "new adhoc";
    }

    @Override
    public String getAnalyticsName() {
        return "/NewAdhoc";
    }

    @Override
    public void onRunnable(Runnable runnable) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String username = getIntent().getStringExtra(EXTRA_USER);
        // A missing or empty extra adds nothing, leaving the selection as the base class starts
        // it.
        if (!ImageUtils.isNullOrEmpty((CharSequence) username)) {
            selectedNames.add(username);
        }

        analyticsSource = IntentExtras.getSerializableExtraAs(getIntent(), EXTRA_SOURCE,
                AnalyticsEventWrapper.EventSource.class);
        if (analyticsSource == null) {
            analyticsSource = AnalyticsEventWrapper.EventSource.TALK_SCREEN;
            ServiceLocator.getAppLogger().warn("(ADHOC) Unknown source, "
                    + "defaulting to " + analyticsSource);
        }
        ServiceLocator.getAnalytics().trackEvent(AnalyticsEventImpl.adhocCreationView(analyticsSource));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateClicked() {
        startCreate();
    }

    @Override
    public void onSendClicked() {
        sendNoSupportAlerts();
        startCreate();
    }

    @Override
    public void onSkipClicked() {
        startCreate();
    }

    @Override
    public boolean isVisibleContact(Contact contact) {
        return false;
    }

    @Override
    public boolean isLoadingUsers() {
        return false;
    }
}
