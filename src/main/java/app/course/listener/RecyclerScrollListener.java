/*
 * Scroll listener that calls ResourceLoader.loadMore after the default handling, on every scroll
 * state change, whichever state is entered.
 */
package app.course.listener;

import android.support.v7.widget.RecyclerView;

public class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    public final ResourceLoader owner;

    public RecyclerScrollListener(ResourceLoader resourceLoader) {
        this.owner = resourceLoader;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        ResourceLoader.loadMore(owner);
    }
}
