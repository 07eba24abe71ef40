/*
 * Builds a fresh set of six base permissions each call, adding WRITE_EXTERNAL_STORAGE when
 * permissions.isBatteryIgnored() is true and GET_ACCOUNTS for a trial account.
 */
package com.seldezo.ui.introflow

import android.Manifest
import com.seldezo.accounts.Account
import com.seldezo.core.Permissions

object RequiredPermissions {
	fun getRequiredPermissions(account: Account, permissions: Permissions): Set<String> {
		return mutableSetOf<String>(
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.FOREGROUND_SERVICE_MICROPHONE,
			Manifest.permission.POST_NOTIFICATIONS,
			Manifest.permission.BLUETOOTH_SCAN,
			Manifest.permission.BLUETOOTH_CONNECT,
			Manifest.permission.READ_PHONE_STATE,
		).also { set ->
			if (permissions.isBatteryIgnored()) {
				set.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
			}
			// Both conditions must hold, so a pending trial account gets no GET_ACCOUNTS.
			if (!account.isPending && account.isTrial) {
				set.add(Manifest.permission.GET_ACCOUNTS)
			}
		}
	}
}
