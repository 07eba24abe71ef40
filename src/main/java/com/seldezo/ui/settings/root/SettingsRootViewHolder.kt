/*
 * Shows a SettingsRootItem through the binding's item variable and passes row clicks, with that
 * item, to the callback.
 */
package com.seldezo.ui.settings.root

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.seldezo.BR

class SettingsRootViewHolder(
    private val binding: ViewDataBinding,
    private val onClick: (SettingsRootItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: SettingsRootItem) {
        binding.setVariable(BR.item, item)
        // Applies the binding now, so a recycled row does not briefly show its previous item.
        binding.executePendingBindings()
        binding.root.setOnClickListener {
            onClick(item)
        }
    }
}
