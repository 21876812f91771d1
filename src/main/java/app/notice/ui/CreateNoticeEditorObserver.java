/*
 * LiveData observer that passes a successful notice result, together with the editor data captured
 * at construction, to CreateNoticeEditorActivity.handleNoticeResult, and ignores resources that
 * are not successful.
 */
package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;
import com.fanzhou.to.TData;

import reader.epub.ui.Resource2;

public class CreateNoticeEditorObserver implements Observer<Resource2<TData<NoticeInfo>>> {
    public final CreateNoticeEditorActivity activity;
    /**
     * Editor content fixed when the observer is created and passed unchanged with every successful
     * result.
     */
    public final EditorData editorData;

    public CreateNoticeEditorObserver(CreateNoticeEditorActivity activity, EditorData editorData) {
        this.activity = activity;
        this.editorData = editorData;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<NoticeInfo>> resource) {
        if (resource.isSuccess()) {
            CreateNoticeEditorActivity.handleNoticeResult(activity, resource.data, editorData);
        }
    }
}
