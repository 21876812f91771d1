/*
 * Background task that builds the upload payload from the text via the activity, then posts it
 * with the current account's puid to the upload-data URL, ignoring the response.
 */
package app.notice.ui;

import app.ApiUrls;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import app.base.util.NetworkUtils2;

public class NoticeDataUploader implements Runnable {

    public final CreateNoticeActivity2 activity;
    public final String text;

    public NoticeDataUploader(CreateNoticeActivity2 activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        String content = CreateNoticeActivity2.getUploadData(activity, text);
        // A null payload is sent as an empty data value rather than skipping the post.
        if (content == null) {
            content = "";
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("puid", AccountManager.getInstance().getAccount().getPuid()));
        params.add(new BasicNameValuePair("data", content));
        NetworkUtils2.post(ApiUrls.getUploadDataUrl(), params);
    }
}
