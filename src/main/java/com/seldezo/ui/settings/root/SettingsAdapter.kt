/*
 * Shows settings rows in a RecyclerView, choosing one of two layouts per row from its
 * isHighlighted flag and passing clicks to the callback given at construction. getItemViewType
 * turns the flag into a view type, and onCreateViewHolder turns that type back into a layout, so
 * the two mappings must stay in step.
 */
package com.seldezo.ui.settings.root

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.seldezo.R

class SettingsAdapter(
    private val onItemClick: (SettingsRootItem) -> Unit
) : RecyclerView.Adapter<SettingsRootViewHolder>() {
    companion object {
        private const val VIEW_TYPE_NORMAL = 0
        private const val VIEW_TYPE_HIGHLIGHTED = 1
    }

    private var items: List<SettingsRootItem> = emptyList()

    /**
     * The list reference is stored as given and every row is redrawn, so callers should pass a new
     * list rather than change this one afterwards.
     */
    fun setItems(items: List<SettingsRootItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return if (items[position].isHighlighted) {
            VIEW_TYPE_HIGHLIGHTED
        } else {
            VIEW_TYPE_NORMAL
        }
    }

    override fun onBindViewHolder(holder: SettingsRootViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * The generic ViewDataBinding type lets both layouts feed the same view holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsRootViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            if (viewType == VIEW_TYPE_HIGHLIGHTED) {
                R.layout.settings_item_highlighted
            } else {
                R.layout.settings_item
            },
            parent,
            false
        )
        return SettingsRootViewHolder(binding!!, onItemClick)
    }
}
