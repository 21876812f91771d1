/*
 * Opens the search screen for unread readers from the other-readers fragment. It forwards the
 * fragment's own arguments as intent extras, so the search screen gets the same inputs the
 * fragment was started with.
 */
package app.notice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeReadersSearchClickListener implements View.OnClickListener {
    public final NoticeOtherReadersFragment fragment;

    public NoticeReadersSearchClickListener(NoticeOtherReadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        Intent intent = new Intent(fragment.getActivity(), SearchUnreadReaderActivity.class);
        Bundle arguments = fragment.getArguments();
        // Without arguments the intent carries no extras. The activity still starts, and the
        // instrumentation exit call still runs.
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        fragment.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
