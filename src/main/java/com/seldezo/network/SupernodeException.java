package com.seldezo.network;

public class SupernodeException extends CodedException {
    
    public SupernodeException(int code, String message) {
    	super(code, message);
    }

	public int getErrorCode() {
		return getCode();
	}

}
