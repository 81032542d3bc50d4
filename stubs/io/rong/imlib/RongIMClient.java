// Stand-in for RongCloud IM's io.rong.imlib.RongIMClient (the SDK is not served by any registry):
// the connect callback and the error codes it reports.
package io.rong.imlib;

public class RongIMClient {

    /** Result of RongIM.connect: the connected user's id, or why connecting failed. */
    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public enum ErrorCode {
        PARAMETER_ERROR(33003, "parameter error");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
