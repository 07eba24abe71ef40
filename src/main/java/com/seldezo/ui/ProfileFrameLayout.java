package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.seldezo.R;

import java.lang.ref.WeakReference;

/**
 * Hosts the R.id.profile_toolbar child. With click-to-toggle on, a click on this layout shows or
 * hides that toolbar and is then forwarded to the user's listener. With it off, the user's
 * listener is registered directly.
 */
public class ProfileFrameLayout extends ConstrainedFrameLayout implements View.OnClickListener {

    // Hide timeout when auto hide is enabled.
    private static final int HIDE_DELAY_MS = 3_000;

    // The click listener set by the user; clicks are forwarded to it when toggling is enabled.
    private WeakReference<View.OnClickListener> clickListenerRef;

    // Strong reference that keeps the user's listener alive while it is set.
    private View.OnClickListener clickListener;

    // A pending delayed toolbar task, if any.
    private Runnable pendingHide = null;

    // This view's options (see the methods below
    // for documentation).
    private boolean clickToToggle;
    private boolean autoHide;
    /**
     * Updated only when the toolbar child is found, so it can lag behind if the child is missing.
     */
    private boolean toolbarShown;

    public ProfileFrameLayout(Context context) {
        super(context);
    }

    public ProfileFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Determines whether the toggle buttons should toggle their visibility when clicked.
     * <p>
     * This method can be called during initialization before the view is attached to the visual tree.
     */
    public void setClickToToggle(boolean clickToToggle) {
        // Passes the current autoHide, so only the toggle mode can change.
        applyState(clickToToggle, this.autoHide);
    }

    /**
     * Determines whether the toggle buttons should hide after three seconds or stay visible.
     * <p>
     * This method can be called during initialization before the view is attached to the visual tree.
     */
    public void setAutoHide(boolean autoHide) {
        applyState(this.clickToToggle, autoHide);
    }

    /**
     * While the profile loads, the toggle buttons are hidden; they show again once it has loaded.
     */
    public void setLoading(boolean loading) {
        animateToolbar(!loading, 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Immediately show the toolbar
        animateToolbar(true, 0);

        // Schedule hiding the toolbar if necessary
        if (clickToToggle && autoHide) {
            // Must come after the immediate show: every animateToolbar call first cancels any
            // pending task, so scheduling before the show would lose the hide.
            animateToolbar(false, HIDE_DELAY_MS);
        }

        // Set the current click listener
        super.setOnClickListener(clickToToggle ? this : (clickListenerRef == null) ? null : clickListenerRef.get());
    }

    @Override
    public void onClick(View v) {
        // Reached only while toggling is on, because otherwise this layout is not registered as
        // its own listener.
        if (clickToToggle) {

            // Cancel all pending hide requests
            cancelPendingHide();

            // Flip the toolbar state
            animateToolbar(!toolbarShown, 0);

            // Schedule hiding the toolbar if necessary again
            if (toolbarShown && autoHide) {
                // Hides again 3 seconds (HIDE_DELAY_MS) after a click reveals the toolbar; a click
                // that hides it schedules nothing.
                animateToolbar(false, HIDE_DELAY_MS);
            }

            // Forward the click to the actual handler
            View.OnClickListener listener = (clickListenerRef == null) ? null : clickListenerRef.get();
            // If no listener is set, the click is just not forwarded.
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Remove the proxy click listener
        super.setOnClickListener(null);

        // Cancel the pending hide task
        cancelPendingHide();
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Also held strongly, so the listener stays alive while it is set.
        clickListener = listener;
        clickListenerRef = (listener == null) ? null : new WeakReference<>(listener);

        // Set the listener if toggling is disabled, otherwise set the layout class as the listener and forward when the time is right
        super.setOnClickListener(clickToToggle ? this : listener);
    }

    /**
     * Clears the stored task as well as the posted callback, so later checks see no pending task.
     */
    private void cancelPendingHide() {
        if (pendingHide != null) {
            removeCallbacks(pendingHide);
            pendingHide = null;
        }
    }

    private void applyState(boolean clickToToggle, boolean autoHide) {

        // Check if there are any changes at all
        boolean clickToToggleChanged = this.clickToToggle != clickToToggle;
        // Setting the same values again does nothing, so a pending hide is not reset.
        if (clickToToggleChanged || this.autoHide != autoHide) {

            // Change the click listener if the toggle click state has changed
            if (clickToToggleChanged) {
                this.clickToToggle = clickToToggle;
                super.setOnClickListener(clickToToggle ? this : (clickListenerRef == null) ? null : clickListenerRef.get());
            }

            // Update the local state
            this.autoHide = autoHide;

            // Cancel the pending hide task (if necessary)
            cancelPendingHide();

            // Show the toggle buttons
            if (!this.clickToToggle) {
                // With toggling off, the toolbar always ends up shown.
                animateToolbar(true, 0);
            }

            // Schedule hiding the toolbar if necessary
            if (this.clickToToggle && autoHide) {
                animateToolbar(false, HIDE_DELAY_MS);
            }

        }
    }

    /**
     * A delay above zero posts the change for later; zero or less applies it now. Any call first
     * cancels the previous pending task, so at most one is ever queued. For example, a hide posted
     * at 0 ms with a 3000 ms delay is dropped if a click arrives at 1000 ms.
     */
    private void animateToolbar(boolean shown, long delayMs) {
        cancelPendingHide();
        if (delayMs > 0) {
            // The deferred run calls back with delay 0, which clears pendingHide before applying
            // the change.
            pendingHide = () -> animateToolbar(shown, 0);
            postDelayed(pendingHide, delayMs);
            return;
        }

        SlidingLinearLayout toolbarLayout = findViewById(R.id.profile_toolbar);
        if (toolbarLayout != null) {
            toolbarShown = shown;
            toolbarLayout.setVisibleAnimated(shown, true, null);
        }
    }
}
