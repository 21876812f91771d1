package app.garvotor.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.selnevio.garvotor.activity.NewNoteActivity;
import com.selnevio.garvotor.activity.WebPageActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
public class NoteWebViewClient extends NBSWebViewClient {

    public final NewNoteActivity activity;

    public NoteWebViewClient(NewNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // 如果是js回调
        String scheme = uri.getScheme();
        if (url.startsWith("jsbridge://")) {
            if(url.contains("NotificationReady")){
                activity.loadJavascript("javascript:jsBridge.setDevice('android')");
                // The page is told the device type before the presenter starts building the note
                // from the launching intent.
                NewNoteActivity.getPresenter(activity).initNote(activity,activity.getIntent());
            }
            return true;
        }else if (url.startsWith("tel:")) {
            return true;
        }else if (url.startsWith("mailto:")) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, uri));
            } catch (ActivityNotFoundException e) {
                // no mail app installed
            }
            return true;
        }else if (url.startsWith("imgclick")) {
            return true;
        }else if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme) && !"ftp".equalsIgnoreCase(scheme)) {
            return true;
        }
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("noteType",NewNoteActivity.getNoteType(activity));
        // 2 is the editType value WebQuoteCallback checks before returning quote markup as a
        // result.
        intent.putExtra("editType",2);
        activity.startActivityForResult(intent, NewNoteActivity.getWebPageRequestCode());
        return true;
    }



}
