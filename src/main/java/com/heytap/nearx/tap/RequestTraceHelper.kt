/*
 * Reads and writes trace settings on the RequestAttachInfo tag of an OkHttp request, which it
 * looks up through OkHttpHelper.getAttachInfo. The setters do nothing when a request has no such
 * tag, so attachTraceTag must run on the builder first for them to take effect. The getters fall
 * back to defaults when the tag is missing, and these defaults differ: the trace checks report
 * true, isStatusEnabled reports false and getTraceId returns null.
 */
package com.heytap.nearx.tap

import com.heytap.common.bean.BooleanFlag
import com.heytap.common.bean.RequestAttachInfo
import com.heytap.common.util.toSafeInt
import com.heytap.common.util.toSafeString
import com.heytap.nearx.okhttp3.Request

/**
 * Helper functions for Request trace information.
 */
object RequestTraceHelper {

    fun enableStatus(request: Request) {
        OkHttpHelper.getAttachInfo(request)?.getStatusInfo()?.setEnabled(true)
    }

    fun setRecorded(request: Request, recorded: Boolean) {
        OkHttpHelper.getAttachInfo(request)?.setRecorded(if (recorded) BooleanFlag.TRUE else BooleanFlag.FALSE)
    }

    fun setSampled(request: Request, sampled: Boolean) {
        OkHttpHelper.getAttachInfo(request)?.setSampled(if (sampled) BooleanFlag.TRUE else BooleanFlag.FALSE)

    }

    fun setTraceFlag(request: Request, traceFlag: Boolean) {
        OkHttpHelper.getAttachInfo(request)?.setTraceFlag(if (traceFlag) BooleanFlag.TRUE else BooleanFlag.FALSE)

    }

    fun setEnabled(request: Request, enabled: Boolean) {
        OkHttpHelper.getAttachInfo(request)?.setEnabled(enabled)
    }

    fun isStatusEnabled(request: Request): Boolean {
        return OkHttpHelper.getAttachInfo(request)?.getStatusInfo()?.isEnabled() ?: false
    }

    fun setPriority(request: Request, priority: Int) {
        OkHttpHelper.getAttachInfo(request)?.setPriority(priority)

    }

    fun setStatus(request: Request, status: Int) {
        OkHttpHelper.getAttachInfo(request)?.getStatusInfo()?.setStatus(status)

    }

    /**
     * Any ping that is not greater than zero falls back to defValue; for example, 0 gives defValue
     * and 250 gives 250. getTimeoutOr and getRetryOr follow the same rule.
     */
    fun getPingOr(request: Request, defValue: Int): Int {
        return OkHttpHelper.getAttachInfo(request)?.getPing()
            .toSafeInt()
            .takeIf { it > 0 } ?: defValue
    }

    /**
     * Reuses a RequestAttachInfo already tagged on the builder and creates a new one only when
     * gtag finds none, so settings made earlier are kept.
     */
    fun attachTraceTag(builder: Request.Builder) {
        builder.tag(
            RequestAttachInfo::class.java,
            builder.gtag(RequestAttachInfo::class.java) ?: RequestAttachInfo()
        )
    }

    fun setTraceId(request: Request, traceId: String?) {
        OkHttpHelper.getAttachInfo(request)?.setTraceId(traceId.toSafeString())

    }

    fun copyTrace(old: Request, newReq: Request) {
        // Copies only when the new request already carries its own attach info; otherwise nothing
        // is copied.
        OkHttpHelper.getAttachInfo(newReq)?.copyFrom(OkHttpHelper.getAttachInfo(old))
    }

    @JvmStatic
    fun isTraceEnabled(request: Request): Boolean {
        // With no attach info, tracing counts as enabled, and isTraceFlag defaults to true in the
        // same way.
        return OkHttpHelper.getAttachInfo(request)?.isTraceEnabled() ?: true
    }

    fun getStatus(request: Request): Int {
        return OkHttpHelper.getAttachInfo(request)?.getStatusInfo()?.getStatus().toSafeInt()
    }

    fun isTraceFlag(request: Request): Boolean {
        return OkHttpHelper.getAttachInfo(request)?.isTraceFlag() ?: true
    }

    fun getTraceId(request: Request): String? {
        return OkHttpHelper.getAttachInfo(request)?.getTraceId()
    }

    fun getTimeoutOr(request: Request, defValue: Int): Int {
        return OkHttpHelper.getAttachInfo(request)?.getTimeout()
            .toSafeInt()
            .takeIf { it > 0 } ?: defValue
    }

    @JvmStatic
    fun setTraceEnabled(request: Request, traceEnabled: Boolean) {
        OkHttpHelper.getAttachInfo(request)?.setTraceEnabled(traceEnabled)
    }

    fun getRetryOr(request: Request, defValue: Int): Int {
        return OkHttpHelper.getAttachInfo(request)?.getRetry().toSafeInt()
            .takeIf { it > 0 } ?: defValue
    }
}
