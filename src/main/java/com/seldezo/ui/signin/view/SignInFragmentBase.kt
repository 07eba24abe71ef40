package com.seldezo.ui.signin.view

import androidx.fragment.app.Fragment
import com.seldezo.ui.OnBackPressedHandler
import com.seldezo.ui.signin.SignInNavigator
import com.seldezo.ui.signin.viewmodel.SignInViewModelBase
import javax.inject.Inject

/**
 * Base class for sign in fragments.
 */
abstract class SignInFragmentBase<ViewModel : SignInViewModelBase> : Fragment(), OnBackPressedHandler {
    /**
     * A [SignInNavigator] instance.
     */
    @Inject lateinit var navigator: SignInNavigator

    /**
     * A [SignInViewModelBase] instance of the [ViewModel] generic type.
     */
    abstract val viewModel: ViewModel
}
