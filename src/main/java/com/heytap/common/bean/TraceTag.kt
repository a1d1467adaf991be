package com.heytap.common.bean

/** The request tag that carries a trace id is the request's [RequestAttachInfo]. */
typealias TraceTag = RequestAttachInfo
