package com.seldezo.plugins

import androidx.appcompat.app.AppCompatActivity

/**
 * Provides the ability for plugins to bind to user interface elements.
 */
interface PlugInViewBinding {

    /**
     * Binds a view model to the given activity.
     *
     * @param activity An instance of `AppCompatActivity` to bind to.
     * @param viewModel The view model passed to the activity.
     */
    fun bind(activity: AppCompatActivity, viewModel: PlugInViewModel?)
}
