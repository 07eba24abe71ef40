/*
 * Manages camera focus: it prefers continuous-picture mode, falls back to auto mode and then to a
 * repeating autofocus request, and supports tap-to-focus on given areas. A tap sets focus and
 * metering areas and runs one autofocus pass, whose callback schedules a reset five seconds later
 * that clears the areas and restores the preferred mode. The CameraManager supplies the camera at
 * every step, and each step returns early when there is none.
 */
package com.seldezo.ui.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.seldezo.R;
import com.seldezo.client.core.LogHelper;
import com.seldezo.events.SafeHandler;
import com.seldezo.events.SafeHandlerEvents;
import com.seldezo.ui.UiUtils;
import com.seldezo.ui.qrcode.camera.CameraManager;

import java.lang.reflect.Method;
import java.util.ArrayList;

class CameraFocusHandler extends Handler implements SafeHandlerEvents {
	
	public CameraFocusHandler(CameraManager cameraHolder) {
		
		this.cameraHolder = cameraHolder;
	}
	
	public void detach() {
		
		safeEvents = null;
	}
	
	/**
	 * Null area lists let the camera choose its own regions again. An exception from setParameters
	 * is ignored and the mode is still restored below, so focus does not stay in single-shot auto
	 * mode.
	 */
	public void resetFocusAreas() {
		
		Camera camera = cameraHolder.getCamera();
		if (camera == null)
			return;
		
		Camera.Parameters params = UiUtils.getCameraParameters(camera);
		if (params == null) {
			
			return;
		}
		
		try {
			
			params.setFocusAreas(null);
			params.setMeteringAreas(null);
			camera.setParameters(params);
		}
		catch (Exception e) { /* Ignore */ }
		
		setContinuousPictureMode(params);
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		// Code 1 is the one the fallback path passes to requestAutoFocus, so each such message
		// delivered here issues a new request while a camera exists.
		if (msg.what == 1 && cameraHolder != null && cameraHolder.getCamera() != null)
			cameraHolder.requestAutoFocus(this, 1);
	}
	
	public boolean enableFaceDetection(Camera.FaceDetectionListener listener) {
		
		LogHelper.logInfo("(CAMERA) Use face detection for focusing");
		return cameraHolder.startFaceDetection(listener);
	}
	
	public void tapToFocus(ArrayList<Camera.Area> focusCoordinates, ArrayList<Camera.Area> meteringCoordinates) {
		
		Camera camera = cameraHolder.getCamera();
		if (camera == null) {
			
			LogHelper.logError("(CAMERA) Tap to focus failure (no camera)");
			return;
		}
		
		Camera.Parameters parameters = UiUtils.getCameraParameters(camera);
		if (parameters == null) {
			
			LogHelper.logError("(CAMERA) Tap to focus failure (no params)");
			return;
		}
		
		camera.cancelAutoFocus();
		parameters.setFocusAreas(focusCoordinates);
		parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		
		if (parameters.getMaxNumMeteringAreas() > 0) {
			
			LogHelper.logInfo("(CAMERA) Tap to focus metering set");
			parameters.setMeteringAreas(meteringCoordinates);
		}
		
		// Only the first focus area is logged, so the list must hold at least one entry.
		Camera.Area area = focusCoordinates.get(0);
		LogHelper.logInfo("(CAMERA) Tap to focus at coordinate " + area.rect.centerX() + ":" + area.rect.centerY());
		
		try {
			
			camera.setParameters(parameters);
            LogHelper.logInfo("(CAMERA) Tap to focus success");
            // Clearing pending tasks drops a reset left from an earlier tap, so the five-second
            // timer restarts from this tap's autofocus result.
            if (safeEvents != null)
            	safeEvents.removeCallbacksAndMessages(null);
            
			camera.autoFocus((success, camera1) -> scheduleAutoFocusReset());
		}
		catch (Throwable e) {
			
			// On failure the areas are cleared and the preferred mode restored at once instead of
			// waiting for the timer.
			LogHelper.logException("(CAMERA) Tap to focus failure", e);
			resetFocusAreas();
		}
	}
	
	@Override
	public void onMessage(Message msg) {
		
		
	}
	
	@Override
	public void onRunnable(Runnable runnable) {
		
		
	}
	
	/**
	 * Runs the post-tap reset. Once detach sets it to null, no new reset is scheduled and a
	 * pending one does nothing when it runs.
	 */
	private SafeHandler safeEvents = new SafeHandler(this);
	private final CameraManager cameraHolder;
	
	private void scheduleAutoFocusReset() {
		
		if (safeEvents == null)
			return;
		
		safeEvents.postDelayed(() -> {
				
				if (safeEvents == null || cameraHolder == null)
					return;

				Camera cam = cameraHolder.getCamera();
				if (cam == null)
					return;

				cam.cancelAutoFocus();
				resetFocusAreas();
		}, 5000);
	}
	
	private void setContinuousPictureMode(Camera.Parameters params) {
		
		// If the device refuses continuous-picture mode, the exception is swallowed and auto mode
		// is tried next, then the repeating request in useFallbackFocus.
		try {
			Method mCancelMethod = Camera.Parameters.class.getMethod("setFocusMode", new Class[]{String.class});
			mCancelMethod.invoke(params, "continuous-picture");
			cameraHolder.getCamera().setParameters(params);
			LogHelper.logInfo("(CAMERA) Using focus mode FOCUS_MODE_CONTINUOUS_PICTURE");
			return;
		} catch (Exception ex) {
			/* Ignore */
		}
		
		setAutoFocusMode(params);
	}
	
	private void setAutoFocusMode(Camera.Parameters params) {
		
		try {
			
			Method mCancelMethod = Camera.Parameters.class.getMethod("setFocusMode", new Class[]{String.class});
            mCancelMethod.invoke(params, Camera.Parameters.FOCUS_MODE_AUTO);
            cameraHolder.getCamera().setParameters(params);
            cameraHolder.requestAutoFocus(this, R.id.auto_focus_mode);
            LogHelper.logInfo("(CAMERA) Using focus mode FOCUS_MODE_AUTO");
            return;
            
		} catch (Exception nsme) { /* Ignore */ }
		
		useFallbackFocus();
	}
	
	private void useFallbackFocus() {
		
		cameraHolder.requestAutoFocus(this, 1);
		LogHelper.logInfo("(CAMERA) Using focus mode HACKY");
	}
}
