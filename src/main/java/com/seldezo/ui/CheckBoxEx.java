/*
 * Extends the AppCompat checkbox with two optional hooks. A ClickInterceptor can consume a click
 * before normal handling, and a VisibilityListener is told after each setVisibility once it is
 * set. Each hook is held in a single field, so setting one replaces the previous.
 */
package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class CheckBoxEx extends AppCompatCheckBox {
	private ClickInterceptor events;
	private VisibilityListener visibilityEvents;

	public CheckBoxEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CheckBoxEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckBoxEx(Context context) {
		super(context);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only the click interceptor is dropped on detach, so a reattached view needs setEvents
		// again; the visibility listener is kept.
		events = null;
	}

	@Override
	public boolean performClick() {
		ClickInterceptor e = events;
		// Returning true skips super.performClick, so the checked state is not toggled and normal
		// click handling does not run.
		if ((e != null) && e.intercept(this)) {
			return true;
		}

		return super.performClick();
	}

	public void setEvents(ClickInterceptor e) {
		events = e;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);

		VisibilityListener e = visibilityEvents;
		if (e != null) {
			e.onVisibilityChanged(this, visibility);
		}
	}

	public void setVisibilityEvents(VisibilityListener e) {
		visibilityEvents = e;
	}

	public interface ClickInterceptor {
		boolean intercept(CheckBoxEx checkBox);
	}

	public interface VisibilityListener {
		void onVisibilityChanged(CheckBoxEx visibleCheckBox, int visibility);
	}
}
