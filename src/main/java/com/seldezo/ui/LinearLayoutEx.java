/*
 * Extends LinearLayout with up to three corner drawables and a top strip painted over its
 * children, a cap on measured width, and listener hooks for layout, size, attach and visibility
 * events. Attributes are read once at construction, and full drawing is switched on only when
 * something will be painted. Visibility tracking works only inside an OverscrollListView: once the
 * view is attached and has a visibility listener, it adds itself to that parent, and each later
 * draw checks again whether its vertical midpoint lies within the parent's on-screen bounds.
 * Detaching unregisters the view and drops its size, layout, visibility and touch listeners.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.seldezo.core.R;
import com.seldezo.ui.callbacks.EventView;
import com.seldezo.ui.callbacks.ViewAttachEvents;
import com.seldezo.ui.callbacks.ViewLayoutEvents;
import com.seldezo.ui.callbacks.ViewSizeEvents;
import com.seldezo.ui.callbacks.ViewVisibilityEvents;

import java.lang.ref.WeakReference;

/**
 * Linear layout with corner drawables, a maximum width and view event callbacks.
 * 
 */
public class LinearLayoutEx extends LinearLayout implements EventView {

	public LinearLayoutEx(Context context) {
		super(context);
		initAttributes(context, (AttributeSet)null, 0);
	}

