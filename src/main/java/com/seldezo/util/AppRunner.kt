/*
 * Implements Runner by passing each immediate or delayed post straight to the injected
 * SeldezoStarter, adding no logic of its own.
 */
package com.seldezo.util

import com.seldezo.ui.SeldezoStarter
import javax.inject.Inject

class AppRunner @Inject constructor(private val appInit: SeldezoStarter) : Runner {
	override fun postDelayed(command: Runnable, delay: Long) {
		appInit.postDelayed(command, delay)
	}

	override fun post(command: Runnable) {
		appInit.post(command)
	}
}
