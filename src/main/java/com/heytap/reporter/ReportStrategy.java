/*
 * Contract for a reporting strategy: it forwards requests through transform, reports events and
 * states a level.
 */
package com.heytap.reporter;

import com.heytap.nearx.request.RequestInfo;
import com.heytap.nearx.request.Response;

import kotlin.jvm.functions.Function1;

/**
 * 数据上报的策略
 */
public interface ReportStrategy {

    /**
     * 数据转发，如果切面有重写，需要自行执行切面
     *
     * @param data 数据
     */
    Response transform(RequestInfo data, String sourceKey, Function1<? super RequestInfo, Response> aspectCall);

    /**
     * May throw, so callers must handle failures.
     */
    void report(ReportEvent reporterItem) throws Exception;

    int getLevel();

}
