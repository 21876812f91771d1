/*
 * Decides how an Attachment's video is played and hands the chosen addresses to a
 * VideoPlayerCallback. play looks up or builds a FileRelation through FileRelationDao and prefers
 * a local file while no screen cast is active. Otherwise it asks the video info service by CRC, or
 * the cloud disk media API, for a URL. Those answers arrive asynchronously through
 * UrlResponseCallback, CloudMediaObserver and CloudMediaRelationObserver, come back in through the
 * static on…Result bridges, write the found URL into the relation cache, and end in
 * callback.onPlay. setCallback must be called before play, because every onPlay call is skipped
 * while callback is null.
 */
package player.attachment.video;

import app.common.file.FileCacheUtils;
import app.base.util.NetworkUtils2;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;
import app.protect.network.ApiClient;
import reader.epub.ui.Resource2;
import app.ApiUrls;
import app.core.mobile.clouddisk.api.CloudDiskApi;
import app.core.mobile.clouddisk.api.CloudDiskInterceptor;
import app.core.mobile.note.db.FileRelationDao;
import screencast.ScreenCastManager;
import app.common.dialog.ConfirmDialog;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.clouddisk.AttDalneTiaFile;
import com.elnoren.mobile.dalnetia.CloudVideoObject;
import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;
import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.bean.FileRelation;
import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;

import retrofit2.Call;
import retrofit2.Response;

import okhttp3.Interceptor;

import org.json.JSONObject;

@NBSInstrumented
public class VideoPlayHelper {

    /**
     * Context for toasts, dialogs and the relation DAO. It must also be a LifecycleOwner whenever
     * the cloud path runs, because loadCloudVideo casts it in order to observe.
     */
    public Activity activity;
    /**
     * Receives each play decision; while it is null, every path ends without playing, though error
     * toasts still show.
     */
    public VideoPlayerCallback callback;

