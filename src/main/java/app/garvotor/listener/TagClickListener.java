/*
 * Fills the search box with a history tag's text when the tag is tapped; cross, long-press and
 * drag events are ignored.
 */
package app.garvotor.listener;

import com.selnevio.core.views.components.TagView;
import com.selnevio.garvotor.activity.SearchActivity;

public class TagClickListener implements TagView.OnTagClickListener {
    private final SearchActivity activity;

    public TagClickListener(SearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onTagClick(int buttonPosition, String buttonName) {
        // The tag is looked up by position in the history tag group, and its shown text is used
        // rather than the name passed in.
        TagView textView = SearchActivity.getHistoryTagGroup(activity).getTagView(buttonPosition);
        SearchActivity.getSearchEditText(activity).setText(textView.getText());
        // The cursor is placed at the end of the inserted text, for example after the fourth
        // character for a four-character tag.
        SearchActivity.getSearchEditText(activity).setSelection(
                textView.getText().toString().length());
    }


    @Override
    public void onTagCrossClick(int position) {

    }

    @Override
    public void onTagLongClick(int position, String name) {

    }

    @Override
    public void onSelectedTagDrag(int position, String name) {

    }
}
