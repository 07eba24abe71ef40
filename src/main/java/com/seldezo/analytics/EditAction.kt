/*
 * Maps each edit action to its analytics identifier through a per-constant override.
 */
package com.seldezo.analytics

enum class EditAction {
	ADD {
		override val analyticsId = "add"
	},
	CHANGE {
		override val analyticsId = "change"
	},
	DELETE {
		override val analyticsId = "delete"
	};

	abstract val analyticsId: String
}
