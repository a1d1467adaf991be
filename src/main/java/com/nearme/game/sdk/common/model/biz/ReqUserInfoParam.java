package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

/**
 * Parameter of the user-info request (7011).
 */
public class ReqUserInfoParam implements Serializable {
}
