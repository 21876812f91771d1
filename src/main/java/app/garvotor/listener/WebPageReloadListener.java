/*
 * Refreshes the web page screen whenever the soft keyboard appears or disappears; both callbacks
 * ignore the reported height and make the same refreshView call.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.WebPageActivity;
import app.garvotor.util.PageCallbacks;

public class WebPageReloadListener implements PageCallbacks.KeyboardListener{

    private final WebPageActivity activity;

    public WebPageReloadListener(WebPageActivity webPageActivity) {
        this.activity = webPageActivity;
    }

    /**
     * 弹出键盘
     * @param height
     */
    @Override
    public void onKeyboardShown(int height) {
        WebPageActivity.refreshView(activity);
    }

    /**
     * 关闭键盘
     * @param height
     */
    @Override
    public void onKeyboardHidden(int height) {
        WebPageActivity.refreshView(activity);
    }
}
