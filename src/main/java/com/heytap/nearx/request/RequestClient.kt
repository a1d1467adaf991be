package com.heytap.nearx.request

import com.heytap.common.iinterface.IRequestHandler
import java.io.IOException

/** Sends requests through a request handler, e.g. the one `HeyCenter.getService` returns. */
class RequestClient(private val handler: IRequestHandler) {
    @Throws(IOException::class)
    fun execute(request: RequestInfo): Response = handler.doRequest(request)
}
