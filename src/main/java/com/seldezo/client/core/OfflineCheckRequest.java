package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolParser;
import com.seldezo.utils.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pings the supernode after sign-in (external) or for the connection quality check. The reply's
 * round trip goes to the quality-of-service monitor, as the sleep and wake requests report theirs.
 */
class OfflineCheckRequest extends CommandRequest {

	public OfflineCheckRequest(NetworkCoreEnvironment environment, boolean external) {
		super(environment, buildPayload(external));
	}

	private static byte[] buildPayload(boolean external) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("command", "offline_check");
			obj.put("external", external);
		} catch (JSONException e) {
			// Nothing to do here.
		}
		return StringHelper.getBytes(obj.toString());
	}

	/**
	 * Unlike the plain command, the request waits for the reply to measure the round trip.
	 */
	@Override
	public void onSent(Attempt task) {
	}

	@Override
	public void onParsed(Attempt task) {
		done = true;
		ProtocolParser p = task.parser;
		reportLatency((p != null) && (p.getType() == 0), task.startTime);
	}

	@Override
	public void onReadError(Attempt task) {
		reportLatency(false, task.startTime);
		super.onReadError(task);
	}
}
