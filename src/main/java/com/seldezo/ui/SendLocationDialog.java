/*
 * Confirmation dialog for SendLocationActivity: it passes its three button flags to
 * AlertDialogHelper, and cancelling it finishes the owning activity.
 */
package com.seldezo.ui;

class SendLocationDialog extends AlertDialogHelper {
    final SendLocationActivity activity;

    public SendLocationDialog(SendLocationActivity activity, boolean enableBackButton, boolean enableCancelButton, boolean enableConfirmationButton) {
        super(enableBackButton, enableCancelButton, enableConfirmationButton);
        this.activity = activity;
    }

    @Override
    public void onCancelled() {
        activity.finish();
    }
}
