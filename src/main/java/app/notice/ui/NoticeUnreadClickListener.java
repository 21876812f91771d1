/*
 * Opens the unread readers screen for the notice currently shown by the readers activity.
 */
package app.notice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeReadersActivity;
import com.elnoren.mobile.notify.ui.NoticeUnreadActivity;

class NoticeUnreadClickListener implements View.OnClickListener {
    private final NoticeReadersActivity activity;

    NoticeUnreadClickListener(NoticeReadersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, NoticeUnreadActivity.class);
        Bundle bundle = new Bundle();
        // The notice is passed as a Parcelable under the key notice, and read is set to false; the
        // receiving activity has to read these same keys.
        bundle.putParcelable("notice", NoticeReadersActivity.getNotice(activity));
        bundle.putBoolean("read", false);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
