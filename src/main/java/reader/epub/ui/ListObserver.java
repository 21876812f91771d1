/*
 * Applies a successful MarkSet's page marks to the mark adapter and, in simulation page mode, to
 * the flip view, then refreshes it. While a page flip is animating, the flip-view update is put
 * off by 200 ms on the activity's handler.
 */
package reader.epub.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.epub.EpubActivity;
import com.elnoren.reader.epub.animation.PageMode;
import com.elnoren.reader.epub.mark.PageMark;

import java.util.List;

public class ListObserver implements Observer<Resource2<MarkSet>> {

    public final EpubActivity activity;

    public ListObserver(EpubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<MarkSet> resource) {
        if (resource.isSuccess()) {
            MarkSet markSet = resource.getData();
            if (markSet != null) {
                List<PageMark> pageMarks = markSet.getPageMarks();
                // The adapter may be absent, so it is updated only when non-null, and
                // notifyDataSetChanged follows so the list redraws.
                if (EpubActivity.getMarkAdapter(activity) != null) {
                    EpubActivity.getMarkAdapter(activity).updatePageMarks(pageMarks);
                    EpubActivity.getMarkAdapter(activity).notifyDataSetChanged();
                }
                if (EpubActivity.getViewModel(activity).getSession().getPageConfig().getPageMode() ==
                    PageMode.SIMULATION.ordinal() && EpubActivity.getFlipView(activity) != null) {
                    // While a flip animation runs, the update is posted with a 200 ms delay, and
                    // the posted code fetches the flip view again when it runs.
                    if (EpubActivity.isPageAnimating(activity)) {
                        EpubActivity.getHandler(activity).postDelayed(
                            () -> {
                                EpubActivity.getFlipView(activity).updatePageMarks(pageMarks);
                                EpubActivity.getFlipView(activity).refresh();
                            }, 200);
                    } else {
                        // With no animation running, the marks are applied and the view is
                        // refreshed at once.
                        EpubActivity.getFlipView(activity).updatePageMarks(pageMarks);
                        EpubActivity.getFlipView(activity).refresh();
                    }
                }
            }
        }
    }

}
