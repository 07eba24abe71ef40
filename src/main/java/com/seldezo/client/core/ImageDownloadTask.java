/*
 * Downloads one image's full data, its thumbnail, or both, by trying each given username in turn
 * as an endpoint, using the current supernode's temporary flag and label. The constructor fills
 * one endpoint queue per phase and queues the first attempt. The error callbacks move on to the
 * next endpoint of the same phase. onParsed treats a JSON reply as a failure and passes a
 * non-empty binary body to the subclass's handleData. After full data is handled, a requested
 * thumbnail becomes a second phase with its own endpoint queue.
 */
package com.seldezo.client.core;

import com.seldezo.core.Endpoint;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class ImageDownloadTask extends NetworkDialogueBase {
	
	protected static final int PHASE_DATA = 0;
	protected static final int PHASE_THUMB = 1;
	
	public ImageDownloadTask(NetworkCoreEnvironment environment, String[] usernames, String imageId, boolean fetchData, boolean
			fetchThumb, long timestamp) {
		super(environment);
		this.imageId = imageId;
		this.fetchData = fetchData;
		this.fetchThumb = fetchThumb;
		// When full data is not requested, the task starts directly in the thumbnail phase, so
		// only thumbQueue is used.
		phase = this.fetchData ? PHASE_DATA : PHASE_THUMB;
		startTime = ServerClock.elapsedRealtime();
		// Recent means the timestamp is at most 600000 ms (10 minutes) old. For example, an image
		// from 5 minutes ago makes the full request ask the server to wait, and makes the
		// thumbnail retry delay 120000 ms.
		recent = ((ServerClock.getLocalTime() - timestamp) <= 600000);
		if (usernames != null) {
			Endpoint source = environment.getCurrentSupernode();
			for (String username : usernames) {
				if (fetchData)
					fullQueue.add(new Endpoint(username, source.isTemporary(), source.getLabel()));
				if (fetchThumb)
					thumbQueue.add(new Endpoint(username, source.isTemporary(), source.getLabel()));
			}
		}
		enqueueNext();
	}
	
	private boolean notFound;
	
	public boolean wasNotFound() {
		return notFound;
	}
	
	@Override
	public boolean isSuccessful() {
		// A part that was not requested counts as satisfied, so requesting neither part yields
		// true.
		return ((!fetchData || receivedFull) && (!fetchThumb || receivedThumb));
	}

	@Override
	public void onSendFailed(Attempt task) {
		setError("send error");
		enqueueNext();
	}
	
	@Override
	public void onReadError(Attempt task) {
		setError("read error");
		enqueueNext();
	}
	
	@Override
	public void onConnectError(Attempt task) {
		setError("connect error");
		enqueueNext();
	}
	
	@Override
	public void onParsed(Attempt task) {
		ProtocolParser p = task.parser;
		String error = null;
		// Measured from the start of the current phase, because startTime is reset when the
		// thumbnail phase begins.
		int duration = (int) (ServerClock.elapsedRealtime() - startTime);
		if (p != null) {
			if (p.getType() == 0) {
				// a JSON reply carries no image and always fails the request
				try {
					byte[] data = p.getBodyBytes();
					JSONObject o = new JSONObject(StringUtils.decodeUtf8(data));
					error = o.optString("error", "");
					notFound = error.equalsIgnoreCase("not found");
				} catch (Throwable e) {
					error = "can't parse";
				}
			} else {
				byte[] data = p.getBodyBytes();
				if (data == null || data.length == 0) {
					error = "empty";
				} else {
					if (phase == PHASE_DATA) {
						receivedFull = true;
						// If handleData rejects the data or no thumbnail was asked for, fetchThumb
						// is cleared so that isSuccessful no longer requires a thumbnail.
						if (handleData(false, data) && fetchThumb) {
							startTime = ServerClock.elapsedRealtime();
							phase++;
							// failed and done are re-armed only when a thumbnail endpoint was
							// actually queued; otherwise the task ends after the full-data phase.
							if (attempts != null && enqueueNext()) {
								failed = false;
								done = false;
							}
						} else {
							fetchThumb = false;
						}
					} else {
						receivedThumb = true;
						handleData(true, data);						
					}
				}
			}
		}
		// Every recorded error gets the phase duration appended, for example "empty, 840 ms".
		if (error != null) {
			failed = true;
			setError(error + ", " + duration + " ms");
		}
	}
	
	public abstract boolean handleData(boolean thumb, byte[] data);

	/**
	 * Only the first error is kept, so a later endpoint's error cannot overwrite the original
	 * cause.
	 */
	public void setError(String status) {
		if (ImageUtils.isNullOrEmpty(errorMessage))
			errorMessage = status;
	}
	
	@Override
	public Connection createConnection(Attempt task) {
		return new TcpConnection();
	}

	@Override
	public int getRetryDelay() {
		// 30000 ms while fetching full data; in the thumbnail phase, 120000 ms for recent images
		// and 60000 ms otherwise.
		return (phase == PHASE_DATA) ? 30000 : recent ? 120000
				: 60000;
	}
	
	@Override
	public byte[] buildPacket(Attempt task) {
		Connection connection = task.connection;
		if (connection != null)
			return ProtocolMessages.buildPacket(false, buildDownloadRequest(imageId, phase == PHASE_DATA), username, 
					connection.getAddress(), connection.getLocalHost(), true, authToken, null, null, null, null, null, null, false, environment.getKeyPair());
		return null;
	}
	
	@Override
	public boolean isEncrypted() {
		return false;
	}
	
	/**
	 * Produces, for example, {"command":"download_image","id":…,"wait":true}. wait is true only
	 * for a full request of a recent image; the thumbnail command always sends false.
	 */
	private byte[] buildDownloadRequest(String id, boolean full) {
		StringBuilder sb = new StringBuilder();
		sb.append("{\"command\":\"");
		sb.append(full ? "download_image" : "download_image_thumb");
		sb.append("\",\"id\":");
		sb = JsonAppender.appendQuoted(id, sb, ",\"wait\":");
		sb.append((full && recent) ? "true" : "false");
		sb.append("}");
		return StringHelper.getBytes(sb.toString());
	}

	private final String imageId;
	private boolean fetchThumb;
	private final List<Endpoint> thumbQueue = new ArrayList<Endpoint>();
	private final boolean fetchData;
	private final List<Endpoint> fullQueue = new ArrayList<Endpoint>();
	private long startTime;
	private int phase;
	private boolean receivedThumb;
	private boolean receivedFull;
	private final boolean recent;
	
	/**
	 * Takes the head of the current phase's queue and removes it, so each endpoint is tried at
	 * most once per phase. Returns false when there is no attempt list or the queue is empty.
	 */
	private boolean enqueueNext() {
		if (attempts == null)
			return false;
		List<Endpoint> queue = (phase == PHASE_DATA) ? fullQueue : thumbQueue;
		if (queue.isEmpty())
			return false;
		Attempt next = new Attempt(queue.get(0));
		attempts.add(next);
		queue.remove(0);
		return true;
	}

}
