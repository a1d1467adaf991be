package com.ixtavio.process.bridge.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Calls a model in the process of a content provider: ContentResolver.call with the model's class
 * name as the method, callParams as the argument and the operation and its arguments in the
 * extras. The provider answers with the result or the model's error (see the KEY_ names).
 */
public abstract class BaseProviderBridge {

    public static final String KEY_OP = "op";
    /** Argument i is under KEY_ARG + i. */
    public static final String KEY_ARG = "arg";
    public static final String KEY_RESULT = "result";
    public static final String KEY_ERROR = "error";

    protected Context context;
    /** The call's argument string, null by default. */
    protected String callParams;

    protected abstract Uri getUri(Context context);

    /** Puts a Parcelable or Serializable value (or null) into a bundle. */
    public static void put(Bundle bundle, String key, Object value) {
        if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else {
            bundle.putSerializable(key, (Serializable) value);
        }
    }

    /** Runs op of the model named cls with args, and returns its result. */
    public Object callForResult(Context context, String cls, String params, int op, Object... args)
            throws BridgeCallException, BridgeRemoteException {
        Bundle extras = new Bundle();
        extras.putInt(KEY_OP, op);
        for (int i = 0; i < args.length; i++) {
            put(extras, KEY_ARG + i, args[i]);
        }
        Uri uri = getUri(context);
        Bundle answer;
        try {
            answer = context.getContentResolver().call(uri, cls, params, extras);
        } catch (RuntimeException e) {
            throw new BridgeCallException("call " + cls + " op " + op + " at " + uri, e);
        }
        if (answer == null) {
            throw new BridgeCallException("no answer from " + uri, null);
        }
        answer.setClassLoader(getClass().getClassLoader());
        if (answer.containsKey(KEY_ERROR)) {
            throw new BridgeRemoteException(answer.getString(KEY_ERROR));
        }
        return answer.get(KEY_RESULT);
    }

    /** Runs op of the model named cls with args. */
    public void call(Context context, String cls, String params, int op, Object... args)
            throws BridgeCallException, BridgeRemoteException {
        callForResult(context, cls, params, op, args);
    }
}
