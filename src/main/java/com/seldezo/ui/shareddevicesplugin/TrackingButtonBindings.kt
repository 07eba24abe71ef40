/*
 * Data binding adapters that let layouts set a TrackingButton's touch lambdas and a
 * StartShiftProfile's bitmap, bitmap listener and light theme flag. Each adapter passes the bound
 * value straight to the view.
 */
package com.seldezo.ui.shareddevicesplugin

import android.graphics.Bitmap
import androidx.databinding.BindingAdapter

@Suppress("unused")
object TrackingButtonBindings {

    @BindingAdapter("onBitmapChanged")
    @JvmStatic fun bindOnBitmapChanged(
        view: StartShiftProfile,
        oldListener: OnBitmapChangedListener?,
        newListener: OnBitmapChangedListener?
    ) {
        // Data binding passes the previous value first, so the old listener is removed before the
        // new one is added. A null on either side is skipped.
        if (oldListener != null) {
            view.removeListener(oldListener)
        }
        if (newListener != null) {
            view.addListener(newListener)
        }
    }

    @BindingAdapter("onDown")
    @JvmStatic fun bindOnDown(trackingButton: TrackingButton, block: () -> Unit) {
        trackingButton.onDown = block
    }

    @BindingAdapter("onUp")
    @JvmStatic fun bindOnUp(trackingButton: TrackingButton, block: () -> Unit) {
        trackingButton.onUp = block
    }

    @BindingAdapter("bitmap")
    @JvmStatic fun bindBitmap(view: StartShiftProfile, bitmap: Bitmap?) {
        view.setBitmap(bitmap)
    }

    @BindingAdapter("lightTheme")
    @JvmStatic fun bindLightTheme(profile: StartShiftProfile, light: Boolean) {
        profile.lightTheme = light
    }

    @BindingAdapter("onCancel")
    @JvmStatic fun bindOnCancel(trackingButton: TrackingButton, block: () -> Unit) {
        trackingButton.onCancel = block
    }
}
