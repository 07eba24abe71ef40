/*
 * A full-screen photo capture screen built on the legacy android.hardware.Camera API. It shows a
 * live preview and takes a shot either with Camera.takePicture or, when the camera manager uses
 * preview capture, by JPEG-encoding the last preview frame; it also accepts an image from the
 * picker. onCreate wires views and listeners, onResume reaches resumeCapture to set up the
 * surface, and the overridden onCameraReady and onPreviewStarted callbacks configure flash, zoom,
 * focus and faces and set previewActive, which gates shooting, zooming and flipping. processBitmap
 * stores each shot in ImagePasser under cameraResult, then either loops for another shot or calls
 * returnResult. Device turns rotate the button icons rather than the activity, and the closing
 * flag turns later clicks and callbacks into no-ops.
 */
package com.seldezo.ui.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.client.core.LogHelper;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.events.Event;
import com.seldezo.events.SafeHandler;
import com.seldezo.events.SafeHandlerEvents;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.ui.AlertDialogHelper;
import com.seldezo.ui.AnimatedRotateDrawable;
import com.seldezo.ui.AnimatedRotateDrawableDelegate;
import com.seldezo.ui.CameraSurfaceView;
import com.seldezo.ui.ImagePickEvents;
import com.seldezo.ui.ImageSource;
import com.seldezo.ui.UiUtils;
import com.seldezo.ui.camera.cropping.CropImageView;
import com.seldezo.ui.camera.utils.ImagePasser;
import com.seldezo.platform.ImageUtils;
import com.seldezo.ui.camera.utils.PickedImage;
import com.seldezo.ui.qrcode.camera.CameraManager;
import com.seldezo.util.ActivityBackGuard;

import dagger.Lazy;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * Implements PictureCallback so takeNormalPicture can pass itself to Camera.takePicture. The close
 * button's rotating drawable gets this object as its delegate, so onRotationComplete fires when a
 * rotation animation ends.
 */
public class CameraCaptureActivity extends Hilt_CameraCaptureActivity implements Camera.PictureCallback, SafeHandlerEvents, AnimatedRotateDrawableDelegate
{
	/**
	 * Passed by finishWithPicker; being 0, it also makes finishWithResult drop the image stored
	 * under cameraResult.
	 */
	private static final int RESULT_NONE_CODE = 0;
	private static final int STATE_ONE = 1;
	private static final int MIN_IMAGE_COUNT = 1;
	/**
	 * Side in preview-view pixels of the tap-focus square before it is mapped to camera
	 * coordinates. Metering uses 1.5 times this, so 450.
	 */
	private static final int FOCUS_AREA_SIZE = 300;

	/**
	 * Degree steps used by uiRotation, displayRotation and photoRotation.
	 */
	public static final int ROTATION_0 = 0;
	public static final int ROTATION_90 = ROTATION_0 + 90;
	public static final int ROTATION_180 = ROTATION_90 + 90;
	public static final int ROTATION_270 = ROTATION_180 + 90;
	public static final int ROTATION_UNKNOWN = -1;
	/**
	 * Duration for rotations caused by device turns; re-applying the current rotation passes 0
	 * instead.
	 */
	private static final int ROTATION_ANIMATION_MS = 200;

	private static final int STATE_ZERO = 0;

	/**
	 * The user's flash choice, cycled by the flash button and turned into Camera.Parameters flash
	 * strings by applyFlashMode.
	 */
	public enum FlashMode
	{
		OFF, AUTO, ON;

		/**
		 * AUTO has no case of its own and gets the auto icon through default.
		 */
		public static String iconName(FlashMode mode)
		{
			switch (mode)
			{
				case ON:
				{
					return "ic_camera_flash_on";
				}
				case OFF:
				{
					return "ic_camera_flash_off";
				}
				default:
				{
					return "ic_camera_flash_auto";
				}
			}
		}

		/**
		 * With auto available the cycle is OFF→AUTO→ON→OFF; without it, OFF→ON→OFF, and AUTO falls
		 * through to OFF. onCameraReady relies on that last case to leave AUTO when the camera
		 * lacks it.
		 */
		public FlashMode next(boolean isAutoAvailable)
		{
			if (this == OFF)
			{
				return (isAutoAvailable) ? FlashMode.AUTO : FlashMode.ON;
			}
			if ((this == AUTO) && (isAutoAvailable))
			{
				return FlashMode.ON;
			}
			return FlashMode.OFF;
		}
	}

	public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
	{
		private ScaleListener()
		{
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector)
		{
			// The int cast truncates the factor: 1.2 gives 1 (zoom in), 0.8 gives 0 (zoom out),
			// and 2.0 or more gives 2, which matches neither branch in applyZoom, so the zoom
			// level stays the same but pinchZooming is still set.
			zoomDirection = (int)detector.getScaleFactor();
			applyZoom();
			return true;
		}
	}

	/**
	 * Goes through ActivityBackGuard, which decides whether the block runs; result 0 drops the
	 * pending image from ImagePasser.
	 */
	@Override
	public void finishActivity()
	{
		ActivityBackGuard.INSTANCE.runIfBackSafe(CameraCaptureActivity.this, () ->
		{
			finishWithResult(0);
			return Unit.INSTANCE;
		});
	}

	/**
	 * Also used by onPictureTaken when a shot can't be decoded. The failure result removes the
	 * image stored under cameraResult.
	 */
	@Override
	public void onCameraOpenFailed()
	{
		super.onCameraOpenFailed();
		finishWithResult(R.id.result_camera_failed);
	}

	/**
	 * Runs once the camera is open: it settles the flash choice, sizes the preview and clears the
	 * flags that resumeCapture and flipCamera set.
	 */
	@Override
	public void onCameraReady()
	{
		Camera.Parameters parameters = UiUtils.getCameraParameters(qrCamera.getCamera());
		if (parameters == null)
		{
			finishWithResult(R.id.result_camera_failed);
			return;
		}
		List<String> supportedModes = parameters.getSupportedFlashModes();
		// Here flashAvailable means auto flash is available, and never when frames are taken from
		// the preview.
		flashAvailable = ((supportedModes != null) && supportedModes.contains(Camera.Parameters.FLASH_MODE_AUTO) &&
			!qrCamera.usesPreviewCapture());
		if (!flashAvailable)
		{
			if (flashMode == FlashMode.AUTO)
			{
				flashMode = flashMode.next(false);
				updateIcons();
			}
		}
		updateFlashButton();
		// resumeCapture set this and refuses to run again until it is cleared here.
		processingImage = false;
		Camera.Size previewSize = parameters.getPreviewSize();
		cameraSurface.setPreviewSize(new Point(previewSize.width, previewSize.height));
		applyFlashMode();
		// flipCamera set rotating; it must be cleared first, or animateRotation would return
		// without re-applying the rotation.
		rotating = false;
		rotateUi(uiRotation, 0);
		paused = false;
		// Disabled in onPause; turned back on once the camera is usable.
		orientationListener.enable();
	}

