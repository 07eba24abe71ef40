package com.seldezo.network;

import com.seldezo.util.ServerClock;
import com.seldezo.util.WaitSignal;

/**
 * Это абстрактная реализация интерфейса Connection, которая предоставляет типовые и общие методы для конкретных реализаций.
 */
public abstract class BaseConnection implements Connection {
	
	/**
	 * Устанавливает обработчик, который вызывается при истечении таймаута.
	 */
	@Override
	public void setWaitSignal(WaitSignal handler) {
		callback = handler;
	}
	
	protected int sendState = -1;
	protected int receiveState = -1;
	
	protected boolean sending = false;
	protected boolean receiving = false;
	
	protected WaitSignal callback;
	protected long sendStart = 0;
	protected long receiveStart = 0;
	protected int timeout = ServerConnection.getCurrentId();
	protected int lastResult;
	
	protected String errorText;
	
	/**
	 * Устанавливает таймаут для операций отправки/получения.
	 */
	@Override
	public void setTimeout(int value) {
		timeout = value;
	}
	
	@Override
	public void setLastResult(int value) {
		lastResult = value;
	}
	
	@Override
	public int getLastResult() {
		return lastResult;
	}
	
	protected void runCallback() {
		WaitSignal handler = callback;
		if (handler != null)
			handler.notifyWaitersSync();
	}
	
	@Override
	public boolean isSendComplete() {
		return sendState == 0;
	}
	
	@Override
	public boolean isSending() {
		synchronized (this) {
			if (1 == sendState) {
				long t = ServerClock.elapsedRealtime();
				if (t > sendStart + timeout) {
					errorText = "timed out after " + timeout + " ms";
					runCallback();
					return true;
				}				
			}
			if ((0 == sendState) || (1 == sendState))
				return false;
			return true;
		}
	}
	
	/**
	 * Возвращает таймаут операций отправки/получения.
	 */
	@Override
	public int getTimeout() {
		return timeout;
	}
	
	@Override
	public boolean isReceiving() {
		synchronized (this) {
			if (1 == receiveState) {
				long t = ServerClock.elapsedRealtime();
				if (t > receiveStart + timeout) {
					errorText = "timed out after " + timeout + " ms";
					runCallback();
					return true;
				}
			}
			if ((0 == receiveState) || (1 == receiveState))
				return false;
			
			return true;
		}
	}
	
	@Override
	public boolean isReceiveComplete() {
		return receiveState == 0;
	}
	
	@Override
	public String getErrorText() {
		return errorText;
	}
}
