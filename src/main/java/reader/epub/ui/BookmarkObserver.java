/*
 * Pushes the bookmark list from a successfully loaded MarkSet into the activity's views that show
 * bookmarks: the side panel's bookmark view, the mark adapter and, in simulation page mode, the
 * flip view. It then refreshes the activity's bookmark state.
 */
package reader.epub.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.epub.EpubActivity;
import com.elnoren.reader.epub.animation.PageMode;
import com.elnoren.reader.epub.mark.BookMarks;

import java.util.List;

public class BookmarkObserver implements Observer<Resource2<MarkSet>> {

    public final EpubActivity activity;

    public BookmarkObserver(EpubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<MarkSet> resource) {
        // Only a success with non-null data touches the views, so loading and error results leave
        // the shown lists as they were.
        if (resource.isSuccess()) {
            MarkSet markSet = resource.getData();
            if (markSet != null) {
                List<BookMarks> bookmarks = markSet.getBookmarks();
                EpubActivity.getSidePanel(activity).getBookmarkView().setMarkList(bookmarks);
                EpubActivity.getMarkAdapter(activity).setBookmarks(bookmarks);
                // The flip view is given the list only when the page mode equals the SIMULATION
                // ordinal and the view is non-null.
                if (EpubActivity.getViewModel(activity).getSession().getPageConfig().getPageMode()
                    == PageMode.SIMULATION.ordinal() &&
                    EpubActivity.getFlipView(activity) != null) {
                    EpubActivity.getFlipView(activity).setBookmarks(bookmarks);
                }
                // Called last, after the side panel, adapter and any flip view already hold the
                // new list.
                EpubActivity.updateBookmarkState(activity);
            }
        }
    }

}
