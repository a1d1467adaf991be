package com.heytap.baselib.cloudctrl.database;

/**
 * Declaration order sets each constant's ordinal, so reordering changes ordinal() values.
 */
public enum AreaCode {
    CN, //中国大陆
    EU, //欧洲
    SA, //拉美
    SEA // 新加坡
}
