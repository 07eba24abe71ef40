package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name under which layouts and screens know the tiled profile picture view; the drawing of
 * the 1 to 4 tiles is ProfilePictureView's.
 */
public class TiledImageView extends ProfilePictureView {
    public TiledImageView(Context context) {
        super(context);
    }

    public TiledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TiledImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
