/*
 * Lets the user report a user, a channel, or a user inside a channel for one of three reasons.
 * onCreate turns the type extra into the code 10001, 10002 or 10003 and closes the screen when an
 * ID that type needs is missing or the client is not available yet. It also wires each reason
 * button to sendReport. sendReport shows a progress dialog and sends through a ReportSender whose
 * callbacks either finish with a success toast or dismiss the dialog and show an error toast.
 * onPttStop and onResume pick wording and analytics names from the same code.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.client.core.LogHelper;
import com.seldezo.client.core.ReportSender;
import com.seldezo.contacts.User;
import com.seldezo.core.ServiceLocator;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

public class ReportActivity extends ReportActivityBase {
    /**
     * Report type.
     *
     * @see ReportActivity#TYPE_USER
     * @see ReportActivity#TYPE_CHANNEL
     * @see ReportActivity#TYPE_CHANNEL_USER
     *
     */
    public static final String EXTRA_TYPE = "type";

    /**
     * Type value.
     */
    public static final String TYPE_USER = "user";

    /**
     * Type value.
     */
    public static final String TYPE_CHANNEL = "channel";

    /**
     * Type value.
     */
    public static final String TYPE_CHANNEL_USER = "channel_user";

    /**
     * For a report by contact or channel+contact this is required extra where is the contact ID.
     */
    public static final String EXTRA_USER = "user";

    /**
     * For a report by channel or channel+contact this is required extra where is the channel ID.
     */
    public static final String EXTRA_CHANNEL = "channel";

    /**
     * Optional display name for {@link #EXTRA_CHANNEL} or {@link #EXTRA_USER}.
     */
    public static final String EXTRA_DISPLAY_NAME = "displayName";

    /**
     * Each constant is mapped by reasonKey to the key handed to ReportSender.
     */
    public enum ReportReason {
        SEX,
        HATE,
        SPAM
    }

    // Report type: 10001 user, 10002 channel, 10003 user in a channel.
    private int reportType = 10001;

    // User ID.
    private String userName;

    // Channel ID.
    private String channelName;

    // Either user or channel display name if any.
    private String displayName;

    // Dialog information text.
    private TextView informationText;

    // Report sex button.
    private Button sexButton;

    // Report hate button.
    private Button hateButton;

    // Report spam button.
    private Button spamButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_user);

        Intent intent = getIntent();
        // Matching is case-insensitive: "CHANNEL_USER" gives 10003, while null, "user" or any
        // unknown text gives 10001.
        reportType = parseReportType(intent.getStringExtra(EXTRA_TYPE));
        userName = intent.getStringExtra(EXTRA_USER);
        channelName = intent.getStringExtra(EXTRA_CHANNEL);
        displayName = intent.getStringExtra(EXTRA_DISPLAY_NAME);

        // Types 10002 and 10003 need a channel ID, and 10001 and 10003 need a user ID; the screen
        // closes before any view is bound when one is missing.
        if (ImageUtils.isNullOrEmpty(channelName) && ((reportType == 10002) || (reportType == 10003))) {
            finish();
            return;
        }

        if (ImageUtils.isNullOrEmpty(userName) && ((reportType == 10001) || (reportType == 10003))) {
            finish();
            return;
        }

        // Closes when ClientHolder has no client yet, leaving a warning in the log.
        if (ClientHolder.getClient() == null) {
            logger.warn("(REPORT) App is still initializing, closing");
            finish();
            return;
        }

        informationText = findViewById(R.id.report_information);
        sexButton = findViewById(R.id.report_sex);
        hateButton = findViewById(R.id.report_hate);
        spamButton = findViewById(R.id.report_spam);

        sexButton.setOnClickListener(v -> sendReport(ReportReason.SEX));
        hateButton.setOnClickListener(v -> sendReport(ReportReason.HATE));
        spamButton.setOnClickListener(v -> sendReport(ReportReason.SPAM));

        View buttonsView = findViewById(R.id.report_buttons);
        // The button column is as wide as the profile picture size.
        UiUtils.setLayoutWidth(buttonsView, getProfilePictureSize());

        onPttStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return false;
    }

    @Override
    public void onPttStop() {
        LanguageManager localizer = ServiceLocator.getLocalizer();

        // Only 10002 uses channel wording; both 10001 and 10003 use the user title and information
        // texts.
        if (reportType == 10002) {
            setTitle(StringHelper.replaceAll(localizer.getString("report_channel_title"), "%name%", getTargetName()));
            informationText.setText(localizer.getString("report_channel_information"));
        } else {
            setTitle(StringHelper.replaceAll(localizer.getString("report_user_title"), "%name%", getTargetName()));
            informationText.setText(localizer.getString("report_user_information"));
        }

        // For 10003 the third button is labelled with the user-blocking text, yet clicking it
        // still sends the SPAM reason key "spam".
        if ((reportType == 10002) || (reportType == 10001)) {
            spamButton.setText(localizer.getString("report_spam"));
        } else {
            spamButton.setText(localizer.getString("report_user_blocking"));
        }

        sexButton.setText(localizer.getString("report_sex"));
        hateButton.setText(localizer.getString("report_hate"));
    }

    @Override
    public void onResume() {
        super.onResume();

        // A user-in-channel report, 10003, is tracked under the same screen name as a plain user
        // report.
        if (reportType == 10002) {
            ServiceLocator.getAnalytics().trackScreen("ReportChannel");
        } else {
            ServiceLocator.getAnalytics().trackScreen("ReportUser");
        }
    }

    /**
     * A non-empty display name wins. Otherwise 10001 and 10003 use the user ID, 10002 uses the
     * channel ID, and any other code gives null.
     */
    private String getTargetName() {
        if (!StringUtils.isNullOrEmpty(displayName)) {
            return displayName;
        }

        switch (reportType) {
            case 10001:
            case 10003:
                return userName;
            case 10002:
                return channelName;
        }

        return null;
    }

    /**
     * SEX maps to "sex_userpic", HATE to "hate" and SPAM to "spam". A null result makes sendReport
     * return before showing the dialog.
     */
    private static String reasonKey(ReportReason type) {
        switch (type) {
            case SEX:
                return "sex_userpic";

            case HATE:
                return "hate";

            case SPAM:
                return "spam";
        }

        return null;
    }

    private void sendReport(ReportReason type) {
        // Without an active account nothing happens: no dialog is shown and no report is sent.
        Account account = _activeAccount.get().invoke();
        if (account == null) {
            return;
        }

        // Contact-list changes below are made only when the account reports itself ready; the
        // report itself is sent in either case.
        boolean notLogged = !account.isReady();
        String key = reasonKey(type);
        if (key == null) {
            return;
        }

        LanguageManager localizer = ServiceLocator.getLocalizer();
        // The dialog stays up until the activity finishes on success or
        // dismissCurrentDialogIfOwned removes it on failure.
        showDialog(localizer.getString("report_sending"));

        // Both callbacks forward to activity methods that do their UI work through runOnUiThread,
        // so these callbacks do not need to arrive on the UI thread.
        ReportSender sender = new ReportSender(account) {
            @Override
            public void onReportSent() {
                showSuccessAndFinish();
            }

            @Override
            public void onReportFailed(String error) {
                ReportActivity.this.onReportFailed(error);
            }
        };

        if (reportType == 10001) {
            User user = account.getContactList().findUser(userName);
            // If the reported user is found in the contact list of a ready account, it is passed
            // to addContact before sending.
            if (!notLogged && (user != null)) {
                _contactManager.addContact(user);
            }
            sender.reportUser(toRecipientId(userName), key);
        } else if (reportType == 10002) {
            com.seldezo.contacts.Channel channel = (channelName != null) ? account.getContactList().findChannel(channelName) : null;
            // If the reported channel is found in the contact list of a ready account, it is
            // unselected before sending.
            if (!notLogged && (channel != null)) {
                _contactManager.unselectChannel(channel);
            }
            sender.reportChannel(toRecipientId(channelName), key);
        } else if (reportType == 10003) {
            User user = account.getContactList().findUser(userName);
            if (!notLogged && (user != null)) {
                _contactManager.addContact(user);
            }
            // Both IDs are normalized; for this type only the user is passed to the contact
            // manager, and the channel is left alone.
            sender.reportUserInChannel(toRecipientId(userName), toRecipientId(channelName), key);
        }
    }

    private String toRecipientId(String name) {
        // A null name becomes an empty string before the local customization normalizes it.
        return ServiceLocator.getCustomizations().getLocalCustomization().normalizeName(StringUtils.nullToEmpty(name));
    }

    private static int parseReportType(String type) {
        if (type != null) {
            if (type.equalsIgnoreCase(TYPE_CHANNEL)) {
                return 10002;
            }

            if (type.equalsIgnoreCase(TYPE_CHANNEL_USER)) {
                return 10003;
            }
        }

        return 10001;
    }

    private void showSuccessAndFinish() {
        runOnUiThread(() -> {
            // Result code 24 is returned to the launching activity before the success toast and
            // finish.
            setResult(24);

            _uiManager.showToast(
                    (CharSequence) StringHelper.replaceAll(
                            ServiceLocator.getLocalizer().getString("report_success"),
                            "%name%",
                            getTargetName()
                    ),
                    (Drawable) null
            );

            finish();
        });
    }

    private void onReportFailed(String error) {
        LogHelper.logError("Failed to report channel " + userName + " (" + error + ")");

        // The activity stays open after a failure, so once the dialog is dismissed the reason
        // buttons can be used again.
        runOnUiThread(() -> {
            dismissCurrentDialogIfOwned();

            LanguageManager localizer = ServiceLocator.getLocalizer();

            _uiManager.showToast(
                    (CharSequence) StringHelper.replaceAll(localizer.getString("report_error"), "%name%", getTargetName()),
                    (Drawable) null
            );
        });
    }
}
