/*
 * Checked exception for an error the server reported. It carries the error code, the JSON payload
 * and an optional reason and detail, and getMessage falls back to the code when no message text
 * was given.
 */
package com.seldezo.network;

import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;

import org.json.JSONObject;

class ServerErrorException extends Exception {
    private final String errorCode;                  // Error code
    private final String reason;                     // Reason, if any
    private final String detail;                     // Reason detail, if any

    /**
     * Leaves reason and detail null.
     */
    public ServerErrorException(String code, String message, JSONObject result) {
        super(message);
        this.errorCode = code;
        this.payload = result;
        this.reason = null;
        this.detail = null;
    }

    public String getReason() {
        return this.reason;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    /**
     * Returns the message exactly as given, which may be null or empty, without the fallback that
     * getMessage applies.
     */
    public String getRawMessage() {
        return super.getMessage();
    }

    public JSONObject getPayload() {
        return this.payload;
    }

    public String getDetail() {
        return this.detail;
    }

    private final JSONObject payload;

    @Override
    public String getMessage() {
        String message = super.getMessage();
        // Example: with a null or empty message, this returns errorCode instead.
        return !ImageUtils.isNullOrEmpty(message) ? message : this.errorCode;
    }

    public ServerErrorException(String code, String message, JSONObject result, String reason, String detail) {
        super(message);
        this.errorCode = code;
        this.payload = result;
        this.reason = (String) StringUtils.nullIfEmpty(reason);
        this.detail = (String) StringUtils.nullIfEmpty(detail);
    }
}
