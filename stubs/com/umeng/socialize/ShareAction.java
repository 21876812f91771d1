package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the Umeng share SDK (not served): hands the web page (title, description and
 * address) to the platform's app when the device has it; without the app the share fails with
 * the SDK's "not installed" code 2008.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        String text = (web.getDescription() == null ? "" : web.getDescription() + " ") + web.toUrl();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(platform.getAppPackage())
                .putExtra(Intent.EXTRA_SUBJECT, web.getTitle()).putExtra(Intent.EXTRA_TEXT, text);
        if (activity.getPackageManager().resolveActivity(send, 0) == null) {
            if (callback != null) {
                callback.onError(platform, new Throwable("错误码：2008 错误信息：没有安装应用"));
            }
            return;
        }
        activity.startActivity(send);
        if (callback != null) {
            callback.onResult(platform);
        }
    }
}
