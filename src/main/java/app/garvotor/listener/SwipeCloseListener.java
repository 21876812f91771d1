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
        // getChildAt indexes the views currently attached to the RecyclerView. For an index
        // outside that range it returns null, which the instanceof check rejects.
        View child = SyncDrawBoardManageActivity.getRecyclerView(activity).getChildAt(position);
        if (child instanceof SwipeItemLayout) {
            SwipeItemLayout layout = (SwipeItemLayout) child;
            // Only an open row is closed; a closed row is left alone.
            if (!layout.isClosed()) {
                layout.close();
            }
        }
    }
}
