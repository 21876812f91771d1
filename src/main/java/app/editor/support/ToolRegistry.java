package app.editor.support;

import app.mobile.tools.ToolItem;

import com.elnoren.libhtmleditor.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tools the editor knows, by type (the string resource of the name). A host asks for the ones
 * it shows, in its order; no list means all of them.
 */
public class ToolRegistry {
    private static final ToolRegistry INSTANCE = new ToolRegistry();
    private final Map<Integer, ToolItem> tools = new LinkedHashMap<>();

    private ToolRegistry() {
        add(R.string.attach_picture, R.drawable.editor_tool_picture);
        add(R.string.attach_voice, R.drawable.editor_tool_voice);
        add(R.string.attach_dalnetia, R.drawable.editor_tool_other);
    }

    private void add(int type, int icon) {
        tools.put(type, new ToolItem(type, icon));
    }

    public static ToolRegistry getInstance() {
        return INSTANCE;
    }

    public List<ToolItem> getTools(int[] types) {
        if (types == null) {
            return new ArrayList<>(tools.values());
        }
        List<ToolItem> list = new ArrayList<>();
        for (int type : types) {
            ToolItem item = tools.get(type);
            list.add(item != null ? item : new ToolItem(type, R.drawable.editor_tool_other));
        }
        return list;
    }
}
