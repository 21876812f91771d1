/*
 * Handles the server reply for one page of a folder's contents and applies it to
 * FolderDetailActivity. Each element of a successful reply's data array becomes a NetResource: a
 * file gets an icon picked from its name and suffix, and a folder gets a fixed drawable. The new
 * entries replace the activity's list when refresh is set and are appended otherwise. The adapter
 * is then notified, and the pull-to-refresh view's indicators and load-more state are updated. The
 * refresh flag is fixed at construction, so one instance serves either a refresh or a load-more
 * request.
 */
package app.garvotor.listener;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.FolderDetailActivity;
import com.selnevio.garvotor.entity.NetResource;

import java.util.ArrayList;
import java.util.List;

import app.base.json.JsonUtils;
import app.common.util.StringUtils;

public class FolderListCallback implements Callback.CommonCallback<String> {

    /**
     * True for a pull-to-refresh that starts again from page 1, false for a load-more that fetches
     * the next page; it chooses between replace and append and decides how empty pages and errors
     * are handled.
     */
    public final boolean refresh;
    public final FolderDetailActivity activity;

    public FolderListCallback(FolderDetailActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String result) {
        // A null or empty body only shows a toast; the list and both indicators stay as they are.
        if (!StringUtils.isEmpty((Object) result)) {
            JSONObject jsonObject = JsonUtils.parseObject(result);
            // A false result shows a toast, closes the indicators and leaves the list unchanged.
            if (jsonObject.getBoolean("result")) {
                JSONArray resultArray = jsonObject.getJSONArray("data");
                // A null or empty data array is not an error and goes to the else branch below.
                if (resultArray != null && resultArray.size() > 0) {
                    FolderDetailActivity.getRecyclerView(activity).setVisibility(View.VISIBLE);
                    FolderDetailActivity.getEmptyView(activity).setVisibility(View.GONE);
                    List<NetResource> netResources = new ArrayList<>();
                    for (int i = 0; i < resultArray.size(); i++) {
                        // Each element supplies name, suffix, resid, preview, thumbnail and the
                        // isfile flag, and its whole JSON text is kept as the last constructor
                        // argument.
                        JSONObject each = resultArray.getJSONObject(i);
                        String name = each.getString("name");
                        String suffix = each.getString("suffix");
                        String resid = each.getString("resid");
                        String preview = each.getString("preview");
                        String thumbnail = each.getString("thumbnail");
                        Boolean isFile = each.getBoolean("isfile");
                        NetResource netResource = null;
                        // The third NetResource argument is false for files and true for folders,
                        // which is how the entries tell the two apart.
                        if (isFile) {//是文件
                            int resType = FolderDetailActivity.getFileIconRes(activity, name, suffix);
                            netResource = new NetResource(resType, name, false, resid, preview, thumbnail,each.toString());
                        } else {//是分类文件夹
                            netResource = new NetResource(R.drawable.note_latest_share, name, true, resid, preview, thumbnail,each.toString());
                        }
                        netResources.add(netResource);
                    }
                    // Passed to setLoadMoreState below; it becomes false only for a load-more that
                    // produced no entries, which marks the end of the list.
                    boolean success = true;
                    if (netResources.size() > 0) {
                        // Example: a refresh returning 20 items clears the list and adds 20, while
                        // a load-more of 20 on top of 20 existing items leaves 40.
                        if (refresh) {
                            FolderDetailActivity.getResourceList(activity).clear();
                            FolderDetailActivity.getResourceList(activity).addAll(netResources);
                        } else {
                            FolderDetailActivity.getResourceList(activity).addAll(netResources);
                        }
                    } else {
                        if (!refresh) {
                            Toast.makeText(activity, "已经是最后一行！", Toast.LENGTH_SHORT).show();
                            success = false;
                        }
                    }
                    FolderDetailActivity.getAdapter(activity).notifyDataSetChanged();
                    FolderDetailActivity.getRecyclerView(activity).refreshComplete();
                    FolderDetailActivity.getRecyclerView(activity).loadMoreComplete();
                    FolderDetailActivity.getRecyclerView(activity).setLoadMoreState(success, false);
                } else {
                    // An empty page swaps in the empty view only on refresh; on load-more the list
                    // stays visible. Either way the indicators are completed and the end is marked.
                    if (refresh) {
                        FolderDetailActivity.getRecyclerView(activity).setVisibility(View.GONE);
                        FolderDetailActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(activity, "已经是最后一行！", Toast.LENGTH_SHORT).show();
                    }
                    FolderDetailActivity.getRecyclerView(activity).refreshComplete();
                    FolderDetailActivity.getRecyclerView(activity).loadMoreComplete();
                    FolderDetailActivity.getRecyclerView(activity).setLoadMoreState(false, false);
                }
            } else {
                Toast.makeText(activity, "获取文件列表信息失败！", Toast.LENGTH_SHORT).show();
                FolderDetailActivity.getRecyclerView(activity).refreshComplete();
                FolderDetailActivity.getRecyclerView(activity).loadMoreComplete();
            }
        } else {
            Toast.makeText(activity, "获取文件列表信息数据为空！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Every error shows the same network toast; the list stays as it was, the indicators
        // are completed and a load-more's page is asked again next time.
        Toast.makeText(activity, "网络好像断开咯，快去检查一下吧！", Toast.LENGTH_SHORT).show();
        // Undoes the increment FolderLoadMoreListener made before the request. A refresh needs no
        // undo because FolderRefreshListener had already set pageIndex to 1.
        if (!refresh) {
            activity.pageIndex--;
        }
        FolderDetailActivity.getRecyclerView(activity).refreshComplete();
        FolderDetailActivity.getRecyclerView(activity).loadMoreComplete();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
