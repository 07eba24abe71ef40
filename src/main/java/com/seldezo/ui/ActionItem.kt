/*
 * Bundles a name, two optional icons and a click lambda, exposed only through getters.
 */
package com.seldezo.ui

class ActionItem(
    private val name: String,
    private val icon: String? = null,
    private val rightIcon: String?,
    private val action: () -> Unit
) {

    fun getName() = name

    fun getIcon() = icon

    fun getRightIcon() = rightIcon

    fun getAction() = action
}
