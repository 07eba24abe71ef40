package com.seldezo.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.seldezo.core.Logger
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbus.PttBus

/**
 * Supplies a view model with the services it uses and with its event subscription.
 */
interface ViewModelEnvironment {

    /**
     * Get the [PttBus] instance for this [ViewModelEnvironment].
     */
    val pttBus: PttBus

    /**
     * Get the [Logger] for this [ViewModelEnvironment].
     */
    val logger: Logger

    /**
     * Get the [LanguageManager] for this [ViewModelEnvironment].
     */
    val languageManager: LanguageManager?

    /**
     * Create an empty [MutableLiveData] identified by [id]; the default implementation does not use [id].
     */
    fun <T> createLiveData(id: String): MutableLiveData<T> = MutableLiveData()

    /**
     * Create a [MutableLiveData] identified by [id] that initialises to the value [initialValue];
     * the default implementation does not use [id].
     */
    fun <T> createLiveData(id: String, initialValue: T): MutableLiveData<T> =
        MutableLiveData(initialValue)

    /**
     * Subscribes [events] to the activation and deactivation events of this [ViewModelEnvironment].
     */
    fun subscribeEvents(events: ViewModelEvents)

    /**
     * Releases the [ViewModelEnvironment].
     */
    fun release()
}
