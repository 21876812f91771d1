/*
 * Callback around a profile data load that has to finish before forwarding. The confirm button is
 * disabled while loading and re-enabled when the result arrives.
 */
package app.filepicker.ui;

import app.profile.ProfileHelper;

import app.base.util.ToastUtils;

public class NoteLoadCallback2 implements ProfileHelper.Callback {

    public final ForwardFragment fragment;

    public NoteLoadCallback2(ForwardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        ForwardFragment.getConfirmButton(fragment).setEnabled(false);
        ToastUtils.show(ForwardFragment.getActivityContext(fragment), "正在加载必要数据!");
    }

    @Override
    public void onResult(int status) {
        ForwardFragment.getConfirmButton(fragment).setEnabled(true);

        // Status 0 clears both the string and the object form of the draft's temporary attachment,
        // then sends the forward. Any other status shows the load error instead.
        if (status == 0) {
            ForwardFragment.getDraft(fragment).setTempAttachment_str(null);
            ForwardFragment.getDraft(fragment).setTempAttachment(null);
            ForwardFragment.sendForward(fragment);
        } else {
            ProfileHelper.showLoadError(fragment.getContext());
        }
    }

}
