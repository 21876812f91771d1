package app.core.recordereditor.adapter.swipe;

import android.view.View;

/** Hears a tap on a swipe row (the adapter tells it while the row is open). */
public interface SwipeItemClickListener {
    void onItemClick(View view, int position);
}
