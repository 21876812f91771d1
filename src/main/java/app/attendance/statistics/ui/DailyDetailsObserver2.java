/*
 * Applies one page of daily punch records to the fragment's shared record list and sets the
 * load-more state. The fragment's page number decides whether the list is replaced or extended: on
 * page 1 the list is emptied first, and later pages add to it. A page that holds exactly 20
 * records is taken as full, so another page may exist. finishLoading runs on every call.
 */
package app.attendance.statistics.ui;

import app.common.CollectionUtils;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.wifi.apiresponse.DailyDetailsResponse;
import com.elnoren.mobile.wifi.bean.DailyListBean;
import com.elnoren.mobile.wifi.bean.PunchRecord;

import java.util.List;

public class DailyDetailsObserver2 implements Observer<DailyDetailsResponse> {
    public final DailyStatisticsFragment controller;

    public DailyDetailsObserver2(DailyStatisticsFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(@Nullable DailyDetailsResponse dailyDetailsResponse) {
        // The list is cleared before the response is checked, so a failed first-page load leaves
        // it empty rather than showing stale rows.
        if (DailyStatisticsFragment.getPageNumber(controller) == 1) {
            DailyStatisticsFragment.getPunchRecords(controller).clear();
        }
        if (dailyDetailsResponse != null && dailyDetailsResponse.isSuccess()) {
            DailyListBean dailyListBean = dailyDetailsResponse.getData();
            if (dailyListBean != null) {
                List<PunchRecord> punchRecords = dailyListBean.getPunchList();
                // Example: 20 records keep load-more enabled, while 7 records or none mark the
                // list as ended.
                if (!CollectionUtils.isEmpty(punchRecords) && punchRecords.size() == 20) {
                    // 还有更多数据
                    DailyStatisticsFragment.getRecyclerView(controller).loadMoreFinish(false, true);
                    DailyStatisticsFragment.getLoadMoreFooter(controller).onLoadFinish(false, true);
                } else {
                    DailyStatisticsFragment.getRecyclerView(controller).loadMoreFinish(false, false);
                    DailyStatisticsFragment.getLoadMoreFooter(controller).onLoadFinish(false, false);
                }
                if (!CollectionUtils.isEmpty(punchRecords)) {
                    DailyStatisticsFragment.getPunchRecords(controller).addAll(dailyListBean.getPunchList());
                }
            }
        }
        DailyStatisticsFragment.finishLoading(controller);
    }
}
