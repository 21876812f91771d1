/*
 * Observes a live list of DalneTiaFile1 items and passes each non-null update to
 * RichEditorFragment.insertCloudFiles for the editor. A null update is ignored, so nothing is
 * inserted.
 */
package app.editor.html;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import java.util.List;

public class DalneTiaObserver implements Observer<List<DalneTiaFile1>> {
    public final RichEditorFragment editor;

    public DalneTiaObserver(RichEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onChanged(@Nullable List<DalneTiaFile1> dalneTiaFiles) {
        if (dalneTiaFiles != null)
            RichEditorFragment.insertCloudFiles(editor, dalneTiaFiles);
    }
}
