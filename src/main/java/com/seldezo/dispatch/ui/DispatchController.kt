package com.seldezo.dispatch.ui

/**
 * A view piece driven by a T model; refresh must also handle a null model.
 */
interface DispatchController<T : DispatchViewModel> {

    // region Public Properties

    var viewModel : T?

    // endregion

    // region Public Methods

    fun refresh()

    // endregion

}
