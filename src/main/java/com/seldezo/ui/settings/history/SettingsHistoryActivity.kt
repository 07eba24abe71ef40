/*
 * Runs the history settings screen by binding the view model's LiveData to views and sending
 * spinner choices and the clear button through confirmation dialogs. Each spinner handler first
 * offers the index to the view model. A true result ends the call; otherwise a dialog opens, and
 * its buttons or its hide hook apply or reset the pending choice. Clearing history is confirmed,
 * then a progress dialog stays up until the view model's clear callback closes it on the UI
 * thread. Pause and resume are passed to the view model.
 */
package com.seldezo.ui.settings.history

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.seldezo.R
import com.seldezo.core.ServiceLocator
import com.seldezo.databinding.ActivitySettingsHistoryBinding
import com.seldezo.ui.AdvancedViewModelActivity
import com.seldezo.ui.AlertDialogHelper
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.UiUtils
import com.seldezo.ui.settings.SettingsSpinnerAdapter

class SettingsHistoryActivity : AdvancedViewModelActivity() {

    private val viewModel by viewModels<SettingsHistoryViewModel>()
    private lateinit var binding: ActivitySettingsHistoryBinding

    /**
     * The dialog's onHide override resets the pending image-count choice. The Yes button applies
     * the choice before calling dismissDialog, and No resets it explicitly.
     */
    private fun attemptSetImageSize(index: Int) {
        if (viewModel.selectImageCount(index)) {
            return
        }

        val helper = object : AlertDialogHelper(true, true, true) {
            override fun onHide() {
                viewModel.resetImageCountSelection()
            }
        }
        val languageManager = ServiceLocator.languageManager
        // The message text is fixed, and the dialog has no title because null is passed to
        // createDialog.
        helper.setMessage(languageManager.getString("options_history_confirm_reduce_image"))
        helper.setIcon(alertIcon)
        setCurrentDialog(helper.createDialog(this, null, null))
        helper.setPositiveButton(languageManager.getString("button_yes"), null) { _, _ ->
            viewModel.applyImageCountSelection()
            helper.dismissDialog()
        }
        helper.setNegativeButton(languageManager.getString("button_no"), null) { _, _ ->
            viewModel.resetImageCountSelection()
            helper.dismissDialog()
        }
        helper.showDialog()
    }

    /**
     * The retention dialog reads its title and message from the view model's warning LiveData at
     * the moment it opens, so it shows whatever those hold then, including null.
     */
    private fun attemptSetRetention(index: Int) {
        if (viewModel.selectAutoDelete(index)) {
            return
        }

        val helper = object : AlertDialogHelper(true, true, true) {
            override fun onHide() {
                viewModel.resetAutoDeleteSelection()
            }
        }
        val languageManager = ServiceLocator.languageManager
        helper.setMessage(viewModel.warningTextLive.value)
        helper.setIcon(alertIcon)
        setCurrentDialog(helper.createDialog(this, viewModel.warningTitleLive.value, null))
        // The confirm button uses the delete label, and the cancel button resets the pending
        // auto-delete choice.
        helper.setPositiveButton(languageManager.getString("details_history_button_delete"), null) { _, _ ->
            viewModel.applyAutoDeleteSelection()
            helper.dismissDialog()
        }
        helper.setNegativeButton(languageManager.getString("button_cancel"), null) { _, _ ->
            viewModel.resetAutoDeleteSelection()
            helper.dismissDialog()
        }
        helper.showDialog()
    }

    /**
     * Unlike the other two spinners, this dialog only informs. Its single OK button just dismisses
     * it, and the onHide override resets the pending voice-size choice.
     */
    private fun attemptSetVoiceSize(index: Int) {
        if (viewModel.selectVoiceSize(index)) {
            return
        }

        val helper = object : AlertDialogHelper(true, true, true) {
            override fun onHide() {
                viewModel.resetVoiceSizeSelection()
            }
        }
        val languageManager = ServiceLocator.languageManager
        helper.setMessage(languageManager.getString("options_history_confirm_reduce_voice"))
        helper.setIcon(alertIcon)
        setCurrentDialog(helper.createDialog(this, null, null))
        helper.setPositiveButton(languageManager.getString("button_ok"), null) { _, _ ->
            helper.dismissDialog()
        }
        helper.showDialog()
    }

