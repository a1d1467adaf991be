package com.ixtavio.process.bridge.provider;

/** A bridge call that did not reach its model, or got no answer. */
public class BridgeCallException extends Exception {

    public BridgeCallException(String message, Throwable cause) {
        super(message, cause);
    }
}
