/*
 * Presents a voice-command screen as a dialog owned by an activity: one layout is inflated and
 * handed to a BottomSheetListDialog, and the activity's coroutines keep it in step with the view
 * model's flows. Label, progress and level flows write straight into child views. The state flow
 * goes through applyState, which shows one panel of the layout's root and hides the rest.
 * Cancelling the dialog finishes the activity after a short delay, and a close request from the
 * view model cancels the stored dialog so it takes that same exit.
 */
package com.seldezo.ui

import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.seldezo.R
import com.seldezo.core.images.ThemedImages
import com.seldezo.speech.VoiceCommandsState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VoiceCommandsActivity : InvisibleActivity() {

    private companion object {
        fun VoiceCommandsActivity.onDownloadClick(view: View) {
            this.viewModel.downloadAssets()
        }

        fun VoiceCommandsActivity.onRetryClick(view: View) {
            this.viewModel.start()
        }

        /**
         * Runs on every layout of the root view. Both logos get the root's height and logo2 also
         * gets a quarter of its width; for bounds 0..800 by 0..600, logo2 becomes 200 wide and 600
         * tall. Sizes change only when the view already has layout params.
         */
        fun VoiceCommandsActivity.updateLogoLayout(
            view1: ImageView,
            view2: ImageView,
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            view1.layoutParams = view1.layoutParams?.also {
                it.height = bottom - top
            }
            view2.layoutParams = view2.layoutParams?.also {
                it.height = bottom - top
                it.width = (right - left) / 4
            }
        }

        /**
         * Finish is delayed by 200 ms and launched in lifecycleScope, so if the activity is
         * destroyed during the wait the coroutine is cancelled and finish is not called.
         */
        fun VoiceCommandsActivity.onCancelDialog(dialogInterface: DialogInterface) {
            lifecycleScope.launch {
                delay(200L)
                finish()
            }
        }

        fun VoiceCommandsActivity.applyState(
            state: VoiceCommandsState,
            viewRoot: ViewGroup
        ) {
            // Picks the one panel to show. Uninitialized maps to 0, which no child id matches, so
            // only the two logos stay visible in that state.
            val screenId = when (state) {
                is VoiceCommandsState.Uninitialized -> 0

                is VoiceCommandsState.PreparingToListen,
                is VoiceCommandsState.Processing,
                is VoiceCommandsState.Initializing -> R.id.progress_parent
                is VoiceCommandsState.CommandListening,
                is VoiceCommandsState.PreviousState -> R.id.executing_parent
                is VoiceCommandsState.TranscriptionError,
                is VoiceCommandsState.CommandWithName,
                is VoiceCommandsState.CommandState -> R.id.voice_command_error_parent
                is VoiceCommandsState.AssetsMissing,
                is VoiceCommandsState.AssetsInvalid,
                is VoiceCommandsState.AssetsDownloadError -> R.id.assets_status_parent
                is VoiceCommandsState.InitializationError,
                is VoiceCommandsState.RecordingError -> R.id.critical_error_parent
                is VoiceCommandsState.Listening -> R.id.listening_parent
                is VoiceCommandsState.ProgressState -> R.id.assets_downloading_parent
            }

            // Any state other than CommandListening sets the executing text to null, so text from
            // an earlier command does not remain.
            val commandListening = state as? VoiceCommandsState.CommandListening
            viewRoot.findViewById<TextView>(R.id.executing_command).text =
                commandListening?.command

            // The command can come from either CommandState or CommandWithName. TranscriptionError
            // carries none here, so its command line is hidden with GONE.
            val errorCommand = (state as? VoiceCommandsState.CommandState)?.command
                ?: (state as? VoiceCommandsState.CommandWithName)?.command

            viewRoot.findViewById<TextView>(R.id.voice_command_error_command).also {
                it.text = errorCommand
                it.visibility = if (errorCommand != null) View.VISIBLE else View.GONE
            }

            // Only direct children of the root are checked. Hidden panels use INVISIBLE rather
            // than GONE, so they keep their space in the layout and the dialog does not resize
            // between states.
            viewRoot.children.forEach {
                it.visibility = if (it.id == screenId || it.id == R.id.logo1 || it.id == R.id.logo2) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }
        }
    }

    /**
     * The viewModels delegate keeps the same view model across configuration changes, so the flows
     * below reconnect to existing state.
     */
    private val viewModel by viewModels<VoiceCommandsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent, so the root is not attached to the activity; the dialog created
        // below becomes its host.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_voice_command, null, false) as ViewGroup

        // Both seek bars are disabled so the user cannot drag them; they serve only as meters
        // driven by the level flow.
        val signal1 = view.findViewById<SeekBar>(R.id.listening_signal_level_left)
        signal1.isEnabled = false
        val signal2 = view.findViewById<SeekBar>(R.id.listening_signal_level_right)
        signal2.isEnabled = false

        // Every emission rewrites all titles, so the labels always match the latest value.
        lifecycleScope.launch {
            this@VoiceCommandsActivity.viewModel.labels.collect {
                view.findViewById<TextView>(R.id.listening_title).text = it.listeningTitle
                view.findViewById<TextView>(R.id.voice_command_error_title).text = it.voiceCommandErrorTitle
                view.findViewById<TextView>(R.id.voice_command_error_retry).text = it.voiceCommandErrorRetry
                view.findViewById<TextView>(R.id.critical_error_title).text = it.criticalErrorTitle
                view.findViewById<TextView>(R.id.assets_status_title).text = it.assetsStatusTitle
                view.findViewById<TextView>(R.id.assets_download_button).text = it.assetsDownloadButtonTitle
                view.findViewById<TextView>(R.id.assets_downloading_title).text = it.assetsDownloadingTitle
            }
        }

        lifecycleScope.launch {
            this@VoiceCommandsActivity.viewModel.state.collect {
                applyState(it, view)
            }
        }

        // A negative value switches to an indeterminate spinner; for example -1 shows an endless
        // spinner and 40 shows a ring 40 percent full.
        lifecycleScope.launch {
            this@VoiceCommandsActivity.viewModel.progress.collect {
                val progress = view.findViewById<CircularProgressIndicator>(R.id.assets_downloading_progress)
                progress.isIndeterminate = it < 0
                progress.progress = it
            }
        }

        // Both meters get the same level on each emission.
        lifecycleScope.launch {
            this@VoiceCommandsActivity.viewModel.level.collect {
                signal1.progress = it
                signal2.progress = it
            }
        }

        val themedImages = ThemedImages
        themedImages.setIcon4(view.findViewById(R.id.listening_icon), "ic_voice_commands")

        view.findViewById<Button>(R.id.assets_download_button).setOnClickListener { onDownloadClick(it) }
        view.findViewById<Button>(R.id.voice_command_error_retry).setOnClickListener { onRetryClick(it) }

        val logo1 = view.findViewById<ImageView>(R.id.logo1)
        val logo2 = view.findViewById<ImageView>(R.id.logo2)

        logo1.setImageDrawable(themedImages.loadFilledIcon("logo_gradient"))

        view.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            updateLogoLayout(logo1, logo2, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }

        // setCurrentDialog stores the dialog so the close-request collector below can find it with
        // getCurrentDialog.
        lifecycleScope.launch {
            val dialog = BottomSheetListDialog(this@VoiceCommandsActivity, isLightTheme())

            dialog.onSetContent(view)
            dialog.setOnCancelListener { onCancelDialog(it) }

            setCurrentDialog(dialog)
            dialog.show()
        }

        // A false emission does nothing, and if no dialog is stored the call is skipped.
        lifecycleScope.launch {
            this@VoiceCommandsActivity.viewModel.closeRequested.collect {
                if (it) {
                    // closes activity upon dialog dismiss success in callback
                    getCurrentDialog()?.cancel()
                }
            }
        }
    }

}
