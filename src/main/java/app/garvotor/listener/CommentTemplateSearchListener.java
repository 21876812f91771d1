/*
 * Runs a template sync with the search box's current text whenever the editor reports an action,
 * such as the keyboard's search key.
 */
package app.garvotor.listener;

import android.view.KeyEvent;
import android.widget.TextView;

import com.selnevio.garvotor.activity.CommentTemplateActivity;

public class CommentTemplateSearchListener  implements TextView.OnEditorActionListener {
    private final CommentTemplateActivity activity;

    public CommentTemplateSearchListener(CommentTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any action id or key event triggers the sync; returning false leaves the event
        // unconsumed, so the editor's default handling still runs.
        CommentTemplateActivity.getNoteSyncApi(activity).sync(CommentTemplateActivity.getSearchEdit(activity).getText().toString());
        return false;
    }
}
