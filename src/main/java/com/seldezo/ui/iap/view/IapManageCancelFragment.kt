/*
 * Shows the subscription cancel screen and binds its texts to the view model shared with
 * `IapManageActivity`. The proceed button cancels the subscription, and the close button asks for
 * the info screen. A back action sets the screen to Info, and the activity then navigates in
 * response to that change.
 */
package com.seldezo.ui.iap.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import com.seldezo.R
import com.seldezo.config.Config
import com.seldezo.ui.OnBackPressedHandler
import com.seldezo.ui.iap.viewmodel.IapManageViewModel
import com.seldezo.ui.iap.viewmodel.ManageScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class IapManageCancelFragment : Hilt_IapManageCancelFragment(), OnBackPressedHandler {

    /**
     * Scoped to the activity's store and factory, so this is the same instance the activity
     * observes for screen changes.
     */
    private val viewModel by createViewModelLazy(
        IapManageViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    @Inject
    lateinit var config: Config

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_iap_manage_cancel, container, false)
        // Every view is looked up optionally, so a layout lacking an id just skips that binding.
        root.findViewById<TextView>(R.id.infoTextView)?.let { textView ->
            viewModel.cancelInfo.observe(viewLifecycleOwner) {
                textView.text = it
            }
        }
        root.findViewById<TextView>(R.id.descriptionTextView)?.let { textView ->
            viewModel.cancelDesc.observe(viewLifecycleOwner) {
                textView.text = it
            }
        }
        root.findViewById<Button>(R.id.proceedButton)?.let { button ->
            viewModel.proceedButton.observe(viewLifecycleOwner) {
                button.text = it
            }
            // Clicks made while the fragment is detached from its activity do nothing.
            button.setOnClickListener { activity?.let { viewModel.cancelSubscription(it) } }
        }
        root.findViewById<Button>(R.id.closeButton)?.let { button ->
            viewModel.backButton.observe(viewLifecycleOwner) { button.text = it }
            // This calls `showInfo` instead of `setScreen`, and only while attached.
            button.setOnClickListener { if (activity!=null) viewModel.showInfo() }
        }
        return root
    }

    /**
     * Returning true tells the activity the back action is consumed, so it navigates back to Info
     * instead of finishing.
     */
    override fun handleBackPressed(): Boolean {
        viewModel.setScreen(ManageScreen.Info)
        return true
    }
}
