package com.seldezo.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seldezo.R
import com.seldezo.accounts.AccountType
import com.seldezo.analytics.AnalyticsController
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.databinding.ActivityAccountsBinding
import com.seldezo.navigation.NavigationTarget
import com.seldezo.navigation.Navigator
import com.seldezo.ui.extensions.collectInActivity
import com.seldezo.util.IntentExtras
import javax.inject.Inject

/**
 * The accounts screen opened from the settings: the list of accounts with their context menu, and
 * the buttons that add an account or scan a network QR code. It shares AccountsViewModel with the
 * accounts panel of the main screen.
 */
class AccountsActivity : Hilt_AccountsActivity() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var analytics: AnalyticsController

    private val viewModel by lazy { ViewModelProvider(this)[AccountsViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAccountsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val size = resources.getDimensionPixelSize(R.dimen.actionbar_icon_size)
        binding.accountsAdd.icon = ThemedImages.loadOptimizedIcon("ic_add_lg", ImageColorScheme.WHITE, size)
        binding.accountsAdd.setOnClickListener {
            // The result comes back through onActivityResult.
            startActivityForResult(Intent(this, AddAccountActivity::class.java), 8)
        }
        binding.accountsQr.icon = ThemedImages.loadOptimizedIcon("ic_qrcode_lg", ImageColorScheme.WHITE, size)
        binding.accountsQr.isExtended = false
        binding.accountsQr.setOnClickListener {
            QrCodeScanLauncher(this).startQrScan(QRCodeCaptureActivity.CaptureMode.NETWORK)
        }

        collectInActivity(viewModel.toolbarStateFlow) { state ->
            title = state.localization.title
            binding.accountsAdd.visibility = if (state.showAddButton) View.VISIBLE else View.GONE
            binding.accountsAdd.contentDescription = state.localization.addButtonContentDescription
            binding.accountsQr.visibility = if (state.showQrButton) View.VISIBLE else View.GONE
            binding.accountsQr.contentDescription = state.localization.qrButtonContentDescription
        }
        collectInActivity(viewModel.accountsStateFlow) { state -> showMenu(state) }
        collectInActivity(viewModel.showAddAccountFlow) { show ->
            // Only an explicit false leaves the screen for the idle target.
            if (show == false) {
                navigator.navigateTo(NavigationTarget.IdleTarget(), null)
            }
        }

        binding.accountsList.setContent {
            val accounts = viewModel.accountsItemsFlow.collectAsStateWithLifecycle().value
            val toolbarState = viewModel.toolbarStateFlow.collectAsStateWithLifecycle().value
            contactList(accounts, toolbarState.localization.emptyText, onClickIndex = {
                viewModel.onAccountTapped(it)
            }, onLongClickIndex = {
                viewModel.onAccountSelected(it)
            })
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackAccountsScreen()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The add-account screen hands back the sign-in details with result code 16.
        if (resultCode == 16 && data != null) {
            viewModel.signInWithAccount(
                data.getStringExtra("signInMethod"),
                data.getStringExtra("com.seldezo.networkUrl"),
                data.getStringExtra("username"),
                data.getStringExtra("password"),
                data.getStringExtra("token"),
                IntentExtras.getSerializableExtraAs(data, "tokenType", AccountType::class.java)!!
            )
        }
    }

    private fun showMenu(state: AccountContextMenuState) {
        // At most one menu is open: the current one closes before a new sheet is shown.
        currentDialog?.dismiss()
        state.parentAccount ?: return
        val dialog = BottomSheetListDialog(this, isLightTheme)
        dialog.setTitle(state.title)
        dialog.setItems(state.items)
        dialog.itemClickListener = { item, _ -> viewModel.onItemClicked(item) }
        dialog.setDismissCallback { viewModel.clearAccountsList() }
        setCurrentDialog(dialog)
        dialog.show()
    }
}
