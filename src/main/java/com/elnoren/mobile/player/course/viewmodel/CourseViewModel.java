package com.elnoren.mobile.player.course.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import app.common.callback.ActionCallback;
import app.course.player.model.CoursePlayRepository;
import app.course.player.viewmodel.task.CacheCleanThread;
import app.course.player.viewmodel.task.CourseDataObserver;
import app.course.player.viewmodel.task.CourseMapObserver;
import app.course.player.viewmodel.task.CourseVideoObserver;
import app.course.player.viewmodel.task.CourseVideoSource;
import app.course.player.viewmodel.task.VideoPathSource;

import com.elnoren.mobile.player.course.db.CoursePlayRecord;
import com.elnoren.mobile.player.course.model.CourseVideo;
import com.elnoren.mobile.player.course.model.TestItem;
import com.fanzhou.loader.Result;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The course player's state: the parsed video, its quiz questions, and the repository that loads
 * and stores the rest.
 */
public class CourseViewModel extends ViewModel {
    private final CoursePlayRepository repository = new CoursePlayRepository();
    private final MutableLiveData<Result> resultData = new MutableLiveData<>();
    private final List<TestItem> testItemList = new ArrayList<>();
    private CourseVideo video;

    /** Parses the video JSON off the main thread; the video arrives on the main thread. */
    public LiveData<CourseVideo> parseVideo(String json, String title) {
        MutableLiveData<CourseVideo> data = new MutableLiveData<>();
        Observable.create(new CourseVideoSource(this, json, title))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CourseVideoObserver(this, data));
        return data;
    }

    /** Looks a downloaded file up ("videoPath", "isEncrypt") off the main thread. */
    public LiveData<Map<String, Object>> loadVideoPath(String path) {
        MutableLiveData<Map<String, Object>> data = new MutableLiveData<>();
        Observable.create(new VideoPathSource(this, path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CourseMapObserver(this, data));
        return data;
    }

    /** Loads the quiz questions of the player page; each answer lands in getResultData. */
    public LiveData<Result> loadTestItems(Context context, String url, LifecycleOwner owner, ActionCallback callback) {
        repository.loadPlayerInfo(context, url, owner, callback).observe(owner, new CourseDataObserver(this));
        return resultData;
    }

    public LiveData<Result> loadSubtitles(Context context, String mid, LifecycleOwner owner, ActionCallback callback) {
        return repository.loadSubtitles(context, mid, owner, callback);
    }

    public void reportPlaying(Context context, String url, LifecycleOwner owner, ActionCallback callback) {
        repository.reportPlaying(context, url, owner, callback);
    }

    /** The stored record of a video, found off the main thread. */
    public Observable<CoursePlayRecord> findRecord(final Context context, final String videoId, final String chapterId, final String puid) {
        return Observable.fromCallable(() -> {
            CoursePlayRecord record = repository.findRecord(context, videoId, chapterId, puid);
            return record != null ? record : new CoursePlayRecord();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Writes the record: a new row, or an update of the stored one. */
    public void saveRecord(Context context, CoursePlayRecord record, boolean stored) {
        (stored ? repository.updateRecordAsync(context, record) : repository.insertRecordAsync(context, record))
                .subscribeOn(Schedulers.io())
                .subscribe(done -> { }, Throwable::printStackTrace);
    }

    /** Empties the player's temporary folder when clearCache is true. */
    public void cleanCache(boolean clearCache) {
        new CacheCleanThread(this, clearCache).start();
    }

    public CourseVideo getVideo() {
        return video;
    }

    public List<TestItem> getTestItems() {
        return testItemList;
    }

    public static MutableLiveData<Result> getResultData(CourseViewModel viewModel) {
        return viewModel.resultData;
    }

    public static List getTestItemList(CourseViewModel viewModel) {
        return viewModel.testItemList;
    }

    public static void setVideo(CourseViewModel viewModel, CourseVideo video) {
        viewModel.video = video;
    }
}
