/*
 * A clickable, focusable tab frame that implements Checkable and adds its checked state to its
 * drawable state, so a state-list background shows the checked look. setBackgroundDrawable keeps a
 * reference to the background so state changes and invalidations reach it. Separate methods show
 * or hide a flag child, with an optional fade, and fill the icon and label children.
 */
package com.seldezo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.ui.iap.viewmodel.UpgradeTabViewModel;

public class ViewPagerTabView extends FrameLayout implements Checkable {
	
	public ViewPagerTabView(Context context) {
		super(context);

		init(context, null, 0);
	}

	public ViewPagerTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context, attrs, 0);
	}

	public ViewPagerTabView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		init(context, attrs, defStyleAttr);
	}

	public void setFlagVisible(boolean visible, boolean animated) {
		// An unchanged visibility does nothing. An unanimated change passes null, which clears any
		// earlier fade on the flag.
		if (flagVisible != visible) {
			flagVisible = visible;
			
			Animation anim = null;
			if (animated) {
				if (visible) {
					anim = new AlphaAnimation(0, 1);
				} else {
					anim = new AlphaAnimation(1, 0);
				}
				// Fades last 500 ms, from transparent to opaque when showing and the reverse when
				// hiding.
				anim.setDuration(500);
			}
			
			View flagView = findViewById(R.id.flag);
			flagView.setAnimation(anim);
			// INVISIBLE rather than GONE keeps the flag's space, so the tab layout does not shift.
			flagView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public boolean isFlagVisible() {
		return flagVisible;
	}
	
	public void setContent(CharSequence text, boolean showIcon) {
		ImageView icon = (ImageView)findViewById(R.id.icon);
		TextView label = (TextView)findViewById(R.id.text);
		if (icon != null) {
			// The icon shows only when requested and a drawable is already set; a missing child is
			// skipped.
			icon.setVisibility(showIcon && (icon.getDrawable() != null) ? View.VISIBLE : View.GONE);
		}
		if (label != null) {
			label.setText(text);
		}
	}
	
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        if (backgroundDrawable != null) {
        	int[] myDrawableState = getDrawableState();
            backgroundDrawable.setState(myDrawableState);
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested because mergeDrawableStates writes state_checked into the
        // array's spare space.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    public boolean performClick() {
    	final boolean handled = super.performClick();

    	// View.performClick plays the click sound itself when a listener handled the click, so
    	// here the sound is added only when none did.
    	if (!handled) {
    		playSoundEffect(SoundEffectConstants.CLICK);
    	}

    	return handled;
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);

        // The previous background's callback is cleared and its scheduled frames are dropped. Then
        // the new drawable gets this view as callback, along with the current state and
        // visibility.
        if (d != null) {
            if (backgroundDrawable != null) {
            	backgroundDrawable.setCallback(null);
                unscheduleDrawable(backgroundDrawable);
            }
            d.setCallback(this);
            d.setState(getDrawableState());
            d.setVisible(getVisibility() == VISIBLE, false);
            backgroundDrawable = d;
        }

        refreshDrawableState();
    }

    @Override
    public void setChecked(boolean value) {
        if (checked != value) {
            checked = value;
            // refreshDrawableState leads to onCreateDrawableState and drawableStateChanged, so the
            // background updates only when the value really changes.
            refreshDrawableState();
        }
    }

    /**
     * Change the checked state of the view to the inverse of its current state
     *
     * @see #isChecked()
     * @see #setChecked(boolean)
     */
    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Accepting the tracked background lets its invalidation and animation callbacks through
        // to this view.
        return super.verifyDrawable(who) || (who == backgroundDrawable);
    }
    
    private void init(Context context, AttributeSet attrs, int defaultStyle) {
    	setClickable(true);
    	setFocusable(true);
    }
    
	private boolean checked;
	private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
	private Drawable backgroundDrawable;
    private UpgradeTabViewModel.TabStyle tabStyle;
    private boolean flagVisible;



	/**
	 * A callback for a change in a tab's flag visibility, with the tab passed along.
	 */
	public static interface Listener {
		void onFlagChanged(ViewPagerTabView view, boolean visible);
	}

}
