package com.seldezo.consumer

import org.json.JSONObject

/**
 * Upsell content: header, content items and extras, and the link of its button.
 */
interface ConsumerUpsellData {
    val title: String?
    val subtitle: String?
    val imageUrls: ArrayList<String>?
    val contentItems: ArrayList<Pair<String, String>>?
    val buttonText: String?
    var buttonUrl: String?
    val keyword: String?
    val upsellTitle: String?
    val upsellSubtitle: String?
    val workDescription: String?

    fun clear()

    fun parse(json: JSONObject?)

    /**
     * The button's link for the given campaign, or null without a link.
     */
    fun buildCampaignUrl(campaign: ConsumerUpsellManager.UpsellScreen): String?
}
