/*
 * Carries an error code, detail and message as an ErrorEvent, with the event type defaulting to 4
 * unless the caller passes one.
 */
package com.seldezo.client.core.events;

import com.seldezo.events.ErrorEvent;

public class ErrorMessageEvent extends BaseEvent implements ErrorEvent {
	public ErrorMessageEvent(int code, String detail, String message) {
		this(4, code, detail, message);
	}
	
    public ErrorMessageEvent(int eventCode, int code, String detail, String message) {
        super(eventCode);
        this.code2 = code;
        this.message = message;
        this.detail = detail;
    }
    
	@Override
	public int getErrorCode() {
		return code2;
	}
	
	@Override
	public String getErrorText() {
		// Returns detail, not message; message is what getErrorMessage and toString use, e.g. code
		// 5 with message "text" prints "ErrorEvent (5): text".
		return detail;
	}
    
    @Override
    public String toString() {
    	return "ErrorEvent (" + code2 + "): " + message;
    }
    
    @Override
    public String getErrorMessage() {
    	return message;
    }
    
    private final int code2;
    private final String message;
    private final String detail;
}
