/*
 * Supplies string options to a spinner and can be saved to and restored from a Parcel. Both the
 * closed view and the drop-down rows go through createItemView, which reuses or inflates a
 * TextView and decorates its text. Only the closed view can be marked locked, and only while
 * selectedState is active. Parcelling writes just the options list, so selectedState is lost on
 * restore.
 */
package com.seldezo.ui

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.seldezo.core.R
import com.seldezo.util.ParcelUtils

/**
 * Adapter for lists of single entity drop down lists
 */
public class SpinnerOptionsAdapter() : BaseAdapter(), Parcelable {
    /**
     * Read at each bind, so a change shows only after the views are bound again.
     */
    public var selectedState: Activatable? = null
    public val options: MutableList<String> = mutableListOf()

    override fun getCount(): Int {
        return options.size
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View? {
        return createItemView(position, view, parent, false)
    }

    override fun getDropDownView(position: Int, view: View?, parent: ViewGroup?): View? {
        return createItemView(position, view, parent, true)
    }

    override fun getItem(position: Int): Any {
        return options[position]
    }

    /**
     * The id equals the position, so ids shift when options are removed.
     */
    public override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Adds an option entry
     */
    public fun addOption(text: String) {
        options.add(text)
    }

    /**
     * Remove all options
     */
    public fun clearOptions() {
        options.clear()
    }

    private fun createItemView(position: Int, convertView: View?, parent: ViewGroup?, dropdown: Boolean): View? {
        var convertView = convertView
        // Inflates only when there is no recycled view and a parent exists; if both are null, the
        // method returns null.
        if ((convertView == null) && (parent != null)) {
            val convertViewItem = LayoutInflater.from(parent.context).inflate(
                if (dropdown) R.layout.spinner_drop_item else R.layout.spinner_view_item,
                parent,
                false
            )
            convertView = convertViewItem
        }
        // A recycled view that is not a TextView is returned unchanged.
        val text = convertView as? TextView
        if (text != null) {
            val value = getItem(position)
            // Options are Strings, which are CharSequences, so the value is normally used as is.
            val o: CharSequence = if (value is CharSequence) value else value.toString()
            var lock = false
            // Drop-down rows are never locked.
            if (!dropdown) {
                val selectedState = selectedState
                if (selectedState != null) {
                    lock = selectedState.isActive
                }
            }
            text.text = LockedTextHelper.decorateText(text, o, lock)
        }
        return convertView
    }

    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Options are written in list order and read back in the same order.
        parcel.writeList(options)
    }

    public constructor(parcel: Parcel) : this() {
        // The primary constructor has already run, so options is empty before the parcel contents
        // are added.
        ParcelUtils.readList(parcel, options, String.javaClass.classLoader, String::class.java)
    }

    /**
     * Parcelable looks up this companion by the name CREATOR to rebuild adapters.
     */
    public companion object CREATOR : Parcelable.Creator<SpinnerOptionsAdapter> {
        override fun createFromParcel(parcel: Parcel): SpinnerOptionsAdapter {
            return SpinnerOptionsAdapter(parcel)
        }

        override fun newArray(size: Int): Array<SpinnerOptionsAdapter?> {
            return arrayOfNulls<SpinnerOptionsAdapter>(size)
        }
    }
}
