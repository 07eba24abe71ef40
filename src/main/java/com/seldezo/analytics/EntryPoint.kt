/*
 * Gives each entry point its own analytics identifier string through a per-constant override of
 * analyticsId.
 */
package com.seldezo.analytics

enum class EntryPoint {
	FROM_SIGN_UP {
		override val analyticsId = "sign_up"
	},
	FROM_PROFILE {
		override val analyticsId = "profile"
	},
	FROM_SIGN_ON_LINK {
		override val analyticsId = "signon_link"
	};

	abstract val analyticsId: String
}
