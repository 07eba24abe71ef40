/*
 * Collapses and expands a linear layout by animating its layout height, or width when horizontal,
 * between zero and its measured size, so surrounding views move with it. setVisibleAnimated drives
 * a CountDownTimer that ticks every 10 ms and writes the interpolated size into the layout params.
 * On finish it restores the size captured from the first layout params and sets the final
 * visibility. The targetShown/targetHidden flags and the endAction field describe the animation in
 * progress; cancelAnimation and outside setVisibility calls reset them and run any pending end
 * action. Calls from other threads are reposted to the thread that built the view.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.seldezo.R;

public class SlidingLinearLayout extends LinearLayout {
    /**
     * Default animation length in ms; overridable from XML or setDuration.
     */
    private static final int DEFAULT_DURATION = 250;

    private boolean vertical = true;
    private boolean animate = true;
    /**
     * Layout-param height and width seen the first time params are set or the view is attached,
     * possibly MATCH_PARENT or WRAP_CONTENT; restored after every animation and cancel.
     */
    private int originalHeight;
    private int originalWidth;
    private boolean paramsCaptured;
    private int duration = DEFAULT_DURATION;

    private Runnable endAction;
    /**
     * True while a show or hide animation is running toward that state; at most one is set, and
     * both are cleared on finish or cancel.
     */
    private boolean targetShown;
    private boolean targetHidden;
    private CountDownTimer animationTimer;
    /**
     * Id of the constructing thread; calls arriving on any other thread are posted back to the
     * view's queue.
     */
    private long uiThreadId;
    /**
     * Set only around setVisibilityEx, so the overridden setVisibility skips cancelAnimation for
     * internal changes.
     */
    private boolean settingVisibility;
    /**
     * Full size the slide grows to or shrinks from, measured just before it starts.
     */
    private int measuredWidth;
    private int measuredHeight;

    public SlidingLinearLayout(Context context) {
        super(context);
        readAttributes(context, null, 0);
    }

    public SlidingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public SlidingLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        uiThreadId = Thread.currentThread().getId();

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingLinearLayout, defStyle, 0);
            if (a != null) {
                animate = a.getBoolean(R.styleable.SlidingLinearLayout_slidingLinearLayoutAnimate, true);
                // The XML flag names the horizontal case, so it is inverted; the default is
                // vertical.
                vertical = !a.getBoolean(R.styleable.SlidingLinearLayout_slidingLinearLayoutHorizontal, false);
                duration = a.getInteger(R.styleable.SlidingLinearLayout_slidingLinearLayoutAniDuration, DEFAULT_DURATION);
                if (duration < 0) {
                    duration = 0;
                }
                a.recycle();
            }
        }
    }

    private void cacheMeasuredSize() {
        // Measures the view with its current content so the slide knows its full size.
        UiUtils.measureView(this);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    private void requestLayoutNow() {
        requestLayout();
    }

    private void relayoutParentChildren() {
        // Prevent "overscroll" lists from reacting on request layout
        OverscrollListView overscrollParent = getSlidingParent();
        if (overscrollParent != null) {
            overscrollParent.setIgnoreRequestLayout(true);
        }

        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup)parent;
            // Each child of the parent, this view included, is asked to lay out again while the
            // enclosing list ignores those requests; the list is redrawn once afterwards.
            for (int i = 0, e = parentGroup.getChildCount(); i < e; i++) {
                View child = parentGroup.getChildAt(i);
                child.requestLayout();
            }
        }

        if (overscrollParent != null) {
            overscrollParent.setIgnoreRequestLayout(false);
            overscrollParent.invalidate();
        }
    }

    private void setVisibilityEx(int visibility) {
        settingVisibility = true;
        setVisibility(visibility);
        settingVisibility = false;
    }

    public void setVisibleAnimated(final boolean visible, boolean fade, final Runnable endAction) {
        // Off the UI thread the whole call is retried there via post with the same arguments.
        if (uiThreadId != Thread.currentThread().getId()) {
            post(new Runnable() {
                @Override
                public void run() {
                    setVisibleAnimated(visible, fade, endAction);
                }
            });
            return;
        }

        // Instant path: a running slide is stopped and its pending end action runs first, then the
        // original size and final visibility are applied and the new end action runs.
        if (!fade || !animate) {
            if (animationTimer != null) {
                animationTimer.cancel();
                animationTimer = null;
            }
            if (this.endAction != null) {
                Runnable pendingAction = this.endAction;
                this.endAction = null;
                pendingAction.run();
            }

            // No animation
            targetShown = false;
            targetHidden = false;
            setSlideSize(vertical ? originalHeight : originalWidth);
            setVisibilityEx(visible ? View.VISIBLE : View.GONE);
            if (endAction != null) {
                endAction.run();
            }
            return;
        }

        // Nothing is animating and the view is already in the wanted state; when showing, the size
        // is re-measured and the original layout size restored.
        if (!targetShown && !targetHidden && ((super.getVisibility() == View.VISIBLE) == visible)) {
            // Already visible or hidden, no need to continue
            if (visible) {
                cacheMeasuredSize();
                setSlideSize(vertical ? originalHeight : originalWidth);
            }
            if (endAction != null) {
                endAction.run();
            }
            return;
        }

        // An animation toward the same state is already running; it is left alone, and this
        // caller's end action runs now while the running one keeps its own.
        if ((visible && targetShown) || (!visible && targetHidden)) {
            if (visible) {
                cacheMeasuredSize();
            }
            if (endAction != null) {
                endAction.run();
            }
            return;
        }

        // Reversing direction: the running slide is cancelled, its end action runs, and the size
        // returns to the original before re-measuring.
        cancelAnimation();

        // Calculate desired size
        cacheMeasuredSize();

        this.endAction = endAction;
        if (visible) {
            // When showing, the size is set to 0 before the view becomes visible so it does not
            // appear at full size first.
            setSlideSize(0);
            setVisibilityEx(View.VISIBLE);
        }

        targetShown = visible;
        targetHidden = !visible;
        // Must start the timer on the UI thread
        animationTimer = new CountDownTimer(duration, 10) {

            // Decelerate factor 2 maps elapsed fraction t to 1-(1-t)^4.
            private final DecelerateInterpolator interpolator = new DecelerateInterpolator(2);

            @Override
            public void onTick(long millisUntilFinished) {
                // A replaced or cancelled timer may still deliver a tick; comparing with the
                // current field ignores it.
                if (animationTimer != this) {
                    return;
                }
                // Example: duration 250 with 125 ms left gives t=0.5 and factor 0.9375, so showing
                // a 200 px view sets 187 px and hiding sets 12 px.
                float factor = interpolator.getInterpolation((float)(duration - millisUntilFinished) / (float)duration);
                int size = vertical ? measuredHeight : measuredWidth;
                float animatedSize = ((visible ? factor : 1.0f - factor) * size);
                setSlideSize((int) animatedSize);
            }

            @Override
            public void onFinish() {
                if (animationTimer == this) {
                    animationTimer = null;
                    // Hidden views end as GONE; shown views get their original layout size back
                    // rather than the measured pixel size, so later content changes can still
                    // resize them.
                    if (!visible) {
                        setVisibilityEx(View.GONE);
                    } else {
                        setSlideSize(vertical ? originalHeight : originalWidth);
                    }
                    targetShown = false;
                    targetHidden = false;
                    // The field is cleared before the action runs, so a cancelAnimation triggered
                    // from inside it cannot run the action a second time.
                    SlidingLinearLayout.this.endAction = null;
                    if (endAction != null) {
                        endAction.run();
                    }
                }
            }
        };

        animationTimer.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the first params are captured as the size to restore; sizes written later by the
        // slide must not overwrite them.
        if (!paramsCaptured) {
            paramsCaptured = true;
            ViewGroup.LayoutParams params = getLayoutParams();
            originalWidth = (params == null) ? LayoutParams.WRAP_CONTENT : params.width;
            originalHeight = (params == null) ? LayoutParams.WRAP_CONTENT : params.height;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach also restores the size and runs any pending end action.
        cancelAnimation();
    }

    public void setDuration(int duration) {
        this.duration = (duration < 0) ? 0 : duration;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (!paramsCaptured) {
            paramsCaptured = true;
            originalWidth = (params == null) ? LayoutParams.WRAP_CONTENT : params.width;
            originalHeight = (params == null) ? LayoutParams.WRAP_CONTENT : params.height;
        }
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    /**
     * The layout request is skipped when the value is unchanged, avoiding extra passes when
     * successive timer ticks land on the same pixel.
     */
    public void setViewHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if ((params != null) && (params.height != height)) {
            params.height = height;
            requestLayoutNow();
        }
    }

    public void setViewWidth(int width) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if ((params != null) && (params.width != width)) {
            params.width = width;
            requestLayoutNow();
        }
    }

    /**
     * Any outside visibility change cancels a running slide first, restoring the size and running
     * its end action; internal changes from setVisibilityEx bypass that.
     */
    @Override
    public void setVisibility(final int visibility) {
        if (uiThreadId != Thread.currentThread().getId()) {
            post(new Runnable() {
                @Override
                public void run() {
                    setVisibility(visibility);
                }
            });
            return;
        }

        if (settingVisibility) {
            super.setVisibility(visibility);
            return;
        }

        cancelAnimation();
        super.setVisibility(visibility);
    }

    private void setSlideSize(int size) {
        if (vertical) {
            setViewHeight(size);
        } else {
            setViewWidth(size);
        }
    }

    private OverscrollListView getSlidingParent() {
        return findSlidingParent(this);
    }

    /**
     * Walks up the parent chain until an OverscrollListView or a parent that is not a ViewGroup,
     * such as the view root, is found.
     */
    private static OverscrollListView findSlidingParent(View view) {
        ViewParent parent = view.getParent();
        if (!(parent instanceof ViewGroup)) {
            return null;
        }
        if (parent instanceof OverscrollListView) {
            return ((OverscrollListView) parent);
        }
        return findSlidingParent((View) parent);
    }

    /**
     * Even when idle this restores the original size and clears the flags; the end action runs
     * before the field is cleared.
     */
    private void cancelAnimation() {
        if (animationTimer != null) {
            animationTimer.cancel();
            animationTimer = null;
        }

        setSlideSize(vertical ? originalHeight : originalWidth);
        targetShown = false;
        targetHidden = false;
        if (endAction != null) {
            endAction.run();
        }
        endAction = null;
    }
}
