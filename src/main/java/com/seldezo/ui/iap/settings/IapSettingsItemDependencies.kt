/*
 * A Dagger module supplies the Intent qualified by IapSettingsItemIntentProperty. The Intent is
 * built from the application context, targets IapManageActivity, and is injected into
 * IapSettingsItemImpl as its intent.
 */
package com.seldezo.ui.iap.settings

import android.content.Context
import android.content.Intent
import com.seldezo.iap.di.IapSettingsItemIntentProperty
import com.seldezo.ui.iap.view.IapManageActivity
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
interface IapSettingsItemDependencies {
    companion object {
        @Provides
        @IapSettingsItemIntentProperty
        fun provideIapSettingsItemIntent(
            @ApplicationContext context: Context
        ): Intent = Intent(context, IapManageActivity::class.java)
    }
}
