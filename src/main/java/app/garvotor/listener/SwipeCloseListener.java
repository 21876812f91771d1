package app.garvotor.listener;

import android.view.View;

import com.selnevio.core.views.SwipeItemLayout;
import com.selnevio.garvotor.activity.SyncDrawBoardManageActivity;

import app.core.recordereditor.adapter.swipe.SwipeItemClickListener;

public class SwipeCloseListener  implements SwipeItemClickListener{
    private final SyncDrawBoardManageActivity activity;

    public SwipeCloseListener(SyncDrawBoardManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // findViewByPosition looks up the attached view for the adapter position. For a row
        // that is not laid out it returns null, which the instanceof check rejects.
        View child = SyncDrawBoardManageActivity.getRecyclerView(activity).getLayoutManager().findViewByPosition(position);
        if (child instanceof SwipeItemLayout) {
            SwipeItemLayout layout = (SwipeItemLayout) child;
            // Only an open row is closed; a closed row is left alone.
            if (!layout.isClosed()) {
                layout.close();
            }
        }
    }
}
