package com.seldezo.util

import android.text.InputFilter
import android.widget.EditText

object UpperCaseInput {
	@JvmStatic
	fun enableAllCaps(view: EditText?) {
		// A null view is ignored.
		if (view == null) {
			return
		}
		val filters = view.filters
		val filterList = filters.asList()
		// AllCaps has no value equality, so look for an existing instance by type
		if (filterList.none { it is InputFilter.AllCaps }) {
			val newList = ArrayList(filterList)
			newList.add(InputFilter.AllCaps())
			// Existing filters keep their order and AllCaps is added last.
			view.filters = newList.toTypedArray()
		}
	}
}
