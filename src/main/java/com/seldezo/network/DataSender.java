package com.seldezo.network;

import com.seldezo.core.Endpoint;
import com.seldezo.platform.UdpSocketImpl;
import com.seldezo.util.ServerClock;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.ObjectList;
import com.seldezo.utils.StringHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

class DataSender extends RoutedItem {

	public DataSender(Subscription subscription, String topic, String destination) {
		super(subscription, topic, destination);
	}
	
	private static final int DEFAULT_TIMEOUT = 10000;
	private static final int CHUNK_SIZE = 2000;
	
	private SocketTcp tcp = null;
	private ObjectList udpSockets = null;
	private byte[] data = null;
	private int sentOffset = 0;
	private byte[] header = null;
	private boolean sendOk = false;
	private boolean finished;
	private boolean noTargets;
	private boolean started = false;
	private long nextAttempt = 0;
	private int attempts = 0;
	private int maxAttempts = 0;
	
	public void prepare(int timeout, 
		byte[] data, 
		Endpoint[] targets, 
		SocketTcp tcp, 
		SocketUdp udpBase, 
		boolean useUdp, boolean lt) {
			
		if (timeout < 1)
			timeout = DEFAULT_TIMEOUT;
		maxAttempts = timeout < CHUNK_SIZE ? 1 : timeout / CHUNK_SIZE;
		nextAttempt = ServerClock.elapsedRealtime();
		noTargets = (targets == null) || (targets.length == 0);
		
		ArrayList<Endpoint> eps = null;
		if ((data != null) && (data.length > 0)) {
			this.data = data;
			this.tcp = tcp;
			if (targets != null) {
				for (Endpoint e : targets) {
					if (e != null) {
						if ((udpBase != null) && useUdp) {
							SocketUdp udp = new UdpSocketImpl(udpBase);
							udp.setRemoteEndpoint(e);
							if (udpSockets == null)
								udpSockets = new com.seldezo.platform.ObjectList();
							udpSockets.add(udp);
						}
						if (lt && (e.getWeight() > 10)) {
							if (eps == null)
								eps = new ArrayList<Endpoint>();
							CollectionUtils.addUnique(Endpoint.getAddressComparator(), eps, e);
						}
					}
				}
				
				if (eps != null) {
					StringBuilder sb = new StringBuilder();
					sb.append("LT\nto:");
					int count = eps.size();
					for (int i = 0; i < count; i++) {
						if (i > 0)
							sb.append(",");
						sb.append(eps.get(i).format(true));
					}
					sb.append("\n");
					try {
						header = sb.toString().getBytes(StringHelper.encoding);
						sentOffset = 3;
					}
					catch (UnsupportedEncodingException ex) {
					}
				}
			}
		}
		
		if ((udpSockets != null) || (tcp != null))
			sendOk = true;
		if (((targets != null) && (targets.length > 0)) && (udpSockets == null) && (eps == null))
			sendOk = false;
	}
	
	public boolean isFinished() {
		return finished;
	}
	
	public boolean canSend() {
		if (!sendOk)
			return true;
		if (noTargets && started)
			return false;
		return (attempts >= maxAttempts) && (ServerClock.elapsedRealtime() > nextAttempt + CHUNK_SIZE);
	}
	
	public void reportError() {
		Subscription s = subscription;
		if (s != null)
			s.onSendError(3);
	}
	
	public void finish() {
		if (finished)
			return;
		finished = true;
		Subscription s = subscription;
		if (s != null)
			s.requestConnect();
	}
	
	public void sendChunk() {
		if (!sendOk)
			return;
		if (attempts >= maxAttempts)
			return;
		
		long t = ServerClock.elapsedRealtime();
		if (nextAttempt > t)
			return;
		
		byte[] d = data;
		if (d != null) {
			SocketTcp s = tcp;
			if (s != null) {
				byte[] h = header;
				if (h != null) {
					d = CollectionUtils.newByteArray(h.length + d.length - sentOffset);
					System.arraycopy(h, 0, d, 0, h.length);
					System.arraycopy(data, sentOffset, d, h.length, data.length - sentOffset);
					sendOk &= s.write(d, 0, d.length);
				}
				else {
					if (udpSockets == null)
						sendOk &= s.write(d, 0, d.length);
				}
			}
			
			// Дополнительные пакеты по UDP
			if (udpSockets != null) {
				int count = udpSockets.size();
				for (int i = 0; i < count; i++) {
					SocketUdp u = (SocketUdp)udpSockets.get(i);
					if (u != null)
						u.send(data, 0, data.length);
				}
			}
			
			if (noTargets)
				finish();
		}
		
		started = true;
		attempts++;
		if (attempts < maxAttempts)
			nextAttempt = ServerClock.elapsedRealtime() + CHUNK_SIZE;
	}
}
