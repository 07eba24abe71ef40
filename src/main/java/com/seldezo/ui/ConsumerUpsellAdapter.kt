/*
 * Fills a list with a promo layout where position 0 is a header showing title and subtitle, and
 * each later position shows one caption pair from items and one image from imageUrls at the same
 * index. The row count comes from items plus the header, while binding checks the index against
 * both lists. Images are loaded through the ConsumerUpsellManager from the provider, and no row
 * can be selected.
 */
package com.seldezo.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.seldezo.R
import com.seldezo.consumer.ConsumerUpsellManager
import javax.inject.Provider

internal class ConsumerUpsellAdapter(
    private val consumerUpsellProvider: Provider<ConsumerUpsellManager>
) : BaseAdapter() {

    // Header for the first item
    private val headerCount = 1

    /**
     * Promo animation header.
     */
    var title: String? = null

    /**
     * Promo animation description.
     */
    var subtitle: String? = null

    /**
     * Promo image list.
     */
    var imageUrls: List<String>? = null

    /**
     * Promo point list.
     */
    var items: List<Pair<String, String>>? = null

    /**
     * Updates view contents, usually the image.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses the recycled row when one is given; otherwise it inflates a new one without a
        // parent root.
        val view = convertView ?: run {
            val inflater = parent?.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            inflater.inflate(R.layout.consumer_upsell_item, null)
        }

        // Every row uses the same layout, so each bind must set the visibility of both the header
        // block and the item blocks, because a recycled view keeps whatever visibility its last
        // position set.
        val headerMode = position == 0
        view.findViewById<ImageView>(R.id.consumerUpsellItemImageView)?.apply {
            visibility = if (headerMode) View.GONE else View.VISIBLE
        }

        view.findViewById<LinearLayout>(R.id.consumerUpsellItemTitleSubtitleLayout)?.apply {
            visibility = if (headerMode) View.GONE else View.VISIBLE
        }

        view.findViewById<LinearLayout>(R.id.consumerUpsellTitleSubtitleLayout)?.apply {
            visibility = if (headerMode) View.VISIBLE else View.GONE
        }

        // Header handling
        if (headerMode) {
            view.findViewById<TextView>(R.id.consumerUpsellTitle)?.apply {
                text = title
            }

            view.findViewById<TextView>(R.id.consumerUpsellSubtitle)?.apply {
                text = subtitle
            }

            return view
        }

        // Example: position 3 maps to index 2 in both imageUrls and items.
        val index = position - headerCount
        val pictures = imageUrls ?: return view
        val captions = items ?: return view

        // Make sure there's enough pictures and captions for the index
        if ((captions.size - 1) < index || (pictures.size - 1) < index) {
            return view
        }

        val caption = captions[index]
        val picture = pictures[index]

        // Set values and return the view
        view.findViewById<TextView>(R.id.consumerUpsellItemTitleTextView)?.apply {
            text = caption.first
        }

        view.findViewById<TextView>(R.id.consumerUpsellItemSubtitleTextView)?.apply {
            text = caption.second
        }

        view.findViewById<ImageView>(R.id.consumerUpsellItemImageView)?.apply {
            // The manager is taken from the provider on each bind.
            consumerUpsellProvider.get()?.loadImage(picture, this)
        }

        return view
    }

    /**
     * Together with areAllItemsEnabled, this makes every row, header included, non-clickable.
     */
    override fun isEnabled(position: Int): Boolean {
        return false
    }

    override fun getItemId(position: Int): Long {
        return 0L
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    /**
     * Empty when either list is null or empty, even though getCount can still be positive because
     * it counts the header whenever items is set.
     */
    override fun isEmpty(): Boolean {
        val pictures = imageUrls ?: return true
        val captions = items ?: return true
        return pictures.isEmpty() || captions.isEmpty()
    }

    override fun getCount(): Int {
        val captions = items ?: return 0
        // Example: 4 captions give 5 rows; the size of imageUrls does not change the count.
        return captions.size + headerCount
    }

    override fun areAllItemsEnabled(): Boolean {
        return false
    }
}
