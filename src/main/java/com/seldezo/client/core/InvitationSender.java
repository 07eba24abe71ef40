/*
 * Asks an HTTP service to create invitations for a list of names and emails, optionally with
 * channels to join, and reports the outcome through the subclass callbacks. sendInvitations builds
 * a JSON body, calls onBeforeSend, then posts the body to the configured base URL. onResponse
 * passes the returned "code" to onInvitationsCreated. onError either falls back to that same path
 * with no body or calls onInvitationsFailed.
 */
package com.seldezo.client.core;

import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.contacts.Channel;
import com.seldezo.core.ServiceLocator;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpClientImpl;
import com.seldezo.network.HttpClientListener;
import com.seldezo.network.NoOpHttpClientListener;
import com.seldezo.util.DeviceInfo;
import com.seldezo.util.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class InvitationSender {

	public void sendInvitations(String from, final List<String> names, final List<String> emails, List<Channel> channels, final boolean fallbackToSimpleGuests) {
		// With no recipients nothing is posted, and onInvitationsCreated gets null for all three
		// arguments.
		if ((emails == null || emails.isEmpty()) && (names == null || names.isEmpty())) {
			onInvitationsCreated(null, null, null);
			return;
		}
		JSONObject body = new JSONObject();
		try {
			body.put("from", from);
			JSONArray to = new JSONArray();
			if (names != null) {
				for (int i = 0; i < names.size(); i++) {
					// Names are placed before emails in the one "to" array, and a null list adds
					// nothing.
					to.put(names.get(i));
				}
			}
			if (emails != null) {
				for (int i = 0; i < emails.size(); i++) {
					to.put(emails.get(i));
				}
			}
			body.put("to", to);
			if ((channels != null) && !channels.isEmpty()) {
				JSONArray channelsStr = new JSONArray();
				for (int i = 0; i < channels.size(); i++) {
					JSONObject objectChannel = new JSONObject();
					// Any Channel that is not a ChannelContact2 throws here, which ends in
					// onInvitationsFailed below.
					objectChannel.put("name", ((ChannelContact2) channels.get(i)).getName());
					if (((ChannelContact2) channels.get(i)).isPasswordProtected()) {
						// The password hash is sent only for channels that are password protected.
						objectChannel.put("passhash", ((ChannelContact2) channels.get(i)).getPasswordHash());
					}
					channelsStr.put(objectChannel);
				}
				body.put("channels", channelsStr);
			}
			// "app" holds the platform name and the app version joined by a space.
			body.put("app", DeviceInfo.getPlatformName() + " " + DeviceInfo.getAppVersion());
		}
		catch (Exception e) {
			onInvitationsFailed();
			return;
		}
		
		onBeforeSend();
		
		final HttpClientImpl httpClient = new HttpClientImpl();
		HttpClientListener listener = new NoOpHttpClientListener() {
			@Override
			public void onResponse(HttpClient client, byte[][] body)
			{
				// The listener is detached before the result is reported.
				httpClient.setListener(null);
				// Acquires a named wake lock before the callback runs. The wake reason itself was
				// set just before posting.
				ServiceLocator.getPowerManager().acquireNamedWakeLock("send invitations");
				
				String code = null;
				try {
					// A decode or parse failure leaves code null, and onInvitationsCreated still
					// runs. An absent "code" gives "" from optString.
					String s = StringUtils.decodeUtf8Chunks(body);
					JSONObject json = new JSONObject(s != null ? s : "");
					code = json.optString("code");
				}
				catch (Exception e) {
				}
				onInvitationsCreated(code, names, emails);
			}
			
			@Override
			public void onError(
					HttpClient client,
					int statusCode,
					String statusText,
					byte[][] body)
			{
				if (fallbackToSimpleGuests) {
					LogHelper.logInfo("Failed to generate invitation (" + statusText + "), sending simple download links");
					// With fallback, a null body leads to parsing an empty string, which throws,
					// so onInvitationsCreated receives a null code.
					onResponse(client, null);
				}
				else {
					LogHelper.logInfo("Failed to generate invitation (" + statusText + ")");
					httpClient.setListener(null);
					ServiceLocator.getPowerManager().acquireNamedWakeLock("send invitations");
					onInvitationsFailed();
				}
			}
		};
		
		ServiceLocator.getPowerManager().setWakeReason("send invitations");
		httpClient.setListener(listener);
		httpClient.postJson(ClientConfig.getBaseUrl(), body, null, true, true, null, false);
	}
	
	/**
	 * Empty hook that a subclass can override. It runs after the body is built and before the
	 * post.
	 */
	public void onBeforeSend() {
		
	}
	
	public abstract void onInvitationsCreated(String code, List<String> names, List<String> emails);

	public abstract void onInvitationsFailed();
}