    public VideoPlayHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(VideoPlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * An attachment with att_video takes the relation path; otherwise an att_dalnetia file is
     * resolved through the disk media API; with neither, nothing happens. videoActivity is used
     * only on the disk path.
     */
    public void play(AttachmentVideoActivity videoActivity, Attachment attachment) {
        if (attachment.getAtt_video() != null) {
            AttVideo video = attachment.getAtt_video();

            // findRelation never returns null: when nothing is cached it builds a new, unsaved
            // relation.
            FileRelation relation = findRelation(video);

            File file = resolveLocalFile(relation);

            // The local file is used only when the cast is not active. With a null callback this
            // falls through to the network path.
            if (ScreenCastManager.getInstance().getCurrentState2() != ScreenCastManager.STATE_ACTIVE && file != null && file.exists()) {
                if (callback != null) {
                    callback.onPlay("file://" + file.getAbsolutePath(), "file://" + file.getAbsolutePath(), "", "");
                    return;
                }
            }
            String objectId = video.getObjectId();
            String videoUrl = video.getUrl();
            // With both objectId and URL set, a relation that already has a URL plays at once, and
            // one without a URL is fetched by CRC; with no network, neither happens. If either is
            // missing, playVideo chooses between the CRC lookup and the cloud disk.
            if (!StringUtils.isEmpty(objectId) && !StringUtils.isEmpty(videoUrl)) {
                if (NetworkUtils2.isNetworkAvailable(activity)) {
                    if (StringUtils.isEmpty(relation.getUrl())) {
                        requestVideoUrl(video, relation);
                    } else {
                        // The local path, or an empty string, fills the hd slot, while the url
                        // slot still carries relation.getUrl().
                        playUrl(video, relation, file != null ? file.getAbsolutePath() : "", "", "");
                    }
                } else {
                    ToastUtils.show(activity, "网络已断开");
                }
            } else {
                playVideo(activity, video, relation);
            }

        } else if (attachment.getAtt_dalnetia() != null) {
            loadDalneTia(videoActivity, attachment);
        }
    }

    //资源信息
    private void loadDalneTia(AttachmentVideoActivity activity, Attachment attachment) {
        AttDalneTiaFile file = attachment.getAtt_dalnetia();
        // The request is keyed by the account's puid and the file's resid and fileId, and its
        // result is observed with the activity as lifecycle owner through CloudMediaObserver.
        ApiClient.getInstance().interceptors(new Interceptor[]{new CloudDiskInterceptor()}).parser(new CloudMediaBodyParser(this))
                .baseUrl("https://cloud-disk.example/")
                .create(CloudDiskApi.class)
                .getMediaInfo(AccountManager.getInstance().getAccount().getPuid(), file.getResid(), file.getFileId())
                .observe(activity, new CloudMediaObserver(this, activity, file));
    }

    private void loadCloudVideo(Activity activity, AttVideo video, FileRelation relation) {
        // Same media request as loadDalneTia, but keyed by the video's resid and objectId2, parsed
        // by CloudMediaResponseParser and answered to CloudMediaRelationObserver so the relation
        // can be updated.
        ApiClient.getInstance().interceptors(new Interceptor[]{new CloudDiskInterceptor()}).parser(new CloudMediaResponseParser(this))
                .baseUrl("https://cloud-disk.example/")
                .create(CloudDiskApi.class)
                .getMediaInfo(AccountManager.getInstance().getAccount().getPuid(), video.getResid(), video.getObjectId2())
                .observe((LifecycleOwner) activity, new CloudMediaRelationObserver(this, video, relation));
    }

    public static void onDalneTiaResult(VideoPlayHelper helper, AttachmentVideoActivity activity, AttDalneTiaFile file, Resource2<CloudMediaResponse> resource) {
        // These static bridges let the listener classes reach the private handlers without holding
        // anything but the helper.
        helper.handleDalneTiaResponse(activity, file, resource);
    }

    public static void onCloudMediaResult(VideoPlayHelper helper, CloudMediaResponse response, AttVideo video, FileRelation relation) {
        helper.handleCloudMedia(response, video, relation);
    }

    /**
     * 获取视频播放链接
     */
    public static void onUrlResult(VideoPlayHelper helper, AttVideo video, Response<String> response, FileRelation relation) {
        helper.handleUrlResponse(video, response, relation);
    }

    //緩存视频和本地链接相关关系
    private void cacheRelation(FileRelation relation) {
        // Updates the first stored row that matches, tried in the order objectid, crc, url; a
        // relation that matches none is inserted. Example: empty objectid and a crc already stored
        // leads to updateByCrc, even if the url matches another row.
        FileRelationDao cache = FileRelationDao.getInstance(activity);
        if (!StringUtils.isEmpty(relation.getObjectid()) && cache.getByObjectId(relation.getObjectid()) != null) {
            cache.updateByObjectId(relation);
        } else if (!StringUtils.isEmpty(relation.getCrc()) && cache.getByCrc(relation.getCrc()) != null) {
            cache.updateByCrc(relation);
        } else if (!StringUtils.isEmpty(relation.getUrl()) && cache.getByUrl(relation.getUrl()) != null) {
            cache.updateByUrl(relation);
        } else {
            cache.insert(relation);
        }
    }


    /**
     * 播放网盘中的视频
     */
    private void handleDalneTiaResponse(AttachmentVideoActivity activity, AttDalneTiaFile file, Resource2<CloudMediaResponse> response) {
        // Plays only when data is present and its result is true; otherwise the server's msg is
        // shown, or the generic retry toast when there is no msg.
        if (response != null && response.data != null && response.data.getResult()) {
            if (response != null) {
                CloudVideoObject videoObject = response.data.getData();
                // hd or sd must be present; an md address alone is not enough.
                if (StringUtils.isEmpty(videoObject.getHd()) && StringUtils.isEmpty(videoObject.getSd())) {
                    ToastUtils.show(activity, "视频播放地址为空！");
                    return;
                }
                if (callback != null) {
                    // hd is passed as both url and hd; when hd is empty, AttachmentPlayCallback
                    // falls back to sd for the url.
                    callback.onPlay(videoObject.getHd(), videoObject.getHd(), videoObject.getSd(), videoObject.getMd());
                }
            }
        } else {
            if (response == null || response.data == null || StringUtils.isEmpty(response.data.getMsg())) {
                ToastUtils.show(activity, "暂时无法播放，请稍后再试!");
            } else {
                ToastUtils.show(activity, response.data.getMsg());
            }

        }
    }

    //播放视频
    private void playVideo(Activity activity, AttVideo video, FileRelation relation) {
        String objectId = video.getObjectId();
        String objectId2 = video.getObjectId2();
        // With neither resid nor objectId2, the video is looked up by CRC when objectId exists,
        // and nothing happens otherwise. Either id sends the request to the cloud disk API.
        if (StringUtils.isEmpty(video.getResid()) && StringUtils.isEmpty(objectId2)) {
            if (!StringUtils.isEmpty(objectId)) {
                requestVideoUrl(video, relation);
            }
        } else {//从网盘
            loadCloudVideo(activity, video, relation);
        }
    }

    /**
     * 处理网盘视频信息返回结果
     */
    private void handleCloudMedia(CloudMediaResponse response, AttVideo video, FileRelation relation) {
        if (response != null) {
            CloudVideoObject videoObject = response.getData();
            String url = "";
            // hd is preferred and sd fills in when hd is empty. Example: hd "" and sd "s.mp4"
            // gives url "s.mp4".
            if (videoObject != null) {
                url = videoObject.getHd();
                if (StringUtils.isEmpty(url)) {
                    url = videoObject.getSd();
                }
            }
            if (!StringUtils.isEmpty(url)) {//有视频地址
                // The chosen URL is written into the relation and persisted before playing, so a
                // later findRelation can return it and resolveLocalFile can derive a cache path
                // from it.
                relation.setUrl(url);
                cacheRelation(relation);
                // hd travels in the hd slot; the url slot gets the URL just stored, which is hd or
                // sd.
                playUrl(video, relation, videoObject.getHd(), videoObject.getSd(), videoObject.getMd());
            } else {
                if (StringUtils.isEmpty(response.getMsg())) {
                    ToastUtils.show(activity, "暂时无法播放，请稍后再试!");
                } else {
                    ToastUtils.show(activity, response.getMsg());
                }

            }
        }
    }

    /**
     * 获取视频播放地址
     */
    private void requestVideoUrl(AttVideo video, FileRelation relation) {
        // Builds the lookup URL from the relation's CRC and enqueues the call asynchronously; the
        // answer returns through UrlResponseCallback to handleUrlResponse.
        String url = ApiUrls.getVideoUrlByCrc(relation.getCrc());
        Call<String> call = ApiClient.getInstance().baseUrl("http://video-info.example/").create(CloudDiskApi.class).requestUrl(url);
        call.enqueue(new UrlResponseCallback(this, video, relation));
    }

    //获取视频地址结果
    private void handleUrlResponse(AttVideo video, Response<String> response, FileRelation relation) {
        if (!StringUtils.isBlank(response.body())) {
            try {
                JSONObject jb = NBSJSONObjectInstrumentation.init(response.body());
                if (jb.optInt("result") == 1) {
                    String url = jb.optString("msg");
                    if (!StringUtils.isBlank(url)) {
                        relation.setUrl(url);
                        cacheRelation(relation);
                        // Empty hd, sd and md, so only the url slot carries the address.
                        playUrl(video, relation, "", "", "");
                    } else {
                        ToastUtils.show(activity, "暂时无法播放，请稍后再试!");
                    }
                } else {
                    if (StringUtils.isBlank(jb.optString("errorMsg"))) {
                        ToastUtils.show(activity, "暂时无法播放，请稍后再试!");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(activity, "暂时无法播放，请稍后再试!");
            }
        }
    }

    private void playUrl(AttVideo video, FileRelation relation, String path, String sd, String md) {
        // The url slot always comes from the relation, and the path argument fills the hd slot.
        if (callback != null) {
            callback.onPlay(relation.getUrl(), path, sd, md);
        }
    }

    /**
     * Asks before playing over mobile data: cancel just closes the dialog, and OK hands the same
     * addresses to the callback through MobileDataPlayListener, with path again in the hd
     * position.
     */
    private void confirmMobilePlay(FileRelation relation, AttVideo video, String path, String sd, String md) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage("当前为2G/3G/4G网络,\n是否仍要播放视频?");
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.ok, new MobileDataPlayListener(this, relation, path, sd, md));
        dialog.show();
    }

    //寻找文件相关信息，url和文件本地的地址
    private FileRelation findRelation(AttVideo video) {
        // Lookup order: objectId2 against the stored objectid, then objectId against crc, then url
        // against url; the first hit wins.
        FileRelationDao cache = FileRelationDao.getInstance(activity);
        if (!StringUtils.isEmpty(video.getObjectId2())) {
            FileRelation relation = cache.getByObjectId(video.getObjectId2());
            if (relation != null) {
                return relation;
            }
        }
        if (!StringUtils.isEmpty(video.getObjectId())) {
            FileRelation relation = cache.getByCrc(video.getObjectId());
            if (relation != null) {
                return relation;
            }
        }
        if (!StringUtils.isEmpty(video.getUrl())) {
            FileRelation relation = cache.getByUrl(video.getUrl());
            if (relation != null) {
                return relation;
            }
        }
        // With no cached row, the new relation takes the video's URL; when that is empty,
        // file_path serves as both URL and local path, so resolveLocalFile can find the file.
        FileRelation relation = new FileRelation();
        relation.setUrl(video.getUrl());
        if (StringUtils.isEmpty(relation.getUrl())) {
            relation.setUrl(video.getFile_path());
            relation.setLocalPath(video.getFile_path());
        }
        relation.setCrc(video.getObjectId());
        relation.setObjectid(video.getObjectId2());
        return relation;
    }

    /***
     * 查找文件的地址
     *
     */
    private File resolveLocalFile(FileRelation relation) {
        if (relation == null) {
            return null;
        } else {
            // Tries the explicit local path first and then the cache file derived from the URL;
            // returns null when neither exists.
            String filePath = relation.getLocalPath();
            if (!StringUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    return file;
                }
            }
            if (StringUtils.isEmpty(relation.getUrl())) {
                return null;
            } else {
                filePath = FileCacheUtils.getCachePath(relation.getUrl());
                File file = new File(filePath);
                if (file.exists()) {
                    return file;
                } else {
                    return null;
                }
            }

        }
    }

    /**
     * Static accessors used by MobileDataPlayListener and CloudMediaRelationObserver.
     */
    public static VideoPlayerCallback getCallback(VideoPlayHelper helper) {
        return helper.callback;
    }

    public static Activity getActivity(VideoPlayHelper helper) {
        return helper.activity;
    }

    /**
     * url is the address to play; hd, sd and md are per-quality addresses, and any of them may be
     * an empty string.
     */
    public interface VideoPlayerCallback {
        void onPlay(String url, String hd, String sd, String md);
    }
}
