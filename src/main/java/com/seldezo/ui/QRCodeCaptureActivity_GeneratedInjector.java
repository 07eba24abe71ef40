/*
 * Declares the hook that injects dependencies into QRCodeCaptureActivity.
 */
package com.seldezo.ui;

public interface QRCodeCaptureActivity_GeneratedInjector {
  void injectQRCodeCaptureActivity(QRCodeCaptureActivity qrCodeCaptureActivity);
}
