/*
 * Runs an invisible activity that gets one or more images from the in-app camera screen, an
 * external camera app or a gallery/document picker, and delivers them to an ImagePickEvents
 * callback. The static launchPicker parks the callback in a static field and starts the activity;
 * onCreate takes it and then calls continuePick, which routes on the callback's ImageSource to a
 * camera launch, a gallery launch or a bottom-sheet chooser. External results return through
 * onActivityResult (request codes 35 for camera and 36 for gallery), and in-app camera results
 * return through onResult. Images are decoded, turned by an EXIF-derived matrix, and handed over
 * as ImageBundle arrays. ImagePasser holds cross-activity state keyed by the cameraResult and
 * captureSessionId strings.
 */
package com.seldezo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.seldezo.R;
import com.seldezo.client.core.ExceptionText;
import com.seldezo.core.PermissionRequestResult;
import com.seldezo.core.Permissions;
import com.seldezo.core.ServiceLocator;
import com.seldezo.platform.DeviceUtils;
import com.seldezo.platform.ImageUtils;
import com.seldezo.platform.SafeFile;
import com.seldezo.ui.camera.CameraCaptureActivity;
import com.seldezo.ui.camera.CameraPreviewActivity;
import com.seldezo.ui.camera.utils.ResultListener;
import com.seldezo.ui.camera.utils.ImagePasser;
import com.seldezo.ui.camera.utils.PickedImage;
import com.seldezo.util.PackageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.util.ServerClock;
import com.seldezo.utils.LongHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

/**
 * Most paths end in finish(), because the activity has no content of its own and only lives for
 * the length of one pick.
 */
public class ImagePickActivity extends InvisibleActivity implements ResultListener {
    /**
     * Callback for the current pick; cleared in onDestroy, so code that runs after destroy works
     * on a reference captured earlier.
     */
    private ImagePickEvents events;
    /**
     * Camera output file, together with its content URI on the next line; both are null when no
     * temp image is pending.
     */
    private File tempFile;
    private Uri tempUri;
    /**
     * Set once in onCreate so that continuePick starts the flow exactly once, even though both
     * onCreate and every window-focus gain call it.
     */
    private boolean needsStart;
    private boolean profileMode;
    private boolean profileOnly;
    /**
     * Chooses the error title in handleImageFile and is stored in the bundle; every camera launch
     * path sets it to true.
     */
    private boolean usedCamera = true;
    /**
     * Per-launch key (a fresh getKeyId() in launchPicker) under which this activity registers
     * itself as camera callback in ImagePasser and looks up events.
     */
    private String cameraResult;
    private String existingCameraResult;
    /**
     * Key shared across the camera screens of one capture session; it is generated when the caller
     * passes null.
     */
    private String captureSessionId;
    /**
     * Set once handleImageFile has taken over the temp image, so that onDestroy leaves deleting it
     * to the worker thread.
     */
    private boolean imageHandedOff;
    /**
     * Upper bound on total picked images, read from the launch intent with a default of 1.
     */
    private int maxImages;
    /**
     * The bottom sheet currently shown, if any; each chooser dismisses the previous one before
     * replacing it, and onDestroy dismisses it.
     */
    private Dialog chooserDialog;

    /**
     * Last gallery intent that started successfully; a retake from the in-app camera reopens it
     * directly instead of resolving handlers again.
     */
    public static Intent pendingGalleryIntent;

    /**
     * One-shot handoff from launchPicker to the next onCreate, which reads it and clears it right
     * away.
     */
    private static ImagePickEvents pendingEvents;

    @Override
    public boolean supportsForegroundTracking() {
        return true;
    }

    /**
     * Builds a new uniquely named file and its content URI for an external camera to write into,
     * creating the empty file on disk when it does not exist yet.
     */
    private void prepareTempImage() {
        File file = getTempImageFile();
        if (file != null) {
            if (!file.exists()) {
                try {
                    if (file.createNewFile()) {
                        ServiceLocator.getAppLogger().info("(IMAGES) Temp file created");
                    } else {
                        ServiceLocator.getAppLogger().error("(IMAGES) Error creating temp file (unknown error");
                    }
                } catch (Throwable err) {
                    ServiceLocator.getAppLogger().error(ExceptionText.appendExceptionName(err, new StringBuilder("(IMAGES) Error creating temp file ("), "; ").append(err.getMessage()).append(")").toString());
                }
            }
            // The file is kept even when createNewFile failed or threw; the failure is only
            // logged.
            tempFile = file;
            // The authority is the package name plus ".camera", which must match a FileProvider
            // declared for the app.
            tempUri = FileProvider.getUriForFile(this, getPackageName() + ".camera", tempFile);
            ServiceLocator.getAppLogger().info("(IMAGES) Temp file: " + tempFile.toString());
        } else {
            // When the camera directory cannot be made, both fields become null and the camera
            // intent later carries a null output extra.
            tempFile = null;
            tempUri = null;
        }
    }

    /**
     * Returns null only when the "camera" directory under the app files dir is missing and mkdirs
     * fails.
     */
    private File getTempImageFile() {
        File file = new File(getFilesDir(), CAMERA_DIR);
        if (!file.exists() && !file.mkdirs()) {
            return null;
        }
        return new File(file, buildImageFileName());
    }

