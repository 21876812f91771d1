/*
 * Handles the first page of subject resources. A successful response's documentcontent array is
 * turned into SubjectResource items that are appended to the shared list. That list is bound to
 * the list view through a new adapter, together with item click and scroll listeners that receive
 * this callback. An empty body, a false statu or a missing gsd_baidutiku object sets the
 * activity's pageIndex to -1.
 */
package app.garvotor.listener;

import android.util.Log;
import android.widget.ListView;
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

public class SubjectResourceLoadCallback implements Callback.CommonCallback<String>
{
    /**
     * Items are appended to this list and never cleared here, and the adapter created below
     * displays this same list.
     */
    public final List list;
    public final SubjectResourceActivity activity;
    /**
     * Layout id of the ListView to fill.
     */
    public final int viewId;
    public final int pageSize;
    public SubjectResourceLoadCallback(SubjectResourceActivity activity,List list,int viewId,int pageSize)
    {
        super();
        this.activity = activity;
        this.list = list;
        this.viewId = viewId;
        this.pageSize = pageSize;
    }

    @Override
    public void onSuccess(String resultJson)
    {
        // Each failure path in onSuccess sets pageIndex to -1; an empty body also shows a toast.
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
                // Items are read from data.gsd_baidutiku.documentcontent.
                JSONObject dataObj = resultJSONObj.getJSONObject("data");
                JSONObject bataObj = dataObj.getJSONObject("gsd_baidutiku");
                if (null != bataObj)
                {
                    JSONArray dataJsonArray = bataObj.getJSONArray("documentcontent");

                    for (int i = 0; i < dataJsonArray.size(); i++)
                    {
                        JSONObject eachObj = dataJsonArray.getJSONObject(i);
                        String basic_title_unicode = eachObj.getString("basic_title");

                        // Each item maps documentId, basic_title, basic_keyword, basic_contributor
                        // and basic_category_no, in that constructor order.
                        SubjectResource subjectResource = new SubjectResource(
                                eachObj.getString("documentId"),
                                basic_title_unicode,
                                eachObj.getString("basic_keyword"),
                                eachObj.getString("basic_contributor"),
                                eachObj.getString("basic_category_no"));
                        list.add(subjectResource);
                    }

                    // The adapter and listeners are set only after all items are added, so the
                    // view shows the full first page at once.
                    ResourceAdapter adapter = new ResourceAdapter(activity, R.layout.subject_resource_item, list);

                    ListView listView = (ListView) activity.findViewById(viewId);
                    // Both listeners get this callback, which gives them the activity, list, view
                    // id and page size.
                    listView.setOnItemClickListener(new SubjectResourceItemClick(this));
                    listView.setOnScrollListener(new SubjectResourceScrollListener(this, listView, adapter));
                    listView.setAdapter(adapter);
                }
                else
                {
                    // A missing gsd_baidutiku object binds no adapter to the list view.
                    activity.pageIndex = -1;
                }
            }
            else
            {
                activity.pageIndex = -1;
                Log.i(SubjectResourceActivity.getLogTag(activity), "获取题库资源失败！");
            }
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback)
    {
        // Errors are logged and shown as a toast; unlike the failure branches in onSuccess,
        // pageIndex keeps its value.
        Log.e(SubjectResourceActivity.getLogTag(activity), throwable.toString());
        Toast.makeText(activity, "获取题库资源失败！", Toast.LENGTH_SHORT).show();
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
