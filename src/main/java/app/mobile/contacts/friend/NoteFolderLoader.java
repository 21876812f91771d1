/*
 * Builds a flower request for the persons set and runs it on a plain thread. The reply is reshaped
 * into a TDataList and posted to the main thread, where loadFlowers passes the list on only for a
 * good page. The person list is kept from setPersons or setPersonList until the next load.
 */
package app.mobile.contacts.friend;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.to.TDataList;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.base.task.AsyncTaskListener;
import app.base.util.NetworkUtils2;
import app.common.json.GsonHolder;

/**
 * Fetches the flowers of the persons set (by uid) from the flower service and hands them to the
 * listener as a list page (TDataList of FriendFlowerData); no persons, no request.
 */
public class NoteFolderLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<ContactPersonInfo> persons = new ArrayList<>();

    public NoteFolderLoader(Context context) {
    }

    public void setPersons(List<ContactPersonInfo> persons) {
        // Stores a copy, so later changes to the caller's list do not alter the persons this
        // loader asks about.
        this.persons = new ArrayList<>(persons);
    }

    /** Hears the flowers loaded. */
    public abstract static class SimpleOnFlowerLoadListener {
        public abstract void onFlowerLoadSuccess(List<FriendFlowerData> data);
    }

    public void setPersonList(List<ContactPersonInfo> persons) {
        setPersons(persons);
    }

    /** Loads the flowers of the persons set; a failed load tells nothing. */
    public void loadFlowers(final SimpleOnFlowerLoadListener listener) {
        start(new AsyncTaskListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onPostExecute(Object result) {
                // The result is null when the request or parsing failed, so the checks below keep
                // failures silent.
                TDataList<FriendFlowerData> page = (TDataList<FriendFlowerData>) result;
                if (page != null && page.getResult() == 1 && page.getData() != null && page.getData().getList() != null) {
                    listener.onFlowerLoadSuccess(page.getData().getList());
                }
            }

            @Override
            public void onUpdateProgress(Object progress) {
            }
        });
    }

    public void start(final AsyncTaskListener listener) {
        // With no persons, no thread starts and the listener is never called, not even with null.
        if (persons.isEmpty()) {
            return;
        }
        List<String> uids = new ArrayList<>();
        for (ContactPersonInfo person : persons) {
            uids.add(person.getUid());
        }
        // The uids go on the end of the flower URL, comma-joined: uids "a" and "b" give
        // FLOWERS_URL + "a,b".
        final String url = app.main.flower.loader.NoteFolderLoader.FLOWERS_URL + TextUtils.join(",", uids);
        new Thread(() -> {
            TDataList<FriendFlowerData> page = null;
            try {
                JsonObject reply = new JsonParser().parse(NetworkUtils2.get(url, false)).getAsJsonObject();
                // The service answers {result, data:[...]}, but TDataList expects {result,
                // data:{list:[...]}}, so the array is wrapped in a "list" object before Gson reads
                // it.
                JsonObject wrapped = new JsonObject();
                wrapped.add("result", reply.get("result"));
                JsonObject list = new JsonObject();
                list.add("list", reply.get("data"));
                wrapped.add("data", list);
                page = GsonHolder.get().fromJson(wrapped, new TypeToken<TDataList<FriendFlowerData>>() {
                }.getType());
            } catch (RuntimeException e) {
                // no answer: the counts stay as they are
            }
            final TDataList<FriendFlowerData> result = page;
            // Posting even a null result keeps every callback on the main thread, whatever
            // happened on the worker.
            handler.post(() -> listener.onPostExecute(result));
        }).start();
    }
}
