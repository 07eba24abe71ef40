/*
 * A ViewPager that restores with null instead of its saved state, so the page index and adapter
 * state saved before recreation are not applied when the view is restored.
 */
package com.seldezo.ui.viewpager

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class ViewPagerHorizontal : ViewPager {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs)

    override fun onRestoreInstanceState(state: Parcelable) {
        // The saved pager state is ignored
        super.onRestoreInstanceState(null)
    }

}
