package com.heytap.nearx.okhttp.trace

import com.heytap.common.Logger

/** One product's call tracing, kept per product by `TraceRegistry`. */
class TraceManager(val logger: Logger?)
