/*
 * Shows a screen listing third-party licences: an intro text, then each library's name in bold
 * followed by its licence text read from the app's assets. The title and text are built in
 * onPttStop, which onCreate also calls; the toolbar home button closes the screen.
 */
package com.seldezo.ui

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.MenuItem
import android.widget.TextView
import com.seldezo.R
import com.seldezo.core.ServiceLocator
import com.seldezo.localization.LanguageManager

class ThirdPartyInfoActivity : SeldezoActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_third_party_info)
        // Fills the title and text right after the layout is set, so the view is populated before
        // first display.
        onPttStop()
    }

    override fun onPttStop() {
        val lm: LanguageManager = ServiceLocator.localizer
        title = lm.getString("options_third_party_info")

        val sb = SpannableStringBuilder()
        sb.append(lm.getString("third_party_info_text"))
        // Each entry holds the display name at index 0 and the asset path at index 1; the bold
        // span covers the separator, name and newline, and when the asset read yields null only
        // the heading appears.
        for (lic in LICENSES) {
            val pos = sb.length
            sb.append(SEPARATOR).append(lic[0]).append("\n")
            sb.setSpan(StyleSpan(Typeface.BOLD), pos, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            UiUtils.readAssetFully(applicationContext, lic[1])?.let {
                sb.append(it)
            }
        }

        val textView = findViewById<TextView>(R.id.text)
        textView?.text = sb.subSequence(0, sb.length)
    }

    override fun onResume() {
        super.onResume()
        ServiceLocator.analyticsController.trackScreen("ThirdParty")
    }

    /**
     * Only the home button is handled; any other item returns false without reaching the base
     * class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return false
    }

    companion object {
        private const val SEPARATOR = "\n\n\n"

        private val LICENSES = arrayOf(
            arrayOf("Opus", "lic/opus"),
            arrayOf("OpenSSL", "lic/openssl"),
            arrayOf("ZXing and android-quick-response-code", "lic/qrcode"),
            arrayOf("SoundTouch", "lic/soundtouch"),
            arrayOf("WebRTC", "lic/webrtc"),
            arrayOf("RNNoise", "lic/rnnlib"),
            arrayOf("SpeexDSP", "lic/speexdsp"),
            arrayOf("Whisper.cpp", "lic/whisper")
        )
    }
}
