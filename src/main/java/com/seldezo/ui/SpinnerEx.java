/*
 * Extends an AppCompat spinner in two ways: touches that start over an optional button view are
 * redirected to that button, and selection changes pass through a listener that may veto or
 * observe them. Redirected events are moved to the button's centre while the finger stays within
 * its horizontal span plus touch slop, and to a point outside it otherwise, so the button presses
 * and releases as if touched directly. Listener, button and press state are dropped on detach.
 */
package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that forwards touches to an optional expanded button and reports selection changes.
 */
public class SpinnerEx extends AppCompatSpinner {
    private SelectionListener events;
    private View expandedButton;
    private int touchSlop;
    /**
     * True from an ACTION_DOWN inside the button until the gesture ends with UP or CANCEL.
     */
    private boolean pressedInside;
    /**
     * Reused buffer for the button's screen position, allocated on first touch.
     */
    private int[] buttonLocation;

    public SpinnerEx(Context context) {
        super(context);
    }

    public SpinnerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpinnerEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null spinner is ignored.
     */
    public static void setEventsSafe(SpinnerEx spinner, SelectionListener events) {
        if (spinner == null) {
            return;
        }
        spinner.setEvents(events);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        events = null;
        expandedButton = null;
        pressedInside = false;
        buttonLocation = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (expandedButton != null) {
            boolean dispatched = false;
            boolean insideButton = true;
            int touchX = (int)event.getRawX();
            if (buttonLocation == null) {
                buttonLocation = new int[2];
            }
            expandedButton.getLocationOnScreen(buttonLocation);
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Only the X coordinate is checked: a button at screen x 100 with width 50
                    // accepts x 100 to 149 at any height.
                    if ((touchX >= buttonLocation[0]) && (touchX
                            < (buttonLocation[0] + expandedButton.getWidth()))) {
                        pressedInside = true;
                        dispatched = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    dispatched = pressedInside;
                    if (dispatched) {
                        // Slop widens the band for the rest of the gesture: with slop 8 and the
                        // same button, x 92 to 157 counts as inside.
                        insideButton = (touchX >= (buttonLocation[0] - touchSlop)) &&
                                (touchX < (buttonLocation[0] + expandedButton.getWidth() +
                                        touchSlop));
                    }
                    if (action == MotionEvent.ACTION_UP) {
                        pressedInside = false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    dispatched = pressedInside;
                    pressedInside = false;
                    break;
            }
            if (dispatched) {
                if (insideButton) {
                    event.setLocation(expandedButton.getWidth() / 2, expandedButton.getHeight() / 2);
                } else {
                    // Placing the event well outside the button lets it treat the finger as having
                    // left, so a release there does not click.
                    event.setLocation(-touchSlop * 2, -touchSlop * 2);
                }
                // If the button declines the event, the spinner handles it instead.
                dispatched = expandedButton.dispatchTouchEvent(event);
            }
            if (dispatched) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setEvents(SelectionListener events) {
        this.events = events;
    }

    /**
     * Touch slop comes from the button's context; passing null turns redirection off and keeps the
     * previous slop.
     */
    public void setExpandedButton(View view) {
        if (view != null)
            touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        expandedButton = view;
    }

    @Override
    public void setSelection(int index) {
        SelectionListener e = events;
        // A listener returning true from onSelectionRequested takes over the request and no
        // selection happens here; otherwise the change is applied and then reported.
        if ((e == null) || !e.onSelectionRequested(this, index)) {
            super.setSelection(index);
            if (e != null) {
                e.onSelectionChanged(this, index);
            }
        }
    }

    /**
     * Applies the selection without asking the listener, but still reports it.
     */
    public void setSelectionEx(int index) {
        super.setSelection(index);
        SelectionListener e = events;
        if (e != null) {
            e.onSelectionChanged(this, index);
        }
    }

    public interface SelectionListener {
        boolean onSelectionRequested(SpinnerEx spinner, int index);
        void onSelectionChanged(SpinnerEx spinner, int index);
    }
}
