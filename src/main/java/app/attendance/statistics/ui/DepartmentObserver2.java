/*
 * Handles the department list response, then triggers the daily count and daily details loads on
 * the fragment whatever the outcome. With a result of 1 and several departments, the header's
 * picker is filled and the first department is selected. A single department only sets its id, and
 * any other result clears the departments.
 */
package app.attendance.statistics.ui;

import app.common.CollectionUtils;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.wifi.apiresponse.DepartmentResponse;
import com.elnoren.mobile.wifi.bean.DepartmentBean;

import java.util.List;

public class DepartmentObserver2 implements Observer<DepartmentResponse> {
    public final DailyStatisticsFragment controller;

    public DepartmentObserver2(DailyStatisticsFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(@Nullable DepartmentResponse response) {
        if (response != null && response.getResult() == 1) {
            List<DepartmentBean> departmentBeans = response.getData();
            // A successful but empty list leaves the header's departments and id untouched.
            if (!CollectionUtils.isEmpty(departmentBeans)) {
                if (departmentBeans.size() > 1) {
                    DailyStatisticsFragment.getHeaderView(controller).setDepartments(departmentBeans);
                    DailyStatisticsFragment.getHeaderView(controller).setDepartmentId(departmentBeans.get(0).getId());
                } else {
                    DailyStatisticsFragment.getHeaderView(controller).setDepartmentId(departmentBeans.get(0).getId());
                }
            }
        } else {
            DailyStatisticsFragment.getHeaderView(controller).clearDepartments();
        }
        // Both loads come after the department id is set, so they run with the selection made
        // above.
        DailyStatisticsFragment.loadDailyCount(controller);
        DailyStatisticsFragment.loadDailyDetails(controller);
    }
}
