/*
 * Notification variant for SDK versions below 26 and base of ChannelNotification. It applies its
 * own color after the shared setup and reports itself silent, unpinned and alert-once.
 */
package com.seldezo.ui.notifications;

import android.content.Context;

import androidx.core.app.NotificationCompat;

public class LegacyNotification extends NotificationHelper {

	public LegacyNotification(Context context, int id) {
		super(context, id);
	}

	protected int color2;

	@Override
	public NotificationHelper setColor2(int value) {
		color2 = value;
		return this;
	}

	@Override
	public void applyTo(NotificationCompat.Builder builder) {
		super.applyTo(builder);
		// Runs after super.applyTo, so color2 replaces the base color; a when of 0 hides the
		// timestamp.
		builder.setColor(color2)
				.setShowWhen(when != 0);
	}

	@Override
	public boolean isSilent() {
		return true;
	}

	@Override
	public boolean isPinned() {
		return false;
	}

	public static final int API_LEVEL_LOLLIPOP = 21;

	@Override
	public boolean isOnlyAlertOnce() {
		return true;
	}
}