	public LinearLayoutEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	public LinearLayoutEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs, defStyle);
	}
	
	// attributes

	public enum Corner {
		TOP_LEFT,
		TOP_RIGHT,
		BOTTOM_LEFT,
		BOTTOM_RIGHT
	}

	private Drawable topLeftDrawable;
	private Drawable topRightDrawable;
	private Drawable bottomLeftDrawable;
	/**
	 * Target length in pixels of the drawable's longer side; 0 keeps its intrinsic size (see
	 * drawCorner).
	 */
	private float topLeftSize;
	private float topRightSize;
	private float bottomLeftSize;
	/**
	 * Any value that is not positive means no cap, because onMeasure only applies positive values.
	 */
	protected int maxWidth = -1;
	/**
	 * Inset in pixels from both edges that meet at the corner.
	 */
	private float topLeftPadding = 0;
	private float topRightPadding = 0;
	private float bottomLeftPadding = 0;

	private Drawable topForegroundDrawable;
	/**
	 * Height in pixels of the strip across the top; 0 turns the strip off even when a drawable is
	 * set.
	 */
	private int topForegroundHeight;
	
	/**
	 * Without attrs every field keeps its default, so nothing is decorated and width is uncapped
	 * until the setters are used.
	 */
	private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinearLayoutEx, defStyle, 0);
			topLeftDrawable = a.getDrawable(R.styleable.LinearLayoutEx_linearLayoutExTopLeft);
			topRightDrawable = a.getDrawable(R.styleable.LinearLayoutEx_linearLayoutExTopRight);
			bottomLeftDrawable = a.getDrawable(R.styleable.LinearLayoutEx_linearLayoutExBottomLeft);
			topLeftSize = a.getDimension(R.styleable.LinearLayoutEx_linearLayoutExTopLeftSize, 0);
			topRightSize = a.getDimension(R.styleable.LinearLayoutEx_linearLayoutExTopRightSize, 0);
			bottomLeftSize = a.getDimension(R.styleable.LinearLayoutEx_linearLayoutExBottomLeftSize, 0);
			topLeftPadding = a.getDimension(R.styleable.LinearLayoutEx_linearLayoutExTopLeftPadding, 0);
			topRightPadding = a.getDimension(R.styleable.LinearLayoutEx_linearLayoutExTopRightPadding, 0);
			bottomLeftPadding = a.getDimension(R.styleable.LinearLayoutEx_linearLayoutExBottomLeftPadding, 0);
			maxWidth = a.getDimensionPixelSize(R.styleable.LinearLayoutEx_linearLayoutExMaxWidth, -1);
			topForegroundDrawable = a.getDrawable(R.styleable.LinearLayoutEx_linearLayoutExTopForegroundDrawable);
			topForegroundHeight = a.getDimensionPixelSize(R.styleable.LinearLayoutEx_linearLayoutExTopForegroundHeight, 0);
			// Returns the TypedArray to the framework; a must not be read after this.
			a.recycle();

			// A top strip only counts when its height is positive, mirroring the check in
			// dispatchDraw.
			if ((topLeftDrawable != null) || (topRightDrawable != null) || (bottomLeftDrawable != null) || ((topForegroundDrawable != null) && (topForegroundHeight > 0))) {
				setWillNotDraw(false);
			}
		}
	}

	//region Events
	
	private ViewSizeEvents sizeEvents;
	private ViewLayoutEvents layoutEvents;
	/**
	 * Weak references, so registration does not keep the visibility or attach listener alive.
	 */
	private WeakReference<ViewVisibilityEvents> visibilityEvents;
	private WeakReference<ViewAttachEvents> attachEvents;
	/**
	 * Mirrors window attachment; registration requires it.
	 */
	private boolean attached;
	/**
	 * Last reported viewport state; onVisibilityChanged fires only when this flips from false to
	 * true.
	 */
	private boolean inViewport;
	/**
	 * True while this view is in the parent's scroll-sync list, which keeps add and remove calls
	 * paired.
	 */
	private boolean registered;
	
	public void setDispatchTouchEventListener(OnTouchListener listener) {
		dispatchTouchListener = listener;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		OnTouchListener l = dispatchTouchListener;
		// A listener that returns true consumes the event before any child sees it.
		if ((l != null) && l.onTouch(this, ev)) {
			return true;
		}

		// Any error during normal dispatch is swallowed and reported as not handled.
		try {
			return super.dispatchTouchEvent(ev);
		} catch (Throwable t) {
			return false;
		}
	}
	
	@Override
	public void setLayoutEvents(ViewLayoutEvents value) {
		layoutEvents = value;
	}
	
	@Override
	public void setSizeEvents(ViewSizeEvents value) {
		sizeEvents = value;
	}

	@Override
	public void setVisibilityEvents(ViewVisibilityEvents value) {
		// Resetting inViewport makes the next check report again if the view is already on screen.
		visibilityEvents = (value != null) ? new WeakReference<ViewVisibilityEvents>(value) : null;
		inViewport = false;
		if (value != null) {
			// Visibility checks run from draw(), so drawing must be on for them to happen.
			setWillNotDraw(false);
		}
		updateRegistration();
	}
	
	@Override
	public void setAttachEvents(ViewAttachEvents value) {
		attachEvents = (value != null) ? new WeakReference<ViewAttachEvents>(value) : null;
	}

	/**
	 * Registration is wanted exactly when the view is attached and has a visibility listener.
	 * Example: attached with a listener while not registered gives reg true, so the view joins the
	 * parent and checks at once. If the parent is not an OverscrollListView, registered stays
	 * unchanged, so draw() retries on every frame.
	 */
	private void updateRegistration() {
		boolean reg = attached && (visibilityEvents != null);
		if (reg == registered) {
			return;
		}

		ViewParent parent = getParent();
		if (!(parent instanceof OverscrollListView)) {
			return;
		}
		
		registered = reg;
		if (registered) {
			OverscrollListView p = (OverscrollListView)parent;
			p.addScrollSyncView(this);
			// Checks at once, so a view that is already on screen reports without waiting for the
			// next draw.
			updateVisibility();
		} else {
			OverscrollListView p = (OverscrollListView)parent;
			p.removeScrollSyncView(this);
		}
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		attached = true;
		// Each new attachment starts outside the viewport, so entering it is reported again.
		inViewport = false;
		updateRegistration();
		
		WeakReference<ViewAttachEvents> r = attachEvents;
		if (r != null) {
			ViewAttachEvents c = r.get();
			if (c != null) {
				c.onViewAttached(this);
			}
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		attached = false;
		// attached is now false, so reg is false and the view leaves the parent's list before the
		// listener fields are cleared.
		updateRegistration();
		inViewport = false;
		dispatchTouchListener = null;

		WeakReference<ViewAttachEvents> r1 = attachEvents;
		if (r1 != null) {
			ViewAttachEvents c = r1.get();
			if (c != null) {
				c.onViewDetached(this);
			}
		}
		// The attach listener is kept, so it still fires on the next attach.
		sizeEvents = null;
		layoutEvents = null;
		visibilityEvents = null;
	}
	
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		ViewLayoutEvents c = layoutEvents;
		if (c == null) {
			return;
		}
		// Called after super lays out the children, so the listener sees their final positions.
		c.onLayoutChanged(this, l, t, r, b);
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		ViewSizeEvents c = sizeEvents;
		if (c == null) {
			return;
		}
		c.onSizeChanged(this, w, h);
	}
	
	//endregion

	//--------------------------------------------------------------------
	// method overrides

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Only narrows the spec, never widens it: with maxWidth 600 and 900 offered, the spec
		// becomes 600 in the same mode, while 400 offered is left alone. Because the mode is kept,
		// an UNSPECIFIED spec also gets size 600 but stays unspecified.
		if ((maxWidth > 0) && (maxWidth < width)) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec));
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Until registration succeeds each frame retries it; after that each frame checks the
		// viewport position again.
		if (!registered) {
			updateRegistration();
		} else {
			updateVisibility();
		}
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		// Decorations are painted after the children, so they sit on top of them, even when child
		// drawing throws.
		try {
			super.dispatchDraw(canvas);
		} catch (Throwable t) {
			// don't let layout draw errors crash the app
		}

		drawCorner(topLeftDrawable, Corner.TOP_LEFT, canvas, topLeftPadding, topLeftSize);
		drawCorner(topRightDrawable, Corner.TOP_RIGHT, canvas, topRightPadding, topRightSize);
		drawCorner(bottomLeftDrawable, Corner.BOTTOM_LEFT, canvas, bottomLeftPadding, bottomLeftSize);

		// The strip spans the full width from the top edge and is painted last, over the corners.
		if ((topForegroundHeight > 0) && (topForegroundDrawable != null)) {
			topForegroundDrawable.setBounds(0, 0, getWidth(), topForegroundHeight);
			topForegroundDrawable.draw(canvas);
		}
	}
	
	@Override
	public void setEnabled(boolean value) {
		super.setEnabled(value);
		setChildrenEnabled(this, value);
	}
	
	@Override
	public void dispatchSetPressed(boolean pressed) {
		// Passes the pressed state only to children that duplicate their parent's state, whether
		// or not they are clickable; other children keep their own pressed state.
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (!view.isDuplicateParentStateEnabled()) {
				continue;
			}
			
			view.setPressed(pressed);
		}
	}
	
	//--------------------------------------------------------------------
	// properties

	public void setTopLeftDrawable(Drawable value) {
		topLeftDrawable = value;
		invalidate();
	}

	public void setTopRightDrawable(Drawable value) {
		topRightDrawable = value;
		invalidate();
	}

	public void setBottomLeftDrawable(Drawable value) {
		bottomLeftDrawable = value;
		invalidate();
	}

	public void setTopLeftPadding(float value) {
		topLeftPadding = value;
		invalidate();
	}
	
	public void setTopRightPadding(float value) {
		topRightPadding = value;
		invalidate();
	}
	
	public void setBottomLeftPadding(float value) {
		bottomLeftPadding = value;
		invalidate();
	}
	
	/**
	 * Takes effect on the next measure; no layout is requested here.
	 */
	public void setMaxWidth(int value) {
		maxWidth = value;
	}
	
	//--------------------------------------------------------------------
	// data

	private View.OnTouchListener dispatchTouchListener;
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}
	
	/**
	 * Only the change from outside to inside the viewport is reported; leaving only updates
	 * inViewport. A parent that is not VISIBLE marks the view as outside.
	 */
	public void updateVisibility() {
		WeakReference<ViewVisibilityEvents> r = visibilityEvents;
		if (r == null) {
			return;
		}
		
		ViewParent parent = getParent();
		if (!(parent instanceof OverscrollListView)) {
			return;
		}

		OverscrollListView p = (OverscrollListView)parent;
		if (p.getVisibility() != View.VISIBLE) {
			if (inViewport) {
				inViewport = false;
			}
			return;
		}
		
		int[] l = new int[2];
		int[] pl = new int[2];
		getLocationOnScreen(l);
		
		View pv = (View)parent;
		pv.getLocationOnScreen(pl);
		
		int ph = pv.getHeight();
		// Judged by the view's vertical midpoint. Example: parent top 100 and height 800, view top
		// 850 and height 100: midpoint 900 lies within 100 to 900, so the view counts as inside;
		// with view top 860 the midpoint 910 is outside.
		int cy = getHeight() / 2;
		boolean v = false;
		// A parent of height 0, or a view under 2 pixels tall (half rounds down to 0), counts as
		// not visible.
		if ((ph > 0) && (cy > 0)) {
			v = ((pl[1] + ph) >= (l[1] + cy)) && ((l[1] + cy) >= pl[1]);
		}
		
		if (inViewport != v) {
			inViewport = v;
			if (v) {
				ViewVisibilityEvents c = r.get();
				if (c != null) {
					c.onVisibilityChanged(this);
				}
			}
		}
	}

	/**
	 * Recurses through nested groups but stops at FrameLayoutEx children: they are enabled or
	 * disabled themselves, but their descendants are not visited here.
	 */
	private static void setChildrenEnabled(View view, boolean value) {
		if (!(view instanceof ViewGroup)) {
			return;
		}
		
		for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
			View child = ((ViewGroup)view).getChildAt(i);
			child.setEnabled(value);
			if (!(child instanceof FrameLayoutEx)) {
				setChildrenEnabled(child, value);
			}
		}
	}
	
	private void drawCorner(Drawable d, Corner corner, Canvas canvas, float padding, float size) {
		if (d == null) {
			return;
		}
		
		int bitmapWidth = d.getIntrinsicWidth();
		int bitmapHeight = d.getIntrinsicHeight();
		// A drawable without an intrinsic size is stretched over the whole canvas, ignoring
		// corner, padding and size.
		if ((bitmapWidth <= 0) || (bitmapHeight <= 0)) {
			d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			d.draw(canvas);
			return;
		}
		
		float width = bitmapWidth;
		float height = bitmapHeight;
		// Scales so the longer side equals size and keeps the aspect ratio. Example: 40 by 20 with
		// size 30 gives max 40, so 30 by 15.
		if (size > 0) {
			float max = Math.max(bitmapWidth, bitmapHeight);
			width = width * size / max;
			height = height * size / max;
		}

		// The save and restore pair undoes the corner translation before the next corner is drawn.
		canvas.save();
		if (corner != null) {
			switch (corner) {
				case TOP_LEFT:
					canvas.translate(padding, padding);
					break;
				case TOP_RIGHT:
					// Right and bottom placements subtract the scaled size, so the drawable's far
					// edge sits padding pixels inside the canvas edge.
					canvas.translate(canvas.getWidth() - width - padding, padding);
					break;
				case BOTTOM_LEFT:
					canvas.translate(padding, canvas.getHeight() - height - padding);
					break;
				case BOTTOM_RIGHT:
					canvas.translate(canvas.getWidth() - width - padding, canvas.getHeight() - height - padding);
					break;
			}
		}
		
		// A bitmap is drawn from its full source rectangle into the scaled target with filtering
		// and anti-aliasing, instead of through setBounds.
		Bitmap bitmap = (d instanceof BitmapDrawable) ? ((BitmapDrawable)d).getBitmap() : null;
		if (bitmap == null) {
			// Truncates to whole pixels, so 15.7 becomes 15.
			d.setBounds(0, 0, (int)width, (int)height);
			d.draw(canvas);
		} else {
			Paint paint = new Paint();
			paint.setFilterBitmap(true);
			paint.setDither(true);
			paint.setAntiAlias(true);
			Rect rect = new Rect(0, 0, bitmapWidth, bitmapHeight);
			RectF rectF = new RectF(0, 0, width, height);
			canvas.drawBitmap(bitmap, rect, rectF, paint);
		}
		canvas.restore();
	}
}
