// Stand-in for the 2.0 tracking SDK's entry: whether the host app has initialised it.
package com.heytap.nearx.track;

public final class NearxTrackHelper {
    public static volatile boolean hasInit;
}
