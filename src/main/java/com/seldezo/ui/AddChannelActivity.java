/*
 * Shows three buttons that let a signed-in user find a channel, create one or scan a QR code, each
 * opening another activity for a result. onCreate inflates the layout, looks up the buttons and
 * wires them, then calls onPttStop to fill in the title and the two-part button labels. All three
 * button actions call ensureSignedIn first, and scanning also checks camera permission.
 * onActivityResult closes this screen and passes result codes 14, 22 and 12 back to its caller,
 * offers other results to handleQrResult, and otherwise defers to the base class. The button
 * fields are valid from onCreate until onDestroy clears them.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.seldezo.R;
import com.seldezo.core.Permissions;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.images.ThemedImages;

import dagger.Lazy;

import javax.inject.Inject;

public class AddChannelActivity extends AddChannelActivityBase {

    /**
     * Filled in by AddChannelActivity_MembersInjector. The Lazy defers getting the SignInManager
     * until the first sign-in check, and later calls return that same cached object.
     */
    @Inject
    protected Lazy<SignInManager> signInManagerProvider;

    /**
     * Returns true when signed in. Otherwise it shows a localized toast and returns false, so the
     * calling action stops before it launches anything.
     */
    private boolean ensureSignedIn() {
        if (signInManagerProvider.get().isSignedIn()) {
            return true;
        }
        showToast(ServiceLocator.getLocalizer().getString("error_not_signed_in"));
        return false;
    }

    private Button findButton;
    private Button createButton;
    private Button scanButton;

    /**
     * Opens ProfileActivity in its create-channel mode for request code 31. The mode is passed in
     * the "type" extra as the string form of the enum constant.
     */
    private void startCreateChannel() {
        if (!ensureSignedIn()) {
            return;
        }
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("type", ProfileActivity.ProfileMode.CREATE_CHANNEL.toString());
        startActivityForResult(intent, 31);
    }

    /**
     * Opens FindChannelActivity for request code 21, but only after the sign-in check passes.
     */
    private void startFindChannel() {
        if (!ensureSignedIn()) {
            return;
        }
        Intent intent = new Intent(this, FindChannelActivity.class);
        startActivityForResult(intent, 21);
    }

    /**
     * Performs no sign-in check of its own. Both of its callers in requestQrPermissionAndScan
     * check before calling it. It starts capture in ANY mode with "add_channel" as the third
     * argument, for request code 13.
     */
    private void startQrCodeCapture() {
        Intent intent = QRCodeCaptureActivity.createIntent(this, QRCodeCaptureActivity.CaptureMode.ANY, "add_channel");
        startActivityForResult(intent, 13);
    }

    /**
     * The isAlive guard matters because this can run from the permission callback after the
     * activity has gone away.
     */
    private void showQrPermissionError() {
        if (isAlive()) {
            showToast(ServiceLocator.getLocalizer().getString("toast_qrcode_permission_error"));
        }
    }

    private void requestQrPermissionAndScan() {
        if (!ensureSignedIn()) {
            return;
        }
        Permissions p = ServiceLocator.getPermissions();
        boolean result = p.isCameraGranted();
        if (result) {
            startQrCodeCapture();
        } else {
            // The callback reads the permission state again rather than using the granted and
            // denied arguments. It then rechecks isAlive and sign-in, because either one can
            // change while the permission prompt is open.
            requestCameraPermission((granted, denied) -> {
                if (p.isCameraGranted()) {
                    if (isAlive() && ensureSignedIn()) {
                        startQrCodeCapture();
                    }
                } else {
                    showQrPermissionError();
                }
            });
        }
    }

    /**
     * Rebuilds the title and all three labels from _locale. It dereferences the button fields, so
     * it must not run before onCreate has found them or after onDestroy has cleared them. Each
     * label is a title and a description joined by a newline, with the description coloured in the
     * secondary text colour for the current light or dark theme.
     */
    @Override
    public void onPttStop() {
        setTitle(_locale.getString("add_channel_title"));
        int textColor = ContextCompat.getColor(this, isLightTheme() ? R.color.text_secondary_light : R.color.text_secondary_dark);
        findButton.setText(UiUtils.buildSpannedText(
                _locale.getString("find_channel_title"),
                _locale.getString("add_channel_find"), "\n", 1.0f, textColor));
        createButton.setText(UiUtils.buildSpannedText(
                _locale.getString("create_channel_title"),
                _locale.getString("add_channel_create"), "\n", 1.0f, textColor));
        scanButton.setText(UiUtils.buildSpannedText(
                _locale.getString("scan_channel_title"),
                _locale.getString("add_channel_scan"), "\n", 1.0f, textColor));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These results close this screen and are passed on to the caller
        if (resultCode == 14) {
            setResult(resultCode, data);
            finish();
            return;
        }
        if (resultCode == 22) {
            setResult(resultCode);
            finish();
            return;
        }
        if (resultCode == 12) {
            setResult(resultCode);
            finish();
            return;
        }
        // These branches do not look at requestCode, so codes 14, 22 and 12 close this screen
        // whichever child activity returned them. Any other result goes to handleQrResult, and it
        // reaches the base class only if handleQrResult returns false.
        if (handleQrResult(resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A failure while inflating the layout, or any missing button, is logged and ends the
        // activity. The early return keeps the listener and label code below from touching null
        // buttons.
        try {
            setContentView(R.layout.activity_add_channel);

            findButton = findViewById(R.id.add_channel_find);
            createButton = findViewById(R.id.add_channel_create);
            scanButton = findViewById(R.id.add_channel_scan);
            if ((findButton == null) || (createButton == null) || (scanButton == null)) {
                throw new NullPointerException("layout is broken");
            }
        } catch (Throwable ex) {
            ServiceLocator.getAppLogger().logError("Can't start add channel activity", ex);
            finish();
            return;
        }

        findButton.setOnClickListener(v -> startFindChannel());
        ThemedImages.setCompoundStartIcon(findButton, "ic_search");

        createButton.setOnClickListener(v -> startCreateChannel());
        ThemedImages.setCompoundStartIcon(createButton, "ic_create_channel");

        scanButton.setOnClickListener(v -> requestQrPermissionAndScan());
        ThemedImages.setCompoundStartIcon(scanButton, "ic_qrcode");

        // Sets the width of the button container to the profile picture size.
        UiUtils.setLayoutWidth(findViewById(R.id.add_channel_buttons), getProfilePictureSize());

        // Fills in the labels now, because the layout leaves them unset until this call.
        onPttStop();

        // Pairs with saveSharedDialogState in onSaveInstanceState, bringing back a dialog that was
        // showing before the activity was recreated.
        restoreDialog(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view references after teardown so the destroyed activity's views are no longer
        // held.
        findButton = null;
        createButton = null;
        scanButton = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home item is handled here, and it simply closes the screen. Returning
        // false for every other item leaves them to other handlers.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        ServiceLocator.getAnalytics().trackScreen("AddChannel");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        saveSharedDialogState(outState);
    }
}
