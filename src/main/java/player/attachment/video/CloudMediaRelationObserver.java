/*
 * Observes the media info request made by VideoPlayHelper.loadCloudVideo. On a success that
 * carries data, it hands the response, video and relation to VideoPlayHelper.onCloudMediaResult,
 * which stores the found URL in the relation and plays it.
 */
package player.attachment.video;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.base.util.ToastUtils;
import reader.epub.ui.Resource2;

import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;
import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.bean.FileRelation;

/**
 * 监听网盘请求的资源变化
 */

public class CloudMediaRelationObserver implements Observer<Resource2<CloudMediaResponse>> {
    public final VideoPlayHelper helper;
    public final AttVideo video;
    public final FileRelation relation;

    public CloudMediaRelationObserver(VideoPlayHelper helper, AttVideo video, FileRelation relation) {
        this.helper = helper;
        this.video = video;
        this.relation = relation;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudMediaResponse> resource) {
        if (!resource.isLoading()) {
            if (resource.isSuccess()) {
                // A success with no payload is treated like an error, so the user still gets the
                // retry toast.
                if (resource.data != null) {
                    VideoPlayHelper.onCloudMediaResult(helper, resource.data, video, relation);
                } else {
                    // The toast uses the helper's activity, because this observer holds no
                    // activity of its own.
                    ToastUtils.show(VideoPlayHelper.getActivity(helper), "暂时无法播放，请稍后再试!");
                }
            } else if (resource.isError()) {
                ToastUtils.show(VideoPlayHelper.getActivity(helper), "暂时无法播放，请稍后再试!");
            }
        }
    }
}
