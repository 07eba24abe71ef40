/*
 * Draws an optional background and, centred inside inset bounds, a child drawable rotated by an
 * angle that a timer steps forward. Each tick, run repaints and calls advance, which moves the
 * angle one step and reschedules itself through scheduleSelf. A one-shot sweep ends at the target
 * angle, while looping mode wraps back near the start. start only sets mRunning; the first draw
 * while running sets mStarted and makes the first advance call. The listener hears when a one-shot
 * sweep finishes and on every stop call.
 */
package com.seldezo.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Drawable.Callback;
import android.os.SystemClock;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;

public class AnimatedRotateDrawable extends AnimationDrawable implements Callback, Runnable {
    
    /**
     * Sweeps once from fromDegrees to toDegrees in frameCount steps. The per-frame delay is
     * duration divided by frameCount with integer division, so 1000 ms over 12 frames gives 83 ms.
     * A frameCount of zero or less gives 0, which leaves the drawable parked at toDegrees.
     */
    public AnimatedRotateDrawable(Drawable rotatingDrawable, float fromDegrees, float toDegrees, int frameCount, long duration, AnimatedRotateDrawableDelegate listener) {
        super();
        mRotatingDrawable = rotatingDrawable;
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mTotalFrames = frameCount;
        mFrameDuration = frameCount > 0 ? duration / frameCount : 0;
        mListener = listener;
        initAnimation();
    }
    
    public AnimatedRotateDrawable(Drawable rotatingDrawable, float fromDegrees, float toDegrees, int frameCount, long duration) {
        super();
        mRotatingDrawable = rotatingDrawable;
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mTotalFrames = frameCount;
        mFrameDuration = frameCount > 0 ? duration / frameCount : 0;
        initAnimation();
    }
    
    /**
     * Loops a full turn endlessly, because mReverse is set, instead of sweeping once; with 12
     * frames the step is 30 degrees.
     */
    public AnimatedRotateDrawable(Drawable rotatingDrawable, int frameCount, long duration, AnimatedRotateDrawableDelegate listener) {
        super();
        mRotatingDrawable = rotatingDrawable;
        mFromDegrees = 0f;
        mToDegrees = 360f;
        mTotalFrames = frameCount;
        mFrameDuration = frameCount > 0 ? duration / frameCount : 0;
        mReverse = true;
        mListener = listener;
        initAnimation();
    }
    
    public AnimatedRotateDrawable(Drawable rotatingDrawable, int frameCount, long duration) {
        super();
        mRotatingDrawable = rotatingDrawable;
        mFromDegrees = 0f;
        mToDegrees = 360f;
        mTotalFrames = frameCount;
        mFrameDuration = frameCount > 0 ? duration / frameCount : 0;
        mReverse = true;
        initAnimation();
    }

    private static final float DEFAULT_PIVOT_X = 0.5f;
    private static final float DEFAULT_PIVOT_Y = 0.5f;
    
    private Drawable mBackgroundDrawable;
    private Drawable mRotatingDrawable;
    /**
     * Applied to the child only during each draw; setAlpha stores it without invalidating.
     */
    private int mAlpha = 255;
    /**
     * Set once, by the first draw while running, and never cleared; until then start cannot
     * schedule ticks.
     */
    private boolean mStarted;
    private boolean mRunning;
    private float mToDegrees;
    private float mCurrentDegrees;
    private float mDegreeStep;
    private float mFromDegrees;
    private int mFrameCount;
    private int mTotalFrames;
    private long mFrameDuration;
    private int mInsetLeft;
    private int mInsetTop;
    private int mInsetRight;
    private int mInsetBottom;
    private boolean mReverse;
    private AnimatedRotateDrawableDelegate mListener;
    
