/*
 * Handles the string response of a request for cloud files filtered by file type and merges them
 * into a NetResourceActivity's list. Each entry becomes a file NetResource with an icon chosen
 * from its name and suffix. An entry is pre-selected when its resid matches a selected resource. A
 * refresh replaces the list and a load-more appends to it. Unlike the list callback, it never
 * switches between the list and empty views, and it builds every entry with the folder flag false.
 * Errors during a load-more step the page counter back, and onFinished re-enables the action view.
 */
package app.garvotor.listener;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.NetResourceActivity;
import com.selnevio.garvotor.entity.NetResource;

import java.util.ArrayList;
import java.util.List;

import app.common.util.StringUtils;
import app.base.json.JsonUtils;

public class NetResourceLoadCallback implements Callback.CommonCallback<String> {

    public final boolean isRefresh;
    public final NetResourceActivity activity;

    public NetResourceLoadCallback(NetResourceActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(String result) {
        // A null or empty body shows a short message and returns without touching the list or the
        // spinners.
        if (StringUtils.isEmpty((Object) result)) {
            Toast.makeText(activity, "\u6839\u636e\u6587\u4ef6\u7c7b\u578b\u4ece\u4e91\u76d8\u83b7\u53d6\u6587\u4ef6\u6570\u636e\u4e3a\u7a7a\uff01",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject response = JsonUtils.parseObject(result);
        if (response.getBoolean("result")) {
            //成功获取到文件数据!
            JSONArray files = response.getJSONArray("data");
            // The raw data array is logged before it is checked, so a missing array logs as the
            // text "null".
            Log.i("NetResourceActivity", String.valueOf(files));
            // hasMore stays true unless a load-more gets no entries. An empty refresh keeps paging
            // open and leaves the old rows in place.
            boolean hasMore = true;
            if (files != null && files.size() > 0) {
                List<NetResource> data = new ArrayList<>();
                for (int i = 0; i < files.size(); i++) {
                    JSONObject jobj = files.getJSONObject(i);
                    String fileName = jobj.getString("name");
                    String suffix = jobj.getString("suffix");
                    String resId = jobj.getString("resid");
                    String preview = jobj.getString("preview");
                    String thumbnail = jobj.getString("thumbnail");
                    // Each entry is built with the folder flag false and keeps its raw entry JSON
                    // as the last argument.
                    NetResource resource = new NetResource(NetResourceActivity.getFileIcon(activity, fileName, suffix), fileName, false, resId, preview,
                                    thumbnail, jobj.toString());
                    // Matches resid against every selected resource, ignoring case, so a selection
                    // made earlier shows as checked again after a reload.
                    if (!NetResourceActivity.getSelectedResources(activity).isEmpty()) {
                        for (int j = 0; j < NetResourceActivity.getSelectedResources(activity).size(); j++) {
                            if (resId.equalsIgnoreCase(NetResourceActivity.getSelectedResources(activity).get(j).getResId())) {
                                resource.setSelected(true);
                            }
                        }
                    }
                    data.add(resource);
                }
                // A refresh clears first so the new rows replace the old ones. A load-more appends
                // after the existing rows.
                if (isRefresh) {
                    NetResourceActivity.getResourceList(activity).clear();
                    NetResourceActivity.getResourceList(activity).addAll(data);
                } else {
                    NetResourceActivity.getResourceList(activity).addAll(data);
                }
            } else {
                // Only a load-more with no entries reports the end and stops paging. An empty
                // refresh does nothing here.
                if (!isRefresh) {
                    Toast.makeText(activity, "\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u884c\uff01", Toast.LENGTH_SHORT).show();
                    hasMore = false;
                }
            }
            // The adapter is notified once for the whole page. Both spinners are closed, and the
            // load-more state is set from hasMore.
            NetResourceActivity.getAdapter(activity).notifyDataSetChanged();
            NetResourceActivity.getRefreshListView(activity).refreshComplete();
            NetResourceActivity.getRefreshListView(activity).loadMoreComplete();
            NetResourceActivity.getRefreshListView(activity).setLoadMoreState(hasMore, false);
        } else {
            // A false result flag logs, tells the user and closes both spinners; the list is left
            // as it was.
            Log.i("NetResourceActivity", "\u6839\u636e\u6587\u4ef6\u7c7b\u578b\u4ece\u4e91\u76d8\u83b7\u53d6\u6587\u4ef6\u5931\u8d25\uff01");
            Toast.makeText(activity, "\u6839\u636e\u6587\u4ef6\u7c7b\u578b\u4ece\u4e91\u76d8\u83b7\u53d6\u6587\u4ef6\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
            NetResourceActivity.getRefreshListView(activity).refreshComplete();
            NetResourceActivity.getRefreshListView(activity).loadMoreComplete();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Errors log, show a short message and close both spinners.
        Log.e("NetResourceActivity", ex.toString());
        Toast.makeText(activity, "\u7f51\u7edc\u597d\u50cf\u65ad\u5f00\u54af\uff0c\u5feb\u53bb\u68c0\u67e5\u4e00\u4e0b\u5427\uff01", Toast.LENGTH_SHORT).show();
        // Only a failed load-more decrements the activity's page counter; a failed refresh does
        // not.
        if (!isRefresh) {
            activity.page--;
        }
        NetResourceActivity.getRefreshListView(activity).refreshComplete();
        NetResourceActivity.getRefreshListView(activity).loadMoreComplete();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        //do nothing
    }

    @Override
    public void onFinished() {
        // Re-enables the activity's action view once the request has ended.
        NetResourceActivity.getActionView(activity).setEnabled(true);
    }
}
