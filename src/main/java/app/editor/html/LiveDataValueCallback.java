/*
 * Adapts a WebView value callback to LiveData. Each received string is posted, which is allowed
 * from any thread, and observers receive it on the main thread.
 */
package app.editor.html;

import android.arch.lifecycle.MutableLiveData;
import android.webkit.ValueCallback;

public class LiveDataValueCallback implements ValueCallback<String> {

    public final HtmlEditorBridge owner;
    public final MutableLiveData liveData;

    public LiveDataValueCallback(HtmlEditorBridge owner, MutableLiveData liveData) {
        this.owner = owner;
        this.liveData = liveData;
    }

    @Override
    public void onReceiveValue(String value) {
        liveData.postValue(value);
    }
}
