package com.seldezo.ui;

import androidx.core.content.FileProvider;

/**
 * File provider used with the camera.
 */
public class FileProviderCamera extends FileProvider {
    /**
     * Public segment name, not referenced inside this class.
     */
    public static final String cameraSegment = "camera";
}
