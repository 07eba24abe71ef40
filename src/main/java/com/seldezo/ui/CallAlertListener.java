/*
 * Reports the outcome of a call alert for one contact back to a MainActivity: a sent alert
 * triggers a vibration, a failed one shows a toast naming the contact.
 */
package com.seldezo.ui;

import com.seldezo.R;
import com.seldezo.contacts.Contact;
import com.seldezo.core.ServiceLocator;
import com.seldezo.messages.CallAlertEvents;

class CallAlertListener implements CallAlertEvents {

    final MainActivity activity;
    final Contact contact;

    public CallAlertListener(MainActivity activity, Contact contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public void onSent(int recipients) {
        // Both callbacks switch to the UI thread first and do nothing once the activity reports it
        // is not alive.
        activity.runOnUiThread(() -> {
            if (!activity.isAlive())
                return;
            activity.alerterProvider.get().vibrateAlertSent(null);
        });
    }

    @Override
    public void onFailed(boolean noRecipient) {
        activity.runOnUiThread(() -> {
            if (!activity.isAlive())
                return;
            // Replaces %user% in the localized failure text with the contact's display name; the
            // white link style is used on a light theme, the black one otherwise.
            activity.showToast(UiHelper.replacePlaceholderSpan(ServiceLocator.getContext(), activity._locale.getString("toast_call_alert_failed"), "%user%", activity._displayNamesProvider.get().getContactDisplayName(contact), activity.isLightTheme() ? R.style.TextStyle_White_Link : R.style.TextStyle_Black_Link));
        });
    }
}
