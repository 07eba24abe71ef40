/*
 * Receives home-screen widget callbacks and forwards each one to a WidgetManager. New ids from
 * onUpdate are registered, deleted ids are removed, option changes are pushed, and every intent
 * reaching onReceive is passed on. The manager comes from a Lazy, so it is first created by the
 * callback that needs it and reused afterwards. Both fields must be injected before any callback
 * runs, or their first use throws NullPointerException.
 */
package com.seldezo.ui;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seldezo.core.Logger;
import com.seldezo.platform.DeviceUtils;

import dagger.Lazy;

import javax.inject.Inject;

public class WidgetProvider extends WidgetProviderBase {

    @Inject
    protected Logger logger;

    /**
     * Set to a DoubleCheck.lazy wrapper by WidgetProvider_MembersInjector, so every get() after
     * the first returns the same WidgetManager.
     */
    @Inject
    protected Lazy<WidgetManager> widgetsManagerProvider;

    private void logWidgetIds(Context context) {

        // Logs the ids of the widgets currently placed for this provider.

        if (!DeviceUtils.isUnsupportedPlatform())
            return;

        ComponentName componentName = new ComponentName(context, "com.seldezo.client.ui.WidgetProvider");
        // With ids {7, 12}, the loop logs "0: 7" and "1: 12" between the separator lines. With no
        // ids, only the header and the two separators are logged.
        int[] widgets = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);
        logger.info("List of widgets:");
        logger.info("--------------");
        for (int i = 0; i < widgets.length; ++i) {
            logger.info(i + ": " + widgets[i]);
        }
        logger.info("--------------");
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        widgetsManagerProvider.get().updateWidgetOptions(appWidgetId);
        logWidgetIds(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {

        // The ids are removed from the manager before super.onDeleted runs. An empty array removes
        // nothing, but the ids are still logged.
        WidgetManager manager = widgetsManagerProvider.get();
        for (int id: appWidgetIds) {
            manager.removeWidget(id);
        }

        logWidgetIds(context);

        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {

        super.onDisabled(context);
        logWidgetIds(context);
    }

    @Override
    public void onEnabled(Context context) {

        super.onEnabled(context);
        logWidgetIds(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Failures of the base receiver are ignored so the widget manager still gets the intent.

        try {
            super.onReceive(context, intent);
        } catch (Throwable e) {
        }

        // Reached for every intent, whether or not the base receiver threw.
        WidgetManager manager = widgetsManagerProvider.get();
        manager.onWidgetIntent(intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // Each id in the update array is registered, including ids that arrive again in a later
        // update.
        WidgetManager manager = widgetsManagerProvider.get();
        for (int id: appWidgetIds) {
            manager.registerWidget(id);
        }

        logWidgetIds(context);
    }
}
