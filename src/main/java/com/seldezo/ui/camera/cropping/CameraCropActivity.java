/*
 * Lets the user crop and rotate a captured bitmap before it moves on to a preview screen. The
 * bitmap arrives through ImagePasser under the key in the cameraResult extra and is shown in a
 * CropImageView, set up as a locked square for profile pictures or as a free crop otherwise. It is
 * edited by touch or, without a touchscreen, by on-screen move, resize and zoom buttons. Confirm,
 * close, back and the volume keys all end in finishWithPreview, which stores the current bitmap
 * back under the same key, starts any previewIntent passed in, and finishes with RESULT_OK.
 */
package com.seldezo.ui.camera.cropping;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.seldezo.R;
import com.seldezo.client.core.LogHelper;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.ui.UiUtils;
import com.seldezo.ui.SeldezoActivityBase;
import com.seldezo.ui.camera.CameraPreviewActivity.Orientation;
import com.seldezo.ui.camera.utils.ImagePasser;
import com.seldezo.ui.camera.utils.PickedImage;
import com.seldezo.util.ActivityBackGuard;
import com.seldezo.util.IntentExtras;

import kotlin.Unit;

public class CameraCropActivity extends SeldezoActivityBase {

	/**
	 * Each rotate tap turns by this many degrees, and rotationDegrees wraps at 360, so four taps
	 * bring it back to 0.
	 */
	private static final int ROTATION_STEP = 90;
	private static final float ZOOM_IN_FACTOR = 2f;
	private static final float ZOOM_OUT_FACTOR = 0.5f;
	/**
	 * Touchless buttons move or resize the crop window by this many density-independent pixels per
	 * tap; SNAP_RADIUS_DP is used only in touch mode.
	 */
	private static final int SCALE_STEP_DP = 10;
	private static final int SNAP_RADIUS_DP = 15;
	private Bitmap sourceBitmap;
	private boolean mirrored = false;

	private String cameraResultKey;
	/**
	 * Set once the bitmap has been handed on; every exit path checks it first, so the preview is
	 * started and the result set at most once.
	 */
	private boolean cropDone = false;
	private CropImageView cropView;
	private ImageButton closeButton;
	private ImageButton confirmButton;
	private ImageButton rotateButton;
	private Orientation layoutOrientation;
	private int orientation;
	private boolean paused;
	private boolean profilePicture;
	private boolean usingTouchscreen;

	// UI controls for touchless mode.
	private ImageButton leftButton;
	private ImageButton upButton;
	private ImageButton downButton;
	private ImageButton rightButton;
	private ImageButton scaleHeightUpButton;
	private ImageButton scaleHeightDownButton;
	private ImageButton scaleWidthUpButton;
	private ImageButton scaleWidthDownButton;
	private ImageButton zoomInButton;
	private ImageButton zoomOutButton;

	/**
	 * Only logged; the rotation itself is applied by the crop view.
	 */
	private int rotationDegrees = 0;

	private void finishWithPreview() {
		if (this.cropDone) {
			return;
		}

		this.cropDone = true;

		// The current bitmap, cropped or not, replaces the one under the shared key before the
		// next screen reads it.
		ImagePasser.putPickedImage(cameraResultKey, new PickedImage(sourceBitmap, true, mirrored));

		Intent previewIntent = IntentExtras.getParcelableExtraAs(getIntent(), "previewIntent", Intent.class);
		if (previewIntent != null) {

			// Caption settings and the input mode are copied from this activity's own intent to
			// the preview intent; missing extras fall back to a margin of -1 and INVISIBLE.
			Intent callerIntent = getIntent();
			if (callerIntent != null) {

				int captionMargin = callerIntent.getIntExtra("captionMarginTop", -1);
				previewIntent.putExtra("captionMarginTop", captionMargin);
				String captionText = callerIntent.getStringExtra("captionText");
				previewIntent.putExtra("captionText", captionText);
				int captionVisibility = callerIntent.getIntExtra("captionVisibility", View.INVISIBLE);
				previewIntent.putExtra("captionVisibility", captionVisibility);
				previewIntent.putExtra("usingTouchscreen", this.usingTouchscreen);
			}

			// Marks that the preview screen was opened from this crop screen.
			previewIntent.putExtra("comingFromCrop", true);
			this.startActivity(previewIntent);
		}

		// -1 is Activity.RESULT_OK, returned on every exit path, including the close button.
		this.setResult(-1);
		this.finish();
	}

