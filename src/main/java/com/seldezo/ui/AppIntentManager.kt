/*
 * Builds an Intent; implementations decide its target and contents.
 */
package com.seldezo.ui

import android.content.Intent

interface AppIntentManager {
    fun createIntent(): Intent
}
