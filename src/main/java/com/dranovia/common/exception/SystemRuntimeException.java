/*
 * Unchecked exception that wraps a cause together with a message.
 */
package com.dranovia.common.exception;

public class SystemRuntimeException extends RuntimeException {

    public SystemRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
