package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

/**
 * Parameter of the user-game-info report (7022).
 */
public class ReportUserGameInfoParam implements Serializable {
}
