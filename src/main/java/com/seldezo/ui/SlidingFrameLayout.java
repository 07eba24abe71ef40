/*
 * Shows and hides children of a frame layout, either at once or with a short slide in from or out
 * to one edge. It also lets an outside touch listener see each touch before the children do. The
 * animated path builds a TranslateAnimation measured in the view's own width or height, attaches
 * it, then flips visibility right away, so the view's state is final before the slide ends. An
 * optional Runnable runs when the slide finishes, or at once if no slide is made, and a hide mode
 * picks GONE or INVISIBLE for hidden views.
 */
package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public class SlidingFrameLayout extends FrameLayoutEx {

    /**
     * Slide length in milliseconds unless setDuration changes it.
     */
    private static final int DEFAULT_DURATION = 100;
    private int duration = DEFAULT_DURATION;
    /**
     * When true, hidden views become GONE and give up their layout space; when false they become
     * INVISIBLE and keep it.
     */
    private boolean hideMode;
    /**
     * Gets the first look at each touch in dispatchTouchEvent; cleared when the view leaves its
     * window.
     */
    private OnTouchListener dispatchTouchListener;

    public SlidingFrameLayout(Context context) {
        this(context, null);
    }

    public SlidingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public enum Side {
        NONE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
    }

    /**
     * Out-of-range indexes are ignored, so callers need not check the child count first.
     */
    public void setChildVisible(int index, boolean visible) {
        if ((index < 0) || (index >= getChildCount())) {
            return;
        }
        setViewVisible(getChildAt(index), visible);
    }

    public void setViewVisible(View view, boolean visible) {
        if (view != null) {
            // Dropping any running or pending slide first means an earlier animation cannot keep
            // moving the view after this instant change.
            view.clearAnimation();
            view.setAnimation(null);
            view.setVisibility(visible ? View.VISIBLE : (hideMode ? View.GONE : View.INVISIBLE));
        }
    }

    public void setChildVisibleAnimated(int index, boolean visible, Side side) {
        setChildVisibleAnimated(index, visible, side, null);
    }

    public void setViewVisibleAnimated(View view, boolean visible, Side side) {
        setViewVisibleAnimated(view, visible, side, null);
    }

    public void setChildVisibleAnimated(int index, boolean visible, Side side, final Runnable endAction) {
        if ((index < 0) || (index >= getChildCount())) {
            return;
        }
        setViewVisibleAnimated(getChildAt(index), visible, side, endAction);
    }

    public void setViewVisibleAnimated(View view, boolean visible, Side side, final Runnable endAction) {
        if (view != null) {
            // Both INVISIBLE and GONE count as hidden, and this early return skips endAction, so a
            // caller waiting on it gets no callback.
            if ((view.getVisibility() == View.VISIBLE) == visible) {
                // Already in the requested state
                return;
            }

            Animation ani = null;

            // Offsets are fractions of the view's own size: for LEFT, showing moves X from -1 (one
            // full width to the left) to 0 and hiding moves from 0 to -1; RIGHT uses +1, TOP uses
            // -1 on Y and BOTTOM uses +1 on Y. NONE leaves ani null, so the change is instant.
            switch (side) {
                case LEFT:
                    ani = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF,
                            visible ? -1 : 0, Animation.RELATIVE_TO_SELF,
                            visible ? 0 : -1,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0);
                    break;

                case TOP:
                    ani = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF,
                            0, Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF,
                            visible ? -1: 0, Animation.RELATIVE_TO_SELF,
                            visible ? 0: -1);

                    break;

                case RIGHT:
                    ani = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF,
                            visible ? 1: 0, Animation.RELATIVE_TO_SELF,
                            visible ? 0: 1,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0);
                    break;

                case BOTTOM:
                    ani = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF,
                            0, Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF,
                            visible ? 1: 0, Animation.RELATIVE_TO_SELF,
                            visible ? 0: 1);
                    break;
            }

            if (ani != null) {
                ani.setInterpolator(new DecelerateInterpolator());
                ani.setDuration(duration);
                // With fill-after off, the view returns to its laid-out position when the slide
                // ends, which matches the visibility set below.
                ani.setFillAfter(false);
                if (endAction != null) {
                    ani.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            endAction.run();
                        }
                    });
                }
            }

            // The animation is attached and visibility changed in the same call, so isChildVisible
            // and repeat calls see the target state at once, even while the slide is still
            // running.
            view.setAnimation(ani);
            view.setVisibility(visible ? View.VISIBLE : (hideMode ? View.GONE : View.INVISIBLE));

            // With no slide (Side.NONE) no listener exists to fire the end action, so it runs here
            // synchronously.
            if ((ani == null) && (endAction != null)) {
                endAction.run();
            }
        }
    }

    public boolean isChildVisible(int index) {
        if ((index < 0) || (index >= getChildCount())) {
            return false;
        }

        View child = getChildAt(index);
        return (child.getVisibility() == View.VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A listener that returns true swallows the event, so neither this layout nor its children
        // receive it.
        if ((dispatchTouchListener != null) && dispatchTouchListener.onTouch(SlidingFrameLayout.this, ev)) {
            // Consume if the listener wants
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dispatchTouchListener = null;
    }

    public void setDispatchTouchEventListener(OnTouchListener touchListener) {
        dispatchTouchListener = touchListener;
    }

    public void setDuration(int duration) {
        // Negative durations are clamped to 0.
        this.duration = duration < 0 ? 0 : duration;
    }

    public void setHideMode(boolean hideMode) {
        this.hideMode = hideMode;
    }
}
