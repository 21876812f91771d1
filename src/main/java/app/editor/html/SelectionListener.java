/*
 * Inserts the selected resources into the editor and refuses any selection of more than 10.
 */
package app.editor.html;

import com.elnoren.mobile.resource.Resource;

import app.mobile.listener.OnResourcesSelectedListener;
import app.base.util.ToastUtils;

import java.util.List;

public class SelectionListener implements OnResourcesSelectedListener {
    public final RichEditorFragment editor;

    public SelectionListener(RichEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onSelected(List<Resource> items) {
        // A null list counts as size 0 and is passed to insertResources like any selection of up
        // to 10. A selection of 11 or more shows a toast and inserts nothing.
        int size = items == null ? 0 : items.size();
        if (size > 10) {
            ToastUtils.show(editor.getContext(), "选择数量最多为10");
        } else {
            RichEditorFragment.insertResources(editor, items);
        }
    }
}
