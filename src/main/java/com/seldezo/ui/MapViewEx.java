/*
 * Extends the map view with tap, double-tap and long-press callbacks plus a one-time first-layout
 * signal, all delivered to a single MapEvents listener set through setEvents. A gesture detector
 * created on attach sees every touch first, and events it consumes never reach the map.
 */
package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;

public class MapViewEx extends MapView {

    private boolean laidOut;
    private MapEvents events;
    private GestureDetector detector;

    public MapViewEx(Context context) {
        super(context);
    }

    public MapViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MapViewEx(Context context, GoogleMapOptions options) {
        super(context, options);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Created only on attach, so before the first attach every touch goes straight to the map.
        detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            // Called for the down, the moves and the up of the second tap, so onTap with doubleTap
            // set to true can fire several times for one double tap.
            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                // Copied to a local variable so that a concurrent setEvents(null) between the
                // check and the call cannot cause a null dereference.
                MapEvents ev = events;
                if (ev != null)
                    return ev.onTap(e.getX(), e.getY(), true);
                return false;
            }

            // Also fires for the first tap of a double tap, before the second tap has arrived.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                MapEvents ev = events;
                if (ev != null)
                    return ev.onTap(e.getX(), e.getY(), false);
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                MapEvents ev = events;
                if (ev != null)
                    ev.onLongPress2(e.getX(), e.getY());
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared so that the next layout after reattaching fires onFirstLayout again.
        laidOut = false;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!laidOut) {
            laidOut = true;
            MapEvents ev = events;
            if (ev != null)
                ev.onFirstLayout();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        GestureDetector d = detector;
        // When a tap handler returns true, the event is marked as cancelled and withheld from the
        // map.
        if (d != null && d.onTouchEvent(e)) {
            e.setAction(MotionEvent.ACTION_CANCEL);
            return true;
        }
        else
            return super.dispatchTouchEvent(e);
    }

    public void setEvents(MapEvents value) {
        events = value;
    }

    public MapEvents getEvents() {
        return events;
    }

    /**
     * Reports this class's own flag rather than the View's layout state: it is true from the first
     * layout after attach until detach.
     */
    @Override
    public boolean isLaidOut() {
        return laidOut;
    }

    /**
     * Listener for some map events.
     */
    public interface MapEvents {
        void onFirstLayout();
        boolean onTap(float x, float y, boolean doubleTap);
        boolean onLongPress2(float x, float y);
    }

}
