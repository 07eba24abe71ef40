package com.seldezo.ui.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * A pager over a PagerAdapter2 that moves between pages along one axis: vertically by default,
 * horizontally after setVertical(false). Pages are the adapter's views, laid out one after another
 * along the axis; the pager keeps the current page and offscreenPageLimit pages on each side of it,
 * follows drags, and settles on a page when the finger lifts.
 */
public class ViewPagerVertical extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private static final int DEFAULT_OFFSCREEN_PAGES = 1;
    private static final int MAX_SETTLE_DURATION = 600; // ms
    private static final int MIN_FLING_VELOCITY = 400; // dips per second
    private static final int MIN_DISTANCE_FOR_FLING = 25; // dips

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static class ItemInfo {
        Object object;
        int position;
    }

    private static final Interpolator INTERPOLATOR = t -> {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    };

    private final ArrayList<ItemInfo> items = new ArrayList<>();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private final int flingDistance;

    private PagerAdapter2 adapter;
    private DataSetObserver observer;
    private OnPageChangeListener listener;
    private boolean vertical = true;
    private int currentItem;
    private int offscreenPageLimit = DEFAULT_OFFSCREEN_PAGES;
    private int scrollState = SCROLL_STATE_IDLE;

    private boolean dragging;
    private boolean unableToDrag;
    private float initialMotion;
    private float lastMotion;
    private float initialCross;
    private VelocityTracker velocityTracker;

    public ViewPagerVertical(@NonNull Context context) {
        this(context, null);
    }

    public ViewPagerVertical(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setFocusable(true);
        scroller = new Scroller(context, INTERPOLATOR);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = configuration.getScaledPagingTouchSlop();
        minimumVelocity = (int) (MIN_FLING_VELOCITY * density);
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        flingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);
    }

    /**
     * True lays the pages out top to bottom, false left to right. Changing it goes back to the
     * current page's start.
     */
    public void setVertical(boolean vertical) {
        if (this.vertical != vertical) {
            this.vertical = vertical;
            scrollTo(0, 0);
            requestLayout();
        }
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setOnPageChangeListener(@Nullable OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Nullable
    public PagerAdapter2 getAdapter() {
        return adapter;
    }

    /**
     * Replaces the adapter: the old adapter's pages are destroyed and the new one starts at page 0.
     */
    /** Pages may come without layout parameters (GalleryActivity adds its pages with null): they take the defaults. */
    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, (params != null) ? params : generateDefaultLayoutParams());
    }

    public void setAdapter(@Nullable PagerAdapter2 newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            adapter.startUpdate(this);
            for (ItemInfo ii : items) {
                adapter.destroyItem(this, ii.position, ii.object);
            }
            adapter.finishUpdate(this);
            items.clear();
            removeAllViews();
            currentItem = 0;
            scrollTo(0, 0);
        }
        adapter = newAdapter;
        if (adapter != null) {
            if (observer == null) {
                observer = new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        dataSetChanged();
                    }

                    @Override
                    public void onInvalidated() {
                        dataSetChanged();
                    }
                };
            }
            adapter.registerDataSetObserver(observer);
            populate();
            requestLayout();
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        scrollToItem(item, smoothScroll, 0, changed);
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    /**
     * Below 1 is taken as 1.
     */
    public void setOffscreenPageLimit(int limit) {
        limit = Math.max(DEFAULT_OFFSCREEN_PAGES, limit);
        if (limit != offscreenPageLimit) {
            offscreenPageLimit = limit;
            populate();
        }
    }

    //
    // Pages
    //

    private ItemInfo addNewItem(int position, int index) {
        ItemInfo ii = new ItemInfo();
        ii.position = position;
        ii.object = adapter.instantiateItem(this, position);
        items.add(index, ii);
        return ii;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : items) {
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    /**
     * Keeps pages currentItem - limit to currentItem + limit, destroying the others and creating
     * the missing ones, then tells the adapter which page is the primary one.
     */
    void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        adapter.startUpdate(this);
        int first = Math.max(0, currentItem - offscreenPageLimit);
        int last = Math.min(count - 1, currentItem + offscreenPageLimit);
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            if (ii.position < first || ii.position > last) {
                items.remove(i);
                adapter.destroyItem(this, ii.position, ii.object);
            }
        }
        int index = 0;
        for (int pos = first; pos <= last; pos++) {
            if (index < items.size() && items.get(index).position == pos) {
                index++;
                continue;
            }
            addNewItem(pos, index++);
        }
        ItemInfo primary = null;
        for (ItemInfo ii : items) {
            if (ii.position == currentItem) {
                primary = ii;
                break;
            }
        }
        if (primary != null) {
            adapter.setPrimaryItem(this, currentItem, primary.object);
        }
        adapter.finishUpdate(this);
        requestLayout();
    }

    void dataSetChanged() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int newCurrent = currentItem;
        boolean changed = false;
        adapter.startUpdate(this);
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            int newPos = adapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter2.POSITION_UNCHANGED) {
                continue;
            }
            if (newPos == PagerAdapter2.POSITION_NONE) {
                items.remove(i);
                adapter.destroyItem(this, ii.position, ii.object);
                changed = true;
                if (ii.position == currentItem) {
                    newCurrent = Math.max(0, Math.min(currentItem, count - 1));
                }
                continue;
            }
            if (ii.position != newPos) {
                if (ii.position == currentItem) {
                    newCurrent = newPos;
                }
                ii.position = newPos;
                changed = true;
            }
        }
        adapter.finishUpdate(this);
        items.sort((a, b) -> a.position - b.position);
        if (count > 0) {
            newCurrent = Math.max(0, Math.min(newCurrent, count - 1));
        } else {
            newCurrent = 0;
        }
        boolean selectionChanged = newCurrent != currentItem;
        currentItem = newCurrent;
        populate();
        if (changed || selectionChanged) {
            scrollToItem(currentItem, false, 0, selectionChanged);
        }
    }

    //
    // Layout
    //

    private int pageSize() {
        return vertical
                ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ItemInfo ii = adapter != null ? infoForChild(child) : null;
            float factor = ii != null ? adapter.getPageWidth(ii.position) : 1f;
            int w = vertical ? width : (int) (width * factor);
            int h = vertical ? (int) (height * factor) : height;
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, h), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = pageSize();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ItemInfo ii = adapter != null ? infoForChild(child) : null;
            if (ii == null) {
                continue;
            }
            int start = ii.position * size;
            int left = getPaddingLeft() + (vertical ? 0 : start);
            int top = getPaddingTop() + (vertical ? start : 0);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (scroller.isFinished() && !dragging) {
            // After a resize the current page is put back in view.
            scrollToItem(currentItem, false, 0, false);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    //
    // Scrolling
    //

    private int axisScroll() {
        return vertical ? getScrollY() : getScrollX();
    }

    private void scrollAxisTo(int value) {
        if (vertical) {
            scrollTo(0, value);
        } else {
            scrollTo(value, 0);
        }
    }

    private void scrollToItem(int item, boolean smoothScroll, int velocity, boolean dispatchSelected) {
        int dest = item * pageSize();
        if (smoothScroll) {
            smoothScrollTo(dest, velocity);
        } else {
            scroller.abortAnimation();
            scrollAxisTo(dest);
            setScrollState(SCROLL_STATE_IDLE);
        }
        if (dispatchSelected && listener != null) {
            listener.onPageSelected(item);
        }
    }

    private void smoothScrollTo(int dest, int velocity) {
        int current = axisScroll();
        int delta = dest - current;
        if (delta == 0) {
            scroller.abortAnimation();
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        int size = Math.max(1, pageSize());
        int duration;
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs((float) delta / velocity));
        } else {
            duration = (int) ((Math.abs((float) delta) / size + 1) * 100);
        }
        duration = Math.min(duration, MAX_SETTLE_DURATION);
        if (vertical) {
            scroller.startScroll(0, current, 0, delta, duration);
        } else {
            scroller.startScroll(current, 0, delta, 0, duration);
        }
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
            return;
        }
        if (scrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int size = pageSize();
        if (listener == null || size <= 0) {
            return;
        }
        int scroll = axisScroll();
        int position = scroll / size;
        int offsetPixels = scroll - position * size;
        listener.onPageScrolled(position, (float) offsetPixels / size, offsetPixels);
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (listener != null) {
                listener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * Whether the view, or one of its children under the point (x, y), can scroll along the pager's
     * axis by delta pixels. A child that can take the gesture keeps the pager from starting a drag.
     *
     * @param checkView whether the view itself is tested, as well as its children
     */
    public boolean canScroll(@Nullable View view, boolean checkView, int delta, int x, int y) {
        if (view == null) {
            return false;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int scrollX = view.getScrollX();
            int scrollY = view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
                        && canScrollNested(child, true, delta, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }
        return checkView && (vertical ? view.canScrollVertically(-delta) : view.canScrollHorizontally(-delta));
    }

    /**
     * The test canScroll makes for each child under the point; by default the same test one level
     * down.
     */
    public boolean canScrollNested(@Nullable View view, boolean checkView, int delta, int x, int y) {
        return canScroll(view, checkView, delta, x, y);
    }

    //
    // Touch
    //

    private float axis(MotionEvent ev) {
        return vertical ? ev.getY() : ev.getX();
    }

    private float cross(MotionEvent ev) {
        return vertical ? ev.getX() : ev.getY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            resetTouch();
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN) {
            if (dragging) {
                return true;
            }
            if (unableToDrag) {
                return false;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                initialMotion = lastMotion = axis(ev);
                initialCross = cross(ev);
                unableToDrag = false;
                if (scrollState == SCROLL_STATE_SETTLING) {
                    // A touch during settling catches the page where it is.
                    scroller.abortAnimation();
                    dragging = true;
                    requestParentDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                } else {
                    dragging = false;
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float position = axis(ev);
                float delta = position - lastMotion;
                float axisDiff = Math.abs(position - initialMotion);
                float crossDiff = Math.abs(cross(ev) - initialCross);
                if (delta != 0 && canScroll(this, false, (int) delta, (int) ev.getX(), (int) ev.getY())) {
                    // A child can scroll this way; the gesture is left to it.
                    lastMotion = position;
                    unableToDrag = true;
                    return false;
                }
                if (axisDiff > touchSlop && axisDiff * 0.5f > crossDiff) {
                    dragging = true;
                    requestParentDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                    lastMotion = position;
                } else if (crossDiff > touchSlop) {
                    unableToDrag = true;
                }
                break;
            }
            default:
                break;
        }
        trackVelocity(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                initialMotion = lastMotion = axis(ev);
                initialCross = cross(ev);
                break;
            case MotionEvent.ACTION_MOVE: {
                float position = axis(ev);
                if (!dragging) {
                    float axisDiff = Math.abs(position - lastMotion);
                    if (axisDiff > touchSlop && axisDiff > Math.abs(cross(ev) - initialCross)) {
                        dragging = true;
                        requestParentDisallowInterceptTouchEvent(true);
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }
                if (dragging) {
                    float delta = lastMotion - position;
                    lastMotion = position;
                    int size = pageSize();
                    int max = Math.max(0, (adapter.getCount() - 1) * size);
                    int target = (int) Math.max(0, Math.min(max, axisScroll() + delta));
                    scrollAxisTo(target);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocity = (int) (vertical ? velocityTracker.getYVelocity() : velocityTracker.getXVelocity());
                    int totalDelta = (int) (axis(ev) - initialMotion);
                    settle(velocity, totalDelta);
                }
                resetTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    scrollToItem(currentItem, true, 0, false);
                }
                resetTouch();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Picks the page to settle on: a fling past the fling distance goes one page in its direction,
     * otherwise the page that covers more of the pager wins.
     */
    private void settle(int velocity, int totalDelta) {
        int size = Math.max(1, pageSize());
        int scroll = axisScroll();
        int position = scroll / size;
        float offset = (float) (scroll - position * size) / size;
        int target;
        if (Math.abs(totalDelta) > flingDistance && Math.abs(velocity) > minimumVelocity) {
            target = velocity > 0 ? position : position + 1;
        } else {
            target = offset >= 0.5f ? position + 1 : position;
        }
        target = Math.max(0, Math.min(target, adapter.getCount() - 1));
        boolean changed = target != currentItem;
        currentItem = target;
        populate();
        scrollToItem(target, true, velocity, changed);
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void resetTouch() {
        dragging = false;
        unableToDrag = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void requestParentDisallowInterceptTouchEvent(boolean disallow) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
