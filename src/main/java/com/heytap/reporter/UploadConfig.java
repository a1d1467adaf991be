/*
 * Supplies upload addresses and a sampling ratio for reporting.
 */
package com.heytap.reporter;

import java.util.List;

public interface UploadConfig {
    /**
     * 获取上传地址
     */
    List<String> getUploadAddress();

    /**
     * 获取采样比例
     */
    int getSamplingRatio();
}
