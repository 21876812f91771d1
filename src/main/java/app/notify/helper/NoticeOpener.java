/*
 * Opens a notice in one of three screens, chosen from its source type and source URL, after
 * picking the title passed along. Types 4001 and 4002 go to ApprovalBodyActivity with only the id
 * and title. Otherwise an empty source URL leads to NoticeBodyActivity with the whole notice and
 * its folder id, and a non-empty URL is opened in WebAppViewerActivity.
 */
package app.notify.helper;

import app.common.util.StringUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.ApprovalBodyActivity;
import com.elnoren.mobile.notify.ui.NoticeBodyActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

public class NoticeOpener {
    public static boolean openNotice(NoticeInfo info, Activity activity, int requestCode) {
        String noticetitle = "通知";
        // Types not listed keep the default title; 1000 takes a string resource, and 4000, 4001
        // and 4002 take the approval title.
        if (info.getSourceType() == 1000) {
            noticetitle = activity.getString(R.string.pcenter_letter);
        } else if (info.getSourceType() == 4000 ||
                info.getSourceType() == 4001 ||
                info.getSourceType() == 4002) {
            noticetitle = "审批";
        }
        if (info.getSourceType() == 4001 || info.getSourceType() == 4002) {
            //审批通知
            Intent intent = new Intent(activity, ApprovalBodyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("noticeId", info.getId());
            bundle.putString("noticetitle", noticetitle);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, requestCode);
        } else if (StringUtils.isEmpty(info.getSourceUrl())) {
            Intent intent = new Intent(activity, NoticeBodyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("notice", info);
            bundle.putString("noticetitle", noticetitle);
            bundle.putInt("noticeId", info.getId());
            bundle.putInt("folderId", info.getFolderId());
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, requestCode);
        } else {
            // The web path marks the notice read on the object itself and uses startActivity, so
            // requestCode is unused and no result comes back.
            info.setIsread(1);//已读
            Intent intent = new Intent(activity, WebAppViewerActivity.class);
            WebViewerParams params = new WebViewerParams();
            params.setTitle("");
            params.setUseClientTool(1);
            params.setUrl(info.getSourceUrl());
            intent.putExtra("webViewerParams", params);
            activity.startActivity(intent);
        }
        // The result is true on every path, so callers cannot tell which screen was opened.
        return true;
    }
}
