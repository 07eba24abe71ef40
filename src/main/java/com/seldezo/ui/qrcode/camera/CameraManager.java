package com.seldezo.ui.qrcode.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.seldezo.client.core.LogHelper;

import java.io.IOException;
import java.util.List;

/**
 * Owns one opened camera: picks the front or back one, sizes its preview for the screen, turns it
 * to the display orientation and runs autofocus requests for a handler. A manager is used for one
 * open; callers close it and create a new one to reopen.
 */
public final class CameraManager {

	/**
	 * Delay before a finished autofocus is reported back, so repeated requests don't keep the lens
	 * hunting all the time.
	 */
	private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

	private final Context context;
	private final Configuration configuration = new Configuration();
	private Camera camera;
	private boolean backFacing = true;
	private boolean previewCapture;
	private int displayOrientation;
	private boolean previewing;

	public CameraManager(Context context) {
		this.context = context;
	}

	/**
	 * Opens the camera facing the asked way (or the first one when none faces it) and shows its
	 * preview on the holder's surface. previewCapture makes pictures come from preview frames
	 * instead of the camera's own capture.
	 */
	public synchronized void open(Activity activity, SurfaceHolder holder, boolean backCamera, boolean previewCapture) throws IOException {
		if (camera != null) {
			return;
		}
		int wanted = backCamera ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
		int count = Camera.getNumberOfCameras();
		if (count <= 0) {
			throw new IOException("No camera");
		}
		int cameraId = 0;
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < count; i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == wanted) {
				cameraId = i;
				break;
			}
		}
		Camera.getCameraInfo(cameraId, info);
		Camera opened = Camera.open(cameraId);
		if (opened == null) {
			throw new IOException("Camera " + cameraId + " failed to open");
		}
		camera = opened;
		backFacing = info.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
		this.previewCapture = previewCapture;
		displayOrientation = computeDisplayOrientation(activity != null ? activity : context, info);
		try {
			opened.setDisplayOrientation(displayOrientation);
			configure(opened);
			opened.setPreviewDisplay(holder);
		} catch (IOException | RuntimeException e) {
			close();
			throw e;
		}
	}

	public synchronized Camera getCamera() {
		return camera;
	}

	public Configuration getConfiguration() {
		return configuration;
	}

	public int getDisplayOrientation() {
		return displayOrientation;
	}

	public boolean isBackFacing() {
		return backFacing;
	}

	/**
	 * True when the camera offers no focus mode that moves the lens.
	 */
	public synchronized boolean isFixedFocus() {
		if (camera == null) {
			return true;
		}
		try {
			List<String> modes = camera.getParameters().getSupportedFocusModes();
			return (modes == null) || !(modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)
				|| modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
				|| modes.contains(Camera.Parameters.FOCUS_MODE_MACRO));
		} catch (RuntimeException e) {
			return true;
		}
	}

	/**
	 * Pictures taken from preview frames need every frame; otherwise the first one is enough.
	 */
	public boolean needsPreviewFrames() {
		return previewCapture;
	}

	public boolean usesPreviewCapture() {
		return previewCapture;
	}

	public synchronized void startPreview() {
		if ((camera != null) && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	/**
	 * Starts autofocus; when it ends, message is sent to handler (after a short pause). Nothing
	 * happens while the preview isn't running.
	 */
	public synchronized void requestAutoFocus(final Handler handler, final int message) {
		if ((camera == null) || !previewing) {
			return;
		}
		try {
			camera.autoFocus((success, cam) -> {
				if (handler != null) {
					handler.sendEmptyMessageDelayed(message, AUTO_FOCUS_INTERVAL_MS);
				}
			});
		} catch (RuntimeException e) {
			LogHelper.logError("(CAMERA) Auto focus failed: " + e.getMessage());
		}
	}

	/**
	 * Returns false when the camera can't detect faces.
	 */
	public synchronized boolean startFaceDetection(Camera.FaceDetectionListener listener) {
		if (camera == null) {
			return false;
		}
		try {
			if (camera.getParameters().getMaxNumDetectedFaces() <= 0) {
				return false;
			}
			camera.setFaceDetectionListener(listener);
			camera.startFaceDetection();
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/**
	 * The square in screen pixels where codes are looked for: centred, 5/8 of the shorter screen
	 * side.
	 */
	public Rect getFrameRect() {
		Point screen = configuration.getScreenSize();
		int side = Math.min(screen.x, screen.y) * 5 / 8;
		int left = (screen.x - side) / 2;
		int top = (screen.y - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}

	public synchronized void close() {
		if (camera == null) {
			return;
		}
		try {
			camera.setPreviewCallback(null);
			camera.stopPreview();
		} catch (RuntimeException ignored) {
			// The camera may already be gone.
		}
		camera.release();
		camera = null;
		previewing = false;
	}

	public void release() {
		close();
	}

	private void configure(Camera cam) {
		Camera.Parameters parameters = cam.getParameters();
		Point screen = screenSize();
		configuration.screenSize = screen;
		// Preview sizes are given in sensor orientation; with a quarter turn the screen's sides swap.
		boolean rotated = (displayOrientation % 180) != 0;
		int width = rotated ? screen.y : screen.x;
		int height = rotated ? screen.x : screen.y;
		Camera.Size preview = closestSize(parameters.getSupportedPreviewSizes(), width, height);
		if (preview != null) {
			parameters.setPreviewSize(preview.width, preview.height);
		}
		Camera.Size picture = largestSize(parameters.getSupportedPictureSizes());
		if (picture != null) {
			parameters.setPictureSize(picture.width, picture.height);
		}
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null) {
			if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			} else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}
		}
		cam.setParameters(parameters);
		Camera.Size applied = cam.getParameters().getPreviewSize();
		configuration.previewSize = (applied != null) ? new Point(applied.width, applied.height) : new Point(width, height);
	}

	private Point screenSize() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * The size whose aspect ratio is nearest to width:height, the larger one on ties.
	 */
	private static Camera.Size closestSize(List<Camera.Size> sizes, int width, int height) {
		if ((sizes == null) || sizes.isEmpty() || (width <= 0) || (height <= 0)) {
			return null;
		}
		double target = (double) width / height;
		Camera.Size best = null;
		double bestDiff = Double.MAX_VALUE;
		for (Camera.Size size : sizes) {
			double diff = Math.abs((double) size.width / size.height - target);
			if ((best == null) || (diff < bestDiff - 0.001)
				|| ((Math.abs(diff - bestDiff) <= 0.001) && (size.width * size.height > best.width * best.height))) {
				best = size;
				bestDiff = diff;
			}
		}
		return best;
	}

	private static Camera.Size largestSize(List<Camera.Size> sizes) {
		if ((sizes == null) || sizes.isEmpty()) {
			return null;
		}
		Camera.Size best = sizes.get(0);
		for (Camera.Size size : sizes) {
			if (size.width * size.height > best.width * best.height) {
				best = size;
			}
		}
		return best;
	}

	private static int computeDisplayOrientation(Context context, Camera.CameraInfo info) {
		int degrees = 0;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (wm != null) {
			switch (wm.getDefaultDisplay().getRotation()) {
				case Surface.ROTATION_90: degrees = 90; break;
				case Surface.ROTATION_180: degrees = 180; break;
				case Surface.ROTATION_270: degrees = 270; break;
				default: degrees = 0; break;
			}
		}
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// The front preview is mirrored, so the turn is taken the other way.
			return (360 - (info.orientation + degrees) % 360) % 360;
		}
		return (info.orientation - degrees + 360) % 360;
	}

	/**
	 * Screen and preview sizes in pixels, known once the camera is open.
	 */
	public static final class Configuration {
		private Point screenSize = new Point();
		private Point previewSize = new Point();

		public Point getScreenSize() {
			return screenSize;
		}

		public Point getPreviewSize() {
			return previewSize;
		}
	}
}
