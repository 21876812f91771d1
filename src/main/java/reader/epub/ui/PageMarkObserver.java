/*
 * When a MarkSet loads successfully, the page-mark list is replaced in the mark adapter, in the
 * flip view (simulation mode only) and in the side panel's dash view. The view model is then asked
 * to update progress.
 */
package reader.epub.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.epub.EpubActivity;
import com.elnoren.reader.epub.animation.PageMode;
import com.elnoren.reader.epub.mark.PageMark;

import java.util.List;

public class PageMarkObserver implements Observer<Resource2<MarkSet>> {

    public final EpubActivity activity;

    public PageMarkObserver(EpubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<MarkSet> resource) {
        // updateProgress runs for every success, even when the data is null, while loading and
        // error results do nothing.
        if (resource.isSuccess()) {
            MarkSet result = resource.getData();
            if (result != null) {
                List<PageMark> pageMarks = result.getPageMarks();
                // The adapter is skipped when null; here setPageMarks replaces the list, whereas
                // ListObserver calls updatePageMarks.
                if (EpubActivity.getMarkAdapter(activity) != null) {
                    EpubActivity.getMarkAdapter(activity).setPageMarks(pageMarks);
                    EpubActivity.getMarkAdapter(activity).notifyDataSetChanged();
                }
                if (EpubActivity.getViewModel(activity).getSession().getPageConfig()
                    .getPageMode() == PageMode.SIMULATION.ordinal() &&
                    EpubActivity.getFlipView(activity) != null) {
                    EpubActivity.getFlipView(activity).setPageMarks(pageMarks);
                }
                // The dash view receives the list whatever the page mode.
                EpubActivity.getSidePanel(activity).getDashView().setPageMarkList(pageMarks);
            }
            EpubActivity.getViewModel(activity).updateProgress();
        }
    }

}
