/*
 * Fetches course video data over HTTP and keeps per-user playback records in the local Room
 * database. Each network method builds a client with an auth interceptor, a parser that turns the
 * body into a Result, and a callback that publishes that Result to LiveData. Subtitle loads share
 * the resultData field, while player-info and course-data loads get a fresh LiveData on each call.
 * A subtitle already saved on disk is published at once; otherwise it is downloaded and saved
 * under a path derived from its url, and that path is published. Record lookups run on the
 * caller's thread, while inserts and updates are wrapped in Observables.
 */
package app.course.player.model;

import app.protect.network.ApiClient;
import app.common.util.StringUtils;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import app.common.callback.ActionCallback;
import app.common.auth.AuthInterceptor;

import app.config.ApiConfig;
import app.config.AppPaths;

import app.protect.net.interceptor.RetryInterceptor;
import app.core.crypto.Md5Utils;

import io.reactivex.Observable;

import com.elnoren.mobile.player.course.db.CoursePlayRecord;
import com.elnoren.mobile.player.db.PlayerDatabase;
import com.fanzhou.loader.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.ResponseBody;

public class CoursePlayRepository {
    /**
     * Shared by every loadSubtitles call on this repository and written by DownloadResultCallback
     * and DownloadBodyCallback, so observers see the latest subtitle result, whichever call
     * produced it.
     */
    public MutableLiveData<Result> resultData = new MutableLiveData<>();

    public LiveData<Result> loadSubtitles(
        Context context, String mid, LifecycleOwner owner, ActionCallback listener) {
        // An empty mid sends no request and returns the shared LiveData unchanged, so an observer
        // sees only what an earlier call left there.
        if (StringUtils.isEmpty(mid)) {
            return resultData;
        }
        // ResultBodyParser reduces the response to a Result whose data DownloadResultCallback
        // reads as the subtitle url; the callback then either publishes the saved copy or calls
        // downloadFile.
        ApiClient.builder()
            .interceptors(new Interceptor[]{new AuthInterceptor(context, owner, listener)})
            .parser(new ResultBodyParser(this))
            .baseUrl(ApiConfig.BASE_URL)
            .create(CourseVideoApi.class)
            .fetchSubtitle(mid, "json")
            .enqueue(new DownloadResultCallback(this, context, owner, listener));
        return resultData;
    }

    public LiveData<Result> loadPlayerInfo(
        Context context, String url, LifecycleOwner owner, ActionCallback listener) {
        // A new LiveData on each call, so concurrent player-info requests do not overwrite each
        // other's result.
        final MutableLiveData liveData = new MutableLiveData<>();
        ApiClient.builder()
            .parser(new RawResultParser(this))
            .interceptors(new Interceptor[]{new AuthInterceptor(context, owner, listener)})
            .baseUrl(ApiConfig.BASE_URL)
            .create(CourseVideoApi.class)
            .fetchPlayerInfo(url)
            .enqueue(new LiveDataResultCallback(this, liveData, context));
        return liveData;
    }

    /**
     * 上报播放信息，忽略返回结果
     */
    public void reportPlaying(
        Context context, String url, LifecycleOwner owner, ActionCallback listener) {
        // EmptyCallback drops both the response and any failure, so a lost report is neither
        // retried nor reported to anyone.
        ApiClient.builder()
            .parser(new RawBodyParser(this))
            .interceptors(new Interceptor[]{new AuthInterceptor(context, owner, listener)})
            .baseUrl(ApiConfig.BASE_URL)
            .create(CourseVideoApi.class)
            .reportPlaying(url)
            .enqueue(new EmptyCallback(this));
    }

    public LiveData<Result> loadCourseData(
        Context context, String url, LifecycleOwner owner, ActionCallback listener) {
        // A fresh LiveData on each call, as in loadPlayerInfo.
        final MutableLiveData liveData = new MutableLiveData<>();
        // StatusResultParser puts the requested url into the data of an empty-body Result, and
        // FallbackResultCallback does the same for a missing body or a failure, so the observer
        // always learns which url failed.
        ApiClient.builder()
            .interceptors(new Interceptor[]{new RetryInterceptor(2)})
            .interceptors(new Interceptor[]{new AuthInterceptor(context, owner, listener)})
            .parser(new StatusResultParser(this, url))
            .baseUrl(ApiConfig.BASE_URL)
            .create(CourseVideoApi.class)
            .fetchCourseData(url)
            .enqueue(new FallbackResultCallback(this, url, liveData, context));
        return liveData;
    }

