package com.seldezo.iap

import android.content.Intent
import androidx.lifecycle.LiveData

/**
 * getEnabled and getIntent may return null, so callers must handle both being absent.
 */
interface IapSettingsItem {

    fun getTitle(): String?

    fun getEnabled(): LiveData<Boolean>?

    fun getSummary(): String?

    fun onClick()

    fun getIntent(): Intent?

}
