package com.seldezo.ui;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.seldezo.client.core.LogHelper;

/**
 * This view wraps a surface view and provides helper
 * methods to resize the surface to fit the parent view.
 */
public class CameraSurfaceView extends ViewGroup
{
	/**
	 * Inner surface view.
	 */
	private SurfaceView surfaceView;

	/**
	 * Indicates that the preview size has been applied during layout.
	 */
	private boolean previewSizeApplied = false;

	/**
	 * Desired preview size.
	 */
	private Point previewSize;

	/**
	 * Creates a new instance of the class.
	 */
	public CameraSurfaceView(Context context)
	{
		super(context);
		surfaceView = new SurfaceView(context);
		addView(surfaceView);
	}

	/**
	 * Returns the inner surface view.
	 */
	public SurfaceView getSurface()
	{
		return surfaceView;
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		// Lays out again only when the size changed or a preview size has not yet been applied.
		// The getChildCount check keeps getChildAt(0) from returning null.
		if ((changed || !previewSizeApplied) && (getChildCount() > 0))
		{
			View v = getChildAt(0);
			int width = right - left;
			int height = bottom - top;

			// Preview size is given in landscape orientation,
			// so its x maps to the view height and y to the width
			int pw, ph;
			if (previewSize != null)
			{
				pw = previewSize.y;
				ph = previewSize.x;
				// Set only once a real preview size is used. Layouts that run before
				// setPreviewSize therefore keep retrying on later passes.
				previewSizeApplied = true;
			}
			else
			{
				pw = width;
				ph = height;
			}

			// A zero or negative dimension would cause a division by zero below, so the child
			// collapses to nothing instead.
			if ((ph <= 0) || (pw <= 0))
			{
				// Layout fallback
				v.layout(0, 0, 0, 0);
			}
			else
			{
				// Crop size to fit parent
				if (width * ph < height * pw)
				{
					// Fit height, crop width
					int cw = height * pw / ph;
					// The child comes out wider than the view and overhangs both sides equally.
					// Its left edge goes negative, and the parent clips the excess.
					v.layout((width - cw) / 2, 0, (width + cw) / 2, height);
				}
				else
				{
					// Fit width, crop height
					int ch = width * ph / pw;
					// Example: a 1000x1000 view with a 1280x720 preview gives pw=720, ph=1280 and
					// ch=1000*1280/720=1777. The child spans top -388 to bottom 1388.
					v.layout(0, (height - ch) / 2, width, (height + ch) / 2);
				}
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Take this much space
		int width  = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);

		if (previewSize != null)
		{
			// The height is the width times the long-to-short ratio, whatever the orientation, and
			// the height measure spec is ignored. Example: width 720 with a 1280x720 preview gives
			// k≈1.78 and height 1280.
			int f = Math.max(previewSize.x, previewSize.y);
			int g = Math.min(previewSize.x, previewSize.y);
			float k = (float)f / (float)g;
			height = (int)(width * k);
		}

		setMeasuredDimension(width, height);
	}
	
	/**
	 * Sets desired preview size.
	 */
	public void setPreviewSize(Point size)
	{
		// A null size is ignored, so the previous size stays in effect and no layout is requested.
		if (size != null)
		{
			previewSize = size;
			LogHelper.logInfo("requestLayout: " + previewSize);
			requestLayout();
		}
	}

	public CameraSurfaceView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		surfaceView = new SurfaceView(context);
		addView(surfaceView);
	}
}
