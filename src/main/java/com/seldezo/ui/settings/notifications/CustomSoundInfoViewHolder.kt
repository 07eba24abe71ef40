/*
 * Shows an info row whose text underlines the item's path, and turns a tap on the row into a
 * permission request through the view model. The text is shown once from the current LiveData
 * value at bind time, then again on each change until unbind removes the observer. canOpenSound is
 * handed to the model as a check: it reports whether storage access is already granted and, if
 * not, asks the hosting activity for it.
 */
package com.seldezo.ui.settings.notifications

import android.Manifest
import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.seldezo.R
import com.seldezo.core.ServiceLocator

internal class CustomSoundInfoViewHolder(
    private val lifecycle: LifecycleOwner,
    inflater: LayoutInflater,
    parent: ViewGroup
) : SettingsViewHolder<SettingsNotificationsCustomSoundInfoViewModel>(
    inflater.inflate(R.layout.settings_control_notification_custom_sound_info, parent, false)
) {
    private val text: TextView = itemView.findViewById(R.id.text)

    override fun bind(item: SettingsNotificationsCustomSoundInfoViewModel?) {
        itemView.setOnClickListener {
            item?.requestPermission(this::canOpenSound)
        }
        showText(item?.textData?.value, item)
        item?.textData?.observe(
            lifecycle,
            Observer { text -> onTextChanged(item, text) }
        )
    }

    override fun unbind(item: SettingsNotificationsCustomSoundInfoViewModel) {
        item.textData.removeObservers(lifecycle)
    }

    private fun onTextChanged(
        item: SettingsNotificationsCustomSoundInfoViewModel,
        text: String
    ) {
        showText(text, item)
    }

    private fun showText(text: String?, item: SettingsNotificationsCustomSoundInfoViewModel?) {
        if (item == null) {
            this.text.text = null
            return
        }
        // Only the first occurrence is underlined. For the text "Files in /sounds" and the path
        // "/sounds", index is 9 and the span covers 9 to 16. A null text, or a path that is not
        // found, falls back to plain text.
        val index = text?.indexOf(item.path) ?: -1
        if (index < 0 || text == null) {
            this.text.text = text
            return
        }
        val spannable = SpannableString(text)
        spannable.setSpan(
            UnderlineSpan(),
            index,
            index + item.path.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        this.text.text = spannable
    }

    private fun canOpenSound(): Boolean {
        val context = itemView.context
        val permissions = ServiceLocator.permissions
        // When storage is not enabled, the request is made only if the view's context is an
        // Activity, and false is returned in either case.
        if (!permissions.isStorageEnabled()) {
            if (context is Activity) {
                permissions.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            return false
        }
        return true
    }
}
