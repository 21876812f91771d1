/*
 * Shows a list dialog of chapters, each as label, a space and name, and passes the one tapped to
 * the callback.
 */
package app.course.listener;

import android.app.AlertDialog;
import android.content.Context;

import com.elnoren.misavio.common.model.Knowledge;

import java.util.List;

/**
 * Chapters to choose one from, under a title.
 */
public class KnowledgeSelectorDialog {

    public interface Callback {
        void onKnowledgeSelected(Knowledge knowledge);
    }

    public static void show(Context context, String title, List<? extends Knowledge> knowledges, Callback callback) {
        // Names keep the list's order, so the tapped index maps back to the same chapter.
        String[] names = new String[knowledges.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = knowledges.get(i).label + " " + knowledges.get(i).name;
        }
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(names, (d, which) -> callback.onKnowledgeSelected(knowledges.get(which))).show();
    }
}
