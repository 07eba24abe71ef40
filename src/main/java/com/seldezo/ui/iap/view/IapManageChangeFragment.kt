/*
 * Hosts a Compose screen inside an inflated layout and picks its content from the state in
 * `changeViewModel.manageItemFlow`: an optional load error, a progress spinner, or the
 * subscription screen. It also listens for purchase events and opens the matching support sheet or
 * confirmation message. Both view models are scoped to the activity, so their state is shared with
 * the activity's other fragments. For the support form, choosing an option stores `selectedTier`,
 * and submitting sends that category with the event's source to `requestSupport`. Back press
 * switches the shared manage view model to the Info screen.
 */
package com.seldezo.ui.iap.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.style.TextAlign
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seldezo.R
import com.seldezo.core.UiManager
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.OnBackPressedHandler
import com.seldezo.ui.contacts.openUrl
import com.seldezo.ui.iap.IapSupportDialogs
import com.seldezo.ui.iap.model.IapSupportFormCategory
import com.seldezo.ui.iap.model.IapSupportSheetState
import com.seldezo.ui.iap.subscriptiontier.SubscriptionScreen
import com.seldezo.ui.iap.viewmodel.IapManageViewModel
import com.seldezo.ui.iap.viewmodel.ManageScreen
import com.seldezo.ui.theme.ProvideAppTheme
import com.seldezo.ui.theme.ThemeLocals
import com.seldezo.ui.theme.iconOrangePastelColor
import com.seldezo.ui.theme.textPrimaryEnabled
import com.seldezo.util.ThemeUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class IapManageChangeFragment: Hilt_IapManageChangeFragment(), OnBackPressedHandler {
    /**
     * The factory takes no arguments and sets no Bundle, so the fragment needs no launch data.
     */
    companion object {
        fun newInstance(): IapManageChangeFragment = IapManageChangeFragment()
    }

    /**
     * Hilt fills both injected fields before the view is created, so `onCreateView` can use them.
     */
    @Inject lateinit var languageManager: LanguageManager
    @Inject lateinit var uiManager: UiManager

    /**
     * `activityViewModels` returns the activity's instances, so other fragments of the same
     * activity see the same screen and purchase state.
     */
    private val manageViewModel: IapManageViewModel by activityViewModels()
    private val changeViewModel: IapManageChangeViewModel by activityViewModels()

    /**
     * Holds the option last picked in the options sheet and stays null until one is picked; as a
     * plain field it is not restored after the fragment is recreated.
     */
    private var selectedTier: IapSupportFormCategory? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment returns the view and the framework
        // attaches it.
        val view = inflater.inflate(R.layout.fragment_iap_manage_change, container, false)
        // If the layout lacks this id the result is null, and the `?.apply` below then sets no
        // Compose content.
        val composeView = view.findViewById<ComposeView>(R.id.fragment_iap_change_compose_view)

        composeView?.apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                ProvideAppTheme(
                    ThemeUtils.hasLightTheme(context)
                ) {
                    // `collectAsStateWithLifecycle` collects only while the lifecycle is at least
                    // STARTED, and each new value recomposes the `when` below.
                    val manageState by changeViewModel.manageItemFlow.collectAsStateWithLifecycle()
                    val grid = ThemeLocals.current

                    Box(modifier = Modifier.fillMaxSize()) {
                        when (manageState) {
                            IapManageItem.Idle -> {
                                // Reads `loadError` once per composition. When it is null, the
                                // Idle state leaves the box empty.
                                val error = manageViewModel.loadError.value
                                if (error != null) {
                                    Text(
                                        text = error,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(grid.grid4)
                                            .align(Alignment.TopCenter),
                                        color = MaterialTheme.colors.textPrimaryEnabled(),
                                        textAlign = TextAlign.Center,
                                        style = MaterialTheme.typography.body1,
                                    )
                                }
                            }

                            IapManageItem.Loading -> {
                                CircularProgressIndicator(
                                    modifier = Modifier.align(Alignment.Center),
                                    color = MaterialTheme.colors.iconOrangePastelColor()
                                )
                            }

                            // The Error state renders the subscription screen, which is driven by
                            // `changeViewModel`. Links open through `openUrl` with the
                            // `uiManager`.
                            IapManageItem.Error -> {
                                SubscriptionScreen(
                                    viewModel = changeViewModel,
                                    uiManager = uiManager,
                                    openUrlInBrowser = { url ->
                                        openUrl(url, uiManager)
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }

        // Runs in the fragment's `lifecycleScope` and turns each emitted sheet state into a
        // dialog. `requireActivity` throws if the fragment is no longer attached when an event
        // arrives.
        lifecycleScope.launch {
            changeViewModel.purchaseEvents.collect { state ->
                when (state) {
                    is IapSupportSheetState.ThrottledBottomSheet -> {
                        IapSupportDialogs.showThrottledSheet(
                            requireActivity(),
                            languageManager
                        )
                    }
                    is IapSupportSheetState.SupportFormBottomSheet -> {
                        // Submitting does nothing while `selectedTier` is null, because the `let`
                        // skips the request. The `source` is captured from the event that opened
                        // this sheet.
                        IapSupportDialogs.showOptionsSheet(
                            requireActivity(),
                            languageManager,
                            submitAction = {
                                selectedTier?.let { category ->
                                    changeViewModel.requestSupport(
                                        category,
                                        state.source
                                    )
                                }
                            },
                            optionSelectedAction = {
                                selectedTier = it
                            }
                        )
                    }
                    is IapSupportSheetState.UnknownErrorBottomSheet -> {
                        IapSupportDialogs.showErrorSheet(
                            requireActivity(),
                            languageManager
                        )
                    }
                    is IapSupportSheetState.ConfirmationToast -> {
                        // Shows the success message with the email carried by the event.
                        IapSupportDialogs.showSuccessMessage(
                            requireActivity(),
                            languageManager,
                            state.email
                        )
                    }
                    is IapSupportSheetState.None -> Unit // No-op
                }
            }
        }

        return view
    }

    /**
     * Returning true tells the caller the back press was handled, so it is not passed on to
     * default back handling.
     */
    override fun handleBackPressed(): Boolean {
        manageViewModel.setScreen(ManageScreen.Info)

        return true
    }
}
