/*
 * Runs the intro flow's permission priming screen: its view model publishes the illustration,
 * texts and item list through LiveData, and the observers bound in onViewCreated copy them into
 * the view. The action button starts a fixed chain: request the missing permissions through the
 * host activity, open the battery optimization settings screen, then open location tracking when
 * the view model says it is needed, with each branch ending in introViewModel.onDoneClicked. Flags
 * on the activity-scoped intro view model are set along the way and handed to the view model's
 * analytics when the fragment is destroyed.
 */
package com.seldezo.ui.introflow

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.seldezo.R
import com.seldezo.config.PrimingScreenConfig
import com.seldezo.core.PermissionRequestResult
import com.seldezo.core.Permissions
import com.seldezo.core.images.ThemedImages
import com.seldezo.databinding.FragmentPermissionPrimingBinding
import com.seldezo.ui.SeldezoActivityBase
import com.seldezo.ui.introflow.model.PermissionsPrimingItem
import com.seldezo.ui.locationtracking.LocationTrackingActivity
import com.seldezo.util.ThemeUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PermissionsPrimingFragment :
    Hilt_PermissionsPrimingFragment() {

    @Inject
    lateinit var permissions: Permissions

    @Inject
    lateinit var primingScreenConfig: PrimingScreenConfig

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentPermissionPrimingBinding? = null
    private val binding: FragmentPermissionPrimingBinding
        get() = _binding!!

    private val viewModel: PermissionsPrimingFragmentViewModel by viewModels()
    /**
     * Shared with the host activity, so flags written here are read by the intro flow and by the
     * analytics call in onDestroy.
     */
    private val introViewModel: IntroActivityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPermissionPrimingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers are bound to viewLifecycleOwner, so they stop before this point and never
        // reach the cleared binding.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.illustration.observe(viewLifecycleOwner) {
            binding.permissionPrimingScreenFeatureImage.setImageResource(it)
        }
        viewModel.greetingTitle.observe(viewLifecycleOwner) {
            binding.permissionPrimingScreenGreetingTitle.text = it
        }
        viewModel.greetingText.observe(viewLifecycleOwner) {
            binding.permissionPrimingScreenGreeting.text = it
        }
        viewModel.items.observe(viewLifecycleOwner, ::onItemsChanged)
        viewModel.buttonText.observe(viewLifecycleOwner) {
            binding.permissionPrimingScreenActionButton.text = it
        }

        binding.permissionPrimingScreenActionButton.setOnClickListener(::onActionButtonClick)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Reports once per fragment destruction, passing the intro flags set by the battery and
        // location steps.
        viewModel.trackScreenAnalytics(
            introViewModel.readyToAdvance,
            introViewModel.permissionsPending,
            introViewModel.finishRequested
        )
    }

    override fun onResume() {
        super.onResume()
        // Restarts the view timer on every resume, so returning from a system screen measures from
        // the return.
        viewModel.recordScreenStart()
        // Republishing on each resume rebuilds texts and items from the current account and
        // language.
        viewModel.publishTexts()
        activity?.run {
            viewModel.updateIllustration(ThemeUtils.hasLightTheme(this))
        }
    }

    private fun onActionButtonClick(view: View) {
        // Only permissions not yet held are requested; with none missing the flow advances at once
        // and skips the battery and location steps.
        val original = permissions.getMissingPermissions(viewModel.getRequiredPermissions())
        val requested = if (original.isEmpty()) {
            introViewModel.onDoneClicked()
            return
        } else {
            original
        }

        // Kept for the prompt flags sent by trackScreenAnalytics.
        viewModel.requestedPermissions = requested
        // A false return from requestPermissions advances directly; otherwise the callback records
        // what was granted and always continues to the battery step, whatever was denied.
        if (!(activity as SeldezoActivityBase).requestPermissions(false, requested, object : PermissionRequestResult {
                override fun onResult(granted: Set<String>, denied: Set<String>) {
                    viewModel.grantedPermissions = granted
                    requestIgnoreBatteryOptimizations()
                }
            })) {
            introViewModel.onDoneClicked()
        }
    }

    private fun onItemsChanged(items: List<PermissionsPrimingItem>?) {
        // Returns when detached or when the list is null or empty, which leaves any rows already
        // shown.
        val activity = activity ?: return
        if (items.isNullOrEmpty()) {
            return
        }
        with(binding) {
            val inflater = LayoutInflater.from(activity)
            // Cleared first because every resume posts a fresh list; without this the rows would
            // be added again.
            permissionPrimingScreenItemListContainer.removeAllViews()
            items.forEach { item ->
                inflater.inflate(R.layout.fragment_permissions_priming_list_item, null)
                    .apply {
                        findViewById<View>(R.id.permission_priming_screen_checkmark).run {
                            ThemedImages.setIcon4(this, item.icon)
                        }
                        findViewById<TextView>(R.id.permission_priming_screen_title).text = item.title
                        findViewById<TextView>(R.id.permission_priming_screen_text).text = item.description
                    }
                    .also { permissionPrimingScreenItemListContainer.addView(it) }
            }
        }
    }

    private fun requestIgnoreBatteryOptimizations() {
        activity?.let {
            val intent = Intent().apply {
                action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                data = Uri.parse("package:${it.packageName}")
            }
            // Set before launching so the flag is already true when analytics runs, even if the
            // settings screen is never returned from.
            introViewModel.readyToAdvance = true
            batteryOptimizationLauncher.launch(intent)
        }
    }

    // After the battery settings screen, continue to location tracking setup if it is still needed
    private val batteryOptimizationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (viewModel.needsBackgroundLocation) {
            // When location tracking is not needed, the battery screen's result ends this screen's
            // part of the flow.
            openLocationTracking()
        } else {
            introViewModel.onDoneClicked()
        }
    }

    private fun openLocationTracking() {
        // Marked before launching so the flag holds however the location step ends.
        introViewModel.permissionsPending = true
        activity?.let {
            val intent = Intent(it, LocationTrackingActivity::class.java)
            // With a later intro step, the result is awaited before advancing; otherwise the
            // activity is started and the flow advances at once without waiting.
            if (introViewModel.hasNextStep()) {
                locationTrackingLauncher.launch(intent)
            } else {
                it.startActivity(intent)
                introViewModel.onDoneClicked()
            }
        }
    }

    /**
     * Registered in a property initializer so it exists before the fragment is created, as
     * registerForActivityResult requires.
     */
    private val locationTrackingLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        introViewModel.onDoneClicked()
    }

    companion object {

        fun newInstance(): PermissionsPrimingFragment {
            return PermissionsPrimingFragment()
        }

    }

}
