package com.seldezo.ui.settings.notifications

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.seldezo.R

abstract class SettingsViewHolder<T : Any>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var item: T? = null
        private set

    abstract fun bind(item: T?)

    abstract fun unbind(item: T)

    /**
     * Unbinds the previous item, if any, and binds the new one, which may be null.
     */
    @Suppress("UNCHECKED_CAST")
    fun setItem(value: Any?) {
        // Unbinding first detaches the old item's observers, so a recycled holder stops updating
        // from it.
        item?.let { unbind(it) }
        item = value as? T
        bind(item)
    }

    /**
     * Shows or hides the divider on this item.
     */
    fun setDividerVisible(visible: Boolean) {
        // A layout without a divider is ignored. Visibility is written only when it actually
        // changes.
        val divider = itemView.findViewById<View>(R.id.divider) ?: return
        if (divider.visibility != View.GONE && !visible) {
            divider.visibility = View.GONE
        } else if (divider.visibility != View.VISIBLE && visible) {
            divider.visibility = View.VISIBLE
        }
    }
}
