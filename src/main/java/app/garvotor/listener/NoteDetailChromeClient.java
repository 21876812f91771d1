/*
 * Handles web page callbacks for the note detail screen: JavaScript alerts are shown as short
 * toasts, and progress changes go straight to the default handling.
 */
package app.garvotor.listener;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.selnevio.garvotor.activity.NoteDetailActivity;

public class NoteDetailChromeClient extends WebChromeClient
{
    public final NoteDetailActivity activity;
    public NoteDetailChromeClient(NoteDetailActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result)
    {
        Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();
        // Returning the superclass result keeps the default alert behavior after the toast is
        // shown.
        return super.onJsAlert(view,url,message,result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        super.onProgressChanged(view, newProgress);
    }
}
