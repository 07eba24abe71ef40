/*
 * Theme choice in which AUTO follows a system light/dark flag cached by detectSystemTheme. Until
 * that method runs, AUTO counts as dark.
 */
package com.seldezo.util

import android.content.Context
import android.content.res.Configuration

enum class Theme {
	AUTO,

	DARK,

	LIGHT;

	fun isLight(): Boolean {
		return when (this) {
			DARK -> false
			LIGHT -> true
			AUTO -> systemLight
		}
	}

	fun isDark(): Boolean = !isLight()

	companion object {
		// Holds true when the system UI is not in night mode
		private var systemLight = false

		@JvmStatic
		fun detectSystemTheme(ctx: Context) {
			val config = ctx.resources?.configuration
			var lightMode = false;
			config?.let {
				// Only an explicit not-night mode counts as light, so night or undefined modes
				// give dark.
				lightMode = (it.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO
			}
			systemLight = lightMode
		}
	}
}
