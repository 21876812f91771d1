/*
 * Handles each further page of subject resources for a list view that is already set up. New items
 * from documentcontent are appended to the shared list, and the existing adapter is told to
 * redraw. An empty body, a false statu or a missing gsd_baidutiku object sets pageIndex to -1, and
 * a missing object is reported as all data loaded.
 */
package app.garvotor.listener;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.SubjectResourceActivity;
import com.selnevio.garvotor.entity.SubjectResource;

import java.util.List;

import app.base.json.JsonUtils;
import app.common.util.StringUtils;
import app.note.adapter.ResourceAdapter;

public class SubjectResourceMoreCallback implements Callback.CommonCallback<String>
{
    public final SubjectResourceActivity activity;
    /**
     * This list backs the adapter, so appending here and then notifying the adapter shows the new
     * rows after the old ones.
     */
    public final List list;
    public final ResourceAdapter adapter;
    public SubjectResourceMoreCallback(SubjectResourceActivity activity, List list,ResourceAdapter adapter)
    {
        super();
        this.activity = activity;
        this.list = list;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(String resultJson)
    {
        if (StringUtils.isEmpty(resultJson))
        {
            activity.pageIndex = -1;
            Toast.makeText(activity, activity.getString(R.string.subject_data_is_null), Toast.LENGTH_SHORT).show();
        }
        else
        {
            Log.i(SubjectResourceActivity.getLogTag(activity), resultJson);
            JSONObject resultJSONObj = JsonUtils.parseObject(resultJson);
            boolean statu = resultJSONObj.getBooleanValue("statu");
            if (statu)
            {
                JSONObject dataObj = resultJSONObj.getJSONObject("data");
                JSONObject bataObj = dataObj.getJSONObject("gsd_baidutiku");
                // Unlike the first-page load, a missing gsd_baidutiku object here is treated as
                // the end of the data and shown with the all-loaded toast.
                if (null != bataObj)
                {
                    JSONArray dataJsonArray = bataObj.getJSONArray("documentcontent");

                    for (int i = 0; i < dataJsonArray.size(); i++)
                    {
                        JSONObject eachObj = dataJsonArray.getJSONObject(i);
                        String basic_title_unicode = eachObj.getString("basic_title");

                        // Fields are read in the same order as in the first-page load: documentId,
                        // basic_title, basic_keyword, basic_contributor, basic_category_no.
                        SubjectResource subjectResource = new SubjectResource(
                                eachObj.getString("documentId"),
                                basic_title_unicode,
                                eachObj.getString("basic_keyword"),
                                eachObj.getString("basic_contributor"),
                                eachObj.getString("basic_category_no"));
                        list.add(subjectResource);
                    }

                    // One notify after the loop redraws all appended rows at once.
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    activity.pageIndex = -1;
                    Toast.makeText(activity, activity.getString(R.string.subject_data_is_all), Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Log.i(SubjectResourceActivity.getLogTag(activity), "获取题库资源失败！");
                // A false statu is only logged, with no toast.
                activity.pageIndex = -1;
            }
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback)
    {
        // Errors are only logged: no toast is shown and pageIndex keeps its value.
        Log.e(SubjectResourceActivity.getLogTag(activity), throwable.toString());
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
