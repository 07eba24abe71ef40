package com.seldezo.network;

import com.seldezo.client.core.LogHelper;
import com.seldezo.core.Endpoint;
import com.seldezo.platform.DeviceUtils;
import com.seldezo.platform.TcpSocket;
import com.seldezo.util.ServerClock;

import java.util.Collections;
import java.util.List;

public class TcpConnection extends BaseConnection {

	public TcpConnection() {
		presetSocket = null;
	}

	public TcpConnection(SocketTcp socket) {
		presetSocket = socket;
	}
	
	private static final int BUFFER_SIZE = 1024;
	
	private final SocketTcp presetSocket;
	private final byte[] readBuffer = new byte[BUFFER_SIZE];
	private boolean encrypted;

	private List<Endpoint> pendingPackets;
	private SocketTcp socket;
	
	@Override
	/**
	 * Устанавливает соединение с сервером.
	 */
	public int connectSingle(Endpoint endpoint) {
		return connectList(Collections.singletonList(endpoint), false);
	}
	
	/**
	 * Возвращает установлено ли соединение с сервером.
	 */
	@Override
	public boolean isConnected() {
		return (socket != null);
	}
	
	/**
	 * Закрывает соединение с сервером.
	 */
	@Override
	public void closeConnection() {
		SocketTcp s = null;
		synchronized (this) {
			if ((socket != null) && (socket != presetSocket))
				s = socket;
			socket = null;
			pendingPackets = null;
		}
		if (s != null)
			s.close();
	}
	
	@Override
	public void abort() {
	}
	
	/**
	 * Возвращает удаленный endpoint, с которым в данный момент выполнено соединение.
	 */
	public Endpoint getRemoteEndpoint() {
		SocketTcp socket = this.socket;
		if (socket == null)
			return null;
		
		return socket.getTargetAddress();
	}
	
	@Override
	public String getAddress() {
		return null;
	}
	
	@Override
	public String getLocalHost() {
		return null;
	}
	
	/**
	 * Отсоединяет объект сокета от соединения.
	 */	
	public SocketTcp detachSocket() {
		synchronized (this) {
			SocketTcp s = socket;
			socket = null;
			return s;
		}
	}
	
	@Override
	public ConnectionAttemptResult getAttemptResult() {
		SocketTcp socket = this.socket;
		if (socket == null)
			return null;
		
		return socket.getConnectResult();
	}
	
	/**
	 * Возвращает шифровано ли соединение.
	 */
	public boolean isEncrypted() {
		return encrypted;
	}
	
	/**
	 * Возвращает строковое описание.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("TCP connection to ");
		builder.append(presetSocket != null ? presetSocket.toString() : com.seldezo.util.StringUtils.joinToString(pendingPackets, ", "));
		return builder.toString();
	}
	
	@Override
	public boolean isReliable() {
		return true;
	}
	
	/**
	 * Устанавливает соединение с сервером.
	 */
	@Override
	public int connectList(List<Endpoint> endpoints, boolean backup) {
		if ((endpoints == null) && (presetSocket == null))
			return 2;

		TcpSocket s = null;
		synchronized (this) {
			if (socket != null)
				return 3;
			if (presetSocket != null) {
				socket = presetSocket;
				return 0;
			}
			s = new TcpSocket();
			s.setTimeout(getLastResult());
			socket = s;
			pendingPackets = endpoints;
		}
		encrypted = false;
		if (!s.connectToAny(endpoints, backup)) {
			encrypted = s.isSecure();
			errorText = s.getLastError();
			return 4;
		}
		return 0;
	}
	
	/**
	 * Отправляет данные.
	 */
	@Override
	public int send(byte[] data) {
		if ((data == null) || (data.length < 1))
			return -1;
		
		SocketTcp s = null;
		synchronized (this) {
			s = socket;
			if (s == null)
				return 2;
			sendState = 1;
			sending = true;
			sendStart = ServerClock.elapsedRealtime();
		}
		s.setTimeout(30000);
		boolean res = s.write(data, 0, data.length);
		synchronized (this) {
			sending = false;
			if (!res) {
				LogHelper.logError("(SERVER) Failed to send data to " + com.seldezo.util.StringUtils.joinToString(pendingPackets, ", ") + " with error " + s.getLastError());
				sendState = 3;
			}
			else
				sendState = 0;
			return sendState;
		}
	}
	
	@Override
	public int receive(ProtocolParser parser) {
		if (parser == null)
			return -1;
		
		SocketTcp s = null;
		int state = 1;
		int total = 0;
		synchronized (this) {
			s = socket;
			if ((s == null) || sending)
				return 2;
			receiveState = 1;
			sending = true;
			receiveStart = ServerClock.elapsedRealtime();
		}
		while (state == 1) {
			int left = parser.getRemaining();
			if (left != 0) {
				if (left < 0) {
					state = 3;
					break;
				}
				int len = Math.min(left, BUFFER_SIZE);
				len = s.read(readBuffer, 0, len);
				boolean read = (len > 0);
				if (len < 0) {
					state = (total == 0) ? 3 : 0;
					break;
				}
				if (len > 0) {
					parser.write(readBuffer, 0, len);
					total += len;
				}

				if (parser.isComplete())
					state = 0;
				else {
					if (parser.isFailed()) {
						if (DeviceUtils.isUnsupportedPlatform()) {
							LogHelper.logInfo("Parser failed");
							LogHelper.logInfo(parser.getHeaderString());
						}
						state = 3;
					}
					else {
						long t = ServerClock.elapsedRealtime();
						if (t > receiveStart + timeout) {
							if (!parser.isComplete()) {
								state = 3;
								break;
							}
						}
						// Данных пока нет, прием остается незавершенным
						if (!read)
							break;
					}
				}
			}
			else
				state = 0;
		}
		synchronized (this) {
			receiveState = state;
			sending = false;
		}
		
		return state;
	}
	
	@Override
	public String refreshLocalHost() {
		return null;
	}

	/**
	 * abort() has nothing to stop on a blocking socket, so a TCP connection is never aborted.
	 */
	@Override
	public boolean isAborted() {
		return false;
	}

	@Override
	public void onSendError(int size) {
		sendState = size;
	}

	@Override
	public void onReadError(int size) {
		receiveState = size;
	}

	@Override
	public boolean isIdle() {
		return !sending;
	}

	@Override
	public boolean isPending() {
		return sending;
	}

	@Override
	public int getSupernodeCount() {
		List<Endpoint> list = pendingPackets;
		return list == null ? 0 : list.size();
	}

	@Override
	public Endpoint getPrimarySupernode() {
		List<Endpoint> list = pendingPackets;
		return (list == null || list.isEmpty()) ? null : list.get(0);
	}

	@Override
	public String getAddressText() {
		return com.seldezo.util.StringUtils.joinToString(pendingPackets, ", ");
	}

	@Override
	public boolean isProxied() {
		return false;
	}

	@Override
	public int getPort() {
		Endpoint endpoint = getRemoteEndpoint();
		return endpoint == null ? 0 : endpoint.getPort();
	}
}