    /**
     * Left-pads the elapsed-realtime value with zeros to 12 digits so that names sort by time; for
     * example, 98765 has 5 digits, the loop runs from i=12 down to 6 and adds 7 zeros, giving
     * "000000098765.jpg". Values of 12 or more digits get no padding.
     */
    private static String buildImageFileName() {
        String elapsed = String.valueOf(ServerClock.elapsedRealtime());
        StringBuilder builder = new StringBuilder();
        for (int i = 12; i > elapsed.length(); i--) {
            builder.append("0");
        }
        builder.append(elapsed).append(".jpg");
        return builder.toString();
    }

    /**
     * The external camera app writes into tempUri, so every app that handles ACTION_IMAGE_CAPTURE
     * is granted access, not only the one that will be launched.
     */
    private void grantTempUriPermissions() {
        if (tempUri != null) {
            List<ResolveInfo> activities = PackageUtils.queryActivities(this, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
            Iterator iterator = activities.iterator();
            while (iterator.hasNext()) {
                String packageName = ((ResolveInfo) iterator.next()).activityInfo.packageName;
                try {
                    // A failed grant for one package is swallowed so that the remaining packages
                    // are still granted.
                    grantUriPermission(packageName, tempUri, 3);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Called only from onDestroy while finishing, after the external camera can no longer need the
     * URI.
     */
    private void revokeTempUriPermission() {
        if (tempUri != null) {
            try {
                revokeUriPermission(tempUri, 3);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Clears the fields before the deletion so that a later call does nothing; the deletion itself
     * runs on a new thread.
     */
    private void deleteTempImage() {
        File file = tempFile;
        tempFile = null;
        tempUri = null;
        if (file != null) {
            new Thread(() -> {
                boolean result = SafeFile.deleteFile(file.getPath());
                ServiceLocator.getAppLogger().info("(IMAGE) Deleted temp image at " + file + ", result: " + result);
            }).start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.getAppLogger().info("(IMAGES) ImagePickActivity opening");
        setLockScreenMode(true, false, false, true);
        // All launch options come from extras set in launchPicker or launchCameraCapture.
        cameraResult = getIntent().getStringExtra(CAMERA_RESULT_KEY);
        existingCameraResult = getIntent().getStringExtra(EXISTING_CAMERA_RESULT_KEY);
        captureSessionId = getIntent().getStringExtra(CAPTURE_SESSION_KEY);
        profileMode = getIntent().getBooleanExtra(PROFILE_MODE_KEY, false);
        profileOnly = getIntent().getBooleanExtra(PROFILE_ONLY_KEY, false);
        maxImages = getIntent().getIntExtra(MAX_IMAGES_KEY, 1);
        // Restores the camera file after recreation so that a request-35 result can still find it;
        // tempUri is not restored.
        if (savedInstanceState != null) {
            Object obj = savedInstanceState.get(CAMERA_FILE_KEY);
            if (obj instanceof File) {
                tempFile = (File) obj;
            }
        }
        setDestroyed(false);
        // Takes the callback parked by launchPicker and clears the static field so that a later
        // launch cannot reuse it.
        events = pendingEvents;
        pendingEvents = null;
        // Without a parked callback, this looks up one registered under cameraResult and finishes
        // when there is none. Either way it returns before needsStart is set, so continuePick
        // starts nothing for this instance.
        if (events == null) {
            events = ImagePasser.getImagePickEvents(cameraResult);
            if (events == null) {
                ServiceLocator.getAppLogger().info("(IMAGES) Finish #1");
                finish();
            }
            return;
        }
        // Registers the callback under the session key only when none is there, so the first
        // registration for a session stays.
        if (ImagePasser.getImagePickEvents(captureSessionId) == null) {
            ImagePasser.putImagePickEvents(captureSessionId, events);
        }
        needsStart = true;
        // Show over the lock screen and dismiss the keyguard
        getWindow().addFlags(524288);
        getWindow().addFlags(4194304);
        // Starting here and again on focus gain is harmless, because needsStart lets only the
        // first call proceed.
        continuePick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServiceLocator.getAppLogger().info("(IMAGES) ImagePickActivity destroyed");
        // Dismissing the sheet keeps it from outliving its window.
        if (chooserDialog != null) {
            chooserDialog.dismiss();
            chooserDialog = null;
        }
        events = null;
        setDestroyed(true);
        // Cleanup of the URI grant and the ImagePasser entries runs only on a real finish, not on
        // a configuration-change recreation.
        if (isFinishing()) {
            revokeTempUriPermission();
            ImagePasser.removeCameraCallback(cameraResult);
            ImagePasser.takeImagePickEvents(cameraResult);
        }
        // The temp image survives destroy when handleImageFile has taken it over or the activity
        // is only being recreated.
        if (isFinishing() && !imageHandedOff) {
            deleteTempImage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The delayed refresh(false) uses a captured reference, so it still reaches the callback
        // if events is cleared within the 20 ms.
        ImagePickEvents current = events;
        if (current != null) {
            _uiRunner.postDelayed(() -> {
                current.refresh(false);
            }, 20);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ImagePickEvents current = events;
        if (current == null) {
            return;
        }
        // Paired with the delayed refresh(false) in onPause; launchPicker also calls refresh(true)
        // before the start.
        current.refresh(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the camera file is saved; every other field is rebuilt from the launch intent in
        // onCreate.
        outState.putSerializable(CAMERA_FILE_KEY, tempFile);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus gain is a second trigger for starting the pick, alongside onCreate.
        if (hasFocus) {
            continuePick();
        }
    }

    /**
     * Routes on the callback's ImageSource: CAMERA opens a camera when the device has one and
     * falls back to the gallery otherwise; BROWSE opens the gallery; SYSTEM_CAMERA lists external
     * camera apps; any other value shows the combined chooser.
     */
    private void continuePick() {
        if (needsStart) {
            needsStart = false;
            ImagePickEvents current = events;
            if (current != null) {
                ImageSource adapter = current.getAdapter();
                // With the camera flag set, the external default camera is used; otherwise the
                // in-app capture screen is launched through the permission check.
                if (adapter == ImageSource.CAMERA) {
                    if (DeviceUtils.hasCamera(getApplicationContext())) {
                        if (isCameraEnabled()) {
                            launchDefaultCamera();
                            return;
                        } else {
                            launchCameraWithPermission();
                            return;
                        }
                    }
                    // Reached only when the device has no camera; the early returns above skip it
                    // otherwise.
                    openGallery(false);
                } else if (adapter == ImageSource.BROWSE) {
                    openGallery(false);
                } else if (adapter == ImageSource.SYSTEM_CAMERA) {
                    launchSystemCamera();
                } else {
                    // The camera flag is passed along so the chooser's camera item picks between
                    // the same two launch paths.
                    showChooser(current, isCameraEnabled());
                }
            }
        }
    }

    /**
     * Requests storage permission only when it is not granted yet; the given callback handles the
     * outcome.
     */
    private void handlePermissionResult(PermissionRequestResult result) {
        if (!ServiceLocator.getPermissions().isStorageGranted()) {
            requestStoragePermission(result);
        }
    }

    private boolean isCameraEnabled() {
        return ServiceLocator.getSettings().getCameraFlag().getValue();
    }

    /**
     * Launches the in-app CameraCaptureActivity, asking for camera permission first when needed;
     * the work is posted to the UI runner and checks isAlive again when it runs.
     */
    private void launchCameraWithPermission() {
        ImagePickActivity cameraActivity = this;
        if (cameraActivity.isAlive()) {
            usedCamera = true;
            ServiceLocator.getUiRunner().post(() -> {
                if (!cameraActivity.isAlive()) {
                    return;
                }
                Permissions permissions = ServiceLocator.getPermissions();
                if (!permissions.isCameraGranted()) {
                    // Read before the request, so a denial that was already permanent shows the
                    // settings error, while a fresh denial just finishes.
                    boolean wasPermanentlyDenied = permissions.isCameraPermanentlyDenied(cameraActivity);
                    cameraActivity.requestCameraPermission((state, errorKind) -> {
                        if (permissions.isCameraGranted()) {
                            if (cameraActivity.isAlive()) {
                                cameraActivity.launchCameraCapture(profileMode);
                            }
                        } else if (wasPermanentlyDenied) {
                            cameraActivity.showCameraPermissionError();
                        } else {
                            cameraActivity.finish();
                        }
                    });
                    return;
                }
                // With permission already granted, this launches directly with the profile-mode
                // flag from the launch intent.
                launchCameraCapture(profileMode);
            });
        }

    }

    /**
     * Registers this activity as the result listener under cameraResult before the start, then
     * finishes right away whatever the outcome. Results come back through onResult, not
     * onActivityResult.
     */
    private void launchCameraCapture(boolean profilePicture) {
        Intent intent = new Intent(this, CameraCaptureActivity.class);
        intent.putExtra("profilePicture", profilePicture);
        intent.putExtra(ImagePickActivity.PROFILE_ONLY_KEY, profileOnly);
        intent.putExtra(ImagePickActivity.MAX_IMAGES_KEY, maxImages);
        // The capture screen finds this listener through the cameraResult extra passed next.
        ImagePasser.putCameraCallback(cameraResult, this);
        intent.putExtra(ImagePickActivity.CAMERA_RESULT_KEY, cameraResult);
        intent.putExtra(ImagePickActivity.CAPTURE_SESSION_KEY, captureSessionId);
        if (!startActivityTracked(intent, null)) {
            ServiceLocator.getAppLogger().error("(IMAGES) Failed to launch the camera activity)");
            events.setTitle(ServiceLocator.getLocalizer().getString("send_picture_unknown_error"));
        }
        finish();
    }

    private void launchDefaultCamera() {
        launchCameraActivity(null, null);
    }

    /**
     * Starts an external camera for result 35, either the default handler (null package) or a
     * named activity. When permission is missing, the method calls itself again from the
     * permission callback with the same arguments.
     */
    private void launchCameraActivity(String packageName, String activityName) {
        ImagePickActivity pickActivity = this;
        if (pickActivity.isAlive()) {
            usedCamera = true;
            Permissions permissions = ServiceLocator.getPermissions();
            if (!permissions.isCameraGranted()) {
                pickActivity.requestCameraPermission((state, errorKind) -> {
                    if (permissions.isCameraGranted()) {
                        if (pickActivity.isAlive()) {
                            pickActivity.launchCameraActivity(packageName, activityName);
                        }
                    } else if (permissions.isCameraPermanentlyDenied(pickActivity)) {
                        pickActivity.showCameraPermissionError();
                    } else {
                        pickActivity.finish();
                    }
                });
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (packageName != null) {
                intent.setClassName(packageName, activityName);
            }
            // The temp file and the grants must exist before the intent is started, because the
            // camera app writes its full-size image to the "output" URI.
            intent.putExtra("return-data", true);
            prepareTempImage();
            grantTempUriPermissions();
            intent.putExtra("output", tempUri);
            // On failure the callback is given an error title and the activity finishes; the log
            // line tells a default launch apart from a named app.
            if (!startActivityForResultTracked(intent, 35)) {
                events.setTitle(ServiceLocator.getLocalizer().getString("send_picture_unknown_error"));
                finish();
                if (packageName == null) {
                    ServiceLocator.getAppLogger().error("(IMAGES) Failed to launch default system camera");
                } else {
                    ServiceLocator.getAppLogger().error("(IMAGES) Failed to open " + packageName + " camera");
                }
            }
        }

    }

    /**
     * The error dialog's dismiss action finishes the activity, which ends the pick.
     */
    private void showCameraPermissionError() {
        InvisibleActivity cameraActivity = this;
        if (!cameraActivity.isAlive()) {
            return;
        }
        showErrorDialog(_locale.getString("camera_permission_error"), _locale.getString("camera_permission_error_info"), () -> {
            cameraActivity.finish();
            return Unit.INSTANCE;
        });
    }

    private void showStoragePermissionError() {
        InvisibleActivity pickActivity = this;
        if (!pickActivity.isAlive()) {
            return;
        }
        showErrorDialog(_locale.getString("storage_permission_error"), _locale.getString("storage_permission_error_info"), () -> {
            pickActivity.finish();
            return Unit.INSTANCE;
        });
    }

    /**
     * Animations are turned off and dialogs closed only after a successful start; on failure
     * nothing changes and false is returned.
     */
    @Override
    public boolean startActivityForResultTracked(Intent intent, int requestCode) {
        if (!super.startActivityForResultTracked(intent, requestCode)) {
            return false;
        }
        disableWindowAnimations();
        dismissDialog();
        dismissAllDialogs();
        return true;
    }

    @Override
    public boolean startActivityTracked(Intent intent, Bundle options) {
        if (!super.startActivityTracked(intent, options)) {
            return false;
        }
        disableWindowAnimations();
        dismissDialog();
        dismissAllDialogs();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than -1, the value the log line calls RESULT_OK, finishes without
        // handling data, whatever the request code.
        if (resultCode != -1) {
            ServiceLocator.getAppLogger().info("(IMAGES) onActivityResult: resultCode != RESULT_OK");
            finish();
        } else if (requestCode == 35) {
            ServiceLocator.getAppLogger().info("(IMAGES) onActivityResult: handling image from external camera");
            // Uses the tempFile field, which onCreate restores from saved state if the activity
            // was recreated while the camera was open.
            handleImageFile(this, tempFile);
            finish();
        } else if (requestCode == 36) {
            if (data != null) {
                ServiceLocator.getAppLogger().info("(IMAGES) onActivityResult: handling image pick from gallery");
                List<Uri> uris;
                // Multi-select pickers return ClipData; otherwise the single data URI is used,
                // which may be null and is then skipped by loadBitmap.
                if (data.getClipData() != null) {
                    uris = new ArrayList();
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        uris.add(data.getClipData().getItemAt(i).getUri());
                    }
                } else {
                    // Unlike the other branches, this one returns without finishing here, because
                    // handleGalleryUris finishes itself.
                    uris = Collections.singletonList(data.getData());
                }
                handleGalleryUris(uris);
                return;
            }
            ServiceLocator.getAppLogger().error("(IMAGES) onActivityResult: null intent");
            finish();
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode) {
        if (resultCode == -1) {
            if (requestCode == 35) {
                ServiceLocator.getAppLogger().info("(IMAGES) Finish #14");
                finish();
            }
        } else if (resultCode == R.id.result_retake && requestCode == 35) {
            ServiceLocator.getAppLogger().info("(IMAGES) onCameraResult: resultCode == CameraCaptureActivity.RESULT_RETAKE");
            openGallery(true);
        } else if (resultCode == R.id.result_camera_failed && requestCode == 35) {
            ServiceLocator.getAppLogger().info("(IMAGES) onCameraResult: resultCode == CameraCaptureActivity.RESULT_CAMERA_FAILED");
            launchDefaultCamera();
        } else {
            ServiceLocator.getAppLogger().info("(IMAGES) onCameraResult: resultCode != RESULT_OK");
            finish();
        }
    }

    /**
     * Lists every external camera app; for example, zero handlers fall back to the default intent,
     * two or more show a chooser, and exactly one is launched by class name.
     */
    private void launchSystemCamera() {
        usedCamera = true;
        Permissions permissions = ServiceLocator.getPermissions();
        if (!permissions.isCameraGranted()) {
            requestCameraPermission((state, errorKind) -> {
                if (permissions.isCameraGranted()) {
                    if (isAlive()) {
                        launchSystemCamera();
                    }
                } else if (permissions.isCameraPermanentlyDenied(this)) {
                    showCameraPermissionError();
                } else {
                    finish();
                }
            });
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> activities = PackageUtils.queryActivities(this, intent, 0);
        // Even with no handlers found, the default intent is still tried and its failure is
        // handled in launchCameraActivity.
        if (activities.size() <= 0) {
            ServiceLocator.getAppLogger().error("(IMAGES) Did not find any image capture sources");
            launchDefaultCamera();
        } else if (activities.size() != 1) {
            showCameraChooser(activities);
        } else {
            ResolveInfo info = activities.get(0);
            ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo == null || ImageUtils.isNullOrEmpty(activityInfo.packageName)) {
                ServiceLocator.getAppLogger().error("(IMAGES) Failed to open the only camera chooser (missing package name)");
                ServiceLocator.getAppLogger().error("(IMAGES) Did not find any image capture sources");
                launchDefaultCamera();
                return;
            }
            // Dialogs are dismissed after the launch, since no chooser is needed with a single
            // handler.
            launchCameraActivity(activityInfo.packageName, activityInfo.name);
            dismissAllDialogs();
        }
    }

    /**
     * Items other than ActivityPickItem are ignored; an item without a package name is only
     * logged, and the sheet stays open.
     */
    private void launchCameraFromItem(ActionListItem item) {
        if (item instanceof ImagePickerItem.ActivityPickItem) {
            ActivityInfo activityInfo = ((ImagePickerItem.ActivityPickItem) item).getActivityInfo();
            if (!ImageUtils.isNullOrEmpty(activityInfo.packageName)) {
                launchCameraActivity(activityInfo.packageName, activityInfo.name);
                return;
            }
            ServiceLocator.getAppLogger().error("(IMAGES) Failed to open camera chooser (missing package name)");
        }
    }

    /**
     * Cancelling the sheet finishes the activity, which ends the pick with nothing selected.
     */
    private void showCameraChooser(List<ResolveInfo> resolveList) {
        BottomSheetListDialog dialog;
        if (chooserDialog != null) {
            chooserDialog.dismiss();
        }
        List<ImagePickerItem> items = buildChooserItems(resolveList);
        dialog = new BottomSheetListDialog(this, isLightTheme());
        dialog.setItems(items);
        chooserDialog = dialog;
        dialog.setItemClickListener((item, idx) -> {
            launchCameraFromItem(item);
            return null;
        });
        dialog.setOnCancelListener(d -> finish());
        dialog.show();
    }

    private void openGallery(boolean retake) {
        openGalleryOrChooser(retake);
    }

    /**
     * With retake set and a remembered intent, that intent is reused as long as the storage gate
     * passes. Otherwise this builds an image GET_CONTENT intent and handles zero, one or many
     * handlers much like launchSystemCamera.
     */
    private void openGalleryOrChooser(boolean retake) {
        // The storage gate, used throughout, asks for storage permission only when overlay is
        // enabled and storage is not granted.
        if (retake && pendingGalleryIntent != null && (!ServiceLocator.getPermissions().isOverlayEnabled() || ServiceLocator.getPermissions().isStorageGranted())) {
            startGalleryIntent(pendingGalleryIntent);
            return;
        }
        ImagePickEvents current = events;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Multi-select is allowed only when more than one slot remains; for example, maxImages 4
        // with 2 already picked leaves 2 and allows it, while 3 picked leaves 1 and does not.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                maxImages - ImagePasser.getPickedImages().size() > 1);
        List<ResolveInfo> activities = PackageUtils.queryActivities(this, intent, 0);
        // With no resolvable handler, the system chooser is still started, titled from the
        // callback when one exists.
        if (activities.size() <= 0) {
            startGalleryIntent(Intent.createChooser(intent,
                    current != null ? current.getTitle() : null));
            return;
        }
        Permissions permissions = ServiceLocator.getPermissions();
        if (activities.size() != 1) {
            if (!permissions.isOverlayEnabled() || permissions.isStorageGranted()) {
                showImageChooser(activities, intent);
                return;
            }
            // Read before the request, so a denial that was already permanent shows the storage
            // error, while a fresh denial only finishes.
            boolean wasPermanentlyDenied = permissions.isStoragePermanentlyDenied(this);
            handlePermissionResult((a, b) -> {
                if (permissions.isStorageGranted()) {
                    if (isAlive()) {
                        showImageChooser(activities, intent);
                    }
                } else if (wasPermanentlyDenied) {
                    showStoragePermissionError();
                } else {
                    finish();
                }
            });
            return;
        }
        // A single handler is launched directly by class name, skipping any chooser.
        ResolveInfo resolveInfo = activities.get(0);
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        if (activityInfo == null || ImageUtils.isNullOrEmpty(activityInfo.packageName)) {
            ServiceLocator.getAppLogger().error("(IMAGES) Failed to open the only image chooser (missing package name)");
            startGalleryIntent(Intent.createChooser(intent, current != null ? current.getTitle() : null));
            return;
        }
        // A copy, so the class name is set without changing the intent that was queried.
        Intent galleryIntent = new Intent(intent);
        galleryIntent.setClassName(activityInfo.packageName, activityInfo.name);
        if (!permissions.isOverlayEnabled() || permissions.isStorageGranted()) {
            startGalleryIntent(galleryIntent);
            return;
        }
        boolean wasPermanentlyDenied = permissions.isStoragePermanentlyDenied(this);
        handlePermissionResult((a, b) -> {
            if (permissions.isStorageGranted()) {
                if (isAlive()) {
                    startGalleryIntent(galleryIntent);
                }
            } else if (wasPermanentlyDenied) {
                showStoragePermissionError();
            } else {
                finish();
            }
        });
    }

    /**
     * The intent is remembered only when it started, so a retake reuses a known-good intent; a
     * failed start sets an error title and finishes.
     */
    private void startGalleryIntent(Intent intent) {
        if (startActivityForResultTracked(intent, 36)) {
            pendingGalleryIntent = intent;
        } else {
            ServiceLocator.getAppLogger().error("(IMAGES) Failed to start gallery intent");
            events.setTitle(ServiceLocator.getLocalizer().getString("send_picture_unknown_error"));
            finish();
        }
    }

    /**
     * Same sheet pattern as showCameraChooser, but a selected app receives a copy of imageIntent
     * aimed at that app.
     */
    private void showImageChooser(List<ResolveInfo> resolveList, Intent imageIntent) {
        BottomSheetListDialog dialog;
        if (chooserDialog != null) {
            chooserDialog.dismiss();
        }
        List<ImagePickerItem> items = buildChooserItems(resolveList);
        dialog = new BottomSheetListDialog(this, isLightTheme());
        dialog.setItems(items);
        chooserDialog = dialog;
        dialog.setItemClickListener((item, idx) -> {
            launchImageFromItem(item, imageIntent);
            return null;
        });
        dialog.setOnCancelListener(d -> finish());
        dialog.show();
    }

    /**
     * A selection without a package name is only logged, and the sheet stays open.
     */
    private void launchImageFromItem(ActionListItem item, Intent imageIntent) {
        if (item instanceof ImagePickerItem.ActivityPickItem) {
            ActivityInfo activityInfo = ((ImagePickerItem.ActivityPickItem) item).getActivityInfo();
            if (!ImageUtils.isNullOrEmpty(activityInfo.packageName)) {
                Intent intent = new Intent(imageIntent);
                intent.setClassName(activityInfo.packageName, activityInfo.name);
                startGalleryIntent(intent);
            } else {
                ServiceLocator.getAppLogger().error("(IMAGES) Failed to open image chooser (missing package name)");
            }
        }
    }

    /**
     * Builds the combined camera, gallery and per-slot item list; one item acts at once without a
     * sheet, and an empty list shows nothing.
     */
    private void showChooser(ImagePickEvents eventsRef, boolean cameraEnabled) {
        if (chooserDialog != null) {
            chooserDialog.dismiss();
        }
        List<ImagePickerItem> items = buildItems(eventsRef, cameraEnabled);
        if (items.size() == 1) {
            ImagePickerItem item = items.get(0);
            handlePickItem(eventsRef, item, cameraEnabled);
            return;
        }
        if (items.size() > 1) {
            BottomSheetListDialog dialog = new BottomSheetListDialog(this, isLightTheme());
            dialog.setItems(items);
            chooserDialog = dialog;
            dialog.setItemClickListener((item, idx) -> {
                handlePickItem(eventsRef, item, cameraEnabled);
                return null;
            });
            dialog.setOnCancelListener(d -> finish());
            dialog.show();
        }
    }

    /**
     * The camera item uses the external-app list for BROWSE_AND_EXTERNAL_CAMERA, the external
     * default camera when the camera flag is on, and the in-app screen otherwise. A custom item
     * removes that slot's image and finishes.
     */
    private void handlePickItem(ImagePickEvents eventsRef, ActionListItem item, boolean cameraEnabled) {
        if (item == ImagePickerItem.CameraPickItem.INSTANCE) {
            if (eventsRef.getAdapter() == ImageSource.BROWSE_AND_EXTERNAL_CAMERA) {
                launchSystemCamera();
            } else if (cameraEnabled) {
                launchDefaultCamera();
            } else {
                launchCameraWithPermission();
            }
        } else if (item == ImagePickerItem.GalleryPickItem.INSTANCE) {
            openGallery(false);
        } else if (item instanceof ImagePickerItem.CustomPickItem) {
            eventsRef.removeImage(((ImagePickerItem.CustomPickItem) item).getId());
            finish();
        }
    }

    /**
     * The order is camera (only with camera hardware), then gallery (only when the callback is not
     * sendable), then one item per index below getMaxImageCount with its title and thumbnail.
     */
    public List<ImagePickerItem> buildItems(ImagePickEvents eventsRef, boolean cameraEnabled) {
        boolean hasCamera = DeviceUtils.hasCamera(getApplicationContext());
        List<ImagePickerItem> items = new ArrayList();
        if (hasCamera) {
            items.add(ImagePickerItem.CameraPickItem.INSTANCE);
        }
        if (!eventsRef.isSendable()) {
            items.add(ImagePickerItem.GalleryPickItem.INSTANCE);
        }
        ImagePickEvents current = events;
        for (int idx = 0; idx < current.getMaxImageCount(); idx++) {
            // orEmpty keeps a null title from reaching toString.
            String title = StringUtils.orEmpty(current.getItemTitle(idx)).toString();
            Drawable thumb = current.getThumbnail(idx);
            items.add(new ImagePickerItem.CustomPickItem(idx, title, thumb));
        }
        return items;
    }

    /**
     * The label falls back from the application label, to the package name when no ApplicationInfo
     * is found, to the activity name when the result is empty. Entries without ActivityInfo are
     * skipped.
     */
    private List<ImagePickerItem> buildChooserItems(List<ResolveInfo> resolveList) {
        List<ImagePickerItem> items = new ArrayList<>();
        for (ResolveInfo resolveInfo : resolveList) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo != null) {
                String label;
                Drawable icon = null;
                if (!ImageUtils.isNullOrEmpty(activityInfo.packageName)) {
                    try {
                        PackageManager pm = getPackageManager();
                        ApplicationInfo appInfo = PackageUtils.getApplicationInfo2(this,
                                activityInfo.packageName, 0);
                        // The icon is read before the label, so if this lookup throws the item
                        // keeps a null icon and an empty label that then falls back.
                        icon = pm.getApplicationIcon(activityInfo.packageName);
                        label = appInfo != null
                                ? pm.getApplicationLabel(appInfo).toString()
                                : activityInfo.packageName;
                    } catch (Throwable ignored) {
                        label = "";
                    }
                } else {
                    label = "";
                }
                if (ImageUtils.isNullOrEmpty(label)) {
                    label = activityInfo.name;
                }
                items.add(new ImagePickerItem.ActivityPickItem(activityInfo, label, icon));
            }
        }
        return items;
    }

    /**
     * Processes the external camera's output on a new thread: an optional gallery save, a
     * downscaled decode, an EXIF-matrix transform, then one ImageBundle with index 0 of 1.
     * Failures set an error title and reset the callback.
     */
    private void handleImageFile(Context context, File file) {
        if (file == null) {
            ServiceLocator.getAppLogger().error("(IMAGE) Unable to acquire image");
            return;
        }
        Uri uri = Uri.fromFile(file);
        ImagePickEvents current = events;
        // Set before the thread starts, so an onDestroy that follows soon leaves the file for the
        // thread's finally to delete.
        imageHandedOff = true;
        new Thread(() -> {
            if (current == null) {
                deleteTempImage();
                return;
            }
            if (ServiceLocator.getSettings().getImageSaveToGallery().getValue()) {
                ImageUtils.saveUri(context, uri);
            }
            boolean sizeAdjusted = false;
            try {
                int targetSize = current.getImageCount();
                Bitmap original = ImageUtils.decodeDownscaled(this, uri, targetSize);
                if (original == null) {
                    ServiceLocator.getAppLogger().error("(IMAGES) File cannot be decoded as image");
                } else {
                    LongHolder timestamp = new LongHolder();
                    Matrix matrix = ImageUtils.readExifMatrix(this, uri, timestamp);
                    // Set as soon as decoding succeeds, so a throw after it reports the resize
                    // error, while a null decode leaves it false and reports the capture or open
                    // error by usedCamera.
                    sizeAdjusted = true;
                    if (matrix != null) {
                        try {
                            int width = original.getWidth();
                            int height = original.getHeight();
                            Bitmap adjusted = Bitmap.createBitmap(original, 0, 0,
                                    width, height, matrix, true);
                            // The original is recycled only when createBitmap returned a different
                            // object, because it can return the source bitmap itself.
                            if (adjusted != null && original != adjusted) {
                                original.recycle();
                                original = adjusted;
                            }
                        } catch (Throwable err) {
                            ServiceLocator.getAppLogger().error("(CAMERA) Error while creating bitmap with EXIF info: ("
                                    + err.getClass().getName() + "; " + err.getMessage() + ")");
                        }
                    }
                    // The return still runs the finally, so the temp file is deleted after a
                    // successful handoff too.
                    current.addImages(new ImagePickEvents.ImageBundle[]{
                            new ImagePickEvents.ImageBundle(original, usedCamera, timestamp.getValue(), 0, 1)});
                    return;
                }
            } catch (Throwable err) {
                ServiceLocator.getAppLogger().error("(IMAGES) Failed to process image ("
                        + err.getClass().getName() + "; " + err.getMessage() + ")");
            } finally {
                deleteTempImage();
            }
            // Reached only on failure: the decode returned null or an exception was caught.
            if (sizeAdjusted) {
                current.setTitle(ServiceLocator.getLocalizer().getString("profile_error_picture_resize"));
            } else if (usedCamera) {
                current.setTitle(ServiceLocator.getLocalizer().getString("profile_error_picture_capture"));
            } else {
                current.setTitle(ServiceLocator.getLocalizer().getString("profile_error_picture_open"));
            }
            current.reset();
        }).start();
    }

    /**
     * Decodes the gallery URIs and offers them to the activity the callback names. A
     * CameraCaptureActivity that rejects them is sent a "kill" start, and whenever nothing took
     * them CameraPreviewActivity is opened in gallery mode.
     */
    private void handleGalleryUris(List<Uri> uris) {
        ImagePickEvents current = events;
        if (current != null) {
            ImagePickEvents.ImageBundle[] bundles = loadImages(uris, current.getImageCount());
            Activity activity = current.getActivity();
            boolean handled = false;
            if (activity instanceof CameraPreviewActivity) {
                handled = current.addImages(bundles);
            } else if (activity instanceof CameraCaptureActivity) {
                handled = current.addImages(bundles);
                if (!handled) {
                    Intent intent = new Intent(this, CameraCaptureActivity.class);
                    intent.putExtra("kill", true);
                    startActivityTracked(intent, null);
                }
            }
            // This also covers host activities of any other type, since handled stays false for
            // them.
            if (!handled) {
                Intent intent = new Intent(this, CameraPreviewActivity.class);
                intent.putExtra("gallery", true);
                intent.putExtra("profilePicture", profileMode);
                intent.putExtra(ImagePickActivity.CAPTURE_SESSION_KEY, captureSessionId);
                intent.putExtra(ImagePickActivity.MAX_IMAGES_KEY, maxImages);
                startActivityTracked(intent, null);
            }
        }
        // Finishes even when events is null, so a result with no callback still ends the activity.
        finish();
    }

    /**
     * Loads bitmaps until the picked total reaches maxImages; for example, maxImages 5 with 3
     * already picked and 4 URIs stops after 2 decode, since 3+2 equals 5. Failed decodes are
     * skipped without using a slot.
     */
    private ImagePickEvents.ImageBundle[] loadImages(List<Uri> uris, int targetSize) {
        LongHolder timestamp = new LongHolder();
        List<Bitmap> bitmaps = new ArrayList<>();
        for (Uri uri : uris) {
            Bitmap bitmap = loadBitmap(uri, targetSize, timestamp);
            if (bitmap != null) {
                bitmaps.add(bitmap);
            }
            // The check uses ==, so a count that is already above maxImages before the loop never
            // stops it early.
            int total = ImagePasser.getPickedImages().size() + bitmaps.size();
            if (total == maxImages) {
                break;
            }
        }
        // Each bundle gets its index and the total count, and each bitmap is also stored as picked
        // under a new key.
        ImagePickEvents.ImageBundle[] result = new ImagePickEvents.ImageBundle[bitmaps.size()];
        for (int idx = 0; idx < bitmaps.size(); idx++) {
            Bitmap bitmap = bitmaps.get(idx);
            String key = ImagePasser.newImageKey();
            // All bundles share the single timestamp holder, so each gets the value it holds after
            // the whole loop.
            result[idx] = new ImagePickEvents.ImageBundle(bitmap, false, timestamp.getValue(), idx, bitmaps.size());
            ImagePasser.putPickedImage(key, new PickedImage(bitmap, true, false));
        }
        return result;
    }

    /**
     * Returns null for a null URI or a null decode. After a caught exception it returns whatever
     * bitmap was assigned before the throw.
     */
    private Bitmap loadBitmap(Uri uri, int targetSize, LongHolder timestamp) {
        if (uri == null) {
            return null;
        }
        Bitmap original = null;
        try {
            original = ImageUtils.decodeDownscaled(this, uri, targetSize);
            if (original != null) {
                Matrix matrix = ImageUtils.readExifMatrix(this, uri, timestamp);
                if (matrix != null) {
                    try {
                        Bitmap adjusted = Bitmap.createBitmap(original, 0, 0,
                                original.getWidth(), original.getHeight(), matrix, true);
                        // Same rule as in handleImageFile: only a distinct new bitmap replaces the
                        // original, which is then recycled.
                        if (original != adjusted) {
                            original.recycle();
                            original = adjusted;
                        }
                    } catch (Throwable err) {
                        ServiceLocator.getAppLogger().error("(IMAGES) Error while creating bitmap with EXIF info: ("
                                + err.getClass().getName() + "; " + err.getMessage() + ")");
                    }
                }
                return original;
            }
        } catch (Throwable err) {
            ServiceLocator.getAppLogger().error(ExceptionText.appendExceptionName(err, new StringBuilder("(IMAGES) Failed to process image ("), "; ").append(err.getMessage()).append(")").toString());
        }
        return original;
    }

    /**
     * start, startWithExisting and startWithMode each call launchPicker, differing only in the
     * existing-result and profile-mode arguments.
     */
    public static boolean start(Context context, ImagePickEvents events, String captureSessionId) {
        return launchPicker(context, events, null, false, captureSessionId);
    }

    public static boolean startWithExisting(Context context, ImagePickEvents events, String existingCameraResult, String captureSessionId) {
        return launchPicker(context, events, existingCameraResult, false, captureSessionId);
    }

    public static boolean startWithMode(Context context, ImagePickEvents events, boolean profileMode, String captureSessionId) {
        return launchPicker(context, events, null, profileMode, captureSessionId);
    }

    /**
     * Returns false for a null callback. Otherwise it parks the callback in the static field that
     * onCreate reads, so two launches before an onCreate leave only the second callback.
     */
    public static boolean launchPicker(Context context, ImagePickEvents events, String existingCameraResult, boolean profileMode, String captureSessionId) {
        if (events == null) {
            return false;
        }
        pendingEvents = events;
        events.refresh(true);
        // A fresh key per launch keeps one picker's ImagePasser entries apart from another's; the
        // session key is reused when the caller passes one.
        String cameraResult = ServiceLocator.getCrypto().getKeyId();
        if (captureSessionId == null) {
            captureSessionId = ServiceLocator.getCrypto().getKeyId();
        }
        Intent intent = new Intent(context, ImagePickActivity.class);
        intent.putExtra(CAMERA_RESULT_KEY, cameraResult);
        intent.putExtra(EXISTING_CAMERA_RESULT_KEY, existingCameraResult);
        intent.putExtra(PROFILE_MODE_KEY, profileMode);
        // Profile-only mode mirrors the callback's isSendable, and the image limit is taken from
        // getMinImageCount.
        intent.putExtra(PROFILE_ONLY_KEY, events.isSendable());
        intent.putExtra(MAX_IMAGES_KEY, events.getMinImageCount());
        intent.putExtra(CAPTURE_SESSION_KEY, captureSessionId);
        // From a SeldezoActivityBase the launch uses request code 47 and reports whether the tracked
        // start succeeded. Other contexts start it directly and report true once startActivity
        // returns.
        if (context instanceof SeldezoActivityBase) {
            intent.setFlags(65536);
            return ((SeldezoActivityBase) context).startActivityForResultTracked(intent, 47, null);
        } else {
            intent.setFlags(402718720);
            context.startActivity(intent);
            return true;
        }
    }

    /**
     * Intent and saved-state keys; the same key strings are written by launchPicker and
     * launchCameraCapture and read in onCreate.
     */
    private static final String CAMERA_DIR = "camera";
    private static final String CAMERA_RESULT_KEY = "cameraResult";
    private static final String CAPTURE_SESSION_KEY = "captureSessionId";
    private static final String CAMERA_FILE_KEY = "cameraFile";
    private static final String EXISTING_CAMERA_RESULT_KEY = "existingCameraResult";
    private static final String PROFILE_MODE_KEY = "profileMode";
    private static final String PROFILE_ONLY_KEY = "profileOnly";
    private static final String MAX_IMAGES_KEY = "maxImages";
}
