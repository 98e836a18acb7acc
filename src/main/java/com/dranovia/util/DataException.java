/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.dranovia.util;

public class DataException extends RuntimeException {

    public DataException(String message) {
        super(message);
    }
}
