/*
 * Lists the three screens the management view model switches between.
 */
package com.seldezo.ui.iap.viewmodel

enum class ManageScreen {
    Info,
    Cancel,
    Change
}
