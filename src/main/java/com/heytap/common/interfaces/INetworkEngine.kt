/*
 * Declares the engine that sends one request and returns its response, failing with IOException.
 */
package com.heytap.common.interfaces

import com.heytap.nearx.request.RequestInfo
import com.heytap.nearx.request.Response
import java.io.IOException

interface INetworkEngine {
    @Throws(IOException::class)
    fun doRequest(request: RequestInfo): Response
}
