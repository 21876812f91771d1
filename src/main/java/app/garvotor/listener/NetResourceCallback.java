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

import app.base.json.JsonUtils;
import app.common.util.StringUtils;

/**
 * Handles one page of the cloud file list. refresh replaces the list; otherwise the page is
 * appended.
 */
public class NetResourceCallback implements Callback.CommonCallback<String> {
    private final NetResourceActivity activity;
    private final boolean refresh;

    public NetResourceCallback(NetResourceActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onFinished() {
        // Runs after both success and error, so the action view is re-enabled either way.
        NetResourceActivity.getActionView(activity).setEnabled(true);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Any request failure is shown as a network-down message, logged, and closes both
        // spinners.
        Toast.makeText(activity, "网络好像断开咯，快去检查一下吧！", Toast.LENGTH_SHORT).show();
        Log.e("NetResourceActivity", ex.toString());
        if (!refresh) {
            activity.page--;
        }
        NetResourceActivity.getRefreshListView(activity).refreshComplete();
        NetResourceActivity.getRefreshListView(activity).loadMoreComplete();
    }

    @Override
    public void onSuccess(String result) {

        // An empty response only shows a toast. A response whose "result" is false is logged,
        // told to the user and closes both spinners.
        if (!StringUtils.isEmpty((Object) result)) {
            JSONObject jResultObj = JsonUtils.parseObject(result);
            if (jResultObj.getBoolean("result")) {
                JSONArray jArray = jResultObj.getJSONArray("data");
                // Missing or empty "data": on refresh, the list is hidden, the empty view shown and the
                // refresh completed. On load-more, the list completes load-more and turns it off.
                if (jArray != null && jArray.size() > 0) {
                    NetResourceActivity.getRefreshListView(activity).setVisibility(View.VISIBLE);
                    NetResourceActivity.getEmptyView(activity).setVisibility(View.GONE);
                    List<NetResource> tempFileList = new ArrayList<>();
                    // 仅在加载更多且没有新数据时关闭加载更多
                    boolean hasMore = true;
                    for (int i = 0; i < jArray.size(); i++) {
                        JSONObject jobject = jArray.getJSONObject(i);
                        String fileName = jobject.getString("name");
                        String filesuf = jobject.getString("suffix");
                        String fileid = jobject.getString("resid");
                        String fileviewurl = jobject.getString("preview");
                        String filedownloadurl = jobject.getString("thumbnail");

                        boolean
                                isfile = jobject.getBoolean("isfile");
                        NetResource temp;
                        // Files get an icon from getFileIcon by name and suffix. Folders
                        // use note_latest_share and pass true as the third argument. Each item
                        // keeps its raw JSON.
                        if (isfile) {
                            temp = new NetResource(
                                    NetResourceActivity.getFileIcon(activity, fileName, filesuf), fileName,
                                    false, fileid, fileviewurl, filedownloadurl, jobject.toString());
                        } else {
                            temp = new NetResource(
                                    R.drawable.note_latest_share, fileName, true, fileid,
                                    fileviewurl, filedownloadurl, jobject.toString());
                        }
                        // An item is marked selected when its resid matches any selected resource,
                        // ignoring case, so selection state comes from the selected resources and
                        // not from earlier pages.
                        if (!NetResourceActivity.getSelectedResources(activity).isEmpty()) {
                            for (int j = 0; j < NetResourceActivity.getSelectedResources(activity).size(); j++) {
                                if (fileid.equalsIgnoreCase(NetResourceActivity.getSelectedResources(activity).get(j)
                                        .getResId())) {
                                    temp.setSelected(true);
                                }
                            }
                        }
                        tempFileList.add(temp);
                    }

                    if (tempFileList.size() > 0) {
                        // refresh clears the resource list before adding, so the page replaces the list.
                        if (refresh) {
                            NetResourceActivity.getResourceList(activity).clear();
                            NetResourceActivity.getResourceList(activity).addAll(tempFileList);
                        } else {
                            NetResourceActivity.getResourceList(activity).addAll(tempFileList);
                        }
                    } else {
                        if (!refresh) {
                            Toast.makeText(activity, "已经是最后一行！", Toast.LENGTH_SHORT).show();
                            hasMore = false;
                        }
                    }
                    // The adapter is notified of the change before the list ends its refresh and load-more states.
                    NetResourceActivity.getAdapter(activity).notifyDataSetChanged();
                    NetResourceActivity.getRefreshListView(activity).refreshComplete();
                    NetResourceActivity.getRefreshListView(activity).loadMoreComplete();
                    NetResourceActivity.getRefreshListView(activity).setLoadMoreState(hasMore, false);
                } else {
                    if (refresh) {
                        NetResourceActivity.getRefreshListView(activity).setVisibility(View.GONE);
                        NetResourceActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
                        NetResourceActivity.getRefreshListView(activity).refreshComplete();
                    } else {
                        Toast.makeText(activity, "已经是最后一行！", Toast.LENGTH_SHORT).show();
                        NetResourceActivity.getRefreshListView(activity).loadMoreComplete();
                        NetResourceActivity.getRefreshListView(activity).setLoadMoreState(false, false);
                    }
                }
            } else {
                Log.i("NetResourceActivity", "从云盘获取文件列表信息失败！");
                Toast.makeText(activity, "从云盘获取文件列表信息失败！", Toast.LENGTH_SHORT).show();
                NetResourceActivity.getRefreshListView(activity).refreshComplete();
                NetResourceActivity.getRefreshListView(activity).loadMoreComplete();
            }
        } else {
            Toast.makeText(activity, "从云盘获取文件列表信息数据为空！", Toast.LENGTH_SHORT).show();
        }
    }
}
