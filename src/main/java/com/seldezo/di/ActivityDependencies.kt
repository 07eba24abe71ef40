/*
 * Dagger module binding Navigator to ActivityNavigator and ViewStateTextResolver to
 * ViewStateTextFormatter, so injecting either interface supplies that implementation.
 */
package com.seldezo.di

import com.seldezo.navigation.Navigator
import com.seldezo.ui.ActivityNavigator
import com.seldezo.ui.ViewStateTextFormatter
import com.seldezo.ui.ViewStateTextResolver
import dagger.Binds
import dagger.Module

@Module
interface ActivityDependencies {
    @Binds
    fun navigator(navigatorImpl: ActivityNavigator): Navigator

    @Binds
    fun viewStateTextResolver(viewStateTextResolverImpl: ViewStateTextFormatter): ViewStateTextResolver

}
