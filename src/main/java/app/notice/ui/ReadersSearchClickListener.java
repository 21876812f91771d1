/*
 * On click, opens SearchUnreadReaderActivity and forwards the fragment's own arguments as the
 * intent's extras, so the search screen gets the same inputs the fragment was created with.
 */
package app.notice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReadersSearchClickListener implements View.OnClickListener {
    public final NoticeUnreadersFragment fragment;

    public ReadersSearchClickListener(NoticeUnreadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(fragment.getActivity(), SearchUnreadReaderActivity.class);
        Bundle bundle = fragment.getArguments();
        // A fragment created without arguments returns null here, and the activity is then started
        // with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        fragment.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
