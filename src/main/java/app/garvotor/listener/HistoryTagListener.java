/*
 * Tag click handler for the history manager that toggles a tag's selection and recolours the
 * remove button. The button turns red once any tag is selected and grey again when the last
 * selected tag is cleared. Only single clicks act; double, cross and long clicks do nothing.
 */
package app.garvotor.listener;

import com.selnevio.core.views.components.TagView;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.HistoryManagementActivity;

public class HistoryTagListener implements TagView.OnTagClickListener {
    private final HistoryManagementActivity activity;

    public HistoryTagListener(HistoryManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(int position, String text) {
        TagView tagView = HistoryManagementActivity.getTagContainer(activity).getTagView(position);
        if (tagView.getIsViewSelected()) {
            tagView.deselect();
            // This check runs after deselect, so the selection it sees no longer includes this
            // tag.
            if (HistoryManagementActivity.getTagContainer(activity).getSelectedTagViewPositions().isEmpty()) {
                activity.findViewById(R.id.remove_btn).setBackground(activity.getResources().getDrawable(R.drawable.circle_grey_corner));
            }
        } else {
            tagView.select();
            // Selecting any tag turns the button red, whether or not other tags were already
            // selected.
            activity.findViewById(R.id.remove_btn).setBackground(activity.getResources().getDrawable(R.drawable.circle_red_corner));
        }
    }

    @Override
    public void onTagDoubleClick(int position, String text) {

    }

    @Override
    public void onTagCrossClick(int position) {

    }

    @Override
    public void onTagLongClick(int position, String text) {

    }
}
