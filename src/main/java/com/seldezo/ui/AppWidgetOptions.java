/*
 * Reads the options bundle of an app widget through a small interface. The implementation shown
 * wraps AppWidgetManager and turns any failure into a null result.
 */
package com.seldezo.ui;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;

class AppWidgetOptions {

	public AppWidgetOptions() {}

	public static class ManagerOptionsSource implements OptionsProvider {
		AppWidgetManager manager;

		public ManagerOptionsSource(Context context) {
			super();
			// The manager is fetched once per instance and reused by every getOptions call.
			manager = AppWidgetManager.getInstance(context);
		}

		@Override
		public Bundle getOptions(int appWidgetId) {
			try {
				return manager.getAppWidgetOptions(appWidgetId);
			}
			catch (Throwable ex) {
				return null;
			}
		}
	}

	public interface OptionsProvider {
		Bundle getOptions(int appWidgetId);
	}
}
