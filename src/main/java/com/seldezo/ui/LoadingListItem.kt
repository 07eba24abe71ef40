/*
 * A list row shown while history loads. It is disabled, uses view type 4 and inflates the
 * history_loading layout when no recycled view is supplied. Every instance counts as the same item
 * and shares the key "4".
 */
package com.seldezo.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seldezo.R
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.config.FirebaseConfig
import com.seldezo.core.DisplayNames
import com.seldezo.core.SignInManager

class LoadingListItem(
    firebaseConfig: FirebaseConfig,
    activeAccount: GetActiveAccountUseCase,
    displayNames: DisplayNames,
    signInManager: SignInManager
) : BaseListItem(firebaseConfig, activeAccount, displayNames, signInManager) {
    override fun getViewType(): Int = VIEW_TYPE

    override fun isEnabled(): Boolean = false

    /**
     * Any other LoadingListItem matches, whatever its fields, so diffing treats all loading rows
     * as one.
     */
    override fun isSameItem(item: BaseListItem?): Boolean {
        return item is LoadingListItem
    }

    override fun getView2(convertView: View?, parent: ViewGroup?): View? {
        // The parent's context is preferred. If both parent and convertView are null, nothing is
        // inflated and null is returned.
        val context: Context? = parent?.context ?: convertView?.context
        var view = convertView
        if ((view == null) && (context != null)) {
            val inflater = LayoutInflater.from(context)
            // The view is inflated with a null root, so layout params from the XML root are not
            // applied against the parent.
            view = inflater?.inflate(R.layout.history_loading, null)
        }
        return view
    }

    /**
     * Derived from the view type, so the key is always "4".
     */
    override fun getKey(): String = getViewType().toString()

    private companion object {
        const val VIEW_TYPE = 4
    }
}
