/*
 * Base activity that runs a camera preview on a CameraSurfaceView. setUpCameraSurface() must run
 * first: it makes the window fullscreen and keep-screen-on, creates the CameraManager, then either
 * opens the camera at once or waits for surfaceCreated(). openCamera() replaces the manager and
 * installs a preview callback that reports the first frame and keeps the latest one in lastFrame.
 * The flags starting, closing and keepRunning control reopening, frame handling, failure reporting
 * and shutdown on pause.
 */
package com.seldezo.ui.camera;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;

import com.seldezo.client.core.LogHelper;
import com.seldezo.config.Config;
import com.seldezo.core.ServiceLocator;
import com.seldezo.ui.CameraSurfaceView;
import com.seldezo.ui.SeldezoActivityBase;
import com.seldezo.ui.qrcode.camera.CameraManager;

public class CameraActivity extends SeldezoActivityBase implements SurfaceHolder.Callback {

	// Camera controls
	CameraManager qrCamera = null;
	CameraFocusHandler session = null;
	CameraSurfaceView cameraSurface;
    private boolean surfaceReady = false;
    byte[] lastFrame;
    boolean useBackCamera = true, closing, keepRunning = false;
	private boolean frameHandled = false;
	/**
	 * Set while an open is in progress and cleared on the first preview frame, on failure or on
	 * pause. While it is set, further calls to openCamera are ignored.
	 */
	private boolean starting = false;
	private boolean windowConfigured;

	private void openCamera(boolean backCamera) {
		// A null manager means setUpCameraSurface() has not run yet, so there is nothing to open.
		if (closing || starting || qrCamera == null) {
			return;
		}

		starting = true;
		frameHandled = false;
		// The old manager is closed and dropped before a new one is made, so each open starts from
		// a fresh CameraManager.
		qrCamera.close();
		qrCamera = new CameraManager(getApplication());

		SurfaceHolder holder = cameraSurface.getSurface().getHolder();
		try {
			Config config = ServiceLocator.getConfig();
			qrCamera.open(this, holder, backCamera, config.getCameraFlag().getValue().booleanValue());
			qrCamera.getCamera().setPreviewCallback((data, camera) -> {
				if (closing) {
					return;
				}
				if (!frameHandled) {
					frameHandled = true;
					onPreviewStarted();
					// After the first frame, the callback stays only if the manager asks for
					// frames. Otherwise lastFrame stops updating after this frame.
					if (!qrCamera.needsPreviewFrames()) {
						qrCamera.getCamera().setPreviewCallback(null);
					}
					starting = false;
				}
				lastFrame = data;
			});
			session = new CameraFocusHandler(qrCamera);
			onCameraReady();
			qrCamera.startPreview();
		}
		catch (Throwable ignored) {
			// Any failure, including one thrown by a subclass's onCameraReady(), clears starting
			// so a later open can retry. The failure hook is skipped when keepRunning is set.
			starting = false;
			if (!keepRunning) {
				onCameraOpenFailed();
			}
		}
	}

	// Hook for subclasses, called after the camera has been opened
	public void onCameraReady() {

	}

	public void onCameraOpenFailed() {
		LogHelper.logError("(CAMERA) Camera failed to open!");
	}

	public void onPreviewStarted() {
		LogHelper.logInfo("(CAMERA) Camera preview started");
	}

	public void startCamera() {
		openCamera(true);
    }

	public void startCameraFallback() {
		openCamera(false);
	}

    public void setUpCameraSurface() {
	    CameraSurfaceView view = cameraSurface;
	    if (closing) {
		    return;
	    }
	    Window window = getWindow();
	    window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (qrCamera == null) {
			qrCamera = new CameraManager(getApplication());
		}
		// start camera immediately if the window is configured and surface is ready
		if (surfaceReady && windowConfigured) {
			openCamera(useBackCamera);

		// otherwise register surface callback and wait for the surface
		}  else {
			// On the first call windowConfigured is still false, because it is set only below.
			// This branch therefore registers the activity for surfaceCreated().
			SurfaceHolder holder = view.getSurface().getHolder();
			holder.addCallback(this);
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
	    windowConfigured = true;
    }

	@Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		this.surfaceReady = false;
    }

	@Override public void onDestroy() {
		super.onDestroy();
        if (qrCamera != null) {
            qrCamera.close();
        }
		if (session != null) {
			session.detach();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The focus and camera hardware keys are consumed, so the system does not act on them.
		switch (keyCode) {
			case KeyEvent.KEYCODE_FOCUS:
			case KeyEvent.KEYCODE_CAMERA: {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override public void onPause() {
		super.onPause();
        if (!keepRunning) {
            if (qrCamera != null) {
				qrCamera.close();
			}
			starting = false;
			if (!surfaceReady && cameraSurface != null) {
				cameraSurface.getSurface().getHolder().removeCallback(this);
			}
	    }
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (holder == null) {
			LogHelper.logError("(Camera) Null surface was created");
		}
		// Stops a repeated surfaceCreated from opening the camera again while the surface is still
		// marked ready.
		if (!this.surfaceReady) {
			this.surfaceReady = true;
			openCamera(useBackCamera);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.surfaceReady = false;
	}
}
