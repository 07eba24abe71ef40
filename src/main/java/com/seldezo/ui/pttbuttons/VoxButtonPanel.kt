/*
 * Settings panel for a VOX push-to-talk button, with two switches, two four-step sliders and two
 * time spinners. Switch changes go to the host's current button when it is a VoxPttButton, and are
 * saved through the host's button list. Sliders and spinners write integer config values directly.
 * init wires every listener once and sets the slider positions, while refresh reloads texts,
 * switch states and spinner contents each time it runs. After reset, every listener and refresh
 * stop touching config or buttons.
 */
package com.seldezo.ui.pttbuttons

import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import com.seldezo.R
import com.seldezo.core.ServiceLocator
import com.seldezo.platform.audio.VoxSensitivity
import com.seldezo.platform.audio.VoxVoiceTailoring
import com.seldezo.platform.buttons.VoxPttButton
import com.seldezo.util.OnSeekBarAdapter
import java.text.NumberFormat

class VoxButtonPanel(
    host: PanelHost
) : ButtonPanel {
    /**
     * Nullable so reset can drop the host; every later use goes through a null check.
     */
    private var host: PanelHost? = host
    override val view: View = LayoutInflater.from(host.activity).inflate(R.layout.ptt_button_vox, null)

    init {
        host.setHeaderVisible(false)
        val showCheckBox = ViewCompat.requireViewById<SwitchCompat>(view, R.id.showCheckBox)
        // On selects hold-to-talk and off selects toggle, and notifyButtonsChanged saves the new
        // mode right away.
        showCheckBox.setOnCheckedChangeListener { button, on ->
            val button = getButton()
            button?.setConfig(if (on) VoxPttButton.HOLD_TO_TALK_MODE else VoxPttButton.TOGGLE_MODE)
            notifyButtonsChanged()
        }
        val keepEnabledCheckBox = ViewCompat.requireViewById<SwitchCompat>(view, R.id.keepEnabledCheckBox)
        keepEnabledCheckBox.setOnCheckedChangeListener { button, keepEnabled ->
            val button = getButton()
            button?.keepEnabledWhenScreenLocked = keepEnabled
            notifyButtonsChanged()
        }
		val sensitivitySeekBar = ViewCompat.requireViewById<SeekBar>(view, R.id.sensitivitySeekBar)
        // Progress runs from 0 to 3 and is stored unchanged under voxSensitivity; the label text
        // is looked up from it.
        sensitivitySeekBar.setMax(3)
        sensitivitySeekBar.setOnSeekBarChangeListener(object : OnSeekBarAdapter() {
            override fun onProgressChanged (seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // This also runs for the setProgress call below, writing the stored value back
                // unchanged.
                this@VoxButtonPanel.host?.config?.setIntValue("voxSensitivity", progress)
                updateSensitivityLabel()
            }
        })
        sensitivitySeekBar.setProgress(host.config.getEntryInt("voxSensitivity"))
        // SeekBar only calls its listener when the progress changes, so without this direct call a
        // stored 0 would leave the label empty.
        updateSensitivityLabel()
		val voiceTailoringSeekBar = ViewCompat.requireViewById<SeekBar>(view, R.id.voiceTailoringSeekBar)
        voiceTailoringSeekBar.setMax(3)
        voiceTailoringSeekBar.setOnSeekBarChangeListener(object : OnSeekBarAdapter() {
            override fun onProgressChanged (seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                this@VoxButtonPanel.host?.config?.setIntValue("voxVoiceTailoring", progress)
                updateVoiceTailoringLabel()
            }
        })
        voiceTailoringSeekBar.setProgress(host.config.getEntryInt("voxVoiceTailoring"))
        // Called directly for the same reason as the sensitivity label.
        updateVoiceTailoringLabel()
		val activationTimeSpinner = ViewCompat.requireViewById<Spinner>(view, R.id.activationTimeSpinner)
        activationTimeSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected (parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // The position is stored as the shown time, e.g. position 7 stores 700.
                this@VoxButtonPanel.host?.config?.setIntValue("voxActivationTime", positionToTime(position))
            }

            override fun onNothingSelected (parent: AdapterView<*>) {}
        })
		val deactivationTimeSpinner = ViewCompat.requireViewById<Spinner>(view, R.id.deactivationTimeSpinner)
        deactivationTimeSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected (parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Same position-to-time mapping as the activation time.
                this@VoxButtonPanel.host?.config?.setIntValue("voxDectivationTime", positionToTime(position))
            }

            override fun onNothingSelected (parent: AdapterView<*>) {}
        })
    }

    /**
     * Reloads every text and control state from the host; it does nothing once reset has cleared
     * the host.
     */
    override fun refresh() {
        val host = host ?: return
        val language = host.languageManager
        val config = host.config
        host.setTitle(language.getString("configure_ptt_button_vox"))
        val showCheckBox = ViewCompat.requireViewById<SwitchCompat>(view, R.id.showCheckBox)
        // setChecked fires the listener from init when the state changes. Loading a connected
        // button here therefore also sets its mode to hold-to-talk and saves it.
        showCheckBox.setChecked(getButton()?.isConnected ?: false)
        showCheckBox.setText(language.getString("configure_ptt_button_vox_show"))
        val keepEnabledCheckBox = ViewCompat.requireViewById<SwitchCompat>(view, R.id.keepEnabledCheckBox)
        // Likewise, a changed state here writes keepEnabledWhenScreenLocked back and saves the
        // button.
        keepEnabledCheckBox.setChecked(getButton()?.keepEnabledWhenScreenLocked ?: false)
        keepEnabledCheckBox.setText(language.getString("configure_ptt_button_vox_keep_enabled"))
        val voiceTailoringTitleTextView = ViewCompat.requireViewById<TextView>(view, R.id.voiceTailoringTextView)
        voiceTailoringTitleTextView.setText(language.getString("configure_ptt_button_vox_voice_tailoring"))
        val sensitivityTitleTextView = ViewCompat.requireViewById<TextView>(view, R.id.sensitivityTextView)
        sensitivityTitleTextView.setText(language.getString("configure_ptt_button_vox_sensitivity"))
		val activationTimeSpinner = ViewCompat.requireViewById<Spinner>(view, R.id.activationTimeSpinner)
        val activationTime = config.getEntryInt("voxActivationTime")
        // Stored values above zero are mapped back to the position, e.g. 700 gives 7. Zero
        // and negative values are passed through unchanged.
        populateSpinner(activationTimeSpinner, timeToPosition(activationTime))
		val deactivationTimeSpinner = ViewCompat.requireViewById<Spinner>(view, R.id.deactivationTimeSpinner)
        val deactivationTime = config.getEntryInt("voxDectivationTime")
        // Same mapping for the deactivation time; a stored -1 ends up as position 0 in
        // populateSpinner.
        populateSpinner(deactivationTimeSpinner, timeToPosition(deactivationTime))
        val activationTimeTextView = ViewCompat.requireViewById<TextView>(view, R.id.activationTimeTextView)
        activationTimeTextView.setText(language.getString("configure_ptt_button_vox_activation_time"))
        val deactivationTimeTextView = ViewCompat.requireViewById<TextView>(view, R.id.deactivationTimeTextView)
        deactivationTimeTextView.setText(language.getString("configure_ptt_button_vox_deactivation_time"))
    }

    /**
     * Only detaches the host; stored config values and the button are left as they are.
     */
    override fun reset() {
        this.host = null
    }

    /**
     * Inverse of the list built in populateSpinner: positions 0 to 20 give 0 to 2000 in steps of
     * 100, and 21 to 24 give 2500 to 4000. For example, position 22 gives (22 - 16) * 500 = 3000.
     */
    private fun positionToTime(position: Int): Int {
        return if (position > 20) (position - 16) * 500 else position * 100
    }

    /**
     * Maps a stored time back to a position: 3000 gives 3000 / 500 + 16 = 22, and 700 gives 7.
     * Integer division drops off-grid values, so 150 selects position 1 (shown as 100) and 2200
     * selects 20.
     */
    private fun timeToPosition(time: Int): Int {
        return if (time > 2000) time / 500 + 16 else if (time > 0) time / 100 else time
    }

    /**
     * Null when the host is gone or its current button is not a VoxPttButton, which turns the
     * switch listeners into no-ops.
     */
    private fun getButton(): VoxPttButton? {
        return host?.pttButton as? VoxPttButton
    }

    /**
     * Persists the host's current button after a switch has changed one of its settings.
     */
    private fun notifyButtonsChanged() {
        val button = getButton()
        if (button != null) {
            host?.pttButtons?.saveButton(button)
        }
    }

    /**
     * Reads the value back from config rather than from the slider, and localizes it through
     * ServiceLocator's language manager, not the host's.
     */
    private fun updateVoiceTailoringLabel() {
        val currentHost = host ?: return
        val config = currentHost.config ?: return
        val progress = config.getEntryInt("voxVoiceTailoring")
        val voiceTailoringValueTextView = ViewCompat.requireViewById<TextView>(view, R.id.voiceTailoringValueTextView)
        voiceTailoringValueTextView.setText(ServiceLocator.languageManager.getString(VoxVoiceTailoring.toString(progress)))
    }

    private fun updateSensitivityLabel() {
        val currentHost = host ?: return
        val config = currentHost.config ?: return
        val progress = config.getEntryInt("voxSensitivity")
        val sensitivityValueTextView = ViewCompat.requireViewById<TextView>(view, R.id.sensitivityValueTextView)
        sensitivityValueTextView.setText(ServiceLocator.languageManager.getString(VoxSensitivity.toString(progress)))
    }

    /**
     * Builds a new adapter on each refresh, with 25 entries formatted for the default locale, then
     * selects the given position. A position of -1 is treated as 0, and nothing is set if the host
     * is gone.
     */
    private fun populateSpinner(spinner: Spinner, selected: Int) {
        val activity = host?.activity ?: return
        val adapter = ArrayAdapter<String>(activity, com.seldezo.core.R.layout.spinner_view_item)
        adapter.setDropDownViewResource(com.seldezo.core.R.layout.spinner_drop_item)
        // 0 to 2000 in steps of 100, then 2500 to 4000 in steps of 500
        for (i in 0..20) {
            adapter.add(NumberFormat.getInstance().format(i * 100))
        }
        for (i in 5..8) {
            adapter.add(NumberFormat.getInstance().format(i * 500))
        }
        spinner.setAdapter(adapter)
        spinner.setSelection(if (selected == -1) 0 else selected)
    }
}
