/*
 * Holds an upload size limit of 5 × 1024 × 1024 = 5,242,880 bytes.
 */
package com.alvetia.ah.tools;

public class UploadGlobalConstant {


    //  提交功能的图片压缩最终生成图片的最大字节长度
    public static long CLOUD_API_LOGON_SIZE = 1024 * 1024 * 5;

}
