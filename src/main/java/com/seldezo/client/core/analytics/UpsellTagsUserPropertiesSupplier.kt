/*
 * Exposes the upsell tag manager's current tags as one analytics user property, "tags", holding
 * the tags joined by commas.
 */
package com.seldezo.client.core.analytics

import com.seldezo.analytics.UserPropertiesSupplier
import com.seldezo.contacts.UpsellTagManager
import com.seldezo.util.StringUtils

class UpsellTagsUserPropertiesSupplier(
    private val upsellTagManager: UpsellTagManager,
) : UserPropertiesSupplier {

    override fun getUserProperties(): Map<String, String> {
        val tagSet = upsellTagManager.tags.value
        // A null tag set and an empty one both end up as "[no tag]", because the empty joined
        // string is turned into null.
        val tagString =
            StringUtils.nullIfEmpty(tagSet?.joinToString(","))
                ?: "[no tag]"
        return hashMapOf("tags" to tagString)
    }
}
