package app.valsazo.store;

import com.elnoren.mobile.R;
import com.elnoren.mobile.valsazo.RkOffLineDownloadChapterActivity;

import a.Q.a.o;
import a.Q.a.q;

public class RkChapterMenuCreator implements q {

    public final RkOffLineDownloadChapterActivity activity;

    public RkChapterMenuCreator(RkOffLineDownloadChapterActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Every row gets the same single delete item in the second menu; position is not used.
     */
    @Override
    public void a(o menu1, o menu2, int position) {
        menu2.a(RkOffLineDownloadChapterActivity.createMenuItem(activity, activity.getString(R.string.common_delete), activity.getResources().getColor(com.fanzhou.R.color.common_delete)));
    }
}
