/*
 * Shows the appearance settings screen by inflating a view binding and passing each widget, with
 * the matching view model LiveData values, to the base class setup helpers for language, theme,
 * font boost and orientation lock. Pause and resume are forwarded to the view model, and resume
 * also logs a screen name. Navigating up finishes the activity.
 */
package com.seldezo.ui.settings.appearance

import android.os.Bundle
import androidx.activity.viewModels
import com.seldezo.core.ServiceLocator
import com.seldezo.databinding.ActivitySettingsAppearanceBinding
import com.seldezo.ui.AdvancedViewModelActivity
import com.seldezo.ui.settings.SettingsSpinnerAdapter

class SettingsAppearanceActivity : AdvancedViewModelActivity() {
    override fun usesThemeObserver() = true

    private val viewModel: SettingsAppearanceViewModel by viewModels()
    private var binding: ActivitySettingsAppearanceBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsAppearanceBinding.inflate(layoutInflater)
        // The binding is assigned before bindViews, because every widget there is reached through
        // binding?. and would be skipped while it is still null.
        setContentView(binding?.root)
        bindViews()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        ServiceLocator.logger.log("SettingsAppearance")
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun bindViews() {
        viewModel.title.observe(this) { setTitle(it) }
        // The language spinner also gets languagesAvailable, which the view model sets to false
        // when no languages load.
        binding?.languageSpinner?.also { setupSpinner(it, SettingsSpinnerAdapter(this), viewModel.languageIndex, viewModel.languageNames, null, viewModel.languagesAvailable) }
        binding?.languageTitle?.also { setupTextView(it, viewModel.languageTitle) }
        binding?.themeSpinner?.also { setupSpinner(it, SettingsSpinnerAdapter(this), viewModel.themeIndex, viewModel.themeNames) }
        binding?.themeTitle?.also { setupTextView(it, viewModel.themeTitle) }
        // The title follows fontBoostOverridden and the gain label follows autoBoostEnabled; the view
        // model always sets these to opposite values.
        binding?.fontBoostTitle?.also { setupTextView(it, viewModel.fontBoostTitle, null, null, viewModel.fontBoostOverridden) }
        binding?.fontBoostGainLabel?.also { setupTextView(it, viewModel.fontBoostGainText, null, null, null, viewModel.autoBoostEnabled) }
        // The seek bar gets the gain position, its mirror autoBoostValue, the default position 6
        // and the overridden flag.
        binding?.fontBoostSeekBar?.also { setupSeekBar(it, viewModel.fontBoostGainValue, viewModel.autoBoostValue, viewModel.defaultFontBoost, viewModel.fontBoostOverridden) }
        binding?.fixedOrientationSwitch?.also { setupCheckBox(it, viewModel.orientationLock, viewModel.orientationTitle) }
    }
}
