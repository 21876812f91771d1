package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK (not served): the platforms a share goes to.
 */
public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"), WEIXIN("com.tencent.mm"), WEIXIN_CIRCLE("com.tencent.mm");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    /** The platform's app, which takes the share. */
    public String getAppPackage() {
        return appPackage;
    }
}
