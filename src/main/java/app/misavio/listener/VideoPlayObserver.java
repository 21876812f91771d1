/*
 * Starts ExtendPlayerActivity from a cloud media lookup made by ClassHomeFragment. The hd URL is
 * preferred, and sd is used when hd is empty. With neither URL, an error toast is shown instead of
 * launching. The chosen URL is wrapped into a VideoItem by the fragment and passed in a bundle.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import app.common.util.StringUtils;
import app.base.util.ToastUtils;

import com.elnoren.mobile.dalnetia.CloudVideoObject;
import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;
import com.elnoren.videoplayer.model.VideoItem;
import com.elnoren.videoplayer.simple.ExtendPlayerActivity;
import app.misavio.mobile.course.listener.ClassHomeFragment;

public class VideoPlayObserver implements Observer<CloudMediaResponse> {

    public final ClassHomeFragment fragment;

    public VideoPlayObserver(ClassHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable CloudMediaResponse mediaResponse) {
        // A null response is ignored without any message.
        if (mediaResponse != null) {
            CloudVideoObject cloudVideoObject = mediaResponse.getData();
            Intent intent = new Intent(fragment.getContext(), ExtendPlayerActivity.class);
            String mediaUrl = "";
            if (cloudVideoObject != null) {
                mediaUrl = cloudVideoObject.getHd();
                // For example, empty hd with a present sd plays sd; if both are empty or the data
                // object is null, the check below stops with a toast.
                if (StringUtils.isEmpty(mediaUrl)) {
                    mediaUrl = cloudVideoObject.getSd();
                }
            }
            if (StringUtils.isEmpty(mediaUrl)) {
                ToastUtils.show(fragment.getContext(), "获取视屏播放地址出错！");
                return;
            }
            VideoItem videoItem = ClassHomeFragment.createVideoItem(fragment, mediaUrl);
            Bundle bundle = new Bundle();
            bundle.putParcelable("videoItem", videoItem);
            bundle.putBoolean("videoCompleteExist", true);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }
    }
}
