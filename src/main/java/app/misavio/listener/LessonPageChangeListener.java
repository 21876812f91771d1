/*
 * When a page is selected in the lesson pager, looks up that page's lesson in the fragment's
 * lesson list, stores its id as the selected active id and loads that lesson's page info. Scroll
 * callbacks do nothing.
 */
package app.misavio.listener;

import android.support.v4.view.ViewPager;

import com.elnoren.misavio.common.model.LessonActive;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LessonPageChangeListener implements ViewPager.OnPageChangeListener {
    private final PptImageFragment.LessonListCallback holder;

    public LessonPageChangeListener(PptImageFragment.LessonListCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // The pager position indexes the fragment's lesson list directly, so the list and the
        // pager pages must stay in the same order and size; a position past the end throws.
        LessonActive currentLesson = PptImageFragment.getLessons(holder.fragment).get(position);
        // The lesson's id is stored, not the pager position.
        PptImageFragment.setSelectedActiveId(holder.fragment, currentLesson.getId());
        // The id is read back from the fragment right after it was stored, so the load uses the
        // value the fragment now holds.
        PptImageFragment.loadPageInfo(holder.fragment, PptImageFragment.getSelectedActiveId(holder.fragment));
        NBSActionInstrumentation.onPageSelectedExit();
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
