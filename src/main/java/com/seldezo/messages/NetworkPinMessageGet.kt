/*
 * Pinned-item dialogue whose setter accepts null lists and entries, while the getter returns a
 * non-null list.
 */
package com.seldezo.messages

import com.seldezo.network.NetworkDialogue
import com.seldezo.pin.PinnedItem

interface NetworkPinMessageGet : NetworkDialogue
{
	fun setPinnedItems(pinnedItems: List<PinnedItem?>?)
	fun getPinnedItems(): List<PinnedItem>
}