    /**
     * Any pending tick is unscheduled first, so at most one stays queued. Looping trace for 0 to
     * 360 in 12 frames: initAnimation sets -30, and ticks give 0, 30, ..., 330, 360. Once the
     * angle is no longer below 359.99, it wraps to from + step, which is 30. One-shot: after
     * mTotalFrames steps the angle equals toDegrees, and the next call pins it there, clears
     * mRunning and notifies the listener.
     */
    private void advance() {
        unscheduleSelf(this);
        if (mFrameDuration > 0 && (!mReverse && mFrameCount < mTotalFrames ||
            mReverse && mCurrentDegrees < mToDegrees - 0.01f)) {
            mCurrentDegrees += mDegreeStep;
            if (!mReverse) 
                ++mFrameCount;
            scheduleSelf(this, SystemClock.uptimeMillis() + mFrameDuration);
        }
        else if (mReverse) {
            mCurrentDegrees = mFromDegrees + mDegreeStep;
            scheduleSelf(this, SystemClock.uptimeMillis() + mFrameDuration);
        }
        else {
            mCurrentDegrees = mToDegrees;
            mRunning = false;
            if (mListener != null)
                mListener.onRotationComplete();
        }
    }

    /**
     * Clearing the rotating drawable goes through setRotatingDrawable, which calls stop again when
     * a drawable was set.
     */
    public void release() {
        stop();
        setBackgroundDrawable(null);
        setRotatingDrawable(null);
    }
    
