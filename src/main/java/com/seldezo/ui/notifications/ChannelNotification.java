/*
 * Builds and registers notifications that go through Android notification channels.
 * NotificationHelper.create picks this class on SDK 26 and later. Channel and group ids are
 * prefixed with the app package name by getQualifiedId, both when the static creators register
 * them and when applyChannel looks a channel up by its short id. A notification gets its channel
 * only once that lookup succeeds; until then isReady stays false, so the inherited applyTo skips
 * content, icons and intents.
 */
package com.seldezo.ui.notifications;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationChannelGroupCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.seldezo.client.core.LogHelper;

public class ChannelNotification extends LegacyNotification {

	public ChannelNotification(Context context, int id, String channelId) {
		super(context, id);
		this.channelId = channelId;
	}

	/**
	 * NotificationHelper.create compares the SDK version against this value to choose between
	 * ChannelNotification and LegacyNotification.
	 */
	public static final int API_LEVEL_OREO = 26;

	protected String channelId;
	protected NotificationChannel channel;

	/**
	 * Example: package org.sample with short id alerts gives org.sample.alerts, so the same short
	 * id must be used here and in createChannel or the lookup finds nothing.
	 */
	public static String getQualifiedId(Context context, String unqualifiedId) {
		return context.getPackageName() + "." + unqualifiedId;
	}

	/**
	 * build2 calls this before applyTo, so the lookup decides readiness within the same build. A
	 * missing channel is looked up again on every build, and the builder keeps the empty channel
	 * id it was created with.
	 */
	@Override
	public void applyChannel(NotificationCompat.Builder builder) {
		if (channel == null) {
			channel = getNotificationManager().getNotificationChannel(getQualifiedId(getContext(), channelId));
		}
		if (channel != null) {
			builder.setChannelId(channel.getId());
		}
	}

	@Override
	public void applyLights(NotificationCompat.Builder builder) {
		// Lights are configured on the channel.
	}

	@Override
	public boolean isReady() {
		return super.isReady() && channel != null;
	}

	public static void createChannelGroup(Context context, String unqualifiedId, String name) {
		NotificationManagerCompat nm = NotificationManagerCompat.from(context);
		String qualifiedId = getQualifiedId(context, unqualifiedId);
		nm.createNotificationChannelGroup(new NotificationChannelGroupCompat.Builder(qualifiedId).setName(name).build());
	}

	public static void createChannel(Context context, String unqualifiedChannelId, String name, String groupUnqualifiedId, int importance, Uri soundUri, boolean lights, int lightColor, boolean badge, boolean vibration) {
		NotificationManagerCompat nm = NotificationManagerCompat.from(context);
		String qualifiedChannelId = getQualifiedId(context, unqualifiedChannelId);
		NotificationChannelCompat original = null;
		if (nm != null) {
			original = nm.getNotificationChannelCompat(qualifiedChannelId);
		}
		NotificationChannelCompat c;
		// An existing channel only has its name replaced; importance, sound, lights, color, badge,
		// vibration and group from the arguments apply only when the channel is first created.
		if (original != null) {
			c = original.toBuilder()
					.setName(name)
					.build();
		} else {
			NotificationChannelCompat.Builder ncb = new NotificationChannelCompat.Builder(qualifiedChannelId, importance)
					.setName(name);
			ncb.setLightsEnabled(lights);
			ncb.setVibrationEnabled(vibration);
			ncb.setShowBadge(badge);
			ncb.setLightColor(lightColor);
			if (groupUnqualifiedId != null) {
				String qualifiedGroupId = getQualifiedId(context, groupUnqualifiedId);
				ncb.setGroup(qualifiedGroupId);
			}
			if (soundUri != null) {
				AudioAttributes aa = new AudioAttributes.Builder()
						.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
						.setUsage(AudioAttributes.USAGE_NOTIFICATION)
						.build();
				ncb.setSound(soundUri, aa);
			}
			c = ncb.build();
		}
		// Creation failures are logged and swallowed, so the caller gets no error back.
		try {
			nm.createNotificationChannel(c);
		} catch (Throwable ex) {
			LogHelper.logException("Failed to create a notification channel " + unqualifiedChannelId, ex);
		}
		// Lets the system UI process read the sound URI; this runs even when the channel already
		// existed or creation failed.
		if (soundUri != null) {
			context.grantUriPermission("com.android.systemui", soundUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
	}
}
