/*
 * Pairs a support form option's display text with its category.
 */
package com.seldezo.ui.iap.model

data class IapSupportFormOptionData(
    val text: String,
    val category: IapSupportFormCategory,
)
