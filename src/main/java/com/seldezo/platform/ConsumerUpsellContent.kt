/*
 * Turns an upsell JSON object into nullable display fields and builds the button's campaign link
 * from them. parse fills the header, content and extras fields, and clear sets every field back to
 * null. parse appends to the content lists rather than replacing them, so items pile up unless
 * clear runs first.
 */
package com.seldezo.platform

import com.seldezo.consumer.ConsumerUpsellData
import com.seldezo.consumer.ConsumerUpsellManager
import org.json.JSONObject

// Upsell content parsed from a JSON object with "header", "content" and "extras" sections.
class ConsumerUpsellContent: ConsumerUpsellData {

    // Value fields representing parsed values.
    override var title: String? = null
        private set
    override var subtitle: String? = null
        private set
    override var imageUrls: ArrayList<String>? = null
        private set
    override var contentItems: ArrayList<Pair<String, String>>? = null
        private set
    override var buttonText: String? = null
        private set
    /**
     * This setter is public, unlike its neighbours, so outside code can change the base URL that
     * buildCampaignUrl uses.
     */
    override var buttonUrl: String? = null
    override var keyword: String? = null
        private set
    override var upsellTitle: String? = null
        private set
    override var upsellSubtitle: String? = null
        private set
    override var workDescription: String? = null
        private set

    override fun clear() {
        title = null
        subtitle = null
        imageUrls = null
        contentItems = null
        buttonText = null
        buttonUrl = null
        keyword = null
        upsellTitle = null
        upsellSubtitle = null
        workDescription = null
    }

    override fun parse(json: JSONObject?) {
        val headerJson = json?.optJSONObject("header")
        // With no header object, title and subtitle become null. With a header that lacks a key,
        // optString gives an empty string.
        title = headerJson?.optString("title")
        subtitle = headerJson?.optString("subtitle")

        val contentJsonArray = json?.optJSONArray("content")
        // With no array, max is 0, so one pass reads index 0 of null and adds nothing. An empty
        // array gives -1 and an empty range. Length 3 gives indices 0 to 2.
        val max = (contentJsonArray?.length() ?: 1) - 1
        for (i in 0..max) {
            val contentJson = contentJsonArray?.optJSONObject(i)
            // Entries that are not objects are skipped, so contentItems and imageUrls stay paired
            // by index.
            if (contentJson != null) {
                val title: String = contentJson.optString("title") ?: ""
                val subtitle: String = contentJson.optString("subtitle") ?: ""
                val contentItem = Pair(title, subtitle)
                contentItems = if (contentItems != null) contentItems else ArrayList()
                contentItems?.add(contentItem)

                val url: String = contentJson.optString("image") ?: ""
                imageUrls = if (imageUrls != null) imageUrls else ArrayList()
                imageUrls?.add(url)
            }
        }

        val extrasJson = json?.optJSONObject("extras")
        // Missing extras leave these fields null, which makes buildCampaignUrl return null. Extras
        // that lack a key give empty strings.
        buttonText = extrasJson?.optString("buttonText", "")
        buttonUrl = extrasJson?.optString("buttonUrl", "")
        keyword = extrasJson?.optString("keyword", "")

        upsellTitle = extrasJson?.optString("upsellTitle", "")
        upsellSubtitle = extrasJson?.optString("upsellSubtitle", "")
        workDescription= extrasJson?.optString("seldezoWorkDescription", "")
    }

    override fun buildCampaignUrl(campaign: ConsumerUpsellManager.UpsellScreen): String? {
        val base = this.buttonUrl ?: return null
        return UrlBuilder.buildUrl(base, campaign.toString(), this.keyword)
    }
}
