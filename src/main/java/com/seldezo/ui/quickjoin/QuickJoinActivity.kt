package com.seldezo.ui.quickjoin

import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import com.seldezo.quickjoin.QuickJoinSurface
import com.seldezo.ui.emptystate.setEmptyStateContent
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows the quick join (invite team) screen of the surface it was started from.
 */
@AndroidEntryPoint
class QuickJoinActivity : Hilt_QuickJoinActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val surface = intent.getSerializableExtra(EXTRA_SURFACE) as? QuickJoinSurface ?: QuickJoinSurface.NONE
        val composeView = ComposeView(this)
        setContentView(composeView)
        setEmptyStateContent(composeView, surface)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        const val EXTRA_SURFACE = "surface"
    }
}
