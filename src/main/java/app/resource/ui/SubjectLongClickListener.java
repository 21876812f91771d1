/*
 * Long-press handler that starts a drag through the editor adapter's item listener, passing the
 * row's subject listener. The press is consumed only when that item listener exists; otherwise
 * normal long-click handling continues.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.ResSubjectEditorAdapter;

public class SubjectLongClickListener implements View.OnLongClickListener {
    public final ResSubjectEditorAdapter adapter;
    public final ResSubjectEditorAdapter.OnSubjectListener listener;

    public SubjectLongClickListener(ResSubjectEditorAdapter adapter, ResSubjectEditorAdapter.OnSubjectListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        if (ResSubjectEditorAdapter.getItemListener(adapter) != null) {
            ResSubjectEditorAdapter.getItemListener(adapter).onStartDrag(listener);
            return true;
        }
        return false;
    }
}
