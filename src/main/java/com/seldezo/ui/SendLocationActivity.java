/*
 * Runs a windowless activity that asks the user to confirm sending their location to one contact,
 * while a SendLocationHelper gathers a fix in the background. onCreate looks up the contact from
 * the intent and gets a PendingRequest, either from UiUtils.popResultCallback or, after
 * recreation, from the static savedRequests map. It then starts the helper and shows the
 * confirmation dialog, or the acquiring-signal dialog if the request is already confirmed. Fixes
 * from onLocationSent wait in pendingLocation until the user confirms and are sent at once after
 * that. A send, a failure or a timeout each ends in finish(). The request's callback is told true
 * on resume and false shortly after pause.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.contacts.Contact;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.location.LocationError;
import com.seldezo.location.SendLocationHelper;
import com.seldezo.location.SendLocationHelperEvents;
import com.seldezo.platform.DeviceUtils;
import com.seldezo.util.BooleanHolder;
import com.seldezo.utils.StringHolder;

import dagger.Lazy;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SendLocationActivity extends SendLocationBaseActivity implements SendLocationHelperEvents {
    static final String EXTRA_CONTACT_ID = "contactId";
    private static final String EXTRA_ID3 = "id";
    /**
     * Process-wide map that carries a PendingRequest across activity recreation, keyed by the
     * saving instance's hashCode(). It is created on the first save, and entries are removed by
     * onCreate, finish and the helper callbacks.
     */
    private static Map<Integer, PendingRequest> savedRequests;
    @Inject
    protected AlertButtonVisibilityUseCase _alertButtonVisibilityUseCase;
    @Inject
    protected Lazy<PowerManager> _powerManagerProvider;
    @Inject
    protected Provider<SendLocationHelper> _sendLocationHelperFactory;
    /**
     * Null until onCreate finds a session or a saved request, and cleared again in onDestroy, so
     * each use checks it for null.
     */
    private PendingRequest request;
    private SendLocationHelper helper;
    /**
     * Newest fix reported before confirmation; each later onLocationSent overwrites the one
     * before.
     */
    private PendingLocation pendingLocation;

    public static class PendingLocation {
        Contact contact;
        double latitude;
        double longitude;
        String address;
        double accuracy;

        public PendingLocation(Contact contact, double latitude, double longitude, String address, double accuracy) {
            this.contact = contact;
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
            this.accuracy = accuracy;
        }
    }

    /**
     * Ties the caller's result callback to the target contact. finished and confirmed only ever
     * change from false to true.
     */
    public static class PendingRequest {
        private final UiUtils.ResultCallback session;
        private final Contact contact;
        private boolean finished;
        private boolean confirmed;

        public PendingRequest(UiUtils.ResultCallback session, Contact contact) {
            this.session = session;
            this.contact = contact;
        }

        public void markFinished() {
            finished = true;
        }

        public void markConfirmed() {
            confirmed = true;
        }

        public boolean isFinished() {
            return finished;
        }

        public boolean isConfirmed() {
            return confirmed;
        }

        public Contact getContact() {
            return contact;
        }

        public UiUtils.ResultCallback getSession() {
            return session;
        }
    }

    /**
     * Marking the request finished makes onLocationSent ignore any fix that arrives afterwards;
     * any open dialog is then closed.
     */
    private void releaseRequest() {
        if (request != null) {
            request.markFinished();
        }
        dismissDialog();
    }

    /**
     * Sets the icon's bounds to its intrinsic size, because a Drawable with empty bounds draws
     * nothing. A missing icon stays null and is passed on as null.
     */
    private Drawable getLocationIcon() {
        Drawable result = ThemedImages.loadFilledIcon("ic_location");
        if (result != null) {
            result.setBounds(0, 0, result.getIntrinsicWidth(), result.getIntrinsicHeight());
        }
        return result;
    }

    /**
     * Removes and returns the entry this instance stored under its own hashCode(); null if nothing
     * was saved or the map was never created.
     */
    private PendingRequest takeSavedRequest() {
        if (savedRequests == null) {
            return null;
        }
        Integer id = hashCode();
        return savedRequests.remove(id);
    }

    /**
     * Shown only after confirmation. Its callback marks the request finished, so a late fix is
     * dropped, and then closes the activity.
     */
    private void showAcquiringSignal() {
        if (request == null || !request.isConfirmed()) {
            return;
        }
        String message = ServiceLocator.getLocalizer().getString("send_location_acquiring_signal");
        showDialog(message, () -> {
            if (request != null) {
                request.markFinished();
            }

            finish();
        });
    }

    /**
     * Checks the contact in one of two ways, depending on whether it matches the active account's
     * pending mode. Then it asks the contact manager whether sending is allowed, and only an
     * allowed answer opens the confirmation dialog.
     */
    private void confirmAndSend() {
        // Check whether the location can be sent to the contact.
        final Account account = _activeAccount.get().invoke();
        if (account == null) {
            return;
        }

        BooleanHolder supportsAlerts = new BooleanHolder();
        StringHolder reason = new StringHolder();
        final Contact contact = request.getContact();
        boolean valid = (contact.matchesAccountMode(account.isPending()))
                ? SeldezoActivity.checkContactAvailability(contact, supportsAlerts, reason, false)
                : _alertButtonVisibilityUseCase.validateContactAction(
                contact,
                supportsAlerts,
                reason,
                false,
                true,
                null);
        // Sending needs both a passing check and alert support; any reason text the check filled
        // in is shown as a toast.
        if (!valid || !supportsAlerts.getValue()) {
            String reasonString = reason.getText();
            if (reasonString != null) {
                showToast(reasonString);
            }
            return;
        }

        // Ask for confirmation once the contact state is known.
        Function1<Boolean, Unit> callback = allowed -> {
            // The answer is handled on the UI thread and dropped once isAlive() is false, because
            // the dialog needs a live activity.
            SendLocationActivity.this.runOnUiThread(() -> {
                if (!isAlive()) {
                    return;
                }
                if (allowed) {
                    SendLocationDialog dialog = new SendLocationDialog(
                            SendLocationActivity.this,
                            true,
                            true,
                            true
                    );
                    String text = _locale.getString("send_location_confirm");
                    int textLink = isLightTheme()
                            ? R.style.TextStyle_White_Link
                            : R.style.TextStyle_Black_Link;
                    String name = _displayNamesProvider.get().getContactDisplayName(contact);
                    // Swaps the %name% placeholder in the confirm text for the contact's display
                    // name, drawn as a span in the textLink style.
                    dialog.setMessage(UiHelper.replacePlaceholderSpan(
                            SendLocationActivity.this,
                            text,
                            "%name%",
                            name,
                            textLink
                    ));
                    dialog.setIcon(getLocationIcon());
                    setCurrentDialog(dialog.createDialog(SendLocationActivity.this, _locale.getString("send_location_title"), null));
                    dialog.setPositiveButton(_locale.getString("button_send"), null, (d, i) -> {
                        dismissDialog();
                        if (request == null) {
                            return;
                        }
                        // Confirming first lets showAcquiringSignal and cancelLocationHelper pass
                        // their confirmed checks. With no fix waiting, the helper's sending is
                        // stopped, and any later onLocationSent now goes straight to sendLocation.
                        request.markConfirmed();
                        showAcquiringSignal();
                        if (pendingLocation == null) {
                            cancelLocationHelper();
                            return;
                        }
                        // A fix that arrived before confirmation is sent now, and the activity
                        // finishes with it.
                        sendLocation(pendingLocation.contact, pendingLocation.latitude, pendingLocation.longitude, pendingLocation.address, pendingLocation.accuracy);
                    });
                    dialog.setNegativeButton(_locale.getString("button_cancel"), null, (d, i) -> {
                        finish();
                    });
                    dialog.showDialog();
                } else {
                    String message = _locale.getString("toast_location_send_sign_in");
                    // This toast uses contact.getName(), not the display name shown in the dialog.
                    message = message.replace("%name%", contact.getName());
                    showToast(message);
                    finish();
                }
            });
            return Unit.INSTANCE;
        };
        // The same mode test as in the validation picks requestContactState or requestContactInfo;
        // both answer through callback.
        if (contact.matchesAccountMode(account.isPending())) {
            _contactManager.requestContactState(contact, callback);
        } else {
            _contactManager.requestContactInfo(contact, callback);
        }
    }

    /**
     * Stops sending only for a confirmed request that still has a helper. Before confirmation the
     * helper keeps running, so fixes keep reaching onLocationSent.
     */
    private void cancelLocationHelper() {
        if (helper == null || request == null || !request.isConfirmed()) {
            return;
        }
        helper.stopSending();
    }

    /**
     * Starts the helper for the request's contact, with this activity receiving its events.
     */
    private void startLocationHelper() {
        if (request == null || helper == null) {
            return;
        }
        helper.startSending(request.getContact(), this, false);
    }

    /**
     * Besides the normal finish, flags the activity as destroyed and drops any entry saved under
     * this instance's hashCode(), so a finished activity leaves nothing of its own in
     * savedRequests.
     */
    @Override
    public void finish() {
        super.finish();
        setDestroyed(true);
        takeSavedRequest();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the window; both backgrounds are
        // then cleared, leaving only the dialogs visible.
        setTheme(isLightThemeConfigured()
                ? R.style.Invisible_White
                : R.style.Invisible_Black);
        super.onCreate(savedInstanceState);
        setDestroyed(false);
        getWindow().setBackgroundDrawable(null);
        getWindow().getDecorView().setBackgroundDrawable(null);
        Intent i = getIntent();
        if (i == null) {
            finish();
            return;
        }
        Account account = _activeAccount.get().invoke();
        if (account == null) {
            finish();
            return;
        }
        String contactId = i.getStringExtra(EXTRA_CONTACT_ID);
        // The extra holds the contact's id (UiUtils.startSendLocation puts getId()).
        Contact contact = account.getContactList().getContactById(contactId);
        if (contact == null) {
            finish();
            return;
        }
        // After recreation, the bundle's id is the old instance's hashCode(). For example, an
        // instance with hash 12345 saved {12345 → request}, and the new instance reads 12345 and
        // removes that entry. If the id is missing, getInt yields 0; with no entry under 0 the
        // request stays null and the activity finishes.
        if (savedInstanceState != null) {
            if (savedRequests != null) {
                Integer id = savedInstanceState.getInt(EXTRA_ID3);
                request = savedRequests.remove(id);
            }
        } else {
            // A fresh start takes the result callback UiUtils left for it; without one there is
            // nothing to report to, so the activity finishes.
            UiUtils.ResultCallback session = UiUtils.popResultCallback();
            if (session != null) {
                request = new PendingRequest(session, contact);
            }
        }
        if (request == null) {
            finish();
            return;
        }
        // A new helper comes from the provider on each onCreate and is cancelled in onDestroy.
        helper = _sendLocationHelperFactory.get();
        startLocationHelper();
        // A restored, already confirmed request skips the confirmation dialog and shows the
        // acquiring-signal dialog.
        if (request.isConfirmed()) {
            cancelLocationHelper();
            showAcquiringSignal();
        } else {
            confirmAndSend();
        }
    }

    /**
     * Marks the request finished and cancels the helper, then clears both references. After this,
     * onSendFinished returns early because helper is null, and onLocationSent returns unless a
     * saved request is found.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseRequest();
        setDestroyed(true);
        if (helper != null) {
            helper.cancel();
            helper = null;
        }
        request = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (request == null) {
            return;
        }

        final UiUtils.ResultCallback session = request.getSession();
        // The false result is posted through the PowerManager with a delay of 20 instead of
        // reported at once. The session is captured first because request may be null by the time
        // the task runs.
        _powerManagerProvider.get().postDelayed(() -> session.onResult(false), 20);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (request == null) {
            return;
        }
        request.getSession().onResult(true);
    }

    /**
     * Puts the live request into the static map under this instance's hashCode() and writes that
     * key to the bundle, where the next instance's onCreate reads it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (request == null) {
            return;
        }
        if (savedRequests == null) {
            savedRequests = new HashMap<>();
        }
        Integer id = hashCode();
        savedRequests.put(id, request);
        outState.putInt(EXTRA_ID3, id);
    }

    /**
     * Hands the fix to the base class's sendLocationMessage, then finishes, which also removes any
     * saved entry.
     */
    private void sendLocation(Contact contact, double latitude, double longitude, String address, double accuracy) {
        sendLocationMessage(contact, latitude, longitude, address, accuracy, null);
        finish();
    }

    /**
     * Treated as a timeout: if a request is still live or saved and the helper has not been
     * released, the timeout toast is shown and the activity finishes.
     */
    @Override
    public void onSendFinished(SendLocationHelper helper, Contact contact) {
        if (isFinishing()) {
            return;
        }
        PendingRequest pendingRequest = request;
        if (pendingRequest == null) {
            pendingRequest = takeSavedRequest();
        }
        if (pendingRequest == null) {
            return;
        }
        if (this.helper == null) {
            return;
        }
        _uiManager.showToast(ServiceLocator.getLocalizer().getString("send_location_timeout_error"), null);
        finish();
    }

    @Override
    public void onSendStarted(SendLocationHelper helper, Contact contact) {
    }

    /**
     * The message depends on the device's location setting: the unknown-error text if location is
     * enabled, the location-disabled text if not.
     */
    @Override
    public void onSendFailed(SendLocationHelper helper, Contact contact, LocationError code) {
        if (isFinishing() || !isAlive()) {
            return;
        }
        String error = _locale.getString(DeviceUtils.isLocationEnabled(this.getApplicationContext())
                ? "send_location_unknown_error"
                : "send_location_disabled_error");
        _uiManager.showToast(error, null);
        finish();
    }

    @Override
    public void onLocationSent(SendLocationHelper helper, Contact contact, double latitude, double longitude, String address, double accuracy) {
        if (isFinishing()) {
            return;
        }
        PendingRequest pendingRequest = request;
        if (pendingRequest == null) {
            pendingRequest = takeSavedRequest();
        }
        if (pendingRequest == null || pendingRequest.isFinished()) {
            return;
        }
        if (!pendingRequest.isConfirmed()) {
            pendingLocation = new PendingLocation(contact, latitude, longitude, address, accuracy);
            return;
        }
        sendLocation(contact, latitude, longitude, address, accuracy);
    }

}
