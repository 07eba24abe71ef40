/*
 * Sends a sleep or wake command through CommandRequest and records the outcome. A reply with an
 * empty error marks the request done and reports latency as a success. Any error text, parse
 * failure or transport failure is stored and marks the request failed.
 */
package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolParser;
import com.seldezo.util.StringUtils;

import org.json.JSONObject;

public class SleepWakeRequest extends CommandRequest {

	private String error;

	public SleepWakeRequest(NetworkCoreEnvironment env, boolean sleep) {
		super(env, sleep ? "sleep" : "wake"); // NON-NLS
	}

	@Override
	public void onParsed(Attempt task) {
		ProtocolParser p = task.parser;
		if ((p != null) && (p.getType() == 0)) {
			String error = null;
			try {
				String json = StringUtils.decodeUtf8(p.getBodyBytes());
				JSONObject o = new JSONObject(json);
				error = o.optString("error", "");
				if (error.length() == 0) {
					done = true;
					reportLatency(true, task.startTime);
					return;
				}
			} catch (Throwable ex) {
				// A body that can't be parsed is reported with the exception's name and message,
				// and no latency is reported.
				setError(ErrorMessages.appendMessage(ex, ExceptionText.appendExceptionName(ex, new StringBuilder(), "; ")));
				return;
			}
			setError(error);
			return;
		}
		// A missing parser or a reply not of type 0 counts as unknown response.
		setError("unknown response");
	}

	@Override
	public void onReadError(Attempt task) {
		setError("read error");
		reportLatency(false, task.startTime);
		super.onReadError(task);
	}

	@Override
	public void onSendFailed(Attempt task) {
		setError("send error");
		reportLatency(false, task.startTime);
		super.onSendFailed(task);
	}

	/**
	 * Every error path goes through here, so failed is always set together with the message.
	 */
	public void setError(String error) {
		this.error = error;
		failed = true;
	}

	public String getError() {
		return error;
	}
}
