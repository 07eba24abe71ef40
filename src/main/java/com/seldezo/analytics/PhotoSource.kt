/*
 * Maps each photo source to its analytics identifier; DELETED has an empty one.
 */
package com.seldezo.analytics

enum class PhotoSource {
	FROM_CAMERA {
		override val analyticsId = "camera"
	},
	FROM_LIBRARY {
		override val analyticsId = "library"
	},
	DELETED {
		override val analyticsId = ""
	};

	abstract val analyticsId: String
}
