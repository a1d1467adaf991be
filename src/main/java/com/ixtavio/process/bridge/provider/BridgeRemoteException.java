package com.ixtavio.process.bridge.provider;

/** A bridge call that its model failed; the message is the model's error. */
public class BridgeRemoteException extends Exception {

    public BridgeRemoteException(String message) {
        super(message);
    }
}
