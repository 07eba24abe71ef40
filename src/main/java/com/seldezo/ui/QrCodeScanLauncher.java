package com.seldezo.ui;

import com.seldezo.core.Customization;
import com.seldezo.core.Permissions;
import com.seldezo.core.ServiceLocator;
import com.seldezo.platform.ImageUtils;

import java.net.URL;

public class QrCodeScanLauncher {

	/**
	 * Constructor.
	 * @param activity
	 * 		The calling activity.
	 */
	public QrCodeScanLauncher(SeldezoActivity activity) {
		this.activity = activity;
	}
	
	private final SeldezoActivity activity;
	
	/**
	 * Checks if a specific URL is allowed.
	 * @param url
	 * 		The URL to check.
	 * @return
	 * 		<b>true</b> if the URL is allowed.
	 */
	public static boolean isAllowed(String url) {
        return true;
	}
	
	/**
	 * Converts an URL into a normalized form.
	 * @param url
	 * 		The URL to normalize.
	 * @return
	 * 		A normalized URL or <b>null</b> if the URL is invalid.
	 */
	public static String normalizeUrl(String url) {
		if (url == null) {
			return null;
		}
		
		try {
			int index = url.indexOf("://");
			if (index < 0) {
				url = "http://" + url;
			}
			URL value = new URL(url);
			
			String host = value.getHost();
			if (ImageUtils.isNullOrEmpty(host)) {
				return null;
			}
			
			// Work-domain hosts get the fixed suffix appended before the URL is rebuilt.
			if (Customization.isWorkDomain(host)) {
				host += ".teamnet.example";
			}
			
			URL newValue = new URL(value.getProtocol(), host, value.getPort(), "");
			return newValue.toString();
		}
		catch (Throwable ex) {
			// Any parse failure, including an unknown scheme, yields null.
			return null;
		}
	}
	
	private void launchQrScanner(QRCodeCaptureActivity.CaptureMode captureMode) {
		try {
			// Request code 11 identifies the scan result in the activity's result handling.
			activity.startActivityForResult(QRCodeCaptureActivity.createIntent(activity, captureMode, "sign_on"), 11);
		}
		catch (Throwable ex) {
			ServiceLocator.getAppLogger().logError("(ASO) Failed to launch QR scanner", ex);
		}
	}
	
	/**
	 * Launches an activity to scan a QR code.
	 * @param captureMode
	 * 		QR code scan mode.
	 */
	public void startQrScan(final QRCodeCaptureActivity.CaptureMode captureMode) {
		final Permissions perms = ServiceLocator.getPermissions();
		if (perms.isCameraGranted()) {
			launchQrScanner(captureMode);
			return;
		}

		// The callback re-reads the camera permission instead of using its arguments. The activity
		// may be gone by the time it runs, and then nothing is launched or shown.
		activity.requestCameraPermission((granted, denied) -> {
			if (perms.isCameraGranted()) {
				if (activity.isAlive()) {
					launchQrScanner(captureMode);
				}
			} else {
				if (activity.isAlive()) {
					String message = ServiceLocator.getLocalizer().getString("toast_qrcode_permission_error");
					activity.showToast(message);
				}
			}
		});
	}
	
}
