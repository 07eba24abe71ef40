/*
 * Serves as an index lookup: calling it with a position returns the list item passed through the
 * transform.
 */
package com.seldezo.ui.history

class ListItemTransformer(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    fun getItem(index: Int): Any? {
        return transform(items[index])
    }

    override operator fun invoke(p1: Int): Any? = getItem(p1)

}
