package com.seldezo.ui.introflow

/**
 * Function object that resets the view model to the use-type step each time it is invoked.
 */
class OnBackAction(private val vm: UserCategorizationViewModel) : () -> Unit {
    override fun invoke() {
        vm.reset()
    }
}
