/*
 * A nullable Configuration of query filters goes in, and a NewsList, or null, comes out.
 */
package com.seldezo.client.core.zellonews

interface NewsApi {
    data class Configuration(
        val since: Long?,
        val locale: String?,
        val product: String,
        val role: String?,
        val network: String?,
        val version: String,
        val upsellTags: String?
    )

    fun fetchNews(configuration: Configuration?): NewsList?
}
