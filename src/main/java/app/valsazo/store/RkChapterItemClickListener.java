/*
 * Opens a downloaded chapter for local playback when its row is tapped. Taps inside the 2000L
 * fast-click window are ignored. A chapter whose stored status is not the okdownload COMPLETED
 * ordinal shows a not-finished toast. A completed chapter is packed into Rk46LocalParams and
 * handed to RkLocalPlayer.
 */
package app.valsazo.store;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.valsazo.Rk46LocalParams;
import com.elnoren.mobile.valsazo.RkChapterEntity;
import com.elnoren.mobile.valsazo.RkOffLineDownloadChapterActivity;
import com.liulishuo.okdownload.StatusUtil;

import com.yanzhenjie.recyclerview.OnItemClickListener;
import app.base.util.ToastUtils;

public class RkChapterItemClickListener implements OnItemClickListener {

    public final RkOffLineDownloadChapterActivity activity;

    public RkChapterItemClickListener(RkOffLineDownloadChapterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (CommonUtils.isFastClick(2000L)) {
            return;
        }
        final RkChapterEntity entity = RkOffLineDownloadChapterActivity.getChapterList(activity).get(position);
        // The status is stored as an enum ordinal, so this check depends on StatusUtil.Status
        // keeping its constant order.
        if (entity.getDownloadStatus() != StatusUtil.Status.COMPLETED.ordinal()) {
            ToastUtils.show(activity, R.string.cc_download_undone);
            return;
        }
        Rk46LocalParams params = new Rk46LocalParams();
        // The course id comes from the activity, not from the tapped entity.
        params.setCourseId(RkOffLineDownloadChapterActivity.getCourseId(activity) + "");
        params.setChapterId(entity.getId() + "");
        params.setFilePath(entity.getFilePath());
        params.setCourseName(entity.getCourseName());
        params.setSubRoomId(entity.getSubRoomId());
        RkLocalPlayer.open(activity, params);
    }
}
