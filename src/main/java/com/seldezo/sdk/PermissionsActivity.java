/*
 * Checks the runtime permissions named by the launching intent's extras and finishes once there is
 * nothing left to show. onCreate picks one of two styles and arms a one-shot flag.
 * checkRequiredPermissions runs on every onResume and on event type 175, but acts only while the
 * activity is alive, the flag is set and the client reports a command running. Only the first of
 * REQUEST_VITAL_PERMISSIONS, PERMISSION_LOCATION and PERMISSION_MICROPHONE that is true chooses
 * what to check. When a request starts or the mic dialog opens, the method returns, and the
 * activity finishes later from a callback, a button or a dismissal; every other path finishes at
 * once.
 */
package com.seldezo.sdk;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.seldezo.core.Permissions;
import com.seldezo.core.ServiceLocator;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.AlertDialogHelper;
import com.seldezo.ui.PopupDialogDelegate;
import com.seldezo.ui.UiHelper;
import com.seldezo.ui.UiUtils;
import com.seldezo.ui.SeldezoActivityBase;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PermissionsActivity extends SeldezoActivityBase implements PopupDialogDelegate {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate, because Android applies it as the
        // activity's window is set up.
        setTheme(isLightThemeConfigured() ? com.seldezo.R.style.Invisible_White : com.seldezo.R.style.Invisible_Black);
        super.onCreate(savedInstanceState);
        // Set only after super.onCreate, so each new instance runs exactly one permission pass
        // once its guards allow it.
        permissionCheckPending = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. The pending flag means only the first pass that gets past the
        // guards does any work; later resumes, such as the one after a system permission prompt
        // closes, return at once.
        checkRequiredPermissions();
    }

    @Override
    public void onEvent(Event e) {
        super.onEvent(e);
        int type = e.getType();
        switch (type) {
            // Retry the pending permission check once this event arrives
            case 175:
                checkRequiredPermissions();
                break;
        }
    }

    @Override
    public void showMicPermissionError() {
        // Clears any dialog already on screen so the error dialog becomes the only current one.
        dismissAllDialogs();

        LanguageManager loc = ServiceLocator.getLanguageManager();
        String title = loc.getString("mic_permission_error");
        String message = loc.getString("mic_permission_error_info");

        final AlertDialogHelper dlg = new AlertDialogHelper(true, true, true, this);
        dlg.setMessage(message);
        // The dialog is created and made current before its buttons are attached, and showDialog
        // runs only after both listeners are in place.
        setCurrentDialog(dlg.createDialog(this, title, null));

        dlg.setPositiveButton(loc.getString("mic_permission_error_app_manager"), null,
                (dialog, which) -> {
                    dlg.dismissDialog();
                    // Settings are opened only while the activity is alive, but finish runs either
                    // way, so both buttons end the activity.
                    if (isAlive()) {
                        UiHelper.openAppSettings(this, getPackageName());
                    }
                    finish();
                });
        dlg.setNegativeButton(loc.getString("button_close"), null,
                (dialog, which) -> {
                    dlg.dismissDialog();
                    finish();
                });
        dlg.showDialog();
        UiUtils.setDialogFlag(dlg.getDialog(), true);
    }

    @Override
    public void onDismiss() {
        // Ends the activity when a dialog is dismissed, so the screen never stays open with
        // nothing to show.
        finish();
    }

    /**
     * True from onCreate until a check gets past its guards, then false for the rest of this
     * instance.
     */
    private boolean permissionCheckPending;

    private void checkRequiredPermissions() {
        if (!isAlive() || !permissionCheckPending) {
            return;
        }

        // Returns without clearing the flag, so the next resume or event 175 tries again once the
        // client is running a command.
        if (!ServiceLocator.getClient().isCommandRunning()) {
            return;
        }

        // Cleared before any request starts, so the resume that follows a system permission prompt
        // does not ask again.
        permissionCheckPending = false;
        Permissions p = ServiceLocator.getPermissions();
        Intent i = getIntent();
        // Extras are tested in order and only the first true one is handled. For example, an
        // intent with both REQUEST_VITAL_PERMISSIONS and PERMISSION_MICROPHONE checks only the
        // vital set.
        if (i.getBooleanExtra("REQUEST_VITAL_PERMISSIONS", false)) {
            HashSet<String> permissions = new HashSet<>();
            permissions.addAll(Arrays.asList(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.FOREGROUND_SERVICE_MICROPHONE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.POST_NOTIFICATIONS));
            // Storage joins the set only when isBatteryIgnored returns true, which makes nine
            // names instead of eight.
            if (p.isBatteryIgnored()) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // Only names not yet granted are requested. If none are missing, or the request does
            // not start, control falls through to finish.
            Set<String> disallows = p.getMissingPermissions(permissions);
            if (!disallows.isEmpty()) {
                // A true result means a request is under way and its callback will finish the
                // activity, so returning here keeps it from finishing before the user answers.
                if (requestPermissions(false, disallows, (first, second) -> finish())) {
                    return;
                }
            }
        } else if (i.getBooleanExtra("PERMISSION_LOCATION", false)) {
            // Location is requested only when fine and background location are not both granted.
            boolean hasGeofencing = p.isFineLocationGranted() && p.isBackgroundLocationEnabled();
            if (!hasGeofencing) {
                // This set always names both fine and background location, even when only one of
                // the two is missing.
                Set<String> permissions = Set.of(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                if (requestPermissions(false, permissions, (first, second) -> finish())) {
                    return;
                }
            }
        } else if (i.getBooleanExtra("PERMISSION_MICROPHONE", false)) {
            boolean allowed = p.isAllowed();
            if (!allowed) {
                // With PERMISSION_DIALOG set, the user gets the settings dialog instead of a
                // system prompt, and that dialog's buttons or dismissal finish the activity.
                if (i.getBooleanExtra("PERMISSION_DIALOG", false)) {
                    showMicPermissionError();
                    return;
                } else {
                    // Asks for whatever getDeniedPermissions reports. If the request does not
                    // start, the method falls through to finish.
                    Set<String> disallows = p.getDeniedPermissions();
                    if (requestPermissions(false, disallows, (first, second) -> finish())) {
                        return;
                    }
                }
            }
        }

        // Reached when nothing was missing, no extra matched, or no request started, so the
        // activity ends at once with nothing shown.
        finish();
    }	
}
