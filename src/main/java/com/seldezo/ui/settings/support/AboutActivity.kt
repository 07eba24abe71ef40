package com.seldezo.ui.settings.support

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seldezo.analytics.AnalyticsController
import com.seldezo.core.UiManager
import com.seldezo.databinding.ActivityAboutBinding
import com.seldezo.ui.ReportProblemActivity
import com.seldezo.ui.theme.AppTheme
import com.seldezo.ui.theme.textPrimaryOnSurface
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The About screen: app name, version, network, licensee and copyright, with links to help,
 * problem reporting, the app's permission settings and the privacy policy.
 */
@AndroidEntryPoint
class AboutActivity : Hilt_AboutActivity() {

    @Inject
    lateinit var uiManager: UiManager

    @Inject
    lateinit var analytics: AnalyticsController

    private val viewModel: AboutActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.applogo.setImageDrawable(packageManager.getApplicationIcon(applicationInfo))
        binding.composeView.setContent {
            AppTheme.ProvideAppTheme {
                val state by viewModel.getState().collectAsStateWithLifecycle()
                title = state.activityTitle
                AboutContent(state)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        analytics.trackScreen("About")
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    @Composable
    private fun AboutContent(state: AboutActivityViewState) {
        // Text takes the theme's primary text colour: outside a Surface it would be black on the dark theme.
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.textPrimaryOnSurface()) {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text(state.appName)
                Text(state.version)
                state.network?.let { Text(it) }
                val masterApp = state.masterAppName
                if (!masterApp.isNullOrEmpty()) {
                    Text(state.masterAppTitle.replace(state.masterAppPlaceholder, masterApp))
                }
                if (state.licenseeText.isNotEmpty()) {
                    Text(state.licenseeText)
                }
                if (state.debugLinkTrailing.isNotBlank()) {
                    Text(state.debugLinkTrailing.trim())
                }
                Text(stringResource(state.copyrightText))
                state.supportUrl?.let { url -> Link(state.helpText) { openUrl(url) } }
                Link(state.reportAProblem) { open(Intent(this@AboutActivity, ReportProblemActivity::class.java)) }
                Link(state.adjustPermissionsText) {
                    open(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
                }
                state.privacyUrl?.let { url -> Link(state.privacyText) { openUrl(url) } }
            }
        }
    }

    @Composable
    private fun Link(text: String, onClick: () -> Unit) {
        Text(text, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp))
    }

    private fun openUrl(url: String) {
        if (url.isNotEmpty()) {
            open(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    private fun open(intent: Intent) {
        // A target that cannot be started is ignored, as on the settings screen.
        try {
            startActivity(intent)
        } catch (e: Throwable) {
        }
    }
}
