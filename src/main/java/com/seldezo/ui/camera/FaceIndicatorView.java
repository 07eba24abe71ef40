/*
 * Draws a white circle over each detected face on a camera preview. It maps the camera's face
 * rectangles into view pixels through a matrix that mirrors, rotates, scales and centres them,
 * then shifts the result by the margin between the preview and the full display. Size, orientation
 * and mirroring must be set before the view becomes visible, because the matrix is rebuilt only on
 * that change.
 */
package com.seldezo.ui.camera;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import com.seldezo.R;
import com.seldezo.ui.UiUtils;

public class FaceIndicatorView extends View {
	
	
	public FaceIndicatorView(Context context) {
		
		super(context);
		initPaint();
	}
	
	
	private static final int MIN_FACE_SCORE = 50;

	private int previewWidth;
	private int previewHeight;
	
	private int offsetX;
	private int offsetY;
	
	private Camera.Face[] faces;
	private Paint paint;
	private RectF faceRect;
	private Matrix faceMatrix;
	private int displayOrientation;
	private boolean mirror;
	
	public FaceIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	public FaceIndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}
	
	private void initPaint() {
		
		faceRect = new RectF();
		faceMatrix = new Matrix();
		
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(UiUtils.getDimensionSafe(getContext().getApplicationContext(), R.dimen.touch_indicator_stroke_width));
	}
	
	// Maps camera face coordinates (-1000..1000) to preview view coordinates.
	private void updateMatrix() {
		
		// Example with no mirror or rotation and a 1080-pixel-wide preview: x of 1000 scales to
		// 540 and the translate moves it to 1080, while x of 0 lands at the centre, 540.
		faceMatrix.setScale(mirror ? -1 : 1, 1);
		faceMatrix.postRotate(displayOrientation);
		faceMatrix.postScale(previewWidth / 2000f, previewHeight / 2000f);
		faceMatrix.postTranslate(previewWidth / 2f, previewHeight / 2f);
	}
	
	public void setFaces(Camera.Face[] faces) {
		
		this.faces = faces;
		invalidate();
	}
	
	public void setDisplayOrientation(int displayOrientation) {
		
		this.displayOrientation = displayOrientation;
		invalidate();
	}
	
	public void setMirror(boolean mirror) {
		
		this.mirror = mirror;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		
		if (faces == null || faces.length <= 0)
			return;
		
		canvas.save();
		for (Camera.Face face : faces) {
			
			// Faces scoring below 50 on the camera's 1 to 100 scale are not drawn.
			if (face.score < MIN_FACE_SCORE)
				continue;
			
			faceRect.set(face.rect);
			faceMatrix.mapRect(faceRect);
			// The radius is half the mapped width, and the offsets add the margin around a
			// smaller, centred preview.
			canvas.drawCircle(faceRect.centerX() + offsetX, faceRect.centerY() + offsetY, faceRect.width() / 2.0f, paint);
		}
		canvas.restore();
	}
	
	public void setPreviewViewWidth(int previewWidth) {
		
		this.previewWidth = previewWidth;
		// Example: a 1080-pixel display and a 960-pixel preview give an offset of 60.
		offsetX = (Resources.getSystem().getDisplayMetrics().widthPixels - this.previewWidth) / 2;
	}
	
	public void setPreviewViewHeight(int previewHeight) {
		
		this.previewHeight = previewHeight;
		offsetY = (Resources.getSystem().getDisplayMetrics().heightPixels - this.previewHeight) / 2;
	}
	
	@Override
	public void setVisibility(int visibility) {
		// The matrix is rebuilt only when the view goes from another state to visible, so repeated
		// VISIBLE calls do not redo it.
		if (visibility == View.VISIBLE && visibility != this.getVisibility()) {
			this.updateMatrix();
		}
		
		super.setVisibility(visibility);
	}
}
