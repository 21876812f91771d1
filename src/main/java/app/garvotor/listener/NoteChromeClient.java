/*
 * Waits for the note editor page to finish loading. At progress 100 it calls the page's setLan
 * function through the presenter, passing a one-element array that holds the localized title
 * string; lower progress values are ignored.
 */
package app.garvotor.listener;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.NewNoteActivity;

public class NoteChromeClient extends WebChromeClient{

    public final NewNoteActivity activity;

    public NoteChromeClient(NewNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            JSONArray array = new JSONArray();
            array.add(activity.getString(R.string.title));
            NewNoteActivity.getPresenter(activity).callJs("setLan",array);
        }
    }

}
