package com.seldezo.network;

public class CodedException extends Exception {

	public CodedException(int code, String message) {		
		super(message);
		this.code = code;
	}
	
	private int code;
	
	public int getCode() {
		return code;
	}

}
