/*
 * ViewFlipper that, while focus memory is on, records which child had focus in the outgoing page
 * at each page change and gives focus back to it when the flipper is asked for focus without a
 * source rectangle. Page changes also drive an optional ViewFlipperEvents handler: flip start
 * fires before the switch, and page hidden, page shown and flip end fire only after the new index
 * is really displayed. Attach and detach swallow IllegalArgumentException from the base class.
 */
package com.seldezo.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import java.util.HashMap;

/**
 * Ensures that XML views remember their focused child view when being
 * moved into and out of the visible area by ViewFlipper.
 */
public class FocusRememberingFlipper extends ViewFlipper {

    /**
     * Constructor
     * @param context
     *      The context.
     */
    public FocusRememberingFlipper(Context context) {
        super(context);
    }

    /**
     * Constructor.
     * @param context
     *      The context.
     * @param attrs
     *      XML tag attributes.
     */
    public FocusRememberingFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Maps each page view to the child that had focus when the page was left; null means memory is
     * off.
     */
    private HashMap<View, View> focusMemory;
    private ViewFlipperEvents viewFlipperEvents;

    /**
     * Enables the focus memory.
     * @param value
     *      The focus memory is enabled if <b>true</b>.
     */
    public void setFocusMemoryEnabled(boolean value) {
        if (value) {
            if (focusMemory == null) {
                focusMemory = new HashMap<View, View>();
            }
        }
        else {
            // Turning memory off discards every remembered entry; turning it on again starts with
            // an empty map.
            focusMemory = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        try {
            super.onAttachedToWindow();
        }
        catch (IllegalArgumentException ex) {
            // Ignored
        }
    }

    @Override
    public void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        }
        catch (IllegalArgumentException ex) {
            // Make sure flipping stops when detaching failed
            stopFlipping();
        }

        // Remembered views are dropped on detach, whether or not the base detach threw.
        if (focusMemory != null) {
            focusMemory.clear();
        }
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (focusMemory != null) {
            boolean handled = false;
            // Only a focus request with no source rectangle restores the remembered child;
            // directional requests go straight to the base class.
            if (previouslyFocusedRect == null) {
                View currentView = getChildAt(getDisplayedChild());
                if (currentView != null) {
                    View newFocusedView = focusMemory.get(currentView);
                    if (newFocusedView != null) {
                        handled = newFocusedView.requestFocus();
                    }
                }
            }
            // If nothing is remembered or the remembered child refuses focus, normal focus search
            // runs.
            return handled || super.requestFocus(direction, previouslyFocusedRect);
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void setDisplayedChild(int index) {
        int id = getDisplayedChild();
        if ((focusMemory != null) && (index != id)) {
            // Only pages that are ViewGroups are recorded, and a page with no focused child stores
            // null, which later falls back to normal focus.
            View currentView = getChildAt(getDisplayedChild());
            if (currentView instanceof ViewGroup) {
                View focusedView = ((ViewGroup) currentView).getFocusedChild();
                focusMemory.put(currentView, focusedView);
            }
        }

        // A local copy keeps one handler for the whole flip even if setEvents runs inside a
        // callback.
        ViewFlipperEvents e = viewFlipperEvents;
        if (e != null) {
            e.onFlipStart(index);
        }

        try {
            super.setDisplayedChild(index);
        }
        catch (Throwable ignore) {}

        // Errors from the base switch are swallowed, so this check decides whether the remaining
        // events fire. When index equals the current page, hidden and shown both get that same
        // index.
        if (getDisplayedChild() == index) {
            if (e != null) {
                e.onPageHidden(id);
                e.onPageShown(index);
                e.onFlipEnd(index);
            }
        }
    }

    /**
     * Sets the event handler.
     * @param value
     * The events handler.
     */
    public void setEvents(ViewFlipperEvents value) {
        viewFlipperEvents = value;
    }
}
