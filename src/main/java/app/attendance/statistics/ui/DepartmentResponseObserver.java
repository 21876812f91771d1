/*
 * Handles a department list response for the monthly statistics fragment. On success it fills the
 * header and selects the first department; otherwise it resets the header. In every case it then
 * requests statistics.
 */
package app.attendance.statistics.ui;

import app.common.CollectionUtils;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.wifi.apiresponse.DepartmentResponse;
import com.elnoren.mobile.wifi.bean.DepartmentBean;

import java.util.List;

public class DepartmentResponseObserver implements Observer<DepartmentResponse> {

    public final MonthlyStatisticsFragment host;

    public DepartmentResponseObserver(MonthlyStatisticsFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(@Nullable DepartmentResponse response) {
        // A result of 1 counts as success; a null response or any other result takes the reset
        // branch.
        if (response != null && response.getResult() == 1) {
            List<DepartmentBean> departments = response.getData();
            if (!CollectionUtils.isEmpty(departments)) {
                // Only two or more departments are offered for choosing; a single one is just
                // selected, and an empty list leaves the header untouched.
                if (departments.size() > 1) {
                    host.getHeaderView().setDepartments(departments);
                    host.getHeaderView().selectDepartment(departments.get(0).getId());
                } else {
                    host.getHeaderView().selectDepartment(departments.get(0).getId());
                }
            }
        } else {
            host.getHeaderView().reset();
        }
        // Runs after either branch, so statistics are fetched even when the department load
        // failed.
        host.fetchStatisticsFor();
    }
}
