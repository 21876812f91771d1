/*
 * Reports share failures on the web page screen. The start, result and cancel callbacks do
 * nothing, and only errors produce a long toast.
 */
package app.garvotor.listener;

import android.widget.Toast;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.WebPageActivity;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WebPageShareListener implements UMShareListener{

    private final WebPageActivity activity;

    public WebPageShareListener(WebPageActivity webPageActivity) {
        this.activity = webPageActivity;
    }

    /**
     * share start
     * @param share_media 第三方平台
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * share end
     * @param share_media 第三方平台
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    /**
     * share error
     * @param share_media 第三方平台
     * @param throwable throwable
     */
    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // The message is picked by searching the throwable's text for "2008": a match shows the
        // failed-content message, and anything else shows the general share-failed message.
        // Calling toString requires the throwable to be non-null.
        if(throwable.toString().contains("2008")){
            Toast.makeText(activity, activity.getString(R.string.play_share_failed_content), Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(activity, activity.getString(R.string.play_share_failed), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * share cancel
     * @param share_media 第三方平台
     */
    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
