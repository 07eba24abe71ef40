/*
 * Hosts a plug-in screen described by a PlugInActivityRequest carried in the launching intent.
 * onCreate reads the request, obtains the requested view model through ViewModelProvider,
 * initializes it with the request's bundle, and binds a newly constructed view binding to it. The
 * activity then observes the model's LiveData fields and turns them into the window title, the
 * options menu, a progress dialog, finishing, or starting other activities. Back handling goes
 * first to a fragment that implements OnBackPressedHandler and only then to the request's
 * backAction. The options menu is built from the model's items unless the model reports being
 * expanded, in which case inherited menu handling is used.
 */
package com.seldezo.platform.plugins

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import com.seldezo.plugins.PlugInActivityRequest
import com.seldezo.plugins.PlugInBackAction
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInViewModel
import com.seldezo.ui.KeyboardHelper
import com.seldezo.ui.OnBackPressedHandler
import com.seldezo.ui.viewmodel.ViewModelActivity
import com.seldezo.util.IntentExtras
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PlugInActivity : Hilt_PlugInActivity(), ViewModelActivity {
    @Inject lateinit var environment: PlugInEnvironment

    override var viewModel: PlugInViewModel? = null
        private set

    private var activityRequest: PlugInActivityRequest? = null

    @Suppress("UNUSED")
    override fun setPresenterEnabled(show: Boolean) {
        // Do not use presenter.
    }

    override fun finishActivity() {
        // Try to cancel back using fragment's handler
        val handler = supportFragmentManager.fragments.firstOrNull { it is OnBackPressedHandler } as? OnBackPressedHandler
        // A fragment's handler gets the first chance. Only when no handler exists, or it returns
        // false, does the request's backAction decide: goBack finishes this activity through the
        // base class, and exit finishes the whole task affinity. Any other value, including a
        // missing request, leaves the activity open.
        if ((handler == null) || !handler.handleBackPressed()) {
            when (activityRequest?.backAction) {
                PlugInBackAction.goBack -> super.finishActivity()
                PlugInBackAction.exit -> finishAffinity()
                else -> {}
            }
        }
    }

    /**
     * This is true only while a model exists and is loading. With no model it is false.
     */
    override fun keepsServiceAlive(): Boolean {
        return viewModel?.isLoading ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logger.i("(PlugInActivity) onCreate")

        // Do nothing while the app is still initializing
        if (!environment.uiManager.isInForeground) {
            logger.w("(PlugInActivity) App is still initializing, closing")
            // finish() alone does not stop onCreate, so the return is needed to skip reading the
            // request and observing a model.
            finish()
            return
        }

        // Get the activity request
        activityRequest = IntentExtras.getParcelableExtraAs(intent, EXTRA_ACTIVITY_REQUEST, PlugInActivityRequest::class.java)

        // Get view model of given type
        activityRequest?.viewModelClass?.let { modelType ->
            try {
                // The provider returns the existing model of this class after a configuration
                // change, so initialize runs on every onCreate, including for a reused model. A
                // class that is not a PlugInViewModel fails the cast, which is caught below.
                val model = ViewModelProvider(this)[modelType] as PlugInViewModel
                model.initialize(activityRequest?.bundle)
                viewModel = model
            } catch (ex: Throwable) {
                // Any failure, including one from initialize, is only logged. viewModel then stays
                // null, and every observer below is skipped.
                logger.e("(PlugInActivity) Error creating model", ex)
            }
        }

        // Create layout
        val bindingClass = activityRequest?.viewBindingClass
        if (bindingClass != null) {
            // The binding class needs a public no-argument constructor. Without one, reflection
            // throws out of onCreate.
            val binding = bindingClass.getConstructor().newInstance()
            binding.bind(this, viewModel)
            // The layout starts hidden. The enabled observer below shows it once the model's
            // current or later value is true.
            onVisibilityChanged(false)
        } else if (activityRequest?.viewModelClass != null) {
            // A view model without a binding cannot be shown
            logger.w("(PlugInActivity) No binding, closing")
            finish()
            return
        }

        // Observe model
        viewModel?.enabled?.observe(this) { showing ->
            onVisibilityChanged(showing)
        }

        viewModel?.title?.observe(this) {
            title = it
        }

        viewModel?.items?.observe(this) {
            invalidateOptionsMenu()
        }

        // A null subtitle dismisses a dialog only if this activity owns it. Otherwise the progress
        // dialog shows it with the icon's current value, which may still be null.
        viewModel?.subtitle?.observe(this) { s ->
            if (s == null) {
                dismissCurrentDialogIfOwned()
            } else {
                showDialog(s, viewModel?.icon?.value)
            }
        }

        viewModel?.icon?.observe(this) { s ->
            currentDialogHelper?.setIcon(s)
        }

        viewModel?.visible?.observe(this) {
            if (it) {
                finish()
            }
        }

        viewModel?.checked?.observe(this) {
            if (it) {
                val settings = _uiManager.settingsIntent
                settings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(settings)
            }
        }

        viewModel?.intent?.observe(this) {
            if (it != null) {
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardHelper.hideActivityKeyboard(this)
        currentFocus?.clearFocus()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Check if there is a model menu item matching the selected item
        viewModel?.items?.value?.firstOrNull {
            item.itemId == it.itemId
        }?.let {
            return it.doMenu()
        }

        if (item.itemId == android.R.id.home) {
            finishActivity()
            return true
        }

        if (viewModel?.isExpanded == true) {
            return handleOptionsItem(item)
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            KeyboardHelper.hideActivityKeyboard(this)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (viewModel?.isExpanded == true) {
            populateOptionsMenu(menu)
        } else {
            menu.clear()
            // This runs again on every invalidateOptionsMenu, which the items observer triggers.
            // With no model or no items, the cleared menu stays empty.
            for (d in viewModel?.items?.value ?: listOf()) {
                val mi = menu.add(0, d.itemId, 0, d.text)
                // Only set as icon if there is no label
                if ((d.text == null) && (d.icon != null)) {
                    mi?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    addActionBarButton(mi, true, true, d.icon, d.iconType)
                } else {
                    mi?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
                }
            }
        }
        return true
    }

    companion object {
        private const val LOG_TAG = "(PlugInActivity)"

        const val EXTRA_ACTIVITY_REQUEST = "extra_activity_request"
    }
}
