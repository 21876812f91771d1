/*
 * Focus listener for the editor in NoticeEditorFragment. It posts a FlagHolder carrying the new
 * focus state on the default EventBus, but only when that state differs from isUploading. It then
 * always stores the state through setEditorLoaded.
 */
package app.notice.ui;

import notice.model.FlagHolder;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

public class EditorFocusChangeListener implements View.OnFocusChangeListener {
    public final NoticeEditorFragment fragment;

    public EditorFocusChangeListener(NoticeEditorFragment fragment) {
        this.fragment = fragment;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (NoticeEditorFragment.isUploading(this.fragment) != hasFocus) {
            EventBus.getDefault().post(new FlagHolder(hasFocus));
        }
        NoticeEditorFragment.setEditorLoaded(this.fragment, hasFocus);
    }
}
