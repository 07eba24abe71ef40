/*
 * Single-method interface giving an Int per item while history pages load.
 */
package com.seldezo.history

fun interface HistoryCounter {
    fun countItem(item: HistoryItem): Int
}
