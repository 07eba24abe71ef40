package com.seldezo.iap

import android.content.Intent
import androidx.lifecycle.LiveData

/**
 * intent may be null, so callers must handle it being absent.
 */
interface IapSettingsItem {

    val title: String

    val enabled: LiveData<Boolean>

    val summary: String

    fun onClick()

    val intent: Intent?

}
