/*
 * Feeds a list of non-clickable rows describing a feature: one header row with a title, feature
 * name, image and subtitle, followed by one row per entry in the parallel item arrays. Callers
 * fill the public properties, and getView reads them each time a row is drawn. Every row uses the
 * same layout, with the header or item parts shown or hidden by position. Images are drawable
 * names, looked up in the app package at draw time.
 */
package com.seldezo.ui

import com.seldezo.util.ThemeUtils
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.seldezo.R
import com.seldezo.core.ServiceLocator

class FeatureUpsellAdapter : android.widget.BaseAdapter() {

    var title: String? = null               // first row
    var featureName: String? = null
    var subtitle: String? = null
    /**
     * When null, the header uses the theme's tertiary text colour instead.
     */
    var featureNameColor: Int? = null
    var featureImage: String? = null        // first image
    /**
     * itemImageNames, itemTitles and itemSubtitles run in parallel: item row n reads index n-1 of
     * each.
     */
    var itemImageNames: Array<String>? = null
    var itemTitles: Array<String>? = null
    var itemSubtitles: Array<String>? = null
    private val headerCount = 1

    /**
     * The row count follows itemSubtitles alone. Three subtitles give four rows including the
     * header, and a null array gives none even if the other arrays are set.
     */
    override fun getCount(): Int {
        val subtitles = itemSubtitles
        return if (subtitles == null) {
            0
        }
        else {
            subtitles.size + headerCount
        }
    }

    override fun getView(position: Int, convertViewIn: View?, parent: ViewGroup?): View {
        var v: View? = convertViewIn
        if (v == null) {
            val context = parent?.context
            val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as android.view.LayoutInflater

            // Inflated without a parent, and used as is when the list passes back a recycled view.
            v = inflater.inflate(R.layout.feature_upsell_item, null)
            if (v == null) {
                throw RuntimeException("Error inflating upsell layout")
            }
        }
        val res = v.context.resources
        val headerRow = (position == 0)

        // Item rows load their picture into this view, while the header fills a separate
        // featureImage view.
        var image = v.findViewById<ImageView>(R.id.itemImageView)
        if (image != null) {
            image.visibility = if (headerRow) View.GONE else View.VISIBLE
        }

        val textLayout = v.findViewById<LinearLayout>(R.id.itemTextLayout)
        if (textLayout != null) {
            textLayout.visibility = if (headerRow) View.GONE else View.VISIBLE
        }

        val titleLayout = v.findViewById<LinearLayout>(R.id.titleLayout)
        if (titleLayout != null) {
            titleLayout.visibility = if (headerRow) View.VISIBLE else View.GONE
        }

        val title = v.findViewById<TextView>(R.id.title)

        if (headerRow) {
            if (title != null) {
                title.text = this.title
            }

            val feature = v.findViewById<TextView>(R.id.featureName)
            if (feature != null) {
                feature.text = featureName
                val isLightTheme = ThemeUtils.hasLightTheme(v.context)
                val lightThemeColor = com.seldezo.core.R.color.text_tertiary_light
                val darkThemeColor = com.seldezo.core.R.color.text_tertiary_dark
                val fallbackColor = if (isLightTheme) lightThemeColor else darkThemeColor

                val resolvedColor = featureNameColor ?: ResourcesCompat.getColor(res, fallbackColor, null)
                feature.setTextColor(resolvedColor)
            }

            // getIdentifier returns 0 for an unknown name, and a null featureImage also maps to 0.
            // In either case the header picture is left unchanged.
            val id = featureImage?.let { res.getIdentifier(it, "drawable", v.context.packageName) } ?: 0
            if (id > 0) {
                try {
                    val image = v.findViewById<ImageView>(R.id.featureImage)
                    if (image != null) {
                        val picture = ResourcesCompat.getDrawable(res, id, null)
                        image.setImageDrawable(picture)
                    }
                }
                catch (e: Throwable) {
                }
            }

            // The subtitle is set whether or not the feature image name resolved to an id.
            val subtitle = v.findViewById<TextView>(R.id.subtitle)
            if (subtitle != null) {
                subtitle.text = this.subtitle
            }
        }
        else {
            // Position 3 maps to index 2 of each item array.
            val i = position - headerCount
            val images = itemImageNames
            val subtitles = itemSubtitles
            val titles = itemTitles
            // If any array is too short for this index, nothing in the row is set, so a recycled
            // view keeps the texts and image it last showed.
            if (images != null && subtitles != null && titles != null && titles.size - 1 >= i && subtitles.size - 1 >= i && images.size - 1 >= i) {
                val t = titles[i]
                val s = subtitles[i]
                val im = images[i]
                if (title != null) {
                    title.text = this.title
                }

                val itemTitle = v.findViewById<TextView>(R.id.itemTitle)
                if (itemTitle != null) {
                    itemTitle.text = t
                }

                val itemSubtitle = v.findViewById<TextView>(R.id.itemSubtitle)
                if (itemSubtitle != null) {
                    itemSubtitle.text = s
                }

                val id = res.getIdentifier(im, "drawable", v.context.packageName)
                if (id > 0 && image != null) {
                    try {
                        image.setImageDrawable(ResourcesCompat.getDrawable(res, id, null))
                    }
                    catch (e: Throwable) {
                    }
                }
            }
        }
        return v
    }

    /**
     * Empty when images or subtitles are missing or empty, which can differ from getCount. With
     * empty images and two subtitles it reports empty while counting three rows.
     */
    override fun isEmpty(): Boolean {
        val images = itemImageNames ?: return true
        val subtitles = itemSubtitles ?: return true
        return images.isEmpty() || subtitles.isEmpty()
    }

    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * No row can be selected or clicked, in line with areAllItemsEnabled.
     */
    override fun isEnabled(position: Int): Boolean {
        return false
    }
}
