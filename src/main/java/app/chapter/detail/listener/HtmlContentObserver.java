/*
 * Puts the script text from a successful Resource2 into the HTML template at {javascript} and
 * loads the result into the owner's WebView under the owner's base URL. Null and unsuccessful
 * resources are ignored, and a null payload inserts an empty string.
 */
package app.chapter.detail.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;

public class HtmlContentObserver implements Observer<Resource2<String>> {
    public final KnowledgeCardFragment owner;
    public final String htmlTemplate;

    public HtmlContentObserver(KnowledgeCardFragment owner, String htmlTemplate) {
        this.owner = owner;
        this.htmlTemplate = htmlTemplate;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> resource) {
        if (resource != null && resource.isSuccess()) {
            String data = resource.data == null ? "" : resource.data;
            String format = htmlTemplate.replace("{javascript}", data);
            try {
                // An exception here, such as a NullPointerException when getWebViewHolder or
                // getWebView yields null, is printed and swallowed, so the page keeps its previous
                // content.
                owner.getWebViewHolder().getWebView().loadDataWithBaseURL(KnowledgeCardFragment.getBaseUrl(owner), format, "text/html", "UTF-8", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