	/**
	 * Builds the view-to-camera matrix and then decides which zoom, face and tap-focus features
	 * this camera offers.
	 */
	@Override
	public void onPreviewStarted()
	{
		// Camera area coordinates run from -1000 to 1000 on each axis. These steps rotate by the
		// display orientation, scale 2000 units to the view size and move the origin to the view's
		// centre; the inverse, stored in previewMatrix, maps touches back. With orientation 0 on a
		// 1000x2000 view, touch (500,1000) maps to camera (0,0).
		Matrix matrix = new Matrix();
		matrix.postRotate(qrCamera.getDisplayOrientation());
		matrix.postScale(cameraSurface.getWidth() / 2000f, cameraSurface.getHeight() / 2000f);
		matrix.postTranslate(cameraSurface.getWidth() / 2f, cameraSurface.getHeight() / 2f);
		matrix.invert(previewMatrix);
		// Stays covered while the picker is open (keepRunning) or the screen is closing.
		if (!keepRunning && !closing && (blackOverlay != null))
		{
			blackOverlay.setVisibility(View.INVISIBLE);
		}
		Camera.Parameters parameters = UiUtils.getCameraParameters(qrCamera.getCamera());
		boolean zoomSupported = ((parameters != null) && parameters.isZoomSupported());
		if (zoomSupported)
		{
			// applyZoom never steps above this value.
			maxZoom = parameters.getMaxZoom();
		}
		// Zoom buttons need a focused view; onCreate requests focus on the shutter button.
		if (zoomSupported && (getCurrentFocus() != null))
		{
			ThemedImages.setIconTyped(zoomInButton, "ic_magnify_plus_outline", ImageColorScheme.WHITE_WITH_SHADOW);
			ThemedImages.setIconTyped(zoomOutButton, "ic_magnify_minus_outline", ImageColorScheme.WHITE_WITH_SHADOW);
			zoomLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			zoomLayout.setVisibility(View.INVISIBLE);
		}
		// Face detection is used only for a front camera that reports face support. Otherwise, or
		// when enabling it fails, the focus areas are reset.
		if (!qrCamera.isBackFacing() && (parameters != null) && (parameters.getMaxNumDetectedFaces() > 0))
		{
			updateFaceIndicator();
			Camera.FaceDetectionListener listener = (Camera.Face[] faces, Camera camera) -> onFacesDetected(faces);
			if (!session.enableFaceDetection(listener))
			{
				LogHelper.logError("(CAMERA) Face detection failed, attempting normal auto focus");
				session.resetFocusAreas();
			}
		}
		else
		{
			session.resetFocusAreas();
		}
		List<String> focusModes = (parameters != null ? parameters.getSupportedFocusModes() : null);
		// Short-circuiting ensures parameters is non-null by the time getMaxNumFocusAreas runs,
		// since focusModes is only non-null when parameters is.
		tapFocusSupported = (!qrCamera.isFixedFocus()) && ((focusModes != null) && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) && (parameters.getMaxNumFocusAreas() >= 1);
		// Enables takePicture, applyZoom, flipCamera and tap focus.
		previewActive = true;
	}

	@Override
	public void applyInsets(Window window, View contentView, int left, int top, int right, int bottom)
	{
		// Passes 0 for the bottom inset, so no bottom padding is applied.
		applyWindowInsets(window, contentView, left, top, right, 0);
	}

