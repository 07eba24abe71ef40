/*
 * Shows an upsell screen whose list and upgrade button are filled from an injected
 * ConsumerUpsellManager, or else opens an external site in the browser and closes itself. onCreate
 * asks the manager to refresh, then does one of three things: waits behind a loading dialog and
 * decides later, opens the site when the manager is disabled, or fills the screen at once through
 * refreshUpsell. refreshUpsell runs again on each event of type 127. It stores upsellData, which
 * the button's click handler turns into a campaign URL.
 */
package com.seldezo.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ListView
import com.seldezo.R
import com.seldezo.analytics.AnalyticsEventImpl
import com.seldezo.consumer.ConsumerUpsellData
import com.seldezo.consumer.ConsumerUpsellManager
import com.seldezo.core.ServiceLocator
import com.seldezo.events.Event
import com.seldezo.platform.ImageUtils
import com.seldezo.platform.UrlBuilder
import com.seldezo.util.DeviceInfo
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider

@AndroidEntryPoint
class ConsumerUpsellActivity : Hilt_ConsumerUpsellActivity() {

    @Inject
    lateinit var upsellManagerProvider: Provider<ConsumerUpsellManager>

    private var upsellData: ConsumerUpsellData? = null

    /**
     * Passed to buildCampaignUrl on click; nothing in this class changes it from SETTINGS.
     */
    private var origin = ConsumerUpsellManager.UpsellScreen.SETTINGS

    /**
     * Looked up on every access, so it is null before setContentView or when the view is missing
     * or not a Button.
     */
    private val findUpgradeButton: Button?
        get() = findViewById<View?>(R.id.consumerUpsellButton) as? Button

    private val findContentListView: ListView?
        get() = findViewById(R.id.consumerUpsellContentListView)

    override fun onEvent(event: Event) {
        super.onEvent(event)

        if (event.getType() == 127) {
            refreshUpsell()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val upsellManager = upsellManagerProvider.get()
        // With no manager there is nothing to show, so the user goes straight to the site before
        // any layout is set.
        if (upsellManager == null) {
            openSeldezoWorkSite()
            return
        }

        val sl = ServiceLocator
        // Only a fresh launch logs the promo view; a recreated activity has a saved state and is
        // not counted again.
        if (savedInstanceState == null) {
            sl.analyticsController.trackEvent(AnalyticsEventImpl.seldezoWorkPromoView())
        }

        upsellManager.refresh(true)

        setContentView(R.layout.activity_consumer_upsell)

        if (DeviceInfo.isDeviceLocked()) {
            val width = ImageUtils.getScreenShortSideIfLandscape(this)
                .coerceAtMost(ImageUtils.getScreenLongSideIfLandscape(this))
            UiUtils.setLayoutWidth(findContentListView, width)
        }

        title = upsellManager.url

        // A visible manager defers the choice: a loading dialog shows for 2000 ms, then
        // onUpsellLoaded picks the list or the site. The isFinishing and isDestroyed check skips
        // that callback once the activity is closing or gone.
        if (upsellManager.isVisible) {
            showDialog(sl.languageManager.getString("upsell_loading"))
            sl.uiRunner.postDelayed(
                { if (!isFinishing && !isDestroyed) onUpsellLoaded(upsellManager) },
                2000,
            )
        } else if (!upsellManager.isEnabled) {
            openSeldezoWorkSite()
        } else {
            refreshUpsell()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        ServiceLocator.analyticsController.trackScreen("WhatIsSeldezoWork")
    }

    private fun openSeldezoWorkSite() {
        val url = UrlBuilder.buildUrl(
            "https://zellowork.com",
            campaign = "zellowork_promo",
        )
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
        finish()
    }

    private fun onUpsellLoaded(manager: ConsumerUpsellManager) {
        dismissCurrentDialogIfOwned()

        if (manager.isEnabled) {
            refreshUpsell()
        } else {
            openSeldezoWorkSite()
        }
    }

    private fun onUpgradeClicked(view: View) {
        // Any throwable is swallowed, including when no app can handle the view intent; a null
        // upsellData or URL starts nothing.
        try {
            ServiceLocator.analyticsController.trackScreen("UpgradeToSeldezoWork")

            upsellData?.buildCampaignUrl(origin)?.let {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                view.context.startActivity(intent)
            }
        } catch (ex: Throwable) {
            // ignored
        }
    }

    private fun refreshUpsell() {
        val contentView = findContentListView ?: return
        val upsellManager = upsellManagerProvider.get()

        // The loading dialog is dismissed only once the manager is enabled; otherwise it stays up.
        if (upsellManager?.isEnabled == true) {
            dismissCurrentDialogIfOwned()
        }

        title = upsellManager?.url
        upsellData = upsellManager?.upsellData

        var newAdapter = contentView.adapter as? ConsumerUpsellAdapter

        // A new adapter has to be attached, while a reused one only needs notifyDataSetChanged
        // after its fields change.
        val shouldChangeAdapter = newAdapter == null
        if (newAdapter == null) {
            newAdapter = ConsumerUpsellAdapter(upsellManagerProvider)
        }

        newAdapter.title = upsellData?.title
        newAdapter.subtitle = upsellData?.subtitle
        newAdapter.items = upsellData?.contentItems
        newAdapter.imageUrls = upsellData?.imageUrls

        // The list state is saved before the adapter is set or notified and restored afterwards,
        // so a refresh keeps the user's scroll position.
        val listState = contentView.onSaveInstanceState()

        if (shouldChangeAdapter) {
            contentView.adapter = newAdapter
        } else {
            newAdapter.notifyDataSetChanged()
        }

        if (listState != null) {
            contentView.onRestoreInstanceState(listState)
        }

        // Without buttonText the button keeps its earlier text and listener.
        if (upsellData?.buttonText != null) {
            val buttonView = findUpgradeButton
            if (buttonView != null) {
                buttonView.text = upsellData?.buttonText
                buttonView.setOnClickListener { onUpgradeClicked(it) }
            }
        }
    }

    companion object {
        const val FROM_ADD_ACCOUNT         = "fromAddAccount"
        const val FROM_OPTIONS             = "fromOptions"
        const val FROM_SELDEZO_WORK_SIGN_IN  = "fromSeldezoWorkSignIn"
        const val FROM_CONSUMER_SIGN_IN_TOGGLED = "fromConsumerSignInSeldezoWorkToggled"
        const val UPSELL_DELAY_MS = 2000
    }
}
