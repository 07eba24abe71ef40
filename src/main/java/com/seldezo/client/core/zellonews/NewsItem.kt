/*
 * Holds one news entry from a contact and ranks it by content: an image gives 0, text only gives
 * 1, neither gives 99.
 */
package com.seldezo.client.core.zellonews

import com.seldezo.client.contacts.BaseContact2

class NewsItem(
    val id: Long,
    val timeStamp: Long,
    val contact: BaseContact2,
    val text: CharSequence?,
    val imageUrl: CharSequence?
) {
    val sortRank: Int
        get() = when {
            imageUrl.isNullOrEmpty().not() -> 0
            text.isNullOrEmpty().not() -> 1
            else -> 99
        }
}
