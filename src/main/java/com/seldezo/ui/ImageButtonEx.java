/*
 * Image button that draws its drawable at one alpha while enabled and another (128 unless set)
 * while disabled. onDraw applies the chosen alpha to the drawable only for the superclass draw and
 * then restores 255. suppressInvalidate is set around each of those changes so the invalidate
 * overrides ignore any repaint requested during them. The XML attributes and the alpha setters
 * update the two values and redraw only when the visible result can change.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.seldezo.core.R;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.images.ThemedImages;

public class ImageButtonEx extends AppCompatImageButton {
	// Normal alpha value is used when the button is enabled or disabled alpha
	// is not applied.
	private int normalAlpha = 255;
	// disabled alpha is used when the button is disabled. By default equals to 128.
	private int disabledAlpha = 128;
	// Controls whether disabled alpha should be applied or not.
	private boolean applyDisabledAlpha = true;
	// Cancels ImageView invalidation during alpha swap.
	private boolean suppressInvalidate;

	@SuppressWarnings({ "unused", "RedundantSuppression" })
	public ImageButtonEx(Context context) {
		super(context);
		initAttributes(context, null, 0);
	}

	@SuppressWarnings({ "unused", "RedundantSuppression" })
	public ImageButtonEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	@SuppressWarnings({ "unused", "RedundantSuppression" })
	public ImageButtonEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs, defStyle);
	}

	/**
	 * With no attributes, as from the one-argument constructor, the field defaults stay. Both
	 * values are clamped to 0..255, so 300 becomes 255 and -5 becomes 0. Any error is logged, and
	 * values read before it are kept.
	 */
	private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
		if (attrs == null) {
			return;
		}

		try {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageViewEx, defStyle, 0);

			normalAlpha = a.getInteger(R.styleable.ImageViewEx_imageViewExNormalAlpha, 255);
			if (normalAlpha < 0) {
				normalAlpha = 0;
			} else if (normalAlpha > 255) {
				normalAlpha = 255;
			}

			// Without this attribute, XML-inflated buttons get 128, the same default that buttons
			// created in code keep.
			disabledAlpha = a.getInteger(R.styleable.ImageViewEx_imageViewExDisabledAlpha, 128);
			if (disabledAlpha < 0) {
				disabledAlpha = 0;
			} else if (disabledAlpha > 255) {
				disabledAlpha = 255;
			}

			a.recycle();
		} catch (Throwable e) {
			ServiceLocator.getAppLogger().logError("Can't init ImageButtonEx", e);
		}
	}

  /**
   * Counts as enabled only when also clickable; the alpha setters use this to decide on a redraw.
   */
  private boolean getEnabled() {
    return (isEnabled() && isClickable());
  }

	@Override
	public void invalidate() {
		if (suppressInvalidate) {
			return;
		}
		super.invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		int alpha = normalAlpha;
		Drawable d = getDrawable();
		if (d != null) {
			boolean enabled = isEnabled();
			// Disabled alpha is used only when the view is disabled and applyDisabledAlpha is on.
			// At 255 the drawable is left untouched and both setAlpha calls are skipped.
			alpha = enabled || !applyDisabledAlpha ? normalAlpha : disabledAlpha;
			if (alpha != 255) {
				// Makes invalidate() return early, so changing the drawable inside onDraw does not
				// schedule another draw.
				suppressInvalidate = true;
				d.setAlpha(alpha);
				suppressInvalidate = false;
			}
		}

		super.onDraw(canvas);

		if (d != null) {
			// Puts the drawable back to full opacity, so the chosen alpha lives only in the fields
			// between draws.
			if (alpha != 255) {
				suppressInvalidate = true;
				d.setAlpha(255);
				suppressInvalidate = false;
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		refreshDrawableState();
	}

	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		refreshDrawableState();
	}

	@Override
	public void setPressed(boolean pressed) {
		// A press is dropped only when the button is neither focusable nor clickable; a release
		// always passes through.
		if (pressed && !isFocusable() && !isClickable()) {
			return;
		}
		super.setPressed(pressed);
	}

	@Override
	public void setImageDrawable(Drawable d) {
		// The view is released from ThemedImages only when needsRefresh reports true for the new
		// drawable, and before that drawable is set.
		if (ThemedImages.needsRefresh(d)) {
			ThemedImages.releaseView(this);
		}
		super.setImageDrawable(d);
	}

	@Override
	public void setImageAlpha(int alpha) {
		if (alpha < 0) {
			alpha = 0;
		} else if (alpha > 255) {
			alpha = 255;
		}

		boolean shouldRefresh = false;
		if (getVisibility() == VISIBLE) {
			boolean enabled = getEnabled();
      // Example: enabled, normalAlpha 255 and a new alpha of 100 gives a redraw. A hidden button
      // stores the value but never redraws here.
      shouldRefresh = (enabled && (alpha != normalAlpha) || (!enabled && (alpha != disabledAlpha)));
		}

		// Both states take the same value, so the disabled look no longer differs until the values
		// are set apart again.
		normalAlpha = alpha;
		disabledAlpha = alpha;

		if (shouldRefresh) {
			invalidate();
		}
	}

	/**
	 * Sets the alpha used in the enabled state, clamped to the range from 0 to 255.
	 * @param alpha alpha for the enabled state
	 */
	public void setNormalImageAlpha(int alpha) {
		if (alpha < 0) {
			alpha = 0;
		} else if (alpha > 255) {
			alpha = 255;
		}

		// A redraw happens only on a real change while the button is enabled (per getEnabled) and
		// visible, the only case where the normal alpha is on screen.
		boolean shouldRefresh = alpha != normalAlpha && getEnabled() && getVisibility() == VISIBLE;
		normalAlpha = alpha;

		if (shouldRefresh) {
			invalidate();
		}
	}

	public void setApplyDisabledAlpha(boolean value) {
		if (applyDisabledAlpha != value) {
			applyDisabledAlpha = value;
			invalidate();
		}
	}

	@Override
	@Deprecated
    public void invalidate(int l, int t, int r, int b) {
        // Same suppression as invalidate() for the rectangle overloads.
        if (suppressInvalidate) {
            return;
        }
        super.invalidate(l, t, r, b);
	}

	@Override
	@Deprecated
    public void invalidate(Rect dirty) {
        if (suppressInvalidate) {
            return;
        }
        super.invalidate(dirty);
	}
}