    private fun confirmClearAll() {
        // The guard skips the dialog when the activity is no longer alive or is finishing.
        if (isAlive && !isFinishing) {
            val languageManager = ServiceLocator.languageManager
            var message = languageManager.getString("options_history_confirm_clear_all")
            val helper = AlertDialogHelper(true, true, true)
            helper.setIcon(alertIcon)
            helper.setMessage(message)
            setCurrentDialog(helper.createDialog(this, null, null))
            helper.setPositiveButton(languageManager.getString("button_yes"), null) { _, _ ->
                helper.dismissDialog()
                // The first dialog is dismissed before the deleting dialog is shown.
                // requestClear's callback is wrapped in runOnUi, so the dismissal happens on the
                // UI thread wherever the callback is invoked.
                showDialog(languageManager.getString("options_history_deleting"), null, null)
                viewModel.requestClear {
                    // The IfOwned variant of dismissal is used for the current dialog.
                    ServiceLocator.uiManager.runOnUi { dismissCurrentDialogIfOwned() }
                }
            }
            helper.setNegativeButton(languageManager.getString("button_no"), null) { _, _ ->
                helper.dismissDialog()
            }
            helper.showDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_history)
        // The model is assigned before bindViews, so layout expressions and the observers below
        // use the same view model instance.
        binding.model = viewModel
        bindViews()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        // The screen is reported to analytics on every resume, not just on first creation.
        ServiceLocator.analytics.trackScreen("SettingsHistory")
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation simply finishes this activity and reports the event as handled.
        finish()
        return true
    }

    private fun bindViews() {
        viewModel.nameLive.observe(this) { title ->
            setTitle(title)
        }

        // The error block's title, description and link are each shown only when mapHasText finds
        // text in their LiveData.
        setupView(binding.error, viewModel.historyUnavailableLive)
        setupTextView(binding.errorTitle, viewModel.errorTextLive, null, mapHasText(viewModel.errorTextLive))
        setupTextView(binding.errorDescription, viewModel.errorDescriptionLive, null, mapHasText(viewModel.errorDescriptionLive))
        setupLinkTextView(binding.errorLink, viewModel.errorLinkLive, ::onLinkClicked, show = mapHasText(viewModel.errorLinkLive))
        // Each title and its spinner receive the same overridden and enabled or visible LiveData,
        // so both follow the same state.
        setupTextView(binding.retentionTitle, viewModel.titleLive, null, null, viewModel.autoDeleteOverriddenLive, viewModel.autoDeleteEnabledLive)
        setupSpinner(binding.retention, SettingsSpinnerAdapter(this), viewModel.autoDeleteIndexLive, viewModel.autoDeleteOptionsLive, viewModel.autoDeleteOverriddenLive, viewModel.autoDeleteEnabledLive, ::attemptSetRetention)
        setupTextView(binding.retentionInfo, viewModel.descriptionLive)
        setupTextView(binding.voiceSizeTitle, viewModel.voiceSizeLabelLive, null, null, viewModel.voiceSizeOverriddenLive, viewModel.voiceSizeVisibleLive)
        setupSpinner(binding.voiceSize, SettingsSpinnerAdapter(this), viewModel.voiceSizeIndexLive, viewModel.voiceSizeOptionsLive, viewModel.voiceSizeOverriddenLive, viewModel.voiceSizeVisibleLive, ::attemptSetVoiceSize)
        setupTextView(binding.imageSizeTitle, viewModel.imageCountSummaryLive, null, null, viewModel.imageCountOverriddenLive, viewModel.imageCountVisibleLive)
        setupSpinner(binding.imageSize, SettingsSpinnerAdapter(this), viewModel.imageCountIndexLive, viewModel.imageCountOptionsLive, viewModel.imageCountOverriddenLive, viewModel.imageCountVisibleLive, ::attemptSetImageSize)
        // The clear row takes keepHistoryOffLive and historyActionEnabledLive in setupTextView's
        // fourth and sixth positions, and its click always goes through confirmClearAll.
        setupTextView(binding.clear, viewModel.totalClearLive, null, viewModel.keepHistoryOffLive, null, viewModel.historyActionEnabledLive)
        binding.clear.icon = getIcon("ic_delete")
        binding.clear.setOnClickListener {
            confirmClearAll()
        }
    }

    private fun onLinkClicked(view: TextView, id: String?) {
        // The link's action depends on the current history state. The silent-permission state
        // opens app settings for the visible activity if there is one, the plain permission state
        // requests storage permission, and every other state does nothing.
        when (viewModel.stateLive.value) {
            HistoryState.NO_STORAGE_PERMISSION_SILENT -> SeldezoActivity.getVisibleActivity()?.let { UiUtils.openAppSettingsForActivity(it) }
            HistoryState.NO_STORAGE_PERMISSION -> requestStoragePermission(null)
            else -> {
            }
        }
    }
}
