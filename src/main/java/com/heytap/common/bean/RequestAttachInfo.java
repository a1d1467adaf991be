/*
 * Bundles a request's trace id, trace flags, limits and a nested status object. Boxed and enum
 * fields stay null until set, and the getters return that null as is. copyFrom is how one
 * request's settings pass to another: it overwrites every field and copies the nested status by
 * value.
 */
package com.heytap.common.bean;

/**
 * Trace settings a request carries as its tag; untraced flags left unset count as on.
 */
public class RequestAttachInfo {
    /**
     * Final and never replaced, so copyFrom copies its two fields into it; later changes to the
     * source's status do not reach this one.
     */
    private final StatusInfo statusInfo = new StatusInfo();
    private BooleanFlag recorded;
    private BooleanFlag sampled;
    private BooleanFlag traceFlag;
    private boolean enabled;
    private int priority;
    private Integer ping;
    private Integer timeout;
    private Integer retry;
    private String traceId;
    /**
     * Starts true, while enabled starts false.
     */
    private boolean traceEnabled = true;

    public StatusInfo getStatusInfo() {
        return statusInfo;
    }

    public void setRecorded(BooleanFlag recorded) {
        this.recorded = recorded;
    }

    public void setSampled(BooleanFlag sampled) {
        this.sampled = sampled;
    }

    public void setTraceFlag(BooleanFlag traceFlag) {
        this.traceFlag = traceFlag;
    }

    /**
     * Null (never set) and TRUE both give true; only an explicit FALSE gives false.
     */
    public boolean isTraceFlag() {
        return traceFlag != BooleanFlag.FALSE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Integer getPing() {
        return ping;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public Integer getRetry() {
        return retry;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public boolean isTraceEnabled() {
        return traceEnabled;
    }

    public void setTraceEnabled(boolean traceEnabled) {
        this.traceEnabled = traceEnabled;
    }

    /** Takes every setting of {@code other}; a null other leaves this unchanged. */
    public void copyFrom(RequestAttachInfo other) {
        if (other == null) return;
        statusInfo.enabled = other.statusInfo.enabled;
        statusInfo.status = other.statusInfo.status;
        recorded = other.recorded;
        sampled = other.sampled;
        traceFlag = other.traceFlag;
        enabled = other.enabled;
        priority = other.priority;
        ping = other.ping;
        timeout = other.timeout;
        retry = other.retry;
        traceId = other.traceId;
        traceEnabled = other.traceEnabled;
    }

    public static class StatusInfo {
        private boolean enabled;
        private Integer status;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public Integer getStatus() {
            return status;
        }

        /**
         * Takes an int, so a status set through here is never null; only copyFrom can put null
         * back.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
