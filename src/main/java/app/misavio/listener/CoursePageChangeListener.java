/*
 * Limits paging in the chapter panel's ViewPager using the panel's scroll direction, current index
 * and limit index. Scroll state changes are recorded on the panel, scroll events lock, unlock or
 * snap back the pager, and page selection stores the pager's current item as the panel's current
 * page.
 */
package app.misavio.listener;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CoursePageChangeListener implements ViewPager.OnPageChangeListener {
    private final CourseChapterPanel host;

    public CoursePageChangeListener(CourseChapterPanel host) {
        this.host = host;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Each state change also copies the current index to the last index, so the last index
        // always holds the value seen at the most recent state change.
        CourseChapterPanel.setScrollState(host, state);
        CourseChapterPanel.setLastIndex(host, CourseChapterPanel.getCurrentIndex(host));
    }

    @Override
    public void onPageScrolled(int oldPosition, float positionOffset, int positionOffsetPixels) {
        // A zero pixel offset means the page is at rest, so no paging rule is applied.
        if (positionOffsetPixels != 0) {
            // Direction value 1 turns off pager scrolling; direction values other than 1 and 2
            // change nothing.
            if (CourseChapterPanel.getScrollDirection(host) == 1) {
                CourseChapterPanel.getViewPager(host).setCanScroll(false);
            } else if (CourseChapterPanel.getScrollDirection(host) == 2) {
                // ViewPager reports the leftmost visible page as the position, so position equal
                // to the current page means the swipe goes toward the next page.
                if (CourseChapterPanel.getCurrentPage(host) == oldPosition) {
                    // A forward swipe is allowed only while the current index is below the limit;
                    // at or above it the pager snaps back. Example: index 3, limit 3 gives a snap
                    // back.
                    if (CourseChapterPanel.getCurrentIndex(host) < CourseChapterPanel.getLimitIndex(host)) {
                        CourseChapterPanel.getViewPager(host).setCanScroll(true);
                    } else {
                        CourseChapterPanel.getViewPager(host).setCurrentItem(CourseChapterPanel.getCurrentPage(host));
                    }
                } else if (CourseChapterPanel.getCurrentPage(host) > oldPosition) {
                    // Going back also allows index equal to the limit: index 3, limit 3 allows
                    // scrolling, and only index 4 or more snaps back.
                    if (CourseChapterPanel.getCurrentIndex(host) <= CourseChapterPanel.getLimitIndex(host)) {
                        CourseChapterPanel.getViewPager(host).setCanScroll(true);
                    } else {
                        CourseChapterPanel.getViewPager(host).setCurrentItem(CourseChapterPanel.getCurrentPage(host));
                    }
                }
            }
        }
    }

    @Override
    public void onPageSelected(int newPositionTab) {
        NBSActionInstrumentation.onPageSelectedEnter(newPositionTab, this);
        // The pager's current item is stored rather than the method's argument.
        CourseChapterPanel.setCurrentPage(host, CourseChapterPanel.getViewPager(host).getCurrentItem());
        NBSActionInstrumentation.onPageSelectedExit();
    }
}
