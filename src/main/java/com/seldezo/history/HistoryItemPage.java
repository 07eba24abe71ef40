/*
 * One page of history items together with the overall item count and whether further pages can be
 * requested.
 */
package com.seldezo.history;

import java.util.List;

public class HistoryItemPage {
	
	private final List<HistoryItem> items;
	private final int totalCount;
	private final boolean moreAvailable;

	public HistoryItemPage( List<HistoryItem> items, int totalCount, boolean moreAvailable ) {
		this.items = items;
		this.totalCount = totalCount;
		this.moreAvailable = moreAvailable;
	}

	public int getItemCount() {
		// A null list counts as zero items here, but getItems still returns null.
		return items != null ? items.size() : 0;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<HistoryItem> getItems() {
		return items;
	}

	public boolean isMoreAvailable() {
		return moreAvailable;
	}
}
