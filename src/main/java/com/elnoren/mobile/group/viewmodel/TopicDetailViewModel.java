/*
 * Builds a group service address for each request from the signed-in user's puid and the given
 * ids, fetches and parses it on a shared thread pool, and hands the parsed answer to a new
 * LiveData. Every network call goes through get(), so each one returns at once and its value
 * arrives later through postValue. loadPraiseUsers alone works synchronously on the list it is
 * given.
 */
package com.elnoren.mobile.group.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import app.ApiUrls;
import app.core.study.contacts.UserInfoCache;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.PraiseResult;
import com.elnoren.mobile.group.TopicBody;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.fanzhou.to.TDataList;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The topic page's calls to the group service: the body, the replies (a first page, or the page
 * after a cursor, by order and keyword), praise, and deleting the topic or a reply. Each answer
 * arrives once through the LiveData returned.
 */
public class TopicDetailViewModel extends ViewModel {
    /**
     * Static, so every instance of this ViewModel shares one pool; threads are created as requests
     * need them and reused while idle.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Gson needs these full generic types to parse the wrapper and its data; they are built once
     * and reused for every call.
     */
    private static final Type OBJECT_TYPE = new TypeToken<TData<Object>>() {
    }.getType();
    private static final Type PRAISE_TYPE = new TypeToken<TData<PraiseResult>>() {
    }.getType();
    private static final Type BODY_TYPE = new TypeToken<TData<TopicBody>>() {
    }.getType();
    private static final Type REPLIES_TYPE = new TypeToken<TDataList<TopicReply>>() {
    }.getType();

    /**
     * Read on each call, so requests use whichever account is signed in at that moment.
     */
    private static String puid() {
        return AccountManager.getInstance().getAccount().getPuid();
    }

    private static <T> LiveData<T> get(String url, Type type) {
        MutableLiveData<T> data = new MutableLiveData<>();
        // postValue is needed because the value is set on a pool thread.
        EXECUTOR.execute(() -> data.postValue(DepDataLoader.<T>fetch(url, type, false)));
        return data;
    }

    public LiveData<TData<TopicBody>> loadTopicBody(String topicId, String uuid, int maxW, HashMap<String, Object> params) {
        return get(ApiUrls.getTopicBodyUrl(puid(), topicId, uuid, maxW), BODY_TYPE);
    }

    public LiveData<TDataList<TopicReply>> loadReplies(Long topicId, String uuid, int maxW, Map<String, String> args) {
        // Fetches a first page: the cursor and keyword are passed empty, and only order is taken
        // from args.
        return get(ApiUrls.getTopicRepliesUrl(puid(), topicId, maxW, args.get("order"), "", ""), REPLIES_TYPE);
    }

    public LiveData<TDataList<TopicReply>> loadMoreReplies(Topic topic, int maxW, Map<String, String> args) {
        // The topic's String id is parsed to a Long, which throws NumberFormatException when it
        // isn't a decimal number. lastValue marks where the previous page ended, and kw filters by
        // keyword.
        return get(ApiUrls.getTopicRepliesUrl(puid(), Long.parseLong(topic.getId()), maxW, args.get("order"),
                args.get("lastValue"), args.get("kw")), REPLIES_TYPE);
    }

    public LiveData<TData<PraiseResult>> praiseTopic(String uuid) {
        // true asks for a praise; cancelPraiseTopic sends the same address with false.
        return get(ApiUrls.getPraiseTopicUrl(puid(), uuid, true), PRAISE_TYPE);
    }

    public LiveData<TData<PraiseResult>> cancelPraiseTopic(String uuid) {
        return get(ApiUrls.getPraiseTopicUrl(puid(), uuid, false), PRAISE_TYPE);
    }

    public LiveData<TData<Object>> deleteTopic(String groupId, String topicId) {
        return get(ApiUrls.getDeleteTopicUrl(puid(), topicId), OBJECT_TYPE);
    }

    public LiveData<TData<Object>> deleteReply(Long topicId, String replyId) {
        return get(ApiUrls.getDeleteReplyUrl(puid(), topicId, replyId), OBJECT_TYPE);
    }

    /** The praisers with the names the user cache knows for those the server sent without one. */
    public LiveData<List<PraiseUser>> loadPraiseUsers(UserInfoCache cache, List<PraiseUser> users) {
        // Filled synchronously with setValue, so this must be called on the main thread. With a
        // null list, the LiveData never gets a value.
        MutableLiveData<List<PraiseUser>> data = new MutableLiveData<>();
        if (users != null) {
            for (PraiseUser user : users) {
                // The given objects are changed in place. Example: a user with uid 42 and an empty
                // name gets cache.getName("42").
                if (user.getUname() == null || user.getUname().isEmpty()) {
                    user.setUname(cache.getName("" + user.getUid()));
                }
            }
            data.setValue(users);
        }
        return data;
    }
}
