package com.seldezo.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Extends Android's [ViewModel] with an environment that supplies its services and event
 * subscriptions. Events reported by the [TEnvironment] instance provided in the constructor are
 * forwarded to [onActivate] and [onDeactivate]. Translation functions are also provided here.
 * @param environment The [ViewModel]'s environment. See [ViewModelEnvironment].
 */
open class AdvancedViewModel<TEnvironment : ViewModelEnvironment>(val environment: TEnvironment) : ViewModel() {

    /**
     * Declared before the init block so it already exists when event callbacks start arriving.
     */
    val lifecycleOwner = ViewModelLifecycleOwner()

    /**
     * Forward the environment's events to this [ViewModel].
     */
    init {
        // Callbacks go to the overridable members, so subclasses receive each activation and
        // deactivation.
        environment.subscribeEvents(object : ViewModelEvents {
            override fun onActivate() {
                this@AdvancedViewModel.onActivate()
            }

            override fun onDeactivate() {
                this@AdvancedViewModel.onDeactivate()
            }
        })
    }

    /**
     * Called when the environment reports that the [ViewModel] should activate.
     */
    open fun onActivate() {
    }

    /**
     * Called when the environment reports that the [ViewModel] should deactivate.
     */
    open fun onDeactivate() {
    }

    /**
     * Called from the screen's onPause. Hook for subclasses; does nothing by default.
     */
    open fun onPause() {
    }

    /**
     * Called from the screen's onResume. Hook for subclasses; does nothing by default.
     */
    open fun onResume() {
    }

    /**
     * Assigns a value to a [LiveData] only if it differs from the current one.
     * @param TLiveData The type of the value held by [value].
     * @param value The [MutableLiveData] to assign [newValue] to.
     * @param newValue The new value of the [LiveData] specified by [value].
     */
    fun <TLiveData> setIfChanged(value: MutableLiveData<TLiveData>, newValue: TLiveData) {
        // Uses equals, so an equal value leaves observers unnotified; assigning value must happen
        // on the main thread.
        if (value.value != newValue) {
            value.value = newValue
        }
    }

    @JvmName("setIfChangedExt")
    fun <TLiveData> MutableLiveData<TLiveData>.setIfChanged(newValue: TLiveData) = setIfChanged(this, newValue)

    /**
     * Attach an observer to a [LiveData].
     */
    fun <TLiveData> LiveData<TLiveData>.observe(notify: (TLiveData) -> Unit) {
        // The owner is resumed from creation, so observers receive updates at once, and they are
        // removed when onCleared destroys it.
        observe(
            lifecycleOwner
        ) {
            notify.invoke(it)
        }
    }

    /**
     * Translate a key to a localized string using the [LanguageManager] instance from the
     * [ViewModel]'s current [environment].
     * @param key The key to resolve to a localized string.
     * @return The content of the string resource or an empty string if it could not be resolved.
     */
    fun translate(key: String): String = environment.languageManager?.getString(key) ?: ""

    /**
     * Clean up this [ViewModel].
     */
    public override fun onCleared() {
        // Releasing first cancels the event subscription before observers are dropped; translate
        // still works afterwards, returning "" without a language manager.
        environment.release()
        lifecycleOwner.destroy()
    }
}
