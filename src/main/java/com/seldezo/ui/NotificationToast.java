/*
 * Shows short toasts announcing incoming messages for a contact. Each public method returns early
 * on a null contact and picks a localized format key according to whether the contact is a
 * ChannelContact2. It then hands optional body text, plus sender and channel names, to showToast.
 * showToast fills the %text% placeholder, builds styled text through buildMessage, and posts a
 * step to the UI runner that cancels any toast still held in the toast field before showing the
 * new one. dismiss posts a cancel the same way, so the field is only replaced on the UI runner.
 */
package com.seldezo.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.Toast;

import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.core.SpannableTextFormatter;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.ServiceLocator;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.ImageUtils;
import com.seldezo.utils.StringHelper;

import javax.inject.Inject;

public class NotificationToast implements MessageToast {
    @Inject
    public NotificationToast(Context context, LanguageManager languageManager, DisplayNames displayNames) {
        this.context = context;
        this.languageManager = languageManager;
        this.displayNames = displayNames;
    }

    @Override
    public void dismiss() {
        // Skips posting when nothing is showing; the posted step reads the field again because it
        // may have changed before the step runs.
        if (toast == null)
            return;
        ServiceLocator.getUiRunner().postDelayed(() -> {
            Toast toast = this.toast;
            if (toast == null)
                return;
            toast.cancel();
            this.toast = null;
        }, 0);
    }

    @Override
    public void hideMessage(Contact contactProvider, ChannelUser user) {
        // hideMessage announces received audio: channel contacts use the channel format, with the
        // sending user as sender and the channel as recipient, while other contacts name
        // themselves as sender.
        if (contactProvider == null)
            return;

        if (contactProvider instanceof ChannelContact2) {
            showToast(
                "notification_received_channel_audio",
                null,
                (user == null) ? null : getDisplayName(user.getName()),
                getContactDisplayName(contactProvider)
            );
        } else {
            showToast("notification_received_audio", null, getDisplayName(contactProvider.getName()), null);
        }
    }

    @Override
    public void showError(Contact contact, ChannelUser user, String description) {
        if (contact == null)
            return;

        if (ImageUtils.isNullOrEmpty(description)) {
            // An empty or null description falls back to a localized default, so the %text% slot
            // is filled even without one.
            description = ServiceLocator.getLocalizer().getString("send_location_default");
        }

        if (contact instanceof ChannelContact2) {
            showToast(
                "notification_received_channel_location",
                description,
                user != null ? getDisplayName(user.getName()) : null,
                getContactDisplayName(contact)
            );
        } else {
            showToast("notification_received_location", description, getDisplayName(contact.getName()), null);
        }
    }

    @Override
    public void showInvite(Contact contact, String name) {
        if (contact == null)
            return;

        // Uses the ad hoc format for every contact type, with the given name as sender and the
        // contact as recipient.
        showToast("notification_received_adhoc", null, getDisplayName(name), getContactDisplayName(contact));
    }

    @Override
    public void showMessage(Contact contact, ChannelUser user) {
        if (contact == null)
            return;

        if (contact instanceof ChannelContact2) {
            showToast(
                "notification_received_channel_image",
                null,
                (user == null) ? null : getDisplayName(user.getName()),
                getContactDisplayName(contact)
            );
        } else {
            showToast("notification_received_image", null, getDisplayName(contact.getName()), null);
        }
    }

    @Override
    public void showTextMessage(Contact contact, ChannelUser user, String text) {
        if (contact == null)
            return;

        if (ImageUtils.isNullOrEmpty(text)) {
            // Contacts that skip empty alerts show nothing; the others get the localized default
            // alert text.
            if (contact.skipsEmptyAlerts()) {
                return;
            }
            
            text = ServiceLocator.getLocalizer().getString("default_call_alert_text");
        }

        if (contact instanceof ChannelContact2) {
            showToast(
                "notification_received_channel_alert",
                text,
                (user == null) ? null : getDisplayName(user.getName()),
                getContactDisplayName(contact)
            );
        } else {
            showToast("notification_received_alert", text, getDisplayName(contact.getName()), null);
        }
    }

    @Override
    public void updateMessage(Contact contact, ChannelUser user, String text) {
        // Unlike showTextMessage, empty text gets no default here, and nothing is shown.
        if (contact == null || ImageUtils.isNullOrEmpty(text))
            return;

        if (contact instanceof ChannelContact2) {
            showToast(
                "notification_received_channel_text",
                text,
                (user == null) ? null : getDisplayName(user.getName()),
                getContactDisplayName(contact)
            );

        } else {
            showToast("notification_received_text", text, getDisplayName(contact.getName()), null);
        }
    }

    private void showToast(String format, String text, String from, String to) {
        // Null text becomes an empty string, so the %text% placeholder is removed rather than left
        // in the message.
        String translated = StringHelper.replaceAll(
            ServiceLocator.getLocalizer().getString(format),
            "%text%",
            ImageUtils.nullToEmpty(text)
        );

        // The message is built on the calling thread; only the toast handling runs on the UI
        // runner.
        SpannableStringBuilder sb = buildMessage(translated, from, to);
        ServiceLocator.getUiRunner().postDelayed(() -> {
            // Cancelling the previous toast keeps at most one on screen; the new toast uses
            // ServiceLocator's context, not the injected one.
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(ServiceLocator.getContext(), sb, Toast.LENGTH_LONG);
            toast.show();
        }, 0);
    }

    private String getContactDisplayName(Contact contact) {
        // Returns null when there is no client, and buildMessage then gets a null sender or
        // recipient slot.
        return (ClientHolder.getClient() == null || contact == null)
            ? null
            : ServiceLocator.getDisplayNames().getContactDisplayName(contact, null, true);
    }

    private String getDisplayName(String name) {
        return (ClientHolder.getClient() == null || ImageUtils.isNullOrEmpty(name))
            ? null
            : ServiceLocator.getDisplayNames().getUserDisplayName(name, null, true);
    }

    private Toast toast;
    private final Context context;
    private final LanguageManager languageManager;
    private final DisplayNames displayNames;

    /**
     * Formats the text with the injected context, language manager and display names and passes
     * from and to through; every other argument stays fixed.
     */
    public SpannableStringBuilder buildMessage(String text, String from, String to) {
        return SpannableTextFormatter.formatMessage(
            context,
            languageManager,
            displayNames,
            true,
            text,
            null,
            null,
            from,
            to,
            null,
            -1L,
            null,
            true
        );
    }
}
