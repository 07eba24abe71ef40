/*
 * Binds Android widgets (check boxes, spinners, seek bars and plain or text views) to LiveData,
 * using this activity as the lifecycle owner for every observer. Values flow from LiveData into
 * the widget through observers, and user changes flow back through widget listeners that are
 * detached while the code updates the widget itself. Optional override and enable LiveData decide
 * isEnabled: each observer reads the other one's current value, so a widget is usable only while
 * override is not true and enable is not false. Labels go through createControlText, which passes
 * the lock flag along so locked controls are decorated. Calling a setup method twice for one
 * widget registers a second set of observers.
 */
package com.seldezo.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.ui.settings.SettingsSpinnerAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
abstract class AdvancedViewModelActivity : Hilt_AdvancedViewModelActivity() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Wraps a lambda as an Observer so that setup methods can pass closures straight to observe.
     */
    private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) {
            function(value)
        }
    }

    // While the user drags, progress goes to the preview callback (if any); the value is committed when tracking stops.
    private class SeekBarChangeListener(
        private val function: ((Int) -> Unit)?,
        private val data: MutableLiveData<Int>
    ) : SeekBar.OnSeekBarChangeListener {
        /**
         * True between the start and stop of a touch drag; it decides whether progress goes to the
         * preview callback or straight to data.
         */
        private var isTracking = false

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // When not dragging, or when there is no preview callback, every change is written to
            // data at once, including progress set by code while not tracking.
            if (isTracking && function != null) {
                function.invoke(progress)
            } else {
                data.value = progress
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            isTracking = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            isTracking = false
            // Without a preview callback, data already received each value during the drag, so a
            // commit is needed only in the preview case.
            if (function != null && seekBar != null) {
                val progress = seekBar.progress
                data.value = progress
            }
        }
    }

    /**
     * Hands the selected position to a callback instead of storing it; clearing the selection is
     * ignored.
     */
    private class ItemSelectedCallback(private val function: (Int) -> Unit) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            function(position)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * Stores the selected position directly in the LiveData; clearing the selection is ignored.
     */
    private class ItemSelectedValueSetter(private val data: MutableLiveData<Int>) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            data.value = position
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    fun getIcon(iconName: String): Drawable? {
        return ThemedImages.loadFilledIconTyped(iconName, ImageColorScheme.WHITE)
    }

    fun setupCheckBox(
        checkBox: CompoundButton,
        value: MutableLiveData<Boolean>,
        name: LiveData<String>? = null,
        info: LiveData<String>? = null,
        override: LiveData<Boolean>? = null,
        enable: LiveData<Boolean>? = null,
        onChecked: ((Boolean) -> Unit)? = null
    ) {
        if (name != null) {
            name.observe(this, FunctionObserver<String> { text ->
                checkBox.text = createControlText(checkBox, text, info?.value, override?.value)
            })
        }
        // The info observer needs name.value to rebuild the label, so it is only registered when
        // name is given too.
        if (name != null && info != null) {
            info.observe(this, FunctionObserver<String> { text ->
                checkBox.text = createControlText(checkBox, name.value, text, override?.value)
            })
        }
        if (override != null) {
            override.observe(this, FunctionObserver<Boolean> { locked ->
                checkBox.isEnabled = locked == false && enable?.value != false
                if (name != null) {
                    checkBox.text = createControlText(checkBox, name.value, info?.value, override.value)
                }
            })
        }
        if (enable != null) {
            enable.observe(this, FunctionObserver<Boolean> { enabled ->
                checkBox.isEnabled = enabled == true && override?.value != true
            })
        }
        value.observe(this, FunctionObserver<Boolean> { checked ->
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = checked
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (override?.value != true) {
                    value.value = isChecked
                }
                onChecked?.invoke(isChecked)
            }
        })
    }

    fun setupSpinner(
        spinner: Spinner,
        adapter: SettingsSpinnerAdapter,
        value: MutableLiveData<Int>,
        values: LiveData<List<String>>,
        override: LiveData<Boolean>? = null,
        enable: LiveData<Boolean>? = null
    ) {
        spinner.adapter = adapter
        values.observe(this, FunctionObserver<List<String>> { list ->
            spinner.onItemSelectedListener = null
            // An empty list becomes a single blank entry, so the adapter always has an item; such
            // a spinner is disabled and pinned to position 0.
            val items = list.ifEmpty { arrayListOf("") }
            adapter.setItems(items)
            val active = enable?.value != false
            val preventUser = override?.value == true
            spinner.isEnabled = active && !preventUser && list.isNotEmpty()
            // A null value is passed to setSelection as Int.MIN_VALUE.
            spinner.setSelection(if (list.isNotEmpty()) value.value ?: Int.MIN_VALUE else 0, false)
            if (list.isNotEmpty()) {
                // The listener is attached only for a real list, so the blank placeholder never
                // writes position 0 into value.
                spinner.onItemSelectedListener = ItemSelectedValueSetter(value)
            }
        })
        value.observe(this, FunctionObserver<Int> {
            // This checks the list as well as adapter.count. After an empty list, the blank
            // placeholder makes count 1, and the spinner stays pinned to position 0.
            spinner.setSelection(if (adapter.count > 0 && values.value?.isEmpty() != true) value.value ?: Int.MIN_VALUE else 0, false)
        })
        if (override != null) {
            override.observe(this, FunctionObserver<Boolean> { locked ->
                var z = !locked && enable?.value != false
                z = z && !adapter.isEmpty()
                spinner.isEnabled = z
            })
        }
        if (enable != null) {
            enable.observe(this, FunctionObserver<Boolean> { enabled ->
                var z = enabled && override?.value != true
                z = z && !adapter.isEmpty()
                spinner.isEnabled = z
            })
        }
    }

    /**
     * Same binding, except that value is read-only here: user picks go to apply, and the caller
     * decides whether and how value changes.
     */
    fun setupSpinner(
        spinner: Spinner,
        adapter: SettingsSpinnerAdapter,
        value: LiveData<Int>,
        values: LiveData<List<String>>,
        override: LiveData<Boolean>? = null,
        enable: LiveData<Boolean>? = null,
        apply: (Int) -> Unit
    ) {
        spinner.adapter = adapter
        values.observe(this, FunctionObserver<List<String>> { list ->
            spinner.onItemSelectedListener = null
            val items = list.ifEmpty { arrayListOf("") }
            adapter.setItems(items)
            val active = enable?.value != false
            val preventUser = override?.value == true
            spinner.isEnabled = active && !preventUser && list.isNotEmpty()
            spinner.setSelection(if (list.isNotEmpty()) value.value ?: Int.MIN_VALUE else 0, false)
            if (list.isNotEmpty()) {
                // Selections call apply instead of setting value; the widget moves only when value
                // later emits.
                spinner.onItemSelectedListener = ItemSelectedCallback(apply)
            }
        })
        value.observe(this, FunctionObserver<Int> {
            spinner.setSelection(if (adapter.count > 0 && values.value?.isEmpty() != true) value.value ?: Int.MIN_VALUE else 0, false)
        })
        if (override != null) {
            override.observe(this, FunctionObserver<Boolean> { locked ->
                var z = !locked && enable?.value != false
                z = z && !adapter.isEmpty()
                spinner.isEnabled = z
            })
        }
        if (enable != null) {
            enable.observe(this, FunctionObserver<Boolean> { enabled ->
                var z = enabled && override?.value != true
                z = z && !adapter.isEmpty()
                spinner.isEnabled = z
            })
        }
    }

    fun setupSeekBar(
        seekBar: SeekBar,
        value: MutableLiveData<Int>,
        previewValue: MutableLiveData<Int>?,
        maxValue: Int,
        override: LiveData<Boolean>? = null,
        enable: LiveData<Boolean>? = null
    ) {
        // With a preview LiveData, a drag updates previewValue live and commits to value only when
        // the touch ends.
        val function: ((Int) -> Unit)? = if (previewValue != null) {
            { progress -> previewValue.value = progress }
        } else {
            null
        }
        // The maximum is set before any progress is applied, so values up to maxValue are not
        // clamped to an older range.
        seekBar.max = maxValue
        val listener = SeekBarChangeListener(
            function,
            value
        )
        seekBar.setOnSeekBarChangeListener(listener)
        // The bar follows previewValue when one is given, so changes to value alone do not move it
        // unless previewValue changes too.
        if (previewValue != null) {
            previewValue.observe(this, FunctionObserver<Int> {
                seekBar.progress = it
            })
        } else {
            value.observe(this, FunctionObserver<Int> {
                seekBar.progress = it
            })
        }
        if (override != null) {
            override.observe(this, FunctionObserver<Boolean> {
                // Enabled when not overridden and enable does not hold false; a missing enable
                // counts as enabled here.
                val z = !it && enable?.value != false
                seekBar.isEnabled = z
            })
        }
        if (enable != null) {
            enable.observe(this, FunctionObserver<Boolean> {
                val z = it && override?.value != true
                seekBar.isEnabled = z
            })
        }
    }

    fun setupView(
        view: View,
        show: LiveData<Boolean>? = null,
        enable: LiveData<Boolean>? = null,
        override: LiveData<Boolean>? = null
    ) {
        if (show != null) {
            show.observe(this, FunctionObserver<Boolean> {
                // GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
                view.visibility = if (it) View.VISIBLE else View.GONE
            })
        }
        if (enable != null) {
            enable.observe(this, FunctionObserver<Boolean> {
                // Both observers use one helper so the same rule is applied whichever LiveData
                // changes.
                updateViewEnabled(enable, override, view)
            })
        }
        if (override != null) {
            override.observe(this, FunctionObserver<Boolean> {
                updateViewEnabled(enable, override, view)
            })
        }
    }

    private fun updateViewEnabled(
        enable: LiveData<Boolean>?,
        override: LiveData<Boolean>?,
        view: View
    ) {
        // The view is enabled only when enable holds true and override does not hold true. A
        // missing enable LiveData or an unset enable value leaves it disabled.
        val z = enable?.value == true && override?.value != true
        view.isEnabled = z
    }

    fun setupTextView(
        view: View,
        name: LiveData<String>?,
        info: LiveData<String>? = null,
        show: LiveData<Boolean>? = null,
        override: LiveData<Boolean>? = null,
        enable: LiveData<Boolean>? = null
    ) {
        // A view that is not a TextView gets no bindings at all, not even show.
        val textView = view as? TextView
        if (textView != null) {
            val target = textView
            if (name != null) {
                name.observe(this, FunctionObserver<String> { text ->
                    target.text = createControlText(target, text, info?.value, override?.value)
                })
            }
            if (show != null) {
                show.observe(this, FunctionObserver<Boolean> {
                    target.visibility = if (it) View.VISIBLE else View.GONE
                })
            }
            if (override != null) {
                override.observe(this, FunctionObserver<Boolean> { locked ->
                    val z = !locked && enable?.value != false
                    target.isEnabled = z
                    if (name != null) {
                        // The locked value from this emission is used directly, so the label
                        // matches the new enabled state.
                        target.text = createControlText(target, name.value, info?.value, locked)
                    }
                })
            }
            if (enable != null) {
                enable.observe(this, FunctionObserver<Boolean> {
                    val z = it && override?.value != true
                    target.isEnabled = z
                })
            }
        }
    }

    fun setupLinkTextView(
        view: View,
        name: LiveData<String>,
        callback: (TextView, String) -> Unit,
        show: LiveData<Boolean>? = null
    ) {
        val textView = view as? TextView
        if (textView != null) {
            val target = textView
            name.observe(this, FunctionObserver<String> { text ->
                if (!text.isNullOrEmpty()) {
                    Clickify.setClickText(target, text, null) { _, _ ->
                        callback(target, text)
                    }
                } else {
                    target.text = null
                }
            })
            if (show != null) {
                show.observe(this, FunctionObserver<Boolean> {
                    target.visibility = if (it) View.VISIBLE else View.GONE
                })
            }
        }
    }

    fun mapHasText(name: LiveData<String>): LiveData<Boolean> {
        // Emits true for text with at least one character and false for null or "", so "Help"
        // gives true and "" gives false; fit for a show argument.
        return name.map { hasText(it) }
    }

    private fun hasText(text: String?): Boolean {
        return !(text == null || text.isEmpty())
    }

    private fun createControlText(
        target: TextView,
        name: CharSequence?,
        info: CharSequence? = null,
        lock: Boolean? = null
    ): CharSequence {
        // Missing parts get defaults: for name "Sound" with null lock, decorateText receives
        // ("Sound", false, info); a null name becomes "".
        return LockedTextHelper.decorateText(
            target,
            name ?: "",
            lock ?: false,
            info
        )
    }
}
