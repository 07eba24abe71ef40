/*
 * Runs the camera lifecycle for QR scanning: onResume creates the camera manager and viewfinder
 * once, then opens the camera either at once or when the preview surface is created, and onPause
 * stops the capture handler and releases the camera. surfaceReady records whether the preview
 * surface exists, deciding which of the two paths opens the camera. Subclasses receive decoded
 * codes through onDecodeResult and set returningResult to stop onResume from reopening the camera.
 */
package com.seldezo.ui;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import com.google.zxing.Result;
import com.seldezo.R;
import com.seldezo.client.core.LogHelper;
import com.seldezo.ui.qrcode.CaptureHandler;
import com.seldezo.ui.qrcode.ScanListener;
import com.seldezo.ui.qrcode.ViewfinderView;
import com.seldezo.ui.qrcode.camera.CameraManager;

public class QRCodeCaptureActivityBase extends SeldezoActivityBase implements ScanListener, SurfaceHolder.Callback {
	
	private CameraManager cameraManager;
	private CaptureHandler cameraHandler;
	private boolean surfaceReady;
	private ViewfinderView viewfinderView;
	/**
	 * Set by subclasses once they hand off a result; onResume then skips camera setup entirely.
	 */
	protected boolean returningResult;

	public void showViewfinder() {
		viewfinderView.setVisibility(View.VISIBLE);
	}

	@Override
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	@Override
	public Handler getCameraHandler() {
		return cameraHandler;
	}

	@Override
	public void onCreate(Bundle icicle) {
		// Keeps the display awake while this activity is open.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(icicle);
		cameraHandler = null;
		surfaceReady = false;
	}

	@Override
	public void onDecodeResult(Result rawResult, Bitmap barcode) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the hardware focus and camera keys so they have no effect here.
		if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops decoding before the camera is released. If the surface never became ready, the
		// callback registered in onResume is removed so a later surfaceCreated does not open the
		// released camera.
		if (cameraHandler != null) {
			cameraHandler.stop();
			cameraHandler = null;
		}
		cameraManager.release();
		if (!surfaceReady) {
			CameraSurfaceView cameraView = (CameraSurfaceView)findViewById(R.id.preview_view);
			cameraView.getSurface().getHolder().removeCallback(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (returningResult)
			return;
		if (cameraManager == null)
			cameraManager = new CameraManager(getApplication());
		if (viewfinderView == null)
			viewfinderView = (ViewfinderView)findViewById(R.id.viewfinder_view);
		showViewfinder();
		CameraSurfaceView cameraView = (CameraSurfaceView)findViewById(R.id.preview_view);
		SurfaceHolder holder = cameraView.getSurface().getHolder();
		// An existing surface is used at once; otherwise this activity registers as the surface
		// callback and initCamera runs from surfaceCreated.
		if (surfaceReady) {
			initCamera(holder);
		}
		else {
			holder.addCallback(this);
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
	}

	@Override
	public CameraManager getCameraManager() {
		return cameraManager;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (holder == null)
			LogHelper.logError("(QR) Null serface was created");
		if (!surfaceReady) {
			surfaceReady = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Makes the next onResume wait for a new surface instead of opening the camera on this
		// one.
		surfaceReady = false;
	}

	/**
	 * Opens the camera on the surface, creates the capture handler only once, and sizes the
	 * preview and viewfinder frame from the camera configuration; any Throwable is logged and
	 * closes the activity.
	 */
	private void initCamera(SurfaceHolder surfaceRolder) {
		try {
			cameraManager.open(this, surfaceRolder, true, false);
			if (cameraHandler == null) {
				cameraHandler = new CaptureHandler(this, cameraManager);
			}
			Point previewSize = cameraManager.getConfiguration().getPreviewSize();
			CameraSurfaceView cameraView = (CameraSurfaceView)findViewById(R.id.preview_view);
			cameraView.setPreviewSize(previewSize);
			viewfinderView.setFrameMetrics(cameraManager.getFrameRect(), cameraManager.getConfiguration().getScreenSize(), previewSize);
		}
		catch (Throwable ex) {
			LogHelper.logException("(QR) Failed to init camera", ex);
			finish();
		}
	}
}