	private void setupCropView() {

		this.cropView.setImageBitmap(sourceBitmap);
		// Edge snapping is turned on only for touch input; the touchless buttons move the window
		// in fixed steps instead.
		if (this.usingTouchscreen) {
			this.cropView.setSnapRadius(snapRadiusPx());
		}
		this.cropView.setScaleType(CropImageView.ScaleType.FIT_CENTER);

		View containerView = findViewById(android.R.id.content);
		// Before the first layout pass the content view reports zero size, so the limits are then
		// applied from a layout listener that removes itself after its first run.
		if (containerView.getWidth() > 0 && containerView.getHeight() > 0) {
			cropView.setMaxHeight(containerView.getHeight());
			cropView.setMaxWidth(containerView.getWidth());
		} else {
			final View callbackRef = containerView;
			containerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					cropView.setMaxHeight(callbackRef.getHeight());
					cropView.setMaxWidth(callbackRef.getWidth());
					callbackRef.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			});
		}

		// Profile pictures get a square crop; other images keep at least 320 by 320 pixels in the
		// result.
		if (profilePicture) {
			cropView.setAspectRatio(1, 1);
			cropView.setGuidelines(CropImageView.Guidelines.OFF);
			cropView.setLocked(true);
		} else {
			cropView.setMinCropResultSize(320, 320);
			cropView.setGuidelines(CropImageView.Guidelines.ON_TOUCH);
			cropView.setLocked(false);
		}
	}

	private void confirmCrop() {
		if (cropDone) {
			return;
		}

		try {
			// If cropping yields null or runs out of memory, sourceBitmap keeps the uncropped
			// image and the activity still finishes with it.
			Bitmap croppedBitmap = cropView.getCroppedImage();

			if (croppedBitmap != null) {
				sourceBitmap = croppedBitmap;
				LogHelper.logInfo("(CAMERA) Cropped image; includes " + rotationDegrees + " degree rotation");
			} else {
				LogHelper.logError("(CAMERA) Cropped bitmap was null!");
			}

		} catch (OutOfMemoryError error) {
			LogHelper.logError("(CAMERA) Out of memory while cropping bitmap!");
		}

		finishWithPreview();
	}

	/**
	 * One layout exists per Orientation value; onCreate calls this before any findViewById, since
	 * the views come from the chosen layout.
	 */
	private void applyLayout() {
		if (this.layoutOrientation == Orientation.PORTRAIT) {

			this.setContentView(R.layout.activity_camera_crop);

		} else if (this.layoutOrientation == Orientation.REVERSE_PORTRAIT) {

			this.setContentView(R.layout.activity_camera_crop_reverse_portrait);

		} else if (this.layoutOrientation == Orientation.LANDSCAPE) {

			this.setContentView(R.layout.activity_camera_crop_landscape);

		} else if (this.layoutOrientation == Orientation.REVERSE_LANDSCAPE) {

			this.setContentView(R.layout.activity_camera_crop_reverse_landscape);
		}
	}

	private void applyOrientation() {

		this.setRequestedOrientation(this.orientation);
	}

	/**
	 * 
	 * @return Number of pixels the crop window moves or resizes by for each tap of a touchless crop view button.
	 */
	private int scaleStepPx() {
		
		// At a density of 3 the 10 dp step becomes 30 pixels; the cast truncates any fraction.
		return (int)TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, SCALE_STEP_DP, getResources().getDisplayMetrics());
	}

	/**
	 * 15 dp, which is 30 pixels at density 2, converted the same way as scaleStepPx.
	 */
	private int snapRadiusPx() {
		return (int)TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, SNAP_RADIUS_DP, getResources().getDisplayMetrics());
	}

	/**
	 * Sets the icons of the crop buttons.
	 */
	private void loadButtonIcons() {
		ThemedImages.setIconSized(confirmButton, "ic_accept", ImageColorScheme.WHITE_WITH_SHADOW, UiUtils.getDimensionPixelSize(R.dimen.camera_button_icon_size));
		ThemedImages.setIconTyped(closeButton, "ic_back", ImageColorScheme.WHITE_WITH_SHADOW);
		ThemedImages.setIconTyped(rotateButton, "ic_rotate", ImageColorScheme.WHITE_WITH_SHADOW);

		// Touch mode loads icons only for the three shared buttons, and profile pictures get zoom
		// icons instead of the four resize icons, matching the visibility set in onCreate.
		if (this.usingTouchscreen) {
			return;
		}

		ThemedImages.setIconTyped(leftButton, "ic_move_crop_left", ImageColorScheme.WHITE_WITH_SHADOW);
		ThemedImages.setIconTyped(rightButton, "ic_move_crop_right", ImageColorScheme.WHITE_WITH_SHADOW);
		ThemedImages.setIconTyped(upButton, "ic_move_crop_up", ImageColorScheme.WHITE_WITH_SHADOW);
		ThemedImages.setIconTyped(downButton, "ic_move_crop_down", ImageColorScheme.WHITE_WITH_SHADOW);

		if (!this.profilePicture) {
			ThemedImages.setIconTyped(scaleHeightUpButton, "ic_increase_crop_height", ImageColorScheme.WHITE_WITH_SHADOW);
			ThemedImages.setIconTyped(scaleHeightDownButton, "ic_decrease_crop_height", ImageColorScheme.WHITE_WITH_SHADOW);
			ThemedImages.setIconTyped(scaleWidthUpButton, "ic_increase_crop_width", ImageColorScheme.WHITE_WITH_SHADOW);
			ThemedImages.setIconTyped(scaleWidthDownButton, "ic_decrease_crop_width", ImageColorScheme.WHITE_WITH_SHADOW);
		} else {
			ThemedImages.setIconTyped(zoomInButton, "ic_magnify_plus_outline", ImageColorScheme.WHITE_WITH_SHADOW);
			ThemedImages.setIconTyped(zoomOutButton, "ic_magnify_minus_outline", ImageColorScheme.WHITE_WITH_SHADOW);

		}
	}

	@Override
	public void finishActivity() {
		// The back guard decides whether leaving is allowed now; the lambda returns Unit because
		// it is a Kotlin function type.
		ActivityBackGuard.INSTANCE.runIfBackSafe(this, () -> {
			finishWithPreview();
			return Unit.INSTANCE;
		});
	}

	@Override
	public void applyInsets(Window window, View view, int left, int top, int right, int bottom) {
		// The bottom inset is replaced with 0; the other three are passed on unchanged.
		applyWindowInsets(window, view, left, top, right, 0);
	}

	@Override
	public void finish() {
		super.finish();

		LogHelper.logInfo("(CAMERA) CameraCropActivity finishing");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onCreate(savedInstanceState);

		UiUtils.hideSystemBars(this);
		LogHelper.logInfo("(CAMERA) CameraCropActivity opening");

		cameraResultKey = getIntent().getStringExtra("cameraResult");
		PickedImage pickedCameraImage = ImagePasser.getPickedImage(getIntent().getStringExtra("cameraResult"));

		// Without a bitmap there is nothing to crop, so the activity leaves at once through the
		// normal hand-off and none of the view setup below runs.
		if (pickedCameraImage != null && pickedCameraImage.getBitmap() != null) {
			sourceBitmap = pickedCameraImage.getBitmap();
			mirrored = pickedCameraImage.getSaveToGallery();
		} else {
			finishWithPreview();
			return;
		}

		this.layoutOrientation = IntentExtras.getSerializableExtraAs(getIntent(), "layoutOrientation", Orientation.class);
		// The value goes to setRequestedOrientation unchanged, so it is an ActivityInfo
		// screen-orientation constant; the default 0 is landscape.
		this.orientation = getIntent().getIntExtra("orientation", 0);
		applyLayout();
		applyOrientation();

		this.profilePicture = getIntent().getBooleanExtra("profilePicture", false);
		// Input mode defaults to touch when the caller does not say otherwise.
		this.usingTouchscreen = getIntent().getBooleanExtra("usingTouchscreen", true);

		this.cropView = findViewById(R.id.cropImageView);
		setupCropView();

		this.closeButton = findViewById(R.id.cropCloseButton);
		this.closeButton.setOnClickListener(view -> finishWithPreview());

		this.confirmButton = findViewById(R.id.confirmCropButton);
		this.confirmButton.setOnClickListener(view -> {
			if (cropDone) {
				return;
			}

			confirmCrop();
		});
		// Starting focus on confirm lets key-based navigation accept the crop with one press.
		this.confirmButton.requestFocus();

		this.rotateButton = findViewById(R.id.rotateButton);
		this.rotateButton.setOnClickListener(view -> {
			if (cropDone) {
				return;
			}

			cropView.rotateImage(ROTATION_STEP);
			// Example: 270 plus 90 gives 360, which wraps to 0.
			rotationDegrees = (rotationDegrees + ROTATION_STEP) % 360;
			LogHelper.logInfo("(CAMERA) Rotating image " + ROTATION_STEP + " degrees; " + rotationDegrees + " total.");
		});

		// Without a touchscreen a button panel is shown; each move or resize tap shifts the window
		// by scaleStepPx, and zoom passes a factor of 2 or 0.5.
		if (!usingTouchscreen) {
			((RelativeLayout) this.findViewById(R.id.touchlessLayout)).setVisibility(View.VISIBLE);

			this.leftButton = this.findViewById(R.id.leftButton);
			this.leftButton.setOnClickListener(view -> cropView.moveCropWindow(-scaleStepPx(), 0));
			this.upButton = this.findViewById(R.id.upButton);
			this.upButton.setOnClickListener(view -> cropView.moveCropWindow(0, -scaleStepPx()));
			this.downButton = this.findViewById(R.id.downButton);
			this.downButton.setOnClickListener(view -> cropView.moveCropWindow(0, scaleStepPx()));
			this.rightButton = this.findViewById(R.id.rightButton);
			this.rightButton.setOnClickListener(view -> cropView.moveCropWindow(scaleStepPx(), 0));

			this.zoomInButton = this.findViewById(R.id.zoomInButton);
			this.zoomInButton.setOnClickListener(view -> cropView.zoomCropWindow(ZOOM_IN_FACTOR));
			this.zoomOutButton = this.findViewById(R.id.zoomOutButton);
			this.zoomOutButton.setOnClickListener(view -> cropView.zoomCropWindow(ZOOM_OUT_FACTOR));

			this.scaleHeightUpButton = this.findViewById(R.id.scaleHeightUpButton);
			this.scaleHeightUpButton.setOnClickListener(view -> cropView.resizeCropHeight(scaleStepPx()));
			this.scaleHeightDownButton = this.findViewById(R.id.scaleHeightDownButton);
			this.scaleHeightDownButton.setOnClickListener(view -> cropView.resizeCropHeight(-scaleStepPx()));
			this.scaleWidthUpButton = this.findViewById(R.id.scaleWidthUpButton);
			this.scaleWidthUpButton.setOnClickListener(view -> cropView.resizeCropWidth(scaleStepPx()));
			this.scaleWidthDownButton = this.findViewById(R.id.scaleWidthDownButton);
			this.scaleWidthDownButton.setOnClickListener(view -> cropView.resizeCropWidth(-scaleStepPx()));

			if (this.profilePicture) {
				// Make hidden the scale buttons which won't be used.
				this.scaleWidthUpButton.setVisibility(View.INVISIBLE);
				this.scaleWidthDownButton.setVisibility(View.INVISIBLE);
				this.scaleHeightDownButton.setVisibility(View.INVISIBLE);
				this.scaleHeightUpButton.setVisibility(View.INVISIBLE);

				this.zoomInButton.setVisibility(View.VISIBLE);
				this.zoomOutButton.setVisibility(View.VISIBLE);
			}
		}

		this.loadButtonIcons();

		ServiceLocator.getAnalytics().trackScreen("BASSquareCropper");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		LogHelper.logInfo("(CAMERA) CameraCropActivity destroyed");
		// Release is skipped when onCreate left before the crop view was found.
		if (this.cropView != null) {
			this.cropView.release();
		}

		this.cropView = null;
		this.confirmButton = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Either volume key confirms the crop and is consumed, so the system volume does not
		// change.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			confirmCrop();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Volume key releases are consumed too, short-circuiting before super so they never reach
		// the default volume handling.
		return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP || super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;

		// Until the crop is handed on, each pause stores the current bitmap back under the shared
		// key.
		if (!cropDone) {
			ImagePasser.putPickedImage(cameraResultKey, new PickedImage(sourceBitmap, true, mirrored));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// System bars are hidden again only when returning from a pause, since onCreate already
		// hid them on first start.
		if (paused) {
			paused = false;

			UiUtils.hideSystemBars(this);
		}
	}

}
