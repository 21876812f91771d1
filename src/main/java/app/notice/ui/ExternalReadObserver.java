/*
 * Applies each page of external-read details to ExternalReadActivity. On a result code of 1 it
 * hides the loading view, ends the footer's load, appends rows to readList (or replaces them
 * during a refresh), saves lastValue and sets the footer's load-more state.
 * ExternalReadFooterListener later passes that saved lastValue back to loadData, so these two
 * classes drive paging together. Any other result code leaves the screen unchanged.
 */
package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.notify.bean.DataInfo;
import com.elnoren.mobile.notify.bean.ExternalReadDetailsInfo;
import com.elnoren.mobile.notify.bean.PageInfo;
import com.elnoren.mobile.notify.bean.TListNewData;
import com.elnoren.mobile.notify.ui.ExternalReadActivity;

import java.util.List;

public class ExternalReadObserver implements Observer<TListNewData<ExternalReadDetailsInfo>>{

    public final ExternalReadActivity activity;

    public ExternalReadObserver(ExternalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable TListNewData<ExternalReadDetailsInfo> result) {
        if (result.getResult() == 1) {
            activity.loadingView.setVisibility(View.GONE);
            activity.footer.loadFinished();
            DataInfo<ExternalReadDetailsInfo> dataInfo = result.getData();
            if (dataInfo != null) {
                List<ExternalReadDetailsInfo> list = dataInfo.getList();
                PageInfo poff = dataInfo.getPoff();
                // isRefresh makes a pull-to-refresh replace the list rather than append to it; it
                // is cleared below only while the refresh layout is still refreshing.
                if (activity.isRefresh) {
                    activity.readList.clear();
                }
                if (list != null) {
                    activity.readList.addAll(list);
                }
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                if (poff != null) {
                    int lastPage = poff.getLastPage();
                    // Stored as text, so a last value of 40 becomes "40", ready to pass to
                    // loadData.
                    activity.lastValue = "" + poff.getLastValue();
                    // When lastPage is 1, the footer's first flag goes false, and its second flag
                    // is true only if this page returned rows.
                    if (lastPage == 1) {
                        activity.pageState = 0;
                        if (list != null && !list.isEmpty()) {
                            activity.footer.setLoadMoreState(false, true);
                        } else {
                            activity.footer.setLoadMoreState(false, false);
                        }
                    } else {
                        activity.pageState = 5;
                        activity.footer.setLoadMoreState(true, false);
                    }
                }
            }
            if (activity.refreshLayout.isRefreshing()) {
                activity.isRefresh = false;
                activity.refreshLayout.onRefreshComplete();
            }
        }
    }
}
