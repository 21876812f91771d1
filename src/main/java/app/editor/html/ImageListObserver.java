/*
 * Parses the observed value as a JSON array of strings and inserts items from the constructor's
 * list into the editor through EditorFragment.insertImages, passing false as the third argument.
 * The parsed count is used only to decide how many items of list to insert under a limit of 20.
 * Null or empty values are ignored.
 */
package app.editor.html;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.common.json.GsonHolder;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ImageListObserver implements Observer<String> {

    public final EditorFragment editor;
    public final List list;

    public ImageListObserver(EditorFragment editor, List list) {
        this.editor = editor;
        this.list = list;
    }

    @Override public void onChanged(@Nullable String s) {
        if (StringUtils.isEmpty(s)) return;
        Gson gson = GsonHolder.get();
        // The TypeToken subclass records ArrayList<String> as the target type for Gson.
        Type type = new StringListTypeToken(this).getType();
        ArrayList<String> images = (ArrayList<String>) (!(gson instanceof Gson) ? gson.fromJson(s, type)
                : NBSGsonInstrumentation.fromJson(gson, s, type));
        int imageCount = images.size();
        if (list.size() + imageCount > 20) {
            ToastUtils.show(EditorFragment.getHostContext(editor), "最多添加20张图片");
            // For example, 15 items in list and 8 parsed give 23, which is over 20, so imageCount
            // becomes 12 and list items 0 to 11 are inserted; in this branch 20 minus the parsed
            // count is always below the size of list.
            imageCount = 20 - imageCount;
            List kept = new ArrayList<>();
            for (int i = 0; i < imageCount; i++) {
                kept.add(list.get(i));
            }
            EditorFragment.insertImages(editor, kept, false);
        } else {
            EditorFragment.insertImages(editor, list, false);
        }
    }
}
