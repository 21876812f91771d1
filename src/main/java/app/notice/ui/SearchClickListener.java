/*
 * Opens the notice search activity for result, reusing the fragment's argument bundle with extra
 * values: isShow from the fragment, forbidBatch set to true, and tag_edit_hint 1 when the type
 * value is "1" or the notice type is 1.
 */
package app.notice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeEmitSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchClickListener implements View.OnClickListener {

    public final NoticeListFragment fragment;

    public SearchClickListener(NoticeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Intent it = new Intent(NoticeListFragment.getActivityForSearch(fragment), NoticeEmitSearchActivity.class);
        Bundle b = fragment.getArguments();
        // With no arguments a new bundle is used; otherwise the fragment's own bundle is changed
        // in place, so these values stay in its arguments afterwards.
        if (b == null) {
            b = new Bundle();
        }
        b.putInt("isShow", NoticeListFragment.getShowFlag(fragment));
        b.putBoolean("forbidBatch", true);
        if ("1".equals(NoticeListFragment.getTypeValue(fragment)) || fragment.noticeType == 1) {
            b.putInt("tag_edit_hint", 1);
        }
        it.putExtras(b);
        fragment.startActivityForResult(it, 18);
        NBSActionInstrumentation.onClickEventExit();
    }
}
