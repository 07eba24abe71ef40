/*
 * Receives notification broadcasts and tries three handlers in turn: the static notificationAction
 * dispatcher when the intent has an action, then NotificationActionHandler, then
 * NotificationIntents. The first handler that returns true ends the chain, and the last handler's
 * result is not checked.
 */
package com.seldezo.ui.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.seldezo.core.Logger;
import com.seldezo.core.ServiceLocator;
import com.seldezo.util.IntentDispatcher;

import dagger.Lazy;

import javax.inject.Inject;

public class NotificationIconReceiver extends InjectingBroadcastReceiver {

	@Override public void onReceive(Context context, Intent intent) {
		// Runs first so the Lazy fields below are set before they are used; injection happens even
		// when the intent is null.
		super.onReceive(context, intent);
		if (intent == null) {
			ServiceLocator.getAppLogger().warn("Received a bad notification broadcast without an intent");
			return;
		}
		String action = intent.getAction();
		ServiceLocator.getAppLogger().info("Received notification broadcast [" + action + "] and extras " + intent.getExtras());
		if ((action != null) && notificationAction.dispatch(action, context, intent)) {
			return;
		}
		if (_helperProvider.get().handleIntent(context, intent)) {
			return;
		}
		_messageNotificationHelperProvider.get().handleIntent(context, intent);
	}

	public static final IntentDispatcher notificationAction = new IntentDispatcher("(PROXY2)") {
		@Override
		public Intent createIntent() {
			return new Intent(ServiceLocator.getContext(), NotificationIconReceiver.class);
		}

		@Override
		public Logger logger() {
			return ServiceLocator.getAppLogger();
		}

		@Override
		public PendingIntent createPendingIntent(Intent intent) {
			// Request code 0 with FLAG_UPDATE_CURRENT makes intents that differ only in their
			// extras share one PendingIntent, and that PendingIntent's extras are replaced by the
			// newest ones.
			return PendingIntent.getBroadcast(ServiceLocator.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}
	};

	@Inject Lazy<NotificationIntents> _messageNotificationHelperProvider;

	@Inject Lazy<NotificationActionHandler> _helperProvider;
}