	@Override
	public void finish()
	{
		super.finish();
		LogHelper.logInfo("(CAMERA) CameraCaptureActivity finishing");
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate so the window keeps the screen on from the start.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		UiUtils.hideSystemBars(this);
		if (savedInstanceState == null)
		{
			sessionId = ServiceLocator.getCrypto().getKeyId();
			LogHelper.logInfo("(CAMERA) CameraCaptureActivity opening");
		}
		else
		{
			// A recreated instance keeps its earlier session id from the saved state.
			sessionId = savedInstanceState.getString(SAVED_ID_KEY, null);
			// Check to see if this activity needs to finish immediately
			synchronized (CameraCaptureActivity.class)
			{
				// The set is static and shared, so it is read under the class lock. remove makes
				// each recorded id end only one recreated instance.
				if ((finishedSessionIds != null) && finishedSessionIds.remove(sessionId))
				{
					finish();
					return;
				}
			}
		}
		setContentView(R.layout.activity_camera_capture);
		profilePicture = getIntent().getBooleanExtra("profilePicture", false);
		profileOnly = getIntent().getBooleanExtra("profileOnly", false);
		returnValue = getIntent().getBooleanExtra("returnValue", false);
		// The default of 1 means single-shot mode: no counter, and no loop for more shots.
		maxImages = getIntent().getIntExtra("maxImages", 1);
		captureSessionId = getIntent().getStringExtra("captureSessionId");
		cameraResult = getIntent().getStringExtra("cameraResult");
		// Defaults to the back camera unless a profile picture is being taken.
		useBackCamera = getIntent().getBooleanExtra("backCamera", !profilePicture);
		blackOverlay = findViewById(R.id.blackImageView);
		cropView = findViewById(R.id.cropOverlayView);
		touchIndicator = findViewById(R.id.touchIndicatorView);
		buttonsLayout = findViewById(R.id.buttons);
		shutterButton = buttonsLayout.findViewById(R.id.cameraButton);
		flipButton = buttonsLayout.findViewById(R.id.flipButton);
		flashButton = buttonsLayout.findViewById(R.id.flashToggleButton);
		closeButton = buttonsLayout.findViewById(R.id.cameraCloseButton);
		galleryButton = buttonsLayout.findViewById(R.id.cameraGalleryButton);
		zoomLayout = findViewById(R.id.zoomLayout);
		zoomInButton = zoomLayout.findViewById(R.id.zoomInButton);
		zoomOutButton = zoomLayout.findViewById(R.id.zoomOutButton);
		counterContainer = findViewById(R.id.cameraImageCounterContainer);
		counterText = findViewById(R.id.cameraImageCounter);
		// Tapping the counter hands over the images collected so far.
		counterContainer.setOnClickListener((v) -> returnResult());
		updateImageCounter();
		// A non-null uiHandler marks the instance as alive for addImages and showTouchIndicator;
		// onDestroy clears it.
		uiHandler = new SafeHandler(this);
		// Chooses which orientation table onDeviceOrientation uses.
		naturallyLandscape = ImageUtils.isNaturallyOriented(this);
		orientationListener = new OrientationEventListener(this)
		{
			@Override
			public void onOrientationChanged(int orientation)
			{
				onDeviceOrientation(orientation);
			}
		};
		orientationListener.enable();
		// Each list holds one area that is reused; focusAtTouch replaces only its rect. A weight
		// of 1000 is the top of the API's 1–1000 range.
		focusArea = new Camera.Area(new Rect(), 1000);
		focusAreas = new ArrayList<>();
		focusAreas.add(focusArea);
		meteringArea = new Camera.Area(new Rect(), 1000);
		meteringAreas = new ArrayList<>();
		meteringAreas.add(meteringArea);
		scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
		// Callbacks handed to the picker by openImagePicker. Most answers are fixed, and addImages
		// is the path by which chosen images come back.
		imagePickEvents = new ImagePickEvents()
		{
			@Override
			public int getImageCount()
			{
				// Returns 960 for profile pictures, otherwise 1.5 times the send side size with
				// integer division, so a side of 1001 gives 1501.
				return (profilePicture ? 960 :
					((_messageEnvironmentProvider.get().getSendImageParams().getSideSize() * 3) / 2));
			}

			@Override
			public int getMaxImageCount()
			{
				return 0;
			}

			@Override
			public int getMinImageCount()
			{
				return maxImages;
			}

			@Override
			public void refresh(boolean refresh)
			{
				CameraCaptureActivity.this.setRefreshing(refresh);
			}

			@Override
			public CharSequence getTitle()
			{
				return ServiceLocator.getLocalizer().getString("select_image");
			}

			@Override
			public void setTitle(CharSequence title)
			{
				CameraCaptureActivity.this.setTitle(title);
			}

			@Override
			public Drawable getThumbnail(int position)
			{
				return null;
			}

			@Override
			public CharSequence getItemTitle(int position)
			{
				return null;
			}

			@Override
			public void removeImage(int position)
			{
			}

			@Override
			public boolean isSendable()
			{
				return false;
			}

			@Override
			public boolean canTakePhoto()
			{
				return false;
			}

			@Override
			public boolean allowsMultiple()
			{
				return false;
			}

			@Override
			public boolean isLoading()
			{
				return true;
			}

			@Override
			public boolean handleEvent(Event e)
			{
				return false;
			}

			@Override
			public void reset()
			{
			}

			@Override
			public ImageSource getAdapter()
			{
				return ImageSource.BROWSE;
			}

			// Once onDestroy has run, the handler is null: the session id is recorded so that a
			// recreated instance with the same saved id finishes in onCreate, and false is
			// returned. Otherwise onImagesChosen is posted through the handler.
			@Override
			public boolean addImages(ImagePickEvents.ImageBundle... images)
			{
				SafeHandler handler = uiHandler;
				if (handler == null)
				{
					synchronized (CameraCaptureActivity.class)
					{
						if (finishedSessionIds == null)
						{
							finishedSessionIds = new HashSet<>();
						}
						finishedSessionIds.add(sessionId);
					}
				}
				else
				{
					handler.post(() -> onImagesChosen(images));
				}
				return (handler != null);
			}

			@Override
			public Activity getActivity()
			{
				return CameraCaptureActivity.this;
			}
		};

		// Ignored once closing; takePicture checks its own state as well.
		shutterButton.setOnClickListener((v) ->
		{
			if (closing)
			{
				return;
			}
			takePicture();
		});
		shutterButton.requestFocus();

		closeButton.setOnClickListener((v) ->
		{
			if (closing)
			{
				return;
			}
			// Returns images added since construction when the caller wants a value back. In
			// multi-shot mode with more than one image, it asks before discarding. In all other
			// cases it finishes with 0. Example: no images at start, two shots, maxImages 5,
			// returnValue false → confirmDiscard.
			if ((initialImageCount < getCameraCount()) && returnValue)
			{
				returnResult();
			}
			else if ((maxImages != 1) && !returnValue && (getCameraCount() > 1))
			{
				confirmDiscard();
			}
			else
			{
				finishWithResult(0);
			}
		});

		flipButton.setOnClickListener((v) -> flipCamera());

		// Blocked while a shot is being taken.
		galleryButton.setOnClickListener((v) ->
		{
			if (!capturing)
			{
				openImagePicker();
			}
		});
		if (profileOnly)
		{
			galleryButton.setVisibility(View.GONE);
		}

		flashButton.setOnClickListener((v) ->
		{
			if (capturing)
			{
				return;
			}
			// updateIcons puts in new drawables, so rotateUi re-applies the current rotation to
			// them with no animation.
			flashMode = flashMode.next(flashAvailable);
			applyFlashMode();
			updateIcons();
			rotateUi(uiRotation, 0);
		});

		zoomInButton.setOnClickListener((v) ->
		{
			// Direction 1 steps zoom in and 0 steps it out, one step per tap.
			zoomDirection = 1;
			applyZoom();
		});

		zoomOutButton.setOnClickListener((v) ->
		{
			zoomDirection = 0;
			applyZoom();
		});

		previewMatrix = new Matrix();
		previewReady = false;
		// With resumed2 set, the first onResume after creation goes through restartPreview, which
		// also enables the controls.
		resumed2 = true;
		// The preview stays black until enableControls or onPreviewStarted uncovers it.
		blackOverlay.setVisibility(View.VISIBLE);
		updateImageCounter();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		LogHelper.logInfo("(CAMERA) CameraCaptureActivity destroyed");
		if (orientationListener != null)
		{
			orientationListener.disable();
		}
		// From here on addImages records the session instead of posting.
		uiHandler = null;
		removeCropLayoutListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Either volume key acts as the shutter. onKeyUp consumes the releases too, so neither
		// press nor release reaches the default handling.
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP))
		{
			takePicture();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
			|| super.onKeyUp(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent newIntent)
	{
		super.onNewIntent(newIntent);
		LogHelper.logInfo("(CAMERA) Got new intent");
		if (newIntent != null)
		{
			// While picker callbacks are registered under cameraResult, new intents are ignored.
			if (ImagePasser.getImagePickEvents(cameraResult) != null)
			{
				LogHelper.logInfo("(CAMERA) Ignored new intent");
				return;
			}
			String ourResult = newIntent.getStringExtra("existingCameraResult");
			// RESULT_OK is neither 0 nor the failure code, so the stored image is kept.
			if ((ourResult != null) && ourResult.equals(cameraResult) && newIntent.getBooleanExtra("kill", false))
			{
				finishWithResult(RESULT_OK);
			}
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Blocks animateRotation and the queueing in rotateUi until onCameraReady or resumeCapture
		// clears it.
		paused = true;
		orientationListener.disable();
	}

	@Override // android.hardware.Camera.PictureCallback
	public void onPictureTaken(byte[] data, Camera camera)
	{
		// A shot that arrives after closing is dropped and capturing is left as it is.
		if (closing)
		{
			return;
		}
		LogHelper.logInfo("(CAMERA) Took picture");
		if ((data != null) && (data.length > 0))
		{
			BitmapFactory.Options opts = ImageUtils.getBitmapDecodeOptions(this);
			try
			{
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
				if (bitmap != null)
				{
					// Rotate to the display orientation; front camera images are also mirrored
					Matrix matrix = new Matrix();
					// Back-camera shots are rotated by the display orientation. Front-camera shots
					// are flipped vertically first (preScale applies before the rotation) and then
					// rotated by 360 minus it, so an orientation of 90 gives a 270 turn.
					if (qrCamera.isBackFacing())
					{
						matrix.postRotate(qrCamera.getDisplayOrientation());
					}
					else
					{
						matrix.postRotate(360 - qrCamera.getDisplayOrientation());
						matrix.preScale(1f, -1f);
					}
					// createBitmap can return the source itself when nothing changes, so the
					// original is recycled only when a new bitmap came back.
					Bitmap bitmapCopy = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
					if ((bitmapCopy != null) && (bitmap != bitmapCopy))
					{
						bitmap.recycle();
						bitmap = bitmapCopy;
					}
					processBitmap(bitmap, true);
				}
				else
				{
					LogHelper.logError("(CAMERA) Taken camera picture couldn't be decoded. Use system camera instead.");
					onCameraOpenFailed();
				}
			}
			catch (OutOfMemoryError ex)
			{
				LogHelper.logError("(CAMERA) There wasn't enough memory to decode the data array into a bitmap. Use system camera instead.");
				onCameraOpenFailed();
			}
		}
		else
		{
			LogHelper.logError("(CAMERA) There wasn't enough memory to allocate the data array. Use system camera instead.");
			onCameraOpenFailed();
		}
		// Reached by the decode, failure and out-of-memory paths, so the shutter is re-enabled
		// after each of them.
		setCapturing(false);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (!closing)
		{
			ServiceLocator.getAnalytics().trackScreen("Camera");
			// Skipped while paused is still set from onPause.
			if (!paused)
			{
				UiUtils.disableRotationAnimation(this);
			}
			resumeCapture();
		}
		// Later resumes, and the multi-shot loop, take the direct surface setup path in
		// resumeCapture.
		resumed2 = false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString(SAVED_ID_KEY, sessionId);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The scale detector sees every event so that pinches are recognised across the gesture.
		scaleDetector.onTouchEvent(event);
		int action = (event.getAction() & MotionEvent.ACTION_MASK);
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
			{
				touchX = event.getX();
				touchY = event.getY();
				pinchZooming = false;
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				// A lift that ended a pinch zoom (applyZoom set pinchZooming) does not also
				// trigger tap focus.
				if (!pinchZooming)
				{
					if (!previewActive || capturing)
					{
						break;
					}
					focusAtTouch();
				}
				break;
			}
			default:
			{
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * The uiRotation captured at shot or pick time; rotateBitmap undoes it and returnResult passes
	 * it on.
	 */
	private int photoRotation = ROTATION_0;
	/**
	 * The angle the button icons are currently drawn at, and the start of the next animation.
	 */
	private int displayRotation = ROTATION_0;
	/**
	 * Target rotation picked by onDeviceOrientation.
	 */
	private int uiRotation = ROTATION_0;
	private int zoomDirection = 1;
	private boolean resumed2;
	private boolean paused;
	/**
	 * True from resumeCapture until onCameraReady. It blocks resumeCapture from running again and
	 * blocks rotation.
	 */
	private boolean processingImage;
	/**
	 * Set by enableControls. It gates updateFlashButton and uncovering the preview in
	 * setRefreshing.
	 */
	private boolean previewReady;
	private boolean pinchZooming;
	private boolean capturing;
	private boolean returnValue;
	private boolean naturallyLandscape;
	private boolean tapFocusSupported;
	/**
	 * Set by animateRotation and cleared by onRotationComplete; while it is set, rotateUi queues
	 * requests in pendingFocus.
	 */
	private boolean tapFocusPending;
	/**
	 * Set by flipCamera until onCameraReady; animations are skipped meanwhile.
	 */
	private boolean rotating;
	private int maxImages = 1;
	private int maxZoom;
	private float touchX;
	private float touchY;
	private String sessionId;
	/**
	 * ImagePasser key for the current image. In multi-shot mode it is replaced after each stored
	 * shot.
	 */
	private String cameraResult;
	private String captureSessionId;
	/**
	 * A locked placeholder overlay for profile mode. The real cropping uses the realCropper view
	 * in processBitmap.
	 */
	private CropImageView cropView;
	/**
	 * Non-null only while configureCropView is waiting for layout sizes.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	private ImagePickEvents imagePickEvents;
	private ImageButton shutterButton;
	private ImageButton closeButton;
	private ImageButton flipButton;
	private ImageButton galleryButton;
	private ImageButton flashButton;
	private ImageButton zoomInButton;
	private ImageButton zoomOutButton;
	private LinearLayout zoomLayout;
	private ImageView blackOverlay;
	private TextView counterText;
	private TouchIndicatorView touchIndicator;
	private FaceIndicatorView faceIndicator;
	private SafeHandler uiHandler;
	private OrientationEventListener orientationListener;
	private View buttonsLayout;
	private View counterContainer;
	/**
	 * Holds at most one queued rotation; a newer request replaces it.
	 */
	private PendingFocus pendingFocus;
	private Camera.Area focusArea;
	private Camera.Area meteringArea;
	private ArrayList<Camera.Area> focusAreas;
	private ArrayList<Camera.Area> meteringAreas;
	private Matrix previewMatrix;
	private ScaleGestureDetector scaleDetector;
	private boolean profilePicture = false;
	// Hides the flip and gallery buttons.
	private boolean profileOnly = false;
	protected @Inject Lazy<MessageEnvironment> _messageEnvironmentProvider;

	private static final String SAVED_ID_KEY = "id";
	// Sessions whose images arrived after the activity was destroyed; a recreated activity finishes at once
	private static HashSet<String> finishedSessionIds;
	private FlashMode flashMode = FlashMode.AUTO;
	/**
	 * Chooses which cycle FlashMode.next follows.
	 */
	private boolean flashAvailable = true;
	/**
	 * A field initializer, so it counts ImagePasser's picked images when the instance is
	 * constructed, before onCreate.
	 */
	private final int initialImageCount = getCameraCount();
	// Set once the camera preview is running
	private boolean previewActive = false;
	/**
	 * Stays -1 until applyFlashMode derives a value from the camera; that value is then reused.
	 */
	private int sharpness = -1;

	/**
	 * Creates the face view once, centred in the layout. Orientation, size and mirroring are
	 * refreshed on every preview start because flipping can change them.
	 */
	private void updateFaceIndicator()
	{
		if (faceIndicator == null)
		{
			faceIndicator = new FaceIndicatorView(this);
			faceIndicator.setVisibility(View.INVISIBLE);
			RelativeLayout rel = findViewById(R.id.cameraCaptureLayout);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			rel.addView(faceIndicator, lp);
		}
		faceIndicator.setDisplayOrientation(qrCamera.getDisplayOrientation());
		faceIndicator.setPreviewViewWidth(cameraSurface.getWidth());
		faceIndicator.setPreviewViewHeight(cameraSurface.getHeight());
		faceIndicator.setMirror(!qrCamera.isBackFacing());
	}

	/**
	 * Until the views have sizes it registers one global layout listener that calls this method
	 * again. Once the sizes are positive, the listener is removed and an ALPHA_8 placeholder the
	 * size of the view gives the locked, disabled square overlay an image to frame.
	 */
	private void configureCropView()
	{
		if (cropView == null)
		{
			return;
		}
		View content = findViewById(android.R.id.content);
		cropView.setVisibility(View.VISIBLE);
		int cropWidth = cropView.getWidth();
		int cropHeight = cropView.getHeight();
		if ((cropWidth > 0) && (cropHeight > 0))
		{
			Bitmap s = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ALPHA_8);
			cropView.setImageBitmap(s);
		}
		cropView.setAspectRatio(1, 1);
		cropView.setMaxCropResultSize(640, 640);
		cropView.setGuidelines(CropImageView.Guidelines.OFF);
		cropView.setLocked(true);
		cropView.setEnabled(false);
		int maxWidth = content.getWidth();
		int maxHeight = content.getHeight();
		if ((maxWidth > 0) && (maxHeight > 0))
		{
			cropView.setMaxWidth(maxWidth);
			cropView.setMaxHeight(maxHeight);
		}
		if ((cropWidth > 0) && (cropHeight > 0))
		{
			// Sizes are known, so the retry listener is no longer needed.
			removeCropLayoutListener();
			if (cropView.hasImage())
			{
				return;
			}
			Bitmap bitmap = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ALPHA_8);
			cropView.setImageBitmap(bitmap);
		}
		else if (layoutListener == null)
		{
			// Retry once the layout has sizes
			layoutListener = () -> configureCropView();
			content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		}
	}

	/**
	 * Queued rotateUi arguments: x carries the rotation and y the duration.
	 */
	public static class PendingFocus
	{
		public PendingFocus(int _x, int _y)
		{
			x = _x;
			y = _y;
		}

		int x;
		int y;
	}

	/**
	 * Encodes lastFrame as NV21 over the full preview size at JPEG quality 100. It returns null
	 * when there is no camera or no parameters, which onPictureTaken treats as a failure and
	 * finishes.
	 */
	private byte[] captureFrameJpeg()
	{
		Camera camera = qrCamera.getCamera();
		if (camera == null)
		{
			return null;
		}
		Camera.Parameters parameters = UiUtils.getCameraParameters(camera);
		if (parameters == null)
		{
			return null;
		}
		Camera.Size previewSize = parameters.getPreviewSize();
		YuvImage image = new YuvImage(lastFrame, ImageFormat.NV21, previewSize.width, previewSize.height, null);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		image.compressToJpeg(new Rect(0, 0, previewSize.width, previewSize.height), 100, stream);
		return stream.toByteArray();
	}

	private void finishWithPicker()
	{
		// The screen then finishes with 0, which also drops the image under cameraResult.
		ImagePasser.deliverResult(this, captureSessionId, true, true);
		finishWithResult(RESULT_NONE_CODE);
	}

	private void flipCamera()
	{
		// Flipping clears previewActive and sets rotating, so shots, zooms and further flips wait
		// until the camera callbacks run again.
		if (previewActive && !capturing)
		{
			rotating = true;
			previewActive = false;
			useBackCamera = !useBackCamera;
			updateIcons();
			rotateUi(uiRotation, 0);
			if (faceIndicator != null)
			{
				faceIndicator.setVisibility(View.INVISIBLE);
			}
			LogHelper.logInfo("(CAMERA) Flipping camera to " + (useBackCamera ? "back camera" : "front camera"));
			if (useBackCamera)
			{
				startCamera();
			}
			else
			{
				startCameraFallback();
			}
		}
	}

	private int getCameraCount()
	{
		// Counts every entry in ImagePasser's picked-image map, whatever its key.
		return ImagePasser.getPickedImages().size();
	}

	private void openImagePicker()
	{
		// With keepRunning set, returning from the picker only re-enables orientation tracking in
		// resumeCapture, and onPreviewStarted keeps the overlay.
		keepRunning = true;
		ServiceLocator.getUiManager().showImagePicker(this, imagePickEvents, cameraResult, captureSessionId);
	}

	private void returnResult()
	{
		// Uses cameraResult if it holds an image, otherwise the last key in the map's iteration
		// order (the reduce keeps the second of each pair), otherwise null.
		String available = (ImagePasser.getPickedImage(cameraResult) != null) ? cameraResult : ImagePasser.getPickedImages().keySet().stream().reduce((f, s) -> s).orElse(null);
		if (returnValue)
		{
			Intent result = new Intent();
			result.putExtra("cameraResult", available);
			// The caller gets the key. The image_taken result does not remove the image, so it
			// stays in ImagePasser for the caller.
			setResult(Activity.RESULT_OK, result);
			finishWithResult(R.id.result_image_taken);
			return;
		}
		prepareToLeave();
		Intent intent = new Intent(this, CameraPreviewActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("photoRotation", photoRotation);
		intent.putExtra("naturallyLandscape", naturallyLandscape);
		intent.putExtra("profilePicture", profilePicture);
		intent.putExtra("backCamera", useBackCamera);
		intent.putExtra("cameraResult", available);
		intent.putExtra("profileOnly", profileOnly);
		intent.putExtra("maxImages", maxImages);
		intent.putExtra("captureSessionId", captureSessionId);
		// Opens the preview screen with this screen's state and then finishes itself straight
		// away.
		startActivityForResult(intent, 46);
		finishWithResult(R.id.result_image_taken);
	}

	private void resumeCapture()
	{
		// Coming back from the picker the preview is left running; only the pause state and
		// orientation tracking are restored.
		if (keepRunning)
		{
			paused = false;
			orientationListener.enable();
			return;
		}
		if (processingImage)
		{
			return;
		}
		processingImage = true;
		// Direct setup versus the delayed restartPreview, chosen by resumed2 as set in onCreate
		// and onResume.
		if (!resumed2)
		{
			ensurePreviewView();
			setUpCameraSurface();
		}
		else
		{
			restartPreview();
		}
	}

	private void focusAtTouch()
	{
		if (!tapFocusSupported)
		{
			return;
		}
		CameraManager cameraManager = qrCamera;
		if ((cameraManager == null) || (cameraManager.getCamera() == null))
		{
			return;
		}
		int x = (int)touchX;
		int y = (int)touchY;
		// Touches outside the surface are ignored. Inside it, a 300 focus square and a 450
		// metering square centred on the touch are mapped to camera coordinates.
		if (UiUtils.isPointInsideView(x, y, cameraSurface, 0))
		{
			focusArea.rect = computeFocusRect(FOCUS_AREA_SIZE, FOCUS_AREA_SIZE, 1f, x, y, cameraSurface.getWidth(), cameraSurface.getHeight());
			meteringArea.rect = computeFocusRect(FOCUS_AREA_SIZE, FOCUS_AREA_SIZE, 1.5f, x, y, cameraSurface.getWidth(), cameraSurface.getHeight());
			showTouchIndicator();
			session.tapToFocus(focusAreas, meteringAreas);
		}
	}

	/**
	 * Moves zoom one step per call within 0..maxZoom. Errors from setParameters are swallowed, so
	 * a failed step leaves the zoom unchanged.
	 */
	private void applyZoom()
	{
		CameraManager cameraManager = qrCamera;
		if ((cameraManager == null) || !previewActive || capturing)
		{
			return;
		}
		Camera camera = cameraManager.getCamera();
		if (camera == null)
		{
			return;
		}
		Camera.Parameters parameters = UiUtils.getCameraParameters(camera);
		if (parameters == null)
		{
			return;
		}
		// Set for button taps too, not only pinches; the next touch-down clears it.
		pinchZooming = true;
		int zoom = parameters.getZoom();
		if (zoomDirection == 1)
		{
			if (zoom < maxZoom)
			{
				zoom++;
			}
		}
		else if (zoomDirection == 0)
		{
			if (zoom > 0)
			{
				zoom--;
			}
		}
		parameters.setZoom(zoom);
		try
		{
			qrCamera.getCamera().setParameters(parameters);
		}
		catch (Throwable ignored)
		{
		}
	}

	private void hideTouchIndicator()
	{
		touchIndicator.setVisibility(View.INVISIBLE);
	}

	private void restartPreview()
	{
		if (isAlive())
		{
			// Delayed 75 ms and checks isAlive again, since the screen may have ended during the
			// delay.
			_uiRunner.postDelayed(() ->
			{
				if (isAlive())
				{
					ensurePreviewView();
					setUpCameraSurface();
					buttonsLayout.setVisibility(View.VISIBLE);
					// The crop overlay is shown only for profile pictures and hidden otherwise.
					if (profilePicture)
					{
						configureCropView();
					}
					else
					{
						cropView.setVisibility(View.GONE);
					}
					enableControls();
				}
			}, 75);
		}
	}

	private void setCapturing(boolean capturing)
	{
		this.capturing = capturing;
		shutterButton.setEnabled(!capturing);
	}

	private void ensurePreviewView()
	{
		if (cameraSurface == null)
		{
			cameraSurface = new CameraSurfaceView(this);
			RelativeLayout rel = findViewById(R.id.cameraCaptureLayout);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			// Index 0 puts the preview beneath every other child of the layout.
			rel.addView(cameraSurface, 0, lp);
		}
	}

	private void updateFlashButton()
	{
		// Does nothing until enableControls has run. After that the button is hidden unless the
		// device has a flash feature and the camera supports more than just "off": ["off"] hides
		// it, ["off","torch"] shows it. applyFlashMode reads this visibility.
		if (!previewReady)
		{
			return;
		}
		flashButton.setVisibility(View.INVISIBLE);
		CameraManager camManager = qrCamera;
		if (camManager == null)
		{
			return;
		}
		Camera camera = camManager.getCamera();
		if (camera == null)
		{
			return;
		}
		Camera.Parameters parameters = UiUtils.getCameraParameters(camera);
		if (parameters == null)
		{
			return;
		}
		boolean hasFlash = UiUtils.hasSystemFeature2(getApplicationContext(), PackageManager.FEATURE_CAMERA_FLASH);
		List<String> flashModes = parameters.getSupportedFlashModes();
		if (!hasFlash || (flashModes == null) || flashModes.isEmpty() || ((flashModes.size() == 1) && flashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF)))
		{
			return;
		}
		flashButton.setVisibility(View.VISIBLE);
		rotateUi(uiRotation, 0);
	}

	private void updateFlipButton()
	{
		flipButton.setVisibility(View.INVISIBLE);
		// Shown only with at least two cameras and outside profile-only mode.
		if (!profileOnly && (Camera.getNumberOfCameras() >= 2))
		{
			flipButton.setVisibility(View.VISIBLE);
			rotateUi(uiRotation, 0);
		}
	}

	private void confirmDiscard()
	{
		AlertDialogHelper dlg = new AlertDialogHelper(true, true, true)
		{
			@Override // com.seldezo.ui.AlertDialogHelper
			public void onHide()
			{
				// Clears the activity's dialog only if this dialog is still the current one.
				CameraCaptureActivity.clearActivityDialog(CameraCaptureActivity.this, getDialog());
			}
		};
		dlg.setMessage(_locale.getString("image_preview_delete_message"));
		setCurrentDialog(dlg.createDialog(this, _locale.getString("image_preview_delete_title"), null));
		dlg.setPositiveButton(_locale.getString("image_preview_delete_positive_action"), null,
			(DialogInterface d, int button) ->
			{
				dlg.dismissDialog();
				// Confirming the discard drops the current image and hands off to the picker
				// result.
				finishWithPicker();
			});
		dlg.setNegativeButton(_locale.getString("button_cancel"), null,
			(DialogInterface d, int button) ->
			{
				dlg.dismissDialog();
			});
		dlg.showDialog();
	}

	private void showTouchIndicator()
	{
		hideTouchIndicator();
		touchIndicator.setCoordinates((int)touchX, (int)touchY);
		touchIndicator.setVisibility(View.VISIBLE);
		if (uiHandler != null)
		{
			// Hides the indicator after 500 ms, unless the screen has been destroyed by then.
			uiHandler.postDelayed(() ->
			{
				if (uiHandler != null)
				{
					hideTouchIndicator();
				}
			}, 500);
		}
	}

	private void takePictureWithFlash()
	{
		// With flash on, light the torch and use a preview frame as the picture
		Camera camera = qrCamera.getCamera();
		Camera.Parameters parameters = UiUtils.getCameraParameters(camera);
		// A null list of flash modes throws here; takePicture's catch logs it and clears
		// capturing. With torch on, the frame is grabbed after 1000 ms and the previous flash mode
		// is restored afterwards.
		if ((flashMode == FlashMode.ON) && (parameters != null) && parameters.getSupportedFlashModes().contains("torch"))
		{
			LogHelper.logInfo("(CAMERA) Faking picture with flash");
			String previousFlashMode = parameters.getFlashMode();
			parameters.setFlashMode("torch");
			camera.setParameters(parameters);
			_uiRunner.postDelayed(() ->
			{
				if (closing || (qrCamera == null) || (qrCamera.getCamera() == null))
				{
					return;
				}
				onPictureTaken(captureFrameJpeg(), qrCamera.getCamera());
				Camera c = qrCamera.getCamera();
				Camera.Parameters p = UiUtils.getCameraParameters(c);
				if (p != null)
				{
					p.setFlashMode(previousFlashMode);
					c.setParameters(p);
				}
			}, 1000);
			return;
		}
		LogHelper.logInfo("(CAMERA) Faking picture without flash");
		onPictureTaken(captureFrameJpeg(), camera);
	}

	private void takeNormalPicture()
	{
		LogHelper.logInfo("(CAMERA) Taking normal picture");
		Camera camera = qrCamera.getCamera();
		if (camera == null)
		{
			return;
		}
		// Asynchronous; the result arrives in onPictureTaken.
		camera.takePicture(null, null, this);
	}

	private void takePicture()
	{
		if (closing || capturing || !previewActive)
		{
			return;
		}
		setCapturing(true);
		// Captured at the shutter so later turns of the device don't change the stored
		// orientation.
		photoRotation = uiRotation;
		try
		{
			// Cleared so the next resumeCapture rebuilds the preview instead of keeping it.
			keepRunning = false;
			LogHelper.logInfo("(CAMERA) Taking picture...");
			if (qrCamera.usesPreviewCapture())
			{
				takePictureWithFlash();
				return;
			}
			takeNormalPicture();
		}
		catch (Throwable t)
		{
			LogHelper.logException("(CAMERA) Take picture failed", t);
			setCapturing(false);
		}
	}

	private void removeCropLayoutListener()
	{
		if (layoutListener == null)
		{
			return;
		}
		// Removed from the same content view's observer that configureCropView registered with.
		findViewById(android.R.id.content).getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		layoutListener = null;
	}

	private void updateIcons()
	{
		ThemedImages.setIconTyped(shutterButton, "ic_camera_shutter", ImageColorScheme.WHITE_WITH_SHADOW);
		ThemedImages.setIconTyped(galleryButton, "ic_gallery", ImageColorScheme.WHITE_WITH_SHADOW);
		ThemedImages.setIconTyped(closeButton, "ic_cancel", ImageColorScheme.WHITE_WITH_SHADOW);
		ThemedImages.setIconTyped(flipButton, "ic_switch_camera", ImageColorScheme.WHITE_WITH_SHADOW);
		// Icons are reset unrotated; callers then re-apply the rotation.
		ThemedImages.setIconTyped(flashButton, FlashMode.iconName(flashMode), ImageColorScheme.WHITE_WITH_SHADOW);
	}

	private void applyFlashMode()
	{
		// The flash button is hidden when the camera has no usable flash
		if (flashButton.getVisibility() != View.VISIBLE)
		{
			return;
		}
		try
		{
			Camera camera = qrCamera.getCamera();
			Camera.Parameters parameters = UiUtils.getCameraParameters(camera);
			if (parameters != null)
			{
				if (flashMode == FlashMode.ON)
				{
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
				}
				else if (flashMode == FlashMode.OFF)
				{
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				}
				else
				{
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
				}
				// The first call sets sharpness to (value of "sharpness" + "min-sharpness") / 4
				// with integer division, so 10 and 0 give 2. The result is kept for later calls,
				// and min-sharpness is written instead if parsing fails.
				if (sharpness >= 0)
				{
					parameters.set("sharpness", Integer.toString(sharpness));
				}
				else
				{
					String minSharpness = parameters.get("min-sharpness");
					String maxSharpness = parameters.get("sharpness");
					if ((minSharpness != null) && (maxSharpness != null))
					{
						try
						{
							sharpness = ((Integer.parseInt(maxSharpness) + Integer.parseInt(minSharpness)) / 4);
							parameters.set("sharpness", Integer.toString(sharpness));
						}
						catch (NumberFormatException ignored)
						{
							parameters.set("sharpness", minSharpness);
						}
					}
				}
				camera.setParameters(parameters);
			}
		}
		catch (Throwable ignored)
		{
		}
	}

	private void updateImageCounter()
	{
		int count = getCameraCount();
		// Hidden with no images or in single-shot mode; with maxImages 5 and 3 images it shows
		// "3".
		if ((count == 0) || (maxImages == 1))
		{
			this.counterContainer.setVisibility(View.GONE);
		}
		else
		{
			this.counterContainer.setVisibility(View.VISIBLE);
			this.counterText.setText(String.valueOf(count));
		}
	}

	private void enableControls()
	{
		// Marks the controls ready, which updateFlashButton and setRefreshing require, before the
		// buttons are refreshed.
		previewReady = true;
		updateIcons();
		rotateUi(uiRotation, 0);
		blackOverlay.setVisibility(View.INVISIBLE);
		updateFlipButton();
		updateFlashButton();
		if (cameraSurface != null)
		{
			cameraSurface.setVisibility(View.VISIBLE);
		}
	}

	private void onDeviceOrientation(int orientation)
	{
		// Snaps the device orientation to a UI rotation, with dead zones between the steps
		if (naturallyLandscape)
		{
			// Each step takes a 70-degree band with 20-degree dead zones between bands, where
			// nothing changes; the uiRotation checks avoid re-animating the same target. This
			// table is shifted a quarter turn from the other one: 0±35 gives 90. UNKNOWN (-1) is
			// below 35, so it is excluded here and caught by the third branch, which resets to 0.
			if ((orientation < 35 || orientation > 325) && (uiRotation != ROTATION_90) && (orientation != OrientationEventListener.ORIENTATION_UNKNOWN))
			{
				uiRotation = ROTATION_90;
				rotateUi(ROTATION_90, ROTATION_ANIMATION_MS);
			}
			else if (orientation > 145 && orientation < 215 && (uiRotation != ROTATION_270))
			{
				uiRotation = ROTATION_270;
				rotateUi(ROTATION_270, ROTATION_ANIMATION_MS);
			}
			else if ((orientation > 55 && orientation < 125 && (uiRotation != ROTATION_0)) || (orientation == OrientationEventListener.ORIENTATION_UNKNOWN))
			{
				uiRotation = ROTATION_0;
				rotateUi(ROTATION_0, ROTATION_ANIMATION_MS);
			}
			else if (orientation > 235 && orientation < 305 && (uiRotation != ROTATION_180))
			{
				uiRotation = ROTATION_180;
				rotateUi(ROTATION_180, ROTATION_ANIMATION_MS);
			}
		}
		else
		{
			// Example: 100 gives 270, 200 gives 180, and 45 lies in a dead zone and changes
			// nothing. UNKNOWN resets to 0.
			if (((orientation < 35 || orientation > 325) && (uiRotation != ROTATION_0)) || (orientation == OrientationEventListener.ORIENTATION_UNKNOWN))
			{
				uiRotation = ROTATION_0;
				rotateUi(ROTATION_0, ROTATION_ANIMATION_MS);
			}
			else if (orientation > 145 && orientation < 215 && (uiRotation != ROTATION_180))
			{
				uiRotation = ROTATION_180;
				rotateUi(ROTATION_180, ROTATION_ANIMATION_MS);
			}
			else if (orientation > 55 && orientation < 125 && (uiRotation != ROTATION_270))
			{
				uiRotation = ROTATION_270;
				rotateUi(ROTATION_270, ROTATION_ANIMATION_MS);
			}
			else if (orientation > 235 && orientation < 305 && (uiRotation != ROTATION_90))
			{
				uiRotation = ROTATION_90;
				rotateUi(ROTATION_90, ROTATION_ANIMATION_MS);
			}
		}
	}

	/**
	 * Covers the preview with the black overlay before another screen takes over.
	 */
	private void prepareToLeave()
	{
		if (blackOverlay != null)
		{
			blackOverlay.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The image picker reports true while it is shown over this screen: the preview, which keeps
	 * running behind it, stays covered until the picker goes away and this screen isn't closing.
	 */
	private void setRefreshing(boolean refreshing)
	{
		if (refreshing)
		{
			prepareToLeave();
		}
		else if (previewReady && !closing && (blackOverlay != null))
		{
			blackOverlay.setVisibility(View.INVISIBLE);
		}
	}

	private void finishWithResult(int result)
	{
		// Runs once; later calls return early. Results 0 and camera-failed remove the current
		// image, while any other result leaves it for the next screen or the caller.
		if (closing)
		{
			return;
		}
		closing = true;
		if ((result == 0) || (result == R.id.result_camera_failed))
		{
			ImagePasser.removePickedImage(cameraResult);
		}
		finish();
	}

	/**
	 * Lets the dialog's anonymous subclass reach the instance method clearDialogIfCurrent.
	 */
	public static void clearActivityDialog(CameraCaptureActivity tmp, Dialog dialog)
	{
		tmp.clearDialogIfCurrent(dialog);
	}

	private void onImagesChosen(ImagePickEvents.ImageBundle[] bitmaps)
	{
		LogHelper.logInfo("(CAMERA) Image chosen from library");
		// Only the first bundle is used. Since deleteOriginal is false, it is neither rotated nor
		// stored, and it skips the multi-shot loop, so it goes straight to returnResult.
		keepRunning = true;
		photoRotation = uiRotation;
		if (bitmaps.length > 0)
		{
			processBitmap(bitmaps[0].bitmap, false);
		}
	}

	private void processBitmap(Bitmap bitmap, boolean deleteOriginal)
	{
		UiUtils.disableRotationAnimation(this);
		if (profilePicture)
		{
			// Loads the image into the real cropper as a locked square with a 640 limit; only
			// camera shots are actually cropped here.
			CropImageView cropView = findViewById(R.id.realCropper);
			cropView.setImageBitmap(bitmap);
			cropView.setAspectRatio(1, 1);
			cropView.setMaxCropResultSize(640, 640);
			cropView.setGuidelines(CropImageView.Guidelines.OFF);
			View content = findViewById(android.R.id.content);
			cropView.setLocked(true);
			cropView.setMaxHeight(content.getHeight());
			cropView.setMaxWidth(content.getWidth());
			if (deleteOriginal)
			{
				Bitmap croppedBitmap = cropView.cropBitmap(bitmap, cropView);
				if (croppedBitmap != null)
				{
					LogHelper.logInfo("(CAMERA) Cropped image");
					bitmap = croppedBitmap;
				}
				else
				{
					LogHelper.logError("(CAMERA) Cropped bitmap was null!");
				}
			}
		}
		if (deleteOriginal)
		{
			// Rotates by minus photoRotation before storing the shot under cameraResult.
			Bitmap rotatedBitmap = rotateBitmap(bitmap);
			ImagePasser.putPickedImage(cameraResult, new PickedImage(rotatedBitmap, false, deleteOriginal));
		}
		// Capturing continues only in multi-image mode, for a camera shot, while the limit is not
		// reached and initialImageCount is non-zero. cameraResult is replaced by
		// ImagePasser.newImageKey() before the next shot.
		if ((maxImages != 1) && (maxImages != getCameraCount()) && (initialImageCount != 0) && deleteOriginal)
		{
			updateImageCounter();
			cameraResult = ImagePasser.newImageKey();
			resumeCapture();
			return;
		}
		returnResult();
	}

	private void animateRotation(int rotation, int duration)
	{
		// Skipped while flipping, while waiting for the camera, or while paused.
		if (rotating || processingImage || paused)
		{
			return;
		}
		tapFocusPending = true;
		// Don't spin too many times on 270
		int newRotation = rotation;
		// A 270-degree gap is animated as 90 the other way: 270→0 runs to 360, and 0→270 runs to
		// -90. displayRotation still stores the plain target.
		int rotateToValue = ((rotation >= displayRotation) ? (rotation - displayRotation) : (displayRotation - rotation));
		if (rotateToValue == 270)
		{
			if (rotation == 0)
			{
				newRotation = 360;
			}
			else
			{
				newRotation = (displayRotation - 90);
			}
		}
		// The button
		Drawable shutterDrawable = shutterButton.getDrawable();
		if (shutterDrawable != null)
		{
			AnimatedRotateDrawable rotateDraw = new AnimatedRotateDrawable(shutterDrawable, displayRotation, newRotation, duration / 20, duration);
			shutterButton.setImageDrawable(rotateDraw);
			rotateDraw.start();
		}
		// Gallery
		AnimatedRotateDrawable galleryDrawable;
		Drawable currentDrawable = galleryButton.getDrawable();
		if (currentDrawable instanceof AnimatedRotateDrawable)
		{
			galleryDrawable = ((AnimatedRotateDrawable)currentDrawable);
			galleryDrawable.setRotation(displayRotation, newRotation, duration / 20, duration);
		}
		else
		{
			galleryDrawable = new AnimatedRotateDrawable(currentDrawable, displayRotation, newRotation, duration / 20, duration);
			galleryButton.setImageDrawable(galleryDrawable);
		}
		galleryDrawable.start();
		// Flash
		AnimatedRotateDrawable flashDrawable;
		currentDrawable = flashButton.getDrawable();
		if (currentDrawable instanceof AnimatedRotateDrawable)
		{
			flashDrawable = ((AnimatedRotateDrawable)currentDrawable);
			flashDrawable.setRotation(displayRotation, newRotation, duration / 20, duration);
		}
		else
		{
			flashDrawable = new AnimatedRotateDrawable(currentDrawable, displayRotation, newRotation, duration / 20, duration);
			flashButton.setImageDrawable(flashDrawable);
		}
		flashDrawable.start();
		// Flip
		AnimatedRotateDrawable flipDrawable;
		currentDrawable = flipButton.getDrawable();
		if (currentDrawable instanceof AnimatedRotateDrawable)
		{
			flipDrawable = ((AnimatedRotateDrawable)currentDrawable);
			flipDrawable.setRotation(displayRotation, newRotation, duration / 20, duration);
		}
		else
		{
			flipDrawable = new AnimatedRotateDrawable(currentDrawable, displayRotation, newRotation, duration / 20, duration);
			flipButton.setImageDrawable(flipDrawable);
		}
		flipDrawable.start();
		// Close
		AnimatedRotateDrawable closeDrawable;
		currentDrawable = closeButton.getDrawable();
		if (currentDrawable instanceof AnimatedRotateDrawable)
		{
			closeDrawable = ((AnimatedRotateDrawable)currentDrawable);
			closeDrawable.setRotation(displayRotation, newRotation, duration / 20, duration);
		}
		else
		{
			// Only the close drawable gets this object as delegate, so onRotationComplete fires
			// once per animation.
			closeDrawable = new AnimatedRotateDrawable(currentDrawable, displayRotation, newRotation, duration / 20, duration, this);
			closeButton.setImageDrawable(closeDrawable);
		}
		closeDrawable.start();
		// Image count
		RotateAnimation countAnimation = new RotateAnimation(displayRotation, newRotation, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		countAnimation.setDuration(duration);
		// fillAfter keeps the counter at its final angle once the animation ends.
		countAnimation.setFillAfter(true);
		countAnimation.setInterpolator(new LinearInterpolator());
		counterContainer.startAnimation(countAnimation);
		// Save rotation
		displayRotation = rotation;
	}

	private void rotateUi(int rotation, int duration)
	{
		if (tapFocusPending)
		{
			// Not queued while flipping, waiting or paused, since animateRotation would drop it
			// anyway.
			if (!rotating && !processingImage && !paused)
			{
				setPendingFocus(true, rotation, duration);
			}
			return;
		}
		animateRotation(rotation, duration);
	}

	private Bitmap rotateBitmap(Bitmap original)
	{
		Matrix matrix = new Matrix();
		// With photoRotation 90 this turns the image 90 degrees counter-clockwise; filtering is
		// on.
		matrix.postRotate(-photoRotation);
		try
		{
			Bitmap result = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
			// The original is recycled only on success, and only when createBitmap made a new
			// bitmap rather than returning the source itself. On failure it is returned unchanged.
			if (result != original)
			{
				original.recycle();
			}
			return result;
		}
		catch (Throwable e)
		{
			logger.logException("(CAMERA) Error rotating bitmap", e);
		}
		return original;
	}

	@Override // AnimatedRotateDrawableDelegate
	public void onRotationComplete()
	{
		// Ends the running animation and replays any rotation queued meanwhile.
		tapFocusPending = false;
		setPendingFocus(false, 0, 0);
	}

	private void setPendingFocus(boolean setOrUse, int x, int y)
	{
		if (setOrUse)
		{
			pendingFocus = new PendingFocus(x, y);
		}
		else if (pendingFocus != null)
		{
			// The slot is cleared before the replay so that the new animation can queue the next
			// request.
			PendingFocus temp = pendingFocus;
			pendingFocus = null;
			rotateUi(temp.x, temp.y);
		}
	}

	private void onFacesDetected(Camera.Face[] faces)
	{
		// faceIndicator exists here because the listener is registered only after
		// updateFaceIndicator. Faces are not shown in profile mode.
		faceIndicator.setFaces(faces);
		if ((faces.length == 0) || profilePicture)
		{
			faceIndicator.setVisibility(View.INVISIBLE);
		}
		else
		{
			faceIndicator.setVisibility(View.VISIBLE);
		}
	}

	private Rect computeFocusRect(int focusAreaWidth, int focusAreaHeight, float focusAreaMultiple, int pointerX, int pointerY, int previewWidth, int previewHeight)
	{
		int areaWidth = (int)(focusAreaWidth * focusAreaMultiple);
		int areaHeight = (int)(focusAreaHeight * focusAreaMultiple);
		// Clamped so the square stays inside the view. A 300 square touched at (100,100) on a
		// 1080-wide view gives left clamp(-50, 0, 780) = 0, so the view rect is 0,0,300,300 before
		// mapping.
		int areaX = ImageUtils.clamp(pointerX - areaWidth / 2, 0, previewWidth - areaWidth);
		int areaY = ImageUtils.clamp(pointerY - areaHeight / 2, 0, previewHeight - areaHeight);
		RectF rect = new RectF(areaX, areaY, areaX + areaWidth, areaY + areaHeight);
		previewMatrix.mapRect(rect);
		return new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
	}

	@Override // com.seldezo.events.SafeHandlerEvents
	public void onMessage(Message msg)
	{
	}

	@Override // com.seldezo.events.SafeHandlerEvents
	public void onRunnable(Runnable run)
	{
	}
}
