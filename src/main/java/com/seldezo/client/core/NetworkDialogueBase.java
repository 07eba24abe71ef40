/*
 * Drives a client request as a polled state machine. Each call to step opens a connection for a
 * new Attempt, sends the bytes from buildPacket, then reads into a ProtocolParser until the parser
 * completes, the attempt fails or its deadline passes. Subclasses supply createConnection,
 * buildPacket and getRetryDelay, and react through the onSent, onParsed and error hooks. The
 * attempts list, the callback and the done, failed and cancelled flags are shared between step,
 * cancel and close, and the list and callback are swapped under the instance lock. A dialogue is
 * handed to the core by start, or driven on the calling thread by run. Once it is finished, close
 * releases the connections and dispatches the callback.
 */
package com.seldezo.client.core;

import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.NetworkMonitor;

import com.seldezo.core.Endpoint;
import com.seldezo.network.Connection;
import com.seldezo.network.ConnectionAttemptResult;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.NetworkDialogue;
import com.seldezo.network.NetworkDialogueCore;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.UdpConnection;
import com.seldezo.util.Runner;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.util.WaitSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class NetworkDialogueBase implements NetworkDialogue {

	private boolean logEnabled = false;
	private String logPrefix = "";

	private Runnable callback;
	private Runner callbackRunner;
	protected final NetworkCoreEnvironment environment;
	protected final NetworkDialogueCore core;
	protected List<Attempt> attempts;
	protected String address;
	protected String authToken;
	protected String errorMessage;
	protected String username;
	protected boolean done;
	protected boolean failed;
	private boolean cancelled;
	/**
	 * Volatile so the unlocked check in step can skip the lock after the first call; the second
	 * check under the lock keeps onStart to a single call.
	 */
	private volatile boolean started;
	private long startedAt;
	private final WaitSignal waiter;
	/**
	 * Set by run; openConnection then gives connections this dialogue's own waiter as their wait
	 * signal instead of the core's logger.
	 */
	private boolean running;

	/**
	 * One connection try, either to a single contact or to a list of contacts connected as a
	 * group; step moves it through started, sending and receiving, and finally to finished or
	 * failed.
	 */
	public static class Attempt {
		private List<Endpoint> contacts;
		private Endpoint contact;
		ConnectionAttemptResult stats;
		long startTime;
		boolean started;
		boolean sending;
		boolean receiving;
		boolean readAttempted;
		long deadline;
		boolean failed;
		boolean group;
		boolean finished;
		public Connection connection;
		public ProtocolParser parser;
		String errorReason;

		/**
		 * Prefers the single contact, falls back to the joined list, and gives an empty string
		 * when neither is set.
		 */
		private String describe() {
			if (contact != null)
				return contact.toString();
			if (contacts == null || contacts.isEmpty())
				return "";
			return StringUtils.joinToString(contacts, ", ");
		}

		public Endpoint getContact() {
			return contact;
		}

		public List<Endpoint> getContacts() {
			return contacts;
		}

		public String getLabel() {
			return describe();
		}

		/**
		 * Clears the parser together with the connection, so a closed attempt holds no half-read
		 * parser; a second call does nothing.
		 */
		public void closeConnection() {
			if (connection != null) {
				connection.closeConnection();
				connection = null;
				parser = null;
			}
		}

		public Attempt() {
			super();
		}

		@Override
		public String toString() {
			return describe();
		}

		public Attempt(Endpoint endpoint) {
			setContact(endpoint);
		}

		/**
		 * Also fills contacts with a one-element list, so connectList in openConnection gets a
		 * list whichever setter was used.
		 */
		public void setContact(Endpoint endpoint) {
			this.contact = endpoint;
			contacts = Collections.singletonList(endpoint);
		}

		public Attempt(List<Endpoint> contacts, boolean group) {
			setContacts(contacts);
			this.group = group;
		}

		/**
		 * Clearing contact matters: onReadError and onSendFailed treat a null contact as a
		 * list-based attempt.
		 */
		public void setContacts(List<Endpoint> contacts) {
			this.contact = null;
			this.contacts = contacts;
		}
	}

	public static class TcpOrUdpTask extends Attempt {
		boolean tcp;

		public TcpOrUdpTask(Endpoint contact, boolean tcp) {
			setContact(contact);
			this.tcp = tcp;
		}

		/**
		 * Only the label gets the protocol prefix; toString still returns the plain contact text.
		 */
		@Override
		public String getLabel() {
			return (tcp ? "TCP " : "UDP ") + getContact();
		}
	}

	public NetworkDialogueBase(NetworkCoreEnvironment environment) {
		this(environment, false, "");
	}

	/**
	 * The core is chosen by isEncrypted, which runs here before any subclass fields are
	 * initialised, so an override must not read them. Account, token and network id are copied
	 * from the environment here, and subclasses may overwrite them afterwards.
	 */
	public NetworkDialogueBase(NetworkCoreEnvironment environment, boolean logEnabled, String logPrefix) {
		this.core = isEncrypted() ? environment.getBackgroundDialogueCore() : environment.getDialogueCore();
		this.waiter = new WaitSignal();
		this.environment = environment;
		this.attempts = new ArrayList<Attempt>();
		this.username = environment.getAccountId();
		this.authToken = environment.getAuthToken();
		this.address = environment.getNetworkId();
		this.logEnabled = logEnabled;
		this.logPrefix = logPrefix;
	}

	@Override
	public boolean isFinished() {
		return done || failed || cancelled;
	}

	@Override
	public boolean isSuccessful() {
		return done && !failed && !cancelled;
	}

	@Override
	public boolean isFailed() {
		return failed;
	}

	@Override
	public void step() {
		if (!started) {
			synchronized (this) {
				if (!started) {
					started = true;
					startedAt = ServerClock.elapsedRealtime();
					onStart();
				}
			}
		}
		// i advances only after a task has been processed; when a task is removed, i stays put so
		// the next element shifts into its slot.
		int i = 0;

		List<Attempt> list = attempts;
		if (list != null) {
			while (!failed && !done && !cancelled) {

				Attempt task = null;
				int next;
				synchronized (this) {
					if (list.size() <= i) {
						break;
					}
					task = list.get(i);

					// Finished or failed tasks are closed and dropped here, so the list shrinks to
					// pending work and an empty list later marks the dialogue done.
					if (task == null || task.failed || task.finished) {
						if (task != null) {
							task.closeConnection();
						}
						list.remove(i);
						continue;
					}
					next = i + 1;
				}

				// First visit opens, connects and sends in one pass. sendData results 0 and 1 both
				// count as accepted; any other result, including -1 for an empty packet, fails the
				// attempt at once.
				if (!task.started) {
					task.started = true;
					Connection conn = openConnection(task);
					if (conn == null) {
						task.failed = true;
						onConnectError(task);
					} else {
						task.connection = conn;
						conn.refreshLocalHost();

						int sendResult = sendData(task, conn);
						boolean success = sendResult == 0 || sendResult == 1;
						if (success) {
							task.sending = true;
						} else {
							log("Send attempt failed immediately with result code " + sendResult);
							conn.closeConnection();
							task.connection = null;
							task.failed = true;
							onSendFailed(task);
						}
					}
				}

				Connection conn = task.connection;
				if (task.started && conn != null) {
					long t = ServerClock.elapsedRealtime();
					// While sending, a connection that still reports isSending is handled as a
					// failed send. Once isSendComplete is true, the attempt switches to receiving
					// with a deadline of getRetryDelay plus 10000 ms, e.g. 5000 + 10000 gives 15 s
					// after send completion.
					if (task.sending) {
						if (conn.isSending()) {
							log("Send attempt failed after " + (t - task.startTime) + "ms with error " + conn.getErrorText());
							task.sending = false;
							conn.closeConnection();
							task.connection = null;
							task.failed = true;
							onSendFailed(task);
						} else if (conn.isSendComplete()) {
							task.sending = false;
							task.receiving = true;
							task.deadline = getRetryDelay() + t + 10000;

							// Only now we initialize the protocol parser
							ProtocolParser parser = environment.getParserProvider().get();
							parser.setKeyPair(environment.getKeyPair());
							task.parser = parser;
							onSent(task);
							// onSent may finish the attempt; continue skips the read and, because
							// i is not advanced, the next pass removes the task.
							if (task.finished) {
								continue;
							}
						}
					}
					if (task.receiving && !task.sending && !task.failed) {
						// Whether a failure here is reported through onReadError
						boolean handled = true;
						// If a previous read was issued and the connection still reports
						// isReceiving, that counts as a read failure.
						if (task.readAttempted && conn.isReceiving()) {
							task.failed = true;
							task.errorReason = "can't read: " + conn.getErrorText();
						} else {
							boolean timedOut = task.deadline < t;
							// A new read is issued only before the deadline, and only on the first
							// try or after the previous receive completed; the connection timeout
							// is the time left, at least 100 ms.
							if (!timedOut && !task.sending && (!task.readAttempted || conn.isReceiveComplete())) {
								long now = ServerClock.elapsedRealtime();
								conn.setTimeout((int) Math.max(100, task.deadline - now));

								int readResult = -1;
								Throwable error = null;
								try {
									readResult = conn.receive(task.parser);
								} catch (Throwable e) {
									error = e;
								}
								// Any thrown error fails the attempt, is logged and makes the
								// environment request a reconnect.
								if (error != null) {
									task.failed = true;
									task.errorReason = error.getClass().getName();
									environment.getLogger().logError("Unexpected read error", error);
									environment.requestReconnect();
								} else {
									task.readAttempted = true;
									timedOut = task.deadline < ServerClock.elapsedRealtime();
									// Result 0 means data reached the parser; result 1 leaves the
									// attempt waiting for a later step; any other result fails it.
									if (readResult == 0) {
										ProtocolParser parser = task.parser;
										if (parser != null && !parser.isFailed()) {
											if (parser.isComplete()) {
												task.finished = true;
												onParsed(task);
												// onParsed can clear finished to wait for another
												// message, which gives a fresh 10000 ms deadline and
												// allows a new read.
												if (!task.finished) {
													task.deadline = now + 10000;
													task.readAttempted = false;
													if (!task.sending) {
														task.deadline = now + 10000;
													}
												}
												// handled is cleared once a complete message has
												// reached onParsed, so a failure set there is not
												// reported again through onReadError.
												handled = false;
											}
										} else {
											environment.getLogger().logInfo("Parser failed");
											task.failed = true;
											task.errorReason = "parser failed";
										}
									} else if (readResult != 1) {
										task.failed = true;
										task.errorReason = "read failed with result " + readResult + ": " + conn.getErrorText();
									}
								}
							}
							// A passed deadline fails the attempt only if it did not finish during
							// this same pass.
							if (timedOut && !task.finished) {
								task.failed = true;
								task.errorReason = "no response within " + task.deadline + " ms";
							}
						}
						if (task.failed) {
							conn.closeConnection();
							task.connection = null;
							if (handled) {
								onReadError(task);
							}
						}
					}
				}
				i = next;
			}
		}

		// Done only when no attempt remains and nothing failed; a cancelled dialogue with attempts
		// left is not marked done but still closes below.
		synchronized (this) {
			if (!failed && (list == null || list.isEmpty()))
				done = true;
		}
		if (failed || done || cancelled) {
			close();
		}
	}

	@Override
	public int getNetworkType() {
		return NetworkMonitor.getInstance().getLevel();
	}

	public long getServerClock() {
		return ServerClock.getServerTime();
	}

	/**
	 * Has effect only while attempts are pending; with an empty list the next step marks the
	 * dialogue done instead.
	 */
	@Override
	public void cancel() {
		List<Attempt> list = attempts;
		if (!done && !failed && list != null && !list.isEmpty()) {
			cancelled = true;
		}
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Blocks the calling thread, stepping and then waiting on waiter between steps; close notifies
	 * that waiter when the dialogue ends.
	 */
	@Override
	public void run() {
		running = true;
		while (!isFinished()) {
			step();
			if (!isFinished()) {
				waiter.awaitTimeout(core.getTaskCount());
			}
		}
	}

	public void setError(String error) {
		this.errorMessage = error;
		log("Got error " + error);
	}

	@Override
	public String getError() {
		return errorMessage;
	}

	/**
	 * Returns -1 without touching the connection when buildPacket yields null or no bytes, which
	 * step treats as an immediate send failure.
	 */
	public int sendData(Attempt task, Connection conn) {
		byte[] data = buildPacket(task);
		int sendResult = -1;
		if (data != null && data.length > 0) {
			log("Attempting to send " + data.length + " bytes");
			sendResult = conn.send(data);
		} else {
			log("Nothing to send");
		}
		return sendResult;
	}

	public void onStart() {
	}

	/**
	 * Records startTime, then drops the connection when it is unreliable while the environment's
	 * server is not running, or when connectList returns non-zero; in that case errorReason and
	 * stats are copied first. A null return makes step mark the task failed and call
	 * onConnectError.
	 */
	public Connection openConnection(Attempt task) {
		task.startTime = ServerClock.elapsedRealtime();
		Connection conn = createConnection(task);
		log("Created connection: " + (conn == null ? "null" : "TCP - " + conn.isReliable()));
		if (conn != null && !conn.isReliable()) {
			if (!environment.getServer().isRunning()) {
				log("UDP Connection could not be used because server is not running");
				conn = null;
			}
		}
		if (conn != null && conn.connectList(task.getContacts(), task.group) != 0) {
			log("Connection failed to connect (" + conn.getErrorText() + ")");
			task.errorReason = conn.getErrorText();
			task.stats = conn.getAttemptResult();
			conn.closeConnection();
			conn = null;
		}
		if (conn != null) {
			task.stats = conn.getAttemptResult();
			conn.setWaitSignal(running ? waiter : core.getLogger());
		}
		return conn;
	}

	/**
	 * Scales the requested timeout by server latency over 200, never going below the request and
	 * capped at 90 s. Example: 5000 ms with latency 400 gives 10000; latency 100 gives 2500, so
	 * 5000 is kept; latency 4000 gives 100000, capped to 90000.
	 */
	public int computeTimeout(int timeoutMs) {
		int preferredTimeout = Math.max(1, timeoutMs);
		long latency = environment.getServer().getLatency();
		int multiplier = (int) ((double) latency * preferredTimeout / 200.0);
		int effectiveTimeout = Math.max(preferredTimeout, multiplier);
		return Math.min(effectiveTimeout, 90 * 1000);
	}

	public UdpConnection createMessage(int port) {
		UdpConnection udp = new UdpConnection(environment.getServer());
		udp.setPort(port);
		return udp;
	}

	public abstract Connection createConnection(NetworkDialogueBase.Attempt task);

	public abstract byte[] buildPacket(Attempt task);

	/** Milliseconds since the dialogue first stepped. */
	public long elapsedTime() {
		return ServerClock.elapsedRealtime() - startedAt;
	}

	@Override
	public void start(Runnable callback) {
		start(null, callback);
	}

	@Override
	public void start(Runner runner, Runnable callback) {
		synchronized (this) {
			this.callback = callback;
			this.callbackRunner = runner;
		}
		core.addDialogue(this);
	}

	public void onSent(Attempt task) {
	}

	public void onParsed(Attempt task) {
	}

	public void onConnectError(NetworkDialogueBase.Attempt task) {
		environment.getLogger().logWarning("onConnectError (" + task + ")");
	}

	public void onReadError(NetworkDialogueBase.Attempt task) {
		// Only list-based tasks, which have no single contact, make the UDP server check its relay.
		if (task.getContact() == null) {
			environment.getServer().retryRelayIfStale();
		}
	}

	public void onSendFailed(NetworkDialogueBase.Attempt task) {
		if (task.getContact() == null) {
			environment.getServer().retryRelayIfStale();
		}
	}

	public abstract int getRetryDelay();

	/**
	 * Reports the time elapsed since started only when skipUdp is true; otherwise -1 is passed as
	 * the response time.
	 */
	public void reportLatency(boolean skipUdp, long started) {
		environment.getQualityOfService().setResponseTime(skipUdp ? (int)(ServerClock.elapsedRealtime() - started) : -1);
	}

	protected void log(String message) {
		if (logEnabled) {
			environment.getLogger().logInfo(logPrefix + message);
		}
	}

	public boolean isEncrypted() {
		return true;
	}

	@Override
	public void close() {
		List<Attempt> list;
		Runnable c;
		Runner cb;
		synchronized (this) {
			list = attempts;
			attempts = null;
			cb = callbackRunner;
			c = callback;
			callback = null;
			callbackRunner = null;
		}

		// Closing any still running connections and related resources
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Attempt t = list.get(i);
				if (t != null) {
					t.closeConnection();
				}
			}
		}

		// Dispatch a callback
		Runner.runOn(c, cb);

		// Notify possible waiters
		waiter.notifyWaitersSync();
	}
}
