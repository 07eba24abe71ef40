/*
 * Presents an ongoing status notification through a NotificationHelper that is chosen by SDK
 * version and preset to be ongoing, not auto-cancelled, opening the launch intent, with number 0.
 * show registers this object as the helper's build decorator, so each build adds a decorated
 * custom view style and the shared group key. dismiss hides the notification and detaches the
 * decorator.
 */
package com.seldezo.ui.notifications;

import android.app.Notification;

import androidx.core.app.NotificationCompat;

import com.seldezo.core.images.ReferencedImage;
import com.seldezo.notifications.NotificationStatusEnvironment;

import java.util.List;

public abstract class StatusNotification implements NotificationBuilderDecorator {

	private static final String GROUP_KEY = "SELDEZO_STATUS_NOTIFICATIONS_GROUP";

	/**
	 * Always returns a ContactNotification, whatever the environment.
	 */
	public static StatusNotification create(NotificationStatusEnvironment environment, int id, String channelId) {
		return new ContactNotification(environment, id, channelId);
	}

	private final NotificationHelper notification;
	private final NotificationStatusEnvironment environment;
	protected boolean pinned;

	public StatusNotification(NotificationStatusEnvironment environment, int id, String channelId) {
		this.environment = environment;

		notification = NotificationHelper.create(environment.getContext(), id, channelId);
		notification.setOngoing2(true)
				.setAutoCancel2(false);
		notification.setContentIntent2(environment.getLaunchIntent());
		notification.setNumber2(0);
	}

	public void onHidden() {
		notification.onHidden();
	}

	public boolean isSilent() {
		return notification.isSilent();
	}

	public NotificationStatusEnvironment getEnvironment() {
		return environment;
	}

	public int getId() {
		return notification.getId();
	}

	public void dismiss() {
		notification.hide();
		notification.setListener(null);
	}

	public boolean isReady() {
		return notification.isReady();
	}

	public boolean isVisible() {
		return notification.isVisible();
	}

	public Notification update() {
		return notification.update();
	}

	public Notification show() {
		// The listener must be set before show, because show builds immediately and build2 reads
		// it. The helper holds it only weakly, so this object must stay referenced or later builds
		// lose the styling.
		notification.setListener(this);

		return notification.show();
	}

	public void setSmallIcon(int value) {
		notification.setSmallIcon2(value);
	}

	@Override
	public void applyImages(NotificationCompat.Builder builder, List<ReferencedImage> images) {
		// build2 calls this after applyTo, so this style replaces any BigText or Inbox style set
		// by applyContent; the images list is not read.
		builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle())
			.setGroup(GROUP_KEY);
	}

	@Override
	public void clear() {
		// Nothing happens here.
	}

	public void setPinned(boolean value) {
		this.pinned = value;
	}

	public void setColor(int value) {
		notification.setColor2(value);
	}
}
