/*
 * Displays a list of id and thumbnail pairs and marks one selected id by showing a selector view
 * on its row. Each holder keeps the id it is bound to and reports clicks back to the adapter. The
 * adapter then moves the selection, redraws the old and new rows, and only after that calls the
 * outer click callback. setItems replaces every row at once, while removeItem drops one row and
 * lets the caller choose the new selection.
 */
package com.seldezo.ui.camera

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seldezo.databinding.CameraPreviewItemBinding

class CameraPreviewAdapter(val onItemClick: (id: String) -> Unit) :
    RecyclerView.Adapter<CameraPreviewAdapter.ItemViewHolder>() {

    private val items = mutableListOf<Pair<String, Bitmap?>>()
    private var selectedId: String? = null

    fun setItems(items: List<Pair<String, Bitmap?>>, selectedId: String?) {
        this.items.clear()
        this.items.addAll(items)
        this.selectedId = selectedId
        notifyDataSetChanged()
    }

    fun removeItem(id: String, newSelectedId: String?) {
        val position = items.indexOfFirst { it.first == id }
        if (position >= 0) {
            items.removeAt(position)
            selectedId = newSelectedId
            notifyItemRemoved(position)
            notifyItemChanged(items.indexOfFirst { it.first == selectedId })
        }
    }

    private fun onItemClicked(id: String) {
        // Clicking the row that is already selected does nothing, so the outer callback fires only
        // when the selection changes.
        if (selectedId != id) {
            val previousId = selectedId
            selectedId = id
            // Both the previous and the new row are redrawn so that only the new one shows the
            // selector.
            notifyItemChanged(items.indexOfFirst { it.first == previousId })
            notifyItemChanged(items.indexOfFirst { it.first == selectedId })
            onItemClick.invoke(id)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = CameraPreviewItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The adapter's own handler is passed in, so every click goes through the selection logic
        // before reaching onItemClick.
        return ItemViewHolder(binding, this::onItemClicked)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.imageId = item.first
        holder.binding.cameraPreviewItemImage.setImageBitmap(item.second)
        holder.binding.cameraPreviewItemSelector.visibility =
            if (item.first == selectedId) View.VISIBLE else View.GONE
    }

    class ItemViewHolder(val binding: CameraPreviewItemBinding, val onClick: (id: String) -> Unit) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Stays null until the holder is first bound, so clicks before binding are ignored.
         */
        var imageId: String? = null

        init {
            binding.root.setOnClickListener { view ->
                imageId?.let { id -> onClick.invoke(id) }
            }
        }
    }
}
