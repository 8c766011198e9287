/*
 * Holds shared constants as static final fields: text, image and link values for share content,
 * two help messages, a configuration flag in Config, and Intent extra keys in Extra. Callers read
 * them without creating an instance.
 */
package com.alvetia.ah.custom;

public class Constants {
    public static final String DESCRIPTOR = "com.umeng.share";

    /**
     * The text starts with the same words as TIPS and ends with END_TIPS, with a URL between them;
     * PERMISSION_URL is built the same way.
     */
    public static final String TENCENT_OPEN_URL = "请移步官方网http://wiki.connect.qq.com/android_sdk使用说明, 查看相关说明.";
    public static final String SOCIAL_CONTENT = "\u53cb\u76df\u793e\u4f1a\u5316\u7ec4\u4ef6\uff08SDK\uff09\u8ba9\u79fb\u52a8\u5e94\u7528\u5feb\ufffd?\u6574\u5408\u793e\u4ea4\u5206\u4eab\u529f\u80fd\uff0c\u6211\u4eec\u7b80\u5316\u4e86\u793e\u4ea4\u5e73\u53f0\u7684\u63a5\u5165\uff0c\u4e3a\u5f00\u53d1\ufffd?\u63d0\u4f9b\u575a\u5b9e\u7684\u57fa\ufffd?\ufffd\ufffd\u52a1\uff1a\uff08\u4e00\uff09\u652f\u6301\u5404\u5927\u4e3b\u6d41\u793e\u4ea4\u5e73\u53f0\uff0c\uff08\u4e8c\uff09\u652f\u6301\u56fe\u7247\ufffd?\u6587\u5b57\u3001gif\u52a8\u56fe\u3001\u97f3\u9891\ufffd?\u89c6\u9891\uff1b@\u597d\u53cb\uff0c\u5173\u6ce8\u5b98\u65b9\u5fae\u535a\u7b49\u529f\u80fd\uff08\u4e09\uff09\u63d0\u4f9b\u8be6\u5c3d\u7684\u540e\u53f0\u7528\u6237\u793e\u4ea4\u884c\u4e3a\u5206\u6790\u3002http://www.umeng.com/social";
    public static final String SOCIAL_IMAGE = "http://www.umeng.com/images/pic/banner_module_social.png";
    public static final String SOCIAL_TITLE = "友盟社会化组件帮助应用快速整合分享功";
    public static final String SOCIAL_LINK = "http://www.umeng.com/social";
    public static final String PERMISSION_URL = "请移步官方网http://wiki.connect.qq.com/openapi权限申请, 查看相关说明.";


    /*Application constants*/
    public static class Config {
        /**
         * Fixed at false, so any check of this flag takes its false branch until the value is
         * edited here.
         */
        public static final boolean DEVELOPER_MODE = false;
    }

    /*Extra for Intent*/
    public static class Extra {
        /**
         * Keys for Intent extras; the sender and the receiver must use the same constant for the
         * value to be found.
         */
        public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
        public static final String FRAGMENT_INDEX = "com.nostra13.example.universalimageloader.FRAGMENT_INDEX";
    }

    private static final String TIPS = "请移步官方网";
    private static final String END_TIPS = ", 查看相关说明.";
}
