/*
 * Load-more listener for a SwipeRecyclerView in CourseListFragment2.
 */
package app.misavio.listener;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class RefreshListener implements SwipeRecyclerView.LoadMoreListener {

    public final CourseListFragment2 owner;

    public RefreshListener(CourseListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        // The paging moves to the next page before loadData is called, so loadData(true, ...) sees
        // the new page for the current folder.
        CourseListFragment2.getPaging(owner).nextPage();
        owner.loadData(true, CourseListFragment2.getCurrentFolder(owner));
    }

}
