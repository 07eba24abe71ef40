package com.seldezo.ui.workDomainFlow.model

/**
 * Contains simple data describing the `Banner` element.
 */
data class BannerData(
    val text: String,
    val description: String? = null,
    val link: String? = null,
    val icon: String? = null
)
