/*
 * A list row that shows footer text, rendered as a whole-text link when a URL is present. The URL
 * also serves as the row's key. The row counts as enabled only with a non-blank URL on a device
 * without a touchscreen.
 */
package com.seldezo.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.seldezo.R
import com.seldezo.platform.DeviceUtils
import com.seldezo.platform.ImageUtils

internal class FooterLinkItem(text: String?, url: String?) : ListAdapter.Item {
    val linkUrl: String? = url
    /**
     * Starts true, so isEnabled is false until getView2 has run at least once.
     */
    private var disabled: Boolean = true;

    private val linkText: String? = text

    override fun getViewType(): Int {
        return ListAdapter.UNSET_POSITION
    }

    override fun getKey(): String? {
        return linkUrl
    }

    override fun getView2(convertView: View?, parent: ViewGroup): View {
        val view: TextView
        // Reuses the recycled view only if it is a TextView; otherwise it inflates footer_text
        // without attaching it to the parent.
        if ((convertView != null) && (convertView is TextView)) {
            view = convertView
        } else {
            val inflater = LayoutInflater.from(parent.context)
            view = inflater.inflate(R.layout.footer_text, null) as TextView
        }
        // Recomputed on every bind; a touchscreen device sets this to true, so isEnabled returns
        // false there.
        this.disabled = DeviceUtils.hasTouchscreen(parent.context)
        if (ImageUtils.isNullOrEmpty(linkUrl)) {
            view.text = linkText
        } else {
            Clickify.setWholeUrlText(view, linkText, linkUrl)
        }
        return view
    }

    override fun isEnabled(): Boolean {
        return (!linkUrl.isNullOrBlank()) && (!this.disabled);
    }
}
