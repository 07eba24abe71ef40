/*
 * Base view model for plug-in screens: subclasses fill the public MutableLiveData fields, starting
 * from initialize(bundle), and observers read the same objects through the read-only LiveData
 * properties.
 */
package com.seldezo.plugins

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class PlugInViewModel(val environment: PlugInEnvironment) : ViewModel() {

    val titleData = MutableLiveData<String>()
    val enabledData = MutableLiveData<Boolean>()
    val subtitleData = MutableLiveData<String>()
    val iconData = MutableLiveData<Drawable>()
    val itemsData = MutableLiveData<List<PlugInMenuItem>>()
    val visibleData = MutableLiveData<Boolean>()
    val checkedData = MutableLiveData<Boolean>()
    val intentData = MutableLiveData<Intent?>()

    private var expanded = false

    private var loading = false

    abstract fun initialize(bundle: Bundle?)

    /**
     * Each LiveData here is the same object as its MutableLiveData field above, typed read-only
     * for observers.
     */
    val title : LiveData<String> = titleData
    val enabled : LiveData<Boolean> = enabledData
    val subtitle : LiveData<String> = subtitleData
    val icon : LiveData<Drawable> = iconData
    val items : LiveData<List<PlugInMenuItem>> = itemsData
    val visible : LiveData<Boolean> = visibleData
    val checked : LiveData<Boolean> = checkedData
    val intent : LiveData<Intent?> = intentData

    /**
     * expanded and loading are never changed in this class, so these stay false unless a subclass
     * overrides the getters.
     */
    open val isExpanded: Boolean
        get() = expanded

    open val isLoading: Boolean
        get() = loading
}
