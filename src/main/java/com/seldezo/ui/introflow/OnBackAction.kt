package com.seldezo.ui.introflow

/**
 * Function object that calls onBack on the view model each time it is invoked.
 */
class OnBackAction(private val vm: UserCategorizationViewModel) : () -> Unit {
    override fun invoke() {
        vm::onBack.invoke()
    }
}
