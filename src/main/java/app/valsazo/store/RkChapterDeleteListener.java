/*
 * Handles the swipe-menu delete on a downloaded chapter. It first removes the entry from the
 * activity's list and refreshes the adapter and screen state. Then it deletes the chapter's files
 * and database row. If no chapter rows remain for that user and course, it also deletes the course
 * record. The menu is closed last.
 */
package app.valsazo.store;

import android.text.TextUtils;

import com.elnoren.mobile.valsazo.RkChapterEntity;
import com.elnoren.mobile.valsazo.RkOffLineDownloadChapterActivity;
import com.elnoren.study.account.AccountManager;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import app.base.util.FileUtils;

import java.io.File;
import java.util.List;

public class RkChapterDeleteListener implements OnItemMenuClickListener {

    public final RkOffLineDownloadChapterActivity activity;

    public RkChapterDeleteListener(RkOffLineDownloadChapterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(SwipeMenuBridge holder, int position) {
        // position indexes the activity's chapter list. The entity is read before removal so its
        // fields can still be used afterwards.
        final RkChapterEntity entity = RkOffLineDownloadChapterActivity.getChapterList(activity).get(position);
        int courseId = entity.getCourseId();
        RkOffLineDownloadChapterActivity.getChapterList(activity).remove(entity);
        RkOffLineDownloadChapterActivity.getAdapter(activity).notifyDataSetChanged();
        RkOffLineDownloadChapterActivity.updateState(activity);
        // Both the .zip file and the extracted path are removed. A null or empty path skips file
        // deletion entirely.
        if (!TextUtils.isEmpty(entity.getFilePath())) {
            FileUtils.deleteFile(new File(entity.getFilePath() + ".zip"));
            FileUtils.deleteFile(new File(entity.getFilePath()));
        }
        RkChapterDao.getInstance(activity).deleteChapter(AccountManager.getInstance().getAccount().getPuid(), entity.getCourseId() + "",
                entity.getId() + "");
        // Built by string concatenation. For example, puid 123 and course 45 give "puid=123 and
        // course_id=45". An empty result means the deleted chapter was the course's last one.
        String where = "puid=" + AccountManager.getInstance().getAccount().getPuid() + " and course_id=" + courseId;
        List<RkChapterEntity> chapters = RkChapterDao.getInstance(activity).queryChapters(where);
        if (chapters == null || chapters.isEmpty()) {
            RkCourseInfoDao.getInstance(activity).deleteCourse(AccountManager.getInstance().getAccount().getPuid(), String.valueOf(courseId));
        }
        holder.closeMenu();
    }
}
