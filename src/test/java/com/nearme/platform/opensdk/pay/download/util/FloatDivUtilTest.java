/*
 * Checks that FloatDivUtil.div gives two-decimal float quotients for float, int and long operands,
 * where 1/8 = 0.125 must come out as 0.13.
 */
package com.nearme.platform.opensdk.pay.download.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FloatDivUtilTest {

    @Test
    public void eachOverloadRoundsItsOwnWay() {
        assertEquals(0.13f, FloatDivUtil.div(1f, 8f, 2), 0f);
        assertEquals(0.13f, FloatDivUtil.div(1, 8, 2), 0f);
        assertEquals(0.13f, FloatDivUtil.div(1L, 8L, 2), 0f);
        assertEquals(0.33f, FloatDivUtil.div(1L, 3L, 2), 0f);
    }
}
