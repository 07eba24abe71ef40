package com.seldezo.consumer;

import android.content.Intent;
import android.widget.ImageView;

/**
 * Consumer upsell: whether it is shown, its texts, content and images, and the screen that
 * presents it.
 */
public interface ConsumerUpsellManager {

    /**
     * The screen an upsell is opened from; its name is the campaign of the upgrade link.
     */
    enum UpsellScreen {
        SETTINGS
    }

    String getUrl();

    String getButtonText();

    String getUpsellText();

    void dismiss();

    /**
     * True while the content is being loaded from the server.
     */
    boolean isVisible();

    /**
     * True when there is content to show, from the server or the defaults.
     */
    boolean isEnabled();

    boolean shouldShow();

    ConsumerUpsellData getUpsellData();

    void refresh(boolean synchronous);

    void loadImage(String imageName, ImageView imageView);

    /**
     * The intent that opens the upsell screen for the given source.
     */
    Intent createIntent(UpsellSource source);
}