    private void downloadFile(
        Context context,
        String remotePath,
        String localPath,
        LifecycleOwner owner,
        ActionCallback listener) {
        // No parser is set, because DownloadBodyCallback takes the raw ResponseBody and streams it
        // to localPath itself.
        ApiClient.builder()
            .interceptors(new Interceptor[]{new AuthInterceptor(context, owner, listener)})
            .baseUrl(ApiConfig.BASE_URL)
            .create(CourseVideoApi.class)
            .downloadFile(remotePath)
            .enqueue(new DownloadBodyCallback(this, localPath, context));
    }

    private void writeBodyToFile(ResponseBody body, String localPath) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            // Copies in 1024-byte chunks, so the whole file never has to be held in memory.
            final byte[] fileReader = new byte[1024];
            inputStream = body.byteStream();
            File downloadFile = new File(localPath);
            File parentFile = downloadFile.getParentFile();
            // Missing directories are created first, because FileOutputStream cannot open a file
            // whose parent directory does not exist.
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            if (!downloadFile.exists()) {
                downloadFile.createNewFile();
            }
            outputStream = new FileOutputStream(downloadFile);
            int read;
            while ((read = inputStream.read(fileReader)) != -1) {
                outputStream.write(fileReader, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure partway through the copy deletes the partial file; a truncated file left
            // behind would pass the exists() check in DownloadResultCallback and be published as
            // complete.
            new File(localPath).delete();
        } finally {
            // Each stream is closed in its own try, so a failed close on one stream still lets the
            // other close.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public CoursePlayRecord findRecord(Context context, String videoId, String chapterId, String puid) {
        // Runs the query synchronously on the calling thread and returns null when no row matches.
        return getDatabase(context).getPlayRecordDao().findRecord(videoId, chapterId, puid);
    }

    public Observable<Boolean> updateRecordAsync(Context context, CoursePlayRecord history) {
        // fromCallable defers the DAO call until subscription and runs it on whatever scheduler
        // the subscriber chooses. It emits true once the update returns and passes any exception
        // to onError.
        return Observable.fromCallable(new UpdateRecordTask(this, context, history));
    }

    public Observable<Boolean> insertRecordAsync(Context context, CoursePlayRecord history) {
        // Works like updateRecordAsync but inserts, replacing any row with the same key.
        return Observable.fromCallable(new InsertRecordTask(this, context, history));
    }

    public PlayerDatabase getDatabase(Context context) {
        // Only the application context is passed to the database lookup, whatever context the
        // caller supplies.
        return PlayerDatabase.getInstance(context.getApplicationContext());
    }

    /**
     * For example, a url ending in "/sub/a.srt" maps to VIDEO_DIR/<hash of url>.srt. The extension
     * keeps its dot, a last segment without a dot gives none, and the same url always gives the
     * same path.
     */
    private String buildLocalPath(String url) {
        final String fileName = Md5Utils.md5(url);
        final int dot = url.lastIndexOf(".");
        final String fileType = dot > url.lastIndexOf("/") ? url.substring(dot, url.length()) : "";
        return AppPaths.VIDEO_DIR.getAbsolutePath() + File.separator + fileName + fileType;
    }

    /**
     * These static helpers let the callbacks in this package reach the shared LiveData and the
     * repository's private download, path and save methods.
     */
    public static MutableLiveData getResultData(CoursePlayRepository repository) {
        return repository.resultData;
    }

    public static void startDownload(
        CoursePlayRepository repository,
        Context context,
        String remotePath,
        String localPath,
        LifecycleOwner owner,
        ActionCallback callback) {
        repository.downloadFile(context, remotePath, localPath, owner, callback);
    }

    public static String localPathOf(CoursePlayRepository repository, String remotePath) {
        return repository.buildLocalPath(remotePath);
    }

    public static void saveBody(
        CoursePlayRepository repository, ResponseBody body, String localPath) {
        repository.writeBodyToFile(body, localPath);
    }

}
