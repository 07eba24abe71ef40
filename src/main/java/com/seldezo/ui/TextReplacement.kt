/*
 * Describes replacing count characters at index with replacement text, and shares one comparator
 * that orders replacements by index.
 */
package com.seldezo.ui

import com.seldezo.util.Compare

import kotlin.jvm.JvmStatic

class TextReplacement @JvmOverloads constructor(val index: Int, val count: Int, val replacement: CharSequence, val applyEmergencyTextStyling: Boolean = false) {

	companion object {
		private var nameComparator: Compare? = null

		@JvmStatic
		val comparator: Compare
			get() {
				// Created on first use and cached. Anything that isn't a TextReplacement counts as
				// index 0, so indices 7 and 2 sort as 2, then 7.
				var cmp = nameComparator
				if (cmp == null) {
					cmp = Compare { a, b ->
						val a1 = (a as? TextReplacement)?.index ?: 0
						val b1 = (b as? TextReplacement)?.index ?: 0
						a1.compareTo(b1)
					}
					nameComparator = cmp
				}
				return cmp
			}
	}
}
