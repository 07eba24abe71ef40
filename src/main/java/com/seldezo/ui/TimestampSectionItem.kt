/*
 * Represents a date separator row in a list, identified by its timestamp. getView2 hands view
 * creation and binding to a nested SectionHeaderAdapter, which reuses or inflates a section_round
 * layout. It fills that layout's separator_text with the date, prefixed by the localized today or
 * yesterday label. Two separators count as the same item when their timestamps match, and
 * isEnabled reflects focusable.
 */
package com.seldezo.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.seldezo.R
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.config.FirebaseConfig
import com.seldezo.core.ServiceLocator
import com.seldezo.core.DisplayNames
import com.seldezo.core.SignInManager
import com.seldezo.util.ServerClock

class TimestampSectionItem(
    firebaseConfig: FirebaseConfig,
    activeAccount: GetActiveAccountUseCase,
    displayNames: DisplayNames,
    signInManager: SignInManager,
    private val timestamp: Long,
    val focusable: Boolean
) : BaseListItem(
    firebaseConfig,
    activeAccount,
    displayNames,
    signInManager
) {
    companion object {
        const val VIEW_TYPE = 0
    }

    private val headerFactory = SectionHeaderAdapter()

    /**
     * Used as the id so that isSameItem compares separators by timestamp alone.
     */
    override fun getItemId2(): Long = timestamp

    override fun isSameItem(other: BaseListItem?): Boolean {
        return other is TimestampSectionItem && this.getItemId2() == other.getItemId2()
    }

    override fun getViewType(): Int {
        return VIEW_TYPE
    }

    override fun isEnabled(): Boolean {
        return focusable
    }

    override fun getView2(convertView: View?, parent: ViewGroup?): View? {
        val view = headerFactory.createView(convertView, parent)
        headerFactory.bindView(view, this)
        return view
    }

    class SectionHeaderAdapter(private val elevation: Float = 0f) :
        StickyHeaderLayout.HeaderViewHolder<TimestampSectionItem> {

        override fun createView(convertView: View?, parent: ViewGroup?): View? {
            val context: Context? = parent?.context ?: convertView?.context
            // A non-null convertView is returned as is. A new view is inflated only when none is
            // given and a context is found; otherwise null is returned.
            return if (convertView == null && context != null) {
                val view = LayoutInflater.from(context)?.inflate(R.layout.section_round, null)
                view?.findViewById<TextView>(R.id.separator_text)?.elevation = elevation
                view
            } else {
                convertView
            }
        }

        override fun bindView(view: View?, item: TimestampSectionItem?) {
            val text = formatTimestamp(item?.getItemId2())
            val textView = view?.findViewById<TextView>(R.id.separator_text)
            textView?.text = text
            // Reapplies the stored mode with animate set to false, so rebinding a recycled view
            // does not animate.
            item?.applyMode(item.getMode(), view, false)

            if (!text.isNullOrEmpty()) {
                textView?.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the row's space when there is no text, for
                // instance when item is null.
                textView?.visibility = View.INVISIBLE
            }
        }

        private fun formatTimestamp(timestamp: Long?): String? {
            if (timestamp == null) {
                return null
            }
            val date = ServerClock.formatDate(timestamp)
            // Yesterday is tested before today. A timestamp from the previous day yields the
            // yesterday label, a comma and the formatted date.
            if (ServerClock.isYesterday(timestamp)) {
                return ServiceLocator.localizer.getString("yesterday") + ", " + date
            }
            if (ServerClock.isSameDay(timestamp)) {
                return ServiceLocator.localizer.getString("today") + ", " + date
            }
            return date
        }
    }
}
