package com.ixtavio.mobad.biz.action;

/** The download action handler, under the name the landing page screen implements it by. */
public interface DownloadActionHandler extends com.ixtavio.mobad.core.download.DownloadActionHandler {
}
