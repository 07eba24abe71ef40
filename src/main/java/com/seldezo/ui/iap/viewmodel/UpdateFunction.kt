/*
 * Wraps the view model's refresh as a no-argument function value.
 */
package com.seldezo.ui.iap.viewmodel

internal class UpdateFunction(
    private val viewModel: UpgradeTabViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}
