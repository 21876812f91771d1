/*
 * Polls a status endpoint once a minute, starting immediately, and calls the registered Callback
 * on the main thread when the status reads false. Each tick first makes sure a version is cached
 * (fetchVersion, parsed by parseVersionOf), then requests its status (requestStatusOf, parsed by
 * parseStatusOf); a false status clears the version and calls onFinished. The helper classes in
 * this package all work on this single instance's version, disposable and callback fields. start
 * begins polling, and reset cancels it and drops the callback.
 */
package app.chapter.detail.remote;

import app.common.util.StringUtils;
import app.config.ApiConfig;
import app.ApiUrls;
import app.core.course.config.api.FolderResult;
import app.common.auth.AuthInterceptor;
import a.f.n.base.ProtectionManager;
import app.protect.network.ApiClient;

import com.elnoren.study.account.AccountManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课时状态轮询检测器
 */
public class VersionChecker {
    /**
     * Set once a poll subscription exists so later start calls do not create a second one; reset
     * clears it.
     */
    public volatile boolean polling;
    public Disposable disposable;
    public static final String TAG = "j";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile VersionChecker instance;
    public Callback api;
    /**
     * Kept across ticks and across reset; it becomes null again when a status comes back false or
     * a fetch returns nothing.
     */
    public String version;

    public static VersionChecker getInstance() {
        if (instance == null) {
            synchronized (VersionChecker.class) {
                if (instance == null) {
                    instance = new VersionChecker();
                }
            }
        }
        return instance;
    }

    public void reset() {
        this.api = null;
        // Disposing stops the interval and any pending retry timer; version is left as is, so a
        // later start goes straight to status checks.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        polling = false;
        disposable = null;
    }

    /**
     * 启动轮询任务
     */
    public void start(Callback api) {
        // The callback is replaced even when polling is already running, so a second start only
        // changes who receives onFinished.
        this.api = api;
        schedulePoll();
    }

    /**
     * 把 disposable 保存起来
     */
    Disposable setDisposable(Disposable disposable) {
        return this.disposable = disposable;
    }

    /**
     * 开始轮询
     */
    private void schedulePoll() {
        if (polling) {
            return;
        }
        synchronized (VersionChecker.class) {
            if (polling) {
                return;
            }
        }
        polling = true;

        // Ticks at 0 s and then every 60 s; the blocking requests in PollMapper run off the main
        // thread, results arrive on it, and errors go through RetryDelayFunction.
        Observable.interval(0, 60, TimeUnit.SECONDS).map(new PollMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryDelayFunction(this))
                .subscribe(new PollObserver(this));
    }

    /**
     * 从远端轮询 version
     */
    String fetchVersion() {
        final String puid = AccountManager.getInstance().getAccount().getPuid();
        if (StringUtils.isEmpty(puid)) {
            return null;
        }

        String url = ApiUrls.versionUrl(puid);

        // Blocks the calling thread; an IOException, or an unsuccessful response whose body() is
        // null, gives null.
        try {
            return ApiClient.getInstance()
                    .interceptors(new Interceptor[]{new AuthInterceptor(ProtectionManager.getInstance().getApplication(), null, new TokenExpiredListener(this))})
                    .parser(new StringBodyConverter(this))
                    .baseUrl(ApiConfig.serviceBaseUrl)
                    .create(CourseApi.class).getVersion(url).execute().body();
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * 设置版本号
     */
    public String setVersion(String version) {
        this.version = version;
        return version;
    }

    /**
     * 检测课时状态数据
     */
    FolderResult requestStatusOf(String version) {
        final String puid = AccountManager.getInstance().getAccount().getPuid();
        if (StringUtils.isEmpty(puid)) {
            return null;
        }

        String url = ApiUrls.statusUrl(puid, version);

        try {
            // Same client setup as fetchVersion, but with LoginExpiredListener and
            // StatusBodyConverter.
            return ApiClient.getInstance()
                    .interceptors(new Interceptor[]{new AuthInterceptor(ProtectionManager.getInstance().getApplication(), null, new LoginExpiredListener(this))})
                    .parser(new StatusBodyConverter(this))
                    .baseUrl(ApiConfig.serviceBaseUrl)
                    .create(CourseApi.class).getStatus(url).execute().body();
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * 获取版本号
     */
    public String getVersion() {
        return version;
    }

    /**
     * 解释版本号数据体
     */
    public String parseVersionOf(String body) {
        try {
            JSONObject object = new JSONObject(body);
            // A missing status counts as false, so only an explicit true gives a version, and a
            // missing version key gives "" from optString. Example: {"status":true,"version":"5"}
            // gives "5", while {"version":"5"} gives null.
            boolean status = object.optBoolean("status", false);
            if (!status) {
                return null;
            }
            return object.optString("version");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解释课程状态数据体
     */
    public FolderResult parseStatusOf(String body) {
        try {
            JSONObject object = new JSONObject(body);
            FolderResult result = new FolderResult();
            // Status defaults to true here, the opposite of parseVersionOf, so a body without
            // status never triggers onFinished; the message comes from the mes key.
            result.status = object.optBoolean("status", true);
            result.message = object.optString("mes");
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * 其他处理程序回调
     */
    public Callback getApi() {
        return api;
    }

    /**
     * 轮询到状态为 false 时回调
     */
    public interface Callback {
        void onFinished();
    }
}
