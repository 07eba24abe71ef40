/*
 * Icon, title and description for one permissions-priming list entry.
 */
package com.seldezo.ui.introflow.model

data class PermissionsPrimingItem(
    val icon: String,
    val title: String,
    val description: String,
)
