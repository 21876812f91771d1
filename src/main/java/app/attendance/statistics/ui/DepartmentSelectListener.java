/*
 * When the user picks a department, shows the refresh spinner, records the chosen id in the
 * header, then reloads statistics through the fragment.
 */
package app.attendance.statistics.ui;

import com.elnoren.mobile.wifi.widget.DepartmentSelectLayout;

public class DepartmentSelectListener implements DepartmentSelectLayout.OnDepartmentSelectListener {

    public final MonthlyStatisticsFragment host;

    public DepartmentSelectListener(MonthlyStatisticsFragment host) {
        this.host = host;
    }

    @Override
    public void onDepartmentSelected(int id) {
        host.getRefreshLayout().setRefreshing(true);
        host.getHeaderView().selectDepartment(id);
        host.fetchStatisticsFor();
    }
}
