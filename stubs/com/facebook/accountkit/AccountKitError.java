// Stand-in for Account Kit's error: its type gives the error's text.
package com.facebook.accountkit;

public class AccountKitError {
    private final Type errorType;

    public AccountKitError(Type errorType) {
        this.errorType = errorType;
    }

    public Type getErrorType() {
        return errorType;
    }

    /**
     * Only two types exist here, while Account Kit's enum defines more, such as INTERNAL_ERROR.
     */
    public enum Type {
        NETWORK_CONNECTION_ERROR("Network error"),
        SERVER_ERROR("Server error");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
