/*
 * Shows a QR code for a user or a channel and lets the user save it as an image file. onCreate
 * checks the contact_type extra, binds the views, and registers a scroll-view callback that
 * resizes the code's frame whenever the screen rectangle changes. It then renders the bitmap once
 * and calls onPttStop to fill in the localized texts. The rendered bitmap is kept in qrBitmap,
 * which saveImage reads when the save button is clicked. The save runs as a named task through the
 * power manager and reports back with a toast on the UI thread.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.client.core.ClientConfig;
import com.seldezo.client.core.ErrorMessages;
import com.seldezo.client.core.ExceptionText;
import com.seldezo.client.core.LogHelper;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ImageUtils;
import com.seldezo.ui.qrcode.QrCodeRenderer;

public class QRCodeDisplayActivity extends SeldezoActivity {

    /**
     * Empty rather than null so that contactName.equals in onPttStop cannot throw when no name
     * extra arrives.
     */
    private String contactName = "";
    private boolean isChannel = false;
    private ScrollViewEx scrollView;
    private RoundedFrameLayout qrCodeWrapper;
    private MaterialButton saveImageButton;
    /**
     * Screen rectangle used by the last resize. It is null until the first scroll-view callback,
     * so Rect.equals returns false and that first callback always resizes.
     */
    private Rect lastBounds;
    /**
     * Null until rendering succeeds; while it is null, saveImage returns without doing anything.
     */
    private Bitmap qrBitmap;

    /**
     * Side length of the square bitmap, taken as the shorter side of getScreenRect2's rectangle;
     * for a 1080x2340 rectangle this gives 1080.
     */
    private int computeQrSize() {
        Rect r = getScreenRect2();
        return Math.min(r.width(), r.height());
    }

    private void saveImage() {
        // Make sure the image exists
        final Bitmap bitmap = qrBitmap;
        if (bitmap == null) {
            return;
        }
        // Save the image to device
        ServiceLocator.getPowerManager().postNamed(
                () -> {
                    // Save
                    String error = null;
                    try {
                        // The current time in milliseconds is passed along with the bitmap. A null
                        // or empty returned path counts as a failure, just like an exception:
                        // either way error becomes non-null and the failure toast is chosen.
                        String file = ImageUtils.saveBitmap(this, bitmap, System.currentTimeMillis());
                        if (!ImageUtils.isNullOrEmpty(file)) {
                            LogHelper.logInfo("(QR) Exported image file (" + file + ")");
                        } else {
                            error = "file export returned empty url";
                        }
                    } catch (Throwable ee) {
                        error = ErrorMessages.appendMessage(ee, ExceptionText.appendExceptionName(ee, new StringBuilder(), "; "));
                    }
                    // Update the UI
                    final LanguageManager localizer = ServiceLocator.getLocalizer();
                    final String message;
                    if (error != null) {
                        LogHelper.logError("(QR) Failed to export an image (" + error + ")");
                        message = localizer.getString("toast_image_save_failure");
                    } else {
                        message = localizer.getString("toast_image_save_success");
                    }
                    // Toast work is marshalled to the UI thread. If this activity has died by
                    // then, the message goes to MainActivity's current instance; if there is none,
                    // nothing is shown.
                    runOnUiThread(() -> {
                        // Show message
                        if (isAlive()) {
                            showToast(message);
                            return;
                        }
                        // Show message using other activity
                        SeldezoActivityBase a = MainActivity.getCurrent();
                        if (a != null) {
                            a.showToast(message);
                        }
                    });
                },
                "export image"
        );
    }

    @Override
    public void onPttStop() {
        LanguageManager localizer = ServiceLocator.getLocalizer();
        setTitle(contactName);
        // Description
        Account account = _activeAccount.get().invoke();
        String description;
        if (isChannel) {
            description = localizer.getString("qr_display_description_channel");
        } else if ((account != null) && contactName.equals(account.getDisplayLabel())) {
            description = localizer.getString("qr_display_description_you");
        } else {
            description = localizer.getString("qr_display_description_user");
        }
        ((TextView)findViewById(R.id.description)).setText(description);
        // Save image
        saveImageButton.setText(localizer.getString("qr_display_save_image"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get window parameters; contact type 0 is a user, 1 is a channel
        Intent i = getIntent();
        // Defaults to 0, a user, when the extra is absent. Any value other than 0 or 1 leaves
        // onCreate before a layout is set.
        int contactType = i.getIntExtra("contact_type", 0);
        if ((contactType != 0) &&
                (contactType != 1)) {
            return;
        }
        // Create window
        setContentView(R.layout.activity_qr_display);
        // Remember UI elements
        scrollView = (ScrollViewEx)findViewById(R.id.scroll);
        qrCodeWrapper = (RoundedFrameLayout) findViewById(R.id.qr_code_wrapper);
        saveImageButton = (MaterialButton)findViewById(R.id.qr_display_save_image);
        // Handle clicks
        saveImageButton.setOnClickListener(v -> saveImage());
        saveImageButton.setIcon(ThemedImages.loadFilledIconTyped(
                "ic_save",
                ImageColorScheme.WHITE
        ));
        // Install QR code widget
        scrollView.setVisibility(View.INVISIBLE);
        // The callback's arguments are unused here; work happens only when the screen rectangle
        // differs from lastBounds.
        scrollView.setEvents((t, ll) -> {
            Rect r = getScreenRect2();
            if (r.equals(lastBounds)) {
                return;
            }
            lastBounds = r;
            // Hidden until the posted resize has run, so the frame is not shown at its old size.
            scrollView.setVisibility(View.INVISIBLE);
            // Posted so it runs after the current layout pass. The activity may be gone by then,
            // hence the isAlive check.
            scrollView.post(() -> {
                // Make sure the activity is alive
                if (!isAlive()) {
                    return;
                }
                // Resize the image
                ViewGroup.LayoutParams layoutParams = qrCodeWrapper.getLayoutParams();
                if (layoutParams != null) {
                    // Makes the frame a square whose side is the smaller of the profile-picture
                    // dimension and the scroll view's shorter side; with 600 px and a 1080x1700
                    // scroll view this gives 600.
                    layoutParams.width = layoutParams.height = Math.min(
                            UiUtils.getDimensionPixelSize(R.dimen.profile_picture_size),
                            Math.min(scrollView.getWidth(), scrollView.getHeight())
                    );
                }
                qrCodeWrapper.requestLayout();
                scrollView.requestLayout();
                scrollView.setVisibility(View.VISIBLE);
            });
        });
        qrBitmap = null;
        String qrText = "https://app.example";
        // Get contact name
        if (i.hasExtra("contact_name") && i.hasExtra("contact_type")) {
            contactName = i.getStringExtra("contact_name");
            isChannel = (contactType == 1);
            qrText = isChannel ? ClientConfig.getChannelSearchUrl() + Uri.encode(contactName) : ClientConfig.getUserSearchUrl() + Uri.encode(contactName);
        }
        // Create the image
        // QR bitmap color depends on the UI theme
        final int color = isLightTheme() ? Color.BLACK : Color.WHITE;
        try {
            qrBitmap = QrCodeRenderer.render(
                    qrText,
                    computeQrSize(),
                    null,
                    color,
                    0
            );
            ImageView imageView = (ImageView)findViewById(R.id.image_view);
            imageView.setImageBitmap(qrBitmap);
        } catch (Throwable e) {
            LogHelper.logException("(QR) Could not encode barcode", e);
        }
        // UI elements
        onPttStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item is handled here; returning false for every other item leaves it to
        // other handlers.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics
        ServiceLocator.getAnalytics().trackScreen("QRCode");
    }

}
