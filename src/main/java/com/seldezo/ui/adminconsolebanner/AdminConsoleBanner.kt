/*
 * Contract for a banner exposing observable visibility, a launch intent, localized title and
 * description, and disposal.
 */
package com.seldezo.ui.adminconsolebanner

import android.content.Intent
import androidx.lifecycle.LiveData

interface AdminConsoleBanner {
    val visibility: LiveData<Boolean>

    val intent: Intent

    fun getTitle(): String
    fun getDescription(): String
    fun dispose()
}
