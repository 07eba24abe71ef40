/*
 * Contract for popup content: title, icon, display duration, event handling and closing, plus
 * setPopup to receive the Popup that hosts it.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;

import com.seldezo.events.Event;

public interface PopupEvents {
    void close();

    boolean handleEvent(Event event);

    int getDuration();

    CharSequence getTitle();

    void setPopup(Popup popup);

    Drawable getIcon();
}
