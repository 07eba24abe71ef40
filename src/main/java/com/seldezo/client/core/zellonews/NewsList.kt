/*
 * A fetched batch of news items that also acts as their list.
 */
package com.seldezo.client.core.zellonews

class NewsList(
    val timestamp: Long,
    val contactName: CharSequence,
    val newsItems: List<NewsItem>
) : List<NewsItem> by newsItems
