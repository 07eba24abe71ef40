/*
 * Callbacks for a file pick; onPickFinished is optional and defaults to doing nothing.
 */
package com.seldezo.ui

import android.net.Uri

interface FilePickEvents {
    val prompt: CharSequence?
    val mimeFilter: String?
    fun onFilePicked(uri: Uri)
    fun onCancel()
    fun onPickFinished() {}
}
