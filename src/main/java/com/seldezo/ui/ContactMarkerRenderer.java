/*
 * Draws a contact's map marker into an offscreen bitmap and returns it, and also renders a
 * standalone location pin. renderMarker inflates the contact_map layout under the White theme and
 * fills in the name, the location text, a time-ago line and a thumbnail. It then measures the view
 * to at most three quarters of the screen, lays it out and draws it into an ARGB_8888 bitmap.
 * Failures in inflating or allocating, and layouts with missing views, return null instead of
 * throwing. One injected instance shares the context, the settings and the sign-in and status
 * services across all calls.
 */
package com.seldezo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.seldezo.R;
import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.config.Config;
import com.seldezo.client.history.LocationHistoryItem;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.Recent;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusUseCase;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.Time;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContactMarkerRenderer {

    private final Context context;
    private final Logger logger;
    private final Config config;
    private final Time time;
    private final LanguageManager languageManager;
    private final DisplayNames displayNames;
    private final UiManager uiManager;
    private final SignInManager signInManager;
    private final OnlineStatusUseCase onlineStatusUseCase;

    @Inject
    public ContactMarkerRenderer(
            @NonNull Context context,
            @NonNull Logger logger,
            @NonNull Config config,
            @NonNull Time time,
            @NonNull LanguageManager languageManager,
            @NonNull DisplayNames displayNames,
            @NonNull UiManager uiManager,
            @NonNull SignInManager signInManager,
            @NonNull OnlineStatusUseCase onlineStatusUseCase) {
        this.context = context;
        this.logger = logger;
        this.config = config;
        this.time = time;
        this.languageManager = languageManager;
        this.displayNames = displayNames;
        this.uiManager = uiManager;
        this.signInManager = signInManager;
        this.onlineStatusUseCase = onlineStatusUseCase;
    }

    @NonNull
    private String formatTime(@Nullable Recent recent, @Nullable LocationHistoryItem historyItem) {
        // The recent entry wins over the history item, and with neither the timestamp is 0.
        final long ts = recent != null ? recent.getTimestamp() : historyItem != null ? historyItem.getTimestamp() : 0;
        // The current time passed in is from uptimeMillis, not wall-clock time.
        return UiUtils.formatTimeAgo(ts, time.uptimeMillis());
    }

    @SuppressLint("InflateParams")
    @Nullable
    public Bitmap renderMarker(
            boolean isSelf,
            @Nullable Contact contact,
            @Nullable Recent recent,
            @Nullable LocationHistoryItem historyItem,
            @Nullable AccountProfileImage pendingImage) {
        // Inflating through the White theme wrapper gives the marker a fixed theme whatever the
        // app's current theme is.
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(context, R.style.White);
        LayoutInflater inflater = LayoutInflater.from(themeWrapper);
        if (inflater == null) {
            return null;
        }

        View markerView;
        TextView nameView, infoView, moreView, data;
        TiledImageView thumbnail;
        // Throwable is caught so that a failed inflate costs only this marker and does not crash
        // the caller.
        try {
            markerView = inflater.inflate(R.layout.contact_map, null);
            nameView = markerView.findViewById(R.id.name_text);
            infoView = markerView.findViewById(R.id.info_text);
            moreView = markerView.findViewById(R.id.more);
            data = markerView.findViewById(R.id.data);
            thumbnail = markerView.findViewById(R.id.thumbnail);
        } catch (Throwable ex) {
            logger.logError("Can't inflate a map marker", ex);
            return null;
        }

        // Each of these views is used below, so any one missing makes the marker unusable.
        if ((thumbnail == null) || (nameView == null) || (infoView == null) || (moreView == null) || (data == null)) {
            logger.warn("Can't inflate a map marker (the layout is corrupted)");
            return null;
        }

        // The signed-in user's own marker shows the localized word for "you" instead of a name.
        final String name = isSelf
                ? languageManager.getString("contacts_you")
                : displayNames.getContactDisplayName(contact);
        nameView.setText(name);

        // Exactly one of data and moreView is shown, and both carry the same location text, so the
        // activity flag only changes which view holds it.
        final boolean hasActivity = hasActivity(recent, historyItem);
        if (hasActivity) {
            data.setVisibility(View.VISIBLE);
            data.setText(getLocationText(recent, historyItem));
        } else {
            moreView.setVisibility(View.VISIBLE);
            moreView.setText(getLocationText(recent, historyItem));
        }

        final String text = formatTime(recent, historyItem);
        infoView.setText(text);
        bindThumbnail(thumbnail, isSelf, contact, pendingImage);
        // On a 1080 by 2400 screen this gives w = 810 and h = 1800, and AT_MOST lets the marker be
        // smaller than these bounds.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int w = (int)((double)displayMetrics.widthPixels * 0.75);
        int h = (int)((double)displayMetrics.heightPixels * 0.75);
        markerView.measure(
                View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
        // Layout must run after measure and before draw, otherwise the children have no positions
        // and the bitmap comes out empty.
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
        markerView.buildDrawingCache();

        Bitmap markerBitmap = Bitmap.createBitmap(markerView.getMeasuredWidth(),
                markerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(markerBitmap);
        markerView.draw(canvas);
        // The canvas is detached so that it no longer references the bitmap that is returned.
        canvas.setBitmap(null);

        return markerBitmap;
    }

    @NonNull
    private String getLocationText(Recent recent, @Nullable LocationHistoryItem historyItem) {
        // The recent address comes first, then the history transcription, and a null or empty
        // result falls back to the localized default text.
        String text = recent != null ? recent.getAddress() : historyItem != null ? historyItem.getTranscription() : "";
        if (ImageUtils.isNullOrEmpty(text)) {
            text = languageManager.getString("send_location_default");
        }
        return text;
    }

    /**
     * Returns null if the pin drawable is missing or the bitmap cannot be allocated.
     */
    public Bitmap createPinBitmap() {
        Drawable pin = ContextCompat.getDrawable(context, R.drawable.location_pin);
        if (pin == null) {
            return null;
        }

        int pinSize = UiUtils.getDimensionPixelSize(R.dimen.popover_pin_size);
        Bitmap pinBitmap;
        try {
            pinBitmap = Bitmap.createBitmap(pinSize, pinSize, Bitmap.Config.ARGB_8888);
        } catch (Throwable ex) {
            logger.logError("Failed to create pin bitmap " + pinSize + "x" + pinSize, ex);
            pinBitmap = null;
        }

        if (pinBitmap == null) {
            return null;
        }

        Canvas canvas = new Canvas(pinBitmap);
        // The bitmap is cleared to transparent so that only the pin's own pixels show around it.
        pinBitmap.eraseColor(Color.TRANSPARENT);
        pin.setBounds(0, 0, pinSize, pinSize);
        pin.draw(canvas);
        canvas.setBitmap(null);

        return pinBitmap;
    }

    private void bindThumbnail(@NonNull TiledImageView thumbnail,
                               boolean isSelf,
                               @Nullable Contact contact,
                               @Nullable AccountProfileImage pendingImage) {
        // A pending image always wins; otherwise showsUI chooses between a profile placeholder
        // built from the contact and a themed status icon, and the thumbnail is circular only when
        // showsUI is true.
        ProfileImageHelper.ProfileImageMode imageMode = uiManager.getProfileImageHelperState();
        thumbnail.setCircular(imageMode.showsUI());
        if (pendingImage != null) {
            thumbnail.setImage(pendingImage, null);
        } else {
            if (imageMode.showsUI()) {
                boolean lightTheme = config.getNamedValueSetting().getValue().isLight();
                AccountProfileImage basic = ProfileImageLoader.contactProfile(contact, lightTheme);
                thumbnail.setImage(basic, null);
            } else {
                ThemedImages.ImageSpec imageSpec = getStatusIcon(isSelf, contact);
                ThemedImages.setIconSized(thumbnail,imageSpec.getName(), imageSpec.getType(), ContactPictureBinder.getStatusIconSize(false));
            }
        }
    }

    @NonNull
    private ThemedImages.ImageSpec getStatusIcon(boolean isSelf, @Nullable Contact contact) {
        // The self path uses the contact's own status, or 0 when there is no contact; every other
        // path starts at 0 and takes the auto-busy status only when signed in.
        int status = 0;
        if (isSelf) {
            return ContactPictureBinder.getStatusIcon(contact, contact != null ? contact.getStatus() : status, ThemedImages.Theme.LIGHT, signInManager);
        }
        if (signInManager.isSignedIn()) {
            status = onlineStatusUseCase.getAutoBusyStatus();
        }
        // Statuses 2, 4 and 5 show solo in teal if auto sign-in is enabled and online in green
        // otherwise, 3 shows busy in orange, and any other value shows offline in grey; a
        // signed-out user stays at 0 and so gets grey.
        switch (status) {
            case 2:
            case 4:
            case 5:
                if (signInManager.isAutoSignInEnabled()) {
                    return ThemedImages.ImageSpec.of("ic_status_user_solo", ThemedImages.Theme.resolve(ImageColorScheme.TEAL, ThemedImages.Theme.LIGHT));
                }
                return ThemedImages.ImageSpec.of("ic_status_user_online", ThemedImages.Theme.resolve(ImageColorScheme.GREEN, ThemedImages.Theme.LIGHT));
            case 3:
                return ThemedImages.ImageSpec.of("ic_status_user_busy", ThemedImages.Theme.resolve(ImageColorScheme.ORANGE, ThemedImages.Theme.LIGHT));
            default:
                return ThemedImages.ImageSpec.of("ic_status_user_offline", ThemedImages.Theme.resolve(ImageColorScheme.GREY, ThemedImages.Theme.LIGHT));
        }
    }

    /**
     * A recent entry decides by itself even when a history item is also given.
     */
    private boolean hasActivity(@Nullable Recent recent, @Nullable LocationHistoryItem historyItem) {
        if (recent != null) {
            return recent.isVerified();
        }
        if (historyItem != null) {
            return historyItem.hasSummary();
        }
        return false;
    }

}
