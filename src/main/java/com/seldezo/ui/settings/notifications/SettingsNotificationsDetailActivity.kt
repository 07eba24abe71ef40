/*
 * Hosts the sound list for one notification setting. The launching intent carries a title key and
 * a config entry key, which go to SettingsNotificationsDetailViewModel.load before the layout is
 * inflated. A RecyclerView is then bound to that view model through NotificationsAdapter2. The
 * window title and error toasts follow the view model's LiveData. Pause, resume and storage
 * release are passed on so the view model can refresh its lists.
 */
package com.seldezo.ui.settings.notifications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.seldezo.databinding.ActivitySettingsNotificationsDetailBinding
import com.seldezo.ui.SeldezoActivity

/**
 * Shows files available in a single notification type or item type.
 */
class SettingsNotificationsDetailActivity : SeldezoActivity() {

	private var binding: ActivitySettingsNotificationsDetailBinding? = null

    private val viewModel: SettingsNotificationsDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val settingTitle = intent.getStringExtra(SETTING_TITLE_EXTRA_KEY)
        val configEntry = intent.getStringExtra(CONFIG_ENTRY_EXTRA_KEY)
        // load builds the items and fills titleLiveData through applySettings, so the title can be
        // read right after the content is set.
        viewModel.load(settingTitle, configEntry)

		val b = ActivitySettingsNotificationsDetailBinding.inflate(layoutInflater)
		binding = b
        setContentView(b.root)
		b.recycler.layoutManager = LinearLayoutManager(this)
		b.recycler.adapter = NotificationsAdapter2(this, viewModel)

        // Sets the title at once; the observer below keeps it in step with later translations.
        title = viewModel.titleLiveData.value
        viewModel.titleLiveData.observe(this) { title = it }
        viewModel.errorMessageLiveData.observe(this) { showToast(it) }
    }

	override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

	override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

	override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

	override fun releaseStorage() {
        super.releaseStorage()
        // Passed on to refreshAll, which resumes the info item and rebuilds the custom-sound list
        // from the loader.
        viewModel.refreshAll()
    }

	companion object {

        private const val CONFIG_ENTRY_EXTRA_KEY = "com.seldezo.settings.notifications.CONFIG_ENTRY"

        private const val SETTING_TITLE_EXTRA_KEY = "com.seldezo.settings.notifications.SETTING_TITLE"

        /**
         * Creates an intent to launch it.
         */
        fun createIntent(context: Context, soundLocalization: String?, configEntryKey: String?): Intent {
            // Either extra may be null; load then falls back to empty keys for the title and the
            // entry.
            val intent = Intent(context, SettingsNotificationsDetailActivity::class.java)
            intent.putExtra(SETTING_TITLE_EXTRA_KEY, soundLocalization)
            intent.putExtra(CONFIG_ENTRY_EXTRA_KEY, configEntryKey)
            return intent
        }
    }
}
