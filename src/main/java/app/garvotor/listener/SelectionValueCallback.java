/*
 * Receives the selected text reported by the web page's JavaScript and shows or hides the
 * activity's selection view. It acts only when the page's display type is non-empty and equals "3"
 * ignoring case. The activity is reached through the fetcher and then the touch listener that
 * created it.
 */
package app.garvotor.listener;

import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import com.selnevio.garvotor.activity.WebPageActivity;

public class SelectionValueCallback implements ValueCallback<String> {
    public final SelectionTextFetcher owner;

    public SelectionValueCallback(SelectionTextFetcher owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveValue(String value) { //value就是JavaScript回调回来的内容
        if (!TextUtils.isEmpty(WebPageActivity.getDisplayType(owner.owner.activity))) {
            if (WebPageActivity.getDisplayType(owner.owner.activity).equalsIgnoreCase("3")) {
                // evaluateJavascript delivers its result JSON-encoded, so an empty selection
                // arrives as a quoted empty string of length 2. That case is treated as no
                // selection.
                if (!TextUtils.isEmpty(value) && value.length() != 2) {
                    //有文字划选时显示
                    WebPageActivity.getSelectionView(owner.owner.activity).setVisibility(View.VISIBLE);
                } else {
                    //无文字划选时隐藏
                    WebPageActivity.getSelectionView(owner.owner.activity).setVisibility(View.GONE);
                }
            }
        }
    }
}
