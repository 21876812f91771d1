/*
 * Fills the unit list screen from a response stream: on a successful result with data it empties
 * the activity's unit list, adds the returned items and tells the adapter to redraw.
 */
package app.login.account;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.login.personalInfo.UnitAccountData;
import com.elnoren.mobile.login.personalInfo.UnitItem;
import com.elnoren.mobile.login.ui.UnitListActivity;
import com.elnoren.mobile.main.branch.model.ResponseResult;

import java.util.List;

public class UnitListObserver implements Observer<ResponseResult<UnitAccountData>> {
    public final UnitListActivity activity;

    public UnitListObserver(UnitListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable ResponseResult<UnitAccountData> response) {
        // A null response, a result other than 1, or missing data leaves the list and adapter
        // untouched.
        if (response != null && response.getResult() == 1) {
            if (response.getData() != null) {
                // The list is cleared in place before refilling, so old entries never mix with new
                // ones.
                UnitListActivity.getUnitList(activity).clear();
                List<UnitItem> fids = response.getData().getFids();
                // With no items returned, the list stays empty but the adapter is still notified,
                // so the rows are cleared.
                if (fids != null) {
                    UnitListActivity.getUnitList(activity).addAll(fids);
                }
                UnitListActivity.getAdapter(activity).notifyDataSetChanged();
            }
        }
    }
 }
