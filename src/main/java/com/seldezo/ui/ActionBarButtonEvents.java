package com.seldezo.ui;

import android.view.View;

/**
 * Told where an app bar button was laid out, for example to anchor a tooltip to it.
 */
public interface ActionBarButtonEvents {
    void onBoundsChanged(View button, int itemId, int left, int top, int right, int bottom);
}
