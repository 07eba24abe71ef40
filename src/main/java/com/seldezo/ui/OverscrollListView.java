/*
 * Extends ListView with optional blank space above the first item and below the last one. The
 * space is padding on a header LinearLayout and a footer LinearLayout, which are added when an
 * adapter is set while overscroll is on. Headers given before the header container exists wait in
 * pendingViews and move into it when it is created. On attach the view becomes its own scroll
 * listener and relays events to listeners added through addScrollListener. It also offers
 * overrides for the selected position and id, saved-scroll restore, positions shifted past
 * headers, suppression of layout requests, and updates to registered LinearLayoutEx views on
 * scroll, size and visibility changes.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.seldezo.core.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * List view with optional overscroll header and footer containers.
 */
public class OverscrollListView extends ListView implements AbsListView.OnScrollListener {

    public OverscrollListView(Context context) {
        super(context, null);
        initAttributes(context, null, 0);
    }

    public OverscrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public OverscrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    /**
     * Master switch read from the overscroll attribute. When false, setAdapter adds no containers
     * and both apply methods return at once.
     */
    private boolean overscroll;
    /**
     * Base heights are used only while the matching explicit overscroll is zero and that side is
     * enabled.
     */
    private int baseTopOverscroll;
    private int baseBottomOverscroll;
    /**
     * Explicit heights come from setOverscrollTop and setOverscrollBottom; a nonzero value wins
     * over the base height even when that side is disabled.
     */
    private int topOverscroll;
    private int bottomOverscroll;
    private boolean topOverscrollEnabled = true;
    private boolean bottomOverscrollEnabled = true;
    private Drawable topForeground;
    private int topForegroundHeight;
    private boolean scrolling;
    /**
     * The sentinels -1 and Long.MIN_VALUE mean unset; the selection getters then fall back to
     * ListView.
     */
    private int selectedPositionOverride = -1;
    private long selectedIdOverride = Long.MIN_VALUE;
    /**
     * Set by savePendingScroll; -1 means there is nothing to restore.
     */
    private int pendingScrollPosition = -1;
    private int pendingScrollOffset = 0;
    /**
     * Each onScroll and onScrollStateChanged this view receives as its own listener is forwarded
     * to every entry.
     */
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private LinearLayout headerContainer;
    /**
     * Headers queued while no header container exists, kept in display order.
     */
    private final ArrayList<View> pendingViews = new ArrayList<>();
    private LinearLayout footerContainer;
    private boolean keepLastItemVisible;
    private boolean atLastItem;
    private Set<LinearLayoutEx> scrollSyncViews;
    /**
     * Counts nested setIgnoreRequestLayout(true) calls; requestLayout is dropped while the count
     * is above zero.
     */
    private int ignoreLayoutDepth;

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is passed as the default style attribute with no default style resource, and
        // the TypedArray is recycled once all values are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListViewEx, defStyle, 0);
        overscroll = a.getBoolean(R.styleable.ListViewEx_overscroll, false);
        baseTopOverscroll = a.getDimensionPixelSize(R.styleable.ListViewEx_baseTopOverscroll, 0);
        baseBottomOverscroll = a.getDimensionPixelSize(R.styleable.ListViewEx_baseBottomOverscroll, 0);
        topForeground = a.getDrawable(R.styleable.ListViewEx_listViewExTopForegroundDrawable);
        topForegroundHeight = a.getDimensionPixelSize(R.styleable.ListViewEx_listViewExTopForegroundHeight, 0);
        a.recycle();
    }

    private void removeHeaderContainer() {
        if (headerContainer == null) {
            return;
        }
        // Children are queued back into pendingViews before removal, so a later addHeaderContainer
        // puts them back.
        for (int i = 0; i < headerContainer.getChildCount(); i++) {
            pendingViews.add(headerContainer.getChildAt(i));
        }
        headerContainer.removeAllViews();
        removeHeaderView(headerContainer);
        headerContainer = null;
    }

    private int getBottomOverscrollHeight() {
        // Example: explicit 0, enabled, base 48 gives 48; disabled gives 0; an explicit 20 gives
        // 20 whatever the flag.
        int result = bottomOverscroll;
        if (result == 0) {
            return bottomOverscrollEnabled ?
                    baseBottomOverscroll :
                    0;
        }
        return result;
    }

    private int getTopOverscrollHeight() {
        int result = topOverscroll;
        if (result == 0) {
            return topOverscrollEnabled ?
                    baseTopOverscroll :
                    0;
        }
        return result;
    }

    @Override
    public void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        // The vertical scrollbar is off while the child is attached and is switched back on
        // afterwards, so it is enabled whenever this returns.
        setVerticalScrollBarEnabled(false);
        super.attachViewToParent(child, index, params);
        setVerticalScrollBarEnabled(true);
    }

    @Override
    public void clearFocus() {
        // Swallow state errors thrown by the framework while clearing focus
        try {
            super.clearFocus();
        } catch (IllegalStateException ex) {
        }
    }

    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Swallow index errors thrown by the framework while drawing children
        try {
            super.dispatchDraw(canvas);
        } catch (IndexOutOfBoundsException ex) {
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The strip is drawn after the list content, so it covers the top topForegroundHeight
        // pixels across the full width.
        if ((topForegroundHeight > 0) && (topForeground != null)) {
            topForeground.setBounds(0, 0, getWidth(), topForegroundHeight);
            topForeground.draw(canvas);
        }
    }

    public void clearHeaders() {
        // Drops queued headers and those already in the container, but keeps the container and its
        // overscroll padding.
        pendingViews.clear();
        if (headerContainer != null) {
            headerContainer.removeAllViews();
        }
    }

    public void removeFooterContainer() {
        if (footerContainer == null) {
            return;
        }
        // Footer children are not saved for later; they leave along with the container.
        removeFooterView(footerContainer);
        footerContainer = null;
    }

    public int getLastVisibleItemPosition() {
        Adapter adapter = UiHelper.getListAdapter(this);
        if (adapter == null) {
            return -1;
        }
        int count = adapter.getCount();
        if (count < 1) {
            return -1; // Nothing to do
        }
        int result = getLastVisiblePosition();
        if (result < 0) {
            return -1;
        }
        // Turns a list position into an adapter index by subtracting headers and clamping to
        // 0..count-1; e.g. last visible 11 with one header gives 10, clamped to 9 when count is
        // 10.
        result -= getHeaderViewsCount();
        if (result < 0) {
            result = 0;
        }
        if (result >= count) {
            result = count - 1;
        }
        return result;
    }

    @Override
    public long getSelectedItemId() {
        long id = selectedIdOverride;
        return (id == Long.MIN_VALUE) ? super.getSelectedItemId() : id;
    }

    @Override
    public int getSelectedItemPosition() {
        int position = selectedPositionOverride;
        return (position == -1) ? super.getSelectedItemPosition() : position;
    }

    public void clearSelectedItemId() {
        selectedIdOverride = Long.MIN_VALUE;
    }

    public void clearSelectedItemPosition() {
        selectedPositionOverride = -1;
    }

    public void restorePendingScroll() {
        // Restores the saved first position and its top offset, then clears the position so the
        // restore runs only once.
        if (pendingScrollPosition >= 0) {
            setSelectionFromTop(pendingScrollPosition, pendingScrollOffset);
            pendingScrollPosition = -1;
        }
    }

    public void savePendingScroll() {
        View view = getChildAt(0);
        // With no children nothing is recorded, and any earlier saved position stays.
        if (view == null) {
            return;
        }
        pendingScrollPosition = getFirstVisiblePosition();
        pendingScrollOffset = view.getTop();
    }

    public void cancelSmoothScroll() {
        // A zero-distance smooth scroll stops any running fling or smooth scroll.
        smoothScrollBy(0, 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // super is called directly because this class's setOnScrollListener ignores its argument.
        super.setOnScrollListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Sync views are dropped on detach, so they must be registered again after the view is
        // reattached.
        if (scrollSyncViews != null) {
            scrollSyncViews.clear();
            scrollSyncViews = null;
        }
        super.setOnScrollListener(null);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // True when keeping is on and either the list is empty or first visible plus child count
        // equals count minus one; e.g. first 5, 4 children, count 10 gives 9 == 9.
        atLastItem = keepLastItemVisible &&
            ((getCount() < 1) ||
            ((getFirstVisiblePosition() + getChildCount()) == (getCount() - 1)));
        // If the framework layout throws, the method returns without the last-item correction
        // below.
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Throwable ex) {
            return;
        }
        // While at the last item and scrolled vertically, the selection moves to the last position
        // and layout runs again so the change shows in this pass; a throw from that pass is
        // ignored.
        if (keepLastItemVisible && atLastItem && (getScrollY() > 0)) {
            setSelection(getCount() - 1);
            try {
                super.onLayout(changed, l, t, r, b);
            } catch (Throwable ex) {
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Listeners run in the order they were added, and one added twice is called twice.
        for (OnScrollListener l : scrollListeners) {
            l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyScrollSyncViews();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // True for both touch scrolling and fling; false only at idle.
        scrolling = (scrollState != OnScrollListener.SCROLL_STATE_IDLE);
        for (OnScrollListener l : scrollListeners) {
            l.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Same test as in onLayout, taken against the old size before super runs.
        atLastItem = keepLastItemVisible &&
            ((getCount() < 1) ||
            ((getFirstVisiblePosition() + getChildCount()) == (getCount() - 1)));
        super.onSizeChanged(w, h, oldw, oldh);
        notifyScrollSyncViews();
    }

    @Override
    public void requestLayout() {
        // Requests are dropped, not deferred; nothing replays them when the depth falls back to
        // zero.
        if (ignoreLayoutDepth > 0) {
            return;
        }
        super.requestLayout();
    }

    /**
     * Calls are ignored and the internal listener set on attach stays in place; other listeners go
     * through addScrollListener.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void setOnScrollListener(OnScrollListener onScrollListener) {
    }

    public void setBaseBottomOverscroll(int height) {
        // Negative heights become 0, and -1 for the explicit overscroll keeps its current value.
        applyBottomOverscroll(Math.max(height, 0), bottomOverscrollEnabled, -1);
    }

    public void setBaseTopOverscroll(int height) {
        applyTopOverscroll(Math.max(height, 0), topOverscrollEnabled, -1);
    }

    public void setCheaterSelectedItemId(long id) {
        // Passing Long.MIN_VALUE has the same effect as clearSelectedItemId.
        selectedIdOverride = id;
    }

    public void setCheaterSelectedItemPosition(int position) {
        selectedPositionOverride = position;
    }

    public void setEnableBaseBottomOverscroll(boolean enable) {
        // -1 for both heights keeps the base and explicit values, so only the flag changes.
        applyBottomOverscroll(-1, enable, -1);
    }

    public void setEnableBaseTopOverscroll(boolean enable) {
        applyTopOverscroll(-1, enable, -1);
    }

    public void setIgnoreRequestLayout(boolean value) {
        // Calls nest and must be paired: two true calls need two false calls before layout
        // requests pass again.
        if (value) {
            ignoreLayoutDepth++;
        } else {
            ignoreLayoutDepth--;
        }
    }

    public void setKeepLastItemVisible(boolean value) {
        keepLastItemVisible = value;
    }

    public void setOverscroll(boolean overscroll) {
        // Changing this after an adapter is set neither adds nor removes containers; only
        // setAdapter does that.
        this.overscroll = overscroll;
    }

    public void setOverscrollBottom(final int height) {
        // Applied on a later turn of the message queue through post, so the old value is in effect
        // until then; negatives clamp to 0 and the base height stays as it is.
        post(() -> applyBottomOverscroll(-1, bottomOverscrollEnabled, Math.max(height, 0)));
    }

    public void setOverscrollTop(final int height) {
        post(() -> applyTopOverscroll(-1, topOverscrollEnabled, Math.max(height, 0)));
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Each registered sync view gets updateVisibility after the list's own visibility changes.
        notifyScrollSyncViews();
    }

    public void addHeaderToTop(View header) {
        if (header == null) {
            return;
        }
        if (headerContainer != null) {
            // Index 0 places the header above all existing ones, whether they are in the container
            // or in the queue.
            headerContainer.addView(header, 0);
        } else {
            pendingViews.add(0, header);
        }
    }

    public void removeHeader(View header) {
        // The header may be queued or already in the container, so both are cleared.
        pendingViews.remove(header);
        if (headerContainer != null) {
            headerContainer.removeView(header);
        }
    }

    public void selectPosition(int position) {
        // Positions are adapter-relative; toListPosition shifts them past the headers, and a
        // negative result means there is no adapter.
        position = toListPosition(position, true);
        if (position < 0) {
            return;
        }
        setSelection(position);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Containers are added before super.setAdapter, so the adapter ListView builds already
        // includes them. A null adapter removes them and sends header children back to
        // pendingViews.
        if (overscroll) {
            if (adapter != null) {
                if (headerContainer == null) {
                    addHeaderContainer();
                }
                if (footerContainer == null) {
                    addFooterContainer();
                }
            } else {
                removeHeaderContainer();
                removeFooterContainer();
            }
        }
        super.setAdapter(adapter);
    }

    public void smoothScrollToItem(int position) {
        position = toListPosition(position, true);
        if (position < 0) {
            return;
        }
        smoothScrollToPosition(position);
    }

    private void notifyScrollSyncViews() {
        if (scrollSyncViews != null) {
            // HashSet iteration order is unspecified, so views are updated in no fixed order.
            for (LinearLayoutEx view : scrollSyncViews) {
                view.updateVisibility();
            }
        }
    }

    private void applyTopOverscroll(int height, boolean enable, int overscroll) {
        // With overscroll off nothing is stored, so values passed in meanwhile are not kept for
        // later.
        if (!this.overscroll) {
            return;
        }
        // A negative argument means keep the current value: height keeps the base, and overscroll
        // keeps the explicit height.
        if (height < 0) {
            height = baseTopOverscroll;
        }
        if (overscroll < 0) {
            overscroll = this.topOverscroll;
        }
        if ((baseTopOverscroll == height) && (topOverscrollEnabled == enable) && (topOverscroll == overscroll)) {
            return;
        }
        baseTopOverscroll = height;
        topOverscrollEnabled = enable;
        topOverscroll = overscroll;
        if (headerContainer == null) {
            return;
        }
        // The space is bottom padding of the header container, so it lies between the header views
        // and the first item.
        headerContainer.setPadding(0, 0, 0, getTopOverscrollHeight());
    }

    /**
     * Footer views go into the footer container below the overscroll space; without a container
     * (no adapter yet) nothing is added.
     */
    public void addFooter(View footer) {
        if ((footer != null) && (footerContainer != null)) {
            footerContainer.addView(footer);
        }
    }

    public void removeFooter(View footer) {
        if (footerContainer != null) {
            footerContainer.removeView(footer);
        }
    }

    public void addHeader(View header) {
        if (header == null) {
            return;
        }
        if (headerContainer != null) {
            // Appended after existing headers; queued headers keep their order when the container
            // is built.
            headerContainer.addView(header);
        } else {
            pendingViews.add(header);
        }
    }

    private void applyBottomOverscroll(int height, boolean enable, int overscroll) {
        if (!this.overscroll) {
            return;
        }
        if (height < 0) {
            height = baseBottomOverscroll;
        }
        if (overscroll < 0) {
            overscroll = this.bottomOverscroll;
        }
        if ((baseBottomOverscroll == height) && (bottomOverscrollEnabled == enable) && (bottomOverscroll == overscroll)) {
            return;
        }
        baseBottomOverscroll = height;
        bottomOverscrollEnabled = enable;
        bottomOverscroll = overscroll;
        if (footerContainer == null) {
            return;
        }
        // The space is top padding of the footer container, so it lies between the last item and
        // any footer views.
        footerContainer.setPadding(0, getBottomOverscrollHeight(), 0, 0);
    }

    public void removeScrollListener(AbsListView.OnScrollListener listener) {
        scrollListeners.remove(listener);
    }

    public void addHeaderContainer() {
        if (headerContainer != null) {
            return;
        }
        headerContainer = new LinearLayout(getContext());
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Uses the current top height, so values set while no container existed take effect here.
        headerContainer.setPadding(0, 0, 0, getTopOverscrollHeight());
        for (View view : pendingViews) {
            headerContainer.addView(view);
        }
        pendingViews.clear();
        // Added with null data and as not selectable, so the container itself cannot be picked as
        // an item.
        addHeaderView(headerContainer, null, false);
    }

    public void addScrollListener(AbsListView.OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void addFooterContainer() {
        if (footerContainer != null) {
            return;
        }
        footerContainer = new LinearLayout(getContext());
        footerContainer.setOrientation(LinearLayout.VERTICAL);
        footerContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footerContainer.setPadding(0, getBottomOverscrollHeight(), 0, 0);
        addFooterView(footerContainer, null, false);
    }

    public void removeScrollSyncView(LinearLayoutEx listItem) {
        if ((listItem == null) || (scrollSyncViews == null)) {
            return;
        }
        scrollSyncViews.remove(listItem);
        // An empty set is dropped, so notifyScrollSyncViews does no work until a view is added
        // again.
        if (scrollSyncViews.isEmpty()) {
            scrollSyncViews = null;
        }
    }

    public void addScrollSyncView(LinearLayoutEx listItem) {
        if (listItem == null) {
            return;
        }
        if (scrollSyncViews == null) {
            scrollSyncViews = new HashSet<>();
        }
        scrollSyncViews.add(listItem);
    }

    private int toListPosition(int position, boolean last) {
        Adapter adapter = getAdapter();
        if (adapter == null) {
            return -1;
        }
        int headers = getHeaderViewsCount();
        int footers = getFooterViewsCount();
        int count = adapter.getCount();
        // getAdapter includes headers and footers in its count once any exist; e.g. count 12 with
        // one header and one footer makes 9 the last item, so 9 becomes 9 + 1 + 1 = 11, the footer
        // container.
        if (last && (position == (count - headers - footers - 1))) {
            // Select bottom overscroll view instead of the last item
            position += footers;
        }
        position += headers;
        return position;
    }

    public void setSelectionFromTopWithHeaders(int position, int offset) {
        // With last false only the header shift applies, so the final item is not redirected to
        // the footer.
        position = toListPosition(position, false);
        if (position < 0) {
            return;
        }
        setSelectionFromTop(position, offset);
    }

    public int getPositionTop(int position) {
        if (position < 0) {
            return -1;
        }
        int first = getFirstVisiblePosition();
        // Positions above the first visible one report the top of the first child, not an offset
        // of their own.
        if (position < first) {
            View view = getChildAt(0);
            if (view != null) {
                return view.getTop();
            }
            return -1;
        }
        if (position == first) {
            View view = this.getChildAt(0);
            if (view == null) {
                return -1;
            }
            return view.getTop();
        }
        // Child index is the offset from the first visible position; -1 when no child is found there.
        View view = getChildAt(position - first);
        if (view == null) {
            return -1;
        }
        return view.getTop();
    }
}
