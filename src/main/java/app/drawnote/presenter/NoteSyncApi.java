/*
 * Declares a sync by code, plus saving and loading a JSON object for a context.
 */
package app.drawnote.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/**
 * 笔记同步接口
 */

public interface NoteSyncApi {
    void sync(String code);

    void save(Context context, JSONObject data);

    JSONObject load(Context context);
}
