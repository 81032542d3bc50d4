package com.zq.app.maker.scheduler;

/**
 * A reply whose code is not "0". getMessage() is the server's message, and getCode() its code.
 */
public class ApiException extends RuntimeException {

    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
