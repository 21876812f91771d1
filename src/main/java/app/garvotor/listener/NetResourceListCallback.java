/*
 * Handles the string response of a request for a page of cloud resource entries and feeds it into
 * a NetResourceActivity's list. On success it parses the JSON and builds one NetResource per
 * entry, either a file whose icon the activity chooses or a folder. Entries whose id is already
 * selected are marked as selected. It then replaces the list on a refresh or appends on a
 * load-more, and notifies the adapter. Failure paths close the refresh and load-more spinners, and
 * errors during a load-more step the activity's page counter back. onFinished re-enables the
 * activity's action view.
 */
package app.garvotor.listener;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.NetResourceActivity;
import com.selnevio.garvotor.entity.NetResource;

import java.util.ArrayList;
import java.util.List;

import app.common.util.StringUtils;
import app.base.json.JsonUtils;

public class NetResourceListCallback implements Callback.CommonCallback<String> {
    /**
     * True for a first-page refresh, which replaces the list and can show the empty view. False
     * for a load-more, which appends and can end paging.
     */
    public final boolean isRefresh;
    public final NetResourceActivity activity;

    public NetResourceListCallback(NetResourceActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(String result) {
        // A null or empty body shows a short message and returns before the list, the views or the
        // spinners are touched.
        if (StringUtils.isEmpty((Object) result)) {
            Toast.makeText(activity, "\u4ece\u4e91\u76d8\u83b7\u53d6\u6587\u4ef6\u5217\u8868\u4fe1\u606f\u6570\u636e\u4e3a\u7a7a\uff01"
                    , Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject response = JsonUtils.parseObject(result);
        // The boolean result flag chooses between parsing the data array and the logged failure
        // path.
        if (response.getBoolean("result")) {
            //成功获取到文件列表信息！
            JSONArray files = response.getJSONArray("data");
            // The list and the empty view swap visibility only on a non-empty page. An empty
            // refresh shows the empty view, while an empty load-more reports that no more pages
            // follow; both close the spinners.
            if (files != null && files.size() > 0) {
                NetResourceActivity.getRefreshListView(activity).setVisibility(View.VISIBLE);
                NetResourceActivity.getEmptyView(activity).setVisibility(View.GONE);
                // Paging stays open unless a load-more produces no entries.
                boolean hasMore = true;
                List<NetResource> data = new ArrayList<>();
                for (int i = 0; i < files.size(); i++) {
                    JSONObject jobj = files.getJSONObject(i);
                    String fileName = jobj.getString("name");
                    String suffix = jobj.getString("suffix");
                    String resId = jobj.getString("resid");
                    String preview = jobj.getString("preview");
                    String thumbnail = jobj.getString("thumbnail");
                    NetResource resource = null;
                    // The isfile flag chooses the icon and the folder flag passed to NetResource.
                    // Files get an icon from their name and suffix plus false. Folders get a fixed
                    // drawable plus true. Every entry also keeps its raw JSON as the last
                    // argument.
                    if (jobj.getBoolean("isfile")) {
                        //根据文件类型取得文件图标
                        resource = new NetResource(NetResourceActivity.getFileIcon(activity, fileName, suffix), fileName, false, resId, preview, thumbnail,jobj.toString());
                    } else {
                        resource = new NetResource(R.drawable.note_latest_share, fileName, true, resId, preview, thumbnail,jobj.toString());
                    }
                    // Keeps a selection across pages and reloads. An entry whose resid matches a
                    // selected resource's id, ignoring case, starts out selected; for example
                    // "AB12" matches a selected "ab12". Each entry is checked against the whole
                    // selected list.
                    if (!NetResourceActivity.getSelectedResources(activity).isEmpty()) {
                        for (int j = 0; j < NetResourceActivity.getSelectedResources(activity).size(); j++) {
                            if (resId.equalsIgnoreCase(NetResourceActivity.getSelectedResources(activity).get(j).getResId())) {
                                resource.setSelected(true);
                            }
                        }
                    }
                    data.add(resource);
                }
                if (data.size() > 0) {
                    // A refresh clears the list before adding, so the first page replaces
                    // everything shown. A load-more appends after the rows already present.
                    if (isRefresh) {
                        NetResourceActivity.getResourceList(activity).clear();
                        NetResourceActivity.getResourceList(activity).addAll(data);
                    } else {
                        NetResourceActivity.getResourceList(activity).addAll(data);
                    }
                } else {
                    if (!isRefresh) {
                        Toast.makeText(activity, "\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u884c\uff01", Toast.LENGTH_SHORT).show();
                        hasMore = false;
                    }
                }
                // The adapter is notified once, after the whole page is merged. Both spinners are
                // then closed whichever action started the request, and hasMore decides whether
                // load-more stays available.
                NetResourceActivity.getAdapter(activity).notifyDataSetChanged();
                NetResourceActivity.getRefreshListView(activity).refreshComplete();
                NetResourceActivity.getRefreshListView(activity).loadMoreComplete();
                NetResourceActivity.getRefreshListView(activity).setLoadMoreState(hasMore, false);
            } else {
                if (isRefresh) {
                    NetResourceActivity.getRefreshListView(activity).setVisibility(View.GONE);
                    NetResourceActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
                }
                NetResourceActivity.getRefreshListView(activity).refreshComplete();
                NetResourceActivity.getRefreshListView(activity).loadMoreComplete();
                // Only a load-more turns paging off here; a refresh leaves the load-more state as
                // it was.
                if (!isRefresh) {
                    NetResourceActivity.getRefreshListView(activity).setLoadMoreState(false, false);
                }
            }
        } else {
            // A false result flag logs, shows a message and closes both spinners. It leaves the
            // list, the empty view and the load-more state unchanged.
            Log.i("NetResourceActivity", "\u4ece\u4e91\u76d8\u83b7\u53d6\u6587\u4ef6\u5217\u8868\u4fe1\u606f\u5931\u8d25\uff01");
            Toast.makeText(activity, "\u4ece\u4e91\u76d8\u83b7\u53d6\u6587\u4ef6\u5217\u8868\u4fe1\u606f\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
            NetResourceActivity.getRefreshListView(activity).refreshComplete();
            NetResourceActivity.getRefreshListView(activity).loadMoreComplete();
        }
    }

    /**
     * Errors show a toast, log, and stop the refresh and load-more spinners.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(activity, "\u7f51\u7edc\u597d\u50cf\u65ad\u5f00\u54af\uff0c\u5feb\u53bb\u68c0\u67e5\u4e00\u4e0b\u5427\uff01", Toast.LENGTH_SHORT).show();
        Log.e("NetResourceActivity", ex.toString());
        // On a failed load-more the activity's page counter is decremented by one. A failed
        // refresh leaves the counter alone.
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
        // Re-enables the activity's action view. These callbacks turn it back on only here.
        NetResourceActivity.getActionView(activity).setEnabled(true);
    }
}
