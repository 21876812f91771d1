package app.group.listener;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.main.mobile.circle.ApplyJoinDialog;

import com.elnoren.mobile.group.Group;
import com.fanzhou.to.TData;

/**
 * An application to join a group that checks its applicants: the reason is asked in
 * {@link ApplyJoinDialog}, whose outcome goes to the listener. The listener's onFinish is its
 * own to call once it has told the outcome.
 */
public class GroupApplyHelper {

    public interface ApplyListener {
        void onRequestStart();

        void onResult(TData<String> data);

        void onApplySent(Group group, String msg);

        void onApplyFailed(String msg);

        void onFinish();
    }

    public static void apply(Fragment fragment, Group group, ApplyListener listener) {
        Bundle args = new Bundle();
        args.putParcelable("group", group);
        ApplyJoinDialog dialog = ApplyJoinDialog.newInstance(args);
        dialog.setApplyJoinCallback(new ApplyJoinDialog.ApplyJoinCallback() {
            @Override
            public void onRequestStart() {
                listener.onRequestStart();
            }

            @Override
            public void onRequestFinish() {
            }

            @Override
            public void onRequestResult(TData<String> result) {
                listener.onResult(result);
            }

            @Override
            public void onApplySuccess(Group applied, String msg) {
                listener.onApplySent(applied, msg);
            }

            @Override
            public void onApplyFailed(String message) {
                listener.onApplyFailed(message);
            }
        });
        dialog.show(fragment.getFragmentManager(), "apply");
    }
}
