/*
 * Saves a course and two chapters for user 1001 through the Rk DAOs, opens
 * RkOffLineDownloadChapterActivity for that course and drives its swipe list by finding rows by
 * their text. A chapter still downloading only shows a toast, while a finished one is opened
 * through a content URI with read permission. Deleting both rows empties the list, shows the empty
 * view and removes the chapters and then the course from the database.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valsazo.store.RkChapterDao;
import app.valsazo.store.RkCourseInfoDao;
import com.elnoren.mobile.valsazo.RkChapterEntity;
import com.elnoren.mobile.valsazo.RkCourseInfoEntity;
import com.elnoren.mobile.valsazo.RkOffLineDownloadChapterActivity;
import com.liulishuo.okdownload.StatusUtil;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The downloaded chapters of a live course. */
public class RkChaptersTest extends WebTestBase {

    /**
     * Every chapter belongs to course 7 and puid 1001; the download state is stored as the Status
     * ordinal, and the file path ends with the id.
     */
    private static RkChapterEntity chapter(int id, String name, StatusUtil.Status status) {
        RkChapterEntity chapter = new RkChapterEntity();
        chapter.setId(id);
        chapter.setCourseId(7);
        chapter.setPuid("1001");
        chapter.setChapterName(name);
        chapter.setChapterIndex(id);
        chapter.setDownloadStatus(status.ordinal());
        chapter.setFilePath("/tmp/rk/" + id);
        return chapter;
    }

    /**
     * Depth-first search for the first TextView whose text starts with the given prefix; returns
     * null when none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Opens the row's right menu, lets the animation run, forces a scroll step so the menu
     * settles, then clicks the parent of the delete label; measuring and laying out again
     * afterwards makes the list rebind its rows.
     */
    private static void swipeAndDelete(SwipeRecyclerView list, int row) {
        SwipeMenuLayout item = (SwipeMenuLayout) list.getChildAt(row);
        item.smoothOpenRightMenu();
        idle(1000);
        item.computeScroll();
        ((View) find(item, list.getContext().getString(R.string.common_delete)).getParent()).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void listsPlaysFinishedAndDeletesChapters() {
        signIn();
        MainTabActivity main = mainScreen();
        RkCourseInfoEntity course = new RkCourseInfoEntity();
        course.setId(7);
        course.setPuid("1001");
        course.setCourseName("Live physics");
        RkCourseInfoDao.getInstance(main).saveCourse(course);
        RkChapterDao.getInstance(main).saveChapter(chapter(1, "Waves", StatusUtil.Status.COMPLETED));
        RkChapterDao.getInstance(main).saveChapter(chapter(2, "Light", StatusUtil.Status.RUNNING));

        RkOffLineDownloadChapterActivity activity = Robolectric.buildActivity(RkOffLineDownloadChapterActivity.class,
                new Intent().putExtra("courseId", 7).putExtra("courseName", "Live physics")).setup().get();
        SwipeRecyclerView list = activity.findViewById(R.id.rk_chapter_list);
        list.measure(0, 0);
        // Robolectric does no layout by itself; a fixed 480 by 800 layout gives the list child
        // rows to search.
        list.layout(0, 0, 480, 800);
        assertEquals(2, RkOffLineDownloadChapterActivity.getChapterList(activity).size());

        find(list, "Light").performClick();
        assertEquals(activity.getString(R.string.cc_download_undone), ShadowToast.getTextOfLatestToast());
        // Lets the toast's time pass before the next tap.
        idle(2100);
        find(list, "Waves").performClick();
        Intent play = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("content", play.getData().getScheme());
        assertTrue(play.getData().getPath().endsWith("/tmp/rk/1"));
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Deleting row 1, Light, leaves the course in place because one chapter remains; deleting
        // the last chapter also removes the course.
        swipeAndDelete(list, 1);
        assertEquals(1, RkCourseInfoDao.getInstance(main).queryCourses("puid='1001'").size());
        swipeAndDelete(list, 0);
        assertTrue(RkOffLineDownloadChapterActivity.getChapterList(activity).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rk_empty).getVisibility());
        assertTrue(RkChapterDao.getInstance(main).queryChapters("puid=?", new String[]{"1001"}, null).isEmpty());
        assertTrue(RkCourseInfoDao.getInstance(main).queryCourses("puid='1001'").isEmpty());
    }
}
