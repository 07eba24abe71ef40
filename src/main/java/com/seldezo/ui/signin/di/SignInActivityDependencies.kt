/*
 * Dagger module that makes a SignInNavigator injection, such as SignInFragmentBase's, receive a
 * SignInNavigatorImpl.
 */
package com.seldezo.ui.signin.di

import com.seldezo.ui.signin.SignInNavigator
import com.seldezo.ui.signin.SignInNavigatorImpl
import dagger.Binds
import dagger.Module

@Module
interface SignInActivityDependencies {
    @Binds
    fun signInNavigator(navigator: SignInNavigatorImpl): SignInNavigator
}
