package com.seldezo.ui.camera.utils;

/**
 * A class containing constants for passing extras into the camera, as well as getting results
 * from it.
 */
public final class CameraExtras {
    /**
     * These strings are the extra names shared by whoever starts the camera and the camera itself;
     * both sides must use the same value, so changing one breaks the handoff without any error.
     */
    public static final String profilePictureKey = "profilePicture";    // true iff we are taking a user profile picture
    public static final String profileOnlyKey = "profileOnly";
    public static final String backCameraKey = "backCamera";            // use the back-facing camera rather than the front-facing camera
    public static final String layoutOrientationKey = "layoutOrientation";
    public static final String orientationKey = "orientation";
    public static final String usingTouchscreenKey = "usingTouchscreen";
    public static final String photoRotationKey = "photoRotation";
    public static final String naturallyLandscapeKey = "naturallyLandscape";
    public static final String galleryKey = "gallery";
    public static final String captionTextKey = "captionText";          // caption text
    public static final String captionMarginTopKey = "captionMarginTop"; // vertical offset of the caption from the top
    public static final String captionVisibilityKey = "captionVisibility"; // true iff caption is visible
    public static final String comingFromCropKey = "comingFromCrop";
    public static final String returnValueKey = "returnValue";
    /**
     * maxCameraImages below is a fixed limit of 10; nothing in this class reads it from an extra.
     */
    public static final String maxImagesKey = "maxImages";
    public static final String cameraResultKey = "cameraResult";
    public static final String existingCameraResultKey = "existingCameraResult";
    public static final String captureSessionIdKey = "captureSessionId";
    public static final String profileModeKey = "profileMode";
    public static final String previewIntentKey = "previewIntent";

    public static final String killKey = "kill";

    public static final String cameraFileKey = "cameraFile";

    // the highest number of camera images
    public static final int maxCameraImages = 10;
}
