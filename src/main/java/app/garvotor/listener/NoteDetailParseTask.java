/*
 * Runnable that parses a note detail JSON string and passes the resulting object to the detail
 * activity's parser, reaching the activity through the handler's activity field.
 */
package app.garvotor.listener;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.activity.NoteDetailActivity;

import app.base.json.JsonUtils;

public class NoteDetailParseTask implements Runnable{
    private final NoteDetailActivity.DetailHandler handler;
    private final String json;

    public NoteDetailParseTask(NoteDetailActivity.DetailHandler handler, String json) {
        this.handler = handler;
        this.json = json;
    }

    @Override
    public void run() {
        // TextUtils.isEmpty covers both null and an empty string, so either case skips parsing
        // entirely.
        if(!TextUtils.isEmpty(json)){
            JSONObject object = JsonUtils.parseObject(json);
            NoteDetailActivity.parseNoteDetail(handler.activity,object);
        }
    }
}
