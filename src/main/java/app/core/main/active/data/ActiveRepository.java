/*
 * Checks an active's status, ends it, or reissues it through one shared helper. The helper builds
 * the URL from the call name, the current account's puid and the active id, then runs the blocking
 * load on a shared thread pool. The parsed result is posted to a fresh LiveData, so each call
 * starts its own request and yields one value.
 */
package app.core.main.active.data;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import app.ApiUrls;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.loader.Result;
import com.fanzhou.to.TData;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import app.main.mobile.common.ThreadPools;

/**
 * An "active" (a discussion handed out to a class) on the group service: its state (1 running,
 * 2 ended), ending it and handing it out again.
 */
public final class ActiveRepository {
    private static final ActiveRepository INSTANCE = new ActiveRepository();
    /**
     * TypeToken keeps the generic TData<Integer> type for parsing, which a plain class literal
     * cannot express.
     */
    private static final Type STATUS_TYPE = new TypeToken<TData<Integer>>() {
    }.getType();

    public static ActiveRepository getInstance() {
        return INSTANCE;
    }

    private static <T> LiveData<T> get(String call, long activeId, Type type) {
        MutableLiveData<T> data = new MutableLiveData<>();
        // The account is read at call time, so the request uses whoever is signed in at that
        // moment.
        String url = ApiUrls.getActiveUrl(call, AccountManager.getInstance().getAccount().getPuid(), activeId);
        // Uses postValue rather than setValue because this runs on a pool thread, not the main
        // thread.
        ThreadPools.getExecutor().execute(() -> data.postValue(DepDataLoader.<T>fetch(url, type, false)));
        return data;
    }

    public LiveData<TData<Integer>> getStatus(long activeId) {
        return get("status", activeId, STATUS_TYPE);
    }

    public LiveData<Result> end(long activeId) {
        return get("end", activeId, Result.class);
    }

    public LiveData<Result> reissue(long activeId) {
        return get("reissue", activeId, Result.class);
    }
}
