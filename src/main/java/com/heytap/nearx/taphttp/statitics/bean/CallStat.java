package com.heytap.nearx.taphttp.statitics.bean;

/**
 * Statistics a caller keeps on a call through {@code CallUtils.setCallStat}.
 */
public class CallStat {
}