    /**
     * Gives a new background the current bounds at once, since onBoundsChange only resizes a
     * background already present.
     */
    private void setBackgroundDrawable(Drawable value) {
        if (mBackgroundDrawable == value)
            return;
        mBackgroundDrawable = value;
        if (value != null) {
            Rect bounds = getBounds();
            if (bounds != null)
                value.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
        invalidateSelf();
    }
    
    /**
     * A non-null value restarts ticking and null stops it; the step and smoothing for the new
     * drawable are not recomputed here.
     */
    private void setRotatingDrawable(Drawable value) {
        if (mRotatingDrawable == value) 
            return;
        mRotatingDrawable = value;
        invalidateSelf();
        if (mRotatingDrawable == null)
            stop();
        else
            start();
    }
    
    @Override
    public void draw(Canvas canvas) {
        if (canvas == null)
            return;
        Drawable rotateDrawable = mRotatingDrawable;
        Drawable background = mBackgroundDrawable;
        if (rotateDrawable == null && background == null)
            return;
        if (mRunning && !mStarted) {
            mStarted = true;
            advance();
        }
        Rect bounds = getBounds();
        if (bounds == null)
            return;
        // Usable area inside the insets; when it is empty nothing is drawn, not even the
        // background.
        int w = bounds.width() - mInsetLeft - mInsetRight;
        int h = bounds.height() - mInsetTop - mInsetBottom;
        if (w <= 0 || h <= 0)
            return;
        int save = canvas.save();
        if (background != null)
            try {
            	background.draw(canvas);
            }
            catch (Throwable e) {
            }
        if (rotateDrawable != null && rotateDrawable != this) {
            Rect rotateBounds = rotateDrawable.getBounds();
            if (rotateBounds != null) {
                int rotateWidth = rotateBounds.width();
                int rotateHeight = rotateBounds.height();
                // Centres the child's own bounds in the inset area. Bounds 100 wide with insets of
                // 10 and 10 leave w at 80, so a child 40 wide is shifted 10 + 20 = 30 from
                // bounds.left.
                canvas.translate(bounds.left + (w - rotateWidth) / 2 + mInsetLeft, bounds.top + (h - rotateHeight) / 2 + mInsetTop);
                // The pivot is the centre of the child's bounds, so the child spins in place.
                canvas.rotate(mCurrentDegrees, 
                    (float)rotateWidth * DEFAULT_PIVOT_X + rotateBounds.left, 
                    (float)rotateHeight * DEFAULT_PIVOT_Y + rotateBounds.top);
                // Alpha is applied just for this draw and then reset to opaque.
                rotateDrawable.setAlpha(mAlpha);
                rotateDrawable.draw(canvas);
                rotateDrawable.setAlpha(255);
            }
        }
        canvas.restoreToCount(save);
    }

    @Override
    public int getIntrinsicHeight() {
        Drawable drawable = mRotatingDrawable;
        return drawable != null ? drawable.getIntrinsicHeight() : 0;
    }

    @Override
    public int getIntrinsicWidth() {
        Drawable drawable = mRotatingDrawable;
        return drawable != null ? drawable.getIntrinsicWidth() : 0;
    }

    @Override
    @Deprecated
    public int getOpacity() {
        Drawable drawable = mRotatingDrawable;
        return drawable != null ? Drawable.resolveOpacity(drawable.getOpacity(), PixelFormat.TRANSLUCENT) : 0;
    }

    @Override
    public boolean getPadding(Rect padding) {
        Drawable drawable = mRotatingDrawable;
        return drawable != null ? drawable.getPadding(padding) : false;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public boolean isStateful() {
        Drawable drawable = mRotatingDrawable;
        return drawable != null ? drawable.isStateful() : false;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        Drawable background = mBackgroundDrawable;
        if (null != background)
            background.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    private boolean mutated;
    
    @Override
    public Drawable mutate() {
        Drawable rotate = mRotatingDrawable;
        if (rotate != null && !mutated) {
            if (super.mutate() == this) {
                rotate.mutate();
                mutated = true;
            }
        }
        return this;
    }

    @Override
    public void run() {
        if (null != mRotatingDrawable) {
            invalidateSelf();
            advance();
        }
        else
            stop();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(this, when);
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        Drawable drawable = mRotatingDrawable;
        if (drawable != null)
            drawable.setColorFilter(cf);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible) {
            // Becoming visible resumes ticking only while running, on a real change or a requested
            // restart; hiding cancels the pending tick.
            if ((changed || restart) && mRunning && mStarted)
                advance();
        }
        else 
            unscheduleSelf(this);
        return changed;
    }

    @Override
    public void start() {
        // Restarting a finished one-shot sweep resets it to the start angle. Before the first
        // draw, only mRunning is set, and draw starts the ticks.
        if (!mRunning) {
            mRunning = true;
            if (!mReverse && mFrameCount >= mTotalFrames)
                initAnimation();
            if (mStarted)
                advance();
        }
    }

    @Override
    public void stop() {
        mRunning = false;
        if (null != mListener) {
            mListener.onRotationComplete();
        }
        unscheduleSelf(this);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(this);
    }

    @Override
    public ConstantState getConstantState() {
        return null;
    }

    /**
     * Resets the step count. A step and start angle are computed only with a child, a positive
     * frame delay and at least one frame. In looping mode the start angle is one step before
     * fromDegrees, so the first advance lands on it. Otherwise the angle jumps straight to
     * toDegrees.
     */
    private void initAnimation() {
    	mFrameCount = 0;
		if (mRotatingDrawable != null && mFrameDuration > 0 &&
			mTotalFrames > 0) {
		    mDegreeStep = mTotalFrames > 0 ? (mToDegrees - mFromDegrees) / mTotalFrames : 0;
		    mCurrentDegrees = mReverse ? mFromDegrees - mDegreeStep : mFromDegrees;
            mRotatingDrawable.setFilterBitmap(true);
            if (mRotatingDrawable instanceof BitmapDrawable)
                ((BitmapDrawable)mRotatingDrawable).setAntiAlias(true);
		}
		else
			mCurrentDegrees = mToDegrees;
    }
    
    /**
     * Keeps the current one-shot or loop mode and restarts from the new start angle, without
     * rescheduling or invalidating.
     */
    public void setRotation(float fromDegrees, float toDegrees, int frameCount, long duration) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mTotalFrames = frameCount;
        mFrameDuration = frameCount > 0 ? duration / frameCount : 0;
        initAnimation();
    }

    public void setInsets(int left, int top, int right, int bottom) {
        mInsetLeft = left;
        mInsetTop = top;
        mInsetRight = right;
        mInsetBottom = bottom;
        invalidateSelf();
    }

    public Drawable getRotatingDrawable() {
        return mRotatingDrawable;
    }
    
    /**
     * XML attributes are ignored; this drawable is configured only in code.
     */
    @Override
    public void inflate(Resources r, XmlPullParser parser,
            AttributeSet attrs) {
    }
}
