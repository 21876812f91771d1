/*
 * Handles taps on the search type filter tags. Position 5 opens a date range picker. The other
 * positions set a single-choice type filter string and toggle the tapped tag.
 */
package app.garvotor.listener;

import android.content.Intent;

import com.selnevio.core.views.components.TagView;
import com.selnevio.garvotor.activity.CalendarRangeActivity;
import com.selnevio.garvotor.activity.SearchActivity;

public class SearchFilterTagListener implements TagView.OnTagClickListener {

    public final SearchActivity activity;

    public SearchFilterTagListener(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTagLongClick(int position, String text) {

    }

    @Override
    public void onTagClick(int position, String text) {
        // Position 5 passes the current start and end times to CalendarRangeActivity; its result
        // comes back under request code 1001.
        if (position == 5) {
            Intent intent = new Intent(activity, CalendarRangeActivity.class);
            intent.putExtra("startTime", SearchActivity.getStartTime(activity));
            intent.putExtra("endTime", SearchActivity.getEndTime(activity));
            activity.startActivityForResult(intent, 1001);
        } else {
            TagView tagView = SearchActivity.getTypeTagGroup(activity).getTagView(position);
            // Tapping a selected tag deselects it. The filter becomes null only once no tag in the
            // group is still selected.
            if (tagView.getIsViewSelected()) {
                tagView.deselect();
                if (SearchActivity.getTypeTagGroup(activity).getSelectedTagViewPositions().size() == 0) {
                    SearchActivity.setTypeFilter(activity, null);
                }
            } else {
                // The selection is cleared first, so at most one type tag stays selected.
                SearchActivity.getTypeTagGroup(activity).clearSelection();
                // Each position sets a string with a single 1; for example, position 2 gives
                // "0,0,1,0,0". A position outside 0 to 5 selects the tag without changing the
                // filter.
                if (position == 0) {
                    SearchActivity.setTypeFilter(activity, "1,0,0,0,0");
                } else if (position == 1) {
                    SearchActivity.setTypeFilter(activity, "0,1,0,0,0");
                } else if (position == 2) {
                    SearchActivity.setTypeFilter(activity, "0,0,1,0,0");
                } else if (position == 3){
                    SearchActivity.setTypeFilter(activity, "0,0,0,1,0");
                } else if (position == 4){
                    SearchActivity.setTypeFilter(activity, "0,0,0,0,1");
                }
                tagView.select();
            }
        }
    }

    @Override
    public void onTagCrossClick(int position, String text) {

    }

    @Override
    public void onTagRemoved(int position) {

    }
}
