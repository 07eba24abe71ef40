package com.seldezo.network;

public class ErrorCodeException extends CodedException {
    
    public ErrorCodeException(int code, String message) {
    	super(code, message);
    }

}
