/*
 * Extends a vertical pager so that an optional TouchListener sees every touch first and can
 * declare a child scrollable. When it does, canScroll and canScrollNested report true before the
 * base check runs. After each size change the pager scans the pages near the current one. If any
 * page is narrower than a full page, it posts a rebuild that re-sets the same adapter and selects
 * the same item again.
 */
package com.seldezo.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewPagerVerticalEx extends ViewPagerVertical {

    private void init() {
    }

    /**
     * Callback installed with setEvents. Either method returning true takes precedence over the
     * pager's own handling.
     */
    public interface TouchListener {
        boolean onDispatchTouchEvent(MotionEvent motionEvent);

        boolean canChildScroll(ViewPagerVerticalEx viewPagerVerticalEx, View view);
    }

    public ViewPagerVerticalEx(@NonNull Context context) {
        super(context);
        init();
    }

    private TouchListener events;

    public ViewPagerVerticalEx(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public boolean canScroll(@Nullable View view, boolean checkView, int i, int i1, int i2) {
        // The field is read once into a local, so the null check and the call use the same
        // listener even if setEvents runs in between.
        TouchListener localEvents = events;
        if (localEvents != null && localEvents.canChildScroll(this, view)) return true;
        return super.canScroll(view, checkView, i, i1, i2);
    }

    @Override
    public boolean canScrollNested(@Nullable View view, boolean checkView, int i, int i1, int i2) {
        TouchListener localEvents = events;
        if (localEvents != null && localEvents.canChildScroll(this, view)) return true;
        return super.canScrollNested(view, checkView, i, i1, i2);
    }


    @Override
    public boolean dispatchTouchEvent(@Nullable MotionEvent motionEvent) {
        TouchListener localEvents = events;
        // A true result from the listener consumes the event, and the base pager never receives
        // it. Any Throwable thrown by the base dispatch is caught and reported as not handled.
        if (localEvents != null && localEvents.onDispatchTouchEvent(motionEvent)) return true;
        try {
            return super.dispatchTouchEvent(motionEvent);
        } catch (Throwable ignore) {
            return false;
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        PagerAdapter2 adapter = getAdapter();

        boolean hasNarrowPages = false;
        if (adapter != null) {
            int limit = this.getOffscreenPageLimit();
            int base = this.getCurrentItem();
            int total = adapter.getCount();
            // Scans pages from base minus limit to base plus limit, clamped to the range 0 to
            // total. For example, with limit 1 and 10 pages, item 3 checks pages 2, 3 and 4, and
            // item 9 checks pages 8 and 9. An empty adapter checks nothing.
            int current = base - limit;
            if (current < 0) current = 0;
            int next = base + limit;
            int last = next < total ? (next + 1) : total;
            while (current < last) {
                if (adapter.getPageWidth(current++) < 0.99F) {
                    hasNarrowPages = true;
                    break;
                }
            }
        }

        if (hasNarrowPages) {
            // Posted to run later on the view's thread rather than inside onSizeChanged. The index
            // is read before setAdapter, so the same index is passed back once the adapter is
            // re-set.
            post(() -> {
                int current = getCurrentItem();
                setAdapter(getAdapter());
                setCurrentItem(current, false);
            });
        }
    }

    public void setEvents(@Nullable TouchListener events) {
        this.events = events;
    }
}
