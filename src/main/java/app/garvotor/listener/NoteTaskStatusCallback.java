/*
 * Applies the results of a status query for note processing tasks to the player screen's note
 * items. Each entry in the response data is paired with the task id at the same index. Matching
 * notes are marked finished, either with their content or cleared on failure, before the list is
 * refreshed. Errors, cancellation and completion leave the notes untouched.
 */
package app.garvotor.listener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.PlayerActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.List;

import app.base.json.JsonUtils;

public class NoteTaskStatusCallback implements Callback.CommonCallback<String>
{
    public final PlayerActivity activity;
    /**
     * Holds the task ids in the order the response data is read: entry i of the data array is
     * matched against element i here.
     */
    public final List tastIds;
    public NoteTaskStatusCallback(PlayerActivity activity, List tastIds)
    {
        super();
        this.activity = activity;
        this.tastIds = tastIds;
    }

    @Override
    public void onSuccess(String result)
    {
        JSONObject jObj = JsonUtils.parseObject(result);
        boolean statu = jObj.getBooleanValue("statu");
        if(statu)
        {
            JSONArray array = jObj.getJSONArray("data");
            for (int i = 0; i < array.size(); i++)
            {
                JSONObject item = (JSONObject) array.get(i);
                String tmpContent = item.getString("content");
                String tmpStatus = item.getString("status");
                // Status 3 takes the success path and status 4 the failure path; any other status
                // leaves the note's task state as it is.
                if(tmpStatus.equalsIgnoreCase("3"))
                {
                    //处理成功
                    String id = (String) tastIds.get(i);
                    for(int j = 0 ; j < PlayerActivity.getNoteItems(activity).size();j++)
                    {
                        VoiceNoteItem note = PlayerActivity.getNoteItems(activity).get(j);
                        if(id.equalsIgnoreCase(note.getId()))
                        {
                            // For a task time of 00:12 and the text hello, this gives 00:12, a
                            // newline, then hello.
                            note.setFileContent(note.getTaskTime() + "\n" + tmpContent);
                            note.setTaskIndex(0);
                            note.setTasking(false);
                        }
                    }
                }
                else if(tmpStatus.equalsIgnoreCase("4"))
                {
                    //处理失败
                    String id = (String) tastIds.get(i);
                    for(int j = 0 ; j < PlayerActivity.getNoteItems(activity).size();j++)
                    {
                        VoiceNoteItem note = PlayerActivity.getNoteItems(activity).get(j);
                        if(id.equalsIgnoreCase(note.getId()))
                        {
                            note.setFileContent("");
                            note.setTaskIndex(0);
                            note.setTasking(false);
                        }
                    }
                }
            }
            // The note list is refreshed once after all entries, and only when statu is true.
            activity.refreshNoteList();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback)
    {

    }

    @Override
    public void onCancelled(Callback.CancelledException e)
    {

    }

    @Override
    public void onFinished()
    {

    }
}
