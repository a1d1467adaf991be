/*
 * An immutable statistics event: its four final fields are set only by the constructor, and with
 * no getters the values leave the object only through its serialized form.
 */
package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

/**
 * One event for the game service's statistics (request 7013).
 */
public class ReportParam implements Serializable {

    private final String category;
    private final String key;
    private final int value;
    private final String detail;

    public ReportParam(String category, String key, int value, String detail) {
        this.category = category;
        this.key = key;
        this.value = value;
        this.detail = detail;
    }
}
