package com.seldezo.ui.qrcode;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.seldezo.ui.qrcode.camera.CameraManager;

/**
 * The screen a QR scan runs for: it holds the camera and the viewfinder and gets each decoded code.
 */
public interface ScanListener {

	ViewfinderView getViewfinderView();

	Handler getCameraHandler();

	CameraManager getCameraManager();

	/**
	 * Called on the main thread with the decoded code and a greyscale picture of the frame it came from.
	 */
	void onDecodeResult(Result rawResult, Bitmap barcode);
}
