/*
 * Shows or hides the other-readers fragment's reader count from a read-list response, adding a
 * base count fixed at construction to the server's total.
 */
package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.notify.bean.DataInfo;
import com.elnoren.mobile.notify.bean.ExternalReadListInfo;
import com.elnoren.mobile.notify.bean.TListNewData;

public class ReadCountObserver implements Observer<TListNewData<ExternalReadListInfo>> {

    public final NoticeOtherReadersFragment owner;
    public final int baseCount;

    public ReadCountObserver(NoticeOtherReadersFragment owner, int baseCount) {
        this.owner = owner;
        this.baseCount = baseCount;
    }

    @Override
    public void onChanged(@Nullable TListNewData<ExternalReadListInfo> data) {
        // Any result other than 1, or a response with no data, leaves the count view as it was.
        if (data.getResult() == 1) {
            DataInfo externalData = data.getData();
            if (externalData != null) {
                // Example: allCount 3 plus baseCount 2 gives 5, shown as "5" when the fragment has
                // readers. A sum of 0 or less, or no readers, hides the view.
                int count = externalData.getAllCount() + baseCount;
                if (count > 0 && NoticeOtherReadersFragment.hasReaders(owner)) {
                    NoticeOtherReadersFragment.getReadCountView(owner).show();
                    NoticeOtherReadersFragment.getReadCountView(owner).setReaderCount(count + "");
                } else {
                    NoticeOtherReadersFragment.getReadCountView(owner).hide();
                }
            }
        }
    }
}
