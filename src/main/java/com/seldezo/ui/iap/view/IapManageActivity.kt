/*
 * Hosts the in-app purchase management screens inside the navigation host `R.id.navigation`,
 * sharing one `IapManageViewModel` with its fragments. On creation it passes the launch source to
 * the view model. It then observes the view model's title, error and screen values, so it sets the
 * title, shows toasts and navigates whenever the view model changes them. The up button and
 * `finishActivity` first offer the back action to the current navigation fragment. The activity
 * finishes only if that fragment does not consume it.
 */
package com.seldezo.ui.iap.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.navigation.findNavController
import com.seldezo.R
import com.seldezo.core.UiManager
import com.seldezo.ui.OnBackPressedHandler
import com.seldezo.ui.iap.viewmodel.IapManageViewModel
import com.seldezo.ui.iap.viewmodel.ManageScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class IapManageActivity : Hilt_IapManageActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context) = Intent(context, IapManageActivity::class.java).apply {
            // Intents built here are always tagged with the settings source.
            putExtra(SOURCE_EXTRA, SOURCE_SETTINGS)
        }

        const val SOURCE_EXTRA = "iap_manage_activity_source"
        const val SOURCE_SETTINGS = "settings"
        const val USER_LIMIT_DIALOG_SOURCE = "user_limit_dialog"
    }

    @Inject
    lateinit var uiManager: UiManager

    private val viewModel by viewModels<IapManageViewModel>()

    override fun usesThemeObserver(): Boolean {
        return true
    }

    /**
     * Takes the first fragment as the navigation host and its primary navigation fragment as the
     * screen now shown. On the cancel screen, for example, `handleBackPressed` switches to Info
     * and returns true, so the activity stays open.
     */
    override fun finishActivity() {
        // Let the currently shown navigation fragment consume the back action first
        val pendingBackHandler = supportFragmentManager.fragments
            .firstOrNull()
            ?.childFragmentManager
            ?.primaryNavigationFragment as? OnBackPressedHandler
        if (pendingBackHandler?.handleBackPressed() == true) {
            return
        }
        super.finishActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_iap_manage)
        if (intent != null) {
            // A missing source extra is passed on as an empty string.
            viewModel.setSource(intent.getStringExtra(SOURCE_EXTRA) ?: "")
        }
        viewModel.title.observe(this) { title = it }
        // Null errors are ignored, so clearing the error never shows a toast.
        viewModel.error.observe(this) { it?.let { uiManager.showToast(it) } }
        // Each listed screen pushes its destination; null or any other screen leaves navigation
        // unchanged.
        viewModel.screen.observe(this) { screen: ManageScreen? ->
            when (screen) {
                ManageScreen.Info -> {
                    findNavController(R.id.navigation).navigate(R.id.iapManageInfoFragment)
                }
                ManageScreen.Cancel -> {
                    findNavController(R.id.navigation).navigate(R.id.iapManageCancelFragment)
                }
                ManageScreen.Change -> {
                    findNavController(R.id.navigation).navigate(R.id.iapManageChangeFragment)
                }
                else -> {}
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow goes through the same fragment-first back handling as
            // `finishActivity`.
            android.R.id.home -> {
                finishActivity()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
