/*
 * On click, opens NoticeUnreadActivity for the fragment's notice, passing that notice as a
 * parcelable under "notice" and false under "read". Building the extras and starting the activity
 * both happen between the instrumentation enter and exit calls.
 */
package app.notice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeUnreadActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeUnreadClickListener2 implements View.OnClickListener {
    public final NoticeUnreadersFragment fragment;

    public NoticeUnreadClickListener2(NoticeUnreadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(fragment.getActivity(), NoticeUnreadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("notice", NoticeUnreadersFragment.getNotice(fragment));
        bundle.putBoolean("read",false);
        intent.putExtras(bundle);
        // The fragment must be attached here: getActivity returns null for a detached fragment,
        // and the fragment's startActivity throws in that state.
        fragment.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
