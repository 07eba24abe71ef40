package com.seldezo.network;

import com.seldezo.util.ServerClock;

import java.util.ArrayList;
import java.util.List;

class TimeoutBuffer extends RoutedItem {
	
	private static final int DEFAULT_TIMEOUT = 30000;

	public TimeoutBuffer(Subscription subscription, String topic, int timeout) {
		super(subscription, topic, null);
		setTimeout(timeout <= 0 ? DEFAULT_TIMEOUT : timeout);
	}
	
	private long lastTime = ServerClock.elapsedRealtime();
	private int timeout;
	private List<Object> pending;
	
	public void enqueue(ConnectionState value) {
		if (value == null)
			return;
		
		Subscription s = subscription;
		if (s != null) {
			s.setParser(value.getParser().copy());
			return;
		}
		
		synchronized (this) {
			if (pending == null)
				pending = new ArrayList<Object>();
			pending.add(value.getParser().copy());
		}
	}
	
	public synchronized List<Object> drainPending() {
		List<Object> list = pending;
		pending = null;
		return list;
	}
	
	public Subscription getSubscription() {
		return subscription;
	}
	
	public boolean isExpired() {
		long t = ServerClock.elapsedRealtime();
		long dt = t - lastTime;
		return dt > timeout;
	}
	
	public void close() {
		Subscription s = subscription;
		if (s != null)
			s.onReadError(3);
	}
	
	public void resetTimer() {
		lastTime = ServerClock.elapsedRealtime();
	}
	
	public void setTimeout(int value) {
		timeout = value > 0 ? value : DEFAULT_TIMEOUT;
	}
}
