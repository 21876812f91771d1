/*
 * Turns the external-reader result delivered through LiveData into list rows for a
 * NoticeOtherReadersFragment. The fragment registers it in loadReaders once its paged list has no
 * more pages. On a result of 1 it hides the loading view and appends one ContactPersonInfo per
 * entry after the readers already listed. It then hides the empty view and refreshes the adapter.
 * Any other result changes nothing, so the loading view stays visible.
 */
package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.notify.bean.DataInfo;
import com.elnoren.mobile.notify.bean.ExternalReadListInfo;
import com.elnoren.mobile.notify.bean.TListNewData;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.List;

public class ExternalReadObserver2 implements Observer<TListNewData<ExternalReadListInfo>> {
    public final NoticeOtherReadersFragment fragment;

    public ExternalReadObserver2(NoticeOtherReadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable TListNewData<ExternalReadListInfo> dataInfo) {
        // Only result 1 is acted on.
        if (dataInfo.getResult() == 1) {
            NoticeOtherReadersFragment.getLoadingView(fragment).setVisibility(View.GONE);
            DataInfo<ExternalReadListInfo> externalReadListInfo = dataInfo.getData();
            if (externalReadListInfo != null) {
                List<ExternalReadListInfo> externalReadListInfoList = externalReadListInfo.getList();
                // With no data or an empty list, neither the empty view nor the adapter is
                // touched.
                if (externalReadListInfoList != null && externalReadListInfoList.size() > 0) {
                    for (int i = 0; i < externalReadListInfoList.size(); i++) {
                        ContactPersonInfo personInfo = new ContactPersonInfo();
                        // Every appended row gets type 11. Its id is later sent as "browserType"
                        // when the row is tapped.
                        personInfo.setType(11);
                        personInfo.setId(externalReadListInfoList.get(i).getId());
                        personInfo.setPic(externalReadListInfoList.get(i).getIcon());
                        personInfo.setName(externalReadListInfoList.get(i).getName());
                        personInfo.setResCount(externalReadListInfoList.get(i).getCount());
                        // Rows are appended, not replaced, so they follow the readers already
                        // loaded page by page.
                        NoticeOtherReadersFragment.getItems(fragment).add(personInfo);
                    }
                    NoticeOtherReadersFragment.getEmptyView(fragment).setVisibility(View.GONE);
                    // getAdapter and getListAdapter return the same adapter field, so this guards
                    // the call below.
                    if (NoticeOtherReadersFragment.getAdapter(fragment) != null) {
                        NoticeOtherReadersFragment.getListAdapter(fragment).notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
