package com.ixtavio.mobad.cmn.ads.click;

/** Where on an ad view a click landed. */
public enum AdClickArea {
    /** The video itself. */
    VIDEO,
    /** The ad's button. */
    BUTTON
}
