package com.seldezo.ui.qrcode;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.seldezo.ui.qrcode.camera.CameraManager;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Runs a QR scan on an open camera: starts its preview, hands preview frames one at a time to a
 * decode thread and keeps the lens focusing. The first code found goes to the listener on the main
 * thread; a frame without a code asks for the next one. stop() ends the scan.
 */
public final class CaptureHandler extends Handler {

	private static final int MSG_AUTO_FOCUS = 1;
	private static final int MSG_DECODED = 2;
	private static final int MSG_DECODE_FAILED = 3;

	private final ScanListener listener;
	private final CameraManager cameraManager;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean running = true;

	public CaptureHandler(ScanListener listener, CameraManager cameraManager) {
		super(Looper.getMainLooper());
		this.listener = listener;
		this.cameraManager = cameraManager;
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
		reader.setHints(hints);
		decodeThread = new HandlerThread("QrDecode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());
		cameraManager.startPreview();
		requestFrame();
		cameraManager.requestAutoFocus(this, MSG_AUTO_FOCUS);
	}

	@Override
	public void handleMessage(Message message) {
		if (!running) {
			return;
		}
		switch (message.what) {
			case MSG_AUTO_FOCUS:
				cameraManager.requestAutoFocus(this, MSG_AUTO_FOCUS);
				break;
			case MSG_DECODED:
				running = false;
				Object[] decoded = (Object[]) message.obj;
				listener.onDecodeResult((Result) decoded[0], (Bitmap) decoded[1]);
				break;
			case MSG_DECODE_FAILED:
				requestFrame();
				break;
		}
	}

	/**
	 * Ends the scan: no more frames are asked for or decoded and no result is reported.
	 */
	public void stop() {
		running = false;
		Camera camera = cameraManager.getCamera();
		if (camera != null) {
			camera.setOneShotPreviewCallback(null);
		}
		removeCallbacksAndMessages(null);
		decodeThread.quit();
	}

	private void requestFrame() {
		Camera camera = cameraManager.getCamera();
		if (camera == null) {
			return;
		}
		camera.setOneShotPreviewCallback((data, cam) -> {
			Camera.Size size = cam.getParameters().getPreviewSize();
			decodeHandler.post(() -> decode(data, size.width, size.height));
		});
	}

	private void decode(byte[] data, int width, int height) {
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		Result result = null;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// No code in this frame.
		} finally {
			reader.reset();
		}
		if (result == null) {
			obtainMessage(MSG_DECODE_FAILED).sendToTarget();
			return;
		}
		int[] pixels = source.renderThumbnail();
		int thumbWidth = source.getThumbnailWidth();
		Bitmap barcode = Bitmap.createBitmap(pixels, 0, thumbWidth, thumbWidth, source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
		obtainMessage(MSG_DECODED, new Object[] { result, barcode }).sendToTarget();
	}
}
