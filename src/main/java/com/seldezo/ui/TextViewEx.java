/*
 * AppCompatTextView that swallows any Throwable from focus-change handling. Before a new
 * background or compound drawable is installed, it calls ThemedImages.releaseView on itself when
 * ThemedImages.needsRefresh reports true for an incoming drawable.
 */
package com.seldezo.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.seldezo.core.images.ThemedImages;

public class TextViewEx extends AppCompatTextView {
	public TextViewEx(Context context) {
		super(context);
	}

	public TextViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// Exceptions thrown by the framework while handling the focus change are ignored
		try {
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
		} catch (Throwable ignore) {
		}
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		// The release runs before super, so it happens ahead of the new background being applied.
		if (ThemedImages.needsRefresh(background)) {
			ThemedImages.releaseView(this);
		}
		super.setBackgroundDrawable(background);
	}

	@Override
	public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		// The || chain stops at the first side that reports true, so releaseView runs at most once
		// per call even when several drawables match.
		if (ThemedImages.needsRefresh(left) || ThemedImages.needsRefresh(top) ||
			ThemedImages.needsRefresh(right) || ThemedImages.needsRefresh(bottom)
		) {
			ThemedImages.releaseView(this);
		}
		super.setCompoundDrawables(left, top, right, bottom);
	}
}
