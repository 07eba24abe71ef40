/*
 * Loads history pages for one selected call and publishes each loaded page through state.
 * queryItems returns null until setSelectedId is given a non-null id. It then asks the inherited
 * history source to load items for the inherited contact, passing matchesSelected as the counter
 * so that only items of that call score 1. Each non-null page replaces the state flow's value.
 */
package com.seldezo.client.core.dispatch

import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.client.history.DispatchHistoryQueryProvider
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryItemPage
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SelectedHistoryViewModel @Inject constructor(

) : DispatchHistoryQueryProvider() {

    private var selectedId: Long? = null
    /**
     * Starts as an empty page built with -1 and false, so collectors see a value before any query
     * runs.
     */
    private val mutableState = MutableStateFlow<HistoryItemPage>(
        HistoryItemPage(
            emptyList(),
            -1,
            false
        )
    )

    fun setSelectedId(id: Long?) {
        selectedId = id
    }

    fun getSelectedId() = selectedId

    val state = mutableState.asStateFlow()

    override fun queryItems(
        limit: Int,
        itemId: String?,
        itemUumid: String?
    ): HistoryItemPage? {
        if (selectedId == null) {
            return null;
        }
        val minTimeFrame = if (allowImages) -1 else -9
        // A null history source or a null contact makes the query return null and leaves state
        // unchanged.
        val state = history?.loadHistory(
            contact = contact ?: return null,
            maxMessageCount = limit,
            loadUpToMessageId = itemId,
            loadUpToMessageUumid = itemUumid,
            typeMask = minTimeFrame,
            findId = null,
            counter = ::matchesSelected
        )
        state?.let {
            mutableState.value = it
        }
        return state
    }

    /**
     * The selected id is compared as text; for example, id 42 is passed to matchesCallId as "42".
     * Items that are not a BaseHistoryItem always give -1.
     */
    private fun matchesSelected(item: HistoryItem) : Int {
        // Returns 1 for the items of the selected call and -1 for every other item.
        return if ((item as? BaseHistoryItem)?.matchesCallId(selectedId.toString()) == true) 1 else -1
    }
}
